/*
 * Sends a batch of SDR HTTP requests over one TCP connection and collects the responses into a
 * result-details object. transmit checks that the body is an SdrRequestBody and stores the body,
 * request and connection in fields, which doProcessing then reads. doProcessing gets the owning
 * credentials from the request and the local sending credentials. It then passes each request in
 * list order to SdrUtils.sendSdrRequest and stores the responses as one attribute. Return codes
 * are 0 on success, 99 when canceled, 90 for a bad list entry and 999 for setup failures; an
 * IOException from sending is rethrown. Another thread can set the cancel flag through
 * requestCancelling.
 */
package com.ibm.hwmca.base.rsf.handlers;

import com.ibm.hwmca.base.rsf.BaseRemoteSupportFacility;
import com.ibm.hwmca.base.rsf.requests.BaseRsfRequestImpl;
import com.ibm.hwmca.base.rsf.requests.BaseRsfResultDetails;
import com.ibm.hwmca.base.rsf.requests.SdrHttpRequest;
import com.ibm.hwmca.base.rsf.requests.SdrHttpResponse;
import com.ibm.hwmca.base.rsf.requests.SdrRequestBody;
import com.ibm.hwmca.base.rsf.sas.CredentialUtils;
import com.ibm.hwmca.base.rsf.util.TcpConnection;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.rcs.path.RcsPath;
import com.ibm.hwmca.fw.rcs.sas.SysInfo;
import com.ibm.hwmca.fw.rsf.RsfRequestBody;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * Handler that sends the HTTP requests of an SDR request body to RETAIN
 * and collects the responses.
 */
public class SdrHandler implements BaseRsfHandlersErrorIds, BaseRsfDataTransfer
{
  private static String TRACE_MASKF = "XRSFSDRF"; //flow tracing
  private static String TRACE_MASKT = "XRSFSDRT"; //non-flow tracing
  private static String TRACE_MASKD = "XRSFSDRD"; //debug level tracing.

  private static FrameworkClassLogInfo logInfo = 
    new FrameworkClassLogInfo((byte) -44, "SdrHandler");
  private static FrameworkLogAttributes infoLog = FrameworkLogAttributes.INFO_LOG;

	// Log setting for any internal errors that are to be logged and then continue processing
	private static FrameworkLogAttributes infoLogDisplayError =
  	new FrameworkLogAttributes(
    	false,
    	false,
    	true,
    	true,
    	true,
    	true,
    	false,
    	(byte) 0);

  private int response=99;
  TcpConnection connection;
  /**
   * Read and written only through the synchronized accessors, so a cancel set from another thread
   * is seen by the send loop.
   */
  private boolean canceled = false;
  private SdrRequestBody rsfRequestBody;
  private BaseRsfRequestImpl request;
  
  /**
   * One instance lives for the whole handler, and getResult returns it. Error messages, reason
   * codes and the response list written during transmit are read from it afterwards.
   */
  private BaseRsfResultDetails resultDetails = new BaseRsfResultDetails();

/**
 * Request cancelling
 */
  public void requestCancelling ()   
  {
    // Only sets the flag. A send already in progress is not interrupted; the flag is checked after
    // the test wait and before each request in the loop.
    setCanceled(true);
  }
 /**
  * getResult
  * 
  * @return the result details of the processing
  */
  public BaseRsfResultDetails getResult()
  {
    return resultDetails;
  }
	  public int transmit(TcpConnection tcpPath, RsfRequestBody requestBody, BaseRsfRequestImpl request) 
		  throws IOException
	{
		// Optional delay used when the test flag is set. An interrupt is ignored, and cancellation
		// is checked only after the full wait.
		if (BaseRemoteSupportFacility.testRQ) {
			Trace.trace(TRACE_MASKF, "SdrHandler.transmit(): about to execute test wait");
			try {
	    		Thread.sleep(BaseRemoteSupportFacility.testWait);
	    	} catch (InterruptedException ignoredException) {}
			Trace.trace(TRACE_MASKF, "SdrHandler.transmit(): finished executing test wait");
			if (isCanceled()) {
				Trace.trace(TRACE_MASKF, "<- SdrHandler.transmit(): Canceled during test wait");
				return 99;	
			}
		}
	    Trace.trace(TRACE_MASKT, "-> SdrHandler::transmit()");
	    // Catching the cast failure turns a request body of the wrong type into return code 999
	    // with an error message instead of an exception.
	    try {
	      this.rsfRequestBody = (SdrRequestBody) requestBody;
	    } catch (ClassCastException cce) {
	      logInternalErrorAndContinue("SdrHandler.transmit(): wrong class type for request. Found "+requestBody.getClass().getName()+".", cce);
	      resultDetails.setErrLogMsg("Invalid request class type.  Found "+requestBody.getClass().getName());
	      Trace.trace(TRACE_MASKT, "<- SdrHandler::transmit()");
	      return 999;
	    }
	    // These fields must be set before doProcessing, which reads all three.
	    this.request = request;
	    connection = tcpPath;
		int rc = doProcessing();
	    Trace.trace(TRACE_MASKT, "<- SdrHandler::transmit");
	    return rc;
	}
  /**
	* Sends each SDR HTTP request of the request body to RETAIN using the
	* owning and local credentials, and stores the responses in the result details.
	* 
	* @return  return code of the processing
	* @throws IOException
	*/
  private int doProcessing() throws IOException
  {
  	int rc = 0;
    Trace.trace(TRACE_MASKT, "-> SdrHandler::doProcessing");
    SysInfo owningCredentials = request.getOwningCredentials();
		// Nothing is sent without owning credentials.
		if (owningCredentials == null)
		{
  			logInternalErrorAndContinue("No owning credentials",null);
  			resultDetails.setErrLogMsg("Error: no owning credentials()");
  			return 999;
		}
    SysInfo sendingCredentials = null;

    // Any exception from the local lookup is wrapped only so it can be logged. The method returns
    // 999 without setting an error message.
    try {
      sendingCredentials = CredentialUtils.getLocalCredentials();
    } catch ( Exception e) {
      HException exc = new HException(e);
      logErrorAndContinue("RetainUtils: getRetainToken: Exception getting local HMC credentials", exc, (short) 28671);
      return 999;
    }
    
    if (sendingCredentials==null) {
    	HException exc = new HException("RetainUtils getRetainToken found null local credentials");
        logErrorAndContinue("RetainUtils: getRetainToken: No local HMC credentials", exc, (short) 28671);
        return 999;
     }
    
    ArrayList requestList = rsfRequestBody.getRequestList();
    ArrayList responseList = new ArrayList();
    
    RcsPath path = request.getPath();
    try {
    	// Responses are added at index i, so response i matches request i. Example: with three
    	// requests and a cancel after the second send, the loop returns 99 before the third, and
    	// no responses are stored.
    	for (int i=0;i<requestList.size();i++) {
    		if (isCanceled()) {
    			Trace.trace (TRACE_MASKT, "<- SdrHandler::doTransfer already canceled");
    			return 99;	
    		}
    		SdrHttpRequest httpRequest = (SdrHttpRequest) requestList.get(i);
    		// A null entry stops the whole batch with 90, and responses already received are
    		// discarded.
    		if (httpRequest==null) {
    			//This should "never" happen, but checking for null
    			logErrorAndContinue("SdrHandler: SdrRequestBody list contains null SdrHttpRequest object",null, (short) 28417);
    			resultDetails.getRsfResultDetails().putAttribute("error message", "Null SdrHttpRequest found");
    			return 90;
    		}	    	
    		SdrHttpResponse httpResponse = null;
    		// Each call shares the same path, connection, credentials and resultDetails, so a
    		// reason code set by one send stays visible after later sends.
    		httpResponse = SdrUtils.sendSdrRequest(path, connection, httpRequest, owningCredentials, sendingCredentials, resultDetails, request);
    		responseList.add(i,httpResponse);
    	}
    	
    } catch (ClassCastException cce) {
    	logErrorAndContinue("SdrHandler: SdrRequestBody list contains non-SdrHttpRequest object",cce,(short) 28417);
    	// The stack trace is rendered to a string and stored as the error message attribute.
    	StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		cce.printStackTrace(printWriter);
		String exceptionTrace = stringWriter.toString();
		resultDetails.getRsfResultDetails().putAttribute("error message", exceptionTrace);
		return 90;
    } catch ( IOException ie) {
    	Trace.trace(TRACE_MASKF, "SdrHandler: unable to get socket from tcp connection");  
    	// The reason code is recorded before rethrowing, so the caller finds CONNECT_ERROR in the
    	// result details.
    	resultDetails.setReasonCode(BaseRsfResultDetails.CONNECT_ERROR);
        throw ie;  
    }
    
    // Reached only when every request in the list has been sent.
    resultDetails.getRsfResultDetails().putAttribute("Sdr Responses", responseList);	    
	return rc;	    
  }
	  
  synchronized void setCanceled(boolean cancel) {
	  this.canceled = cancel;
  }
  
  synchronized boolean isCanceled() {
	  return this.canceled;
  }  
  
   private void logInternalErrorAndContinue(String errorMsg, Throwable t ) 
   {
     // Internal errors share one fixed error id.
     logErrorAndContinue(errorMsg, t, (short) 28671);  
   }
   private void logErrorAndContinue(String errorMsg, Throwable t, short errorId) 
   {
    	Trace.trace(TRACE_MASKF, errorMsg);
    	FrameworkLog errLog;
    	// When a Throwable is given, both the trace and the log entry include it.
    	if (t != null)
    	{
    		Trace.trace(TRACE_MASKF, t);
    		errLog = new FrameworkLog(logInfo, errorId, t);
    	} 
    	else 
      	errLog = new FrameworkLog(logInfo, errorId);
    	   	
    	errLog.add(errorMsg);
    	errLog.log(infoLogDisplayError);
    }
  
}
