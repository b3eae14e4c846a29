package com.ibm.hsc.auiml.databeans.sfp.data;

import java.io.Serializable;

/**
 * Surveillance and call home state of one managed system, as kept by the SFP settings.
 */
public class CECStateInformation implements Serializable {

    public String machineName = null;
    public String machineModelType = null;
    public String machineSerial = null;
    public String surveillanceState = null;
    public String callHomeState = null;

    /**
     * @return the machine id "model-type/serial", e.g. "9117-570/10ABCDE"
     */
    public String getMachineId() {
        return machineModelType + "/" + machineSerial;
    }
}
