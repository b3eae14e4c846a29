package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cable.PIConcurrentCable;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2InstallExternalCables10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RemoveExternalCables10;

/**
 * This class provides implementation for SF2 CEC External Cables.
 *
 * @see PIConcurrentCable
 */
public class SF2ExternalCables extends PIConcurrentCable
{
    /**
     * SF2ExternalCables - Default constructor.
     * do nothing.
     */
    public SF2ExternalCables() { }

    /**
     * This method returns the next panel to be displayed by 'Set
     * Service Position' task.
     *
     * @param pb The current panel bean.
     * @return CommonDataBean The next panel bean to be displayed, or
     * null if there are no more panels.
     */
    public CommonDataBean getNextSetServicePositionBean( CommonDataBean pb )
    {
        // Single-panel sequence: the removal panel is returned only for a null pb, so any later
        // call ends the task.
        CommonDataBean panelBean = null;
        if ( pb == null )
        {
            PBSF2RemoveExternalCables10 pbRmv10 =
                new PBSF2RemoveExternalCables10();
            // The panel is given the cable location before it is returned.
            setCableLocation( pbRmv10 );
            panelBean = pbRmv10;
        }
        return panelBean;
    } // End of method getNextSetServicePositionBean

    /**
     * This method returns the next panel to be displayed by 'Remove'
     * task. There are no panels for this task.
     *
     * @param pb The current panel bean.
     * @return CommonDataBean Always null.
     */
    public CommonDataBean getNextRemoveBean( CommonDataBean pb )
    {
        // There are no Remove panels; null ends the sequence at once.
        return null;
    } // End of method getNextRemoveBean

    /**
     * This method returns the next panel to be displayed by 'Install' task.
     *
     * @param pb The current panel bean.
     * @return CommonDataBean The next panel bean to be displayed, or
     * null if there are no more panels.
     */
    public CommonDataBean getNextInstallBean( CommonDataBean pb )
    {
        // Single-panel sequence: only a null pb yields the install panel, which carries the cable
        // location.
        CommonDataBean panelBean = null;
        if ( pb == null )
        {
            PBSF2InstallExternalCables10 pbInst10 =
                new PBSF2InstallExternalCables10();
            setCableLocation( pbInst10 );
            panelBean = pbInst10;
        }
        return panelBean;
    } // End of method getNextInstallBean

    /**
     * This method returns the next panel to be displayed by 'Reset Service
     * Position' task. There are no panels for this task.
     *
     * @param pb The current panel bean.
     * @return CommonDataBean Always null.
     */
    public CommonDataBean getNextResetServicePositionBean( CommonDataBean pb )
    {
        // There are no panels for Reset Service Position.
        return null;
    } // End of method getNextResetServicePositionBean
}
