/*
 * Holds the single text shown in the test results panel and passes each panel action on as a
 * tasklet request. Loading, verifying and saving do nothing.
 */
package com.ibm.hwmca.base.eventmon;

import com.ibm.hwmca.fw.eventmon.EventMonitor;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public class TestResultsPanelBean extends PanelBean implements DataBean
{
	private String m_sTestResultsEdit;
	
	public TestResultsPanelBean()
        {
            super();
        }

	public Capabilities getCapabilities()
        {
	    return null;
	}

	/**
	 * No changes need to be verified.
	 * @throws IllegalUserDataException
	 */
	public void verifyChanges() throws IllegalUserDataException 
	{
	}
	
	/**
	 * Stores the value as given; the parameter name does not match what it holds.
	 */
	public void setTestResultsEdit( String EventTypeField ) throws IllegalUserDataException
	{
		m_sTestResultsEdit = EventTypeField;
	}
	
	public String getTestResultsEdit()
	{
		return m_sTestResultsEdit;
	}
	
        /**
	 * Nothing to load.
	 */                 
	public void load() 
	{
	}

	public StringBuffer dump()
        {
                StringBuffer buff = new StringBuffer();

                EventMonitor.appendMember(buff, "m_sTestResultsEdit", getTestResultsEdit());

                return buff;
        }
    	/**
	 * Nothing is saved.
	 */
	public void save() 
	{
	}
	
	/**
	 * Handle events from UTM
	 */
	public void panelAction(TaskActionEvent event) 
	{
                // Unlike the other panels, Cancel gets no special handling: every action,
                // whichever element raised it, is posted with the event as its only data.
                PanelTaskletRequest req = new PanelTaskletRequest();
                req.setData("event", event);
                postTaskletRequest( req );
	}
}
