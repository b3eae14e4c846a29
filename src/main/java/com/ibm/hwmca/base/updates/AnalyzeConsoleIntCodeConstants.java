package com.ibm.hwmca.base.updates;

/**
 * panelAction() compares action commands case-insensitively. The values must match the item names
 * in the AUIML resource.
 */
public interface AnalyzeConsoleIntCodeConstants
{
   // AUIML file name for Analyze Console Internal Codes Task.
   public static final String AUIML_FILE_NAME = "com.ibm.hwmca.base.updates.res.AnalyzeConsoleIntCodeRes";

   // Panel names.
   public static final String ANALYZE_INTERNAL_CODE_PANEL_NAME = "AnalyzeConsoleIntCodePanel";

   public static final String INTERNAL_CODE_FIX_TABBED_PANEL_NAME = "InternalCodeFixPanel";

   public static final String DETAILS_PANEL_NAME = "DetailsPanel";

   public static final String MODULES_PANEL_NAME = "ModulesPanel";

   public static final String BROWSE_DATA_PANEL_NAME = "BrowseDataPanel";

   public static final String ACCEPTED_UPDATES_PANEL_NAME = "AcceptedUpdatesPanel";

   // Common action commands.
   public static final String DELETE = "FileMenu.DeleteItem";

   public static final String RETRIEVE_DISKETTE = "FileMenu.RetrieveFromDisketteItem";

   public static final String RETRIEVE_DVD = "FileMenu.RetrieveFromDvdItem";

   /**
    * Activate, deactivate and info need a selected row, so they are disabled while the table is
    * empty.
    */
   public static final String ACTIVATE_INTERNAL_CODE_FIX = "OptionsMenu.ActInterCodeFixItem";

   public static final String DEACTIVATE_INTERNAL_CODE_FIX = "OptionsMenu.DeActInterCodeFixItem";

   public static final String INTERNAL_CODE_FIX_INFO = "ViewMenu.InterCodeFixInfoItem";

   public static final String ACCEPTED_INTERNAL_CODE_FIXES = "ViewMenu.AccepInterCodeFixItem";

   // Number of columns of the internal code fixes table
   public static final int NUM_COLUMNS = 7;

   // Number of the committed columns of the table
   public static final int COMMITTED_NUM_COLUMNS = 6;

   // Number of columns of the modules tab table
   public static final int MODULES_TAB_NUM_COLUMNS = 5;
}
