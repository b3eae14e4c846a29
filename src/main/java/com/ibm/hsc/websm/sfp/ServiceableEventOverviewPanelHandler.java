package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventAddCommentsBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventDetailsAndFRUsBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventManageProblemDataBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventOverviewBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.ui.framework.TaskActionEvent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

/**
 * This class represents the command handling logic for the
 * Service Focal Point - Serviceable Event Overview Task panel.
 * 
 * @see com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventOverviewBean
 * @see PanelHandler
 * @see SFPTasklet
 */
public class ServiceableEventOverviewPanelHandler extends PanelHandler
		implements
			java.beans.PropertyChangeListener
{
	// Trace strings
	private static final String TRACE_MASKT = "JSEVENTT";

	private static final String TRACE_MASKF = "JSEVENTF";

	private static final String TRACE_MASKD = "JSEVENTD";

	//	prefixes for commands as defined in auiml
	// Commands for context menus
	public final static String MENU_DETAILS_CONTEXT_CMD = "Menu1.MenuDetails";

	public final static String CALL_HOME_CONTEXT_CMD = "Menu1.CallHome";

	public final static String CLOSE_EVENT_CONTEXT_CMD = "Menu1.CloseEvent";

	public final static String MANAGE_PROBLEM_DATA_CONTEXT_CMD = "Menu1.ManageProblemData";

	public final static String REPAIR_CONTEXT_CMD = "Menu1.Repair";

	// Commands for button toolbar
	public final static String MENU_DETAILS_CMD = "Include1.MenuDetails";

	public final static String CALL_HOME_CMD = "Include1.CallHome";

	public final static String CLOSE_EVENT_CMD = "Include1.CloseEvent";

	public final static String MANAGE_PROBLEM_DATA_CMD = "Include1.ManageProblemData";

	public final static String REPAIR_CMD = "Include1.Repair";

	// Command for criteria button
	public final static String CRITERIA_CMD = "Criteria";

	// Command for row click handling
	public final static String TABLE_COMPONENT = "EventTable";

	// Tasklet for service actions
	private static final String REPAIR_TASKLET = "com.ibm.hwmca.xfw.service.tasklet.ServiceActionDriverTasklet";

	// Save reference to the tasklet and bean name
	// for the purpose of handling problem status
	// changes.
	private MultiPanelTasklet tasklet = null;

	private String beanName = null;

	/**
	 * Stays null until the first TaskActionEvent arrives, so close notices posted before then
	 * carry a null bean name.
	 */
	String getBeanName()
	{
		return beanName;
	}

	// constructor

	/**
	 * Constructs a ServiceableEventOverviewPanelHandler.java instance.
	 */
	public ServiceableEventOverviewPanelHandler()
	{
		super();
	}

	/**
	 * @see com.ibm.hwmca.fw.tasklet.TaskletHandler#service
	 */
	public void service(PanelTaskletRequest request,
			PanelTaskletResponse response, MultiPanelTasklet tasklet)
			throws TaskletException
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,
					"->ServiceableEventOverviewPanelHandler.service()");
		try
		{
			// The base handler runs first. Both branches below still run even if it already set a
			// response, because neither checks isResponseSet().
			super.service(request, response, tasklet);
			if (request.isDisposed() || request.isCanceled())
			{
				if (Trace.LEVEL >= 2)
				{
					Trace
							.trace(TRACE_MASKF,
									"ServiceableEventOverviewPanelHandler.service() handling dispose/cancel");
				}
				// On dispose or cancel, the listener is removed so the problem manager stops
				// calling back into a panel that has gone away.
				ProblemManager problemMgr = SelectServiceableEvent.getProblemManager();
				if (problemMgr != null)
				{
					if (Trace.LEVEL >= 2)
					{
						Trace
								.trace(TRACE_MASKF,
										"ServiceableEventOverviewPanelHandler.service() removing PropetyChangeListener");
					}
					problemMgr.removePropertyChangeListener(
							"ProblemCloseProperty", this);
				}
			}
			else
			{
				// Handle table click or button/context menu 
				// command (both are handled internally as TaskActionEvent)
				if (request.getData("event") instanceof TaskActionEvent)
				{
					// Grab the bean
					SFPServiceableEventOverviewBean bean = (SFPServiceableEventOverviewBean) request
							.getData("bean");
					TaskActionEvent tae = (TaskActionEvent) request
							.getData("event");
					// For overview panel only, save the tasklet obj
					// and bean name.  Add a listener to the problem
					// manager for problem status change.
					if (this.tasklet == null)
					{
						// This runs only on the first action event, so the listener is added once
						// per handler instance. Calling this again would register the handler
						// twice and post every close notice twice.
						this.tasklet = tasklet;
						beanName = bean.getBeanName();
						// Attach a listener to the problem manager
						ProblemManager pm = SelectServiceableEvent
								.getProblemManager();
						if (pm != null)
						{
							if (Trace.LEVEL >= 2)
							{
								Trace
								.trace(TRACE_MASKF,
								"ServiceableEventOverviewPanelHandler.service() adding PropertyChangeListener");
							}
							pm.addPropertyChangeListener(
									"ProblemCloseProperty", this);
						}
					}
					// Toolbar and context menu commands differ only by prefix ("Include1." vs
					// "Menu1."). Both forms must be tested for each action.
					String action = tae.getElementName();
					if (Trace.LEVEL >= 2)
					{
						Trace
								.trace(TRACE_MASKF,
										"ServiceableEventOverviewPanelHandler.service() handling cmd "
												+ action);
					}
					if (action.equals(MENU_DETAILS_CMD)
							|| action.equals(MENU_DETAILS_CONTEXT_CMD))
					{
						// Details, call home, manage data and repair act on the first selected key
						// only. With no selection this throws, and the Throwable handler shows
						// message "0002".
						String problemKey = bean.getSelectedProblemKeys()[0];
						boolean manage = bean.isManage();

						// Launch subdialog with a details and FRUs bean.
						response
								.openModalChild(
										"com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventDetailsAndFRUsAuiml",
										"SFPServiceableEventDetailsAndFRUs",
										new SFPServiceableEventDetailsAndFRUsBean(
												problemKey,
												manage, bean
														.hasWriteAccess()));

						// Push the handler
						tasklet
								.pushPanelHandler(new ServiceableEventDetailsAndFRUsPanelHandler());
					}
					else if (action.equals(CALL_HOME_CMD)
							|| action.equals(CALL_HOME_CONTEXT_CMD))
					{
						// Send a director request to authorize callhome
						PIProblem problem = SelectServiceableEvent
								.getProblem(bean.getSelectedProblemKeys()[0]);
						problem.serviceAuthorized();
						tasklet.showSFPInfoMessageBox("0089");
					}
					else if (action.equals(CLOSE_EVENT_CMD)
							|| action.equals(CLOSE_EVENT_CONTEXT_CMD))
					{
						// Launch subdialog with an add comments bean.
						String problemKeys[] = bean.getSelectedProblemKeys();
						// Closing is the one action that passes every selected key, so several
						// events can be closed at once.
						response
								.openModalChild(
										"com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventAddCommentsAuiml",
										"SFPServiceableEventAddComments",
										new SFPServiceableEventAddCommentsBean(
												problemKeys, bean.isManage(),
												bean.hasWriteAccess()));

						// Push the handler
						tasklet
								.pushPanelHandler(new ServiceableEventAddCommentsPanelHandler());
					}
					else if (action.equals(MANAGE_PROBLEM_DATA_CMD)
							|| action.equals(MANAGE_PROBLEM_DATA_CONTEXT_CMD))
					{
						// Launch subdialog with a manage problem data bean.
						String problemKey = bean.getSelectedProblemKeys()[0];
						boolean manage = bean.isManage();
						boolean isUserHasWriteAccess = bean.hasWriteAccess();
						response
								.openModalChild(
										"com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventManageProblemDataAuiml",
										"ManageProblemDataPanel",
										new SFPServiceableEventManageProblemDataBean(problemKey,
												manage, isUserHasWriteAccess));

						// Push the handler
						tasklet
								.pushPanelHandler(new ServiceableEventManageProblemDataPanelHandler());
					}
					else if (action.equals(REPAIR_CMD)
							|| action.equals(REPAIR_CONTEXT_CMD))
					{
						// Unlike the other branches, no panel handler is pushed for the repair
						// child.
						launchRepair(tasklet, response, bean);
					}
					else if (action.equals(CRITERIA_CMD))
					{
						// Launch the serviceable events criteria dialog
						response
								.openModalChild(
										"com.ibm.hsc.auiml.databeans.sfp.SFPSelectServiceableEventsCriteriaAuiml",
										"SFPSelectServiceableEventsCriteria",
										bean.getCriteria());

						// Push the panel handler
						tasklet.pushPanelHandler(new TerminalPanelHandler());
					}
				}
			}
		}
		catch (SFPException e)
		{
			// Open an error messagebox
			tasklet.showSFPErrorMessageBox(e);
		}
		catch (Throwable t)
		{
			// Log MICROCODE error and put up error messagebox
			new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short) 9,
					new HException(t)).log();
			// The failure is logged first, then a generic message box is shown, so the cause is
			// kept even though the user sees only a code.
			tasklet
					.showSFPErrorMessageBox("0002");
		}
		finally
		{
			// Make sure a response is set
			if (response.isResponseSet() == false)
			{
				// The finally block guarantees a response after a message box, an unmatched
				// command or a dispose, where no child dialog was opened.
				response.noAction();
			}
		}
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,
					"<-ServiceableEventOverviewPanelHandler.service()");
	}

	/**
	 * Helper method to launch a repair for the specified problem.
	 * 
	 * @param tasklet the parent tasklet.
	 * @param response the panel tasklet response.
	 * @param bean the serviceable event overview bean.
	 */
	private void launchRepair(MultiPanelTasklet tasklet,
			PanelTaskletResponse response, SFPServiceableEventOverviewBean bean)
			throws Exception
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,
					"->ServiceableEventOverviewPanelHandler.launchRepair()");

		// Get the problem
		String problemKey = bean.getSelectedProblemKeys()[0];
		// This may be null. The data map below still gets built, using "0" as the problem number.
		PIProblem problem = SelectServiceableEvent.getProblem(problemKey);

		// 1. Build data map
		HashMap dataMap = new HashMap();
		//For repairWizardBean
		dataMap.put("rvType", "REPAIR_PROBLEM");
		// The number is passed as a string, e.g. problem number 42 becomes "42".
		dataMap.put("problemNumber", problem == null ? "0" : Integer
				.toString(problem.getProblemNumber()));

		// 2. Launch requested tasklet with new data map
		if (Trace.LEVEL >= 2)
		{
			Trace
					.trace(
							TRACE_MASKF,
							"ServiceableEventOverviewPanelHandler.launchRepair() launching subtasklet com.ibm.hwmca.xfw.service.tasklet.ServiceActionDriverTasklet");
		}

		// The repair tasklet is identified by class name through a delegate rather than an AUIML
		// panel, and it receives only the two map entries.
		response.openModalChild(new DisplayAreaDescriptorDelegate(
				REPAIR_TASKLET, dataMap));
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-ServiceableEventOverviewPanelHandler.launchRepair()");
	}

	// PropertyChangeListener interface method
	public void propertyChange(PropertyChangeEvent event)
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->ServiceableEventOverviewPanelHandler.propertyChange()");
		/* 
		 * Only listener for "ProblemCloseProperty" events
		 */
		Object ovo = event.getOldValue();
		// The closed problem arrives as the old value. Any event whose old value is not a
		// PIProblem is ignored.
		if (ovo instanceof PIProblem)
		{
			PIProblem problem = (PIProblem) ovo;
			String key = problem.getUniqueKey();
			// The request is keyed by the problem's unique key and tells the overview bean which
			// row to mark closed.
			PanelTaskletRequest request = new PanelTaskletRequest(key);
			request.setData("problem_key", key);
			request.setData("bean_name", getBeanName());
			// The tasklet is saved on the first action event. A close notice that arrives before
			// that is dropped.
			if (this.tasklet != null)
			{
				try
				{
					if (Trace.LEVEL >= 2)
					{
									Trace
											.trace(
													TRACE_MASKF,
													"ServiceableEventOverviewPanelHandler.propertyChange() posting request to mark problem closed: "
															+ key);
					}
					// A failed post is swallowed, so the panel misses this one close, but the
					// listener stays registered.
					tasklet.postRequest(beanName, request);
				}
				catch (TaskletException e)
				{
				}
			}
		}
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-ServiceableEventOverviewPanelHandler.propertyChange()");
	}
}
