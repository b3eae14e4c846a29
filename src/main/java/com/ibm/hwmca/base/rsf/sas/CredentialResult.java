/*
 * A mutable holder for one credential operation's outcome: the credentials, the target object, the
 * completion status and a completed flag. Its package-private constructor limits creation to this
 * package. All fields start null and completed starts false until the setters fill them.
 */
package com.ibm.hwmca.base.rsf.sas;

import com.ibm.hwmca.fw.rcs.sas.SysInfo;

import java.io.Serializable;

public class CredentialResult implements Serializable
{
	private SysInfo credentials = null;	
	private Object target = null;
	private CredentialCompletionStatus status = null;
	private boolean completed = false;
	
	CredentialResult()
	{		
	}

	public SysInfo getCredentials() {
		return credentials;
	}

	public void setCredentials(SysInfo credentials) {
		this.credentials = credentials;
	}

	public Object getTarget() {
		return target;
	}

	public void setTarget(Object target) {
		this.target = target;
	}

	public CredentialCompletionStatus getStatus() {
		return status;
	}

	public void setStatus(CredentialCompletionStatus status) {
		this.status = status;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}
}
