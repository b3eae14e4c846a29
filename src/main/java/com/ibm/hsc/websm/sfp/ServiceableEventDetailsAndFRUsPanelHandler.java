package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.auiml.databeans.sfp.SFPSelectServiceableEventsCriteriaBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventDetailsAndFRUsBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventDetailsBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventFRUDescriptionBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventFRUDetailsBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventHistoryBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventOverviewBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventViewCommentsBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.List;

/**
 * This class is the panel handler for the panel responsible for showing
 * the details and FRUs of the serviceable event.
 * 
 * @see com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventDetailsAndFRUsBean
 */
public class ServiceableEventDetailsAndFRUsPanelHandler extends PanelHandler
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

	// Define name constants for the context menu, popup menu, and tabs
	public final static String SELECTED_MENU_NAME = "SelectedFRUMenu";
	/**
	 * Each FRU command comes in a context-menu form (SELECTED_MENU_NAME prefix) and a pull-down
	 * form (this prefix). service() treats both forms alike. They are compared with
	 * TaskActionEvent.getElementName(), so they must match the element names the panel sends.
	 */
	public final static String SELECTED_MENU_INCLUDE_NAME = "Include2";
	public final static String CONTEXT_FRU_DETAILS_CMD = SELECTED_MENU_NAME + ".FRUDetails";
	public final static String MENU_FRU_DETAILS_CMD = SELECTED_MENU_INCLUDE_NAME + ".FRUDetails";
	public final static String CONTEXT_SEARCH_SES_CMD = SELECTED_MENU_NAME + ".SearchServiceableEvents";
	public final static String MENU_SEARCH_SES_CMD = SELECTED_MENU_INCLUDE_NAME + ".SearchServiceableEvents";
	public final static String CONTEXT_FRU_DESCRIPTION_CMD = SELECTED_MENU_NAME + ".FRUDescription";
	public final static String MENU_FRU_DESCRIPTION_CMD = SELECTED_MENU_INCLUDE_NAME + ".FRUDescription";
	public final static String VIEW_ADDITIONAL_DETAILS_CMD = "ActionsMenu.ViewAdditionalDetails";
	public final static String VIEW_COMMENTS_CMD = "ActionsMenu.ViewComments";
	public final static String SEARCH_REFERENCE_CODE_CMD = "ActionsMenu.SearchReferenceCode";
	public final static String VIEW_SERVICE_HISTORY_CMD = "ActionsMenu.ViewServiceHistory";
	/**
	 * This is the same string as DOUBLE_CLICK_DETAILS_CMD in ServiceableEventDetailsPanelHandler;
	 * both switch the bean to its name/value view.
	 */
	public final static String CONTEXT_DETAILS_CMD = "Menu1.Item1";
	public final static String EVENT_DETAILS_COMPONENT = "EventDetails";
	public final static String FRUS_COMPONENT = "FRUs";

    /**
     * This method processes menu commands
     */
    public void service(PanelTaskletRequest request,
                        PanelTaskletResponse response,
                        MultiPanelTasklet tasklet) throws TaskletException 
    {
        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"->ServiceableEventDetailsAndFRUsPanelHandler.service()");
        }

		// Call super class processing
		super.service(request, response, tasklet);

		// If super.service() has already set a response, none of the commands below are handled
		// here.
		if (!response.isResponseSet())
		{
			// Grab the bean
			SFPServiceableEventDetailsAndFRUsBean bean = (SFPServiceableEventDetailsAndFRUsBean) request.getData("bean");

			// Grab the action event
			TaskActionEvent actionEvent = (TaskActionEvent) request.getData("event");

			// Process the event
			try
			{
				// Grab the element name from the event
				String elementName = actionEvent.getElementName();

				// Does the user want to search by reference code?
				if (elementName.equals(SEARCH_REFERENCE_CODE_CMD))
					ServiceableEventDetailsAndFRUsPanelHandler.launchRefCodeSearch(tasklet, response, bean.getRefCode(), bean.isManage(), bean.hasWriteAccess());
				// Does the user want to view the comments?
				else if (elementName.equals(VIEW_COMMENTS_CMD))
					ServiceableEventDetailsAndFRUsPanelHandler.launchViewComments(tasklet, response, bean);
				// Does the user want to view the service history?
				else if (elementName.equals(VIEW_SERVICE_HISTORY_CMD))
					ServiceableEventDetailsAndFRUsPanelHandler.launchViewHistory(tasklet, response, bean, 1);
				// Does the user want to view the additional details on the serviceable event?
				else if (elementName.equals(VIEW_ADDITIONAL_DETAILS_CMD))
					ServiceableEventDetailsAndFRUsPanelHandler.launchViewDetailsPE(tasklet, response, bean);
				// Does the user want to view the FRU details? (From either the context or the pull-down menu)
				else if (elementName.equals(CONTEXT_FRU_DETAILS_CMD) || elementName.equals(MENU_FRU_DETAILS_CMD))
				{
					// Get the selected FRU
					PIFru fruProblemData = bean.getSelectedFRU();
					// With no FRU selected nothing opens, and the finally block answers with
					// noAction().
					if (fruProblemData != null) // If there is a selected FRU
					{
						// Launch the FRU Details dialog
						SFPServiceableEventFRUDetailsBean fruBean = new SFPServiceableEventFRUDetailsBean(fruProblemData, bean.getProblemKey(), bean.isManage(), bean.isPEMode(), bean.hasWriteAccess());
						// Every openModalChild here is followed by pushing the handler for that
						// panel. Keep each pair together and in this order.
						response.openModalChild("com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventFRUDetailsAuiml", "SFPServiceableEventFRUDetails", fruBean);
						tasklet.pushPanelHandler(new ServiceableEventFRUDetailsPanelHandler());
					}
				}
				// Does the user want to search the serviceable events?
				else if (elementName.equals(MENU_SEARCH_SES_CMD) || elementName.equals(CONTEXT_SEARCH_SES_CMD))
				{
					// Get the selected FRU
					PIFru fruProblemData = bean.getSelectedFRU();
					if (fruProblemData != null) // If there is a selected FRU
					{
						// Only the part number and the first location code feed the search. A null
						// or empty location list searches with a null location.
						String fruTypeModel = fruProblemData.getPartNumber();
						List fruLocationList = fruProblemData.getLocationList();
						String fruLocationCode = null;
						if (fruLocationList != null && fruLocationList.size() > 0)
							fruLocationCode = (String) fruLocationList.get(0);

						// Send the selected FRU's part number and first location code to the overview panel
						// Do the search from this panel
						PIProblem[] serviceableEventsToShow = null;
						// The argument positions differ from the criteria bean below. Here the
						// part number is 7th and the location 8th; in the criteria bean they are
						// 6th and 7th. Keep both calls in step when changing either.
						serviceableEventsToShow = SelectServiceableEvent.getMatchingServiceableEvents(null, null, null, null, null, null, fruTypeModel, fruLocationCode);

						// The criteria are built from the same values as the search, so the
						// overview shows what the search actually used.
						SFPSelectServiceableEventsCriteriaBean criteria = new SFPSelectServiceableEventsCriteriaBean(null, null, null, null, null, fruTypeModel, fruLocationCode, null, bean.isManage(), bean.hasWriteAccess());
						SFPServiceableEventOverviewBean overviewBean = new SFPServiceableEventOverviewBean(serviceableEventsToShow, criteria, bean.isManage(), bean.hasWriteAccess());

						response.openModalChild("com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventOverviewAuiml", "SFPServiceableEventOverview", overviewBean);
						tasklet.pushPanelHandler(new ServiceableEventOverviewPanelHandler());
					}
				}
				// Does the user want to view the FRU description? (From either the context or the pull-down menu)
				else if (elementName.equals(MENU_FRU_DESCRIPTION_CMD) || elementName.equals(CONTEXT_FRU_DESCRIPTION_CMD))
				{
					// Get the selected FRU
					PIFru fruProblemData = bean.getSelectedFRU();
					// Launch the FRU description panel
					SFPServiceableEventFRUDescriptionBean fruDescBean = new SFPServiceableEventFRUDescriptionBean(fruProblemData, bean.getProblemKey(), bean.isManage(), bean.hasWriteAccess());
					// The description panel gets a TerminalPanelHandler rather than a handler of
					// its own, as comments and history do.
					response.openModalChild("com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventFRUDescriptionAuiml", "FRUDescriptionPanel", fruDescBean);
					tasklet.pushPanelHandler(new TerminalPanelHandler());
				}
				// Does the user want to view the name/value details of the event?
				else if (elementName.equals(CONTEXT_DETAILS_CMD))
					response.update(bean.getBeanName(), "SHOW_NAME_VALUE");
			}
			catch (SFPException sfpe)
			{
				// An SFPException has its own message box. Every other failure falls through to
				// the generic path below.
				tasklet.showSFPErrorMessageBox(sfpe);
			}
			catch (Throwable t)
			{
				// Any other failure is logged with code 6 wrapped in an HException before the
				// message for "0002" is shown. The error details handler logs code 7 instead.
				AusMicrocodeLog log = new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short) 6, new HException(t));
				log.log();
				tasklet.showSFPErrorMessageBox("0002");
			}
			finally
			{
				// Every request ends with a response. This covers unknown element names, a missing
				// FRU selection and handled errors alike.
				if (!response.isResponseSet())
					response.noAction();
			}
		}

        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"<-ServiceableEventDetailsAndFRUsPanelHandler.service()");
        }
    }

    /**
     * This method processes viewing the Additional Details for a Serviceable Event.
     * @param tasklet A MultiPanelTasklet containing the various panels forming a SelectServiceableEvent wizard.
     * @param response A PanelTaskletResponse to update when tasklets respond to panel events.
     * @param bean The SFPServiceableEventDetailsAndFRUsBean containing the list of SFP SchemaTable(s) pertaining to the serviceable event that has been selected.
     * @exception SFPException
    */
	private static void launchViewDetailsPE(MultiPanelTasklet tasklet, PanelTaskletResponse response, SFPServiceableEventDetailsAndFRUsBean bean) throws SFPException
	{
        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"->ServiceableEventDetailsAndFRUsPanelHandler.launchViewDetailsPE()");
        }

		// Get the problem key of the serviceable event
		String problemKey = bean.getProblemKey();

		// Bring up the additional details panel
		SFPServiceableEventDetailsBean detailsBean = new SFPServiceableEventDetailsBean(problemKey, bean.isManage(), bean.hasWriteAccess());
		// The additional details panel is given only the problem key and the access flags, not the
		// FRU list bean itself.
		response.openModalChild("com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventDetailsAuiml", "SFPServiceableEventDetails", detailsBean);
		tasklet.pushPanelHandler(new ServiceableEventDetailsPanelHandler());

        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"<-ServiceableEventDetailsAndFRUsPanelHandler.launchViewDetailsPE()");
        }
	}

    /**
     * This method is responsible for viewing comments about the selected Serviceable Event.
     * @param tasklet A MultiPanelTasklet containing the various panels forming a SelectServiceableEvent wizard.
     * @param response A PanelTaskletResponse to update when tasklets respond to panel events.
     * @param bean The SFPServiceableEventDetailsAndFRUsBean containing the list of SFP SchemaTable(s) pertaining to the serviceable event that has been selected.
     * @exception SFPException
    */
	private static void launchViewComments(MultiPanelTasklet tasklet, PanelTaskletResponse response, SFPServiceableEventDetailsAndFRUsBean bean) throws SFPException
	{
        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"->ServiceableEventDetailsAndFRUsPanelHandler.launchViewComments()");
        }

		// Get the problem key of the serviceable event
		String problemKey = bean.getProblemKey();

        // Launch the dialog
        SFPServiceableEventViewCommentsBean commentsBean = new SFPServiceableEventViewCommentsBean(problemKey, bean.isManage(), bean.hasWriteAccess());
        response.openModalChild("com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventViewCommentsAuiml", "SFPServiceableEventViewComments", commentsBean);
        tasklet.pushPanelHandler(new TerminalPanelHandler());

        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"<-ServiceableEventDetailsAndFRUsPanelHandler.launchViewComments()");
        }
	}

    /**
     * This method is responsible for launching the View Service Event History dialog.
     * @param tasklet A MultiPanelTasklet containing the various panels forming a SelectServiceableEvent wizard.
     * @param response A PanelTaskletResponse to update when tasklets respond to panel events.
     * @param bean The SFPServiceableEventDetailsAndFRUsBean containing the list of SFP SchemaTable(s) pertaining to the serviceable event that has been selected.
     * @param historyType The type of history being retrieved
     * @exception SFPException
    */
	private static void launchViewHistory(MultiPanelTasklet tasklet, PanelTaskletResponse response, SFPServiceableEventDetailsAndFRUsBean bean, int historyType) throws SFPException
	{
        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"->ServiceableEventDetailsAndFRUsPanelHandler.launchViewHistory()");
        }

		// Get the problem key
		String problemKey = bean.getProblemKey();

		// historyTitle is used only for the busy dialog.
		LocalizableText historyTitle = null;
		boolean flagV = false;
		try
		{
			historyTitle = new LocalizableText(BaseTextBundle.getBundleName(), "service.history.title");
			// The busy dialog covers construction of the history bean. If it cannot be shown, the
			// history still opens without it.
			tasklet.showBusyDialog(historyTitle, new LocalizableText(BaseTextBundle.getBundleName(), "servhist.busy.text"));
			// This is set only after the busy dialog was actually shown, so it is destroyed only
			// in that case.
			flagV = true;
		}
		catch (TaskletException ignored) {}

		// Bring up the service history dialog
		SFPServiceableEventHistoryBean historyBean;
		try
		{
			historyBean = new SFPServiceableEventHistoryBean(problemKey, historyType, bean.isManage(), bean.hasWriteAccess());
		}
		finally
		{
			if (flagV)
			{
				try
				{
					// A failure to remove the busy dialog is ignored and does not stop the history
					// dialog from opening.
					tasklet.destroyBusyDialog();
				}
				catch (TaskletException ignored) {}
			}
		}
		// This opens after the busy dialog is gone, whether or not showing or removing it
		// succeeded.
		response.openModalChild("com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventServiceHistoryAuiml", "ServiceHistoryPanel", historyBean);
		tasklet.pushPanelHandler(new TerminalPanelHandler());

        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"<-ServiceableEventDetailsAndFRUsPanelHandler.launchViewHistory()");
        }
	}

    /**
     * This method is responsible for launching the Search By Reference Code panel.
     * @param tasklet A MultiPanelTasklet containing the various panels forming a SelectServiceableEvent wizard.
     * @param response A PanelTaskletResponse to update when tasklets respond to panel events.
     * @param refCodeValue The Reference Code to be used in the search.
     * @param isManageMode Is the wizard is manage mode?
     * @param hasWriteAccess Does the user have write access?
     * @exception SFPException
    */
	static void launchRefCodeSearch(MultiPanelTasklet tasklet, PanelTaskletResponse response, String refCodeValue, boolean isManageMode, boolean hasWriteAccess) throws SFPException
	{
        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"->ServiceableEventDetailsAndFRUsPanelHandler.launchRefCodeSearch()");
        }

		// Do the search from this panel
		PIProblem[] serviceableEventsToShow = null;
        // This is package-visible because ServiceableEventErrorDetailsPanelHandler launches the
        // same search. The reference code is the 5th argument here but the 8th in the criteria
        // bean below; keep both positions in step.
        serviceableEventsToShow = SelectServiceableEvent.getMatchingServiceableEvents(null, null, null, null, refCodeValue, null, null, null);

		SFPSelectServiceableEventsCriteriaBean criteria = new SFPSelectServiceableEventsCriteriaBean(null, null, null, null, null, null, null, refCodeValue, isManageMode, hasWriteAccess);
		SFPServiceableEventOverviewBean overviewBean = new SFPServiceableEventOverviewBean(serviceableEventsToShow, criteria, isManageMode, hasWriteAccess);

		response.openModalChild("com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventOverviewAuiml", "SFPServiceableEventOverview", overviewBean);
		tasklet.pushPanelHandler(new ServiceableEventOverviewPanelHandler());

        if (Trace.LEVEL>=1) {
            Trace.trace(TRACE_MASKT,"<-ServiceableEventDetailsAndFRUsPanelHandler.launchRefCodeSearch()");
        }
	}
}
