package com.ibm.hwmca.fw.servlet.pmod.impl.srcloc;

import java.util.HashMap;
import java.util.Map;

/**
 * A SourceLocation object represents a strata-keyed set of locations
 * for a reported syntactic construct of an HTML/XML artifact.  This SourceLocation object
 * is attached to an artifact to represent the source-relative location of that artifact
 * for fault reporting purposes.
 *
 */
public class SourceLocation {

	public static final String TRACE_MASK = "XPMSLSL";

	/**
	 * Holds at most one Location per strata, keyed by getStrata().
	 */
	private Map locations;
	
	/**
	* Create a blank SourceLocation
	*/
	public SourceLocation () {
		this.locations = new HashMap();
	}
	
	/**
	* Clear all sourceLocations
	*/
	public void clear() {
		this.locations.clear();
	}
	
	/**
	* set the location for the strata of the given location
	* any existing location is replaced, and the old value returned
	*/
	public Location setLocation(Location location) {
		// Removing first lets the previous Location for the same strata be returned to the caller.
		Object oldOne = this.locations.remove(location.getStrata());
		this.locations.put(location.getStrata(), location);
		return (Location)oldOne;
	}

	/**
	 * Returns the map field itself, so changes made through it change this SourceLocation.
	 */
	public Map getLocations() { return this.locations; }

}
