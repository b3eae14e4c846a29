package com.ibm.hwmca.base.pa.util;

import com.ibm.hwmca.fw.interfaces.ManualPaServiceDataProvider;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.MessageText;

/**
 * This class defines an element which carries the fields describing a summary
 * element which can be logged to a manual problem analysis task and associated
 * list activity.
 */
public class ManualPaSummaryElement
{

	/** time which the error occured */
	private long _errorTime = 0;
	/** type of the error */
	private int _errorType = 0;
	/** summary message */
	private MessageText _summaryText = null;
	/** id associated with the error used to reference the chpid */
	private String _id = null;
	/** sdp on which error occured */
	private ManualPaServiceDataProvider _sdp = null;
	/**chpid on which the error occcurred */
	private String _chpid = null;
	/** encoded location */
	private String _location = null;
	/** objectId used by MCA to identify a specific CF Device */
	private ObjectId _objectId = null;

	/**
	 * All fields start null or zero; this is a plain holder whose setters store values without
	 * validation.
	 */
	public ManualPaSummaryElement()
	{
	}

	public long getTime()
	{	
        return _errorTime;	
    }


	/**
	 * Stored as given; the unit of the time value is fixed only by callers.
	 */
	public void setTime(long time)
	{
		_errorTime = time;	
	}

	/**
	 * Kept separately from the chpid field; nothing here keeps the two consistent.
	 */
	public void setId(String newId)
	{	
		_id = newId;
	}

	public String getId()
	{	
		return _id;	
	}

	public void setSdp(ManualPaServiceDataProvider sdp)
	{	
		_sdp = sdp;
	}

	public ManualPaServiceDataProvider getSdp()
	{	
		return _sdp;	
	}

	public void setSummaryMessage(MessageText message)
	{
		_summaryText = message;	
	}

	public MessageText getSummaryMessage()
	{	
		return _summaryText;	
	}

	/**
	 * Any int is accepted; no set of error types is enforced here.
	 */
	public void setErrorType(int type)
	{	_errorType = type;	}

	public int getErrorType()
	{	
		return _errorType;	
	}

	public void setChpid(String newChpid)
	{	_chpid = newChpid;	}

	public String getChpid()
	{	
		return _chpid;	
	}

	/**
	 * The encoded form is stored unchanged; no decoding happens here.
	 */
	public void setLocation(String newLoc)
	{	_location = newLoc;	}

	public String getLocation()
	{	
		return _location;	
	}

	/**
	 * This helper method sets the objectId.
	 */
	public void setObjectId(ObjectId newOid) 
	{	
		_objectId = newOid;	
	}   

	/**
	 * This helper method returns the objectId.
	 */
	public ObjectId getObjectId()
	{	
		return _objectId;	
	}
}
