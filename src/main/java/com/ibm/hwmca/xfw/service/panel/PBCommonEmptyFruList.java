/*
 * Shows a plain text message for an empty FRU list, with Help, Cancel and Previous hidden after
 * the base load.
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

//------------------------------------------------------------------------------
// Class:       PBCommonEmptyFruList
// Extends:     TextOnlyDataBean
//------------------------------------------------------------------------------
public class PBCommonEmptyFruList extends TextOnlyDataBean
{
	public void load ()
	{
		// Called first so that the text and hides below are the last settings applied.
		super.load();
		
		this.setText (this.getString("_common.PBCommonEmptyFruList.text"));
		
		this.hideHelpButton();
		this.hideCancelButton();
		this.hideControl("ButtonPrevious");
	}
}
