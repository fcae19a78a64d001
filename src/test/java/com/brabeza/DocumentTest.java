/*
 * Checks Document.read on a file that mixes @-prefixed property lines, a @group line and
 * tab-separated records, then checks the parsed week start, date format, group, resources and the
 * field values of the records.
 */
package com.brabeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocumentTest {
    @TempDir
    Path dir;

    @Test
    void readsPropertiesGroupsAndRecords() throws Exception {
        // Fields are tab-separated: date, status, type, level, resource, label, then optional
        // page, marks, comments and a flag; the last two rows stop after the label.
        Path file = Files.writeString(dir.resolve("d.txt"), "@firstDayOfWeek 1\n@dateFormat MDY YYYY_MM_DD /\n"
                + "@group Team=Alice, Bob\n2026-12-01\topen\ttask\t3\tAlice\tFirst\tpage\tm\tc\tfalse\n"
                + "2026-12-02\tdone\tcall\t1\tBob\tSecond\n2026-12-03\tdone\tcall\t1\tAlice\tThird\n");
        Document doc = Document.read(file.toFile());
        assertEquals("d.txt", doc.getDisplayName());
        // "1" maps to Calendar.SUNDAY, whose constant is also 1.
        assertEquals(Calendar.SUNDAY, doc.getFirstDayOfWeek());
        assertEquals(DateFormat.Order.MDY, doc.getFormat().getFormatFirst());
        assertEquals(DocumentFormat.YYYY_MM_DD.getValue(), doc.getFormat().getValue());
        assertEquals("/", doc.getFormat().getDateSeparator());
        assertEquals(List.of("Team"), List.copyOf(doc.getResourceGroups()));
        // Each resource is listed once, even though one of them has two records.
        assertEquals(Arrays.asList("Alice", "Bob"),
                doc.getResources().stream().map(Resource::getDisplayName).toList());

        DataRecord first = doc.getRecords().get(0);
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 1).getTime(), first.get(DataRecord.DATE));
        assertEquals(3, first.get(DataRecord.LEVEL));
        assertEquals("page", first.get(DataRecord.PAGE));
        assertEquals("First", first.get(DataRecord.LABEL));
        assertEquals("m", first.get(DataRecord.MARKS));
        assertEquals("c", first.get(DataRecord.COMMENTS));
        // The trailing false makes the record not removable; a row without the flag is removable.
        assertFalse(first.isRemovable());
        DataRecord second = doc.getRecords().get(1);
        assertTrue(second.isRemovable());
        // Indices count records from zero in file order, skipping property lines.
        assertEquals(1, second.getIndex());
        // Missing comments read as an empty string.
        assertEquals("", second.get(DataRecord.COMMENTS));
    }
}
