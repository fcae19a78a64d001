/*
 * Pairs a preference name with a typed default and reads or writes the value through the shared
 * PreferenceStore on every call, so nothing is cached here. getValue turns the stored text back
 * into the default's type, and the typed getters and setters cast through T.
 */
package com.brabeza;

import com.brabeza.spv.PreferenceStore;

/**
 * One stored preference or page setting: its name and default; the value lives in the preference store.
 */
@SuppressWarnings("unchecked")
public class Preference<T> {
    private final String name;
    private final T defaultValue;

    public Preference(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    /**
     * Converts by the default's class: with default 5 and stored text "12" the result is Integer
     * 12, and text that does not parse throws NumberFormatException. A Boolean default gives true
     * only for "true" in any case, and any other default returns the raw text.
     */
    @SuppressWarnings("unchecked")
    public T getValue() {
        String value = PreferenceStore.getInstance().get(name);
        if (value == null) {
            return defaultValue;
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(value);
        } else if (defaultValue instanceof Double) {
            return (T) Double.valueOf(value);
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(value);
        }
        return (T) value;
    }

    /**
     * String.valueOf writes a null value as the text "null", not as an absent value; reset is what
     * clears the entry.
     */
    public void setValue(T value) {
        PreferenceStore.getInstance().put(this, String.valueOf(value));
    }

    public void reset() {
        PreferenceStore.getInstance().put(this, null);
    }

    public boolean isSet() {
        return PreferenceStore.getInstance().get(name) != null;
    }

    public String getDefaultString() {
        return String.valueOf(defaultValue);
    }

    public String getString() {
        return (String) getValue();
    }

    public void setString(String value) { setValue((T) value); }

    public void resetString() { reset(); }

    public int getInt() { return (Integer) getValue(); }

    public void setInt(int value) { setValue((T) Integer.valueOf(value)); }

    public void resetInt() { reset(); }

    public boolean getBoolean() { return (Boolean) getValue(); }

    public void setBoolean(boolean value) { setValue((T) Boolean.valueOf(value)); }

    public void resetBoolean() { reset(); }
}
