/*
 * Drives the remote service dial through RcsControl as one shared link. activate checks for a
 * modem, then starts the service dial, and sets the inherited active flag only when both steps
 * succeed; every failure reaches the caller as a LinkFailedException. deactivate stops the dial,
 * resets the modem and clears the flag, tracing any exception instead of throwing it.
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.rcs.RcsControl;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Implementation of RemoteServiceDialLink
 * 
 */
public class RemoteServiceDialLink extends RcsLink
{

   private static final String TRACE_MASKT = "XRCSLDLT";

   private static final String TRACE_MASKF = "XRCSLDLF";

   private static final String TRACE_MASKD = "XRCSLDLD";

   private static RemoteServiceDialLink instance;
   
   /**
    * Constructor
    */
   protected RemoteServiceDialLink()
   {
      maxOpenPaths = 5;
      
      Trace.trace(TRACE_MASKT, "<-> RemoteServiceDialLink()");
   }

   public static RcsLink getInstance()
   {
      // Created on the first call; later calls return the same object.
      if (instance == null)
      {
         instance = new RemoteServiceDialLink();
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
         int rc = 0;
         
         rc = RcsControl.queryModem();
         // Zero from queryModem counts as failure, the opposite of startServiceDial below, where
         // zero means success.
         if (rc == 0)
         {
            throw new LinkFailedException("Failed to detect a modem (RC:" + rc + ")");
         }

         rc = RcsControl.startServiceDial();
         if (rc != 0)
         {
            // Ensures a failed start leaves the link reported as inactive.
            active = false;
            throw new LinkFailedException("Failed to start remote service dial (RC: " + rc + ")");
         }
         active = true;      
      }
      catch (final LinkFailedException e)
      {
         // Rethrown unchanged so its specific message is not rewrapped by the generic handler
         // below.
         throw e;
      }
      catch (final Exception e)
      {
         // Any other exception is traced and reported as a link failure.
         Trace.trace(TRACE_MASKF, "Exception: " + e);
         throw new LinkFailedException("Failed to activate link: " + e);
      }

      Trace.trace(TRACE_MASKT, "<-- activate()");
   }

   /**
    * @see com.ibm.hwmca.fw.rcs.link.RcsLink#deactivate()
    */
   public void deactivate()
   {
      Trace.trace(TRACE_MASKT, "--> deactivate()");

      try
      {
         RcsControl.stopServiceDial();
         RcsControl.resetModem();
         // Cleared only after both calls return; if either throws, the exception is traced and
         // active keeps its old value.
         active = false;
      }
      catch (final Exception e)
      {
         Trace.trace(TRACE_MASKF, "Exception: " + e);
      }

      Trace.trace(TRACE_MASKT, "<-- deactivate()");
   }

}
