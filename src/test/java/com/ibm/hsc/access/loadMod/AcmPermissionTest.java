/*
 * Checks that CMDPermission.checkPermit gives 1 only when the types match and the rule lists every
 * requested task, with "*" allowing any task, and 0 otherwise. The second test checks which types
 * AcmPermission.supportNoInstanceType accepts.
 */
package com.ibm.hsc.access.loadMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AcmPermissionTest
{
    @Test
    public void aRulePermitsOnlyTasksItListsOnItsType()
    {
        AcmPermission rule = new CMDPermission("cec", "lssyscfg,chsysstate", null);
        assertEquals(1, rule.checkPermit(new CMDPermission("cec", "chsysstate", null)));
        // One unlisted task, rmsyscfg, refuses the whole request.
        assertEquals(0, rule.checkPermit(new CMDPermission("cec", "chsysstate,rmsyscfg", null)));
        assertEquals(0, rule.checkPermit(new CMDPermission("lpar", "chsysstate", null)));
        assertEquals(1, new CMDPermission("lpar", "*", null).checkPermit(new CMDPermission("lpar", "rmsyscfg", null)));
    }

    @Test
    public void consoleTypesNeedNoInstance()
    {
        // The console type hmc needs no instance; the partition type lpar does.
        assertTrue(AcmPermission.supportNoInstanceType("hmc"));
        assertEquals(false, AcmPermission.supportNoInstanceType("lpar"));
    }
}
