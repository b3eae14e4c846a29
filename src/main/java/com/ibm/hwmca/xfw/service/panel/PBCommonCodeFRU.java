package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;

//------------------------------------------------------------------------------
// Class:    	PBCommonCodeFRU
// Extends:		QueryAnd3ButtonGroupDataBean
//------------------------------------------------------------------------------
public class PBCommonCodeFRU extends QueryAnd3ButtonGroupDataBean
{

    //-------------------------------------------------------------
    //  Load UI elements
    //-------------------------------------------------------------
    public void load()
    {
        // The base load runs first, so the text settings and hides below apply on top of what it
        // sets up. Hiding Location and the second and third radio buttons leaves one choice,
        // "start the procedure".
        super.load();

        // Main Title
        setText(this.getString("_common.PBCommonCodeFRU.text"));

        // Btton Group Title
        setButtongroupTitle(this.getString("_common.selectanaction.text"));

        // Radiobutton Title
        setRadioButton1Title(this.getString("_common.starttheprocedure.text"));

        // Remove the paramter of Txet_Query
        hideControl("Location");

        // Remove 2nd radiobutton 
        hideControl("RadioButton2");

        // Remove 3rd radiobutton
        hideControl("RadioButton3");

    }

}
