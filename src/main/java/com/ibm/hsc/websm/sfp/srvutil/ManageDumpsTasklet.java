package com.ibm.hsc.websm.sfp.srvutil;

import com.ibm.hsc.auiml.databeans.sfp.srvutil.DumpCopyBean;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.DumpDVDOffloadBean;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.DumpDeleteBean;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.DumpFTPBean;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.DumpInitiateBean;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.DumpMainBean;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.ServiceUtilConstants;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.ccfw.pa.system.PIMachineSystem;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.websm.sfp.SFPUtil;
import com.ibm.hsc.websm.sfp.ServiceUtilitiesTarget;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.mediasvc.InvalidFileSystemException;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceIdentifier;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceLockException;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.mediasvc.MediaWriteProtectedException;
import com.ibm.hwmca.fw.mediasvc.NoMediaPresentException;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFactory;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.sa.ServiceAgentUtils;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.util.DumpInfo;
import com.ibm.hwmca.xfw.pa.util.PADump;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Tasklet for the Service Utilities management of dumps
 */
public class ManageDumpsTasklet
        extends TargetedTasklet
        implements ServiceUtilConstants {

    // Trace related declarations
    private static final String TRACE_MASKD = "JDUMPTKD";
    private static final String TRACE_MASKF = "JDUMPTKF";
    private static final String TRACE_MASKT = "JDUMPTKT";

    // Tasklet related declarations
    private static final String SYSDUMP = "SYSDUMP";
    private static final String FSPDUMP = "FSPDUMP";
    private static final String PWRDUMP = "PWRDUMP";
    private static final String AUIML_FILE_NAME = "com.ibm.hsc.auiml.databeans.sfp.srvutil.ManageDumps";
    private static final String INITIAL_PANEL = "ManageDumps";
    private static final LocalizableText BUSY_TITLE_1 = new LocalizableText(
            "com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_DUMP_TITLE");
    private static final LocalizableText BUSY_TITLE_2 = new LocalizableText(
            "com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_DUMP1_TITLE");
    private static final LocalizableText BUSY_TITLE_3 = new LocalizableText(
            "com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_DUMP3_TITLE");
    private static final LocalizableText BUSY_TEXT_1 = new LocalizableText(
            "com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_DUMP_TEXT");
    private static final LocalizableText BUSY_TEXT_2 = new LocalizableText(
            "com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_DUMP1_TEXT");
    private static final LocalizableText BUSY_TEXT_3 = new LocalizableText(
            "com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_DUMP3_TEXT");
    private static final LocalizableText INFO_TITLE = new LocalizableText(
            "com.ibm.hsc.common.bundles.SFPResourceBundle", "SFP_MESSAGE_INFO_TITLE");

    private static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";
    private static final String HMC_FTP_DUMP_PGM = "/opt/hsc/bin/ftpDumpToServer";

    /**
     * Name of the command line message bundle.
     */
    public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";

    /**
     * Directory where dump files get stored.
     */
    public static final String DUMP_DIRECTORY = "/dump/";

    /**
     * Largest dump file size (in bytes) for call home.
     */
    public static final Integer MAX_CALL_HOME_FILESIZE = new Integer(5242880);

    // Class data
    private String userDefinedName = null;
    private String machineType = null;
    private String machineModel = null;
    private String machineSerial = null;
    private String selSystem = null;
    private PIHSCCECClient r5Client = null;

    // Error Id's
    private static final short ERRID_0020 = (short) 0x20;
    private static final short ERRID_0021 = (short) 0x21;
    private static final short ERRID_0022 = (short) 0x22;
    private static final short ERRID_0023 = (short) 0x23;
    private static final short ERRID_0024 = (short) 0x24;
    private static final short ERRID_0025 = (short) 0x25;
    private static final short ERRID_0026 = (short) 0x26;

    // Class level log info
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) 0xa8, (byte) 0x80, "SFPUtilDump");


    /**
     * Creates a new instance of ManageDumpsTasklet
     */
    public ManageDumpsTasklet() {

        super();

        Trace.trace(TRACE_MASKT, "<> ManageDumpsTasklet c-tor");
    }

    /**
     * The service method for a Tasklet performs the logic of a tasklet. This method is invoked by the Framework after the
     * tasklet is started.
     * 
     * @param request
     *            - Tasklet request that contains the information on which the Tasklet can perform an action.
     * @param response
     *            - Tasklet response that contains the action to be performed on the given request.*/
    public void service(final PanelTaskletRequest request, final PanelTaskletResponse response)
            throws TaskletException {

        Trace.trace(TRACE_MASKT, "-> ManageDumpsTasklet.service()");

        // Check if Initial Request:
        if (request.isInitialRequest()) {

            Trace.trace(TRACE_MASKF, "-> ManageDumpsTasklet.isInitialRequest()");

            DumpMainBean dumpMainBean = new DumpMainBean();
            dumpMainBean.setBeanName("DumpMainBean");

            // Get the selected targets of the tasklet
            Target[] target = getSelectedTargets();
            selSystem = target[0].getName().toString();
            Object targetObject = ((ServiceUtilitiesTarget) target[0]).getTargetObject();

            // only a managed system (CEC) opens the panel
            if (targetObject instanceof PICec) {
                // Gather info about the selected CEC
                userDefinedName = ((PICec) targetObject).getUserDefinedName();
                machineType = ((PICec) targetObject).getMachineType();
                machineModel = ((PICec) targetObject).getModel();
                machineSerial = ((PICec) targetObject).getSerialNumber();
                Trace.trace(TRACE_MASKF, "-- selected system name is: " + selSystem);
                Trace.trace(TRACE_MASKF, "-- userDefinedName is: " + userDefinedName);

                if (selSystem != null && selSystem.length() != 0)
                    dumpMainBean.setSelectedSystem(selSystem);

                try {
                    // Show busy dialog:
                    showBusyDialog(BUSY_TITLE_1, BUSY_TEXT_1);

                    // Create r5 client and try to populate bean with
                    // dump-data.
                    // Even if an exception is thrown because no dumps were
                    // reported, the bean is still populated in case the
                    // manual dump-copy is needed
                    r5Client = createCECClient(userDefinedName);
                    populateDumpTable(selSystem, dumpMainBean);

                    // Once done, open the window to the user...
                    response.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, dumpMainBean);

                    // Unbusy dialog:
                    destroyBusyDialog();

                }
                catch (Exception e) {
                    Trace.trace(TRACE_MASKD, "-- exception during initial service request, e is " + e);
                    // Unbusy dialog:
                    destroyBusyDialog();

                    if ("NoDumpsAvailable".equals(e.getMessage()))
                    // no dumps were really found, because the function call
                    // didn't
                    // fail, it just did not return data. so don't post an error
                    // message
                    {
                        showInfoMessageBox("NO_DUMPS", null);
                    }
                    else
                    // the message came back with something else, so log/display
                    // an
                    // error
                    {
                        new AusMicrocodeLog(_logInfo, ERRID_0021, e).writeEntry(null);
                        String msgType = "";
                        if ("PAStructError".equals(e.getMessage())) msgType = "0245";
                        else if ("CIMNullClient".equals(e.getMessage())) msgType = "0242";
                        else if (e instanceof UnknownHostException) msgType = "0241";
                        else if (e instanceof PIHscClientException) msgType = "0243";
                        else msgType = "0245";
                        SFPUtil.showSFPErrorMessageBox(msgType, this);
                    }

                    // Open the panel anyway, so user can manually copy needed
                    // dump files if no dumps were found.
                    try {
                        response.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, dumpMainBean);

                    }
                    catch (Exception e1) {
                        Trace.trace(TRACE_MASKF, "Another exception caught during initial service request, e1 is " + e1);
                        response.terminate(); // end the panel
                    }
                }

            }
            else {
                // The target is not a CEC, so no panel opens.
                response.noAction();
            }
            Trace.trace(TRACE_MASKF, "<- ManageDumpsTasklet.isInitialRequest()");
        }
        else if ((request.isDisposed()) || (request.isCanceled())) {
            Trace.trace(TRACE_MASKF,
                    "taskletRequest.isDisposed() or isCanceled, issue " + "taskletResponse.dispose().");
            response.dispose(); // End the tasklet
        }
        else // any other request from one of the panels
        {
            Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");

            // Get all data...
            String command = (String) request.getData("Command");
            String source = (String) request.getData("Source");
            String messageType = null;

            if (source == null) source = "";
            Trace.trace(TRACE_MASKF, "--> source=" + source);

            if (source.equals("")) {
                Trace.trace(TRACE_MASKF, "Unspecified source");
                response.noAction();
            }

            HashMap hProps = new HashMap();
            hProps.put("Command", command);
            hProps.put("Source", source);

            if (source.equals("ManageDumps")) {
                if (command == null) command = "";
                Trace.trace(TRACE_MASKF, "--> command=" + command);

                if (command.equals("")) {
                    Trace.trace(TRACE_MASKF, "Unspecified command");
                    response.noAction();
                }
                if (command.equals("RefreshButton")) {
                    DumpMainBean dumpMainBean = (DumpMainBean) request.getData("DataBean");

                    // Refresh the data
                    refreshMain(dumpMainBean);

                    hProps.put("DataBean", dumpMainBean);

                    // Update the panel
                    response.update(dumpMainBean.getBeanName(), hProps);

                }
                else if (command.equals("ActionDumpMenu.ReqPlatform") || command.equals("ActionDumpMenu.ReqPower")
                        || command.equals("ActionDumpMenu.ReqSP")) {
                    DumpInitiateBean dumpInitiateBean = new DumpInitiateBean();
                    dumpInitiateBean.setBeanName("DumpInitiateBean");

                    // get the selected system and pass that onto the
                    // doPlatformDump panel
                    DumpMainBean mainBean = (DumpMainBean) request.getData("DataBean");
                    String system = mainBean.getSelectedSystem();
                    if (system != null) dumpInitiateBean.setSelectedSystem(system);
                    else
                        // otherwise leave blank for user to enter
                        dumpInitiateBean.setSelectedSystem("");

                    // determine what type of dump to request and set the
                    // appropriate string in the bean
                    if (command.equals("ActionDumpMenu.ReqPlatform")) // platform dump
                    {
                        dumpInitiateBean.setDumpType("sys");
                    }
                    else if (command.equals("ActionDumpMenu.ReqSP")) // service processor dump
                    {
                        dumpInitiateBean.setDumpType("sp");
                    }
                    else if (command.equals("ActionDumpMenu.ReqPower")) // power subsystem dump
                    {
                        dumpInitiateBean.setDumpType("pss");
                    }

                    // Open the panel
                    response.openModalChild(AUIML_FILE_NAME, "doPlatformDump", dumpInitiateBean);

                }
                else if (command.equals("SelectedDumpMenu.CopyDump")) {
                    DumpCopyBean dumpCopyBean = new DumpCopyBean();
                    dumpCopyBean.setBeanName("DumpCopyBean");

                    String manSysTxt;
                    String dumpTimeTxt;
                    String dumpTypeTxt;
                    String dumpHMCTxt;
                    String problemNumTxt;
                    String dumpSizeTxt;
                    String dumpFileNameTxt;

                    // pull the selected dump's values from the main panel
                    // and pass them along

                    DumpMainBean mainBean = (DumpMainBean) request.getData("DataBean");

                    dumpHMCTxt = mainBean.getSelectedWhichHMC();
                    if (dumpHMCTxt != null) dumpCopyBean.setdumphmc(dumpHMCTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpCopyBean.setdumphmc("");

                    manSysTxt = mainBean.getSelectedSystem();
                    if (manSysTxt != null) dumpCopyBean.setmanagedsystem(manSysTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpCopyBean.setmanagedsystem("");

                    problemNumTxt = mainBean.getSelectedProblemNumber();
                    if (problemNumTxt != null) dumpCopyBean.setproblemnumber(problemNumTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpCopyBean.setproblemnumber("");

                    dumpTypeTxt = mainBean.getSelectedDumpType();
                    if (dumpTypeTxt != null) dumpCopyBean.setdumptype(dumpTypeTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpCopyBean.setdumptype("");

                    dumpTimeTxt = mainBean.getSelectedDumpDate();
                    if (dumpTimeTxt != null) dumpCopyBean.setdumptime(dumpTimeTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpCopyBean.setdumptime("");

                    dumpSizeTxt = mainBean.getSelectedDumpSize();
                    if (dumpSizeTxt != null) dumpCopyBean.setdumpsize(dumpSizeTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpCopyBean.setdumpsize("");

                    dumpFileNameTxt = mainBean.getSelectedDumpFileName();
                    if (dumpFileNameTxt != null) dumpCopyBean.setdumpfilename(dumpFileNameTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpCopyBean.setdumpfilename("");

                    Trace.trace(TRACE_MASKF, "Dump to Media fields are <" + dumpHMCTxt + ", " + manSysTxt + ", "
                            + problemNumTxt + ", " + dumpTypeTxt + ", " + dumpTimeTxt + ", " + dumpSizeTxt + ", and "
                            + dumpFileNameTxt + ">");

                    hProps.put("DataBean", dumpCopyBean);

                    // Open the panel
                    response.openModalChild(AUIML_FILE_NAME, "copyDumpFile", dumpCopyBean);

                }
                else if (command.equals("SelectedDumpMenu.FTPDump")) {
                    DumpFTPBean dumpFTPBean = new DumpFTPBean();
                    dumpFTPBean.setBeanName("DumpFTPBean");

                    String manSysTxt;
                    String dumpTimeTxt;
                    String dumpTypeTxt;
                    String dumpHMCTxt;
                    String problemNumTxt;
                    String dumpSizeTxt;
                    String dumpFileNameTxt;

                    // pull the selected dump's values from the main panel
                    // and pass them along

                    DumpMainBean mainBean = (DumpMainBean) request.getData("DataBean");

                    dumpHMCTxt = mainBean.getSelectedWhichHMC();
                    if (dumpHMCTxt != null) dumpFTPBean.setdumphmc(dumpHMCTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpFTPBean.setdumphmc("");

                    manSysTxt = mainBean.getSelectedSystem();
                    if (manSysTxt != null) dumpFTPBean.setmanagedsystem(manSysTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpFTPBean.setmanagedsystem("");

                    problemNumTxt = mainBean.getSelectedProblemNumber();
                    if (problemNumTxt != null) dumpFTPBean.setproblemnumber(problemNumTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpFTPBean.setproblemnumber("");

                    dumpTypeTxt = mainBean.getSelectedDumpType();
                    if (dumpTypeTxt != null) dumpFTPBean.setdumptype(dumpTypeTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpFTPBean.setdumptype("");

                    dumpTimeTxt = mainBean.getSelectedDumpDate();
                    if (dumpTimeTxt != null) dumpFTPBean.setdumptime(dumpTimeTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpFTPBean.setdumptime("");

                    dumpSizeTxt = mainBean.getSelectedDumpSize();
                    if (dumpSizeTxt != null) dumpFTPBean.setdumpsize(dumpSizeTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpFTPBean.setdumpsize("");

                    dumpFileNameTxt = mainBean.getSelectedDumpFileName();
                    if (dumpFileNameTxt != null) dumpFTPBean.setdumpfilename(dumpFileNameTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpFTPBean.setdumpfilename("");

                    Trace.trace(TRACE_MASKF, "FTP dump bean fields are <" + dumpHMCTxt + ", " + manSysTxt + ", "
                            + problemNumTxt + ", " + dumpTypeTxt + ", " + dumpTimeTxt + ", " + dumpSizeTxt + ", and "
                            + dumpFileNameTxt + ">");

                    hProps.put("DataBean", dumpFTPBean);

                    // Open the panel
                    response.openModalChild(AUIML_FILE_NAME, "ftpDumpFile", dumpFTPBean);
                }
                else if (command.equals("SelectedDumpMenu.DeleteDump")) {
                    DumpDeleteBean dumpDeleteBean = new DumpDeleteBean();
                    dumpDeleteBean.setBeanName("DumpDeleteBean");

                    String manSysTxt;
                    String dumpTimeTxt;
                    String dumpTypeTxt;
                    String dumpHMCTxt;
                    String problemNumTxt;
                    String dumpSizeTxt;
                    String dumpFileNameTxt;

                    // pull the selected dump's values from the main panel
                    // and pass them along

                    DumpMainBean mainBean = (DumpMainBean) request.getData("DataBean");

                    dumpHMCTxt = mainBean.getSelectedWhichHMC();
                    if (dumpHMCTxt != null) dumpDeleteBean.setdumphmc(dumpHMCTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpDeleteBean.setdumphmc("");

                    manSysTxt = mainBean.getSelectedSystem();
                    if (manSysTxt != null) dumpDeleteBean.setmanagedsystem(manSysTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpDeleteBean.setmanagedsystem("");

                    problemNumTxt = mainBean.getSelectedProblemNumber();
                    if (problemNumTxt != null) dumpDeleteBean.setproblemnumber(problemNumTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpDeleteBean.setproblemnumber("");

                    dumpTypeTxt = mainBean.getSelectedDumpType();
                    if (dumpTypeTxt != null) dumpDeleteBean.setdumptype(dumpTypeTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpDeleteBean.setdumptype("");

                    dumpTimeTxt = mainBean.getSelectedDumpDate();
                    if (dumpTimeTxt != null) dumpDeleteBean.setdumptime(dumpTimeTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpDeleteBean.setdumptime("");

                    dumpSizeTxt = mainBean.getSelectedDumpSize();
                    if (dumpSizeTxt != null) dumpDeleteBean.setdumpsize(dumpSizeTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpDeleteBean.setdumpsize("");

                    dumpFileNameTxt = mainBean.getSelectedDumpFileName();
                    if (dumpFileNameTxt != null) dumpDeleteBean.setdumpname(dumpFileNameTxt);
                    else
                        // otherwise leave blank for user to enter
                        dumpDeleteBean.setdumpname("");

                    Trace.trace(TRACE_MASKF, "Delete dump bean fields are <" + dumpHMCTxt + ", " + manSysTxt + ", "
                            + problemNumTxt + ", " + dumpTypeTxt + ", " + dumpTimeTxt + ", " + dumpSizeTxt + ", and "
                            + dumpFileNameTxt + ">");

                    hProps.put("DataBean", dumpDeleteBean);

                    // Open the panel
                    response.openModalChild(AUIML_FILE_NAME, "deleteDump", dumpDeleteBean);
                }
                else if (command.equals("SelectedDumpMenu.CallHomeDump")) {
                    DumpMainBean mainBean = (DumpMainBean) request.getData("DataBean");
                    int retCode = callHomeDump(mainBean);
                    if (retCode == 0) {
                        SFPUtil.showSFPInfoMessageBox("0170", this);
                    }
                    else if (retCode == 1) {
                        SFPUtil.showSFPErrorMessageBox("0171", this);
                    }

                    response.noAction();
                }
                else
                    response.noAction();
            }
            else if (source.equals("doPlatformDump")) {
                DumpInitiateBean dumpInitiateBean = (DumpInitiateBean) request.getData("DataBean");
                hProps.put("DataBean", dumpInitiateBean);

                try {
                    initiateDumpRequest(r5Client, hProps);
                    // if no exception was thrown, confirm to user that dump
                    // initiation has
                    // been performed
                    SFPUtil.showSFPInfoMessageBox("0130", this);

                    // Close the panel
                    response.setMultipleResponseMode();
                    response.dispose(dumpInitiateBean.getBeanName());

                }
                catch (Exception e) {
                    Trace.trace(TRACE_MASKF, "-- exception caught while initiating a dump, e is: " + e);
                    // display an error
                    String msgId = "";
                    if ("PA_ERROR".equals(e.getMessage())) msgId = "0132";
                    else msgId = "0245";
                    SFPUtil.showSFPErrorMessageBox(msgId, this);
                    response.noAction();
                }

            }
            else if (source.equals("copyDumpFile")) {
                DumpCopyBean dumpCopyBean = (DumpCopyBean) request.getData("DataBean");
                hProps.put("DataBean", dumpCopyBean);

                HashMap resultProps = null;
                try {
                    // show 'copying dump' busy indicator
                    showBusyDialog(BUSY_TITLE_3, BUSY_TEXT_3);

                    resultProps = DumpToDVDRequest(hProps, DUMP_DIRECTORY);

                    // turn off busy indicator
                    destroyBusyDialog();
                    command = (String) resultProps.get("Command");
                    messageType = (String) resultProps.get("Exception");
                }
                catch (Exception e) {
                    Trace.trace(TRACE_MASKF, "-- unexpected exception, e is: " + e);
                }

                if (command.equals("DoDumpPanelUpdate")) {
                    // if return was OK, just dispose of window
                    SFPUtil.showSFPInfoMessageBox(messageType, this);

                    // Close the panel
                    response.dispose();

                }
                else if (command.equals("PostDumpError")) {
                    SFPUtil.showSFPErrorMessageBox(messageType, this);
                    response.noAction();
                }
            }
            else if (source.equals("ftpDumpFile")) {
                DumpFTPBean dumpFTPBean = (DumpFTPBean) request.getData("DataBean");
                hProps.put("DataBean", dumpFTPBean);

                HashMap resultProps = null;
                try {
                    // show 'doing ftp dump' busy indicator
                    showBusyDialog(BUSY_TITLE_2, BUSY_TEXT_2);

                    resultProps = DumpToFTPRequest(hProps);

                    // turn off busy indicator
                    destroyBusyDialog();

                    command = (String) resultProps.get("Command");
                    messageType = (String) resultProps.get("Exception");

                }
                catch (Exception e) {
                    Trace.trace(TRACE_MASKF, "-- unexpected exception, e is: " + e);
                }

                if (command.equals("DoDumpPanelUpdate")) {
                    // if return was OK, just dispose of window
                    SFPUtil.showSFPInfoMessageBox(messageType, this);

                    // Close the panel
                    response.dispose();

                }
                else if (command.equals("PostDumpError")) {
                    SFPUtil.showSFPErrorMessageBox(messageType, this);
                    response.noAction();
                }
            }
            else if (source.equals("deleteDump")) {
                DumpDeleteBean dumpDeleteBean = (DumpDeleteBean) request.getData("DataBean");
                hProps.put("DataBean", dumpDeleteBean);

                HashMap resultProps = DumpDeleteRequest(hProps);
                command = (String) resultProps.get("Command");
                messageType = (String) resultProps.get("Exception");

                if (command.equals("DoDumpPanelUpdate")) {
                    SFPUtil.showSFPInfoMessageBox(messageType, this);
                    response.setMultipleResponseMode();
                    response.dispose(dumpDeleteBean.getBeanName());

                    DumpMainBean dumpMainBean = new DumpMainBean();
                    dumpMainBean.setBeanName("DumpMainBean");

                    // Refresh the data
                    refreshMain(dumpMainBean);

                    resultProps.put("DataBean", dumpMainBean);
                    resultProps.put("Command", "RefreshButton");

                    // Update the panel
                    response.update(dumpMainBean.getBeanName(), resultProps);
                }
                else if (command.equals("PostDumpError")) {
                    SFPUtil.showSFPErrorMessageBox(messageType, this);
                    response.noAction();
                }

            }
            else {
                Trace.trace(TRACE_MASKT, "Unknown tasklet request sent to ManageDumpsTasklet.");

            }
        }

        Trace.trace(TRACE_MASKT, "<- ManageDumpsTasklet.service()");
    }

    // ..........................................................................

    /**
     * Populate the main panel's table with dump data.
     * 
     * @exception Exception
     */

    private void populateDumpTable(String selectedSystem, DumpMainBean dumpMainBean)

            throws Exception {
        boolean noDumps = false;
        String error = null;

        Trace.trace(TRACE_MASKT, "-> ManageDumpsTasklet.populateDumpTable()");

        // initialize the arraylists in the bean to ensure they're empty
        ArrayList emptyArrayList = new ArrayList();
        dumpMainBean.setDumpType(emptyArrayList);
        dumpMainBean.setWhichHMC(emptyArrayList);
        dumpMainBean.setProblemNumber(emptyArrayList);
        dumpMainBean.setDumpDate(emptyArrayList);
        dumpMainBean.setDumpSize(emptyArrayList);
        dumpMainBean.setDumpName(emptyArrayList);
        dumpMainBean.setDumpFSP(emptyArrayList);

        try {

            // Get a PA Dump Object
            PADump paDump = DumpInfo.getDumpData();

            if (paDump != null) {
                Trace.trace(TRACE_MASKF, "-- PADump structure returned is non-null");

                // declare all the arraylists we're going to need
                ArrayList dumpTypeList = new ArrayList();
                ArrayList dumpHostList = new ArrayList();
                ArrayList dumpPNumList = new ArrayList();
                ArrayList dumpDateList = new ArrayList();
                ArrayList dumpSizeList = new ArrayList();
                ArrayList dumpNameList = new ArrayList();
                ArrayList dumpFspList = new ArrayList();
                ArrayList dumpCallHomeStatus = new ArrayList();

                // Now get properties...
                String[] dumpType = paDump.getDumpType();
                String[] whichHMC = paDump.getHMCContainingDump();
                Integer[] problemNumber = paDump.getProblemNumber();
                Calendar[] dumpDate = paDump.getDumpDate();
                String[] dumpSize = paDump.getDumpSize();
                String[] dumpName = paDump.getDumpName();

                // the dump names are used for the FSP column
                String[] dumpFsps = paDump.getDumpName();

                if (dumpName != null) {
                    // add each existing dump to the index arrays
                    for (int i = 0; i < dumpName.length; i++) {
                        dumpDateList.add(dumpDate[i]);
                        dumpNameList.add(dumpName[i]);
                        dumpPNumList.add(problemNumber[i]);
                        dumpSizeList.add(dumpSize[i]);
                        dumpTypeList.add(dumpType[i]);
                        dumpHostList.add(whichHMC[i]);
                        dumpFspList.add(dumpFsps[i]);

                        Trace.trace(TRACE_MASKF, "-- type:hostname:pNum:size:name:fsp is <" + dumpType[i] + ":"
                                + whichHMC[i] + ":" + problemNumber[i] + ":" + dumpSize[i] + ":" + dumpName[i] + ":"
                                + dumpFsps + ">");

                        // check for call home support for the dump
                        Boolean callHomeSupport = null;

                        try {
                            callHomeSupport = readDumpForCallHome(DUMP_DIRECTORY + dumpName[i]);
                        }
                        catch (Exception e) {
                            callHomeSupport = Boolean.FALSE;
                        }

                        dumpCallHomeStatus.add(callHomeSupport);
                    }

                    dumpMainBean.setDumpDate(dumpDateList);
                    dumpMainBean.setDumpType(dumpTypeList);
                    dumpMainBean.setDumpName(dumpNameList);
                    dumpMainBean.setProblemNumber(dumpPNumList);
                    dumpMainBean.setDumpSize(dumpSizeList);
                    dumpMainBean.setWhichHMC(dumpHostList);
                    dumpMainBean.setDumpFSP(dumpFspList);
                    dumpMainBean.setCallHomeStatus(dumpCallHomeStatus);

                    // return code is really meaningless here. all that matters is,
                    // if there were dumps
                    // in the /dump dir not reported to the HMC they'll get added to
                    // the arraylists
                    checkForNonReportedDumps(dumpMainBean);
                }
                else {
                    Trace.trace(TRACE_MASKF, "-- PA error! paDump struct is non-null, but no dump files returned");
                    // still check the /dump directory
                    if (checkForNonReportedDumps(dumpMainBean) == 0) {
                        noDumps = true;
                        error = "NoDumpsAvailable";
                    }
                }

            }
            else {
                Trace.trace(TRACE_MASKF, "-- paDump struct is null. no data returned");
                // even though we got no return do still want to check the /dump
                // directory
                if (checkForNonReportedDumps(dumpMainBean) == 0) {
                    noDumps = true;
                    error = "NoDumpsAvailable";
                }

            }
        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKF, "-- unexpected exception querying dumps, e is: " + e);
            Trace.trace(TRACE_MASKF, e);
            throw e;
        }

        // No dumps found at all
        if (noDumps) throw new Exception(error);

        Trace.trace(TRACE_MASKT, "<- ManageDumpsTasklet.populateDumpTable()");
    }

    private int checkForNonReportedDumps(DumpMainBean dumpMainBean) {
        Trace.trace(TRACE_MASKT, "-> ManageDumpsTasklet.checkForNonReportedDumps()");

        // we're going to collect info for the dump files in the dump directory
        // so we can add
        // them on to the bean's arraylists created in 'populateDumpTable' in
        // the event
        // they're not reported by PA.

        int dumpsAdded;
        String currentFile = null;
        String currentHostName = null;
        Calendar currentDumpDate = null;

        // declare all the arraylists we're going to need
        ArrayList typeArrayList = new ArrayList();
        ArrayList hostArrayList = new ArrayList();
        ArrayList numberArrayList = new ArrayList();
        ArrayList dateArrayList = new ArrayList();
        ArrayList sizeArrayList = new ArrayList();
        ArrayList nameArrayList = new ArrayList();
        ArrayList fspArrayList = new ArrayList();
        ArrayList callHomeArrayList = new ArrayList();

        // get the current contents of the bean arraylists to compare
        ArrayList paDumpNamesList = dumpMainBean.getDumpName();

        // get the host name from the host machine
        try {
            currentHostName = InetAddress.getLocalHost().getHostName();
        }
        catch (Exception e) {
            currentHostName = new String("unknown");
        }

        File dumpDirectory = new File(DUMP_DIRECTORY);
        File[] dumpFiles = dumpDirectory.listFiles();
        for (int i = 0, n = dumpFiles.length; i < n; i++) {
            File element = dumpFiles[i];

            if (element.isFile()) {
                currentFile = element.getName();

                if ((currentFile.startsWith("SYSDUMP")) || (currentFile.startsWith("FSPDUMP"))
                        || (currentFile.startsWith("PWRDUMP"))) {
                    // if it's a dump file, but not one reported by PA, then add
                    // it to the
                    // bean arraylists
                    // (compare with list returned by PA to see if the
                    // filenames match)

                    boolean dumpFound = false;

                    if ((paDumpNamesList == null) || (paDumpNamesList.size() <= 0)) {
                        Trace.trace(TRACE_MASKF, "-- no dumps from PA returned, adding new dump file named <"
                                + currentFile + ">");

                        typeArrayList.add(currentFile.substring(0, 7));
                        hostArrayList.add(currentHostName);
                        numberArrayList.add(new Integer(0));

                        try {
                            currentDumpDate = readDumpForCalendar(element.getAbsolutePath());
                        }
                        catch (Exception readEx) { // if exception, just default to
                                // file modify date...

                            long fileModSinceEpoch = element.lastModified();
                            currentDumpDate = Calendar.getInstance();
                            currentDumpDate.setTimeInMillis(fileModSinceEpoch);
                        }

                        dateArrayList.add(currentDumpDate);
                        sizeArrayList.add(setDumpSize(element.length()));
                        nameArrayList.add(currentFile);
                        fspArrayList.add("unknown");

                        // check for call home support for the dump

                        Boolean callHomeSupport = null;
                        try {
                            callHomeSupport = readDumpForCallHome(element.getAbsolutePath());
                        }
                        catch (Exception e) {
                            callHomeSupport = Boolean.FALSE;
                        }
                        callHomeArrayList.add(callHomeSupport);
                    }
                    else {
                        for (int j = 0; j < paDumpNamesList.size(); j++) {
                            if (((String) paDumpNamesList.get(j)).equals(currentFile)) {
                                dumpFound = true;
                                break;
                            }
                        }

                        if (!dumpFound) {
                            // add a new entry to the display list

                            Trace.trace(TRACE_MASKF,
                                    "-- this dump not returned from PA returned, adding new dump file named <"
                                            + currentFile + ">");

                            typeArrayList.add(currentFile.substring(0, 7));
                            hostArrayList.add(currentHostName);
                            numberArrayList.add(new Integer(0));

                            try {
                                currentDumpDate = readDumpForCalendar(element.getAbsolutePath());
                            }
                            catch (Exception readEx) { // if exception, just default to
                                    // file modify date...

                                long fileModSinceEpoch = element.lastModified();

                                currentDumpDate = Calendar.getInstance();
                                currentDumpDate.setTimeInMillis(fileModSinceEpoch);
                            }

                            dateArrayList.add(currentDumpDate);
                            sizeArrayList.add(setDumpSize(element.length()));
                            nameArrayList.add(currentFile);
                            fspArrayList.add("unknown");

                            // check for call home support for the dump
                            Boolean callHomeSupport = null;
                            try {
                                callHomeSupport = readDumpForCallHome(element.getAbsolutePath());
                            }
                            catch (Exception e) {
                                callHomeSupport = Boolean.FALSE;
                            }
                            callHomeArrayList.add(callHomeSupport);
                        }
                    }
                }
                else Trace.trace(TRACE_MASKF, "-- non-dump file found in /dump directory, filename is <" + currentFile
                        + ">, bypassing...");

            }
        }

        dumpsAdded = nameArrayList.size();
        if (dumpsAdded > 0) {
            Trace.trace(TRACE_MASKF, "-- " + dumpsAdded + " dump files added to bean");

            // first check to see if there are existing entries in the bean to
            // append the new ones onto
            if ((paDumpNamesList != null) && (paDumpNamesList.size() > 0)) {
                Trace.trace(TRACE_MASKF, "-- prior arraylist data from bean exists");

                // read each element from the local array and append it to the
                // entry currently in the bean
                for (int i = 0; i < dumpsAdded; i++) {
                    // get existing values from bean to append the new values to
                    ArrayList dumpTypeList = dumpMainBean.getDumpType();
                    dumpTypeList.add((String) typeArrayList.get(i));
                    dumpMainBean.setDumpType(dumpTypeList);

                    ArrayList dumpHostList = dumpMainBean.getWhichHMC();
                    dumpHostList.add((String) hostArrayList.get(i));
                    dumpMainBean.setWhichHMC(dumpHostList);

                    ArrayList dumpPNumList = dumpMainBean.getProblemNumber();
                    dumpPNumList.add((Integer) numberArrayList.get(i));
                    dumpMainBean.setProblemNumber(dumpPNumList);

                    ArrayList dumpDateList = dumpMainBean.getDumpDate();
                    dumpDateList.add((Calendar) dateArrayList.get(i));
                    dumpMainBean.setDumpDate(dumpDateList);

                    ArrayList dumpSizeList = dumpMainBean.getDumpSize();
                    dumpSizeList.add((String) sizeArrayList.get(i));
                    dumpMainBean.setDumpSize(dumpSizeList);

                    ArrayList dumpNameList = dumpMainBean.getDumpName();
                    dumpNameList.add((String) nameArrayList.get(i));
                    dumpMainBean.setDumpName(dumpNameList);

                    ArrayList dumpFspList = dumpMainBean.getDumpFSP();
                    dumpFspList.add((String) fspArrayList.get(i));
                    dumpMainBean.setDumpFSP(dumpFspList);

                    ArrayList dumpCallHomeStatus = dumpMainBean.getCallHomeStatus();
                    dumpCallHomeStatus.add((Boolean) callHomeArrayList.get(i));
                    dumpMainBean.setCallHomeStatus(dumpCallHomeStatus);

                }

            }
            else {
                // bean is currently empty, so just add the new data to it
                Trace.trace(TRACE_MASKF, "-- NO prior arraylist data from bean exists");

                for (int i = 0; i < dumpsAdded; i++) {
                    dumpMainBean.setDumpType(typeArrayList);
                    dumpMainBean.setWhichHMC(hostArrayList);
                    dumpMainBean.setProblemNumber(numberArrayList);

                    dumpMainBean.setDumpDate(dateArrayList);
                    dumpMainBean.setDumpSize(sizeArrayList);
                    dumpMainBean.setDumpName(nameArrayList);
                    dumpMainBean.setDumpFSP(fspArrayList);
                    dumpMainBean.setCallHomeStatus(callHomeArrayList);
                }

            }

        }
        else
            Trace.trace(TRACE_MASKF, "-- no unreported dump files added to bean info");
        Trace.trace(TRACE_MASKF, "-- return of " + dumpsAdded + " additional dumps in /dump dir not reported by PA");

        Trace.trace(TRACE_MASKT, "<- ManageDumpsTasklet.checkForNonReportedDumps()");

        return dumpsAdded;
    }

    /**
     * Perform a dump request (sys/sp dump) for the selected managed system.
     * 
     * @param r5Client
     *            PIHSCCECClient - client of the selected managed system
     * @param taskletProps
     *            HashMap - holds the DumpInitiateBean
     */

    public void initiateDumpRequest(PIHSCCECClient r5Client, HashMap taskletProps)

            throws Exception {
        Trace.trace(TRACE_MASKT, "-> ManageDumpsTasklet.initiateDumpRequest()");

        String dumpType = null;
        String initiateType = null;
        boolean dumpFail = false;
        Exception cachedException = null;

        dumpType = ((DumpInitiateBean) taskletProps.get("DataBean")).getDumpType();
        // check the type of dump to perform

        if (dumpType.equals(SYSDUMP) || dumpType.equals("sys")) initiateType = "sys";
        else if (dumpType.equals(FSPDUMP) || dumpType.equals("sp")) initiateType = "sp";
        else if (dumpType.equals(PWRDUMP) || dumpType.equals("pss")) initiateType = "pss";
        Trace.trace(TRACE_MASKF, "-- initiateType is: <" + initiateType + ">");

        // Describe the selected CEC for the problem
        PIMachineSystem machineSystem = new PIMachineSystem();
        machineSystem.setMachineType(machineType);
        machineSystem.setMachineModel(machineModel);
        machineSystem.setMachineSerial(machineSerial);
        machineSystem.setSystemName(userDefinedName);

        try {
            // Create problem factory:
            ProblemFactory problemFactory = (ProblemFactory) ServiceInterfaces.getFactory(machineSystem,
                    "ProblemFactory");

            // Create problem:
            Problem problem = problemFactory.createProblem(machineSystem, "DumpProblem");

            // Add a failing system to the problem:
            ((CommonProblem) problem).setFailingSystem(machineSystem);

            // Add problem:
            ProblemManager problemManager = ProblemManager.getProblemManager();
            problemManager.add(problem);

            try {
                // Now actually do the request initiate
                if ("sys".equals(initiateType)) {
                    Trace.trace(TRACE_MASKF, "-- about to initiate SYSDUMP...");
                    r5Client.initializeDump();
                }
                else if ("sp".equals(initiateType)) {
                    Trace.trace(TRACE_MASKF, "-- about to initiate an FSPDUMP...");
                    r5Client.initializeSPDump();
                }
                else
                    Trace.trace(TRACE_MASKF, "-- unknown dump type requested - <" + dumpType + ">");

                String[] mtmsArray = new String[1];
                mtmsArray[0] = dumpType;
                HSCLogUtils.logSystemEvent((short) 2194, "Dump type " + dumpType
                        + " was manually initiated.", mtmsArray, null);

            }
            catch (Exception e1) {
                Trace.trace(TRACE_MASKF, "-- exception initiating the dump, e is " + e1);
                Trace.trace(TRACE_MASKF, e1);
                // register exception and rethrow at end of method
                dumpFail = true;
                cachedException = e1;
            }
        }
        catch (Exception e1) {
            Trace.trace(TRACE_MASKF, "-- exception with the problem factory, e is " + e1);
            Trace.trace(TRACE_MASKF, e1);
            throw new Exception("PA_ERROR");
        }

        // if something went wrong, throw the exception so it can be reported
        if (dumpFail) throw cachedException;

        Trace.trace(TRACE_MASKT, "<- ManageDumpsTasklet.initiateDumpRequest()");
    }

    /**
     * Copies a dump file from the HMC onto the preferred media device.
     * 
     * @return HashMap
     */

    public static HashMap DumpToDVDRequest(HashMap taskletProps, String dumpFilePath) {
        Trace.trace(TRACE_MASKT, "-> ManageDumpsTasklet.DumpToDVDRequest()");

        String command = null;
        String messageType = null;
        Object dataBean = null;

        // Media service declarations
        MediaServices mediaServices;
        MediaDeviceIdentifier mediaDeviceID;
        MediaDevice mediaDevice = null;

        dataBean = taskletProps.get("DataBean");
        String dumpFileName = null;

        if (dataBean instanceof DumpCopyBean) dumpFileName = ((DumpCopyBean) dataBean).getdumpfilename();
        else dumpFileName = ((DumpDVDOffloadBean) dataBean).getDumpFileName();

        Trace.trace(TRACE_MASKD, "-- dump file to copy is: " + dumpFileName);

        HashMap hProps;
        try {
            if (!isPlainDumpFileName(dumpFileName)) throw new Exception("InvalidDumpFileName");

            // create a mediaservice instance
            mediaServices = MediaServices.getMediaServices();

            // Locate a preferred media device
            mediaDeviceID = mediaServices.getPreferredDevice(MediaServices.MEDIA_DVDRAM);

            // acquire the lock for this device
            mediaDevice = mediaServices.requestLock(new LocalizableText("Manage Dumps"), mediaDeviceID);

            // check if the device is already mounted
            if (!mediaDevice.isMounted()) mediaDevice.mountReadWrite();

            // get mount path from device:
            String mountPoint = mediaDevice.getMountPoint().getPath();
            Trace.trace(TRACE_MASKF, "-- DVD media was mounted successfully, mount point is: <" + mountPoint + ">");

            String cmd = HSC_DO_CMD_EXECUTABLE + " "
                    // Append encrypted command
                    + Crypt.encrypt("/bin/cp") + " -P " + dumpFilePath + dumpFileName + " "
                    + mountPoint + "/" + dumpFileName;

            Trace.trace(TRACE_MASKF, "-- cmd issued is: " + cmd);

            EExecResult execResult = EExec.Exec(cmd);

            if (execResult.rc == 0) {
                // command ran successfully. success message to user (later) and
                // tell caller to dispose
                // of window
                Trace.trace(TRACE_MASKF, "command returned successfully.");

                command = "DoDumpPanelUpdate";
                messageType = "0143";

            }
            else {
                Trace.trace(TRACE_MASKF, "command returned non-zero return code, rc = " + execResult.rc);
                Trace.trace(TRACE_MASKF, "stderr data is <" + execResult.stderr.trim() + ">");

                command = "PostDumpError";
                messageType = "0141";
            }
        }
        catch (MediaDeviceLockException mde) {

            command = "PostDumpError";
            messageType = "0136";
        }
        catch (MediaWriteProtectedException mew) {

            command = "PostDumpError";
            messageType = "0137";
        }
        catch (NoMediaPresentException nme) {

            command = "PostDumpError";
            messageType = "0138";
        }
        catch (InvalidFileSystemException ife) {

            command = "PostDumpError";
            messageType = "0142";
        }

        // handle all other media device exceptions
        catch (MediaDeviceException mdx) {
            command = "PostDumpError";
            messageType = "0139";
            new AusMicrocodeLog(_logInfo, ERRID_0025, mdx).writeEntry(null);
        }
        catch (Exception e) {

            // post a message

            command = "PostDumpError";
            messageType = "0140";
        }

        finally {
            // Unmount and unlock the device
            try {
                mediaDevice.unmount();
                mediaDevice.unlock();

            }
            catch (Exception e) {
                Trace.trace(TRACE_MASKF, "-- exception occurred attempting to unmount/unlock DVD: " + e);
            }

            // create a hashmap to return instructions to the panel
            hProps = new HashMap();

            hProps.put("Command", command);
            hProps.put("Exception", messageType);
        }

        Trace.trace(TRACE_MASKT, "<- ManageDumpsTasklet.DumpToDVDRequest()");
        return hProps;
    }

    /**
     * performs an ftp of a dump to a client specified server using the message related info from the ftp bean
     * 
     * @return HashMap
     */

    public static HashMap DumpToFTPRequest(HashMap taskletProps) {
        Trace.trace(TRACE_MASKT, "-> ManageDumpsTasklet.DumpToFTPRequest()");

        String command = null;
        String messageType = null;

        DumpFTPBean dataBean = null;

        dataBean = (DumpFTPBean) taskletProps.get("DataBean");
        String dumpFileName = dataBean.getdumpfilename();
        String ftpServer = dataBean.getftpserver();
        String ftpUserID = dataBean.getftpuserid();
        String ftpPassword = dataBean.getftppassword();
        String ftpDirectory = dataBean.getftpdirectory();

        HashMap hProps;
        try {
            if (!isPlainDumpFileName(dumpFileName)) throw new Exception("InvalidDumpFileName");

            // each value is one argument (encrypted command first), not re-split by a shell
            String[] cmd = { HSC_DO_CMD_EXECUTABLE, Crypt.encrypt(HMC_FTP_DUMP_PGM), dumpFileName, ftpServer, ftpUserID,
                    ftpPassword };

            // same command with the password masked, for the trace
            String tracedCmd = HSC_DO_CMD_EXECUTABLE + " " + Crypt.encrypt(HMC_FTP_DUMP_PGM) + " " + dumpFileName
                    + " " + ftpServer + " " + ftpUserID + " ********";

            if (!(ftpDirectory == null || ftpDirectory.length() == 0)) {
                cmd = new String[] { cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], ftpDirectory };
                tracedCmd = tracedCmd + " " + ftpDirectory;
            }

            Trace.trace(TRACE_MASKF, "-- cmd issued is: " + tracedCmd);

            EExecResult execResult = EExec.Exec(cmd);

            if (execResult.rc == 0) {
                // command ran successfully. success message to user (later) and
                // tell caller to dispose
                // of window
                Trace.trace(TRACE_MASKF, "command returned successfully.");

                command = "DoDumpPanelUpdate";
                messageType = "0252";

            }
            else {
                Trace.trace(TRACE_MASKF, "command returned non-zero return code, rc = " + execResult.rc);
                Trace.trace(TRACE_MASKF, "stdout data is <" + execResult.stdout.trim() + ">");
                Trace.trace(TRACE_MASKF, "stderr data is <" + execResult.stderr.trim() + ">");

                command = "PostDumpError";
                // map the transfer program's return code to a message id
                switch (execResult.rc) {
                    case 1:
                    case 10:
                    case 11:
                    case 12:
                    {
                        messageType = "0246";
                        break;
                    }

                    case 2: {
                        messageType = "0247";
                        break;
                    }

                    case 5: {
                        messageType = "0251";
                        break;
                    }
                    case 6:
                    {
                        messageType = "0248";
                        break;
                    }

                    case 7:
                    {
                        messageType = "0248";
                        break;
                    }

                    case 8: {
                        messageType = "0249";
                        break;
                    }

                    case 21: {
                        messageType = "0250";
                        break;
                    }

                    case 22: {
                        messageType = "0250";
                        break;
                    }

                    case 23: {
                        messageType = "0250";
                        break;
                    }

                    case 24:
                    {
                        messageType = "0250";
                        break;
                    }

                    default: { // log unexpected return codes and show a generic error
                        new AusMicrocodeLog(_logInfo, ERRID_0026).writeEntry(null);
                        messageType = "0245";
                    }
                }
            }
        }

        catch (Exception e) {
            // post a message

            command = "PostDumpError";
            messageType = "0140";
        }

        finally {
            // create a hashmap to return instructions to the panel
            hProps = new HashMap();

            hProps.put("Command", command);
            hProps.put("Exception", messageType);
        }

        Trace.trace(TRACE_MASKT, "<- ManageDumpsTasklet.DumpToFTPRequest()");
        return hProps;
    }

    /**
     * Deletes the selected dump file from the dump directory.
     * 
     * @return HashMap
     */

    public HashMap DumpDeleteRequest(HashMap taskletProps) {
        Trace.trace(TRACE_MASKT, "-> ManageDumpsTasklet.DumpDeleteRequest()");

        String command = null;
        String messageType = null;

        DumpDeleteBean dataBean = null;

        dataBean = (DumpDeleteBean) taskletProps.get("DataBean");
        String dumpFileName = dataBean.getdumpname();
        Trace.trace(TRACE_MASKF, "-- dump file to delete is: " + dumpFileName);

        HashMap hProps;
        try {
            if (!isPlainDumpFileName(dumpFileName)) throw new Exception("InvalidDumpFileName");

            String cmd = HSC_DO_CMD_EXECUTABLE + " "
                    // Append encrypted command
                    + Crypt.encrypt("/bin/rm") + " " + DUMP_DIRECTORY + dumpFileName;

            Trace.trace(TRACE_MASKF, "-- cmd issued is: " + cmd);

            EExecResult execResult = EExec.Exec(cmd);

            if (execResult.rc == 0) {
                // command ran successfully. success message to user (later) and
                // tell caller to dispose
                // of window
                Trace.trace(TRACE_MASKF, "command returned successfully.");

                command = "DoDumpPanelUpdate";
                messageType = "0144";

            }
            else {
                Trace.trace(TRACE_MASKF, "command returned non-zero return code, rc = " + execResult.rc);
                Trace.trace(TRACE_MASKF, "stderr data is <" + execResult.stderr.trim() + ">");

                command = "PostDumpError";
                messageType = "0145";
            }
        }

        catch (Exception e) {
            // post a message

            command = "PostDumpError";
            messageType = "0146";
        }

        finally {
            // create a hashmap to return instructions to the panel
            hProps = new HashMap();

            hProps.put("Command", command);
            hProps.put("Exception", messageType);
        }

        Trace.trace(TRACE_MASKT, "<- ManageDumpsTasklet.DumpDeleteRequest()");
        return hProps;
    }

    /**
     * Checks that a dump file name is a plain file name without path or argument separators.
     */
    private static boolean isPlainDumpFileName(String name) {
        return name != null && name.matches("[A-Za-z0-9_][A-Za-z0-9._-]*");
    }

    /**
     * Create a CECClient (PIHSCCECClient) as for the selected system Unknown System Exception thrown if Cannot create
     * PIHSCCECClient
     * 
     * @return PIHSCCECClient
     * @param selectedSystem
     *            String - Name of the selected system.
     * @exception Exception
     */
    private PIHSCCECClient createCECClient(String selectedSystem)

            throws Exception {
        Trace.trace(TRACE_MASKT, "-> ManageDumpsTasklet.createCECClient()");

        PIHSCCECClient r5Client = null;
        String theHostName = null;

        try {
            theHostName = InetAddress.getLocalHost().getHostName();
            Trace.trace(TRACE_MASKF, "-- theHostName is: " + theHostName);

            try {
                PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance(theHostName, null);

                String theSystem = selectedSystem;
                Trace.trace(TRACE_MASKD, "-- theSystem (selected system name) is: " + theSystem);

                r5Client = factory.createCECClient(theSystem, false);

                if (null == r5Client) {
                    Trace.trace(TRACE_MASKF, "-- Cannot create PIHSCCECClient - client is null");
                    try {
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MANAGED_SYSTEM_NOT_FOUND",
                                null, null);
                    }
                    catch (Exception e) {
                        Trace.trace(TRACE_MASKF, "-- Could not throw new PIHscClientException, exception is: " + e);
                        throw e;
                    }
                }
            }
            catch (Exception e) {
                Trace.trace(TRACE_MASKF, "-- Exception building the r5Client is: " + e);
                throw e;
            }
        }
        catch (UnknownHostException e) {
            Trace.trace(TRACE_MASKF, "-- no HMC hostname, Exception is: " + e);
            throw e;
        }

        Trace.trace(TRACE_MASKT, "<- ManageDumpsTasklet.createCECClient()");
        return r5Client;
    }

    /**
     * Refresh main panel table with new dump contents
     * 
     * @param dumpMainBean
     *            DumpMainBean
     */
    private void refreshMain(DumpMainBean dumpMainBean) {
        Trace.trace(TRACE_MASKT, "-> ManageDumpsTasklet.refreshMain()");

        try {
            // Show busy dialog:
            showBusyDialog(BUSY_TITLE_1, BUSY_TEXT_1);

            // populate the bean with dump-data
            populateDumpTable(selSystem, dumpMainBean);

            // destroy busy dialog
            destroyBusyDialog();

        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKD, "-- exception during initial service request, e is " + e);
            String msgType = "";

            try {

                if ("NoDumpsAvailable".equals(e.getMessage()))
                // no dumps were really found, because the function call didn't
                // fail, it just did not return data. so don't post an error
                // message
                {
                    // turn off busy indicator

                    destroyBusyDialog();

                    showInfoMessageBox("NO_DUMPS", null);
                }
                else
                // the message came back with something else, so log/display an
                // error
                {
                    // turn off busy indicator
                    destroyBusyDialog();

                    new AusMicrocodeLog(_logInfo, ERRID_0021, e).writeEntry(null);
                    if ("PAStructError".equals(e.getMessage())) msgType = "0245";
                    else if ("CIMNullClient".equals(e.getMessage())) msgType = "0242";
                    else if (e instanceof UnknownHostException) msgType = "0241";
                    else if (e instanceof PIHscClientException) msgType = "0243";
                    else msgType = "0245";
                    SFPUtil.showSFPErrorMessageBox(msgType, this);
                }
            }
            catch (Exception e2) {
                Trace.trace(TRACE_MASKD, "-- exception rerfreshing dialog, e2 is " + e2);
            }
        }

        Trace.trace(TRACE_MASKT, "<- ManageDumpsTasklet.refreshMain()");
    }

    /**
     * pretty up the dump file size by translating it from bytes into 'human readable' text
     * 
     * @return String - the formatted size
     * @param fileSizeInBytes
     *            long - Size of the dump file in bytes.
     */

    private String setDumpSize(long fileSizeInBytes) {
        Trace.trace(TRACE_MASKT, "-> ManageDumpsTasklet.setDumpSize()");

        // create useful numeric constants
        Integer iOneGigabyte = new Integer(1024 * 1024 * 1024);
        Integer iOneMegabyte = new Integer(1024 * 1024);
        Integer iOneKilobyte = new Integer(1024);
        float fOneGigabyte = iOneGigabyte.floatValue();
        float fOneMegabyte = iOneMegabyte.floatValue();
        float fOneKilobyte = iOneKilobyte.floatValue();
        Float calcSize = null;
        Long fileSize = new Long(fileSizeInBytes);
        float fileSizeFlt = fileSize.floatValue();

        // create a numberformat object to display at most 2 digits to
        // the right of the decimal point
        DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance();
        nf.applyPattern("###.##");

        String formattedSize = new String();

        // just compare the file size and use the appropriate metric to 'pretty
        // up' the output string for the table
        if (fileSizeFlt >= fOneGigabyte) {
            calcSize = new Float(fileSizeFlt / fOneGigabyte);
            formattedSize = nf.format(calcSize.floatValue()) + " Gb";

        }
        else if ((fileSizeFlt >= fOneMegabyte) && (fileSizeFlt < fOneGigabyte)) {
            calcSize = new Float(fileSizeFlt / fOneMegabyte);
            formattedSize = nf.format(calcSize.floatValue()) + " Mb";

        }
        else if ((fileSizeFlt >= fOneKilobyte) && (fileSizeFlt < fOneMegabyte)) {
            calcSize = new Float(fileSizeFlt / fOneKilobyte);
            formattedSize = nf.format(calcSize.floatValue()) + " Kb";

        }
        else if (fileSize.intValue() == 1)
        // special case because the word for file size has to match...
        {
            formattedSize = fileSizeInBytes + " byte";
        }
        else {
            formattedSize = fileSizeInBytes + " bytes";
        }
        Trace.trace(TRACE_MASKF, "-- formattedSize is: " + formattedSize);

        Trace.trace(TRACE_MASKT, "<- ManageDumpsTasklet.setDumpSize()");
        return formattedSize;
    }

    /**
     * Wrapper for Call Home dump pmh api
     * 
     * @param mainBean
     */
    private int callHomeDump(DumpMainBean mainBean) {
        Trace.trace(TRACE_MASKT, "-> ManageDumpsTasklet.callHomeDump()");

        int rc;
        String sysMTMS = mainBean.getSelectedSystem();

        String problemNumber = mainBean.getSelectedProblemNumber();
        String emailAddress = new String(""); // don't pass an email address

        String dumpFileName = DUMP_DIRECTORY + mainBean.getSelectedDumpFileName();

        Trace.trace(TRACE_MASKF, "-- input parms to call home API are <" + sysMTMS + ":" + problemNumber + ":"
                + dumpFileName + ">");

        File dumpFile = new File(dumpFileName);
        rc = ServiceAgentUtils.ESASendEEDRequest(4, sysMTMS, problemNumber,
                emailAddress, dumpFile);
        Trace.trace(TRACE_MASKF, "ManageDumpsTasklet.callHomeDump() ESASendRequest for " + dumpFileName
                + " completed with rc " + rc);

        Trace.trace(TRACE_MASKT, "<- ManageDumpsTasklet.callHomeDump()");
        return rc;
    }

    /**
     * Checks the passed dump to determine if the system it was taken on is supported for call home.
     * 
     * @return Boolean
     * @param dumpFileName
     */
    private Boolean readDumpForCallHome(String dumpFileName)

            throws Exception {

        Trace.trace(TRACE_MASKT, "-> ManageDumpsTasklet.readDumpForCallHome()");
        Boolean callHomeSupport = Boolean.FALSE; // assume not supported (e.g.,
        // failure)
        int skipBytesHead = 64;
        DataInputStream in = null;
        FileInputStream inS = null;

        try {
            // open file using a file input stream/data input stream
            File dumpFile = new File(dumpFileName);
            inS = new FileInputStream(dumpFile);
            in = new DataInputStream(inS);

            // skip the dump file header and read section headers until we find
            // the last section (by looking for '1' or last)
            in.skipBytes(skipBytesHead);

            boolean lastSection = false;
            while (!lastSection) {
                Trace.trace(TRACE_MASKF, "-- reading new dump section...");

                lastSection = readDumpSectionHeader(in);
            }

            // we just fell through the while loop and right down to here, so
            // just extract the MTMS from the last section header
            String[] mtms = new String[3];
            mtms = readDumpHeaderGetMtms(in);
            String dumpType = mtms[0];
            String dumpModel = mtms[1];
            String dumpSerial = mtms[2];
            Trace.trace(TRACE_MASKF, "dump was for system (type/model/serial): <" + dumpType + "/" + dumpModel + "/"
                    + dumpSerial + ">");
            inS.close();

            // now determine using the API if the MTMS is supported for call home
            boolean mtmsSupported = ServiceAgentUtils.ESACheckRSF(dumpType, dumpModel, dumpSerial);

            callHomeSupport = new Boolean(mtmsSupported);

        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKF, "-- unexpected exception e is " + e);
            Trace.trace(TRACE_MASKF, e);
            inS.close();
            callHomeSupport = Boolean.FALSE;
        }

        Trace.trace(TRACE_MASKT, "<- ManageDumpsTasklet.readDumpForCallHome()");
        return callHomeSupport;
    }

    /**
     * Read the dump file to find the date/time the dump was taken
     * 
     * @return Calendar
     * @param dumpFileName
     */
    private Calendar readDumpForCalendar(String dumpFileName)

            throws Exception {

        Trace.trace(TRACE_MASKT, "-> ManageDumpsTasklet.readDumpForCalendar()");
        Calendar caldate = Calendar.getInstance();
        int skipBytesHead = 64;
        DataInputStream in = null;
        FileInputStream inS = null;

        try {
            // open file using a file input stream/data input stream
            File dumpFile = new File(dumpFileName);
            inS = new FileInputStream(dumpFile);
            in = new DataInputStream(inS);

            // skip the dump file header and read section headers until we find
            // the last section (by looking for '1' or last)
            in.skipBytes(skipBytesHead);

            boolean lastSection = false;
            while (!lastSection) {
                Trace.trace(TRACE_MASKF, "-- reading new dump section...");

                lastSection = readDumpSectionHeader(in);
            }

            // we just fell through the while loop and right down to here, so
            // just extract the date from the last section header
            caldate = readDumpHeaderGetCalendar(in);

            inS.close();

        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKF, "-- unexpected exception e is " + e);
            Trace.trace(TRACE_MASKF, e);
            inS.close();
            throw e;
        }

        Trace.trace(TRACE_MASKT, "<- ManageDumpsTasklet.readDumpForCalendar()");
        return caldate;
    }

    /**
     * Reads bytes from dump file section header
     * 
     * @return boolean - true if last section, false if not
     * @param in
     *            DataInputStream - pointer to dump file to skip along in
     */
    private boolean readDumpSectionHeader(DataInputStream in)

            throws Exception {

        Trace.trace(TRACE_MASKT, "-> ManageDumpsTasklet.readDumpSectionHeader()");

        boolean lastSection = true; // assume it is

        int section_skipSize = 8;
        int section_padSize = 2;
        int section_typeSize = 2;
        int section_idSize = 4;
        int section_lastSize = 4;

        try {
            // read the section header. we will use:
            // section size to find the next section, and
            // section 'last' to find out if we're at the end.

            // extract total section size including header
            in.skipBytes(section_skipSize);
            int dumpSectionSize = in.readUnsignedShort();
            Trace.trace(TRACE_MASKF, "-- dumpSectionSize is " + dumpSectionSize);

            // skip type and id fields
            in.skipBytes(section_typeSize + section_idSize);

            // is this the last section?
            int lastChk = in.readInt();
            if (lastChk != 1) lastSection = false;

            // skip to next section; numBytesToSkip is total section size
            // minus the header bytes accounted for above
            in.skipBytes(dumpSectionSize - section_skipSize - section_padSize - section_typeSize - section_idSize
                    - section_lastSize);
        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKF, "-- unexpected exception e is " + e);
            Trace.trace(TRACE_MASKF, e);
        }

        Trace.trace(TRACE_MASKT, "<- ManageDumpsTasklet.readDumpSectionHeader()");

        return lastSection;
    }

    /**
     * Reads bytes from dump file header and gets MTMS
     * 
     * @param in
     *            DataInputStream - pointer to dump file to skip along in
     */
    private String[] readDumpHeaderGetMtms(DataInputStream in) {

        Trace.trace(TRACE_MASKT, "-> ManageDumpsTasklet.readDumpHeaderGetMtms()");

        String[] mtms = new String[3];

        // sizes of the MTMS fields
        int mtm_typeSize = 4;
        int mtm_modelSize = 4;
        int mtm_serialSize = 7;

        int skipBytes1 = 32;
        int skipBytes2 = 32;

        try {
            // move the read pointer to the type and model fields, then skip
            // to the serial field; the first byte of the model field is dropped

            in.skipBytes(skipBytes1);

            byte[] type = new byte[4];
            byte[] model = new byte[4];
            byte[] serial = new byte[7];

            in.readFully(type, 0, mtm_typeSize);
            in.readFully(model, 0, mtm_modelSize);
            in.skipBytes(skipBytes2 - mtm_typeSize - mtm_modelSize);
            in.skipBytes(skipBytes2);
            in.readFully(serial, 0, mtm_serialSize);

            mtms[0] = new String(type);
            String tempModel = new String(model);
            tempModel = tempModel.substring(1);
            mtms[1] = new String(tempModel);
            mtms[2] = new String(serial);
        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKF, "-- unexpected exception e is " + e);
            Trace.trace(TRACE_MASKF, e);
        }

        Trace.trace(TRACE_MASKT, "<- ManageDumpsTasklet.readDumpHeaderGetMtms()");
        return mtms;
    }

    /**
     * Reads bytes from dump file header and gets Calendar
     * 
     * @return Calendar - calendar derived from reading bytes
     * @param in
     *            DataInputStream - pointer to dump file to skip along in
     */
    private Calendar readDumpHeaderGetCalendar(DataInputStream in)

            throws Exception {

        Trace.trace(TRACE_MASKT, "-> ManageDumpsTasklet.readDumpHeaderGetCalendar()");

        Calendar caldate = Calendar.getInstance();
        int udump_timestamp = 8;

        int skipBytes1 = 8;

        try {
            // set the read pointer to the beginning of the timestamp and
            // read the 8 bytes for it (BCD formatted)
            in.skipBytes(skipBytes1);

            byte[] bcdbytearray = new byte[8];
            in.readFully(bcdbytearray, 0, udump_timestamp);

            String bcdString = "";

            for (int i = 0; i < bcdbytearray.length; i++) {
                Byte inByte = new Byte(bcdbytearray[i]);
                int bcdbyteint = inByte.intValue();
                String bcdbyteinthex = Integer.toHexString(bcdbyteint);

                if (bcdbyteinthex.length() == 1) bcdbyteinthex = "0" + bcdbyteinthex;

                bcdString = bcdString + bcdbyteinthex;
            }

            Trace.trace(TRACE_MASKF, "-- bcdDate is <" + bcdString + ">");

            // pull all the int fields out of the converted bcd string
            String year = bcdString.substring(0, 4);
            String month = bcdString.substring(4, 6);
            String day = bcdString.substring(6, 8);
            String hour = bcdString.substring(8, 10);
            String minute = bcdString.substring(10, 12);
            String second = bcdString.substring(12, 14);

            // convert the strings to int
            Integer yearNum = new Integer(year);
            Integer monthNum = new Integer(month);
            Integer dayNum = new Integer(day);
            Integer hourNum = new Integer(hour);
            Integer minuteNum = new Integer(minute);
            Integer secondNum = new Integer(second);

            // set the calendar value to the dumptime derived from the bcd
            // number
            caldate.set(yearNum.intValue(), monthNum.intValue() - 1, dayNum.intValue(), hourNum.intValue(),
                    minuteNum.intValue(), secondNum.intValue());

            // the bcdDate string is laid out as:
            // bytes 0-3 - year
            // bytes 4-5 - month
            // bytes 6-7- day
            // bytes 8-9- hour
            // bytes 10-11 - minute
            // bytes 12-13 - second
        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKF, "-- unexpected exception e is " + e);
            Trace.trace(TRACE_MASKF, e);
            throw e;
        }

        Trace.trace(TRACE_MASKT, "<- ManageDumpsTasklet.readDumpHeaderGetCalendar()");

        return caldate;
    }

    /**
     * Show a message box to the user with an information message
     * 
     * @param messageID
     *            String - ID of the localized message text
     * @param infoData
     *            String[] - Array containing information to build the message text
     * @exception TaskletException
     */
    private void showInfoMessageBox(String messageID, String[] infoData)
            throws TaskletException {

        // Create a text to display in a message box
        OPSFMessageText messageText = new OPSFMessageText("SFPResourceBundle", messageID, infoData,
                MsgType.INFORMATION_MESSAGE);

        // Show a message box
        showMessageBox(true, INFO_TITLE, messageText, MsgType.INFORMATION_MESSAGE, null);
    }

    /**
     * Log a caught exception in the microcode log
     * 
     * @param e
     *            Throwable - The exception to be logged
     */
    public void logException(Throwable e) {
        Trace.trace(TRACE_MASKT, "-> ManageDumpsTasklet.logException()");
        Trace.trace(TRACE_MASKT, "processing exception: " + e);

        // Log the exception in the microcode log
        AusMicrocodeLog microcodeErr = null;
        HException hex = new HException(e);
        microcodeErr = new AusMicrocodeLog(_logInfo, ERRID_0020, hex);
        microcodeErr.writeEntry(null);

        Trace.trace(TRACE_MASKT, "<- ManageDumpsTasklet.logException()");

    }
} // End of class ManageDumpsTasklet
