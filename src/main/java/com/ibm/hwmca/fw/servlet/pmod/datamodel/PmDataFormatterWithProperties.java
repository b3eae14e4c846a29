package com.ibm.hwmca.fw.servlet.pmod.datamodel;

import java.util.Properties;

/**
 * A convenience interface which may be implemented to enforce that the given formatter
 * is expecting a set of properties to be set on it.
 *
 */
public interface PmDataFormatterWithProperties extends PmDataFormatter {

  /**
   * Receives the properties this formatter expects. A plain PmDataFormatter has no such hook.
   */
  void setProperties(Properties properties);
  
}
