/*
 * Holds the internal code (EC) view data for one target: the update status, repository location,
 * target name and MTMS, a disable reason, three boolean flags, and a list of SysInfoEcData
 * entries. Callers fill it through the setters and addSysInfoEcData, then read it back through the
 * getters. The entry list is created only on the first add, so getCount reports 0 until then.
 * Every accessor except the ecValid pair writes a trace line on the TRACE_MASKT mask.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.sysinfo.SysInfoData;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * The primary LPAR ObjectId given to the constructor is passed straight to SysInfoData; every
 * other field starts unset and is filled later through the setters.
 */
public class SysInfoEcInternalCodeData extends SysInfoData {
	
	// Trace.
	private static final String TRACE_MASKT = "XUPDSEIT";
	private static final String TRACE_MASKF = "XUPDSEIF";
	private static final String TRACE_MASKD = "XUPDSEID";
	

	private String updateStatus;
	private String repositoryLocation;
	private String targetName;
	private String targetMTMS;
	private String disableReason;
	/**
	 * Raw list that stays null until addSysInfoEcData is first called; getSysInfoEcData casts its
	 * elements to SysInfoEcData, so only SysInfoEcData instances should be added.
	 */
	private List sysInfoEcData;
	/**
	 * The three flags start false, so a new instance reports update enabled, columns shown and EC
	 * not valid until the setters say otherwise.
	 */
	private boolean updateDisabled = false;
	private boolean hideColumns = false;
	private boolean ecValid = false;
	// Constructor
	public SysInfoEcInternalCodeData(ObjectId primaryLparId) {
		super(primaryLparId);

		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData()<-->");
	}
	
	
	// Getters
	public String getUpdateStatus() {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.getUpdateStatus()<-->");
		return updateStatus;
	}
	
	public String getRepositoryLocation() {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.getRepositoryLocation()<-->");
		return repositoryLocation;
	}
	
	public String getTargetName() {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.getTargetName()<-->");
		return targetName;
	}
	
	public String getTargetMTMS() {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.getTargetMTMS()<-->");
		return targetMTMS;
	}

	public String getDisableReason() {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.getDisableReason()<-->");
		return disableReason;
	}
	
	/**
	 * Returns the live list reference, not a copy, so changes made by the caller change this
	 * object; it is null if nothing was added yet.
	 */
	public List getAllSysInfoEcData() {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.getAllSysInfoEcData()<-->");
		return sysInfoEcData;
	}
	
	public SysInfoEcData getSysInfoEcData(int index) {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.getSysInfoEcData(int)<->");
		// Casts the stored element; this throws NullPointerException before any add, and
		// IndexOutOfBoundsException for an index outside 0 to getCount() - 1.
		return (SysInfoEcData)sysInfoEcData.get(index);
	}
	
	public int getCount() {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.getCount()<-->");
		// Null check lets callers ask for the count before any entry exists, for example to size a
		// table that may be empty.
		if ( sysInfoEcData != null ) {
			return sysInfoEcData.size();
		} else {
			return 0;
		}
	}

	public boolean isUpdateDisabled() {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.isUpdateEnabled()<-->");
		return updateDisabled;
	}
	
	public boolean isHideColumns() {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.isHideColumns()<-->");
		return hideColumns;
	}
	
	public boolean isEcValid() {
		return ecValid;
	}
	
	// Setters
	public void setUpdateStatus(String updateStatus) {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.setUpdateStatus(String)<->");
		this.updateStatus = updateStatus;
	}
	
	public void setRepositoryLocation(String repositoryLocation) {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.setRepositoryLocation(String)<->");
		this.repositoryLocation = repositoryLocation;
	}
	
	public void setTargetName(String targetName) {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.setTargetName(String)<->");
		this.targetName = targetName;
	}
	
	public void setTargetMTMS(String targetMTMS) {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.setTargetMTMS(String)<->");
		this.targetMTMS = targetMTMS;
	}
	
	public void setDisableReason(String disableReason) {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.setDisableReason(String)<->");
		this.disableReason = disableReason;
	}
	
	public void addSysInfoEcData(SysInfoEcData sysEcData) {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.addSysInfoEcData(SysInfoEcData)--->");
		// Lazily creates the ArrayList on the first add, e.g. first call: list created, count goes
		// 0 to 1; second call: count goes 1 to 2.
		if ( sysInfoEcData == null ) {
			Trace.trace(TRACE_MASKD,
		               "creating sysInfoEcData ArrayList - current count is 0");
			sysInfoEcData = new ArrayList();
		} else {
			Trace.trace(TRACE_MASKD,
		               "current count is " + sysInfoEcData.size());
		}
		// ArrayList takes null and duplicate entries without complaint, and both count toward
		// getCount.
		sysInfoEcData.add(sysEcData);
		Trace.trace(TRACE_MASKD,
	               "updated count is " + sysInfoEcData.size());
		
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.addSysInfoEcData(SysInfoEcData)<---");
	}

	public void setUpdateDisabled(boolean updateDisabled) {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.setUpdateEnabled()<-->");
		this.updateDisabled = updateDisabled;
	}

	public void setHideColumns(boolean hideColumns) {
		Trace.trace(TRACE_MASKT,
	               "SysInfoEcInternalCodeData.setHideColumns()<-->");
		this.hideColumns = hideColumns;
	}
	
	public void setEcValid(boolean ecValid) {
		this.ecValid = ecValid;
	}
	
}
