package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaServicesBusyInterface;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.StepReport;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateManager;
import com.ibm.hwmca.xfw.updates.UpdateRange;
import com.ibm.hwmca.xfw.updates.Updater;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;
import com.ibm.hwmca.xfw.updates.UpdaterListener;
import com.ibm.hwmca.xfw.updates.UpdatesOwner;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This Tasklet retrieves internal code changes from IBM support or from media,
 * or writes them to media.
 */
public class RetrieveInternalCodeTasklet
	extends HwmcaPanelTasklet
	implements RetrieveInternalCodeConstants, UpdatesErrorIds,
	           CommonMsgInterface, UpdaterListener, ProgressEndedListener,
	           MediaServicesBusyInterface
{
	
	
	/* Static Data ... */

	private static final String TRACE_MASKT = "XMCLRITT";
	private static final String TRACE_MASKF = "XMCLRITF";
	private static final String TRACE_MASKD = "XMCLRITD";


	/* _____________________________________________________________________
	    Instance Data ...
	   ______________________________________________________________________ */

	interface PanelHandler
	{
		public void service(PanelTaskletRequest request,
		                    PanelTaskletResponse response)
			throws TaskletException;
	}

	
	/** The associated UpdateManager. */
	private UpdateManager  theUpdateManager;

	/**
	 * The current panel handler which will process requests until the
	 * Tasklet is paused, replaced, disposed, redirected to another
	 * panel handler, or terminated.
	 */
	private PanelHandler   currentPanel;

	/** The managed objects for which the operation is to occur. */
	private ManagedObject targetObjects[];
	
	/** The names of the target objects. */
	private List           targetObjectNames;
	
	/** Whether or not a message should be posted when the current panel
	 * is disposed. */
	private boolean        postRequestOnDispose = false;
	
	/* The type of retrieve operation to be performed. */
	private int            savedImportExportOperationType;
	
	
	/** The Media Services Utility. */
	private MediaServicesUtil savedMediaServUtil = null;


	/* Where the work is performed... */
	private boolean                       progressDismissed;
	/**
	 * The start, update and end events and reportListener all use this id, so they address the
	 * same progress panel.
	 */
	private static final  String          PROGRESS_PANEL_ID =
	                                           "RetrieveInternalProgID";
	private ProgressReportListenerImpl reportListener        = null;
	private PanelTaskletProgressListener savedProgListener   = null;


	/* For this class' logging purposes... */
	private static final FrameworkClassLogInfo classLogInfo =
	                   new FrameworkClassLogInfo(      (byte) 2,
	                                             "RetrieveInternalCodeTasklet");

	
	/** Whether the UI is desired to be busy during MediaService calls. */
	private boolean            isBusyDesiredForMediaOperations  = true;

	/** The message with which the UI is desired to be busy. */
	LocalizableText busyMessage                                     = null;
	
	/* .................................................................... */

	/**
	 * Constructs the RetrieveInternalCodeTasklet.
	 */
	public RetrieveInternalCodeTasklet()
	{
		Trace.trace(TRACE_MASKT, "-> RetrieveInternalCodeTasklet constructor");

		setExplicitTerminate(true);

		Trace.trace(TRACE_MASKT, "<- RetrieveInternalCodeTasklet constructor");

		return;
	}


	/* _____________________________________________________________________
	    service method and others...
	   ______________________________________________________________________ */

	/**
	 * Processes incoming requests, dispatching to the current panel handler
	 * to do the heavy lifting.
	 *
	 * @param request the tasklet request.
	 * @param response the response used to communicate with the framework.
	 *
	 * @throws TaskletException if a problem in this tasklet or a tasklet
	 *         called by this tasklet occurs.
	 */
	public void service(PanelTaskletRequest request,
	                    PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> RetrieveInternalCodeTasklet.service()");

		try
		{
			// targetObjectNames is filled in the same order as targetObjects.
			// performImportExport() relies on that when it labels progress row i with name i.
			if (request.isInitialRequest())
			{
				// Extract the target objects from the presentation parameters.
				ObjectId[] targetIds = presentationTaskParms.getTargetIds();

				// The returned array must really be a ManagedObject[]. Otherwise the cast throws
				// and the catch below ends the task.
				this.targetObjects = (ManagedObject[])getObjectsForIds(targetIds);

				// Gather up the names of the managed objects.
				int numObjects = targetObjects.length;
				this.targetObjectNames = new ArrayList(numObjects);

				for (int i = 0; i < numObjects; i++)
				{
					ManagedObject targetObject = targetObjects[i];
					targetObjectNames.add(targetObject.getUIInfo().getName());

					Trace.trace(TRACE_MASKF, " [RetrieveInternalCodeTasklet.service()]"
							  + "  Targeted managed object #" + i + ":" +
							  targetObjectNames.get(i));
				}

				// Save a reference to the Update Manager.
				theUpdateManager = UpdateManager.getUpdateManager();

				// Show the Retrieve Internal Code Changes panel!
				this.currentPanel = RetrieveInternalCodeChgsPanelHandler;

				response.replace("com.ibm.hwmca.base.updates.res.RetrieveInternalCodeRes",
				                 "RetrieveInternalCodeChgsPanel",
				                 new RetrieveInternalCodeChgsBean());
			}
			else  // Not initial request; dispatch to current panel handler...
			{
				String restart = (String)request.getData("restart");

				// Checked before dispatching, because the request posted by the worker thread must
				// reshow the main panel whatever currentPanel is at that moment.
				if (null != restart)
				{
					Trace.trace(TRACE_MASKF, " [RetrieveInternalCodeTasklet.service()]"
								  + "  Restarting main panel.");

					// Show the Retrieve Internal Code Changes panel!
					this.currentPanel = RetrieveInternalCodeChgsPanelHandler;

					response.replace("com.ibm.hwmca.base.updates.res.RetrieveInternalCodeRes",
					                 "RetrieveInternalCodeChgsPanel",
					                 new RetrieveInternalCodeChgsBean());
				}
				else
				{
					this.currentPanel.service(request, response);
				}
			}
		}
		catch (Exception e)
		{
			// Exception occurred during request processing.
			Trace.trace(TRACE_MASKT, " [RetrieveInternalCodeTasklet.service()]"
			          + " caught exception: " + e);
			e.printStackTrace();
			(new FrameworkLog(classLogInfo, (short) -3837, e)).log();

			Trace.trace(TRACE_MASKT, " [RetrieveInternalCodeTasklet.service()]"
			          + " Terminate task due to unrecoverable error.");

			// Any exception from the initial setup or a panel handler ends the whole task after it
			// is logged. No handler recovers on its own.
			response.terminate();
		}
		// #end try/catch

		Trace.trace(TRACE_MASKT,
		           "<- RetrieveInternalCodeTasklet.service()");

		return;
	}  // #end of service(request, response)


	/**
	 * This method requests confirmation from the user prior to
	 * executing the retrieve method.
	 *
	 * @param response the tasklet response which carries out user
	 *        interface changes.
	 * @param specificList null, else a list of update ranges for which
	 * the retrieval operations will be performed.
	 */
	private void confirmImportExport(PanelTaskletResponse response,
	                                 List                 specificList)
	{
		Trace.trace(TRACE_MASKT, "-> RetrieveInternalCodeTasklet.confirmImportExport");

		boolean isExportCase  = false;

		String  confirmationMsgKey = null;

		// Operation types are set by the main panel handler: 1 and 2 import from media, 3 imports
		// from support, 4 and 5 export to media. Any other value is treated like 3.
		switch (savedImportExportOperationType)
		{
			case IMPORT_FROM_DISKETTE: // import from diskette
			case IMPORT_FROM_DVD: // import from DVD
			{
				confirmationMsgKey  = "MCL0045";
				break;
			}
			case EXPORT_TO_DISKETTE: // export to diskette
			case EXPORT_TO_DVD: // export to DVD
			{
				isExportCase  = true;
				confirmationMsgKey  = "MCL0047";
				break;
			}
			case IMPORT_FROM_IBM_SUPPORT: // import from support
			default:
			{
				confirmationMsgKey  = "MCL0046";
			}
		}
		
		LocalizableText retrieveButtonText = new LocalizableText(BaseTextBundle.getBundleName(),
																 "updates.importexport.button");
		LocalizableText objectListButtonText = new LocalizableText(BaseTextBundle.getBundleName(),
																   "updates.objectlist.button");
		
		LocalizableText[] buttons;

		// Exports have no object list button, so only imports can reopen this box through the
		// list.
		if (isExportCase)
		{
			buttons = new LocalizableText[] { retrieveButtonText,
											  CANCEL_BUTTON,
											  HELP_BUTTON };
		}
		else
		{
			buttons = new LocalizableText[] { retrieveButtonText,
											  objectListButtonText,
											  CANCEL_BUTTON,
											  HELP_BUTTON };
		}
		
		LocalizableText buttonPressed = showMessage("MCL8001",
													confirmationMsgKey,
													null,
													buttons);

		if (null != buttonPressed)
		{
			Trace.trace(TRACE_MASKD,
					   " [confirmImportExport] Button pressed on message box was '" +
					   buttonPressed + "'");

			// Buttons are matched by their displayed text, so two buttons here must never show the
			// same text.
			if (buttonPressed.toString().equals(retrieveButtonText.toString()))
			{
				startOperationThread(response, specificList);
			}
			else if (buttonPressed.toString().equals(objectListButtonText.toString()))
			{
				// Set to true so that closing the object list posts a "server" request, and the
				// main panel handler then shows this confirmation again. This button is only
				// offered for imports, where specificList is null, so re-entering with null loses
				// nothing.
				this.postRequestOnDispose  = true;
				
				// Open and display the object list panel...
				RequestSelectionInstallBean bean = new RequestSelectionInstallBean();
				bean.setPanelData(this.targetObjectNames);
				
				this.currentPanel = this.RequestSelectionInstallPanelHandler;
				
				// The panel is modal, thus must be opened via response.
				response.openModalChild("com.ibm.hwmca.base.updates.res.RetrieveInternalCodeRes",
				                        "RequestSelectionInstallPanel", bean);
			}
			else
			{
				response.noAction();
			}
		}
		else
		{
			// No button was reported; nothing to do.
			response.noAction();
		}
		
		Trace.trace(TRACE_MASKT, "<- RetrieveInternalCodeTasklet.confirmImportExport");

		return;
	}

	/**
	 * Confirmation was received from the user.
	 * Start a worker thread to handle all the operations.
	 *
	 * @param response the tasklet response which carries out user
	 *        interface changes.
	 * @param specList null, or the list of update ranges to operate on.
	 */
	private void startOperationThread(PanelTaskletResponse response,
	                                  List                 specList)
	{
		Trace.trace(TRACE_MASKT,
				   "-> RetrieveInternalCodeTasklet.startOperationThread()");

		// A final copy is needed because the anonymous Runnable below can only capture final
		// locals.
		final List specificList = specList;

		Runnable progRun  = new Runnable()
		{
			public void run()
			{
				Trace.trace(TRACE_MASKT,
						   "-> RetrieveInternalCodeTasklet.startOperationThread.run()");

				performImportExport(specificList);

				Trace.trace(TRACE_MASKT,
						   "<- RetrieveInternalCodeTasklet.startOperationThread().run()");
			}
		};

		// performImportExport() blocks until the progress panel is dismissed, so it runs on its
		// own thread. The main panel is disposed at once and comes back only when that thread
		// posts the "restart" request.
		new Thread(progRun, "RetrieveInternalCodeTasklet").start();

		response.dispose();

		Trace.trace(TRACE_MASKT,
				   "<- RetrieveInternalCodeTasklet.startOperationThread()");

		return;
	}


	/**
	 * Perform the selected import or export operation.
	 *
	 * @param specificList null, or the list of MCLs which are to be exported
	 *        to media.
	 */
	private void performImportExport(List specificList)
	{
		Trace.trace(TRACE_MASKT, "-> RetrieveInternalCodeTasklet.performImportExport()");

		int     mediaType           = 0;
		boolean mountReadWrite      = false;
		boolean isSupportImport     = false;

		// Media type 1 goes with diskette and 6 with DVD, the same pairing the main panel handler
		// uses. Exports mount read-write. A support import leaves mountPoint null and never
		// touches media.
		switch (savedImportExportOperationType)
		{
			case IMPORT_FROM_DISKETTE: // import from diskette
			{
				mediaType = MediaServicesUtil.MEDIA_DISKETTE;
				break;
			}

			case IMPORT_FROM_DVD: // import from DVD
			{
				mediaType = MediaServicesUtil.MEDIA_WRITABLE_MASS;
				break;
			}

			case EXPORT_TO_DISKETTE: // export to diskette
			{
				mediaType = MediaServicesUtil.MEDIA_DISKETTE;
				mountReadWrite = true;
				break;
			}

			case EXPORT_TO_DVD: // export to DVD
			{
				mediaType = MediaServicesUtil.MEDIA_WRITABLE_MASS;
				mountReadWrite = true;
				break;
			}

			case IMPORT_FROM_IBM_SUPPORT: // import from support
			default:
			{
				isSupportImport = true;
			}
		}

		boolean continueTask = true;

		File mountPoint = null;

		if (!isSupportImport)
		{
			MediaDevice mediaDevice = getMediaDevice(mediaType, mountReadWrite);

			if (null != mediaDevice)
			{
				try
				{
					mountPoint = mediaDevice.getMountPoint();
				}
				catch (MediaDeviceException mde)
				{
					Trace.trace(TRACE_MASKT, " [performImportExport()]"
							+ " caught exception: " + mde);

					continueTask = false;

					// A mount point failure skips the operation, but the "restart" request is
					// still posted below.
					showMessage("MCL8116", "MCL0018");
				}
			}
			else
			{
				// getMediaDevice() already reported the failure, if it reports it at all, so
				// nothing is shown here.
				continueTask = false;
			}
		}

		if (continueTask)
		{
			// The export path has a single progress row and doesn't wait for dismissal. It sends
			// the final status and ends the progress itself.
			if ((this.savedImportExportOperationType == EXPORT_TO_DISKETTE) ||
				(this.savedImportExportOperationType == EXPORT_TO_DVD))
			{
				// Open progress panel
				long totalTimeRemaining = 0;

				PanelTaskletProgressListener progListener = 
										  new PanelTaskletProgressListener(this);

				ProgressStartEvent start = new ProgressStartEvent(
								   new LocalizableText(getTask().getUIInfo().getTitle()),
				                  new ProgressData[] { new ProgressData() },
				                  totalTimeRemaining,
				                  new LocalizableText(BaseTextBundle.getBundleName(),
				                                      "updates.exportstart.text"),
				                  PROGRESS_PANEL_ID, (ProgressCancelListener)null, this);
				
				progListener.startProgress(start);

				UpdateUtilities updateUtil = new UpdateUtilities();

				boolean gotException = false;

				try
				{
					// specificList is the set of ranges chosen in the StartChgEndChg panel, passed
					// in through confirmImportExport().
					updateUtil.exportRemoteUnstagedCollectionsToMedia(progListener,
					                                          mountPoint,
					                                          mediaType,
					                                          specificList,
					                                          PROGRESS_PANEL_ID);
				}
				catch (HException he)
				{
					Trace.trace(TRACE_MASKT, " [performImportExport()]" +
							    " caught exception: " + he);
					
					// Only HException is turned into a failed completion status. Status 1 marks
					// success and 3 marks failure here.
					gotException = true;
				}

				LocalizableText completionMessage;
				int completionStatus;
				
				if (!gotException)
				{
					completionMessage = new LocalizableText(BaseTextBundle.getBundleName(),
					                               "updates.importexportdone.text");
					completionStatus = ProgressData.COMPLETED_STATUS_SUCCESS;
				}
				else
				{
					completionMessage = new LocalizableText(BaseTextBundle.getBundleName(),
					                               "updates.importexportfail.text");
					completionStatus = ProgressData.COMPLETED_STATUS_FAILED;
				}

				ProgressData progData = new ProgressData(completionMessage);
				progData.setCompletionStatus(completionStatus);

				ProgressUpdateEvent progUpdateEvent =
						new ProgressUpdateEvent(progData, PROGRESS_PANEL_ID);

				progListener.updateProgress(progUpdateEvent);

				Trace.trace(TRACE_MASKD, " [RetrieveInternalCodeTasklet.performImportExport()]"
				            + " End progress panel elapsed time.");

				progListener.endProgress(new ProgressEndEvent(PROGRESS_PANEL_ID));
			}
			else
			{
				long totalTimeRemaining = 0;

				// upOwner, updater, progData and ids are all indexed like targetObjects and
				// targetObjectNames, so index i refers to the same object in each.
				int count = targetObjects.length;

				UpdatesOwner upOwner[] = new UpdatesOwner[count];
				Updater updater[] = new Updater[count];

				Trace.trace(TRACE_MASKF, " [RetrieveInternalCodeTasklet.performImportExport()]"
				          + " - about to perform the requested operation");

				ProgressData progData[] = new ProgressData[count];
				ObjectId     ids   [] = new ObjectId    [count];

				Trace.trace(TRACE_MASKD, "   RetrieveInternalCodeTasklet.performImportExport()"
									   + " number of managed objects in the array: " + count);

				for (int i = 0; i < count; i++)
				{
					ids[i] = targetObjects[i].getObjectId();

					upOwner[i] = theUpdateManager.getOwnerForManagedObject(targetObjects[i]);

					if (null == upOwner[i])
					{
						updater[i] = null;
					}
					else
					{
						updater[i] = upOwner[i].getUpdaterInstance();

						// Tell the updater that this tasklet
						// wants to know about updater events.
						updater[i].addUpdaterListener(this);

						// Attach our own object Id to the updater instance
						// so that we know which object an updater is
						// operating on when operations call back with
						// completed/progressing.
						updater[i].setAttachment(ids[i]);
					}

					// Fill out 'progData' to track the update progress.
					progData[i] = new ProgressData(
					                      new LocalizableText((String)targetObjectNames.get(i)),
					                      ids[i],
					                      totalTimeRemaining);

				}  // for (..)



				PanelTaskletProgressListener progListener =
										new PanelTaskletProgressListener(this);

				/*
				 * Start progress panel.
				 *
				 * We don't have the details message up front, because we have
				 * to wait for the operation being complete to get the detail
				 * message back from the updater.
				 */
				ProgressStartEvent start = new ProgressStartEvent(
					new LocalizableText(getTask().getUIInfo().getTitle()),
						progData, totalTimeRemaining,
						new LocalizableText(BaseTextBundle.getBundleName(),
											"updates.retrvint.progress.initial"),
						PROGRESS_PANEL_ID, (ProgressCancelListener)null, this);

				progListener.startProgress(start);

				// Now create a listener which will forward report events
				// received from the operation to the
				// PanelTaskletProgressListener.
				this.reportListener = new ProgressReportListenerImpl(
				                                       PROGRESS_PANEL_ID, ids, progListener);

				// Start the operation for each target object, then wait
				// until the progress panel has been dismissed.

				Trace.trace(TRACE_MASKF,
						" [RetrieveInternalCodeTasklet.performImportExport()]"
						+ " Starting operation for each target object.");

				// Resetting the flag and starting the updaters under the same monitor that
				// progressEnded() takes means a dismissal can't be recorded and then wiped out by
				// the reset. The wait loop below keeps the lock except while inside wait().
				synchronized(this)
				{
					this.progressDismissed = false;

					for (int i = 0; i < count; i++)
					{
						if (null != updater[i])
						{
							// Only import types reach this loop. Types 1 and 2 read from the
							// mounted media, and type 3 imports from support without media.
							if ((this.savedImportExportOperationType == IMPORT_FROM_DISKETTE) ||
								(this.savedImportExportOperationType == IMPORT_FROM_DVD) )
							{
								Trace.trace(TRACE_MASKD, " [RetrieveInternalCodeTasklet.performImportExport()]"
										  + " call importAllUnstagedUpdatesFromMedia for updater #" + i);
								Trace.trace(TRACE_MASKD, " [RetrieveInternalCodeTasklet.performImportExport()]"
										  + "         passing in mountPoint: " + mountPoint);
								Trace.trace(TRACE_MASKD, " [RetrieveInternalCodeTasklet.performImportExport()]"
						                  + "         passing in mediaType: " + mediaType);

								updater[i].importAllUnstagedUpdatesFromMedia(mountPoint, mediaType);
							}
							else if (this.savedImportExportOperationType == IMPORT_FROM_IBM_SUPPORT)
							{
								Trace.trace(TRACE_MASKD, " [RetrieveInternalCodeTasklet.performImportExport()]"
										  + " call importAllRemoteUnstagedUpdates for updater #" + i);

								updater[i].importAllRemoteUnstagedUpdates(false);
							}
						}
						else  // null == updater[i]
						{
							// If updates owner or updater is null, then it's
							// basically an error condition. We will report such
							// an error through reportListener, which makes
							// reporting completion status as well as message
							// very easy.

							CompletionReport rpt = new CompletionReport(ids[i]);

							rpt.setCompletionCode(CompletionReportCode.FAIL);

							rpt.setData(new LocalizableText(BaseTextBundle.getBundleName(),
							                           "updates.null.updatesowner"));

							reportListener.completeReport(rpt);

						}  // if/else (null != updater[i])

					}  // for (..)

					while (this.progressDismissed == false)
					{
						try
						{
							Trace.trace(TRACE_MASKF, " [RetrieveInternalCodeTasklet.performImportExport()]"
							          + " entering wait()");

							// wait() releases the monitor so progressEnded() can set the flag and
							// call notifyAll(). The flag is checked again after every wake-up, so
							// spurious wake-ups and interrupts simply wait again. Only dismissal
							// of the progress panel ends the loop.
							this.wait();

							Trace.trace(TRACE_MASKF, " [RetrieveInternalCodeTasklet.performImportExport()]"
							          + " leaving wait()");
						}
						catch (InterruptedException exc)
						{
							Trace.trace(TRACE_MASKD, " [ChangeInternalCodeTasklet.startOperation()]"
							          + "   wait() loop     We got interrupted, so simply loop around.");
						}

					}  // while (progressDismissed == false)

				}  // synchronized(this)

			}

			Trace.trace(TRACE_MASKF, " [RetrieveInternalCodeTasklet.performImportExport()]"
			          + " progress window has been dismissed");

		}  // if (continueTask)

		/* Re-enter the tasklet so that the main panel is redisplayed. */

		releaseMediaDeviceLock();

		// Posted with a null target. The "restart" key makes service() reinstall the main panel
		// handler whichever handler is current.
		PanelTaskletRequest request = new PanelTaskletRequest();

		request.setData("restart", "restart");

		try
		{
			postRequest(null, request);
		}
		catch (TaskletException te)
		{
			logException(te);
		}

		Trace.trace(TRACE_MASKT, "<- RetrieveInternalCodeTasklet.performImportExport()");
	}

	
	/**
	 * Gets the MediaServicesUtil, creating it on first use.
	 *
	 * @return the Media Services Utility.
	 */
	private MediaServicesUtil getMediaServicesUtil()
	{
		// Created once and reused, so the same instance later releases the lock it took. It
		// receives this tasklet as its busy interface.
		if (null == this.savedMediaServUtil)
		{
			this.savedMediaServUtil = new MediaServicesUtil(this);
		}

		return this.savedMediaServUtil;
	}


	/**
	 * Gets the MediaDevice if one is available.
	 *
	 * @param mediaType the type of media to use.
	 * @param readWrite  whether prepareMedia is to be called with readWrite true or
	 *        false.
	 *
	 * @return The Media Device, or null.
	 */
	private MediaDevice getMediaDevice(int mediaType, boolean readWrite)
	{
		Trace.trace(TRACE_MASKT, "-> RetrieveInternalCodeTasklet.getMediaDevice()");

		MediaDevice mediaDevice = null;

		try
		{
			mediaDevice = getMediaServicesUtil().prepareMedia(mediaType,
			                      new LocalizableText(BaseTextBundle.getBundleName(),
			                          "updates.retrieve.mediaservices.name"), readWrite, null);
		}
		catch (MediaServicesUtilException msue)
		{
			Trace.trace(TRACE_MASKT, " [getMediaDevice()] caught exception: " + msue);
			Trace.trace(TRACE_MASKT, " [getMediaDevice()] The exception type is: " +
			        Integer.toString(msue.getErrorType()));

			// Error type 11 is not reported to the user.
			if (msue.getErrorType() != MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES)
			{
				showMessage("MCL8116", "MCL0018");
			}

			// Released on failure, so no lock is held whenever this method returns null.
			releaseMediaDeviceLock();
		}

		if (null == mediaDevice)
		{
			Trace.trace(TRACE_MASKD, " [getMediaDevice()] returning a NULL media device.");
		}

		Trace.trace(TRACE_MASKT, "<- RetrieveInternalCodeTasklet.getMediaDevice()");

		return mediaDevice;
	}


	/**
	 * Release the media device lock by the MediaServicesUtil.
	 */
	private void releaseMediaDeviceLock()
	{
		// Does nothing if no media was ever prepared. It may run more than once for one operation,
		// and a failure to release is ignored.
		if (null != this.savedMediaServUtil)
		{
			try
			{
				Trace.trace(TRACE_MASKD, " [RetrieveInternalCodeTasklet.releaseMediaDeviceLock()]"
				          + "Releasing media device lock.");

				this.savedMediaServUtil.releaseMedia();
			}
			catch (MediaServicesUtilException msue)
			{
				// Nothing to do here.
			}
		}
	}


	/**
	 * This is a utility method used to post a request to the specified
	 * panel handler to ensure that the message box is redisplayed.
	 *
	 * @param targetBean The bean id of the target bean and panel handler
	 * being re-invoked to redisplay the message.
	 */
	private void postRedisplayMessageBoxRequest(String targetBean)
	{
		Trace.trace(TRACE_MASKT, "-> RetrieveInternalCodeTasklet.postRedisplayMessageBoxRequest()");

		PanelTaskletRequest newRequest = new PanelTaskletRequest();

		newRequest.setData("source", "server");

		try
		{
			postRequest(targetBean, newRequest);
		}
		catch (TaskletException te)
		{
			Trace.trace(TRACE_MASKD, " [postRedisplayMessageBoxRequest()] caught exception: " + te);
			te.printStackTrace();
		}

		Trace.trace(TRACE_MASKT, "<- RetrieveInternalCodeTasklet.postRedisplayMessageBoxRequest()");
	}


	/**
	 * This method verifies with the user that it's okay to continue.
	 * Note that we determine the user agrees to continuation based on the
	 * button pressed being the first one (or OK/Yes when no options are
	 * given).  Hence, the caller must get this right.
	 *
	 * @param titleKey The key of the title for the message.
	 * @param messageKey The key of the message text for the message.
	 * @param substitutions The substitutions if any for the message text.
	 * @param options The choices available to be presented with the message.
	 *
	 * @return Whether it's okay to continue processing.
	 */
	private boolean isUserContinuingAfterMsg(String              titleKey,
	                                         String              messageKey,
	                                         String[]            substitutions,
	                                         LocalizableText[]   options)
	{
		Trace.trace(TRACE_MASKT, "-> RetrieveInternalCodeTasklet.isUserContinuingAfterMsg()");

		boolean firstButtonFlag = false;

		LocalizableText buttonPressed = showMessage(titleKey,
		                                       messageKey,
		                                       substitutions,
		                                       options);

		// A null button, such as when the box could not be shown, is treated as not continuing.
		if (null != buttonPressed)
		{
			Trace.trace(TRACE_MASKD, " [isUserContinuingAfterMsg()] Button pressed on message box was '" +
			        buttonPressed + "'");
		}

		if (null != buttonPressed)
		{
			if (null != options)
			{
				// With options, only the first option means continue. Callers must put the
				// continue button first.
				if (buttonPressed.toString().equals(options[0].toString()))
				{
					firstButtonFlag = true;
				}
			}
			else if (buttonPressed.toString().equals(OK_BUTTON.toString()) ||
			         buttonPressed.toString().equals(YES_BUTTON.toString()))
			{
				firstButtonFlag = true;
			}
		}

		Trace.trace(TRACE_MASKF, " [isUserContinuingAfterMsg()] returning '" + firstButtonFlag + "'");

		Trace.trace(TRACE_MASKT, "<- RetrieveInternalCodeTasklet.isUserContinuingAfterMsg()");

		return firstButtonFlag;
	}


	/**
	 * Displays a message with no substitutions and the default options.
	 *
	 * @param titleKey The key for the message title.
	 * @param messageKey The key for the text of the message.
	 */
	private void showMessage(String titleKey,
	                         String messageKey)
	{
		showMessage(titleKey, messageKey, (String[])null, null);
	}


	/**
	 * Displays a message, given the inputs are in hand.
	 *
	 * @param titleKey The key for the message title.
	 * @param messageKey The key for the message text.
	 * @param substitutions The substitutions, if any, for the message text.
	 * @param options The options, if any, to list in the message box.
	 *
	 * @return The Localizable text of the selected option, or null.
	 */
	private LocalizableText showMessage(String titleKey,
	                                    String messageKey,
	                                    String[] substitutions,
	                                    LocalizableText[] options)
	{
		Trace.trace(TRACE_MASKT, "<> RetrieveInternalCodeTasklet.showMessage()");

		LocalizableText buttonPressed = null;

		try
		{
			BaseMessageText message;

			if (null == substitutions)
			{
				message = new BaseMessageText(messageKey);
			}
			else
			{
				message = new BaseMessageText(messageKey, substitutions);
			}

			buttonPressed = showMessageBox(true,
			                    new BaseMessageTitle(titleKey),
			                    message, null, options);
		}
		catch (TaskletException e)
		{
			Trace.trace(TRACE_MASKF, " [showMessage()] Exception working with message box!");
		}

		return buttonPressed;
	}
	
	
	/**
	 * This method is invoked when an exception is detected.  We log it
	 * to the syslog.
	 *
	 * @param throwable the thrown object (exception).
	 */
	public void logException(Throwable throwable)
	{
		Trace.trace(TRACE_MASKT, "-> RetrieveInternalCodeTasklet.logException()");

		Trace.trace(TRACE_MASKT, "   processing exception: " + throwable);

		// Log the exception to the syslog.
		(new FrameworkLog(classLogInfo, (short) -3838, throwable)).log();

		Trace.trace(TRACE_MASKT, "<- RetrieveInternalCodeTasklet.logException()");

		return;
	}
	

	
	/* _____________________________________________________________________
	    updater listener methods which are called into as a result  of prior
	    changes made against the managed objects.
	   ______________________________________________________________________ */
	
	/**
	 * Invoked when an updater has completed its processing at the managed object
	 * level.
	 *
	 * @param e Event instance which includes all the relevant information.
	 */
	
	public void operationCompleted(UpdaterEvent e)
	{
		Trace.trace(TRACE_MASKT, "-> RetrieveInternalCodeTasklet.operationCompleted()");
		
		Updater up = (Updater)e.getSource();
		// The attachment is the ObjectId set before the operation started, which ties this event
		// to its row in the progress panel.
		ObjectId oid = (ObjectId)up.getAttachment();
		
		CompletionReport rpt = new CompletionReport(oid);
		
		int status = e.getCompletionStatus();
		
		LocalizableText msg = e.getMessage();
		
		// Status 2 means failure.
		if (2 == status)
		{
			// When the status is failure, then we will use 'details'
			// message from updater event because that is intended to
			// contain the failure reason.
			rpt.setCompletionCode(CompletionReportCode.FAIL);
			
			LocalizableText msgDetail = e.getDetailsMessage();

			if (null != msgDetail)
			{
				msg = msgDetail;
			}
			
			// Failure text goes in as data and success text goes in as text.
			rpt.setData(msg);
		}
		else  // if status isn't failure, it means success.
		{
			rpt.setCompletionCode(CompletionReportCode.SUCCESS);
			rpt.setText(msg);
		}

		if (null == msg)
		{
			Trace.trace(TRACE_MASKD, " [operationCompleted()] The completion message is null.");
		}
		else
		{
			Trace.trace(TRACE_MASKD, " [operationCompleted()] The completion message is '" +
			        msg + "'.");
		}

		this.reportListener.completeReport(rpt);
		
		Trace.trace(TRACE_MASKT, "<- RetrieveInternalCodeTasklet.operationCompleted()");
	}
	
	
	/**
	 * Invoked when an updater has made some sort of a progress in 
	 * its processing at the managed object level.
	 *
	 * @param e Event instance which includes all the relevant information.
	 */
	
	public void operationProgressing(UpdaterEvent e)
	{
		Trace.trace(TRACE_MASKT, "-> RetrieveInternalCodeTasklet.operationProgressing()");
		
		Updater up = (Updater)e.getSource();
		// Same mapping as operationCompleted(): the attachment identifies the progress row to
		// update.
		ObjectId oid = (ObjectId)up.getAttachment();
		
		this.reportListener.intermediateReport(
		                            new StepReport(oid, e.getMessage()));
	
		Trace.trace(TRACE_MASKT, "<- RetrieveInternalCodeTasklet.operationProgressing()");
	}


	/* _____________________________________________________________________
	    progressEnded method called as a result of work done by the tasklet.
	   ______________________________________________________________________ */

	public void progressEnded(String id)
	{
		Trace.trace(TRACE_MASKT, "-> RetrieveInternalCodeTasklet.progressEnded()");

		synchronized(this)
		{
			// The id is not checked, so the end of any progress panel releases the waiting worker
			// thread.
			this.progressDismissed = true;

			Trace.trace(TRACE_MASKF, " [RetrieveInternalCodeTasklet.progressEnded()]"
					  + " entering notifyAll()");

			this.notifyAll();

			Trace.trace(TRACE_MASKF, " [progressEnded()] leaving notifyAll()");
		}

		Trace.trace(TRACE_MASKT, "<- RetrieveInternalCodeTasklet.progressEnded()");

		return;
	}
	
    /**
     * {@inheritDoc}
     */
	public boolean isBusyDesired()
	{
		Trace.trace(TRACE_MASKT, "<> ChangeConsoleIntCodeTasklet.isBusyDesired() - " +
				isBusyDesiredForMediaOperations);
		// Neither this flag nor busyMessage is changed in this class, so media calls always ask
		// for a busy UI with a null message.
		return isBusyDesiredForMediaOperations;
	}

    /**
     * {@inheritDoc}
     */
	public LocalizableText getBusyMessage()
	{
		Trace.trace(TRACE_MASKT, "<> ChangeConsoleIntCodeTasklet.getBusyMessage() -  returning [" +
				busyMessage + "]");
	   return busyMessage;
	}

    /**
     * {@inheritDoc}
     */
	public PanelTasklet getPanelTasklet()
	{
		Trace.trace(TRACE_MASKT, "<> ChangeConsoleIntCodeTasklet.getPanelTasklet() -  returning ourself");
		return this;
	}
	
	/* _____________________________________________________________________
	    Panel definitions...  All have Panel Handlers only.
	   ______________________________________________________________________ */

	private PanelHandler RetrieveInternalCodeChgsPanelHandler = new PanelHandler()
	{
		public void service(PanelTaskletRequest request,
		                    PanelTaskletResponse response)
			throws TaskletException
		{
			Trace.trace(TRACE_MASKT, "-> RetrieveInternalCodeTasklet.RetrieveInternalCodeChgsPanelHandler.service()");

			// Closing or cancelling the main panel ends the whole task, not just the panel.
			if (request.isDisposed() || request.isCanceled())
			{
				Trace.trace(TRACE_MASKF, " [RetrieveInternalCodeChgsPanelHandler.service()]"
						  + " Terminate task because the main panel is being disposed.");

				response.terminate();
			}
			else  // Request represents either the button or re-invoking on dispose.
			{
				String source = (String)request.getData("source");
				if ((null != source) && source.equalsIgnoreCase("server"))
				{
					Trace.trace(TRACE_MASKD, " [RetrieveInternalCodeChgsPanelHandler.service()]"
							  + " Handling server initiated request to continue processing.");
					
					confirmImportExport(response, null);
				}
				else
				{
					TaskActionEvent event = (TaskActionEvent)request.getData("event");
					
					String command = event.getActionCommand();
					
					if (command.equalsIgnoreCase("ObjectListButton"))
					{
						// Set to false because the list was opened from the main panel, not from
						// the confirmation box, so closing it must not bring that box up.
						postRequestOnDispose  = false;
						
						// Open and display the object list panel...
						RequestSelectionInstallBean bean = new RequestSelectionInstallBean();
						bean.setPanelData(targetObjectNames);
						
						currentPanel = RequestSelectionInstallPanelHandler;
						
						// The panel is modal, thus must be opened via response.
						response.openModalChild("com.ibm.hwmca.base.updates.res.RetrieveInternalCodeRes",
						                        "RequestSelectionInstallPanel", bean);
					}
					else
					{
						// Grab the selected radio button...
						String radioButton =  (String) request.getData("radioButton");
						
						Trace.trace(TRACE_MASKF, " [RetrieveInternalCodeChgsPanelHandler.service()]"
								  + " The selected radio button is '" + radioButton + "'");

						if (radioButton.equalsIgnoreCase("RetrieveFromDiskChoice")           ||
							radioButton.equalsIgnoreCase("RetrieveFromDVDChoice")            ||
							radioButton.equalsIgnoreCase("RetrieveToDiskChoice")             ||
							radioButton.equalsIgnoreCase("RetrieveToDVDChoice"))
						{
							boolean continueTask = true;

							int mediaType = 0;
							boolean readWrite = false;

							String msgTextKey = null;
							String msgTitleKey = null;

							if (radioButton.equalsIgnoreCase("RetrieveFromDiskChoice"))
							{
								savedImportExportOperationType = IMPORT_FROM_DISKETTE;
								mediaType = MediaServicesUtil.MEDIA_DISKETTE;
								Trace.trace(TRACE_MASKD, "Handle 'Retrieve code changes from diskette' choice.");
							}
							else if (radioButton.equalsIgnoreCase("RetrieveFromDVDChoice"))
							{
								savedImportExportOperationType = IMPORT_FROM_DVD;
								mediaType = MediaServicesUtil.MEDIA_WRITABLE_MASS;
								Trace.trace(TRACE_MASKD, "Handle 'Retrieve code changes from DVD' choice.");
							}
							else if (radioButton.equalsIgnoreCase("RetrieveToDiskChoice"))
							{
								savedImportExportOperationType = EXPORT_TO_DISKETTE;
								mediaType = MediaServicesUtil.MEDIA_DISKETTE;
								readWrite = true;
								Trace.trace(TRACE_MASKD, "Handle 'Retrieve code changes to diskette' choice.");
							}
							else
							{
								savedImportExportOperationType = EXPORT_TO_DVD;
								mediaType = MediaServicesUtil.MEDIA_WRITABLE_MASS;
								readWrite = true;
								Trace.trace(TRACE_MASKD, "Handle 'Retrieve code changes to DVD' choice.");
							}

							// Media type 1 gets the diskette prompt, and everything else gets the
							// DVD prompt.
							if (mediaType == MediaServicesUtil.MEDIA_DISKETTE)
							{
								msgTextKey  = "MCL0016";
								msgTitleKey = "MCL8016";
							}
							else
							{
								msgTextKey  = "MCL0017";
								msgTitleKey = "MCL8017";
							}

							// OK is listed first because isUserContinuingAfterMsg() treats the
							// first option as consent.
							continueTask = isUserContinuingAfterMsg(msgTitleKey,
							                                        msgTextKey,
							                                        null,
							                                        new LocalizableText[] { OK_BUTTON, CANCEL_BUTTON });

							if (continueTask)
							{
								// Obtain the Media Device; will lock out other concurrent users of media as well.
								MediaDevice mediaDevice = getMediaDevice(mediaType, readWrite);

								if (null == mediaDevice)
								{
									// getMediaDevice() has already shown any message and released
									// the lock, so there is nothing left to undo here.
									response.noAction();
								}
								else
								{
									/* The Media Device was obtained, so services can be called. */
									switch(savedImportExportOperationType)
									{
										case IMPORT_FROM_DISKETTE: // import from diskette
						                case IMPORT_FROM_DVD: // import from DVD
										{
											/* When we are doing import, we just go ahead and invoke the operation */
											releaseMediaDeviceLock();
											confirmImportExport(response, null);
											break;
										}

										default: // export (both diskette and DVD)
										{
											/* When we are doing export, we need the user to tell us what updates to export.
											 * We'll read in the previously persisted EC numbers from the media here. */
											try
											{
												File mountPoint = mediaDevice.getMountPoint();

									            Trace.trace(TRACE_MASKD, " [RetrieveInternalCodeChgsPanelHandler.service()]"
												        + " mount point path: '" + mountPoint.getPath() + "'");

									            Trace.trace(TRACE_MASKD, " [RetrieveInternalCodeChgsPanelHandler.service()]"
									                    + " composite name: '" + mountPoint.getPath() +
									                    File.separator + "taskinfo" + File.separator + "persist.txt" + "'");

									            // Each line of this file is one EC number, as
									            // written by StartChgEndChgPanelHandler. The numbers
									            // saved by the last export become the suggested
									            // defaults for this one.
									            File inputFile = new File(mountPoint.getPath() + File.separator
									            	    + "taskinfo" + File.separator + "persist.txt");

									            Trace.trace(TRACE_MASKD, " [RetrieveInternalCodeChgsPanelHandler.service()]"
									                    + " the media persisted file: '" + inputFile.getPath() + "'");

									            List defaultECNumbers = new ArrayList();

										        try
										        {
										        	BufferedReader in = new BufferedReader(new FileReader(inputFile));

											        try
											        {
											        	String s;

											        	while ((null != (s = in.readLine())))
											        	{
											        		defaultECNumbers.add(s);
											        	}
											        }
											        finally
											        {
											        	in.close();
											        }
										        }
										        catch (IOException ioe)
										        {
										        	Trace.trace(TRACE_MASKF, " [RetrieveInternalCodeChgsPanelHandler.service()]"
												           + " caught IOException: " + ioe);
										        }

										        List suggestedULs  = null;

										        if (!defaultECNumbers.isEmpty())
										        {
										        	UpdateUtilities updateUtil = new UpdateUtilities();
										        	suggestedULs = updateUtil.getSuggestedUpdateLevelsForMedia(mountPoint,
										        	                                       mediaType, defaultECNumbers);
										        }

												// Released before the modal child opens, so the
												// media isn't held while the user edits the
												// selection. It is taken again when the selection is
												// saved.
												releaseMediaDeviceLock();
									            
									            StartChgEndChgBean bean = new StartChgEndChgBean();
											    bean.initializeWithServerData(suggestedULs);

											    currentPanel = StartChgEndChgPanelHandler;

											    // The panel is modal, thus must be opened via response.
											    response.openModalChild("com.ibm.hwmca.base.updates.res.RetrieveInternalCodeRes",
											                            "StartChgEndChgPanel", bean);
											}
											catch (MediaDeviceException mde)
											{
												System.out.println(" XMCL -------> MediaDeviceException: " + mde);	
									            Trace.trace(TRACE_MASKT, " [RetrieveInternalCodeChgsPanelHandler.service()]"
										                + " caught exception: " + mde);
										        mde.printStackTrace();
									            // The lock is released before the message is shown,
									            // so the media is not held while the box is up.
									            releaseMediaDeviceLock();
									            // Present message about getting mount point.
												showMessage("MCL8116", "MCL0018");
									            response.noAction();
											}
											break;
										}
									}
								}
							}
							else
							{
								Trace.trace(TRACE_MASKF, " [RetrieveInternalCodeChgsPanelHandler.service()]"
									                   + " User must have canceled the 'insert media' panel.");
					
								response.noAction();
							}	
						}
						else if (radioButton.equalsIgnoreCase("RetrieveFromIBMChoice"))  // Retrieve MCLs from support
						{
							Trace.trace(TRACE_MASKD, " [RetrieveInternalCodeChgsPanelHandler.service()]"
									                   + " Handle 'Retrieve code changes from IBM support' choice.");

							// Support retrieval needs no media, so it goes straight to
							// confirmation.
							savedImportExportOperationType = IMPORT_FROM_IBM_SUPPORT;
							confirmImportExport(response, null);
						}
						else
						{
							Trace.trace(TRACE_MASKF, " [RetrieveInternalCodeChgsPanelHandler.service()]"
									          + " Ignore unknown radio button '" + radioButton + "'");

							response.noAction();
						}
					}  // #eif

				}  // #eif
			}  // #endif

			Trace.trace(TRACE_MASKT, "<- RetrieveInternalCodeTasklet.RetrieveInternalCodeChgsPanelHandler.service()");

			return;
		}  // #end of service(request, response)

	};



	private PanelHandler RequestSelectionInstallPanelHandler =
                                                         new PanelHandler()
	{
		public void service(PanelTaskletRequest request,
		                    PanelTaskletResponse response)
			throws TaskletException
		{
			Trace.trace(TRACE_MASKT, "-> RetrieveInternalCodeTasklet.RequestSelectionInstallPanelHandler.service()");

			// Any request from the child panel closes it and hands control back to the main panel
			// handler.
			currentPanel = RetrieveInternalCodeChgsPanelHandler;
			
			// Whatever the reason, the child panel is simply disposed and
			// the main panel handler takes over again.

			response.dispose();
			
			if (postRequestOnDispose == true)
			{
				// The "source"="server" data in this request routes the main panel handler back
				// into confirmImportExport().
				postRedisplayMessageBoxRequest("RetrieveInternalCodeChgsPanel");
			}
			
			Trace.trace(TRACE_MASKT, "<- RetrieveInternalCodeTasklet.RequestSelectionInstallPanelHandler.service()");
		
			return;
		}
	};


	private PanelHandler StartChgEndChgPanelHandler = new PanelHandler()
	{
		public void service(PanelTaskletRequest request,
		                    PanelTaskletResponse response)
			throws TaskletException
		{
			Trace.trace(TRACE_MASKT, "-> RetrieveInternalCodeTasklet.StartChgEndChgPanelHandler");

			if (request.isDisposed() || request.isCanceled())
			{
				// Dismissing the range selection returns to the main panel without starting an
				// export.
				currentPanel = RetrieveInternalCodeChgsPanelHandler;
				
				response.dispose();
			}
			
			else
			{
				List urList = (List) request.getData("userData");

				// An empty selection is ignored and the panel stays open. A non-empty one is saved
				// to media and then confirmed.
				if (!(urList.isEmpty()))
				{
					/* Now we have to update the persist.txt file on the media. */
					int mediaType;

					// Only export types 4 and 5 reach this handler. 4 maps to media type 1 and 5
					// to media type 6, as in the main panel handler.
					if (savedImportExportOperationType == EXPORT_TO_DISKETTE)
			        {
			        	mediaType = MediaServicesUtil.MEDIA_DISKETTE;
			        }
			        else
			        {
			        	mediaType = MediaServicesUtil.MEDIA_WRITABLE_MASS;
			        }

					/* Get an instance of the MediaDevice, which gets mounted as well. */
					MediaDevice mediaDevice = getMediaDevice(mediaType, true);

					if (null == mediaDevice)
					{
						Trace.trace(TRACE_MASKF, " [StartChgEndChgPanelHandler.service()]"
								           + " Unable to write out EC numbers to media file.");
					}
					else
					{
					    try
						{
							File mountPoint = mediaDevice.getMountPoint();

							// Verify that the path for the new file exists, making it if necessary.
				            File mediaDir = new File(mountPoint.getPath() + File.separator + "taskinfo");

				            if (!mediaDir.exists())
				            {
				            	Trace.trace(TRACE_MASKD, " [StartChgEndChgPanelHandler.service()]"
						        		  + " Creating directory on media.");
								
				            	mediaDir.mkdir();
				            }

				            Trace.trace(TRACE_MASKD, " [StartChgEndChgPanelHandler.service()]"
					        		  + " Ready to write file on media.");

				            File outputFile = new File(mountPoint.getPath() + File.separator + "taskinfo" +
				            		                   File.separator + "persist.txt");

				            // Overwrites any previous persist.txt with one EC number per line, the
				            // format the main panel handler reads back.
				            BufferedWriter out = new BufferedWriter(new FileWriter(outputFile));

				            try
				            {
				            	for (Iterator iterator = urList.iterator();
				            	     iterator.hasNext(); )
				            	{
				            		UpdateRange ur = (UpdateRange) iterator.next();

				            		out.write(ur.getUpdateableComponentECNumber());
				            		out.newLine();
				            	}
				            }
				            finally
				            {
				            	out.close();
				            }
						}
						catch (MediaDeviceException mde)
						{
				            Trace.trace(TRACE_MASKT, " [StartChgEndChgPanelHandler.service()]"
						            + " caught exception: " + mde);
							Trace.trace(TRACE_MASKT, " [StartChgEndChgPanelHandler.service()]"
							    + " Unable to write out EC numbers to media file.");
					        mde.printStackTrace();
						}
						catch (IOException ioe)
						{
				            Trace.trace(TRACE_MASKT, " [StartChgEndChgPanelHandler.service()]"
						            + " caught IOException: " + ioe);
							Trace.trace(TRACE_MASKT, " [StartChgEndChgPanelHandler.service()]"
							    + " Unable to write out EC numbers to media file.");
						}
						finally
						{
							releaseMediaDeviceLock();
						}
					}
					
					// This runs even when writing persist.txt failed. The saved defaults are only
					// a convenience, and the chosen ranges still go through as specificList.
					confirmImportExport(response, urList);
				}
				else
				{
					Trace.trace(TRACE_MASKF, " [StartChgEndChgPanelHandler.service()]"
							          + " Ignoring request since no valid EC number and level combinations specified.");
					response.noAction();
				}
			}

			Trace.trace(TRACE_MASKT, "<- RetrieveInternalCodeTasklet.StartChgEndChgPanelHandler");

			return;
		}

	};

}  // #eclass Retrieve Internal Code
