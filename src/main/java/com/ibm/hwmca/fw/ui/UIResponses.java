/*
 * String values naming the types of response sent to the UI.
 */
package com.ibm.hwmca.fw.ui;

public interface UIResponses
{
    String RESPONSE_TYPE_USER_SETTINGS  = "UserSettings";
    String RESPONSE_TYPE_LOGOFF  = "Logoff";

    String RESPONSE_TYPE_PROPERTY_CHANGE = "PropertyChange";
}
