/*
 * Shows one shared modal dialog for creating, editing or deleting an annotation on a target, made
 * of an icon picked from a combo box and free-text notes. Callers use the static show method,
 * which builds the single instance on first use, loads the given annotation or resets for a new
 * one, and blocks until a button or the close box hides the dialog. Callers then read the static
 * result code and, through the static getters, the chosen icon name, the notes and the annotation
 * id. The combo box, notes area and icon array are static, so getIcon can build and use them
 * before any dialog exists.
 */
package com.brabeza.spv;

import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AnnotationDialog extends JDialog implements ActionListener {

    private com.brabeza.AnnotationTarget current;
    private Annotation annotation;
    private JButton deleteButton;
    private static AnnotationDialog instance = null;
    private static JPanel panel = null;
    private static JComboBox combo = null; 
    private static JTextArea notesArea = null;

    /**
     * Outcome of the last show call: 2 for Save, 1 for Cancel or for closing the window, 3 for
     * Delete.
     */
    public static int result = 2;
    
    /**
     * Filled by loadIcons in iconNames order, so icons[i] belongs to iconNames[i] and to combo
     * item i; getIcon relies on this alignment.
     */
    private static ImageIcon[] icons = null;
    private static final String[] iconNames = new String[]{
            decode(xorChars("")), decode(xorChars("")), decode(xorChars("")), decode(xorChars("")),
            decode(xorChars("")), decode(xorChars("")), decode(xorChars("")), decode(xorChars("")),
            decode(xorChars("")), decode(xorChars("")), decode(xorChars("")), decode(xorChars("")),
            decode(xorChars("")), decode(xorChars("")), decode(xorChars("")), 
            decode(xorChars("")), 
            decode(xorChars("")), decode(xorChars("")),
            decode(xorChars("")), decode(xorChars("")), decode(xorChars("")), decode(xorChars("")),
            decode(xorChars("")),
            decode(xorChars(""))};

    private static final String[] strings;

    static {
        // Each entry passes through xorChars and then decode once, at class load; the results
        // serve as message keys and layout constraints, looked up by index.
        String[] chars = new String[] {"", "", "", "", "", "", "", "", "", ""};
        for(int i = 0; i<chars.length;) {
            chars[i] = decode(xorChars(chars[i]));
            i+=1;
        }
        strings = chars;
    }

    public AnnotationDialog() throws HeadlessException {
        super(SPVFrame.mainFrame);
        setModal(true);
        setResizable(false);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        buildUi();
        getContentPane().add(panel, strings [7]);

        pack();
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        // Closing the window only hides it so the instance can be shown again; actionPerformed is
        // not called then, so result keeps the value show set.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

    }

    /**
     * Builds a fresh panel on each call but reuses the static combo box and notes area when they
     * exist, for example a combo already created by getIcon.
     */
    private void buildUi() {
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // icon combo box
        JLabel nameLabel = new JLabel(Messages.getString(strings [0]) + "");
        nameLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        if ( null == combo ) {
            createCombo();
        }

        combo.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel cp = new JPanel();
        cp.setLayout(new BoxLayout(cp, BoxLayout.LINE_AXIS));
        cp.setAlignmentX(Component.LEFT_ALIGNMENT);
        cp.add(nameLabel);
        cp.add(Box.createHorizontalStrut(10));
        cp.add(combo);
        cp.add(Box.createHorizontalGlue());

        panel.add(Box.createVerticalStrut(10));
        panel.add(cp);
        panel.add(Box.createVerticalStrut(10));

        // notes
        if (null == notesArea) {
            notesArea = new JTextArea(5, 40);
        }
        JLabel l = new JLabel(Messages.getString(strings [5]));
        l.setAlignmentX(Component.LEFT_ALIGNMENT);
        JScrollPane texts = new JScrollPane(notesArea);
        texts.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel commentPanel = new JPanel();
        commentPanel.setLayout(new BoxLayout(commentPanel, BoxLayout.Y_AXIS));
        commentPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        commentPanel.add(l);
        commentPanel.add(Box.createVerticalStrut(5));
        commentPanel.add(texts);

        panel.add(commentPanel);
        panel.add(Box.createVerticalStrut(10));

        // bottom panel
        JButton saveButton = AppEnvironment.createButton(Messages.getString(strings [2]), this);
        JButton cancelButton = AppEnvironment.createButton(Messages.getString(strings [4]), this);
        deleteButton = AppEnvironment.createButton(Messages.getString(strings [1]), this);

        JPanel bp = new JPanel();
        bp.setLayout(new BoxLayout(bp, BoxLayout.LINE_AXIS));
        bp.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bp.add(Box.createHorizontalGlue());
        bp.add(cancelButton);
        bp.add(Box.createRigidArea(new Dimension(10, 0)));
        bp.add(deleteButton);
        bp.add(Box.createRigidArea(new Dimension(10, 0)));
        bp.add(saveButton);
        bp.add(Box.createHorizontalGlue());

        Container mainPane = getContentPane();
        mainPane.add(panel, strings [3]);
        mainPane.add(bp, strings [6]);

        // Enter in the dialog triggers Cancel by default, not Save.
        getRootPane().setDefaultButton(cancelButton);
    }

    /**
     * Fixes the combo and its IconCellRenderer at 50 by 20 pixels, then loadIcons adds one item
     * per icon name.
     */
    private static void createCombo() {
        combo = new JComboBox();
        Dimension d = new Dimension(50, 20);
        combo.setSize(d);
        combo.setPreferredSize(d);
        combo.setMaximumSize(d);
        IconCellRenderer r = new IconCellRenderer();
        r.setMaximumSize(d);
        r.setSize(d);
        r.setPreferredSize(d);
        combo.setRenderer(r);

        loadIcons();
    }

    private static void loadIcons() {
        String rPath = AppEnvironment.getResourcePath();
        icons = new ImageIcon[iconNames.length];
        int i = 0;
        for (String s : iconNames) {
            icons[i++] = new ImageIcon(rPath + s);
            combo.addItem(s);
        }
    }

    /**
     * Each branch hides the dialog, which releases the modal setVisible call in show. A command
     * matching none of the three labels only hides the dialog and leaves result unchanged.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        String command = actionEvent.getActionCommand();
        if (command.equals(Messages.getString(strings [2]))) {
            result = 2;
            setVisible(false);
            return;
        }
        if (command.equals(Messages.getString(strings [4]))) {
            result = 1;
            setVisible(false);
            return;
        }
        if (command.equals(Messages.getString(strings [1]))) {
            result = 3;
        }
        setVisible(false);
    }

    /**
     * Call this before the static getters, because they read this instance's fields and the shared
     * widgets. Because the dialog is modal, this returns only after it is hidden, and the reset to
     * 1 makes a close without a button count as cancel.
     */
    public static void show(com.brabeza.AnnotationTarget target, Annotation annotation) {
        if (null == instance) {
            instance = new AnnotationDialog();
        }
        instance.setCurrent(target);
        instance.setAnnotation(annotation);
        Frame parent = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);
        instance.setLocationRelativeTo(parent);
        result = 1;
        instance.setVisible(true);
    }

    private void setCurrent(com.brabeza.AnnotationTarget target) {
        current = target;
    }

    private void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
        // A null annotation means a new one: one title, the first icon, empty notes and Delete
        // disabled. Otherwise the stored icon name is matched exactly against the combo items, and
        // if none matches the previous selection remains.
        setTitle(annotation == null ? Messages.getString(strings [9]) : Messages.getString(strings [8]));
        if (annotation != null) {
            for (int i = 0; i < combo.getItemCount(); i++) {
                if (combo.getItemAt(i).equals(annotation.getIconName())) {
                    combo.setSelectedIndex(i);
                }
            }
            notesArea.setText(annotation.getNotes());
            deleteButton.setEnabled(true);
        } else {
            combo.setSelectedIndex(0);
            notesArea.setText("");
            deleteButton.setEnabled(false);
        }
    }

    /**
     * Returns 0 when the dialog was last shown for a new annotation; otherwise returns the id of
     * the annotation being edited.
     */
    public static long getAnnotationId() {
        return (instance.annotation == null) ? 0 : instance.annotation.getId();
    }

    public static String getSelectedName() {
        return combo.getSelectedItem().toString();
    }

    public static String getNotes() {
        return notesArea.getText();
    }

    /**
     * Builds the combo and icons first if needed, so it works before any dialog is shown. Names
     * match ignoring case; for example, a match at iconNames[2] leaves the counter at 2, and
     * icons[2] is returned. An unknown name gives null.
     */
    public static ImageIcon getIcon(String sName) {
        if (null == icons) {
            createCombo();
        }

        int i = 0;
        for (String s : iconNames) {
            if (s.equalsIgnoreCase(sName)) {
                return icons[i];
            }
            ++i;
        }
        return null;
    }

    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getCombo() {
        return combo;
    }

    /**
     * Only strings shorter than two characters are changed here, with each character XORed with
     * 48; longer ones are passed on unchanged as arrays.
     */
    private static char[] xorChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length < 2) {
            for (int i = 0; i < cs.length; i++) {
                cs[i] = (char) (cs[i] ^ 48);
            }
        }
        return cs;
    }
    // XOR-decodes an obfuscated literal with a five-value key
    private static String decode(char[] cs) {
        for (int i = 0; i < cs.length; i++) {
            // The key cycles with the position: index 0 uses 65, 1 uses 30, 2 uses 102, 3 uses 96
            // and 4 uses 48, and index 5 starts again at 65. The result is interned.
            cs[i] ^= (char) ((i % 5 != 0) ? ((i % 5 != 1) ? ((i % 5 != 2) ? ((i % 5 != 3) ? 48 : 96) : 102) : 30) : 65);
        }
        return new String(cs).intern();
    }

}
