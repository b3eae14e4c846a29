/*
 * Reads and writes credential sets keyed by an arbitrary registrar object. Implementations report
 * a registrar they cannot handle with UnsupportedTargetException and storage problems with
 * CredentialStoreAccessException.
 */
package com.ibm.hwmca.base.rsf.sas;

import com.ibm.hwmca.fw.rcs.sas.SysInfo;

public interface CredentialStore 
{
	/**
	 * @throws UnsupportedTargetException
	 * @throws CredentialStoreAccessException
	 */
	public SysInfo getCredential(Object registrar) throws UnsupportedTargetException, CredentialStoreAccessException;
	
	
	/**
	 * @throws UnsupportedTargetException
	 * @throws CredentialStoreAccessException
	 */
	public void storeCredential(Object registrar, SysInfo registrationInfo) throws UnsupportedTargetException, CredentialStoreAccessException;
}
