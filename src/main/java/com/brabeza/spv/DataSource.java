package com.brabeza.spv;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Columns;
import com.brabeza.DataRecord;
import com.brabeza.Document;
import com.brabeza.spv.data.shadowData.Annotation;

/**
 * The record table's model: the records of the open document that the table shows.
 */
public class DataSource extends AbstractTableModel implements com.brabeza.DataSource {
    private List<DataRecord> rows = new ArrayList<DataRecord>();

    public void setDocument(Document document) {
        rows = new ArrayList<DataRecord>(document.getRecords());
        fireTableDataChanged();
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
        return field < 0 ? null : getRecord(row).get(field);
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
        return Columns.get(column).getType() == Columns.Type.DATE ? Date.class : Object.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return getValue(row, column);
    }

    public int rowCount() {
        return getRowCount();
    }
}
