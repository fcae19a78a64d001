/*
 * Tests the main window's date filter toolbar against a three-record file with a group. Each combo
 * box is set on the event thread as a user would set it, and the labels of the rows left in the
 * table show which records the filter passes. Further tests cover reopening a document, a toolbar
 * built without a level box, and refilling the levels after a settings change.
 */
package com.brabeza.spv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Columns;

class FilterToolBarTest {
    @TempDir
    Path dir;

    @BeforeEach
    void open() throws Exception {
        // Levels are 1, 2 and 2, and the third resource is not in the group.
        StartTest.start(StartTest.write(dir, "@group Team=Alice,Bob\n"
                + "2026-12-01\topen\ttask\t1\tAlice\tA\n"
                + "2026-12-01\tdone\tmeeting\t2\tBob\tB\n"
                + "2026-12-02\topen\ttask\t2\tCarol\tC\n").getPath());
    }

    /** Leaves this window's toolbar unfiltered: it still hears settings changes when later tests run. */
    @AfterEach
    void reset() throws Exception {
        EventQueue.invokeAndWait(SPVFrame.filterBar::resetFilters);
    }

    /** Chooses an entry (an index, or an item the box holds) as the user does, and gives the labels shown. */
    static List<Object> choose(JComboBox box, Object entry) throws Exception {
        EventQueue.invokeAndWait(() -> {
            // An Integer selects by index; anything else selects by item, which for a non-editable
            // box changes nothing unless the box holds that item.
            if (entry instanceof Integer) {
                box.setSelectedIndex((Integer) entry);
            } else {
                box.setSelectedItem(entry);
            }
        });
        List<Object> labels = new ArrayList<Object>();
        for (int row = 0; row < SPVFrame.table.getRowCount(); row++) {
            labels.add(SPVFrame.table.getValueAt(row, Columns.LABEL.ordinal()));
        }
        return labels;
    }

    @Test
    void levelListsOnlyThatLevel() throws Exception {
        JComboBox box = SPVFrame.filterBar.getLevelCombo();
        // The level box holds four entries.
        assertEquals(4, box.getItemCount());
        assertEquals(List.of("B", "C"), choose(box, "2"));
        // The digits of the status line give the number of records shown.
        assertEquals("2", SPVFrame.statusLine.getText().replaceAll("\\D", ""));
        assertEquals(List.of("A", "B", "C"), choose(box, 0));
        choose(box, "2");
        // Reopening the document lists all three records again, although level 2 was chosen.
        EventQueue.invokeAndWait(() -> SPVFrame.open(dir.resolve("doc.txt").toFile()));
        assertEquals(3, SPVFrame.table.getRowCount());
        assertEquals("3", SPVFrame.statusLine.getText().replaceAll("\\D", ""));
    }

    @Test
    void resourceOrGroupListsOnlyTheirRecords() throws Exception {
        JComboBox box = SPVFrame.filterBar.getResourceCombo();
        assertEquals(List.of("C"), choose(box, "Carol"));
        // Group items carry a leading space and pass the records of the group's members.
        assertEquals(List.of("A", "B"), choose(box, " Team"));
        assertEquals(List.of("A", "B", "C"), choose(box, 0));
    }

    @Test
    void statusListsAllForItsHiddenLabelsAndOnlyAChosenStatus() throws Exception {
        JComboBox box = SPVFrame.filterBar.getStatusCombo();
        // Index 3 is one of the status box's labels that pass every status.
        assertEquals(List.of("A", "B", "C"), choose(box, 3));
        // The item is added first because the box does not hold "done", so choosing it would
        // otherwise change nothing.
        EventQueue.invokeAndWait(() -> box.addItem("done"));
        assertEquals(List.of("B"), choose(box, "done"));
        assertEquals(List.of("A", "B", "C"), choose(box, 0));
    }

    @Test
    void typeListsOnlyAChosenType() throws Exception {
        JComboBox box = SPVFrame.filterBar.getTypeCombo();
        EventQueue.invokeAndWait(() -> box.addItem("task"));
        assertEquals(List.of("A", "C"), choose(box, "task"));
    }

    @Test
    void everyDateChoiceTakesTheFirstBranch() throws Exception {
        JComboBox box = SPVFrame.filterBar.getDateCombo();
        assertEquals(List.of("B", "C"), choose(SPVFrame.filterBar.getLevelCombo(), "2"));
        // The date choice at index 5 keeps the level filter, so the two filters combine.
        assertEquals(List.of("B", "C"), choose(box, 5));
    }

    @Test
    void aToolBarWithoutLevelsListsMoreDatesAndStaysVisible() throws Exception {
        DateFilterToolBar bar = new DateFilterToolBar("", SPVFrame.mainFrame, false);
        // Built with false, the toolbar lists 23 date entries.
        assertEquals(23, bar.getDateCombo().getItemCount());
        assertTrue(bar.isVisible());
    }

    @Test
    void aSettingsChangeRefillsTheLevels() throws Exception {
        JComboBox box = SPVFrame.filterBar.getLevelCombo();
        // Emptying the level box and then resetting the date format preference must refill the box
        // with four entries through the settings listener.
        EventQueue.invokeAndWait(box::removeAllItems);
        EventQueue.invokeAndWait(() -> PreferenceStore.dateFormat().reset());
        assertEquals(4, box.getItemCount());
    }
}
