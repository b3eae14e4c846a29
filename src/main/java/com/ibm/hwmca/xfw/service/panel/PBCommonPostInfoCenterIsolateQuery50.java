/*
 * Asks a yes/no question; "No", the second radio button, maps to "EXIT" and any other state to
 * "CONTINUE". Help, Cancel and Previous are hidden after the base load.
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.TextAndRadiobuttonGroupDataBean;

//------------------------------------------------------------------------------
// Class:       PBCommonPostInfoCenterIsolateQuery50
// Extends:     TextAndRadiobuttonGroupDataBean
//------------------------------------------------------------------------------
public class PBCommonPostInfoCenterIsolateQuery50 extends TextAndRadiobuttonGroupDataBean
{
	public void load ()
	{
		super.load();
		
		// The text comes from the Query60 resource key, not one named after this class.
		setText(this.getString ("_common.PBCommonPostInfoCenterIsolateQuery60.text") );

		setButtongroupTitle(this.getString("_common.selectananswer.text") );

		setRadioButton1Title(this.getString("_common.yes"));						
		setRadioButton2Title(this.getString("_common.no"));
				
		this.hideHelpButton();
		this.hideCancelButton();
		this.hideControl("ButtonPrevious");
	}

	public Object getUserSelectionDirective()
	{
		// "Yes" is button 1, so it falls to the else branch and continues.
		if (isSecondRadioButtonSelected())
		{
			return "EXIT";
		}
		else
		{
			return "CONTINUE";
		}
	}
}
