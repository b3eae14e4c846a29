/*
 * Holds a data profile name and a Vector of container objects for the UI framework's DataBean
 * contract. load only resets the name to an empty string, save and verifyChanges do nothing, and
 * getCapabilities returns null.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;

import java.util.Vector;

public class HSCProfileDataBackup implements DataBean {

	private String m_sDataProfileName;
	private Vector  m_MOXContainerObjs; 
	/**
	 * The Vector is stored and returned by reference, and load leaves it unchanged.
	 */
	public  void           setMOXContainerObjs(Vector sDataProfileMOXObjs) { m_MOXContainerObjs = sDataProfileMOXObjs; }
	public  Vector         getMOXContainerObjs()                           { return m_MOXContainerObjs;                 }
	public  String         getDataProfileName()                            { return m_sDataProfileName;                 }
	public  void           setDataProfileName(  String sDataProfileName)   { m_sDataProfileName = sDataProfileName;     }
    public  Capabilities   getCapabilities()                               { return null;                               }
    public  void           load()                                          { m_sDataProfileName = "";                   }
    public  void           save()                                          {                                            }	
    public  void           verifyChanges()                                 {          									}
}
