/*
 * Reads and changes logical partitions through CIM calls made via HscUtil, and runs dynamic
 * reconfiguration commands through the LPAR command RM session. A partition is identified by a
 * string key that getKey builds from the path's key values in KEY_LIST order, each followed by
 * "~". Callers pass that key back, and HscUtil.decodeKey yields values that are paired in order
 * with KEY_LIST to rebuild a CIM path. getAttributeValues turns a partition instance into a table
 * of "_PROP"-style entries laid over the defaults from _initAttrValues. getLPARInfo,
 * getLPARAttribute and getParentsOfProfile build on that table, adding the activated profile and,
 * in getLPARAttribute, the slot, processor and memory data from getResourcesInfo. All members are
 * static; PARTITION_TYPE_MAP and KEY_LIST are filled once in the static initializer and shared by
 * every call.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.cim.client.HSCCltObjCache;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.DrawerInfo;
import com.ibm.hsc.common.util.HscUtil;
import com.ibm.hsc.common.util.LparCmdRMSessionMgr;
import com.ibm.hsc.common.util.SlotInfo;
import com.ibm.hsc.websm.cec.CECInfo;
import com.ibm.hsc.websm.profile.ProfileInfo;
import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CtUint32;
import com.ibm.rsct.util.CuException;
import com.ibm.websm.diagnostics.IDebug;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class LPARInfo {

	/**
	 * Besides naming the CIM key property, this string is the attribute-table entry where
	 * getAttributeValues stores the encoded key; NAME ("name") is a different entry and holds the
	 * user defined name.
	 */
	public static final java.lang.String KEY = "Name"; // cim property

	public static final java.lang.String NAME = "name";
	public static final java.lang.String USER_DEFINED_NAME = "UserDefinedName";// cim property

	public static final java.lang.String PARTITION_STATE = "PartitionState"; // cim property

	public static final java.lang.String PARTITION_TYPE = "PartitionType"; // cim property
	public static final java.lang.String PHYSICAL_LOCATION = "PhysLocCode"; // cim property

	public static final java.lang.String VIRTUAL_TTY_WINDOW_COUNT = "VirtualTTYWindowCount"; // cim property

	public static final java.lang.String OP_PANEL_WINDOW_COUNT = "OpPanelWindowCount"; // cim property

	public static final java.lang.String OP_PANEL_VALUE = "OpPanelValue"; // cim property

	public static final java.lang.String EDITABLE = "Editable"; // cim property

	public static final java.lang.String ALLOCATED_MEMORY = "AllocatedMemory"; // cim property

	public static final java.lang.String PAGE_TABLE_MEMORY = "PageTableMemory"; // cim property

	public static final java.lang.String DLPAR_CAPABILITIES = "DLPARCapabilities"; // cim property

	/**
	 * Same string as SYS_CMD_CAPABILITIES_PROP, so getAttributeValues reads and stores this value
	 * under one name.
	 */
	public static final java.lang.String SYS_CMD_CAPABILITIES = "SysCmdCapabilities";

	public static final java.lang.String RUNTIME_RMO_SIZE = "RuntimeRMOSize"; // cim property

	public static final java.lang.String PARTITION_STATE_PROP = "state_PROP"; // cim.partitionstate property

	public static final java.lang.String PARTITION_TYPE_PROP = "partitionType_PROP"; // cim.partitiontype property

	public static final java.lang.String PHYSICAL_LOCATION_PROP = "physicalLocation"; // cim.physloccode property

	public static final java.lang.String VIRTUAL_TTY_WINDOW_COUNT_PROP = "virtualTTYWindowCount";

	public static final java.lang.String OP_PANEL_WINDOW_COUNT_PROP = "opPanelWindowCount_PROP"; // cim.opPanelWindowCount property

	public static final java.lang.String OP_PANEL_VALUE_PROP = "opPanelValue_PROP"; // cim.oppanelvalue property

	public static final java.lang.String EDITABLE_PROP = "editable";

	public static final java.lang.String ALLOCATED_MEMORY_PROP = "allocatedMemory"; // cim.allocatedmemory

	public static final java.lang.String PAGE_TABLE_MEMORY_PROP = "pageTableMemory"; // cim.pagetablememory property

	/**
	 * Entry holding the CIMObjectPath built by HscUtil.constructPath; getKey encodes this path
	 * into the KEY entry.
	 */
	public static final java.lang.String CIM_OBJECT_PATH_PROP = "cimObjectPath_PROP";

	public static final java.lang.String ACTIVATED_PROFILE_PROP = "activatedProfile_PROP";

	public static final java.lang.String RESOURCES_INFO_PROP = "resourcesInfo_PROP";

	/**
	 * Entry holding the part of the encoded key before its first '*', or the whole key when there
	 * is no '*'.
	 */
	public static final java.lang.String PARTITIONID_PROP = "partitionID_PROP";

	public static final java.lang.String UPDATE_CIMOM_PROP = "updateCIMOM";
	
	public static final java.lang.String DLPAR_CAPABILITIES_PROP = "dlparCapabilities_PROP";

	// System command capabilities
	public static final java.lang.String SYS_CMD_CAPABILITIES_PROP = "SysCmdCapabilities";

	// prop version of RUNTIME_RMO_SIZE
	public static final java.lang.String RUNTIME_RMO_SIZE_PROP = "rmoSize";
	
	public static final java.lang.String SMA_INFO_PROP = "smaInfo_PROP";

	/**
	 * _initAttrValues seeds every name here except PARTITION_STATE_PROP and RESOURCES_INFO_PROP,
	 * so a table may lack those two entries.
	 */
	public static final java.lang.String[] ALL_KEYS = { NAME, PARTITION_STATE_PROP,
			PARTITIONID_PROP, VIRTUAL_TTY_WINDOW_COUNT_PROP,
			OP_PANEL_WINDOW_COUNT_PROP, DLPAR_CAPABILITIES_PROP,
			SYS_CMD_CAPABILITIES_PROP, RUNTIME_RMO_SIZE_PROP,
			ACTIVATED_PROFILE_PROP, SMA_INFO_PROP, CIM_OBJECT_PATH_PROP,
			RESOURCES_INFO_PROP, PARTITION_TYPE_PROP, PHYSICAL_LOCATION_PROP,
			OP_PANEL_VALUE_PROP, EDITABLE_PROP, ALLOCATED_MEMORY_PROP,
			PAGE_TABLE_MEMORY_PROP };

	/**
	 * Association traversed from a managed system to its partitions, with GroupComponent as the
	 * managed-system role and PartComponent as the partition role.
	 */
	public static final java.lang.String ASSOCIATION_CLASS_NAME = "IBMHSC_CompSysPartition";
	public static final java.lang.String HSC_ACTIVATED_PROFILE = "IBMHSC_ActivatedLparProfile";
	public static final java.lang.String HSC_PARTITION = "IBMHSC_Partition";
	public static final java.lang.String LPAR_REF_NAME1 = "GroupComponent";
	public static final java.lang.String LPAR_REF_NAME2 = "PartComponent";

	public static final java.lang.String CREATION_CLASS_NAME = "CreationClassName";

	public static final java.lang.String ALLOCATED_SLOT = "IBMHSC_AllocatedSlot";
	public static final java.lang.String SLOT_GROUP = "IBMHSC_SlotGroup";
	public static final java.lang.String PCI_SLOT = "IBMHSC_PCISlot";
	public static final java.lang.String COLLECTION = "Collection";
	public static final java.lang.String MEMBER = "Member";
	/**
	 * Slot property used in getResourcesInfo to group slot instances by drawer and to key the
	 * drawer lookup.
	 */
	public static final java.lang.String IO_DRAWER_ID = "IODrawerDeviceID";
	public static final java.lang.String SLOT_ID = "SlotID";

	/**
	 * Association traversed in getResourcesInfo to list the processors allocated to a partition;
	 * DEVICE_ID is read from each processor and also keys the drawer lookup.
	 */
	public static final java.lang.String ALLOCATED_PROCESSOR = "IBMHSC_AllocatedProcessor";
	public static final java.lang.String HSC_PROCESSOR ="IBMHSC_Processor";
	public static final java.lang.String DEVICE_ID = "DeviceID";

	public static final java.lang.String PROCESSORS = "PROCESSORS";

	/**
	 * Keys of the table returned by doDLPARCommand, in the same order as the four elements of the
	 * RM response.
	 */
	public static final java.lang.String DLPAR_COMMAND_OUT_PARAM1 = "Rc";
	public static final java.lang.String DLPAR_COMMAND_OUT_PARAM2 = "CmdRc";
	public static final java.lang.String DLPAR_COMMAND_OUT_PARAM3 = "CmdStdoutMsg";
	public static final java.lang.String DLPAR_COMMAND_OUT_PARAM4 = "CmdStderrMsg";

	// map of cim.partitiontype values to English-like string
	public static Hashtable PARTITION_TYPE_MAP = new Hashtable();

	public static Hashtable POWER_STATE_MAP;

	/**
	 * List of all required keys
	 */
	public static Vector KEY_LIST;
	static {

		// Keys are decimal strings because getAttributeValues looks up Short.toString of the type
		// code; a code with no entry leaves the default "LPAR".
		PARTITION_TYPE_MAP.put("0", HSCResourceBundleUtil.getMessage("LPARBundle",  "FULL_PARTITION", "Full System Partition"));
		PARTITION_TYPE_MAP.put("1", "LPAR");
		PARTITION_TYPE_MAP.put("2", HSCResourceBundleUtil.getMessage("PPARBundle",  "PPAR_4WAY_TYPE", "4-processor Affinity Logical Partition"));
		PARTITION_TYPE_MAP.put("3", HSCResourceBundleUtil.getMessage("PPARBundle",  "PPAR_8WAY_TYPE", "8-processor Affinity Logical Partition"));

		// The order here, Name and then CreationClassName, is the order of values in every encoded
		// key and the order in which decoded values are assigned to path keys.
		KEY_LIST = new Vector();
		KEY_LIST.addElement(KEY);
		KEY_LIST.addElement(CREATION_CLASS_NAME);
	}

	/**
	 * Retrieves the attributes of the partitions of the managed system given by
	 * lparKey, or of all managed systems when lparKey is null, keyed by partition
	 * key.
	 */
	public static Hashtable getLPARInfo(String hmcKey, String lparKey) throws CIMException {
		Vector cops = new Vector();

		Hashtable lparInfos = new Hashtable();

		HSCCltObjCache cache = HSCCltObjCache.getInstance();

		// Decoded values are paired one by one with CECInfo.KEY_LIST, so the key must decode to at
		// least as many values, or nextElement throws NoSuchElementException.
		if (null != lparKey) {
			// ***************************************************
			// only the managed system given by the key
			CIMObjectPath lparCop = new CIMObjectPath("IBMHSC_ComputerSystem");
			Enumeration vlls = HscUtil.decodeKey( lparKey).elements();
			Enumeration llls = CECInfo.KEY_LIST.elements();
			while (llls.hasMoreElements()) {
				lparCop.addKey((java.lang.String) llls.nextElement(), new CIMValue((java.lang.String) vlls
						.nextElement()));
			}
			cops.addElement(lparCop);
		} else {
			// ***************************************************
			// all managed systems
			Enumeration lcecinfo = HscUtil.getCIMEnumInstances(hmcKey, new CIMObjectPath("IBMHSC_ComputerSystem"), false);
			while (lcecinfo.hasMoreElements())
				cops.addElement((CIMObjectPath) lcecinfo.nextElement());

			// Only the enumerate-all branch returns null; with an explicit key the result is a
			// table, possibly empty.
			if (cops.size() == 0)
				return null; // no managed systems
		}
		// iterate through all managed systems
		CIMObjectPath curCop = null;
		CIMObjectPath lparCop = null;
		Enumeration lemas = cops.elements();
		// One association query per managed system, with instances included so partition
		// properties arrive without a second read.
		while (lemas.hasMoreElements()) {
			curCop = (CIMObjectPath) lemas.nextElement();

			try {
				Enumeration associations = HscUtil.getCIMAssociationInst(hmcKey, curCop, ASSOCIATION_CLASS_NAME,
						HSC_PARTITION, LPAR_REF_NAME1, LPAR_REF_NAME2, true, false, null);

				// partitions associated with this managed system
				if (associations != null) {
					while (associations.hasMoreElements()) {
						CIMInstance association = (CIMInstance) associations.nextElement();

						// cache
						cache.addObject(association);

						// extract key info from instance
						lparCop = new CIMObjectPath(association.getClassName(), "root/ibmhscV3_2");
						lparCop.setKeys(association.getKeyValuePairs());

						if (association != null) {
							java.lang.String keyVal = getKey(lparCop);
							Hashtable thisLparInfo = getAttributeValues(association);
							// partitions in state 8 get their activated profile
							Short thatPower = (Short) thisLparInfo
									.get(PARTITION_STATE_PROP);
							// Only partitions whose state is 8 get the extra profile query; all
							// others keep the "" default for ACTIVATED_PROFILE_PROP.
							if (thatPower != null && thatPower.shortValue() == 8) {

								java.lang.String profileName = getActivatedProfile(hmcKey, lparCop);
								if (profileName != null)

									thisLparInfo.put(ACTIVATED_PROFILE_PROP, profileName);

							}
							// Entries are keyed by the encoded partition key, so a partition
							// reported twice keeps only its last table.
							lparInfos.put(keyVal, thisLparInfo);
						}
					}
				}
			} catch (Throwable cie) {
				// Any failure ends the whole call: CIMException, RuntimeException and Error are
				// rethrown as they are, anything else is wrapped, and results from earlier managed
				// systems are discarded.
				cie.printStackTrace();
				if (cie instanceof CIMException)
					throw (CIMException) cie;
				if (cie instanceof RuntimeException)
					throw (RuntimeException) cie;
				if (cie instanceof Error)
					throw (Error) cie;
				throw new RuntimeException(cie);
			}
		}
		return lparInfos;
	}

	/**
	 * retrieve information for a specific lpar which should be supplied by giving a
	 * key
	 */
	public static Hashtable getLPARAttribute(String attrs[], String hmcKey, String lparKey) throws CIMException {
		CIMInstance instance = null;
		CIMObjectPath cop = null;

		cop = new CIMObjectPath(HSC_PARTITION);
		// Decoded values are paired in order with KEY_LIST; the key must yield at least two
		// values, or nextElement throws NoSuchElementException.
		Vector k = HscUtil.decodeKey( lparKey);

		// if the key list is defined, add fields to the CIMObjectPath
		if (KEY_LIST != null) {
			Enumeration keyValues = k.elements();
			Enumeration keyNames = KEY_LIST.elements();

			while (keyNames.hasMoreElements()) {
				cop.addKey((java.lang.String) keyNames.nextElement(), new CIMValue(
						(java.lang.String) keyValues.nextElement()));
			}
		}
		instance = HscUtil.getCIMInstance(hmcKey, cop, false);

		Hashtable atr = null; // return the attributes of the instance
		Hashtable slotHt = null;
		if (instance != null) {
			atr = getAttributeValues(instance);

			// The profile lookup uses the same path that fetched the instance; a null result keeps
			// the "" default.
			java.lang.String profileName = getActivatedProfile(hmcKey, cop);
			if (profileName != null)
				atr.put(ACTIVATED_PROFILE_PROP, profileName);

			// Slot, processor and memory data are stored only when getResourcesInfo returns a
			// table.
			slotHt = getResourcesInfo(hmcKey, cop);
			if (slotHt == null) {
				if (IDebug.enabled())
					System.out
							.println("LPARInof getLPARAttributeValues()>>>>>>>>>>>>>>>> IOInfo is null\n\n");
				Thread.currentThread().dumpStack();
			}
			if (slotHt != null)
				atr.put(RESOURCES_INFO_PROP, slotHt);

			Hashtable smasInfo = null;
			// With attrs null the full table is returned. Otherwise only the named entries are
			// copied, and each name must be present in atr, because Hashtable.put throws
			// NullPointerException for a null value; for example, asking for PARTITION_STATE_PROP
			// of an instance without PartitionState fails.
			if (attrs == null || atr == null) {
				smasInfo = atr;
			} else {
				smasInfo = new Hashtable();
				for (int i = 0; i < attrs.length; i++) {
					java.lang.String key = attrs[i];
					smasInfo.put(key, atr.get(key));
				}
			}
			return smasInfo;
		}

		return null; // return nothing if there is no lpar
	}

	public static Hashtable getParentsOfProfile(String hmcKey, String lparKey) throws CIMException {

		java.lang.String lparName = null;
		// Only the first decoded value is used, as the Name key; CreationClassName is always set
		// to HSC_PARTITION.
		Vector lparKeyVec = HscUtil.decodeKey( lparKey);

		if (lparKeyVec != null && lparKeyVec.size() > 0) {
			lparName = (java.lang.String) lparKeyVec.elementAt(0);
		}

		Hashtable profileInfo = null;
		CIMObjectPath lparCop = null;
		if (lparName != null) { // we have something to process
			lparCop = new CIMObjectPath(HSC_PARTITION);
			lparCop.addKey(KEY, new CIMValue(lparName));
			lparCop.addKey(CREATION_CLASS_NAME, new CIMValue(HSC_PARTITION));
			CIMInstance i = HscUtil.getCIMInstance(hmcKey, lparCop, false);
			if (i != null) {
				Hashtable lparInstHt = getAttributeValues(i);

				java.lang.String key = getKey(lparCop);
				profileInfo = new Hashtable();
				profileInfo.put(key, lparInstHt);
			}
		}
		// Null when the key decodes to nothing or no instance is found; otherwise a one-entry
		// table from the encoded key to the attribute table.
		return profileInfo;
	}

	/**
	 * Creates a partition instance whose Name is partID behind a fixed "111*" prefix, and returns
	 * the encoded key of the path that the create call returns.
	 */
	public static java.lang.String createPartition(String hmcKey, java.lang.String partID, java.lang.String username)
			throws CIMException {
		CIMInstance lparToChg = null;
		CIMObjectPath lparCop = null;
		CIMObjectPath finalCop = null;

		try {
			// ***************************************************
			// go get a lparInstance
			lparToChg = HscUtil.createNewCIMInstance(HscUtil.getCIMClass(hmcKey, new CIMObjectPath(HSC_PARTITION), false));
			lparToChg.setProperty(CREATION_CLASS_NAME, new CIMValue(HSC_PARTITION));
			// For example, partID "AAA*BBB" gives the Name "111*AAA*BBB".
			lparToChg.setProperty(KEY, new CIMValue("111*" + partID));
			lparToChg.setProperty(USER_DEFINED_NAME, new CIMValue(username));
			// Type code 1, which PARTITION_TYPE_MAP shows as "LPAR".
			lparToChg.setProperty(PARTITION_TYPE, new CIMValue(new UnsignedInt8((short) 1)));
			lparCop = new CIMObjectPath(HSC_PARTITION, lparToChg.getKeyValuePairs());
			lparCop.setNameSpace("root/ibmhscV3_2");

			finalCop = HscUtil.createCIMInstance(hmcKey, lparCop, lparToChg);

		} catch (CIMException ce) {
			throw ce; // rethrow
		}
		return getKey(finalCop);
	}

	/**
	 * Returns the lparKey formatted key: the values of the KEY_LIST keys, each
	 * followed by "~", or the path's string form if it has no keys.
	 */
	public static java.lang.String getKey(CIMObjectPath cop) {
		// For each KEY_LIST name, the first key property with that name contributes its value
		// followed by "~"; names the path lacks are skipped. Example: Name "001*AAA*BBB" and
		// CreationClassName "IBMHSC_Partition" give "001*AAA*BBB~IBMHSC_Partition~".
		Vector k = cop.getKeys();
		java.lang.String keyStr = "";
		if (k != null) {
			Enumeration keyNames = KEY_LIST.elements();

			while (keyNames.hasMoreElements()) {
				java.lang.String keyName = (java.lang.String) keyNames.nextElement();
				Enumeration ks = k.elements();
				find: while (ks.hasMoreElements()) {
					CIMProperty cprop = (CIMProperty) ks.nextElement();
					if (keyName.equals(cprop.getName())) {
						CIMValue val = cprop.getValue();
						keyStr = keyStr + val.getValue() + "~";
						break find;
					}
				}
			}
		} else
			keyStr = cop.toString();
		return keyStr;
	}

	/**
	 * Returns the user defined name of the profile that has been activated on this
	 * lpar, or null if none is found.
	 * 
	 * @return java.lang.String
	 * 
	 */
	public static java.lang.String getActivatedProfile(String hmcKey, CIMObjectPath cop) throws CIMException {
		// Traverses the activated-profile association with the partition in the Element role; the
		// first profile with a non-null UserDefinedName value is returned, and later ones are
		// ignored.
		Enumeration associations = HscUtil.getCIMAssociationInst(hmcKey, cop, HSC_ACTIVATED_PROFILE, "IBMHSC_LparProfile",
				"Element", "Setting", false, false, null);
		if (associations != null) {

			while (associations.hasMoreElements()) {
				CIMInstance currentInstance = (CIMInstance) associations.nextElement();
				if (currentInstance != null) {
					CIMProperty prop = currentInstance.getProperty("UserDefinedName");
					if (prop != null) {
						CIMValue value = prop.getValue();
						if (value != null) {
							return (java.lang.String) value.getValue();
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Makes the given profile the default profile of the lpar by creating an
	 * IBMHSC_DefaultLparProfile association.
	 * 
	 * @return the path of the created association
	 * 
	 */
	public static CIMObjectPath changeDefaultProfile(String lparKey, java.lang.String profileKey, String hmcKey)
			throws CIMException {
		CIMInstance associationInstance = null;
		CIMObjectPath lparCop = new CIMObjectPath(HSC_PARTITION);
		CIMObjectPath psCop = new CIMObjectPath("IBMHSC_LparProfile");

		// Both decoded keys are paired in order with their class's KEY_LIST, so each must decode
		// to at least as many values as that list.
		Vector lparKeyVec = HscUtil.decodeKey( lparKey);
		if (KEY_LIST != null) {
			// if the key list is defined, add fields to the CIMObjectPath
			Enumeration keyValues = lparKeyVec.elements();
			Enumeration keyNames = KEY_LIST.elements();
			while (keyNames.hasMoreElements()) {
				lparCop.addKey((java.lang.String) keyNames.nextElement(), new CIMValue((java.lang.String) keyValues
						.nextElement()));
			}
		}
		// The two referenced paths use namespace root/ibmhscS1_0, while the association path built
		// below uses root/ibmhscV3_2.
		lparCop.setNameSpace("root/ibmhscS1_0");
		// time to do with the profile
		Vector profKeyVec = HscUtil.decodeKey( profileKey);
		if (ProfileInfo.KEY_LIST != null) { // if the key list is defined, add fields
		// to the CIMObjectPath
			Enumeration keyValues = profKeyVec.elements();
			Enumeration keyNames = ProfileInfo.KEY_LIST.elements();
			while (keyNames.hasMoreElements()) {
				psCop.addKey((java.lang.String) keyNames.nextElement(), new CIMValue((java.lang.String) keyValues
						.nextElement()));
			}
		}
		psCop.setNameSpace("root/ibmhscS1_0");

		// profile path is ready, time to create the association
		 CIMObjectPath cop = null;

		// A blank instance of the association class is filled with the two references, and its key
		// pairs, which include those references, form the path passed to the create call.
		associationInstance = HscUtil.createNewCIMInstance(HscUtil.getCIMClass(hmcKey, new CIMObjectPath("IBMHSC_DefaultLparProfile"), false));
		associationInstance.setProperty("Element", new CIMValue(lparCop));
		associationInstance.setProperty("Setting", new CIMValue(psCop));
		cop = new CIMObjectPath("IBMHSC_DefaultLparProfile", associationInstance.getKeyValuePairs());
		cop.setNameSpace("root/ibmhscV3_2");

		cop = HscUtil.createCIMInstance(hmcKey, cop, associationInstance);
		

		return cop;
	}

	/**
	 * Return the slot, processor and memory assignment information for this LPAR.
	 * 
	 * @param lparCOP the path to the lpar
	 * @return Hashtable with the entry "IO", a hashtable of drawer device id to
	 *         DrawerInfo holding the allocated slots; the entry "PROCESSORS", a
	 *         hashtable of the allocated processor ids, if there are any; and the
	 *         entry "MEMORY", the allocated memory as a java.lang.Number, if
	 *         available.
	 */
	public static Hashtable getResourcesInfo(String hmcKey, CIMObjectPath lparCOP) throws CIMException {

		// slotInfo is the returned table and holds drawers under "IO", so the caller receives this
		// same drawer table.
		final Hashtable slotInfo = new Hashtable();
		final Hashtable drawers = new Hashtable();

		CIMInstance instance = null;

		// Get the lpar instance to find its managed system
		try {
			// The partition instance is read first because its Name carries the managed-system
			// part needed for the drawer paths.
			instance = HscUtil.getCIMInstance(hmcKey, lparCOP, false);
		} catch (CIMException cie1) {
			if (IDebug.enabled()) {
				System.out.println("LPARInfo: getResourceInof()>>>>>>>CIM Exception for lpar\n");
				java.lang.String errorMessage = cie1.getMessage();
				System.out.println(errorMessage);
				cie1.printStackTrace(System.out);
			}
			throw cie1;
		}

		// mtms is everything after the first '*' of Name; for example "001*AAA*BBB" gives
		// "AAA*BBB", which becomes the drawer's SystemName key.
		java.lang.String keyName = (java.lang.String) instance.getProperty("Name").getValue().getValue();
		java.lang.String mtms = keyName.substring(keyName.indexOf("*")+1);
		java.lang.String cmpClass = "IBMHSC_ComputerSystem";
		java.lang.String drawerClass = "IBMHSC_IODrawer";

		// ****************************************************************************************
		// Now that we've got the key, let's go get the allocated slot instances
		Enumeration associations;		
		try {
			associations = HscUtil.getCIMAssociationInst(hmcKey, lparCOP, "IBMHSC_AllocatedSlot", "IBMHSC_PCISlot",
				"GroupComponent", "PartComponent", true, false, null);	
		} catch (CIMException cie1) {
		if (IDebug.enabled()) {
			System.out.println("LPARInfo: getResourceInof()>>>>>>>CIM Exception for allocatedRef\n");
			java.lang.String errorMessage = cie1.getMessage();
			System.out.println(errorMessage);
			cie1.printStackTrace(System.out);
		}
		throw cie1;
	}
	
		// First pass: keep every slot instance and build one DrawerInfo per distinct drawer id, so
		// each drawer is read from CIM only once, however many slots it holds.
		Vector assocs = new Vector(0);
		int totalSlots = 0;
		// Keep the slot instances and build one DrawerInfo for each drawer they are in.
		while (associations.hasMoreElements()) {
			instance = (CIMInstance) associations.nextElement();
			assocs.add(instance);

			java.lang.String th = (java.lang.String)instance.getProperty(
																	LPARInfo.IO_DRAWER_ID).getValue().getValue();	
			if (!drawers.containsKey(th)){				

				if (IDebug.enabled())
					System.out
							.println("LPARInof:getResoucesInof()>>>>>>>Building new drawer: " + th);

				//get more info on the drawer from CIM.
				java.lang.String loc = null;
				java.lang.String type = null;
				CIMObjectPath drawerPath = null;
				CIMInstance dInst = null;

				try {
					// A drawer path needs all four keys, namely DeviceID, SystemName,
					// SystemCreationClassName and CreationClassName; a missing drawer ends the
					// whole call with the CIMException.
					drawerPath = new CIMObjectPath(drawerClass, "root/ibmhscV3_2");
					drawerPath.addKey(DEVICE_ID, new CIMValue(th));
					drawerPath.addKey("SystemName", new CIMValue(mtms));
					drawerPath.addKey("SystemCreationClassName", new CIMValue(cmpClass));
					drawerPath.addKey("CreationClassName", new CIMValue(drawerClass));

					dInst = HscUtil.getCIMInstance(hmcKey, drawerPath, false);

					loc = (java.lang.String)
							dInst.getProperty("PhysicalLocation").getValue().getValue();

					UnsignedInt16 typeUint16 = ((UnsignedInt16)
							dInst.getProperty("ClassCode").getValue().getValue());
					// ClassCode arrives as an UnsignedInt16 and is kept as its decimal string.
					type = typeUint16.toString();
				} catch (CIMException cie) {
						if (IDebug.enabled()) {
							System.out.println("LPARInof:getResoucesInof()>>>>>>>Building new drawer: CIMExcep block\n\n");
							java.lang.String errorMessage = cie.getMessage();
							System.out.println(errorMessage);
							cie.printStackTrace(System.out);
						}
						throw cie;
				}

				DrawerInfo info = new DrawerInfo(th, loc, type);

				if (IDebug.enabled()) {
					System.out.println("LPARInfo:getResourcesInfo()>>>>>>>>Drawer Debug\n\n");
					info.dbprintInfo();
				}

				drawers.put(th, info);
			}
			totalSlots++;
		}

		// Enumerate over all the slot instances and extract the properties we're interested in.
		Enumeration resources = assocs.elements();
		if (resources != null) {
			// At this point we've got IODrawerdeviceid key to index into drawer hastable.
			while (resources.hasMoreElements()) {
				CIMInstance cinstance = (CIMInstance) resources.nextElement();
				java.lang.String drawId = (java.lang.String) cinstance.getProperty("IODrawerDeviceID").getValue().getValue();
				// SlotID and PCIBus arrive as UnsignedInt8 values and are narrowed to short;
				// ClassCode and ClassCodeInfo are strings on the slot instance.
				short si = ((UnsignedInt8) cinstance.getProperty("SlotID").getValue().getValue()).shortValue();
				java.lang.String sl = (java.lang.String) cinstance.getProperty("SlotLocation").getValue().getValue();
				java.lang.String ci = (java.lang.String) cinstance.getProperty("ClassCodeInfo").getValue().getValue();
				UnsignedInt8 cvUint8 = (UnsignedInt8) cinstance.getProperty("PCIBus").getValue().getValue();
				java.lang.String cv = (java.lang.String) cinstance.getProperty("ClassCode").getValue().getValue();
				short b = cvUint8.shortValue();
				
				SlotInfo slot = new SlotInfo(si, sl, cv, ci, b, drawId);
				// The PCIBus value picks the bucket: for example 5 files the slot with putSlots,
				// while 130 marks it as a group and files it with putGroup.
				if(b < 128)//Slot is a single slot.
					{
					    ((DrawerInfo) drawers.get((java.lang.Object) drawId)).putSlots(slot);				                                                              
					    }
				else//Slot is a group.
					{
					    slot.setGroup(true);
					    ((DrawerInfo) drawers.get((java.lang.Object) drawId)).putGroup(slot);
					    }
			}

			if (IDebug.enabled()) {
				Enumeration e = drawers.keys();
				while (e.hasMoreElements()) {
					(((DrawerInfo) drawers.get(e.nextElement()))).dbprintInfo();
				}
				System.out.println("Done>>>>>>>>>>>>>>>>>>>>\n\n");
			}

			// OK, we have all of the slot info from all the drawers housing it.
			slotInfo.put("IO", drawers);

			associations = null;
			Hashtable assc = new Hashtable();
			// The processor association is queried with CIM_Processor as the result class; a null
			// enumeration leaves "PROCESSORS" out.
			associations = HscUtil.getCIMAssociationInst(hmcKey, lparCOP, ALLOCATED_PROCESSOR, "CIM_Processor", "GroupComponent", "PartComponent", true, false, null); 
			if (associations != null) {
				while (associations.hasMoreElements()) {
					//Extract and track the CPU id 
					CIMInstance cpu = (CIMInstance) associations.nextElement();
					// The UnsignedInt8 device id's string form serves as both key and value, so a
					// processor listed twice is stored once.
					java.lang.String th = ((UnsignedInt8)cpu.getProperty(DEVICE_ID).getValue().getValue()).toString();
					assc.put(th, th);
				}
			
				//Build list of assigned CPUs
				if (assc.size() > 0)
					slotInfo.put("PROCESSORS", assc);			
			}
		}

		// Get memory info for this lpar.
		instance = HscUtil.getCIMInstance(hmcKey, lparCOP, false);
		if (instance != null) {
			CIMProperty prop = instance.getProperty(ALLOCATED_MEMORY);
			if (prop != null) {
				CIMValue cv = prop.getValue();
				if (cv != null) {
					slotInfo.put("MEMORY", (java.lang.Number) cv.getValue());
				}
			}	
		}
		
		return slotInfo;
	}


	/**
	 * Returns a hashstructure of key value pairs
	 * 
	 * @return java.util.Hashtable
	 * 
	 */
	public static Hashtable getAttributeValues(CIMInstance instance) {

		// Starts from the defaults so every seeded entry exists even when the instance lacks the
		// matching CIM property.
		Hashtable ht = _initAttrValues();
		CIMObjectPath opath = HscUtil.constructPath(instance);
		ht.put(CIM_OBJECT_PATH_PROP, opath);

		// The encoded key of the instance path; for "001*AAA*BBB~IBMHSC_Partition~" the partition
		// id is "001".
		java.lang.String key = getKey(opath);
		java.lang.String partitionID = key;
		int separatorIndex = key.indexOf('*');
		if (separatorIndex >= 0)
			partitionID = key.substring(0, separatorIndex);
		ht.put(KEY, key);
		ht.put(PARTITIONID_PROP, partitionID); // part of the key before the first '*'

		CIMProperty prop;
		CIMValue cv;
		java.lang.String modifedString = null;
		prop = instance.getProperty(USER_DEFINED_NAME);
		if (prop != null) {
			cv = prop.getValue();
			if (cv != null)
				ht.put(NAME, cv.getValue());

		}
		prop = instance.getProperty(PARTITION_STATE);
		if (prop != null) {
			cv = prop.getValue();
			if (cv != null) {
				// Any Number type is accepted for the state and stored as a Short, which
				// getLPARInfo compares with 8.
				short powerstate = ((Number) cv.getValue()).shortValue();
				ht.put(PARTITION_STATE_PROP, new Short(powerstate));
			}
		}
		prop = instance.getProperty(PARTITION_TYPE);
		if (prop != null) {
			cv = prop.getValue();
			if (cv != null) {
				// For example, type 2 looks up "2" and stores the localized affinity partition
				// text; a code without a map entry keeps "LPAR".
				short partyype = ((Number) cv.getValue()).shortValue();
				modifedString = (java.lang.String) PARTITION_TYPE_MAP.get(java.lang.Short
						.toString(partyype));
				if (modifedString != null)
					ht.put(PARTITION_TYPE_PROP, modifedString);
			}
		}
		prop = instance.getProperty(DLPAR_CAPABILITIES);
		if (prop != null) {
			cv = prop.getValue();
			if (cv != null) {
				// The UnsignedInt32 capability word is widened to Long, so values above
				// Integer.MAX_VALUE stay intact.
				UnsignedInt32 pDLPAR = (UnsignedInt32) cv.getValue();
				ht.put(DLPAR_CAPABILITIES_PROP, new Long(
						pDLPAR.longValue()));
			}
		}

		prop = instance.getProperty(SYS_CMD_CAPABILITIES);
		if (prop != null) {
			cv = prop.getValue();
			if (cv != null) {
				long liCapibilities = ((UnsignedInt32) cv.getValue()).longValue();
				ht.put(SYS_CMD_CAPABILITIES_PROP, new Long(liCapibilities));
			}
		}

		prop = instance.getProperty(RUNTIME_RMO_SIZE);
		if (prop != null) {
			cv = prop.getValue();
			if (cv != null) {
				// The RMO size must be an UnsignedInt8 here, or the cast fails; without the
				// property the default Short 1 remains.
				short liRmoSize = ((UnsignedInt8) cv.getValue()).shortValue();
				ht.put(RUNTIME_RMO_SIZE_PROP, new Short(liRmoSize));
			}
		}

		prop = instance.getProperty(PHYSICAL_LOCATION);
		if (prop != null) {
			cv = prop.getValue();
			if (cv != null)
				ht.put(PHYSICAL_LOCATION_PROP, (java.lang.String) cv.getValue());
		}

		prop = instance.getProperty(OP_PANEL_VALUE); // op panel display value
		if (prop != null) {
			cv = prop.getValue();
			if (cv != null) {
				modifedString = (java.lang.String) cv.getValue();

				if (modifedString != null) {
					// Only the exact marker "CANNOT_GET_LED" is replaced by localized text; every
					// other panel value is stored as received.
					if (modifedString.equals("CANNOT_GET_LED"))
						modifedString = HSCResourceBundleUtil.getMessage("HSCCommonBundle",  "CANNOT_GET_LED", "Can not get LED");
					ht.put(OP_PANEL_VALUE_PROP, modifedString);
				}
			}
		}

		return ht;
	}

	/**
	 * Returns a hashstructure of default key value pairs
	 * 
	 * @return java.util.Hashtable
	 * 
	 */
	private static Hashtable _initAttrValues() {
		// Entries that getAttributeValues never overwrites, such as EDITABLE_PROP, the window
		// counts, ALLOCATED_MEMORY_PROP, PAGE_TABLE_MEMORY_PROP and SMA_INFO_PROP, always keep
		// these values in its tables.
		Hashtable ht = new Hashtable();
		ht.put(KEY, "");
		ht.put(NAME, "");
		ht.put(PARTITIONID_PROP, "");
		ht.put(PARTITION_TYPE_PROP, "LPAR");
		ht.put(DLPAR_CAPABILITIES_PROP, new Long(0));
		ht.put(SYS_CMD_CAPABILITIES_PROP, new Long(0));
		ht.put(PHYSICAL_LOCATION_PROP, "");
		// Placeholder path that getAttributeValues replaces with the instance's own path.
		ht.put(CIM_OBJECT_PATH_PROP, new CIMObjectPath("IBMHSC_ComputerSystem"));
		ht.put(ACTIVATED_PROFILE_PROP, "");
		ht.put(VIRTUAL_TTY_WINDOW_COUNT_PROP, new Short((short) 0));
		ht.put(OP_PANEL_WINDOW_COUNT_PROP, new Short((short) 0));
		ht.put(OP_PANEL_VALUE_PROP, "");
		ht.put(EDITABLE_PROP, new Boolean(false));
		ht.put(ALLOCATED_MEMORY_PROP, new Long(0));
		ht.put(PAGE_TABLE_MEMORY_PROP, new Long(0));
		ht.put(RUNTIME_RMO_SIZE_PROP, new Short((short) 1));
		ht.put(SMA_INFO_PROP, new Hashtable());

		return ht;
	}

	// *******************************************************************************************

	public static void delete(String hmcKey, CIMObjectPath cop) throws CIMException {
		try {
			HscUtil.deleteCIMInstance(hmcKey, cop);
		} catch (CIMException cie) {
			throw cie; // got some exception, rethrow
		}
	}

	/**
	 * Invokes OSReset with ResetType 1 when type is TRUE and 2 when FALSE; a null type throws
	 * NullPointerException before any CIM call.
	 */
	public static void osReset(String hmcKey, CIMObjectPath lparCop, Boolean type) throws CIMException {
		try {
			Vector instanceParmList = new Vector();
			int typeInt;
			if (type.booleanValue() == true)
				typeInt = 1;
			else
				typeInt = 2;
			instanceParmList.addElement(new CIMProperty("ResetType", new CIMValue(
					new UnsignedInt8((short) typeInt))));
			HscUtil.invokeCIMMethod(hmcKey, lparCop, "OSReset", instanceParmList, new Vector());
		} catch (CIMException cie) {
			throw cie;
		}
	}

	public static void opPanel(String hmcKey, CIMObjectPath lparCop) throws CIMException {

		CIMInstance inst = null;

		try {
			inst = HscUtil.getCIMInstance(hmcKey, lparCop, false);
		} catch (CIMException cie) {
			throw cie;
		}
	}

	/**
	 * Fetches the instance behind cop, invokes VirtualTTYRequest on it and returns the connection
	 * details for the terminal session, or null when no instance is found.
	 */
	public static Hashtable getVtermSession(CIMObjectPath cop, String hmcKey, boolean flag) throws CIMException {
		Hashtable sessionProps = null;
		try {

			CIMInstance inst = HscUtil.getCIMInstance(hmcKey, cop, false);

			if (inst == null)
				return null;

			java.lang.String keyName = (java.lang.String) inst.getProperty("Name").getValue().getValue();

			// a computer system is addressed with the "000*" partition prefix
			if (inst.getClassName().equals("IBMHSC_ComputerSystem"))
				keyName = "000*" + keyName;

			CIMValue lparCV = HscUtil.getCIMAttribute(inst, "UserDefinedName");
			// Used when the UserDefinedName attribute comes back null.
			java.lang.String lparName = "un-named";
			if (lparCV != null)
				lparName = (java.lang.String) lparCV.getValue();

			CIMProperty session = null;
			CIMProperty newconnection = null;
			Vector instanceParmList = new Vector();
			// The parameter list is sized to two and filled by position, so Request is always
			// first and Session_Number second.
			instanceParmList.setSize(2);
			Vector methodParmList = new Vector();
			if (flag == true) {
				// start a new session
				newconnection = new CIMProperty("Request", new CIMValue(new UnsignedInt8((short) 1)));
			} else {
				// query existing session(s)
				newconnection = new CIMProperty("Request", new CIMValue(new UnsignedInt8((short) 0)));
			}
			// Session_Number is always sent as 0.
			session = new CIMProperty("Session_Number", new CIMValue(new UnsignedInt8((short) 0)));
			instanceParmList.setElementAt(newconnection, 0);
			instanceParmList.setElementAt(session, 1);
			CIMValue value = HscUtil.invokeCIMMethod(hmcKey, cop, "VirtualTTYRequest", instanceParmList,
					methodParmList);
			// The method's return value must be a numeric string; anything else throws
			// NumberFormatException, which is not caught here.
			int int_session = Integer.parseInt((java.lang.String) value.getValue());
			sessionProps = new Hashtable();
			sessionProps.put("HOST", hmcKey);
			// HOST is the hmcKey passed in and PORT is fixed at 9734, whatever the instance.
			sessionProps.put("PORT", new Integer(9734));
			sessionProps.put("KEY", keyName); // key of the lpar
			sessionProps.put("SESSION", new Integer(int_session));
			sessionProps.put("LPARNAME", lparName);
		} catch (CIMException cie) {
			cie.printStackTrace();
			throw cie;
		}

		return sessionProps;

	}

	/**
	 * Runs a drmgr command for the given LPAR through the LPAR command RM.
	 * 
	 * @param lInst -
	 *            the LPAR instance
	 * @param resourceType -
	 *            the resource type passed to drmgr
	 * @param add -
	 *            specifies whether to add or remove
	 * @param drcName -
	 *            optional slot name; when given, a slot command is built
	 * @param timeout -
	 *            optional timeout, caller can specify "null"
	 * @param detailLevel -
	 *            optional debug level; levels up to 5 are passed to drmgr
	 * @return Hashtable with the entries Rc, CmdRc, CmdStdoutMsg and CmdStderrMsg,
	 *         or null if there is no result
	 * @exception CuException -
	 *                if the RM action fails; the RM session is invalidated
	 */
public static Hashtable doDLPARCommand(CIMInstance lInst, java.lang.String resourceType,
    Boolean add, java.lang.String drcName, Integer timeout, UnsignedInt8 detailLevel) throws Exception
{
    // Reads the partition Name, builds a drmgr command line from a bundle format, sends it with
    // the split Name parts to the RM action DLParCommand, and unpacks the four-element response.
    McClassActionRsp[] rmResult = null; // Results of calling RM action method

    java.lang.String md = null;
    java.lang.String mid = null;
    java.lang.String lid = null;
    java.lang.String cmd = null;
    int maxLevel = 5;
    int debugLevel = 0;
    
    // Initialize input array for LparCommand action method
    CtStructuredData cmdInput = 
          new CtStructuredData(new CtDataType[5]); 

    // Index 0 selects both the first McClassActionRsp and the Rc element of its response; 2 and 3
    // are the stdout and stderr elements.
    int cmdRspIndex = 0;
    int StdOutIndex = 2;
    int StdErrIndex = 3;

    CtStructuredData cmdRspData = null;

	Hashtable rv = null;
	
    if (IDebug.enabled) {
     System.out.print("********************************");
     System.out.println("********************************");
     System.out.println("LPARInfo - doDLPARCommand");
      System.out.println("\ndoDLPARCommand - input LPARInst = " + (java.lang.Object)lInst);
      System.out.println("\ndoDLPARCommand - input resourceType = " + (java.lang.Object)resourceType);
      System.out.println("\ndoDLPARCommand - input add = " + (java.lang.Object)add);
      System.out.println("\ndoDLPARCommand - input DRCName = " + (java.lang.Object)drcName);
      System.out.println("\ndoDLPARCommand - input timeout = " + (java.lang.Object)timeout);
      System.out.println("\ndoDLPARCommand - input detailLevel = " + (java.lang.Object)detailLevel);
    }
   // mustn't null resource type and add flag
   if ((lInst == null) || 
       (resourceType == null) || 
       (add == null))
   {
     if( IDebug.enabled)
      { System.out.print("********************************");
        System.out.println("********************************");
      }
       // No RM call is made for a null instance, resource type or add flag.
       return rv;
   }
    
    java.lang.String key = (java.lang.String)lInst.getProperty("Name").getValue().getValue();
    // Name must hold a three-character id and two more '*'-separated parts; for example
    // "001*AAA*BBB" gives mtms "AAA*BBB".
    java.lang.String mtms = key.substring(key.indexOf('*')+1);

    // Build the command
    java.lang.String[] strArray = null;  // format arguments
    java.lang.String op;
    // "a" when add is TRUE, "r" when it is FALSE.
    if (add.booleanValue() == true)
        {    op = "a";  
        }
    else
        {    op = "r";  
        }

    MessageFormat drmgrFmt = null ;
    // drcName and timeout choose one of four formats: for example add TRUE, resourceType "cpu", no
    // drcName and timeout 60 use DRMGR_TIMEOUT with {"a", "cpu", "60"}, while a drcName replaces
    // the resource type in the arguments.
    if( drcName == null)
    { if( timeout == null)
    {
      drmgrFmt = new MessageFormat( HSCResourceBundleUtil.getMessage("LPARBundle",  "DRMGR"));
      strArray = new java.lang.String[] { op, resourceType };
     
    }
    else
    {
      drmgrFmt = new MessageFormat( HSCResourceBundleUtil.getMessage("LPARBundle",  "DRMGR_TIMEOUT"));
      strArray = new java.lang.String[] { op, resourceType, timeout.toString() };
    }
    }
    else
    {
           // a named IO configuration
      if(  timeout == null)
      {
       drmgrFmt = new MessageFormat( HSCResourceBundleUtil.getMessage("LPARBundle",  "DRMGR_SLOT") );
       strArray = new java.lang.String[] { op, drcName.toString() };

      }
      else
      {
        drmgrFmt = new MessageFormat( HSCResourceBundleUtil.getMessage("LPARBundle",  "DRMGR_SLOT_TIMEOUT"));
        strArray = new java.lang.String[] { op, drcName.toString(), timeout.toString() };
      }

    }

    cmd = drmgrFmt.format(strArray);

    // A level of 5 or less is both sent as debugLevel and appended; for example level 3 appends "
    // -d 3".
    if ((detailLevel != null) && (detailLevel.intValue() <= maxLevel))
        {    debugLevel = detailLevel.intValue();
           cmd = cmd + " -d " + detailLevel;
    }
    // Level 99 is only passed as debugLevel, and only with debugging enabled; it is not appended
    // to the command text.
    if( IDebug.enabled && detailLevel != null && detailLevel.intValue() == 99)
    {
      debugLevel = detailLevel.intValue();

    }

    if (IDebug.enabled) {
     System.out.println("\ndoDLPARCommand - MTM = " + (java.lang.Object)(mtms.substring(0, mtms.indexOf('*'))));
      System.out.println("\ndoDLPARCommand - MS = " + (java.lang.Object)(mtms.substring(mtms.indexOf('*')+1)));
      System.out.println("\ndoDLPARCommand - LParID = " + (java.lang.Object)(key.substring(0,3)));
      System.out.println("\ndoDLPARCommand - Cmd = " + (java.lang.Object)(cmd));
      System.out.println("\ndoDLPARCommand - CmdDebugLevel = " + (java.lang.Object)(debugLevel));
    }
    try
    {
     // For "001*AAA*BBB" this gives md "AAA", mid "BBB" and lid "001".
     md = mtms.substring(0, mtms.indexOf('*'));
     mid = mtms.substring(mtms.indexOf('*')+1);
     lid = key.substring(0,3);
     cmdInput.setData(0, new CtString(md));
     cmdInput.setData(1, new CtString(mid));
     cmdInput.setData(2, new CtString(lid));
     cmdInput.setData(3, new CtString(cmd));
     cmdInput.setData(4, new CtInt32(debugLevel));
    
     // The RM session is obtained from LparCmdRMSessionMgr on each call, so a session invalidated
     // below is replaced on the next one.
     rmResult = LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction("DLParCommand", null, cmdInput);

     // Extract command's output from results
     if (rmResult != null) {
        // Only the first data element of the first response is read, and only when it has exactly
        // four elements.
        CtStructuredData[] msa = rmResult[cmdRspIndex].getData();
       if (msa != null) {
         cmdRspData = msa[0];
         if(( cmdRspData != null) && (cmdRspData.getElementCount() == 4))
         {
          rv = new Hashtable();
           // Rc is read as an unsigned 32-bit value and CmdRc as a signed 32-bit value, both
           // stored as Integer.
           rv.put( DLPAR_COMMAND_OUT_PARAM1, new java.lang.Integer( ((CtUint32)(java.lang.Object)cmdRspData.getData(cmdRspIndex)).getJniData()));
           rv.put( DLPAR_COMMAND_OUT_PARAM2, new java.lang.Integer( ((CtInt32)cmdRspData.getData(1)).getData()));
           rv.put( DLPAR_COMMAND_OUT_PARAM3 , ((CtString)cmdRspData.getData(StdOutIndex)).getData());
           rv.put( DLPAR_COMMAND_OUT_PARAM4 , ((CtString)cmdRspData.getData(StdErrIndex)).getData());

          if (IDebug.enabled)
          {
            System.out.println("\ndoDLPARCommand - output DLPAR_COMMAND_OUT_PARAM1 = " + (rv.get( DLPAR_COMMAND_OUT_PARAM1)));
            System.out.println("\ndoDLPARCommand - output DLPAR_COMMAND_OUT_PARAM2 = " + (rv.get( DLPAR_COMMAND_OUT_PARAM2)));
            System.out.println("\ndoDLPARCommand - output DLPAR_COMMAND_OUT_PARAM3 = " + (rv.get( DLPAR_COMMAND_OUT_PARAM3)));
            System.out.println("\ndoDLPARCommand - output DLPAR_COMMAND_OUT_PARAM4 = " + (rv.get( DLPAR_COMMAND_OUT_PARAM4)));

          }
        }
       }
     }
    }
    catch(CuException e)
    {
      if( IDebug.enabled) { e.printStackTrace();
      System.out.print("********************************");
      System.out.println("********************************");
    }
      // Invalidate the current Lpar Command RM session so that the session will be reconstructed.
      LparCmdRMSessionMgr.invalidateLparCmdRMSession();
      // Only CuException triggers the session reset; any other exception leaves the current
      // session in place.
      throw e;
    }


   if( IDebug.enabled)
    { System.out.print("********************************");
      System.out.println("********************************");
    }

    // Null when the RM returns no result or the response does not have four elements.
    return rv;

}

	/**
	 * A null or empty profileID invokes ActivatePartition with only the partition id; otherwise
	 * ActivateLparProfile is invoked with both the partition id and the profile.
	 */
	public static void activate(String hmcKey, CIMObjectPath lparCop, UnsignedInt8 partitionID, java.lang.String profileID)
			throws CIMException {
		try {
			if (profileID == null || profileID.length() == 0) {
				Vector instanceParmList = new Vector();
				instanceParmList.add(new CIMProperty("partitionID", new CIMValue(partitionID)));
				HscUtil.invokeCIMMethod(hmcKey, lparCop, "ActivatePartition",
						instanceParmList, new Vector());
			} else {
				Vector instanceParmList = new Vector();
				instanceParmList.add(new CIMProperty("partitionID", new CIMValue(partitionID)));
				instanceParmList.add(new CIMProperty("LparProfile", new CIMValue(profileID)));
				HscUtil.invokeCIMMethod(hmcKey, lparCop, "ActivateLparProfile",
						instanceParmList, new Vector());
			}
		} catch (CIMException cie) {
			throw cie;
		}
	}

	/**
	 * Despite its name, userDefName is used as the Name key of the partition path in
	 * root/ibmhscS1_0; the UserDefinedName attribute read from that path is returned, or null when
	 * no value comes back.
	 */
	public static java.lang.String getLparUserDefName(String hmcKey, java.lang.String userDefName) throws Throwable {

		CIMObjectPath lparPath = new CIMObjectPath(HSC_PARTITION, "root/ibmhscS1_0");
		CIMValue lparCV;
		java.lang.String lparName = null;

		lparPath.addKey("CreationClassName", new CIMValue(HSC_PARTITION));

		lparPath.addKey(KEY, new CIMValue(userDefName));

		lparCV = HscUtil.getCIMAttribute(hmcKey, lparPath, USER_DEFINED_NAME);
		if (lparCV != null) {
			lparName = (java.lang.String) lparCV.getValue();
		}

		return lparName;
	}

}
