package com.ibm.hsc.auiml.databeans.profile;

/**
* Class used to store info about a node 
*/

public class TreeNodeInfo 
{

	private String _description = "";
	private String _slotType;
	private String _parentName = null;
	private String _drawerName = null;
	private String _physicalLocation = null;
    private String _drawerPhysicalLocation = null;
	private boolean _inGroup = false;
	private String []_siblings = null;		
	
	/**
	 * The six-argument form has no separate drawer location or slot type. The drawer location
	 * copies phyLoc and the slot type is set to a single space.
	 */
	public TreeNodeInfo(String description, String parentName, String drawerName, 
						boolean inGroup, String phyLoc, String [] siblings) 
	{
		super();
		_description = description;
		_slotType = " ";
		_parentName = parentName;
		_drawerName = drawerName;
		_physicalLocation = phyLoc;
		// Same value as the node location; use the eight-argument constructor when the two differ.
		_drawerPhysicalLocation = phyLoc;
		_inGroup = inGroup;
		// The array is kept by reference, so later changes by the caller show through getSiblings.
		_siblings = siblings;
	}

	public TreeNodeInfo(String description, String parentName, String drawerName, 
										boolean inGroup, String phyLoc, String drawerphyLoc, String [] siblings, String slotType) 
	{
		super();
		_description = description;
		_slotType = slotType;
		_parentName = parentName;
		_drawerName = drawerName;
		_physicalLocation = phyLoc;
		_drawerPhysicalLocation = drawerphyLoc;
		_inGroup = inGroup;
		_siblings = siblings;
	}

	/**
	 * Placeholder for a node known only by its drawer. Slot type reads "Unknown" while the other
	 * text fields read "UnKnown", so string comparisons must match each one exactly.
	 */
	public TreeNodeInfo(String drawerName) 
	{
		super();
		_description = "UnKnown";
		_slotType = "Unknown";
		_parentName = "UnKnown";
		_drawerName = drawerName;
		_physicalLocation = "UnKnown";
		_drawerPhysicalLocation = "UnKnown";
		_inGroup = false;
		_siblings = null;
	}

	/**
	 * Siblings print as the array reference, not as its elements.
	 */
	public void printInfo()
	{
		System.out.println( "Description: "+_description + "\n" +
		"SlotType: "+ _slotType + "\n" +
		"Parent Name: "+ _parentName + "\n" +
		"Drawer Name: "+ _drawerName + "\n" +
		"PhyLocation: "+ _physicalLocation + "\n" +
		"DPhyLoc: "+ _drawerPhysicalLocation + "\n" +
				"In Group: "+ _inGroup + "\n" +
				"Siblings: "+ _siblings  );
		}

	/**
	 * @param description The _description to set.
	 */
	public void setDescription(String description) 
	{
		_description = description;
	}
	
	/**
	 * @return Returns the description.
	 */
	public String getDescription() 
	{
		return _description;
	}

	public String getSlotType() 
	{
		return _slotType;
	}
	
	/**
	 * @param slotType The slotType to set.
	 */
	public void setSlotType(String slotType) 
	{
		_slotType = slotType;
	}

	/**
	 * @param phyLoc The _physicalLocation to set.
	 */
	public void setPhysicalLocation(String phyLoc) 
	{
		_physicalLocation = phyLoc;
	}
	
	/**
	 * @return Returns the physicalLocation for the current
	 * object.
	 */
	public String getPhysicalLocation()
	{
		return _physicalLocation;
	}

	/**
	 * @return Returns the drawer physicalLocation for the current
	 * object.
	 */
	public String getDrawerPhysicalLocation()
	{
		return _drawerPhysicalLocation;
	}

	/**
	 * @param parentName The _parentName to set.
	 */
	void setParentName(String parentName)
	{
		_parentName = parentName;
	}

	/**
	 * @return Returns the parent name.
	 */
	String getParentName()
	{
		return _parentName;
	}
	
	/**
	 * @param drawerName The _drawerName to set.
	 */
	void setDrawerName(String drawerName)
	{
		_drawerName = drawerName;
	}

	/**
	 * @return Returns the name of the drawer
	 * that the node is in.
	 */
	String getDrawerName()
	{
		return _drawerName;
	}
	
	/**
	 * @param inGroup Whether the current object is in a Group.
	 */
	void setInGroup(boolean inGroup)
	{
		_inGroup = inGroup;
	}

	/**
	 * @return Returns the flag that tells if the
	 * current object is in a Group or not.
	 */
	boolean isInGroup()
	{
		return _inGroup;
	}

	/**
	 * @param siblings The list of siblings to set
	 */
	void setSiblings(String []siblings)
	{
		_siblings = siblings;
	}

	/**
	 * @return Returns the list of siblings for the
	 * 	current object
	 */
	String [] getSiblings()
	{
		return _siblings;
	}

	
}
