package com.ibm.hsc.access.server;

import com.ibm.hsc.access.api.AcaMrLoader;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.access.common.AcaProtocol;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.access.loadMod.AcmPermission;
import com.ibm.hsc.access.loadMod.CMDMrLoader;
import com.ibm.hsc.common.util.PIUserUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Server side of the access control protocol. Requests from clients are
 * unpacked, processed and answered with a reply package. The messages fall
 * in roughly three categories:<ul>
 * <li> Basic messages.
 * <li> Messages dealing with roles and assignment.
 * <li> Information messages.</ul>
 * The basic messages are a login, a logout, a ping and setting the trace level.
 */
public class AcmProtoServer extends AcaProtocol {
	private String	m_Key = null;
	private int	m_clPkgNum = 0;

protected String getKey()
{
	return m_Key;
}
protected void setKey(String key)
{
	m_Key = key;
}
/**
 * ManagePI: receive an event.
 */
protected void packEvent( int evMasks ) throws Exception
{
	AcaTrace.IN("packEvent="+Integer.toBinaryString(evMasks));

	m_eventMasks = (m_eventMasks | evMasks) & 7;

	if ( m_eventMasks != 0 ) {
		m_pkgEvent = "203 "; // ManagePI: prepare an asychronous message.
		m_pkgEvent += " ;;EV_DATA== ";
		m_pkgEvent += Integer.toBinaryString(m_eventMasks);
	}
}

/** Unpack data for a policy operation request.
 */
private void upkPolicyOpData( String data ) throws Exception
{
AcaTrace.IN("upkPolicyOpData="+data);

	m_opCode = parseTokenInt(" ;;OP_C== ", data);

	// Policy name
	m_inpStr01 = parseTokenStr(" ;;POL_NM== ", data);

	if (m_opCode != 1 && m_opCode != 2 ) {
		m_opCode = 10;
		AcaTrace.WARN("Invalid OpCode in upkPolicyOpData");
		throw new Exception("Invalid OpCode in upkPolicyOpData");
	}

	if ( m_inpStr01 == null ) {
		m_opCode = 10;
		AcaTrace.WARN("Invalid InputString in upkPolicyOpData");
		throw new Exception("Invalid InputString in upkPolicyOpData");
	}
}

/**
 * Parse a request from a client. Avoid intense verification.
 */
protected void unpackRequest( String reqStr ) throws Exception
{
AcaTrace.IN("unpackRequest req="+reqStr+" len="+reqStr.length());
    int reqNum;

try {
	StringTokenizer stken = new StringTokenizer(reqStr);

	// Read the package type and the request number from a client request.
	Integer.parseInt(stken.nextToken());
	reqNum = Integer.parseInt(stken.nextToken());
	m_protoNum = reqNum;
	m_pkgRequest = reqStr;

	/* Get the substring starting from the private tag ;;DATA==.
     * Utility routines will parse the substring to get data items
     * characterized by set tags.
     */
    String data = null;
	if ( reqStr.indexOf(" ;;DATA== ") > 0 )
		data = reqStr.substring(reqStr.indexOf(" ;;DATA== "));

	m_clPkgNum = parseTokenInt(" ;;END_PKG== ", data);

	switch ( reqNum ) {

	case 1: // login
		m_opCode = parseTokenInt(" ;;OP_C== ", data);

		break;
	case 2:
		m_Key = parseTokenStr(" ;;CL_KEY== ", data);
		// Be able to easily spot key of this session.
		if ( m_Key == null ) {
			AcaTrace.WARN("Invalid Client Key in unpackRequest");
			throw new Exception("Invalid Client Key in unpackRequest");
		}

		break;
	case 3:
	case 4:
		m_inpInt01 = parseTokenInt(" ;;INT_01== ", data);

		break;
	case 10:
		m_inpStr01 = parseTokenStr(" ;;RL_NM== ", data);

		m_inpStr02 = parseTokenStr(" ;;PARENT== ", data);

		m_inpStr03 = data;

		break;
	case 11:
		m_inpStr01 = parseTokenStr(" ;;RL_NM== ", data);
		break;
	case 12:
		m_inpStr01 = parseTokenStr(" ;;RL_NM== ", data);
		m_inpStr03 = data;
		break;
	case 13:
		upkPolicyOpData(data);

		break;
	case 20:
		m_inpStr01 = parseTokenStr(" ;;GR_NM== ", data);

		m_inpStr02 = parseTokenStr(" ;;RL_NM== ", data);

		m_inpLst01 = parseTokenVector(" ;;RS_LST== ", data);

		break;
	case 21:
		m_inpStr01 = parseTokenStr(" ;;GR_LST== ", data);

		break;
	case 22:
		m_inpStr01 = parseTokenStr(" ;;GR_NM== ", data);

		m_inpLst01 = parseTokenVector(" ;;AD_GR_LST== ", data);

		m_inpLst02 = parseTokenVector(" ;;RM_GR_LST== ", data);

		break;
	case 23:
		m_inpStr01 = parseTokenStr(" ;;GR_NM== ", data);

		m_inpLst01 = parseTokenVector(" ;;AD_GR_LST== ", data);

		break;
	case 30:
		m_inpStr01 = parseTokenStr(" ;;U_NM== ", data);

		m_inpLst01 = parseTokenVector(" ;;RL_LST== ", data);

		break;
	case 31:
		m_inpStr01 = parseTokenStr(" ;;U_NM== ", data);

		break;
	case 32:
		m_opCode = parseTokenInt(" ;;OP_C== ", data);

		m_inpStr01 = parseTokenStr(" ;;U_NM== ", data);

		m_rsrcLst = parseTokenVector(" ;;RS_LST== ", data);

		m_groupLst = parseTokenVector(" ;;GR_LST== ", data);

		break;
	case 35:
		m_inpInt01 = parseTokenInt(" ;;INT_01== ", data);

		m_inpLst01 = parseTokenVector(" ;;PUR_LST== ", data);

		break;
	case 37:
		m_opCode = parseTokenInt(" ;;OP_C== ", data);

		m_inpStr01 = parseTokenStr(" ;;U_NM== ", data);

		m_inpStr02 = parseTokenStr(" ;;D_VAL== ", data);

		break;
	case 41:
	case 50:
		m_inpStr01 = parseTokenStr(" ;;U_NM== ", data);

		break;
	case 42:
		// Role-ID and option.
		m_inpStr01 = parseTokenStr(" ;;RL_NM== ", data);
		m_inpInt01 = parseTokenInt(" ;;OP_C== ", data);

		break;
	case 43:
		m_opCode = parseTokenInt(" ;;OP_C== ", data);

		m_inpStr01 = parseTokenStr(" ;;U_NM== ", data);

		break;
	case 44:
		m_opCode = parseTokenInt(" ;;OP_C== ", data);

		m_inpStr01 = parseTokenStr(" ;;U_NM== ", data);

		break;
	case 45:
		m_inpStr01 = parseTokenStr(" ;;GR_NM== ", data);

		break;
	case 47:
		m_inpInt01 = parseTokenInt(" ;;INT_01== ", data);

		m_inpStr01 = parseTokenStr(" ;;STR_01== ", data);

		break;
	case 48:
		m_opCode = parseTokenInt(" ;;OP_C== ", data);

		if ( m_opCode == 3 )
		    	m_uID = parseTokenInt(" ;;U_NM== ", data);
		else
		    	m_inpStr01 = parseTokenStr(" ;;U_NM== ", data);

		m_inpStr01 = parseTokenStr(" ;;U_NM== ", data);

		m_inpStr02 = parseTokenStr(" ;;SUB_SYS== ", data);

		m_inpStr03 = parseTokenStr(" ;;RSRC== ", data);

		m_inpStr04 = parseTokenStr(" ;;TSK== ", data);

		break;
	case 49:
		m_inpStr01 = parseTokenStr(" ;;U_NM== ", data);

		m_inpStr02 = parseTokenStr(" ;;SUB_SYS== ", data);

		m_inpStr03 = parseTokenStr(" ;;RSRC== ", data);

		break;
	case 60:
		m_inpInt01 = parseTokenInt(" ;;INT_01== ", data);

		m_inpStr01 = parseTokenStr(" ;;U_NM== ", data);

		m_inpStr02 = parseTokenLongStr(" ;;STR_02== ", data);

		break;

	case 61:
		m_inpInt01 = parseTokenInt(" ;;INT_01== ", data);

		m_inpStr01 = parseTokenLongStr(" ;;U_NM== ", data);

		break;
	case 99: // logout: no data
		break;
	default :
		AcaTrace.WARN("Unknown Protocol in unpackRequest");
		throw new Exception("Unknown Protocol in unpackRequest");
	}
} catch ( Exception e ) {
    e.printStackTrace(AcaTrace.getOutWriter());
    AcaTrace.WARN("Got Exception: " + e.getMessage());
    throw new Exception("Exception occured in unpackRequest");
}
}

/** Pack a Vector of Strings into a String.
 */
protected String packVector( String tag, Vector vt )
{
	String retStr = tag;

	if ( vt != null ) {
	for ( int i = 0; i < vt.size(); i++ )
		retStr += ((String)vt.get(i))+" ";

	return ( retStr );
	} else
		return ( retStr );
}
/**
 * Pack the reply package for the current protocol.
 */
protected void packReply(
)
throws Exception
{
	AcaTrace.IN("packReply proto="+m_protoNum);

	m_pkgReply = "202 "; // Prepare for a reply package.
	m_pkgReply += m_protoNum + " ";

	m_pkgReply += " ;;DATA== ";
	m_pkgReply += " ;;R_C== "+m_outRC;

	// Pack additional protocol-dependent data.
	switch ( m_protoNum ) {
	case 1:
		m_pkgReply += " ;;CL_KEY== "+m_Key; // security key for this login session between client and server.
		// falls through
	case 49:
		m_pkgReply += packVector(" ;;RS_PROP== ", m_outLst01);

		break;
	case 2:
	case 3:
	case 4:
	case 10:
	case 11:
	case 12:
	case 13:
	case 20:
	case 21:
	case 22:
	case 23:
	case 30:
	case 31:
	case 32:
	case 35:
	case 37:
	case 48:
	case 60:
	case 99:
		break;  // no content in reply.
	case 41:
	case 50:
		m_pkgReply += packVector(" ;;RL_LST== ", m_outRoleLst);

		break;
	case 42:
		m_pkgReply += " ;;RL_NM== "+m_outStr01;
		m_pkgReply += " ;;PARENT== "+m_outStr02;

		m_pkgReply += m_outStr03;
		break;
	case 43:
		m_pkgReply += packVector(" ;;RS_LST== ", getOutLst01());

		break;
	case 44:
		m_pkgReply += packVector(" ;;GR_LST== ", getOutLst01());

		break;
	case 45:
		m_pkgReply += " ;;GR_NM== "+getOutStr01(); // group name

		m_pkgReply += packVector(" ;;RL_NM== ", getOutLst01());

		m_pkgReply += packVector(" ;;RS_LST== ", getOutLst02());

		break;
	case 47:
		m_pkgReply += packVector(" ;;U_LST== ", m_userLst);

		break;
	case 61:
		m_pkgReply += " ;;STR_01== "+m_outStr01;

		break;
	default:
		AcaTrace.WARN("Unknown reply in packReply = "+m_protoNum);
		throw new Exception("Unknown reply in packReply");
	}
	m_pkgReply += " ;;END_PKG== " + m_clPkgNum;
}

/**
 * ExecPI:	Get list of role names corresponding to user name passed in. If
 * 	name is null or empty, get list of all role names registered.
 */
protected int procGetRoles( String user )
{
	int rc = 0;

	setOutRoleLst ( new Vector( 1 ) );

	if ( user != null && user.length() > 0 ) {
		AcmUser acmuser = AcmUser.getUserByName( user );
		if ( acmuser != null ) {
			setOutRoleLst ( acmuser.getRoleIds());
		} else {
			rc = 13;
		}
	} else {
		setOutRoleLst ( AcmRole.getRoleNames());
	}

	AcaTrace.OUT("procGetRoles, user = "+user+", rList= "+m_inpLst01);

	return rc;
}
/**
 * ExecPI:	Get list of role ancestor names corresponding to user name passed in. If
 * 	name is null or empty, get list of all role ancestor names registered.
 */
protected int procGetRoleAncestors( String user )
{
	int rc = 0;

	setOutRoleLst ( new Vector( 1 ) );

	if ( user != null && user.length() > 0 ) {
		AcmUser acmuser = AcmUser.getUserByName( user );
		if ( acmuser != null ) {
			setOutRoleLst ( acmuser.getRoleAncestorIds());
		} else {
			rc = 13;
		}
	} else {
		setOutRoleLst ( AcmRole.getRoleAncestorNames());
	}

	AcaTrace.OUT("procGetRoleAncestors, user = "+user+", rList= "+m_inpLst01);

	return rc;
}

/**
 * ExecPI:	This method takes in user name and information string and updates
 *		the user present in the user file with the new given info.
*/
protected int procSetUserInfo(
	int                   opt,
	String                user,
	String                info)
{
AcaTrace.IN("procSetUserInfo user="+user+" info="+info);

	int rc = 0;
	AcmUser acmuser;
	acmuser = AcmUser.getUserByName( user );

	if((info != null) && (info.length() > 0)) {
		if(acmuser == null) {
			rc = 13;
		} else {
			/* set the info in the user */
			acmuser.setUserInfo(opt, info);
			AcmUser.writeUserInfoIntoDB();
		}
	} else {
		rc = 10;
	}
AcaTrace.OUT("procSetUserInfo rc="+rc);

	return rc;
}

/**
 * ExecPI:	This method takes in user name and returns the UserInfo
 *		information of the user
*/
protected int procGetUserInfo(
	int                   opt,
	String                user)
{
	AcaTrace.IN("procGetUserInfo user="+user);

	int rc = 0;

	AcmUser acmuser;
	acmuser = AcmUser.getUserByName( user );

	if(acmuser == null) {
		rc = 13;
	} else {
		switch (opt) {
		case 1:
			m_outStr01 = acmuser.getUserInfo(opt);
		break;
		default:
			AcaTrace.WARN("Unknown opt="+opt);
		break;
		}
	}

	AcaTrace.OUT("procGetUserInfo rc="+rc+" info="+m_outStr01);

	return rc;
}

/**
 * ExecPI:	Get property of a role: its parent and the rule sets with their tasks.
 *		The rule sets are returned as a String, which is later on packed.
 */
protected int procGetRoleProp(
	String role,
	int    option )
{
	AcaTrace.IN("procGetRoleProp "+role+" opt="+option);

	int rc = 0;
	if ( ! AcmRole.containsRole( role )) {
		rc = 16;
	} else {
		AcmRole rl = AcmRole.getRole( role );
		if ( rl == null ) {
			AcaTrace.ERR("Can't find role!");
			rc = 50;
		} else {
			setOutStr01 ( role );
			setOutStr02 ( rl.getParent() );
			setOutStr03 ( "" );

			String rlist = "";

			Vector rsetIds = rl.getRuleSetIds();

			/* Now build the rule set string of the role. */
			if ( rsetIds != null ) {
				for ( int i = 0; i < rsetIds.size(); i++ ) {
					AcmRuleSet rset = AcmRuleSet.getRuleSet((String)rsetIds.get(i));
					if(option == 2 && rset != null)
					{
						AcaTrace.DBG("Type="+rset.getSysId());

						AcaTrace.DBG("IsFixed="+AcmRegistry.isRsFixed(rset.getSysId()));

						// Skip fixed rule sets.
						if(AcmRegistry.isRsFixed(rset.getSysId()))
						{
							continue;
						}
					}
					if ( rset != null ) {
						String tasks = "";
						Vector rules = rset.getPermissions();

						for ( int k = 0; k < rules.size(); k++ ) {
							AcmPermission ap = (AcmPermission)rules.get(k);
							// Replace line breaks by blanks.
							tasks = ap.getTasks().replace('\n', ' ');
							m_outStr03 += " ;;RL_SET== "+rset.getSysId()+"|"+ap.getMrType()+":"+tasks;
						}
					}
				}
			}
		}
	}

	AcaTrace.OUT("procGetRoleProp, roleName = "+role+", retVal = "+rc);

	return rc;
}

/**
 * Check a permission by user name. The HMC super user always has permission.
 */
public int doCheckPermit(String uName, String sysId, String target, String task, String opt) {
	if (AcmUtils.isHMCSuperUser(uName)) {
		return 0;
	}	
	
	if (uName != null && sysId != null && target != null && task != null) {
		
		AcmUser au = AcmUser.getUserByName(uName);
		
		if(au != null) {
			int uid = au.getUid();
			return doCheckPermit(uid, sysId, target, task, opt);
		} else {
			return 13;	
		}
	} else {
		return 10;
	}	
}

/**
 * Check a permission by user id.
 */
public int doCheckPermit(int uid, String sysId, String target, String task, String opt) 
{
	AcaTrace.IN("doCheckPermit uid="+uid);

	if (uid == 0) {
		return 0; //super user always have permission.
	}
	
	if (uid >= 0 && sysId != null && target != null && task != null) {
		
		AcmRegistry areg = AcmRegistry.getSubSystem(sysId);
		if (areg != null && areg.getLdStatus()==1) {
			AcmUser au = AcmUser.getUserById(uid);
		
			if(au == null) {
				return 13;
			} else {
				return au.checkPermit(sysId, target, task, opt);
			}			
		} else {
			return 1;	
		}
	} else {
		return 10;
	}
}

/**
 * ExecPI:	Check access permission, by user id (opCd 3) or by
 * 	user name (opCd 4).
 */
protected int procCheckPermit(
	String  subSys,
	String  uName,
	String  rsrc,
	String  task,
	int uID,
	int opCd)
{
	AcaTrace.IN("procCheckPermit: subSystem = "+subSys+
		" opCode = "+opCd+
		" uName = "+uName+
		"uID = "+uID+
		" rsrc = "+rsrc+
		" Task = "+task);

	try {

	if ( opCd == 3 )
		return doCheckPermit ( uID,  subSys, rsrc, task, "" );
	else if ( opCd == 4 )
		return doCheckPermit ( uName, subSys, rsrc, task, "" );
	else
		return 10;

	} catch ( Exception e ) {
		e.printStackTrace(AcaTrace.getOutWriter());
		AcaTrace.WARN("Got Exception: " + e.getMessage());
		return 1;
	}
}
/**
 * ExecPI: remove stale resources from the groups of a user. Only option 2
 * is supported: the first element of purLst is the user name, and every
 * resource of the user's groups that the CMDPermission loader no longer
 * knows is removed from the group.
 */
protected int procPurgeResources(int opt, Vector purLst)
{
	AcaTrace.IN("procPurgeResources: option = "+opt+
		" purgeList = "+purLst);

	Vector IntResInstancesFromCIMOMVect = new Vector();

	Vector grpList = new Vector();

	if(opt == 2){

		// purLst shall have single user object name .....
		AcmUser au = AcmUser.getUserByName((String)purLst.get(0));

		if(au == null) {
			return 13;
		} else {
			grpList = au.getMrGroups();
		}

		if(!AcaUtils.createLoader("CMDPermission")) {
			AcaTrace.ERR("procPurgeResources: createMrLoader failed for subsys = CMDPermission");
			return 1;
		}

		AcaMrLoader aml = (CMDMrLoader) AcaUtils.getMrLoader("CMDPermission");

		if (aml != null){
			IntResInstancesFromCIMOMVect = aml.getAllMrObjectsInResInstDBFormat();
		} else {
			AcaTrace.ERR("procPurgeResources: MrLoader instance is null for subsys = CMDPermission");
			return 1;
		}

		AcmMrGroup mrgrp;
		for ( int i = 0; i < grpList.size(); i++){
			mrgrp = AcmMrGroup.getMrGroup((String)grpList.get(i));
			Vector mrgrpObjList = mrgrp.getObjList();
			Vector removeList = new Vector();

			for ( int j = 0; j < mrgrpObjList.size(); j++){
				String rs = (String)mrgrpObjList.get(j);

				if(rs != null){
					if(!(IntResInstancesFromCIMOMVect.contains(rs))){
						// this is stale resource
						removeList.add(rs);
					}
				}
			}

			AcaTrace.TRC("procPurgeResources::removeObjList = "+removeList);
			mrgrp.removeMrObjects(removeList);
		}

		return 0;

	} else {
		AcaTrace.WARN("procPurgeResources: option = "+opt+" Not supported in SQ GA1 release");
		return 1;
	}
}
/**
 * ExecPI:	Get a list of users of a role (opt 1) or of a group (opt 2).
 */
protected int procGetUsers( int opt, String str )
{
	int ret = 0;

	if ( opt == 0 )
		return 10;
	if ( str == null || str.length() == 0 )
		return 10;

	m_userLst = new Vector( 1 );

	if ( opt == 1 ) {
		m_userLst = AcmUser.getRoleUsers( str );
	} else if ( opt == 2 ) {
		m_userLst = AcmUser.getMrGroupUsers( str );
	} else {
		ret = 18;
	}

	AcaTrace.OUT("procGetUsers opt = "+opt+" str = "+str+" retVal = "+ret);

	return ret;
}

/**
 * ExecPI:	Get list of group names of a user (opt 5), else of all
 * 	user defined groups.
 */
protected int procGetGroups(
	int opt,
	String user)
{
	int rc = 0;
	resetReply(); // clear all outstanding reply values.
	if ( opt == 5 ) {
		AcmUser au = AcmUser.getUserByName( user );
		if ( au == null ) {
			rc = 13;
		} else {
			setOutLst01( au.getMrGroups());
		}
	} else {
		setOutLst01( AcmMrGroup.getUserDefinedMrGroups());
	}

	AcaTrace.OUT("procGetGroups user = "+user+
		" opt = "+opt+" retVal = "+rc+
		" "+getOutStr01());

	return rc;
}
/**
 * ExecPI:	Get list of groups (op 2) or resources assigned to user.
 */
protected int procGetUserAssignment(
	int    op,
	String user)
{
	int rc = 0;
	AcmUser au = AcmUser.getUserByName( m_inpStr01 );

	setOutStr01( null );

	if ( au == null ) {
		rc = 13;
	} else {
		if (op == 2) {
			setOutLst01( au.getMrGroups());
		} else {
			setOutLst01( au.getMrResources(op));
		}
	}

	AcaTrace.OUT("procGetUserAssignment user = "+user+
		" op = "+op+
		" retVal = "+rc);
	return rc;
}


/**
 * ExecPI:	Assign or modify assignment of resources/groups to user.
 */
public int procUserAssignment(
	int opCode,
	String uName,
	Vector rList,
	Vector gList)
{
	AcaTrace.IN("procUserAssignment op = "+opCode+
		" user = "+uName+
		" rsrcList = "+rList+
		" grpList = "+gList);

	int rc = 0;
	AcmUser au = AcmUser.getUserByName( uName );

	if ( au == null ) {
		rc = 13;
	} else if (AcaUtils.isPredefinedUser(uName)) {
		rc = 12;
	} else {
		switch ( opCode ) {
		case 5:
			rc = au.modifyAssignment(rList, gList);
						break;

		case 6:
			rc = au.removeAssignment(rList, gList);
						break;

		case 7:
			// Remove all current groups, then assign the new ones.
			// The list is cloned so that the user object's own Vector
			// will not be touched...
			Vector cur_gList = (Vector) au.getMrGroups().clone();
			au.removeAssignment(null, cur_gList);
			rc = au.modifyAssignment(rList, gList);
						break;

		default:
					rc = 18;
					break;
		}
	}
	return rc;
}

	/**
	 * ExecPI:	Get list of tasks the user's roles permit on a resource.
	 */
	protected int procGetRsrcInfo(
		String user,
		String subSys,
		String rsrc)
	{
	        AcaTrace.IN("procGetRsrcInfo user = "+user+
			        " subSys = "+subSys+
				" rsrc = "+rsrc);
	        int rc = 0;
		Vector vt = new Vector( );
			AcmUser au = AcmUser.getUserByName( user );
			if ( au == null ) {
				rc = 13;
			} else {
				Vector rl;
				String a_list;
				String tlist = null;

				rl = au.getRoleIds();
				if ( rl == null || rl.size() == 0 ) {
					AcaTrace.WARN("No roles for "+user+"?");
				} else {
					for ( int i = 0; i < rl.size(); i++ ) {
						String rolename = (String)rl.get(i);

						// Get the right ruleset for subsSys.
						AcmRuleSet rset = AcmRuleSet.getRuleSet(rolename, subSys);
							
						if ( rset == null )
							AcaTrace.WARN("no ruleset for "+rolename+" ?");
						else {
							AcmPermission ap;

							ap = rset.getResourcePermission(rsrc);

							a_list = ap.getTasks();
							if ( a_list != null && a_list.length() > 0 ) {
								if ( tlist == null )
									tlist = a_list;
								else
									tlist += "," + a_list;
							}

							ap.getTaskBits();
						}
					}
					if ( tlist == null ) {
						AcaTrace.WARN("No tasks for for "+user+"?");
					} else {
						tlist = tlist.replace(',', ' ');
						StringTokenizer stken = new StringTokenizer(tlist);
					    	while ( stken.hasMoreTokens()) {
							// Get the next string.
							String tokenStr = stken.nextToken();
							vt.add(tokenStr);
						}
					}
				}
			}
		vt.trimToSize();
		setOutLst01(vt);

		return rc;
	}

/**
 * ExecPI: Add new user to policy. If the user exists and is not a
 * predefined user, modify its assignment, else add a new user to policy.
 */
public static int procRegisterUser(
	String uName,
	Vector roleList)
{
	AcaTrace.IN("procRegisterUser u="+uName+"roleList="+roleList);

	int rc = 0;
	try {
		AcmUser au = AcmUser.getUserByName( uName );
		if ( au == null ) {
			Hashtable dataTbl = new Hashtable();

			boolean usr_prop_flag = PIUserUtils.getHMCUserProperties(uName,dataTbl /*out*/);
                	if(!usr_prop_flag)
                	{
				rc = 13;
			} else {
				String s = (String)dataTbl.get("_UID_PROP");

				/* The user's uid */
				try
				{
					Integer sUID = new Integer(0);
					sUID = new Integer(s);

					AcmUser.addUser( uName,sUID,roleList);
				} catch ( Exception exc ) {
					exc.printStackTrace(AcaTrace.getOutWriter());
					 AcaTrace.WARN("Got Exception1: " + exc.getMessage());
					rc = 1;
				}
			}
		} else if(!AcaUtils.isPredefinedUser(uName)) {
			au.modifyAssignment(roleList);
		}
	} catch ( Exception e ) {
		e.printStackTrace(AcaTrace.getOutWriter());
		AcaTrace.WARN("Got Exception2: " + e.getMessage());
		rc = 13;
	}

	return rc;
}

/**
 * ExecPI: Remove a user from policy system.
 */
public static int procUnregisterUser(
	String uName)
{
	AcaTrace.IN("procUnregisterUser "+uName);

	try {
		// Only users that are no longer valid HMC users are removed.
		int uid = AcmUser.isValidHmcUser(uName);
		if (uid >= 0 ) {
			return 13;
		}

		AcmUser.removeUser( uName );
	} catch ( Exception e ) {
		e.printStackTrace(AcaTrace.getOutWriter());
		AcaTrace.WARN("Got Exception: " + e.getMessage());
		return 1;
	}

	return 0;
}

/**
 * ExecPI:	Get property of a group: its name and resources.
 */
protected int procGetGroupProp( String grpName )
{
	AcaTrace.IN("procGetGroupProp "+grpName);

	int rc = 0;

	AcmMrGroup gr = AcmMrGroup.getMrGroup( grpName );

	if ( gr != null ) {
		setOutStr01 ( grpName );
		setOutLst02 ( gr.getObjList() );
	} else {
		rc = 19;
	}

	return rc;
}

/**
 * ExecPI:	Redefine a user: set its role (opc 1) or rename it (opc 5).
 */
protected int procRedefineUser(
	int opc,
	String uname,
	String value)
{
	AcaTrace.IN("procRedefineUser op="+opc+" user="+uname);

	int rc = 0;
	AcmUser au = AcmUser.getUserByName( uname );

	if ( au == null ) {
		rc = 13;
	} else if ( value != null && value.length() > 0 ) {
		switch ( opc ) {
		case 1:
			String[] roles = new String[1];
			roles[0] = value;
			rc = au.redefineRoles(roles);
			break;
		case 5:
			// The new name must not be in use yet.
			AcmUser new_au = AcmUser.getUserByName( value );
			if ( new_au != null ) {
				rc = 12;
				break;
			}
			au.reName(value);
			break;
		default:
			rc = 18;
			break;
		}
	} else {
		rc = 10;
	}

	AcaTrace.OUT("procRedefineUser rc="+rc);

	return rc;
}


/**
 * ExecPI:	Creates a new group definition for resources.
 * 		If adding the resources fails, the group is removed again.
 */
protected int procCreateGroup(
	String name,
	String role,
	Vector rslist)
{
	AcaTrace.IN("procCreateGroup nm="+name+" rol="+role);
	int rc = 0;

	Vector roles = new Vector(1);
	roles.add(role);

	// Add new group.
	AcmMrGroup mrgrp = AcmMrGroup.addMrGroup(name, null, roles);
	if(mrgrp == null)
		return 20;

	// Now add resources to existing group.
	// No verification done here.
	rc = mrgrp.addMrObjects( rslist );
	if ( rc != 0 ) {
		// if error remove the group which got added
		AcmMrGroup.removeMrGroup( name );
	}
	return rc;
}

/** Remove some resources from a group and add some.
 */
protected int procModifyGroup(
	String name,
	Vector addList,
	Vector remList)
{
	AcaTrace.IN("procModifyGroup "+name);

	int rc = 0;

	AcmMrGroup mrgrp = AcmMrGroup.getMrGroup( name );

	if ( mrgrp == null ) {
		rc = 19;
	} else {
		mrgrp.removeMrObjects( remList );
		rc = mrgrp.addMrObjects( addList );
	}

 	AcaTrace.OUT("procModifyGroup rc="+rc);

	return rc;
}

/** Replace the resources in a group.
 */
protected int procRedefineGroup(
	String gname,
	Vector resList)
{
	AcaTrace.IN("procRedefineGroup "+gname);

	int rc = 0;

	AcmMrGroup gr = AcmMrGroup.getMrGroup( gname );

	// verify all details first
	if ( gr == null ) {
		rc = 19;
	} else if ( gname == null || gname.length() == 0 ) {
		rc = 19;
	// is resList a vector of valid persistent resources?
	} else if ( ! AcmMrGroup.isValidResources( resList )) {
		rc = 15;
	} else {
		Vector curList = (Vector) gr.getObjList().clone();

		/* first remove all object from the current Vector */
		gr.removeMrObjects( curList );
		/* then add new resourcs to the object */
		rc = gr.addMrObjects( resList );
	}

	AcaTrace.OUT("procRedefineGroup rc="+rc);

	return rc;
}


int procCreateRole(
	String name,
	String parent,
	String data)
{
	AcaTrace.IN("procCreateRole "+name+" data = "+data);

	int ret = 0;
	AcmRole ar = null, p_ar= null;
	try {
		if ( name == null || name.length() <= 0 ) {
			ret = 10;
		} else if ( parent == null || parent.length() <= 0 ) {
			ret = 16;
		} else if ((p_ar=AcmRole.getRole(parent))==null ) {
			ret = 16;
		} else if ((ar = AcmRole.getRole(name))!=null ) {
			ret = 20;
		} else {
			{
				//parse data parameters
				/* each rule set entry has the form
				* subsystem|resource-type:tasks
				*/

				String tmp_data = "";
				int idx = data.indexOf(" ;;RL_SET== ");
				boolean more_data ;

				if( idx < 0) {
					 more_data = false;
				} else {
					more_data = true;
					tmp_data = data.substring(idx, data.length());
				}

				Vector rSetKeys = new Vector();
				Hashtable rulesets = new Hashtable();
				Vector vect;

				while (more_data) {
					tmp_data = tmp_data.substring(" ;;RL_SET== ".length(), tmp_data.length());
					String one_set = tmp_data.substring(0, tmp_data.indexOf(" ;;"));
					if((one_set.indexOf("|") >= 0) &&
					   (one_set.indexOf(":") >= 0) &&
					   (one_set.length() > 4)) {
						String sub = one_set.substring(0, one_set.indexOf("|"));
						String rsrc = one_set.substring(one_set.indexOf("|") +1, one_set.indexOf(":"));
						one_set = one_set.substring(one_set.indexOf(":") +1, one_set.length());
						String tasks = one_set;
						if (tasks == null) {
						    AcaTrace.DBG("tasks are null.");
						    tasks = "NOTASKS_ASSIGNED_AT_PRESENT";
						} else if (tasks.length() == 0) {
						    tasks = "NOTASKS_ASSIGNED_AT_PRESENT";
						}

						AcaTrace.DBG("sub="+sub+" rsrc="+rsrc+" tasks="+tasks);
						String rsetId = AcmRuleSet.genRSetName(name, sub);

						AcaTrace.DBG("rsetId="+rsetId);

						if (!rSetKeys.contains(rsetId))
							rSetKeys.add(rsetId);

						AcmPermission permit =
							AcmUtils.createPermission( sub, rsrc, tasks, "");
						if(permit == null) {
							AcaTrace.WARN("None existent subsystem "+sub+"?");
						} else {

						vect = (Vector)rulesets.get(sub);
						if ( vect == null ) {
							vect = new Vector();
						}
						vect.add(permit);
						rulesets.put(sub,vect);

						AcaTrace.TRC("Tasks after createperm2 = "+permit.getTasks());
						}
					}

					idx = tmp_data.indexOf(" ;;RL_SET== ");
					if( idx < 0) {
						more_data = false;
					} else {
						more_data = true;
						tmp_data = tmp_data.substring(idx,tmp_data.length());
					}
				}

				Enumeration e = rulesets.keys();
                while (e.hasMoreElements()) {
                    String sub = (String)e.nextElement();
					vect = (Vector)rulesets.get(sub);
					AcmRuleSet.addRuleSet(name, sub, vect);
                 }

				// copy the fixed rule sets of the parent
				Vector par_rsetId = p_ar.getRuleSetIds();
				for (int i = 0; i < par_rsetId.size(); i++) {
					String sysId = AcmUtils.getSysId((String)par_rsetId.get(i));
					if (AcmRegistry.isRsFixed(sysId)) {
						if (!rSetKeys.contains(AcmUtils.genRSetKey(name, sysId)))
							rSetKeys.add(AcmUtils.genRSetKey(name, sysId));
						AcmRuleSet ars = AcmRuleSet.getRuleSet((String)par_rsetId.get(i));
						Vector permits = ars.getPermissions();
						AcmRuleSet.addRuleSet(name, sysId, permits);
					}
				}

				ar = AcmRole.createRole(name, parent, 2,rSetKeys);

				if(ar == null) {
					AcaTrace.ERR("createRole failed!");
					ret = 50;
				}
			}
		}
	} catch (Exception e) {

		e.printStackTrace(AcaTrace.getOutWriter());
		AcaTrace.WARN("Got Exception: " + e.getMessage());
		ret = 50;
	}
	if (ar != null)
	    AcaTrace.DBG("new Role="+ar.toString());

	if (ret == 0) {
		AcmRole.writeRemaingRolesIntoDB();
	}

	AcaTrace.OUT("procCreateRole rc="+ret);

	return ret;
}
/** Re-define a role. A temporary role is created from the new data, the
 *  assignments of the role's users are checked against it, and then its
 *  rule sets replace those of the original role.
 */
protected int procRedefineRole(
	String rName,
	String data)
{
	AcaTrace.IN("procRedefineRole "+rName);

	int ret = 1;
	setReturnCode(0);

	AcmRole curRl = AcmRole.getRole( rName );

	if ( curRl == null ) {
		setReturnCode(16);
		return getReturnCode();
	}

	// Get the parent of the current role.
	String parent = curRl.getParent();
	// Get a random name for the new role.
	Random rdom = new Random();

	String tmpName = "_TEMP_"+rdom.nextInt();
	// Create a new role with new name.
	int rc = procCreateRole( tmpName, parent, data );
	if ( rc != 0 )
		return( rc );

	AcmRole tmpRl = AcmRole.getRole( tmpName );
	// all users assigned an attending role.
	Vector userLst = AcmUser.getRoleUsers( rName );

	for ( int i = 0; i < userLst.size(); i++ ) {
		AcmUser au = AcmUser.getUserByName( (String) userLst.get(i));

		if ( au == null ) {
			AcaTrace.WARN("AcmUser object is null for user = "+(String) userLst.get(i));
			continue;
		}
		if ( ! au.isAssignAll()) {
			Vector asgVt = au.getMrResources(11);
			// Check if all user assignment resources are supported by new role.
			// We quit this function if one user does not pass the check.
			for ( int k = 0; k < asgVt.size(); k++ ) {
				if( !tmpRl.isValidAssignment((String)asgVt.get(k))) {
					AcaTrace.OUT("procRedefineRole assignment is not Valid.");
					// remove the role first and return.
					AcmRole.removeRole( tmpName );
					return 12;
				}
			}
		}
	}

	ret = 0;

	// Just redefine our original role.
	Vector tmpRSet = tmpRl.getRuleSetIds();

	ret = curRl.redefineRole(tmpRSet);
	AcmRole.removeRole( tmpName );

	if (ret == 0) {
		AcmRole.writeRemaingRolesIntoDB();
	}

	AcaTrace.OUT("procRedefineRole ret="+ret);

	setReturnCode(ret);
	return getReturnCode();
}

/**
 * ExecPI:	Process the protocol. The data is decoded and object methods
 * 	called.
 */
protected void processRequest()
{
	AcaTrace.IN("processRequest proto="+getProtoNum());

    setReturnCode(0);

	switch ( getProtoNum()) {
	case 1:
		setReturnCode(0);

		// A login requires a client key.
		if ( m_Key == null || m_Key.length() == 0 )
			setReturnCode(1);

		break;
	case 3:
		// Echo the value back to client.
		m_outRC = m_inpInt01;
        break;
	case 4:
		AcaTrace.setTraceLevel(m_inpInt01);
		m_outRC = 0;
		break;
	case 10: // create a new role
		m_outRC = procCreateRole(m_inpStr01, m_inpStr02, m_inpStr03);

		break;
	case 11: // remove role.
		AcmRole rl = AcmRole.removeRole( getInpStr01() );
		if ( rl == null )
			setReturnCode(16);
		else {
			AcmRole.writeRemaingRolesIntoDB();
			setReturnCode(0);
		}
		break;
	case 12: // redefine a role.
		m_outRC = procRedefineRole(m_inpStr01, m_inpStr03);
		break;
	case 13:
		setReturnCode(1);
		try {
			if ( m_opCode == 1 ) {
				if ( AcmManager.initAcManager(m_inpStr01) != null )
					setReturnCode(0);
			} else if ( m_opCode == 2 ) {
				if ( AcmManager.initAcManager(m_inpStr01) != null )
					setReturnCode(0);
			}
		} catch ( Exception e ) {
			e.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: " + e.getMessage());
		}
		break;

	case 20:  // create a new group.
		m_outRC = procCreateGroup(m_inpStr01, m_inpStr02, m_inpLst01);

		break;
	case 21:  // delete a group.
		if ( m_inpStr01 == null || m_inpStr01.length() <= 0 )
			setReturnCode(10);
		else {
			Vector grp = new Vector(1);
			grp.add(m_inpStr01);
			if (AcmUser.removeMrGroups( grp ))
				setReturnCode(0);
			else
				setReturnCode(19);
		}

		break;
	case 22:  // remove some resources, add some
		m_outRC = procModifyGroup(m_inpStr01, m_inpLst01, m_inpLst02);

		break;
	case 23:
		m_outRC = procRedefineGroup(m_inpStr01, m_inpLst01);

		break;
	case 30:  // create a new user.
		m_outRC = procRegisterUser(m_inpStr01, m_inpLst01);

		break;
	case 31: // remove a user.
		m_outRC = procUnregisterUser( m_inpStr01 );

		break;
	case 32:
		m_outRC = procUserAssignment(m_opCode, m_inpStr01, m_rsrcLst, m_groupLst);

		break;
	case 35:
		m_outRC = procPurgeResources( m_inpInt01, m_inpLst01);
                break;
	case 37:
		m_outRC = procRedefineUser(m_opCode, m_inpStr01, m_inpStr02);
		break;

	case 41:
		m_outRC = procGetRoles(m_inpStr01); // m_inpStr01 is user name.

				break;
	case 42:
		m_outRC = procGetRoleProp( m_inpStr01, m_inpInt01 );

				break;
	case 43:
		m_outRC = procGetUserAssignment( m_opCode, m_inpStr01 );
				break;
	case 44: // get list of groups.
		m_outRC = procGetGroups( m_opCode, m_inpStr01 );

				break;
	case 45:
		m_outRC = procGetGroupProp( m_inpStr01 );

				break;
	case 47: // get list of users.
		m_outRC = procGetUsers( m_inpInt01, m_inpStr01 );

				break;
	case 48:
		m_outRC = procCheckPermit( m_inpStr02, m_inpStr01, m_inpStr03,
			m_inpStr04, m_uID, m_opCode);
		break;
	case 49:
		m_outRC = procGetRsrcInfo( m_inpStr01, m_inpStr02, m_inpStr03 );

		break;
	case 50:
		m_outRC = procGetRoleAncestors(m_inpStr01);

				break;
	case 60:
		m_outRC = procSetUserInfo(m_inpInt01, m_inpStr01, m_inpStr02);

				break;
	case 61:
		m_outRC = procGetUserInfo(m_inpInt01, m_inpStr01);

				break;

	default :
		AcaTrace.TRC("Invalid protocol in processRequest!");

		m_outRC = 12; // Invalid protocol:
		break;
	}

	AcaTrace.OUT("processRequest rc="+m_outRC);
}

}
