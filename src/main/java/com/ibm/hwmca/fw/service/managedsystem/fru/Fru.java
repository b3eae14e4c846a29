package com.ibm.hwmca.fw.service.managedsystem.fru;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Map;

/** This class represents a field replaceable unit (FRU) and is the
* abstract top level class from which hardware FRUs and managed system vpd FRUs 
* extend.  (also can be used in the upgrade manager for upgradeable devices)
*
* <p>The following text fields contain information helpful
* in providing a service strategy for this Fru:
* <ul>  <li>REMOVE_PROCEDURE </li>
*		<li>VERIFY_PROCEDURE </li>
*		<li>EXCHANGE_PROCEDURE </li>
*  </ul>
*
* These settings describe the unit itself:
*
* <ul>
*		<li>EC_LEVEL</li>
*		<li>SERIAL_NUM</li>
*      <li>PART_NUM</li>
*		<li>HAS_LED</li>
*		<li>LOCATION</li>
*		<li>CCIN</li>
*		<li>OLD_EC_LEVEL</li>
*		<li>OLD_SERIAL_NUM</li>
*   	<li>OLD_PART_NUM</li>
*		<li>INSTALL_TOD</li>
*  </ul>
*
* Selected, Exchanged and Reseated flags record the state of this FRU
* during a service action.
*
*@see ServiceableElement
*/
public abstract class Fru extends ServiceableElement {
	/**
	 * Trace masks select which trace stream a message goes to. The default constructor uses the F
	 * mask.
	 */
	private static final String TRACE_MASKT = "XRVFRU_T";
	private static final String TRACE_MASKF = "XRVFRU_F";
	private static final String TRACE_MASKD = "XRVFRU_D";

	/**FLAG to indicate if this FRU has been selected for repair during diagnosis */
	public static final String SELECTED = "SELECTED";

	/**FLAG to indicate that during this service action the hardware has been reported exchanged */
	public static final String EXCHANGED = "EXCHANGED";
	
	/**FLAG to indicate if this FRU has been reseated */
	public static final String RESEATED = "RESEATED";
	
	/**FLAG to indicate if this FRU is part of an exchange block */
	public static final String EXCHANGE_BLOCK = "EXCHANGE_BLOCK";

	/** LOCATION information - serves to identify this field replaceable unit */
	public static final String LOCATION = "LOCATION";

	/**SECONDARY_LOCATIONS may be used to carry secondary locations that
	 * serve as aliases to the primary LOCATION.*/
	public static final String SECONDARY_LOCATIONS = "SECONDARY_LOCATIONS";
	
	/** Engineering change level for this field replaceable unit */
	public static final String EC_LEVEL = "EC_LEVEL";
	/** SERIAL number for this field replaceable unit */
	public static final String SERIAL_NUM = "SERIAL_NUM";
	/** PART number for this field replaceable unit */
	public static final String PART_NUM = "PART_NUM";
        /** CCIN code for this field replaceable unit */
        public static final String CCIN = "CCIN";
        
	/** Engineering change level for this field replaceable unit (before Exchange)*/
	public static final String OLD_EC_LEVEL = "OLD_EC_LEVEL";
	/** SERIAL number for this field replaceable unit (before Exchange) */
	public static final String OLD_SERIAL_NUM = "OLD_SERIAL_NUM";
	/** PART number for this field replaceable unit  (before Exchange)*/
	public static final String OLD_PART_NUM = "OLD_PART_NUM";
        
	/** Date of installation for field replaceable unit */
	public static final String INSTALL_TOD = "INSTALL_TOD";

	/** Description for this field replaceable unit */
	public static final String DESC = "DESC";

	/** procedure for this field replaceable unit */
	public static final String VERIFY_PROCEDURE = "VERIFY_PROCEDURE";
	/** procedure for this field replaceable unit */
	public static final String EXCHANGE_PROCEDURE = "EXCHANGE_PROCEDURE";
	/** procedure for this field replaceable unit */
	public static final String INSTALL_PROCEDURE = "INSTALL_PROCEDURE";
	/** procedure for this field replaceable unit */
	public static final String REMOVE_PROCEDURE = "REMOVE_PROCEDURE";

	/** procedure to isolate this field replaceable unit */
	public static final String ISOLATE_PROCEDURE = "ISOLATE_PROCEDURE";

	/** Verification Wait Time for this field replaceable unit */
	public static final String VERIFICATION_WAIT_TIME = "VERIFICATION_WAIT_TIME";

        /** Power Boundary flag that defines the smallest replacable unit*/
	public static final String POWER_BOUNDARY_IS_FRU = "POWER_BOUNDARY_IS_FRU";

        /** Power Boundary flag is set on the largest replacable unit*/
	public static final String POWER_BOUNDARY_IS_UNIT = "POWER_BOUNDARY_IS_UNIT";

	/** whether this FRU has an LED */
	public static final String HAS_LED = "HAS_LED";

	/** type of enclosure this FRU is in */
	public static final String ENCLOSURE_TYPE = "ENCLOSURE_TYPE";

	/** model of enclosure this FRU is in */
	public static final String ENCLOSURE_MODEL = "ENCLOSURE_MODEL";

	/** serial number of enclosure this FRU is in */
	public static final String ENCLOSURE_SERIAL = "ENCLOSURE_SERIAL";

	/** flags */
	public static final String FLAGS = "FLAGS";

	/** group id for this FRU */
	public static final String GROUP_ID = "GROUP_ID";

	/** if this service element template requires an update
	* on a config file update.*/
	public static final String CONFIG_UPDATE_REQUIRED = "CONFIG_UPDATE_REQUIRED";

	/** type of fru for configs	*/
	public static final String TYPE = "FRU";

	/** get type of fru
	*
	*@return String fru type
	*/
	public final String getType() {
		// Final, so every FRU subclass reports the same "FRU" type. FruFilter.getType returns the
		// same constant, which pairs FRU filters with these elements.
		return TYPE;
	}

	/** ctor for Fru */
	public Fru(Map inputs) {
		// Passes the map straight to ServiceableElement. The constants above name the keys used by
		// this class and its config parsers; for example, EnclosureConfigParser fills DESC and
		// HAS_LED.
		super(inputs);
	}

	/** ctor for FRU
	*
	*@param pd data from persistent store
	*/
	public Fru(PersistentData pd) {
		// Rebuilds the element from stored data. This is the path for persisted FRUs, unlike the
		// no-argument form.
		super(pd);
	}

	/** non persisted FRUs use this ctor */
	public Fru() {
		// Only writes a trace. No inputs are handed to ServiceableElement, so properties start
		// from whatever its no-argument constructor sets up.
		Trace.trace(TRACE_MASKF, "Fru ctor: default");
	}


	/**Used to allow specific service elements to describe themselves with variable data
	*  to the user.
	*
	*@return true if has upgrade data
	*/
	public boolean isUpgradeData() {
		// The base answer is false. A subclass has to override this to report upgrade data.
		return false;
	}
}
