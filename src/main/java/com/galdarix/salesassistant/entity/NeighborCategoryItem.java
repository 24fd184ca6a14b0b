package com.galdarix.salesassistant.entity;

/**
 * A cached neighbour category row, as NeighborCategoryDaoInface.addCache takes it. Nothing
 * implements that interface, so no member of this type is read or written.
 */
public class NeighborCategoryItem {

}
