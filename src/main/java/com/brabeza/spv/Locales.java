package com.brabeza.spv;

import java.util.Locale;

/**
 * Locales whose message bundles need special handling.
 */
public class Locales {
    /** The locale whose bundle is stored in a legacy encoding; none. */
    public static Locale legacyEncodingLocale;
}
