package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;

import java.util.Vector;

/**
 * This class is used to get the confirmation from the user to rebuild the CEC.
 * <p>
 */
public class HSCRebuildConfirmation extends AuimlDataBeanAdapter
{
    // Instance variables
    private String m_sCECName;
    /**
     * Holds the caller's Vector reference, not a copy.
     */
    private Vector m_MOXContainerObjs;

   /** set the vector of MOXContainerObjs
     *@param vl Vector containing the MOXContainerObjs
     */
    public void setMOXContainerObjs(Vector vl)
    {
        m_MOXContainerObjs = vl;
    }

   /** Get the vector of MOXContainerObjs
     *@return Vector MOXContainerObjs
     */
    public Vector getMOXContainerObjs()
    {
        return m_MOXContainerObjs;
    }

   /** Get the CEC name.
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

   /** Load default entries for CEC name
     */
    public void load(){
        // Only the CEC name is reset. A Vector given through setMOXContainerObjs stays in place,
        // so the two calls may come in either order.
        m_sCECName="";
    }

}
