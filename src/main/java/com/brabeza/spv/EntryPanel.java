/*
 * Builds and drives a Swing entry panel that first shows a three-choice menu and then, depending
 * on the choice, one of three forms that read a first date plus a second value, turning the input
 * into an EntryBuilder that is checked against the current DataSource. Nearly all state is static:
 * the constructor stores itself in instance and creates the shared sub-panels, and later calls
 * such as setMode, reset or setSubmitText all work on that one panel, so the constructor must run
 * before any of them. setMode clears the row panels that the layouts reuse, fills them through one
 * build method, then rebuilds the action button row. actionPerformed routes button commands: on
 * the menu the submit command switches mode, on a form it calls submit, and success leads to reset
 * and back to the menu.
 */
package com.brabeza.spv;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.DataSource;
import com.brabeza.Interval;
import com.brabeza.title_amount;

/**
 * Acts as its own listener for the help, back and finish buttons, so actionPerformed tells them
 * apart only by action command string.
 */
public class EntryPanel extends OptionPanel implements ActionListener {
    /**
     * XOR key cycled by decodeString; it is declared before every other static field because the
     * initializers below call decodeString during class loading, and an array declared further
     * down would still be null at that point.
     */
    private static final int keys[] = {0x7d,0x25,0x37,0x5e,0x33};

    public static int defaultMode = 2;

    private static final String optionOne = Messages.getString(decodeString(decodeChars("")));
    private static final String optionTwo = Messages.getString(decodeString(decodeChars("")));
    private static final String optionThree = Messages.getString(decodeString(decodeChars("")));
    private static final String cancelCommand = Messages.getString(decodeString(decodeChars("")));
    private static final String submitCommand = Messages.getString(decodeString(decodeChars("")));
    private static final String helpCommand = Messages.getString(decodeString(decodeChars("")));
    private static final String firstIntervalName = Messages.getString(decodeString(decodeChars("")));
    private static final String secondIntervalName = Messages.getString(decodeString(decodeChars("")));
    private static final String thirdIntervalName = Messages.getString(decodeString(decodeChars("")));
    private static final String fourthIntervalName = Messages.getString(decodeString(decodeChars("")));
    private static final String fifthIntervalName = Messages.getString(decodeString(decodeChars("")));
    private static final String submitText = Messages.getString(decodeString(decodeChars("")));
    private static final String finishButtonText = Messages.getString(decodeString(decodeChars("")));
    /**
     * The order of these names is the index passed to Interval.getInstance in submit, so
     * reordering them changes which interval a selection means.
     */
    private static Vector<String> intervalNames = new Vector<String>();
    static {
        intervalNames.add(firstIntervalName);
        intervalNames.add(secondIntervalName);
        intervalNames.add(thirdIntervalName);
        intervalNames.add(fourthIntervalName);
        intervalNames.add(fifthIntervalName);
    }

    /**
     * The single panel that the static methods rebuild; set by the constructor, and setMode
     * dereferences it without a check.
     */
    private static EntryPanel instance = null;
    private static OptionPanel menuPanel = null;
    private static OptionPanel dateModePanel = null;
    private static OptionPanel amountModePanel = null;
    private static OptionPanel rateModePanel = null;
    private static OptionPanel actionPanel = null;
    private static ButtonGroup modeGroup = null;
    private static JButton finishButton = null;
    private static JButton backButton = null;
    private static JButton helpButton = null;
    private static JButton submitButton = null;

    private static DataSource dataSource = null;
    /**
     * Current layout: 0 is the menu and 1, 2, 3 are the three forms, matching the switch in
     * setMode; any other value leaves only the action row.
     */
    private static int mode = 1;

    private static Dimension panelSize = new Dimension(680, 22);

    private static OptionPanel dateRowPanel = null;
    private static OptionPanel titleRowPanel = null;
    private static OptionPanel amountRowPanel = null;
    private static OptionPanel unitRowPanel = null;
    private static OptionPanel buttonRowPanel = null;
    private static OptionPanel headerRowPanel = null;

    private static DateField dateField = null;
    private static DateField secondDateField = null;
    private static NumericField amountField = null;
    private static NumericField valueField = null;

    /**
     * Starts as an empty combo box so clearFields can run before any form exists; each form build
     * replaces it with a filled one.
     */
    private static JComboBox intervalBox = new JComboBox();

    private static JLabel startDateLabel = null;
    private static JLabel endDateLabel = null;

    /**
     * Button and spacer widths go through DisplayScale.scale while heights stay at 22 pixels.
     */
    private static final Dimension buttonSize = new Dimension((int)DisplayScale.scale(180f), 22);
    private static final Dimension spacerSize = new Dimension((int)DisplayScale.scale(60f), 22);
    private static final Dimension gapSize = new Dimension(0,3);
    public EntryPanel(Dimension size, int alignment, int resizeType) {
        super(size, alignment, resizeType);

        // The menu panel is given a fixed width of 1000 but the caller's height; the three form
        // panels use the caller's size unchanged.
        menuPanel = new OptionPanel(new Dimension(1000, (int)size.getHeight()), alignment, resizeType);
        dateModePanel = new OptionPanel(size, alignment, resizeType);
        amountModePanel = new OptionPanel(size, alignment, resizeType);
        rateModePanel = new OptionPanel(size, alignment, resizeType);

        instance = this;

        // The two date fields are created once and moved between rows by the form builders, so
        // text typed in one layout stays when another layout is shown.
        dateField = new DateField(this, null);
        secondDateField = new DateField(this, null);

        // Must run after instance is set, because buildUi ends in setMode, which calls methods on
        // instance.
        buildUi();
    }

    private void buildUi() {
        dateRowPanel = new OptionPanel(panelSize, 0);
        titleRowPanel = new OptionPanel(panelSize, 0);
        amountRowPanel = new OptionPanel(panelSize, 0);
        unitRowPanel = new OptionPanel(panelSize, 0);
        buttonRowPanel = new OptionPanel(panelSize, 0);
        headerRowPanel = new OptionPanel(panelSize, 0);
        // All four buttons must exist before refresh below, since resetStatus sets text on
        // submitButton and rebuildButtons adds the other three.
        finishButton = DisplayScale.createButton(submitCommand, this);

        actionPanel = new OptionPanel(panelSize, 0);
        actionPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        SubmitAction submitAction = new SubmitAction(this, submitText);
        submitButton = new JButton(submitAction);
        helpButton = DisplayScale.createButton(helpCommand, this);
        backButton = DisplayScale.createButton(cancelCommand, this);
        // Overrides the field's starting value of 1 so the first layout shown is the menu.
        EntryPanel.mode = 0;
        
        refresh();

        actionPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        actionPanel.add(helpButton);
    }

    private static String datePattern() {
        String dp = DateFormats.getDateFormat().toPattern();
        // Puts the locale date pattern in lower case between two fixed strings, so a pattern such
        // as MM/dd/yyyy is shown as mm/dd/yyyy.
        return lookupStrings[0] +  dp.toLowerCase() + lookupStrings[1];
    }

    /**
     * Rebuilds the current layout, used after mode has been assigned directly.
     */
    private static void refresh() {
        setMode(mode);
    }

    public static void setMode(int newMode) {
        mode = newMode;
        // The panel is hidden while its children are removed and re-added and shown again at the
        // end, so the half-built state is not shown.
        instance.setVisible(false);
        instance.removeAll();

        // Fresh hint labels are built on each call so a changed date format shows up; separate
        // label objects are needed because a Swing component can sit in only one parent.
        String dp = DateFormats.getDateFormat().toPattern();
        startDateLabel = new JLabel(lookupStrings[0] + dp.toLowerCase() + lookupStrings[1]);
        endDateLabel = new JLabel(lookupStrings[0] + dp.toLowerCase() + lookupStrings[1]);

        // The row panels are shared by the menu and all three forms, so they are emptied before a
        // build method refills them.
        headerRowPanel.removeAll();
        dateRowPanel.removeAll();
        titleRowPanel.removeAll();
        amountRowPanel.removeAll();
        unitRowPanel.removeAll();
        buttonRowPanel.removeAll();
        
        resetStatus();

        // Build the UI form
        switch(mode) {
            case 0:
                buildMenu();
                break;

            case 1:
                buildModeOneForm();
                break;

            case 2:
                buildModeTwoForm();
                break;

            case 3:
                buildModeThreeForm();
                break;

            default:
                break;
        }

        // The button row is rebuilt after the form so that the back button appears or not for the
        // new mode.
        rebuildButtons();
        instance.add(actionPanel);
        instance.setVisible(true);
    }

    /**
     * Returns null after showing an error for empty text or text the format cannot parse, so
     * callers only need a null check before moving focus.
     */
    private Date parseDate(String dateText) {
        if(null == dateText || dateText.length() == 0) {
            MessageNotifier.showError(Messages.getString(lookupStrings[20]));
            return null;
        }

        SimpleDateFormat sdf = DateFormats.getDateFormat();
        // Strict parsing rejects out-of-range fields, such as a thirtieth day of February, instead
        // of rolling them into the next month.
        sdf.setLenient(false);

        Date date = null;
        try {
            date = sdf.parse(dateText);
        } catch(ParseException e) {
            MessageNotifier.showError(Messages.getString(lookupStrings[20]));
            return null;
        }

        return date;
    }

    /**
     * Puts the submit button back to its normal label and clears the note text; called on every
     * layout change and after a successful submit.
     */
    private static void resetStatus() {
        submitButton.setText(submitText);
        EntryNote.setText("");
    }

    /**
     * When preferences are empty or hold a blank user name, shows a message and opens the settings
     * dialog on tab 3.
     */
    public static void checkLogin() {
        if(PreferenceStore.getInstance().isEmpty() || PreferenceStore.getInstance().getUserName().equals("")) {
            MessageNotifier.showMessage(20, lookupStrings[22]);
            SettingsDialog.showDialog(SPVFrame.mainFrame, 3);
        }
    }

    /**
     * The menu puts a header, the active document's name in bold, an italic prompt and three radio
     * buttons into the shared rows; actionPerformed later maps the chosen button's command back to
     * optionOne, optionTwo or optionThree.
     */
    private static void buildMenu() {
        menuPanel.removeAll();

        headerRowPanel.addText(Messages.getString(lookupStrings[3]));
        headerRowPanel.addSpacer();

        Font f = headerRowPanel.getFont();
        Font boldFont = new Font(f.getName(), Font.BOLD, f.getSize());

        String itemName = SPVFrame.getActiveDocument().getDisplayName();

        FormLabel itemLabel = new FormLabel(itemName, buttonSize, boldFont);
        headerRowPanel.addLabel(itemLabel);

        Font italicFont = new Font(f.getName(), Font.ITALIC, f.getSize());
        FormLabel whatLabel = new FormLabel(Messages.getString(lookupStrings[4]),
                buttonSize, italicFont);
        dateRowPanel.addLabel(whatLabel);

        JRadioButton optionOneButton = titleRowPanel.addRadioButton(optionOne, false);
        JRadioButton optionTwoButton = amountRowPanel.addRadioButton(optionTwo, false);
        JRadioButton optionThreeButton = unitRowPanel.addRadioButton(optionThree, false);

        // A new group each time, so choices from an earlier layout do not stay linked to this one.
        modeGroup = new ButtonGroup();
        modeGroup.add(optionOneButton);
        modeGroup.add(optionTwoButton);
        modeGroup.add(optionThreeButton);

        // Only the menu panel sets a vertical BoxLayout here; the form panels keep whatever layout
        // OptionPanel gives them.
        menuPanel.setLayout(new BoxLayout(menuPanel, BoxLayout.Y_AXIS));
        menuPanel.add(headerRowPanel);
        menuPanel.add(dateRowPanel);
        menuPanel.add(titleRowPanel);
        menuPanel.add(amountRowPanel);
        menuPanel.add(unitRowPanel);
        finishButton.setText(Messages.getString(lookupStrings[2]));
        actionPanel.add(backButton);
        instance.add(menuPanel);
    }

    /**
     * First form: the start date, then either an amount with an interval or a second date as the
     * end; submit reads whichever radio button is selected.
     */
    private static void buildModeOneForm() {
        OptionPanel panel = dateModePanel;
        panel.removeAll();

        dateRowPanel.addText(Messages.getString(lookupStrings[5]));
        dateRowPanel.add(DisplayScale.createSpacer());
        dateRowPanel.add(dateField);
        dateRowPanel.add(DisplayScale.createSpacer());
        dateRowPanel.addText(datePattern());

        titleRowPanel.addText(Messages.getString(lookupStrings[4]));
        JRadioButton amountButton = amountRowPanel.addRadioButton(Messages.getString(lookupStrings[6]), false);
        amountRowPanel.add(DisplayScale.createSpacer());
        amountField = amountRowPanel.addNumericField("", 0, Short.MAX_VALUE, 3);
        amountRowPanel.add(DisplayScale.createSpacer());
        // The combo box starts on the second interval name, index 1, while clearFields later
        // resets it to index 0.
        intervalBox = amountRowPanel.addComboBox(intervalNames, secondIntervalName);

        JRadioButton unitsButton = unitRowPanel.addRadioButton(Messages.getString(lookupStrings[7]), false);
        unitRowPanel.add(DisplayScale.createSpacer());
        unitRowPanel.add(secondDateField);
        unitRowPanel.add(DisplayScale.createSpacer());
        unitRowPanel.add(endDateLabel);

        // Both choices start unselected, so submit warns and stops until the user picks one.
        modeGroup = new ButtonGroup();
        modeGroup.add(amountButton);
        modeGroup.add(unitsButton);

        buttonRowPanel.add(submitButton);

        panel.add(dateRowPanel);
        panel.add(titleRowPanel);
        panel.add(amountRowPanel);
        panel.add(unitRowPanel);
        panel.add(Box.createRigidArea(gapSize));
        panel.add(buttonRowPanel);

        finishButton.setText(submitCommand);
        actionPanel.remove(backButton);
        instance.add(panel);
    }

    /**
     * Second form: the first date, then either a count entered in amountField or a value per
     * interval entered in valueField.
     */
    private static void buildModeTwoForm() {
        amountModePanel.removeAll();
        dateRowPanel.addText(Messages.getString(lookupStrings[15]));
        dateRowPanel.add(DisplayScale.createSpacer());
        dateRowPanel.add(dateField);
        dateRowPanel.add(DisplayScale.createSpacer());
        dateRowPanel.add(startDateLabel);

        titleRowPanel.addText(Messages.getString(lookupStrings[4]));
        JRadioButton amountButton = amountRowPanel.addRadioButton(Messages.getString(lookupStrings[11]), false);
        amountRowPanel.add(DisplayScale.createSpacer());
        // This count field gets 100 where the other numeric fields get Short.MAX_VALUE (32767).
        amountField = amountRowPanel.addNumericField("", 0, 100, 10);
        amountRowPanel.add(DisplayScale.createSpacer());
        amountRowPanel.addText(Messages.getString(lookupStrings[16]));

        JRadioButton unitsButton = unitRowPanel.addRadioButton(Messages.getString(lookupStrings[17]), false);
        unitRowPanel.add(DisplayScale.createSpacer());
        valueField = unitRowPanel.addNumericField("", 0, Short.MAX_VALUE, 10);
        unitRowPanel.add(DisplayScale.createSpacer());
        unitRowPanel.addText(Messages.getString(lookupStrings[19]));
        unitRowPanel.add(DisplayScale.createSpacer());
        intervalBox = unitRowPanel.addComboBox(intervalNames, secondIntervalName);
        unitRowPanel.add(DisplayScale.createSpacer());
        unitRowPanel.addText(Messages.getString(lookupStrings[18]));

        modeGroup = new ButtonGroup();
        modeGroup.add(amountButton);
        modeGroup.add(unitsButton);

        buttonRowPanel.add(submitButton);

        amountModePanel.add(dateRowPanel);
        amountModePanel.add(titleRowPanel);
        amountModePanel.add(amountRowPanel);
        amountModePanel.add(unitRowPanel);
        amountModePanel.add(Box.createRigidArea(gapSize));
        amountModePanel.add(buttonRowPanel);

        finishButton.setText(submitCommand);
        actionPanel.add(backButton);
        instance.add(amountModePanel);
    }

    /**
     * Third form: the first date, then either a second date or a rate per interval; rows are
     * filled in the same order as the other forms so the row panels line up.
     */
    private static void buildModeThreeForm() {
        rateModePanel.removeAll();
        dateRowPanel.addText(Messages.getString(lookupStrings[15]));
        dateRowPanel.add(DisplayScale.createSpacer());
        dateRowPanel.add(dateField);
        dateRowPanel.add(DisplayScale.createSpacer());
        dateRowPanel.add(startDateLabel);

        titleRowPanel.addText(Messages.getString(lookupStrings[4]));
        JRadioButton dateButton = amountRowPanel.addRadioButton(Messages.getString(lookupStrings[8]), false);
        amountRowPanel.add(DisplayScale.createSpacer());
        amountRowPanel.add(secondDateField);
        amountRowPanel.add(DisplayScale.createSpacer());
        amountRowPanel.add(endDateLabel);

        JRadioButton rateButton = unitRowPanel.addRadioButton(Messages.getString(lookupStrings[21]), false);
        unitRowPanel.add(DisplayScale.createSpacer());
        valueField = unitRowPanel.addNumericField("", 0, Short.MAX_VALUE, 10);
        unitRowPanel.add(DisplayScale.createSpacer());
        intervalBox = unitRowPanel.addComboBox(intervalNames, secondIntervalName);

        modeGroup = new ButtonGroup();
        modeGroup.add(dateButton);
        modeGroup.add(rateButton);

        buttonRowPanel.add(submitButton);

        rateModePanel.add(dateRowPanel);
        rateModePanel.add(titleRowPanel);
        rateModePanel.add(amountRowPanel);
        rateModePanel.add(unitRowPanel);
        rateModePanel.add(Box.createRigidArea(gapSize));
        rateModePanel.add(buttonRowPanel);

        finishButton.setText(submitCommand);
        actionPanel.add(backButton);
        instance.add(rateModePanel);
    }

    /**
     * Returns to the menu with blank inputs; called after a successful submit.
     */
    public static void reset() {
        mode = 0;
        clearFields();
        refresh();
    }

    /**
     * The source stored here is handed to each EntryBuilder and to its validate call.
     */
    public static void setDataSource(DataSource ds) {
        dataSource = ds;
    }

    /**
     * Each field is null-checked because reset can run before a form has created amountField or
     * valueField.
     */
    private static void clearFields() {
        if(null != dateField) {
            dateField.setText("");
        }
        if(null != secondDateField) {
            secondDateField.setText("");
        }
        if(null != amountField) {
            amountField.setText("");
        }
        if(null != valueField) {
            valueField.setText("");
        }
        // The item count check guards the initial empty combo box, where index 0 would be invalid.
        if(null != intervalBox) {
            if(intervalBox.getItemCount() > 0) {
                intervalBox.setSelectedIndex(0);
            }
        }
    }

    /**
     * Reads the current form into an EntryBuilder and returns true only when the builder's
     * validate list comes back empty; each failing check shows a message, moves focus to the field
     * at fault and returns false.
     */
    private boolean submit() {
        EntryBuilder event = new EntryBuilder();
        event.setDataSource(dataSource);

        // The date is parsed before the selection check, so an invalid date shows its error even
        // when no option is chosen, while focus moves only after the selection passes.
        Date mainDate = parseDate(dateField.getText());

        // With no radio button selected nothing can be read, so a warning is shown and nothing is
        // built.
        ButtonModel selectedButton = modeGroup.getSelection();
        if(null == selectedButton) {
            MessageNotifier.showWarning(lookupStrings[14]);
            return false;
        }

        String command = selectedButton.getActionCommand();
        if(null == command) {
            return false;
        }

        // Constraints:
        // 1. The first date must be a valid date.
        // 2. The selected option of the current mode decides which second
        //    value (a date, a count or an amount per interval) is read.

        // --- Error checking ---
        if(null == mainDate) {
            dateField.requestFocusInWindow();
            return false;
        }

        // The note is copied before the mode switch, so every mode carries it.
        event.setNote(EntryNote.getText());

        switch(mode) {
            case 1: {
                event.setStartDate(mainDate);

                if(command.equals(Messages.getString(lookupStrings[6]))) {
                    // The selected index, 0 to 4, picks the Interval in the order of
                    // intervalNames.
                    Interval interval = Interval.getInstance(intervalBox.getSelectedIndex());
                    String amountString = amountField.getText();
                    if(amountString.length() == 0) {
                        MessageNotifier.showWarning(lookupStrings[9]);
                        amountField.requestFocusInWindow();
                        return false;
                    }

                    // The text is parsed as an integer and then widened to double for
                    // title_amount.
                    double amount = Integer.parseInt(amountString);

                    title_amount amountValue = new title_amount(amount, interval, SPVFrame.getActiveDocument());
                    event.setAmount(amountValue);
                    break;
                }
                // Reached only when the amount choice was not selected; mainDate is reused to hold
                // the end date.
                mainDate = parseDate(secondDateField.getText());

                if(null == mainDate) {
                    secondDateField.requestFocusInWindow();
                    return false;
                }
                event.setEndDate(mainDate);
                break;
            } 
            case 2: {
                event.setFirstDate(mainDate);

                // The match works only when the button's action command equals the same label
                // string it was built with in buildModeTwoForm.
                if(command.equals(Messages.getString(lookupStrings[11]))) {
                    String val = amountField.getText();
                    if(val.length() == 0) {
                        MessageNotifier.showWarning(lookupStrings[10]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    event.setCount(Integer.parseInt(val));
                    break;
                }
                // Other choice: the value field is read as a double, so fractions such as 2.5 per
                // selected interval are accepted here.
                Interval interval = Interval.getInstance(intervalBox.getSelectedIndex());

                String val = valueField.getText();
                if(val.length() == 0) {
                    MessageNotifier.showWarning(lookupStrings[9]);
                    valueField.requestFocusInWindow();
                    return false;
                }

                double d = Double.parseDouble(val);

                title_amount amountValue = new title_amount(d, interval, SPVFrame.getActiveDocument());
                event.setRate(amountValue);

                break;
            }
            case 3: {
                event.setFirstDate(mainDate);
                // A second date here becomes the builder's second date; the other choice stores a
                // unit rate instead.
                if(command.equals(Messages.getString(lookupStrings[8]))) {
                    Date secondDate = parseDate(secondDateField.getText());
                    if(null == secondDate) {
                        secondDateField.requestFocusInWindow();
                        return false;
                    }
                    event.setSecondDate(secondDate);
                    break;
                }

                Interval interval = Interval.getInstance(intervalBox.getSelectedIndex());

                String val = valueField.getText();
                if(val.length() == 0) {
                    MessageNotifier.showWarning(lookupStrings[13]);
                    valueField.requestFocusInWindow();
                    return false;
                }

                double d = Double.parseDouble(val);

                title_amount amountValue = new title_amount(d, interval, SPVFrame.getActiveDocument());

                event.setUnitRate(amountValue);
                break;
            }
        }

        // Only the first error is shown; success shows a fixed message with the builder's
        // description and restores the submit label.
        ArrayList<String> errorList = event.validate(dataSource);
        if(!errorList.isEmpty()) {
            MessageNotifier.showStatus(10, errorList.get(0));
            return false;
        } else {
            MessageNotifier.showStatus(10, Messages.getString(lookupStrings[12]) + " " + event.getDescription());
            resetStatus();
            return true;
        }
    }

    /**
     * Every path runs SPVFrame.beginAction and ends with exactly one SPVFrame.endAction, either
     * before an early return or at the end.
     */
    public void actionPerformed(ActionEvent event) {
        SPVFrame.beginAction();

        String command = event.getActionCommand();

        if(command.equals(submitCommand)) {
            switch(mode) {
                case 0:
                    ButtonModel selectedButton = modeGroup.getSelection();
                    if(null == selectedButton) {
                        break;
                    }

                    String selectedCommand = selectedButton.getActionCommand();

                    // Each menu choice sets mode and rebuilds; with no selection nothing happens
                    // and the menu stays.
                    if(selectedCommand.equals(optionOne)) {
                        mode = 1;
                        refresh();
                        break;
                    }

                    if(selectedCommand.equals(optionTwo)) {
                        mode = 2;
                        refresh();
                        break;
                    }

                    if(selectedCommand.equals(optionThree)) {
                        mode = 3;
                        refresh();
                        break;
                    }

                    break;
                default:
                    // Inside a form the same command submits, and only a successful submit clears
                    // the fields and returns to the menu.
                    if(submit()) {
                        reset();
                    }
                    break;
            }
            SPVFrame.endAction();
            return;
        }

        // Back goes straight to the menu without clearing fields, so returning to a form shows the
        // earlier input.
        if(command.equals(cancelCommand)) {
            setMode(0);
            SPVFrame.endAction();
            return;
        }

        // Help opens a document path built from the document root and a fixed suffix; it works the
        // same in every mode.
        if(command.equals(helpCommand)) {
            DisplayScale.openDocument(DisplayScale.getDocumentRoot() + lookupStrings[23]);
        }

        SPVFrame.endAction();
    }
    
    /**
     * Lays out the action row right-aligned by leading glue: back only in modes 1 to 3, then help
     * and finish, each spaced by 10 pixels.
     */
    private static void rebuildButtons() {
        actionPanel.removeAll();
        actionPanel.add(Box.createHorizontalGlue());
        switch(mode) {
            case 1:
            case 2:
            case 3:
                actionPanel.add(backButton);
                actionPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
            default:
                break;
        }
        actionPanel.add(helpButton);
        actionPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        actionPanel.add(finishButton);
    }

    /**
     * Switches the submit button between its two labels; resetStatus brings back the normal label
     * on the next layout change.
     */
    static void setSubmitText(boolean newEntry) {
        submitButton.setText(newEntry ? finishButtonText : submitText);
    }

    /**
     * Returns the spacer dimension, scaled width 60 by height 22, not buttonSize.
     */
    static Dimension getButtonSize() {
        return spacerSize;
    }

    /**
     * Fixed labels, message keys and the help path, indexed by position throughout the class;
     * adding or removing an entry shifts every later index.
     */
    private final static String lookupStrings[] = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
    };
    /**
     * Input of length 0 or of two or more characters comes back unchanged; only a single character
     * is XORed with 0x33.
     */
    private static char[] decodeChars(String input) {
        char[] chars = input.toCharArray();
        int length = chars.length;
        if(length >= 2) {
            return chars;
        }
        if(length == 0) {
            return chars;
        }
        chars[0] = (char)(chars[0] ^ 0x33);
        return chars;
    }

    /**
     * XORs each character with the key at its position modulo the key length, so character 7 uses
     * keys[2], and works on the given array in place.
     */
    private static String decodeString(char[] input) {
        char[] n = input;
        int l = n.length;
        int j;
        for(j = 0; j < l; j++ ) {
            n[j] ^= keys[j % keys.length];
        }
        // Interning makes equal results share one String instance.
        return new String(n).intern();
    }
}
