package com.ibm.hwmca.base.updates;

/**
 * This interface defines the constants used for the Change
 * Console Internal Code plugin.
 *
 */
public interface ChangeConsoleIntCodeConstants {

   /**
    * the following are the file name for generating the Change Console
    * internal code detail prerequisite panel
    */
   public static final String AUIML_FILE_NAME =
      "com.ibm.hwmca.base.updates.res.ChangeConsoleIntCodeRes";

   /**
    * the following string is used for keying off of the Change Console
    * Internal Code detail prerequisite panel
    */
   public static final String CHANGE_CNSL_INTERNAL_CODE_PANEL_NAME =
      "ChgIntCodePanel";

   /**
    * the following string is used for keying off of the Select
    * Internal Code Changes Main panel
    */
   public static final String SELECT_UPDATES_PANEL_NAME = "SelectIntCodeChgsPanel";

   /**
    * the following string is used for keying off of the Specify
    * Internal Code changes panel
    */
   public static final String SPECIFY_UPDATES_PANEL_NAME =
      "SpecifyIntCodeChgsPanel";

   /**
    * the following string is used for keying off of the Activate
    * Confirm panel
    */
   public static final String ACTIVATE_CONFIRM_PANEL_NAME =
      "ActivateConfirmPanel";

   /**
    * the following string is used for keying off of the check
    * dependencies panel
    */
   public static final String CHECK_DEPENDENCIES_PANEL_NAME =
      "CheckDependenciesPanel";

   /**
    * the following string is used for keying off of the dependency
    * checking failure note panel
    */
   public static final String DEPENDENCY_CHECKING_FAILURE_PANEL_NAME =
      "DependencyCheckingFailuresNotePanel";

   /**
    * the following string is used for keying off of the import/export
    * panel
    */
   public static final String IMPORT_EXPORT_PANEL_NAME =
      "RetrieveIntCodePanel";

   /**
    * the following string is used for keying off of the start change/end
    * change panel
    */
   public static final String START_CHANGE_END_CHANGE_PANEL_NAME =
      "StartChgEndChgPanel";

   /**
    * the following strings are used for keying off of the choices buttons
    */
   public static final String COMMIT_APPLIED_UPDATES =
      "AcceptInstalledChangesChoice";
   /**
    * These strings are the choice ids the panels hand back, and the constant names do not follow
    * them (COMMIT_APPLIED_UPDATES is "AcceptInstalledChangesChoice"), so look up by value when
    * matching a choice to its constant.
    */
   public static final String CHECK_DEPENDENCIES =
      "CheckDependenciesChoice";
   /**
    * Apply maps to a single install-and-activate choice, so installing and activating are one
    * selection here.
    */
   public static final String APPLY_STAGED_UPDATES =
      "InstallAndActivateChangesChoice";
   public static final String BROWSE_SYSTEM_INTERNAL_CODE =
      "BrowseSystemInternalCodeChoice";
   /**
    * Reject maps to the remove-and-activate choice, the counterpart of the apply choice above.
    */
   public static final String REJECT_APPLIED_UPDATES =
      "RemoveActivateChangesChoice";
   /**
    * Import and export share this one choice, whose id uses "Retrieve". The direction and source
    * are picked later from the Retrieve* choices at the end of this list.
    */
   public static final String IMPORT_EXPORT_UPDATES =
      "RetrieveInternalCodeChgsChoice";
   public static final String SELECT_CONFIG_SPECIFIC_CHANGES =
      "SelectConfigSpecChgsChoice";
   /**
    * Deleting staged updates is keyed as deleting retrieved changes, matching the "Retrieve"
    * naming of the import choice.
    */
   public static final String DELETE_STAGED_UPDATES =
      "DeleteRetrievedChgsChoice";
   /**
    * This choice and the next form a pair: all changes or only specific ones.
    */
   public static final String ALL_INTERNAL_CHANGES =
      "AllIntCodeChgsChoice";
   public static final String SPECIFIC_INTERNAL_CHANGES =
      "SpecificIntCodeChgsChoice";
   /**
    * The apply, reject and commit choices that follow share their names with the operation type
    * constants below, but those ints are a separate set of values.
    */
   public static final String APPLY_ALL_UPDATES =
      "InstallActivateAllChoice";
   public static final String REJECT_ALL_UPDATES =
      "RemoveActivateAllChoice";
   /**
    * Commit has only a specific variant among these choices. There is no commit-all choice in this
    * list.
    */
   public static final String APPLY_SPECIFIC_UPDATES =
      "InstallActivateSpecificChoice";
   public static final String REJECT_SPECIFIC_UPDATES =
      "RemoveActivateSpecificChoice";
   public static final String COMMIT_SPECIFIC_UPDATES =
      "AcceptSpecificChoice";
   public static final String IMPORT_UPDATES_FROM_DISKETTE =
      "RetrieveFromDiskChoice";
   /**
    * The support import choice is keyed "RetrieveFromIBMChoice", so its id does not follow the
    * constant name.
    */
   public static final String IMPORT_UPDATES_FROM_SUPPORT =
      "RetrieveFromIBMChoice";
   public static final String IMPORT_UPDATES_FROM_DVD =
      "RetrieveFromDVDChoice";
   /**
    * "RetrieveTo" marks an export and "RetrieveFrom" marks an import. The same prefix serves both
    * directions.
    */
   public static final String EXPORT_UPDATES_TO_DVD =
      "RetrieveToDVDChoice";
   /**
    * Each int group below numbers from 1, so the values 1 to 5 recur in the track, transfer and
    * operation groups. A value only has meaning inside its own group.
    */
   public static final String EXPORT_UPDATES_TO_DISKETTE =
      "RetrieveToDiskChoice";

   /*--------------------------------------------------------------------------*/
   /*---------------------- TRACK SELECTION CONSTANTS -------------------------*/
   /*--------------------------------------------------------------------------*/
   /** the COMMIT_TRACK component indicates that a COMMIT
       selection was made from the main panel */
   public static final int COMMIT_TRACK = 1;

   /** the CHECK_DEPENDENCIES_TRACK component indicates that a
       CHECK DEPENDENCIES selection was made from the main panel */
   public static final int CHECK_DEPENDENCIES_TRACK = 2;

   /** the APPLY_TRACK object indicates that an APPLY selection
       was made from the main panel */
   public static final int APPLY_TRACK = 3;

   /**
    * the BROWSE_SYSTEM_INFO_TRACK object indicates that the BROWSE
    * SYSTEM INTERNAL CODE selection was made from the main panel
    */
   public static final int BROWSE_SYSTEM_INFO_TRACK = 4;

   /** the REJECT_TRACK object indicates that a REJECT selection
       was made from the main panel */
   public static final int REJECT_TRACK = 5;

   /** the IMPORT_EXPORT_TRACK object indicates that the IMPORT_EXPORT
       INTERNAL CODE CHANGE LEVEL(S) selection was made from the main panel */
   public static final int IMPORT_EXPORT_TRACK = 6;

   /** the SELECT_CONFIG_SPECIFIC_CHANGES_TRACK object indicates that the
       SELECT CONFIGURATION-SPECIFIC CHANGES selection was made from
       the main panel */
   public static final int SELECT_CONFIG_SPECIFIC_CHANGES_TRACK = 7;

   /** the DELETE_TRACK object indicates that the DELETE selection
       was made from the main panel */
   public static final int DELETE_TRACK = 8;

   /*--------------------------------------------------------------------------*/

   /*--------------------------------------------------------------------------*/
   /*---------------------- TRANSFER TYPE CONSTANTS ---------------------------*/
   /*--------------------------------------------------------------------------*/
   /** the IMPORT_FROM_DISKETTE component indicates that an import
       from a diskette was selected */
   public static final int IMPORT_FROM_DISKETTE = 1;

   /** the IMPORT_FROM_DVD component indicates that an import from
       a dvd was selected */
   public static final int IMPORT_FROM_DVD = 2;

   /** the IMPORT_FROM_IBM_SUPPORT component indicates that the
       import from IBM support was selected */
   public static final int IMPORT_FROM_IBM_SUPPORT = 3;

   /** the EXPORT_TO_DISKETTE component indicates that an export
       to a diskette was selected */
   public static final int EXPORT_TO_DISKETTE = 4;

   /** the EXPORT_TO_DVD component indicates that an export to a dvd
       was selected */
   public static final int EXPORT_TO_DVD = 5;
   /*--------------------------------------------------------------------------*/

   /*--------------------------------------------------------------------------*/
   /*----------------------- OPERATION TYPE CONSTANTS -------------------------*/
   /*--------------------------------------------------------------------------*/
   /** the APPLY_ALL component indicates that an APPLY ALL operation
       was selected for installing internal code changes */
   public static final int APPLY_ALL = 1;

   /** the REJECT_ALL component indicates that a REJECT ALL operation
       was selected for removing internal code changes */
   public static final int REJECT_ALL = 2;

   /** the APPLY_SPECIFIC component indicates that an APPLY SPECIFIC operation
       was selected for installing internal code changes */
   public static final int APPLY_SPECIFIC = 3;

   /** the REJECT_SPECIFIC component indicates that a REJECT SPECIFIC operation
       was selected for removing internal code changes */
   public static final int REJECT_SPECIFIC = 4;

   /** the COMMIT_SPECIFIC component indicates that a COMMIT SPECIFIC operation
       was selected for installing internal code changes */
   public static final int COMMIT_SPECIFIC = 5;

} // end ChangeConsoleIntCodeConstants interface
