/*
 * Holds the values shown on the CEC properties panels and turns edits into one remote update. The
 * getters and setters store text, lists and selections, and load() resets them to empty values.
 * save() compares each edited value with the PICECDataBean given to setCECDataBean and copies only
 * the differences, as numeric codes, into a fresh bean. It sends that bean through the MOX
 * container's setCECProperties method when at least one field changed. For the physical I/O view,
 * buildIoTables fetches the drawer, bus and slot hierarchy and returns a display tree, then
 * initIOHash registers that tree so the child and selection lookups and the node builders can use
 * it.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.auiml.databeans.common.TreeTable;
import com.ibm.hsc.auiml.databeans.common.TreeTableDisplay;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIODrawerDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TreeTableNodeDescriptor;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JFrame;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Serves as the data bean the panels read and write, and as the listener for their task actions.
 * Most setters store the value as given and throw nothing, although they declare
 * IllegalUserDataException.
 */
public class CECPropertyBean extends AuimlDataBeanAdapter
    implements TaskActionListener
{

  /**
   * Only the partition name map is created here. The instance initializer below has already run
   * when this body starts, so the localized headings, column ids and slot arrays are ready.
   * Everything else stays null until load() or a setter assigns it.
   */
  public CECPropertyBean()
  {
    m_lparHashMap = new HashMap();
  }

  public String getCurrentAvailMem()
  {
    return m_sCurrentAvailMem;
  }

  public void setCurrentAvailMem(String value)
  {
    m_sCurrentAvailMem = value;
  }

  public String getInstalledMemory()
  {
    return m_sInstalledMemory;
  }

  /**
   * Stores the value unchecked. load() never resets this field or the deconfigured memory and
   * processor unit fields, so they stay null until their setters run.
   */
  public void setInstalledMemory(String value)
    throws IllegalUserDataException
  {
    m_sInstalledMemory = value;
  }

  public String getDeconfMemory()
  {
    return m_sDeconfMemory;
  }

  public void setDeconfMemory(String value)
    throws IllegalUserDataException
  {
    m_sDeconfMemory = value;
  }

  public String getInstalledProcUnits()
  {
    return m_sInstalledProcUnits;
  }

  public void setInstalledProcUnits(String value)
    throws IllegalUserDataException
  {
    m_sInstalledProcUnits = value;
  }

  public String getDeconfProcUnits()
  {
    return m_sDeconfProcUnits;
  }

  public void setDeconfProcUnits(String value)
    throws IllegalUserDataException
  {
    m_sDeconfProcUnits = value;
  }

  public String getAvailableMemory()
  {
    return m_sAvailableMemory;
  }

  public void setAvailableMemory(String value)
    throws IllegalUserDataException
  {
    m_sAvailableMemory = value;
  }

  public String getConfigurableMemory()
  {
    return m_sConfigurableMemory;
  }

  public void setConfigurableMemory(String value)
    throws IllegalUserDataException
  {
    m_sConfigurableMemory = value;
  }

  public String getMemoryRegionSize()
  {
    return m_sMemoryRegionSize;
  }

  public void setMemoryRegionSize(String value)
    throws IllegalUserDataException
  {
    m_sMemoryRegionSize = value;
  }

  public String getHypCurrentMemory()
  {
    return m_sHypCurrentMemory;
  }

  public void setHypCurrentMemory(String value)
    throws IllegalUserDataException
  {
    m_sHypCurrentMemory = value;
  }

  public String getHypMaximumMemory()
  {
    return m_sHypMaximumMemory;
  }

  public void setHypMaximumMemory(String value)
    throws IllegalUserDataException
  {
    m_sHypMaximumMemory = value;
  }

  public String getHypMinimumMemory()
  {
    return m_sHypMinimumMemory;
  }

  public void setHypMinimumMemory(String value)
    throws IllegalUserDataException
  {
    m_sHypMinimumMemory = value;
  }

  public String getCECName()
  {
    return m_sCECName;
  }

  public void setCECName(String value)
    throws IllegalUserDataException
  {
    m_sCECName = value;
  }

  /**
   * Only load() assigns this array, setting it to an empty array, and no setter for it exists
   * here.
   */
  public ColumnDescriptor[] getRuntimeCapabilitiesRowStructure()
  {
    return m_cdRuntimeCapabilitiesStructure;
  }

  public int getRuntimeCapabilitiesRowStatus()
  {
    return 3;
  }

  /**
   * Always reports zero rows, so the runtime capabilities table shows as empty whatever
   * descriptors are stored.
   */
  public int getRuntimeCapabilitiesRowCount()
  {
    return 0;
  }

  /**
   * Ignores the row index and returns the single stored descriptor array.
   */
  public ItemDescriptor[] getRuntimeCapabilitiesRowAt(int row)
  {
    return m_idRuntimeCapabilities;
  }

  /**
   * Replaces the one stored row whatever index is passed.
   */
  public void setRuntimeCapabilitiesRowAt(int row, ItemDescriptor value[])
    throws IllegalUserDataException
  {
    m_idRuntimeCapabilities = value;
  }

  public int[] getRuntimeCapabilitiesSelection()
  {
    return m_iRuntimeCapabilitiesSelection;
  }

  public void setRuntimeCapabilitiesSelection(int value[])
    throws IllegalUserDataException
  {
    m_iRuntimeCapabilitiesSelection = value;
  }

  public String getCECState()
  {
    return m_sCECState;
  }

  public void setCECState(String value)
    throws IllegalUserDataException
  {
    m_sCECState = value;
  }

  public String getSerialNumber()
  {
    return m_sSerialNumber;
  }

  public void setSerialNumber(String value)
    throws IllegalUserDataException
  {
    m_sSerialNumber = value;
  }

  public String getModelType()
  {
    return m_sModelType;
  }

  public void setModelType(String value)
    throws IllegalUserDataException
  {
    m_sModelType = value;
  }

  public String getServiceProcessorVersion()
  {
    return m_sServiceProcessorVersion;
  }

  public void setServiceProcessorVersion(String value)
    throws IllegalUserDataException
  {
    m_sServiceProcessorVersion = value;
  }

  public String getMaxNumOfPartitions()
  {
    return m_sMaxNumOfPartitions;
  }

  public void setMaxNumOfPartitions(String value)
    throws IllegalUserDataException
  {
    m_sMaxNumOfPartitions = value;
  }

  /**
   * The list gives the choices. getServicePartition holds the chosen partition name, which
   * setLPARID turns into an id through m_lparHashMap.
   */
  public ValueDescriptor[] getServicePartitionList()
  {
    return m_cdServicePartition;
  }

  public void setServicePartitionList(ValueDescriptor value[])
  {
    m_cdServicePartition = value;
  }

  public void setServicePartition(String value)
    throws IllegalUserDataException
  {
    m_sServicePartition = value;
  }

  public String getServicePartition()
  {
    return m_sServicePartition;
  }

  /**
   * Keys the map by partition name and stores the id as the value, the reverse of the argument
   * order. A repeated name overwrites the earlier id. For example, ("5", "p1") lets the name p1
   * resolve to 5 when saving.
   */
  public void setServiceParitionInHashMap(String partitionId, String partitionName)
  {
    m_lparHashMap.put(partitionName, partitionId);
  }

  public String getTotalAvailableProcessorUnits()
  {
    return m_sTotalAvailableProcessorUnits;
  }

  public void setTotalAvailableProcessorUnits(String value)
    throws IllegalUserDataException
  {
    m_sTotalAvailableProcessorUnits = value;
  }

  public String getConfigurableProcessors()
  {
    return m_sConfigurableProcessors;
  }

  public void setConfigurableProcessors(String value)
    throws IllegalUserDataException
  {
    m_sConfigurableProcessors = value;
  }

  public String getMinimumProcUnitsPerProcessor()
  {
    return m_sMinimumProcUnitsPerProcessor;
  }

  public void setMinimumProcUnitsPerProcessor(String value)
    throws IllegalUserDataException
  {
    m_sMinimumProcUnitsPerProcessor = value;
  }

  public String getMaximumSharedPools()
  {
    return m_sMaximumSharedPools;
  }

  public void setMaximumSharedPools(String value)
    throws IllegalUserDataException
  {
    m_sMaximumSharedPools = value;
  }

  public String getAvailableInteractive()
  {
    return m_sAvailableInteractive;
  }

  public void setAvailableInteractive(String value)
    throws IllegalUserDataException
  {
    m_sAvailableInteractive = value;
  }

  public void setOSIPLSourceList(ValueDescriptor value[])
  {
    m_cdOSIPLSource = value;
  }

  public ValueDescriptor[] getOSIPLSourceList()
  {
    return m_cdOSIPLSource;
  }

  /**
   * The chosen text is matched literally against A, B and C in setOS400IPLSource, and anything
   * else counts as the last source.
   */
  public String getOSIPLSource()
  {
    return m_sOSIPLSource;
  }

  public void setOSIPLSource(String value)
    throws IllegalUserDataException
  {
    m_sOSIPLSource = value;
  }

  public void setAIXLinuxBootModeList(ValueDescriptor value[])
  {
    m_cdAIXLinuxBootMode = value;
  }

  public ValueDescriptor[] getAIXLinuxBootModeList()
  {
    return m_cdAIXLinuxBootMode;
  }

  /**
   * setAIXLinuxBootMode compares this value with the localized boot mode button texts, so it must
   * be exactly one of those texts to pick a mode other than the fallback.
   */
  public String getAIXLinuxBootMode()
  {
    return m_sAIXLinuxBootMode;
  }

  public void setAIXLinuxBootMode(String value)
    throws IllegalUserDataException
  {
    m_sAIXLinuxBootMode = value;
  }

  /**
   * Only the localized manual boot text selects manual in setKeylockPosition. Any other text,
   * including the empty string from load(), means normal.
   */
  public String getIPLSystemOperatingMode()
  {
    return m_sIPLSystemOperatingMode;
  }

  public void setIPLSystemOperatingMode(String value)
    throws IllegalUserDataException
  {
    m_sIPLSystemOperatingMode = value;
  }

  public ValueDescriptor[] getIPLSystemOperatingModeList()
  {
    return m_cdIPLSystemOperatingMode;
  }

  public void setIPLSystemOperatingModeList(ValueDescriptor value[])
    throws IllegalUserDataException
  {
    m_cdIPLSystemOperatingMode = value;
  }

  public String getISeriesSMPIPLMode()
  {
    return m_sISeriesSMPIPLMode;
  }

  public void setISeriesSMPIPLMode(String value)
    throws IllegalUserDataException
  {
    m_sISeriesSMPIPLMode = value;
  }

  /**
   * setIplSide treats only the localized PERMANENT text as permanent. Anything else is saved as
   * temporary.
   */
  public String getIPLSide()
  {
    return m_sIPLSide;
  }

  public void setIPLSide(String value)
    throws IllegalUserDataException
  {
    m_sIPLSide = value;
  }

  public ValueDescriptor[] getIPLSideList()
  {
    return m_cdIPLSide;
  }

  public void setIPLSideList(ValueDescriptor value[])
  {
    m_cdIPLSide = value;
  }

  /**
   * setIplSpeed treats only the localized SLOW text as slow. Every other value, including empty,
   * is saved as fast.
   */
  public String getIPLSpeed()
  {
    return m_sIPLSpeed;
  }

  public void setIPLSpeed(String value)
    throws IllegalUserDataException
  {
    m_sIPLSpeed = value;
  }

  public ValueDescriptor[] getIPLSpeedList()
  {
    return m_cdIPLSpeed;
  }

  public void setIPLSpeedList(ValueDescriptor value[])
  {
    m_cdIPLSpeed = value;
  }

  /**
   * setIplSpeedOverride maps the localized SLOW and FAST texts to their codes. Every other value
   * means no override.
   */
  public String getIPLSpeedOverride()
  {
    return m_sIPLSpeedOverride;
  }

  public void setIPLSpeedOverride(String value)
    throws IllegalUserDataException
  {
    m_sIPLSpeedOverride = value;
  }

  public ValueDescriptor[] getIPLSpeedOverrideList()
  {
    return m_cdIPLSpeedOverride;
  }

  public void setIPLSpeedOverrideList(ValueDescriptor value[])
  {
    m_cdIPLSpeedOverride = value;
  }

  public String getIPLAttributes()
  {
    return m_sIPLAttributes;
  }

  public void setIPLAttributes(String value)
    throws IllegalUserDataException
  {
    m_sIPLAttributes = value;
  }

  public String getIPLMinorType()
  {
    return m_sIPLMinorType;
  }

  public void setIPLMinorType(String value)
    throws IllegalUserDataException
  {
    m_sIPLMinorType = value;
  }

  public String getIPLState()
  {
    return m_sIPLState;
  }

  public void setIPLState(String value)
    throws IllegalUserDataException
  {
    m_sIPLState = value;
  }

  public String getFSPBootAttributes()
  {
    return m_sFSPBootAttributes;
  }

  public void setFSPBootAttributes(String value)
    throws IllegalUserDataException
  {
    m_sFSPBootAttributes = value;
  }

  public String getFSPBootMajorType()
  {
    return m_sFSPBootMajorType;
  }

  public void setFSPBootMajorType(String value)
    throws IllegalUserDataException
  {
    m_sFSPBootMajorType = value;
  }

  public String getFSPBootMinorType()
  {
    return m_sFSPBootMinorType;
  }

  public void setFSPBootMinorType(String value)
    throws IllegalUserDataException
  {
    m_sFSPBootMinorType = value;
  }

  public ItemDescriptor[] getSRCFieldList()
  {
    return m_idSRCField;
  }

  public void setSRCFieldList(ItemDescriptor value[])
    throws IllegalUserDataException
  {
    m_idSRCField = value;
  }

  public String[] getSRCFieldSelection()
  {
    return m_sSRCField;
  }

  public void setSRCFieldSelection(String value[])
    throws IllegalUserDataException
  {
    m_sSRCField = value;
  }

  public ItemDescriptor[] getSRCFieldValueList()
  {
    return m_idSRCFieldValue;
  }

  public void setSRCFieldValueList(ItemDescriptor value[])
    throws IllegalUserDataException
  {
    m_idSRCFieldValue = value;
  }

  public String[] getSRCFieldValueSelection()
  {
    return m_sSRCFieldValue;
  }

  public void setSRCFieldValueSelection(String value[])
    throws IllegalUserDataException
  {
    m_sSRCFieldValue = value;
  }

  public String getMaxVLANsPerPort()
  {
    return m_sMaxVLANsPerPort;
  }

  public void setMaxVLANsPerPort(String value)
    throws IllegalUserDataException
  {
    m_sMaxVLANsPerPort = value;
  }

  public ItemDescriptor[] getSRCNumberList()
  {
    return m_idSRCNumber;
  }

  public void setSRCNumberList(ItemDescriptor value[])
    throws IllegalUserDataException
  {
    m_idSRCNumber = value;
  }

  public String[] getSRCNumberSelection()
  {
    return m_sSRCNumber;
  }

  public void setSRCNumberSelection(String value[])
    throws IllegalUserDataException
  {
    m_sSRCNumber = value;
  }

  public ItemDescriptor[] getSRCStringList()
  {
    return m_idSRCString;
  }

  public void setSRCStringList(ItemDescriptor value[])
    throws IllegalUserDataException
  {
    m_idSRCString = value;
  }

  public String[] getSRCStringSelection()
  {
    return m_sSRCString;
  }

  public void setSRCStringSelection(String value[])
    throws IllegalUserDataException
  {
    m_sSRCString = value;
  }

  public Capabilities getCapabilities()
  {
    return null;
  }

  public void verifyChanges()
    throws IllegalUserDataException
  {
    getCECName();
  }

  /**
   * Gives every comparison helper the current values to compare against. It must be set before
   * save() runs, because each helper dereferences it.
   */
  public void setCECDataBean(PICECDataBean cecDataBean)
  {
    m_cecDataBean = cecDataBean;
  }

  /**
   * Returns at once when the main panel is disabled. Otherwise it shows a working dialog, lets
   * setNewValues fill a fresh bean with only the changed fields, and passes that bean as the
   * single argument to setCECProperties.
   */
  public void save()
  {
    try
    {
      // A failure while asking whether the panel is enabled is only traced. Saving then goes on as
      // if the panel were enabled.
      if(!m_utm.isEnabled("CECPropertiesMainPanel"))
        return;
    }
    catch(Exception exception)
    {
      if(IDebug.enabled)
        exception.printStackTrace();
    }
    // The helpers set fields on this bean only when a value differs from m_cecDataBean, so
    // unchanged fields are never assigned here.
    PICECDataBean newBean = new PICECDataBean();
    WWorkingDialog workingDialog = new WWorkingDialog(new JFrame(), CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
    int noChanges = 0;
    try
    {
      Object args[] = new Object[1];
      args[0] = newBean;
      workingDialog.setProperties("e,s");
      workingDialog.showDialog(true);
      // When no helper reports a change, no remote call is made and the dialog is simply closed
      // after the try block.
      if(setNewValues(newBean))
        m_moxContainerObj.getMObject().invokeMethod("setCECProperties", args);
      else
        noChanges = 1;
    }
    catch(Throwable throwable)
    {
      // Every failure ends up here, including runtime exceptions from the comparison helpers and
      // from the remote call.
      String title = null;
      String message = null;
      // A PIHscClientException wrapped in a RemoteSourceException supplies its own message. Any
      // other failure falls back to the CECBundle texts below.
      if((throwable instanceof RemoteSourceException) && (((RemoteSourceException)throwable).getSourceException() instanceof PIHscClientException))
        message = ((PIHscClientException)((RemoteSourceException)throwable).getSourceException()).getMessage();
      if(IDebug.enabled || debug)
      {
        if(message != null)
          System.out.println((new StringBuffer()).append("Error: ").append(message).toString());
        else
          System.out.println("Failed to get CEC DataBean");
        throwable.printStackTrace();
      }
      // The working dialog is closed before the error dialog appears, because this path leaves
      // through the throw and never reaches the dispose after the try block.
      workingDialog.dispose();
      if(title == null)
        title = getMessage("GET_CECDATABEAN_ERROR_TITLE");
      if(message == null)
        message = getMessage("GET_CECDATABEAN_ERROR");
      HSCLogUtils.clientLog(throwable, HSCLogUtils._CECClassLogInfo);
      HSCLogUtils.displayError(throwable, title, message);
      // The save failure reaches the caller only after the error has been logged and shown.
      throw new IllegalUserDataException();
    }
    workingDialog.dispose();
  }

  public ItemDescriptor[] getPartitionNameColumnList()
  {
    return m_idPartitionNameColumn;
  }

  public void setPartitionNameColumnList(ItemDescriptor value[])
    throws IllegalUserDataException
  {
    m_idPartitionNameColumn = value;
  }

  public String[] getPartitionNameColumnSelection()
  {
    return m_sPartitionNameColumn;
  }

  public void setPartitionNameColumnSelection(String value[])
    throws IllegalUserDataException
  {
    m_sPartitionNameColumn = value;
  }

  public ItemDescriptor[] getAmountOfMemoryList()
  {
    return m_idAmountOfMemory;
  }

  public void setAmountOfMemoryList(ItemDescriptor value[])
    throws IllegalUserDataException
  {
    m_idAmountOfMemory = value;
  }

  public String[] getAmountOfMemorySelection()
  {
    return m_sAmountOfMemory;
  }

  public void setAmountOfMemorySelection(String value[])
    throws IllegalUserDataException
  {
    m_sAmountOfMemory = value;
  }

  public String getTotalAvailableProcUnits()
  {
    return m_sTotalAvailableProcUnits;
  }

  public void setTotalAvailableProcUnits(String value)
    throws IllegalUserDataException
  {
    m_sTotalAvailableProcUnits = value;
  }

  public ItemDescriptor[] getMemTablePartitionNameColumnList()
  {
    return m_idMemTablePartitionNameColumn;
  }

  public void setMemTablePartitionNameColumnList(ItemDescriptor value[])
    throws IllegalUserDataException
  {
    m_idMemTablePartitionNameColumn = value;
  }

  public String[] getMemTablePartitionNameColumnSelection()
  {
    return m_sMemTablePartitionNameColumn;
  }

  public void setMemTablePartitionNameColumnSelection(String value[])
    throws IllegalUserDataException
  {
    m_sMemTablePartitionNameColumn = value;
  }

  public ItemDescriptor[] getMemTableAmountOfMemoryColumnList()
  {
    return m_idMemTableAmountOfMemoryColumn;
  }

  public void setMemTableAmountOfMemoryColumnList(ItemDescriptor value[])
    throws IllegalUserDataException
  {
    m_idMemTableAmountOfMemoryColumn = value;
  }

  public String[] getMemTableAmountOfMemoryColumnSelection()
  {
    return m_sMemTableAmountOfMemoryColumn;
  }

  public void setMemTableAmountOfMemoryColumnSelection(String value[])
    throws IllegalUserDataException
  {
    m_sMemTableAmountOfMemoryColumn = value;
  }

  public ItemDescriptor[] getProcTablePartitionNameColumnList()
  {
    return m_idProcTablePartitionNameColumn;
  }

  public void setProcTablePartitionNameColumnList(ItemDescriptor value[])
    throws IllegalUserDataException
  {
    m_idProcTablePartitionNameColumn = value;
  }

  public String[] getProcTablePartitionNameColumnSelection()
  {
    return m_sProcTablePartitionNameColumn;
  }

  public void setProcTablePartitionNameColumnSelection(String value[])
    throws IllegalUserDataException
  {
    m_sProcTablePartitionNameColumn = value;
  }

  public ItemDescriptor[] getProcTableProcessorUnitsColumnList()
  {
    return m_idProcTableProcessorUnitsColumn;
  }

  public void setProcTableProcessorUnitsColumnList(ItemDescriptor value[])
    throws IllegalUserDataException
  {
    m_idProcTableProcessorUnitsColumn = value;
  }

  public String[] getProcTableProcessorUnitsColumnSelection()
  {
    return m_sProcTableProcessorUnitsColumn;
  }

  public void setProcTableProcessorUnitsColumnSelection(String value[])
    throws IllegalUserDataException
  {
    m_sProcTableProcessorUnitsColumn = value;
  }

  public ItemDescriptor[] getProcTableProcessorModeColumnList()
  {
    return m_idProcTableProcessorModeColumn;
  }

  public void setProcTableProcessorModeColumnList(ItemDescriptor value[])
    throws IllegalUserDataException
  {
    m_idProcTableProcessorModeColumn = value;
  }

  public String[] getProcTableProcessorModeColumnSelection()
  {
    return m_sProcTableProcessorModeColumn;
  }

  public void setProcTableProcessorModeColumnSelection(String value[])
    throws IllegalUserDataException
  {
    m_sProcTableProcessorModeColumn = value;
  }

  public ItemDescriptor[] getProcTableAvailableInteractiveColumnList()
  {
    return m_idProcTableAvailableInteractiveColumn;
  }

  public void setProcTableAvailableInteractiveColumnList(ItemDescriptor value[])
    throws IllegalUserDataException
  {
    m_idProcTableAvailableInteractiveColumn = value;
  }

  public String[] getProcTableAvailableInteractiveColumnSelection()
  {
    return m_sProcTableAvailableInteractiveColumn;
  }

  public void setProcTableAvailableInteractiveColumnSelection(String value[])
    throws IllegalUserDataException
  {
    m_sProcTableAvailableInteractiveColumn = value;
  }

  public ItemDescriptor[] getCapabilityColumnList()
  {
    return m_idCapabilityColumn;
  }

  public void setCapabilityColumnList(ItemDescriptor value[])
    throws IllegalUserDataException
  {
    m_idCapabilityColumn = value;
  }

  public String[] getCapabilityColumnSelection()
  {
    return m_sCapabilityColumn;
  }

  public void setCapabilityColumnSelection(String value[])
    throws IllegalUserDataException
  {
    m_sCapabilityColumn = value;
  }

  public ItemDescriptor[] getCapabilityValueColumnList()
  {
    return m_idCapabilityValueColumn;
  }

  public void setCapabilityValueColumnList(ItemDescriptor value[])
    throws IllegalUserDataException
  {
    m_idCapabilityValueColumn = value;
  }

  public String[] getCapabilityValueColumnSelection()
  {
    return m_sCapabilityValueColumn;
  }

  public void setCapabilityValueColumnSelection(String value[])
    throws IllegalUserDataException
  {
    m_sCapabilityValueColumn = value;
  }

  public boolean isPowerOffPolicy()
  {
    return m_bPowerOffPolicy;
  }

  public void setPowerOffPolicy(boolean value)
    throws IllegalUserDataException
  {
    m_bPowerOffPolicy = value;
  }

  public boolean isSurveillancePolicy()
  {
    return m_bSurveillancePolicy;
  }

  public void setSurveillancePolicy(boolean value)
    throws IllegalUserDataException
  {
    m_bSurveillancePolicy = value;
  }

  /**
   * Builds the five column descriptors fresh on each call. Each id is the localized heading plus
   * the ~Column~ marker from the initializer. Each heading is the same text used as a key in the
   * row maps of buildIoTables and in initIOHash, so all three must stay in step.
   */
  public ColumnDescriptor[] getPhysicalIORowStructure()
  {
    m_cdPhysicalIO = new ColumnDescriptor[5];
    m_cdPhysicalIO[0] = new ColumnDescriptor(CURRENT_COL, CURRENT, true);
    m_cdPhysicalIO[1] = new ColumnDescriptor(IO_POOL_ID_COL, IO_POOL_ID, true);
    m_cdPhysicalIO[2] = new ColumnDescriptor(OWNER_COL, OWNER, true);
    m_cdPhysicalIO[3] = new ColumnDescriptor(TYPE_COL, TYPE, true);
    m_cdPhysicalIO[4] = new ColumnDescriptor(SERIAL_COL, SERIAL, true);
    return m_cdPhysicalIO;
  }

  public void setPhysicalIOSelection(TreeTableNodeDescriptor selection[])
  {
    m_ttndPhysicalIOSelection = selection;
  }

  public TreeTableNodeDescriptor[] getPhysicalIOSelection()
  {
    return m_ttndPhysicalIOSelection;
  }

  public void setPhysicalIO(TreeTableNodeDescriptor ttnd) { }

  /**
   * Delegates to the TreeTable that initIOHash registered under m_ioTree1. It returns null before
   * initIOHash has run or when that key is missing from m_trees.
   */
  public TreeTableNodeDescriptor[] getPhysicalIOChildren(TreeTableNodeDescriptor ttnd)
  {
    TreeTable ttTemp = m_ioTree1 == null ? null : (TreeTable)m_trees.get(m_ioTree1);
    if(ttTemp != null)
      return ttTemp.getChildren(ttnd);
    else
      return null;
  }

  /**
   * Resets the displayed values to empty strings or empty arrays, so their getters return empty
   * values rather than null. It leaves the I/O tree, the copy table, slotIndex, selectedCount and
   * the slot arrays as they were.
   */
  public void load()
  {
    m_sCapabilityColumn = new String[0];
    m_idCapabilityColumn = new ItemDescriptor[0];
    m_sCapabilityValueColumn = new String[0];
    m_idCapabilityValueColumn = new ItemDescriptor[0];
    // Both policy flags start false whatever the system currently has. setPolicy compares the
    // power-off flag with m_cecDataBean at save time.
    m_bPowerOffPolicy = false;
    m_bSurveillancePolicy = false;
    m_sMemTablePartitionNameColumn = new String[0];
    m_idMemTablePartitionNameColumn = new ItemDescriptor[0];
    m_sMemTableAmountOfMemoryColumn = new String[0];
    m_idMemTableAmountOfMemoryColumn = new ItemDescriptor[0];
    m_sProcTablePartitionNameColumn = new String[0];
    m_idProcTablePartitionNameColumn = new ItemDescriptor[0];
    m_sProcTableProcessorUnitsColumn = new String[0];
    m_idProcTableProcessorUnitsColumn = new ItemDescriptor[0];
    m_sProcTableProcessorModeColumn = new String[0];
    m_idProcTableProcessorModeColumn = new ItemDescriptor[0];
    m_sProcTableAvailableInteractiveColumn = new String[0];
    m_idProcTableAvailableInteractiveColumn = new ItemDescriptor[0];
    m_sTotalAvailableProcUnits = "";
    m_sPartitionNameColumn = new String[0];
    m_idPartitionNameColumn = new ItemDescriptor[0];
    m_sAmountOfMemory = new String[0];
    m_idAmountOfMemory = new ItemDescriptor[0];
    m_sAvailableMemory = "";
    m_sConfigurableMemory = "";
    m_sMemoryRegionSize = "";
    m_sHypCurrentMemory = "";
    m_sHypMaximumMemory = "";
    m_sHypMinimumMemory = "";
    m_sCurrentAvailMem = "";
    m_sCECName = "";
    m_idRuntimeCapabilities = new ItemDescriptor[0];
    m_cdRuntimeCapabilitiesStructure = new ColumnDescriptor[0];
    m_iRuntimeCapabilitiesSelection = new int[0];
    m_sCECState = "";
    m_sSerialNumber = "";
    m_sModelType = "";
    m_sServiceProcessorVersion = "";
    m_sMaxNumOfPartitions = "";
    m_sTotalAvailableProcessorUnits = "";
    m_sConfigurableProcessors = "";
    m_sMinimumProcUnitsPerProcessor = "";
    m_sMaximumSharedPools = "";
    m_sAvailableInteractive = "";
    m_sIPLSystemOperatingMode = "";
    m_cdIPLSystemOperatingMode = new ValueDescriptor[0];
    m_sISeriesSMPIPLMode = "";
    m_sIPLSide = "";
    m_cdIPLSide = new ValueDescriptor[0];
    m_sIPLSpeed = "";
    m_cdIPLSpeed = new ValueDescriptor[0];
    m_sIPLSpeedOverride = "";
    m_cdIPLSpeedOverride = new ValueDescriptor[0];
    m_sIPLAttributes = "";
    m_sIPLMinorType = "";
    m_sIPLState = "";
    m_sFSPBootAttributes = "";
    m_sFSPBootMajorType = "";
    m_sFSPBootMinorType = "";
    m_sSRCField = new String[0];
    m_idSRCField = new ItemDescriptor[0];
    m_sSRCFieldValue = new String[0];
    m_idSRCFieldValue = new ItemDescriptor[0];
    m_sMaxVLANsPerPort = "";
    m_sSRCNumber = new String[0];
    m_idSRCNumber = new ItemDescriptor[0];
    m_sSRCString = new String[0];
    m_idSRCString = new ItemDescriptor[0];
    m_sFSPAdvancedMode = new String[0];
    m_sServicePartition = "";
    m_cdServicePartition = new ValueDescriptor[0];
    m_sOSIPLSource = "";
    m_cdOSIPLSource = new ValueDescriptor[0];
    m_sAIXLinuxBootMode = "";
    m_cdAIXLinuxBootMode = new ValueDescriptor[0];
  }

  /**
   * Returns a one-element array whose root holds drawer, bus and slot nodes keyed by drawer id,
   * bus id and DRC index. As a side effect it fills ioInfo, mapping drawer id to a trimmed drawer
   * copy, bus id to a bus copy and DRC index to a slot copy. Returns null when getIODrawerHash
   * fails.
   */
  public TreeTableDisplay[] buildIoTables(Hashtable ioInfo)
    throws Exception, PIHscClientException
  {
    Hashtable drawerHash = getIODrawerHash();
    if(drawerHash == null)
      return null;
    // The root key CEC becomes m_ioTree1 once initIOHash registers this tree.
    TreeTableDisplay rootDisplay = new TreeTableDisplay("CEC", "", "images/hsc_managed_sys.t.gif");
    // These tables collect the copies for the current drawer and bus. Each is replaced with a new
    // table after its drawer or bus, so no table is shared between two parents.
    Hashtable busCopies = new Hashtable();
    Hashtable slotCopies = new Hashtable();
    Enumeration drawers = drawerHash.elements();
    boolean foundSlot = false;
    boolean foundBus = false;
    while(drawers.hasMoreElements())
    {
      PIIODrawerDataBean drawer = (PIIODrawerDataBean)drawers.nextElement();
      // A drawer without buses gets no tree node and no entry in ioInfo.
      if(drawer.getBuses().size() <= 0)
      {
        System.out.println((new StringBuffer()).append("(((( skipping the drawer  : ").append(drawer.getDrawerID()).toString());
        continue;
      }
      // Only identity and display fields go into the copies, and the original beans are not
      // stored.
      PIIODrawerDataBean drawerCopy = new PIIODrawerDataBean();
      drawerCopy.setDrawerType(drawer.getDrawerType());
      drawerCopy.setDrawerModel(drawer.getDrawerModel());
      drawerCopy.setDrawerSerial(drawer.getDrawerSerial());
      drawerCopy.setDrawerID(drawer.getDrawerID());
      // The label is the localized unit word, a space and the drawer id. The node key is the bare
      // drawer id.
      TreeTableDisplay drawerDisplay = new TreeTableDisplay(drawer.getDrawerID(), (new StringBuffer()).append(UNIT).append(" ").append(drawer.getDrawerID()).toString(), "images/drawer_device.gif");
      HashMap drawerRow = new HashMap();
      drawerRow.put(TYPE, (new StringBuffer()).append(drawer.getDrawerType()).append(" - ").append(drawer.getDrawerModel()).toString());
      drawerRow.put(LOCATION, "");
      drawerRow.put(SERIAL, drawer.getDrawerSerial());
      drawerDisplay.setRowData(drawerRow);
      Enumeration buses = drawer.getBuses().elements();
      while(buses.hasMoreElements())
      {
        PIIOBusDataBean bus = (PIIOBusDataBean)buses.nextElement();
        // A bus with no slots is left out of both the tree and the copies. A drawer whose buses
        // are all skipped this way still reaches the ioInfo.put below, without a bus table set on
        // its copy by this method.
        if(bus.getSlots().size() <= 0)
        {
          System.out.println((new StringBuffer()).append("(((( skipping the bus : ").append(bus.getBusID()).toString());
          continue;
        }
        // foundBus and foundSlot only feed the trace line after the loops.
        foundBus = true;
        PIIOBusDataBean busCopy = new PIIOBusDataBean();
        busCopy.setBusID(bus.getBusID());
        busCopy.setBusLocationCode(bus.getBusLocationCode());
        TreeTableDisplay busDisplay = new TreeTableDisplay(bus.getBusID(), (new StringBuffer()).append(BUS).append(" ").append(bus.getBusID()).toString(), "images/D_bus.t.gif");
        HashMap busRow = new HashMap();
        busRow.put(TYPE, "");
        busDisplay.setRowData(busRow);
        Enumeration slots = bus.getSlots().elements();
        while(slots.hasMoreElements())
        {
          PIIOSlotDataBean slot = (PIIOSlotDataBean)slots.nextElement();
          slot.getOwnerName();
          foundSlot = true;
          PIIOSlotDataBean slotCopy = new PIIOSlotDataBean();
          // Slots without a non-blank DRC index get no node and no copy, since the DRC index keys
          // both. Their bus node is still added even when every slot is skipped.
          if(slot.getDrcIndex() != null && !slot.getDrcIndex().trim().equals(""))
          {
            slotCopy.setDrcIndex(slot.getDrcIndex());
            slotCopy.setIoPool(slot.getIoPool());
            // The PCI class and device id are rebuilt as new UnsignedInt16 values from their text.
            // A null value would throw a NullPointerException here and abort the whole build
            // through the thrown exception.
            slotCopy.setPciClass(new UnsignedInt16(slot.getPciClass().toString()));
            slotCopy.setPciClassInfo(slot.getBestKnownDescription());
            slotCopy.setPciDeviceId(new UnsignedInt16(slot.getPciSubsDevId().toString()));
            // getValue turns null VPD and location strings into empty text, so the copies hold no
            // nulls for these fields.
            slotCopy.setVpdType(getValue(slot.getVpdType()));
            slotCopy.setVpdModel(getValue(slot.getVpdModel()));
            slotCopy.setVpdSerial(getValue(slot.getVpdSerial()));
            slotCopy.setLocation(getValue(slot.getLocation()));
            slotCopy.setDrawerID(drawer.getDrawerID());
            // The label is the localized slot word followed by the slot location, while the node
            // key is the DRC index.
            TreeTableDisplay slotDisplay = new TreeTableDisplay(slot.getDrcIndex(), (new StringBuffer()).append(SLOT).append(" ").append(slot.getLocation()).toString(), "images/D_adapter.t.gif");
            HashMap slotRow = new HashMap();
            slotRow.put(CURRENT, getValue(slot.getBestKnownDescription()));
            String poolId = slot.getIoPool().toString();
            // pool id 65535 is shown as unassigned
            if(poolId.equals("65535"))
              poolId = UNASSIGNED;
            slotRow.put(IO_POOL_ID, poolId);
            // A null or blank owner name is shown as the localized unassigned text.
            String ownerName = slot.getOwnerName();
            if(ownerName == null || ownerName.trim().equals(""))
              ownerName = UNASSIGNED;
            slotRow.put(OWNER, ownerName);
            // Joins the VPD type and model with a hyphen. With getValue, a type T and a null model
            // give T- rather than T-null.
            slotRow.put(TYPE, (new StringBuffer()).append(getValue(slot.getVpdType())).append("-").append(getValue(slot.getVpdModel())).toString());
            slotRow.put(SERIAL, getValue(slot.getVpdSerial()));
            slotDisplay.setRowData(slotRow);
            busDisplay.addChild(slotDisplay);
            slotCopies.put(slot.getDrcIndex(), slotCopy);
          }
        }
        drawerDisplay.addChild(busDisplay);
        rootDisplay.addChild(drawerDisplay);
        // The finished slot table goes onto the bus copy before the loop replaces it. The growing
        // bus table is set on the drawer copy after each bus, so the copy always holds every bus
        // added so far.
        busCopy.setSlots(slotCopies);
        busCopies.put(busCopy.getBusID(), busCopy);
        drawerCopy.setBuses(busCopies);
        slotCopies = new Hashtable();
      }
      // Hashtable rejects a null key, so a drawer without an id throws here. A repeated drawer id
      // overwrites the earlier copy.
      ioInfo.put(drawer.getDrawerID(), drawerCopy);
      busCopies = new Hashtable();
    }
    debug((new StringBuffer()).append("bus : ").append(foundBus).append(" and slots : ").append(foundSlot).toString());
    return new TreeTableDisplay[] { rootDisplay };
  }

  /**
   * For each selected descriptor, rebuilds a display subtree from the copies in m_ioInfo and picks
   * the builder by the length of the node path. The builders also record the selected slots in the
   * shared arrays, so each call adds to slotIndex and selectedCount.
   */
  private TreeTableDisplay[] getSelectedNodes(TreeTableNodeDescriptor descriptors[])
  {
    // initIOHash must have run first. While m_ioTree1 is null, the Hashtable lookup throws
    // NullPointerException.
    TreeTable ttTemp = (TreeTable)m_trees.get(m_ioTree1);
    int i = 0;
    System.err.println((new StringBuffer()).append(DB_STRING).append("getSelectedNodes()>>>>>").toString());
    // The result has one entry per descriptor, in the same order.
    TreeTableDisplay displays[] = new TreeTableDisplay[descriptors.length];
    TreeTableDisplay ttdTemp = null;
    for(int j = 0; j < descriptors.length; j++)
    {
      ArrayList nodePath = ttTemp.getNodePath(descriptors[j]);
      // path length tells whether a drawer, a bus or a slot was selected
      switch(nodePath.size())
      {
      case 1:
        ttdTemp = buildDrawerNode(nodePath);
        break;

      case 2:
        ttdTemp = buildBusNode(nodePath);
        break;

      case 3:
        ttdTemp = buildSlotNode(nodePath);
        break;
      }
      System.err.println("Get Selected Nodes >>> New Nodes >>> ");
      ttdTemp.printDisplay();
      System.err.println("######################################");
      displays[j] = ttdTemp;
    }

    return displays;
  }

  /**
   * Builds a detached drawer node, keyed and labelled by the drawer id, with no children. Callers
   * attach the bus nodes.
   */
  private TreeTableDisplay buildDrawerDisplay(PIIODrawerDataBean drawer)
  {
    HashMap hashMap = new HashMap();
    TreeTableDisplay ttdTemp = new TreeTableDisplay(drawer.getDrawerID(), drawer.getDrawerID(), "images/drawer_device.gif");
    hashMap.put(TYPE, (new StringBuffer()).append(drawer.getDrawerType()).append(" - ").append(drawer.getDrawerModel()).toString());
    hashMap.put(LOCATION, "11111");
    hashMap.put(SERIAL, drawer.getDrawerSerial());
    ttdTemp.setRowData(hashMap);
    return ttdTemp;
  }

  /**
   * Builds a slot node keyed and labelled by the DRC index. Its cells come straight from the slot
   * copy, and the type cell joins type and model with a spaced hyphen.
   */
  private TreeTableDisplay buildSlotDisplay(PIIOSlotDataBean slot)
  {
    HashMap hashMap = new HashMap();
    TreeTableDisplay ttdTemp = new TreeTableDisplay(slot.getDrcIndex(), slot.getDrcIndex(), "images/D_adapter.t.gif");
    hashMap.put(CURRENT, slot.getBestKnownDescription());
    hashMap.put(IO_POOL_ID, slot.getIoPool().toString());
    hashMap.put(OWNER, slot.getOwnerName());
    hashMap.put(TYPE, (new StringBuffer()).append(slot.getVpdType()).append(" - ").append(slot.getVpdModel()).toString());
    hashMap.put(SERIAL, slot.getVpdSerial());
    ttdTemp.setRowData(hashMap);
    return ttdTemp;
  }

  /**
   * A bus row carries only an empty type cell, matching the bus rows built in buildIoTables.
   */
  private TreeTableDisplay buildBusDisplay(PIIOBusDataBean bus)
  {
    HashMap hashMap = new HashMap();
    TreeTableDisplay ttdTemp = new TreeTableDisplay(bus.getBusID(), bus.getBusID(), "images/D_bus.t.gif");
    hashMap.put(TYPE, "");
    ttdTemp.setRowData(hashMap);
    return ttdTemp;
  }

  /**
   * Copies the whole drawer, so every bus and slot under it becomes a child. Each non-null slot is
   * counted, and its pool id and key are written at the shared slotIndex. Children follow the
   * enumeration order of the copy tables.
   */
  private TreeTableDisplay buildDrawerNode(ArrayList nodePath)
  {
    String drawerKey = (String)nodePath.get(0);
    // The drawer key must exist in m_ioInfo. A missing key makes the following calls throw
    // NullPointerException.
    PIIODrawerDataBean drawer = (PIIODrawerDataBean)m_ioInfo.get(drawerKey);
    TreeTableDisplay display = buildDrawerDisplay(drawer);
    Hashtable buses = drawer.getBuses();
    Enumeration enumeration = buses.keys();
    while(enumeration.hasMoreElements())
    {
      String busKey = (String)enumeration.nextElement();
      PIIOBusDataBean bus = (PIIOBusDataBean)buses.get(busKey);
      TreeTableDisplay busDisplay = buildBusDisplay(bus);
      Hashtable slots = bus.getSlots();
      Enumeration enumeration1 = slots.keys();
      while(enumeration1.hasMoreElements())
      {
        String slotKey = (String)enumeration1.nextElement();
        PIIOSlotDataBean slot = (PIIOSlotDataBean)slots.get(slotKey);
        if(slot != null)
        {
          // selectedCount and slotIndex each grow by one per recorded slot, and slotIndex is the
          // write position in both arrays. The arrays hold 1000 entries, so recording more than
          // 1000 slots in total throws ArrayIndexOutOfBoundsException.
          selectedCount++;
          System.out.println((new StringBuffer()).append("selectedCount = ").append(slot.getIoPool().toString()).toString());
          slotPoolIds[slotIndex] = slot.getIoPool();
          m_ioSlots[slotIndex++] = slotKey;
        }
        System.out.println((new StringBuffer()).append("selectedCount = ").append(selectedCount).toString());
        TreeTableDisplay slotDisplay = buildSlotDisplay(slot);
        // Links the node to its parent by key text, so the bus and drawer ids must match the keys
        // used in the tree.
        slotDisplay.setParent(busKey);
        busDisplay.addChild(slotDisplay);
      }
      busDisplay.setParent(drawerKey);
      display.addChild(busDisplay);
    }

    return display;
  }

  /**
   * Works like buildDrawerNode but only for the bus named by the second path element. The drawer
   * node gets that bus as its only child, with all of the bus's slots.
   */
  private TreeTableDisplay buildBusNode(ArrayList nodePath)
  {
    String drawerKey = (String)nodePath.get(0);
    String busKey = (String)nodePath.get(1);
    PIIODrawerDataBean drawer = (PIIODrawerDataBean)m_ioInfo.get(drawerKey);
    TreeTableDisplay display = buildDrawerDisplay(drawer);
    PIIOBusDataBean bus = (PIIOBusDataBean)drawer.getBuses().get(busKey);
    TreeTableDisplay busDisplay = buildBusDisplay(bus);
    Hashtable slots = bus.getSlots();
    Enumeration enumeration = slots.keys();
    while(enumeration.hasMoreElements())
    {
      String slotKey = (String)enumeration.nextElement();
      PIIOSlotDataBean slot = (PIIOSlotDataBean)slots.get(slotKey);
      if(slot != null)
      {
        selectedCount++;
        System.out.println((new StringBuffer()).append("selectedCount = ").append(slot.getIoPool().toString()).toString());
        slotPoolIds[slotIndex] = slot.getIoPool();
        m_ioSlots[slotIndex++] = slotKey;
      }
      System.out.println((new StringBuffer()).append("selectedCount = ").append(selectedCount).toString());
      TreeTableDisplay slotDisplay = buildSlotDisplay(slot);
      slotDisplay.setParent(busKey);
      busDisplay.addChild(slotDisplay);
    }

    busDisplay.setParent(drawerKey);
    display.addChild(busDisplay);
    return display;
  }

  /**
   * Builds a drawer, bus and slot chain with one node per level for the slot named by the third
   * path element, and records that slot once in the shared arrays.
   */
  private TreeTableDisplay buildSlotNode(ArrayList nodePath)
  {
    String drawerKey = (String)nodePath.get(0);
    String busKey = (String)nodePath.get(1);
    String slotKey = (String)nodePath.get(2);
    PIIODrawerDataBean drawer = (PIIODrawerDataBean)m_ioInfo.get(drawerKey);
    TreeTableDisplay display = buildDrawerDisplay(drawer);
    PIIOBusDataBean bus = (PIIOBusDataBean)drawer.getBuses().get(busKey);
    TreeTableDisplay busDisplay = buildBusDisplay(bus);
    PIIOSlotDataBean slot = (PIIOSlotDataBean)bus.getSlots().get(slotKey);
    if(slot != null)
    {
      selectedCount++;
      System.out.println((new StringBuffer()).append("selectedCount = ").append(slot.getIoPool().toString()).toString());
      slotPoolIds[slotIndex] = slot.getIoPool();
      m_ioSlots[slotIndex++] = slotKey;
    }
    TreeTableDisplay slotDisplay = buildSlotDisplay(slot);
    slotDisplay.setParent(busKey);
    busDisplay.setParent(drawerKey);
    busDisplay.addChild(slotDisplay);
    display.addChild(busDisplay);
    return display;
  }

  /**
   * Must run after buildIoTables and before any child or selection lookup. It keeps the caller's
   * copy table as m_ioInfo and wraps the first display in a TreeTable with the five headings, in
   * the same order as getPhysicalIORowStructure. It then registers the tree in m_trees under the
   * root key. Only displays[0] is used, and an empty array throws ArrayIndexOutOfBoundsException.
   */
  public void initIOHash(TreeTableDisplay displays[], Hashtable ioInfo)
  {
    System.out.println((new StringBuffer()).append(DB_STRING).append("initIOHash()>>>>> ").toString());
    ArrayList columns = new ArrayList();
    m_ioInfo = ioInfo;
    columns.add(CURRENT);
    columns.add(IO_POOL_ID);
    columns.add(OWNER);
    columns.add(TYPE);
    columns.add(SERIAL);
    TreeTableDisplay ttdTemp = displays[0];
    TreeTable table = new TreeTable(ttdTemp, columns);
    // Calling this again replaces the current key, so later lookups use the newest tree. The older
    // tree stays in m_trees.
    m_ioTree1 = ttdTemp.getKey();
    m_trees.put(ttdTemp.getKey(), table);
  }

  /**
   * Writes slot keys into the caller's slotKeys array and pool ids into slotPoolIds, both at the
   * shared slotIndex. It covers a whole drawer, one bus or one slot depending on level. Only
   * "drawer" and "bus" are matched exactly, and any other level text is treated as a single slot
   * and needs a three-element path.
   */
  private void buildSlots(ArrayList nodePath, String slotKeys[], String level)
  {
    PIIODrawerDataBean drawer = null;
    Hashtable buses = null;
    Hashtable slots = null;
    PIIOSlotDataBean slot = null;
    // Creates a pool id array sized by selectedCount only when none exists. The instance
    // initializer already creates one with 1000 entries.
    if(slotPoolIds == null)
      slotPoolIds = new UnsignedInt16[selectedCount];
    if(level.equals("drawer"))
    {
      debug("<<<<<<<<  inside drawer");
      String drawerKey = (String)nodePath.get(0);
      debug((new StringBuffer()).append("drawer key = ").append(drawerKey).toString());
      drawer = (PIIODrawerDataBean)m_ioInfo.get(drawerKey);
      // At drawer level, a missing drawer or bus table ends the method without recording anything.
      if(drawer == null)
        return;
      debug("<<<<<< getting buses");
      buses = drawer.getBuses();
      if(buses == null)
        return;
      debug("<<<<<<<< getting bus keys");
      Enumeration enumeration = buses.keys();
      while(enumeration.hasMoreElements())
      {
        String busKey = (String)enumeration.nextElement();
        debug((new StringBuffer()).append("<<<<<<<<< busKey = ").append(busKey).toString());
        slots = ((PIIOBusDataBean)buses.get(busKey)).getSlots();
        String slotKey;
        // slotIndex advances in the loop update, so each enumerated slot takes the next position
        // in both arrays, and the positions carry over into later calls.
        for(Enumeration enumeration1 = slots.keys(); enumeration1.hasMoreElements(); slotIndex++)
        {
          slotKey = (String)enumeration1.nextElement();
          debug((new StringBuffer()).append("<<<<<<< slotKey = ").append(slotKey).toString());
          slot = (PIIOSlotDataBean)slots.get(slotKey);
          slotKeys[slotIndex] = slotKey;
          slotPoolIds[slotIndex] = slot.getIoPool();
        }

      }

      return;
    }
    if(level.equals("bus"))
    {
      String drawerKey = (String)nodePath.get(0);
      String busKey = (String)nodePath.get(1);
      debug((new StringBuffer()).append("<<<<<<<<< busKey = ").append(busKey).toString());
      // At bus and slot level, the drawer and bus must both exist in m_ioInfo. A missing one
      // throws NullPointerException rather than returning quietly.
      slots = ((PIIOBusDataBean)((PIIODrawerDataBean)m_ioInfo.get(drawerKey)).getBuses().get(busKey)).getSlots();
      String slotKey;
      for(Enumeration enumeration2 = slots.keys(); enumeration2.hasMoreElements(); slotIndex++)
      {
        slotKey = (String)enumeration2.nextElement();
        debug((new StringBuffer()).append("<<<<<<<<< slotKey = ").append(slotKey).toString());
        slot = (PIIOSlotDataBean)slots.get(slotKey);
        slotKeys[slotIndex] = slotKey;
        slotPoolIds[slotIndex] = slot.getIoPool();
      }

      return;
    } else
    {
      String drawerKey = (String)nodePath.get(0);
      String busKey = (String)nodePath.get(1);
      String slotKey = (String)nodePath.get(2);
      slots = ((PIIOBusDataBean)((PIIODrawerDataBean)m_ioInfo.get(drawerKey)).getBuses().get(busKey)).getSlots();
      slot = (PIIOSlotDataBean)slots.get(slotKey);
      slotKeys[slotIndex] = slotKey;
      slotPoolIds[slotIndex] = slot.getIoPool();
      slotIndex++;
      return;
    }
  }

  /**
   * Prints every time it is called, unlike the traces guarded by the debug flag.
   */
  private void debug(String message)
  {
    System.out.println((new StringBuffer()).append("------CECPropertyBean -> ").append(message).toString());
  }

  /**
   * Maps null to empty text, so concatenated labels and row cells never contain the word null.
   * Non-null text, including blanks, comes back unchanged.
   */
  private String getValue(String value)
  {
    if(value == null)
      return "";
    else
      return value;
  }

  /**
   * The container's managed object receives the remote calls here: setCECProperties in save,
   * getIODrawerHash, and the pool bean's init in actionPerformed.
   */
  public void setMOXContainerObj(MOXContainerObj containerObj)
  {
    m_moxContainerObj = containerObj;
  }

  /**
   * Asks the managed object for its drawer table with no arguments. Any failure is logged and
   * shown with the I/O drawer error texts, then becomes a null result, which makes buildIoTables
   * return null.
   */
  private Hashtable getIODrawerHash()
  {
    try
    {
      Object args[] = new Object[0];
      return (Hashtable)m_moxContainerObj.getMObject().invokeMethod("getIODrawerHash", args);
    }
    catch(Throwable throwable)
    {
      if(IDebug.enabled || debug)
      {
        System.out.println("Failed to get CEC DataBean");
        throwable.printStackTrace();
      }
      String title = getMessage("GET_IODRAWER_HASH_ERROR_TITLE");
      String message = getMessage("GET_IODRAWER_HASH_ERROR");
      HSCLogUtils.clientLog(throwable, HSCLogUtils._CECClassLogInfo);
      HSCLogUtils.displayError(throwable, title, message);
      return null;
    }
  }

  /**
   * The task manager handles the enablement checks in save and the IPL helpers, the panel
   * switching in setFSPAdvancedModeSelection, and the error dialogs in actionPerformed.
   */
  public void setUTM(UserTaskManager utm)
  {
    m_utm = utm;
  }

  /**
   * Switches the lower area of the IPL panel. A first entry ending in ShowDetailsString shows the
   * boot detail panel, and anything else shows the blank panel. A null array or null first entry
   * leaves both the panels and the stored selection unchanged, and an empty array throws
   * ArrayIndexOutOfBoundsException.
   */
  public void setFSPAdvancedModeSelection(String selection[])
  {
    if(selection != null && selection[0] != null)
    {
      if(IDebug.enabled || debug)
        System.err.println((new StringBuffer()).append("The FSP Advanced Mode is ").append(selection[0]).toString());
      if(selection[0].endsWith("ShowDetailsString"))
        m_utm.setShown("IPLPanel.FSPBootAdvanceInfoPanel", true);
      else
        m_utm.setShown("IPLPanel.BlankPanel", true);
      m_sFSPAdvancedMode = selection;
    }
  }

  public String[] getFSPAdvancedModeSelection()
  {
    return m_sFSPAdvancedMode;
  }

  /**
   * Calls each comparison helper and collects their results. Each field is written into newBean
   * only by its own helper, and the result is true when at least one helper reported a change. A
   * TaskDefinitionException from the IPLPanel query skips all five IPL comparisons, but the name,
   * keylock, policy and service partition are compared either way.
   */
  private boolean setNewValues(PICECDataBean newBean)
  {
    int k = 0;
    boolean changed = false;
    if(setNewCecName(newBean))
      changed = true;
    if(setKeylockPosition(newBean))
      changed = true;
    try
    {
      m_utm.isShown("IPLPanel");
      if(setAIXLinuxBootMode(newBean))
        changed = true;
      if(setOS400IPLSource(newBean))
        changed = true;
      if(setIplSide(newBean))
        changed = true;
      if(setIplSpeed(newBean))
        changed = true;
      if(setIplSpeedOverride(newBean))
        changed = true;
    }
    catch(TaskDefinitionException exception)
    {
      if(IDebug.enabled)
        System.err.println(" IPL Panel is NOT Enabled");
    }
    if(setPolicy(newBean))
      changed = true;
    if(setLPARID(newBean))
      changed = true;
    return changed;
  }

  /**
   * Reads from CECBundle. The two-argument form takes the bundle name second but passes it first
   * to HSCResourceBundleUtil.
   */
  private String getMessage(String key)
  {
    return HSCResourceBundleUtil.getMessage("CECBundle", key);
  }

  private String getMessage(String key, String bundleName)
  {
    return HSCResourceBundleUtil.getMessage(bundleName, key);
  }

  /**
   * A null current power-off policy leaves newBean untouched and reports no change.
   */
  private boolean setPolicy(PICECDataBean newBean)
  {
    boolean changed = false;
    Boolean oldPolicy = m_cecDataBean.getPowerOffPolicy();
    boolean newPolicy = isPowerOffPolicy();
    if(oldPolicy != null && oldPolicy.booleanValue() == newPolicy)
    {
      newBean.setPowerOffPolicy(new Boolean(!newPolicy));
      changed = true;
    }
    if(IDebug.enabled || debug)
    {
      if(oldPolicy != null)
        System.err.println((new StringBuffer()).append(" Policy old = , ").append(oldPolicy.booleanValue()).toString());
      System.err.println((new StringBuffer()).append(" Policy new = ").append(newPolicy).toString());
    }
    return changed;
  }

  /**
   * Resolves the chosen partition name to an id through m_lparHashMap. It writes the id only when
   * both the current and the new id are known and their text differs. For example, current 3 and
   * chosen id 5 writes 5, while an unregistered name gives null and no change. The id text must
   * parse as an UnsignedInt16.
   */
  private boolean setLPARID(PICECDataBean newBean)
  {
    boolean changed = false;
    String partitionId = getPartitionID(getServicePartition());
    UnsignedInt16 oldPartition = m_cecDataBean.getServicePartition();
    if(IDebug.enabled || debug)
      System.err.println((new StringBuffer()).append(" LPAR ID odl = , ").append(oldPartition).append(" new = ").append(partitionId).toString());
    if(oldPartition != null && partitionId != null && !partitionId.equals(oldPartition.toString()))
    {
      newBean.setServicePartition(new UnsignedInt16(partitionId));
      changed = true;
    }
    return changed;
  }

  /**
   * Returns null when the name was never registered through setServiceParitionInHashMap.
   */
  private String getPartitionID(String partitionName)
  {
    return (String)m_lparHashMap.get(partitionName);
  }

  /**
   * Compares the edited name with the current user-defined name exactly, so a change in case or
   * spacing counts as a change. The current name must be non-null, because equals is called on it.
   */
  private boolean setNewCecName(PICECDataBean newBean)
  {
    boolean changed = false;
    String newName = getCECName();
    String oldName = m_cecDataBean.getUserDefinedName();
    if(IDebug.enabled || debug)
      System.err.println((new StringBuffer()).append(" CEC old Name = , ").append(oldName).append(" new Name = ").append(newName).toString());
    if(!oldName.equals(newName))
    {
      newBean.setUserDefinedName(newName);
      changed = true;
    }
    return changed;
  }

  /**
   * Reports no change when the boot mode label is disabled or its enablement cannot be read.
   */
  private boolean setAIXLinuxBootMode(PICECDataBean newBean)
  {
    try
    {
      if(!m_utm.isEnabled("IPLPanel.AIXLinuxBootModeLabel"))
        return false;
    }
    catch(TaskDefinitionException exception)
    {
      if(IDebug.enabled)
        System.err.println(" IPL Panel is NOT Enabled");
      return false;
    }
    boolean changed = false;
    String bootMode = getAIXLinuxBootMode();
    // The current boot mode must be present on m_cecDataBean, and its int value is compared with
    // the code chosen below.
    int oldMode = m_cecDataBean.getPlatformNextFspmLparBootMode().intValue();
    String modeNames[] = new String[5];
    // The texts come from the partition profile wizard bundle and pass through
    // GeneralUtil.removePercentSign, so the dialog's choices must produce the same texts to match.
    ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.hsc.auiml.databeans.profile.LparProfWizard");
    modeNames[0] = GeneralUtil.removePercentSign(bundle.getString("ProfileP08Other.NormalModeButton.TEXT"));
    modeNames[1] = GeneralUtil.removePercentSign(bundle.getString("ProfileP08Other.SMSModeButton.TEXT"));
    modeNames[2] = GeneralUtil.removePercentSign(bundle.getString("ProfileP08Other.DiagModeButton.TEXT"));
    modeNames[3] = GeneralUtil.removePercentSign(bundle.getString("ProfileP08Other.DiagStoredModeButton.TEXT"));
    modeNames[4] = GeneralUtil.removePercentSign(bundle.getString("ProfileP08Other.OpenFirmWModeButton.TEXT"));
    // boot mode codes: normal 1, SMS 3, diagnostic 5, diagnostic stored 2, open firmware 4
    int newMode;
    // Matching is exact and tried in order. Text that matches none of the first four texts,
    // including the empty string left by load(), falls through to 4.
    if(bootMode.equals(modeNames[0]))
      newMode = 1;
    else
    if(bootMode.equals(modeNames[1]))
      newMode = 3;
    else
    if(bootMode.equals(modeNames[2]))
      newMode = 5;
    else
    if(bootMode.equals(modeNames[3]))
      newMode = 2;
    else
      newMode = 4;
    if(IDebug.enabled || debug)
      System.err.println((new StringBuffer()).append(" Cur AIX mode = , ").append(oldMode).append(" new = ").append(newMode).toString());
    if(oldMode != newMode)
    {
      // Sends the code as an UnsignedInt8 built from a short. For example, the SMS text gives 3,
      // which is written only if the current mode is not 3.
      newBean.setPlatformNextFspmLparBootMode(new UnsignedInt8((short)newMode));
      changed = true;
    }
    return changed;
  }

  private boolean setOS400IPLSource(PICECDataBean newBean)
  {
    try
    {
      if(!m_utm.isEnabled("IPLPanel.OS400IPLSourceLabel"))
        return false;
    }
    catch(TaskDefinitionException exception)
    {
      if(IDebug.enabled)
        System.err.println(" IPL Panel is NOT Enabled");
      return false;
    }
    boolean changed = false;
    String iplSource = getOSIPLSource();
    // Compared with the current OS IPL mode code on m_cecDataBean.
    int oldMode = m_cecDataBean.getPlatformNextFspmOsIplMode().intValue();
    String sources[] = {
      "A", "B", "C", "D"
    };
    // IPL sources A to D map to codes 8 to 11
    int newMode = -1;
    // Any text other than A, B or C, including D and an empty string, maps to 11, so the starting
    // value of -1 is never sent.
    if(iplSource.equals(sources[0]))
      newMode = 8;
    else
    if(iplSource.equals(sources[1]))
      newMode = 9;
    else
    if(iplSource.equals(sources[2]))
      newMode = 10;
    else
      newMode = 11;
    if(IDebug.enabled || debug)
      System.err.println((new StringBuffer()).append(" Cur OS 400 mode = , ").append(oldMode).append(" new = ").append(newMode).toString());
    if(oldMode != newMode)
    {
      newBean.setPlatformNextFspmOsIplMode(new UnsignedInt8((short)newMode));
      changed = true;
    }
    return changed;
  }

  /**
   * Runs with no enablement check. The localized manual boot text from LPARBundle gives 2 and
   * everything else gives 4, so an empty value left by load() requests 4 whenever the current
   * position differs.
   */
  private boolean setKeylockPosition(PICECDataBean newBean)
  {
    boolean changed = false;
    String operatingMode = getIPLSystemOperatingMode();
    int oldPosition = m_cecDataBean.getPlatformNextKeylockPos().intValue();
    String manualBoot = HSCResourceBundleUtil.getMessage("LPARBundle", "MANUAL_BOOT");
    String normalBoot = HSCResourceBundleUtil.getMessage("LPARBundle", "NORMAL_BOOT");
    int defaultPosition = -1;
    // keylock position 2 is manual, 4 is normal
    int newPosition;
    if(manualBoot.equals(operatingMode))
      newPosition = 2;
    else
      newPosition = 4;
    if(IDebug.enabled || debug)
      System.err.println((new StringBuffer()).append(" Cur Keylock = , ").append(oldPosition).append(" new = ").append(newPosition).toString());
    if(oldPosition != newPosition)
    {
      newBean.setPlatformNextKeylockPos(new UnsignedInt8((short)newPosition));
      changed = true;
    }
    return changed;
  }

  /**
   * Only the localized PERMANENT text from CECBundle gives 0. Any other value, including empty,
   * gives 1, which is written when the current side is 0.
   */
  private boolean setIplSide(PICECDataBean newBean)
  {
    boolean changed = false;
    String iplSide = getIPLSide();
    int oldSide = m_cecDataBean.getPlatformNextIplSide().intValue();
    String permanent = getMessage("PERMANENT");
    String temporary = getMessage("TEMPORARY");
    // side 0 is permanent, 1 is temporary
    int newSide;
    if(permanent.equals(iplSide))
      newSide = 0;
    else
      newSide = 1;
    if(IDebug.enabled || debug)
      System.err.println((new StringBuffer()).append(" Cur IPL Side old = , ").append(oldSide).append(" new = ").append(newSide).toString());
    if(oldSide != newSide)
    {
      newBean.setPlatformNextIplSide(new UnsignedInt8((short)newSide));
      changed = true;
    }
    return changed;
  }

  /**
   * Only the localized SLOW text gives 16, so an empty or unknown selection requests 255. The code
   * goes to UnsignedInt8 as decimal text, for example "255".
   */
  private boolean setIplSpeed(PICECDataBean newBean)
  {
    boolean changed = false;
    String slow = getMessage("SLOW");
    String fast = getMessage("FAST");
    // speed code 16 is slow, 255 is fast
    int newSpeed;
    if(slow.equals(getIPLSpeed()))
      newSpeed = 16;
    else
      newSpeed = 255;
    int oldSpeed = m_cecDataBean.getPlatformNextIplSpeed().intValue();
    if(IDebug.enabled || debug)
      System.err.println((new StringBuffer()).append(" NEXT IPL Speed old = ").append(oldSpeed).append(" new = ").append(newSpeed).toString());
    if(oldSpeed != newSpeed)
    {
      newBean.setPlatformNextIplSpeed(new UnsignedInt8((new StringBuffer()).append(newSpeed).append("").toString()));
      changed = true;
    }
    return changed;
  }

  /**
   * Maps SLOW to 16, FAST to 255 and anything else to 0. Like setIplSpeed, it compares int values
   * and writes only when they differ.
   */
  private boolean setIplSpeedOverride(PICECDataBean newBean)
  {
    String noOverride = getMessage("NO_OVERRIDE");
    String slow = getMessage("SLOW");
    String fast = getMessage("FAST");
    String speedOverride = getIPLSpeedOverride();
    boolean changed = false;
    // override code 16 is slow, 255 is fast, 0 is no override
    int newOverride;
    if(slow.equals(speedOverride))
      newOverride = 16;
    else
    if(fast.equals(speedOverride))
      newOverride = 255;
    else
      newOverride = 0;
    int oldOverride = m_cecDataBean.getPlatformNextIplSpeedOverride().intValue();
    if(IDebug.enabled || debug)
      System.err.println((new StringBuffer()).append(" Cur IPL Speed Override  - old = ").append(oldOverride).append(" new = ").append(newOverride).toString());
    if(oldOverride != newOverride)
    {
      newBean.setPlatformNextIplSpeedOverride(new UnsignedInt8((new StringBuffer()).append(newOverride).append("").toString()));
      changed = true;
    }
    return changed;
  }

  /**
   * Reacts only to the advanced button of the I/O slot panel and ignores every other element name.
   */
  public void actionPerformed(TaskActionEvent event)
  {
    if(event.getElementName().equals("IOSlotPanel.AdvancedButton"))
    {
      PICECIOPoolBean poolBean = new PICECIOPoolBean();
      poolBean.load();
      // The pool count is set only when the current bean reports a maximum. Otherwise the pool
      // bean keeps whatever its load() gave it.
      UnsignedInt16 maxPools = m_cecDataBean.getMaxIOPools();
      if(maxPools != null)
        poolBean.setNumPools(maxPools.toString());
      try
      {
        // A failed init is reported through PIHscUtil with the CEC property dialog title and
        // returns before the dialog opens.
        poolBean.init(m_moxContainerObj);
      }
      catch(Throwable throwable)
      {
        throwable.printStackTrace();
        PIHscUtil.handleExcep(m_utm, throwable, null, "HSCCIMExceptionBundle", "03FA", getMessage("CEC_PROPERTY_DIALOG_ERROR_TITLE"));
        return;
      }
      try
      {
        // Opens the IOPool dialog of the CECProperties task with the pool bean as its only data
        // bean. A TaskManagerException is reported the same way as an init failure.
        new AuimlAdapter(CEC_PROPERTIES, IOPOOL_DIALOG, new DataBean[] { poolBean }, m_utm).showIt();
      }
      catch(TaskManagerException exception)
      {
        exception.printStackTrace();
        PIHscUtil.handleExcep(m_utm, exception, null, "HSCCIMExceptionBundle", "03FA", getMessage("CEC_PROPERTY_DIALOG_ERROR_TITLE"));
      }
    }
  }

  /**
   * A static switch shared by all instances. Along with IDebug.enabled, it turns on the console
   * traces in save, getIODrawerHash and the comparison helpers.
   */
  public static boolean debug = false;
  /**
   * The current values that every comparison helper reads. setCECDataBean assigns it, and it stays
   * null until then.
   */
  private PICECDataBean m_cecDataBean;
  private String m_sCapabilityColumn[];
  private ItemDescriptor m_idCapabilityColumn[];
  private String m_sCapabilityValueColumn[];
  private ItemDescriptor m_idCapabilityValueColumn[];
  private boolean m_bPowerOffPolicy;
  private boolean m_bSurveillancePolicy;
  private String m_sMemTablePartitionNameColumn[];
  private ItemDescriptor m_idMemTablePartitionNameColumn[];
  private String m_sMemTableAmountOfMemoryColumn[];
  private ItemDescriptor m_idMemTableAmountOfMemoryColumn[];
  private String m_sProcTablePartitionNameColumn[];
  private ItemDescriptor m_idProcTablePartitionNameColumn[];
  private String m_sProcTableProcessorUnitsColumn[];
  private ItemDescriptor m_idProcTableProcessorUnitsColumn[];
  private String m_sProcTableProcessorModeColumn[];
  private ItemDescriptor m_idProcTableProcessorModeColumn[];
  private String m_sProcTableAvailableInteractiveColumn[];
  private ItemDescriptor m_idProcTableAvailableInteractiveColumn[];
  private String m_sTotalAvailableProcUnits;
  private String m_sPartitionNameColumn[];
  private ItemDescriptor m_idPartitionNameColumn[];
  private String m_sAmountOfMemory[];
  private ItemDescriptor m_idAmountOfMemory[];
  private String m_sAvailableMemory;
  private String m_sConfigurableMemory;
  private String m_sMemoryRegionSize;
  private String m_sHypCurrentMemory;
  private String m_sHypMaximumMemory;
  private String m_sHypMinimumMemory;
  private String m_sCECName;
  private ItemDescriptor m_idRuntimeCapabilities[];
  private ColumnDescriptor m_cdRuntimeCapabilitiesStructure[];
  private int m_iRuntimeCapabilitiesSelection[];
  private String m_sCECState;
  private String m_sSerialNumber;
  private String m_sModelType;
  private String m_sServiceProcessorVersion;
  private String m_sMaxNumOfPartitions;
  private String m_sTotalAvailableProcessorUnits;
  private String m_sConfigurableProcessors;
  private String m_sMinimumProcUnitsPerProcessor;
  private String m_sMaximumSharedPools;
  private String m_sAvailableInteractive;
  private ValueDescriptor m_cdIPLSystemOperatingMode[];
  private String m_sIPLSystemOperatingMode;
  private String m_sISeriesSMPIPLMode;
  private String m_sIPLSide;
  private ValueDescriptor m_cdIPLSide[];
  private String m_sIPLSpeed;
  private ValueDescriptor m_cdIPLSpeed[];
  private String m_sIPLSpeedOverride;
  private ValueDescriptor m_cdIPLSpeedOverride[];
  private String m_sOSIPLSource;
  private ValueDescriptor m_cdOSIPLSource[];
  private String m_sAIXLinuxBootMode;
  private ValueDescriptor m_cdAIXLinuxBootMode[];
  private String m_sIPLAttributes;
  private String m_sIPLMinorType;
  private String m_sIPLState;
  private String m_sFSPBootAttributes;
  private String m_sFSPBootMajorType;
  private String m_sFSPBootMinorType;
  private String m_sSRCField[];
  private ItemDescriptor m_idSRCField[];
  private String m_sSRCFieldValue[];
  private ItemDescriptor m_idSRCFieldValue[];
  private String m_sMaxVLANsPerPort;
  private String m_sSRCNumber[];
  private ItemDescriptor m_idSRCNumber[];
  private String m_sSRCString[];
  private ItemDescriptor m_idSRCString[];
  private String m_sServicePartition;
  private ValueDescriptor m_cdServicePartition[];
  /**
   * Maps partition name to partition id. setServiceParitionInHashMap fills it and getPartitionID
   * reads it.
   */
  private HashMap m_lparHashMap;
  /**
   * The task definition and dialog names passed to AuimlAdapter when the pool dialog opens.
   */
  public static final String CEC_PROPERTIES = "com.ibm.hsc.auiml.databeans.cec.CECProperties";
  public static final String IOPOOL_DIALOG = "IOPool";
  private TreeTableNodeDescriptor m_ttndPhysicalIOSelection[];
  private ColumnDescriptor m_cdPhysicalIO[];
  private String DLPAR_BUNDL_NAME = "PIDLPARBundle";
  /**
   * Localized headings and labels read from the DLPAR bundle when the object is built. Field
   * initializers run in text order, so the bundle name above must stay declared first. These
   * headings also serve as the keys of the row maps.
   */
  private final String UNIT = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "UNIT", "Unit");
  private final String SLOT = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "SLOT", "Slot");
  private final String BUS = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "BUS", "Bus");
  private final String TYPE = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "TYPE", "Type");
  private final String SERIAL = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "SERIAL", "Serial");
  private final String LOCATION = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "LOCATION", "Location");
  private final String CURRENT = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "CURRENT", "Description");
  private final String IO_POOL_ID = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "IO_POOL_ID", "I/O Pool Id");
  /**
   * Assigned in the instance initializer below, which runs after the field initializers declared
   * above it.
   */
  private String UNASSIGNED;
  private String OWNER;
  private String REQUIRED;
  private String COL;
  private String CURRENT_COL;
  private String OWNER_COL;
  private String TYPE_COL;
  private String SERIAL_COL;
  private String IO_POOL_ID_COL;
  private String m_sFSPAdvancedMode[];
  /**
   * The shared write position into slotPoolIds and m_ioSlots, or into a caller's slot key array in
   * buildSlots. It starts at zero and this class only ever increases it.
   */
  private int slotIndex;
  /**
   * Pool ids of the recorded slots, parallel by index to the slot keys in m_ioSlots.
   */
  private UnsignedInt16 slotPoolIds[];
  /**
   * Holds one TreeTable per root key, filled by initIOHash.
   */
  private Hashtable m_trees;
  /**
   * Maps drawer id to drawer copy, as handed in through initIOHash. The node builders and
   * buildSlots look up drawers, buses and slots in this table.
   */
  private Hashtable m_ioInfo;
  /**
   * Root key of the tree that the child and node path lookups use. It is null until initIOHash
   * runs.
   */
  private String m_ioTree1;
  private String m_ioSlots[];
  private String DB_STRING;
  /**
   * Counts the slots recorded by the node builders. buildSlots uses it to size a new pool id
   * array.
   */
  private int selectedCount;
  private MOXContainerObj m_moxContainerObj;
  private String m_sInstalledMemory;
  private String m_sDeconfMemory;
  private String m_sInstalledProcUnits;
  private String m_sDeconfProcUnits;
  private String m_sCurrentAvailMem;

{
  // Builds each column id by appending ~Column~ to its heading, so an OWNER heading of Owner gives
  // Owner~Column~. CURRENT, TYPE, SERIAL and IO_POOL_ID are already set here because their
  // initializers come before this block.
  UNASSIGNED = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "UNASSIGNED", "Unassigned");
  OWNER = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "OWNER", "Owner");
  REQUIRED = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "REQUIRED", "Required");
  COL = "~Column~";
  CURRENT_COL = (new StringBuffer()).append(CURRENT).append(COL).toString();
  OWNER_COL = (new StringBuffer()).append(OWNER).append(COL).toString();
  TYPE_COL = (new StringBuffer()).append(TYPE).append(COL).toString();
  SERIAL_COL = (new StringBuffer()).append(SERIAL).append(COL).toString();
  IO_POOL_ID_COL = (new StringBuffer()).append(IO_POOL_ID).append(COL).toString();
  slotIndex = 0;
  // Both slot arrays hold 1000 entries, which caps the total number of slots that can be recorded
  // through slotIndex.
  slotPoolIds = new UnsignedInt16[1000];
  m_trees = new Hashtable();
  m_ioInfo = new Hashtable();
  m_ioSlots = new String[1000];
  DB_STRING = "@@@@@@@@ CECPropertyBean @@@@@@@@";
  selectedCount = 0;
}

  private UserTaskManager m_utm;
}
