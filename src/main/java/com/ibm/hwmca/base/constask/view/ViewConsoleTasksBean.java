package com.ibm.hwmca.base.constask.view;

import com.ibm.hwmca.base.constask.ConsoleTasksErrorIds;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;

/**
 * BEGIN_GRAPHIC_EXCLUDE      <BR>
 * The grouping bean to view console tasks performed
 * END_GRAPHIC_EXCLUDE        <BR>
 */
public class ViewConsoleTasksBean
    extends  PanelBean
    implements ConsoleTasksErrorIds, TaskActionListener {

    // Trace masks
    private static final String  TRACE_MASKT = "XDRYVWBT";
    private static final String  TRACE_MASKF = "XDRYVWBF";
    private static final String  TRACE_MASKD = "XDRYVWBD";

    // Provide a reference to the log manager for error processing...
    private static FrameworkClassLogInfo logInfo =
        new FrameworkClassLogInfo((byte) 0x55,
                                  "ViewConsoleTasksPerformed");

    /**
     * Holds the descriptor id of the selected line. prepare() resets it to an empty string and
     * then sets it to the id of the first line when data is present.
     */
    private String           m_sConsoleTasksChoice;
    /**
     * Stays null until prepare() runs with non-null data. It then holds one descriptor per task
     * line, in the same order as the lines.
     */
    private ValueDescriptor[]  m_cdConsoleTasksChoice;

    private String[] taskData = null;
    
    /**
     * BEGIN_GRAPHIC_EXCLUDE                                                 <BR>
     * Constructs the bean with the console task lines to show.              <BR>
     * END_GRAPHIC_EXCLUDE
     */
    public ViewConsoleTasksBean(String[] data) {
            
        // The array is kept as given and is not read until prepare() runs.
        this.taskData = data;

        Trace.trace(TRACE_MASKT,
                              "<> ViewConsoleTasksBean.constructor()");
    }

    /**
     * BEGIN_GRAPHIC_EXCLUDE                                                 <BR>
     * Returns the console task entry currently selected.                    <BR>
     * END_GRAPHIC_EXCLUDE
     */
    public String getConsoleTasksChoice()
    {
        return m_sConsoleTasksChoice;
    }

    public void setItemDescriptorInfo(ArrayList  taskInfo){
    }
    /**
     * BEGIN_GRAPHIC_EXCLUDE                                                 <BR>
     * Sets the console task entry currently selected.                       <BR>
     * END_GRAPHIC_EXCLUDE
     */
    public void setConsoleTasksChoice(String s) throws IllegalUserDataException
    {
        m_sConsoleTasksChoice = s;
    }

    /**
     * BEGIN_GRAPHIC_EXCLUDE                                                 <BR>
     * Returns the list of console task entries.                             <BR>
     * END_GRAPHIC_EXCLUDE
     */
    public ValueDescriptor []getConsoleTasksChoiceList()
    {
        return m_cdConsoleTasksChoice;
    }
    
    /**
     * Nothing is verified or saved; the selection is held only in this bean.
     */
    public Capabilities  getCapabilities() {
        return null;
    }

    public void  verifyChanges() throws IllegalUserDataException{
    }

    public void  save() {
    }
    
    /**
     * Builds the choice list from the task lines and preselects the first line.
     */
    public void  prepare() {
                                                                                                      
         Trace.trace(TRACE_MASKF,
                                  "-> ViewConsoleTasksBean.prepare()");
                                                                                                      
         // Reset before the try so that null data or a failure leaves an empty selection, not the
         // one from an earlier call.
         m_sConsoleTasksChoice = "";
                                                                                                      
         try {
                                                                                                      
                                                                                                      
            if(this.taskData != null){

            // A zero-length array throws here. The catch below logs it under id 277, the selection
            // stays empty and the descriptor array is not rebuilt.
            m_sConsoleTasksChoice = this.taskData.length > 0 ? String.valueOf(0) : this.taskData[0];
            m_cdConsoleTasksChoice = new ValueDescriptor[ taskData.length];
                                                                                                      
         for (int i=0; i <this.taskData.length; i++) {
                                                                                                      
          Trace.trace(TRACE_MASKD,"in ValueDescript assign loop i = " +i);
          Trace.trace(TRACE_MASKD,"taskData[" + i + "] =" + taskData[i]);
          // The descriptor id is the line's position, not its text. For example, {"a","b"} gives
          // ("0","a") and ("1","b").
          m_cdConsoleTasksChoice[i]   =  new  ValueDescriptor(String.valueOf(i),taskData[i]);
          Trace.trace(TRACE_MASKD,"CREATED ValueDescript  i = " +i);
          Trace.trace(TRACE_MASKD," m_cdConsoleTasksChoice[" + i + "] =" + m_cdConsoleTasksChoice[i]);
          }
                                                                                                      
        // Refreshed only after every descriptor is built. The name is the same panel name the
        // tasklet opens.
        userTaskManager.refreshContainer(getMountPrefix() + "ViewConsoleTasksPanel");
         }else {
           Trace.trace(TRACE_MASKF,"taskData not set.");
         }
        } catch (Exception exc) {
           // Every exception is wrapped and logged, so prepare() never throws to its caller.
           HException hexc = new HException(exc);
           new FrameworkLog(logInfo, (short) 277, hexc).log();
        }
                                                                                                      
        Trace.trace(TRACE_MASKF,"-> ViewConsoleTasksBean.prepare()");
        }

    public void load()  {

        Trace.trace(TRACE_MASKT,
                              "-> ViewConsoleTasksBean.load()");

        Trace.trace(TRACE_MASKT,
                              "<- ViewConsoleTasksBean.load()");
    }
    
    /**
     * Only commands ending in "OkButton" or "CANCEL" are forwarded, under the key "event". Any
     * other command is ignored.
     */
    public void panelAction(TaskActionEvent evt) {
         IllegalUserDataException uiExc = null;
        try {
            String  command = evt.getActionCommand();

            // On OK or CANCEL, pass the event on to the tasklet...
            if ((command.endsWith("OkButton")) ||
                (command.endsWith("CANCEL")) ) {
                Trace.trace(TRACE_MASKT,"panelAction command = "+command);
                PanelTaskletRequest request = new PanelTaskletRequest();
                request.setData("event", evt);

                postTaskletRequest(request);

            } // End of if

        } catch (Exception exc) {
            Trace.trace(TRACE_MASKT,
                                  "ViewConsoleTasksBean.panelAction exception: " +
                                  exc);
            // A null action command also ends up here as a NullPointerException and is logged
            // under id 276.
            new FrameworkLog(logInfo, (short) 276, exc).log();
        } // End of catch

    } // End of method panelAction

   
}// End of ViewConsoleTasksBean.class
