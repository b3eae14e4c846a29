package com.ibm.hwmca.base.activate;

import com.ibm.hwmca.base.actprof.ActivationProfileUtil;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.ReportListener;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

/**
 * Panel tasklet for activate and deactivate. Activate first shows a confirmation panel. Deactivate
 * starts at once. Both then run one thread per activation group and block until the progress
 * dialog is dismissed.
 */
public class ActivationTasklet
	extends HwmcaPanelTasklet
	implements ActivateErrorIDs, ProgressEndedListener
{
	private static final String TRACE_MASKT = "XACTAPTT"; 	//trace throughput
	private static final String TRACE_MASKF = "XACTAPTF"; 	//trace flow
	private static final String TRACE_MASKD = "XACTAPTD"; 	//trace data

	// AUIML resource holding the confirmation panels.  The name should
	// be fully qualified.
	private static final String AUIML_FILE_NAME =
		"com.ibm.hwmca.base.activate.res.ConfirmActivateRes";

	// Panel names in the confirmation panel
	private static final String PANEL_NAME_NORMAL = "ConfirmActivatePanel";
	private static final String PANEL_NAME_HIGHLIGHT = "ConfirmActivatePanelRed";

	// Panel bean names in the confirmation panel
	private static final String PANEL_BEAN_NAME = "ConfirmActivatePanel";

	// Has the progress panel been dismissed?
	private boolean progressDismissed = false;
	/**
	 * Report listener shared by every group thread and the failure paths. It is set in ActDeact
	 * before any thread starts.
	 */
	ReportListener listener;

	/**
	 * The progress start event, the report listener and every ProgressEndEvent must all use this
	 * same id.
	 */
	private final static String id = "1";

	/**
	 * Read both by ActDeact and by MyThread threads to choose activate or deactivate. Nothing
	 * shown ever sets it back to false.
	 */
	boolean isActivate = false;

	/**
	 * Constructor:
	 * 
	 **/
	public ActivationTasklet()
	{
		Trace.trace(TRACE_MASKT, "<>ActivationTasklet() constructor");

		// this tasklet is terminated explicitly
		setExplicitTerminate(true);
	}


	/**
	 * Log an exception.
	 *
	 *  @param throwable the exception to log
	 **/
	public void logException(Throwable throwable)
	{
		Trace.trace(TRACE_MASKT, "-> logException()");
		Trace.trace(TRACE_MASKT, "Exception is " + throwable);
		FrameworkLog fl =
			new FrameworkLog(
				LOGINFO,
				(short) 18192,
				throwable);
		fl.log();
		Trace.trace(TRACE_MASKT, "<- logException()");
	}


	/**
	 * Override the super's service method.
	 * 
	 * @param taskletRequest PanelTaskletRequest - input request to service
	 * @param taskletResponse PanelTaskletResponse - response from the service
	 * 
	 * The required input data in the service method is:
	 * 
	 *  ATD  =Data portion of request
	 * 
	 * service method output:
	 * 
	 * Panels (via PanelTaskletResponse)
	 * 
	 */
	public void service(
		PanelTaskletRequest taskletRequest,
		PanelTaskletResponse taskletResponse)
	{

		Trace.trace(TRACE_MASKF, "-> service()");

		try
		{

			Trace.trace(TRACE_MASKF, "See what request came in = " + taskletRequest);

			ManagedObjectManager mom =
				ManagedObjectManager.getManagedObjectManager();
			ActivationCT ourTask =
				(ActivationCT) mom.get(presentationTaskParms.getTaskId());

			// Any task name other than this exact one is handled as a deactivate.
			if (ourTask.getName().equals("base.task.activate"))
			{
				isActivate = true;
			}

			// If this is the first request ...
			if (taskletRequest.isInitialRequest())
			{
				Trace.trace(TRACE_MASKF, "Initial request = " + ourTask.getName());

				ActivationCTData ctData = new ActivationCTData ();
				ArrayList activationGroupTargetLists = ctData.getTargetData(presentationTaskParms);
				// When there is no target data, nothing is shown and the response falls through to
				// noAction below.
				if(activationGroupTargetLists != null)
				{
					if (isActivate)
					{
						Trace.trace(TRACE_MASKF,"  -- Activate request");

						// numObjects counts the kept entries and sizes attd below. It rises once
						// per entry, not once per matching id.
						int numObjects = 0;
						ObjectId[] oids = presentationTaskParms.getTargetIds();
						// keep only the entries whose object is one of the selected targets.
	
						for(int j=0; j<activationGroupTargetLists.size(); j++)
						{
							ActivationDataForApp[] ads = ActivationCTData.getTargetListForN(activationGroupTargetLists, j);
							if(ads != null)
							{
								for (int ads_index=0; ads_index<ads.length; ads_index++)
								{
									// search through oid list
									boolean foundMatch = false;
									for (int oids_index=0; oids_index<oids.length && !foundMatch; oids_index++)
									{
										if (oids[oids_index].equals(ads[ads_index].getManagedObject().getObjectId()))
										{
											numObjects++;
											foundMatch = true;
										}
									}
	
									if (foundMatch==false)
									{
										// we are going to remove an entry, so cut the total array by one
										if(ads.length != 1)
										{
											Trace.trace(TRACE_MASKD,"Activate Request Point 0500");
											ActivationDataForApp[] newADArray = new ActivationDataForApp[ads.length-1];
											ArrayList groupList = new ArrayList(ads.length-1);
											int m = 0;
											for(int l=0; l<ads.length; l++)
											{
												if(l != ads_index)
												{
													newADArray[m] = ads[l];
													groupList.add(ads[l]);
													m++;
												}
											}
											// The trimmed group is stored back so the second pass
											// and ActDeact see it. Example: with 3 entries and the
											// middle one unselected, 2 remain and ads_index steps
											// back to 1 so the old third entry is checked.
											activationGroupTargetLists.set(j, groupList); // update array
											ads = newADArray;
											ads_index--; // back up 1 so we don't skip any
										}
										else
										{
											Trace.trace(TRACE_MASKD,"only one item in list, remove list");
											// When the group's only entry is unselected, the whole
											// group goes, so no empty group survives. j steps back
											// because remove() shifts later lists down by one.
											activationGroupTargetLists.remove(j); // remove list
											j--; // back up 1 so we don't skip the next list
										}
									}
								} // end for ads_index
							} // end if(ads != null)
						}  // end for j

						// The second pass must fill exactly numObjects slots. Every entry left
						// after the first pass matched at least one selected id.
						ActivationTaskletTargetData attd[] = new ActivationTaskletTargetData[numObjects];
						boolean hightlightConfirmationPanel = false;

						int objectIndex = 0;
						for(int j=0; j<activationGroupTargetLists.size(); j++)
						{
							ActivationDataForApp[] ads = ActivationCTData.getTargetListForN(activationGroupTargetLists, j);
							for (int ads_index=0; ads_index<ads.length; ads_index++)
							{
								 // search through oid list
								for (int oids_index=0; oids_index<oids.length; oids_index++)
								{
									if (oids[oids_index].equals(ads[ads_index].getManagedObject().getObjectId()))
									{
										ManagedObject mo = ads[ads_index].getManagedObject();
											UIInfo uiinfo = mo.getUIInfo();

                                            String name = uiinfo.getName();
                                            // Multi-line names are flattened for the panel, e.g.
                                            // "A\nB" becomes "A:B".
                                            name = name.replace('\n',':');
                                            
                                            Trace.trace(TRACE_MASKD,"  uiinfo.getName() = "+uiinfo.getName());
                                            Trace.trace(TRACE_MASKD,"  changed name = "+name);
                                            Trace.trace(TRACE_MASKD,"  changed name.replace() = "+name.replace('\n',':'));

											attd[objectIndex] =
												new ActivationTaskletTargetData(
													mo.getObjectId(),
													name,
													ads[ads_index].getLastUsedProfileName(),
													ads[ads_index].getNextProfileName(),ads[ads_index].getHighlightConfirmation());
										// A single highlighted target switches the whole
										// confirmation to the highlight panel.
										if (ads[ads_index].getHighlightConfirmation())
										{
											hightlightConfirmationPanel = true;
										}
										objectIndex++;
									}

								}
							}
						}

						// Create a data object as output ...
						// Its command is set to the initial value of NOP.
						ActivationTaskletData atd = new ActivationTaskletData(attd, 0);

						ConfirmActivateBean caBean = new ConfirmActivateBean(atd);


						caBean.setBeanName(PANEL_BEAN_NAME);
						if (hightlightConfirmationPanel)
						{
							Trace.trace(TRACE_MASKF,"Highlight confirmation panel");
							taskletResponse.replace(AUIML_FILE_NAME, PANEL_NAME_HIGHLIGHT, caBean);
						}
						else
						{
							Trace.trace(TRACE_MASKF,"Normal confirmation panel");
							taskletResponse.replace(AUIML_FILE_NAME, PANEL_NAME_NORMAL , caBean);
						}
					}
					else
					{
						Trace.trace(TRACE_MASKF,"  -- Deactivate request");

						// Deactivate skips the confirmation panel and works on the unfiltered
						// target lists.
						ActDeact(activationGroupTargetLists, taskletResponse, ourTask);
					}
				}
			}

			// Process the response only while the panel is still open.
			else if (!taskletRequest.isDisposed() && !taskletRequest.isCanceled())
			{
				Trace.trace(TRACE_MASKF, "Do regular service() processing");

				// Get the user response from the input data
				ActivationTaskletData atd =
					(ActivationTaskletData) taskletRequest.getData(ActivationTaskletData.KEYA);
				// Missing panel data is handled the same as a closed panel.
				if (atd == null )
				{
					Trace.trace(TRACE_MASKF, "ATD=NULL, Assume panel was cancelled or disposed");
					taskletResponse.terminate();
				}
				else
				{
					atd.getActivationTaskletTargetData();

					if (atd == null )
					{
						Trace.trace(TRACE_MASKF, "Assume panel was cancelled or disposed");
						taskletResponse.terminate();
					}
					else
					{
						// Depending on the command found in our response ...
						int command = atd.getCommand();
						Trace.trace(TRACE_MASKF, "Command = " + command);

						switch (command)
						{
							case ActivationTaskletData.XACT_ACTIVATE:
							{
								Trace.trace(TRACE_MASKF, "Command = ACTIVATE");

								// we enter this second part when the confirmation panel
								// we entered in the first part is dismissed, by really
								// doing the activate/deactivate, or cancelling it.

								ActivationCTData ctData = new ActivationCTData ();
								// The target lists are rebuilt from the task parms here, not taken
								// from atd.
								ArrayList activationGroupTargetLists = ctData.getTargetData(presentationTaskParms);
								keepSelectedTargets(activationGroupTargetLists, presentationTaskParms.getTargetIds());
								ActDeact(activationGroupTargetLists, taskletResponse, ourTask);

								break;
							}

							case ActivationTaskletData.XACT_YES:
							{
								Trace.trace(TRACE_MASKF, "Command = YES");

								// YES does no work here. It posts an ACTIVATE request to this
								// tasklet, which later runs ActDeact in the XACT_ACTIVATE case.
								PanelTaskletRequest request = new PanelTaskletRequest();

								// Put the ACTIVATE command into the object
								// and then send a request to ourself
								atd.setCommand(ActivationTaskletData.XACT_ACTIVATE);

								request.setData(ActivationTaskletData.KEYA, atd);

								postRequest(null, request);
								taskletResponse.dispose(); // after we post a request, dispose of the panel
								break;
							}

							case ActivationTaskletData.XACT_NO:
							{
								Trace.trace(TRACE_MASKF, "Command = NO");
								taskletResponse.dispose();  // we don't want to replace it, so dispose of it.
								break;
							}
							case ActivationTaskletData.XACT_DETAILS:
							{
								Trace.trace(TRACE_MASKF, "Command = DETAILS");

								ActivationTaskletTargetData oneattd = atd.getShowDetailsFor();

								ManagedObject mo = (ManagedObject) mom.get(oneattd.getTarget());
										// A blank or all-space next profile name falls back to
										// "DEFAULT".
										String profileName = oneattd.getNextProfileName().trim();
										if (profileName.length() == 0)
										{
											profileName = "DEFAULT";
										}

								ActivationProfileUtil apu = new ActivationProfileUtil();

								Trace.trace(TRACE_MASKF,"selected object's name is "+oneattd.getName());
								Trace.trace(TRACE_MASKF,"selected object's ID "+oneattd.getTarget());
								Trace.trace(TRACE_MASKF,"selected object's mo = "+mo);
								Trace.trace(TRACE_MASKF,"selected object's profile name = "+profileName);

								apu.editProfile(mo, profileName, this, taskletResponse,true);

								break;
							}
							default:
								Trace.trace(TRACE_MASKF, "Command = NOP");
							break;
						}
					}
				}
			}
			else
			{
				Trace.trace(TRACE_MASKF, "panel was cancelled or disposed");
				taskletResponse.terminate();
			}

		}

		catch (Exception e)
		{
			Trace.trace(TRACE_MASKF, "Exception during service is " + e );
			//log error
			FrameworkLog fl =
				new FrameworkLog(
					LOGINFO,
					(short) 18196,
					e);
			fl.log();
		}
		// Any path that set no response, including a caught exception, ends with noAction.
		if (!taskletResponse.isResponseSet())
		{
			taskletResponse.noAction();
		}
		Trace.trace(TRACE_MASKF, "<- service()");
	}


	/**
	 * 
	 * ActDeact - do the activate or deactivate.
	 * 
	 * @param activationGroupTargetLists - list of all targets divided into groups
	 * @param taskletResponse - response that we're going to dynamically add on
	 * @param ourTask - the activation task
	 * 
	 * */
	private void ActDeact(ArrayList activationGroupTargetLists, PanelTaskletResponse taskletResponse, ActivationCT ourTask)
	{
		Trace.trace(TRACE_MASKF, "-> ActDeact()");

		try
		{
			// Record that the task has been performed.
			if (isActivate)
			{
				// The task is recorded as performed only for activate.
				ourTask.updateTasksPerformedAlways(presentationTaskParms);
			}

			// Get the Task name for the progress monitor
			LocalizableText taskNameLT = ourTask.getUIInfo().getUnlocalizedName();
			//  the taskname is the name of the action ("Activate" or "Deactivate")

			long duration = 5400L;
			// Activation is given a longer expected duration than deactivation. The same value is
			// used per target and overall.
			if (!isActivate)
			{
				duration = 900L;
			}
			// Message in the progress monitor
			LocalizableText initialText = null;
			if (!isActivate)
			{
				initialText =
					new LocalizableText(
						"com/ibm/hwmca/base/res/text",
						"deactivate.progress.text");
			}
			else
			{
				initialText =
					new LocalizableText(
						"com/ibm/hwmca/base/res/text",
						"activate.progress.text");
			}

			// We have an app list, with each app list element having a target list of ActivationData,
			// from which we extract the ManagedObject. These will be converted into
			// ProgressData objects which can be used for the progress monitor.
			// First we need to know how many entries there are.
			int numTargets = 0;
			// One progress entry per target across all groups. Example: groups of 2 and 3 give 5
			// entries. progData and allMOs share the same index order.
			for(int i=0; i<activationGroupTargetLists.size(); i++)
			{
				ActivationDataForApp[] ads = ActivationCTData.getTargetListForN(activationGroupTargetLists, i);
				numTargets += ads.length;
			}
			Trace.trace(TRACE_MASKF,"Number of Valid targets = "+numTargets);

			// Construct the progress data
			ProgressData[] progData = new ProgressData[numTargets];
			ManagedObject[] allMOs = new ManagedObject[numTargets];
			int pdIndex = 0;

			for(int i=0; i<activationGroupTargetLists.size(); i++)
			{
				ActivationDataForApp[] ads = ActivationCTData.getTargetListForN(activationGroupTargetLists, i);
				for (int j = 0; j < ads.length; j++)
				{
					// keep the ManagedObject list so we can file completion reports later
					allMOs[pdIndex] = ads[j].getManagedObject();

					progData[pdIndex] =
					new ProgressData(
						allMOs[pdIndex].getUIInfo().getUnlocalizedName(),
						ads[j].getManagedObject().getObjectId(),
						duration);
						pdIndex++;
						Trace.trace(TRACE_MASKF,"Name of target is "+ads[j].getManagedObject().getName());
				}
			}

			Trace.trace(TRACE_MASKF,"Just before the ProgressStartEvent");
			Trace.trace(TRACE_MASKF,"task name = "+taskNameLT);
			Trace.trace(TRACE_MASKF,"ProgressData = "+progData);
			Trace.trace(TRACE_MASKF,"duration = "+duration);
			Trace.trace(TRACE_MASKF,"initial Text = "+initialText);
			Trace.trace(TRACE_MASKF,"id = "+id);

			// The report listener tracks the originally selected ids, not the per-group lists.
			ObjectId allMOIs[] = presentationTaskParms.getTargetIds();

			// Create the progress start event, and specify the report listener to use.
			ProgressStartEvent start =
				new ProgressStartEvent(
					taskNameLT,
					progData,
					duration,
					initialText,
					id,  // "1"
					(ProgressCancelListener)null,  // no cancel allowed
					this); // this = progressEnded listener


			// The progress dialog is started before the listener and the threads exist, so their
			// reports have a dialog to go to.
			startProgress(start);

			try
			{
				// Construct the report listener for the progress task
				PanelTaskletProgressListener progListener = new PanelTaskletProgressListener(this);
				listener =
					new ProgressReportListenerImpl(
						id,  // "1"
						allMOIs,
						progListener);

				Trace.trace(TRACE_MASKF,"Just before the synchronized call and wait");
				// The monitor is held while threads start. wait() releases it, so progressEnded
				// can set the flag. The loop re-checks the flag after spurious wakeups and ignored
				// interrupts.
				synchronized (this)
				{
					try
					{
						Trace.trace(TRACE_MASKF,"About to wait for completion");
						for(int i=0; i<activationGroupTargetLists.size(); i++)
						{
							ActivationDataForApp[] ads = ActivationCTData.getTargetListForN(activationGroupTargetLists,  i);

							// One thread per non-empty group. The first entry's Activation
							// implementation serves the whole group.
							if(ads.length > 0)
							{
								Activation act = ads[0].getActivationImplClass();
								MyThread mt =
									new MyThread(
										act,
										ads,
										listener);
								String name = "ActivationClassThread="+act.getClass().getName();
								new Thread(mt,name).start();
							}
						}

						// Now wait until the progress dialog has been dismissed.
						while (!progressDismissed)
						{
							try
							{
								wait();
							}
							catch (InterruptedException iexc)
							{
								// Just ignore it.
							}
						}

						// Terminate when the progress dialog is finished
						taskletResponse.terminate();
					}
					catch (Exception e)
					{
						//log error
						FrameworkLog fl = new FrameworkLog(LOGINFO, (short) 18195, e);
						fl.log();

						// On failure every target gets a FAIL report so the progress dialog can
						// complete, then the dialog is ended.
						CompletionReport report;
						if (allMOs != null)
						{
							for (int jj = 0; jj < allMOs.length; jj++)
							{
								report =
									new CompletionReport(
										allMOs[jj].getObjectId(),
										CompletionReportCode.FAIL);
								listener.completeReport(report);
							}
						}

						// End the progress dialog
						endProgress(new ProgressEndEvent(id));
					}
				}
			}
			catch (Exception exc)
			{
				//log error
				FrameworkLog fl = new FrameworkLog(LOGINFO, (short) 18194, exc);
				fl.log();

				CompletionReport report;
				if (allMOs != null)
				{
					for (int jj = 0; jj < allMOs.length; jj++)
					{
						report =
							new CompletionReport(
								allMOs[jj].getObjectId(),
								CompletionReportCode.FAIL);
						listener.completeReport(report);
					}
				}

				endProgress(new ProgressEndEvent(id));
				Trace.trace(TRACE_MASKF,"ActivationTasklet is ending due to error completion");

				taskletResponse.terminate();

			}

		}
        catch (Exception exc)
		{
			//log error
			FrameworkLog fl = new FrameworkLog(LOGINFO, (short) 18193, exc);
			fl.log();

			// endProgress can fail too, e.g. when the progress start itself threw. That second
			// error is only traced, so terminate() still runs.
			try
			{
				// End the progress dialog
				endProgress(new ProgressEndEvent(id));
				Trace.trace(TRACE_MASKF,"ActivationTasklet is ending due to error completion");
			}
			catch(Exception doubleException)
			{
				Trace.trace(TRACE_MASKF,"We are already handling an exception; ignore the second one: "+doubleException);
			}

			// Terminate the tasklet
			taskletResponse.terminate();
		}
		Trace.trace(TRACE_MASKF, "<- ActDeact()");
	}

	/**
	 * Keep only the entries whose object is one of the selected targets; drop emptied groups.
	 */
	private static void keepSelectedTargets(ArrayList lists, ObjectId[] oids)
	{
		if (lists == null)
		{
			return;
		}
		for (int j = 0; j < lists.size(); j++)
		{
			ActivationDataForApp[] ads = ActivationCTData.getTargetListForN(lists, j);
			if (ads == null)
			{
				continue;
			}
			ArrayList groupList = new ArrayList(ads.length);
			for (int a = 0; a < ads.length; a++)
			{
				for (int o = 0; o < oids.length; o++)
				{
					if (oids[o].equals(ads[a].getManagedObject().getObjectId()))
					{
						groupList.add(ads[a]);
						break;
					}
				}
			}
			if (groupList.isEmpty())
			{
				lists.remove(j);
				j--;
			}
			else if (groupList.size() != ads.length)
			{
				lists.set(j, groupList);
			}
		}
	}

	/**
    * This method is called when the progress monitor is dismissed.
    *
    * @param id id that matches the Start Event (in this case, "1")
    */
	public void progressEnded(String id)
	{
		Trace.trace(TRACE_MASKT, "-> progressEnded()");

		// Same monitor as ActDeact. The only wait() on it is there, so notify() is enough.
		synchronized (this)
		{
			progressDismissed = true;
			notify();
		}

		Trace.trace(TRACE_MASKT, "<- progressEnded()");
	}

	/**
	 * Runs one group's activate or deactivate. It reads the outer isActivate when run() executes.
	 */
	class MyThread implements Runnable, ActivateErrorIDs
	{
		private Activation _act;
		private ActivationData _ads[];
		private ReportListener _listener;

		public MyThread(Activation act, ActivationData ads[], ReportListener listener)
		{
			Trace.trace(TRACE_MASKT, "-> MyThread constructor");
			_act = act;
			_ads = ads;
			_listener = listener;
			Trace.trace(TRACE_MASKT, "<- MyThread constructor");
		}

		public void run()
		{
			Trace.trace(TRACE_MASKT, "-> MyThread.run()");

			try
			{
				Trace.trace(TRACE_MASKF,"_act = "+_act);
				Trace.trace(TRACE_MASKF,"_ads = "+_ads);
				Trace.trace(TRACE_MASKF,"_listener = "+_listener);

				if(isActivate)
				{
					Trace.trace(TRACE_MASKT, " about to call _act.activate()");
					_act.activate(_ads,_listener);
				}
				else
				{
					Trace.trace(TRACE_MASKT, " about to call _act.deactivate()");
					_act.deactivate(_ads,_listener);
				}
			}
			catch (Exception exc)
			{
				HException hexc = new HException(exc);

				FrameworkLog fl =
					new FrameworkLog(
						LOGINFO,
						(short) 18424,
						hexc);
				fl.log();

				// file failure completion reports for all targets of this group
				CompletionReport report;
				// Any exception marks every target of this group as FAIL. Other groups are
				// unaffected.
				if (_ads != null)
				{
					for (int jj = 0; jj < _ads.length; jj++)
					{
						report =
							new CompletionReport(
								_ads[jj].getManagedObject().getObjectId(),
								CompletionReportCode.FAIL);
						listener.completeReport(report);
					}
				}
			}

			Trace.trace(TRACE_MASKT, "<- MyThread.run()");
		}
	}
}
