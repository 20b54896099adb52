package com.rallelia.utility.configuration;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Page 3 of the special-setting wizard: margins, character set, barcode width and the presenter.
 * Values go in and out as the stored strings; a combo box given a string that is not in its list
 * adds it, so any saved value comes back unchanged. Children are label, control, label, control...
 * in the order of the rows below.
 */
public class SpecialSettingThreePanel extends SpecialSettingPage {

	private static final long serialVersionUID = 1L;

	/**
	 * The items are the stored strings; a margin outside 0..9 is added by select and kept as it
	 * is.
	 */
	private final JComboBox<String> comboBox_LeftMargin = new JComboBox<String>(new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" });
	private final JComboBox<String> comboBox_RightMargin = new JComboBox<String>(new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" });
	/**
	 * Code page numbers stored as text; any other saved number is added by select.
	 */
	private final JComboBox<String> comboBox_CharacterSet = new JComboBox<String>(new String[] { "437", "850", "852", "858", "860", "863", "865", "866", "1252" });
	private final JComboBox<String> comboBox_BarcodeWidth = new JComboBox<String>(new String[] { "0", "1", "2", "3", "4", "5", "6" });
	private final JComboBox<String> comboBox_PresentWhilePrinting = new JComboBox<String>(new String[] { "Disable", "Enable" });
	/**
	 * Free text, saved as typed without any check.
	 */
	private final JTextField textField_PresentStartLength = new JTextField("");
	private final JComboBox<String> comboBox_PresenterWaitTime = new JComboBox<String>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" });
	private final JComboBox<String> comboBox_PresenterModeSet = new JComboBox<String>(new String[] { "Mode 1", "Mode 2", "Mode 3" });

	// The first presenterModeCount items are mode names stored as index + 1; items after them are
	// stored values outside that range, kept as they are.
	private int presenterModeCount = 3;

	public SpecialSettingThreePanel() {
		// Defaults match the Option* values PrintSetPanel writes for a new printer.
		comboBox_LeftMargin.setSelectedItem("7");
		comboBox_RightMargin.setSelectedItem("9");
		comboBox_PresenterWaitTime.setSelectedItem("3");
		// The rows are 28 pixels apart from y 25; reordering these calls reorders the children the
		// class comment lists.
		addRow("Left Margin:", comboBox_LeftMargin, 25);
		addRow("Right Margin:", comboBox_RightMargin, 53);
		addRow("Default Character Set:", comboBox_CharacterSet, 81);
		addRow("Barcode Width:", comboBox_BarcodeWidth, 109);
		addRow("Present While Printing:", comboBox_PresentWhilePrinting, 137);
		addRow("Present Start Length:", textField_PresentStartLength, 165);
		addRow("Presenter Wait Time:", comboBox_PresenterWaitTime, 193);
		addRow("Presenter Mode:", comboBox_PresenterModeSet, 221);
	}

	public void setLeftMargin(String value) {
		select(comboBox_LeftMargin, value);
	}

	public String getLeftMargin() {
		return text(comboBox_LeftMargin);
	}

	public void setRightMargin(String value) {
		select(comboBox_RightMargin, value);
	}

	public String getRightMargin() {
		return text(comboBox_RightMargin);
	}

	public void setCharacterSet(String value) {
		select(comboBox_CharacterSet, value);
	}

	public String getCharacterSet() {
		return text(comboBox_CharacterSet);
	}

	public void setBarcodeWidth(String value) {
		select(comboBox_BarcodeWidth, value);
	}

	public String getBarcodeWidth() {
		return text(comboBox_BarcodeWidth);
	}

	public void setPresentWhilePrinting(String value) {
		select(comboBox_PresentWhilePrinting, value);
	}

	public String getPresentWhilePrinting() {
		return text(comboBox_PresentWhilePrinting);
	}

	public void setPresentStartLengthSet(String value) {
		textField_PresentStartLength.setText(value);
	}

	public String getPresentStartLengthSet() {
		return textField_PresentStartLength.getText();
	}

	public void setPresenterWaitTime(String value) {
		select(comboBox_PresenterWaitTime, value);
	}

	public String getPresenterWaitTime() {
		return text(comboBox_PresenterWaitTime);
	}

	/** Selects mode "n" as index n - 1; any other value is added as an item and kept as it is. */
	public void setPresenterModeSet(String value) {
		int index = -1;
		try {
			// For example, "2" selects index 1, while "0", "4" or "x" go to select and are added
			// as items; a null value also throws here and becomes an empty item.
			index = Integer.parseInt(value) - 1;
		} catch (NumberFormatException e) {
			index = -1;
		}
		if (index >= 0 && index < presenterModeCount) {
			comboBox_PresenterModeSet.setSelectedIndex(index);
		} else {
			select(comboBox_PresenterModeSet, value);
		}
	}

	public String getPresenterModeSet() {
		// A mode item returns its position as text (index 1 gives "2"); an added item returns its
		// own text, so any value set comes back.
		int index = comboBox_PresenterModeSet.getSelectedIndex();
		if (index >= 0 && index < presenterModeCount) {
			return String.valueOf(index + 1);
		}
		return text(comboBox_PresenterModeSet);
	}

	/** Replaces the presenter mode names, keeping the selected index when it still exists. */
	public void setS_present_mode_set(String[] modes) {
		// Items that select added are dropped with the old model, so a stored value outside the
		// new modes must be set again afterwards.
		int index = comboBox_PresenterModeSet.getSelectedIndex();
		comboBox_PresenterModeSet.setModel(new DefaultComboBoxModel<String>(modes));
		// Must follow the new model, because both setPresenterModeSet and getPresenterModeSet
		// treat this count as the boundary between mode names and stored values.
		presenterModeCount = modes.length;
		// If the old index is past the new list, the new model's own selection stays, which is its
		// first item when modes is not empty.
		if (index >= 0 && index < modes.length) {
			comboBox_PresenterModeSet.setSelectedIndex(index);
		}
	}

	/** Turns the presenter controls off for models without a presenter; their values still save. */
	public void disablePresenterFun() {
		comboBox_PresentWhilePrinting.setEnabled(false);
		textField_PresentStartLength.setEnabled(false);
		comboBox_PresenterWaitTime.setEnabled(false);
		comboBox_PresenterModeSet.setEnabled(false);
	}
}
