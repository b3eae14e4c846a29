/*
 * Steps through the panel beans for servicing a standalone power supply. Each method takes the
 * previous bean, or null to start, and returns a new bean for the next step, or null when none
 * follows. The redundancy check runs remove cover, then a check panel loaded with the inherited
 * redundancy map, then the redundancy select panel. The result of
 * removalRequiresEnclosurePowerDown picks the service-position panel and decides whether install
 * ends with CEC power-on.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RedundancyCheckPowerSupply10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallPowerSupply10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePowerSupply20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePowerSupplyWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemovePowerSupplyWithPowerOn10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;

import java.util.HashMap;

public class SF2StandalonePowerSupply extends SF2PowerSupply
{
  public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pb)
  {
    Trace.trace("XRVFRUNT", "<-> SF2StandalonePowerSupply.getNextPowerRedundancyCheckBean");

    if (pb == null)
      return new PBSF2StandaloneRemoveCover10();

    if (pb instanceof PBSF2StandaloneRemoveCover10)
    {
      // The check panel's data map is set from getPowerRedundancyCheckMap before the panel is
      // returned.
      PBSF2RedundancyCheckPowerSupply10 pbCheck = new PBSF2RedundancyCheckPowerSupply10();
      HashMap hmCheck = getPowerRedundancyCheckMap();
      pbCheck.setDataMap(hmCheck);
      return pbCheck;
    }
    if (pb instanceof PBSF2RedundancyCheckPowerSupply10)
      return new PBPowerFruRedundancySelect();
    // The select panel is the last redundancy step, so it returns null without the trace that
    // unknown beans get below.
    if (pb instanceof PBPowerFruRedundancySelect) {
      return null;
    }

    // pb cannot be null here because the null case already returned, so getBeanName is safe to
    // call.
    Trace.trace("XRVFRUNF", "Unexpected type of panel bean passed in: " + pb.getBeanName());
    return null;
  }

  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      if (this.removalRequiresEnclosurePowerDown())
      {
        return new PBSF2StandaloneRemovePowerSupplyWithPowerOff10();
      }

      return new PBSF2StandaloneRemovePowerSupplyWithPowerOn10();
    }
    return null;
  }

  public CommonDataBean getNextRemoveBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneRemovePowerSupply20();
    }
    return null;
  }

  public CommonDataBean getNextInstallBean(CommonDataBean pb)
  {
    if (pb == null)
    {
      return new PBSF2StandaloneInstallPowerSupply10();
    }
    // Install is one panel, plus CEC power-on only when power-down was required. For example, with
    // no power-down, null gives the install bean and that bean gives null.
    if ((pb instanceof PBSF2StandaloneInstallPowerSupply10) && (this.removalRequiresEnclosurePowerDown()))
    {
      return new PBCECPowerOn();
    }
    return null;
  }

  public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
  {
    if (pb == null)
      return new PBSF2StandaloneInstallCover10();
    return null;
  }
}
