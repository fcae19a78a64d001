/*
 * Runs a search using the search panel's text and mode against SPVFrame's current search context,
 * and shows any matches in a results view. The work is bracketed by SPVFrame.beginSearch and
 * endSearch. The same message is reported when no context is set, when nothing matches, and after
 * a match when Messages.mode is non-zero.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * 
 * Search button logic. 
 *  
 */
class SearchAction extends AbstractAction
{
	final SPVFrame frame;
	private static final String message = decodeString("".toCharArray()); //$NON-NLS-1$
   
    SearchAction(SPVFrame frame, String title, Icon icon)
    {
        super(title, icon);
		this.frame = frame;
    }

	
	@Override
	public void actionPerformed(ActionEvent e){
		if (null == SPVFrame.getSearchContext()) {
			MessageNotifier.report(message);
		}
		
		SPVFrame.beginSearch();
       
		// retrieve entered criteria
		String criteria = SPVFrame.getSearchPanel().searchField.getText();

        if (criteria.length() > 0){
        	// Commas and double quotes become spaces and the ends are trimmed, so a,"b" becomes a
        	// b.
        	criteria = criteria.replace(',',' ').replace('"', ' ').trim();
            int scope = SPVFrame.getSearchPanel().modeBox.getSelectedIndex();
            SPVFrame.setTarget(SPVFrame.getSearchContext().getTarget());
            String locale = PreferenceStore.getInstance().getLocaleName();
            
            Vector match = SPVFrame.getSearcher().search(criteria, scope, DateFormats.forLocale(locale), SPVFrame.getSearchContext());
            // found something?
            if (0 != match.size()) {
            	SPVFrame.setView(7, new SearchResults(match, 0, -1));
            	if (Messages.mode != 0) {
            	    MessageNotifier.report(message);
            	}
            } else {
            	MessageNotifier.report(message);
            }
        }
        // Runs even when the criteria are empty, closing what beginSearch opened.
        SPVFrame.endSearch();
	}

	/**
	 * Decodes characters by XOR-ing each one with a rotating key.
	 * @param string encoded characters
	 * @return decoded string
	 */
	private static String decodeString(char[] string) {
		// Each character is XORed with a key that repeats every five positions, and the result is
		// interned so equal decoded strings share one instance.
		for (int i = 0; i < string.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 63;
					break;
				case 1:
					key = 31;
					break;
				case 2:
					key = 52;
					break;
				case 3:
					key = 63;
					break;
				default:
					key = 13;
					break;
			}
			string[i] ^= key;
		}

		return new String(string).intern();
	}
}
