package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCacheBatteryPack10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCacheBatteryPack20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCacheBatteryPack20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCacheBatteryPack30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCacheBatteryPack40;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCacheBatteryPackWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCacheBatteryPackWithPowerOn10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultConcurrentCecFru;

/**
 * This class provides implementation for SF2 rack concurrently maintainable
 * cache battery pack.
 *
 * @see DefaultConcurrentCecFru
 */
public class SF2RackCacheBatteryPack extends DefaultConcurrentCecFru
{
    /**
     * SF2RackCacheBatteryPack - Default constructor.
     * do nothing.
     */
    public SF2RackCacheBatteryPack() { }

    /**
     * This method returns the next panel to be displayed by 'Set
     * Service Position' task. SF2 rack concurrently maintainable
     * cache battery pack specific method.
     *
     * @param pb The current panel bean.
     * @return CommonDataBean The next panel bean to be displayed, or
     * null if there are no more panels.
     */
    public CommonDataBean getNextSetServicePositionBean( CommonDataBean pb )
    {
        // The previous panel is matched by instanceof, so a subclass of a listed panel follows
        // that panel's branch. Any other panel ends the sequence with null. The order is power-on
        // removal, ESD warning, service position 10 and 20, then remove cover.
        CommonDataBean panelBean = null;
        if ( pb == null )
        {
            return new PBSF2RackRemoveCacheBatteryPackWithPowerOn10();
        }
        else if ((pb instanceof PBSF2RackRemoveCacheBatteryPackWithPowerOff10) ||
                 (pb instanceof PBSF2RackRemoveCacheBatteryPackWithPowerOn10))
        {
            // Either removal intro panel leads to the ESD warning, though only the power-on one is
            // started here.
            return new PBESDWarning10();
        }
        else if (pb instanceof PBESDWarning10)
        {
            return new PBSF2RackServicePosition10();
        }
        else if (pb instanceof PBSF2RackServicePosition10)
        {
            return new PBSF2RackServicePosition20();
        }
        else if (pb instanceof PBSF2RackServicePosition20)
        {
            return new PBSF2RackRemoveCover10();
        }
        return panelBean;
    } // End of method getNextSetServicePositionBean

    /**
     * This method returns the next panel to be displayed by 'Remove'
     * task. SF2 rack concurrently maintainable cache battery pack
     * specific method.
     *
     * @param pb The current panel bean.
     * @return CommonDataBean The next panel bean to be displayed, or
     * null if there are no more panels.
     */
    public CommonDataBean getNextRemoveBean( CommonDataBean pb )
    {
        // The removal steps run 20, 30, 40, and the sequence ends after step 40.
        CommonDataBean panelBean = null;
        if ( pb == null )
        {
            // Remove starts at step 20 because the removal intro panels numbered 10 are shown by
            // Set Service Position.
            return new PBSF2RackRemoveCacheBatteryPack20();
        }
        else if (pb instanceof PBSF2RackRemoveCacheBatteryPack20)
        {
            return new PBSF2RackRemoveCacheBatteryPack30();
        }
        else if (pb instanceof PBSF2RackRemoveCacheBatteryPack30)
        {
            return new PBSF2RackRemoveCacheBatteryPack40();
        }
        return panelBean;
    } // End of method getNextRemoveBean

    /**
     * This method returns the next panel to be displayed by 'Install' task.
     * SF2 rack concurrently maintainable cache battery pack
     * specific method.
     *
     * @param pb The current panel bean.
     * @return CommonDataBean The next panel bean to be displayed, or
     * null if there are no more panels.
     */
    public CommonDataBean getNextInstallBean( CommonDataBean pb )
    {
        // Install runs step 10 then step 20, then ends.
        CommonDataBean panelBean = null;
        if ( pb == null )
        {
            return new PBSF2RackInstallCacheBatteryPack10();
        }
        else if (pb instanceof PBSF2RackInstallCacheBatteryPack10)
        {
            return new PBSF2RackInstallCacheBatteryPack20();
        }
        return panelBean;
    } // End of method getNextInstallBean

    /**
     * This method returns the next panel to be displayed by 'Reset Service
     * Position' task. SF2 rack concurrently maintainable cache battery pack
     * specific method.
     *
     * @param pb The current panel bean.
     * @return CommonDataBean The next panel bean to be displayed, or
     * null if there are no more panels.
     */
    public CommonDataBean getNextResetServicePositionBean( CommonDataBean pb )
    {
        // Reset shows install cover, then operating position 10 and 20, then ends.
        CommonDataBean panelBean = null;
        if ( pb == null )
        {
            return new PBSF2RackInstallCover10();
        }
        else if (pb instanceof PBSF2RackInstallCover10)
        {
            return new PBSF2RackOperatingPosition10();
        }
        else if (pb instanceof PBSF2RackOperatingPosition10)
        {
            return new PBSF2RackOperatingPosition20();
        }
        return panelBean;
    } // End of method getNextResetServicePositionBean
}
