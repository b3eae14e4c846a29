package com.ibm.hwmca.fw.servlet.pmod.impl;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resources used by this package, offered as a singleton.
 */
public class ModelResources
 {
  public static final String TRACE_MASK = "XPMIMRS";
  
  private static ResourceBundle theBundle = null;

  /**
   * Interface to obtain the model resource bundle.
   * 
   * @return The ResourceBundle holding the model resources.
   * @exception MissingResourceException
   *                if resource can't be found.
   */
  public static synchronized ResourceBundle getModelResources() throws MissingResourceException
  {
    // The bundle is loaded on first use and cached. Synchronization stops concurrent first calls
    // from loading it twice. A failed load leaves the field null, so the next call retries.
    if (theBundle == null)
    {
      theBundle = ResourceBundle.getBundle("com.ibm.hwmca.fw.servlet.pmod.impl.res.model");
    }
    return theBundle;
  }
  
  private ModelResources()
  {
  }
  
 }
