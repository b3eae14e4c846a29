package com.ibm.hwmca.base.logon;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Backing bean for the confirm-cancel panel. verifyChanges and save only trace, so the console
 * choice lives only in this bean.
 */
public class ConfirmCancelBean extends PanelBean implements LogonConstants {
private final static String TRACE_MASKT="XSHTBENT";
private final static String TRACE_MASKF="XSHTBENF";
private final static String TRACE_MASKD="XSHTBEND";

private String[] m_sConsoleChoiceSelection;	

public String[] getConsoleChoiceSelection(){
	Trace.trace(TRACE_MASKT,"<> ConfirmCancelBean.getConsoleChoiceSelection()");
	return(m_sConsoleChoiceSelection);
}

public void setConsoleChoiceSelection(String[] shutdownSelection) {
	Trace.trace(TRACE_MASKT,"-> ConfirmCancelBean.setConsoleChoiceSelection()");
	m_sConsoleChoiceSelection = shutdownSelection;
	Trace.trace(TRACE_MASKT,"<- ConfirmCancelBean.setConsoleChoiceSelection()");
}

public void verifyChanges(){
	Trace.trace(TRACE_MASKT,"<> ConfirmCancelBean.verifyChanges()");
}

public void save(){
	Trace.trace(TRACE_MASKT,"<> ConfirmCancelBean.save()");
}

public void load(){
	Trace.trace(TRACE_MASKT,"-> ConfirmCancelBean.load()");
	// The default is a one-element array because panelAction reads only index 0.
	m_sConsoleChoiceSelection = new String[1];
	m_sConsoleChoiceSelection[0] = "RestartApplicationItem";
	Trace.trace(TRACE_MASKT,"<- ConfirmCancelBean.load()");
}

public void panelAction(TaskActionEvent e) { //When OK or cancel are clicked on.
	Trace.trace(TRACE_MASKT,"-> ConfirmCancelBean.panelAction(" + e + ")");

	// check for other special cases
	String elementName = e.getElementName();
	
	userTaskManager.storeElement(getMountPrefix() + "ConsoleChoice");
	
	PanelTaskletRequest ptr = new PanelTaskletRequest();
	// Add source to the PanelTaskletRequest object, so LogonTask can tell
	// which panel pushed the button.
	ptr.setData("SOURCE", "ConfirmCancelPanel");
	// The whole event goes along so the receiver can inspect it beyond the source name.
	ptr.setData("EVENT",e);

	// Only OK sends a console choice and changes the logon result. Any other element still posts
	// the request, with the result left as it was.
	if (elementName.equals(getMountPrefix() + "OkButton")) {
		Trace.trace(TRACE_MASKF, "ConfirmCancelBean.panelAction(): The OK button was pushed.");
		// Pass the selected console choice along with the request.
		ptr.setData("ConsoleChoice", m_sConsoleChoiceSelection[0]);

		// Mark the logon as canceled.
		Logon _logon = Logon.getLogon();
		// A result of 1 makes isLogonCanceled true and ends the panel loop in Logon.logon, which
		// repeats while the result is 0.
		_logon.setLogonResult(1);
	}

	 // end of special cases code
	postTaskletRequest(ptr);
	Trace.trace(TRACE_MASKT,"<- ConfirmCancelBean.panelAction()");
} // end of panelAction

} // end of ConfirmCancelBean class
