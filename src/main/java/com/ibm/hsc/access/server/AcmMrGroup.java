package com.ibm.hsc.access.server;

import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.common.util.PIHmcAccessUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * AcmMrGroup - It represents Managed Resource group.
 * 
 */
class AcmMrGroup extends AcmObjBase {
    /** static group table to keep all AcmMrGroup objects */	
	private static Hashtable s_mrGroupTbl = new Hashtable(10);
	
	/**
	 * addMrGroup - Adds a MrGroup to group table.
	 * @param name    -
	 * @param objList -
	 * @param roleNames -
	 * @return        - AcmMrGroup object is operation successful.
	 *                        null for otherwise.
	 */	
	protected static AcmMrGroup addMrGroup (String name, Vector objList, Vector roleNames) {
    	
		// A null or already used name returns null and leaves the table unchanged. Duplicates are
		// rejected, never replaced.
		if ( name == null ) {
			AcaTrace.WARN ("Group Name: " + name + " is null in addMrGroup.");
			return null;
		}
		
		if ( s_mrGroupTbl.get(name) != null ) {
			AcaTrace.WARN("Group name: " + name + " already exists in GroupTbl addMrGroup.");
			return null;
		}
		
		// Validate role/resource combination
		if ( objList != null && (objList.size() > 0 )) {
			if  ( !isValidResources (objList)) {
				AcaTrace.WARN ("Invalid resources for addMrGroup.");
				return null;
			}
		}
		AcmMrGroup amg = new AcmMrGroup(name, objList, roleNames);
		s_mrGroupTbl.put(name,amg);
		// Rewrites the whole table file. This is skipped until AcmManager init is done.
		writeUpdatedGroupsToDB();
		return amg;
	}
	
	/**
	 * removeMrGroup -   Remove target group.
	 * @param grpName -   group name.
	 * @return        -   AcmMrGroup object is operation successful.
	 *                        null for otherwise.     
	 */	
	protected static AcmMrGroup removeMrGroup (String grpName) {
		Enumeration names = s_mrGroupTbl.keys();

		while ( names.hasMoreElements() ) {
			String grpKey = (String)names.nextElement(); 
			AcmMrGroup mrGroup = (AcmMrGroup)s_mrGroupTbl.get(grpKey);
		}
		
		// A null name returns null quietly and an unknown name returns null with an error. Only an
		// actual removal rewrites the file.
		if ( grpName != null ) {
			if (s_mrGroupTbl.containsKey(grpName)) {
				AcmMrGroup remGrp = (AcmMrGroup) s_mrGroupTbl.remove(grpName);
				writeUpdatedGroupsToDB();	
				return remGrp;
			} else {
				AcaTrace.ERR("Group Name = "+grpName + " doesn't exist in MrGroup Table");
				return null;
			}
		}
		
		return null;
	}
	
	/**
	 * getMrGroup - returns AcmMrGroup object for target group name.
	 * @param name 	-
	 * @return 		- AcmMrGroup object for target group.
	 */	
	protected static AcmMrGroup getMrGroup (String name) {
		// Returns null for an unknown name. Hashtable.get throws NullPointerException on a null
		// name.
		AcmMrGroup mrg = (AcmMrGroup)s_mrGroupTbl.get(name);
	
		return mrg;
	}
	
	protected static void dumpMrGroups () {
		AcaTrace.TRC("#    *** Exported MrGroup List ***\n");
		
		for ( Iterator it =  s_mrGroupTbl.values().iterator(); it.hasNext(); ) {
			AcmMrGroup g = (AcmMrGroup)it.next();
			AcaTrace.TRC (g.toString());
		}
		
	}
	
	protected static Vector getUserDefinedMrGroups () {
		Vector vt = new Vector();
		for ( Iterator it =  s_mrGroupTbl.values().iterator(); it.hasNext(); ) {
			String name = ((AcmObjBase)it.next()).getName();
			// "_MRES" after position 0 marks a per-user group (e.g. "u1_MRES") and excludes it. A
			// name starting with "_MRES" still counts as user-defined.
			if ( name.lastIndexOf("_MRES") > 0 )
				continue;
			vt.add(name);
		}
		vt.trimToSize();
		return vt;
	}	
	
	protected static Vector getAllMrGroups () {
		Vector vt = new Vector();
		for ( Iterator it =  s_mrGroupTbl.values().iterator(); it.hasNext(); ) {
			String name = ((AcmObjBase)it.next()).getName();
			vt.add(name);
		}
		vt.trimToSize();
		return vt;
	}
	
	protected static boolean isValidResources (Vector mrSet) {
		boolean ret = true;
		
		AcmRole ar = AcmRole.getRole ("hmcsuperadmin");
		ret = ar.isValidAssignment (mrSet);
		
		return ret;
	}
	
	private Vector m_objList = null;
	
	AcmMrGroup (String name, Vector objLst, Vector roleNames) {
		super (name, null);
		AcaTrace.IN("AcmMrGroup "+name);
		// A null or empty list gets a fresh Vector. Otherwise the caller's Vector is held
		// directly, so the caller's later changes show here.
		if ( (objLst == null ) || (objLst.size() < 1) ) {
			m_objList = new Vector();
		}
		else
			m_objList = objLst;
	}
	
	/**
	 * Moves the table entry to the new name. put replaces any group already stored under new_name.
	 * Nothing is written to the file here.
	 */
	AcmMrGroup reName (String new_name) {
		AcaTrace.IN("reName group "+m_name+" to "+new_name);
		String old_name = m_name;
		m_name = new_name;
		
		s_mrGroupTbl.remove(old_name);
		s_mrGroupTbl.put(new_name, this);
		
		return this;		
	}
	
	Vector getObjList() { return m_objList; }
		
	void clearGroup() {
		m_objList.clear();
	}
	
	boolean containsKeywordALL () {
		return (m_objList.contains("ALL:"));
	}
	
	void removesKeywordALL () {
		if ( containsKeywordALL() ) {
			m_objList.remove("ALL:");
		}
	}
	/**
	 * Remove the given resources from the managed resource set
	 */
	int removeMrObjects (Vector mrSet) {
		if ( (mrSet == null) || (mrSet.size() == 0) ) {
			return 0;
		}
		
		mrSet.trimToSize();
		Vector leanSet = AcmUser.removeRedundantLpars(mrSet);
		boolean rc = false;
		
		for ( int i=0; i<leanSet.size(); i++ ) {
			String rs = (String)leanSet.get(i);
			rc = m_objList.remove(rs);
		}
		
		writeUpdatedGroupsToDB();		
		
		// Only the last removal decides the result: 0 when that resource was present, 1 when it
		// was not.
		return (!rc)?1:0;
	}
	
	/*
	 * Add more resources to the rsrcs set, no duplicates
	 */
	int addMrObjects (Vector mrSet) {
		if ( (mrSet == null) || (mrSet.size() == 0) ) {
			return 0;
		}
				
		mrSet.trimToSize();
		Vector leanSet = AcmUser.removeRedundantLpars(mrSet);
		
		// Returns 15 and adds nothing if any resource fails the role check.
		if ( !isValidResources (leanSet) ) {
			return 15;
		}
		
		for ( int i=0; i<leanSet.size(); i++ ) {
			String rs = (String)leanSet.get(i);
			
			if ( rs == null) {	// for safe code
				continue;
			} else if ( !m_objList.contains(rs) ) {
				m_objList.add(rs);
				// Adding a cec also adds its all-partitions lpar entry, unless that entry is null
				// or already present.
				if (rs.startsWith("cec")) {
					// the resource instanceId is a cec
					// need to add all partition resource instance in this mrgroup
					String lparAllPartStr = PIHmcAccessUtils.createAllPartitionInstanceId(rs); 
					AcaTrace.DBG("addMrObjects:lparAllPartStr = "+lparAllPartStr); 
					if (lparAllPartStr != null) {
						if (!m_objList.contains(lparAllPartStr)) {
							m_objList.add(lparAllPartStr);
						}
					}
				}
				
				// Adding one specific lpar drops its cec's all-partitions entry. The string built
				// below must match the stored form exactly, or remove() does nothing.
				if (rs.startsWith("lpar")) {
					if (rs.indexOf(AcaUtils.ALL_PARTITIONS_TAG) == -1) {
						// a particular partition was added: remove the ALL_PARTITIONS entry of its cec from the mrgroup
						String lparCName = PIHmcAccessUtils.getNameFromInternalResInstId(rs);
						String cecName = PIHmcAccessUtils.getMTMSFromLparClassName(lparCName);
						String nameSpace = PIHmcAccessUtils.getNameSpaceFromInternalResInstId(rs);
						StringBuffer allLparStrBfr = new StringBuffer(64);   
						allLparStrBfr.append("lpar");
						allLparStrBfr.append(AcaUtils.ACM_MRGRP_RESID_DELIMITER);
						allLparStrBfr.append(nameSpace).append(AcaUtils.ACM_MRGRP_INST_DELIMITER);
						allLparStrBfr.append(AcaUtils.ALL_PARTITIONS_TAG); 
						allLparStrBfr.append(AcaUtils.LPAR_CLASS_NAME_DELIM).append(cecName); 
						allLparStrBfr.append(AcaUtils.ACM_MRGRP_INST_DELIMITER).append("IBMHSC_Partition");								
						m_objList.remove(allLparStrBfr.toString());
					}
				}
			}
		} // partition resource populated

		// scan m_objList, remove resource patterns that match the pattern specified by ALL_PARTITIONS_TAG
		Vector rmSet = new Vector();
		// Second pass: an all-partitions entry overrides specific entries of the same cec. Matches
		// are collected first and removed afterwards, because removing during this index scan
		// would shift the elements.
		for (int i=0;i<m_objList.size(); i++){
			String lparResInst = (String)m_objList.get(i);
			if (lparResInst.indexOf(AcaUtils.ALL_PARTITIONS_TAG) >= 0) {
				// target resource is a ALL_PARTITIONS pattern
				// extract the CEC MTMS from the lparResInst
				String lparCName = PIHmcAccessUtils.getNameFromInternalResInstId(lparResInst);
				String cecName = PIHmcAccessUtils.getMTMSFromLparClassName(lparCName);
				String searchStr = PIHmcAccessUtils.RES_NAME_DELIMTER+cecName+AcaUtils.ACM_MRGRP_INST_DELIMITER;
				AcaTrace.DBG("addMrObjects: searchStr = "+searchStr); 
				
				for (int j=0; j<m_objList.size(); j++){				
					String resInst = (String)m_objList.get(j);
					// Matches any entry containing RES_NAME_DELIMTER + MTMS +
					// ACM_MRGRP_INST_DELIMITER, whatever its type.
					if (resInst.indexOf(searchStr) >=0) {
						// this resource belongs to the cec covered by the ALL_PARTITIONS resource
						// add it into the 'to-be-deleted' set unless it is an ALL_PARTITIONS resource itself
						if (resInst.indexOf(AcaUtils.ALL_PARTITIONS_TAG) == -1) {
							rmSet.add(resInst);
						}				
					}
				}
			}

		}
		
		// remove the 'to-be-deleted' set from the m_objList		
		for (int k=0; k<rmSet.size();k++) {
			// remove(Object) drops the first equal element, so duplicates in rmSet do no harm.
			m_objList.remove((String)rmSet.get(k));
		}

		writeUpdatedGroupsToDB();		
		
		return 0;	
	}
	
	/**
	 * This sets the list of ManagedResources directly to the passed object,
	 * which is assumed the full list in terms of Objects user is allowed to
	 * access.
	 * @param Vector objList
	 */
	int setMrSets(Vector objList) {
		// Null or empty is rejected with 1 and the list is kept. Otherwise the Vector is held
		// directly with no validation and no file write.
		if ( (objList == null ) || (objList.size() < 1) ) {
			return 1;
		}

		m_objList = objList;

		return 0;
	}

	boolean validateGroup(String rName, boolean remFlag) {
		AcaTrace.IN("validateGroup role="+rName+" remove="+remFlag);
		boolean ret = true;
		
		AcmRole ar = AcmRole.getRole(rName);
		// Scans a copy so that removals from m_objList below do not disturb it.
		Vector rsrcs = (Vector) m_objList.clone();
		
		// For an unknown role every resource is removed and false is returned, whatever remFlag
		// says.
		if ( ar != null ) {
			// Go through all resources validate and find out invalid assignment
			Vector rmSet = new Vector();
			
			for (int i=0; i < rsrcs.size(); i++) {
				// Any invalid resource makes the result false, even when remFlag is false and
				// nothing gets removed.
				if ( !(ar.isValidAssignment ((String)rsrcs.get(i))) ) {
					rmSet.add((String)rsrcs.get(i));
					ret = false;
				}
			}
			
			// Found some invalid assignment, remove it
			if ( remFlag && (rmSet.size() > 0) ) {
				rmSet.trimToSize();
				removeMrObjects(rmSet);
			}
		} else {
			// Remove all resources in the list
			ret = false;
			removeMrObjects (rsrcs);
		}
		
		AcaTrace.OUT("validateGroup "+ret);
		return ret;
	}
	
	/*
	 * AcmMrGroup contains target -    It checks if the group contains the target 
	 *                                 (cec/lpar/...). It will return true if 
	 *                                 the group contains an entry starting with
	 *                                 the target, or an ALL_PARTITIONS lpar entry
	 *                                 with the same MTMS as a target lpar.
	 * @param sysId                  - sub-system Id, must not be null.  
	 * @param target                 - lpar cec mtms/lparname
	 * @return boolean               - 
	 */	
	boolean contains (String sysId, String target) {
		if ( (sysId == null) || (target == null) ) {
			return false;				// bad target .. no such target
		}

		// Check existence of a target in group
		if ( (m_objList != null) && (m_objList.size() >= 1) ) {
			for (int i=0;i<m_objList.size();i++) {
				String objStr = (String)m_objList.get(i);
				// Prefix match, so a target "lpar" matches every lpar entry.
				if ( objStr.startsWith(target) ) {
					return true;
				}
			}
		}

		// If a target is a lpar "ALL:", it can be an implied target, which is
		// equivalent to a lpar&mtms assigned target, if the group contains ALL:.		
		// a target: "ALL" will return false
		String lparType = "lpar";		
		// A lpar target also matches an all-partitions lpar entry with the same MTMS.
		if ( target.startsWith(lparType) ) {
			String targetMTMS = AcaUtils.parseLparMTMS(target);
			AcaTrace.DBG("targetMTMS="+targetMTMS);
			if ( (m_objList != null) && (m_objList.size() >= 1) ) {
				for (int i=0;i<m_objList.size();i++) {
					String objStr = (String)m_objList.get(i);
					if ( objStr.startsWith(lparType) ) {
						String objMTMS = AcaUtils.parseLparMTMS(objStr);
						AcaTrace.DBG("objMTMS="+objMTMS);
						if ( objMTMS.equals(targetMTMS) ) {
							// the group must contain ALL: for this implied target
							if (objStr.indexOf(AcaUtils.ALL_PARTITIONS_TAG) > 0) {  
								return true;
							}
						}
					}
				}
			}			
		}

		return false;				// no such target
	}
	
	boolean contains (String sysId, String target, String tasks) {
		boolean retVal = false;
		int targetType= 0;
		String mtms = null;
		
		String lparType = "lpar";
		String cecType= "cec";
		
		//....... check start ......//
		if ( (sysId == null) || (target == null) || (tasks == null) ||
			 (m_objList == null) || (m_objList.size() < 1) ) {
			return false;				// bad target .. no such target
		}
		
		// A bare "cec:" or "lpar:" with "read" is granted for any non-empty group. Other tasks
		// fall through to the matching below.
		if ( target.equals(cecType+":") 
			|| target.equals(lparType+":")) {
			if ( tasks.equals("read") && 
				 (m_objList.size() >= 1) ) {
				return true;
			}
		}
		
		// Type 1 is cec and type 3 is lpar. Any other target matches only by exact,
		// case-insensitive equality.
		if ( target.startsWith(cecType) ) {
			mtms = AcaUtils.parseCecMTMS(target);
			targetType = 1;
		} else if ( target.startsWith(lparType) ) {
			mtms = AcaUtils.parseLparMTMS(target);
			targetType = 3;
		}
		
		AcaTrace.DBG("target="+target+
					 ", MTMS="+mtms+
					 " , tasks="+tasks);
		
		for (int i=0;i<m_objList.size();i++) {
			String objStr = (String)m_objList.get(i);
			AcaTrace.DBG("objString="+objStr);
			// An exact match grants any task.
			if ( objStr.equalsIgnoreCase(target) ) {
				return true;
			}

			switch ( targetType ) {
			case 1:
				// If the assigned target is a CEC, and the group contains
				// a lpar of the same MTMS, mark it for read access
				if ( objStr.startsWith(lparType) && (objStr.indexOf(mtms)>0) ) {
					retVal = true;
				}
				
				break;
			case 3:
				// If the assigned target is a lpar, and the stored group contains
				// lpar objId_for_all_partition, return true 
				if ( objStr.startsWith(lparType) && (objStr.indexOf(mtms) > 0 ) 
					&& (objStr.indexOf(AcaUtils.ALL_PARTITIONS_TAG) > 0 ) ) {
					return true;
				}
					
				// If the assigned target is a lpar, and the stored group contains
				// the cec MTMS of the lpar, mark it for read access 
				if ( objStr.startsWith(cecType) && (objStr.indexOf(mtms)>0) ) {
					retVal = true;
				}
			} //end of switch
		} //end of for
		
		// If tasks is for read, and the mapped objList for either the cec, lpar MTMS
		if ( tasks.equals ("read") && retVal ) {
			return true;
		}
		
		return false;				// no such target
	}
	
	/**
	 * Format is "acmrgroup <name> \n{\n    <resource>\n};\n". This text is what
	 * writeUpdatedGroupsToDB writes to acmgroup.tbl.
	 */
	public String toString () {
		boolean isFirst = true;
		StringBuffer sb = new StringBuffer ("acmrgroup");

		sb.append (" ").append (m_name)
		  .append (" ");
		  
		sb.append ("\n{\n");
		
		if ( (m_objList != null ) && (m_objList.size() > 0) ){
			for ( int j=0; j< m_objList.size(); j++ ) 
				sb.append("    ").append (m_objList.get(j)).append("\n");
		}
		
		sb.append("};\n");
		
		return sb.toString();
	}
	
	/**
	 * write all defined groups to db file, skipping user resource groups
	 * whose user no longer exists
	 */
	protected static boolean writeUpdatedGroupsToDB() {
		// Returns true without writing, so callers cannot tell a skipped write from a successful
		// one.
		if ( !AcmManager.isInitDone() ) {
			// skip update when AcmManager is not complete
			return true;
		}
		
		Vector v = AcmMrGroup.getAllMrGroups();
		String groupsText = new String();
		
		for (int i=0; i< v.size(); i++) {
			String grName = (String)v.get(i);
			int idx = grName.indexOf("_MRES");
			
			// A per-user group whose user is not found is left out of the file.
			if ( idx > 0) {
				String uName = grName.substring(0,idx);
				AcmUser au = AcmUser.getUserByName(uName);
				if ( au == null ) {
					AcaTrace.WARN("Skip group saving for Group Name: " + grName);
					continue;
				}
			}
				
			AcmMrGroup amg = AcmMrGroup.getMrGroup((String)v.get(i));
			groupsText += amg.toString();
		}
		
		boolean retVal = AcmUtils.writeToDB (AcmUtils.ACM_DB_PATH+"acmgroup.tbl", groupsText);

		AcaTrace.OUT ("writeUpdatedGroupsToDB success="+retVal);
		
		return retVal;
	}
}
