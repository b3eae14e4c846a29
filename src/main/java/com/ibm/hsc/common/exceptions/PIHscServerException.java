package com.ibm.hsc.common.exceptions;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

/** Failure on the server side of an HSC operation, with its HSC message id (text in HSCCIMExceptionBundle). */
public class PIHscServerException extends Exception
{
    private String msgId;
    private Object[] args;

    public PIHscServerException(String msgId, Throwable cause)
    {
        this(msgId, null, cause);
    }

    public PIHscServerException(String msgId, Object[] args, Throwable cause)
    {
        super(HSCResourceBundleUtil.getMessage("HSCCIMExceptionBundle", msgId, msgId, args), cause);
        this.msgId = msgId;
        this.args = args;
    }

    public String getMsgId()
    {
        return msgId;
    }

    public Object[] getArgs()
    {
        return args;
    }
}
