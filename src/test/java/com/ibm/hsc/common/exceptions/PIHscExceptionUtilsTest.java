package com.ibm.hsc.common.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ibm.hsc.cim.exceptions.HSCCIMException;

import org.junit.Test;
import org.snia.wbem.cim.CIMException;

public class PIHscExceptionUtilsTest
{
    @Test
    public void serverErrorWithHscMessageKeepsItsIdAndArguments()
    {
        CIMException e = new CIMException(CIMException.CIM_ERR_FAILED, new Object[] {"2527", "lpar1"});
        PIHscClientException pie = PIHscExceptionUtils.convert(e);
        assertEquals("2527", pie.getHscExId());
        assertEquals("2527", pie.getMsgId());
        assertEquals("HSCCIMExceptionBundle", pie.getBundleName());
        assertEquals("lpar1", pie.getArgs()[0]);
        assertSame(e, pie.getCause());
    }

    @Test
    public void plainCimErrorBecomesException7000WithTheCimId()
    {
        PIHscClientException pie = PIHscExceptionUtils.convert(new CIMException(CIMException.CIM_ERR_NOT_FOUND));
        assertEquals("7000", pie.getID());
        assertEquals(CIMException.CIM_ERR_NOT_FOUND, pie.getMsgId());
        assertEquals("CIMExceptionBundle", pie.getBundleName());
    }

    @Test
    public void hscCimExceptionKeepsItsIdOrTheMessageOfTheErrorItWraps()
    {
        assertEquals("1586", PIHscExceptionUtils.convert(new HSCCIMException("1586")).getHscExId());
        HSCCIMException wrapped = new HSCCIMException(
            new CIMException(CIMException.CIM_ERR_FAILED, new Object[] {"2911", "lpar1"}));
        assertEquals("2911", PIHscExceptionUtils.convert(wrapped).getHscExId());
        assertEquals("7000", PIHscExceptionUtils.convert(new HSCCIMException(CIMException.CIM_ERR_NOT_FOUND)).getID());
    }

    @Test
    public void hscExceptionFromCimErrorCarriesTheCimIdAndHscId()
    {
        HSCException he = HSCExceptionUtils.convertCIMException(
            new CIMException(CIMException.CIM_ERR_FAILED, new Object[] {"3413"}));
        assertEquals(CIMException.CIM_ERR_FAILED, he.getID());
        assertEquals("3413", he.getHscExId());
    }
}
