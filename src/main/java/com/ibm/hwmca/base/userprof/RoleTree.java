package com.ibm.hwmca.base.userprof;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/** A tree encapsulating a set of roles and hierarchies. This encapulates information about a
 *    tree of roles. A single instance of this class represents a single role. It may have one
 *    or more children within its hierarchy. The parent and child classes are all instances of 
 *    this class.
 */
public class RoleTree extends RoleItem
	implements Serializable
{
	/** Type of this role item: task role. */
	public static final int TASK_ROLE = 1;

	/** Type of this role item: resource role. */
	public static final int RESOURCE_ROLE = 0;

	/** Type of role: Task or managed resource role. */
	private int type = TASK_ROLE;

	/** Indicate if the role can be changed. */
	private boolean editable = true;

	/** Indicates that role can be used in based-on of another role */ 
	private boolean canBeBasedOn = true;

	/** The role this role is based on. */
	private RoleTree basedOnRole;

	/** Create a new role tree.
	 *  @param key Key identifying this role item.
	 *  @param description Description of this role.
	 *  @param role The role this role is based on.
	 */
	public RoleTree(Object key, LocalizableText description, RoleTree role) 
	{
		// The description becomes the RoleItem name.
		super(key, description);

		basedOnRole = role;

		// parent is inherited from SimpleTreeNode; clearing it makes a new role start as a root.
		parent = null; // By default root does not have a parent

	}

	/**
	 * Expected values are TASK_ROLE (1, the default) or RESOURCE_ROLE (0). UserAttributes.getRoles
	 * and setRoles reject any other value with IllegalArgumentException.
	 */
	public void setType(int type)
	{
		this.type = type;
	}

	public int getType()
	{
		return type;
	}

	/** Set the editable state of this role.
	 *  @param editable Editable state of the role.
	 */
	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}
        
	/** Check if the role can be edited.
	 *  @return True, if the role can be modfied.
	 */
	public boolean isEditable()
	{
		return editable;
	}

	/** Set the role this role is based on
	 * @param role The new role this role is based on.
	 */
	public void setBasedOnRole(RoleTree role)
	{
		basedOnRole = role;
	}

	/** Return the role this role is based on.
	 * @return The role this role is based on.
	 */
	public RoleTree getBasedOnRole()
	{
		return basedOnRole;
	}

	/** Set whether this role can be used as the base of another role.
	 * @param based True, if this role can be based on.
	 */
	public void setCanBeBasedOn(boolean based)
	{
		// This defaults to true, as does editable, so a new role can be edited and used as a base
		// until cleared.
		canBeBasedOn = based;
	}

	/** Check whether this role can be used as the base of another role.
	 * @return True, if this role can be based on.
	 */
	public boolean getCanBeBasedOn()
	{
		return canBeBasedOn;
	}

}
