package com.ibm.hsc.common.util;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

/** Job: a wait message (Add Managed Systems' search): the message in the panel's label, its Stop button, nothing else. */
public class GeneralWaitDialogTest
{
    @Test
    public void messageIsInThePanelsLabel() throws Throwable
    {
        GeneralWaitDialog wait = new GeneralWaitDialog(null, null, false, "Finding systems", "Wait");
        Field f = GeneralWaitDialog.class.getDeclaredField("_aa");
        f.setAccessible(true);
        AuimlAdapter panel = (AuimlAdapter) f.get(wait);
        assertEquals("Finding systems", panel.getValue("ConfirmationLabel"));
        assertEquals("[ConfirmationPanel, ConfirmationLabel, OK, NO]", Arrays.toString(panel.getChildElementNames("")));
    }
}
