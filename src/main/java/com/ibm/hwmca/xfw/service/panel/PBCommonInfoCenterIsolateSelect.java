/*
 * Shows the isolate text with two actions whose captions come from the shared info center
 * selection keys, and maps the choice to a string directive. The second radio button gives
 * "DELAY"; everything else gives "CONTINUE".
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.TextAndRadiobuttonGroupDataBean;

//------------------------------------------------------------------------------
// Class:       PBCommonInfoCenterIsolateSelect 
// Extends:     TextAndRadiobuttonGroupDataBean
//------------------------------------------------------------------------------
public class PBCommonInfoCenterIsolateSelect extends TextAndRadiobuttonGroupDataBean
{
	public void load ()
	{
		super.load();

		setText( this.getString("_common.PBCommonInfoCenterIsolateSelect.text"));

		setButtongroupTitle(this.getString("_common.selectanaction.text") );

		setRadioButton1Title(this.getString("_common.PBCommonInfoCenterSelect.selection1.text") );						
		setRadioButton2Title(this.getString("_common.PBCommonInfoCenterSelect.selection2.text") );						

		this.hideHelpButton();
		this.hideCancelButton();
		this.hideControl("ButtonPrevious");
	}
	
	/**
	 * Only the second button is tested, so the first button and any other state both fall through
	 * to "CONTINUE"; the values are strings, not SD constants.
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
