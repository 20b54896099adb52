/*
 * Opens a modal dialog on the jpos.xml entry named deviceName, fills six rows from its saved trace
 * properties, and on OK writes all six back together in a single saveEntry call.
 */
package com.rallelia.utility.configuration;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import jpos.config.JposEntry;

/** Edits TraceDir, TraceFile, TraceImmediate, TraceLevel, TraceMaxDays and TraceMaxSize. */
public class ConfigureTracingJDialog extends EntryDialog {

	private static final long serialVersionUID = 1L;
	private final String deviceName;
	private final JTextField textField_dir;
	private final JTextField textField_file;
	private final JComboBox<String> comboBox_immediate;
	private final JTextField textField_level;
	private final JTextField textField_maxDays;
	private final JTextField textField_maxSize;

	public ConfigureTracingJDialog(String deviceName) {
		super("Tracing", 6);
		this.deviceName = deviceName;
		// A missing entry comes back as null, and savedValue then fills every row with "".
		JposEntry entry = loadEntry(deviceName);
		textField_dir = addField(0, "TraceDir:", savedValue(entry, "TraceDir"));
		textField_file = addField(1, "TraceFile:", savedValue(entry, "TraceFile"));
		// A saved value that is neither "false" nor "true" matches no item, so "false" stays
		// selected and is what OK saves.
		comboBox_immediate = addCombo(2, "TraceImmediate:", new String[] { "false", "true" }, savedValue(entry, "TraceImmediate"));
		textField_level = addField(3, "TraceLevel:", savedValue(entry, "TraceLevel"));
		textField_maxDays = addField(4, "TraceMaxDays:", savedValue(entry, "TraceMaxDays"));
		textField_maxSize = addField(5, "TraceMaxSize:", savedValue(entry, "TraceMaxSize"));
		setVisible(true);
	}

	@Override
	void ok() {
		// The text fields are saved exactly as typed, with no number check; if no entry has this
		// name, nothing is written.
		saveEntry(deviceName, "TraceDir", textField_dir.getText(),
				"TraceFile", textField_file.getText(),
				"TraceImmediate", (String) comboBox_immediate.getSelectedItem(),
				"TraceLevel", textField_level.getText(),
				"TraceMaxDays", textField_maxDays.getText(),
				"TraceMaxSize", textField_maxSize.getText());
	}
}
