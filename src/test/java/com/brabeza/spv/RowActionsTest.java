/*
 * Clicks and double-clicks table cells by sending mouse events straight to the table. It then
 * checks the mark column, the undo list, the date filter and what the page, marks and label
 * columns show. Each test clears the undo list and starts the program on the same four records,
 * which differ in status, in empty fields and in field count.
 */
package com.brabeza.spv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Columns;

class RowActionsTest {
    @TempDir
    Path dir;

    @BeforeEach
    void start() throws Exception {
        // The undo list is a static field, so it is cleared first and the counts start from zero.
        SPVFrame.undoList.clear();
        StartTest.start(StartTest.write(dir, "2026-12-01\topen\ttask\t1\tAlice\tWrite\tPage one\tm1\tc1\n"
                + "2026-12-01\tdone\tcall\t2\tBob\tCall\t\t\t\n"
                + "2026-12-02\topen\ttask\t2\tCarol\tReview\tp3\tr\t\tfalse\n"
                + "2026-12-03\topen\ttask\t1\tDan\t\n").getPath());
    }

    /** A click (count 1) or double-click (count 2) on a cell of the table, as the mouse sends it. */
    static Runnable click(int row, Columns column, int count) {
        // Returns a task instead of dispatching, so callers can run it on the event thread. The
        // point lies 2 pixels inside the cell's corner so that it hits that cell.
        return () -> {
            Rectangle cell = SPVFrame.table.getCellRect(row, column.ordinal(), true);
            SPVFrame.table.dispatchEvent(new MouseEvent(SPVFrame.table, MouseEvent.MOUSE_CLICKED, 0, 0,
                    cell.x + 2, cell.y + 2, count, false));
        };
    }

    static Object mark(int row) {
        return SPVFrame.table.getValueAt(row, Columns.MARK.ordinal());
    }

    @Test
    void aClickInTheMarkColumnMarksARemovableRecordOnce() throws Exception {
        // The first click marks record 0 and adds one undo entry, and a second click leaves the
        // count at 1.
        EventQueue.invokeAndWait(click(0, Columns.MARK, 1));
        assertEquals(true, mark(0));
        assertEquals(1, SPVFrame.undoList.size());
        EventQueue.invokeAndWait(click(0, Columns.MARK, 1));
        assertEquals(1, SPVFrame.undoList.size());

        // Clicking another column adds nothing. Neither does marking the done record, the record
        // with the extra field or the short record: none of these changes a mark or adds an undo
        // entry.
        EventQueue.invokeAndWait(click(1, Columns.LABEL, 1));
        EventQueue.invokeAndWait(click(2, Columns.MARK, 1));
        EventQueue.invokeAndWait(click(3, Columns.MARK, 1));
        assertEquals(false, mark(1));
        assertEquals(false, mark(2));
        assertEquals(false, mark(3));
        assertEquals(1, SPVFrame.undoList.size());
    }

    @Test
    void aDoubleClickOnADateShowsThatDaysRecords() throws Exception {
        // Only record 2 is dated 2026-12-02, so the table narrows to one row.
        EventQueue.invokeAndWait(click(2, Columns.DATE, 2));
        assertEquals(1, SPVFrame.table.getRowCount());
        assertEquals("Review", SPVFrame.table.getValueAt(0, Columns.LABEL.ordinal()));
    }

    @Test
    void aDoubleClickOnAPageShowsItsTextAndAnEmptyPageNothing() throws Exception {
        EventQueue.invokeAndWait(click(0, Columns.PAGE, 2));
        assertEquals("Page one", SPVFrame.viewPane.getText());
        // Record 1 has an empty page field, so the view keeps the previous text.
        EventQueue.invokeAndWait(click(1, Columns.PAGE, 2));
        assertEquals("Page one", SPVFrame.viewPane.getText());
    }

    @Test
    void aDoubleClickOnTheMarksShowsMarksAndComments() throws Exception {
        String text = Dialogs.message(click(0, Columns.MARKS, 2));
        assertTrue(text.startsWith("m1") && text.endsWith("c1"), text);
        // With marks r and no comment, the message is just r.
        assertEquals("r", Dialogs.message(click(2, Columns.MARKS, 2)));
    }

    @Test
    void aDoubleClickOnALabelShowsItInTheStatusLine() throws Exception {
        EventQueue.invokeAndWait(click(1, Columns.LABEL, 2));
        assertEquals("Call", SPVFrame.statusLine.getText());
    }
}
