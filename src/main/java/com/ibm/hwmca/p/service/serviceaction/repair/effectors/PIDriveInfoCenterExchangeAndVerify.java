/*
 * Walks the user through InfoCenter remove/replace and verify panels, one selected FRU at a time,
 * and records the outcome in the context's overall status variable. For each FRU a fresh
 * ExternalDataAccess carries an InfoCenter URL as its token. That token points first at the FRU's
 * exchange procedure and later at its verify procedure. A data map is cleared and handed to all
 * four panels before each FRU. Picking the second radio button on the first panel sets SD.DELAY,
 * and on either query panel sets SD.SWITCH_FRUS; both end the loop early. If every FRU completes,
 * the status is SD.CONTINUE.
 */
package com.ibm.hwmca.p.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.extdata.ExternalDataAccess;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccessFactory;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystem;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;
import com.ibm.hwmca.xfw.service.panel.PBCommonInfoCenterRmvRplcSelect;
import com.ibm.hwmca.xfw.service.panel.PBCommonInfoCenterVerifySelect;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterRmvRplcQuery;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterVerifyQuery;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PIDriveInfoCenterExchangeAndVerify implements Effector
{
  private final static String TRACE_MASKT = "XRVXDIFT";
  private final static String TRACE_MASKF = "XRVXDIFF";
  private final static String TRACE_MASKD = "XRVXDIFD";

  public PIDriveInfoCenterExchangeAndVerify ()
  {
  }
  
  public void fire (Context cct) throws EffectorException
  {
    Trace.trace(PIDriveInfoCenterExchangeAndVerify.TRACE_MASKT,"-> PIDriveInfoCenterExchangeAndVerify.fire");
    try{
      Map userData = cct.getUserData();
      List theFRUList = (List)userData.get("SELECTED_FRUS");
      Iterator iter = theFRUList.iterator();
      ManagedSystem ms = (ManagedSystem)userData.get("MANAGED_SYSTEM");
      // The factory comes from the managed system stored under "MANAGED_SYSTEM". When it is null,
      // the EffectorException thrown here is caught below and wrapped in another
      // EffectorException.
      ExternalDataAccessFactory edaf = (ExternalDataAccessFactory)ms.getFactory("ExternalDataAccessFactory");
      if (edaf == null){
        Trace.trace(PIDriveInfoCenterExchangeAndVerify.TRACE_MASKT,"<-! PIDriveInfoCenterExchangeAndVerify.fire ExternalDataAccessFactory not set in userData");
        throw new EffectorException("ExternalDataAccessFactory not set in userData");
      }

      // One map is reused for every FRU and cleared at the start of each pass, so no FRU sees
      // location, description or data access left from the previous one.
      HashMap hmFruInfo = new HashMap();
      PBCommonInfoCenterRmvRplcSelect pbRmvRplcSelect = new PBCommonInfoCenterRmvRplcSelect();
      PBCommonPostInfoCenterRmvRplcQuery pbRmvRplcQuery = new PBCommonPostInfoCenterRmvRplcQuery();
      PBCommonInfoCenterVerifySelect pbVerifySelect = new PBCommonInfoCenterVerifySelect();
      PBCommonPostInfoCenterVerifyQuery pbVerifyQuery = new PBCommonPostInfoCenterVerifyQuery();
      ServiceableElement se = null;
      ExternalDataAccess eda = null;
      GenericGui guiHandle = (GenericGui)userData.get("DISPLAY_HANDLE");
      String ipaddr = null;
      boolean switchFRUsOrDelayFlag = false;
      // The locale is fixed at US, so makeInfoCenterURL always builds the en_US path here.
      Locale clientLocale = Locale.US;
      try{
        // The console's own address becomes the host of the InfoCenter URL. If it cannot be found,
        // the loopback address is used so a URL can still be built.
        ipaddr = InetAddress.getLocalHost().getHostAddress();
      }
      catch(Exception ee){
        Trace.trace(PIDriveInfoCenterExchangeAndVerify.TRACE_MASKT,"PIDriveInfoCenterExchangeAndVerify.fire exception caught getting hmc ip addres; using 127.0.0.1");
        ipaddr = "127.0.0.1";
      }
      // The loop stops after the first FRU on which the user picks a second radio button; any FRUs
      // left in the list get no panels.
      while (!switchFRUsOrDelayFlag && iter.hasNext()){
        se = (ServiceableElement)iter.next();
        hmFruInfo.clear();
        // setDataMap is called again on every pass because replace returns panel objects that are
        // assigned back over these variables, and those may differ from the ones created above.
        pbRmvRplcSelect.setDataMap(hmFruInfo);
        pbRmvRplcQuery.setDataMap(hmFruInfo);
        pbVerifySelect.setDataMap(hmFruInfo);
        pbVerifyQuery.setDataMap(hmFruInfo);
        // Each FRU gets its own ExternalDataAccess, created with a null argument and stored in the
        // map so the panels can reach it.
        eda = edaf.create(null);
        hmFruInfo.put("EXTERNAL_DATA_ACCESS", eda);
        hmFruInfo.put("HMC_HOSTNAME",ipaddr);
        hmFruInfo.put("fruLoc", se.getProperty("LOCATION"));
        hmFruInfo.put("fruDescr", se.getProperty("DESC"));
        // The exchange-procedure URL is set before the first panel is shown; the token is switched
        // to the verify-procedure URL only if the user gets past both remove/replace panels.
        eda.setToken(makeInfoCenterURL((String)se.getProperty("EXCHANGE_PROCEDURE"), ipaddr, clientLocale));
        // replace displays the panel and returns the panel object whose radio-button state is read
        // next.
        pbRmvRplcSelect = (PBCommonInfoCenterRmvRplcSelect)guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", pbRmvRplcSelect.getTemplateName(), pbRmvRplcSelect, userData);
        // Choosing delay skips the query and both verify panels for this FRU and ends the loop.
        if (pbRmvRplcSelect.isSecondRadioButtonSelected()){
          cct.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(SD.DELAY);
          switchFRUsOrDelayFlag = true;
        }
        else{
          pbRmvRplcQuery = (PBCommonPostInfoCenterRmvRplcQuery)guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", pbRmvRplcQuery.getTemplateName(), pbRmvRplcQuery, userData);
          if (pbRmvRplcQuery.isSecondRadioButtonSelected()){
            cct.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(SD.SWITCH_FRUS);
            switchFRUsOrDelayFlag = true;
          }
          else{
            eda.setToken(makeInfoCenterURL((String)se.getProperty("VERIFY_PROCEDURE"), ipaddr, clientLocale));
            pbVerifySelect = (PBCommonInfoCenterVerifySelect)guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", pbVerifySelect.getTemplateName(), pbVerifySelect, userData);
            // The verify select panel's choice is not examined; only the verify query panel's
            // second radio button can set SWITCH_FRUS at this stage.
            pbVerifyQuery = (PBCommonPostInfoCenterVerifyQuery)guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", pbVerifyQuery.getTemplateName(), pbVerifyQuery, userData);
            if (pbVerifyQuery.isSecondRadioButtonSelected()){
              cct.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(SD.SWITCH_FRUS);
              switchFRUsOrDelayFlag = true;
            }
          }
        }
      }
      // CONTINUE is set when every FRU finished all four panels without a second-button choice,
      // and also when the selected list is empty and the loop never ran.
      if (!switchFRUsOrDelayFlag)
        cct.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(SD.CONTINUE);
    }
    catch(Exception e){
      Trace.trace(PIDriveInfoCenterExchangeAndVerify.TRACE_MASKT,"<-! PIDriveInfoCenterExchangeAndVerify.fire, exception caught: " + e);
      Trace.trace(PIDriveInfoCenterExchangeAndVerify.TRACE_MASKT, e);
      // Every exception, including an EffectorException raised inside the try, is wrapped in a new
      // EffectorException.
      throw new EffectorException(e);
    }
  }

/**
 * Create and return the complete InfoCenter URL.
 * @param infoCenterPackageId String
 * @param ipaddr String
 * @param locale Locale locale used to pick language-specific InfoCenter
 * @return String the InfoCenter URL
 */
  private String makeInfoCenterURL (String infoCenterPackageId, String ipaddr, Locale locale)
  {
    Trace.trace(PIDriveInfoCenterExchangeAndVerify.TRACE_MASKT,"-> PIDriveInfoCenterExchangeAndVerify.makeURL for package: " + infoCenterPackageId + ", locale:" + locale);
    // The locale part is language + "_" + country, and only its length is checked against "en_US".
    // A two-letter language with a two-letter country, such as fr_FR, is kept, while a locale with
    // an empty country gives a shorter string and falls back to en_US.
    String correctUrl = ":4411/eserver/HW/" + locale.getLanguage() + "_" + locale.getCountry() + "/info/";
    String enUsUrl    = ":4411/eserver/HW/en_US/info/";   // default
    if (correctUrl.length() != enUsUrl.length()){
      Trace.trace(PIDriveInfoCenterExchangeAndVerify.TRACE_MASKF,"PIDriveInfoCenterExchangeAndVerify.makeURL unknown/unsupported locale[" + locale + "], using en_US");
      correctUrl = enUsUrl;
    }
    // A missing package id leaves the URL ending at "/info/", the InfoCenter root for that locale.
    if (infoCenterPackageId == null){
      Trace.trace(PIDriveInfoCenterExchangeAndVerify.TRACE_MASKF,"PIDriveInfoCenterExchangeAndVerify.makeURL infocenter target package not set!!! - using default infocenter URL");
      infoCenterPackageId = "";
    }
    // The parts are joined with no separator added, so the package id must be a path relative to
    // "/info/", and port 4411 is always part of the URL.
    String retUrl = "http://" + ipaddr + correctUrl + infoCenterPackageId;
    Trace.trace(PIDriveInfoCenterExchangeAndVerify.TRACE_MASKT,"<- PIDriveInfoCenterExchangeAndVerify.makeURL: " + retUrl);
    return retUrl;
  }
}
