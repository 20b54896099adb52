/*
 * Reads the device's jpos.xml entry once, fills five combos from it, and on OK writes all five
 * values in one saveEntry call.
 */
package com.rallelia.utility.configuration;

import javax.swing.JComboBox;

import jpos.config.JposEntry;

/** Edits IOPort (COM1..COM39, stored as 1..39), BaudRate, DataBits, Parity and StopBits. */
public class RS232InterfaceSettingJDialog extends EntryDialog {

	private static final long serialVersionUID = 1L;
	private final String deviceName;
	private final JComboBox<String> comboBox_port;
	private final JComboBox<String> comboBox_baudRate;
	private final JComboBox<String> comboBox_dataBits;
	private final JComboBox<String> comboBox_parity;
	private final JComboBox<String> comboBox_stopBits;

	public RS232InterfaceSettingJDialog(String deviceName) {
		super("RS232 Setting", 5);
		this.deviceName = deviceName;
		JposEntry entry = loadEntry(deviceName);
		// A saved IOPort of 12 selects "COM12"; an empty value gives "COM", which matches nothing,
		// so COM1 stays selected.
		comboBox_port = addCombo(0, "IOPort:", numbered("COM", 39), "COM" + savedValue(entry, "IOPort"));
		// A saved rate outside this list, such as 2400, leaves the first item selected, and that
		// item is what OK saves.
		comboBox_baudRate = addCombo(1, "BaudRate:", new String[] { "4800", "9600", "19200", "38400", "57600", "115200" },
				savedValue(entry, "BaudRate"));
		comboBox_dataBits = addCombo(2, "DataBits:", new String[] { "7", "8" }, savedValue(entry, "DataBits"));
		comboBox_parity = addCombo(3, "Parity:", new String[] { "None", "Odd", "Even" }, savedValue(entry, "Parity"));
		comboBox_stopBits = addCombo(4, "StopBits:", new String[] { "1", "2" }, savedValue(entry, "StopBits"));
		setVisible(true);
	}

	@Override
	void ok() {
		// The port is stored as index plus one, so COM12 at index 11 writes "12"; the other four
		// settings are stored as their displayed text.
		saveEntry(deviceName, "IOPort", String.valueOf(comboBox_port.getSelectedIndex() + 1),
				"BaudRate", (String) comboBox_baudRate.getSelectedItem(),
				"DataBits", (String) comboBox_dataBits.getSelectedItem(),
				"Parity", (String) comboBox_parity.getSelectedItem(),
				"StopBits", (String) comboBox_stopBits.getSelectedItem());
	}
}
