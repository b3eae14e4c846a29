/*
 * Carries out system authentication server exchanges over an RSF TCP connection. transmit picks
 * the operation from the request body's class (enrollment, system update or password change) and
 * calls the matching SystemAuthentication method. It records the outcome in a CredentialResult,
 * which it places in the result details returned by getResult. Enrollment needs no prior
 * credentials; the other two operations first fetch the local credentials through CredentialUtils.
 * Retryable server return codes are retried after a sleep, and other failures are logged through
 * the framework log helpers and turned into a return code or an IOException.
 */
package com.ibm.hwmca.base.rsf.sas;

import com.ibm.hwmca.base.rsf.handlers.BaseRsfDataTransfer;
import com.ibm.hwmca.base.rsf.handlers.BaseRsfHandlersErrorIds;
import com.ibm.hwmca.base.rsf.requests.BaseRsfRequestImpl;
import com.ibm.hwmca.base.rsf.requests.BaseRsfResultDetails;
import com.ibm.hwmca.base.rsf.util.TcpConnection;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.rcs.sas.SasTransactionException;
import com.ibm.hwmca.fw.rcs.sas.SasXmlException;
import com.ibm.hwmca.fw.rcs.sas.SysInfo;
import com.ibm.hwmca.fw.rcs.sas.SystemAuthentication;
import com.ibm.hwmca.fw.rcs.sas.SystemAuthenticationException;
import com.ibm.hwmca.fw.rsf.RsfRequestBody;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

public class SystemAuthenticationHandler implements BaseRsfDataTransfer, BaseRsfHandlersErrorIds {
	
	private static final String TRACE_MASKT = "XRSFSAST";
	private static final String TRACE_MASKF = "XRSFSASF";
	private static final String TRACE_MASKD = "XRSFSASD";
	
	/**
	 * Log identity shared by every FrameworkLog entry built in this class.
	 */
	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) -44, "SysAuth-DataXfer");
	private static FrameworkLogAttributes infoLog = FrameworkLogAttributes.INFO_LOG;
	/**
	 * Errors and failures are logged with these attributes, while the retry notices from logInfo
	 * use the plain INFO_LOG attributes.
	 */
	private static FrameworkLogAttributes infoLogDisplayError = 
		new FrameworkLogAttributes(false, false, true, true, true, true, false, (byte) 0);

	/**
	 * One details object per handler; each transmit call adds a fresh CredentialResult to it, so
	 * callers read status and reason code through getResult after transmit returns or throws.
	 */
	private BaseRsfResultDetails details = new BaseRsfResultDetails();

	// return code to send back to the caller
	private int rc = 99;

	/**
	 * retryCount starts at 0 and is incremented before each attempt, so the loop allows up to four
	 * attempts; a retry is granted only while the count is still at most 3 after the failed
	 * attempt.
	 */
	private static final int MAX_AUTH_RETRIES = 3;
	/**
	 * Pause in milliseconds before retrying on server codes 2000 or 2100; at most three such
	 * waits, about 3 seconds in all.
	 */
	private static final int retryWait = 1000;
	/**
	 * Pause in milliseconds before retrying on server code 3000; three such waits add up to 180
	 * seconds.
	 */
	private static final int longerRetryWait = 60000;
	
	public SystemAuthenticationHandler() {
		Trace.trace(SystemAuthenticationHandler.TRACE_MASKT, "<> SystemAuthenticationHandler constructor");
	}
	
	// @param content Request Body
	// @throws IOException I/O issues with streams
	public int transmit(TcpConnection connection, RsfRequestBody content, BaseRsfRequestImpl request) throws IOException {
		Trace.trace(SystemAuthenticationHandler.TRACE_MASKD, "SystemAuthenticationHandler.transmit: request = "+content);
		// rc is reset on each call; every branch inside the loop returns or throws on its own.
		rc = 0; 
		CredentialResult credResult = new CredentialResult();
		// Attached before any work starts, so the status is visible to the caller even when
		// transmit fails or throws.
		details.getRsfResultDetails().putAttribute("Credential Result", credResult);
		SysInfo credentials = null;
		int retryCount = 0;
		String lastRc = null;
		String reqType = "";
		String message;
		// Each pass is one attempt and ends in a return or throw unless a retryable
		// SasTransactionException sets retry. Example: code 2000 on attempts 1 to 3 waits 1 second
		// each time, and a fourth 2000 returns 99 as a server failure.
		while (retryCount <= SystemAuthenticationHandler.MAX_AUTH_RETRIES) {
			try {
				retryCount++;
				if (content instanceof EnrollmentRequestBody) {
					// reqType feeds the log and exception texts in the catch blocks, so it must be
					// set before the server call that may fail.
					reqType = "Enrollment"; // for messages that follow.
					EnrollmentRequestBody data = (EnrollmentRequestBody) content;
					// Enrollment returns new credentials, which are kept in the result; no local
					// credentials are needed to send it.
					credResult.setCredentials(SystemAuthentication.enrollSystem(connection, data.getSystemIdentifier(), data.getClientLocation(),
						data.getCompanyIdentifier(), data.getLicenseAcceptance(), data.getRegisterUsers(), 
						data.getXSeriesEnrollment(), data.getZSeriesEnrollment(), data.getPSeriesEnrollment()));
						credResult.setStatus(CredentialCompletionStatus.SUCCESS);
						
						Trace.trace(SystemAuthenticationHandler.TRACE_MASKT, "<- SystemAuthenticationHandler.transmit, enroll success");
						return 0;
				}
				else {
					// all other requests need credentials for the local system
					SysInfo sendingCredentials = null;
					try {
						// Fetched inside the loop, so each retry uses whatever local credentials
						// are available at that time.
						sendingCredentials = CredentialUtils.getLocalCredentials();
					}
					catch(Exception e) {
						HException exc = new HException(e);
						// A failure to read local credentials is treated as an internal error and
						// ends the request without retry.
						logInternalErrorAndContinue("SystemAuthenticationHandler: Exception getting local HMC credentials", exc);
						credResult.setStatus(CredentialCompletionStatus.INTERNAL_CODE_ERROR);
						return 99;
					}
					if (sendingCredentials == null) {
						HException exc = new HException("SystemAuthenticationHandler found null local credentials");
						logInternalErrorAndContinue("SystemAuthenticationHandler: No local HMC credentials", exc);
						credResult.setStatus(CredentialCompletionStatus.INTERNAL_CODE_ERROR);
						return 99;
					}

					if (content instanceof UpdateSystemRequestBody) {
						reqType = "Update system";
						UpdateSystemRequestBody data = (UpdateSystemRequestBody) content;
						// The update call's return value is not kept, so the result of an update
						// carries a status but no new credentials.
						SystemAuthentication.updateSystem(connection, sendingCredentials, data.getCredentials(), data.getSystemIdentifier(),
							data.getClientLocation(), data.getCompanyIdentifier(), data.getLicenseAcceptance(), data.getRegisterUsers(), 
							data.getXSeriesEnrollment(), data.getZSeriesEnrollment(), data.getPSeriesEnrollment());
						credResult.setStatus(CredentialCompletionStatus.SUCCESS);
						Trace.trace(SystemAuthenticationHandler.TRACE_MASKT, "<- SystemAuthenticationHandler.transmit, update success");
						return 0;
					}
					
					else if (content instanceof ChangePasswordRequestBody) {
						reqType = "Change password";
						ChangePasswordRequestBody data = (ChangePasswordRequestBody) content;
						// The credentials returned after the password change are kept in the
						// result.
						credResult.setCredentials(SystemAuthentication.updatePassword(connection, sendingCredentials, data.getCredentials()));
						credResult.setStatus(CredentialCompletionStatus.SUCCESS);
						Trace.trace(SystemAuthenticationHandler.TRACE_MASKT, "<- SystemAuthenticationHandler.transmit, change password");
						return 0;
					}
				
					else {
						// Any body type other than the three handled ones ends with an internal
						// error and rc 99.
						logInternalErrorAndContinue("SystemAuthenticationHandler: invalid request body type: "+content.getClass(), null);
						credResult.setStatus(CredentialCompletionStatus.INTERNAL_CODE_ERROR);						
						return 99;
					}
				}
			}
			catch (SasTransactionException e) {
				// The exception message carries the server's return code string, which selects the
				// retry policy below.
				lastRc = e.getMessage();
				message = "SystemAuthenticationHandler: rc from "+reqType+" request="+lastRc;
				boolean retry = false;
				// Codes 2000 and 2100 get the short wait and 3000 the long wait; once retryCount
				// exceeds 3, retry stays false and the request fails below.
				if (lastRc.equals("2000") || lastRc.equals("2100")) {
					if (retryCount <= SystemAuthenticationHandler.MAX_AUTH_RETRIES) {
						retry = true;
						retryWait(retryCount, message);
					}
				}
				else if (lastRc.equals("3000")) {
					if (retryCount <= SystemAuthenticationHandler.MAX_AUTH_RETRIES) {
						retry = true;
						retryLongWait(retryCount, message);
					}
				}
				else if (lastRc.equals("5000")) { // request format failure, possibly no configured customer information
					retry = false; // report error right away
					// Code 5000 is reported at once with rc 999, and the message is copied into
					// the result details, unlike the generic server failure's 99.
					message = message + "(request format failure).\nOne possible cause of this is no configured customer information";
					logErrorAndContinue(message, null, (short) 28481);
					details.setErrLogMsg(message);
					credResult.setStatus(CredentialCompletionStatus.REQUEST_FAILURE);
					details.setReasonCode(BaseRsfResultDetails.SAS_SERVER_ERROR);
					return 999;
				}
				
				// Reached for unrecognized codes, and for retryable codes once the attempts are
				// used up.
				if (!retry) {
					// generic SAS server failure
					logErrorAndContinue(message, e, (short) 28481);
					credResult.setStatus(CredentialCompletionStatus.SERVER_FAILURE);
					details.setReasonCode(BaseRsfResultDetails.SAS_SERVER_ERROR);
					return 99;
				}
			}
			catch (SasXmlException e) {
				message = "SystemAuthenticationHandler: SasXmlException processing "+reqType+" request";
				logErrorAndContinue(message, e, (short) 28481);
				details.setReasonCode(BaseRsfResultDetails.SAS_SERVER_ERROR);
				credResult.setStatus(CredentialCompletionStatus.SERVER_FAILURE);
				// XML and authentication exceptions end the request as an IOException after the
				// status and reason code are set.
				throw new IOException("SAS Server error for "+reqType+": xml error");		
			}
			catch (SystemAuthenticationException e) {
				message = "SystemAuthenticationHandler: SystemAuthenticationException processing "+reqType+" request";
				logErrorAndContinue(message, e, (short) 28481);
				details.setReasonCode(BaseRsfResultDetails.SAS_SERVER_ERROR);
				credResult.setStatus(CredentialCompletionStatus.SERVER_FAILURE);
				throw new IOException("SAS Server error for "+reqType+": System authentication exception");		
			}
			catch (IOException e) {
				message = "SystemAuthenticationHandler: I/O Exception processing "+reqType+"request";
				logErrorAndContinue(message, e, (short) 28481);
				credResult.setStatus(CredentialCompletionStatus.COMMUNICATION_FAILURE);
				// The original IOException is rethrown with status COMMUNICATION_FAILURE;
				// connection errors are not retried.
				throw e;
			}
			
			catch(Exception e) {
				// Any other exception is logged as an internal error and yields rc 99.
				logInternalErrorAndContinue("SystemAuthenticationHandler: transmit exception:", e);
				credResult.setStatus(CredentialCompletionStatus.INTERNAL_CODE_ERROR);
				return 99;
			}
		}
		Trace.trace(SystemAuthenticationHandler.TRACE_MASKT, "<- SystemAuthenticationHandler.transmit, rc = "+rc);
		return rc;
	}
	
	/**
	 * Logs the retry as information, with the attempt count and the wait, then sleeps; an
	 * interruption only cuts the wait short, and the retry still follows.
	 */
	private void retryWait(int retryCount, String message) {
		logInfo(message+". Tries="+retryCount+". Will wait "+SystemAuthenticationHandler.retryWait+" milliseconds.", null, (short) 28481);
		try {
			Thread.sleep(SystemAuthenticationHandler.retryWait);
		}
		catch(InterruptedException e) {
			// don't care
		}
	}

	/**
	 * Same as retryWait but with the longer pause used for code 3000.
	 */
	private void retryLongWait(int retryCount, String message) {
		logInfo(message+". Tries="+retryCount+". Will wait "+SystemAuthenticationHandler.longerRetryWait+" milliseconds.", null, (short) 28481);
		try {
			Thread.sleep(SystemAuthenticationHandler.longerRetryWait);
		}
		catch(InterruptedException e) {
			// don't care
		}
	}
	/**
	 * No cancellation is done, so a transmit in progress, including a sleep between retries, runs
	 * to its end.
	 */
	public void requestCancelling() {
		// not much one can do here. 
	}
	
	public BaseRsfResultDetails getResult() {
		return details;
	}
		
	/**
	 * Logs like logErrorAndContinue, and also sets the given reason code in the details and rc to
	 * 999.
	 */
	private void logErrorAndExit(String errorMsg, Throwable t, short errorId, int resultError) {
		details.setReasonCode(resultError);
		rc = 999;
		Trace.trace(SystemAuthenticationHandler.TRACE_MASKF, errorMsg);
		if (t != null) {
			Trace.trace(SystemAuthenticationHandler.TRACE_MASKF, t);	
		}
		FrameworkLog errLog = null;
		if (t != null) {
			errLog = new FrameworkLog(SystemAuthenticationHandler.logInfo, errorId, t);
			} else {
			errLog = new FrameworkLog(SystemAuthenticationHandler.logInfo, errorId);
		}
		errLog.add(errorMsg);
		errLog.log(SystemAuthenticationHandler.infoLogDisplayError);
	}
	
	/**
	 * Internal errors use error id 28671 and the RSF_ERROR reason code.
	 */
	private void logInternalError(String errorMsg, Throwable t) {
		logErrorAndExit(errorMsg, t, (short) 28671, BaseRsfResultDetails.RSF_ERROR);
	}
	
	/**
	 * Logs with the internal error id 28671 but leaves rc and the reason code unchanged.
	 */
	private void logInternalErrorAndContinue(String errorMsg, Throwable t) {
		logErrorAndContinue(errorMsg, t, (short) 28671);
	}
	
	/**
	 * Writes the message, and the throwable when one is given, to trace and to a FrameworkLog
	 * entry shown with the error display attributes.
	 */
	private void logErrorAndContinue(String errorMsg, Throwable t, short errorId) {
		Trace.trace(SystemAuthenticationHandler.TRACE_MASKF, errorMsg);
		if (t != null) {
			Trace.trace(SystemAuthenticationHandler.TRACE_MASKF, t);	
		}
		FrameworkLog errLog = null;
		if (t != null) {
			errLog = new FrameworkLog(SystemAuthenticationHandler.logInfo, errorId, t);
			} else {
			errLog = new FrameworkLog(SystemAuthenticationHandler.logInfo, errorId);
		}
		errLog.add(errorMsg);	
		errLog.log(SystemAuthenticationHandler.infoLogDisplayError);
	}

	/**
	 * Same logging as logErrorAndContinue but with INFO_LOG attributes; used for the retry
	 * notices.
	 */
	private void logInfo(String errorMsg, Throwable t, short errorId) {
		Trace.trace(SystemAuthenticationHandler.TRACE_MASKF, errorMsg);
		if (t != null) {
			Trace.trace(SystemAuthenticationHandler.TRACE_MASKF, t);	
		}
		FrameworkLog errLog = null;
		if (t != null) {
			errLog = new FrameworkLog(SystemAuthenticationHandler.logInfo, errorId, t);
			} else {
			errLog = new FrameworkLog(SystemAuthenticationHandler.logInfo, errorId);
		}
		errLog.add(errorMsg);	
		errLog.log(SystemAuthenticationHandler.infoLog);
	}
}
