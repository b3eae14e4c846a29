/*
 * Declares system-profile operations: read a bean by property list, change, delete, validate, and
 * activate with dynamic and weaklyConsistent flags. Unlike the other clients shown, it does not
 * extend HSCClient, and getValidationMsg throws nothing.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.exceptions.PIHscClientException;

public interface PIHSCSysProfClient
{
	public void changeSysProf(PISysProfDataBean newSysDB) throws PIHscClientException;
	public void deleteSysProf() throws PIHscClientException;
	public PISysProfDataBean getSysProfDataBean(String[] propertyList) throws PIHscClientException;
	public boolean validateSysProf() throws PIHscClientException;
	public boolean activateSysProf(boolean dynamic, boolean weaklyConsistent) throws PIHscClientException;
	public String getValidationMsg();
}
