package com.rallelia.util;

/**
 * Vendor names written into every jpos.xml entry and shown by the configuration panels.
 */
public class ByJavaPOSConst {
	/**
	 * Changing these changes the vendor that new jpos.xml entries record.
	 */
	public static final String VENDOR_NAME = "Acme";
	public static final String FULL_NAME = "Acme Corporation";
	public static final String URL = "https://www.acme.example";
}
