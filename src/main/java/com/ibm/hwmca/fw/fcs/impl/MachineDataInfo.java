/*
 * Plain holder that pairs a set of services with a boot time. The setters store the given
 * references as is, with no copy or null check, and the getters return them unchanged.
 */
package com.ibm.hwmca.fw.fcs.impl;

import java.util.Date;
import java.util.Set;

public class MachineDataInfo {

    private static final String TRACE_MASKD =
    "XFCSMDID";
    private static final String TRACE_MASKF =
    "XFCSMDIF";
    private static final String TRACE_MASKT =
    "XFCSMDIT";

    private Set services;
    private Date bootTime;

    public void setServices(Set _services) {
        services = _services;
    }

    public Set getServices() {
        return services;
    }

    public void setBootTime(Date _bootTime) {
        bootTime = _bootTime;
    }

    public Date getBootTime() {
        return bootTime;
    }
}
