/*
 * Exposes a profile's type as a boolean flag for the UI framework, reading it from a wrapped
 * PILPARProfileDataBean when load is called.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;

import org.snia.wbem.cim.UnsignedInt8;

public class PIFullSysProfBean implements DataBean{
	private PILPARProfileDataBean profBean;
	private boolean profileType;
    
	public PIFullSysProfBean(PILPARProfileDataBean profBean){
		this.profBean = profBean;
	}
	public Capabilities getCapabilities(){
		return null;
	}
	public void verifyChanges() throws IllegalUserDataException{
	}
	public void setprofileType(boolean pType) throws IllegalUserDataException{
		profileType = pType;
	}
	public boolean isprofileType(){
		return profileType;        
	}
	/**
	 * Type 1 maps to true and any other number to false. A null wrapped bean or a null type leaves
	 * the flag as it was, which is false until set.
	 */
	public void load(){
		UnsignedInt8 pType = null;
		if(profBean != null){
			pType = profBean.getProfileType();
			if(pType != null)
				profileType = (1 == pType.intValue()); 
		}
	}
	public void save(){
	}
}
