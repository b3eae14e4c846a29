package com.ibm.hwmca.base.saverest.cloning;

import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.report.CompletionReport;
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
import java.util.Map;

/**
 * Tasklet for cloning save/restore data between machines in the domain.
 * It lists the machines supporting cloning and lets the user pick some.
 * Saving sends the selected items to the selected machines; restoring
 * retrieves the selected items from the selected machine.
 */
public class CloningTasklet extends PanelTasklet implements CloningConstants, 
                                                            CloningErrorIds

{
   
    private static final String TRACE_MASKT   = "XSRDCLTT";
    private static final String TRACE_MASKF   = "XSRDCLTF";
    private static final String TRACE_MASKD   = "XSRDCLTD";
   
    private CloningUtil cloningUtil;

    /**
     * Log the exception
     */
    @Override
	public void logException(Throwable exc) {
        FrameworkLog log = new FrameworkLog(CloningErrorIds._logInfo, 
                                            (short) 257, 
                                            exc);
        log.log();
    }
   
    /**
     * Service a request from client and prepare the response. Action depends on the event
     *
     * @param  request the tasklet request
     * @param  response the tasklet response
     * @exception  TaskletException  if a tasklet error occurs.
     */
   

    public void service
      (
        PanelTaskletRequest request,
        PanelTaskletResponse response
      ) throws TaskletException
  {
        Trace.trace( TRACE_MASKT, "-> CloningTasklet.service()");
        
           
        // //////////////////////////////////////////////////////
        // This method services the request based on
        // o event
        ///////////////////////////////////////////////////////
        // Default set to blank
        String event = (String)request.getData( "event");
        if ( event == null) event = "";

        if ( request.isInitialRequest() )
      {
            handleInitial( request, response);
        }
        else if (request.isDisposed() || request.isCanceled())
      {
            Trace.trace(TRACE_MASKT, "Terminating the tasklet");
            response.terminate();
        }
        /* NEXT Button:  The NEXT button is clicked after choosing the machines.
         */
        else if (event.equals("NextButton"))
    {
            handleMachineSelection( request, response);
        }
        /* SAVE Button:  The SAVE button is clicked. Retrieve the selected 
         * items and save them to the other systems, one by one. 
         */
        else if (event.equals( "SaveButton"))
    {
            handleSave( request, response);
        }
        /* RESTORE Button:  The RESTORE button is clicked. Retrieve the selected 
         * items from the selected source system.
         */
        else if (event.equals("RestoreButton"))
      {
            handleRestore( request, response);
        }
        /* NetworkMode:  The user selects the network mode from the UI power button.
         * Nothing to do, already in network mode.
         */
        else if (event.equals("NetworkModeItem"))
      {
            response.noAction();
        }
        /* LocalMode:  The user selects the Local mode from the UI power button.
         * Return back to the initial Save Restore UI
         */
        else if (event.equals("LocalModeItem"))
      {
            response.redirect( "com.ibm.hwmca.base.saverest.SaveRestoreTasklet", null, presentationTaskParms, null);
        }
        /* Configure:  The user selects the Configure from the UI power button.
         * Open the cloning settings as a modal child.
         */
        else if (event.equals("ConfigureItem"))
      {    
            String dadc = "com.ibm.hwmca.base.saverest.cloning.CloningSettingsTasklet";
            DisplayAreaDescriptorDelegate dad = 
                       new DisplayAreaDescriptorDelegate( dadc, null);                                          
            response.openModalChild( dad);
        }
        
        /* Received a showMessage request. Display message as requested */
        else if (event.equals("showMessage")) {
            String msg  = (String)request.getData("showMessage");
            if (msg == null) {
                response.error( new LocalizableText("Unknown state!  No message to display"), event);
                return;
            }
            String msgArgs[] = (String [])request.getData("showMessage_args");
            MessageText mt;
            if (msg.startsWith("XSRD")) { // the cloning lib
                    mt = new MessageText("com.ibm.hwmca.base.saverest.cloning.res.cloning_message", msg, msgArgs);
            } else { // the save/restore lib
                    mt = new MessageText("com.ibm.hwmca.base.saverest.res.saveresttext", msg, msgArgs);
            }
            
            showMessageBox(true,
                new LocalizableText("com.ibm.hwmca.base.saverest.res.SaveRestoreRes", 
                                "SaveRestorePanel.TEXT"),
                new MessageText[] {mt},
                mt.getMsgId(),
                MsgType.ERROR_MESSAGE,
                new LocalizableText[] {new LocalizableText("com/ibm/hwmca/fw/res/common", "button.ok")} );
            response.noAction();
                
        }
        
        /* Unknown event */
        else
     {
            throw (
              new TaskletException(
                "Unknown state!"));
        }

    }

    /**
     * Handle the initial request
     *
     * @param  request the tasklet request
     * @param  response the tasklet response
     */

    private void handleInitial( PanelTaskletRequest request,
                                PanelTaskletResponse response)
            throws TaskletException {

        Trace.trace( TRACE_MASKT, "-> CloningTasklet.handleInitial()");
        try {
            cloningUtil = new CloningUtil();
            CloningBean cloningBean = new CloningBean();
            cloningBean.setBeanName("CloningBean");

            Map mapValue = new HashMap();
            LocalizableText[] mach = cloningUtil.getSupportingMachines();
            mapValue.put("MachineTable", mach);    
            cloningBean.setData(mapValue);
            if (mach.length == 0) {
                Trace.trace(TRACE_MASKF, "no machines available");
                showMessageBox(true,
                    new LocalizableText("com.ibm.hwmca.base.saverest.cloning.res.cloning_message", 
                                    "XSRD.NOMACHINES.TITLE"),
                    new MessageText("com.ibm.hwmca.base.saverest.cloning.res.cloning_message", 
                                    "XSRD.NOMACHINES.MSG"),
                    MsgType.INFORMATION_MESSAGE,
                    new LocalizableText[] {new LocalizableText("com/ibm/hwmca/fw/res/common", "button.ok")} );
                response.redirect( "com.ibm.hwmca.base.saverest.SaveRestoreTasklet", null, presentationTaskParms, null);
                response.terminate();
            }
            else {
                response.replace("com.ibm.hwmca.base.saverest.cloning.res.CloningRes",
                             "CloningPanel",
                             cloningBean);
            }
        }
       catch (Exception e)  {
            FrameworkLog log = new FrameworkLog(CloningErrorIds._logInfo, (short) 258, e);
            log.log(FrameworkLogAttributes.INFO_LOG);
            if (response.isResponseSet() == false) {
                response.terminate();
            }
       }
       Trace.trace( TRACE_MASKT, "<- CloningTasklet.handleInitial()");
    }

    //////////////////////
    // handle machine selection when the NEXT button pressed
    //////////////////////////////

    private void handleMachineSelection(PanelTaskletRequest request, 
                                        PanelTaskletResponse response) 
                                             throws TaskletException {
        Trace.trace( TRACE_MASKT, "-> handleMachineSelection()");
        try {

            LocalizableText[] selectedMachines = 
                 (LocalizableText[])request.getData("MachineTable");

            cloningUtil.setSelectedMachines(selectedMachines);

              // this is a new session, so allocate a new save/restore bean
            CloningSaveRestoreBean cloningSaveRestoreBean = new CloningSaveRestoreBean();
            cloningSaveRestoreBean.setBeanName( "SaveRestBean");
     

            String[][] listInformation = cloningUtil.getItemDescriptorRawData();
            cloningSaveRestoreBean.setItemDescriptorInfo(listInformation[0], listInformation[1]);

            response.replace(  "com.ibm.hwmca.base.saverest.res.SaveRestoreRes",
                               "SaveRestorePanel", 
                               cloningSaveRestoreBean);
        }
        catch (Exception e)  {
            FrameworkLog log = new FrameworkLog(CloningErrorIds._logInfo, (short) 263, e);
            log.log(FrameworkLogAttributes.INFO_LOG);
            if (response.isResponseSet() == false) {
                response.terminate();
            }
         
        }
         Trace.trace( TRACE_MASKT, "<- handleMachineSelection()");
     
    }


    //////////////////////
    // handle Save Button
    //////////////////////////////

    private void handleSave(PanelTaskletRequest request, 
                                        PanelTaskletResponse response) 
                                             throws TaskletException {
        Trace.trace( TRACE_MASKT, "-> handleSave()");
        try {
            showBusyDialog(
                new LocalizableText(
                "com.ibm.hwmca.base.saverest.res.SaveRestoreRes",
                "SaveRestorePanel.TEXT" ) ,
                new LocalizableText(
                "com.ibm.hwmca.base.saverest.res.SaveRestoreRes",
                "SaveRestoreBusy.ExecutingMessage" ) );

            String[] cloningSaveKeys  = (String[])request.getData("items");
 
            cloningUtil.cloneItems(cloningSaveKeys);


            destroyBusyDialog();

            MachineId[] selectedMachineIds = 
                cloningUtil.getSelectedMachineIds();

            // Get the machine names and build the list of machines saved to
            String targetSystems = "";
            for (int i=0; i < selectedMachineIds.length; i++) {
                targetSystems = targetSystems + "\n" + selectedMachineIds[i].getName();
            }

            MessageText mt = new MessageText("com.ibm.hwmca.base.saverest.res.saveresttext", 
                      "xsrd.file.saved.to", new String[] {targetSystems});
            showMessageBox(true,
                new LocalizableText("com.ibm.hwmca.base.saverest.res.SaveRestoreRes", 
                                "SaveRestorePanel.TEXT"),
                new MessageText[] {mt},
                mt.getMsgId(),
                mt.getMsgType(),
                new LocalizableText[] {new LocalizableText("com/ibm/hwmca/fw/res/common", "button.ok")} );
            
            response.noAction();
        }

        catch (Exception e)  {
            destroyBusyDialog();
            FrameworkLog log = new FrameworkLog(CloningErrorIds._logInfo, (short) 264, e);
            log.log(FrameworkLogAttributes.INFO_LOG);
            if (response.isResponseSet() == false) {
                response.terminate();
            }
        }
         Trace.trace( TRACE_MASKT, "<- handleSave()");
     
    }// handleSave


    //////////////////////
    // handle Restore Button
    //////////////////////////////

    private void handleRestore(PanelTaskletRequest request, 
                                        PanelTaskletResponse response) 
                                             throws TaskletException {
        Trace.trace( TRACE_MASKT, "-> handleRestore()");
        try {
            showBusyDialog(
            new LocalizableText(
                "com.ibm.hwmca.base.saverest.res.SaveRestoreRes",
                "SaveRestorePanel.TEXT" ) ,
            new LocalizableText(
                "com.ibm.hwmca.base.saverest.res.SaveRestoreRes",
                "SaveRestoreBusy.ExecutingMessage" ) );

            // We are the receiver. We need to get all the data we are going to
            // restore from the source system.
            String[] fileSaveKeys  = (String[])request.getData("items");

            // Send the selection keys to the source system and await the return
            CompletionReport cr = cloningUtil.beCloned(fileSaveKeys);

            destroyBusyDialog();

            Trace.trace(TRACE_MASKF, "report:" + cr.toString());

           // All cloned data must have been set, completion code set in cloningUtil
            MachineId[] selectedMachineIds = 
                cloningUtil.getSelectedMachineIds();

            String sourceSystem = "";
            for (int i=0; i < selectedMachineIds.length; i++) {
                sourceSystem = sourceSystem + "\n" + selectedMachineIds[i].getName();
            }

            MessageText mt = new MessageText("com.ibm.hwmca.base.saverest.res.saveresttext", 
                      "xsrd.data.restored.from", new String[] {sourceSystem});
            showMessageBox(true,
                new LocalizableText("com.ibm.hwmca.base.saverest.res.SaveRestoreRes", 
                                "SaveRestorePanel.TEXT"),
                new MessageText[] {mt},
                mt.getMsgId(),
                mt.getMsgType(),
                new LocalizableText[] {new LocalizableText("com/ibm/hwmca/fw/res/common", "button.ok")} );
        
            response.noAction();

        }
      catch (Exception e)  {
            destroyBusyDialog();
            FrameworkLog log = new FrameworkLog(CloningErrorIds._logInfo, (short) 265, e);
            log.log(FrameworkLogAttributes.INFO_LOG);
            if (response.isResponseSet() == false) {
                response.terminate();
            }
       }

    Trace.trace( TRACE_MASKT, "<- handleRestore()");
     
    }//handleRestore
}
