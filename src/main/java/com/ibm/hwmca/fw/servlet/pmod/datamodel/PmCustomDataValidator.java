package com.ibm.hwmca.fw.servlet.pmod.datamodel;

import java.util.Properties;

/**
 * Identifies a panel data source which is to be protected by data validation performed by custom code.
 *
 */
public interface PmCustomDataValidator {

  /**
   * Set the properties to be associated with the custom validator.
   *
   * @param properties properties to be associated with the current panel data source
   */
  void setProperties(Properties properties);

}
