package com.ibm.hwmca.p.service.power.panel;

import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;

/**
 * Panel bean offering three choices on how to proceed with a power FRU
 * redundancy situation.
 * 
 */
public class PBPowerFruRedundancySelect extends QueryAnd3ButtonGroupDataBean {
    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.service.panel.DataBean#load()
     */
    public void load()
    {
    	// The base setup runs first; the text, titles and control visibility below are applied on
    	// top of it.
    	super.load();
        setText(getString("PowerFruRedundancySelect.text")); 
        // FRU details are hidden and Previous is shown explicitly, so the user can step back from
        // this choice.
        hideControl("FruInfoGroup");
        showControl("ButtonPrevious");
        setButtongroupTitle(getString("_common.selectanaction.text")); 
        setRadioButton1Title(getString("PowerFruRedundancySelect.selection1.text")); 
        setRadioButton2Title(getString("PowerFruRedundancySelect.selection2.text")); 
        setRadioButton3Title(getString("PowerFruRedundancySelect.selection3.text")); 
}

	/**
	 * Returns "DELAY" if the third option was selected, otherwise "CONTINUE".
	 * 
	 */
    public Object getUserSelectionDirective()
    {
		// Only the third choice delays. The first, the second, or no selection at all all give
		// CONTINUE.
		if (isThirdRadioButtonSelected()){
			return "DELAY";
		} else {
			return "CONTINUE";
		}
    }

}
