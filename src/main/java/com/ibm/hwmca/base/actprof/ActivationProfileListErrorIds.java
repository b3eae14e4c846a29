/*
 * Log identity and error codes used when logging failures in the activation profile list task.
 */
package com.ibm.hwmca.base.actprof;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

public interface ActivationProfileListErrorIds
{
	/**
	 * Pairs a byte id with a component tag for framework logging.
	 */
	public static final FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo ( ( byte ) 0x55, "ActProLTask");

    /**
     * The codes are consecutive negative short values, each one greater than the one before.
     */
    public static final short ACTPROFLIST_TASKLET_MAIN_ERROR            = ( short ) -0x5b00;
    public static final short ACTPROFLIST_TASKLET_INIT_ERROR                     = ( short ) -0x5aff;
    public static final short ACTPROFLIST_TASKLET_SERVICE_ERROR               = ( short ) -0x5afe;
    public static final short ACTPROFLIST_APP_MAIN_ERROR            = ( short ) -0x5afd;
    public static final short ACTPROFLIST_ACTION_HANDLER_ERROR            = ( short ) -0x5afc;
    public static final short ACTPROFLIST_DELETE_HANDLER_ERROR            = ( short ) -0x5afb;
    public static final short ACTPROFLIST_MISSING_CONFIG_ERROR = (short) -0x5afa;
    
}
