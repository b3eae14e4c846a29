package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.ValueDescriptor;

/**
 * Backing data for the cluster properties panel: partition selections, current and new WLM group,
 * pools, fail over pool and the power management table.
 */
public class ClusterPropsBean extends AuimlDataBeanAdapter
{
    private String m_sMaxPwrLpars;
    
    private String[] m_sPartitionId;
    
    private ItemDescriptor[] m_idPartitionId;
    
    private String[] m_sPartitionName;
    
    private ItemDescriptor[] m_idPartitionName;
    
    private String m_sWlmGroup;
    
    private String m_sNewWlmGroup;
    
    private ValueDescriptor[] m_vdNewWlmGroup;
    
    private ItemDescriptor[][] m_idPwrContrTbl;
    
    // Structure of the power management table
    private ColumnDescriptor[] m_cdPwrContrTblStructure;
    
    // Selection for the power management table
    private int[] m_iPwrContrTblSelection;
    
    // Power management table filter criteria (allows for column sorting)
    private ColumnFilterDescriptor[] m_cfdPwrContrTbl;
    
    private String m_sHslPool;
    
    private String m_sVirtPool;
    
    /**
     * The fail over pool.
     */
    private double m_dFailOverPool;
    
    /**
     * Settable value descriptor list for fail over pool.
     */
    private ValueDescriptor[] m_vdFailOverPool; 
    
    /**
     * Flag to determine if new WLM group modified.
     */
    private boolean m_newGroupModified;
    
    /**
     * The localized NONE text is passed by parseGroupId without any number check.
     */
    private static final String NONE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "NONE");

    private String BUNDLE_FILE = "HSCExceptionBundle";

    // Grp # may not be a nominal # - i.e no alpha inputs
    // Grp # must have a range of 0 - 4095

    private String illegalGrpNumber = HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "059B");
    /**
     * The bounds in this message are fixed at 0 and 4095 and must stay in step with the check in
     * parseGroupId.
     */
    private String rangeError = HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "059C", null, new Object[] { "0", "4095" });

    public void setMaxPwrLpars(String sMaxPwrLpars) throws IllegalUserDataException
    {
        m_sMaxPwrLpars = sMaxPwrLpars;
    }

    public String getMaxPwrLpars()
    {
        return m_sMaxPwrLpars;
    }

    public void setPartitionIdSelection(String[] sPartitionId) throws IllegalUserDataException
    {
        m_sPartitionId = sPartitionId;
    }

    public String[] getPartitionIdSelection()
    {
        return m_sPartitionId;
    }

    public void setPartitionIdList(ItemDescriptor[] idPartitionId) throws IllegalUserDataException
    {
        m_idPartitionId = idPartitionId;
    }

    public ItemDescriptor[] getPartitionIdList()
    {
        return m_idPartitionId;
    }

    public void setPartitionNameSelection(String[] sPartitionName) throws IllegalUserDataException
    {
        m_sPartitionName = sPartitionName;
    }

    public String[] getPartitionNameSelection()
    {
        return m_sPartitionName;
    }

    public void setPartitionNameList(ItemDescriptor[] idPartitionName) throws IllegalUserDataException
    {
        m_idPartitionName = idPartitionName;
    }

    public ItemDescriptor[] getPartitionNameList()
    {
        return m_idPartitionName;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException
    {
    }

    public void setWlmGroup(String sWlmGroup) throws IllegalUserDataException
    {
        m_sWlmGroup = sWlmGroup;
    }

    public String getWlmGroup()
    {
        return m_sWlmGroup;
    }

    public ValueDescriptor[] getNewWlmGroupList()
    {
        return m_vdNewWlmGroup;
    }

    public void setNewWlmGroupList(ValueDescriptor[] vdNewWlmGroup) throws IllegalUserDataException
    {
        m_vdNewWlmGroup = vdNewWlmGroup;
    }

    /**
     * setWlmGroup or load() must run first, because the comparison dereferences m_sWlmGroup. A
     * null argument fails at trim with NullPointerException.
     */
    public void setNewWlmGroup(String sNewWlmGroup) throws IllegalUserDataException
    {
        sNewWlmGroup = sNewWlmGroup.trim();
        // Validation runs before any field changes, so a rejected entry leaves the previous group
        // and the flag untouched. Trimming first means " 12 " is checked and stored as "12".
        parseGroupId(sNewWlmGroup);
        
        // The flag is set only when a non-empty entry differs from the current group. With current
        // group "5", entry "7" sets it, while "5" or "" clears it.
        if (!m_sWlmGroup.equals(sNewWlmGroup) && !sNewWlmGroup.equals(""))
        {
            
            m_newGroupModified = true;
        }
        else
        {
            
            m_newGroupModified = false;
        }
        
        // an empty entry keeps the current group
        if (!sNewWlmGroup.equals(""))
            m_sNewWlmGroup = sNewWlmGroup;
        else
            m_sNewWlmGroup = m_sWlmGroup;
    }

    public String getNewWlmGroup()
    {

        return m_sNewWlmGroup;

    }

    public void setPwrContrTblFilterCriteria(ColumnFilterDescriptor[] cfdPwrContrTbl)
    {
        m_cfdPwrContrTbl = cfdPwrContrTbl;
    }

    public ColumnFilterDescriptor[] getPwrContrTblFilterCriteria()
    {
        return m_cfdPwrContrTbl;
    }

    public int getPwrContrTblFilteredRowCount()
    {
        return 0;
    }

    public void setPwrContrTblSelection(int[] iPwrContrTblSelection) throws IllegalUserDataException
    {
        m_iPwrContrTblSelection = iPwrContrTblSelection;
    }

    public int[] getPwrContrTblSelection()
    {
        return m_iPwrContrTblSelection;
    }

    public void setPwrContrTblRowAt(int index, ItemDescriptor[] id) throws IllegalUserDataException
    {
        // The index must fall within the rows already allocated; after load() the table has no
        // rows.
        m_idPwrContrTbl[index] = id;
    }

    public ItemDescriptor[] getPwrContrTblRowAt(int i)
    {
        return m_idPwrContrTbl[i];
    }

    public int getPwrContrTblRowCount()
    {
        return 0;
    }

    public int getPwrContrTblRowStatus()
    {
        return 3;
    }

    public ColumnDescriptor[] getPwrContrTblRowStructure()
    {
        return m_cdPwrContrTblStructure;
    }

    public void setHslPool(String sHslPool)
    {
        m_sHslPool = sHslPool;
    }

    public String getHslPool()
    {
        return m_sHslPool;
    }

    public void setVirtPool(String sVirtPool)
    {
        m_sVirtPool = sVirtPool;
    }

    public String getVirtPool()
    {
        return m_sVirtPool;
    }

    /**
     * Returns the list of fail over pool values/determinations.
     * 
     * @return the fail over pool value determinations.
     */
    public ValueDescriptor[] getFailOverPoolList()
    {
        
        return m_vdFailOverPool;
        
    }

    /**
     * Sets the fail over pool value.
     * 
     * @param d
     *            the fail over pool value.
     * @exception IllegalUserDataException
     */
    public void setFailOverPool(double d) throws IllegalUserDataException
    {
        
        m_dFailOverPool = d;
        
    }

    /**
     * Returns the value set for the fail over pool value.
     * 
     * @return the fail over pool value.
     */
    public double getFailOverPool()
    {
        
        return m_dFailOverPool;
        
    }

    /**
     * The fail over pool value and list, table structure, selection and filter criteria are not
     * reset here and keep their earlier values.
     */
    public void load()
    {
        m_sMaxPwrLpars = "";
        m_sPartitionId = new String[0];
        m_idPartitionId = new ItemDescriptor[0];
        m_sPartitionName = new String[0];
        m_idPartitionName = new ItemDescriptor[0];
        m_sWlmGroup = "";
        m_sHslPool = "";
        m_sVirtPool = "";
        m_newGroupModified = false;
        m_sNewWlmGroup = "";

        // Zero rows with no fixed row width. Each row is an ItemDescriptor array of its own.
        m_idPwrContrTbl = new ItemDescriptor[0][];
        m_vdNewWlmGroup = new ValueDescriptor[0];
    }

    /**
     * Sets if the WLM group is modified.
     * 
     * @param b
     *            flag to determine if the WLM group is modified.
     */
    public void setGroupModified(boolean b)
    {
        
        m_newGroupModified = b;
        
    }

    public boolean getGroupModified()
    {
        
        return m_newGroupModified;
        
    }

    public void save()
    {
        
    }

    /**
     * Empty input and NONE pass unchecked; anything else must be digits only and lie within 0 to
     * 4095. "4095" passes, "4096" gets the range error, and "12a" or "-1" get the illegal number
     * message because '-' is not a digit.
     */
    private void parseGroupId(String id) throws IllegalUserDataException
    {
        
        if (!NONE.equals(id) && id.length() > 0)
        {
            
            if (id.matches(".*[^0-9].*"))
                throw new IllegalUserDataException(illegalGrpNumber);
            
            // A digit-only string too long for an int, such as "99999999999", gets the range
            // message.
            Integer grpNum;
            try
            {
                grpNum = new Integer(id);
            }
            catch (NumberFormatException e)
            {
                throw new IllegalUserDataException(rangeError);
            }
            
            if (grpNum.intValue() < 0 || grpNum.intValue() > 4095)
            {
                throw new IllegalUserDataException(rangeError);
            }
            
        }
        
        // parse the group number for only integer values and check that the
        // values are in the range 0 to 4095
        
    }

}
