/*
 * Runs the application-level activate step of a repair. fire reads the element list stored under
 * SELECTED_FRUS in the context's user data. It asks each element, in list order, to activate
 * itself at application level, passing the same map to every call. Any failure stops the loop and
 * reaches the caller as an EffectorException.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApplicationLevelActivate implements Effector
{
   private static final String TRACE_MASKT = "XRVXALAT";
   private static final String TRACE_MASKF = "XRVXALAF";
   private static final String TRACE_MASKD = "XRVXALAD";
   
   public void fire(Context context) throws EffectorException
   {
      Trace.trace(TRACE_MASKT, "-> ApplicationLevelActivate.fire");
      try
      {
         
         // The map from the context is the one every effector in this package reads SELECTED_FRUS
         // from, so each element can read and update it during activation.
         Map userData = context.getUserData();
         List fruList = (List)userData.get("SELECTED_FRUS");
         Iterator it = fruList.iterator();

         while(it.hasNext()) {
            ServiceableElement se = (ServiceableElement)it.next();
            se.applicationLevelActivate(userData);
         }
         
         Trace.trace(TRACE_MASKT, "<- ApplicationLevelActivate.fire");
      }
      catch(Exception e) {
         Trace.trace(TRACE_MASKT, "<-! ApplicationLevelActivate.fire, exception caught: "+e);
         Trace.trace(TRACE_MASKT, e);
         // A missing SELECTED_FRUS entry surfaces here as a NullPointerException and is wrapped
         // like any other failure. Elements activated before the failure are not revisited.
         throw new EffectorException(e);
      }
   }
}
