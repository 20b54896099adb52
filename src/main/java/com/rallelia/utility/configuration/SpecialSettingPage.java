package com.rallelia.utility.configuration;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A later page of the special-setting wizard, laid out like the first: a label on the left and
 * its control on the right of each row. Values go in and out as the stored strings.
 */
abstract class SpecialSettingPage extends JPanel {

	private static final long serialVersionUID = 1L;

	SpecialSettingPage() {
		setBorder(new EmptyBorder(5, 5, 5, 5));
		setLayout(null);
	}

	/**
	 * The label sits 3 pixels lower than its 21-pixel-high control so their text lines up.
	 */
	void addRow(String text, JComponent control, int y) {
		JLabel label = new JLabel(text);
		label.setBounds(14, y + 3, 220, 15);
		add(label);
		control.setBounds(242, y, 230, 21);
		add(control);
	}

	static void select(JComboBox<String> comboBox, String value) {
		String item = value == null ? "" : value;
		DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>) comboBox.getModel();
		// An unknown value is appended so it can be selected and saved back unchanged; null
		// becomes an empty item.
		if (model.getIndexOf(item) < 0) {
			model.addElement(item);
		}
		comboBox.setSelectedItem(item);
	}

	static String text(JComboBox<String> comboBox) {
		Object item = comboBox.getSelectedItem();
		// Empty for an empty model, so callers never get null.
		return item == null ? "" : item.toString();
	}
}
