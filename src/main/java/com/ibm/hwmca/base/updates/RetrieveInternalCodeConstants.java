/*
 * Shared keys for the retrieve-internal-code panels: resource and panel names, element IDs that a
 * panel bean enables, disables or selects by name, five numbered import and export codes, and two
 * data keys.
 */
package com.ibm.hwmca.base.updates;

public interface RetrieveInternalCodeConstants {

	/*
	 * Input parameter names
	 */

	public static final String AUIML_FILE_NAME = "com.ibm.hwmca.base.updates.res.RetrieveInternalCodeRes";

	public static final String RETRIEVE_INTERNAL_CODE_CHGS_PANEL_NAME = "RetrieveInternalCodeChgsPanel";

	public static final String START_CHANGE_END_CHANGE_PANEL_NAME = "StartChgEndChgPanel";

	public static final String SELECTED_OBJECTS_PANEL_NAME = "RequestSelectionInstallPanel";

	/**
	 * Radio choice element IDs. The bean stores the chosen ID as element zero of its one-entry
	 * selection array.
	 */
	public static final String IMPORT_UPDATES_FROM_DISKETTE = "RetrieveFromDiskChoice";

	/**
	 * Selected by default when the client and server run on different machines. The diskette
	 * choice is the default on the same machine.
	 */
	public static final String IMPORT_UPDATES_FROM_SUPPORT = "RetrieveFromIBMChoice";

	public static final String IMPORT_UPDATES_FROM_DVD = "RetrieveFromDVDChoice";

	public static final String EXPORT_UPDATES_TO_DISKETTE = "RetrieveToDiskChoice";

	public static final String EXPORT_UPDATES_TO_DVD = "RetrieveToDVDChoice";

	public static final String RETRIEVE_TO_HMC_CHECKBOX = "ChgsToHmcToggle";

	/**
	 * Distinct codes 1 through 5, one for each import or export choice.
	 */
	public static final int IMPORT_FROM_DISKETTE = 1;

	public static final int IMPORT_FROM_DVD = 2;

	public static final int IMPORT_FROM_IBM_SUPPORT = 3;

	public static final int EXPORT_TO_DISKETTE = 4;

	public static final int EXPORT_TO_DVD = 5;

	public static final String DATA_TERMINATE = "terminate";

	public static final String DATA_RESTART = "restart";

} // End RetrieveInternalCodeConstants
