package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.lpar.HSCDAdapterBeanExt;
import com.ibm.hsc.auiml.databeans.lpar.HSCDLPARBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * DLPAR GUI dialog for managing physical I/O slots
 */
public class DlparAdapterDialog extends DlparDialog
{
    /**
     * One shared instance, created on the first showDialog and never cleared afterwards.
     */
    private static DlparAdapterDialog mInst = null;
    
    public static void showDialog(MOXContainerObj moObj)
    {
        // Make sure only one of these adapter windows gets brought up
        // at a time. A better way to handle this is to wrap the
        // underlying com.ibm.ui.framework.AdapterPanelMgr Frame in
        // something that we can control (becaue WPluginDialog
        // owns the com.ibm.ui.framework.AdapterPanelMgr Frame
        // and doesn't have a way for us to see if it's disposed or not
        if(mInst == null)
            mInst = new DlparAdapterDialog();
        
        // The instance is shared, but createDialog asks getBeanExtObj for a new bean on every
        // call.
        mInst.createDialog(moObj);        
    }
    
    /**
     * Shown when the loaded bean reports that all devices need to be disabled.
     */
    protected String getNoResError()
    {
        return HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME,
                "ERR_NO_SLOT_RES",
                "HMCERRV3DLPAR019: There is no I/O slot resource available for DLPAR operation.");
    }
    
    protected HSCDLPARBean getBeanExtObj()
    {
        return new HSCDAdapterBeanExt();
    }

}
