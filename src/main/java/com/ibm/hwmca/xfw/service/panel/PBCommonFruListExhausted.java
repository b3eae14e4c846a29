/*
 * Tells the user that the FRU list has run out, as plain text, with Help, Cancel and Previous
 * hidden once the base load has built the panel.
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

//------------------------------------------------------------------------------
// Class:       PBCommonFruListExhausted
// Extends:     TextOnlyDataBean
//------------------------------------------------------------------------------
public class PBCommonFruListExhausted extends TextOnlyDataBean
{

    public void load()
    {
        super.load();

        setText(this.getString("_common.PBCommonFruListExhausted.text"));

        hideHelpButton();

        hideCancelButton();
        hideControl("ButtonPrevious");
    }
}
