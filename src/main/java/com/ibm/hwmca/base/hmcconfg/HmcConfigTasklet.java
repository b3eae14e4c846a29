/*
 * Runs the HMC configuration dialog as a panel tasklet in two rounds. On the initial request it
 * reads the system type, model and serial, and the HMC type, model and serial, from the VPD
 * manager behind a busy dialog. It then fills a new bean and shows the panel; any failure shows an
 * error box and terminates. A later request posted by the bean carries the command. OK writes the
 * edited system values back through a CONFIG_ALTER call and reports success or failure, while
 * Cancel, other commands and disposed or canceled requests just terminate the task.
 */
package com.ibm.hwmca.base.hmcconfg;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.base.vpdmgr.VpdData;
import com.ibm.hwmca.base.vpdmgr.VpdFileRecord;
import com.ibm.hwmca.base.vpdmgr.VpdManager;
import com.ibm.hwmca.base.vpdmgr.VpdManagerException;
import com.ibm.hwmca.base.vpdmgr.VpdRequestValue;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

public class HmcConfigTasklet extends PanelTasklet implements HmcConfigErrorIds {



    private static final String TRACE_MASKT = "HCONCGTT";
    private static final String TRACE_MASKF = "HCONCGTF";
    private static final String TRACE_MASKD = "HCONCGTD";

    private static FrameworkClassLogInfo logInfo = 
        new FrameworkClassLogInfo( (byte) 97, 
                                        "HmcConfigTasklet" );

    // -------------------------------------------------- 
    // define xml resource bundle that contains panel file
    // -------------------------------------------------- 

    private static final String AUIML_FILE_NAME
           = "com.ibm.hwmca.base.hmcconfg.res.HmcConfigRes";

    // declare name of panel file
    private static final String PANEL_NAME = "HmcConfigPanel";
    
    /**
     * Message ids for the result boxes. Each id is passed both as the message text and as the
     * box's message id.
     */
    private static final String HMCCONFIG_SUCCESS_MSG = "HMC0001";
    private static final String HMCCONFIG_FAILED_MSG = "HMC0002";
    
    /**
     * HmcConfigTasklet Constructor.
     */
    public HmcConfigTasklet() {
        super();
        Trace.trace(TRACE_MASKT,"<> HmcConfigTasklet constructor");
    }
    
    /* -----------------------------------------------------------------------
     * Main service routine of Tasklet.
     *
     * -----------------------------------------------------------------------
     */
    
    /**
     * service
     * 
     * @param request
     * @param response
     * @throws TaskletException
     */
    public void service(PanelTaskletRequest request,
                        PanelTaskletResponse response)
                    throws TaskletException {
        Trace.trace(TRACE_MASKT,"-> HmcConfigTasklet.service()");
        // The first round builds the bean. Later rounds come from postTaskletRequest in
        // HmcConfigBean.panelAction.
        if (request.isInitialRequest()) {
            final HmcConfigBean bean = new HmcConfigBean();
            try {
                // The busy dialog is destroyed both on the success path and in the catch block,
                // before the panel or the error box is shown.
                showBusyDialog(new LocalizableText(BaseTextBundle.getBundleName(),
                                  "hmcconfig.busy.title"),
                                  new LocalizableText(BaseTextBundle.getBundleName(),
                                  "hmcconfig.busy.text"));
                VpdData vpddata = new VpdData(VpdRequestValue.CONFIG_REQUEST);
                VpdManager Vpd = VpdManager.getVpdManager();
                // callVpdManager returns the filled request. Its result replaces vpddata, which
                // the searches below then reuse.
                vpddata = Vpd.callVpdManager(vpddata);
                Trace.trace(TRACE_MASKF,"Setting SE machine type = " +
                        vpddata.getVpdConfigurationExistData().getMachineModel().trim());
                Trace.trace(TRACE_MASKF,"Setting SE machine model = " +
                        vpddata.getVpdConfigurationExistData().getMachineType().trim());
                Trace.trace(TRACE_MASKF,"Setting SE machine serial = " +
                        vpddata.getVpdConfigurationExistData().getMachineSerial().trim());
                // These setters mark the bean as changed, because each edit field starts null and
                // any non-null value differs from it.
                bean.setSystemModelEdit(vpddata.getVpdConfigurationExistData().getMachineModel().trim());
                bean.setSystemMachineTypeEdit( vpddata.getVpdConfigurationExistData().getMachineType().trim());
                bean.setSystemSerialEdit( vpddata.getVpdConfigurationExistData().getMachineSerial().trim());
                // Switches the same request to a location search. The second search keeps this
                // command and only changes the FRU location.
                vpddata.setVpdCommand(VpdRequestValue.SEARCH_LOCATION);
                vpddata.getVpdInputData().setFruLocation("A00M_VPD_PCTM");
                vpddata = Vpd.callVpdManager(vpddata);
                // Only the first search hit is used. An empty result throws and goes to the catch
                // block.
                VpdFileRecord record = (VpdFileRecord)vpddata.getSearchData().get(0);
                Trace.trace(TRACE_MASKF,"Setting HMC machine type = " +
                        record.getFruFileData().getPartNumber().substring(0,4));
                Trace.trace(TRACE_MASKF,"Setting HMC machine model = " +
                        record.getFruFileData().getPartNumber().substring(4,7));
                // The part number is split by position: characters 0-3 give the type and 4-6 the
                // model. For a part number ABCD123 the type is ABCD and the model is 123. A part
                // number shorter than seven characters makes substring throw, which the catch
                // block handles.
                bean.setHmcMachineTypeOutput(record.getFruFileData().getPartNumber().substring(0,4));
                bean.setHmcModelOutput(record.getFruFileData().getPartNumber().substring(4,7));
                vpddata.getVpdInputData().setFruLocation("A00M_VPD_PCSN");
                vpddata = Vpd.callVpdManager(vpddata);
                record = (VpdFileRecord)vpddata.getSearchData().get(0);
                Trace.trace(TRACE_MASKF,"Setting HMC machine serial = " +
                        record.getFruFileData().getPartNumber().trim() );
                // For the serial, the whole part number is kept, trimmed, rather than a slice.
                bean.setHmcSerialOutput(record.getFruFileData().getPartNumber().trim());
                destroyBusyDialog();
                response.replace(AUIML_FILE_NAME, PANEL_NAME, bean);
            } catch (Exception exc) {
                Trace.trace(TRACE_MASKF,"Exception gathering VPD data = " + exc);
                destroyBusyDialog();
                TaskletException te = new TaskletException(exc);
                new FrameworkLog(logInfo, HMCCONFIG_GATHER_VPD_ERROR,te).log();
                BaseMessageText btxt[] = new BaseMessageText[1];
                btxt[0] = new BaseMessageText(HMCCONFIG_FAILED_MSG);
                showMessageBox(true,
                               new LocalizableText(BaseTextBundle.getBundleName(),
                                                   "hmcconfig.failed.title"),
                               btxt,
                               HMCCONFIG_FAILED_MSG,
                               MsgType.ERROR_MESSAGE,
                               null);
                response.terminate();
            }
        } else if (!request.isDisposed() && !request.isCanceled()) {
            // For Cancel the bean key is absent, so bean is null here. It is only read in the OK
            // branch.
            HmcConfigBean bean = (HmcConfigBean) request.getData(HmcConfigBean.BEAN_DATA);
            String event = (String) request.getData(HmcConfigBean.COMMAND_DATA);
            Trace.trace(TRACE_MASKF,"event is: " + event);
            // event must be non-null; every request posted by HmcConfigBean sets it.
            if (event.equals(HmcConfigBean.OK_BUTTON)) {
                    Trace.trace(TRACE_MASKF,"Updating HMC Congiuration");
                    Trace.trace(TRACE_MASKF,"Setting SE machine type = " +
                            bean.getSystemMachineTypeEdit());
                    Trace.trace(TRACE_MASKF,"Setting SE machine model = " +
                            bean.getSystemModelEdit());
                    Trace.trace(TRACE_MASKF,"Setting SE machine serial = " +
                            bean.getSystemSerialEdit()); 
                    // the success message is shown only when the update went through
                    boolean updated = true;
                    try {
                        // CONFIG_ALTER takes the new values from the configuration data object
                        // filled below, and the serial is zero-padded first.
                        VpdData vpddata = new VpdData(VpdRequestValue.CONFIG_ALTER);
                        VpdManager Vpd = VpdManager.getVpdManager();
                        vpddata.getVpdConfigurationNewData().setMachineType(bean.getSystemMachineTypeEdit());
                        vpddata.getVpdConfigurationNewData().setMachineModel(bean.getSystemModelEdit());
                        vpddata.getVpdConfigurationNewData().setMachineSerial(padSerial(bean.getSystemSerialEdit()));
                        vpddata = Vpd.callVpdManager(vpddata);
                    } catch (VpdManagerException exc) {
                        updated = false;
                        Trace.trace(TRACE_MASKF,"Exception updating VPD data = " + exc);
                        TaskletException te = new TaskletException(exc);
                        new FrameworkLog(logInfo, HMCCONFIG_UPDATE_VPD_ERROR,te).log();
                        BaseMessageText btxt[] = new BaseMessageText[1];
                        btxt[0] = new BaseMessageText(HMCCONFIG_FAILED_MSG);
                        showMessageBox(true,
                                       new LocalizableText(BaseTextBundle.getBundleName(),
                                                           "hmcconfig.failed.title"),
                                       btxt,
                                       HMCCONFIG_FAILED_MSG,
                                       MsgType.ERROR_MESSAGE,
                                       null);
                        // Terminates after the error box. updated is false, so the success box
                        // below is skipped.
                        response.terminate();
                    }
                    if (updated) {
                        BaseMessageText btxt[] = new BaseMessageText[1];
                        btxt[0] = new BaseMessageText(HMCCONFIG_SUCCESS_MSG);
                        showMessageBox(true,
                                       new LocalizableText(BaseTextBundle.getBundleName(),
                                                           "hmcconfig.success.title"),
                                       btxt,
                                       HMCCONFIG_SUCCESS_MSG,
                                       MsgType.INFORMATION_MESSAGE,
                                       null);
                        response.terminate();
                    }
            } else {
                // Cancel and any unknown command end the task without writing anything.
                response.terminate();
            }
        } else {
            response.terminate();
        }
        Trace.trace(TRACE_MASKT,"<- HmcConfigTasklet.service()");
    }
    
    /**
     * padSerial 
     * 
     * @param vpdSerial vpd serial information
     * @return pad serial string
     */
    private String padSerial(String vpdSerial) {
        Trace.trace(TRACE_MASKF,"<> HmcConfigTasklet.padSerial()");
        // Left-pads with zeros to twelve characters by taking the first 12 minus length zeros. For
        // 12345 that is 7 zeros, giving 000000012345. An empty serial gives twelve zeros, and a
        // 12-character serial comes back unchanged. A longer one makes the end index negative, so
        // substring throws, and a null serial throws on length.
        String dummyString = "000000000000";
        int len = dummyString.length();
        
        return (dummyString.substring(0, len-vpdSerial.length()).concat(vpdSerial));
    }
    
    /**
     * Logs an exception.
     * 
     * @param throwable java throwable object
     */
    public void logException(Throwable throwable) {
        Trace.trace( TRACE_MASKT, "-> HmcConfigTasklet.logException()" );
        Trace.trace( TRACE_MASKT, "processing exception: " + throwable );
        // Uses the tasklet main error id, unlike the gather and update failures in service, which
        // log under their own ids.
        new FrameworkLog(logInfo,HMCCONFIG_TASKLET_MAIN_ERROR,throwable).log();
        Trace.trace( TRACE_MASKT, "<- HmcConfigTasklet.logException()" );
    }
    
} // end of class HmcConfigTasklet
