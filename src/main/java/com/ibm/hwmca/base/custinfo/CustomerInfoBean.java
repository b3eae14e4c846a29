package com.ibm.hwmca.base.custinfo;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/**
 * Panel bean for the customer information panel. OK stores the panel values and posts a commit.
 * Cancel or any runtime failure disposes the panel. load, save and verifyChanges do nothing beyond
 * tracing.
 */
public class CustomerInfoBean extends PanelBean
    implements CustomerInfoConstants {

private static final String TRACE_MASKT = "XSETCIBT"; //TRACE
private static final String TRACE_MASKF = "XSETCIBF"; //TRACE
private static final String TRACE_MASKD = "XSETCIBD"; //TRACE

private static final FrameworkClassLogInfo classLogInfo =
    new FrameworkClassLogInfo((byte) 0x55, "CustInfoBean"); //CLASSLOGINFO



/**
 * Constructor for the CustomerInfoBean Class.
 */
public CustomerInfoBean() {
    super();
}



/**
 * This method gets the capabilities of this Bean.
 *
 * @return an instance of the Capabilities Interface.
 */
public Capabilities getCapabilities() {
    // No capabilities object is supplied; callers always receive null.
    return (Capabilities) null;
}



/**
 * This method is invoked to verify changes on this Bean.
 *
 * @exception IllegalUserDataException is thrown if the user data is invalid.
 */
public void verifyChanges() throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> verifyChanges()"); //TRACE
    Trace.trace(TRACE_MASKT, "<- verifyChanges()"); //TRACE
}



/**
 * The load method is invoked to initialize the Bean's variables.
 */
public void load() {
    Trace.trace(TRACE_MASKT, "-> load()"); //TRACE
    Trace.trace(TRACE_MASKT, "<- load()"); //TRACE
}



/**
 * The save method is invoked to store the Bean's variables.
 */
public void save() {
    Trace.trace(TRACE_MASKT, "-> save()"); //TRACE
    Trace.trace(TRACE_MASKT, "<- save()"); //TRACE
}



/**
 * The prepare method is invoked to perform any initializations
 * that are needed prior to the Bean displaying.  This gives
 * a chance for the Bean to make adjustments to the user interface
 * based on its underlying data.
 */
public void prepare() {
    Trace.trace(TRACE_MASKT, "-> prepare()"); //TRACE

    // The data update runs first, flagged as the initial one, so the elements are refreshed from
    // settled data.
    updateDataBeanInfo(true);
    updateUTMElements();

    Trace.trace(TRACE_MASKT, "<- prepare()"); //TRACE
}



/**
 * This method is invoked when a user triggers an action on a logical
 * elements and the UTM component is capable of firing object action events.
 *
 * @parm event is the object action event.
 */
public void panelAction(TaskActionEvent event) {
    Trace.trace(TRACE_MASKT, "-> panelAction(" + event + ")"); //TRACE
    String element;
    try {
        element = event.getElementName();
        // Element names are matched by suffix, so a name that only ends in the button constant
        // still counts as that button.
        if (element.endsWith(BUTTON_OK)) {
            try {
                // The panel values are stored into the bean first. If they are rejected with
                // IllegalUserDataException, neither the parental commit nor the tasklet request is
                // posted.
                userTaskManager.storeAllElements();
                TaskActionEvent commitEvent = new TaskActionEvent(userTaskManager, getBeanName(), COMMAND_PARENTAL_COMMIT);
                postParentalAction(commitEvent, this);
                PanelTaskletRequest request = new PanelTaskletRequest();
                request.setSource("CustomerInfoBean");
                request.setData(KEY_SOURCE, PANEL_CUSTOMER_INFO);
                request.setData(KEY_COMMAND, COMMAND_COMMIT);
                // The bean itself travels with the request so the tasklet reads the stored values
                // from it. The source is the customer info panel.
                request.setData(KEY_BEAN, this);
                postTaskletRequest(request);
            } catch (IllegalUserDataException iude) {
                // Invalid user data: the commit is skipped.
            }
        } else if (element.endsWith(BUTTON_CANCEL)) {
            dispose();
        }
    } catch (RuntimeException rte) {
        // Any runtime failure is logged and the panel is closed rather than left half-processed.
        // update uses the same message number.
        new FrameworkLog(classLogInfo, (short) 2069, rte).log(); //MESSAGE_HANDLING
        dispose();
    }
    Trace.trace(TRACE_MASKT, "<- panelAction()"); //TRACE
}



/**
 * The update method is invoked to receive processed data from
 * the Tasklet.
 *
 * @parm newData is the Object of data generated from processing.
 */
public void update(Object newData) {
    Trace.trace(TRACE_MASKT, "-> update()"); //TRACE
    try {
        // newData must be a HashMap. Any other type, or null, raises a runtime exception that is
        // logged and disposes the panel. No command is acted on: every non-empty command is traced
        // as unknown.
        HashMap data = (HashMap) newData;
        String command = (String) data.get(KEY_COMMAND);
        if (command == null) {
            command = "";
        }
        Trace.trace(TRACE_MASKF, "command=" + command); //TRACE
        if (command.equals("")) {
            Trace.trace(TRACE_MASKF, "Unspecified command"); //TRACE
        } else {
            Trace.trace(TRACE_MASKF, "Unknown command"); //TRACE
        }
    } catch (RuntimeException rte) {
        new FrameworkLog(classLogInfo, (short) 2069, rte).log(); //MESSAGE_HANDLING
        dispose();
    }
    Trace.trace(TRACE_MASKT, "<- update()"); //TRACE
}



// Private Methods =========================================================================================



/**
 * This method is invoked to update the state of the underlying data.
 *
 * @parm initialUpdate is set true if this is called for initialization.
 */
private void updateDataBeanInfo(boolean initialUpdate) {
    Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + initialUpdate + ")"); //TRACE

    Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()"); //TRACE
}



/**
 * This method is invoked to update the state of UTM elements.
 */
private void updateUTMElements() {
    Trace.trace(TRACE_MASKT, "-> updateUTMElements()"); //TRACE

    Trace.trace(TRACE_MASKT, "<- updateUTMElements()"); //TRACE
}

}
