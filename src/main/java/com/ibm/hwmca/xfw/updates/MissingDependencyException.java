package com.ibm.hwmca.xfw.updates;

import java.util.List;

public class MissingDependencyException extends DependencyException
{
	List missingDependencies;

	public MissingDependencyException(String messageKey, List missingDependencies)
	{
		super(messageKey);
		// The list is stored as given, without a copy or null check.
		this.missingDependencies = missingDependencies;
	}

	/**
	 * Gets a List Object identifying the missing dependencies associated with this exception.
	 * @return List of missing dependency objects.
	 */
	public List getMissingDependencies()
	{
		// Returns the same list reference that was given to the constructor, which may be null.
		return missingDependencies;
	}
}
