package com.ibm.hwmca.base.rsf.requests;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rsf.RsfResultDetails;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * BaseRsfResultDetails represents the detailed result of processing an RsfRequest.
 */

public class BaseRsfResultDetails implements Persistable {

    //-----------------------------------------------------------------------------------------------------
    // class variables
    //-----------------------------------------------------------------------------------------------------

    // Used by trace() for the significant control flow
    private static final String TRACE_MASKT= "XRSFRSDT"; 

    // Used by trace() for logging data.
    private static final String TRACE_MASKF= "XRSFRSDF"; 

    // Trace mask for detailed data.
    private static final String TRACE_MASKD= "XRSFRSDD"; 

    /**
     * Reason codes start at 1. Codes 1 to 9 match eventCodes at index code - 1.
     */
    public static final int SEND_ERROR = 1;
    public static final int RECEIVE_ERROR = 2;
    public static final int RETAIN_ERROR = 3;
    public static final int CONNECT_ERROR = 4;
    public static final int NOT_REGISTERED = 5;
    public static final int DIAL_ERROR = 6;
    public static final int RSF_ERROR = 7;
    public static final int PATH_CANCELED = 8;
    public static final int NOT_WARRANTIED = 9;
    public static final int TOKEN_REQUEST_AUTH_ERROR = 10;
    public static final int TOKEN_REQUEST_COMMUNICATION_ERROR = 11;
    public static final int TOKEN_REQUEST_PERM_ERROR = 12;
    public static final int TOKEN_REQUEST_OWNING_SYSTEM_CREDENTIAL_ERROR = 13;
    public static final int TOKEN_REQUEST_SENDING_SYSTEM_CREDENTIAL_ERROR = 14;
    public static final int REQUEST_OWNING_SYSTEM_CREDENTIAL_ERROR = 15;
    public static final int REQUEST_SENDING_SYSTEM_CREDENTIAL_ERROR = 16;
    public static final int REQUEST_AUTH_ERROR = 17;
    public static final int REQUEST_AUTH_COMMUNICATION_ERROR = 18;
    public static final int REQUEST_AUTH_PERM_ERROR = 19;
    public static final int SAS_SERVER_ERROR = 20;
    public static final int GET_CREDENTIAL_REQUEST_ERROR = 21;
    public static final int UPDATE_CREDENTIAL_REQUEST_ERROR = 22;
    public static final int UPDATE_PASSWORD_REQUEST_ERROR = 23;
    public static final String SAS_RC = "SAS rc";
    private RsfResultDetails resultDetails;
    private int reasonCode;
    private LocalizableText reasonCodeMsg;
    private String errLogMsg = null;

    /**
     * Indexed by reason code minus one: NOT_WARRANTIED = 9 reads eventCodes[8], which is 675.
     * Index 9 has no named constant here. Codes 11 to 23 have no entry, so indexing with them
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final short[] eventCodes = {674, // 0 SEND_ERROR = 1;
            681, // 1 RECEIVE_ERROR = 2;
            681, // 2 RETAIN_ERROR = 3;
            679, // 3 CONNECT_ERROR = 4; 
            678, // 4 NOT_REGISTERED = 5;
            680, // 5 DIAL_ERROR = 6;
            678, // 6 RSF_ERROR = 7;
            676, // 7 PATH_CANCELED = 8;
            675, // 8 NOT_WARRANTIED = 9;
            826  // 9
    };

    /**
     * Persistent data for this instance
     */
    private static class Persistent implements PersistentData {
        /**
         * Held in the persistence manager's contained form, not as RsfResultDetails, and turned
         * back into an object on restore.
         */
        Object resultDetails;
        String errLogMsg;
        // Version 1 desinations modify constructor when version changes
        int reasonCode;
        LocalizableText reasonCodeMsg;
        // Version 1 destinations done
        int version = 0; // the current version of this data
        private static final long serialVersionUID = 1L;
    }

    /**
     * Constructs an instance with empty result details.
     */
    public BaseRsfResultDetails() {
        // A new instance starts with empty details, reason code 0 and null messages.
        resultDetails = new RsfResultDetails();
    }

    /**
     * Constructs an instance from its persistent form.
     *
     * @param data The persistent form of the information
     *
     */
    public BaseRsfResultDetails(PersistentData data) {
        // If the conversion fails, the error is traced and resultDetails starts empty, as
        // with the no-argument constructor. The remaining fields are still restored.
        try {
            PersistenceManager persMgr = PersistenceManager.getPersistenceManager();
            resultDetails = (RsfResultDetails) persMgr.containedFormToObject(((Persistent) data).resultDetails);
        } catch (PersistenceException pe) {
            Trace.trace(TRACE_MASKF, "Unable to reconstruct RsfResultDetails: " + pe.getMessage());
            resultDetails = new RsfResultDetails();
        }

        // Version 1 content
        reasonCode = ((Persistent) data).reasonCode;
        reasonCodeMsg= ((Persistent) data).reasonCodeMsg;

        errLogMsg = ((Persistent) data).errLogMsg;

    }

    /**
     * Returns a <code>PersistentData</code> object for persisting the state of the object.
     *
     * @return PersistentData object containing information necessary for re-creating this object
     */
    public PersistentData getPersistentData() {
        Persistent result = new Persistent();
        // Stored in contained form so the restoring constructor can rebuild it with
        // containedFormToObject.
        result.resultDetails = PersistenceManager.getPersistenceManager().objectToContainedForm(resultDetails);

        result.reasonCode = reasonCode;
        result.reasonCodeMsg = reasonCodeMsg;

        result.errLogMsg = errLogMsg;

        return result;
    }

    public boolean isUpgradeData() {
        return false;
    }

    /**
     * Returns the reason code that provides additional details about the associated status.
     *
     * @return Reason code describing details of processing result
     */
    public int getReasonCode() {
        return reasonCode;
    }

    /**
     * Sets the reason code that provides additional details about the associated status.
     *
     * @param reason Reason code describing details of processinfg result
     */
    public void setReasonCode(int reason) {
        reasonCode = reason;
    }
    
    public String getErrLogMsg () {
        return errLogMsg;
    }

    /**
     * Sets the reason code message value.
     *
     * @param msg reason code message
     */
    public void setReasonCodeMessage(LocalizableText msg) {
        reasonCodeMsg = msg;
    }

    /**
     * Returns the reason code message value.
     *
     * @return reason code message
     */
    public LocalizableText getReasonCodeMessage() {
        return reasonCodeMsg;
    }

    /**
     * Sets the error log message.
     *
     * @param logMsg error log message
     */
    public void setErrLogMsg(String logMsg) {
        errLogMsg = logMsg;
    }

    /**
     * Returns the RsfResultDetails for this instance
     * 
     * @return the RsfResultDetails for this instance
     */
    public RsfResultDetails getRsfResultDetails() {
        return this.resultDetails;
    }

    /**
     * Sets the RsfResultDetails for this instance
     *
     * @param resultDetails the RsfResultDetails for this instance
     */
    public void setRsfResultDetails(RsfResultDetails resultDetails) {
        this.resultDetails = resultDetails;
    }

}
