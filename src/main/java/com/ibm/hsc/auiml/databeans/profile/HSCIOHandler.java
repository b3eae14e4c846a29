/*
 * Routes four button commands of an activation profile I/O panel to the HSCActivationProfileIO
 * data bean that the constructor picks out of the panel manager's data beans. BUTTON4 and BUTTON6
 * add required and desired slots, and BUTTON5 and BUTTON7 remove the selected ones. After each
 * change the bean is flagged modified and the matching table is refreshed to show the bean's new
 * rows. An add that throws shows an error panel with the exception message and skips both the flag
 * and the refresh.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.diagnostics.IDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;

public class HSCIOHandler extends EventHandler implements ActionListener
{
    /**
     * Panel manager that is both searched for the bean and asked to refresh tables.
     */
    private PanelManager _pm = null;
    /**
     * Set once in the constructor to the first matching bean; every slot method works on it.
     */
    private HSCActivationProfileIO _ioBean = null;

    public HSCIOHandler(PanelManager p)
    {
        super(p);
        _pm = p;
        DataBean[] dataBean = null;
        dataBean = _pm.getDataBeans();

        // The loop stops at the first HSCActivationProfileIO, so any later bean of that type is
        // ignored.
        for (int i = 0, numDataBean = Array.getLength(dataBean); i < numDataBean; i++)
        {
            if (dataBean[i] instanceof HSCActivationProfileIO)
            {
                if (IDebug.enabled)
                    System.out.println("the data bean is HSCActivationProfileIO");

                _ioBean = (HSCActivationProfileIO) dataBean[i];
                break;
            }
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        String action = e.getActionCommand();

        // Commands are matched exactly; any other command falls through and does nothing.
        if (action.equals("BUTTON4"))
        {
            addRequiredSlot();
            return;
        }
        else if (action.equals("BUTTON5"))
        {
            removeRequiredSlot();
            return;
        }
        else if (action.equals("BUTTON6"))
        {
            addDesiredSlot();
            return;
        }
        else if (action.equals("BUTTON7"))
        {
            removeDesiredSlot();
            return;
        }
    }

    private void addRequiredSlot()
    {
        try
        {
            _ioBean.addRequiredItems();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ErrorPanel errorPanel = new ErrorPanel(e.getMessage(), HSCResourceBundleUtil.getMessage("ProfileBundle", "ADD_REQ_SLOT_ERR", "Add Required Slot Error"));
            errorPanel.show();
            return;
        }

        _ioBean.setIsModified(true);

        // The table may be registered under its plain name or under the ProfileIO4-qualified name,
        // so the plain name is tried first and the qualified one is used otherwise.
        if (_pm.getComponent("IORequiredTABLE") != null)
            _pm.refreshComponent("IORequiredTABLE");
        else
            _pm.refreshComponent("ProfileIO4.IORequiredTABLE");
    }

    private void removeRequiredSlot()
    {
        _ioBean.removeSelectedRequiredItems();
        _ioBean.setIsModified(true);

        if (_pm.getComponent("IORequiredTABLE") != null)
            _pm.refreshComponent("IORequiredTABLE");
        else
            _pm.refreshComponent("ProfileIO4.IORequiredTABLE");
    }

    private void addDesiredSlot()
    {
        try
        {
            _ioBean.addDesiredItems();
        }
        catch (Exception e)
        {
            // Unlike the required-slot path, no stack trace is printed here; only the message goes
            // to the error panel.
            ErrorPanel errorPanel = new ErrorPanel(e.getMessage(), HSCResourceBundleUtil.getMessage("ProfileBundle", "ADD_DES_SLOT_ERR", "Add Desired Slot Error"));
            errorPanel.show();
            return;
        }

        _ioBean.setIsModified(true);

        if (_pm.getComponent("IODesiredTABLE2") != null)
            _pm.refreshComponent("IODesiredTABLE2");
        else
            _pm.refreshComponent("ProfileIO4.IODesiredTABLE2");
    }

    private void removeDesiredSlot()
    {
        _ioBean.removeSelectedDesiredItems();
        _ioBean.setIsModified(true);

        if (_pm.getComponent("IODesiredTABLE2") != null)
            _pm.refreshComponent("IODesiredTABLE2");
        else
            _pm.refreshComponent("ProfileIO4.IODesiredTABLE2");
    }

}
