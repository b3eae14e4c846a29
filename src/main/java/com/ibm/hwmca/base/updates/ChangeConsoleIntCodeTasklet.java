package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaServicesBusyInterface;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceInvalidNameException;
import com.ibm.hwmca.fw.persist.PersistenceIsParentException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistenceWriteException;
import com.ibm.hwmca.fw.system.RestartManager;
import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.DependencyException;
import com.ibm.hwmca.xfw.updates.MissingDependencyException;
import com.ibm.hwmca.xfw.updates.Update;
import com.ibm.hwmca.xfw.updates.UpdateCollection;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.hwmca.xfw.updates.UpdateManager;
import com.ibm.hwmca.xfw.updates.UpdateRange;
import com.ibm.hwmca.xfw.updates.UpdateableComponent;
import com.ibm.hwmca.xfw.updates.Updater;
import com.ibm.hwmca.xfw.updates.UpdatesOwner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This class is the tasklet for the Change Console Internal Code task.
 */
public class ChangeConsoleIntCodeTasklet extends PanelTasklet implements ChangeConsoleIntCodeConstants, UpdatesErrorIds, CommonMsgInterface, ProgressEndedListener, MediaServicesBusyInterface {
    
    /**
     * The trace mask for tasklet trace statements.
     */
    private static final String TRACE_MASKT = "XMCLCCTT";
    
    /**
     * The trace mask for flow trace statements.
     */
    private static final String TRACE_MASKF = "XMCLCCTF";
    
    /**
     * The trace mask for data trace statements.
     */
    private static final String TRACE_MASKD = "XMCLCCTD";
    
    /**
     * The class of the task that is loaded after a restart needed to complete the Apply or Reject
     * operations.
     */
    private static final String RESTART_CLASS = "com.ibm.hwmca.base.updates.ChangeConsoleIntCodeRestartTasklet";
    
    /**
     * The UpdateManager singleton object of the current Tower.
     */
    private UpdateManager theUpdateManager;
    
    /**
     * The list of Updater objects for all applicable Towers.
     */
    private List allUpdaters = null;
    
    /**
     * The PanelHandler object representing the current panel that is open.
     */
    private PanelHandler currentPanel;
    
    /**
     * A flag signifying whether the progress panel handling done one thread has been dismissed by the user.
     */
    private boolean progressDismissed;
    
    private static Object progressWaiters = new Object();
    
    /**
     * A value saved by the current task representing the current track of task operation:
     * 1 accept, 2 check dependencies, 3 install and activate, 4 browse system internal code,
     * 5 remove and activate, 6 retrieve, 7 select configuration specific changes,
     * 8 delete retrieved changes.
     */
    private int savedTrack;
    
    /**
     * A value saved by the current task representing the location of the MCL changes to
     * import, or export: 1 from diskette, 2 from DVD, 3 from IBM support, 4 to diskette,
     * 5 to DVD.
     */
    private int savedImportExportOperationType;
    
    /**
     * A value saved for the type of dependency checking requested by the user: 1 install and
     * activate all, 2 remove and activate all, 3 specified installs, 4 specified removes,
     * 5 specified accepts.
     */
    private int savedCheckDependencyType;
    
    /**
     * A reference to the PanelTaskletProgresslisener object associated with the progress panel.  
     */
    private PanelTaskletProgressListener savedProgListener;
    
    /**
     * A reference to the MediaServicesUtil object used to perform common media-oriented functions.
     */
    private MediaServicesUtil savedMediaServUtil = null;
    
    /**
     * The PanelTasklet object representing this task. 
     */
    private PanelTasklet thisPanelTasklet = this;
    
    /**
     * The progress panel's estimated duration for completion of the current task.
     */
    private Long estimatedDuration;
    
    /**
     * The file representing the root directory of the inserted media device.
     */
    private File mountPoint;
    
    /**
     * The progress panel's starting message.
     */
    private LocalizableText progPanelStartMsg;
    
    /**
     * The type of the inserted media device (1 diskette, 6 DVD).
     */
    private int mediaType;
    
    /**
     * The list of ValuObects representing the Update Levels to be applied, rejected, or deleted.
     * It is set to null when all updates in one of these states are to be processed.
     */
    private List specificList;

    /**
     * This flag indicates whether or not we would like Busy State messages when acquiring the Media Device.
     */
    private boolean isBusyDesiredForMediaOperations = true;
    
    /**
     * The busy state message we would like to display. If set to null, the default message is displayed. 
     */
    LocalizableText busyMessage = null;

    /**
     * The string constant representing the ID of the Progress panel.
     */
    private static final String PROGRESS_PANEL_ID = "ChangeConsoleProgID";
    
    /**
     * The identifier for the persisted data used for this task.
     */
    private static final String PERSISTENT_DATA_KEY = "com.ibm.hwmca.base.updates.SpecifyPrefillData";
    
    /**
     * The fully qualified class name of the System Info task.
     */
    private static final String SYS_INFO_CLASS = "com.ibm.hwmca.base.sysinfo.SysInfoTasklet";
    
    /**
     * The fully qualified class name of the Configuration Specific Update task.
     */
    private static final String CONFIG_SPECIFIC_CLASS = "com.ibm.hwmca.base.updates.ChangeConsConfigSpecificTasklet";
    
    /**
     * The framework log information for this class.
     */
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "ChangeConsoleIntCodeTasklet");
    
    /**
     * The identifier for the data to be set into the server request for a terminate.
     */
    private static final String DATA_TERMINATE = "terminate";
    
    /**
     * The identifier for the data to be set into the server request for a restart.
     */
    private static final String DATA_RESTART = "restart";
    
    /**
     * The identifier for the data to be set into the server request for a tower refresh.
     */
    private static final String DATA_REFRESH = "refresh";
    
    
    
    
    
    public void destroy( ) {
        Trace.trace(TRACE_MASKD," ******************************************");
        Trace.trace(TRACE_MASKD," **                                     ***");
        Trace.trace(TRACE_MASKD," **  In Change tasklet destroy()        ***");
        Trace.trace(TRACE_MASKD," **                                     ***");
        Trace.trace(TRACE_MASKD," ******************************************");

        return;
    }
    


    /**
     * The PanelHandler object for the main panel for the Change Management console internal
     * code task.
     */
    private PanelHandler ChgIntCodePanelHandler = new PanelHandler() {
        
        public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.ChgIntCodePanelHandler");

            try {
                // determine if the task or the panel is being closed
                if ((!request.isDisposed())
                        && (!request.isCanceled())) {
                    // Get the radio button selection
                    String radioButton = (String) request.getData("radioButton");
                    Trace.trace(TRACE_MASKF, " [ChgIntCodePanelHandler.service()] The selected radio button is '" + radioButton + "'");
    
                    if (radioButton.equalsIgnoreCase("AcceptInstalledChangesChoice")) {
    
                        // The 'Accept' type is selected 
                        savedTrack = COMMIT_TRACK;
                        currentPanel = SelectIntCodeChgsPanelHandler;
                        response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeConsoleIntCodeRes", "SelectIntCodeChgsPanel", new SelectInternalCodeBean());
    
                    }
                    else
                        if (radioButton.equalsIgnoreCase("CheckDependenciesChoice")) {
                            savedTrack = CHECK_DEPENDENCIES_TRACK;
                            currentPanel = CheckDependenciesPanelHandler;
                            response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeConsoleIntCodeRes", "CheckDependenciesPanel", new CheckDependenciesBean());
    
                        }
                        else
                            if (radioButton.equalsIgnoreCase("InstallAndActivateChangesChoice")) {
                                savedTrack = APPLY_TRACK;
                                currentPanel = SelectIntCodeChgsPanelHandler;
                                response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeConsoleIntCodeRes", "SelectIntCodeChgsPanel", new SelectInternalCodeBean());
    
                            }
                            else
                                if (radioButton.equalsIgnoreCase("BrowseSystemInternalCodeChoice")) {
                                    // Tracks 4 and 7 open subtasklets without changing
                                    // currentPanel, so requests after they close still come to
                                    // this handler.
                                    savedTrack = BROWSE_SYSTEM_INFO_TRACK;
    
                                    // call the System Information subtasklet
                                    DisplayAreaDescriptorDelegate theDelegate = new DisplayAreaDescriptorDelegate(SYS_INFO_CLASS, null);
                                    response.openModalChild(theDelegate);
    
                                }
                                else
                                    if (radioButton.equalsIgnoreCase("RemoveActivateChangesChoice")) {
                                        savedTrack = REJECT_TRACK;
                                        currentPanel = SelectIntCodeChgsPanelHandler;
                                        response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeConsoleIntCodeRes", "SelectIntCodeChgsPanel", new SelectInternalCodeBean());
    
                                    }
                                    else
                                        if (radioButton.equalsIgnoreCase("RetrieveInternalCodeChgsChoice")) {
                                            savedTrack = IMPORT_EXPORT_TRACK;
                                            currentPanel = RetrieveIntCodePanelHandler;
                                            response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeConsoleIntCodeRes", "RetrieveIntCodePanel", new RetrieveIntCodeBean());
    
                                        }
                                        else
                                            if (radioButton.equalsIgnoreCase("SelectConfigSpecChgsChoice")) {
                                                savedTrack = SELECT_CONFIG_SPECIFIC_CHANGES_TRACK;
    
                                                // call the Configuration Specific Update subtasklet
                                                DisplayAreaDescriptorDelegate subtaskDelegate = new DisplayAreaDescriptorDelegate(CONFIG_SPECIFIC_CLASS, null);
    
                                                if (null != subtaskDelegate) {
                                                    Trace.trace(TRACE_MASKT, " [ChgIntCodePanelHandler.service()] Open subtasklet to display config specific panel.");
                                                    response.openModalChild(subtaskDelegate);
    
                                                }
                                                else {
                                                    Trace.trace(TRACE_MASKT, " [ChgIntCodePanelHandler.service()] Got NULL subtasklet delegate. Ignore request for config specific panel.");
                                                    response.noAction();
    
                                                }
                                            }
                                            else
                                                if (radioButton.equalsIgnoreCase("DeleteRetrievedChgsChoice")) {
                                                    savedTrack = DELETE_TRACK;
                                                    currentPanel = SelectIntCodeChgsPanelHandler;
                                                    response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeConsoleIntCodeRes", "SelectIntCodeChgsPanel", new SelectInternalCodeBean());
    
                                                }
                                                else {
                                                    Trace.trace(TRACE_MASKF, " [ChgIntCodePanelHandler.service()] Ignore unknown radio button '" + radioButton + "'");
    
                                                    // just stay on the current panel
                                                    response.noAction();
    
                                                }
    
                } else {
                    // Cancel was done - release this task
                    Trace.trace(TRACE_MASKF, " [ChgIntCodePanelHandler.service()] Terminate task because the main panel is being disposed.");
                    // Disposing or cancelling the main panel ends the whole task. Because the
                    // constructor set explicit terminate, this is the point where the task ends.
                    response.terminate();
                }
            }
            catch (Exception e) {
                Trace.trace(TRACE_MASKT, " [ChgIntCodePanelHandler.service()] caught exception: " + e);
                e.printStackTrace();
                new FrameworkLog(classLogInfo, (short) -251, e).log();
                Trace.trace(TRACE_MASKT, " [ChgIntCodePanelHandler.service()] Terminate task due to unrecoverable error.");
                // Any exception thrown while handling a main-panel choice is logged and ends the
                // task rather than leaving it on a panel.
                response.terminate();
            }
    
            Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.ChgIntCodePanelHandler");
        }
    };
    
    
    
    
    /**
     * The PanelHandler object for the Select Internal Code Changes panel of the Change
     * Management console internal code task.
     */
    private PanelHandler SelectIntCodeChgsPanelHandler = new PanelHandler() {
        
        public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.SelectIntCodeChgsPanelHandler");
            
            if ((!request.isDisposed()) && 
                (!request.isCanceled())) {
                // Get the radio button selection
                String radioButton = (String) request.getData("radioButton");
                Trace.trace(TRACE_MASKF, " [SelectIntCodeChgsPanelHandler.service()] The selected radio button is '" + radioButton + "'");
                
                if (radioButton.equalsIgnoreCase("AllIntCodeChgsChoice")) {
                    // select all internal code changes
                    switch (savedTrack) {
                        case COMMIT_TRACK:  // accept
                            performCommitUpdates(response, null);
                            break;
                        case APPLY_TRACK:  // install and activate
                            performApplyUpdates(response, null);
                            break;
                        case REJECT_TRACK:  // remove and activate
                            performRejectUpdates(response, null);
                            break;
                        case IMPORT_EXPORT_TRACK:  // retrieve
                            performImportExport(response, null);
                            break;
                        case DELETE_TRACK:  // delete
                            performDeleteUpdates(response, null);
                            break;
                    }
                } else
                    if (radioButton.equalsIgnoreCase("SpecificIntCodeChgsChoice")) {
                        // retrieve the information from the persistence manager, initialize the bean with
                        //   this data, and open the next panel
                        SpecifyIntCodeChgsBean bean = new SpecifyIntCodeChgsBean();
                        
                        try {
                            PersistenceManager persMgr = PersistenceManager.getPersistenceManager();

                            // With no stored data the bean opens empty. A read failure is only
                            // traced and the panel still opens.
                            if (persMgr.contains(PERSISTENT_DATA_KEY)) {
                                
                                Trace.trace(TRACE_MASKD, " [SelectIntCodeChgsPanelHandler.service()] About to read persistent data.");
                                SpecifyPrefillData persistedData = (SpecifyPrefillData) persMgr.read(PERSISTENT_DATA_KEY);
                                bean.initializeWithServerData(persistedData.getSpecifyPanelData());
                                Trace.trace(TRACE_MASKD, " [SelectIntCodeChgsPanelHandler.service()] Back from read of persistent data.");
                            }
                        }
                        catch (PersistenceException pe) {
                            Trace.trace(TRACE_MASKT, " [SelectIntCodeChgsPanelHandler.service()] caught exception: " + pe);
                            pe.printStackTrace();
                        }
                        
                        currentPanel = SpecifyIntCodeChgsPanelHandler;
                        response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeConsoleIntCodeRes", "SpecifyIntCodeChgsPanel", bean);
                    } else {
                        Trace.trace(TRACE_MASKF, " [SelectIntCodeChgsPanelHandler.service()] Ignore unknown radio button '" + radioButton + "'");
                        
                        // just stay on the current panel
                        response.noAction();
                    }
            } else {
                // Cancel was done - dispose this panel
                currentPanel = (savedTrack == IMPORT_EXPORT_TRACK) ? RetrieveIntCodePanelHandler : ChgIntCodePanelHandler;
                response.dispose();
            }
            
            Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.SelectIntCodeChgsPanelHandler");
        }
    };
    
    
    
    
    /**
     * The PanelHandler object for the Specify Internal Code Changes panel of the Change
     * Management console internal code task.
     */
    private PanelHandler SpecifyIntCodeChgsPanelHandler = new PanelHandler() {
        
        public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.SpecifyIntCodeChgsPanelHandler");
            
            // determine if the task's panel is being closed
            if ((!request.isDisposed()) &&
                (!request.isCanceled())) {
                // Start processing the requested operation

                List ulList = (List) request.getData("userData");
                
                // An empty list is ignored before validation, so nothing is persisted and no
                // operation starts.
                if (ulList.isEmpty()) {
                    Trace.trace(TRACE_MASKF, " [SpecifyIntCodeChgsPanelHandler.service()] Ignoring request since no valid EC number and level combinations specified.");
                    response.noAction();
                }
                else if (isUpdateLevelListValid(ulList)) {

                    // persist the valid update level value objects from the panel
                    SpecifyPrefillData newVal = new SpecifyPrefillData(ulList);
                    
                    try {
                        PersistenceManager persMgr = PersistenceManager.getPersistenceManager();
                        Trace.trace(TRACE_MASKD, " [SpecifyIntCodeChgsPanelHandler.service()] About to write persistent data.");                        
                        persMgr.write(PERSISTENT_DATA_KEY, newVal);
                        Trace.trace(TRACE_MASKD, " [SpecifyIntCodeChgsPanelHandler.service()] Back after write of persistent data."); 
                    }
                    catch (PersistenceWriteException pwe) {
                        Trace.trace(TRACE_MASKT, " [SpecifyIntCodeChgsPanelHandler.service()] caught PersistenceWriteException: " + pwe);
                        pwe.printStackTrace();
                    }
                    catch (PersistenceInvalidNameException pine) {
                        Trace.trace(TRACE_MASKT, " [SpecifyIntCodeChgsPanelHandler.service()] caught PersistenceInvalidNameException: " + pine);
                        pine.printStackTrace();
                    }
                    catch (PersistenceIsParentException pipe) {
                        Trace.trace(TRACE_MASKT, " [SpecifyIntCodeChgsPanelHandler.service()] caught PersistenceIsParentException: " + pipe);
                        pipe.printStackTrace();
                    }
                    catch (PersistenceException pe) {
                        Trace.trace(TRACE_MASKT, " [SpecifyIntCodeChgsPanelHandler.service()] caught PersistenceException: " + pe);
                        pe.printStackTrace();
                    }

                   // The operation is chosen by the track set on the main panel. Track 2 comes
                   // here with the specific types 3 to 5 already stored in
                   // savedCheckDependencyType.
                   switch (savedTrack) {
                        case COMMIT_TRACK:  // accept
                            performCommitUpdates(response, ulList);
                            break;
                        case CHECK_DEPENDENCIES_TRACK:  // check dependencies
                            performCheckDependencies(response, ulList);
                            break;
                        case APPLY_TRACK:  // install and activate
                            performApplyUpdates(response, ulList);
                            break;
                        case REJECT_TRACK:  // remove and activate
                            performRejectUpdates(response, ulList);
                            break;
                        case IMPORT_EXPORT_TRACK:  // retrieve
                            performImportExport(response, ulList);
                            break;
                        case DELETE_TRACK:  // delete
                            performDeleteUpdates(response, ulList);
                            break;
                    } 
                } else {
                    Trace.trace(TRACE_MASKF, " [SpecifyIntCodeChgsPanelHandler.service()] Ignoring request since isUpdateLevelListValid() returned false.");
                    response.noAction();
                }
            } else {
                // return control to the previous panel
                currentPanel = (savedTrack == CHECK_DEPENDENCIES_TRACK) ? CheckDependenciesPanelHandler : SelectIntCodeChgsPanelHandler;
                response.dispose();
            }

            Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.SpecifyIntCodeChgsPanelHandler");
        }
    };
    
    
    
    
    /**
     * The PanelHandler object for the Check Dependencies panel of the Change
     * Management console internal code task.
     */
    private PanelHandler CheckDependenciesPanelHandler = new PanelHandler() {
        
        public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.CheckDependenciesPanelHandler");
            
            // determine if the task's panel is being closed
            if ((!request.isDisposed()) &&
                (!request.isCanceled())) {
                // Get the radio button (type) selection
                String radioButton = (String) request.getData("radioButton");
                Trace.trace(TRACE_MASKF, " [CheckDependenciesPanelHandler.service()] The selected radio button is '" + radioButton + "'");
                
                if (radioButton.equalsIgnoreCase("InstallActivateAllChoice")) {
                    savedCheckDependencyType = APPLY_ALL;
                } else
                    if (radioButton.equalsIgnoreCase("RemoveActivateAllChoice")) {
                        savedCheckDependencyType = REJECT_ALL;
                    } else
                        if (radioButton.equalsIgnoreCase("InstallActivateSpecificChoice")) {
                            savedCheckDependencyType = APPLY_SPECIFIC;
                        } else
                            if (radioButton.equalsIgnoreCase("RemoveActivateSpecificChoice")) {
                                savedCheckDependencyType = REJECT_SPECIFIC;
                            } else
                                if (radioButton.equalsIgnoreCase("AcceptSpecificChoice")) {
                                    savedCheckDependencyType = COMMIT_SPECIFIC;
                                } else {
                                    Trace.trace(TRACE_MASKF, " [CheckDependenciesPanelHandler.service()] Ignoring unknown radio button '" + radioButton + "'");
                                    savedCheckDependencyType = 0;
                                    
                                    // just stay on the current panel
                                    response.noAction();
                                }
                
                // An unknown radio button clears the type, so nothing runs here. Types 1 and 2
                // check at once, and types 3 to 5 first ask for specific
                // levels.
                switch (savedCheckDependencyType) {
                    case APPLY_ALL:
                    case REJECT_ALL:
                        performCheckDependencies(response, null);
                        break;
                    case APPLY_SPECIFIC:
                    case REJECT_SPECIFIC:
                    case COMMIT_SPECIFIC:
                        // retrieve the information from the persistence manager, initialize the bean with
                        //   this data, and open the next panel
                        SpecifyIntCodeChgsBean bean = new SpecifyIntCodeChgsBean();
                        
                        try {
                            PersistenceManager persMgr = PersistenceManager.getPersistenceManager();
                            
                            if (persMgr.contains(PERSISTENT_DATA_KEY)) {
                                
                                Trace.trace(TRACE_MASKD, " [CheckDependenciesPanelHandler.service()] About to read persistent data.");
                                SpecifyPrefillData persistedData = (SpecifyPrefillData) persMgr.read(PERSISTENT_DATA_KEY);
                                bean.initializeWithServerData(persistedData.getSpecifyPanelData());
                                Trace.trace(TRACE_MASKD, " [CheckDependenciesPanelHandler.service()] Back from read of persistent data.");
                            }
                        }
                        catch (PersistenceException pe) {
                            Trace.trace(TRACE_MASKT, " [CheckDependenciesPanelHandler.service()] caught exception: " + pe);
                            pe.printStackTrace();
                        }
                        
                        // open the second panel for check dependencies
                        currentPanel = SpecifyIntCodeChgsPanelHandler;
                        response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeConsoleIntCodeRes", "SpecifyIntCodeChgsPanel", bean);
                        break;
                }
            } else {
                // Cancel was done - dispose this panel
                currentPanel = ChgIntCodePanelHandler;
                response.dispose();
            }

            Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.CheckDependenciesPanelHandler");
        }
    };
    

    
    
    /**
     * The PanelHandler object for the Dependency Checking Failure panel of the Change
     * Management console internal code task.
     */
    private PanelHandler DependencyCheckingFailurePanelHandler = new PanelHandler() {
        
        public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.DependencyCheckingFailurePanelHandler");
            
            // determine if the task's panel is being closed
            if ((!request.isDisposed()) &&
                 (!request.isCanceled())) {
                // OK closes the failure panel and the check dependencies panel below it, returning
                // to the main panel. Cancel closes only this panel.
                currentPanel = ChgIntCodePanelHandler;
                response.dispose("CheckDependenciesPanel");
            } else {
                // Cancel was done - dispose this message panel and return to the specify or check dependencies panel
                currentPanel = (savedCheckDependencyType > 2) ? SpecifyIntCodeChgsPanelHandler : CheckDependenciesPanelHandler;
                response.dispose();
            }
            
            Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.DependencyCheckingFailurePanelHandler");
        }
    };
    
    
    
    
    /**
     * The PanelHandler object for the Retrieve Internal Code Changes panel of the Change
     * Management console internal code task.
     */
    private PanelHandler RetrieveIntCodePanelHandler = new PanelHandler() {

        public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.RetrieveIntCodePanelHandler");

            // determine if the task or the panel is being closed
            if ((!request.isDisposed()) && (!request.isCanceled())) {
                // Get the radio button selection
                String radioButton = (String) request.getData("radioButton");
                Trace.trace(TRACE_MASKF, " [RetrieveIntCodePanelHandler.service()] The selected radio button is '" + radioButton + "'");

                boolean loopAgain;
                // These keys are set only on the media branch, which is the only branch that shows
                // the prompt.
                String msgTextKey;
                String msgTitleKey;
                
                // see if the user selected to import or export via removable media
                if (radioButton.equalsIgnoreCase("RetrieveFromDiskChoice")
                        || radioButton.equalsIgnoreCase("RetrieveFromDVDChoice")
                        || radioButton.equalsIgnoreCase("RetrieveToDiskChoice")
                        || radioButton.equalsIgnoreCase("RetrieveToDVDChoice")) {

                    // prompt the user to insert the appropriate media
                    boolean isExportOperation;
                    
                    if (radioButton.equalsIgnoreCase("RetrieveFromDiskChoice")) {
                        savedImportExportOperationType = IMPORT_FROM_DISKETTE;
                        mediaType = MediaServicesUtil.MEDIA_DISKETTE;
                        isExportOperation = false;
                        Trace.trace(TRACE_MASKD, "Handle 'Retrieve code changes from diskette' choice.");
                    } else if (radioButton.equalsIgnoreCase("RetrieveFromDVDChoice")) {
                        savedImportExportOperationType = IMPORT_FROM_DVD;
                        mediaType = MediaServicesUtil.MEDIA_WRITABLE_MASS;
                        isExportOperation = false;
                        Trace.trace(TRACE_MASKD, "Handle 'Retrieve code changes from DVD' choice.");
                    } else if (radioButton.equalsIgnoreCase("RetrieveToDiskChoice")) {
                        savedImportExportOperationType = EXPORT_TO_DISKETTE;
                        mediaType = MediaServicesUtil.MEDIA_DISKETTE;
                        isExportOperation = true;
                        Trace.trace(TRACE_MASKD, "Handle 'Retrieve code changes to diskette' choice.");
                    } else {
                        savedImportExportOperationType = EXPORT_TO_DVD;
                        mediaType = MediaServicesUtil.MEDIA_WRITABLE_MASS;
                        isExportOperation = true;
                        Trace.trace(TRACE_MASKD, "Handle 'Retrieve code changes to DVD' choice.");
                    }

                    // Diskette and DVD each have their own insert-media prompt and title.
                    if (mediaType == MediaServicesUtil.MEDIA_DISKETTE) {
                        msgTextKey = "MCL0016";
                        msgTitleKey = "MCL8016";
                    } else {
                        msgTextKey = "MCL0017";
                        msgTitleKey = "MCL8017";
                    }
                    
                    // The prompt repeats only when the inserted media holds no applicable updates.
                    // Cancel, a device failure or success each end the loop with exactly one
                    // response.
                    do {
                        loopAgain = false;
                        boolean continueTask = isUserContinuingAfterMsg(msgTitleKey,
                                                                        msgTextKey, 
                                                                        null, 
                                                                        new LocalizableText[] {OK_BUTTON, 
                                                                                               CANCEL_BUTTON});
    
                        if (continueTask) {
                            //acquire the media services device for the appropriate media type
                            MediaDevice mediaDevice = getMediaDevice(mediaType, isExportOperation);
    
                            if (null == mediaDevice) {
    
                                // just remain at the current panel
                                response.noAction();
                            } else {
                                //determine if the inserted media is of the correct type
                                try {
                                    mountPoint = mediaDevice.getMountPoint();
                                    
                                    switch (savedImportExportOperationType) {
                                        case IMPORT_FROM_DISKETTE:
                                        case IMPORT_FROM_DVD:
                                            // see if any updater has updates on the inserted media
                                            boolean foundUpdates = isMediaApplicable(mountPoint, mediaType);
                                    
                                            // release the media lock so that a later media type can be assigned
                                            releaseMediaDeviceLock();
                                    
                                            if (foundUpdates) {
                                                // continue to the select internal code changes panel
                                                currentPanel = SelectIntCodeChgsPanelHandler;
                                                response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeConsoleIntCodeRes", "SelectIntCodeChgsPanel", new SelectInternalCodeBean());
                                            } else {
                                                // show the message that the media is not applicable if no updates found
                                                showMessage("MCL8116", "MCL0051");
                                                loopAgain = true;
                                            }
                                        break;
                                    
                                    default:  // Retrieve code changes to disk, or DVD
                                        Trace.trace(TRACE_MASKD, " [RetrieveIntCodePanelHandler.service()] mount point path: '" + mountPoint.getPath() + "'");
                                        
                                        //check for the persist.txt file on the inserted media
                                        Trace.trace(TRACE_MASKD, " [RetrieveIntCodePanelHandler.service()] composite name: '" + mountPoint.getPath() + File.separator + "taskinfo" + File.separator + "persist.txt" + "'"); 
                                        // For exports, taskinfo/persist.txt on the media holds the
                                        // EC numbers saved by a previous export, one per line.
                                        File inputFile = new File (mountPoint.getPath() + File.separator + "taskinfo" + File.separator + "persist.txt");
                                        Trace.trace(TRACE_MASKD, " [RetrieveIntCodePanelHandler.service()] the media persisted file: '" + inputFile.getPath() + "'");
                                        
                                        List defaultECNumbers = new ArrayList();
                                        String s;
                                        
                                        try {
                                            BufferedReader in = new BufferedReader(new FileReader(inputFile));
                                            
                                            try {
                                                while (null != (s = in.readLine())) {
                                                    defaultECNumbers.add(s);
                                                }
                                            } finally {
                                                in.close();
                                            }
                                        }
                                        catch (IOException ioe) {
                                            Trace.trace(TRACE_MASKF, " [RetrieveIntCodePanelHandler.service()] caught IOException: " + ioe);
                                        }
                                        
                                        List suggestedULs = null;
                                        
                                        if (!defaultECNumbers.isEmpty()) {
                                            // query for list of suggested update levels using persist.txt ECnumbers 
                                            UpdateUtilities updateUtil = new UpdateUtilities();
                                            suggestedULs = updateUtil.getSuggestedUpdateLevelsForMedia(mountPoint, mediaType, defaultECNumbers);
                                        }
                                                        
                                        // release the media lock
                                        releaseMediaDeviceLock();

                                        // create the bean using data obtained from the library update function
                                        StartChgEndChgBean bean = new StartChgEndChgBean();
                                        // The bean is given null when there were no saved EC
                                        // numbers, so the panel opens without suggestions.
                                        bean.initializeWithServerData(suggestedULs);

                                        currentPanel = StartChgEndChgPanelHandler;
                                        response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeConsoleIntCodeRes", "StartChgEndChgPanel", bean);
                                        break;
                                    
                                    }
                                } catch (MediaDeviceException mde) {
                                    Trace.trace(TRACE_MASKT, " [RetrieveIntCodePanelHandler.service()] caught exception: " + mde);
                                    mde.printStackTrace();
                                    // Media errors release the lock and keep the user on this
                                    // panel with a generic media failure message.
                                    releaseMediaDeviceLock();
                                    showMessage("MCL8116", "MCL0018");
                                    
                                    // leave us on the current panel
                                    response.noAction();
                                } catch (HException he) {
                                    Trace.trace(TRACE_MASKT, " [RetrieveIntCodePanelHandler.service()] caught exception: " + he);
                                    releaseMediaDeviceLock();
                                    showMessage("MCL8116", "MCL0018");
                                    
                                    // leave us on the current panel
                                    response.noAction();
                                }
                            }
                        } else {
                            // just remain at the current panel
                            Trace.trace(TRACE_MASKF, " [RetrieveIntCodePanelHandler.service()] User must have canceled the 'insert media' panel.");
                            response.noAction();
                        }
                    } while (loopAgain);
                } else
                    if (radioButton.equalsIgnoreCase("RetrieveFromIBMChoice")) {
                        
                        Trace.trace(TRACE_MASKD, "Handle 'Retrieve code changes from IBM support' choice.");
                        // Remote retrieval needs no media and goes straight to the select panel
                        // with operation type 3.
                        savedImportExportOperationType = IMPORT_FROM_IBM_SUPPORT;

                        // continue to the select internal code changes panel
                        currentPanel = SelectIntCodeChgsPanelHandler;
                        response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeConsoleIntCodeRes", "SelectIntCodeChgsPanel", new SelectInternalCodeBean());
                    } else {
                        Trace.trace(TRACE_MASKF, " [RetrieveIntCodePanelHandler.service()] Ignore unknown radio button '" + radioButton + "'");
            
                        // just stay on the current panel
                        response.noAction();
                    }
            } else {
                // Cancel was done - return to the main panel
                currentPanel = ChgIntCodePanelHandler;
                response.dispose();
            }
    
            Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.RetrieveIntCodePanelHandler");
        }
    };

    
    
    
    /**
     * The PanelHandler object for the Start or End Internal Code Changes panel of the Change
     * Management console internal code task.  This panel is shown after the user inserts media
     * to take report on the internal code changes contained by the media.
     */
    private PanelHandler StartChgEndChgPanelHandler = new PanelHandler() {
        
        public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.StartChgEndChgPanelHandler");

            // determine if the task or the panel is being closed
            if ((!request.isDisposed()) && 
                (!request.isCanceled())) {
                // Start processing the requested operation

                List urList = (List) request.getData("userData");
                
                if (urList.isEmpty()) {
                    Trace.trace(TRACE_MASKF, " [StartChgEndChgPanelHandler.service()] Ignoring request since no valid EC number and level combinations specified.");
                    response.noAction();
                } else {
                    // create the media EC output file with the valid EC numbers and levels
                    if (savedImportExportOperationType == EXPORT_TO_DISKETTE) {
                        // Operation type 4 writes to diskette and every other type here to DVD.
                        mediaType = MediaServicesUtil.MEDIA_DISKETTE;
                    } else {
                        mediaType = MediaServicesUtil.MEDIA_WRITABLE_MASS;
                    }

                    MediaDevice mediaDevice = getMediaDevice(mediaType, true);
                    
                    if (null == mediaDevice) {
                        // trace that we were unable to save list of ECs on the media
                        Trace.trace(TRACE_MASKF, " [StartChgEndChgPanelHandler.service()] Unable to write out EC numbers to media file.");
                    } else {
                        try {
                            mountPoint = mediaDevice.getMountPoint();
                            
                            // create directory on media if it doesn't exist
                            File mediaDir = new File(mountPoint.getPath() + File.separator + "taskinfo");
                            
                            if (!mediaDir.exists()) {
                                Trace.trace(TRACE_MASKD, " [StartChgEndChgPanelHandler.service()] Creating directory on media.");
                                mediaDir.mkdir();
                            }
                            
                            Trace.trace(TRACE_MASKD, " [StartChgEndChgPanelHandler.service()] Ready to write file on media.");
                            
                            // create the persist.txt file on the media
                            File outputFile = new File(mountPoint.getPath() + File.separator + "taskinfo" + File.separator + "persist.txt");
                            BufferedWriter out = new BufferedWriter(new FileWriter(outputFile));
                            
                            try {
                                // write out the EC numbers from the update level list
                                Iterator iterator = urList.iterator();
                                
                                while (iterator.hasNext()) {
                                    UpdateRange ul = (UpdateRange) iterator.next();
                                    out.write(ul.getUpdateableComponentECNumber());
                                    out.newLine();
                                }
                            } finally {
                                out.close();
                            }
                        } catch (MediaDeviceException mde) {
                            Trace.trace(TRACE_MASKT, " [StartChgEndChgPanelHandler.service()] caught exception: " + mde);
                            Trace.trace(TRACE_MASKT, " [StartChgEndChgPanelHandler.service()] Unable to write out EC numbers to media file.");
                            mde.printStackTrace();
                        } catch (IOException ioe) {
                            Trace.trace(TRACE_MASKT, " [StartChgEndChgPanelHandler.service()] caught IOException: " + ioe);
                            Trace.trace(TRACE_MASKT, " [StartChgEndChgPanelHandler.service()] Unable to write out EC numbers to media file.");
                        } finally {
                            // The lock is released after every outcome, because
                            // performImportExport acquires the media again for the copy.
                            releaseMediaDeviceLock();
                        }
                    }
                    
                    // proceed to copy the MCL update files from the system to the REMOVABLE media
                    performImportExport(response, urList);
                }
            } else {
                // return control to the Retrieve Internal Code panel
                currentPanel = RetrieveIntCodePanelHandler;
                response.dispose();
            }

            Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.StartChgEndChgPanelHandler");
        }
    };

    
    
    
    /**
     * A constructor for the Change Console Internal Code tasklet.
     */
    public ChangeConsoleIntCodeTasklet() {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.()");
        
        // call setExplicitTerminate() here so this tasklet is not automatically terminated
        // when an initial set of panels have been shown
        setExplicitTerminate(true);
        
        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.()");
    }
    
    
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.service()");
        
        try {
            // determine whether this is an initial request, or a response to a panel
            String restart = (String) request.getData(DATA_RESTART);

            // A request posted with DATA_RESTART by a worker thread is handled here exactly like
            // the first request. The update manager is fetched again and the main panel replaces
            // whatever is shown.
            if (request.isInitialRequest() || (null != restart)) {
                // Initial request - show 'busy' message box, get the tower's update manager instance, 
                //   obtain the data needed for the main panel, and build and open the panel
                
                // run a nonmodal 'busy' message dialog
                showBusyDialog(new LocalizableText(BaseTextBundle.getBundleName(), "updates.changecons.busy.title"), new LocalizableText(BaseTextBundle.getBundleName(), "updates.changecons.busy.text"));
                
                // get the Tower's update manager instance
                theUpdateManager = UpdateManager.getUpdateManager();
                
                ChangeConsoleIntCodeBean bean = new ChangeConsoleIntCodeBean();
                bean.refreshData(getResponseData());
                
                // dismiss the 'busy' dialog
                destroyBusyDialog();
                
                currentPanel = ChgIntCodePanelHandler;
                // replace puts the main panel in place of whatever is shown, which also serves the
                // restart path after a progress panel.
                response.replace("com.ibm.hwmca.base.updates.res.ChangeConsoleIntCodeRes", "ChgIntCodePanel", bean);
            } else {
                // see if this is a server data refresh
                String refresh = (String) request.getData(DATA_REFRESH);

                if (null != refresh) {
                    // just refresh the current panel with the latest data from the Tower server
                    Trace.trace(TRACE_MASKF, " [ChangeConsoleIntCodeTasklet.service()]  Refresh main panel.");
                    // A refresh only updates the panel with new data and leaves currentPanel
                    // unchanged.
                    response.update(getResponseData());
                } else {
                    // use the current reference to determine how to handle the request
                    currentPanel.service(request, response);
                }
            }
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT, " [ChangeConsoleIntCodeTasklet.service()] caught exception: " + e);
            e.printStackTrace();
            new FrameworkLog(classLogInfo, (short) -252, e).log();
            Trace.trace(TRACE_MASKT, " [ChangeConsoleIntCodeTasklet.service()] Terminate task due to unrecoverable error.");
            response.terminate();
        }
        
        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.service()");
    }
    

    
    
    /**
     * Query the update from the tower and return a ResponseData object for the main panel.
     * 
     * @return  An object containing all data needed for the main panel.
     */
    private ChangeConsoleIntCodeResponseData getResponseData() {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.getResponseData()");
        
        // create the response data object to be returned
        ChangeConsoleIntCodeResponseData responseData = new ChangeConsoleIntCodeResponseData();
        boolean changeManagementFlag = false;
        String textKey;
        
        if (theUpdateManager.isUpdatingFullyEnabled()) {
            // show that change management is enabled
            textKey = "updates.enabled.text";
            changeManagementFlag = true;
            
            // search the tower for collections in certain states to determine whether to
            //   enable the apply, reject, commit and delete choices
            List state = new ArrayList(1);
            // Each state is searched with findJustOne, so the search stops at the first matching
            // collection, since only whether one exists matters. State 1 enables install and
            // delete, and state 2 enables removal.
            state.add(new Integer(1));
            List collections = findCollectionsInState(state, true);
            
            if (!collections.isEmpty()) {
                responseData.setApplyFlag(true);
                responseData.setDeleteFlag(true);
            }
            
            state.clear();
            state.add(new Integer(2));
            collections = findCollectionsInState(state, true);
            
            if (!collections.isEmpty()) {
                responseData.setRejectFlag(true);
            }
            
            state.clear();
            // State 3 enables both install and removal. The flags are only ever set to true, so a
            // flag set by an earlier state stays set.
            state.add(new Integer(3));
            collections = findCollectionsInState(state, true);
            
            if (!collections.isEmpty()) {
                responseData.setApplyFlag(true);
                responseData.setRejectFlag(true);
            }
            
            state.clear();
            // State 5 enables accept and removal, and state 4 below enables only install.
            state.add(new Integer(5));
            collections = findCollectionsInState(state, true);
            
            if (!collections.isEmpty()) {
                responseData.setCommitFlag(true);
                responseData.setRejectFlag(true);
            }
            
            state.clear();
            state.add(new Integer(4));
            collections = findCollectionsInState(state, true);
            
            if (!collections.isEmpty()) {
                responseData.setApplyFlag(true);
            }
            
            // set whether or not the Server has any configuration specific updates
            List allUpdatesList = theUpdateManager.getTowerUpdates();
            
            boolean foundConfigSpecificUpdate = false;
            Iterator iterator = allUpdatesList.iterator();
            
            // The scan stops at the first configuration-specific update, because one is enough to
            // enable that choice.
            while (iterator.hasNext()) {
                Update update = (Update) iterator.next();
                
                if (update.isConfigurationSpecific()) {
                    foundConfigSpecificUpdate = true;
                    break;
                }
            }
            
            responseData.setSelectConfigSpecificFlag(foundConfigSpecificUpdate);
        } else {
            // show that change management is disabled
            textKey = "updates.disabled.text";
        }
        
        LocalizableText status = new LocalizableText(BaseTextBundle.getBundleName(), textKey);
        responseData.setChangeManagementStatus(status);
        responseData.setChangeManagementFlag(changeManagementFlag);
        
        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.getResponseData()");
        return responseData;
    }
    
    
    
    
    /**
     * Perform the server calls to the library update function to commit the specified Update Level
     * value objects or to commit all applied updates if the Update Level list is null.
     * @param response  The PanelTaskletResponse object used to close the panel.
     * @param ulList    The list of UpdateRanges to be committed.  
     */
    private void performCommitUpdates(PanelTaskletResponse response, List ulList) {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.performCommitUpdates");
        
        // ask for confirmation
        boolean continueTask = isUserContinuingAfterMsg("MCL8001", 
                                                        "MCL0001", 
                                                        null, 
                                                        new LocalizableText[] {new LocalizableText(BaseTextBundle.getBundleName(), "updates.commit.button"), 
                                                                               CANCEL_BUTTON, 
                                                                               HELP_BUTTON});
        
        if (continueTask) {
            // issue a refresh request for the main panel
            postRefreshRequest();

            UpdateUtilities updateUtil = new UpdateUtilities();

            try {
                if (null == ulList) {
                    // Accept all or any applied updates
                    updateUtil.commitAppliedCollections();
                } else {
                    // Accept all applied updates at the valid update levels in the ulList
                    updateUtil.commitAppliedCollections(ulList);
                }

                // show the success message
                showMessage("MCL8002", "MCL0002");
            } catch (HException he) {
                // show error details and FAILURE upon exception
                Trace.trace(TRACE_MASKT, " [performCommitUpdates()] caught exception: " + he);
                LocalizableText details = updateUtil.getLastMessage();
                Trace.trace(TRACE_MASKD, " [performRejectUpdates()] Error details: '" + details + "'");
                LocalizableText[] substitutions = new LocalizableText[] {details};
                // The error details are passed as a LocalizableText substitution through the
                // Object[] overload.
                showMessage("MCL8116", "MCL0003", substitutions);
            }
            
            // return to the main panel
            currentPanel = ChgIntCodePanelHandler;
            // Disposing from the select panel closes it and any specify panel above it, returning
            // to the main panel whether or not the accept succeeded.
            response.dispose("SelectIntCodeChgsPanel");
        } else {
            // just continue on the current panel
            response.noAction();
        }
        
        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.performCommitUpdates");
    }

    
    
    
    /**
     * Show the confirmation for the apply request and start the apply of the specified Update
     * Level value objects, or of all staged updates if the Update Level list is null, on a
     * separate thread.
     * @param response  The PanelTaskletResponse object used to close the panel.
     * @param ulList    The list of UpdateRanges to be applied.  
     */
    private void performApplyUpdates(PanelTaskletResponse response, List ulList) {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.performApplyUpdates");
        
        // ask for confirmation
        boolean continueTask = isUserContinuingAfterMsg("MCL8001", 
                                                        "MCL0008", 
                                                        null, 
                                                        new LocalizableText[] {new LocalizableText(BaseTextBundle.getBundleName(), "updates.apply.button"), 
                                                                               CANCEL_BUTTON, 
                                                                               HELP_BUTTON});
        
        if (continueTask) {
            // do this on a separate Thread to complete processing without waiting on the synchronization
            specificList = ulList;

            Runnable applyRun = new Runnable() {
                
                public void run() {
                    Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.applyRun.run()");
                    doApplyUpdates();
                    Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.applyRun.run()");
                }
            };

            // The work runs on its own thread so the request returns at once. That thread blocks
            // until the progress panel is dismissed.
            Thread applyThread = new Thread(applyRun, "ChangeConsoleIntCodeTasklet");
            applyThread.start();
            
            // return to the main panel
            currentPanel = ChgIntCodePanelHandler;
            response.dispose("ChgIntCodePanel");
        } else {
            // just continue on the current panel
            response.noAction();
        }
        
        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.performApplyUpdates");
    }
    
    
     /**
     * Apply the specified UpdateRanges while showing the progress panel, shut down for a restart
     * if one is pending, and restart the task once the progress panel is dismissed.
     */
    private void doApplyUpdates() {
        // The caller returns to the main panel before this runs. The task is rebuilt only when the
        // restart request below is posted.
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.doApplyUpdates()");
                
        // create the progress listener for the progress panel tasklet
        savedProgListener = new PanelTaskletProgressListener(this);

        // start the progress panel
        startProgPanel(0, new LocalizableText(BaseTextBundle.getBundleName(), "updates.applystart.text"));
        
        // block until the progress panel is dismissed
        synchronized (this) {
            // The flag is cleared only after startProgPanel has run, and under the same monitor
            // that progressEnded takes. The wait loop below then ends only once progressEnded has
            // set it again.
            progressDismissed = false;
        
            Trace.trace(TRACE_MASKF, "   ChangeConsoleIntCodeTasklet.doApplyUpdates() - perform the apply");
            UpdateUtilities updateUtil = new UpdateUtilities();

            boolean noException = true;
            
            try {
                if (null == specificList) {
                    // apply all staged updates
                    updateUtil.applyStagedCollections();
                } else {
                    // apply just the updates at the update level in the specificList
                    updateUtil.applyStagedCollections(specificList);
                }
            } catch (HException he) {
                Trace.trace(TRACE_MASKT, "   ChangeConsoleIntCodeTasklet.doApplyUpdates() - caught exception: " + he);
                noException = false;
                
                // for exception during the apply, show the FAILURE progress panel status and error details
                ProgressData progData = new ProgressData(new LocalizableText(BaseTextBundle.getBundleName(), "updates.applyfail.text"));
                // Completion status 3 is the failure indication. The progress panel is ended here
                // so the user can dismiss it and release the wait below.
                progData.setCompletionStatus(ProgressData.COMPLETED_STATUS_FAILED);
                LocalizableText details = updateUtil.getLastMessage();
                progData.setDetails(details);

                Trace.trace(TRACE_MASKD, "   ChangeConsoleIntCodeTasklet.doApplyUpdates() - update progress panel with failure indication.");            
                Trace.trace(TRACE_MASKD, "   ChangeConsoleIntCodeTasklet.doApplyUpdates() - error details: '" + details + "'");

                ProgressUpdateEvent progUpdateEvent = new ProgressUpdateEvent(progData, PROGRESS_PANEL_ID);
                // The failure details come from the last message the update utilities recorded
                // during the failed apply.
                savedProgListener.updateProgress(progUpdateEvent);
                Trace.trace(TRACE_MASKD, "   ChangeConsoleIntCodeTasklet.doApplyUpdates() - end progress panel elapsed time.");
                savedProgListener.endProgress(new ProgressEndEvent(PROGRESS_PANEL_ID));
            }

            // The shutdown happens only when the apply raised no exception. The restart tasklet is
            // registered with addPostInit before performShutdown, so it is already on the list
            // when the shutdown starts.
            if (noException && updateUtil.isShutdownPending()) {
                // record the change management info, register the restart tasklet, 
                //   and shut down
                ChangeMgmtInfo cmInfo = ChangeMgmtInfo.getChangeMgmtInfo();
                cmInfo.setActivateOperation(ChangeMgmtInfo.ACT_INSTALL);
                // The activate operation and the multi-pass flag are recorded before shutting
                // down, so the tasklet run after the restart knows which operation to finish.
                cmInfo.setMultiPass(updateUtil.isApplyOrRejectMultiPass());
                RestartManager rm = RestartManager.getRestartManager();
                rm.addPostInit(RESTART_CLASS);
                updateUtil.performShutdown();
            } else if (noException) {
                savedProgListener.endProgress(new ProgressEndEvent(PROGRESS_PANEL_ID));
            }

            // wait until the user closes the progress panel
            while (!progressDismissed) {
                try {
                    Trace.trace(TRACE_MASKF, "   ChangeConsoleIntCodeTasklet.doApplyUpdates() - entering wait()");
                    wait();
                    Trace.trace(TRACE_MASKF, "   ChangeConsoleIntCodeTasklet.doApplyUpdates() - leaving wait()");
                } catch (InterruptedException exc) {
                }
            }
        }

        // issue a request to the server to restart the task
        Trace.trace(TRACE_MASKF, "   ChangeConsoleIntCodeTasklet.doApplyUpdates() - progress window has been dismissed");
        // The restart request carries DATA_RESTART. service() treats any request with that data
        // like an initial request, so the main panel is rebuilt with fresh flags once the progress
        // panel is gone.
        PanelTaskletRequest restart = new PanelTaskletRequest();
        restart.setData(DATA_RESTART, DATA_RESTART);
        
        try {
            postRequest(null, restart);
        }
        catch (TaskletException te) {
            logException(te);
        }

        Trace.trace(TRACE_MASKF, "<- ChangeConsoleIntCodeTasklet.doApplyUpdates()");
    }

    
    
    
    /**
     * Show the confirmation for the reject request and start the reject of the specified Update
     * Level value objects, or of all applied updates if the Update Level list is null, on a
     * separate thread.
     * @param response  The PanelTaskletResponse object used to close the panel.
     * @param ulList    The list of UpdateRanges to be rejected.  
     */
    private void performRejectUpdates(PanelTaskletResponse response, List ulList) {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.performRejectUpdates");
        
        // ask for confirmation
        boolean continueTask = isUserContinuingAfterMsg("MCL8001", 
                                                        "MCL0010", 
                                                        null, 
                                                        new LocalizableText[] {new LocalizableText(BaseTextBundle.getBundleName(), "updates.reject.button"), 
                                                                               CANCEL_BUTTON, 
                                                                               HELP_BUTTON});
        
        if (continueTask) {            
            // do this on a separate Thread to complete processing without waiting on the synchronization
            specificList = ulList;

            Runnable rejectRun = new Runnable() {
                
                public void run() {
                    Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.rejectRun.run()");
                    doRejectUpdates();
                    Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.rejectRun.run()");
                }
            };

            Thread rejectThread = new Thread(rejectRun, "ChangeConsoleIntCodeTasklet");
            rejectThread.start();

            // return to the main panel
            currentPanel = ChgIntCodePanelHandler;
            response.dispose("ChgIntCodePanel");
        } else {
            // just continue on the current panel
            response.noAction();
        }
        
        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.performRejectUpdates");
    }
    
    
    
    
    /**
     * Reject the specified UpdateRanges while showing the progress panel, shut down for a restart
     * if one is pending, and restart the task once the progress panel is dismissed.
     */
    private void doRejectUpdates() {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.doRejectUpdates()");

        // create the progress listener for the progress panel tasklet
        savedProgListener = new PanelTaskletProgressListener(this);

        // start the progress panel
        startProgPanel(0, new LocalizableText(BaseTextBundle.getBundleName(), "updates.rejectstart.text"));
        
        // block until the progress panel is dismissed
        synchronized (this) {
            progressDismissed = false;
        
            Trace.trace(TRACE_MASKF, "   ChangeConsoleIntCodeTasklet.doRejectUpdates() - perform the reject");
            UpdateUtilities updateUtil = new UpdateUtilities();

            boolean noException = true;
            
            try {
                if (null == specificList) {
                    // reject any updates in the applied state
                    updateUtil.rejectAppliedCollections();
                } else {
                    // reject the updates at the update level in the specificList
                    updateUtil.rejectAppliedCollections(specificList);
                }
            } catch (HException he) {
                Trace.trace(TRACE_MASKT, "   ChangeConsoleIntCodeTasklet.doRejectUpdates() - caught exception: " + he);
                noException = false;
                
                // for exception during the reject, show the FAILURE progress panel status and error details
                ProgressData progData = new ProgressData(new LocalizableText(BaseTextBundle.getBundleName(), "updates.rejectfail.text"));
                progData.setCompletionStatus(ProgressData.COMPLETED_STATUS_FAILED);
                LocalizableText details = updateUtil.getLastMessage();
                progData.setDetails(details);

                Trace.trace(TRACE_MASKD, "   ChangeConsoleIntCodeTasklet.doRejectUpdates() - update progress panel with failure indication.");            
                Trace.trace(TRACE_MASKD, "   ChangeConsoleIntCodeTasklet.doRejectUpdates() - error details: '" + details + "'");

                ProgressUpdateEvent progUpdateEvent = new ProgressUpdateEvent(progData, PROGRESS_PANEL_ID);
                // The failure status and details are shown before the panel is ended, so the user
                // sees why the reject failed before dismissing it.
                savedProgListener.updateProgress(progUpdateEvent);
                Trace.trace(TRACE_MASKD, "   ChangeConsoleIntCodeTasklet.doRejectUpdates() - end progress panel elapsed time.");
                savedProgListener.endProgress(new ProgressEndEvent(PROGRESS_PANEL_ID));
            }

            // This mirrors the apply path. The shutdown happens only when the reject raised no
            // exception, and the restart tasklet is registered before performShutdown is called.
            if (noException && updateUtil.isShutdownPending()) {
                // record the change management info, register the restart tasklet, 
                //   and shut down
                ChangeMgmtInfo cmInfo = ChangeMgmtInfo.getChangeMgmtInfo();
                cmInfo.setActivateOperation(ChangeMgmtInfo.ACT_REMOVE);
                // The remove operation and the multi-pass flag are recorded before the shutdown,
                // for use by the tasklet run after the restart.
                cmInfo.setMultiPass(updateUtil.isApplyOrRejectMultiPass());
                RestartManager rm = RestartManager.getRestartManager();
                rm.addPostInit(RESTART_CLASS);
                updateUtil.performShutdown();
            } else if (noException) {
                savedProgListener.endProgress(new ProgressEndEvent(PROGRESS_PANEL_ID));
            }

            // wait until the user closes the progress panel
            while (!progressDismissed) {
                try {
                    Trace.trace(TRACE_MASKF, "   ChangeConsoleIntCodeTasklet.doRejectUpdates() - entering wait()");
                    wait();
                    Trace.trace(TRACE_MASKF, "   ChangeConsoleIntCodeTasklet.doRejectUpdates() - leaving wait()");
                } catch (InterruptedException exc) {
                }
            }
        }

        // issue a request to the server to restart the task
        Trace.trace(TRACE_MASKF, "   ChangeConsoleIntCodeTasklet.doRejectUpdates() - progress window has been dismissed");
        PanelTaskletRequest restart = new PanelTaskletRequest();
        restart.setData(DATA_RESTART, DATA_RESTART);
        
        try {
            postRequest(null, restart);
        }
        catch (TaskletException te) {
            logException(te);
        }
        
        Trace.trace(TRACE_MASKF, "<- ChangeConsoleIntCodeTasklet.doRejectUpdates()");
    }

    
    
    
    /**
     * Confirm and start the import or export operation according to the saved operation type.
     * For imports from media, first check that the inserted media holds updates to import.
     * @param response       The PanelTaskletResponse object used to close the panel.
     * @param specificListIn The list of UpdateRanges to be processed, or null for all.  
     */
    private void performImportExport(PanelTaskletResponse response, List specificListIn) {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.performImportExport");
        // mediaType is reset so that remote retrieval, which takes the default case, keeps 0. No
        // media device is ever acquired for operation type 3.
        mediaType = 0;
        
        // set the confirmation message key, and whether media is to be opened as RW
        boolean mountReadWrite = false;
        String confirmationMsgKey = null;
        // specificList, mediaType, mountPoint, estimatedDuration and progPanelStartMsg are all set
        // on this thread before the worker starts. doImportExport reads them from the fields
        // rather than taking parameters.
        specificList = specificListIn;
        
        // Cases 1 and 2 import from media read-only, and cases 4 and 5 export to media read-write.
        // Every other value, including 3, is treated as remote retrieval with the generic import
        // confirmation.
        switch (savedImportExportOperationType) {
            case IMPORT_FROM_DISKETTE:
                // retrieve from diskette
                mediaType = MediaServicesUtil.MEDIA_DISKETTE;
                mountReadWrite = false;
                confirmationMsgKey = "MCL0011";
                progPanelStartMsg = new LocalizableText(BaseTextBundle.getBundleName(), "updates.importstart.text");
                break;
            case IMPORT_FROM_DVD:
                // retrieve from DVD
                mediaType = MediaServicesUtil.MEDIA_WRITABLE_MASS;
                mountReadWrite = false;
                confirmationMsgKey = "MCL0011";
                progPanelStartMsg = new LocalizableText(BaseTextBundle.getBundleName(), "updates.importstart.text");
                break;
            case EXPORT_TO_DISKETTE:
                // save to diskette
                mediaType = MediaServicesUtil.MEDIA_DISKETTE;
                mountReadWrite = true;
                confirmationMsgKey = "MCL0013";
                progPanelStartMsg = new LocalizableText(BaseTextBundle.getBundleName(), "updates.exportstart.text");
                break;
            case EXPORT_TO_DVD:
                // save to DVD
                mediaType = MediaServicesUtil.MEDIA_WRITABLE_MASS;
                mountReadWrite = true;
                confirmationMsgKey = "MCL0013";
                progPanelStartMsg = new LocalizableText(BaseTextBundle.getBundleName(), "updates.exportstart.text");
                break;
            default:
                confirmationMsgKey = "MCL0012";
                progPanelStartMsg = new LocalizableText(BaseTextBundle.getBundleName(), "updates.importstart.text");
                break;
        }
        
        UpdateUtilities updateUtil = new UpdateUtilities();
        boolean continueTask = true;
        // The estimate stays 0 unless an import from media counts updates below.
        estimatedDuration = new Long(0);
        String[] estimatedTimeSubstitution = null;
        
        // for imports from media: see if there's anything to import, and set the estimated time to import
        //   from the inserted media
        if ((savedImportExportOperationType == IMPORT_FROM_DISKETTE) || (savedImportExportOperationType == IMPORT_FROM_DVD)) {
            MediaDevice mediaDevice = getMediaDevice(mediaType, false);
                
            if (null != mediaDevice) {
                try {
                    mountPoint = mediaDevice.getMountPoint();
                }
                catch (MediaDeviceException mde) {
                    Trace.trace(TRACE_MASKT, " [performImportExport()] caught exception: " + mde);
                    continueTask = false;
                    
                    // show a generic failure message for the inserted media
                    showMessage("MCL8116", "MCL0018");
                }
            } else {
                continueTask = false;
            }

            if (continueTask) {
                // determine if there are updates eligible for import
                Collection unstagedUpdates;

                if (null == specificList) {
                    unstagedUpdates = updateUtil.queryUnstagedUpdatesOnMedia(mountPoint, mediaType);
                } else {
                    unstagedUpdates = updateUtil.queryUnstagedUpdatesOnMedia(mountPoint, mediaType, specificList);
                }
            
                // An empty result stops the task with a "nothing to import" message and skips the
                // confirmation. The media lock is still released below.
                if (!unstagedUpdates.isEmpty()) {
                    // estimate three minutes per update
                    estimatedDuration = new Long(unstagedUpdates.size() * 3);
                    estimatedTimeSubstitution = new String[] {estimatedDuration.toString()};
                } else {
                    continueTask = false;
                    
                    // show a message that no updates need to be imported from the inserted MCL media
                    showMessage("MCL8035", "MCL0035");
                }
            }

            // release the media lock
            releaseMediaDeviceLock();
        }
        
        if (continueTask) {
            // the estimated duration is substituted into the import confirmation
            continueTask = isUserContinuingAfterMsg("MCL8001", 
                                                    confirmationMsgKey, 
                                                    estimatedTimeSubstitution, 
                                                    new LocalizableText[] {new LocalizableText(BaseTextBundle.getBundleName(), "updates.importexport.button"), 
                                                                           CANCEL_BUTTON, 
                                                                           HELP_BUTTON});
        }
        
        
        if (continueTask) {
            // Remote retrieval needs no media. Every other type now acquires the device,
            // read-write for exports and read-only for imports.
            if (savedImportExportOperationType != IMPORT_FROM_IBM_SUPPORT) {
                // acquire the media services device
                MediaDevice mediaDevice = getMediaDevice(mediaType, mountReadWrite);
    
                if (null != mediaDevice) {
                    try {
                        // get the root directory of the inserted media
                        mountPoint = mediaDevice.getMountPoint();
                    }
                    catch (MediaDeviceException mde) {
                        Trace.trace(TRACE_MASKT, " [performImportExport()] caught exception: " + mde);
                        continueTask = false;
                        
                        // show a generic failure message for the inserted media
                        showMessage("MCL8116", "MCL0018");
                    }
                } else {
                    continueTask = false;
                }
            }

            // On this path the media lock acquired above is kept on purpose. The worker thread
            // releases it in doImportExport once the copy has finished.
            if (continueTask) {
                // do this on a separate Thread to complete processing without waiting on the synchronization
                Runnable progRun = new Runnable() {
                    
                    public void run() {
                        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.progRun.run()");
                        doImportExport();
                        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.progRun.run()");
                    }
                };

                Thread progThread = new Thread(progRun, "ChangeConsoleIntCodeTasklet");
                progThread.start();
                                    
                // return control to the change console main panel
                currentPanel = ChgIntCodePanelHandler;
                // The main panel is closed now. The worker's restart request after the progress
                // panel is dismissed rebuilds it.
                response.dispose("ChgIntCodePanel");
                Trace.trace(TRACE_MASKF, "<- ChangeConsoleIntCodeTasklet.performImportExport()");
                return;
            } else {
                // stay on the current panel
                Trace.trace(TRACE_MASKD," [performImportExport()] Stopping import/export processing.");
                response.noAction();
                // The media was acquired but the task is not going on, so the lock is released
                // here instead of by a worker.
                releaseMediaDeviceLock();
            }
        } else {
            // stay on the current panel
            Trace.trace(TRACE_MASKD, " [performImportExport()] Stopping import/export processing.");
            response.noAction();
        }
        
        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.performImportExport");
    }
    
    

    
    /**
     * Retrieve or copy the specified UpdateRanges while showing the progress panel, and restart
     * the task once the progress panel is dismissed.
     */
    private void doImportExport() {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.doImportExport()");

        // create the progress listener for the progress panel tasklet
        savedProgListener = new PanelTaskletProgressListener(this);

        // start the progress panel
        startProgPanel(estimatedDuration.longValue(), progPanelStartMsg);
        Trace.trace(TRACE_MASKF, "   ChangeConsoleIntCodeTasklet.doImportExport() - starting progress panel tasks");
        
        // block until the progress panel is dismissed
        synchronized (this) {
            progressDismissed = false;
            boolean gotException = false;
            UpdateUtilities updateUtil = new UpdateUtilities();
            
            switch (savedImportExportOperationType) {
                case IMPORT_FROM_DISKETTE:
                case IMPORT_FROM_DVD:
                    if (null == specificList) {
                        updateUtil.importUnstagedCollectionsFromMedia(mountPoint, mediaType);
                    } else {
                        updateUtil.importUnstagedCollectionsFromMedia(mountPoint, mediaType, specificList);
                    }

                    break;
                case EXPORT_TO_DISKETTE:
                case EXPORT_TO_DVD:
                    try {
                        // The export gets the progress listener and panel ID so that it can report
                        // its own progress while it runs.
                        updateUtil.exportRemoteUnstagedCollectionsToMedia(savedProgListener, mountPoint, mediaType, specificList, PROGRESS_PANEL_ID);
                    } catch (HException he) {
                        Trace.trace(TRACE_MASKF, "   ChangeConsoleIntCodeTasklet.doImportExport() - caught exception: " + he);
                        gotException = true;
                    }
                    
                    break;
                default:  // retrieve from IBM support
                    try {
                        if (null == specificList) {
                            updateUtil.importRemoteUnstagedCollections();
                        } else {
                            updateUtil.importRemoteUnstagedCollections(specificList);
                        }
                    }
                    catch (HException he) { 
                        Trace.trace(TRACE_MASKF, "ChangeConsoleIntCodeTasklet.doImportExport()caught exception: " + he);
                        gotException = true;
                    }
                    
                    break;
            }
            
            // release the media lock
            releaseMediaDeviceLock();
            
            // show step completion status
            LocalizableText completionMessage = null;
            // A message left by the update utilities takes precedence. The generic done or failed
            // text is used only when none is available.
            completionMessage = updateUtil.getLastMessage();
            
            int completionStatus;
            
            // gotException is set only by the export and remote-retrieval branches. An import from
            // media always reports the success status with whatever last message exists.
            if (gotException) {
                // error occurred - show a FAILURE completion status
                if (null == completionMessage) {
                    completionMessage = new LocalizableText(BaseTextBundle.getBundleName(), "updates.importexportfail.text");
                }
                
                completionStatus = ProgressData.COMPLETED_STATUS_FAILED;
            } else {
                // success case - show a SUCCESS completion status
                if (null == completionMessage) {
                    completionMessage = new LocalizableText(BaseTextBundle.getBundleName(), "updates.importexportdone.text");
                }
                
                completionStatus = ProgressData.COMPLETED_STATUS_SUCCESS;
            }
            
            ProgressData progData = new ProgressData(completionMessage);
            // Status 3 marks the panel as failed and 1 as successful, matching the failure status
            // used by apply and reject.
            progData.setCompletionStatus(completionStatus);
            ProgressUpdateEvent progUpdateEvent = new ProgressUpdateEvent(progData, PROGRESS_PANEL_ID);
            savedProgListener.updateProgress(progUpdateEvent);

            Trace.trace(TRACE_MASKD, "   ChangeConsoleIntCodeTasklet.doImportExport() - tell progress panel we're done");            
            // Ending the progress panel allows the user to dismiss it, which triggers
            // progressEnded and releases the wait below.
            savedProgListener.endProgress(new ProgressEndEvent(PROGRESS_PANEL_ID));

            // wait until the user closes the progress panel
            while (!progressDismissed) {
                try {
                    Trace.trace(TRACE_MASKF, "   ChangeConsoleIntCodeTasklet.doImportExport() - entering wait()");
                    wait();
                    Trace.trace(TRACE_MASKF, "   ChangeConsoleIntCodeTasklet.doImportExport() - leaving wait()");
                } catch (InterruptedException exc) {
                }
            }
        }

        // issue a request to the server to restart the task
        Trace.trace(TRACE_MASKF, "   ChangeConsoleIntCodeTasklet.doImportExport() - progress window has been dismissed");
        PanelTaskletRequest restart = new PanelTaskletRequest();
        restart.setData(DATA_RESTART, DATA_RESTART);
        
        try {
            postRequest(null, restart);
        }
        catch (TaskletException te) {
            logException(te);
        }
        
        Trace.trace(TRACE_MASKF, "<- ChangeConsoleIntCodeTasklet.doImportExport()");
    }
    

    
    
    /**
     * Show confirmation for the delete request, and perform the server calls to the library 
     * function to delete the UpdateRanges or all staged changes if the Update Level
     * list is null.
     * @param response  The PanelTaskletResponse object used to close the panel.
     * @param ulList    The list of UpdateRanges to be deleted.  
     */
    private void performDeleteUpdates(PanelTaskletResponse response, List ulList) {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.performDeleteUpdates");
        
        // prompt the user to confirm the delete operation
        boolean continueTask = isUserContinuingAfterMsg("MCL8001", 
                                                        "MCL0024", 
                                                        null, 
                                                        new LocalizableText[] {new LocalizableText(BaseTextBundle.getBundleName(), "updates.delete.button"), 
                                                                               CANCEL_BUTTON, 
                                                                               HELP_BUTTON});
            
        if (continueTask) {
            // issue a refresh request for the main panel
            postRefreshRequest();

            // perform the delete processing
            UpdateUtilities updateUtil = new UpdateUtilities();

            try {
                if (null == ulList) {
                    // delete all updates in the staged state
                    updateUtil.deleteStagedCollections();
                } else {
                    // delete just the updates at the given update level
                    updateUtil.deleteStagedCollections(ulList);
                }

                // show that the delete was successful
                showMessage("MCL8025", "MCL0025");
            } catch (HException he) {
                Trace.trace(TRACE_MASKT, " [performDeleteUpdates()] caught exception: " + he);
                LocalizableText details = updateUtil.getLastMessage();
                Trace.trace(TRACE_MASKD, " [performRejectUpdates()] Error details: '" + details + "'");
                // Here the details are substituted as their string form.
                String[] substitutions = new String[] {(null == details) ? "" : details.toString()};
                showMessage("MCL8116", "MCL0026", substitutions);
            }
            
            // return to the main Change Management panel
            currentPanel = ChgIntCodePanelHandler;
            // The user returns to the main panel after success or failure, since both end with
            // this dispose.
            response.dispose("SelectIntCodeChgsPanel");
        } else {
            // continue showing the current panel
            response.noAction();
        }
        
        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.performDeleteUpdates");
    }

    
    
    
    /**
     * Perform the server calls to the library update function to check dependencies for the specified list or if no
     * Update Level list, for all internal code changes that apply.
     * @param response  The PanelTaskletResponse object used to close the panel.
     * @param ulList    The list of UpdateRanges to check dependencies for.  
     */
    private void performCheckDependencies(PanelTaskletResponse response, List ulList) {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.performCheckDependencies");
        boolean gotError = false;
        List operationSteps = null;
        
        // determine the set of Update Level objects based on the type of dependency checking
        try {
            switch(savedCheckDependencyType) {
                // Install and activate all updates
                case APPLY_ALL:
                    // Install and activate all collects every collection in states 1 and 3, not
                    // just the first. findJustOne is false here, unlike the panel flag checks.
                    List applyStates = new ArrayList(2);
                    applyStates.add(new Integer(1));
                    applyStates.add(new Integer(3));
                    List applyCollections = findCollectionsInState(applyStates, false);
                    // For types 1 and 2 the incoming list, which is null, is replaced by the
                    // levels of the matching collections.
                    ulList = getLevelsForCollections(applyCollections);
                    operationSteps = theUpdateManager.arrangeDependenciesForApply(ulList);
                    break;
                // Remove and activate all updates
                case REJECT_ALL:
                    // Remove and activate all uses the collections in state 5.
                    List rejectState = new ArrayList(1);
                    rejectState.add(new Integer(5));
                    List rejectCollections = findCollectionsInState(rejectState, false);
                    ulList = getLevelsForCollections(rejectCollections);
                    operationSteps = theUpdateManager.arrangeDependenciesForReject(ulList);
                    break;
                case APPLY_SPECIFIC:
                    // arrange the selected Update Ranges for installing
                    operationSteps = theUpdateManager.arrangeDependenciesForApply(ulList);
                    break;
                case REJECT_SPECIFIC:
                    // arrange the selected Update Ranges for removing
                    operationSteps = theUpdateManager.arrangeDependenciesForReject(ulList);
                    break;
                default:  // specified accepts
                    operationSteps = theUpdateManager.arrangeDependenciesForCommit(ulList);
                    
                    break;
            } 
        }
        catch (MissingDependencyException mde) {
            Trace.trace(TRACE_MASKD, " [performCheckDependencies()] caught exception: " + mde);
            gotError = true;
            
            // show missing dependencies with substitutions using the error panel
            DependCheckingFailBean bean = new DependCheckingFailBean();
            // The check type is passed along so the failure panel can describe which operation was
            // checked.
            bean.initializeWithServerData(mde.getMissingDependencies(), new Integer(savedCheckDependencyType));
            
            currentPanel = DependencyCheckingFailurePanelHandler;
            response.openModalChild("com.ibm.hwmca.base.updates.res.ChangeConsoleIntCodeRes", "DependencyCheckingFailuresNotePanel", bean);
        }
        catch (DependencyException de) {
            // an exception other than a missing dependency was thrown from the check dependencies
            //   library update function
            gotError = true;
            Trace.trace(TRACE_MASKD, " [performCheckDependencies()] caught exception: " + de);
            de.printStackTrace();
            
            // remain at the current panel
            response.noAction();
        }
        
        // operationSteps is always set when no error occurred, since every switch branch assigns
        // it.
        if (!gotError) {
            // the check dependencies finished successfully so show a success message
            if  (operationSteps.size() > 1) {
                // substitutions for the 'multi-pass' message
                String[] substitutions;
                
                switch(savedCheckDependencyType) {
                    // 'Install/activate' substitutions
                    case APPLY_ALL:
                    case APPLY_SPECIFIC:
                        substitutions = new String[] {"Install and Activation", "Install and Activate"};
                        break;
                    // 'Remove/activate' substitutions
                    case REJECT_ALL:
                    case REJECT_SPECIFIC:
                        substitutions = new String[] {"Remove and Activation", "Remove and Activate"};
                        break;
                    // 'Accept' substitutions
                    default:
                        substitutions = new String[] {"Accept", "Accept"};
                }

                showMessage("MCL8004", "MCL0005", substitutions);
            } else {
                // single-pass so just show the generic success message
                showMessage("MCL8004", "MCL0004");
            }
            
            // return to the main panel
            currentPanel = ChgIntCodePanelHandler;
            // Disposing from the check dependencies panel returns to the main panel, closing the
            // specify panel too when it is open.
            response.dispose("CheckDependenciesPanel");
        }
        
        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.performCheckDependencies");
    }
    
    
    
    
    /**
     * Validate the Update Level objects within the specified list against the staged, applied
     * and committed levels of their components for the current track.  A message is shown for
     * the first invalid entry and validation stops there.
     * @param ulList The list of Update Level value objects to validate.
     * @return  True if all Update Level value objects are valid for the track being performed.
     */
    private boolean isUpdateLevelListValid(List ulList) {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.isUpdateLevelListValid");
        // Validation stops at the first invalid entry, and that entry's message is the only one
        // shown. An empty list returns false, but the caller already turns an empty list away
        // before calling.
        boolean isValid = false;
        
        Iterator iterator = ulList.iterator();
       
        while (iterator.hasNext()) {
            isValid = false;

            // validate the update level against what is staged/applied/committed
            //   depending on the values in savedTrack or savedCheckDependencyType
            UpdateLevel ul = (UpdateLevel) iterator.next();
            String specifiedECNumber = ul.getUpdateableComponentECNumber();
            Trace.trace(TRACE_MASKD, " [isUpdateLevelListValid] The specified EC number is: " + specifiedECNumber);
        
            UpdateableComponent uc = theUpdateManager.getComponentByECNumber(specifiedECNumber);
        
            // An EC number the tower does not know passes only on the retrieve track when
            // exporting to diskette or DVD. In every other case it is rejected with MCL0036 naming
            // the number.
            if (null == uc) {
                Trace.trace(TRACE_MASKD, " [isUpdateLevelListValid] Got a null updateable component for the EC number.");
        
                // an unknown EC number is only accepted when exporting to media
                if ((savedTrack == IMPORT_EXPORT_TRACK) && 
                    ((savedImportExportOperationType == EXPORT_TO_DISKETTE) || (savedImportExportOperationType == EXPORT_TO_DVD))) {
    
                    isValid = true;
                                    } else {
                                        showMessage("MCL8027", "MCL0036", new String[] {specifiedECNumber});
                                    }
                            } else {
                                // got a valid component - validate the level
                                int specifiedLevel = ul.getLevel();
                                Trace.trace(TRACE_MASKD, " [isUpdateLevelListValid] The specified level is: " + specifiedLevel);
                                Trace.trace(TRACE_MASKD, " [isUpdateLevelListValid] The saved track is: " + savedTrack);
                                Trace.trace(TRACE_MASKD, " [isUpdateLevelListValid] The current staged level: " + uc.getStagedLevel());
                                Trace.trace(TRACE_MASKD, " [isUpdateLevelListValid] The current applied level: " + uc.getAppliedLevel());
                                Trace.trace(TRACE_MASKD, " [isUpdateLevelListValid] The current committed level: " + uc.getCommittedLevel());
                    
                                // Level -1 asks for all updates of the component and passes on
                                // every track without any level check.
                                if (specifiedLevel == -1) {
                                    // asking for all updates
                                    isValid = true;
                                } else {
                                    switch (savedTrack) {
                                        case COMMIT_TRACK:  // commit
                                            // For accept and for removal the level must be at or
                                            // below the applied level, or above the committed
                                            // level.
                                            if ((specifiedLevel <= uc.getAppliedLevel()) || (specifiedLevel > uc.getCommittedLevel())) {
                                                isValid = true;
                                            }
                            
                                            break;
                                        case CHECK_DEPENDENCIES_TRACK:  // check dependencies
                                            Trace.trace(TRACE_MASKD, " [isUpdateLevelListValid] The saved check dependency type is: " + savedCheckDependencyType);
                            
                                            // Only types 3 to 5 can reach here. Types 1 and 2 go
                                            // straight to the dependency check without the specify
                                            // panel.
                                            switch (savedCheckDependencyType) {
                                                case APPLY_SPECIFIC:  // install
                                                    // For installing, the level must be at or below the
                                                    // staged level, or above the applied level.
                                                    if ((specifiedLevel <= uc.getStagedLevel()) || (specifiedLevel > uc.getAppliedLevel())) {
                                                        isValid = true;
                                                    }
                                        
                                                    break;
                                                case REJECT_SPECIFIC:  // reject
                                                    if ((specifiedLevel <= uc.getAppliedLevel()) || (specifiedLevel > uc.getCommittedLevel())) {
                                                        isValid = true;
                                                    }
                                        
                                                    break;
                                                case COMMIT_SPECIFIC:  // commit
                                                    if ((specifiedLevel <= uc.getAppliedLevel()) || (specifiedLevel > uc.getCommittedLevel())) {
                                                        isValid = true;
                                                    }
                                        
                                                    break;
                                            }
                            
                                            break;
                                        case APPLY_TRACK:  // install/activate
                                            if ((specifiedLevel <= uc.getStagedLevel()) || (specifiedLevel > uc.getAppliedLevel())) {
                                                isValid = true;
                                            }
                            
                                            break;
                                        case REJECT_TRACK:  // remove/activate
                                            if ((specifiedLevel <= uc.getAppliedLevel()) || (specifiedLevel > uc.getCommittedLevel())) {
                                                isValid = true;
                                            }
                            
                                            break;
                                        case IMPORT_EXPORT_TRACK:  // retrieve
                                            Trace.trace(TRACE_MASKD, " [isUpdateLevelListValid] The saved import/export track is: " + savedImportExportOperationType);
                            
                                            switch (savedImportExportOperationType) {
                                                case IMPORT_FROM_DISKETTE: // import
                                                case IMPORT_FROM_DVD:
                                                case IMPORT_FROM_IBM_SUPPORT:
                                                    // Importing needs a level above the staged level.
                                                    // For example, with staged level 5, level 6 passes
                                                    // and level 5 is rejected.
                                                    if (specifiedLevel > uc.getStagedLevel()) {
                                                        isValid = true;
                                                    }
                                        
                                                    break;
                                            }
                            
                                            break;
                                        case DELETE_TRACK:  // delete
                                            // Deleting needs a level at or below the staged level.
                                            // For example, with staged level 5, level 5 passes and
                                            // level 6 is rejected.
                                            if (specifiedLevel <= uc.getStagedLevel()) {
                                                isValid = true;
                                            }
                            
                                            break;
                                    }
                        
                                    // A known component whose level failed its track's rule is
                                    // reported with MCL0037, naming the EC number.
                                    if (!isValid) {
                                        showMessage("MCL8027", "MCL0037", new String[] {specifiedECNumber});
                                    }
                                }
                            }
                    
                                    // Stop at the first invalid entry so that at most one message
                                    // is shown per validation.
                                    if (!isValid) {
                                        break;
                                    }
                                }
    
                                Trace.trace(TRACE_MASKD, " [isUpdateLevelListValid] Return value is: " + isValid);
    
                            Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.isUpdateLevelListValid");
                            return isValid;
                        }

    
    
    
    /**
     * Create and start the progress panel for the current operation.
     * @param duration  The estimated duration in minutes for the current processing operation.
     * @param text      The text to display at the top of the progress panel.
     */
    private void startProgPanel(long duration, LocalizableText text) {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.startProgPanel");
        // The minute estimate is multiplied by 60 for the start event. For example, 12 minutes
        // from four imported updates are passed as 720, and 0 for apply or reject gives 0.
        ProgressStartEvent startEvent = new ProgressStartEvent(new BaseMessageTitle("MCL8111"), 
                                                               new ProgressData[] { new ProgressData() }, 
                                                               duration * 60, 
                                                               text, 
                                                               PROGRESS_PANEL_ID, 
                                                               (ProgressCancelListener) null, 
                                                               this);
        Trace.trace(TRACE_MASKD, " [startProgPanel()] Start progress panel.");
        // The start event names this tasklet, so progressEnded is called on it when the user
        // dismisses the panel. No cancel listener is given.
        savedProgListener.startProgress(startEvent);
        
        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.startProgPanel");
        return;
    }
    
    
    
    
    /**
     * Locate the set of UpdateCollection objects from the tower's list of Updateable
     * Components that are in the specified states.
     * @param states The list of state types (Integers) for the operations.
     * @param findJustOne The flag indicating whether to stop after the first matching object
     *                      found.
     * @return  A list of UpdateCollection objects in the requested state.
     */
    private List findCollectionsInState(List states, boolean findJustOne) {
        Trace.trace(TRACE_MASKT, "<> ChangeConsoleIntCodeTasklet.findCollectionsInState");
        List collections = new ArrayList();
        boolean foundOne = false;
        
        List components = theUpdateManager.getTowerUpdateableComponents();
        Iterator iterator = components.iterator();
        
        while (iterator.hasNext()) {
            // retrieve the list of update collections from each of the components
            UpdateableComponent component = (UpdateableComponent) iterator.next();
            
            // save the list of update collections in the requested state
            List updateCollections = component.getUpdateCollections();
            Iterator jiterator = updateCollections.iterator();
            
            while (jiterator.hasNext()) {
                UpdateCollection collection = (UpdateCollection) jiterator.next();
                int collectionState = collection.getState();
                
                Iterator kiterator = states.iterator();
                
                while (kiterator.hasNext()) {
                    int searchState = ((Integer) kiterator.next()).intValue();
                    
                    // A collection is added once for each entry in the states list that equals its
                    // state, so a duplicated state adds the same collection twice.
                    if (searchState == collectionState) {
                        collections.add(collection);
                        
                        // With findJustOne the returned list holds at most one collection, and all
                        // three loops end at the first match.
                        if (findJustOne) {
                            // quit after finding a matching collection
                            foundOne = true;
                            break;
                        }
                    }
                }
                
                if (foundOne) {
                    // quit searching this component's collections
                    break;
                }
            }
            
            if (foundOne) {
                // if successful in finding one collection, then quit the search
                return collections;
            }
        }
        
        return collections;
    }
    
    
    
    
    /**
     * Convert the list of Update Collections into a list of Update Level objects from the
     * specified Update Collection list.
     * @param collections The list of UpdateCollection objects
     * @return  A list of UpdateLevel objects based on the update collections.
     */
    private List getLevelsForCollections(List collections) {
        Trace.trace(TRACE_MASKT, "<> ChangeConsoleIntCodeTasklet.getLevelsForCollections");
        List updateLevels = new ArrayList();
        
        Iterator iterator = collections.iterator();
        
        while (iterator.hasNext()) {
            UpdateCollection collection = (UpdateCollection) iterator.next();
            String ecNumber = collection.getUpdateableComponent().getECNumber();
            String level = collection.getDisplayableId();
            // The displayable ID must parse as an integer. A NumberFormatException is not caught
            // in performCheckDependencies and reaches the catch in service(), which logs and ends
            // the task.
            updateLevels.add(new UpdateLevel(ecNumber,(Integer.parseInt(level))));
        }
        
        return updateLevels;
    }
    
    
    
    
    /**
     * Get an instance of the MediaServicesUtil and set the owning tasklet to the ChangeConsoleIntCodeTasklet
     * @return  The singular instance of the MediaServicesUtil for ChangeConsoleIntCodeTasklet
     */
    private MediaServicesUtil getMediaServicesUtil() {
        // A single MediaServicesUtil is created lazily and bound to this tasklet for busy
        // handling. releaseMediaDeviceLock does nothing until this has run.
        if (null == savedMediaServUtil) {
            savedMediaServUtil = new MediaServicesUtil(this);
        }
        
        return savedMediaServUtil;
    }

    
    
    
    /**
     * Prepare a media device of the given type through the MediaServicesUtil object.
     * @param mediaType The type of media to prepare
     * @param isRWMount The flag indicating to mount the media as read-write.
     * @return The requested MediaDevice, or null if the user cancelled or the media could not be prepared.
     */
    private MediaDevice getMediaDevice(int mediaType, boolean isRWMount) {
        Trace.trace(TRACE_MASKT, "-> RetrieveInternalCodeTasklet.getMediaDevice()");
        MediaDevice mediaDevice = null;
          
        try {
            mediaDevice = getMediaServicesUtil().prepareMedia(mediaType, 
             new LocalizableText(BaseTextBundle.getBundleName(), "updates.changecons.mediaservices.name"), 
             isRWMount, 
             null);
          } catch (MediaServicesUtilException msue) {
            Trace.trace(TRACE_MASKT, " [getMediaDevice()] caught exception: " + msue);
            Trace.trace(TRACE_MASKT, " [getMediaDevice()] The exception type is: " + Integer.toString(msue.getErrorType()));

            // only show the media failure message if the user didn't request a cancel
            if (msue.getErrorType() != MediaServicesUtilException.USER_CANCELED_MEDIA_SERVICES) {
              showMessage("MCL8116", "MCL0018");
            }

            releaseMediaDeviceLock();
          }

        // A null return means the media could not be prepared or the user cancelled. Callers then
        // stay on their panel without showing another message.
        if (null == mediaDevice) {
            Trace.trace(TRACE_MASKD, " [getMediaDevice()] returning a NULL media device.");
        }
    
        Trace.trace(TRACE_MASKT, "<- RetrieveInternalCodeTasklet.getMediaDevice()");
        return mediaDevice;
    }
    
    
    
    
    /**
     * Release the mediaDevice obtained from calls to getMediaDevice().
     */
    private void releaseMediaDeviceLock() {
        // Release failures are only traced, so callers can release after any outcome, even when
        // nothing was acquired.
        if (null != savedMediaServUtil) {
            try {
                Trace.trace(TRACE_MASKD," [RetrieveInternalCodeTasklet.releaseMediaDeviceLock()]Releasing media device lock.");
                savedMediaServUtil.releaseMedia();
            }
            catch (MediaServicesUtilException msue) {
                Trace.trace(TRACE_MASKD, " [releaseMediaDeviceLock()] caught exception: " + msue);
                Trace.trace(TRACE_MASKD, " [releaseMediaDeviceLock()] The exception type is: " + Integer.toString(msue.getErrorType()));
            }
        }
    }
    
    
    
    
    /**
     * Get ALL updaters from ALL towers and determine if at least one has updates eligable
     * for importing from the inserted media.
     * @param mountPoint The mount point signifying the current inserted media's root directory
     * @param mediaType  The type of the inserted media.
     * @return  True if any of the updaters report that their updates are eligable to be imported  
     *          from the inserted media.
     */
    private boolean isMediaApplicable(File mountPoint, int mediaType) {
        boolean applicableUpdates = false;
        
        // fetch all of the updaters from all towers
        List updatersList = getAllUpdaters();
        
        Iterator iterator = updatersList.iterator();
        
        while (iterator.hasNext()) {
            Updater updaterObj = (Updater) iterator.next();
        
            // The first applicable updater ends the search.
            if (updaterObj.isMediaApplicable(mountPoint, mediaType)) {
                applicableUpdates = true;
                break;
            }
        }
        
        return applicableUpdates;
    }
    
    
    
    
    /**
     * Return the Updater objects of all towers, building the list once and keeping it.
     * @return A list of Updater objects that are present for all towers.
     */
    private List getAllUpdaters() {
        // The list is built on the first call and kept for the life of the tasklet. Updaters of
        // owners that appear later are not included.
        if (null == allUpdaters) {
            List allUpdatesOwners = theUpdateManager.getTowerUpdatesOwners();
            Trace.trace(TRACE_MASKD, " [getAllUpdaters] number of UpdatesOwners known to all towers: " + allUpdatesOwners.size());

            allUpdaters = new ArrayList();        
            Iterator iterator = allUpdatesOwners.iterator();
            
            while (iterator.hasNext()) {
                // One Updater is taken from each UpdatesOwner, in the order the update manager
                // returns the owners.
                allUpdaters.add(((UpdatesOwner) iterator.next()).getUpdaterInstance());
            }
            
            Trace.trace(TRACE_MASKD, " [getAllUpdaters] number of Updater objects being returned: " + allUpdaters.size());
        }
        
        return allUpdaters;
    }
    
        
    
    
    /**
     * Show the text within the specified message key and wait for user's response.
     * @param titleKey  The task's resource id for the title.
     * @param messageKey The task's resource id of the text key.
     * @param substitutions The array containing the substitution values.
     * @param options   The array containing the button text of what the user can select
     *                  within the message box.
     * @return  True if the first option was pressed, or OK/Yes when no options are given.
     */
    private boolean isUserContinuingAfterMsg(String titleKey, String messageKey, String[] substitutions, LocalizableText[] options) {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.isUserContinuingAfterMsg");
        boolean firstButtonFlag = false;

        LocalizableText buttonPressed = showMessage(titleKey, messageKey, substitutions, options);
        
        if (null != buttonPressed) {
            Trace.trace(TRACE_MASKD, " [isUserContinuingAfterMsg] Button pressed on message box was '" + buttonPressed + "'");
        }
        
        // determine if the user said OK/YES, or no
        if ((null != buttonPressed)) {
            if (null != options) {
                // Buttons are compared by their text. Only the first option, the confirming
                // button, returns true, while Cancel and Help return false.
                if (buttonPressed.toString().equals(options[0].toString())) {
                    firstButtonFlag = true;    
                }
            } else if (buttonPressed.toString().equals(OK_BUTTON.toString()) || buttonPressed.toString().equals(YES_BUTTON.toString())) {
                firstButtonFlag = true;    
            }
        }
        
        Trace.trace(TRACE_MASKF, " [isUserContinuingAfterMsg] returning '" + firstButtonFlag + "'");

        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.isUserContinuingAfterMsg");
        return firstButtonFlag;
    }

    
    
    
    /**
     * Post a refresh request to the main panel so that it is updated with the latest data.
     */
    private void postRefreshRequest() {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.postRefreshRequest()");
        // The refresh is posted as a server request to the main panel. service() sees DATA_REFRESH
        // and updates that panel in place instead of dispatching to currentPanel.
        PanelTaskletRequest newRequest = new PanelTaskletRequest("server");
        newRequest.setData(DATA_REFRESH, DATA_REFRESH);
        
        try {
            postRequest("ChgIntCodePanel", newRequest);
        } catch (TaskletException te) {
            Trace.trace(TRACE_MASKD, " [postRefreshRequest()] caught exception: " + te);
            te.printStackTrace();
        }
        
        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.postRefreshRequest()");
    }
    
    
    
    
    /**
     * Show the text within the specified message key for simple notifications without
     * regard to what's selected within the message box.
     * @param titleKey  The task's resource id for the title.
     * @param messageKey The task's resource id of the text key.
     */
    private void showMessage(String titleKey, String messageKey) {
        // The cast picks the Object[] overload. A bare null would match both this and the
        // MessageText overload, and the call would not compile.
        showMessage(titleKey, messageKey, (Object[]) null);
    }
    
    
    /**
     * Show the text within the specified message key for simple notifications without
     * regard to what's selected within the message box.
     * @param titleKey  The resource id for this task's title.
     * @param messageKey The resource id for this task's text key.
     * @param substitutions The Object containing the array of substitutions.
     */
    private void showMessage(String titleKey, String messageKey, Object[] substitutions) {
        showMessage(titleKey, messageKey, substitutions, null);
    }

    
    
    /**
     * Show the text within the specified message key with the given buttons.
     * @param titleKey  The task's resource id for the title.
     * @param messageKey The task's resource id of the text key.
     * @param substitutions The array of substitutions, or null.
     * @param options The button texts, or null.
     * @return The button pressed, or null.
     */
    private LocalizableText showMessage(String titleKey, String messageKey, Object[] substitutions, LocalizableText[] options) {
        Trace.trace(TRACE_MASKT, "<> ChangeConsoleIntCodeTasklet.showMessage");
        LocalizableText buttonPressed = null;
        
        try {
            BaseMessageText message;

            if (null == substitutions) {
                message = new BaseMessageText(messageKey);
            } else {
                // Substitutions may be Strings or LocalizableText objects. Both go through this
                // Object[] parameter.
                message = new BaseMessageText(messageKey, substitutions);
            }
            
            buttonPressed = showMessageBox(true, 
                                           new BaseMessageTitle(titleKey), 
                                           message, 
                                           null, 
                                           options);
        }
        catch (TaskletException e) {
            // trace an error trying to show the message box
            Trace.trace(TRACE_MASKF, " [showMessage] Exception working with message box!");
        }
        
        return buttonPressed;
    }
    
    
    
    
    /**
     * Show the text within the specified message key followed by the given details.
     * @param titleKey  The task's resource id for the title.
     * @param messageKey The task's resource id of the base message text.
     * @param details The text containing the details of the source of the error(s).
     */
    private void showMessage(String titleKey, String messageKey, MessageText details) {
        Trace.trace(TRACE_MASKT, "<> ChangeConsoleIntCodeTasklet.showMessage with details");
        try {
            // The message ID of the intro text is passed along with the details text as a second
            // message.
            BaseMessageText introMsg = new BaseMessageText(messageKey);

            showMessageBox(true, 
                           new BaseMessageTitle(titleKey), 
                           new MessageText[] {introMsg, details}, 
                           introMsg.getMsgId(), 
                           null, 
                           null);
        }
        catch (TaskletException e) {
            // trace an error trying to show the message box
            Trace.trace(TRACE_MASKF, " [showMessage] Exception working with message box!");
        }
    }
    
    
    
    
    /**
     * Traces the Throwable specified and logs a framework log.
     * 
    * @param throwable Throwable which is being logged.
     */
    public void logException(Throwable throwable) {
        Trace.trace(TRACE_MASKT,"-> ChangeConsoleIntCodeTasklet.logException()");
        Trace.trace(TRACE_MASKT, "   processing exception: " + throwable);
        // This is reached only from the worker threads, when posting the restart request fails.
        new FrameworkLog(classLogInfo, (short) -253, throwable).log();
        
        Trace.trace(TRACE_MASKT,"<- ChangeConsoleIntCodeTasklet.logException()");
        return;
    }
    
    
    
    
    /**
     * Signal that the progress for the current step has ended allowing processing to continue via 
     * notifyAll().
     * @param id The String containing the ID of the progress panel being exited.
     * @see com.ibm.hwmca.fw.task.ProgressEndedListener#progressEnded(java.lang.String)
     */
    public void progressEnded(String id) {
        Trace.trace(TRACE_MASKT, "-> ChangeConsoleIntCodeTasklet.progressEnded()");
        
        // The thread waiting in doApplyUpdates, doRejectUpdates or doImportExport holds this same
        // monitor except while inside wait(). So the flag write and notifyAll cannot slip in
        // between its flag check and its wait().
        synchronized (this) {
            progressDismissed = true;

            // wake up the thread waiting after an apply, reject or import/export
            Trace.trace(TRACE_MASKF, " [progressEnded()] entering notifyAll()");
            notifyAll();
            Trace.trace(TRACE_MASKF, " [progressEnded()] leaving notifyAll()");
        }
        
        Trace.trace(TRACE_MASKT, "<- ChangeConsoleIntCodeTasklet.progressEnded()");
    }

    
        
    
    /**
     * Return a flag indicating whether or not a Busy Message Dialog should be displayed for
     * media operations. 
     * @return A boolean which in the affirmative means that the Busy Message should be displayed. 
     * @see com.ibm.hwmca.fw.mediasvc.MediaServicesBusyInterface#isBusyDesired()
     */
    public boolean isBusyDesired() {
        Trace.trace(TRACE_MASKT, "<> ChangeConsoleIntCodeTasklet.isBusyDesired() - "+isBusyDesiredForMediaOperations);
        return isBusyDesiredForMediaOperations;
    }
    
    
    /**
     * Return the Busy Message to be displayed to the user. Return null if the default message is desired.
     * @return A LocalizableText containing the message to the user. 
     * @see com.ibm.hwmca.fw.mediasvc.MediaServicesBusyInterface#getBusyMessage()
     */
    public LocalizableText getBusyMessage() {
        Trace.trace(TRACE_MASKT, "<> ChangeConsoleIntCodeTasklet.getBusyMessage() -  returning ["+busyMessage+"]");
        return busyMessage;
    }

    
    
    
    /**
     * Get the reference of this PanelTasklet object.
     * @return A reference to this tasklet.
     * @see com.ibm.hwmca.fw.mediasvc.MediaServicesBusyInterface#getPanelTasklet()
     */
    public PanelTasklet getPanelTasklet() {
        Trace.trace(TRACE_MASKT, "<> ChangeConsoleIntCodeTasklet.getPanelTasklet() -  returning ourself");
        return this;
    }
    
    

    /**
     * This interface represents the generic request handler for each page of this tasklet.
     */
    interface PanelHandler {
        
        void service( PanelTaskletRequest request, PanelTaskletResponse response ) throws TaskletException ;
        
    }


}
