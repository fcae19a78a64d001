package com.brabeza.spv;

/**
 * What a filter toolbar works for: it hears when the toolbar's filter reached the document.
 */
public interface FilterOwner {
    void filterChanged(boolean reset, DateFilterToolBar toolBar);
}
