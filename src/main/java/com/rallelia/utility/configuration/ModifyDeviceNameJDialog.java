package com.rallelia.utility.configuration;

import javax.swing.JTextField;

/**
 * Renames a device: OK with a non-empty name changes the logicalName of its jpos.xml entry, if
 * there is one.
 */
public class ModifyDeviceNameJDialog extends EntryDialog {

	private static final long serialVersionUID = 1L;
	private final String deviceName;
	private final JTextField textField_name;
	private String name;
	private boolean isSave = false;

	public ModifyDeviceNameJDialog(String deviceName) {
		super("Modify Device Name", 1);
		this.deviceName = deviceName;
		name = deviceName;
		textField_name = addField(0, "Device Name:", deviceName);
		setVisible(true);
	}

	@Override
	void ok() {
		// A name equal to the old one is still saved and still sets isSave.
		String newName = textField_name.getText().trim();
		// An empty name closes the dialog like Cancel.
		if (newName.isEmpty()) {
			return;
		}
		// saveEntry writes nothing when deviceName has no entry, yet name and isSave still change
		// below.
		saveEntry(deviceName, "logicalName", newName);
		name = newName;
		isSave = true;
	}

	/** True once OK renamed the device. */
	public boolean getIsSave() {
		return isSave;
	}

	/** The new name after OK, else the current one. */
	@Override
	public String getName() {
		return name;
	}
}
