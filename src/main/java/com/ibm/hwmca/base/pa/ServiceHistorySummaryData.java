package com.ibm.hwmca.base.pa;

import com.ibm.hwmca.fw.interfaces.ServiceDataProvider;
import com.ibm.hwmca.fw.report.CompletionReport;

import java.util.ArrayList;
import java.util.List;

/**
 * A completion report that carries summary rows and, optionally, the provider that produced them.
 */
public class ServiceHistorySummaryData extends CompletionReport {

	private List _aList;
	private ServiceDataProvider _sdp;
	
	public ServiceHistorySummaryData() {
		_aList = new ArrayList();
		// getSdp returns null until setSdp is called.
		_sdp = null;
	}

	public void addElement(ServiceHistorySummaryDataElement element) {
		_aList.add(element);
	}

	/**
	 * This returns the live list, not a copy, so changes made by callers show up in this report.
	 */
	public List getList() {
		return _aList;
	}

	/**
	 * @return the sdp the original service data provider that gave us this
	 *         information.
	 */
	public ServiceDataProvider getSdp() {
		return _sdp;
	}

	/**
	 * @param sdp
	 *            the sdp to set
	 */
	public void setSdp(ServiceDataProvider sdp) {
		_sdp = sdp;
	}
}
