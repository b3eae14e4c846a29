package com.ibm.hwmca.base.constask.view;

import com.ibm.hwmca.base.constask.ConsoleTasks;
import com.ibm.hwmca.base.constask.ConsoleTasksErrorIds;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

/**
 * The tasklet to view the console tasks performed
 *
 */
public class ViewConsoleTasksTasklet
    extends PanelTasklet
    implements ConsoleTasksErrorIds {

    // Auiml and panel data...
    private static final String  AUIML_FILE      =
           "com.ibm.hwmca.base.constask.res.ViewConsoleTasksRes";
    private static final String  PANEL_NAME      = "ViewConsoleTasksPanel";
    private static final String  DATA_ITEMS_NAME = "CustomDataTypesChoice";
    private static final String  BEAN_NAME       = "ViewConsoleTasksBean";

    // Trace masks
    private static final String  TRACE_MASKT = "XDRYVWTT";
    private static final String  TRACE_MASKF = "XDRYVWTF";
    private static final String  TRACE_MASKD = "XDRYVWTD";

    // Formally define the resource and secondary resource files
    public static final String RES_FILE = 
	                 "com.ibm.hwmca.base.constask.res.ViewConsoleTasksRes";
    /**
     * Passed as the panel name to openModalChild. It must name a panel in RES_FILE and matches the
     * name the bean refreshes.
     */
    public static final String PANEL_TITLE = "ViewConsoleTasksPanel";

    // The busy message to use while collecting data...
    public static final String BUSY_MSG1 = 
                               "ViewConsoleTasksBusy.CollectingMessage";

    // Provide a reference to the log manager for error processing...
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
                                              (byte)0x55,"ViewConsoleTasksCustData");

     
     //allow super to log error
      public void logException(Throwable t) {
        // Every exception passed here is logged under id 272.
        new FrameworkLog(logInfo, (short) 272, t).log();
      }
     
     /**
       * This is the service routine for the view console tasks task; on the
       * initial request it collects the console tasks history and opens the
       * panel showing it, otherwise it terminates the tasklet.
       */
     public void service(PanelTaskletRequest request,
                         PanelTaskletResponse response)
                   throws TaskletException {

         Trace.trace(TRACE_MASKT, "-> ViewConsoleTasksTasklet.service()");
                                                                                                      
        // Only the first request does any work. Every later request, such as a forwarded OK or
        // Cancel, ends the tasklet.
        if (request.isInitialRequest()) {
             Trace.trace(TRACE_MASKT,
                                      "-> ViewConsoleTasksTasklet.initialRequest()");
                                                                                                      
            // Initial request... collect the console tasks history and show it...
            showBusyDialog(new LocalizableText("View Console Tasks Performed"),
                                new LocalizableText("Collecting console tasks performed history."));
                                                                                                      
            try {
                  // A null list or an element that is not a String throws below. The catch then
                  // ends the tasklet without showing the panel.
                  ArrayList taskInfo = ConsoleTasks.getConsoleTasksFileData();
                  Trace.trace(TRACE_MASKF, "Back from ConsoleTasks.getConsoleTasksFileData().");
                  Trace.trace(TRACE_MASKF, "size of taskInfo array = "+taskInfo.size());
                  // The bean takes a String[], so the lines are copied in list order. An empty
                  // history gives a zero-length array.
                  String[] consoleTasksStrings = new String[taskInfo.size()];

                  for (int i=0;i<taskInfo.size();i++){
                      Trace.trace(TRACE_MASKF, "In loop to read taskInfo array i = "+i);
                      Trace.trace(TRACE_MASKF, "string from array = "+(String) taskInfo.get(i));
                      consoleTasksStrings[i] = (String) taskInfo.get(i);
                      Trace.trace(TRACE_MASKD, "line read from arraylist["+i +"]= "+consoleTasksStrings[i]);
                      
                  }

                  ViewConsoleTasksBean bean = new ViewConsoleTasksBean(consoleTasksStrings);
                                                                                                      
                   // The busy dialog is closed before the panel opens. The catch path below does
                   // not call this.
                   destroyBusyDialog();
                   response.openModalChild(RES_FILE, PANEL_TITLE, bean);
                                                                                                      
             } //End of try block
                                                                                                      
             catch (Exception  exc) {
                  Trace.trace(TRACE_MASKF,
                                           "Exception occurred in service initial request method.");
                  Trace.trace(TRACE_MASKT, "Terminating the tasklet");
                  // No message is shown; the failure is logged and traced.
                  logException(exc);
                  response.terminate();
             } // End of catch block
                                                                                                      
             Trace.trace(TRACE_MASKT,
                                      "<- ViewConsoleTasksTasklet.initialRequest()");

        } else {
            // NOT the initial request, so no more processing allowed or
	    // necessary...

            Trace.trace(TRACE_MASKT, "Terminating the tasklet");
            // Terminating here also ends the panel opened by the initial request.
            response.terminate();

        } // End of if-else parent

        

        
    } // End of service method

  }  // End of class ViewConsoleTasksTasklet
