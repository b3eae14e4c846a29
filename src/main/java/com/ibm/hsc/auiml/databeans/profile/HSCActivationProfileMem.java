/*
 * Holds the memory settings of an activation profile page: desired, required and maximum amounts,
 * each kept as separate GB and MB ints and as a total in MB stored as a string. Each GB or MB
 * setter records whether the value changed, then rebuilds the matching total as 1024 times GB plus
 * MB, so the ints are the source and the strings follow them. The required total is also capped at
 * the desired total when it is read. load sets 1 GB for each amount, 256 for the minimum and LMB
 * sizes, and the real-mode flag off together with its display string.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;

import java.util.Vector;

public class HSCActivationProfileMem implements DataBean
{
    /**
     * Set only through setTotalCECMemory; load sets "0", and nothing in this class derives it from
     * the other amounts.
     */
    private String m_sTotalCECMemory;
    /**
     * Desired total in MB as a string; the desired setters rebuild it, and getTotalCECSelRMemory
     * parses it as the cap for the required total.
     */
    private String m_sTotalCECSelDMemory;
    private String m_sTotalCECSelRMemory;
    private String m_sTotalCECSelMMemory;
    private int m_iDesiredMemGB;
    private int m_iDesiredMemMB;
    private int m_iRequiredMemGB;
    private int m_iRequiredMemMB;
    private int m_iMaximumMemGB;
    private int m_iMaximumMemMB;
    /**
     * load does not reset this field; only setMOXContainerObjs changes it.
     */
    private Vector m_MOXContainerObjs;
    /**
     * Raised by the amount setters and the real-mode setter when a value actually changes; cleared
     * by load or by setIsModified(false).
     */
    private boolean m_isModified;
    private boolean m_bRealModeCheck;
    /**
     * Display form of m_bRealModeCheck, taken from ProfileBundle; setRealModeCheck and load keep
     * the two in step.
     */
    private String m_sRealMode;
    /**
     * Plain ints whose setters do not mark the bean modified; load sets both to 256.
     */
    private int m_iMinLPARSize;
    private int m_iLMBSize;

    public HSCActivationProfileMem()
    {
    }

    public boolean isRealModeCheck()
    {
        return m_bRealModeCheck;
    }

    public void setRealModeCheck(boolean bRealModeCheck)
    {
        // The old flag must be compared before it is overwritten, or a real change would never be
        // detected.
        if (isRealModeCheck() != bRealModeCheck) {
            m_isModified = true;
        }
        this.m_bRealModeCheck = bRealModeCheck;
        // Rebuilt on every call, changed or not, from the TRUE or FALSE key of ProfileBundle.
        m_sRealMode = this.m_bRealModeCheck?HSCResourceBundleUtil.getMessage("ProfileBundle", "TRUE", "True"):HSCResourceBundleUtil.getMessage("ProfileBundle", "FALSE", "False");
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
     * @return m_TotalCECMemory.
     */
    public String getTotalCECMemory()
    {
        return m_sTotalCECMemory;
    }

    /**
     * @param sTotalCECMemory
     *            The sTotalCECMemory to set.
     */
    public void setTotalCECMemory(String sTotalCECMemory)
    {
        this.m_sTotalCECMemory = sTotalCECMemory;
    }

    /**
     * @return m_TotalCECSelDMemory.
     */
    public String getTotalCECSelDMemory()
    {
        return m_sTotalCECSelDMemory;
    }

    /**
     * @param sTotalCECSelDMemory
     *            The sTotalCECSelDMemory to set.
     */
    public void setTotalCECSelDMemory(String sTotalCECSelDMemory)
    {
        this.m_sTotalCECSelDMemory = sTotalCECSelDMemory;
    }

    /**
     * @return m_TotalCECSelRMemory.
     */
    public String getTotalCECSelRMemory()
    {
        // Clamps the required total to the desired total and stores the result. Example: desired 2
        // GB 512 MB gives "2560" and required 3 GB gives "3072", so this returns "2560". Both
        // strings must hold integers or parseInt throws NumberFormatException. load sets both to
        // "1024".
        if(Integer.parseInt(m_sTotalCECSelRMemory)>Integer.parseInt(m_sTotalCECSelDMemory)) m_sTotalCECSelRMemory=m_sTotalCECSelDMemory;
        return m_sTotalCECSelRMemory;
    }

    /**
     * @param sTotalCECSelRMemory
     *            The sTotalCECSelRMemory to set.
     */
    public void setTotalCECSelRMemory(String sTotalCECSelRMemory)
    {
        this.m_sTotalCECSelRMemory = sTotalCECSelRMemory;
    }

    /**
     * @return m_TotalCECSelMMemory.
     */
    public String getTotalCECSelMMemory()
    {
        return m_sTotalCECSelMMemory;
    }

    /**
     * @param sTotalCECSelMMemory
     *            The sTotalCECSelMMemory to set.
     */
    public void setTotalCECSelMMemory(String sTotalCECSelMMemory)
    {
        this.m_sTotalCECSelMMemory = sTotalCECSelMMemory;
    }
    
    public String getRealMode()
    {
        return m_sRealMode;
    }
    
    /**
     * @return m_DesiredMemGB.
     */
    public int getDesiredMemGB()
    {
        return m_iDesiredMemGB;
    }

    /**
     * @param sDesiredMemGB
     *            The sDesiredMemGB to set.
     */
    public void setDesiredMemGB(int sDesiredMemGB)
    {
    
        // All six GB and MB setters follow this pattern: mark modified on change, store the value,
        // then rebuild the total from both parts.
        if ((sDesiredMemGB) != this.m_iDesiredMemGB)
        {
            m_isModified = true;
        }
        this.m_iDesiredMemGB = sDesiredMemGB;
        // Example: with 512 MB already set, desired GB 2 gives 1024*2+512 = 2560, stored as
        // "2560". GB values from 2097152 up overflow the int product.
        m_sTotalCECSelDMemory = String.valueOf(1024 * this.m_iDesiredMemGB + m_iDesiredMemMB);
        setTotalCECSelDMemory(m_sTotalCECSelDMemory);
    }

    /**
     * @return m_DesiredMemMB.
     */
    public int getDesiredMemMB()
    {
        return m_iDesiredMemMB;
    }

    public void setMOXContainerObjs(Vector moxContainerObjs)
    {
        this.m_MOXContainerObjs = moxContainerObjs;
    }

    public Vector getMOXContainerObjs()
    {
        return m_MOXContainerObjs;
    }

    /**
     * @param sDesiredMemMB
     *            The sDesiredMemMB to set.
     */
    public void setDesiredMemMB(int sDesiredMemMB)
    {
        if ((sDesiredMemMB) != this.m_iDesiredMemMB)
        {
            m_isModified = true;
        }
        this.m_iDesiredMemMB = sDesiredMemMB;
        // MB is added as given, with no carry into GB: 1 GB and 1536 MB give "2560", the same
        // total as 2 GB and 512 MB.
        m_sTotalCECSelDMemory = String.valueOf(1024 * m_iDesiredMemGB + this.m_iDesiredMemMB);
        setTotalCECSelDMemory(m_sTotalCECSelDMemory);
    }

    /**
     * @return m_RequiredMemGB.
     */
    public int getRequiredMemGB()
    {
        return m_iRequiredMemGB;
    }

    /**
     * @param sRequiredMemGB
     *            The sRequiredMemGB to set.
     */
    public void setRequiredMemGB(int sRequiredMemGB)
    {
    
        if ((sRequiredMemGB) != this.m_iRequiredMemGB)
        {
            m_isModified = true;
        }
        this.m_iRequiredMemGB = sRequiredMemGB;
        // The required total can exceed the desired total at this point; the cap applies only when
        // getTotalCECSelRMemory is read, and the GB and MB ints are never lowered.
        m_sTotalCECSelRMemory = String.valueOf(1024 * this.m_iRequiredMemGB + m_iRequiredMemMB);
        setTotalCECSelRMemory(m_sTotalCECSelRMemory);
    }

    /**
     * @return m_RequiredMemMB.
     */
    public int getRequiredMemMB()
    {
        return m_iRequiredMemMB;
    }

    /**
     * @param sRequiredMemMB
     *            The sRequiredMemMB to set.
     */
    public void setRequiredMemMB(int sRequiredMemMB)
    {
        if ((sRequiredMemMB) != this.m_iRequiredMemMB)
        {
            m_isModified = true;
        }
        this.m_iRequiredMemMB = sRequiredMemMB;
        m_sTotalCECSelRMemory = String.valueOf(1024 * m_iRequiredMemGB + this.m_iRequiredMemMB);
        setTotalCECSelRMemory(m_sTotalCECSelRMemory);
    }

    /**
     * @return m_MaximumMemGB.
     */
    public int getMaximumMemGB()
    {
        return m_iMaximumMemGB;
    }

    /**
     * @param sMaximumMemGB
     *            The sMaximumMemGB to set.
     */
    public void setMaximumMemGB(int sMaximumMemGB)
    {
        if ((sMaximumMemGB) != this.m_iMaximumMemGB)
        {
            m_isModified = true;
        }
        this.m_iMaximumMemGB = sMaximumMemGB;
        // The maximum total is not capped against the desired or required total.
        m_sTotalCECSelMMemory = String.valueOf(1024 * this.m_iMaximumMemGB + m_iMaximumMemMB);
        setTotalCECSelMMemory(m_sTotalCECSelMMemory);
    }

    /**
     * @return m_MaximumMemMB.
     */
    public int getMaximumMemMB()
    {
        return m_iMaximumMemMB;
    }

    /**
     * @param sMaximumMemMB
     *            The sMaximumMemMB to set.
     */
    public void setMaximumMemMB(int sMaximumMemMB)
    {
        if ((sMaximumMemMB) != this.m_iMaximumMemMB)
        {
            m_isModified = true;
        }
        this.m_iMaximumMemMB = sMaximumMemMB;
        m_sTotalCECSelMMemory = String.valueOf(1024 * m_iMaximumMemGB + this.m_iMaximumMemMB);
        setTotalCECSelMMemory(m_sTotalCECSelMMemory);
    }
    
    public void setLPARMinimumMemory(int iMinLPARSize)
    {
        m_iMinLPARSize = iMinLPARSize;
    }
    
    public int getLPARMinimumMemory()
    {
        return m_iMinLPARSize;
    }

    public void setLMBSize(int iLMBSize)
    {
        m_iLMBSize = iLMBSize;
    }
    
    public int getLMBSize()
    {
        return m_iLMBSize;
    }
    
    public Capabilities getCapabilities()
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.ibm.ui.framework.swing.DataBean#verifyChanges()
     */
    public void verifyChanges()
    {
    }

    /* (non-Javadoc)
     * @see com.ibm.ui.framework.swing.DataBean#save()
     */
    public void save()
    {

    }

    /* (non-Javadoc)
     * @see com.ibm.ui.framework.swing.DataBean#load()
     */
    public void load()
    {
        // After load the desired, required and maximum totals match their GB and MB parts.
        m_sTotalCECMemory = "0";
        // Assigned directly rather than through setRealModeCheck, so load does not raise
        // m_isModified.
        m_sRealMode = HSCResourceBundleUtil.getMessage("ProfileBundle", "FALSE", "False");
        m_iDesiredMemGB = 1;
        m_iDesiredMemMB = 0;
        m_iRequiredMemGB = 1;
        m_iRequiredMemMB = 0;
        m_iMaximumMemGB = 1;
        m_iMaximumMemMB = 0;
        // These three lines must follow the GB and MB assignments above, since each total is built
        // from them.
        m_sTotalCECSelDMemory = String.valueOf(1024 * m_iDesiredMemGB + m_iDesiredMemMB);
        m_sTotalCECSelRMemory = String.valueOf(1024 * m_iRequiredMemGB + m_iRequiredMemMB);
        m_sTotalCECSelMMemory = String.valueOf(1024 * m_iMaximumMemGB + m_iMaximumMemMB);
        // Cleared after all values are set, so the defaults themselves do not count as user
        // changes.
        m_isModified = false;
        m_bRealModeCheck = false;
        m_iMinLPARSize = 256;
        m_iLMBSize = 256;
    }
}
