/*
 * Maps a partition profile's auto-IPL flag, SFP surveillance flag and boot-mode code to a UI
 * checkbox pair and a radio selection key. load translates the profile bean's numeric values into
 * these forms. Each setter writes its value straight back into the profile bean, so save only
 * prints the bean's current values.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;

import org.snia.wbem.cim.UnsignedInt8;

public class PIProfileOtherBean implements DataBean {

   /**
    * Each key corresponds to a boot-mode code in order, from NORMAL as 1 to DIAG_STORE as 5; load
    * and setBootModeRPASelection both depend on this order.
    */
   public static String BOOT_MODE_NORMAL = "ProfileP08Other.NormalModeButton";
   public static String BOOT_MODE_DIAG = "ProfileP08Other.DiagModeButton";
   public static String BOOT_MODE_SMS = "ProfileP08Other.SMSModeButton";
   public static String BOOT_MODE_OPEN_FW = 
                                "ProfileP08Other.OpenFirmWModeButton";
   public static String BOOT_MODE_DIAG_STORE = 
                                "ProfileP08Other.DiagStoredModeButton";

   private boolean m_bAutoBoot;
   /**
    * The selection is a one-element array of a key above, or an empty array when the profile has
    * no boot mode.
    */
   private String[] m_sBootModeRPASelection;
   private boolean m_bSFPSurveillance;
   private PILPARProfileDataBean m_cimProfBean;
   /**
    * Short name of the selected boot mode; it is set only by setBootModeRPASelection, so it stays
    * null after load alone.
    */
   private String m_sSummary;


public PIProfileOtherBean( PILPARProfileDataBean cimPartProfBean ) {
  super();
  m_cimProfBean = cimPartProfBean;
}

public Capabilities getCapabilities() {
  return null;
}

public String getSummary() {
  return m_sSummary;
}

public boolean isAutoBoot() {
  return m_bAutoBoot;
}

public boolean isSFPSurveillance() {
  return m_bSFPSurveillance;
}

public void load() { 
  // AutoIPL
  m_bAutoBoot = false;
  // Only the value 1 counts as enabled; null, 0 or any other value leaves auto-boot false. A null
  // profile bean keeps every default.
  if ( m_cimProfBean != null){
     UnsignedInt8 autoIpl = m_cimProfBean.getAutoIpl();
     if ( autoIpl != null) {
      if ( autoIpl.intValue() == 1 ) {
        m_bAutoBoot = true;
      }
    }
  }
  
  // SFP Surveillance  
  m_bSFPSurveillance = false;
  if ( m_cimProfBean != null){
    UnsignedInt8 sfpSS = m_cimProfBean.getSfpSurveillance();
    if ( sfpSS != null )
      if ( sfpSS.intValue() == 1 ) 
        m_bSFPSurveillance = true;
  }

  // Boot Mode
  m_sBootModeRPASelection = new String[0];  
  // Codes 1 to 5 map to their keys. Any other code still yields a one-element array, but the array
  // holds null.
  if ( m_cimProfBean != null ) {
    UnsignedInt8 bootMode = m_cimProfBean.getBootMode();
    if ( bootMode != null ) {
      String bm;
      switch(bootMode.intValue()) {
        case 1:  
           bm = PIProfileOtherBean.BOOT_MODE_NORMAL;
           break;
        case 2:
           bm = PIProfileOtherBean.BOOT_MODE_DIAG;
           break;
        case 3:
           bm = PIProfileOtherBean.BOOT_MODE_SMS;
           break;
        case 4:
           bm = PIProfileOtherBean.BOOT_MODE_OPEN_FW;
           break;
        case 5:
           bm = PIProfileOtherBean.BOOT_MODE_DIAG_STORE;
           break;
        default:
           bm = null;
           break;
      }      
      m_sBootModeRPASelection = new String[] { bm };
    }
  }
} 

public void save() {
    // Nothing is written here because each setter already updated the profile bean.
    System.out.println("in PIProfileOtherBean.save");
    System.out.println("   autoIpl="+m_cimProfBean.getAutoIpl());
    System.out.println("   sfpSur="+m_cimProfBean.getSfpSurveillance());
    System.out.println("   bootmode="+m_cimProfBean.getBootMode());
}

public void setAutoBoot( boolean autoBoot )  
  throws IllegalUserDataException {
  m_bAutoBoot = autoBoot;
  if ( m_cimProfBean != null) {    
    UnsignedInt8 autoIPL = null;
    // true is stored as 1 and false as 0, matching the value that load treats as enabled.
    if ( autoBoot )
      autoIPL = new UnsignedInt8((short)1);
    else
      autoIPL = new UnsignedInt8((short)0);  
    m_cimProfBean.setAutoIpl(autoIPL);
  }
}

public void setBootModeRPASelection( String[] selected )  
  throws IllegalUserDataException  {
   
    // selected must have at least one element, because selected[0] is read here before any other
    // check.
    System.out.println("in PIProfileOtherBean.setBootModeRPASelection, "+
                 "selected[0]="+selected[0]);
  m_sBootModeRPASelection = selected;  
  if ( m_cimProfBean != null) {
    UnsignedInt8 boot_mode = null;
    // Only the first element is used. Each matching key sets the code and the summary together,
    // and the code is passed to setBootMode afterwards.
    if ( m_sBootModeRPASelection[0].equals(
                                 PIProfileOtherBean.BOOT_MODE_NORMAL ))  
    {
      boot_mode = new UnsignedInt8((short)1);
      m_sSummary = "NORMAL";
    }
    else if ( m_sBootModeRPASelection[0].equals(
                                 PIProfileOtherBean.BOOT_MODE_DIAG ))
    {
      boot_mode = new UnsignedInt8((short)2);
      m_sSummary = "DIAG";
    }    
    else if (m_sBootModeRPASelection[0].equals(
                                 PIProfileOtherBean.BOOT_MODE_SMS ))
    {    
      boot_mode = new UnsignedInt8((short)3);
      m_sSummary  = "SMS";
    } 
    else if (m_sBootModeRPASelection[0].equals(
                                 PIProfileOtherBean.BOOT_MODE_OPEN_FW ))
    {    
      boot_mode = new UnsignedInt8((short)4);
      m_sSummary = "OPEN_FW";
    }
    else if (m_sBootModeRPASelection[0].equals(
                                 PIProfileOtherBean.BOOT_MODE_DIAG_STORE ))
    {    
      boot_mode = new UnsignedInt8((short)5);
      m_sSummary = "DIAG_STORE";
    }
    {    
      m_cimProfBean.setBootMode(boot_mode);
    } 
  }
}

public String[] getBootModeRPASelection()  {
  return m_sBootModeRPASelection;
}

public String getBootModeRPA() {
  return m_sSummary;
}

public void setSFPSurveillance( boolean sfpSurveillance) 
  throws IllegalUserDataException {
  m_bSFPSurveillance = sfpSurveillance;
  if ( m_cimProfBean != null) {    
    UnsignedInt8 sfpSV = null;
    // Uses the same 1/0 encoding as setAutoBoot, so a value written here reads back as true or
    // false through load.
    if ( sfpSurveillance )
      sfpSV = new UnsignedInt8((short)1);
    else
      sfpSV = new UnsignedInt8((short)0);  
    m_cimProfBean.setSfpSurveillance(sfpSV);
  }
}

public void verifyChanges() throws IllegalUserDataException {
}
}
