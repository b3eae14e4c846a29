/*
 * Gives the panel sequences for servicing a rack power supply on top of SF2PowerSupply. Each
 * getNext method maps the last panel bean shown (null to start) to the next one, or to null when
 * the step is done. The redundancy check attaches a data map to its first panel, and the
 * set-service-position and install steps branch on the inherited
 * removalRequiresEnclosurePowerDown() check.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallPowerSupply10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemovePowerSupply20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemovePowerSupplyWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemovePowerSupplyWithPowerOn10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRedundancyCheckPowerSupply10;
import com.ibm.hwmca.p.service.cec.sf2.fru.SF2PowerSupply;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;

import java.util.HashMap;

public class MLRackPowerSupply extends SF2PowerSupply {

    public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pb)
    {
    	Trace.trace("XRVFRUNT", "<-> MLRackPowerSupply.getNextPowerRedundancyCheckBean");
        // A null start gives the check panel, loaded with the map from
        // getPowerRedundancyCheckMap() before it is returned. The redundancy select panel follows,
        // and then the sequence ends.
        if(pb == null)
        {	
            PBMLRedundancyCheckPowerSupply10 pbCheck = new PBMLRedundancyCheckPowerSupply10();
            HashMap hmCheck = getPowerRedundancyCheckMap();
            pbCheck.setDataMap(hmCheck);
            return pbCheck;
        }
        if(pb instanceof PBMLRedundancyCheckPowerSupply10)
            return new PBPowerFruRedundancySelect();
        if (pb instanceof PBPowerFruRedundancySelect)
            return null;
        else
        {
        	// Any other bean type also ends the sequence but is logged by name. pb cannot be null
        	// here, since that case returned above.
        	Trace.trace("XRVFRUNF", (new StringBuffer()).append("Unexpected type of panel bean passed in: ").append(pb.getBeanName()).toString());
            return null;
        }
    }

	@Override
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		return null;
	}


	@Override
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		CommonDataBean pbNext = null;
		
	    // A null start yields exactly one panel, power-off or power-on according to the power-down
	    // check. Any non-null pb returns null, so this step has a single panel.
	    if ((pb == null) && removalRequiresEnclosurePowerDown() ) {
	    	//enclosure was powered off as part of operation. 
			pbNext = new PBMLRackRemovePowerSupplyWithPowerOff10();	
	    } else if (pb == null) {
	    	pbNext = new PBMLRackRemovePowerSupplyWithPowerOn10();
	    }

		return pbNext;
	}


	@Override
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		CommonDataBean pbNext = null;
		if (pb == null) {
	    	pbNext = new PBMLRackRemovePowerSupply20();
	    }
		return pbNext;
	}

	@Override
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		CommonDataBean pbNext = null;
		if (pb == null) {
	    	pbNext = new PBMLRackInstallPowerSupply10();
	    } else if ((pb instanceof PBMLRackInstallPowerSupply10)&& removalRequiresEnclosurePowerDown() ) {
	    	pbNext = new PBCECPowerOn();
	    }
		return pbNext;
	}
}
