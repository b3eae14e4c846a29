/*
 * Runs the advanced firmware-update task as a chain of modal panels. The top-level service method
 * shows the first panel, reacts to marker requests the tasklet posts to itself ("repos", "ftp",
 * "refresh", "adv", "level"), or forwards the request to the PanelHandler in currentPanel, and
 * every handler sets currentPanel before opening or disposing a panel. The chosen action and
 * repository lead to surveyAndProcessRequest, which surveys the targets, picks a track and opens
 * that track's panel or the confirm panel. Confirming starts doOperation on a daemon thread; it
 * starts one updater per target, reports progress through reportListener and waits on this
 * object's monitor until progressEnded sets progressDismissed. Fields such as reposItem,
 * combinedConcurrencyInfo, levelTypeSelection and the change-level tables are written by earlier
 * panels and read by later ones, so the panel order matters.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hsc.auiml.databeans.ucode.RepositoryItem;
import com.ibm.hsc.auiml.databeans.updates.AdvFeaturesBean;
import com.ibm.hsc.auiml.databeans.updates.ChangeFTPBean;
import com.ibm.hsc.auiml.databeans.updates.ChangeLevelsBean;
import com.ibm.hsc.auiml.databeans.updates.ConfirmBean;
import com.ibm.hsc.auiml.databeans.updates.FixDetailsBean;
import com.ibm.hsc.auiml.databeans.updates.FtpBean;
import com.ibm.hsc.auiml.databeans.updates.ImpliedRetrieveBean;
import com.ibm.hsc.auiml.databeans.updates.InstallTypeBean;
import com.ibm.hsc.auiml.databeans.updates.LevelDetailsBean;
import com.ibm.hsc.auiml.databeans.updates.MainReposBean;
import com.ibm.hsc.auiml.databeans.updates.RetrieveBean;
import com.ibm.hsc.auiml.databeans.updates.SelectChangeLevelBean;
import com.ibm.hsc.ccfw.mom.PISwitchNetwork;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.AlreadyBusyException;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.StepReport;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;
import com.ibm.hwmca.xfw.updates.UpdaterListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The same instance is registered as the UpdaterListener of every updater and as the
 * ProgressEndedListener of the progress panel. Its own monitor is the lock that doOperation waits
 * on and that progressEnded notifies.
 */
public class AdvFeaturesTasklet extends HwmcaPanelTasklet 
		implements FirmwareUpdateConstants, PIUpdateErrorIds, UpdaterListener, ProgressEndedListener {

	// Trace strings for debug purposes
	private static final String TRACE_MASKT = "XUPDAFTT"; // terse
	private static final String TRACE_MASKF = "XUPDAFTF"; // full
	private static final String TRACE_MASKD = "XUPDAFTD"; // debug
	
	/**
	 * Read back only by AdvFeaturesPanelHandler, which hands it unchanged to
	 * ChangeInternalCodeTasklet when the first panel is disposed or canceled.
	 */
	private Object savedRedirectData;
	/**
	 * Receives every request that carries none of the marker keys tested in service. Each handler
	 * reassigns it before opening or disposing a panel, so the next user request reaches the
	 * handler for whichever panel is then on top.
	 */
	private PanelHandler      currentPanel;   
	/**
	 * The radio button id from the Advanced Features panel. AdvFeaturesPanelHandler,
	 * getMainReposBean and surveyAndProcessRequest compare it only by suffix. It starts empty, so
	 * no suffix matches until the user has chosen an action.
	 */
	private String            savedActionButton = "";
	/**
	 * The repository and FTP panels set these cancel flags. service reads each flag only when the
	 * matching "repos" or "ftp" marker arrives. The cancel paths post no marker, so a flag stays
	 * true until the next OK on that panel clears it.
	 */
	private boolean           isUserCanceledFTP = false;
	private boolean           isUserCanceledRepos = false;
	/**
	 * Holds the directory found by getFtpBean, or an empty string when that lookup fails.
	 * ChangeFTPPanelHandler sends it as update data for any command other than OK.
	 */
	private String            defaultPath = "";
	/**
	 * The address entered on the Change FTP panel. service sends it to FtpPanel as an update when
	 * the "refresh" marker arrives.
	 */
	private String            changedFtpSite = "";
	/**
	 * RetrievePanelHandler sets 1 for the hard drive and 2 for the DVD. On the retrieve track, 2
	 * makes doOperation lock and mount media and export instead of import, and makes
	 * getTimeEstimate ask for the export time.
	 */
	private int               driveToCopyTo;
	/**
	 * Set on the retrieve and implied-retrieve panels: 1 for latest concurrent, 2 for latest even
	 * if disruptive, 3 for specific levels. getLevelTableData, doOperation and the cancel path of
	 * InstallTypePanelHandler branch on it.
	 */
	private int               levelTypeSelection;
	/**
	 * Set by the Accept radio on the Implied Retrieve panel. When the combined status is 3 or 4,
	 * true sends the user to the install-type panel. The value also goes to getEstimatedTime and
	 * to ChangeIntStartApply.
	 */
	private boolean       autoAccept = false;
 	/**
 	 * The handler to make current again when the Confirm panel is canceled. Every path that opens
 	 * ConfirmPanel sets it just before building the confirm bean.
 	 */
 	private PanelHandler returnFromConfirm;
 	/**
 	 * Both arrays are filled from the presentation task's target ids on the initial request. No
 	 * other code in this class assigns currentTargets; the survey, the concurrency calculation and
 	 * the change-level table all read it.
 	 */
 	private ManagedObject [] initialTargets; 
 	private ManagedObject [] currentTargets; 
 	/**
 	 * Holds one entry per target from UpdatePanelUtilities.getConcurrencyInfo, and its index is
 	 * the row index used by the confirm table and the per-target arrays in doOperation. It stays
 	 * null until combineConcurrencyInfo runs, so getConfirmBean, getSystemsList and doOperation
 	 * depend on that call having happened.
 	 */
 	private PIMOChangeMgmtInfo []  cecConcurrencyInfo = null;
	/**
	 * Summarises cecConcurrencyInfo. Its getCecPowerConcurrencyStatus value chooses the branches:
	 * 1 leads to the no-applicable messages with OK disabled, 3 and 4 to the disruptive messages,
	 * and any other value to the concurrent path.
	 */
	private PICombinedChangeMgmtInfo combinedConcurrencyInfo = null;
 	/**
 	 * Set to 1, 2 or 3 by the implied-retrieve, change-levels and install-type handlers.
 	 * doOperation stores it in each updater's OperationCompletedInfo and, on the specific-levels
 	 * path, requests disruptive levels only when it is 1. getTimeEstimate maps 2 to deferred, 1 to
 	 * no disruption and anything else to disruption allowed.
 	 */
 	private int currentCecPowerInstallType = 1;
 	/**
 	 * MainReposPanelHandler creates it, or AdvFeaturesPanelHandler creates it with type -1 for
 	 * actions that need no repository. For type 1 its location is set to the media mount point
 	 * only while the media lock is held and reset to null afterwards.
 	 */
 	private RepositoryItem reposItem;
 	/**
 	 * The localised name of the repository type. surveyAndProcessRequest shows it on the Retrieve
 	 * and Implied Retrieve panels.
 	 */
 	private LocalizableText reposLocationText;
 	/**
 	 * Defaults to true. The initial request overwrites it from the redirect data, and the "adv"
 	 * marker recomputes it from currentTargets. When it is false, the implied-retrieve disruptive
 	 * path skips the status switch entirely.
 	 */
 	private boolean isConcurrentUpdateEnabled = true;
 	
 	/**
 	 * These four fields are package-visible and shared by the change-level handlers.
 	 * changeLevelTableComponents holds the first target's components in the same order as the rows
 	 * of changeLevelTable, so row i belongs to component i.
 	 */
 	List changeLevelTableComponents;
 	/**
 	 * Each row is an Object[] of {name, Integer level, Integer row index}. A level of -1 stands
 	 * for the None choice.
 	 */
 	List changeLevelTable;
 	/**
 	 * The row picked for Change Level. SelectChangeLevelPanelHandler writes the new level back
 	 * into this row.
 	 */
 	int changeLevelTableIndex;
 	/**
 	 * The levels offered on the Select Change Level panel, with -1 appended for None. The picker's
 	 * tableSelection indexes this list.
 	 */
 	List levelsOnRepository;
 	
 	/**
 	 * Maps each component to its chosen level. Only combineConcurrencyInfo(8) builds it, and every
 	 * other call resets it to null. On the install track, getLevelTableData and doOperation read
 	 * it only on the specific-levels path.
 	 */
 	private Map specificLevelMap = null;
 	
 	/**
 	 * getMediaServicesUtil creates it lazily and releaseMediaDeviceLock sets it back to null, so
 	 * each media preparation after a release uses a new instance.
 	 */
 	private MediaServicesUtil savedMediaServUtil = null;

 	/**
 	 * Guarded by this object's monitor. doOperation resets it before starting the progress panel,
 	 * progressEnded sets it, and doOperation waits until it turns true.
 	 */
 	private  boolean                progressDismissed;
 	/**
 	 * doOperation creates it for the progress id and the target ids before any updater is started.
 	 * The updater callbacks and ChangeIntStartApply send step and completion reports through it.
 	 */
 	private  ProgressReportListenerImpl reportListener = null;
 	
 	/**
 	 * Set by surveyAndProcessRequest to one of the *_TRACK constants below. doOperation,
 	 * getTimeEstimate and getLevelTableData branch on it; it stays 0 until an action has been
 	 * processed.
 	 */
 	private int savedTrack;
 	public static final int RETRIEVE_TRACK = 1;
 	public static final int INSTALL_TRACK =  2;
 	public static final int REMOVE_TRACK =   3;
 	public static final int ACCEPT_TRACK =   4;
 	public static final int ACTIVATE_TRACK = 5;
 	
	/**
	 * Each handler logs its caught exception under its own negative id with this class info, so
	 * the log id shows which panel failed.
	 */
	private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
		(byte) 2, "AdvFeaturesTasklet");

	/**
	 * Explicit termination is requested before any request arrives. The handlers end the task
	 * themselves through response.terminate or, from the first panel, through a redirect.
	 */
	public AdvFeaturesTasklet () {
		Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet constructor");
		
		setExplicitTerminate(true);
		
		Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet constructor");
	}

	/**
	 * Saves the redirect data given by the task caller, then initializes the parent class
	 * HwmcaPanelTasklet.
	 * 
	 * @see com.ibm.hwmca.fw.tasklet.Tasklet#init(java.lang.Object)
	 */
	public void init(Object newRedirectData) throws com.ibm.hwmca.fw.tasklet.TaskletException {
		Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.init(" + (newRedirectData==null ? "null" : newRedirectData.getClass().getName()) + ")");

		// Save input redirect data locally, since parent class consumes it as part of its initialization
		// and we need to refer to the original data if we do a redirect to the main task.
		savedRedirectData = getRedirectData();
		Trace.trace(TRACE_MASKF, "AdvFeaturesTasklet.init() redirectData=" + (savedRedirectData==null ? "null" : savedRedirectData.getClass().getName()));

		// Init the parent
		super.init(newRedirectData);

		Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.init()");
	}

	/**
	 * Panel Handler for controlling Advanced Features panel
     */
	private PanelHandler AdvFeaturesPanelHandler = new PanelHandler() {
		// Handles requests for the first panel. A dispose or cancel sends the task back to the
		// main change-internal-code tasklet. AdvTargetButton opens the targeting subtask. Any
		// other command counts as OK, and the action radio then decides whether a repository has
		// to be chosen first.
		public void service(PanelTaskletRequest request, PanelTaskletResponse response)
				throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.AdvFeaturesPanelHandler.service()");

			try {
				// If the panel is being disposed, then we redirect task back to the main Change Internal Code panel.
				if (request.isDisposed() || request.isCanceled()) {
					Trace.trace(TRACE_MASKF, " [AdvFeaturesPanelHandler.service()] Redirect task back to main tasklet because the main panel is being disposed.");
					// The saved redirect data goes back with the redirect, so the main task
					// receives the data it was first called with.
					response.redirect("com.ibm.hsc.websm.updates.ChangeInternalCodeTasklet", savedRedirectData,  
							getPresentationTaskParms(), null);
				} else {
					// If user selected Advanced Targeting button, start the advanced targeting subtasklet; otherwise
					// assume it was the user making an ACTION choice then the OK or Canel button.
					String command = ((String) request.getData("command"));
					Trace.trace(TRACE_MASKF, " [AdvFeaturesPanelHandler.service()] The selected command button is '" 
							+ command + "'");
					// Commands are compared only by suffix, so any command not ending in
					// AdvTargetButton is taken as OK.
					if (command.endsWith("AdvTargetButton") ) {
						Trace.trace(TRACE_MASKF, " [AdvFeaturesPanelHandler.service()] the Advanced Targeting Button was selected");
						Map displayAreaDescriptor = null;
						// displayAreaDescriptor is always null on this path. currentPanel is not
						// changed, so later requests still reach this handler.
						response.openModalChild(new DisplayAreaDescriptorDelegate(
								"com.ibm.hsc.websm.updates.AdvTargetingTasklet", displayAreaDescriptor));
					} else { 
					    Trace.trace(TRACE_MASKF, " [AdvFeaturesPanelHandler.service()] The OK button was selected");
					    // The radio value is saved in a field because the actual processing may
					    // happen later, in service, after the repository or FTP panels have posted
					    // their markers.
					    savedActionButton = (String) request.getData("button");
					    Trace.trace(TRACE_MASKF, " [AdvFeaturesPanelHandler.service()] The selected radio button is '" 
								+ savedActionButton + "'");
					
					    // Retrieve, install and system-information actions need a repository. The
					    // repository panel opens, MainReposPanelHandler takes its next request,
					    // and the "repos" marker it posts brings control back to service.
					    if (savedActionButton.endsWith("RetrieveItem") || savedActionButton.endsWith("InstActItem") 
							|| savedActionButton.endsWith("SysInfoItem") ) {
					    	currentPanel = MainReposPanelHandler;
					    	response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "MainReposPanel", getMainReposBean());
					    } else if (savedActionButton.endsWith("RemActItem") || savedActionButton.endsWith("AcceptItem") || 
					    		savedActionButton.endsWith("DisruptiveItem") ) {
					    	// these actions need no repository
					    	reposItem = new RepositoryItem(-1);
					    	Trace.trace(TRACE_MASKD, " [AdvFeaturesPanelHandler.service()]  RepositoryItem created with repos location: " + reposItem.getReposType() );
							// Type -1 is also the type MainReposPanelHandler gives a location it
							// does not recognise. surveyAndProcessRequest skips media preparation
							// for it, because only type 1 mounts media.
							int savedCurrentRepos = reposItem.getReposType();
							reposLocationText  = UpdatePanelUtilities.getRepositoryLocationText(savedCurrentRepos);
					    	// No panel is needed in between, so the survey and the choice of track
					    	// run directly inside this request.
					    	surveyAndProcessRequest(response);  
					    } else {
					    	Trace.trace(TRACE_MASKF, " [AdvFeaturesPanelHandler.service()] Ignore unknown radio button '" 
									+ savedActionButton + "'");
					    	// An unrecognised radio value leaves the panel as it is and waits for
					    	// the next click.
					    	response.noAction();
					    }
					}; 
				} 
			}catch (Exception ex){
				// Any exception in this handler is logged under id -1591 and ends the whole task,
				// not only this panel.
				Trace.trace(TRACE_MASKT, " [AdvFeaturesPanelHandler.service()] caught exception: " + ex);
	    		new FrameworkLog(classLogInfo, (short) -1591, ex).log();
	    		Trace.trace(TRACE_MASKT, " [AdvFeaturesPanelHandler.service()] Terminate task due to nonrecoverable error.");
	    		response.terminate();
			}
			Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.AdvFeaturesPanelHandler.service()");
		}
	};
	
	/**
	 * Panel Handler for controlling Main Repository panel
     */
	private PanelHandler MainReposPanelHandler = new PanelHandler() {
		// Turns the location radio into a repository type and posts a "repos" marker to
		// AdvFeaturesPanel instead of acting directly. service then either asks for FTP details
		// (type 4) or runs the survey. A cancel only records isUserCanceledRepos. Both paths
		// dispose the repository panel and make AdvFeaturesPanelHandler current again.
		public void service(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.MainReposPanelHandler");
			try { 
				// Build the repository item for the selected location and let the main panel continue
				// with the chosen action.
				if ( ! request.isDisposed() && ! request.isCanceled() ){
					String location = ((String) request.getData("location"));
					Trace.trace(TRACE_MASKF, " [MainReposPanelHandler.service()] The selected repository location radio button is '" 
							+ location + "'");
					int reposType; 
					// The suffixes are tested in order. A location matching none of them gives -1,
					// the same type used for actions that need no repository.
					if (location.endsWith("IbmServiceItem")) {
						reposType = 0;
					}else if (location.endsWith("IbmSupportItem")) {
						reposType = 5;
					}else if (location.endsWith("DvdItem")) {
						reposType = 1;
					} else if (location.endsWith("FtpItem")) {
						reposType = 4;
					}else if (location.endsWith("HardDriveItem")) {
						reposType = 3;
					}else {
						reposType = -1;
					}

					// A new item is built on each pass, so FTP site, user, password or directory
					// values from an earlier choice are not carried over.
					reposItem = new RepositoryItem(reposType);
					Trace.trace(TRACE_MASKD, " [MainReposPanelHandler.service()]  RepositoryItem created with repos location: " + reposItem.getReposType() );
					int savedCurrentRepos = reposItem.getReposType();
					reposLocationText  = UpdatePanelUtilities.getRepositoryLocationText(savedCurrentRepos);
					// The flag is cleared before the marker is posted, so a cancel on an earlier
					// pass cannot stop this one when service reads the flag.
					isUserCanceledRepos = false;
					
			  		// service tests only whether the "repos" key is present, not what value it
			  		// holds.
			  		PanelTaskletRequest completedRequest = new PanelTaskletRequest() ;
		    		completedRequest.setData("repos", "repos");
			   		try   {
			   			postRequest("AdvFeaturesPanel", completedRequest);
			   		} catch (TaskletException te) {
			   			Trace.trace(TRACE_MASKD, " [MainReposPanelHandler.service()] caught exception trying to post request: " + te);
			    		logException(te);
			    	}
			   		currentPanel = AdvFeaturesPanelHandler;
				} else {
					Trace.trace(TRACE_MASKF, " [MainReposPanelHandler.service()] Dispose repos panel because user has canceled.");
					// No marker is posted on cancel, so service never sees this flag on this pass;
					// it only affects a later "repos" marker that arrives before the next OK.
					isUserCanceledRepos = true;
					currentPanel = AdvFeaturesPanelHandler;
				}
				// Both branches dispose the repository panel. Continuing with the FTP panel or the
				// survey is left to the posted marker.
				response.dispose();
			} catch (Exception ex){
				Trace.trace(TRACE_MASKT, " [MainReposPanelHandler.service()] caught exception: " + ex);
	    		new FrameworkLog(classLogInfo, (short) -1612, ex).log();
	    		Trace.trace(TRACE_MASKT, " [MainReposPanelHandler.service()] Terminate task due to nonrecoverable error.");
	    		response.terminate();
			}
			Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.MainReposPanelHandler");
		}
	};
	
	/**
	 * Panel Handler for controlling FTP panel
     */
	private PanelHandler FtpPanelHandler = new PanelHandler() {
		// ChangeButton opens the directory dialog, seeded with the directory field from this
		// request. Any other command is OK: it copies site, user id, password and directory into
		// reposItem and posts an "ftp" marker, so service runs the survey with those values.
		public void service(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.FtpPanelHandler.service()");
			try { 
				if ( ! request.isDisposed() && ! request.isCanceled() ) {
					String command = ((String) request.getData("command"));
					Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] The selected command button is '" 
							+ command + "'");
					
					// currentPanel is switched before the child opens, so the Change FTP panel's
					// requests go to ChangeFTPPanelHandler.
					if (command.endsWith("ChangeButton") ){
						Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] The User Selected the Change Directory Button");
						currentPanel = ChangeFTPPanelHandler;
						ChangeFTPBean changeFTPBean = new ChangeFTPBean();
						changeFTPBean.setDirectoryEdit((String)request.getData("directory"));
						response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "ChangeFtpPanel", changeFTPBean);
					} else {
						Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] OK Button selected");
						String siteName = (String)request.getData("site");
						// service opens this panel only after MainReposPanelHandler has created
						// reposItem with type 4, so the item already exists when these setters
						// run.
						reposItem.setLocation(siteName);
				        Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] The FTP site is '" 
								+ siteName + "'");
						String user = (String)request.getData("id");
						reposItem.setFTPUSER(user);
						Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] The FTP user ID is '" 
								+ user + "'");
						String password = (String)request.getData("password");
						reposItem.setFTPPW(password);
						// Only asterisks are written to the trace; the password value itself is
						// passed only to reposItem.setFTPPW.
						Trace.trace(TRACE_MASKD, " [FtpPanelHandler.service()] The FTP password is '" 
								+ "********" + "'");
						String directory = (String)request.getData("directory");
						reposItem.setDirPath(directory);
						Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] The FTP directory is '" 
								+ directory + "'");
				        
						// Currently not doing any validation
						boolean ftpResult = true;
				        if (ftpResult) {
				        	isUserCanceledFTP = false;
				        	// The "ftp" marker makes service call surveyAndProcessRequest,
				        	// provided isUserCanceledFTP is still false at that point.
				        	PanelTaskletRequest completedRequest = new PanelTaskletRequest() ;
				        	completedRequest.setData("ftp", "ftp");
				        	try   {
				        		postRequest("AdvFeaturesPanel", completedRequest);
				        	} catch (TaskletException te) {
				        		Trace.trace(TRACE_MASKD, " [FtpPanelHandler.service()] caught exception trying to post request: " + te);
				        		logException(te);
				        	}

				        	currentPanel = AdvFeaturesPanelHandler;
				        	
				        	response.dispose();
				        } else {
				        	Trace.trace(TRACE_MASKF, "Information provided not correct, have them try again (no action)");
				        	response.noAction();
				        }
				        
					};
				}else { 
					// Cancel sets the flag but posts no marker, so the main panel simply waits for
					// a new action, with reposItem still holding type 4.
					Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] Dispose FTP panel because user has canceled.");
					isUserCanceledFTP = true;
					currentPanel = AdvFeaturesPanelHandler;
					response.dispose();
				}
				
			}
			catch (Exception ex)
			{
				Trace.trace(TRACE_MASKT, " [FtpPanelHandler.service()] caught exception: " + ex);
	    		new FrameworkLog(classLogInfo, (short) -1610, ex).log();
	    		Trace.trace(TRACE_MASKT, " [FtpPanelHandler.service()] Terminate task due to nonrecoverable error.");
	    		response.terminate();
			}
			Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.FtpPanelHandler.service()");
		}
	};

	/**
	 * Panel Handler for controlling Change FTP panel
     */
	private PanelHandler ChangeFTPPanelHandler = new PanelHandler() {
		// OK stores the entered field in changedFtpSite and posts "refresh" to FtpPanel; service
		// answers that marker by updating FtpPanel with changedFtpSite. Any other command updates
		// this panel with defaultPath. Cancel returns to the FTP handler.
		public void service(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.ChangeFTPPanelHandler.service()");
			try {
				if ( ! request.isDisposed() && ! request.isCanceled() ){
					String command = ((String) request.getData("command"));
					Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] The selected command button is '" 
							+ command + "'");
					// Only a command ending in OKButton takes this branch; every other command
					// goes to the update with defaultPath below.
					if ( command.endsWith("OKButton") ) {
						Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] The User Selected the OK Button");
						changedFtpSite = ((String) request.getData("field"));
						Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] The FTP address entered is: '" 
								+ changedFtpSite + "'");
						// Currently not doing any validation
						boolean addressValid = true;
						if ( addressValid ){
							Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] A valid address provided, proceed.  Dispose this panel.");
							PanelTaskletRequest completingRequest = new PanelTaskletRequest() ;
							completingRequest.setData("refresh", "refresh");
							try   {
								postRequest("FtpPanel", completingRequest);
							} catch (TaskletException te) {
								Trace.trace(TRACE_MASKD, " [ChangeFTPPanelHandler.service()] caught exception: " + te);
								te.printStackTrace();
							}
							currentPanel = FtpPanelHandler;
							response.dispose();
						}else {
							Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] Address provided not valid; have user try again (no action)");
							response.noAction();
						};
					}else {
						// defaultPath holds whatever getFtpBean found when the FTP panel opened,
						// or an empty string if that lookup failed.
						response.update(defaultPath);
					}
				}else { 
					Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] Dispose the panel and return to the main FTP Panel");
					currentPanel = FtpPanelHandler;					
				    response.dispose();
				} 
			}catch (Exception ex) {
				Trace.trace(TRACE_MASKT, " [ChangeFTPPanelHandler.service()] caught exception: " + ex);
	    		new FrameworkLog(classLogInfo, (short) -1611, ex).log();
	    		Trace.trace(TRACE_MASKT, " [ChangeFTPPanelHandler.service()] Terminate task due to nonrecoverable error.");
	    		response.terminate();
			}
			Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.ChangeFTPPanelHandler.service()");
		}
	};
	
	/**
	 * Panel Handler for controlling Retrieve panel
     */
	private PanelHandler RetrievePanelHandler = new PanelHandler() {
		// Reads the destination and level-type radios and builds the confirm panel. For the
		// hard-drive destination, the combined concurrency status chooses the message, and status
		// 1 disables OK. For the DVD export destination the general retrieve message is always
		// used.
		public void service(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.RetrievePanelHandler.service()");
			try {
				if ( ! request.isDisposed() && ! request.isCanceled() ) {
				    Trace.trace(TRACE_MASKF, "OK button selected");
				    ConfirmBean confirmBean = null;
				    String drive = ((String)request.getData("button"));
					String levels = ((String) request.getData("addtlButton"));
					Trace.trace(TRACE_MASKF, " [RetrievePanelHandler.service()] The Drive selection is '" 
							+ drive + "'");
					Trace.trace(TRACE_MASKF, " [RetrievePanelHandler.service()] The Level Type selection is '" 
							+ levels + "'");
					
					// Any value that does not end in HardDriveItem counts as DVD, which gives 2.
					// doOperation then locks media and exports instead of importing.
					if (drive.endsWith("HardDriveItem")) {
						Trace.trace(TRACE_MASKF, " [RetrievePanelHandler.service()] User selected Hard Drive as the drive to copy to.");
						driveToCopyTo = 1;
					} else {
						Trace.trace(TRACE_MASKF, " [RetrievePanelHandler.service()] User selected DVD Drive as the drive to copy to. This is EXPORT.");
						driveToCopyTo = 2;
					}
					// Only LatestConItem gives 1. For 2, doOperation's hard-drive retrieve
					// compares staged levels with stagable levels instead of applied levels with
					// non-disruptive stagable levels.
					if (levels.endsWith("LatestConItem")) {
						Trace.trace(TRACE_MASKF, " [RetrievePanelHandler.service()] User selected to retrieve the latest concurrent updates.");
						levelTypeSelection = 1;
						
					} else {
						Trace.trace(TRACE_MASKF, " [RetrievePanelHandler.service()] User selected to retrieve the latest updates, even if they are disruptive");
						levelTypeSelection = 2;
					}
					
					// Set before the confirm bean is built, so canceling the Confirm panel brings
					// the user back to this panel.
					returnFromConfirm = RetrievePanelHandler;
					// get bean so we can fill in info to call panel
					confirmBean = getConfirmBean();
					LocalizableText message;
					if ( driveToCopyTo == 1 ) {
						// combineConcurrencyInfo(1) in surveyAndProcessRequest computed this
						// status before the Retrieve panel opened. It is not recomputed here.
						switch( combinedConcurrencyInfo.getCecPowerConcurrencyStatus() ) {
						case 1:
							message = new LocalizableText(
									"com.ibm.hsc.common.bundles.UpdatesBundle",
									"CONFIRM_ADV_RETRIEVE_NO_APPLICABLE");
							// With status 1 there is nothing to retrieve. OK on the confirm panel
							// is disabled and the user can only back out.
							confirmBean.setOkButtonStatus(false);
							break;
						case 3:
						case 4:
							message = new LocalizableText(
									"com.ibm.hsc.common.bundles.UpdatesBundle",
									"CONFIRM_ADV_RETRIEVE_CHANGES");
							break;
						default:
							Trace.trace(TRACE_MASKF, " [RetrievePanelHandler.service()] Selected updates are concurrent.");
							message = new LocalizableText(
									"com.ibm.hsc.common.bundles.UpdatesBundle",
									"CONFIRM_ADV_RETRIEVE_CONCURRENT_CHANGES");
							break;
						}
					} else {
						message = new LocalizableText(
								"com.ibm.hsc.common.bundles.UpdatesBundle",
								"CONFIRM_ADV_RETRIEVE_CHANGES");					
					}
					confirmBean.setMsgOutput(message.toString());
					confirmBean.setHideEverythingFlag(true);
					Trace.trace(TRACE_MASKF, " [RetrievePanelHandler.service()] Go to the confirm panel");
					currentPanel = ConfirmPanelHandler;
					response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "ConfirmPanel", confirmBean);
				}	else {
					Trace.trace(TRACE_MASKF, " [RetrievePanelHandler.service()] Dispose the panel and return to AdvancedFeatures Panel");
					currentPanel = AdvFeaturesPanelHandler;
					response.dispose();
				}
			} catch (Exception ex) {
				Trace.trace(TRACE_MASKT, " [RetrievePanelHandler.service()] caught exception: " + ex );
				ex.printStackTrace();
	    		new FrameworkLog(classLogInfo, (short) -1590, ex).log();
	    		Trace.trace(TRACE_MASKT, " [RetrievePanelHandler.service()] Terminate task due to nonrecoverable error.");
	    		response.terminate();
			}
			Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.RetrievePanelHandler.service()");
		}
	};
	
	/**
	 * Panel Handler for controlling Implied Retrieve panel
     */
	private PanelHandler ImpliedRetrievePanelHandler = new PanelHandler() {
		// Handles the install-and-activate choices. The Accept radio sets autoAccept. SpecificItem
		// opens the change-levels table, LatestItem goes to a concurrent confirmation, and any
		// other value is the latest-even-if-disruptive path, which depends on
		// isConcurrentUpdateEnabled and the combined status. Every path that asks for the license
		// ends the whole task if the user refuses it.
		public void service(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.ImpliedRetrievePanelHandler.service()");
			try {
				if ( ! request.isDisposed() && ! request.isCanceled() ){
					Trace.trace(TRACE_MASKF, " [ImpliedRetrievePanelHandler.service()] OK button selected");
					LocalizableText message;
					
					// Turn all possible data into variables for processing
					String level = ((String)request.getData("button"));
					String concurrency = ((String)request.getData("addtlButton"));
					Trace.trace(TRACE_MASKF, " [ImpliedRetrievePanelHandler.service()] The Level type selection is '" 
							+ level + "'");
					Trace.trace(TRACE_MASKF, " [ImpliedRetrievePanelHandler.service()] The Accept option selection is '" 
							+ concurrency + "'");

					
					// Only NotAutoItem turns auto accept off. Any other value, including an
					// unexpected one, turns it on.
					if(concurrency.endsWith("NotAutoItem")) {
						Trace.trace(TRACE_MASKD, " [ImpliedRetrievePanelHandler.service()] The do not automatically Accept option was selected");
						autoAccept = false;
					}else {
						Trace.trace(TRACE_MASKD, " [ImpliedRetrievePanelHandler.service()] The automatically Accept option was selected");
						autoAccept = true;
					};

					/*
					 *  If the user wants to go to the select specific level panel,
					 *  pass info needed by next panel
					 */
					if(level.endsWith("SpecificItem")) {
						Trace.trace(TRACE_MASKF, " [ImpliedRetrievePanelHandler.service()] User selected the Specific levels option");
						// 3 marks the specific-levels path. InstallTypePanelHandler's cancel
						// branch, getLevelTableData and doOperation all test for it.
						levelTypeSelection = 3;
						currentPanel = ChangeLevelsPanelHandler;
						ChangeLevelsBean changeLevelsBean = new ChangeLevelsBean();
						// The table is rebuilt from currentTargets[0] alone each time. With more
						// than one target, surveyAndProcessRequest sets the bean's
						// multiple-targets flag for this choice.
						changeLevelTable = getChangeLevelTableData();
						// getChangeLevelTableData returns Collections.EMPTY_LIST when there are no
						// components; the bean is then left without a table list.
						if (changeLevelTable.size() > 0){
							changeLevelsBean.setChangeLevelTableList(changeLevelTable);
						}
						response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "ChangeLevelsPanel", changeLevelsBean);
					}else if(level.endsWith("LatestItem")) {
						Trace.trace(TRACE_MASKF, " [ImpliedRetrievePanelHandler.service()] The Lastest Concurent option was selected");
						// Declare local variables

						levelTypeSelection = 1;
						// concurrentFlag is set to 1 for a concurrent update.
						int concurrentFlag = 0;
						// licenseAccepted is set to true if the user accepts the license, false if they do not.
						boolean licenseAccepted = false;
						
						// Any combined status other than 1 is treated as concurrent: install type
						// 1 and a license prompt. Status 1 shows the no-applicable message with OK
						// disabled and needs no license.
						returnFromConfirm = ImpliedRetrievePanelHandler;
						// get bean so we can fill in info to call panel
						ConfirmBean confirmBean = getConfirmBean();

						// Decide exactly which diplay to show the user, depending on whether applicable changes exist.
						if ( combinedConcurrencyInfo.getCecPowerConcurrencyStatus() != 1 ) {
							Trace.trace(TRACE_MASKF, " [ImpliedRetrievePanelHandler.service()] Selected updates are concurrent.");
							message = new LocalizableText(
									"com.ibm.hsc.common.bundles.UpdatesBundle",
									"CONFIRM_ADV_INSTALL_CONCURRENT");
							confirmBean.setMsgOutput(message.toString());
							concurrentFlag = 1;
							currentCecPowerInstallType = 1;
							
							// concurrent activity, must show license agreement
							licenseAccepted = displayLicenseAgreement();
						} else {
							message = new LocalizableText(
									"com.ibm.hsc.common.bundles.UpdatesBundle",
									"CONFIRM_ADV_INSTALL_NO_APPLICABLE");
							confirmBean.setMsgOutput(message.toString());
							confirmBean.setOkButtonStatus(false);
						}
						
						// decide where to go next if license accepted...
						if ( concurrentFlag == 1  &&  ! licenseAccepted ) {
							// This branch runs only when the concurrent branch ran and the license
							// was refused. With status 1, concurrentFlag stays 0, so the confirm
							// panel opens with OK disabled and no license prompt.
							Trace.trace(TRACE_MASKT, " [ImpliedRetrievePanelHandler.service()] Terminate task because user didn't accept license.");
							response.terminate();
				
						} else {
							Trace.trace(TRACE_MASKF, " [ImpliedRetrievePanelHandler.service()] License accepted. Go to the confirm panel");
							currentPanel = ConfirmPanelHandler;
							response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "ConfirmPanel", confirmBean);
						}
						
					} else {
						Trace.trace(TRACE_MASKF, " [ImpliedRetrievePanelHandler.service()] The Latest, even if disruptive option was selected");
						levelTypeSelection = 2;
						// Install type 3 is set before the branches below. The concurrent branch
						// sets type 1, and the InstallType panel changes it again.
						currentCecPowerInstallType = 3;


						// With concurrent updating off, the status switch below is skipped. The
						// disruptive message and systems list are shown after the license prompt,
						// and the install type stays 3.
						if( ! isConcurrentUpdateEnabled ) {
							returnFromConfirm = ImpliedRetrievePanelHandler;
							// get bean so we can fill in info to call panel
							ConfirmBean confirmBean = getConfirmBean();
							message = new LocalizableText(
									"com.ibm.hsc.common.bundles.UpdatesBundle",
									"CONFIRM_ADV_INSTALL_DISRUPTIVE_LIC_DISABLED");
							confirmBean.setMsgOutput(message.toString());
							List systemTableList = getSystemsList();
							if (systemTableList.size() > 0){
							confirmBean.setSystemTableList(systemTableList);
							}
							if (!displayLicenseAgreement()) {
								Trace.trace(TRACE_MASKT, " [ImpliedRetrievePanelHandler.service()] Terminate task because user didn't accept license.");
								response.terminate();
							}
							else {
								Trace.trace(TRACE_MASKF, " [ImpliedRetrievePanelHandler.service()] License accepted. Go to the confirm panel");
								currentPanel = ConfirmPanelHandler;
								response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
										"ConfirmPanel", confirmBean);
							}
						} else {


							// Status 3 or 4 means disruptive changes. Every other status repeats
							// the LatestItem logic, including status 1, whose inner check shows
							// the no-applicable message.
							switch( combinedConcurrencyInfo.getCecPowerConcurrencyStatus() ) {
							default: {
								// local variables
								// concurrentFlag is set to 1 if the updates are a concurrent operation
								int concurrentFlag = 0;
								// licenseAccepted is set to true if the user accepts the license, false if they do not.
								boolean licenseAccepted = false;
							
								returnFromConfirm = ImpliedRetrievePanelHandler;
								// get bean so we can fill in info to call panel
								ConfirmBean confirmBean = getConfirmBean();
						        if ( combinedConcurrencyInfo.getCecPowerConcurrencyStatus() != 1 ) {
									Trace.trace(TRACE_MASKF, " [ImpliedRetrievePanelHandler.service()] Selected updates are concurrent.");
									message = new LocalizableText(
											"com.ibm.hsc.common.bundles.UpdatesBundle",
											"CONFIRM_ADV_INSTALL_CONCURRENT");
									confirmBean.setMsgOutput(message.toString());
									concurrentFlag = 1;
									currentCecPowerInstallType = 1;
									// concurrent activity, must show license agreement
									licenseAccepted = displayLicenseAgreement();
								} else {
									message = new LocalizableText(
											"com.ibm.hsc.common.bundles.UpdatesBundle",
											"CONFIRM_ADV_INSTALL_NO_APPLICABLE");
									confirmBean.setMsgOutput(message.toString());
									confirmBean.setOkButtonStatus(false);
								}
								
								// decide where to go next if license accepted...
								if ( concurrentFlag == 1  &&  !licenseAccepted ) {
									Trace.trace(TRACE_MASKT, " [ImpliedRetrievePanelHandler.service()] Terminate task because user didn't accept license.");
									response.terminate();
						
								} else {
									Trace.trace(TRACE_MASKF, " [ImpliedRetrievePanelHandler.service()] License accepted. Go to the confirm panel");
									currentPanel = ConfirmPanelHandler;
									response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "ConfirmPanel", confirmBean);
								}
							}
								break;
							case 3:
							case 4:
							{
								/*
								 * If the autoAccept flag is set, then for any disruptive componentes 
								 * which are currently applied, we must find out if the user wants commited or deferred
								 */
								
								if( autoAccept ){
									// With auto accept, the user chooses deferred or disruptive on
									// the install-type panel, and that handler then asks for the
									// license and opens the confirm panel.
									Trace.trace(TRACE_MASKF, " [ImpliedRetrievePanelHandler.service()] Selected updates include disruptive changes; 'auto accept' selected.");
									currentPanel = InstallTypePanelHandler;
									response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", 
											"InstallTypePanel", new InstallTypeBean());
									
								}else{
									Trace.trace(TRACE_MASKF, " [ImpliedRetrievePanelHandler.service()] Selected updates include disruptive changes; 'don't auto accept' selected.");
									// Without auto accept, the install type is fixed at 3. The
									// confirm panel lists the systems from getSystemsList, which
									// leaves out switch-network targets.
									currentCecPowerInstallType = 3;
									returnFromConfirm = ImpliedRetrievePanelHandler;
									// get bean so we can fill in info to call panel
									ConfirmBean confirmBean = getConfirmBean();
									message = new LocalizableText(
											"com.ibm.hsc.common.bundles.UpdatesBundle",
											"CONFIRM_ADV_INSTALL_DISRUPTIVE");
									confirmBean.setMsgOutput(message.toString());
									List systemTableList = getSystemsList();
									if (systemTableList.size() > 0){
									confirmBean.setSystemTableList(systemTableList);
									}
									if (!displayLicenseAgreement()) {
										Trace.trace(TRACE_MASKT, " [ImpliedRetrievePanelHandler.service()] Terminate task because user didn't accept license.");
										response.terminate();
									}
									else {
										Trace.trace(TRACE_MASKF, " [ImpliedRetrievePanelHandler.service()] License accepted. Go to the confirm panel");
										currentPanel = ConfirmPanelHandler;
										response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", 
												"ConfirmPanel", confirmBean);
									}
								} 
							}
								break;
							}						
						}
					}
				} else { 
					Trace.trace(TRACE_MASKF, " [ImpliedRetrievePanelHandler.service()] Dispose the panel and return to AdvancedFeatures Panel");
					currentPanel = AdvFeaturesPanelHandler;
					response.dispose();
				}
			} catch (Exception ex) {
				Trace.trace(TRACE_MASKT, " [ImpliedRetrievePanelHandler.service()] caught exception: " + ex );
				ex.printStackTrace();
	    		new FrameworkLog(classLogInfo, (short) -1589, ex).log();
	    		Trace.trace(TRACE_MASKT, " [ImpliedRetrievePanelHandler.service()] Terminate task due to nonrecoverable error.");
	    		response.terminate();
			}
			Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.ImpliedRetrievePanelHandler.service()");
		}
	};

	/**
	 * Panel Handler for controlling ChangeLevelsPanel
     */
	private PanelHandler ChangeLevelsPanelHandler = new PanelHandler() {
		// Handles three commands. ViewLevelsButton shows the cover letters between the applied
		// level and the chosen level. ChangeLevelButton opens the level picker for one row. Any
		// other command is OK: it recomputes concurrency with the chosen levels and then routes
		// like the implied-retrieve panel. Cancel clears both table lists and returns to the
		// implied-retrieve handler.
		public void service(PanelTaskletRequest request, PanelTaskletResponse response) 
		throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.ChangeLevelsPanelHandler.service()");
			try {
				if ( ! request.isDisposed() && ! request.isCanceled() ) {
					LocalizableText message;
					String command = ((String)request.getData("command"));
					Trace.trace(TRACE_MASKF, " [ChangeLevelsPanelHandler.service()] The Button Command is '" 
							+ command + "'");
					if(command.endsWith("ViewLevelsButton")) {
						Trace.trace(TRACE_MASKF, " [ChangeLevelsPanelHandler.service()] User wants to view cover letter information.");
						// tableSelection indexes both changeLevelTable and
						// changeLevelTableComponents, because getChangeLevelTableData fills them
						// in the same order.
						int targetIndex = (Integer) request.getData("tableSelection");
						PIUpdateableComponent targetComponent = (PIUpdateableComponent) changeLevelTableComponents.get(targetIndex);
						Object [] rowData = (Object []) changeLevelTable.get(targetIndex);
						Trace.trace(TRACE_MASKD, " [ChangeLevelsPanelHandler.service()] Target index is: " + targetIndex + ", which is LIC type '" +
								rowData[0] + "', and level " + rowData[1]);		
						
						
						boolean showCoverLetterInformation = true;
						Integer selectedLevel = (Integer)rowData[1];
						// -1 is the None level, for which there are no cover letters to show.
						if ( selectedLevel.intValue() == -1) {
							showCoverLetterInformation = false;
							Trace.trace(TRACE_MASKD, " [ChangeLevelsPanelHandler.service()] User picked None in table for specific level.");
						}

						if (showCoverLetterInformation) {
							int start = 0;
							int end = 0;
							int currentLevel = targetComponent.getAppliedLevel();
							// The range leaves out the lower level and includes the higher one.
							// With applied 5 and chosen 8 it is 6 to 8. With applied 8 and chosen
							// 5 it is again 6 to 8, the levels that would be backed out. With
							// equal levels, start ends up one above end, so no letter matches.
							if ( selectedLevel.intValue() > currentLevel) {
								start = currentLevel+1;
								end = selectedLevel.intValue();
							} else {
								start = selectedLevel.intValue()+1;
								end = currentLevel;
							}
							
							Trace.trace(TRACE_MASKF, " [ChangeLevelsPanelHandler.service()] Cover letter showCoverLetter:[" + 
									showCoverLetterInformation + "] start:[" + 
									start + "] end:[" +
									end + "]");
							showBusyDialog(new LocalizableText(
									"com.ibm.hsc.common.bundles.UpdatesBundle",
									"CHANGE_INT_CODE_TITLE"), new LocalizableText(
									"com.ibm.hsc.common.bundles.UpdatesBundle",
									"PLEASE_WAIT"));
							
							FixDetailsBean bean = new FixDetailsBean();
							bean.setTypeOutput( (String) rowData[0] );
							// A range of one level is shown as a single number, such as 7. Any
							// other range is shown as "start - end", such as "6 - 8".
							bean.setLevelsOutput( (start == end) ? Integer.toString(start) : 
								Integer.toString(start) + " - " + Integer.toString(end));
							/* 
							 * if the media is DVD, then we need to make sure there is media mounted for
							 * the device, and get the path 
							 *    
							 */
							
							boolean continueProcessing = true;
							int reposType = reposItem.getReposType();
							// A DVD repository has to be locked and mounted just to read the cover
							// letters. The lock is released right after the read, or on the error
							// branch below.
							if (reposType == 1) {
								MediaDevice dev = getMediaDevice(getMediaServicesUtil(), 
										6, new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","CHANGE_INT_CODE_TITLE"), false);
								if (dev != null) {
									try {
										reposItem.setLocation(dev.getMountPoint().getAbsolutePath());;
									} catch (MediaDeviceException mde) {
										Trace.trace(TRACE_MASKT, " [ChangeLevelsPanelHandler.service()] caught exception: " + mde);
										continueProcessing = false;
										showMessage("UPD8001", "UPD0016");
									}
								} else {
									continueProcessing = false;
								}
							}
							if ( continueProcessing ) {
								Trace.trace(TRACE_MASKD, " [ChangeLevelsPanelHandler.service()] Get the main cover letter information.");
								// The cover letters are read while the mount point is reposItem's
								// location. The lock is released and the location reset
								// immediately afterwards.
								List coverLetterInfo = targetComponent.getStagableCoverLetterInfo(selectedLevel.intValue());
								if (reposType == 1) {
									releaseMediaDeviceLock();
									reposItem.setLocation(null);
								}
								String coverLetterText = "";
								CoverLetterInformation currentInfo;
								// Entries are appended in list order when their level lies within
								// start..end. The break at the first level at or past end means no
								// entry after that one is read.
								for (int i = 0; i < coverLetterInfo.size(); i++) {
									currentInfo = (CoverLetterInformation) coverLetterInfo.get(i);
									int coverLetterLevel = currentInfo.getLevel();
									Trace.trace(TRACE_MASKD, " [ChangeLevelsPanelHandler.service()] Processing index: " + i +
											", which holds info for " + "cover letter #" + coverLetterLevel);
									if (start <= coverLetterLevel && coverLetterLevel <= end){
										coverLetterText += currentInfo.getFixInformation().toString();
									}
									if ( coverLetterLevel >= end ){
										Trace.trace(TRACE_MASKD, " [ChangeLevelsPanelHandler.service()] break out of loop: current cover letter level has reached or passed the end level");
										break;
									}
								}
								
								bean.setCoverOutput(coverLetterText);
								bean.setHideAddtlLevelsFlag(true);

								// The busy dialog opened above is closed here and on the DVD error path below.
								destroyBusyDialog();
								currentPanel = FixDetailsPanelHandler;
								response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "FixDetailsPanel", bean);
							} else {
								destroyBusyDialog();
								// releaseMediaDeviceLock acts only while savedMediaServUtil is
								// non-null. This call covers the case where prepareMedia returned
								// null without throwing, which leaves the util saved.
								releaseMediaDeviceLock();
								Trace.trace(TRACE_MASKT, " [ChangeLevelsPanelHandler.service()] Stopping processing " +
										"due to error with DVD media. Subtasklet continues.");
								response.noAction();
							}
								
						} else {
							Trace.trace(TRACE_MASKF, " [ChangeLevelsPanelHandler.service()] No applicable cover letter information is available." );
							// A message plus noAction keeps the Change Levels panel open, so the
							// user can pick another row.
							showMessage("UPD8001", "UPD0013");
		    				response.noAction();
						}
					} else if(command.endsWith("ChangeLevelButton")) {
						Trace.trace(TRACE_MASKF, " [ChangeLevelsPanelHandler.service()] The change level button was selected");
						changeLevelTableIndex = (Integer) request.getData("tableSelection");
						PIUpdateableComponent aComponent = (PIUpdateableComponent) changeLevelTableComponents.get(changeLevelTableIndex);
						// -1 is appended to the returned list for None. An empty result is first
						// replaced by a new ArrayList, so the picker always offers at least the
						// None row.
						levelsOnRepository = aComponent.getUpdateCollections();
						Trace.trace(TRACE_MASKD, " [ChangeLevelsPanelHandler.service()] Number of available LIC levels: " + levelsOnRepository.size());
						if(levelsOnRepository.size() == 0) {
							levelsOnRepository = new ArrayList();
						};
						// -1 is the "None" choice
						levelsOnRepository.add(new Integer(-1));
						
						SelectChangeLevelBean selectChangeLevelBean = new SelectChangeLevelBean();
						selectChangeLevelBean.setSelectChangeLevelTableList(levelsOnRepository);
						
						currentPanel = SelectChangeLevelPanelHandler;
						response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "SelectChangeLevelPanel", selectChangeLevelBean);
					}else {
						// OK calls combineConcurrencyInfo with type 8, which builds
						// specificLevelMap from the table. The status and doOperation then use the
						// levels now shown, not the defaults.
						Trace.trace(TRACE_MASKF, " [ChangeLevelsPanelHandler.service()] OK Button selected");

						// concurrencyInfo must be re-calculated because a new level may have been selected...
						combineConcurrencyInfo(8);
					    	
						
						switch( combinedConcurrencyInfo.getCecPowerConcurrencyStatus() ) {
						default: {
							// local variables
							// concurrentFlag is set to 1 if the updates are a concurrent operation
							int concurrentFlag = 0;
							// licenseAccepted is set to true if the user accepts the license, false if they do not.
							boolean licenseAccepted = false;
						
							// Set first so that canceling the Confirm panel returns to this table
							// with the user's edits kept.
							returnFromConfirm = ChangeLevelsPanelHandler;
							// get bean so we can fill in info to call panel 
							ConfirmBean confirmBean = getConfirmBean();
					        if ( combinedConcurrencyInfo.getCecPowerConcurrencyStatus() != 1 ) {
								Trace.trace(TRACE_MASKF, " [ChangeLevelsPanelHandler.service()] Selected updates are concurrent.");
								message = new LocalizableText(
										"com.ibm.hsc.common.bundles.UpdatesBundle",
										"CONFIRM_ADV_INSTALL_CONCURRENT");
								confirmBean.setMsgOutput(message.toString());
								concurrentFlag = 1;
								currentCecPowerInstallType = 1;
								// concurrent activity, must show license agreement
								licenseAccepted = displayLicenseAgreement();
							} else {
								message = new LocalizableText(
										"com.ibm.hsc.common.bundles.UpdatesBundle",
										"CONFIRM_ADV_INSTALL_NO_APPLICABLE");
								confirmBean.setMsgOutput(message.toString());
								confirmBean.setOkButtonStatus(false);
							}
							
							// decide where to go next if license accepted...
							if ( concurrentFlag == 1  &&  ! licenseAccepted ) {
								Trace.trace(TRACE_MASKT, " [ChangeLevelsPanelHandler.service()] Terminate task because user didn't accept license.");
								response.terminate();
					
							} else {
								Trace.trace(TRACE_MASKF, " [ChangeLevelsPanelHandler.service()] License accepted. Go to the confirm panel");
								currentPanel = ConfirmPanelHandler;
								response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "ConfirmPanel", confirmBean);
							}
						}
							break;
						case 3:
						case 4:
						{
							/*
							 * If the autoAccept flag is set, then for any disruptive componentes 
							 * which are currently applied, we must find out if the user wants commited or deferred
							 */
							if( autoAccept ){
								Trace.trace(TRACE_MASKF, " [ChangeLevelsPanelHandler.service()] Selected updates include disruptive changes; 'auto accept' selected.");
								currentPanel = InstallTypePanelHandler;
								response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", 
										"InstallTypePanel", new InstallTypeBean());								
							}else {
								Trace.trace(TRACE_MASKF, " [ChangeLevelsPanelHandler.service()] Selected updates include disruptive changes; 'don't auto accept' selected.");
								currentCecPowerInstallType = 3;
								returnFromConfirm = ChangeLevelsPanelHandler;
								// get bean so we can fill in info to call panel 
								ConfirmBean confirmBean = getConfirmBean();
								message = new LocalizableText(
										"com.ibm.hsc.common.bundles.UpdatesBundle",
										"CONFIRM_ADV_INSTALL_DISRUPTIVE");
								confirmBean.setMsgOutput(message.toString());
								List systemTableList = getSystemsList();
								if (systemTableList.size() > 0){
								confirmBean.setSystemTableList(systemTableList);
								}
								if (!displayLicenseAgreement()) {
									Trace.trace(TRACE_MASKT, " [ChangeLevelsPanelHandler.service()] Terminate task because user didn't accept license.");
									response.terminate();
								}
								else {
									Trace.trace(TRACE_MASKF, " [ChangeLevelsPanelHandler.service()] License accepted. Go to the confirm panel");
									currentPanel = ConfirmPanelHandler;
									response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "ConfirmPanel", confirmBean);
								}
							}
						}
							break;
						}
					}
				} else {
					// Clearing both lists means the table is rebuilt from the target's current
					// levels the next time the user picks specific levels.
					changeLevelTable = null;
					changeLevelTableComponents = null;
					Trace.trace(TRACE_MASKF, " [ChangeLevelsPanelHandler.service()] Dispose the panel and return to Implied Retrieve Panel");
					currentPanel = ImpliedRetrievePanelHandler;
					response.dispose();
				}
			} catch (Exception ex) {
				Trace.trace(TRACE_MASKT, " [ChangeLevelsPanelHandler.service()] caught exception: " + ex );
				ex.printStackTrace();
	    		new FrameworkLog(classLogInfo, (short) -1588, ex).log();
	    		Trace.trace(TRACE_MASKT, " [ChangeLevelsPanelHandler.service()] Terminate task due to nonrecoverable error.");
	    		response.terminate();
			}
			Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.ChangeLevelsPanelHandler.service()");
		}
	};
	
	/**
	 * Panel Handler for controlling SelectChangeLevelPanel
     */
	private PanelHandler SelectChangeLevelPanelHandler = new PanelHandler() {
		// Writes the picked level into column 1 of the row chosen earlier (changeLevelTableIndex).
		// It then posts a "level" marker, so service updates ChangeLevelsPanel with the edited
		// table. For example, with levels [12, 13, -1], row 2 sets the row to None. Cancel only
		// returns to the change-levels handler.
		public void service(PanelTaskletRequest request, PanelTaskletResponse response) 
		throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.SelectChangeLevelPanelHandler.service()");
			try {
				if ( ! request.isDisposed() && ! request.isCanceled() ){
					Trace.trace(TRACE_MASKF, " [SelectChangeLevelPanelHandler.service()] OK Button was selected");
					int row = (Integer)request.getData("tableSelection");
					Trace.trace(TRACE_MASKD, " [SelectChangeLevelPanelHandler.service()] Index in table of selected LIC level: " + row);
					// get relevant data out of table
					Object [] data = (Object [])changeLevelTable.get(changeLevelTableIndex);
					Trace.trace(TRACE_MASKD, " [SelectChangeLevelPanelHandler.service()] Current data in LIC table: "+
							" type[" + data[0] + "] " +
							"level[" + data[1] + "]");
					
					Integer newLevel = (Integer)levelsOnRepository.get(row);
					// data is the array already held by the table, so the row changes here; the
					// set call below stores that same row back in place.
					data[1] = newLevel;
					Trace.trace(TRACE_MASKD, " [SelectChangeLevelPanelHandler.service()] New data to insert in LIC table: "+
							" type[" + data[0] + "] " +
							"level[" + data[1] + "]");
					changeLevelTable.set(changeLevelTableIndex, data);

					PanelTaskletRequest completedRequest = new PanelTaskletRequest() ;
		    		completedRequest.setData("level", "level");
		    		try   {
		    			Trace.trace(TRACE_MASKD, " [SelectChangeLevelPanelHandler.service()] Post DATA_SELECT_LEVEL_RETURN to refresh ChangeLevelsPanel");
		    			postRequest("ChangeLevelsPanel", completedRequest);
		    		} catch (TaskletException te) {
		    			Trace.trace(TRACE_MASKD, " [ChangeLevelsPanelHandler.service()] caught exception: " + te);
		    			te.printStackTrace();
		    		}
					currentPanel = ChangeLevelsPanelHandler;
					response.dispose();
				}else {
					Trace.trace(TRACE_MASKF, " [SelectChangeLevelPanelHandler.service()] Dispose the panel and return to Change Levels Panel");
					currentPanel = ChangeLevelsPanelHandler;
					response.dispose();
				}
			} catch (Exception ex) {
				Trace.trace(TRACE_MASKT, " [SelectChangeLevelPanelHandler.service()] caught exception: " + ex );
				ex.printStackTrace();
	    		new FrameworkLog(classLogInfo, (short) -1587, ex).log();
	    		Trace.trace(TRACE_MASKT, " [SelectChangeLevelPanelHandler.service()] Terminate task due to nonrecoverable error.");
	    		response.terminate();
			}
			Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.SelectChangeLevelPanelHandler.service()");
		}
	};
	
	/**
	 * Panel Handler for controlling the Install the type panel
     */
	private PanelHandler InstallTypePanelHandler = new PanelHandler() {
		// ConcurrentItem picks type 2 (concurrent install, deferred activate) with the deferred
		// message. Any other value picks type 3 with the disruptive message and the systems list.
		// The license prompt follows on both paths, and a refusal terminates the task.
		public void service(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.InstallTypePanelHandler.service()");
			try {
				if ( !request.isDisposed() && !request.isCanceled() ) {
					Trace.trace(TRACE_MASKF, " [InstallTypePanelHandler.service()] OK Button was selected");
					LocalizableText message;
					
					String installType = ((String)request.getData("button"));
					Trace.trace(TRACE_MASKF, " [InstallTypePanelHandler.service()] The selected installation type is '" + installType + "'");
					
					returnFromConfirm = InstallTypePanelHandler;
					ConfirmBean confirmBean = getConfirmBean();
					// Only a value ending in ConcurrentItem gives type 2. Everything else,
					// including an unknown value, is treated as disruptive.
					if(installType.endsWith("ConcurrentItem")){
					    Trace.trace(TRACE_MASKF, " [InstallTypePanelHandler.service()] The User wants concurrent install and deferred activate.");
						currentCecPowerInstallType = 2;
						message = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","CONFIRM_ADV_INSTALL_DEFERRED");
						confirmBean.setMsgOutput(message.toString());
					} else {
					    Trace.trace(TRACE_MASKF, " [InstallTypePanelHandler.service()] The User wants disruptive install/activate.");
						currentCecPowerInstallType = 3;
						message = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","CONFIRM_ADV_INSTALL_DISRUPTIVE");
						confirmBean.setMsgOutput(message.toString());
						List systemTableList = getSystemsList();
						if (systemTableList.size() > 0){
						confirmBean.setSystemTableList(systemTableList);
						}		
					} 
					
					// decide where to go - did user accept license?
					if (!displayLicenseAgreement()) {
						Trace.trace(TRACE_MASKT, " [InstallTypePanelHandler.service()] Terminate task because user didn't accept license.");
						response.terminate();
					}
					else {
						Trace.trace(TRACE_MASKF, " [InstallTypePanelHandler.service()] License accepted. Go to the confirm panel");
						currentPanel = ConfirmPanelHandler;
						response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "ConfirmPanel", confirmBean);
					}
				} else {  
					/*
					 * Back out to the panel that this panel was called from
					 */
					if( levelTypeSelection == 3 ){
						// This panel is opened from both the change-levels and the
						// implied-retrieve handlers, so levelTypeSelection 3 is what tells cancel
						// which one to return to.
						Trace.trace(TRACE_MASKF, " [InstallTypePanelHandler.service()] Dispose the panel and return to ChangeLevels Panel");
						currentPanel = ChangeLevelsPanelHandler;
					}else{
						Trace.trace(TRACE_MASKF, " [InstallTypePanelHandler.service()] Dispose the panel and return to ImpliedRetrieve Panel");
						currentPanel = ImpliedRetrievePanelHandler;
					}
					response.dispose();
				}
			} catch (Exception ex) {
				Trace.trace(TRACE_MASKT, " [InstallTypePanelHandler.service()] caught exception: " + ex);
				ex.printStackTrace();
	    		new FrameworkLog(classLogInfo, (short) -1586, ex).log();
	    		Trace.trace(TRACE_MASKT, " [InstallTypePanelHandler.service()] Terminate task due to nonrecoverable error.");
	    		response.terminate();
			}
			Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.InstallTypePanelHandler.service()");			
		}
	};

	/**
	 * Panel Handler for controlling Fix Details panel
     */
	private PanelHandler FixDetailsPanelHandler = new PanelHandler() {
		// The details panel only displays data. Any request, OK or cancel, closes it and makes the
		// change-levels handler current again.
		public void service(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.FixDetailsPanelHandler.service()");
			try {
				Trace.trace(TRACE_MASKF, " [FixDetailsPanelHandler.service()] Dispose the panel and return to the CEC/Power LIC Level Details panel.");
				currentPanel = ChangeLevelsPanelHandler;
				response.dispose();
			} catch (Exception ex) {
				Trace.trace(TRACE_MASKT, " [FixDetailsPanelHandler.service()] caught exception: " + ex);
				ex.printStackTrace();
	    		new FrameworkLog(classLogInfo, (short) -1585, ex).log();
	    		Trace.trace(TRACE_MASKT, " [FixDetailsPanelHandler.service()] Terminate task due to nonrecoverable error.");
	    		response.terminate();
			}
			Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.FixDetailsPanelHandler.service()");		
		}
	};
	
	/**
	 * Panel Handler for controlling Confirm panel
     */
	private PanelHandler ConfirmPanelHandler = new PanelHandler() {
		// ViewLevelsButton shows per-component levels for the target in the chosen row. Any other
		// command starts the operation on a background daemon thread and disposes back to
		// AdvFeaturesPanel, so this request returns while doOperation runs. Cancel returns to
		// returnFromConfirm.
		public void service(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.ConfirmPanelHandler.service()");
			try { 
				if ( !request.isDisposed() && !request.isCanceled() ) {
					String command = ((String) request.getData("command"));
					Trace.trace(TRACE_MASKF, " [ConfirmPanelHandler.service()] The command button selected is: '" + command + "'" );
					
					if (command.endsWith("ViewLevelsButton") ){
						Trace.trace(TRACE_MASKF, " [ConfirmPanelHandler.service()] View Levels button was selected");
						// row is the Integer that getConfirmBean put in column 1, which is the
						// target's index in cecConcurrencyInfo.
						int targetIndex = (Integer) request.getData("row");
					    Trace.trace(TRACE_MASKD, " [ConfirmPanelHandler.service()] Target index is: " + targetIndex + ", which is target '" +
							cecConcurrencyInfo[targetIndex].getName() + "'");
						LevelDetailsBean levelDetailsBean = new LevelDetailsBean();
						levelDetailsBean.setTargetOutput(cecConcurrencyInfo[targetIndex].getName());
						List levelTableList = getLevelTableData(targetIndex);
						if (levelTableList.size() > 0){
						levelDetailsBean.setLevelTableList(levelTableList);
						}	
						currentPanel = LevelDetailsPanelHandler;
						response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "LevelDetailsPanel", levelDetailsBean);
						
					}else{ 
						Trace.trace(TRACE_MASKF, "OK button was selected");
						// The operation runs on its own thread; it posts a new request when it is done.
						Runnable operation = new Runnable() {
							public void run() {
								Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.ConfirmPanelHandler.run()");
								doOperation();
								Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.ConfirmPanelHandler.run()");
								}
						};
						// A daemon thread does not keep the JVM alive. When doOperation finishes
						// it posts the "adv" marker, and service then rebuilds the Advanced
						// Features panel.
						Thread opThread = new Thread(operation, "AdvFeaturesTasklet");
						opThread.setDaemon(true);
						opThread.start(); // start() method will return immediately
						currentPanel = AdvFeaturesPanelHandler;
						response.dispose("AdvFeaturesPanel");
					};
				} else {
					Trace.trace(TRACE_MASKF, " [ConfirmPanelHandler.service()] Dispose the panel and return to the preceding panel.");
					// Every path that opens the confirm panel sets returnFromConfirm first, so
					// cancel lands on the panel that built this confirmation.
					currentPanel = returnFromConfirm;
					response.dispose();
				}
				
			}
			catch (Exception ex) {
			   	Trace.trace(TRACE_MASKT, " [ConfirmPanelHandler.service()] caught exception: " + ex);
	    		new FrameworkLog(classLogInfo, (short) -1584, ex).log();
	    		Trace.trace(TRACE_MASKT, " [ConfirmPanelHandler.service()] Terminate task due to nonrecoverable error.");
	    		response.terminate();
			}
			Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.ConfirmPanelHandler.service()");
		}
	};

	/**
	 * Panel Handler for controlling Level Details panel
     */
	private PanelHandler LevelDetailsPanelHandler = new PanelHandler() {
		// This panel only shows data. Any request closes it and makes the confirm handler current
		// again, with the confirm panel left as it was.
		public void service(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.LevelDetailsPanelHandler.service()");
			try {
				Trace.trace(TRACE_MASKF, " [LevelDetailsPanelHandler.service()] Dispose the panel and return to the Confirm Panel.");
				currentPanel = ConfirmPanelHandler;
				response.dispose();
			} catch (Exception ex) {
				Trace.trace(TRACE_MASKT, " [LevelDetailsPanelHandler.service()] caught exception: " + ex);
	    		new FrameworkLog(classLogInfo, (short) -1583, ex).log();
	    		Trace.trace(TRACE_MASKT, " [LevelDetailsPanelHandler.service()] Terminate task due to nonrecoverable error.");
	    		response.terminate();
			}
			Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.LevelDetailsPanelHandler.service()");		
		}
	};
	
	/**
	 * Main Service method processes requests from the presentation. The initial request shows the
	 * Advanced Features panel; requests posted by this tasklet are handled here; all other requests
	 * are passed on to the current panel's panel handler.
	 * 
	 * @see com.ibm.hwmca.fw.tasklet.Tasklet#service(com.ibm.hwmca.fw.tasklet.TaskletRequest, com.ibm.hwmca.fw.tasklet.TaskletResponse)
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) 
	throws TaskletException {
		// Marker keys are tested before currentPanel is called, so a marker posted from another
		// thread or handler is handled here, whichever panel is current.
		Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.service()" );
		
		try {
			if( request.isInitialRequest()) {
				// The busy dialog covers the target lookup. It is closed before the first panel
				// replaces the task's display.
				showBusyDialog( new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "CHANGE_INT_CODE_TITLE"),
						        new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PLEASE_WAIT" ) );
				Trace.trace(TRACE_MASKF, "Initial Request for Advanced Features");
				// Both fields get the same array here, and nothing in this class assigns either
				// field again.
				initialTargets = currentTargets = (ManagedObject[]) getObjectsForIds(getPresentationTaskParms().getTargetIds());
				
				/*
				 *  get redirect data - has flag in it for whether concurrent update is enabled
				 */
				UpdatesRedirectData redirData = (UpdatesRedirectData) request.getData("redir");
				// Without redirect data the task assumes concurrent updating is enabled.
				if (redirData != null) {
					isConcurrentUpdateEnabled = redirData.getConcurrentUpdateStatus();
					Trace.trace(TRACE_MASKD, " [AdvFeaturesTasklet.service()] concurrent updating status is: " + isConcurrentUpdateEnabled);
				} else {
					Trace.trace(TRACE_MASKT, " [AdvFeaturesTasklet.service()] got null for redirect data - can't determine if concurrent update is enabled");
					isConcurrentUpdateEnabled = true;
				}

				currentPanel = AdvFeaturesPanelHandler;
				AdvFeaturesBean advFeaturesBean = new AdvFeaturesBean();
				advFeaturesBean.setTargetOutput((new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
				"STANDARD_TARGETING")).toString());
				advFeaturesBean.setConcurrentUpdateEnabledStatus(isConcurrentUpdateEnabled);
				destroyBusyDialog();
		    	response.replace( "com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
							  "AdvFeaturesPanel", advFeaturesBean);
				
			} else {
				// Check for the requests this tasklet posts to itself.
			    Object responseExtra = request.getData("repos");
			    // The markers are tested in a fixed order: repos, ftp, refresh, adv, level. Only a
			    // request carrying none of these keys reaches currentPanel.
			    if(null != responseExtra) {
			    	if( !isUserCanceledRepos ) {
				    Trace.trace(TRACE_MASKF," [AdvFeaturesTasklet.service()] Back from specify repository panel.  Continue processing.");
				    // FTP repository
				    if (reposItem.getReposType() == 4) {
				    	Trace.trace(TRACE_MASKD," [AdvFeaturesTasklet.service()] Prompt for FTP information.");
				        currentPanel = FtpPanelHandler;
				        response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "FtpPanel", getFtpBean());
				    } else {
				    	Trace.trace(TRACE_MASKD, " [AdvFeaturesTasklet.service()] Not FTP case. Continue with next step.");
				    	surveyAndProcessRequest(response);
				    }
			    } else {
			    	Trace.trace(TRACE_MASKF," [AdvFeaturesTasklet.service()] Back from specify repository panel.  User canceled.  Wait for user to pick new action.");
			    	response.noAction();
			    }
			    } else {
			    	responseExtra = request.getData("ftp");
			    	if(null != responseExtra) {
			    		if (!isUserCanceledFTP) {
			    		    Trace.trace(TRACE_MASKF," [AdvFeaturesTasklet.service()] Back from FTP panel.  Continue with next step.");
			    		    surveyAndProcessRequest(response);
			    		} else {
			    			Trace.trace(TRACE_MASKF," [AdvFeaturesTasklet.service()] Back from FTP panel.  User canceled.  Wait for user to pick new action.");
				    		response.noAction();
			    		}
			    	} else {
			    		responseExtra = request.getData("refresh");
			    		if(null != responseExtra) {
			    		    Trace.trace(TRACE_MASKF," [AdvFeaturesTasklet.service()] Send update response to refresh main FTP panel with current directory value.");
			    		    response.update("FtpPanel", changedFtpSite );
			    		} else {
			    			// doOperation posts "adv" after the progress window is gone. The panel
			    			// is rebuilt and its concurrency flag recomputed from currentTargets
			    			// instead of being taken from the redirect data.
			    			responseExtra = (String) request.getData("adv");
			    			if (null != responseExtra) {
			    				Trace.trace(TRACE_MASKF," [AdvFeaturesTasklet.service()]  Redisplay the main Advanced Features panel.");
			    				showBusyDialog( new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "CHANGE_INT_CODE_TITLE"),
								        new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PLEASE_WAIT" ) );
			    				currentPanel = AdvFeaturesPanelHandler;
								AdvFeaturesBean advFeaturesBean = new AdvFeaturesBean();
								advFeaturesBean.setTargetOutput((new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
								"STANDARD_TARGETING")).toString());
								isConcurrentUpdateEnabled = UpdatePanelUtilities.isConcurrentUpdatingEnabled(currentTargets);
								Trace.trace(TRACE_MASKD, " [AdvFeaturesTasklet.service()] concurrent updating status is: " + isConcurrentUpdateEnabled);
								advFeaturesBean.setConcurrentUpdateEnabledStatus(isConcurrentUpdateEnabled);
								destroyBusyDialog();
						    	response.replace( "com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
											  "AdvFeaturesPanel", advFeaturesBean);
			    				
			    			}else {
			    				responseExtra = request.getData("level");
			    				if(null != responseExtra) {
			    					Trace.trace(TRACE_MASKF," [AdvFeaturesTasklet.service()] Send update response to refresh Specify LIC Levels panel with current table.");
			    					// SelectChangeLevelPanelHandler posts "level". The update
			    					// sends the whole edited table to the change-levels panel.
			    					response.update("ChangeLevelsPanel", changeLevelTable);
			    				}else {
			    					// forward request to current panel's Panel Handler, which will process request and update response accordingly.
			    					currentPanel.service(request, response);
			    				}
			    			}
			    		}
			    	}
			    }
			}
		} catch (Exception ex) {
			/*
			 * catch all exceptions for the fail case, log it, terminate the task
			 *    
			 */
			Trace.trace(TRACE_MASKT, " [AdvFeaturesTasklet.service()] caught exception: " + ex);
    		// Any exception here is logged under id -1592, and any media lock held by this task is
    		// released before the task is terminated.
    		new FrameworkLog(classLogInfo, (short) -1592, ex).log();
    		releaseMediaDeviceLock();
    		Trace.trace(TRACE_MASKT, " [AdvFeaturesTasklet.service()] Terminate task due to nonrecoverable error.");
    		response.terminate();
		}
		Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.service()" );
	};

	/**
	 * Destroy method writes trace and releases the media device lock.
	 * @see com.ibm.hwmca.fw.tasklet.Tasklet#destroy()
	 */
	public void destroy() {
		// Releases the media lock when the task ends, so a mounted DVD does not stay locked by
		// this tasklet.
		Trace.trace(TRACE_MASKF, "<> AdvFeaturesTasklet.destroy()");
		releaseMediaDeviceLock();
	}
	
	/**
	 * The system-information flag is true only when the chosen action ends in SysInfoItem.
	 */
	private MainReposBean getMainReposBean()  {
		Trace.trace(TRACE_MASKF, "-> AdvFeaturesTasklet.getMainReposBean()");
		MainReposBean mainReposBean  = new MainReposBean();
	    mainReposBean.setSysInfoTrackStatus(savedActionButton.endsWith("SysInfoItem"));
		Trace.trace(TRACE_MASKF, "<- AdvFeaturesTasklet.getMainReposBean()");
		return mainReposBean;
	}
	
	/**
	 * Looks up the path for iqzmsupd.dat and uses it as the default FTP directory; if the lookup
	 * throws HException, the directory is empty. The value is also kept in defaultPath for
	 * ChangeFTPPanelHandler.
	 */
	private FtpBean getFtpBean() {
		Trace.trace(TRACE_MASKF, "-> AdvFeaturesTasklet.getFtpBean()");
		FtpBean ftpBean = new FtpBean();
		
		// update directory box
	    try {
	    	defaultPath = BaseFileControl.getFilePath("iqzmsupd.dat");
	    } catch (HException he) {
	    	Trace.trace(TRACE_MASKT, " [getFtpBean()] Failed to get default directory; caught exception: " + he);
	    	logException(he);
	    	defaultPath = "";
	    }
	    Trace.trace(TRACE_MASKF, " [getFtpBean()] Default FTP directory identified as: '" + defaultPath + "'" );
	    ftpBean.setDirectoryOutput(defaultPath);
		Trace.trace(TRACE_MASKF, "<- AdvFeaturesTasklet.getFtpBean()");
		return ftpBean;
	}
	
	/**
	 * Builds one row {name, index} per cecConcurrencyInfo entry, so combineConcurrencyInfo must
	 * have run first. With three targets the rows are {name0, 0}, {name1, 1} and {name2, 2}, and
	 * the index comes back as "row" on View Levels. With no rows, no table list is set on the
	 * bean.
	 */
	private ConfirmBean getConfirmBean() {
		ConfirmBean confirmBean = new ConfirmBean();
		List targetTable = new ArrayList(currentTargets.length);
		for (int i=0; i< cecConcurrencyInfo.length; i++){
			Object [] tableRow= new Object[2];
			tableRow[0]= cecConcurrencyInfo[i].getName();
			tableRow[1]= new Integer(i);
			targetTable.add(tableRow);
		}
		if (targetTable.size() > 0){
			confirmBean.setTargetTableList(targetTable);
		}
		
		return confirmBean;
	}
	
	/**
	 * Uses only the first target. A row's level is the stagable level when it is above the applied
	 * level, otherwise -1 (None). For example, applied 5 with stagable 8 gives 8, and applied 8
	 * with stagable 8 gives -1. It also replaces changeLevelTableComponents, whose order matches
	 * the rows.
	 */
	private List getChangeLevelTableData (){
		Trace.trace(TRACE_MASKD, "-> AdvFeaturesTasklet.getChangeLevelTableData()");
		changeLevelTableComponents = UpdatePanelUtilities.getComponentsByManagedObject(currentTargets[0]);
		List changeLevelData = new ArrayList(changeLevelTableComponents.size());
		
		int index = 0;
		PIUpdateableComponent aComponent;
		Iterator i = changeLevelTableComponents.iterator();
		while (i.hasNext()) {
			aComponent = (PIUpdateableComponent) i.next();
			Object [] tableRow = new Object [3];
			tableRow[0] = aComponent.getName();
			int currentLevel = aComponent.getAppliedLevel();
			int stagableLevel = aComponent.getStagableLevel();
		    Trace.trace(TRACE_MASKD, " [getChangeLevelTableData()] extracted levels: applied[" +
				currentLevel + "], stageable[" + stagableLevel + "]");
			if (stagableLevel > currentLevel) {
				tableRow[1] = new Integer(stagableLevel);
			} else {
				tableRow[1] = new Integer(-1);
			}
			tableRow[2] = new Integer(index);
			index++;
			Trace.trace(TRACE_MASKD, " [getChangeLevelTableData()] Adding row: "  + tableRow[0] + ", "  + tableRow[1]);
			changeLevelData.add(tableRow);
		}
		Trace.trace(TRACE_MASKD, "<- AdvFeaturesTasklet.getChangeLevelTableData(), size: "  + changeLevelData.size());
		// An empty result comes back as the shared Collections.EMPTY_LIST, which cannot be
		// modified.
		return changeLevelData.size() > 0 ? changeLevelData : Collections.EMPTY_LIST;
	}
	
	/**
	 * Lists target names for the disruptive confirm messages. Targets whose update target is a
	 * PISwitchNetwork are left out.
	 */
	private List getSystemsList(){
		List systemsList = new ArrayList(cecConcurrencyInfo.length);
		
		for(int i=0; i< cecConcurrencyInfo.length; i++){
			if (!(cecConcurrencyInfo[i].getUpdateTarget() instanceof PISwitchNetwork)){
		    systemsList.add(cecConcurrencyInfo[i].getName());
			}		
		}
		((ArrayList) systemsList).trimToSize();
		// trimToSize needs the concrete ArrayList created above. An empty result is returned as
		// the shared unmodifiable EMPTY_LIST.
		return systemsList.size() > 0 ? systemsList : Collections.EMPTY_LIST;
	}
	
	/*
	 * Note: this method must be called AFTER the combineConcurrencyInfo method is called
	 * because it uses the concurrency info built there.
	 */
	private List getLevelTableData (int targetIndex){
		// On the install track with specific levels, the rows come from specificLevelMap's keys in
		// HashMap order; otherwise they come from the target's components. Target status 0 or 1
		// shows the applied level. Otherwise the install track shows the level the chosen option
		// would reach, and other tracks show the committed level, or "0" when that level is -1.
		Trace.trace(TRACE_MASKD, "-> AdvFeaturesTasklet.getLevelTableData()");
		
		List tableComponents;
		
		// specificLevelMap exists only after combineConcurrencyInfo(8), which the change-levels OK
		// path calls before the confirm panel can open.
		if( (savedTrack == INSTALL_TRACK) && levelTypeSelection == 3 ) {
		    tableComponents = new ArrayList(specificLevelMap.keySet());
		} else {
		    tableComponents = UpdatePanelUtilities.getComponentsByManagedObject(cecConcurrencyInfo[targetIndex].getUpdateTarget() );
		}
		
		List levelTable = new ArrayList(tableComponents.size());
		
		Iterator i = tableComponents.iterator();
		PIUpdateableComponent aComponent;
		while (i.hasNext()) {
			aComponent = (PIUpdateableComponent) i.next();
			String [] tableRow = new String [2];
			tableRow[0] = aComponent.getName();
			if ( (cecConcurrencyInfo[targetIndex].getStatus() == 1) ||
					(cecConcurrencyInfo[targetIndex].getStatus() == 0)   ){
				tableRow[1] = Integer.toString( aComponent.getAppliedLevel() );
			} else {
				if (savedTrack == INSTALL_TRACK) { 
					if (levelTypeSelection == 1) {
						// A non-disruptive stagable level of 7 is shown as 7. A level of -1,
						// meaning nothing non-disruptive, falls back to the applied level.
						int level = aComponent.getNonDisruptiveStagableLevel();
						if( level != -1){
							tableRow[1] = Integer.toString( level );
						}else{
							tableRow[1] = Integer.toString( aComponent.getAppliedLevel() );
						}						
					} else if (levelTypeSelection == 2) {
						// Latest-even-if-disruptive shows the full stagable level only when the
						// combined status is 3 or 4; any other status shows the non-disruptive
						// level, as option 1 does.
						switch( combinedConcurrencyInfo.getCecPowerConcurrencyStatus() ) {
						case 3:
						case 4:
							tableRow[1] = Integer.toString( aComponent.getStagableLevel() );
							break;
						default:
							int level = aComponent.getNonDisruptiveStagableLevel();
							if( level != -1){
								tableRow[1] = Integer.toString( level );
							}else{
								tableRow[1] = Integer.toString( aComponent.getAppliedLevel() );
							}
							break;
						}
					} else {  // user selected specific levels
						// The map holds the table's level for each component. None (-1) falls back
						// to the applied level.
						Integer specificLevel = (Integer) specificLevelMap.get(aComponent);
						if (specificLevel.intValue() != -1) {
							tableRow[1] = Integer.toString( specificLevel.intValue() );
						} else {
							tableRow[1] = Integer.toString( aComponent.getAppliedLevel() );
						}
					}
				} else {
					/*
					 * other tracks show the committed level
					 *    
					 */
					int level = aComponent.getCommittedLevel();
					if(level != -1){
						tableRow[1] = Integer.toString( level );
					} else {
						tableRow[1] = "0"; 
					}
				}
			}			
			Trace.trace(TRACE_MASKD, " [getLevelTableData()] Adding row: "  + tableRow[0] + ", "  + tableRow[1]);
			levelTable.add(tableRow);
		}
		Trace.trace(TRACE_MASKD, "<- AdvFeaturesTasklet.getLevelTableData(), size: "  + levelTable.size());
		return levelTable.size() > 0 ? levelTable : Collections.EMPTY_LIST;
	}

	//***************************************************************************
	/*
	 * The doOperation method starts the selected operation on each target and takes care of progress reporting. 
	 */
	private void doOperation() {
		// Runs on the thread started by ConfirmPanelHandler. The steps are: mount media if needed,
		// build one ProgressData and one updater per cecConcurrencyInfo entry, open the progress
		// panel, start every updater, wait for the window to be dismissed, release the media, and
		// post the "adv" marker.
		Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.doOperation()");
		
		boolean proceed = true;
	    File mediaMountPoint = null;
	    int reposType = reposItem.getReposType();
		// if necessary, prepare media (DVD repository, or export to DVD)
		if ((reposType == 1) || ((savedTrack == RETRIEVE_TRACK) && (driveToCopyTo == 2))) {
			boolean exportOperation = false;
			if ((savedTrack == RETRIEVE_TRACK) && (driveToCopyTo == 2)) {
				exportOperation = true;
			}
			MediaDevice dev = getMediaDevice(getMediaServicesUtil(), 
					6, new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","CHANGE_INT_CODE_TITLE"), exportOperation);
			// getMediaDevice has already shown a message and released the lock on its own failure
			// paths, so null only stops the operation here.
			if (dev != null) {
				try {
					if (reposType == 1) {
						reposItem.setLocation(dev.getMountPoint().getAbsolutePath());;
					} else {
						// retrieve type
						mediaMountPoint = dev.getMountPoint();						
					}
				} catch (MediaDeviceException mde) {
					Trace.trace(TRACE_MASKT, " [doOperation()] caught exception: " + mde);
					proceed = false;
					showMessage("UPD8001", "UPD0016");
				}
			} else {
				// Without media the operation is skipped, but the release and the "adv" post below
				// still run, so the main panel comes back.
				proceed = false;
			}
		}
		
		if(proceed){
			
			String progressId = "ChangeIntAdvFeaturesProgID";

			// All four per-target arrays use the same index i as cecConcurrencyInfo, so reports
			// built with ids[i] refer to progress row i.
			int numTargets      = cecConcurrencyInfo.length;
			PIUpdatesOwner[]   owners  = new PIUpdatesOwner[numTargets];
			PIUpdater[]         updaters = new PIUpdater[numTargets];
			ProgressData[]      progressData = new ProgressData[numTargets];
			ObjectId[] ids = new ObjectId[numTargets];
			
			Trace.trace(TRACE_MASKF, "  [AdvFeaturesTasklet.doOperation()] - about to start the loop for " + numTargets + " managed objects");
			
			// Build an array of progress data objects and an array of required updater objects and register listeners.
			for (int i = 0; i < numTargets; ++i) {
				// get runtime information
				long timeEstimateInSeconds = 0;
				ids[i] = cecConcurrencyInfo[i].getUpdateTarget().getObjectId();
				
				owners[i] = UpdatePanelUtilities.getPIOwnerForManagedObject(cecConcurrencyInfo[i].getUpdateTarget());
			    // A target without an updates owner gets no updater and keeps a time estimate of
			    // 0. The start loop below reports it as failed.
			    if (null == owners[i]) {
			    	updaters[i] = null;
			    } else {
			    	updaters[i] = (PIUpdater) owners[i].getUpdaterInstance();
			    	// Each updater reports back to this object. The attachment carries the target
			    	// id and install type to operationCompleted and operationProgressing.
			    	updaters[i].addUpdaterListener(this);
			    	OperationCompletedInfo chIntInfo = new OperationCompletedInfo(ids[i], currentCecPowerInstallType);
			    	// Only the install track has a second step. Every other track marks the first
			    	// completion as final, while on install operationCompleted sees the flag false
			    	// and starts the apply.
			    	if (savedTrack != INSTALL_TRACK) {
			    		chIntInfo.setFinalOperationFlag(true);
			    	}
			    	updaters[i].setAttachment(chIntInfo);
			    	// getTimeEstimate already returns seconds, and ProgressData receives that
			    	// value unchanged.
			    	timeEstimateInSeconds = getTimeEstimate(updaters[i]);	    	
			    }
			    progressData[i] = new ProgressData(new LocalizableText(cecConcurrencyInfo[i].getName()), ids[i], timeEstimateInSeconds);
			}
			// Time to start the progress panel
			PanelTaskletProgressListener taskletProgressListener = new PanelTaskletProgressListener(this);
			LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "CHANGE_INT_CODE_TITLE");
			LocalizableText defaultMessage = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PROGRESS_PANEL_STARTING_OPERATION");
			// The flag is reset before the progress panel starts, so a dismissal that happens
			// before the wait below is still seen.
			synchronized (this) {
				progressDismissed = false;
			}
			// No cancel listener is passed, and this object is given as the ended listener, so
			// dismissing the window calls progressEnded. The report listener is created next,
			// before any updater starts.
			taskletProgressListener.startProgress(new ProgressStartEvent(title, progressData, 0L, defaultMessage, progressId, (ProgressCancelListener) null, this));
			
			// Instantiate report listener
	        reportListener = new ProgressReportListenerImpl(progressId, ids, taskletProgressListener);

			
			// Start up the callable objects
			Trace.trace(TRACE_MASKF, " [AdvFeaturesTasklet.doOperation()] Starting operation for each target object.");

			// Starting every updater and then waiting both happen under this object's monitor.
			// progressEnded needs the same monitor to set the flag, so it cannot set it until
			// wait() releases the monitor. The flag was reset before the panel was started, so a
			// dismissal is never lost.
			synchronized (this) {
				for (int i = 0; i< numTargets; ++i) {
					// A target without an updater still gets a FAIL report, so its progress row
					// does not stay open.
					if (null == updaters[i] ) {
						// Report that the target cannot be updated
						CompletionReport report = new CompletionReport(ids[i]);
						report.setCompletionCode(CompletionReportCode.FAIL);
						report.setData(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PROGRESS_PANEL_CANNOT_UPDATE") );
						reportListener.completeReport(report);

					} else { 
						try {
							// Start the updater
							switch (savedTrack) {
							case RETRIEVE_TRACK: {
								// Hard-drive retrieve first looks for any component with something
								// newer. With levelTypeSelection 1 it compares the non-disruptive
								// stagable level with the applied level; otherwise it compares the
								// stagable level with the staged level. Staged 4 with stagable 6
								// counts as an update; stagable -1 never does. If nothing is
								// found, the target succeeds at once with the no-applicable text.
								if ( driveToCopyTo == 1 ) { 
									boolean currentVersionOnly = false;
									if (levelTypeSelection == 1) {
										currentVersionOnly = true;
									}
									boolean fRemove = false;
									boolean foundUpdates = false;
									PIUpdateableComponent curComp;
									List comps = owners[i].getUpdateableComponents();
									Iterator it = comps.iterator();
									while (it.hasNext()) {
										curComp = (PIUpdateableComponent)it.next();
										int currLevel = curComp.getAppliedLevel();
										int stagableLevel = curComp.getNonDisruptiveStagableLevel();
										if (!currentVersionOnly) {
											currLevel = curComp.getStagedLevel();
											stagableLevel = curComp.getStagableLevel();
										}
										if (stagableLevel != -1 && stagableLevel > currLevel) { 
											Trace.trace(TRACE_MASKD, " [AdvFeaturesTasklet.doOperation()] Found something to retrieve.");
											foundUpdates = true;
											break;
										}
									}
									if (foundUpdates == false) {
										CompletionReport report = new CompletionReport(ids[i]);
										report.setCompletionCode(CompletionReportCode.SUCCESS);
										report.setText(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "CONFIRM_ADV_RETRIEVE_NO_APPLICABLE"));
										reportListener.completeReport(report);
									} else {
										updaters[i].importAllUnstagedUpdates(fRemove, reposItem, currentVersionOnly);
									}
								} else {
									/*
									 * do export to DVD
									 *    
									 */
									List allUpdates = new ArrayList();
									List comps = owners[i].getUpdateableComponents();
									PIUpdateableComponent curComp;
									Iterator it = comps.iterator();
									UpdateLevel updLevel;
									
									while (it.hasNext()) {
										curComp = (PIUpdateableComponent)it.next();
										// depending on the repos type, we get levels differently
										int curLevel = -1;
										// Export picks one level per component. From a hard-drive
										// repository (type 3) it takes the non-disruptive apply
										// level, or the staged level when something is staged.
										// From other repositories it takes the non-disruptive
										// stagable level or the stagable level. Components left at
										// -1 are skipped.
										if (reposType == 3) {
											if (levelTypeSelection == 1) {
												curLevel = curComp.getNonDisruptiveApplyLevel();
											} else {
												if (curComp.isSomethingStaged()){
													curLevel = curComp.getStagedLevel();
												}											
											}
										} else {
											if (levelTypeSelection == 1) {
												curLevel = curComp.getNonDisruptiveStagableLevel();
											} else {
												if (curComp.isSomethingStagable()){
													curLevel = curComp.getStagableLevel();
												}
											}
										}
										if (curLevel != -1) {
											Trace.trace(TRACE_MASKD, " [AdvFeaturesTasklet.doOperation()] Create update level for EC: "
												+ curComp.getECNumber() + ", and level: " + curLevel);
											updLevel = new UpdateLevel(curComp.getECNumber(), curLevel);
											allUpdates.add(updLevel);
										}
									}
									Trace.trace(TRACE_MASKD, " [AdvFeaturesTasklet.doOperation()] Retrieve to DVD; number of levels to process for updater #" 
											+ i + ": " + allUpdates.size());
									// With no levels to export, the target is reported as a
									// success with the no-applicable text, and no export runs.
									if ( allUpdates.size() > 0 ) {
										updaters[i].exportUpdatesToMedia(mediaMountPoint, 6, allUpdates, reposItem);
									} else {
										CompletionReport report = new CompletionReport(ids[i]);
										report.setCompletionCode(CompletionReportCode.SUCCESS);
										report.setText(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "CONFIRM_ADV_RETRIEVE_NO_APPLICABLE"));
										reportListener.completeReport(report);
									}
								}
								break;
							}
							case INSTALL_TRACK:
								// levelTypeSelection 1 passes true and 2 passes false as the last
								// argument. Any other value is the specific-levels path.
								switch(levelTypeSelection) {
								case 1:
							    	boolean localFlag = true;
							    	updaters[i].importAllUnstagedUpdates(false, reposItem, localFlag);
									break;
								case 2:
							    	boolean fFlagDisr = false;
							    	updaters[i].importAllUnstagedUpdates(false, reposItem, fFlagDisr);
									break;
								default:
									boolean disruptiveWanted = true;
									// disruptiveWanted stays true only for install type 1 and
									// becomes false for types 2 and 3.
									if (currentCecPowerInstallType != 1) {
										disruptiveWanted = false;
									}

									List specLevels = new ArrayList(specificLevelMap.size());
									Integer specLevel;
									UpdateLevel updLevel;
									Object aKey;
									Iterator keys = specificLevelMap.keySet().iterator();
									while (keys.hasNext()) {
										aKey = keys.next();
										specLevel = (Integer)specificLevelMap.get(aKey);
										// Components left at None (-1) are not included in the
										// requested levels.
										if (specLevel.intValue() != -1) {
											PIUpdateableComponent curComp = (PIUpdateableComponent) aKey;
											updLevel = new UpdateLevel(curComp.getECNumber(), specLevel.intValue());
											specLevels.add(updLevel);
										}
									}
									// The levels are also stored in the attachment, so
									// operationCompleted can pass them to ChangeIntStartApply for
									// the second step.
									OperationCompletedInfo chIntInfo = (OperationCompletedInfo)updaters[i].getAttachment();
									chIntInfo.setUpdateLevels(specLevels);
									updaters[i].setAttachment(chIntInfo);
									updaters[i].importUpdatesThroughLevel(false, reposItem, disruptiveWanted, specLevels);
									break;
								}
								break;
							case REMOVE_TRACK:
								// Only combined status 3 makes the reject deferred; every other
								// status passes false.
								boolean isDeferred = combinedConcurrencyInfo.getCecPowerConcurrencyStatus() == 3;
								boolean fRemove = false;
								updaters[i].rejectAllApplied(isDeferred, fRemove);
								break;
							case ACTIVATE_TRACK:
								updaters[i].reiplSystem();
								break;
							default:
								// Accept: commit the applied changes.
								boolean isCommit = true;
								updaters[i].commitAllApplied(isCommit);
								break;							
							}
						} catch ( HException he ) {
							// A start failure reports the updater's last message, replaced by its
							// detailed message when one exists. If the updater has no last
							// message, the exception text is used.
							CompletionReport report = new CompletionReport(ids[i]);
							report.setCompletionCode(CompletionReportCode.FAIL);
							LocalizableText lastMessage = updaters[i].getLastMessage();
							if( null != lastMessage){
								MessageText lastDetailedMessage = updaters[i].getLastDetailsMessage();
								if(null != lastDetailedMessage){
									lastMessage = lastDetailedMessage;
								}
							}else{
								lastMessage = new LocalizableText(he.getMessage());
							}
							report.setData(lastMessage);
							reportListener.completeReport(report);
						} catch ( AlreadyBusyException abe2 ) {
							// A busy updater is reported with the same cannot-update text as a
							// target without an updater.
							CompletionReport report = new CompletionReport(ids[i]);
							report.setCompletionCode(CompletionReportCode.FAIL);
							report.setData(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PROGRESS_PANEL_CANNOT_UPDATE") );
							reportListener.completeReport(report);
						}	
					}
				}
				
				// Time to wait...
				// The flag is re-checked after every wake-up, so a spurious wake-up or an
				// InterruptedException just goes back to waiting. Only progressEnded ends this
				// loop.
				while (!progressDismissed){
					try{
						Trace.trace(TRACE_MASKF, " [AdvFeaturesTasklet.doOperation()] entering wait()");
						this.wait();
						Trace.trace(TRACE_MASKF, " [AdvFeaturesTasklet.doOperation()] leaving wait()");
					}catch(InterruptedException ex){
						// ignore
					}
				}
			}
			Trace.trace(TRACE_MASKF, " [AdvFeaturesTasklet.doOperation()] progress window has been dismissed");
		}

		// This is the same condition as the media preparation above, so the lock is released even
		// when preparation failed. The DVD location is reset, so a later step has to mount the
		// media again.
		if ((reposType == 1) || ((savedTrack == RETRIEVE_TRACK) && (driveToCopyTo == 2))) {
			// Release the lock on the media device. 
			releaseMediaDeviceLock();
			if (reposType == 1) {
				reposItem.setLocation(null);
			}
		}
		
  		// The marker goes out with a null panel name, and service handles it by rebuilding the
  		// Advanced Features panel. It is posted even when the media step failed.
  		PanelTaskletRequest completedRequest = new PanelTaskletRequest() ;
		completedRequest.setData("adv", "adv");
   		try   {
			postRequest(null, completedRequest);
		} catch (TaskletException te) {
			logException(te);
		}
		Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.doOperation()");
	}

	//***************************************************************************
	/*
	 * The getTimeEstimate method returns the estimated time (in seconds) for the updater to complete.
	 *    
	 */
	private long getTimeEstimate (PIUpdater updater) {
		// The value from the updater or the default is multiplied by 60 before it is returned; the
		// default 60 becomes 3600 seconds. Remove and activate have no break, so they fall through
		// their empty blocks into the default.
		Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.getTimeEstimate()");
		int estimatedTime = 0;
		boolean disruptionAllowed = false;
		boolean deferDisruption = false;
		
		switch (savedTrack) {
		case RETRIEVE_TRACK: 
			if ( driveToCopyTo == 1 ) {
				estimatedTime = updater.getEstimatedRetrieveTime(reposItem);
			} else {
				estimatedTime = updater.getEstimatedExportTime(reposItem);
			}
			break;
		case INSTALL_TRACK:
			// Install type 2 requests deferred disruption, 1 requests no disruption, and anything
			// else allows disruption. autoAccept is passed along unchanged.
			switch(currentCecPowerInstallType) {
	        case 2:
	        	disruptionAllowed = false;
	        	deferDisruption = true;
				break;
	        case 1:
	        	disruptionAllowed = false;
	        	deferDisruption = false;

	        	break;
	        default:
	        	disruptionAllowed = true;
	        	deferDisruption = false;
				break;
			}
			estimatedTime = updater.getEstimatedTime(reposItem, disruptionAllowed, deferDisruption, autoAccept);

			Trace.trace(TRACE_MASKD, " [getTimeEstimate()] disruptionAllowed: " + disruptionAllowed +
					", deferDisruption: " + deferDisruption +
					", autoCommit: " + autoAccept);
			break;
		case REMOVE_TRACK: {
			// these values are not used; the remove and activate tracks fall through to the default estimate
			int removeTime = 60;
		}
		case ACTIVATE_TRACK: {
			int activateTime = 30;
		}
		default:
			// return a dummy time estimate for now
			estimatedTime = 60;
			break;			
		}
		// The product is computed in int and then widened to long.
		long timeInSeconds = estimatedTime*60;
		Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.getTimeEstimate(), time estimate: " + timeInSeconds);
		return timeInSeconds;  // convert to seconds
	}
	
	/*
	 * Prepares the DVD media if needed, runs the survey and then opens the panel 
	 * for the action the user selected.
	 */
	private void surveyAndProcessRequest (PanelTaskletResponse response) {
		// Called from AdvFeaturesPanelHandler for repository-free actions and from service after
		// the "repos" or "ftp" marker. It mounts a DVD repository only for the survey, surveys
		// every target, releases the media, then sets savedTrack and currentPanel and opens the
		// next panel for the action. A media failure keeps the current panel with noAction; any
		// other exception terminates the task.
		Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.surveyAndProcessRequest()");
		
		try {
			// if necessary, prepare media
			boolean proceed = true;
			int reposType = reposItem.getReposType();
			// DVD repository
			if ( reposType  == 1   ) {
				MediaDevice dev = getMediaDevice(getMediaServicesUtil(), 
														6, new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","CHANGE_INT_CODE_TITLE"), false);
				if (dev != null) {
					try {
						reposItem.setLocation(dev.getMountPoint().getAbsolutePath());;
					} catch (MediaDeviceException mde) {
						Trace.trace(TRACE_MASKT, " [surveyAndProcessRequest()] caught exception: " + mde);
						proceed = false;
						showMessage("UPD8001", "UPD0016");
					}
				} else {
					proceed = false;
				}
			}

			// proceed is false only when a DVD repository could not be mounted. Every other
			// repository type goes straight to the survey.
			if ( proceed ) {
				showBusyDialog( new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "CHANGE_INT_CODE_TITLE"),
										    new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PLEASE_WAIT" ) );
							
				// Now run the survey
				Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()]  Run the survey.");
				runSurvey();  // shows a message and rethrows on failure

				// The media is released right after the survey. doOperation mounts it again when
				// the operation actually runs.
				if (reposType == 1) {
					releaseMediaDeviceLock();
					reposItem.setLocation(null);
				}
				
				destroyBusyDialog();
				
				if (savedActionButton.endsWith("RetrieveItem") ) {
					Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()] User selected the Retrieve option");
					savedTrack = RETRIEVE_TRACK;
					currentPanel = RetrievePanelHandler;
					RetrieveBean retrieveBean = new RetrieveBean();
					retrieveBean.setLocationOutput(reposLocationText.toString());
					retrieveBean.setConcurrentUpdateEnabledStatus(isConcurrentUpdateEnabled);
					// Retrieve and install both use type 1. Status 3 turns the bean's
					// concurrent-update status off even when updating is enabled.
					combineConcurrencyInfo(1);
					if (combinedConcurrencyInfo.getCecPowerConcurrencyStatus() == 3) {
						retrieveBean.setConcurrentUpdateEnabledStatus(false);
					}
					
					switch (reposItem.getReposType()) {
					case 1: 
						retrieveBean.setFromDvdFlag(true);
						break;
					case 3:
						retrieveBean.setFromHardDriveFlag(true);
						break;
					default: 
						break;
					}
					response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "RetrievePanel", 
						retrieveBean);
				} else if (savedActionButton.endsWith("InstActItem") ) {
					Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()] User selected the Install and Activate option");
					savedTrack = INSTALL_TRACK;		
					currentPanel = ImpliedRetrievePanelHandler;
					ImpliedRetrieveBean impliedRetrieveBean = new ImpliedRetrieveBean();
					impliedRetrieveBean.setLocationOutput(reposLocationText.toString());
					impliedRetrieveBean.setConcurrentUpdateEnabledStatus(isConcurrentUpdateEnabled);
					combineConcurrencyInfo(1);
					if (combinedConcurrencyInfo.getCecPowerConcurrencyStatus() == 3) {
						impliedRetrieveBean.setConcurrentUpdateEnabledStatus(false);
					} else if ( combinedConcurrencyInfo.getCecPowerConcurrencyStatus() == 1) {
						// For install, status 1 also turns the concurrent-update status off,
						// because there are no applicable changes.
						impliedRetrieveBean.setConcurrentUpdateEnabledStatus(false);
					}
					
					// With multiple targets, the 'specific levels' choice is disabled.
					if ( currentTargets.length > 1 ) {
						// This flag is set only here, for more than one target; the
						// specific-levels table is built from the first target only.
						Trace.trace(TRACE_MASKD, " [surveyAndProcessRequest()] There are multiple targets so tell " +
								"bean to disable 'specific levels' choice.");
						impliedRetrieveBean.setMultipleTargetsFlag(true);
					}
					
					response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "ImpliedRetrievePanel", 
							impliedRetrieveBean);
				}else if (savedActionButton.endsWith("RemActItem") ) {
					Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()] User selected the Remove and Activate option");
					savedTrack = REMOVE_TRACK;
					// Remove uses type 2. Status 1 disables OK, status 3 or 4 adds the systems
					// list with the disruptive message, and any other status is concurrent.
					combineConcurrencyInfo(2);
					returnFromConfirm = AdvFeaturesPanelHandler;
					ConfirmBean confirmBean = getConfirmBean();
					LocalizableText message;
					switch( combinedConcurrencyInfo.getCecPowerConcurrencyStatus() ) {
					case 1:
						message = new LocalizableText(
								"com.ibm.hsc.common.bundles.UpdatesBundle",
								"CONFIRM_ADV_REMOVE_NO_APPLICABLE");
						confirmBean.setOkButtonStatus(false);
						break;
					case 3:
					case 4:
						message = new LocalizableText(
								"com.ibm.hsc.common.bundles.UpdatesBundle",
								"CONFIRM_ADV_REMOVE_DISRUPTIVE");
						List systemTableList = getSystemsList();
						if (systemTableList.size() > 0){
						confirmBean.setSystemTableList(systemTableList);
						}
						break;
					default:
						Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()] Selected updates are concurrent.");
						message = new LocalizableText(
								"com.ibm.hsc.common.bundles.UpdatesBundle",
								"CONFIRM_ADV_REMOVE_CONCURRENT");
						break;
					}
					confirmBean.setMsgOutput(message.toString());
					Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()] Go to the confirm panel");
					currentPanel = ConfirmPanelHandler;
					response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "ConfirmPanel", confirmBean);
					
				} else if (savedActionButton.endsWith("AcceptItem") ) {
					Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()] User selected the Accept option");
					savedTrack = ACCEPT_TRACK;
					// Accept uses type 9. Only status 1 disables OK; every other status gets the
					// accept message, and the view-level control is hidden.
					combineConcurrencyInfo(9);
					returnFromConfirm = AdvFeaturesPanelHandler;
					ConfirmBean confirmBean = getConfirmBean();
					LocalizableText message;
					switch( combinedConcurrencyInfo.getCecPowerConcurrencyStatus() ) {
					
					case 1:
						message = new LocalizableText(
								"com.ibm.hsc.common.bundles.UpdatesBundle",
								"CONFIRM_ADV_ACCEPT_NO_APPLICABLE");
						confirmBean.setOkButtonStatus(false);
						break;
					default:
						Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()] Accepting previously activated LIC changes.");
						message = new LocalizableText(
								"com.ibm.hsc.common.bundles.UpdatesBundle",
								"CONFIRM_ADV_ACCEPT");
						break;
					}
					confirmBean.setMsgOutput(message.toString());
					confirmBean.setHideViewLevelFlag(true);
					Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()] Go to the confirm panel");
					currentPanel = ConfirmPanelHandler;
					response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "ConfirmPanel", 
							confirmBean);
				}else if (savedActionButton.endsWith("DisruptiveItem") ) {
				   Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()] User selected the Disruptive Activate option");
				   savedTrack = ACTIVATE_TRACK;
				   // Activate uses type 10. The confirm panel shows only the systems list.
				   combineConcurrencyInfo(10);
				   returnFromConfirm = AdvFeaturesPanelHandler;
				   ConfirmBean confirmBean = getConfirmBean();
				   // getConfirmBean has just filled per-target rows, and this call replaces them
				   // with an empty list.
				   confirmBean.setTargetTableList(Collections.EMPTY_LIST);
				   LocalizableText message = new LocalizableText(
						"com.ibm.hsc.common.bundles.UpdatesBundle",
						"CONFIRM_ADV_ACTIVATE_DISRUPTIVE");
				   confirmBean.setMsgOutput(message.toString());
					List systemTableList = getSystemsList();
					if (systemTableList.size() > 0){
					confirmBean.setSystemTableList(systemTableList);
					}
				   Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()] Go to the confirm panel");
				   currentPanel = ConfirmPanelHandler;
				   response.openModalChild("com.ibm.hsc.auiml.databeans.updates.FirmwareRes", "ConfirmPanel", 
						confirmBean);
				} else if (savedActionButton.endsWith("SysInfoItem") ) {
					Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()] User selected the System Information option");
					Map displayAreaDescriptor = null;
					// The system-information subtask opens as a modal child. currentPanel is left
					// unchanged.
					response.openModalChild(new DisplayAreaDescriptorDelegate(
					"com.ibm.hsc.websm.updates.SysInfoTasklet", displayAreaDescriptor));
				}
			} else { 
				// DVD error
				releaseMediaDeviceLock();
				// The media could not be used, so the lock is released and the current panel stays
				// open for a new choice.
				Trace.trace(TRACE_MASKT, " [surveyAndProcessRequest()] Stopping processing " +
						"due to error with DVD media. Subtasklet continues.");
				response.noAction();
			}
		} catch (Exception e) {
    		// unexpected exception, trace it
			Trace.trace(TRACE_MASKT, " [surveyAndProcessRequest()] caught exception: " + e);
    		new FrameworkLog(classLogInfo, (short) -1613, e).log();
    		Trace.trace(TRACE_MASKT, " [surveyAndProcessRequest()] Terminate task due to nonrecoverable error.");
    		response.terminate();
		}
		Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.surveyAndProcessRequest()");
	}

	/**
	 * i advances only after a target's survey succeeds, so currentTargets[i] in the catch block is
	 * the failed target. A PIUpdateException shows its own message text; any other HException
	 * shows a generic message naming the target. The rethrow makes surveyAndProcessRequest log and
	 * terminate the task.
	 */
	private void runSurvey() 
	throws HException {
		/*
		 * Run the survey for each target; on failure show a message and rethrow
		 *    
		 */
		int i = 0;
		while (i < currentTargets.length) {
			try {
				UpdatePanelUtilities.doSurvey(currentTargets[i], reposItem);
				i++;
			} catch (HException hex) {
				Trace.trace(TRACE_MASKT, " [runSurvey] Caught exception: " + hex);
				Trace.trace(TRACE_MASKD, " [runSurvey()] target that failed: " + currentTargets[i].getUIInfo().getName());
				if (hex instanceof PIUpdateException) {
				    MessageText messageText = ((PIUpdateException)hex).getMessageText();
				    try {
						showMessageBox(true,
									  new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8004"),
									  messageText, MsgType.ERROR_MESSAGE, null);
				    } catch (TaskletException te) {
				        Trace.trace(TRACE_MASKF, " [runSurvey()] Exception working with message box!");
				    }						    	
				} else {
				    showMessage("UPD8004", "UPD0004", new String[] {currentTargets[i].getUIInfo().getName()}, null);
				}
				throw hex;
			}
		}
	}
	
	/**
	 * Rebuilds cecConcurrencyInfo and combinedConcurrencyInfo for all currentTargets with the
	 * given type. Only type 8 builds specificLevelMap, pairing component i with the level in table
	 * row i; every other type clears it. For example, two components with row levels 12 and -1
	 * give {c0→12, c1→-1}.
	 */
	private void combineConcurrencyInfo(int type) {
				specificLevelMap = null;
				// for specific levels, build the map of selected levels for the concurrency method
				if ( type == 8 ) {
					Trace.trace(TRACE_MASKD, " [combineConcurrencyInfo()] Handling specific level case. Build Map of data for concurrency method.");
                    // This relies on changeLevelTable and changeLevelTableComponents having the
                    // same length and order, as getChangeLevelTableData builds them.
                    specificLevelMap = new HashMap(changeLevelTableComponents.size());

					for (int i = 0; i <  changeLevelTableComponents.size() ; i++) {
						PIUpdateableComponent theComp = (PIUpdateableComponent)changeLevelTableComponents.get(i);
						Integer theLevel = (Integer)((Object []) changeLevelTable.get(i))[1];
						Trace.trace(TRACE_MASKD, " [combineConcurrencyInfo()] Adding key: " + theComp + ", value: " + theLevel);
						specificLevelMap.put(theComp, theLevel);
					}
				}
			    // specificLevelMap is null for every type except 8, and it is passed to the
			    // concurrency calculation as it is.
			    cecConcurrencyInfo = UpdatePanelUtilities.getConcurrencyInfo (currentTargets, type, specificLevelMap);
				combinedConcurrencyInfo = new PICombinedChangeMgmtInfo();
				combinedConcurrencyInfo.combineCecPowerInfo(cecConcurrencyInfo, type);
	};
	
	/**
	 * Returns the reposItem field itself, so a caller sees any later changes the handlers make to
	 * it.
	 */
	RepositoryItem getRepositoryItem() {
		return reposItem;
	}
	
 	/**
 	 * Lazily creates the util, bound to this tasklet, and keeps it until releaseMediaDeviceLock
 	 * drops it.
 	 */
 	private MediaServicesUtil getMediaServicesUtil() {
		if (null == savedMediaServUtil) {
			savedMediaServUtil = new MediaServicesUtil(this);
		}
		return savedMediaServUtil;
	}
	
	/**
	 * Returns null after any MediaServicesUtilException, after showing the media error for every
	 * error type other than 11 and releasing the lock. Callers treat null as a reason to stop. It
	 * can also return null when prepareMedia itself returns null.
	 */
	private MediaDevice getMediaDevice(MediaServicesUtil mediaServUtil, int mediaType, LocalizableText actionText, boolean targetSpecificsFlag) {
		Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.getMediaDevice()");
		MediaDevice dev = null; 
		try {
			dev = mediaServUtil.prepareMedia(mediaType, actionText, targetSpecificsFlag, null);
		} catch (MediaServicesUtilException msue) {
			Trace.trace(TRACE_MASKT, " [getMediaDevice()] caught exception: " + msue);
			Trace.trace(TRACE_MASKT, " [getMediaDevice()] The exception type is: " + Integer.toString(msue.getErrorType()));
			if (msue.getErrorType() != 11) {
				showMessage("UPD8001", "UPD0016");
			}
			releaseMediaDeviceLock();
		}
		if (dev == null) {
			Trace.trace(TRACE_MASKD, " [getMediaDevice()] returning NULL for media device.");
		}
		Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.getMediaDevice()");
		return dev;
	}

	/**
	 * Errors from releaseMedia are ignored. The saved util is dropped either way, so the next
	 * getMediaServicesUtil call builds a new one.
	 */
	private void releaseMediaDeviceLock() {
		// Release the lock on the media device. 
		if (null != savedMediaServUtil) {
			try {
				Trace.trace(TRACE_MASKD, " [AdvFeaturesTasklet.releaseMediaDeviceLock()] Releasing media device lock.");
				savedMediaServUtil.releaseMedia();
			} catch (MediaServicesUtilException msue) {
				// ignore
			}
			savedMediaServUtil = null;
		}
	}
	
	/*
	 * Displays the license agreement on the client; returns true if user accepts, false if user rejects.
	 */
	private boolean displayLicenseAgreement() {
		// Runs an exit on the client and blocks until it returns a Boolean. A TaskletException is
		// logged and counts as refusal, which every caller turns into task termination.
		Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.displayLicenseAgreement()");
		boolean accepted = false;
		
		Trace.trace(TRACE_MASKD, " [displayLicenseAgreement()] client locale is: " + getClientInformation().getLocale());
		DisplayLicenseForUpdatesExit displayLicenseForUpdatesExit = new DisplayLicenseForUpdatesExit();
		try {
			accepted = ((Boolean) invokeExitOnClient(displayLicenseForUpdatesExit)).booleanValue();
		} catch (TaskletException e) {
			Trace.trace(TRACE_MASKT, " [displayLicenseAgreement()] caught tasklet exception: " + e );
			new FrameworkLog(classLogInfo, (short) -1617, e).log();
		}
		
		Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.displayLicenseAgreement(), returning result: " + accepted);
		return accepted;
	}
	
	/**
	 * This shorthand passes no replacement strings and no substitutions.
	 */
	private void showMessage(String titleId, String messageId) {
        showMessage(titleId, messageId, (String[]) null, null);
    }

    /**
     * Displays a message box on the client with the specified title and message, both taken from the
     * updates message bundle.
     * 
     * @param titleId - The ID of the message box title in the message bundle.
     * @param messageId - The ID of the message in the message bundle.
     * @param replacementStrings - The message replacement strings, or null if none.
     * @param substitutions - The message substitutions, or null if none.
     * @return The response of the message dialog as a LocalizableText, or null if no response.
     */
    private LocalizableText showMessage(String titleId, String messageId, String[] replacementStrings,
                                        LocalizableText[] substitutions) {
		// A failing message box is only traced, and the method then returns null.
		Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.showMessage(), message key: " + messageId);

        LocalizableText response = null;
        try {
            response = showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", titleId), new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageId,
                                            replacementStrings), null, substitutions);
        } catch(TaskletException te) {
	    	Trace.trace(TRACE_MASKF, " [showMessage()] Exception working with message box!");
        }
		Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.showMessage(), returning: " + response);
       return response;
    }
    
    /**
     * Traces and logs the given exception.
     */
    public void logException(Throwable ex) {
		// All callers share log id -1569, unlike the handlers, which each log under their own id.
		Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.logException()");
		Trace.trace(TRACE_MASKT, "   processing exception: " + ex);
    	new FrameworkLog(classLogInfo, (short) -1569, ex).log();
		Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.logException()");
	}
    
	/**
	 * 
	 *  @see com.ibm.hwmca.xfw.updates.UpdaterListener#operationCompleted(com.ibm.hwmca.xfw.updates.UpdaterEvent)
	 */
	public void operationCompleted(UpdaterEvent event) {
		// Called on updater threads. Status 2 is a failure and is reported with the detailed
		// message when one exists. Any other status is a success when the attachment marks the
		// operation as final. Otherwise this was the install's first step: the message becomes a
		// step report, the attachment is marked final, and ChangeIntStartApply is started and
		// sends the final report itself.
		Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.operationCompleted()" );
		boolean reportNeeded = true;
		PIUpdater updater = (PIUpdater)event.getSource();
		OperationCompletedInfo chIntInfo = (OperationCompletedInfo)updater.getAttachment();
		ObjectId objectId = chIntInfo.getObjectId();
		CompletionReport report = new CompletionReport(objectId);
		int completionStatus = event.getCompletionStatus();
		LocalizableText msg = event.getMessage();

		Trace.trace(TRACE_MASKF, "   AdvFeaturesTasklet.operationCompleted()   " 
				+ "PIUpdater: [" + updater + "]," 
				+ "   objectId: [" + objectId + "]," 
				+ "   status: [" + completionStatus + "]," 
				);

		if(null != msg){
			Trace.trace(TRACE_MASKF, "   " + "msg: [" + msg + "]" );
		}else { 
			Trace.trace(TRACE_MASKF, " [operationCompleted()] The completion message is null.");	
		}
		
		// status 2: the operation failed
		if(2 == completionStatus) { 
			// A failure sends the event's message as the report data, replaced by the detailed
			// message when the event has one.
			report.setCompletionCode(CompletionReportCode.FAIL);
			LocalizableText detailedMsg = event.getDetailsMessage();
			if(null != detailedMsg){
				msg = detailedMsg;
				Trace.trace(TRACE_MASKF, " [operationCompleted()] The detailed message is '" + msg + "'.");	
			}	
			report.setData(msg);
		} else {
			// doOperation sets the final flag up front for every track except install, so only an
			// install's first completion takes the else branch.
			if ( chIntInfo.isFinalOperation() ) {
				// The last operation for this target is done.
				report.setCompletionCode(CompletionReportCode.SUCCESS);
				report.setText(msg);			
			} else {
				Trace.trace(TRACE_MASKD, " [operationCompleted()] prepare to start apply thread.");
				// Start the apply now; the final report is not sent from here but by
				// ChangeIntStartApply, which gets the report listener.
	 			reportNeeded = false;
	 			
	 			
	 			if(null != msg){	
	 				StepReport stepReport = new StepReport(objectId, msg);
					reportListener.intermediateReport(stepReport);
	 			}
				
				// The flag is set before the apply starts, so any later completion seen here for
				// this updater is handled as final.
				chIntInfo.setFinalOperationFlag(true);
				updater.setAttachment(chIntInfo);
				// ChangeIntStartApply receives the install type, autoAccept and any specific
				// levels from the attachment, plus the same report listener, so the target's final
				// report still reaches the progress panel.
				new ChangeIntStartApply(updater, chIntInfo.getActivateType(), autoAccept, chIntInfo.getUpdateLevels(), reportListener);				
			}
		}

		if(reportNeeded){
			reportListener.completeReport(report);
		}
		
		Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.operationCompleted()" );
	}

	/**
	 * Passes progress messages of an operation on to the report listener as step reports.
	 *  @see com.ibm.hwmca.xfw.updates.UpdaterListener#operationProgressing
	 */
	public void operationProgressing(UpdaterEvent event) {
		// Sends the updater's progress message as a step report for the target recorded in the
		// attachment.
		Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.operationProgressing()");
		
		PIUpdater updater = (PIUpdater)event.getSource();
		OperationCompletedInfo chIntInfo = (OperationCompletedInfo)updater.getAttachment();
		ObjectId objectId = chIntInfo.getObjectId();
		// The message is rebuilt from its string form into a new LocalizableText before it is
		// sent.
		LocalizableText msg = new LocalizableText( (event.getMessage()).toString() );
		
		Trace.trace(TRACE_MASKF, "   AdvFeaturesTasklet.operationProgressing()   " + 
		           "PIUpdater: [" + updater + "]," +
		            "   objectId: [" + objectId + "]," +
		            "   msg: [" + msg + "]" );

		
		StepReport report = new StepReport(objectId, msg);
		reportListener.intermediateReport(report);
		
		Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.operationProgressing()");
	}
	
	/*
	 * ProgressEndedListener interface
	 * 
	 *  Wakes up doOperation once the progress window has been dismissed.
	 */
	public void progressEnded(String progressId) {
		// Sets the flag and wakes every waiter under the monitor. doOperation tests the flag
		// before each wait, so a call that comes before doOperation starts waiting is still seen.
		Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.progressEnded()");
		synchronized(this) {
			progressDismissed = true;
			Trace.trace(TRACE_MASKF, " [progressEnded()] entering notifyAll()");
			this.notifyAll();
			Trace.trace(TRACE_MASKF, " [progressEnded()]  leaving notifyAll()");
		}
		Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.progressEnded()");
	}

	/**
	 * Each handler receives the requests for its own panel and has to leave currentPanel pointing
	 * at the handler for whatever panel is on top afterwards.
	 */
	interface PanelHandler
	{
		void service( PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException;
	}
}
