package com.rallelia.utility.configuration;

import javax.swing.JTextField;

/**
 * Asks the name of a new device. The panels check the name themselves after the dialog closed.
 */
public class InputDeviceNameJDialog extends EntryDialog {

	private static final long serialVersionUID = 1L;
	/** 1 after OK, 0 after Cancel or the close box. */
	public int IS_CHOOSE_OK = 0;
	private final JTextField textField_name;
	private String name = "";

	public InputDeviceNameJDialog(int kind) {
		super("Input Device Name", 1);
		textField_name = addField(0, "Device Name:", "");
		setVisible(true);
	}

	@Override
	void ok() {
		// The name may be empty; the caller checks IS_CHOOSE_OK and then validates the name.
		name = textField_name.getText().trim();
		IS_CHOOSE_OK = 1;
	}

	/** The name typed before OK, trimmed. */
	@Override
	public String getName() {
		// Overrides Component.getName, so this returns the typed name rather than the component
		// name.
		return name;
	}
}
