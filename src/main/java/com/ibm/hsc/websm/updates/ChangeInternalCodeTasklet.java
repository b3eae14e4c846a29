package com.ibm.hsc.websm.updates;

import com.ibm.hsc.auiml.databeans.ucode.RepositoryItem;
import com.ibm.hsc.auiml.databeans.updates.ChangeFTPBean;
import com.ibm.hsc.auiml.databeans.updates.FtpBean;
import com.ibm.hsc.auiml.databeans.updates.InbandMsgBean;
import com.ibm.hsc.auiml.databeans.updates.MainBean;
import com.ibm.hsc.auiml.databeans.updates.MainReposBean;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * ChangeInternalCodeTasklet directs the flow of the Change Internal Code task.
 * It responds to user selections / actions / requests and the return from 
 * subtasklets.  The user is prompted for information when a subtasklet will not
 * be launched.
 */
public class ChangeInternalCodeTasklet extends HwmcaPanelTasklet implements
		FirmwareUpdateConstants, PIUpdateErrorIds {
	private static final String TRACE_MASKT = "XUPDCITT";
	private static final String TRACE_MASKF = "XUPDCITF";
	private static final String TRACE_MASKD = "XUPDCITD";

	/** Redirect data saved from previous tasklet */
	private Object savedRedirectData;

	/** Common interface for variant panel handlers */
	interface PanelHandler {
		public void service(PanelTaskletRequest request,
				PanelTaskletResponse response) throws TaskletException;
	}

	/** Current panel and its handler */
	private PanelHandler currentPanel;
	
	/** Initial targets */
	private ManagedObject[] initialTargets;

	/** Concurrent updating status baseline, passed along in the redirect data. **/
	private boolean savedConcurrentUpdateStatus = true;
	
	/** Last specified repository, used to provide info to subsequent panels. **/
	private RepositoryItem savedReposItem;
	
	/** Last selected radio button from the main panel, used to decide which subtasklet to redirect
	 * to. */
	private String savedActionButton = "";
	
	/** Default path from BaseFileControl.  Displayed on the FTP panel. **/
	private String defaultPath = "";
	
	/** The last FTP site for which a change directory request had been selected.
	 * Used to support ongoing interaction with the FTP panel.
	 * */
	private String changedFtpSite = "";
	
	/** Flag indicating whether user cancelled from the Inband message panel.
	 * This information is needed because redirect will return to the same place 
	 * even after cancellation. */
	private boolean isUserCanceledInband = false;
	
	/** Flag indicating whether user cancelled from the FTP panel.
	 * This information is needed because redirect will return to the same place 
	 * even after cancellation. */
	private boolean isUserCanceledFTP = false;
	
	/** Flag indicating whether user cancelled from the Specify Repository panel.
	 * This information is needed because redirect will return to the same place 
	 * even after cancellation. */
	private boolean isUserCanceledRepos = false;

	/** Framework classLog information */
	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
			(byte) 2, "ChangeInternalCodeTasklet");

	/** Default constructor. */
	public ChangeInternalCodeTasklet() {
		Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet constructor");
		// Ending the task is left to the handlers. Every handler calls response.terminate() on an
		// unexpected exception, and the main panel handler also calls it when its panel is
		// disposed or canceled.
		setExplicitTerminate(true);
		Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet constructor");
	}

	/** 
	 * Standard tasklet init method.<p>
	 * This method saves the given redirect data from tasklet redirect processing,
	 * so that it can be passed along through the processing in this tasklet.
	 */
	public void init(Object parms) throws TaskletException {
		// Redirect data is read before super.init(parms) runs and is kept as it is. switchTasklet
		// later hands it unchanged to UpdateWizardTasklet or AdvFeaturesTasklet.
		Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.init("
				+ ((parms == null) ? "null" : parms.getClass().getName()) + ")");
		
		// capture redirect data as provided at tasklet initialization
		savedRedirectData = getRedirectData();
		Trace.trace(TRACE_MASKF, "ChangeInternalCodeTasklet.init() redirectData="
				+ ((savedRedirectData == null) ? "null" : savedRedirectData.getClass().getName()));

		// Allow superclass to continue processing of given initialization parms.
		super.init(parms);

		Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.init()");
	}

	/** Handler for the Change Internal Code (main) panel. */
	private PanelHandler MainPanelHandler = new PanelHandler() {
		public void service(PanelTaskletRequest request,
				PanelTaskletResponse response) throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.MainPanelHandler");
			try {
				if (!request.isDisposed() && !request.isCanceled()) {
					// get the radio button for the action the user took
					savedActionButton = (String) request.getData("action");
					Trace.trace(TRACE_MASKF,
							" [MainPanelHandler.service()] The selected action radio button is '"
									+ savedActionButton + "'");
					
					// assume out-of-band unless the check below finds otherwise
					boolean outOfBand = true;	

					// Check for out-of-band only for the wizard and advanced features.
					if (savedActionButton.endsWith("WizardItem")
							|| savedActionButton.endsWith("AdvancedItem")) {
						// Display message so user knows there can be a pause before redisplay
						showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
								"CHANGE_INT_CODE_TITLE"), 
								new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
										"PLEASE_WAIT"));
						
						// An HException leaves outOfBand at true, so a failed check is treated as
						// out-of-band and the flow goes on to the repository panel or the
						// redirect.
						try {
							// Passing false only checks. No component is changed until the user
							// confirms on the in-band message panel.
							outOfBand = checkOutOfBand(initialTargets, false);
						} catch (HException hex) {
							// Report to trace, but allow process to continue and determine the right outcome
							Trace.trace(TRACE_MASKD, " [MainPanelHandler.service()] Unexpected exception: " + hex); 
						}
						
						// Remove the busy dialog
						destroyBusyDialog();
					}

					// SysInfoItem skips the in-band check, so outOfBand stays true for it. Any
					// action ending in neither WizardItem nor SysInfoItem reaches switchTasklet
					// and is redirected to AdvFeaturesTasklet.
					if (!outOfBand) {
						// In-band targets found; show the in-band message panel
						Trace.trace(TRACE_MASKD, " [MainPanelHandler.service()] Display Inband message panel"); 
						// currentPanel is set before the child opens, so the child's submit or
						// cancel is dispatched to its own handler by service().
						currentPanel = InbandMsgPanelHandler;
						response.openModalChild(
								"com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
								"InbandMsgPanel",
								new InbandMsgBean());
						
					} else if (savedActionButton.endsWith("WizardItem")
							|| savedActionButton.endsWith("SysInfoItem")) {
						//  go to the next panel
						currentPanel = MainReposPanelHandler;
						response
								.openModalChild(
										"com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
										"MainReposPanel",
										getMainReposBean());
					} else {
						// OK to redirect to the target tasklet
						Trace.trace(TRACE_MASKD, " [MainPanelHandler.service()] Redirect to the Adv Features tasklet.");
						switchTasklet(response);
					}
				} else {
					Trace.trace(TRACE_MASKF, " [MainPanelHandler.service()] Terminate task because the main panel is being disposed.");
					response.terminate();
				}
			} catch (Exception e) {
				Trace.trace(TRACE_MASKT, " [MainPanelHandler.service()] caught exception: " + e);
				(new FrameworkLog(classLogInfo, (short) -1581, e)).log();
				Trace.trace(TRACE_MASKT, " [MainPanelHandler.service()] Terminate task due to nonrecoverable error.");
				response.terminate();
			}
			Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.MainPanelHandler");
		}

	};

	/** Handler for the Specify Repository panel. */
	private PanelHandler MainReposPanelHandler = new PanelHandler() {
		public void service(PanelTaskletRequest request,
				PanelTaskletResponse response) throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.MainReposPanelHandler");
			try {
				if (!request.isDisposed() && !request.isCanceled()) {
					// Get the user selection from the main repository panel
					String location = (String) request.getData("location");
					Trace.trace(TRACE_MASKF, " [MainReposPanelHandler.service()] The selected repository location radio button is '"
									+ location + "'");
					// If no suffix matches, reposType stays -1, the same as the initial
					// placeholder. A null location throws NullPointerException, and the catch
					// below turns that into task termination. Only the value 4 (FtpItem) is tested
					// later, in service(), to open the FTP panel.
					int reposType = -1;
					if (location.endsWith("IbmServiceItem")) {
						reposType = 0;
					} else if (location.endsWith("IbmSupportItem")) {
						reposType = 5;
					} else if (location.endsWith("DvdItem")) {
						reposType = 1;					
					} else if (location.endsWith("FtpItem")) {
						reposType = 4;
					} else if (location.endsWith("HardDriveItem")) {
						reposType = 3;
					}
					
					// Create a repository item of the same type, and make it the current repository
					savedReposItem = new RepositoryItem(reposType);	
					// Replacing savedReposItem drops any FTP details entered on an earlier pass.
					Trace.trace(TRACE_MASKD,
							" [MainReposPanelHandler.service()]  RepositoryItem created with repos location: "
									+ savedReposItem.getReposType());
					
					// Issue a request to the main panel to get things going
					isUserCanceledRepos = false;
					// Only the presence of the "repos" key is tested in service(); the value is
					// never read.
					PanelTaskletRequest req = new PanelTaskletRequest();
					req.setData("repos", "repos");
					try {
					    Trace.trace(TRACE_MASKD, " [MainReposPanelHandler.service()] post DATA_REPOS_RETURN");
						// A failed post is only logged. The panel is still disposed and the
						// handler reset, so the main panel gets no repos request.
						postRequest("MainPanel", req);
					} catch (TaskletException e) {
						Trace.trace(TRACE_MASKD, " [MainReposPanelHandler.service()] caught exception trying to post request: "
										+ e);
						logException(e);
					}
					
					// switch back to the main panel handler for the next service()
					currentPanel = MainPanelHandler;
					
					// dispose this repos panel
					response.dispose();
				} else {
					Trace.trace(TRACE_MASKF, " [MainReposPanelHandler.service()] Dispose repos panel because user has canceled.");
					isUserCanceledRepos = true;
					// switch back to the main panel handler for the next service()
					currentPanel = MainPanelHandler;
					response.dispose();
				}
			} catch (Exception e) {
				Trace.trace(TRACE_MASKT, " [MainReposPanelHandler.service()] caught exception: " + e);
				(new FrameworkLog(classLogInfo, (short) -1580, e)).log();
				Trace.trace(TRACE_MASKT, " [MainReposPanelHandler.service()] Terminate task due to nonrecoverable error.");
				response.terminate();
			}
			Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.MainReposPanelHandler");
		}
	};

	/** Handler for the in-band message panel (advanced features not allowed). */
	private PanelHandler InbandMsgPanelHandler = new PanelHandler() {
		public void service(PanelTaskletRequest request,
				PanelTaskletResponse response) throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.InbandMsgPanelHandler.service()");
			try {
				if (!request.isDisposed() && !request.isCanceled()) {
				   // The command is read only for tracing. Any submit that is not a cancel or
				   // dispose is taken as a request to reconfigure.
				   String command = (String) request.getData("command");
					Trace.trace(TRACE_MASKF, " [InbandMsgPanelHandler.service()] The Button Command is '"
									+ command + "'");
					Trace.trace(TRACE_MASKF, "User wants to reconfigure targets with in-band updating to be out-of-band.");					
					// Display message so user knows there can be a pause before the request buffered in the panel
					showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
							"CHANGE_INT_CODE_TITLE"), 
							new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
									"PLEASE_WAIT"));

					// reconfigure the initial targets as needed
					try {
						// Here true reconfigures every in-band component, and the return value is
						// not used. On HException a message box has already been shown by
						// isOutOfBand.
						checkOutOfBand(initialTargets, true);
						isUserCanceledInband = false;
					} catch (HException hex) {
						// Report to trace, but allow process to continue and determine the right outcome
						Trace.trace(TRACE_MASKF, " [InbandMsgPanelHandler.service()] Problem reconfiguring for out-of-band. Dispose panel and return to the main Change Internal Code panel."); 
						isUserCanceledInband = true;
					}							

					// Issue a request to the main panel to get things going
					PanelTaskletRequest req = new PanelTaskletRequest();
					// The inband request is posted only when reconfiguration succeeded, so
					// service() goes on to the repository panel or the redirect only in that case.
					req.setData("inband", "inband");
					try {
					    Trace.trace(TRACE_MASKD, " [InbandMsgPanelHandler.service()] post DATA_INBAND_RETURN");
						if (!isUserCanceledInband) postRequest("MainPanel", req);
					} catch (TaskletException e) {
						Trace.trace(TRACE_MASKT, " [InbandMsgPanelHandler.service()] caught exception trying to post request: "
						   + e);
						logException(e);
					}

					// Clean up before the panel is dismissed.
						destroyBusyDialog();						

					// switch back to the main panel handler for the next service()
					currentPanel = MainPanelHandler;
					response.dispose();
					
				} else {
					Trace.trace(TRACE_MASKF, " [InbandMsgPanelHandler.service()] Dispose the panel and return to the main Change Internal Code panel.");
					isUserCanceledInband = true;
					currentPanel = MainPanelHandler;
					response.dispose();
				}
			} catch (Exception e) {
				Trace.trace(TRACE_MASKT, " [InbandMsgPanelHandler.service()] caught exception: " + e);
				(new FrameworkLog(classLogInfo, (short) -1579, e)).log();
				Trace.trace(TRACE_MASKT, " [InbandMsgPanelHandler.service()] Terminate task due to nonrecoverable error.");
				response.terminate();
			}
			Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.InbandMsgPanelHandler.service()");
		}
	};

	/** Handler for the FTP source panel. */
	private PanelHandler FtpPanelHandler = new PanelHandler() {
		public void service(PanelTaskletRequest request,
				PanelTaskletResponse response) throws TaskletException {
			boolean proceed = false;
			Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.FtpPanelHandler.service()");
			try {
				if (!request.isDisposed() && !request.isCanceled()) {
					// get the user selection from the ftp panel
					String command = (String) request.getData("command");	
					Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] The selected command button is '"
									+ command + "'");
					// A null command throws NullPointerException, which ends the task through the
					// catch below. Change Directory leaves savedReposItem untouched.
					if (command.endsWith("ChangeButton")) { // Change Directory selected
						Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] The User Selected the Change Directory Button");
						// open the Change Directory panel with the current directory
						// note: don't save the repository item as it isn't complete yet.
						currentPanel = ChangeFTPPanelHandler;
						ChangeFTPBean cfb = new ChangeFTPBean();
						cfb.setDirectoryEdit((String) request.getData("directory"));		
						response.openModalChild(
						        "com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
						        "ChangeFtpPanel",
								cfb);
					} else { // OK button
						Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] OK Button selected");
					    // Get the individual items
						String buffer = (String) request.getData("site");
						// savedReposItem is not null here, because the repos handler created it
						// just before the FTP panel was opened.
						savedReposItem.setLocation(buffer);
						Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] The FTP site is '"
										+ buffer + "'");
						String id = (String) request.getData("id");
						savedReposItem.setFTPUSER(id); 
						Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] The FTP user ID is '"
										+ id + "'");
						String password = (String) request.getData("password");
						savedReposItem.setFTPPW(password);
						// Only asterisks are traced, never the password value.
						Trace.trace(TRACE_MASKD, " [FtpPanelHandler.service()] The FTP password is '"
										+ "********" + "'");
						String buf = (String) request.getData("directory");
						savedReposItem.setDirPath(buf);
						Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] The FTP directory is '"
										+ buf + "'");
						
						// check for a valid entry
						proceed = true;
						if (proceed) {
							// Issue a request to the main panel to get things going
							isUserCanceledFTP = false;
							PanelTaskletRequest req = new PanelTaskletRequest();
							req.setData("ftp", "ftp");
							try {
							    Trace.trace(TRACE_MASKD, " [FtpPanelHandler.service()] post DATA_FTP_RETURN");
								postRequest("MainPanel", req);
							} catch (TaskletException e) {
								Trace.trace(TRACE_MASKD, " [FtpPanelHandler.service()] caught exception trying to post request: "
								  + e);
								logException(e);
							}

							// switch back to the main panel handler for the next service()
							currentPanel = MainPanelHandler;
							response.dispose();
						
						} else {
							Trace.trace(TRACE_MASKF, "Information provided not correct, have them try again (no action)");
							response.noAction();
						}
					}
				} else { // else user has cancelled
					Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] Dispose FTP panel because user has canceled.");
					isUserCanceledFTP = true;
					currentPanel = MainPanelHandler;
					response.dispose();
				}
			} catch (Exception e) {
				Trace.trace(TRACE_MASKT, " [FtpPanelHandler.service()] caught exception: " + e);
				(new FrameworkLog(classLogInfo, (short) -1578, e)).log();
				Trace.trace(TRACE_MASKT, " [FtpPanelHandler.service()] Terminate task due to nonrecoverable error.");
				response.terminate();
			}
			Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.FtpPanelHandler.service()");
		}

	};

	/** Handler for the Change Directory panel. */
	private PanelHandler ChangeFTPPanelHandler = new PanelHandler() {
		public void service(PanelTaskletRequest request,
				PanelTaskletResponse response) throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.ChangeFTPPanelHandler.service()");
			try {
				if (!request.isDisposed() && !request.isCanceled()) {
					// Get the user's selection from the Change FTP panel
					String command = (String) request.getData("command");	
					Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] The selected command button is '"
									+ command + "'");
					if (command.endsWith("OKButton")) { // OK Button selected
						Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] The User Selected the OK Button");
						// The site is kept so that the refresh request, handled in service(), can
						// push it to the FTP panel.
						changedFtpSite = (String) request.getData("field");
						Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] The FTP address entered is: '" + changedFtpSite +"'");
						boolean proceed = true;
						if (proceed) {
							Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] A valid address provided, proceed.  Dispose this panel.");
							// Send a request to the FTP panel to refresh the source directory
							PanelTaskletRequest req = new PanelTaskletRequest();
							req.setData("refresh", "refresh");
							try {
							    Trace.trace(TRACE_MASKD, " [ChangeFTPPanelHandler.service()] post DATA_REFRESH");
								// The refresh request goes to FtpPanel, not MainPanel. service()
								// answers it with response.update("FtpPanel", changedFtpSite)
								// before any currentPanel dispatch.
								postRequest("FtpPanel", req);
							} catch (TaskletException e) {
							    Trace.trace(TRACE_MASKD, " [ChangeFTPPanelHandler.service()] caught exception: "
									+ e);
								e.printStackTrace();
							}

							// switch back to the FTP panel handler for the next service()
							currentPanel = FtpPanelHandler;
							response.dispose();
						
						} else {
							Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] Address provided not valid; have user try again (no action)");
							response.noAction();
						}
					
					} else { // another button: restore the default directory
						// This restores the directory getFtpBean found when the FTP panel was
						// opened. It is an empty string if that lookup failed.
						response.update(defaultPath);
					}
				} else { // else cancel job or window closed
					Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] Dispose the panel and return to the main FTP Panel");
					currentPanel = FtpPanelHandler;
					response.dispose();
				}
			} catch (Exception e) {
				Trace.trace(TRACE_MASKT, " [ChangeFTPPanelHandler.service()] caught exception: " + e);
				(new FrameworkLog(classLogInfo, (short) -1577, e)).log();
				Trace.trace(TRACE_MASKT, " [ChangeFTPPanelHandler.service()] Terminate task due to nonrecoverable error.");
				response.terminate();
			}
			Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.ChangeFTPPanelHandler.service()");
		}

	};

	/** 
	 * Dispatches requests: the initial display of the main panel, the returns
	 * from the child panels, and otherwise the handler of the current panel.
	 * */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.service()");		
		try {
			// The branch order matters. The initial request comes first, then the keys posted by
			// the child handlers: inband, repos, ftp, refresh, main. A request carrying several
			// keys takes only the first match. A request with none of them goes to currentPanel,
			// which the initial request sets before any other request can arrive.
			if (request.isInitialRequest()) {
				// Display message so user knows there can be a pause before the main panel is displayed
				showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
						"CHANGE_INT_CODE_TITLE"), 
						new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
								"PLEASE_WAIT_GATHERING_INFO"));

				// Display the main panel.
				// First, there is some initialization that needs to be done.
				// Save the initial set of targets.
				ObjectId[] targetIds = getPresentationTaskParms().getTargetIds();
				// These targets are kept for the rest of the task. The in-band check, the
				// reconfiguration and the concurrent updating check all use this same array.
				initialTargets = (ManagedObject[])getObjectsForIds(targetIds);
				Trace.trace(TRACE_MASKD, " [ChangeInternalCodeTasklet.service()] number of initial targets: " + initialTargets.length);
				
				// This is a placeholder item of type -1, so savedReposItem is never null after the
				// initial request. The advanced features path redirects without visiting the
				// repository panel, so it passes this -1 item along.
				savedReposItem = new RepositoryItem(-1);
				
				// Check concurrent updating status for the initial targets
				savedConcurrentUpdateStatus = UpdatePanelUtilities
						.isConcurrentUpdatingEnabled(initialTargets);
				Trace.trace(TRACE_MASKD, " [ChangeInternalCodeTasklet.service()] concurrent updating status is: "
						+ savedConcurrentUpdateStatus);
				
				// build the Main panel bean
				MainBean mainBean = new MainBean();
				mainBean.setConcurrentUpdateEnabledStatus(savedConcurrentUpdateStatus);
				
				// replace busy dialog with main panel
				currentPanel = MainPanelHandler;
				// The busy dialog is removed before the main panel replaces it.
				destroyBusyDialog();
				response.replace(
						"com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
						"MainPanel",
						mainBean);
			} else if (null != request.getData("inband")) {
				Trace.trace(TRACE_MASKF, " [ChangeInternalCodeTasklet.service()] Back from in-band message panel.  Continue processing.");
				
				// This is the same routing as the main panel handler uses after its in-band check.
				// It now runs once the user has left the in-band message panel.
				if (savedActionButton.endsWith("WizardItem")
						|| savedActionButton.endsWith("SysInfoItem")) {
					//  continue and go to the next panel
					currentPanel = MainReposPanelHandler;
					response.openModalChild(
							"com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
							"MainReposPanel",
							getMainReposBean());
				} else {
					// OK to redirect to the target tasklet
					Trace.trace(TRACE_MASKD, " [ChangeInternalCodeTasklet.service()] Redirect to the Adv Features tasklet.");
					switchTasklet(response);
				}
				
			} else if (null != request.getData("repos")) {
				Trace.trace(TRACE_MASKF, " [ChangeInternalCodeTasklet.service()] Back from specify repository panel.  Continue processing.");
				// FTP repository type
				if (savedReposItem.getReposType() == 4) {
					// Prompt for FTP information.
					// Open the FTP panel for the user, and supply with the default directory.
					Trace.trace(TRACE_MASKD, " [ChangeInternalCodeTasklet.service()] Prompt for FTP information.");
					// Only repository type 4 (FtpItem) needs more input. Every other type,
					// including -1, goes straight to switchTasklet.
					currentPanel = FtpPanelHandler;			
					response.openModalChild(
							"com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
							"FtpPanel",
							getFtpBean());

				} else {
					// go directly to the appropriate tasklet (the easy cases)
					Trace.trace(TRACE_MASKD, " [ChangeInternalCodeTasklet.service()] Not FTP case. Switch to appropriate tasklet.");
					
					switchTasklet(response);					
				}

			} else if ( null != request.getData("ftp")) {
				Trace.trace(TRACE_MASKF, " [ChangeInternalCodeTasklet.service()] Back from FTP panel.  Redirect to appropriate tasklet.");				
				// savedReposItem now holds the site, user ID, password and directory from the FTP
				// panel, and these go out in the redirect data.
				switchTasklet(response);					
			
			} else if ( null != request.getData("refresh")) {
				Trace.trace(TRACE_MASKF, " [ChangeInternalCodeTasklet.service()] Send update response to refresh main FTP panel with current directory value.");				
				// changedFtpSite is whatever the Change Directory panel last accepted. It is an
				// empty string if no OK was given yet.
				response.update("FtpPanel", changedFtpSite);
			
			} else if ( null != request.getData("main")) {
				// Concurrent updating status is checked again, not reused, so the redisplayed main
				// panel and later redirect data reflect the current targets.
				Trace.trace(TRACE_MASKF, " [ChangeInternalCodeTasklet.service()]  Redisplay main panel.");				
				// Display message so user knows there can be a pause before the main panel is displayed
				showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
						"CHANGE_INT_CODE_TITLE"), 
						new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
								"PLEASE_WAIT_GATHERING_INFO"));

				// Check concurrent updating status for the initial targets
				savedConcurrentUpdateStatus = UpdatePanelUtilities
						.isConcurrentUpdatingEnabled(initialTargets);
				Trace.trace(TRACE_MASKD, " [ChangeInternalCodeTasklet.service()] concurrent updating status is: "
						+ savedConcurrentUpdateStatus);
				
				// build the Main panel bean
				MainBean mainBean = new MainBean();
				mainBean.setConcurrentUpdateEnabledStatus(savedConcurrentUpdateStatus);
				
				// replace busy dialog with main panel
				currentPanel = MainPanelHandler;
				destroyBusyDialog();
				response.replace(
						"com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
						"MainPanel",
						mainBean);
			} else {
				// Submits and cancels from the open panel arrive here. Each handler resets
				// currentPanel before it disposes its panel.
				currentPanel.service(request, response);
			}

		} catch (Exception e) {
			Trace.trace(TRACE_MASKT, " [ChangeInternalCodeTasklet.service()] caught exception: " + e);
			(new FrameworkLog(classLogInfo, (short) -1582, e)).log();
			Trace.trace(TRACE_MASKT, " [ChangeInternalCodeTasklet.service()] Terminate task due to nonrecoverable error.");
			response.terminate();
		}
		Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.service()");		
	}

	/**
	 * Called when the tasklet is being destroyed; only traces.
	 */
	public void destroy() {
		Trace.trace(TRACE_MASKD, "<> ChangeInternalCodeTasklet.destroy() *************** ");
	}

	/**
	 * Make a MainReposBean from the current context.
	 * 
	 * @return a MainReposBean with the system information tracking status set.
	 */
	private MainReposBean getMainReposBean() {
		Trace.trace(TRACE_MASKF, "-> ChangeInternalCodeTasklet.getMainReposBean()");
		// System information tracking is set only when the SysInfoItem action was chosen.
		MainReposBean bean = new MainReposBean();
		// system information tracking applies when the SysInfo action was selected
		bean.setSysInfoTrackStatus(savedActionButton.endsWith("SysInfoItem"));
		Trace.trace(TRACE_MASKF, "<- ChangeInternalCodeTasklet.getMainReposBean()");
		return bean;
	}
	
	/**
	 * Initialize the FTP panel from the current context.
	 * @return FtpBean
	 */
	private FtpBean getFtpBean() {
		Trace.trace(TRACE_MASKF, "-> ChangeInternalCodeTasklet.getFtpBean()");
		FtpBean bean = new FtpBean();
		
		try {
			// On HException the path falls back to an empty string, and the FTP panel still opens.
			defaultPath = BaseFileControl.getFilePath("iqzmsupd.dat");
			
		} catch (HException hex) {
			Trace.trace(TRACE_MASKT, " [getFtpBean()] Failed to get default directory; caught exception: " + hex);
			logException(hex);
		    // Provide a reasonable backup position and allow processing to continue
			defaultPath = "";
		}
		Trace.trace(TRACE_MASKF, " [getFtpBean()] Default FTP directory identified as: '"
				+ defaultPath + "'");
		
		bean.setDirectoryOutput(defaultPath);
		
		Trace.trace(TRACE_MASKF, "<- ChangeInternalCodeTasklet.getFtpBean()");
		return bean;
	}
	
	/**
	 * Checks the in-band updating status of an array of ManagedObjects.
     * <p>
	 * This method is used to decide on whether any component of the
	 * target objects is configured for in-band updating.</p>
     * <p>
	 * If the reconfigure parameter is set to true, the method also
	 * reconfigures any in-band components to be configured for
	 * out-of-band operation.</p>
     * 
	 * @param objects List of managed objects for which in-band updating needs to be determined.
	 * @param reconfigure If true, will reconfigure any in-band components.
	 * @return True if all components of all target objects are out-of-band configured.
	 * @throws HException  if there is problem in getting component data
	 */
	boolean checkOutOfBand(ManagedObject[] objects, boolean reconfigure) throws HException {
		Trace.trace(TRACE_MASKT, "<> ChangeInternalCodeTasklet.isOutOfBand(MangedObject[])");
		boolean result = true;
		
		// With reconfigure true, isOutOfBand either returns true or throws, so every target is
		// processed. With false, the loop stops at the first in-band target.
		for (ManagedObject obj : objects) {
			if (!isOutOfBand(obj, reconfigure)) {
				// stop checking when one in-band component is found
				Trace.trace(TRACE_MASKF, " [isOutOfBand()] Found target '"
						+ obj.getUIInfo().getName()
						+ "' to be configured for in-band updating.");				
				result = false;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Determines whether all components associated with a target are out-of-band.
     * <p>
	 * If the reconfigure parameter is set to true, the method also
	 * reconfigures any in-band components to be configured for
	 * out-of-band operation.</p>
	 * 
	 * @param target  managed object for which out-of-band status is to be checked
	 * @param reconfigure If true, will reconfigure in-band components.
	 * @return True indicates that all components are configured for out-of-band 
	 * @throws HException  if there is problem in reconfiguring component
	 */
	boolean isOutOfBand(ManagedObject target, boolean reconfigure) throws HException {
		Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.isOutOfBand(MangedObject)");
		boolean result = true;

		// The list is cast unchecked. An element of another type would fail with
		// ClassCastException in this loop.
		for (PIUpdateableComponent comp : (List<PIUpdateableComponent>) UpdatePanelUtilities
				.getComponentsByManagedObject(target)) {
			// A component with updating disabled counts as in-band. Reconfiguring means enabling
			// updating on it.
			if (!comp.isUpdatingEnabled()) {
				if (reconfigure) {
					Trace.trace(TRACE_MASKD, " [isOutOfBand()] Reconfiguring component '" + comp.getName() + "' to be out-of-band.");						
					try {
						// The first failure stops the loop and is rethrown. Components already
						// switched stay switched, and later components and targets are left
						// unchanged.
						comp.setUpdatingEnabled(true);
					} catch (HException hex) {
						Trace.trace(TRACE_MASKD, " [isOutOfBand()] Caught exception " + hex);
						try {
							// A failure to show the message box is only traced, so the original
							// HException is still the one rethrown.
							showMessageBox(true, 
									new LocalizableText(
											"com.ibm.hsc.common.bundles.UpdatesBundleMessages", 
											"UPD8004"), 
									new MessageText(
											"com.ibm.hsc.common.bundles.UpdatesBundleMessages", 
											"UPD0007", 
											new String[] {target.getUIInfo().getName()}), 
									null,
									null);
						} catch (TaskletException tex) {
							Trace.trace(TRACE_MASKF, " [isOutOfBand()] Exception working with message box!");
						}
						// propagate the exception back to the handler
						throw hex;
					}
	
				} else {
					// stop checking when one in-band component is found
					Trace.trace(TRACE_MASKF, " [isOutOfBand()] Found component '"
							+ comp.getName() + "' to be configured for in-band updating.");				
					// The result is false only when reconfigure is false, and the loop ends at the
					// first in-band component.
					result = false;
					break;
				}
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- [isOutOfBand(MangedObject)] returns: " + result);		
		return result;
	}
	
	/*
	 * Opens the system information subtasklet, or redirects to the update
	 * wizard or advanced features tasklet. The redirect data passed along
	 * includes the repository information and the concurrent updating status.
	 * @param response The current response.
	 */
	private void switchTasklet(PanelTaskletResponse response) {
		Trace.trace(TRACE_MASKF, "-> ChangeInternalCodeTasklet.switchTasklet()");

		// Redirect to the target tasklet
		if (savedActionButton.endsWith("SysInfoItem")) {
			Trace.trace(TRACE_MASKF, " [switchTasklet()] Launch subtasklet.");
			// System information opens as a modal child instead of a redirect, so no redirect data
			// or repository item is passed to it.
			response.openModalChild(new DisplayAreaDescriptorDelegate(
					"com.ibm.hsc.websm.updates.SysInfoTasklet", null));
		} else {

			// create tasklet name for redirect
			String redirectTasklet = null;
			// Any action not ending in WizardItem, including an empty string, is sent to
			// AdvFeaturesTasklet.
			if (savedActionButton.endsWith("WizardItem")) {
				redirectTasklet = "com.ibm.hsc.websm.updates.UpdateWizardTasklet";
			} else { // savedActionButton is AdvancedItem
				redirectTasklet = "com.ibm.hsc.websm.updates.AdvFeaturesTasklet";
			}

			Trace.trace(TRACE_MASKD, " [switchTasklet()] redirect to class ["
					+ redirectTasklet + "]");

			// The repository item and concurrent updating status travel under the "redir" key. A
			// Hashtable rejects null values, and getUpdatesRedirectData never returns null.
			Map progressModes = new Hashtable();
			progressModes
					.put("redir", getUpdatesRedirectData());
			// The redirect data captured in init is passed on unchanged alongside the new progress
			// modes.
			response.redirect(redirectTasklet, savedRedirectData,
					getPresentationTaskParms(), progressModes);
		}
		Trace.trace(TRACE_MASKF, "<- ChangeInternalCodeTasklet.switchTasklet()");
	}

	/**
	 * Create and populate the updates redirect data for passage along to the next tasklet.
	 * @return the redirect data with the repository item and concurrent updating status
	 */
	private UpdatesRedirectData getUpdatesRedirectData() {
		Trace.trace(TRACE_MASKF, "<> ChangeInternalCodeTasklet.getUpdatesRedirectData()");
		UpdatesRedirectData redirectData = new UpdatesRedirectData();
		redirectData.setRepositoryItem(savedReposItem);
		redirectData.setConcurrentUpdateStatus(savedConcurrentUpdateStatus);
		return redirectData;
	}
	
	/**
	 * Utility method for user to get the current repository item information for the selected repository.
	 * @return savedReposItem
	 */
	RepositoryItem getRepositoryItem() {
		// Before the initial request this is null. After it, the value is the -1 placeholder until
		// a repository is chosen.
		return savedReposItem;
	}

	/**
	 * Standard exception logging method.
	 * @param exception The exception for which to log.
	 */
	public void logException(Throwable exception) {
		Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeTasklet.logException()");
		Trace.trace(TRACE_MASKT, "   processing exception: " + exception);
		(new FrameworkLog(classLogInfo, (short) -1567, exception)).log();
		Trace.trace(TRACE_MASKT, "<- ChangeInternalCodeTasklet.logException()");
	}

}
