/*
 * Holds the nine settings of the wizard's second page, one row each, placed 28 pixels apart from y
 * 25 down to 249. A caller fills the controls through the setters from saved strings and reads
 * them back through the getters as the strings to store; each setter and getter pair touches only
 * its own control, so they can be called in any order.
 */
package com.rallelia.utility.configuration;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Page 2 of the special-setting wizard. Values go in and out as the stored strings; a combo box
 * given a string that is not in its list adds it, so any saved value comes back unchanged.
 * Children are label, control, label, control... in the order of the rows below.
 */
public class SpecialSettingTwoPanel extends SpecialSettingPage {

	private static final long serialVersionUID = 1L;

	/**
	 * The cut format is stored as its display text, for example "all in full cut", not as an
	 * index.
	 */
	private final JComboBox<String> comboBox_CutPaper = new JComboBox<String>(new String[] { "all in partial cut", "all in full cut" });
	private final JComboBox<String> comboBox_Code = new JComboBox<String>(new String[] { "Code A", "Code B", "Code C" });
	/**
	 * These items are strings, and the getter returns "true" or "false" as text, not as a boolean.
	 */
	private final JComboBox<String> comboBox_NotEmpty = new JComboBox<String>(new String[] { "true", "false" });
	private final JComboBox<String> comboBox_Frequency = new JComboBox<String>(new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" });
	private final JComboBox<String> comboBox_PaperWidth = new JComboBox<String>(new String[] { "80", "58" });
	private final JComboBox<String> comboBox_ReclineChars = new JComboBox<String>(new String[] { "42", "48", "50", "56", "64" });
	/**
	 * The fields start at 30 and 10, and unlike the combos they accept any typed text, with no
	 * number check.
	 */
	private final JTextField textField_ReclineSpacing = new JTextField("30");
	private final JTextField textField_AsyncBlockSize = new JTextField("10");
	private final JComboBox<String> comboBox_Crcommandset = new JComboBox<String>(new String[] { "Disable", "Enable" });

	public SpecialSettingTwoPanel() {
		// Defaults match the Option* values PrintSetPanel writes for a new printer.
		comboBox_Code.setSelectedItem("Code C");
		addRow("Default Cut Format:", comboBox_CutPaper, 25);
		addRow("Code128 Code Set:", comboBox_Code, 53);
		addRow("Not Empty:", comboBox_NotEmpty, 81);
		addRow("Rate of Tally:", comboBox_Frequency, 109);
		addRow("Paper Width (mm):", comboBox_PaperWidth, 137);
		addRow("Rec Line Chars:", comboBox_ReclineChars, 165);
		addRow("Rec Line Spacing:", textField_ReclineSpacing, 193);
		addRow("Async Block Size:", textField_AsyncBlockSize, 221);
		addRow("CR Command:", comboBox_Crcommandset, 249);
	}

	public void setCutPaper(String value) {
		// select turns null into "" and adds it as an item, so a missing property shows as blank
		// and getCutPaper then returns "".
		select(comboBox_CutPaper, value);
	}

	public String getCutPaper() {
		// text gives "" when nothing is selected, never null.
		return text(comboBox_CutPaper);
	}

	public void setCbCode(String value) {
		select(comboBox_Code, value);
	}

	public String getCbCode() {
		return text(comboBox_Code);
	}

	public void setCbNotEmpty(String value) {
		// A saved "TRUE" does not equal "true", so it is added as a third item and returned as
		// "TRUE".
		select(comboBox_NotEmpty, value);
	}

	public String getCbNotEmpty() {
		return text(comboBox_NotEmpty);
	}

	public void setCbFrequency(String value) {
		select(comboBox_Frequency, value);
	}

	public String getCbFrequency() {
		return text(comboBox_Frequency);
	}

	public void setPaperWidth(String value) {
		select(comboBox_PaperWidth, value);
	}

	public String getPaperWidth() {
		return text(comboBox_PaperWidth);
	}

	public void setCbReclineChars(String value) {
		select(comboBox_ReclineChars, value);
	}

	public String getCbReclineChars() {
		return text(comboBox_ReclineChars);
	}

	public void setTfReclineSpacing(String value) {
		// The saved text replaces the default as it is, so an empty saved value leaves the field
		// empty rather than 30.
		textField_ReclineSpacing.setText(value);
	}

	public String getTfReclineSpacing() {
		return textField_ReclineSpacing.getText();
	}

	public void setTfAsyncBlockSize(String value) {
		textField_AsyncBlockSize.setText(value);
	}

	public String getTfAsyncBlockSize() {
		return textField_AsyncBlockSize.getText();
	}

	public void setCbCrcommandset(String value) {
		select(comboBox_Crcommandset, value);
	}

	public String getCbCrcommandset() {
		return text(comboBox_Crcommandset);
	}
}
