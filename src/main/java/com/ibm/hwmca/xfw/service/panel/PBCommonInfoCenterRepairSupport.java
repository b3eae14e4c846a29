/*
 * Shows the repair support text with two actions taken from the shared info center selection keys,
 * and turns the choice into a string directive. Radio button 2 yields "DELAY", any other state
 * "CONTINUE"; Help, Cancel and Previous are hidden.
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.TextAndRadiobuttonGroupDataBean;

//------------------------------------------------------------------------------
// Class:       PBCommonInfoCenterRepairSupport 
// Extends:     TextAndRadiobuttonGroupDataBean
//------------------------------------------------------------------------------
public class PBCommonInfoCenterRepairSupport extends TextAndRadiobuttonGroupDataBean
{
	public void load ()
	{
		super.load();

		setText( this.getString("_common.PBCommonInfoCenterRepairSupport.text"));

		setButtongroupTitle(this.getString("_common.selectanaction.text") );

		setRadioButton1Title(this.getString("_common.PBCommonInfoCenterSelect.selection1.text") );						
		setRadioButton2Title(this.getString("_common.PBCommonInfoCenterSelect.selection2.text") );						

		this.hideHelpButton();
		this.hideCancelButton();
		this.hideControl("ButtonPrevious");
	}
	

	/**
	 * Any state other than the second button being selected, including the first, maps to
	 * "CONTINUE". The results are plain strings rather than SD constants.
	 */
	public Object getUserSelectionDirective ()
	{
		if (isSecondRadioButtonSelected())
		{
			return "DELAY";
		}
		else
		{
			return "CONTINUE";
		}
	}
	
}
