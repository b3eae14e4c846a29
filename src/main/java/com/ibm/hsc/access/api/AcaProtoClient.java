package com.ibm.hsc.access.api;

import com.ibm.hsc.access.common.AcaProtocol;
import com.ibm.hsc.access.common.AcaTrace;

import java.util.StringTokenizer;
import java.util.Vector;

/** 
 * This class exposes data members and some methods which would be common 
 * for client application.
 */

public class AcaProtoClient extends AcaProtocol
{

/////////////////////////////////////////////////////
//		 Class Variables	 				   //
/////////////////////////////////////////////////////
/*
 * Client key to identify the application client
 */
private  String	m_clKey = null;		

/**
 * Sequence number written as END_PKG at the end of each packed request. It only advances when
 * packing succeeds, so the first request carries 0.
 */
private	int	m_pkgNum = 0;		// keep track of current package ID

/**
 * Output of Getting Group Property
 */
protected	AcaMrGroup	 m_outGrpProp;	

/**
 * Output of Getting Role Property
 */
protected AcaRole	 m_outRoleProp;

/**
 * Input object as object of AcaRole 
 */
protected AcaRole	 m_inpRole;

/////////////////////////////////////////////////////
//		 Getter Methods		 		   //
/////////////////////////////////////////////////////
/**
 * Get the Client key 
 * @return String Client key
 * 	returns null if it is not initialized yet.
 */
String getClientKey(){ return m_clKey; }

/**
 * Get the Output Role Property
 * @return object of AcaRole
 */
AcaRole getOutRoleProp()
	{ return m_outRoleProp; }

/**
 * Get the Output Group Property 
 * @return object of AcaMrGroup 
 */
 AcaMrGroup getOutGroupProp()
	{ return m_outGrpProp; }

/////////////////////////////////////////////////////
//		 Setter Methods		 		   //
/////////////////////////////////////////////////////
/**
 * Set the Input Role as input object of AcaRole 
 * 	This object would be used for packing request
 * @param ar object of AcaRole
 */
 void setInpRole( AcaRole ar) 
	{ m_inpRole = ar; }

/**
 * Get the Role as object of AcaRole
  * @return object of AcaRole
 */
 AcaRole getInpRole() 
	{ return m_inpRole; }

/////////////////////////////////////////////////////
//		Constructors            		   //
/////////////////////////////////////////////////////
/** 
 * Constructor
 */
AcaProtoClient(){} 

/**
 * Constructor with client key
 * @param clientKey client key
 */
AcaProtoClient(String clientKey)
	{ m_clKey = clientKey; }


/////////////////////////////////////////////////////
//		Private Methods   		   	   //
/////////////////////////////////////////////////////
/*
 * Parse Property String (and prepare data members of object
 * AcaMrGroup)
 * 
 * @param data String of Group Property 
 * @return AcaMrGroup object
 */
private AcaMrGroup parseGroupProperty(String data)
{
	AcaMrGroup amg;

	try {

		m_outStr01 = parseTokenStr(" ;;GR_NM== ", data);
		m_outLst01 = parseTokenVector(" ;;RL_NM== ", data);
		m_outLst02 = parseTokenVector(" ;;RS_LST== ", data);

		amg = new AcaMrGroup(m_outStr01, m_outLst02); 

		} catch (Exception e){
			e.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+e.getMessage());
			// Any parse failure yields a group built from nulls, so callers still get an object
			// back rather than an exception.
			amg = new AcaMrGroup(null, null); 
			}

	return amg;	
}


/**
 * Parse Property String (and prepare data members of object
 * AcaRole)
 * 
 * @param data String of Role Property
 * @return AcaRole object
 */
AcaRole parseRoleProp(String data)
{
// Stays null if parsing fails before the role is built. After that point a partly filled role is
// returned, with return code 50 set on failure.
AcaRole ar = null;
String subsys = "";
String rsrcLst = "";
	
	try {
		// find and set the return code if included
		setReturnCode(parseTokenInt(" ;;R_C== ", data));

		// find role name and parent role
		m_outStr01 = parseTokenStr(" ;;RL_NM== ", data);
		m_outStr02 = parseTokenStr(" ;;PARENT== ", data);

		ar = new AcaRole(m_outStr01, m_outStr02);

		String one_set = "";
		String tmp = ""; 
		// tmp starts at the first RL_SET marker. Without one the role gets no subsystem entries.
		int idx = data.indexOf(" ;;RL_SET== ");
		boolean more_data;
		if (idx < 0) more_data = false; 
		else {
			more_data = true;
			tmp = data.substring(data.indexOf(" ;;RL_SET== "), 
					     data.length());
			}

		while (more_data) {
			tmp = tmp.substring(" ;;RL_SET== ".length(), tmp.length());
			// Each set runs up to the next " ;;". A set with nothing after it throws here and ends
			// as return code 50. Requests from packRequest always follow the last set with
			// END_PKG.
			one_set = tmp.substring(0,tmp.indexOf(" ;;"));
			// Sets lacking "|" or ":", or of 4 chars or less, are skipped silently. The "|" must
			// come before ":", or the substring below throws.
			if (one_set.indexOf("|") >= 0 && one_set.indexOf(":") >=0 && one_set.length() >4){	

	/*
	 one_set would be:
		subsystem|resource:task, task
	 */
				String sub = one_set.substring(0, one_set.indexOf("|"));
				// e.g. "sys|res:READ, LIST" gives sub "sys", rsrc "res" and tasks "READ, LIST".
				String rsrc = 
					one_set.substring(one_set.indexOf("|")+1, one_set.indexOf(":"));
				one_set = one_set.substring(one_set.indexOf(":")+1, one_set.length());
				String tasks = one_set;
				Vector vttasks = parseTokenVector(one_set);
				ar.setSubsystem(sub, rsrc, vttasks);
				}
			// tmp no longer begins with the marker just consumed, so this finds the next one and
			// the loop ends.
			idx =tmp.indexOf(" ;;RL_SET== ");
			if (idx < 0) more_data = false; 
			else {
				more_data = true;
				tmp = tmp.substring(idx, tmp.length());
				}
			}
		} catch(Exception e) {
			e.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+e.getMessage());
			setReturnCode(50);
			}

	return ar;
}

/**
 *  Update the ReturnCode if it is not yet set
 */
void setFailure()
{
	// An earlier positive code, such as 50 from parsing, is kept. Only zero or a negative value
	// becomes 1.
	if (getReturnCode() <= 0)
		setReturnCode(1);
}


/////////////////////////////////////////////////////
//		Protected Methods        		   //
/////////////////////////////////////////////////////

/**
 * This method would be used internally for unpacking the Event 
 * string (i.e. setting values in internal data members). 
  * @param evData String of Event Package 
  */
void unpackEvent(String evData) throws Exception
{
	AcaTrace.IN("AcaProtoClient:unpackEvent="+evData);

	int reqNum;
	StringTokenizer stken = new StringTokenizer(evData);
	int	newMasks;

	// Set the Request Type
	reqNum = Integer.parseInt(stken.nextToken());
	// put exception only for wrong request type
	if (reqNum != 203) 
		throw new Exception("AcaProtoClient:Protocol is not of EVENT Type");


	// The event must contain EV_DATA. Otherwise indexOf gives -1 and substring throws.
	evData = evData.substring(evData.indexOf(" ;;EV_DATA== "));
	stken = new StringTokenizer(evData);
 
	// bypass the token
	stken.nextToken();		

	// The first token of the cut string is the marker itself, so this token is the mask.
	newMasks = Integer.parseInt(stken.nextToken());
	
	// Only the low three bits count. 0x0C becomes 4 and is accepted; 0x08 becomes 0 and is
	// rejected.
	if( (newMasks&=0x7) == 0)
		throw new Exception("AcaProtoClient:Not Valid EVENT Type");

	// if the event is valid..keep it.
	m_pkgEvent = evData;
	// Masks accumulate across events, and nothing here clears them.
	m_eventMasks |= newMasks;

	AcaTrace.OUT("AcaProtoClient:unpackEvent="+evData);
}		

/**
 * Unpack the Reply string from server (i.e. set in internal data members).
  * @param strReply String of Response Package 
  */
void unpackReply(String strReply)
	throws Exception
{
	int reqNum;

	// The raw reply is kept before parsing, so it is available even when unpacking fails.
	m_pkgReply = strReply;

	try {
		StringTokenizer stken = new StringTokenizer(strReply);
	
	/*
	 * get the data portion first
	 */
		String data = null;
		// Without the DATA marker, data stays null and is passed to the parse helpers as is.
		if (strReply.indexOf(" ;;DATA== ") > 0) 
			data = strReply.substring(strReply.indexOf(" ;;DATA== "));

    // Set the Request Type
		reqNum = Integer.parseInt(stken.nextToken());
		// The first token is discarded; the second is the request number.
		reqNum = Integer.parseInt(stken.nextToken());
		m_protoNum = reqNum;
		// The return code is read for every reply, before the type-specific fields.
		m_outRC= parseTokenInt(" ;;R_C== ", data);

		switch (reqNum) {
	    // Connect Request to Server
			case 1:
				// The key is saved for later requests; request 2 refuses to pack without it.
				m_clKey= parseTokenStr(" ;;CL_KEY== ", data);
				break;
			// These types carry only the return code.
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
				break;
			case 41:
			case 50:
				m_outRoleLst = parseTokenVector(" ;;RL_LST== ", data);
				break;
			case 42:
				m_outRoleProp = parseRoleProp(data);
				break;
			case 43:
				m_outLst01 = parseTokenVector(" ;;RS_LST== ", data);
				break;
			case 44:
				m_outLst01 = parseTokenVector(" ;;GR_LST== ", data);
				break;
			case 45:
				m_outGrpProp = parseGroupProperty(data);
				break;
			case 47:
				m_userLst = parseTokenVector(" ;;U_LST== ", data);
				break;
			case 49:
				m_outLst01 = parseTokenVector(" ;;RS_PROP== ", data);
				break;
			case 61:
				m_outStr01 = parseTokenStr(" ;;STR_01== ", data);
				break;
			default:
				// Unknown types end up as the generic exception below, like every other failure.
				throw new Exception("AcaProtoClient:unpackReply:Invalid reqType"); 
			}
		} catch(Exception e) {
			e.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+e.getMessage());
			// Callers see only this message; the cause goes to the trace.
			throw new Exception("AcaProtoClient:Exception while unpackReply");
			}

	AcaTrace.OUT("AcaProtoClient:unpackReply m_outRC="+m_outRC);	
}		//ending of unpackReply

/**
 * Pack Role Property from object of AcaRole 
 * into a String that would be used as a part of 
 * request package. 
 * @param ar object of AcaRole
 * @return String as role property 
 */
String addRoleProp(AcaRole ar)
{
	String data ="";

	Vector subs = ar.getSubsystem();
	for (int i = 0; i < subs.size(); i++) {
		String sub = (String)subs.get(i);
		Vector rsrcs = ar.getResources(sub);
		for (int j = 0; j < rsrcs.size(); j++) {
			String res = (String)rsrcs.get(j);
			Vector tasks = ar.getResourceProperty(sub, res);
			// Vector.toString gives "[READ, LIST]". After the brackets are replaced and the string
			// is trimmed, "READ, LIST" remains.
			String tasksStr = tasks.toString();
			tasksStr = tasksStr.replace('[',' ');
			tasksStr = tasksStr.replace(']',' ');
			tasksStr = tasksStr.trim();
			// e.g. " ;;RL_SET== sys|res:READ, LIST", the form parseRoleProp reads back.
			data += " ;;RL_SET== " + sub + "|" + rsrcs.get(j) + ":" + tasksStr;
			}
		}

	AcaTrace.DBG("AcaProtoClient:addRoleProp data="+data);
	return data;		
}

/**
 * This method would be used internally for packing the request. 
 * The object of the request is already set (with all the set 
 * methods including setOpCode). 
  * @param proto type of protocol for the request
  * @see unpackReply
  */
void packRequest(int proto) throws Exception
{
	AcaTrace.IN("AcaProtoClient:packRequest Protocol="+proto);
	boolean inputError = false;
	// unpackReply looks for this marker; all fields follow it.
	String data = " ;;DATA== ";

	try{
		// Header "201 <proto> ", e.g. "201 42 ". m_pkgRequest is replaced even if packing later
		// fails.
		m_pkgRequest = "201 ";
		m_pkgRequest += proto+" ";

	switch (proto) {

		case 1:	

			// set the param
			data += " ;;OP_C== " + getOpCode(); 
			break;

		case 2:	
			// Needs the key from a connect reply (type 1).
			if (m_clKey == null) throw new Exception();
			data += " ;;CL_KEY== " + m_clKey; 
 			break;

		case 3:	
		case 4:	
			data += " ;;INT_01== " + getInpInt01(); 
			break;

		case 10:	
			data += " ;;RL_NM== " + getInpStr01();
			data += " ;;PARENT== " + getInpStr02();
			// setInpRole must be called first. A null role fails and is wrapped below.
			data += addRoleProp(getInpRole());
			break;

		case 11:	
			data += " ;;RL_NM== " + getInpStr01();
			break;
		
		case 12:	
			data += " ;;RL_NM== " + getInpStr01();
			data += addRoleProp(getInpRole());
			break;

		case 13:	
			data += " ;;OP_C== " + getOpCode();
			data += " ;;POL_NM== " + getInpStr01();
			break;

		case 20:	
			data += " ;;GR_NM== " + getInpStr01();
			data += " ;;RL_NM== " + getInpStr02();
			data += " ;;RS_LST== " + arrayToString(getInpArr01());
				break;

		case 21:	
			data += " ;;GR_LST== " + getInpStr01();
			break;

		case 22:
			data += " ;;GR_NM== " + getInpStr01();
			data += " ;;AD_GR_LST== " + arrayToString(getInpArr01());
			data += " ;;RM_GR_LST== " + arrayToString(getInpArr02());
			break;

		case 23:
			data += " ;;GR_NM== " + getInpStr01();
			data += " ;;AD_GR_LST== " + arrayToString(getInpArr01());
			break;

		case 30:
			data += " ;;U_NM== " + getInpStr01();
			data += addTokenVector(" ;;RL_LST== ", getInpLst01());
			break;

		case 31:
			data += " ;;U_NM== " + getInpStr01();
			break;

		case 32:
			data += " ;;OP_C== " + getOpCode();
			data += " ;;U_NM== " +getInpStr01();
			data += addTokenVector(" ;;RS_LST== ", m_rsrcLst);
			data += addTokenVector(" ;;GR_LST== ", m_groupLst);
			break;

		case 35:
			data += " ;;INT_01== " + getInpInt01();
			data += addTokenVector(" ;;PUR_LST== ", m_inpLst01);
			break;

		case 37:
			data += " ;;OP_C== " + getInpInt01();
			data += " ;;U_NM== " +getInpStr01();
			data += " ;;D_VAL== " +getInpStr02();
			break;

		case 41:
		case 50:
			data += " ;;U_NM== " +getInpStr01();
			break;

		case 42:
			data += " ;;RL_NM== " + getInpStr01();
			data += " ;;OP_C== " + getInpInt01();
			break;

		case 43:
			data += " ;;OP_C== " + getOpCode();
			data += " ;;U_NM== " +getInpStr01();
			break;

		case 44:
			data += " ;;OP_C== " + getOpCode();
			data += " ;;U_NM== " +getInpStr01();
			break;

		case 45:
			data += " ;;GR_NM== " + getInpStr01();
			break;

		case 47:
			data += " ;;INT_01== " + getInpInt01();
			data += " ;;STR_01== " + getInpStr01();
			break;

		case 48:
			data += " ;;OP_C== " + getOpCode();
			// op code 3 uses the current user id
			if (m_opCode == 3)
				data += " ;;U_NM== " + m_uID;
			else
				data += " ;;U_NM== " + getInpStr01();
			data += " ;;SUB_SYS== " + getInpStr02();
			data += " ;;RSRC== " + getInpStr03();
			data += " ;;TSK== " + getInpStr04();
			break;

		case 49:
			data += " ;;U_NM== " + getInpStr01();
			data += " ;;SUB_SYS== " + getInpStr02();
			data += " ;;RSRC== " + getInpStr03();
			break;

		case 60:
			// Request 60 needs a nonzero int and two nonempty strings. The fields are still
			// appended; the failure is raised at the check after the switch.
			if ((getInpInt01() == 0) || (getInpStr01() == null) || 
					(getInpStr01().length() <= 0) ||
					(getInpStr02() == null) ||
					(getInpStr02().length() <= 0) )  inputError = true;
			data += " ;;INT_01== " + getInpInt01();
			data += " ;;U_NM== " + getInpStr01();
			data += " ;;STR_02== " + getInpStr02();
			break;

		case 61:
			if ((getInpInt01() == 0) || (getInpStr01() == null) || 
					(getInpStr01().length() <= 0))
				inputError = true;
			data += " ;;INT_01== " + getInpInt01();
			data += " ;;U_NM== " + getInpStr01();
			break;

		case 99:	
			break;

		default:
			AcaTrace.WARN("AcaProtoClient:Unknown Request "+proto+"!"); 
			throw new Exception("AcaProtoClient: Unknown Request");
		}

		// Checked after the switch, so a failed request never gets END_PKG or a package number.
		if (inputError) {
			throw new Exception("AcaProtoClient: Missing input.");}
		m_pkgRequest += data; 
		// Post-increment: this request gets the current value and the next one gets one more.
		m_pkgRequest += " ;;END_PKG== " + (m_pkgNum++);	
		} catch(Exception e) {
			e.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+e.getMessage());
			throw new Exception("AcaProtoClient:Exception while packRequest");
			}

	AcaTrace.OUT("AcaProtoClient:packRequest Pkg="+m_pkgRequest);
}		// Ending of packRequest
}		// Ending of AcaProtoClient
