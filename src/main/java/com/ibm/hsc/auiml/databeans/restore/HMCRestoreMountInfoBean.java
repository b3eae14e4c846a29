package com.ibm.hsc.auiml.databeans.restore;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

/**
 * This class is the AUIML HMC "Restore Mount Information" bean.
 * 
 * The Mount Information bean contains information about the restore target.
 * This bean extends PanelBean.
 */

public class HMCRestoreMountInfoBean extends PanelBean
										implements DataBean {
										
	/*
	 * The literals for Trace entry masks.
	 *
	 * KEEP ALL Trace MASK LITERALS THE SAME LENGTH
	 */
	private static final String TRACE_MASKD = "JRSMTBND";
	/**
	 * These mask literals are shared with the other two restore beans. The class name in each
	 * message identifies the source.
	 */
	private static final String TRACE_MASKF = "JRSMTBNF";
	private static final String TRACE_MASKT = "JRSMTBNT";

	// Literal AUI panel ids.
	public static final String MOUNT_INFO_PANEL = "mountInfoPanel";

	// Literal AUI element id.
	public static final String CANCEL_BUTTON = "CancelButton";
	/**
	 * These are used both to enable the buttons in update and to match element names in
	 * panelAction, so they must equal the panel's ids.
	 */
	public static final String NEXT_BUTTON = "NextButton";
	public static final String CANCEL = "CANCEL";

	// Literal AUI keys.
	public static final String KEY_COMMAND = "cmd";
	/**
	 * These are the keys of the data posted on Next. HMCRestoreMountDetailsBean posts with the
	 * same literal keys, so one receiver can read both panels' requests the same way.
	 */
	public static final String KEY_SOURCE = "source";
	public static final String KEY_BEAN = "bean";

	// The selected server.
	private String m_sServer;

	// The target mount point for the restore.
	private String m_sResource;

	// The available FS types.
	private ValueDescriptor m_vdFSType[];

	// The selected FS type.
	private String m_sFSType;

	// The requested mount options.
	private String m_sOptions;

	/**
	 * Default constructor.
	 */
	public HMCRestoreMountInfoBean() {

		super();

	}

	/**
	 * Sets the value of the server.
	 *
	 * @param newServer  The name of the server
	 */
	public void setServer(String newServer) throws IllegalUserDataException {
		m_sServer = newServer;
	}

	/**
	 * Returns the current server.
	 *
	 * @return The server name
	 */
	public String getServer() {
		return m_sServer;
	}

	/**
	 * Sets the name of the target mount point for the restore.
	 *
	 * @param newResource  The target mount point name
	 */
	public void setResource(String newResource) throws IllegalUserDataException {
		m_sResource = newResource;
	}

	/**
	 * Returns the name of the target mount point for the restore.
	 *
	 * @return The target mount point name
	 */
	public String getResource() {
		return m_sResource;
	}

	/**
	 * Returns the FS types.
	 *
	 * @return The FS types
	 */
	public ValueDescriptor [] getFSTypeList() {
		return m_vdFSType;
	}

	/**
	 * Sets the FS type of the target mount point.
	 *
	 * @param newFSType  The value of the FS type
	 */
	public void setFSType(String newFSType) throws IllegalUserDataException {
		m_sFSType = newFSType;
	}

	/**
	 * Returns the FS type of the target mount point.
	 *
	 * @return The FS type
	 */
	public String getFSType() {
		return m_sFSType;
	}

	/**
	 * Sets the requested mount options.
	 *
	 * @param newOptions  The requested mount options
	 */
	public void setOptions(String newOptions) throws IllegalUserDataException {
		m_sOptions = newOptions;
	}

	/**
	 * Returns the requested mount options.
	 *
	 * @return The FS mount options
	 */
	public String getOptions() {
		return m_sOptions;
	}

	public Capabilities getCapabilities() { return null; }

	/**
	 * Performs validation before the changes are committed to the data bean (does nothing).
	 *
	 * @see com.ibm.ui.framework.DataBean
	 */
	public void verifyChanges() throws IllegalUserDataException {
		// Nothing to do.
	}

	/**
	 * Loads the data in the bean (does nothing).
	 *
	 * @see com.ibm.ui.framework.DataBean
	 */
	public void load() {
		// Nothing to do.
	}

	/**
	 * Saves the data in the bean (does nothing).
	 *
	 * @see com.ibm.ui.framework.DataBean
	 */
	public void save() {
		// Nothing to do.
	}

	/**
	 * Prepares the bean for use.
	 *
	 * @see com.ibm.ui.framework.DataBean
	 */
	public void prepare() {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> HMCRestoreMountInfoBean.prepare()");
		}

		UserTaskManager utm = getUserTaskManager();

		// Set the FS type to 'NFS' only.
		setFSType("NFS");
		// The FS type is fixed to NFS and its field is disabled, so no other type can be picked.
		// setFSType runs first, so the bean holds NFS whether or not the field is later stored.
		utm.setEnabled("FSType", false);

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- HMCRestoreMountInfoBean.prepare()");
		}

	}

	/**
	 * Updates the panel being displayed.
	 *
	 * @param data  Object containing information necessary to update the panel
	 */
	public void update(Object data) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> HMCRestoreMountInfoBean.update()");
		}

		UserTaskManager utm = getUserTaskManager();

		// Next and Cancel are enabled again on every update. The data argument is not read.
		utm.setEnabled(NEXT_BUTTON, true);
		utm.setEnabled(CANCEL_BUTTON, true);

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- HMCRestoreMountInfoBean.update()");
		}

	}

	/**
	 * Processes AUI actions.
	 *
	 * @param action The task action event
	 */
	public void panelAction(TaskActionEvent action) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> HMCRestoreMountInfoBean.panelAction"
					+ "(TaskActionEvent) for " + this);
		}

		// Create a new panel tasklet request.
		PanelTaskletRequest ptReq = new PanelTaskletRequest();

		// Identify what happened.
		String event = action.getElementName();

		if (Trace.LEVEL >= 2) {
			Trace.trace(TRACE_MASKF, "-- element name is: " + event
					+ ", 'this (bean)' is: " + this
					);
		}

		UserTaskManager utm = getUserTaskManager();

		// Cancel is tested first. It matches any element name ending in CancelButton, or the
		// CANCEL command. An IllegalUserDataException, for example from storing the fields, is
		// only traced: nothing is posted and the panel stays open. Any other exception disposes
		// this bean.
		try {
			// If Cancel was selected, then dispose the
			// data bean and handle the request.
			if (event.endsWith(CANCEL_BUTTON) ||
				action.getActionCommand().equals(CANCEL)) {

				if (Trace.LEVEL >= 1) {
					Trace.trace(TRACE_MASKT, "-- about to post Cancel "
						+ "command, disposing " + this);
				}

				ptReq.setDisposed();
				postTaskletRequest(ptReq);

			// Handle 'Next' selection.
			} else if (event.equals(NEXT_BUTTON)) {

				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "-- about to post 'OK' "
						+ "button selection...");
				}

				// Store all of the data from the input fields.
				utm.storeAllElements();

				// storeAllElements has already stored the input fields into this bean, so the
				// receiver reads the entered server, resource and options from it. The FS type is
				// always NFS, set in prepare.
				ptReq.setData(KEY_COMMAND, NEXT_BUTTON);
				ptReq.setData(KEY_SOURCE, MOUNT_INFO_PANEL);
				ptReq.setData(KEY_BEAN, this);
				postTaskletRequest(ptReq);

			}

		} catch (IllegalUserDataException e) {
			// Just eat it.
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "-- caught IllegalUserDataException, "
						+ "just eat it");
			}
		} catch (Exception e) {
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "-- caught exception, " + e + ", "
						+ "disposing " + this);
			}

			dispose();
		}

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- HMCRestoreMountInfoBean.panelAction()");
		}

	}

}
