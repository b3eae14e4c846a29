package com.ibm.hwmca.p.service.io;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultIOUnitPowerFru;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Common parent for all IO enclosure power FRU object.  Contains code
 * to deal with power Fru redundancy and service effect.
 */
public abstract class IOUnitPowerFru extends DefaultIOUnitPowerFru {
  
  /**
   * Returns a String[] of length 'numLocs' holding the known locations
   * for this Fru type in this enclosure, other than this Fru's own
   * location.  Traces a message if the number of locations found is not
   * 'numLocs' + 1.
   */
  protected String[] findOtherFruLocations(String fruType, int numLocs){
    Trace.trace("XRVFRUNT",
        "<-> IOUnitPowerFru.find2FruLocations");
    
    String sEnclType = (String) getProperty("ENCLOSURE_TYPE");
    String sEnclModel = (String) getProperty("ENCLOSURE_MODEL");
    if (sEnclType == null) {
      Trace.trace("XRVFRUND",
          "getProperty(Fru.ENCLOSURE_TYPE) returned null.");
    }
    if (sEnclModel == null) {
      Trace.trace("XRVFRUND",
          "getProperty(Fru.ENCLOSURE_MODEL) returned null.");
    }
    
    // Keeps only the part after the first '-', so "U787A.001.ABC-P1" becomes "P1". If there is no
    // '-', indexOf gives -1, the start index is 0, and the whole string is kept.
    String sBadFruLocation = (String) getProperty("LOCATION");
    try {
      int locStartIndex = sBadFruLocation.indexOf('-') + 1;
      int locEndIndex = sBadFruLocation.length();
      sBadFruLocation = sBadFruLocation.substring(locStartIndex, locEndIndex);
    } catch (StringIndexOutOfBoundsException e) {
      Trace.trace("XRVFRUNF", "Bad FRU property: LOCATION = " +
          (String) getProperty("LOCATION"));
      Trace.trace("XRVFRUNF", e.getMessage());
    }
    
    String sCecType = (String) getProperty("MANAGED_SYSTEM_TYPE");
    String sCecModel = (String) getProperty("MANAGED_SYSTEM_MODEL");
    
    FruConfig cecFruInfo = new FruConfig(sCecType, sCecModel);
    String[] asAllLocations = null;
    
    // Pass in a generic 7 digit serial number rather than a null one.
    String sEnclMtms = new StringBuffer().append("U")
                                         .append(sEnclType)
                                         .append(".")
                                         .append(sEnclModel)
                                         .append(".")
                                         .append("1234567")
                                         .toString();
    
    try {
      asAllLocations = cecFruInfo.queryAllowableLocations(sEnclMtms, fruType);
    } catch (Exception e) {
      asAllLocations = new String[0];
      Trace.trace("XRVFRUNF",
          "Exception occurred in FruConfig.queryAllowableLocations(): " +
          e.getMessage());
    }
    
    // A count mismatch is only traced and processing continues.
    if (asAllLocations.length != numLocs + 1)
      Trace.trace("XRVFRUNF",
          "There are more possible locations than expected." +
          "  Possible = " + asAllLocations.length + ",  Expected = " +
          (numLocs + 1)
          );
    
    // There is one slot for each other location. If fewer than numLocs entries differ from this
    // Fru's location, the trailing slots stay null. Each non-matching entry fills the next slot,
    // and any beyond numLocs of them are dropped.
    String[] asGoodLocs = new String[numLocs];
    
    for (int i = 0, j = 0; i < asAllLocations.length && j < numLocs; i++) {
      // The comparison ignores case and uses the stripped location, not the full LOCATION
      // property.
      if (!asAllLocations[i].equalsIgnoreCase(sBadFruLocation)) {
        asGoodLocs[j] = asAllLocations[i];
        j++;
      }
    }
    
    return asGoodLocs;
  }
  
  /**
   * Shows the panels in order. Next advances and Previous steps back, but never before the first
   * panel. Any other button shows the same panel again. The loop ends only when Next is pressed on
   * the last panel, and that returned bean must be a QueryAnd3ButtonGroupDataBean. A null or empty
   * list returns null.
   */
  public static QueryAnd3ButtonGroupDataBean displayPowerPanelSequence(
      List panelSequence,
      Map userData
      ) throws HException {
    if (panelSequence != null) {
      int index = 0;
      CommonDataBean bean = null;
      GenericGui guiHandle = (GenericGui) userData.get("DISPLAY_HANDLE");
      String buttonPressed = null;
      int pSize = panelSequence.size();
      
      while (index < pSize) {
        bean = (CommonDataBean) panelSequence.get(index);
        // replace returns the bean after the user's input, and its element name identifies the
        // button pressed.
        bean = (CommonDataBean) guiHandle.replace(
            "com.ibm.hwmca.fw.service.panel.res.CommonPanels",
            bean.getTemplateName(),
            bean,
            userData
            );
        
        buttonPressed = bean.getElementName();
        if (buttonPressed.equalsIgnoreCase("ButtonNext")) {
          index++;
        } else if (buttonPressed.equalsIgnoreCase("ButtonPrevious")) {
          index = (index == 0) ? 0 : index - 1;
        }
      }
      
      return (QueryAnd3ButtonGroupDataBean) bean;
    }
    return null;
  }
  
  /**
   * Displays the power redundancy check panel sequence, then the
   * service effect panels unless the third choice was selected.
   */
  public void displayServiceEffect(Map userData) throws ServiceableElementException {
    Trace.trace("XRVFRUNT", "<> IOUnitPowerFru.displayServiceEffect");
    List panelSeq = new LinkedList();
    
    CommonDataBean bean = null;
    // The redundancy sequence is built by starting from null and following
    // getNextPowerRedundancyCheckBean until it returns null.
    while ((bean = getNextPowerRedundancyCheckBean(bean)) != null) {
      panelSeq.add(bean);
    }
    
    QueryAnd3ButtonGroupDataBean redunChkBean = null;
    try {
      redunChkBean = displayPowerPanelSequence(panelSeq, userData);
      
      if (redunChkBean != null) {
        //Hangs on to redundancy flag
        setRedundancy(redunChkBean);
        
        if (!redunChkBean.isThirdRadioButtonSelected()) {
          //The service effect panels are skipped when the third choice
          //is selected.
          super.displayServiceEffect(userData);
        }
      } else {
        Trace.trace("XRVFRUNF", "displayPowerPanelSequence() returned null.");
      }
    } catch (Exception e) {
      // Any failure is rethrown as ServiceableElementException, including one from the inherited
      // service effect display.
      throw new ServiceableElementException(e);
    }
  }
}
