/*
 * Builds the panel-bean sequences for servicing this tower card: setting the service position,
 * removal, installation and resetting the service position. Each getNext method maps the bean just
 * shown to the next one. A null argument starts a sequence and a null return ends it.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallRearCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallTowerCard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallTowerCard20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallTowerCard30;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveRearCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveTowerCard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveTowerCard20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveTowerCard30;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveTowerCard40;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class NitroStandaloneTowerCard extends RVBaseFru
{
	public NitroStandaloneTowerCard()
	{
	}

	/**
	 * The tower card notice comes first, then rear cover removal.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
	{
		if (pb == null) {
			return new PBNitroRemoveTowerCard10();
		}
		if (pb instanceof PBNitroRemoveTowerCard10) {
			return new PBNitroRemoveRearCover10();
		}
		return null;
	}

	/**
	 * Three removal panels, shown in the fixed order 20, 30, 40.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb)
	{
		if (pb == null) {
			return new PBNitroRemoveTowerCard20();
		}
		if (pb instanceof PBNitroRemoveTowerCard20) {
			return new PBNitroRemoveTowerCard30();
		}
		if (pb instanceof PBNitroRemoveTowerCard30) {
			return new PBNitroRemoveTowerCard40();
		}
		return null;
	}

	/**
	 * Three install panels, then a power-on panel in every case, with no power-down check.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean pb)
	{
		if (pb == null) {
			return new PBNitroInstallTowerCard10();
		}
		if (pb instanceof PBNitroInstallTowerCard10) {
			return new PBNitroInstallTowerCard20();
		}
		if (pb instanceof PBNitroInstallTowerCard20) {
			return new PBNitroInstallTowerCard30();
		}
		if (pb instanceof PBNitroInstallTowerCard30) {
			return new PBPowerOn();
		}
		return null;
	}

	/**
	 * Only the rear cover goes back; any bean passed in yields null.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
	{
		if (pb == null) {
			return new PBNitroInstallRearCover10();
		}
		return null;
	}
}
