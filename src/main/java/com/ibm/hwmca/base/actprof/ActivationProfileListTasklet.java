/*
 * Drives the activation profile list panels: the first request gathers profiles for the target
 * objects, builds one panel per returned bean plus a frame bean, and replaces the display with
 * them. Later requests are dispatched on their "command" value to delete, customize or redirect.
 * The view-only flag, the last edited profile and the util helper are kept as fields, so they
 * carry from the initial request into every later handler. When a child subtasklet goes away,
 * propertyChange posts a "CmdRedirect" request, which restarts this same tasklet class with those
 * fields passed as init data so the list is rebuilt.
 */
package com.ibm.hwmca.base.actprof;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

public class ActivationProfileListTasklet extends HwmcaPanelTasklet implements
		ActivationProfileListErrorIds, ActivationProfileListConstants,
		PropertyChangeListener {

	/*
	 * Trace Idioms
	 */
	private static final String TRACE_MASKT = "XPROTSKT";

	private static final String TRACE_MASKF = "XPROTSKF";

	private static final String TRACE_MASKD = "XPROTSKD";

	/**
	 * Created only on the initial request, so handleDelete and handleCustomize assume an initial
	 * request has already been served.
	 */
	protected ActivationProfileUtil util;
	
	/**
	 * Set from init data or by handleCustomize, then pushed into every bean on rebuild and carried
	 * through a redirect.
	 */
	private ActivationProfile lastEditedProfile = null;
	
	/**
	 * Becomes true only when the initial request's "viewOnly" data is Boolean.TRUE; any other
	 * value or absence leaves editing and deleting enabled.
	 */
	private boolean viewOnly = false;
	/**
	 * Captured in init and passed back unchanged when this tasklet redirects to a fresh instance
	 * of itself.
	 */
	private Object hwmcaPanelTaskletData;

	public void logException(Throwable throwable) {
		FrameworkLog fLog = new FrameworkLog(
				ActivationProfileListErrorIds._logInfo,
				(short) -23296,
				throwable);
		fLog.log();
	}

	public void init(Object args) throws TaskletException {
		Trace.trace(TRACE_MASKF, "<> init");
		// Read before super.init so the value is stored as it stood when this instance was
		// created.
		hwmcaPanelTaskletData = getRedirectData();
		super.init(args);
	}

	public void destroy() {
		Trace.trace(TRACE_MASKF, "<> ActivationProfileListTasklet.destroy()");
		// Undoes the listener registration made on the initial request, so child-removal events
		// stop reaching this instance.
		removePropertyChangeListener(
				"SubtaskletChildrenProperty", this);
		super.destroy();
	}
	
	public boolean isViewOnly() {
		return viewOnly;
	}

	/**
	 * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#service(com.ibm.hwmca.fw.tasklet.PanelTaskletRequest,
	 *      com.ibm.hwmca.fw.tasklet.PanelTaskletResponse)
	 */
	public void service(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {
		Trace.trace(TRACE_MASKT,
				"-> ActivationProfileListTasklet.service()");
		if (request.isInitialRequest()) {
			// Registering here lets propertyChange learn when a customize subtasklet closes;
			// destroy removes the same listener.
			addPropertyChangeListener(
					"SubtaskletChildrenProperty", this);
			util = new ActivationProfileUtil();
			showBusyDialog(this.getTask().getUIInfo().getUnlocalizedName(),
					new LocalizableText("com.ibm.hwmca.base.actprof.res.ActivationProfileListRes",
							"CollectingProfilesBusy.Msg"));
			Object beanValue = request.getData("viewOnly");
			if (beanValue != null && Boolean.TRUE.equals(beanValue)){
				viewOnly = true;
			}
			beanValue = request.getData("LastEditedProfile");
			// Only an ActivationProfile is accepted; data of any other type leaves
			// lastEditedProfile null.
			if (beanValue != null && request.getData("LastEditedProfile") instanceof ActivationProfile) {
				lastEditedProfile = (ActivationProfile)request.getData("LastEditedProfile");
			}
			HwmcaObject[] hwmcaObjects = getObjectsForIds(presentationTaskParms
					.getTargetIds(), HwmcaObject.class);
			// One bean comes back per group of profiles found for the target objects, and each
			// bean becomes its own panel below.
			ActivationProfileListBean[] beans = util.buildBeans(hwmcaObjects,
					this);
			
			// A null result closes the busy dialog and ends the task without showing anything.
			if (beans != null) {
				for (int i = 0; i < beans.length; i++) {
					beans[i].setLastEditedProfile(lastEditedProfile);
				}
				DisplayAreaDescriptorData[] panels = new DisplayAreaDescriptorData[beans.length];
				for (int i = 0; i < panels.length; i++) {
					// Each panel's name is the machine name of the first ActivationProfile in its
					// bean's data, so every bean must hold at least one profile.
					panels[i] = new DisplayAreaDescriptorData(
							"com.ibm.hwmca.base.actprof.res.ActivationProfileListRes", "ActivationProfileListPanel",
							beans[i], ((ActivationProfile) beans[i].getData().get(0)).getMachineName(), null,
							"ActivationProfileListTPane");
				}

				ActivationProfileListPanelBean panelBean = new ActivationProfileListPanelBean();
				// This bean name is the target that propertyChange posts its redirect request to.
				panelBean.setBeanName("ProfileListFrame");
				DisplayAreaDescriptorData tps = new DisplayAreaDescriptorData(
						"com.ibm.hwmca.base.actprof.res.ActivationProfileListRes",
						"ActivationProfileListTPanel",
						panelBean,
						null, null);
				// The busy dialog is closed before the response changes in both branches, so it
				// never stays over the new panels.
				destroyBusyDialog();
				response.replace(tps, panels);
			} else {
				destroyBusyDialog();
				response.terminate();
			}
		} else if ((request.isCanceled()) || (request.isDisposed())) {
			Trace.trace(TRACE_MASKT, "Terminating the tasklet");
			response.terminate();
		} else {
			// Every request after the first that is neither cancelled nor disposed must carry a
			// String "command"; an unknown value writes an error log entry and ends the task.
			if (((String) request.getData("command"))
					.equals("DeleteButton")) {
				handleDelete(request, response);
			} else if (((String) request.getData("command"))
					.equals("CustomizeButton")) {
				handleCustomize(request, response);
			} else if (((String) request.getData("command"))
					.equals("CmdRedirect")) {
				// A new instance of this class gets the current view-only flag and last edited
				// profile as init data. For example, after customizing profile P in view-only
				// mode, the rebuilt list still has viewOnly true and marks P as last edited.
				Map initData = new HashMap();
				initData.put("viewOnly",new Boolean(viewOnly));
				initData.put("LastEditedProfile",lastEditedProfile);
				Trace.trace(TRACE_MASKF, "starting redirect");
				response.redirect(this.getClass().getName(),hwmcaPanelTaskletData,presentationTaskParms,initData);
			} else {
				Trace.trace(TRACE_MASKF, "Invalid State!");
				FrameworkLog fLog = new FrameworkLog(
						ActivationProfileListErrorIds._logInfo,
						(short) -23296);
				fLog.log(LogAttributes.ERROR_LOG);
				response.terminate();
			}
		}
		Trace.trace(TRACE_MASKT,
				"<- ActivationProfileListTasklet.service()");
	}

	void handleDelete(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {

		Trace.trace(TRACE_MASKF,
				"-> ActivationProfileListTasklet.handleDelete()");

		// need to get the profile
		ActivationProfile profile = (ActivationProfile) request
				.getData("profile");
		// confirm the delete with the user
		if ((!viewOnly)&&(okToDelete(profile))) {
			// Reached only when the task is not view-only and the user confirmed. Because the
			// check short-circuits, a view-only task never shows the confirmation and falls
			// through to noAction.
			showBusyDialog(getTask().getUIInfo().getUnlocalizedName(),
					new LocalizableText("com.ibm.hwmca.base.actprof.res.ActivationProfileListRes",
							"WorkingBusy.Msg"));
			Trace.trace(TRACE_MASKT, "ok to delete");
			ActivationProfileList impl = null;
			// The profile's own object id is used when present; the owning target is looked up
			// below only when it is null.
			ObjectId objId = profile.getObjectId();
			try {
				try {
					// A lookup failure closes the busy dialog and is rethrown as a
					// TaskletException. The finally block still runs on that path with impl null,
					// so the failure gets a second log entry without the exception.
					impl = util.findOwningImpl(profile,
							getObjectsForIds(presentationTaskParms
									.getTargetIds()));
				} catch (HException he) {
					Trace.trace(TRACE_MASKF, "Could not find owning impl for: "
							+ profile);
					for (int i = 0; i < presentationTaskParms.getTargetIds().length; i++) {
						Trace.trace(TRACE_MASKF, "PTP[" + i + "]:"
								+ presentationTaskParms.getTargetIds()[i].toString());
					}
					FrameworkLog fLog = new FrameworkLog(
							ActivationProfileListErrorIds._logInfo,
							(short) -23290,
							he);
					fLog.log(LogAttributes.INFO_LOG);
					destroyBusyDialog();
					throw new TaskletException(he);
				}
			} finally {
				// Also covers a lookup that returns null without throwing; the code then continues
				// so the objId step can still log its own state.
				if (impl == null) { // something went wrong
					Trace.trace(TRACE_MASKF, "impl was null for: "
							+ profile);
					for (int i = 0; i < presentationTaskParms.getTargetIds().length; i++) {
						Trace.trace(TRACE_MASKF, "PTP[" + i + "]:"
								+ presentationTaskParms.getTargetIds()[i].toString());
					}
					FrameworkLog fLog = new FrameworkLog(
							ActivationProfileListErrorIds._logInfo,
							(short) -23290);
					fLog.log(LogAttributes.INFO_LOG);
				}
			}
			try {
				try {
					// impl may still be null here when passed to findOwningTarget, since only a
					// thrown exception stops the method above.
					if (objId == null)
						objId = util.findOwningTarget(profile, impl,
								getObjectsForIds(presentationTaskParms
										.getTargetIds()));
				} catch (HException he) {
					Trace.trace(TRACE_MASKF, "Could not objId for: "
							+ profile);
					for (int i = 0; i < presentationTaskParms.getTargetIds().length; i++) {
						Trace.trace(TRACE_MASKF, "PTP[" + i + "]:"
								+ presentationTaskParms.getTargetIds()[i].toString());
					}
					FrameworkLog fLog = new FrameworkLog(
							ActivationProfileListErrorIds._logInfo,
							(short) -23290,
							he);
					fLog.log(LogAttributes.INFO_LOG);
					destroyBusyDialog();
					throw new TaskletException(he);
				}
			} finally {
				if (objId == null) { // something went wrong
					Trace.trace(TRACE_MASKF, "objId was null for: "
							+ profile);
					for (int i = 0; i < presentationTaskParms.getTargetIds().length; i++) {
						Trace.trace(TRACE_MASKF, "PTP[" + i + "]:"
								+ presentationTaskParms.getTargetIds()[i].toString());
					}
					FrameworkLog fLog = new FrameworkLog(
							ActivationProfileListErrorIds._logInfo,
							(short) -23290);
					fLog.log(LogAttributes.INFO_LOG);
				}
			}
			LocalizableText errorMsg = null;
			// The delete is attempted only when both the owning list and the target object are
			// known; otherwise the dialog closes and the task ends.
			if (impl != null && objId != null) {
				boolean success = false;
				try {
					Trace.trace(TRACE_MASKF,
							"asking the impl to delete the profile");
					ProfileReport[] report = impl.deleteProfile(
							new HwmcaObject[] { getObjectForId(objId) },
							new ActivationProfile[] { profile });
					// Success requires a non-null first report whose completion code equals
					// SUCCESS; only then is the profile also removed through util. A failed report
					// supplies its text as the error message when present.
					if (report != null
							&& report[0] != null
							&& report[0].getCompletionCode() != null
							&& report[0].getCompletionCode().equals(
									CompletionReportCode.SUCCESS)) {
						success = true;
						util.deleteProfile(profile, impl);
					} else if (report != null && report[0] != null) {
						errorMsg = report[0].getText();
					}
				} catch (HException he) {
					FrameworkLog fLog = new FrameworkLog(
							ActivationProfileListErrorIds._logInfo,
							(short) -23291,
							he);
					fLog.log(LogAttributes.INFO_LOG);
					throw new TaskletException(he);
				}

				destroyBusyDialog();

				// The panel receives the command name and a Boolean result under "DeleteButton",
				// so it can tell whether the delete succeeded.
				Map data = new HashMap();
				data.put("command", "DeleteButton");
				if (success) {
					showDeleteSuccess();
					data.put("DeleteButton", Boolean.TRUE);
				} else {
					if (errorMsg == null)
						showDeleteFail("");
					else
						showDeleteFail(errorMsg.toString());
					data.put("DeleteButton", Boolean.FALSE);
				}
				// The update is addressed by machine name, the same value used to name each
				// profile panel on the initial request.
				response.update(profile.getMachineName().toString(), data);
			} else {
				destroyBusyDialog();
				response.terminate();
			}
		} else {
			Trace.trace(TRACE_MASKT, "not ok to delete");
			// Declining the confirmation, or being view-only, leaves the panels unchanged.
			response.noAction();
		}

		Trace.trace(TRACE_MASKF,
				"<- ActivationProfileListTasklet.handleDelete()");
	}

	void handleCustomize(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {

		Trace.trace(TRACE_MASKF,
				"-> ActivationProfileListTasklet.handleCustomize()");

		try {
			// Editing is read-only when either the whole task is view-only or the chosen profile
			// reports itself as read-only.
			boolean viewOnlyActivationProfile = viewOnly;
			if (!viewOnlyActivationProfile) {
				viewOnlyActivationProfile = ((ActivationProfile) request
						.getData("profile")).isReadOnly();
			}
			// Remembered before the editor opens, so a later redirect can pass this profile along
			// as last edited.
			lastEditedProfile = (ActivationProfile) request
					.getData("profile");
			util.editProfile((ActivationProfile) request
					.getData("profile"), this, response, viewOnlyActivationProfile);
		} catch (HException he) {
			throw new TaskletException(he);
		}

		Trace.trace(TRACE_MASKF,
				"<- ActivationProfileListTasklet.handleCustomize()");

	}

	/*
	 * Posts a redirect request once a subtasklet child has been removed.
	 */
	public void propertyChange(PropertyChangeEvent evt) {

		Trace.trace(TRACE_MASKF,
				"-> ActivationProfileListTasklet.propertyChange()");

		Trace.trace(TRACE_MASKF, "Property Name: " + evt.getPropertyName());
		Trace.trace(TRACE_MASKF, "Old Value: " + evt.getOldValue());
		Trace.trace(TRACE_MASKF, "New Value: " + evt.getNewValue());

		// Only a removal counts, meaning the old value is a PanelTasklet and the new value is
		// null; adding a child or replacing one triggers nothing.
		if (evt.getOldValue() instanceof PanelTasklet
				&& evt.getNewValue() == null) {
			Trace.trace(TRACE_MASKF, "redirecting");
			// The request reaches service as a normal command, which then performs the
			// "CmdRedirect" branch.
			PanelTaskletRequest req = new PanelTaskletRequest(getClass().getName() + "redirect");
			req.setData("command", "CmdRedirect");
			try {
				postRequest("ProfileListFrame", req);
			} catch (TaskletException e) {
				// A failed post is only traced, so the list stays as it was without a rebuild.
				Trace.trace(TRACE_MASKF, e);
			}
		}
		Trace.trace(TRACE_MASKF,
				"<- ActivationProfileListTasklet.propertyChange()");
	}

	private boolean okToDelete(ActivationProfile profile)
			throws TaskletException {
		Trace.trace(TRACE_MASKF,
				"-> ActivationProfileListTasklet.okToDelete()");
		boolean flag = false;
		String[] tokens = new String[4];
		// Machine name, profile name, type and description fill the confirmation text's tokens in
		// that order; each getter must return non-null.
		tokens[0] = profile.getMachineName().toString();
		tokens[1] = profile.getProfileName().toString();
		tokens[2] = profile.getProfileType().toString();
		tokens[3] = profile.getProfileDescription().toString();
		BaseMessageText[] texts = new BaseMessageText[1];
		texts[0] = new BaseMessageText("xpro.delete.yousure", tokens);
		LocalizableText selection = showMessageBox(true, this.getTask()
				.getUIInfo().getUnlocalizedName(), texts, texts[0].getMsgId(),
				texts[0].getMsgType(), new LocalizableText[] {
						new LocalizableText("com/ibm/hwmca/fw/res/common",
								"button.yes"),
						new LocalizableText("com/ibm/hwmca/fw/res/common",
								"button.no") });
		// Anything but the Yes button, including a null selection, counts as a refusal.
		if (selection != null
				&& selection.equals(new LocalizableText(
						"com/ibm/hwmca/fw/res/common", "button.yes"))) {
			flag = true;
		} else {
			flag = false;
		}
		Trace.trace(TRACE_MASKF, "   flag = " + flag);
		Trace.trace(TRACE_MASKF,
				"<- ActivationProfileListTasklet.okToDelete()");
		return flag;
	}

	private void showDeleteSuccess() throws TaskletException {
		Trace.trace(TRACE_MASKF,
				"-> ActivationProfileListTasklet.showDeleteSuccess()");
		BaseMessageText[] texts = new BaseMessageText[1];
		texts[0] = new BaseMessageText("xpro.delete.success", null);
		showMessageBox(true, this.getTask().getUIInfo()
				.getUnlocalizedName(), texts, texts[0].getMsgId(), texts[0]
				.getMsgType(), new LocalizableText[] { new LocalizableText(
				"com/ibm/hwmca/fw/res/common", "button.ok") });
		Trace.trace(TRACE_MASKF,
				"<- ActivationProfileListTasklet.showDeleteSuccess()");
	}

	private void showDeleteFail(String errorMessage) throws TaskletException {
		Trace.trace(TRACE_MASKF,
				"-> ActivationProfileListTasklet.showDeleteFail()");
		String[] tokens = new String[1];
		// When the report had no text, handleDelete passes an empty string, so the failure message
		// shows a blank token.
		tokens[0] = errorMessage;
		BaseMessageText[] texts = new BaseMessageText[1];
		texts[0] = new BaseMessageText("xpro.delete.fail", tokens);
		showMessageBox(true, this.getTask().getUIInfo()
				.getUnlocalizedName(), texts, texts[0].getMsgId(), texts[0]
				.getMsgType(), new LocalizableText[] { new LocalizableText(
				"com/ibm/hwmca/fw/res/common", "button.ok") });
		Trace.trace(TRACE_MASKF,
				"<- ActivationProfileListTasklet.showDeleteFail()");
	}
}
