package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIProcessorPoolDataBean;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIHscUtil;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * CIM-backed client that fills a PICECDataBean for the managed system, reading only the attributes
 * whose keys the caller asks for.
 */
public class PIHSCCECCIMClient extends HSCCIMClient implements PIHSCCECClient
{
  /******************************************************************************
   * Retrieve the requested data for the managed system.
   * (implements method in PIHSCCECClient)
   * 
   * @throws PIHscClientException
   */
  public PICECDataBean getCECDataBean(String[] propertyNames) throws PIHscClientException
  {
    // Requested keys are matched exactly and are case-sensitive, and duplicates collapse in the
    // set. A null array throws before any CIM call. The capacity is doubled so the set is not
    // resized while it is filled.
    HashSet properties = new HashSet(propertyNames.length*2);
    for (int i = 0; i < propertyNames.length; i++){
      properties.add(propertyNames[i]);
    }

    PICECDataBean cecData = new PICECDataBean();

    // The instance is fetched once, and every attribute below is read from this same instance.
    CIMInstance cimInstance = null;
    try
    {
      // Retrieve the CIMInstance for the Managed System.
      cimInstance = getCIMInstance();
    }
    catch (HSCException e)
    {
      // A failure to reach the managed system is reported with message 05EB, separate from the
      // 7000 used for later read errors.
      throw new PIHscClientException(
        "05EB",
        "HSCCIMExceptionBundle",
        "05EB", null, e);
    }

    // Any Exception in this block, including a ClassCastException from an attribute of an
    // unexpected type, discards the whole bean and becomes message 7000. Only the attn_led, src
    // and IPL sections absorb their own failures.
    try
    {
      // Name is always retrieved.
      cecData.m_internalName =
        (String) PIHscUtil.getCIMAttrValue(cimInstance, "Name");

      // Request keys differ from CIM attribute names, for example "name" maps to UserDefinedName.
      // Only requested keys are read, so unrequested fields are left unassigned.
      if (properties.contains("name"))
      {
        // Get the name that the user/customer chose
        cecData.setUserDefinedName(
          (String) PIHscUtil.getCIMAttrValue(cimInstance, "UserDefinedName"));
      }
      if (properties.contains("type_model"))
      {
        // Get the platform type.
        cecData.m_platformType =
          (String) PIHscUtil.getCIMAttrValue(cimInstance, "PlatformType");
      }
      if (properties.contains("serial_num"))
      {
        // Get the platform serial number.
        cecData.m_platformSerial =
          (String) PIHscUtil.getCIMAttrValue(cimInstance, "PlatformSerial");
      }
      if (properties.contains("brand"))
      {
        // Get the brand.
        cecData.setBrand(
          (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "Brand"));
      }
      if (properties.contains("attn_led"))
      {
        // Any failure while reading the LED state leaves the value unset.
        try
        {
          // Only the first LED state is examined: 0 means off and any other value means on. A
          // missing or empty state array is caught below, and the field is left unassigned.
          if(getSALEDInfo("phys").getLEDStates()[0].intValue() == 0)
            cecData.setSysAttnLed(new Boolean(false));
          else
            cecData.setSysAttnLed(new Boolean(true));
        }
        catch (Throwable t)
        {}

      }
      if (properties.contains("mm_type_model"))
      {
        // This is hack to figure out if we are a mega mouth.
        // We have to look at the fourth element of the capability field.
        // If the top bit is on, we are a mega mouth and need to
        // get the parent system type/model.
        byte capBits = 0;
        Vector cap =
          (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "Capability");
        // With fewer than four Capability entries, or none at all, capBits stays 0 and the parent
        // model is never fetched.
        if (cap != null && cap.size() > 3)
        {
          // byteValue is signed, but the mask still works. For example, 0x81 becomes byte -127,
          // which widens to 0xFFFFFF81, and masking with 0x80 leaves 0x80, so the top bit is seen
          // as set.
          capBits = ((UnsignedInt8) cap.elementAt(3)).byteValue();
        }
        // Without the top bit, m_mmTypeModel is not assigned at all.
        if ((capBits & 0x80) != 0x00)
          cecData.m_mmTypeModel = (String) PIHscUtil.getCIMAttrValue(cimInstance, "ParentSystemModelType");
      }
      if (properties.contains("mm_serial_num"))
      {
        // Same hack as above to figure out if we are a mega mouth.
        byte capBits = 0;
        // Capability is read again here rather than shared with the block above, so both checks
        // must be kept identical.
        Vector cap =
          (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "Capability");
        if (cap != null && cap.size() > 3)
        {
          capBits = ((UnsignedInt8) cap.elementAt(3)).byteValue();
        }
        // Without the top bit, m_mmSerial is not assigned at all.
        if ((capBits & 0x80) != 0x00)
          cecData.m_mmSerial = (String) PIHscUtil.getCIMAttrValue(cimInstance, "ParentSystemSerial");
      }
      if (properties.contains("src"))
      {
        // In case the instance is down or there is no SRC
        // the value stays unset.
        try
        {
          // Only PIHscClientException is absorbed here. Any other exception from getCurrentSRCInfo
          // reaches the outer catch and fails the whole request.
          cecData.m_cecSRC = getCurrentSRCInfo();
        }
        catch (PIHscClientException e)
        {
          // The failure is only printed, and m_cecSRC stays unassigned.
          e.printStackTrace();
        }
      }
      if (properties.contains("mm_ww_node_num"))
      {
        // Get the MegaMouthWWNN.
        cecData.m_mmWWNN =
          (String) PIHscUtil.getCIMAttrValue(cimInstance, "MegaMouthWWNN");
      }
      if (properties.contains("mm_server_num"))
      {
        // Get the MegaMouthSystemID.
        cecData.m_mmSystemID = (String)PIHscUtil.getCIMAttrValue(cimInstance, "MegaMouthSystemID");
      }
      if (properties.contains("mm_mfg_date"))
      {
        // Get the MegaMouthMfgDate.
        cecData.m_mmMfgDate = (String)PIHscUtil.getCIMAttrValue(cimInstance, "MegaMouthMfgDate");
      }
      if (properties.contains("capability"))
      {
        // Get the capability value.
        Vector cimValue =
          (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "Capability");
        // A null Capability leaves m_cecCapability unassigned instead of becoming an empty BitSet.
        if (cimValue != null)
        {
          cecData.m_cecCapability =
            ByteUtilities.unsignedInt8VecToBitSet(cimValue);
        }
      }
      if (properties.contains("state"))
      {
        cecData.m_cecState =
          (UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "State");
      }
      if (properties.contains("vport"))
      {
        cecData.m_vport = (UnsignedInt32)PIHscUtil.getCIMAttrValue(cimInstance, "Vport");
      }
      if (properties.contains("ipaddr"))
      {
        cecData.m_ipaddr = (String)PIHscUtil.getCIMAttrValue(cimInstance, "IpAddress");
      }

      if (properties.contains("sys_time"))
      {
        // Get the Platform System (CEC) time.
        cecData.m_cecTimeInMillis = getCecTime();
      }

      // Any one of these keys triggers the full IPL parameter query.
      if (properties.contains("curr_sys_keylock") ||
          properties.contains("pend_sys_keylock") ||
          properties.contains("curr_power_on_side") ||
          properties.contains("pend_power_on_side") ||
          properties.contains("curr_mfg_default_ipl_source") ||
          properties.contains("pend_mfg_default_ipl_source") ||
          properties.contains("curr_power_on_speed") ||
          properties.contains("pend_power_on_speed") ||
          properties.contains("curr_power_on_speed_override") ||
          properties.contains("pend_power_on_speed_override") ||
          properties.contains("power_on_attr") ||
          properties.contains("power_on_type") ||
          properties.contains("power_on_method") ||
          properties.contains("power_on_option") ||
          properties.contains("pend_power_on_option") ||
          properties.contains("curr_mfg_default_boot_mode") ||
          properties.contains("pend_mfg_default_boot_mode") ||
          properties.contains("sp_boot_attr") ||
          properties.contains("sp_boot_major_type") ||
          properties.contains("sp_boot_minor_type"))
      {
        // If fewer than twenty outputs come back, or a cast fails, the Throwable catch below
        // swallows the error. Fields assigned before the failing index keep their values, so the
        // IPL fields may be partly filled.
        try
        {
          Vector inParams = new Vector();
          Vector outParams = new Vector();
          // One CIM method call serves all twenty IPL keys above. If any of them is requested,
          // every IPL field is attempted. Outputs are positional: indexes 10 and 17 are
          // UnsignedInt16 and the rest are UnsignedInt8.
          PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,
                                    "GetPlatformIplParameters",
                                    inParams, outParams);

          // The output parameters may come back either as CIMValue objects or
          // as CIMProperty objects, so both forms are handled.
          if (outParams.elementAt(0) instanceof CIMValue)
          {
              cecData.m_platformCurrKeylockPos =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(0)).getValue();

              cecData.m_platformNextKeylockPos =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(1)).getValue();

              cecData.m_platformCurrIplSide =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(2)).getValue();

              cecData.m_platformNextIplSide =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(3)).getValue();

              cecData.m_platformCurrFspmOsIplMode =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(4)).getValue();

              cecData.m_platformNextFspmOsIplMode =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(5)).getValue();

              cecData.m_platformCurrIplSpeed =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(6)).getValue();

              cecData.m_platformCurrIplSpeedOverride =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(7)).getValue();

              cecData.m_platformNextIplSpeed =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(8)).getValue();

              cecData.m_platformNextIplSpeedOverride =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(9)).getValue();

              cecData.m_platformCurrCecIplAttributes =
                (UnsignedInt16) ((CIMValue)outParams.elementAt(10)).getValue();

              cecData.m_platformCurrCecIplMajorType =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(11)).getValue();

              cecData.m_platformCurrCecIplMinorType =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(12)).getValue();

              cecData.m_platformCurrHypervisorIplState =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(13)).getValue();

              cecData.m_platformNextHypervisorIplState =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(14)).getValue();

              cecData.m_platformCurrFspmLparBootMode =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(15)).getValue();

              cecData.m_platformNextFspmLparBootMode =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(16)).getValue();

              cecData.m_platformCurrFspBootAttributes =
                (UnsignedInt16) ((CIMValue)outParams.elementAt(17)).getValue();

              cecData.m_platformCurrFspBootMajorType =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(18)).getValue();

              cecData.m_platformCurrFspBootMinorType =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(19)).getValue();
          }
          else
          {
              cecData.m_platformCurrKeylockPos =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(0)).getValue().getValue();

              cecData.m_platformNextKeylockPos =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(1)).getValue().getValue();

              cecData.m_platformCurrIplSide =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(2)).getValue().getValue();

              cecData.m_platformNextIplSide =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(3)).getValue().getValue();

              cecData.m_platformCurrFspmOsIplMode =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(4)).getValue().getValue();

              cecData.m_platformNextFspmOsIplMode =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(5)).getValue().getValue();

              cecData.m_platformCurrIplSpeed =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(6)).getValue().getValue();

              cecData.m_platformCurrIplSpeedOverride =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(7)).getValue().getValue();

              cecData.m_platformNextIplSpeed =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(8)).getValue().getValue();

              cecData.m_platformNextIplSpeedOverride =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(9)).getValue().getValue();

              cecData.m_platformCurrCecIplAttributes =
                (UnsignedInt16) ((CIMProperty)outParams.elementAt(10)).getValue().getValue();

              cecData.m_platformCurrCecIplMajorType =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(11)).getValue().getValue();

              cecData.m_platformCurrCecIplMinorType =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(12)).getValue().getValue();

              cecData.m_platformCurrHypervisorIplState =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(13)).getValue().getValue();

              cecData.m_platformNextHypervisorIplState =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(14)).getValue().getValue();

              cecData.m_platformCurrFspmLparBootMode =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(15)).getValue().getValue();

              cecData.m_platformNextFspmLparBootMode =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(16)).getValue().getValue();

              cecData.m_platformCurrFspBootAttributes =
                (UnsignedInt16) ((CIMProperty)outParams.elementAt(17)).getValue().getValue();

              cecData.m_platformCurrFspBootMajorType =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(18)).getValue().getValue();

              cecData.m_platformCurrFspBootMinorType =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(19)).getValue().getValue();
          }
        }
        catch (Throwable t)
        {
          // Ignore failures; the IPL parameters stay unset.
        }
      }

      if (properties.contains("sys_cpw"))
      {
        // Get the TotalBatchCPW value.
        cecData.m_totalBatchCPW =
          (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "TotalBatchCPW");
      }
      if (properties.contains("sys_5250_cpw"))
      {
        // Get the TotalInteractiveCPW value.
        cecData.m_totalInteractiveCPW =
          (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "TotalInteractiveCPW");
      }
      if (properties.contains("assign_5250_cpw_percent"))
      {
        // Get the AllowHMCAssignCPW value.
        cecData.m_allowHMCAssignCPW =
          (Boolean) PIHscUtil.getCIMAttrValue(cimInstance, "AllowHmcAssignInteractive");
      }
      if (properties.contains("sp_version"))
      {
        // Get the FspFirmwareLevel.
        cecData.m_fspFirmwareLevel =
          (String) PIHscUtil.getCIMAttrValue(cimInstance, "SPVersion");
      }

      // Get the NumLPARSlots value.
      if (properties.contains("max_lpars"))
      {
          cecData.m_numberOfLPARSlots =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "NumLPARSlots");
      }
      // All five keys are answered from the single RuntimeCapability value. Callers derive the
      // individual flags from m_nodeCapability.
      if (properties.contains("hyp_capabilities") ||
          properties.contains("os400_capable") ||
          properties.contains("micro_lpar_capable") ||
          properties.contains("shared_proc_capable") ||
          properties.contains("vet_activation_capable"))
      {
          // Get the hypervisor capabilities value.
          cecData.m_nodeCapability =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance,
                                                      "RuntimeCapability");
      }

      if (properties.contains("cod_capabilities") ||
          properties.contains("cod_mem_capable") ||
          properties.contains("cod_proc_capable"))
      {
          // Get the on-demand capabilities value.
          UnsignedInt32 ui32 =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance,
                                                      "CodCapabilities");

          // A null CodCapabilities leaves m_codCapability unassigned. Otherwise the 32-bit value
          // is turned into a byte array and then into a BitSet.
          if (ui32 != null)
              cecData.m_codCapability =
                  ByteUtilities.byteArrayToBitSet(ByteUtilities.intToByteArray(ui32.intValue()));
      }
      if (properties.contains("mem_region_size"))
      {
          // Get the LogicalMemoryBlockSize value.
          cecData.m_memoryRegionSize =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "LMBSize");
      }
      if (properties.contains("max_power_ctrl_lpars"))
      {
          // Get the MaxHostingLPARS value.
          cecData.m_maxHostingPartitions =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "MaxHostingLpars");
      }
      if (properties.contains("min_proc_units_per_virtual_proc"))
      {
          // Get the minimum processor units per virtual processor for this system.
          cecData.m_minProcUnitsPerVirtualProc =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "MinProcUnit");
      }
      if (properties.contains("max_shared_proc_pools"))
      {
          // Get the maximum number of processor pools.
          cecData.m_maxProcPools =
            (UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "MaxProcPools");
      }
      if (properties.contains("max_io_pools"))
      {
          // Get the maximum number of I/O pools supported.
          cecData.m_maxIOPools =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "MaxNumberOfIoPools");
      }
      if (properties.contains("max_vlans_per_port"))
      {
          // Get the maximum VLANs per port.
          cecData.m_maxVLANIDsPerPort =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "MaxVLANIDsPerPort");
      }
      if (properties.contains("mac_prefix"))
      {
          // Get the MAC Address prefix.
          cecData.m_virtualEthernetMACAddressPrefix =
            (String) PIHscUtil.getCIMAttrValue(cimInstance,"VirtualEthernetMACAddressPrefix");
      }
      if (properties.contains("mfg_default_config"))
      {
          // Get the manufacturing default configuration.
          cecData.setHvMode(
            (UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "Mode"));
      }
      if (properties.contains("power_off_policy"))
      {
          // Get the Power Off Policy flag.
          cecData.setPowerOffPolicy(
            (Boolean) PIHscUtil.getCIMAttrValue(cimInstance, "PowerOffPolicy"));
      }



      // Get the Service Partition ID and Service Partition Name.
      if (properties.contains("service_lpar_id"))
      {
          // The raw attribute is passed through, so a null ID is stored as null.
          cecData.setServicePartition(
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "ServPartID"));
      }
      if (properties.contains("service_lpar_name"))
      {
          // Requesting the name also fills in the partition ID. The name lookup is skipped when no
          // ID is reported.
          UnsignedInt16 servID =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "ServPartID");
          cecData.setServicePartition(servID);
          if (servID != null)
            cecData.setServicePartitionName(getLparName(servID));
      }

      if (properties.contains("installed_sys_mem"))
      {
          // Get the InstalledMem value.
          cecData.m_installedMemory =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "InstalledMemory");
      }
      if (properties.contains("installed_sys_proc_units"))
      {
          // Get the InstalledProcessors value.
          cecData.m_installedProcUnits =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "InstalledProcessors");
      }
      if (properties.contains("max_virtual_procs_per_lpar"))
      {
          // Get the MaxVirProcPerPartition value.
          cecData.setMaxVProcPerLpar(
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "MaxVirProcPerPartition"));
      }
      if (properties.contains("deconfig_sys_mem"))
      {
          // Get the DeconfiguredMem value.
          cecData.m_deconfigMemory = getDeconfigMem();
      }
      if (properties.contains("deconfig_sys_proc_units"))
      {
          // Get the DeconfiguredProcUnits value.
          cecData.m_deconfigProcUnits = getDeconfigProcUnits();
      }
      if (properties.contains("configurable_sys_mem"))
      {
          // Get the ConfigurableMem value.
          cecData.m_configurableMemory =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "ConfigurableMem");
      }
      if (properties.contains("configurable_sys_proc_units"))
      {
          // Get the ConfigurableProcUnits value.
          cecData.m_configurableProcUnits =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "ConfigurableProcUnits");
      }
      if (properties.contains("sys_firmware_mem"))
      {
          // Get the HypervisorMemoryUsage value.
          cecData.m_hypervisorMemory =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "HypervisorMemoryUsage");
      }
      if (properties.contains("curr_avail_sys_mem"))
      {
          // Get the CurAvailMem value.
          cecData.m_curAvailableMemory =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "CurAvailMem");
      }
      if (properties.contains("pend_avail_sys_mem"))
      {
          // Get the PendAvailMem value.
          cecData.m_pendAvailableMemory =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "PendAvailMem");
      }
      if (properties.contains("curr_avail_sys_proc_units"))
      {
          // Get the CurAvailProcUnits value.
          cecData.m_curAvailableProcUnits =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "CurAvailProcUnits");
      }
      if (properties.contains("pend_avail_sys_proc_units"))
      {
          // Get the PendAvailProcUnits value.
          cecData.m_pendAvailableProcUnits =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "PendAvailProcUnits");
      }
      if (properties.contains("curr_avail_5250_cpw_percent"))
      {
          // Get the CurAvailInteractive value.
          cecData.m_curAvailableInteractive =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "CurAvailInteractive");
      }
      if (properties.contains("pend_avail_5250_cpw_percent"))
      {
          // Get the PendAvailInteractive value.
          cecData.m_pendAvailableInteractive =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "PendAvailInteractive");
      }
      if (properties.contains("password_status"))
      {
          // Get the PasswordStatus value.
          UnsignedInt16 passwordStatus =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "PasswordStatus");
          // A default of 0 lets the BitSet be built unconditionally, but the result is stored only
          // when PasswordStatus is present. A null status therefore leaves m_passwordStatus
          // unassigned rather than set to all-clear bits.
          short pws = 0;
          if (passwordStatus != null)
            pws = passwordStatus.shortValue();
          BitSet b =
                   ByteUtilities.byteArrayToBitSet(ByteUtilities.shortToByteArray(pws));
          if (passwordStatus != null)
            cecData.m_passwordStatus = b;
      }
      // This runs after the max_shared_proc_pools block, so it reuses that value when present. It
      // also re-reads the attribute if that earlier read returned null.
      if (properties.contains("proc_pools"))
      {
          // MaxProcPools may already have been set above; retrieve it only if not.
          if (cecData.m_maxProcPools == null)
          {
              // MaxProcPools is reported as part of the pool data even when max_shared_proc_pools
              // itself was not requested.
              cecData.m_maxProcPools = (UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "MaxProcPools");
          }

          // A new table replaces any earlier one. The key Integer 0 must match poolID 0 so lookups
          // by pool number find the system pool.
          cecData.m_processorPools = new Hashtable();
          PIProcessorPoolDataBean poolData = new PIProcessorPoolDataBean();
          // Only the system pool (ID 0) is filled in here.
          poolData.m_poolID = new UnsignedInt8((short) 0);
          // These attributes are read again independently of the curr/pend/configurable proc unit
          // keys. Requesting both gives the same values twice.
          poolData.m_curAvailableProcUnits =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "CurAvailProcUnits");
          poolData.m_pendAvailableProcUnits =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "PendAvailProcUnits");
          poolData.m_configurableProcUnits =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "ConfigurableProcUnits");
          cecData.m_processorPools.put(new Integer(0), poolData);
      }
      // Get the operator panel value, or an empty string if there is none.
      if (properties.contains("op_panel_value"))
      {
    	  // A null panel value becomes "" so callers can tell "requested, none present" from "not
    	  // requested".
    	  String val = PIHscUtil.getCecOpPanelValue(cimInstance);
    	  if(val != null){
    		  cecData.m_opPanelVal = val;
    	  }else{
    		  cecData.m_opPanelVal = "";
    	  }			
      }
      // Get the Virtual I/O Server capability 
      if (properties.contains("virtual_io_server_capable"))
      {
    	UnsignedInt32 caps = (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "RuntimeCapability");
    	if(null != caps){
    		// The mask 0x8000000 tests bit 27 (value 134217728) of RuntimeCapability; for example,
    		// 0x08000010 gives 1 and 0x00000010 gives 0. A null attribute also gives 0, so this
    		// field is always set when it is requested.
    		if( (caps.intValue() & 0x8000000) == 0x8000000 )
    			cecData.setVIOServerCapability(1);
    		else
    			cecData.setVIOServerCapability(0);
    	}
    	else
    		cecData.setVIOServerCapability(0);
      }
    }
    catch (Exception e)
    {
      // Not much we can really do except set the message id.
      throw new PIHscClientException(
        "7000",
        "CIMExceptionBundle",
        null, null, e);
    }

    // Fields for keys that were not requested, or whose guarded reads failed, are returned
    // unassigned.
    return cecData;
  }
}
