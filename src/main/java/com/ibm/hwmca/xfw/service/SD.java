/*
 * Holds the string names shared by the service state transition code: the key for the service
 * data, the variable names kept in it, the values those variables take, and the state and
 * transition names. SD is itself a HashMap, so an instance carries the data. STSUtils.getSD looks
 * it up in a Context's user data map under KEY_SERVICE_DATA. On the first lookup it creates an
 * empty SD and stores it there, so later calls in the same Context share that instance.
 */
package com.ibm.hwmca.xfw.service;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used by service state transition code to model the data
 * required by the service state transition state machine.
 * It is kept in the user data map of a state transition Context.
 */

public class SD extends HashMap {

    private Map serviceData;
     
    /**
     * STSUtils.getSD reads and writes the SD under this key. The field is public static but not
     * final, so reassigning it would make getSD miss an SD stored under the old text and create a
     * fresh empty one.
     */
    public static String KEY_SERVICE_DATA = "SERVICE_DATA";

    // Keys in the service data Map
    public static String LOCK_STATUS_VARIABLE =  "LOCK_STATUS_VARIABLE";
    /**
     * Every constant's text is the same as its field name, so a key or value seen in a trace maps
     * directly back to the field.
     */
    public static String USER_SELECTION_VARIABLE = "USER_SELECTION_VARIABLE";
    public static String CURRENT_STATE_VARIABLE = "CURRENT_STATE_VARIABLE";
    public static String PREVIOUS_STATE_VARIABLE = "PREVIOUS_STATE_VARIABLE";
    public static String OVERALL_STATUS_VARIABLE = "OVERALL_STATUS_VARIABLE";
    public static String ISOLATE_STATUS_VARIABLE = "ISOLATE_STATUS_VARIABLE";
    public static String SELECTED_FRUS_IDENTIFIED_VARIABLE = "SELECTED_FRUS_IDENTIFIED_VARIABLE";
    public static String FRU_SELECTION_STATUS_VARIABLE = "FRU_SELECTION_STATUS_VARIABLE";
    public static String SPCN_CARD_INFO_STATUS_VARIABLE = "SPCN_CARD_INFO_STATUS_VARIABLE";

    // Service State Sheet variable values 
    public static String TRUE = "TRUE";
    /**
     * No two constants in this class share the same text, so a string that equals one of them
     * identifies exactly one constant.
     */
    public static String FALSE = "FALSE";
    public static String CONTINUE = "CONTINUE";
    public static String DELAY = "DELAY";
    public static String DELAY_HARDCOPY = "DELAY_HARDCOPY";
    public static String SWITCH_FRUS = "SWITCH_FRUS";
    public static String PROBLEM_FIXED = "PROBLEM_FIXED";
    public static String NO_SELECTION = "NO_SELECTION";
    public static String RETRY = "RETRY";
    public static String FAILED = "FAILED";
    public static String NOT_QUERIED = "NOT_QUERIED";
    public static String QUERIED = "QUERIED";
    public static String CONFIG_ID_SET = "CONFIG_ID_SET";
    public static String TMS_SET = "TMS_SET";
    public static String LOCKED = "LOCKED";
    public static String UNLOCKED = "UNLOCKED";

    // State and State Transition values
    public static String INITIAL = "INITIAL";
    /**
     * State and transition names are plain strings, like the values above. They are told apart
     * only by their text, not by a separate type.
     */
    public static String SETUP = "SETUP";
    public static String SELECT_FRUS = "SELECT_FRUS";
    public static String EXCHANGE_AND_VERIFY = "EXCHANGE_AND_VERIFY";
    public static String CLOSE_PROBLEMS = "CLOSE_PROBLEMS";
    public static String CLEANUP = "CLEANUP";
    public static String EXIT = "EXIT";
    public static String SET_LOCK = "SET_LOCK";
    public static String RESET_LOCK = "RESET_LOCK";
    public static String SET_IDENTIFY = "SET_IDENTIFY";
    public static String RESET_IDENTIFY = "RESET_IDENTIFY";
    public static String APPLICATION_LEVEL_DEACTIVATE = "APPLICATION_LEVEL_DEACTIVATE";
    public static String SYSTEM_LEVEL_DEACTIVATE = "SYSTEM_LEVEL_DEACTIVATE";
    public static String FRU_LEVEL_DEACTIVATE = "FRU_LEVEL_DEACTIVATE";
    public static String SET_SERVICE_POSITION = "SET_SERVICE_POSITION";
    public static String REMOVE_FRUS = "REMOVE_FRUS";
    public static String INSTALL_FRUS = "INSTALL_FRUS";
    public static String RESET_SERVICE_POSITION = "RESET_SERVICE_POSITION";
    public static String FRU_LEVEL_ACTIVATE = "FRU_LEVEL_ACTIVATE";
    public static String FRU_LEVEL_VERIFY = "FRU_LEVEL_VERIFY";
    public static String SYSTEM_LEVEL_ACTIVATE = "SYSTEM_LEVEL_ACTIVATE";
    public static String SYSTEM_LEVEL_VERIFY = "SYSTEM_LEVEL_VERIFY";
    public static String APPLICATION_LEVEL_ACTIVATE = "APPLICATION_LEVEL_ACTIVATE";
    public static String APPLICATION_LEVEL_VERIFY = "APPLICATION_LEVEL_VERIFY";
    public static String SAME_PROBLEM_DETECTED = "SAME_PROBLEM_DETECTED";
    public static String NEW_PROBLEM_DETECTED = "NEW_PROBLEM_DETECTED";
    public static String REPLACE_ORIGINAL_FRUS = "REPLACE_ORIGINAL_FRUS";
    public static String GET_SPCN_CARD_CONFIG_INFO = "GET_SPCN_CARD_CONFIG_INFO";
    public static String EXCHANGE = "EXCHANGE";
    public static String SET_SPCN_CARD_CONFIG_ID = "SET_SPCN_CARD_CONFIG_ID";
    public static String SET_SPCN_CARD_TMS = "SET_SPCN_CARD_TMS";
    public static String AUTO_FRU_SELECTION = "AUTO_FRU_SELECTION";
    public static String USER_FRU_SELECTION = "USER_FRU_SELECTION";
    public static String ISOLATE = "ISOLATE";
    public static String CHECK_SELECTED_FRUS_AVAILABLE = "CHECK_SELECTED_FRUS_AVAILABLE";
    public static String CHECK_SELECTED_FRUS_ALLOWABLE = "CHECK_SELECTED_FRUS_ALLOWABLE";
    public static String DISPLAY_SERVICE_EFFECT = "DISPLAY_SERVICE_EFFECT";

    // Service data values
    public static String NONE_SELECTED = "NONE_SELECTED";
    public static String SELECTED = "SELECTED";
    public static String AVAILABLE = "AVAILABLE";
    public static String ALLOWED = "ALLOWED";
    public static String NOT_ALLOWED = "NOT_ALLOWED";
    public static String NOT_AVAILABLE = "NOT_AVAILABLE";
    public static String FRU_LIST_EXHAUSTED = "FRU_LIST_EXHAUSTED";
    public static String NOT_DEFINED = "NOT_DEFINED";
    public static String DEFINED_NOT_RUN = "DEFINED_NOT_RUN";
    public static String DEFINED_RAN = "DEFINED_RAN";

}
