package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;

import java.util.Vector;

// Place Holder for Reset OS operation
public class HSCOSReset implements DataBean
{
    // AUIML control binding variables
    private String  m_sHard;
    /**
     * load() makes these two flags exclusive. The setters do not enforce that.
     */
    private boolean m_bSoftReset;
    private boolean m_bHardReset;
    private String m_sLPARName;
    /**
     * load() does not set this. It stays null until setMOXContainerObjs is called.
     */
    private Vector m_MOXContainerObjs;

    /**
     * gets the name of the LPAR associated with this
     * MOXContainer
     *
     * @return m_sLPARName
     */
    public String getLPARName() { return m_sLPARName; }

    /**
     * sets the name of the LPAR associated with this
     * MOXContainer
     *
     * @param name
     */
    public void setLPARName(String name) { m_sLPARName = name; }

	/**
	 * returns valid UI control capabilities for this
	 * bean.  For more information see the AUIML Specification.
	 *
	 * @return Capabilities
	 */
    public Capabilities getCapabilities() { return null; } 

    /**
     * sets the list of MOX object which need to be saved
     *
     * @param v - vector of MOXContainers
     */
    public void setMOXContainerObjs(Vector v) { m_MOXContainerObjs = v; }

    /**
     * gets the vector of DataObjects
     *
     * @return m_MOXContainerObjs
     */
    public Vector getMOXContainerObjs() { return m_MOXContainerObjs; }

    /**
     * used by the AUIML framework.  Any changes needing to be
     * verified before AUIML save is done will be verified
     * here.
     */
    public void verifyChanges()  { }

    /**
     * not currently required
	 */
    public void save() {}

    /**
     * gets the string name of the variable bound to the Reset OS radio button
     *
     * @return m_sHard
     */
    public String getHard() { return m_sHard; }

    /**
     * sets the string name of the variable bound to the Reset OS radio button
     *
     * @param m_sHard
     */
    public void setHard(String m_sHard) { this.m_sHard = m_sHard; }

    /**
     * gets whether or not a soft reset OS is to occur
     *
     * @return m_bSoftReset
     */
    public boolean isSoftReset() { return m_bSoftReset; }

    /**
     * sets whether or not a soft reset OS is to occur
     *
     * @param reset - the setting
     */
    public void setSoftReset(boolean reset) { m_bSoftReset = reset; }

    /**
     * gets whether or not a hard reset OS is to occur
     *
     * @return m_bHardReset
     */
    public boolean isHardReset() { return m_bHardReset; }

    /**
     * sets whether or not a hard reset OS is to occur
     *
     * @param reset - the setting
     */
    public void setHardReset(boolean reset) { m_bHardReset = reset; }

    /**
     * Initialize default settings upon load.
     */
    public void load()
    {
		// soft reset is the default
		m_sHard = "SoftReset";
		// Soft reset is the default. m_sHard names the bound radio button, so it must agree with
		// the flags.
		m_bSoftReset = true;
		m_bHardReset = false;
		// The LPAR name starts empty and must be set separately.
		m_sLPARName = "";
    }
}
