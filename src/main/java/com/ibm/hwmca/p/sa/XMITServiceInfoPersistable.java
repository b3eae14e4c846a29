package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistentData;

/**
 * Persistable holding the scheduled transmission settings
 */
 
public class XMITServiceInfoPersistable implements Persistable 
{

	/** Execution frequency */
	int ExecutionFrequency;

	/** Execution time of day */
	long ExecutionTimeOfDay;

	// Trace filters
	private static final String TRACE_MASKT					= "ESA    T";
	private static final String TRACE_MASKF					= "ESA    F";
	private static final String TRACE_MASKD					= "ESA    D";

	/**
	 * Constructs an XMITServiceInfoPersistable
	 */
	public XMITServiceInfoPersistable()
	{
	}

	/**
	 * Constructs an XMITServiceInfoPersistable
	 */	
	public XMITServiceInfoPersistable(PersistentData persistentData)
	{
		// The argument must be an XMITServiceInfoPersistentData, or the cast throws
		// ClassCastException. A null argument fails on the first field read.
		XMITServiceInfoPersistentData pData = (XMITServiceInfoPersistentData)persistentData;
		
		this.ExecutionFrequency					=	pData.ExecutionFrequency;
		this.ExecutionTimeOfDay					= 	pData.ExecutionTimeOfDay;
	}
	
	/**
	 * Constructs an XMITServiceInfoPersistable from persisted data; the key is not used.
	 */
	public XMITServiceInfoPersistable(PersistentData data, String persistKey)
	{
		// persistKey is not read. The same type rule as the constructor above applies to data.
		this.ExecutionFrequency					= 	((XMITServiceInfoPersistentData)data).ExecutionFrequency;
		this.ExecutionTimeOfDay					= 	((XMITServiceInfoPersistentData)data).ExecutionTimeOfDay;
	}
	
	/**
	 * Returns the data to persist
	 */
	public PersistentData getPersistentData()
	{
		// Overwrites both settings on a fresh data object, so version stays 0. An instance built
		// with the no-arg constructor saves frequency 0, not the data default of 7.
		XMITServiceInfoPersistentData persistData	= new XMITServiceInfoPersistentData();

		persistData.ExecutionFrequency				= this.ExecutionFrequency;
		persistData.ExecutionTimeOfDay				= this.ExecutionTimeOfDay;
	
		return persistData;
	}
	
	
	/**
	 * Always treated as upgrade data
	 */
	public boolean isUpgradeData()
	{
		// Returns true for every instance, whatever its values.
		return true;
	}
}
