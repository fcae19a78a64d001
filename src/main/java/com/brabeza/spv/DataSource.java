package com.brabeza.spv;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Columns;
import com.brabeza.Condition;
import com.brabeza.DataRecord;
import com.brabeza.Document;
import com.brabeza.spv.data.shadowData.Annotation;

/**
 * The record table's model: the records of the open document that the table shows.
 */
public class DataSource extends AbstractTableModel implements com.brabeza.DataSource {
    private List<DataRecord> rows = new ArrayList<DataRecord>();

    public void setDocument(Document document) {
        this.document = document;
        setFilter(filter);
    }

    public DataRecord getRecord(int row) {
        return rows.get(row);
    }

    public Object getValue(int row, int column) {
        int field = Columns.get(column).getField();
        Annotation annotation = (Annotation) getRecord(row).get(DataRecord.ANNOTATION);
        if (annotation != null && field == DataRecord.MARKS) {
            return annotation.getNotes();
        }
        return field < 0 ? Boolean.valueOf(marked.contains(getRecord(row).getIndex())) : getRecord(row).get(field);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return Columns.values().length;
    }

    @Override
    public String getColumnName(int column) {
        return Messages.getString("column." + Columns.get(column).name().toLowerCase());
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return Columns.get(column).getType() == Columns.Type.DATE ? Date.class
                : Columns.get(column).getType() == Columns.Type.MARK ? Boolean.class : Object.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return getValue(row, column);
    }

    /** The indices of the marked records. */
    private final Set<Integer> marked = new HashSet<Integer>();

    /** The model row of a row of the table. */
    public int toModelRow(int row) {
        return SPVFrame.table.convertRowIndexToModel(row);
    }

    /** Marks or unmarks the record with the given index. */
    public void selectRow(int index, boolean mark) {
        if (mark) {
            marked.add(index);
        } else {
            marked.remove(index);
        }
    }

    /** Shows these records (some of the document's). */
    void setRecords(List<DataRecord> records) {
        rows = records;
        fireTableDataChanged();
    }

    public int rowCount() {
        return getRowCount();
    }

    private Document document = new Document();
    private Setting filter = new Setting("", new ArrayList<String>());

    /**
     * Shows the document's records that pass every filter value (a filter text of conditions, see Condition).
     */
    public void setFilter(Setting filter) {
        this.filter = filter;
        rows = new ArrayList<DataRecord>();
        for (DataRecord rec : document.getRecords()) {
            boolean passes = true;
            for (String value : filter.getItems()) {
                passes = passes && Condition.matches(value, rec);
            }
            if (passes) {
                rows.add(rec);
            }
        }
        fireTableDataChanged();
    }

    /**
     * @return the name of the document this editor holds.
     */
    public String getKey() {
        return document.getDisplayName();
    }

    /**
     * @return the highest level of the document's records.
     */
    public int getLevelCount() {
        int count = 0;
        for (DataRecord rec : document.getRecords()) {
            count = Math.max(count, (Integer) rec.get(DataRecord.LEVEL));
        }
        return count;
    }
}
