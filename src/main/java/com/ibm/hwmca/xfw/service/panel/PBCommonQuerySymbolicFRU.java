package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;

/**<P>
* This class is a process-back panel that displays a radiobutton group asking the user
* whether the FRU is available to replace.
* </P>
**/
public class PBCommonQuerySymbolicFRU extends QueryAnd3ButtonGroupDataBean
{
    /**
     * Starts empty, not null, so the length check in load works when no location was set.
     */
    protected String m_strLocation = ""; // Property

	public PBCommonQuerySymbolicFRU()
	{
		super();
	}

    // Property accessors:

    public void setLocation(String s)
    {
        m_strLocation = s;
    }
    public String getLocation()
    {
        return m_strLocation;
    }

	public void load()
	{
		super.load();
		this.setText(this.getString("_common.PBCommonQuerySymbolicFRU.text"));
		this.setButtongroupTitle(this.getString("_common.isfruavailable.question"));
		this.setCaption("Location",this.getString("_common.location.colon"));

        // An empty location is replaced by the substitution text, which stays in the field for
        // later loads.
        if (m_strLocation.length() == 0) {
		    this.setLocation(this.getString("_common.location.substitution"));
        } else {
		    this.setLocation(m_strLocation);
        }
		this.hideHelpButton();
		this.hideCancelButton();
		// show the system MTMS as well as the enclosure MTMS
		this.showControl("SystemMTMS");
		this.showControl("EnclosureMTMS");
	}
}
