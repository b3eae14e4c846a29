/*
 * Shows a panel that asks which kind of PCI card is being serviced, then builds the matching FRU
 * from a class name that the subclass supplies. Every panel-sequence method below forwards to that
 * FRU. prepare must run before any of them, because they all read redirectToFru, which starts
 * null.
 */
package com.ibm.hwmca.p.service.io.fru;

import com.ibm.hwmca.fw.service.config.ClassUtils;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.panel.PBIsIXSCard;

import java.util.List;
import java.util.Map;

public abstract class ISXorNormalPCICard extends RVBaseFru {
  
  //MUST BE SET BY SUBCLASS!!!
  protected String fruClassName_standardPCI = "OVERRIDE IN SUBCLASS!!!";
  protected String fruClassName_2890IXS = "OVERRIDE IN SUBCLASS!!!";
  protected String fruClassName_2892IXS = "OVERRIDE IN SUBCLASS!!!";
  
  /**
   * Set only in prepare. The choice made there decides which class every delegating method below
   * uses.
   */
  private RVBaseFru redirectToFru = null;
  
  public void prepare(Map userData) throws ServiceableElementException {
    Trace.trace("XRVFRUNT", "-> ISXorNormalPCICard.prepare");
    GenericGui displayHandle = (GenericGui) userData.get(
        "DISPLAY_HANDLE"
        );
    // Any failure in showing the panel or creating the class is traced and then rethrown wrapped
    // in ServiceableElementException.
    try {
      //Get this panel
      PBIsIXSCard bean = new PBIsIXSCard();
      //Display it and get the results panel
      bean = (PBIsIXSCard) displayHandle.replace(
          "com.ibm.hwmca.fw.service.panel.res.CommonPanels",
          bean.getTemplateName(),
          bean,
          userData
          );
      //Create the correct fru
      if (bean.isFirstRadioButtonSelected()) {
        // The first choice selects the standard PCI class. This FRU's properties are passed in
        // when the new FRU is created.
        redirectToFru = (RVBaseFru) ClassUtils.instantiate(
            fruClassName_standardPCI,
            getProperties()
            );
      } else if (bean.isSecondRadioButtonSelected()) {
        redirectToFru = (RVBaseFru) ClassUtils.instantiate(
            fruClassName_2890IXS,
            getProperties()
            );
      } else {
        // Any other answer falls through to the 2892 class, including the case where neither of
        // the first two buttons is selected.
        redirectToFru = (RVBaseFru) ClassUtils.instantiate(
            fruClassName_2892IXS,
            getProperties()
            );
      }
      // The properties are also set on the new FRU after it is created, so it holds this FRU's
      // properties whatever the instantiate call did with them.
      redirectToFru.setProperties(getProperties());
      
    } catch (Exception e) {
      Trace.trace("XRVFRUNT", "<-! ISXorNormalPCICard.prepare, " +
          "exception caught: " + e);
      Trace.trace("XRVFRUNT", e);
      throw new ServiceableElementException(e);
    }
    
  }
  
  /**
   * Each delegate returns exactly what the chosen FRU returns, so the sequences depend on the
   * radio button picked in prepare.
   */
  public List getInstallPanelSequence(Map userData) {
    return redirectToFru.getInstallPanelSequence(userData);
  }
  
  public List getRemovePanelSequence(Map userData) {
    return redirectToFru.getRemovePanelSequence(userData);
  }
  
  public List getSetServicePositionPanelSequence(Map userData) {
    return redirectToFru.getSetServicePositionPanelSequence(userData);
  }
  
  public List getResetServicePositionPanelSequence(Map userData) {
    return redirectToFru.getResetServicePositionPanelSequence(userData);
  }
  
  public CommonDataBean getNextSetServicePositionBean(
      CommonDataBean pb
      ) {
    return redirectToFru.getNextSetServicePositionBean(pb);
  }
  
  public CommonDataBean getNextResetServicePositionBean(
      CommonDataBean pb
      ) {
    return redirectToFru.getNextResetServicePositionBean(pb);
  }
  
  public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
    return redirectToFru.getNextRemoveBean(pb);
  }
  
  public CommonDataBean getNextInstallBean(CommonDataBean pb) {
    return redirectToFru.getNextInstallBean(pb);
  }
}
