package com.rallelia.util;

import com.sun.jna.Structure;
import com.sun.jna.WString;

/**
 * One jpos.xml property as the native library reads it: a pair of wide strings.
 */
@Structure.FieldOrder({ "key", "value" })
public class XmlMap extends Structure {
	// The native side reads key before value, so FieldOrder must keep this order.
	public WString key;
	public WString value;
}
