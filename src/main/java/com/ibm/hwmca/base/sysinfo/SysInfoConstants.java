package com.ibm.hwmca.base.sysinfo;

import com.ibm.hwmca.fw.sysinfo.SysInfo;

/**
 * Defines the constants shared by the system information task and its
 * sub-tasklets.
 */

public interface SysInfoConstants {

        /**
         * The interface a tower implements to take part in the system
         * information task; looked up with Tower.getInterfaceImpl().
         */
        Class INTERFACE_CLASS = SysInfo.class;
}
