/*
 * Reboots the selected partitions by reusing the shutdown dialog's panel building and OK handling.
 * It passes the panel name PILparReboot, so the AUIML class is
 * com.ibm.hsc.auiml.databeans.lpar.PILparReboot and the panel is PILparRebootPanel. On OK it
 * invokes lparRebootOp. The way of rebooting comes from the reboot bean, with "Immediate"
 * preselected.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.lpar.PILparRebootDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Vector;

/**
 * Reboots the selected partitions: the shutdown dialog's panel and flow, with the ways of rebooting
 * that LPARMObject.lparRebootOp takes.
 */
public class PILparRebootDialog extends PILparShutdownDialog
{
    private PILparRebootDataBean m_rebootBean;

    public PILparRebootDialog(Vector objs)
    {
        super(objs, "PILparReboot", "lparRebootOp",
              HSCResourceBundleUtil.getMessage("LPARBundle", "REBOOT_PARTITION", "Reboot Partition"));
    }

    /**
     * The superclass's showDialog calls this before the panel is shown, and getOptionsSelection
     * depends on m_rebootBean being set here first.
     */
    protected DataBean loadBean(ItemDescriptor[] ids, ItemDescriptor[] names) throws IllegalUserDataException
    {
        m_rebootBean = new PILparRebootDataBean();
        m_rebootBean.load();
        m_rebootBean.setLparIDsList(ids);
        m_rebootBean.setLparNamesList(names);
        m_rebootBean.setOptionsSelection(new String[] { "Immediate" });
        return m_rebootBean;
    }

    protected String[] getOptionsSelection()
    {
        // actionPerformed passes only element 0 of this array to lparRebootOp as the chosen way.
        return m_rebootBean.getOptionsSelection();
    }
}
