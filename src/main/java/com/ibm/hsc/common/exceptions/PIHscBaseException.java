package com.ibm.hsc.common.exceptions;

/** A PI client failure whose own message is fit to show the user: an HSC message id (PIHscClientBundle). */
public class PIHscBaseException extends PIHscClientException
{
    public PIHscBaseException(String msgId)
    {
        super(msgId, "PIHscClientBundle", msgId, null, null);
    }
}
