package com.ibm.hwmca.base.trace;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This class implements the bean for the ConsoleTrace panel.
 *
 */
public class ConsoleTraceBean extends PanelBean implements ConsoleTraceErrorIds
{

	// Trace.
	static private final String	TRACE_MASKT		="XTRCTB T";
	/**
	 * TRACE_MASKF marks flow points such as button presses, caught exceptions and the data dump,
	 * while TRACE_MASKT marks method entry and exit.
	 */
	static private final String TRACE_MASKF		="XTRCTB F";
	static private final String TRACE_MASKD		="XTRCTB D";

	// Logging.
	static private FrameworkClassLogInfo logInfo =
			new FrameworkClassLogInfo((byte) -16,
									"ConsoleTraceBean");

	// Enable file tracing member.
	private boolean m_bContinuousToggle;

	// Maximum trace file size member.
	private String m_sMaxSizeEdit;

	//These are the "edit" fields for the table. t is template name, f is flow, d is detail,
	// l is flow line, p is procedure, 1 is assist, pid is process id and tid is thread id
	private String m_sTemplate1Edit;
	/**
	 * Each criteria cell (T, F, D, L) holds free text, but save() reads only its first character,
	 * and load() writes back only "+", "-" or "".
	 */
	private String m_sT1Edit;
	private String m_sF1Edit;
	private String m_sD1Edit;
	private String m_sL1Edit;
	/**
	 * The PID and TID cells must hold decimal text that Long.parseLong accepts, because save()
	 * parses them with no check; an empty cell makes the save throw.
	 */
	private String m_sPid1Edit;
	private String m_sTid1Edit;

	private String m_sTemplate2Edit;
	private String m_sT2Edit;
	private String m_sF2Edit;
	private String m_sD2Edit;
	private String m_sL2Edit;
	private String m_sPid2Edit;
	private String m_sTid2Edit;

	private String m_sTemplate3Edit;
	private String m_sT3Edit;
	private String m_sF3Edit;
	private String m_sD3Edit;
	private String m_sL3Edit;
	private String m_sPid3Edit;
	private String m_sTid3Edit;

	private String m_sTemplate4Edit;
	private String m_sT4Edit;
	private String m_sF4Edit;
	private String m_sD4Edit;
	private String m_sL4Edit;
	private String m_sPid4Edit;
	private String m_sTid4Edit;

	private String m_sTemplate5Edit;
	private String m_sT5Edit;
	private String m_sF5Edit;
	private String m_sD5Edit;
	private String m_sL5Edit;
	private String m_sPid5Edit;
	private String m_sTid5Edit;

	private String m_sTemplate6Edit;
	private String m_sT6Edit;
	private String m_sF6Edit;
	private String m_sD6Edit;
	private String m_sL6Edit;
	private String m_sPid6Edit;
	private String m_sTid6Edit;

	private String m_sTemplate7Edit;
	private String m_sT7Edit;
	private String m_sF7Edit;
	private String m_sD7Edit;
	private String m_sL7Edit;
	private String m_sPid7Edit;
	private String m_sTid7Edit;

	private String m_sTemplate8Edit;
	private String m_sT8Edit;
	private String m_sF8Edit;
	private String m_sD8Edit;
	private String m_sL8Edit;
	private String m_sPid8Edit;
	private String m_sTid8Edit;

	private String m_sTemplate9Edit;
	private String m_sT9Edit;
	private String m_sF9Edit;
	private String m_sD9Edit;
	private String m_sL9Edit;
	private String m_sPid9Edit;
	private String m_sTid9Edit;

	private String m_sTemplate10Edit;
	private String m_sT10Edit;
	private String m_sF10Edit;
	private String m_sD10Edit;
	private String m_sL10Edit;
	private String m_sPid10Edit;
	private String m_sTid10Edit;

	//These are for the "1" and "P" fields on the table for each template.
	// They are hidden when running on the HMC.
	private String m_s1Edit;
	/**
	 * The "1" and "P" fields are still read by save() and written by load() on the HMC; prepare()
	 * only hides their controls, so they keep whatever load() last put in them.
	 */
	private String m_sP1Edit;

	private String m_s2Edit;
	private String m_sP2Edit;

	private String m_s3Edit;
	private String m_sP3Edit;

	private String m_s4Edit;
	private String m_sP4Edit;

	private String m_s5Edit;
	private String m_sP5Edit;

	private String m_s6Edit;
	private String m_sP6Edit;

	private String m_s7Edit;
	private String m_sP7Edit;

	private String m_s8Edit;
	private String m_sP8Edit;

	private String m_s9Edit;
	private String m_sP9Edit;

	private String m_s10Edit;
	private String m_sP10Edit;

	// Enable Memory tracing member.
	private boolean m_bMemCallTraceToggle;

	//This holds the trace data as of the last save, for detecting changes on cancel.
	private ConsoleTraceControlDataP startData;

	//This is the data itself. This is what needs to be saved in the case of a save.
	private ConsoleTraceControlDataP data;

	//A flag that is true if this is running on an HMC.
	private boolean bHMCFlag;

	/**
	 * Method isContinuousToggle
	 *
	 * @return boolean
	 * '@return True if continuous tracing is enabled
	 */
	public boolean isContinuousToggle()
	{
		return m_bContinuousToggle;
	}

	/**
	 * Method setContinuousToggle
	 *
	 * @param boolean bValue
	 * @throws IllegalUserDataException on current status problem.
	 * '@param boolean bValue -  True if continuous tracing is enabled
	 */
	public void setContinuousToggle(boolean bValue) throws IllegalUserDataException
	{
		m_bContinuousToggle = bValue;
	}

	/**
	 * Method getMaxSizeEdit
	 *
	 * @return String
	 * '@return maximum file size
	 */
	public String getMaxSizeEdit()
	{
		// The size is shown in kilobytes as text, while the data object keeps it in bytes.
		return m_sMaxSizeEdit;
	}

	/**
	 * Method setMaxSizeEdit
	 *
	 * @param String sValue
	 * @throws IllegalUserDataException on current status problem.
	 * '@param String sValue -  Maximum file size
	 */
	public void setMaxSizeEdit(String sValue) throws IllegalUserDataException
	{
		// No check is made here, so a non-numeric size is only caught when save() runs
		// Long.parseLong on it.
		m_sMaxSizeEdit = sValue;
	}

	/**
	 * The template accessors below only hold panel text. None of the setters validate, so the
	 * declared IllegalUserDataException is never thrown by them, and bad input surfaces only in
	 * save().
	 */
	public String getTemplate1Edit()
	{
		return m_sTemplate1Edit;
	}

	public void setTemplate1Edit(String sValue) throws IllegalUserDataException
	{
		m_sTemplate1Edit = sValue;
	}

	public String getT1Edit()
	{
		return m_sT1Edit;
	}

	public void setT1Edit(String sValue) throws IllegalUserDataException
	{
		m_sT1Edit = sValue;
	}

	public String getF1Edit()
	{
		return m_sF1Edit;
	}

	public void setF1Edit(String sValue) throws IllegalUserDataException
	{
		m_sF1Edit = sValue;
	}

	public String getD1Edit()
	{
		return m_sD1Edit;
	}

	public void setD1Edit(String sValue) throws IllegalUserDataException
	{
		m_sD1Edit = sValue;
	}

	public String getL1Edit()
	{
		return m_sL1Edit;
	}

	public void setL1Edit(String sValue) throws IllegalUserDataException
	{
		m_sL1Edit = sValue;
	}

	public String getPid1Edit()
	{
		return m_sPid1Edit;
	}

	public void setPid1Edit(String sValue) throws IllegalUserDataException
	{
		m_sPid1Edit = sValue;
	}

	public String getTid1Edit()
	{
		return m_sTid1Edit;
	}

	public void setTid1Edit(String sValue) throws IllegalUserDataException
	{
		m_sTid1Edit = sValue;
	}

	public String getTemplate2Edit()
	{
		return m_sTemplate2Edit;
	}

	public void setTemplate2Edit(String sValue) throws IllegalUserDataException
	{
		m_sTemplate2Edit = sValue;
	}

	public String getT2Edit()
	{
		return m_sT2Edit;
	}

	public void setT2Edit(String sValue) throws IllegalUserDataException
	{
		m_sT2Edit = sValue;
	}

	public String getF2Edit()
	{
		return m_sF2Edit;
	}

	public void setF2Edit(String sValue) throws IllegalUserDataException
	{
		m_sF2Edit = sValue;
	}

	public String getD2Edit()
	{
		return m_sD2Edit;
	}

	public void setD2Edit(String sValue) throws IllegalUserDataException
	{
		m_sD2Edit = sValue;
	}

	public String getL2Edit()
	{
		return m_sL2Edit;
	}

	public void setL2Edit(String sValue) throws IllegalUserDataException
	{
		m_sL2Edit = sValue;
	}
	public String getPid2Edit()
	{
		return m_sPid2Edit;
	}

	public void setPid2Edit(String sValue) throws IllegalUserDataException
	{
		m_sPid2Edit = sValue;
	}

	public String getTid2Edit()
	{
		return m_sTid2Edit;
	}

	public void setTid2Edit(String sValue) throws IllegalUserDataException
	{
		m_sTid2Edit = sValue;
	}

		public String getTemplate3Edit()
	{
		return m_sTemplate3Edit;
	}

	public void setTemplate3Edit(String sValue) throws IllegalUserDataException
	{
		m_sTemplate3Edit = sValue;
	}

	public String getT3Edit()
	{
		return m_sT3Edit;
	}

	public void setT3Edit(String sValue) throws IllegalUserDataException
	{
		m_sT3Edit = sValue;
	}

	public String getF3Edit()
	{
		return m_sF3Edit;
	}

	public void setF3Edit(String sValue) throws IllegalUserDataException
	{
		m_sF3Edit = sValue;
	}

	public String getD3Edit()
	{
		return m_sD3Edit;
	}

	public void setD3Edit(String sValue) throws IllegalUserDataException
	{
		m_sD3Edit = sValue;
	}

	public String getL3Edit()
	{
		return m_sL3Edit;
	}

	public void setL3Edit(String sValue) throws IllegalUserDataException
	{
		m_sL3Edit = sValue;
	}

	public String getPid3Edit()
	{
		return m_sPid3Edit;
	}

	public void setPid3Edit(String sValue) throws IllegalUserDataException
	{
		m_sPid3Edit = sValue;
	}

	public String getTid3Edit()
	{
		return m_sTid3Edit;
	}

	public void setTid3Edit(String sValue) throws IllegalUserDataException
	{
		m_sTid3Edit = sValue;
	}

		public String getTemplate4Edit()
	{
		return m_sTemplate4Edit;
	}

	public void setTemplate4Edit(String sValue) throws IllegalUserDataException
	{
		m_sTemplate4Edit = sValue;
	}

	public String getT4Edit()
	{
		return m_sT4Edit;
	}

	public void setT4Edit(String sValue) throws IllegalUserDataException
	{
		m_sT4Edit = sValue;
	}

	public String getF4Edit()
	{
		return m_sF4Edit;
	}

	public void setF4Edit(String sValue) throws IllegalUserDataException
	{
		m_sF4Edit = sValue;
	}

	public String getD4Edit()
	{
		return m_sD4Edit;
	}

	public void setD4Edit(String sValue) throws IllegalUserDataException
	{
		m_sD4Edit = sValue;
	}

	public String getL4Edit()
	{
		return m_sL4Edit;
	}

	public void setL4Edit(String sValue) throws IllegalUserDataException
	{
		m_sL4Edit = sValue;
	}

	public String getPid4Edit()
	{
		return m_sPid4Edit;
	}

	public void setPid4Edit(String sValue) throws IllegalUserDataException
	{
		m_sPid4Edit = sValue;
	}

	public String getTid4Edit()
	{
		return m_sTid4Edit;
	}

	public void setTid4Edit(String sValue) throws IllegalUserDataException
	{
		m_sTid4Edit = sValue;
	}

		public String getTemplate5Edit()
	{
		return m_sTemplate5Edit;
	}

	public void setTemplate5Edit(String sValue) throws IllegalUserDataException
	{
		m_sTemplate5Edit = sValue;
	}

	public String getT5Edit()
	{
		return m_sT5Edit;
	}

	public void setT5Edit(String sValue) throws IllegalUserDataException
	{
		m_sT5Edit = sValue;
	}

	public String getF5Edit()
	{
		return m_sF5Edit;
	}

	public void setF5Edit(String sValue) throws IllegalUserDataException
	{
		m_sF5Edit = sValue;
	}

	public String getD5Edit()
	{
		return m_sD5Edit;
	}

	public void setD5Edit(String sValue) throws IllegalUserDataException
	{
		m_sD5Edit = sValue;
	}

	public String getL5Edit()
	{
		return m_sL5Edit;
	}

	public void setL5Edit(String sValue) throws IllegalUserDataException
	{
		m_sL5Edit = sValue;
	}

	public String getPid5Edit()
	{
		return m_sPid5Edit;
	}

	public void setPid5Edit(String sValue) throws IllegalUserDataException
	{
		m_sPid5Edit = sValue;
	}

	public String getTid5Edit()
	{
		return m_sTid5Edit;
	}

	public void setTid5Edit(String sValue) throws IllegalUserDataException
	{
		m_sTid5Edit = sValue;
	}

		public String getTemplate6Edit()
	{
		return m_sTemplate6Edit;
	}

	public void setTemplate6Edit(String sValue) throws IllegalUserDataException
	{
		m_sTemplate6Edit = sValue;
	}

	public String getT6Edit()
	{
		return m_sT6Edit;
	}

	public void setT6Edit(String sValue) throws IllegalUserDataException
	{
		m_sT6Edit = sValue;
	}

	public String getF6Edit()
	{
		return m_sF6Edit;
	}

	public void setF6Edit(String sValue) throws IllegalUserDataException
	{
		m_sF6Edit = sValue;
	}

	public String getD6Edit()
	{
		return m_sD6Edit;
	}

	public void setD6Edit(String sValue) throws IllegalUserDataException
	{
		m_sD6Edit = sValue;
	}

	public String getL6Edit()
	{
		return m_sL6Edit;
	}

	public void setL6Edit(String sValue) throws IllegalUserDataException
	{
		m_sL6Edit = sValue;
	}
	public String getPid6Edit()
	{
		return m_sPid6Edit;
	}

	public void setPid6Edit(String sValue) throws IllegalUserDataException
	{
		m_sPid6Edit = sValue;
	}

	public String getTid6Edit()
	{
		return m_sTid6Edit;
	}

	public void setTid6Edit(String sValue) throws IllegalUserDataException
	{
		m_sTid6Edit = sValue;
	}

		public String getTemplate7Edit()
	{
		return m_sTemplate7Edit;
	}

	public void setTemplate7Edit(String sValue) throws IllegalUserDataException
	{
		m_sTemplate7Edit = sValue;
	}

	public String getT7Edit()
	{
		return m_sT7Edit;
	}

	public void setT7Edit(String sValue) throws IllegalUserDataException
	{
		m_sT7Edit = sValue;
	}

	public String getF7Edit()
	{
		return m_sF7Edit;
	}

	public void setF7Edit(String sValue) throws IllegalUserDataException
	{
		m_sF7Edit = sValue;
	}

	public String getD7Edit()
	{
		return m_sD7Edit;
	}

	public void setD7Edit(String sValue) throws IllegalUserDataException
	{
		m_sD7Edit = sValue;
	}

	public String getL7Edit()
	{
		return m_sL7Edit;
	}

	public void setL7Edit(String sValue) throws IllegalUserDataException
	{
		m_sL7Edit = sValue;
	}

	public String getPid7Edit()
	{
		return m_sPid7Edit;
	}

	public void setPid7Edit(String sValue) throws IllegalUserDataException
	{
		m_sPid7Edit = sValue;
	}

	public String getTid7Edit()
	{
		return m_sTid7Edit;
	}

	public void setTid7Edit(String sValue) throws IllegalUserDataException
	{
		m_sTid7Edit = sValue;
	}

		public String getTemplate8Edit()
	{
		return m_sTemplate8Edit;
	}

	public void setTemplate8Edit(String sValue) throws IllegalUserDataException
	{
		m_sTemplate8Edit = sValue;
	}

	public String getT8Edit()
	{
		return m_sT8Edit;
	}

	public void setT8Edit(String sValue) throws IllegalUserDataException
	{
		m_sT8Edit = sValue;
	}

	public String getF8Edit()
	{
		return m_sF8Edit;
	}

	public void setF8Edit(String sValue) throws IllegalUserDataException
	{
		m_sF8Edit = sValue;
	}

	public String getD8Edit()
	{
		return m_sD8Edit;
	}

	public void setD8Edit(String sValue) throws IllegalUserDataException
	{
		m_sD8Edit = sValue;
	}

	public String getL8Edit()
	{
		return m_sL8Edit;
	}

	public void setL8Edit(String sValue) throws IllegalUserDataException
	{
		m_sL8Edit = sValue;
	}

	public String getPid8Edit()
	{
		return m_sPid8Edit;
	}

	public void setPid8Edit(String sValue) throws IllegalUserDataException
	{
		m_sPid8Edit = sValue;
	}

	public String getTid8Edit()
	{
		return m_sTid8Edit;
	}

	public void setTid8Edit(String sValue) throws IllegalUserDataException
	{
		m_sTid8Edit = sValue;
	}

		public String getTemplate9Edit()
	{
		return m_sTemplate9Edit;
	}

	public void setTemplate9Edit(String sValue) throws IllegalUserDataException
	{
		m_sTemplate9Edit = sValue;
	}

	public String getT9Edit()
	{
		return m_sT9Edit;
	}

	public void setT9Edit(String sValue) throws IllegalUserDataException
	{
		m_sT9Edit = sValue;
	}

	public String getF9Edit()
	{
		return m_sF9Edit;
	}

	public void setF9Edit(String sValue) throws IllegalUserDataException
	{
		m_sF9Edit = sValue;
	}

	public String getD9Edit()
	{
		return m_sD9Edit;
	}

	public void setD9Edit(String sValue) throws IllegalUserDataException
	{
		m_sD9Edit = sValue;
	}

	public String getL9Edit()
	{
		return m_sL9Edit;
	}

	public void setL9Edit(String sValue) throws IllegalUserDataException
	{
		m_sL9Edit = sValue;
	}

	public String getPid9Edit()
	{
		return m_sPid9Edit;
	}

	public void setPid9Edit(String sValue) throws IllegalUserDataException
	{
		m_sPid9Edit = sValue;
	}

	public String getTid9Edit()
	{
		return m_sTid9Edit;
	}

	public void setTid9Edit(String sValue) throws IllegalUserDataException
	{
		m_sTid9Edit = sValue;
	}

		public String getTemplate10Edit()
	{
		return m_sTemplate10Edit;
	}

	public void setTemplate10Edit(String sValue) throws IllegalUserDataException
	{
		m_sTemplate10Edit = sValue;
	}

	public String getT10Edit()
	{
		return m_sT10Edit;
	}

	public void setT10Edit(String sValue) throws IllegalUserDataException
	{
		m_sT10Edit = sValue;
	}

	public String getF10Edit()
	{
		return m_sF10Edit;
	}

	public void setF10Edit(String sValue) throws IllegalUserDataException
	{
		m_sF10Edit = sValue;
	}

	public String getD10Edit()
	{
		return m_sD10Edit;
	}

	public void setD10Edit(String sValue) throws IllegalUserDataException
	{
		m_sD10Edit = sValue;
	}

	public String getL10Edit()
	{
		return m_sL10Edit;
	}

	public void setL10Edit(String sValue) throws IllegalUserDataException
	{
		m_sL10Edit = sValue;
	}

	public String getPid10Edit()
	{
		return m_sPid10Edit;
	}

	public void setPid10Edit(String sValue) throws IllegalUserDataException
	{
		m_sPid10Edit = sValue;
	}

	public String getTid10Edit()
	{
		return m_sTid10Edit;
	}

	public void setTid10Edit(String sValue) throws IllegalUserDataException
	{
		m_sTid10Edit = sValue;
	}

	// **************************** These routines get/set the 1 and P fields for each template
	public String get1Edit()
	{
		return m_s1Edit;
	}

	public void set1Edit(String sValue) throws IllegalUserDataException
	{
		m_s1Edit = sValue;
	}

	public String getP1Edit()
	{
		return m_sP1Edit;
	}

	public void setP1Edit(String sValue) throws IllegalUserDataException
	{
		m_sP1Edit = sValue;
	}

	public String get2Edit()
	{
		return m_s2Edit;
	}

	public void set2Edit(String sValue) throws IllegalUserDataException
	{
		m_s2Edit = sValue;
	}

	public String getP2Edit()
	{
		return m_sP2Edit;
	}

	public void setP2Edit(String sValue) throws IllegalUserDataException
	{
		m_sP2Edit = sValue;
	}

	public String get3Edit()
	{
		return m_s3Edit;
	}

	public void set3Edit(String sValue) throws IllegalUserDataException
	{
		m_s3Edit = sValue;
	}

	public String getP3Edit()
	{
		return m_sP3Edit;
	}

	public void setP3Edit(String sValue) throws IllegalUserDataException
	{
		m_sP3Edit = sValue;
	}

	public String get4Edit()
	{
		return m_s4Edit;
	}

	public void set4Edit(String sValue) throws IllegalUserDataException
	{
		m_s4Edit = sValue;
	}

	public String getP4Edit()
	{
		return m_sP4Edit;
	}

	public void setP4Edit(String sValue) throws IllegalUserDataException
	{
		m_sP4Edit = sValue;
	}

	public String get5Edit()
	{
		return m_s5Edit;
	}

	public void set5Edit(String sValue) throws IllegalUserDataException
	{
		m_s5Edit = sValue;
	}

	public String getP5Edit()
	{
		return m_sP5Edit;
	}

	public void setP5Edit(String sValue) throws IllegalUserDataException
	{
		m_sP5Edit = sValue;
	}

	public String get6Edit()
	{
		return m_s6Edit;
	}

	public void set6Edit(String sValue) throws IllegalUserDataException
	{
		m_s6Edit = sValue;
	}

	public String getP6Edit()
	{
		return m_sP6Edit;
	}

	public void setP6Edit(String sValue) throws IllegalUserDataException
	{
		m_sP6Edit = sValue;
	}

	public String get7Edit()
	{
		return m_s7Edit;
	}

	public void set7Edit(String sValue) throws IllegalUserDataException
	{
		m_s7Edit = sValue;
	}

	public String getP7Edit()
	{
		return m_sP7Edit;
	}

	public void setP7Edit(String sValue) throws IllegalUserDataException
	{
		m_sP7Edit = sValue;
	}

	public String get8Edit()
	{
		return m_s8Edit;
	}

	public void set8Edit(String sValue) throws IllegalUserDataException
	{
		m_s8Edit = sValue;
	}

	public String getP8Edit()
	{
		return m_sP8Edit;
	}

	public void setP8Edit(String sValue) throws IllegalUserDataException
	{
		m_sP8Edit = sValue;
	}

	public String get9Edit()
	{
		return m_s9Edit;
	}

	public void set9Edit(String sValue) throws IllegalUserDataException
	{
		m_s9Edit = sValue;
	}

	public String getP9Edit()
	{
		return m_sP9Edit;
	}

	public void setP9Edit(String sValue) throws IllegalUserDataException
	{
		m_sP9Edit = sValue;
	}

	public String get10Edit()
	{
		return m_s10Edit;
	}

	public void set10Edit(String sValue) throws IllegalUserDataException
	{
		m_s10Edit = sValue;
	}

	public String getP10Edit()
	{
		return m_sP10Edit;
	}

	public void setP10Edit(String sValue) throws IllegalUserDataException
	{
		m_sP10Edit = sValue;
	}

	// ************************* End templates *****************************

	/**
	 * Method setMemCallTraceToggle
	 *
	 * @param boolean bValue
	 * @throws IllegalUserDataException on current status problem.
	 */
	public void setMemCallTraceToggle(boolean bValue) throws IllegalUserDataException
	{
		m_bMemCallTraceToggle = bValue;
	}

	/**
	 * Method isMemCallTraceToggle
	 *
	 * @return boolean
	 * '@return True if memory call tracing is enabled
	 */
	public boolean isMemCallTraceToggle()
	{
		return m_bMemCallTraceToggle;
	}


	/**
	 * Method getCapabilities
	 *
	 * @return Capabilities
	 * '@return Null.
	 */
	public Capabilities getCapabilities()
	{
		// This bean adds no capabilities of its own to the panel.
		return null;
	}

	/**
	 * Method verifyChanges
	 * No verification is done.
	 *
	 * @throws IllegalUserDataException never thrown here.
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
	}

	/**
	 * Method save
	 * This method copies the current data in the user panel into the data object.
	 */
	public void save()
	{
		// Copies the panel text into data in place, in order, template by template. It needs data
		// to be set, ten templates present, and every field non-null. A null or non-numeric value
		// throws part way, and the fields assigned before it have already been changed.
		Trace.trace(TRACE_MASKT, "-> ConsoleTraceBean.save()");
		data._bTraceToFile = isContinuousToggle();
		// The panel works in kilobytes and the data in bytes, so "8192" is stored as 8192 * 1024 =
		// 8388608. A value above Long.MAX_VALUE / 1024 wraps around without an error.
		data._lMaxFileSize = Long.parseLong(m_sMaxSizeEdit) * 1024;
		// Each template name below is upper-cased and then trimmed before it is stored, so " abc "
		// is saved as "ABC"; a null name throws NullPointerException.
		data._bMemoryTraceEnabled = isMemCallTraceToggle();

		//Here's the info for the first trace template.
		data._ctcdtTemplate[0]._sTC = m_sTemplate1Edit.toUpperCase().trim();
		data._ctcdtTemplate[0]._bT = StringToByteCriteria(m_sT1Edit);
		data._ctcdtTemplate[0]._bF = StringToByteCriteria(m_sF1Edit);
		data._ctcdtTemplate[0]._bD = StringToByteCriteria(m_sD1Edit);
		data._ctcdtTemplate[0]._bL = StringToByteCriteria(m_sL1Edit);
		// The "1" and "P" criteria are saved even on the HMC, where their controls are hidden.
		data._ctcdtTemplate[0]._b1 = StringToByteCriteria(m_s1Edit);
		data._ctcdtTemplate[0]._bP = StringToByteCriteria(m_sP1Edit);
		// Long.parseLong rejects "" and surrounding spaces, so these cells need at least "0",
		// which is what resetUI() writes.
		data._ctcdtTemplate[0]._lPID = Long.parseLong(m_sPid1Edit);
		data._ctcdtTemplate[0]._lTID = Long.parseLong(m_sTid1Edit);

		//Here's the info for the second trace template.
		data._ctcdtTemplate[1]._sTC = m_sTemplate2Edit.toUpperCase().trim();
		data._ctcdtTemplate[1]._bT = StringToByteCriteria(m_sT2Edit);
		data._ctcdtTemplate[1]._bF = StringToByteCriteria(m_sF2Edit);
		data._ctcdtTemplate[1]._bD = StringToByteCriteria(m_sD2Edit);
		data._ctcdtTemplate[1]._bL = StringToByteCriteria(m_sL2Edit);
		data._ctcdtTemplate[1]._b1 = StringToByteCriteria(m_s2Edit);
		data._ctcdtTemplate[1]._bP = StringToByteCriteria(m_sP2Edit);
		data._ctcdtTemplate[1]._lPID = Long.parseLong(m_sPid2Edit);
		data._ctcdtTemplate[1]._lTID = Long.parseLong(m_sTid2Edit);

		//Here's the info for the third trace template.
		data._ctcdtTemplate[2]._sTC = m_sTemplate3Edit.toUpperCase().trim();
		data._ctcdtTemplate[2]._bT = StringToByteCriteria(m_sT3Edit);
		data._ctcdtTemplate[2]._bF = StringToByteCriteria(m_sF3Edit);
		data._ctcdtTemplate[2]._bD = StringToByteCriteria(m_sD3Edit);
		data._ctcdtTemplate[2]._bL = StringToByteCriteria(m_sL3Edit);
		data._ctcdtTemplate[2]._b1 = StringToByteCriteria(m_s3Edit);
		data._ctcdtTemplate[2]._bP = StringToByteCriteria(m_sP3Edit);
		data._ctcdtTemplate[2]._lPID = Long.parseLong(m_sPid3Edit);
		data._ctcdtTemplate[2]._lTID = Long.parseLong(m_sTid3Edit);

		//Here's the info for the fourth trace template.
		data._ctcdtTemplate[3]._sTC = m_sTemplate4Edit.toUpperCase().trim();
		data._ctcdtTemplate[3]._bT = StringToByteCriteria(m_sT4Edit);
		data._ctcdtTemplate[3]._bF = StringToByteCriteria(m_sF4Edit);
		data._ctcdtTemplate[3]._bD = StringToByteCriteria(m_sD4Edit);
		data._ctcdtTemplate[3]._bL = StringToByteCriteria(m_sL4Edit);
		data._ctcdtTemplate[3]._b1 = StringToByteCriteria(m_s4Edit);
		data._ctcdtTemplate[3]._bP = StringToByteCriteria(m_sP4Edit);
		data._ctcdtTemplate[3]._lPID = Long.parseLong(m_sPid4Edit);
		data._ctcdtTemplate[3]._lTID = Long.parseLong(m_sTid4Edit);

		//Here's the info for the fifth trace template.
		data._ctcdtTemplate[4]._sTC = m_sTemplate5Edit.toUpperCase().trim();
		data._ctcdtTemplate[4]._bT = StringToByteCriteria(m_sT5Edit);
		data._ctcdtTemplate[4]._bF = StringToByteCriteria(m_sF5Edit);
		data._ctcdtTemplate[4]._bD = StringToByteCriteria(m_sD5Edit);
		data._ctcdtTemplate[4]._bL = StringToByteCriteria(m_sL5Edit);
		data._ctcdtTemplate[4]._b1 = StringToByteCriteria(m_s5Edit);
		data._ctcdtTemplate[4]._bP = StringToByteCriteria(m_sP5Edit);
		data._ctcdtTemplate[4]._lPID = Long.parseLong(m_sPid5Edit);
		data._ctcdtTemplate[4]._lTID = Long.parseLong(m_sTid5Edit);

		//Here's the info for the sixth trace template.
		data._ctcdtTemplate[5]._sTC = m_sTemplate6Edit.toUpperCase().trim();
		data._ctcdtTemplate[5]._bT = StringToByteCriteria(m_sT6Edit);
		data._ctcdtTemplate[5]._bF = StringToByteCriteria(m_sF6Edit);
		data._ctcdtTemplate[5]._bD = StringToByteCriteria(m_sD6Edit);
		data._ctcdtTemplate[5]._bL = StringToByteCriteria(m_sL6Edit);
		data._ctcdtTemplate[5]._b1 = StringToByteCriteria(m_s6Edit);
		data._ctcdtTemplate[5]._bP = StringToByteCriteria(m_sP6Edit);
		data._ctcdtTemplate[5]._lPID = Long.parseLong(m_sPid6Edit);
		data._ctcdtTemplate[5]._lTID = Long.parseLong(m_sTid6Edit);

		//Here's the info for the seventh trace template.
		data._ctcdtTemplate[6]._sTC = m_sTemplate7Edit.toUpperCase().trim();
		data._ctcdtTemplate[6]._bT = StringToByteCriteria(m_sT7Edit);
		data._ctcdtTemplate[6]._bF = StringToByteCriteria(m_sF7Edit);
		data._ctcdtTemplate[6]._bD = StringToByteCriteria(m_sD7Edit);
		data._ctcdtTemplate[6]._bL = StringToByteCriteria(m_sL7Edit);
		data._ctcdtTemplate[6]._b1 = StringToByteCriteria(m_s7Edit);
		data._ctcdtTemplate[6]._bP = StringToByteCriteria(m_sP7Edit);
		data._ctcdtTemplate[6]._lPID = Long.parseLong(m_sPid7Edit);
		data._ctcdtTemplate[6]._lTID = Long.parseLong(m_sTid7Edit);

		//Here's the info for the eighth trace template.
		data._ctcdtTemplate[7]._sTC = m_sTemplate8Edit.toUpperCase().trim();
		data._ctcdtTemplate[7]._bT = StringToByteCriteria(m_sT8Edit);
		data._ctcdtTemplate[7]._bF = StringToByteCriteria(m_sF8Edit);
		data._ctcdtTemplate[7]._bD = StringToByteCriteria(m_sD8Edit);
		data._ctcdtTemplate[7]._bL = StringToByteCriteria(m_sL8Edit);
		data._ctcdtTemplate[7]._b1 = StringToByteCriteria(m_s8Edit);
		data._ctcdtTemplate[7]._bP = StringToByteCriteria(m_sP8Edit);
		data._ctcdtTemplate[7]._lPID = Long.parseLong(m_sPid8Edit);
		data._ctcdtTemplate[7]._lTID = Long.parseLong(m_sTid8Edit);

		//Here's the info for the ninth trace template.
		data._ctcdtTemplate[8]._sTC = m_sTemplate9Edit.toUpperCase().trim();
		data._ctcdtTemplate[8]._bT = StringToByteCriteria(m_sT9Edit);
		data._ctcdtTemplate[8]._bF = StringToByteCriteria(m_sF9Edit);
		data._ctcdtTemplate[8]._bD = StringToByteCriteria(m_sD9Edit);
		data._ctcdtTemplate[8]._bL = StringToByteCriteria(m_sL9Edit);
		data._ctcdtTemplate[8]._b1 = StringToByteCriteria(m_s9Edit);
		data._ctcdtTemplate[8]._bP = StringToByteCriteria(m_sP9Edit);
		data._ctcdtTemplate[8]._lPID = Long.parseLong(m_sPid9Edit);
		data._ctcdtTemplate[8]._lTID = Long.parseLong(m_sTid9Edit);

		//Here's the info for the tenth trace template.
		data._ctcdtTemplate[9]._sTC = m_sTemplate10Edit.toUpperCase().trim();
		data._ctcdtTemplate[9]._bT = StringToByteCriteria(m_sT10Edit);
		data._ctcdtTemplate[9]._bF = StringToByteCriteria(m_sF10Edit);
		data._ctcdtTemplate[9]._bD = StringToByteCriteria(m_sD10Edit);
		data._ctcdtTemplate[9]._bL = StringToByteCriteria(m_sL10Edit);
		data._ctcdtTemplate[9]._b1 = StringToByteCriteria(m_s10Edit);
		data._ctcdtTemplate[9]._bP = StringToByteCriteria(m_sP10Edit);
		data._ctcdtTemplate[9]._lPID = Long.parseLong(m_sPid10Edit);
		data._ctcdtTemplate[9]._lTID = Long.parseLong(m_sTid10Edit);

		Trace.trace(TRACE_MASKT, "<- ConsoleTraceBean.save()");
	}

	/**
	 * Method load
	 * This method copies the data object into the fields of the user panel.
	 */
	public void load()
	{
		// Overwrites every panel field from data. It needs data to be set with ten templates. It
		// does not update the controls itself; the caller must follow it with
		// refreshAllElements().
		Trace.trace(TRACE_MASKT, "-> ConsoleTraceBean.load()");
		m_bContinuousToggle = data._bTraceToFile;
		// Integer division drops the remainder, so 1500 bytes shows as "1", and saving that back
		// stores 1024.
		m_sMaxSizeEdit = Long.toString(data._lMaxFileSize / 1024);
		m_bMemCallTraceToggle = data._bMemoryTraceEnabled;

		//Pushing the data to trace template 1
		m_sTemplate1Edit = data._ctcdtTemplate[0]._sTC;
		// Criteria bytes come back as "+", "-" or "", so a cell typed as "y" or "N" reads "+" or
		// "-" after a save and reload.
		m_sT1Edit = byteCriteriaToString(data._ctcdtTemplate[0]._bT);
		m_sF1Edit = byteCriteriaToString(data._ctcdtTemplate[0]._bF);
		m_sD1Edit = byteCriteriaToString(data._ctcdtTemplate[0]._bD);
		m_sL1Edit = byteCriteriaToString(data._ctcdtTemplate[0]._bL);
		m_s1Edit = byteCriteriaToString(data._ctcdtTemplate[0]._b1);
		m_sP1Edit = byteCriteriaToString(data._ctcdtTemplate[0]._bP);
		m_sPid1Edit = Long.toString(data._ctcdtTemplate[0]._lPID);
		m_sTid1Edit = Long.toString(data._ctcdtTemplate[0]._lTID);

		//Pushing the data to trace template 2.
		m_sTemplate2Edit = data._ctcdtTemplate[1]._sTC;
		m_sT2Edit = byteCriteriaToString(data._ctcdtTemplate[1]._bT);
		m_sF2Edit = byteCriteriaToString(data._ctcdtTemplate[1]._bF);
		m_sD2Edit = byteCriteriaToString(data._ctcdtTemplate[1]._bD);
		m_sL2Edit = byteCriteriaToString(data._ctcdtTemplate[1]._bL);
		m_s2Edit = byteCriteriaToString(data._ctcdtTemplate[1]._b1);
		m_sP2Edit = byteCriteriaToString(data._ctcdtTemplate[1]._bP);
		m_sPid2Edit = Long.toString(data._ctcdtTemplate[1]._lPID);
		m_sTid2Edit = Long.toString(data._ctcdtTemplate[1]._lTID);

		//Pushing the data to trace template 3
		m_sTemplate3Edit = data._ctcdtTemplate[2]._sTC;
		m_sT3Edit = byteCriteriaToString(data._ctcdtTemplate[2]._bT);
		m_sF3Edit = byteCriteriaToString(data._ctcdtTemplate[2]._bF);
		m_sD3Edit = byteCriteriaToString(data._ctcdtTemplate[2]._bD);
		m_sL3Edit = byteCriteriaToString(data._ctcdtTemplate[2]._bL);
		m_s3Edit = byteCriteriaToString(data._ctcdtTemplate[2]._b1);
		m_sP3Edit = byteCriteriaToString(data._ctcdtTemplate[2]._bP);
		m_sPid3Edit = Long.toString(data._ctcdtTemplate[2]._lPID);
		m_sTid3Edit = Long.toString(data._ctcdtTemplate[2]._lTID);

		//Pushing the data to trace template 4
		m_sTemplate4Edit = data._ctcdtTemplate[3]._sTC;
		m_sT4Edit = byteCriteriaToString(data._ctcdtTemplate[3]._bT);
		m_sF4Edit = byteCriteriaToString(data._ctcdtTemplate[3]._bF);
		m_sD4Edit = byteCriteriaToString(data._ctcdtTemplate[3]._bD);
		m_sL4Edit = byteCriteriaToString(data._ctcdtTemplate[3]._bL);
		m_s4Edit = byteCriteriaToString(data._ctcdtTemplate[3]._b1);
		m_sP4Edit = byteCriteriaToString(data._ctcdtTemplate[3]._bP);
		m_sPid4Edit = Long.toString(data._ctcdtTemplate[3]._lPID);
		m_sTid4Edit = Long.toString(data._ctcdtTemplate[3]._lTID);

		//Pushing the data to trace template 5
		m_sTemplate5Edit = data._ctcdtTemplate[4]._sTC;
		m_sT5Edit = byteCriteriaToString(data._ctcdtTemplate[4]._bT);
		m_sF5Edit = byteCriteriaToString(data._ctcdtTemplate[4]._bF);
		m_sD5Edit = byteCriteriaToString(data._ctcdtTemplate[4]._bD);
		m_sL5Edit = byteCriteriaToString(data._ctcdtTemplate[4]._bL);
		m_s5Edit = byteCriteriaToString(data._ctcdtTemplate[4]._b1);
		m_sP5Edit = byteCriteriaToString(data._ctcdtTemplate[4]._bP);
		m_sPid5Edit = Long.toString(data._ctcdtTemplate[4]._lPID);
		m_sTid5Edit = Long.toString(data._ctcdtTemplate[4]._lTID);

		//Pushing the data to trace template 6
		m_sTemplate6Edit = data._ctcdtTemplate[5]._sTC;
		m_sT6Edit = byteCriteriaToString(data._ctcdtTemplate[5]._bT);
		m_sF6Edit = byteCriteriaToString(data._ctcdtTemplate[5]._bF);
		m_sD6Edit = byteCriteriaToString(data._ctcdtTemplate[5]._bD);
		m_sL6Edit = byteCriteriaToString(data._ctcdtTemplate[5]._bL);
		m_s6Edit = byteCriteriaToString(data._ctcdtTemplate[5]._b1);
		m_sP6Edit = byteCriteriaToString(data._ctcdtTemplate[5]._bP);
		m_sPid6Edit = Long.toString(data._ctcdtTemplate[5]._lPID);
		m_sTid6Edit = Long.toString(data._ctcdtTemplate[5]._lTID);

		//Pushing the data to trace template 7
		m_sTemplate7Edit = data._ctcdtTemplate[6]._sTC;
		m_sT7Edit = byteCriteriaToString(data._ctcdtTemplate[6]._bT);
		m_sF7Edit = byteCriteriaToString(data._ctcdtTemplate[6]._bF);
		m_sD7Edit = byteCriteriaToString(data._ctcdtTemplate[6]._bD);
		m_sL7Edit = byteCriteriaToString(data._ctcdtTemplate[6]._bL);
		m_s7Edit = byteCriteriaToString(data._ctcdtTemplate[6]._b1);
		m_sP7Edit = byteCriteriaToString(data._ctcdtTemplate[6]._bP);
		m_sPid7Edit = Long.toString(data._ctcdtTemplate[6]._lPID);
		m_sTid7Edit = Long.toString(data._ctcdtTemplate[6]._lTID);

		//Pushing the data to trace template 8
		m_sTemplate8Edit = data._ctcdtTemplate[7]._sTC;
		m_sT8Edit = byteCriteriaToString(data._ctcdtTemplate[7]._bT);
		m_sF8Edit = byteCriteriaToString(data._ctcdtTemplate[7]._bF);
		m_sD8Edit = byteCriteriaToString(data._ctcdtTemplate[7]._bD);
		m_sL8Edit = byteCriteriaToString(data._ctcdtTemplate[7]._bL);
		m_s8Edit = byteCriteriaToString(data._ctcdtTemplate[7]._b1);
		m_sP8Edit = byteCriteriaToString(data._ctcdtTemplate[7]._bP);
		m_sPid8Edit = Long.toString(data._ctcdtTemplate[7]._lPID);
		m_sTid8Edit = Long.toString(data._ctcdtTemplate[7]._lTID);

		//Pushing the data to trace template 9
		m_sTemplate9Edit = data._ctcdtTemplate[8]._sTC;
		m_sT9Edit = byteCriteriaToString(data._ctcdtTemplate[8]._bT);
		m_sF9Edit = byteCriteriaToString(data._ctcdtTemplate[8]._bF);
		m_sD9Edit = byteCriteriaToString(data._ctcdtTemplate[8]._bD);
		m_sL9Edit = byteCriteriaToString(data._ctcdtTemplate[8]._bL);
		m_s9Edit = byteCriteriaToString(data._ctcdtTemplate[8]._b1);
		m_sP9Edit = byteCriteriaToString(data._ctcdtTemplate[8]._bP);
		m_sPid9Edit = Long.toString(data._ctcdtTemplate[8]._lPID);
		m_sTid9Edit = Long.toString(data._ctcdtTemplate[8]._lTID);

		//Pushing the data to trace template 10
		m_sTemplate10Edit = data._ctcdtTemplate[9]._sTC;
		m_sT10Edit = byteCriteriaToString(data._ctcdtTemplate[9]._bT);
		m_sF10Edit = byteCriteriaToString(data._ctcdtTemplate[9]._bF);
		m_sD10Edit = byteCriteriaToString(data._ctcdtTemplate[9]._bD);
		m_sL10Edit = byteCriteriaToString(data._ctcdtTemplate[9]._bL);
		m_s10Edit = byteCriteriaToString(data._ctcdtTemplate[9]._b1);
		m_sP10Edit = byteCriteriaToString(data._ctcdtTemplate[9]._bP);
		m_sPid10Edit = Long.toString(data._ctcdtTemplate[9]._lPID);
		m_sTid10Edit = Long.toString(data._ctcdtTemplate[9]._lTID);

		Trace.trace(TRACE_MASKT, "<- ConsoleTraceBean.load()");
	}

	/**
	 * Method prepare
	 * This method prepares a bean before panel display.
	 */
	public void prepare()
	{
		// Only hides controls; the bean's field values are left as they are.
		Trace.trace(TRACE_MASKT, "-> ConsoleTraceBean.prepare()");
		// Any failure while hiding controls is logged and swallowed, so the panel is still shown,
		// possibly with some "1" and "P" controls left visible.
		try
		{
			//Only the HMC needs changes here; otherwise everything is shown.
			if (getHMCFlag())
			{
				//Hiding the "1" and "P" fields on the HMC.
				userTaskManager.setShown("1Label", false);
				userTaskManager.setShown("PLabel", false);
				userTaskManager.setShown("1Edit", false);
				userTaskManager.setShown("P1Edit", false);
				userTaskManager.setShown("2Edit", false);
				userTaskManager.setShown("P2Edit", false);
				userTaskManager.setShown("3Edit", false);
				userTaskManager.setShown("P3Edit", false);
				userTaskManager.setShown("4Edit", false);
				userTaskManager.setShown("P4Edit", false);
				userTaskManager.setShown("5Edit", false);
				userTaskManager.setShown("P5Edit", false);
				userTaskManager.setShown("6Edit", false);
				userTaskManager.setShown("P6Edit", false);
				userTaskManager.setShown("7Edit", false);
				userTaskManager.setShown("P7Edit", false);
				userTaskManager.setShown("8Edit", false);
				userTaskManager.setShown("P8Edit", false);
				userTaskManager.setShown("9Edit", false);
				userTaskManager.setShown("P9Edit", false);
				userTaskManager.setShown("10Edit", false);
				userTaskManager.setShown("P10Edit", false);
			}
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKF, "ConsoleTraceBean.prepare exception:" + e);
			new FrameworkLog(logInfo, (short) 6, e).log();
		}
		Trace.trace(TRACE_MASKT, "<- ConsoleTraceBean.prepare()");
	}

	/**
	 * Method panelAction
	 * This method is the handler of the user panel.
	 * The event passed is a representation of the user interface.
	 * Handles the save, reset and cancel buttons.
	 *
	 * @param TaskActionEvent event
	 * '@param TaskActionEvent event
	 */
	public void panelAction(TaskActionEvent event)
	{
		// Only the Save, Reset and Cancel elements are handled; any other element name falls
		// through and does nothing.
		Trace.trace(TRACE_MASKT, "-> ConsoleTraceBean.panelAction(" + event + ")");
		try
		{
			PanelTaskletRequest oRequest;
			// A null element name throws on the first equals call and is logged by the generic
			// catch below.
			String element = event.getElementName();
			if (element.equals("SaveButton"))
			{
				Trace.trace(TRACE_MASKF, "ConsoleTraceBean.panelAction Save button");
				// Always a good idea (required) to save the data before actions.
				userTaskManager.storeAllElements();
				// storeAllElements() has to run first so the member fields hold what the user
				// typed before save() reads them.
				save();
				// Reloading right after saving shows the normalised values: the upper-cased name,
				// "+"/"-" criteria and the size rounded down to whole kilobytes.
				load();
				// Pushes the reloaded field values back into the panel controls.
				userTaskManager.refreshAllElements();
				// Makes the just-saved values the new baseline, so a later Cancel asks only about
				// edits made after this save.
				resetStartData();
				// The request carries the same data object that the bean keeps writing into, not a
				// copy.
				oRequest = new PanelTaskletRequest();
				oRequest.setData("action", "Save");
				oRequest.setData("ConsoleTraceControlDataP", data);
				postTaskletRequest(oRequest);
			}
			else if (element.equals("ResetButton"))
			{
				Trace.trace(TRACE_MASKF, "ConsoleTraceBean.panelAction Reset button");
				// Reset changes only the panel fields and controls; data and startData stay as
				// they are until the next Save.
				resetUI();
			}
			else if (element.equals("CancelButton"))
			{
				// Cancel also writes the panel into data, because the check below compares data
				// with startData rather than comparing text fields. A cell that fails to parse
				// throws here; the generic catch logs it, and the panel is neither compared nor
				// closed.
				userTaskManager.storeAllElements();
				save();
				// The confirmation is shown only when something differs, so with no changes the
				// panel closes without asking.
				if (!startData.equals(data) && !CommonMsgApp.showDataChangedConfirmation(userTaskManager))
				{
					// The user did not confirm discarding the changes.
					throw new IllegalUserDataException();
				}
				else
				{
					// Now close.
					dispose();
				}
			}
		}
		catch (IllegalUserDataException e)
		{
			// Re-thrown rather than logged, so a refused cancel reaches the caller as a user-data
			// condition instead of being treated as an error.
			throw e;
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKF, "ConsoleTraceBean.panelAction exception:" + e);
			// Every other failure, including parse errors from save(), is logged here and not
			// passed on.
			new FrameworkLog(logInfo, (short) 5, e).log();
		}
		Trace.trace(TRACE_MASKT, "<- ConsoleTraceBean.panelAction");
	}


	/**
	 * Method resetUI
	 * This method resets the UI to the default state.
	 */
	private void resetUI()
	{
		// Restores the panel defaults only; nothing is written to data until the user saves.
		m_bContinuousToggle = false;
		// The default is in kilobytes; save() turns it into 8192 * 1024 = 8388608 bytes.
		m_sMaxSizeEdit =
				Integer.toString(8192);
		m_bMemCallTraceToggle = false;

		/*These are the "edit" fields for the table. t is template name, f is flow, d is detail,
		l is flow line, p is procedure, 1 is assist, pid is process id and tid is thread id*/

		//Set the values for the first template back to the defaults.
		m_sTemplate1Edit = "*";						//Not ""!
		// Template 1 defaults to "*" with T and F switched on. A blank name would save as an empty
		// template, and "N" in T or F would save as 2 (removed from the trace) instead of 1.
		m_sT1Edit = "+";							//Not "N"!
		m_sF1Edit = "+";							//Not "N"!
		m_sD1Edit = "";
		m_sL1Edit = "";
		m_s1Edit = "";
		m_sP1Edit = "";
		// PID and TID default to "0" rather than "" because save() parses them with
		// Long.parseLong.
		m_sPid1Edit = "0";
		m_sTid1Edit = "0";

		//Set the values for the rest of the templates back to the defaults.
		m_sTemplate2Edit = "";
		// Templates 2 to 10 are blank, so their criteria save as 0 (not specified) and their PID
		// and TID as 0.
		m_sT2Edit = "";
		m_sF2Edit = "";
		m_sD2Edit = "";
		m_sL2Edit = "";
		m_s2Edit = "";
		m_sP2Edit = "";
		m_sPid2Edit = "0";
		m_sTid2Edit = "0";

		m_sTemplate3Edit = "";
		m_sT3Edit = "";
		m_sF3Edit = "";
		m_sD3Edit = "";
		m_sL3Edit = "";
		m_s3Edit = "";
		m_sP3Edit = "";
		m_sPid3Edit = "0";
		m_sTid3Edit = "0";

		m_sTemplate4Edit = "";
		m_sT4Edit = "";
		m_sF4Edit = "";
		m_sD4Edit = "";
		m_sL4Edit = "";
		m_s4Edit = "";
		m_sP4Edit = "";
		m_sPid4Edit = "0";
		m_sTid4Edit = "0";

		m_sTemplate5Edit = "";
		m_sT5Edit = "";
		m_sF5Edit = "";
		m_sD5Edit = "";
		m_sL5Edit = "";
		m_s5Edit = "";
		m_sP5Edit = "";
		m_sPid5Edit = "0";
		m_sTid5Edit = "0";

		m_sTemplate6Edit = "";
		m_sT6Edit = "";
		m_sF6Edit = "";
		m_sD6Edit = "";
		m_sL6Edit = "";
		m_s6Edit = "";
		m_sP6Edit = "";
		m_sPid6Edit = "0";
		m_sTid6Edit = "0";

		m_sTemplate7Edit = "";
		m_sT7Edit = "";
		m_sF7Edit = "";
		m_sD7Edit = "";
		m_sL7Edit = "";
		m_s7Edit = "";
		m_sP7Edit = "";
		m_sPid7Edit = "0";
		m_sTid7Edit = "0";

		m_sTemplate8Edit = "";
		m_sT8Edit = "";
		m_sF8Edit = "";
		m_sD8Edit = "";
		m_sL8Edit = "";
		m_s8Edit = "";
		m_sP8Edit = "";
		m_sPid8Edit = "0";
		m_sTid8Edit = "0";

		m_sTemplate9Edit = "";
		m_sT9Edit = "";
		m_sF9Edit = "";
		m_sD9Edit = "";
		m_sL9Edit = "";
		m_s9Edit = "";
		m_sP9Edit = "";
		m_sPid9Edit = "0";
		m_sTid9Edit = "0";

		m_sTemplate10Edit = "";
		m_sT10Edit = "";
		m_sF10Edit = "";
		m_sD10Edit = "";
		m_sL10Edit = "";
		m_s10Edit = "";
		m_sP10Edit = "";
		m_sPid10Edit = "0";
		m_sTid10Edit = "0";

		// Refresh the UI components.
		userTaskManager.refreshAllElements();
	}

	/**
	 * Method setData
	 * This method is used to set the bean's data.
	 * '@param ConsoleTraceControlDataP data
	 */
	public void setData(ConsoleTraceControlDataP traceDataP)
	{
		// The bean keeps this reference, so save() writes straight into the caller's object.
		data = traceDataP;
		Trace.trace(TRACE_MASKT, "<> ConsoleTraceBean.setData()");
	}

	/**
	 * Method getData
	 * This method is used to get the beans data (object).
	 * '@return ConsoleTraceControlDataP
	 */
	public ConsoleTraceControlDataP getData()
	{
		Trace.trace(TRACE_MASKT, "<> ConsoleTraceBean.getData()");
		return data;
	}

	/**
	 * Method setStartData
	 * This method is used to set the bean's starting data.
	 * '@param ConsoleTraceControlDataP startData
	 */
	public void setStartData(ConsoleTraceControlDataP startTraceDataP)
	{
		// This must be a different object from data: resetStartData() copies into it field by
		// field, and Cancel compares the two. If it were the same object, every compare would find
		// no change.
		startData = startTraceDataP;
		Trace.trace(TRACE_MASKT, "<> ConsoleTraceBean.setStartData()");
	}

	/**
	 * Method getStartData
	 * This method is used to get the beans starting data (object).
	 * '@return ConsoleTraceControlDataP
	 */
	public ConsoleTraceControlDataP getStartData()
	{
		Trace.trace(TRACE_MASKT, "<> ConsoleTraceBean.getStartData()");
		return startData;
	}

	/**
	 * Method setHMCFlag
	 * This method sets the HMC flag
	 * '@param flag.
	 */
	public void setHMCFlag(boolean flag)
	{
		bHMCFlag = flag;
		Trace.trace(TRACE_MASKT, "<> ConsoleTraceBean.setHMCFlag()");
	}

	/**
	 * Method getHMCFlag
	 * This method returns the HMC flag
	 * '@return true/false
	 */
	public boolean getHMCFlag()
	{
		// If setHMCFlag() was never called, this is false and prepare() hides nothing.
		Trace.trace(TRACE_MASKT, "<> ConsoleTraceBean.getHMCFlag()");
		return bHMCFlag;
	}



	/**
	 * This takes a byte and converts it to the string that should go in the field.
	 * '@param	byte that has the contents of the + - etc.
	 * '@return	string, the char that goes in the field
	 */
	private String byteCriteriaToString(byte bCriteria)
	{
		// Inverse of StringToByteCriteria: 1 gives "+", 2 gives "-", and 0 or any other byte gives
		// "", so an unknown byte is saved back as 0.
		String sAnswer;
		switch (bCriteria)
		{
			case 0:
			{
				//Not specified
				sAnswer = "";
				break;
			}
			case 1:
			{
				//added to trace.
				sAnswer = "+";
				break;
			}
			case 2:
			{
				//Not in trace
				sAnswer = "-";
				break;
			}
			// Bytes outside 0..2, such as 3 or -1, are shown as a blank cell.
			default:
			{
				//Not specified
				sAnswer = "";
				break;
			}
		}
		return sAnswer;
	}

	/**
	 * This takes a string, the contents of a trace table cell and converts it to the
	 * byte that should go into the data structure with that data.
	 * '@param	string that has the contents of the cell
	 * '@return	byte to pack into the data pojo.
	 */
	private byte StringToByteCriteria(String sTmp)
	{
		// Only the first character counts. "No", "0x" and "-" give 2, "yes" and "+" give 1, and ""
		// gives 0. A null string throws NullPointerException.
		byte bAnswer;

		if (sTmp.length() > 0)
		{
			switch (sTmp.charAt(0))
			{
				//These 4 choices say that the contents of the table cell actually mean "remove this from the trace"
				//If the user put anything besides these or a space, it means "add to the trace"
				case '0':
				case 'n':
				case 'N':
				case '-':
				{
					bAnswer = 2;
					break;
				}
				// Only a leading space counts as blank, so " -" gives 0, not 2, and another
				// whitespace character such as a tab gives 1.
				case ' ':
				{
					//The cell is empty, so say that.
					bAnswer = 0;
					break;
				}
				// Any other first character, digits other than '0' included, switches the trace
				// on.
				default:
				{
					//The user put something there other than space, n, N, -,  or 0, so say that he wants the trace ON.
					bAnswer = 1;
					break;
				}
			}		//end switch
		}
		else
		{
			//The string is 0 length,  so say that.
			bAnswer = 0;
		}
		return bAnswer;
	}

	/*
	 * Copy current data fields to the start data
	 */
	private void resetStartData()
	{
		// Copies values rather than assigning data to startData, so later saves into data do not
		// also move the baseline that Cancel compares against. Both objects must already hold at
		// least ten templates.
		Trace.trace(TRACE_MASKT, "-> ConsoleTraceBean.resetStartData()");

		startData._bTraceToFile = data._bTraceToFile;
		startData._lMaxFileSize = data._lMaxFileSize;
		startData._bMemoryTraceEnabled = data._bMemoryTraceEnabled;

		// Ten matches the ten template rows that save() and load() handle.
		for (int i = 0; i < 10; i++)
		{
			startData._ctcdtTemplate[i]._sTC = data._ctcdtTemplate[i]._sTC;
			startData._ctcdtTemplate[i]._bT = data._ctcdtTemplate[i]._bT;
			startData._ctcdtTemplate[i]._bF = data._ctcdtTemplate[i]._bF;
			startData._ctcdtTemplate[i]._bD = data._ctcdtTemplate[i]._bD;
			startData._ctcdtTemplate[i]._bL = data._ctcdtTemplate[i]._bL;
			startData._ctcdtTemplate[i]._b1 = data._ctcdtTemplate[i]._b1;
			startData._ctcdtTemplate[i]._bP = data._ctcdtTemplate[i]._bP;
			startData._ctcdtTemplate[i]._lPID = data._ctcdtTemplate[i]._lPID;
			startData._ctcdtTemplate[i]._lTID = data._ctcdtTemplate[i]._lTID;
		}

		Trace.trace(TRACE_MASKT, "<- ConsoleTraceBean.resetStartData()");
	}

	/**
	 * Debugging aid: writes all of the data fields to the trace.
	 * '@param	data - the data object to dump.
	 */
	private void dumpData(ConsoleTraceControlDataP data)
	{

		// Writes the given object, which may be either data or startData, one trace line per
		// field; it reads ten templates like resetStartData().
		Trace.trace(TRACE_MASKF, "dumpData, Max file size =" + data._lMaxFileSize);
		Trace.trace(TRACE_MASKF, "dumpData, Trace to file =" + data._bTraceToFile);
		Trace.trace(TRACE_MASKF, "dumpData, Trace memory calls =" + data._bMemoryTraceEnabled);

		for (int i = 0; i < 10; i++)
		{
			Trace.trace(TRACE_MASKF, "dumpData, Mask =" + data._ctcdtTemplate[i]._sTC);
			Trace.trace(TRACE_MASKF, "dumpData, T =" + data._ctcdtTemplate[i]._bT);
			Trace.trace(TRACE_MASKF, "dumpData, F =" + data._ctcdtTemplate[i]._bF);
			Trace.trace(TRACE_MASKF, "dumpData, D =" + data._ctcdtTemplate[i]._bD);
			Trace.trace(TRACE_MASKF, "dumpData, L =" + data._ctcdtTemplate[i]._bL);
			Trace.trace(TRACE_MASKF, "dumpData, 1 =" + data._ctcdtTemplate[i]._b1);
			Trace.trace(TRACE_MASKF, "dumpData, P =" + data._ctcdtTemplate[i]._bP);
			Trace.trace(TRACE_MASKF, "dumpData, PID =" + data._ctcdtTemplate[i]._lPID);
			Trace.trace(TRACE_MASKF, "dumpData, TID =" + data._ctcdtTemplate[i]._lTID);
		}
	}
}
