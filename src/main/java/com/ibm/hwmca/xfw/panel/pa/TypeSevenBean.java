/*
 * Carries the values of a form with customer name and phone edit fields and a string selection for
 * a transmission-type group, each read and written through a get/set pair. load() resets both
 * texts to empty strings and the selection to an empty array; before it runs all three are null.
 */
package com.ibm.hwmca.xfw.panel.pa;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;

public abstract class TypeSevenBean extends PanelBean implements DataBean
{
	protected String      m_sCustomerNameEdit;
	protected String      m_sCustomerPhoneEdit;
	protected String []   m_sTransmissionTypeGBSelection;
	
	public String getCustomerNameEdit(){
		return m_sCustomerNameEdit;
	}	
	public void setCustomerNameEdit(String sCustomerNameEdit){
		m_sCustomerNameEdit = sCustomerNameEdit;
	}
	
	public String getCustomerPhoneEdit(){
		return m_sCustomerPhoneEdit;
	}
	public void setCustomerPhoneEdit(String sCustomerPhoneEdit){
		m_sCustomerPhoneEdit = sCustomerPhoneEdit;
	}
	
	public String [] getTransmissionTypeGBSelection(){
		return m_sTransmissionTypeGBSelection;
	}	
	public void setTransmissionTypeGBSelection(String [] selection){
		m_sTransmissionTypeGBSelection = selection;
	}
	
	public Capabilities getCapabilities(){
		return null;
	}	
	/**
	 * Nothing to verify.
	 */	 
	    public void verifyChanges(){
			
		}
		
	/**
	 * Does nothing, so edited values remain only in these fields.
	 */
	public void save(){
			
	}
	
   	public void load(){
		m_sCustomerNameEdit = "";
		m_sCustomerPhoneEdit = "";
		m_sTransmissionTypeGBSelection = new String[0];
	}
}
