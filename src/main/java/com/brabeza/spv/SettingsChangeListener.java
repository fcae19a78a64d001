/*
 * A callback that receives a changed preference and the list of changed preferences.
 */
package com.brabeza.spv;

import java.util.List;

import com.brabeza.Preference;

/**
 * Hears of changed preferences.
 */
public interface SettingsChangeListener {
    void onSettingsChanged(Preference settings, List<Preference> changedSettings);
}
