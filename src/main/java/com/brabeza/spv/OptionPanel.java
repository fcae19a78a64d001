package com.brabeza.spv;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A panel of options laid out in a row (axis 0) or a column (axis 1), of the given size.
 */
public class OptionPanel extends JPanel {
    public OptionPanel(Dimension size, int axis) {
        setLayout(new BoxLayout(this, axis));
        setPreferredSize(size);
        setMaximumSize(size);
        setAlignmentX(LEFT_ALIGNMENT);
    }

    /**
     * @param resizeType 0 keeps the size; else the panel may grow wider.
     */
    public OptionPanel(Dimension size, int axis, int resizeType) {
        this(size, axis);
        if (resizeType != 0) {
            setMaximumSize(new Dimension(Short.MAX_VALUE, size.height));
        }
    }

    /** Adds a radio button whose action command is its label. */
    public JRadioButton addRadio(String label, boolean selected) {
        JRadioButton button = new JRadioButton(label, selected);
        button.setActionCommand(label);
        add(button);
        return button;
    }

    public JRadioButton addRadioButton(String label, boolean selected) {
        return addRadio(label, selected);
    }

    public JCheckBox addCheckBox(String label, boolean selected) {
        JCheckBox box = new JCheckBox(label, selected);
        add(box);
        return box;
    }

    public JComboBox addCombo(Vector items, String selected) {
        JComboBox box = new JComboBox(items);
        box.setSelectedItem(selected);
        add(box);
        return box;
    }

    public JComboBox addComboBox(Vector<String> items, String selected) {
        return addCombo(items, selected);
    }

    /** Adds a field for a whole number from min to max. */
    public NumericField addSpinner(String text, int min, int max, int columns) {
        NumericField field = new NumericField(text, columns);
        field.setInputVerifier(new RangeInputVerifier(min, max));
        add(field);
        return field;
    }

    public NumericField addNumericField(String text, int min, int max, int columns) {
        return addSpinner(text, min, max, columns);
    }

    public void addLabel(String text) {
        add(new JLabel(text));
    }

    public void addText(String text) {
        addLabel(text);
    }

    public void addLabel(JLabel label) {
        add(label);
    }

    /** Adds a label showing the image the key names in the icon folder; no key: the given icon. */
    public JLabel addIconLabel(String key, ImageIcon icon) {
        JLabel label = new JLabel(key.length() > 0 ? new ImageIcon(DisplayScale.getIconDir() + key) : icon);
        add(label);
        return label;
    }

    public void addSpace(Component space) {
        add(space);
    }

    public void addSpacer() {
        add(DisplayScale.createSpacer());
    }

    public void addComponent(Component component) {
        add(component);
    }

    public void addAll(Component[] components) {
        for (Component component : components) {
            add(component);
        }
    }
}
