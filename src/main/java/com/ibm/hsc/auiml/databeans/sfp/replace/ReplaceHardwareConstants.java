/*
 * Shared string constants for the replace-hardware panels: UI element names, keys for request
 * data, exception type names, command values and two localized labels.
 */
package com.ibm.hsc.auiml.databeans.sfp.replace;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

public interface ReplaceHardwareConstants
{
    /**
     * Element names compared with TaskActionEvent.getElementName() in panelAction() and passed to
     * setEnabled() to switch buttons on and off.
     */
    public static final String ADD_BUTTON = "AddButton";
    public static final String REMOVE_BUTTON = "RemoveButton";
    public static final String NEXT_BUTTON = "NextButton";
    public static final String COMMIT_BUTTON = "CommitButton";
    public static final String OK_BUTTON = "OKButton";
    public static final String CANCEL_BUTTON = "CancelButton";
    public static final String REFRESH_BUTTON = "RefreshButton";
    public static final String PREVIOUS_BUTTON = "PreviousButton";

    /**
     * Action command checked in panelAction() as a second way to detect Cancel.
     */
    public static final String CANCEL = "CANCEL";
    
    //
    // Keys for the HashMaps
    //
    public static final String KEY_SOURCE = "Source";            
    /**
     * KEY_COMMAND and KEY_BEAN are the keys under which panelAction() stores the element name and
     * the bean in a PanelTaskletRequest.
     */
    public static final String KEY_COMMAND = "Command";
    public static final String KEY_EXCEPTION = "Exception";
    public static final String KEY_BEAN = "DataBean";
    public static final String KEY_DATA = "KeyData";
    public static final String EVENT = "event";
    public static final String NONE = "none";
    
    //
    // Exception types.
    //
    public static final String NULL_CLIENT = "nullClient";
    public static final String PI_HSC_EXCEPTION = "PIHSCException";
    public static final String UNKNOWN_HOST_EXCEPTION = "UnknownHostException";
    public static final String OTHER_EXCEPTION = "OtherException";
    
    //
    // Command strings.
    //
    public static final String COMMAND_CANCEL = "CancelButton";
    /**
     * Several commands equal button element names, because panelAction() sends the element name as
     * the command. COMMAND_COMMIT_ENCLOSURE and COMMAND_COMMIT_FRU share CommitButton, as the ADD
     * and REMOVE pairs share their values, so the value alone cannot tell the enclosure command
     * from the FRU command.
     */
    public static final String COMMAND_ADD_ENCLOSURE = "AddButton";
    public static final String COMMAND_REMOVE_ENCLOSURE = "RemoveButton";
    public static final String COMMAND_COMMIT_ENCLOSURE = "CommitButton";
    public static final String COMMAND_COMMIT_FRU = "CommitButton";
    public static final String COMMAND_PREVIOUS_PANEL = "PreviousButton";
    public static final String COMMAND_NEXT_PANEL = "NextButton";
    public static final String COMMAND_POST_ENCLOSURE_ERROR = "PostEnclosureError";
    public static final String COMMAND_DO_ENCLOSURE_UPDATE = "DoEnclosurePanelUpdate";
    public static final String COMMAND_DO_FRU_UPDATE = "DoFRUPanelUpdate";
    public static final String COMMAND_ADD_FRU = "AddButton";
    public static final String COMMAND_REMOVE_FRU = "RemoveButton";
    public static final String COMMAND_POST_FRU_ERROR = "PostFRUError";
    public static final String QUERY_FRU_FOR_ENCLOSURES = "queryFRUs";
    public static final String POPULATE_LOCCODE_TABLE = "populateTable";
    public final static String REFRESH_BEAN = "refreshBean";

    /**
     * Resolved once, when the interface is initialized, from SFPResourceBundle, with the English
     * text as fallback; load() in the bean makes the same UNKNOWN lookup directly.
     */
    public static final String NOT_AVAILABLE = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "NOT_AVAILABLE", "Not Available");
    public static final String UNKNOWN = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "UNKNOWN", "Unknown");
}
