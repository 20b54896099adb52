package com.rallelia.utility.configuration;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import jpos.config.JposEntry;
import jpos.config.simple.xml.SimpleXmlRegPopulator;

/**
 * The frame the small setting dialogs share: a modal dialog with one label and one control per
 * row (null layout) and OK / Cancel below, plus the reading and writing of one jpos.xml entry.
 * A subclass adds its rows, then calls setVisible(true) as the last step of its constructor.
 */
abstract class EntryDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private final JPanel rowPanel = new JPanel();

	EntryDialog(String title, int rows) {
		setModal(true);
		setTitle(title);
		setResizable(false);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// WINDOW_CLOSED is only posted when this mask (or a listener) is set at dispose time; the
		// callers add their listener after the modal constructor has returned.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		getContentPane().setLayout(new BorderLayout());
		rowPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		rowPanel.setLayout(null);
		// Rows start at y 15 and step by 30, so 20 + 30 per row fits them; for example, 5 rows
		// give a height of 170.
		rowPanel.setPreferredSize(new Dimension(350, 20 + rows * 30));
		getContentPane().add(rowPanel, BorderLayout.CENTER);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		JButton okButton = new JButton("OK");
		// ok runs before dispose so the subclass can still read its controls; if ok throws, the
		// dialog stays open.
		okButton.addActionListener(e -> {
			ok();
			dispose();
		});
		buttonPane.add(okButton);
		// Enter in any field presses OK.
		getRootPane().setDefaultButton(okButton);
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(e -> dispose());
		buttonPane.add(cancelButton);

		// pack runs before the subclass adds its rows, so they fit only because the preferred size
		// above is derived from rows.
		pack();
		setLocationRelativeTo(null);
	}

	/** Runs on OK, before the dialog is disposed. */
	abstract void ok();

	/** Places a right-aligned label on the left and the control on the right of the row. */
	<T extends JComponent> T addRow(int row, String label, T control) {
		JLabel jlabel = new JLabel(label);
		jlabel.setHorizontalAlignment(JLabel.RIGHT);
		jlabel.setBounds(10, 15 + row * 30, 120, 21);
		rowPanel.add(jlabel);
		control.setBounds(145, 15 + row * 30, 185, 23);
		rowPanel.add(control);
		return control;
	}

	JTextField addField(int row, String label, String text) {
		return addRow(row, label, new JTextField(text));
	}

	/** A combo of the items; the saved item is selected if it is one of them, else the first. */
	JComboBox<String> addCombo(int row, String label, String[] items, String saved) {
		JComboBox<String> combo = new JComboBox<String>(items);
		combo.setSelectedItem(saved);
		return addRow(row, label, combo);
	}

	/** prefix1 .. prefixCount, e.g. COM1 .. COM39: the port combos store only the number. */
	static String[] numbered(String prefix, int count) {
		String[] items = new String[count];
		for (int i = 0; i < count; i++) {
			// Index i holds the number i + 1, which is why the dialogs save the selected index +
			// 1.
			items[i] = prefix + (i + 1);
		}
		return items;
	}

	/** The entry of jpos.xml with this logical name, or null. */
	static JposEntry loadEntry(String logicalName) {
		SimpleXmlRegPopulator populator = new SimpleXmlRegPopulator();
		// jpos.xml is read anew on every call, so values saved by other dialogs are seen.
		populator.load();
		for (Enumeration<?> e = populator.getEntries(); e.hasMoreElements();) {
			JposEntry entry = (JposEntry) e.nextElement();
			// The first entry with the name wins, and later duplicates are ignored.
			if (logicalName.equals(entry.getLogicalName())) {
				return entry;
			}
		}
		return null;
	}

	/** The saved value as text, "" when the entry or the property is missing. */
	static String savedValue(JposEntry entry, String key) {
		Object value = entry == null ? null : entry.getPropertyValue(key);
		return value == null ? "" : value.toString();
	}

	/**
	 * Reloads jpos.xml, changes the given properties (name, value, name, value...) of the entry
	 * with this logical name and saves every entry back. Writes nothing when no entry has the name.
	 */
	static void saveEntry(String logicalName, String... namesAndValues) {
		SimpleXmlRegPopulator populator = new SimpleXmlRegPopulator();
		populator.load();
		Vector<JposEntry> vector = new Vector<JposEntry>();
		boolean found = false;
		for (Enumeration<?> e = populator.getEntries(); e.hasMoreElements();) {
			JposEntry entry = (JposEntry) e.nextElement();
			// Every entry with the name is changed, unlike loadEntry, which returns only the
			// first.
			if (logicalName.equals(entry.getLogicalName())) {
				found = true;
				// namesAndValues must have an even length; an odd count throws
				// ArrayIndexOutOfBoundsException on the last name.
				for (int i = 0; i < namesAndValues.length; i += 2) {
					entry.modifyPropertyValue(namesAndValues[i], namesAndValues[i + 1]);
				}
			}
			// Every entry is kept, changed or not, because save rewrites the whole file from this
			// list.
			vector.add(entry);
		}
		if (!found) {
			return;
		}
		try {
			// A failure is printed and shown to the user but not thrown, so the caller carries on.
			populator.save(vector.elements());
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Could not save jpos.xml: " + e.getMessage(), "ERROR_MESSAGE", JOptionPane.ERROR_MESSAGE);
		}
	}
}
