/*
 * Chains panel beans into four step sequences for one replaceable part: setting the service
 * position, removal, installation and resetting the service position. Each method is given the
 * bean shown last, or null to start, and returns a new instance of the next bean, or null when the
 * sequence is done. Steps are matched with instanceof, so a subclass of a step bean advances the
 * same way.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallTowerCard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallTowerCard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallTowerCard30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemove9079TowerCard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveTowerCard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveTowerCard30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveTowerCard40;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRemoveTowerCard10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class MantisXTowerCard extends RVBaseFru
{
/**
 * Two steps: the tower card bean, then the rear cover removal bean. Any other input, including the
 * rear cover bean itself, ends the sequence.
 */
public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
{
	if (pb == null)
		return new PBMantisXRemoveTowerCard10();
	if (pb instanceof PBMantisXRemoveTowerCard10)
		return new PBMantisRemoveRearCover10();
	return null;
}
/**
 * Four fixed steps, plus a fifth only when the fourth bean's data map holds machinetype equal to
 * 9079, compared ignoring case.
 */
public CommonDataBean getNextRemoveBean(CommonDataBean pb)
{
	if (pb == null)
		return new PBMantisRemoveTowerCard20();
	if (pb instanceof PBMantisRemoveTowerCard20)
		return new PBMantisRemovePCIEMCAccessPlate();
	if (pb instanceof PBMantisRemovePCIEMCAccessPlate)
		return new PBMantisRemoveTowerCard30();
	if (pb instanceof PBMantisRemoveTowerCard30)
		return new PBMantisRemoveTowerCard40();
	if (pb instanceof PBMantisRemoveTowerCard40) {
		// Machine type 9079 needs one more removal step.
		String sMachType = (String) pb.getDataMapValue("machinetype");
		// The null check lets a bean without machinetype end the sequence instead of throwing.
		if (sMachType != null &&
			sMachType.equalsIgnoreCase("9079"))
			return new PBMantisRemove9079TowerCard20();
		return null;
	} else {
		// Beans from other sequences or unknown beans also end the removal here.
		return null;
	}
}
/**
 * Power-on is the last install step, so passing the power-on bean back returns null.
 */
public CommonDataBean getNextInstallBean(CommonDataBean pb)
{
	if (pb == null)
		return new PBMantisInstallTowerCard10();
	if (pb instanceof PBMantisInstallTowerCard10)
		return new PBMantisInstallTowerCard20();
	if (pb instanceof PBMantisInstallTowerCard20)
		return new PBMantisInstallPCIEMCAccessPlate();
	if (pb instanceof PBMantisInstallPCIEMCAccessPlate)
		return new PBMantisInstallTowerCard30();
	if (pb instanceof PBMantisInstallTowerCard30)
		return new PBPowerOn();
	return null;
}
/**
 * Only a null input yields a bean, so passing back any bean ends this one-step sequence.
 */
public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
{
	if (pb == null)
		return new PBMantisInstallRearCover10();
	return null;
}
}
