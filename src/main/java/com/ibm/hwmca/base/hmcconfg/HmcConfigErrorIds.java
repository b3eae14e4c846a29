/*
 * Short log error ids 513 to 517, one per failure point, shared by the app, bean and tasklet
 * classes.
 */
package com.ibm.hwmca.base.hmcconfg;

public interface HmcConfigErrorIds {
    final short HMCCONFIG_TASKLET_MAIN_ERROR = 513;
    final short HMCCONFIG_APP_MAIN_ERROR = 514;
    final short HMCCONFIG_ACTION_HANDLER_ERROR = 515;
    final short HMCCONFIG_GATHER_VPD_ERROR = 516;
    final short HMCCONFIG_UPDATE_VPD_ERROR = 517;
}
