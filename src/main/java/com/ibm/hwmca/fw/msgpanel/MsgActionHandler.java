/*
 * Maps action commands from the message panel to button indexes: AButton through DButton become 0
 * to 3, and CANCEL becomes 4. Each index goes to the owning CommonMsgApp through doButton, and
 * then the panel is disposed. Any other command is ignored.
 */
package com.ibm.hwmca.fw.msgpanel;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
 * A Listener class for all the panel events
 */
public class MsgActionHandler
    implements TaskActionListener {

    private CommonMsgBean CMBean;

    private UserTaskManager pm;

    private static final String TRACE_MASKT = "XFMSGACT";

    private static final String TRACE_MASKF = "XFMSGACF";

    private static final String TRACE_MASKD = "XFMSGACD";

    public void actionPerformed(TaskActionEvent evt) {
        Trace.trace(TRACE_MASKT, "-> MsgActionHandler.actionPerformed()");
        pm = (UserTaskManager) evt.getSource();
        // CommonMsgApp.invoke passes this bean as the only data object and sets its app before the
        // panel is invoked.
        CommonMsgBean bean = (CommonMsgBean) (pm.getDataObjects()[0]);

        // What was clicked?
        String command = evt.getActionCommand();
        CommonMsgApp cma = bean.getApp();

        Trace.trace(TRACE_MASKF, "command = " + command);

        // Report the pressed button and dispose of the panel
        if (command.equals("AButton")) {
            // doButton comes before dispose, so the index is recorded and any waiter is woken
            // before the panel is torn down.
            cma.doButton(0);
            pm.dispose();
        } else if (command.equals("BButton")) {
            cma.doButton(1);
            pm.dispose();
        } else if (command.equals("CButton")) {
            cma.doButton(2);
            pm.dispose();
        } else if (command.equals("DButton")) {
            cma.doButton(3);
            pm.dispose();
        } else if (command.equals("CANCEL")) {
            // Index 4 lies past the four option slots; show() turns it into CLOSE_BUTTON.
            cma.doButton(4);
            pm.dispose();
        }

        Trace.trace(TRACE_MASKT, "<- MsgActionHandler.actionPerformed()");

    }

}
