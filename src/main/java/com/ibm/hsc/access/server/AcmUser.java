package com.ibm.hsc.access.server;

import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.access.loadMod.AcmPermission;
import com.ibm.hsc.common.util.PIUserUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Access control user with its assigned roles and managed resource groups.
 */
class AcmUser extends AcmObjBase
{

    /**
     * Both tables hold the same AcmUser objects, keyed by Integer uid and by trimmed name.
     */
    private static Hashtable s_userIdList = new Hashtable();        // by Id
    private static Hashtable s_userNameList = new Hashtable();      // by Name
    private static String s_hmcGid;                                 // group Id

    private static String getHmcGroupId()
    {
    	// A quick check for the group id
		String grpName = "hmc:";
		FileReader fr=null;
        BufferedReader buf_reader = null;
        try
        {
            String s;
			fr = new FileReader("/etc/group");
            buf_reader = new BufferedReader(fr);

            // /etc/group lines are name:password:gid:members; only a line starting with exactly
            // "hmc:" matches, and its third field is taken below as the gid.
            while( (s=buf_reader.readLine() )!=null) {
				// Skip over invalid ones
				if(s.length()<3 || s.charAt(0)=='#' || (s.indexOf(':')==-1) 
						|| (s.indexOf(grpName)!=0)) 
					continue;
				// Note: the indexOf(grpName)!=0 catch will return the group for hmc - not hmcsuperadmin
				StringTokenizer token = new StringTokenizer(s,":");
				token.nextToken();
				token.nextToken();
				s_hmcGid = token.nextToken();
				break;
            }
    		buf_reader.close();
  			fr.close();
            // If no line matches, the value left by an earlier call is returned, null on the first
            // call. On an exception null is returned and s_hmcGid keeps its old value.
            return s_hmcGid;
        }
        catch(Exception e){
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: "+e.getMessage());
            return null;
        }
		finally
		{
			try
			{
				if (buf_reader != null) buf_reader.close();
				if (fr        != null) fr.close();
			}
			catch (Throwable t)
			{
			    t.printStackTrace(AcaTrace.getOutWriter());
			    AcaTrace.WARN("Got Throwable: "+t.getMessage());
            }
		}
    }

    /**
     * Verify that the given user name is a HMC user.
     * Return the vaild id or <code>-1</code> for any error.
	 */
	protected static int isValidHmcUser(String uName)
	{
		int uid = -1;
		try 
		{
			Hashtable dataTbl = new Hashtable();
			if (!PIUserUtils.getHMCUserProperties( uName, dataTbl))
				return -1;      // Not an HMC user
            String uidStr = (String)dataTbl.get("_UID_PROP");
			if (uidStr==null)
				return -1;
			// A non-numeric uid throws here; the catch leaves uid at -1, so every failure returns
			// -1.
			uid = new Integer(uidStr).intValue();
		}
        catch(Exception e){
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: "+e.getMessage());
		}
		AcaTrace.OUT("AcmUser: isValidHmcUser "+uName+" uid="+uid);
		return uid;
	}

    /**
     * Read the HMC users and add them to our hashtables. Errors will
     * be logged.
	 */
    private static void getHmcUsers() 
    {
    	AcaTrace.IN("getHmcUsers");
        try {
            Vector ulist = null;
            ulist = PIUserUtils.getHMCUsers();
            AcaTrace.DBG("ulist="+ulist);
            if (ulist==null || ulist.size()<=0)
            	AcaTrace.WARN("AcmUser: No existing HMC user. New install?");
            for(int i=0; i<ulist.size(); i++){
                String uinfo = (String)ulist.get(i);
                // skip entries that are too short to hold a user record
                if(uinfo!=null && uinfo.length()>=5){
                    // Records are colon separated; for "u1:x:501:..." the name is "u1", the two
                    // substrings below drop "u1:" and "x:", and the uid is "501".
                    String uname = uinfo.substring(0, uinfo.indexOf(":"));
                    // skip the two fields after the user name; the next one is the uid
                    uinfo = uinfo.substring(uinfo.indexOf(":")+1, uinfo.length());
                    uinfo = uinfo.substring(uinfo.indexOf(":")+1, uinfo.length());
                    String uidStr = uinfo.substring(0, uinfo.indexOf(":"));
                    // A non-numeric uid throws here and the outer catch ends the whole loop, so
                    // later users are not loaded.
                    Integer uid = new Integer(uidStr);
                    Vector rlist = null;       //role list
                    boolean isRoot = false;
                    if (uname.equals("hscroot") || uname.equals("root")) {
                        AcaTrace.TRC("Create hscroot/root user");
                        rlist = new Vector();
                        rlist.add("hmcsuperadmin");
                        isRoot = true;
                    } else if (AcaUtils.isPredefinedUser(uname)) {
                        rlist = new Vector();
                        rlist.add(AcaUtils.getPredefinedUserRole(uname));
                    }
                    // addUser appends a DB record for every user read, and a repeated name
                    // replaces the earlier object.
                    addUser(uname, uid, rlist);
                    if (isRoot) {
                    	AcmUser au = getUserByName(uname);
                        AcmMrGroup mrgrp = AcmMrGroup.getMrGroup(au.m_primGroup);
                        if (mrgrp==null) 
                        	AcaTrace.ERR("PrimGroup not available for "+uname);
                        else {
                        	Vector asgVt = new Vector();
                        	asgVt.add("ALL:");
                        	// For root users whose default group already existed, the group is
                        	// added again with ALL: so they are assigned all resources.
                        	mrgrp = AcmMrGroup.addMrGroup(au.m_primGroup, asgVt, null);
                        }
                    }
                } else {
                    AcaTrace.WARN("AcmUser:getHmcUser: Either uinfo is null or length<5");
                }
            }
            // Complete loading users in hashtable
        } catch(Exception e){
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: "+e.getMessage());
        }
        AcaTrace.OUT("getHmcUsers");
    }

    /**
     * Populate the hashtables with the HMC users.
     * Return the number of HMC users.
	 */
    static int loadHmcUsers() {
    	// The group id is read first and kept in s_hmcGid for dumpUserList.
    	getHmcGroupId();
        getHmcUsers();
        AcmUser au = getUserByName("hscroot");
        // addRole returns 1 without change when hscroot already has the role, so it is never
        // listed twice.
        if (au!=null) au.addRole("hmcsuperadmin");
        AcaTrace.OUT("loadHmcUsers num="+s_userNameList.size());
        return s_userNameList.size();
    }


    /**
     * Create AcmUser object and add it to the hashtables. If user already exists
     * we will re-add.
     */
	static AcmUser addUser( String name, 
            Integer uid, Vector roleList)
    {
    	AcaTrace.IN("AcmUser:addUser = "+name+" uid = "+uid);
		// A negative uid is rejected, which covers the -1 from isValidHmcUser.
		if (name==null || uid==null || uid.intValue()<0) {
			AcaTrace.WARN("AcmUser:addUser:Either username or uid is null");
			return null;
		}
    	if(s_userNameList.containsKey(name))
    		AcaTrace.WARN("AcmUser:addUser: user = "+name+" already exists");
		name = name.trim();
		AcmUser aUser = new AcmUser(name, uid, roleList);
		// Both tables must hold the same object; a duplicate name replaces the old entry, but the
		// old uid key stays if the uid differs.
		s_userIdList.put(aUser.getUid(), aUser);
		s_userNameList.put(aUser.getName(), aUser);
		// when add a new user, must manually update the DB
		Vector groupList = new Vector();
		groupList.addElement(name+"_MRES");
		// Only this user's line is appended; writeUpdatedUsersIntoDB rewrites the whole table.
		StringBuffer sb = addUserToDB(name, roleList, groupList);
		boolean retVal = AcmUtils.appendToDB(AcmUtils.ACM_DB_PATH+"acmuser.tbl", sb);
		AcmMrGroup.writeUpdatedGroupsToDB();
		if (!retVal)
			AcaTrace.ERR("AcmUser:addUser:Error in appending the updated User information to DB");
		return aUser;
	}
	
	public static boolean writeUpdatedUsersIntoDB()
	{
		AcmUser au = null;
		StringBuffer sb = new StringBuffer();
		String userName = new String();
		
		// Until AcmManager finishes initialising, success is reported without writing.
		if (!AcmManager.isInitDone()) return true;
		
		Set set = s_userNameList.keySet();
		Iterator it = set.iterator();
	
		while(it.hasNext())
		{
			userName = (String) it.next();
			au = (AcmUser)s_userNameList.get(userName);
			if(au == null)
			{
				AcaTrace.WARN("AcmUser:writeUpdatedUsersIntoDB:Can't find record for "+userName);
				continue;
			}
			if(au.getMrGroups() != null)
			{
				AcaTrace.TRC("RoleIds size="+au.getRoleIds().size());
			}
			if(au.getMrGroups() != null)
			{
				AcaTrace.DBG("Groups size="+au.getMrGroups().size());
			}
			sb.append(addUserToDB(userName, au.getRoleIds(), au.getMrGroups())).append("\n");
		}//end internal while
		// The file is replaced with one record per user, each as built by addUserToDB.
		boolean rc = AcmUtils.writeToDB(AcmUtils.ACM_DB_PATH+"acmuser.tbl",sb.toString());
		if(!rc){
			AcaTrace.WARN("AcmUser:writeUpdatedUsersIntoDB() failed");
		}
		AcaTrace.OUT("AcmUser:writeUpdatedUsersIntoDB retVal = "+rc);
		return rc;
	}
	public static StringBuffer addUserToDB(String userName, Vector roleList, Vector groupList)
	{
		// Builds "name:roles:groups", where an empty list becomes "un-assigned". "u1" with
		// [hmcsuperadmin] and [u1_MRES] gives "u1:hmcsuperadmin:u1_MRES".
		String COMMA_DELIMITER = ",";
		String COLON_DELIMITER = ":";
		// A null role list gives null rather than a record.
		if(roleList == null)
		{
			AcaTrace.TRC("AcmUser:addUserToDB:roleList is null in AcmUser "+userName+".  But this might be normal in some cases..");
			return null;
		}
		StringBuffer roleNames = new StringBuffer();
		StringBuffer groupNames = new StringBuffer();
		Iterator rItr = roleList.iterator();
		if(roleList.size() == 0)
		{
			roleNames.append("un-assigned");
		}
		else
		{
			for(int i = 0; i < roleList.size() && rItr.hasNext(); i++)
			{
				roleNames.append(rItr.next());
				if(i == roleList.size()-1){ continue;} 
				roleNames.append(COMMA_DELIMITER);
			}
		}
		Iterator gItr = groupList.iterator();
		if(groupList.size() == 0)
		{
			groupNames.append("un-assigned");
		}
		else
		{
			for(int i = 0; i < groupList.size() && gItr.hasNext(); i++)
			{
				groupNames.append(gItr.next());
				if(i == groupList.size()-1){ continue;}
				groupNames.append(COMMA_DELIMITER);
			}	
		}
		StringBuffer finalStr = new StringBuffer().append(userName).append(COLON_DELIMITER);
		finalStr.append(roleNames).append(COLON_DELIMITER);
		finalStr.append(groupNames);	
		return finalStr;
	}

    /**
     * Get AcmUser instance
     * @param name different from the PI name
     */
	public static AcmUser getUserByName(String name)
    {
		return (AcmUser)s_userNameList.get(name);
    }

    /**
     * Get AcmUser instance
     * @param uid user id
     */
    public static AcmUser getUserById(int uid) {
        return (AcmUser)s_userIdList.get(new Integer(uid));
    }

    /**
     * Remove AcmUser and its default group, then rewrite the user DB.
     */
	static AcmUser removeUser(String name)
    {
		AcaTrace.IN("AcmUser:removeUser Name = "+name);
		AcmUser aUser = (AcmUser)s_userNameList.remove(name);
		if (aUser!=null) {
            // Remove any groups owned by this user
            String grpName = name + "_MRES";
            // The user's default group goes with the user.
            AcmMrGroup.removeMrGroup(grpName);
			s_userIdList.remove(aUser.getUid());
		}
		// The DB is rewritten even when no such user existed.
		if(!writeUpdatedUsersIntoDB())
		{
			AcaTrace.ERR("AcmUser:removeUser:Some problem in writing updated users into DB");
		}
		return aUser;
    }

    /**
     * Remove AcmUser
     */
	static AcmUser removeUser(int uid)
    {
        // Unlike removal by name, this leaves the default group and the DB untouched.
        AcmUser aUser = (AcmUser)s_userIdList.remove(new Integer(uid));
        if (aUser!=null) {
        	s_userNameList.remove(aUser.getName());
        }
		return aUser;
    }

    /**
     * Release the user tables.
     */
    static void cleanUserLists() {
    	// Nothing here recreates the tables, so any later static lookup or load throws
    	// NullPointerException until they are set again.
    	s_userNameList = null;
		s_userIdList = null;
    }


    /**
     * Remove a role name from every user that has the role assigned.
     */
    public static boolean removeRoleFromUsers(String role)
	{
    	AcaTrace.IN("AcmUser:removeRoleFromUsers:: roleName = "+role);
		Iterator it = s_userNameList.values().iterator();
		// The result is always true.
		boolean retVal = true;
		while(it.hasNext())
		{
			AcmUser au = (AcmUser)it.next();
			au.removeRole(role);
		}
		return retVal;
	}
	
	/**
     * Get list of user (names) that have been assigned this role.
	 */
	public static Vector getRoleUsers(String role)
	{
		AcaTrace.IN("AcmUser:getRoleUsers role="+role);
		Vector vt = new Vector(5);
    	Iterator it = s_userNameList.values().iterator();
	    while(it.hasNext()) {
            AcmUser au = (AcmUser)it.next();
    	    Vector rl = au.getRoleIds();
    	    if (rl.contains(role))
    	    	vt.add(au.getName());
	    }
    	vt.trimToSize();
    	return vt;
	}
	
	/**
     * Get list of user names that have been assigned this resource group.
	 */
    public static Vector getMrGroupUsers(String grp)
    {
    	AcaTrace.IN("getMrGroupUsers grp="+grp);
        Vector vt = new Vector();
    	Iterator it = s_userNameList.values().iterator();
	    while(it.hasNext()) {
            AcmUser au = (AcmUser)it.next();
    	    Vector grpList = au.getMrGroups();
    	    if (grpList.contains(grp))
    	        vt.add(au.getName());
	    }
    	vt.trimToSize();
    	return vt;
    }

    /**
     * Writes each user's name and description into the uinfo file.
     */
    protected static void writeUserInfoIntoDB()
    {
    	AcaTrace.IN("writeUserInfoIntoDB");
    	try {
            RandomAccessFile rf = new RandomAccessFile("/var/hsc/access/db/uinfo", "rw");
    		// Writing starts at offset 0, one "name description" line per user; writeBytes keeps
    		// only the low eight bits of each character.
    		rf.seek(0);
    	    Iterator it = s_userNameList.values().iterator();
    	    while(it.hasNext()) 
    	    {
	            AcmUser au = (AcmUser)it.next();
    	        String udata = au.getName()+" "+au.getUserInfo(1)+"\n";
    	        rf.writeBytes(udata);
    	    }
    	    rf.setLength(rf.getFilePointer());
    	    rf.close();
    	} catch(Exception e) {
			e.printStackTrace();
            AcaTrace.ERR("writeUserInfoInfoDB failed!");
		}
    }

    /**
     * Dump the user information in following format
     * User Name/Id: <name>/<uid>; Assigned Role(s): [<r1>,<r2>...]
     *     Description=<description>
     *
     * @param choice 0--Default; 1-Export
	 **/
	public static void dumpUserList(int choice)
    {
		AcaTrace.TRC("#  *** Export User List ***\n#  'hmc' group id = ["+s_hmcGid+"]");
		Iterator it = s_userNameList.values().iterator();
		// 1 prints toString records; any other value prints name, uid, roles and description.
		if (choice==1) {
	        while(it.hasNext())
				AcaTrace.TRC(((AcmUser)it.next()).toString());
			return;
		}
		while(it.hasNext()) {
			AcmUser au = (AcmUser)it.next();
			AcaTrace.TRC("User Name/Id: "+au.getName()+"/"+au.getUid()+
					"; Assigned Role(s):"+au.getRoleIds());
			AcaTrace.TRC("\tDescription="+au.getUserInfo(1));
		}
		
    }
    
	// ---- Next section is the Object definition ----
    private String m_primGroup = "";          // Default group containing m_name 
    protected Integer m_uid;
	protected Vector m_roleList = null; 	// Assigned roles
	protected Vector m_mrGrpList = null;	// Group(s) that hold system resources
    private String m_descp = "..";         // Description

    /**
     * @param name is the user name
     */
    protected AcmUser(String name, Integer uid, Vector roleList)
    {
    	super(name, null);
    	AcaTrace.IN("AcmUser constructor="+name+" uid="+uid);
        m_uid = uid;
        // A non-empty role list is kept by reference, so the caller must not change it afterwards;
        // null or empty gets a fresh vector.
        if (roleList!=null && roleList.size()>=1)
        	m_roleList = roleList;
        else
        	m_roleList = new Vector();
        m_mrGrpList = new Vector();
        // The default group "<name>_MRES" is always the first group of a new user.
        m_primGroup = name+"_MRES";
        m_mrGrpList.add(m_primGroup);		// Add to list
        AcmMrGroup mrgrp = AcmMrGroup.getMrGroup(m_primGroup);
		// Only a missing default group is created, and then with ALL:, so a new user starts with
		// all resources; an existing group keeps its content.
		if (mrgrp==null) {
	        Vector asgVt = new Vector();
	        asgVt.add("ALL:");
			mrgrp = AcmMrGroup.addMrGroup(m_primGroup, asgVt, null);
			turnALLAssignmentOn();
		}
       	AcaTrace.OUT("AcmUser");
    }

	/**
	 * Rename to a new user name
	 */
	public void reName(String new_name)
	{
		AcaTrace.IN("AcmUser:reName "+m_name+" to "+new_name);
		String old_name = m_name;
		String old_grpName = m_primGroup;
		String new_grpName = new_name+"_MRES";
		// First, change default group name if we can
		AcmMrGroup mrgrp = AcmMrGroup.getMrGroup(old_grpName);
		if (mrgrp==null) {
			// Without an old default group, an empty one is created under the new name.
			AcmMrGroup.addMrGroup(new_grpName, null, null);
			AcaTrace.WARN("AcmUser:Missing default group "+old_grpName);
		} else
			mrgrp.reName(new_grpName);
		// Now adjust groups
		m_mrGrpList.remove(old_grpName);
		m_mrGrpList.add(new_grpName);

		// Re-name the AcmUser base layer
		m_name = new_name;
		// Now adjust default values
		m_primGroup = new_grpName;
		// Only the name key changes; the uid table is keyed by uid and needs no update.
		s_userNameList.put(new_name, this);
		s_userNameList.remove(old_name);
	}

	public Integer getUid() { return m_uid; }

	/**
     * Get all role attributes that have been modified since timeStamp.
     * @param timeStamp long that has the time to compare
     * @return Vector that has all the roles that are/were modified since
     * <code>timeStamp</code>
	 */
    public Vector getModifiedRoles(long timeStamp)
    {   
		AcaTrace.IN("AcmUser:getModifiedRoles tstamp="+timeStamp);
        Vector roles = new Vector(2);
        for (int i=0; i<m_roleList.size(); i++) {
            AcmRole ar = AcmRole.getRole((String)m_roleList.get(i));
            // Only roles changed strictly after timeStamp count; unknown role names are skipped.
            if (ar!=null && ar.m_time>timeStamp)
                roles.add(ar);
        }
        roles.trimToSize();
        return roles;
    }

    /**
     * Returns role object 
     * @param roleName is name of role to retrieve
     * @param timeStamp of time to compare
     * @return reatrieved role object
     */
	public AcmRole getRole(String roleName, long timeStamp)
	{
		AcaTrace.IN("AcmUser:getRole="+roleName);
		// Null also for a negative timeStamp, a role not assigned to this user, or a role not
		// modified after timeStamp.
		if (roleName==null || timeStamp<0 || !m_roleList.contains(roleName))
			return null;
		AcmRole ar = AcmRole.getRole(roleName);
		if (ar!=null && ar.getModifyTime()>timeStamp)
			return ar;
		else
			return null;
	}

	/**
	 * Simple listing of user's role assignment (id)
	 * @return all roleIds in the form of a vector
	 */
	public Vector getRoleIds() {
		return m_roleList;
	}

    /**
     * Get list of this user's role and their parents.
    */
	public Vector getRoleAncestorIds()
	{
		// The result holds two entries per role: the role and its topmost ancestor, found by
		// walking parents until a default role or a missing one is met. A custom role A whose
		// parent B has the default role D as parent gives [A, D]; a default role D gives [D, D].
		Vector vt = new Vector();
		for (int i=0; i<m_roleList.size(); i++) {
			String roleNm = (String)m_roleList.get(i);
			if (!AcaUtils.isDefaultRole(roleNm)) {
				AcmRole role = AcmRole.getRole(roleNm);
				if (role==null) continue;
				String parentNm = role.getParent();
				while (!AcaUtils.isDefaultRole(parentNm)) {
					AcmRole ar = AcmRole.getRole(parentNm);
					if (ar == null) break;
					parentNm = ar.getParent();
				}
				vt.add(roleNm);
				vt.add(parentNm);
			} else {
				vt.add(roleNm);
				vt.add(roleNm);
			}
		}
		return vt;
	}

	public Vector getMrGroups() {
		return m_mrGrpList;
	}

    /**
     * Make sure the user and group and role agree. A user can be assigned
     * to multiple groups but each group must match the user's role.
     * @param remFlag <code>true</code> to remove the invalid groups from the user
     * @return boolean <code>true</code> if not valid. 
	 */
	private boolean validateAssignment(boolean remFlag)
	{
		AcaTrace.IN("AcmUser:validateAssignment");
		if (isAssignAll())
			return false;		// Every thing ok
		boolean ret = false;
		Vector invalidGrps = new Vector();
	    for(int i=0; i<m_mrGrpList.size(); i++) {
	    	String grpName = (String)m_mrGrpList.get(i);
	        AcmMrGroup agr = AcmMrGroup.getMrGroup(grpName);
	        // Only the first role is checked; the user needs at least one role unless ALL: is
	        // assigned.
	        String roleName = (String)m_roleList.get(0);
            // Default group only checks for empty, others check
            // for invalid as well, but w/o turning on error.
	        if (grpName.equals(m_primGroup))
	        	agr.validateGroup(roleName, true);
            else if(!agr.validateGroup(roleName, false)) {
        		ret = true;
               invalidGrps.add(grpName);
	        }
	    }
        // Removal waits until after the loop so the list is not changed while being walked;
        // removeAssignment also rewrites the user DB.
        if(remFlag && invalidGrps.size()>0)
        	removeAssignment(null, invalidGrps);
		return ret;
	}

    /**
     * Add/update this user's role name
     * @param roleName is the name of the role to add
     * @return integer that has results of operations - 0 if added,
     * 1 if role is null or already exists
     **/
    protected int addRole(String roleName) {
		AcaTrace.IN("AcmUser:addRole="+roleName);
		// Caller should have issued getRole already
		if ((roleName==null) || m_roleList.contains(roleName))
			return 1;
		m_roleList.add(roleName);
        m_time = System.currentTimeMillis();
		return 0;
    }

	/**
	 * Redefine a user's roles, validating the role names first
	 * @param roles is array containing role names
	 * @return integer that represents result of operations
	 */
	protected int redefineRoles(String [] roles)
	{
		AcaTrace.IN("AcmUser:redefineRoles="+roles);
		// Validate new role list first
		if (roles==null || roles.length<=0)
			return 0;
		int i;
		// All names are checked before any change, so one unknown role returns 16 and leaves the
		// current roles as they were.
		for (i=0; i<roles.length; i++) {
			AcmRole ar = AcmRole.getRole(roles[i]);
			if (ar==null) return 16;
		}
		// Clean up current assignment
		Vector curRoleList = (Vector)m_roleList.clone();
		for (i=0; i<curRoleList.size(); i++)
			removeRole((String)curRoleList.get(i));
		// Re-assign the roles that were valid
		for (i=0; i<roles.length; i++)
			addRole(roles[i]);
		// Groups that no longer fit the new first role are dropped.
		validateAssignment(true);
        m_time = System.currentTimeMillis();
		return 0;
	}

    /**
     * Remove a role name from this user
     * @param role is the name of the role to remove
     * @return boolean <code>true</code> if role successfully removed
     * or <code>false</code> if role was not removed
     **/
    protected boolean removeRole(String role) {
        AcaTrace.IN("AcmUser:removeRole roleName = "+role);
        // Also true when the user never had the role.
        boolean retVal = true;
        Vector rl = getRoleIds();
        if (rl.contains(role)) {
	        if (!rl.removeElement(role))
	            retVal = false;
	        else
	        	m_time = System.currentTimeMillis();
	    }
        return retVal;
    }

    public static boolean removeMrGroups(Vector grpList) {
        boolean retVal = true;
        for(int i=0; i<grpList.size(); i++) {
            if(AcmMrGroup.removeMrGroup((String)grpList.get(i))==null) {
                retVal = false;
            }
        }
        // Users are updated only if every group was removed; the returned value then comes from
        // writing acmgroup.tbl.
        if(!retVal){
            AcaTrace.ERR("AcmUser:removeMrGroups:Failed to remove the Group(s)");
        } else {
            Iterator it = s_userNameList.values().iterator();
            while(it.hasNext()) {
                AcmUser au = (AcmUser)it.next();
                if(au.removeAssignmentFromAcmUser(null, grpList)!=0) {
                    retVal = false;
                    AcaTrace.DBG("AcmUser:removeMrGroups:Remove Assignment null for User: "+au.getName());
                }
            }
            if(!writeUpdatedUsersIntoDB()) {
                AcaTrace.ERR("AcmUser:removeMrGroups:Some problem in writing updated users into DB");
    		}
            // write updated AcmMrGroups into DB too
            Vector v = AcmMrGroup.getAllMrGroups();
            String str = new String();
            for (int i=0; i<v.size(); i++) {
            	AcmMrGroup amg = AcmMrGroup.getMrGroup((String)v.get(i));
            	str = str + amg.toString();
            }
            retVal = AcmUtils.writeToDB(AcmUtils.ACM_DB_PATH+"acmgroup.tbl", str);
            if(retVal)
                AcaTrace.TRC("AcmUser:removeMrGroups:Successfully removed the Group from AcmUser and AcmMrGroup.");
        }
        return retVal;
    }

	/**
	 * Remove lpar assignments that are already covered by an all-partitions
	 * assignment of the same system. cec and ALL: assignments are kept.
	 * @param resIdVector list of assignment strings
	 * @return Vector containing only the assignment '<code>ids</code>'
	 */
	public static Vector removeRedundantLpars(Vector resIdVector) {
		// For a system S, an all-partitions lpar entry of S makes every other lpar entry of S
		// redundant, while lpar entries of systems without such a tag are kept. cec and ALL:
		// entries come first in the result, lpars after them in input order; entries with any
		// other prefix are dropped.
		AcaTrace.DBG("removeRedundant: in vector "+resIdVector);
		Vector hasAllLparTag = new Vector();
		Vector retVect = new Vector();
		int vsize = resIdVector.size();
		for (int i=0; i<vsize; i++) {
			String resId = (String)resIdVector.get(i);
			// The tag must appear after position 0; systems are compared through parseLparMTMS.
			if (resId.indexOf(AcaUtils.ALL_PARTITIONS_TAG)>0)
				// Save the system of the all-partitions assignment
				hasAllLparTag.add(AcaUtils.parseLparMTMS(resId));
			else if (resId.startsWith("cec")||resId.startsWith("ALL:"))
				// Save all cec's or ALL: include
				retVect.add(resId);
		}
		for (int i=0; i<vsize; i++) {
			String resId = (String)resIdVector.get(i);
			// Keep lpars that are all-partitions tags or whose system has none
			if (resId.startsWith("lpar") && (resId.indexOf(AcaUtils.ALL_PARTITIONS_TAG)>0 ||
					!hasAllLparTag.contains(AcaUtils.parseLparMTMS(resId))))
				retVect.add(resId);
		}
		AcaTrace.DBG("removeRedundant: return vector "+retVect);
		return retVect;
	}

    /**
     * Returns objects that this user has for the specified type.
     * @param opt options are:
     <UL>
     <LI>4 - return default user group resources
     <LI>11 - return resources of all assigned groups
     </UL>
     */
	public Vector getMrResources(int opt)
	{
		AcaTrace.IN("AcmUser:getMrResources");
		// First check to see that user owns a default group
	    if (m_mrGrpList==null) {
	    	AcaTrace.ERR("AcmUser:No default group available for "+m_name);
	    	return null;
	    }
	    Vector retList = new Vector();
        AcmMrGroup mrgrp;
        // Options other than 4 and 11 return an empty list.
        if (opt==4) {
        	// Default groups only
			mrgrp = AcmMrGroup.getMrGroup(m_primGroup);
			if (mrgrp!=null && mrgrp.getObjList().size()>0)
				retList = (Vector)mrgrp.getObjList().clone();
        } else if (opt==11) {
            // Collect all objects from the assigned groups
            for (int i=0; i<m_mrGrpList.size(); i++) {
				mrgrp = AcmMrGroup.getMrGroup((String)m_mrGrpList.get(i));
	            if (mrgrp==null || mrgrp.getObjList().size()<=0)
	                continue;
                // Add to returned list
	            Vector tmpvt = (Vector)mrgrp.getObjList().clone();
	            if (tmpvt==null || tmpvt.size()<=0)
	                continue;
				for (int k=0; k<tmpvt.size(); k++) {
                    // Resources found in more than one group are listed once.
                    if(!retList.contains(tmpvt.get(k)))
                    	retList.add(tmpvt.get(k));
                }
        	}
        }
        retList = removeRedundantLpars(retList);
		retList.trimToSize();
		return retList;
	}
	
	/**
	* Replace the default group's content with ALL: and leave the
	* default group as the user's only group.
	*/
	private void turnALLAssignmentOn()
	{
		// The default group must exist here; everything in it is replaced by ALL: and all other
		// groups are dropped from the user.
		AcaTrace.TRC("AcmUser:turnALLAssignmentOn");
		// Add the all keyword to the default group
		AcmMrGroup agr = AcmMrGroup.getMrGroup(m_primGroup);
		// Adding a group as AssignALL -> remove other assignment first
		Vector allvt = new Vector();
		allvt.add("ALL:");
		agr.clearGroup();
		agr.setMrSets(allvt);
		// Now remove extra user->group assignments
		m_mrGrpList.clear();
		m_mrGrpList.add(m_primGroup);
	}

	/**
	 * Remove ALL: from user
	 */
	private void removeALLAssignment()
	{
		AcaTrace.TRC("AcmUser:removeAssignmentALL");
		// Clears every assignment of the default group, not just ALL:.
		AcmMrGroup agr = AcmMrGroup.getMrGroup(m_primGroup);
		if (agr!=null) {
			agr.clearGroup();		// Remove all assignments
		}
	}

    public boolean isAssignAll(){
		boolean assignAll = false;
    	AcmMrGroup agr=AcmMrGroup.getMrGroup(m_primGroup);
    	if(agr != null){
			assignAll = agr.containsKeywordALL();
    	}
		return assignAll;
    }

	/**
	 * Remove assignment for a given group and write the users to DB
	 * @return AcaUtils error code
	 */
	public int removeAssignment(Vector rsList,Vector grpList){
		AcaTrace.IN("AcmUser:removeAssignment");
		int rc = removeAssignmentFromAcmUser(rsList, grpList);
		if(!writeUpdatedUsersIntoDB()){
			AcaTrace.ERR("AcmUser:removeAssignment:Some problem in writing updated users into DB");
		}
		AcaTrace.OUT("AcmUser:removeAssignment rc="+rc);
		return rc;
	}
	/**
	 * Remove assignment from user. This modifes user data only.
	 * @param rsList list of resource(s) (if ALL: clear it all)
	 * @param grpList list of group(s)
	 * @return AcaUtils error code
	 */
	public int removeAssignmentFromAcmUser(Vector rsList,Vector grpList)
	{
		AcaTrace.IN("AcmUser:removeAssignmentFromAcmUser rsList = "+rsList+"grpList = "+grpList+" m_mrGrpList = "+m_mrGrpList);
		// Predefined users are never changed; 1 is returned.
		if(AcaUtils.isPredefinedUser(m_name)) {return 1;}
		int rc=0;
		// ALL: in the resource list empties the default group and drops all other groups; grpList
		// is then ignored and 0 returned.
		if (rsList!=null && rsList.size()>0 && rsList.contains("ALL:")) {
			// Here if ALL
			AcmMrGroup agr = AcmMrGroup.getMrGroup(m_primGroup);
			if (agr!=null) agr.clearGroup();
			m_mrGrpList.clear();
			m_mrGrpList.add(m_primGroup);
	        m_time = System.currentTimeMillis();
			return rc;
		}
		if(grpList!=null && grpList.size()>0) {
			// Test that group is still in user's list
			for (int i=0; i<grpList.size(); i++) {
				// A group the user doesn't have returns 16 and stops; groups removed earlier in
				// the loop stay removed.
				if (!m_mrGrpList.contains(grpList.get(i))) {
					AcaTrace.WARN("AcmUser:removing invalid group");
					rc =  16;
					break;
				}
				String grp = (String)grpList.get(i);
				if (!grp.equals(m_primGroup)) {
					if (!m_mrGrpList.contains(grp)) {
						rc =  1;
						break;
					} else
						m_mrGrpList.remove(grp);
				} else {
					// The default group can't be removed; 12 is returned, but later groups are
					// still processed.
					AcaTrace.WARN("AcmUser:trying to remove Default Group");
					rc = 12;
				}
			}
	        m_time = System.currentTimeMillis();
		}
		// Resources are removed from the default group only when the group step gave 0.
		if (rc==0 && rsList!=null && rsList.size()>0) {
			AcmMrGroup mrgrp = AcmMrGroup.getMrGroup(m_name+"_MRES");
			// remove the resources from the user's default group
			rc = mrgrp.removeMrObjects(rsList);
	        m_time = System.currentTimeMillis();
		}
		return rc;
	}
	
	/**
     * Assign 1 - many objects to this user and groups! This allows multi-group assignment.
     * @param mrList list of resource(s) (if ALL: assign all)
     * @param mrGrpList list of group(s)
     * @return AcaUtils error code
	 */
	int modifyAssignment(Vector mrList, Vector mrGrpList)
	{
		AcaTrace.IN("AcmUser:modifyAssignment");
		boolean do_group = false;
		boolean do_rsrc = false;
		// Predefined users keep their fixed assignment; 0 is returned without any change or DB
		// write.
		if(AcaUtils.isPredefinedUser(m_name)){return 0;}
	    //make sure that grps supplied are valid
		if(mrGrpList != null && mrGrpList.size()>0) {
            String rName = "";
            if (m_roleList!=null&&m_roleList.size()>0) {
	            rName = (String)m_roleList.get(0);
	        }
	        m_time = System.currentTimeMillis();
		    // Every group is checked against the first role before anything changes, so a 19 or 22
		    // return leaves the user's groups and resources as they were.
		    for(int i=0;i<mrGrpList.size();i++){
		        AcmMrGroup grp = AcmMrGroup.getMrGroup((String)mrGrpList.get(i));
			    if(grp==null){
			    	AcaTrace.WARN("AcmUser:Invalid groupModify.");
			    	return 19;
    		    }
    		    if(!grp.validateGroup(rName,false)) {
            	    AcaTrace.WARN("AcmUser:Invalid group operation.");
            		return 22;
	            }
		    }
		}
	    //make sure resources suppplied are valid
		if(mrList!=null && mrList.size()>0) {
		    if (m_roleList==null || m_roleList.size()<=0)
		    	return 22;
		    // Each assigned role must accept the whole resource list; one refusal returns 22
		    // before any change.
		    for (int i=0; i<m_roleList.size(); i++) {
		    	AcmRole ar = AcmRole.getRole((String)m_roleList.get(i));
    			if (ar==null || !ar.isValidAssignment(mrList)) {
    				return 22;
    			}
    		}
		}
	    //do group modification
		if(mrGrpList != null && mrGrpList.size()>0){
	        m_time = System.currentTimeMillis();
			do_group = true;
		    for(int i=0;i<mrGrpList.size();i++){
                // Add Group name (but not dups)
				if(!m_mrGrpList.contains(mrGrpList.get(i))) {
		            m_mrGrpList.add(mrGrpList.get(i));
				}
		    }
	        // Remove any ALL: assignment
		    if (mrGrpList.size()>1 || (mrGrpList.size()==1&&!mrGrpList.get(0).equals(m_primGroup))) {
		    	// Adding any group other than the default one drops the ALL: keyword from the
		    	// default group, so the user is limited to the listed groups and resources.
		    	AcmMrGroup mrgrp = AcmMrGroup.getMrGroup(m_primGroup);
		    	if (mrgrp!=null)
		    		mrgrp.removesKeywordALL();
		    }
		}
	    //do resource modification
		int rc=0;
		if(mrList != null && mrList.size()>0){
	        m_time = System.currentTimeMillis();
	        AcmMrGroup mrgrp = AcmMrGroup.getMrGroup(m_primGroup);
	        if (mrgrp!=null) {
				do_group = true;
				if (mrList.contains("ALL:")){
					// ALL: wins over any groups added above: turnALLAssignmentOn clears the user's
					// group list back to just the default group.
					turnALLAssignmentOn();
	            } else {
	                rc = mrgrp.addMrObjects(mrList);
					if(rc!=0) {
						AcaTrace.ERR("Failed toaddMrObjects");
					} else
						mrgrp.removesKeywordALL();
	            }
	        }
		}
		// Both tables are rewritten even when addMrObjects failed and rc is non-zero.
		writeUpdatedUsersIntoDB();
		AcmMrGroup.writeUpdatedGroupsToDB();
		AcaTrace.OUT("modifyAssignment rc="+rc);
		return rc;
	}
	
    /**
     * modifies user assignment to new roles
     * @param roleList List of roles to be assigned to user
     * @return AcaUtils error code
	 */
	int modifyAssignment(Vector roleList)
	{
		// Roles are only added, never removed, and names are not checked against AcmRole; the
		// result is always 0.
		AcaTrace.IN("AcmUser:modifyAssignment roleList = "+roleList);
		int size;
		if(roleList != null && (size = roleList.size()) > 0){
		    m_time = System.currentTimeMillis();	// Assignment changed
		    for(int i=0;i<size;i++){
				if(!m_roleList.contains(roleList.get(i))) {
					m_roleList.add(roleList.get(i));
				}
		    }
		}
		writeUpdatedUsersIntoDB();		    
		return 0;
	}
		
    /**
     * Check if this user owns this resource and the resource type
     * @param type ACM resource type
     * @param rsrc the resource being assigned OK!
     * @return boolean <code>true</code> if this user's role will allow the
     * given type/resource
     **/
    boolean isValidAssignment(String type, String rsrc) 
	{
		AcaTrace.IN("AcmUser:isValidAssignment type"+type+" rsrc="+rsrc);
		boolean ret = false;
        AcmRole ar = null;
	    if (m_roleList!=null) {
	        // True as soon as one known role accepts the type; unknown role names are skipped.
	        for (int i=0; i<m_roleList.size(); i++) {
	            ar = AcmRole.getRole((String)m_roleList.get(i));
		        if (ar!=null) {
		            ret = ar.isValidAssignment(type);
		            if (ret) return ret;
		        }
	        }
	    }
	    return ret;
	}

	/**
	 * Check if this user can do these tasks on this target
     * @param sysId caller id
     * @param target the resource being checked
     * @param tasks the tasks being checked
     * @param opt options passed to the role check
	 * @return <code>0</code> if this user's role and assignment allow the
	 * given tasks/target, otherwise an error code
	 **/
	int checkPermit(String sysId, String target, String tasks, String opt)
	{
		AcaTrace.IN("AcmUser:checkPermit target="+target+" task="+tasks);
		int ret = 15;
		// A bare type such as "lpar" becomes "lpar:", so role checks always see the type:instance
		// form.
		if (target.indexOf(':')<0)
			target = target+":";
		// ret ends as 16 or 15 from the last role tried, depending on whether that role name is
		// known; a user with no roles gets 15.
		for (int i=0; i<m_roleList.size(); i++) {
			AcmRole ar = AcmRole.getRole((String)m_roleList.get(i));
			if (ar==null)
				ret = 16;
			else
				ret = 15;
			if (ar!=null&&ar.checkPermit(sysId, target, tasks, opt)==1) {
				ret = 0;
				break;
			}
		}
		if (ret!=0) {
			AcaTrace.OUT("AcmUser:checkPermit fail: rsrc not in role");
			return ret;
		}
		// Order matters: a role must allow the target first; only then can ALL:, an instance-less
		// type or a caller other than ProvPermission succeed without a group lookup.
		if (isAssignAll()) {
			AcaTrace.DBG("AcmUser:checkPermit OK - all enabled!");
			return 0;
		}
		// Check if role any instance tasks can be done for this type
		String rType;
		if (target.indexOf(":")>0)
			rType = target.substring(0, target.indexOf(":"));
		else rType = target;
		if (AcmPermission.supportNoInstanceType(rType)) {
			AcaTrace.DBG("AcmUser:checkPermit OK - no instances!");
			return 0;
		}
		if (!sysId.equalsIgnoreCase("ProvPermission"))// Other callers check the role only
			return 0;
		// Here - role allows this target, but now need to see
		// if assignment has the target
		for (int i=0; i<m_mrGrpList.size(); i++) {
            AcmMrGroup mrgrp = AcmMrGroup.getMrGroup((String)m_mrGrpList.get(i));
            if (mrgrp!=null && mrgrp.contains(sysId,target,tasks)) {
    			ret = 0;
    			break;
            }
			ret = 1;
        }
		AcaTrace.OUT("AcmUser:checkPermit retValue = "+ret);
		return ret;
	}
	
	/**
     * Set various user information items
     * @param opt options are:
     <UL>
     <LI><code>1</code>: description attribute
     </UL>
     * @param info information passed in to be set for an attribute of the user
     */
	protected void setUserInfo(int opt, String info)
	{
		AcaTrace.IN("setUserInfo opt="+opt+" info="+info);
		// Options other than 1 are ignored.
		switch (opt) {
        case 1:         m_descp = info; break;
        }
	}

	/**
     * Get various user information items.
     * @param opt options are:
     <UL>
     <LI><code>1</code>: description attribute
     </UL>
     * @return <code>String</code> of requested information
     */
	protected String getUserInfo(int opt)
	{
		AcaTrace.IN("getUserInfo opt="+opt);
		String data = "";
		// Options other than 1 return an empty string.
		switch (opt) {
		case 1:			    data = m_descp; break;
        }
		return data;
	}

	public String toString()
    {
    	// Same layout as the DB record, e.g. "u1:hmcsuperadmin:u1_MRES".
    	StringBuffer sb = new StringBuffer("");
    	sb.append(m_name).append(":");
    	int size;
    	int i;
    	if(m_roleList != null && (size = m_roleList.size()) >= 1){
    		for(i = 0; i < size; i++){
    			if (i==0)
                    sb.append(m_roleList.get(i));
                else
                    sb.append(",").append(m_roleList.get(i));
    		}
    		sb.append(":");
    	} else {
    	    sb.append("un-assigned").append(":");
        }
        if(m_mrGrpList != null && (size = m_mrGrpList.size()) >= 1){
        	for(i = 0; i < size; i++){
                if (i==0)
                    sb.append(m_mrGrpList.get(i));
                else
                    sb.append(",").append(m_mrGrpList.get(i));
            }
        } else {
			sb.append("un-assigned").append(":");
		}
    	return sb.toString();
    }
}
