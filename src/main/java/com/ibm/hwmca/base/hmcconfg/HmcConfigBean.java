/*
 * Holds the panel's editable system type, model and serial, plus the read-only HMC type, model and
 * serial, and turns OK and Cancel panel actions into tasklet requests. The tasklet fills the
 * fields through the setters before the panel is shown. panelAction later reads the bean back from
 * the task manager and asks for confirmation on Cancel when an edit setter has seen a new value.
 * It then posts a request carrying the command string, and for OK also the bean, under the
 * COMMAND_DATA and BEAN_DATA keys.
 */
package com.ibm.hwmca.base.hmcconfg;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

public class HmcConfigBean extends PanelBean implements HmcConfigErrorIds {

    private static final String TRACE_MASKT = "HCONCGBT";
    private static final String TRACE_MASKF = "HCONCGBF";
    private static final String TRACE_MASKD = "HCONCGBD";

    
    private static FrameworkClassLogInfo logInfo = 
        new FrameworkClassLogInfo( (byte) 97, "HmcConfgBean" );

    /**
     * Request keys shared with HmcConfigTasklet, which reads the command and the bean back under
     * these same names.
     */
    public static final String COMMAND_DATA = "command";
    public static final String BEAN_DATA    = "bean";

    /**
     * Action command strings compared in panelAction and again in the tasklet's service.
     * panelAction posts nothing for any other command.
     */
    public static final String CANCEL_BUTTON = "CANCEL";
    public static final String OK_BUTTON     = "OkButton";
 
    /* These are the three text input fields */
 
    private String  m_sSystemMachineTypeEdit;
    private String  m_sSystemModelEdit;
    private String  m_sSystemSerialEdit;

    /**
     * The output fields are set without touching dataHasChanged, so filling them never triggers
     * the Cancel confirmation.
     */
    private String  m_sHmcMachineTypeOutput;
    private String  m_sHmcModelOutput;
    private String  m_sHmcSerialOutput;

    // TRUE if data has been changed ...
    private transient boolean dataHasChanged;
 
 
    // Standard Getters and Setters
 
    public String getSystemMachineTypeEdit(){
       Trace.trace( TRACE_MASKT, "<> HmcConfigBean.getSystemMachineTypeEdit()");
       return m_sSystemMachineTypeEdit;
    }
 
    /**
     * Sets dataHasChanged only when the new value differs from the stored one. Since the fields
     * start null, the first non-null value always counts as a change, and nothing in this class
     * resets the flag. A null argument throws NullPointerException from equals.
     */
    public void setSystemMachineTypeEdit(String s){
       Trace.trace( TRACE_MASKT, "-> HmcConfigBean.setSystemMachineTypeEdit()");
       if (!s.equals(m_sSystemMachineTypeEdit)){
          dataHasChanged = true;
          m_sSystemMachineTypeEdit = s;
       }
       Trace.trace( TRACE_MASKT, "<- HmcConfigBean.setSystemMachineTypeEdit()");
    }
 
    public String getSystemModelEdit(){
       Trace.trace( TRACE_MASKT, "<> HmcConfigBean.getSystemModelEdit()");
       return m_sSystemModelEdit;
    }
    
    /**
     * Same change rule as setSystemMachineTypeEdit: a differing value sets the flag, and a null
     * argument throws.
     */
    public void setSystemModelEdit(String s){
        Trace.trace( TRACE_MASKT, "-> HmcConfigBean.setSystemModelEdit()");
        if (!s.equals(m_sSystemModelEdit)){
           dataHasChanged = true;
           m_sSystemModelEdit = s;
        }
        Trace.trace( TRACE_MASKT, "<- HmcConfigBean.setSystemModelEdit()");
    }
    
    public String getSystemSerialEdit(){
       Trace.trace( TRACE_MASKT, "<> HmcConfigBean.getSystemSerialEdit()");
       return m_sSystemSerialEdit;
    }

    public void setSystemSerialEdit(String s){
       Trace.trace( TRACE_MASKT, "-> HmcConfigBean.setSystemSerialEdit()");
       if (!s.equals(m_sSystemSerialEdit)){
          dataHasChanged = true;
          m_sSystemSerialEdit = s;
       }
       Trace.trace( TRACE_MASKT, "<- HmcConfigBean.setSystemSerialEdit()");
    }

    public String getHmcMachineTypeOutput(){
       Trace.trace( TRACE_MASKT, "<> HmcConfigBean.getHmcMachineTypeOutput()");
       return m_sHmcMachineTypeOutput;
    }

    public void setHmcMachineTypeOutput(String s){
       Trace.trace( TRACE_MASKT, "<> HmcConfigBean.setHmcMachineTypeOutput()");
       m_sHmcMachineTypeOutput = s;
    }

    public String getHmcModelOutput(){
       Trace.trace( TRACE_MASKT, "<> HmcConfigBean.getHmcModelOutput()");
       return m_sHmcModelOutput;
    }

    public void setHmcModelOutput(String s){
       Trace.trace( TRACE_MASKT, "<> HmcConfigBean.setHmcModelOutput()");
       m_sHmcModelOutput = s;
    }

    public String getHmcSerialOutput(){
       Trace.trace( TRACE_MASKT, "<> HmcConfigBean.getHmcSerialOutput()");
       return m_sHmcSerialOutput;
    }

    public void setHmcSerialOutput(String s){
       Trace.trace( TRACE_MASKT, "<> HmcConfigBean.setHmcSerialOutput()");
       m_sHmcSerialOutput = s;
    }


    /* --------------------------------------------------------------------
    * (non-Javadoc)
    * @see com.ibm.ui.framework.UserDataObject#getCapabilities()
    * --------------------------------------------------------------------
    */

    public Capabilities getCapabilities() {
        return null;
    }
 
    public void verifyChanges() {
    }

    public void save() {
    }
 
    public void load() {
    }

    /**
     * panelAction calls this on the bean taken from the task manager, not on the bean handling the
     * action.
     */
    private boolean hasChanged() {
       Trace.trace( TRACE_MASKT, "<> HmcConfigBean.hasChanged()");
       return dataHasChanged;
    }

   /* -------------------------------------------------------------------------
    * Action handler for ok and cancel buttons.
    *
    * <p>This action handler puts the ActionId into request for the tasklet
    * to decide on further processing. For the cancel case, if the data has
    * changed the user is asked for confirmation before the dialog ends.</p>
    * 
    * 
    * @param evt 
    * 
    * -------------------------------------------------------------------------
    */

    public void panelAction(TaskActionEvent evt) {

        IllegalUserDataException uiExc = null;
        String command = null;

        try {

            // The event source is cast to UserTaskManager. Any other source fails the cast and
            // ends up in the catch block below.
            UserTaskManager utm = (UserTaskManager) evt.getSource();
            command = evt.getActionCommand();
            Trace.trace( TRACE_MASKT, "-> HmcConfigBean for command: [" +
            command +"].");
            // Stores the panel elements before the bean is fetched and tested for changes, so this
            // must stay ahead of the next lines.
            utm.storeAllElements();
            // Only the first data object is used, and the cast fails if it is not an
            // HmcConfigBean.
            HmcConfigBean bean = (HmcConfigBean) utm.getDataObjects()[0];
            if ( command.equals( CANCEL_BUTTON )) {
               Trace.trace( TRACE_MASKF, "HmcConfigBean checking to see if data changed");
               boolean bEndDialog = true;
               // check to see if data has changed; if it has then put up a dialog 
               // safety message to the user (asking for confirmation).
               if (bean.hasChanged()){
                  Trace.trace( TRACE_MASKF, "we think data has changed");
                  if (!CommonMsgApp.showDataChangedConfirmation( utm )) {
                     uiExc = new IllegalUserDataException();
                     bEndDialog = false;
                  }
               } else {
                  Trace.trace( TRACE_MASKF, "we do not think data has changed");
               }
               if (bEndDialog) {
                  PanelTaskletRequest request = new PanelTaskletRequest();
                  request.setData(COMMAND_DATA, command);
                  // The Cancel request carries no bean. The tasklet ends the task for any non-OK
                  // command without reading one.
                  postTaskletRequest(request);
               }
            } else if( command.equals( OK_BUTTON )) {
               Trace.trace( TRACE_MASKF, "posting ok request");
               PanelTaskletRequest request = new PanelTaskletRequest();
               request.setData(COMMAND_DATA, command);
               // The whole bean travels with OK so the tasklet can read the three edit values for
               // the VPD update.
               request.setData(BEAN_DATA, bean);
               postTaskletRequest(request);
            }
        } catch (Exception exc){
            Trace.trace(TRACE_MASKF, "Exception in action handler = " + exc);
            new FrameworkLog(logInfo,HMCCONFIG_ACTION_HANDLER_ERROR,exc).log();
            dispose();
        }
        
        // Thrown here rather than inside the try block because IllegalUserDataException is
        // unchecked. Thrown inside, the Exception handler would catch it, log it as an error and
        // dispose the bean.
        if (uiExc != null){
            Trace.trace(TRACE_MASKF, "Throwing new IllegalUserDataException");
            throw uiExc;
        }
        Trace.trace( TRACE_MASKT, "<- HmcConfigBean for command: [" +
                command +"].");
    }
}
