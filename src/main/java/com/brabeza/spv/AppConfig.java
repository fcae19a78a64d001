package com.brabeza.spv;

/**
 * Reads a stored value by name.
 */
public class AppConfig {
    /**
     * @return the stored value, or "" where there is none.
     */
    public static String getValue(String key) {
        String value = PreferenceStore.getInstance().get(key);
        return value == null ? "" : value;
    }
}
