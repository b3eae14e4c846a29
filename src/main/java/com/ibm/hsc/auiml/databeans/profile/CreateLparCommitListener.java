/*
 * Forwards a UI action to HSCActivationProfileHandler.doAction with the data beans, the Wmgr flag
 * and the dynamic panel manager captured at construction.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.diagnostics.IDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CreateLparCommitListener implements ActionListener
{
    private PanelManager _pm;
    private boolean      _isWmgr;
    private PanelManager _pMgr;
    private DataBean[]   _dataBeans;

    /**
     * Leaves _dataBeans and _pMgr null and _isWmgr false, and actionPerformed passes those values
     * on as they are.
     */
    public CreateLparCommitListener(PanelManager inPM)
    {
        _pm = inPM;
    }

    /**
     * inIsWmgr must be non-null; it is unboxed here, so a null throws NullPointerException at
     * construction rather than when the action fires.
     */
    public CreateLparCommitListener(PanelManager inPM, DataBean[] inBeans, Boolean inIsWmgr, HMCDynamicPanelManager inPMgr)
    {
        _pm = inPM;
        _isWmgr = inIsWmgr.booleanValue();
        _pMgr = inPMgr;
        _dataBeans = inBeans;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event)
    {
        if (IDebug.enabled)
        {
            System.out.println(" before the do action in the create ...");
        }
        // local copy of the panel manager; it is not passed on
        PanelManager pm = _pm;
        // The third argument is null on every call.
        HSCActivationProfileHandler.doAction(_dataBeans, _isWmgr, null, _pMgr);
    }

}
