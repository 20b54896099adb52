/*
 * One combo of LPT1 to LPT3 whose selected index plus one becomes IOPort on OK.
 */
package com.rallelia.utility.configuration;

import javax.swing.JComboBox;

/** Edits IOPort, shown as LPT1..LPT3 and stored as 1..3. */
public class ParallelInterfaceSettingJDialog extends EntryDialog {

	private static final long serialVersionUID = 1L;
	private final String deviceName;
	private final JComboBox<String> comboBox_port;

	public ParallelInterfaceSettingJDialog(String deviceName) {
		super("Parallel Setting", 1);
		this.deviceName = deviceName;
		// A saved IOPort of 2 selects "LPT2"; an empty or out-of-range value matches no item, so
		// LPT1 stays selected.
		comboBox_port = addCombo(0, "IOPort:", numbered("LPT", 3), "LPT" + savedValue(loadEntry(deviceName), "IOPort"));
		setVisible(true);
	}

	@Override
	void ok() {
		saveEntry(deviceName, "IOPort", String.valueOf(comboBox_port.getSelectedIndex() + 1));
	}
}
