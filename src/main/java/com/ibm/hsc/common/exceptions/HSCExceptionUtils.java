/*
 * Wraps a CIM error in an HSCException whose message is the PIHscExceptionUtils-converted client
 * text, keeping the original as cause.
 */
package com.ibm.hsc.common.exceptions;

import org.snia.wbem.cim.CIMException;

/** Turns CIM errors into HSCExceptions. */
public class HSCExceptionUtils
{
    public static HSCException convertCIMException(CIMException e)
    {
        return new HSCException(PIHscExceptionUtils.convert(e).getMessage(), e);
    }
}
