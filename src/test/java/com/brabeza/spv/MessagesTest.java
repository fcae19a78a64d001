/*
 * Checks small helpers of the package without opening the window: message lookup, a string search
 * in an array, the Setting holder, the single-colour highlighter and the date pattern table. Each
 * test calls the helpers directly and compares exact results, so a change to bundle text or to a
 * format changes these expectations.
 */
package com.brabeza.spv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import javax.swing.JTextField;
import javax.swing.text.Highlighter;

import org.junit.jupiter.api.Test;

import com.brabeza.DateFormat;

class MessagesTest {
    @Test
    void messagesLookUpTheBundle() {
        // An empty key gives an empty string instead of an exception, and app.title is the one key
        // checked against real bundle text.
        assertEquals("", Messages.getString(""));
        assertEquals("Record viewer", Messages.getString("app.title"));
        assertEquals("", Messages.yesNoText(true));
        assertEquals("", Messages.yesNoText(false));
        // The empty string counts as affirmative and the English word yes does not.
        assertTrue(Messages.isAffirmative(""));
        assertFalse(Messages.isAffirmative("yes"));
        // formatLabel(1, 5) gives the number 5 after a single space.
        assertEquals(" 5", Messages.formatLabel(1, 5));
        assertEquals(3, Messages.history.size());
    }

    @Test
    void indexOfFindsTheFirstEqualString() {
        String[] strings = {"a", "b", "b"};
        // With b at positions 1 and 2 the result is 1, the first match. No match, a null array and
        // a null target each give -1.
        assertEquals(1, Messages.indexOf(strings, "b"));
        assertEquals(-1, Messages.indexOf(strings, "c"));
        assertEquals(-1, Messages.indexOf(null, "a"));
        assertEquals(-1, Messages.indexOf(strings, null));
    }

    @Test
    void settingKeepsAValueOrItems() {
        // A Setting built from a list starts with an empty value. toString joins the name and each
        // item with nothing between them and ends with a newline, giving level12.
        Setting setting = new Setting("level", new ArrayList<>(Arrays.asList("1", "2")));
        assertEquals("level", setting.getName());
        assertEquals("", setting.getValue());
        assertFalse(setting.hasNoItems());
        assertEquals("level12\n", setting.toString());
        // Setting a value drops the items, so getItems returns null. setItems in turn clears the
        // value back to empty.
        setting.setValue("3");
        assertTrue(setting.hasNoItems());
        assertNull(setting.getItems());
        setting.setItems(new ArrayList<>(Arrays.asList("4")));
        assertEquals("", setting.getValue());
        assertEquals(Arrays.asList("4"), setting.getItems());
        // A list of numbers counts as having numbers and also as having no items. A plain string
        // value has no numbers.
        Setting numbers = new Setting("n", new LinkedList<>(Arrays.asList(7)));
        assertTrue(numbers.hasNumbers());
        assertTrue(numbers.hasNoItems());
        assertFalse(new Setting("s", "v").hasNumbers());
    }

    @Test
    void colorHighlighterPaintsLayeredHighlights() throws Exception {
        JTextField field = new JTextField("find me here");
        ColorHighlighter highlighter = new ColorHighlighter(java.awt.Color.YELLOW);
        field.setHighlighter(highlighter);
        // One highlight over offsets 0 to 4 is painted by a ColorHighlightPainter.
        highlighter.addColorHighlight(0, 4);
        Highlighter.Highlight[] highlights = highlighter.getHighlights();
        assertEquals(1, highlights.length);
        assertEquals(4, highlights[0].getEndOffset());
        assertTrue(highlights[0].getPainter() instanceof ColorHighlightPainter);
        // Turning layered painting off throws IllegalArgumentException, and only true is accepted.
        assertThrows(IllegalArgumentException.class, () -> highlighter.setDrawsLayeredHighlights(false));
        highlighter.setDrawsLayeredHighlights(true);
        // A null colour falls back to the shared defaultPainter.
        assertEquals(ColorHighlighter.defaultPainter, new ColorHighlighter(null).painter);
    }

    @Test
    void dateFormatsGiveThePatternByDateOrder() {
        assertEquals("", DateFormats.format(DateFormat.Order.DMY.name()));
        assertEquals("", DateFormats.format(DateFormat.Order.MDY.name()));
        // A FormatEntry returns its first pattern for DMY and its second for MDY, while
        // DateFormats.format gives an empty string for both.
        FormatEntry entry = new FormatEntry("dd.MM.yy", "MM.dd.yy", 1);
        assertEquals("dd.MM.yy", entry.format(DateFormat.Order.DMY.name()));
        assertEquals("MM.dd.yy", entry.format(DateFormat.Order.MDY.name()));
    }
}
