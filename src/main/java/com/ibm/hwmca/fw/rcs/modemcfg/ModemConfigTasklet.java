package com.ibm.hwmca.fw.rcs.modemcfg;

import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class ModemConfigTasklet extends PanelTasklet implements ModemConfigConstants {

   // Define the trace masks.
   private static final String TRACE_MASKT = "XRCSMCTT";  // trace
   private static final String TRACE_MASKF = "XRCSMCTF";  // flow
   private static final String TRACE_MASKD = "XRCSMCTD";  // data

   // Define the class information for log messages
   private static final FrameworkClassLogInfo classLogInfo =
          new FrameworkClassLogInfo((byte)85, "RCS-MCfgTskl");

   private ModemConfigBean modemConfigBean;

   /**
    * This is loaded only on the initial request, and Commit edits and saves this same object, so a
    * Commit is handled only after an initial request on this tasklet.
    */
   private ModemConfigData modemConfigData;

   //  Data replication application, used to show the custom data warning
   private static DataRepApp dataRepApp = DataRepApp.getDataRepApp();

  /**
    * Construct a <code>ModemConfigTasklet</code> object
    */
   public ModemConfigTasklet() 
   {
      super();         
      Trace.trace(TRACE_MASKT, "<> ModemConfigTasklet()");
   }

   /** Initialize the tasklet. */
   public void init()
	      throws TaskletException 
   {
      Trace.trace(TRACE_MASKT, "-> init()");
 
      Trace.trace(TRACE_MASKT, "<- init()");
   }

   /** Service a request */
   public void service(PanelTaskletRequest request, PanelTaskletResponse response)
	      throws TaskletException 
   {

      Trace.trace(TRACE_MASKT, "-> service(" + request + ", " + response + ")");
      try {
         if (request.isInitialRequest()) 
         {
            // This is the initial branch from the basic task. 

            /*
            * Instantiate a new Bean object.  Set the name of the Bean
            * and establish any initial properties and values.
            * Return the Bean object as a response to populate the
            * presentation.
            */
            modemConfigBean = new ModemConfigBean();
            modemConfigBean.setBeanName("ModemConfigBean");

            // Get modem configuration information
            ModemConfigManager modemConfigMgr =
                   ModemConfigManager.getModemConfigManager();
            modemConfigData = modemConfigMgr.getModemConfig();
            Trace.trace(TRACE_MASKF, modemConfigData.toString());

            String dialType = null;
            // A dial type of 1 selects pulse, and any other stored value shows as tone. Commit
            // maps the selection back the same way: pulse becomes 1, anything else becomes 0.
            if (modemConfigData.getDialType() == ModemConfigData.DIAL_TYPE_PULSE) {
                dialType = "PulseRadioButton";
            } else {
                dialType = "ToneRadioButton";
            }
            modemConfigBean.setInitDialTypeSelection(dialType);
            modemConfigBean.setWaitForDialTone(modemConfigData.isWaitForDialTone());
            modemConfigBean.setEnableSpeaker(modemConfigData.isEnableSpeaker());
            modemConfigBean.setDialPrefix(modemConfigData.getDialPrefix());
            response.replace("com.ibm.hwmca.fw.rcs.modemcfg.res.ModemConfigRes",
                "ModemConfigPanel", modemConfigBean);
         }
         else {
            // A disposed or canceled panel ends the task without saving anything.
            if (request.isDisposed() || request.isCanceled()) {
               
               response.terminate();
            }
            else {
   
               // On a non-initial event, process the request based on the
               // source of the request.
               String source = (String) request.getData("Source");
               // A missing Source is handled like an empty one and gets no action.
               if (source == null) {
                  source = "";
               }
               Trace.trace(TRACE_MASKF, "source="+source);

               if (source.equals("")) {

                   // The source must be specified in order to process
                   // the request. 
                   Trace.trace(TRACE_MASKF, "Unspecified source");
                   response.noAction();

               } else if (source.equals("ModemConfigPanel")) {
 
                   // Process the panel request
                   serviceModemConfigPanel(request,response);

               } else {

                   // Unknown source
                   Trace.trace(TRACE_MASKF, "Unknown source");
                   response.noAction();
               }
            }
         }
      } catch (TaskletException te) {
         // TaskletException is rethrown as is, so only other exceptions get wrapped and nothing is
         // wrapped twice.
         throw te;
      }catch (Exception e) {
         throw new TaskletException(e);
      }
      // This exit trace is reached only when no exception was thrown.
      Trace.trace(TRACE_MASKT, "<- service()");
   }

   /**
    * Hook method called by base class on tasklet exception in order to log
    * a message.
    *
    * @param throwable <code>Throwable</code> object
    */
   public void logException(Throwable throwable)
   {
      Trace.trace(TRACE_MASKT, "-> logException(" + throwable + ")");

      FrameworkLog log = new FrameworkLog(classLogInfo,
                              RcsErrorIds.TASKLET_ERROR,
                              throwable);
      log.log();
      Trace.trace(TRACE_MASKT, "<- logException()");
   }

   /** Process a request from the modem configuration panel
    * @param request PanelTaskletRequest object
    * @param response PanelTaskletResponse object
    */
   private void serviceModemConfigPanel(PanelTaskletRequest request,
                           PanelTaskletResponse response)
            throws TaskletException
   {
      Trace.trace(TRACE_MASKT, "-> serviceModemConfigPanel()");

      // Process the request based on the command of the request.
      String command = (String) request.getData("Command");
      if (command == null) {
         command = "";
      }
      Trace.trace(TRACE_MASKF, "command="+command);

      // Process the request based on the command
      if (command.equals("")) {

         // Specification of a command is required.
         Trace.trace(TRACE_MASKF, "Unspecified command");
         response.noAction();
 
      } else if (command.equals("Commit")) {
 
        // Get the bean for this action
         ModemConfigBean bean = (ModemConfigBean)request.getData("Bean");

        // Repalce the modem configuration data
         if (bean != null) {
             int dialType = ModemConfigData.DIAL_TYPE_TONE;
             String[] selection = bean.getDialTypeSelection();
             // An empty selection keeps dialType 0, which is tone.
             if (selection.length >= 1) {
               if (selection[0].endsWith("PulseRadioButton")) {
                  dialType = ModemConfigData.DIAL_TYPE_PULSE;
               }
            }
            // The panel values overwrite the object loaded on the initial request, and the whole
            // object is then saved.
            modemConfigData.setDialType(dialType);
            modemConfigData.setWaitForDialTone(bean.isWaitForDialTone());
            modemConfigData.setEnableSpeaker(bean.isEnableSpeaker());
            modemConfigData.setDialPrefix(bean.getDialPrefix());

            // Updated the modem configuration data
            ModemConfigManager modemConfigMgr =
                   ModemConfigManager.getModemConfigManager();
            modemConfigMgr.setModemConfig(modemConfigData);

            // Notify the custom data warning panel
            String sourceDataKey = ((new ModemConfigManager.SaveRestore())).getCustomDataKey();
            // The warning is shown after the save, keyed by the same name that the manager uses
            // for persistence and replication.
            dataRepApp.displayCustDataWarning(sourceDataKey, this);
          }

         // Clean up this task by terminating it.
         response.terminate();

     } else if (command.equals("Cancel")) {
 
         // Clean up this task by terminating it.
         response.terminate();

     } else {
          // Unknown command
         Trace.trace(TRACE_MASKF, "Unknown command");
         response.noAction();
     }

     Trace.trace(TRACE_MASKT, "<- serviceModemConfigPanel()");
   }

}
