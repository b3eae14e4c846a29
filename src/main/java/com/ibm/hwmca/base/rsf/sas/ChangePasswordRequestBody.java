/*
 * Wraps one credential set as an RSF request body for a password change, and lets it be saved and
 * rebuilt. getPersistentData nests the parent's persistent data and the credentials in a private
 * holder. The PersistentData constructor unpacks that same holder, so the two must change
 * together. toString prints the machine id with the password masked.
 */
package com.ibm.hwmca.base.rsf.sas;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rcs.sas.SysInfo;
import com.ibm.hwmca.fw.rsf.RsfRequestBody;

public class ChangePasswordRequestBody extends RsfRequestBody
{
	public static final String CREDENTIAL_RESULT = "Credential Result";
	
	SysInfo credentials;
	
	private static class Persistent implements PersistentData
	{
		PersistentData parentData;
		SysInfo credentials;
		int version = 0;
		private static final long serialVersionUID = 1L;
	}
	
	public ChangePasswordRequestBody(SysInfo cred)
	{
		if (cred == null)
		{
			throw new IllegalArgumentException("ChangePasswordRequestBody credentials is null");
		}
		credentials = cred;
	}
	
	/**
	 * d must be a Persistent made by getPersistentData, or the cast throws ClassCastException;
	 * unlike the other constructor, a null credentials value is accepted here, which is why
	 * isValid checks it again.
	 */
	public ChangePasswordRequestBody(PersistentData d)
	{
		super(((ChangePasswordRequestBody.Persistent) d).parentData);
		this.credentials = ((ChangePasswordRequestBody.Persistent)d).credentials;
	}
	
	public PersistentData getPersistentData()
	{
		ChangePasswordRequestBody.Persistent result = new ChangePasswordRequestBody.Persistent();
		result.parentData = super.getPersistentData();
		result.credentials = this.credentials;
		return result;
	}
	public boolean isValid()
	{
		if (super.isValid() &&
				credentials != null)
		{
			return true;
		}
		return false;
	}
	
	public SysInfo getCredentials()
	{
		return credentials;
	}
	public String toString()
	{
		// Dereferences credentials, so it throws NullPointerException on a restored body whose
		// credentials are null.
		return "<password-change> <sysid>" + credentials.getMachineId() + "</sysid> <password>********</password> </password-change>";
	}
}
