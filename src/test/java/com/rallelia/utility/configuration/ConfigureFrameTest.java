/*
 * Drives the configuration utility's window from the test thread through SwingDriver and checks
 * the jpos.xml it writes. One ConfigureFrame is opened for the whole class after jpos.xml is
 * deleted, so devices added by one test stay in the file for the next, and each test uses its own
 * names. Panel fields are reached by reflection and touched only on the event thread. Buttons that
 * open a modal dialog are clicked with clickLater, and the dialog is then found by its title.
 * Assertions read jpos.xml back through entries() and entry().
 */
package com.rallelia.utility.configuration;

import static com.rallelia.utility.configuration.SwingDriver.button;
import static com.rallelia.utility.configuration.SwingDriver.click;
import static com.rallelia.utility.configuration.SwingDriver.clickLater;
import static com.rallelia.utility.configuration.SwingDriver.dialog;
import static com.rallelia.utility.configuration.SwingDriver.field;
import static com.rallelia.utility.configuration.SwingDriver.find;
import static com.rallelia.utility.configuration.SwingDriver.onEdt;
import static com.rallelia.utility.configuration.SwingDriver.run;
import static com.rallelia.utility.configuration.SwingDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JOptionPane;

import jpos.POSPrinter;
import jpos.POSPrinterConst;
import jpos.config.JposEntry;
import jpos.config.simple.xml.SimpleXmlRegPopulator;
import jpos.loader.JposServiceLoader;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configuration utility driven through its window: the two tabs of ConfigureFrame and the
 * dialogs their buttons open, checked against the jpos.xml they write.
 */
public class ConfigureFrameTest {
	/**
	 * Tab 0 and tab 1 of the one frame, set on the event thread in openWindow.
	 */
	private static PrintSetPanel printers;
	private static CashDrawerPanel drawers;

	@BeforeClass
	public static void openWindow() throws Exception {
		// The panels start with no registry file. Nothing deletes it again, so entries build up
		// across tests.
		new File("jpos.xml").delete();
		run(() -> {
			ConfigureFrame frame = new ConfigureFrame();
			frame.setVisible(true);
			JTabbedPane tabs = (JTabbedPane) frame.getContentPane().getComponent(0);
			printers = (PrintSetPanel) tabs.getComponentAt(0);
			drawers = (CashDrawerPanel) tabs.getComponentAt(1);
		});
	}

	/** The entries of jpos.xml in the order the panels load them. */
	static List<JposEntry> entries() {
		// Reads the file again on each call, so the list reflects the latest save.
		SimpleXmlRegPopulator populator = new SimpleXmlRegPopulator();
		populator.load();
		List<JposEntry> entries = new ArrayList<JposEntry>();
		for (Enumeration<?> e = populator.getEntries(); e.hasMoreElements();) {
			entries.add((JposEntry) e.nextElement());
		}
		return entries;
	}

	static JposEntry entry(String logicalName) {
		JposEntry found = null;
		for (JposEntry entry : entries()) {
			if (entry.getLogicalName().equals(logicalName)) {
				// Fails if a logical name appears twice, which would mean a save added an entry
				// instead of replacing it. Returns null when the name is absent.
				assertNull("two entries " + logicalName, found);
				found = entry;
			}
		}
		return found;
	}

	private static Object selected(Object panel, String combo) throws Exception {
		JComboBox<?> box = field(panel, combo);
		return onEdt(() -> box.getSelectedItem());
	}

	private static void select(Object panel, String combo, Object item) throws Exception {
		JComboBox<?> box = field(panel, combo);
		run(() -> box.setSelectedItem(item));
	}

	/** new..., the name typed and OK. */
	private static void newDevice(Object panel, String name) throws Exception {
		// The button opens a modal dialog, so the click is queued; waiting on it with run would
		// stall until the dialog closed.
		clickLater(field(panel, "jb_new_device"));
		JDialog input = dialog("Input Device Name");
		run(() -> find(input, JTextField.class, 0).setText(name));
		click(button(input, "OK"));
	}

	private static void addPrinter(String name, String model, String interfaceType) throws Exception {
		newDevice(printers, name);
		// The new name is selected only after the dialog closes. Setting the model before that
		// could apply it to the device shown earlier.
		waitFor(() -> name.equals(((JComboBox<?>) field(printers, "comboDeviceName")).getSelectedItem()));
		select(printers, "comboPrinterModel", model);
		select(printers, "comboInterfaceType", interfaceType);
		click(field(printers, "jb_save"));
	}

	private static void addDrawer(String name, String printer) throws Exception {
		newDevice(drawers, name);
		waitFor(() -> name.equals(((JComboBox<?>) field(drawers, "comboDeviceName")).getSelectedItem()));
		select(drawers, "comboUsesPrinter", printer);
		click(field(drawers, "jb_save"));
	}

	private static String text(Object panel) throws Exception {
		JTextArea area = field(panel, "jtarea");
		return onEdt(() -> area.getText());
	}

	@Test
	public void addsAPrinterThatTheServiceOpensAndRefusesATakenName() throws Exception {
		newDevice(printers, "NewPrinter");
		// A new printer starts with the USB interface, the model checked next, and USB1 in the
		// settings text.
		waitFor(() -> "USB".equals(selected(printers, "comboInterfaceType")));
		assertEquals("BK-T680", selected(printers, "comboPrinterModel"));
		assertEquals("IOPort: \"USB1\"\t\n", text(printers));
		click(field(printers, "jb_save"));
		JposEntry entry = entry("NewPrinter");
		// Saved even for a USB printer: a BaudRate of 115200, and UsbDevID as the Integer 1 rather
		// than a string.
		assertEquals("115200", entry.getPropertyValue("BaudRate"));
		assertEquals(1, entry.getPropertyValue("UsbDevID"));
		assertEquals("BK-T680", entry.getPropertyValue("Model"));
		assertEquals("2", entry.getPropertyValue("OptionLeftMargin"));

		JComboBox<?> names = field(printers, "comboDeviceName");
		int count = onEdt(() -> names.getItemCount());
		// A second device with a taken name is refused through a message dialog, and the name list
		// keeps its size.
		newDevice(printers, "NewPrinter");
		JDialog refused = dialog("Confirm Deletion");
		assertTrue(((JOptionPane) find(refused, JOptionPane.class, 0)).getMessage().toString().contains("already exists"));
		click(button(refused, "OK"));
		assertEquals(count, (int) onEdt(() -> names.getItemCount()));

		// the service reads what the utility wrote
		new File("printer-output.txt").delete();
		// The reload makes the JavaPOS loader pick up the file just written before POSPrinter
		// opens the entry.
		JposServiceLoader.getManager().reloadEntryRegistry();
		POSPrinter printer = new POSPrinter();
		printer.open("NewPrinter");
		printer.claim(1000);
		printer.setDeviceEnabled(true);
		assertEquals("BK-T680 USB1", printer.getPhysicalDeviceName());
		printer.printNormal(POSPrinterConst.PTR_S_RECEIPT, "from the utility\n");
		printer.close();
		assertTrue(new String(Files.readAllBytes(new File("printer-output.txt").toPath()), "UTF-8").contains("from the utility"));
	}

	@Test
	public void selectingAPrinterShowsItsModelInterfaceAndSettings() throws Exception {
		addPrinter("SerialPrinter", "BTP-R990", "RS232");
		addPrinter("UsbPrinter", "BTP-U80II", "USB");
		// Margin defaults depend on the model, so the two printers differ: 0 for one and 9 for the
		// other.
		assertEquals("0", entry("UsbPrinter").getPropertyValue("OptionRightMargin"));
		assertEquals("9", entry("SerialPrinter").getPropertyValue("OptionRightMargin"));
		// The port is read back rather than fixed, because serial printers from other tests may
		// already hold COM ports.
		String port = (String) entry("SerialPrinter").getPropertyValue("IOPort");
		select(printers, "comboDeviceName", "SerialPrinter");
		assertEquals("BTP-R990", selected(printers, "comboPrinterModel"));
		assertEquals("RS232", selected(printers, "comboInterfaceType"));
		// Each RS232 setting sits on its own line, with a tab before the newline, and the port
		// carries a COM prefix, so IOPort "1" shows as COM1.
		assertEquals("IOPort: \"COM" + port + "\"\t\nBaudRate: \"38400\"\t\nDataBits: \"8\"\t\nParity: \"None\"\t\nStopBits: \"1\"\t\n",
				text(printers));
		// a second RS232 printer takes the next free COM port
		addPrinter("SecondSerialPrinter", "BTP-R990", "RS232");
		// If the first printer holds port 4, this one gets 5.
		assertEquals(String.valueOf(Integer.parseInt(port) + 1), entry("SecondSerialPrinter").getPropertyValue("IOPort"));
	}

	private static void rename(Object panel, String newName) throws Exception {
		// Modify also opens a modal dialog. After OK, the new name must be selected before Save,
		// which writes it and drops the old entry.
		clickLater(field(panel, "jb_modify_device"));
		JDialog modify = dialog("Modify Device Name");
		run(() -> find(modify, JTextField.class, 0).setText(newName));
		click(button(modify, "OK"));
		waitFor(() -> newName.equals(((JComboBox<?>) field(panel, "comboDeviceName")).getSelectedItem()));
		click(field(panel, "jb_save"));
	}

	@Test
	public void renamesAPrinterAndADrawer() throws Exception {
		addPrinter("OtherPrinter", "BTP-R990", "RS232");
		addPrinter("OldPrinterName", "BK-T680", "USB");
		rename(printers, "RenamedPrinter");
		assertEquals("BK-T680", selected(printers, "comboPrinterModel"));
		assertNull(entry("OldPrinterName"));
		assertEquals("BK-T680", entry("RenamedPrinter").getPropertyValue("Model"));

		addDrawer("OldDrawerName", "RenamedPrinter");
		rename(drawers, "RenamedDrawer");
		assertNull(entry("OldDrawerName"));
		// The drawer's Uses key follows the printer's new name.
		assertEquals("RenamedPrinter", entry("RenamedDrawer").getPropertyValue("Uses"));
	}

	private static String firstDrawer() {
		for (JposEntry entry : entries()) {
			// Returns the first CashDrawer entry in file order, or null if there is none.
			if ("CashDrawer".equals(entry.getPropertyValue("deviceCategory"))) {
				return entry.getLogicalName();
			}
		}
		return null;
	}

	private static void delete(Object panel, String name) throws Exception {
		select(panel, "comboDeviceName", name);
		// The confirmation dialog is modal, so the delete click is queued and Yes is clicked
		// inside it. Waiting on jpos.xml covers the save that follows.
		clickLater(field(panel, "jb_delete_device"));
		click(button(dialog("Confirm Deletion"), "Yes"));
		waitFor(() -> entry(name) == null);
	}

	@Test
	public void deletesADrawerAndAPrinterWithTheEntriesThatUseIt() throws Exception {
		addPrinter("DeletedPrinter", "BK-T680", "USB");
		addDrawer("DeletedDrawer", "DeletedPrinter");
		addDrawer("DrawerOfDeletedPrinter", "DeletedPrinter");
		// saving a printer reloads the drawer tab, which then shows the first drawer of jpos.xml
		click(field(printers, "jb_save"));
		assertEquals(firstDrawer(), selected(drawers, "comboDeviceName"));
		delete(drawers, "DeletedDrawer");
		// Deleting one drawer leaves the printer and the other drawer; deleting the printer then
		// removes its remaining drawer with it.
		assertNotNull(entry("DeletedPrinter"));
		assertNotNull(entry("DrawerOfDeletedPrinter"));
		delete(printers, "DeletedPrinter");
		assertNull(entry("DrawerOfDeletedPrinter"));
	}

	@Test
	public void interfaceDialogShowsTheSavedSettings() throws Exception {
		addPrinter("SerialSetPrinter", "BTP-R990", "RS232");
		clickLater(field(printers, "jb_communications"));
		JDialog rs232 = dialog("RS232 Setting");
		run(() -> {
			// Combos are counted depth first. Index 1 holds the baud rate and index 3 the parity,
			// as the checks below confirm.
			find(rs232, JComboBox.class, 1).setSelectedItem("9600");
			find(rs232, JComboBox.class, 3).setSelectedItem("Even");
		});
		click(button(rs232, "OK"));
		// OK in the dialog updates both the settings text and jpos.xml.
		waitFor(() -> text(printers).contains("BaudRate: \"9600\""));
		assertTrue(text(printers).contains("Parity: \"Even\""));
		assertEquals("9600", entry("SerialSetPrinter").getPropertyValue("BaudRate"));
	}

	@Test
	public void tracingAndTwoSidesAreSaved() throws Exception {
		addPrinter("TracedPrinter", "BK-T680", "USB");
		clickLater(field(printers, "jb_tracing"));
		JDialog tracing = dialog("Tracing");
		run(() -> {
			// Text field 1 takes the trace file, and combo 0 takes the TraceImmediate choice.
			find(tracing, JTextField.class, 1).setText("trace.log");
			find(tracing, JComboBox.class, 0).setSelectedItem("true");
		});
		click(button(tracing, "OK"));
		waitFor(() -> "trace.log".equals(entry("TracedPrinter").getPropertyValue("TraceFile")));
		assertEquals("true", entry("TracedPrinter").getPropertyValue("TraceImmediate"));

		// A newly saved printer has TST2SideMode set to Enable before the dialog changes it.
		assertEquals("Enable", entry("TracedPrinter").getPropertyValue("TST2SideMode"));
		clickLater(field(printers, "jb_twoSides_set"));
		JDialog twoSides = dialog("TwoSides Setting");
		run(() -> find(twoSides, JComboBox.class, 0).setSelectedItem("Disable"));
		click(button(twoSides, "OK"));
		waitFor(() -> "Disable".equals(entry("TracedPrinter").getPropertyValue("TST2SideMode")));
	}

	@Test
	public void specialSettingWizardSavesItsThreePages() throws Exception {
		addPrinter("SpecialSetPrinter", "BK-T680", "USB");
		// the After image is absent until the first slider move writes it
		File preview = new File("FACE_test.bmp");
		preview.delete();
		clickLater(field(printers, "jb_special_set"));
		JDialog wizard = dialog("Special Setting");
		// each slider move rewrites the halftone preview
		JSlider threshold = field(wizard, "slider_threshold");
		run(() -> threshold.setValue(-200));
		// The After label has an icon once the first move has written the preview.
		assertNotNull(onEdt(() -> ((JLabel) field(wizard, "lblAfterPreview")).getIcon()));
		byte[] light = Files.readAllBytes(preview.toPath());
		run(() -> threshold.setValue(200));
		// The two ends of the threshold range give different preview bytes.
		assertFalse(Arrays.equals(light, Files.readAllBytes(preview.toPath())));
		JSlider contrast = field(wizard, "slider_contrast");
		run(() -> contrast.setValue(100));
		// okButton acts as Next on the first two pages and reads OK on the last, where a click
		// saves and closes the wizard.
		AbstractButton next = field(wizard, "okButton");
		click(next);
		SpecialSettingTwoPanel two = field(wizard, "specialSettingTwoPanel");
		run(() -> two.setTfAsyncBlockSize("20"));
		click(next);
		SpecialSettingThreePanel three = field(wizard, "specialSettingThreePanel");
		run(() -> three.setCharacterSet("850"));
		assertEquals("OK", next.getText());
		click(next);
		waitFor(() -> !wizard.isShowing());

		JposEntry entry = entry("SpecialSetPrinter");
		// The contrast is stored as the Integer 100, while the other two values are stored as
		// strings.
		assertEquals(100, entry.getPropertyValue("OptionDefaultBmpHalftoneProcCtrs"));
		assertEquals("20", entry.getPropertyValue("OptionAsyncBlockSize"));
		assertEquals("850", entry.getPropertyValue("OptionDefaultCharacterSet"));

		clickLater(field(printers, "jb_special_set"));
		// The reopened wizard shows the saved values on all three pages; Cancel closes it.
		JDialog reopened = dialog("Special Setting");
		assertEquals(100, (int) onEdt(() -> ((JSlider) field(reopened, "slider_contrast")).getValue()));
		assertEquals("20", onEdt(() -> ((SpecialSettingTwoPanel) field(reopened, "specialSettingTwoPanel")).getTfAsyncBlockSize()));
		assertEquals("850", onEdt(() -> ((SpecialSettingThreePanel) field(reopened, "specialSettingThreePanel")).getCharacterSet()));
		click(field(reopened, "cancelButton"));
	}

	@Test
	public void savesADrawerBoundToAPrinterWithItsPortSettings() throws Exception {
		addPrinter("DrawerPrinter", "BTP-R990", "RS232");
		newDevice(drawers, "BoundDrawer");
		waitFor(() -> "BoundDrawer".equals(selected(drawers, "comboDeviceName")));
		// no printer chosen yet: Save is refused
		clickLater(field(drawers, "jb_save"));
		click(button(dialog("INFORMATION_MESSAGE"), "OK"));
		assertNull(entry("BoundDrawer"));

		select(drawers, "comboUsesPrinter", "DrawerPrinter");
		click(field(drawers, "jb_save"));
		JposEntry drawer = entry("BoundDrawer");
		JposEntry printer = entry("DrawerPrinter");
		assertEquals("CashDrawer", drawer.getPropertyValue("deviceCategory"));
		assertEquals("DrawerPrinter", drawer.getPropertyValue("Uses"));
		assertEquals("1", drawer.getPropertyValue("Drawer"));
		// The drawer copies the printer's interface, port, baud rate, parity and model, key by
		// key.
		for (String key : new String[] { "IOType", "IOPort", "BaudRate", "Parity", "Model" }) {
			assertEquals(key, printer.getPropertyValue(key), drawer.getPropertyValue(key));
		}
	}
}
