/*
 * Panel bean for the restore confirmation panel: it holds one boolean toggle exposed as
 * RestoreSEsToo and forwards Cancel and Restore button events to its tasklet. load clears the
 * toggle, while verifyChanges and save do nothing, so the value is only read back through
 * isRestoreSEsTooToggle. Failures while handling an event are logged, not rethrown.
 */
package com.ibm.hwmca.base.rescrcon;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
 * This class represents the JavaBean for Restore Critical Console Data.
 */

public class ConfirmTheActionBean extends PanelBean implements TaskActionListener, RestoreErrorIds {

    private final static String TRACE_MASKT = "XRESBENT";
    private final static String TRACE_MASKF = "XRESBENF";
    private final static String TRACE_MASKD = "XRESBEND";

    /**
     * This private field hides the _logInfo inherited from RestoreErrorIds, so this bean's log
     * records carry the RestoreBean signature instead of RestoreCC.
     */
    private static FrameworkClassLogInfo _logInfo =
                                new FrameworkClassLogInfo((byte) -50,"RestoreBean");

    private boolean m_bRestoreSEsTooToggle;

    public boolean isRestoreSEsTooToggle() {
          return m_bRestoreSEsTooToggle;
    }
    public void setRestoreSEsTooToggle(boolean value) throws com.ibm.ui.framework.IllegalUserDataException {
         m_bRestoreSEsTooToggle = value;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws com.ibm.ui.framework.IllegalUserDataException {
    }

    public void save() {
    }

    /**
     * Each load discards any earlier toggle value and sets it to false.
     */
    public void load() {
       m_bRestoreSEsTooToggle = false;
    }


    /**
     * Both handled commands post the same request, with the event itself stored under the key
     * event; any other command posts nothing.
     */
    public void panelAction(TaskActionEvent evt) {

	 IllegalUserDataException uiExc = null;
         try {

             String command = evt.getActionCommand();
     	     UserTaskManager utm = (UserTaskManager) evt.getSource();
 
	     if(command.equals("CancelButton")) {
    	
			Trace.trace(TRACE_MASKT,"-> RestoreBean for command: ["+command+"].");
		
			// Post the Tasklet request to take the necessary action on
			// this event page.
			PanelTaskletRequest rcIOReq = new PanelTaskletRequest();
			rcIOReq.setData("event", evt);
			postTaskletRequest(rcIOReq);
	
			Trace.trace(TRACE_MASKT,"<- RestoreBean for command: ["+command+"].");

	     	}else if(command.equals("RestoreButton")){

			Trace.trace(TRACE_MASKT,"-> RestoreBean for command: ["+command+"].");
		
			// Post the Tasklet request to take the necessary action on
			// this event page.
			PanelTaskletRequest rcIOReq = new PanelTaskletRequest();
			rcIOReq.setData("event", evt);
			postTaskletRequest(rcIOReq);
	
			Trace.trace(TRACE_MASKT,"<- RestoreBean for command: ["+command+"].");
	    	}
		
         } catch (Exception exc) {

		// A null command or an event source that is not a UserTaskManager also lands here and is
		// logged with reference code RESTORE_ACTION_HANDLER_ERROR (0x0204).
		Trace.trace(TRACE_MASKT,"ConfirmTheActionBean.panelAction exception: " + exc);
	        FrameworkLog logRec = new FrameworkLog(_logInfo, RESTORE_ACTION_HANDLER_ERROR, exc);
        	logRec.log();


         }
    }
}
