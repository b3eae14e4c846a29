package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceIdentifier;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceLockException;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.DateTimePattern;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileFn implements LogErrorIdsLogD {

    private static final String TRACE_MASKT = "XLOGDTWT";

    private static final String TRACE_MASKF = "XLOGDTWF";

    private static final String TRACE_MASKD = "XLOGDTWD";

    private static final String BLANKS = "                    ";

    private static final String SPACE = "  ";

    private static final String ZIPPY = "ZipTheFiles";

    private static final String SAVE_TO_FILE = "SaveToFile";

    private static final char NEW_LINE = '\n';

    private static final char END_OF_STRING = '\0';

    private static final int NAME_LENGTH = 12;

    private static final int TIME_LENGTH = 14;

    private Log[] _logData;

    private String _text;

    private int _zipCount;

    private int _howManySelected;

    private ArrayList _badFiles;

    private static final LocalizableText _lWriteBusy = new LocalizableText(
                BaseTextBundle.getBundleName(), "logd.write.busy");

    private static final FrameworkClassLogInfo _logInfo =
        new FrameworkClassLogInfo((byte) 'U', "LogDisplayer");

    CreateEventLogData _createEventLogData = new CreateEventLogData();

    private static final String AUIML_FILE_NAME =
        "com.ibm.hwmca.base.logd.res.LogDisplayerRes";
    
    private static final String BAD_FILES_PANEL_NAME = "BadFilesPanel";

    private static final LocalizableText _lSaveToFileTitle =
        new LocalizableText(BaseTextBundle.getBundleName(),
                            "logd.file.title");

    private static final LocalizableText _lZipFileTitle =
        new LocalizableText(BaseTextBundle.getBundleName(),
        "logd.file.displayer.title");

    private boolean _releaseDevice = false;

    private MediaServicesUtil _mediaServicesUtil;

    // Kept as a member, rather than passed as a variable, so that
    //  mediaSetup() can use it after queryMediaType().
    MediaDeviceIdentifier _mediaDeviceIdentifier;

    private boolean _loggedAlready;

    // Constructor
    public FileFn() {
        super();

        _logData = null;
        _text = null;

        // default to false for each go around
        _loggedAlready = false;
    }

    /**
     * Save the log entries or the log text to a file, on the hard drive
     * or on the selected media.
     * 
     * @param panelTasklet
     * @param taskletResponse
     * @param fileName
     *            from the user
     * @throws HException
     */
    private void
    writeToFile(final PanelTasklet panelTasklet,
                final PanelTaskletResponse taskletResponse,
                final String fileName) throws HException {

        Trace.trace(TRACE_MASKT, "-> FileFn.writeToFile()");

        FileWriter out = null;
        File tmpSaveFile = null;  // save to a temp location
        // first and then decide where to place the file.
        String tmpSaveFileName = null;  // name used to create
        // the file location
        // object
        boolean busyDisplayed = false;
        String deviceType = null;
        boolean writeOk = false;
        String realFileName = fileName;  // a version we can
        // fully qualify to use
        try {
            // Determine if this is a media device, and if so
            //  get the device type so we can determine how to handle it.
            //  If this is the HDD, null comes back.
            deviceType = queryMediaType(panelTasklet, realFileName);

            try {
                // The busy dialog is shown only after the media type check.
                panelTasklet.showBusyDialog(_lSaveToFileTitle, _lWriteBusy);
                busyDisplayed = true;

                if (deviceType != null) {// a device other than the HDD
                    File directory = new File(BaseFileControl
                            .getFilePath("tmp"));
                    tmpSaveFile = File.createTempFile("LogSave", ".trm",
                                                      directory);
                    tmpSaveFileName = tmpSaveFile.getAbsolutePath();
                    Trace.trace(TRACE_MASKF, "tmp save file Name =["
                            + tmpSaveFileName + "]");
                } else {// returned null for the HDD, write the file directly
                    realFileName = FileFn.fullyQualify(realFileName);
                    tmpSaveFile = new File(realFileName);
                    tmpSaveFileName = realFileName;
                }
                out = new FileWriter(tmpSaveFile);

                if (_logData != null) {// not text displayed in the Log
                    // area
                    Trace.trace(TRACE_MASKF,
                                "Saving log event list to a file.");
                    EventLogData[] eventLogData = new EventLogData[1];
                    eventLogData[0] = new EventLogData();
                    CreateEventLogData createEventLogData =
                        new CreateEventLogData();

                    int len = _logData.length;

                    // initial capacity of the line buffer
                    StringBuffer strBuffer = new StringBuffer(30);
                    Date timeStamp = null;
                    
                    UserContext userContext = UserContext.getCurrentUserContext();
                    Locale locale = userContext.getLocale(); 
                    
                    DateFormat datePattern = DateTimePattern.getDatePattern(locale);
                    DateFormat timePattern = DateTimePattern.getTimeWithMillisecondsPattern(locale);
                    for (int i = 0; i < len; i++) {
                        strBuffer.setLength(0);
                        createEventLogData.createEventLogData(_logData, i,
                                                              eventLogData);

                        strBuffer.append(eventLogData[0].getEventId() + SPACE);

                        // Date and time use the locale of the current user.
                        timeStamp = eventLogData[0].getDate();

                        strBuffer.append(datePattern.format(timeStamp) + SPACE);
                        strBuffer.append(padBlank(timePattern
                                .format(timeStamp), TIME_LENGTH)
                                + SPACE);  // add spaces here
                        strBuffer.append(eventLogData[0].getType().toString() + SPACE);

                        // Pad the name to a fixed width, then add 2
                        //  blank spaces as separator.
                        strBuffer.append(padBlank(eventLogData[0].getName(),
                                                  NAME_LENGTH) + SPACE);

                        // trailing end new line
                        strBuffer.append(eventLogData[0].getData() + NEW_LINE);

                        out.write(strBuffer.toString());
                    }
                } else {// need to write text data

                    Trace.trace(TRACE_MASKF, "Saving log text to a file.");
                    _text = _text.replace(END_OF_STRING, NEW_LINE);
                    out.write(_text);

                }

                // close the file before it is copied or reported.
                if (out != null) {
                    out.close();
                    out = null;
                }

                // this method will take care of calling MessageBox and
                // also unlocking the device
                if (deviceType != null) {// a device other than the HDD
                    writeToDevice(panelTasklet, taskletResponse,
                                  _lSaveToFileTitle, tmpSaveFile,
                                  realFileName, SAVE_TO_FILE);
                } else {// saving to the hard drive
                    String[] arg = new String[1];
                    arg[0] = tmpSaveFileName;
                    displayMsg(panelTasklet, taskletResponse,
                               _lSaveToFileTitle, "LOGDNFILE",
                               arg, MsgType.INFORMATION_MESSAGE);

                    Trace.trace(TRACE_MASKF, "The data was saved "
                            + "to the file=" + tmpSaveFileName);
                    // Write is done
                    if (!taskletResponse.isResponseSet()) {
                        // If no response given,
                        //  release the response back to the panel.
                        taskletResponse.dispose();
                    }
                }
                writeOk = true;
            } catch (IOException ioe) {
                Trace.trace(TRACE_MASKF,
                        "In FileFn.writeToFile().. Caught IOException.");
                Trace.trace(TRACE_MASKF, ioe);  // display the rest of the
                                                //  exception
                displayMsg(panelTasklet, taskletResponse,
                           _lSaveToFileTitle, "LOGDUFILE",
                           MsgType.ERROR_MESSAGE);
            } finally {
                Trace.trace(TRACE_MASKF, "-> in finally.  FileFn.writeToFile()");

                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException ioe) {
                    Trace.trace(TRACE_MASKF, "in writeToFile finally: "
                            + "Caught IOException closing file.");
                    Trace.trace(TRACE_MASKF, ioe);  // display the
                                                    //  rest of the exception
                }

                if (tmpSaveFile != null) {
                    // The temp file of a device is always deleted; on the
                    //  HDD only a file that was not fully written.
                    if ((deviceType != null)
                            || ((deviceType == null)
                                    // HDD stuff to check
                                    && tmpSaveFile.canWrite() && (!writeOk)
                                    && tmpSaveFile.isFile())) {// .isFile() to
                        // never delete a directory
                        // ok if this fails to work.
                        tmpSaveFile.delete();
                    }
                }

                if (busyDisplayed) {
                    panelTasklet.destroyBusyDialog();
                    busyDisplayed = false;
                }
            }

        } catch (MediaServicesUtilException mse) {// thrown by queryMediaType()
            Trace.trace(TRACE_MASKF, "in writeToFile finally: "
                    + "Caught MediaServicesUtilException "
                    + "while querying device type.");
            Trace.trace(TRACE_MASKF, mse);  // display the rest of the
            //  exception
        }
        Trace.trace(TRACE_MASKT, "<- FileFn.writeToFile()");
    }

    /**
     * Pad the input string with blanks to the desired length.
     * 
     * @param str
     *            input string
     * @param count
     *            length that str should be at the end.
     * @return The string with the desired length for formatting purposes
     */
    private String padBlank(String str, int count) {

        int len = str.length();

        if (len < count) {
            // pad with extra spaces to the right.
            int padCount = count - len;
            str += BLANKS.substring(0, padCount);
        }
        // else return the unchanged string.

        return str;
    }

    private void
    saveDataToFile(final PanelTasklet panelTasklet,
                   final PanelTaskletRequest taskletRequest,
                   final PanelTaskletResponse taskletResponse) throws TaskletException,
    HException {

        try {
            String fileName =
                (String) taskletRequest.getData("fileName");

            Trace.trace(TRACE_MASKF, "Save data to fileName=" + fileName);
            this.writeToFile(panelTasklet, taskletResponse, fileName);
        } finally { // This finally to handle the error and cleanup
            Trace.trace(TRACE_MASKF,
                        "in finally in FileFn.saveDataToFile(). "
                        + "cleanupReleaseDevice=" + _releaseDevice);
            if (!taskletResponse.isResponseSet()) {
                // If no response given,
                // cancel the response back to the panel.
                taskletResponse.noAction();
            }
        }
    }

    /**
     * Unlock of the Media Device, if lock previously done.
     * 
     * @param whoIsCalling
     *            method calling the release method
     * @param mediaDevice
     *            the MediaDevice object to release
     */
    private void doRelease(String whoIsCalling, MediaDevice mediaDevice) {

        try {
            Trace.trace(TRACE_MASKF,
                        "in doRelease from " + whoIsCalling + ".  _release="
                        + _releaseDevice);
            if (_releaseDevice) {// need to unlock.
                Trace.trace(TRACE_MASKF, "Before releasing the device for "
                        + whoIsCalling);

                if (mediaDevice == null) {// shouldn't happen
                    Trace.trace(TRACE_MASKF, "mediaDevice is null");
                } else {
                    mediaDevice.unlock();
                    _releaseDevice = false;
                }

            }
        } catch (MediaDeviceLockException mde) {
            //  Swallow the exception here, so that it doesn't impact
            //  the flow of the rest of the thread.
            Trace.trace(TRACE_MASKF, "MediaDeviceLockException caught in "
                    + whoIsCalling);
            Trace.trace(TRACE_MASKF, mde);  // display the rest of the
                                            //  exception

            if (!_loggedAlready) {
                // Only log the exception once
                //  per save or zip request.
                new FrameworkLog(_logInfo, (short) 1366,
                                 mde).log(FrameworkLogAttributes.INFO_LOG);
                _loggedAlready = true;
            }
        }

    }

    /**
     * Save the given log entries to a file.
     * 
     * @param panelTasklet
     *            The tasklet that this has been invoked from.
     * @param taskletRequest
     *            The request for this action.
     * @param taskletResponse
     *            The response object for response back to panel.
     * @param logData
     *            The log entries to save.
     * @throws HException
     * @throws TaskletException
     */
    public void
    saveToFile(final PanelTasklet panelTasklet,
               final PanelTaskletRequest taskletRequest,
               final PanelTaskletResponse taskletResponse,
               final Log[] logData) throws TaskletException, HException {

        Trace.trace(TRACE_MASKF, "Will be saving the event log image to a file");
        // The same object saves either log entries or text,
        //  so the _text var is reset here.
        _releaseDevice = false;
        // default to false for each go around
        _loggedAlready = false;

        _text = null;
        _logData = logData;
        saveDataToFile(panelTasklet, taskletRequest, taskletResponse);
    }

    /**
     * save To File public method -- "all text"
     * 
     * @param panelTasklet
     *            - The tasklet that this has been invoked from.
     * @param taskletRequest
     *            The request for this action.
     * @param taskletResponse
     *            The response object for response back to panel.
     * @param text
     *            The text to be saved.
     * @throws HException
     * @throws TaskletException
     */
    public void
    saveToFile(final PanelTasklet panelTasklet,
               final PanelTaskletRequest taskletRequest,
               final PanelTaskletResponse taskletResponse,
               final String text) throws TaskletException, HException {

        Trace.trace(TRACE_MASKF, "Will be saving the text data to a file");
        // The same object saves either log entries or text,
        //  so the _logData var is reset here.
        _releaseDevice = false;
        // default to false for each go around
        _loggedAlready = false;

        _logData = null;
        _text = text;
        saveDataToFile(panelTasklet, taskletRequest, taskletResponse);
    }

    /**
     * Creates a zip file of the selected files, on the hard drive or
     * on the selected media.
     * 
     * @param panelTasklet
     * @param taskletRequest
     * @param taskletResponse
     * @param fileList
     * @param listSelected
     * @throws IOException
     * @throws TaskletException
     * @throws HException
     */
    public void
    makeZipFile(final PanelTasklet panelTasklet,
                final PanelTaskletRequest taskletRequest,
                final PanelTaskletResponse taskletResponse,
                final String[] fileList,
                final Integer[] listSelected) throws IOException,
    TaskletException, HException {

        Trace.trace(TRACE_MASKT, "-> FileFn.makeZipFile()");

        byte[] buf = new byte[1024];

        Trace.trace(TRACE_MASKT, "-> FileFn.makeZipFile()");

        _loggedAlready = false;
        _zipCount = 0;
        _howManySelected = 0;
        _badFiles = new ArrayList();

        String fileToZip = null;
        boolean busyDisplayed = false;

        String deviceType = null;

        fileToZip = null;
        File fileObj = null;
        int len = 0;
        boolean zipError = false;

        ZipEntry ze = null;
        ZipOutputStream zos = null;
        FileInputStream is = null;

        File tmpZipFile = null;  // zip file on a device is first
                                 //  written to a tmp location, then
                                 //  copied to the device.
        String realZipFileName = null;
        String tmpZipFileName = null;  // name to use to
                                       //  create file object.
        boolean writeOk = false;

        Trace.trace(TRACE_MASKF, "-> FileFn.makeZipFile()");
        realZipFileName =
            (String) taskletRequest.getData("ZipFileName");

        Trace.trace(TRACE_MASKF, "real zip file Name =[" + realZipFileName
                + "]");

        // from the user
        realZipFileName = FileFn.fullyQualify(realZipFileName);

        try {
            // Determine if this is a media device, and if so
            // get the device type so we can determine how to handle it.
            // If this is the HDD, null comes back.
            deviceType = queryMediaType(panelTasklet,
                                        realZipFileName);
            try {
                // The busy dialog is shown only after the media type check.
                panelTasklet.showBusyDialog(_lZipFileTitle, _lWriteBusy);
                busyDisplayed = true;

                if (deviceType != null) {// a device other
                                         // than the HDD - make
                                         // tmp zip
                    File directory = new File(BaseFileControl
                            .getFilePath("tmp"));

                    tmpZipFile = File.createTempFile("LogZip", ".zip"
                                                     , directory);

                    tmpZipFileName = tmpZipFile.getName();
                    Trace.trace(TRACE_MASKF, "tmp zip file Name =["
                            + tmpZipFileName + "]");
                } else {// returned null for the HDD
                    // write the zip file directly
                    tmpZipFile = new File(realZipFileName);
                    tmpZipFileName = realZipFileName;
                }

                // Loop through the selected files and add those
                // that can be read to the zip file.
                _howManySelected = listSelected.length;

                for (int i = 0; (i < _howManySelected) && !zipError; i++) {
                    is = null;

                    fileToZip = fileList[listSelected[i].intValue()];

                    Trace.trace(TRACE_MASKF, "file to zip =" + fileToZip
                            + " i=" + i);

                    fileObj = new File(fileToZip);

                    try {
                        is = new FileInputStream(fileToZip);

                        ze = new ZipEntry(fileObj.getName());

                        ze.setTime(fileObj.lastModified());

                        // zos set to be null at the start
                        if (zos == null) {// only created for the first readable file
                            try {
                                zos = new ZipOutputStream(
                                        new FileOutputStream(tmpZipFile));

                                zos.setMethod(ZipOutputStream.DEFLATED);

                                zos.setComment("Compressed");
                            } catch (IOException io) {
                                Trace.trace(TRACE_MASKF, "IOException with "
                                        + "zip file  File="
                                        + tmpZipFileName);
                                Trace.trace(TRACE_MASKF, io);// display the rest of
                                // the exception

                                zipError = true;
                                displayMsg(panelTasklet, taskletResponse,
                                           _lZipFileTitle, "LOGDUZIP",
                                           MsgType.ERROR_MESSAGE);
                            }
                        }

                        if (!zipError) {// zip output stream created ok

                            zos.putNextEntry(ze);
                            // Read in the current file to buffer for
                            // copying
                            while (((len = is.read(buf)) >= 0)) {
                                // Write data to zip so far
                                zos.write(buf, 0, len);
                            }
                            Trace.trace(TRACE_MASKF, "BEFORE closeEntry");

                            zos.closeEntry();

                            Trace.trace(TRACE_MASKF, "AFTER closeEntry");

                            // Count the number of files read
                            // and written.
                            _zipCount++;

                            Trace.trace(TRACE_MASKF,
                                        "Number of files zip'd so far ="
                                        + _zipCount);
                        }
                        // else error so don't add this one to the zip file.

                        is = closeFile(is, fileToZip);
                    } catch (Exception fnf) {// add to bad
                        // list to report later
                        Trace.trace(TRACE_MASKF, fnf);  // display the
                                                        //  rest of the exception
                        _badFiles.add(fileToZip);
                        is = closeFile(is, fileToZip);
                        Trace.trace(TRACE_MASKF, "problem while processing "
                                + "file=" + fileToZip);
                    }
                }// end the loop of selecting files and adding to the
                 // zip file.

                try {
                    if (zos != null) {
                        zos.close();
                        zos = null;
                    }

                    if (!zipError) {
                        // copy the file to a device and unlock it,
                        //  or report the result for the HDD.

                        if (deviceType != null) {// a device other
                                                 // than the HDD
                            writeToDevice(panelTasklet, taskletResponse,
                                          _lZipFileTitle, tmpZipFile,
                                          realZipFileName, ZIPPY);
                        } else {// HDD
                            respondToZipRequest(panelTasklet, taskletResponse,
                                                realZipFileName);
                        }
                        writeOk = true;

                    }
                } catch (IOException e) {// error closing the zip file

                    Trace.trace(TRACE_MASKF, "-> makeZipFile's finally. "
                            + "caught IOException on close");
                    Trace.trace(TRACE_MASKF, e);// display the rest of the exception
                    if (!zipError) {// only one error msg on
                                    // creating the zip file
                        displayMsg(panelTasklet, taskletResponse,
                                   _lZipFileTitle, "LOGDUZIP",
                                   MsgType.ERROR_MESSAGE);
                    }
                }
            } finally {// the resources need to always be cleaned up.

                Trace.trace(TRACE_MASKF, "-> makeZipFile()'s finally.");
                if (busyDisplayed) {
                    panelTasklet.destroyBusyDialog();
                    busyDisplayed = false;
                }

                is = closeFile(is, fileToZip);

                zos = closeZipStream(zos);
            }
        } // end try catch where have check if HDD or not.
        catch (MediaServicesUtilException mse)
        {// thrown by queryMediaType()

            Trace.trace(TRACE_MASKF, "in makeZipFile finally: "
                    + "Caught MediaServicesUtilException "
                    + "while querying device type.");
            Trace.trace(TRACE_MASKF, mse);  // display the rest of the
            //  exception

        } finally {// always send back a response if not
                   // already done, and delete the tmp file.
            Trace.trace(TRACE_MASKF, "-> makeZipFile()'s final finally.");

            if (!taskletResponse.isResponseSet()) {
                taskletResponse.noAction();
            }

            if (tmpZipFile != null) {
                // The temp file of a device is always deleted; on the
                //  HDD only a file that was not fully written.
                if ((deviceType != null)
                        || ((deviceType == null) && tmpZipFile.canWrite()
                                && (!writeOk) && tmpZipFile
                                    .isFile())) {// .isFile() to
                                                 //  never delete a directory
                    // ok if this fails to work.
                    tmpZipFile.delete();
                }
            }
        }
        Trace.trace(TRACE_MASKT, "<- FileFn.makeZipFile()");
    }

    /**
     * Reports the result of the zip request to the user.
     */
    private void respondToZipRequest(PanelTasklet panelTasklet,
                                     PanelTaskletResponse taskletResponse,
                                     String realZipFileName)
                                         throws TaskletException {

        Trace.trace(TRACE_MASKF, "-> FileFn.respondToZipRequest()."
                + " zipCount=" + _zipCount
                + " howManySelected=" + _howManySelected);

        if (_zipCount == 0) {// none of the files listed were able to be zip'd.
            Trace.trace(TRACE_MASKF, "None of the selected files were able "
                    + "to be zip'd");
            displayMsg(panelTasklet, taskletResponse, _lZipFileTitle,
                       "LOGDUFIL", MsgType.ERROR_MESSAGE);
        } else {
            // at least one of the selected files was zip'd.

            if (_zipCount != _howManySelected) {// some files could
                // not be included
                // in the zip file.

                Trace.trace(TRACE_MASKF, "Zip file created. Not all "
                        + "selected files part of zip file");

                // Fill out the bean for the bad files
                BadFilesBean badFilesBean = new BadFilesBean();
                badFilesBean.setBadFiles(_badFiles); 

                // Bring up a new panel that will display to the user the
                // names of the files that could not be included.
                taskletResponse.openModalChild(AUIML_FILE_NAME,
                        BAD_FILES_PANEL_NAME,
                        badFilesBean);

            } else {// all selected files were zip'd.
                Trace.trace(TRACE_MASKF, "Zip operation successful");
                String[] arg = new String[1];

                arg[0] = realZipFileName;
                displayMsg(panelTasklet, taskletResponse, _lZipFileTitle,
                           "LOGDZIPC", arg, MsgType.INFORMATION_MESSAGE);
                if (!taskletResponse.isResponseSet()) {
                    // If no response given release the response
                    taskletResponse.dispose();
                }
            }
        }

        Trace.trace(TRACE_MASKF, "<- FileFn.respondToZipRequest()");

    }

    /**
     * Determine that the device is ready to accept commands,
     * and get the MediaDevice class for future accesses.
     * Uses the _mediaDeviceIdentifier set by queryMediaType().
     * 
     * @param panelTasklet
     * @param fileName
     *            - the file to deal with on the job
     * @return MediaDevice object
     * @throws MediaServicesUtilException
     */
    private MediaDevice mediaSetup(PanelTasklet panelTasklet, String fileName)
    throws MediaServicesUtilException {

        Trace.trace(TRACE_MASKF, "-> mediaSetup()");

        // default to false for each go around
        _releaseDevice = false;
        MediaDevice mediaDevice = null;

        // Note: Uniqueness of this per call will be key for
        // device locking
        LocalizableText locText = new LocalizableText("LogDisplayer"
                + new Date().getTime());
        Trace.trace(TRACE_MASKF, locText + " before issuing prepareMedia");

        mediaDevice = _mediaServicesUtil.prepareMedia(_mediaDeviceIdentifier,
                                                      locText, true, null);

        Trace.trace(TRACE_MASKF, locText + " after issuing prepareMedia");

        _releaseDevice = true;

        Trace.trace(TRACE_MASKF, "<- mediaSetup() releaseDevice="
                + _releaseDevice);

        return mediaDevice;
    }

    /**
     * Displays a message in a MessageBox.
     * 
     * @param panelTasklet
     * @param taskletResponse
     * @param title
     *            - as a localizable
     * @param msgKey
     * @param msgType
     * @throws TaskletException
     */
    private void displayMsg(PanelTasklet panelTasklet,
                            PanelTaskletResponse taskletResponse,
                            LocalizableText title,
                            String msgKey,
                            MsgType msgType) throws TaskletException {
        MessageText myMess = new BaseMessageText(msgKey);

        panelTasklet.showMessageBox(true, title, myMess, msgType, null);// no
        // listener
    }

    /**
     * Displays a message with arguments in a MessageBox.
     * 
     * @param panelTasklet
     * @param taskletResponse
     * @param title
     *            - as a localizable
     * @param msgKey
     * @param args
     * @param msgType
     * @throws TaskletException
     */
    private void displayMsg(PanelTasklet panelTasklet,
                            PanelTaskletResponse taskletResponse,
                            LocalizableText title,
                            String msgKey,
                            String[] args,
                            MsgType msgType) throws TaskletException {
        MessageText myMess = new BaseMessageText(msgKey, args);

        panelTasklet.showMessageBox(true, title, myMess, msgType, null);// no
        // listener
    }

    /**
     * The write to device method called by the save, and zip file
     * calls when writing to a media device. Locks the device, copies
     * the file to it and unlocks it again.
     * 
     * @param panelTasklet
     * @param taskletResponse
     * @param title
     *            of the dialog to use for messageBoxes
     * @param tmpFile
     * @param realFileName
     * @param whoCalled
     *            the calling method
     * @throws HException
     * @throws TaskletException
     */
    private void writeToDevice(PanelTasklet panelTasklet,
                               PanelTaskletResponse taskletResponse,
                               LocalizableText title,
                               File tmpFile,
                               String realFileName,
                               String whoCalled)
                                   throws HException, TaskletException {

        Trace.trace(TRACE_MASKF, "writeToDevice() for: " + whoCalled);

        MediaDevice mediaDevice = null;
        boolean fileNameOk = true;

        if (whoCalled.equals(ZIPPY) && (_zipCount == 0)) {
            respondToZipRequest(panelTasklet, taskletResponse,
                                realFileName);
            Trace.trace(TRACE_MASKF, "Displayed msg: no files were "
                    + "accessable.");
        } else {// Go forward and use the device.
            try {
                mediaDevice = mediaSetup(panelTasklet, realFileName);

                if (mediaDevice != null) {
                    String mountPoint =
                        mediaDevice.getMountPoint().getAbsolutePath();

                    if (realFileName.equals(mountPoint)
                            || realFileName.equals(mountPoint
                                    + File.separatorChar)) {
                        // no file name given, only the mount point
                        fileNameOk = false;// don't save the file.
                        displayMsg(panelTasklet, taskletResponse, title,
                                   "LOGENFILE",
                                   MsgType.INFORMATION_MESSAGE);
                    }
                }

                if (fileNameOk) {// valid file name so ok to copy
                    File realFile = new File(realFileName);
                    Trace.trace(TRACE_MASKF, "created File instance for "
                            + realFileName);

                    FileUtilities.copy(tmpFile, realFile);

                    Trace.trace(TRACE_MASKF, "copied file to "
                            + "filename=" + realFileName);

                    doRelease("FileFn.writeToDevice()", mediaDevice);

                    // only do one or the other
                    if (whoCalled.equals(ZIPPY)) {// zip file
                        respondToZipRequest(panelTasklet, taskletResponse,
                                            realFileName);
                        // responds to the tasklet
                        Trace.trace(TRACE_MASKF, "The files have been "
                                + "zip'd.");
                    } else {// save to file
                        String[] arg = new String[1];
                        arg[0] = realFileName;
                        displayMsg(panelTasklet, taskletResponse, title,
                                   "LOGDNFILE", arg,
                                   MsgType.INFORMATION_MESSAGE);

                        if (!taskletResponse.isResponseSet()) {
                            // If no response given release the response
                            taskletResponse.dispose();
                        }
                        Trace.trace(TRACE_MASKF, "The data has been "
                                + "saved to the file="
                                + realFileName);
                    }
                }
            } catch (MediaServicesUtilException mse) {
                Trace.trace(TRACE_MASKF,
                            "MediaServicesUtilException caught in "
                            + "FileFn.writeToDevice() errorType="
                            + mse.getErrorType());
                Trace.trace(TRACE_MASKF, mse);
            } catch (IOException e) {
                Trace.trace(TRACE_MASKF, "IOException caught in "
                        + "FileFn.writeToDevice() ");
                Trace.trace(TRACE_MASKF, e);  // display the rest of
                //  the exception
                // show the error dialog here about the error saving the file.
                if (whoCalled.equals(ZIPPY)) {
                    // error zip file problem.
                    displayMsg(panelTasklet, taskletResponse, title,
                               "LOGDUZIP", MsgType.ERROR_MESSAGE);
                    Trace.trace(TRACE_MASKF, "Error creating " + "the zip file.");
                } else {// regular file save
                    displayMsg(panelTasklet, taskletResponse, title,
                               "LOGDUFILE", MsgType.ERROR_MESSAGE);
                    Trace.trace(TRACE_MASKF, "Error saving the " + "file data.");
                }
            } finally {// must cleanup the lock
                doRelease("ensureUnlocked:FileFn.writeToDevice()",
                        mediaDevice);
            }
        }
    }

    /**
     * determine if this is a media device
     * 
     * @param panelTasklet
     * @param fileName
     *            - the file to be written
     * @return the device type for DD and DV devices, else null
     * @throws MediaServicesUtilException
     */
    public String
    queryMediaType(PanelTasklet panelTasklet,
                   String fileName) throws MediaServicesUtilException {

        Trace.trace(TRACE_MASKF, "-> FileFn.queryMediaType()");

        // null unless a writable media device is found.
        String deviceType = null;

        _mediaServicesUtil = new MediaServicesUtil(panelTasklet);

        Trace.trace(TRACE_MASKF, "Before queryMediaDevicePath()");
        _mediaDeviceIdentifier =
            _mediaServicesUtil.queryMediaDevicePath(fileName);

        if (_mediaDeviceIdentifier == null) {
            Trace.trace(TRACE_MASKF, "mediaDeviceIdentifier is null");
        } else {// got the object back
            deviceType = _mediaDeviceIdentifier.getDeviceType();

            if (deviceType == null) {
                Trace.trace(TRACE_MASKF, "Device type returned was null");
            } else {// got a device type string back non null from the svc call
                Trace.trace(TRACE_MASKF, "Device type=" + deviceType);
                if (deviceType.equals("DD") || deviceType.equals("DV"))
                {// keep the device type.
                } else {
                    deviceType = null;
                    Trace.trace(TRACE_MASKF, "We will "
                            + "assume that it is a hard drive");
                }
            }
        }

        Trace.trace(TRACE_MASKF, "<- FileFn.queryMediaType()");

        return deviceType;

    }

    /**
     * @param is
     *            input stream
     * @param fileName
     *            - for tracing only
     * @return null
     */
    private FileInputStream closeFile(FileInputStream is,
                                      String fileName) {
        // Close the file and handle any potential errors.
        try {

            if (is != null) {
                is.close();
            }
            is = null;
        } catch (IOException ioe) {
            Trace.trace(TRACE_MASKF, "Problem closing file=" + fileName);
            is = null;
        }

        return is;
    }

    /**
     * @param zos
     *            zip output stream
     * @return null
     */
    private ZipOutputStream closeZipStream(ZipOutputStream zos) {
        try {
            if (zos != null) {
                zos.close();
            }
            zos = null;
        } catch (IOException ioe) {
            Trace.trace(TRACE_MASKF, "Problem closing zip output stream");
            zos = null;
        }

        return zos;
    }

    /**
     * Make sure the filename is fully qualified, prefixing relative
     * names with the CONSOLE_PATH system property.
     * 
     * @param fileName
     *            name to work with fully qualifying
     * @return the fully qualified file name
     */
    public static String fullyQualify(String fileName) {
        Trace.trace(TRACE_MASKT, "-> FileFn.fullyQualify()");

        if (!fileName.startsWith(File.separator)) {
            // Fully qualify the location for the file name
            String path = System.getProperty("CONSOLE_PATH");
            if (path != null) {
                fileName = path + fileName;
                Trace.trace(TRACE_MASKF,
                            "Fully qualified name selected=" + fileName);
            } else {
                Trace.trace(TRACE_MASKF, "Can't get the prefix path .");
            }
        }

        Trace.trace(TRACE_MASKT, "<- FileFn.fullyQualify()");
        return fileName;
    }
}
