/*
 * Holds four string values for a profile summary panel, each set and read through a plain setter
 * and getter pair, several of which print the value to standard output. The DataBean lifecycle
 * methods load, save and verifyChanges do nothing, and getCapabilities returns null, so the values
 * exist only in memory until read back.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;

public class PIProfileSummaryDataBean implements DataBean {
	private String m_sProcessorTypeLabel;
	private String m_sTotalIO;
	private String m_sPartitionType;
	private String m_sSumProcs;
	
	/**
	 * Stores the value as given, null included; no check is made, so the declared exception is
	 * never thrown here.
	 */
	public void setSumProcs(String pspec) 
		throws IllegalUserDataException {
		m_sSumProcs = pspec;
		System.out.println("In setSumProcs setting: "+m_sSumProcs);
	}
	
	public String getSumProcs() {
		System.out.println("in getSumProcs: "+m_sSumProcs);
		return m_sSumProcs;
	}

	public void setProcessorTypeLabel (String procLabel)
		throws IllegalUserDataException{
		m_sProcessorTypeLabel = procLabel;
		System.out.println("in SummaryBean: ProcLabel is:"+m_sProcessorTypeLabel);
	}
	
	public void setTotalIO(String totalIO)
		throws IllegalUserDataException{
		m_sTotalIO = totalIO;
	}
	public void setPartitionType(String partitionType)
		throws IllegalUserDataException{
		m_sPartitionType = partitionType;
		System.out.println("leaving setPartitionType in SummaryBean");
	}

	public String getProcessorTypeLabel(){
		System.out.println("In getProcessorTypeLabel, is: "+m_sProcessorTypeLabel);
		return m_sProcessorTypeLabel;
	}
	public String getTotalIO() {
		return m_sTotalIO;
	}
	public String getPartitionType() {
		System.out.println("in getPartitionType: it is: "+m_sPartitionType);
		return m_sPartitionType;
	}
	
	
	public Capabilities getCapabilities() {
		
		return null;
	}

	public void load() {

	}
	public void save() {

	}
	/**
	 * Accepts any state, since no field is validated.
	 */
	public void verifyChanges() throws IllegalUserDataException {

	}

}
