package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventDetailsBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventErrorDetailsBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This class will act as the panel handler for the panel responsible for showing
 * the additional details of the serviceable event.
 * 
 * @see com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventDetailsBean
 */
public class ServiceableEventDetailsPanelHandler extends PanelHandler
{
	//============================================
	//     Common Code / Declarations
	//============================================

    /**
     * The tag used for the Focal Point trace
     */
    private final static String TRACE_MASKD  = "JSEVENTD" ;
    private final static String TRACE_MASKF  = "JSEVENTF" ;
    /**
     * Entry and exit traces use TRACE_MASKT at level 1 and above. The "no error selected" note
     * uses TRACE_MASKD at level 3 and above.
     */
    private final static String TRACE_MASKT  = "JSEVENTT" ;

	// Define name constants for the context menu, popup menu, and tabs
	public final static String SELECTED_MENU_NAME = "SelectedServiceObjectMenu";
	public final static String SELECTED_MENU_INCLUDE_NAME = "Include2";
	/**
	 * A double-click on the row and the pull-down item both open the error details for the
	 * selected service object.
	 */
	public final static String DOUBLE_CLICK_ERROR_DETAILS_CMD = SELECTED_MENU_NAME + ".MenuDetails2";
	public final static String MENU_ERROR_DETAILS_CMD = SELECTED_MENU_INCLUDE_NAME + ".MenuDetails2";
	/**
	 * This is the same string as CONTEXT_DETAILS_CMD in
	 * ServiceableEventDetailsAndFRUsPanelHandler; both switch the bean to its name/value view.
	 */
	public final static String DOUBLE_CLICK_DETAILS_CMD = "Menu1.Item1";
	public final static String EVENT_DETAILS_COMPONENT = "EventDetails";
	public final static String MANAGED_OBJECTS_COMPONENT = "ManagedObjects";

    /**
     * This method processes menu commands
     */
    public void service(PanelTaskletRequest request,
                        PanelTaskletResponse response,
                        MultiPanelTasklet tasklet) throws TaskletException
    {
        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"->ServiceableEventDetailsPanelHandler.service()");
        }

		// Call super class processing
		super.service(request, response, tasklet);

		// If super.service() has already set a response, none of the commands below are handled
		// here.
		if (!response.isResponseSet())
		{
			// Grab the bean
			SFPServiceableEventDetailsBean bean = (SFPServiceableEventDetailsBean) request.getData("bean");

			// Grab the action event
			TaskActionEvent actionEvent = (TaskActionEvent) request.getData("event");

			// Process the event
			try
			{
				// Grab the element name from the event
				String elementName = actionEvent.getElementName();

				// Does the user want to view additional details on the error?
				if (elementName.equals(DOUBLE_CLICK_ERROR_DETAILS_CMD) || elementName.equals(MENU_ERROR_DETAILS_CMD))
					ServiceableEventDetailsPanelHandler.launchErrorDetails(tasklet, response, bean);
				// Does the user want to view the name/value details of the event?
				else if (elementName.equals(DOUBLE_CLICK_DETAILS_CMD))
					response.update(bean.getBeanName(), "SHOW_NAME_VALUE");
			}
			catch (SFPException sfpe)
			{
				tasklet.showSFPErrorMessageBox(sfpe);
			}
			catch (Throwable t)
			{
				// Unexpected failures are logged with code 6, the same as in the details and FRUs
				// handler, then the message for "0002" is shown.
				AusMicrocodeLog log = new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short) 6, new HException(t));
				log.log();
				tasklet.showSFPErrorMessageBox("0002");
			}
			finally
			{
				// Every request ends with a response, including unknown element names and a
				// missing selection.
				if (!response.isResponseSet())
					response.noAction();
			}
		}

        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"<-ServiceableEventDetailsPanelHandler.service()");
        }
    }

    /**
     * This method is responsible for viewing additional details on the selected Error (ServiceObjectPE).
     * @param tasklet A MultiPanelTasklet containing the various panels forming a SelectServiceableEvent wizard.
     * @param response A PanelTaskletResponse to update when tasklets respond to panel events.
     * @param bean The SFPServiceableEventDetailsBean containing the list of SFP SchemaTable(s) pertaining to the serviceable event that has been selected.
     * @exception SFPException
    */
	private static void launchErrorDetails(MultiPanelTasklet tasklet, PanelTaskletResponse response, SFPServiceableEventDetailsBean bean) throws SFPException
	{
        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"->ServiceableEventDetailsPanelHandler.launchErrorDetails()");
        }

		// With no service object selected nothing opens. Only a level-3 trace is written, and
		// service() answers with noAction().
		if (bean.getSelectedServiceObject() != null)
		{
			// Launch the dialog
			SFPServiceableEventErrorDetailsBean errorDetailsBean = new SFPServiceableEventErrorDetailsBean(bean);
			response.openModalChild("com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventErrorDetailsAuiml", "SFPServiceableEventErrorDetails", errorDetailsBean);
			tasklet.pushPanelHandler(new ServiceableEventErrorDetailsPanelHandler());
		}
		else if (Trace.LEVEL>=3) {Trace.trace(TRACE_MASKD,"ServiceableEventDetailsPanelHandler.launchErrorDetails() no error selected");}

        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"<-ServiceableEventDetailsPanelHandler.launchErrorDetails()");
        }
	}
}
