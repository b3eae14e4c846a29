package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Class StandardLogDataBean is the bean for the Standard portion of the Log datas.
 * This class is accessed by the taskManager and also has the action events system
 * 
 */
public class StandardLogDataBean extends PanelBean
		implements LogErrorIdsLogD {

	private static final String TRACE_MASKT = "XLOGDBST";
	private static final String TRACE_MASKF = "XLOGDBSF";
	private static final String TRACE_MASKD = "XLOGDBSD";

	// Standard log error id base
	private static final FrameworkClassLogInfo _logInfo = 
	    new FrameworkClassLogInfo((byte) 0x55, "LogDisplayer");

	// Button Names
	public static final String BUTTON_OK    = "OkButton";
	/**
	 * Command strings compared by StandardExpanderTasklet, which disposes the panel on either.
	 */
	public static final String CANCEL       = "CANCEL";
	
	// Border Text names
	public static final String VERSION_FLAG_NAME = "VersionFlagOutput";
	/**
	 * Element names passed to userTaskManager in prepare(). The version output is hidden there and
	 * the program name is set as caption text.
	 */
	public static final String PROGRAM_NAME = "ProgramNameOutput";

	/**
	 * Display strings are transient and copied from _standardInfo in load(). m_sVersionFlagOutput
	 * stays null when there is no version, and load() never sets m_sProgramNameOutput.
	 */
	private transient String m_sVersionFlagOutput;
	private transient String m_sProgramNameOutput;
	private transient String m_sCurrentProcIDOutput;
	private transient String m_sParentProcIDOutput;
	private transient String m_sCurrentThreadPriorityOutput;
	private transient String m_sCurrentThreadIDOutput;
	private transient String m_sScreenGroupOutput;
	private transient String m_sSubscreenGroupOutput;
	private transient String m_sCurrForegrndProcOutput;
	private transient String m_sCurrForegroundScrGrpOutput;

	// Log Data values
	private StandardInfo _standardInfo;

	// Version value
	String _version;

	public StandardInfo getStandardInfo() {
		return _standardInfo;
	}
	/**
	 * StandardExpanderTasklet sets this before opening the panel; load() and prepare() both read
	 * it without a null check.
	 */
	public void setStandardInfo(StandardInfo standardInfo) {
		_standardInfo = standardInfo;
	}

	/**
	 * @return m_sVersionFlagOutput
	 */
	public String getVersionFlagOutput() {
		Trace.trace(TRACE_MASKT,"-> getVersionFlagOutput()");
		return m_sVersionFlagOutput;
	}

	/**
	 * @return m_sProgramNameOutput
	 */
	public String getProgramNameOutput() {
		return m_sProgramNameOutput;
	}

	/**
	 * @param value the program name to be assigned
	 */
	public void setProgramNameOutput(String value)
			throws IllegalUserDataException {
		m_sProgramNameOutput = value;
	}

	/**
	 * @return m_sCurrentProcIDOutput
	 */
	public String getCurrentProcIDOutput() {
		return m_sCurrentProcIDOutput;
	}

	/**
	 * @param value the currentProcId to be assigned
	 */
	public void setCurrentProcIDOutput(String value)
			throws IllegalUserDataException {
		m_sCurrentProcIDOutput = value;
	}

	/**
	 * @return m_sParentProcIDOutput
	 */
	public String getParentProcIDOutput() {
		return m_sParentProcIDOutput;
	}

	/**
	 * @param value the parent procId to be assigned
	 */
	public void setParentProcIDOutput(String value)
			throws IllegalUserDataException {
		m_sParentProcIDOutput = value;
	}
 
	/**
	 * @return m_sCurrentThreadPriorityOutput
	 */
	public String getCurrentThreadPriorityOutput() {
		return m_sCurrentThreadPriorityOutput;
	}

	/**
	 * @param value the currentThreadPriority to be assigned
	 */
	public void setCurrentThreadPriorityOutput(String value)
			throws IllegalUserDataException {
		m_sCurrentThreadPriorityOutput = value;
	}

	/**
	 * @return m_sCurrentThreadIDOutput
	 */
	public String getCurrentThreadIDOutput() {
		return m_sCurrentThreadIDOutput;
	}

	/**
	 * @param value the currentThreadId to be assigned
	 */
	public void setCurrentThreadIDOutput(String value)
			throws IllegalUserDataException {
		m_sCurrentThreadIDOutput = value;
	}
 
	/**
	 * @return m_sScreenGroupOutput
	 */
	public String getScreenGroupOutput() {
		return m_sScreenGroupOutput;
	}

	/**
	 * @param value the screenGroup to be assigned
	 */
	public void setScreenGroupOutput(String value)
			throws IllegalUserDataException {
		m_sScreenGroupOutput = value;
	}

	/**
	 * @return m_sSubscreenGroupOutput
	 */
	public String getSubscreenGroupOutput() {
		return m_sSubscreenGroupOutput;
	}

	/**
	 * @param value the subscreenGroup to be assigned
	 */
	public void setSubscreenGroupOutput(String value)
			throws IllegalUserDataException {
		m_sSubscreenGroupOutput = value;
	}

	/**
	 * @return m_sCurrForegrndProcOutput
	 */
	public String getCurrForegrndProcOutput() {
		return m_sCurrForegrndProcOutput;
	}

	/**
	 * @param value the current Foreground Proc to be assigned
	 */
	public void setCurrForegrndProcOutput(String value)
			throws IllegalUserDataException {
		m_sCurrForegrndProcOutput = value;
	}

	/**
	 * @return m_sCurrForegroundScrGrpOutput
	 */
	public String getCurrForegroundScrGrpOutput() {
		return m_sCurrForegroundScrGrpOutput;
	}

	/**
	 * @param value the Current Foreground screen group to be assigned
	 */
	public void setCurrForegroundScrGrpOutput(String value)
			throws IllegalUserDataException {
		m_sCurrForegroundScrGrpOutput = value;
	}

	/**
	 * Not used
	 */
	public Capabilities getCapabilities()
	{
		return null;
	}

	/**
	 * Not used
	 */
	public void verifyChanges()
			 throws IllegalUserDataException {
	}

	/**
	 * Not used
	 */
	public void save()
	{
	}//save
	
	/**
	 * prepare for  display 
	 */
	public void prepare() {
		// _version is assigned in load(); while it is null or empty the version output element is
		// hidden.
		if (_version == null || _version.length() == 0) {
			userTaskManager.setShown(VERSION_FLAG_NAME, false);
		}

		// The program name is shown through the caption of the PROGRAM_NAME element, not through
		// m_sProgramNameOutput.
		userTaskManager.setCaptionText(PROGRAM_NAME, _standardInfo.getProgramName());

	}//prepare
	
	/**
	 * Load the data from the standard info
	 */
	public void load()
	{
		Trace.trace(TRACE_MASKT,"-> StandardLogDataBean.load()");

		// StandardInfo returns an empty string rather than null for a missing version, so the
		// length check decides whether a version is shown.
		_version = _standardInfo.getVersion();
		if (_version != null) {
			if (_version.length() != 0) {
				Trace.trace(TRACE_MASKF,"Version=" + _version);
				m_sVersionFlagOutput = _version;
			}
		}
		m_sCurrentProcIDOutput = _standardInfo.getCurrentProcessId();
		m_sParentProcIDOutput = _standardInfo.getParentProcessId();
		m_sCurrentThreadPriorityOutput = _standardInfo.getCurrentThreadPriority();
		m_sCurrentThreadIDOutput = _standardInfo.getCurrentThreadId();
		m_sScreenGroupOutput = _standardInfo.getScreenGroup();
		m_sSubscreenGroupOutput = _standardInfo.getSubscreenGroup();
		m_sCurrForegrndProcOutput = _standardInfo.getCurrentForegroundProcess();
		m_sCurrForegroundScrGrpOutput = _standardInfo.getCurrentForegroundScreenGroup();
		Trace.trace(TRACE_MASKT,"<- StandardLogDataBean.load()");

	}//load
	
	/**
	 * Presentation layer actions
	 */
	public void panelAction(TaskActionEvent evt) {
		// Declared outside the try so the catch block can repost the same request with the error
		// flag added.
		PanelTaskletRequest request = null;
		try {
			Trace.trace(TRACE_MASKT,"-> StandardLogDataBean.panelAction()");
			
			String command = evt.getActionCommand();
			Trace.trace(TRACE_MASKF,"Standard log's command = " + command);
			// Build a request directed to the logDisplayer tasklet.
			request = new PanelTaskletRequest();
			// "StandardPanel" matches neither "HexPanel" nor "TextPanel", so
			// StandardExpanderTasklet treats the event as an OK or Cancel from this panel.
			request.setData("panelName", "StandardPanel");
			request.setData("event", evt);

			// Post it
			postTaskletRequest(request);

			Trace.trace(TRACE_MASKT,"<- StandardLogDataBean.panelAction()");

		} catch (Exception e) {
			Trace.trace(TRACE_MASKF,"Error caught in StandardLogDataBean.panelAction() exc = "
				+ e);
			HException he = new HException(e);
			new FrameworkLog(_logInfo, (short) 1302, he).log();
			// Any non-null panelError makes StandardExpanderTasklet terminate instead of reading
			// the event.
			request.setData("panelError",
					"terminate");
			postTaskletRequest(request);

		}//try
	}//panelaction
}//class
