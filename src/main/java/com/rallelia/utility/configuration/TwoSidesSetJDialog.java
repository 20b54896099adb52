/*
 * Dialog for one device's TST2SideMode setting: the combo starts at the value saved for that
 * device, and ok() writes the chosen text, Enable or Disable, back under the same key.
 */
package com.rallelia.utility.configuration;

import javax.swing.JComboBox;

/** Edits TST2SideMode (Enable or Disable). */
public class TwoSidesSetJDialog extends EntryDialog {

	private static final long serialVersionUID = 1L;
	private final String deviceName;
	private final JComboBox<String> comboBox_mode;

	public TwoSidesSetJDialog(String deviceName) {
		super("TwoSides Setting", 1);
		this.deviceName = deviceName;
		comboBox_mode = addCombo(0, "TwoSides Mode:", new String[] { "Enable", "Disable" }, savedValue(loadEntry(deviceName), "TST2SideMode"));
		setVisible(true);
	}

	@Override
	void ok() {
		saveEntry(deviceName, "TST2SideMode", (String) comboBox_mode.getSelectedItem());
	}
}
