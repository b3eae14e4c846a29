/*
 * Holds the values of one managed system (CEC) in public fields that other classes fill directly;
 * getters and a few setters expose them, and the is... methods derive yes/no answers. Any object
 * field may be null when it was not read. The RuntimeCapability word in m_nodeCapability is tested
 * against the mask constants, m_vIOServerCapability is an int compared with 1, and m_hvMode
 * decides whether the system counts as in its manufacturing default configuration. Nothing is
 * checked when a value is stored, and nothing else is computed.
 */
package com.ibm.hsc.client;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Hashtable;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Values of one CEC as the PI CIM clients read them, by property.
 */
public class PICECDataBean implements Serializable
{
    /**
     * The property keys of a CEC in a fixed order; this class does not link a key to a field, and
     * the names differ, for example "type_model" against m_platformType.
     */
    public static final String[] ALL_KEYS = {
        "name",
        "type_model",
        "serial_num",
        "brand",
        "attn_led",
        "mm_type_model",
        "mm_serial_num",
        "src",
        "mm_ww_node_num",
        "mm_server_num",
        "mm_mfg_date",
        "capability",
        "state",
        "vport",
        "ipaddr",
        "sys_time",
        "curr_sys_keylock",
        "pend_sys_keylock",
        "curr_power_on_side",
        "pend_power_on_side",
        "curr_mfg_default_ipl_source",
        "pend_mfg_default_ipl_source",
        "curr_power_on_speed",
        "pend_power_on_speed",
        "curr_power_on_speed_override",
        "pend_power_on_speed_override",
        "power_on_attr",
        "power_on_type",
        "power_on_method",
        "power_on_option",
        "pend_power_on_option",
        "curr_mfg_default_boot_mode",
        "pend_mfg_default_boot_mode",
        "sp_boot_attr",
        "sp_boot_major_type",
        "sp_boot_minor_type",
        "sys_cpw",
        "sys_5250_cpw",
        "assign_5250_cpw_percent",
        "sp_version",
        "max_lpars",
        "hyp_capabilities",
        "os400_capable",
        "micro_lpar_capable",
        "shared_proc_capable",
        "vet_activation_capable",
        "cod_capabilities",
        "cod_mem_capable",
        "cod_proc_capable",
        "mem_region_size",
        "max_power_ctrl_lpars",
        "min_proc_units_per_virtual_proc",
        "max_shared_proc_pools",
        "max_io_pools",
        "max_vlans_per_port",
        "mac_prefix",
        "mfg_default_config",
        "power_off_policy",
        "service_lpar_id",
        "service_lpar_name",
        "installed_sys_mem",
        "installed_sys_proc_units",
        "max_virtual_procs_per_lpar",
        "deconfig_sys_mem",
        "deconfig_sys_proc_units",
        "configurable_sys_mem",
        "configurable_sys_proc_units",
        "sys_firmware_mem",
        "curr_avail_sys_mem",
        "pend_avail_sys_mem",
        "curr_avail_sys_proc_units",
        "pend_avail_sys_proc_units",
        "curr_avail_5250_cpw_percent",
        "pend_avail_5250_cpw_percent",
        "password_status",
        "proc_pools",
        "op_panel_value",
        "virtual_io_server_capable"
    };

    /**
     * All fields are public and written by other classes; the getters return them as they are.
     */
    public String m_internalName;
    public String m_platformType;
    public String m_platformSerial;
    public String m_mmTypeModel;
    public String m_mmSerial;
    /**
     * No getter exists for this entry, so it is read through the field.
     */
    public SRCEntry m_cecSRC;
    public String m_mmWWNN;
    public String m_mmSystemID;
    public String m_mmMfgDate;
    /**
     * m_cecCapability, m_codCapability and m_passwordStatus are BitSets; the int mask tests below
     * read m_nodeCapability instead.
     */
    public BitSet m_cecCapability;
    public UnsignedInt8 m_cecState;
    public UnsignedInt32 m_vport;
    /**
     * No getter reads this field: getIpAddress returns m_ipAddress, a separate field further down,
     * so the two can hold different values.
     */
    public String m_ipaddr;
    /**
     * Held as the unsigned CIM number; nothing here converts it to a date.
     */
    public UnsignedInt64 m_cecTimeInMillis;
    /**
     * In the Curr/Next pairs that follow, no Curr field has a setter, and every Next field has one
     * except m_platformNextHypervisorIplState.
     */
    public UnsignedInt8 m_platformCurrKeylockPos;
    public UnsignedInt8 m_platformNextKeylockPos;
    public UnsignedInt8 m_platformCurrIplSide;
    public UnsignedInt8 m_platformNextIplSide;
    public UnsignedInt8 m_platformCurrFspmOsIplMode;
    public UnsignedInt8 m_platformNextFspmOsIplMode;
    public UnsignedInt8 m_platformCurrIplSpeed;
    public UnsignedInt8 m_platformCurrIplSpeedOverride;
    public UnsignedInt8 m_platformNextIplSpeed;
    public UnsignedInt8 m_platformNextIplSpeedOverride;
    public UnsignedInt16 m_platformCurrCecIplAttributes;
    public UnsignedInt8 m_platformCurrCecIplMajorType;
    public UnsignedInt8 m_platformCurrCecIplMinorType;
    public UnsignedInt8 m_platformCurrHypervisorIplState;
    public UnsignedInt8 m_platformNextHypervisorIplState;
    public UnsignedInt8 m_platformCurrFspmLparBootMode;
    public UnsignedInt8 m_platformNextFspmLparBootMode;
    public UnsignedInt16 m_platformCurrFspBootAttributes;
    public UnsignedInt8 m_platformCurrFspBootMajorType;
    public UnsignedInt8 m_platformCurrFspBootMinorType;
    public UnsignedInt32 m_totalBatchCPW;
    public UnsignedInt32 m_totalInteractiveCPW;
    /**
     * A Boolean with three states, null meaning not read; isInteractiveHMCManaged treats null as
     * false.
     */
    public Boolean m_allowHMCAssignCPW;
    public String m_fspFirmwareLevel;
    public UnsignedInt16 m_numberOfLPARSlots;
    /**
     * The RuntimeCapability word that the mask constants and hasCapability test.
     */
    public UnsignedInt32 m_nodeCapability;
    public BitSet m_codCapability;
    public UnsignedInt16 m_memoryRegionSize;
    public UnsignedInt16 m_maxHostingPartitions;
    public UnsignedInt16 m_minProcUnitsPerVirtualProc;
    public UnsignedInt8 m_maxProcPools;
    public UnsignedInt16 m_maxIOPools;
    public UnsignedInt16 m_maxVLANIDsPerPort;
    public String m_virtualEthernetMACAddressPrefix;
    public UnsignedInt32 m_installedMemory;
    public UnsignedInt32 m_installedProcUnits;
    public UnsignedInt32 m_deconfigMemory;
    public UnsignedInt32 m_deconfigProcUnits;
    public UnsignedInt32 m_configurableMemory;
    public UnsignedInt32 m_configurableProcUnits;
    public UnsignedInt32 m_hypervisorMemory;
    public UnsignedInt32 m_curAvailableMemory;
    public UnsignedInt32 m_pendAvailableMemory;
    public UnsignedInt32 m_curAvailableProcUnits;
    public UnsignedInt32 m_pendAvailableProcUnits;
    public UnsignedInt16 m_curAvailableInteractive;
    public UnsignedInt16 m_pendAvailableInteractive;
    public BitSet m_passwordStatus;
    /**
     * The getter hands out this same table, so changes made through it reach the bean.
     */
    public Hashtable m_processorPools;
    public String m_opPanelVal;
    public String m_userDefinedName;
    public UnsignedInt16 m_brand;
    public Boolean m_sysAttnLed;
    /**
     * Compared with MFG_DEFAULT_HV_MODE by isMfgDefaultConfig.
     */
    public UnsignedInt8 m_hvMode;
    public Boolean m_powerOffPolicy;
    public UnsignedInt16 m_servicePartition;
    public String m_servicePartitionName;
    public UnsignedInt16 m_maxVProcPerLpar;
    /**
     * A plain int, so 0 when never set; only 1 makes isIOServerCapable true.
     */
    public int m_vIOServerCapability;
    /**
     * Separate from m_ipaddr; getIpAddress reads this one.
     */
    public String m_ipAddress;

    /**
     * Each getter returns its field unchanged, null included; none of them reads the server.
     */
    public String getInternalName()
    {
        return m_internalName;
    }

    public String getPlatformType()
    {
        return m_platformType;
    }

    public String getPlatformSerial()
    {
        return m_platformSerial;
    }

    /**
     * Returns the same field as getPlatformType; m_mmTypeModel has no getter here.
     */
    public String getTypeModel()
    {
        return m_platformType;
    }

    /**
     * Returns the stored BitSet itself, not a copy, so changing it changes the bean; the same
     * holds for getCodCapability and getPasswordStatus.
     */
    public BitSet getCecCapability()
    {
        return m_cecCapability;
    }

    public UnsignedInt8 getCecState()
    {
        return m_cecState;
    }

    public UnsignedInt32 getVPort()
    {
        return m_vport;
    }

    public UnsignedInt64 getCecTimeInMillis()
    {
        return m_cecTimeInMillis;
    }

    public UnsignedInt8 getPlatformCurrKeylockPos()
    {
        return m_platformCurrKeylockPos;
    }

    public UnsignedInt8 getPlatformNextKeylockPos()
    {
        return m_platformNextKeylockPos;
    }

    /**
     * Setters store the value unchecked, and null clears the field.
     */
    public void setPlatformNextKeylockPos(UnsignedInt8 value)
    {
        m_platformNextKeylockPos = value;
    }

    public UnsignedInt8 getPlatformCurrIplSide()
    {
        return m_platformCurrIplSide;
    }

    public UnsignedInt8 getPlatformNextIplSide()
    {
        return m_platformNextIplSide;
    }

    public void setPlatformNextIplSide(UnsignedInt8 value)
    {
        m_platformNextIplSide = value;
    }

    public UnsignedInt8 getPlatformCurrFspmOsIplMode()
    {
        return m_platformCurrFspmOsIplMode;
    }

    public UnsignedInt8 getPlatformNextFspmOsIplMode()
    {
        return m_platformNextFspmOsIplMode;
    }

    public void setPlatformNextFspmOsIplMode(UnsignedInt8 value)
    {
        m_platformNextFspmOsIplMode = value;
    }

    public UnsignedInt8 getPlatformCurrIplSpeed()
    {
        return m_platformCurrIplSpeed;
    }

    public UnsignedInt8 getPlatformCurrIplSpeedOverride()
    {
        return m_platformCurrIplSpeedOverride;
    }

    public UnsignedInt8 getPlatformNextIplSpeed()
    {
        return m_platformNextIplSpeed;
    }

    public void setPlatformNextIplSpeed(UnsignedInt8 value)
    {
        m_platformNextIplSpeed = value;
    }

    public UnsignedInt8 getPlatformNextIplSpeedOverride()
    {
        return m_platformNextIplSpeedOverride;
    }

    public void setPlatformNextIplSpeedOverride(UnsignedInt8 value)
    {
        m_platformNextIplSpeedOverride = value;
    }

    public UnsignedInt16 getPlatformCurrCecIplAttributes()
    {
        return m_platformCurrCecIplAttributes;
    }

    public UnsignedInt8 getPlatformCurrCecIplMajorType()
    {
        return m_platformCurrCecIplMajorType;
    }

    public UnsignedInt8 getPlatformCurrCecIplMinorType()
    {
        return m_platformCurrCecIplMinorType;
    }

    public UnsignedInt8 getPlatformCurrHypervisorIplState()
    {
        return m_platformCurrHypervisorIplState;
    }

    public UnsignedInt8 getPlatformNextHypervisorIplState()
    {
        return m_platformNextHypervisorIplState;
    }

    public UnsignedInt8 getPlatformCurrFspmLparBootMode()
    {
        return m_platformCurrFspmLparBootMode;
    }

    public UnsignedInt8 getPlatformNextFspmLparBootMode()
    {
        return m_platformNextFspmLparBootMode;
    }

    public void setPlatformNextFspmLparBootMode(UnsignedInt8 value)
    {
        m_platformNextFspmLparBootMode = value;
    }

    public UnsignedInt16 getPlatformCurrFspBootAttributes()
    {
        return m_platformCurrFspBootAttributes;
    }

    public UnsignedInt8 getPlatformCurrFspBootMajorType()
    {
        return m_platformCurrFspBootMajorType;
    }

    public UnsignedInt8 getPlatformCurrFspBootMinorType()
    {
        return m_platformCurrFspBootMinorType;
    }

    public Boolean getAllowHMCAssignCPW()
    {
        return m_allowHMCAssignCPW;
    }

    public String getFspFirmwareLevel()
    {
        return m_fspFirmwareLevel;
    }

    public UnsignedInt16 getNumberOfLPARSlots()
    {
        return m_numberOfLPARSlots;
    }

    public UnsignedInt32 getNodeCapability()
    {
        return m_nodeCapability;
    }

    public BitSet getCodCapability()
    {
        return m_codCapability;
    }

    public UnsignedInt16 getMemoryRegionSize()
    {
        return m_memoryRegionSize;
    }

    public UnsignedInt16 getMaxHostingPartitions()
    {
        return m_maxHostingPartitions;
    }

    public UnsignedInt16 getMinProcUnitsPerVirtualProc()
    {
        return m_minProcUnitsPerVirtualProc;
    }

    public UnsignedInt8 getMaxProcPools()
    {
        return m_maxProcPools;
    }

    public UnsignedInt16 getMaxIOPools()
    {
        return m_maxIOPools;
    }

    public UnsignedInt16 getMaxVLANIDsPerPort()
    {
        return m_maxVLANIDsPerPort;
    }

    /**
     * Memory and processor-unit figures come back as the stored unsigned objects; no unit
     * conversion happens here.
     */
    public UnsignedInt32 getInstalledMemory()
    {
        return m_installedMemory;
    }

    public UnsignedInt32 getInstalledProcUnits()
    {
        return m_installedProcUnits;
    }

    public UnsignedInt32 getDeconfigMemory()
    {
        return m_deconfigMemory;
    }

    public UnsignedInt32 getDeconfigProcUnits()
    {
        return m_deconfigProcUnits;
    }

    public UnsignedInt32 getConfigurableMemory()
    {
        return m_configurableMemory;
    }

    public UnsignedInt32 getConfigurableProcUnits()
    {
        return m_configurableProcUnits;
    }

    public UnsignedInt32 getHypervisorMemory()
    {
        return m_hypervisorMemory;
    }

    public UnsignedInt32 getCurAvailableMemory()
    {
        return m_curAvailableMemory;
    }

    public UnsignedInt32 getPendAvailableMemory()
    {
        return m_pendAvailableMemory;
    }

    public UnsignedInt32 getCurAvailableProcUnits()
    {
        return m_curAvailableProcUnits;
    }

    public UnsignedInt32 getPendAvailableProcUnits()
    {
        return m_pendAvailableProcUnits;
    }

    public UnsignedInt16 getCurAvailableInteractive()
    {
        return m_curAvailableInteractive;
    }

    public UnsignedInt16 getPendAvailableInteractive()
    {
        return m_pendAvailableInteractive;
    }

    public BitSet getPasswordStatus()
    {
        return m_passwordStatus;
    }

    /**
     * The stored table itself, not a copy.
     */
    public Hashtable getProcessorPools()
    {
        return m_processorPools;
    }

    public String getOpPanelVal()
    {
        return m_opPanelVal;
    }

    public String getUserDefinedName()
    {
        return m_userDefinedName;
    }

    /**
     * Changes only m_userDefinedName; m_internalName has no setter and stays as it was.
     */
    public void setUserDefinedName(String value)
    {
        m_userDefinedName = value;
    }

    public UnsignedInt16 getBrand()
    {
        return m_brand;
    }

    public void setBrand(UnsignedInt16 value)
    {
        m_brand = value;
    }

    public Boolean getSysAttnLed()
    {
        return m_sysAttnLed;
    }

    public void setSysAttnLed(Boolean value)
    {
        m_sysAttnLed = value;
    }

    public UnsignedInt8 getHvMode()
    {
        return m_hvMode;
    }

    public void setHvMode(UnsignedInt8 value)
    {
        m_hvMode = value;
    }

    public Boolean getPowerOffPolicy()
    {
        return m_powerOffPolicy;
    }

    public void setPowerOffPolicy(Boolean value)
    {
        m_powerOffPolicy = value;
    }

    public UnsignedInt16 getServicePartition()
    {
        return m_servicePartition;
    }

    public void setServicePartition(UnsignedInt16 value)
    {
        m_servicePartition = value;
    }

    public String getServicePartitionName()
    {
        return m_servicePartitionName;
    }

    public void setServicePartitionName(String value)
    {
        m_servicePartitionName = value;
    }

    public UnsignedInt16 getMaxVProcPerLpar()
    {
        return m_maxVProcPerLpar;
    }

    public void setMaxVProcPerLpar(UnsignedInt16 value)
    {
        m_maxVProcPerLpar = value;
    }

    /**
     * The one setter without a matching getter; the value is read back through isIOServerCapable.
     */
    public void setVIOServerCapability(int value)
    {
        m_vIOServerCapability = value;
    }

    public String getIpAddress()
    {
        return m_ipAddress;
    }

    /**
     * Same field as getPlatformSerial; m_mmSerial is separate and has no getter.
     */
    public String getSerial()
    {
        return m_platformSerial;
    }

    /** Bits of the RuntimeCapability value (m_nodeCapability). */
    public static final int OS400_CAPABLE_MASK = 0x40000000;
    /**
     * Each mask is a single bit, and all are positive ints, so widening to long in hasCapability
     * adds no sign bits.
     */
    public static final int CUOD_CAPABLE_MASK = 0x20000000;
    public static final int SHARED_PROC_CAPABLE_MASK = 0x10000000;
    public static final int HSL_OPTICONNECT_CAPABLE_MASK = 0x04000000;
    /** Hypervisor mode of a managed system still in its manufacturing default configuration. */
    public static final int MFG_DEFAULT_HV_MODE = 0;

    /**
     * False when the word was not read; otherwise it tests one bit. For 0x50000000 the OS400 bit
     * (0x40000000) and the shared processor bit (0x10000000) are set and CUoD (0x20000000) is not,
     * since 0x50000000 & 0x20000000 is 0.
     */
    private boolean hasCapability(int mask)
    {
        // longValue takes the unsigned value without sign loss before the mask is applied.
        return m_nodeCapability != null && (m_nodeCapability.longValue() & mask) != 0;
    }

    /**
     * Each of these is one mask test and shares hasCapability's rule for a null word.
     */
    public boolean isOS400Capable()
    {
        return hasCapability(OS400_CAPABLE_MASK);
    }

    public boolean isCUoDCapable()
    {
        return hasCapability(CUOD_CAPABLE_MASK);
    }

    public boolean isSharedProcCapable()
    {
        return hasCapability(SHARED_PROC_CAPABLE_MASK);
    }

    public boolean isHSLOptiConnectCapable()
    {
        return hasCapability(HSL_OPTICONNECT_CAPABLE_MASK);
    }

    /**
     * Any value other than 1, the default 0 included, gives false.
     */
    public boolean isIOServerCapable()
    {
        return m_vIOServerCapability == 1;
    }

    /** True when the console may assign interactive (5250 CPW) capacity. */
    public boolean isInteractiveHMCManaged()
    {
        // Comparing with Boolean.TRUE makes a null field give false without unboxing it.
        return Boolean.TRUE.equals(m_allowHMCAssignCPW);
    }

    public boolean isMfgDefaultConfig()
    {
        // A null mode means not read and gives false; only mode 0 counts as the default
        // configuration.
        return m_hvMode != null && m_hvMode.intValue() == MFG_DEFAULT_HV_MODE;
    }
}
