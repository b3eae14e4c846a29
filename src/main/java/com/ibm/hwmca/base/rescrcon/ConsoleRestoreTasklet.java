package com.ibm.hwmca.base.rescrcon;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.shutdown.ShutdownManager;
import com.ibm.hwmca.fw.system.StartupHook;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.File;

/**
 * Restore Critical Data of the console (named by critdata.BaseManagedObjectBackupRestore): asks to
 * confirm (ConfirmTheActionPanel), then sets the restore flag file on the upgrade partition and runs
 * the start-time restore (RestoreTasklet) here, which restores the backup DVD's data with its
 * progress and messages; the flag is then taken away (a restore that did not happen leaves none).
 * When it asks for the console's restart (after the restore, or Cancel on its error box) the
 * console restarts; a failed restore's progress window stays until its OK.
 */
public class ConsoleRestoreTasklet extends PanelTasklet implements RestoreErrorIds, RestoreParameterKeys, ProgressEndedListener {
	private static final String TRACE_MASKT = "XRCCTKLT";
	private static final String AUIML_FILE_NAME = "com.ibm.hwmca.base.rescrcon.res.RestoreCriticalConsoleDataRes";
	private static final String PANEL_NAME = "ConfirmTheActionPanel";
	private boolean progressShown;

	public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse) throws TaskletException {
		Trace.trace (TRACE_MASKT, "-> ConsoleRestoreTasklet.service()");
		if (taskletRequest.isInitialRequest()) {
			taskletResponse.replace(AUIML_FILE_NAME, PANEL_NAME, new ConfirmTheActionBean() {
				// the bean waits for the command CancelButton; the consoles' Cancel button sends CANCEL
				public void panelAction(TaskActionEvent evt) {
					if ("CANCEL".equals(evt.getActionCommand())) {
						dispose();
					} else {
						super.panelAction(evt);
					}
				}
			});
		} else if (taskletRequest.getData("event") != null
				&& ((TaskActionEvent) taskletRequest.getData("event")).getActionCommand().equals("RestoreButton")) {
			try {
				setFlag(true);
				RestoreTasklet restore = new RestoreTasklet(this);
				restore.service(taskletRequest, taskletResponse);
				setFlag(false);
				if (restore.getCompletionValue() == StartupHook.RESTART_PLATFORM) {
					ShutdownManager.restartConsole(new LocalizableText("Restore Critical Console Data"), null, null);
				}
				synchronized (this) {
					while (progressShown) {
						wait();
					}
				}
			} catch (Exception e) {
				new FrameworkLog(_logInfo, (short) 514, new HException(e)).log();
				try {
					setFlag(false);
				} catch (Exception e2) {
					new FrameworkLog(_logInfo, (short) 514, new HException(e2)).log();
				}
			}
			taskletResponse.terminate();
		} else {
			taskletResponse.terminate();
		}
		Trace.trace (TRACE_MASKT, "<- ConsoleRestoreTasklet.service()");
	}

	/** Sets or takes away the restore flag file on the upgrade partition (the restore takes it away when done). */
	private void setFlag(boolean set) throws Exception {
		RestoreParameters parms = RestoreParameters.getRestoreParameters();
		MediaServices ms = MediaServices.getMediaServices();
		MediaDevice upgradeDevice = ms.requestLock(new LocalizableText("Restore Critical Console Data"), ms.getPreferredDevice(MediaServices.MEDIA_HDPARTITION));
		try {
			upgradeDevice.mountReadWrite();
			File flag = new File(parms.getParm(UPGRADEPARTITION), parms.getParm(IQYBCRIT));
			if (set) {
				flag.createNewFile();
			} else {
				flag.delete();
			}
			upgradeDevice.unmount();
		} finally {
			upgradeDevice.unlock();
		}
	}

	/** The restore's progress window ends with the user's OK, which the task waits for. */
	public void startProgress(ProgressStartEvent evt) throws TaskletException {
		progressShown = true;
		evt.setProgressEndedListener(this);
		super.startProgress(evt);
	}

	public synchronized void progressEnded(String id) {
		progressShown = false;
		notifyAll();
	}

	public void logException(Throwable throwable) {
		new FrameworkLog(_logInfo, (short) 512, new HException(throwable)).log();
	}
}
