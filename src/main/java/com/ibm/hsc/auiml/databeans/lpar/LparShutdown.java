/*
 * Holds the lpar choices and the checked shutdown options for a shutdown dialog in plain fields.
 * load resets both to empty arrays, while save and verifyChanges do nothing.
 */
package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

/**
 *
 * LparShutdown.java
 *
 * This is a data bean that provides data that shutdown needs,
 * 
 */
public class LparShutdown extends AuimlDataBeanAdapter
{
	private ValueDescriptor[] m_vdLparList;
	private String[] m_sCheckGroupSelection;

	public ValueDescriptor[] getLparList()
	{
    	return m_vdLparList;
	}
    public void setLparList( ValueDescriptor[] lparList )
    {
    	m_vdLparList = lparList;
    }

    public String[] getCheckGroupSelection()
    {
    	return m_sCheckGroupSelection;
    }

   public void setCheckGroupSelection( String[] shutdown_options ) throws IllegalUserDataException
    {
    	m_sCheckGroupSelection = shutdown_options;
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
		// Empty arrays rather than null, so both getters return an array even before any setter
		// runs.
		m_vdLparList = new ValueDescriptor[0];
		m_sCheckGroupSelection = new String[0];
	}   
   
}
