package com.ibm.hwmca.base.domsec;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 * Defines ID values used by the Domain Security task.
 */
public interface DomainSecurityIds {

    /**
     * Declare logging information
     */
    final public static FrameworkClassLogInfo logInfo =
        new FrameworkClassLogInfo((byte) 114, "DomainSecurityApp");

    /**
     * Log ids
     */
    final short DS_APP_MAIN_ERROR     = 1;
    final short DS_TASKLET_SERVICE_ERROR   = 2;

    // Event actions (used in sending)
    final public static String EVENT = "event";

    // other stuff
    final public static String DATA = "data";

    // events
    final public static String CANCEL = "CANCEL";

    // event actions used in reply messages
    final public static String OKAY = "OkButton";
    /**
     * These reply event names are separate from the choice-button commands below.
     */
    final public static String GETREADY_FAILED = "GetReadyFailed";
    final public static String SETHMC = "SetHmc";
    final public static String GOOD = "ItWorked";
    final public static String FAIL = "ItFailed";

    /**
     * Bean Class (implied package .base.domsec.)
     */
    final public static String DOMAINBEAN_NAME = "DomainSecurityBean";

    /**
     * Action commands the user may want to do to the domain.
     * These strings must match the names given the choice buttons on the Domain Security panel.
     */
    final public static String HACA_SET_DEFAULTS = "ResetMfgDefaultItem";
    /**
     * This must equal the choice button's name on the panel. load() selects it by default, and
     * panelAction sends any other non-reset choice as HACA_CHANGE_ALLPW.
     */
    final public static String HACA_CHANGE_LPW = "ApplyHMCItem";
    final public static String HACA_CHANGE_ALLPW = "ApplyDefinedObjectsItem";

    final public static byte[] HACA_HMC_DOMAIN = {0,0,0,0,0,0,0,0};               // factory def
    final public static byte[] HACA_SE_DOMAIN = {1,2,3,4,5,6,7,8};                // ALL CPCs
    final public static byte[] HACA_LU_USERID = {76,85,76,85,22,22,22,22};        // 'LULU****'
    final public static byte[] HACA_LU_PASSWORD = {80,65,83,83,22,22,22,22,0};    // 'PASS****'

    // Displayed on the panel when the current domain name is not set.
    final public static String DOMAIN_NOT_SET = "NOT SET";

    // DomainSecurityBean.panelAction messages
    final public static String DATA_REQUIRED_T = "HACA800C";
    final public static String DATA_REQUIRED_M = "HACA000C";

    /**
     * Each _T key is passed as a message title and each _M key as the message text, in pairs, to
     * displayMessage.
     */
    final public static String NOT_CHANGE_MGT_T = "HACA800D";
    final public static String NOT_CHANGE_MGT_M = "HACA000D";

    // DomainSecurityBean check new pw length message
    final public static String LEN_ERROR_T = "HACA8003";
    final public static String LEN_ERROR_M = "HACA0003";
    final public static String ULEN_ERROR_M = "HACA000M";
    final public static String ULEN_ERROR_T = "HACA800L";

    final public static String UNOT_ALPHANUM_M = "HACA000N";

    // DomainSecurityBean check new equals verify message
    final public static String PW_NE_VPW_T = "HACA8004";
    final public static String PW_NE_VPW_M = "HACA0004";

    // DomainSecurityBean check new numeric first or last message
    final public static String NUMERIC_ERR_T = "HACA8007";
    /**
     * displayMessage uses this pair both for a leading or trailing digit and for a password with
     * no digit at all.
     */
    final public static String NUMERIC_ERR_M = "HACA0007";

    // DomainSecurityBean check new not alphanumeric message
    final public static String NOT_ALPHANUM_T = "HACA8005";
    final public static String NOT_ALPHANUM_M = "HACA0005";

    // DomainSecurityBean check new chars repating message
    final public static String CHAR_REPEAT_T = "HACA8006";
    final public static String CHAR_REPEAT_M = "HACA0006";

    // DomainSecurityBean
    final public static String DOM_NOT_ALPHANUM_T = "HACA800G";
    final public static String DOM_NOT_ALPHANUM_M = "HACA000G";

    final public static String SELECT_A_CHOICE_T = "HACA800E";
    final public static String SELECT_A_CHOICE_M = "HACA000E";

    // Domain status messages
    final public static String DOM_INTERR_T  = "HACA8008";
    final public static String DOM_INTERR_M  = "HACA0008";

    final public static String COMM_ERROR_T = "HACA8009";
    final public static String COMM_ERROR_M = "HACA0009";

    final public static String UNDEFINED_OBS_T = "HACA800A";
    final public static String UNDEFINED_OBS_M = "HACA000A";

    /**
     * This title key has the same value as DOM_INTERR_T, so both messages show the same title.
     */
    final public static String WRONG_DOMANIN_T = "HACA8008";
    final public static String WRONG_DOMANIN_M = "HACA000B";

    final public static String MAKE_A_CHOICE_T = "HACA800F";
    final public static String MAKE_A_CHOICE_M = "HACA000F";

    // Change result messages
    final public static String CHANGE_COMPLETE_T = "HACA800I";
    final public static String CHANGE_COMPLETE_M = "HACA000I";

    final public static String CHANGE_FAILURE_T  = "HACA800J";
    final public static String CHANGE_FAILURE_M  = "HACA000J";

    final public static String CHANGE_SUCCESS_T = "HACA800K";
    final public static String CHANGE_SUCCESS_M = "HACA000K";

    // Generic password check internal failure message...
    final public static String NONPW_FAILURE_M = "HACA000O";

    // Generic password length too short message...
    final public static String NONPW_LEN_ERROR_M = "HACA000P";

    final public static String CLEN_ERROR_T = "HACA800M";
    final public static String CLEN_ERROR_M = "HACA000Q";
    final public static String CLEN_ERROR_N = "HACA000R";
}
