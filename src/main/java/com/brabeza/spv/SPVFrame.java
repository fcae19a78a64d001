package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import com.brabeza.ActiveDocument;
import com.brabeza.DataRecord;
import com.brabeza.Document;
import com.brabeza.spv.data.shadowData.Annotation;

/**
 * The main window: the open document's records in a table, with a status line.
 */
public class SPVFrame extends JFrame {
    public static SPVFrame mainFrame;

    static Document document;
    static DataSource dataSource;
    static final JLabel statusLine = new JLabel(" ");
    static RecordTable table;
    /** The parts above the table, the parts below it, and the menu that opens the dialogs. */
    static final JPanel top = new JPanel(new GridLayout(0, 1));
    static final JPanel bottom = new JPanel(new BorderLayout());
    static final JMenu menu = new JMenu(Messages.getString("menu.tools"));

    SPVFrame() {
        super(Messages.getString("app.title"));
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        document = new Document();
        dataSource = new DataSource();
        table = new RecordTable(dataSource);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        bottom.add(statusLine, BorderLayout.SOUTH);
        setJMenuBar(new JMenuBar());
        getJMenuBar().add(menu);
        setSize(1000, 700);
    }

    public static Document getDocument() {
        return document;
    }

    public static ActiveDocument getActiveDocument() {
        return document;
    }

    /**
     * Opens a document file; one that cannot be read is reported in the status line and the log.
     */
    static void open(File file) {
        try {
            document = Document.read(file);
            statusLine.setText(Messages.getString("document.records") + " " + document.getRecords().size());
        } catch (IOException e) {
            document = new Document();
            statusLine.setText(Messages.getString("document.error") + " " + e.getMessage());
            Log.error(statusLine.getText());
        }
        mainFrame.setTitle(Messages.getString("app.title") + " " + document.getDisplayName());
        dataSource.setDocument(document);
    }

    public static void main(final String[] args) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                mainFrame = new SPVFrame();
                if (args.length > 0) {
                    open(new File(args[0]));
                }
                mainFrame.setVisible(true);
            }
        });
    }

    public static boolean debugMode;

    static {
        menu.add(new JMenuItem(Messages.getString("menu.annotate"))).addActionListener(e -> annotate());
        menu.add(new JMenuItem(Messages.getString("menu.pickValue"))).addActionListener(e -> pickValue());
    }

    /**
     * Opens the annotation dialog for the selected record; then stores (2) or deletes (3) its annotation.
     */
    static void annotate() {
        int row = table.getSelectedRow();
        if (row < 0) {
            return;
        }
        row = table.convertRowIndexToModel(row);
        DataRecord record = dataSource.getRecord(row);
        AnnotationDialog.show(record, (Annotation) record.get(DataRecord.ANNOTATION));
        if (AnnotationDialog.result == 2) {
            record.set(DataRecord.ANNOTATION,
                    new Annotation(record.getIndex(), AnnotationDialog.getSelectedName(), AnnotationDialog.getNotes()));
        } else if (AnnotationDialog.result == 3) {
            record.set(DataRecord.ANNOTATION, null);
        }
        dataSource.fireTableRowsUpdated(row, row);
    }

    /**
     * Opens the value picker for the selected column; a value picked goes into the search field.
     */
    static void pickValue() {
        int column = table.getSelectedColumn();
        if (column < 0) {
            return;
        }
        ValuePickerDialog.show(dataSource, table.convertColumnIndexToModel(column));
        if (ValuePickerDialog.result == 1) {
            getSearchPanel().searchField.setText(ValuePickerDialog.getSelectedValue());
        }
    }

    /** Stand-in for helper D's search panel, only so that this branch compiles: its search field. */
    static class SearchPanel extends JPanel {
        public final JTextField searchField = new JTextField();
    }

    private static final SearchPanel searchPanel = new SearchPanel();

    static SearchPanel getSearchPanel() {
        return searchPanel;
    }
}
