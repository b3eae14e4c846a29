/*
 * Stops trial capacity-on-demand resources on a managed object, for either processors or memory
 * depending on the `isProc` flag. `setInfo` must store the object before `save` runs, since `save`
 * calls a static method on its class. `actionPerformed` runs `save` and then closes the task.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

public class CoDStopTrialBean extends AuimlDataBeanAdapter implements TaskActionListener
{
    public boolean getIsProc() { return m_isProc; }
    public void    setIsProc(boolean isProc) { m_isProc = isProc; }

    public Capabilities getCapabilities() { return(null); }

    public void verifyChanges() throws IllegalUserDataException {}

    /**
     * Maps the flag to a type code, 1 when `isProc` is true and 2 otherwise, and sends it with the
     * object to `disableTrialResources`.
     */
    public void save()  {
        int objType = -1;

        if(getIsProc()) { objType = 1; }
        else               { objType = 2; }

        Object[] obParas = new Object[2];
        obParas[0] = m_obj;
        obParas[1] = new Integer(objType);

        try
        {
            m_obj.getMOClass().invokeStaticMethod(
                    "disableTrialResources", obParas);
        } catch(Throwable t) {

            // The error title depends on the same flag: a processor title for true and a memory
            // title for false.
            String err = "";
            if(getIsProc()) {
                err = HSCResourceBundleUtil.getMessage("CECBundle",
                    "STOP_TRIAL_COD_PROC_ERROR_TITLE");
            } else {
                err = HSCResourceBundleUtil.getMessage("CECBundle",
                    "STOP_TRIAL_COD_MEM_ERROR_TITLE");
            }

            // The failure is shown to the user and not rethrown, so callers of `save` cannot tell
            // success from failure.
            GeneralUtil.showExceptionMessage(err, t, getUTM());

            if(IDebug.enabled) { t.printStackTrace(); }
        }

    } // end save

    public void load() {}

    public boolean setInfo(MOXContainerObj obj)
    {
        m_obj = obj;
        return(true);
    }

    /**
     * Closes the task after `save` whether or not the call succeeded.
     */
    public void actionPerformed(TaskActionEvent e)
    {
        save();
        getUTM().dispose();
    }

    private boolean m_isProc;

    private MOXContainerObj m_obj;

}
