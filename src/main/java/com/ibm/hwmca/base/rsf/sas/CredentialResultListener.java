/*
 * Callback that receives a CredentialResult once a credential operation has produced one.
 */
package com.ibm.hwmca.base.rsf.sas;

public interface CredentialResultListener
{
	public void credentialResultAvailable(CredentialResult result);
}
