package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.CommonQueryFRUGroupAvailableNameVector;
import com.ibm.hwmca.fw.service.panel.TextTableAnd3ButtonGroupDataBean;
import com.ibm.hwmca.xfw.service.SD;

import java.util.Vector;

/**<P>
* This class is a process-back panel that displays a table of all FRUs in a group that has just been called out and asks
* user whether FRUs are available to replace.
* </P>
**/
public class PBCommonQueryFRUGroupAvailable extends TextTableAnd3ButtonGroupDataBean
{
	public PBCommonQueryFRUGroupAvailable()
	{
		// Uses the default column names and an empty row vector, so the table starts with no rows.
		super(new CommonQueryFRUGroupAvailableNameVector(),new Vector());
	}

	public PBCommonQueryFRUGroupAvailable(Vector vRowData)
	{
		super(new CommonQueryFRUGroupAvailableNameVector(),vRowData);
	}

	/**
	 * The caller supplies both the column names and the rows.
	 */
	public PBCommonQueryFRUGroupAvailable(Vector vColumnNames, Vector vRowData)
	{
		super(vColumnNames,vRowData);
	}

	public void load()
	{
		super.load();
		this.setText(this.getString("_common.PBCommonQueryFRUGroupAvailable.text"));
		this.hideHelpButton();
		this.hideCancelButton();
	}

	public Object getUserSelectionDirective()
	{
		// A null selection or a null first entry falls through to CONTINUE; only an exact
		// RadioButton3 match returns DELAY.
		String[] s = this.getButtongroupSelection();
		// the third radio button delays the repair
		if (s != null &&
			 s[0] != null &&
			 s[0].equals("RadioButton3"))
		{
			return SD.DELAY;
		}
		else
		{
			return SD.CONTINUE;
		}
	}
}
