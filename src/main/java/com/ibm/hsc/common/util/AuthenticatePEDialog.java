/*
 * Opens the password panel that guards an action: a newly loaded HSCPassword bean is shown in a
 * panel built from the authentication panel definition. An AuthenticateActionListener carrying the
 * callback class name handles its commit.
 */
package com.ibm.hsc.common.util;

import com.ibm.hsc.auiml.databeans.common.HSCPassword;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.mobject.MOClass;

import java.awt.Dimension;

public class AuthenticatePEDialog
{
    public static void showDialog(MOClass moClass, WPlugin plugin, String callBackClass)
    {
        HSCPassword passwordBean = new HSCPassword();
        passwordBean.load();
        
        AuthenticateActionListener listener = new AuthenticateActionListener(moClass, plugin, passwordBean, callBackClass);

        DataBean[] dataBeans = {passwordBean};

        HMCDynamicPanelManager pm = null;
        try {
	        HMCDynamicPanelManager.setMetalLookAndFeel();
            pm = new HMCDynamicPanelManager("com.ibm.hsc.auiml.databeans.common.HSCAuthenticationAuiml", "Password_Panel", dataBeans, (Dimension) null);
        } catch(DisplayManagerException exc) {
            // If the panel cannot be built, the stack trace is printed and the method returns
            // without showing anything.
            exc.printStackTrace();
            return;
        }
        pm.setExitOnClose(false);
        
	    pm.addCommitListener(listener);
        pm.setVisible(true);
    } 
}
