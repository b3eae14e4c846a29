/*
 * Builds the notification task's main view and swaps its content when the user picks an item.
 * service routes each request by its state and its "CommandName" value. The initial request mounts
 * a "MountingPanel" frame holding the pairing list. A cancel, dispose, empty or "CANCEL" request
 * goes to serviceDisposed. Any other command goes to serviceSwitch, which builds a fresh frame and
 * replaces the current one together with its child delegates. For sources and sinks it mounts one
 * delegate per registered class, naming each by the tasklet given in that class's UI properties.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.ntfy.NotificationService;
import com.ibm.hwmca.fw.ntfy.NotifyClassProperties;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.Map;

/**
 * This is the main tasklet that lets the user select a main task, which,
 * when selected, is mounted
 */

public class SwitchingTasklet extends NotificationAbstractTasklet {
    /**
     * The T mask traces entry points and most switch messages, F traces the per-source and
     * per-sink counts and names, and D traces the notifications and users branches.
     */
    private final static String TRACE_MASKT = "XNTYSWTT";
    private final static String TRACE_MASKF = "XNTYSWTF";
    private final static String TRACE_MASKD = "XNTYSWTD";
    /**
     * Every child delegate mounts into this one slot of the frame, so each switch changes the
     * slot's content and keeps the frame layout.
     */
    private final static String SWITCHING_MOUNT_POINT = "TabbedPane1";
    private final static String UI_INFO_KEY = "uiinfo";
    private final static String MAIN_TASKLET_KEY = "maintasklet";

    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
	throws TaskletException {
	Trace.trace(TRACE_MASKT, "<> SwitchingTasklet.service()");
	// A missing CommandName becomes "", so a request without a command falls into the dispose
	// branch below and never reaches serviceSwitch.
	String command = (String)request.getData("CommandName");
	if (command == null) command = "";
	// The initial check comes first, so an initial request builds the first view whatever command
	// it carries.
	if (request.isInitialRequest()) {
	    serviceInitial(request, response);
	} else if (request.isCanceled() || request.isDisposed() || command.equals("") || command.equals("CANCEL")) {
	    serviceDisposed(request, response);
	} else {
	    errorId = -32735;
	    serviceSwitch(request, response);
	}
    }

    private final void serviceInitial(PanelTaskletRequest request, PanelTaskletResponse response)
	throws TaskletException {
	Trace.trace(TRACE_MASKT, "<> serviceInitial()");
	
	// The first view is the same frame-plus-pairing-list layout that the NotificationsItem branch
	// rebuilds later.
	MountingFramePanelBean frameBean = new MountingFramePanelBean();
	frameBean.setBeanName("MountingPanel");
	DisplayAreaDescriptorData mountDag = new DisplayAreaDescriptorData("com.ibm.hwmca.base.ntfy.res.NotificationRes", "MountingPanel", frameBean, null, null);

	DisplayAreaDescriptorDelegate childDag = new DisplayAreaDescriptorDelegate("com.ibm.hwmca.base.ntfy.PairingListTasklet", null);
	childDag.setMountPoint(SWITCHING_MOUNT_POINT);

	response.replace(mountDag, new DisplayAreaDescriptor[] { childDag });
    }

    private final void serviceSwitch(PanelTaskletRequest request, PanelTaskletResponse response)
	throws TaskletException {
	Trace.trace(TRACE_MASKT, "<> serviceSwitch()");

	// The command cannot be null here, because service sends null or empty commands to the dispose
	// branch; each branch below builds its own frame and passes it with its children to
	// response.replace.
	if (request.getData("CommandName").equals("SourcesItem")) {
	    Trace.trace(TRACE_MASKT, "switching to sources");

	    // Each registered source class yields one child delegate.
	    Map srcMap = NotificationService.getManager().getSourceClassPropertyMap();
	    Trace.trace(TRACE_MASKF, "number of sources: " + srcMap.size());

	    MountingFramePanelBean frameBean = new MountingFramePanelBean();
	    frameBean.setBeanName("MountingPanel");
	    DisplayAreaDescriptorData mountDag = new DisplayAreaDescriptorData("com.ibm.hwmca.base.ntfy.res.NotificationRes", "MountingPanel", frameBean, null, null);
	    
	    // The array is sized to the map and filled through dagNum; three source classes give
	    // delegates at indices 0 to 2, and an empty map gives a frame with no children.
	    DisplayAreaDescriptor[] childDags = new DisplayAreaDescriptor[srcMap.size()];
	    int dagNum = 0;
	    Iterator srcNameIter = srcMap.keySet().iterator();
	    while (srcNameIter.hasNext()) {
		String srcName = (String)srcNameIter.next();
		Trace.trace(TRACE_MASKF, "source name: " + srcName);

		NotifyClassProperties srcProp = (NotifyClassProperties)srcMap.get(srcName);
		// The tasklet class name sits two levels down: the class properties hold a map under
		// "uiinfo", which holds the name under "maintasklet".
		Map dagProps = (Map)srcProp.get(UI_INFO_KEY);
		String dagName = (String)dagProps.get(MAIN_TASKLET_KEY);
		Trace.trace(TRACE_MASKF, "tasklet name:" + dagName);
		childDags[dagNum] = new DisplayAreaDescriptorDelegate(dagName, null);
		childDags[dagNum].setMountPoint(SWITCHING_MOUNT_POINT);
		dagNum++;
	    }
	    
	    response.replace(mountDag, childDags);
	} else if (request.getData("CommandName").equals("SinksItem")) {
	    Trace.trace(TRACE_MASKT, "switching to sinks");
	    // Same building steps as the sources branch, driven by the sink class map.
	    Map snkMap = NotificationService.getManager().getSinkClassPropertyMap();
	    Trace.trace(TRACE_MASKF, "number of sinks: " + snkMap.size());

	    MountingFramePanelBean frameBean = new MountingFramePanelBean();
	    frameBean.setBeanName("MountingPanel");
	    DisplayAreaDescriptorData mountDag = new DisplayAreaDescriptorData("com.ibm.hwmca.base.ntfy.res.NotificationRes", "MountingPanel", frameBean, null, null);
	    
	    DisplayAreaDescriptor[] childDags = new DisplayAreaDescriptor[snkMap.size()];
	    int dagNum = 0;
	    Iterator snkNameIter = snkMap.keySet().iterator();
	    while (snkNameIter.hasNext()) {
		String snkName = (String)snkNameIter.next();
		Trace.trace(TRACE_MASKF, "sink name: " + snkName);

		NotifyClassProperties snkProp = (NotifyClassProperties)snkMap.get(snkName);
		Map dagProps = (Map)snkProp.get(UI_INFO_KEY);
		String dagName = (String)dagProps.get(MAIN_TASKLET_KEY);
		Trace.trace(TRACE_MASKF, "tasklet name:" + dagName);
		childDags[dagNum] = new DisplayAreaDescriptorDelegate(dagName, null);
		childDags[dagNum].setMountPoint(SWITCHING_MOUNT_POINT);
		dagNum++;
	    }
	    
	    response.replace(mountDag, childDags);
	    
	} else if (request.getData("CommandName").equals("NotificationsItem")) {
	    Trace.trace(TRACE_MASKD, "switching to notifications");

	    MountingFramePanelBean frameBean = new MountingFramePanelBean();
	    frameBean.setBeanName("MountingPanel");
	    DisplayAreaDescriptorData mountDag = new DisplayAreaDescriptorData("com.ibm.hwmca.base.ntfy.res.NotificationRes", "MountingPanel", frameBean, null, null);

	    DisplayAreaDescriptorDelegate childDag = new DisplayAreaDescriptorDelegate("com.ibm.hwmca.base.ntfy.PairingListTasklet", null);
	    childDag.setMountPoint(SWITCHING_MOUNT_POINT);

	    response.replace(mountDag, new DisplayAreaDescriptor[] { childDag });

	} else if (request.getData("CommandName").equals("UsersItem")) {
	    Trace.trace(TRACE_MASKD, "switching to users");

	    MountingFramePanelBean frameBean = new MountingFramePanelBean();
	    frameBean.setBeanName("MountingPanel");
	    DisplayAreaDescriptorData mountDag = new DisplayAreaDescriptorData("com.ibm.hwmca.base.ntfy.res.NotificationRes", "MountingPanel", frameBean, null, null);

	    DisplayAreaDescriptorDelegate childDag = new DisplayAreaDescriptorDelegate("com.ibm.hwmca.base.ntfy.UserManagerTasklet", null);
	    childDag.setMountPoint(SWITCHING_MOUNT_POINT);

	    response.replace(mountDag, new DisplayAreaDescriptor[] { childDag });

	} else if (request.getData("CommandName").equals("TimesItem")) {
	    Trace.trace(TRACE_MASKT, "switching to times");

	    MountingFramePanelBean frameBean = new MountingFramePanelBean();
	    frameBean.setBeanName("MountingPanel");
	    DisplayAreaDescriptorData mountDag = new DisplayAreaDescriptorData("com.ibm.hwmca.base.ntfy.res.NotificationRes", "MountingPanel", frameBean, null, null);

	    DisplayAreaDescriptorDelegate childDag = new DisplayAreaDescriptorDelegate("com.ibm.hwmca.base.ntfy.TimeManagerTasklet", null);
	    childDag.setMountPoint(SWITCHING_MOUNT_POINT);

	    response.replace(mountDag, new DisplayAreaDescriptor[] { childDag });
	} else {
	    // Any other command is passed as its raw string to the inherited unknownCommand handler.
	    unknownCommand(response, (String)request.getData("CommandName"));
	}
    }
}
