/*
 * Opens the memory DLPAR panel by building and loading a fresh memory bean for the partition and
 * passing it, with the requested operation, to the shared createDialog checks.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.dlpar.PIHscDlparMemoryBeanExt;
import com.ibm.hsc.auiml.databeans.lpar.HSCDLPARBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Shows the DLPAR memory dialog for a partition.
 * 
 */

public class PIDlparMemoryDialog extends PIDlparDialog
{

    private static PIDlparMemoryDialog mInst = null;

    private static String mAuimlClassName = "com.ibm.hsc.auiml.databeans.dlpar.PIDlparMemory";

    public static void showDialog(MOXContainerObj obj, String panelOperation)
    {
        // One dialog instance serves all calls; only the bean is new each time.
        if (mInst == null)
            mInst = new PIDlparMemoryDialog();

        PIHscDlparMemoryBeanExt bean = new PIHscDlparMemoryBeanExt(
                panelOperation, mAuimlClassName);
        // Task "Mem" selects the memory capability check and memory messages in createDialog.
        bean.setDlparTask("Mem");
        bean.setServerConn(obj);
        // Loaded here because createDialog only inspects the load result.
        bean.load();

        mInst.createDialog(obj, bean, panelOperation);

    }

    protected HSCDLPARBean getBeanExtObj()
    {
        return null;
    }

    protected String getNoResError()
    {
        // Memory-specific key, separate from the processor dialog's key.
        return HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME,
                "ERR_NO_MEM_RES",
                "There is no memory resource available for DLPAR operation.");
    }

}
