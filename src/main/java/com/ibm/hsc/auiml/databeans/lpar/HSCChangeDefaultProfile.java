/*
 * Holds the profile chosen in a default-profile panel's combo box, along with the ValueDescriptor
 * choices shown in it. Both fields are plain stored values. load resets the selection to an empty
 * string and the choices to a zero-length array. verifyChanges and save do nothing, and
 * getCapabilities returns null.
 */
package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

/**
 * Data bean for the HSCChangeDefaultProfile page definition.
 */
public class HSCChangeDefaultProfile extends AuimlDataBeanAdapter
{

    private String m_sProfileComboBox;

    private ValueDescriptor[] m_cdProfileComboBox;

    public String getProfileComboBox()
    {
        return m_sProfileComboBox;
    }

    public void setProfileComboBox(String sProfileComboBox) throws IllegalUserDataException
    {
        m_sProfileComboBox = sProfileComboBox;
    }

    public ValueDescriptor[] getProfileComboBoxList()
    {
        return m_cdProfileComboBox;
    }

    public void setProfileComboBoxList(ValueDescriptor[] cdProfileComboBox)
    {
        m_cdProfileComboBox = cdProfileComboBox;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException
    {
    }

    public void save()
    {
    }

    public void load()
    {
        m_sProfileComboBox = "";
        m_cdProfileComboBox = new ValueDescriptor[0];
    }

}
