package com.rallelia;

/**
 * Handed to BasePrinterService.getInstance by the service factory; it carries no settings of its
 * own, since the jpos.xml entry reaches the device through XmlMapUtil.
 */
public class JposSettings
{
}
