/*
 * Holds the keys for the userData map that the repair panel handlers and XRVUtils share, the
 * upper-cased button actions they compare against, and the TOOL_MODE bit flags.
 */
package com.ibm.hwmca.xfw.repair.panel;

public class XFConstants {

    public static String RES_FILE_NAME = "com.ibm.hwmca.xfw.panel.repair.res.PerformConsoleRepActRes";
    public static final String LAST_PANEL_ACTION = "LAST_PANEL_ACTION";
    public static final String PROBLEM_NOT_FIXED = "PROBLEM_NOT_FIXED";
    public static final String NEW_PROBLEM_DETECTED = "NEW_PROBLEM_DETECTED";
    public static final String OK_BUTTON = "OKBUTTON";
    public static final String CANCEL_BUTTON = "CANCELBUTTON";
    public static final String CANCEL = "CANCEL";
    public static final String DELAY_REPAIR_BUTTON = "DELAYREPAIRBUTTON";
    public static final String FIX_DESCRIPTION = "FIX_DESCRIPTION";
    public static final String EXCHANGED_FRUS = "EXCHANGED_FRUS";

    public static final String TOOL_MODE = "TOOL_MODE";

    /**
     * Bit 0 picks detected (0) or non-detected (1), and bit 1 picks managed (0) or user (2). For
     * example, 3 means non-detected user mode, and 0 means detected managed, which XRVUtils uses
     * when TOOL_MODE is absent.
     */
    public static final int TOOL_MODE_DETECTED_MASK     = 0x00000001;
    public static final int TOOL_MODE_DETECTED          = 0x00000000;
    public static final int TOOL_MODE_NON_DETECTED      = 0x00000001;
    public static final int TOOL_MODE_MANAGED_MASK      = 0x00000002;
    public static final int TOOL_MODE_MANAGED           = 0x00000000;
    public static final int TOOL_MODE_USER              = 0x00000002;
}
