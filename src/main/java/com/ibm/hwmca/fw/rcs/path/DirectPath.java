package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines an Rcs Path which uses a direct link for
 * sending and retrieving data from the support system.
 */
public class DirectPath extends RcsPath
{
  /**
   * Trace message constant used for entry trace.
   */
  private static final String TRACE_MASKT = "XRCSDP T";
  
  /**
   * Trace message constant used for failure trace.
   */
  private static final String TRACE_MASKF = "XRCSDP F";
  
  /**
   * Trace message constant used for debug trace.
   */
  private static final String TRACE_MASKD = "XRCSDP D";
  
  /**
   * Cached link class.
   */ 
  static Class directLinkClass;
      
  /**
   * Constructor which creates a DirectPath with a default
   * priority of LOW and with the default description.
   */
  public DirectPath()
  {
    this(PathPriority.LOW);
  }
  
  /**
   * Constructor which creates a DirectPath with the specified priority
   * and with the default description.
   * 
   * @param priority The priority of the path.
   */
  public DirectPath(PathPriority priority)
  {
    this(priority, new LocalizableText("DirectPath"));
  }
  
  /**
   * Constructor which creates a DirectPath with a default
   * priority of LOW and the specified description.
   * 
   * @param desc The path description.
   */
  public DirectPath(LocalizableText desc)
  {
    this(PathPriority.LOW, desc);
  }

  /**
   * Constructor which creates a DirectPath with the specified
   * priority and description.
   * 
   * @param priority The priority of the path.
   * @param desc The path description.
   */
  public DirectPath(PathPriority priority, LocalizableText desc)
  {
    super(priority, desc);
  
    List links = new ArrayList();
    links.add(directLinkClass == null ? 
              (directLinkClass = loadClass("com.ibm.hwmca.fw.rcs.link.DirectLink"))
              : directLinkClass);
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
