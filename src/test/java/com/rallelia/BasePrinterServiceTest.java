/*
 * Runs the printer service end to end through the JavaPOS loader, as a POS application would.
 * Before each test, openPrinter saves one printer entry to jpos.xml, reloads the registry,
 * connects, and opens the service with callbacks that record error, output-complete and status
 * events in the shared events list; closePrinter closes and disconnects afterwards. Each test
 * claims and enables as needed, then checks the service's getters, the JposException codes caught
 * by assertJposError, the recorded events, and the text read back through output().
 */
package com.rallelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;
import jpos.config.JposEntry;
import jpos.config.simple.SimpleEntry;
import jpos.config.simple.xml.SimpleXmlRegPopulator;
import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;
import jpos.loader.JposServiceConnection;
import jpos.loader.JposServiceLoader;
import jpos.services.EventCallbacks;
import jpos.services.POSPrinterService114;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.rallelia.utility.configuration.SwingDriver;

/**
 * The printer service as a POS application reaches it: through the JavaPOS loader, the jpos.xml
 * entry and ByJposServiceInstanceFactory, against the compiled device stand-in.
 */
public class BasePrinterServiceTest implements POSPrinterConst, JposConst {
	/**
	 * Logical name used both for the registry entry and for findService and open, so the two must
	 * match.
	 */
	static final String NAME = "ServicePrinter";
	/**
	 * File in the working directory where printed output is checked; it is deleted before each
	 * test, so output() sees only that test's writes.
	 */
	static final File OUTPUT = new File("printer-output.txt");

	private JposServiceConnection connection;
	private POSPrinterService114 printer;
	/**
	 * Synchronized because the interactive health check adds to it from its own thread. Tests read
	 * entries by position, so the order in which events arrive matters.
	 */
	private final List<Object> events = Collections.synchronizedList(new ArrayList<Object>());
	/**
	 * Set as the answer in every ErrorEvent; eventsReachTheApplication finds it echoed in the
	 * output as "response " followed by this code.
	 */
	private int errorResponse = JPOS_ER_CLEAR;

	/** A POSPrinter entry with the keys PrintSetPanel writes that the device reads. */
	static JposEntry printerEntry(String name, String model) {
		JposEntry entry = new SimpleEntry();
		entry.addProperty("logicalName", name);
		// The JavaPOS loader instantiates this factory, which creates the class named in
		// serviceClass.
		entry.addProperty("serviceInstanceFactoryClass", "com.rallelia.ByJposServiceInstanceFactory");
		entry.addProperty("serviceClass", "com.rallelia.BasePrinterService");
		entry.addProperty("vendorName", "Acme Corporation");
		entry.addProperty("vendorURL", "https://www.acme.example");
		entry.addProperty("productURL", "https://www.acme.example");
		entry.addProperty("deviceCategory", "POSPrinter");
		entry.addProperty("jposVersion", "1.14");
		entry.addProperty("productName", model);
		entry.addProperty("productDescription", "POS Printer");
		entry.addProperty("Model", model);
		entry.addProperty("IOType", "USB");
		// Shows up as the trailing 1 of the physical device name that the first test checks.
		entry.addProperty("IOPort", "1");
		entry.addProperty("Description", "Acme Printer Service");
		entry.addProperty("Version", "2");
		entry.addProperty("MapMode", "PTR_MM_DOTS");
		entry.addProperty("MarkFeed", "false");
		entry.addProperty("OptionLineWidth", "80");
		entry.addProperty("OptionLeftMargin", "2");
		entry.addProperty("OptionRightMargin", "2");
		entry.addProperty("OptionDefaultCharacterSet", "437");
		// empty values: XmlMapUtil's defaults (42 and 30) reach the device
		entry.addProperty("OptionRecLineChars", "");
		entry.addProperty("OptionRecLineSpacing", "");
		return entry;
	}

	@Before
	public void openPrinter() throws Exception {
		Vector<JposEntry> entries = new Vector<JposEntry>();
		entries.add(printerEntry(NAME, "BK-T680"));
		SimpleXmlRegPopulator populator = new SimpleXmlRegPopulator();
		populator.load();
		// After load, the file is saved with just this entry.
		populator.save(entries.elements());
		// Without the reload, the manager keeps its earlier registry and findService would not see
		// the entry just saved.
		JposServiceLoader.getManager().reloadEntryRegistry();
		OUTPUT.delete();

		connection = JposServiceLoader.findService(NAME);
		connection.connect();
		printer = (POSPrinterService114) connection.getService();
		// Data and DirectIO events are ignored. The other three kinds are appended to events, and
		// each error event gets errorResponse as its answer.
		printer.open(NAME, new EventCallbacks() {
			public void fireDataEvent(DataEvent e) {
			}

			public void fireDirectIOEvent(DirectIOEvent e) {
			}

			public void fireErrorEvent(ErrorEvent e) {
				events.add(e);
				e.setErrorResponse(errorResponse);
			}

			public void fireOutputCompleteEvent(OutputCompleteEvent e) {
				events.add(e);
			}

			public void fireStatusUpdateEvent(StatusUpdateEvent e) {
				events.add(e);
			}

			public jpos.BaseControl getEventSource() {
				return new POSPrinter();
			}
		});
	}

	@After
	public void closePrinter() throws Exception {
		printer.close();
		connection.disconnect();
	}

	private void claimAndEnable() throws JposException {
		// Claim must come first, because enabling an unclaimed device fails with
		// JPOS_E_NOTCLAIMED. The 1000 is the claim timeout in milliseconds.
		printer.claim(1000);
		printer.setDeviceEnabled(true);
	}

	static String output() throws Exception {
		// Returns an empty string when the file was never created, for example when every call in
		// a test was refused.
		return OUTPUT.exists() ? new String(Files.readAllBytes(OUTPUT.toPath()), StandardCharsets.UTF_8) : "";
	}

	private static void assertJposError(int code, Callable<?> call) throws Exception {
		try {
			// The Callable lets void service calls be passed as lambdas returning null. The catch
			// below does not take the AssertionError from fail, so a call that succeeds fails the
			// test.
			call.call();
			fail("no JposException " + code);
		} catch (JposException e) {
			assertEquals(code, e.getErrorCode());
		}
	}

	@Test
	public void openClaimEnableReleaseCloseWithTheConfiguredProperties() throws Exception {
		assertEquals(JPOS_S_IDLE, printer.getState());
		claimAndEnable();
		assertTrue(printer.getClaimed());
		assertTrue(printer.getDeviceEnabled());
		assertEquals("BK-T680 USB1", printer.getPhysicalDeviceName());
		assertEquals("Acme Printer Service", printer.getDeviceServiceDescription());
		// 42 and 30 come from the empty OptionRecLineChars and OptionRecLineSpacing entries, and
		// 437 from OptionDefaultCharacterSet.
		assertEquals(42, printer.getRecLineChars());
		assertEquals(30, printer.getRecLineSpacing());
		assertEquals(437, printer.getCharacterSet());
		printer.setDeviceEnabled(false);
		printer.release();
		assertFalse(printer.getClaimed());
	}

	@Test
	public void deviceErrorsBecomeJposExceptionsWithTheirCodes() throws Exception {
		// Each step breaks one precondition in turn: enabling before claiming, printing while
		// claimed but disabled, then a zero line height and a vertical ruled line while enabled.
		assertJposError(JPOS_E_NOTCLAIMED, () -> { printer.setDeviceEnabled(true); return null; });
		printer.claim(1000);
		assertJposError(JPOS_E_DISABLED, () -> { printer.printNormal(PTR_S_RECEIPT, "x\n"); return null; });
		printer.setDeviceEnabled(true);
		assertJposError(JPOS_E_ILLEGAL, () -> { printer.setRecLineHeight(0); return null; });
		assertJposError(JPOS_E_ILLEGAL, () -> { printer.drawRuledLine(PTR_S_RECEIPT, "0,100", PTR_RL_VERTICAL, 2, PTR_LS_SINGLE_SOLID_LINE, PTR_COLOR_PRIMARY); return null; });
		// None of the refused calls wrote anything to the output file.
		assertEquals("", output());
	}

	@Test
	public void printsEachKindOfOutput() throws Exception {
		claimAndEnable();
		// The same bitmap is printed once by file name and once as these bytes; the memory print
		// records its byte count.
		byte[] bmp = Files.readAllBytes(new File("FACE.bmp").toPath());
		printer.printNormal(PTR_S_RECEIPT, "Coffee 2.50\n");
		printer.printTwoNormal(PTR_S_RECEIPT, "Tea", "1.80");
		printer.printImmediate(PTR_S_RECEIPT, "NOW\n");
		printer.printBarCode(PTR_S_RECEIPT, "4006381333931", PTR_BCS_EAN13, 80, 2, PTR_BC_CENTER, PTR_BC_TEXT_BELOW);
		printer.printBitmap(PTR_S_RECEIPT, "FACE.bmp", PTR_BM_ASIS, PTR_BM_CENTER);
		printer.printMemoryBitmap(PTR_S_RECEIPT, bmp, PTR_BMT_BMP, PTR_BM_ASIS, PTR_BM_CENTER);
		printer.setBitmap(1, PTR_S_RECEIPT, "FACE.bmp", PTR_BM_ASIS, PTR_BM_CENTER);
		printer.setLogo(PTR_L_TOP, "ACME STORE");
		// UnifiedPOS escape sequences that print stored bitmap 1 and the top logo set just before,
		// which is why both appear in the expected markers.
		printer.printNormal(PTR_S_RECEIPT, "\u001b|1B\u001b|tL");
		printer.rotatePrint(PTR_S_RECEIPT, PTR_RP_RIGHT90);
		printer.drawRuledLine(PTR_S_RECEIPT, "0,200", PTR_RL_HORIZONTAL, 2, PTR_LS_SINGLE_SOLID_LINE, PTR_COLOR_PRIMARY);
		printer.validateData(PTR_S_RECEIPT, "\u001b|cA\u001b|bCBold");
		printer.transactionPrint(PTR_S_RECEIPT, PTR_TP_TRANSACTION);
		printer.printNormal(PTR_S_RECEIPT, "in transaction\n");
		printer.transactionPrint(PTR_S_RECEIPT, PTR_TP_NORMAL);
		printer.pageModePrint(PTR_PM_PAGE_MODE);
		printer.printNormal(PTR_S_RECEIPT, "in page mode\n");
		printer.pageModePrint(PTR_PM_NORMAL);
		printer.cutPaper(90);
		String out = output();
		for (String expected : new String[] { "Coffee 2.50", "Tea", "1.80", "NOW", "4006381333931", "FACE.bmp",
				"PrintMemoryBitmap", bmp.length + " bytes", "Bitmap 1", "ACME STORE", "RotatePrint", "DrawRuledLine", "in transaction", "in page mode", "CutPaper" }) {
			assertTrue(expected + " not printed:\n" + out, out.contains(expected));
		}
		// The bold text went only to validateData, which must not print.
		assertFalse(out.contains("Bold"));
	}

	@Test
	public void propertiesAndCapabilities() throws Exception {
		claimAndEnable();
		// Only a receipt station is reported, and transaction printing is supported.
		assertTrue(printer.getCapRecPresent());
		assertFalse(printer.getCapJrnPresent());
		assertFalse(printer.getCapSlpPresent());
		assertTrue(printer.getCapTransaction());
		printer.setRecLineChars(56);
		assertEquals(56, printer.getRecLineChars());
		printer.setCharacterSet(850);
		assertEquals(850, printer.getCharacterSet());
		printer.setMapMode(PTR_MM_METRIC);
		assertEquals(PTR_MM_METRIC, printer.getMapMode());
	}

	@Test
	public void eventsReachTheApplication() throws Exception {
		// Power notification can only be set while the device is disabled; the same call after
		// enabling is refused with JPOS_E_ILLEGAL.
		printer.setPowerNotify(JPOS_PN_ENABLED);
		claimAndEnable();
		// Index 0 is the power-online update raised by enabling. Indexes 1 and 2 come from the
		// async print and the missing bitmap, so each event must already be recorded when its
		// assertion runs.
		assertEquals(JPOS_SUE_POWER_ONLINE, ((StatusUpdateEvent) events.get(0)).getStatus());
		assertJposError(JPOS_E_ILLEGAL, () -> { printer.setPowerNotify(JPOS_PN_DISABLED); return null; });

		printer.setAsyncMode(true);
		printer.printNormal(PTR_S_RECEIPT, "async\n");
		assertEquals(printer.getOutputID(), ((OutputCompleteEvent) events.get(1)).getOutputID());

		printer.printBitmap(PTR_S_RECEIPT, "missing.bmp", PTR_BM_ASIS, PTR_BM_CENTER);
		ErrorEvent error = (ErrorEvent) events.get(2);
		// In async mode, the missing file shows up as an error event with NOEXIST at the output
		// locus rather than as an exception.
		assertEquals(JPOS_E_NOEXIST, error.getErrorCode());
		assertEquals(JPOS_EL_OUTPUT, error.getErrorLocus());
		assertTrue(output().contains("response " + JPOS_ER_CLEAR));
	}

	@Test
	public void checkHealthInternalExternalAndInteractive() throws Exception {
		claimAndEnable();
		printer.checkHealth(JPOS_CH_INTERNAL);
		assertEquals("Internal HCheck: Successful", printer.getCheckHealthText());
		printer.checkHealth(JPOS_CH_EXTERNAL);
		assertEquals("External HCheck: Successful", printer.getCheckHealthText());
		assertTrue(output().contains("CheckHealth"));

		// The interactive check blocks until its dialog closes, so it runs on its own thread while
		// this one drives the dialog. Any JposException lands in events.
		Thread check = new Thread(() -> {
			try {
				printer.checkHealth(JPOS_CH_INTERACTIVE);
			} catch (JposException e) {
				events.add(e);
			}
		});
		check.start();
		JDialog dialog = SwingDriver.dialog("Check Health");
		SwingDriver.click(SwingDriver.button(dialog, "Internal Check"));
		JTextArea text = SwingDriver.find(dialog, JTextArea.class, 0);
		assertEquals("Internal HCheck: Successful", SwingDriver.onEdt(() -> text.getText()));
		SwingDriver.click(SwingDriver.button(dialog, "Close"));
		// Waits up to 10 s. An empty events list afterwards means the check threw nothing and no
		// event was recorded.
		check.join(10000);
		assertFalse(check.isAlive());
		assertTrue(events.isEmpty());
	}

	@Test
	public void directIOTakesOnlyBytes() throws Exception {
		claimAndEnable();
		// The bytes are logged as spaced hex, here 1B 40; passing a String in their place is
		// refused.
		printer.directIO(7, new int[1], new byte[] { 0x1b, 0x40 });
		assertTrue(output().contains("DirectIO command=7: 1B 40"));
		assertJposError(JPOS_E_ILLEGAL, () -> { printer.directIO(7, new int[1], "text"); return null; });
	}

	@Test
	public void statisticsAndFirmware() throws Exception {
		claimAndEnable();
		// The buffer goes in holding comma-separated statistic names and comes back holding XML
		// with each name and its value.
		String[] buf = { "ReceiptLinePrintedCount,ReceiptPaperCutCount" };
		printer.updateStatistics("ReceiptPaperCutCount=5");
		printer.retrieveStatistics(buf);
		assertTrue(buf[0], buf[0].contains("<Name>ReceiptPaperCutCount</Name><Value>5</Value>"));
		// An empty name list resets every statistic, so the cut count then reads 0.
		printer.resetStatistics("");
		buf[0] = "ReceiptPaperCutCount";
		printer.retrieveStatistics(buf);
		assertTrue(buf[0], buf[0].contains("<Name>ReceiptPaperCutCount</Name><Value>0</Value>"));

		File firmware = new File("firmware.txt");
		// The file holds version 9.1, which compares as older before updateFirmware and the same
		// after it. The update's completion status is the last recorded event.
		Files.write(firmware.toPath(), "9.1\n".getBytes(StandardCharsets.UTF_8));
		int[] result = new int[1];
		printer.compareFirmwareVersion(firmware.getPath(), result);
		assertEquals(JPOS_CFV_FIRMWARE_OLDER, result[0]);
		printer.updateFirmware(firmware.getPath());
		assertEquals(JPOS_SUE_UF_COMPLETE, ((StatusUpdateEvent) events.get(events.size() - 1)).getStatus());
		printer.compareFirmwareVersion(firmware.getPath(), result);
		assertEquals(JPOS_CFV_FIRMWARE_SAME, result[0]);
	}

	@Test
	public void slipCartridgesAndPower() throws Exception {
		claimAndEnable();
		// There is no slip station, so insertion is illegal; cartridge notification is refused
		// too.
		assertJposError(JPOS_E_ILLEGAL, () -> { printer.beginInsertion(1000); return null; });
		assertEquals(PTR_CART_OK, printer.getRecCartridgeState());
		printer.setRecCurrentCartridge(PTR_COLOR_PRIMARY);
		assertJposError(JPOS_E_ILLEGAL, () -> { printer.setCartridgeNotify(PTR_CN_ENABLED); return null; });
		assertEquals(JPOS_PR_STANDARD, printer.getCapPowerReporting());
		assertEquals(JPOS_PS_UNKNOWN, printer.getPowerState());
	}
}
