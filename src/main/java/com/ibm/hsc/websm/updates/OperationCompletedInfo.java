/*
 * A serializable record of one completed update operation: the target's ObjectId and an activation
 * type, both fixed at construction, plus a final-operation flag that defaults to false and a list
 * of update levels that stays null until set.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.List;

public class OperationCompletedInfo implements Serializable {
	private static final String TRACE_MASKT = "XUPDOCIT";
	private static final String TRACE_MASKF = "XUPDOCIF";
	private static final String TRACE_MASKD = "XUPDOCID";

	private ObjectId objectId;
	private boolean finalOperationFlag = false;
	private int activateType;
	/**
	 * Stored and returned as the same raw List reference, without copying; getUpdateLevels returns
	 * null if setUpdateLevels was never called.
	 */
	private List updateLevels = null;
	
	public OperationCompletedInfo(ObjectId objId, int type) {
		this.objectId = objId;
		this.activateType = type;
	}
	
	public ObjectId getObjectId() {
		Trace.trace(TRACE_MASKD, "<> OperationCompletedInfo.getObjectId()");
		return objectId;
	}
	
	public void setFinalOperationFlag(boolean flag) {
		finalOperationFlag = flag;
		Trace.trace(TRACE_MASKD, "<> OperationCompletedInfo.setFinalOperationFlag()");
	}
	
	public boolean isFinalOperation() {
		return finalOperationFlag;
	}
		
	public int getActivateType() {
		Trace.trace(TRACE_MASKD, "<> OperationCompletedInfo.getActivateType()");
		return activateType;
	}
	
	public void setUpdateLevels(List updateLevels) {
		Trace.trace(TRACE_MASKD, "<> OperationCompletedInfo.setUpdateLevels()");
		this.updateLevels = updateLevels;
	}
	
	public List getUpdateLevels() {
		Trace.trace(TRACE_MASKD, "<> OperationCompletedInfo.getUpdateLevels()");
		return updateLevels;
	}
}
