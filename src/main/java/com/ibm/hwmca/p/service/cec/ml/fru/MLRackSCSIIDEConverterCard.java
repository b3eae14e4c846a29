/*
 * Supplies the ordered panel beans that walk a service action on this part through four sequences:
 * install, remove, set service position and reset service position. Each method is a step function
 * that keeps no state. A null argument yields the first bean of its sequence, and passing back the
 * bean just returned yields a new instance of the next one. A null result ends the sequence. The
 * caller holds the current bean and must feed each result back in order, since nothing is stored
 * between calls.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallDiskUnit25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallDiskUnitEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallFan10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallSCSIIDEConverterCard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveDiskUnit25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveDiskUnitEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFan20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure17;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveSCSIIDEConverterCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveSCSIIDEConverterCardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * The install and remove chains also step through the disk unit enclosure, disk unit, fan, media
 * device enclosure and control panel beans, so this part's sequences are much longer than the
 * single-card parts in this package.
 */
public class MLRackSCSIIDEConverterCard extends DefaultNonConcurrentCecFru {

    /**
     * Nine-step install chain: converter card, disk unit enclosure, disk unit, fan, three media
     * device enclosure steps, control panel, then power-on. The component order is the reverse of
     * getNextRemoveBean. Steps are matched by class through instanceof, so any instance of a
     * listed bean advances the chain, not only the object returned earlier.
     */
    @Override
    public CommonDataBean getNextInstallBean(CommonDataBean currentBean) {
        // Null must be tested first. instanceof is false for null, so without this check a start
        // request would fall through to the else and return null.
        if (currentBean == null) {
            return new PBMLRackInstallSCSIIDEConverterCard10();
        } else if (currentBean instanceof PBMLRackInstallSCSIIDEConverterCard10) {
            return new PBMLRackInstallDiskUnitEnclosure10();
        } else if (currentBean instanceof PBMLRackInstallDiskUnitEnclosure10) {
            return new PBMLRackInstallDiskUnit25();
        } else if (currentBean instanceof PBMLRackInstallDiskUnit25) {
            return new PBMLRackInstallFan10();
        } else if (currentBean instanceof PBMLRackInstallFan10) {
            return new PBMLRackInstallMediaDeviceEnclosure10();
        } else if (currentBean instanceof PBMLRackInstallMediaDeviceEnclosure10) {
            // Example: a caller holding PBMLRackInstallFan10 gets
            // PBMLRackInstallMediaDeviceEnclosure10, then 20 on the next call, then 30 on the call
            // after that.
            return new PBMLRackInstallMediaDeviceEnclosure20();
        } else if (currentBean instanceof PBMLRackInstallMediaDeviceEnclosure20) {
            return new PBMLRackInstallMediaDeviceEnclosure30();
        } else if (currentBean instanceof PBMLRackInstallMediaDeviceEnclosure30) {
            return new PBMLRackInstallControlPanel10();
        } else if (currentBean instanceof PBMLRackInstallControlPanel10) {
            // Power-on is the last install step. PBCECPowerOn matches no branch, so passing it
            // back reaches the else and returns null.
            return new PBCECPowerOn();
        } else {
            return null;
        }
    }

    /**
     * Eight-step remove chain with no power-on step. It takes off the control panel, three media
     * device enclosure steps, fan, disk unit and disk unit enclosure before the converter card
     * itself.
     */
    @Override
    public CommonDataBean getNextRemoveBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackRemoveControlPanel20();
        } else if (currentBean instanceof PBMLRackRemoveControlPanel20) {
            return new PBMLRackRemoveMediaDeviceEnclosure15();
        } else if (currentBean instanceof PBMLRackRemoveMediaDeviceEnclosure15) {
            return new PBMLRackRemoveMediaDeviceEnclosure17();
        } else if (currentBean instanceof PBMLRackRemoveMediaDeviceEnclosure17) {
            return new PBMLRackRemoveMediaDeviceEnclosure20();
        } else if (currentBean instanceof PBMLRackRemoveMediaDeviceEnclosure20) {
            return new PBMLRackRemoveFan20();
        } else if (currentBean instanceof PBMLRackRemoveFan20) {
            return new PBMLRackRemoveDiskUnit25();
        } else if (currentBean instanceof PBMLRackRemoveDiskUnit25) {
            return new PBMLRackRemoveDiskUnitEnclosure20();
        } else if (currentBean instanceof PBMLRackRemoveDiskUnitEnclosure20) {
            // Last remove step: passing this bean back falls to the else and returns null.
            return new PBMLRackRemoveSCSIIDEConverterCard20();
        } else {
            return null;
        }
    }

    /**
     * One-step sequence: null yields the front cover install bean, and any bean passed back, that
     * one included, yields null.
     */
    @Override
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackInstallFrontCover10();
        } else {
            return null;
        }
    }

    /**
     * Three-step sequence: the power-off removal bean, the ESD warning, then front cover removal.
     * After PBMLRackRemoveFrontCover10 the else returns null.
     */
    @Override
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackRemoveSCSIIDEConverterCardWithPowerOff10();
        } else if (currentBean instanceof PBMLRackRemoveSCSIIDEConverterCardWithPowerOff10) {
            return new PBESDWarning10();
        } else if (currentBean instanceof PBESDWarning10) {
            return new PBMLRackRemoveFrontCover10();
        } else {
            return null;
        }
    }

}
