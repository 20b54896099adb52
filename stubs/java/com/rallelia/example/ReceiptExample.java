package com.rallelia.example;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;

/**
 * A small POS application: opens the printer configured in jpos.xml under the logical name given
 * (default "POSPrinter"), prints a receipt with a barcode, cuts, runs the internal health check,
 * then prints once more asynchronously, so that the output-complete event shows.
 */
public class ReceiptExample implements POSPrinterConst, JposConst {
	public static void main(String[] args) throws JposException {
		String logicalName = args.length > 0 ? args[0] : "POSPrinter";
		POSPrinter printer = new POSPrinter();
		printer.open(logicalName);
		printer.claim(1000);
		printer.setDeviceEnabled(true);
		System.out.println("Opened " + printer.getPhysicalDeviceName() + " (" + printer.getDeviceServiceDescription() + ")");

		printer.printNormal(PTR_S_RECEIPT, "Coffee                2.50\n");
		printer.printNormal(PTR_S_RECEIPT, "Total                 2.50\n");
		printer.printBarCode(PTR_S_RECEIPT, "4006381333931", PTR_BCS_EAN13, 80, 2, PTR_BC_CENTER, PTR_BC_TEXT_BELOW);
		printer.cutPaper(90);

		printer.checkHealth(JPOS_CH_INTERNAL);
		System.out.println("Health: " + printer.getCheckHealthText());

		printer.setAsyncMode(true);
		printer.printNormal(PTR_S_RECEIPT, "Thank you\n");
		System.out.println("Printed asynchronously as OutputID " + printer.getOutputID());

		printer.setDeviceEnabled(false);
		printer.release();
		printer.close();
	}
}
