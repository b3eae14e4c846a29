/*
 * Base contract for every client: its CIM object path, parent client, three name forms and an
 * output handler.
 */
package com.ibm.hsc.client;

import org.snia.wbem.cim.CIMObjectPath;

public interface HSCClient
{
	public CIMObjectPath getObjectPath();

	public HSCClient getParentObject();
	public String    getIntName();
	public String    getHostName();
	public String    getUserDefinedName();

	public void      setOutputStrHandler(HSCOutputStrHandler handler);
}
