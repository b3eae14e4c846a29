package com.ibm.hwmca.fw.tasklet;

import com.ibm.aui.swing.SrSwingRenderer;
import com.ibm.hwmca.fw.tasklet.impl.BusyCursorInterface;
import com.ibm.hwmca.fw.tasklet.impl.BusyTimer;
import com.ibm.hwmca.fw.tasklet.impl.XFrameUtils;
import com.ibm.hwmca.fw.util.HMCUserTaskManager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.util.EventListener;
import java.util.Locale;
import java.util.Properties;

/**
 * ui.FrameUserTaskManager wrapper for tasklets.<br>
 * This class initiates the underlying user task manager and enables it to
 * interface with the tasklet model.
 */
public class TaskletUserTaskManager implements TaskletRenderer {
	private static final String TRACE_MASKT = "XTSKCUTT";
	private static final String TRACE_MASKF = "XTSKCUTF";
	private static final String TRACE_MASKD = "XTSKCUTD";

	/**
	 * delay in millis until the busy cursor pops up
	 */
	private static final int TILL_BUSY_DELAY = 333;

	/**
	 * Never assigned in this class. While it stays null, getComponent and getContainer always
	 * throw, and so do all cursor methods.
	 */
	protected SrSwingRenderer swingRenderer = null;

	private String dataGroup;

	/**
	 * timer which runs the task that enables the busy cursor
	 */
	private BusyTimer busyTimer;

	private UserTaskManager utm;

	/**
	 * Busy target implementation, changing the cursor
	 */
	class BusyTarget implements BusyCursorInterface {
		/**
		 * Change the mouse cursor to the default mouse cursor
		 */
		public void setMouseCursorDefault() {
			try {
				// Failures are dropped, including the one raised while swingRenderer is null, so a
				// cursor change is best effort only.
				TaskletUserTaskManager.this.setMouseCursor(dataGroup, new Cursor(
				        Cursor.DEFAULT_CURSOR));
			} catch (final Exception e) {
				// nop
			}
		}

		/**
		 * Change the mouse cursor to the busy mouse cursor
		 */
		public void setMouseCursorBusy() {
			try {
				TaskletUserTaskManager.this.setMouseCursor(dataGroup, new Cursor(
				        Cursor.WAIT_CURSOR));
			} catch (final Exception e) {
				// nop
			}
		}
	}

	/**
	 * Public constructor with the HMC prefix
	 *
	 * @param rc
	 *            - resource file
	 * @param dataGroup
	 *            - dataGroup for the usertask manager
	 * @param dataObjects
	 *            - An array of DataBeans that model the task extensively.
	 * @param locale
	 *            - Locale for this frame
	 * @param utm
	 *            - Parent UserTaskManager if available
	 * @throws TaskManagerException
	 *             - TaskManagerException is thrown if the construction of the
	 *             FrameUserTaskManager fails.
	 */
	public TaskletUserTaskManager(final String rc, final String dataGroup,
	        final DataBean[] dataObjects, final Locale locale,
	        final UserTaskManager utm) throws TaskManagerException {
		Trace.trace(TRACE_MASKF, "[TaskletUserTaskManager] <const>");
		try {
			// One retry after a LinkageError. A second failure, of any kind, leaves the
			// constructor.
			this.utm = new HMCUserTaskManager(rc, dataGroup, dataObjects, locale,
			        utm);
		} catch (final java.lang.LinkageError e) {
			Trace
			        .trace(TRACE_MASKF,
			                "SPIKE, LinkageError, retrying to create the UTM");
			this.utm = new HMCUserTaskManager(rc, dataGroup, dataObjects, locale,
			        utm);
		}
		// Runs only after utm was created, so a failed construction never builds a busy timer.
		init(dataGroup);
	}

	/**
	 * Public constructor with the HMC prefix
	 *
	 * @param rc
	 *            - resource file
	 * @param properties
	 *            - The resource properties needed with the resource file
	 * @param dataGroup
	 *            - dataGroup for the usertask manager
	 * @param dataObjects
	 *            - An array of DataBeans that model the task extensively.
	 * @param locale
	 *            - Locale for this frame
	 * @param utm
	 *            - Parent UserTaskManager if available
	 * @throws TaskManagerException
	 *             - TaskManagerException is thrown if the construction of the
	 *             FrameUserTaskManager fails.
	 */
	public TaskletUserTaskManager(final String rc, final Properties properties,
	        final String dataGroup, final DataBean[] dataObjects,
	        final Locale locale, final UserTaskManager utm)
	        throws TaskManagerException {
		Trace.trace(TRACE_MASKF, "[TaskletUserTaskManager] <const>");
		try {
			this.utm = new HMCUserTaskManager(rc, properties, dataGroup,
			        dataObjects, locale, utm);
		} catch (final java.lang.LinkageError e) {
			Trace
			        .trace(TRACE_MASKF,
			                "SPIKE, LinkageError, retrying to create the UTM");
			this.utm = new HMCUserTaskManager(rc, properties, dataGroup,
			        dataObjects, locale, utm);
		}
		init(dataGroup);
	}

	/**
	 * Return the user task manager for the UI
	 *
	 * @return The user task manager that drives the UI
	 */
	public UserTaskManager getUserTaskManager() {
		return utm;
	}

	/**
	 * Store the data group and set up the busy cursor timer
	 *
	 * @param dataGroup
	 *            - dataGroup for the usertask manager
	 */
	private void init(String dataGroup) {
		this.dataGroup = dataGroup;
		// BusyTarget uses dataGroup as the component id, so the cursor changes on the component of
		// that name.
		this.busyTimer = new BusyTimer(new BusyTarget());
	}

	// ---- TaskletRenderer

	public Component getComponent(final String htmlId) throws Exception {
		if (swingRenderer == null) {
			throw (new Exception("The display is not Swing-enabled."));
		}
		final Component comp = swingRenderer.getComponent(htmlId);
		if (comp == null) {
			throw (new Exception(
			        "Component not found for name: " + htmlId));
		}
		return (comp);
	}

	public Container getContainer() throws Exception {
		if (swingRenderer == null) {
			throw (new Exception("This display is not Swing-enabled."));
		}
		final Container c = swingRenderer.getContainer();
		if (c == null) {
			throw (new Exception(
			        "SrSwingRenderer.getContainer() returned null"));
		}
		return (c);
	}

	/**
	 * (Optional) Mouse cursor functions.
	 *
	 * @throws TaskletException
	 *             on error
	 */
	public void setMouseCursorDefault() throws TaskletException {
		// This only cancels the busy timer and sets no cursor itself.
		busyTimer.cancel();
	}

	/**
	 * (Optional) Mouse cursor functions.
	 *
	 * @throws TaskletException
	 *             on error
	 */
	public void setMouseCursorBusy() throws TaskletException {
		// The busy cursor appears only if work outlasts TILL_BUSY_DELAY (333 ms). A
		// setMouseCursorDefault call before then cancels it.
		busyTimer.cancel();
		busyTimer = new BusyTimer(new BusyTarget());
		busyTimer.schedule(TILL_BUSY_DELAY);
	}

	/**
	 * (Optional) Mouse cursor functions.
	 *
	 * @param htmlId
	 *            id of the element
	 * @throws Exception
	 *             on error
	 */
	public Cursor getMouseCursor(String htmlId) throws Exception {
		Cursor cursor = null;
		try {
			cursor = getComponent(htmlId).getCursor();
		} catch (Exception e) {
			// The original exception, such as the missing Swing renderer, is replaced by this
			// message and not chained as cause.
			throw new Exception (
					  "Error getting cursor for component: "
	                  + htmlId);
		}
		return (cursor);
	}

	/**
	 * (Optional) Mouse cursor functions.
	 *
	 * @throws Exception
	 *             on error
	 */
	public void setMouseCursor(String htmlId, Cursor cursor) throws Exception {
		try {
		getComponent(htmlId).setCursor(cursor);
		} catch (Exception e) {
			// Same as getMouseCursor: the cause is dropped and only the component id is reported.
			throw new Exception (
					  "Error setting cursor for component: "
	                  + htmlId);
		}
	}

	public synchronized void dispose() {
		Trace.trace(TRACE_MASKF,
		        "[TaskletUserTaskManager] dispose(), forwarding to super.");
		// Safe to repeat. Afterwards utm is null, so every other use of utm throws
		// NullPointerException.
		if (utm != null) {
			utm.dispose();
		}
		utm = null;
	}

	// use-case where the task item has listeners added to it.
	public void addTaskActionListener(final EventListener listener) {
		// A listener that is not a TaskActionListener fails here before any registration. The same
		// object gets action, cancel and commit events.
		utm.addTaskActionListener((TaskActionListener) listener);
		utm.addCancelListener(((TaskActionListener) listener));
		utm.addCommitListener(((TaskActionListener) listener));
	}

	// use-case where you need to add a Group to the main UT
	public void addElement(final TaskletRenderer rti, final String groupName,
	        final String newName, final String parent, final String insert)
	        throws TaskletException {
		try {
			// The renderer passed in must supply its UserTaskManager through getUserTaskManager.
			// The group is added from that manager.
			utm.addGroup(
			        rti.getUserTaskManager(), groupName, newName, parent, insert);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF,
			        "[TaskletUserTaskManager] Exception during addGroup()\n"
			                + XFrameUtils.getStackTrace(e));
			throw (new TaskletException(e));
		}
	}

	public String[] getChildElementNames(final String name) {
		// Unlike the neighbouring methods, errors here are neither traced nor wrapped in
		// TaskletException.
		return (utm.getChildElementNames(name));
	}

	// use-case where caption of the item has to be set.
	public void setElementText(final String name, final String caption)
	        throws TaskletException {
		try {
			utm.setCaptionText(name, caption);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF,
			        "[TaskletUserTaskManager] Exception during setElementText()\n"
			                + XFrameUtils.getStackTrace(e));
			throw (new TaskletException(e));
		}
	}

	// use-case where caption of the item has to be read.
	public String getElementText(final String name) throws TaskletException {
		try {
			return (utm.getCaptionText(name));
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF,
			        "[TaskletUserTaskManager] Exception during getElementText()\n"
			                + XFrameUtils.getStackTrace(e));
			throw (new TaskletException(e));
		}
	}

	// use-case where style of the item has to be read.
	public int getElementStyle(final String name) throws TaskletException {
		try {
			return (utm.getStyle(name));
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF,
			        "[TaskletUserTaskManager] Exception during getElementStyle()\n"
			                + XFrameUtils.getStackTrace(e));
			throw (new TaskletException(e));
		}
	}

	// use-case where you need to remove a Group from the main UT
	public void removeElement(final String name) {
		// Errors pass through unwrapped, as in getChildElementNames.
		utm.removeGroup(name);
	}

	// use-case where the user task has to be displayed
	public void show() throws TaskletException {
		try {
			utm.invoke();
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF,
			        "[TaskletUserTaskManager] Exception during invoke()\n"
			                + XFrameUtils.getStackTrace(e));
			throw (new TaskletException(e));
		}
	}
}
