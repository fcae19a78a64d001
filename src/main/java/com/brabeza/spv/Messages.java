/*
 * Looks up localized texts in one resource bundle and builds labels and yes/no answers from them.
 * getString loads the bundle on every call, re-reads values for a locale that needs a legacy
 * encoding, and ends the program with an error dialog when a key or the bundle is missing. Shared
 * static state lives here as well: a history list seeded with three entries, the OS name read from
 * a system property at class load, and a mode flag that changes how indexOf works.
 */
package com.brabeza.spv;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Messages {

    public static Vector<String> history = new Vector();
    public static final String osName;
    public static int mode;

    static {
        history.add("");
        history.add("");
        history.add("");
        osName = System.getProperties().getProperty(decode(xorChars("")));
    }

    public static String yesNoText(Boolean b) {
        return (b.booleanValue()) ? getString(strings [0]) : getString(strings [7]);
    }

    /**
     * Accepts a match, ignoring case, with either the localized yes text or a fixed string that is
     * not looked up in the bundle.
     */
    public static boolean isAffirmative(String s) {
        String sLower = s.toLowerCase();
        return sLower.equals(getString(strings [0]).toLowerCase()) || sLower.equals(strings [1] .toLowerCase()) ;
    }

    public static String getString(String key) {
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(strings [6]);
            String val = bundle.getString( key );
            if ( null == val ) return "";
            Locale bundleLocale = bundle.getLocale();
            // For this locale the value's bytes in the platform default charset are reinterpreted
            // in the charset named by strings[4]. If that charset is unsupported, the error is
            // logged and the value is returned unchanged.
            if ( bundleLocale.equals( Locales.legacyEncodingLocale ) ) {
                try {
                    val = new String( val.getBytes(), strings [4]);
                } catch ( UnsupportedEncodingException e ) {
                    Log.error( strings [3] + bundleLocale.getLanguage());
                }
            }
            return val;
        } catch ( MissingResourceException e ) {
            JOptionPane.showMessageDialog( null, strings [5] + e.getMessage(), strings [2], JOptionPane.ERROR_MESSAGE );
            // Ends the JVM after the user dismisses the dialog; the return after it only satisfies
            // the compiler.
            System.exit( 0 );
            return "";
        }
    }

    public static int indexOf(String[] strings, String s) {
        int v = -1;
        if (null != strings && null != s) {
            int i=0;
            while(i<strings.length) {
                boolean eq = strings[i].equals(s);
                // When mode is nonzero, only the first element is compared, and the result is 1 or
                // 0 rather than an index. Example: for {"a","b"} and "b", mode 0 returns 1 and
                // mode 1 returns 0. A null array or null s gives -1.
                if(mode!=0) {
                    return eq ? 1 : 0;
                }
                if(eq){v = i;break;}
                i+=1;
            }
        }
        return v;
    }

    /**
     * The parameter mode shadows the static field. Values 1, 2 and 3 each pick their own label and
     * any other value picks a default; for example, mode 2 with i 7 gives that label, a space and
     * 7.
     */
    public static String formatLabel(int mode, int i) {
        String label = "";
        switch(mode) {
            case 1:
            label = getString(strings [9]);
            break;
            case 2:
            label = getString(strings [8]);
            break;
            case 3:
            label = getString(strings [11]);
            break;
            default:
            label = getString(strings [10]);
            
        }
        return (label + " " + Integer.toString(i));
    }
    
    private static final String[] strings;
    static {
        String[] chars = new String[] {"", "", "", "", "", "", "", "", "", "", "", ""};
        for(int i = 0; i<chars.length;) {
            chars[i] = decode(xorChars(chars[i]));
            i+=1;
        }
        strings = chars;
    }
    private static char[] xorChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length < 2) {
            for (int i = 0; i < cs.length; i++) {
                cs[i] = (char) (cs[i] ^ 107);
            }
        }
        return cs;
    }
    // XOR-decodes an obfuscated literal with a five-value key
    private static String decode(char[] cs) {
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= (char) ((i % 5 != 0) ? ((i % 5 != 1) ? ((i % 5 != 2) ? ((i % 5 != 3) ? 107 : 122) : 117) : 8) : 48);
        }
        return new String(cs).intern();
    }

    /** The separators a date can be written with. */
    public static Vector<String> dateSeparators = new Vector<String>(java.util.Arrays.asList(".", "/", "-"));
}
