package com.ibm.hwmca.fw.tasklet.impl;

/**
 * 
 * Constants associated with a TaskRequest
 */
public interface TaskletRequestConstants
{
	//Request Mode
    int REQUEST_MODE_NORMAL = 0;
    /**
     * Mode values are 0, 1, 2 and 4, with no mode at 3.
     */
    int REQUEST_MODE_CANCEL = 1;
    int REQUEST_MODE_DISPOSE = 2;
    int REQUEST_MODE_CONTROL = 4;
}
