package com.rallelia.util;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

public class ConfigureUtil {
	/**
	 * The supported printer models, one Printer element each, from PrinterList.xml on the class
	 * path.
	 */
	public static NodeList getNodeList() {
		try {
			// getResourceAsStream gives null when the file is absent; the exception that follows
			// is also wrapped below.
			InputStream in = ConfigureUtil.class.getResourceAsStream("/PrinterList.xml");
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("Printer");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("PrinterList.xml cannot be read", e);
		}
	}
}
