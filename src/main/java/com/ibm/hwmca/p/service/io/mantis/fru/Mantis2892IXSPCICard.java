/*
 * Gives the panel order for servicing a 2892 IXS PCI card in a Mantis enclosure. Each getNext
 * method takes the panel just shown, or null at the start, and returns the next panel or null to
 * end. Whether the enclosure must be powered down picks the first service-position panel and adds
 * a power-on panel at the end of install.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstall2892IXSPCICard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallIXSPCICard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemove2892IXSPCICard30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemove2892MemModule30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveIXSPCICard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveIXSPCICardWithPowerOff10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveIXSPCICardWithPowerOn10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.io.panel.PBIXSCardOrMemorySelect;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceCaution10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class Mantis2892IXSPCICard extends RVBaseFru {
  
  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
    // The power-down check is made only at the start. Both removal variants go on to the same
    // caution panel.
    if (pb == null && removalRequiresEnclosurePowerDown()) {
      return new PBMantisRemoveIXSPCICardWithPowerOff10();
    } else if (pb == null) {
      return new PBMantisRemoveIXSPCICardWithPowerOn10();
    } else if (
        (pb instanceof PBMantisRemoveIXSPCICardWithPowerOff10) ||
        (pb instanceof PBMantisRemoveIXSPCICardWithPowerOn10)
        ) {
      return new PBRelianceCaution10();
    } else if (pb instanceof PBRelianceCaution10) {
      return new PBMantisRemoveRearCover10();
    } else if (pb instanceof PBMantisRemoveRearCover10) {
      return new PBMantisRemovePCIEMCAccessPlate();
    }
    // Panels not matched above end the sequence, and the access plate panel is the last step.
    return null;
  }
  
  public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
    if (pb == null) {
      return new PBMantisRemoveIXSPCICard20();
    } else if (pb instanceof PBMantisRemoveIXSPCICard20) {
      return new PBIXSCardOrMemorySelect();
    } else if (pb instanceof PBIXSCardOrMemorySelect) {
      // The first choice removes the 2892 card and the second removes its memory module. With no
      // selection, null is returned and removal ends there.
      if (((PBIXSCardOrMemorySelect) pb).isFirstRadioButtonSelected()) {
        return new PBMantisRemove2892IXSPCICard30();
      } else if (
          ((PBIXSCardOrMemorySelect) pb).isSecondRadioButtonSelected()
          ) {
        return new PBMantisRemove2892MemModule30();
      }
    }
    return null;
  }
  
  public CommonDataBean getNextInstallBean(CommonDataBean pb) {
    if (pb == null) {
      return new PBMantisInstall2892IXSPCICard10();
    } else if (pb instanceof PBMantisInstall2892IXSPCICard10) {
      return new PBMantisInstallIXSPCICard20();
    } else if (
        (pb instanceof PBMantisInstallIXSPCICard20) &&
        removalRequiresEnclosurePowerDown()
        ) {
      // This panel appears only when removalRequiresEnclosurePowerDown is true. Otherwise the
      // install panel before it is the last.
      return new PBPowerOn();
    }
    return null;
  }
  
  public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
    // Undoes the service position: the access plate goes back on, then the rear cover.
    if (pb == null) {
      return new PBMantisInstallPCIEMCAccessPlate();
    } else if (pb instanceof PBMantisInstallPCIEMCAccessPlate) {
      return new PBMantisInstallRearCover10();
    }
    return null;
  }
}
