package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The resource box's handler: the chosen resource or group, or all for the box's first label; an emptied box
 * chooses nothing.
 */
class ResourceFilterAction extends AbstractAction {
    private final DateFilterToolBar toolBar;

    ResourceFilterAction(DateFilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e) {
        Object item = toolBar.getResourceCombo().getSelectedItem();
        if (item == null) {
            return;
        }
        toolBar.applyFilterValue(FilterType.RESOURCE,
                DateFilterToolBar.ALL_RESOURCES.equals(item) ? null : toolBar.resourceList((String) item));
    }
}
