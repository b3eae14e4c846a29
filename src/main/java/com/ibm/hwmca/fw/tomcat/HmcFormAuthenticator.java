package com.ibm.hwmca.fw.tomcat;

import com.ibm.hwmca.fw.connmgr.ConnectionConstants;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.security.Principal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.catalina.HttpRequest;
import org.apache.catalina.HttpResponse;
import org.apache.catalina.Manager;
import org.apache.catalina.Session;
import org.apache.catalina.authenticator.FormAuthenticator;
import org.apache.catalina.deploy.LoginConfig;
import org.apache.catalina.deploy.SecurityConstraint;

public class HmcFormAuthenticator extends FormAuthenticator {
    private static final String TRACE_MASKT = "XTOMFAUT"; 
    private static final String TRACE_MASKF = "XTOMFAUF"; 
    private static final String TRACE_MASKD = "XTOMFAUD";
    
    /**
     * Each constructor call sets this field, so it holds the latest authenticator, or null before
     * one is created.
     */
    private static HmcFormAuthenticator instance = null;

    public HmcFormAuthenticator() {
        Trace.trace(TRACE_MASKF, "<> HmcFormAuthenticator.ctor()");
        instance = this;
    }

    public static HmcFormAuthenticator getHmcFormAuthenticator() {
        return instance;
    }

    /**
     * Returns true to let the request go on. For the pre-logon URI from localhost it returns true
     * even when the realm rejects logonuser; in that case no principal is stored or registered.
     */
    public boolean authenticate(HttpRequest request, HttpResponse response, LoginConfig config) throws IOException {
        Trace.trace(TRACE_MASKF, "-> HmcFormAuthenticator.authenticate()");
        Trace.trace(TRACE_MASKF, "request=[" + request.getDecodedRequestURI() + "]");
        boolean bAuth = false;
        
        // The raw request URI is compared, not the decoded one traced above. getRequestURI
        // includes the context path, which is why the constant starts with /hmc.
        String uri = ((HttpServletRequest)request.getRequest()).getRequestURI();
        Trace.trace(TRACE_MASKF, "Trying to access URI: " + uri);

        String remoteAddr = request.getRequest().getRemoteAddr();
        
        // Only the literal IPv4 loopback string is accepted, so a local request that arrives as
        // ::1 is rejected.
        if (PRELOGON_SERVLET_URI.equals(uri)) { 
            if ("127.0.0.1".equals(remoteAddr)) {
                Trace.trace(TRACE_MASKF, "Accessing Startup Servlet from localhost.. allowing");
                
                // allow. This is the startup servlet. 
                // we know it's coming from localhost
                Principal principal = context.getRealm().authenticate("logonuser",ConnectionConstants.LOGON_PASSWORD);
                if (principal != null) {
                    Trace.trace(TRACE_MASKF, "Authenticated PreLogon guy");
                    
                    // Passing true creates a session if none exists, so the principal note always
                    // has a session to hold it. register then records the principal with the form
                    // auth type.
                    Session session = getSession(request, true);
                    session.setNote("org.apache.catalina.authenticator.PRINCIPAL", principal);
                    register(request, response, principal, HttpServletRequest.FORM_AUTH,                             
                             "logonuser",
                             null);        
                }
                else
                    Trace.trace(TRACE_MASKF, "Failed to authenticate PreLogon guy");

                bAuth = true;
            }
            else {
                Trace.trace(TRACE_MASKF, "Accessing Startup Servlet from " + request.getRequest().getRemoteAddr() +  ".. Rejecting");
                bAuth = false;
            }
        }
        else { // other servlets... use standard form authentication
            Trace.trace(TRACE_MASKF, "Using superclass to authenticate access to "+uri); 
            bAuth = super.authenticate(request, response, config);
        }
        Trace.trace(TRACE_MASKF, "<- HmcFormAuthenticator.authenticate("+bAuth+")");
        return(bAuth);
    }



    /**
     * Uses the same address check as authenticate for the pre-logon URI, but does not consult the
     * security constraint. Other URIs are checked against the constraint by the superclass.
     */
    public boolean accessControl(HttpRequest request, HttpResponse response, SecurityConstraint constraint) throws IOException {
        Trace.trace(TRACE_MASKF, "-> HmcFormAuthenticator.accessControl()");
        Trace.trace(TRACE_MASKF, "request=[" + request.getDecodedRequestURI() + "]");
        boolean bAuth = false;
        
        String uri = ((HttpServletRequest)request.getRequest()).getRequestURI();
        Trace.trace(TRACE_MASKF, "Trying to access URI: " + uri);

        String remoteAddr = request.getRequest().getRemoteAddr();
        
        if (uri.equals(PRELOGON_SERVLET_URI)) { 
            if ("127.0.0.1".equals(remoteAddr)) {
                Trace.trace(TRACE_MASKF, "Accessing PreLogon Servlet from localhost.. allowing");
                bAuth = true;
            }
            else {
                Trace.trace(TRACE_MASKF, "Accessing PreLogon Servlet from " + request.getRequest().getRemoteAddr() +  ".. Rejecting");
                bAuth = false;
            }
        }
        else { // other servlets..use standard form access control
            bAuth = super.accessControl(request, response, constraint);
        }
        Trace.trace(TRACE_MASKF, "<- HmcFormAuthenticator.accessControl("+bAuth+")");
        return(bAuth);
    }


    public void log(String msg) {  Trace.trace(TRACE_MASKF, msg); }
    public void log(String msg, Throwable t) {  Trace.trace(TRACE_MASKF, msg); Trace.trace(TRACE_MASKF, t); }

    /**
     * Checks the credentials against the context's realm, then finds the container session whose
     * id matches hses. It marks that session as form-authenticated and stores the principal, user
     * name and password. Rejected credentials, a missing manager and a missing session each throw
     * IOException, so the caller gets either a non-null principal or an exception.
     */
    public Principal authenticate(String username, byte[] password, HttpSession hses) throws IOException {
        Trace.trace(TRACE_MASKT, "-> HmcFormAuthenticator.authenticate(username, password, hses)");
        {
            Trace.trace(TRACE_MASKF, "HmcFormAuthenticator: authenticating '"+username+"'");        
            Principal principal = context.getRealm().authenticate(username, password);
            if (principal == null) {
                throw new IOException("Failed authentication");
            }

            Trace.trace(TRACE_MASKF, "HmcFormAuthenticator: Authenticated '"+username+"'");

            Manager manager = context.getManager();
            if (manager == null) {
                throw new IOException("No Manager found");
            }
            
            Session session = manager.findSession(hses.getId());
            if (session == null) {
                throw new IOException("Could not find session");
            }
            
            session.setAuthType(HttpServletRequest.FORM_AUTH);
            session.setPrincipal(principal);
            session.setNote("org.apache.catalina.authenticator.PRINCIPAL", principal);
            session.setNote("org.apache.catalina.session.USERNAME", username);
            session.setNote("org.apache.catalina.session.PASSWORD", password);
            return(principal);
        }
    }

    public static final String PRELOGON_SERVLET_URI = "/hmc/preLogon";
}
