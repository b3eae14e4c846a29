/*
 * Tomcat principal that also holds the ConnectionFactory created at logon, so code that has the
 * principal can reach that connection. The password slot of GenericPrincipal is left null.
 */
package com.ibm.hwmca.fw.tomcat;

import com.ibm.hwmca.fw.connmgr.ConnectionFactory;
import com.ibm.hwmca.fw.util.Trace;

import java.util.List;

import org.apache.catalina.Realm;
import org.apache.catalina.realm.GenericPrincipal;

/**
 * A subclass of GenericPrincipal for HMC
 * holds the connectionFactory.
 */
public class HmcPrincipal extends GenericPrincipal {
    private static final String TRACE_MASKT = "XTOMPRLT";
    private static final String TRACE_MASKF = "XTOMPRLF";
    private static final String TRACE_MASKD = "XTOMPRLD";
    private ConnectionFactory connFactory;

    /**
     * connFactory may be null, because HmcRealm.getPrincipal passes null.
     */
    HmcPrincipal(Realm realm, String username, List roles, ConnectionFactory connFactory) {
        super(realm, username, null, roles);
       
        this.connFactory = connFactory;
        Trace.trace(TRACE_MASKF, "HmcPrincipal.ctor("+username+")");
    }

    public ConnectionFactory getConnectionFactory() {
        return connFactory;
    }
}
