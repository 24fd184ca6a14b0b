/*
 * Declares an empty public class with no fields or methods.
 */
package com.galdarix.salesassistant.base;

public class YBTask {

}
