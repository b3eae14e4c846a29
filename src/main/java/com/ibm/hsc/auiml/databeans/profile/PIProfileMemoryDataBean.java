/*
 * Edits a logical partition profile's minimum, desired and maximum memory and checks those values
 * against the managed system's memory. The constructor picks the object that answers the
 * required-minimum-for-maximum query, which is the partition itself or, when no partition exists
 * yet, the system's class. It also caches the system's installed, configurable and region-size
 * figures. load splits each stored MB total into GB and MB fields, verifyChanges recombines and
 * range-checks them, and save writes the totals back to the profile bean.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.websm.common.ProfileUtils;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MObject;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PIProfileMemoryDataBean extends AuimlDataBeanAdapter {
  private static final String PROFILEMOBJECT =
    "com.ibm.hsc.websm.profile.ProfileMObject";
  private static final String LPARMOBJECT =
    "com.ibm.hsc.websm.lpar.LPARMObject";
  private static final String CECMOBJECT =
    "com.ibm.hsc.websm.cec.CECMObject";

  private static final String MIN_FOR_MAX_S =
    "ProfileP02Memory.MemoryMinForMax";
  private static final String MAX_GROUP_S =
    "ProfileP02Memory.MemoryMaxGroup";
  private static final String NOT_ENOUGH_CONFIGURABLE_MEMORY =
    HSCResourceBundleUtil.getMessage(
      "ProfileBundle", "NOT_ENOUGH_CONFIGURABLE_MEMORY");
  private static final String DESIRED_MEMORY_NOT_IN_RANGE =
    HSCResourceBundleUtil.getMessage(
      "ProfileBundle", "DESIRED_MEMORY_NOT_IN_RANGE");
  private static final String MIN_MEMORY_TOO_SMALL_FOR_MAX =
    HSCResourceBundleUtil.getMessage(
      "ProfileBundle", "MIN_MEMORY_TOO_SMALL_FOR_MAX");
  private static final String ZERO_MEMORY_ERROR = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_NO_MEM_SEL");

  /**
   * Profile bean that load reads the three memory totals from and that save writes them back to,
   * in MB.
   */
  private PILPARProfileDataBean m_cimProfileBean;
  private MObject m_mobject;
  private MOClass m_moClass;
  private MOXContainerObj m_moxObj;
  /**
   * Divisor that turns the maximum memory in MB into the region count passed to the
   * required-minimum query.
   */
  private int m_memoryRegionSize; 
  private long m_totalMemoryMB; 
  /**
   * Smallest minimum memory, in MB, that the queried object reports for the current maximum; 0
   * until a query returns a value.
   */
  private long m_minForMaxMemoryMB; 
  /**
   * Each memory value is held as whole GB plus leftover MB, and getMinMemory, getMemory and
   * getMaxMemory recombine them as GB*1024+MB.
   */
  private int m_minMemoryGB;
  private int m_minMemoryMB;
  private int m_desiredMemoryGB;
  private int m_desiredMemoryMB;
  private int m_maxMemoryGB;
  private int m_maxMemoryMB;

  private long m_configMemoryMB = 0;
  /**
   * Configurable memory less hypervisor memory, as a decimal string; stays null when the system
   * bean reports no hypervisor memory.
   */
  private String m_sAvailableMem;


  public PIProfileMemoryDataBean( MOXContainerObj obj,
                                  PICECDataBean cecBean,
                                  PILPARProfileDataBean cimProfileBean ) {

    String clsName = obj.getMOClassName();
    if ( PROFILEMOBJECT.equals(clsName) ) {
      System.err.println("ProfileMObject");
      MOXContainerObj profileContainer = obj;
      MOXContainerObj lparContainerObj = ProfileUtils.getLPARMOXContainerObj(profileContainer);
      // A profile is resolved to its owning partition's container, so the query below runs against
      // that partition's MObject.
      m_mobject = lparContainerObj.getMObject();
      // Always query through the LPAR MObject
      m_moClass = null;
      

      if ( IDebug.enabled() ) {      
        try {
          System.err.println("    LPAR MObject = " + m_mobject.getName());
          System.err.println("    LPAR key = " + m_mobject.getKey());
        } catch (Throwable t) {
          t.printStackTrace();
        }
      }
    } else if ( LPARMOBJECT.equals(clsName) ) {
      System.err.println("LPARMObject");
      m_mobject = obj.getMObject();
      // Always query through the LPAR MObject
      m_moClass = null;
      

      if ( IDebug.enabled() ) {      
        try {
          System.err.println("    LPAR MObject = " + m_mobject.getName());
          System.err.println("    LPAR key = " + m_mobject.getKey());
        } catch (Throwable t) {
          t.printStackTrace();
        }
      }
    } else if ( CECMOBJECT.equals(clsName) ) {
      // No LPAR exists yet; use the static method of the CEC class
      System.err.println("CECMObject");
      // With no partition there is no MObject, so m_moClass and m_moxObj are set and getMinForMax
      // invokes the class's static query instead.
      m_mobject = null;
      m_moClass = obj.getMOClass();
      m_moxObj = obj;
      
      if ( IDebug.enabled() ) {      
        try {
          System.err.println("    CEC MOClass = " + m_moClass.getName());
        } catch (Throwable t) {
          t.printStackTrace();
        }
      }
    } else {
      // Only the three class names above are accepted; any other container fails construction.
      throw new RuntimeException("Expecting CECMObject, LPARMObject, "+ 
	"or ProfileMObject, found "+ clsName);
    }
    m_cimProfileBean = cimProfileBean;

    m_memoryRegionSize = cecBean.getMemoryRegionSize().intValue();
    m_totalMemoryMB = cecBean.getInstalledMemory().longValue();
    m_configMemoryMB = cecBean.getConfigurableMemory().longValue();

    UnsignedInt32 hypervisorMem = cecBean.getHypervisorMemory();
    if ( hypervisorMem != null ) { 
        // Example: 16384 configurable and 512 hypervisor gives "15872".
        m_sAvailableMem = Long.toString(m_configMemoryMB - hypervisorMem.longValue());
        System.err.println("Available memory is  "+ m_sAvailableMem);
    }

    // All editable values start at zero; load fills them from the profile bean.
    m_minForMaxMemoryMB = 0;
    m_minMemoryGB = 0;
    m_minMemoryMB = 0;
    m_desiredMemoryGB = 0;
    m_desiredMemoryMB = 0;
    m_maxMemoryGB = 0;
    m_maxMemoryMB = 0;
  }


  /////////////////////////////////////////////////////////////////////
  public String getAvailableMem() 
  {
      // Returns an empty string rather than null when hypervisor memory was not reported.
      return m_sAvailableMem == null ? "" : m_sAvailableMem;
  }
  public void setAvailableMem(String sAvailableMem) 
  {
      m_sAvailableMem = sAvailableMem;
  }


  /////////////////////////////////////////////////////////////////////
  public void setTotalMemoryMB(String totalMemoryMB)
    throws IllegalUserDataException {
    // total memory not settable
  }
  /**
   * Installed memory comes only from the system bean in the constructor, and setTotalMemoryMB
   * discards its input.
   */
  public String getTotalMemoryMB() {
    return "" + m_totalMemoryMB;
  }



  /////////////////////////////////////////////////////////////////////
  public void setMinForMaxMemoryMB(String minForMaxMemoryMB)
    throws IllegalUserDataException {
    // minForMax not directly settable
  }
  public String getMinForMaxMemoryMB() {
    return "" + m_minForMaxMemoryMB;
  }

  /////////////////////////////////////////////////////////////////////
  public void setMinMemoryGB(double minMemoryGB)
    throws IllegalUserDataException {
    // Math.rint rounds half to even, so 2.5 becomes 2 and 3.5 becomes 4; the matching getter
    // returns the stored whole number as a double.
    m_minMemoryGB = (int)Math.rint(minMemoryGB);
  }
  public double getMinMemoryGB() {
    return m_minMemoryGB;
  }

  /////////////////////////////////////////////////////////////////////
  public void setMinMemoryMB(double minMemoryMB)
    throws IllegalUserDataException {
    m_minMemoryMB = (int)Math.rint(minMemoryMB);
  }
  public double getMinMemoryMB() {
    return m_minMemoryMB;
  }


  /////////////////////////////////////////////////////////////////////
  public void setDesiredMemoryGB(double desiredMemoryGB)
    throws IllegalUserDataException {
    m_desiredMemoryGB = (int)Math.rint(desiredMemoryGB);
  }
  public double getDesiredMemoryGB() {
    return m_desiredMemoryGB;
  }


  /////////////////////////////////////////////////////////////////////
  public void setDesiredMemoryMB(double desiredMemoryMB)
    throws IllegalUserDataException {
    m_desiredMemoryMB = (int)Math.rint(desiredMemoryMB);
  }
  public double getDesiredMemoryMB() {
    return m_desiredMemoryMB;
  }


  /////////////////////////////////////////////////////////////////////
  public void setMaxMemoryGB(double maxMemoryGB)
    throws IllegalUserDataException {
    m_maxMemoryGB = (int)Math.rint(maxMemoryGB);
  }
  public double getMaxMemoryGB() {
    return m_maxMemoryGB;
  }


  /////////////////////////////////////////////////////////////////////
  public void setMaxMemoryMB(double maxMemoryMB)
    throws IllegalUserDataException {
    m_maxMemoryMB = (int)Math.rint(maxMemoryMB);
  }
  public double getMaxMemoryMB() {
    return m_maxMemoryMB;
  }





  /////////////////////////////////////////////////////////////////////
  public Capabilities getCapabilities() {
    return null;
  }

  /////////////////////////////////////////////////////////////////////
  public void load() {
    // Profile min, desired, max
    UnsignedInt32 ui;
    long l;

    ui = m_cimProfileBean.getMinMem();
    if ( ui != null ) {
      l = ui.longValue();
      // The cast applies to l before the division, so for example 5000 MB gives 4 GB and 904 MB,
      // which recombine to 4*1024+904 = 5000. A null total leaves both fields unchanged.
      m_minMemoryGB = (int)l / 1024;
      m_minMemoryMB = (int)l % 1024;
    }

    ui = m_cimProfileBean.getDesiredMem();
    if ( ui != null ) {
      l = ui.longValue();
      m_desiredMemoryGB = (int)l / 1024;
      m_desiredMemoryMB = (int)l % 1024;
    }

    ui = m_cimProfileBean.getMaxMem();
    if ( ui != null ) {
      l = ui.longValue();
      m_maxMemoryGB = (int)l / 1024;
      m_maxMemoryMB = (int)l % 1024;
    }

    // Now update minForMax
    try {    
      // Runs after the maximum is loaded, since the query depends on it; a failure is only
      // printed, so loading still completes.
      updateRequiredMinForMax();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }


  /////////////////////////////////////////////////////////////////////
  public void verifyChanges() throws IllegalUserDataException {
    // check each is within valid range of available memory
    // By this time, the values have been rounded to integers in the
    // appropriate MB value.
    // check min <= desired <= max
    String msg = null;
    StringBuffer b = null;
    boolean error = false;

    // Full system profiles skip the memory checks
    boolean profileType = false;
    // The flag comes from the last PIFullSysProfBean among the task's data objects; when it is
    // true, none of the checks below run and no exception is thrown.
    Object[] dataObjects = getUTM().getDataObjects();
    for (int i = 0; i < dataObjects.length; i++) {
      Object obj = dataObjects[i]; 
      if (obj instanceof PIFullSysProfBean) {
        PIFullSysProfBean fsbean2 = (PIFullSysProfBean) obj;
        profileType = fsbean2.isprofileType(); 
      }
    }



    if ( ! profileType ) { 
      long minMemory = getMinMemory();
      long desiredMemory = getMemory();
      long maxMemory = getMaxMemory();

      b = new StringBuffer("");

      // Desired and minimum memory are capped by configurable memory, but the maximum is capped by
      // installed memory.
      if ( (getMemory() > m_configMemoryMB) ||
             (getMaxMemory() > m_totalMemoryMB) ||
               (getMinMemory() > m_configMemoryMB) ) {
        error = true;
        b.append(NOT_ENOUGH_CONFIGURABLE_MEMORY).append("\n");
      } 


      // The else-if adds at most one range message, even when min > desired and desired > max both
      // hold.
      if ( minMemory > desiredMemory ) {
        error = true;
        b.append(DESIRED_MEMORY_NOT_IN_RANGE).append("\n");
      } else if ( desiredMemory > maxMemory ) {
        error = true;
        b.append(DESIRED_MEMORY_NOT_IN_RANGE).append("\n");
      }

      // ZERO Memory check 
      if ((desiredMemory == 0) || (minMemory == 0) || (maxMemory == 0)) {
        // A zero total fails even when the ordering checks pass, for example when min, desired and
        // max are all 0.
        error = true;
        b.append(ZERO_MEMORY_ERROR).append("\n");
      }
 
      // Refresh minForMax before comparing it with the minimum
      try {    
        // Requeried so the comparison uses the maximum as currently entered, not the one present
        // at load time; if the query fails, the previous value is kept.
        updateRequiredMinForMax();
      } catch (Throwable t) {
        t.printStackTrace();
      }


      // Messages are collected rather than thrown one by one, so the user sees every failed check
      // in one exception.
      if (m_minForMaxMemoryMB > minMemory) {
        error = true;
        b.append(MIN_MEMORY_TOO_SMALL_FOR_MAX).append("  ");
        b.append(HSCResourceBundleUtil.getMessage("ProfileBundle",
                           "REQUIRED_MIN_MEMORY_FOR_MAX", "NLS_MESSAGE_NOT_FOUND",
                           new String[] { "" + m_minForMaxMemoryMB }) );
      }

      msg = b.toString();
    }

    if ( error ) {
      throw new IllegalUserDataException ( msg );
    }
  }


  /////////////////////////////////////////////////////////////////////
  public void save() {
    // Only the recombined MB totals are written; the GB/MB split exists only in this bean.
    long minMemory = getMinMemory();
    long memory = getMemory();
    long maxMemory = getMaxMemory();
    m_cimProfileBean.setMinMem( new UnsignedInt32( minMemory ) );
    m_cimProfileBean.setDesiredMem( new UnsignedInt32( memory ) );
    m_cimProfileBean.setMaxMem( new UnsignedInt32( maxMemory ) );
    if ( IDebug.enabled() ) {
      System.err.println("Memory: "+ m_cimProfileBean);
    }
  }

  /////////////////////////////////////////////////////////////////////
  public void recalculateMinForMax(UserTaskManager utm)
    throws IllegalUserDataException {

    // Stores the maximum-memory group first, so the GB and MB fields hold the user's edits before
    // the query uses them.
    utm.storeContainer( MAX_GROUP_S );

    try {
      updateRequiredMinForMax();
    } catch ( Throwable t ) {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      t.printStackTrace(pw);

      // A failed query is shown to the user as the stack trace text instead of being thrown.
      TaskMessage m = new TaskMessage(utm, sw.toString(), 1);
      m.invoke();
    }
    // Redisplays the min-for-max element so that it shows the value just computed.
    utm.refreshElement( MIN_FOR_MAX_S );
  }

  /////////////////////////////////////////////////////////////////////
  private long getMinMemory() {
    return ((((long)m_minMemoryGB)*1024) + ((long)m_minMemoryMB));
  }
  private long getMemory() {
    return ((((long)m_desiredMemoryGB)*1024) + ((long)m_desiredMemoryMB)); 
  }
  private long getMaxMemory() {
    return ((((long)m_maxMemoryGB)*1024) + ((long)m_maxMemoryMB));
  }

  /////////////////////////////////////////////////////////////////////
  private void updateRequiredMinForMax() throws Throwable {
    // Integer division drops partial regions: 8300 MB with a 256 MB region gives 32 regions.
    m_minForMaxMemoryMB = getMinForMax(getMaxMemory() / m_memoryRegionSize);
  }
  private long getMinForMax(long maxRegions) throws Throwable {
    System.err.println("getMinForMax.....");

    long result = 0;

    UnsignedInt32 ui;
    UnsignedInt8 osType;
    // m_moClass is non-null only when the container was a system, in which case the static method
    // also needs the container and an OS type.
    if ( m_moClass != null ) {
      // Call the static method
      osType = m_cimProfileBean.getOsType();
      if ( osType == null ) {
	// When the profile has no OS type, the value 1 is sent.
	osType = new UnsignedInt8( (short)1 );
      }
      Object[] inputs = new Object[] { m_moxObj,
				       osType,
				       new UnsignedInt32( maxRegions ) };
      ui = (UnsignedInt32)m_moClass.invokeStaticMethod(
	"queryRequiredMinMemoryForMax", inputs);
    } else {
      // Call the method
      Object[] inputs = new Object[] { new UnsignedInt32( maxRegions ) };
      ui = (UnsignedInt32)m_mobject.invokeMethod(
	"queryRequiredMinMemoryForMax", inputs);
    }

    // A null reply leaves the result at 0, which lets any minimum pass the check in verifyChanges.
    if ( ui != null ) {
      result = ui.longValue();
    }
    return result;
  }

  /////////////////////////////////////////////////////////////////////
  public String toString() {
    // Shows the recombined MB totals, not the separate GB and MB fields.
    StringBuffer b = new StringBuffer("PIProfileMemoryDataBean [ ");
    b.append("MinMemory = ").append(getMinMemory()).append(", ");
    b.append("DesiredMemory = ").append(getMemory()).append(", ");
    b.append("MaxMemory = ").append(getMaxMemory()).append(", ");
    b.append(" ]");

    return b.toString();
  }

}
