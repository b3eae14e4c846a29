/*
 * Lists the Name values of managed systems or frames on one host. It enumerates root/ibmhscV3_2
 * paths keyed by CreationClassName and reads each object's Name with a separate attribute call. A
 * CIMException from either step is wrapped in HSCException.
 */
package com.ibm.hsc.cim.client;

import com.ibm.hsc.client.HSCConsoleClient;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.util.HscUtil;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

public class HSCConsoleCIMClient implements HSCConsoleClient {

	private String hostName = null;

	public static HSCConsoleCIMClient createInstance(String hname) throws HSCException {
		return new HSCConsoleCIMClient(hname);
	}

	public HSCConsoleCIMClient(String hname) {
		hostName = hname;
	}

	/**
	 * Names come back in enumeration order with duplicates kept; an empty or null enumeration
	 * gives an empty Vector.
	 */
	public Vector getCecNames() throws HSCException {
		Enumeration enm = null;
		CIMObjectPath objp = null;
		CIMValue value = null;
		String name = null;
		Vector profTbl = new Vector();
		
		try {
			String namesp = "root/ibmhscV3_2";
			objp = new CIMObjectPath ("IBMHSC_ComputerSystem", namesp);
			objp.addKey ("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
	
			enm = HscUtil.getCIMEnumInstances (hostName, objp, false);
	
			while ((enm != null) && (enm.hasMoreElements())) {
				objp = (CIMObjectPath) enm.nextElement();
				
				value = HscUtil.getCIMAttribute(hostName, objp, "Name");
				name = (String)value.getValue();
			
				profTbl.add(name);
			} 
		} catch (CIMException e) {
			throw new HSCException(e);
		}
		
		return profTbl;
	}

	/**
	 * Same as getCecNames but for IBMHSC_Frame objects.
	 */
	public Vector getFrameNames() throws HSCException {
		Enumeration enm = null;
		CIMObjectPath objp = null;
		CIMValue value = null;
		String name = null;
		Vector frameTbl = new Vector();
		
		try {
			String namesp = "root/ibmhscV3_2";
			objp = new CIMObjectPath ("IBMHSC_Frame", namesp);
			objp.addKey ("CreationClassName", new CIMValue("IBMHSC_Frame"));
	
			enm = HscUtil.getCIMEnumInstances (hostName, objp, false);
	
			while ((enm != null) && (enm.hasMoreElements())) {
				objp = (CIMObjectPath) enm.nextElement();
				
				value = HscUtil.getCIMAttribute(hostName, objp, "Name");
				name = (String)value.getValue();
			
				frameTbl.add(name);
			} 
		} catch (CIMException e) {
			throw new HSCException(e);
		}
		
		return frameTbl;
	}
}
