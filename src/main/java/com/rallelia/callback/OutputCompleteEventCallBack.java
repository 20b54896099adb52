package com.rallelia.callback;

import com.sun.jna.Callback;
import com.sun.jna.NativeLong;

import jpos.events.OutputCompleteEvent;
import jpos.services.BaseService;
import jpos.services.EventCallbacks;

/**
 * Called by the native library when an asynchronous output has finished; fires an
 * OutputCompleteEvent with its OutputID to the application.
 */
public class OutputCompleteEventCallBack implements Callback
{
	private EventCallbacks eventCallbacks;
	private BaseService baseService;

	/**
	 * The ID lets the application match this event to the asynchronous output that produced it.
	 */
	public void callback(NativeLong outputID)
	{
		eventCallbacks.fireOutputCompleteEvent(new OutputCompleteEvent(eventCallbacks.getEventSource(), outputID.intValue()));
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
