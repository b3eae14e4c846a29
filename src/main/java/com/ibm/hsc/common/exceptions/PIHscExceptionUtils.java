package com.ibm.hsc.common.exceptions;

import com.ibm.hsc.cim.exceptions.HSCCIMException;

import org.snia.wbem.cim.CIMException;

/** Turns the CIM errors of the HSC CIM server into PIHscClientExceptions. */
public class PIHscExceptionUtils
{
    public static final String CIM_EXCEPTION_ID = "7000";
    public static final String CIM_BUNDLE = "CIMExceptionBundle";
    public static final String HSC_CIM_BUNDLE = "HSCCIMExceptionBundle";

    /**
     * An error the server raised with an HSC message (a CIMException whose first parameter is the
     * HSC message id and the rest its arguments, or an HSCCIMException whose id is one) keeps that
     * message, as a PIHscBaseException (a message fit to show the user); any other becomes exception 7000 with the CIM error id as message. A client exception stays as it is.
     */
    public static PIHscClientException convert(CIMException e)
    {
        if (e == null)
            return null;
        if (e instanceof PIHscClientException)
            return (PIHscClientException) e;
        Object[] p = e.getParams();
        if (p != null && p.length > 0 && p[0] instanceof String && isMessageId((String) p[0])) {
            Object[] args = new Object[p.length - 1];
            System.arraycopy(p, 1, args, 0, args.length);
            return new PIHscBaseException((String) p[0], HSC_CIM_BUNDLE, (String) p[0], args, e);
        }
        if (e instanceof HSCCIMException && isMessageId(e.getID())) {
            return new PIHscBaseException(e.getID(), HSC_CIM_BUNDLE, e.getID(), p, e);
        }
        return new PIHscClientException(CIM_EXCEPTION_ID, CIM_BUNDLE, e.getID(), p, e);
    }

    /** HSC message ids are four hexadecimal digits. */
    static boolean isMessageId(String s)
    {
        return s != null && s.matches("[0-9A-Fa-f]{4}");
    }
}
