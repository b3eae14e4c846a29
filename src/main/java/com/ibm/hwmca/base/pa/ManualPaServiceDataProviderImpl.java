package com.ibm.hwmca.base.pa;

import com.ibm.hwmca.base.pa.util.ErrorListData;
import com.ibm.hwmca.base.pa.util.ErrorListElement;
import com.ibm.hwmca.base.pa.util.ListReport;
import com.ibm.hwmca.base.pa.util.ManualPaSummaryElement;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.interfaces.ManualPaServiceDataProvider;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.ReportListener;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Implements the ManualPaServiceDataProvider interface for the console
 * (registered in basetower.utilclasses.properties). Manual problem analysis
 * works on channel path (CHPID) errors; the console itself has no channel
 * paths and records no channel errors, so every list it reports is empty,
 * there is no analysis panel and no service to call. Each request is answered
 * with one completion report per target, as the tasklet's report listener
 * waits for one report per target id.
 */
public class ManualPaServiceDataProviderImpl implements ManualPaServiceDataProvider {

	private static final String TRACE_MASKT = "XPAMSDPT"; // trace

	/**
	 * Reports the error list of each target: no channel errors, taken at the
	 * time of the request.
	 */
	public void getErrorList(ManagedObject[] moList, ReportListener listener) throws HException {
		Trace.trace(TRACE_MASKT, "--> getErrorList(" + moList.length + " targets)");
		long now = System.currentTimeMillis();
		for (int i = 0; i < moList.length; i++) {
			ListReport report = listReport(1);
			report.setStartTime(now);
			report.setEndTime(now);
			report.setData(new ErrorListData(now, now));
			report.setObjectId(moList[i].getObjectId());
			listener.completeReport(report);
		}
		Trace.trace(TRACE_MASKT, "<-- getErrorList");
	}

	/**
	 * Reports the summary rows of all errors of each target: none.
	 */
	public void getSummaryAll(ManagedObject[] moList, ReportListener listener) throws HException {
		Trace.trace(TRACE_MASKT, "--> getSummaryAll(" + moList.length + " targets)");
		for (int i = 0; i < moList.length; i++) {
			ListReport report = listReport(2);
			report.setObjectId(moList[i].getObjectId());
			listener.completeReport(report);
		}
		Trace.trace(TRACE_MASKT, "<-- getSummaryAll");
	}

	/**
	 * Reports the summary rows of one error list row: none.
	 */
	public void getSummaryList(ErrorListElement element, ReportListener listener) throws HException {
		Trace.trace(TRACE_MASKT, "--> getSummaryList(" + element.getAreaString() + ")");
		ListReport report = listReport(3);
		report.setObjectId(element.getObjectId());
		listener.completeReport(report);
		Trace.trace(TRACE_MASKT, "<-- getSummaryList");
	}

	/**
	 * Reports the analysis panel of a summary row: none (no panel bean).
	 */
	public void getAnalysisBean(ManualPaSummaryElement switchElement, ReportListener listener) throws HException {
		Trace.trace(TRACE_MASKT, "--> getAnalysisBean(chpid " + switchElement.getChpid() + ")");
		listener.completeReport(new CompletionReport(switchElement.getObjectId(),
				CompletionReportCode.SUCCESS));
		Trace.trace(TRACE_MASKT, "<-- getAnalysisBean");
	}

	/**
	 * Reports the service call of a summary row: nothing to call for, done.
	 */
	public void getService(ManualPaSummaryElement switchElement, ReportListener listener) throws HException {
		Trace.trace(TRACE_MASKT, "--> getService(chpid " + switchElement.getChpid() + ")");
		listener.completeReport(new CompletionReport(switchElement.getObjectId(),
				CompletionReportCode.SUCCESS));
		Trace.trace(TRACE_MASKT, "<-- getService");
	}

	/**
	 * An empty, successful list report of the given request type, naming this
	 * provider, which the tasklet keeps for the follow-up requests.
	 */
	private ListReport listReport(int requestType) {
		ListReport report = new ListReport();
		report.setCompletionCode(CompletionReportCode.SUCCESS);
		report.setRequestType(requestType);
		report.setSdp(this);
		return report;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "HMC Manual PA service data provider";
	}
}
