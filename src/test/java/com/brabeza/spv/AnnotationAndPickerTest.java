/*
 * Drives the running application through its Tools menu to test two modal dialogs. The annotation
 * dialog stores its notes on the selected record and the table shows them in the marks column. The
 * value picker lists a column's values and may write the chosen one into the search field. Each
 * test starts the application on a three-record file, selects a cell, opens a dialog with
 * Dialogs.open, closes it with a button or by hiding it, and then reads the static result fields
 * and the table.
 */
package com.brabeza.spv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Columns;
import com.brabeza.DataRecord;
import com.brabeza.spv.data.shadowData.Annotation;

class AnnotationAndPickerTest {
    @TempDir
    Path dir;

    void start() throws Exception {
        // Only the first record has marks, "draft", in its eighth field.
        StartTest.start(StartTest.write(dir, "2026-12-01\topen\ttask\t1\tAlice\tReport\t\tdraft\n"
                + "2026-12-01\tdone\tcall\t2\tBob\tMeeting\n2026-12-02\topen\ttask\t2\tAlice\tReview\n").getPath());
    }

    static void select(int row, Columns column) throws Exception {
        // The column is found by its Columns ordinal, so the table's columns must keep the enum's
        // order.
        EventQueue.invokeAndWait(() -> SPVFrame.table.changeSelection(row, column.ordinal(), false, false));
    }

    /** Clicking the Tools menu item with the given label key. */
    static Runnable item(String key) {
        // Items are matched by their localized text, and each component is cast to JMenuItem, so a
        // separator in this menu would throw.
        for (Component c : SPVFrame.menu.getMenuComponents()) {
            if (((JMenuItem) c).getText().equals(Messages.getString(key))) {
                return ((JMenuItem) c)::doClick;
            }
        }
        throw new AssertionError(key);
    }

    static void close(JDialog dialog) throws Exception {
        // Hiding a modal dialog ends the opener's wait; idle then lets the code that follows the
        // dialog finish before the test reads anything.
        EventQueue.invokeAndWait(() -> dialog.setVisible(false));
        Dialogs.idle();
    }

    static Annotation annotation(int row) {
        return (Annotation) SPVFrame.dataSource.getRecord(row).get(DataRecord.ANNOTATION);
    }

    @Test
    void annotatingARecordStoresItsNotesWhichTheTableAndTheDialogShow() throws Exception {
        start();
        select(1, Columns.LABEL);
        JDialog dialog = Dialogs.open(item("menu.annotate"));
        JTextArea notes = Dialogs.find(dialog, JTextArea.class);
        assertEquals("", notes.getText());
        // the labels are hidden and equal: the first button (cancel) acts as Save
        EventQueue.invokeAndWait(() -> {
            notes.setText("call Bob first");
            Dialogs.find(dialog, JButton.class).doClick();
        });
        Dialogs.idle();
        assertEquals("call Bob first", annotation(1).getNotes());
        // The notes replace the marks column's value for that row.
        assertEquals("call Bob first", SPVFrame.table.getValueAt(1, Columns.MARKS.ordinal()));
        // Only the selected record is annotated.
        assertNull(annotation(0));

        JDialog again = Dialogs.open(item("menu.annotate"));
        assertEquals("call Bob first", Dialogs.find(again, JTextArea.class).getText());
        close(again);
    }

    @Test
    void resultOneLeavesTheAnnotationThreeDeletesItAndNoSelectionOpensNothing() throws Exception {
        start();
        select(0, Columns.DATE);
        JDialog dialog = Dialogs.open(item("menu.annotate"));
        Dialogs.find(dialog, JTextArea.class).setText("check figures");
        // Setting result before closing stands in for pressing a button; 2 stores the typed notes.
        AnnotationDialog.result = 2;
        close(dialog);
        assertEquals("check figures", SPVFrame.table.getValueAt(0, Columns.MARKS.ordinal()));

        // The returned dialog is not kept: the test keeps using the first dialog object, which the
        // menu reopens.
        Dialogs.open(item("menu.annotate"));
        Dialogs.find(dialog, JTextArea.class).setText("other");
        // closed without a button, as by the window's close control: result 1
        close(dialog);
        // A close without a button sets result to 1, so the typed text is dropped and the stored
        // notes remain.
        assertEquals(1, AnnotationDialog.result);
        assertEquals("check figures", annotation(0).getNotes());

        Dialogs.open(item("menu.annotate"));
        // 3 removes the annotation, and the marks column falls back to the record's own marks.
        AnnotationDialog.result = 3;
        close(dialog);
        assertNull(annotation(0));
        assertEquals("draft", SPVFrame.table.getValueAt(0, Columns.MARKS.ordinal()));

        EventQueue.invokeAndWait(() -> SPVFrame.table.clearSelection());
        // invokeAndWait would block if either item opened a modal dialog, so these calls show that
        // with no selection both items return without opening one.
        EventQueue.invokeAndWait(item("menu.annotate"));
        EventQueue.invokeAndWait(item("menu.pickValue"));
    }

    static List<Object> items(JComboBox<?> combo) {
        List<Object> items = new ArrayList<Object>();
        // Reads each item by index, since JComboBox has no method that returns all its items.
        for (int i = 0; i < combo.getItemCount(); i++) {
            items.add(combo.getItemAt(i));
        }
        return items;
    }

    @Test
    void thePickerListsTheColumnsValuesOnceEachAndItsBlankItemOpensTheTextField() throws Exception {
        start();
        // Seeded text that a cancelled picker must leave unchanged.
        SPVFrame.getSearchPanel().searchField.setText("typed");
        select(2, Columns.DATE);
        JDialog dialog = Dialogs.open(item("menu.pickValue"));
        JComboBox<?> combo = Dialogs.find(dialog, JComboBox.class);
        JTextField input = Dialogs.find(dialog, JTextField.class);
        String first = DateFormats.format((Date) SPVFrame.dataSource.getValue(0, Columns.DATE.ordinal()));
        String last = DateFormats.format((Date) SPVFrame.dataSource.getValue(2, Columns.DATE.ordinal()));
        // Two blank items come first, then each date once: the first two rows share a date, so
        // only two dates are listed.
        assertEquals(List.of("", "", first, last), items(combo));
        assertFalse(input.isEnabled());

        // The second blank item enables the text field for typing, and a real value disables it
        // again.
        EventQueue.invokeAndWait(() -> combo.setSelectedIndex(1));
        assertTrue(input.isEnabled() && input.isEditable());
        EventQueue.invokeAndWait(() -> combo.setSelectedIndex(2));
        assertFalse(input.isEnabled());

        // the labels are hidden and equal: every button acts as Cancel
        EventQueue.invokeAndWait(() -> Dialogs.find(dialog, JButton.class).doClick());
        Dialogs.idle();
        assertFalse(dialog.isVisible());
        assertEquals(JOptionPane.CANCEL_OPTION, ValuePickerDialog.result);
        assertEquals("typed", SPVFrame.getSearchPanel().searchField.getText());
    }

    @Test
    void thePickerListsAnEmptyValueOnceAndAPickedResultGoesToTheSearchField() throws Exception {
        start();
        select(0, Columns.RESOURCE);
        JDialog dialog = Dialogs.open(item("menu.pickValue"));
        // A resource with two records is listed once.
        assertEquals(List.of("", "", "Alice", "Bob"), items(Dialogs.find(dialog, JComboBox.class)));
        close(dialog);

        select(0, Columns.PAGE);
        Dialogs.open(item("menu.pickValue"));
        // No record has a page, so a single empty value follows the two blanks.
        assertEquals(List.of("", "", ""), items(Dialogs.find(dialog, JComboBox.class)));
        SPVFrame.getSearchPanel().searchField.setText("typed");
        ValuePickerDialog.result = 1;
        close(dialog);
        // result 1 puts the picked value (no button picks one while the labels are equal) into the search field
        assertEquals("", SPVFrame.getSearchPanel().searchField.getText());

        // closed without a button the next time: the earlier result is not reused
        SPVFrame.getSearchPanel().searchField.setText("typed");
        // A new opening resets the result, so closing without a button leaves the search field
        // alone.
        Dialogs.open(item("menu.pickValue"));
        close(dialog);
        assertEquals("typed", SPVFrame.getSearchPanel().searchField.getText());
    }
}
