package com.ibm.hsc.auiml.databeans.restore;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This class is the AUIML HMC restore "Mount Details" information bean.
 * 
 * This bean extends PanelBean.
 */

public class HMCRestoreMountDetailsInfoBean extends PanelBean
										implements DataBean {
										
	/*
	 * The literals for Trace entry masks.
	 *
	 * KEEP ALL Trace MASK LITERALS THE SAME LENGTH
	 */
	private static final String TRACE_MASKD = "JRSMTBND";
	/**
	 * These mask literals are the same as in the other two restore beans. Only the class name in
	 * each message tells their trace lines apart.
	 */
	private static final String TRACE_MASKF = "JRSMTBNF";
	private static final String TRACE_MASKT = "JRSMTBNT";

	// The name of the archive file that is selected.
	private String m_sArchiveFilename;
	
	// The text area containing the enhanced HMC archive information.
	private String m_sDetailsTextArea;
	
	/**
	 * Default constructor.
	 */
	public HMCRestoreMountDetailsInfoBean() {

		super();

	}


	/**
	 * Sets the name of the selected archive.
	 *
	 * @param newArchiveFilename  The value of the archive file name
	 */
	public void setArchiveFilename(String newArchiveFilename) throws IllegalUserDataException {
		m_sArchiveFilename = newArchiveFilename;
	}

	/**
	 * Returns the name of the selected archive.
	 *
	 * @return The archive file name
	 */
	public String getArchiveFilename() {
		return m_sArchiveFilename;
	}

	/**
	 * Holds the enhanced archive information as one string for the text area. It is null until
	 * set.
	 */
	public void setDetailsTextArea(String newDetailsTextArea) throws IllegalUserDataException {
		m_sDetailsTextArea = newDetailsTextArea;
	}


	public String getDetailsTextArea() {
		return m_sDetailsTextArea;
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
	 * Prepares the Mount Details information bean for use.
	 *
	 * @see com.ibm.ui.framework.DataBean
	 */
	public void prepare() {
		// prepare only traces entry and exit. Both fields hold whatever the setters last stored,
		// or null if they were never set.
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> HMCRestoreMountDetailsInfoBean.prepare()");
		}

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- HMCRestoreMountDetailsInfoBean.prepare()");
		}

	}

	/**
	 * Processes AUI actions.
	 *
	 * @param action The task action event
	 */
	public void panelAction(TaskActionEvent action) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> HMCRestoreMountDetailsInfoBean.panelAction"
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

		// The element names and the CANCEL command come from HMCRestoreMountDetailsBean, so this
		// panel shares its ids. Cancel and OK both only dispose the bean and post no data. Other
		// element names do nothing. An IllegalUserDataException is only traced; any other
		// exception disposes the bean.
		try {
			// If Cancel was selected, then dispose the
			// data bean and handle the request.
			if (event.endsWith(HMCRestoreMountDetailsBean.CANCEL_BUTTON) ||
				action.getActionCommand().equals(HMCRestoreMountDetailsBean.CANCEL)) {

				if (Trace.LEVEL >= 1) {
					Trace.trace(TRACE_MASKT, "-- panel action is Cancel "
						+ "command, disposing...");
				}

				ptReq.setDisposed();
				postTaskletRequest(ptReq);

			// Handle 'Ok' selection.
			} else if (event.equals(HMCRestoreMountDetailsBean.OK_BUTTON)) {

				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "-- panel action is 'Ok' "
						+ "button selection, disposing...");
				}

				ptReq.setDisposed();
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
			Trace.trace(TRACE_MASKT, "<- HMCRestoreMountDetailsInfoBean.panelAction()");
		}

	}

}
