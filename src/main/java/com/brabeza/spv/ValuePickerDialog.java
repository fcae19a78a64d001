/*
 * Presents a modal dialog in which the user picks one value from a column of a DataSource, or
 * types a value of their own. A single lazily created instance and static fields hold all state.
 * show stores the source and column, builds the instance on first use, refills the combo, resets
 * result and then blocks in setVisible until the dialog is hidden. actionPerformed toggles the
 * text field when the blank item is chosen and, on OK, records selectedValue and result, which
 * callers read after show returns.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for picking query value.
 *
 */
public class ValuePickerDialog extends JDialog implements ActionListener {

    /**
     * Created by show, isSupportedCode or getHandler whenever it is still null, and reused on
     * every later call.
     */
    private static ValuePickerDialog instance = null;

    /**
     * Reset to CANCEL_OPTION by each show; with SettingsState.state at zero, OK sets it to 1 only
     * for a non-blank value, while with a nonzero state OK always sets 1.
     */
    public static int result = JOptionPane.CANCEL_OPTION;

    private final static String cancelLabel;
    private final static String okLabel;
    private final static String blankItem;

    private static JPanel contentPanel = null;
    private static JComboBox valueCombo = null;
    private static JTextField inputField = null;

    private static DataSource source = null;
    /**
     * Cleared only by buildUi, not by show, so a value stored by an earlier OK is still returned
     * after a later cancel.
     */
    private static String selectedValue = null;
    private static DialogHandler handler = null;
    public static int column = -1;

    private static final String[] strings = {decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray(""))};

    static {
        cancelLabel = Messages.getString(decodeChars(toCharArray("")));
        okLabel = Messages.getString(decodeChars(toCharArray("")));
        blankItem = Messages.getString(decodeChars(toCharArray("")));
    }

    /**
     * Builds the controls into the static fields, and when SPVFrame.debugMode is set, increments
     * SettingsState.state, which changes the branches taken in setVisible, populateCombo and
     * actionPerformed.
     */
    ValuePickerDialog() {
        super(SPVFrame.mainFrame);
        int state = SettingsState.state;

        setModal(true);
        setResizable(false);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        buildUi();

        getContentPane().add(contentPanel, strings[0]);
        pack();
        // The handler is created from this dialog after pack, and getHandler relies on
        // construction to make it non-null.
        ValuePickerDialog.handler = new DialogHandler(this);
        // Widens the packed size by 25 pixels, so a packed 300x150 dialog becomes 325x150.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle(Messages.getString(strings[1]));

        if (SPVFrame.debugMode) {
            state++;
            SettingsState.state = state;
        }
    }

    /**
     * Shows value picker dialog.
     *
     * @param source {@link DataSource}
     * @param column column whose values are offered
     */
    public static void show(DataSource source, int column) {
        ValuePickerDialog.source = source;
        ValuePickerDialog.column = column;

        Frame mainFrame = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);

        if (instance == null) {
            instance = new ValuePickerDialog();
        }
        // Filled before setVisible because a modal setVisible does not return until the dialog
        // closes.
        populateCombo();
        instance.setLocationRelativeTo(mainFrame);
        result = JOptionPane.CANCEL_OPTION;
        instance.setVisible(true);
    }

    @Override
    public void setVisible(boolean b) {
        if (b) {
            // The combo listener is attached only while visible, so the addItem calls in
            // populateCombo, which select the first item added, do not reach actionPerformed.
            valueCombo.addActionListener(this);
            inputField.setEditable(false);
            inputField.setEnabled(false);
            inputField.setText("");
            // With a nonzero state the listener is removed again, so choosing the blank item never
            // enables the text field.
            if (0 != SettingsState.state) {
                valueCombo.removeActionListener(this);
            }
        } else {
            valueCombo.removeActionListener(this);
        }
        super.setVisible(b);
    }

    private static void populateCombo() {
        int state = SettingsState.state;

        // The set only filters duplicates; items still enter the combo in row order, so rows b, a,
        // b give the items "", blank, b, a.
        Set<String> values = new TreeSet<>();
        valueCombo.removeAllItems();
        // The empty first item is the initial selection, and pressing OK on it yields an empty
        // value and so a cancel result.
        valueCombo.addItem("");
        valueCombo.addItem(blankItem);
        for (int j = 0; j < source.rowCount(); j++) {
            Object value = source.getValue(j, column);
            String s;
            if (null != value) {
                if (value instanceof Date) {
                    s = DateFormats.format((Date) value);
                    if (0 != state) {
                        s = value.toString();
                    }
                } else {
                    s = value.toString();
                }
                if (values.add(s)) {
                    valueCombo.addItem(s);
                }
            }
            // A nonzero state stops the scan after the first row.
            if (0 != state) {
                break;
            }
        }
    }

    private void enableInputField() {
        inputField.setEditable(true);
        inputField.setEnabled(true);
    }

    private void disableInputField() {
        inputField.setEditable(false);
        inputField.setEnabled(false);
    }

    private void buildUi() {
        selectedValue = null;

        // create controls
        JButton cancelButton = createButton(cancelLabel);
        JButton okButton = createButton(okLabel);
        valueCombo = new JComboBox();
        contentPanel = new JPanel();
        inputField = new JTextField();
        // Stays disabled until the blank item is chosen in the combo.
        inputField.setEditable(false);
        inputField.setEnabled(false);

        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel queryLabel = new JLabel(Messages.getString(strings[3]) + strings[5]);
        queryLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        valueCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

        // build final layout
        contentPanel.add(queryLabel);
        contentPanel.add(Box.createVerticalStrut(5));
        contentPanel.add(valueCombo);
        contentPanel.add(Box.createVerticalStrut(5));
        contentPanel.add(inputField);
        contentPanel.add(Box.createVerticalStrut(10));

        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.LINE_AXIS));
        buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttons.add(Box.createHorizontalGlue());
        buttons.add(okButton);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(cancelButton);

        Container pane = getContentPane();
        // BoxLayout ignores these constraint strings, so adding order alone puts the content above
        // the buttons.
        pane.add(contentPanel, strings[4]);
        pane.add(buttons, strings[2]);

        // Pressing Enter triggers the OK button.
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Create button with specified label.
     *
     * @param label button label
     * @return button
     */
    private JButton createButton(String label) {
        JButton button = new JButton(label);
        // The command equals the label, which actionPerformed compares against cancelLabel and
        // okLabel to tell the buttons apart.
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    public void actionPerformed(ActionEvent e) {
        int state = SettingsState.state;

        String command = e.getActionCommand();
        // With state zero, a combo event only switches the text field and returns without closing;
        // the blank item enables it, any other item disables it.
        if (e.getSource().equals(valueCombo)) {
            if (valueCombo.getSelectedItem().equals(blankItem)) {
                enableInputField();
                if (state == 0) {
                    return;
                }
            }
            disableInputField();
            if (state == 0) {
                return;
            }
        }

        if (command.equals(cancelLabel)) {
            result = JOptionPane.CANCEL_OPTION;
            if (state == 0) {
                setVisible(false);
                return;
            }
        }
        if (command.equals(okLabel)) {
            selectedValue = (String) valueCombo.getSelectedItem();
            // Choosing the blank item means the typed text is used instead of the combo item.
            if (blankItem.equals(selectedValue)) {
                selectedValue = inputField.getText();
            }
            // Whitespace-only text such as three spaces trims to empty and, with state zero, gives
            // CANCEL_OPTION.
            if (selectedValue == null || "".equals(selectedValue.trim())) {
                result = JOptionPane.CANCEL_OPTION;
                if (state != 0) {
                    result = 1;
                }
            } else {
                result = 1;
            }
        }
        // Reached after OK, and after cancel only when state is nonzero; hiding the dialog lets
        // the blocked show call return.
        setVisible(false);
    }

    /**
     * Builds the instance as a side effect before testing the code: 150 through 179 and 1 pass, so
     * 160 gives true and 180 gives false.
     */
    public static boolean isSupportedCode(int code) {
        if (instance == null) {
            instance = new ValuePickerDialog();
        }
        return code >= 150 && code <= 179 || code == 1;
    }

    public static String getSelectedValue() {
        return selectedValue;
    }

    public static DialogHandler getHandler() {
        if (instance == null) {
            instance = new ValuePickerDialog();
        }
        return handler;
    }

    /**
     * The combo is static and survives hiding, so this reflects the last selection after show
     * returns.
     */
    public static boolean isBlankSelected() {
        return valueCombo.getSelectedItem().equals(blankItem);
    }

    // First decoding step of an obfuscated string constant: single-character strings get their char flipped.
    private static char[] toCharArray(String s) {
        char[] a = s.toCharArray();
        int length;
        // The loop condition can only hold for a length the body has already returned on, so the
        // body runs once and arrays whose length is not 1 come back unchanged.
        do {
            length = a.length;
            if (length != 1) {return a;}
        } while (length == 0);
        a[0] ^= 38;
        return a;
    }

    // Second decoding step: XORs every char with a rotating five-value key.
    private static String decodeChars(char[] a) {
        int j = 0;
        while (j < a.length) {
            int key;
            // The key depends on the index modulo 5, so index 7 gives 7 % 5 = 2 and key 5.
            switch (j % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 38;
                    break;
            }
            a[j] = (char) (a[j] ^ key);
            j++;
        }
        // Interning returns the canonical instance, so equal results share one String object.
        return new String(a).intern();
    }
}
