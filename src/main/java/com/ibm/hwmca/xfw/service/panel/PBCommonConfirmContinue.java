/*
 * Sets up a yes/no confirmation panel on the query-and-button-group base. The base load builds the
 * controls first; this class then fills in the text and the two choices, hides the FRU info group,
 * and removes the Help and Cancel buttons.
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;

//------------------------------------------------------------------------------
// Class:       PBCommonConfirmContinue extends QueryAnd3ButtonGroupDataBean
//------------------------------------------------------------------------------
public class PBCommonConfirmContinue extends QueryAnd3ButtonGroupDataBean
{

    public void load()
    {
        super.load();

        setText(getString("_common.PBCommonConfirmContinue.text"));
        setButtongroupTitle(getString("_common.PBCommonConfirmContinue.question"));
        // "No" is radio button 1 and "Yes" is radio button 2, so a caller reading the selection
        // must check for button 2 to get a yes.
        setRadioButton1Title(getString("_common.no"));
        setRadioButton2Title(getString("_common.yes"));

        // hide the fru group
        hideControl("FruInfoGroup");

        hideHelpButton();
        hideCancelButton();
    }
}
