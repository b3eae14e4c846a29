package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.auiml.databeans.backup.HMCBackupFTPBean;
import com.ibm.hsc.auiml.databeans.backup.HMCBackupLocalBean;
import com.ibm.hsc.auiml.databeans.backup.HMCBackupMainBean;
import com.ibm.hsc.auiml.databeans.backup.HMCBackupMountBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.websm.sfp.SFPUtil;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;

/**
 * Drives the backup panels. The main panel picks a backup type, and each type's panel starts an
 * HMCBackupThread on OK. Results come back as later requests from the same panel, with cmd set to
 * CommandSuccess, CommandError or CommandErrorNoRecovery.
 */
public class HMCBackupTasklet extends PanelTasklet {

	static private final String TRACE_MASKD = "JBKMATKD";	// trace data
	static private final String TRACE_MASKF = "JBKMATKF";	// trace flow
	static private final String TRACE_MASKT = "JBKMATKT";	// trace entry/exit

	// The panel ids sent as the "source" of a request
	public static final String MAIN_BACKUP_PANEL = "MainBackupPanel";
	public static final String LOCAL_BACKUP_PANEL = "LocalBackupPanel";
	public static final String MOUNT_BACKUP_PANEL = "MountBackupPanel";
	public static final String FTP_BACKUP_PANEL = "FTPBackupPanel";

    // Name of the AUIML file containing the backup panels
    private final static String AUIML_FILE_NAME =
        "com.ibm.hsc.auiml.databeans.backup.HMCBackup"; 
    
    /**
     * The panel is opened under "MainPanel", but its requests are matched on MAIN_BACKUP_PANEL
     * ("MainBackupPanel"). The two strings play different roles and are not interchangeable.
     */
    private final static String INITIAL_PANEL = "MainPanel";	 // Name of panel containing the questionnaire
    
    /**
     * These aliases equal the public panel ids. The id used to open a panel on Next must stay
     * equal to the source id matched for that panel below.
     */
    private static final String PANEL_LOCAL_BACKUP = LOCAL_BACKUP_PANEL;
	private static final String PANEL_MOUNT_BACKUP = MOUNT_BACKUP_PANEL;
	private static final String PANEL_FTP_BACKUP = FTP_BACKUP_PANEL;
    
	static private ClassLogInfo _logInfo = 
		new ClassLogInfo(
			(byte) -88, 
			(byte) 100,
			"Backup");
    
    // Event codes
    private final static short ERRID_0000 = 0x0000;	// Base Tasklet Exception Handler
    /**
     * Used only when starting a backup thread fails. ERRID_0000 is reserved for exceptions passed
     * to logException.
     */
    private final static short ERRID_0001 = 0x0001;	// Failure launching the backup thread
    
	/**
	 * Default constructor
	 */
	public HMCBackupTasklet(){
		Trace.trace(TRACE_MASKT, "<> HMCBackupTasklet c-tor");
	}

	/** 
	 * the tasklet
	 * This method is called by the PanelTask/PanelTasklet framework
	 * and comprises the tasklet for this task
	 * 
	 * @param request
	 * @param response
	 * @throws TaskletException passed on to the PanelTasklet Task Framework
	 * 
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> HMCBackupTasklet.service()");
		
		// Determine if this is the initial request and open the main panel if so.
		if(request.isInitialRequest()){
			Trace.trace(TRACE_MASKF, "-> HMCBackupTasklet.isInitialRequest()");

			// Create the data bean for the first modal panel...
			HMCBackupMainBean backupDataBean = new HMCBackupMainBean();

			// Pass the data bean to the Task Framework together with the initial panel...
			backupDataBean.setBeanName("HMCBackupMainBean");
			// If the main panel cannot be opened, the failure is only traced and noAction is
			// answered, so no panel is shown.
			try {
				response.openModalChild(
					AUIML_FILE_NAME,
					INITIAL_PANEL,
					backupDataBean);
			} catch (Exception e1) {
				Trace.trace(TRACE_MASKD, "-- unexpected exception launching main backup panel: " + e1);
				response.noAction();
			}

			Trace.trace(TRACE_MASKF, "<- HMCBackupTasklet.isInitialRequest()");
		}

		// Process non-initial requests
		else {
			Trace.trace(TRACE_MASKF, "taskletRequest.getData(event): " + request.getData("cmd"));

			// Process incoming request if not disposed or canceled.  Otherwise, dispose the tasklet
			if (!request.isDisposed() && !request.isCanceled()) {
				Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");

				// get the source of the request (aka panel id) and the command associated with the source
				String cmd = (String)request.getData("cmd");							// get systems tasklet command
				String source = (String)request.getData("source");					// panel id
				String itemAction = (String)request.getData("action");		// selected backup type
				String itemException = (String)request.getData("exception");		// message from the backup thread
				// A null source becomes "", so the equals checks below never run on null.
				if (source == null) source = "";
				Trace.trace(TRACE_MASKF, "--> source=" + source);

				// No panel (aka source) given, nothing to do
				if (source.equals("")) {
					Trace.trace(TRACE_MASKF,"Unspecified source");
					response.noAction();
				}

				// A fresh map per request. On OK it also gets the panel's bean, and it is handed
				// to the backup thread as its input.
				HashMap parms = new HashMap();
				parms.put("cmd", cmd);
				parms.put("source", source);

				// Process the main backup panel
				if (source.equals(MAIN_BACKUP_PANEL)) {

					// Only on the main panel is a null cmd turned into "".
					if (cmd == null) cmd = "";
					Trace.trace(TRACE_MASKF, "-- backup tasklet command is <" + cmd + ">");

					// No command given, nothing to do
					if (cmd.equals("")) {
						Trace.trace(TRACE_MASKF, "Unspecified command");
						response.noAction();
					}

					// Process the Next button (opens the panel of the selected backup type)
					if (cmd.equals("NextButton")) {
						// The selected backup type decides which panel and bean open. A value
						// other than the three listed opens nothing.
						if (itemAction.equals("localBackup")){
							HMCBackupLocalBean backupLocalDataBean = new HMCBackupLocalBean();
							backupLocalDataBean.setBeanName("HMCBackupLocalBean");
							response.openModalChild(
								AUIML_FILE_NAME,
								PANEL_LOCAL_BACKUP,		// "LocalBackupPanel"
								backupLocalDataBean);
						}
						else if (itemAction.equals("mountBackup")){
							HMCBackupMountBean backupMountDataBean = new HMCBackupMountBean();
							backupMountDataBean.setBeanName("HMCBackupMountBean");
							response.openModalChild(
								AUIML_FILE_NAME,
								PANEL_MOUNT_BACKUP,		// "MountBackupPanel"
								backupMountDataBean);
						}
						else if (itemAction.equals("ftpBackup")){
							HMCBackupFTPBean backupFTPDataBean = new HMCBackupFTPBean();
							backupFTPDataBean.setBeanName("HMCBackupFTPBean");
							response.openModalChild(
								AUIML_FILE_NAME,
								PANEL_FTP_BACKUP,		// "FTPBackupPanel"
								backupFTPDataBean);
						}
					}		// "NextButton"
				}		// MAIN_BACKUP_PANEL

				// Process the local backup panel
				else if (source.equals(PANEL_LOCAL_BACKUP)){
					Trace.trace(TRACE_MASKF, "-- backup tasklet command is <" + cmd + ">");

					// retrieve the data bean associated with the request
					HMCBackupLocalBean myHMCBackupLocalBean = (HMCBackupLocalBean)request.getData("bean");

					if (cmd.equals("OKButton")) {

						parms.put("bean", myHMCBackupLocalBean);

						try {
							// The busy dialog goes up before the thread starts, so it covers the
							// whole run. The thread's outcome arrives later as a separate request.
							showBusyDialog(
								new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "BACKUP_IN_PROGRESS_TITLE"),
								new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "BACKUP_IN_PROGRESS"));

							Trace.trace(TRACE_MASKF, "-- about to launch backup thread (local, DVD)...");
							// The thread gets this tasklet and the source panel id, so its result
							// request is routed back to this panel's Command* branches.
							HMCBackupThread runThread = new HMCBackupThread(this, source, parms);
							runThread.setName("localBackupRunThread");
							runThread.start();
						}
						catch(Exception e){
							Trace.trace(TRACE_MASKF, "-- exception launching local backup thread, e is" + e);
							SFPUtil.showPlatformErrorMessageBox("0003", this);		// 0003 - Unexpected Failure
							// Launch failures are logged with ERRID_0001 after the user sees the
							// generic 0003 error.
							new AusMicrocodeLog(_logInfo, ERRID_0001, e).writeEntry(null);
						}	// catch

						// noAction keeps the local panel as it is while the thread runs.
						response.noAction();
					}		// OKButton

					// Results reported back by the backup thread
					else if (cmd.equals("CommandSuccess")) {
						// Success closes the whole task after the thread's message is shown.
						SFPUtil.showPlatformInfoMessageBox(itemException, this);		// 'itemException' contains "successful" message from Thread
						response.dispose();
					}
					else if (cmd.equals("CommandError")) {
						SFPUtil.showPlatformErrorMessageBox(itemException, this);		// 'itemException' contains "error" message from Thread
						// A recoverable error keeps the panel open and refreshes its bean by name,
						// so the user can change the input and press OK again.
						response.update(myHMCBackupLocalBean.getBeanName(), null);
					}
					else if (cmd.equals("CommandErrorNoRecovery")) {
						// A non-recoverable error shows the message and then closes the task
						// instead of returning to the panel.
						SFPUtil.showPlatformErrorMessageBox(itemException, this);		// 'itemException' contains "error" message from Thread
						response.dispose();
					}
				} 		// PANEL_LOCAL_BACKUP

				// Process the remote (NFS) backup panel
				else if (source.equals(PANEL_MOUNT_BACKUP)){
					Trace.trace(TRACE_MASKF, "-- backup tasklet command is <" + cmd + ">");

					// retrieve the data bean associated with the request
					HMCBackupMountBean myHMCBackupMountBean = (HMCBackupMountBean)request.getData("bean");

					// Same flow as the local panel: busy dialog, thread start, noAction. Only the
					// bean type and the thread name differ.
					if (cmd.equals("OKButton")) {

						parms.put("bean", myHMCBackupMountBean);

						try {
							// Show the busy dialog before launching the thread
							showBusyDialog(
								new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "BACKUP_IN_PROGRESS_TITLE"),
								new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "BACKUP_IN_PROGRESS"));

							Trace.trace(TRACE_MASKF, "-- about to launch backup thread (remote, NFS)...");
							HMCBackupThread runThread = new HMCBackupThread(this, source, parms);
							runThread.setName("mountBackupRunThread");
							runThread.start();
						}
						catch(Exception e){
							Trace.trace(TRACE_MASKF, "-- exception launching remote (NFS) backup thread, e is" + e);
							SFPUtil.showPlatformErrorMessageBox("0003", this);		// 0003 - Unexpected Failure
							new AusMicrocodeLog(_logInfo, ERRID_0001, e).writeEntry(null);
						}	// catch

						response.noAction();
					}		// OKButton

					// Results reported back by the backup thread
					else if (cmd.equals("CommandSuccess")) {
						SFPUtil.showPlatformInfoMessageBox(itemException, this);		// 'itemException' contains "successful" message from Thread
						response.dispose();
					}
					else if (cmd.equals("CommandError")) {
						SFPUtil.showPlatformErrorMessageBox(itemException, this);		// 'itemException' contains "error" message from Thread
						// The panel stays open after a recoverable error, as on the local panel.
						response.update(myHMCBackupMountBean.getBeanName(), null);
					}
					else if (cmd.equals("CommandErrorNoRecovery")) {
						SFPUtil.showPlatformErrorMessageBox(itemException, this);		// 'itemException' contains "error" message from Thread
						response.dispose();
					}
				}		// PANEL_MOUNT_BACKUP

				// Process the FTP backup panel
				else if (source.equals(PANEL_FTP_BACKUP)){
					Trace.trace(TRACE_MASKF, "-- backup tasklet command is <" + cmd + ">");

					// retrieve the data bean associated with the request
					HMCBackupFTPBean myHMCBackupFTPBean = (HMCBackupFTPBean)request.getData("bean");

					// Same flow as the local panel, using the FTP bean and thread name.
					if (cmd.equals("OKButton")) {

						parms.put("bean", myHMCBackupFTPBean);

						try {
							// Show the busy dialog before launching the thread
							showBusyDialog(
								new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "BACKUP_IN_PROGRESS_TITLE"),
								new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "BACKUP_IN_PROGRESS"));

							Trace.trace(TRACE_MASKF, "-- about to launch backup thread (remote, FTP)...");
							HMCBackupThread runThread = new HMCBackupThread(this, source, parms);
							runThread.setName("FTPBackupRunThread");
							runThread.start();
						}
						catch(Exception e){
							Trace.trace(TRACE_MASKF, "-- exception launching remote (NFS) backup thread, e is" + e);
							SFPUtil.showPlatformErrorMessageBox("0003", this);		// 0003 - Unexpected Failure
							new AusMicrocodeLog(_logInfo, ERRID_0001, e).writeEntry(null);
						}	// catch

						response.noAction();
					}		// OKButton

					// Results reported back by the backup thread
					else if (cmd.equals("CommandSuccess")) {
						SFPUtil.showPlatformInfoMessageBox(itemException, this);		// 'itemException' contains "successful" message from Thread
						response.dispose();
					}
					else if (cmd.equals("CommandError")) {
						SFPUtil.showPlatformErrorMessageBox(itemException, this);		// 'itemException' contains "error" message from Thread
						// The panel stays open after a recoverable error, as on the local panel.
						response.update(myHMCBackupFTPBean.getBeanName(), null);
					}
					else if (cmd.equals("CommandErrorNoRecovery")) {
						SFPUtil.showPlatformErrorMessageBox(itemException, this);		// 'itemException' contains "error" message from Thread
						response.dispose();
					}
				}		// PANEL_FTP_BACKUP

				// Unknown tasklet request
				else {
					Trace.trace(TRACE_MASKF, "Unknown tasklet request sent to HMCBackupTasklet.");
					// Requests from a panel id not listed above are answered with noAction.
					response.noAction();
				}
			}
			else { 
				//isDisposed or isCanceled - breaking out
				Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
				response.dispose();
			}
		}	// else
		Trace.trace(TRACE_MASKT, "<- HMCBackupTasklet.service()");
	}		// service()

	/**
	 * Log exceptions thrown by the Tasklet
	 * 
	 * @param e	exception thrown by the Tasklet
	 */
	public void logException(Throwable e) {
		Trace.trace(TRACE_MASKT, "-> HMCBackupTasklet.logException()");
		Trace.trace(TRACE_MASKT, "processing exception: " + e);
		// Wrapped in HException before logging under ERRID_0000.
		HException exception = new HException(e);
		new AusMicrocodeLog(_logInfo, ERRID_0000, exception).writeEntry(null);
		Trace.trace(TRACE_MASKT, "<- HMCBackupTasklet.logException()");
	}
}
