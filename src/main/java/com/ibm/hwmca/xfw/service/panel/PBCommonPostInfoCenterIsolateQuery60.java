/*
 * Shows a Location and Description table with two captioned action choices and the third radio
 * button hidden. The directive is "EXIT" no matter which choice is made.
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.RVUtility;
import com.ibm.hwmca.fw.service.panel.TextTableAnd3ButtonGroupDataBean;

//------------------------------------------------------------------------------
// Class:       PBCommonPostInfoCenterIsolateQuery60
// Extends:     TextTableAnd3ButtonGroupDataBean
//------------------------------------------------------------------------------
public class PBCommonPostInfoCenterIsolateQuery60 extends TextTableAnd3ButtonGroupDataBean
{
	public PBCommonPostInfoCenterIsolateQuery60 ()
	{
		super (new java.util.Vector(), new java.util.Vector());
	}


	public PBCommonPostInfoCenterIsolateQuery60 (java.util.Vector vColLbls, java.util.Vector vRowData)
	{
		super (vColLbls, vRowData);
        // Location then Description are appended to the caller's vector.
        vColLbls.add(RVUtility.getString("_common.location.text"));						
		vColLbls.add(RVUtility.getString("_common.description.text"));	
	}
	
	public void load ()
	{
		super.load();
		
		setText(this.getString("_common.PBCommonPostInfoCenterIsolateQuery70.text"));
		
		setCaption("ButtonGroup1", this.getString ("_common.selectanaction.text") );
		setCaption("RadioButton1", this.getString("_common.PBCommonPostInfoCenterIsolateQuery.selection1.text") );						
		// The second option uses the selection3 text, whereas Query30 uses selection2 in the same
		// position.
		setCaption("RadioButton2", this.getString("_common.PBCommonPostInfoCenterIsolateQuery.selection3.text") );
		hideControl("RadioButton3");
		
		this.hideHelpButton();
		this.hideCancelButton();
	}
	
	/**
	 * The radio selection is never read, so both visible options lead to "EXIT".
	 */
	public Object getUserSelectionDirective()
	{
		return "EXIT";
	}
}
