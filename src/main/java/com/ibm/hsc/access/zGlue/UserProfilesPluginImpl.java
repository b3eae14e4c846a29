package com.ibm.hsc.access.zGlue;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaMrGroup;
import com.ibm.hsc.access.api.AcaRole;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.command.HMCCommandUtils;
import com.ibm.hsc.command.PIHMCUserCreate;
import com.ibm.hsc.command.PIHMCUserDelete;
import com.ibm.hsc.command.PIHMCUserModify;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hwmca.base.userprof.RoleItem;
import com.ibm.hwmca.base.userprof.RoleTree;
import com.ibm.hwmca.base.userprof.UserAttributes;
import com.ibm.hwmca.base.userprof.UserProfilesException;
import com.ibm.hwmca.base.userprof.UserProfilesPlugin;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.websm.etc.StringVector;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

//
// Plugin for HMC User Profiles Task
//
public class UserProfilesPluginImpl implements UserProfilesPlugin 
{
		
	private boolean m_trace 				= false;
	private RoleTree m_allRsrcRole 			= null;
	public static String S_ALL_RESOURCES 	= "AllSystemResources";
	/**
	 * Passing this value to doGetUsers returns every user instead of one.
	 */
	private String  S_ALL_USERS 			= "_ALL";
	private String  S_KEY_DELIM 			= "##$$##";
	private int		m_cnt					= 0;
	
	// m_uLoc - user's locale
	// m_ccfwLoc - ccfw's locale
	private Locale m_uLoc					= null;
	private Locale m_ccfwLoc				= null;
	private boolean m_traceOwner 			= false;
	/**
	 * One writer is shared by every instance of the class.
	 */
	private static PrintWriter s_trOut 		= null;
	private Hashtable m_rsrcHashTable 		= new Hashtable();
	private String	m_errMsg				= null;
	
	/**
	 * Bit flags, one per kind of change, combined with OR into a single mask in modifyUser.
	 */
	private int	M_CHANGE_PASSWD				= 1;
	private int M_CHANGE_DESC				= 2;
	private int M_CHANGE_ROLE				= 4;
	private int M_CHANGE_ASSGMNT			= 8;
	private int M_CHANGE_ASSGMNT_ALL		= 16;
	private int M_CHANGE_PASSWD_EXP			= 32;
	
	// returned as the default remote access setting
	private boolean m_remoteAccessApplies	= false;

	private void Trace(String str) 
	{
		if (!m_trace)
			return;
		
		synchronized (UserProfilesPluginImpl.class)
		{
		if (s_trOut != null) 
		{
			s_trOut.println(str);
			// Flush after every line so the log keeps everything written before the process stops.
			s_trOut.flush();
		} 
		else 
		{
			System.out.println(str);
		}
		}
	}
	/**
	 * When tracing is off or there is no trace file, the stack trace goes to standard error.
	 */
	private void prStackTrace(Throwable e)
	{
		synchronized (UserProfilesPluginImpl.class)
		{
		if (m_trace && s_trOut != null)
		{
			e.printStackTrace(s_trOut);
		}
		else
			e.printStackTrace();
		}
	}
	private void DBG(String str) 
	{
		if (m_trace)
			Trace("DBG: " + str);
	}
	
	private void IN(String str) 
	{
		Trace(">>> IN:" + str);
	}

	private void OUT(String str) 
	{
		Trace("<<< OUT:" + str);
	}

	private void ERR(String str) 
	{
		Trace("ERROR: " + str);
	}
	private void throwUserProfilesException(String err) throws UserProfilesException
	{
		ERR("Error: " + err);
		// Kept so that later code can report this text when a rethrown exception carries no
		// message.
		m_errMsg = err;
		throw new UserProfilesException(new LocalizableText(err));
	}
	
	private void throwUserModifyException() throws UserProfilesException
	{
		String err = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "USER_MODIFY_FAILED");
		throwUserProfilesException(err);
	}
	private void dumpRoleTree(RoleTree rtree) 
	{
		if (!m_trace || rtree == null)
			return;
		int i, j;
		DBG("DUMP TreeRole =========================================");
		DBG("\tName         =" + rtree.getName());
		DBG("\tkey          =" + rtree.getKey());
		DBG("\tType         =" + rtree.getType());
		DBG("\tisEditable?  =" + rtree.isEditable());
		DBG("\tcanBeBasedOn?=" + rtree.getCanBeBasedOn());
		// get direct parent
		RoleTree ptree = rtree.getBasedOnRole();
		if (ptree != null) 
		{
			DBG("\tparent name=" + ptree.getName());
			DBG("\tparent key =" + ptree.getKey());
		}

		DBG("\tchildCount=" + rtree.getChildCount());
		for (i = 0; i < rtree.getChildCount(); i++) {
			RoleItem L1 = (RoleItem) rtree.getChildAt(i);
			DBG("Level " + L1.getLevel() + " Item #" + i + " RsrcName="
					+ L1.getName());
			DBG("\tRsrcKey=" + L1.getKey());
			DBG("\tisPermissionItem=" + L1.isPermissionItem());
			for (j = 0; j < L1.getChildCount(); j++) {
				RoleItem L2 = (RoleItem) L1.getChildAt(j);
				DBG("\tLevel " + L2.getLevel() + " #" + j + " TaskName="
						+ L2.getName() + " Key=" + L2.getKey());
				DBG("\tisPermissionItem=" + L2.isPermissionItem());

			}

		}
		DBG("=======================================================");

	}

	private void dumpUserAttrs(UserAttributes uAttr) 
	{
		if (!m_trace || uAttr == null)
			return;
		DBG("DUMP UserAttributes ===================================");
		DBG("\tUser            = " + uAttr.toString());
		DBG("\tuser ID         = " + uAttr.getUserid());
		DBG("\tDescription     = " + uAttr.getDescription());
		DBG("\tisEditable      = " + uAttr.isEditable());
		DBG("\tisCaseSensitive = " + uAttr.isCaseSensitive());
		DBG("\taMultiTaskRoles = " + uAttr.allowMultipleTaskRoles());
		DBG("\taMultiRsrcRoles = " + uAttr.allowMultipleManagedResourceRoles());
		DBG("\tpasswdExpire    = " + uAttr.getPasswordExpiration());
		DBG("\tpasswdEnforced  = " + uAttr.isPasswordRulesEnforced());
		DBG("\ttask roles      = " + uAttr.getRoles(1));
		DBG("\tresource roles  = " + uAttr.getRoles(0));
	}

	private void dumpAcaRole( AcaRole rl)
	{
		if (!m_trace || rl == null)
			return;
		String str = rl.getDump();
		DBG(str);
	}

	private void dumpMrGroup(AcaMrGroup gr)
	{
		if (!m_trace || gr == null)
			return;
		DBG("Dump MrGroup " + gr.getName() + "=====================");
		String[] rsrcs = gr.getResources();
		for (int i = 0; i < rsrcs.length; i++)
			DBG("resource #" + i + " =" +rsrcs[i]);
	}
	
	
	private void closeAcaClient(AcaClient acaCl) 
	{
		if (acaCl != null)
			acaCl.Finish();
	}
	
	/**
	 * Reverses addUniqueKey: "5##$$##lpar" gives "lpar". A name without the delimiter comes back
	 * unchanged and is only logged.
	 */
	private String stripUniqueKey(String name)
	{
		int idx = name.indexOf(S_KEY_DELIM);
		if (idx < 0)
		{
			ERR("Invalid key =" + name);
			return name;
		}
		return name.substring(idx+S_KEY_DELIM.length(), name.length());
	}
	
	/**
	 * Prefixes a running counter so the same resource or task name can sit at several places in
	 * one tree with distinct keys. With m_cnt at 4, "lpar" becomes "5##$$##lpar". Anything that
	 * sends a key back out must pass it through stripUniqueKey first.
	 */
	private String addUniqueKey(String name)
	{
		m_cnt++;
		return m_cnt + S_KEY_DELIM + name;
	}
	
		
	// Convert an AcaRole to a role tree, building its parent roles recursively
	private RoleTree roleToRoleTree(AcaRole role, AcaClient acaCl) 
	{
		IN("roleToRoleTree " + role.getName());
		
		// get direct parent
		String pNm = role.getParent().toString();
		RoleTree ptree = null;
		if (pNm != null && pNm.length() > 0)
		{
			DBG("Getting parent role Name=" + pNm);
			// Recursion climbs the based-on chain and stops at an empty parent name or
			// "Predefined".
			if (!pNm.equals("Predefined"))
			{
				AcaRole prole = acaCl.GetRoleProperty(pNm);
				ptree = roleToRoleTree(prole, acaCl);
			}
		}
		
		DBG("parent Name=" + pNm + " parent role=" + ptree);

		RoleTree roletree = new RoleTree(role.getName(), new LocalizableText(
				role.getName()), ptree);
		
		// Task roles built from the server are read-only here; getFullRoles later makes
		// non-predefined ones editable.
		roletree.setType(1);
		roletree.setEditable(false);
		roletree.setCanBeBasedOn(true);

		Vector sysLst = role.getSubsystem();
		for (int i = 0; i < sysLst.size(); i++) 
		{
			String subsys = (String) sysLst.get(i);
			if (subsys != null && subsys.length() > 0) 
			{
				String subsys_unique = addUniqueKey(subsys);
				String subsys_nm = AcaUtils.getDescriptiveRTypeName(m_uLoc,
						subsys);
				RoleItem subItem = new RoleItem(subsys_unique, new LocalizableText(subsys_nm));
				subItem.setPermissionItem(false);

				Vector rsrcLst = role.getResources(subsys);
				// A subsystem with no resource list is skipped entirely and never added to the
				// tree.
				if (rsrcLst == null)
					continue;
				for (int j = 0; j < rsrcLst.size(); j++) 
				{
					String rsrc = (String) rsrcLst.get(j);

					if (rsrc != null && rsrc.length() > 0)
					{
						String rsrc_descpt = AcaUtils.getDescriptiveRTypeName(m_uLoc, rsrc);
						String rsrcUnique = addUniqueKey(rsrc);
						RoleItem ritem = new RoleItem(rsrcUnique, new LocalizableText(rsrc_descpt));
						ritem.setPermissionItem(false);

						Vector taskLst = role.getResourceProperty(rsrc);
						// A resource whose task list is null is logged and left out of its
						// subsystem.
						if (taskLst == null)
							ERR("tasks can't be null!");
						else 
						{
							if (taskLst.size() > 0) 
							{
								for (int k = 0; k < taskLst.size(); k++) 
								{
									String taskNm = (String) taskLst.get(k);
									String taskNmUnique = addUniqueKey(taskNm);
									// The placeholder task name is shown as a blank label but
									// keeps its own unique key.
									if (taskNm.equals("NOTASKS_ASSIGNED_AT_PRESENT"))
										taskNm = " ";
									else
										taskNm = AcaUtils.getDescriptiveRTypeName(m_uLoc, taskNm);
									RoleItem titem = new RoleItem(taskNmUnique, new LocalizableText(taskNm));
									titem.setPermissionItem(true);
									ritem.add(titem);
								}
							} 
							else 
							{
								// A resource with no tasks still gets one blank, non-permission
								// child so it appears in the tree.
								String taskNm = " ";
								String taskNmUnique = addUniqueKey(taskNm);
								RoleItem titem = new RoleItem(taskNmUnique, new LocalizableText(taskNm));
								titem.setPermissionItem(false);
								ritem.add(titem);
							}
							subItem.add(ritem);						
						}
					}
				}
				roletree.add(subItem);
			}
		}
		
		dumpRoleTree(roletree);
		
		return roletree;
	}
	
	/**
	 * LPARs belong to a CEC when the MTMS parsed from both keys is equal; a null key or an
	 * unparsable MTMS never matches.
	 */
	private boolean isSameCEC(String cec_key, String lpar_key) 
	{
		IN("isSameCEC");
		
		if (cec_key == null || lpar_key == null)
			return false;
		
		String cec_MTMS =  AcaUtils.parseCecMTMS(cec_key);
		String lpar_MTMS = AcaUtils.parseLparMTMS(lpar_key);

		DBG("cec_MTMS="+cec_MTMS+ " lpar_MTMS="+lpar_MTMS);
		
		if (cec_MTMS == null || lpar_MTMS == null)
			return false;
		
		if (cec_MTMS.equals(lpar_MTMS))
			return true;
		else
			return false;
	}
	
	// Check an array of key/name pairs for a CEC.
	// If there is no CEC but a partition, the partition's CEC is added to the first free slot.
	// Returns whether a CEC was found.
	private boolean validateResourceRoleData(String[] rsrcLst)
	{
		IN("validateResourceRoleData");
		
		// The scan stops at the first CEC or LPAR it finds, so only that entry decides the result.
		boolean hasCEC = false;		// assume no. cec is superset of lpar.
		boolean hasLPAR = false;	// assume no. 
		String rsrc_key = "";
		String rsrc_name = "";
		
		for (int i = 0;i<rsrcLst.length;i+=2)
		{
			rsrc_key = rsrcLst[i];
			rsrc_name = rsrcLst[i+1];
			if (rsrc_key == null || rsrc_key.length() <=0)
				continue;
			DBG("Instance key= " + rsrc_key + " name=" + rsrc_name);
			
			String rtype = AcaUtils.parseRType(rsrc_key);
			
			if (rtype != null)
			{
				if (rtype.equals("cec"))
				{
					hasCEC 	= true;
					break;
				}
				else if (rtype.equals("lpar"))
				{
					hasLPAR = true;
					break;
				}
			}
		}
		
		DBG("hasCEC="+hasCEC + " hasLPAR=" + hasLPAR);
		
		if (hasCEC)
		{
			// no need to return a CEC managed resource instance key
			return hasCEC;
		}
		else if (hasLPAR)
		{
			// rsrc_key still holds the entry the first loop stopped on, which here is the LPAR.
			String cecID = AcaUtils.getCecResIdFromLparResId(rsrc_key);
			// The CEC name comes from m_rsrcHashTable and is null when this instance has not
			// loaded that CEC.
			String cec_name = (String)m_rsrcHashTable.get(cecID);
			
			// O.K. to use rsrcLst[i] as a slotID since we exit loop immediately
			for (int i = 0;i<rsrcLst.length;i+=2)
			{
				// Slots nulled by earlier buildACECTree calls count as free too; the CEC pair goes
				// into the first one found.
				if (rsrcLst[i] == null)
				{
					DBG("add a cecID="+cecID);
					DBG("\tcecname=" + cec_name);
					rsrcLst[i] = cecID;
					rsrcLst[i+1] = cec_name;
					break;
				}	
			}
		}
						
		return hasCEC;	
	}
	
	// Get a CEC tree with all the lpars from an array.
	// Return null if no CEC is found
	// for the first CEC found - finds all its LPARs
	// Will delete CEC and its LPARs from the array after getting them
	private RoleItem buildACECTree(String[] rsrcLst, boolean addCEC)
	{
		IN("buildACECTree");
		if (rsrcLst == null || rsrcLst.length <= 0)
			return null;
		
		RoleItem cec_tree = null;
		String rtype = null;
		
		for (int i = 0;i<rsrcLst.length;i+=2)
		{
			String cec_key = rsrcLst[i];
			String cec_name = rsrcLst[i+1];
			if (cec_key == null || cec_key.length() <=0)
				continue;
			DBG("Instance key= " + cec_key + " name=" + cec_name);
			
			rtype = AcaUtils.parseRType(cec_key);
			if (rtype == null || !rtype.equals("cec"))
				continue;
			
			DBG("Found a cec "+cec_key);
			
			// Null the consumed pair so callers can loop until no CEC is left. Entries that are
			// neither CEC nor LPAR are never consumed and never placed in the tree.
			rsrcLst[i+1] = null; rsrcLst[i] = null;
			
			cec_name = AcaUtils.getDescriptiveInstName(m_uLoc, cec_name);
			String cectree_key = addUniqueKey(cec_key);
			cec_tree = new RoleItem(cectree_key, new LocalizableText(cec_name));
			cec_tree.setPermissionItem(true);
			
			// When addCEC is true, the CEC itself also appears as a child item under the CEC node,
			// keyed by the same CEC key plus a new prefix.
			if (addCEC)
			{
				// add the cec itself as a child
				String cecmbr_key = addUniqueKey(cec_key);
				String cecmbr_nm = AcaUtils.getDescriptiveRTypeName(m_uLoc, AcaUtils.CEC_SELECT_TAG);
				RoleItem cec_item = new RoleItem(cecmbr_key, new LocalizableText(cecmbr_nm));
				cec_item.setPermissionItem(true);
				cec_tree.add(cec_item);
			}
			
			// add lpar item if found lpar in the same cec
			for (int k=0;k<rsrcLst.length;k+=2)
			{
				String lpar_key = rsrcLst[k];
				String lpar_name = rsrcLst[k+1];
				
				if (lpar_key == null)
					continue;
				
				rtype = AcaUtils.parseRType(lpar_key);
				if (rtype == null || !rtype.equals("lpar"))
					continue;
				
				DBG("isSameCEC="+isSameCEC(cec_key, lpar_key));
				if (isSameCEC(cec_key, lpar_key))
				{	
					lpar_name = AcaUtils.getDescriptiveInstName(m_uLoc, lpar_name);
					lpar_key = addUniqueKey(lpar_key);
					RoleItem lpar_item = new RoleItem(lpar_key, new LocalizableText(lpar_name));
					lpar_item.setPermissionItem(true);
					cec_tree.add(lpar_item);
					// LPARs are consumed as well, so an LPAR joins only the first CEC whose MTMS
					// matches it.
					rsrcLst[k+1] = null; rsrcLst[k] = null;
				}
			}
			
			// EXIT LOOP after finding the first CEC
			break;
		}
		
		OUT("buildACECTree " + cec_tree);
		
		return cec_tree; 
	}
	
	// Get an tree with: SuperGroup/AllSystemResources/CEC/LPAR.
	// The resource hash table keeps the names of all instances by key.
	private RoleTree createSuperResourceRole(AcaClient acaCl, boolean fullRole) 
	{
		IN("createSuperResourceRole fullRole=" + fullRole);
		
		RoleTree rtree = null;
		
		// protect creating tree and HashTable in multiple thread
		Class cls = null;
		try {
			cls = Class.forName("com.ibm.hsc.access.zGlue.UserProfilesPluginImpl");  
		} catch (ClassNotFoundException ce)
			{
				ERR("Get ClassNotFoundException!");
			}

		// Building the tree and filling m_rsrcHashTable run under the same class-wide lock that
		// the constructor uses for trace setup.
		synchronized (cls) {
		
			rtree = new RoleTree(S_ALL_RESOURCES, new LocalizableText(S_ALL_RESOURCES), null);
			rtree.setType(0);
			rtree.setEditable(false);
			rtree.setBasedOnRole(null);
			rtree.setCanBeBasedOn(true);
		
			// When fullRole is false, the result is only the named, empty AllSystemResources tree.
			if (fullRole) 
			{
				int i;
				String[] rsrcLst = acaCl.getInstances(3);
				// remember the names of all instances by key
				for (i=0; i<rsrcLst.length; i+=2)
				{
					// groupToRoleTree looks up resource names in this table, so it must be filled
					// before groups are converted.
					m_rsrcHashTable.put(rsrcLst[i], rsrcLst[i+1]);
				}		
			
				for (i=0; i<rsrcLst.length; i+=2)
				{
					RoleItem ritem = buildACECTree(rsrcLst, true); // Get a CEC with LPARs
					if (ritem == null) break;
					rtree.add(ritem);
				}
			} 
		}
		OUT("createSuperResourceRole=" + rtree);
		
		return rtree;
	}

	// Create a resource Group,
	// Set Super group as parent because it is based on ALL resources.
	// Make it editable
	private RoleTree groupToRoleTree(AcaMrGroup grp) {
		IN("groupToRoleTree name=" + grp.getName());

		RoleTree rtree = new RoleTree(grp.getName(), new LocalizableText(grp.getName()), (RoleTree)null);
		rtree.setType(0);
		rtree.setBasedOnRole(m_allRsrcRole);
		rtree.setCanBeBasedOn(false);
		rtree.setEditable(true);

		String[] rsrcLst = grp.getResources();
		
		if (rsrcLst == null || rsrcLst.length <=0)
		{
			// group may have no resources.
			return rtree;
		}
		
		// The array holds key/name pairs, two slots per resource, plus one spare pair. With 3
		// resources it has 8 slots; at most 6 are filled, so slots 6/7 are always free for the CEC
		// that validateResourceRoleData may insert.
		String[] fullLst = new String[rsrcLst.length*2+2];
		int fidx = 0;
		
		for (int i = 0; i < rsrcLst.length; i++) 
		{
			if (rsrcLst[i] == null || rsrcLst[i].length() <=0)
				continue;
				
			String rsrcKey = rsrcLst[i];
			// A key missing from the table shows as the unavailable-resource text followed by the
			// raw key. This is also what happens in doGetUsers, which does not fill the table
			// itself.
			String rsrc = (String) m_rsrcHashTable.get(rsrcKey);
			if (rsrc == null)
			{
				String unavailStr = AcaUtils.getDescriptiveRTypeName(m_uLoc, AcaUtils.UNAVAILABLE_RSRC);
				rsrc = unavailStr + rsrcKey;
			}
			DBG("rsrcname=" + rsrc); 
			DBG("rsrcKey =" + rsrcKey);
			
			fullLst[fidx] = rsrcKey;
			fullLst[fidx+1] = rsrc;
			fidx+=2;			
		}

		// Each buildACECTree call consumes one CEC and its LPARs by nulling their slots, so the
		// loop ends once null comes back. It can never run more times than there are pairs.
		for (int i = 0; i < fullLst.length; i+=2) 
		{
			// Get a CEC tree with LPARs
			RoleItem ritem = buildACECTree(fullLst, true);
			// If buildACECTree returns null, take another look whether there are LPARs without CECs
			if (ritem == null)
			{
				boolean hasCEC = true;	// assume true by default
				hasCEC = validateResourceRoleData(fullLst);
				ritem = buildACECTree(fullLst,hasCEC);
			}
			if (ritem == null) 
				break;
			rtree.add(ritem);						
		}

		OUT("groupToRoleTree");
		return rtree;
	}

	// Convert rtree to ManagedResources
	// ----------------------------------------------------------------
	// Parenting hierarchy
	//
	//    CEC
	// /  |       \   
	// CEC LPAR  LPAR
	// ----------------------------------------------------------------
	private AcaMrGroup rTreeToMrGroup(RoleTree rtree) 
	{
		IN("rTreeToMrGroup " + rtree.getName().toString());

		int i,k;
		RoleItem l1_Item, l2_Item;
		
		Object[] l1_objArr = rtree.getChildren().toArray();
		String l1_iKey, l1_iType;
		String l2_iKey;
		
		Vector assignment = new Vector();
		boolean all_lpar, cec_selected;
		
		for (i = 0; i < l1_objArr.length; i++) 
		{
			l1_Item = (RoleItem) l1_objArr[i];
			Object[] l2_objArr = l1_Item.getChildren().toArray();
			
			l1_Item.getName().toString();
			l1_iKey = l1_Item.getKey().toString();
			l1_iKey = stripUniqueKey(l1_iKey);
			l1_iType = AcaUtils.parseRType(l1_iKey);
			
			// Level-1 items without children add nothing to the assignment.
			if (l2_objArr == null || l2_objArr.length <= 0)
				continue;
			
			all_lpar = false; cec_selected = false;
			
			if (l1_iType.equals("cec"))
			{
				for (k=0;k<l2_objArr.length;k++)
				{
					l2_Item = (RoleItem) l2_objArr[k];
					l2_iKey = l2_Item.getKey().toString();
					// Tree keys carry the counter prefix from addUniqueKey, so a tag found by
					// indexOf is always past index 0; a bare key with the tag at position 0 would
					// not match.
					if (l2_iKey.indexOf(AcaUtils.ALL_PARTITIONS_TAG)>0)
					{
						//all lpar
						assignment.add(stripUniqueKey(l2_iKey));
						all_lpar = true;
					}
					else if (l2_iKey.indexOf("cec:")>0)
					{
						assignment.add(stripUniqueKey(l2_iKey));
						cec_selected = true;
					}
				}
				// CEC and all its partitions are selected - go on with the next item
				if (cec_selected && all_lpar)
					continue;
			}
			
			DBG("all_lpar="+all_lpar);

			// either cec get selected or no CEC. So if not all_lpar - get all lpars
			if (!all_lpar)
			{
				for (k=0;k<l2_objArr.length;k++)
				{
					l2_Item = (RoleItem) l2_objArr[k];
					l2_iKey = l2_Item.getKey().toString();
					String l2_iType = AcaUtils.parseRType(stripUniqueKey(l2_iKey));
					if ("lpar".equals(l2_iType))
						assignment.add(stripUniqueKey(l2_iKey));
				}
			}
		}

		AcaMrGroup grp = new AcaMrGroup(rtree.getName().toString(), assignment);
		
		OUT("rTreeToMrGroup " + grp.toString());
		
		return grp;
	}
	
	// Convert a Role Tree to an ACCJava Role
	private AcaRole rTreeToAcaRole(AcaRole parentRole, RoleTree rtree) 
	{
		IN("rTreeToAcaRole name=" + rtree.getName());

		// rtree created by permission panel will have a parent set
		RoleTree ptree = rtree.getBasedOnRole();
		String parent = null;
		if (ptree != null)
		{
			if (ptree.getName() != null)
				parent = ptree.getName().toString();		
		}

		AcaRole role = new AcaRole(rtree.getName().toString(), parent);

		// sometimes parent is not null but it does not exist. 
		DBG("rtree's Parent=" + role.getParent());
		
		Object[] subArr = rtree.getChildren().toArray();

		// look level-1: subsystems
		for (int s = 0; s < subArr.length; s++) 
		{
			RoleItem subtree = (RoleItem) subArr[s];
			Object[] rsrcArr = subtree.getChildren().toArray();

			// look at level-2
			for (int i = 0; i < rsrcArr.length; i++) 
			{
				RoleItem ritem = (RoleItem) rsrcArr[i];
				// The level-2 key with its prefix removed is the resource type name.
				String rtype = stripUniqueKey(ritem.getKey().toString());
				DBG("rtype=" + rtype);
				if (rtype == null || rtype.length() <= 0) 
				{
					ERR("Unknown rtype");
					continue;
				}

				// The parent role maps each resource type to its subsystem; a type the parent does
				// not know rejects the whole role.
				String subsys = parentRole.getSubsystem(rtype);
				DBG("subsys=" + subsys);
			
				if (subsys == null || subsys.length() <= 0) 
				{
					String err = AcaClient.GetMessage(15);
					ERR(err + " " + subsys);
					// UserProfilesException is thrown here without a throws clause, so it must be
					// an unchecked exception.
					throw new UserProfilesException(new LocalizableText(err));
				}

				// level-3
				Object[] taskArr = ritem.getChildren().toArray();
				Vector taskvt = new Vector();

				for (int j = 0; j < taskArr.length; j++) 
				{
					String atask = ((RoleItem) taskArr[j]).getKey().toString();
					atask = stripUniqueKey(atask);
					// parentRole has more complete task info so use it to validate
					if (!parentRole.isValidTask(subsys, rtype, atask)) 
					{
						String err = AcaClient.GetMessage(14);
						ERR("Invalid subsys=" + subsys
								+ "/" + rtype + "/" + atask);
						throw new UserProfilesException(new LocalizableText(err));
					}

					DBG("task=" + atask);					
					taskvt.add(atask);
				}
				DBG("setSubsystem sub=" + subsys + " rtype=" + rtype+ " taskvt=" + taskvt);
				role.setSubsystem(subsys, rtype, taskvt);
			}

		} 					

		OUT("rTreeToAcaRole!");

		return role;
	}

	private Object doAddOrModifyResourceRole(RoleTree rtree, boolean create)
			throws UserProfilesException 
	{
		IN("doAddOrModifyResourceRole " + create);

		if (rtree == null || rtree.getKey() == null
				|| rtree.getName().toString().length() <= 0) 
		{
			String err = AcaClient.GetMessage(16);
			ERR("Invalid RoleTree!");
			DBG("Name=" + rtree.getName());
			DBG("Key=" + rtree.getKey());
			throw new UserProfilesException(new LocalizableText(err));
		}

		if (rtree.getType() != 0) 
		{
			String err = AcaClient.GetMessage(16);
			ERR("Invalid Role Type " + rtree.getType());
			throw new UserProfilesException(new LocalizableText(err));
		}

		int rc = 0;
		AcaClient acaCl = null;
		// The tree is converted before the client is opened, so a conversion failure leaves no
		// client to close.
		AcaMrGroup grp = rTreeToMrGroup(rtree);

		try {
			acaCl = new AcaClient(1);
			dumpMrGroup(grp);
			if (create)
				rc = acaCl.CreateGroup(grp.getName(), grp.getResources());
			else
				rc = acaCl.RedefineGroup(grp.getName(), grp.getResources());
			closeAcaClient(acaCl);

		} 
		catch (Exception e) 
		{
			prStackTrace(e);
			closeAcaClient(acaCl);
			
			throwUserProfilesException(e.getMessage());
		}
		catch (Throwable e) 
		{
			prStackTrace(e);	
			closeAcaClient(acaCl);

			throwUserProfilesException(e.getMessage());
		}

		// rc stays 0 when the call threw, so only a real non-zero return code reaches this check.
		if (rc != 0)
			throwUserProfilesException(AcaClient.GetMessage(rc));
		
		OUT("doAddOrModifyResourceRole");
		return grp.getName();		
	}

	private Object doAddOrModifyTaskRole(RoleTree rtree, boolean create) throws UserProfilesException 
	{
		IN("doAddOrModifyTaskRole " + create);

		if (rtree == null || rtree.getKey() == null
				|| rtree.getName().toString().length() <= 0) 
		{
			String err = AcaClient.GetMessage(16);
			ERR("Invalid RoleTree!");
			DBG("Name=" + rtree.getName());
			DBG("Key=" + rtree.getKey());
			throw new UserProfilesException(new LocalizableText(err));
		}

		if (rtree.getType() != 1) 
		{
			String err = AcaClient.GetMessage(16);
			ERR("Invalid Role Type " + rtree.getType());
			throw new UserProfilesException(new LocalizableText(err));
		}

		int rc;
		AcaClient acaCl = null;
		AcaRole role = null;

		try {
			acaCl = new AcaClient(1);

			// Add a task role
			// first - get the property of a parent role
			AcaRole parentRole = null;
			String basedOn = "";
			
			if (rtree.getBasedOnRole() != null)
			{
				basedOn = rtree.getBasedOnRole().getName().toString();
				if (basedOn == null || basedOn.length() <= 0)
					basedOn = "hmcsuperadmin";
			}
			else
				basedOn = "hmcsuperadmin";
				
			// The parent role's properties supply the subsystem lookup and the task validation in
			// rTreeToAcaRole.
			parentRole = acaCl.GetRoleProperty(basedOn);	
			role = rTreeToAcaRole(parentRole, rtree);
			
			dumpAcaRole(role);
			
			if (create)
				rc = acaCl.CreateRole(role);
			else
				rc = acaCl.RedefineRole(role);

			if (rc != 0) 
			{
				String err = AcaClient.GetMessage(rc);
				ERR("Failure rc=" + rc + " msg=" + err);
				throw new UserProfilesException(new LocalizableText(err));
			}
			closeAcaClient(acaCl);

		} 
		catch (Exception e) {
			prStackTrace(e);
			closeAcaClient(acaCl);
			String err = e.getMessage();
			ERR("Getting exception msg=" + err);
			throw new UserProfilesException(new LocalizableText(err));
		}

		OUT("doAddOrModifyTaskRole");
		if (role == null)
			return null;
		else
			return role.getName();
	}

	private UserAttributes[] doGetUsers(String uName) 
		throws IOException 
	{
		IN("doGetUsers uName=" + uName);

		UserAttributes[] uAttrs = null;
		String err;
		String[] rlName;
		boolean hasSuperGroup;
		String[] rsrcAsg;

		StringVector strVt = PIUserUtils.getUserList();
		if (strVt == null) 
		{
			err = AcaClient.GetMessage(50);
			throwUserProfilesException(err);
		}

		AcaClient acaCl = new AcaClient(1);
		try {
		Vector vt = new Vector();
		Enumeration enumeration = strVt.elements();
		
		// Looks for a single user unless uName asks for ALL
		while (enumeration.hasMoreElements()) 
		{
			String description = "";
			StringTokenizer userinfo = new StringTokenizer(
					(String) enumeration.nextElement(), ":");
			// Each user line is colon-separated: name, two fields that are skipped, then an
			// optional description.
			String _userName = userinfo.nextToken();
			
			// S_ALL_USERS selects every line; any other value matches only that exact user name.
			if ((_userName.equals(uName)) || (uName.equals(S_ALL_USERS))){
				
				// skip the next two fields
				userinfo.nextToken(); 
				userinfo.nextToken();
				
				if (userinfo.hasMoreTokens()) 
				{
					description = userinfo.nextToken();
				}

				Vector rls = new Vector();
				rlName = acaCl.GetRoles(_userName);

				if (rlName != null && rlName.length > 0) 
				{
					for (int k = 0; k < rlName.length; k++) 
					{
						String rname = rlName[k];
						
						if (rname == null || rname.length() <= 0)
							continue;
						
						AcaRole prole = acaCl.GetRoleProperty(rname);
						
						if (prole == null) 
						{
							ERR("Invalid role? name=" + rname);
							continue;
						}
						else
						{
							// Display permission item for UG
							RoleTree zrole = roleToRoleTree(prole, acaCl);
							rls.add((Object) zrole);
						}
					}

				}

				Vector vtGrps = new Vector();
				hasSuperGroup = false;

				// "ALL:" means the user is assigned all resources the HMC manages.
				// This is shown as if the user has a Managed Resource Group Role called AllSystemResources
				rsrcAsg = acaCl.GetUserAssignment(_userName, 4);
				if (rsrcAsg != null && rsrcAsg.length > 0) 
				{
					for (int k = 0; k < rsrcAsg.length; k++) 
					{
						if (rsrcAsg[k].equals("ALL:")) 
						{
							// create the ALL-Role to simulate ALL-resource assignment
							vtGrps.add((Object) createSuperResourceRole(acaCl, false));
							hasSuperGroup = true;
							break;
						}
					}
				}

				// When the user has the "ALL:" assignment, only AllSystemResources is shown and
				// named groups are not listed.
				if (!hasSuperGroup) 
				{
					String[] grpAsg = acaCl.GetUserAssignment(_userName,
							2);
					
					if (grpAsg != null && grpAsg.length > 0) 
					{
						for (int k = 0; k < grpAsg.length; k++) 
						{
							// user should not see a role with name like ${name}_MRES
							String grpNm = grpAsg[k];
							if (grpNm.equals(_userName+"_MRES"))
								continue;

							AcaMrGroup pgrp = acaCl.GetGroupProperty(grpNm);
							if (pgrp != null) 
							{
								// Display permission item for UG
								vtGrps.add((Object) groupToRoleTree(pgrp));
							}
						}
					}
				}

				UserAttributes attr = new UserAttributes(_userName, null, null);
				attr.setRoles(1, rls);
				attr.setRoles(0, vtGrps);
				// The password is never read back; an empty value stands in for it.
				attr.setPassword(new String("").getBytes());
				attr.setMultipleManagedResourceRoles(true); // allow a user can have multiple manager resource roles
				attr.setMultipleTaskRoles(false); // allow a user can have only one task role at a time
				attr.setCaseSensitive(true);
				
				// Enable password expiration information for the UG
				int pwage = PIUserUtils.getPwdExpirationDays(_userName);
				// 99999 means aging is not enforced; 180 is only the value shown in that case.
				if (pwage == 99999)
				{
					attr.setPasswordRulesEnforced(false);
					attr.setPasswordExpiration(180);
				}
				else
				{
					attr.setPasswordRulesEnforced(true);
					attr.setPasswordExpiration(pwage);
				}
				
				if (AcaUtils.isPredefinedUser(_userName)) 
				{
					attr.setEditable(false);
				} 
				else 
				{
					attr.setEditable(true);
				}
				
				// Users without a description show "Hmc User", so the check below always passes.
				if (description == null || description.length() <= 0)
					description = "Hmc User";

				if (description.length() > 0) {

					LocalizableText lctext = new LocalizableText(description);
					attr.setDescription(lctext);
				}

				vt.add((Object) attr);		
				//Quick exit for Specific User
				if (_userName.equals(uName))
					break;
			}
		}

		// Create & copy a vector to an array
		uAttrs = new UserAttributes[vt.size()];

		for (int i = 0; i < vt.size(); i++)
			uAttrs[i] = (UserAttributes) vt.get(i);

		for (int i = 0; i < uAttrs.length; i++)
			dumpUserAttrs(uAttrs[i]);

		} finally {
			closeAcaClient(acaCl);
		}

		OUT("doGetUsers");

		return uAttrs;
	}

	/*
	 * Finalizer
	 */                                                                           
	protected void finalize() throws Throwable {

		IN("finalize m_traceOwner=" + m_traceOwner + " trOut=" + s_trOut);
		
		// Only an owning instance closes the shared writer, and it resets the field so Trace falls
		// back to System.out.
		synchronized (UserProfilesPluginImpl.class)
		{
		if (m_traceOwner && s_trOut != null) 
		{
			s_trOut.close();
			s_trOut = null;
		}
		}
	}
		    
	// Constructor
	// Eliminate a possible race condition with multiple threads affecting trace variables
	public UserProfilesPluginImpl() 
	{
		
		// Get user locale info
		if (UserContext.getCurrentUserContext() != null)
            m_uLoc = UserContext.getCurrentUserContext().getLocale();
        if (m_uLoc == null)
        {
        	// en_US is used when no user context or locale is available.
        	m_uLoc = new Locale("en", "US");
        	DBG("User local is null - use en_US");
        }
        // if user locale is null - set to ccfw
        if (m_uLoc == null)
        	m_uLoc = m_ccfwLoc;
            
        // Get ccfw local
		m_ccfwLoc = java.util.Locale.getDefault();
		 
		// check for ACMDEBUG file to enable code tracing
		String DEBUG_ACM = "/var/hsc/log/.DEBUG_ACM";
		File debug = new File(DEBUG_ACM);
		if (debug.exists())
		{
			// enable tracing code
			Class cls = null;
			try {
				cls = Class.forName("com.ibm.hsc.access.zGlue.UserProfilesPluginImpl");  
				// Only one entry is allowed and start for any call to create the s_trOut.
				synchronized (cls) 
				{
					m_trace = true;
					
					String fp = "/var/hsc/log/zGlue.log";
					File trData = new File(fp);

					if (trData.exists()) 
					{
						FileInputStream fi_stream = new FileInputStream(trData
						.getAbsolutePath());

						// A log over 1,000,000 bytes is renamed to .bk before a fresh file is
						// started; otherwise new output is appended.
						if (fi_stream != null && fi_stream.available() > 1000000) 
						{
							File f_bk = new File(trData.getAbsolutePath()+".bk");
							trData.renameTo(f_bk);
						}
						fi_stream.close();
					}
								
					trData.createNewFile();
								
					if (s_trOut != null)
						s_trOut.close();
					s_trOut = new PrintWriter(new BufferedWriter(new FileWriter(trData.getAbsolutePath(), true))); 
		
					// s_trOut is static and shared by all instances; the instance that opened the
					// newest writer is the one that closes it in finalize.
					m_traceOwner = true;
								
					Date dt = new Date();
					Thread th = Thread.currentThread();
					Trace("------------------------------------------------");
					Trace("Date:\t\t" + dt.toString());
					Trace("traceOwner:\t" + m_traceOwner);
					Trace("User Management Code");
					Trace("Name:\t\t"+ th.getName());	
					Trace("User Locale:\t" + m_uLoc);
					Trace("ccfw Locale:\t" + m_ccfwLoc);
					Trace("------------------------------------------------");
					Trace("\n");
							
					} // end of synchronized block
								
				} 
				catch (ClassNotFoundException ce){
					ERR("Get ClassNotFoundException!");
				} catch (Exception e) { e.printStackTrace();}
		}
				
	} // end of UserProfilesPluginImpl()

	// ***************************************************************************
	// *  UserProfilesPlugin Interface Methods
	// *   addRole - Add a new role specified by RoleTree rtree. Allowable role
	// types are resource (0) or task (1) roles.
	// *   modifyRole - Modify the existing role specified by RoleTree rtree.
	// *   removeRole - Remove an existing role specified by "rtree".
	// *   getFullRoles - Return the RoleTree + permissions for all of the roles
	// matching type "type"
	// *   getRoles - Returns the names of all of the roles for this plug-in that
	// match type "type".
	// *   getUser - Get the attributes of UserProfile "userid".
	// *   getUsers - Get the attributes of all users associated with this
	// plug-in.
	// *   modifyUser - Modify UserProfile "newAttrs".
	// *   addUser - Add a new user to this plug-in using UserAttributes
	// newAttrs.
	// *   removeUser - Remove a user from this plug-in.
	// *   getDefaultCaseSensitivity - Get the default role naming case
	// sensitivity for this plug-in.
	// *   allowMultipleManagedResourceRoles - Get whether or not this plug-in
	// allows multiple managed resource roles per-user.
	// *   allowMultipleTaskRoles - Get whether or not this plug-in allows
	// multiple task roles per-user.
	// *   validatePassword - Check password against password rules if exist and
	// if applicable.
	// *   checkPassword - Check password for a user
	// *   validateUserid - Check a user id
	// *   getDefaultRemoteAccess  - get the default remote access setting
	// ***************************************************************************

	// ----------------------------------------------------------------
	// Add a new role specified by RoleTree rtree.
	// Allowable role types are resource (0) or task (1) roles.
	//
	// Returns the name of the new role.
	// ----------------------------------------------------------------
	public Object addRole(RoleTree rtree) 
		throws UserProfilesException 
	{
		IN("addRole");
		dumpRoleTree(rtree);
		
		String err = AcaClient.GetMessage(16);

		if (rtree == null) 
		{
			ERR("Invalid/Empty role=");
			throwUserProfilesException(err);
		}
		
		// Type 0 is a resource role and type 1 a task role; any other value gets the same error as
		// a null tree.
		if (rtree.getType() == 0)
			return doAddOrModifyResourceRole(rtree, true);
		
		else if (rtree.getType() == 1)
			return doAddOrModifyTaskRole(rtree, true);
		
		// Should never come to here
		ERR("Invalid role type=" + rtree.getType());
		throwUserProfilesException(err);
		return null;
	}

	// ---------------------------------------------------------------------------------------------
	// Modify a RoleTree of type resourceRole or taskRole.
	// ---------------------------------------------------------------------------------------------
	public void modifyRole(RoleTree rtree) 
		throws UserProfilesException 
	{
		dumpRoleTree(rtree);
		// Types other than 0 and 1 are ignored without an error.
		if (rtree.getType() == 0) 
		{
			doAddOrModifyResourceRole(rtree, false);

		} 
		else if (rtree.getType() == 1) 
		{
			doAddOrModifyTaskRole(rtree, false);
		}

	}

	// ---------------------------------------------------------------------------------------------
	// Remove an existing role specified by "rtree".
	//
	// RC - None
	// ---------------------------------------------------------------------------------------------
	public void removeRole(RoleTree rtree) throws UserProfilesException 
	{
		IN("removeRole");
		
		if (rtree == null)
			return;
		
		// The key is passed unstripped: role trees keep their plain name as key.
		String rName = rtree.getKey().toString();
		String err;

		if (rName != null && rName.length() > 0) 
		{
			DBG("roleName=" + rName);
		} 
		else 
		{
			return;
		}

		int rType = rtree.getType();
		if (rType != 1 && rType != 0) 
		{
			err = AcaClient.GetMessage(16);
			throw new UserProfilesException(new LocalizableText(err));
		}

		AcaClient acaCl = null;
		try {
			int rc;
			if (rType == 1) 
			{
				// Remove a task role
				acaCl = new AcaClient(1);
				rc = acaCl.DeleteRole(rName);
				if (rc != 0) 
				{
					err = AcaClient.GetMessage(rc);
					ERR(err);
					closeAcaClient(acaCl);
					throw new UserProfilesException(new LocalizableText(err));
				}
			} 
			else if (rType == 0) 
			{
				// AllSystemResources stands for the "ALL:" assignment and is not a real group, so
				// it cannot be deleted.
				if (rName.equals(S_ALL_RESOURCES)) 
				{
					err = AcaClient.GetMessage(16);
					throwUserProfilesException(err);
				}
				
				// Remove a managed resource group
				acaCl = new AcaClient(1);
				rc = acaCl.DeleteGroup(rName);
				if (rc != 0) 
				{
					err = acaCl.GetMessage();
					closeAcaClient(acaCl);
					throwUserProfilesException(err);
				}
			}
			closeAcaClient(acaCl);
		} 
		catch (Exception e) 
		{
			err = (acaCl != null) ? acaCl.GetMessage() : e.getMessage();
			closeAcaClient(acaCl);
			throwUserProfilesException(err);
		}
	}

	// ---------------------------------------------------------------------------------------------
	// Builds a list of RoleTree objects with their permissions.
	// type 0=managedResourceRole, 1=TaskRole
	// ---------------------------------------------------------------------------------------------
	public List getFullRoles(int type) throws UserProfilesException 
	{
		IN("getFullRoles type=" + type);
		
		AcaClient acaCl;
		String[] arrGrps;
		String[] arrRl;
		Vector rls;
		String err;
		// Restart the counter so each full build numbers its unique keys from 1.
		m_cnt = 0;
		
		// Allowable role types are task (1) or resource (0) roles.
		if (type != 1 && type != 0) 
		{
			err = AcaClient.GetMessage(16);
			throwUserProfilesException(err);
		}
			
		rls = new Vector();
		
		acaCl = null;
		try
		{
			acaCl = new AcaClient(1);
			RoleTree mrtree;
		
			switch (type) 
			{
			case 0:
				// Get all groups 
				arrGrps = acaCl.GetGroups("");
				// Must run before the groups below: it fills the name table and sets
				// m_allRsrcRole, which groupToRoleTree uses as the based-on role.
				m_allRsrcRole = createSuperResourceRole(acaCl, true);
			
				int i;
				AcaMrGroup pgrp;
				for (i = 0; i< arrGrps.length; i++)
				{
					DBG("Grp name=" + arrGrps[i]);
					
					if (arrGrps[i] == null || arrGrps[i].length() <= 0)
				    		continue;
				    
				    pgrp = acaCl.GetGroupProperty(arrGrps[i]);
				    // Display permissions in UG
				    if (pgrp != null)
				    {
				    	mrtree = groupToRoleTree(pgrp);
				    	dumpRoleTree(mrtree);
				    	rls.add((Object) mrtree);
				   	} 
				}
							
				//
				// Create the all System Resources RoleTree from root to leaves
				// and append it to the Vector.
				//
				mrtree = createSuperResourceRole(acaCl, true);
				// AllSystemResources always comes last in the resource role list.
				dumpRoleTree(mrtree);
				rls.add((Object) mrtree);
				break;

			case 1:
				RoleTree rltree;
				AcaRole prole;
				// Returns every task role
				arrRl = acaCl.GetRoles("");
				for (i = 0; i < arrRl.length; i++) 
				{
					if (arrRl[i] == null || arrRl[i].length() <= 0)
					    continue;
			
					prole = acaCl.GetRoleProperty(arrRl[i], 2);
					rltree = roleToRoleTree(prole, acaCl);
									
					if (rltree != null) 
					{
						// Predefined roles are returned read-only; all others are editable.
						if (AcaClient.isPredefinedRole(arrRl[i]))
							rltree.setEditable(false);
						else
							rltree.setEditable(true);
						rls.add((Object) rltree);
					}
				}
				
				break;
			
			default:
				break;
			}
			closeAcaClient(acaCl);
		} 
		catch (Exception e) 
		{
			prStackTrace(e);
			err = (acaCl != null) ? acaCl.GetMessage() : e.getMessage();
			closeAcaClient(acaCl);
			throwUserProfilesException(err);
		}
		
		rls.trimToSize();
		OUT("getFullRoles type=" + type);
		
		return (List) rls;
	}

	// ---------------------------------------------------------------------------------------------
	// Returns the names of all of the roles for this plug-in that
	// match type "type", as RoleTrees without permissions.
	//
	// RC - None
	// ---------------------------------------------------------------------------------------------
	public List getRoles(int type) throws UserProfilesException 
	{
		IN("getRoles type=" + type);
		
		if (type != 1 && type != 0) 
		{
			String err = AcaClient.GetMessage(16);
			throwUserProfilesException(err);
		}
		
		String[] arrRl;
		String[] arrGrps;
		Vector rls;
		int i;
		RoleTree rltree;
		RoleTree mrtree;
		String err;
		
		rls = new Vector();	
		AcaClient acaCl = null;
		
		try
		{
			acaCl = new AcaClient(1);
			
			switch (type) 
			{
		
			case 0:
				// Get all groups
				arrGrps = acaCl.GetGroups("");
				for (i = 0; i< arrGrps.length; i++)
				{
					DBG("Role name=" + arrGrps[i]);
					
					if (arrGrps[i] == null || arrGrps[i].length() <= 0)
				    		continue;
				    		
				    	mrtree = new RoleTree(arrGrps[i], new LocalizableText(
						arrGrps[i]), (RoleTree)null);
					mrtree.setEditable(true);
					mrtree.setType(0);
					rls.add((Object) mrtree);
				}
				
				// Only the name is listed; the tree is built without instances.
				mrtree = createSuperResourceRole(acaCl, false);
				rls.add((Object) mrtree);
				break;
						
			case 1:
				// Get All task roles
				arrRl = acaCl.GetRoles("");
				for (i = 0; i < arrRl.length; i++) 
				{
					rltree = new RoleTree(arrRl[i], new LocalizableText(arrRl[i]), (RoleTree)null);
					rltree.setType(1);
					
					if (AcaClient.isPredefinedRole(arrRl[i]))
						rltree.setEditable(false);
					else
						rltree.setEditable(true);
						
					rls.add((Object) rltree);
				}
				break;
			
			default:
				break;
			}
			closeAcaClient(acaCl);
		}
		catch (Exception e)
		{
			err = (acaCl != null) ? acaCl.GetMessage() : e.getMessage();
			closeAcaClient(acaCl);
			throwUserProfilesException(err);
		}
		
		rls.trimToSize();
		OUT("getRoles type=" + type + " size=" + rls.size());
		
		return (List) rls;
	}

	// ---------------------------------------------------------------------------------------------
	// Get the attributes of UserProfile "userid".
	// ---------------------------------------------------------------------------------------------
	public UserAttributes getUser(String uName) throws UserProfilesException 
	{
		IN("getUser user=" + uName);

		if (uName == null || uName.length() <= 0) 
		{
			String err = AcaClient.GetMessage(10);
			throwUserProfilesException(err);
		}

		UserAttributes retAttr = null;
		try {
			UserAttributes[] attrs = doGetUsers(uName);

			// Returns null when no user line matches the name.
			if (attrs != null && attrs.length > 0)
				retAttr = attrs[0];

		} catch (Exception e) {
			throwUserProfilesException(e.getMessage());
		}

		OUT("getUser");

		return retAttr;
	}

	// ---------------------------------------------------------------------------------------------
	// Get the attributes of all users associated with this plug-in.
	// ---------------------------------------------------------------------------------------------
	public UserAttributes[] getUsers() 
		throws UserProfilesException 
	{

		try {
			return doGetUsers(S_ALL_USERS);

			} catch (Exception e) {
				prStackTrace(e);
				throw (new UserProfilesException(new LocalizableText(e
						.getMessage())));
			}
	}

	public void modifyUser(UserAttributes newAttrs) throws UserProfilesException 
	{
		IN("modifyUser");
		dumpUserAttrs(newAttrs);

		String uName = newAttrs.getUserid();
		String err;

		if (uName == null || uName.length() <= 0) 
		{
			err = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "USER_NOT_FOUND");
			throwUserProfilesException(err);
		}

		int chMasks = 0;
		String curName;
		String newPasswd = null;
		String assgmnt = "";
		String curDesc;
		String newDesc = null;
		String newTaskRole = null;
		String[] args;
		RoleTree curTaskRole;
		PIHMCUserModify hum;
		int rc;
		String pwExp;
		String[] msgSubs;
		int newExpire = 99999;
		
		// for the HMC super user only the password can be changed
		if (PIUserUtils.isHmcSuperUser(uName)) 
		{
			if (newAttrs.getPassword() != null) 
			{
				newPasswd = new String(newAttrs.getPassword());
				if (newPasswd.length() > 0)
					chMasks |= M_CHANGE_PASSWD;
			}
		}																			
		else 
		{
			// The current attributes are read back so that only fields that actually differ are
			// sent.
			UserAttributes curAttrs = getUser(newAttrs.getUserid());
			int curExpire = 0;
			
			curDesc = "";
			curTaskRole = null;
			Vector curResRoles = new Vector(0);
			if (curAttrs != null) 
			{
				curExpire = curAttrs.getPasswordExpiration();
				curDesc = curAttrs.getDescription().toString();
				List curList = curAttrs.getRoles(1);
				if (curList!=null && curList.size()>0)
					curTaskRole = (RoleTree)curList.get(0);
				List rlist = curAttrs.getRoles(0);
				
				for (int i=0; i<rlist.size(); i++)
					curResRoles.add(((RoleTree)rlist.get(i)).getName().toString());
			} else {
				ERR("SHOULD NEVER HAPPEN! Can't get user id.");
				err = zGlueUtils.getInvUserMsg(m_uLoc);
				throwUserProfilesException(err);
			} 

			if (newAttrs.isPasswordRulesEnforced())
			{
				newExpire = newAttrs.getPasswordExpiration();
				
				// The accepted range is 0 to 99999; 99999 is the value this class writes and reads
				// as "rules not enforced".
				if (newExpire < 0 || newExpire > 99999) 
				{
					msgSubs = new String[1];
					msgSubs[0] = Integer.toString(newExpire);
					err = HSCResourceBundleUtil.getMessage( "PIHscCmdLineBundle", "INVALID_PARM_VALUE",
						null, msgSubs);
					throwUserProfilesException(err);
				}
				if (curExpire!=newExpire)
					chMasks |= M_CHANGE_PASSWD_EXP;
			
			} 
			else 
			{
				// Turning enforcement off writes 99999, but only when the stored value is
				// something else.
				if (curExpire!=99999)
				{
					newExpire = 99999;
					chMasks |= M_CHANGE_PASSWD_EXP;
				}
			}
			
			if (newAttrs.getPassword() != null) 
			{
				newPasswd = new String(newAttrs.getPassword());
				if (newPasswd.length() > 0)
					chMasks |= M_CHANGE_PASSWD;
			}

			if (newAttrs.getDescription() != null) 
			{
				newDesc = newAttrs.getDescription().toString();
				// A description is sent only when it is non-empty and differs, so a description
				// can never be cleared here.
				if (newDesc != null && newDesc.length() > 0)
					if (!newDesc.equals(curDesc))
						chMasks |= M_CHANGE_DESC;
			}

			//only one task role per user
			List lst = newAttrs.getRoles(1);
			if (lst != null && lst.size() > 0) 
			{
				// On the new attributes the task role entry is a String name, while the current
				// attributes hold RoleTree objects.
				newTaskRole = (String)lst.get(0);

				curName = "";
				if (curTaskRole != null)
				{
					curName = curTaskRole.getName().toString();
				}
				
				DBG("cur TaskRole=" + curName);
				DBG("new TaskRole=" + newTaskRole);
				
				if (!newTaskRole.equals(curName))
					chMasks |= M_CHANGE_ROLE;
			}
			
			boolean assignAll = false;
			boolean haveNewAsgmnt = false;
			lst = newAttrs.getRoles(0);
			if (lst != null && lst.size() > 0) 
			{
				// A changed count or any name not already assigned marks the assignment as new; a
				// reordered but equal list is not sent.
				if (lst.size() != curResRoles.size())
					haveNewAsgmnt = true;
					
				Object[] arr = lst.toArray();
				
				for (int i = 0; i < arr.length; i++) 
				{
					// The list is the same on every pass, so AllSystemResources anywhere in it
					// decides on the first pass and overrides every other group.
					if (lst.contains(S_ALL_RESOURCES)) 
					{
						DBG("assign AllSystemResources");
						assgmnt = "";
						assignAll = true;
						break;
					} 

					if (arr[i] != null)
					{
						if (!curResRoles.contains((String)arr[i]))
							haveNewAsgmnt = true;
						assgmnt = assgmnt + (String) arr[i] + " ";
					}
				}

				if (assignAll) 
				{
					chMasks |= M_CHANGE_ASSGMNT_ALL;
				} 
				else 
				{
					assgmnt = assgmnt.trim(); // just in case old rsrc roles to unassign but no new ones
					// An empty resulting list sends nothing, so removing all groups never reaches
					// the command.
					if (assgmnt.length() > 0 && haveNewAsgmnt)
						chMasks |= M_CHANGE_ASSGMNT;
				}
			}
		} //end else not HMC superuser
		
		// shortcut if nothing left to change
		if (chMasks == 0)
			return;
		
		DBG("Change Masks =" + chMasks);
		DBG("New Role =" + newTaskRole);
		DBG("New Desc =" + newDesc);

		try 
		{
			rc = 0;
			hum = new PIHMCUserModify();
			
			// Changes run as separate commands in a fixed order: role, description, assignment,
			// password, expiration. A failing step throws, and earlier steps stay applied.
			if ((chMasks & M_CHANGE_ROLE) > 0) 
			{
				// Change a role of the user
				DBG("modifying role");
				args = new String[6];
				args[0] = HMCCommandUtils.USER_NAME_PARAM;
				args[1] = uName;
				args[2] = HMCCommandUtils.TYPE_PARAM;
				args[3] = "taskrole";
				args[4] = HMCCommandUtils.VALUE_PARAM;
				args[5] = newTaskRole;

				rc = hum.modifyUserFromGUI(m_uLoc, args);
				// Only a positive return code counts as failure here.
				if (rc > 0) 
					{
						throwUserModifyException();
					}
			}
			
			if ((chMasks & M_CHANGE_DESC) > 0) 
			{
				DBG("modifying description");
				args = new String[6];
				args[0] = HMCCommandUtils.USER_NAME_PARAM;
				args[1] = uName;
				args[2] = HMCCommandUtils.TYPE_PARAM;
				args[3] = "desc";
				args[4] = HMCCommandUtils.VALUE_PARAM;
				args[5] = newDesc;
				rc = hum.modifyUserFromGUI(m_uLoc, args);
				if (rc > 0)
					{
						throwUserModifyException();
					}
			}

			// A specific group assignment and an ALL assignment never both run; the specific list
			// wins if both bits are set.
			if ((chMasks & M_CHANGE_ASSGMNT) > 0) 
			{
				DBG("modifying assignment");
				args = new String[10];
				args[0] = HMCCommandUtils.USER_NAME_PARAM;
				args[1] = uName;
				args[2] = HMCCommandUtils.TYPE_PARAM;
				args[3] = "assign";
				args[4] = "-o";
				args[5] = "a"; // ASSIGN
				args[6] = "-r";
				args[7] = "resourcerole";
				args[8] = HMCCommandUtils.VALUE_PARAM;
				args[9] = assgmnt; // list of managed resource roles
				
				rc = hum.modifyUserFromGUI(m_uLoc, args);
				if (rc > 0) 
					{
						throwUserModifyException();
					}
			}// end change assignment 
			else if ((chMasks & M_CHANGE_ASSGMNT_ALL) > 0)
			{
				DBG("modifying assignment ALL ...");
						
				args = new String[10];
				args[0] = HMCCommandUtils.USER_NAME_PARAM;
				args[1] = uName;
				args[2] = HMCCommandUtils.TYPE_PARAM;
				args[3] = "assign";
				args[4] = "-o";
				args[5] = "a"; // ASSIGN
				args[6] = "-r";
				args[7] = "resource";
				args[8] = HMCCommandUtils.VALUE_PARAM;
				args[9] = "ALL:";
				
				DBG("loc = " + m_uLoc);
				rc = hum.modifyUserFromGUI(m_uLoc, args);
				if (rc > 0) 
					{
						throwUserModifyException();
					}		
			}//end change assignment all
			
			if ((chMasks & M_CHANGE_PASSWD) > 0) 
			{
				DBG("modifying password");
				args = new String[6];
				args[0] = HMCCommandUtils.USER_NAME_PARAM;
				args[1] = uName;
				args[2] = HMCCommandUtils.TYPE_PARAM;
				args[3] = "passwd";
				args[4] = HMCCommandUtils.VALUE_PARAM;
				args[5] = newPasswd;
				rc = hum.modifyUserFromGUI(m_uLoc, args);
				
				if (rc > 0)
					{
						err = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "USER_SET_PASSWORD_ERROR");
						throwUserProfilesException(err);
					}
			}

			if ((chMasks & M_CHANGE_PASSWD_EXP) > 0) 
			{
				DBG("modifying password age");
				pwExp = Integer.toString(newExpire);
				PIUserUtils.setPasswdExpiration(newAttrs.getUserid(), pwExp);
			}
		} 
		catch (Exception hsce) {prStackTrace(hsce); throwUserProfilesException(hsce.getMessage()); }
		catch (Throwable t) {prStackTrace(t); throwUserProfilesException(t.getMessage());}

		OUT("modifyUser");
	}

	public void addUser(UserAttributes uAttr) throws UserProfilesException 
	{
		IN("addUser name=" + uAttr.getUserid());
		
		DBG("role=" + uAttr.getRoles(1).toString());
		DBG("locale =" + m_uLoc);

		dumpUserAttrs(uAttr);
		
		String err;
		if (uAttr.getUserid() == null || uAttr.getUserid().length() <= 0)
		{
			err = AcaClient.GetMessage(13);
			throwUserProfilesException(err);
		}
		
		if (uAttr.getRoles(1) == null || uAttr.getRoles(1).size() <= 0)
		{
			err = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "USER_INVALID_ROLE");
			throwUserProfilesException(err);
		}
		
		// Slot layout: user 0-1, task role 2-3, password 4-5, "-M" and age 6-7, description 8-9.
		// Slot 10 stays at its pre-filled value.
		final int MAX_ARGS = 11;
		String[] args = new String[MAX_ARGS];
		int i, rc;
		
		// Pre-fill so that slots left unused hold "" rather than null.
		for (i = 0; i < MAX_ARGS; i++)
			args[i]="";

		args[0] = HMCCommandUtils.USER_NAME_PARAM;
		args[1] = uAttr.getUserid();
		
		int idx = 2;

		// the first task role is given to the new user
		Object[] rlsArr = uAttr.getRoles(1).toArray();
		// Only the first task role is used, since allowMultipleTaskRoles is false.
		if (rlsArr != null && rlsArr.length > 0) 
		{
			args[idx++] = HMCCommandUtils.ADD_ACCESS_PARAM;
			args[idx++] = (String)rlsArr[0];
		}

		String passwd = new String(uAttr.getPassword());
		if (passwd != null && passwd.length() > 0) 
		{
			args[idx++] = "--passwd";
			args[idx++] = passwd;
		}
		else
		{
			args[idx++] = "--passwd";
			args[idx++] = passwd;
		}
		
		
		// Set the password aging value
		args[idx++] = "-M";
		
		// 99999 is passed when rules are not enforced, matching the value doGetUsers reads as
		// unenforced.
		if (uAttr.isPasswordRulesEnforced())
		{
			int pwage = uAttr.getPasswordExpiration();
			args[idx++] = Integer.toString(pwage) ;
		}
		else
		{
			args[idx++] = "99999";
		}
		
		LocalizableText desc = uAttr.getDescription();
		args[idx++] = HMCCommandUtils.DESCRIPTION_PARAM;
		if (desc != null && desc.toString().length() > 0)
			args[idx++] = desc.toString();
		else
			args[idx++] = "HMC user";

		rc = 1;

		try {
			PIHMCUserCreate huc = new PIHMCUserCreate();
			
			DBG("create user m_uLoc=" + m_uLoc);
			rc = huc.createUserFromGUI(m_uLoc, args);

			if (rc != 0) 
			{
				ERR("createUserFromGUI/PIHMCUserCreate fails rc=" + rc);
				// This exception has no message, so the catch below falls back to m_errMsg, the
				// last message this instance recorded.
				throw new RuntimeException();
			}
			
			// assign the managed resource roles unless all system resources are selected
							
			List assignment=uAttr.getRoles(0);
			
			// Group roles are assigned by a second step through modifyUser after the user exists.
			// With AllSystemResources in the list, no assignment is made here.
			if (assignment!=null && assignment.size()>0 && !assignment.contains(S_ALL_RESOURCES))
			{
				UserAttributes mod_attr = new UserAttributes(uAttr.getUserid(), null, null);
				mod_attr.setRoles(0, uAttr.getRoles(0));
				mod_attr.setPasswordRulesEnforced(uAttr.isPasswordRulesEnforced());
				mod_attr.setPasswordExpiration(uAttr.getPasswordExpiration());
				try {
					modifyUser(mod_attr);
				} catch (Exception e) 
					{
						prStackTrace(e);
						// The user was already created, so a failed assignment deletes it again
						// before the error is reported.
						removeUser(uAttr.getUserid()); //clean up failed new user
						err = e.getMessage();
						ERR("Get exception in modifyUser errMsg=" + err);
						// throwUserProfilesException stores its text in m_errMsg, which covers
						// exceptions that arrive without a message.
						if (err == null || err.length() <= 0)
							err = m_errMsg;
						throwUserProfilesException(err);
					}
			}
		}
		catch (Exception e) 
		{
			prStackTrace(e);
			err = e.getMessage();
			ERR("Get exception in addUser errMsg=" + err);
			if (err == null || err.length() <= 0)
				err = m_errMsg;
			throwUserProfilesException(err);
		}
		
		OUT("addUser");
	}

	public void removeUser(String userid) throws UserProfilesException 
	{
		IN("removeUser " + userid);
		
		String errMsg = "";
		
		try 
		{
			PIHMCUserDelete hud = new PIHMCUserDelete();
			String[] args = new String[2];
			args[0] = HMCCommandUtils.USER_NAME_PARAM;
			args[1] = userid;
			int rc = hud.removeUser(args);
			
			if (rc != 0)
				{
					errMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "USER_CANNOT_DELETE");
					throwUserProfilesException(errMsg);
				}
		}
		catch (PIHscClientException hsce) {prStackTrace(hsce); throwUserProfilesException(hsce.getMessage()); }
		catch (Throwable t) {prStackTrace(t); throwUserProfilesException(t.getMessage()); }
		
		OUT("removeUser");
	}

	// ---------------------------------------------------------------------------------------------
	// Get the default role naming case sensitivity for this plug-in.
	// Default case sensitivity: true if role name is case sensitive, false
	// otherwise.
	//
	// RC - None
	// ---------------------------------------------------------------------------------------------
	public boolean getDefaultCaseSensitivity() 
	{
		return true;
	}

	public boolean allowMultipleManagedResourceRoles() 
	{
		return true;
	} // allow a user can have multiple manager resource roles

	public boolean allowMultipleTaskRoles() 
	{
		return false;
	} // allow a user can have only one task role at a time


	// ---------------------------------------------------------------------------------------------
	// Check password against password rules if exist and
	// if applicable.
	// ---------------------------------------------------------------------------------------------
	public void validatePassword(String passwd, boolean rulesEnforced) 
		throws UserProfilesException 
	{
		IN("validatePassword");
		
		try 
		{
			PIUserUtils.validatePasswordInput(passwd, rulesEnforced);
		}
		catch (PIHscClientException ce) 
		{
			prStackTrace(ce);
			throwUserProfilesException(ce.getMessage());
		}
	}

	public void checkPassword(String user, String passwd) 
		throws UserProfilesException 
	{
		try {
			PIUserUtils.validateUserPassword(user, passwd);
		}
		catch (PIHscClientException ce) {
			throwUserProfilesException(ce.getMessage());
		}
	}

	
	// ---------------------------------------------------------------------------------------------
	// Check a user id
	// 
	// login - User id to verify.
	// RC - None
	// ---------------------------------------------------------------------------------------------
	public void validateUserid(String login) throws UserProfilesException 
	{
		try 
		{
			PIUserUtils.validateLogin(login);
		}
		catch (PIHscClientException ce) 
		{
			throwUserProfilesException(ce.getMessage());
		}
	}

	public boolean getDefaultRemoteAccess() {
		// Always false; nothing in this class changes the field.
		return m_remoteAccessApplies;
	}
	
} // end of UserProfilesPluginImpl class
