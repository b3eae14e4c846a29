/*
 * Drives the panel sequence for servicing a PCI card. Each getNext method takes the panel bean
 * last shown, or null to begin, and returns a new bean for the next panel, or null when the step
 * has no more panels. The set-service-position and install flows branch on the inherited
 * removalRequiresEnclosurePowerDown() check, so that check must give the same answer across the
 * calls of one procedure for the sequence to stay consistent. Remove and install both pass through
 * a PBPCICardTypeSelect panel, where the chosen radio button picks one of three card-specific
 * panels before the flow rejoins a shared tail.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallPCICard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallPCICard30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallPCICard40;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallPCICard50;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallPCICard60;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallPCICard70;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemovePCICard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemovePCICard30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemovePCICard32;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemovePCICard34;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemovePCICard36;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemovePCICard40;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemovePCICardWithPowerOff10;
import com.ibm.hwmca.p.service.cec.panel.PBPCICardTypeSelect;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;

public class MLRackPCICard extends RVBaseFru {

	@Override
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		CommonDataBean pbNext = null;
		// Only the power-down case shows panels here: a null start gives the power-off panel, then
		// the ESD warning. Without power-down, a null start returns null at once and no
		// positioning panels appear.
		if ((pb == null) && removalRequiresEnclosurePowerDown() ) {
			//enclosure was powered off as part of operation.
			pbNext = new PBMLRackRemovePCICardWithPowerOff10();	
	    } else if (pb instanceof PBMLRackRemovePCICardWithPowerOff10) {
	    	pbNext = new PBESDWarning10(); 
	    }
	    
	    return pbNext;
	}


	@Override
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		// Returning the card from service position needs no panels, so this step is empty.
		return null;
	}


	@Override
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		CommonDataBean pbNext = null;
		if (pb == null) {
			pbNext = new PBMLRackRemovePCICard20();	
		} else if (pb instanceof PBMLRackRemovePCICard20) {
			pbNext = new PBMLRackRemovePCICard30();	
		} else if (pb instanceof PBMLRackRemovePCICard30) {
			pbNext = new PBPCICardTypeSelect();
		} else if (pb instanceof PBPCICardTypeSelect) {
			//based on PCI Card type, nav to corresponding bean
			PBPCICardTypeSelect pbSelect = (PBPCICardTypeSelect)pb;
			// The radio buttons are tested in order, so the first selected one wins. If none is
			// selected, pbNext stays null and the remove sequence ends at the type-select panel.
			if (pbSelect.isFirstRadioButtonSelected())
				pbNext = new PBMLRackRemovePCICard32();
			else if (pbSelect.isSecondRadioButtonSelected())
				pbNext = new PBMLRackRemovePCICard34();
			else if (pbSelect.isThirdRadioButtonSelected())
				pbNext = new PBMLRackRemovePCICard36();
		} else if ((pb instanceof PBMLRackRemovePCICard32)||
				(pb instanceof PBMLRackRemovePCICard34)||
				(pb instanceof PBMLRackRemovePCICard36)) {

			// All three card-type panels converge here, so removal runs 20, 30, type select, one
			// of 32/34/36, then 40. Any later call returns null.
			pbNext = new PBMLRackRemovePCICard40();

		}
		return pbNext;
	}


	@Override
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		CommonDataBean pbNext = null;
		// Both branches share the same steps through panel 70. Only the power-down branch adds
		// PBCECPowerOn after 70, so an enclosure powered off during set-service-position gets a
		// power-on step before the sequence ends.
		if( removalRequiresEnclosurePowerDown() ) {
			if (pb == null) {
				pbNext = new PBMLRackInstallPCICard10();
			} else if (pb instanceof PBMLRackInstallPCICard10) {
				pbNext = new PBPCICardTypeSelect();
			} else if (pb instanceof PBPCICardTypeSelect) {
				//based on PCI Card type, nav to corresponding bean
				PBPCICardTypeSelect pbSelect = (PBPCICardTypeSelect)pb;
				if (pbSelect.isFirstRadioButtonSelected())
					pbNext = new PBMLRackInstallPCICard30();
				else if (pbSelect.isSecondRadioButtonSelected())
					pbNext = new PBMLRackInstallPCICard40();
				else if (pbSelect.isThirdRadioButtonSelected())
					pbNext = new PBMLRackInstallPCICard50();			
			} else if ((pb instanceof PBMLRackInstallPCICard30)||
					(pb instanceof PBMLRackInstallPCICard40)||
					(pb instanceof PBMLRackInstallPCICard50)) {
				pbNext = new PBMLRackInstallPCICard60();
			} else if (pb instanceof PBMLRackInstallPCICard60) {
				pbNext = new PBMLRackInstallPCICard70();
			} else if (pb instanceof PBMLRackInstallPCICard70) {
				pbNext = new PBCECPowerOn();
			}
		} else {
			if (pb == null) {
				pbNext = new PBMLRackInstallPCICard10();
			} else if (pb instanceof PBMLRackInstallPCICard10) {
				pbNext = new PBPCICardTypeSelect();
			} else if (pb instanceof PBPCICardTypeSelect) {
				//based on PCI Card type, nav to corresponding bean
				PBPCICardTypeSelect pbSelect = (PBPCICardTypeSelect)pb;
				if (pbSelect.isFirstRadioButtonSelected())
					pbNext = new PBMLRackInstallPCICard30();
				else if (pbSelect.isSecondRadioButtonSelected())
					pbNext = new PBMLRackInstallPCICard40();
				else if (pbSelect.isThirdRadioButtonSelected())
					pbNext = new PBMLRackInstallPCICard50();			
			} else if ((pb instanceof PBMLRackInstallPCICard30)||
					(pb instanceof PBMLRackInstallPCICard40)||
					(pb instanceof PBMLRackInstallPCICard50)) {
				pbNext = new PBMLRackInstallPCICard60();
			} else if (pb instanceof PBMLRackInstallPCICard60) {
				// Without power-down, the install sequence ends after panel 70, because
				// PBMLRackInstallPCICard70 matches no branch here and yields null.
				pbNext = new PBMLRackInstallPCICard70();
			}
		}
		return pbNext;
	}

}
