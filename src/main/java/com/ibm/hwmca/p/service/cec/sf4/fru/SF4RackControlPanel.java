/*
 * Supplies the panel beans for replacing a rack control panel, one short chain per service phase.
 * Each method takes the last bean shown, or null to start, and builds the next bean by type test,
 * returning null when the chain is over or the bean is unexpected. Setting service position offers
 * only a power-off entry panel, and installation finishes with the CEC power-on panel.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveControlPanelWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF4RackControlPanel extends DefaultNonConcurrentCecFru
{
  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      // Only a power-off entry panel exists here; no power-on variant is offered.
      nextBean = new PBSF4RackRemoveControlPanelWithPowerOff10();
    }
    else if(pb instanceof PBSF4RackRemoveControlPanelWithPowerOff10)
    {
      nextBean = new PBSF2RackRemoveFrontCover10();
    }
    // Trace: null, then power-off remove panel, remove front cover, then null.
    return nextBean;
  }

  public CommonDataBean getNextRemoveBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      // Removal is a single panel; any non-null bean ends it.
      nextBean = new PBSF2RackRemoveControlPanel20();
    }
    return nextBean;
  }

  public CommonDataBean getNextInstallBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      nextBean = new PBSF2RackInstallControlPanel10();
    }
    else if(pb instanceof PBSF2RackInstallControlPanel10)
    {
      // After the new control panel is installed, the sequence ends with the CEC power-on panel.
      nextBean = new PBCECPowerOn();
    }
    return nextBean;
  }

  public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      nextBean = new PBSF2RackInstallFrontCover10();
    }
    // Resetting only reinstalls the front cover.
    return nextBean;
  }
}
