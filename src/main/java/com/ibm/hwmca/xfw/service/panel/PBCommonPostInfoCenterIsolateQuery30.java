/*
 * Shows a table with Location and Description columns, a text and two action choices, with the
 * third radio button hidden. Choosing the second returns "EXIT"; anything else returns "CONTINUE".
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.RVUtility;
import com.ibm.hwmca.fw.service.panel.TextTableAnd3ButtonGroupDataBean;

//------------------------------------------------------------------------------
// Class:       PBCommonPostInfoCenterIsolateQuery30
// Extends:     TextTableAnd3ButtonGroupDataBean
//------------------------------------------------------------------------------
public class PBCommonPostInfoCenterIsolateQuery30 extends TextTableAnd3ButtonGroupDataBean
{
	public PBCommonPostInfoCenterIsolateQuery30 ()
	{
		// Passes fresh empty vectors, so the table starts with no column labels and no rows; the
		// label-adding constructor below is not reached this way.
		super (new java.util.Vector(), new java.util.Vector());
	}


	public PBCommonPostInfoCenterIsolateQuery30 (java.util.Vector vColLbls, java.util.Vector vRowData)
	{
		super (vColLbls, vRowData);
        // Location and then Description are appended to the caller's vector, so the caller's list
        // gains these two entries.
        vColLbls.add(RVUtility.getString("_common.location.text"));						
		vColLbls.add(RVUtility.getString("_common.description.text"));	
	}
	
	public void load ()
	{
		super.load();
		
		setText(this.getString("_common.PBCommonPostInfoCenterIsolateQuery50.text"));

		// Captions are set by control name here, rather than through setButtongroupTitle and the
		// radio title setters used elsewhere.
		setCaption("ButtonGroup1", this.getString("_common.selectanaction.text") );
		
        setCaption("RadioButton1", this.getString("_common.PBCommonPostInfoCenterIsolateQuery.selection1.text"));						
		setCaption("RadioButton2", this.getString("_common.PBCommonPostInfoCenterIsolateQuery.selection2.text"));
		hideControl("RadioButton3");	 //remove the third option

		this.hideHelpButton();
		this.hideCancelButton();
	}
	
	public Object getUserSelectionDirective()
	{
		String[] saRadBut = this.getButtongroupSelection();	// capture user's response
		
		// Only the first entry of the selection array is compared; "RadioButton2" exits and any
		// other value continues.
		if( saRadBut[0].equals("RadioButton2") )	 //exit if 2nd is selected
		{
			return "EXIT";
		}
		else
		{
			return "CONTINUE";
		}
	}
}
