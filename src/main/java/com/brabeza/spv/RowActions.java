/*
 * Handles user actions on table cells. toggleRow maps a view cell to model indices, acts only on
 * model column 1, and pushes a removable, non-editable record onto SPVFrame's undo list and
 * selects it before refreshing the record cache. showCell chooses what to do from the column's
 * kind: pass the record to a handler, open the page view, open a one-day date view, or show marks
 * and comments.
 */
package com.brabeza.spv;

import java.util.Date;

import com.brabeza.Columns;
import com.brabeza.DataRecord;

public class RowActions {
	/**
	 * Message key whose localized text marks a label that toggleRow refuses to act on.
	 */
	private static final String labelKey = decodeString("".toCharArray()); //$NON-NLS-1$

    public static boolean toggleRow(DataSource dataSource, RecordTable table, int row, int column) {
        row = dataSource.toModelRow(row);
        column = table.convertColumnIndexToModel(column);

		// The test uses the model column, so reordering columns in the view does not change which
		// column toggles.
		if (1 != column)
			 return false;
        
		DataRecord rec = dataSource.getRecord(row);
        
        if (rec.get(DataRecord.LABEL).equals(Messages.getString(labelKey))) {
        	return false;
        }
		
		// Only a removable record that SPVFrame does not report as editable is pushed for undo and
		// selected.
		if (rec.isRemovable() && !SPVFrame.isEditable(rec)){
			SPVFrame.undoList.push(rec);
			dataSource.selectRow(rec.getIndex(), true);
			// in debug mode the row is also marked
			if (Flags.debugMode) {
            	dataSource.toModelRow(rec.getIndex());
			}
		} else {
			 dataSource.toModelRow(rec.getIndex());
		}
		
		// Every record that passes the column and label checks reaches this update, whichever
		// branch ran.
		RecordCache.get().update(rec);
        return true;
    }
    
    public static void showCell(DataSource dataSource, int row, int column, RowHandler handler, String jobInfo){
        boolean debug = Flags.debugMode;
        
        DataRecord pageRec = dataSource.getRecord(row);

		// each case falls through to the next one in debug mode
		switch (ColumnKinds.kinds[Columns.get(column).getType().ordinal()]) {
	    	case 1:
	            handler.handle(pageRec);
	            if (!debug)
	                return;
	    	case 2:
	    		// An empty page value ends the method even in debug mode, so the later cases never
	    		// run.
	    		if (((String) pageRec.get(DataRecord.PAGE)).length() <= 0) return;
				SPVFrame.setView(2, pageRec);
				if (!debug)
					break;
	        case 3:
				Date date = (Date) dataSource.getValue(row, column);
				// A null date also skips the message case, because the break leaves the switch.
				if (null == date)
					break;
				SPVFrame.setView(6, new DateRange(date, DateUnit.DAY));
	            if (!debug)
	                break;
	        case 4:
	            String marks = (String) pageRec.get(DataRecord.MARKS);
	            String comments = (String) pageRec.get(DataRecord.COMMENTS); 
	            
	            if (null != comments && comments.length() > 0) {
	                marks += "" + comments; //$NON-NLS-1$
	            }
				DisplayScale.showMessage(marks, jobInfo);
	            break;
		}
    }

	/**
	 * Decodes an encoded string by XOR-ing each character with a rotating key.
	 * @param string encoded characters
	 * @return decoded string
	 */
	private static String decodeString(char[] string) {
		for (int i = 0; i < string.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 36;
					break;
				case 1:
					key = 59;
					break;
				case 2:
					key = 124;
					break;
				case 3:
					key = 63;
					break;
				default:
					key = 15;
					break;
			}
			string[i] ^= key;
		}

		return new String(string).intern();
	}
}
