package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

import com.brabeza.ActiveDocument;
import com.brabeza.DataRecord;
import com.brabeza.Document;
import com.brabeza.spv.data.shadowData.Annotation;

/**
 * The main window: the open document's records in a table, with a status line.
 */
public class SPVFrame extends JFrame implements FilterOwner {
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
        table.addMouseListener(new RowMouseListener());
        table.setPreferredScrollableViewportSize(new Dimension(1000, 250));
        JSplitPane views = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), new JScrollPane(viewPane));
        views.setResizeWeight(1);
        getContentPane().add(views, BorderLayout.CENTER);
        getContentPane().add(top, BorderLayout.NORTH);
        top.add(searchPanel = new SearchPanel(this));
        getContentPane().add(bottom, BorderLayout.SOUTH);
        bottom.add(statusLine, BorderLayout.SOUTH);
        filterBar = new DateFilterToolBar(Messages.getString("filter.toolbar"), this, dataSource);
        top.add(filterBar);
        EntryPanel.setDataSource(dataSource);
        bottom.add(new EntryPanel(new Dimension(1000, 160), 1, 1), BorderLayout.CENTER);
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
        UpdateGuard.active = true;
        filterBar.setLevelCount(dataSource.getLevelCount());
        filterBar.onResourcesChanged(document.getResources());
        UpdateGuard.active = false;
        dataSource.setFilter(filterBar.getFilter());
        EntryPanel.reset();
    }

    public static void main(final String[] args) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                mainFrame = new SPVFrame();
                if (args.length > 0) {
                    open(new File(args[0]));
                }
                mainFrame.setVisible(true);
                EntryPanel.checkLogin();
            }
        });
    }

    /** The records marked in the table, the last one on top. */
    static final Stack<DataRecord> undoList = new Stack<DataRecord>();
    /** Where views 2 and 7 show their text, under the table. */
    static final JTextArea viewPane = new JTextArea(8, 0);
    static final ColorHighlighter highlighter = new ColorHighlighter(Color.YELLOW);
    /** A double-click on a label shows it in the status line. */
    static final RowHandler rowHandler = rec -> MessageNotifier.showStatus(10, (String) rec.get(DataRecord.LABEL));

    static {
        viewPane.setEditable(false);
        viewPane.setHighlighter(highlighter);
    }

    /**
     * @return whether the record waits on the undo list already (a click does not mark it again).
     */
    static boolean isEditable(DataRecord rec) {
        return undoList.contains(rec);
    }

    /**
     * Shows a view of the records: 2 a record's page text, 6 in the table the records of a {@link DateRange},
     * 7 the {@link SearchResults} with the searched words highlighted.
     */
    static void setView(int view, Object value) {
        highlighter.removeAllHighlights();
        if (view == 2) {
            viewPane.setText((String) ((DataRecord) value).get(DataRecord.PAGE));
        } else if (view == 6) {
            List<DataRecord> records = new ArrayList<DataRecord>();
            for (DataRecord rec : document.getRecords()) {
                if (((DateRange) value).contains((Date) rec.get(DataRecord.DATE))) {
                    records.add(rec);
                }
            }
            dataSource.setRecords(records);
        } else if (view == 7) {
            StringBuilder text = new StringBuilder();
            for (DataRecord rec : ((SearchResults) value).records) {
                text.append(Searcher.text(rec, 0, searcher.format)).append('\n');
            }
            viewPane.setText(text.toString());
            String lower = viewPane.getText().toLowerCase();
            for (String word : searcher.words) {
                for (int at = lower.indexOf(word); at >= 0; at = lower.indexOf(word, at + word.length())) {
                    try {
                        highlighter.addColorHighlight(at, at + word.length());
                    } catch (BadLocationException e) {
                        Log.error(e.getMessage());
                    }
                }
            }
        }
    }

    static SearchPanel searchPanel;
    static final Searcher searcher = new Searcher();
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

    static SearchPanel getSearchPanel() {
        return searchPanel;
    }

    static Searcher getSearcher() {
        return searcher;
    }

    /**
     * @return what a search runs in: the main window (null before it is up)
     */
    static SPVFrame getSearchContext() {
        return mainFrame;
    }

    /**
     * @return what a search looks through: the open document
     */
    Document getTarget() {
        return document;
    }

    /**
     * Shows all the records of the searched document in the table again (after a day's view, say).
     */
    static void setTarget(Document target) {
        dataSource.setDocument(target);
    }

    static void beginSearch() {
        beginAction();
    }

    static void endSearch() {
        endAction();
    }

    /** The print preview, once opened. */
    static Printing previewFrame;

    static {
        JMenuItem pageSetup = new JMenuItem(Messages.getString("menu.pageSetup"));
        pageSetup.addActionListener(e -> new SettingsDialog2().showDialog(mainFrame));
        JMenuItem preview = new JMenuItem(Messages.getString("menu.preview"));
        preview.addActionListener(e -> mainFrame.showPrintPreview());
        JMenuItem print = new JMenuItem(Messages.getString("menu.print"));
        print.addActionListener(e -> Printing.print());
        menu.add(pageSetup);
        menu.add(preview);
        menu.add(print);
    }

    static void log(String message) {
        Log.error(message);
    }

    /**
     * Opens the print preview on the first page, laid out from the stored page settings.
     */
    void showPrintPreview() {
        if (previewFrame == null) {
            previewFrame = new Printing();
        }
        previewFrame.setCurrentPage(0);
        previewFrame.recalculate();
        previewFrame.refresh();
        previewFrame.setVisible(true);
    }

    /** A flow flag: plain, with its default; the filter toolbar toggles it. */
    public static boolean checkFlag;

    static DateFilterToolBar filterBar;

    public static boolean hasDocument() {
        return document != null;
    }

    /**
     * Applies the filter to the active editor when the command names its document.
     */
    public static void execute(FilterCommand command) {
        DataSource editor = Workbench.getInstance().getActiveEditor();
        if (editor.getKey().equals(command.key)) {
            editor.setFilter(command.filter);
        }
    }

    /**
     * Shows in the status line how many records the filter lets through.
     */
    public void filterChanged(boolean reset, DateFilterToolBar toolBar) {
        statusLine.setText(Messages.getString("document.records") + " " + dataSource.getRowCount());
    }

    /** Shows the wait cursor while an action runs. */
    static void beginAction() {
        mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    static void endAction() {
        mainFrame.setCursor(Cursor.getDefaultCursor());
    }

    static {
        JMenuItem preferences = new JMenuItem(Messages.getString("menu.preferences"));
        preferences.addActionListener(e -> SettingsDialog.showDialog(mainFrame));
        menu.add(preferences);
        JPanel note = new JPanel(new BorderLayout());
        note.add(new JLabel(Messages.getString("note.label")), BorderLayout.WEST);
        note.add(EntryNote.field, BorderLayout.CENTER);
        bottom.add(note, BorderLayout.NORTH);
    }
}
