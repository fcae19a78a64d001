/*
 * Starts the program as its main method would, with or without a document path. It checks what the
 * table, status line and document name show. start and write are shared with the other test
 * classes, which run the program on files written the same way.
 */
package com.brabeza.spv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Columns;

class StartTest {
    @TempDir
    Path dir;

    /** Starts the program as main does and waits until its window is up. */
    static void start(String... args) throws Exception {
        SPVFrame.main(args);
        // Waits for the window to be up, so checks can read the static frame fields.
        Dialogs.idle();
    }

    static File write(Path dir, String text) throws Exception {
        // Always writes doc.txt in the given directory and replaces an earlier one, so a test can
        // start several documents in turn.
        return Files.writeString(dir.resolve("doc.txt"), text).toFile();
    }

    @Test
    void opensTheDocumentNamedOnTheCommandLine() throws Exception {
        // The @name line sets the display name, and the comment and blank lines give no rows. The
        // level is read as a number, the date as a Date, and a missing marks field as an empty
        // string.
        start(write(dir, "@name Plan\n# note\n\n2026-12-01\topen\ttask\t1\tAlice\tFirst\tpage one\tm\tc\n"
                + "2026-12-02\tdone\tcall\t2\tBob\tSecond\n").getPath());
        assertEquals(2, SPVFrame.table.getRowCount());
        assertEquals("First", SPVFrame.table.getValueAt(0, Columns.LABEL.ordinal()));
        assertEquals("Bob", SPVFrame.table.getValueAt(1, Columns.RESOURCE.ordinal()));
        assertEquals(2, SPVFrame.table.getValueAt(1, Columns.LEVEL.ordinal()));
        assertTrue(SPVFrame.table.getValueAt(0, Columns.DATE.ordinal()) instanceof Date);
        assertEquals("page one", SPVFrame.table.getValueAt(0, Columns.PAGE.ordinal()));
        assertEquals("", SPVFrame.table.getValueAt(1, Columns.MARKS.ordinal()));
        assertEquals("Plan", SPVFrame.getActiveDocument().getDisplayName());
        assertTrue(SPVFrame.mainFrame.isVisible());
    }

    @Test
    void reportsAMissingOrMalformedFile() throws Exception {
        // A missing file leaves the table empty and names the file in the status line.
        start(dir.resolve("none.txt").toString());
        assertEquals(0, SPVFrame.table.getRowCount());
        assertTrue(SPVFrame.statusLine.getText().endsWith("none.txt"));

        for (String bad : new String[] {"2026-13-01\topen\ttask\t1\tA\tL\n", "2026-12-01\topen\ttask\tone\tA\tL\n",
                "2026-12-01\topen\n", "@colour red\n", "@group Team\n"}) {
            start(write(dir, "2026-12-01\topen\ttask\t1\tA\tGood\n" + bad).getPath());
            assertEquals(0, SPVFrame.table.getRowCount(), bad);
            assertTrue(SPVFrame.statusLine.getText().contains("doc.txt:2"), bad);
        }
    }

    @Test
    void emptyDocumentWithoutArgument() throws Exception {
        // With no argument the table is empty and the document's display name is an empty string.
        start();
        assertEquals(0, SPVFrame.table.getRowCount());
        assertEquals("", SPVFrame.getDocument().getDisplayName());
    }
}
