package com.ibm.hwmca.xfw.updates;

import java.io.Serializable;

/**
 * A range of updates of a specific updateableComponent, given by a first and a last level.
 */
public class UpdateRange implements Serializable
{
	/**
	 * Level value standing for all levels; not legal as the first level.
	 */
	public static final int ALL = -1;

	/**
	 * The ECNumber of the component.
	 */
	private String updateableComponentECNumber;

	/**
	 * The collectionID of the first collection in the range.  May not be ALL.
	 */
	private int firstLevel;

	/**
	 * The collectionID of the last collection in the range, or ALL.
	 */
	private int lastLevel;

	/**
	 * Needed as a JavaBean
	 */
	public UpdateRange()
	{
	}
	
	/**
	 * Creates a UpdateRange for the specified UpdateableComponent and collection levels.
	 *
	 * @param updateableComponentECNumber is the EC number of the component
	 * @param firstLevel is the first level of the range
	 * @param lastLevel is the last level of the range
	 */
	public UpdateRange(String updateableComponentECNumber, int firstLevel, int lastLevel)
	{
		this.updateableComponentECNumber = updateableComponentECNumber;
		// Goes through the setter so that the constructor also rejects ALL as the first level.
		setFirstLevel(firstLevel);
		setLastLevel(lastLevel);
	}

	public String getUpdateableComponentECNumber()
	{
		return updateableComponentECNumber;
	}

	public int getFirstLevel()
	{
		return firstLevel;
	}

	public int getLastLevel()
	{
		return lastLevel;
	}

	public void setUpdateableComponentECNumber(String updateableComponentECNumber)
	{
		this.updateableComponentECNumber = updateableComponentECNumber;
	}

	public void setFirstLevel(int level)
	{
		// Only the first level is checked. A bean built with the no-argument constructor starts
		// with first level 0.
		if (level == ALL)
		{
			throw new IllegalArgumentException("ALL is not legal as the first level of an UpdateRange");
		}
		this.firstLevel = level;
	}

	public void setLastLevel(int level)
	{
		// The last level may be ALL or any other value; nothing checks that it is not below the
		// first level.
		this.lastLevel = level;
	}
}
