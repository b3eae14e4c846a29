package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.cec.sf2.fru.SF2PowerSupply;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RedundancyCheckPowerSupply10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneInstallPowerSupply10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemovePowerSupply20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemovePowerSupplyWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemovePowerSupplyWithPowerOn10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;

import java.util.HashMap;

/**
 * Class that contains set service position, remove, install and reset service
 * position workflows for a Power Supply on a standalone P6 system with SF4 or 5
 */
public class SF4StandalonePowerSupply extends SF2PowerSupply {

  /**
   * Standalone Power Redundancy Check Workflow for a Power Supply on a
   * System with SF4/5
   */
  public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pb) {
    Trace.trace( "XRVFRUNT", "<-> SF2StandalonePowerSupply.getNextPowerRedundancyCheckBean");
    // The redundancy check runs cover removal, then the redundancy panel, then the FRU redundancy
    // selection, which ends the flow.
    if ((pb == null))
      return new PBSF2StandaloneRemoveCover10();
    else if (pb instanceof PBSF2StandaloneRemoveCover10) {
      // The check panel is given the map from getPowerRedundancyCheckMap() before it is returned.
      // A bare bean would carry no redundancy data.
      PBSF2RedundancyCheckPowerSupply10 pbCheck = new PBSF2RedundancyCheckPowerSupply10();
      HashMap hmCheck = getPowerRedundancyCheckMap();
      pbCheck.setDataMap(hmCheck);
      return pbCheck;
    }
    else if (pb instanceof PBSF2RedundancyCheckPowerSupply10)
      return new PBPowerFruRedundancySelect();
    else if (pb instanceof PBPowerFruRedundancySelect)
      return null;
    else {
      // pb cannot be null here because the first branch handles null, so getBeanName() is called
      // without a check. Any unknown bean is traced and ends the flow.
      Trace.trace( "XRVFRUNF", "Unexpected type of panel bean passed in: " + pb.getBeanName());
      return null;
    }
  }

  /**
   * Standalone Set Service Position Workflow for a Power Supply on a
   * System with SF4/5 powered on or off.
   */
  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
    // The power-off or power-on notice is chosen by removalRequiresEnclosurePowerDown(). This
    // workflow has only this one step.
    if ((pb == null) && removalRequiresEnclosurePowerDown())
      return new PBSF4StandaloneRemovePowerSupplyWithPowerOff10();
    else if (pb == null)
      return new PBSF4StandaloneRemovePowerSupplyWithPowerOn10();
    else
      return null;
  }

  /**
   * Standalone Remove Workflow for a Power Supply on a System with SF4/5
   * powered on or off.
   */
  public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
    // Remove is a single panel.
    if ((pb == null))
      return new PBSF4StandaloneRemovePowerSupply20();
    return null;
  }

  /**
   * Standalone Install Workflow for a Power Supply on a System with SF4/5
   * powered on or off.
   */
  public CommonDataBean getNextInstallBean(CommonDataBean pb) {
    // CEC power-on follows the install panel only when removalRequiresEnclosurePowerDown() is
    // true, matching the notice shown in set service position.
    if ((pb == null))
        return new PBSF4StandaloneInstallPowerSupply10();
    else if ((pb instanceof PBSF4StandaloneInstallPowerSupply10) &&
             removalRequiresEnclosurePowerDown())
      return new PBCECPowerOn();
    return null;
  }

  /**
   * Standalone Post Install Service Position Workflow for a Power Supply on a
   * System with SF4/5 powered on or off.
   */
  public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
    // Reset is a single step, reinstalling the cover.
    if ((pb == null))
      return new PBSF2StandaloneInstallCover10();
    else
      return null;
  }

}
