package com.ibm.hsc.websm.grouping;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.websm.cec.CECMObject;
import com.ibm.hsc.websm.cec.CECMObjectAssistant;
import com.ibm.hsc.websm.sysprofile.SysProfileMObject;
import com.ibm.websm.diagnostics.Diag;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.mobject.DefSysEventSupport;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOClassImpl;
import com.ibm.websm.mobject.MORelationship;
import com.ibm.websm.mobject.MORelationshipImpl;
import com.ibm.websm.mobject.MOState;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is the Container Object Y in the parent-child relationships.
 */

public class SysProfileGroup extends MObjectImpl {
	// ----------------------------------------------------------------------
	// constructors
	// ----------------------------------------------------------------------

	public SysProfileGroup(String name) throws Throwable {
		// Any failure from setKey is swallowed here, so the object is still built with its
		// localized name and a fresh state.
		try {
			this.setKey(name);
		} catch (Throwable t) {
			// will not happen in this case.
		}
		// This is the same bundle lookup as in getSysProfileGroup, so both ways of creating a
		// group show the same name.
		_name = HSCResourceBundleUtil.getMessage("ProfileBundle",
				"PROFILE_GROUP", "System Profiles");
		_mostate = _createSysProfileGroupMOState(null, this.getName());
	}

	/**
	 * Rebuilds a group from a property table. The table needs "name" and "MOState" entries; a
	 * missing entry leaves that field null, and a null table throws NullPointerException.
	 */
	public SysProfileGroup(String key, Hashtable ht) throws Throwable {
		this.setKey(key);
		_name = (String) ht.get("name");
		_mostate = (MOState) ht.get("MOState");
	}

	/**
	 * Only the key of the reference is used; the name and state are recreated rather than read
	 * from the reference.
	 */
	public static MObjectImpl getInstance(MOXReference moRef) throws Throwable {
		String name = moRef.getKey();
		return new SysProfileGroup(name);
	}

	public Hashtable getPropertyValues(String[] attrs, String propSuffix,
			Object objType) throws Throwable {
		// With no attribute list, null is returned instead of delegating to the superclass.
		if (attrs != null) {
			return super.getPropertyValues(attrs, propSuffix, objType);
		}

		return null;
	}

	// ----------------------------------------------------------------------
	// static methods
	// ----------------------------------------------------------------------

	/**
	 * get MORef Y (SysProfileGroup) object
	 */
	public static Vector getSysProfileGroup(String cecKey) throws Throwable {
		// pull up MO class defintion
		MOClass MOC_SysProGrp = getMOClassProxy("com.ibm.hsc.websm.grouping.SysProfileGroup");

		// set up property list
		Hashtable propList = new Hashtable();
		String name = HSCResourceBundleUtil.getMessage("ProfileBundle",
				"PROFILE_GROUP", "System Profiles");
		// The group key built below is the CEC key followed by "__SYSTEM_PROFILES__". getChildren
		// and getRelationship recover the CEC key by cutting at that marker, so the two must stay
		// in step: "ABC" gives "ABC__SYSTEM_PROFILES__".
		propList.put("name", name);

		// set up key
		String Y_Key = cecKey + "__SYSTEM_PROFILES__";

		// MO Reference (MORef) Y
		MOXReference YMoRef = new MOXReference(MOC_SysProGrp, Y_Key, propList);

		// set up MOState for this static Container Object Y
		MOState y_mostate = _createSysProfileGroupMOState(null, name);

		// Y this MOXReference, Name, and MoState
		MOXContainerObj YMoObj = new MOXContainerObj(YMoRef, name, y_mostate);

		// There is exactly one group per CEC, so the vector always holds a single container.
		Vector result = new Vector();
		result.addElement(YMoObj);

		return result;
	}

	/**
	 * Get a list of strings that are the names of the relationships
	 */
	public static StringVector getRelationshipNameList() throws Throwable {
		// setup relationship name
		if (_relationshipNameList == null) {
			// The two names are each other's inverse, as getInverseRelationshipName maps them.
			_relationshipNameList = new StringVector();

			_relationshipNameList.addElement("parent_child");
			_relationshipNameList.addElement("child_parent");
		}
		return _relationshipNameList;
	}

	/**
	 * Get Children System Profiles of the CEC --- in case of "parent_child"
	 * direction Get parent CEC of the System Profile --- in case of
	 * "child_parent" direction
	 */
	public static Hashtable getChildren(Vector list, String relationshipName)
			throws Throwable {
		Hashtable result = new Hashtable();

		Enumeration e = list.elements();
		while (e.hasMoreElements()) {
			// Every element must be an MOXReference, or a ClassCastException is thrown.
			MOXReference moref = (MOXReference) e.nextElement();
			String YKey = moref.getKey();

			// get CECAllegianceKey from System Profile group key:
			// it is the part of the key before "__SYSTEM_PROFILES__"
			int eoSysProKey = YKey.indexOf("__SYSTEM_PROFILES__");
			// A key without the marker makes indexOf return -1, and substring then throws
			// StringIndexOutOfBoundsException.
			String CECAllegianceKey = YKey.substring(0, eoSysProKey);

			// A relationship name other than the two known ones adds no entry for this reference.
			if (relationshipName.equals("parent_child")) {
				MORelationship relationSysProfile = _getChildrenOfCEC(CECAllegianceKey);
				if (relationSysProfile != null) {
					result.put(moref, relationSysProfile.getRelatedObjects()
							.getVector());
				}
			} else if (relationshipName.equals("child_parent")) {
				// In this direction the only related object is the owning CEC, rebuilt from its
				// cached attributes.
				MOClass CECMOC = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");

				// we only need name from the cecattribute in this case
				Hashtable cecAttr = CECMObjectAssistant.getCECAttribute(CECMOC
						.getHost().getName(), CECAllegianceKey,
						(String) CECMObject.ID_NAMESPACE.get(CECAllegianceKey),
						CECMObjectAssistant.CACHED_KEYS);
				MOXReference CECMoref = new MOXReference(CECMOC,
						CECAllegianceKey, cecAttr);

				// cecAttr must be non-null here, or this throws NullPointerException.
				String CECName = (String) cecAttr.get("name");
				MOState CECstate = CECMObject.createCECMOState(null, CECName);
				Vector YParent = new Vector();
				YParent.addElement(new MOXContainerObj(CECMoref, CECName,
						CECstate));
				result.put(moref, YParent);
			}
		}
		return result;
	}

	/**
	 * Get Children System Profiles of the CEC --- in case of "parent_child"
	 * direction Get parent CEC of the System Profile --- in case of
	 * "child_parent" direction
	 */
	public MORelationship getRelationship(String relationshipName)
			throws Throwable {
		String YKey = this.getKey();

		// get CECAllegianceKey from System Profile group key:
		// it is the part of the key before "__SYSTEM_PROFILES__"
		int eoSysProKey = YKey.indexOf("__SYSTEM_PROFILES__");
		String CECAllegianceKey = YKey.substring(0, eoSysProKey);

		// Any name other than "parent_child" is treated as the child-to-parent direction, whereas
		// getChildren ignores unknown names.
		if (relationshipName.equals("parent_child")) {
			return _getChildrenOfCEC(CECAllegianceKey);
		} else {
			try {
				MOClass CECMOC = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");

				// we only need name from the cecattribute in this case
				Hashtable cecAttr = CECMObjectAssistant.getCECAttribute(CECMOC
						.getHost().getName(), CECAllegianceKey,
						(String) CECMObject.ID_NAMESPACE.get(CECAllegianceKey),
						CECMObjectAssistant.CACHED_KEYS);
				MOXReference CECMoref = new MOXReference(CECMOC,
						CECAllegianceKey, cecAttr);

				String CECName = (String) cecAttr.get("name");
				MOState CECstate = CECMObject.createCECMOState(null, CECName);
				MORelationshipImpl YChildrenRel = new MORelationshipImpl(
						"child_parent");
				MOXContainerObj cecParent = new MOXContainerObj(CECMoref,
						CECName, CECstate);
				YChildrenRel.addRelatedObject(cecParent);

				return MORelationshipImpl.constructProxy(YChildrenRel);
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}

		}
	}

	/**
	 * get MORef Y (SysProfileGroup) object
	 */
	public static Vector getGroupOfSysProfile(String sysProfileKey)
			throws Throwable {
		try {
			// get the parent CECs of the System Profile
			Vector CBKs = CECMObject.getParentsOfSysProfile(sysProfileKey);
			// No parent CEC gives null rather than an empty vector. When there are several
			// parents, only the first is used.
			if (CBKs == null || CBKs.size() <= 0) {
				return null;
			}
			MOXContainerObj cecParent = (MOXContainerObj) CBKs.elementAt(0);
			String cecKey = cecParent.getKey();
			Vector grpOfSysProf = getSysProfileGroup(cecKey);
			return grpOfSysProf;
		} catch (Exception e) {
			Diag.handleException(e);
			return null;
		}
	}

	/**
	 * An unknown name returns null; a null name throws NullPointerException.
	 */
	public static String getInverseRelationshipName(String name) {
		String inverseRelationship = null;

		if (name.equals("parent_child")) {
			inverseRelationship = "child_parent";
		} else if (name.equals("child_parent")) {
			inverseRelationship = "parent_child";
		}

		return inverseRelationship;
	}

	// ----------------------------------------------------------------------
	// static property methods
	// ----------------------------------------------------------------------

	public static String getPropertyExposeSuffix() {
		return new String("_PROP");
	}

	public String getName() {
		return _name;
	}

	public MOState getMOState() {
		return _mostate;
	}

	// ----------------------------------------------------------------------
	// standard property methods
	// ----------------------------------------------------------------------

	/**
	 * operational panel, for Y, this value can be set to ""
	 */
	public String getOpPanelValue_PROP() {
		return "";
	}

	/**
	 * state, for Y, this value can be set to ""
	 */
	public String getState_PROP() {
		return "";
	}

	/**
	 * class name
	 */
	public static String getClassName() {
		return "SysProfileGroup";
	}

	/**
	 * delete System Profile group
	 */
	public static void DeleteSysProfileGroup(Vector MORefList) throws Throwable {
		Vector YKeys = new Vector();
		Enumeration enu = MORefList.elements();
		while (enu.hasMoreElements()) {
			MOXReference moref = (MOXReference) enu.nextElement();
			String YKey = moref.getKey();
			YKeys.addElement(YKey);
		}
		MOClassImpl moClassImpl = getMOClassImpl("com.ibm.hsc.websm.grouping.SysProfileGroup");
		// All keys are collected first, so listeners are told about every deletion before any
		// object is removed from the class.
		Object events = moClassImpl.getEventSupport();
		((DefSysEventSupport) events).fireMOEvents(YKeys,
				"ODE", new MOState(null,
						"deleted"));

		enu = YKeys.elements();
		while (enu.hasMoreElements()) {
			String YKey = (String) enu.nextElement();
			moClassImpl.removeMObject(YKey);
		}
	}

	public static Vector getContainerObjList(String[] attrNames, Object argQuery)
			throws Throwable {
		return new Vector();
	}

	// ----------------------------------------------------------------------
	// private static methods
	// ----------------------------------------------------------------------

	/**
	 * private method to create MOState; "descrip" is not used.
	 */
	private static MOState _createSysProfileGroupMOState(String state,
			String descrip) {
		return new MOState("p_configset", state, null, true);
	}

	/**
	 * private method to get Children System Profiles of the CEC
	 */
	private static MORelationship _getChildrenOfCEC(String CECAllegianceKey) {
		MORelationshipImpl YrelParentChildren = new MORelationshipImpl(
				"parent_child");
		try {
			// get System Profiles of the CEC and put them into the relationship.
			Vector sysProfiles = SysProfileMObject
					.getSysProfileForCEC(CECAllegianceKey);
			// A null or empty list leaves the relationship empty; null is not returned.
			if (sysProfiles != null && sysProfiles.size() > 0) {
				Enumeration enu = sysProfiles.elements();
				while (enu.hasMoreElements()) {
					MOXContainerObj sysProf = (MOXContainerObj) enu
							.nextElement();
					YrelParentChildren.addRelatedObject(sysProf);
				}
			}
		} catch (Throwable t) {
			// After a failure the relationship is still returned, holding whatever profiles were
			// added before it.
			Diag.handleException(t);
		}

		return MORelationshipImpl.constructProxy(YrelParentChildren);
	}

	// ----------------------------------------------------------------------
	// private variables
	// ----------------------------------------------------------------------
	private String _name = "??";

	private MOState _mostate = null;

	private static StringVector _relationshipNameList = null;
}
