package com.rallelia.utility.configuration;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The configuration utility: one window whose tabs edit the POSPrinter and CashDrawer entries of
 * jpos.xml in the working directory.
 */
public class ConfigureFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	public ConfigureFrame() {
		setTitle("JavaPOS Configuration");
		setSize(600, 500);
		setLocationRelativeTo(null);
		// Closing this window exits the JVM.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.addTab("POSPrinter", new PrintSetPanel());
		tabbedPane.addTab("CashDrawer", new CashDrawerPanel());
		add(tabbedPane);
	}

	public static void main(String[] args) {
		// The Swing components are built on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new ConfigureFrame().setVisible(true);
			}
		});
	}
}
