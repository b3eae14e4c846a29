/*
 * Holds constants shared by the VPD classes: two log-info objects naming the Transmit VPD and
 * Rebuild VPD components, short event IDs grouped by the class that reports them, and request keys
 * and values. TransmitVpdTasklet implements this interface so it can use these constants
 * unqualified. It pairs TRANSMITVPD_LOGINFO with its tasklet error IDs.
 */
package com.ibm.hwmca.base.vpd;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 * The VpdErrorIds interface defines the specific System Event Log IDs that may be used
 * throughout the com.ibm.hwmca.base.vpd package.
 */
public interface VpdErrorIds
{
    /**
     * Both objects use component byte 97, the same as VpdDisketteFile's log info, and differ only
     * by name.
     */
    public static final FrameworkClassLogInfo TRANSMITVPD_LOGINFO
        = new FrameworkClassLogInfo((byte) 97,
                                        "TransmitVpd");  // $NON-NLS-1$
    public static final FrameworkClassLogInfo REBUILDVPD_LOGINFO
        = new FrameworkClassLogInfo((byte) 97,
                                        "RebuildVpd"); // $NON-NLS-1$

    // Transmit VPD error IDs
    public static final short TRANSMIT_VPD_APP_MAIN_ERROR = (short) 0x7801;
    /**
     * logException() reports 0x7802, and the exception path of service() reports 0x7803.
     */
    public static final short TRANSMIT_VPD_TASKLET_MAIN_ERROR = (short) 0x7802;
    public static final short TRANSMIT_VPD_TASKLET_SERVICE_ERROR = (short) 0x7803;
    public static final short TRANSMIT_VPD_BEAN_ERROR = (short) 0x7804;
    
    //RebuildVPD error IDs
    public static final short REBUILD_VPD_APP_MAIN_ERROR = (short) 0x7901;
    public static final short REBUILD_VPD_TASKLET_MAIN_ERROR = (short) 0x7902;
    public static final short REBUILD_VPD_TASKLET_SERVICE_ERROR = (short) 0x7903;

    // VpdTasks error IDs
    public static final short VPD_TASKS_REBUILD_NO_ECS_FOUND_ERROR = (short) 0x7910;
    public static final short VPD_TASKS_REBUILD_NO_SYSTEM_EC_FOUND_ERROR = (short) 0x7911;
    public static final short VPD_TASKS_REBUILD_VPD_MANAGER_ERROR = (short) 0x7912;    
    public static final short VPD_TASKS_REBUILD_GENERAL_HEXC_ERROR = (short) 0x7913;
    public static final short VPD_TASKS_REBUILD_GENERAL_ERROR = (short) 0x7914;
    public static final short VPD_TASKS_CREATE_HMCA_GENERAL_HEXC_ERROR = (short) 0x7915;    
    public static final short VPD_TASKS_CREATE_HMCA_GENERAL_ERROR = (short) 0x7916;
    public static final short VPD_TASKS_TRANSMIT_HMCA_TO_RETAIN_ERROR = (short) 0x7917;
    public static final short VPD_TASKS_REBUILD_NATIVE_ERROR = (short) 0x7918;
    public static final short VPD_TASKS_REBUILD_NATIVE_EXC_ERROR = (short) 0x7919;
    public static final short VPD_TASKS_REBUILD_XP33_35N_ERROR = (short) 0x791A;
    public static final short VPD_TASKS_REBUILD_IQYVSEIN_ERROR = (short) 0x7922;
    public static final short VPD_TASKS_CTOR_PLATFORM_ERROR = (short) 0x7923;
    
    // AbstractVpdRecord error IDs
    public static final short ABSTRACT_VPD_WRITE_FILE_HEADER_ERROR = (short) 0x791B;
    public static final short ABSTRACT_VPD_READ_FILE_ERROR = (short) 0x791C;
    public static final short ABSTRACT_VPD_TRANSMIT_TO_DISKETTE_ERROR = (short) 0x791D;
    public static final short ABSTRACT_VPD_TRANSMIT_TO_RETAIN_ERROR = (short) 0x791E;
    public static final short ABSTRACT_VPD_READ_PARTIAL_FILE_ERROR = (short) 0x791F;

    // AbstractVpdManager error IDs
    public static final short ABSTRACT_VPD_NULL_DISKETTE_ID_ERROR = (short) 0x7920;
    public static final short ABSTRACT_VPD_LOCK_PROBLEM_ERROR = (short) 0x7921;
    
    /**
     * service() compares the action against "transmit" with equals(), so the panel must send
     * exactly this value; the destination values it checks are "RetainItem", "DisketteItem" and
     * "HardDriveItem".
     */
    public static final String ACTION_KEY = "action"; //$NON-NLS-1$
    public static final String TRANSMIT_ACTION = "transmit"; //$NON-NLS-1$
    public static final String DESTINATION_KEY = "destination"; //$NON-NLS-1$
    
}
