/*
 * Opens the processor DLPAR panel by building and loading a fresh processor bean and passing it,
 * with the requested operation, to the shared createDialog checks.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.dlpar.PIHscDlparProcessorBean;
import com.ibm.hsc.auiml.databeans.lpar.HSCDLPARBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.mobject.MOXContainerObj;

public class PIDlparProcessorDialog extends PIDlparDialog
{

    private static PIDlparProcessorDialog mInst = null;

    private static String mAuimlClassName = "com.ibm.hsc.auiml.databeans.dlpar.PIDlparProcessor";

    public static void showDialog(MOXContainerObj obj, String panelOperation)
    {
        if (mInst == null)
            mInst = new PIDlparProcessorDialog();
        
        PIHscDlparProcessorBean bean = new PIHscDlparProcessorBean(panelOperation, mAuimlClassName);
        
        // The connection is set before load; the task is set after load, which still works because
        // createDialog reads it only later.
        bean.setServerConn(obj);
        bean.load();
        // Task "Proc" maps to "cpu" in createDialog's checks and messages.
        bean.setDlparTask("Proc");

        mInst.createDialog(obj, bean, panelOperation);

    }

    protected HSCDLPARBean getBeanExtObj()
    {
        return null;
    }

    protected String getNoResError()
    {
        return HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME,
                "ERR_NO_CPU_RES",
                "There is no processor resource available for DLPAR operation.");
    }

}
