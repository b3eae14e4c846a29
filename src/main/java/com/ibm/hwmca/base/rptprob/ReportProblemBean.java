package com.ibm.hwmca.base.rptprob;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * ReportProblemBean is the data bean for ReportProblem task
 */

public class ReportProblemBean extends PanelBean

{
	private static final String TRACE_MASKT = "HRPPVDBT";
	private static final String TRACE_MASKF = "HRPPVDBF";
	private static final String TRACE_MASKD = "HRPPVDBD";

	private boolean m_bTestAutomaticReportingToggle;
	private String  m_sProblemDescriptionEdit;

	/** Constructor for the ReportProblemBean	 */
	public ReportProblemBean ()
	{
		super();
	}

        /** 
         * @return Capabilities objects 
         */
	public Capabilities getCapabilities ()
	{
		return null;
	}

	/** 
         * Return the toggle for running automatic reporting test.
	 * true if toggle for test is checked
	 * false if not, the default is unchecked 
         * @return boolean
         */
	public boolean isTestAutomaticReportingToggle ()
	{
		return m_bTestAutomaticReportingToggle;
	}

	/**Set the toggle for whether running automatic reporting test or not.
	 * @param testAutomaticReportingToggle specifies true if toggle for test is checked
	 * or false if not */
	public void setTestAutomaticReportingToggle (boolean testAutomaticReportingToggle)
		   throws IllegalUserDataException
	{
		this.m_bTestAutomaticReportingToggle = testAutomaticReportingToggle;
	}

	/**Get text from Problem Description field 
         * @return String 
         */
	public String  getProblemDescriptionEdit ()
	{
		return m_sProblemDescriptionEdit;
	}

	/** Set text in Problem Description field
	 * @param problemDescriptionEdit specifies text to save in Problem
	 * Description Field
	 */
	public void setProblemDescriptionEdit (String problemDescriptionEdit)
		   throws IllegalUserDataException
	{
		this.m_sProblemDescriptionEdit = problemDescriptionEdit;
	}

	/** Values placed in Report a Problem need no verification.
	 * @throws IllegalUserDataException<br> 
	 */
	public void verifyChanges ()
		   throws IllegalUserDataException
	{
	}

	/** Nothing is saved for Report A Problem.
         * Overrides save() in PanelBean
         */
	public void save ()
	{
	}
	
	/**
	 * Load the initial values for Report a Problem.
         * Overrides load() in PanelBean
         */
	public void load ()
	{
		// These are the defaults: the test toggle is unchecked and the description is empty. A
		// request sent without typing carries "" as the description.
		m_bTestAutomaticReportingToggle = false;
		
		m_sProblemDescriptionEdit = "";
	}

	/** 
         * Process panel action 
         * @param event user task event
         */
	public void panelAction(TaskActionEvent event)
	{
		Trace.trace (TRACE_MASKT, ">> panelAction: ");

		UserTaskManager utm =(UserTaskManager) event.getSource();
		String elementName = event.getElementName();

		// Element names must match the ids in the panel definition. Any other element does nothing
		// here.
		if (elementName.equals("RequestServiceButton"))
		{
			// All fields are stored first so the setters receive the current panel values before
			// the description is read below.
			getUserTaskManager().storeAllElements();
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("event", event);
			// The tasklet reads "event" to find the button and "desc" for the problem text.
			request.setData("desc", this.getProblemDescriptionEdit());
			request.setData("bean", this);
			postTaskletRequest(request);
		}
		else if (elementName.equals("CancelButton"))
		{
			try {
				LocalizableText ans =
				CommonMsgApp.showMessageBox(utm, new LocalizableText(BaseTextBundle.getBundleName(),
						"reptprob.general.title"),
						new MessageText("com/ibm/hwmca/base/res/message",  "HRPP0001"));

				// Answering No throws before dispose, so the panel is not disposed here. Any other
				// answer disposes it.
				if (ans.equals(CommonMsgInterface.NO_BUTTON)) {
					Trace.trace (TRACE_MASKF, "throw IllegalUserDataException <-- panelAction()");
					throw new com.ibm.ui.framework.IllegalUserDataException();
				}
				this.dispose();
			
			} catch (HException exc) {
				Trace.trace(TRACE_MASKT, exc);
			}
		}
		Trace.trace (TRACE_MASKT, "<< panelAction: ");
	}

}
