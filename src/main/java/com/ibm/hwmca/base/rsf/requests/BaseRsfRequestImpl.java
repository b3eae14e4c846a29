package com.ibm.hwmca.base.rsf.requests;

import com.ibm.hwmca.base.rsf.BaseRemoteSupportFacility;
import com.ibm.hwmca.base.rsf.util.FtService;
import com.ibm.hwmca.base.rsf.util.FtsException;
import com.ibm.hwmca.base.rsf.util.RqService;
import com.ibm.hwmca.base.rsf.util.RqsException;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestType;
import com.ibm.hwmca.fw.rcs.conndata.AccountInfo;
import com.ibm.hwmca.fw.rcs.path.RcsPath;
import com.ibm.hwmca.fw.rcs.sas.SysInfo;
import com.ibm.hwmca.fw.rsf.RsfRequestBody;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;
import java.util.Date;

/**
 * BaseRsfRequestImpl extends the implementation of RbfRequest as required for the BaseRemote Support
 * Facility (RSF).
 */
public class BaseRsfRequestImpl extends RbfRequest {

    private static final String TRACE_MASKT= "XRSFRQIT"; // used by trace() for significant control flow.
    private static final String TRACE_MASKF= "XRSFRQIF"; // used by trace() for logging data.
    private static final String TRACE_MASKD= "XRSFRQID"; // used by trace developement data .

    /**
     * Persistent data for this request
     */
    private static class Persistent implements PersistentData {
        /**
         * Snapshot written by getPersistentData and read back by the restoring constructor. There
         * is no field for path or acctInfo, so both are null after a restore.
         */
        PersistentData parentData;
        String resultProcessor;
        Date initDate;
        boolean containsRsfRequest;
        SysInfo owningCredentials;
        int priority;
        int credentialTries;
        String rsfId;
        String platform;

        // Version 1 destinations: modify constructor when and if version
        // changes
        int version = 0;  // the current version of this data
        private static final long serialVersionUID = 1L;
    }

    /**
     * Set only while containsRsfRequest is true. The restoring constructor rebuilds it, and
     * shouldBeHandled may look it up again when it is null.
     */
    private BaseRsfRequest rsfRequest;
    /**
     * Default priority for new requests; setPriority accepts any int without a range check.
     */
    private int priority = 2; 
    private boolean containsRsfRequest;
    private String resultProcessor = null;
    protected Date initDate;
    private SysInfo owningCredentials = null;
    private RcsPath path;
    private AccountInfo acctInfo;

    /**
     * Number of attempts made to use the credentials for this request.
     */
    private int credentialTries = 1;
    /**
     * Taken from getIdentifier() at construction. copyRequest and persistence carry it over
     * unchanged, so a copy keeps the original's ID.
     */
    private String rsfId;

    /**
     * This instance's platform constant.
     */
    private String platform;

    /**
     * Constructs a <CODE>BaseRsfRequestImpl</CODE> from persistent form.
     *
     * @param data The persistent form of the information.
     *
     */
    public BaseRsfRequestImpl(final PersistentData data) throws PersistenceException {
        // Every field is read through a cast to Persistent, so data must come from this class's
        // getPersistentData; any other PersistentData throws ClassCastException. Parent state goes
        // to the superclass first.
        super(((Persistent)data).parentData);
        this.resultProcessor = ((Persistent)data).resultProcessor;
        this.initDate = ((Persistent)data).initDate;
        this.priority = ((Persistent)data).priority;
        this.containsRsfRequest = ((Persistent)data).containsRsfRequest;
        this.owningCredentials = ((Persistent)data).owningCredentials;
        this.credentialTries = ((Persistent) data).credentialTries;
        this.rsfId = ((Persistent) data).rsfId;
        this.platform = ((Persistent)data).platform;

        // Construct the actual contained RSF request.
        if (containsRsfRequest) {
            // A new BaseRsfRequest is built around this instance only if one was present when the
            // data was saved; otherwise rsfRequest stays null.
            this.rsfRequest = new BaseRsfRequest(this);
        }
    }

    /**
     * <code>RbfRequest</code> constructor.
     *
     * @param rbfType the <code>RbfRequestType</code> constant for this instance.
     * @param rsfContent the <code>RsfRequestBody</code> body object for this instance.
     * @param shortDescription the localizable text components representing the short description of
     * this instance.
     * @param resultProcessorName the name of the result processor for this instance.
     * @param persist true if the data associated with this request must be persisted (if possible).
     * @param scope the <code>RbfRequest</code> type scoping for which this request may operate.
     * 
     * @throws NullPointerException
     *            If rbfType, rsfContent, the shortDescription, resultProcessorName are invalid as defined
     *            by the base exceptions <code>RbfRequest</code>.
     *
     */
    protected BaseRsfRequestImpl(RbfRequestType rbfType,
            RsfRequestBody rsfContent,
            LocalizableText shortDescription,
            String resultProcessorName,
            boolean persist,
            int scope) throws NullPointerException {
        super(rbfType,
                shortDescription,
                resultProcessorName,
                rsfContent,
                persist,
                scope);
        // Creation time is recorded here, after the superclass is built. copyRequest overwrites it
        // with the original's time, and the restoring constructor never runs this.
        initDate = new Date();
        setSource();
        this.rsfId = getIdentifier().toString();
    }

    /**
     * <code>RbfRequest</code> constructor.
     *
     * @param rbfType the <code>RbfRequestType</code> constant for this instance.
     * @param rsfContent the <code>RsfRequestBody</code> body object for this instance.
     * @param shortDescription the localizable text components representing the short description of
     * this instance.
     * @param resultProcessorName the name of the result processor for this instance.
     * 
     * @throws NullPointerException
     *            If rbfType, rsfContent, the shortDescription, resultProcessorName are invalid as defined
     *            by the base exceptions <code>RbfRequest</code>.
     * 
     */
    public BaseRsfRequestImpl(RbfRequestType rbfType,
            RsfRequestBody rsfContent,
            LocalizableText shortDescription,
            String resultProcessorName) throws NullPointerException {
        super(rbfType,
                shortDescription,
                resultProcessorName,
                rsfContent);
        initDate = new Date();
        setSource();
        this.rsfId = getIdentifier().toString();
    }

    /**
     * Copy the request like a copy constructor
     */
    public BaseRsfRequestImpl copyRequest () {
        // Rebuilds through the protected constructor so the copy gets the same type, body,
        // description, result processor, persistence flag and scope.
        RbfRequestType oldRequestType = getType();
        RsfRequestBody oldContent = (RsfRequestBody) getBody();
        LocalizableText oldShortDescription = getShortDescription();
        String oldResultProcessorName = getResultProcessor();
        boolean oldPersist = this.isPersistent();
        int oldScope = getScope();

        BaseRsfRequestImpl result =
            new BaseRsfRequestImpl(oldRequestType,
                                   oldContent,
                                   oldShortDescription,
                                   oldResultProcessorName,
                                   oldPersist,
                                   oldScope);

        // These assignments replace what the constructor just set, so the copy keeps the
        // original's initDate and rsfId. rsfRequest and owningCredentials are the same object
        // references as in the original, so changes made through one are seen by the other.
        result.resultProcessor = resultProcessor;
        result.initDate = initDate;
        result.priority = priority;
        result.containsRsfRequest = containsRsfRequest;
        result.owningCredentials = owningCredentials;
        result.rsfRequest = rsfRequest;
        result.credentialTries = credentialTries;
        result.rsfId = rsfId;
        result.platform = platform;
        return result;
    }

    /**
     * Returns the BaseRsfRequestImpl's PersistentData object, which is a representation of that instances
     * current state.
     *
     * @return the PersistentData representation of the request
     */
    public PersistentData getPersistentData() {
        Persistent result;
        result = new Persistent();
        // Parent state is nested, not flattened, because the restoring constructor hands
        // parentData to super. path and acctInfo are not saved.
        result.parentData = super.getPersistentData();
        result.resultProcessor = resultProcessor;
        result.initDate = initDate;
        result.priority = priority;
        result.containsRsfRequest = containsRsfRequest;
        result.owningCredentials = owningCredentials;
        result.credentialTries = credentialTries;
        result.rsfId = rsfId;
        result.platform = platform;
        return result;
    }

    /**
     *
     * Gets the BaseRsfRequest instance for this request
     *
     * @return the BaseRsfRequest instance for this request
     */
    public BaseRsfRequest getRsfRequest() {
        return rsfRequest;
    }

    /**
     * Set RsfRequest instance on this request; null is ignored.
     */
    public void setRsfRequest(BaseRsfRequest baseRsfRequest) {
        // A null argument leaves both rsfRequest and containsRsfRequest unchanged; this method
        // cannot clear them.
        if (baseRsfRequest != null) {
            this.rsfRequest = baseRsfRequest;
            containsRsfRequest= true;
        }
    }

    /**
     * Gets the result processor for this request
     *
     * @return the result processor for this request
     */
    public String getRsfResultProcessor() {
        return resultProcessor;
    }
    
    /**
     * INTERNAL USE ONLY: return the rsf ID for this request
     *
     * @return the rsf ID for this request
     */
    public String getId () {
        return rsfId;
    }

    /**
     * Sets the result processor for this request
     *
     * @param newResultProcessor for this request
     */
    public void setRsfResultProcessor (final String newResultProcessor) {
        resultProcessor= newResultProcessor;
    }

    /**
     * Calls into the Rsf request if defined. If it is missing and cannot be looked up again from
     * the RSF, the request is dropped.
     *
     * @return false if the contained request could not be reconstituted, true otherwise
     */
    public boolean shouldBeHandled () {
        Trace.trace (TRACE_MASKT,"-> BaseRsfRequestImpl::shouldBeHandled() "+getIdentifier());

        // A request that never held an RSF request is still handled and returns true; only a
        // failed lookup drops the request.
        if (this.containsRsfRequest) {
            if (this.rsfRequest == null) {
                Trace.trace(TRACE_MASKF, "BaseRsfRequestImpl.shouldBeHandled - no BaseRsfRequest");
                // this is a copy, looks up the BaseRsfRequest from memory.
                rsfRequest= (BaseRsfRequest) BaseRemoteSupportFacility.getRsf().getRequest (getIdentifier().toString());
                if (rsfRequest == null) {
                    Trace.trace(TRACE_MASKF, "BaseRsfRequestImpl.shouldBeHandled - can't reconstitute BaseRsfRequest");
                    // Returning false drops the request; the exit trace is not written on this
                    // path.
                    return false;
                }
            }
            // Reached with either the existing or the freshly looked-up request.
            this.rsfRequest.beginningHandling();
        }
        else {
            Trace.trace (TRACE_MASKF, "BaseRsfRequestImpl.shouldBeHandled: called for unknown rsf request");
        }

        Trace.trace (TRACE_MASKT,"<- BaseRsfRequestImpl::shouldBeHandled() "+getIdentifier());
        return true;
    }

    public boolean executeProgram (String jobName) {
        Trace.trace (TRACE_MASKF, "BaseRsfRequestImpl.executeProgram: function currently not available");
        return false;
    }

    public void completedMcf (boolean hasCalledHome) {
    }

    
    public boolean getFile (String localPathname, String remotePathname, boolean remotePathIsComplete) 
    {
        Trace.trace (TRACE_MASKT, "-> BaseRsfRequestImpl::getFile()");
        String fullRemotePathname;

        // A complete path is used as given; otherwise remotePathname is treated as a bare file
        // name.
        if (remotePathIsComplete) {
            fullRemotePathname = remotePathname;
        } else {
            // the pathname is just a file name for some file in the target location. Query for the pathname.
            try {
                // The location is joined to the name by plain concatenation with no separator
                // added: "/dumps/" and "a.bin" give "/dumps/a.bin". A null result or an
                // RqsException falls back to the bare name, so the transfer is still attempted.
                fullRemotePathname = RqService.getRqService().queryFileLocation (remotePathname, getOriginMachine());
                if (fullRemotePathname == null) {
                    // this means it just failed to find a known dump location, so just use the given pathname
                    Trace.trace (TRACE_MASKF, "BaseRsfRequestImpl.getFile: null returned from queryFileLocation for " + remotePathname + " using unqualified value");
                    fullRemotePathname = remotePathname;
                } else {
                    // append the filename as given to the query'd pathname
                    fullRemotePathname = fullRemotePathname + remotePathname;
                }
            } catch (RqsException queryException) {
                // the query failed, so fall back to the given pathname
                Trace.trace (TRACE_MASKF, "BaseRsfRequestImpl.getFile: exception from queryFileLocation");
                Trace.trace (TRACE_MASKF, queryException);
                fullRemotePathname = remotePathname;
            }
        }

        // Only FtsException turns into false; any other exception from the transfer reaches the
        // caller.
        try {
            FtService.getFtService().get(this.getOriginMachine(), localPathname, fullRemotePathname);
        } catch (FtsException e) {
            Trace.trace(TRACE_MASKF, e);
            Trace.trace(TRACE_MASKT, "<- BaseRsfRequestImpl::getFile()");
            return false;
        }
        Trace.trace(TRACE_MASKT, "<- BaseRsfRequestImpl::getFile()");
        return true;
    }

    /**
     * Resolves the remote path exactly as getFile does and keeps the same fallbacks; keep the two
     * in step.
     */
    public boolean putFile (String localPathname, String remotePathname, boolean remotePathIsComplete) 
    {
        Trace.trace (TRACE_MASKT, "-> BaseRsfRequestImpl::putFile()");
        String fullRemotePathname;
        if (remotePathIsComplete) {
            fullRemotePathname = remotePathname;
        } else {
            // the pathname is just a file name for some file in the target location. Query for the pathname.
            try {
                fullRemotePathname = RqService.getRqService().queryFileLocation (remotePathname, getOriginMachine());
                if (fullRemotePathname == null) {
                    // this means it just failed to find a known dump location, so just use the given pathname
                    Trace.trace (TRACE_MASKF, "BaseRsfRequestImpl.putFile: null returned from queryFileLocation for " + remotePathname + " using unqualified value");
                    fullRemotePathname = remotePathname;
                } else {
                    // append the filename as given to the query'd pathname
                    fullRemotePathname = fullRemotePathname + remotePathname;
                }
            } catch (RqsException queryException) {
                // the query failed, so fall back to the given pathname
                Trace.trace (TRACE_MASKF, "BaseRsfRequestImpl.putFile: exception from queryFileLocation");
                Trace.trace (TRACE_MASKF, queryException);
                fullRemotePathname = remotePathname;
            }
        }
        try {
            FtService.getFtService().put(this.getOriginMachine(), localPathname, fullRemotePathname);
        } catch (FtsException e) {
            Trace.trace(TRACE_MASKF, e);
            Trace.trace(TRACE_MASKT, "<- BaseRsfRequestImpl::putFile()");
            return false;
        }
        Trace.trace(TRACE_MASKT, "<- BaseRsfRequestImpl::putFile()");
        return true;
    }

    /**
     * Increments the BaseRsfRequestImpl credentialTries by one.
     *
     * @return the number of tries for the BaseRsfRequestImpl
     */
    public int incrementCredentialTries() {
        // Pre-increment: the counter starts at 1, so the first call returns 2.
        return ++credentialTries;
    }

    /**
     * Determines if the BaseRsfRequestImpl was handled locally
     *
     * @return true if the handler of this request is the same as the origin
     */
    public boolean isLocalRequest() {
        Trace.trace(TRACE_MASKD, "BaseRsfRequestImpl:: isLocalRequest() - Origin=" + this.getOriginMachine() + " Handler=" + this.getHandlingMachine());        
        // Compares the two machine IDs with equals, so the origin machine must not be null.
        return this.getOriginMachine().equals(this.getHandlingMachine());
    }

    /**
     * Return the request source: the name of the origin machine followed by its first NIC address
     * in parentheses.
     * 
     * @returns the request source
     */
    public String getRequestSource () {
        MachineId machine = getOriginMachine();
        InetAddress[] address = machine.getNicAddresses();
        return machine.getName() + "(" + address[0].getHostAddress() + ")";
    }

    private void setSource() {
    }

    /**
     * Return the initiaiton time for this <code>BaseRsfRequest</code> instance.
     *
     * @return The initializing time for this instance.
     * 
     */
    public Date getInitiationTime () {
        // Original creation time; copies keep it and restored instances get it from the persistent
        // form.
        return initDate;
    }

    /**
     * Returns the priority for this request
     *
     * @return the priority for this request
     */
    public int getPriority () {
        return this.priority;
    }

    /**
     * Set the priority for this request
     *
     * @param aPriority the request priority to be set
     */
    public void setPriority (int aPriority) {
        this.priority = aPriority;
    }
    
    /**
     * Return the platform constant for this instance.
     *
     * @return The platform constant or null if it has not been set.
     */
    public String getPlatform () {
        return this.platform;
    }

    /**
     * Set the platform constant for this instance.
     *
     * @param platform The platform constant for this instance.
     */
    public void setPlatform (String platform) {
        this.platform = platform;
    }

    /**
     * Get the path for this request
     *
     * @return the path for this request
     */
    public RcsPath getPath () {
        // Path and account info live only in memory and are not part of the persistent form.
        return this.path;
    }

    /**
     * Set the account info for this request
     *
     * @param info the account info for this request
     */
    public void setAccountInfo (AccountInfo info) {
        this.acctInfo = info ;
    }
    
    public AccountInfo getAccountInfo () {
        return this.acctInfo ;
    }

    /**
     * Set the path for this request
     *
     * @param path the path for this request
     */
    public void setPath (RcsPath path) {
        this.path = path;
    }

    /**
     * Returns the SysInfo for which this request is being done.If there is no OwningCredential
     * 'null'may be returned.
     * 
     * @return the SysInfo for which this request is being done. 
     */
    public SysInfo getOwningCredentials () {
        return this.owningCredentials;
    }

    /**
     * Sets the SysInfo for which this request is being done.
     */
    public void setOwningCredentials (SysInfo credentials) {
        this.owningCredentials= credentials;
    }
}
