package com.brabeza.spv;

/**
 * The switch numbers of the date orders DMY, MDY and YMD, by the order's ordinal.
 */
public class FormatLookup {
    public static final int[] indices = {1, 2, 3};
}
