/*
 * Shows a Location and Description table with the button group hidden, a Next button, and the FRU
 * details button shown as "Reset". The text uses the Query70 key, the same one Query60 uses, and
 * the directive is always "EXIT".
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.RVUtility;
import com.ibm.hwmca.fw.service.panel.TextTableAnd3ButtonGroupDataBean;

//------------------------------------------------------------------------------
// Class:       PBCommonPostInfoCenterIsolateQuery70 
// Extends:     TextTableAnd3ButtonGroupDataBean
//------------------------------------------------------------------------------
public class PBCommonPostInfoCenterIsolateQuery70 extends TextTableAnd3ButtonGroupDataBean
{
    public PBCommonPostInfoCenterIsolateQuery70()
    {
            // Fresh empty vectors give a table with no column labels and no rows.
            super(new java.util.Vector(), new java.util.Vector());
    }

    public PBCommonPostInfoCenterIsolateQuery70(java.util.Vector vColLbls, java.util.Vector vRowData)
    {
            super(vColLbls, vRowData);
            // Location then Description are appended to the caller's vector after it has been
            // passed to the base constructor.
            vColLbls.add(RVUtility.getString("_common.location.text"));
            vColLbls.add(RVUtility.getString("_common.description.text"));
    }

    public void load()
    {
            super.load();

            setText(this.getString("_common.PBCommonPostInfoCenterIsolateQuery70.text"));
            hideControl("ButtonGroup1");
            this.hideHelpButton();
            this.hideCancelButton();
            //change the values on the button 'ButtonNext' -> Next; 'ButtonFRUDetails' -> Reset
            this.setCaption ("ButtonNext", this.getString("_common.next"));
            // Shown first and then captioned "Reset", so the panel offers Next and Reset.
            this.showControl("ButtonFRUDetails");
            this.setCaption ("ButtonFRUDetails", this.getString("_common.reset"));
    }
    
    public Object getUserSelectionDirective()
    {
    	// Constant, because no selection or pressed button is read.
    	return "EXIT";
    }
}
