package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;

import java.util.Vector;

/**
 * This class is used to get the inputs for recovering the CEC.
 * <p>
 */
public class HSCRecovery implements DataBean
{
    private String m_sCECName;
    /**
     * Starts as null and becomes "" only when load() runs.
     */
    private String  m_sButtonGroup;
    private Vector m_MOXContainerObjs;

    /** set the vector of MOXContainerObjs
     *@param vl Vector containing the MOXContainerObjs
     */
    public void setMOXContainerObjs(Vector vl)
    {
        // Keeps the caller's Vector reference, not a copy.
        m_MOXContainerObjs = vl;
    }

    /** Get the vector of MOXContainerObjs
     *@return Vector containing the MOXContainerObjs
     */
    public Vector getMOXContainerObjs()
    {
        return m_MOXContainerObjs;
    }

    /** Get the current ButtonGroup selection.
     *@return String containing ButtonGroup
     */
    public String getButtonGroup()
    {
        return m_sButtonGroup;
    }

    /** Set the ButtonGroup selection.
     *@param s ButtonGroup
     */
    public void setButtonGroup(String s)
    {
        m_sButtonGroup = s;
    }

    /** Get the current CEC name.
     *@return String containing CEC name
     */
    public String getCECName()
    {
        return m_sCECName;
    }

    /** Set the CEC name
     *@param s CEC name
     */
    public void setCECName(String s)
    {
        m_sCECName = s;
    }

    /** Get the capabilities of the DataBean.
     *@return Capabilities capabilities of the Databean
     */
    public Capabilities getCapabilities()
    {
        // Always null; no Capabilities object is provided.
        return null;
    }

    /**  Verify changes.
     *
     */
    public void verifyChanges(){
    }

    /** Save the user inputs.
     */
    public void save(){
    }

    /** Load default entries for CEC name and ButtonGroup
     */
    public void load(){
        // Resets the name and button group to "" but leaves the MOXContainerObjs Vector untouched.
        m_sCECName="";
        m_sButtonGroup="";
    }
}
