/*
 * Dialog for one device's IOPort setting, which saves by list position: a saved "3" preselects
 * "USB3", and picking the third item stores index 2 plus 1, written back as "3".
 */
package com.rallelia.utility.configuration;

import javax.swing.JComboBox;

/** Edits IOPort, shown as USB1..USB9 and stored as 1..9. */
public class USBInterfaceSetJDialog extends EntryDialog {

	private static final long serialVersionUID = 1L;
	private final String deviceName;
	private final JComboBox<String> comboBox_port;

	public USBInterfaceSetJDialog(String deviceName) {
		super("USB Setting", 1);
		this.deviceName = deviceName;
		comboBox_port = addCombo(0, "IOPort:", numbered("USB", 9), "USB" + savedValue(loadEntry(deviceName), "IOPort"));
		setVisible(true);
	}

	@Override
	void ok() {
		saveEntry(deviceName, "IOPort", String.valueOf(comboBox_port.getSelectedIndex() + 1));
	}
}
