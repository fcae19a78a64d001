package com.brabeza.spv;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The preferences dialog's unit list: shows the stored amount of the chosen unit.
 */
public class UnitChangeListener implements ItemListener {
    public UnitChangeListener(SettingsDialog owner) {
    }

    public void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            int index = ((JComboBox) event.getSource()).getSelectedIndex();
            SettingsDialog.getAutoAmountField().setText(Integer.toString(index == 0 ? SettingsDialog.getFixedAmount() : SettingsDialog.getAutoAmount()));
        }
    }
}
