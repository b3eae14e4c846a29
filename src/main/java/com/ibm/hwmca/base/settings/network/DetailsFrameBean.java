/*
 * Handles the button presses of the details frame panel. Each press is first passed on through
 * postParentalAction, then the bean either ends the dialog or reports completion by posting a
 * PanelTaskletRequest named detailsframepanel. The only state is dataChangedFlag: prepare clears
 * it, setDataChanged raises it, and the cancel path reads it to decide whether to ask before
 * closing. The expected order is therefore prepare, then any number of setDataChanged calls, then
 * panelAction. Any exception in the handler is logged and the bean disposes itself.
 */
package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.settings.SettingsConstants;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * DetailsFrameBean
 * 
 * This bean implements the details frame panel.
 */


public class DetailsFrameBean extends PanelBean implements SettingsConstants
{
	private static final String TRACE_MASKT = "XSETDFBT";
	private static final String TRACE_MASKF = "XSETDFBF";
	private static final String TRACE_MASKD = "XSETDFBD";
	private static FrameworkClassLogInfo _logInfo =  
		new FrameworkClassLogInfo((byte) 85, "BaseTowerSettings");		
			
	/**
	 * Tracks unsaved edits between prepare and a cancel. It is cleared by prepare and by a
	 * declined cancel, and set by setDataChanged.
	 */
	private transient boolean dataChangedFlag;
	
	/** 
	 * Constructor
	 */ 
	public DetailsFrameBean()
	{		
	}

	public Capabilities getCapabilities()
	{
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException
	{
		
	}
	
	public void save()
	{
		
	}
	
    public void load()
	{
		
	}
	
	public void prepare()
	{		
		// Each showing of the panel starts with no pending changes, so a cancel right after
		// display closes without asking.
		dataChangedFlag = false;
	}

	/** 
	 * Method called to get the data changed flag 
	 */ 
	public boolean getDataChanged()
	{
    	return dataChangedFlag;
	}

	/** 
	 * Method called to set the data changed flag 
	 */ 
	public void setDataChanged()
	{
		Trace.trace(TRACE_MASKT, "DetailsFrameBean: setDataChanged()");
		dataChangedFlag = true;
	}
	
	public void panelAction(TaskActionEvent event) 
	{		
		String command = event.getElementName();
		Trace.trace(TRACE_MASKT, "-> DetailsFrameBean.panelAction("+command+")");
        IllegalUserDataException uiExc = null;
        
		try
		{            
            // The request is built up front but posted only by the cancel, OK and apply branches.
            // A command that matches none of them posts nothing.
            PanelTaskletRequest request = 
                new PanelTaskletRequest("detailsframepanel");
            
		    // The event source must be a UserTaskManager. Any other source raises a
		    // ClassCastException, which goes to the catch block below.
		    UserTaskManager utm = (UserTaskManager) event.getSource();

			// Cancel is matched either by element name suffix or by a CANCEL action command, so a
			// CANCEL command from any element also takes this path.
			if (command.endsWith("detailsCancelButton") ||
                ((event.getActionCommand()).equals("CANCEL")))
			{
				Trace.trace(TRACE_MASKT, "detailsCancelButton pressed! (DetailsFrameBean) ");
				Trace.trace(TRACE_MASKF, "DetailsFrameBean checking to see if data changed");
				boolean bEndDialog = true;
				// This runs before dataChangedFlag is read, so any setDataChanged call made during
				// it is seen by the check below.
				postParentalAction(event, this);	
				Trace.trace(TRACE_MASKT, "DetailsFrameBean: All parental cancel actions completed");		
				Trace.trace(TRACE_MASKT, "dataChangedFlag = " + dataChangedFlag);
				if (dataChangedFlag)
				{
					Trace.trace(TRACE_MASKF, "DetailsFrameBean thinks data has changed");
					// If the user declines, the dialog stays open and the flag is cleared. A
					// second cancel then closes without asking again.
					if (!CommonMsgApp.showDataChangedConfirmation(utm))
					{
						uiExc = new IllegalUserDataException();						
						bEndDialog = false;
						Trace.trace(TRACE_MASKT, "Don't cancel afterall. Reset dataChangedFlag to false");
						dataChangedFlag = false;
					}
				}
                else
                {
                    Trace.trace(TRACE_MASKF, "DetailsFrameBean does not think data has changed");
                }
				// This is reached with bEndDialog still true when nothing changed or the user
				// confirmed discarding the changes.
				if (bEndDialog)
                {
                    Trace.trace(TRACE_MASKF, "disposing");
					request.setDisposed();
                    postTaskletRequest(request);
                }
			}
			else 
			{
                // OK and apply post identical data, panel=detailsframepanel and action=popupdone,
                // without marking the request disposed. Only their trace text differs.
                if (command.endsWith("detailsOkButton"))
                {
				    Trace.trace(TRACE_MASKT, "detailsOkButton pressed! (DetailsFrameBean) ");
				    postParentalAction(event, this);
				    Trace.trace(TRACE_MASKT, "All parental actions completed");				
                    request.setData("panel", "detailsframepanel");
                    request.setData("action","popupdone");
                    postTaskletRequest(request);
                }
                else
                {
                    if (command.endsWith("applyButton"))
                    {
                        Trace.trace(TRACE_MASKT, "applyButton pressed! (DetailsFrameBean) ");
                        postParentalAction(event, this);
                        Trace.trace(TRACE_MASKT, "All parental actions completed");             
                        request.setData("panel", "detailsframepanel");
                        request.setData("action","popupdone");
                        postTaskletRequest(request);
                    } 
                }
			 }
		 } 
		 catch (Exception exc)
		 {
		    // Every exception from the branches above ends here. It is wrapped in an HException,
		    // written to the framework log under this class's log info, and the bean is disposed.
		    Trace.trace(TRACE_MASKF, "Exception in action handler = " + exc);
			HException hexc = new HException(exc);
		    new FrameworkLog(_logInfo, (short) 16, hexc).log();
		    dispose();
		 }
		
		Trace.trace(TRACE_MASKT, "<- DetailsFrameBean.panelAction()");
	}

	
}
