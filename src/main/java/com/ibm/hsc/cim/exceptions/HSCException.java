/*
 * An Exception that keeps an HSC message id and its arguments, and whose getMessage looks the id
 * up in HSCExceptionBundle with those arguments.
 */
package com.ibm.hsc.cim.exceptions;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

/** Failure reported by an HSC message id (text in HSCExceptionBundle) with its arguments. */
public class HSCException extends Exception
{
    public static final String BUNDLE = "HSCExceptionBundle";

    private final String id;
    private final Object[] args;

    public HSCException(String id)
    {
        this(id, null);
    }

    public HSCException(String id, Object[] args)
    {
        // Throwable's own detail is the id, and getMessage overrides it with the bundle text.
        super(id);
        this.id = id;
        this.args = args;
    }

    public String getID()
    {
        return id;
    }

    public Object[] getArgs()
    {
        return args;
    }

    public String getMessage()
    {
        return HSCResourceBundleUtil.getMessage(BUNDLE, id, id, args);
    }
}
