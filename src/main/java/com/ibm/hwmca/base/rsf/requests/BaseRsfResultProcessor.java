package com.ibm.hwmca.base.rsf.requests;

import com.ibm.hwmca.base.rsf.BaseRemoteSupportFacility;
import com.ibm.hwmca.base.rsf.sas.CredentialCompletionStatus;
import com.ibm.hwmca.base.rsf.sas.CredentialResult;
import com.ibm.hwmca.base.rsf.sas.CredentialUtils;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.rbf.RbfErrorDetail;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfResult;
import com.ibm.hwmca.fw.rbf.RbfResultProcessor;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfRequestBody;
import com.ibm.hwmca.fw.rsf.RsfResultDetails;
import com.ibm.hwmca.fw.rsf.RsfResultProcessor;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.RsfMachineInfo;
import com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody;

import java.net.InetAddress;
import java.util.HashMap;

/**
 * Provides the RbfResultProcessor interface which Rbf uses to deliver the
 * result from the Rbf request to BaseRsf.
 * 
 * Acts as the Rbf result delivery interface. Figures out which component
 * request the delivered result belongs to and routes the result to that
 * component using the ResultProcessor set in the original component request.
 */

public class BaseRsfResultProcessor implements RbfResultProcessor,
		BaseRsfRequestErrorIds {
	// Trace mask for functional trace
	private static String TRACE_MASKF = "XRSFRSPF";

	// Trace mask for entry and exit trace
	private static String TRACE_MASKT = "XRSFRSPT";

	// Trace mask for data
	private static String TRACE_MASKD = "XRSFRSPD";

	// Dynamically initialized data structures

	// ** Mappings from RBF status codes to RSF status codes.
	private static HashMap statusCodeMappings = new HashMap();

	// ** Mappings from status codes to status messages
	private static HashMap rsfStatusMsgs = new HashMap();

	private static HashMap rbfStatusMsgs = new HashMap();

	/**
	 * INTERNAL_ERROR_EVENT and DEFAULT_FAILURE_EVENT share the value 676.
	 */
	private static final short SUCCESSFUL_EVENT = 674;

	private static final short CANCELED_EVENT = 675;
	

	private static final short FAILURE_EVENT = 679;

	private static final short INTERNAL_ERROR_EVENT = 676;

	// Used when no more specific event applies
	private static final short DEFAULT_FAILURE_EVENT = 676;

	// Event types
	private static final String SUCCESSFUL_EVENT_NAME = "TRSF_COMP";

	private static final String CANCELED_EVENT_NAME = "TRSF_CANCEL";

	private static final String UNSUCCESSFUL_EVENT_NAME = "TRSF_FAIL";

	// Maps internal reason code to external reason code
	private static final int[] externalReasonCode = { 0, 1, 1, 3, 1, 5, 1, 7, 1, 9 };

	private static int CREDENTIAL_RETRIES = 1;

	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
			(byte) 0x5e, "RsfResult");

	private static FrameworkLogAttributes infoLog = FrameworkLogAttributes.INFO_LOG;

	/**
	 * Errors are logged with these attributes, and informational messages with INFO_LOG.
	 */
	private static FrameworkLogAttributes infoLogDisplayError = new FrameworkLogAttributes(
			false, false, true, true, true, true, false, (byte) 0);

	private static BaseRemoteSupportFacility baseRsf = BaseRemoteSupportFacility
			.getBaseRsf();

	/**
	 * Static Initializer.
	 */
	static {
		Trace.trace(TRACE_MASKT, "-> static Initializer");
		// Rbf status codes are multiples of 4 from 0 to 44 and map to Rsf codes 1 to 7. For
		// example 0→1, 24→3, 28→2, 36→6, and 40 and 44 both map to 7.
		statusCodeMappings.put(new Integer(0), new Integer(1));

		statusCodeMappings.put(new Integer(4), new Integer(4));

		statusCodeMappings.put(new Integer(24), new Integer(3));

		statusCodeMappings.put(new Integer(8), new Integer(4));

		statusCodeMappings.put(new Integer(12), new Integer(4));

		statusCodeMappings.put(new Integer(16), new Integer(5));

		statusCodeMappings.put(new Integer(20), new Integer(5));

		statusCodeMappings.put(new Integer(32), new Integer(5));

		statusCodeMappings.put(new Integer(28), new Integer(2));

		statusCodeMappings.put(new Integer(36), new Integer(6));

		statusCodeMappings.put(new Integer(40), new Integer(7));

		statusCodeMappings.put(new Integer(44), new Integer(7));

		rsfStatusMsgs.put(new Integer(1), new String("Successful"));

		rsfStatusMsgs.put(new Integer(3), new String("Request Invalid"));

		rsfStatusMsgs.put(new Integer(4), new String("Internal Error"));

		rsfStatusMsgs
				.put(new Integer(2), new String("Request handling failure"));

		rsfStatusMsgs.put(new Integer(6), new String(
				"Canceled by submitter (Remote support Queue)"));

		rsfStatusMsgs.put(new Integer(5), new String(
				"Rsf not capable of processing this request"));

		rsfStatusMsgs.put(new Integer(7), new String(
				"Canceled by user (Remote connection queue)"));

		rbfStatusMsgs.put(new Integer(0), new String("Request successful"));

		rbfStatusMsgs.put(new Integer(4), new String("Request Invalid"));

		rbfStatusMsgs
				.put(new Integer(24), new String(
						"Handler-detected Request Invalid"));

		rbfStatusMsgs.put(new Integer(8), new String("Internal Error"));

		rbfStatusMsgs.put(new Integer(12), new String("Application Error"));

		rbfStatusMsgs
				.put(new Integer(16), new String("Hander unavailable"));

		rbfStatusMsgs.put(new Integer(20), new String(
				"Handler not capable for this request"));

		rbfStatusMsgs.put(new Integer(32), new String("Handler outage"));

		rbfStatusMsgs.put(new Integer(28), new String("Handler failure"));

		rbfStatusMsgs.put(new Integer(36),
				new String("Canceled by submitter"));

		rbfStatusMsgs.put(new Integer(40), new String(
				"Canceled - not handled"));

		rbfStatusMsgs.put(new Integer(44), new String(
				"Canceled at handler"));
		Trace.trace(TRACE_MASKT, "-> static Initializer");
	}

	/*
	 * Resubmits a copy of a request that failed a credential check. For
	 * reason codes 13 and 15 new credentials are obtained first. If we fail
	 * to redrive, then the caller follows the normal error path, that is
	 * reporting the failure.
	 * 
	 * Returns true if a new request has been driven.  
	 */
	private boolean redriveCredentialFailure(int rsfReasonCode, RbfRequest rbfRequest) {
		Trace.trace(TRACE_MASKT,
			"-> BaseRsfResultProcessor::redriveCredentialFailure() reason code="
			+ rsfReasonCode);
		
		// Don't modify the RbfRequest for the user, so clone it
		BaseRsfRequestImpl newRequest = ((BaseRsfRequestImpl)rbfRequest).copyRequest();
		CredentialResult result = null;
		
		// Only reason codes 13 and 15 fetch new credentials. The other credential codes (10, 11,
		// 14, 16, 17, 18) resubmit the copy with the credentials it already carries.
		if ((rsfReasonCode == 13) || (rsfReasonCode == 15)) {
			Trace.trace(TRACE_MASKF,"BaseRsfResultProcessor.redriveCredentialFailure: getting new credentials");
			RsfRequest rsfRequest = ((BaseRsfRequestImpl)rbfRequest).getRsfRequest();
			RsfRequestBody requestBody = rsfRequest.getBody();
			
			// If this is true, then local credentials are used
			if (requestBody.isConsoleRequest() || !(requestBody instanceof XFrameRsfRequestBody)) {
				Trace.trace(TRACE_MASKF,"BaseRsfResultProcessor.redriveCredentialFailure: getting new local credentials");
				CredentialUtils.clearLocalCredentials();
				result = CredentialUtils.getNewLocalCredentialsSynchronous();
			} else {
				Trace.trace(TRACE_MASKF,"BaseRsfResultProcessor.redriveCredentialFailure: getting new non-local credentials");

				RsfMachineInfo machInfo = ((XFrameRsfRequestBody)requestBody).getReportingMachineInfo();
				// The target key is the machine type followed directly by the serial, with no
				// separator.
				String target = machInfo.getMachineType() + machInfo.getMachineSerial();
				try {
					// Only the non-local path catches exceptions. Any exception here makes the
					// redrive report false so the caller reports the failure.
					result = CredentialUtils.getNewCredentialsSynchronous(
							target, BaseRsfRequest
									.getCredentialStoreImpl(rbfRequest
											.getType()));
				} catch (Exception e) {
					Trace.trace(TRACE_MASKF,"redriveCredentialFailure: exception getting credentials:");
					Trace.trace(TRACE_MASKF, e);
					Trace.trace(TRACE_MASKT,
						"<- BaseRsfResultProcessor::redriveCredentialFailure() false");
					return false;
				}
			}
			
			CredentialCompletionStatus credStatus = result.getStatus();
			Trace.trace(TRACE_MASKF,"BaseRsfResultProcessor.redriveCredentialFailure: new credential status=" + credStatus);
			// if credentials were not successfully updated, then jump to the error reporting handler
			if (credStatus != CredentialCompletionStatus.SUCCESS) {
				// When credentials are not refreshed, nothing has been added to the request map
				// yet, so the unused copy is simply dropped.
				Trace.trace(TRACE_MASKT,
						"<- BaseRsfResultProcessor::redriveCredentialFailure() false");
				return false;
			}
			// set the new credentials
			newRequest.setOwningCredentials(result.getCredentials());
		}
		
		// re-add the request to the RSF map
		synchronized (baseRsf) {
			// The map entry and the back-pointer are set together while holding the baseRsf lock,
			// before submit. A result for the new request can then find its Rsf request.
			baseRsf.addRequest(newRequest.getId(),newRequest.getIdentifier());
			// update the original rsfRequest to point to the new request so its result goes into the result
			newRequest.getRsfRequest().request = newRequest;		
		}
		
		Trace.trace(TRACE_MASKF,
			"BaseRsfResultProcessor: redriveCredentialFailure: Rsf Request '" + newRequest.getId() +
			"' mapped to new Rbf request id '" + newRequest.getIdentifier() + "'");
		
		try {
			newRequest.submit();
		} catch (Exception e) {
			// If submit fails, the map entry and the back-pointer point at the original request
			// again; the caller then reports the original failure.
			logError(
					"BaseRsfResultProcessor.redriveCredentialFailure: error resubmitting request:",
					e, (short) 12554);
			synchronized (baseRsf) {
				baseRsf.addRequest(newRequest.getId(),rbfRequest.getIdentifier());
				newRequest.getRsfRequest().request = (BaseRsfRequestImpl) rbfRequest;
			}
			return false;
		}
		// These change notifications are sent only after a successful resubmit, in this order: 3,
		// then 0.
		baseRsf.requestChanged(3,
				newRequest.getRsfRequest());
		baseRsf.requestChanged(0,
				newRequest.getRsfRequest());
		
		Trace.trace(TRACE_MASKT,
				"<- BaseRsfResultProcessor::redriveCredentialFailure() true");
		return true;
	}
	
	/**
	 * Delivery point for results of remote support requests from Rbf.
	 * 
	 * It maps the Rbf result to an Rsf result, records the completion of the
	 * request in the system event log and then calls the ResultProcessor
	 * which was given by the client when it submitted the request. Finally
	 * the request is removed from the Rsf request map.
	 * 
	 * Requests failing a credential check may be redriven instead of being
	 * reported.
	 */
	public void rbfResultAvailable(RbfRequest rbfRequest, RbfResult rbfResult) {
		Trace.trace(TRACE_MASKT, "-> rbfResultAvailable()");
		BaseRsfRequestImpl baseRequest = (BaseRsfRequestImpl) rbfRequest;

		// map the Rbf status code to an Rsf status code
		int rbfStatusCode = rbfResult.getStatusCode();
		Integer mappedStatusCode = (Integer)statusCodeMappings
		.get(new Integer(rbfStatusCode));
		int statusCode;
		if (mappedStatusCode != null) {
			statusCode = mappedStatusCode.intValue();
		} else {
			// An Rbf status with no entry in statusCodeMappings is treated as Rsf status 5.
			statusCode = 5;
		}
		Trace.trace(TRACE_MASKD, "rbf status= " + rbfStatusCode + " rsf status="
				+ statusCode);

		String rbfStatusMsg = (String)rbfStatusMsgs.get(new Integer(
				rbfStatusCode));
		if (rbfStatusMsg == null) {
			rbfStatusMsg = "Unknown";
		}

		String rsfStatusMsg = (String)rsfStatusMsgs.get(new Integer(statusCode));
		if (rsfStatusMsg == null) {
			rsfStatusMsg = "Unknown";
		}

		logInfo("RsfResultAvailable processing for request "
				+ baseRequest.getId() + ".\n" + "Rbf status= " + rbfStatusMsg
				+ "\n" + "Rsf status= " + rsfStatusMsg,null, (short) 12553);
		
		RsfRequest rsfRequest = baseRequest.getRsfRequest();

		// Change 2 is announced before any logging or user processing of the result.
		baseRsf.requestChanged(2,
				rsfRequest);

		String requestId = baseRequest.getIdentifier().toString();

		Object details = rbfResult.getDetails();

		BaseRsfResult result = null;

		RsfResultDetails rsfDetails = null; // attributes from the runtime
											// details
		int rsfReasonCode = 0;
		// Record reporting failure status if there wasn't a successful response
		// from the remote support server.
		short eventId = DEFAULT_FAILURE_EVENT;
		// For statuses 3, 4 and 5, both the event and the status message stay at 676.
		short statusMessageCode = DEFAULT_FAILURE_EVENT;
		String eventName = UNSUCCESSFUL_EVENT_NAME;
		LocalizableText reasonCodeMsg = null;

		if (statusCode == 1) {
			/* if credentials were needed for this request and they succeeded, then 
			 * reset the number of credential failures.
			 */
			if (baseRequest.getOwningCredentials() != null) {
				// The failure counter is reset only for requests that carried credentials.
				BaseRemoteSupportFacility.consecutiveCredentialFailures = 0;
			}
			if ((details != null) && (details instanceof BaseRsfResultDetails)) {
				rsfDetails = ((BaseRsfResultDetails) details)
						.getRsfResultDetails();
				rsfReasonCode = ((BaseRsfResultDetails) details).getReasonCode();
				reasonCodeMsg = ((BaseRsfResultDetails)details).getReasonCodeMessage();
			} else {
				logError("BaseRsfResultProcessor.rbfResultAvailable: unexpected null BaseRsfResultDetails with RESULT_OK",
					null, (short) 12547);
			}
		}

		// The result is built before the failure branch so that branch can replace its details
		// with the failure details.
		result = new BaseRsfResult(rsfDetails, statusCode, rsfRequest);

		if (statusCode == 2) {
			statusMessageCode = FAILURE_EVENT;
			// allow the target to manufacture its own defined error
			if ((details != null) && (details instanceof BaseRsfResultDetails)) {
				// The try counter is incremented first, so every status 2 result with details
				// counts as a try, whatever its reason code. The redrive call is made only when
				// the count is within CREDENTIAL_TRIES and the code is a credential code. A
				// successful redrive returns early, skipping the event log, the user processor and
				// removal; the new request's own result comes back through this method.
				rsfReasonCode = ((BaseRsfResultDetails) details).getReasonCode();
				/* failing credential checks is special-cased to redrive the request
				 * with new credentials.
				 */
				if ((((BaseRsfRequestImpl)rbfRequest).incrementCredentialTries() <= BaseRsfRequest.CREDENTIAL_TRIES) &&
					((rsfReasonCode == 10) ||
					(rsfReasonCode == 11) ||
					(rsfReasonCode == 13) ||
					(rsfReasonCode == 14) ||
					(rsfReasonCode == 17) ||
					(rsfReasonCode == 18) ||
					(rsfReasonCode == 15) ||
					(rsfReasonCode == 16)) &&
					redriveCredentialFailure(rsfReasonCode, rbfRequest)) {
					// If we redrove the request then just bail out.
					return;
				}
				reasonCodeMsg = ((BaseRsfResultDetails)details).getReasonCodeMessage();
				result.setDetails(((BaseRsfResultDetails) details)
						.getRsfResultDetails());
				Trace.trace(TRACE_MASKD, "reason code= " +rsfReasonCode);

				// If the request failure is from the target machine trying to
				// report
				// an error, then display a different error message, telling us
				// we have
				// an error in the remote support code at the server.
				String logMsg = ((BaseRsfResultDetails) details).getErrLogMsg();
				if (logMsg != null) {
					Trace.trace(TRACE_MASKF,
							"error logged at target: " + logMsg);
					logError(
							"RsfResultProcessor: error found at call home server: "
									+ logMsg, null,
							(short) 12547);
				}
			} else {
				logError("BaseRsfResultProcessor.rbfResultAvailable: unexpected null BaseRsfResultDetails with RESULT_FAILED",
					null, (short) 12547);
			}
		} 

		// Translate the reason code from rsf internal to external values
		if ((rsfReasonCode >= 0)
				&& (rsfReasonCode < externalReasonCode.length)) {
			// Internal reason codes 0 to 9 are translated through externalReasonCode. For example
			// 4→1, 5→5 and 8→1. Codes of 10 or more, and negative codes, pass through unchanged.
			result.setReasonCode(externalReasonCode[rsfReasonCode]);
		} else {
			result.setReasonCode(rsfReasonCode);
		}

		if (statusCode == 4) {
			// we sort of expect an error detail class here, so get the
			// exception
			// info and put it in the log
			try {
				// If details is null or not an RbfErrorDetail, the resulting exception is caught
				// and logged instead of ending result delivery.
				RbfErrorDetail rbfDetails = (RbfErrorDetail)details;
				logError("Rbf internal error-reason code="
						+ rbfDetails.getReasonCode() + " with details:"
						+ rbfDetails.getDiagnostic(), null,
						(short) 12547);
			} catch (Exception e) {
				logError("Unable to obtain RbfErrorDetail when rbf status="
						+ rbfStatusCode + ". Exception: ", e,
						(short) 12547);
			}
		}
		if (statusCode == 3) {
			if ((details != null) && (details instanceof BaseRsfResultDetails)) {
				RsfResultDetails resultParms = ((BaseRsfResultDetails)details).
					getRsfResultDetails();
				String failureMessage = (String)resultParms
						.getAttribute("error message");
				FrameworkLog fl = new FrameworkLog(logInfo, (short) 12547);
				if (failureMessage != null) {
					fl.add("BaseRsfResultProcessor.rbfResultAvailable(): "
							+ "invalid request:/n" + failureMessage);
				} else {
					fl.add("BaseRsfResultProcessor.rbfResultAvailable(): "
							+ "invalid request with no error message");
				}
				fl.log(infoLogDisplayError);
			} else {
				Trace.trace(TRACE_MASKF,
					"unexpected null BaseRsfResultDetails with RESULT_INVALID_REQUEST");
				FrameworkLog fl = new FrameworkLog(logInfo, (short) 12547);
				fl.log(infoLogDisplayError);
			}
		}

		// Here we send out system log entries at the completion of the
		// request. One per.
		baseRequest.getType();

		if ((statusCode == 6)
				|| (statusCode == 7)) {
			eventId = CANCELED_EVENT;
			eventName = CANCELED_EVENT_NAME;
			statusMessageCode = CANCELED_EVENT;
		} else 
		if ((statusCode == 1)) {
			eventId = SUCCESSFUL_EVENT;
			eventName = SUCCESSFUL_EVENT_NAME;
			statusMessageCode = SUCCESSFUL_EVENT;
		} else
		if (statusCode == 2) {
			// Both bounds are checked before indexing eventCodes. When the reason code is
			// outside the table, eventId falls back to 676 while statusMessageCode keeps the 679 set
			// for status 2. So the logged event and the status message differ.
			if ((rsfReasonCode >= 0) && (rsfReasonCode < com.ibm.hwmca.base.rsf.requests.BaseRsfResultDetails.eventCodes.length)) {
				eventId = com.ibm.hwmca.base.rsf.requests.BaseRsfResultDetails.eventCodes[rsfReasonCode];
				statusMessageCode = eventId;
			} else {
				eventId = DEFAULT_FAILURE_EVENT;
			}
		}

		String[] substParms = new String[2];

		// Initialize the substitution parms. Fill dest sys during processing
		// if we have it. Otherwise, print out not assigned.
		substParms[0] = "";
		substParms[1] = baseRequest.getOriginMachine().getName();
		// Get dest machine id
		MachineId machine = baseRequest.getHandlingMachine();
		if (machine == null) {
			substParms[0] = "not assigned";
		} else {
			// Get dest IP: first one by default
			InetAddress[] address = machine.getNicAddresses();
			// Only the first NIC address of the handling machine is shown in the event text.
			substParms[0] = machine.getName() + "(" + address[0].getHostAddress() + ")";
		}

		FrameworkEventText eventText = new FrameworkEventText(eventId,
				substParms);
		// A reason message supplied by the details takes precedence over the generic event text.
		if (reasonCodeMsg != null)
			result.setReasonCodeMessage(reasonCodeMsg);
		else
			result.setReasonCodeMessage(eventText);
		Trace.trace(TRACE_MASKF,"rsfReasonCode " + result.getReasonCode() + " and reason code message= "+ result.getReasonMessage());
		FrameworkEventText statusText = new FrameworkEventText(statusMessageCode, substParms);
		result.setStatusMessage(statusText);
		
		new SystemEventLog(eventText, eventName).log();

		// -- get access to the result processor via the request from the client.

		String resultProcessor = baseRequest.getRsfResultProcessor();

		Class resultProcessorClass = null;
		try {
			// A class that cannot be loaded is logged and delivery is skipped, but the request is
			// still marked changed and removed below.
			resultProcessorClass = Class.forName(resultProcessor);
		} catch (ClassNotFoundException e) {
			Trace.trace(TRACE_MASKF, "Result processor class "
					+ resultProcessor + " not found");
			// Reuse the exception that kicked us out here
			new FrameworkLog(logInfo, (short) 12547, e).log(infoLogDisplayError);

		}
		
		((BaseRsfRequest)rsfRequest).setReporting(true);
		/* call the user's result processor to process the request.
		 * If the result processor is null then the reporting
		 * thread will continue, dropping data on the floor.
		 */
		if (resultProcessorClass != null) {
			try {

				// A new processor instance is created for every result, so the named class needs a
				// public no-argument constructor. Exceptions from creating it or from
				// rsfRequestCompleted are logged and not rethrown, so removal still happens.
				RsfResultProcessor userResultProcessor = (RsfResultProcessor) resultProcessorClass
						.newInstance();
				userResultProcessor.rsfRequestCompleted(rsfRequest, result);

			} catch (Exception e) {
				Trace.trace(TRACE_MASKF,
						"Exception calling given ResourceResultProcessor -"
								+ resultProcessorClass.getName());
				Trace.trace(TRACE_MASKF, e);

				// Reuse this exception block.
				new FrameworkLog(logInfo, (short) 12547, e).log(infoLogDisplayError);
			}
		}
		// When testing request persistence, wait after the user's processor
		// has run so that the request stays in the request map for a while
		// before it is removed.

		if (BaseRemoteSupportFacility.testRQ) {
			Trace.trace(TRACE_MASKF, "about to execute test wait");
			try {
				// This delay is used only when testRQ is set, and an interrupt just ends the wait
				// early.
				Thread.sleep(BaseRemoteSupportFacility.testWait);
			} catch (InterruptedException e) {
			}
			Trace.trace(TRACE_MASKF, "finished executing test wait");
		}

		baseRsf.requestChanged(3, rsfRequest);
		// done reporting, so don't have to keep the request around in the map.
		Trace.trace(TRACE_MASKF,"BaseRsfResultProcessor.rbfResultAvailable removing request " +
			requestId);
		// Removal comes after the user processor has run, so the request stays in the map while it
		// is being reported. The identifier was captured at the start.
		baseRsf.removeRequest(requestId);
		

		Trace.trace(TRACE_MASKT, "<- rbfResultAvailable()");
	}
	
	private static void logInfo(String errorMsg, Throwable t, short errorId) {
		Trace.trace(TRACE_MASKF, errorMsg);
		FrameworkLog errLog = null;
		if (t != null) {
			Trace.trace(TRACE_MASKF, t);
			errLog = new FrameworkLog(logInfo, errorId, t);
		} else {
			errLog = new FrameworkLog(logInfo, errorId);
		}
		errLog.add(errorMsg);
		errLog.log(infoLog);		

	}
	
	/**
	 * This is the same as logInfo except that it logs with infoLogDisplayError.
	 */
	private static void logError(String errorMsg, Throwable t, short errorId) {
		Trace.trace(TRACE_MASKF, errorMsg);
		FrameworkLog errLog = null;
		if (t != null) {
			Trace.trace(TRACE_MASKF, t);
			errLog = new FrameworkLog(logInfo, errorId, t);
		} else {
			errLog = new FrameworkLog(logInfo, errorId);
		}
		errLog.add(errorMsg);
		errLog.log(infoLogDisplayError);
	}
}
