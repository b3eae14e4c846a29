package com.ibm.hwmca.xfw.updates;

import java.io.Serializable;

/**
 * An identifier for a specific group of Updates on an updateable component.
 */
public class UpdateLevel implements Serializable, Comparable
{
	/**
	 * Level value standing for all levels.
	 */
	public static final int ALL = -1;

	/**
	 * The ECNumber of the component.
	 */
	private String updateableComponentECNumber;

	/**
	 * The collectionID of the component, or ALL.
	 */
	private int level;

	/**
	 * Needed as a JavaBean
	 */
	public UpdateLevel()
	{
	}
	
	/**
	 * Creates a UpdateLevel for selecting the specified UpdateableComponent at the
	 * specified level.
	 *
	 * @param updateableComponentECNumber is the EC number of the component.
	 * @param level is the level of the component.
	 */
	public UpdateLevel(String updateableComponentECNumber, int level)
	{
		this.updateableComponentECNumber = updateableComponentECNumber;
		this.level = level;
	}

	/**
	 * Gets the UpdateableComponent ECNumber.
	 *
	 * @see #getLevel
	 */
	public String getUpdateableComponentECNumber()
	{
		return updateableComponentECNumber;
	}

	/**
	 * Gets the level associated with the UpdateableComponent.
	 *
	 * @see #getUpdateableComponentECNumber
	 */
	public int getLevel()
	{
		return level;
	}

	/**
	 * Both fields feed hashCode and equals, so changing them on an instance held in a hash-based
	 * collection makes it unfindable there.
	 */
	public void setUpdateableComponentECNumber(String updateableComponentECNumber)
	{
		this.updateableComponentECNumber = updateableComponentECNumber;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public int hashCode()
	{
		// Requires a non-null EC number. An instance from the no-argument constructor throws
		// NullPointerException here and in equals until the EC number is set. A level of ALL (-1)
		// inverts every bit of the string's hash.
		return updateableComponentECNumber.hashCode() ^ level;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof UpdateLevel))
		{
			return false;
		}
		UpdateLevel other = (UpdateLevel)obj;
		// ALL is matched only by ALL; it is not treated as a wildcard here.
		return updateableComponentECNumber.equals(other.updateableComponentECNumber) && level == other.level;
	}

	/**
	 * Orders by EC number, then level, as the dependency sets (TreeSet) of an MCL hold them.
	 */
	public int compareTo(Object obj)
	{
		UpdateLevel other = (UpdateLevel)obj;
		int ec = updateableComponentECNumber.compareTo(other.updateableComponentECNumber);
		return (ec != 0) ? ec : Integer.compare(level, other.level);
	}

	public String toString()
	{
		// For example, ("SYSTEM", ALL) prints "UpdateLevel[SYSTEM,ALL]", and ("SYSTEM", 5) prints
		// "UpdateLevel[SYSTEM,5]".
		String levelStr = level == ALL ? "ALL" : Integer.toString(level);
		return "UpdateLevel["+updateableComponentECNumber+','+levelStr+']';
	}
}
