package com.ibm.hwmca.fw.managed;

/**
 * CHILDREN_PROPERTY is the name used for all add, remove and set events on a parent's child list.
 */
public interface HwmcaParentObjectProperties extends HwmcaObjectProperties {

  /**
   * The name of the property that contains the children.
   */
  public static final String CHILDREN_PROPERTY = "Children";

}
