/*
 * Builds, once when the class loads, a table of date patterns keyed by DocumentFormat number. Each
 * pattern is assembled from pieces passed through xorChars and then decodeString, and in the
 * numeric forms the pieces are joined by a separator read from the settings. Static fields
 * initialize in textual order, so separator must come before the patterns that use it, and the
 * patterns before the static block that files them. Dates are written or read either in the stored
 * date format from PreferenceStore, made afresh on each call, or in a table entry looked up by
 * format number and date order.
 */
package com.brabeza.spv;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import com.brabeza.DocumentFormat;

/**
 * The date formats the program writes and reads dates in: the stored date format, and the table of formats by document format.
 */
public class DateFormats {
	/**
	 * Maps a format number to its entry. The static block files one entry for each of the twenty
	 * DocumentFormat constants, keyed by its ordinal, so lookups for 0 up to values().length - 1
	 * find an entry.
	 */
	private static HashMap<Integer, FormatEntry> formats = new HashMap<Integer, FormatEntry>();
	/**
	 * Read once while the class loads, before any pattern below; a separator stored later does not
	 * reach the patterns already built.
	 */
	private static String separator = AppConfig.getValue(decodeString(xorChars(""))); //$NON-NLS-1$
	
	// day-month-year hour:minute
	public static final int formatIdDdMmYyHhMm = DocumentFormat.DD_MM_YY_HH_MM.getValue();
	/**
	 * Three pieces joined by the separator, main and alternate alike, as in the other numeric
	 * day-month-year forms and YyyyMmDd.
	 */
	public static String patternDdMmYyHhMm = 
		decodeString(xorChars("")) +
		DateFormats.separator + 
		decodeString(xorChars("")) +
		DateFormats.separator + 
		decodeString(xorChars(""));
	// alternative day-month-year hour:minute
	public static String alternatePatternDdMmYyHhMm = 
		decodeString(xorChars("")) +
		DateFormats.separator + 
		decodeString(xorChars("")) +
		DateFormats.separator + 
		decodeString(xorChars(""));
	
	// day-month-year
	public static final int formatIdDdMmYy = DocumentFormat.DD_MM_YY.getValue();
	public static String patternDdMmYy = 
		decodeString(xorChars("")) +
		DateFormats.separator + 
		decodeString(xorChars("")) +
		DateFormats.separator + 
		decodeString(xorChars("")); 
	// alternative day-month-year
	public static String alternatePatternDdMmYy = 
		decodeString(xorChars("")) +
		DateFormats.separator + 
		decodeString(xorChars("")) +
		DateFormats.separator + 
		decodeString(xorChars("")); 
	
	// day, full month, year hour:minute
	public static final int formatIdDdMmmmmYyyyyHhMm = DocumentFormat.DD_MMMMM_YYYY_HH_MM.getValue();
	/**
	 * One piece with no separator, unlike the numeric forms that join their pieces with it.
	 */
	public static String patternDdMmmmmYyyyyHhMm = 
		decodeString(xorChars("")); //$NON-NLS-1$   
	public static String alternatePatternDdMmmmmYyyyyHhMm = 
		decodeString(xorChars("")); //$NON-NLS-1$   

	// day, full month, year
	public static final int formatIdDdMmmmmYyyyy = DocumentFormat.DD_MMMMM_YYYY.getValue();
	public static String patternDdMmmmmYyyy = 
		decodeString(xorChars("")); //$NON-NLS-1$        
	public static String alternatePatternDdMmmmmYyyy = 
		decodeString(xorChars("")); //$NON-NLS-1$    

	// day-month hour:minute
	public static final int formatIdDdMmmHhMm = DocumentFormat.DD_MMM_HH_MM.getValue();
	public static String patternDdMmmHhMm = 
		decodeString(xorChars("")); //$NON-NLS-1$   
	public static String alternatePatternDdMmmHhMm = 
		decodeString(xorChars("")); //$NON-NLS-1$   

	// day-month-year
	public static final int formatIdDdMmmYy = DocumentFormat.DD_MMM_YY.getValue();
	public static String patternDdMmmYy = 
		decodeString(xorChars("")); //$NON-NLS-1$    
	public static String alternatePatternDdMmmYy = 
		decodeString(xorChars("")); //$NON-NLS-1$    

	// day, full month
	public static final int formatIdDdMmmmm = DocumentFormat.DD_MMMMM.getValue();
	public static String patternDdMmmmm = 
		decodeString(xorChars("")); //$NON-NLS-1$    
	public static String alternatePatternDdMmmmm = 
		decodeString(xorChars("")); //$NON-NLS-1$    

	// day-month
	public static final int formatIdDdMmm = DocumentFormat.DD_MMM.getValue();
	public static String patternDdMmm = 
		decodeString(xorChars("")); //$NON-NLS-1$    
	public static String alternatePatternDdMmm = 
		decodeString(xorChars("")); //$NON-NLS-1$    

	
	// week-day, day-month-year hour:minute
	public static final int formatIdEeeDdMmYyHhMm = DocumentFormat.EEE_DD_MM_YY_HH_MM.getValue();
	public static String patternEeeDdMmYyHhMm = 
		decodeString(xorChars("")) +   //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars("")) + //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars("")); //$NON-NLS-1$
	public static String alternatePatternEeeDdMmYyHhMm = 
		decodeString(xorChars("")) +   //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars("")) + //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars("")); //$NON-NLS-1$
	
	// week-day, day-month-year
	public static final int formatIdEeeDdMmYy = DocumentFormat.EEE_DD_MM_YY.getValue();
	public static String patternEeeDdMmYy = 
		decodeString(xorChars("")) +   //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars("")) + //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars("")); //$NON-NLS-1$
	public static String alternatePatternEeeDdMmYy = 
		decodeString(xorChars("")) +   //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars("")) + //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars("")); //$NON-NLS-1$
	
	// week-day, day-month-year
	public static final int formatIdEeeDdMmmYy = DocumentFormat.EEE_DD_MMM_YY.getValue();
	public static String patternEeeDdMmmYy = 
		decodeString(xorChars("")); //$NON-NLS-1$
	public static String alternatePatternEeeDdMmmYy = 
		decodeString(xorChars(""));	 //$NON-NLS-1$
	

	// week-day hour:minute
	public static final int formatIdEeeHhMm = DocumentFormat.EEE_HH_MM.getValue();
	public static String patternEeeHhMm = 
		decodeString(xorChars("")); //$NON-NLS-1$    
	
	// day-month
	public static final int formatIdDdMm = DocumentFormat.DD_MM.getValue();
	/**
	 * Two pieces with one separator between them, as in the EeeDdMm forms.
	 */
	public static String patternDdMm = 
		decodeString(xorChars("")) + //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars(""));		 //$NON-NLS-1$ 
	public static String alternatePatternDdMm = 
		decodeString(xorChars("")) + //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars(""));	 //$NON-NLS-1$
	// day
	public static final int formatIdDd = DocumentFormat.DD.getValue();
	public static String patternDd = 
		decodeString(xorChars("")); //$NON-NLS-1$    
	// hour:minute
	public static final int formatIdHhMm = DocumentFormat.HH_MM.getValue();
	public static String patternHhMm = 
		decodeString(xorChars("")); //$NON-NLS-1$    
	// week-day, day month
	public static final int formatIdEeeDdMmm = DocumentFormat.EEE_DD_MMM.getValue();
	public static String patternEeeDdMmm = 
		decodeString(xorChars("")); //$NON-NLS-1$    
	public static String alternatePatternEeeDdMmm = 
		decodeString(xorChars("")); //$NON-NLS-1$    
	
	// week-day, day-month
	public static final int formatIdEeeDdMm = DocumentFormat.EEE_DD_MM.getValue();
	public static String patternEeeDdMm = 
		decodeString(xorChars("")) +  //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars(""));	 //$NON-NLS-1$ 
	public static String alternatePatternEeeDdMm = 
		decodeString(xorChars("")) +  //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars(""));	 //$NON-NLS-1$
	
	// week-day, day
	public static final int formatIdEeeDd = DocumentFormat.EEE_DD.getValue();
	public static String patternEeeDd = 
		decodeString(xorChars("")); //$NON-NLS-1$

	// day-month-year
	public static final int formatIdDdMmYyyy = DocumentFormat.DD_MM_YYYY.getValue();
	public static String patternDdMmYyyy = 
		decodeString(xorChars("")) +	 //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars("")) + //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars(""));	 //$NON-NLS-1$
	public static String alternatePatternDdMmYyyy = 
		decodeString(xorChars("")) +	 //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars(""))  + //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars("")); //$NON-NLS-1$	
	
	// year-month-day
	public static final int formatIdYyyyMmDd = DocumentFormat.YYYY_MM_DD.getValue();
	/**
	 * No alternate is declared; its entry uses this pattern twice.
	 */
	public static String patternYyyyMmDd = 
		decodeString(xorChars("")) +	 //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars("")) + //$NON-NLS-1$
		DateFormats.separator + 
		decodeString(xorChars(""));	 //$NON-NLS-1$
	
	
	static {
		// Each entry gets the main pattern, the alternate and its own format number; the order of
		// the puts does not matter, since every key differs.
		formats.put(formatIdDdMmYyHhMm, 	new FormatEntry(patternDdMmYyHhMm, alternatePatternDdMmYyHhMm, formatIdDdMmYyHhMm));
		formats.put(formatIdDdMmYy,			new FormatEntry(patternDdMmYy, alternatePatternDdMmYy, formatIdDdMmYy));
		formats.put(formatIdDdMmmmmYyyyyHhMm,		new FormatEntry(patternDdMmmmmYyyyyHhMm, alternatePatternDdMmmmmYyyyyHhMm, formatIdDdMmmmmYyyyyHhMm));
		formats.put(formatIdDdMmmmmYyyyy,			new FormatEntry(patternDdMmmmmYyyy, alternatePatternDdMmmmmYyyy, formatIdDdMmmmmYyyyy));
		formats.put(formatIdDdMmmHhMm,				new FormatEntry(patternDdMmmHhMm, alternatePatternDdMmmHhMm, formatIdDdMmmHhMm));
		formats.put(formatIdDdMmmYy,				new FormatEntry(patternDdMmmYy, alternatePatternDdMmmYy, formatIdDdMmmYy));
		formats.put(formatIdDdMmmmm,				new FormatEntry(patternDdMmmmm, alternatePatternDdMmmmm, formatIdDdMmmmm));
		formats.put(formatIdDdMmm,					new FormatEntry(patternDdMmm, alternatePatternDdMmm, formatIdDdMmm));
		
		formats.put(formatIdEeeDdMmYyHhMm,			new FormatEntry(patternEeeDdMmYyHhMm, alternatePatternEeeDdMmYyHhMm, formatIdEeeDdMmYyHhMm));
		formats.put(formatIdEeeDdMmYy,				new FormatEntry(patternEeeDdMmYy, alternatePatternEeeDdMmYy, formatIdEeeDdMmYy));
		formats.put(formatIdEeeDdMmmYy,				new FormatEntry(patternEeeDdMmmYy, alternatePatternEeeDdMmmYy, formatIdEeeDdMmmYy));
		// Entries with no alternate pattern pass the main pattern twice, here and for Dd, HhMm,
		// EeeDd and YyyyMmDd.
		formats.put(formatIdEeeHhMm,				new FormatEntry(patternEeeHhMm, patternEeeHhMm, formatIdEeeHhMm));
		
		
		formats.put(formatIdDdMm, 				new FormatEntry(patternDdMm, alternatePatternDdMm, formatIdDdMm));
		formats.put(formatIdDd, 					new FormatEntry(patternDd, patternDd, formatIdDd));
		formats.put(formatIdHhMm,					new FormatEntry(patternHhMm, patternHhMm, formatIdHhMm));
		formats.put(formatIdEeeDdMmm, 			new FormatEntry(patternEeeDdMmm, alternatePatternEeeDdMmm, formatIdEeeDdMmm));
		formats.put(formatIdEeeDdMm, 			new FormatEntry(patternEeeDdMm, alternatePatternEeeDdMm, formatIdEeeDdMm));
		formats.put(formatIdEeeDd, 				new FormatEntry(patternEeeDd, patternEeeDd, formatIdEeeDd));
		formats.put(formatIdDdMmYyyy, 			new FormatEntry(patternDdMmYyyy, alternatePatternDdMmYyyy, formatIdDdMmYyyy));
		// A DocumentFormat constant added without a put here makes formatAt, currentIndex and
		// buildList hit a null entry and throw NullPointerException.
		formats.put(formatIdYyyyMmDd, 			new FormatEntry(patternYyyyMmDd, patternYyyyMmDd, formatIdYyyyMmDd));
	}
	
	/**
	 * Looks up the entry of defaultFormatId and passes the argument to its format; callers pass a
	 * date order, as labelFor does.
	 */
	static String format(String pattern) {
		// defaultFormatId is declared below the static block but is not a constant expression, so
		// it is set during class loading after the table; by the time any call runs, it holds
		// formatIdDdMmYy.
		FormatEntry formatEntry = formats.get(defaultFormatId);
		return formatEntry.format(pattern);
	}
	/* default date format without time */
	private static final int defaultFormatId = formatIdDdMmYy;

	/**
	 * Makes a new SimpleDateFormat on each call, so a changed stored format applies at once and
	 * callers never share one instance; a pattern SimpleDateFormat rejects throws
	 * IllegalArgumentException.
	 */
	public static SimpleDateFormat getDateFormat() {
		return new SimpleDateFormat(PreferenceStore.dateFormat().getString());
	}

	/**
	 * Writes the date in the stored format with the default locale.
	 */
	public static String format(Date date) {
		return getDateFormat().format(date);
	}

	/**
	 * Uses the same stored pattern with the locale from a language tag, such as "de-DE", which
	 * changes the month and week-day names.
	 */
	public static SimpleDateFormat forLocale(String locale) {
		return new SimpleDateFormat(PreferenceStore.dateFormat().getString(), Locale.forLanguageTag(locale));
	}

	/**
	 * @return the pattern of the table's format with that number, for the date order.
	 */
	public static String formatAt(int index, String order) {
		// Throws NullPointerException for a number with no entry, such as -1 or 20.
		return formats.get(index).format(order);
	}

	/**
	 * @return the number of the table's format that is the stored date format, or -1.
	 */
	public static int currentIndex() {
		// Tries every format number in order and stops at the first match; both preferences are
		// read again on each pass.
		for (int index = 0; index < DocumentFormat.values().length; index++) {
			// This is an exact text comparison, so a stored format that differs from a table
			// pattern in any character, separator included, matches nothing.
			if (formatAt(index, PreferenceStore.dateOrder().getString()).equals(PreferenceStore.dateFormat().getString())) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * @return today written in the table's default format for the date order.
	 */
	public static String labelFor(String order) {
		// Uses the default entry through format(String), so the label always follows
		// formatIdDdMmYy whatever the stored format is; the new Date is the moment of the call.
		return new SimpleDateFormat(format(order)).format(new Date());
	}

	/**
	 * @return the date written in each of the table's formats for the date order, by format number.
	 */
	public static Vector<String> buildList(Date date, String order) {
		// Position i holds the date in format number i, so the list lines up with DocumentFormat
		// ordinals and with currentIndex.
		Vector<String> list = new Vector<String>();
		for (int index = 0; index < DocumentFormat.values().length; index++) {
			// Uses the default locale here, unlike forLocale.
			list.add(new SimpleDateFormat(formatAt(index, order)).format(date));
		}
		return list;
	}

	/**
	 * First decoding step: flips the bits of a single-character string.
	 * @param string encoded string
	 * @return characters for {@link #decodeString(char[])}
	 */
	private static char[] xorChars(String string) {
        // toCharArray gives a new array, so the caller's string is left as it is.
        char[] c = string.toCharArray();
        // The length test means only strings of zero or one character change; for a longer string
        // the loop does not run and its characters come back unchanged.
        for (int i = 0; i < c.length && 2 > c.length; i++) {
        	c[i] ^= 0x79;
        }

        return c;
	}
	
	/**
	 * Decodes characters by XOR-ing each one with a rotating key.
	 * @param string encoded characters
	 * @return decoded string
	 */
	private static String decodeString(char[] string) {
        // Works on the passed array in place, so after the call that array holds the result
        // characters too.
        for (int i = 0; i < string.length; i++) {
        	int key;
        	// The key repeats every five positions: position 7 gives 7 % 5 = 2 and so key 123, and
        	// position 10 gives 0 and key 37.
        	switch (i % 5) {
        		case 0:
        			key = 37;
        			break;
        		case 1:
        			key = 97;
        			break;
        		case 2:
        			key = 123;
        			break;
        		case 3:
        			key = 61;
        			break;
        		default:
        			key = 121;
        			break;
        	}
			// Compound assignment on a char narrows the int XOR back to char, so no cast is
			// needed.
			string[i] ^= key;
        }

		// intern returns the pooled instance, so equal results built here share one String object.
		return new String(string).intern();
	}
}
