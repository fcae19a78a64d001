/*
 * Runs searches through the search panel and through the Searcher directly on a three-record
 * document. It checks which records match, the result view and its highlights, and how dates and
 * the column scope are matched.
 */
package com.brabeza.spv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JButton;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Columns;
import com.brabeza.DataRecord;

class SearchTest {
    @TempDir
    Path dir;

    @BeforeEach
    void start() throws Exception {
        StartTest.start(StartTest.write(dir, "2026-12-01\topen\ttask\t1\tAlice\tWrite report\tPage\n"
                + "2026-12-01\tdone\ttask\t2\tBob\tCall\n"
                + "2026-12-02\topen\ttask\t2\tCarol\tReview\t\tTask list\n").getPath());
    }

    static Runnable search(String criteria) {
        return () -> {
            // The button at index 2 of the search panel starts the search.
            SPVFrame.getSearchPanel().searchField.setText(criteria);
            ((JButton) SPVFrame.getSearchPanel().getComponent(2)).doClick();
        };
    }

    @Test
    void theResultsViewListsTheRecordsHoldingEveryWordHighlighted() throws Exception {
        // The criteria are matched regardless of case. Only the two open task records hold both
        // words, and they are listed by label in document order.
        EventQueue.invokeAndWait(search("Task, OPEN"));
        String[] lines = SPVFrame.viewPane.getText().split("\n");
        assertEquals(2, lines.length);
        assertEquals("Write report", lines[0].split("\t")[0]);
        assertEquals("Review", lines[1].split("\t")[0]);
        assertEquals(5, SPVFrame.highlighter.getHighlights().length);
    }

    @Test
    void aSearchThatFindsNothingIsReportedAndEmptyCriteriaDoNothing() throws Exception {
        EventQueue.invokeAndWait(search("call"));
        // call open matches no record, so the report dialog is captured and the view still shows
        // the call result. Empty criteria leave that view unchanged as well.
        Dialogs.message(search("call open"));
        assertTrue(SPVFrame.viewPane.getText().startsWith("Call\t"));
        EventQueue.invokeAndWait(search(""));
        assertTrue(SPVFrame.viewPane.getText().startsWith("Call\t"));
    }

    @Test
    void theSearcherKeepsToTheScopeAndFindsDatesInTheFormat() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        Searcher searcher = SPVFrame.getSearcher();
        // Dates match only in the given format: 01.12.2026 finds both records of that day, and the
        // file's own form finds none.
        Vector<DataRecord> found = searcher.search("01.12.2026", 0, format, SPVFrame.getSearchContext());
        assertEquals(2, found.size());
        assertEquals(0, searcher.search("2026-12-01", 0, format, SPVFrame.getSearchContext()).size());
        // A scope just after the marks column leaves out the earlier fields. Only Review then
        // holds task, in Task list.
        found = searcher.search("task", Columns.MARKS.ordinal() + 1, format, SPVFrame.getSearchContext());
        assertEquals(1, found.size());
        assertEquals("Review", found.get(0).get(DataRecord.LABEL));
    }
}
