/*
 * Builds the filter toolbar's popup menu with one Reset item that calls the toolbar's
 * resetFilters.
 */
package com.brabeza.spv;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The filter toolbar's popup menu: resets its filters.
 */
class FilterMenu extends JPopupMenu {
    FilterMenu(final DateFilterToolBar toolBar) {
        JMenuItem reset = new JMenuItem(Messages.getString("filter.reset"));
        reset.addActionListener(e -> toolBar.resetFilters());
        add(reset);
        // Attaching the menu lets a popup trigger on the toolbar open it.
        toolBar.setComponentPopupMenu(this);
    }
}
