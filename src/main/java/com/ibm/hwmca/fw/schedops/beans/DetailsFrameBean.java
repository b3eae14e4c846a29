/*
 * Forwards the OK and Cancel actions of a details panel to its tasklet as requests named after the
 * bean. It holds no data of its own, so the DataBean load, save and verify methods have nothing to
 * do.
 */
package com.ibm.hwmca.fw.schedops.beans;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public class DetailsFrameBean extends PanelBean implements DataBean
{
	private static final String CLASS_NAME	= "[DetailsFrameBean] ";
	private static final String TRACE_MASKT = "XTIMDFBT";
	private static final String TRACE_MASKF = "XTIMDFBF";
	private static final String TRACE_MASKD = "XTIMDFBD";
	
	private static final String OK_BUTTON	= "OKButton";
	private static final String CANCEL		= "CANCEL";
	
	
	public DetailsFrameBean(String beanName)
	{
		Trace.trace(TRACE_MASKF,CLASS_NAME + "<> DetailsFrameBean() : Name = " + beanName);
		
		setBeanName(beanName);
	}
	
	public void panelAction(TaskActionEvent event)
	{
		Trace.trace(TRACE_MASKT,CLASS_NAME + ">> panelAction() : \n\tBean Name     : " + getBeanName() +
																"\n\tCurrentElement: " + event.getCurrentElement() +
																"\n\tElementName   : " + event.getElementName() +
																"\n\tActionCommand : " + event.getActionCommand());		
	
		String elementName  = event.getElementName();  // Not needed in this context
		String actionCommand = event.getActionCommand();
		
		// Only action commands ending in OKButton or CANCEL post a request. Both send the full
		// action command with no data, so the receiver tells them apart by the ACTION value. Any
		// other command is only traced.
		if (actionCommand.endsWith(OK_BUTTON))
			sendTaskletRequest(actionCommand,null);
		else
			if (actionCommand.endsWith(CANCEL))
				sendTaskletRequest(actionCommand,null);
		
		Trace.trace(TRACE_MASKT,"<< panelAction()");
	}
	
	private void sendTaskletRequest(String aCommand, Object aRequestData)
	{
		// The request name joins the bean name and the command with a dot; bean "Details" with
		// command "OKButton" gives "Details.OKButton". SOURCE, ACTION and DATA carry the same
		// pieces separately.
		PanelTaskletRequest request = new PanelTaskletRequest(getBeanName() + '.' + aCommand);
		
		request.setData("SOURCE",getBeanName());
		request.setData("ACTION",aCommand);
		request.setData("DATA",aRequestData);
		
		postTaskletRequest(request);
	}

	/**
	 * verifyChanges() does nothing
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
	}

	/**
	 * save() does nothing
	 */
	public void save()
	{
	}
	
	/**
	 * load() does nothing
	 */
	public void load()
	{
	}

}
