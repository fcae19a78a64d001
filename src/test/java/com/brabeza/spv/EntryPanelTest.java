/*
 * Tests the entry panel at the bottom of the main window and its EntryBuilder. A mode is chosen
 * with the panel's radio buttons or with EntryPanel.setMode; the form is then filled and sent with
 * the panel's button, and the outcome appears in the status line or in a message box. The builder
 * test checks which rule messages validate returns and their order, and the description of a valid
 * entry. The last test checks that a missing stored user name leads checkLogin to show a message
 * and then the settings dialog.
 */
package com.brabeza.spv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.brabeza.Interval;
import com.brabeza.title_amount;

class EntryPanelTest {
    static EntryPanel panel() {
        // The panel is the CENTER component of the bottom area's BorderLayout; the cast fails if
        // something else sits there.
        return (EntryPanel) ((BorderLayout) SPVFrame.bottom.getLayout()).getLayoutComponent(BorderLayout.CENTER);
    }

    /** Fills the form's date and first option's field, picks the first option and presses a button of the panel. */
    static void submit(Class<? extends JTextField> second, String date, String value) throws Exception {
        EventQueue.invokeAndWait(() -> {
            Dialogs.find(panel(), DateField.class).setText(date);
            // The options are the radio buttons' common parent; the value field is looked up
            // inside it, next to the first option.
            Container options = Dialogs.find(panel(), JRadioButton.class).getParent();
            ((JRadioButton) options.getComponent(0)).doClick();
            Dialogs.find(options, second).setText(value);
        });
        // Uses invokeLater because the click may open a modal message box, which would block
        // invokeAndWait; Dialogs.message then picks the box up.
        EventQueue.invokeLater(() -> Dialogs.find((Container) panel().getComponent(1), JButton.class).doClick());
    }

    @Test
    void menuLeadsToModeOneWhichEntersAnAmount() throws Exception {
        StartTest.start();
        EventQueue.invokeAndWait(() -> {
            Dialogs.find(panel(), JRadioButton.class).doClick();
            Dialogs.find((Container) panel().getComponent(1), JButton.class).doClick();
        });
        // the second option takes an end date
        assertEquals(2, PrintingTest.all(panel(), DateField.class, new ArrayList<>()).size());
        submit(NumericField.class, "2026-12-01", "5");
        // The empty action only waits for the box that the refused submit opened and closes it.
        assertEquals("", Dialogs.message(() -> { }));
        // The refused submit leaves the typed date in the field.
        assertEquals("2026-12-01", Dialogs.find(panel(), DateField.class).getText());
        // The day-first date is accepted here, but the empty amount is refused.
        submit(NumericField.class, "01.12.2026", "");
        assertEquals("", Dialogs.message(() -> { }));
        EntryNote.setText("note");
        submit(NumericField.class, "01.12.2026", "5");
        Dialogs.idle();
        // The status line begins with a space, describes the amount per day, and appends the note
        // after a colon; the note is then cleared.
        assertEquals(" 01.12.2026, 5 per day: note", SPVFrame.statusLine.getText());
        assertEquals("", EntryNote.getText());
    }

    @Test
    void modesTwoAndThreeEnterACountAndASecondDate() throws Exception {
        StartTest.start();
        EventQueue.invokeAndWait(() -> EntryPanel.setMode(2));
        submit(NumericField.class, "01.12.2026", "3");
        Dialogs.idle();
        // Mode 2 takes a count and describes it as "3 times".
        assertEquals(" 01.12.2026, 3 times", SPVFrame.statusLine.getText());
        EventQueue.invokeAndWait(() -> EntryPanel.setMode(3));
        submit(DateField.class, "01.12.2026", "30.11.2026");
        Dialogs.idle();
        // An end date before the start is reported in the status line, not in a box.
        assertEquals(Messages.getString("entry.endBeforeStart"), SPVFrame.statusLine.getText());
        submit(DateField.class, "01.12.2026", "05.12.2026");
        Dialogs.idle();
        assertEquals(" 01.12.2026 - 05.12.2026", SPVFrame.statusLine.getText());
    }

    @Test
    void builderNamesTheBrokenRules() {
        EntryBuilder entry = new EntryBuilder();
        // With no document and no date, both messages come back, the document rule first.
        assertEquals(List.of(Messages.getString("entry.noDocument"), Messages.getString("entry.noDate")),
                entry.validate(null));
        entry.setFirstDate(new GregorianCalendar(2026, 11, 2).getTime());
        entry.setCount(0);
        entry.setEndDate(new GregorianCalendar(2026, 11, 1).getTime());
        // The date-order rule is reported before the rule for the non-positive count.
        assertEquals(List.of(Messages.getString("entry.endBeforeStart"), Messages.getString("entry.notPositive")),
                entry.validate(SPVFrame.dataSource));
        entry.setSecondDate(new GregorianCalendar(2026, 11, 3).getTime());
        entry.setCount(2);
        entry.setRate(new title_amount(-1, Interval.getInstance(1), null));
        // Any DataSource counts as a document, so only the negative rate is left to report.
        assertEquals(List.of(Messages.getString("entry.notPositive")), entry.validate(new DataSource()));
        // Once this unit rate is set, the negative rate no longer fails; Interval.getInstance(4)
        // reads as "per year".
        entry.setUnitRate(new title_amount(1.5, Interval.getInstance(4), null));
        assertTrue(entry.validate(new DataSource()).isEmpty());
        // The description joins the first and second dates, the count and the rate; the end date
        // set earlier does not appear.
        assertEquals("02.12.2026 - 03.12.2026, 2 times, 1.5 per year", entry.getDescription());
    }

    @Test
    void startAsksForTheUserNameWhereNoneIsStored() throws Exception {
        StartTest.start();
        // Clears the stored name, so checkLogin finds none.
        PreferenceStore.nameValue().resetString();
        assertEquals("", Dialogs.message(EntryPanel::checkLogin));
        // The no-op action only waits for the settings dialog that checkLogin opens after its
        // message.
        JDialog settings = Dialogs.open(() -> { });
        // The dialog opens with its list at index 3.
        assertEquals(3, Dialogs.find(settings, JList.class).getSelectedIndex());
        EventQueue.invokeAndWait(settings.getRootPane().getDefaultButton()::doClick);
        PreferenceStore.nameValue().setString("tester");
        assertEquals("tester", PreferenceStore.getInstance().getUserName());
        assertFalse(PreferenceStore.getInstance().isEmpty());
    }
}
