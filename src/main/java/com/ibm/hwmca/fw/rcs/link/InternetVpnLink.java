/*
 * Starts a VPN without any dial step. activate refuses when the link is already active or not
 * configured; otherwise it calls RcsControl.startVpn and marks the link active only when that
 * returns 0. deactivate stops the VPN, and fail calls it only for an active link. Up to five paths
 * may share the link, and it always reports itself as high performance. isConfigured requires the
 * call-home flag and internet permission as well as the base check.
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.rcs.RcsControl;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigData;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigManager;
import com.ibm.hwmca.fw.util.Trace;

public class InternetVpnLink extends RcsLink {
	
	// trace
	private final static String TRACE_MASKT = "XRCSLIVT";
	private final static String TRACE_MASKF = "XRCSLIVF";
	private final static String TRACE_MASKD = "XRCSLIVD";
	
	private static InternetVpnLink instance = null;

	protected InternetVpnLink() {
		maxOpenPaths = 5;        
		Trace.trace(TRACE_MASKT,"<-> InternetVpnLink()");
	}
    
	public static RcsLink getInstance() {
        if(instance == null) {
        	instance = new InternetVpnLink();
        }
        
    	Trace.trace(TRACE_MASKT,"<-> getInstance() ["+instance+"]");
    	return instance;
    }
    
	public void activate() throws LinkAlreadyActiveException,LinkFailedException,LinkNotConfiguredException {
    	Trace.trace(TRACE_MASKT,"--> activate()");
    	
		// Because the checks are nested, the already-active test is made before the configuration
		// test.
		if(!active) {
	    	if(isConfigured()) {
				try {
					int rc = RcsControl.startVpn();
					if(rc == 0) {
						active = true;
					} else {
						active = false;
					    throw new LinkFailedException("Failed to start VPN (RC: " +rc +")");
					}
				} catch(LinkFailedException lfe) {
					throw lfe;
				} catch(Exception e) {
		        	Trace.trace(TRACE_MASKF,"Exception: "+e);
		        	// Non-link exceptions are traced and wrapped, so callers see only the declared
		        	// exception types.
		        	throw new LinkFailedException(e);
				}
	    	} else {
	    		throw new LinkNotConfiguredException();
	    	}
    	} else {
    		throw new LinkAlreadyActiveException();
    	}

    	Trace.trace(TRACE_MASKT,"<-- activate()");
	}
    
	public void deactivate() {
    	Trace.trace(TRACE_MASKT,"--> deactivate()");
    	
    	try {
			RcsControl.stopVpn();
	    	// active is cleared only when stopVpn returns normally; if it throws, the exception is
	    	// just traced and the link still reports active.
	    	active = false;
    	} catch(Exception e) {
    		Trace.trace(TRACE_MASKF,"Exception: "+e);
    	}
    	
    	Trace.trace(TRACE_MASKT,"<-- deactivate()");
    }
    
	public boolean fail() {
    	Trace.trace(TRACE_MASKT,"--> fail()");
    	
		boolean fail = false;
	    
		// Unlike the base fail, an idle link is left alone; the result is false either way.
		if(active) {
			deactivate();
		}

    	Trace.trace(TRACE_MASKT,"<-- fail() [" +fail +"]");
		return(fail);
    }
    
	public boolean isConfigured() {
		boolean configured = false;
		OutboundConfigData data = OutboundConfigManager.getOutboundConfigManager().getOutboundConfig();
    	configured = (data.isCallHomeServer() && data.isAllowInternet() && super.isConfigured());
    	
		Trace.trace(TRACE_MASKT,"<-> isConfigured() [" + configured +"]");
		return configured;
	}
	
	/**
	 * Overrides the getter instead of setting highPerformance, so the inherited field stays false
	 * while this method reports true.
	 */
	public boolean isHighPerformanceLink() {
		Trace.trace(TRACE_MASKT,"<-> isHighPerformanceLink() [true]");
		return(true);
	}
    
}
