package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.base.custinfo.CustomerInfoData;
import com.ibm.hwmca.base.custinfo.CustomerInfoManager;
import com.ibm.hwmca.fw.rcs.RcsConfig;
import com.ibm.hwmca.fw.rcs.conndata.AccountInfo;
import com.ibm.hwmca.fw.rcs.conndata.AccountingInfo;
import com.ibm.hwmca.fw.rcs.conndata.ConnectionInfoManager;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines an Rcs Path used to perform various 
 * RCS connectivity functions for CE-oriented activities.
 */
public class CallHomePath extends RcsPath
{
  /**
   * Trace message constant used for entry trace.
   */
  private static final String TRACE_MASKT = "XRCSCHPT";
  
  /**
   * Trace message constant used for failure trace.
   */
  private static final String TRACE_MASKF = "XRCSCHPF";
  
  /**
   * Trace message constant used for debug trace.
   */
  private static final String TRACE_MASKD = "XRCSCHPD";

  /**
   * This is the id for the description.
   */
  private static final String PATH_DESC_ID = "CallHomePath";
  
  /**
   * Cached link class.
   */ 
  static Class internetVpnLinkClass;
  
  /**
   * Cached link class.
   */ 
  static Class l2tpVpnLinkClass;

  /**
   * Cached link class.
   */ 
  static Class attLinkClass;
  
  /**
   * Cached link class.
   */ 
  static Class l2tpAttLinkClass;
  
  /**
   * Constructor which creates a CallHomePath with a default 
   * value of LOW for the priority, with a platform type of GENERIC
   * and the default description.
   */
  public CallHomePath()
  {
    this(PathPlatform.GENERIC, PathPriority.LOW,
         new LocalizableText(PATH_DESC_ID));
  }

  /**
   * Constructor which creates a CallHomePath with a default 
   * value of LOW for the priority and the default description.
   * 
   * @param platform  The platform this path is associated with.
   */
  public CallHomePath(PathPlatform platform)
  {
    this(platform, PathPriority.LOW, new LocalizableText(PATH_DESC_ID));
  }

  /**
   * Constructor which creates a CallHomePath with a default 
   * platform type of GENERIC and the default description.
   * 
   * @param priority  The priority to use for this path.
   */
  public CallHomePath(PathPriority priority)
  {
    this(PathPlatform.GENERIC, priority, new LocalizableText(PATH_DESC_ID));
  }  
  
  /**
   * Constructor which creates a CallHomePath with a default
   * priority of LOW and platform type of GENERIC.
   * 
   * @param desc The path description.
   */
  public CallHomePath(LocalizableText desc)
  {
    this(PathPlatform.GENERIC, PathPriority.LOW, desc);
  }   
  
  /**
   * Constructor which creates a CallHomePath with the specified platform
   * and priority and the default description.
   * 
   * @param platform  The platform this path is associated with.
   * @param priority  The priority to use for this path.
   */
  public CallHomePath(PathPlatform platform, PathPriority priority)
  {
    this(platform, priority, new LocalizableText(PATH_DESC_ID));
  }
  
  /**
   * Constructor which creates a CallHomePath with a default
   * priority of LOW.
   * 
   * @param platform  The platform this path is associated with.
   * @param desc The path description.
   */
  public CallHomePath(PathPlatform platform, LocalizableText desc)
  {
    this(platform, PathPriority.LOW, desc);
  }
  
  /**
   * Constructor which creates a CallHomePath with the specified priority, 
   * platform type, and description.
   * 
   * @param platform  The platform this path is associated with.
   * @param priority  The priority to use for this path.
   * @param desc The path description.
   */
  public CallHomePath(PathPlatform platform, PathPriority priority,
                      LocalizableText desc)
  {
    super(platform, priority, desc);
  
    List links = new ArrayList();
    
    // Link classes are loaded by name and cached.
    links.add(internetVpnLinkClass == null ? 
              (internetVpnLinkClass = loadClass("com.ibm.hwmca.fw.rcs.link.InternetVpnLink")) :
              internetVpnLinkClass);    
    links.add(l2tpVpnLinkClass == null ? 
              (l2tpVpnLinkClass = loadClass("com.ibm.hwmca.fw.rcs.link.L2tpVpnLink")) :
              l2tpVpnLinkClass);
    links.add(attLinkClass == null ? 
              (attLinkClass = loadClass("com.ibm.hwmca.fw.rcs.link.AttLink")) :
              attLinkClass);    
    links.add(l2tpAttLinkClass == null ? 
              (l2tpAttLinkClass = loadClass("com.ibm.hwmca.fw.rcs.link.L2tpAttLink")) :
              l2tpAttLinkClass);
    
    setSupportedLinkTypes(links);
  }
  
  /**
   * This method opens the path. This is done by retrieving any existing
   * accounting information (account and userid) and storing it as the
   * temporary "att_auth_user" configuration value before opening.
   * 
   * @throws InvalidStateException Thrown if the path state is not valid for opening the path.
   * @throws PathCancelledException Thrown if the path is cancelled before/during open processing.
   * @throws PathFailedException Thrown if the path fails to be opened.
   */
  public void open() throws InvalidStateException,
                            PathCancelledException, PathFailedException
  {
    Trace.trace(TRACE_MASKT, "--> open()");
    
    CustomerInfoData custData = CustomerInfoManager.getCustomerInfoManager().getCustomerInfo();
    String country = custData.getSystemCountryCode();
    String region = custData.getSystemSubdivisionCode();
    ConnectionInfoManager connInfoMgr = ConnectionInfoManager.getConnectionInfoManager();
    AccountingInfo acctInfo = ConnectionInfoManager.getConnectionInfoManager().getAccountingInfo(platform, country, region);
    AccountInfo attInfo = acctInfo.getAccountInfo("Account_URSF");
    
    if (attInfo == null)
    {
      String msg = "Accounting information unavailable for " + country + ", " + region;
      Trace.trace(TRACE_MASKF, msg);
      super.close();
      throw new PathFailedException(msg);
    }
    
    // Inject accounting info into appropriate keys
    
    String attAccount = attInfo.getAccount();
    
    String attUserId = attInfo.getUserId();

    String user = "internet."+ attAccount +"."+attUserId;   
    RcsConfig.getRcsConfig().setTemporaryConfigValue("att_auth_user", user);
    
    super.open();
    
    connInfoMgr.refreshUpdatableFiles(false);
    
    Trace.trace(TRACE_MASKT, "<-- open()");
  }

  /**
   * This method is used to load a class by name, converting a
   * ClassNotFoundException into a NoClassDefFoundError.
   * 
   * @param name The name of the class to load.
   * @return     The loaded class.
   */
  static Class loadClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch ( ClassNotFoundException e )
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
