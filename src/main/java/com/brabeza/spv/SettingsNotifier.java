/*
 * Keeps a single shared list of listeners and calls each one, in the order added, whenever changed
 * is given a preference.
 */
package com.brabeza.spv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.brabeza.Preference;

/**
 * Tells its listeners when a stored preference changes.
 */
public class SettingsNotifier {
    private static final SettingsNotifier instance = new SettingsNotifier();

    private final List<SettingsChangeListener> listeners = new ArrayList<SettingsChangeListener>();

    public static SettingsNotifier getInstance() {
        return instance;
    }

    public void addListener(SettingsChangeListener listener) {
        listeners.add(listener);
    }

    void changed(Preference preference) {
        // Loops over a copy, so a listener added during a call does not break the loop; that
        // listener first hears the next change.
        for (SettingsChangeListener listener : new ArrayList<SettingsChangeListener>(listeners)) {
            // The changed list always holds just the one preference.
            listener.onSettingsChanged(preference, Collections.singletonList(preference));
        }
    }
}
