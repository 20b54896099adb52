/*
 * Shows the device's saved EthIPAddr in one text field and writes the edited text back on OK; the
 * caller reads the result with getEthernetIPAddress after the modal constructor returns.
 */
package com.rallelia.utility.configuration;

import javax.swing.JTextField;

/** Edits EthIPAddr. */
public class EthernetInterfaceSetJDialog extends EntryDialog {

	private static final long serialVersionUID = 1L;
	private final String deviceName;
	private final JTextField textField_ip;
	private String ipAddress;

	public EthernetInterfaceSetJDialog(String deviceName) {
		super("Ethernet Setting", 1);
		this.deviceName = deviceName;
		ipAddress = savedValue(loadEntry(deviceName), "EthIPAddr");
		textField_ip = addField(0, "IP Address:", ipAddress);
		setVisible(true);
	}

	@Override
	void ok() {
		// The text is stored as typed, with no address check.
		ipAddress = textField_ip.getText();
		saveEntry(deviceName, "EthIPAddr", ipAddress);
	}

	/** The saved address, or the one OK has just saved. */
	public String getEthernetIPAddress() {
		return ipAddress;
	}
}
