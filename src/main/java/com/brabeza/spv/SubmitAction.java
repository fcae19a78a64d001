package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The entry panel's submit button: hands the click to the panel.
 */
public class SubmitAction extends AbstractAction {
    private final EntryPanel owner;

    public SubmitAction(EntryPanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.actionPerformed(event);
    }
}
