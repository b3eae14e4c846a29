package com.ibm.hwmca.fw.system;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.TaskErrorIds;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 *
 * This class is a specialization of the framework <code>PanelBean</code>.
 * It is used to exchange asynchronous requests and replies with the server.
 */
public class LogoBean extends PanelBean
    implements    TaskActionListener, TaskErrorIds
{
    private static final String TRACE_MASKT =
	"XFRMLCBT"; // trace instrumentation

    private static final String TRACE_MASKF =
	"XFRMLCBF"; // trace instrumentation

    private static final String TRACE_MASKD =
	"XFRMLCBD"; // trace instrumentation

    public static final String LOGO_BEAN_NAME = "LOGO_BEAN";

    public static final String START_HOOK_PROCESSING = "START_HOOK_PROCESSING";

    public static final String REQUEST_TYPE = "REQUEST_TYPE";
    public static final String REQUEST_DATA = "REQUEST_DATA";

    public static final String RUN_ON_CLIENT = "RUN_ON_CLIENT";
    public static final String STARTUP_COMPLETE = "STARTUP_COMPLETE";

    private static final FrameworkClassLogInfo classLogInfo =
	new FrameworkClassLogInfo(
				  (byte) 85,
				  "LogoBean" );

    /**
     * The load method for this class.
     */
    public void load() {
    }

    /**
     * The prepare method for this class.
     */
    public void prepare() {
	Trace.trace(TRACE_MASKF, "LogoBean driving initial request to tasklet...");
	PanelTaskletRequest request = new PanelTaskletRequest();
	request.setData(START_HOOK_PROCESSING,START_HOOK_PROCESSING);
	// This starts the request loop. Each update posts another request, so one request is always
	// outstanding with the tasklet.
	postTaskletRequest(request);
    }

    /**
     * The update method for this class.
     *
     * @param obj - The current tasklet response
     */
    public void update(Object obj) {
	try {
	    Map response = (Map)obj;
	    // A missing REQUEST_TYPE causes a NullPointerException here. It is logged and the next
	    // request is still posted.
	    String requestType = (String)response.get(REQUEST_TYPE);

	    if (requestType.equals(RUN_ON_CLIENT)) {
		Trace.trace(TRACE_MASKF, "request to execute client side code");

		//
		// retrieve the stuff needed to run the client side code
		//
		Object data[] = (Object[])response.get(REQUEST_DATA);
		String className = (String)data[0];

		//
		// create the class
		//
		Trace.trace(TRACE_MASKF, "about to create class["+className+"]");
		Class partypes[] = new Class[1];
		// Object.class is looked up once and then cached. The target class must declare a public
		// constructor that takes exactly one Object.
		partypes[0] = (objectClass == null) ? (objectClass = classForName("java.lang.Object")) : objectClass;
	     
		Class runClass = Class.forName(className);
		Constructor ct = runClass.getConstructor(partypes);
	     
		Object arglist[] = new Object[1];
		arglist[0] = data[1];

		Runnable client = (Runnable)ct.newInstance(arglist);

		//
		// run the client side code
		//
		client.run();

	    } else if (requestType.equals(STARTUP_COMPLETE)) {
		Trace.trace(TRACE_MASKF, "request to indicate startup is complete");
		// A request is still posted after dispose, because the re-post below is unconditional.
		userTaskManager.dispose();

	    } else {
		Trace.trace(TRACE_MASKF, "unrecognized request!!!");
	    }

	} catch (Exception e) {
	    Trace.trace(TRACE_MASKT, "LogoBean.update exception: "+e);
	    new FrameworkLog( classLogInfo, 
			      LOGO_BEAN_UPDATE_ERROR,
			      e ).log();
	}

	//
	// drive the tasklet again... (wait for next request)
	//
	Trace.trace(TRACE_MASKF, "LogoBean driving another request to tasklet...");
	// This is posted even after an exception, so the request loop never stops.
	PanelTaskletRequest request = new PanelTaskletRequest();
	request.setData(START_HOOK_PROCESSING,START_HOOK_PROCESSING);
	postTaskletRequest(request);
    }

    /**
     * Processing method for panel related control events for this class.
     * <p>
     * 
     * @param event  The <code>TaskActionEvent</code> instance
     */
    public void panelAction(TaskActionEvent event) {
	IllegalUserDataException exception = null;

	try {
	    String command = event.getActionCommand();
	    Trace.trace(TRACE_MASKT, "-> LogoBean for command: [" + command + "].");
	    
	    UserTaskManager utm = (UserTaskManager)event.getSource();
	    if ( command.equals( "CANCEL" ) ){
		// The exception is thrown only after the try block, so the catch-all cannot swallow the
		// CANCEL veto.
		exception = new IllegalUserDataException();
	    }
	    Trace.trace(TRACE_MASKT,"<- LogoBean for command: [" + command + "]." );
	} catch (Exception e) {
	    Trace.trace(TRACE_MASKT, "LogoBean.panelAction exception: "+e);
	    new FrameworkLog( classLogInfo, 
			      LOGO_BEAN_ACTION_ERROR,
			      e ).log();
	}

	if (exception != null) {
	    throw exception;
	}
    }

    /**
     * The verify method for this class.
     */
    public void verifyChanges() {
    }

    /**
     * The save method for this class.
     */
    public void save(){
    }

    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException exception) {
	    // The checked exception is turned into an Error, so callers need no throws clause.
	    throw new NoClassDefFoundError(exception.getMessage());
	}
    }

    static Class objectClass = null;
}
