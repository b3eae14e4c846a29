/*
 * Shows a Location and Description table with the button group hidden, a Next button, and the FRU
 * details button shown and captioned "Reset". The directive is always "EXIT", whichever button is
 * pressed.
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.RVUtility;
import com.ibm.hwmca.fw.service.panel.TextTableAnd3ButtonGroupDataBean;

//------------------------------------------------------------------------------
// Class:       PBCommonPostInfoCenterIsolateQuery40 
// Extends:     TextTableAnd3ButtonGroupDataBean
//------------------------------------------------------------------------------
public class PBCommonPostInfoCenterIsolateQuery40 extends TextTableAnd3ButtonGroupDataBean
{
	public PBCommonPostInfoCenterIsolateQuery40 ()
	{
		// Empty vectors here mean no column labels and no rows.
		super (new java.util.Vector(), new java.util.Vector());
	}


	public PBCommonPostInfoCenterIsolateQuery40 (java.util.Vector vColLbls, java.util.Vector vRowData)
	{
		super (vColLbls, vRowData);
        // Location then Description are appended to the caller's vector after the base constructor
        // has received it.
        vColLbls.add(RVUtility.getString("_common.location.text"));						
		vColLbls.add(RVUtility.getString("_common.description.text"));	
	}
	
	public void load ()
	{
		super.load();
		
		setText(this.getString("_common.PBCommonPostInfoCenterIsolateQuery50.text"));
		hideControl("ButtonGroup1");
		
		this.hideHelpButton();
		this.hideCancelButton();

	// change the values on the button 'ButtonNext' -> Next; 'ButtonFRUDetails' -> Reset
	    this.setCaption ("ButtonNext", this.getString("_common.next"));	
	    // The FRU details button is shown and then relabelled, so the panel presents Next and
	    // Reset side by side.
	    this.showControl("ButtonFRUDetails");
		this.setCaption ("ButtonFRUDetails", this.getString("_common.reset") );
	}
	
	public Object getUserSelectionDirective()
	{
		return "EXIT";
	}
}
