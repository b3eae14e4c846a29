/*
 * Chooses and runs a rule file for the exchange-and-verify part of a repair. fire scans
 * SELECTED_FRUS for any element whose CONFIG_UPDATE_REQUIRED property says true or yes. It picks
 * one of two rule XML files under the directory named by the CONSOLE_PATH system property. It then
 * hands that file to ServiceActionStateEngine with the same context and user data, so the nested
 * rule run works on this repair's shared state.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.serviceaction.ServiceActionStateEngine;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DriveExchangeAndVerify implements Effector
{
   private static final String TRACE_MASKT = "XRVXDEVT";
   private static final String TRACE_MASKF = "XRVXDEVF";
   private static final String TRACE_MASKD = "XRVXDEVD";
   public void fire(Context context) throws EffectorException
   {
      Trace.trace(TRACE_MASKT, "-> DriveExchangeAndVerify.fire");
      try
      {
         Map userData = context.getUserData();
         
         File file = null;
         
         List fruList = (List)userData.get("SELECTED_FRUS");
         Iterator it = fruList.iterator();
         boolean spcnCard = false;
         while (it.hasNext()) {
            ServiceableElement se = (ServiceableElement)it.next();
            String cur = (String)se.getProperty("CONFIG_UPDATE_REQUIRED");
            // The value is upper-cased before comparing, so "true", "Yes" or "TRUE" all count. A
            // missing property, or any other text such as "1", does not.
            if ((cur != null) && 
                (cur.toUpperCase().equals("TRUE") || cur.toUpperCase().equals("YES"))) {
               spcnCard = true;
               // One matching element is enough to choose the rules, so the scan stops at the
               // first match.
               break;
            }
         }
         
         // Pick the exchange rules depending on whether a configuration update is required
         if (spcnCard) {
            file = new File(System.getProperty("CONSOLE_PATH")+"/data/service/rules/p/repair/PIIOSPCN_ExchangeAndVerifyRules.xml");
         } else {
            file = new File(System.getProperty("CONSOLE_PATH")+"/data/service/rules/xfw/repair/IONonSPCN_ExchangeAndVerifyRules.xml");
         }
         
         // Failures from the nested rule run are caught below and wrapped in EffectorException,
         // the same as any other failure.
         ServiceActionStateEngine.fire(file, context, context.getUserData());         

         return;
      }
      catch(Exception e) {
         Trace.trace(TRACE_MASKT, "<-! DriveExchangeAndVerify.fire, exception caught: "+e);
         Trace.trace(TRACE_MASKT, e);
         throw new EffectorException(e);
      }
   }
}
