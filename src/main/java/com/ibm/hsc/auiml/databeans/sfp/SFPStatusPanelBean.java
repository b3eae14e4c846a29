/*
 * Carries one status string for a results panel data bean, set through the constructor or
 * setStatusText and read with getStatusText. load, verifyChanges and save do nothing, and
 * getCapabilities returns null, so the bean holds no other state.
 */
package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * This is the bean for the Results Panel (ServiceFocalPoint).
 */
public class SFPStatusPanelBean extends 
AuimlDataBeanAdapter implements DataBean
{
	private String m_sStatusText;

	public SFPStatusPanelBean(String statusText) throws SFPException{

		super();
		this.setStatusText(statusText);
	}

	
    public static void main(String[] args) {
    }
   
	public void load()
    {
	}
    
	public void verifyChanges() throws IllegalUserDataException
	{
	}
    
	public void save()
	{
	}

	public Capabilities getCapabilities()
	{
		return null;
	}
   
	public String getStatusText()
	{
		return this.m_sStatusText;
	}
	public void setStatusText(String statusText) throws IllegalUserDataException
	{
		this.m_sStatusText = statusText;
	}
   
}
