/*
 * Chooses the next panel for each service action on a standalone voltage regulator assembly, a
 * non-concurrent CEC FRU. Each getNext*Bean method takes the panel just shown, or null at the
 * start, and returns a new next panel, or null to end the sequence. It picks the step with
 * instanceof checks on the previous panel. Install runs an instruction panel and then power-on,
 * remove runs one panel, set service position runs a power-off removal panel and then an ESD
 * warning, and reset service position runs no panels.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallVoltageRegulatorAssembly10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveVoltageRegulatorAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveVoltageRegulatorAssemblyWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLStandaloneVoltageRegulatorAssembly extends DefaultNonConcurrentCecFru {

    public CommonDataBean getNextInstallBean(CommonDataBean prevPanel) {  

    	if (prevPanel == null) {
    		return new PBMLStandaloneInstallVoltageRegulatorAssembly10();
    	} else if (prevPanel instanceof PBMLStandaloneInstallVoltageRegulatorAssembly10) {
    		return new PBCECPowerOn();
    	}
    // Any other previous panel, including the power-on panel returned above, ends the install
    // sequence.
    return null;
    }

    public CommonDataBean getNextRemoveBean(CommonDataBean prevPanel) {

    	if (prevPanel == null) {
    		return new PBMLStandaloneRemoveVoltageRegulatorAssembly20();
    	} 
 
    	// Any non-null previous panel ends removal, so the removal flow is only one panel long.
    	return null;
    }
    
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean prevPanel) {
        if (prevPanel == null) {
        	return new PBMLStandaloneRemoveVoltageRegulatorAssemblyWithPowerOff10();       
        } else if (prevPanel instanceof PBMLStandaloneRemoveVoltageRegulatorAssemblyWithPowerOff10) {
        	return new PBESDWarning10();
        }
        
        return null;
        
    }
    
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean prevPanel) {
        // Returning null even for a null start panel means resetting the service position shows no
        // panels at all.
        return null;
    }
}
