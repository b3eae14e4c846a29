package com.ibm.hsc.cim.exceptions;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import org.snia.wbem.cim.CIMException;

/**
 * CIM error carrying an HSC message id (text in HSCCIMExceptionBundle) or a CIM error id, with
 * the message arguments as parameters.
 */
public class HSCCIMException extends CIMException
{
    public static final String BUNDLE = "HSCCIMExceptionBundle";

    public HSCCIMException(String id)
    {
        super(id);
    }

    public HSCCIMException(String id, Object[] params)
    {
        super(id, params);
    }

    public HSCCIMException(CIMException e)
    {
        super(e.getID(), e.getParams());
        initCause(e);
    }

    public HSCCIMException(Throwable t)
    {
        super(CIM_ERR_FAILED, new Object[] {String.valueOf(t.getMessage())});
        initCause(t);
    }

    public String getMessage()
    {
        Object[] p = getParams();
        return HSCResourceBundleUtil.getMessage(BUNDLE, getID(), super.getMessage(), p);
    }
}
