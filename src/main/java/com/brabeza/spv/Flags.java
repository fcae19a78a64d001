package com.brabeza.spv;

/**
 * A flow flag of the row actions; nothing sets it.
 */
public class Flags {
    public static boolean debugMode;
}
