/*
 * Tomcat realm that checks a user by building a ConnectionFactory to the manager host's user port
 * with the user name and hashed password. Success returns an HmcPrincipal that holds that factory,
 * and any exception returns null. Every principal carries the same single role, so roles cannot
 * tell users apart. The String-password authenticate upper-cases and hashes the password, then
 * delegates to the byte-array form. Logons as PEDEBUG are also written to the system and E4 event
 * logs.
 */
package com.ibm.hwmca.fw.tomcat;

import com.ibm.hwmca.fw.connmgr.ConnectionConstants;
import com.ibm.hwmca.fw.connmgr.ConnectionFactory;
import com.ibm.hwmca.fw.connmgr.DisabledUseridException;
import com.ibm.hwmca.fw.connmgr.InvalidPasswordException;
import com.ibm.hwmca.fw.log.E4EventLog;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.util.Trace;

import java.net.UnknownHostException;
import java.security.Principal;
import java.util.ArrayList;

import org.apache.catalina.realm.RealmBase;

/**
 * Realm.
 */
public class HmcRealm extends RealmBase {
    private static final String TRACE_MASKT = "XTOMRLMT";
    private static final String TRACE_MASKF = "XTOMRLMF";
    private static final String TRACE_MASKD = "XTOMRLMD";
    private static final String realmName = "Hardware Management Console Realm";
    private static final String roleName = "Hardware Management Console Role";
    /**
     * Every principal this realm creates shares this list. The constructor replaces the list made
     * by the field initializer with a new one that holds the single role name.
     */
    ArrayList roles = new ArrayList();
    private CommonSystem commonSystem = CommonSystem.getCommonSystem();

    public HmcRealm() {
        Trace.trace(TRACE_MASKF, "HmcRealm.ctor()");

        // define everyone as using a single role.
        roles = new ArrayList();
        roles.add(roleName);
    }

    public String getName() {
        return (realmName);
    }

    /**
     * Always returns null. Both authenticate overloads are overridden here, so credentials are
     * checked through the manager connection rather than against a stored password.
     */
    public String getPassword(String username) {
        Trace.trace(TRACE_MASKF, "getPassword for [" + username + "]; this should NEVER be called!");
        return(null);
    }

    public Principal getPrincipal(String username) {
        Trace.trace(TRACE_MASKF, "getPrincipal for [" + username + "]");

        return(new HmcPrincipal(this, username, roles, null));
    }

    public Principal authenticate(String username, byte[] encryptedPassword) {
        Trace.trace(TRACE_MASKF, "-> authenticate for [" + username + "]");
        Principal p = null;
        
        try {
            // Any exception from building the factory or setting the credentials is traced by the
            // catch blocks below and leaves p null, so a failed logon returns null.
            ConnectionFactory connectionFactory = new ConnectionFactory(commonSystem.getManagerHost(), ConnectionConstants.USER_PORT);
            connectionFactory.setUserAndPassword(username, encryptedPassword);
            p = new HmcPrincipal(this, username, roles, connectionFactory);

            // The comparison ignores case, so pedebug or PeDebug also write the event entries.
            // They are written only after the principal has been created.
            if (username.toUpperCase().equals("PEDEBUG")) {
              FrameworkEventText fet = new FrameworkEventText((short) 38, null);
              new SystemEventLog(fet, "PCLGNDBG").log();
              new E4EventLog(fet, "PCLGNDBG").log();
            }
        }
        catch (InvalidPasswordException ipe) { Trace.trace(TRACE_MASKF, ipe); }
        catch (DisabledUseridException due)  { Trace.trace(TRACE_MASKF, due); }
        catch (UnknownHostException uhe)     { Trace.trace(TRACE_MASKF, uhe); }
        catch (Exception e)                  { Trace.trace(TRACE_MASKF, e); }

        Trace.trace(TRACE_MASKF, "<- authenticate");
        return(p);
    }

    public Principal authenticate(String username, String password) {
        // Upper-casing before hashing makes the password case-insensitive: "abc" and "ABC" give
        // the same hash. A null user or password returns null without contacting the manager.
        if (username != null && password != null) return(authenticate(username, commonSystem.hashPassword(password.toUpperCase())));
        else return(null);
    }

    public void log(String msg) {  Trace.trace(TRACE_MASKF, msg); }
    public void log(String msg, Throwable t) {  Trace.trace(TRACE_MASKF, msg); Trace.trace(TRACE_MASKF, t); }

    public void start() { 
        Trace.trace(TRACE_MASKF, "<>HmcRealm.start()"); 
    }

}
