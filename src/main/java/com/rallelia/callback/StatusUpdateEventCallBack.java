package com.rallelia.callback;

import com.sun.jna.Callback;
import com.sun.jna.NativeLong;

import jpos.events.StatusUpdateEvent;
import jpos.services.BaseService;
import jpos.services.EventCallbacks;

/**
 * Called by the native library with a status (a JposConst or POSPrinterConst SUE_ value); fires a
 * StatusUpdateEvent to the application.
 */
public class StatusUpdateEventCallBack implements Callback
{
	private EventCallbacks eventCallbacks;
	private BaseService baseService;

	/**
	 * The status is passed on unchecked; the application reads it as a JposConst or
	 * POSPrinterConst SUE_ value.
	 */
	public void callback(NativeLong status)
	{
		eventCallbacks.fireStatusUpdateEvent(new StatusUpdateEvent(eventCallbacks.getEventSource(), status.intValue()));
	}

	/**
	 * Must be set before the library can call back; callback uses it without a null check.
	 */
	public void setEventCallbacks(EventCallbacks eventCallbacks)
	{
		this.eventCallbacks = eventCallbacks;
	}

	public void setBaseService(BaseService baseService)
	{
		this.baseService = baseService;
	}
}
