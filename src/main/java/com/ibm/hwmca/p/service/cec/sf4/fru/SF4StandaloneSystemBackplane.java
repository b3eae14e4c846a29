/*
 * Supplies the panel bean chains for replacing the system backplane, built entirely from the
 * PBSF2Rack and PBSF4Rack panel beans. Setting the service position powers off, removes the front
 * cover, runs two service-position panels and removes the cover. Removal takes out every part
 * mounted on the backplane, one panel per step, before the backplane. Installation puts them back
 * and ends with PBCECPowerOn. Resetting refits the covers and operating position, then shows one
 * more backplane install panel. Each method returns the first step for null, a successor for known
 * beans, and null otherwise. No state is held.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallDiskUnit10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallDiskUnit25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP2DeviceBoard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP2DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP3DeviceBoard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP3DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPCIAdapterDivider10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPCICard15;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallSystemBackplane10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallSystemBackplane20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallSystemBackplane30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveDiskUnit25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveDiskUnit30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP2DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP2DeviceBoard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP3DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP3DeviceBoard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePCIAdapterDivider20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePCICard25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveSystemBackplane20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveSystemBackplane30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallFan15;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallPowerSupply15;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallSmallVoltageRegulatorModule10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveFan25;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemovePowerSupply25;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveSmallVoltageRegulatorModule20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveSystemBackplaneWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * SF4 Standalone system backplane.
 *
 */
public class SF4StandaloneSystemBackplane extends DefaultNonConcurrentCecFru {

    /*
     * (non-javadoc)
     * 
     * @see com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru#
     * getNextSetServicePositionBean
     * (com.ibm.hwmca.fw.service.panel.CommonDataBean)
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
	// Six steps, traced: null gives the power-off bean, which gives PBESDWarning10, then the front
	// cover removal bean, then service position 10 and 20, then PBSF2RackRemoveCover10. Passing
	// that cover bean back returns null. The two service-position panels must stay adjacent,
	// because each one's successor is fixed by its class.
	if (pb == null)
	    return new PBSF4RackRemoveSystemBackplaneWithPowerOff10();
	else if (pb instanceof PBSF4RackRemoveSystemBackplaneWithPowerOff10)
	    return new PBESDWarning10();
	else if (pb instanceof PBESDWarning10)
	    return new PBSF2RackRemoveFrontCover10();
	else if (pb instanceof PBSF2RackRemoveFrontCover10)
	    return new PBSF2RackServicePosition10();
	else if (pb instanceof PBSF2RackServicePosition10)
	    return new PBSF2RackServicePosition20();
	else if (pb instanceof PBSF2RackServicePosition20)
	    return new PBSF2RackRemoveCover10();
	else
	    return null;
    }

    /*
     * (non-javadoc)
     * 
     * @see com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru#
     * getNextRemoveBean (com.ibm.hwmca.fw.service.panel.CommonDataBean)
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
	// Fifteen steps: PCI card, adapter divider, power supply, service processor assembly, media
	// device enclosure, disk unit 25 and 30, fan, P2 device board 20 and 30, P3 device board 20
	// and 30, small voltage regulator module, then backplane 20 and 30. After
	// PBSF2RackRemoveSystemBackplane30 the method returns null. Inserting a step means pointing
	// the previous branch at the new bean and adding a branch for it. Otherwise the chain either
	// skips the step or stops early at null.
	if (pb == null)
	    return new PBSF2RackRemovePCICard25();
	else if (pb instanceof PBSF2RackRemovePCICard25)
	    return new PBSF2RackRemovePCIAdapterDivider20();
	else if (pb instanceof PBSF2RackRemovePCIAdapterDivider20)

	    return new PBSF4RackRemovePowerSupply25();
	else if (pb instanceof PBSF4RackRemovePowerSupply25)
	    return new PBSF2RackRemoveServiceProcessorAssembly20();
	else if (pb instanceof PBSF2RackRemoveServiceProcessorAssembly20)
	    return new PBSF2RackRemoveMediaDeviceEnclosure20();
	else if (pb instanceof PBSF2RackRemoveMediaDeviceEnclosure20)
	    return new PBSF2RackRemoveDiskUnit25();
	else if (pb instanceof PBSF2RackRemoveDiskUnit25)
	    return new PBSF2RackRemoveDiskUnit30();
	else if (pb instanceof PBSF2RackRemoveDiskUnit30)
	    return new PBSF4RackRemoveFan25();
	else if (pb instanceof PBSF4RackRemoveFan25)
	    return new PBSF2RackRemoveP2DeviceBoard20();
	else if (pb instanceof PBSF2RackRemoveP2DeviceBoard20)
	    return new PBSF2RackRemoveP2DeviceBoard30();
	else if (pb instanceof PBSF2RackRemoveP2DeviceBoard30)
	    return new PBSF2RackRemoveP3DeviceBoard20();
	else if (pb instanceof PBSF2RackRemoveP3DeviceBoard20)
	    return new PBSF2RackRemoveP3DeviceBoard30();
	else if (pb instanceof PBSF2RackRemoveP3DeviceBoard30)
	    return new PBSF4RackRemoveSmallVoltageRegulatorModule20();
	else if (pb instanceof PBSF4RackRemoveSmallVoltageRegulatorModule20)
	    return new PBSF2RackRemoveSystemBackplane20();
	else if (pb instanceof PBSF2RackRemoveSystemBackplane20)
	    return new PBSF2RackRemoveSystemBackplane30();
	else
	    return null;
    }

    /*
     * (non-javadoc)
     * 
     * @see com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru#
     * getNextInstallBean (com.ibm.hwmca.fw.service.panel.CommonDataBean)
     */
    public CommonDataBean getNextInstallBean(CommonDataBean pb) {
	// Sixteen steps, largely the remove chain backwards: backplane 10 and 20, voltage regulator
	// module, P2 board 10 and 20, P3 board 10 and 20, fan, disk unit 10 and 25, media device
	// enclosure, service processor assembly, power supply, adapter divider, PCI card, then
	// PBCECPowerOn. One exception is that the P2 boards come before the P3 boards here, just as
	// they do in removal. Passing PBCECPowerOn back returns null.
	if (pb == null)
	    return new PBSF2RackInstallSystemBackplane10();
	else if (pb instanceof PBSF2RackInstallSystemBackplane10)
	    return new PBSF2RackInstallSystemBackplane20();
	else if (pb instanceof PBSF2RackInstallSystemBackplane20)
	    return new PBSF4RackInstallSmallVoltageRegulatorModule10();
	else if (pb instanceof PBSF4RackInstallSmallVoltageRegulatorModule10)
	    return new PBSF2RackInstallP2DeviceBoard10();
	else if (pb instanceof PBSF2RackInstallP2DeviceBoard10)
	    return new PBSF2RackInstallP2DeviceBoard20();
	else if (pb instanceof PBSF2RackInstallP2DeviceBoard20)
	    return new PBSF2RackInstallP3DeviceBoard10();
	else if (pb instanceof PBSF2RackInstallP3DeviceBoard10)
	    return new PBSF2RackInstallP3DeviceBoard20();
	else if (pb instanceof PBSF2RackInstallP3DeviceBoard20)
	    return new PBSF4RackInstallFan15();
	else if (pb instanceof PBSF4RackInstallFan15)
	    return new PBSF2RackInstallDiskUnit10();
	else if (pb instanceof PBSF2RackInstallDiskUnit10)
	    return new PBSF2RackInstallDiskUnit25();
	else if (pb instanceof PBSF2RackInstallDiskUnit25)
	    return new PBSF2RackInstallMediaDeviceEnclosure10();
	else if (pb instanceof PBSF2RackInstallMediaDeviceEnclosure10)
	    return new PBSF2RackInstallServiceProcessorAssembly20();
	else if (pb instanceof PBSF2RackInstallServiceProcessorAssembly20)
	    return new PBSF4RackInstallPowerSupply15();
	else if (pb instanceof PBSF4RackInstallPowerSupply15)
	    return new PBSF2RackInstallPCIAdapterDivider10();
	else if (pb instanceof PBSF2RackInstallPCIAdapterDivider10)
	    return new PBSF2RackInstallPCICard15();
	else if (pb instanceof PBSF2RackInstallPCICard15)
	    return new PBCECPowerOn();
	else
	    return null;
    }

    /*
     * (non-javadoc)
     * 
     * @see com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru#
     * getNextResetServicePositionBean
     * (com.ibm.hwmca.fw.service.panel.CommonDataBean)
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
	// Five steps: cover install, operating position 10 and 20, front cover install, then
	// PBSF2RackInstallSystemBackplane30. That last bean is reached only through this chain, not
	// through the install chain, which ends at PBCECPowerOn. Passing it back returns null.
	if (pb == null)
	    return new PBSF2RackInstallCover10();
	else if (pb instanceof PBSF2RackInstallCover10)
	    return new PBSF2RackOperatingPosition10();
	else if (pb instanceof PBSF2RackOperatingPosition10)
	    return new PBSF2RackOperatingPosition20();
	else if (pb instanceof PBSF2RackOperatingPosition20)
	    return new PBSF2RackInstallFrontCover10();
	else if (pb instanceof PBSF2RackInstallFrontCover10)
	    return new PBSF2RackInstallSystemBackplane30();
	else
	    return null;
    }
}
