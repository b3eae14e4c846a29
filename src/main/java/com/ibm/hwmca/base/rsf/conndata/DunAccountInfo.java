/*
 * Holds a dial-up account name, user ID and password as a value object whose fields are never
 * null, because the constructor turns null arguments into empty strings. equals, hashCode and
 * clone all work on those three strings, and toString and the constructor trace show the password
 * only as its length or a mask.
 */
package com.ibm.hwmca.base.rsf.conndata;

import com.ibm.hwmca.fw.util.Trace;

/**
* DunAccountInfo is a class which stores account IDs and password information used by
*dial-up networking.
**/


public class
		DunAccountInfo
implements Cloneable
{
	private static final String	TRACE_MASKT	= "XCDIDAIT";
	private static final String	TRACE_MASKF	= "XCDIDAIF";
	private static final String	TRACE_MASKD	= "XCDIDAID";
	
	
	/**
	 * Never null after construction, which lets equals, hashCode and clone call methods on these
	 * fields without checks.
	 */
	private String				account;
	private String				userid;
	private String				password;
	
	
	/******************************************************************************/
	/*** Constructor ***/
	/******************************************************************************/
	public DunAccountInfo(String account, String userid, String password)
	{
		super();
		
		Trace.trace(TRACE_MASKT, "-> DunAccountInfo() - "
									+ account
									+ ", "
									+ userid
									+ ", "
									+ "********");
		
		// Normalizing here keeps the never-null rule; a null argument and an empty one build equal
		// objects.
		if (account == null)
		{
			account = "";
		}
		
		if (userid == null)
		{
			userid = "";
		}
		
		if (password == null)
		{
			password = "";
		}
		
		this.account = account;
		this.userid = userid;
		this.password = password;
		
		Trace.trace(TRACE_MASKT, "<- DunAccountInfo()");
	}
	
	
	/******************************************************************************/
	/*** Public Methods ***/
	/******************************************************************************/
	public String toString()
	{
		// Shows the password only as its length; for example, account "A1", user "u" and password
		// "secret" give "A1,u,6".
		String disPass = account
							+ "," + userid + "," + password.length();
		
		return disPass;
	}
	
	
	// Overridden because the output instance needs to be a copy made from this
	//instance rather than a newly initialized instance with the same values.
	
	public Object clone()
	{
		Trace.trace(TRACE_MASKT, "-> DunAccountInfo.clone()");
		
		DunAccountInfo copy = null;
		
		try
		{
			// super.clone copies field references, and the new String calls below then give the
			// copy its own string objects.
			copy = (DunAccountInfo) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Not expected, since this class implements Cloneable.
			
			copy = null;
			Trace.trace(TRACE_MASKF,
						" - DunAccountInfo.clone() - catch CloneNotSupportedException");
		}
		
		copy.account = new String(account);
		copy.userid = new String(userid);
		copy.password = new String(password);
		
		Trace.trace(TRACE_MASKT, "<- DunAccountInfo.clone() - " + copy);
		
		return copy;
	}
	
	
	public int hashCode()
	{
		Trace.trace(TRACE_MASKT, "-> DunAccountInfo.hashCode()");
		
		int hashcode = 0;
		
		// XOR of the three string hashes, consistent with equals since equal fields give equal
		// hashes.
		hashcode ^= account.hashCode();
		hashcode ^= userid.hashCode();
		hashcode ^= password.hashCode();
		
		Trace.trace(TRACE_MASKT, "<- DunAccountInfo.hashCode() - " + hashcode);
		
		return hashcode;
	}
	
	
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		
		// Compares exact classes, so a subclass instance never equals a DunAccountInfo.
		if ((obj == null) || (getClass() != obj.getClass()))
		{
			return false;
		}
		
		DunAccountInfo it = (DunAccountInfo) obj;
		
		boolean same = true;
		
		if (!account.equals(it.account))
		{
			same = false;
		}
		
		if (!userid.equals(it.userid))
		{
			same = false;
		}
		
		if (!password.equals(it.password))
		{
			same = false;
		}
		
		return same;
	}
	
	
	public String getAccount()
	{
		return account;
	}
	
	
	public String getUserid()
	{
		return userid;
	}
	
	
	public String getPassword()
	{
		return password;
	}
	
}
