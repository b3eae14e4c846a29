package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveControlPanelWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * This class provides implementation for SF2 rack non-concurrently
 * maintainable control panel.
 *
 * @see DefaultNonConcurrentCecFru
 */
public class SF2RackControlPanel extends DefaultNonConcurrentCecFru
{
    /**
     * SF2RackControlPanel - Default constructor.
     * do nothing.
     */
    public SF2RackControlPanel() { }

    /**
     * This method returns the next panel to be displayed by 'Set
     * Service Position' task. SF2 rack control panel specific method.
     *
     * @param pb The current panel bean.
     * @return CommonDataBean The next panel bean to be displayed, or
     * null if there are no more panels.
     */
    public CommonDataBean getNextSetServicePositionBean( CommonDataBean pb )
    {
        // Set Service Position shows the power-off removal panel, then front cover removal. Any
        // other panel ends it.
        CommonDataBean panelBean = null;
        if ( pb == null )
        {
            return new PBSF2RackRemoveControlPanelWithPowerOff10();
        }
        else if ( pb instanceof PBSF2RackRemoveControlPanelWithPowerOff10 )
        {
            // The front cover comes off only after the power-off panel.
            return new PBSF2RackRemoveFrontCover10();
        }
        return panelBean;
    } // End of method getNextSetServicePositionBean

    /**
     * This method returns the next panel to be displayed by 'Remove'
     * task. SF2 rack control panel specific method.
     *
     * @param pb The current panel bean.
     * @return CommonDataBean The next panel bean to be displayed, or
     * null if there are no more panels.
     */
    public CommonDataBean getNextRemoveBean( CommonDataBean pb )
    {
        // Remove is a single panel; any non-null pb ends the sequence.
        CommonDataBean panelBean = null;
        if ( pb == null )
        {
            return new PBSF2RackRemoveControlPanel20();
        }
        return panelBean;
    } // End of method getNextRemoveBean

    /**
     * This method returns the next panel to be displayed by 'Install' task.
     * SF2 rack control panel specific method.
     *
     * @param pb The current panel bean.
     * @return CommonDataBean The next panel bean to be displayed, or
     * null if there are no more panels.
     */
    public CommonDataBean getNextInstallBean( CommonDataBean pb )
    {
        // Install ends with the CEC power-on panel, since this FRU is non-concurrent. After that,
        // null ends the sequence.
        CommonDataBean panelBean = null;
        if ( pb == null )
        {
            return new PBSF2RackInstallControlPanel10();
        }
        else if (pb instanceof PBSF2RackInstallControlPanel10)
        {
            return new PBCECPowerOn();
        }
        return panelBean;
    } // End of method getNextInstallBean

    /**
     * This method returns the next panel to be displayed by 'Reset Service
     * Position' task. SF2 rack control panel specific method.
     *
     * @param pb The current panel bean.
     * @return CommonDataBean The next panel bean to be displayed, or
     * null if there are no more panels.
     */
    public CommonDataBean getNextResetServicePositionBean( CommonDataBean pb )
    {
        // Reset Service Position is a single panel that refits the front cover.
        CommonDataBean panelBean = null;
        if ( pb == null )
        {
            return new PBSF2RackInstallFrontCover10();
        }
        return panelBean;
    } // End of method getNextResetServicePositionBean
}
