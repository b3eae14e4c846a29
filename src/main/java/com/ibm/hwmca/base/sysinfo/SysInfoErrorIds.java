/*
 * Defines short ids that identify which failure a log entry reports, each with its decimal value
 * in a trailing comment; classes implementing this interface pass one to FrameworkLog with the
 * caught exception.
 */
package com.ibm.hwmca.base.sysinfo;

/**
 * Defines error Ids
 * for SysInfo: messages starting with SYSINFO_.
 *
 */

public interface SysInfoErrorIds {
	
	
        short SYSINFO_TASK_ERROR                            	= 0x18;  // 024
        /**
         * Logged by SysInfoFrameBean.panelAction when handling an action command throws.
         */
        short SYSINFO_PANEL_ACTION_ERROR                    	= 0x20;  // 032        
        
        short SYSINFO_EC_BEAN_ACTION_HANDLER_ERROR              = 0x28;  // 040
        short SYSINFO_EC_BEAN_SET_SYS_INFO_ERROR            	= 0x29;  // 041
        short SYSINFO_EC_DETAILS_BEAN_ACTION_HANDLER_ERROR      = 0x30;  // 048
        
        short SYSINFO_TASKLET_MAIN_ERROR                    	= 0x38;  // 056
        short SYSINFO_SERVICE_GET_PARMS_ERROR               	= 0x39;  // 057
        short SYSINFO_GET_TOWER_GET_INTERFACE_ERROR         	= 0x3A;  // 058
        short SYSINFO_GET_TOWER_SUB_TASKLET_NAME_ERROR      	= 0x3B;  // 059
        short SYSINFO_GET_MO_GET_INTERFACE_ERROR            	= 0x3C;  // 060
        short SYSINFO_GET_MO_SUB_TASKLET_NAME_ERROR         	= 0x3D;  // 061
        
        /**
         * Logged by SysInfoEcTasklet.logException, both when servicing the initial request fails
         * and when getSysInfoData fails.
         */
        short SYSINFO_EC_TASKLET_MAIN_ERROR                 	= 0x48; // 072
        
        short SYSINFO_BUFFERED_RDR_ERROR                       	= 0x50; // 080
        short SYSINFO_READLN_ERROR                       		= 0x51; // 081
        
}
