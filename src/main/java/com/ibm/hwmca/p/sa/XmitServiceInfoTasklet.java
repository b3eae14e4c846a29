/*
 * Drives the panel task that sends service information either at once or on a recurring schedule
 * through the HMC scheduler. On the first request, service checks the RSF setting from
 * ServiceAgentUtils. Only ESA_RSF_SERVICE_SERVER opens the modal main panel, with its immediate
 * and scheduled child panels preloaded with the stored time and frequency. Any other setting shows
 * a message and ends the task. Later requests go to mainPanelHandler, which reacts to the update
 * and send buttons by adding a ScheduledOperation for ESAXmitServiceInfoSchedulable on the HMC.
 */
package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.schedops.HMCScheduler;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedulable;
import com.ibm.hwmca.fw.schedops.Schedule;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.schedops.SchedulerException;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Tasklet for transmitting service information, either
 * immediately or on a recurring schedule.
 */
public class XmitServiceInfoTasklet
  extends PanelTasklet
  implements ServiceAgentAttr
{
	//
	//=========================================================================
	//  Trace masks

	private static final String TRACE_MASKT= "ESA    T";
	private static final String TRACE_MASKF= "ESA    F";
	private static final String TRACE_MASKD= "ESA    D";
	//
	//=========================================================================
	//  Instance storage

	//
	//-------------------------------------------------------------------------
	//  Panel handlers

	interface PanelHandler
	{
		/**
		 * Handles one non-initial request for the open panel; each handler decides whether the
		 * response terminates the task or takes no action.
		 */
		public void service(PanelTaskletRequest taskletRequest,
				PanelTaskletResponse taskletResponse)
		throws TaskletException;
	}
	private PanelHandler mainPanelHandler
	= new PanelHandler()
	{
		public void service(PanelTaskletRequest request,
				PanelTaskletResponse response)
		throws TaskletException
		{
			// A disposed or canceled panel ends the task before any event data is read, so the
			// event cast below only runs for live panels.
			if (request.isDisposed() || request.isCanceled())
			{
				Trace.trace("ESA__  F", "Terminating the task");
				response.terminate();
			}
			else
			{
				TaskActionEvent event = (TaskActionEvent)request.getData("event");
				String elementName = event.getElementName();

				Trace.trace(TRACE_MASKF,
						"XmitServiceInfoTasklet: "+event);
				Trace.trace(TRACE_MASKF,
						"           elementName: "+elementName);

				// Buttons are matched by name suffix, so any element whose name ends in
				// UpdateButton or SendButton triggers these branches.
				if (elementName.endsWith("UpdateButton"))
				{
					//
					// For a scheduled transmit, fetch
					// the scheduled time and/or date
					XMITServiceInfoSchedPanelBean siPB =
						(XMITServiceInfoSchedPanelBean)request.getData("bean");

					Trace.trace(TRACE_MASKF,
					"<--> Got an UpdateButton: Frequency="+siPB.getFrequency());
					
					//Convert Frequency/Date/Time info to a Schedulable
					
					//Trace the data from the panel bean
					Trace.trace(TRACE_MASKF,"Frequency="+siPB.getFrequency());

					// Store the execution frequency
					ServiceAgentUtils.setExecutionFrequency(siPB.getFrequency());

					int freq;
					Calendar cal;
					Date date;
					long ExecutionTimeOfDay;

					freq =  siPB.getFrequency();
					cal = siPB.getTime();
					date = cal.getTime();

					// The whole millisecond timestamp of the panel Calendar is stored, date
					// included, and service reads it back through new Date on the next initial
					// request. Frequency and time are stored before scheduling is tried, so they
					// persist even if scheduling fails.
					ExecutionTimeOfDay = date.getTime(); 
					ServiceAgentUtils.setExecutionTimeOfDay(ExecutionTimeOfDay);

					// Any failure here is traced, and the confirmation below is then not shown.
					try {

						// Earlier operations labelled Scheduled are removed before the new one is
						// added, so a new recurring schedule replaces them rather than adding to
						// them. removeScheduledOps catches and traces its own scheduler failures,
						// so the add still runs if removal fails.
						Schedulable schedulable = null;
						Schedule  schedule  = null;
						ScheduledOperation schedop = null;
						OperationTarget target = null;

						// Drop previously scheduled transmissions
						removeScheduledOps();


						// Create the Schedulable and schedule it to run

						Trace.trace(TRACE_MASKD, "New Schedulable : Service Agent SchedOps");

						// The retry interval passed to Schedule is 1000*60*20 = 1,200,000 ms. The
						// (long) cast applies to freq before the multiplications, so for freq = 30
						// the period is 2,592,000,000 ms, a value that int arithmetic would
						// overflow.
						Trace.trace(TRACE_MASKF, "Start date to be scheduled = "+date.getTime());

						// Start at specified date, retry every 20 mins for unlimited,
						// times for one frequency  x 1 day from start date.
						schedule = new Schedule (date,(long)(1000 * 60 * 20),-1,(long)freq*1000*60*60*24);
						schedulable = new  ESAXmitServiceInfoSchedulable();
						target = HMC.getHMC();
						Trace.trace (TRACE_MASKF, "ScheduledOperation options: Scheduled");
						// removeScheduledOps removes operations whose parameters equal this same
						// Scheduled label.
						schedop = new ScheduledOperation(target, schedulable, schedule, "Scheduled");
						target.getScheduler().addScheduledOperation(schedop);

					}catch (Throwable e)
					{
						// A failure while building or adding the operation ends the request with
						// no action and skips the confirmation box.
						Trace.trace(TRACE_MASKF, "caught exception "+e);
						response.noAction();
						return;
					}

					// This confirmation uses message ESA0000F, while the send branch uses
					// ESA0000E.
					showMessageBox(true,
							new LocalizableText
							("com.ibm.hwmca.p.sa.res.ServiceAgent",
							"ESA.title"),
							new MessageText
							("com.ibm.hwmca.p.sa.res.ServiceAgent",
							"ESA0000F"),
							MsgType.INFORMATION_MESSAGE,
							new LocalizableText[] {
									new LocalizableText
									("com.ibm.hwmca.p.sa.res.ServiceAgent",
									"Ok.button")
							});
					response.noAction();
				}
				else if (elementName.endsWith("SendButton"))
				{
					Trace.trace(TRACE_MASKF, "<--> Got SendButton");
					try {

						Schedulable schedulable = null;
						Schedule  schedule  = null;
						ScheduledOperation schedop = null;
						OperationTarget target = null;

						Trace.trace(TRACE_MASKD, "Start Service Agent SchedOps");


						// Create the Schedulable and schedule it to run immediately!!!

						Calendar now = Calendar.getInstance();
						// Starts now with a count of 1 and a 1 ms period, and keeps the same
						// 20-minute retry interval as the recurring schedule.
						schedule = new Schedule(now.getTime(),(long)(1000 * 60 * 20),1,(long)(1));
						schedulable = new  ESAXmitServiceInfoSchedulable();
						target = HMC.getHMC();

						// This branch does not call removeScheduledOps, so an existing recurring
						// operation is left in place when a send is requested.
						schedop = new ScheduledOperation(target, schedulable, schedule, "Immediate");
						target.getScheduler().addScheduledOperation(schedop);

					}catch (Throwable e)
					{
						Trace.trace(TRACE_MASKF, "caught exception "+e);
						response.noAction();
						return;
					}					

					showMessageBox(true,
							new LocalizableText
							("com.ibm.hwmca.p.sa.res.ServiceAgent",
							"ESA.title"),
							new MessageText
							("com.ibm.hwmca.p.sa.res.ServiceAgent",
							"ESA0000E"),
							MsgType.INFORMATION_MESSAGE,
							new LocalizableText[] {
									new LocalizableText
									("com.ibm.hwmca.p.sa.res.ServiceAgent",
									"Ok.button")
							});
					response.noAction();
				}
				else  {
					response.noAction();
				}
			}
		}
	};


	/**
	 * Only ever assigned mainPanelHandler in this class, so every non-initial request is routed to
	 * it.
	 */
	private PanelHandler currentPanel = mainPanelHandler;

	public XmitServiceInfoTasklet()
	{
		Trace.trace(TRACE_MASKT,
		"<--> XmitServiceInfoTasklet.init");
	}
	
	//
	//=========================================================================
	//  Methods (Nonbinding)


	/**
	 * Method that is called when the Tasklet needs to be executed.
	 *
	 * @param taskletRequest - The reference to the request object containing
	 *                         various information about where the tasklet has come
	 *                         from.
	 * @param taskletResponse - The reference to the response object.
	 */
	public void service(PanelTaskletRequest taskletRequest,
			PanelTaskletResponse taskletResponse)

	throws TaskletException
	{
		int RSFSetting;

		// Only the first request checks the RSF setting and builds the panels; later requests are
		// button events or close notices for the open panel.
		if (taskletRequest.isInitialRequest())
		{	

			//check application environment setting
			RSFSetting = ServiceAgentUtils.ESACheckRSF();

			if (RSFSetting == ServiceAgentUtils.ESA_RSF_SERVICE_SERVER)  //application enabled, so bring up the tasklet panels...
			{		

				// Restore the stored execution time and frequency into the panel bean
				XMITServiceInfoSchedPanelBean siPB =
					new XMITServiceInfoSchedPanelBean();

				
				// Rebuilds the scheduled panel's Calendar from the stored timestamp, so the panel
				// shows the values last saved by the update button.
				long ExecutionTimeOfDay =  ServiceAgentUtils.getExecutionTimeOfDay();
				Calendar cal=Calendar.getInstance();
				cal.setTime(new Date(ExecutionTimeOfDay));
				siPB.setTime(cal);

				siPB.setFrequency(ServiceAgentUtils.getExecutionFrequency());
				Trace.trace(TRACE_MASKF,
						"siPB.getFrequency: "+ siPB.getFrequency());

				setControls(siPB);


				taskletResponse.openModalChild(
						// The main panel

						new DisplayAreaDescriptorData
						("com.ibm.hwmca.p.sa.res.ServiceAgent",
								"XMITServiceInfo",
								new XMITServiceInfoPanelBean(),
								null,
								"MainFrame"),
						new DisplayAreaDescriptor[] {

										// The XMITServiceInfoChildPanel

										new DisplayAreaDescriptorData
										("com.ibm.hwmca.p.sa.res.ServiceAgent",
												"XMITServiceInfoImmediate",
												new XMITServiceInfoImmedPanelBean(),
												null,
												"XMITImmed",
										"MountPoint"),

										new DisplayAreaDescriptorData
										("com.ibm.hwmca.p.sa.res.ServiceAgent",
												"XMITServiceInfoScheduled",
												siPB,
												null,
												"XMITSched",
										"MountPoint")
						});


			}
			else  //else tell the user the application is disabled and exit
			{
				// The switch maps the three other RSF combinations to ESA00004 through ESA00006,
				// and any unknown value to ESA00007.
				String messageID = "ESA00007";

				switch (RSFSetting)
				{
					case ServiceAgentUtils.ESA_RSF_NOSERVICE_SERVER:  messageID = "ESA00004";	
					break;	

					case ServiceAgentUtils.ESA_RSF_SERVICE_NOSERVER:  messageID = "ESA00005";	
					break;	

					case ServiceAgentUtils.ESA_RSF_NOSERVICE_NOSERVER:  messageID = "ESA00006";	
					break;	

					default: messageID = "ESA00007";	
					break;	

				}

				showMessageBox(true,
						new LocalizableText
						("com.ibm.hwmca.p.sa.res.ServiceAgent",
						"ESA.title"),
						new MessageText
						("com.ibm.hwmca.p.sa.res.ServiceAgent",
								messageID),
								MsgType.INFORMATION_MESSAGE,
								new LocalizableText[] {
										new LocalizableText
										("com.ibm.hwmca.p.sa.res.ServiceAgent",
										"Ok.button")
								});
				// The task ends right after the message, so no panels open for any RSF setting
				// other than ESA_RSF_SERVICE_SERVER.
				taskletResponse.terminate ();    									


			}
		}
		else
		{
			currentPanel.service(taskletRequest, taskletResponse);
		}
	}

	//
	// Remove any existing Service Agent operations scheduled as "Scheduled"

	private void removeScheduledOps() {

		HMCScheduler hmcScheduler = null;
		ScheduledOperation schedop = null;
		OperationTarget target = null;
		Schedulable schedulable = null;

		Trace.trace(TRACE_MASKT, "--> removeScheduledOps()");

		try {
			// Asks the scheduler for every operation registered for the HMC target and a new
			// ESAXmitServiceInfoSchedulable, then checks each one's parameters.
			hmcScheduler = HMCScheduler.getHMCScheduler();
			schedulable = new ESAXmitServiceInfoSchedulable();
			target = HMC.getHMC();

			List listOfScheduledOps=
				hmcScheduler.getScheduledOperations(target, schedulable);

			int size=listOfScheduledOps.size();

			Trace.trace(TRACE_MASKF,
					"number of scheduled ops to review: "+size);


			for(int ix=0;ix<size;ix++) {
				// Null entries and null parameters are skipped. A parameter that is not a String
				// throws ClassCastException, which ends the scan through the outer catch.
				if (listOfScheduledOps.get(ix) != null) {
					schedop = (ScheduledOperation)listOfScheduledOps.get(ix);
					String xmitParms = (String) schedop.getOperationParameters();

					if (xmitParms != null) {

						if (xmitParms.equals("Scheduled")) {   	
							Trace.trace(TRACE_MASKF,
									"Found scheduled event to remove: "+xmitParms);	
							try {
								hmcScheduler.removeScheduledOperation(schedop);
							}
							catch (SchedulerException se) {
								// A failed removal is traced, and the loop goes on to the next
								// entry.
								Trace.trace(TRACE_MASKF,
										"caught OperationRemoveException "+se);
							}
						}
					}
				}
			}
		}catch (Throwable e)
		{
			// Any other failure, including one while fetching the list, ends the scan; the caller
			// gets no signal that old operations may remain.
			Trace.trace(TRACE_MASKF, "caught exception "+e);
		}

		Trace.trace(TRACE_MASKT, "<-- removeScheduledOps()");
		return;

	}	

	private static void setControls(
			XMITServiceInfoSchedPanelBean siPB)
	{
	}

	public void logException(Throwable throwable)
	{
		// TODO - what to do with the exception
	}

}
