package com.ibm.hwmca.base.rsf.requests;

import com.ibm.hwmca.base.rsf.BaseRemoteSupportFacility;
import com.ibm.hwmca.base.rsf.sas.ChangePasswordRequestBody;
import com.ibm.hwmca.base.rsf.sas.CredentialResult;
import com.ibm.hwmca.base.rsf.sas.CredentialStore;
import com.ibm.hwmca.base.rsf.sas.CredentialUtils;
import com.ibm.hwmca.base.rsf.sas.LocalCredentialStore;
import com.ibm.hwmca.base.rsf.sas.UpdateSystemRequestBody;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.rbf.RbfRequestType;
import com.ibm.hwmca.fw.rcs.sas.SysInfo;
import com.ibm.hwmca.fw.rsf.RsfDisabledException;
import com.ibm.hwmca.fw.rsf.RsfException;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfRequestBody;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.RsfMachineInfo;
import com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody;

import java.net.InetAddress;
import java.util.Date;
import java.util.HashMap;

/**
 * The BaseRsfRequest class is the implementation of the RsfRequest interface for the 
 * Base RSF service.
 */
public class BaseRsfRequest implements RsfRequest, BaseRsfRequestErrorIds {
	/**
	 * Trace mask for entry and exit
	 */
    private static String TRACE_MASKT = "XRSFBRQT";
    
	/**
	 * Trace mask for exception traces
	 */
	private static String TRACE_MASKF = "XRSFBRQF";
	
    /**
     * Trace mask for debug trace
     */
    private static String TRACE_MASKD = "XRSFBRQD";
    
    /**
     * Reference to the RbfRequest implementation associated with this request.
     */
    BaseRsfRequestImpl request;
    
    /**
     * Flag indicating whether the request is currently being handled. This may diverge
     * from the actual state of the underlying request object.
     */
    private boolean handlingStarted;
    
    /**
     * flag indicating whether the request is in the process of being canceled
     */
    private boolean canceling;
    
    /**
     * flag indicating whether the request is in the process of reporting result 
     * data on the server machine.
     * This may diverge from the actual state of the underlying request object. 
     */
    private boolean resultReporting;
    
    /**
     * BaseRsfRequestBody credential store.
     */
    public CredentialStore store = null;
    
    /**
     * Number of times to attempt credential retrieval
     */
    private int credentialTries = 0;
    
    /**
     * Map of BaseRsf RsfRequestBody class name to RbfRequestType implementation instance
     */
    private static HashMap contentTypes = new HashMap();
    
    /**
     * Map of Rbf request state to RsfRequest state
     */
    private static HashMap stateMappings = new HashMap();
    
    /**
     * name of RsfResultProcessor interface class
     */
    private static String resultProcInterfaceName = "com.ibm.hwmca.fw.rsf.RsfResultProcessor";
    
    /**
     * Name of the result processor class handed to the underlying request.
     */
    private static String resultProcessorName = 
    		"com.ibm.hwmca.base.rsf.requests.BaseRsfResultProcessor";
    
    /**
     * RsfResultProcessor interface class
     */
    private static Class resultProcessorInterface;
    
    /**
     * Package for the XFrame RsfRequestBody implementations (ProblemReportRequestBody, etc.)
     */
    private static String rsfPath = "com.ibm.hwmca.xfw.rsf.";
    
    /**
     * Package for the Base RSF request body implementations.
     */
    static private String baseRsfPath = "com.ibm.hwmca.base.rsf.requests.";
    
    /**
     * The Base Rsf facility.
     */
    private static BaseRemoteSupportFacility baseRsf = 
    		BaseRemoteSupportFacility.getBaseRsf();
    
    /**
     * Source id for the system event logged when handling begins.
     */
    private static final String TRSF_OFFER = "TRSF_OFFER";
    
    /**
     * Number of tries to retrieve account credentials.
     */
    static int CREDENTIAL_TRIES = 2;
    
    /**
	 * Logger information for the base remote support use
	 */
	private static FrameworkClassLogInfo logInfo =
		new FrameworkClassLogInfo ((byte) 94,
				"RsfRequest");
	
    /**
     * Framework logging attributes for normal component logging - show on console
     */
    private static FrameworkLogAttributes infoLog = FrameworkLogAttributes.INFO_LOG;
    
    /**
     * Framework logging  attributes for informational logging - Do not show on console
     */
    private static FrameworkLogAttributes infoLogDisplayError = new FrameworkLogAttributes(false,
			false,
			true,
			true,
			true,
			true,
			false,
			(byte)0);
    
    
    /**
     * RsfRequest constructor - remote request for the base Rsf function.
     * 
     * @param body The body of the request must be of class derived from RsfRequestBody.
     * @param resultProcClassName The name of a class derived from RsfResultProcessor.
     * @param description Short description of the request. 
     * 
     * @exception IllegalArgumentException One or more parameters has an invalid value.
     * @exception UnsupportedOperationException The request body type is not supported.
     */
    public BaseRsfRequest (RsfRequestBody body, String resultProcClassName, 
    		LocalizableText description)
    	throws IllegalArgumentException, UnsupportedOperationException {
    	
        // All three arguments are required. A null in any of them is rejected here, before the
        // result processor class is loaded or the body type is looked up.
        if (body == null || resultProcClassName == null || description == null) {
            throw new IllegalArgumentException("One or more null input parameters");
        }
        
        Class resultProcessorClass = null;
        RbfRequestType rbfType = null;
        
        //check if the result processor is an instance of RsfResultProcessor
        try {
        	// Class.forName loads and initializes the named processor class here. This lets a bad
        	// name fail at construction time rather than later, when results arrive.
        	resultProcessorClass = Class.forName(resultProcClassName);
        	// resultProcessorInterface is set once by the static initializer below. If that lookup
        	// failed it stays null, because the failure there is only traced.
        	if (!resultProcessorInterface.isAssignableFrom(resultProcessorClass)) {
        		throw new IllegalArgumentException(
        				"Result processor does not implement RsfResultProcessor");
        	}
        }
        catch (ClassNotFoundException e) {
        	throw new IllegalArgumentException("Result processor class " +
        			resultProcClassName + " not found");
        }
        
        // The lookup uses the exact runtime class name. A subclass of a listed body class does not
        // match its parent's entry and is treated as unsupported.
        String requestBodyType = body.getClass().getName();
        rbfType = (RbfRequestType)contentTypes.get(requestBodyType);
        
        if (rbfType == null) {
        	throw new UnsupportedOperationException("Request body type " + 
        			requestBodyType + "not supported");
        }
        
        // get the credential store for this request type
        store = getCredentialStoreImpl(rbfType);
        
        // The credential store has already been chosen from the mapped type. Replacing rbfType
        // here affects only the request sent to RBF, not which store is used.
        if (body instanceof XFrameRsfRequestBody) {
        	String reqType = ((XFrameRsfRequestBody)body).getRequestType();
        	if (reqType != null) {
        		rbfType = new RbfRequestType("com.ibm.hwmca.base.rsf.BaseRsfImpl",
        				reqType,
        				((XFrameRsfRequestBody)body).getRequestTypeVersion());
        	}
        }
        
        // construct the underlying RbfRequest object; phone list requests
        // and non-brokered requests are local only
        if (BaseRemoteSupportFacility.brokerRequests && !(body instanceof PhoneListRequestBody)) {
        	Trace.trace(TRACE_MASKD, "Body type is " + requestBodyType);
        	
        	request = new BaseRsfRequestImpl(rbfType, body, description, 
        		resultProcessorName);
        }
        else {
        	Trace.trace(TRACE_MASKD, "Rsf Request is local only");
        	
        	// Phone list bodies always take this local-only path, whatever the brokerRequests
        	// setting is.
        	request = new BaseRsfRequestImpl(rbfType, body, description,
        		resultProcessorName, 
        		false, 
        		0);
        }
        
        // The impl was created with the fixed resultProcessorName. The caller's own processor
        // class name is recorded on it separately here.
        request.setRsfRequest(this);
        request.setRsfResultProcessor(resultProcClassName);
        
        Trace.trace(TRACE_MASKT, "<> BaseRsfRequest()");
    }
    
    /**
     * BaseRsfRequest constructor - looks up a request with a given received ID.
     * The ID was generated by this RbfServer when the request was initially created.
     * 
     * @param id Identifier of the request.
     */
    BaseRsfRequest (RbfRequestId id) {
    	// The request stored under this id must be a BaseRsfRequestImpl. Instances built this way,
    	// or with the next constructor, leave store null. submit() then skips the credential
    	// lookup.
    	request = (BaseRsfRequestImpl)RbfRequest.getRequest(id);
    	
    	Trace.trace(TRACE_MASKT, "<> BaseRsfRequest()");
    }
    
    /**
     * BaseRsfRequest constructor: given an underlying RbfRequest impl object.
     * @param rbfRequest The Rbf request associated with RsfRequest
     */
    BaseRsfRequest(BaseRsfRequestImpl rbfRequest) {
    	if (rbfRequest == null) {
    		Trace.trace(TRACE_MASKT, "<> BaseRsfRequest() null rbfRequest");
    	}
    	else {
    		Trace.trace(TRACE_MASKT, "<> BaseRsfRequest() with rbfRequest");    		
    	}
    	
    	request = rbfRequest;
    }
    
    /**
     * Gets the underlying implementation object.
     * @return The associated BaseRsfRequestImpl.
     */
    public BaseRsfRequestImpl getImpl () {
    	return request;
    }
    
    /**
     * Get the identifier (unique within the call home server) for 
     * this request.
     * @return The ID of this request.
     */
    public String getId () {
    	return request.getId();
    }
    
    /**
     * Get the short description of the submitted request.
     * @return The description
     */
    public LocalizableText getDescription () {
    	return request.getShortDescription();
    }
    
    /**
     * Get the name of the result processor class for this request.
     * @return The result processor name.
     */
    public String getResultProcessor() {
    	return request.getResultProcessor();
    }
    
    /**
     * Submit the request. After this call, the request is associated with a 
     * specific CallHome server. Call the getCallHomeServerName() method to
     * obtain the name of the server (note the name is not available before the call).
     * 
     * @exception IllegalStateException Declared by the RsfRequest interface.
     * @exception UnsupportedOperationException The request is not in new state.
     * @exception RsfException A general Rsf Request error occurred.
     */
    public void submit() 
    		throws IllegalStateException, UnsupportedOperationException, RsfException {
    	Trace.trace(TRACE_MASKT, "-> submit()");
    	
    	// The call-home check runs before the state check. A disabled facility therefore raises
    	// RsfDisabledException even for a request that is not new.
    	boolean retainAvailable = baseRsf.isCallHomeEnabled() 
    			&& baseRsf.isCallHomeServerAvailable();
    	
        if (!retainAvailable) {
        	RsfDisabledException e = new RsfDisabledException();
        	logInfo("RsfRequest.submit: either rsf is not enabled " +
        			"or there is no call home server available", e, SUBMIT_ERROR);	        	
            throw e;
        }
        
        // verify state is new
        int state = request.getState();
        BaseRsfRequestImpl request = this.request;
        // This compares the raw impl state, not the mapped getState() value. Raw 0 is the new
        // state in both schemes.
        if (state != 0) {
            throw new UnsupportedOperationException("Submitted request not in new state");
        }
        
        // verify the body
        RsfRequestBody requestBody = (RsfRequestBody)request.getBody();
        
        // An invalid body fails with an unchecked IllegalArgumentException, not RsfException. The
        // body's own message is logged and included when it supplies one.
        if (!requestBody.isValid()) {
            String invalidMessage = requestBody.getInvalidMessage();
            if (invalidMessage == null) {
            	logError("RsfRequest.submit: Invalid RsfRequestBody in request",
	        			null, SUBMIT_ERROR);
                throw new IllegalArgumentException("Invalid RsfRequestBody object in submitted request");
            }
            logError("RsfRequest.submit: Invalid RsfRequestBody in request: " + 
            		invalidMessage,
            		null, 
            		SUBMIT_ERROR);
            throw new IllegalArgumentException("Invalid RsfRequestBody: " + invalidMessage); 
        }
        
        // obtain the credentials and insert into request for delivery to call home server
        boolean localRequest = true;
        if (store != null) {
        	CredentialResult credentialResult = null;
        	SysInfo credentials = null;
        	RsfMachineInfo machInfo = null;
        	// Phone list requests only use credentials that are already stored locally. They never
        	// trigger a fresh fetch, and a miss ends in the "No local credentials stored"
        	// exception.
        	boolean noUpdate = (requestBody instanceof PhoneListRequestBody)
        		? true : false;
        	
        	// Console requests and bodies that are not XFrame bodies always use the console's own
        	// credentials.
        	if (requestBody.isConsoleRequest() ||
        			!(requestBody instanceof XFrameRsfRequestBody)) {
        		localRequest = true;
        	}
        	else {
        		localRequest = false;
        		machInfo = ((XFrameRsfRequestBody)requestBody).getReportingMachineInfo();
        		try {
        			// A body that reports the local console's machine info is treated as a console
        			// request, and the body is marked so. If the comparison throws, localRequest
        			// stays false and target credentials are used.
        			if (RsfMachineInfo.getLocalMachineInfo().equals(machInfo)) {
        				Trace.trace(TRACE_MASKF, "BaseRsfRequest: " +
        						"reporting machine info matches local console");
        				localRequest = true;
        				requestBody.setConsoleRequest(true);
        			}
        		}
        		catch (Exception e) {
        			Trace.trace(TRACE_MASKF, "BaseRsfRequest: " +
        					"exception comparing machine info: " + e.getMessage());
        		}
        	}
        	
        	if (localRequest) {
        		Trace.trace(TRACE_MASKF, "BaseRsfRequest: using console credentials");
        		
        		try {
	        		credentials = LocalCredentialStore.getCredentialStore().getCredential(
	        				null, noUpdate);
        		}
        		catch (Exception e) {
        			Trace.trace(TRACE_MASKF, "Exception getting local credentials:");
        			Trace.trace(TRACE_MASKF, e);
        		}
        		if (credentials == null) {
        			if (!noUpdate) {
	        			// This call is not wrapped in a try, so an exception from it leaves
	        			// submit() unhandled.
	        			credentialResult = CredentialUtils.getNewLocalCredentialsSynchronous();
	        			Trace.trace(TRACE_MASKF,"BaseRsfRequest.submit: Credential completion status: "
	        					+ credentialResult.getStatus());
	        			credentials = credentialResult.getCredentials();
        			}
        		}
        	}
        	else {
        		Trace.trace(TRACE_MASKF, "BaseRsfRequest: using non-local credentials");
        		
        		// The target key is type, "-", model, "*", serial. For example, type 1234, model
        		// A01 and serial 00ABC give "1234-A01*00ABC".
        		String target = machInfo.getMachineType() + "-" +
        			machInfo.getMachineModel() + "*" +
        			machInfo.getMachineSerial();
        		try {
        			credentials = CredentialUtils.getCredentials(target, store);
        		}
        		catch (Exception e) {
        			Trace.trace(TRACE_MASKF, "Exception getting credentials for target " +
        					target);
        			Trace.trace(TRACE_MASKF, e);
        		}
        		// The stored lookup comes first and a synchronous fetch is the fallback.
        		// Exceptions from either step are only traced, and a failed fetch leaves
        		// credentials null.
        		if (credentials == null) {
        			try {
        				credentialResult = CredentialUtils.getNewCredentialsSynchronous(
        					target, store);
        				Trace.trace(TRACE_MASKF, "BaseRsfRequest.submit: " + 
        						"Credential completion status: " +
        						credentialResult.getStatus());
        			}
        			catch (Exception e) {
        				Trace.trace(TRACE_MASKF, "Exception getting new credentials for target " +
        						target);
        				Trace.trace(TRACE_MASKF, e);
        			}
        			credentials = (credentialResult != null) ? credentialResult.getCredentials() : null;
        		}
        	}
        	
        	// if the credentials are not available, throw an RsfException.
        	// with legacy backup enabled, failures beyond the allowed number of
        	// consecutive credential failures are tolerated
        	if (credentials == null && (
        			(BaseRemoteSupportFacility.consecutiveCredentialFailures++ < 
    					BaseRemoteSupportFacility.allowedConsecutiveCredentialFailures) ||
        			!BaseRemoteSupportFacility.legacyBackup)) {
    			// The failure counter is incremented only when credentials are null. With allowed
    			// = 3, counts 0, 1 and 2 throw. From the fourth failure on, no exception is thrown
    			// if legacyBackup is set, and the request continues with null credentials. Without
    			// legacyBackup every failure throws.
    			Trace.trace(TRACE_MASKF,"BaseRsfRequest.submit: unable to get credentials");
    			RsfException e;
    			if (noUpdate) {
    				String specMessage = "No local credentials stored: " +
    					"Account Info Download will not be attempted";
    				Trace.trace(TRACE_MASKF,specMessage);                    				
    				e = new RsfException(specMessage);
    				throw e;
    			}
    			else {
	        		e = new RsfException("Rsf request submission error: " +
	        				"unable to obtain credentials");
	        		logError("RsfRequest.submit: credentials error", e, SUBMIT_ERROR);
	        		throw e;
    			}
    		}

        	// put the credentials in the submitted request for copying to the 
        	// server side.
        	request.setOwningCredentials(credentials);
        } else if (requestBody instanceof ChangePasswordRequestBody) {
        	// Without a configured store, these two body types carry their own credentials. Other
        	// bodies go out with no owning credentials set.
        	request.setOwningCredentials(((ChangePasswordRequestBody) requestBody).getCredentials());
        } else if (requestBody instanceof UpdateSystemRequestBody) {
        	request.setOwningCredentials(((UpdateSystemRequestBody) requestBody).getCredentials());
        }
        
        // submit request
        logInfo("BaseRsfRequest: submitting request " + this.request.getId() +
        		" with description= " +
        		this.request.getShortDescription(),
        		null, SYSTEM_PROGRESS);    		     
        try {	
        	// Any failure from the impl is reported as an RsfException with a generic message. The
        	// original exception appears only in the log.
        	request.submit();
        }   
        catch(Exception e){ 
        	new RsfException(e);
         	logInfo("RsfRequest.submit error: " +  e.getMessage(),
         			e,
        			SUBMIT_ERROR);
         	throw new RsfException("Error submitting request to RBF");
        }
        
        // notify things that a request has been submitted
        baseRsf.requestChanged(0, this);
        
        Trace.trace(TRACE_MASKT, "<- submit()");
    }
    
    /**
     * The map is keyed by the RbfRequestType object itself. Returns null when no store is
     * configured, in which case submit() takes the store-less branch.
     */
    public static CredentialStore getCredentialStoreImpl(RbfRequestType type) {
    	// use the request content type to get the associated
    	// credential class
    	String storeName = 
    		(String)BaseRemoteSupportFacility.credentialStores.get(type);
    	
    	// return null when no store name is configured.
    	if (storeName == null) {
    		return null;
    	}
    	
    	Trace.trace(TRACE_MASKT, "-> BaseRsfRequest::getCredentialStoreImpl():" +
    			storeName);

    	return CredentialUtils.getCredentialStoreImpl(storeName);
    	
    }
    
    /**
     * Cancel a previously submitted request. This is a request; the request is not
     * guaranteed to be canceled.
     * 
     * @exception IllegalStateException The request cannot be canceled in its current state.
     */
    public void cancel () throws IllegalStateException {
    	Trace.trace(TRACE_MASKT, "-> cancel()");
    	
    	// canceling is set before the call, so it stays set even if cancel() throws
    	// IllegalStateException. getState() then reports 3 in place of a non-reporting 4.
    	canceling = true;
    	request.cancel();
    	
    	Trace.trace(TRACE_MASKT, "<- cancel()");
    }
    
    /**
     * Get the state of the request.
     * @return The state.
     */
    public int getState(){
    	// The raw impl state must be one of 0, 4, 8, 12, 16 or 20, which map to 0 through 5. Any
    	// other value has no entry here.
    	int state = ((Integer)stateMappings.get(
    		new Integer(request.getState()))).intValue();
    	
    	// override when handlingStarted is set to reflect proper state
    	if (state == 1 && handlingStarted) {
    		state = 2;
    	}
    	
    	// override when resultReporting is not set to reflect proper state
    	if (state == 4 && ! resultReporting) {
    		if (canceling) {
    			state = 3;
    		}
    		else if (handlingStarted) {
    			state = 2;
    		}
    		else {
    			state = 1;
    		}
    	}
    	
    	return state;
    }

    /**
     * Get the name of the call home server the request is sent to or being handled by.
     * Returns null while the request is new, pending or unsubmitted, and
     * "unavailable" when the handling machine is not known.
     */
	public String getCallHomeServerName() {
    	// Uses the overridden state from getState(), so a request locally marked as handling
    	// already returns a server name.
    	int state = getState();
    	if (state == 0 || 
    			state == 1 ||
    			state == 5) {
    		return null;
    	}

    	// else get the machine id
    	MachineId machine = request.getHandlingMachine();
    	
    	// construct name from machine name and IP address
    	if (machine == null) {
    		Trace.trace(TRACE_MASKT, "getCallHomeServerName() null machineId for " +
    				request.getIdentifier());
    		return "unavailable";
    	}
    	InetAddress[] address = machine.getNicAddresses();
    	return machine.getName() + "(" + address[0].getHostAddress() + ")";
	}

    /**
     * Get the time when this request was submitted. For requests which are not
     * yet submitted, return null.
     * @return The submission date.
     */
    public Date getSubmitDate () {
    	return request.getInitiationTime();
    }
    
    /**
     * Gets the body of the request
     * @return The RsfRequestBody object. 
     */
    public RsfRequestBody getBody () {
    	return (RsfRequestBody)request.getBody();
    }
    
    /**
     * Set whether the result report is currently being sent from
     * this call home server to the origin
     * @param reporting true if the result is currently being sent.
     */
    public void setReporting(boolean reporting) {
    	resultReporting = reporting;
    }
    
    /**
     * Be notified that the request is now being handled following request
     * transmission from the origin.
     */
    public void beginningHandling() {
    	// The flag is set before listeners are notified, so a listener that calls getState() sees
    	// 2.
    	handlingStarted = true;
    	
    	// notify things that state has changed
    	baseRsf.requestChanged(1,
    			this);
    	
    	// add a SEL for the transition to handling state.
        String[] substParms = { "", 
        		request.getOriginMachine().getName() }; 
        // The first substitution is the handling machine as name(ip), or an empty string when none
        // is known. The second is the origin machine name.
        MachineId machine = request.getHandlingMachine();
        if (machine != null) {
        	InetAddress[] address = machine.getNicAddresses();
        	substParms[0] = machine.getName() + "(" + 
        		address[0].getHostAddress() + ")";
        }
        FrameworkEventText eventText = new FrameworkEventText((short)0x02DE, substParms);
        new SystemEventLog(eventText, TRSF_OFFER).log();
    }
    
	/**
	 * Log an informational message.
	 * @param errorMsg
	 * @param t
	 * @param fwErrId
	 */
	private static void logInfo(String errorMsg, Throwable t, short fwErrId) {
		// Traces the message, and the throwable when present, then writes a framework log entry
		// under fwErrId. The throwable is attached only when it is non-null.
		Trace.trace(TRACE_MASKF, errorMsg);
		FrameworkLog errLog;
		if (t != null) {
			Trace.trace(TRACE_MASKF, t);
			errLog = new FrameworkLog(logInfo, fwErrId, t);
		}
		else {
			errLog = new FrameworkLog(logInfo, fwErrId);
		}    					
		errLog.add(errorMsg);
		errLog.log(infoLog);
	}
	
	/**
	 * Log an error message.
	 * @param errorMsg
	 * @param t
	 * @param fwErrId
	 */
	private static void logError(String errorMsg, Throwable t, short fwErrId) {
		// Same sequence as logInfo: trace first, then a framework log entry that attaches the
		// throwable only when one is given.
		Trace.trace(TRACE_MASKF, errorMsg);
		FrameworkLog errLog;
		if (t != null) {
			Trace.trace(TRACE_MASKF, t);
			errLog = new FrameworkLog(logInfo, fwErrId, t);
		}
		else {
			errLog = new FrameworkLog(logInfo, fwErrId);
		}    					
		errLog.add(errorMsg);
		errLog.log(infoLog);
	}
	
    /*
     * The following static initializer initializes the map from RsfRequestBody class name
     * to the content type, and similarly for the request states.
     * It also gets the class reference for the RsfResultProcessor interface.
     */
    static {
    	Trace.trace(TRACE_MASKT, "-> static initializer");
    	
    	// get the resultProcessorInterface class object, which is then used
    	// to verify the result processor implementation.
    	try {
    		// If this load fails, resultProcessorInterface stays null and the failure is only
    		// traced.
    		resultProcessorInterface =
    			Class.forName (resultProcInterfaceName);
    	}
    	catch (Exception e) {
    		Trace.trace(TRACE_MASKF, "Execption: " + e.getMessage());
    	}
    	
    	// Fill the contentType map, keyed by fully qualified body class names.
    	contentTypes.put(rsfPath + "ProblemReportRequestBody", BaseRemoteSupportFacility.retainZType0);
    	contentTypes.put(rsfPath + "MicrocodeFunctionRequestBody", BaseRemoteSupportFacility.retainZType0);
    	contentTypes.put(rsfPath + "RepairVerifyRequestBody", BaseRemoteSupportFacility.retainZType0);
    	contentTypes.put(rsfPath + "TransmitDataRequestBody", BaseRemoteSupportFacility.retainZType0);
    	contentTypes.put(rsfPath + "TopologyRequestBody", BaseRemoteSupportFacility.retainZType0);

    	contentTypes.put(baseRsfPath + "PhoneListRequestBody", BaseRemoteSupportFacility.phoneListType0);
    	contentTypes.put(baseRsfPath + "LicccRequestBody", BaseRemoteSupportFacility.retainZType0);
    	contentTypes.put(baseRsfPath + "SoftwareRequestBody", BaseRemoteSupportFacility.retainZType0);
    	contentTypes.put(baseRsfPath + "CloningRequestBody", BaseRemoteSupportFacility.retainZType0);
    	contentTypes.put(baseRsfPath + "SdrRequestBody", BaseRemoteSupportFacility.sdrType0);    	
    	contentTypes.put("com.ibm.hwmca.z.esa.EsaComFile", BaseRemoteSupportFacility.eservZType0);
    	
    	// PI Problem reporting
    	contentTypes.put("com.ibm.hwmca.p.rsf.FixpackDownloadRequestBody", BaseRemoteSupportFacility.retainZPIType0);
    	contentTypes.put("com.ibm.hwmca.p.rsf.FixpackListRequestBody", BaseRemoteSupportFacility.retainZPIType0);
    	contentTypes.put("com.ibm.hwmca.p.rsf.I_P_ProblemReportRequestBody", BaseRemoteSupportFacility.retainIPType0);
    	contentTypes.put("com.ibm.hwmca.p.rsf.EssStorageProblemRequestBody", BaseRemoteSupportFacility.retainSSType0);
    	contentTypes.put("com.ibm.hwmca.p.rsf.EssStorageDataRequestBody", BaseRemoteSupportFacility.retainSSType0);
    	// system auth credentials flow
    	contentTypes.put("com.ibm.hwmca.base.rsf.sas.EnrollmentRequestBody", BaseRemoteSupportFacility.systemAuthType0);
    	contentTypes.put("com.ibm.hwmca.base.rsf.sas.UpdateSystemRequestBody", BaseRemoteSupportFacility.systemAuthType0);
    	contentTypes.put("com.ibm.hwmca.base.rsf.sas.ChangePasswordRequestBody", BaseRemoteSupportFacility.systemAuthType0);
    	contentTypes.put("com.ibm.hwmca.p.rsf.PIRepairVerifyRequestBody", BaseRemoteSupportFacility.retainZPIType0);
    	
    	// fill the state map
    	stateMappings.put(new Integer(0), new Integer(0));
    	stateMappings.put(
    			new Integer(4), 
    			new Integer(1));
    	stateMappings.put(
    			new Integer(8),
    			new Integer(2));
    	stateMappings.put(
    			new Integer(12),  
    			new Integer(3));
    	stateMappings.put(
    			new Integer(16),  
    			new Integer(4));
    	stateMappings.put(
    			new Integer(20),
        		new Integer(5));
    	
    	Trace.trace(TRACE_MASKT, "<- static initializer");

    }
    
}
