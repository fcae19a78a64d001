package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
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

import com.brabeza.ActiveDocument;
import com.brabeza.Document;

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
