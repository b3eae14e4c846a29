package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.ResultsAnd3ButtonGroupDataBean;

/**
 * Results panel. Cancel leads to switching FRUs, and radio buttons 1, 2 and 3 map to continue,
 * retry and delay.
 */
public class PBCommonDisplayResults extends ResultsAnd3ButtonGroupDataBean
{

	public PBCommonDisplayResults () {}

	public PBCommonDisplayResults (String strTextPassed, String strResultPassed)
	{
		setText (strTextPassed);
		setResults (strResultPassed);
	}

	public PBCommonDisplayResults (String strTextPassed, String strResultPassed, 
		String strLocationPassed) 
	{
		setText (strTextPassed);
		setResults (strResultPassed);
		setLocation (strLocationPassed);
	}

	public PBCommonDisplayResults (String strTextPassed, String strResultPassed, 
		String strPartNumberPassed, String strLocationPassed) 
	{
		setText (strTextPassed);
		setResults (strResultPassed);
		setLocation (strLocationPassed);
	}

	/**
	 * Calls the superclass's load method.
	 * Used to initialize values which will be displayed in the panel,
	 * before the panel is actually created and displayed.
	 */
	public void load ()
	{
		super.load (); 
	}

	/**
	 * Implement the getUserSelectionDirective method, called after
	 * the current panel is finished by the user.
	 * @return Object user's selection choice.
	 */
	public Object getUserSelectionDirective ()
	{
		// Cancel is checked before the radio group, so it overrides any selection.
		String strButtonPressed = this.getElementName ();

		if (strButtonPressed.equalsIgnoreCase ("ButtonCancel")) 
		{
			return com.ibm.hwmca.xfw.service.SD.SWITCH_FRUS;
		}

    	// Only the first selected name is examined. A null selection or an unknown name falls back
    	// to CONTINUE.
    	String []selection = this.getButtongroupSelection ();
    	if (selection != null)
    	{
    		if (selection [0].equals ("RadioButton1"))
    		{
				return com.ibm.hwmca.xfw.service.SD.CONTINUE;
			}
    		else if (selection [0].equals ("RadioButton2"))
    		{
				return com.ibm.hwmca.xfw.service.SD.RETRY;
			}
    		else if (selection [0].equals ("RadioButton3"))
    		{
				return com.ibm.hwmca.xfw.service.SD.DELAY;
			}
    		else
    		{
				return com.ibm.hwmca.xfw.service.SD.CONTINUE;
			}
    	}
    	else
    	{
			return com.ibm.hwmca.xfw.service.SD.CONTINUE;
    	}
	 }

}
