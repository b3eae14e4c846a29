/*
 * Walks a technician through replacing a voltage regulator module in a rack-mounted system by
 * handing out the next panel bean for each of four phases: set service position, remove, install
 * and reset service position. Each method takes the bean just finished, or null to start, and
 * returns the next one, or null when the phase ends. Removal and install branch on answers given
 * on a select panel and a media device check panel. rememberSelection keeps those beans in
 * instance fields, so one instance must see a phase's beans in order.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSCSIMediaDeviceCheck;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPowerSupply15;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallVoltageRegulatorModule10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallVoltageRegulatorModule20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePowerSupply25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveVoltageRegulatorModule20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveVoltageRegulatorModule30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveVoltageRegulatorModuleWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBVoltageRegulatorModuleSelect;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2RackVoltageRegulatorModule extends DefaultNonConcurrentCecFru {

    // Select and media device check beans last seen, so later panels follow the chosen path.
    private PBVoltageRegulatorModuleSelect selectPB;
    private PBSCSIMediaDeviceCheck scsiCheckPB;

    /**
     * A fixed chain: power-off notice, ESD warning, front cover off, two service-position panels,
     * then top cover off. The type of the current bean picks the next one, so
     * PBSF2RackRemoveCover10 or any other bean ends the phase with null.
     */
    public CommonDataBean getNextSetServicePositionBean (CommonDataBean currentPB) {
        if ( currentPB == null ) {
            return new PBSF2RackRemoveVoltageRegulatorModuleWithPowerOff10();
        }
        else if ( currentPB instanceof PBSF2RackRemoveVoltageRegulatorModuleWithPowerOff10  ) {
            return new PBESDWarning10();
        }
        else if ( currentPB instanceof PBESDWarning10  ) {
            return new PBSF2RackRemoveFrontCover10();
        }
        else if ( currentPB instanceof PBSF2RackRemoveFrontCover10  ) {
            return new PBSF2RackServicePosition10();
        }
        else if ( currentPB instanceof PBSF2RackServicePosition10  ) {
            return new PBSF2RackServicePosition20();
        }
        else if ( currentPB instanceof PBSF2RackServicePosition20  ) {
            return new PBSF2RackRemoveCover10();
        }
        else {
            return null;
        }
    }

   /**
    * The select panel comes first, and its two radio buttons pick the removal path. Panels on
    * the chosen path get a successor here; every other bean yields null.
    */
   public CommonDataBean getNextRemoveBean (CommonDataBean currentPB) {
        if ( currentPB == null ) {
            return new PBVoltageRegulatorModuleSelect();
        }
        else if ( rememberSelection(currentPB) ) {
            if ( selectPB.isFirstRadioButtonSelected() ) {
                // This is a reference comparison. Only the select bean last remembered, which is
                // this one if it was just passed in, moves on to the media check.
                if ( currentPB == selectPB )
                    return new PBSCSIMediaDeviceCheck();
                else if ( scsiCheckPB != null ){
                    // With the first media answer the order is check, then RemoveFanTray20, then
                    // RemoveFanTray30, then RemoveVoltageRegulatorModule20, after which the call
                    // falls through to null.
                    if ( scsiCheckPB.isFirstRadioButtonSelected() ) {
                        if ( currentPB == scsiCheckPB )
                            return new PBSF2RackRemoveFanTray20();
                        else if ( currentPB instanceof PBSF2RackRemoveFanTray20 )
                            return new PBSF2RackRemoveFanTray30();
                        else if ( currentPB instanceof PBSF2RackRemoveFanTray30 )
                            return new PBSF2RackRemoveVoltageRegulatorModule20();
                    }
                    // The second media answer skips the first fan tray panel: check, then
                    // RemoveFanTray30, then RemoveVoltageRegulatorModule20.
                    if ( scsiCheckPB.isSecondRadioButtonSelected() ) {
                        if ( currentPB == scsiCheckPB )
                            return new PBSF2RackRemoveFanTray30();
                        else if ( currentPB instanceof PBSF2RackRemoveFanTray30 ) {
                            return  new PBSF2RackRemoveVoltageRegulatorModule20();
                        }
                    }
                }
            }
            // This test is not in an else, so beans left unmatched above also reach it. The second
            // select answer skips the media check and the fans: select, then RemovePowerSupply25,
            // then RemoveVoltageRegulatorModule30, then null.
            if ( selectPB.isSecondRadioButtonSelected() ) {
                if ( currentPB == selectPB )
                    return new PBSF2RackRemovePowerSupply25();
                else if ( currentPB instanceof PBSF2RackRemovePowerSupply25 )
                    return new PBSF2RackRemoveVoltageRegulatorModule30();
            }
         }
        return null;
     }


    /**
     * Install opens with the same select panel as removal, so the path is chosen again at install
     * time. Any bean outside the chosen path ends the step.
     */
    public CommonDataBean getNextInstallBean (CommonDataBean currentPB) {
        if ( currentPB == null )
            return new PBVoltageRegulatorModuleSelect();
        else if ( rememberSelection(currentPB) ){
            if ( selectPB.isFirstRadioButtonSelected()  ) {
                // With the first select answer the order is select, then
                // InstallVoltageRegulatorModule10, then a new media check, then fan tray panels
                // chosen by its answer.
                if ( currentPB == selectPB )
                    return new PBSF2RackInstallVoltageRegulatorModule10();
                else if ( currentPB instanceof PBSF2RackInstallVoltageRegulatorModule10 )
                    return new PBSCSIMediaDeviceCheck();
                else if ( scsiCheckPB != null ){
                    // The first media answer refits both fan tray panels: check, then
                    // InstallFanTray10, then InstallFanTray20, then null.
                    if ( scsiCheckPB.isFirstRadioButtonSelected() ) {
                        if ( currentPB == scsiCheckPB )
                            return new PBSF2RackInstallFanTray10();
                        else if  ( currentPB instanceof PBSF2RackInstallFanTray10 ) {
                               return new PBSF2RackInstallFanTray20();
                        }
                    }
                    // The second media answer shows only InstallFanTray10. When that bean comes
                    // back, neither media branch matches it and the call ends with null.
                    if ( scsiCheckPB.isSecondRadioButtonSelected() ) {
                        if ( currentPB == scsiCheckPB )
                            return  new PBSF2RackInstallFanTray10();
                    }
                }
            }
            // With the second select answer the order is select, then
            // InstallVoltageRegulatorModule20, then InstallPowerSupply15, then null.
            if ( selectPB.isSecondRadioButtonSelected() ) {
                if ( currentPB == selectPB )
                    return new PBSF2RackInstallVoltageRegulatorModule20();
                else if ( currentPB instanceof PBSF2RackInstallVoltageRegulatorModule20 )
                    return  new PBSF2RackInstallPowerSupply15();
            }
        }

        return null;
    }

    /**
     * A new select bean replaces the stored one and drops the stored media check, so a check
     * answered under an earlier selection, such as during removal, cannot steer the new path. A
     * media check bean is stored as it passes, and any other bean leaves both fields as they are.
     */
    private boolean rememberSelection (CommonDataBean currentPB) {
        if ( currentPB instanceof PBVoltageRegulatorModuleSelect ) {
            selectPB = (PBVoltageRegulatorModuleSelect) currentPB;
            scsiCheckPB = null;
        }
        else if ( currentPB instanceof PBSCSIMediaDeviceCheck )
            scsiCheckPB = (PBSCSIMediaDeviceCheck) currentPB;
        return selectPB != null;
    }

   /**
    * This is the reverse of the set phase: top cover on, two operating-position panels, then front
    * cover on. Any other bean, the last one included, returns null.
    */
   public CommonDataBean getNextResetServicePositionBean (CommonDataBean currentPB) {
        if ( currentPB == null ){
            return new PBSF2RackInstallCover10();
        }
        else if ( currentPB instanceof PBSF2RackInstallCover10 ) {
            return new PBSF2RackOperatingPosition10();
        }
         else if ( currentPB instanceof PBSF2RackOperatingPosition10 ) {
            return new PBSF2RackOperatingPosition20();
        }
         else if ( currentPB instanceof PBSF2RackOperatingPosition20 ) {
            return new PBSF2RackInstallFrontCover10();
        }
        else
            return null;

    }
}
