/*
 * Supplies the panel beans for a non-concurrent service of this part, one bean per call, in four
 * sequences: set service position, remove, install and reset service position. Each getNext method
 * is a small state machine with no fields. Null yields the first bean, passing back the bean just
 * returned yields the next, and a null result ends the sequence, so beans must be fed back in
 * order. The install sequence names the components in the reverse of the removal order and ends on
 * PBCECPowerOn. The front cover bean removed at the end of set service position is matched by its
 * install bean in reset service position.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallDiskUnit25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallDiskUnitEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallFan10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallMediaDeviceEnclosure30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallSCSIIDEConverterCard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveDiskUnit25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveDiskUnitEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveFan20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure17;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveSCSIIDEConverterCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveSCSIIDEConverterCardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLStandaloneSCSIIDEConverterCard extends DefaultNonConcurrentCecFru {

    /**
     * Three-step chain: null gives the WithPowerOff remove bean, that bean gives PBESDWarning10,
     * and PBESDWarning10 gives the front cover removal. Passing the cover bean, or any bean no
     * branch matches, returns null and ends the sequence.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneRemoveSCSIIDEConverterCardWithPowerOff10();
        } else if (pb instanceof PBMLStandaloneRemoveSCSIIDEConverterCardWithPowerOff10) {
            return new PBESDWarning10();
        } else if (pb instanceof PBESDWarning10) {
            return new PBMLStandaloneRemoveFrontCover10();
        } else {
            return null;
        }
    }

    /**
     * Walks eight beans in a fixed order, each branch keyed on the bean the previous call
     * returned. For example, passing PBMLStandaloneRemoveFan20 yields the disk unit bean, and
     * passing the final converter card bean matches no branch and returns null. Inserting a step
     * means adding a branch and repointing the one before it.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneRemoveControlPanel20();
        } else if (pb instanceof PBMLStandaloneRemoveControlPanel20) {
            return new PBMLStandaloneRemoveMediaDeviceEnclosure15();
        } else if (pb instanceof PBMLStandaloneRemoveMediaDeviceEnclosure15) {
            return new PBMLStandaloneRemoveMediaDeviceEnclosure17();
        } else if (pb instanceof PBMLStandaloneRemoveMediaDeviceEnclosure17) {
            return new PBMLStandaloneRemoveMediaDeviceEnclosure20();
        } else if (pb instanceof PBMLStandaloneRemoveMediaDeviceEnclosure20) {
            return new PBMLStandaloneRemoveFan20();
        } else if (pb instanceof PBMLStandaloneRemoveFan20) {
            return new PBMLStandaloneRemoveDiskUnit25();
        } else if (pb instanceof PBMLStandaloneRemoveDiskUnit25) {
            return new PBMLStandaloneRemoveDiskUnitEnclosure20();
        } else if (pb instanceof PBMLStandaloneRemoveDiskUnitEnclosure20) {
            return new PBMLStandaloneRemoveSCSIIDEConverterCard20();
        } else {
            return null;
        }
    }

    /**
     * Nine beans: the converter card comes first, then the disk unit enclosure, the disk unit, the
     * fan, three media device enclosure beans and the control panel, which is the reverse of the
     * removal order. PBCECPowerOn comes last, and passing it back returns null.
     */
    public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneInstallSCSIIDEConverterCard10();
        } else if (pb instanceof PBMLStandaloneInstallSCSIIDEConverterCard10) {
            return new PBMLStandaloneInstallDiskUnitEnclosure10();
        } else if (pb instanceof PBMLStandaloneInstallDiskUnitEnclosure10) {
            return new PBMLStandaloneInstallDiskUnit25();
        } else if (pb instanceof PBMLStandaloneInstallDiskUnit25) {
            return new PBMLStandaloneInstallFan10();
        } else if (pb instanceof PBMLStandaloneInstallFan10) {
            return new PBMLStandaloneInstallMediaDeviceEnclosure10();
        } else if (pb instanceof PBMLStandaloneInstallMediaDeviceEnclosure10) {
            return new PBMLStandaloneInstallMediaDeviceEnclosure20();
        } else if (pb instanceof PBMLStandaloneInstallMediaDeviceEnclosure20) {
            return new PBMLStandaloneInstallMediaDeviceEnclosure30();
        } else if (pb instanceof PBMLStandaloneInstallMediaDeviceEnclosure30) {
            return new PBMLStandaloneInstallControlPanel10();
        } else if (pb instanceof PBMLStandaloneInstallControlPanel10) {
            return new PBCECPowerOn();
        } else {
            return null;
        }
    }

    /**
     * Only one step: null yields the front cover install bean, and any bean passed back, including
     * that one, returns null.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneInstallFrontCover10();
        } else {
            return null;
        }
    }

}
