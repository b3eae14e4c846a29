package com.ibm.hsc.access.server;

import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.access.common.AcaTrace;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

class AcmRole extends AcmObjBase 
{
    /**
     * List of Default Roles
     */
    private static final String[] DEF_ROLES = new String[] {"hmcsuperadmin", 
                                    "hmcoperator",
                                    "hmcpe",
                                    "hmcviewer",
				    "hmcservicerep" };


    /**
     * Hash table of the role name and AcmRole object.
     */
    private static Hashtable s_roleList = new Hashtable(10);

    /**
     * Keeps roles in creation order for writing acmrole.tbl. Every change to s_roleList must be
     * mirrored here, as createRole, removeRole and cleanRoleList do.
     */
    private static Vector s_roleVect = new Vector(); 

    protected int m_mode;
    protected String m_parent;
    protected Vector m_ruleSetIds;
    protected Vector m_children;

    /** 
     * To initialize the predefined AcmRole entries.
     * The predefined roles are 
     *  hmcsuperadmin
     *  hmcoperator
     *  hmcpe
     *  hmcviewer
     *  hmcservicerep
     * Also loads the policy files listed in hmcpolicy.list.
     * @see DEF_ROLES
     */
    static int initDefaultRoles()
    {
        int j = DEF_ROLES.length;

        for(int i=0; i<j; ++i) {
            createRole(DEF_ROLES[i], null, 1, null);
        }

        // A failure reading the policy list is only logged, so the default roles stay created and
        // their count is still returned.
        try {
                AcmParser.loadRegistryList("hmcpolicy.list");
        }
        catch(Exception e) {
                e.printStackTrace(AcaTrace.getOutWriter());
                AcaTrace.WARN("Got Exception: " + e.getMessage());
        }
        return j;
    }

    /** 
     * To load the additional role file listed in hmcAddlPolicy.list.
     */ 
    static int loadAdditionRoles()
    {
        // Unlike initDefaultRoles, exceptions from loading the list are not caught here. The
        // result is always 0.
        AcmParser.loadRegistryList("hmcAddlPolicy.list");
        return 0;
    }

    /** 
     * Loads the customized roles from acmrole.tbl.
     */
    static int loadCustomizedRoles()
    {
        // load customized roles
        return AcmParser.loadPolicy(AcmUtils.ACM_DB_PATH+"acmrole.tbl", 2);
    }

    //
    // ============================ Public static APIS ============================
    //

    
    /**
     * Creates new AcmRole and adds it to the rolelist
     * @param name Name of the role
     * @param parent Name of the parent role, this role is associated with.
     * @param mode Mode of the role [0|1|2]
     * @param ruleSetKeys Vector of ruleset keys
     * @return AcmRole associated with the new role
     */
    static AcmRole createRole(String name, String parent, int mode, Vector ruleSetKeys)
    {
        if(name == null || s_roleList.containsKey(name)) {
            AcaTrace.WARN("AcmRole:createRole: Either roleName is null or Rolename already exists in RoleList");
            return null;
        }

        // A missing parent is only logged; the role is still created with that parent name.
        if(parent != null && !s_roleList.containsKey(parent)) {
            AcaTrace.WARN("AcmRole:createRole: Either parent rolename is null or Parent Rolename already exists in RoleList");
        } 

        AcmRole ar = new AcmRole(name, parent, mode, ruleSetKeys);
        s_roleList.put(ar.getName(), ar);
        s_roleVect.add(ar);
        return ar;
    }

    static AcmRole removeRole(String roleName)
    {
	AcaTrace.IN("AcmRole:removeRole roleName = " +  roleName);
	AcmRole ar = null;
        if(roleName == null) {
            AcaTrace.WARN("AcmRole:removeRole: RoleName is null ");
            return ar;
        }
        // Default role names are matched case-insensitively and never removed; null is returned
        // for them.
        for(int i=0; i<DEF_ROLES.length ; i++ ) {
	    if(DEF_ROLES[i].equalsIgnoreCase(roleName))	
		return ar; 
	}

        AcmRole pRole = null;
        ar = (AcmRole) s_roleList.get(roleName);
        if(ar == null || ar.m_mode == 0 ) {
            AcaTrace.ERR("AcmRole:removeRole: AcmRole object is null");
            return null;
        }
        else {
            // Users lose the role only once it is known to exist and is not locked.
            if(!AcmUser.removeRoleFromUsers(roleName)) {
                AcaTrace.ERR("AcmRole:removeRole: Error while removing role from AcmUser");
            }
            s_roleList.remove(roleName);
            s_roleVect.remove(ar);
            String parent = ar.getParent();
            // Since users cant modify default roles there will 
            // not be a case where a ProviderRole will have 
            // hmcsuper, hmcviewer, hmcop roles as a child
            Iterator it = s_roleList.values().iterator();
            while(it.hasNext()) {
                AcmRole temp_ar = (AcmRole) it.next();
                // Default roles are skipped because they are created with a null parent. Children
                // of the removed role move up to its parent.
                if(!AcaUtils.isDefaultRole(temp_ar.m_name) 
		    && temp_ar.m_parent.equals(roleName)) {
		    // set new parent 
                    temp_ar.m_parent = parent;
                    s_roleList.put(temp_ar.m_name, temp_ar);
                } 
            }
            // Rule sets, users and roles are written out only after the in-memory lists are
            // updated, so the stored files reflect the removal.
            if(!AcmRuleSet.removeRuleSet(ar.m_ruleSetIds)) {
                AcaTrace.ERR("Some problem in removing ruleSets in AcmRuleSet");
            }
            if(!AcmUser.writeUpdatedUsersIntoDB()) {
        	AcaTrace.ERR("Some problem in writing updated users into DB");
	    }
        if(!writeRemaingRolesIntoDB()) {
	        AcaTrace.ERR("Some problem in writing updated Roles into DB");
        }
           
        } 
        return ar;
    }

    /**
     * Redefines the role. The current RuleSets of the role are removed
     * and the role is redefined with the new RuleSets.
     * @param ruleSets rule set vector
     * @return Integer representing the return status.
     */
    protected int redefineRole(Vector ruleSets)
    {
        AcaTrace.IN("redefineRole rs="+ruleSets);
        
        // The old rule sets are removed first. Each new id then has its permissions copied into a
        // rule set keyed by this role's name and that id's subsystem. Unknown ids are skipped, and
        // 0 is always returned.
        AcmRuleSet.removeRuleSet(m_ruleSetIds);
        m_ruleSetIds = new Vector();

        for(int i = 0; i < ruleSets.size() ; i ++) {
            String rSetId = (String)ruleSets.get(i);
            String sysId = AcmUtils.getSysId(rSetId);
            AcmRuleSet newRSet = AcmRuleSet.getRuleSet(rSetId);
            if(newRSet == null) {
                AcaTrace.WARN("AcmRole:redefineRole: New RuleSet is null");
                continue;
            }
            
            Vector newRSetPermit = newRSet.getPermissions();
            AcmRuleSet.modifyRuleSet(m_name, sysId, newRSetPermit);
            addRuleSet(AcmUtils.genRSetKey(m_name,sysId));
        }
        return 0;
    }

    /**
     * Write all the remaining roles into acmrole.tbl
     */
    public static boolean writeRemaingRolesIntoDB()
    {
        AcmRole ar = null;
	    StringBuffer sb = new StringBuffer();
        for(int i=0;i<s_roleVect.size();i++) {
	        ar = (AcmRole)s_roleVect.get(i);
	        if(!AcaUtils.isDefaultRole(ar.m_name)) {
                // Each role is written as "grant name:parent", then its rule strings between "{"
                // and "};". Default roles are left out.
                sb.append("grant").append(" ").append(ar.m_name).append(":");
                sb.append(ar.m_parent).append("\n");
    	        sb.append("{").append("\n");
	            sb.append(AcmRuleSet.ruleStrings(ar.m_ruleSetIds));
	            sb.append("};").append("\n");
	        }
        }
        AcaTrace.TRC("Roles to write into DB: "+sb.toString());
        return AcmUtils.writeToDB(AcmUtils.ACM_DB_PATH+"acmrole.tbl",sb.toString());
    }

    /**
     * Setup lockup - go through all roles, changing a mode level of 1 to 0.
     */
    static void lockupRoles()
    {
        Iterator it = s_roleList.values().iterator();
        while(it.hasNext()) {
            AcmRole ar = (AcmRole) it.next();
            // Only the last two decimal digits act as the lock level: 1 becomes 0 and the hundreds
            // are kept, e.g. 101 becomes 100 and 1 becomes 0. Modes such as 2 or 102 are left
            // alone.
            if((ar.m_mode % 100) == 1) {
                ar.m_mode = (ar.m_mode/100 * 100) + 0;
            }
        }
    }

    /**
     * Cleans the role list
     */
    static void cleanRoleList()
    {
        s_roleList = new Hashtable(10);
        s_roleVect= new Vector();
    }

    /**
     * Get the Role corresponding to the role name
     * @param name Name of the required role
     * @return AcmRole corresponding to the name
     */
    public static AcmRole getRole(String name)
    {
        return getRole(name, 0);
    }

    /**
     * Get the Role corresponding to the role name, based on access level of user
     * @param name Name of the required role
     * @param mode access level
     * @return AcmRole corresponding to the name
     */
    static AcmRole getRole(String name, int mode)
    {
        String role = null, parentRole = null;
        AcmRole ar = null;
        int i = name.indexOf(':');
        // Only a colon with text on both sides splits the name, e.g. "ops:hmcviewer" gives role
        // "ops" and parent "hmcviewer". With a colon as first or last character, role stays null
        // and null is returned.
        if(i > 0 && i < name.length() -1){
            role = name.substring(0, i);
            parentRole = name.substring(i+1);
        } else if(i < 0) {
            role = name;
            parentRole = null;
        }
        if(role == null) {
            return null;
        }
        if(s_roleList.containsKey(role)) {
            ar = (AcmRole)s_roleList.get(role);
        } else {
            // An unknown role is created on demand only when mode is positive and the named parent
            // already exists. getRole(name) passes 0, so it never creates one.
            if(mode > 0 && parentRole != null
                        && s_roleList.containsKey(parentRole)) {
                // Add to the role list
                ar = createRole(role, parentRole, mode, null);
            }
        }
        return ar;
    }

    /**
     * Get the List of all role Names.
     * @return Vector of role names in accesscontrol system.
     */
    public static Vector getRoleNames()
    {
        Vector vt = new Vector();
        Enumeration enu = s_roleList.keys();
        while(enu.hasMoreElements()) {
                vt.add(enu.nextElement());
        }
        return vt;
    }

    /* Returns pairs of role name and the default role it descends from */

    public static Vector getRoleAncestorNames()
    {
        Vector vt = new Vector();
        Enumeration enu = s_roleList.keys();
        while(enu.hasMoreElements()) {
		String roleNm = (String) enu.nextElement();
        	/* find the ancestor */
		if(AcaUtils.isDefaultRole(roleNm)) {
			// The result is a flat list of pairs, role name then ancestor; a default role is
			// paired with itself.
			vt.add(roleNm);
			vt.add(roleNm);
			continue;
		}
		// Walks up the parents until a default role or a name missing from s_roleList is
		// reached.
		String parentNm = ((AcmRole) s_roleList.get(roleNm)).getParent();
		while(!(AcaUtils.isDefaultRole(parentNm)) && s_roleList.containsKey(parentNm)) {
			parentNm = ((AcmRole) s_roleList.get(parentNm)).getParent();
		}  
            vt.add(roleNm);
	    vt.add(parentNm);
	}
        return vt;
    }

     /**
     * Check whether a role exists.
     * @param name Role name, optionally followed by ":" and the parent name.
     * @return True if the role is in the role list.
     */
    public static boolean containsRole(String name)
    {
        String role;
        int i = name.indexOf(':');
        // Unlike getRole, a leading or trailing colon is not split off, and the whole name is
        // looked up.
        if(i > 0 && i < name.length() -1){
            role = name.substring(0, i);
        } else {
            role = name;
        }
        return s_roleList.containsKey(role);
    }

    /**
     * Dumps the role list to the trace.
     */
    public static void dumpRoleList(int choice)
    {
        // import export choice are irrelevant here.
        AcaTrace.TRC("*** EXPORT Role List ***");
        Iterator it = s_roleList.values().iterator();
        while(it.hasNext()) {
            AcmRole ar = (AcmRole) it.next();
            AcaTrace.TRC(ar.toString());
        }
    }

    //
    // ============================ Private methods: Some times referenced directly from ACM object  ============================
    //

    /**
     * Constructor for AcmRole
     * @param name Name of the role
     * @param parent Name of the parent role, this role is associated with.
     * @param mode Mode of the role [0|1|2]
     * @param ruleSetKeys Vector of ruleset keys
     */
    protected AcmRole(String name, String parent, int mode, Vector ruleSetKeys)
    {
        super(name, null);
        m_parent = parent;
        m_mode = mode;
        // A null or empty key vector leaves m_ruleSetIds null. A non-empty one is kept by
        // reference, not copied.
        if(ruleSetKeys != null && ruleSetKeys.size() >= 1)
            m_ruleSetIds = ruleSetKeys;
    }

    /**
     * For a given subsystem and associated Role get the particular RuleSet associated with that Role
     * @param sysId Systemid of the subsystem
     * @return AcmRuleSet reference
     */
    protected AcmRuleSet getRuleSet(String sysId)
    {
        if(sysId == null) 
            AcaTrace.ERR("AcmRole:getRuleSet: sysId is null");

        return AcmRuleSet.getRuleSet(m_name, sysId);
    }

    /**
     * Get the vector of RuleSetIds
     * @return Vector with the list of RuleSet Ids
     */
    protected Vector getRuleSetIds()
    {
        return m_ruleSetIds;
    }

    /**
     * Get the access mode of the role.
     * @return Access mode associated with the role.
     */
    protected int getMode()
    {
        return m_mode;
    }

    /**
     * All children of the current role are listed in the vector. 
     * @return Vector of children.
     */
    protected Vector getChildren()
    {
        return m_children;
    }

    /**
     * Get the parent of the current role.
     * @return Name of the parent.
     */
    protected String getParent()
    {
        // Roles without a parent report "Predefined"; toString shows the raw field instead.
        if(m_parent != null)
            return m_parent;
        else
            return "Predefined";
    }

    /**
     * Overriding AcmObjBase's toString()
     * @return  String representation of the AcmRole.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer("\n  Role[");
        sb.append(m_name).append(":").append(m_parent).append("]\n");
        sb.append("  RULESET IDs: ").append(m_ruleSetIds);
        return sb.toString();
    }

    /**
     * Add a ruleSet to the role.
     * @param rSetId Id of the ruleset.
     */
    protected void addRuleSet(String rSetId)
    {
        if(m_ruleSetIds == null)
            m_ruleSetIds = new Vector();

        // Duplicates are ignored here, unlike mergeRuleSets, which appends every key.
        if(m_ruleSetIds.contains(rSetId))
            return;

        m_ruleSetIds.add(rSetId);
    }

    /**
     * Set the ruleSet to the role.
     * @param ruleSetKeys Vector of the ruleSets.
     */
    void setRuleSets(Vector ruleSetKeys)
    {
        m_ruleSetIds = ruleSetKeys;
    }

    /**
     * Does not remove anything; always returns 0.
     * @param sysId Systemid of the subsystem
     * @return Integer token representing the return status.
     */
    int removeRuleSet(String sysId)
    {
        return 0;
    }
    
    /**
     * Merge the vector of Rule Sets associated with the Role.
     * @param ruleSetKeys Vector of ruleSets Ids.
     */
    void mergeRuleSets(Vector ruleSetKeys)
    {
        if(m_ruleSetIds != null) {
            for(int i = 0; i < ruleSetKeys.size(); i++) {
                m_ruleSetIds.addElement((String)ruleSetKeys.get(i));
            }
        } else {
            // just copy references
            m_ruleSetIds = ruleSetKeys;
        }
    }

    /**
     * Check permission for this role.
     * @param sysId Systemid of the subsystem
     * @param target Name of the target
     * @param action Name of the action
     * @param opt    optional parameters
     * @return Integer token representing the return status.
     */
    int checkPermit(String sysId, String target, String action, String opt)
    {
        AcaTrace.IN("AcmRole:checkPermit");

        int ret = 0;
        
        String ruleSetKey = AcmUtils.genRSetKey(getName(), sysId);
        
        // A role without a rule set for this subsystem gets 0 without consulting the rule set
        // table.
        if(m_ruleSetIds == null || !m_ruleSetIds.contains(ruleSetKey)) {
            // This role does not have an entry into this rule set
            return ret;
        }

        AcmRuleSet ars = (AcmRuleSet)AcmRuleSet.s_ruleSets.get(ruleSetKey);
        if(ars == null) {
            return ret;
        }

        String modTarget = target;
        // For the "ProvPermission" subsystem, cec and lpar targets are replaced by a fixed prefix,
        // so the part after the colon is dropped, e.g. "cec:abc" becomes "cecProv:".
        if(sysId.equals("ProvPermission")) {
	    if(modTarget.startsWith("cec:"))
		modTarget = "cecProv:" ;
	    else if(modTarget.startsWith("lpar:"))
		    modTarget = "lparProv:" ;
	}
	AcaTrace.DBG("AcmRole:checkPermit modTarget = "+ modTarget);
        ret = ars.checkPermit(sysId,modTarget,action,opt);

        AcaTrace.OUT("AcmRole:checkPermit ret="+ret);
        return ret;
    }

    boolean isValidAssignment( String asgmnt) 
    {
        AcaTrace.DBG("isValidAssignment asg="+asgmnt);
	boolean ret = false;
	// "ALL:" is valid for any role. Otherwise the assignment's type must appear in one of the
	// role's rule sets; cec is also accepted via CECMObjActDispInfo, and lpar via
	// LPARMObjActDispInfo, CECMObjActDispInfo or cec.
	if(asgmnt.equals("ALL:")) {
		ret = true;
	} else {
        	String asgType = AcmUtils.parseMrType(asgmnt); 
		if((m_ruleSetIds != null)) {
			for(int i = 0; i < m_ruleSetIds.size() ; i ++) {
				AcmRuleSet rs = AcmRuleSet.getRuleSet((String) m_ruleSetIds.get(i)); 
				if(rs != null) {	
					Vector rtypes = rs.getMrTypes();
					if(rtypes.contains(asgType)) {
						ret = true;
						break;
					} else if(asgType.equals("cec") && rtypes.contains("CECMObjActDispInfo")) {
						ret = true;
						break;
					}
                    			else if(asgType.equals("lpar") && 
		 			  (rtypes.contains("LPARMObjActDispInfo") || 
		                           (rtypes.contains("CECMObjActDispInfo") || rtypes.contains("cec")))) {
							ret = true;
							break;
					}
				} // rs != null
			} // for loop 
	   	}// if ruleSet != null for a role
	} // for all ALL: assignment
	AcaTrace.OUT("isValidAssignment with string input, retVal = "+ret);
        return ret;
    }
 
    boolean isValidAssignment(Vector mrList) 
    {
        boolean ret = true;
	String inst;
	// A null or empty list is valid, null or empty entries are skipped, and the first invalid
	// entry ends the check.
	if((mrList != null) && (mrList.size() > 0)) {
		for(int i=0; i < mrList.size() ; i ++) {
			inst = (String) mrList.get(i);
			if(inst != null && inst.length() > 0 ) {
				if(!isValidAssignment(inst)) {
					ret = false;
					break;
				}
			}
		}
	} else {
		ret = true;
	}
	AcaTrace.OUT("isValidAssignment with Vector input, retVal = "+ret);
        return ret;
    }

    protected String getSubsystem (String rType)
    {
        AcaTrace.IN("AcmRole:getSubsystem rType="+rType);
        String sysid = null;
        if(m_ruleSetIds != null) {
            // The first rule set in list order whose types include rType decides; null when none
            // does.
            for(int i = 0; i < m_ruleSetIds.size(); i ++) {
                AcmRuleSet rs = AcmRuleSet.getRuleSet((String) m_ruleSetIds.get(i));
                if(rs != null) {
                    Vector rtypes = rs.getMrTypes();
                    if(rtypes.contains(rType)) {
                        sysid = rs.getSysId();
                        break;
                    }
                }
            }
        }
        AcaTrace.OUT("AcmRole:getSubsystem sysid="+sysid);
        return sysid;
    }
}
