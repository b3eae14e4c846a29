package com.ibm.hsc.common.bundles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

public class HSCResourceBundleUtilTest
{
    @Test
    public void bundleTextGetsItsArguments()
    {
        assertEquals("There is not enough memory to remove: lpar1.",
            HSCResourceBundleUtil.getMessage("HSCCIMExceptionBundle", "2911", null, new Object[] {"lpar1"}));
    }

    @Test
    public void missingTextFallsBackToTheDefaultThenTheKey()
    {
        assertEquals("no such {0} 'x'",
            HSCResourceBundleUtil.getMessage("HSCCommonBundle", "NO_SUCH_KEY", "no such {0} 'x'"));
        assertEquals("no such lpar1 'x'",
            HSCResourceBundleUtil.getMessage("NoSuchBundle", "K", "no such {0} 'x'", new Object[] {"lpar1"}));
        assertEquals("NO_SUCH_KEY", HSCResourceBundleUtil.getMessage("HSCCommonBundle", "NO_SUCH_KEY"));
        assertNull(HSCResourceBundleUtil.getMessage(Locale.ENGLISH, "HSCCommonBundle", "NO_SUCH_KEY", "d", false));
    }

    @Test
    public void encodedMessageDecodesToItsText()
    {
        String encoded = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "290F", "", new String[] {"2 > 1 free"});
        assertEquals("There are not enough free processors: 2 > 1 free.", HSCResourceBundleUtil.decodeNLSMsg(encoded));
        assertEquals("plain text", HSCResourceBundleUtil.decodeNLSMsg("plain text"));
    }
}
