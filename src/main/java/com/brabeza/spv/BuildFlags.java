package com.brabeza.spv;

/**
 * A flow flag of the page setup; nothing sets it.
 */
public class BuildFlags {
    public static int flag = 0;
}
