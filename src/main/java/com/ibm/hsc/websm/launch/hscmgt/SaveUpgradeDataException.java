package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.util.BaseException;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Exception class for SaveUpgradeData application.
 * 
 */

public class SaveUpgradeDataException extends BaseException
{

  // The message key of this exception
  String _key;


  /**
   * <p>
   * Constructor.
   * </p>
   * 
   * @param key
   */
  public SaveUpgradeDataException(String key)
  {
    super(key);
    // The key is kept here so that getKey can return it. The bean extension uses it to pick the
    // error message to show.
    _key = key;
  }


  /**
   * <p>
   * Constructor.
   * </p>
   * 
   * @param key
   * @param parms
   */
  public SaveUpgradeDataException(String key,
                               Object[] parms)
  {
    super(key, parms);
    _key = key;
  }


  /**
   * <p>
   * Constructor.
   * </p>
   * 
   * @param key
   * @param cause
   */
  public SaveUpgradeDataException(String key,
                               Throwable cause)
  {
    super(key, cause);
    _key = key;
  }


  /**
   * <p>
   * Constructor.
   * </p>
   * 
   * @param key
   * @param parms
   * @param cause
   */
  public SaveUpgradeDataException(String key,
                               Object[] parms,
                               Throwable cause)
  {
    super(key, parms, cause);
    _key = key;
  }


  /**
   * <p>
   * Return the key value for this object.
   * </p>
   * 
   * @return The key value
   */
  public String getKey()
  {
    return _key;
  }


  /**
   * Support methods of <code>BaseException</code>
   */
  public ResourceBundle getResourceBundle() throws MissingResourceException
  {
    // The bundle is resolved for the default locale of the JVM running this code. If the bundle is
    // not found, MissingResourceException is thrown.
    return ResourceBundle.getBundle("com.ibm.hsc.common.bundles.PlatformBundleMessages",
                                    Locale.getDefault());
  }


}
