/*
 * On problem close, if ServiceAgentUtils.ESACheckRSF returns true for the reporting machine and
 * the PIProblem has a PMH, builds a repair-verify request asking for that PMH to be closed,
 * submits it through the console's remote support facility and writes a log record. The request
 * carries an ESApapRequest attachment holding the problem's unique key. rsfRequestCompleted later
 * traces the result status, logs the request id and result, and uses that key to look the problem
 * up again, only for tracing.
 */
package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemCloseHandler;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.rsf.RsfResultProcessor;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.p.rsf.PIRepairVerifyRequestBody;
import com.ibm.hwmca.xfw.rsf.RsfMachineInfo;

public class PIProblemCloseHandler  implements ProblemCloseHandler, RsfResultProcessor, ServiceAgentAttr {

    private static final String TRACE_MASKT = "ESA    T";
    private static final String TRACE_MASKF = "ESA    F";
    private static final String TRACE_MASKD = "ESA    D";
    private static final String CLASS_NAME = "[PIProblemCloseHandler] ";

	public PIProblemCloseHandler() {
		super();
	}

	/**
	 * The Problem Manager calls the closeProblem() method on this interface
	 * when a request to close a <code>Problem</code> has been received.
	 * The <code>Problem</code> being closed does not lose its state until 
	 * after <code>closeProblem()</code> has been called.
	 *
	 * @param  problem the <code>Problem</code> to close.
	 * @exception HException 
	 */
	public void closeProblem(Problem problem) throws HException
	{
		Trace.trace(TRACE_MASKF, CLASS_NAME+"closeProblem");

		if (problem instanceof PIProblem)
		{
			PIProblem theProblem = (PIProblem)problem;

			ESAreportingMachInfo rep =
				ServiceAgentUtils.getReportingMachineInfo(theProblem);

			boolean RSFSetting =
			ServiceAgentUtils.ESACheckRSF(rep.machType, rep.machModel, rep.machSerial);

			if (RSFSetting == true)
			{
				// A null or empty PMH is only traced; no request is built.
				String pmh = theProblem.getPMH();
				if (pmh != null && pmh.length() > 0) {
					// problem has a PMH
					Trace.trace(TRACE_MASKF, CLASS_NAME+
						"close pmh: "+pmh
					);

					// Log block layout: the request id goes in block 3, and block is incremented
					// once so the body goes in block 4.
					byte block = 3;
					// Created up front but written only after a successful submit.
					Log theLog = new Log((byte) 0xaa, (byte) 0xd3, (short) 0, "SaPAPCloReq", 
						null, null, null, null);

					PIRepairVerifyRequestBody rvBody = new PIRepairVerifyRequestBody();

					if (rvBody != null) {
						// The PMH and a "Y" close flag travel as named body attributes.
						rvBody.putAttribute("PMH NUMBER", pmh );
						rvBody.putAttribute("Close pmh", "Y" );

						// Only the problem's unique key is attached, which is what
						// rsfRequestCompleted uses to find the problem again.
						ESApapRequest papRequest = new ESApapRequest();
						papRequest.requestType = "Problem_Close";
						papRequest.problemUUID = theProblem.getUniqueKey();
						rvBody.setUserAttachement(papRequest);

						rvBody.setReportingMachineInfo(
							new RsfMachineInfo(rep.machType, rep.machModel, rep.machSerial));

						// If there is no console facility or no request instance is created, the
						// close is traced only and no log is written.
						RemoteSupportFacility rsf = RsfManager.getRsfManager().getConsoleRsf();
						if (rsf != null)
						{
							RsfRequest req = rsf.newRequestInstance(rvBody, 
								getClass().getName(), 
								new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent",
									"ESA.cat.problem" ));

							if (req != null)
							{
								Trace.trace(TRACE_MASKF, CLASS_NAME+
									"req.submit()");

								// The id is read after submit; the result log in
								// rsfRequestCompleted stores the same id in block 3, so the two
								// records share it.
								req.submit();
								theLog.add((byte) 3, req.getId());
								block++;

								theLog.add(block, rvBody);

								theLog.log();	
							} else {
								Trace.trace(TRACE_MASKF, CLASS_NAME+
									"req was null");
							}
						} else {
							Trace.trace(TRACE_MASKF, CLASS_NAME+
								"rsf was null");
						}
					} else {
						Trace.trace(TRACE_MASKF, CLASS_NAME+
							"rvBody was nul");
					}
				} else {
					Trace.trace(TRACE_MASKF, CLASS_NAME+
						"pmh not set");
				}
			} else {
				Trace.trace(TRACE_MASKF, CLASS_NAME+
					"RSF not enabled: "+ RSFSetting
				);
			}
		} else {
			Trace.trace(TRACE_MASKF, CLASS_NAME+
				"not a PIProblem"
			);
		}
	}

	/**
	 * This method is called when the RSF processes the
	 * request related to this problem and sets the
	 * condition code.
	 */
	public void rsfRequestCompleted(
		RsfRequest request,
		RsfResult result
	)
	{
		PIProblem theProblem = null;
		ProblemManager pm = null;

		// Status and reason are only traced; no outcome changes the problem.
		if (result != null)
		{
			int status = result.getStatusCode();

			if (status == result.RESULT_OK) {
				Trace.trace(TRACE_MASKD, CLASS_NAME+
					"StatusCode = rsfResult.RESULT_OK"
				);
			} else if (status == result.RESULT_FAILED) {
				Trace.trace(TRACE_MASKD, CLASS_NAME+
					"StatusCode = rsfResult.RESULT_FAILED"
				);
				Trace.trace(TRACE_MASKF, CLASS_NAME+
					"getReasonCode: "+result.getReasonCode()
				);
				Trace.trace(TRACE_MASKF, CLASS_NAME+
					"getReasonMessage: "+result.getReasonMessage()
				);
			} else 
			{
				Trace.trace(TRACE_MASKD, CLASS_NAME+
					"unknown StatusCode = "+status
				);
				Trace.trace(TRACE_MASKF, CLASS_NAME+
					"getReasonCode: "+result.getReasonCode()
				);
				Trace.trace(TRACE_MASKF, CLASS_NAME+
					"getReasonMessage: "+result.getReasonMessage()
				);
			}
		} else {
			Trace.trace(TRACE_MASKF, CLASS_NAME+
				"result was null"
			);
		}

		if (request != null)
		{
			// Cast expects the body type that closeProblem builds.
			PIRepairVerifyRequestBody rvBody =
				(PIRepairVerifyRequestBody)request.getBody();

			if (rvBody != null) {
				// Same layout as the request log: request id in block 3 and the result, possibly
				// null, in block 4, under tag SaPAPCloRes.
				byte block = 3;
				Log theLog = new Log((byte) 0xaa, (byte) 0xd3, (short) 0, "SaPAPCloRes", 
					null, null, null, null);

				theLog.add((byte) 3, request.getId());
				block++;
				theLog.add(block, result);
				theLog.log();

				// Cast without a null check, so the body must carry an ESApapRequest; closeProblem
				// sets one on every body it builds.
				ESApapRequest papRequest = 
					(ESApapRequest)rvBody.getUserAttachment();

				if (papRequest.problemUUID != null && papRequest.problemUUID.length() > 0) {
					// Get the problem ID for display
					try {
						// If the lookup throws, the exception is traced and theProblem stays null,
						// which the branch below reports.
						pm = ProblemManager.getProblemManager();
						theProblem = (PIProblem)pm.getProblem(papRequest.problemUUID);
					} 
					catch (Exception e) {
						Trace.trace(TRACE_MASKD, CLASS_NAME+
							"pm exception");
						Trace.trace(TRACE_MASKD, CLASS_NAME+
							e);
					}

					if (theProblem != null)
					{
						Trace.trace(TRACE_MASKF, CLASS_NAME+
							"ProblemNumber: "+theProblem.getProblemNumber()
						);
						Trace.trace(TRACE_MASKF, CLASS_NAME+
							"PMH: "+theProblem.getPMH()
						);
					} else {
						Trace.trace(TRACE_MASKF, CLASS_NAME+
							"theProblem was null"
						);
					}
				} else {
					Trace.trace(TRACE_MASKF, CLASS_NAME+
						"problemUUID not set"
					);
				}
			}  else {
				Trace.trace(TRACE_MASKD, CLASS_NAME+
					"rvBody was null"
				);
			}
		} else {
			Trace.trace(TRACE_MASKF, CLASS_NAME+
				"request was null"
			);
		}
	}
}
