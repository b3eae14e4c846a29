package com.ibm.hsc.access.api;

import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.util.Locale;
import java.util.Vector;

/**
 ** Provides public constructors and methods through which access control
 * functions can be invoked.  
 ******************************************************************************/

public class AcaClient {
	private AcaComm m_acaComm = null;
	private int s_errNum ;

	protected void finalize() throws Throwable {
		if ( m_acaComm != null ) {
			m_acaComm.Finish();
		}/* End if */
	}
	/*************************************************************************
	 *** Private: Initializes connection to Access Control Server.
	 ************************************************************************/
	private void doInit(int clType) throws java.io.IOException {
		// Just connect to server, no ID string
		try {
			m_acaComm = new AcaComm(clType);
		} catch ( Exception ex ) {
			s_errNum = 5;
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
			throw new java.io.IOException("Exception while initializing AcaClient");
		}

	}

	/**
	 ** Creates new AcaClient of type 'COMM'
	 * @exception java.io.IOException when fails to connect to Access Control Server
	 */
	public AcaClient() throws java.io.IOException {
		AcaTrace.IN("AcaClient!");
		doInit(0);
		AcaTrace.OUT("AcaClient!");
	}

	/**
	 ** Creates new AcaClient.
	 * @param type  class type of connection desired:
	 *  0 = COMM
	 *  1 = CONFIG
	 *  2 = ACM
	 * @throws java.io.IOException when fails to connect to Access Control Server
	 */
	public AcaClient(int type) throws java.io.IOException {
		// Just connect to server, no ID string
		AcaTrace.IN("AcaClient type="+type);
		switch (type ) {
		
		case 0:
		case 1:
		case 2:
			break;
		default:
			// Make a default selection
			type = 1;
			break;
		}
		doInit(type);
		AcaTrace.OUT("AcaClient");
	}
	/********************************************************************
	 * Initiates startup of Access Control Server.
	 * <p>
	 * <ul>
	 * <li>arPolicyName The name of policy file to load
	 * </ul>
	 ********************************************************************/
	public int LoadPolicy(String arPolicyName) {
		AcaTrace.IN("AcaClient:LoadPolicy = "+arPolicyName);
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 
		try	{
			cmdProto.setInpStr01(arPolicyName);
			cmdProto.setOpCode(1);  
			cmdProto.packRequest(13);
			String reqPkg = cmdProto.getRequestPkg();
			String replyPkg = null ;
			// Use synchronized block in case using configuration changer
			//	 as well as general HDS users.
			synchronized(this) {
				m_acaComm.sendRequest(reqPkg);
				replyPkg = m_acaComm.getReply();
			}/* End synchronized() */
			cmdProto.unpackReply(replyPkg);
		}
		catch ( Exception ex ) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
		}
		int rc = cmdProto.getReturnCode();
		AcaTrace.OUT("AcaClient:LoadPolicy = "+rc);
		return rc;
	}

	/**
	 ** Initiates unload of Access Control Server.
	 * @param arPolicyName The name of policy file to unload.
	 */
	public void UnloadPolicy(String arPolicyName) {
		AcaTrace.IN("AcaClient:UnloadPolicy="+arPolicyName);
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 
		try {
			cmdProto.setInpStr01(arPolicyName);
			cmdProto.setOpCode(2);
			cmdProto.packRequest(13);
			String reqPkg = cmdProto.getRequestPkg();
			String replyPkg = null; 
			synchronized(this) {
				m_acaComm.sendRequest(reqPkg);
				replyPkg = m_acaComm.getReply(); 
			}/* End synchronized() */
			cmdProto.unpackReply(replyPkg);
		}
		catch ( Exception ex ) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
		}
		AcaTrace.OUT("AcaClient:UnloadPolicy"+cmdProto.getReturnCode());
		return;
	}

	/*****************************************************************************
	* Used to create role definition.
	 * @param ar  AcaRole object
	 * @see AcaRole
	*****************************************************************************/
	public int CreateRole(AcaRole ar){
		int rc = 0;
		
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 

		// User error checking
		if ( ar == null){
			rc = 10;
			cmdProto.setReturnCode(rc);
		} else if ( ( ar.getParent() == null) || ( ar.getParent().length() <= 0 ) ){
			rc = 16;
			cmdProto.setReturnCode(rc);
		} else if ( ( ar.getName() == null) || ( ar.getName().length() <= 0 ) ){
			rc = 15;
			cmdProto.setReturnCode(rc);
		} else if ( ( ar.getSubsystem() == null ) ){
			rc = 15;
			cmdProto.setReturnCode(rc);
		} else {
			AcaUtils.logSysEvent((short) 2185,"CreateRole ",ar.getName() ); 
			try  {
				cmdProto.setInpStr01( ar.getName() );
				cmdProto.setInpStr02( ar.getParent() );
				cmdProto.setInpRole( ar );  
				cmdProto.packRequest( 10 );
				String reqPkg = cmdProto.getRequestPkg(); 
				String replyPkg = null;
				// Use synchronized block in case using configuration changer
				//	 as well as general HDS users.
				synchronized(this) {
					m_acaComm.sendRequest(reqPkg);
					replyPkg = m_acaComm.getReply();
				} /* End synchronized() */
				cmdProto.unpackReply(replyPkg);
			}
			catch (Exception ex ) {
				ex.printStackTrace(AcaTrace.getOutWriter());
				AcaTrace.WARN("Got Exception: "+ex.getMessage());
				cmdProto.setFailure();
			}
		}
		rc = cmdProto.getReturnCode();
		if ( rc != 0 ){
			AcaUtils.logSysEvent((short) 2185,
				"CreateRole FAILED ","rc="+rc+" "+GetMessage( rc ) );
			
		}
		return rc;
	}

	/********************************************************************
	* Deletes existing role definition.
	 ***************************************************************************/
	public int DeleteRole(String role){
		int rc = 0;
		AcaTrace.IN("AcaClient:DeleteRole "+role);
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 
		try	{	
			if ( role != null )	{
				AcaUtils.logSysEvent((short) 2185,"DeleteRole ",role );
				cmdProto.setInpStr01(role);
				cmdProto.packRequest(11);
				String reqPkg = cmdProto.getRequestPkg();
				String replyPkg = null; 
				// Use synchronized block in case using configuration changer
				//	 as well as general HDS users.
				synchronized(this) {
					m_acaComm.sendRequest(reqPkg);
					replyPkg = m_acaComm.getReply(); 
				} /* End synchronized() */
				cmdProto.unpackReply(replyPkg);
			}
		}
		catch ( Exception ex ) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
			cmdProto.setFailure();
		}
		rc = cmdProto.getReturnCode();
		AcaTrace.OUT("AcaClient:DeleteRole"+rc);
		if ( rc != 0 ){
			AcaUtils.logSysEvent((short) 2185,
			"DeleteRole FAILED rc="+rc,GetMessage( rc ) );
			
		}
		return rc;
	}


	/*******************************************************************************
	* Redefines existing role based on data in AcaRole instance .
	 * @param ar  AcaRole object
	 * @see AcaRole
	****************************************************************************/
	public int RedefineRole(AcaRole ar){
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 
		if ( ar == null ) {
			return 0 ;
		}
		cmdProto.setFailure();
		try {
			AcaUtils.logSysEvent((short) 2185,"RedefineRole ",ar.getName()); 
			cmdProto.setInpRole( ar );  
			if ( AcaUtils.isDefaultRole( ar.getName() ) ){
				// Check for redefinition of reserved roles.
				cmdProto.setReturnCode( 16 );
			}
			else{
				cmdProto.setInpStr01( ar.getName() ); 
				cmdProto.packRequest( 12 );
				String reqPkg = cmdProto.getRequestPkg(); 
				String replyPkg = null; 
				// Use synchronized block in case using configuration changer
				//	 as well as general HDS users.
				synchronized(this) {
					m_acaComm.sendRequest(reqPkg);
					replyPkg = m_acaComm.getReply(); 
				} /* End synchronized() */
				cmdProto.unpackReply(replyPkg);
			}
		}
		catch ( Exception ex ) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
			cmdProto.setFailure();
		}
		int rc = cmdProto.getReturnCode();
		if ( rc != 0 ){
			AcaUtils.logSysEvent((short) 2185,
				"RedefineRole FAILED ","rc="+rc +" "+GetMessage( rc ));
			
		}
		return rc;
	}

	/**********************************************************************************
		* Removes resource definitions for indicated purge option.
		 * <p>
	 * <ul>
		 * <li>option  1 -purge all definitions
		 * <li>option  2 -pass list of subsystems to purge
		 * <li>option  3 -pass list of resources to purge
	 * </ul>
		 * @param option - option on which to base purge 
		 * @param plist - resource 
		 *********************************************************************************/
	public int PurgeResources(int option, String[] plist){
		int ret = 0 ;
		AcaTrace.IN("PurgeResource option = "+option+" purgeList = "+plist);
		AcaUtils.logSysEvent((short) 2187,"PurgeResources ","option="+option);
		if ( ( option != 1)  &&  
			 ( option != 2 )  &&
			 ( option != 3 )  ){
			return 18;
		}else {
			AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey());  
			try {
				cmdProto.setInpInt01( option );
				cmdProto.setInpLst01(cmdProto.arrayToVector(plist));

				cmdProto.packRequest( 35 );
				String reqPkg = cmdProto.getRequestPkg();
				String replyPkg = null; 
				// Use synchronized block in case using configuration changer
				//	 as well as general HDS users.
				synchronized(this) {
					m_acaComm.sendRequest(reqPkg);
					replyPkg = m_acaComm.getReply(); 
				} /* End synchronized() */
				cmdProto.unpackReply(replyPkg);
			}
			catch ( Exception ex ) {
				ex.printStackTrace(AcaTrace.getOutWriter());
				AcaTrace.WARN("Got Exception: "+ex.getMessage());
				cmdProto.setFailure();
			}
			ret = cmdProto.getReturnCode();
			if ( ret != 0 ){
				AcaUtils.logSysEvent((short) 2187,
					"PurgeResources FAILED ","rc="+ret);
				
			}
		}
		AcaTrace.OUT("AcaClient:PurgeResource rc="+ret);
		return ret;
	}

	/****************************************************************************
	 * Creates new access group for specified group of resources.
	 * @param name    of group
	 * @param tkList -list of resources
	 ****************************************************************************/
	public int CreateGroup(String name, String[] tkList ){
		AcaTrace.IN("AcaClient:CreateGroup name="+name);
		AcaUtils.logSysEvent((short) 2187,"CreateGroup ",name);
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 
		String role="hmcsuperadmin";
		try {
			if ( ( name == null ) || ( name.length() <= 0) )
			{
				cmdProto.setReturnCode(10);
				
			}
			else
			{
				if ((role == null) || (role.length() <= 0) )
				{
					cmdProto.setReturnCode(16);
					
				}
				else
				{
				    if ( tkList == null ){
				    	tkList = new String[0];
				    }
					cmdProto.setInpStr01( name );
					cmdProto.setInpStr02( role );
					cmdProto.setInpArr01( tkList );

					cmdProto.packRequest( 20 );
					String reqPkg = cmdProto.getRequestPkg();  	
					String replyPkg = null; 
					// Use synchronized block in case configuration changer
					//	 as well as general HDS users.
					synchronized(this) {
						m_acaComm.sendRequest(reqPkg);		           
						replyPkg = m_acaComm.getReply(); 
					} /* End synchronized() */
					cmdProto.unpackReply(replyPkg);
				}
			}
		}
		catch ( Exception ex ) {
		    	ex.printStackTrace(AcaTrace.getOutWriter());
				AcaTrace.WARN("Got Exception: "+ex.getMessage());
				cmdProto.setFailure();
		}
		int rc = cmdProto.getReturnCode();
	    if( rc != 0 )
	    {
			AcaUtils.logSysEvent((short) 2187,
					"CreateGroup FAILED ","rc="+rc);
	    }
	AcaTrace.OUT("AcaClient:CreateGroup");
	return rc;
	}

    /***************************************************************
     * Redefine existing group  for specified group of resources. 
     * @param group name of group to redefine
     * @param rsList list of resources
     ***************************************************************/
	public int RedefineGroup(String group, String[] rsList){
		AcaTrace.IN("AcaClient:RedefineGroup "+group);
		AcaUtils.logSysEvent((short) 2186,"RedefineGroup ",group);
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 
		try	{
			if ( ( group == null ) || ( group.length() <= 0) ){
				cmdProto.setReturnCode(19);
				
			}else{
				cmdProto.setInpStr01( group );
				cmdProto.setInpArr01( rsList  );
				cmdProto.packRequest( 23 );
				String reqPkg = cmdProto.getRequestPkg();
				String replyPkg = null; 
				// Use synchronized block in case using configuration changer
				//	 as well as general HDS users.
				synchronized(this) {
					m_acaComm.sendRequest(reqPkg);; 
					replyPkg = m_acaComm.getReply(); 
				} /* End synchronized() */
				cmdProto.unpackReply(replyPkg);
			}
		}
		catch ( Exception ex ) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
			cmdProto.setFailure();
		}
		int rc = cmdProto.getReturnCode();
		if ( rc != 0 ){
			AcaUtils.logSysEvent((short) 2186,
				"RedefineGroup FAILED ","rc="+rc);
			
		}
		AcaTrace.OUT("AcaClient:RedefineGroup rc="+rc);
		return rc;
	}

    /*****************************************************************
     * Used to add or remove tokens (resources) from group. 
     * @param group  Name of group to modify
     * @param addLst    List of resources to add
     * @param remLst List of resources to remove
     *****************************************************************/
	public int ModifyGroup(String group, String[] addLst, String[] remLst) {
		AcaTrace.IN("AcaClient:ModifyGroup "+group);
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 
		try {
			AcaUtils.logSysEvent((short) 2186,"ModifyGroup ",group);
			if ( addLst == null ) {
				addLst = new String[0];
			}
			if ( remLst == null ) {
				remLst = new String[0];
			}
			if ( ( group == null ) || ( group.length() <= 0 ) ){
				cmdProto.setReturnCode(19);
				
			}	else {
				if ( addLst.length == 0  &&  remLst.length == 0 ){
					cmdProto.setReturnCode(0);
				} else {
					cmdProto.setInpStr01( group );
					cmdProto.setInpArr01( addLst );
					cmdProto.setInpArr02( remLst );
					cmdProto.packRequest( 22 );
					String reqPkg = cmdProto.getRequestPkg();
					String replyPkg = null; 
					// Use synchronized block in case configuration changer
					//	 as well as general HDS users.
					synchronized(this) {
						m_acaComm.sendRequest(reqPkg);	
						replyPkg = m_acaComm.getReply(); 
					} /* End synchronized() */
					cmdProto.unpackReply(replyPkg);
				}
			}
		}
		catch ( Exception ex ) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
			cmdProto.setFailure();
		}
		int rc = cmdProto.getReturnCode();
		if ( rc != 0 ){
			AcaUtils.logSysEvent((short) 2186,
				"ModifyGroup FAILED ","rc="+rc);
			
		}
		AcaTrace.OUT("AcaClient:ModifyGroup "+group);
		return rc;
	}

    /***********************************************************************
     * Deletes an existing group. 
     * @param grp name of group to delete.
     **********************************************************************/
	public int DeleteGroup(String grp){
		AcaTrace.IN("AcaClient:DeleteGroup "+grp);
		AcaUtils.logSysEvent((short) 2186,"DeleteGroup ",grp);
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey());  
		try	{
			if ( ( grp != null )  &&  ( grp.length() > 0 ) ){
				cmdProto.setInpStr01( grp );
				cmdProto.packRequest( 21 );
				String reqPkg = cmdProto.getRequestPkg();   
				String replyPkg = null; 
				// Use synchronized block in case configuration changer
				//	 as well as general HDS users.
				synchronized(this) {
					m_acaComm.sendRequest(reqPkg);
					replyPkg = m_acaComm.getReply(); 
				} /* End synchronized() */
				cmdProto.unpackReply(replyPkg);
			}
			else{
				cmdProto.setReturnCode(0);
				
			}
		}
		catch ( Exception ex ) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
			cmdProto.setFailure();
		}
		int rc = cmdProto.getReturnCode();
		if ( rc != 0 ){
				AcaUtils.logSysEvent((short) 2186,
					"DeleteGroup ","rc="+rc);
			
		}
		AcaTrace.OUT("AcaClient:DeleteGroup rc="+rc);
		return rc;
	}
	/**************************************************************************
	 * Registers the indicated user with the indicated roles.
	 * @param user name of user to register
	 * @param roles list of roles to assign user
	 *************************************************************************/
	public int RegisterUser(String user, String[] roles) {
		AcaTrace.IN("AcaClient:RegisterUser user="+user+", roles="+roles);
		AcaUtils.logSysEvent((short) 2184,"RegisterUser",user);
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey());  
		try	{
			if ( user != null ){
				cmdProto.setInpStr01( user );
		        cmdProto.setInpLst01(cmdProto.arrayToVector(roles) );
				cmdProto.packRequest( 30 );
				String reqPkg = cmdProto.getRequestPkg();  
				String replyPkg = null; 
				// Use synchronized block in case configuration changer
				//	 as well as general HDS users.
				synchronized(this) {
					m_acaComm.sendRequest(reqPkg);
					replyPkg = m_acaComm.getReply(); 
				} /* End synchronized() */
				cmdProto.unpackReply(replyPkg);
			}
		}
		catch ( Exception ex ) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
			cmdProto.setFailure();
		}
		int rc = cmdProto.getReturnCode();
		if ( rc != 0 ){
			AcaUtils.logSysEvent((short) 2184,
				"RegisterUser FAILED ","rc="+rc);
			
		}
		AcaTrace.OUT("AcaClient:RegisterUser rc="+rc);
		return rc;
	}

	/**************************************************************************
	 * Used to change user attributes
	 * @param uName name of user to change
	 * @param value attribute value to set for indicated user
	 * @param option ID of attribute to set
	 *************************************************************************/
	public int RedefineUser(String uName, String[] value, int option) {
		AcaTrace.IN("AcaClient:RedefineUser="+uName);
		AcaUtils.logSysEvent((short) 2184,
			"RedefinedUser "+uName,"opt="+option);
		if  ( ( uName != null ) && ( uName.length() > 0 ) && 
				( value != null ) && ( value.length > 0 ) ) {
			// very simple error check
			if ( AcaUtils.isPredefinedUser( uName ) ){
				return 12;
			}
		}
		else	{
			return 10;
		}

		if (( value[0] == null) || ( value[0].length() <= 0 )){
			return 10;
		}
		else {
			// simple error check
			if  ( ( option != 5 ) && 
					( option != 1 ) ) {
				return 18;
			}
			else {
				int rc = 0;
				AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 
				try	{
					cmdProto.setInpInt01( option );
					cmdProto.setInpStr01( uName );
					cmdProto.setInpStr02( value[0] );

					cmdProto.packRequest( 37 );
					String reqPkg = cmdProto.getRequestPkg();  
					String replyPkg = null; 
					// Use synchronized block in case configuration changer
					//	 as well as general HDS users.
					synchronized(this) {
						m_acaComm.sendRequest(reqPkg);
						replyPkg = m_acaComm.getReply(); 
					} /* End synchronized() */
					cmdProto.unpackReply(replyPkg);
				}
				catch ( Exception ex ) {
					ex.printStackTrace(AcaTrace.getOutWriter());
					AcaTrace.WARN("Got Exception: "+ex.getMessage());
					cmdProto.setFailure();
				}
				rc = cmdProto.getReturnCode();
				if ( rc != 0 ){
					AcaUtils.logSysEvent((short) 2184,
						"RedefinedUser FAILED ","rc="+rc);
							
				}
				AcaTrace.OUT("AcaClient:RedefineUser rc="+rc);
				return rc;
			}
		}
	}

	/*******************************************************************
	 * Unregisters the indicated user from the Access Server
	 * @param user name of user to unregister
	 *******************************************************************/
	public int UnregisterUser(String user) {
		int rc = 0;
		AcaTrace.IN("AcaClient:UnregisterUser="+user);
		AcaUtils.logSysEvent((short) 2184,
			"UnregisterUser ",user);
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey());  
		try	{
			cmdProto.setReturnCode(0);
			if ( user != null ){
				cmdProto.setInpStr01( user );

				cmdProto.packRequest( 31 );
				String reqPkg = cmdProto.getRequestPkg();
				String replyPkg = null; 
				// Use synchronized block in case configuration changer
				//	 as well as general HDS users.
				synchronized(this) {
					m_acaComm.sendRequest(reqPkg);
					replyPkg = m_acaComm.getReply(); 
				} /* End synchronized() */
				cmdProto.unpackReply(replyPkg);
			}
		}
		catch ( Exception ex ) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
			cmdProto.setFailure();
		}
		rc = cmdProto.getReturnCode();
		if ( rc != 0 ){
			AcaUtils.logSysEvent((short) 2184,
				"UnregisterUser FAILED ","rc="+rc);


		}
		AcaTrace.OUT("AcaClient:UnregisterUser rc="+rc);
		return rc;
	}

	/****************************************************************************
	 * Adds resource and/or group assignments to a user.
	 * @param user    The name of the user
	 * @param resList List of resources
	 * @param grpList List of groups
	 **************************************************************************/
	public int AddUserAssignment(String user, String[] resList, String[] grpList) {
		AcaTrace.IN("AcaClient:AddUserAssignment "+user);
		AcaUtils.logSysEvent((short) 2184,
			"AddUserAssignment ",user);
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey());  
		try	{
			cmdProto.setOpCode(5);
			doUserAssignment(user,resList,grpList,cmdProto);
		}
		catch ( Exception ex ) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
			cmdProto.setFailure();
		}
		int rc = cmdProto.getReturnCode();
		if ( rc != 0 ){
			AcaUtils.logSysEvent((short) 2184,
				"AddUserAssignment "	,"rc="+rc);


		}
		AcaTrace.OUT("AcaClient:AddUserAssignment rc="+rc);
		return rc;
	}
	/***************************************************************************
	 * Redefines user assignments
     * @param user    The name of the user
     * @param resLst List of resources
     * @param grpLst List of groups
     ***************************************************************************/
	   public int RedefineUserAssignment(String user, String[] resLst, String grpLst[])
		{
		AcaTrace.IN("AcaClient:RedefineUserAssignment "+user);
		AcaUtils.logSysEvent((short) 2184,
			"RedefineUserAssignment user=",user);
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 
		cmdProto.setOpCode(7);
		try	{
			doUserAssignment(user,resLst,grpLst,cmdProto);
		}
		catch ( Exception ex) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
			if ( cmdProto.getReturnCode() == 0 ) {
				cmdProto.setReturnCode(1);
			}
		}
		int rc = cmdProto.getReturnCode();
		if ( rc != 0 ){
			AcaUtils.logSysEvent((short) 2184,
				"RedefineUserAssignment FAILED ","rc="+rc);
		}
		AcaTrace.OUT("AcaClient:RedefineUserAssignment "+rc);
		return rc;
	}

	/**************************************************************************
	 * Removes resource and/or group assignments from a user
     * @param user    The name of the user
     * @param resList List of resources
     * @param grpList List of groups
     **************************************************************************/
	public int RemoveUserAssignment(String user, String[] resList, String[] grpList) {
		AcaTrace.IN("AcaClient:RemoveUserAssignment "+user);
		AcaUtils.logSysEvent((short) 2184,
			"RemoveUserAssignment user=",user);
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey());  
		try	{
			cmdProto.setOpCode(6);
			doUserAssignment(user,resList,grpList,cmdProto);
		}
		catch ( Exception ex ) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
			cmdProto.setFailure();
		}
		int rc = cmdProto.getReturnCode();
		if ( rc != 0 ){
			AcaUtils.logSysEvent((short) 2184,
				"RemoveUserAssignment FAILED","rc="+rc);

		}
		AcaTrace.OUT("AcaClient:RemoveUserAssignment "+rc);
		return rc;
	}

	/***************************************************************************
	 * Performs resource access check on behalf of a user
     * @param user    The name of the user
     * @param subSys Name of target subsystem
     * @param rsrcInst Name of target resource
     * @param task Action to perform on resource
	 * @return return code of the check
	 ***************************************************************************/
	public int CheckAccess(String user,String subSys, String rsrcInst, String task ) {
		int rc = 0;
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 
		if (user.equals("root")||user.equals("ccfw")||user.equals("hscroot")) {
			rc = 0;
			cmdProto.setReturnCode(rc);
        } else try {
    		cmdProto.setOpCode(4 );
			cmdProto.setInpStr01(user);
			doCheckAccess(subSys,rsrcInst,task,cmdProto);
		}
		catch ( Exception ex ) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
			cmdProto.setFailure();
		}
		rc = cmdProto.getReturnCode();
		return rc;
	}

	public int CheckAccess( int uid, String subSys, String rsrcInst, String task){
		int rc = 0;
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 

		try	{
			cmdProto.setOpCode(3);
			cmdProto.setUID( uid );
			doCheckAccess(subSys,rsrcInst,task,cmdProto);
		}
		catch ( Exception ex ) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
			cmdProto.setFailure();
		}
		rc = cmdProto.getReturnCode();
		return rc;
	}
	/***************************************************************************
	 * Returns names of roles for the indicated user
     * @param user name of user to retrieve roles for
     ***************************************************************************/
	public String [] GetRoles(String user){
		AcaTrace.IN("AcaClient:GetRoles "+user);
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey());
		String[] resList = null;
		cmdProto.setInpLst01(null);
		try	{
			cmdProto.setInpStr01( user );
			cmdProto.packRequest(41 );
			String reqPkg = cmdProto.getRequestPkg(); 
			String replyPkg = null; 
			// Use synchronized block in case configuration changer
			//	 as well as general HDS users.
			synchronized(this) {
				m_acaComm.sendRequest(reqPkg);;
				replyPkg = m_acaComm.getReply(); 
			} /* End synchronized() */
			cmdProto.unpackReply(replyPkg);
		}
		catch ( Exception ex ) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
			cmdProto.setFailure();
		}
		int rc = cmdProto.getReturnCode();
		AcaTrace.OUT("AcaClient:GetRoles rc="+rc);
		if ( rc != 0 ){
			s_errNum = rc;
		}
		else{
			resList = cmdProto.vectorToStringArr( cmdProto.getOutRoleLst() );
		}
		return resList;
	}

	
	/***************************************************************************
	 * Returns names of the ancestor roles of the indicated user
     * @param uName name of user to retrieve roles for
     ***************************************************************************/
	public String [] GetRoleAncestors(String uName){
		AcaTrace.IN("AcaClient:GetRoleAncestors "+uName);
		// CCFW
		String ccfwRole[]={"hmcsuperadmin","hmcsuperadmin"};
		
		if (null == uName)
		    return null;
		else if (uName.equals("ccfw"))
			return ccfwRole;
		
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 
		cmdProto.setInpLst01(null);
		try	{
			cmdProto.setInpStr01( uName);
			cmdProto.packRequest(50 );
			String reqPkg = cmdProto.getRequestPkg(); 
			String replyPkg = null; 
			// Use synchronized block in case configuration changer
			//	 as well as general HDS users.
			synchronized(this) {
				m_acaComm.sendRequest(reqPkg);;
				replyPkg = m_acaComm.getReply(); 
			} /* End synchronized() */
			cmdProto.unpackReply(replyPkg);
		}
		catch ( Exception ex ) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
			cmdProto.setFailure();
		}
		int rc = cmdProto.getReturnCode();
		AcaTrace.OUT("AcaClient:GetRoleAncestors rc="+rc);
		if ( rc != 0 ){
			s_errNum = rc;
			return null;
		} else {
			//get ancestor role list 
			String[] resList = cmdProto.vectorToStringArr( cmdProto.getOutRoleLst() );

			return (resList);
		}
	}
	

	/***************************************************************************
	 * Retrieves the indicated role with attributes
     * @param roleName to retrieve 
     * @param opt query option
     ***************************************************************************/
	public AcaRole GetRoleProperty(String roleName, int opt) {
		AcaRole ar = null;
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 
		if ( roleName != null && roleName.length() > 0 ){
			try	{
				cmdProto.setInpStr01( roleName );
				cmdProto.setInpInt01( opt );
				cmdProto.packRequest( 42 );
				String reqPkg = cmdProto.getRequestPkg();   
				String replyPkg = null; 
				// Use synchronized block in case configuration changer
				//	 as well as general HDS users.
				synchronized(this) {
					m_acaComm.sendRequest(reqPkg);
					replyPkg = m_acaComm.getReply(); 
				} /* End synchronized() */
				cmdProto.unpackReply(replyPkg);
			}
			catch ( Exception ex ) {
				ex.printStackTrace(AcaTrace.getOutWriter());
				AcaTrace.WARN("Got Exception: "+ex.getMessage());
				cmdProto.setFailure();
			}
			int rc = cmdProto.getReturnCode();
			if ( rc != 0 ){
				s_errNum = rc;
			}
			else{
				ar = cmdProto.getOutRoleProp();
			}
		}
		else {
			s_errNum = 16;
		}
		return ar;
	}
	/******************************************************
	 * Returns indicated role with all its properties
	 * @param roleName to retrieve.
     ****************************************************/
	public AcaRole GetRoleProperty(String roleName) {
		return GetRoleProperty(roleName, 1);
	}

	/***************************************************************************
	 * Returns assignment information for indicated user
     * @param user to retrieve 
     * @param opt kind of assignments to retrieve
     ***************************************************************************/
	   public String[] GetUserAssignment(String user, int opt)
    {
	   	AcaTrace.IN("AcaClient:GetUserAssignment "+user+" opt="+opt);
        
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 
        if ((opt != 2) && (opt != 4) &&
        		(opt != 11) )
        {
			s_errNum = 18;
			return null;
		}

        if ( ( user == null ) || ( user.length() <= 0 ) )
        {
            s_errNum = 13 ;
            return null;
        }
		try	{
			cmdProto.setOpCode(opt);
			cmdProto.setInpStr01( user );
			cmdProto.packRequest( 43 );
			String reqPkg = cmdProto.getRequestPkg();
			String replyPkg = null; 
			 // Use synchronized block in case configuration changer
			 //   as well as general HDS users.
			synchronized(this) {
			    m_acaComm.sendRequest(reqPkg);
				replyPkg = m_acaComm.getReply(); 
			} /* End synchronized() */
			cmdProto.unpackReply(replyPkg);
		}
		catch ( Exception ex ) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
			cmdProto.setFailure();
		}
			int rc = cmdProto.getReturnCode();
			if ( rc != 0 ){
				s_errNum = rc;
				return null;
			}
			else{
				AcaTrace.OUT("AcaClient:GetUserAssignment");
				return (String[])cmdProto.getOutLst01().toArray(new String[0]);
			}
    }
      
    /***************************************************************************
	 * Returns assignment information for indicated group
    * @param group to retrieve.
     * @see AcaMrGroup
     ***************************************************************************/
      public AcaMrGroup GetGroupProperty(String group)
      {
    	  AcaTrace.IN("AcaClient:GetGroupProperty "+group);
          int rc = 0 ;
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 
          if ( ( group == null ) || ( group.length() <= 0 ) )
          {
              rc = 13 ;
              cmdProto.setReturnCode(rc);
          }
          else
          {
			try	{
				cmdProto.setInpStr01( group );
				cmdProto.packRequest( 45 );
				String reqPkg = cmdProto.getRequestPkg(); 
				String replyPkg = null; 
				// Use synchronized block in case configuration changer
				//	 as well as general HDS users.
				synchronized(this) {
				    m_acaComm.sendRequest(reqPkg);
					replyPkg = m_acaComm.getReply(); 
				} /* End synchronized() */
				cmdProto.unpackReply(replyPkg);
			}
			catch ( Exception ex ) {
				ex.printStackTrace(AcaTrace.getOutWriter());
				AcaTrace.WARN("Got Exception: "+ex.getMessage());
				cmdProto.setFailure();
			}
          }
          if ( ( rc = cmdProto.getReturnCode() ) != 0 ){
              s_errNum = rc;
              return null;
          }
          else{
    			AcaTrace.OUT("AcaClient:GetGroupProperty rc="+cmdProto.getReturnCode());
        	  return cmdProto.getOutGroupProp();
          }
      }


	  /***************************************************************************
       * Gets access information for the indicated resource.
 * @param user Name of user
 * @param subSys subsystem to examine for resource
 * @param rsrc resource to retrieve access info.
       ***************************************************************************/
        public String[] GetResourceProperty(String user, String subSys, String rsrc)
      {
    	  AcaTrace.IN("AcaClient:GetResourceProperty");
		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 
		
		try	{
			cmdProto.setInpStr01( user );
			cmdProto.setInpStr02( subSys );
			cmdProto.setInpStr03( rsrc );
			cmdProto.packRequest( 49 );
			String reqPkg = cmdProto.getRequestPkg(); 
			String replyPkg = null; 
			// Use synchronized block in case configuration changer
			//	 as well as general HDS users.
			synchronized(this) {
				m_acaComm.sendRequest(reqPkg);
				replyPkg = m_acaComm.getReply(); 
			} /* End synchronized() */
			cmdProto.unpackReply(replyPkg);
		}
		catch ( Exception ex ) {
			ex.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: "+ex.getMessage());
			cmdProto.setFailure();
		}
          int rc = cmdProto.getReturnCode();
		if ( rc != 0 ){
              s_errNum = rc;
              return null;
          }
          else{
        	  AcaTrace.OUT("AcaClient:GetResourceProperty");
        	  return (String[])cmdProto.getOutLst01().toArray(new String[0]);
          }
      }


	  /***************************************************************************
       * Returns a list of groups for the indicated user.
 * @param user Name of the user.
       ***************************************************************************/
      public String[] GetGroups(String user)
      {
    	  AcaTrace.IN("AcaClient:GetGroups "+user);
          AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey());
          String[] resList = null;
          cmdProto.setGroupList(null);
          try	{
              if ( ( user == null ) || ( user.length() <= 0 ) )  {
              	cmdProto.setOpCode(10);
              }
              else{
              	cmdProto.setOpCode(5);
              }
              cmdProto.setInpStr01(user);
              cmdProto.packRequest( 44 );  
              String reqPkg = cmdProto.getRequestPkg(); 
              String replyPkg = null; 
              // Use synchronized block in case configuration changer
              //   as well as general HDS users.
              synchronized(this) {
        	  m_acaComm.sendRequest(reqPkg);;
                  replyPkg = m_acaComm.getReply(); 
              }/* End synchronized() */
              cmdProto.unpackReply(replyPkg);
          }
          catch ( Exception ex ) {
              ex.printStackTrace(AcaTrace.getOutWriter());
              AcaTrace.WARN("Got Exception: "+ex.getMessage());
              cmdProto.setFailure();
          }
          int rc = cmdProto.getReturnCode();
          if ( rc != 0 ){
              s_errNum = rc;
          }
          else{
        	  AcaTrace.OUT("AcaClient:GetGroups");
        	  resList = (String[])cmdProto.getOutLst01().toArray(new String[0]); ;
          }
          return resList;
      }

      /***********************************************************************
       * Returns lists of users for the given query option.
 * @param option query option
 * @param objName name of the object the query refers to
      ************************************************************************/
      public String[] GetUsers(int option, String objName)
      {
    	  AcaTrace.IN("AcaClient:GetUsers opt="+option+" "+objName);
          AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey());
          String[] subsysList = null;
          cmdProto.setUserList(null);
          try	{
              cmdProto.setInpInt01(option);
              cmdProto.setInpStr01( objName );
              cmdProto.packRequest( 47 );
              String reqPkg = cmdProto.getRequestPkg();
              String replyPkg = null; 
              // Use synchronized block in case configuration changer
              //   as well as general HDS users.
              synchronized(this) {
        	  m_acaComm.sendRequest(reqPkg);
                  replyPkg = m_acaComm.getReply(); 
              }/* End synchronized() */
              cmdProto.unpackReply(replyPkg);
          }
          catch ( Exception ex ) {
              ex.printStackTrace(AcaTrace.getOutWriter());
              AcaTrace.WARN("Got Exception: "+ex.getMessage());
              cmdProto.setFailure();
          }
          int rc = cmdProto.getReturnCode();
          if ( rc != 0 ){
              s_errNum = rc;
          }
          else{
    		  AcaTrace.OUT("AcaClient:GetUsers rc="+rc);
    		  subsysList = cmdProto.vectorToStringArr( cmdProto.getUserList() );
          }
          return subsysList;
      }

      /**
       * Gets text description of reason code issued by request.
       * @return textual string
       */
      public static String GetMessage(int num)
      {
    	  AcaTrace.IN("AcaClient:GetMessage code="+num);
    	  String s_code=AcaUtils.getMessageID(num);
    	  String msg = HSCResourceBundleUtil.getMessage("AcaMessages",s_code,"");
    	  AcaTrace.OUT("AcaClient:GetMessage msg="+msg);
    	  return msg;
      }
      /**
       * Gets text description of reason code issued by last request.
       * @return textual string
       */
      public String GetMessage()
      {
          return GetMessage(s_errNum);
      }

      /**
	 * Gets text description of reason code issued by request.
	 * @return textual string
       */
      public String GetMessage(int num, Locale loc)
      {
    	  AcaTrace.IN("AcaClient:GetMessage num="+num+
			  "locale="+loc);
    	  String s_code=AcaUtils.getMessageID(num);
    	  String msg = HSCResourceBundleUtil.getMessage( loc ,"AcaMessages",s_code,"",true);
    	  AcaTrace.OUT("AcaClient:GetMessage msg="+msg);
    	  return msg;
      }



      /***************************************************************************
       * Subscription for server status and resource status change events.
       * Not implemented; always throws.
 * @param subSystem subsystem for which event is to be registered
 * @param evMasks event mask
 * @param f_handler  Address of the handler function to be called on occurance of event
       *
       ******************************************************************************************/
      public int RegisterEvents(String subSystem,int evMasks,int f_handler)
      throws Exception
      {
          AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey());
          // For now, indicate not implemented.
          cmdProto.setReturnCode(99);
          throw new Exception();
      }

      /***********************************************************************************
     * Terminates session with Access Server and frees connection resources.
       ***********************************************************************************/
      public void Finish()
      {
    	  AcaTrace.IN("AcaClient:Finish");
          AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey());
          try {
		      try {
		      cmdProto.packRequest( 99 );
		      synchronized(this) {
				  m_acaComm.sendRequest( cmdProto.getRequestPkg() );
		      }
		      } finally {
	    	  m_acaComm.Finish();
              m_acaComm = null;
		      }
          }
          catch ( Exception ex ) {
              ex.printStackTrace(AcaTrace.getOutWriter());
              AcaTrace.WARN("Got Exception: "+ex.getMessage());
          }
          AcaTrace.OUT("AcaClient:Finish");
      }

      /**
     * Test protocol server.
     */
      public int TestProtocol(int cnt)
      { 
    	  AcaTrace.IN("AcaClient:TestProtocol "+cnt);
          AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey());
		try	{
			cmdProto.setInpInt01(cnt);
			cmdProto.packRequest( 3 );
			String reqPkg = cmdProto.getRequestPkg(); 
			String replyPkg = null;
			// Use synchronized block in case using configuration changer
			//	 as well as general HDS users.
			synchronized(this) {
				m_acaComm.sendRequest(reqPkg); 
				replyPkg = m_acaComm.getReply(); 
			} /* End synchronized() */
			cmdProto.unpackReply(replyPkg);
		}
          catch ( Exception ex ) {
              ex.printStackTrace(AcaTrace.getOutWriter());
              AcaTrace.WARN("Got Exception: "+ex.getMessage());
              cmdProto.setFailure();
          }
          int rc = cmdProto.getReturnCode();
          AcaTrace.OUT("AcaClient:TestProtocol "+rc);
          return rc;
      }
      /**
       * Sets tracing at server(s).
 * @param clTrLvl   client's trace level setting
 * @param srvrTrLvl server's trace level setting
 * @see AcaTrace
       */
      public void SetTraceLevel(int clTrLvl, int srvrTrLvl)
      {
    	  AcaTrace.IN("AcaClient:SetDebug api="+clTrLvl+
    			  "server="+srvrTrLvl);
    	  AcaTrace.setTraceLevel(clTrLvl);
		  AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 
          cmdProto.setReturnCode(0);
          if (srvrTrLvl > 0 ) {
				try	{
					cmdProto.setInpInt01( srvrTrLvl );
					cmdProto.packRequest( 4 );
					String reqPkg = cmdProto.getRequestPkg();
					String replyPkg = null;
					// Use synchronized block in case using configuration changer
					//	 as well as general HDS users.
					synchronized(this) {
						m_acaComm.sendRequest(reqPkg); 
						replyPkg = m_acaComm.getReply(); 
					} /* End synchronized() */
					cmdProto.unpackReply(replyPkg);
				}
				catch ( Exception ex ) {
					ex.printStackTrace(AcaTrace.getOutWriter());
					AcaTrace.WARN("Got Exception: "+ex.getMessage());
					cmdProto.setFailure();
				}
          }

		int rc = cmdProto.getReturnCode();
		if ( rc != 0 ){
			s_errNum = rc;
		}
		AcaTrace.OUT("AcaClient:SetDebug rc="+rc);
      }
      /**
       * Gets version string from package.
       * @return string containing version information
       */
      public String GetVersion()
      {
    	  return( "# Version: 4 Release: 2.0");
      }
      /**
       * Sets tracing on client side only.
       */
      public void SetTraceLevel()
      {
    	  SetTraceLevel(AcaTrace.TR_DEFAULT,0 );
      }
      /**
       * Allows user to save arbitrary information in string form to Access database.
 * @param opt   save option
 * @param unm   user name to which information is to be saved
 * @param udat  arbitrary information in string form
       */
      public int SaveUserInfo(int opt, String unm, String udat)
      {
    	  AcaTrace.IN("AcaClient:SaveUserInfo, opt="+opt);
          AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey());
          cmdProto.setReturnCode(0);
  		try	{
                  if (opt != 1) {
                          cmdProto.setReturnCode(18);
                  }
  			else if (udat == null || udat.length() <= 0) {
                          cmdProto.setReturnCode(10);
                  }
                  else if (unm == null || unm.length() <= 0) {
                          cmdProto.setReturnCode(13);
                  }
                  else {
  				cmdProto.setInpInt01( opt );
  				cmdProto.setInpStr01( unm );
		        cmdProto.setInpStr02( udat );
				cmdProto.packRequest( 60 );
				String reqPkg = cmdProto.getRequestPkg(); 
				String replyPkg = null; 
				// Use synchronized block in case configuration changer
				//	 as well as general HDS users.
				synchronized(this) {
                                        m_acaComm.sendRequest(reqPkg);
                                        replyPkg = m_acaComm.getReply(); 
				} /*End synchronized() */
				cmdProto.unpackReply(replyPkg);
                        }
		}
  		catch ( Exception ex ) {
  			ex.printStackTrace(AcaTrace.getOutWriter());
  			AcaTrace.WARN("Got Exception: "+ex.getMessage());
  			cmdProto.setFailure();
  		}
          int rc = cmdProto.getReturnCode();
          if ( rc != 0 ) {
        	  s_errNum = rc;
          }
          AcaTrace.OUT("AcaClient:SaveUserInfo rc="+rc);
          return rc;
      }
      /**
       * Retrieves information previously saved by this api for specified user.
 * @param opt   query option
 * @param unm   user name to which information belongs
       * @return String containing the saved user information
       */
      public String GetUserInfo(int opt, String unm)
      {
    	  AcaTrace.IN("AcaClient:GetUserInfo, opt="+opt);
          int rc    = 1;
          String info = null;
  		AcaProtoClient cmdProto = new AcaProtoClient(m_acaComm.getClKey()); 
          cmdProto.setReturnCode(0);
  		try{
                  if (unm == null || unm.length() <= 0 ) {
                          cmdProto.setReturnCode(13);
                  }
                  else {
  				cmdProto.setInpInt01( opt );
				cmdProto.setInpStr01( unm );
				cmdProto.packRequest( 61 );
				String reqPkg = cmdProto.getRequestPkg(); 
				String replyPkg = null; 
				//Use synchronized block in case configuration changer
				//	 as well as general HDS users.
				synchronized(this) {
                                        m_acaComm.sendRequest(reqPkg);
                                        replyPkg = m_acaComm.getReply(); 
				} 
				cmdProto.unpackReply(replyPkg);
                                info = cmdProto.getOutStr01();
  			    rc = cmdProto.getReturnCode();
  			    if ( rc != 0 ){
  			    	s_errNum = rc;
  			    	info = null;
  			    }
  		    }
  		}
  		catch ( Exception ex ) {
  			ex.printStackTrace(AcaTrace.getOutWriter());
  			AcaTrace.WARN("Got Exception: "+ex.getMessage());
  			cmdProto.setFailure();
  		}

  		AcaTrace.OUT("AcaClient:SaveUserInfo rc="+rc);
          return info;
      }

      /* 
       * Checks whether the role is a predefined role or one of the
       * roles known to the server.
       */
      public boolean isValidRole(String r){
      	AcaTrace.IN("AcaClient:isValidRole r="+r);
      	boolean ret = false;

      	if (r!=null && r.length()>0) {
  	    	if (!AcaUtils.isDefaultRole(r)){
  				String[] rList=this.GetRoles("");
  				if (rList != null) {
          		for (int i=0;i<rList.length;i++){
          			if (r.equals(rList[i])){
          				ret = true;
          				break;
          			}
          		}
  				}
  	    	} else {
  	    		ret = true;
  	    	}
      	} else {
      		ret = false;
      	}
      	AcaTrace.OUT("AcaClient:isValidRole ="+ret);
      	return ret;
      }
  
      public static boolean isPredefinedRole(String r){
           
      	return(AcaUtils.isDefaultRole(r));
      }
 
      public boolean hasSuperRole(String u){
      	boolean ret=false;

      	AcaTrace.IN("AcaClient:hasSuperRole u="+u);
      	if (u!=null && u.length()>0){
      		String rList[] = this.GetRoles(u);
   		
      		if ((rList != null)){
      			for (int i=0; i<rList.length; i++){
      				if (rList[i].equals("hmcsuperadmin")){
      					ret = true;
      					break;
      				} /* End if */
      			} /* End for */
      		} /* End if */
      		AcaTrace.OUT("AcaClient:hasSuperRole ret="+ret);
      	}
      	return ret; 
      }

      public String[] getInstances(int option)
      {
		  String[] inst;
		  Vector vtinst;
    		AcaTrace.IN("AcaClient:getInstances, option = "+option);
    		AcaRole ar=this.GetRoleProperty("hmcsuperadmin", 2);
            	Integer NoInstances = new Integer(0);
            	vtinst = new Vector();


    		if (ar==null)
    		{
    			AcaTrace.DBG("AcaClient:getInstances():AcaRole object is null");
    			s_errNum = 1 ;
    			return null;
  		}

    		Vector vtsub = ar.getSubsystem();
    	   	if (vtsub == null)
    		{
    			AcaTrace.DBG("AcaClient:getInstances():vtsub is null");
    			s_errNum = 1 ;
    			return null;
  		}
    		String subsys[] = (String[])vtsub.toArray(new String[1]);


            for (int i=0; i<subsys.length; i++)
    		{
    			Vector vtrs = ar.getResources(subsys[i]);
    			if (vtrs == null)
    			 continue;
    	    	if (!AcaUtils.createLoader(subsys[i]))
    				continue;
    			String[] rsrc = (String [])vtrs.toArray(new String [1]);
  
    			inst=AcaUtils.getInstances(subsys[i],"",option);
                	if ((inst!=null) && (inst.length > 0)) {
                    for (int k =0; k<inst.length; k++)
                   	 {
                   	     vtinst.add(inst[k]);
                   	 }
                   }
    		}
             
    	    return (String[])vtinst.toArray(new String [0]);
      }

      public String[] getInstances(String resType, int option)
      {
    		AcaTrace.IN("AcaClient:getInstances "+resType);
    		
    		if (resType==null || resType.length()<= 0) 
    		{
    			s_errNum = 15 ;
    			return null;
    		}
    		
      	AcaRole ar=this.GetRoleProperty("hmcsuperadmin");
      	if (ar==null)
      	{
      		AcaTrace.DBG("AcaClient:getInstances:AcaRole object is null");
      		s_errNum = 1 ;
      		return null;
      	}
      	
      	String subsys=ar.getSubsystem(resType);
      	if (subsys==null || subsys.length()==0){
      		s_errNum = 15 ;
      		return null;
      	}
      	
          String [] result=null;
      	if (AcaUtils.createLoader(subsys)){
                result=AcaUtils.getInstances(subsys,resType,option);
           }
      	
      	return result;
      }



      private void doUserAssignment(String user, 
						    		String[] resList,
                                    String[] grpList,
									AcaProtoClient aProto)
      throws Exception
      { 
    	  AcaTrace.IN("AcaClient:doUserAssignment "+user);
    	  if ( resList == null ) {
              resList = new String[0];
          }
          if ( grpList == null ) {
              grpList = new String[0];
          }
          if ( ( user != null ) && ( user.length() > 0 ) ){
              if ( AcaUtils.isPredefinedUser( user ) ){
				  aProto.setReturnCode(12);
			  } else	{
				  //No change required
			      if ( resList.length <= 0  && grpList.length <= 0 ){
					  aProto.setReturnCode(0);
				  } else	{
					  aProto.setInpStr01( user );
                      aProto.setRsrcList(aProto.arrayToVector( resList ));
                      aProto.setGroupList(aProto.arrayToVector( grpList ));
                      aProto.packRequest( 32 );
                      String reqPkg = aProto.getRequestPkg();
                      String replyPkg = null; 
                      // Use synchronized block in case configuration changer
                      //   as well as general HDS users.
                      synchronized(this) {
                          m_acaComm.sendRequest(reqPkg);
                          replyPkg = m_acaComm.getReply(); 
                      } /* End synchronized() */
                      aProto.unpackReply(replyPkg);
				  }
			  }
		  }
          else {
		      aProto.setReturnCode(13);
		  }
      }
      /****************************************************
       * Sends an access check request using the prepared protocol object.
       * ****************************************************/
      private void doCheckAccess(String subSys, String rsrc, String aTask, 
    		  AcaProtoClient aProto)
		    throws java.io.IOException,Exception
	  {
          AcaTrace.DBG("AcaClient:doCheckAccess, subSys="+subSys+
				"rsrc="+rsrc+"aTask="+aTask);

          if ( rsrc.indexOf(":") < 0 ) {
              rsrc += ":";
          }
          aProto.setInpStr02( subSys );
          aProto.setInpStr03( rsrc );
          aProto.setInpStr04( aTask );

          aProto.packRequest( 48 );
          String reqPkg = aProto.getRequestPkg();
          String replyPkg = null; 
          // Use synchronized block in case configuration changer
          //   as well as general HDS users.
          synchronized(this) {
        	  m_acaComm.sendRequest(reqPkg);
              replyPkg = m_acaComm.getReply(); 
          } /* End synchronized() */
          aProto.unpackReply(replyPkg);
	  }
}
