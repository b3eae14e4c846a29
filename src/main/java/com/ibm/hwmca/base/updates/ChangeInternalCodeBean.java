package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This class provides I/O functionality during the services of a user
 * request.  It will accept input from the <code>ChangeInternalCodePanel</code>
 * and process it accordingly.
 *
 * The following trace masks are defined in this class:<br>
 *      <br>*   XMCLCIBT - complete<br>
 *      <br>*   XMCLCIBF - flow<br>
 *      <br>*   XMCLCIBD - detail<br>
 *
 */
public class ChangeInternalCodeBean extends PanelBean
                                    implements ChangeInternalCodeConstants,
                                               UpdatesErrorIds{

   /*-- obtain the appropriate trace variable and define the trace masks --*/
   private static final String TRACE_MASKT = "XMCLCIBT";
   private static final String TRACE_MASKF = "XMCLCIBF";
   private static final String TRACE_MASKD = "XMCLCIBD";

   /** define the radio buttons */
   private String[] m_sChangeOptionsGBSelection;

   /*-- create a logging object --*/
   private static FrameworkClassLogInfo classLogInfo =
      new FrameworkClassLogInfo((byte)2,
                                "ChangeInternalCodeBean");

   /**
    * This constructor set the bean name for the Bean.
    */
   public ChangeInternalCodeBean() {

      setBeanName("ChangeInternalCodePanel");
   }

   /**
    * This method gets the Radio Button that was selected
    * from the <code>ChangeInternalCodePanel</code>.
    *
    * @return String array containing the Radiobutton selection
    */
   public String[] getChangeOptionsGBSelection() {
      Trace.trace(TRACE_MASKD,
         "<> ChangeInternalCodeBean.getChangeOptionsGBSelection()");
      // Returns the stored array itself, not a copy. It is null until load() or the setter has
      // run.
      return m_sChangeOptionsGBSelection;
   }

   /**
    * This method sets the Radio Button <code>m_sChangeOptionsGBSelection</code>
    * based on the radiobutton choice made from the <code>
    * ChangeInternalCodePanel</code>.
    *
    * @param   sChangeOptionsGBSelection - String array containing the Radiobutton selection
    */
   public void setChangeOptionsGBSelection(String[] sChangeOptionsGBSelection) {
      Trace.trace(TRACE_MASKD,
        "<> ChangeInternalCodeBean.setChangeOptionsGBSelection()");
      // Stores the caller's array as is. panelAction() reads only element 0, so the array must
      // hold at least one entry when OK is pressed; load() sets exactly one.
      m_sChangeOptionsGBSelection = sChangeOptionsGBSelection;
   }

   /**
    * This method returns a capabilities of the bean.  ChangeInternalCodeBean does
    * not require special capabilities so null is returned.
    */
   public Capabilities getCapabilities() {
      return null;
   }

   /**
    * This method verifies any changes made to field values of the <code>
    * ChangeInternalCodePanel</code>.  No changes are allowed so no action is taken.
    */
   public void verifyChanges() {}

   /**
    * This method saves any changes made to field values of the <code>
    * ChangeInternalCodePanel</code>.  No changes are allowed so no action is taken.
    */
   public void save() {}

   /**
    * This method loads default values for various field values of the <code>
    * ChangeInternalCodePanel</code>.
    */
   public void load() {

      /*-- trace this class and method --*/
      Trace.trace(TRACE_MASKD,"<> ChangeInternalCodeBean.load()");

      /*-- set the default radio button value to COMMIT APPLIED INTERNAL
           CODE CHANGES --*/
      setChangeOptionsGBSelection(new String[]
        {"AcceptInstalledChangesChoice"});

   } // end load method

   /**
    * This method accepts input from the <code>ChangeInternalCodePanel</code> and processes
    * it.  If CANCEL is selected, the panel is closed.
    * If OK is selected, a presentation tasklet request is posted for processing by
    * the service method.
    *
    * @param <code>event</code> - the <code>TaskActionEvent</code> object
    */
   public void panelAction(TaskActionEvent event) {

      /*-- trace this class and method --*/
      Trace.trace(TRACE_MASKT,"-> ChangeInternalCodeBean.panelAction()");

      /*-- get the action command --*/
      String command = event.getActionCommand();
      // Both commands are compared case-insensitively, so "cancel" and "okbutton" match as well.
      Trace.trace(TRACE_MASKF,
        "[panelAction()] action command: '"+command+"'.");

      //
      // Check the action command and
      // perform the appropriate action.
      //
      if (command.equalsIgnoreCase("CANCEL")) {

         /*-- trace this class and method --*/
         Trace.trace(TRACE_MASKD,
            "[panelAction()] CANCEL action command was received.");

         /*-- close the panel --*/
         dispose();
      }

      else if (command.equalsIgnoreCase("OKButton")) {

         /*-- apply all the elements --*/
         this.getUserTaskManager().storeAllElements();

         /*-- get the currently selected radio button --*/
         String[] radioButtonSelection = getChangeOptionsGBSelection();

         /*-- trace this class and method --*/
         Trace.trace(TRACE_MASKF,
           "[panelAction()] The selected radio button is: "+radioButtonSelection[0]);

         /*-- create a new PanelTaskletRequest object --*/
         PanelTaskletRequest request = new PanelTaskletRequest();

         /*-- set the request --*/
         request.setData("radioButton",radioButtonSelection[0]);

         /*-- post the tasklet request --*/
         postTaskletRequest(request);
      }

      else {
         // Any other command is only traced. No request is posted and the panel stays open.
         Trace.trace(TRACE_MASKF,
          "[panelAction()] Ignore the unexpected action command.");
      }

      /*-- trace this class and method --*/
      Trace.trace(TRACE_MASKT,"<- ChangeInternalCodeBean.panelAction()");

   } // end panelAction method
} // end ChangeInternalCodeBean class
