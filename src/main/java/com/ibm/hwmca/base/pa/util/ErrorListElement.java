package com.ibm.hwmca.base.pa.util;

import com.ibm.hwmca.fw.managed.ObjectId;

/**
 * This class defines an element which exposes the attributes describing an
 * individual element in the list of common problem analysis errors.
 */
public class ErrorListElement
{
	/** tracing masks */
	private static final String TRACE_MASKT = "XPAELE T";
	private static final String TRACE_MASKF = "XPAELE F";
	private static final String TRACE_MASKD = "XPAELE D";

	/** set to true if constructed for unit testing */
	private static final boolean UNIT_TEST = false;

	/** channelIdTypes */
	public static final int CHPID_MACHINE = 1;
	/**
	 * Values for setChannelIdType; the field starts at 0, which matches neither constant until it
	 * is set.
	 */
	public static final int PCHID_MACHINE = 2;


	/** cec system */
	private String _system = null;
	/** area string */
	private String _areaString = null;
	/**the actual id */
	private String _id = null;
	/**the type of chpid */
	private int _channelIdType = 0;
	/**objectId of this list element*/
	private ObjectId _objectId = null;
	/**
	 * Starts at zero; the setter stores any count without checking its range.
	 */
	private int _errorCount = 0;

	public void setErrorCount(int count)	{	_errorCount = count;	}
	public int getErrorCount()	{ return _errorCount; }

	/**
	 * Every field starts null or zero and is filled only through the setters.
	 */
	public ErrorListElement()
	{
	}
	public void setAreaString(String newAreaString)
	{
		_areaString = newAreaString;
	}
	public String getAreaString()
	{	return _areaString;	}

	public void setSystem(String newSystem)
	{
		_system = newSystem;
	}
	public String getSystem()
	{	return _system;	}

	public void setId(String newId)
	{
		_id = newId;
	}
	public String getId()
	{	return _id;	}


	public void setObjectId(ObjectId newOid)
	{ _objectId =  newOid; }
	public ObjectId getObjectId() 	
	{ return _objectId; }

	/**
	 * Accepts any int, not only CHPID_MACHINE or PCHID_MACHINE.
	 */
	public void setChannelIdType(int newType) 
	{ _channelIdType =  newType; }

	public int getChannelIdType() { return _channelIdType; }

}
