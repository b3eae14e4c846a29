/*
 * Holds one user's id, password bytes, description, password policy flags, remote access setting
 * and two role lists. The RoleTree type constants choose the role list: RESOURCE_ROLE picks the
 * managed resource list, TASK_ROLE picks the task list, and any other value is rejected with
 * IllegalArgumentException. AddUserBean reads the id, description and editable flag to fill its
 * table and to decide whether a user may be removed.
 */
package com.ibm.hwmca.base.userprof;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Holder for user information and attributes of a single user.
 */
public class UserAttributes
    implements Serializable
{
	/** Trace masks */
	private static final String TRACE_MASKT = "XFRMUATT";
	private static final String TRACE_MASKF = "XFRMUATF";
	private static final String TRACE_MASKD = "XFRMUATD";
    	
	/* User id of the user.*/
    private String userid;

	/* Password of the user. */
	private byte[] password;

	/* Description of the user.*/
	private LocalizableText description;

	/* Are passwords casesensitive.*/
    private boolean caseSensitive = false;

	/*Does the system enforce security rules.*/
    private boolean rulesEnforced = false;

	/* How many days until password expires. 0 is never.*/
    private int expireDays = 0;

	/* Can user have multiple tasks roles. */    
	private boolean multipleTaskRoles = true;
	
	/* Can user have multiple managed resource roles. */
	private boolean multipleManagedResourceRoles = true;
    
	/* The list of task roles for the user.*/
	private ArrayList taskRoles = new ArrayList();
    
	/* Is remote access enabled.*/
	private boolean remoteAccess = false;

	/* List of the managed resource roles for the user.*/
	private ArrayList managedResourceRoles = new ArrayList();
	
	/**
	 * Read by AddUserBean.isRemoveable, where false blocks removal and shows an information box
	 * instead.
	 */
	private boolean editable = true;
	
	/**
	 * Backs setRequiresOldPassword and getRequiresOldPassword, and is true by default.
	 */
	private boolean requiresPassword = true;
    
    /**
     * Takes the password as given, so unlike setPassword it accepts null.
     */
    public UserAttributes(String userid, byte[] password, LocalizableText description)
    {
		this.userid = userid;
		this.password = password;
		this.description = description;
    }
    
	public void setUserid(String userid)
	{
		this.userid = userid;
	}
        
	public String getUserid()
	{
		return userid;
	}
        
	/**
	 * The array is stored as passed, so later changes to it by the caller alter the stored
	 * password.
	 */
	public void setPassword(byte[] password)
	{
            if (null == password)
            {
                    throw new IllegalArgumentException("Password cannot be null");
            }
                
		this.password = password;
	}
        
	/**
	 * Returns the stored array itself, so a caller that changes it changes this user's password.
	 */
	public byte[] getPassword()
	{
		Trace.trace(TRACE_MASKT, "<> getPassword()");
		return password;
	}
        
	public void setDescription(LocalizableText description) 
	{
		this.description = description;
	}
        
	/**
	 * Substitutes a new empty text for a missing description, so callers can call toString on the
	 * result without a null check.
	 */
	public LocalizableText getDescription()
	{
            if (description == null)
                return new LocalizableText("");
            else
		return description;
	}
        
	public void setCaseSensitive(boolean caseSensitive)
	{
		this.caseSensitive = caseSensitive;
	}
        
	public boolean isCaseSensitive()
	{
		return caseSensitive;
	}
        
	public boolean isPasswordRulesEnforced()
	{
		return rulesEnforced;
	}
        
	public void setPasswordRulesEnforced(boolean rulesEnforced)
	{
		this.rulesEnforced = rulesEnforced;
	}
        
	public void setPasswordExpiration(int expireDays)
	{
		this.expireDays = expireDays;
	}

	public int getPasswordExpiration()
	{
		return expireDays;
	}

	public boolean isRemoteAccessPermitted()
	{
		return remoteAccess;
	}

	public void setRemoteAccess(boolean remoteAccess)
	{
		this.remoteAccess = remoteAccess;
	}

	public boolean allowMultipleTaskRoles()
	{
		return multipleTaskRoles;
	}

	public void setMultipleTaskRoles(boolean allowMultiple)
	{ 
		this.multipleTaskRoles = allowMultiple; 
	}

	public boolean allowMultipleManagedResourceRoles()
	{ 
		return multipleManagedResourceRoles; 
	}
        
	public void setMultipleManagedResourceRoles(boolean allowMultiple)
	{ 
		this.multipleManagedResourceRoles = allowMultiple; 
	}

	/**
	 * Returns the stored list itself, so adding to it changes this user's roles. For example, type
	 * 1 gives the task list and type 0 the managed resource list.
	 */
	public List getRoles(int type)
	{
		List roles = null;
		switch(type)
		{
			case RoleTree.RESOURCE_ROLE: 
				roles = managedResourceRoles; 
				break;
			case RoleTree.TASK_ROLE: 
				roles = taskRoles; 
				break;
			default:
				throw new IllegalArgumentException("Invalid role type specified: " + type);
		}
                
		return roles;
	}

	/**
	 * Stores a new ArrayList copied from the argument, so later changes to the caller's list don't
	 * reach this user. A null list throws NullPointerException from the ArrayList constructor.
	 */
	public void setRoles(int type, List roles)
	{
		switch(type)
		{
			case RoleTree.RESOURCE_ROLE: 
					managedResourceRoles = new ArrayList(roles); 
					break;
			case RoleTree.TASK_ROLE: 
					taskRoles = new ArrayList(roles); 
					break;
			default:
				throw new IllegalArgumentException("Invalid role type specified: " + type);
		}
	}

	public void setEditable(boolean editable)
	{
		this.editable = editable;
        }
        
	public boolean isEditable()
	{
		return editable;
	}
	
	public void setRequiresOldPassword(boolean oldRequired)
	{ 
		this.requiresPassword = oldRequired; 
	}
   
	public boolean getRequiresOldPassword()
	{ 
		return requiresPassword; 
	}

}
