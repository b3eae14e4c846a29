/*
 * Gives this unit the longest set service position chain in these files. It takes seven steps: a
 * 05 removal step, power-off, ESD warning, front cover, two service position steps and cover
 * removal. Reset reverses the physical steps: cover install, two operating position steps, then
 * front cover install. Remove and install take two steps each, and install ends in CEC power-on.
 * As elsewhere, each call maps the class of the previous bean to a new next bean, and null starts
 * and ends a chain.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallServiceProcessorAssembly10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveServiceProcessorAssembly05;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveServiceProcessorAssembly30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveServiceProcessorAssemblyWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2RackServiceProcessorAssembly extends DefaultNonConcurrentCecFru {

    /**
     * Unlike the other units here, front cover removal is not the last step, so
     * PBSF2RackRemoveFrontCover10 needs a branch of its own. The sequence is 05, power-off 10, ESD
     * warning, front cover, service position 10 and 20, cover removal, then null.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackRemoveServiceProcessorAssembly05();
        else if (prevBean instanceof PBSF2RackRemoveServiceProcessorAssembly05) retval = new PBSF2RackRemoveServiceProcessorAssemblyWithPowerOff10();
        else if (prevBean instanceof PBSF2RackRemoveServiceProcessorAssemblyWithPowerOff10) retval = new PBESDWarning10(); 
        else if (prevBean instanceof PBESDWarning10) retval = new PBSF2RackRemoveFrontCover10();
        else if (prevBean instanceof PBSF2RackRemoveFrontCover10) retval = new PBSF2RackServicePosition10();
        else if (prevBean instanceof PBSF2RackServicePosition10) retval = new PBSF2RackServicePosition20();
        else if (prevBean instanceof PBSF2RackServicePosition20) retval = new PBSF2RackRemoveCover10();
        return retval;
    }

    /**
     * Removal beans run 20 then 30. Passing back the 30 bean returns null.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackRemoveServiceProcessorAssembly20();
        else if (prevBean instanceof PBSF2RackRemoveServiceProcessorAssembly20) retval = new PBSF2RackRemoveServiceProcessorAssembly30();
        return retval;
    }

    public CommonDataBean getNextInstallBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        // Install beans run 10 then 20, followed by CEC power-on, mirroring the two removal steps.
        if (null == prevBean) retval = new PBSF2RackInstallServiceProcessorAssembly10();
        else if (prevBean instanceof PBSF2RackInstallServiceProcessorAssembly10) retval = new PBSF2RackInstallServiceProcessorAssembly20();
        else if (prevBean instanceof PBSF2RackInstallServiceProcessorAssembly20) retval = new PBCECPowerOn();
        return retval;
    }

    /**
     * Four steps restore the unit: cover install, operating position 10 and 20, then front cover
     * install. The front cover bean ends the chain because no branch matches it.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackInstallCover10();
        else if (prevBean instanceof PBSF2RackInstallCover10) retval = new PBSF2RackOperatingPosition10();
        else if (prevBean instanceof PBSF2RackOperatingPosition10) retval = new PBSF2RackOperatingPosition20();
        else if (prevBean instanceof PBSF2RackOperatingPosition20) retval = new PBSF2RackInstallFrontCover10();
        return retval;
    }

}
