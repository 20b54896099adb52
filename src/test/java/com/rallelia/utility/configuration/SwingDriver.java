package com.rallelia.utility.configuration;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Drives the utility's windows as a user would, from the test thread: modal dialogs block the
 * event thread's caller, so buttons that open one are clicked later and the dialog is waited for.
 */
public class SwingDriver {
	public static <T> T onEdt(final Callable<T> call) throws Exception {
		// invokeAndWait cannot be called on the event thread, so the call runs directly there.
		if (SwingUtilities.isEventDispatchThread()) {
			return call.call();
		}
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				// Carried back so it is rethrown on the calling thread.
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	public static void run(final Runnable action) throws Exception {
		// An exception thrown by the action comes back wrapped in an InvocationTargetException.
		SwingUtilities.invokeAndWait(action);
	}

	/** Clicks and waits for the click's work to end. */
	public static void click(final AbstractButton button) throws Exception {
		run(() -> button.doClick());
	}

	/** Clicks a button that opens a modal dialog, without waiting for it to close. */
	public static void clickLater(final AbstractButton button) {
		SwingUtilities.invokeLater(() -> button.doClick());
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The condition is polled on the event thread every 50 ms for at most 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!onEdt(condition)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			Thread.sleep(50);
		}
	}

	/** The showing dialog with this title, waited for. */
	public static JDialog dialog(final String title) throws Exception {
		final AtomicReference<JDialog> found = new AtomicReference<JDialog>();
		waitFor(() -> {
			for (Window window : Window.getWindows()) {
				// If several showing dialogs have this title, the last one listed wins.
				if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
					found.set((JDialog) window);
				}
			}
			return found.get() != null;
		});
		return found.get();
	}

	/** The index-th component of the type inside the container, depth first. */
	public static <T extends Component> T find(Container container, Class<T> type, int index) {
		List<T> all = new ArrayList<T>();
		collect(container, type, all);
		// Throws IndexOutOfBoundsException when there are no more than index matches.
		return all.get(index);
	}

	private static <T extends Component> void collect(Container container, Class<T> type, List<T> all) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				all.add(type.cast(child));
			}
			if (child instanceof Container) {
				collect((Container) child, type, all);
			}
		}
	}

	public static AbstractButton button(Container container, String text) {
		List<AbstractButton> all = new ArrayList<AbstractButton>();
		collect(container, AbstractButton.class, all);
		for (AbstractButton button : all) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("no button " + text);
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		// Only fields declared by the object's own class are found, not those of its superclasses.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}
}
