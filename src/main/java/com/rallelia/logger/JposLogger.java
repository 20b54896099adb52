package com.rallelia.logger;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * The service's trace logger: methodBegin and methodEnd record each service call with its
 * arguments and its result at FINE level, under the logger's name.
 */
public class JposLogger extends Logger
{
	protected JposLogger(String name)
	{
		// null: no resource bundle, so messages are logged as given.
		super(name, null);
	}

	/**
	 * Returns the JposLogger registered under name, registering it on the first call.
	 */
	public static synchronized Logger getLogger(String name)
	{
		LogManager manager = LogManager.getLogManager();
		// A logger already registered under this name is returned as it is, even if it is not a
		// JposLogger.
		Logger logger = manager.getLogger(name);
		if(logger == null)
		{
			logger = new JposLogger(name);
			manager.addLogger(logger);
		}
		return logger;
	}

	/**
	 * Logs the calling method's name with its arguments.
	 */
	public void methodBegin(List<Object> in)
	{
		// Checked first so the argument text is built only when FINE will be logged.
		if(isLoggable(Level.FINE))
		{
			StringBuilder args = new StringBuilder();
			for(Object arg : in)
			{
				if(args.length() > 0)
				{
					args.append(", ");
				}
				// Arrays print their contents, except byte arrays, which print only their length
				// so that large buffers stay out of the log.
				args.append(arg instanceof int[] ? java.util.Arrays.toString((int[]) arg)
						: arg instanceof Object[] ? java.util.Arrays.toString((Object[]) arg)
						: arg instanceof byte[] ? "byte[" + ((byte[]) arg).length + "]" : String.valueOf(arg));
			}
			fine(caller() + " begin (" + args + ")");
		}
	}

	public void methodEnd()
	{
		if(isLoggable(Level.FINE))
		{
			fine(caller() + " end");
		}
	}

	public void methodEnd(Object result)
	{
		if(isLoggable(Level.FINE))
		{
			fine(caller() + " end: " + result);
		}
	}

	/** The method that called methodBegin or methodEnd. */
	private static String caller()
	{
		StackTraceElement[] stack = new Throwable().getStackTrace();
		// Index 0 is caller itself, 1 is methodBegin or methodEnd, and 2 is their caller; the min
		// guards a stack the JVM has trimmed.
		StackTraceElement element = stack[Math.min(2, stack.length - 1)];
		return element.getClassName() + "." + element.getMethodName();
	}
}
