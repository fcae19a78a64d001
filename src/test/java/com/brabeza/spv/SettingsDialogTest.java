/*
 * Opens the preferences dialog from the last menu item and walks its pages. It checks a stored
 * size shown on open, a password field that a check box adds and removes, and date format choices
 * rebuilt when the order or separator changes. Further tests check that closing the window gives
 * the same result as the default button. They also check that the preference store writes to a
 * properties file and notifies listeners on each set and reset, and the date format table.
 */
package com.brabeza.spv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

import com.brabeza.Preference;

/**
 * Needed for the cast to a JComboBox of Object and for the raw Preference list.
 */
@SuppressWarnings("unchecked")
class SettingsDialogTest {
    @Test
    void menuOpensTheDialogWithItsPagesAndStoredValues() throws Exception {
        // Stored before start so the dialog shows 42 when it opens.
        PreferenceStore.sizePercent().setInt(42);
        StartTest.start();
        JDialog dialog = Dialogs.open(() -> SPVFrame.menu.getItem(SPVFrame.menu.getItemCount() - 1).doClick());
        assertEquals("42", Dialogs.find(dialog, NumericField.class).getText());
        JList<?> pages = Dialogs.find(dialog, JList.class);
        assertEquals(0, pages.getSelectedIndex());

        EventQueue.invokeAndWait(() -> pages.setSelectedIndex(3));
        // Page 3 holds no password field until the check box is ticked, and a second click takes
        // it out of the dialog again.
        assertNull(Dialogs.find(dialog, JPasswordField.class));
        JCheckBox show = Dialogs.find(dialog, JCheckBox.class);
        EventQueue.invokeAndWait(show::doClick);
        assertTrue(Dialogs.find(dialog, JPasswordField.class).isShowing());
        EventQueue.invokeAndWait(show::doClick);
        assertNull(Dialogs.find(dialog, JPasswordField.class));

        EventQueue.invokeAndWait(() -> pages.setSelectedIndex(2));
        JComboBox<?> separators = Dialogs.find(dialog, JComboBox.class);
        assertEquals(".", separators.getSelectedItem());
        // The format box is found inside the eighth component of the separator box's grandparent.
        JComboBox<?> formats = Dialogs.find((Container) separators.getParent().getParent().getComponent(7), JComboBox.class);
        for (Runnable change : new Runnable[] {() -> Dialogs.find(dialog, JRadioButton.class).doClick(),
                () -> separators.setSelectedItem("/")}) {
            // A stale item is added before each change. The count returning to 20 shows the list
            // is rebuilt, not extended.
            EventQueue.invokeAndWait(() -> ((JComboBox<Object>) formats).addItem("stale"));
            EventQueue.invokeAndWait(change);
            assertEquals(20, formats.getItemCount());
        }

        // The default button hides the dialog and sets result 2, the same value a closed window
        // gives.
        EventQueue.invokeAndWait(dialog.getRootPane().getDefaultButton()::doClick);
        assertFalse(dialog.isVisible());
        assertEquals(2, SettingsDialog.result);
    }

    @Test
    void closingTheWindowActsAsCancelSoTheDialogOpensAgain() throws Exception {
        StartTest.start();
        Runnable preferences = () -> SPVFrame.menu.getItem(SPVFrame.menu.getItemCount() - 1).doClick();
        JDialog dialog = Dialogs.open(preferences);
        // Closing the window hides it with result 2, and the menu can still open it again. The
        // second dialog is closed with the default button so it does not stay open.
        EventQueue.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        assertFalse(dialog.isVisible());
        assertEquals(2, SettingsDialog.result);
        JDialog again = Dialogs.open(preferences);
        assertTrue(again.isShowing());
        EventQueue.invokeAndWait(again.getRootPane().getDefaultButton()::doClick);
    }

    @Test
    void storeKeepsValuesResetsToDefaultsAndTellsTheListeners() throws Exception {
        List<Preference> heard = new ArrayList<Preference>();
        // The listener receives each changed preference, once per set and once per reset.
        SettingsNotifier.getInstance().addListener((settings, changed) -> heard.add(settings));
        Preference<Integer> count = PreferenceStore.countValue();
        assertEquals(0, count.getInt());
        count.setInt(7);
        assertEquals(7, PreferenceStore.countValue().getInt());
        assertTrue(count.isSet());
        Path file = Path.of(AppEnvironment.getConfigDirectory(), "preferences.properties");
        // Setting a value writes it at once to preferences.properties in the config directory, and
        // resetting removes the key.
        assertTrue(Files.readString(file).contains("countValue=7"));
        PreferenceStore.locked().setBoolean(true);
        assertTrue(PreferenceStore.locked().getBoolean());
        PreferenceStore.locked().resetBoolean();
        count.resetInt();
        assertFalse(count.isSet());
        assertEquals(0, count.getInt());
        assertFalse(PreferenceStore.locked().getBoolean());
        assertFalse(Files.readString(file).contains("countValue"));
        // There are four calls: set count, set locked, reset locked and reset count, so the last
        // one is countValue.
        assertEquals(4, heard.size());
        assertEquals("countValue", heard.get(3).getName());
    }

    @Test
    void dateFormatsOfferTheTableAndFindTheStoredOne() {
        // Each order offers 20 formats, and the label for MDY is entry 1 of its list.
        assertEquals(20, DateFormats.buildList(new Date(), "DMY").size());
        assertEquals(DateFormats.buildList(new Date(), "MDY").get(1), DateFormats.labelFor("MDY"));
        // Storing the pattern at index 0 makes currentIndex 0. After a reset getDateFormat falls
        // back to dd.MM.yyyy, while currentIndex reports -1.
        PreferenceStore.dateFormat().setString(DateFormats.formatAt(0, PreferenceStore.dateOrder().getString()));
        assertEquals(0, DateFormats.currentIndex());
        PreferenceStore.dateFormat().resetString();
        assertEquals("dd.MM.yyyy", DateFormats.getDateFormat().toPattern());
        assertEquals(-1, DateFormats.currentIndex());
    }
}
