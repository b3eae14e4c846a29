/*
 * Presents the FRU to remove or replace, taking its location and description from the data map
 * entries "fruLoc" and "fruDescr", and offers two actions with the third radio button hidden. The
 * second radio button maps to "DELAY" and anything else to "CONTINUE".
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;

//------------------------------------------------------------------------------
// Class:       PBCommonInfoCenterRmvRplcSelect 
// Extends:     QueryAnd3ButtonGroupDataBean
//------------------------------------------------------------------------------
public class PBCommonInfoCenterRmvRplcSelect extends QueryAnd3ButtonGroupDataBean
{
	public void load ()
	{
		super.load();

  		setCaption ("Location",  this.getString("_common.location.colon"));
  		// Both data map values are cast to String, so these keys must hold strings or nothing at
  		// all; any other type throws a ClassCastException here during load.
  		setLocation((String)getDataMapValue("fruLoc"));

  		setDescription((String)getDataMapValue("fruDescr"));

		setText(this.getString("_common.PBCommonInfoCenterRmvRplcSelect.text") );

		setButtongroupTitle(this.getString("_common.selectanaction.text") );

		setRadioButton1Title(this.getString("_common.PBCommonInfoCenterSelect.selection1.text") );						
		setRadioButton2Title(this.getString("_common.PBCommonInfoCenterSelect.selection2.text") );

		hideControl("RadioButton3");														
		
		this.hideHelpButton();
		this.hideCancelButton();
	}
	

	/**
	 * Only radio button 2 is tested; button 1 and any other state give "CONTINUE".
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
