/*
 * Drives the Format Media dialog and formats a DVD or diskette. The first request opens a choice
 * panel. An OkButton event opens a child panel for the chosen medium. A DvdItem or DisketteItem
 * event then formats that medium. Formatting goes through mountMedia, which locks the preferred
 * device, mounts it read-write, unmounts it, and turns each failure into a small integer code. It
 * leaves the locked device in the shared formatDevice field, and service formats and unlocks
 * through that field. The code at the end of each format attempt goes to formatMediaMessages for a
 * message box; the tasklet then ends on success or stays open on failure.
 */
package com.ibm.hwmca.base.fmtmedia;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceIdentifier;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceLockException;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.mediasvc.MediaWriteProtectedException;
import com.ibm.hwmca.fw.mediasvc.NoMediaPresentException;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;

/**
 * This class handles user requests from the Format Media panel.
 * It initializes the BEANs associated with each panel, and displays
 * a child panel if required.
 */
public class FormatMediaTasklet extends PanelTasklet
        implements FormatMediaErrorIds, FormatMediaConstants {

    /**
     * Resource bundle in which PANEL_TITLE and BUSY_MSG1 are looked up when service builds the
     * busy dialog's title and text.
     */
    private static final String RES_BUNDLE_NAME = "com.ibm.hwmca.base.res.message";
    // Tracing masks.
    private static final String TRACE_MASKT = "XFMTSFTT";
    /**
     * Flow-detail trace mask used for step-by-step tracing, while TRACE_MASKT is used for method
     * entry and exit, exception traces and unrecognised input.
     */
    private static final String TRACE_MASKF = "XFMTSFTF";
    private static final String TRACE_MASKD = "XFMTSFTD";

    // String constants used to get String tasklets from the resource bundle.
    public static final String PANEL_TITLE = "DVD80007";
    /**
     * Key of the busy text shown while a format runs. It is paired with PANEL_TITLE, which also
     * titles the device-in-use message box for code 9.
     */
    public static final String BUSY_MSG1 = "DVD80008";

    // Constant used to retrieve AUIML file name.
    private static final String AUIML_FILE_NAME =
            "com.ibm.hwmca.base.fmtmedia.res.FormatMediaRes";
    /**
     * Panel names inside the AUIML resource: the initial choice panel, then one child panel per
     * medium, opened when OK is pressed.
     */
    private static final String PANEL_NAME_INITIAL = "FormatMediaPanel";
    private static final String PANEL_NAME_DISKETTE = "FormatDiskettePanel";
    private static final String PANEL_NAME_DVD = "FormatDvdCartridgePanel";
    /**
     * Log identity passed to every FrameworkLog this class writes. Each log call adds its own
     * short message number, from 12298 to 12306.
     */
    private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo(
            (byte) 3, "FormatMedia");

    //Device constants
    public static final int FILESYSTEM_UDF = 2;
    /**
     * File-system codes passed to mountMedia and MediaDevice.format. mountMedia treats
     * FILESYSTEM_UDF as the writable mass-storage device and any other value as the diskette.
     */
    public static final int FILESYSTEM_ISO9660 = 3;
    public static final int FILESYSTEM_EXT2 = 4;
    public static final int FILESYSTEM_EXT3 = 5;
    /**
     * The diskette path uses this value both to pick the device in mountMedia and to format.
     */
    public static final int FILESYSTEM_VFAT = 1;
    /**
     * Reassigned when requestLock in mountMedia succeeds, and cleared by service before the first
     * DVD mount. It otherwise keeps its value across requests, and service unlocks through it.
     */
    MediaDevice formatDevice = null;
    /**
     * When true, the next mountMedia call also creates an mcl directory under the mount point.
     * mountMedia clears it after creating the directory, and service clears it again after the
     * call in case the mount threw first.
     */
    boolean createdirectory = false;

    /**
     * The constructor.
     */
    public FormatMediaTasklet() {
        Trace.trace(TRACE_MASKT, "<> FormatMediaTasklet constructor");
    }


    /**
     * This routine services all requests from the FormatMedia panel.
     */
    public void service(PanelTaskletRequest taskletRequest,
                        PanelTaskletResponse taskletResponse)
            throws TaskletException {
        // Requests arrive in three stages: the initial request, an OkButton event from the choice
        // panel, and a DvdItem or DisketteItem event from a child panel. Dispose or cancel at any
        // later stage closes the windows.
        Trace.trace(TRACE_MASKT, "-> FormatMedia.service()");

        // Detects the initial request.
        if (taskletRequest.isInitialRequest()) {
            Trace.trace(TRACE_MASKF, "-> FormatMedia.isInitialRequest()");
            // Initializes the BEAN type.
            MediaFormatBean bean = new MediaFormatBean();
            bean.setBeanName("MediaFormatBean");

            // Displays the panel.
            taskletResponse.openModalChild(AUIML_FILE_NAME, PANEL_NAME_INITIAL, bean);
            Trace.trace(TRACE_MASKF, "<- FormatMedia.isInitialRequest()");
        } else {
            Trace.trace(TRACE_MASKF, "taskletRequest.getData(event): " + taskletRequest.getData("event") + ".");
            Trace.trace(TRACE_MASKF, "taskletRequest.getData(radio_button): " + taskletRequest.getData("radiobutton") + ".");
            Trace.trace(TRACE_MASKF, "taskletRequest.getData(label): " + taskletRequest.getData(FormatMediaConstants.LABEL) + ".");
            // Make sure that this is some tasklet request other than cancel.
            if ((!taskletRequest.isDisposed()) && !taskletRequest.isCanceled()) {
                Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");

                // label is the text sent with the request. It is replaced below when a radio
                // button maps to a fixed volume label.
                String event = (String) taskletRequest.getData("event");
                String label = (String) taskletRequest.getData(FormatMediaConstants.LABEL);
                String radiobutton = (String) taskletRequest.getData("radiobutton");
                // The busy flags record whether a busy dialog was opened, so it is destroyed only
                // in that case, even when the format throws.
                boolean busy_msg_diskette, busy_msg_dvd;
                int lockDiskette_error, lockDVD_error;
                busy_msg_diskette = busy_msg_dvd = false;

                Trace.trace(TRACE_MASKF, "event is " + event);
                Trace.trace(TRACE_MASKF, "radiobutton is " + radiobutton);
                Trace.trace(TRACE_MASKF, "label is " + label);

                // OkButton only opens a child panel; no device is touched in this branch.
                if (event.equals("OkButton")) {
                    Trace.trace(TRACE_MASKF, "OK button found tasklet side.");
                    try {
                        Trace.trace(TRACE_MASKF, "radiobutton for ok_button equals " + radiobutton);
                        Trace.trace(TRACE_MASKF, "DVD_BUTTON for ok_button equals DvdItem");

                        // A radiobutton value other than DvdItem or DisketteItem opens no panel
                        // here.
                        if (radiobutton.equals("DvdItem")) {
                            Trace.trace(TRACE_MASKF, "DVD radio button found tasklet side.");
                            // Initializes the BEAN type.
                            FormatDvdCartridgeBean bean = new FormatDvdCartridgeBean();
                            // Each child panel gets its own bean type, opened from the same AUIML
                            // resource as the choice panel.
                            bean.setBeanName("FormatDvdCartridgeBean");

                            // Displays the panel.
                            taskletResponse.openModalChild(AUIML_FILE_NAME, PANEL_NAME_DVD, bean);
                        } else if (radiobutton.equals("DisketteItem")) {
                            Trace.trace(TRACE_MASKF, "Diskette radio button found tasklet side.");
                            // Initializes the BEAN type.
                            FormatDisketteBean bean = new FormatDisketteBean();
                            bean.setBeanName("FormatDisketteBean");

                            // Displays the panel.
                            taskletResponse.openModalChild(AUIML_FILE_NAME, PANEL_NAME_DISKETTE, bean);
                        }
                    } catch (Exception exc) {
                        // Any failure while opening the child panel is logged under 12298 and not
                        // rethrown.
                        HException hexc = new HException(exc);
                        new FrameworkLog(_logInfo, (short) 12298, hexc).log();
                        Trace.trace(TRACE_MASKF, "Caught Exception in formatMediaMessages(int message)" + exc);
                    }

                } else if (event.equals("DvdItem")) {
                    Trace.trace(TRACE_MASKF, "DVD event found tasklet side.");
                    Trace.trace(TRACE_MASKF, "radiobutton for DVD event equals " + radiobutton);

                    // Each DVD purpose button maps to a fixed volume label. For example,
                    // ServiceDataCartridgeRb formats with label SRVDAT, whatever label came with
                    // the request.
                    if (radiobutton.equals("ChangeLevelCartridgeRb")) {
                        // DVD selected for updating managed level information
                        Trace.trace(TRACE_MASKF, "Change level radio button found tasklet side.");
                        label = "ACTSUL";
                    } else if (radiobutton.equals("BackupRestoreCartridgeRb")) {
                        // DVD selected for hwmca backup and restore
                        Trace.trace(TRACE_MASKF, "Backup restore radio button found tasklet side.");
                        label = "ACTBKP";
                    } else if (radiobutton.equals("ServiceDataCartridgeRb")) {
                        // DVD selected for hwmca logging and service data
                        Trace.trace(TRACE_MASKF, "Service data radio button found tasklet side.");
                        label = "SRVDAT";
                    } else if (radiobutton.equals("SecurityLogCartridgeRb")) {
                        // DVD selected for hwmca security logging
                        Trace.trace(TRACE_MASKF, "Security log data radio button found tasklet side.");
                        label = "ACTSECLG";
                    } else if (radiobutton.equals("VirtualRetainCartridgeRb")) {
                        // DVD selected for virtual retain support
                        Trace.trace(TRACE_MASKF, "Virtual Retain radio button found tasklet side.");
                        label = "VIRTRET";
                    } else if (radiobutton.equals("InputOutputCartridgeRb")) {
                        // DVD selected for IOCDS support
                        Trace.trace(TRACE_MASKF, "IOCDS radio button found tasklet side.");
                        label = "IOCDS";
                    } else {
                        // An unrecognised button keeps the label from the request and still goes
                        // on to mount and format.
                        Trace.trace(TRACE_MASKT, "I don't know this radio button: " + radiobutton + ".");
                    }

                    lockDVD_error = 0;

                    try {
                        Trace.trace(TRACE_MASKF, "Mount the DVD read write");
                        // Clearing the field first means that a non-null value after the call
                        // shows requestLock succeeded in this request, not in an earlier one.
                        formatDevice = null;
                        // This first mount checks that the medium is present, writable and
                        // lockable. mountMedia unmounts it again but leaves the device locked for
                        // the format below.
                        lockDVD_error = mountMedia(FILESYSTEM_UDF);
                        // Both 0 and 8 go on to the format step when a lock is held, so a DVD whose
                        // read-write mount ended in the general DVD failure code is still formatted.
                        // The diskette path below only formats after a clean 0.
                        if (formatDevice != null && (lockDVD_error == 0 || lockDVD_error == 8)) {
                            Trace.trace(TRACE_MASKF, "DVD after mount media call lockDVD_error is " + lockDVD_error);
                            LocalizableText title = new LocalizableText(RES_BUNDLE_NAME, PANEL_TITLE);
                            LocalizableText msg = new LocalizableText(RES_BUNDLE_NAME, BUSY_MSG1);
                            // The busy dialog appears only once a lock is held and the format is
                            // about to run.
                            showBusyDialog(title, msg);
                            busy_msg_dvd = true;
                            Trace.trace(TRACE_MASKF, "Busy dialog box created for DVD.");
                            // Format the DVD
                            Trace.trace(TRACE_MASKF, "Before calling format DVD");
                            Trace.trace(TRACE_MASKF, "label from screen is " + label);
                            // The format runs on the locked but unmounted device that mountMedia
                            // left behind.
                            formatDevice.format(label, FILESYSTEM_UDF);
                            Trace.trace(TRACE_MASKF, "Format DVD complete.");
                            Trace.trace(TRACE_MASKF, "Unlock the DVD device for second remount.");
                            // The lock is released here because the next mountMedia call requests
                            // a new one.
                            formatDevice.unlock();
                            Trace.trace(TRACE_MASKF, "DVD device unlocked for second remount.");
                            // The remount checks the freshly formatted medium, and its code
                            // replaces the first one. So a first mount that returned 8 still ends
                            // in success message 6 when this call returns 0.
                            lockDVD_error = mountMedia(FILESYSTEM_UDF);
                            Trace.trace(TRACE_MASKF, "lockDVD_error on 2nd mount is " + lockDVD_error);
                            Trace.trace(TRACE_MASKF, "Unlock the DVD device.");
                            // Each successful mountMedia leaves a lock held, so every mount in
                            // this branch is followed by an unlock.
                            formatDevice.unlock();
                            Trace.trace(TRACE_MASKF, "DVD device unlocked.");
                            if (radiobutton.equals("ChangeLevelCartridgeRb")) {
                                /*
                                 * Create a directory on the DVD named mcl
                                 */
                                Trace.trace(TRACE_MASKF, "Change level DVD format. Create a directory mcl");
                                // With the flag set, this third mountMedia call creates mcl on the
                                // new file system, and its return code becomes the final result.
                                createdirectory = true;
                                Trace.trace(TRACE_MASKF, "Mount DVD and write directory.");
                                lockDVD_error = mountMedia(FILESYSTEM_UDF);
                                Trace.trace(TRACE_MASKF, "Return from write. lockDVD_error is " + lockDVD_error);
                                createdirectory = false;
                                Trace.trace(TRACE_MASKF, "Unlock the DVD device.");
                                formatDevice.unlock();
                            }
                        } else if (lockDVD_error == 9 || formatDevice == null) {
                            // Code 9 means requestLock threw, and a null device means no lock was
                            // obtained in this request, so there is nothing to unlock.
                            Trace.trace(TRACE_MASKF, "Mount error DVD already unlocked ");
                        } else {
                            // Codes such as 2 or 4, reached with a lock held, land here, and the
                            // lock is released before the message is shown.
                            Trace.trace(TRACE_MASKF, "Mount error unlock DVD.");
                            formatDevice.unlock();
                            Trace.trace(TRACE_MASKF, "DVD device unlocked.");
                        }

                    } catch (MediaDeviceException e) {
                        Trace.trace(TRACE_MASKT, "-> FormatMediaTaskletDVD.MediaDeviceException");
                        Trace.trace(TRACE_MASKT, "   Error message is : " + e.getMessage());
                        Trace.trace(TRACE_MASKF, "Check to see if DVD is locked");
                        // lockDVD_error still holds the code of the last mountMedia call; 9 means
                        // that call never got a lock.
                        if (lockDVD_error == 9) {
                            Trace.trace(TRACE_MASKF, "DVD is already unlocked ");
                        } else {
                            Trace.trace(TRACE_MASKF, "Unlock DVD.");
                            // A failing unlock is only traced, so the error message below is still
                            // shown.
                            try {
                                formatDevice.unlock();
                                Trace.trace(TRACE_MASKF, "DVD device unlocked.");
                            } catch (Exception e1) {
                                Trace.trace(TRACE_MASKF, "Exception from unlock DVD in  FormatMediaTaskletDVD.MediaDeviceException");
                            }
                        }
                        // Any device exception during format or unlock is reported as the DVD
                        // format failure code 8.
                        lockDVD_error = 8;
                        // Logged at information level under 12303; the diskette path uses 12304.
                        new FrameworkLog(_logInfo, (short) 12303, e).log(FrameworkLogAttributes.INFO_LOG);
                        Trace.trace(TRACE_MASKT, "<- FormatMediaTaskletDVD.MediaDeviceException");
                    }

                    // The busy dialog is removed before the result message box is shown.
                    if (busy_msg_dvd) {
                        Trace.trace(TRACE_MASKF, "About to destroy busy dialog box DVD");
                        destroyBusyDialog();
                    }
                    // Only a final code of 0 ends the tasklet, with DVD success message 6. Any
                    // other code shows its own message and answers with noAction instead of
                    // terminate.
                    if (lockDVD_error == 0) {
                        formatMediaMessages(6);
                        taskletResponse.terminate();
                    } else {
                        formatMediaMessages(lockDVD_error);
                        taskletResponse.noAction();
                    }

                } else if (event.equals("DisketteItem")) {
                    Trace.trace(TRACE_MASKF, "Diskette event found tasklet side.");
                    Trace.trace(TRACE_MASKF, "radiobutton for diskette event equals " + radiobutton);
                    Trace.trace(TRACE_MASKF, "Label is : " + (label));

                    // Only ChangeManagementItem forces the label; any other choice formats with
                    // the label sent in the request.
                    if (radiobutton.equals("ChangeManagementItem")) {
                        // Diskette selected for updating managed level information
                        Trace.trace(TRACE_MASKF, "Change level radio button found tasklet side.");
                        label = "ACTSUL";
                        Trace.trace(TRACE_MASKF, "Label is : " + (label));
                    }  else {
                        Trace.trace(TRACE_MASKF, "UserSpecified radio button found tasklet side.");
                        Trace.trace(TRACE_MASKF, "Label is : " + (label));
                    }

                    lockDiskette_error = 0;

                    Trace.trace(TRACE_MASKF, "Mount the diskette read write");
                    // The mount sits outside the try because mountMedia turns every Exception into
                    // a code.
                    lockDiskette_error = mountMedia(FILESYSTEM_VFAT);
                    try {
                        if (lockDiskette_error == 0) {
                            Trace.trace(TRACE_MASKF, "Diskette mounted read write");
                            LocalizableText title = new LocalizableText(RES_BUNDLE_NAME, PANEL_TITLE);
                            LocalizableText msg = new LocalizableText(RES_BUNDLE_NAME, BUSY_MSG1);
                            showBusyDialog(title, msg);
                            busy_msg_diskette = true;
                            Trace.trace(TRACE_MASKF, "Busy dialog box created for diskette.");
                            Trace.trace(TRACE_MASKF, "Before calling format diskette");
                            // Formats with the VFAT code and the chosen label while the device
                            // stays locked from mountMedia.
                            formatDevice.format(label, FILESYSTEM_VFAT);
                            Trace.trace(TRACE_MASKF, "Format diskette complete.");
                            Trace.trace(TRACE_MASKF, "Unlock the diskette device.");
                            formatDevice.unlock();
                            Trace.trace(TRACE_MASKF, "Diskette device unlocked.");

                            if (radiobutton.equals("ChangeManagementItem")) {
                                /*
                                 * Create a directory on the diskette named mcl
                                 */
                                Trace.trace(TRACE_MASKF, "Change level diskette format. Create a directory mcl");
                                // As on the DVD path, a further mount with the flag set creates
                                // mcl, and its code becomes the final result.
                                createdirectory = true;
                                Trace.trace(TRACE_MASKF, "Mount diskette and write directory.");
                                lockDiskette_error = mountMedia(FILESYSTEM_VFAT);
                                Trace.trace(TRACE_MASKF, "Return from write. lockDiskette_error is " + lockDiskette_error);
                                createdirectory = false;
                                Trace.trace(TRACE_MASKF, "Unlock the diskette device.");
                                formatDevice.unlock();
                            }
                        } else if (lockDiskette_error == 9 || formatDevice == null) {
                            Trace.trace(TRACE_MASKF, "Mount error diskette already unlocked ");
                        } else {
                            // A lock was obtained but the mount failed, for example with code 1 or
                            // 3, so the lock is released.
                            Trace.trace(TRACE_MASKF, "Mount error unlock diskette.");
                            formatDevice.unlock();
                            Trace.trace(TRACE_MASKF, "Diskette device unlocked.");
                        }
                    } catch (MediaDeviceException e) {
                        Trace.trace(TRACE_MASKT, "-> FormatMediaTaskletDiskette.MediaDeviceException");
                        Trace.trace(TRACE_MASKT, "   Error message is : " + e.getMessage());
                        Trace.trace(TRACE_MASKF, "Check to see if diskette is locked");
                        // 9 from the last mountMedia call means no lock was taken, so the unlock
                        // is skipped; a failing unlock is only traced.
                        if (lockDiskette_error == 9) {
                            Trace.trace(TRACE_MASKF, "Diskette already unlocked ");
                        } else {
                            Trace.trace(TRACE_MASKF, "Unlock diskette.");
                            try {
                                formatDevice.unlock();
                                Trace.trace(TRACE_MASKF, "Diskette device unlocked.");
                            } catch (Exception e1) {
                                Trace.trace(TRACE_MASKF, "Exception from unlock diskette in  FormatMediaTaskletDiskette.MediaDeviceException");
                            }
                        }
                        // Any device exception here becomes diskette format failure code 7 and is
                        // logged at information level under 12304.
                        lockDiskette_error = 7;
                        new FrameworkLog(_logInfo, (short) 12304, e).log(FrameworkLogAttributes.INFO_LOG);
                        Trace.trace(TRACE_MASKT, "<- FormatMediaTaskletDiskette.MediaDeviceException");
                    }
                    if (busy_msg_diskette) {
                        Trace.trace(TRACE_MASKF, "About to destroy busy dialog box diskette");
                        destroyBusyDialog();
                    }
                    // A final 0 shows diskette success message 5 and ends the tasklet; any other
                    // code shows the matching error box.
                    if (lockDiskette_error == 0) {
                        formatMediaMessages(5);
                        taskletResponse.terminate();
                    } else {
                        formatMediaMessages(lockDiskette_error);
                        taskletResponse.noAction();
                    }

                } else {
                    // Unknown events are only traced; no response method is called on this path.
                    Trace.trace(TRACE_MASKT, "Unknown tasklet request sent to the FormatMedia.");
                }

            } else {
                // This is the Cancel box being processed.
                Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
                // Removes current windows and terminates.
                taskletResponse.dispose();
            }
        }

        Trace.trace(TRACE_MASKT, "<- FormatMedia.service()");
    }

    /**
     * This routine is used to display various informational message boxes to
     * the users.
     */
    public void formatMediaMessages(int message) {
        // Codes pair up by medium, odd for diskette and even for DVD: 1/2 not ready, 3/4 write
        // protected, 5/6 format succeeded, 7/8 format failed. Code 9, device in use, serves both.
        // Each code picks one title id and one text id.
        Trace.trace(TRACE_MASKT, "-> FormatMedia.formatMediaMessages(int message)");
        int choice = message;
        // showMessageBox takes an array of message texts, and only the first entry is filled in
        // this method.
        BaseMessageText[] text = new BaseMessageText[1];
        BaseMessageTitle title = null;
        String msgId = null;

        try {

            switch (choice) {

                // The diskette is not ready.
                case 1:
                    Trace.trace(TRACE_MASKF, "Do setup for diskette not ready Panel");
                    title = new BaseMessageTitle("DVD80005");
                    text[0] = new BaseMessageText("DVD00001E");
                    Trace.trace(TRACE_MASKF, "Setup complete for diskette not ready Panel");
                    break;

                //The DVD is not ready.
                case 2:
                    Trace.trace(TRACE_MASKF, "Do setup for DVD not ready panel");
                    title = new BaseMessageTitle("DVD80003");
                    text[0] = new BaseMessageText("DVD00002E");
                    Trace.trace(TRACE_MASKF, "Setup complete for DVD not ready panel");
                    break;

                //Diskette write protect message box panel
                case 3:
                    Trace.trace(TRACE_MASKF, "Do setup for diskette write protected panel");
                    title = new BaseMessageTitle("DVD80006");
                    text[0] = new BaseMessageText("DVD00003E");
                    Trace.trace(TRACE_MASKF, "Setup complete for diskette write protected panel");
                    break;

                //DVD write protect message box panel
                case 4:
                    Trace.trace(TRACE_MASKF, "Do setup for DVD write protected panel");
                    title = new BaseMessageTitle("DVD80004");
                    text[0] = new BaseMessageText("DVD00004E");
                    Trace.trace(TRACE_MASKF, "Setup complete for DVD write protected panel");
                    break;

                //Informational message box. Format diskette was successful.
                case 5:
                    Trace.trace(TRACE_MASKF, "Do setup for Format diskette successful Panel");
                    title = new BaseMessageTitle("DVD80001");
                    text[0] = new BaseMessageText("DVD00005I");
                    Trace.trace(TRACE_MASKF, "Setup complete for Format diskette successful Panel");
                    break;

                //Informational message box. Format DVD was successful.
                case 6:
                    Trace.trace(TRACE_MASKF, "Do setup for Format DVD successful panel");
                    title = new BaseMessageTitle("DVD80001");
                    text[0] = new BaseMessageText("DVD00006I");
                    Trace.trace(TRACE_MASKF, "Setup complete for Format DVD successful panel");
                    break;

                //Format Diskette failed.
                case 7:
                    Trace.trace(TRACE_MASKF, "Do setup for format diskette error panel");
                    title = new BaseMessageTitle("DVD80002");
                    text[0] = new BaseMessageText("DVD00007E");
                    Trace.trace(TRACE_MASKF, "Setup complete for format diskette error panel");
                    break;

                //Format DVD failed.
                case 8:
                    Trace.trace(TRACE_MASKF, "Do setup for format DVD error panel");
                    title = new BaseMessageTitle("DVD80002");
                    text[0] = new BaseMessageText("DVD00008E");
                    Trace.trace(TRACE_MASKF, "Setup complete for format DVD error panel");
                    break;

                // The media device is locked by someone else.
                case 9:
                    Trace.trace(TRACE_MASKF, "Do setup for media device in use panel");
                    title = new BaseMessageTitle(PANEL_TITLE);
                    text[0] = new BaseMessageText("DVD00009I");
                    Trace.trace(TRACE_MASKF, "Setup complete for media device in use panel");
                    break;

                // Codes outside 1 to 9 set neither title nor text and are logged under 12300.
                default:
                    // No message defined for this return code.
                    HException hexc = new HException("Unknown error");
                    Trace.trace(TRACE_MASKF, hexc);
                    Trace.trace(TRACE_MASKF, "Return code from Server does not match message box case number." + hexc);
                    new FrameworkLog(_logInfo, (short) 12300, hexc).log();
            }

            // Displays the message box.
            Trace.trace(TRACE_MASKF, "message to be displayed is : " + text[0].toString());
            // Shown after the switch, so each known code produces one box with the title and text
            // chosen above.
            showMessageBox(true, title, text, null, (MsgType) null, null);

        } catch (Exception exc) {
            // Any failure while building or showing the box is logged under 12301 and not
            // rethrown, so service goes on to terminate or noAction.
            HException hexc = new HException(exc);
            Trace.trace(TRACE_MASKF, "Caught Excecption in formatMediaMessages(int message)" + exc);
            new FrameworkLog(_logInfo, (short) 12301, hexc).log();
        }

        Trace.trace(TRACE_MASKT, "<- FormatMedia.formatMediaMessages(int message)");
    }

    /**
     * Logs an exception that has occurred within the tasklet.
     *
     * @param exc  the exception to be logged
     */
    public void logException(Throwable exc) {
        Trace.trace(TRACE_MASKT, "-> FormatMedia.logException()");
        Trace.trace(TRACE_MASKT, "processing exception: " + exc);
        // The throwable is wrapped in an HException and logged under 12299; nothing is rethrown.
        HException hexc = new HException(exc);
        new FrameworkLog(_logInfo, (short) 12299, hexc).log();
        Trace.trace(TRACE_MASKT, "<- FormatMedia.logException()");
    }

    // Locks and mounts the DVD or diskette read write, creates the mcl
    // directory if requested, unmounts it again and returns an error code
    // (0 on success).
    public int mountMedia(int device) {
        // Return codes match formatMediaMessages. With device FILESYSTEM_UDF: 2 for no medium, 4
        // for write protected, 8 for any other failure. For any other device value: 1, 3 and 7.
        // For either, 9 when the lock is held elsewhere.
        int mountMedia_error = 0;
        String mount_media = null;
        Trace.trace(TRACE_MASKT, "-> FormatMedia.mountMedia()");
        Trace.trace(TRACE_MASKF, "mount_media is = " + mount_media);
        try {
            Trace.trace(TRACE_MASKF, "Before creating class mediaServices");
            MediaServices msMedia = MediaServices.getMediaServices();
            Trace.trace(TRACE_MASKF, "After creating class mediaServices");
            MediaDeviceIdentifier formatMediaId;
            // Only FILESYSTEM_UDF selects the writable mass-storage device; every other value,
            // including the VFAT code, selects the preferred diskette device.
            if (device == FILESYSTEM_UDF)
                formatMediaId = msMedia.getPreferredDevice(MediaServices.MEDIA_WRITABLE_MASS);
            else
                formatMediaId = msMedia.getPreferredDevice(MediaServices.MEDIA_DISKETTE);
            // On success the lock outlives this method, because it unmounts but never unlocks; the
            // caller must unlock through formatDevice.
            formatDevice = msMedia.requestLock(new LocalizableText("Media format"), formatMediaId);
            Trace.trace(TRACE_MASKF, "Mount Media read write");
            formatDevice.mountReadWrite();
            Trace.trace(TRACE_MASKF, "Media mounted read write");

            if (createdirectory) {
                String directoryPath;

                // The path is built from the device's mount point; for example, a mount point of
                // /mnt/dvd gives /mnt/dvd/mcl/.
                directoryPath = formatDevice.getMountPoint().getAbsolutePath() + "/" + "mcl" + "/";
                Trace.trace(TRACE_MASKF, "create directory value is true");

                Trace.trace(TRACE_MASKF, "directoryPath is : " + directoryPath);
                File f1diskette = new File(directoryPath);
                f1diskette.mkdirs();
                Trace.trace(TRACE_MASKF, "directory created");
                // Cleared here so a later mount in the same request does not create the directory
                // again.
                createdirectory = false;
            }

            Trace.trace(TRACE_MASKF, "Unmount Media");
            // Unmounting before returning leaves the medium locked but unmounted, which is the
            // state service calls format in.
            formatDevice.unmount();
            Trace.trace(TRACE_MASKF, "Media unmounted");

        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException is mapped like a general device failure, 8 or 7, and
            // logged under 12302.
            Trace.trace(TRACE_MASKT, "<-> FormatMedia.mountMedia.IllegalArgumentException");
            Trace.trace(TRACE_MASKT, "<-> Error message is : " + e.getMessage());
            if (device == FILESYSTEM_UDF)
                mountMedia_error = 8;
            else
                mountMedia_error = 7;
            new FrameworkLog(_logInfo, (short) 12302, e).log();
        } catch (MediaDeviceLockException e) { // The device is in use
            // A lock held elsewhere gives 9 without logging. formatDevice is not reassigned, so
            // callers treat 9 as nothing to unlock.
            Trace.trace(TRACE_MASKT, "<-> FormatMedia.mountMedia.MediaDeviceLockException");
            Trace.trace(TRACE_MASKT, "<-> Error message is : " + e.getMessage());
            mountMedia_error = 9;
        } catch (MediaWriteProtectedException e) {
            Trace.trace(TRACE_MASKT, "<-> FormatMedia.mountMedia.MediaWriteProtectedException");
            Trace.trace(TRACE_MASKT, "<-> Error message is : " + e.getMessage());
            if (device == FILESYSTEM_UDF)
                mountMedia_error = 4;
            else
                mountMedia_error = 3;
        } catch (NoMediaPresentException e) {
            Trace.trace(TRACE_MASKT, "<-> FormatMedia.mountMedia.NoMediaPresentException");
            Trace.trace(TRACE_MASKT, "<-> Error message is : " + e.getMessage());
            if (device == FILESYSTEM_UDF)
                mountMedia_error = 2;
            else
                mountMedia_error = 1;
        } catch (MediaDeviceException e) {
            // Caught after the more specific media exceptions above, so it only sees the remaining
            // device failures; logged under 12305.
            Trace.trace(TRACE_MASKT, "<-> FormatMedia.mountMedia.MediaDeviceException");
            Trace.trace(TRACE_MASKT, "<-> Error message is : " + e.getMessage());
            if (device == FILESYSTEM_UDF)
                mountMedia_error = 8;
            else
                mountMedia_error = 7;
            new FrameworkLog(_logInfo, (short) 12305, e).log();
        } catch (Exception e) {
            // Any other exception ends as the general failure code, 8 or 7, logged under 12306, so
            // no Exception escapes to service.
            Trace.trace(TRACE_MASKT, "<-> FormatMedia.mountMedia.Exception");
            Trace.trace(TRACE_MASKT, "<-> Error message is : " + e.getMessage());
            if (device == FILESYSTEM_UDF)
                mountMedia_error = 8;
            else
                mountMedia_error = 7;
            new FrameworkLog(_logInfo, (short) 12306, e).log();
        }
        Trace.trace(TRACE_MASKT, "<- FormatMedia.mountMedia()");
        // 0 comes back only when every step in the try completed.
        return mountMedia_error;
    }

}
