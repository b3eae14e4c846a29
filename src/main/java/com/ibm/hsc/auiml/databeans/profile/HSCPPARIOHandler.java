/*
 * Handles the add and remove slot buttons of a PPAR activation profile I/O page that can appear on
 * up to eight profile panels of a wizard. Each command first goes through _setPanelIndex, which
 * reads the panel prefix into _panelIndex and resolves _currentPM, the panel manager of that
 * profile panel. The slot methods then pass the index to the HSCPPARActivationProfileIO bean,
 * register _pm with the bean, set the modified flag and refresh the table on _currentPM. Because
 * the slot methods read that shared state, _setPanelIndex must run before them on every event.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.PaneManager;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.ui.framework.swing.WizardManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;

/**
 * This class does the following activities:
 *  1. act as the listeners for the following buttons in PPARActivationProfileIO
 *     AddRequired
 *     RemoveRequired
 *     AddDesired
 *     RemoveDesired
 *  2. refresh the table in PanelManager of PPARActivationProfileIO
 */
public class HSCPPARIOHandler extends EventHandler implements ActionListener
{
    private PanelManager _pm = null;

    private HSCPPARActivationProfileIO _ioBean = null;

    /**
     * Zero-based profile panel number taken from the command prefix; it keeps its last value when
     * a command carries no known prefix.
     */
    private int _panelIndex = 0;

    /**
     * Panel manager whose table is refreshed after a slot change; it is _pm itself when the wizard
     * has no panel manager for the index.
     */
    private PanelManager _currentPM = null;

    public HSCPPARIOHandler(PanelManager p)
    {
        super(p);
        _pm = p;

        DataBean[] dataBean = null;
        dataBean = _pm.getDataBeans();


        for (int i = 0, numDataBean  = Array.getLength(dataBean); i < numDataBean ; i++ )
        {
            if (dataBean[i] instanceof HSCPPARActivationProfileIO)
            {
                _ioBean = (HSCPPARActivationProfileIO)dataBean[i];
                break;
            }
        }
    }

    public void actionPerformed (ActionEvent e)
    {
        String action = e.getActionCommand();

        _setPanelIndex(action);
        // add required slot
        if (action.equals("BUTTON4") || action.endsWith("BUTTON4"))
        {
            addRequiredSlot();
            return;
        }

        // remove required slot
        if (action.equals("BUTTON5") || action.endsWith("BUTTON5"))
        {
            removeRequiredSlot();
            return;
        }

        // add desired slot
        if (action.equals("BUTTON6") || action.endsWith("BUTTON6"))
        {
            addDesiredSlot();
            return;
        }

        // remove desired slot
        if (action.equals("BUTTON7") || action.endsWith("BUTTON7"))
        {
            removeDesiredSlot();
            return;
        }
    }

    private void addRequiredSlot()
    {
        _pm.getTitle();
        int index = _getPanelIndex();
        try
        {
            _ioBean.addRequiredItems(index);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ErrorPanel errorPanel = new ErrorPanel(e.getMessage(), HSCResourceBundleUtil.getMessage("ProfileBundle", "ADD_REQ_SLOT_ERR", "Add Required Slot Error"));
            errorPanel.show();
            return;
        }

        _ioBean.setIsModified(true);
        // The panel manager is registered only after a successful add, because a failed add
        // returns before this line.
        _ioBean.addPanelManager(_pm);
        _currentPM.refreshComponent("IORequiredTABLE");
    }

    private void removeRequiredSlot()
    {
        _pm.getTitle();
        int index = _getPanelIndex();
        // For removals the panel manager is registered before the bean removes the selected items,
        // which is the reverse of the order in the add paths.
        _ioBean.addPanelManager(_pm);
        _ioBean.removeSelectedRequiredItems(index);
        _ioBean.setIsModified(true);

        _currentPM.refreshComponent("IORequiredTABLE");
    }

    private void addDesiredSlot()
    {
        _pm.getTitle();
        int index = _getPanelIndex();
        try
        {
            _ioBean.addDesiredItems(index);
        }
        catch (Exception e)
        {
            ErrorPanel errorPanel = new ErrorPanel(e.getMessage(), HSCResourceBundleUtil.getMessage("ProfileBundle", "ADD_DES_SLOT_ERR", "Add Desired Slot Error"));
            errorPanel.show();
            return;
        }

        _ioBean.addPanelManager(_pm);
        _ioBean.setIsModified(true);

        _currentPM.refreshComponent("IODesiredTABLE2");
    }

    private void removeDesiredSlot()
    {
        int index = _getPanelIndex();
        _ioBean.addPanelManager(_pm);
        _ioBean.removeSelectedDesiredItems(index);
        _ioBean.setIsModified(true);

        _currentPM.refreshComponent("IODesiredTABLE2");
    }

    private int _getPanelIndex()
    {
        return _panelIndex;
    }

    private void _setPanelIndex(String action)
    {
        String[] prefices = {"ProfilePanel_1", "ProfilePanel_2", "ProfilePanel_3", "ProfilePanel_4", "ProfilePanel_5", "ProfilePanel_6", "ProfilePanel_7", "ProfilePanel_8"};
        // Prefixes are tried in order and the first match wins; for example, a command starting
        // with ProfilePanel_5 sets index 4.
        for (int i = 0; i < 8; i++)
        {
            if (action.startsWith(prefices[i]))
            {
                _panelIndex = i;
                break;
            }
        }
        // Looks up the wizard delegate named PANEL9 plus the chosen prefix, which for index 4 is
        // PANEL9.ProfilePanel_5; the aggregate manager of _pm has to be a WizardManager for this
        // cast to succeed.
        PaneManager pm = ((WizardManager)_pm.getAggregateManager()).getDelegateManager("PANEL9." + prefices[_panelIndex]);
        if (pm != null && pm instanceof PanelManager)
            _currentPM = (PanelManager)pm;
        else
            _currentPM = _pm;
    }
}
