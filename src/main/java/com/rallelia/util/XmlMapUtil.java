/*
 * Turns the properties of a JposEntry into an array of XmlMap key/value pairs held as JNA wide
 * strings, kept in static fields shared by all callers. createArrayOfXmlMap walks the entry's
 * property names, fills one array slot per name through createXmlMap and counts the filled slots.
 * getArrayXmlMap and getLenXmlMap then expose that array and count, so they only hold data after a
 * create call. Empty string values are replaced by a fixed default per key, and the stored entry
 * and port name are set through their own setters, apart from the array build.
 */
package com.rallelia.util;

import com.sun.jna.WString;

import java.util.Enumeration;

import jpos.config.JposEntry;

public class XmlMapUtil {
	XmlMapUtil INSTANCE = this;
	/**
	 * Replaced on every createArrayOfXmlMap call; lenXmlMap counts the slots filled, one per
	 * enumerated property name.
	 */
	private static XmlMap[] arrayXmlMap;
	private static int lenXmlMap;
	/**
	 * Set only through setJposEntry; createArrayOfXmlMap uses its parameter, which shadows this
	 * field, and does not update it.
	 */
	private static JposEntry jposEntry;
	private static String portName;

	public static void createArrayOfXmlMap(final JposEntry jposEntry) {
		int len = jposEntry.getPropertyCount();
		// Resetting the count first keeps it from carrying over from an earlier build; an entry
		// with no properties gives a zero-length array and a count of zero.
		lenXmlMap = 0;
		// Sized by getPropertyCount for one slot per property; createXmlMap writes into the
		// element it is given, so each slot must already hold an XmlMap.
		arrayXmlMap = (XmlMap[]) new XmlMap().toArray(len);
		Enumeration list = jposEntry.getPropertyNames();

		while (list.hasMoreElements()) {
			arrayXmlMap[lenXmlMap] = XmlMapUtil.createXmlMap(arrayXmlMap[lenXmlMap], (String) list.nextElement(),
					jposEntry);
			lenXmlMap++;
		}
	}

	/**
	 * Sets the key, then converts the value by its type. A String is copied, but an empty String
	 * takes the default listed for its key. An Integer or Boolean becomes its text, e.g. Integer
	 * 38400 gives "38400". Any other value, including null, leaves the element's value field as it
	 * was.
	 */
	private static XmlMap createXmlMap(XmlMap xmlMap, String key, final JposEntry jposEntry) {
		xmlMap.key = new WString(key);
		Object object = jposEntry.getPropertyValue(key);

		if (xmlMap.key.equals("OptionRecLineSpacing")) {
			object = jposEntry.getPropertyValue(key);
		}

		if (object instanceof String) {
			// Empty string values fall back to the built-in defaults for known keys
			if (((String) object).equals("")) {
				if (key.equals("OptionRecLineSpacing")) {
					xmlMap.value = new WString("30");
				} else if (key.equals("TST2SideMode")) {
					xmlMap.value = new WString("Disable");
				} else if (key.equals("OptionRightMargin")) {
					// The margin default depends on the Model property; an absent Model takes the
					// general default.
					if ("BK-T680".equals(jposEntry.getPropertyValue("Model"))
							|| "BK-T180".equals(jposEntry.getPropertyValue("Model"))) {
						xmlMap.value = new WString("2");
					} else {
						xmlMap.value = new WString("9");
					}
				} else if (key.equals("OptionDefaultCharacterSet")) {
					xmlMap.value = new WString("437");
				} else if (key.equals("OptionDefaultRecLetterQuality")) {
					xmlMap.value = new WString("false");
				} else if (key.equals("Asynchronous Block Status Timeout")) {
					xmlMap.value = new WString("200");
				} else if (key.equals("Print Status Wait Time")) {
					xmlMap.value = new WString("30000");
				} else if (key.equals("OptionLeftMargin")) {
					// Same Model rule as the right margin: BK-T680 or BK-T180 gives "2", any other
					// or absent Model gives "7".
					if ("BK-T680".equals(jposEntry.getPropertyValue("Model"))
							|| "BK-T180".equals(jposEntry.getPropertyValue("Model"))) {
						xmlMap.value = new WString("2");
					} else {
						xmlMap.value = new WString("7");
					}
				} else if (key.equals("OptionRecLineChars")) {
					xmlMap.value = new WString("42");
				} else if (key.equals("OptionBarcodeWidth")) {
					xmlMap.value = new WString("0");
				} else if (key.equals("TraceImmediate")) {
					xmlMap.value = new WString("false");
				} else if (key.equals("Parity")) {
					xmlMap.value = new WString("None");
				} else if (key.equals("StopBits")) {
					xmlMap.value = new WString("1");
				} else if (key.equals("Description")) {
					xmlMap.value = new WString("SNBC Printer Service");
				} else if (key.equals("Heartbeat Poll Time")) {
					xmlMap.value = new WString("1000");
				} else if (key.equals("OptionNotEmpty")) {
					xmlMap.value = new WString("true");
				} else if (key.equals("OptionRateOfTally")) {
					xmlMap.value = new WString("0");
				} else if (key.equals("OptionDefaultCode128CodeSet")) {
					xmlMap.value = new WString("Code C");
				} else if (key.equals("OptionDefaultBitmapPrintTimes")) {
					xmlMap.value = new WString("one bitmap pixel per printer dot");
				} else if (key.equals("OptionDefaultCutFormat")) {
					xmlMap.value = new WString("all in partial cut");
				} else if (key.equals("IOPort")) {
					xmlMap.value = new WString("1");
				} else if (key.equals("MapMode")) {
					xmlMap.value = new WString("PTR_MM_DOTS");
				} else if (key.equals("PDF417 Width")) {
					xmlMap.value = new WString("9");
				} else if (key.equals("DataBits")) {
					xmlMap.value = new WString("8");
				} else if (key.equals("Version")) {
					xmlMap.value = new WString("2");
				} else if (key.equals("OptionDefaultBmpHalftoneProcBrt")) {
					xmlMap.value = new WString("0");
				} else if (key.equals("OptionCrCommand")) {
					xmlMap.value = new WString("Disable");
				} else if (key.equals("OptionAsyncBlockSize")) {
					xmlMap.value = new WString("10");
				} else if (key.equals("OptionPresent")) {
					xmlMap.value = new WString("Disable");
				} else if (key.equals("MarkFeed")) {
					xmlMap.value = new WString("false");
				} else if (key.equals("BaudRate")) {
					xmlMap.value = new WString("38400");
				} else if (key.equals("OptionPresenterModeSet")) {
					xmlMap.value = new WString("1");
				} else if (key.equals("OptionLineWidth")) {
					xmlMap.value = new WString("80");
				} else if (key.equals("OptionPresenterWaitTime")) {
					xmlMap.value = new WString("3");
				} else if (key.equals("Drawer")) {
					xmlMap.value = new WString("1");
				} else if (key.equals("OpenIfPinHigh")) {
					xmlMap.value = new WString("False");
				} else if (key.equals("PulseOffTime")) {
					xmlMap.value = new WString("64");
				} else if (key.equals("PulseOnTime")) {
					xmlMap.value = new WString("16");
				} else {
					// An unlisted key with an empty value keeps the empty string.
					xmlMap.value = new WString((String) object);
				}
			} else {
				xmlMap.value = new WString((String) object);
			}

		} else if (object instanceof Integer) {
			xmlMap.value = new WString(((Integer) object).intValue() + "");
		} else if (object instanceof Boolean) {
			xmlMap.value = new WString(((Boolean) object).booleanValue() + "");
		}

		return xmlMap;
	}

	/**
	 * Returns the array from the latest build, or null before any build; its length matches
	 * getLenXmlMap.
	 */
	public static XmlMap[] getArrayXmlMap() {
		return arrayXmlMap;
	}

	public static int getLenXmlMap() {
		return lenXmlMap;
	}

	public static void setJposEntry(JposEntry _jposEntry) {
		jposEntry = _jposEntry;
	}

	public static JposEntry getJposEntry() {
		return jposEntry;
	}

	public static String getPortName() {
		return portName;
	}

	public static void setPortName(JposEntry jposEntry) {
		// Reads the IOType property; a non-null value that is not a String makes the cast throw
		// ClassCastException.
		portName = (String) jposEntry.getPropertyValue("IOType");
	}
}
