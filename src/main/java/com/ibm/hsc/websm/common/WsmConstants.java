/*
 * Holds only public static final String fields, with no methods or state, so every member is a
 * fixed key spelled out in one place. Most values name properties or attributes, either in a
 * camelCase form ending in "_PROP" or in a lower_snake form, and a closing group supplies filter
 * keys whose add and delete variants end in '+' or '-'. WSMCommonUtil re-exports NAME_SPACE under
 * the same name. Each value is a literal, so Java treats it as a compile-time constant and copies
 * it into every class that reads it; after changing a value, those classes must be recompiled or
 * they keep the old string.
 */
package com.ibm.hsc.websm.common;

public class WsmConstants 
{
    /**
     * "Name" differs from NAME ("name") only in case; Java string equality and hashing are
     * case-sensitive, so the two are separate keys.
     */
    public static final String KEY = "Name";

    // basic object properties
    public static final String NAME = "name";
    /**
     * "lpar_name" is singular; the filter key PART_NAMES is "lpar_names", so one letter keeps them
     * apart.
     */
    public static final String USER_DEFINED_NAME = "lpar_name";
    public static final String PARTITION_ID = "partitionID_PROP";
    /**
     * Same value as STATE ("state_PROP"), so either constant reads or writes the same entry.
     */
    public static final String PARTITION_STATE = "state_PROP";
    public static final String PARTITION_TYPE = "partitionType_PROP";
    public static final String OP_PANEL_WINDOW_COUNT = "opPanelWindowCount_PROP";
    public static final String DLPAR_CAPABILITIES = "dlparCapabilities_PROP";
    public static final String CIM_OBJECT_PATH = "cimObjectPath_PROP";
    public static final String ACTIVATED_PROFILE = "activatedProfile_PROP";
    public static final String SMA_INFO = "smaInfo_PROP";
    public static final String IO_INFO = "resourcesInfo_PROP";
    public static final String OP_PANEL_VALUE = "opPanelValue_PROP";
    /**
     * Ends in "_Prop" rather than the "_PROP" used by its neighbours, and matching is
     * case-sensitive, so a key built by adding "_PROP" to "nameSpace" would not equal this one.
     */
    public static final String NAME_SPACE = "nameSpace_Prop";
    public static final String BOOT_MODE = "bootMode_PROP";
    public static final String MOSTATE = "MOState";
    public static final String SUPP_VP_FUNCS = "VirtualPanelFunctions";

    // op panel related properties
    public static final String PHYSICAL_LOCATION = "physicalLocation";
    public static final String VIRTUAL_TTY_WINDOW_COUNT = "virtualTTYWindowCount";
    public static final String SYS_CMD_CAPABILITIES = "SysCmdCapabilities";

    // IBMHSC_RemoteMO ...
    public static final String EDITABLE = "editable";

    // FrameMO ...
    public static final String ALLOCATED_MEMORY = "allocatedMemory";
    public static final String PAGE_TABLE_MEMORY = "pageTableMemory";

    // CECMObject ...
    public static final String UPDATE_CIMOM = "updateCIMOM";

    public static final String RMO_SIZE = "rmoSize";
    
    public static final String DEFINITION_STATE = "resource_config";
    public static final String LOGICAL_SERIAL = "logical_serial_num";
    public static final String OS_VERSION = "os_version";

    public static final String TCP_INFO = "tcp_ip_info";
    /**
     * Same value as HOSTING_LPARS, "power_ctrl_lpar_ids".
     */
    public static final String HOSTING_PARTITIONS = "power_ctrl_lpar_ids";

    public static final String IPL_SOURCE = "ipl_source";
    /**
     * Same value as AUTO_IPL, "auto_start"; the two names are interchangeable keys.
     */
    public static final String POWER_ON_WITH_HYP = "auto_start";
    public static final String VIRTUAL_SERVICE_LED = "virtual_service_led";
    public static final String CLUSTER_ID = "work_group_id";
    public static final String FUNCTIONAL_CONFIG = "functional_config";
    public static final String SERVICE_AUTHORITY = "service_authority";
    
    // partition memory properties
    public static final String CUR_MIN_MEM      = "curr_min_mem";
    /**
     * Current, pending and runtime memory keys use the prefixes "curr_", "pend_" and "run_", and
     * the allocated amount drops the "alloc" word: CUR_ALLOC_MEM is "curr_mem", not
     * "curr_alloc_mem".
     */
    public static final String CUR_ALLOC_MEM    = "curr_mem";
    public static final String CUR_MAX_MEM      = "curr_max_mem";
    public static final String PEND_MIN_MEM     = "pend_min_mem";
    public static final String PEND_ALLOC_MEM   = "pend_mem";
    public static final String PEND_MAX_MEM     = "pend_max_mem";
    public static final String RUNTIME_MEM      = "run_mem";
    public static final String RUNTIME_MIN_MEM  = "run_min_mem";
    public static final String REQ_MIN_MAX      = "req_min_for_max";
    
    // partition processor properties
    public static final String CUR_PROC_TYPE     = "curr_proc_mode";
    /**
     * Shared mode and weight follow the same "curr_" prefix, e.g. CUR_UNCAPPED_WEIGHT is
     * "curr_uncap_weight" beside the profile key UNCAPPED_WEIGHT "uncap_weight".
     */
    public static final String CUR_SHARING_MODE  = "curr_sharing_mode";
    public static final String CUR_UNCAPPED_WEIGHT  = "curr_uncap_weight";
    public static final String CUR_MIN_PROCS     = "curr_min_procs";
    public static final String CUR_ALLOC_PROCS   = "curr_procs";
    public static final String CUR_MAX_PROCS     = "curr_max_procs";
    public static final String CUR_MIN_PROC_UNITS   = "curr_min_proc_units";
    public static final String CUR_ALLOC_PROC_UNITS   = "curr_proc_units";
    public static final String CUR_MAX_PROC_UNITS   = "curr_max_proc_units";
    public static final String PEND_PROC_TYPE    = "pend_proc_mode";
    public static final String PEND_SHARING_MODE = "pend_sharing_mode";
    public static final String PEND_MIN_PROCS    = "pend_min_procs";
    public static final String PEND_ALLOC_PROCS  = "pend_procs";
    public static final String PEND_MAX_PROCS    = "pend_max_procs";
    public static final String PEND_MIN_PROC_UNITS   = "pend_min_proc_units";
    public static final String PEND_ALLOC_PROC_UNITS   = "pend_proc_units";
    public static final String PEND_MAX_PROC_UNITS   = "pend_max_proc_units";
    public static final String PEND_UNCAPPED_WEIGHT = "pend_uncap_weight";
    /**
     * These two runtime keys start with "runtime_" while the other runtime keys start with "run_"
     * (RUNTIME_UNCAPPED_WEIGHT is "run_uncap_weight"), so a runtime key cannot be derived by
     * applying one prefix to a base name.
     */
    public static final String RUNTIME_PROC_TYPE    = "runtime_proc_mode";
    public static final String RUNTIME_SHARING_MODE = "runtime_sharing_mode";
    public static final String RUNTIME_UNCAPPED_WEIGHT = "run_uncap_weight";
    public static final String RUNTIME_PROCS        = "run_procs";
    public static final String RUNTIME_PROC_UNITS   = "run_proc_units";

    // interactive perf properties
    public static final String CUR_MIN_INT_PERF = "curr_min_5250_cpw_percent";
    /**
     * Interactive keys put the state prefix before the limit word: "curr_" plus MIN_INTERACTIVE
     * "min_5250_cpw_percent" gives CUR_MIN_INT_PERF "curr_min_5250_cpw_percent", and the allocated
     * form has no limit word.
     */
    public static final String CUR_ALLOC_INT_PERF = "curr_5250_cpw_percent";
    public static final String CUR_MAX_INT_PERF = "curr_max_5250_cpw_percent";
    public static final String PEND_MIN_INT_PERF = "pend_min_5250_cpw_percent";
    public static final String PEND_ALLOC_INT_PERF = "pend_5250_cpw_percent";
    public static final String PEND_MAX_INT_PERF = "pend_max_5250_cpw_percent";
    public static final String RUNTIME_INT_PERF = "run_5250_cpw_percent";
    public static final String VALID_INT_PERF_MIN = "valid_interactive_perf_min";
    public static final String VALID_INT_PERF_MAX = "valid_interactive_perf_max";

    // Optical connect properties
    public static final String VIRTUAL_OPTICONNECT = "virtual_opticonnect";
    public static final String HSL_OPTICONNECT = "hsl_opticonnect";

    public static final String LOADSOURCE_INDEX = "loadsource_index";
    public static final String ALT_LOADSOURCE_INDEX = "alt_loadsource_index";
    /**
     * Same text as ALT_LOADSOURCE_INDEX with "old_" in front, so the two keys can hold separate
     * values.
     */
    public static final String OLD_ALT_LOADSOURCE_INDEX = "old_alt_loadsource_index";
    public static final String CONSOLE_INDEX = "console_index";
    public static final String ALT_CONSOLE_INDEX = "alt_console_index";
    public static final String ECS_INDEX = "ecs_index";
	
    // profile properties
    public static final String CUR_MAX_VIRTUAL_IO = "curr_max_virtual_slots"; 
    public static final String PEND_MAX_VIRTUAL_IO = "pend_max_virtual_slots";   
    
    public static final String IS_DEFAULT = "isDefaultProfile_PROP";

    /**
     * Separate from BOOT_MODE ("bootMode_PROP"); the two keys never match each other.
     */
    public static final String RAW_BOOT_MODE = "rawBootMode";

    /**
     * Duplicates PARTITION_STATE; both are "state_PROP".
     */
    public static final String STATE = "state_PROP";

    // attributes needed for create partition
    public static final String LPAR_ID = "lpar_id";

    // processor limits
    public static final String DESIRED_CPU = "desired_procs";
    public static final String MIN_CPU = "min_procs";
    public static final String MAX_CPU = "max_procs";
    
    // memory limits
    public static final String DESIRED_MEM = "desired_mem";
    public static final String MIN_MEM = "min_mem";
    public static final String MAX_MEM = "max_mem";

    public static final String PROC_TYPE = "proc_mode";

    public static final String SHARING_MODE = "sharing_mode";
    public static final String UNCAPPED_WEIGHT = "uncap_weight";

    // drc indices
    public static final String LS_DRC_INDEX = "load_source_slot";
    /**
     * Names do not follow the values here: ALT_LS_DRC_INDEX is "alt_restart_device_slot" and
     * ECS_DRC_INDEX is "op_console_slot", so look up the value rather than building it from the
     * constant name.
     */
    public static final String ALT_LS_DRC_INDEX = "alt_restart_device_slot";
    public static final String CONSOLE_DRC_INDEX = "console_slot";
    public static final String ALT_CONSOLE_DRC_INDEX = "alt_console_slot";
    public static final String ECS_DRC_INDEX = "op_console_slot";

    // shared properties
    public static final String MIN_PROC_UNIT = "min_proc_units";
    public static final String DESIRED_PROC_UNIT = "desired_proc_units";
    public static final String MAX_PROC_UNIT = "max_proc_units";

    // associated objects
    public static final String IO_DRAWER = "ioDrawer";
    public static final String IO_UNIT_IDS = "io_unit_ids";
    public static final String IO_BUS_IDS = "io_bus_ids";
    public static final String IO_SLOTS = "io_slots";
    public static final String IO_POOL_IDS = "io_pool_ids";

    // connection monitoring and power control properties
    public static final String SFP_SURVEILLANCE = "conn_monitoring";
    /**
     * Same string as POWER_ON_WITH_HYP.
     */
    public static final String AUTO_IPL = "auto_start";
    /**
     * Same string as HOSTING_PARTITIONS.
     */
    public static final String HOSTING_LPARS = "power_ctrl_lpar_ids";  

    public static final String OS_TYPE = "os_type";    
    public static final String USING_VIRT_OPTICONNECT = "virtual_opti_pool_id";
    public static final String USING_HSL_OPTICONNECT = "hsl_pool_id";

    // interactive limits
    public static final String MIN_INTERACTIVE = "min_5250_cpw_percent";
    public static final String DESIRED_INTERACTIVE = "desired_5250_cpw_percent";
    public static final String MAX_INTERACTIVE = "max_5250_cpw_percent";


    // virtual adapters
    public static final String VIRTUAL_SCSI_ADAPTERS = "virtual_scsi_adapters";    
    public static final String VIRTUAL_SERIAL_ADAPTERS = "virtual_serial_adapters";    
    public static final String VIRTUAL_ETH_ADAPTERS = "virtual_eth_adapters";

    public static final String SNI_CONFIGMODE = "sni_config_mode";    
    public static final String SNI_DEVICE_IDS = "sni_device_ids";    
    public static final String SNI_WINDOWS = "sni_windows";


    /**********************************************************************
     * PROPERTY  CRITERIA/FILTERS
     **********************************************************************/
    
    /*
     * A new name for the partition
     */
    public static final String NEW_NAME = "new_name";

	    
    /*
     * Partition names
     */
    public static final String PART_NAMES = "lpar_names";
    /**
     * The add and delete forms are PART_NAMES with one trailing character, "+" or "-", so a plain
     * comparison with PART_NAMES does not match them.
     */
    public static final String PART_NAMES_ADD = "lpar_names+";
    public static final String PART_NAMES_DEL = "lpar_names-";
    
	    
    /*
     * Partition IDs
     */
    public static final String PART_IDS = "lpar_ids";
    /**
     * Built like the name filters: "lpar_ids" with a trailing "+" or "-".
     */
    public static final String PART_IDS_ADD = "lpar_ids+"; 
    public static final String PART_IDS_DEL = "lpar_ids-";
    
     /*
     * Profile names
     */
    public static final String PROF_NAMES = "profile_names";
    /**
     * Same suffix scheme for profile names: "profile_names" plus "+" for the add form and "-" for
     * the delete form.
     */
    public static final String PROF_NAMES_ADD = "profile_names+"; 
    public static final String PROF_NAMES_DEL = "profile_names-";
 
}
