/*
 * Serves every request for the source list: the initial request builds the mounting frame, and a
 * cancel, dispose, Cancel or missing command closes the task. The bounce command is passed to the
 * inherited bounce handling, and any other command is reported as unknown. The frame gets one
 * delegate child per source class registered with the notification manager. The child's tasklet
 * name comes from that class's uiinfo map, so adding a source class adds a child without changing
 * this code.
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
 * Opened from the pairing editor's Sources button: mounts the main tasklet of
 * every source class (its "uiinfo" map, key "maintasklet") in one frame, where
 * the sources are added, edited and deleted.
 */
public class SourcesListTasklet extends NotificationAbstractTasklet {
    private final static String TRACE_MASKT = "XNTYSLTT";
    private final static String TRACE_MASKF = "XNTYSLTF";

    private final static String MOUNT_POINT = "TabbedPane1";
    private final static String UI_INFO_KEY = "uiinfo";
    private final static String MAIN_TASKLET_KEY = "maintasklet";

    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
	throws TaskletException {
	Trace.trace(TRACE_MASKT, "<> SourcesListTasklet.service()");
	String command = (String)request.getData(COMMAND_NAME);
	// A null command becomes "" so the equals tests below can run; a later request without a
	// command then counts as a close.
	if (command == null) command = "";
	// The initial request is tested first, so it is served even though it carries no command.
	if (request.isInitialRequest()) {
	    serviceInitial(request, response);
	} else if (request.isCanceled() || request.isDisposed() || command.equals("") || command.equals("CANCEL")) {
	    serviceDisposed(request, response);
	} else if (command.equals(BOUNCE_COMMAND)) {
	    serviceBounce(request, response);
	} else {
	    unknownCommand(response, command);
	}
    }

    private final void serviceInitial(PanelTaskletRequest request, PanelTaskletResponse response)
	throws TaskletException {
	errorId = -32735;
	Map classMap = NotificationService.getManager().getSourceClassPropertyMap();
	Trace.trace(TRACE_MASKF, "number of source classes: " + classMap.size());
	MountingFramePanelBean frameBean = new MountingFramePanelBean();
	frameBean.setBeanName("MountingPanel");
	DisplayAreaDescriptorData mountDag = new DisplayAreaDescriptorData("com.ibm.hwmca.base.ntfy.res.NotificationRes", "MountingPanel", frameBean, null, null);
	// The array is sized to the class count and the loop fills one slot per key in the map's key
	// order. An empty map mounts the frame with no children.
	DisplayAreaDescriptor[] childDags = new DisplayAreaDescriptor[classMap.size()];
	int dagNum = 0;
	Iterator nameIter = classMap.keySet().iterator();
	while (nameIter.hasNext()) {
	    NotifyClassProperties props = (NotifyClassProperties)classMap.get(nameIter.next());
	    Map dagProps = (Map)props.get(UI_INFO_KEY);
	    String dagName = (String)dagProps.get(MAIN_TASKLET_KEY);
	    Trace.trace(TRACE_MASKF, "tasklet name:" + dagName);
	    childDags[dagNum] = new DisplayAreaDescriptorDelegate(dagName, null);
	    // Every child goes to the same mount point of the frame.
	    childDags[dagNum].setMountPoint(MOUNT_POINT);
	    dagNum++;
	}
	// The frame and all its children are handed to the response together in one replace call.
	response.replace(mountDag, childDags);
    }
}
