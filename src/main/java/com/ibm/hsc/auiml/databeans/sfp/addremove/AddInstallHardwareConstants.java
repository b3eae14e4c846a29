/*
 * Shared string constants for the add-install hardware panels: element names of buttons, keys and
 * values for tasklet request data, panel keys and status words. The enclosure bean implements this
 * interface so it can use these names unqualified when it enables buttons, matches events and
 * posts requests.
 */
package com.ibm.hsc.auiml.databeans.sfp.addremove;

public interface AddInstallHardwareConstants
{

	// commands and keys used in the panelwizard updated panel
	public static final String ADD_BUTTON = "AddButton";
	public static final String REMOVE_BUTTON = "RemoveButton";
	public static final String COMMIT_BUTTON = "CommitButton";
	/**
	 * The bean matches this with endsWith, so a prefixed element name still cancels.
	 */
	public static final String CANCEL_BUTTON = "CancelButton";
	public static final String NEXT_BUTTON = "NextButton";
	public static final String PREVIOUS_BUTTON = "PreviousButton";
	/**
	 * Compared against the event's action command, not its element name.
	 */
	public static final String CANCEL = "CANCEL";
	public static final String QUERY_FRU_FOR_ENCLOSURES = "queryFRUs";
	public static final String POPULATE_LOCCODE_TABLE = "populateTable";
	public static final String REFRESH_BEAN = "refreshBean";

	// for tasklet request setData
	public static final String KEY_COMMAND = "cmd";
	/**
	 * The enclosure bean sets this to ADD_ENCLOSURE_PANEL and KEY_BEAN to itself on Add and Commit
	 * requests.
	 */
	public static final String KEY_SOURCE = "source";
	public static final String KEY_DATA = "data";
	public static final String KEY_BEAN = "bean";

	// panels
	// these are the panel keys
	public static final String ADD_ENCLOSURE_PANEL = "AddInstallEnclosure";
	public static final String ADD_FRU1_PANEL = "AddInstallFRU1";
	public static final String ADD_FRU2_PANEL = "AddInstallFRU2";
	public static final String ADD_FRAME_PANEL = "AddInstallEnclosureSelectFrame";
	public static final String ADD_LOCATION_PANEL = "AddInstallEnclosureSelectLocation";


	// panel constants
	public static final String NO_STATUS = "no";
	public static final String YES_STATUS = "yes";
	public static final String UNKNOWN_STATUS = "unknown";

}
