package com.brabeza.spv;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The search panel above the table: the words to find, the scope (all columns or one) and the search button.
 */
class SearchPanel extends JPanel {
    final JTextField searchField = new JTextField(30);
    final JComboBox<String> modeBox = new JComboBox<String>();

    SearchPanel(SPVFrame frame) {
        super(new FlowLayout(FlowLayout.LEFT));
        SearchAction action = new SearchAction(frame, Messages.getString("search.button"), null);
        searchField.addActionListener(action);
        modeBox.addItem(Messages.getString("search.all"));
        for (int column = 0; column < SPVFrame.dataSource.getColumnCount(); column++) {
            modeBox.addItem(SPVFrame.dataSource.getColumnName(column));
        }
        add(searchField);
        add(modeBox);
        add(new JButton(action));
    }
}
