package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction extends AbstractAction {
	final Printing owner;

	HelpAction(Printing owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DisplayScale.showHelp(Messages.getString(decodeString("".toCharArray())));
	}

	/**
	 * Decodes characters by XOR-ing each one with a rotating key.
	 * 
	 * @param string encoded characters
	 * @return decoded string
	 */
	private static String decodeString(char[] string) {
		for (int i = 0; i < string.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 48;
					break;
				case 1:
					key = 29;
					break;
				case 2:
					key = 43;
					break;
				case 3:
					key = 97;
					break;
				default:
					key = 4;
					break;
			}
			string[i] ^= key;
		}

		return new String(string).intern();
	}
}
