/*
 * Opens the partition data recovery panel for one managed system, with the Restore choice
 * preselected. It loads an HSCRecovery bean and reads the system name from the object's decoded
 * key. It then attaches a RecoverPartitionDataCommitListener that receives the panel manager, the
 * object and that name, so the listener can apply and dispose the panel itself.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.HSCRecovery;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.websm.mobject.MOXContainerObj;

import java.text.MessageFormat;
import java.util.Vector;

public class RecoverPartitionDataDialog {
    public static void showDialog(MOXContainerObj obj) {
        HMCDynamicPanelManager pm = null;

        try {
            HSCRecovery recovery = new HSCRecovery();
            recovery.load();
            // The name is the key element at the position "Name" holds in CECInfo.KEY_LIST, so the
            // decoded key must follow that list's order.
            String cecName = (String)PIHscUtil.decodeKey(obj.getKey()).elementAt(CECInfo.KEY_LIST.indexOf("Name"));
            
            Vector objs = new Vector<MOXContainerObj>();
            objs.add(obj);
            recovery.setMOXContainerObjs(objs);
            recovery.setCECName(cecName);
            recovery.setButtonGroup("Restore");
            DataBean[] dbeans = new DataBean[] {recovery};

            try {
                HMCDynamicPanelManager.setMetalLookAndFeel();
                pm = new HMCDynamicPanelManager("com.ibm.hsc.auiml.databeans.cec.HSCRecoveryAuiml", "HSCRecovery", dbeans, (java.awt.Dimension)null);
            } catch (DisplayManagerException dme) {
                dme.printStackTrace();
                try {
                    HSCLogUtils.clientLog(dme, HSCLogUtils._CECClassLogInfo);
                } catch (Throwable exc) {
                    //throw it away
                }
                HSCLogUtils.displayError(dme, DisplayManagerException.getAppTitle(), dme.getLocalizedMessage());
                return;
            }

            pm.setExitOnClose(false);
            RecoverPartitionDataCommitListener listener = new RecoverPartitionDataCommitListener(pm, obj, cecName);
          
            pm.addCommitListener(listener);
            pm.setVisible(true);
        } catch (Throwable ee) {
            try {
                HSCLogUtils.clientLog(ee, HSCLogUtils._CECClassLogInfo);
            } catch (Throwable eee) {
                //Throw this away
            }
            HSCLogUtils.displayError(ee, HSCResourceBundleUtil.getMessage("CECBundle", "RECOVER_PARTITION_DATA"), new MessageFormat(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "11AB")).format(new String[]{obj.getName()}));
        }
    }
}
