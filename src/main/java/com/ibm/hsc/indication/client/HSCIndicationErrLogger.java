package com.ibm.hsc.indication.client;

/**
 * Logs the failures met while handling indications.
 */
public interface HSCIndicationErrLogger
{
    void logException(Throwable throwable);
}
