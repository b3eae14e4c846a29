/*
 * Drives a warning panel about one replicated customizable data source. The first request fills a
 * bean with the source's display name and with whether the user may unconfigure it. A later OK
 * press applies the chosen action. The data source key and the current user are stored in fields
 * on the first request and read again when OK is handled, so one instance must see the initial
 * request before any button event. Each OK outcome writes a system event and shows a message box
 * with the shared title before the task ends.
 */
package com.ibm.hwmca.base.saverest;

import com.ibm.hwmca.base.managed.BaseTaskKeys;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;


public class CustDataRepWarningTasklet extends PanelTasklet implements ConfigDataRepConstants,
    SaveRestoreErrorIds {
    private static final String TRACE_MASKT = "XCDRTSKT";
    private static final String TRACE_MASKF = "XCDRTSKF";
    private static final String TRACE_MASKD = "XCDRTSKD";

    private static FrameworkClassLogInfo _logInfo =
    	    new FrameworkClassLogInfo((byte) 37,
    	                              "ConfigDataRepWarning");

    private static final String AUIML_FILE_NAME =
        "com.ibm.hwmca.base.saverest.res.CustDataRepWarning";
    private static final String CUST_DATA_REP_WARNING_PANEL_NAME = "CustDataRepWarningPanel";

    /**
     * Bean that backs the panel; it is filled once on the initial request and handed to
     * response.replace.
     */
    private CustDataRepWarningBean custDataRepWarningBean;
    private DataRepApp dataRepApp;
    private static BaseMessageTitle title = new BaseMessageTitle("DATAREP6.TITLE");
    /**
     * Message text picked for each OK action. It is static, so all instances share it, and it is
     * reassigned just before each message box.
     */
    private static BaseMessageText text;
    
    /**
     * Key of the data source under warning, read from the initial request's data and used by every
     * later action.
     */
    private String dataSourceKey;
    private User user;

    public CustDataRepWarningTasklet() {
        Trace.trace(TRACE_MASKT, "<> CustDataRepWarningTasklet.CustDataRepWarningTasklet()");

        custDataRepWarningBean = new CustDataRepWarningBean();
        dataRepApp = DataRepApp.getDataRepApp();
    }

    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> CustDataRepWarningTasklet.service(" + request
						+ ", " + response + ")");

        if (request.isInitialRequest()) {
        	dataSourceKey = (String)request.getData("Async_Task_Object_Key");
        	
        	ManagedObjectManager.getManagedObjectManager();
        	// Permission target: the unconfigure choice is shown only if the user is permitted on
        	// the object behind the configuration tasklet's key.
        	ObjectId objId = BaseTaskKeys.getObjectIdFromKey(
                    "com.ibm.hwmca.base.saverest.ConfigDataRepTasklet");
                              
            UserContext uc = UserContext.getCurrentUserContext();
            user = User.getUser(uc.getUserid());

            custDataRepWarningBean.setBeanName("CustDataRepWarningBean");
            // Display text is the source's custom name after a dash, e.g. a source named Foo shows
            // as "- Foo".
            custDataRepWarningBean.setDataTypeOutput("- " + dataRepApp.getCustomDataName(dataSourceKey));
            custDataRepWarningBean.setDisplayUnconfigure(user.isObjectPermitted(objId));
                     
            response.replace(AUIML_FILE_NAME, CUST_DATA_REP_WARNING_PANEL_NAME, custDataRepWarningBean);
        } else {
            // Later requests carry the panel event. Only an element whose name ends in OkButton
            // acts, so any other event leaves the panel up.
            TaskActionEvent event = (TaskActionEvent) request.getData("Event");

            if (event.getElementName().endsWith("OkButton")) {
            	// The first entry of the radio button group gives the chosen action.
            	String[] actionsRBG = (String[]) request.getData("ActionsRBG");
            	
            	String[] substData = new String[2];
            	substData[0] = dataRepApp.getCustomDataName(dataSourceKey);
            	substData[1] = user.getUserName();
        	
            	FrameworkEventText fet = null;
                
            	if (actionsRBG[0].equals("RequestItem")) {
                	// A level of -1 is below any level of zero or more. A source that later
                	// offers, say, level 0 therefore passes the strictly-higher check and the
                	// object is fetched again.
                	dataRepApp.setCustomDataLevel(dataSourceKey, (long) -1);
                    fet = new FrameworkEventText((short) 1200, substData);
                    
                    text = new BaseMessageText("DATAREP6");
            	} else if (actionsRBG[0].equals("UnconfigureItem")) {
            		dataRepApp.removeCustomDataConfigured(dataSourceKey);
                
                    fet = new FrameworkEventText((short) 1201, substData);
                        
                    text = new BaseMessageText("DATAREP7");
                 } else {
                    fet = new FrameworkEventText((short) 1202, substData);
                        
                    text = new BaseMessageText("DATAREP8");
                }

                new SystemEventLog(fet, "CustDataLan").log();

                showMessageBox(true, title, text, null, null);
                // Ends the task once the message box has been shown.
                response.terminate();
            }
        }

        Trace.trace(TRACE_MASKT, "<- CustDataRepWarningTasklet.service()");
    }


    /**
	 * Logs the specified Throwable to the Hardware Management Console log.
	 */
	public void logException(Throwable t) {
		Trace.trace(TRACE_MASKT,
				"-> CustDataRepWarningTasklet.logException(" + t + ")");

		// Writes the throwable through the class log info with entry id 9.
		new FrameworkLog(_logInfo, (short) 9, t).log();

		Trace.trace(TRACE_MASKT, "<- CustDataRepWarningTasklet.logException()");
	}
}
