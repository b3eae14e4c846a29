/*
 * Builds a two-choice selection panel: after the base radio-button panel loads, it sets the prompt
 * text and fills in the group title and both button labels from texts fetched by key.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndRadiobuttonGroupDataBean;

public class PBVoltageRegulatorModuleSelect 
	extends TextAndRadiobuttonGroupDataBean
{

public void load() {
		super.load();

		setText(getString("VoltageRegulatorModuleSelect.text"));

		// The control named FruInfoGroup is hidden and ButtonPrevious is shown, so this panel
		// offers a way back.
		hideControl("FruInfoGroup");
		showControl("ButtonPrevious");
		
		setButtongroupTitle(getString("VoltageRegulatorModuleSelectRBG.text"));
		setRadioButton1Title(getString("VoltageRegulatorModuleSelect.selection1.text"));
		setRadioButton2Title(getString("VoltageRegulatorModuleSelect.selection2.text"));
	}
}
