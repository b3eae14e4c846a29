/*
 * Offers two actions under a text about enclosure support and turns the user's choice into a
 * directive string. Radio button 2 gives "DELAY" and anything else gives "CONTINUE"; Help, Cancel
 * and Previous are hidden.
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.TextAndRadiobuttonGroupDataBean;

//------------------------------------------------------------------------------
// Class:       PBCommonInfoCenterEnclosureSupport 
// Extends:     TextAndRadiobuttonGroupDataBean
//------------------------------------------------------------------------------
public class PBCommonInfoCenterEnclosureSupport extends TextAndRadiobuttonGroupDataBean
{
	public void load ()
	{
		super.load();

		setText( this.getString("_common.PBCommonInfoCenterEnclosureSupport.text"));

		setButtongroupTitle(this.getString("_common.selectanaction.text") );

		setRadioButton1Title(this.getString("_common.PBCommonInfoCenterSelect.selection1.text") );						
		setRadioButton2Title(this.getString("_common.PBCommonInfoCenterSelect.selection2.text") );						

		this.hideHelpButton();
		this.hideCancelButton();
		this.hideControl("ButtonPrevious");
	}
	

	/**
	 * Returns plain strings rather than the SD constants some other panels use. Any state other
	 * than the second button being selected, including the first, yields "CONTINUE".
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
