package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * Bean holding the partition list text shown for one serviceable event. load(), save() and
 * verifyChanges() do nothing.
 */
public class SFPServiceableEventPartitionInfoBean extends SFPBean {

  private static final String TRACE_MASKD = "JSEVENTD";
  private static final String TRACE_MASKF = "JSEVENTF";
  private static final String TRACE_MASKT = "JSEVENTT";

  /**
   * Name of the associated AUIML panel.
   */
  public static final String PANEL_NAME = "PartitionInfoPanel";

  // The 'Partition Information List' field, in the panel
  private String m_sPartitionInfoList = null;

  /**
   * Creates a new <tt>SFPServiceableEventPartitionInfoBean</tt> instance holding
   * the list of partitions of a serviceable event.
   *
   * @param partitionListAsString the list of partitions for the current serviceable event
   * @param bUserSetting passed on to {@code SFPBean}
   * @param bUserChangeAdded passed on to {@code SFPBean}
   *
   * @throws SFPException declared, but not thrown by this constructor itself
   */
  public SFPServiceableEventPartitionInfoBean( String partitionListAsString, boolean bUserSetting, boolean bUserChangeAdded )
  throws SFPException {

    super(bUserSetting, bUserChangeAdded);
    // Stored exactly as given. It may be null.
    m_sPartitionInfoList = partitionListAsString;

  }

  @Override
  public void load() {

  }

  public void verifyChanges()
  throws IllegalUserDataException {
  }

  @Override
  public void save() {

  }

  public Capabilities getCapabilities() {
    return null;
  }

  /**
  * {@inheritDoc}
  * Sets the panel title.
  */
  @Override
  public void prepare() {
    // Preparing the panel only sets its title. The partition list is already set by the
    // constructor or by setPartitionInfoList().
    setTitle();
  }

  /**
   * This method implements the abstract method in SFPBean, and returns
   * the name of the panel using this bean.
   */
  public String getPanelName() {
    return PANEL_NAME;
  }

  /** Setter and getter methods for partition info list field */

  public String getPartitionInfoList(){
    return m_sPartitionInfoList;
  }

  public void setPartitionInfoList( String id )
  throws IllegalUserDataException {
    // Any value is accepted, including null.
    m_sPartitionInfoList = id;
  }

}
