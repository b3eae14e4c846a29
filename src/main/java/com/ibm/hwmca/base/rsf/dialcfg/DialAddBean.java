/*
 * Backs the panel used to add, customize or edit one dial number, holding a choice between the
 * original number and a custom text entry. The mode string, set before load, decides which option
 * load preselects and which caption and enabled state prepare applies. Each setter marks the bean
 * changed only when the value really differs, and load clears the flag after its own preselection.
 * On OK the bean posts itself in a commit request to the panel tasklet; on Cancel it asks for
 * confirmation when there are unsaved changes, then posts a cancel request.
 */
package com.ibm.hwmca.base.rsf.dialcfg;

import com.ibm.hwmca.base.rsf.BaseRsfErrorIds;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Bean for the DialAddPanel
 */
public class DialAddBean extends PanelBean implements BaseRsfErrorIds, DialConfigActions {

	/**
	 * Constants for issuing trace records
	 */

	private static final String TRACE_MASKT = "HMRSABNT";
	private static final String TRACE_MASKF = "HMRSABNF";
	private static final String TRACE_MASKD = "HMRSBEND";

	/**
	 * Constants to define the mode this bean should reflect
	 */
	public static final String ADD_NUMBER  = "add_number";
	public static final String ADD_CUSTOM  = "add_custom";
	public static final String EDIT_NUMBER = "edit_number";

	/**
	 * Classname for log message
	 */
	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte)-90, "DialAddBean");

	/**
	 * Panel data elements
	 */

	private transient boolean changed;
	/**
	 * Must be set through setMode before load or prepare, since both call equals on it.
	 */
	private String mode;

	/**
	 * Only element 0 is compared or read; it holds the element name of the picked option,
	 * "OriginalChoice" or "CustomChoiceEdit".
	 */
	private String[] m_sVariationGBSelection;
	private String   m_sOriginalChoice;
	private String   m_sCustomChoiceEdit;

	/**
	 * Access methods
	 */

	public String[] getVariationGBSelection() {
		return m_sVariationGBSelection;
	}

	public void setVariationGBSelection(String[] Flag) {
		// The store is skipped only when both arrays are non-empty and their first entries match;
		// a null or empty array on either side always stores and marks the bean changed.
		if ((Flag != null) && (m_sVariationGBSelection != null) &&
		    (Flag.length != 0) && (m_sVariationGBSelection.length != 0)) {
			if (Flag[0].equals(m_sVariationGBSelection[0]))
				return;
		}
		changed = true;
		m_sVariationGBSelection = Flag;
	}

	public String getOriginalChoice() {
		return m_sOriginalChoice;
	}

	/**
	 * Choice must be non-null, as equals is called on it; an unchanged value leaves the changed
	 * flag untouched.
	 */
	public void setOriginalChoice(String Choice) {
		if (Choice.equals(m_sOriginalChoice))
			return;
		changed = true;
		m_sOriginalChoice = Choice;
	}

	public String getCustomChoiceEdit() {
		return m_sCustomChoiceEdit;
	}

	public void setCustomChoiceEdit(String Choice) {
		if (Choice.equals(m_sCustomChoiceEdit))
			return;
		changed = true;
		m_sCustomChoiceEdit = Choice;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String parm) {
		mode = parm;
	}

	/**
	 * Methods required by the superclass
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * ADD_NUMBER preselects the original number; ADD_CUSTOM and EDIT_NUMBER both preselect the
	 * custom entry.
	 */
	public void load() {
		if (mode.equals(ADD_NUMBER))
			setVariationGBSelection(new String[]{"OriginalChoice"});
		else
			setVariationGBSelection(new String[]{"CustomChoiceEdit"});
		// Reset after the setter so the preselection itself is not treated as an unsaved user
		// change.
		changed = false;
	}

	public void prepare() {
		Trace.trace(TRACE_MASKT, "--> prepare()");
		if (mode.equals(ADD_NUMBER))
			userTaskManager.setCaptionText("DialAddPanel", "Add Number");
		else if (mode.equals(ADD_CUSTOM)) {
			userTaskManager.setCaptionText("DialAddPanel", "Custom Number");
			userTaskManager.setEnabled("OriginalChoice", false);
		}
		else if (mode.equals(EDIT_NUMBER))
			userTaskManager.setCaptionText("DialAddPanel", "Edit Number");
		// Needs a non-null original choice; an empty one, as given for custom adds, disables the
		// original option in every mode.
		if (getOriginalChoice().equals(""))
			userTaskManager.setEnabled("OriginalChoice", false);
		Trace.trace(TRACE_MASKT, "<-- prepare()");
	}

	public void update(Object obj) {
		Trace.trace(TRACE_MASKT, "--> update("+obj+")");
		Trace.trace(TRACE_MASKT, "<-- update()");
	}

	public void save() {
	}

	public void verifyChanges() {
	}

	public void panelAction(TaskActionEvent e) {
		Trace.trace(TRACE_MASKT, "--> panelAction("+e+")");
		try {
			String ElementName = e.getElementName();
			Trace.trace(TRACE_MASKT, "element = "+ElementName);
			if(ElementName.equals("OkButton")) {
				// Copies the panel values into the setters first, so the bean posted below carries
				// the user's latest entries and changed is current.
				userTaskManager.storeAllElements();
				//Send the request to the PanelTasklet
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setData(SOURCE, ADD_BEAN);
				request.setData(ACTION, COMMIT);
				request.setData(BEAN, this);
				postTaskletRequest(request);
			} else if(ElementName.equals("CancelButton")) {
				// store changes
				userTaskManager.storeAllElements();
				// check for unsaved changes
				if (changed) {
					// A false answer aborts the cancel by throwing, and the catch below rethrows
					// it so the panel stays open.
					boolean answer = CommonMsgApp.showDataChangedConfirmation(userTaskManager);
					if (!answer) {
						Trace.trace(TRACE_MASKF, "throw IllegalUserDataException <-- panelAction()");
						throw new IllegalUserDataException();
					}
				}
				// Send the request to the PanelTasklet
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setData(SOURCE, ADD_BEAN);
				request.setData(ACTION, CANCEL);
				postTaskletRequest(request);
			}
		} catch ( IllegalUserDataException casex ) {
			throw casex;
		} catch ( Exception ex ) {
			// Other failures are logged and the bean disposed instead of being passed on.
			FrameworkLog fwl = new FrameworkLog(logInfo, (short) 4101, ex);
			fwl.log();
			dispose();
		}
		Trace.trace(TRACE_MASKT, "<-- panelAction()");
	}
}
