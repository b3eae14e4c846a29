/*
 * Holds the property values of one logical partition in public fields and classifies the partition
 * by its definition state. Each field is plain storage, filled through its setter or by writing
 * the public field, and getters return it unchanged. The one exception is getLparID, which derives
 * the id from the internal name on first use and caches it. Current-configuration fields have
 * getters only, while pending and most runtime fields have getter and setter pairs. isOS400, isRPA
 * and isRPAIOServer compare m_definitionState against the state constants declared at the end.
 */
package com.ibm.hsc.client;

import java.io.Serializable;
import java.util.Hashtable;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Values of one LPAR as the PI CIM clients read them, by property.
 */
public class PILPARDataBean implements Serializable
{
    /**
     * This is a public, mutable array, so any code can overwrite its entries and every reader sees
     * the change. Its names mix underscore-style keys with ones ending in _PROP, and no code here
     * links them to the fields below.
     */
    public static final String[] ALL_KEYS = {
        "lpar_name",
        "name",
        "resource_config",
        "boot_mode",
        "ipl_source",
        "lpar_keylock",
        "VirtualPanelFunctions",
        "work_group_id",
        "shared_proc_pool_util_auth",
        "power_ctrl_lpar_ids",
        "power_ctrl_lpar_names",
        "logical_serial_num",
        "os_version",
        "state",
        "state_PROP",
        "op_panel_window_count",
        "opPanelWindowCount_PROP",
        "op_panel_value",
        "opPanelValue_PROP",
        "dlpar_capabilities",
        "SysCmdCapabilities",
        "cimObjectPath_PROP",
        "auto_start",
        "tcp_ip_info",
        "service_authority",
        "mm_curr_reserve1_max_mem",
        "mm_curr_reserve1_min_mem",
        "mm_curr_reserve1_mem",
        "mm_pend_reserve1_max_mem",
        "mm_pend_reserve1_min_mem",
        "mm_pend_reserve1_mem",
        "mm_curr_reserve2_max_mem",
        "mm_curr_reserve2_min_mem",
        "mm_curr_reserve2_mem",
        "mm_pend_reserve2_max_mem",
        "mm_pend_reserve2_min_mem",
        "mm_pend_reserve2_mem",
        "lpar_type",
        "partitionType_PROP",
        "lpar_env",
        "curr_profile",
        "activatedProfile_PROP",
        "default_profile",
        "curr_proc_mode",
        "curr_shared_proc_pool_id",
        "curr_sharing_mode",
        "pend_sharing_mode",
        "runtime_sharing_mode",
        "curr_uncap_weight",
        "curr_min_procs",
        "curr_procs",
        "curr_max_procs",
        "curr_min_proc_units",
        "curr_proc_units",
        "curr_max_proc_units",
        "pend_proc_mode",
        "pend_shared_proc_pool_id",
        "pend_uncap_weight",
        "pend_min_procs",
        "pend_procs",
        "pend_max_procs",
        "pend_min_proc_units",
        "pend_proc_units",
        "pend_max_proc_units",
        "runtime_proc_mode",
        "run_uncap_weight",
        "run_procs",
        "run_proc_units",
        "curr_min_mem",
        "curr_mem",
        "curr_max_mem",
        "pend_min_mem",
        "pend_mem",
        "pend_max_mem",
        "run_mem",
        "run_min_mem",
        "req_min_for_max",
        "curr_min_5250_cpw_percent",
        "curr_5250_cpw_percent",
        "curr_max_5250_cpw_percent",
        "pend_min_5250_cpw_percent",
        "pend_5250_cpw_percent",
        "pend_max_5250_cpw_percent",
        "run_5250_cpw_percent",
        "valid_interactive_perf_min",
        "valid_interactive_perf_max",
        "virtual_opticonnect",
        "hsl_opticonnect",
        "loadsource_index",
        "alt_loadsource_index",
        "old_alt_loadsource_index",
        "console_index",
        "alt_console_index",
        "ecs_index",
        "tagged_io_info",
        "virtual_service_led",
        "curr_max_virtual_slots",
        "pend_max_virtual_slots",
        "src"
    };

    /**
     * The internal name carries the partition id before its first '*', and getLparID parses it
     * while m_lparID is still null. Changing the name after the first successful call has no
     * effect on the id.
     */
    public String m_internalName;
    public String m_logicalSerial;
    public String m_OSVersion;
    /**
     * This field is read through getState rather than a getter named after the field, and
     * getBootMode likewise returns m_partitionBootMode.
     */
    public UnsignedInt8 m_partitionState;
    public UnsignedInt8 m_partitionBootMode;
    public UnsignedInt8 m_iplSource;
    /**
     * This is separate from m_powerOnWithHyp further down. getPowerOnWithHyp reads only that other
     * field and this one has no getter, so read whichever field was actually filled.
     */
    public UnsignedInt8 m_powerWithHyp;
    public String m_partitionType;
    /**
     * The m_cur fields hold the current configuration. Each has a getter but none has a setter, so
     * whoever fills the bean must assign them directly.
     */
    public UnsignedInt8 m_curProcType;
    public UnsignedInt16 m_curAllocProcs;
    public UnsignedInt32 m_curAllocProcUnits;
    public UnsignedInt32 m_curAllocMem;
    public UnsignedInt16 m_curAllocIntPerf;
    /**
     * This is separate from m_opPanelWindowCount, and getOpPanelWindowCount returns that field,
     * never this one.
     */
    public UnsignedInt8 m_opPanelWinCount;
    public String m_opPanelValue;
    public UnsignedInt32 m_dlparCapabilities;
    public UnsignedInt32 m_sysCmdCapabilities;
    /**
     * This field is exposed through getCimObject, not through a getter named after the field.
     */
    public CIMObjectPath m_cimObjPath;
    public Boolean m_serviceAuthority;
    /**
     * These twelve fields hold the curr and pend values of reserve1 and reserve2. They have no
     * getter or setter and are read and written only as public fields.
     */
    public UnsignedInt32 m_mmCurrReserve1MaxMem;
    public UnsignedInt32 m_mmCurrReserve1MinMem;
    public UnsignedInt32 m_mmCurrReserve1Mem;
    public UnsignedInt32 m_mmPendReserve1MaxMem;
    public UnsignedInt32 m_mmPendReserve1MinMem;
    public UnsignedInt32 m_mmPendReserve1Mem;
    public UnsignedInt32 m_mmCurrReserve2MaxMem;
    public UnsignedInt32 m_mmCurrReserve2MinMem;
    public UnsignedInt32 m_mmCurrReserve2Mem;
    public UnsignedInt32 m_mmPendReserve2MaxMem;
    public UnsignedInt32 m_mmPendReserve2MinMem;
    public UnsignedInt32 m_mmPendReserve2Mem;
    public UnsignedInt8 m_curSharingMode;
    public UnsignedInt16 m_curUncappedWeight;
    public UnsignedInt16 m_curMinProcs;
    public UnsignedInt16 m_curMaxProcs;
    public UnsignedInt32 m_curMinProcUnits;
    public UnsignedInt32 m_curMaxProcUnits;
    public UnsignedInt32 m_curMinMem;
    public UnsignedInt32 m_curMaxMem;
    /**
     * Unlike the other runtime values, which have setters further down, this one has only a
     * getter.
     */
    public UnsignedInt32 m_runtimeMinMem;
    public UnsignedInt32 m_reqMinForMax;
    public UnsignedInt16 m_curMinIntPerf;
    public UnsignedInt16 m_curMaxIntPerf;
    public UnsignedInt16 m_validIntPerfMin;
    public UnsignedInt16 m_validIntPerfMax;
    public UnsignedInt32 m_loadSourceDRCIndex;
    public UnsignedInt32 m_altLoadSourceDRCIndex;
    public UnsignedInt32 m_oldAltLoadSourceDRCIndex;
    public UnsignedInt32 m_consoleDRCIndex;
    public UnsignedInt32 m_altConsoleDRCIndex;
    public UnsignedInt32 m_ecsDRCIndex;
    public UnsignedInt8 m_virtualServiceLed;
    public UnsignedInt16 m_curMaxVirtualIO;
    /**
     * getSrc returns this same SRCEntry instance, not a copy.
     */
    public SRCEntry m_src;
    /**
     * From here through m_pendMaxVirtualIO every field has a getter and a setter, except m_ioInfo,
     * which has only a getter.
     */
    public String m_userDefinedName;
    /**
     * isOS400, isRPA and isRPAIOServer compare this against the constants at the end of the class.
     * A null or any other value makes all three return false.
     */
    public UnsignedInt8 m_definitionState;
    public UnsignedInt8 m_keylock;
    public UnsignedInt8 m_sharedPoolUtilizationAuthority;
    /**
     * Hosting partition ids and their names are kept as two separate arrays, and each is set and
     * returned as the same reference.
     */
    public UnsignedInt16[] m_hostingPartitions;
    public String m_activeProfile;
    public String m_defaultProfile;
    public UnsignedInt8[] m_suppVirtualpanelFuncs;
    public UnsignedInt16 m_clusterID;
    public String[][] m_hostingPartitionNames;
    public String m_tcpIpInfo;
    public UnsignedInt8 m_pendProcType;
    public UnsignedInt8 m_pendSharingMode;
    public UnsignedInt16 m_pendUncappedWeight;
    public UnsignedInt16 m_pendMinProcs;
    public UnsignedInt16 m_pendAllocProcs;
    public UnsignedInt16 m_pendMaxProcs;
    public UnsignedInt32 m_pendMinProcUnits;
    public UnsignedInt32 m_pendAllocProcUnits;
    public UnsignedInt32 m_pendMaxProcUnits;
    public UnsignedInt8 m_runtimeProcType;
    public UnsignedInt8 m_runtimeSharingMode;
    public UnsignedInt16 m_runtimeUncappedWeight;
    public UnsignedInt16 m_runtimeProcs;
    public UnsignedInt32 m_runtimeProcUnits;
    public UnsignedInt32 m_pendMinMem;
    public UnsignedInt32 m_pendAllocMem;
    public UnsignedInt32 m_pendMaxMem;
    public UnsignedInt32 m_runtimeMem;
    public UnsignedInt16 m_pendMinIntPerf;
    public UnsignedInt16 m_pendAllocIntPerf;
    public UnsignedInt16 m_pendMaxIntPerf;
    public UnsignedInt16 m_runtimeIntPerf;
    public UnsignedInt8 m_virtualOptiConnect;
    public UnsignedInt8 m_hSLOptiConnect;
    public Boolean[] m_taggedIOInfo;
    /**
     * getIoInfo returns this Hashtable by reference, so entries a caller adds or removes change
     * this bean's table.
     */
    public Hashtable m_ioInfo;
    public UnsignedInt16 m_pendMaxVirtualIO;
    /**
     * This is the cached partition id, null until it is assigned directly or derived by getLparID.
     * There is no setter.
     */
    public UnsignedInt16 m_lparID;
    public UnsignedInt8 m_powerOnWithHyp;
    public UnsignedInt8 m_opPanelWindowCount;
    /**
     * getSMAInfo returns this table by reference, just as getIoInfo does for m_ioInfo.
     */
    public Hashtable m_sMAInfo;
    public UnsignedInt8 m_functionalConfig;

    public String getInternalName()
    {
        return m_internalName;
    }

    public String getLogicalSerial()
    {
        return m_logicalSerial;
    }

    public String getOSVersion()
    {
        return m_OSVersion;
    }

    public UnsignedInt8 getState()
    {
        return m_partitionState;
    }

    public UnsignedInt8 getBootMode()
    {
        return m_partitionBootMode;
    }

    public UnsignedInt8 getIplSource()
    {
        return m_iplSource;
    }

    public String getPartitionType()
    {
        return m_partitionType;
    }

    public void setPartitionType(String value)
    {
        m_partitionType = value;
    }

    public UnsignedInt8 getCurProcType()
    {
        return m_curProcType;
    }

    public UnsignedInt16 getCurAllocProcs()
    {
        return m_curAllocProcs;
    }

    public UnsignedInt32 getCurAllocProcUnits()
    {
        return m_curAllocProcUnits;
    }

    public UnsignedInt32 getCurAllocMem()
    {
        return m_curAllocMem;
    }

    public UnsignedInt16 getCurAllocIntPerf()
    {
        return m_curAllocIntPerf;
    }

    public String getOpPanelValue()
    {
        return m_opPanelValue;
    }

    public UnsignedInt32 getDlparCapabilities()
    {
        return m_dlparCapabilities;
    }

    public UnsignedInt32 getSysCmdCapabilities()
    {
        return m_sysCmdCapabilities;
    }

    public Boolean getServiceAuthority()
    {
        return m_serviceAuthority;
    }

    public UnsignedInt8 getCurSharingMode()
    {
        return m_curSharingMode;
    }

    public UnsignedInt16 getCurUncappedWeight()
    {
        return m_curUncappedWeight;
    }

    public UnsignedInt16 getCurMinProcs()
    {
        return m_curMinProcs;
    }

    public UnsignedInt16 getCurMaxProcs()
    {
        return m_curMaxProcs;
    }

    public UnsignedInt32 getCurMinProcUnits()
    {
        return m_curMinProcUnits;
    }

    public UnsignedInt32 getCurMaxProcUnits()
    {
        return m_curMaxProcUnits;
    }

    public UnsignedInt32 getCurMinMem()
    {
        return m_curMinMem;
    }

    public UnsignedInt32 getCurMaxMem()
    {
        return m_curMaxMem;
    }

    public UnsignedInt32 getRuntimeMinMem()
    {
        return m_runtimeMinMem;
    }

    public UnsignedInt32 getReqMinForMax()
    {
        return m_reqMinForMax;
    }

    public UnsignedInt16 getCurMinIntPerf()
    {
        return m_curMinIntPerf;
    }

    public UnsignedInt16 getCurMaxIntPerf()
    {
        return m_curMaxIntPerf;
    }

    public UnsignedInt16 getValidIntPerfMin()
    {
        return m_validIntPerfMin;
    }

    public UnsignedInt16 getValidIntPerfMax()
    {
        return m_validIntPerfMax;
    }

    public UnsignedInt32 getLoadSourceDRCIndex()
    {
        return m_loadSourceDRCIndex;
    }

    public UnsignedInt32 getAltLoadSourceDRCIndex()
    {
        return m_altLoadSourceDRCIndex;
    }

    public UnsignedInt32 getOldAltLoadSourceDRCIndex()
    {
        return m_oldAltLoadSourceDRCIndex;
    }

    public UnsignedInt32 getConsoleDRCIndex()
    {
        return m_consoleDRCIndex;
    }

    public UnsignedInt32 getAltConsoleDRCIndex()
    {
        return m_altConsoleDRCIndex;
    }

    public UnsignedInt32 getECSDRCIndex()
    {
        return m_ecsDRCIndex;
    }

    public UnsignedInt8 getVirtualServiceLED()
    {
        return m_virtualServiceLed;
    }

    public UnsignedInt16 getCurMaxVirtualIO()
    {
        return m_curMaxVirtualIO;
    }

    public SRCEntry getSrc()
    {
        return m_src;
    }

    public String getUserDefinedName()
    {
        return m_userDefinedName;
    }

    public void setUserDefinedName(String value)
    {
        m_userDefinedName = value;
    }

    public UnsignedInt8 getDefinitionState()
    {
        return m_definitionState;
    }

    public void setDefinitionState(UnsignedInt8 value)
    {
        m_definitionState = value;
    }

    public UnsignedInt8 getKeylock()
    {
        return m_keylock;
    }

    public void setKeylock(UnsignedInt8 value)
    {
        m_keylock = value;
    }

    public UnsignedInt8 getSharedPoolUtilizationAuthority()
    {
        return m_sharedPoolUtilizationAuthority;
    }

    public void setSharedPoolUtilizationAuthority(UnsignedInt8 value)
    {
        m_sharedPoolUtilizationAuthority = value;
    }

    public UnsignedInt16[] getHostingPartitions()
    {
        return m_hostingPartitions;
    }

    public void setHostingPartitions(UnsignedInt16[] value)
    {
        m_hostingPartitions = value;
    }

    public String getActiveProfile()
    {
        return m_activeProfile;
    }

    public void setActiveProfile(String value)
    {
        m_activeProfile = value;
    }

    public String getDefaultProfile()
    {
        return m_defaultProfile;
    }

    public void setDefaultProfile(String value)
    {
        m_defaultProfile = value;
    }

    /**
     * These accessors keep the field's m_ prefix in their names, so search for
     * getM_suppVirtualpanelFuncs when tracing uses of the supported panel functions.
     */
    public UnsignedInt8[] getM_suppVirtualpanelFuncs()
    {
        return m_suppVirtualpanelFuncs;
    }

    public void setM_suppVirtualpanelFuncs(UnsignedInt8[] value)
    {
        m_suppVirtualpanelFuncs = value;
    }

    public UnsignedInt16 getClusterID()
    {
        return m_clusterID;
    }

    public void setClusterID(UnsignedInt16 value)
    {
        m_clusterID = value;
    }

    public String[][] getHostingPartitionNames()
    {
        return m_hostingPartitionNames;
    }

    public void setHostingPartitionNames(String[][] value)
    {
        m_hostingPartitionNames = value;
    }

    public String getTcpIpInfo()
    {
        return m_tcpIpInfo;
    }

    public void setTcpIpInfo(String value)
    {
        m_tcpIpInfo = value;
    }

    public UnsignedInt8 getPendProcType()
    {
        return m_pendProcType;
    }

    public void setPendProcType(UnsignedInt8 value)
    {
        m_pendProcType = value;
    }

    public UnsignedInt8 getPendSharingMode()
    {
        return m_pendSharingMode;
    }

    public void setPendSharingMode(UnsignedInt8 value)
    {
        m_pendSharingMode = value;
    }

    public UnsignedInt16 getPendUncappedWeight()
    {
        return m_pendUncappedWeight;
    }

    public void setPendUncappedWeight(UnsignedInt16 value)
    {
        m_pendUncappedWeight = value;
    }

    public UnsignedInt16 getPendMinProcs()
    {
        return m_pendMinProcs;
    }

    /**
     * No setter checks that the pending minimum, allocated and maximum values stay in order, so a
     * bean can hold a minimum above its maximum.
     */
    public void setPendMinProcs(UnsignedInt16 value)
    {
        m_pendMinProcs = value;
    }

    public UnsignedInt16 getPendAllocProcs()
    {
        return m_pendAllocProcs;
    }

    public void setPendAllocProcs(UnsignedInt16 value)
    {
        m_pendAllocProcs = value;
    }

    public UnsignedInt16 getPendMaxProcs()
    {
        return m_pendMaxProcs;
    }

    public void setPendMaxProcs(UnsignedInt16 value)
    {
        m_pendMaxProcs = value;
    }

    public UnsignedInt32 getPendMinProcUnits()
    {
        return m_pendMinProcUnits;
    }

    public void setPendMinProcUnits(UnsignedInt32 value)
    {
        m_pendMinProcUnits = value;
    }

    public UnsignedInt32 getPendAllocProcUnits()
    {
        return m_pendAllocProcUnits;
    }

    public void setPendAllocProcUnits(UnsignedInt32 value)
    {
        m_pendAllocProcUnits = value;
    }

    public UnsignedInt32 getPendMaxProcUnits()
    {
        return m_pendMaxProcUnits;
    }

    public void setPendMaxProcUnits(UnsignedInt32 value)
    {
        m_pendMaxProcUnits = value;
    }

    public UnsignedInt8 getRuntimeProcType()
    {
        return m_runtimeProcType;
    }

    public void setRuntimeProcType(UnsignedInt8 value)
    {
        m_runtimeProcType = value;
    }

    public UnsignedInt8 getRuntimeSharingMode()
    {
        return m_runtimeSharingMode;
    }

    public void setRuntimeSharingMode(UnsignedInt8 value)
    {
        m_runtimeSharingMode = value;
    }

    public UnsignedInt16 getRuntimeUncappedWeight()
    {
        return m_runtimeUncappedWeight;
    }

    public void setRuntimeUncappedWeight(UnsignedInt16 value)
    {
        m_runtimeUncappedWeight = value;
    }

    public UnsignedInt16 getRuntimeProcs()
    {
        return m_runtimeProcs;
    }

    public void setRuntimeProcs(UnsignedInt16 value)
    {
        m_runtimeProcs = value;
    }

    public UnsignedInt32 getRuntimeProcUnits()
    {
        return m_runtimeProcUnits;
    }

    public void setRuntimeProcUnits(UnsignedInt32 value)
    {
        m_runtimeProcUnits = value;
    }

    public UnsignedInt32 getPendMinMem()
    {
        return m_pendMinMem;
    }

    public void setPendMinMem(UnsignedInt32 value)
    {
        m_pendMinMem = value;
    }

    public UnsignedInt32 getPendAllocMem()
    {
        return m_pendAllocMem;
    }

    public void setPendAllocMem(UnsignedInt32 value)
    {
        m_pendAllocMem = value;
    }

    public UnsignedInt32 getPendMaxMem()
    {
        return m_pendMaxMem;
    }

    public void setPendMaxMem(UnsignedInt32 value)
    {
        m_pendMaxMem = value;
    }

    public UnsignedInt32 getRuntimeMem()
    {
        return m_runtimeMem;
    }

    public void setRuntimeMem(UnsignedInt32 value)
    {
        m_runtimeMem = value;
    }

    public UnsignedInt16 getPendMinIntPerf()
    {
        return m_pendMinIntPerf;
    }

    public void setPendMinIntPerf(UnsignedInt16 value)
    {
        m_pendMinIntPerf = value;
    }

    public UnsignedInt16 getPendAllocIntPerf()
    {
        return m_pendAllocIntPerf;
    }

    public void setPendAllocIntPerf(UnsignedInt16 value)
    {
        m_pendAllocIntPerf = value;
    }

    public UnsignedInt16 getPendMaxIntPerf()
    {
        return m_pendMaxIntPerf;
    }

    public void setPendMaxIntPerf(UnsignedInt16 value)
    {
        m_pendMaxIntPerf = value;
    }

    public UnsignedInt16 getRuntimeIntPerf()
    {
        return m_runtimeIntPerf;
    }

    public void setRuntimeIntPerf(UnsignedInt16 value)
    {
        m_runtimeIntPerf = value;
    }

    public UnsignedInt8 getVirtualOptiConnect()
    {
        return m_virtualOptiConnect;
    }

    public void setVirtualOptiConnect(UnsignedInt8 value)
    {
        m_virtualOptiConnect = value;
    }

    public UnsignedInt8 getHSLOptiConnect()
    {
        return m_hSLOptiConnect;
    }

    public void setHSLOptiConnect(UnsignedInt8 value)
    {
        m_hSLOptiConnect = value;
    }

    public Boolean[] getTaggedIOInfo()
    {
        return m_taggedIOInfo;
    }

    public void setTaggedIOInfo(Boolean[] value)
    {
        m_taggedIOInfo = value;
    }

    public Hashtable getIoInfo()
    {
        // Returns the live table, not a copy.
        return m_ioInfo;
    }

    public UnsignedInt16 getPendMaxVirtualIO()
    {
        return m_pendMaxVirtualIO;
    }

    public void setPendMaxVirtualIO(UnsignedInt16 value)
    {
        m_pendMaxVirtualIO = value;
    }

    /**
     * The id is derived and cached on first use: an internal name of "12*sys" yields 12, and later
     * calls return that stored value without parsing again. A name with no '*', or with '*' as its
     * first character, leaves the id null. A prefix that is not a decimal integer, such as
     * "a*sys", makes Integer.parseInt throw NumberFormatException.
     */
    public UnsignedInt16 getLparID()
    {
        // the partition's id leads its internal name ("1*system"), which the clients set
        if (m_lparID == null && m_internalName != null && m_internalName.indexOf('*') > 0)
            m_lparID = new UnsignedInt16(Integer.parseInt(m_internalName.substring(0, m_internalName.indexOf('*'))));
        // A null result is not cached, so the next call checks the internal name again and the id
        // can appear once the name has been set.
        return m_lparID;
    }

    public UnsignedInt8 getPowerOnWithHyp()
    {
        return m_powerOnWithHyp;
    }

    public UnsignedInt8 getOpPanelWindowCount()
    {
        return m_opPanelWindowCount;
    }

    public Hashtable getSMAInfo()
    {
        return m_sMAInfo;
    }

    public CIMObjectPath getCimObject()
    {
        return m_cimObjPath;
    }

    public UnsignedInt8 getFunctionalConfig()
    {
        return m_functionalConfig;
    }

    /** Definition states of a partition: defined (0x80) with its operating environment, bootable or not. */
    public static final UnsignedInt8 OS400_VALID = new UnsignedInt8((short) 0x81);
    /**
     * Each state constant is its own UnsignedInt8 instance, so the tests below rely on
     * UnsignedInt8.equals comparing values, not identity.
     */
    public static final UnsignedInt8 OS400_NOT_BOOTABLE = new UnsignedInt8((short) 0x82);
    public static final UnsignedInt8 RPA_VALID = new UnsignedInt8((short) 0x83);
    public static final UnsignedInt8 RPA_NOT_BOOTABLE = new UnsignedInt8((short) 0x84);
    /**
     * The MEGAMOUTH pair is tested by none of the three methods below, so a partition in either
     * state is false for all of them.
     */
    public static final UnsignedInt8 MEGAMOUTH_VALID = new UnsignedInt8((short) 0x85);
    public static final UnsignedInt8 MEGAMOUTH_NOT_BOOTABLE = new UnsignedInt8((short) 0x86);
    public static final UnsignedInt8 RPA_IO_SERVER_VALID = new UnsignedInt8((short) 0x87);
    public static final UnsignedInt8 RPA_IO_SERVER_NOT_BOOTABLE = new UnsignedInt8((short) 0x88);

    /**
     * The constant is the receiver of equals, so a null definition state gives false instead of a
     * NullPointerException. Only the two OS400 states count.
     */
    public boolean isOS400()
    {
        return OS400_VALID.equals(m_definitionState) || OS400_NOT_BOOTABLE.equals(m_definitionState);
    }

    /**
     * The two RPA_IO_SERVER states are not matched here, so an I/O server partition is false for
     * isRPA and true only for isRPAIOServer.
     */
    public boolean isRPA()
    {
        return RPA_VALID.equals(m_definitionState) || RPA_NOT_BOOTABLE.equals(m_definitionState);
    }

    /**
     * Matches only RPA_IO_SERVER_VALID and RPA_IO_SERVER_NOT_BOOTABLE, and a null state gives
     * false for the same reason as in isOS400.
     */
    public boolean isRPAIOServer()
    {
        return RPA_IO_SERVER_VALID.equals(m_definitionState) || RPA_IO_SERVER_NOT_BOOTABLE.equals(m_definitionState);
    }
}
