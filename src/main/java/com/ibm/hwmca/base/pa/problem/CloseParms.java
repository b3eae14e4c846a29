package com.ibm.hwmca.base.pa.problem;

import com.ibm.hwmca.fw.interfaces.ServiceDataProvider;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;

import java.util.List;

/**
 * Parameter object that will be used to close all problems
 * in the appropriate context/probably
 */
public class CloseParms {
	//  Tracing Constants for this class.  Note that they follow the
	//  PA scheme.
	private static final String TRACE_MASKT = "XPACAP T";
	private static final String TRACE_MASKF = "XPACAP F";
	private static final String TRACE_MASKD = "XPACAP D";
	/**
	 * Operation types: close all problems or close a list of problems
	 */
	public static final String CLOSE_ALL = "ALL";
	/**
	 * Values for setOpType. CloseAllProblems passes the start and end times for CLOSE_ALL and the
	 * problem list otherwise.
	 */
	public static final String CLOSE_LIST = "LIST";

	/**
	 * All references start null and the times start at 0. Nothing here checks that the fields
	 * matching the op type were set.
	 */
	private String _opType = null;
	private ObjectId _objectID = null;
	private List _problemList = null;
	/**
	 * The times are kept as given; nothing checks that start is before end.
	 */
	private long _startTime;
	private long _endTime;
	private ServiceDataProvider _sdp = null;

	/**
	 * CTor for this object
	 */
	public CloseParms() {
		Trace.trace(TRACE_MASKD, "CloseWindow ctor()");
	}

	/**
	 * Set the opType to the proper constant
	 *
	 * @param opType the operational type
	 */
	public void setOpType(String opType) {
		_opType = opType;
	}
	/**
	 * Get the operational type
	 *
	 * @return the operational type
	 */
	public String getOpType() {
		return _opType;
	}

	/**
	 * Set the Object ID that we are looking for
	 */
	public void setObjectId(ObjectId objectId) {
		_objectID = objectId;
	}
	public ObjectId getObjectId() {
		return _objectID;
	}

	/**
	 * Set the service data provider that will
	 * actually close the Problems
	 */
	public void setSdp(	ServiceDataProvider sdp) {
		_sdp = sdp;
	}
	public ServiceDataProvider getSdp() {
		return _sdp;
	}

	/**
	 * Get/set the end time for the Problems that we will
	 * be looking up.
	 */
	public long getEndTime() {
		return _endTime;
	}
	public void setEndTime(long endTime) {
		_endTime = endTime;
	}
    /**
	 * Get/set the start time for this problems that we will
	 * be looking up.
	 */
	public long getStartTime() {
		return _startTime;
	}
	public void setStartTime(long startTime) {
		_startTime = startTime;
	}

	/**
	 * Set a list of Problems to be closed.
	 */
	public void setProblemList(List problemList) {
		_problemList = problemList;
	}
	public List getProblemList() {
		return _problemList;
	}

}
