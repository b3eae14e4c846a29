package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.ui.framework.swing.WizardManager;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listeners help implement the action for the cancel button.
 * When the cancel buttons are pressed, such Actionlisteners clean
 *  up the environment by removing the reserved resources.
 */
public class PPARSetupCancelListener implements
        ActionListener {

    // holds the reference to the panelmanager
    private PanelManager _pm = null;

    //holds the reference to the wizardmanager
    private WizardManager _wm = null;

    /**
     * Constructor setting up the panelmanager for the instance
     * 
     * @param pm
     */
    public PPARSetupCancelListener(PanelManager pm) {
        if (IDebug.enabled)
                System.err.println("PM's title is " + pm.getTitle());
        _pm = pm;
    }

    public PPARSetupCancelListener(PanelManager pm, WizardManager wm) {
        if (IDebug.enabled) {
                System.out.println("PM's title is " + pm.getTitle());
                System.out.println("WIZARD's title is " + wm.getTitle());
        }
        _pm = pm;
        _wm = wm;
    }

    /**
     * Contains the functionality to handle the action when cancel button is
     * pressed. The method disposes the panelmanager and, if present, the
     * wizardmanager instance. The corresponding data
     * bean's modified fields are also reset to false.
     */
    public void actionPerformed(ActionEvent e) {

        PanelManager _ppd = null;
        // The data beans come from the wizard's "PANEL0" delegate, or from the panel manager when
        // there is no wizard. A HSCActivationProfileGeneral
        // bean must be among them, and its first container object names the partition.
        DataBean[] pdArray = (_wm != null ? (PanelManager) _wm.getDelegateManager("PANEL0") : _pm)
        .getDataBeans();
        HSCActivationProfileGeneral _genericData = null;
        HSCPPARActivationProfileMisc _miscData = null;

        // If several beans share a type, the last one found is kept.
        for (int i = 0; i < pdArray.length; i++) {
            if (pdArray[i] instanceof HSCActivationProfileGeneral) {
                _genericData = (HSCActivationProfileGeneral) pdArray[i];
            } else if (pdArray[i] instanceof HSCPPARActivationProfileMisc) {
                _miscData = (HSCPPARActivationProfileMisc) pdArray[i];
            }

        }

        MOXContainerObj pp = (MOXContainerObj) _genericData.getMOXContainerObjs()
        .elementAt(0);

        //set modified to false
        if (_miscData != null) {
            _miscData.setMiscModified(false);
            _miscData.setIOModified(false);
        }
        // Remove the reserved resources

        Object[] inputArgs = new Object[0];
        // RemoveReserved takes the host name first and then the partition key.
        inputArgs = new Object[2];
        try {
            //          Marshall input arguments
            inputArgs[0] = pp.getHost().getName();
            inputArgs[1] = pp.getKey();
            pp.getMOClass().invokeStaticMethod("RemoveReserved", inputArgs);
        } catch (Exception ex) {
            String title = "Partition Creation Error";
            HSCLogUtils.clientLog(ex, HSCLogUtils._CECClassLogInfo);
            HSCLogUtils.displayError(ex, title, HSCResourceBundleUtil.getMessage(
              		   "PPARBundle", "PPAR_REMOVE_CONFIG_ERROR"));
        }

        // A NullPointerException from dispose is ignored so the wizard dispose and the hour glass
        // reset still run.
        try {

            _pm.dispose();
        } catch (NullPointerException npe) {
                // do nothing
        }
        if (_wm != null) {
            try {

                _wm.dispose();
            } catch (NullPointerException npe) {
                    // do nothing
            }

        }

        //  Make sure the WConsole has its "hour glass" turned off
        WConsole.getConsole().getCurrentWindow().setWorking(false);

    }
}
