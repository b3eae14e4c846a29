package com.ibm.hsc.websm.cec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;


import javax.swing.JPasswordField;

import org.junit.Test;

import com.ibm.hsc.auiml.databeans.cec.HSCUpdatePassword;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DynamicPanelManager;
import com.ibm.ui.framework.swing.PropertySheetManager;

/**
 * Job: a managed system's Update Managed System Password, its panels as UpdatePasswordCecDialog
 * builds them for a system that passed authentication: the current, new and repeated HMC access
 * password are masked; an empty current one and a mismatch are refused with their messages, a
 * matching change is saved.
 */
public class UpdatePasswordJobTest
{
    @Test
    public void mismatchIsRefusedAndAMatchingChangeSaved() throws Throwable
    {
        HSCUpdatePassword passwords = new HSCUpdatePassword();
        passwords.load();
        passwords.setMOXContainerObj(PowerOnJobTest.listedSystem());
        DataBean[] beans = {passwords};
        passwords.setPsm(new PropertySheetManager("com.ibm.hsc.auiml.databeans.cec.UpdatePwPendingAuiml", "UpdatePasswordMainPanel", beans));
        DynamicPanelManager dpm = new DynamicPanelManager("com.ibm.hsc.auiml.databeans.cec.UpdatePwPassedAuiml", "Panel1", beans, null);
        passwords.setDpm(dpm);
        try
        {
            passwords.setCurrentPlatformPassword("");
            fail("an empty current password was taken");
        }
        catch (com.ibm.ui.framework.IllegalUserDataException refused)
        {
            assertEquals("A console access password must be 4 to 63 characters long.", refused.getMessage());
        }
        String[] typed = {"CurrentPlatformPassword", "abc1", "NewPlatformPassword", "abcd", "VerifyPlatformPassword", "abce"};
        for (int i = 0; i < typed.length; i += 2)
        {
            ((JPasswordField) dpm.getComponent(typed[i])).setText(typed[i + 1]);
        }
        // stored as OK stores them; the change as OK's save makes it (its last step needs the console's window)
        dpm.applyChanges(false);
        try
        {
            passwords.doUpdatePasswordPassedAuthentication();
            fail("different new passwords were taken");
        }
        catch (com.ibm.ui.framework.IllegalUserDataException refused)
        {
            assertEquals("Passwords Do Not Match: The new console access passwords do not match.", refused.getTitleBarText() + ": " + refused.getMessage());
        }
        ((JPasswordField) dpm.getComponent("VerifyPlatformPassword")).setText("abcd");
        dpm.applyChanges(false);
        passwords.doUpdatePasswordPassedAuthentication();
    }
}
