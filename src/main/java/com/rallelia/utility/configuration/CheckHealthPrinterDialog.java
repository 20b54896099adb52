/*
 * Runs the printer's internal or external health check through the native library and shows the
 * outcome in a read-only text area, with the port name as a label. The constructor builds the
 * controls with fixed pixel bounds and then blocks, because the dialog is modal, until Close or
 * the close box disposes it. Each check button calls CCheckHealth and then reads the result code
 * at once, so the text shown always belongs to the check just run.
 */
package com.rallelia.utility.configuration;

import com.rallelia.jna.iface.OPosPtrLibrary;
import com.sun.jna.NativeLong;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jpos.JposConst;

/**
 * The interactive health check (checkHealth level 3): the user runs the printer's internal or
 * external check and reads its text. The dialog is modal and shows itself from the constructor;
 * when it closes, checkHealth reads the result code of the last check.
 */
public class CheckHealthPrinterDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private JButton jb_internal = new JButton("Internal Check");
	private JButton jb_external = new JButton("External Check");
	private JButton jb_close = new JButton("Close");
	private JTextArea jtarea = new JTextArea();

	public CheckHealthPrinterDialog(String portName) {
		// Being modal, the setVisible call at the end of the constructor does not return until the
		// dialog is disposed.
		setModal(true);
		setTitle("Check Health");
		setSize(420, 260);
		setLocationRelativeTo(null);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel panel = new JPanel();
		// With no layout manager every control needs its own setBounds, and the bounds are chosen
		// to fit the 420 by 260 size set above.
		panel.setLayout(null);
		JLabel jlabel = new JLabel("Port: " + portName);
		jlabel.setBounds(14, 12, 380, 15);
		panel.add(jlabel);
		jb_internal.setBounds(14, 38, 130, 23);
		panel.add(jb_internal);
		jb_internal.addActionListener(this);
		jb_external.setBounds(154, 38, 130, 23);
		panel.add(jb_external);
		jb_external.addActionListener(this);
		jtarea.setEditable(false);
		jtarea.setLineWrap(true);
		JScrollPane scroll = new JScrollPane(jtarea);
		scroll.setBounds(14, 72, 380, 100);
		panel.add(scroll);
		jb_close.setBounds(294, 184, 100, 23);
		panel.add(jb_close);
		jb_close.addActionListener(this);
		setContentPane(panel);

		setVisible(true);
	}

	public void actionPerformed(ActionEvent ev) {
		if (ev.getSource() == jb_close) {
			dispose();
			return;
		}
		// Only the three buttons register this listener and Close has returned already, so any
		// source other than jb_internal means the external check.
		int level = ev.getSource() == jb_internal ? JposConst.JPOS_CH_INTERNAL : JposConst.JPOS_CH_EXTERNAL;
		OPosPtrLibrary.INSTANCE.CCheckHealth(new NativeLong(level));
		// The code is read straight after CCheckHealth; only on JPOS_SUCCESS is the check text
		// fetched, otherwise the code is shown as a plain number.
		int resultCode = OPosPtrLibrary.INSTANCE.CGetResultCode().intValue();
		if (resultCode == JposConst.JPOS_SUCCESS) {
			jtarea.setText(OPosPtrLibrary.INSTANCE.CGetCheckHealthText());
		} else {
			jtarea.setText("Check failed, error " + resultCode);
		}
	}
}
