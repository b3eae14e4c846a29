/*
 * Carries the settings of one partition profile as plain public fields, each also reachable
 * through a get/set pair that only reads or assigns the field, with no checks, copies or
 * conversion. The two key arrays list the property names a caller reads a profile by, and MM_KEYS
 * keeps the reserve-memory names apart from the rest. Numeric settings use the CIM unsigned
 * wrapper types and stay null until set, so every reader must allow for null. The three tests
 * isDefaultProfile, isOS400Prof and isIOServerProf turn m_default and m_osType into plain booleans
 * and treat null as false.
 */
package com.ibm.hsc.client;

import java.io.Serializable;
import java.util.Map;


import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Values of one LPARProfile as the PI CIM clients read them, by property.
 */
public class PILPARProfileDataBean implements Serializable
{
    /**
     * Property names of a profile, 44 in all, running from the partition id and name through
     * processor, memory, slot and boot settings to the four adapter maps. Match each entry exactly
     * as written, including isDefaultProfile_PROP and bootMode_PROP, whose form differs from the
     * lower-case underscore names around them.
     */
    public static final String[] ALL_KEYS = {
        "lpar_id",
        "lpar_name",
        "name",
        "isDefaultProfile_PROP",
        "desired_procs",
        "min_procs",
        "max_procs",
        "desired_mem",
        "min_mem",
        "max_mem",
        "proc_mode",
        "sharing_mode",
        "min_proc_units",
        "desired_proc_units",
        "max_proc_units",
        "uncap_weight",
        "load_source_slot",
        "alt_restart_device_slot",
        "console_slot",
        "alt_console_slot",
        "op_console_slot",
        "tagged_io_info",
        "boot_mode",
        "bootMode_PROP",
        "conn_monitoring",
        "auto_start",
        "power_ctrl_lpar_ids",
        "power_ctrl_lpar_names",
        "virtual_opti_pool_id",
        "hsl_pool_id",
        "min_5250_cpw_percent",
        "desired_5250_cpw_percent",
        "max_5250_cpw_percent",
        "max_virtual_slots",
        "sni_config_mode",
        "sni_device_ids",
        "sni_windows",
        "all_resources",
        "lpar_io_pool_ids",
        "io_slots",
        "virtual_serial_adapters",
        "virtual_scsi_adapters",
        "virtual_smc_adapters",
        "virtual_eth_adapters"
    };

    /**
     * The eight reserve-memory property names, in two groups of four with the same order: desired,
     * max, min, type. They correspond to the m_mmReserve1 and m_mmReserve2 fields and do not
     * appear in ALL_KEYS, so a caller that wants every property walks both arrays.
     */
    public static final String[] MM_KEYS = {
        "mm_reserve1_desired_mem",
        "mm_reserve1_max_mem",
        "mm_reserve1_min_mem",
        "mm_reserve1_type",
        "mm_reserve2_desired_mem",
        "mm_reserve2_max_mem",
        "mm_reserve2_min_mem",
        "mm_reserve2_type"
    };

    /**
     * Every field is public and starts as null. Setters store the given reference as it is, so an
     * array or map passed in stays shared with the caller, and later changes the caller makes to
     * it show through here.
     */
    public String m_settingId;
    public UnsignedInt8 m_osType;
    public String m_lparId;
    public String m_name;
    public String m_lparName;
    /**
     * A Boolean object rather than a boolean, so the field can hold true, false or no value at
     * all; isDefaultProfile reads null as not default.
     */
    public Boolean m_default;
    /**
     * Processor counts as min, desired and max. The bean checks no order among the three, and the
     * same holds for the memory and processing-unit triples below.
     */
    public UnsignedInt16 m_desiredCpu;
    public UnsignedInt16 m_minCpu;
    public UnsignedInt16 m_maxCpu;
    public UnsignedInt32 m_desiredMem;
    public UnsignedInt32 m_minMem;
    public UnsignedInt32 m_maxMem;
    public UnsignedInt8 m_procType;
    public UnsignedInt8 m_sharingMode;
    public UnsignedInt8 m_uncappedWeight;
    /**
     * Slot roles held as 32-bit unsigned DRC index values, one per role: load source, alternate
     * load source, console, alternate console and ecs.
     */
    public UnsignedInt32 m_lsDrcIndex;
    public UnsignedInt32 m_altLsDrcIndex;
    public UnsignedInt32 m_consoleDrcIndex;
    public UnsignedInt32 m_altConsoleDrcIndex;
    public UnsignedInt32 m_ecsDrcIndex;
    /**
     * One Boolean per entry. The array is stored and returned by reference, and this class does
     * not fix its length.
     */
    public Boolean[] m_taggedIOInfo;
    /**
     * Processing units as 32-bit unsigned values, held apart from the whole-processor counts in
     * m_minCpu to m_maxCpu.
     */
    public UnsignedInt32 m_minProcUnit;
    public UnsignedInt32 m_desiredProcUnit;
    public UnsignedInt32 m_maxProcUnit;
    public UnsignedInt8 m_bootMode;
    public UnsignedInt8 m_sfpSurveillance;
    public UnsignedInt8 m_autoIpl;
    public UnsignedInt8 m_virtualOptiConnectPool;
    public UnsignedInt8 m_hslOptiConnectPool;
    public UnsignedInt16 m_minInteractive;
    public UnsignedInt16 m_desiredInteractive;
    public UnsignedInt16 m_maxInteractive;
    public UnsignedInt16 m_maxVirtualSlots;
    /**
     * Two reserve-memory groups, each with a desired, max and min amount plus an 8-bit type. Their
     * accessors keep the M_ prefix of the field names.
     */
    public UnsignedInt32 m_mmReserve1DesMem;
    public UnsignedInt32 m_mmReserve1MaxMem;
    public UnsignedInt32 m_mmReserve1MinMem;
    public UnsignedInt8 m_mmReserve1Type;
    public UnsignedInt32 m_mmReserve2DesMem;
    public UnsignedInt32 m_mmReserve2MaxMem;
    public UnsignedInt32 m_mmReserve2MinMem;
    public UnsignedInt8 m_mmReserve2Type;
    public UnsignedInt8 m_sniConfigMode;
    public UnsignedInt8 m_profileType;
    /**
     * m_hostingLpars holds 16-bit partition ids and m_hostingLparNames holds names. The two arrays
     * are set separately, and nothing here keeps them the same length or in step.
     */
    public UnsignedInt16[] m_hostingLpars;
    public String[] m_hostingLparNames;
    public String[] m_sniDeviceId;
    public UnsignedInt16[] m_sniWindows;
    public UnsignedInt16[] m_lparPoolIds;
    /**
     * Raw Map fields, so neither the key type nor the value type is fixed here, and readers must
     * cast whatever they take out.
     */
    public Map m_ioSlots;
    public Map m_virtualSerialAdapters;
    public Map m_virtualSCSIAdapters;
    public Map m_virtualSMCAdapters;
    public Map m_virtualEthernetAdapters;

    public String getSettingId()
    {
        return m_settingId;
    }

    public void setSettingId(String value)
    {
        m_settingId = value;
    }

    public UnsignedInt8 getOsType()
    {
        return m_osType;
    }

    public void setOsType(UnsignedInt8 value)
    {
        m_osType = value;
    }

    public String getLparId()
    {
        return m_lparId;
    }

    public void setLparId(String value)
    {
        m_lparId = value;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    /**
     * The flag set here is read back through isDefaultProfile, which folds null into false.
     */
    public void setDefault(Boolean value)
    {
        m_default = value;
    }

    public UnsignedInt16 getDesiredCpu()
    {
        return m_desiredCpu;
    }

    public void setDesiredCpu(UnsignedInt16 value)
    {
        m_desiredCpu = value;
    }

    public UnsignedInt16 getMinCpu()
    {
        return m_minCpu;
    }

    public void setMinCpu(UnsignedInt16 value)
    {
        m_minCpu = value;
    }

    public UnsignedInt16 getMaxCpu()
    {
        return m_maxCpu;
    }

    public void setMaxCpu(UnsignedInt16 value)
    {
        m_maxCpu = value;
    }

    public UnsignedInt32 getDesiredMem()
    {
        return m_desiredMem;
    }

    public void setDesiredMem(UnsignedInt32 value)
    {
        m_desiredMem = value;
    }

    public UnsignedInt32 getMinMem()
    {
        return m_minMem;
    }

    public void setMinMem(UnsignedInt32 value)
    {
        m_minMem = value;
    }

    public UnsignedInt32 getMaxMem()
    {
        return m_maxMem;
    }

    public void setMaxMem(UnsignedInt32 value)
    {
        m_maxMem = value;
    }

    public UnsignedInt8 getProcType()
    {
        return m_procType;
    }

    public void setProcType(UnsignedInt8 value)
    {
        m_procType = value;
    }

    public UnsignedInt8 getSharingMode()
    {
        return m_sharingMode;
    }

    public void setSharingMode(UnsignedInt8 value)
    {
        m_sharingMode = value;
    }

    public UnsignedInt8 getUncappedWeight()
    {
        return m_uncappedWeight;
    }

    public void setUncappedWeight(UnsignedInt8 value)
    {
        m_uncappedWeight = value;
    }

    public UnsignedInt32 getLsDrcIndex()
    {
        return m_lsDrcIndex;
    }

    public void setLsDrcIndex(UnsignedInt32 value)
    {
        m_lsDrcIndex = value;
    }

    public UnsignedInt32 getAltLsDrcIndex()
    {
        return m_altLsDrcIndex;
    }

    public void setAltLsDrcIndex(UnsignedInt32 value)
    {
        m_altLsDrcIndex = value;
    }

    public UnsignedInt32 getConsoleDrcIndex()
    {
        return m_consoleDrcIndex;
    }

    public void setConsoleDrcIndex(UnsignedInt32 value)
    {
        m_consoleDrcIndex = value;
    }

    public UnsignedInt32 getAltConsoleDrcIndex()
    {
        return m_altConsoleDrcIndex;
    }

    public void setAltConsoleDrcIndex(UnsignedInt32 value)
    {
        m_altConsoleDrcIndex = value;
    }

    public UnsignedInt32 getEcsDrcIndex()
    {
        return m_ecsDrcIndex;
    }

    public void setEcsDrcIndex(UnsignedInt32 value)
    {
        m_ecsDrcIndex = value;
    }

    public Boolean[] getTaggedIOInfo()
    {
        return m_taggedIOInfo;
    }

    public void setTaggedIOInfo(Boolean[] value)
    {
        m_taggedIOInfo = value;
    }

    public UnsignedInt32 getMinProcUnit()
    {
        return m_minProcUnit;
    }

    public void setMinProcUnit(UnsignedInt32 value)
    {
        m_minProcUnit = value;
    }

    public UnsignedInt32 getDesiredProcUnit()
    {
        return m_desiredProcUnit;
    }

    public void setDesiredProcUnit(UnsignedInt32 value)
    {
        m_desiredProcUnit = value;
    }

    public UnsignedInt32 getMaxProcUnit()
    {
        return m_maxProcUnit;
    }

    public void setMaxProcUnit(UnsignedInt32 value)
    {
        m_maxProcUnit = value;
    }

    public UnsignedInt8 getBootMode()
    {
        return m_bootMode;
    }

    public void setBootMode(UnsignedInt8 value)
    {
        m_bootMode = value;
    }

    public UnsignedInt8 getSfpSurveillance()
    {
        return m_sfpSurveillance;
    }

    public void setSfpSurveillance(UnsignedInt8 value)
    {
        m_sfpSurveillance = value;
    }

    public UnsignedInt8 getAutoIpl()
    {
        return m_autoIpl;
    }

    public void setAutoIpl(UnsignedInt8 value)
    {
        m_autoIpl = value;
    }

    public UnsignedInt8 getVirtualOptiConnectPool()
    {
        return m_virtualOptiConnectPool;
    }

    public void setVirtualOptiConnectPool(UnsignedInt8 value)
    {
        m_virtualOptiConnectPool = value;
    }

    public UnsignedInt8 getHslOptiConnectPool()
    {
        return m_hslOptiConnectPool;
    }

    public void setHslOptiConnectPool(UnsignedInt8 value)
    {
        m_hslOptiConnectPool = value;
    }

    public UnsignedInt16 getMinInteractive()
    {
        return m_minInteractive;
    }

    public void setMinInteractive(UnsignedInt16 value)
    {
        m_minInteractive = value;
    }

    public UnsignedInt16 getDesiredInteractive()
    {
        return m_desiredInteractive;
    }

    public void setDesiredInteractive(UnsignedInt16 value)
    {
        m_desiredInteractive = value;
    }

    public UnsignedInt16 getMaxInteractive()
    {
        return m_maxInteractive;
    }

    public void setMaxInteractive(UnsignedInt16 value)
    {
        m_maxInteractive = value;
    }

    public UnsignedInt16 getMaxVirtualSlots()
    {
        return m_maxVirtualSlots;
    }

    public void setMaxVirtualSlots(UnsignedInt16 value)
    {
        m_maxVirtualSlots = value;
    }

    /**
     * These accessor names keep the field's m_ prefix, so the getter is getM_mmReserve1DesMem
     * rather than the getX form the other properties use, and callers must use the names as
     * written.
     */
    public UnsignedInt32 getM_mmReserve1DesMem()
    {
        return m_mmReserve1DesMem;
    }

    public void setM_mmReserve1DesMem(UnsignedInt32 value)
    {
        m_mmReserve1DesMem = value;
    }

    public UnsignedInt32 getM_mmReserve1MaxMem()
    {
        return m_mmReserve1MaxMem;
    }

    public void setM_mmReserve1MaxMem(UnsignedInt32 value)
    {
        m_mmReserve1MaxMem = value;
    }

    public UnsignedInt32 getM_mmReserve1MinMem()
    {
        return m_mmReserve1MinMem;
    }

    public void setM_mmReserve1MinMem(UnsignedInt32 value)
    {
        m_mmReserve1MinMem = value;
    }

    public UnsignedInt8 getM_mmReserve1Type()
    {
        return m_mmReserve1Type;
    }

    public void setM_mmReserve1Type(UnsignedInt8 value)
    {
        m_mmReserve1Type = value;
    }

    public UnsignedInt32 getM_mmReserve2DesMem()
    {
        return m_mmReserve2DesMem;
    }

    public void setM_mmReserve2DesMem(UnsignedInt32 value)
    {
        m_mmReserve2DesMem = value;
    }

    public UnsignedInt32 getM_mmReserve2MaxMem()
    {
        return m_mmReserve2MaxMem;
    }

    public void setM_mmReserve2MaxMem(UnsignedInt32 value)
    {
        m_mmReserve2MaxMem = value;
    }

    public UnsignedInt32 getM_mmReserve2MinMem()
    {
        return m_mmReserve2MinMem;
    }

    public void setM_mmReserve2MinMem(UnsignedInt32 value)
    {
        m_mmReserve2MinMem = value;
    }

    public UnsignedInt8 getM_mmReserve2Type()
    {
        return m_mmReserve2Type;
    }

    public void setM_mmReserve2Type(UnsignedInt8 value)
    {
        m_mmReserve2Type = value;
    }

    public UnsignedInt8 getSniConfigMode()
    {
        return m_sniConfigMode;
    }

    public void setSniConfigMode(UnsignedInt8 value)
    {
        m_sniConfigMode = value;
    }

    public UnsignedInt8 getProfileType()
    {
        return m_profileType;
    }

    public void setProfileType(UnsignedInt8 value)
    {
        m_profileType = value;
    }

    public UnsignedInt16[] getHostingLpars()
    {
        return m_hostingLpars;
    }

    public void setHostingLpars(UnsignedInt16[] value)
    {
        m_hostingLpars = value;
    }

    public void setHostingLparNames(String[] value)
    {
        m_hostingLparNames = value;
    }

    public String[] getSniDeviceId()
    {
        return m_sniDeviceId;
    }

    public void setSniDeviceId(String[] value)
    {
        m_sniDeviceId = value;
    }

    public UnsignedInt16[] getSniWindows()
    {
        return m_sniWindows;
    }

    public void setSniWindows(UnsignedInt16[] value)
    {
        m_sniWindows = value;
    }

    public UnsignedInt16[] getLparPoolIds()
    {
        return m_lparPoolIds;
    }

    public void setLparPoolIds(UnsignedInt16[] value)
    {
        m_lparPoolIds = value;
    }

    public Map getIoSlots()
    {
        return m_ioSlots;
    }

    public void setIoSlots(Map value)
    {
        m_ioSlots = value;
    }

    public Map getVirtualSerialAdapters()
    {
        return m_virtualSerialAdapters;
    }

    public void setVirtualSerialAdapters(Map value)
    {
        m_virtualSerialAdapters = value;
    }

    public Map getVirtualSCSIAdapters()
    {
        return m_virtualSCSIAdapters;
    }

    public void setVirtualSCSIAdapters(Map value)
    {
        m_virtualSCSIAdapters = value;
    }

    public Map getVirtualSMCAdapters()
    {
        return m_virtualSMCAdapters;
    }

    public void setVirtualSMCAdapters(Map value)
    {
        m_virtualSMCAdapters = value;
    }

    public Map getVirtualEthernetAdapters()
    {
        return m_virtualEthernetAdapters;
    }

    public void setVirtualEthernetAdapters(Map value)
    {
        m_virtualEthernetAdapters = value;
    }

    /** Operating system types of a profile (m_osType). */
    public static final int OS_TYPE_RPA = 0;
    /**
     * An m_osType of 0, which is OS_TYPE_RPA, makes both isOS400Prof and isIOServerProf return
     * false, as does any value other than 1 and 2.
     */
    public static final int OS_TYPE_OS400 = 1;
    public static final int OS_TYPE_IO_SERVER = 2;

    /**
     * Boolean.TRUE.equals returns false for both null and Boolean.FALSE, so an unset m_default
     * counts as not default instead of throwing.
     */
    public boolean isDefaultProfile()
    {
        return Boolean.TRUE.equals(m_default);
    }

    /**
     * The null check comes first, so an unset m_osType yields false instead of a
     * NullPointerException. With m_osType 1 the result is true; with 2 it is false.
     */
    public boolean isOS400Prof()
    {
        return m_osType != null && m_osType.intValue() == OS_TYPE_OS400;
    }

    /**
     * Same shape as isOS400Prof: an m_osType of 2 gives true, while 1, 0 or null give false.
     */
    public boolean isIOServerProf()
    {
        return m_osType != null && m_osType.intValue() == OS_TYPE_IO_SERVER;
    }

    /** The user-defined name of the partition of the profile. */
    public String getLparName()
    {
        return m_lparName;
    }

    public void setLparName(String value)
    {
        m_lparName = value;
    }
}
