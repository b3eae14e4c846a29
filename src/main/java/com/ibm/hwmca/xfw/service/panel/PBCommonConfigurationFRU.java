package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;

//------------------------------------------------------------------------------
// Class:       PBCommonConfigurationFRU
// Extends:     QueryAnd3ButtonGroupDataBean
//------------------------------------------------------------------------------
public class PBCommonConfigurationFRU extends QueryAnd3ButtonGroupDataBean
{

    /**
     * This is the same layout as the code FRU panel, with a different main text: no location field
     * and a single start choice.
     */
    public void load()
    {
        // Runs before the setters and hides, so they apply on top of the base setup.
        super.load();

        // Main Title
        setText(this.getString("_common.PBCommonConfigurationFRU.text"));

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
