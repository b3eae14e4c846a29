/*
 * Sets up a panel with an edit box where the user types a repair description. After the base load,
 * it captions the edit box and hides Help, Cancel and Previous.
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.TextAndEditBoxDataBean;

//------------------------------------------------------------------------------
// Class:       PBCommonEnterRepairDescription extends TextAndEditBoxDataBean
//------------------------------------------------------------------------------
public class PBCommonEnterRepairDescription extends TextAndEditBoxDataBean
{
	//-------------------------------------------------------------
    //  Load UI elements
    //-------------------------------------------------------------
    public void load ()
    {
        super.load ();

        // No main text is set here, unlike the other panels; only the control named "EditBox" gets
        // a caption.
        setCaption ("EditBox", getString("_common.PBCommonEnterRepairDescription.editbox.title")); 
        hideHelpButton();
		this.hideCancelButton();
		this.hideControl("ButtonPrevious");
	}    
}
