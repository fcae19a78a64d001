package com.brabeza.spv;

import java.awt.Frame;
import java.awt.GridLayout;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog asking for a date in the stored date format; result 1 when confirmed with a date it reads.
 */
class DateDialog {
    private static int result;
    private static Date date;

    static void showDialog(Frame owner, ValueKind kind) {
        Date[] dates = ask(owner, "date.title", "date.day");
        result = dates == null ? 0 : 1;
        date = dates == null ? null : dates[0];
    }

    static int getResult() {
        return result;
    }

    static Date getDate() {
        return date;
    }

    /**
     * Asks for one date per label key; null when cancelled or a date cannot be read.
     */
    static Date[] ask(Frame owner, String titleKey, String... labelKeys) {
        JPanel panel = new JPanel(new GridLayout(0, 2));
        JTextField[] fields = new JTextField[labelKeys.length];
        for (int i = 0; i < labelKeys.length; i++) {
            panel.add(new JLabel(Messages.getString(labelKeys[i])));
            panel.add(fields[i] = new JTextField(10));
        }
        DialogState.open = true;
        try {
            if (JOptionPane.showConfirmDialog(owner, panel, Messages.getString(titleKey),
                    JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
                return null;
            }
            Date[] dates = new Date[fields.length];
            for (int i = 0; i < fields.length; i++) {
                dates[i] = DateFormats.getDateFormat().parse(fields[i].getText());
            }
            return dates;
        } catch (ParseException e) {
            return null;
        } finally {
            DialogState.open = false;
        }
    }
}
