/*
 * Backs the reserve CoD processor panels. setInfo fetches the processor state through the managed
 * object's class, fills the text fields, builds a two-column table of processor numbers and their
 * remaining hours, and sets the captions of both panels. The spin box setter checks each requested
 * count against the number in use through checkForValues, which also picks the single confirmation
 * label shown. A rejected value leaves the stored request unchanged. save sends the requested
 * count, truncated to an integer, with the container object to ManageReserveProcessors, and
 * reports failures in a message dialog instead of throwing.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.text.MessageFormat;

public class CoDProcManageReserveCoDBean extends AuimlDataBeanAdapter {
  /**
   * String copy of the requested count; the spin box setter keeps it in step with the spin box
   * value, and load resets it to "0".
   */
  private String m_sReserveCoDNewProcsRequested;
  /**
   * Last accepted spin box value; save truncates it to int, so 3.9 is sent as 3.
   */
  private double m_dReservedCoDNewProcsRequestedSpinBox;
  private String m_sReserveCoDProcStatus;
  /**
   * Count in use as text; checkForValues parses it on every call, so this value decides which
   * requests are accepted.
   */
  private String m_sReserveCoDProcsInUse;
  private String m_sReserveCoDProcsCurAvaialbleForUse;
  private String m_sReserveCoDDaysRemainingInCurEnablement;
  private String[] m_sProcessorIDColumn;
  /**
   * This list and the hours list are rebuilt together with one row per hours entry, so index i in
   * one matches index i in the other.
   */
  private ItemDescriptor[] m_idProcessorIDColumn;
  private String[] m_sReserveCoDHoursMinutesColumn;
  private ItemDescriptor[] m_idReserveCoDHoursMinutesColumn;

  public CoDProcManageReserveCoDBean() {
  }

  public ItemDescriptor[] getProcessorIDColumnList() {
    return m_idProcessorIDColumn;
  }
  public void setProcessorIDColumnList(ItemDescriptor[] idProcessorIDColumn) throws IllegalUserDataException {
    m_idProcessorIDColumn = idProcessorIDColumn;
  }
  public String[] getProcessorIDColumnSelection() {
    return m_sProcessorIDColumn;
  }
  public void setProcessorIDColumnSelection(String[] sProcessorIDColumn) throws IllegalUserDataException {
    m_sProcessorIDColumn = sProcessorIDColumn;
  }

  public ItemDescriptor[] getReserveCoDHoursMinutesColumnList() {
    return m_idReserveCoDHoursMinutesColumn;
  }
  public void setReserveCoDHoursMinutesColumnList(ItemDescriptor[] idReserveCoDHoursMinutesColumn) throws IllegalUserDataException {
    m_idReserveCoDHoursMinutesColumn = idReserveCoDHoursMinutesColumn;
  }
  public String[] getReserveCoDHoursMinutesColumnSelection() {
    return m_sReserveCoDHoursMinutesColumn;
  }
  public void setReserveCoDHoursMinutesColumnSelection(String[] sReserveCoDHoursMinutesColumn) throws IllegalUserDataException {
    m_sReserveCoDHoursMinutesColumn = sReserveCoDHoursMinutesColumn;
  }

  public void setReserveCoDNewProcsRequested(String sReserveCoDNewProcsRequested) throws IllegalUserDataException {
    m_sReserveCoDNewProcsRequested = sReserveCoDNewProcsRequested;
  }
  public String getReserveCoDNewProcsRequested() {
    return m_sReserveCoDNewProcsRequested;
  }
  /**
   * Truncates toward zero before validating, so 2.7 is checked as 2 and stored as the string "2",
   * while the double keeps 2.7. A value that checkForValues rejects is dropped after the dialog,
   * and the previous request stays.
   */
  public void setReservedCoDNewProcsRequestedSpinBox(double sReservedCoDNewProcsRequestedSpinBox) throws IllegalUserDataException {
    if (checkForValues((int)sReservedCoDNewProcsRequestedSpinBox, true)) {
      m_dReservedCoDNewProcsRequestedSpinBox = sReservedCoDNewProcsRequestedSpinBox;
      setReserveCoDNewProcsRequested((int)sReservedCoDNewProcsRequestedSpinBox+"");
    }
  }
  public double getReservedCoDNewProcsRequestedSpinBox() {
    return m_dReservedCoDNewProcsRequestedSpinBox;
  }
  public void setReserveCoDProcStatus(String sReserveCoDProcStatus) throws IllegalUserDataException {
    m_sReserveCoDProcStatus = sReserveCoDProcStatus;
  }
  public String getReserveCoDProcStatus() {
    return m_sReserveCoDProcStatus;
  }
  public void setReserveCoDProcsInUse(String sReserveCoDProcsInUse) throws IllegalUserDataException {
    m_sReserveCoDProcsInUse = sReserveCoDProcsInUse;
  }
  public String getReserveCoDProcsInUse() {
    return m_sReserveCoDProcsInUse;
  }
  public void setReserveCoDProcsCurAvaialbleForUse(String sReserveCoDProcsCurAvaialbleForUse) throws IllegalUserDataException {
    m_sReserveCoDProcsCurAvaialbleForUse = sReserveCoDProcsCurAvaialbleForUse;
  }
  public String getReserveCoDProcsCurAvaialbleForUse() {
    return m_sReserveCoDProcsCurAvaialbleForUse;
  }
  public void setReserveCoDDaysRemainingInCurEnablement(String sReserveCoDDaysRemainingInCurEnablement) throws IllegalUserDataException {
    m_sReserveCoDDaysRemainingInCurEnablement = sReserveCoDDaysRemainingInCurEnablement;
  }
  public String getReserveCoDDaysRemainingInCurEnablement() {
    return m_sReserveCoDDaysRemainingInCurEnablement;
  }

  public Capabilities getCapabilities() {
    return null;
  }

  public void verifyChanges() throws IllegalUserDataException {
  }

  public void load() {
    m_sReserveCoDNewProcsRequested = "";
    m_dReservedCoDNewProcsRequestedSpinBox = 0;
    m_sReserveCoDProcStatus = "";
    // The in-use count starts at "0", which makes the checkForValues call below take the
    // zero-in-use branch.
    m_sReserveCoDProcsInUse = "0";
    m_sReserveCoDProcsCurAvaialbleForUse = "";
    m_sReserveCoDDaysRemainingInCurEnablement = "";
    m_sReserveCoDHoursMinutesColumn = new String[0];
    m_idReserveCoDHoursMinutesColumn = new ItemDescriptor[0];
    m_sProcessorIDColumn = new String[0];
    m_idProcessorIDColumn = new ItemDescriptor[0];
    // With zero in use and a request of 0, this shows only the confirmation label and raises no
    // dialog.
    checkForValues(0, false);
    setReserveCoDNewProcsRequested("0");
  }

  public void save() {
    // Parameters go in this order: the container object, then the requested count as an Integer.
    Object[] methodParms = new Object[2];
    methodParms[0] = m_obj;
    methodParms[1] = new Integer((int)m_dReservedCoDNewProcsRequestedSpinBox);
    try {
      m_obj.getMOClass().invokeStaticMethod("ManageReserveProcessors", methodParms);
    } catch (Throwable e) {
      // Errors are reported in a dialog and not rethrown, so the caller of save sees a normal
      // return.
      if (IDebug.enabled) e.printStackTrace();
      GeneralUtil.showExceptionMessage(HSCResourceBundleUtil.getMessage("CECBundle", "MANAGE_RESERVE_COD_ERROR"), e, getUTM());
    }
  }

  public boolean setInfo(MOXContainerObj obj) {
    boolean success = false;
    // Stored before the fetch so that save can still reach the object when the fetch below fails.
    m_obj = obj;

    try {
      // call factory and instantiate PICodProcInfoDataBean
      String[] methodNames = new String[5];
      // Names of the five attributes requested from the factory, passed together with the
      // container object.
      methodNames[0] = "proc_reserve_state";
      methodNames[1] = "activated_reserve_procs";
      methodNames[2] = "avail_procs_for_reserve";
      methodNames[3] = "reserve_procs_hours_left";
      methodNames[4] = "reserve_prepaid_proc_days_left";
      Object[] methodParms = new Object[2];
      methodParms[0] = obj;
      methodParms[1] = methodNames;
      PICodProcInfoDataBean dataBean = (PICodProcInfoDataBean) obj.getMOClass().invokeStaticMethod("getCoDProcBean", methodParms);
      //invoke method to get values
      setReserveCoDParameters(dataBean);
      // Reached only when the fetch and every field update succeed; any Throwable leaves success
      // false after the error dialog.
      success = true;
    } catch (Throwable exception) {
      GeneralUtil.showExceptionMessage(HSCResourceBundleUtil.getMessage("CECBundle", "MANAGE_RESERVE_COD_ERROR"), exception, getUTM());
      if (IDebug.enabled) exception.printStackTrace();
    }
    return success;
  }

  // internal info
  private MOXContainerObj m_obj = null;

  /**
   * Copies the fetched values into the bean and rebuilds the table. Any exception from the bundle,
   * caption or reflection helpers propagates to setInfo, which reports it.
   */
  private void setReserveCoDParameters(PICodProcInfoDataBean dataBean) throws Exception {
    String caption = HSCResourceBundleUtil.getMessage("CECBundle", "MANAGE_RESERVE_COD_PROCESSORS");
    // set window title
    getUTM().setCaptionText("ReserveCoDPanel", caption);
    getUTM().setCaptionText("ReservedCoDConfirmationPanel", caption);

    // change state value to text
    byte statusVal = (byte)GeneralUtil.getIntFromMethod(dataBean, "getMeteredProcState");
    // The state is read as an int, narrowed to a byte and turned into display text by GeneralUtil.
    setReserveCoDProcStatus(GeneralUtil.convertReserveState(statusVal));

    // set number of processors in use
    setReserveCoDProcsInUse(GeneralUtil.getStringFromMethod(dataBean, "getMeteredProcsActivated"));

    // set num of processors available for use
    setReserveCoDProcsCurAvaialbleForUse(GeneralUtil.getStringFromMethod(dataBean, "getMeteredProcsAvail"));

    // set number of days remaining in current enablement
    setReserveCoDDaysRemainingInCurEnablement(GeneralUtil.getStringFromMethod(dataBean, "getMeteredPrepaidProcDaysLeft"));

    // get hours left
    String[] hoursList = GeneralUtil.getStringArrayFromMethod(dataBean, "getMeteredProcsHoursLeft");

    // On null, the table arrays keep whatever they held, such as the empty arrays set by load.
    if (hoursList != null) {
      debugThis("Hours List length " +hoursList.length);

      // create item descriptors
      m_idProcessorIDColumn = new ItemDescriptor[hoursList.length];
      m_idReserveCoDHoursMinutesColumn = new ItemDescriptor[hoursList.length];

      int i;
      for (i = 0; i < hoursList.length; i++) {
        // Processor numbers are one-based while the keys use the zero-based index. With three hour
        // strings the rows are IDCol0/"1", IDCol1/"2" and IDCol2/"3", each paired with HourCol0..2
        // holding that entry's text.
        m_idProcessorIDColumn[i] = new ItemDescriptor("IDCol"+i, (i+1) +"");
        m_idReserveCoDHoursMinutesColumn[i] = new ItemDescriptor("HourCol"+i, hoursList[i]);
      }

    } else {
      debugThis("Error: HOURS LIST IS null");
    }

  }

  /**
   * Shows or hides the four confirmation-panel labels; every call in this class passes exactly one
   * true flag, so one message is visible at a time.
   */
  private void setLabels(boolean deact, boolean greaterThan, boolean lessThan, boolean equalTo) {
    getUTM().setShown("ReservedCoDConfirmationPanel.DeactivationLabel", deact);
    getUTM().setShown("ReservedCoDConfirmationPanel.NewGreatThanOldLabel", greaterThan);
    getUTM().setShown("ReservedCoDConfirmationPanel.NewLessThanOldLabel", lessThan);
    getUTM().setShown("ReservedCoDConfirmationPanel.ConfirmationLabel", equalTo);
  }

  /**
   * Turns on debugThis output to standard error even when IDebug is disabled.
   */
  public static boolean debug = false;
  private void debugThis(String val) {
    if (IDebug.enabled || debug) {
      System.err.println("CoDProcManageReserveCoDBean: --- " +val);
    }
  }

  /**
   * Checks a requested count against the parsed in-use count and shows the matching label. It
   * returns false only to reject, after an optional error dialog. A negative in-use count skips
   * every check and returns true with the labels unchanged.
   */
  private boolean checkForValues(int newNum, boolean showDialog) {
    // This method will determine which label message to display
    String unavailString = "";
    int numInUse = GeneralUtil.getIntValue(m_sReserveCoDProcsInUse);

    debugThis("num in use " +numInUse +" - " +"new num " +newNum);

    if (numInUse >= 0) { // valid value
      // With none in use, any non-negative request is accepted with the confirmation label; a
      // negative one is refused with the zero-processors message.
      if (numInUse == 0) {
	if (newNum < 0) {
	  if (showDialog) {
	    String bad = HSCResourceBundleUtil.getMessage("CECBundle", "ZERO_NEW_PROCS_ADDED");
	    new TaskMessage(getUTM(), bad, 1).invoke();
	  }
	  return false;
	}
        setLabels(false, false,  false,  true);
      } else if ((numInUse > newNum) && (newNum != 0)) {
        // Fewer than in use but not zero, for example 2 requested with 3 in use, selects the
        // less-than label; a negative request also lands here.
        setLabels(false, false, true, false);
        unavailString = MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "REMOVE_RESERVE_COD_LABEL1"),"'"+newNum+"'");
      }
      else if (numInUse < newNum) {
        // More than in use, for example 5 requested with 3 in use, selects the greater-than label.
        setLabels(false, true, false, false);
	unavailString = MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "ADD_RESERVE_COD_LABEL1"),"'"+newNum+"'");
      } else {
	// Reached when the request equals the in-use count or is zero. A request of 3 with 3 in use is
	// refused, while a request of 0 with 3 in use shows the deactivation label.
	if (newNum != 0) {
	  // unexpected value for the new number of processors
	  if (showDialog) {
	    String bad = HSCResourceBundleUtil.getMessage("CECBundle", "UNKNOWN_VALUE_OF_NEWPROCS");
	    new TaskMessage(getUTM(), bad, 1).invoke();
	  }
	  return false;
	}
        setLabels(true, false, false, false);
      }
    }
    return true;
  }

}
