package com.ibm.hwmca.base.pa.util;

import com.ibm.hwmca.fw.report.CompletionReport;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines a report which contains a list and the SDP for which the
 * list applies.
 */
public class ListReport extends CompletionReport
{
	/** elements of this report */
	private List _aList = new ArrayList();

	/** sdp for which this report applies */
	private Object _sdp = null;
	/** start time for error processing */
	 private long _startTime = 0;
	/** end time for error processing */
	private long _endTime = 0;

	/** request type **/
	private int _requestType = 0;


	public void addElement(Object newElement)
	{	
	  // Elements are kept in insertion order; duplicates and nulls are accepted.
	  _aList.add(newElement);
	}	
	
	public List getList()
	{	
		// Returns the live list, so changes made by callers alter this report.
		return _aList;	
	}

	public Object getSdp()
	{	
		return _sdp;	
	}

	public void setSdp(Object newSdp)
	{	
		_sdp = newSdp;	
	}

	public void setRequestType(int newReqType)
	{ _requestType = newReqType; }

	public int getRequestType() {return _requestType;}

	 /**
	  * Times are stored as given; nothing checks that the end time follows the start time.
	  */
	 public void setStartTime(long newStartTime) { _startTime = newStartTime;}
   
	public long getStartTime() {return _startTime;}
   
	public void setEndTime(long newEndTime) { _endTime = newEndTime;}
   
	public long getEndTime() {return _endTime;}
   
}
