package com.ibm.hsc.auiml.databeans.schedops;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/**
 * This class provides a Bean that can handle Power On programming. It intends
 * to handle messages from Power on Panel and integrate them with related Panel
 * Beans.
 * 
 */
public class PowerOnBean extends PanelBean {

  /**
   * This boolean determines whether this bean is in create mode
   */
  private boolean m_bCreateMode;
  
  // ///////////////////////////////////////////////////////////////////////////////
  // Universal Variables
  // ///////////////////////////////////////////////////////////////////////////////

  private static final String CLASS_NAME = "[" + "PowerOnBean" + "] ";

  private static final String TRACE_MASKT = "XTIMPONT";

  private static final String TRACE_MASKF = "XTIMPONF";

  private static final String TRACE_MASKD = "XTIMPOND";

  // ///////////////////////////////////////////////////////////////////////////////
  // Constants
  // ///////////////////////////////////////////////////////////////////////////////
  
  // BootModeSelection panel group
  private static final String BOOT_TYPE = "BootModeSelection";
  // FullSystem panel group
  private static final String FULL_MODE = "FullSystemOptions";
  // LPAR panel group
  private static final String LPAR_MODE = "LogicalPartitionOptions";
  
  // Valid selection elements
  private static final String PON_ELEM_FULL = "FullSystemPartitionSelection";
  /**
   * Selections are matched by suffix, so each full element id must end with one of these names.
   */
  private static final String PON_ELEM_LPAR = "LogicalPartitionSelection";
  
  private static final String PON_ELEM_NORMAL = "NormalSelection";
  private static final String PON_ELEM_DIAGDEF = "DiagDefaultSelection";
  private static final String PON_ELEM_DIAGSTOR = "DiagStoredSelection";
  private static final String PON_ELEM_OPENFIRM = "OpenFirmwareSelection";
  private static final String PON_ELEM_SMS = "SMSSelection";
  
  private static final String PON_ELEM_AUTOSTART = "AutostartAllSelection";
  private static final String PON_ELEM_STANDBY = "PartitionStandbySelection";
  

  // ///////////////////////////////////////////////////////////////////////////////
  // Class members
  // ///////////////////////////////////////////////////////////////////////////////

  // m_sSystemName is a name of system
  private String m_sSystemName = "";
  // m_sBootModeSelection is mode to boot
  private String[] m_sBootModeSelection = new String[0];
  // m_sFullSystemSelection is mode if power on full system
  private String[] m_sFullSystemSelection = new String[0];
  // m_sLogicalPartitionSelection is mode if power on only logical partition
  private String[] m_sLogicalPartitionSelection = new String[0];
  
  // Initial selections applied in prepare(); null means the default element
  private String initialTypeSelection;
  
  /**
   * Null means prepare() uses the default full-system option.
   */
  private String initialFullSelection;
  
  /**
   * Null means prepare() uses the default LPAR option.
   */
  private String initialLPARSelection;
  

  // ///////////////////////////////////////////////////////////////////////////////
  // Event Handlers
  // ///////////////////////////////////////////////////////////////////////////////

  /**
   * Handles tasklet actions from panel framework
   */
  public void panelAction(TaskActionEvent event) 
  {
    Trace.trace(TRACE_MASKT,
        CLASS_NAME + ">> panelAction() : " + "\n\tBean Name     : "
            + getBeanName() + "\n\tCurrentElement: "
            + event.getCurrentElement() + "\n\tElementName   : "
            + event.getElementName() + "\n\tActionCommand : "
            + event.getActionCommand());
    Trace.trace(TRACE_MASKT, "<< panelAction()");
  }

  /**
   * The parentalAction() method is called immediately after all of it's
   * children Beans have handled their own TaskActionEvent (handled in
   * panelAction()).
   */
  public void parentalAction(TaskActionEvent event, PanelBean childBean) 
  {
    Trace.trace(TRACE_MASKT,
        CLASS_NAME + ">> parentalAction() : " + "\n\tBean Name     : "
            + getBeanName() + "\n\tCurrentElement: "
            + event.getCurrentElement() + "\n\tElementName   : "
            + event.getElementName() + "\n\tActionCommand : "
            + event.getActionCommand());
    
    // Some event processing in create mode ONLY.
    if (m_bCreateMode) {
      // store all user data entered with normal beans (commit showFrame)
      String prefix = getMountPrefix();
      
      // Commits the three groups into this bean, so the getters below return the user's choices
      // rather than the defaults set in prepare().
      userTaskManager.storeElement(prefix + BOOT_TYPE);
      userTaskManager.storeElement(prefix + FULL_MODE);
      userTaskManager.storeElement(prefix + LPAR_MODE);
      
      // need to deal with varying groups for selection
      String type = getBootModeSelection()[0];
      // The key stays null if the type matches neither suffix, and then no request is posted at
      // all.
      String key = null;
      // endsWith is used because stored selections carry the mount prefix in front of the element
      // name.
      if (type.endsWith(PON_ELEM_FULL)) {
        // Only the option group matching the boot type is read; the other group's selection is
        // ignored.
        key = getFullSystemSelection()[0];
      }
      else if (type.endsWith(PON_ELEM_LPAR)) {
        key = getLogicalPartitionSelection()[0];
      }
      
      if (key != null) {
        Trace.trace(TRACE_MASKF,CLASS_NAME + "   Type = " + type);
        Trace.trace(TRACE_MASKF,CLASS_NAME + "   Mode = " + key);
        
        // assign data to the hash, keeping only the element names
        HashMap data = new HashMap();
        // Keeps only the text after the last '.'. "a.b.NormalSelection" becomes "NormalSelection",
        // and a value with no '.' is kept whole, because -1 + 1 is 0.
        type = type.substring(type.lastIndexOf('.')+1);
        key = key.substring(key.lastIndexOf('.')+1);
        data.put("TYPE", type);
        data.put("MODE", key);
        
        // Send tasklet for power on programming 
        sendTaskletRequest(event.getActionCommand(), data);
      }
    }
    
    Trace.trace(TRACE_MASKT, "<< parentalAction()");
  }

  /**
   * Do further initialization of the panel...called after all initialization
   * by the panel framework
   */
  public void prepare() 
  {
    // what is selected?
    String type = (initialTypeSelection == null) ? PON_ELEM_FULL : initialTypeSelection;
    // The initial type must end with the full-system or LPAR element name, or
    // setBootModeSelection() throws. The call also enables the matching option group.
    setBootModeSelection( new String[]{ getMountPrefix()+type } );
    
    // Both option groups get a selection whatever the boot type is, so switching the type in
    // create mode shows a default rather than nothing.
    String mode = (initialFullSelection == null) ? PON_ELEM_NORMAL : initialFullSelection;
    setFullSystemSelection( new String[]{ getMountPrefix()+mode } );
    
    mode = (initialLPARSelection == null) ? PON_ELEM_AUTOSTART : initialLPARSelection;
    setLogicalPartitionSelection( new String[]{ getMountPrefix()+mode } );
    
    // Disable the selector if 
    // 1. not in create mode
    // 2. selection type - both always disabled
    // 3. Full System - different option depending
    // 4. LPAR - different option depending
    if ( !m_bCreateMode ) {
      // Outside create mode, both boot-type choices are always disabled.
      userTaskManager.setEnabled(getMountPrefix()+PON_ELEM_FULL, false);
      userTaskManager.setEnabled(getMountPrefix()+PON_ELEM_LPAR, false);
      // setBootModeSelection() left the full-system group enabled, so its options are disabled one
      // by one. The LPAR group is disabled as a whole.
      if ( getBootModeSelection()[0].endsWith(PON_ELEM_FULL) ) {
        userTaskManager.setEnabled(getMountPrefix()+LPAR_MODE, false);
        userTaskManager.setEnabled(getMountPrefix()+PON_ELEM_NORMAL, false);
        userTaskManager.setEnabled(getMountPrefix()+PON_ELEM_DIAGDEF, false);
        userTaskManager.setEnabled(getMountPrefix()+PON_ELEM_DIAGSTOR, false);
        userTaskManager.setEnabled(getMountPrefix()+PON_ELEM_OPENFIRM, false);
        userTaskManager.setEnabled(getMountPrefix()+PON_ELEM_SMS, false);
        
      }
      // Mirror of the full-system case: the LPAR options are disabled one by one, and the
      // full-system group as a whole.
      if ( getBootModeSelection()[0].endsWith(PON_ELEM_LPAR) ) {
        userTaskManager.setEnabled(getMountPrefix()+FULL_MODE, false);
        userTaskManager.setEnabled(getMountPrefix()+PON_ELEM_AUTOSTART, false);
        userTaskManager.setEnabled(getMountPrefix()+PON_ELEM_STANDBY, false);
      }
    }

  }

  /**
   * Set the panel into create mode or not. Create mode is where the TASK is
   * created from the SHOW list, not where you edit an existing one.
   * 
   * @param bCreateMode
   *          True or False
   */
  public void setCreateMode(boolean bCreateMode) 
  {
    // prepare() and parentalAction() both read this flag, so set it before prepare() runs.
    this.m_bCreateMode = bCreateMode;
  }

  /**
   * Returns true when this bean is in create mode.
   * 
   * @return True if in create mode; otherwise false
   */
  public boolean isCreateMode() 
  {
    return m_bCreateMode;
  }

  /**
   * Set initial selections for the boot type and the second level options
   * 
   * @param sType
   *          boot type selection
   * @param sFSelection
   *          full system selection
   * @param sLPARSelection
   *          logical partition selection
   */
  public void initializeSelections(String sType, String sFSelection, String sLPARSelection)
  {
    // which options do we have to work with?
    initialTypeSelection = sType;
    
    // A null argument makes prepare() fall back to its default element: full system, normal,
    // autostart all.
    initialFullSelection = sFSelection;
    
    initialLPARSelection = sLPARSelection;
  }
  
  /**
   * Set name of system
   * 
   * @param sSystemName
   * @throws IllegalUserDataException
   */
  public void setSystemName(String sSystemName)
      throws IllegalUserDataException 
  {
    m_sSystemName = sSystemName;
  }

  /**
   * Return name of system
   * 
   * @return m_sSystemName
   */
  public String getSystemName() 
  {
    return m_sSystemName;
  }

  /**
   * Set mode to boot
   * 
   * @param sBootModeSelection
   * @throws IllegalUserDataException
   */
  public void setBootModeSelection(String[] sBootModeSelection) throws IllegalUserDataException 
  {
    // Validate selection from "slave" panels
    if (sBootModeSelection.length == 1) {
      // Exactly one selection is accepted, and it must end with one of the two type element names.
      if ( sBootModeSelection[0].endsWith(PON_ELEM_FULL) ) {
        // Only the option group for the chosen type stays enabled.
        userTaskManager.setEnabled( getMountPrefix() + FULL_MODE, true );
        userTaskManager.setEnabled( getMountPrefix() + LPAR_MODE, false );
      }
      else if ( sBootModeSelection[0].endsWith(PON_ELEM_LPAR) ) {
        userTaskManager.setEnabled( getMountPrefix() + FULL_MODE, false );
        userTaskManager.setEnabled( getMountPrefix() + LPAR_MODE, true );
      }
      else {
        // The stored selection is unchanged when validation fails.
        throw new IllegalUserDataException("Invalid element : " + sBootModeSelection[0]);
      }
    }
    else {
        // Empty and multi-element arrays are rejected here. A null array throws
        // NullPointerException on .length before this check.
        throw new IllegalUserDataException("Invalid number of elements");
    }
    
    // Assigned only after validation, so the first element always ends with one of the two type
    // names.
    m_sBootModeSelection = sBootModeSelection;
  }

  /**
   * Return boot mode
   * 
   * @return BootModeSelection
   */
  public String[] getBootModeSelection() 
  {
    return m_sBootModeSelection;
  }

  /**
   * Set Full system selection
   * 
   * @param sFullSystemSelection
   * @throws IllegalUserDataException
   */
  public void setFullSystemSelection(String[] sFullSystemSelection)
      throws IllegalUserDataException 
  {
    m_sFullSystemSelection = sFullSystemSelection;
  }

  /**
   * Return full system selection
   * 
   * @return m_sFullSystemSelection
   */
  public String[] getFullSystemSelection() 
  {
    return m_sFullSystemSelection;
  }

  /**
   * Set selection for LPAR
   * 
   * @param sLogicalPartitionSelection
   * @throws IllegalUserDataException
   */
  public void setLogicalPartitionSelection(String[] sLogicalPartitionSelection)
      throws IllegalUserDataException 
  {
    m_sLogicalPartitionSelection = sLogicalPartitionSelection;
  }

  /**
   * Return Logical Partition Selection
   * 
   * @return m_sLogicalPartitionSelection
   */
  public String[] getLogicalPartitionSelection() 
  {
    return m_sLogicalPartitionSelection;
  }

  // ///////////////////////////////////////////////////////////////////////////////
  // Other Public Methods
  // ///////////////////////////////////////////////////////////////////////////////

  /**
   * returns the capabilities object which describes the functional capabilities
   * of this Bean
   */
  public Capabilities getCapabilities() 
  {
    return null;
  }

  /**
   * This method is called by the panel framework when the save button is
   * pushed. If this method throws an IllegalUserDataException, the Save will be
   * stopped and the exception handler will report the error message contained
   * in the exception. In general, the verifyChanges() method is handled many of
   * those errors due to setXxx()IllegalUserDataException() calls, but
   * non-interruptive error messages may also be sent here.
   */
  public void verifyChanges() throws IllegalUserDataException 
  {
    
  }

  /**
   * This method is called by the panel framework on the friction change(on a
   * frame change caused by an LPO or LNKAct) controller may also force a load
   * by calling the refresh() method.
   */
  public void load() 
  {
  }

  /**
   * This method is called by the panel framework when the Save button is pushed
   * after verifyChanges is called. Object creation and setting of default values
   * should occur here.
   */
  public void save() 
  {
  }

  /**
   * Creates and posts the request tasklet.
   * 
   * @param action
   *          String with the action name
   * @param data
   *          data mapped to keys
   */
  private void sendTaskletRequest(String action, Object data) 
  {
    // create request datalet
    PanelTaskletRequest request = new PanelTaskletRequest(getBeanName() + '.'
        + action);
    // add data to request
    request.setData("SOURCE", getBeanName());
    // Same layout as the reconfiguration request: SOURCE is the bean name, ACTION the command,
    // DATA the map.
    request.setData("ACTION", action);
    // Here DATA is always a map holding TYPE and MODE.
    request.setData("DATA", data);
    // save data
    postTaskletRequest(request);
  }

}
