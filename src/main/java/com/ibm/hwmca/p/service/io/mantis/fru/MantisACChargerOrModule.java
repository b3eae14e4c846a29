/*
 * Supplies the panel order for servicing an AC charger or module in a Mantis enclosure. This
 * includes the redundancy check panels, which the inherited displayServiceEffect collects and
 * shows before the service effect. Each getNext method takes the panel just shown, or null at the
 * start, and returns the next one or null at the end.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.io.IOUnitPowerFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallACCharger10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRedundancyCheckACChargerOrModule10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveACCharger10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveACCharger20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class MantisACChargerOrModule extends IOUnitPowerFru {
  
  public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pb) {
    if (pb == null) {
      return new PBMantisRedundancyCheckACChargerOrModule10();
    } else if (pb instanceof PBMantisRedundancyCheckACChargerOrModule10) {
      // The select panel is the last redundancy panel. It is therefore the bean that
      // displayPowerPanelSequence returns and whose choices are read for redundancy and for
      // skipping the service effect.
      return new PBPowerFruRedundancySelect();
    } else if (pb instanceof PBPowerFruRedundancySelect) {
      //End of the sequence
      return null;
    } else {
      // An unexpected panel type is traced and then ends the sequence, just as the normal end
      // does.
      Trace.trace("XRVFRUNF", "Unexpected type of panel bean passed in: " +
          pb.getBeanName()
          );
      return null;
    }
  }
  
  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
    if (pb == null) {
      return new PBMantisRemoveACCharger10();
    } else if (pb instanceof PBMantisRemoveACCharger10) {
      return new PBMantisRemoveRearCover10();
    } else {
      return null;
    }
  }
  
  public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
    if (pb == null) {
      return new PBMantisRemoveACCharger20();
    } else {
      return null;
    }
  }
  
  public CommonDataBean getNextInstallBean(CommonDataBean pb) {
    if (pb == null) {
      return new PBMantisInstallACCharger10();
    } else if (pb instanceof PBMantisInstallACCharger10) {
      // Install always ends with a power-on panel, whereas the IXS cards add it only when
      // power-down was required.
      return new PBPowerOn();
    } else {
      return null;
    }
  }
  
  public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
    if (pb == null) {
      // Leaving service position only needs the rear cover put back.
      return new PBMantisInstallRearCover10();
    } else {
      return null;
    }
  }
}
