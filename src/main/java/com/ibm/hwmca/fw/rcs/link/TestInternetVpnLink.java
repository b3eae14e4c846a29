/*
 * Supplies one shared InternetVpnLink subclass whose isConfigured always reports true after
 * looking up the outbound configuration. Activation and deactivation are inherited, and
 * getInstance creates the object on first use.
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigManager;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Implementation of TestInternetVpnLink
 * 
 */
public class TestInternetVpnLink extends InternetVpnLink
{

   private static final String TRACE_MASKT = "XRCSLIVT";

   private static final String TRACE_MASKF = "XRCSLIVF";

   private static final String TRACE_MASKD = "XRCSLIVD";

   private static TestInternetVpnLink instance;
   
   /**
    * Constructor
    */
   protected TestInternetVpnLink()
   {
      maxOpenPaths = 5;
      
      Trace.trace(TRACE_MASKT, "<-> TestInternetVpnLink()");
   }

   public static RcsLink getInstance()
   {
      if (instance == null)
      {
         instance = new TestInternetVpnLink();
      }

      Trace.trace(TRACE_MASKT, "<-> getInstance() [" + instance + "]");

      return instance;
   }

   /**
    * @return flag indicating whether or not the link is configured
    * @see com.ibm.hwmca.fw.rcs.link.RcsLink#isConfigured()
    */
   public boolean isConfigured()
   {
      OutboundConfigManager ocm = OutboundConfigManager.getOutboundConfigManager();
      // The returned configuration is not inspected, but an unchecked exception from the lookup
      // still reaches the caller.
      ocm.getOutboundConfig();
      boolean configured = true;
      
      Trace.trace(TRACE_MASKT, "<-> isConfigured() [" + configured + "]");

      return configured;
   }

}
