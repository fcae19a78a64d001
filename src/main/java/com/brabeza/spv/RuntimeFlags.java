package com.brabeza.spv;

/**
 * A flow flag of the code; nothing sets it.
 */
public class RuntimeFlags {
    public static boolean debug = false;
}
