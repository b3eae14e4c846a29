/*
 * Records why a remote request failed: a numeric reason code, optional diagnostic text, the
 * machine where the detail was created, and a timestamp. Each constructor stamps the origin with
 * the local machine id from the shared FcsServer and the date with the current time. setOrigin and
 * setDate can later replace either value, but only with non-null ones. The class is Serializable,
 * so an instance can be passed through Java object serialization with its fields intact.
 */
package com.ibm.hwmca.fw.rbf;

import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.MachineId;

import java.io.Serializable;
import java.util.Date;

/**
 * Base implementation which contains error details regarding a remote
 * request failure.
 *
 *
 */

public final class RbfErrorDetail
    implements Serializable
{

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = -8980948914460152617L;

    ////////////////////////////////////////////////////////////////////////////
    //                            Class Variables                             //
	////////////////////////////////////////////////////////////////////////////

    private static final FcsServer fcsServer = FcsServer.getFcsServer();

    ////////////////////////////////////////////////////////////////////////////
    //                            Instance Variables                          //
	////////////////////////////////////////////////////////////////////////////

    private int reasonCode;
    /**
     * May be null, because the one-argument constructor passes null here; toString then prints
     * "diagnostic=null".
     */
    private String diagnostic;
    /**
     * Defaults to the local machine at construction; setOrigin only ever replaces it with a
     * non-null value.
     */
    private MachineId origin;
    private Date date;

    ////////////////////////////////////////////////////////////////////////////
    //                               Public Class Data                        //
	////////////////////////////////////////////////////////////////////////////

    public static final int REASON_ENCODE_ERROR     = 1056;
    /**
     * The reason constants run consecutively from 1056 to 1061, but neither constructor checks
     * reasonCode against them, so any int is kept exactly as given.
     */
    public static final int REASON_DECODE_ERROR     = 1057;
    public static final int REASON_CONSTRUCT_ERROR  = 1058;
	public static final int REASON_UNCAUGHT_ERROR	= 1059;
	public static final int REASON_PROTOCOL_ERROR   = 1060;
	public static final int REASON_PERSISTENCE_ERROR = 1061;

    ////////////////////////////////////////////////////////////////////////////
    //                             Constructors                               //
	////////////////////////////////////////////////////////////////////////////

    public RbfErrorDetail(int reasonCode)
    {
        // Delegates with a null diagnostic so that origin and date are filled in the same way as
        // in the full constructor.
        this(reasonCode, null);
    }

    public RbfErrorDetail(int reasonCode, String diagnostic)
    {
        this.reasonCode = reasonCode;
        this.diagnostic = diagnostic;
        // Uses the FcsServer instance fetched once when this class is initialized; the date
        // records construction time, not the time of the failure elsewhere.
        this.origin = fcsServer.getLocalMachineId();
        this.date = new Date();
    }

    ////////////////////////////////////////////////////////////////////////////
    //                             Public Methods                             //
	////////////////////////////////////////////////////////////////////////////

    public int getReasonCode()
    {
        return this.reasonCode;
    }

    public String getDiagnostic()
    {
        return this.diagnostic;
    }

    public void setOrigin(MachineId origin)
    {
        // Null is refused so that toString, which calls getName on the origin, still has an object
        // to dereference.
        if (origin == null)
        {
            throw new IllegalArgumentException("Null origin machine");
        }

        this.origin = origin;
    }

    public MachineId getOrigin()
    {
        return this.origin;
    }

    public void setDate(Date date)
    {
        // Rejecting null keeps getDate from returning null after a replacement.
        if (date == null)
        {
            throw new IllegalArgumentException("Null date");
        }

        this.date = date;
    }

    public Date getDate()
    {
        return this.date;
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("[RbfErrorDetail:\n");
        buf.append("reason=" + this.reasonCode + "\n");
        buf.append("diagnostic=" + this.diagnostic + "\n");
        // Prints the origin by its name rather than by the MachineId's own string form.
        buf.append("origin=" + this.origin.getName() + "\n");
        buf.append("date=" + this.date + "]");
        return buf.toString();
    }

}
