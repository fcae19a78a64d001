/*
 * Names the page-setup preferences, each kept under a "page." key with a default. Every method
 * builds a new Preference for its key and default on each call, so callers read and write through
 * the Preference rather than through fields here. Paper size and margins are in points.
 */
package com.brabeza.spv;

import com.brabeza.Preference;

/** The page settings, kept with the preferences, in points: right and bottom hold the printable width and height. */
public class Settings {
    public static Preference<String> scaleType() {
        return new Preference<String>("page.scaleType", "");
    }

    public static Preference<String> paperName() {
        return new Preference<String>("page.paperName", "");
    }

    public static Preference<Integer> percent() {
        return new Preference<Integer>("page.percent", 100);
    }

    public static Preference<Integer> pagesWide() {
        return new Preference<Integer>("page.pagesWide", 1);
    }

    public static Preference<Integer> pagesTall() {
        return new Preference<Integer>("page.pagesTall", 1);
    }

    /**
     * The orientation is stored as a PageFormat constant and is portrait by default.
     */
    public static Preference<Integer> mode() {
        return new Preference<Integer>("page.mode", java.awt.print.PageFormat.PORTRAIT);
    }

    public static Preference<Integer> paperSizeIndex() {
        return new Preference<Integer>("page.paperSizeIndex", -1);
    }

    public static Preference<Boolean> showHeader() {
        return new Preference<Boolean>("page.showHeader", true);
    }

    public static Preference<Boolean> autoRotate() {
        return new Preference<Boolean>("page.autoRotate", false);
    }

    /**
     * The default paper is 612 by 792 points; margins default to 72 points on the left and top.
     */
    public static Preference<Double> paperWidth() {
        return new Preference<Double>("page.paperWidth", 612.0);
    }

    public static Preference<Double> paperHeight() {
        return new Preference<Double>("page.paperHeight", 792.0);
    }

    public static Preference<Double> marginLeft() {
        return new Preference<Double>("page.marginLeft", 72.0);
    }

    public static Preference<Double> marginTop() {
        return new Preference<Double>("page.marginTop", 72.0);
    }

    /**
     * Defaults to the printable width, 612 − 72 − 72 = 468, so it must follow any change to the
     * paper width or side margins.
     */
    public static Preference<Double> marginRight() {
        return new Preference<Double>("page.marginRight", 468.0);
    }

    /**
     * Defaults to the printable height, 792 − 72 − 72 = 648, and likewise depends on the paper
     * height and the margins.
     */
    public static Preference<Double> marginBottom() {
        return new Preference<Double>("page.marginBottom", 648.0);
    }
}
