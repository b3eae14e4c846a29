package com.ibm.hwmca.base.settings;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Console Settings frame. Its bean, named PARENT_BEAN, holds one tab per
 * settings tasklet that the towers name through the Settings interface; a tab
 * that is done posts a disposed request to that bean and ends itself, and the
 * frame is displayed again with every tab; the frame's Cancel ends the task.
 */
public class SettingsTasklet extends PanelTasklet implements SettingsConstants {

	private static final String TRACE_MASKT = "XSETTKLT";
	private static final String TRACE_MASKF = "XSETTKLF";

	private static FrameworkClassLogInfo _logInfo
		= new FrameworkClassLogInfo((byte) 85,"BaseTowerSettings");

	public void service(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> SettingsTasklet.service()");
		if (!request.isCanceled()) {
			// the first request, or a tab closed with OK or Cancel: the frame shows every tab
			SettingsFrameBean frameBean = new SettingsFrameBean();
			frameBean.setBeanName(PARENT_BEAN);
			DisplayAreaDescriptorData frame = new DisplayAreaDescriptorData(BASE_SETTINGS_AUIML_FILE,
				SETTINGS_FRAME_PANEL, frameBean, null, null);

			List names = getSettingsTaskletNames();
			DisplayAreaDescriptor[] tabs = new DisplayAreaDescriptor[names.size()];
			for (int i = 0; i < tabs.length; i++) {
				DisplayAreaDescriptorDelegate tab =
					new DisplayAreaDescriptorDelegate((String) names.get(i), null);
				tab.setMountPoint(MOUNTPOINT);
				tabs[i] = tab;
			}
			response.replace(frame, tabs);
		}
		else {
			// the frame itself was closed
			Trace.trace(TRACE_MASKF, "terminating the settings frame");
			response.terminate();
		}
		Trace.trace(TRACE_MASKT, "<- SettingsTasklet.service()");
	}

	/**
	 * Collects the settings tasklet names of every tower, in inventory order.
	 *
	 * @return List of tasklet class names
	 */
	static List getSettingsTaskletNames()
	{
		List names = new ArrayList();
		ClassId towerClass = new ClassId("com.ibm.hwmca.fw.managed", "Tower");
		Iterator towers = ManagedObjectManager.getManagedObjectManager().getInventory(towerClass).iterator();
		while (towers.hasNext()) {
			Settings settings = (Settings) ((Tower) towers.next()).getInterfaceImpl(Settings.class);
			if (settings != null) {
				names.addAll(settings.getSettingsTaskletNames());
			}
		}
		Trace.trace(TRACE_MASKF, "settings tasklets: " + names);
		return names;
	}

	public void logException(Throwable th)
	{
		new FrameworkLog(_logInfo, (short) 7, th).log();
	}
}
