package com.ibm.hsc.client;

import com.ibm.hsc.common.exceptions.PIHscClientException;

public interface PIHSCFoDClient extends HSCClient
{
    PIFoDKeyDataBean setFoDKey(String issuerId) throws PIHscClientException;

    PIFoDKeyDataBean setFoDKey(int sendFodData, int keyType, String keyString) throws PIHscClientException;

    /**
     * Queries the FoD order information for the given order id.
     * 
     * @param orderId
     * @throws PIHscClientException
     */
    PIFoDCodeInfoDataBean GetFoDOrderInfo(int orderId) throws PIHscClientException;

    void setFoDRecovery(int action) throws PIHscClientException;

    /**
     * gets the FoD capabilities
     * @return PIFoDDataBean
     * @throws PIHscClientException
     */
    PIFoDDataBean getFoDCapabilities() throws PIHscClientException;
}
