package com.brabeza.spv;

/**
 * The page setup's texts: the same bundle as Messages.
 */
public class Constants {
    public static String getString(String key) {
        return Messages.getString(key);
    }
}
