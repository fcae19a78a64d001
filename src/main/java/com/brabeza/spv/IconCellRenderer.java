package com.brabeza.spv;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows an annotation icon, named by the list item, in the annotation dialog's icon list.
 */
public class IconCellRenderer extends JLabel implements ListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        setIcon(AnnotationDialog.getIcon((String) value));
        setOpaque(true);
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        return this;
    }
}
