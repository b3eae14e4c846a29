/*
 * Every constructor ends in one of two super calls to UserTaskManager, one carrying serverData and
 * one carrying a parent UserTaskManager. The shorter overloads fill in null for overrideProperties
 * and clientLocale where not given. When no loader is passed, they supply the class loader of this
 * class, so the superclass loads its resources through that loader.
 */
package com.ibm.hwmca.fw.util;

import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;
import java.util.Properties;

/**
 * The HMCUserTaskManager class provides a
 * way for Console classloaders to pass resource-loading
 * duties on to the UserTaskManager so the manager will
 * find its own resources. It extends that class to
 * provide a classloader to the superclass' constructor.
 */
public class HMCUserTaskManager extends UserTaskManager {

  /**
   * Read once when the class is initialized; it is the default for every constructor that takes no
   * loader argument.
   */
  private static final ClassLoader loader = HMCUserTaskManager.class.getClassLoader();
  
  public HMCUserTaskManager(String resourceBaseName,
      String dataGroup, Object[] dataObjects, Object serverData)
      throws TaskManagerException {
    // Because serverData is declared as Object, this call resolves to the serverData chain and not
    // the parentUTM one.
    this(resourceBaseName, null, dataGroup, dataObjects, null, serverData); 
  }

  public HMCUserTaskManager(String resourceBaseName,
      String dataGroup, Object[] dataObjects, Locale clientLocale, Object serverData)
      throws TaskManagerException {
    this(resourceBaseName, null, dataGroup, dataObjects, clientLocale, serverData); 
  }

  public HMCUserTaskManager(String resourceBaseName,
      Properties overrideProperties, String dataGroup, Object[] dataObjects, 
      Locale clientLocale, Object serverData) throws TaskManagerException {
    this(resourceBaseName, overrideProperties, dataGroup, dataObjects, clientLocale, serverData, loader); 
  }
      
  /**
   * The loader parameter shadows the static field, so a caller's loader reaches the superclass
   * unchanged.
   */
  public HMCUserTaskManager(String resourceBaseName,
      Properties overrideProperties, String dataGroup, Object[] dataObjects, 
      Locale clientLocale, Object serverData, ClassLoader loader) throws TaskManagerException {
    super(resourceBaseName, overrideProperties, dataGroup, dataObjects, 
        clientLocale, serverData, loader); 
  }

  public HMCUserTaskManager(String resourceBaseName,
      String dataGroup, Object[] dataObjects, Locale clientLocale, UserTaskManager parentUTM)
      throws TaskManagerException {
    // Since parentUTM is a UserTaskManager, Java picks the more specific parentUTM overload here,
    // not the Object serverData one.
    this(resourceBaseName, null, dataGroup, dataObjects, clientLocale, parentUTM); 
  }

  public HMCUserTaskManager(String resourceBaseName,
      Properties overrideProperties, String dataGroup, Object[] dataObjects, 
      Locale clientLocale, UserTaskManager parentUTM) throws TaskManagerException {
    // Adds the default loader before the final super call.
    this(resourceBaseName, overrideProperties, dataGroup, dataObjects, clientLocale, parentUTM, loader); 
  }
      
  public HMCUserTaskManager(String resourceBaseName,
      Properties overrideProperties, String dataGroup, Object[] dataObjects, 
      Locale clientLocale, UserTaskManager parentUTM, ClassLoader loader) throws TaskManagerException {
    super(resourceBaseName, overrideProperties, dataGroup, dataObjects, 
        clientLocale, parentUTM, loader); 
  }

}
