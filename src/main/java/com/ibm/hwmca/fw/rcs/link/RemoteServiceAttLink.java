/*
 * Provides one shared AttLink subclass whose activate and deactivate only set and clear the
 * inherited active flag, tracing entry and exit. getInstance builds the object on its first call
 * and returns that same object afterwards.
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.util.Trace;

/**
 * Implementation of RemoteServiceAttLink
 * 
 */
public class RemoteServiceAttLink extends AttLink
{

   private static final String TRACE_MASKT = "XRCSSALT";

   private static final String TRACE_MASKF = "XRCSSALF";

   private static final String TRACE_MASKD = "XRCSSALD";

   private static RemoteServiceAttLink instance;
   
   /**
    * Constructor
    */
   protected RemoteServiceAttLink()
   {
      // Stored in the inherited maxOpenPaths field; most links in this package use 5, and
      // TestAttLink uses 1.
      maxOpenPaths = 5;
      
      Trace.trace(TRACE_MASKT, "<-> RemoteServiceAttLink()");
   }

   public static RcsLink getInstance()
   {
      if (instance == null)
      {
         instance = new RemoteServiceAttLink();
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
         // Only the flag is set, with no already-active or configuration check, so a second call
         // also succeeds.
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
