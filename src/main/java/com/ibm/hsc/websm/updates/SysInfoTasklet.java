package com.ibm.hsc.websm.updates;

import com.ibm.hsc.auiml.databeans.ucode.RepositoryItem;
import com.ibm.hsc.auiml.databeans.ucode.ResourceList;
import com.ibm.hsc.auiml.databeans.updates.SystemInfoBean;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The purpose of the SysInfo tasklet is to display System Information
 * for the targets passed in the response (as determined by the parent
 * tasklet).
 * If I/O data has been obtained for any of the retrieved data, this information
 * will be accessible via a "View I/O Details" button.
 * Once this tasklet has been invoked, it is responsible for opening the
 * invidual System Information sub-panels in a manner determined by the number
 * of targets.
 * This panel is design to be run with the help of the ChangeInternalCode
 * or AdvFEatures Tasklets, but may be called by others who understand that
 * the workflow needs to have been completed.  This panel uses the AUIML
 * RepoistoryItem to help with any necessary location and image data, but in
 * the case of the DVD media type which may need to be prepared for execution
 * by use of the RepositoryItem only, this tasklet also makes use of the
 * MediaServicesUtil class.
 *
 */
public class SysInfoTasklet extends HwmcaPanelTasklet
        implements FirmwareUpdateConstants, PIUpdateErrorIds {

    private static final String TRACE_MASKT =  "XUPDSITT"; // for entry/exit traces
	private static final String TRACE_MASKF = "XUPDSITF"; // for function traces
    private static final String TRACE_MASKD = "XUPDSITD"; // for data traces

    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo (
            (byte) 0xCB, "SysInfoTasklet");

    /**
     * Set on the initial request and reused afterwards; the parent must be a
     * ChangeInternalCodeTasklet or an AdvFeaturesTasklet, because any other parent fails the cast
     * at line 95.
     */
    PanelTasklet parentTasklet;

    // For handling DVD media
    private MediaServicesUtil savedMediaServUtil = null;
    
    // Managed object that is currently being processed.  Referenced within and
    // used within service() if there is a need to find out which object failed.
    private ManagedObject targetCurrentlyProcessing;
    
    /**
     * Kept across requests because the later "ViewIoButton" request passes this same item to the
     * I/O survey child.
     */
    private RepositoryItem reposItem;
    
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException {

        Trace.trace(TRACE_MASKT, "-> SysInfoTasklet.service()");
        Trace.trace(TRACE_MASKT, "PanelTaskletRequest = " + request);

        String action = (String)request.getData("command");

        if (request.isInitialRequest()) {
            // Put up busy dialog indicating that we are gathering information
            showBusyDialog(
                    new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "SYSTEM_INFORMATION_TITLE"), 
                    new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PLEASE_WAIT_GATHERING_INFO"));
            
            Trace.trace(TRACE_MASKT, "SysInfoTasklet PanelTaskletRequest = InitialRequest");
            
            //  We need to get the proper rep item from our parent based on whether we
            // are being invoked from the Change Internal Code parent, or the
            // Advanced Features parent
            parentTasklet = getParent();
            // The two parent types expose getRepositoryItem() separately, so each needs its own
            // cast.
            if(parentTasklet instanceof ChangeInternalCodeTasklet) {
                reposItem = ((ChangeInternalCodeTasklet)parentTasklet).getRepositoryItem();
            } else {
                reposItem = ((AdvFeaturesTasklet)parentTasklet).getRepositoryItem();
            }
            
            if (null == reposItem) {
                Trace.trace(TRACE_MASKD," [SysInfoTasklet.service()] got null for repository item");
            }
            
            PresentationTaskParms presentationTaskParms = 
                parentTasklet.getPresentationTaskParms();
            
            if (presentationTaskParms != null) {
                ObjectId targetIds[] = presentationTaskParms.getTargetIds();
                Trace.trace(TRACE_MASKD," [SysInfoTasklet.service()] number of targets: " + targetIds.length);
                // Need to determine if media prep step is OK, assume it is
                boolean MediaPrepOK = true;
                // The repository type decides both the DVD preparation here and the release and
                // location reset at line 238.
                int reposType = reposItem.getReposType();
                // Repository type 1 is the DVD
                if (reposType == 1) {
                    // Held in a field so releaseMediaDeviceLock() can free the drive from the
                    // error path, the end of processing, or destroy().
                    savedMediaServUtil = new MediaServicesUtil(this);
                    // The content constant is passed through unchanged; false means the drive is
                    // disabled rather than hidden in the media dialog.
                    MediaDevice mediaDevice = getMediaDevice(savedMediaServUtil, 6, 
                            new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "CHANGE_INT_CODE_TITLE"), false);
                    if (null != mediaDevice) {
                        try {
                            // The DVD mount point becomes the repository location for the survey,
                            // and is cleared again at line 241 once processing ends.
                            reposItem.setLocation(mediaDevice.getMountPoint().getAbsolutePath());
                        } catch (MediaDeviceException e) {
                            Trace.trace(TRACE_MASKT," [SysInfoTasklet.service()] caught exception: " + e);
                            MediaPrepOK = false;
                            // Notify the user of the problem with preparing the media.
                            try {
                                // The failure is only reported here; the task is terminated
                                // further down because MediaPrepOK is now false.
                                showMessageBox(true,  
                                    new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8001"), 
                                    new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0016"), 
                                    null, 
                                    null);
                            } catch (TaskletException tE) {
                                Trace.trace(TRACE_MASKF," [SysInfoTasklet.service()] Exception working with message box!");
                            } 
                        }
                    } else {
                        // getMediaDevice() has already shown any message and released the media,
                        // so nothing more is reported here.
                        MediaPrepOK = false;
                    }
                }
                if (MediaPrepOK) {
                    try {
                        // Any count other than one, including zero, takes the tabbed path; an
                        // empty target array yields a frame with no panes.
                        if (targetIds.length != 1) {
                            //true multi-target case.
                            Trace.trace(TRACE_MASKD," [SysInfoTasklet.service()] Handle multiple targets case.");
                            
                            /* 
                             * For this implementation, we'll pass a bean to the frame that will display the
                             * prescribed text about the overall process with tabs, then we'll pass each
                             * individual tab a bean as a member of the DisplayAreaDescriptorDelegate[]
                             */
                            
                            SystemInfoBean multipleSysInfoBean = new SystemInfoBean();
                            multipleSysInfoBean.setBeanName("SystemInfoFrameBean");
                            
                            DisplayAreaDescriptorData frameToShow = new DisplayAreaDescriptorData(
                                    "com.ibm.hsc.auiml.databeans.updates.FirmwareRes", 
                                    "SystemInfoTPanel", 
                                    multipleSysInfoBean, 
                                    null, 
                                    "The Frame");
                            
                            // One pane per target, in target order.
                            DisplayAreaDescriptorDelegate[] panesToShow = new DisplayAreaDescriptorDelegate[targetIds.length];;
                            int i;
                            for (i = 0; i < targetIds.length; i++) {
                                HashMap sysInfoDelegateMap = new HashMap();
                                sysInfoDelegateMap.put("sysInfoRepos",reposItem);
                                // Stored in the field before the survey runs so the HException
                                // handler can name the target that failed.
                                targetCurrentlyProcessing = (ManagedObject) getObjectForId(targetIds[i]);
                                // Generate result object and display it
                                //======================================
                                SystemInfoBean sysInfoBean = getSystemInfoBean(targetCurrentlyProcessing, reposItem);
                                String beanSuffix = "Tab";
                                // Each tab bean needs a distinct name, so the loop index is
                                // appended, e.g. the third target gets "SysInfoTab2".
                                sysInfoBean.setBeanName("SysInfo" + beanSuffix + Integer.toString(i));
                                sysInfoDelegateMap.put("sysInfoBean",sysInfoBean);
                                
                                // Every pane gets its own map holding the shared repository item
                                // and that target's bean.
                                panesToShow[i] = new DisplayAreaDescriptorDelegate("com.ibm.hsc.websm.updates.SysInfoEcTasklet", sysInfoDelegateMap);
                                panesToShow[i].setMountPoint("MountPointTPane");
                            }
                            
                            // After the loop i equals targetIds.length.
                            Trace.trace(TRACE_MASKF,"Number of panes to display is " + i);
                            response.replace(frameToShow, panesToShow);
                            
                        } else {
                            Trace.trace(TRACE_MASKD," [SysInfoTasklet.service()] Handle single target case.");
                            // Exactly one target, so a single panel is shown with no tab frame.
                            targetCurrentlyProcessing = (ManagedObject) getObjectForId(targetIds[0]);
                            // Generate result object and display it
                            //======================================
                            SystemInfoBean sysInfoBean = getSystemInfoBean(targetCurrentlyProcessing, reposItem);
                            sysInfoBean.setBeanName("SystemInfoSingle");
                            response.replace(
                                    "com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
                                    "SystemInfo1Panel", sysInfoBean);
                        }

                    } catch (IllegalArgumentException iae) {
                        Trace.trace(TRACE_MASKF, " Caught exception: " + iae);
                        logException(iae);
                        // Unexpected exception is a non-recoverable error.
                        response.terminate();
                    } catch (HException hExc) {
                        // The first failing target stops the whole task, and panels already built
                        // for earlier targets are not shown.
                        Trace.trace(TRACE_MASKT, " [SysInfoTasklet.service()] Caught exception: " + hExc);
                        
                        // Adding detail to the log file what machine we had problems getting gathering system information for.
                        Trace.trace(TRACE_MASKD, " [SysInfoTasklet.service()] target that failed: " + 
                        		targetCurrentlyProcessing.getUIInfo().getName());
                        
                        // Remember to release the media used by this panel tasklet if we had failure
                        releaseMediaDeviceLock();
                        // A PIUpdateException carries its own message text; any other HException
                        // gets the generic message that names the failing target.
                        if (hExc instanceof PIUpdateException) {
                            MessageText msg =
                                    ((PIUpdateException) hExc).getMessageText();
                            try {
                                showMessageBox(true, 
                                        new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8004"),
                                        msg, 
                                        MsgType.ERROR_MESSAGE, 
                                        null);
                            } catch (TaskletException tE) {
                                Trace.trace(TRACE_MASKF," [SysInfoTasklet.service()] Exception working with message box!");
                            }
                        } else {
                            try {
                                showMessageBox(true, 
                                    new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8004"),
                                    new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0004", 
                                        new String[] {targetCurrentlyProcessing.getUIInfo().getName()}), 
                                    null, 
                                    null);
                            } catch (TaskletException tE) {
                                Trace.trace(TRACE_MASKF," [SysInfoTasklet.service()] Exception working with message box for generic msg!");
                            }
                        }
                        Trace.trace(TRACE_MASKT, " [SysInfoTasklet.service()] Terminate task due to nonrecoverable error.");
                        // Terminated even when showing the message box failed.
                        response.terminate();
                    }
                } else {
                    // Our MediaPrepOK flag is false, so we had DVD media problems.  We do not                    
                    // open a new panel, so effectively the task terminates.
                    Trace.trace(TRACE_MASKT, " [SysInfoTasklet.service()] Terminate task due to error with DVD media.");
                    response.terminate();
                }
                // Runs after success and after every failure above, so the DVD is always released
                // and the repository item never keeps a mount path that is no longer valid.
                if (reposType == 1) {
                    // Release the DVD once processing is done
                    releaseMediaDeviceLock();
                    reposItem.setLocation(null);
                }
            } else {
                Trace.trace(TRACE_MASKF, "PresentationTaskParms is null");
                
                // A missing PresentationTaskParms is logged under its own id (-1574), separate
                // from logException(), which uses -1575.
                HException hex = new HException("PresentationTaskParms is null");
                FrameworkLog frameworkLog =
                    new FrameworkLog(
                            logInfo,
                        (short) -1574,
                        hex);
                frameworkLog.log();
                // Unexpected exception is a non-recoverable error.
                Trace.trace(TRACE_MASKT, " [SysInfoTasklet.service()] Terminate task since PresentationTaskParms is null.");
                response.terminate();
            }
            // Reached on every initial-request path that returns normally, including those that
            // called terminate().
            destroyBusyDialog();
        } else if (!request.isDisposed() && !request.isCanceled()) {
            //----------------------------
            // Non-initial request
            //----------------------------
            // The backing store and display information are already
            // set so we just process the action
            if (action.equalsIgnoreCase("ViewIoButton")){
                // Only the I/O survey already held by the shared handler is shown; no new survey
                // is run for this request.
                ResourceList ioSurvey = SurveyAndImportHandler.getSurveyAndImportHandler().getEntireIOSurvey();
                // A null or empty survey gets an informational message and leaves the panel open
                // with noAction().
                if (null != ioSurvey && ioSurvey.size() > 0) {
                    HashMap input = new HashMap();
                    input.put("repos",reposItem);
                    // No target list is given, and "readonly" is passed as the String "true", not
                    // a Boolean.
                    input.put("targets",null);
                    input.put("survey",ioSurvey);
                    input.put("readonly","true");
                    response.openModalChild(new DisplayAreaDescriptorDelegate("com.ibm.hsc.auiml.databeans.ucode.IOSurveyResultsTasklet",input));
                } else {
                    Trace.trace(TRACE_MASKF," [SysInfoTasklet.service()] Can't get ResourceList to pass to I/O tasklet. Tell user there are no details to show.");
                    try {          
                        showMessageBox(true, 
                            new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8001"),
                            new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0010"),
                            null, 
                            null);  
                    } catch (TaskletException tE) {
                        Trace.trace(TRACE_MASKF," [SysInfoTasklet.service()] Exception working with message box!");
                    }                  
                    response.noAction();
                }
            } else {
                Trace.trace(TRACE_MASKT, " [SysInfoTasklet.service()] Ignore Action: none of our specified actions");
                response.noAction();
            }
        } else {
            // The panel is being disposed.
            Trace.trace(TRACE_MASKT, " [SysInfoTasklet.service()] Terminate task because the panel is being disposed.");
            // A disposed or canceled request ends the task; destroy() then releases any media
            // still held.
            response.terminate();
        }
        Trace.trace(TRACE_MASKT, "<- SysInfoTasklet.service()");
	}
    
    private SystemInfoBean getSystemInfoBean(ManagedObject targetObject, RepositoryItem sysInfoRepos) throws HException {
        Trace.trace(TRACE_MASKT, "-> SysInfoTasklet.getSystemInfoBean()");
        // The target's UI name is wrapped as fixed text, not as a bundle lookup.
        LocalizableText displayableName = new LocalizableText(targetObject.getUIInfo().getName());
        Trace.trace(TRACE_MASKD, " [getSystemInfoBean()] Displayable name = " + displayableName);
        SysInfoEcInternalCodeData ecInfo = getSysInfoData(targetObject, sysInfoRepos);
        Trace.trace(TRACE_MASKF, " [getSystemInfoBean()] Got SysInfoData.");
        SystemInfoBean sysInfoBean = new SystemInfoBean(displayableName, ecInfo);
        
        // Only repository types 1, 4 and 0 keep the I/O details button.
        int repoType = sysInfoRepos.getReposType();
        // Only repository types 1, 4 and 0 keep the I/O Survey display button
        if (repoType != 1 && repoType != 4
                    && repoType != 0) {
            // Default is enabled, so only need to make false for the other types
            sysInfoBean.setIoButtonStatus(false);
        }
        Trace.trace(TRACE_MASKT, "<- SysInfoTasklet.getSystemInfoBean()");
        return sysInfoBean;
    }
    
	/**
	 * This method contains the logic to transform the ManagedObject to
	 * a SysInfoData (use the Managed Object's Information to get and
	 * store information of interest into SysInfoData).
	 * @param managedObject Managed Object to collect system information for
	 * @param reposForSysInfoAndIo Repository Item object that contains pointer to source of
	 * 	      the system information to be retrieved and used to populate a System
	 *        Information bean object.
	 * @return sysInfoData the SysInfoData object containing desired information
	 * @throws HException
	 */
	private SysInfoEcInternalCodeData getSysInfoData(ManagedObject managedObject, RepositoryItem reposForSysInfoAndIo)
            throws HException {
        Trace.trace(TRACE_MASKT, "->SysInfoTasklet.getSysInfoData()");
        
        ObjectId targetId = managedObject.getObjectId();
        SysInfoEcInternalCodeData sysInfoData = new SysInfoEcInternalCodeData(targetId);

        // Uses the same UI name as the bean title, so tab title and data name agree.
        sysInfoData.setTargetName(managedObject.getUIInfo().getName());
        
        // The machine type-model-serial shown comes from the owner that UpdatePanelUtilities finds
        // for the target, not from the target itself.
        sysInfoData.setTargetMTMS(
                UpdatePanelUtilities.getPIOwnerForManagedObject(
                    managedObject).getCECMTMS());
        
        int reposType = reposForSysInfoAndIo.getReposType();
        sysInfoData.setRepositoryLocation(
                UpdatePanelUtilities.getRepositoryLocationText(reposType).toString());
        // Repository type -1 hides the columns that would otherwise stay blank.
        if (reposType == -1) {
            // Suppress blank columns for this repository type
            sysInfoData.setHideColumns(true);
        }
        
        // Get our list of EC data items.
        List ecList = UpdatePanelUtilities.doSurvey(managedObject, reposForSysInfoAndIo);
        
        // Stays empty when every component allows concurrent updates.
        String disabledMsg = "";
        // Assume enabled for concurrent unless we get a false further on
        boolean concurrentUpdatingEnabled = true;
        // Loop through each of our entries and get main information
        Iterator iter = ecList.iterator();
        // With an empty survey list, EcValid is never set, the status reads enabled and the
        // disable reason stays empty.
        while (iter.hasNext()) {
            PIUpdateableComponent fromList = (PIUpdateableComponent) iter
                    .next();

            SysInfoEcData baseEcInfo = new SysInfoEcData();

            baseEcInfo.setEcNumber(fromList.getECNumber());
            baseEcInfo.setEcType(fromList.getName());

            // Level mapping: stageable to retrievable, non-disruptive stageable to retrievable
            // concurrent, apply in progress to installed, applied to activated, committed to
            // accepted.
            SysInfoLevelData activationStageableInfo = new SysInfoLevelData(fromList.getStagableLevel());
            SysInfoLevelData concurrentStageableInfo = new SysInfoLevelData(fromList.getNonDisruptiveStagableLevel());
            SysInfoLevelData installedInfo = new SysInfoLevelData(fromList.getApplyInProgressLevel());
            SysInfoLevelData activatedInfo = new SysInfoLevelData(fromList.getAppliedLevel());
            SysInfoLevelData acceptedInfo = new SysInfoLevelData(fromList.getCommittedLevel());

            baseEcInfo.setRetrievableLevelData(activationStageableInfo);
            baseEcInfo.setRetrievableconcurrentLevelData(concurrentStageableInfo);
            baseEcInfo.setInstalledLevelData(installedInfo);
            baseEcInfo.setActivatedLevelData(activatedInfo);
            baseEcInfo.setAcceptedLevelData(acceptedInfo);

            sysInfoData.addSysInfoEcData(baseEcInfo);
            // Set once any entry exists; it is never reset to false here.
            sysInfoData.setEcValid(true);

            Trace.trace(TRACE_MASKF, "   SysInfoTasklet.getSysInfoData() - EC number is: "
                    + fromList.getECNumber() + ", LIC type is: "
                    + fromList.getName());
            Trace.trace(TRACE_MASKF, "    stageable level is '"
                    + activationStageableInfo.getLevel() + "', "
                    + "non-disruptive stageable level is '"
                    + concurrentStageableInfo.getLevel() + "', "
                    + "apply in progress level is '" + installedInfo.getLevel() + "', ");
            Trace.trace(TRACE_MASKF, "    applied level is '" + activatedInfo.getLevel() + "', "
                    + "committed level is '" + acceptedInfo.getLevel() + "'");
            
            // if still true, look for concurrent updating disabled
            if (concurrentUpdatingEnabled) {
                if (!fromList.isConcurrentUpdatingEnabled()) {
                    concurrentUpdatingEnabled = false;
                    // Only the first disabled reason is kept
                    disabledMsg = fromList.getUpdatingDisabledReason().toString();
                    Trace.trace(TRACE_MASKF, " [getSysInfoData()] Component '" + fromList.getName() + "' is " +
                            "disabled for concurrent updates: " + disabledMsg);
                }
            }            
        }
        LocalizableText updateStatus;
        boolean disabled;
        // The status text is the resolved string, so the bean keeps no bundle reference.
        if (concurrentUpdatingEnabled) {
            disabled = false;
            updateStatus = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "ENABLED_TEXT");
        } else {
            disabled = true;
            updateStatus = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "DISABLED_TEXT");
        }           
        // Both the flag and the status text follow only the concurrent-updating result.
        sysInfoData.setUpdateDisabled(disabled);
        sysInfoData.setUpdateStatus(updateStatus.toString());
        sysInfoData.setDisableReason(disabledMsg);
        Trace.trace(TRACE_MASKT, "<- SysInfoTasklet.getSysInfoData()");
        return sysInfoData;
    }

	
	/**
	 * Releases the media device lock when the tasklet is destroyed.
	 */
	public void destroy() {
	    Trace.trace(TRACE_MASKF, "<> SysInfoTasklet.destroy()");
	    // Does nothing if the media was already released or no DVD was used.
	    releaseMediaDeviceLock();
	}
	
    /**
     * Retrieves optical media as specified.
     * 
     * This is a convenience routine that handles exceptions.
     * @param optMedServUtil - the fully initialized Optical Media Services Utility.
     * @param desiredContent - the MediaServicesUtil constant corresponding to the 
     * desired content. 
     * @param titleText String for the dialog title.
     * @param hideDrive Whether to hide drive (true), or just disable it (false)
     * @return MediaDevice - media device instance, or null if not gotten for
     * any reason.
     */     
    private MediaDevice getMediaDevice(MediaServicesUtil optMedServUtil, int desiredContent, 
        LocalizableText titleText, boolean hideDrive) {
        Trace.trace(TRACE_MASKT, "-> SysInfoTasklet.getMediaDevice()");
        MediaDevice oMediaDevice = null;
        
        // Ask for the one repository type we may need here
        try {
            // Any MediaServicesUtilException leaves oMediaDevice null, which the caller treats as
            // failed media preparation.
            oMediaDevice = optMedServUtil.prepareMedia(desiredContent, titleText, hideDrive, null);
        } catch (MediaServicesUtilException e) {
            Trace.trace(TRACE_MASKT," [getMediaDevice()] caught exception: " + e);
            
            Trace.trace(TRACE_MASKT," [getMediaDevice()] The exception type is: " + 
                    Integer.toString(e.getErrorType()));
            // No message for error type 11
            if (e.getErrorType() != 11) {
                try {
                    showMessageBox(true,  
                        new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8001"), 
                        new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0016"), 
                        null, 
                        null);
                } catch (TaskletException tE) {
                    Trace.trace(TRACE_MASKF," [getMediaDevice()] Exception working with message box!");
                } 
            }
            // The util passed in is the one held in savedMediaServUtil, so this also clears that
            // field.
            releaseMediaDeviceLock();
        }
        if (null == oMediaDevice) {
            Trace.trace(TRACE_MASKD," [getMediaDevice()] returning NULL for media device.");

        }
        Trace.trace(TRACE_MASKT, "<- SysInfoTasklet.getMediaDevice()");

        return oMediaDevice;  
    }
    
    /**
     * Utility routine to release a media device that we had been using.
     * Handles exceptions and does nothing if no media services utility is held.
     */
    private void releaseMediaDeviceLock() {
        if (null != savedMediaServUtil) {
            try {
                Trace.trace(TRACE_MASKD, " [SysInfoTasklet.releaseMediaDeviceLock()] Releasing media device lock.");
                // A failed release is ignored, and the field is still cleared below.
                savedMediaServUtil.releaseMedia();
            } catch (MediaServicesUtilException e1) {
                // Failure to release is ignored
            }
            // Cleared so repeated calls from error paths and destroy() release the media only
            // once.
            savedMediaServUtil = null;
        }       
    }
    
    
    public void logException(Throwable e) {
    	// Log id -1575 is shared by all exceptions routed here.
    	FrameworkLog frameworkLog = new FrameworkLog(logInfo,(short)-1575,e);
    	frameworkLog.log();
    	
    }

}
