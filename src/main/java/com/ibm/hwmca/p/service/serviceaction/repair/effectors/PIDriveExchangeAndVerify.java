/*
 * Picks how to carry out a service action on the selected FRUs and then sets the context's overall
 * status. init fills a table whose keys join the action value in user data "rvType" and a FRU
 * category with "|". Each value is either a rules XML path or a delegate Effector. fire derives
 * one category from the action and the selected FRU list, then looks up the key. A String value is
 * run through ServiceActionStateEngine with a path under the CONSOLE_PATH system property, and any
 * other value is cast to Effector and fired. Afterwards fire may force SD.SWITCH_FRUS into the
 * overall status variable.
 */
package com.ibm.hwmca.p.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;
import com.ibm.hwmca.xfw.service.managedsystem.fru.InfoCenterFru;
import com.ibm.hwmca.xfw.service.serviceaction.ServiceActionStateEngine;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PIDriveExchangeAndVerify implements Effector
{
  private final static String TRACE_MASKT = "XRVPDEVT";
  private final static String TRACE_MASKF = "XRVPDEVF";
  private final static String TRACE_MASKD = "XRVPDEVD";
  
  /**
   * Keys take the form action value + "|" + one of the TYPE_ constants below; values are either
   * String rule-file paths or Effector objects, and fire tells the two apart with instanceof.
   */
  protected Map rulesFileMapping = null;

  /**
   * Category half of each table key; fire settles on exactly one of these four per call.
   */
  protected static String TYPE_ENCLOSURE      = "ENCLOSURE";
  protected static String TYPE_SPCN_FRU       = "SPCN_FRU";
  protected static String TYPE_NORMAL_FRU     = "NORMAL_FRU";
  protected static String TYPE_INFO_CENTER_FRU= "INFO_CENTER_FRU";
  
  /**
   * Three separate instances of the same InfoCenter effector class, static and so shared by every
   * instance of this class; the install, remove and exchange entries all run the same InfoCenter
   * panel flow.
   */
  protected static Effector INFO_CENTER_EXCHANGE_EFFECTOR = new PIDriveInfoCenterExchangeAndVerify();
  protected static Effector INFO_CENTER_INSTALL_EFFECTOR  = new PIDriveInfoCenterExchangeAndVerify();
  protected static Effector INFO_CENTER_REMOVE_EFFECTOR   = new PIDriveInfoCenterExchangeAndVerify();

  public PIDriveExchangeAndVerify ()
  {
    // The table must be filled before fire runs, since fire reads it without loading anything
    // itself.
    init();
  }
  
  protected void init ()
  {
    // The map is allocated only when null, so on a later call entries are put into the existing
    // map and replace earlier values for equal keys.
    if (rulesFileMapping == null){
      rulesFileMapping = new HashMap();
    }

  //=======================================================
  // MES install rules file mapping
  //=======================================================
    // --- enclosure
    rulesFileMapping.put(ServiceActionType.MES_INSTALL_ENCLOSURE.getValue() + "|" + TYPE_ENCLOSURE,          "data/service/rules/p/mesinstall/PIIOSPCN_InstallAndVerifyRules.xml");
    // InfoCenter entries map to an Effector object rather than a path, so fire delegates to it
    // instead of running a rules file.
    rulesFileMapping.put(ServiceActionType.MES_INSTALL_ENCLOSURE.getValue() + "|" + TYPE_INFO_CENTER_FRU,    INFO_CENTER_INSTALL_EFFECTOR);
    // --- SPCN and non-SPCN managed FRUs
    rulesFileMapping.put(ServiceActionType.MES_INSTALL_FRU.getValue() + "|" + TYPE_SPCN_FRU,                 "data/service/rules/p/mesinstall/PIIOSPCN_InstallAndVerifyRules.xml");
    rulesFileMapping.put(ServiceActionType.MES_INSTALL_FRU.getValue() + "|" + TYPE_NORMAL_FRU,               "data/service/rules/p/mesinstall/PIIONonSPCN_InstallAndVerifyRules.xml");
    rulesFileMapping.put(ServiceActionType.MES_INSTALL_FRU.getValue() + "|" + TYPE_INFO_CENTER_FRU,          INFO_CENTER_INSTALL_EFFECTOR);

  //=======================================================
  // MES remove rules file mapping
  //=======================================================
    // --- enclosure
    rulesFileMapping.put(ServiceActionType.MES_REMOVE_ENCLOSURE.getValue() + "|" + TYPE_ENCLOSURE,          "data/service/rules/p/mesremove/PIIOSPCN_RemoveAndVerifyRules.xml");
    rulesFileMapping.put(ServiceActionType.MES_REMOVE_FRU.getValue() + "|" + TYPE_INFO_CENTER_FRU,          INFO_CENTER_REMOVE_EFFECTOR);
    // --- SPCN and non-SPCN managed FRUs
    rulesFileMapping.put(ServiceActionType.MES_REMOVE_FRU.getValue() + "|" + TYPE_SPCN_FRU,                 "data/service/rules/p/mesremove/PIIOSPCN_RemoveAndVerifyRules.xml");
    rulesFileMapping.put(ServiceActionType.MES_REMOVE_FRU.getValue() + "|" + TYPE_NORMAL_FRU,               "data/service/rules/p/mesremove/PIIONonSPCN_RemoveAndVerifyRules.xml");
    rulesFileMapping.put(ServiceActionType.MES_REMOVE_FRU.getValue() + "|" + TYPE_INFO_CENTER_FRU,          INFO_CENTER_REMOVE_EFFECTOR);

  //=======================================================
  // REPLACE (FRU remove/install) rules file mapping
  //=======================================================
    // --- enclosure
    rulesFileMapping.put(ServiceActionType.REPLACE_ENCLOSURE.getValue() + "|" + TYPE_ENCLOSURE,             "data/service/rules/p/repair/PIIOSPCN_ExchangeAndVerifyRules.xml");
    rulesFileMapping.put(ServiceActionType.REPLACE_ENCLOSURE.getValue() + "|" + TYPE_INFO_CENTER_FRU,       INFO_CENTER_EXCHANGE_EFFECTOR);
    // --- SPCN and non-SPCN managed FRUs
    rulesFileMapping.put(ServiceActionType.REPLACE_FRU.getValue() + "|" + TYPE_SPCN_FRU,                    "data/service/rules/p/repair/PIIOSPCN_ExchangeAndVerifyRules.xml");
    rulesFileMapping.put(ServiceActionType.REPLACE_FRU.getValue() + "|" + TYPE_NORMAL_FRU,                  "data/service/rules/p/repair/PIIONonSPCN_ExchangeAndVerifyRules.xml");
    rulesFileMapping.put(ServiceActionType.REPLACE_FRU.getValue() + "|" + TYPE_INFO_CENTER_FRU,             INFO_CENTER_EXCHANGE_EFFECTOR);
    
  //=================================================================
  // REPAIR PROBLEM (FRU 'remove and replace') rules file mapping
  //=================================================================
    // --- enclosures
    rulesFileMapping.put(ServiceActionType.REPAIR_PROBLEM.getValue() + "|" + TYPE_ENCLOSURE,                "data/service/rules/p/repair/PIIOSPCN_ExchangeAndVerifyRules.xml");
    // --- SPCN and non-SPCN managed FRUs
    rulesFileMapping.put(ServiceActionType.REPAIR_PROBLEM.getValue() + "|" + TYPE_SPCN_FRU,                 "data/service/rules/p/repair/PIIOSPCN_ExchangeAndVerifyRules.xml");
    // Repair Problem reuses the same exchange rules files as Replace FRU for each category.
    rulesFileMapping.put(ServiceActionType.REPAIR_PROBLEM.getValue() + "|" + TYPE_NORMAL_FRU,               "data/service/rules/p/repair/PIIONonSPCN_ExchangeAndVerifyRules.xml");
    rulesFileMapping.put(ServiceActionType.REPAIR_PROBLEM.getValue() + "|" + TYPE_INFO_CENTER_FRU,          INFO_CENTER_EXCHANGE_EFFECTOR);
    
  
  //=================================================================
  // POWER-OFF rules file mapping
  //=================================================================
    // --- enclosures
    rulesFileMapping.put(ServiceActionType.POWER_OFF.getValue() + "|" + TYPE_ENCLOSURE,                "data/service/rules/p/utils/PIPowerOffLocationRules.xml");
    // --- SPCN and non-SPCN managed FRUs
    rulesFileMapping.put(ServiceActionType.POWER_OFF.getValue() + "|" + TYPE_SPCN_FRU,                 "data/service/rules/p/utils/PIPowerOffLocationRules.xml");
    rulesFileMapping.put(ServiceActionType.POWER_OFF.getValue() + "|" + TYPE_NORMAL_FRU,               "data/service/rules/p/utils/PIPowerOffLocationRules.xml");
    // Even for power-off, an InfoCenter FRU selection goes to the InfoCenter exchange effector
    // instead of the power-off location rules.
    rulesFileMapping.put(ServiceActionType.POWER_OFF.getValue() + "|" + TYPE_INFO_CENTER_FRU,          INFO_CENTER_EXCHANGE_EFFECTOR);
    
  //=================================================================
  // POWER-ON rules file mapping
  //=================================================================
    // --- enclosures
    rulesFileMapping.put(ServiceActionType.POWER_ON.getValue() + "|" + TYPE_ENCLOSURE,               "data/service/rules/p/utils/PIPowerOnLocationRules.xml");
    // --- SPCN and non-SPCN managed FRUs
    rulesFileMapping.put(ServiceActionType.POWER_ON.getValue() + "|" + TYPE_SPCN_FRU,                "data/service/rules/p/utils/PIPowerOnLocationRules.xml");
    rulesFileMapping.put(ServiceActionType.POWER_ON.getValue() + "|" + TYPE_NORMAL_FRU,              "data/service/rules/p/utils/PIPowerOnLocationRules.xml");
    rulesFileMapping.put(ServiceActionType.POWER_ON.getValue() + "|" + TYPE_INFO_CENTER_FRU,         INFO_CENTER_EXCHANGE_EFFECTOR);
  }
  
  /**
   * Both "SELECTED_FRUS" and "rvType" must be present in user data; if either is missing the
   * resulting NullPointerException is wrapped into an EffectorException by the catch below.
   */
  public void fire (Context cct) throws EffectorException
  {
    Trace.trace(PIDriveExchangeAndVerify.TRACE_MASKT,"-> PIDriveExchangeAndVerify.fire");
    try{
      Map userData = cct.getUserData();
      List theREList = (List)userData.get("SELECTED_FRUS");
      Iterator iter = theREList.iterator();
      String rvType = (String)userData.get("rvType");
      // NORMAL_FRU remains the category when no FRU matches a more specific test, including when
      // the selected list is empty.
      String fruType = PIDriveExchangeAndVerify.TYPE_NORMAL_FRU;
      // --- check to see if the service action works on an enclosure
      if (rvType.equals(ServiceActionType.REPLACE_ENCLOSURE.getValue()) || rvType.equals(ServiceActionType.MES_INSTALL_ENCLOSURE.getValue()) || rvType.equals(ServiceActionType.MES_REMOVE_ENCLOSURE.getValue()))
        fruType = PIDriveExchangeAndVerify.TYPE_ENCLOSURE;
      else{
        // --- loop through the list of FRUs to find out if any are 'SPCN_FRUs'
        ServiceableElement se = null;
        String cvr = null;
        // The first matching FRU decides and ends the loop: an InfoCenterFru gives
        // INFO_CENTER_FRU, and a FRU flagged for config update gives SPCN_FRU. For example, the
        // list [plain FRU, SPCN FRU, InfoCenter FRU] yields SPCN_FRU because the loop breaks at
        // the second element.
        while (iter.hasNext()){
          se = (ServiceableElement)iter.next();
          Trace.trace(PIDriveExchangeAndVerify.TRACE_MASKD,"PIDriveExchangeAndVerify.fire - walking selecteed FRU list: " + se);
          Trace.trace(PIDriveExchangeAndVerify.TRACE_MASKD,"PIDriveExchangeAndVerify.fire - se instanceof InfoCenterFru: " + (se instanceof InfoCenterFru));
          if (se instanceof InfoCenterFru){
            Trace.trace(PIDriveExchangeAndVerify.TRACE_MASKD,"PIDriveExchangeAndVerify.fire - found and infocenter FRU");
            fruType = PIDriveExchangeAndVerify.TYPE_INFO_CENTER_FRU;
            break;
          }
          else{
            // The property is cast to String, so a value of another type throws
            // ClassCastException, which ends up as an EffectorException.
            cvr = (String)se.getProperty("CONFIG_UPDATE_REQUIRED");
            // The match ignores case, so "Yes" or "true" counts, but any other text such as "1"
            // leaves the FRU treated as normal.
            if (cvr != null && (cvr.toUpperCase().equals("TRUE") || cvr.toUpperCase().equals("YES"))){
              Trace.trace(PIDriveExchangeAndVerify.TRACE_MASKD,"PIDriveExchangeAndVerify.fire - found an SPCN FRU");
              fruType = PIDriveExchangeAndVerify.TYPE_SPCN_FRU;
              break;
            }
          }
        }
      }
      // For example, a REPLACE_FRU action whose FRUs have no config flag and no InfoCenter FRU
      // builds the key ending in "|NORMAL_FRU" and gets the non-SPCN exchange rules file.
      Object t = rulesFileMapping.get(rvType + "|" + fruType);
      // Any action value without an entry for the chosen category throws here, before any rules
      // file or effector runs.
      if (t == null){
        Trace.trace(PIDriveExchangeAndVerify.TRACE_MASKD,"<-! PIDriveExchangeAndVerify.fire - unmapped type->action found: " + rvType + "|" + fruType);
        throw new EffectorException("unmapped type->action found: " + rvType + "|" + fruType);
      }
      if (t instanceof String){
        // The stored path is relative and is joined to the CONSOLE_PATH system property with a "/"
        // separator.
        File toFire = new File(System.getProperty("CONSOLE_PATH") + "/" + (String)t);
        ServiceActionStateEngine.fire(toFire, cct, cct.getUserData());
      }
      else
        ((Effector)t).fire(cct);
      // A missing flag counts as false. A present value must be a Boolean, or the cast throws.
      Boolean partialGroupFlag = userData.get("PARTIAL_FRU_GROUP_SELECTED")==null?Boolean.FALSE:(Boolean)userData.get("PARTIAL_FRU_GROUP_SELECTED");
      // --- set the proper overall status based on user's choice
      // If the service action is not 'Repair Problem' then we set the overall status to 'Switch FRUs'
      if (!rvType.equals(ServiceActionType.REPAIR_PROBLEM.getValue()))
        cct.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(SD.SWITCH_FRUS);
      else{
        // If the service action is 'Repair Problem' and the partial FRU group processing flag is set,
        // an overall status of CONTINUE, SAME_PROBLEM_DETECTED or NEW_PROBLEM_DETECTED
        // is overridden with SD.SWITCH_FRUS.
        if (partialGroupFlag){
          // This branch is reached only for Repair Problem with a partial FRU group; the status
          // read here is whatever the rules file or delegate effector left in the variable.
          String thisOverallStatusValue = cct.getVariable(SD.OVERALL_STATUS_VARIABLE).getValue();
          // Only these three values are replaced. For example, CONTINUE becomes SWITCH_FRUS, while
          // SD.DELAY or any other value is kept as set.
          if (thisOverallStatusValue.equals(SD.CONTINUE) || thisOverallStatusValue.equals(SD.SAME_PROBLEM_DETECTED) || thisOverallStatusValue.equals(SD.NEW_PROBLEM_DETECTED)){
            Trace.trace(PIDriveExchangeAndVerify.TRACE_MASKT,"PIDriveExchangeAndVerify.fire partial FRU group exchanged - overriding overall status ("
              + thisOverallStatusValue + ") with SWITCH_FRUS");
            cct.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(SD.SWITCH_FRUS);
          }
        }
      }
    }
    catch(Exception e){
      Trace.trace(PIDriveExchangeAndVerify.TRACE_MASKT,"<-! PIDriveExchangeAndVerify.fire, exception caught: " + e);
      Trace.trace(PIDriveExchangeAndVerify.TRACE_MASKT, e);
      // An EffectorException, such as the unmapped-key one above, is rethrown unchanged so its
      // message is not wrapped a second time; all other exceptions are wrapped.
      if (e instanceof EffectorException)
        throw ((EffectorException)e);
      throw new EffectorException(e);
    }
    // The exit trace is written only when fire returns normally.
    Trace.trace(PIDriveExchangeAndVerify.TRACE_MASKT,"<- PIDriveExchangeAndVerify.fire");
  }
}
