package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;

//------------------------------------------------------------------------------
// Class:    	PBCommonIsolationFRU
// Extends:		QueryAnd3ButtonGroupDataBean
//------------------------------------------------------------------------------
public class PBCommonIsolationFRU extends QueryAnd3ButtonGroupDataBean 
{

	//-------------------------------------------------------------
	//  Load UI elements
	//-------------------------------------------------------------
	public void load ()
	{
		// The base load runs first, then the text is set. Hiding Location and radio buttons 2 and 3
		// leaves the single choice to start the procedure.
		super.load();

        // Main Title
		setText( this.getString("_common.PBCommonIsolationFRU.text"));

		// Btton Group Title
		setButtongroupTitle(this.getString("_common.selectanaction.text") );

        // Radiobutton Title
		setRadioButton1Title(this.getString("_common.starttheprocedure.text") );						
		
        // Remove the paramter of Txet_Query
        hideControl("Location");

        // Remove 2nd radiobutton 
        hideControl("RadioButton2");

        // Remove 3rd radiobutton
        hideControl("RadioButton3");

	}

}
