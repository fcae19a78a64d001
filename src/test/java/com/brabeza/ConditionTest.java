/*
 * Tests condition lists the way the table's filter runs them: each list is turned into the
 * document's text and matched against a record that carries only a date or a resource. The tests
 * cover absolute ranges, day counts relative to today, the six presets, resource groups read from
 * a file, and the calendar helpers that truncate dates and name quarters.
 */
package com.brabeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.spv.CalendarUtil;

class ConditionTest {
    @TempDir
    Path dir;

    /** A record dated the given days from now. */
    static DataRecord day(int days) {
        DataRecord rec = new DataRecord(0, true);
        // The long literal makes the product long, so 1000 days (86,400,000,000 ms) does not
        // overflow int; the time of day stays the current one.
        rec.set(DataRecord.DATE, new Date(System.currentTimeMillis() + days * 86400000L));
        return rec;
    }

    static Date date(int year, int month, int day, int hour) {
        // GregorianCalendar counts months from zero, hence month - 1; minutes and seconds are
        // zero.
        return new GregorianCalendar(year, month - 1, day, hour, 0).getTime();
    }

    static DataRecord on(Date date) {
        DataRecord rec = new DataRecord(0, true);
        rec.set(DataRecord.DATE, date);
        return rec;
    }

    /** The records a condition list passes, as the table's filter reads it: through the document's text. */
    static boolean passes(LinkedList<Condition> list, DataRecord rec) {
        return Condition.matches(new Document().describe(list), rec);
    }

    @Test
    void absoluteRangesIncludeTheirEnds() {
        Date start = date(2026, 12, 1, 0);
        Date end = date(2026, 12, 7, 0);
        // Both forms must keep the first and last instants and reject an hour before the start.
        for (LinkedList<Condition> inside : List.of(Condition.between(start, end), Condition.range(start, end, true))) {
            assertTrue(passes(inside, on(start)));
            assertTrue(passes(inside, on(end)));
            assertFalse(passes(inside, on(date(2026, 11, 30, 23))));
        }
        // notBetween rejects the end instant itself.
        assertFalse(passes(Condition.notBetween(start, end), on(end)));
        // With false, the end no longer cuts at its midnight: a record one hour past it still
        // passes.
        assertTrue(passes(Condition.range(start, end, false), on(date(2026, 12, 7, 1))));
        // span has no upper bound: a record months later passes, while a record before the start
        // does not.
        assertTrue(passes(Condition.span(start, end), on(date(2027, 5, 1, 0))));
        assertFalse(passes(Condition.span(start, end), on(date(2026, 11, 30, 0))));
        // on covers the whole calendar day of its date, whatever the hour: the last hour and
        // midnight of that day pass, and the next midnight fails.
        assertTrue(passes(Condition.on(date(2026, 12, 1, 15)), on(date(2026, 12, 1, 23))));
        assertTrue(passes(Condition.on(date(2026, 12, 1, 15)), on(start)));
        assertFalse(passes(Condition.on(date(2026, 12, 1, 15)), on(date(2026, 12, 2, 0))));
    }

    @Test
    void relativeRangesCountDaysFromToday() {
        Date now = new Date();
        Date in3 = (Date) day(3).get(DataRecord.DATE);
        // With 2, the range runs from today through the third day: day 3 passes and day 4 fails.
        assertTrue(passes(Condition.relativeRange(2, now, in3), day(0)));
        assertTrue(passes(Condition.relativeRange(2, now, in3), day(3)));
        assertFalse(passes(Condition.relativeRange(2, now, in3), day(4)));
        // With 3, the same dates behave differently: the day before today passes and the day after
        // it fails.
        assertFalse(passes(Condition.relativeRange(3, now, in3), day(1)));
        assertTrue(passes(Condition.relativeRange(3, now, in3), day(-1)));
        // relativeSpan starts at its first date and has no upper bound: day 400 passes and day 2
        // fails.
        assertTrue(passes(Condition.relativeSpan(in3, now), day(400)));
        assertFalse(passes(Condition.relativeSpan(in3, now), day(2)));
    }

    @Test
    void presetsAreDayWindowsAroundToday() {
        // Each pair gives the first and last day offsets its preset must pass; for example, {-6,
        // 0} is the seven days ending today.
        int[][] windows = {{-6, 0}, {-29, 0}, {0, 6}, {0, 29}, {-1000, -1}, {1, 1000}};
        LinkedList<?>[] presets = {Condition.firstPreset(), Condition.secondPreset(), Condition.thirdPreset(),
                Condition.fourthPreset(), Condition.fifthPreset(), Condition.sixthPreset()};
        for (int i = 0; i < presets.length; i++) {
            @SuppressWarnings("unchecked")
            LinkedList<Condition> preset = (LinkedList<Condition>) presets[i];
            assertTrue(passes(preset, day(windows[i][0])), "preset " + i);
            assertTrue(passes(preset, day(windows[i][1])), "preset " + i);
            // One day outside each window must fail, except for index 4, which still passes the
            // day before -1000, and index 5, which still passes the day after 1000.
            assertEquals(i == 4, passes(preset, day(windows[i][0] - 1)), "preset " + i);
            assertEquals(i == 5, passes(preset, day(windows[i][1] + 1)), "preset " + i);
        }
    }

    @Test
    void aGroupStandsForItsResources() throws Exception {
        // The group line makes Team stand for the two resources listed after it.
        Path file = Files.writeString(dir.resolve("group.txt"), "@group Team=Alice, Bob\n");
        Document doc = Document.read(file.toFile());
        DataRecord rec = new DataRecord(0, true);
        for (String name : new String[] {"Alice", "Bob", "Carol"}) {
            rec.set(DataRecord.RESOURCE, name);
            // With true, the name is taken as a group, so both members pass and the third resource
            // fails.
            assertEquals(!name.equals("Carol"), passes(Condition.forResource("Team", true, doc), rec));
            // With false, only the exact resource name passes.
            assertEquals(name.equals("Bob"), passes(Condition.forResource("Bob", false, doc), rec));
        }
        assertTrue(Condition.matches("", rec));
    }

    @Test
    void calendarTruncatesToDayOrMonthAndNamesQuarters() {
        GregorianCalendar c = new GregorianCalendar(2026, Calendar.MAY, 17, 13, 45, 30);
        // false truncates to the start of the day; true then goes on to the first of the month.
        CalendarUtil.truncate(c, false);
        assertEquals(new GregorianCalendar(2026, Calendar.MAY, 17).getTime(), c.getTime());
        CalendarUtil.truncate(c, true);
        assertEquals(new GregorianCalendar(2026, Calendar.MAY, 1).getTime(), c.getTime());
        // quarterOf takes a zero-based Calendar month and returns a quarter from 1 to 4.
        assertEquals(1, CalendarUtil.quarterOf(Calendar.JANUARY));
        assertEquals(1, CalendarUtil.quarterOf(Calendar.MARCH));
        assertEquals(2, CalendarUtil.quarterOf(Calendar.APRIL));
        assertEquals(4, CalendarUtil.quarterOf(Calendar.DECEMBER));
    }
}
