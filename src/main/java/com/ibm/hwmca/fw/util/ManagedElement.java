package com.ibm.hwmca.fw.util;

/**
 * <p>
 * The ManagedElement makes it easier to use the common function provided by the
 * utility framework for specific elements.
 * </p>
 * 
 */

public interface ManagedElement {
  /**
   * Retrieves the current key value of the objects being of the sub interface
   * 
   * @return the object key
   */
  public int getKey();
}
