package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.auiml.databeans.sfp.SFPSelectServiceableEventsCriteriaBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventFRUDescriptionBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventFRUDetailsBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventOverviewBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventViewFRUBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.List;

/**
 * This class represents the command handling logic for the
 * Service Focal Point - Serviceable Event View FRU Panel.
 * 
 * @see com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventViewFRUBean
 * @see PanelHandler
 * @see SFPTasklet
 */
public class ServiceableEventViewFRUPanelHandler extends PanelHandler
{
	// Trace strings
	private static final String TRACE_MASKT = "JSEVENTT";

	private static final String TRACE_MASKF = "JSEVENTF";

	private static final String TRACE_MASKD = "JSEVENTD";

	// View FRU Panel commands for command bar buttons (defined in auiml.XML)
	public static final String DETAILS_CMD   = "Include1.Details";    
	/**
	 * Each toolbar command has a context menu twin below with the "ContextMenu1." prefix. Both
	 * names must be matched for the same action.
	 */
	public static final String SEARCH_FRUS_CMD = "Include1.SearchFRUs";     
	public static final String FRU_DESCRIPTION_CMD = "Include1.FRUDescription"; 	
	
    // View FRU Panel commands for context menu (defined in auiml.XML)
	public static final String DETAILS_CONTEXT_CMD   = "ContextMenu1.Details";
	public static final String SEARCH_FRUS_CONTEXT_CMD = "ContextMenu1.SearchFRUs"; 
	public static final String FRU_DESCRIPTION_CONTEXT_CMD = "ContextMenu1.FRUDescription"; 

	// constructor

	/**
	 * Constructs a ServiceableEventViewFRUPanelHandler.java instance.
	 */
	public ServiceableEventViewFRUPanelHandler()
	{
		super();
	}
 
    /**
     * @see com.ibm.hwmca.fw.tasklet.TaskletHandler#service
     */
    public void service(
        PanelTaskletRequest	request, 
        PanelTaskletResponse response, 
        MultiPanelTasklet	tasklet)
        throws TaskletException
    {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->ServiceableEventViewFRUPanelHandler.service()");
    	super.service(request,response,tasklet);
    	// Commands are handled only when the base handler left the response unset.
    	if (!response.isResponseSet()) 
    	{
    		// Grab the bean
    		SFPServiceableEventViewFRUBean bean = 
    			(SFPServiceableEventViewFRUBean)request.getData("bean");
    		// Grab the event
    		TaskActionEvent event = 
    			(TaskActionEvent)request.getData("event");
        	
	        // Everything from here is wrapped so that any failure still ends with a response set
	        // in the finally block.
	        try 
	        {
	    		// Get command from the event
	    		String action = event.getElementName();             	
				if (Trace.LEVEL >= 3)
				{
					Trace
							.trace(
									TRACE_MASKD,
									"ServiceableEventViewFRUPanelHandler:service() cmd is "
											+ action);
				}        	

				// Search FRUs button
				if (action.equals(SEARCH_FRUS_CMD) || action.equals(SEARCH_FRUS_CONTEXT_CMD))
				{
					// Get selected FRU from the panel bean
					PIFru fru = bean.getSelectedFRU();
					// With no FRU selected, nothing opens and the finally block answers with
					// noAction().
					if (fru != null)
					{
						/* If FRU is selected
						 * 1. Build filter criteria using FRU part number and location code
						 * 2. Filter the problem list using new filter criteria
						 * 3. Build new beans to transition to overview panel.
						 * 4. Launch overview panel.
						 */
						// 1.
						String fruPart =  fru.getPartNumber();
						// Only the first location code filters the search. locationCode stays null
						// when the list is null or empty.
						List locationCodeList = fru.getLocationList();
						String locationCode = null;
						// The same part number and location code go into both the event search and
						// the criteria bean, so they describe the same filter.
						if ( locationCodeList != null  && (locationCodeList.size() > 0))
							locationCode = (String)locationCodeList.get(0);
						// 2. Pass locationcode and fru partnumber to reduce the problem list.
						PIProblem problemList[] = SelectServiceableEvent.getMatchingServiceableEvents(
																							null,
																							null,
																							null,
																							null,
																							null,
																							null,
																							fruPart,
																							locationCode);
						// 3. Build a criteria bean and an overview bean.
						SFPSelectServiceableEventsCriteriaBean criteria = new SFPSelectServiceableEventsCriteriaBean(
																								null,
																								null,
																								null,
																								null,
																								null,
																								fruPart,
																								locationCode,
																								null,
																								bean.isManage(),
																								bean.hasWriteAccess());
						// The criteria are kept in the overview bean so its Criteria button opens
						// pre-filled with this FRU's filter.
						SFPServiceableEventOverviewBean overviewBean = new SFPServiceableEventOverviewBean(
																						problemList, 
																						criteria,
																						bean.isManage(),
																						bean.hasWriteAccess());
						// 4. Launch the serviceable event overview panel with this problem
						response.openModalChild(
									"com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventOverviewAuiml",
									"SFPServiceableEventOverview",
									overviewBean);
						// Push the panel handler
						tasklet.pushPanelHandler(new ServiceableEventOverviewPanelHandler());	
					}
				}
				else if (action.equals(FRU_DESCRIPTION_CMD) || action.equals(FRU_DESCRIPTION_CONTEXT_CMD))
				{
					// Launch subdialog with a FRU description bean.
					response.openModalChild(
									"com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventFRUDescriptionAuiml",
									"FRUDescriptionPanel",
									new SFPServiceableEventFRUDescriptionBean(
													bean.getSelectedFRU(),
													bean.getProblemKey(),
													bean.isManage(),
													bean.hasWriteAccess()));	
		
					// Push the panel handler
					tasklet.pushPanelHandler(new TerminalPanelHandler());					
				}
				// Handle selection of FRU details button or context menu
				  else if (action.equals(DETAILS_CMD) || action.equals(DETAILS_CONTEXT_CMD)) {
				 // Get selected FRU from the panel bean
				PIFru fru = bean.getSelectedFRU();
				// With no FRU selected, the details dialog is not opened.
				if (fru != null)
				{
					 // Launch subdialog with a FRU details bean.
					response.
					openModalChild(
									"com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventFRUDetailsAuiml",
						"SFPServiceableEventFRUDetails", 
						new SFPServiceableEventFRUDetailsBean(fru, bean.getProblemKey(),bean.isManage()));
        
					// Push the panel handler
					tasklet.pushPanelHandler(new ServiceableEventFRUDetailsPanelHandler());
				 }

				}

	        }
	        catch (SFPException e) 
	        {
	            // Get a standard uncaught exception messagbox
	            tasklet.showSFPErrorMessageBox(e);
	        }    
	        catch (Throwable t) 
	        {
	            // Log any MICROCODE errors and put up an error messagebox
	            new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short) 16, 
							        new HException(t)).log();
	            // This panel logs under id 16 and shows "0005", which keeps its failures apart
	            // from the overview panel's "0002".
	            tasklet.showSFPErrorMessageBox
	            		("0005");
	        }
	        
			finally
			{
				// Make sure a response is set
				if (response.isResponseSet() == false)
				{
					// Ensures a response after a message box, an unmatched command or an empty FRU
					// selection.
					response.noAction();
				}
			}
    	}
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-ServiceableEventViewFRUPanelHandler.service()");
    }
}
