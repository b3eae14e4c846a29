/*
 * Holds the item lists and selections for two availability columns, processor and memory, as plain
 * get/set properties for the panel framework; it makes no remote calls and saves nothing.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.websm.mobject.MOXContainerObj;

public class CoDCapabilitiesBean extends AuimlDataBeanAdapter
{

    // -----------------------------------------------------------------------------------------------------//
    private String [] m_sProcAvailabilityColumn;
    private ItemDescriptor[] m_idProcAvailabilityColumn;
    private String [] m_sMemoryAvailabilityColumn;
    private ItemDescriptor[] m_idMemoryAvailabilityColumn;

    // -----------------------------------------------------------------------------------------------------//

    
    public ItemDescriptor[] getProcAvailabilityColumnList()
    {
        return m_idProcAvailabilityColumn;
    }
    
    /**
     * The parameter shadows the field, so the assignment needs this; the memory setter works the
     * same way.
     */
    public void setProcAvailabilityColumnList(ItemDescriptor[] m_idProcAvailabilityColumn) throws IllegalUserDataException
    {
        this.m_idProcAvailabilityColumn = m_idProcAvailabilityColumn;
    }    
    
    public String[] getProcAvailabilityColumnSelection()
    {
        return m_sProcAvailabilityColumn;
    }
    
    public void setProcAvailabilityColumnSelection(String[] p_sProcAvailabilityColumn) throws IllegalUserDataException
    {
        m_sProcAvailabilityColumn = p_sProcAvailabilityColumn;
    }      

    
    
    
    
    public ItemDescriptor[] getMemoryAvailabilityColumnList()
    {
        return m_idMemoryAvailabilityColumn;
    }
   
    public void setMemoryAvailabilityColumnList(ItemDescriptor[] m_idMemoryAvailabilityColumn) throws IllegalUserDataException
    {
        this.m_idMemoryAvailabilityColumn = m_idMemoryAvailabilityColumn;
    }    
    
    public String[] getMemoryAvailabilityColumnSelection()
    {
        return m_sMemoryAvailabilityColumn;
    }
    
    public void setMemoryAvailabilityColumnSelection(String[] p_sMemoryAvailabilityColumn) throws IllegalUserDataException
    {
        m_sMemoryAvailabilityColumn = p_sMemoryAvailabilityColumn;
    }       
    
    
    
    /**
     * Returns null, so no capabilities are reported.
     */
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

    /**
     * Replaces all four arrays with empty ones, so after loading the getters return empty arrays
     * instead of null.
     */
    public void load()
    {
        m_sProcAvailabilityColumn = new String[] {};
        m_idProcAvailabilityColumn = new ItemDescriptor[] {};
        m_sMemoryAvailabilityColumn = new String[] {};
        m_idMemoryAvailabilityColumn = new ItemDescriptor[] {};
    }

    /**
     * Ignores the container object and always reports success.
     */
    public boolean setInfo(MOXContainerObj p_Obj)
    {
        return true;
    }

}
