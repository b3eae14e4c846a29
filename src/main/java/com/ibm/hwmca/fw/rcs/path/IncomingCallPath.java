package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines an Rcs Path which uses an incoming call link
 * in order to send/receive support data.
 */
public class IncomingCallPath extends RcsPath
{
  /**
   * Trace message constant used for entry trace.
   */
  private static final String TRACE_MASKT = "XRCSPICT";
  
  /**
   * Trace message constant used for failure trace.
   */
  private static final String TRACE_MASKF = "XRCSPICF";
  
  /**
   * Trace message constant used for debug trace.
   */
  private static final String TRACE_MASKD = "XRCSPICD";
  
  /**
   * Cached link class.
   */ 
  static Class incomingCallLinkClass;
      
  /**
   * Constructor which creates an IncomingCallPath with a default
   * priority of LOW and with the default description.
   */
  public IncomingCallPath()
  {
    this(PathPriority.LOW);
  }
  
  /**
   * Constructor which creates an IncomingCallPath with the 
   * specified priority and the default description.
   * 
   * @param priority The priority of the path.
   */
  public IncomingCallPath(PathPriority priority)
  {
    this(priority, new LocalizableText("IncomingCallPath"));
  }
  
  /**
   * Constructor which creates an IncomingCallPath with a default
   * priority of LOW and the specified description.
   * 
   * @param desc The path description.
   */
  public IncomingCallPath(LocalizableText desc)
  {
    this(PathPriority.LOW, desc);
  }

  /**
   * Constructor which creates an IncomingCallPath with the specified
   * priority and description.
   * 
   * @param priority The priority of the path.
   * @param desc The path description.
   */
  public IncomingCallPath(PathPriority priority, LocalizableText desc)
  {
    super(priority, desc);
  
    List links = new ArrayList();
   
    links.add(incomingCallLinkClass == null ? 
        (incomingCallLinkClass = loadClass("com.ibm.hwmca.fw.rcs.link.IncomingCallLink")) :
        incomingCallLinkClass);
    
    setSupportedLinkTypes(links);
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
