/*
 * Holds the general properties of a partition shown on a panel: ID, name, type, state, OS version,
 * current profile, system, frame and configuration state. Most setters just store their value.
 * setName also records whether the name changed, and setConfigState ignores null. load must run
 * before setName, because setName compares the new value against the stored name. load resets the
 * ID, name, type, state and configuration state to empty strings and clears the name-changed flag.
 */
package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

public class GeneralPropsBean extends AuimlDataBeanAdapter
{

    private String m_sId;

    private String m_sName;

    private String m_sType;

    private String m_sState;

    private String m_sOSVersion;

    private String m_sCurrentProfile;

    // system information
    private String m_sSystem;

    private String m_sFrame;

    private String m_sConfigState;

    /**
     * Becomes true once setName receives a value different from the stored name. Only
     * setNameModified and load clear it.
     */
    private boolean m_nameModified;

    public void setId(String sId) throws IllegalUserDataException
    {
        m_sId = sId;
    }

    public String getId()
    {
        return m_sId;
    }

    public String getConfigState()
    {
        return m_sConfigState;
    }

    public void setConfigState(String sConfigState) throws IllegalUserDataException
    {
        // A null argument keeps the previous configuration state, so after load this field stays
        // non-null.
        if (sConfigState != null)
            m_sConfigState = sConfigState;
    }

    public void setName(String sName) throws IllegalUserDataException
    {
        // track whether the name has been modified
        if (!m_sName.equals(sName))
        {
            // The flag is only ever raised here. For example, after load, setName("a") sets it
            // true, and a later setName("a") leaves it true.
            m_nameModified = true;
        }

        m_sName = sName;
    }

    public void setNameModified(boolean b)
    {

        m_nameModified = b;
    }

    public boolean getNameModified()
    {
        return m_nameModified;
    }

    public String getName()
    {
        return m_sName;
    }

    public void setType(String sType) throws IllegalUserDataException
    {
        m_sType = sType;
    }

    public String getType()
    {
        return m_sType;
    }

    public void setState(String sState) throws IllegalUserDataException
    {
        m_sState = sState;
    }

    public String getState()
    {
        return m_sState;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException
    {
    }

    public void setOSVersion(String sOSVersion) throws IllegalUserDataException
    {
        m_sOSVersion = sOSVersion;
    }

    public String getOSVersion()
    {
        return m_sOSVersion;
    }

    public void setCurrentProfile(String sCurrentProfile) throws IllegalUserDataException
    {
        m_sCurrentProfile = sCurrentProfile;
    }

    public String getCurrentProfile()
    {
        return m_sCurrentProfile;
    }

    public void setSystem(String system) throws IllegalUserDataException
    {
        m_sSystem = system;
    }

    public String getSystem()
    {
        return m_sSystem;
    }

    public void setFrame(String frame) throws IllegalUserDataException
    {
        m_sFrame = frame;
    }

    public String getFrame()
    {
        return m_sFrame;
    }

    /**
     * The OS version, current profile, system and frame are not reset here. They keep any value
     * set earlier, or null if none was set.
     */
    public void load()
    {
        m_sId = "";
        m_sName = "";
        m_sType = "";
        m_sState = "";
        m_sConfigState = "";
        m_nameModified = false;
    }

    public void save()
    {
    }

}
