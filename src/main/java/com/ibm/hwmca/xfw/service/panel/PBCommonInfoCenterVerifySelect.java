/*
 * Shows a single verification message as text only, with Help, Cancel and Previous hidden after
 * the base load.
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

//------------------------------------------------------------------------------
// Class:       PBCommonInfoCenterVerifySelect 
// Extends:     TextOnlyDataBean 
//------------------------------------------------------------------------------
public class PBCommonInfoCenterVerifySelect extends TextOnlyDataBean
{
	public void load ()
	{
		super.load();
		// No getUserSelectionDirective override is present, so the result comes from the base
		// class.
		setText( this.getString("_common.PBCommonInfoCenterVerifySelect.text"));
		
		this.hideHelpButton();
		this.hideCancelButton();
		this.hideControl("ButtonPrevious");
	}
}
