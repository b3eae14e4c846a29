/*
 * Declares a client that returns frame attributes and the CEC list, each as a raw Hashtable,
 * failing with PIHscClientException.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.Hashtable;

public interface PIHSCFrameClient extends HSCClient
{
	Hashtable getFrameAttributes() throws PIHscClientException;
    /**
     * Retrieves the CEC list.
     * @throws PIHscClientException
     */
    Hashtable getCECList() throws PIHscClientException;
}
