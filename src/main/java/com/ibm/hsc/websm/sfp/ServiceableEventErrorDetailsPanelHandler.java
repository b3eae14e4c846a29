package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventDetailsBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventErrorDetailsBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventViewFRUBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This class will act as the panel handler for the panel responsible for showing
 * the details of the selected error of a serviceable event.
 * 
 * @see com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventDetailsBean
 * @see com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventErrorDetailsBean
 */
public class ServiceableEventErrorDetailsPanelHandler extends PanelHandler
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
     * Entry and exit traces in this class are written under this tag, and only when Trace.LEVEL is
     * at least 1.
     */
    private final static String TRACE_MASKT  = "JSEVENTT" ;

    // Constants for buttons, menu items and components
    public final static String SEARCH_REF_CODE_CMD = "SameRefCode";
    public final static String FRU_INFORMATION_CMD = "FRUInformation";
    public final static String MENU_FIELD_DETAILS_CMD = "Menu1.MenuDetails";
    public final static String ERROR_DETAILS_COMPONENT = "TABLE1";

    /**
     * This method processes menu commands
     */
    public void service(PanelTaskletRequest request,
                        PanelTaskletResponse response,
                        MultiPanelTasklet tasklet) throws TaskletException
    {
        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"->ServiceableEventErrorDetailsPanelHandler.service()");
        }

		// Call super class processing
		super.service(request, response, tasklet);

		// If super.service() has already set a response, none of the commands below are handled
		// here.
		if (!response.isResponseSet())
		{
			// Grab the bean
			SFPServiceableEventErrorDetailsBean bean = (SFPServiceableEventErrorDetailsBean) request.getData("bean");

			// Grab the action event
			TaskActionEvent actionEvent = (TaskActionEvent) request.getData("event");

			// Process the event
			try
			{
				// Grab the element name from the event
				String elementName = actionEvent.getElementName();

				// The search and FRU commands take their values from getDetailsBean(), the details
				// bean this error bean was built from, not from the error bean itself.
				if (elementName.equals(MENU_FIELD_DETAILS_CMD))
					response.update(bean.getBeanName(), "SHOW_NAME_VALUE");
				else if (elementName.equals(SEARCH_REF_CODE_CMD))
				{
					// Do the search
					ServiceableEventDetailsAndFRUsPanelHandler.launchRefCodeSearch(tasklet, response, bean.getDetailsBean().getRefCode(), bean.getDetailsBean().isManage(), bean.getDetailsBean().hasWriteAccess());
				}
				else if (elementName.equals(FRU_INFORMATION_CMD))
					launchViewFRU(tasklet, response, bean.getDetailsBean());
			}
			catch (SFPException sfpe)
			{
				tasklet.showSFPErrorMessageBox(sfpe);
			}
			catch (Throwable t)
			{
				// Unexpected failures here are logged with code 7, unlike the code 6 used by the
				// other two handlers, then the message for "0002" is shown.
				AusMicrocodeLog log = new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short) 7, new HException(t));
				log.log();
				tasklet.showSFPErrorMessageBox("0002");
			}
			finally
			{
				// Every request ends with a response, including unknown element names and handled
				// errors.
				if (!response.isResponseSet())
					response.noAction();
			}
		}

        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"<-ServiceableEventErrorDetailsPanelHandler.service()");
        }
    }

    /**
     * This method is responsible for launching the View FRU dialog.
     * @param tasklet A MultiPanelTasklet containing the various panels forming a SelectServiceableEvent wizard.
     * @param response A PanelTaskletResponse to update when tasklets respond to panel events.
     * @param bean The SFPServiceableEventDetailsBean containing the list of SFP SchemaTable(s) pertaining to the serviceable event that has been selected.
     * @exception SFPException
    */
	static void launchViewFRU(MultiPanelTasklet tasklet, PanelTaskletResponse response, SFPServiceableEventDetailsBean bean) throws SFPException
	{
        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"->ServiceableEventErrorDetailsPanelHandler.launchViewFRU()");
        }

		// The FRU dialog needs only the problem key and the two access flags from the details
		// bean.
		String problemKey = bean.getProblemKey();
		boolean isManageMode = bean.isManage();
		boolean hasWriteAccess = bean.hasWriteAccess();

		// Bring up the FRU information dialog
		SFPServiceableEventViewFRUBean viewFRUBean = new SFPServiceableEventViewFRUBean(problemKey, isManageMode, hasWriteAccess);
		// The FRU view panel is opened first and then paired with its own handler. Keep the two
		// calls together and in this order.
		response.openModalChild("com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventViewFRUAuiml", "SFPServiceableEventViewFRU", viewFRUBean);
		tasklet.pushPanelHandler(new ServiceableEventViewFRUPanelHandler());

        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"<-SFPServiceableEventErrorDetailsPanelHandler.launchViewFRU()");
        }
	}
}
