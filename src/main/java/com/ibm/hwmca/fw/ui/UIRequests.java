/*
 * String keys for UI requests: the key that names a request's type, the type values, and the
 * listener-data key.
 */
package com.ibm.hwmca.fw.ui;

public interface UIRequests
{
    String REQUEST_KEY = "Request";
    String REQUEST_TYPE_USER_SETTINGS  = "UserSettings";
    String REQUEST_TYPE_LISTENER_DATA  = "ListenerData";
    String REQUEST_TYPE_START_LISTENING = "StartListening";
    String REQUEST_TYPE_GET_UPDATES = "GetUpdates";

    String LISTENER_DATA_KEY = "ListenerData";
}
