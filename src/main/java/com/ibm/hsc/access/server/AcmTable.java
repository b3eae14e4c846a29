package com.ibm.hsc.access.server;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class encapsulates the TaskMap maintained on the server.
 */
public class AcmTable
{
	/////////////////////////////////////////////////////////////////////////////////////
	//                                                                                 //
	// Static members                                                                  //
	//                                                                                 //
	/////////////////////////////////////////////////////////////////////////////////////
	
	
	/**
	 * s_taskMaps maintains all the tasks which a resourcemanage can support  
	 */
	private static Hashtable     s_taskMaps   = new Hashtable( );

	/**
	 * s_noInstanceTypes maintains a list of resource managers that do not require
	 * instance specifications to operate
	 */
	private static Vector        s_noInstanceTypes   =  new Vector( );
	
    /**
     * Accessor for s_taskMaps.
     * @return s_taskMaps
     */
	public static Hashtable getTaskMaps( )
	{
		return s_taskMaps;
	}
	
	/**
	 * Sets the value of the class static taskMap Hashtable structure
	 * @param tbl a Hashtable structure containing the taskMap to set for the class.
	 */
	public static void setTaskMaps( Hashtable tbl ) {

		// The caller's table is used directly, not copied.
		s_taskMaps = tbl;
	}

	/**
	 * Wrapper for the containsKey( ) method for the class static taskMap Hashtable structure
	 * @param rType The resourcetype string to search for 
	 * @return True if the string is present, false otherwise.
	 */
	public static boolean taskMapsContainsKey( String rType ) {
		// rType must not be null, because Hashtable throws NullPointerException on a null key.
		return s_taskMaps.containsKey( rType );
	}
	
	/**
	 * Sets the task map for the specified resource type.
	 * @param rType String identifying the resource type
	 * @param tasks String array containing the tasks for the resource type
	 * @return always true.
	 */
	public static boolean setResourceTaskMap( String rType, String[] tasks ) {
		// Any earlier task array for this type is replaced. A null type or null array throws
		// NullPointerException.
		s_taskMaps.put( rType, tasks );						
		return true;	
	}

	/**
	 * Establishes the reference to the Vector of resource types 
	 * which do not take instance specifications.
	 * 
	 * @param vt
	 */
	public static void setNoInstanceTypesVector( Vector vt )
	{
		// Stored by reference, so later changes to vt are seen here.
		s_noInstanceTypes = vt;
	}

    /**
     * Accessor for s_noInstanceTypes.
     * @return s_noInstanceTypes
     */
	public static Vector getNoInstanceTypesVector( )
	{
		return s_noInstanceTypes;
	}
	
	
	/**
	 * Adds a resource manager to the Vector of resource managers
	 * that do not require instances.
	 * 
	 * @param rType
	 * @return true if successful otherwise false.
	 */
	public static boolean setNoInstanceType( String rType )
	{
		/** 
		 * If the resource manager is already in the list, consider it successful.
		 */
		if ( s_noInstanceTypes.contains( rType ) ) { return true; }
		// The contains check keeps each type listed once. Vector.add always returns true, so this
		// method never returns false.
		return s_noInstanceTypes.add( rType );
	}
	
	/**
	 * Checks whether a resource manager supports not having an instance.
	 * 
	 * @param rType
	 * @return true if the resource manager supports not having an instance, false otherwise.
	 */
	public static boolean supportNoInstanceType( String rType )
	{
		// Matching uses equals, so the type string must match exactly.
		if ( s_noInstanceTypes.contains( rType ) ) { return true; }
		return false;
	}
	
} // end.
