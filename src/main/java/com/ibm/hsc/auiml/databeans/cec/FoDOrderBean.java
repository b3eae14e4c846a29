/*
 * Backs a wizard that fetches order information for a managed system and lets the user save it.
 * Choosing an order option calls the static getFoDOrderInfo on the MO class of the container
 * object given to setInfo. The returned bean's strings are copied into this bean's fields, and the
 * info panel is refreshed. When the wizard completes, actionPerformed writes those fields as nine
 * label/value pairs to a temporary file, then opens the save dialog with a FoDSaveOrderInfoBean
 * pointing at that file. load and setInfo must run before either step, since both read the fields
 * and m_obj.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.client.PIFoDCodeInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

public class FoDOrderBean extends AuimlDataBeanAdapter implements TaskActionListener {
  
  
  public String getSystemType() {
    return m_sSystemType;
  }

  public void setSystemType(String sSystemType) throws com.ibm.ui.framework.IllegalUserDataException {
    m_sSystemType = sSystemType;
  }
  
  public String getSystemSerialNumber() {
    return m_sSystemSerialNumber;
  }

  public void setSystemSerialNumber(String sSystemSerialNumber) throws com.ibm.ui.framework.IllegalUserDataException {
    m_sSystemSerialNumber = sSystemSerialNumber;
  }
  
  public String getCapacityCardCCIN() {
    return m_sCapacityCardCCIN;
  }

  public void setCapacityCardCCIN(String sCapacityCardCCIN) throws com.ibm.ui.framework.IllegalUserDataException {
    m_sCapacityCardCCIN = sCapacityCardCCIN;
  }
  
  public String getCapacityCardSerialNumber() {
    return m_sCapacityCardSerialNumber;
  }

  public void setCapacityCardSerialNumber(String sCapacityCardSerialNumber) throws com.ibm.ui.framework.IllegalUserDataException {
    m_sCapacityCardSerialNumber = sCapacityCardSerialNumber;
  }
  
  public String getCapacityCardUniqueID() {
    return m_sCapacityCardUniqueID;
  }
  
  public void setCapacityCardUniqueID(String sCapacityCardUniqueID) throws com.ibm.ui.framework.IllegalUserDataException {
    m_sCapacityCardUniqueID = sCapacityCardUniqueID;
  }
  
  public String getResourceID() {
    return m_sResourceID;
  }
  
  public void setResourceID(String sResourceID) throws com.ibm.ui.framework.IllegalUserDataException {
    m_sResourceID = sResourceID;
  }
  
  public String getActivatedCoDResources() {
    return m_sActivatedCoDResources;
  }
  
  public void setActivatedCoDResources(String sActivatedCoDResources) throws com.ibm.ui.framework.IllegalUserDataException {
    m_sActivatedCoDResources = sActivatedCoDResources;
  }
  
  public String getSequenceNumber() {
    return m_sSequenceNumber;
  }
  
  public void setSequenceNumber(String sSequenceNumber) throws com.ibm.ui.framework.IllegalUserDataException {
   
	  
    m_sSequenceNumber = sSequenceNumber;
   
  }
  
  public String getEntryCheck() {
    return m_sEntryCheck;
  }
  
  public void setEntryCheck(String sEntryCheck) throws com.ibm.ui.framework.IllegalUserDataException {
	  
    m_sEntryCheck = sEntryCheck;
    
  }
  
  public String[] getOrderSelectionRadioGroupSelection() {
    return m_sOrderSelectionRadioGroupSelection;
  }
  
  /**
   * A null selection fetches nothing but is still stored. Only the first element is examined. A
   * value ending in VirIORB fetches with the file prefix VirIOServer, and anything else uses
   * MicPart. Both branches request order type 1.
   */
  public void setOrderSelectionRadioGroupSelection(String[] sOrderSelectionRadioGroupSelection) throws com.ibm.ui.framework.IllegalUserDataException {
    
	  

    if (sOrderSelectionRadioGroupSelection != null) {
      String displayString = "";

      if (sOrderSelectionRadioGroupSelection[0].endsWith("VirIORB")) {
          setPanel2Values(HSCResourceBundleUtil.getMessage("CECBundle",
              "COD_PROC_ACTIVATION_INFORMATION"), 1, "VirIOServer");
      } else {
          setPanel2Values(HSCResourceBundleUtil.getMessage("CECBundle",
          "COD_ONOFF_PROC_ACTION_INFORMATION"), 1, "MicPart");
    }
  }
    m_sOrderSelectionRadioGroupSelection = sOrderSelectionRadioGroupSelection;
  }

  /**
   * Fetches order info and records the file prefix. A working dialog is wrapped as an
   * EWorkingListener proxy; if that setup fails, the error is logged and a null listener is passed
   * on. A failed fetch is shown to the user as a task message, and fields not yet copied keep
   * their previous values. m_fileExt is assigned either way, so the temporary file name uses the
   * new prefix even after a failed fetch.
   */
  private void setPanel2Values(String displayString, int orderType, String fileExt) {
    PIFoDCodeInfoDataBean bean = null;
    EWorkingListener listener = null;
    try {
      WWorkingDialog workingDialog = new WWorkingDialog(new JFrame(), CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
      workingDialog.setProperties("e,i");
    
      // The Class object for EWorkingListener is looked up once and cached in the static
      // eWorkingListenerClass. Only its name is passed to getProxy, together with the working
      // dialog.
      listener = (EWorkingListener) WSessionMgr.getProxy(
        (eWorkingListenerClass == null ? (
          eWorkingListenerClass = classForName("com.ibm.websm.etc.EWorkingListener") 
          ) : eWorkingListenerClass).getName(), workingDialog);
        
    } catch (Throwable t) {
        debug("Unable to set working dialog", t);
    }
    
    try {
        // The static method receives, in this order, the container object, the order type boxed as
        // an Integer, and the listener, which may be null.
        Object arguments[] = new Object[] {m_obj, new Integer(orderType), listener};
        
        bean = (PIFoDCodeInfoDataBean) m_obj.getMOClass().invokeStaticMethod("getFoDOrderInfo", arguments);
        setOrderParameters(bean);
    } catch (Throwable t) {
        debug("Error calling getFoDOrderBean() invokeStaticMethod", t);
        String errorString = HSCResourceBundleUtil.getMessage("CECBundle",
            "FOD_FAILED_TO_GET_ORDER_INFO");
        String errorTitle = HSCResourceBundleUtil.getMessage("CECBundle",
            "FOD_FAILED_TO_GET_ORDER_INFO_TITLE");
            
        TaskMessage msg = new TaskMessage(getUTM(), 
            errorString,
            errorTitle,
          1, null, null);
        
        msg.invoke();
    }

    m_fileExt = fileExt;
  }
  

  public Capabilities getCapabilities() {
    return null;
  }
  
  public void verifyChanges() throws com.ibm.ui.framework.IllegalUserDataException {}
  
  public void save() {}
  
  /**
   * Resets every order field to an empty string and the selection to an empty array, so the
   * getters return non-null values before order info arrives. actionPerformed calls trim on the
   * system type and serial number and needs them non-null.
   */
  public void load() {
    m_sSystemType               = "";
    m_sSystemSerialNumber       = "";
    m_sCapacityCardCCIN         = "";
    m_sCapacityCardSerialNumber = "";
    m_sCapacityCardUniqueID     = "";
    m_sResourceID               = "";
    m_sActivatedCoDResources    = "";
    m_sSequenceNumber           = "";
    m_sEntryCheck               = "";  
    m_sOrderSelectionRadioGroupSelection = new String[0];    
  }

    /**
     * Stores the container object whose MO class serves every static call this bean makes. It must
     * be set before a selection is made or the wizard completes. Always returns true.
     */
    public boolean setInfo(MOXContainerObj classObject) {
      m_obj = classObject;
      return true;
    }

  /**
   * Each value is read by calling the named getter on the returned bean through
   * GeneralUtil.getStringFromMethod, then stored through this bean's setter. Any failure
   * propagates to setPanel2Values, which reports it.
   */
  private void setOrderParameters(PIFoDCodeInfoDataBean bean) throws Exception {
    setSystemType(GeneralUtil.getStringFromMethod(bean, "getSysType"));
    setSystemSerialNumber(GeneralUtil.getStringFromMethod(bean, "getSysSerialNum"));
    setCapacityCardCCIN(GeneralUtil.getStringFromMethod(bean, "getAnchorCardCcin"));
    setCapacityCardSerialNumber(GeneralUtil.getStringFromMethod(bean, "getAnchorCardSerialNum"));
    setCapacityCardUniqueID(GeneralUtil.getStringFromMethod(bean, "getAnchorCardId"));
    setResourceID(GeneralUtil.getStringFromMethod(bean, "getResourceId"));
    setActivatedCoDResources(GeneralUtil.getStringFromMethod(bean, "getActivatedResources"));
    setSequenceNumber(GeneralUtil.getStringFromMethod(bean, "getSequenceNumber"));
    setEntryCheck(GeneralUtil.getStringFromMethod(bean, "getEntryCheck"));
    // Redraws the order info panel so it shows the values just stored.
    getUTM().refreshElement("PermProcOrderInfoPanel");
  }
  
  // Saves the order info to a temporary file, then launches the save dialog
  
  public void actionPerformed(TaskActionEvent allPagesComplete) {
    String actionCommand = allPagesComplete.getActionCommand();
    FoDSaveOrderInfoBean saveBean = null;
    String sSystemType = getSystemType().trim();
    String sSystemSerialNumber = getSystemSerialNumber().trim();
    String fileExt = m_fileExt != null ? m_fileExt : "";
    // The name joins the directory, the prefix from the last selection (empty if none was made), a
    // fixed stem, and the trimmed type and serial number. For example, prefix MicPart, type 1234
    // and serial 5678 give /tmp/MicPartFoDCodeInfoData1234_5678.
    String tmpFileName = "/tmp/"+fileExt+"FoDCodeInfoData"+sSystemType+ "_"+sSystemSerialNumber;
    try {
      String labels[] = new String[9];
      String values[] = new String[9];
      
      setLabelsAndValues(labels, values);
      // The Vector carries the labels array first and the values array second. Their entries
      // correspond by index.
      Vector info = new Vector();
      info.add(labels);
      info.add(values);
      Object arguments[] = new Object[]{tmpFileName, info};
      m_obj.getMOClass().invokeStaticMethod("saveOrderInfoToTmpFile", arguments);
    } catch (Throwable t) {
      // The exception message is shown through the manager that raised the event.
      // IllegalUserDataException, unchecked since actionPerformed declares nothing, is then
      // thrown, so the save dialog is never opened.
      debug("Error calling saveOrderInfoToTmpFile() invokeStaticMethod", t);
      String errorTitle = HSCResourceBundleUtil.getMessage("CECBundle", "COD_FAILED_TO_SAVE_ORDER_INFO_TITLE");
      TaskMessage msg = new TaskMessage((UserTaskManager)allPagesComplete.getSource(), 
      t.getMessage(), errorTitle, 1, null, null);
      msg.invoke();
      throw new IllegalUserDataException();
      }
    // Reached only when the temporary file was written without error.
    showSaveOrderDialog(tmpFileName);      
    }
  
    /**
     * Opens the save dialog over a fresh FoDSaveOrderInfoBean. load runs first to reset the bean's
     * inputs. The container object and temporary file name are set next, so the bean's save can
     * write and later remove that file. A TaskManagerException from building or showing the panel
     * is only logged.
     */
    private void showSaveOrderDialog(String tmpFileName) {
        FoDSaveOrderInfoBean saveBean = null;
        AuimlAdapter saveInputPanel = null;
        saveBean = new FoDSaveOrderInfoBean();
        saveBean.load();
        DataBean[] beans = new DataBean[] {saveBean};
        saveBean.setInfo(m_obj);
        saveBean.setTmpFileName(tmpFileName);
             try {
               saveInputPanel = new AuimlAdapter("com.ibm.hsc.auiml.databeans.cec.FoDSaveOrder", "FoDSaveOrderPanel", beans, getUTM());
                String tempString = HSCResourceBundleUtil.getMessage("CECBundle", "FOD_SAVE_ORDER_LABEL_VALUE");
                        saveInputPanel.setCaptionText("FoDSaveOrderPanel", HSCResourceBundleUtil.getMessage("CECBundle", "FOD_SAVE_CODE_INFORMATION"));
                        saveInputPanel.setValue("SaveMemoryInfoLabel", tempString);   
                 saveInputPanel.showIt();
    
        } catch (TaskManagerException tme) {
          debug("Error invoking FoDSaveOrder auiml", tme);
        }
    } 
  
  /**
   * Fills positions 0 through 8 of both arrays from the order fields. Labels come from the
   * wizard's resource bundle in Locale.US, so the saved file carries the same labels whatever the
   * console locale. If the bundle or a key is missing, the error is logged, and every position
   * from the failed one onward stays null.
   */
  private void setLabelsAndValues(String[] labels, String[] values) {
    String bundleName = "com.ibm.hsc.auiml.databeans.cec.FoDOrderWizard";
    try {
      ResourceBundle labelData = ResourceBundle.getBundle(bundleName, Locale.US);
      labels[0] = labelData.getString("PermProcOrderInfoPanel.SystemTypeLabel.TEXT");
      values[0] = getSystemType();

      labels[1] = labelData.getString("PermProcOrderInfoPanel.SystemSNLabel.TEXT");
      values[1] = getSystemSerialNumber();
      
      labels[2] = labelData.getString("PermProcOrderInfoPanel.CapCardCCINLabel.TEXT");
      values[2] = getCapacityCardCCIN();
      
      labels[3] = labelData.getString("PermProcOrderInfoPanel.CapCardSNLabel.TEXT");
      values[3] = getCapacityCardSerialNumber();

      labels[4] = labelData.getString("PermProcOrderInfoPanel.CapCardUniqIdLabel.TEXT");
      values[4] = getCapacityCardUniqueID();

      labels[5] = labelData.getString("PermProcOrderInfoPanel.ResourceIDLabel.TEXT");
      values[5] = getResourceID();

      labels[6] = labelData.getString("PermProcOrderInfoPanel.ActivatedResourceLabel.TEXT");
      values[6] = getActivatedCoDResources();
      
      labels[7] = labelData.getString("PermProcOrderInfoPanel.SequenceNumLabel.TEXT");
      values[7] = getSequenceNumber();

      labels[8] = labelData.getString("PermProcOrderInfoPanel.EntryCheckLabel.TEXT");
      values[8] = getEntryCheck();
    } catch (MissingResourceException mbe) {
      debug("Error getting resource bundle", mbe);
    } 
  }

  /**
   * Writes a prefixed line to standard error only while IDebug.enabled is set.
   */
  private void debug(String msg) {
    if (IDebug.enabled) {
      System.err.println("| FoD." + msg);
    }
  }

  /**
   * Like debug(String), and also prints the stack trace of t.
   */
  private void debug(String msg, Throwable t) {
    if (IDebug.enabled) {
      System.err.println("| FoD.Exception." + msg);
      t.printStackTrace();
    }
  }
  
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked error, so the
   * lookup can sit inside an expression. setPanel2Values catches it as a Throwable.
   */
  static Class classForName(String className) {
  	try {
  		return Class.forName(className);
  	}
  	catch (ClassNotFoundException e) {
  		throw new NoClassDefFoundError(e.getMessage());
  	}
  }

  
  
  // Private data
  
  private String  m_sSystemType;
  private String  m_sSystemSerialNumber;
  private String  m_sCapacityCardCCIN;
  private String  m_sCapacityCardSerialNumber;
  private String  m_sCapacityCardUniqueID;
  private String  m_sResourceID;
  private String  m_sActivatedCoDResources;
  private String  m_sSequenceNumber;
  private String  m_sEntryCheck;
  private String  m_sOrderSelectionRadioGroupSelection[];
  /**
   * Set by setInfo; every getMOClass call in this bean goes through it.
   */
  private MOXContainerObj m_obj = null;
  private static final String TMP_INFO_SAVE_FILE = "FoDCodeInfoData";
  /**
   * File name prefix from the last non-null order selection. It stays null until then, and
   * actionPerformed treats null as empty.
   */
  private String m_fileExt = null;
  /**
   * Lazily filled cache of the EWorkingListener Class, shared by all instances.
   */
  static Class eWorkingListenerClass;
}    // End of class FoDOrderBean
