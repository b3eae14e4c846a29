/*
 * Builds a panel that asks the user to confirm a FRU at a location, offering a single action
 * choice and showing the VPD display button and the system and enclosure MTMS fields. The location
 * is kept in a field that is set before load, and load substitutes a placeholder text when that
 * field is empty.
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;

//------------------------------------------------------------------------------
// Class:       PBCommonConfirmFRU
// Extends:     QueryAnd3ButtonGroupDataBean
//------------------------------------------------------------------------------
public class PBCommonConfirmFRU extends QueryAnd3ButtonGroupDataBean
{

    /**
     * Starts as an empty string so that the length test in load works even if setLocation was
     * never called, but it must not be null when load runs.
     */
    protected String m_strLocation = "";

    //-------------------------------------------------------------
    //  Data managers
    //-------------------------------------------------------------
    public void setLocation(String loc)
    {
        // This override only stores the value. When load finds the field empty, it calls this
        // method with the placeholder, so after one load the field holds the placeholder text
        // rather than "".
        m_strLocation = loc;
    }

    public String getLocation()
    {
        return m_strLocation;
    }

    //-------------------------------------------------------------
    //  Load UI elements
    //-------------------------------------------------------------
    public void load()
    {
        // Runs first so that the captions and show/hide calls below are the last settings applied.
        super.load();

        setText(this.getString("_common.PBCommonConfirmFRU.text"));

        //select an action item.
        setButtongroupTitle(this.getString("_common.selectanaction.text"));

        setRadioButton1Title(this.getString("_common.PBCommonConfirmFRU.selection1.text"));

        //location:
        setCaption("Location", this.getString("_common.location.colon"));

        // substitute a placeholder text when no location is known
        if (m_strLocation.length() == 0)
            setLocation(this.getString("_common.location.substitution"));
        else
            setLocation(m_strLocation);

        showControl("ButtonDisplayVPD");
        // Only radio button 2 is hidden; radio button 3 is not touched by this panel.
        hideControl("RadioButton2");
        showControl("SystemMTMS");
        showControl("EnclosureMTMS");

    }

}
