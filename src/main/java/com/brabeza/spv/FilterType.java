package com.brabeza.spv;

/**
 * The filter toolbar's filters, in the order of its filter values.
 */
public enum FilterType {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
