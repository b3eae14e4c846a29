package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;

/**<P>
* This class is a process-back panel that displays a radiobutton group asking the user confirmation
* that the FRU was exchanged.
* </P>
**/
public class PBCommonQueryExchangedFRU extends QueryAnd3ButtonGroupDataBean
{
	/**
	 * Constructor<br>
	 *
	 */
	public PBCommonQueryExchangedFRU()
	{
		super();
    }

	/**
	 * Constructor which populates the previous exchanges list
	 * @param strPreviousExchanges The list of previous exchanges
	 */
	public PBCommonQueryExchangedFRU(String strPreviousExchanges)
	{
		super();
		// The previous exchanges are kept in the data map under the key previousexchanges; load
		// does not read them back.
		m_dataMap.put("previousexchanges", strPreviousExchanges);
	}

	public void load()
	{
		super.load();
		this.setText(this.getString("_common.PBCommonQueryExchangedFRU.text"));
		this.setText2(this.getString("_common.PBCommonQueryExchangedFRU.text2"));
		this.setButtongroupTitle(this.getString("_common.selectanaction.text"));
		this.setRadioButton1Title(this.getString("_common.PBCommonQueryExchangedFRU.selection1.text"));
		// Both choices get titles here, and the third radio button is left as the base class sets
		// it.
		this.setRadioButton2Title(this.getString("_common.PBCommonQueryExchangedFRU.selection2.text"));
		// show a button that lists the associated problems
		this.showControl("ButtonDisplayProblemIDs");
	}
}
