/*
 * Holds the identifiers the Change Internal Code wizard uses to find its resource definitions, its
 * panels and the choice and toggle controls on them. It also holds small integer codes for the
 * chosen unit of work and for the outcome of a concurrency query. The numeric groups reuse the
 * same values, so a code only has meaning inside its own group.
 */
package com.ibm.hwmca.base.updates;

/**
 * Constants needed for the Change Internal Code wizard.
 */
public interface ChangeInternalCodeConstants {
    /**
     * Dotted resource name for the wizard's definitions; the panel and control names that follow
     * are plain strings, and nothing here checks at compile time that they match entries in that
     * resource.
     */
    public static final String AUIML_FILE_NAME =
        "com.ibm.hwmca.base.updates.res.ChangeInternalCodeRes";
    public static final String CHANGE_INTERNAL_CODE_PANEL_NAME =
        "ChangeInternalCodePanel";
    public static final String APPLY_CONCURRENT_OR_DISRUPT_PANEL_NAME =
        "InstallAndActiveCodeChgsPanel";
    public static final String EC_STATUS_PANEL_NAME =
        "EngineeringChangeStatusPanel";
    public static final String REJECT_CONCURRENT_OR_DISRUPT_PANEL_NAME =
        "RemoveAndActiveCodeChgsPanel";
    public static final String CONFIRM_DELETE_PANEL_NAME =
        "ConfirmActionDeletePanel";
    public static final String SELECTED_OBJECTS_PANEL_NAME =
        "RequestSelectionInstallPanel";
    
    /**
     * The five home-page choice names line up with the five track numbers below only by naming; no
     * code in this interface ties one to the other.
     */
    public static final String COMMIT_APPLIED_UPDATES =
        "AcceptInstalledChangesChoice";
    public static final String APPLY_STAGED_UPDATES =
        "InstallActivateChangesChoice";
    public static final String BROWSE_SYSTEM_INTERNAL_CODE =
        "BrowseSysCodeInfoChoice";
    public static final String REJECT_APPLIED_UPDATES =
        "RemoveActivateChangesChoice";
    public static final String DELETE_STAGED_UPDATES =
        "DeleteChangesChoice";
    public static final String CONCURRENT_ONLY_CHOICE =
        "DoConcurrentChangesToggle";
    public static final String INCLUDE_DISRUPTIVE_CHOICE =
        "DoConcurrentChangesDisruptiveToggle";
    
    /**
     * Both tables are two columns wide.
     */
    public static final int OBJECT_TABLE_NUM_COLUMNS = 2;
    public static final int EC_TABLE_NUM_COLUMNS = 2;
    
    // Units of work based on the selected choice on the home page
    public static final int COMMIT_TRACK = 1;
    public static final int APPLY_TRACK = 2;
    public static final int BROWSE_SYSTEM_INFO_TRACK = 3;
    public static final int REJECT_TRACK = 4;
    public static final int DELETE_TRACK = 5;
    
    // Units of work for the apply track based on allowed concurrent updates
    public static final int CONCURRENT_ONLY = 1;
    public static final int INCLUDE_DISRUPTIVE = 2;
    
    /**
     * Outcome codes of a concurrency query, 1 to 5; they overlap the track and apply-mode numbers,
     * e.g. 1 is COMMIT_TRACK, CONCURRENT_ONLY and UNABLE_TO_QUERY at once, so compare a value only
     * against its own group.
     */
    public static final int UNABLE_TO_QUERY = 1;
    public static final int NO_APPLICABLE_CHANGES = 2;
    public static final int ALL_CHANGES_CONCURRENT = 3;
    public static final int SOME_CHANGES_CONCURRENT = 4;
    public static final int ALL_CHANGES_DISRUPTIVE = 5;
    
    public static final String DATA_RESTART = "restart";
}
