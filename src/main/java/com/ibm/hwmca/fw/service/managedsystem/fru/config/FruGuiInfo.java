/*
 * Read-only, serializable view of a FRU's display data: location suffix, description, id, LED
 * presence and power boundary flag.
 */
package com.ibm.hwmca.fw.service.managedsystem.fru.config;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

public interface FruGuiInfo extends Serializable{

  public String getLocationSuffix();

  public String getDesc();

  public LocalizableText getLocalizableDesc();

  public String getId();

  public boolean getHasLED();

  public boolean isPowerBoundary();

}
