/*
 * A fixed set of outcome constants for credential operations, each carrying a readable message
 * that toString returns. The constructor is private, so this class creates no other values. A
 * deserialized copy is still a separate object from the constant, which is why equals compares
 * messages and not identity.
 */
package com.ibm.hwmca.base.rsf.sas;

import java.io.Serializable;

public class CredentialCompletionStatus implements Serializable
{
	
	public static final CredentialCompletionStatus SUCCESS = new CredentialCompletionStatus("Success");
	public static final CredentialCompletionStatus RESOURCE_UNAVAILABLE = new CredentialCompletionStatus("Resource Unavailable");
	public static final CredentialCompletionStatus COMMUNICATION_FAILURE = new CredentialCompletionStatus("Remote Communication Failure");
	public static final CredentialCompletionStatus SERVER_FAILURE = new CredentialCompletionStatus("System Authentication Server Failure");
	public static final CredentialCompletionStatus REQUEST_FAILURE = new CredentialCompletionStatus("System Authentication Server Rejected Request");
	public static final CredentialCompletionStatus CREDENTIAL_STORE_FAILURE = new CredentialCompletionStatus("Error storing System Authentication Results");
	public static final CredentialCompletionStatus INTERNAL_CODE_ERROR = new CredentialCompletionStatus("Error completing System Authentication due to internal error");
	public static final CredentialCompletionStatus TIMEOUT = new CredentialCompletionStatus("Timeout waiting for credential operation from System Authentication Server");

	private String message = null;
	
	private CredentialCompletionStatus(String m)
	{
		message = m;
	}
	
	/**
	 * Two statuses are equal when their messages match, so a SUCCESS copy read back from a stream
	 * still equals SUCCESS.
	 */
	public boolean equals(Object o )
	{
	    if (o != null                                     &&
	        o instanceof CredentialCompletionStatus       &&
	        ((CredentialCompletionStatus) o).message.equals(this.message))
	    {
	        return true;
	    }
		return false;
	}
	
	public String toString()
	{
	    return message;
	}
}
