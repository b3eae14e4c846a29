/*
 * Service history sub-tasklet that steers its first request to the problem analysis panels and
 * hands every later request to the inherited service handling.
 */
package com.ibm.hwmca.xfw.pa.tasks.spi;

import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class ProblemAnalysisServerSubTasklet extends ServiceHistoryServerTasklet {

	
	
	private static final String TRACE_MASKT = "XSHPASBT";

	private static final String TRACE_MASKF = "XSHPASBF";

	private static final String TRACE_MASKD = "XSHPASBD";

	/**
	 * @see com.ibm.hwmca.fw.tasklet.Tasklet#service(com.ibm.hwmca.fw.tasklet.PanelTaskletRequest,
	 *      com.ibm.hwmca.fw.tasklet.PanelTaskletResponse)
	 */
	public void service(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {
		Trace.trace(TRACE_MASKF, "->ProblemAnalysisServerSubTasklet.service");

		if (request.isInitialRequest()) {
			Trace.trace(TRACE_MASKT,
					"ProblemAnalysisServerSubTasklet.service - initial request");

			// Its return value is not used; the call runs before the summary panel handler gets
			// the initial request.
			getServiceHistorySummaryBean();

			// route the initial request to the problem analysis panel
			request.setData("command",
					".ProblemAnalysisPanelsItem");

			// The command set just above must be on the request before this call, because that is
			// how the initial request reaches the problem analysis panels.
			panelHandlerServiceHistorySummary.service(request, response);

		} else {
			Trace
					.trace(TRACE_MASKF,
							"ProblemAnalysisServerSubTasklet.service - not initial; forwarding to super");

			// Requests after the first go unchanged to the parent's service.
			super.service(request, response);
		}

		Trace.trace(TRACE_MASKT, "<-ProblemAnalysisServerSubTasklet.service");
	}

}
