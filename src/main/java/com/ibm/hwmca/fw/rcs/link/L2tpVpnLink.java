/*
 * Single-stage L2TP VPN. activate checks that the link is idle and configured, then tries each
 * configured pass-through address in order as the remote host. It calls startRemVpn until one
 * returns 0 and marks the link active at that point. There is no separate dial stage, so
 * deactivate only stops the remote VPN. The constructor allows five open paths and sets
 * highPerformance, which the inherited isHighPerformanceLink reports.
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.rcs.RcsConfig;
import com.ibm.hwmca.fw.rcs.RcsControl;
import com.ibm.hwmca.fw.rcs.conndata.PassthruInfo;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigData;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigManager;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;

public class L2tpVpnLink extends L2tpLink {
	
	// trace
	private final static String TRACE_MASKT = "XRCSLVLT";
	private final static String TRACE_MASKF = "XRCSLVLF";
	private final static String TRACE_MASKD = "XRCSLVLD";
	
	private static L2tpVpnLink instance = null;

	protected L2tpVpnLink() {
		maxOpenPaths = 5;        
		highPerformance = true;
		Trace.trace(TRACE_MASKT,"<-> L2tpVpnLink()");
	}
    
	public static RcsLink getInstance() {
        if(instance == null) {
        	instance = new L2tpVpnLink();
        }
        
    	Trace.trace(TRACE_MASKT,"<-> getInstance() ["+instance+"]");
    	return instance;
    }
    
	public void activate() throws LinkAlreadyActiveException,LinkFailedException,LinkNotConfiguredException {
    	Trace.trace(TRACE_MASKT,"--> activate()");
    	
		if(active) {
			throw new LinkAlreadyActiveException();
		}
		
		if(!isConfigured()) {
			throw new LinkNotConfiguredException();
		}

		try {
	    	int rc = 0;
			OutboundConfigData outConfig = OutboundConfigManager.getOutboundConfigManager().getOutboundConfig();

			// try the configured list of passthru ip addresses, one by one, until connection succeeds
			for(Iterator i = outConfig.getPassthruInfo().iterator(); i.hasNext();) {
				PassthruInfo pInfo = (PassthruInfo)i.next();
				String ip = pInfo.getIpAddress();

				// set temporary config change for rem-vpn
				RcsConfig.getRcsConfig().setTemporaryConfigValue("l2tp_remote_host",ip);
				
				// active doubles as the success flag: the check above guarantees it is false on
				// entry, so the test after the loop shows whether any address connected.
				rc = RcsControl.startRemVpn();
				if(rc == 0) {
					active = true;
					break;
				}
			}

	        // With an empty address list rc stays 0 and the message is "Failed to remote vpn (RC:
	        // 0)"; otherwise rc is the last failing return code.
	        if(!active) {
			    throw new LinkFailedException("Failed to remote vpn (RC: " +rc +")");
	        }
		} catch (LinkFailedException lfe) {
			throw lfe;
		} catch (Exception e) {
			// Any other exception is traced and reported as a link failure.
			Trace.trace(TRACE_MASKF, "Exception: " + e);
			// Any other exception is wrapped with its text in the message.
			throw new LinkFailedException("Failed to remote vpn (" + e + ")");
		}

    	Trace.trace(TRACE_MASKT,"<-- activate()");
	}
    
	public void deactivate() {
    	Trace.trace(TRACE_MASKT,"--> deactivate()");
    	
    	try {
			RcsControl.stopRemVpn();
	    	// Cleared only when stopRemVpn returns; if it throws, the exception is traced and the
	    	// link stays marked active.
	    	active = false;
    	} catch(Exception e) {
    		Trace.trace(TRACE_MASKF,"Exception: "+e);
    	}
    	
    	Trace.trace(TRACE_MASKT,"<-- deactivate()");
    }
    
	/**
	 * super resolves to L2tpLink.isConfigured, which repeats the same two flags before reaching
	 * RcsLink.
	 */
	public boolean isConfigured() {
		boolean configured = false;
		OutboundConfigData data = OutboundConfigManager.getOutboundConfigManager().getOutboundConfig();
    	configured = (data.isCallHomeServer() && data.isAllowPassthru() && super.isConfigured());
    	
		Trace.trace(TRACE_MASKT,"<-> isConfigured() [" + configured +"]");
		return configured;
	}
    
}
