/*
 * Represents a PI client failure as a CIMException whose id is the HSC exception id. The message
 * text is resolved once, at construction, from the bundle and message id, with the message id
 * itself as the fallback text. getID returns that HSC exception id. A count of completed units is
 * carried over from a PIHscClientException cause, so it survives wrapping. alreadyLogged is a
 * plain flag that callers set and read.
 */
package com.ibm.hsc.common.exceptions;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import org.snia.wbem.cim.CIMException;

/**
 * Failure of a PI client operation, carrying an HSC exception id, the bundle and message id of
 * its text with the substitution arguments, and the cause.
 */
public class PIHscClientException extends CIMException
{
    private String message;
    private String hscExId;
    private String bundleName;
    private String msgId;
    private Object[] args;
    private boolean alreadyLogged;
    private int numberOfSuccesses;

    /**
     * Plain-text form: the message is used as given and the id is fixed at 7000, the id
     * PIHscExceptionUtils gives errors without an HSC message. Bundle, message id and arguments
     * stay null.
     */
    public PIHscClientException(String message)
    {
        super("7000");
        this.message = message;
        hscExId = "7000";
    }

    public PIHscClientException(String hscExId, String bundleName, String msgId)
    {
        this(hscExId, bundleName, msgId, null, null);
    }

    public PIHscClientException(String hscExId, String bundleName, String msgId, Object[] args)
    {
        this(hscExId, bundleName, msgId, args, null);
    }

    public PIHscClientException(String hscExId, String bundleName, String msgId, Object[] args, Throwable cause)
    {
        super(hscExId);
        // Resolved here and never again: a missing bundle or key yields msgId as the text, and
        // args fill {0}-style placeholders. So later changes to the bundle do not alter this
        // message.
        this.message = HSCResourceBundleUtil.getMessage(bundleName, msgId, msgId, args);
        if (cause != null)
            initCause(cause);
        this.hscExId = hscExId;
        this.bundleName = bundleName;
        this.msgId = msgId;
        this.args = args;
        // Only a PIHscClientException cause passes on its success count; any other cause, or none,
        // leaves it at 0.
        if (cause instanceof PIHscClientException)
            numberOfSuccesses = ((PIHscClientException) cause).getNumberOfSuccesses();
    }

    /** The HSC exception id. */
    public String getID()
    {
        return hscExId;
    }

    /** The text of the message (from its bundle, with its arguments). */
    public String getMessage()
    {
        return message;
    }

    public String getHscExId()
    {
        return hscExId;
    }

    public String getBundleName()
    {
        return bundleName;
    }

    public String getMsgId()
    {
        return msgId;
    }

    public Object[] getArgs()
    {
        return args;
    }

    public boolean alreadyLogged()
    {
        return alreadyLogged;
    }

    public void setAlreadyLogged(boolean logged)
    {
        alreadyLogged = logged;
    }

    public int getNumberOfSuccesses()
    {
        return numberOfSuccesses;
    }

    public void setNumberOfSuccesses(int n)
    {
        numberOfSuccesses = n;
    }
}
