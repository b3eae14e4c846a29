/*
 * Holds the choices made on an LPAR activation panel: partition name, profile, keylock and boot
 * options, boot mode/IPL source, a terminal-window flag, and a Vector of MOX container objects.
 * Each selected value is a string paired with a ValueDescriptor array of choices.
 * ActivateLPARButtonHandler finds this bean among the panel's data beans and calls
 * getMOXContainerObjs before disposing of the panel. load empties every field except the MOX
 * container vector. save only prints a line to standard output.
 */
package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Vector;

/**
 * Data bean for the HSCActivateLPAR page definition.
 */

public class HSCActivateLPAR extends AuimlDataBeanAdapter
{

    private String m_sKeylockOptions;

    /**
     * No setter exists for the keylock choices, so after load this stays a zero-length array.
     */
    private ValueDescriptor[] m_cdKeylockOptions;

    private String m_sBootOptions;

    private ValueDescriptor[] m_cdBootOptions;

    private String m_sBootMode_IPLSrc;

    private String m_sLPARName;

    private String m_sProfiles;

    private ValueDescriptor[] m_cdProfiles;

    private boolean m_bTerminalWindow;

    /**
     * Changed only through setMOXContainerObjs. load does not touch it, so it stays null until set
     * and keeps its value across reloads.
     */
    private Vector m_moxobjects = null;

    public void setMOXContainerObjs(Vector moxobjects)
    {
        m_moxobjects = moxobjects;
    }

    /**
     * Returns the stored reference itself, or null if setMOXContainerObjs was never called.
     */
    public Vector getMOXContainerObjs()
    {
        return m_moxobjects;
    }

    public String getLPARName()
    {
        return m_sLPARName;
    }

    public void setLPARName(String sLPARName) throws IllegalUserDataException
    {
        m_sLPARName = sLPARName;
    }
    
    public String getProfiles()
    {
        return m_sProfiles;
    }

    public void setProfiles(String sProfiles) throws IllegalUserDataException
    {
        m_sProfiles = sProfiles;
    }

    public ValueDescriptor[] getProfilesList()
    {
        return m_cdProfiles;
    }

    public void setProfilesList(ValueDescriptor[] cdProfiles)
    {
        m_cdProfiles = cdProfiles;
    }

    public boolean isTerminalWindow()
    {
        return m_bTerminalWindow;
    }

    public void setTerminalWindow(boolean terminalWindow) throws IllegalUserDataException
    {
        m_bTerminalWindow = terminalWindow;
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
        System.out.println("HSCActivate");
    }
    
    public String getBootMode_IPLSrc()
    {
        return m_sBootMode_IPLSrc;
    }

    public void setBootMode_IPLSrc(String sBootMode_IPLSrc) throws IllegalUserDataException
    {
        m_sBootMode_IPLSrc = sBootMode_IPLSrc;
    }
    
    public String getKeylockOptions()
    {
        return m_sKeylockOptions;
    }

    public void setKeylockOptions(String sKeylockOptions) throws IllegalUserDataException
    {
        m_sKeylockOptions = sKeylockOptions;
    }

    public ValueDescriptor[] getKeylockOptionsList()
    {
        return m_cdKeylockOptions;
    }
    
    public String getBootOptions()
    {
        return m_sBootOptions;
    }

    public void setBootOptions(String sBootOptions) throws IllegalUserDataException
    {
        m_sBootOptions = sBootOptions;
    }

    public ValueDescriptor[] getBootOptionsList()
    {
        return m_cdBootOptions;
    }

    public void setBootOptionsList(ValueDescriptor[] cdBootOptions)
    {
        m_cdBootOptions = cdBootOptions;
    }


    public void load()
    {
        m_sKeylockOptions = "";
        m_cdKeylockOptions = new ValueDescriptor[0];
        m_sBootOptions = "";
        m_cdBootOptions = new ValueDescriptor[0];
        m_sBootMode_IPLSrc = "";
        m_sLPARName = "";
        m_sProfiles = "";
        m_cdProfiles = new ValueDescriptor[0];
        // Every string becomes empty and every choice list zero-length, so after load every getter
        // except getMOXContainerObjs returns a non-null value.
        m_bTerminalWindow = false;
    }
}
