package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

/**
 * Holds processor DLPAR properties as plain bean fields. Setters store any value unchecked and
 * never throw the declared exception.
 */
public abstract class HSCDProcessorBean extends HSCDProcMemBean {
  protected double m_dRemoveCpu;
  protected String m_sFreeCpus;
  protected double m_dAddCpu;
  protected String m_sMaxCpu;
  protected double m_dMoveAmnt;
  protected String m_sMoveTo;
  protected ValueDescriptor[] m_cdMoveTo;
  protected String m_sDestUsage;
  protected String m_sDestMax;
  protected double m_dDetail;
  protected ValueDescriptor[] m_cdDetail;
  protected ValueDescriptor[] m_cdTimeout;
  protected String m_sSourceUsage;
  protected double m_dTimeout;
  protected String m_sDetailLevel;
  protected ValueDescriptor[] m_cdDetailLevel;

  /**
   * Return the removeCpu property value.
   * @return value
   */
  public double getRemoveCpu() {
    return m_dRemoveCpu;
  }

  /**
   * Set the value of the removeCpu property.
   * @param value The new value of the property
   */
  public void setRemoveCpu(double value)
    throws IllegalUserDataException {
    m_dRemoveCpu = value;
  }

  /**
   * Return the freeCpus property value.
   * @return value
   */
  public String getFreeCpus() {
    return m_sFreeCpus;
  }

  /**
   * Set the value of the freeCpus property.
   * @param value The new value of the property
   */
  public void setFreeCpus(String value)
    throws IllegalUserDataException {
    m_sFreeCpus = value;
  }

  /**
   * Return the addCpu property value.
   * @return value
   */
  public double getAddCpu() {
    return m_dAddCpu;
  }

  /**
   * Set the value of the addCpu property.
   * @param value The new value of the property
   */
  public void setAddCpu(double value)
    throws IllegalUserDataException {
    m_dAddCpu = value;
  }

  /**
   * Return the maxCpu property value.
   * @return value
   */
  public String getMaxCpu() {
    return m_sMaxCpu;
  }

  /**
   * Set the value of the maxCpu property.
   * @param value The new value of the property
   */
  public void setMaxCpu(String value)
    throws IllegalUserDataException {
    m_sMaxCpu = value;
  }

  /**
   * Return the moveAmnt property value.
   * @return value
   */
  public double getMoveAmnt() {
    return m_dMoveAmnt;
  }

  /**
   * Set the value of the moveAmnt property.
   * @param value The new value of the property
   */
  public void setMoveAmnt(double value)
    throws IllegalUserDataException {
    m_dMoveAmnt = value;
  }

  /**
   * Return the moveTo property value.
   * @return value
   */
  public String getMoveTo() {
    return m_sMoveTo;
  }

  /**
   * Set the value of the moveTo property.
   * @param value The new value of the property
   */
  public void setMoveTo(String value)
    throws IllegalUserDataException {
    m_sMoveTo = value;
  }

  /**
   * Return the list of choices for the moveTo property.
   * @return value
   */
  public ValueDescriptor[] getMoveToList() {
    // Returns the held array itself, not a copy.
    return m_cdMoveTo;
  }

  /**
   * Return the destUsage property value.
   * @return value
   */
  public String getDestUsage() {
    return m_sDestUsage;
  }

  /**
   * Set the value of the destUsage property.
   * @param value The new value of the property
   */
  public void setDestUsage(String value)
    throws IllegalUserDataException {
    m_sDestUsage = value;
  }

  /**
   * Return the destMax property value.
   * @return value
   */
  public String getDestMax() {
    return m_sDestMax;
  }

  /**
   * Set the value of the destMax property.
   * @param value The new value of the property
   */
  public void setDestMax(String value)
    throws IllegalUserDataException {
    m_sDestMax = value;
  }

  /**
   * Return the capabilities property value.
   * @return value
   */
  public Capabilities getCapabilities() {
    // Always returns null.
    return null;
  }

  /**
   * Validate the user data; nothing is checked here.
   */
  public void verifyChanges()
    throws IllegalUserDataException {
  }

  /**
   * Save the changes; nothing is saved here.
   */
  public void save() {
  }

  /**
   * Reset the processor properties to their initial values.
   */
  public void load() {
    // Only the processor and move fields are reset. Detail, timeout, source usage and their choice
    // lists keep their previous values.
    m_dRemoveCpu = 0;
    m_sFreeCpus = "";
    m_dAddCpu = 0;
    m_sMaxCpu = "";
    m_dMoveAmnt = 0;
    m_sMoveTo = "";
    m_cdMoveTo = new ValueDescriptor[0];
    m_sDestUsage = "";
    m_sDestMax = "";
  }

  /**
   * Return the detailLevel property value.
   * @return value
   */
  public String getDetailLevel() {
    return m_sDetailLevel;
  }

  /**
   * Set the value of the detailLevel property.
   * @param value The new value of the property
   */
  public void setDetailLevel(String value)
    throws IllegalUserDataException {
    m_sDetailLevel = value;
  }

  /**
   * Return the list of choices for the detailLevel property.
   * @return value
   */
  public ValueDescriptor[] getDetailLevelList() {
    // This class never assigns the list, so it stays null unless a subclass sets it.
    return m_cdDetailLevel;
  }

  /**
   * Return the sourceUsage property value.
   * @return value
   */
  public String getSourceUsage() {
    return m_sSourceUsage;
  }

  /**
   * Set the value of the sourceUsage property.
   * @param value The new value of the property
   */
  public void setSourceUsage(String value)
    throws IllegalUserDataException {
    m_sSourceUsage = value;
  }

  /**
   * Return the timeout property value.
   * @return value
   */
  public double getTimeout() {
    return m_dTimeout;
  }

  /**
   * Set the value of the timeout property.
   * @param value The new value of the property
   */
  public void setTimeout(double value)
    throws IllegalUserDataException {
    m_dTimeout = value;
  }

  /**
   * Return the detail property value.
   * @return value
   */
  public double getDetail() {
    return m_dDetail;
  }

  /**
   * Set the value of the detail property.
   * @param value The new value of the property
   */
  public void setDetail(double value)
    throws IllegalUserDataException {
    m_dDetail = value;
  }

  /**
   * Return the list of choices for the detail property.
   * @return value
   */
  public ValueDescriptor[] getDetailList() {
    // Like the detail level list, this is never assigned in this class.
    return m_cdDetail;
  }

  /**
   * Return the list of choices for the timeout property.
   * @return value
   */
  public ValueDescriptor[] getTimeoutList() {
    // Never assigned in this class either, so it stays null unless a subclass sets it.
    return m_cdTimeout;
  }

}
