/*
 * Collects trace choice strings with addContent and, on load, turns them into the value
 * descriptors that getTraceDataChoiceList returns; every panel action goes to
 * XFramePanelUtils.handleGenericAction as a generic tasklet request.
 */
package com.ibm.hwmca.xfw.panel.pa.manual;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.xfw.panel.pa.XFramePanelUtils;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TracetBean extends PanelBean {

	private String m_sTraceDataChoice;
	
	private ValueDescriptor[] m_cdTraceDataChoice;
	
	private List content = new ArrayList();
	
	public void panelAction(TaskActionEvent event) {
		
		XFramePanelUtils.handleGenericAction(event, this);
		
	} // end panelAction
	
	public void addContent(String s) { content.add(s); } // end addContent
	
	public void	prepare() {

	} // end prepare
	
	public String getTraceDataChoice() {

		return m_sTraceDataChoice;

	} // end getTraceDataChoice

	public void	setTraceDataChoice(String s) throws IllegalUserDataException {

		m_sTraceDataChoice = s;

	} // end setTraceDataChoice

	public ValueDescriptor[] getTraceDataChoiceList() {

		return m_cdTraceDataChoice;

	} // end getTraceDataChoiceList

	public Capabilities getCapabilities() {

		return null;

	} // end getCapabilities

	public void verifyChanges() throws IllegalUserDataException {

	} // end verifyChanges

	public void save() {

	} // end save

	public void load() {

		// Sized from content at load time; strings added afterwards appear only after load runs
		// again, and the list getter returns null before the first load.
		m_cdTraceDataChoice = new ValueDescriptor[content.size()];
		int i = 0;
		for (Iterator iterator = content.iterator(); iterator.hasNext(); ) {
			// i++ runs before the id is built, so the first string lands at index 0 with id
			// valDes1.
			m_cdTraceDataChoice[i++] = new ValueDescriptor("valDes" + i, (String) iterator.next());
		} // end for

	} // end load
	
} // end TracetBean
