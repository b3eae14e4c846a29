/*
 * Holds the processor counts of an activation profile: desired, required and maximum as ints, plus
 * string totals for display. The int setters record real changes in m_isModified. The two total
 * getters rebuild their strings from the ints on each read, so a value stored through
 * setTotalDesProc or setTotalReqProc lasts only until the next read. The required total is capped
 * at the desired count. load sets each count to 1 and the strings to empty.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;

import java.util.Vector;

public class HSCActivationProfileProcessor implements DataBean
{
    /**
     * Set only by setTotalProcessors; unlike the other totals, it is not derived from the counts.
     */
    private String m_sTotalProcessors;
    private String m_sTotalDesProc;
    private String m_sTotalReqProc;
    private int m_iDesiredProcessors;
    private int m_iRequiredProcessors;
    private int m_iMaximumProcessors;
    private Vector m_MOXContainerObjs;
    private boolean m_isModified;

    public HSCActivationProfileProcessor()
    {
    }


    /**
     * @return m_isModified.
     */
    public boolean getIsModified()
    {
        return m_isModified;
    }

    /**
     * @param b
     *            The isModified to set.
     */
    public void setIsModified(boolean b)
    {
        m_isModified = b;
    }
     
    
    /**
     * @return m_TotalDesProc.
     */
    public String getTotalDesProc()
    {
        // Overwrites the stored string on every read; desired 4 returns "4".
        m_sTotalDesProc = String.valueOf(this.m_iDesiredProcessors);
        return m_sTotalDesProc;
    }

    /**
     * @param sTotalDesProc
     *            The sTotalDesProc to set.
     */
    public void setTotalDesProc(String sTotalDesProc)
    {
        this.m_sTotalDesProc = sTotalDesProc;
    }

    /**
     * @return m_TotalReqProc.
     */
    public String getTotalReqProc()
    {
        // Example: required 6 with desired 4 returns "4", and required 2 returns "2". Only the
        // string is capped; m_iRequiredProcessors still holds 6.
        if (this.m_iRequiredProcessors > this.m_iDesiredProcessors)
        {
            this.m_sTotalReqProc = String.valueOf(this.m_iDesiredProcessors);
        }else{
        this.m_sTotalReqProc = String.valueOf(this.m_iRequiredProcessors);}
        return this.m_sTotalReqProc;
    }

    /**
     * @param sTotalReqProc
     *            The sTotalReqProc to set.
     */
    public void setTotalReqProc(String sTotalReqProc)
    {
        this.m_sTotalReqProc = sTotalReqProc;
    }
    
    /**
     * @return m_TotalProcessors.
     */
    public String getTotalProcessors()
    {
        return m_sTotalProcessors;
    }

    /**
     * @param sTotalProcessors
     *            The m_sTotalProcessors to set.
     */
    public void setTotalProcessors(String sTotalProcessors)
    {
        m_sTotalProcessors = sTotalProcessors;
    }

    /**
     * @return m_DesiredProcessors.
     */
    public int getDesiredProcessors()
    {
        return m_iDesiredProcessors;
    }

    /**
     * @param sDesiredProcessors
     *            The sDesiredProcessors to set.
     */
    public void setDesiredProcessors(int sDesiredProcessors)
    {
        // Compared before assigning, so setting the current count leaves m_isModified as it was.
        if ((sDesiredProcessors) != this.m_iDesiredProcessors)
        {
            m_isModified = true;
        }
        this.m_iDesiredProcessors = sDesiredProcessors;
    }

    /**
     * @return m_RequiredProcessors.
     */
    public int getRequiredProcessors()
    {
        return m_iRequiredProcessors;
    }

    /**
     * @param sRequiredProcessors
     *            The sRequiredProcessors to set.
     */
    public void setRequiredProcessors(int sRequiredProcessors)
    {
        if ((sRequiredProcessors) != this.m_iRequiredProcessors)
        {
            m_isModified = true;
        }
        this.m_iRequiredProcessors = sRequiredProcessors;
    }

    /**
     * @return m_MaximumProcessors.
     */
    public int getMaximumProcessors()
    {
        return m_iMaximumProcessors;
    }

    /**
     * @param sMaximumProcessors
     *            The sMaximumProcessors to set.
     */
    public void setMaximumProcessors(int sMaximumProcessors)
    {
        if ((sMaximumProcessors) != this.m_iMaximumProcessors)
        {
            m_isModified = true;
        }
        // The maximum is not checked against the desired or required count here.
        this.m_iMaximumProcessors = sMaximumProcessors;
    }
    
    public void setMOXContainerObjs(Vector moxContainerObjs)
    {
        this.m_MOXContainerObjs = moxContainerObjs;
    }

    public Vector getMOXContainerObjs()
    {
        return m_MOXContainerObjs;
    }
        
    public Capabilities getCapabilities()
    {
        return null;
    }
    
    public void verifyChanges()
    {
    }

    public void save()
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ui.framework.swing.DataBean#load()
     */

    public void load()
    {
        m_sTotalProcessors = "";
        m_sTotalDesProc = "";
        m_sTotalReqProc = "";
        // After load, getTotalDesProc and getTotalReqProc both return "1", since they rebuild from
        // these counts rather than from the empty strings set above.
        m_iDesiredProcessors = 1;
        m_iRequiredProcessors = 1;
        m_iMaximumProcessors = 1;
        // Cleared last, so the defaults do not count as changes.
        m_isModified = false;
    }
}
