/*
 * Drives the service panels for replacing removable media, a concurrent part. Each next-panel
 * function maps the panel just shown to a new bean for the next one, with null as start and end.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLInstallRemovableMediaWithPowerOn20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRemoveRemovableMediaWithPowerOn20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRemoveRemovableMediaWithPowerOn30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallRemovableMediaWithPowerOn10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveRemovableMediaWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveRemovableMediaWithPowerOn10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveRemovableMediaWithPowerOn40;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultConcurrentCecFru;

public class MLStandaloneRemovableMedia extends DefaultConcurrentCecFru {

public CommonDataBean getNextSetServicePositionBean(
        CommonDataBean currentDataBean) {
    if(currentDataBean == null) {
        // The set-position sequence starts with the power-on removal panel, then goes to front
        // cover removal.
        return new PBMLStandaloneRemoveRemovableMediaWithPowerOn10();
    } else if((currentDataBean instanceof PBMLStandaloneRemoveRemovableMediaWithPowerOff10) ||
              (currentDataBean instanceof PBMLStandaloneRemoveRemovableMediaWithPowerOn10)) {
        // Either removal-start panel leads to front cover removal; passing back the front cover
        // bean ends the sequence.
        return new PBMLStandaloneRemoveFrontCover10();
    } else if((currentDataBean instanceof PBMLStandaloneRemoveRemovableMediaWithPowerOff10) &&
              !(currentDataBean instanceof PBMLStandaloneRemoveRemovableMediaWithPowerOn10)) {
        return new PBMLStandaloneRemoveFrontCover10();
    }
    return null;
}

public CommonDataBean getNextRemoveBean(CommonDataBean currentDataBean) {
    if(currentDataBean == null) {
        // Removal is three panels: PowerOn20, PowerOn30, then the standalone PowerOn40.
        return new PBMLRemoveRemovableMediaWithPowerOn20();
    } else if(currentDataBean instanceof PBMLRemoveRemovableMediaWithPowerOn20) {
        return new PBMLRemoveRemovableMediaWithPowerOn30();
    } else if(currentDataBean instanceof PBMLRemoveRemovableMediaWithPowerOn30) {
        return new PBMLStandaloneRemoveRemovableMediaWithPowerOn40();
    }
    return null;
}


public CommonDataBean getNextInstallBean(CommonDataBean currentDataBean) {
    if(currentDataBean == null) {
        // Install is two panels, the standalone PowerOn10 and then PowerOn20.
        return new PBMLStandaloneInstallRemovableMediaWithPowerOn10();
    } else if(currentDataBean instanceof PBMLStandaloneInstallRemovableMediaWithPowerOn10) {
        return new PBMLInstallRemovableMediaWithPowerOn20();
    }
    return null;
}

public CommonDataBean getNextResetServicePositionBean(
        CommonDataBean currentDataBean) {
    if(currentDataBean == null) {
        // Resetting the position is one panel that puts the front cover back on.
        return new PBMLStandaloneInstallFrontCover10();
    }
    return null;
}

}
