/*
 * Checks how XmlMapUtil turns a JposEntry into key and value pairs: empty values take defaults
 * that can depend on the model, and other values become their text.
 */
package com.rallelia.util;

import static org.junit.Assert.assertEquals;

import jpos.config.JposEntry;
import jpos.config.simple.SimpleEntry;

import org.junit.Test;

public class XmlMapUtilTest {
	private static String value(JposEntry entry, String key) {
		// XmlMapUtil keeps its array and length in static state, so the array is rebuilt from this
		// entry before every lookup. A missing key fails with the key as the message.
		XmlMapUtil.createArrayOfXmlMap(entry);
		for (int i = 0; i < XmlMapUtil.getLenXmlMap(); i++) {
			XmlMap map = XmlMapUtil.getArrayXmlMap()[i];
			if (map.key.toString().equals(key)) {
				return map.value.toString();
			}
		}
		throw new AssertionError(key);
	}

	private static JposEntry entry(String model) {
		JposEntry entry = new SimpleEntry();
		entry.addProperty("Model", model);
		entry.addProperty("OptionRightMargin", "");
		entry.addProperty("OptionLeftMargin", "");
		entry.addProperty("BaudRate", "");
		entry.addProperty("IOPort", "3");
		// These values are not strings and are read back through toString, so 5 becomes "5" and
		// TRUE becomes "true".
		entry.addProperty("UsbDevID", 5);
		entry.addProperty("MarkFeed", Boolean.TRUE);
		return entry;
	}

	@Test
	public void emptyValuesTakeTheDefaultsAndOtherValuesTheirText() {
		JposEntry entry = entry("BTP-R990");
		assertEquals("38400", value(entry, "BaudRate"));
		assertEquals("3", value(entry, "IOPort"));
		assertEquals("5", value(entry, "UsbDevID"));
		assertEquals("true", value(entry, "MarkFeed"));
		// There is one pair per property added, seven in all.
		assertEquals(7, XmlMapUtil.getLenXmlMap());
	}

	@Test
	public void marginDefaultsDependOnTheModel() {
		assertEquals("9", value(entry("BTP-R990"), "OptionRightMargin"));
		assertEquals("7", value(entry("BTP-R990"), "OptionLeftMargin"));
		assertEquals("2", value(entry("BK-T180"), "OptionRightMargin"));
		assertEquals("2", value(entry("BK-T680"), "OptionLeftMargin"));
	}
}
