package com.ibm.hwmca.fw.tasklet.impl;

/**
 * 
 * Constants associated with a TaskResponse
 */
public interface TaskletResponseConstants
{
	// The mode defines how to handle the response.
	int RESPONSE_MODE_UNKNOWN = 0;  // default is bogus
    /**
     * Modes run from 1 to 9 without gaps, so 0 stays distinct from every real mode.
     */
    int RESPONSE_MODE_REPLACE = 1;
    int RESPONSE_MODE_OPEN = 2;
    int RESPONSE_MODE_DISPOSE = 3;
    int RESPONSE_MODE_UPDATE = 4;
    int RESPONSE_MODE_ACK = 5;
    int RESPONSE_MODE_TERMINATE = 6;
    int RESPONSE_MODE_REDIRECT = 7;
    int RESPONSE_MODE_CONTROL = 8;
    int RESPONSE_MODE_ERROR = 9;
}
