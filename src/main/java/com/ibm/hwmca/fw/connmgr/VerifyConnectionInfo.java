/*
 * A verify-connection request carrying the client's context id and a locale, which is captured
 * when the request is built and printed in its parameter string.
 */
package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.system.ClientUserContext;

import java.io.Serializable;
import java.util.Locale;

class VerifyConnectionInfo extends ConnectionInfo implements Serializable {
    static final long serialVersionUID = -4053635588723851376L;

    Locale _locale;
    ContextId _clientID;

    VerifyConnectionInfo(ContextId clientID) {
        _type     = ConnectionConstants.VERIFY_CONNECTION_REQUEST;
        _clientID = clientID;
        
        // If reading the locale from ClientUserContext throws any exception, the JVM default
        // locale is used instead, so construction does not fail on it.
        try {
            _locale = ClientUserContext.staticGetLocale();
        } catch (Exception e) {
            _locale = Locale.getDefault();
        }
    }

    /**
     * E.g. base text followed by ", clientID=<id>, locale=en_US".
     */
    String parmString() {
        return new StringBuffer()
                .append(super.parmString())
                .append(", clientID=")
                .append(_clientID)
                .append(", locale=")
                .append(_locale)
                .toString();
    }
}
