package com.ibm.hwmca.base.userprof;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.tree.SimpleTreeNode;

import java.io.Serializable;

/** Shared functionality for role tree elements.
 */
public class RoleItem 
	extends SimpleTreeNode 
	implements Serializable 
{

	/** Key identifying the role item */
	private Object key;

	/** Name of the role item */
	private LocalizableText name;

	/** Indicates if role item is a item visible for changing permisions or as navigation item */
	private boolean permissionItem = true;
	
	/**
	 * name is the text shown for the item. permissionItem starts true, so an item is a permission
	 * item unless setPermissionItem(false) is called.
	 */
	public RoleItem(Object key, LocalizableText name) 
	{
		this.key = key;
		this.name = name;
	}

	public void setKey(Object key)
	{
		this.key = key;
	}

	public Object getKey()
	{
		return key;
	}

	public void setName(LocalizableText name)
	{
		this.name = name;
	}

	public LocalizableText getName()
	{
		return name;
	}

	public void setPermissionItem(boolean permissionItem)
	{
		this.permissionItem = permissionItem;
	}

	public boolean isPermissionItem()
	{
		return permissionItem;
	}
}
