/*
 * Holds fixed short codes, one per framework component, used as error ID prefixes in exception
 * handling. The class has only public static final constants, with no methods or state.
 */
package com.ibm.hwmca.fw;

/** 
 * This class contains error ID prefixes for use with 
 * exception handling. These numbers can
 * never change.
 */
public class FrameworkErrorIds {
    /**
     * Every value here has a zero low hex digit and no two share a value, so a new entry should
     * take a multiple of 0x10 that is not yet listed.
     */
    public static final short ObjectDumperImpl = 0x0000;
    public static final short Log = 0x0010;
    public static final short LoggerImpl = 0x0020;
    public static final short Task = 0x0030;
    public static final short BaseTowerSettingParms = 0x0050;
    public static final short Logon = 0x0060;
    public static final short CommonResourceBundle = 0x0070;
    public static final short LogDisplayerSC = 0x0080;
    public static final short LogData = 0x0090;
    public static final short LogDisplayerFC = 0x00A0;
    public static final short NetworkDiagInfoImpl = 0x00B0;
    public static final short TextScrollPane = 0x00C0;
    public static final short RuntimeUtils = 0x00D0;
    public static final short ClassId = 0x00E0;
    public static final short LogDisplayerSecSC = 0x00F0;
    public static final short LogHexSC = 0x0100;
    public static final short jniLogData = 0x0110;
    public static final short LogDisplayerSC2 = 0x0120;
    public static final short UISettingsImpl = 0x0130;
    public static final short PersistentProperties = 0x0140;
    public static final short jniLogAllSystemEvents = 0x0150;
    public static final short LogOff = 0x0160;
    public static final short ManagePersistedObjs = 0x0170;
    public static final short ClassDescriptors = 0x0180;
    /**
     * Values jump from 0x0180 to 0x0200 here, and other gaps follow (0x0270, 0x0600); no constant
     * in this class uses those values.
     */
    public static final short AdminUI = 0x0200;
    public static final short DropDragTree = 0x0210;
    public static final short AdminFunctionalTask = 0x0220;
    public static final short BaseObject = 0x0230;
    public static final short ObjectServer = 0x0240;
    public static final short HmcClient = 0x0250;
    public static final short MediaServices = 0x0260;
    public static final short IniFileProcessor = 0x0280;
    public static final short Cim = 0x0290;
    public static final short LogDisplayerProperties = 0x0300;
    public static final short ManagedObjectManager = 0x0400;
    public static final short DFC = 0x0410;
    public static final short RBF = 0x0420; 
    public static final short CustomizeAutomaticLogon = 0x0430;
    public static final short ProductEngineeringAccess = 0x0440;
    public static final short Grouping = 0x0450;
    /**
     * The order final static means the same as static final. Both make compile-time constants that
     * callers inline, so changing a value would also require recompiling every user.
     */
    public final static short RestartManager = 0x0460;
    public final static short RSF = 0x0470;
    /**
     * This cast does nothing, because 0x0480 already fits in a short.
     */
    public static final short BaseTower = (short) 0x0480;
    public static final short LogD = 0x0500;
    public static final short UI = 0x0700;
    public static final short ZSeriesUI = 0x0740;
    public static final short TaskDefinitionXML = 0x0780;
    public static final short RCS = 0x0790;
    public static final short NET_DIAG = 0x07B0;
    public static final short USER_SETTINGS = 0x07C0;
    public static final short MANAGER = 0x07D0;
    /**
     * This value breaks the ascending order, at 0x7FF0 between 0x07D0 and 0x0800, so checking a
     * new value for clashes means scanning the whole list.
     */
    public static final short SamplePackages = (short) 0x7FF0;
    public static final short PreLoginMonitor = 0x0800;
    public static final short CUST_INFO = 0x0810;
    public final static short PostLogonRestartManager = 0x0820;
    public static final short ConnMgr = 0x0830;
    public static final short BaseShutdown = 0x0840;
    public final static short SnmpSettings = 0x0850;
    
    /** Framework client communications (to server) */
    public final static short Fcs = 0x0860; 
    public final static short MOMDebug = 0x0870;   
    /**
     * This is the highest value in the 0x08x0 run, while 0x7FF0 is the largest overall.
     */
    public final static short LOGDSERV = 0x0880;

}
