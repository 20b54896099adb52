/*
 * Implements the JavaPOS POS printer service by passing each call through JNA to a native printer
 * library. Most methods log their arguments, make one native call with ints widened to NativeLong
 * and strings wrapped as WString, then read the library's result code and turn any failure into a
 * JposException before logging the outcome. open wires three event callbacks to the caller's
 * EventCallbacks and opens the device by logical name with an XML map. close checks the close
 * result, drops those callbacks and releases native resources. A static field holds one shared
 * instance, created by the first getInstance call and cleared by deleteInstance.
 */
package com.rallelia;

import com.rallelia.callback.ErrorEventCallBack;
import com.rallelia.callback.OutputCompleteEventCallBack;
import com.rallelia.callback.StatusUpdateEventCallBack;
import com.rallelia.jna.iface.OPosPtrLibrary;
import com.rallelia.logger.JposLogger;
import com.rallelia.util.XmlMapUtil;
import com.rallelia.utility.configuration.CheckHealthPrinterDialog;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.WString;
import com.sun.jna.ptr.NativeLongByReference;

import java.util.ArrayList;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.loader.JposServiceInstance;
import jpos.services.BaseService;
import jpos.services.EventCallbacks;
import jpos.services.POSPrinterService114;

public class BasePrinterService implements POSPrinterService114, POSPrinterConst, JposConst,
		JposServiceInstance, BaseService
{
	/**
	 * Shared by all instances; methodBegin takes the argument list built at the top of each method
	 * and methodEnd takes the return value, if any, so a trace shows each call's inputs and
	 * result.
	 */
	static JposLogger logger = (JposLogger) JposLogger.getLogger(BasePrinterService.class.getName());
	/**
	 * Single shared object returned by getInstance; null before the first call and again after
	 * deleteInstance, which makes the next getInstance build a new object.
	 */
	private static BasePrinterService instance = null;
	/** The EventHandler object for registering callback methods */
	public StatusUpdateEventCallBack sueCallBack;
	/**
	 * Set in open and cleared in close, like the other two callback fields. Keeping the object in
	 * a field keeps it reachable while the native library holds its pointer, since JNA callbacks
	 * that become unreachable can be garbage-collected.
	 */
	public OutputCompleteEventCallBack oceCallBack;
	/**
	 * Third callback created in open; it reaches the caller through the same EventCallbacks as the
	 * other two.
	 */
	public ErrorEventCallBack eeCallBack;
	/**
	 * Delegates with the provider flag false and then logs, so the log line appears only after the
	 * two-argument constructor has returned.
	 */
	public BasePrinterService(JposSettings jposSettings_)
	{
		this(jposSettings_, false);
		logger.info("register printer service ok");
	}
	/**
	 * Neither argument is stored and no field is set, so every instance starts the same way and
	 * all device state lives in the native library.
	 */
	public BasePrinterService(JposSettings jposSettings_, boolean cashDrawerServiceProvider_)
	{
	}
	/**
	 * Lazy singleton: the first call constructs with the flag false and stores the object; later
	 * calls return that same object and the settings passed to them have no effect.
	 */
	public static BasePrinterService getInstance(JposSettings jposSettings_)
	{
		if(instance==null)
		{
			instance = new BasePrinterService(jposSettings_,false);
		}
		return instance;
	}
	/**
	 * Only the static reference is cleared; no native call is made, so an open device stays open
	 * and its callbacks stay registered. The current object can still be used by anyone holding
	 * it.
	 */
	public void deleteInstance() throws JposException
	{
		instance = null;
	}
	/**
	 * Shared failure check used after each native call: it reads the main and extended codes the
	 * library reports and throws if the main code is not JPOS_SUCCESS. Both codes are read before
	 * the comparison so the exception carries the extended code as well.
	 */
	private void checkResultCode() throws JposException
	{
		NativeLong nResultCode = OPosPtrLibrary.INSTANCE.CGetResultCode();
		NativeLong nResultCodeExtended = OPosPtrLibrary.INSTANCE.CGetResultCodeExtended();
		// For example, a main code of JPOS_E_CLAIMED with extended code 0 becomes new
		// JposException(JPOS_E_CLAIMED, 0), and the caller's methodEnd is then skipped.
		if(nResultCode.intValue() != JPOS_SUCCESS )
		{
			throw new JposException(nResultCode.intValue(), nResultCodeExtended.intValue());
		}
	}
	/**
	 * With a non-interactive level the test runs in the native library; its text is read
	 * afterwards through getCheckHealthText.
	 */
	public void checkHealth(int level_) throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		in.add(level_);
		logger.methodBegin(in);
		// level 3 runs the check through the configuration dialog
		if(level_==JPOS_CH_INTERACTIVE)
		{
			// The dialog does its work when it is constructed.
			new CheckHealthPrinterDialog(XmlMapUtil.getPortName());
		}
		else
		{
			// The level passes through unchanged, so JPOS_CH_INTERNAL or JPOS_CH_EXTERNAL reach
			// the library as the same ints.
			OPosPtrLibrary.INSTANCE.CCheckHealth(new NativeLong(level_));
		}
		// JPOS_E_NOHARDWARE and JPOS_E_FAILURE are accepted here along with JPOS_SUCCESS, so
		// checkHealth does not fail on those codes. Any other code throws.
		NativeLong nResultCode = OPosPtrLibrary.INSTANCE.CGetResultCode();
		NativeLong nResultCodeExtended = OPosPtrLibrary.INSTANCE.CGetResultCodeExtended();
		if(nResultCode.intValue() == JPOS_E_NOHARDWARE || nResultCode.intValue() == JPOS_E_FAILURE || nResultCode.intValue() == JPOS_SUCCESS)
		{
		}
		else
		{
			throw new JposException(nResultCode.intValue(), nResultCodeExtended.intValue());
		}
		// Reached only when no exception was thrown, so a failed check leaves a begin entry in the
		// log with no matching end.
		logger.methodEnd();
	}
	/**
	 * Claims the device for exclusive use through the library with the timeout passed unchanged;
	 * JPOS_FOREVER (-1) arrives as a negative NativeLong.
	 */
	public void claim(int timeout_) throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		in.add(timeout_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CClaimDevice(new NativeLong(timeout_));
		// If the claim fails, for example when another application holds the device, the library's
		// code is thrown here and the claim is not in effect.
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * JPOS_E_NOSERVICE is accepted along with JPOS_SUCCESS, so close does not throw on that code.
	 * The callbacks are dropped and native resources are released only after the close check
	 * passes. If close throws, the callbacks stay registered.
	 */
	public void close() throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		// CClose runs first, and its result decides whether the teardown below happens at all.
		OPosPtrLibrary.INSTANCE.CClose();
		NativeLong nResultCode = OPosPtrLibrary.INSTANCE.CGetResultCode();
		NativeLong nResultCodeExtended = OPosPtrLibrary.INSTANCE.CGetResultCodeExtended();
		if( nResultCode.intValue()==JPOS_E_NOSERVICE || nResultCode.intValue()==JPOS_SUCCESS  )
		{
		}
		else
		{
			throw new JposException(nResultCode.intValue(), nResultCodeExtended.intValue());
		}
		// open builds new callback objects each time, so clearing these leaves no reference from
		// one session to the next.
		sueCallBack = null;
		oceCallBack = null;
		eeCallBack = null;
		// The result of CReleaseResource is not read, so close returns normally whatever this step
		// does.
		OPosPtrLibrary.INSTANCE.CReleaseResource();
		logger.methodEnd();
	}
	/**
	 * Only a byte[] in object_ is forwarded. Any other type, including null, throws JposException
	 * JPOS_E_ILLEGAL before the library is called.
	 */
	public void directIO(int command_, int[] data_, Object object_) throws JposException
	{
		// Both data_ and object_ are logged before the type test, so rejected calls still show
		// their arguments in the trace.
		List<Object> in = new ArrayList<Object>();
		in.add(command_);
		in.add(data_);
		in.add(object_);
		logger.methodBegin(in);
		if( object_ instanceof byte[] )
		{
			byte[] bData = (byte[]) object_;
			// The native call gets a one-element array holding the byte count in place of data_,
			// which is only logged. For a 3-byte array, pDatas[0] is 3 and the length argument is
			// also 3.
			NativeLong[] pDatas = new NativeLong[1];
			pDatas[0] = new NativeLong(bData.length);
			OPosPtrLibrary.INSTANCE.CDirectIO(new NativeLong(command_), pDatas , bData, new NativeLong(bData.length));
			checkResultCode();
			logger.methodEnd();
		}
		else
		{
			// Thrown with only the main code, so the extended code is the JposException default
			// and no methodEnd is logged.
			throw new JposException(JPOS_E_ILLEGAL);
		}
	}
	/**
	 * Unlike the property getters around it, this one returns the library's string without calling
	 * checkResultCode, so it does not throw on a non-success result code.
	 */
	public String getCheckHealthText() throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		String szInformations = OPosPtrLibrary.INSTANCE.CGetCheckHealthText();
		logger.methodEnd(szInformations);
		return szInformations;
	}
	/**
	 * The value is read first and then checked; if the check throws, the value is discarded and
	 * the caller sees only the exception.
	 */
	public boolean getClaimed() throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetClaimed();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getDeviceEnabled() throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetDeviceEnabled();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * The service description comes from the library's service-object description, while
	 * getPhysicalDeviceDescription below reads the device description, so the two differ by source
	 * and not just by name.
	 */
	public String getDeviceServiceDescription() throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		String szInformations = OPosPtrLibrary.INSTANCE.CGetServiceObjectDescription();
		checkResultCode();
		logger.methodEnd(szInformations);
		return szInformations;
	}
	/**
	 * NativeLong is 32 or 64 bits wide depending on the platform; intValue keeps the low 32 bits,
	 * so a version that fits in an int is returned unchanged.
	 */
	public int getDeviceServiceVersion() throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nVersion = OPosPtrLibrary.INSTANCE.CGetServiceObjectVersion();
		checkResultCode();
		logger.methodEnd(nVersion.intValue());
		return nVersion.intValue();
	}
	public boolean getFreezeEvents() throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetFreezeEvents();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Reads the physical device text from CGetDeviceDescription; the service-level text is read
	 * separately by getDeviceServiceDescription.
	 */
	public String getPhysicalDeviceDescription() throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		String szInformations = OPosPtrLibrary.INSTANCE.CGetDeviceDescription();
		checkResultCode();
		logger.methodEnd(szInformations);
		return szInformations;
	}
	/**
	 * Name of the physical device as the library reports it, checked like the description before
	 * it is returned.
	 */
	public String getPhysicalDeviceName() throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		String szInformations = OPosPtrLibrary.INSTANCE.CGetDeviceName();
		checkResultCode();
		logger.methodEnd(szInformations);
		return szInformations;
	}
	/**
	 * Returns the library's state code as an int, for example JPOS_S_IDLE or JPOS_S_CLOSED, with
	 * no mapping in Java.
	 */
	public int getState() throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nState = OPosPtrLibrary.INSTANCE.CGetState();
		checkResultCode();
		logger.methodEnd(nState.intValue());
		return nState.intValue();
	}
	/**
	 * Registers the three event callbacks and only then opens the device. Each callback is given
	 * the caller's EventCallbacks and this service, so events raised by the library are delivered
	 * to the caller through them.
	 */
	public void open(String tnLogicalName_, EventCallbacks eventcallbacks) throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		in.add(tnLogicalName_);
		logger.methodBegin(in);
		// Each new callback replaces any object from an earlier open, and the fields keep these
		// objects reachable while the library holds them.
		sueCallBack = new StatusUpdateEventCallBack();
		sueCallBack.setEventCallbacks(eventcallbacks);
		sueCallBack.setBaseService(this);
		OPosPtrLibrary.INSTANCE.CSueWithCallback(sueCallBack);
		oceCallBack = new OutputCompleteEventCallBack();
		oceCallBack.setEventCallbacks(eventcallbacks);
		oceCallBack.setBaseService(this);
		OPosPtrLibrary.INSTANCE.COceWithCallback(oceCallBack);
		eeCallBack = new ErrorEventCallBack();
		eeCallBack.setEventCallbacks(eventcallbacks);
		eeCallBack.setBaseService(this);
		OPosPtrLibrary.INSTANCE.CEeWithCallback(eeCallBack);
		// The logical name goes to the library as a wide string, matching the other string
		// arguments in this class.
		WString pszDeviceName = new WString(tnLogicalName_);
		// The XML map array and its length come from XmlMapUtil as a pair; the library uses the
		// length to know how much of the array to read.
		OPosPtrLibrary.INSTANCE.COpen(pszDeviceName, XmlMapUtil.getArrayXmlMap(), XmlMapUtil.getLenXmlMap());
		// If COpen fails, the exception is thrown here and the three callbacks stay in their
		// fields and stay registered with the library until a later close clears the fields.
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Gives up the claim taken by claim; the library's result code decides whether this throws.
	 */
	public void release() throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CReleaseDevice();
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * The boolean goes straight to the library; JNA passes a Java boolean to native code as an
	 * int, 1 for true and 0 for false.
	 */
	public void setDeviceEnabled(boolean bEnable_) throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		in.add(bEnable_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetDeviceEnabled(bEnable_);
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Sets the library's freeze flag; whether queued events are held back is up to the library,
	 * not this class.
	 */
	public void setFreezeEvents(boolean freezeEvents_) throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		in.add(freezeEvents_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetFreezeEvents(freezeEvents_);
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Prints a bitmap held in memory; the byte array and its length are passed as separate
	 * arguments.
	 */
	public void printMemoryBitmap(int station_, byte[] data_, int type_, int width_, int alignment_) throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		in.add(station_);
		in.add(data_);
		in.add(type_);
		in.add(width_);
		in.add(alignment_);
		logger.methodBegin(in);
		// A null array is passed as null with length 0, so the call cannot fail on data_.length
		// and the library decides how to treat missing data. A 1024-byte array is passed with
		// length 1024.
		if( data_ == null )
		{
			OPosPtrLibrary.INSTANCE.CPrintMemoryBitmap(new NativeLong(station_), data_, new NativeLong(type_), new NativeLong(width_), new NativeLong(alignment_), new NativeLong(0) );
		}
		else
		{
			OPosPtrLibrary.INSTANCE.CPrintMemoryBitmap(new NativeLong(station_), data_, new NativeLong(type_), new NativeLong(width_), new NativeLong(alignment_), new NativeLong(data_.length) );
		}
		checkResultCode();
		logger.methodEnd();
	}
	public void clearPrintArea() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CClearPrintArea();
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * The library writes its comparison result into pResult; the caller gets it through the first
	 * slot of result_.
	 */
	public void compareFirmwareVersion(String firmwareFileName_, int[] result_) throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		in.add(firmwareFileName_);
		in.add(result_);
		logger.methodBegin(in);
		// Starts at zero, so if the library leaves it untouched, zero is what gets copied out.
		NativeLongByReference pResult = new NativeLongByReference();
		OPosPtrLibrary.INSTANCE.CCompareFirmwareVersion(new WString(firmwareFileName_), pResult);
		checkResultCode();
		// The value is copied only after checkResultCode passes and only when result_ has at least
		// one slot; a null or empty array is skipped and the method still returns normally.
		if( result_ != null && result_.length > 0 )
		{
			result_[0] = pResult.getValue().intValue();
		}
		logger.methodEnd();
	}
	/**
	 * Capability getters like this one and the three after it share one pattern: read the boolean,
	 * check the result code, log and return.
	 */
	public boolean getCapCompareFirmwareVersion() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bRet = OPosPtrLibrary.INSTANCE.CGetCapCompareFirmwareVersion();
		checkResultCode();
		logger.methodEnd(bRet);
		return bRet;
	}
	/**
	 * Concurrent page-mode capability, read and checked the same way as
	 * getCapCompareFirmwareVersion.
	 */
	public boolean getCapConcurrentPageMode() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bRet = OPosPtrLibrary.INSTANCE.CGetCapConcurrentPageMode();
		checkResultCode();
		logger.methodEnd(bRet);
		return bRet;
	}
	/**
	 * Receipt-station page-mode capability, returned as the library's boolean after the
	 * result-code check.
	 */
	public boolean getCapRecPageMode() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bRet = OPosPtrLibrary.INSTANCE.CGetCapRecPageMode();
		checkResultCode();
		logger.methodEnd(bRet);
		return bRet;
	}
	/**
	 * Slip-station page-mode capability, same pattern as the receipt version above.
	 */
	public boolean getCapSlpPageMode() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bRet = OPosPtrLibrary.INSTANCE.CGetCapSlpPageMode();
		checkResultCode();
		logger.methodEnd(bRet);
		return bRet;
	}
	/**
	 * Reports whether the library supports updateFirmware; updateFirmware itself does not look at
	 * this value before calling.
	 */
	public boolean getCapUpdateFirmware() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bRet = OPosPtrLibrary.INSTANCE.CGetCapUpdateFirmware();
		checkResultCode();
		logger.methodEnd(bRet);
		return bRet;
	}
	/**
	 * Page-mode area comes back as a string exactly as the library formats it; no parsing is done
	 * here.
	 */
	public String getPageModeArea() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		String szResult = OPosPtrLibrary.INSTANCE.CGetPageModeArea();
		checkResultCode();
		logger.methodEnd(szResult);
		return szResult;
	}
	/**
	 * Descriptor bits are returned as one int; a value wider than 32 bits would lose its high bits
	 * in intValue.
	 */
	public int getPageModeDescriptor() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetPageModeDescriptor();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Current horizontal position in page mode; the value set by setPageModeHorizontalPosition is
	 * read back from the library, not from a Java field.
	 */
	public int getPageModeHorizontalPosition() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetPageModeHorizontalPosition();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Print area string as held by the library; setPageModePrintArea sends the same kind of
	 * string.
	 */
	public String getPageModePrintArea() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		String szResult = OPosPtrLibrary.INSTANCE.CGetPageModePrintArea();
		checkResultCode();
		logger.methodEnd(szResult);
		return szResult;
	}
	/**
	 * Print direction code as the library reports it, checked before being returned.
	 */
	public int getPageModePrintDirection() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetPageModePrintDirection();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Station used for page mode, as an int code from the library.
	 */
	public int getPageModeStation() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetPageModeStation();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Vertical counterpart of getPageModeHorizontalPosition, read from the library the same way.
	 */
	public int getPageModeVerticalPosition() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetPageModeVerticalPosition();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Control code goes to the library unchanged; any order rule between page-mode calls is
	 * enforced there, with a violation coming back as a result code.
	 */
	public void pageModePrint(int control_) throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		in.add(control_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CPageModePrint(new NativeLong(control_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Position is widened to NativeLong and sent unchanged; range checks, if any, happen in the
	 * library and surface through checkResultCode.
	 */
	public void setPageModeHorizontalPosition(int value_) throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		in.add(value_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetPageModeHorizontalPosition(new NativeLong(value_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * The area string is sent as a wide string; its format is not checked in Java.
	 */
	public void setPageModePrintArea(String pageModePrintArea_) throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		in.add(pageModePrintArea_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetPageModePrintArea(new WString(pageModePrintArea_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Direction code sent unchanged, then checked like every setter in this group.
	 */
	public void setPageModePrintDirection(int direction_) throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		in.add(direction_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetPageModePrintDirection(new NativeLong(direction_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Selects the page-mode station in the library; getPageModeStation reads it back.
	 */
	public void setPageModeStation(int station_) throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		in.add(station_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetPageModeStation(new NativeLong(station_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Vertical position setter, same path as setPageModeHorizontalPosition.
	 */
	public void setPageModeVerticalPosition(int value_) throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		in.add(value_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetPageModeVerticalPosition(new NativeLong(value_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * The file name goes to the library as a wide string; the update and any progress reporting
	 * run there, and this method returns after the result-code check.
	 */
	public void updateFirmware(String firmwareFileName_) throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		in.add(firmwareFileName_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CUpdateFirmware(new WString(firmwareFileName_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Statistics capabilities; retrieveStatistics and the statistics setters below do not read
	 * them before calling the library.
	 */
	public boolean getCapStatisticsReporting() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bRet = OPosPtrLibrary.INSTANCE.CGetCapStatisticsReporting();
		checkResultCode();
		logger.methodEnd(bRet);
		return bRet;
	}
	/**
	 * Reports whether updateStatistics is supported, with the usual result-code check.
	 */
	public boolean getCapUpdateStatistics() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bRet = OPosPtrLibrary.INSTANCE.CGetCapUpdateStatistics();
		checkResultCode();
		logger.methodEnd(bRet);
		return bRet;
	}
	/**
	 * The statistics list string is passed as a wide string; retrieveStatistics, by contrast,
	 * sends bytes.
	 */
	public void resetStatistics(String lpStatisticsBuffer_) throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		in.add(lpStatisticsBuffer_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CResetStatistics(new WString(lpStatisticsBuffer_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Builds a byte buffer holding the requested names followed by spare room, lets the library
	 * fill it, then stores the reply string in the first array slot.
	 */
	public void retrieveStatistics(String[] pStatisticsBuffer_) throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		in.add(pStatisticsBuffer_);
		logger.methodBegin(in);
		// A null array fails with NullPointerException in the sizing loop before the library is
		// called, and so does a null element.
		int pStatisticsBufferLength = 0;
		for(String sBuffer : pStatisticsBuffer_)
		{
			// getBytes uses the platform default charset. This first pass sizes the names,
			// and the second pass must use the same encoding or the copy overruns.
			pStatisticsBufferLength += sBuffer.getBytes().length;
		}
		// The names come first; the room after them takes the device's XML answer.
		byte[] pStatisticsBuffers = new byte[pStatisticsBufferLength + 4096];
		// Copies each name's bytes in array order with no separator. For the names "A" and "BC"
		// the buffer is 4099 bytes, with A, B and C at indexes 0 to 2 and zeros after them.
		byte[] pBuffer = null;
		int iCount = 0;
		for( int i = 0; i < pStatisticsBuffer_.length; i++)
		{
			pBuffer = pStatisticsBuffer_[i].getBytes();
			for(byte bByte : pBuffer)
			{
				pStatisticsBuffers[iCount] = bByte;
				iCount++;
			}
		}
		// The full buffer length, names plus spare room, is passed so the library knows how many
		// bytes it may write.
		OPosPtrLibrary.INSTANCE.CRetrieveStatistics(pStatisticsBuffers, new NativeLong(pStatisticsBuffers.length));
		checkResultCode();
		// Native.toString reads up to the first zero byte, so the reply must be zero-terminated
		// inside the buffer. Only slot 0 is replaced and any other slots keep the names they held;
		// with an empty array this line throws ArrayIndexOutOfBoundsException after the native
		// call has already run.
		pStatisticsBuffer_[0] = Native.toString(pStatisticsBuffers);
		logger.methodEnd();
	}
	/**
	 * The update string goes to the library as a wide string, matching resetStatistics.
	 */
	public void updateStatistics(String lpStatisticsBuffer_) throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		in.add(lpStatisticsBuffer_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CUpdateStatistics(new WString(lpStatisticsBuffer_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Reports whether character-set mapping is supported; setMapCharacterSet does not consult it.
	 */
	public boolean getCapMapCharacterSet() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapMapCharacterSet();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Current mapping flag, read from the library rather than from any Java field.
	 */
	public boolean getMapCharacterSet() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetMapCharacterSet();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Rotation list is returned as the library's string, unparsed.
	 */
	public String getRecBitmapRotationList() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		String szResult = OPosPtrLibrary.INSTANCE.CGetRecBitmapRotationList();
		checkResultCode();
		logger.methodEnd(szResult);
		return szResult;
	}
	/**
	 * Slip counterpart of getRecBitmapRotationList.
	 */
	public String getSlpBitmapRotationList() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		String szResult = OPosPtrLibrary.INSTANCE.CGetSlpBitmapRotationList();
		checkResultCode();
		logger.methodEnd(szResult);
		return szResult;
	}
	/**
	 * The flag is passed as a boolean, which JNA sends as an int; the library decides whether the
	 * change is allowed.
	 */
	public void setMapCharacterSet(boolean mapCharacterSet_) throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		in.add(mapCharacterSet_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetMapCharacterSet(mapCharacterSet_);
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * The side code goes to the library unchanged; getSlpPrintSide reads the current side back.
	 */
	public void changePrintSide(int side_) throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		in.add(side_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CChangePrintSide(new NativeLong(side_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Cartridge capability and state getters from here to getSlpPrintSide return the library's int
	 * unchanged after the result-code check.
	 */
	public int getCapJrnCartridgeSensor() throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetCapJrnCartridgeSensor();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Colour capability as a bit set in an int, passed through without decoding.
	 */
	public int getCapJrnColor() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetCapJrnColor();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Receipt cartridge sensor capability, same path as the journal one.
	 */
	public int getCapRecCartridgeSensor() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetCapRecCartridgeSensor();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Receipt colour capability, returned as the library's int.
	 */
	public int getCapRecColor() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetCapRecColor();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Mark-feed capability; markFeed sends its type without checking it against this value.
	 */
	public int getCapRecMarkFeed() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetCapRecMarkFeed();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Both-sides capability for the slip station; changePrintSide does not check it first.
	 */
	public boolean getCapSlpBothSidesPrint() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapSlpBothSidesPrint();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Slip cartridge sensor capability, same path as the receipt and journal versions.
	 */
	public int getCapSlpCartridgeSensor() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetCapSlpCartridgeSensor();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Slip colour capability, returned unchanged.
	 */
	public int getCapSlpColor() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetCapSlpColor();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Current notification setting as held by the library; setCartridgeNotify writes it.
	 */
	public int getCartridgeNotify() throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetCartridgeNotify();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Cartridge state as an int from the library; each station has its own getter.
	 */
	public int getJrnCartridgeState() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetJrnCartridgeState();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Current journal cartridge, as set through setJrnCurrentCartridge.
	 */
	public int getJrnCurrentCartridge() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetJrnCurrentCartridge();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Receipt cartridge state, read and checked like the journal one.
	 */
	public int getRecCartridgeState() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetRecCartridgeState();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Current receipt cartridge, as set through setRecCurrentCartridge.
	 */
	public int getRecCurrentCartridge() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetRecCurrentCartridge();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Slip cartridge state, read and checked like the other stations.
	 */
	public int getSlpCartridgeState() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetSlpCartridgeState();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Current slip cartridge, as set through setSlpCurrentCartridge.
	 */
	public int getSlpCurrentCartridge() throws JposException 
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetSlpCurrentCartridge();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Side now selected on the slip station, as set by changePrintSide.
	 */
	public int getSlpPrintSide() throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetSlpPrintSide();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * The mark-feed type goes to the library as given, with no check against getCapRecMarkFeed.
	 */
	public void markFeed(int type_) throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		in.add(type_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CMarkFeed(new NativeLong(type_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Notification setting sent unchanged; the library decides whether it is accepted.
	 */
	public void setCartridgeNotify(int notify_) throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		in.add(notify_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetCartridgeNotify(new NativeLong(notify_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Cartridge selection setters send the cartridge code for one station each; the library
	 * answers through the result code.
	 */
	public void setJrnCurrentCartridge(int cartridge_) throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		in.add(cartridge_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetJrnCurrentCartridge(new NativeLong(cartridge_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Receipt station counterpart of setJrnCurrentCartridge.
	 */
	public void setRecCurrentCartridge(int cartridge_) throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		in.add(cartridge_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetRecCurrentCartridge(new NativeLong(cartridge_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Slip station counterpart of setJrnCurrentCartridge.
	 */
	public void setSlpCurrentCartridge(int cartridge_) throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		in.add(cartridge_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetSlpCurrentCartridge(new NativeLong(cartridge_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Power capability, state and notify are read from the library; none of them is held in Java.
	 */
	public int getCapPowerReporting() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetCapPowerReporting();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Current power notify setting, as written by setPowerNotify.
	 */
	public int getPowerNotify() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetPowerNotify();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Power state as an int code from the library.
	 */
	public int getPowerState() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetPowerState();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * The setting is passed unchanged; whether power events then arrive depends on the library and
	 * the status-update callback registered in open.
	 */
	public void setPowerNotify(int powerNotify_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(powerNotify_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetPowerNotify(new NativeLong(powerNotify_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * The timeout is passed unchanged, as in claim; a negative JPOS_FOREVER reaches the library as
	 * -1.
	 */
	public void beginInsertion(int timeout_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(timeout_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CBeginInsertion(new NativeLong(timeout_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Removal counterpart of beginInsertion, with the same timeout handling.
	 */
	public void beginRemoval(int timeout_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(timeout_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CBeginRemoval(new NativeLong(timeout_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Clears the library's output queue; pending output-complete callbacks depend on the library,
	 * not this method.
	 */
	public void clearOutput() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CClearOutput();
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Percentage goes through unchanged, so 100 asks for a full cut and smaller values a partial
	 * one, as the library understands them.
	 */
	public void cutPaper(int percentage_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(percentage_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CCutPaper(new NativeLong(percentage_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Ends the insertion started by beginInsertion; the library reports, through the result code,
	 * when the two are out of order.
	 */
	public void endInsertion() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CEndInsertion();
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Ends the removal started by beginRemoval, with the order checked in the library.
	 */
	public void endRemoval() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CEndRemoval();
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Async flag as held by the library; setAsyncMode writes it.
	 */
	public boolean getAsyncMode() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetAsyncMode();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Character-set capability as an int code, unchanged.
	 */
	public int getCapCharacterSet() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetCapCharacterSet();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Concurrency capabilities for station pairs, each a boolean from the library.
	 */
	public boolean getCapConcurrentJrnRec() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapConcurrentJrnRec();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Journal and slip concurrency, same pattern as getCapConcurrentJrnRec.
	 */
	public boolean getCapConcurrentJrnSlp() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapConcurrentJrnSlp();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Receipt and slip concurrency, same pattern.
	 */
	public boolean getCapConcurrentRecSlp() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapConcurrentRecSlp();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Reports whether a cover sensor exists; getCoverOpen reads the sensor itself.
	 */
	public boolean getCapCoverSensor() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapCoverSensor();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Journal capability booleans from here to getCapJrnUnderline share one pattern: read, check
	 * the result code, log, return.
	 */
	public boolean getCapJrn2Color() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapJrn2Color();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapJrnBold() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapJrnBold();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Double-high capability on the journal; the matching double-wide and combined getters follow.
	 */
	public boolean getCapJrnDhigh() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapJrnDhigh();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapJrnDwide() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapJrnDwide();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapJrnDwideDhigh() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapJrnDwideDhigh();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Empty and near-end sensor capabilities; getJrnEmpty and getJrnNearEnd read the sensors.
	 */
	public boolean getCapJrnEmptySensor() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapJrnEmptySensor();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapJrnItalic() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapJrnItalic();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapJrnNearEndSensor() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapJrnNearEndSensor();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Whether a journal station exists at all, as the library reports it.
	 */
	public boolean getCapJrnPresent() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapJrnPresent();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapJrnUnderline() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapJrnUnderline();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Receipt capability booleans from here to getCapRecUnderline follow the same
	 * read-check-return pattern as the journal ones.
	 */
	public boolean getCapRec2Color() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapRec2Color();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Bar-code capability; printBarCode does not check it before calling the library.
	 */
	public boolean getCapRecBarCode() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapRecBarCode();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Bitmap capability; printBitmap, setBitmap and printMemoryBitmap call the library without
	 * checking it.
	 */
	public boolean getCapRecBitmap() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapRecBitmap();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapRecBold() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapRecBold();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapRecDhigh() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapRecDhigh();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapRecDwide() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapRecDwide();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapRecDwideDhigh() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapRecDwideDhigh();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapRecEmptySensor() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapRecEmptySensor();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapRecItalic() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapRecItalic();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Rotation capabilities for the receipt station; rotatePrint sends its rotation code without
	 * checking them.
	 */
	public boolean getCapRecLeft90() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapRecLeft90();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapRecNearEndSensor() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapRecNearEndSensor();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Paper-cut capability; cutPaper does not consult it before calling.
	 */
	public boolean getCapRecPapercut() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapRecPapercut();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Whether a receipt station exists, as the library reports it.
	 */
	public boolean getCapRecPresent() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapRecPresent();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapRecRight90() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapRecRight90();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapRecRotate180() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapRecRotate180();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapRecStamp() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapRecStamp();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapRecUnderline() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapRecUnderline();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Slip capability booleans from here to getCapSlpUnderline follow the receipt pattern.
	 */
	public boolean getCapSlp2Color() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapSlp2Color();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapSlpBarCode() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapSlpBarCode();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapSlpBitmap() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapSlpBitmap();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapSlpBold() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapSlpBold();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapSlpDhigh() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapSlpDhigh();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapSlpDwide() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapSlpDwide();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapSlpDwideDhigh() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapSlpDwideDhigh();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapSlpEmptySensor() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapSlpEmptySensor();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Full-slip capability, a plain boolean from the library.
	 */
	public boolean getCapSlpFullslip() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapSlpFullslip();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapSlpItalic() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapSlpItalic();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapSlpLeft90() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapSlpLeft90();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapSlpNearEndSensor() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapSlpNearEndSensor();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Whether a slip station exists, as the library reports it.
	 */
	public boolean getCapSlpPresent() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapSlpPresent();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapSlpRight90() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapSlpRight90();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapSlpRotate180() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapSlpRotate180();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getCapSlpUnderline() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapSlpUnderline();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Transaction capability; transactionPrint calls the library without consulting it.
	 */
	public boolean getCapTransaction() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCapTransaction();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Current character set as an int from the library; setCharacterSet writes it.
	 */
	public int getCharacterSet() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetCharacterSet();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Comma list or other string as the library formats it; no parsing is done here.
	 */
	public String getCharacterSetList() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		String szResult = OPosPtrLibrary.INSTANCE.CGetCharacterSetList();
		checkResultCode();
		logger.methodEnd(szResult);
		return szResult;
	}
	/**
	 * Cover state from the sensor, read each time from the library.
	 */
	public boolean getCoverOpen() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetCoverOpen();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Error level, station and string describe the last error as the library records it; they are
	 * read, not cached.
	 */
	public int getErrorLevel() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetErrorLevel();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Station that the library's last error refers to, as an int.
	 */
	public int getErrorStation() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetErrorStation();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Text of the last error, unparsed.
	 */
	public String getErrorString() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		String szResult = OPosPtrLibrary.INSTANCE.CGetErrorString();
		checkResultCode();
		logger.methodEnd(szResult);
		return szResult;
	}
	/**
	 * Flag-when-idle as held by the library; setFlagWhenIdle writes it.
	 */
	public boolean getFlagWhenIdle() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetFlagWhenIdle();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Font list string, returned unchanged.
	 */
	public String getFontTypefaceList() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		String szResult = OPosPtrLibrary.INSTANCE.CGetFontTypefaceList();
		checkResultCode();
		logger.methodEnd(szResult);
		return szResult;
	}
	/**
	 * Journal status and line settings from here to getJrnNearEnd are read from the library on
	 * each call.
	 */
	public boolean getJrnEmpty() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetJrnEmpty();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getJrnLetterQuality() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetJrnLetterQuality();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Current journal characters per line; setJrnLineChars writes it.
	 */
	public int getJrnLineChars() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetJrnLineChars();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Supported line-char values as the library's string.
	 */
	public String getJrnLineCharsList() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		String szResult = OPosPtrLibrary.INSTANCE.CGetJrnLineCharsList();
		checkResultCode();
		logger.methodEnd(szResult);
		return szResult;
	}
	/**
	 * Journal line height; setJrnLineHeight writes it.
	 */
	public int getJrnLineHeight() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetJrnLineHeight();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Journal line spacing; setJrnLineSpacing writes it.
	 */
	public int getJrnLineSpacing() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetJrnLineSpacing();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Journal line width, read-only here.
	 */
	public int getJrnLineWidth() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetJrnLineWidth();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	public boolean getJrnNearEnd() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetJrnNearEnd();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Map mode code from the library; setMapMode writes it.
	 */
	public int getMapMode() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetMapMode();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Output ID as the library reports it; output-complete events arrive through the callback
	 * registered in open.
	 */
	public int getOutputID() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetOutputID();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Bar-code rotation list for the receipt station, as a string.
	 */
	public String getRecBarCodeRotationList() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		String szResult = OPosPtrLibrary.INSTANCE.CGetRecBarCodeRotationList();
		checkResultCode();
		logger.methodEnd(szResult);
		return szResult;
	}
	/**
	 * Receipt status and line settings from here to getRecSidewaysMaxLines mirror the journal
	 * getters and read the library each time.
	 */
	public boolean getRecEmpty() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetRecEmpty();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getRecLetterQuality() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetRecLetterQuality();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Current receipt characters per line; setRecLineChars writes it.
	 */
	public int getRecLineChars() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetRecLineChars();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	public String getRecLineCharsList() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		String szResult = OPosPtrLibrary.INSTANCE.CGetRecLineCharsList();
		checkResultCode();
		logger.methodEnd(szResult);
		return szResult;
	}
	/**
	 * Receipt line height; setRecLineHeight writes it.
	 */
	public int getRecLineHeight() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetRecLineHeight();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Receipt line spacing; setRecLineSpacing writes it.
	 */
	public int getRecLineSpacing() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetRecLineSpacing();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	public int getRecLineWidth() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetRecLineWidth();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Lines between print head and cutter as the library reports them.
	 */
	public int getRecLinesToPaperCut() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetRecLinesToPaperCut();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	public boolean getRecNearEnd() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetRecNearEnd();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Sideways limits are ints from the library; rotatePrint does not use them.
	 */
	public int getRecSidewaysMaxChars() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetRecSidewaysMaxChars();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	public int getRecSidewaysMaxLines() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetRecSidewaysMaxLines();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Rotate-special setting; setRotateSpecial writes it.
	 */
	public int getRotateSpecial() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetRotateSpecial();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Slip getters from here to getSlpSidewaysMaxLines mirror the receipt ones.
	 */
	public String getSlpBarCodeRotationList() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		String szResult = OPosPtrLibrary.INSTANCE.CGetSlpBarCodeRotationList();
		checkResultCode();
		logger.methodEnd(szResult);
		return szResult;
	}
	public boolean getSlpEmpty() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetSlpEmpty();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	public boolean getSlpLetterQuality() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetSlpLetterQuality();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Current slip characters per line; setSlpLineChars writes it.
	 */
	public int getSlpLineChars() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetSlpLineChars();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	public String getSlpLineCharsList() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		String szResult = OPosPtrLibrary.INSTANCE.CGetSlpLineCharsList();
		checkResultCode();
		logger.methodEnd(szResult);
		return szResult;
	}
	public int getSlpLineHeight() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetSlpLineHeight();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	public int getSlpLineSpacing() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetSlpLineSpacing();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	public int getSlpLineWidth() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetSlpLineWidth();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Lines between near-end and end on the slip, read from the library.
	 */
	public int getSlpLinesNearEndToEnd() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetSlpLinesNearEndToEnd();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Maximum slip lines as the library reports them.
	 */
	public int getSlpMaxLines() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetSlpMaxLines();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	public boolean getSlpNearEnd() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		boolean bResult = OPosPtrLibrary.INSTANCE.CGetSlpNearEnd();
		checkResultCode();
		logger.methodEnd(bResult);
		return bResult;
	}
	/**
	 * Slip sideways limits, read like the receipt ones.
	 */
	public int getSlpSidewaysMaxChars() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetSlpSidewaysMaxChars();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	public int getSlpSidewaysMaxLines() throws JposException {
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetSlpSidewaysMaxLines();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * The data length passed is data_.length(), a count of UTF-16 chars rather than bytes, so
	 * "012345678905" is sent with length 12. A null data_ throws NullPointerException before the
	 * library is called.
	 */
	public void printBarCode(int station_, String data_, int symbology_, int height_, int width_, int alignment_, int textPosition_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(station_);
		in.add(data_);
		in.add(symbology_);
		in.add(height_);
		in.add(width_);
		in.add(alignment_);
		in.add(textPosition_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CPrintBarCode( new NativeLong(station_), new WString(data_), 
				new NativeLong(symbology_), new NativeLong(height_), new NativeLong(width_), 
				new NativeLong(alignment_), new NativeLong(textPosition_), new NativeLong(data_.length()) );
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * No length is passed here; the file name alone is sent as a wide string and the library loads
	 * the file.
	 */
	public void printBitmap(int station, String fileName_, int width_, int alignment_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(station);
		in.add(fileName_);
		in.add(width_);
		in.add(alignment_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CPrintBitmap(new NativeLong(station), new WString(fileName_), new NativeLong(width_), new NativeLong(alignment_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Same argument shape as printNormal: station, wide string and char count. "Total 9,99" is
	 * sent with length 10.
	 */
	public void printImmediate(int station, String data_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(station);
		in.add(data_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CPrintImmediate(new NativeLong(station), new WString(data_), new NativeLong(data_.length()));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Length is the Java char count matching the wide string; escape sequences in data_ are passed
	 * through as ordinary chars and counted.
	 */
	public void printNormal(int station, String data_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(station);
		in.add(data_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CPrintNormal(new NativeLong(station), new WString(data_), new NativeLong(data_.length()));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Each string gets its own length, so "AB" and "" are sent with 2 and 0; a null in either
	 * throws NullPointerException before the native call.
	 */
	public void printTwoNormal(int station, String data1_, String data2_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(station);
		in.add(data1_);
		in.add(data2_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CPrintTwoNormal(new NativeLong(station), new WString(data1_), new WString(data2_), new NativeLong(data1_.length()), new NativeLong(data2_.length()));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Rotation code and station pass unchanged; the library decides which rotations a station
	 * allows.
	 */
	public void rotatePrint(int station_, int rotation_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(station_);
		in.add(rotation_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CRotatePrint(new NativeLong(station_), new NativeLong(rotation_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Sets asynchronous output in the library; in async mode results arrive through the
	 * output-complete and error callbacks registered in open.
	 */
	public void setAsyncMode(boolean asyncMode) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(asyncMode);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetAsyncMode(asyncMode);
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Stores a bitmap under bitmapNumber_ in the library from a file name sent as a wide string.
	 */
	public void setBitmap(int bitmapNumber_, int station_, String filename_, int width_, int alignment_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(bitmapNumber_);
		in.add(station_);
		in.add(filename_);
		in.add(width_);
		in.add(alignment_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetBitmap(new NativeLong(bitmapNumber_), new NativeLong(station_), new WString(filename_), new NativeLong(width_), new NativeLong(alignment_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * The code is passed unchanged; getCharacterSet reads it back.
	 */
	public void setCharacterSet(int characterSet_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(characterSet_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetCharacterSet(new NativeLong(characterSet_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Flag is sent as a boolean, which JNA passes as an int.
	 */
	public void setFlagWhenIdle(boolean flagWhenIdle) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(flagWhenIdle);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetFlagWhenIdle(flagWhenIdle);
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Journal setters from here to setJrnLineSpacing send their value unchanged and rely on the
	 * library's result code for range errors.
	 */
	public void setJrnLetterQuality(boolean letterQuality_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(letterQuality_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetJrnLetterQuality(letterQuality_);
		checkResultCode();
		logger.methodEnd();
	}
	public void setJrnLineChars(int lineChars_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(lineChars_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetJrnLineChars(new NativeLong(lineChars_));
		checkResultCode();
		logger.methodEnd();
	}
	public void setJrnLineHeight(int lineHeight_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(lineHeight_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetJrnLineHeight(new NativeLong(lineHeight_));
		checkResultCode();
		logger.methodEnd();
	}
	public void setJrnLineSpacing(int lineSpacing_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(lineSpacing_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetJrnLineSpacing(new NativeLong(lineSpacing_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Logo data is sent as a wide string with its char count, like printNormal; a null data throws
	 * NullPointerException before the library is called.
	 */
	public void setLogo(int location, String data) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(location);
		in.add(data);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetLogo(new NativeLong(location), new WString(data), new NativeLong(data.length()));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Map mode code sent unchanged; getMapMode reads it back.
	 */
	public void setMapMode(int mapMode_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(mapMode_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetMapMode(new NativeLong(mapMode_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Receipt setters from here to setRecLineSpacing mirror the journal ones.
	 */
	public void setRecLetterQuality(boolean letterQuality_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(letterQuality_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetRecLetterQuality(letterQuality_);
		checkResultCode();
		logger.methodEnd();
	}
	public void setRecLineChars(int lineChars_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(lineChars_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetRecLineChars(new NativeLong(lineChars_));
		checkResultCode();
		logger.methodEnd();
	}
	public void setRecLineHeight(int lineHeight_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(lineHeight_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetRecLineHeight(new NativeLong(lineHeight_));
		checkResultCode();
		logger.methodEnd();
	}
	public void setRecLineSpacing(int lineSpacing_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(lineSpacing_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetRecLineSpacing(new NativeLong(lineSpacing_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Rotate-special value sent unchanged; getRotateSpecial reads it back.
	 */
	public void setRotateSpecial(int rotateSpecial_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(rotateSpecial_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetRotateSpecial(new NativeLong(rotateSpecial_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Slip setters from here to setSlpLineSpacing mirror the receipt ones.
	 */
	public void setSlpLetterQuality(boolean letterQuality_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(letterQuality_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetSlpLetterQuality(letterQuality_);
		checkResultCode();
		logger.methodEnd();
	}
	public void setSlpLineChars(int lineChars_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(lineChars_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetSlpLineChars(new NativeLong(lineChars_));
		checkResultCode();
		logger.methodEnd();
	}
	public void setSlpLineHeight(int lineHeight_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(lineHeight_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetSlpLineHeight(new NativeLong(lineHeight_));
		checkResultCode();
		logger.methodEnd();
	}
	public void setSlpLineSpacing(int lineSpacing_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(lineSpacing_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CSetSlpLineSpacing(new NativeLong(lineSpacing_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Control and station codes pass unchanged; the library tracks whether a transaction is open
	 * and reports misuse through the result code.
	 */
	public void transactionPrint(int control_, int station_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(control_);
		in.add(station_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CTransactionPrint(new NativeLong(control_), new NativeLong(station_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Validation uses the same string and char-count shape as printNormal, so the library checks
	 * exactly the text that would be sent for printing.
	 */
	public void validateData(int station_, String data_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(station_);
		in.add(data_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CValidateData(new NativeLong(station_), new WString(data_), new NativeLong(data_.length()));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * The position list goes as a wide string and the remaining arguments as NativeLong values,
	 * all unchanged.
	 */
	public void drawRuledLine(int station_, String positionList_, int lineDirection_, int lineWidth_, int lineStyle_, int lineColor_) throws JposException {
		List<Object> in = new ArrayList<Object>();
		in.add(station_);
		in.add(positionList_);
		in.add(lineDirection_);
		in.add(lineWidth_);
		in.add(lineStyle_);
		in.add(lineColor_);
		logger.methodBegin(in);
		OPosPtrLibrary.INSTANCE.CDrawRuledLine(new NativeLong(station_), new WString(positionList_), new NativeLong(lineDirection_), new NativeLong(lineWidth_), new NativeLong(lineStyle_), new NativeLong(lineColor_));
		checkResultCode();
		logger.methodEnd();
	}
	/**
	 * Ruled-line capability as an int bit set, returned unchanged; drawRuledLine does not consult
	 * it.
	 */
	public int getCapRecRuledLine() throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetCapRecRuledLine();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
	/**
	 * Slip counterpart of getCapRecRuledLine, read and checked the same way.
	 */
	public int getCapSlpRuledLine() throws JposException
	{
		List<Object> in = new ArrayList<Object>();
		logger.methodBegin(in);
		NativeLong nResult = OPosPtrLibrary.INSTANCE.CGetCapSlpRuledLine();
		checkResultCode();
		logger.methodEnd(nResult.intValue());
		return nResult.intValue();
	}
}
