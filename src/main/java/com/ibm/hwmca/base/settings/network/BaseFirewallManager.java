/*
 * Flushes the firewall chains when the system shuts down. run registers the instance with the
 * ShutdownManager singleton as a listener, and shutdownStarting then asks the FirewallAdmin it
 * holds to flush the chains. A FirewallAdminException from the flush is only traced, so the
 * listener always returns normally.
 */
package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.fw.shutdown.ShutdownListener;
import com.ibm.hwmca.fw.shutdown.ShutdownManager;
import com.ibm.hwmca.fw.shutdown.ShutdownRequest;
import com.ibm.hwmca.fw.util.Trace;

public class BaseFirewallManager implements Runnable, ShutdownListener
{   
    /**
     * Fetched from the FirewallAdmin factory when the object is built and used only by
     * shutdownStarting.
     */
    private FirewallAdmin fwAdmin = FirewallAdmin.getFirewallAdmin(); 

	private static final String TRACE_MASKT = "XBFWMGRT";
	private static final String TRACE_MASKF = "XBFWMGRF";
	private static final String TRACE_MASKD = "XBFWMGRD";

	/** 
	 * Constructor
	 */ 
	public BaseFirewallManager() 
	{		
	}
	
	
	/** 
	 * Registers this manager as a shutdown listener.
	 */ 
	public void run() 
	{
		Trace.trace(TRACE_MASKT, "-> BaseFirwallManager.run");
        Trace.trace(TRACE_MASKD, "BaseFirewallManager: adding ourselves as a ShutdownListener");		
        ShutdownManager.getShutdownManager().addShutdownListener(this);
       	Trace.trace(TRACE_MASKT, "<- BaseFirewallManager.run");
	}
	
	/**
	 * Neither the request nor the delay is consulted, so every shutdown flushes the chains.
	 */
	public void shutdownStarting(
		ShutdownRequest shutdownRequest, 
		long            delay)
	{
	    //
	    // Flush the firewall chains on shutdown.
	    //
	    Trace.trace(TRACE_MASKF, "BaseFirewallManager.shutdownStarting: flushing firewall chains");
        try
        {
            fwAdmin.flushFirewallChains();
        }
        catch (FirewallAdminException faExc)
        {
            // Traced instead of rethrown so that a failed flush does not stop the shutdown
            // callback.
            Trace.trace(TRACE_MASKF, faExc);
        }	    
	}	
	
}
