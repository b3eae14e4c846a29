package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRedundancyCheckPowerSupply10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallPowerSupply10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemovePowerSupply20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemovePowerSupplyWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemovePowerSupplyWithPowerOn10;
import com.ibm.hwmca.p.service.cec.sf2.fru.SF2PowerSupply;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;

import java.util.HashMap;

/**
 *  
 * <p> 
 * Title: MLStandalonePowerSupply 
 * <p> 
 *
 */
public class MLStandalonePowerSupply extends SF2PowerSupply {

/**
 *  
 * <p> 
 * get the next power redundancy check bean. 
 * <p> 
 *
 * @param currentBean    The current panel 
 * @return CommonDataBean the next data bean in the sequence (if any) 
 */
public CommonDataBean getNextPowerRedundancyCheckBean(
    CommonDataBean currentBean) {

    // The first panel gets the map from getPowerRedundancyCheckMap() before it is returned, so the
    // map is in place before the panel is displayed.
    if (currentBean == null) {
        PBMLRedundancyCheckPowerSupply10 nextBeanCheck =
            new PBMLRedundancyCheckPowerSupply10();
        HashMap hmCheck = getPowerRedundancyCheckMap();
        nextBeanCheck.setDataMap(hmCheck);
        return nextBeanCheck;
    } else if (currentBean instanceof PBMLRedundancyCheckPowerSupply10) {
        return new PBPowerFruRedundancySelect();
    } else if (currentBean instanceof PBPowerFruRedundancySelect) {
        // The redundancy check ends after the selection panel.
        return null;
    } else {
        // Any other panel type is not part of this sequence, so it is traced and the sequence
        // ends. currentBean cannot be null here, so getBeanName() can be called.
        String traceString = "Unexpected type of panel bean passed in: "
            + currentBean.getBeanName();
        Trace.trace("XRVFRUNF", traceString);
        return null;
    }

}

/**
 *  
 * <p> 
 * Gets and returns the next data bean for the set service 
 * position sequence 
 * <p> 
 *
 * @param currentDataBean  The current panel 
 * @return CommonDataBean the next data bean in the sequence (if any) 
 */
public CommonDataBean getNextSetServicePositionBean(
        CommonDataBean currentDataBean) {

    // Only the power state decides the first panel: PowerOff10 when removal needs power-down,
    // PowerOn10 otherwise. Either way the sequence is one panel long.
    if ((currentDataBean == null) && removalRequiresEnclosurePowerDown()) {
        return new PBMLStandaloneRemovePowerSupplyWithPowerOff10();
    } else if (currentDataBean == null) {
        return new PBMLStandaloneRemovePowerSupplyWithPowerOn10();
    }
    return null;

}

/**
 *  
 * <p> 
 * Gets and returns the next data bean for the FRU removal
 * sequence
 * <p> 
 *
 * @param currentDataBean The current panel 
 * @return CommonDataBean the next data bean in the sequence (if any) 
 */
public CommonDataBean getNextRemoveBean(CommonDataBean currentDataBean) {

    // Removal is a single panel.
    if (currentDataBean == null) {
        return new PBMLStandaloneRemovePowerSupply20();
    }

    return null;

}

/**
 *  
 * <p> 
 * Gets and returns the next data bean for the FRU install
 * sequence 
 * <p> 
 *
 * @param currentDataBean The current panel 
 * @return CommonDataBean the next data bean in the sequence (if any) 
 */
public CommonDataBean getNextInstallBean(CommonDataBean currentDataBean) {

    // PBCECPowerOn follows panel 10 only when the enclosure was powered down for removal.
    // Otherwise install ends after panel 10.
    if (currentDataBean == null) {
        return new PBMLStandaloneInstallPowerSupply10();
    }else if ((currentDataBean instanceof PBMLStandaloneInstallPowerSupply10)
            && removalRequiresEnclosurePowerDown()) {
        return new PBCECPowerOn();
    }

    return null;

}

/**
 *  
 * <p> 
 * Gets and returns the next data bean for the reset service 
 * position sequence 
 * <p> 
 *
 * @param currentDataBean The current panel 
 * @return CommonDataBean the next data bean in the sequence (if any) 
 */
public CommonDataBean getNextResetServicePositionBean(
        CommonDataBean currentDataBean) {

    return null;

}

}
