/*
 * Declares a cache store for neighbor category records. Reads filter with a where clause plus
 * selection args and return rows as string maps. Writes take an item or ContentValues and return a
 * boolean.
 */
package com.galdarix.salesassistant.dao;

import android.content.ContentValues;

import com.galdarix.salesassistant.entity.NeighborCategoryItem;

import java.util.List;
import java.util.Map;

public  interface  NeighborCategoryDaoInface {
    public void clearFeedTable();
    public List<Map<String, String>> listCache(String where, String[] selectionArgs);
    public Map<String, String> viewCache(String where, String[] selectionArgs);
    public boolean addCache(NeighborCategoryItem neighborCategoryItem);
    public boolean updateCache(ContentValues contentValues, String where, String[] selectionArgs);
    public boolean deleteCache(String where, String[] selectionArgs);
}
