/*
 * Mutable holder for one FRU's configuration and display data, implementing FruGuiInfo with plain
 * setters and getters.
 */
package com.ibm.hwmca.fw.service.managedsystem.fru.config;

import com.ibm.hwmca.fw.service.config.ClassData;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Map;

public class FruTableEntry implements FruGuiInfo {

  /**
   * Transient like properties, so both are null after the entry is serialized and read back.
   */
  private transient ClassData classData = null;
  private String id = null;
  private transient Map properties = null;
  private boolean powerboundary = false;
  private boolean hasLED = false;
  /**
   * Plain description, used only when no localizable description is set.
   */
  private String desc = null;
  private LocalizableText ltdesc = null;
  private String locationSuffix = null;

  public FruTableEntry() {
    super();
  }

  public void setClassData(ClassData classData) {
    this.classData = classData;
  }

  public ClassData getClassData() {
    return classData;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  /**
   * Overload taking a LocalizableText; it sets a separate field and leaves any plain desc in
   * place.
   */
  public void setDesc(LocalizableText ltdesc) {
    this.ltdesc = ltdesc;
  }

  /**
   * The localizable description wins when both are set and its toString gives the text; otherwise
   * the plain desc is returned, which may be null.
   */
  public String getDesc() {
    if(ltdesc != null) {
      return ltdesc.toString();
    }
    else {
      return desc;
    }
  }

  public LocalizableText getLocalizableDesc() {
    return ltdesc;
  }

  public void setHasLED(boolean hasLED) {
    this.hasLED = hasLED;
  }

  public boolean getHasLED() {
    return hasLED;
  }

  public Map getProperties() {
    return properties;
  }

  public void setPowerBoundary(boolean powerboundary) {
    this.powerboundary = powerboundary;
  }

  public boolean isPowerBoundary() {
    return powerboundary;
  }

  public void setProperties(Map properties) {
    this.properties = properties;
  }

  public void setLocationSuffix(String locationSuffix) {
    this.locationSuffix = locationSuffix;
  }

  public String getLocationSuffix() {
    return locationSuffix;
  }

  /**
   * Builds a one-line debug string, showing a placeholder instead of dereferencing a null
   * classData or properties map.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("FruTableEntry-");
    sb.append(" id[");
    sb.append(id);
    sb.append("],desc[");
    sb.append(getDesc());
    sb.append("],powerBoundary[");
    sb.append(powerboundary);
    sb.append("],");
    sb.append("hasLED[");
    sb.append(hasLED);
    sb.append("],");
    sb.append("classData[");
    if(classData == null) {
      sb.append("no class data");
    }
    else {
      sb.append(classData.getClassName().toString());
    }
    sb.append("],");
    sb.append(" props[");
    if(properties == null) {
      sb.append("no properties");
    }
    else {
      sb.append(properties.toString());
    }
    sb.append("]");

    return sb.toString();
  }
}
