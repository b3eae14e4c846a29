/*
 * Steps through the panel beans for servicing a standalone service processor assembly. Each method
 * takes the previous bean, or null to start, and returns a new bean, or null when no step follows.
 * Set service position is the longest chain: the 05 panel, then power-off removal, ESD warning,
 * front cover and cover. Removal and install are two panels each, with install ending in CEC
 * power-on, and reset puts the cover back before the front cover.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallServiceProcessorAssembly10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveServiceProcessorAssembly05;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveServiceProcessorAssembly30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveServiceProcessorAssemblyWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2StandaloneServiceProcessorAssembly extends DefaultNonConcurrentCecFru
{
  /**
   * There are five panels. Null gives the 05 panel, which comes before the power-off removal
   * panel. After the ESD warning comes the front cover, then the cover, and the cover panel gives
   * null.
   */
  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneRemoveServiceProcessorAssembly05();
    }
    if (pb instanceof PBSF2StandaloneRemoveServiceProcessorAssembly05)
    {
      return new PBSF2StandaloneRemoveServiceProcessorAssemblyWithPowerOff10();
    }
    if (pb instanceof PBSF2StandaloneRemoveServiceProcessorAssemblyWithPowerOff10)
    {
      return new PBESDWarning10();
    }
    if (pb instanceof PBESDWarning10)
    {
      return new PBSF2StandaloneRemoveFrontCover10();
    }
    if (pb instanceof PBSF2StandaloneRemoveFrontCover10)
      return new PBSF2StandaloneRemoveCover10();
    return null;
  }

  public CommonDataBean getNextRemoveBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneRemoveServiceProcessorAssembly20();
    }
    // The 20 panel leads to the 30 panel, and the 30 panel gives null.
    if (pb instanceof PBSF2StandaloneRemoveServiceProcessorAssembly20)
    {
      return new PBSF2StandaloneRemoveServiceProcessorAssembly30();
    }
    return null;
  }

  public CommonDataBean getNextInstallBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneInstallServiceProcessorAssembly10();
    }
    if (pb instanceof PBSF2StandaloneInstallServiceProcessorAssembly10)
    {
      return new PBSF2StandaloneInstallServiceProcessorAssembly20();
    }
    // Only the 20 install panel leads to CEC power-on, so power-on comes after both install
    // panels.
    if (pb instanceof PBSF2StandaloneInstallServiceProcessorAssembly20)
    {
      return new PBCECPowerOn();
    }
    return null;
  }

  public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneInstallCover10();
    }
    // The cover goes back before the front cover, which is the reverse of the removal order.
    if (pb instanceof PBSF2StandaloneInstallCover10)
    {
      return new PBSF2StandaloneInstallFrontCover10();
    }
    return null;
  }
}
