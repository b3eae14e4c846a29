/*
 * Walks the user through exchanging each selected element. For each entry in SELECTED_FRUS, in
 * list order, fire prepares it, shows the common panel sequence via DefaultFru, and then marks it
 * exchanged. Elements that are Fru instances are also appended to the EXCHANGED_FRUS list kept in
 * the shared user data, which is created on first use. Every element that completes gets an
 * EXCHANGED property of TRUE.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;
import com.ibm.hwmca.fw.service.serviceableevent.ServiceableEvent;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFru;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExchangeFrus implements Effector
{
   private static final String TRACE_MASKT = "XRVXEXFT";
   private static final String TRACE_MASKF = "XRVXEXFF";
   private static final String TRACE_MASKD = "XRVXEXFD";
   /**
    * This panel sequence is passed unchanged to DefaultFru.buildAndDisplayCommonPanelSequence for
    * every element.
    */
   private static int[] EXCHANGE_SEQUENCE = {0,1,2,3};
   
   public ExchangeFrus()
   {
   }
   
   public void fire(Context context) throws EffectorException
   {
      Trace.trace(TRACE_MASKT, "-> ExchangeFrus.fire");
      try
      {
         Map userData = context.getUserData();
         List fruList = (List)userData.get("SELECTED_FRUS");
         Iterator it = fruList.iterator();
         ServiceableEvent problem = (ServiceableEvent)userData.get("SERVICEABLE_EVENT");

         while(it.hasNext()) {
            ServiceableElement fru = (ServiceableElement)it.next();
            // prepare runs immediately before that element's own panels, not for all elements up
            // front.
            fru.prepare(userData);

            DefaultFru.buildAndDisplayCommonPanelSequence(fru, EXCHANGE_SEQUENCE, userData);

            // If this FRU is a "real" Fru, record it as exchanged
            //
            if(fru instanceof Fru)
            {
               // The list lives in userData, so an existing list is reused and this element is
               // appended after any entries already in it.
               List exchangedFrus = (List)userData.get("EXCHANGED_FRUS");

               if(exchangedFrus == null)
               {
                  exchangedFrus = new ArrayList();
                  userData.put("EXCHANGED_FRUS", exchangedFrus);
               }

               exchangedFrus.add(fru);
            }

            // Set on every element, Fru or not, after its panels have been shown. An exception
            // earlier in the loop leaves it unset for that element and skips all remaining
            // elements.
            fru.getProperties().put("EXCHANGED", Boolean.TRUE);

            Trace.trace(TRACE_MASKF, "ExchangeFrus.fire exchanged FRU: "+fru);
            Trace.trace(TRACE_MASKF, "ExchangeFrus.fire exchanged FRU properties: "+fru.getProperties());
         }

         Trace.trace(TRACE_MASKT, "<- ExchangeFrus.fire");
      }
      catch(Exception e) {
         Trace.trace(TRACE_MASKT, "<-! ExchangeFrus.fire, exception caught: "+e);
         Trace.trace(TRACE_MASKT, e);
         throw new EffectorException(e);
      }
   }
}
