/*
 * Asks a yes/no question and maps "No", the second radio button, to "EXIT" and anything else to
 * "CONTINUE". Help, Cancel and Previous are hidden.
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.TextAndRadiobuttonGroupDataBean;

//------------------------------------------------------------------------------
// Class:       PBCommonPostInfoCenterIsolateQuery20 
// Extends:     TextAndRadiobuttonGroupDataBean
//------------------------------------------------------------------------------
public class PBCommonPostInfoCenterIsolateQuery20 extends TextAndRadiobuttonGroupDataBean
{
	public void load()
	{
		super.load();		

		// The text comes from the Query40 resource key, not one named after this class.
		setText( this.getString("_common.PBCommonPostInfoCenterIsolateQuery40.text"));
		setButtongroupTitle(this.getString("_common.selectananswer.text") );
		setRadioButton1Title(this.getString("_common.yes"));						
		setRadioButton2Title(this.getString("_common.no"));
				
		this.hideHelpButton();
		this.hideCancelButton();
		this.hideControl("ButtonPrevious");
	}
	
    public Object getUserSelectionDirective()
	{	
		// "Yes" is button 1, so a yes answer takes the else branch and continues.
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
