/*
 * Handles one RSF request for the request framework by picking a data transfer agent from a table
 * and sending the request body over a call home path. The constructor matches the request's type
 * and version to a table entry, creates that entry's transfer class by reflection, and builds the
 * path. prepareToHandle checks the country code, account info, path availability and credentials.
 * handle then opens the path, builds a TcpConnection and calls transmit, retrying on other sockets
 * and then on other links, and finally terminate logs how far the handler got. handlerState
 * records the phase, the synchronized canceled flag stops work between steps, and the static
 * currentPlatform is shared by all instances. The calls must come in the order constructor,
 * prepareToHandle, handle, because handle uses the country codes and the path set up earlier.
 */
package com.ibm.hwmca.base.rsf.handlers;

import com.ibm.hwmca.base.custinfo.CustomerInfoData;
import com.ibm.hwmca.base.custinfo.CustomerInfoManager;
import com.ibm.hwmca.base.rsf.requests.BaseRsfRequestImpl;
import com.ibm.hwmca.base.rsf.requests.BaseRsfResultDetails;
import com.ibm.hwmca.base.rsf.sas.CredentialUtils;
import com.ibm.hwmca.base.rsf.sas.LocalCredentialStore;
import com.ibm.hwmca.base.rsf.util.TcpConnection;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.rbf.RbfHandleResponse;
import com.ibm.hwmca.fw.rbf.RbfPrepareResponse;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestHandler;
import com.ibm.hwmca.fw.rbf.RbfRequestType;
import com.ibm.hwmca.fw.rcs.conndata.AccountInfo;
import com.ibm.hwmca.fw.rcs.conndata.AccountingInfo;
import com.ibm.hwmca.fw.rcs.conndata.ConnectionInfoManager;
import com.ibm.hwmca.fw.rcs.path.CallHomePath;
import com.ibm.hwmca.fw.rcs.path.DirectPath;
import com.ibm.hwmca.fw.rcs.path.InvalidStateException;
import com.ibm.hwmca.fw.rcs.path.PathCancelReason;
import com.ibm.hwmca.fw.rcs.path.PathCancelledException;
import com.ibm.hwmca.fw.rcs.path.PathCancelledListener;
import com.ibm.hwmca.fw.rcs.path.PathFailedException;
import com.ibm.hwmca.fw.rcs.path.PathPlatform;
import com.ibm.hwmca.fw.rcs.path.PathPriority;
import com.ibm.hwmca.fw.rcs.path.RcsPath;
import com.ibm.hwmca.fw.rcs.sas.SysInfo;
import com.ibm.hwmca.fw.rcs.sas.SystemAuthentication;
import com.ibm.hwmca.fw.rcs.sas.SystemAuthenticationException;
import com.ibm.hwmca.fw.rcs.sas.SystemIdentifier;
import com.ibm.hwmca.fw.rsf.RsfRequestBody;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * BaseRsfHandler
 * 
 * Description: Handle RSF requests by transmitting them through a data
 *              transfer handler over a call home communications path.
 * 
 */

public class BaseRsfHandler extends RbfRequestHandler implements
        BaseRsfHandlersErrorIds, PathCancelledListener {

    /* Constants. */
    /** Trace mask used when tracing function. */
    private static String TRACE_MASKF = "XRSFHANF";

    /** Trace mask used when doing temporary traces. */
    private static String TRACE_MASKT = "XRSFHANT";

    /** Trace mask used when tracing data buffers. */
    private static String TRACE_MASKD = "XRSFHAND";

    /**
     * Log identity given to each FrameworkLog that logInfo creates; being static, one instance
     * serves every handler.
     */
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
            (byte) -44, "BaseRsfHndlr");

    /**
     * Attributes passed to FrameworkLog.log in logInfo, so every entry from this class is written
     * with the info-log attributes.
     */
    private static FrameworkLogAttributes infoLog = FrameworkLogAttributes.INFO_LOG;
    
    /**
     * Lifecycle phases stored in handlerState. Only equality matters, not numeric order:
     * ERROR_PREPARING is 5 although it is declared between PREPARING and DONE_PREPARING, and
     * terminate switches on each value to build its message.
     */
    private static final int INITIAL = 0;
    private static final int PREPARING = 1;
    private static final int ERROR_PREPARING = 5;
    private static final int DONE_PREPARING = 2;
    private static final int HANDLING = 3;
    private static final int DONE_HANDLING = 4;
    /**
     * Starts at INITIAL and is written by prepareToHandle and handle at their exits; terminate
     * copies it into a local once, so the phase it reports is the one seen on entry.
     */
    private int handlerState = INITIAL;
    
    /**
     * Source names passed with SystemEventLog entries: RSFSTART before each connection attempt,
     * RSFERROR on failures, RSFGOOD on success, and TRSF_SERVER for the opening event in handle.
     */
    private static final String RSFSTART = "RSFSTART"; //$NON-NLS-1$
    private static final String RSFERROR = "RSFERROR"; //$NON-NLS-1$
    private static final String RSFGOOD = "RSFGOOD"; //$NON-NLS-1$
    private static final String TRSF_SERVER = "TRSF_SERVER";

    /** Flag to control tracing of local functions. */
    private static boolean localTrace = true;

    /**
     * Static switch read in the constructor: when true, each new handler builds a DirectPath and
     * sets its platform explicitly instead of building a CallHomePath; it affects every instance
     * created after it changes.
     */
    public static boolean testPath = false;

    /** Set when handling has been canceled. */
    private boolean canceled = false;

    /** The error event used when logging RSF request errors */
    private int errorEventId;

    /** Indicates if an error should be returned for problems verifying data */
    private boolean verifyError = false;

    /** The RSF request being handled. */
    private BaseRsfRequestImpl request;

    /** The content portion of the request. */
    private RsfRequestBody content;

    /** The result response details */
    private BaseRsfResultDetails responseDetails;

    /** The result */
    private RbfHandleResponse response;

    /**
     * String form of the request identifier, used only in trace and log messages.
     */
    private String requestId;

    /** The data transfer agent used with the current request. */
    private BaseRsfDataTransfer transferAgent;

    /** The TCP destination */
    private int tcpDestination;

    /** The communications path (or possible paths). */
    private RcsPath commPath;

    /** The connection used for handling the communications. */
    private TcpConnection connection;

    /** The system identifier. */
    private SystemIdentifier sysIdentifier;

    /**
     * Table entry matched in the constructor; it stays null when no entry fits, and then the
     * constructor returns early, leaving validHandler false and commPath and response null.
     */
    private HandlerInfo currentHandler = null;

    /** The HMC's country code */
    private String countryCode;

    /** The HMC's subdivision code */
    private String subdivisionCode;

    /* The RSF CMX type for the phone list file data type */
    private String phoneListType = "phlist";

    /**
     * Dispatch table searched by request type and version. Each entry gives the transfer class to
     * load, the path platform, the priority word and the TCP destination passed to TcpConnection.
     * Several types share one class: "zpap", "zpi", "phlist" and "szpap" all load ZPapHandler but
     * differ in platform or priority.
     */
    private static HandlerInfo[] handlers = {
            new HandlerInfo("eserv", 0, "com.ibm.hwmca.z.esa.EsaDataTransferHandler", PathPlatform.ZSERIES, "low", 1),
            new HandlerInfo("zpap", 0, "com.ibm.hwmca.base.rsf.handlers.ZPapHandler", PathPlatform.ZSERIES, "high", 0),
            new HandlerInfo("ipap", 0, "com.ibm.hwmca.p.rsf.IPapHandler", PathPlatform.PISERIES, "high", 0),
            new HandlerInfo("zpi", 0, "com.ibm.hwmca.base.rsf.handlers.ZPapHandler", PathPlatform.PISERIES, "low", 0),
            new HandlerInfo("spap", 0, "com.ibm.hwmca.p.rsf.EssStorageHandler", PathPlatform.STORAGE, "high", 0),

            new HandlerInfo("phlist", 0, "com.ibm.hwmca.base.rsf.handlers.ZPapHandler", PathPlatform.GENERIC, "high", 0),
            new HandlerInfo("sysauth", 0, "com.ibm.hwmca.base.rsf.sas.SystemAuthenticationHandler", PathPlatform.GENERIC, "high", 3),
            new HandlerInfo("sdr", 0, "com.ibm.hwmca.base.rsf.handlers.SdrHandler", PathPlatform.PISERIES, "low", 1),
            new HandlerInfo("szpap", 0, "com.ibm.hwmca.base.rsf.handlers.ZPapHandler", PathPlatform.STORAGE, "low", 0),
            new HandlerInfo("sipap", 0, "com.ibm.hwmca.p.rsf.IPapHandler", PathPlatform.STORAGE, "high", 0),
            new HandlerInfo("ssdr", 0, "com.ibm.hwmca.base.rsf.handlers.SdrHandler", PathPlatform.STORAGE, "low", 1), };

    /**
     * True only after a table entry matched and its transfer class was instantiated;
     * prepareToHandle answers not capable while it is false, and setCanceled notifies the transfer
     * agent only when it is true.
     */
    private boolean validHandler = false;

    /**
     * Tells handle whether the path is already open. getRemoteCredentials sets it after opening
     * the path for enrollment, and handle clears it after a link fails so that the next pass opens
     * the path again.
     */
    private boolean pathOpen = false;

    /**
     * Shared by all instances under platformSynch. Each handler whose table platform is not
     * GENERIC stores its platform here, and a GENERIC handler copies the stored value onto its
     * path. prepareToHandle also reads it to decide on default country data and to look up
     * accounting info.
     */
    private static PathPlatform currentPlatform = PathPlatform.GENERIC;

    /**
     * Lock object guarding reads and writes of currentPlatform in the constructor.
     */
    private static Object platformSynch = new Object();

    /**
     * Static formatters shared by all instances. SimpleDateFormat is not thread-safe, so handle
     * formats under a lock on dateFormatter, and the same lock also covers its use of
     * timeFormatter. The result is an ISO-style date followed by a 12-hour time with an AM/PM
     * marker.
     */
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat(
            "yyyy-MM-dd");
    private static SimpleDateFormat timeFormatter = new SimpleDateFormat(
            "hh:mm:ss a");

    /**
     * Construct and initialize data transfer handler.
     * 
     * @param eRequest The request to be handled.
     */
    public BaseRsfHandler(RbfRequest eRequest) {
        super(eRequest);
        Trace.trace(TRACE_MASKT, "<> BaseRsfHandler::BaseRsfHandler()");
        // The cast means any request that is not a BaseRsfRequestImpl makes the constructor throw
        // ClassCastException.
        this.request = (BaseRsfRequestImpl) eRequest;
        requestId = request.getIdentifier().toString();
        RbfRequestType rbfType = request.getType();
        int version = rbfType.getVersion();
        String type = rbfType.getType();
        // Scans the whole table without breaking, so if two entries shared a type and version the
        // later one would win. Example: type "zpi" with version 0 matches only the fourth entry,
        // giving ZPapHandler, PISERIES, LOW priority and destination 0. Every entry has version 0,
        // so a request with any other version finds nothing.
        for (int i = 0; i < handlers.length; i++) {
            if (handlers[i].handlerType.equals(type)) {
                if (handlers[i].handlerVersion == version) {
                    currentHandler = handlers[i];
                }
            }
        }
        // An unmatched request does not make construction fail; validHandler stays false, and
        // prepareToHandle later reports not capable.
        if (currentHandler == null) {
            Trace.trace(TRACE_MASKF, "<> BaseRsfHandler: no matching handler found");
            return;
        }
        Trace.trace(TRACE_MASKF, "BaseRsfHandler: found " + currentHandler);
        // A fresh transfer agent is created by reflection for each handler instance; null means
        // the class could not be loaded, cast or constructed.
        transferAgent = currentHandler.getDataTransferClass();
        if (transferAgent == null) {
            Trace.trace(TRACE_MASKF,
                    "<> BaseRsfHandler: unable to construct data transfer class");
            return;
        }
        validHandler = true;

        if (testPath) {
            commPath = new DirectPath(currentHandler.defaultPriority, request
                    .getShortDescription());
            commPath.setPlatform(currentHandler.platform);
        }
        else {
            commPath = new CallHomePath(currentHandler.platform,
                    currentHandler.defaultPriority, request
                    .getShortDescription());    
        }
        // The path carries the request source as its system and the initiation time as its date,
        // and both appear in the trace below.
        commPath.setSystem(request.getRequestSource());
        commPath.setDate(request.getInitiationTime());

        // platform may need to be updated
        synchronized (platformSynch) {
            // A GENERIC entry ("phlist" or "sysauth") takes the platform of the most recent
            // non-generic handler built in this process, while any other entry records its own
            // platform for later handlers. Example: after a "zpap" handler is constructed, a
            // "sysauth" handler's path is set to ZSERIES. Before any specific handler exists, the
            // stored value is GENERIC.
            if (currentHandler.platform.equals(PathPlatform.GENERIC)) {
                // can set to previous for generic platform handlers
                commPath.setPlatform(currentPlatform);
            } else {
                currentPlatform = currentHandler.platform;
            }
        }

        Trace.trace(TRACE_MASKF, "<- BaseRsfHandler: RcsPath=" + commPath
                + ". Priority=" + commPath.getPriority() + ". Platform="
                + commPath.getPlatform() + ". Description="
                + commPath.getDescription() + ". System="
                + commPath.getSystem() + ". Date=" + commPath.getDate() + ".");
        tcpDestination = currentHandler.tcpDestination;
        // Created once per handler. Every exit of handle returns this same object after updating
        // its details and its success and redrive flags.
        this.response = new RbfHandleResponse(request);
    }

    /**
     * Returns STATUS_READY_TO_HANDLE only when every check passes: an entry matched, no cancel is
     * pending, a country code exists or is defaulted, an Account_URSF account exists, the path
     * becomes available, and credentials are in place. Every failure returns STATUS_NOT_CAPABLE.
     * The state left behind is ERROR_PREPARING for a missing handler, country code or account;
     * DONE_PREPARING for a cancel or a path problem; and PREPARING when the credential check
     * fails.
     */
    public RbfPrepareResponse prepareToHandle() {
        handlerState = PREPARING;
        Trace.trace(TRACE_MASKT, "-> BaseRsfHandler::prepareToHandle() "
                + requestId);
        if (!validHandler) {
            Trace.trace(TRACE_MASKT, "<- BaseRsfHandler::prepareToHandle() "
                            + requestId
                            + " returning not capable due to invalid handler");
            handlerState = ERROR_PREPARING;
            return new RbfPrepareResponse(RbfPrepareResponse.STATUS_NOT_CAPABLE);
        }

        // check if preparation needs to be canceled
        if (isCanceled()) {
            // A cancel seen before any work ends preparation as DONE_PREPARING rather than
            // ERROR_PREPARING, so terminate uses its after-prepareToHandle wording and not the
            // error wording.
            handlerState = DONE_PREPARING;
            return new RbfPrepareResponse(RbfPrepareResponse.STATUS_NOT_CAPABLE);
        }

        // the handlers use the country and subdivision codes from the customer
        // info object
        CustomerInfoData data = CustomerInfoManager.getCustomerInfoManager()
                .getCustomerInfo();
        // Both codes are kept in fields because handle and getRemoteCredentials pass them to every
        // TcpConnection they build.
        countryCode = data.getSystemCountryCode();
        subdivisionCode = data.getSystemSubdivisionCode();
        Trace.trace(TRACE_MASKF, "BaseRsfHandler.prepare: country code="
                + countryCode + " subdivision code=" + subdivisionCode + ".");
        // A null or blank country code is replaced by fixed defaults only when the shared
        // currentPlatform is ZSERIES or credential test mode is on, and the defaults are also
        // handed to CustomerInfoManager.setCustomerInfo. For a GENERIC handler this test uses the
        // inherited platform. Any other case stops preparation with log id 28417.
        if (countryCode == null || countryCode.trim().length() == 0) {
            if (currentPlatform.equals(PathPlatform.ZSERIES)
                    || CredentialUtils.credentialDataTest) {
                // set some default data
                countryCode = "US";
                subdivisionCode = "NY";
                data.setSystemCountryCode(countryCode);
                data.setSystemSubdivisionCode(subdivisionCode);
                CustomerInfoManager.getCustomerInfoManager().setCustomerInfo(
                        data);
            } else {
                String msg = "BaseRsfHandler.prepareToHandle: no system country code available on system";
                logInfo(msg, null, (short) 28417);
                handlerState = ERROR_PREPARING;
                return new RbfPrepareResponse(RbfPrepareResponse.STATUS_NOT_CAPABLE);
            }
        }

        // Accounting info is looked up by the shared currentPlatform and the codes above. Only its
        // Account_URSF entry is used, and it is attached to the request before the path is
        // awaited.
        AccountingInfo acctingInfo = ConnectionInfoManager
                .getConnectionInfoManager().getAccountingInfo(currentPlatform,
                        countryCode, subdivisionCode);
        AccountInfo acctInfo = acctingInfo.getAccountInfo("Account_URSF");

        if (acctInfo == null) {
            logInfo("BaseRsfHandler:prepareToHandle unable to obtain account information",
                            null, (short) 28417);
            handlerState = ERROR_PREPARING;
            return new RbfPrepareResponse(RbfPrepareResponse.STATUS_NOT_CAPABLE);
        }
        request.setAccountInfo(acctInfo);

        try {
            // Blocks until the path can be used. An InvalidStateException is logged with id 28671
            // unless the handler was already canceled, in which case it is only traced. A
            // PathCancelledException marks the handler canceled and cancels the request itself
            // only when the path reports a USER reason.
            commPath.waitForAvailability();
        } catch (InvalidStateException e) {
            if (!isCanceled()) {
                HException h = new HException(e);
                logInfo(
                                "BaseRsfHandler::prepareToHandle(): Illegal State '"
                                        + commPath.getState()
                                        + "' for RcsPath",
                                h, (short) 28671);
            } else {
                Trace.trace(TRACE_MASKF,
                                "<- BaseRsfHandler::prepareToHandle: canceled path before available");
            }
            handlerState = DONE_PREPARING;
            return new RbfPrepareResponse(RbfPrepareResponse.STATUS_NOT_CAPABLE);

        } catch (PathCancelledException e) {
            setCanceled(true);
            if (commPath.getCancelReason().equals(PathCancelReason.USER)) {
                Trace.trace(TRACE_MASKF,
                        "BaseRsfHandler::prepareToHandle() path canceled by user - calling cancel");
                request.cancel();
            } else {
                Trace.trace(TRACE_MASKF,
                        "BaseRsfHandler:: prepareToHandle - path canceled");
                Trace.trace(TRACE_MASKF, e);
            }
            Trace.trace(TRACE_MASKT, "<- BaseRsfHandler::prepareToHandle() "
                    + requestId + " request path canceled");
            handlerState = DONE_PREPARING;
            return new RbfPrepareResponse(RbfPrepareResponse.STATUS_NOT_CAPABLE);

        }

        // Credential setup may open the path and enroll the system remotely; a failure here
        // returns not capable without changing handlerState, which stays PREPARING.
        if (!checkLocalCredentials()) {
            return new RbfPrepareResponse(RbfPrepareResponse.STATUS_NOT_CAPABLE);
        }
        Trace.trace(TRACE_MASKT, "<- BaseRsfHandler::prepareToHandle() "
                + requestId + " ready to handler request");
        handlerState = DONE_PREPARING;
        return new RbfPrepareResponse(RbfPrepareResponse.STATUS_READY_TO_HANDLE);

    }

    /*
     * pathCancelled() is called when the communications path was canceled.
     * Marks the handler as canceled.
     */
    public void pathCancelled(PathCancelReason reason) {
        // Listener callback that handle registers through setCancelListener. Setting the flag also
        // asks the transfer agent to cancel. Only a USER reason passes on to request.cancel();
        // other reasons just stop the handler at its next isCanceled check.
        Trace.trace(TRACE_MASKT, "-> BaseRsfHandler::pathCancelled() "
                + requestId + " for reason:" + reason);
        setCanceled(true);
        // cancel request if reason is user
        if (reason.equals(PathCancelReason.USER)) {
            request.cancel();
        }
        Trace
                .trace(TRACE_MASKT, "<-BaseRsfHandler::pathCancelled() "
                        + requestId);
    }

    /**
     * checkLocalCredentials
     * 
     * Obtain local credentials. If none are available locally, the system is
     * enrolled remotely and the returned credentials are stored in the local
     * credential store.
     * 
     * @return false if unable to successfully obtain or load credentials
     *         otherwise true.
     */
    private boolean checkLocalCredentials() {
        Trace.trace(TRACE_MASKT, "-> BaseRsfHandler::checkLocalCredentials()");
        // Returns true at once when the request has no owning credentials; only a request that has
        // them goes on to load, and if needed enroll, local credentials.
        if (request.getOwningCredentials() == null) {
            Trace.trace(TRACE_MASKT, "<-BaseRsfHandler::checkLocalCredentials(): already exist");
            return true;
        }

        SysInfo sendingCredentials = null;
        try {
            // get local credentials
            sendingCredentials = CredentialUtils.getLocalCredentials();
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT, "<- BaseRsfHandler::checkLocalCredentials(): getLocal Exception");
            return false;
        }
        // A null result from getLocalCredentials, rather than an exception, is what triggers
        // remote enrollment; an exception has already returned false above.
        if (sendingCredentials == null) {
            sendingCredentials = getRemoteCredentials();
            if (sendingCredentials == null) {
                Trace.trace(TRACE_MASKT, "<- BaseRsfHandler::checkLocalCredentials() getRemote returned null");
                return false;
            }
            try {
                // The enrolled credentials are stored a second time here, with a null first
                // argument, after getRemoteCredentials has already passed them to
                // storeLocalCredential; if this store throws, the method still returns false.
                LocalCredentialStore.getCredentialStore().storeCredential(null, sendingCredentials); 
            }
            catch (Exception e) {
                Trace.trace(TRACE_MASKT, "<- BaseRsfHandler::checkLocalCredentials() storeLocal exception");
                return false;
            }
        }
        Trace.trace(TRACE_MASKT, "<-BaseRsfHandler::checkLocalCredentials() new local credentials obtained");
        return true;
    }

    public void terminate() {
        // Copied once so the switch below reports the phase as it was on entry.
        int state = handlerState;
        boolean canceling = false;
        String msg;
        int cancelReason = 0;
        
        // The request state only changes the wording: when it is STATE_CANCELING, the notes about
        // another call home server or an internal error are left out.
        if (request.getState() == RbfRequest.STATE_CANCELING) {
            canceling = true;
            msg= "Rsf Request "+requestId+": Handler ended due to cancellation by requesting user ";
        }
        else {
            msg = "Rsf Request "+requestId+": Handler ended ";
        }
        Trace.trace(TRACE_MASKT, "-> BaseRsfHandler::terminate() "+requestId);
        // Any phase short of DONE_HANDLING marks the handler canceled, which also tells the
        // transfer agent to stop, and closes the path so that an unfinished prepare or handle ends
        // at its next check. commPath is null when the constructor returned early.
        if (state != DONE_HANDLING) {
            setCanceled(true);
            if (commPath != null) {
                commPath.close();
            }
        }
        // Example: calling terminate during HANDLING without a cancel logs "Rsf Request <id>:
        // Handler ended while handling." followed by the internal-error note, all under log id
        // 28432.
        switch (state) {
        case INITIAL:
            msg += "before preparing to handle.";
            if (!canceling) msg += "  This indicates another call home server is handling this request.";
            break;
        case PREPARING:
            msg += "while preparing to handle.";
            if (!canceling) msg += "\n This indicates another call home server is handling this request.";
            break;
        case DONE_PREPARING:
            msg += "after returning from prepareToHandle.";
            if (!canceling) msg += "\n This indicates another call home server is handling this request.";
            break;
        case HANDLING:
            msg += "while handling.";
            if (!canceling) msg += "\n  The request was not canceled so this indicates an internal error.";
            break;
        case DONE_HANDLING:
            msg += "after completion of handling.\n  This indicates the handler completed (either successfully or unsuccessfully).";
            break;
       case ERROR_PREPARING:
           msg += "after returning from prepareToHandle.\n The handler is unable to handle due to an error.";
           break;
        default:
            msg += "at unknown handler state.\n This indicates an internal error.";
            break;
        }
        logInfo(msg,null,(short) 28432);
        Trace.trace(TRACE_MASKT, "<- BaseRsfHandler::terminate() ");
    }
    
    private void addDetails() {
        Trace.trace(TRACE_MASKT, "-> BaseRsfHandler::addDetails()");
        // A null result leaves responseDetails null, so a later setReasonCode can still supply
        // details; a non-null result replaces the details already in the response.
        responseDetails = transferAgent.getResult();
        if (responseDetails != null) {
            Trace.trace(TRACE_MASKF, "BaseRsfHandler.addDetails null responseDetails received");
            response.setDetails(responseDetails);
        }
        Trace.trace(TRACE_MASKT, "<- BaseRsfHandler::addDetails()");
    }

    /**
     * Acts only when no details exist yet, creating details that carry the given code; when the
     * transfer agent already supplied details, its reason code is kept and the argument is
     * ignored. Because handle clears responseDetails at the top of each pass, path and connection
     * failures, which happen before any transmit on that pass, always get their code.
     */
    private void setReasonCode(int reasonCode) {
        if (responseDetails == null) {
            responseDetails = new BaseRsfResultDetails();
            response.setDetails(responseDetails);
            responseDetails.setReasonCode(reasonCode);
        }
    }

    
    /**
     * Logs a start event and casts the body, then loops over links. Each pass opens the path
     * unless it is already open, builds a TcpConnection, and calls transmit on each socket until
     * one returns or failSocket reports none left. A link with no successful transmit is failed on
     * the path; if another link remains, the path is awaited and the loop repeats, and otherwise
     * the path is closed and rc decides the outcome. Every early exit sets success false and state
     * DONE_HANDLING.
     */
    public RbfHandleResponse handle() {
        handlerState = HANDLING;
        Trace.trace(TRACE_MASKT, "-> BaseRsfHandler::handle() " + requestId);
        
        // Substitution values for event 673, by index: 0 is the request source, 1 is the formatted
        // start time, 2 is the short description.
        String[] substParms = new String[3];
        substParms[2]=request.getShortDescription().toString();
        Date startDate = request.getInitiationTime();
        synchronized (dateFormatter) {
            substParms[1]=dateFormatter.format(startDate)+" "+timeFormatter.format(startDate);
        }
        substParms[0]=request.getRequestSource();
        
        FrameworkEventText eventText = new FrameworkEventText((short) 673, substParms);
        new SystemEventLog(eventText, TRSF_SERVER).log();
        
        // These defaults stay in the response only on exits that neither call setReasonCode nor
        // receive details from the transfer agent, such as the body-cast failure or an early
        // cancel.
        BaseRsfResultDetails details = new BaseRsfResultDetails();
        details.setReasonCode(BaseRsfResultDetails.RSF_ERROR);
        response.setDetails(details);
        response.setSuccess(true);
        // 99 is the value that reaches the redrive branch at the end, and it stands whenever no
        // transmit returned.
        int rc = 99;
        
        try {
            // A body of another type is logged with id 28671 and answered with success and redrive
            // both false.
            content = (RsfRequestBody) request.getBody();
        } catch (ClassCastException c) {
            logInfo(
                    "BaseRsfHandler.handle: Request is not an instance of RsfRequestBody, but is a"
                            + request.getBody().getClass(), c, (short) 28671);
            response.setSuccess(false);
            response.setRedrive(false);
            Trace.trace(TRACE_MASKT, "<- BaseRsfHandler::handle() "
                            + requestId);
            handlerState = DONE_HANDLING;
            return response;
        }
       
        
        // check if handling should be canceled
        if (isCanceled()) {
            response.setSuccess(false);
            response.setRedrive(false);
            Trace.trace(TRACE_MASKT, "<- BaseRsfHandler::handle() "
                            + requestId);
            handlerState = DONE_HANDLING;
            return response;
        }
        
        // From here on, path cancellations call pathCancelled, which sets the flag checked before
        // each transmit attempt.
        commPath.setCancelListener(this);
        // make sure path is open for use

        boolean moreLinks = true;
        boolean done; // connection is done (success or failure)
        boolean moreSockets; // more sockets in connection to try
        
        // Each pass covers one link of the path. responseDetails is cleared so that details or
        // reason codes from a failed link do not carry into the next one.
        while (moreLinks) {
            this.responseDetails = null;
            try {
                // pathOpen is set by getRemoteCredentials and cleared when a path fails. Once
                // enrollment has opened the path, the first pass of this loop does not open it again.
                if (!pathOpen) {
                    commPath.open();
                }
            } catch (PathFailedException e) {
                // Open failures end handling without trying another link: a failed path gives
                // DIAL_ERROR, a canceled path cancels the request only for a USER reason, and an
                // invalid state gives RSF_ERROR.
                response.setSuccess(false);
                setReasonCode(BaseRsfResultDetails.DIAL_ERROR);
                Trace.trace(TRACE_MASKF, e);
                Trace.trace(TRACE_MASKT, "<- BaseRsfHandler::handle() with path failed for "
                                + requestId);
                handlerState = DONE_HANDLING;
                return response;
            } catch (PathCancelledException e) {
                response.setSuccess(false);
                PathCancelReason reason = commPath.getCancelReason();
                if (reason.equals(PathCancelReason.USER)) {
                    request.cancel();
                }
                Trace.trace(TRACE_MASKT,
                        "<- BaseRsfHandler::handle() with canceled path with reason '"
                        +reason+"' for "
                                + requestId);
                handlerState = DONE_HANDLING;
                return response;
            } catch (InvalidStateException e) {
                response.setSuccess(false);
                setReasonCode(BaseRsfResultDetails.RSF_ERROR);
                Trace.trace(TRACE_MASKF, e);

                Trace.trace(TRACE_MASKT, "<- BaseRsfHandler::handle() with invalid path state ' "
                                +commPath.getState()+"' for "
                                + requestId);
                handlerState = DONE_HANDLING;
                return response;
            }
            
            // Event 150 under RSFSTART is logged once per link attempt, so a request that moves on
            // to a second link logs it twice.
            new SystemEventLog(new FrameworkEventText((short) 150), RSFSTART).log(); 
            // establish connection
            try {
                // The destination comes from the matched table entry, and the high-performance
                // setting follows the path. Both construction errors close the path, log event 151
                // and end handling with RSF_ERROR; only the HException case also goes to the error
                // log.
                connection = new TcpConnection(currentHandler.tcpDestination,countryCode, subdivisionCode);
                connection.setHighPerformance(commPath.isHighPerformancePath());
            } catch (IllegalArgumentException e) {
                Trace.trace(TRACE_MASKF,
                        "BaseRsfHandler.handle: error constructing connection");
                Trace.trace(TRACE_MASKF, e);

                response.setSuccess(false);
                setReasonCode(BaseRsfResultDetails.RSF_ERROR);
                commPath.close();
                Trace.trace(TRACE_MASKT, "<- BaseRsfHandler::handle() "
                                + requestId);
                new SystemEventLog(new FrameworkEventText((short) 151), RSFERROR).log();         
                handlerState = DONE_HANDLING;
                return response;
            } catch (HException e) {
                logInfo("BaseRsfHandler.handle: error constructing connection", e, (short) 28671);
                commPath.close();
                response.setSuccess(false);
                setReasonCode(BaseRsfResultDetails.RSF_ERROR);
                Trace.trace(TRACE_MASKT, "<- BaseRsfHandler::handle() "
                        + requestId);
                new SystemEventLog(new FrameworkEventText((short) 151), RSFERROR).log();         
                handlerState = DONE_HANDLING;
                return response;
            }
            
            // send content data
            rc = 99;
            // try all sockets until done
            done = false;
            moreSockets = true;
            // The request passed to transmit carries the current path.
            request.setPath(commPath);
            // Inner loop over the sockets of one connection. The cancel flag is checked before
            // each attempt; a cancel closes the path and returns without touching redrive.
            while (!done && moreSockets) {
                if (isCanceled()) {
                    response.setSuccess(false);
                    commPath.close();
                    Trace.trace(TRACE_MASKT,
                            "<- BaseRsfHandler::handle() "
                                    + requestId);
                    new SystemEventLog(new FrameworkEventText((short) 151), RSFERROR).log();         
                    handlerState = DONE_HANDLING;
                    return response;
                }
                try {
                    String contentParms = "BaseRsfHandler.handle about to call transmit with RsfRequestBody data for request "
                            + requestId + ":\n" + content;

                    // The full request body is written to the log with id 28432 before every
                    // attempt, including retries on other sockets.
                    logInfo(contentParms,null,(short) 28432);
                    // Any return from transmit, whatever rc it carries, ends the socket loop; only
                    // an IOException moves on. Example: the first socket throws and failSocket
                    // returns true, so a second attempt runs; it also throws and failSocket
                    // returns false, so the loop ends with done false and rc 99.
                    rc = transferAgent.transmit(connection, content, request);
                    done = true;
                    addDetails();
                } catch (IOException e) {
                    Trace.trace(TRACE_MASKF,
                            "BaseRsfHandler: I/O exception from transmit");
                    rc = 99;
                    addDetails();
                    moreSockets = connection.failSocket();
                }
            } // end while more sockets to try

            // commPath.fail() returns whether another link can be tried. When one can, pathOpen is
            // cleared below so that the next pass opens the path again after waitForAvailability.
            if (!done) {
                // failure to transmit data could be on any of the sockets, so
                // try a new path
                moreLinks = commPath.fail();
            }
            if ((!done) && moreLinks) {
                moreSockets = true;
                pathOpen = false;
                // path should be available for use to redrive
                try {
                    // Handles the same two exceptions as prepareToHandle, but here either one ends
                    // handling with success false and event 151, and a path cancel also marks the
                    // handler canceled.
                    commPath.waitForAvailability();
                } catch (InvalidStateException e) {
                    if (!isCanceled()) {
                        HException h = new HException(e);
                        logInfo("BaseRsfHandler::handle(): Illegal State '"
                                        + commPath.getState()
                                        + "' for RcsPath in waitForAvailability",
                                        h, (short) 28671);
                    } else {
                        Trace.trace(TRACE_MASKF,
                                        "<- BaseRsfHandler::handle");
                        }
                        new SystemEventLog(new FrameworkEventText((short) 151), RSFERROR).log();         
                        this.handlerState = DONE_HANDLING;
                        response.setSuccess(false);
                        return response;

                    } catch (PathCancelledException e) {
                        setCanceled(true);
                        PathCancelReason reason = commPath.getCancelReason();
                        if (reason.equals(PathCancelReason.USER)) {
                            Trace.trace(TRACE_MASKF,
                                    "BaseRsfHandler::handle() path canceled by user - calling cancel");
                            request.cancel();
                        }
                        else {
                            Trace.trace(TRACE_MASKF,
                                            "BaseRsfHandler:: handle - path canceled in waitForAvailability for reason:"+reason);
                            Trace.trace(TRACE_MASKF, e);
                        }
                        Trace.trace(TRACE_MASKT,
                                "<- BaseRsfHandler::handle() "
                                        + requestId);
                        response.setSuccess(false);
                        new SystemEventLog(new FrameworkEventText((short) 151), RSFERROR).log();         
                        handlerState = DONE_HANDLING;
                        return response;
                    }
                } else {
                    // close paths and continue to final processing

                    commPath.close();
                    // Leaves the link loop either because transmit returned on some socket or
                    // because no link remains; in the second case rc is still 99.
                    break;
                }

            } // while more links

            // completion for this request
            if (rc == 0) {
                // rc decides the outcome: 0 is success with event 152; 999 is a permanent failure
                // with no redrive; 90 marks the request invalid with no redrive; any other value,
                // including 99 when every socket and link failed, asks for a redrive. Example: if
                // transmit returns 5, success is false, redrive is true and event 151 is logged.
                response.setSuccess(true);
                new SystemEventLog(new FrameworkEventText((short) 152), RSFGOOD).log();                           
                Trace.trace(TRACE_MASKT, "<- BaseRsfHandler::handle() "
                                + requestId);
            } else if (rc == 999) {
                response.setSuccess(false);
                response.setRedrive(false);
                new SystemEventLog(new FrameworkEventText((short) 151), RSFERROR).log();         
                Trace.trace(TRACE_MASKT,
                        "<- BaseRsfHandler::handle() finished with Permanent failure "
                                + requestId);
            } else if (rc == 90) {
                response.setValidRequest(false);
                response.setRedrive(false);
                response.setSuccess(false);
                new SystemEventLog(new FrameworkEventText((short) 151), RSFERROR).log();         
            } else {
                response.setRedrive(true);
                response.setSuccess(false);
                new SystemEventLog(new FrameworkEventText((short) 151), RSFERROR).log();         
            }
            // DONE_HANDLING makes terminate report the handler as finished and skip cancelling and
            // closing the path.
            handlerState = DONE_HANDLING;

            return response;
        }

    /*
     * getRemoteCredentials() enrolls the system over the communications path
     * and stores the returned credentials locally. Each path and socket is
     * tried until one succeeds.
     */
    private SysInfo getRemoteCredentials() {
        Trace.trace(TRACE_MASKT, "-> BaseRsfHandler::getRemoteCredentials()");

        // Stays null until enrollSystem returns, so a failed open, a failed connection, an
        // authentication error or running out of links all return null.
        SysInfo credentials = null;

        boolean moreLinks = true;
        boolean done = false;
        boolean moreSockets = true;
        
        while (moreLinks) {
          
            Trace.trace(TRACE_MASKF, "BaseRsfHandler::getRemoteCredentials() about to open path");

            try {
                // Opens the path on each pass and sets pathOpen on success, so handle later reuses
                // the open path instead of opening it again. Any open failure gives up at once
                // without trying another link.
                commPath.open();
                pathOpen = true;
            } catch (PathFailedException e) {
                Trace.trace(TRACE_MASKF, "<-BaseRsfHandler::getRemoteCredentials() with failed path");
                Trace.trace(TRACE_MASKF, e);
                return null;
            } catch (PathCancelledException e) {
                PathCancelReason reason = commPath.getCancelReason();
                Trace.trace(TRACE_MASKT,"<- BaseRsfHandler::getRemoteCredentials() with canceled path with reason '"+reason+"'.");
                return null;
            } catch (InvalidStateException e) {
                Trace.trace(TRACE_MASKT, "<- BaseRsfHandler::getRemoteCredentials() with invalid path state ' "
                        + commPath.getState()+"'.");
                Trace.trace(TRACE_MASKF, e);
                return null;
            }
           
            // Enrollment always uses TCP destination 3, the value the "sysauth" table entry holds,
            // whatever entry this handler matched.
            try {
            // establish connection
            connection = new TcpConnection(3,countryCode, subdivisionCode);
            // try all sockets until done
            done = false;
            moreSockets = true;
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF,
                        "BaseRsfHandler.getRemoteCredentials: error constructing connection");
                Trace.trace(TRACE_MASKF, e);
                return null;
            }
            // Each socket attempt enrolls with the local system identifier, client location and
            // company identifier, then stores the returned credentials. An authentication error
            // stops everything at once, while an IOException moves on to the next socket.
            while (!done && moreSockets) {
                try {
                    // enroll system and store the returned credentials locally
                    SystemIdentifier sysIdentifier = LocalCredentialStore.getLocalSystemIdentifier();
                    credentials = SystemAuthentication.enrollSystem(
                        connection, sysIdentifier, CredentialUtils.getLocalClientLocation(),
                        CredentialUtils.getLocalCompanyIdentifier(), null, null,
                        null, null, null);
                    LocalCredentialStore.getCredentialStore().storeLocalCredential(credentials, sysIdentifier);
                    done = true;
                } catch (SystemAuthenticationException e) {
                    Trace.trace(TRACE_MASKT,
                        "<-BaseRsfHandler::getRemoteCredentials() System authentication exception");
                    Trace.trace(TRACE_MASKF, e);
                    return null;
                } catch (IOException e) {
                    Trace.trace(TRACE_MASKF,
                        "BaseRsfHandler::getRemoteCredentials I/O exception");
                    Trace.trace(TRACE_MASKF, e);
                    moreSockets = connection.failSocket();
                }
            }
            // On success the loop breaks with the path left open for handle. Otherwise the link is
            // failed, and if another link remains the path is awaited before the next pass.
            if (!done) {
                moreLinks = commPath.fail();
                if (!moreLinks) {
                    break;
                }
            } else {
                break;
            }
            moreSockets = true;
            try {
                commPath.waitForAvailability();
            } catch (InvalidStateException e) {
                Trace.trace(TRACE_MASKF,
                    "<-BaseRsfHandler::getRemoteCredentials() - invalid path state on path retry");
                Trace.trace(TRACE_MASKF, e);
                return null;
            } catch (PathCancelledException e) {
                Trace.trace(TRACE_MASKT, "<- BaseRsfHandler::getRemoteCredentials() -path canceled");
                Trace.trace(TRACE_MASKF, e);
                return null;
            }
            
        } //while more links
        return credentials;
    }
    
    /**
     * setCanceled - indicate whether handling has been canceled for the
     * current handler.
     * 
     * @param cancel
     *            The new cancel status for this handler.
     */
    private synchronized void setCanceled(boolean cancel) {
        // Every call notifies the transfer agent through requestCancelling, whatever the argument,
        // as long as the constructor produced a valid handler. This method and isCanceled both
        // lock the handler instance, so a flag set in pathCancelled or terminate is visible to the
        // checks in prepareToHandle and handle.
        if (this.validHandler && this.transferAgent!=null) {
            transferAgent.requestCancelling();
        }
        this.canceled = cancel;
    }

    /**
     * isCanceled - indicate that handling has been canceled.
     * 
     * @return True if handling has been canceled, otherwise false.
     */
    private synchronized boolean isCanceled() {
        return this.canceled;
    }

    /**
     * Log info RSF errors in error log.
     * 
     * @param errorMsg
     *            The message to be logged
     * @param t
     *            The associated exception, or null
     * @param errorId
     *            The log id
     */
    private void logInfo(String errorMsg, Throwable t, short errorId) {
        // Each message is traced first, then written as a FrameworkLog entry under the class log
        // identity and the given id, with the throwable attached only when one is given.
        Trace.trace(TRACE_MASKF, errorMsg);
        FrameworkLog errLog;
        if (t!=null) {
            errLog = new FrameworkLog(logInfo, errorId, t);
        }
        else {
            errLog = new FrameworkLog(logInfo, errorId);
        }
        errLog.add(errorMsg);
        errLog.log(infoLog);
    }

    /**
     * This is an information class for the current handler. It is used to hold
     * all the information used to identify a handler (type, version) and which
     * determines the correct platform for the communications path and the
     * default priority
     * 
     */
    private static class HandlerInfo {
        /* Fields */
        /** The data transfer handler class name */
        String dataTransferClassName;

        /** The platform this handler handles */
        PathPlatform platform;

        /** The type of requests this handler handles */
        String handlerType;

        /** The version of requests this handler handles */
        int handlerVersion;

        /** The default priority */
        PathPriority defaultPriority;

        /** The instance of the transfer handler */
        BaseRsfDataTransfer dataTransfer;

        /** The TCP/IP destination */
        int tcpDestination;

        HandlerInfo(String type, int version, String transferClass,
                PathPlatform platform, String priority, int tcpDestination) {
            this.handlerType = type;
            this.handlerVersion = version;
            this.dataTransferClassName = transferClass;
            this.platform = platform;

            // The match is case-sensitive: only exactly "high" gives HIGH, so "High" or any other
            // word gives LOW.
            if (priority.equals("high"))
                this.defaultPriority = PathPriority.HIGH;
            else
                this.defaultPriority = PathPriority.LOW;

            this.tcpDestination = tcpDestination;
        }

        /**
         * Used in the constructor's trace once an entry is matched.
         */
        public String toString() {
            return "Handler: " + dataTransferClassName + ". Path platform="
                    + platform + ". Priority=" + defaultPriority + ".";
        }

        /**
         * Create a new data transfer handler for this class.
         * 
         * @return The data transfer handler to use, or null if it cannot be
         *         constructed.
         */
        BaseRsfDataTransfer getDataTransferClass() {
            // Loads the class by name and calls its no-argument constructor through newInstance on
            // every call, so each handler gets its own agent. A null name, a missing class, a
            // class that does not implement BaseRsfDataTransfer, or any construction error is
            // traced and yields null, which leaves the outer handler invalid.
            if (dataTransferClassName == null) {
                Trace.trace(TRACE_MASKF,
                        "BaseRsfHandler: null data transfer class name.");
                return null;
            }
            try {
                // Attempt to obtain data transfer handler object.
                Object obj = Class.forName(
                        dataTransferClassName).newInstance();
                return (BaseRsfDataTransfer) obj;
            } catch (ClassNotFoundException e) {
                Trace.trace(TRACE_MASKF,
                        "BaseRsfHandler: data transfer class not found: "
                                + dataTransferClassName);
                return null;
            } catch (ClassCastException e) {
                Trace.trace(TRACE_MASKF,
                        "BaseRsfHandler: data transfer class "
                                + dataTransferClassName
                                + " does not implement BaseRsfDataTransfer");
                return null;
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF,
                        "BaseRsfHandler: Exception trying to construct "
                                + dataTransferClassName
                                + " using the null constructor");
                Trace.trace(TRACE_MASKF, e);
                return null;
            }
        }
    }

}
