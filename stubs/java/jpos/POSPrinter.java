/*
 * Stand-in for the JavaPOS POSPrinter control (the javapos-controls package, which no registry
 * here serves). It holds only the members this project and its example call: open() finds the
 * service for the logical name through the JavaPOS loader (jpos.xml), and every other member
 * forwards to that service. Events from the service are handed on by printing them.
 */
package jpos;

import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;
import jpos.loader.JposServiceConnection;
import jpos.loader.JposServiceLoader;
import jpos.services.EventCallbacks;
import jpos.services.POSPrinterService114;

public class POSPrinter implements BaseControl, JposConst {
	private JposServiceConnection connection;
	private POSPrinterService114 service;

	public void open(String logicalName) throws JposException {
		if (service != null) {
			throw new JposException(JPOS_E_ILLEGAL, "Already open");
		}
		connection = JposServiceLoader.findService(logicalName);
		connection.connect();
		service = (POSPrinterService114) connection.getService();
		final BaseControl source = this;
		// Each event is only printed to standard output in this stub, while the real JavaPOS
		// POSPrinter control hands every event to the listeners registered through its
		// addDataListener, addErrorListener, addOutputCompleteListener and similar methods, which
		// this stub does not provide.
		service.open(logicalName, new EventCallbacks() {
			public void fireDataEvent(DataEvent e) {
				System.out.println("DataEvent: status=" + e.getStatus());
			}

			public void fireDirectIOEvent(DirectIOEvent e) {
				System.out.println("DirectIOEvent: eventNumber=" + e.getEventNumber());
			}

			public void fireErrorEvent(ErrorEvent e) {
				System.out.println("ErrorEvent: errorCode=" + e.getErrorCode() + " errorCodeExtended="
						+ e.getErrorCodeExtended() + " errorResponse=" + e.getErrorResponse());
			}

			public void fireOutputCompleteEvent(OutputCompleteEvent e) {
				System.out.println("OutputCompleteEvent: outputID=" + e.getOutputID());
			}

			public void fireStatusUpdateEvent(StatusUpdateEvent e) {
				System.out.println("StatusUpdateEvent: status=" + e.getStatus());
			}

			public BaseControl getEventSource() {
				return source;
			}
		});
	}

	public void close() throws JposException {
		service().close();
		connection.disconnect();
		service = null;
		connection = null;
	}

	private POSPrinterService114 service() throws JposException {
		if (service == null) {
			throw new JposException(JPOS_E_CLOSED, "Control not opened");
		}
		return service;
	}

	public String getDeviceControlDescription() {
		return "POSPrinter control stand-in";
	}

	public int getDeviceControlVersion() {
		return 1014000;
	}

	public int getState() {
		try {
			return service == null ? JPOS_S_CLOSED : service.getState();
		} catch (JposException e) {
			return JPOS_S_ERROR;
		}
	}

	public String getCheckHealthText() throws JposException { return service().getCheckHealthText(); }
	public boolean getClaimed() throws JposException { return service().getClaimed(); }
	public boolean getDeviceEnabled() throws JposException { return service().getDeviceEnabled(); }
	public void setDeviceEnabled(boolean enabled) throws JposException { service().setDeviceEnabled(enabled); }
	public String getDeviceServiceDescription() throws JposException { return service().getDeviceServiceDescription(); }
	public int getDeviceServiceVersion() throws JposException { return service().getDeviceServiceVersion(); }
	public boolean getFreezeEvents() throws JposException { return service().getFreezeEvents(); }
	public void setFreezeEvents(boolean freeze) throws JposException { service().setFreezeEvents(freeze); }
	public String getPhysicalDeviceDescription() throws JposException { return service().getPhysicalDeviceDescription(); }
	public String getPhysicalDeviceName() throws JposException { return service().getPhysicalDeviceName(); }
	public void claim(int timeout) throws JposException { service().claim(timeout); }
	public void release() throws JposException { service().release(); }
	public void checkHealth(int level) throws JposException { service().checkHealth(level); }
	public void directIO(int command, int[] data, Object object) throws JposException { service().directIO(command, data, object); }
	public void setAsyncMode(boolean asyncMode) throws JposException { service().setAsyncMode(asyncMode); }
	public int getOutputID() throws JposException { return service().getOutputID(); }
	public void printNormal(int station, String data) throws JposException { service().printNormal(station, data); }
	public void printBarCode(int station, String data, int symbology, int height, int width, int alignment,
			int textPosition) throws JposException {
		service().printBarCode(station, data, symbology, height, width, alignment, textPosition);
	}
	public void cutPaper(int percentage) throws JposException { service().cutPaper(percentage); }
}
