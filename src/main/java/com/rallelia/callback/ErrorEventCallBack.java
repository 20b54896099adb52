package com.rallelia.callback;

import com.sun.jna.Callback;
import com.sun.jna.NativeLong;

import jpos.events.ErrorEvent;
import jpos.services.BaseService;
import jpos.services.EventCallbacks;

/**
 * Called by the native library when an asynchronous output fails; fires an ErrorEvent and returns
 * to the library the error response that the application set on it.
 */
public class ErrorEventCallBack implements Callback
{
	private EventCallbacks eventCallbacks;
	private BaseService baseService;

	public NativeLong callback(NativeLong errorCode, NativeLong errorCodeExtended, NativeLong errorLocus, NativeLong errorResponse)
	{
		// NativeLong is as wide as a C long, 64 bits on some platforms; intValue keeps only the
		// low 32 bits.
		ErrorEvent event = new ErrorEvent(eventCallbacks.getEventSource(), errorCode.intValue(),
				errorCodeExtended.intValue(), errorLocus.intValue(), errorResponse.intValue());
		eventCallbacks.fireErrorEvent(event);
		// Read after firing, because a listener may have changed the error response, and the
		// library acts on the value returned here.
		return new NativeLong(event.getErrorResponse());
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
