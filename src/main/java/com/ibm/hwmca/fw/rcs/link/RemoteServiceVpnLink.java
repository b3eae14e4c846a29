/*
 * Provides one shared InternetVpnLink subclass whose activate and deactivate only set and clear
 * the inherited active flag, tracing entry and exit, with no VPN or configuration call made here.
 * getInstance creates the object on first use and returns it after that.
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.util.Trace;

/**
 * Implementation of RemoteServiceVpnLink
 * 
 */
public class RemoteServiceVpnLink extends InternetVpnLink
{

   private static final String TRACE_MASKT = "XRCSSVLT";

   private static final String TRACE_MASKF = "XRCSSVLF";

   private static final String TRACE_MASKD = "XRCSSVLD";

   private static RemoteServiceVpnLink instance;

   /**
    * Constructor
    */
   protected RemoteServiceVpnLink()
   {
      maxOpenPaths = 5;

      Trace.trace(TRACE_MASKT, "<-> RemoteServiceVpnLink()");
   }

   public static RcsLink getInstance()
   {
      if (instance == null)
      {
         // Lazy creation: the first call constructs the object, and later calls reuse it.
         instance = new RemoteServiceVpnLink();
      }

      Trace.trace(TRACE_MASKT, "<-> getInstance() [" + instance + "]");

      return instance;
   }

   /**
    * @throws LinkFailedException
    * @throws LinkAlreadyActiveException
    * @throws LinkNotConfiguredException
    * @see com.ibm.hwmca.fw.rcs.link.RcsLink#activate()
    */
   public void activate() throws LinkAlreadyActiveException, LinkFailedException,
            LinkNotConfiguredException
   {
      Trace.trace(TRACE_MASKT, "--> activate()");

      try
      {

         // Set unconditionally, so activating a link that is already active does not throw
         // LinkAlreadyActiveException.
         active = true;

      }
      catch (final Exception e)
      {
         Trace.trace(TRACE_MASKF, "Exception: " + e);
      }

      Trace.trace(TRACE_MASKT, "<-- activate()");
   }

   /**
    * @see com.ibm.hwmca.fw.rcs.link.RcsLink#deactivate()
    */
   public void deactivate()
   {
      Trace.trace(TRACE_MASKT, "--> deactivate()");

      active = false;

      Trace.trace(TRACE_MASKT, "<-- deactivate()");
   }

}
