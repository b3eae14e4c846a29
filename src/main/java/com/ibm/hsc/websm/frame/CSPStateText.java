/*
 * Turns numeric CEC and partition state codes into display text for a read-only property field. A
 * static table is filled once, when the class loads, and maps each code's decimal string to a
 * message. updateValue looks up the editor's current text in that table, and getStateValue gives
 * the same lookup to callers that have only an int. The static predicates each compare an int
 * against one state constant and never read the table.
 */
package com.ibm.hsc.websm.frame;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.property.WPropertyEditor;
import com.ibm.websm.property.WPropertyReadText;

import java.util.Hashtable;

/**
 * The CEC State Text component class
 */
public class CSPStateText extends WPropertyReadText
{
    /**
     * State codes for the system. updateValue and getStateValue look these up in STATE_MAP by
     * their decimal text, so a code's map key must be written in decimal, such as "12" for
     * STATE_ERROR.
     */
    public static final int STATE_READY = 1;
    public static final int STATE_NO_POWER = 3;
    public static final int STATE_INITIALIZING = 6;
    public static final int STATE_ERROR = 12;
    public static final int STATE_RUNNING = 8;
    public static final int STATE_ERROR_DUMP_IN_PROCESS = 13;
    public static final int STATE_ERROR_TERMINATED = 14;
    public static final int STATE_CUOD_CTA = 15;
    public static final int STATE_COD_RECOVERY = 16;
    public static final int STATE_STANDBY = 17;
    public static final int STATE_POWEROFF_IN_PROCESS = 32;
    public static final int STATE_FSP_STATIC_FALLOVER_ERROR = 33;
    public static final int STATE_INCOMPATIBLE = 250;
    public static final int STATE_RECOVERY = 251;
    public static final int STATE_INCOMPLETE = 253;
    public static final int STATE_CONNECTIONLESS = 254;

    /**
     * Authentication state codes 240 to 243; each has both a map entry and its own predicate
     * below.
     */
    public static final int STATE_AUTH_DISCONNECTED = 240;
    public static final int STATE_AUTH_FAILED = 241;
    public static final int STATE_PW_UPDATES_REQD = 242;
    public static final int STATE_AUTH_CONNECTED = 243;

    /**
     * 0xfe is 254, the same value as STATE_CONNECTIONLESS, so both constants select the "254" map
     * entry.
     */
    public static final int STATE_NO_CONNECTION        = 0xfe;
    /**
     * The codes 5 and 9 have no STATE_MAP entry, so getStateValue(5) returns null and updateValue
     * shows empty text for them.
     */
    public static final int STATE_BOOTING              = 0x5;

    public static final int STATE_OPEN_FIRMWARE       = 0x9;

    /**
     * These bundle names are used only by the entries from 0x1000 upward.
     */
    private static String LPAR_BUNDLE = "LPARBundle";
    private static String PICOMMON_BUNDLE = "PIHSCCommonBundle";


    /**
     * Keys are decimal strings and values are message strings. The raw Hashtable returns Object,
     * so readers cast each value to String.
     */
    private static Hashtable STATE_MAP = new Hashtable();

    /**
     * Runs once, at class loading. Each message is fetched here and stored, so later lookups only
     * read the table.
     */
    static
    {
        STATE_MAP.put("1", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_READY", "Ready"));
        STATE_MAP.put("3", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_NO_POWER", "No Power"));
        STATE_MAP.put("6", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_INITIALIZING", "Initializing"));
        STATE_MAP.put("8", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_RUNNING", "Running"));
        STATE_MAP.put("12", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_ERROR", "Error"));
        STATE_MAP.put("13", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_ERROR_DUMP_IN_PROCESS", "Error - Dump in process"));
        STATE_MAP.put("14", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_ERROR_TERMINATED", "Error - Terminated"));
        STATE_MAP.put("15", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_CUOD_CTA", "CoD Click To Accept"));
        // Code 16 is stored as a fixed string and is not fetched from a bundle.
        STATE_MAP.put("16", "On Demand Recovery");
        STATE_MAP.put("17", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_STANDBY", "Standby"));
        STATE_MAP.put("32", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_POWEROFF_IN_PROCESS", "Power Off in process"));
        STATE_MAP.put("33", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_FSP_STATIC_FALLOVER_ERROR", "SP static fallover error"));
        STATE_MAP.put("250", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_INCOMPATIBLE", "Version Mismatch"));
        STATE_MAP.put("251", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_STATE_RECOVERY", "Recovery"));
        STATE_MAP.put("253", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_INCOMPLETE", "Incomplete"));
        STATE_MAP.put("254", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_NO_CONNECTION", "No Connection"));

        STATE_MAP.put("240", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_AUTH_DISCONNECTED", "Authentication Disconnected"));
        STATE_MAP.put("241", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_AUTH_FAILED", "Failed Authentication"));
        STATE_MAP.put("242", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_AUTH_PENDING", "Pending Authentication - Password Updates Required"));
        STATE_MAP.put("243", HSCResourceBundleUtil.getMessage("CECBundle", "CEC_AUTH_CONNECTED", "Authentication Connected"));

        // String.valueOf on a hex literal yields decimal text: 0x1000 becomes "4096" and 0x10fc
        // becomes "4348". This matches the String.valueOf(int) key that getStateValue builds.
        STATE_MAP.put(String.valueOf(0x1000),
                      HSCResourceBundleUtil.getMessage(PICOMMON_BUNDLE, "LPAR_STATE_NOT_ACTIVATED"));
        STATE_MAP.put(String.valueOf(0x1001),
                      HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "LPAR_STATE_BOOTING"));
        STATE_MAP.put(String.valueOf(0x1002),
                      HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "LPAR_STATE_RUNNING"));

        STATE_MAP.put(String.valueOf(0x1003),
                      HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "PART_STOPPING"));
        STATE_MAP.put(String.valueOf(0x1004),
                      HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "PART_POWER_FAILED"));
        STATE_MAP.put(String.valueOf(0x1005),
                      HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "PART_UNIT_ATTN"));
        STATE_MAP.put(String.valueOf(0x1006),
                      HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "PART_DELETED"));
        STATE_MAP.put(String.valueOf(0x1007),
                      HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "PART_TASK_DIED"));
        STATE_MAP.put(String.valueOf(0x1008),
                      HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "LPAR_STATE_OPEN_FIRMWARE"));
        STATE_MAP.put(String.valueOf(0x10fc),
                      HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "NOT_AVAILABLE"));
    }

    /**
     * Uses the editor's value text directly as the map key. For example, text "8" shows the
     * Running message. A code with no entry sets empty text, so the previous state is never left
     * on screen.
     */
    public void updateValue(WPropertyEditor wpe)
    {
        String val = wpe.getAsText();
        String text = (String)STATE_MAP.get(val);
        if (text != null)
            setText(text);
        else
            setText("");
    }

    /**
     * Converts the int to decimal text before the lookup. For example, 4098 finds the 0x1002
     * entry. It returns null for codes that have no entry.
     */
    public static String getStateValue(int val)
    {
        return (String)STATE_MAP.get(String.valueOf(val));

    }

    /**
     * Each predicate tests equality with one constant only, with no ranges. So errorState(13) is
     * false, and the dump-in-process code 13 is covered by errorDumpState instead.
     */
    public static boolean errorState(int val)
    {
        return (val == STATE_ERROR);
    }

    public static boolean errorDumpState(int val)
    {
        return (val == STATE_ERROR_DUMP_IN_PROCESS);
    }

    public static boolean readyState(int val)
    {
        return (val == STATE_READY);
    }

    public static boolean runningState(int val)
    {
        return (val == STATE_RUNNING);
    }

    public static boolean initializingState(int val)
    {
        return (val == STATE_INITIALIZING);
    }

    public static boolean incompleteState(int val)
    {
        return (val == STATE_INCOMPLETE);
    }

    public static boolean incompatibleState(int val)
    {
        return (val == STATE_INCOMPATIBLE);
    }

    public static boolean noPowerState(int val)
    {
        return (val == STATE_NO_POWER);
    }

    /**
     * Compares against 0xfe, which is 254, so it is also true for STATE_CONNECTIONLESS.
     */
    public static boolean noConnectionState(int val)
    {
        return (val == STATE_NO_CONNECTION);
    }

    public static boolean cuodCtaState(int val)
    {
        return (val == STATE_CUOD_CTA);
    }

    public static boolean recoveryState(int val)
    {
        return (val == STATE_RECOVERY);
    }

    public static boolean powerOffInProcessState(int val)
    {
        return (val == STATE_POWEROFF_IN_PROCESS);
    }

    public static boolean fspStaticFalloverErrorState(int val)
    {
        return (val == STATE_FSP_STATIC_FALLOVER_ERROR);
    }

    public static boolean authFailedState(int val)
    {
        return (val == STATE_AUTH_FAILED);
    }

    /**
     * Tests STATE_PW_UPDATES_REQD (242). That code's map entry is the CEC_AUTH_PENDING message.
     */
    public static boolean authPendingState(int val)
    {
        return (val == STATE_PW_UPDATES_REQD);
    }

    public static boolean authDisconnectedState(int val)
    {
        return (val == STATE_AUTH_DISCONNECTED);
    }

    /**
     * This is true only for 243. The other three authentication codes each have their own test
     * above.
     */
    public static boolean authConnectedState(int val)
    {
        return (val == STATE_AUTH_CONNECTED);
    }

}
