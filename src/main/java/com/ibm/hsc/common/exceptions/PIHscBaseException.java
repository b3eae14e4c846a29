package com.ibm.hsc.common.exceptions;

/** A PI client failure whose own message is fit to show the user: an HSC message id (PIHscClientBundle, or the bundle given). */
public class PIHscBaseException extends PIHscClientException
{
    public PIHscBaseException(String msgId)
    {
        super(msgId, "PIHscClientBundle", msgId, null, null);
    }

    public PIHscBaseException(String hscExId, String bundleName, String msgId, Object[] args, Throwable cause)
    {
        super(hscExId, bundleName, msgId, args, cause);
    }
}
