/*
 * Backs the customer contact panel. The three setters store the name, phone and transmission type
 * selections in inherited fields, and prepare sets the panel caption. Every panel action is posted
 * as a tasklet request carrying the event, its command and the bean itself.
 */
package com.ibm.hwmca.xfw.panel.pa.primary;

import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.xfw.panel.pa.TypeSevenBean;
import com.ibm.ui.framework.TaskActionEvent;

public class CustomerContactInformationBean extends TypeSevenBean {
	public static final String TRANSMISSION_TYPE_VOICE = "VoiceChoice";
	public static final String TRANSMISSION_TYPE_MODEM = "ModemChoice";

	/**
	 * Data key for the bean reference placed in each posted request; code that reads the request
	 * must use the same key.
	 */
	public static final String THE_BEAN = "theBean";

	public void setCustomerName(String name) {
		m_sCustomerNameEdit = name;
	}

	public void setCustomerPhone(String phone) {
		m_sCustomerPhoneEdit = phone;
	}

	public void setTransmitionType(String[] types) {
		m_sTransmissionTypeGBSelection = types;
	}

	public void load() {
	}
	public void prepare() {
		userTaskManager.setCaptionText("TypeSevenPanel", "Problem Analysis");
	}

	public void panelAction(TaskActionEvent event) {
		PanelTaskletRequest request = new PanelTaskletRequest();
		request.setData("event", event);
		request.setData("command", event.getActionCommand());
		request.setData(THE_BEAN, this);
		postTaskletRequest(request);
	}
}
