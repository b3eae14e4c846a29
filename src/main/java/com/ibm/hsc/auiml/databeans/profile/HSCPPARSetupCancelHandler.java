/*
 * Handles the PPAR setup wizard's cancel button by asking the user to confirm instead of
 * cancelling directly. It finds the HSCActivationProfileGeneral bean on the wizard's PANEL0 and
 * passes that bean's MOX container objects to a yes/no confirmation dialog. The dialog names
 * PPARSetupCancelListener by its class string to handle the reply, and the wizard is given as both
 * event arguments. The method never returns normally: it always ends by throwing
 * IllegalUserDataException with an empty message.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ConfirmationDialog;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.IllegalUserDataException;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.ui.framework.swing.WizardManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class HSCPPARSetupCancelHandler extends EventHandler implements ActionListener
{
    private WizardManager _wm = null;

    public HSCPPARSetupCancelHandler(WizardManager wm)
    {
        // The handler's own panel manager is the wizard's PANEL0, the same panel that is searched
        // for the general bean on each action.
        super((PanelManager)wm.getDelegateManager("PANEL0"));
        _wm = wm;
    }

    public void actionPerformed(ActionEvent e) throws IllegalUserDataException
    {
        HSCActivationProfileGeneral bean = null;

        DataBean[] dataBean = ((PanelManager)_wm.getDelegateManager("PANEL0")).getDataBeans();
        // Only the first HSCActivationProfileGeneral bean is used.
        for (int i = 0, length = dataBean.length; i < length; i++)
        {
            if (dataBean[i] instanceof HSCActivationProfileGeneral)
            {
                bean = (HSCActivationProfileGeneral)dataBean[i];
                break;
            }
        }

        Vector moxList = bean.getMOXContainerObjs();

        // ask the user to confirm the cancel; the listener handles the answer
        String yesString = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "YES");
        String noString = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "NO");
        String confirmMsg = HSCResourceBundleUtil.getMessage("PPARBundle", "APAR_SETUP_CANCEL_CONFIRM_STRING", "The Setup Wizard has not finished.  If you cancel this process, no Affinity Logical Partitions will be created. \nAre you sure you want to cancel?");
        String title = HSCResourceBundleUtil.getMessage("PPARBundle", "PPAR_CREATE_WARNING", "Partition Creation Warning");
        Object[] eventArgs = {_wm, _wm};
        ConfirmationDialog.showDialog(moxList, confirmMsg, title, yesString, noString, "com.ibm.hsc.auiml.databeans.profile.PPARSetupCancelListener", eventArgs, null, null);

        throw new IllegalUserDataException("");
    }
}
