package com.rallelia;

import com.rallelia.util.XmlMapUtil;

import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;

/**
 * Named as serviceInstanceFactoryClass in the jpos.xml entries; the JavaPOS loader calls it when
 * an application opens a device. The entry's properties are handed to XmlMapUtil, from which
 * BasePrinterService.open passes them to the native library.
 */
public class ByJposServiceInstanceFactory implements JposServiceInstanceFactory
{
	public JposServiceInstance createInstance(String logicalName, JposEntry entry) throws JposException
	{
		// XmlMapUtil is filled from this entry on every open, before the service instance is
		// handed back to the loader.
		XmlMapUtil.setJposEntry(entry);
		XmlMapUtil.setPortName(entry);
		XmlMapUtil.createArrayOfXmlMap(entry);
		// A new JposSettings is made for each open; it carries nothing, since the entry reaches
		// the device through XmlMapUtil.
		return BasePrinterService.getInstance(new JposSettings());
	}
}
