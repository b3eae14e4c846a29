/*
 * Handles the completion of an RSF request that carried SDR packets. It records the request and
 * its result in a log. It parses each packet's XML reply into a summary line and a return code,
 * and counts the whole request as successful only if every parsed code is "100". It then updates
 * the linked problem's ESA status and called-home flags, builds an English message for the request
 * type, deletes files flagged for removal, emails the message if email is enabled, and finally
 * writes the log.
 */
package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.base.rsf.requests.SdrHttpResponse;
import com.ibm.hwmca.base.rsf.requests.SdrRequestBody;
import com.ibm.hwmca.base.settings.network.NetworkInfo;
import com.ibm.hwmca.base.settings.network.NetworkSettings;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.rsf.RsfResultDetails;
import com.ibm.hwmca.fw.rsf.RsfResultProcessor;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.PIProblemDataConstants;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Processor for ESA RSF requests' completion events.
public class ESARsfResultProcessor implements RsfResultProcessor, ServiceAgentAttr, PIProblemDataConstants {

	private static final String TRACE_MASKT = "ESA    T"; // Priority Components+Flows+high level data
	private static final String TRACE_MASKF = "ESA    F"; // Priority = Flow+Functions normally called
	@SuppressWarnings("unused")
	private static final String TRACE_MASKD = "ESA    D"; // Priority debugging, Diagnostics, Errors

	private static final String CLASS_NAME = "[ESARsfResultProcessor] "; // Class name for trace

	public void rsfRequestCompleted(RsfRequest request, RsfResult result) {

		Trace.trace(TRACE_MASKF, CLASS_NAME + "rsfRequestCompleted");

		// This holds a message key, not a literal. It starts as success and is changed to
		// "ESA.status.failed" only by the return-code check after the packet loop.
		String status = "ESA.status.success";
		// This is replaced by the reason message once for each packet processed. It is later
		// stored on the problem as pdc_ESA_SDRSTATUS and appended to the email in US English.
		LocalizableText statusDetails = result.getStatusMessage();
		String[] textmsg = null;
		String[] return_code = null;


		//
		// Create log, and add the request id and the result
		//
		int LOGLINENUM = 3;
		// Log lines are numbered from 3: the request id goes on 3, the result on 4, and each
		// non-empty XML reply on 5, 6 and so on. The event name is set later from the request
		// type.
		Log theLog = new Log((byte) 0xaa, (byte) 0xd3, (short) 0x0000, null, null, null, null, null);
		theLog.add((byte)LOGLINENUM, request.getId());
		LOGLINENUM++;
		theLog.add((byte)LOGLINENUM, result);


		int statusCode = result.getStatusCode();
		if (statusCode == RsfResult.RESULT_OK) {
			// Get the SDR body placed on the details object
			RsfResultDetails details = result.getDetails();
			if(details != null) {
				Trace.trace(TRACE_MASKF, CLASS_NAME + "got details");
				// The SDR replies come as a list stored under the attribute key "Sdr Responses" on
				// the result details.
				ArrayList<SdrHttpResponse> sdrResponses = (ArrayList<SdrHttpResponse>)details.getAttribute("Sdr Responses");
				if(sdrResponses != null) {
					Trace.trace(TRACE_MASKF, CLASS_NAME + "got sdrResponses " + sdrResponses.size());
					// Both arrays have one slot per packet. A packet whose XML reply is missing or
					// empty keeps null in both slots, and that null later counts as a non-"100"
					// code.
					textmsg = new String[sdrResponses.size()];
					return_code = new String[sdrResponses.size()];
					for (int i = 0; i < sdrResponses.size(); i++)
					{
						SdrHttpResponse httpResponse = sdrResponses.get(i);
						httpResponse.getRequest();
						Trace.trace(TRACE_MASKF, CLASS_NAME + httpResponse.getHttpRc());
						Trace.trace(TRACE_MASKF, CLASS_NAME + httpResponse.getHttpRcText());
						Trace.trace(TRACE_MASKF, CLASS_NAME + httpResponse.getResponseRc());
						Trace.trace(TRACE_MASKF, CLASS_NAME + httpResponse.getXmlRc());
						Trace.trace(TRACE_MASKF, CLASS_NAME + httpResponse.getXmlResponse());

						// gather status data, we may have many
						statusDetails = result.getReasonMessage();
						String xmlResponse = httpResponse.getXmlResponse();

						if (xmlResponse != null && xmlResponse.length() > 0) {
							//
							// Log the XML return text, to preserve it for later analysis
							//
							LOGLINENUM++;
							theLog.add((byte)LOGLINENUM, xmlResponse);

							Map<String, String> map = new HashMap<String, String>();
							// The parser fills the map with fields from the SDR reply. Only
							// return-text, return-code, reason-code and request-id are read here.
							ServiceAgentUtils.processSdrReturn(xmlResponse, map);
							String return_text = map.get("return-text");
							// Each present field is appended in a fixed order. For example, text
							// "OK", code "100", reason "0" and id "R1" give "OK ReturnCode=100
							// ReasonCode=0 ReqID=R1".
							textmsg[i] = "";
							if(return_text != null) {
								textmsg[i] = return_text;
							}

							return_code[i] = map.get("return-code");
							if(return_code[i] != null) {
								textmsg[i] = textmsg[i] + " ReturnCode=" + return_code[i];
							}

							String reason_code = map.get("reason-code");
							if(reason_code != null) {
								textmsg[i] = textmsg[i] + " ReasonCode=" + reason_code;
							}

							String request_id = map.get("request-id");
							if(request_id != null) {
								textmsg[i] = textmsg[i] + " ReqID=" + request_id;
							}

							Trace.trace(TRACE_MASKF, CLASS_NAME + "SDR textmsg: " + textmsg[i]);
						}
						else {
							Trace.trace(TRACE_MASKF, CLASS_NAME + "xmlResponse not set");
						}
					}
				}
				else {
					Trace.trace(TRACE_MASKF, CLASS_NAME + "sdrResponses was null");
				}

			}
			else {
				Trace.trace(TRACE_MASKF, CLASS_NAME + "details was null");
			}
		}
		else {
			Trace.trace(TRACE_MASKF, CLASS_NAME + "StatusCode not OK: " + statusCode);
		}

		// return_code is null when the status was not OK, the details were missing, or the reply
		// list was null, so status becomes failed. An empty reply list gives a zero-length array,
		// so status stays success.
		if(return_code != null) {
			for (int i = 0; i < return_code.length; i++) {
				//
				// If any packet had a return_code other than 100, count as a failure.
				// Set status accordingly, and stop looking.
				//
				if (!"100".equals(return_code[i])) {
					Trace.trace(TRACE_MASKF, CLASS_NAME + "return_code non_success: " + return_code[i]);
					status = "ESA.status.failed";
					break;
				}
			}
		}
		else {
			status = "ESA.status.failed";
		}

		SdrRequestBody sdrRB = (SdrRequestBody) request.getBody();
		// The user attachment carries the request type, the problem UUID, the authorization ID and
		// the map of files sent.
		ESAsdrRequest sdrRequest = (ESAsdrRequest)sdrRB.getUserAttachment();
		if(sdrRequest != null) {
			Trace.trace(TRACE_MASKF, CLASS_NAME + "requestType: " + sdrRequest.requestType);
			//
			// Do this for all sdrRequest types...
			//
			// update the problem's ESA status based on the result
			String pmh        = "";
			String problem    = "";
			String failingsystem = "";
			String failingmtms   = "";
			String from       = "";
			// from becomes "computer.domain" only when both parts are non-empty. Otherwise it
			// stays empty, and the subject then ends in " from ".
			NetworkInfo networkInfo = NetworkSettings.getNetworkSettings().getNetworkInfo();
			if(networkInfo != null && networkInfo.getComputerName().length() > 0 && networkInfo.getDomainName().length() > 0) {
				from = from + networkInfo.getComputerName() + "." + networkInfo.getDomainName();
			}
			Trace.trace(TRACE_MASKF, CLASS_NAME + "from: " + from);
			if(sdrRequest.problemUUID != null) {
				Trace.trace(TRACE_MASKF, CLASS_NAME + "got problemUUID: " + sdrRequest.problemUUID);
				try {
					ProblemManager pm = ProblemManager.getProblemManager();
					PIProblem theProblem = (PIProblem)pm.getProblem(sdrRequest.problemUUID);
					if(theProblem != null) {
						Trace.trace(TRACE_MASKF, CLASS_NAME + "got theProblem");
						// Use reporting system and problem number in email
						problem = String.valueOf(theProblem.getProblemNumber());
						pmh     = theProblem.getPMH();
						if(theProblem.getReportingRemoteMachineSystem() != null &&
							theProblem.getReportingRemoteMachineSystem().getMOSystemName() != null) {
							failingsystem = theProblem.getReportingRemoteMachineSystem().getMOSystemName();
						}
						// When the problem names no reporting system, the local computer name is
						// used instead.
						if(networkInfo != null && failingsystem.length() == 0) {
							failingsystem = networkInfo.getComputerName();
						}
						Trace.trace(TRACE_MASKF, CLASS_NAME + "failingsystem: " + failingsystem);
						if(theProblem.getFailingSystem().getMTMS() != null) {
							failingmtms = theProblem.getFailingSystem().getMTMS();
						}
						Trace.trace(TRACE_MASKF, CLASS_NAME + "failingmtms: " + failingmtms);

						// The status is stored as a key into the ServiceAgent resource bundle, so
						// it can be shown in the user's language.
						theProblem.getProblemData().add("pdc_ESA_STATUS",
								new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent",status));
						theProblem.getProblemData().add("pdc_ESA_SDRSTATUS",
								statusDetails);

						// rcCount advances for every file entry, EED or not. So entry n of
						// sdrFiles is checked against the return code of packet n.
						int rcCount = 0;
						if(sdrRequest.sdrFiles != null) {
							for(Iterator kk = sdrRequest.sdrFiles.entrySet().iterator(); kk.hasNext(); ) {
								Map.Entry e = (Map.Entry)kk.next();
								String fileKey = (String)e.getKey();
								if(fileKey.equals("EED") && return_code != null && rcCount < return_code.length) {
									if ("100".equals(return_code[rcCount])) {
										ESAsdrFileInfo sdrFileInfo = (ESAsdrFileInfo)e.getValue();

										String fileLocation = sdrFileInfo.fileName;
										Trace.trace(TRACE_MASKF, CLASS_NAME + "working with fileLocation: " + fileLocation);

										// Mark the matching problem data as called home
										List dList = theProblem.getProblemDataSet();
										if(dList != null) {
											for(int i = 0; i < dList.size(); i++) {
												ProblemDataDescriptor dd = (ProblemDataDescriptor)dList.get(i);
												if(dd != null) {
													Trace.trace(TRACE_MASKF, CLASS_NAME + "working with name: " + dd.getName());
													// The match is by suffix: the first descriptor whose
													// name ends the sent file's path is marked as called
													// home. Later matches are not.
													if(fileLocation.endsWith(dd.getName())) {
														Trace.trace(TRACE_MASKF, CLASS_NAME + "setCalledHome for: " + dd.getFileLocation());
														dd.setCalledHome(true);
														break;
													}
												}
												else {
													Trace.trace(TRACE_MASKF, CLASS_NAME + "dd was null");
												}
											}
										}
										else {
											Trace.trace(TRACE_MASKF, CLASS_NAME + "dList was null");
										}
									} // Only for successful packet.
								} // Only for "EED" entries.
								rcCount ++;
							}
						}

						// A failure to publish the change is traced here, so the problem update
						// already made in memory is not affected by the outer catch.
						try {
							pm.changed(theProblem);
						} catch(Exception e) {
							Trace.trace(TRACE_MASKF, CLASS_NAME + "pm.changed exception");
							Trace.trace(TRACE_MASKF, e);
						}

					}
				} catch(Exception e) {
					// Any exception from looking up or updating the problem is traced and
					// swallowed. The message and email steps below still run.
					Trace.trace(TRACE_MASKF, CLASS_NAME + "problem manager exception");
					Trace.trace(TRACE_MASKF, e);
				}
			}
			else {
				Trace.trace(TRACE_MASKF, CLASS_NAME + "problemUUID not set");
			}

			String subject = "";
			String message = "";

			// Each recognised type sets the log event name, the subject and the success or failure
			// wording. An unrecognised type leaves the subject empty, which skips the message, the
			// file deletion and the email.
			if (sdrRequest.requestType.equals("Problem_EED"))
			{
				theLog.setEventName("SaEEDRes");
				subject = "Transmission of Problem Information";
				if(status.equals("ESA.status.success")) {
					message = "Successfully transmitted problem information.";
				}
				else{
					message = "Unsuccessfully transmitted problem information.";
				}
			}
			else if (sdrRequest.requestType.equals("Authorization"))
			{
				theLog.setEventName("SaAuthRes");
				String authorizationID = sdrRequest.authorizationID;
				// A missing or empty ID is replaced by a single space, so the message still ends
				// after the ID-list line.
				if (authorizationID == null || authorizationID.length() <= 0) {
					authorizationID = " ";
				}
				subject = "Web Authorization";
				if(status.equals("ESA.status.success")) {
					message = "Successfully issued authorization request for the following ID(s):\n" + authorizationID;
				}
				else{
					message = "Unsuccessfully issued authorization request for the following ID(s):\n" + authorizationID;
				}
			}
			else if (sdrRequest.requestType.equals("Xmit_Immediate"))
			{
				theLog.setEventName("SaXmtImmRes");
				subject = "Immediate Transmission of Service Information";
				if(status.equals("ESA.status.success")) {
					message = "Successfully transmitted service information.";
				}
				else{
					message = "Unsuccessfully transmitted service information.";
				}
			}
			else if (sdrRequest.requestType.equals("Xmit_Scheduled"))
			{
				theLog.setEventName("SaXmtSchRes");
				subject = "Scheduled Transmission of Service Information";
				if(status.equals("ESA.status.success")) {
					message = "Successfully transmitted service information.";
				}
				else{
					message = "Unsuccessfully transmitted service information.";
				}
			}
			else if (sdrRequest.requestType.equals("Xmit_VPD"))
			{
				theLog.setEventName("SaVPDRes");
				subject = "End of Call Transmission of Service Information";
				if(status.equals("ESA.status.success")) {
					message = "Successfully transmitted service information.";
				}
				else{
					message = "Unsuccessfully transmitted service information.";
				}
			}
			else if (sdrRequest.requestType.equals("Dump_EED"))
			{
				// Dump_EED uses the same log event name as Problem_EED. Only the subject and
				// message wording differ.
				theLog.setEventName("SaEEDRes");
				subject = "Transmission of Dump Information";
				if(status.equals("ESA.status.success")) {
					message = "Successfully transmitted dump information.";
				}
				else{
					message = "Unsuccessfully transmitted dump information.";
				}
			}
			else {
				Trace.trace(TRACE_MASKF, CLASS_NAME + "invalid requestType: " + sdrRequest.requestType);
			}
			// The files are listed and deleted only when the request type is one of those
			// recognised above.
			if(subject.length() > 0) {

				if(sdrRequest.sdrFiles != null) {
					message = message + "\n";
					for(Iterator i = sdrRequest.sdrFiles.entrySet().iterator(); i.hasNext(); ) {
						Map.Entry e = (Map.Entry)i.next();
						ESAsdrFileInfo sdrFileInfo = (ESAsdrFileInfo)e.getValue();
						message = message + "\n" + (String)e.getKey() + ": " +  sdrFileInfo.fileName;

						// Files flagged for removal are deleted whether the transmission succeeded
						// or failed. A deletion error is traced and the loop continues.
						if (sdrFileInfo.remove)
						{
							Trace.trace(TRACE_MASKF, CLASS_NAME + "remove fileName: " + sdrFileInfo.fileName);
							// Clean up the files too
							try {
								File remFile = new File(sdrFileInfo.fileName);
								if(remFile != null) {
									remFile.delete();
								}
								else {
									Trace.trace(TRACE_MASKF, CLASS_NAME + "remFile was null");
								}
							}
							catch(Exception reme) {
								Trace.trace(TRACE_MASKF, CLASS_NAME + "delete file exception");
								Trace.trace(TRACE_MASKF, reme);
							}

						}
						else
						{
							Trace.trace(TRACE_MASKF, CLASS_NAME + "do not remove fileName: " + sdrFileInfo.fileName);
						}
					}
					message = message + "\n";
				}
				if(failingsystem.length() > 0) {
					message = message + "\nReporting System: " + failingsystem;
				}
				if(failingmtms.length() > 0) {
					message = message + "\nMachine type-model/serial: " + failingmtms;
				}
				if(problem.length() > 0) {
					message = message + "\nProblem number: " + problem;
				}
				if (pmh != null && pmh.length() > 0)
				{
					message = message + "\nPMR number: " + pmh;
				}
				// Add the SDR result text to the message
				message = message + "\n" + statusDetails.toString(Locale.US);

				// A packet that had no XML reply contributes its null slot, which string
				// concatenation writes as "null".
				if(textmsg != null) {
					message = message + "\nDetails:";
					for(int i = 0; i < textmsg.length; i++) {
						message = message + "\n" + textmsg[i];
					}
				}

				// Only send email if flag is set
				if(ServiceAgentUtils.getEmailSetting()) {
					ServiceAgentUtils.ESASendEmailMsg("N", new LocalizableText(subject + " from " + from), new LocalizableText(message));
				}
				else {
					Trace.trace(TRACE_MASKF, CLASS_NAME + "email not enabled");
				}
			}
		}
		else {
			Trace.trace(TRACE_MASKF, CLASS_NAME + "sdrRequest not set");
		}

		// The log is written on every path. If the request type was unrecognised or there was no
		// attachment, no event name was set on it.
		theLog.log();
	}
}
