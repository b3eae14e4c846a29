package com.ibm.hsc.websm.sysprofile;

import com.ibm.hsc.auiml.databeans.sysprofile.PISystemProfBean;
import com.ibm.hsc.auiml.databeans.sysprofile.PISystemProfButtonHandler;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.websm.common.WSMCommonUtil;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Dialog for creating or editing a system profile. m_mode chooses read-only or write, and m_action
 * chooses CREATE or PROPERTIES.
 */
public class PISystemProfileDialog
	implements TaskActionListener
{
	/**
	 * Values for m_mode. Only WRITE registers the OK handling.
	 */
	public static final boolean 	READ_ONLY 		   	= false;
	public static final boolean		WRITE				= true;
	public static final int			CREATE				= 0;
    public static final int			PROPERTIES			= 1;
	public static final String		GET_PARTITION_PROFILES = "getPartitionProfileList";
	public static final String		GET_SYSPROF_NAMES	= "getSystemProfileNames";
	public static final String		GET_SYSPROF_BEAN	= "getSysProfDataBean";
	public static final String		CREATE_SYSPROF		= "createSystemProfile";
	public static final String		MODIFY_SYSPROF		= "modifySystemProfile";
	public static final String		CEC_MOBJECT_CLASS	= "com.ibm.hsc.websm.cec.CECMObject";
	public static final String      ROW			 		= "ROW";

	private static final String 	AUIML_DIALOG 		= "com.ibm.hsc.auiml.databeans.sysprofile.PISystemProfileDialog";
	private static final String 	OK_BUTTON   	 	= "OKButton";
	private static final String 	SYS_PROF_PANEL      = "SystemProfile";
	private static final String 	LPAR_TREE           = "LparTree";
	private static final String     DB_STRING     		= "##### PISystemProfileDialog #####";
	private static final String 	SYS_PROF_TABLE 		= "SysProfTable";
	private static final String 	SYS_PROF_FAILED		= "0012";
	private static final String 	BUNDLE_FILE 		= "HSCCIMExceptionBundle";
	private static final String 	PROFILE_BUNDLE_FILE = "ProfileBundle";
	private static final String 	DUPLICATE_NAME 		= "09E1";
	private static final String 	MODIFY_FAILED 		= "09D4";
	private static final String 	INVOKE_STATIC_METHOD_FAILED = "1971";
	/**
	 * Order matters: _modifySysProfile treats a prompt result of 1 as "No".
	 */
	private static final String		YES_NO_OPTIONS[] = {"Yes","No"};

	PISystemProfBean				m_sysBean;
	MOXContainerObj		 			m_moxObj;
	MOClass			 	 			m_cecMoxClass;
	MOClass						 	m_sysProfMoxClass;
	UserTaskManager					m_utm;
	boolean                			m_isModified;
	boolean 				 		m_mode;
	int 				 			m_action;
	String					 		m_moxKey;
	String					 		m_cecId;
	String 					 		m_hostName;
	String 					 		m_nameSpace;
	String 					 		m_cecName;
	String 					 		m_sysProfName;
	String 					 		m_profId;
	Vector					 		m_sysProfileNames;
	PISysProfDataBean				m_cimSysProfBean;

    ///////////////////////////////////////
    //           constructor
    ///////////////////////////////////////
    public PISystemProfileDialog(MOXContainerObj obj, boolean mode, int action)
    {
    	// obj must not be null. Its key, host and nameSpace_Prop are read here, and all values
    	// later sent to CIM are fixed at construction.
    	m_moxObj 	= obj;
        m_moxKey 	= m_moxObj.getKey();

        //////////////////////////////////////
        //check for action
        //if it is properties then this call
        //is invoked fromm the object
        //otherwise it from a CEC
        /////////////////////////////////////
        if(action == PROPERTIES) {
        	// For PROPERTIES the object is the system profile itself, and the CEC is the first
        	// parent of its first parent. If either lookup is empty, m_cecMoxClass and m_cecName
        	// stay null. loadBean then uses the CEC id as the name, and the null class makes
        	// getSysPartitionInfo fail with INVOKE_STATIC_METHOD_FAILED.
        	m_sysProfMoxClass 	= m_moxObj.getMOClass();
        	m_sysProfName		= m_moxObj.getName();
        	m_profId			= WSMCommonUtil.getSysProfId(m_moxKey);
        	Vector v = m_moxObj.getParents("parent_child");
        	if(v!=null && v.size() > 0) {
        		//v2 should give the parent of system profile which is the CEC
        		Vector v2 = ((MOXContainerObj)v.elementAt(0)).getParents("parent_child");
	        	if(v2!=null && v2.size() > 0) {
	        		m_cecMoxClass = ((MOXContainerObj)v2.elementAt(0)).getMOClass();
	        		m_cecName 	  = ((MOXContainerObj)v2.elementAt(0)).getName();
	        	}
        	}
        }
        else {
        	// Any action other than PROPERTIES, including CREATE, treats the object as the CEC.
        	m_cecMoxClass 		= m_moxObj.getMOClass();
        	m_cecName			= m_moxObj.getName();
        }

        // The CEC id is the part of the key before the first "~", e.g. "abc~def" gives "abc". A
        // key with no "~" makes indexOf return -1 and substring throw, so the dialog cannot be
        // built.
        m_cecId 	= m_moxKey.substring(0,m_moxKey.indexOf("~"));

        m_mode   	= mode;
        m_action = action;

        m_hostName 	= m_moxObj.getHost().getName();

        m_nameSpace = (String)m_moxObj.getPropertyValue("nameSpace_Prop");

        m_sysBean		= new PISystemProfBean();

        if(IDebug.enabled()) {
	        System .err.println(DB_STRING + " *********** Constructor Summary ***********");
            System .err.println(" MoxObj : " + m_moxObj   + " CECMOClass : " + m_cecMoxClass + " MSYSProfMOClass : " +
                        m_sysProfMoxClass + " Mode : " + m_mode + " Action : " + m_action + " CECId : "
                        + m_cecId + " Prof Id :" + m_profId + " HostName : " + m_hostName + " NameSpace : " +
                        m_nameSpace + " CEC Name : " + m_cecName + " Sys ProfName: " + m_sysProfName);
        }
    }

    //////////////////////////////////////
    //         showDialog
    /////////////////////////////////////
    public void showDialog()
    {
        try {
        	DataBean[] auimlBeans = { m_sysBean };
        	AuimlAdapter adapter = new AuimlAdapter(AUIML_DIALOG,SYS_PROF_PANEL,auimlBeans);
        	m_sysBean .load();
        	m_utm = adapter .getUserTaskManager();

            //create an oject of PISystemProfButtonHandler
            //and add it and the current object as action listeners
            PISystemProfButtonHandler buttonHandler = new PISystemProfButtonHandler(m_sysBean,m_utm);

            // If loading fails, the message is shown and the method returns before showIt, so no
            // half-filled dialog appears.
            try {
            	//load the data bean with data
            	loadBean();
            }
            catch (PIHscClientException e) {
            	TaskMessage msg1 = new TaskMessage(m_utm, e.getMessage(),1);
            	msg1 .invoke();
            	//return without showing the dialog when an
            	//exception is thrown
            	return;
            }

			// In read-only mode neither the button handler nor this listener is registered, so OK
			// never reaches actionPerformed and nothing is sent to CIM.
			if (!m_mode) {  //read-only
				/////////////////////////////////
				//we do not need any write perm
				//so disable Add and Remove
				//buttons
				/////////////////////////////////
				m_utm .setEnabled("AddButton",false);
				m_utm .setEnabled("RemoveButton",false);
			}
			else {
				/////////////////////////////////////////////
    			//In write mode, register the button handler
    			//and the table selection listener
				////////////////////////////////////////////////
				m_utm.addTaskActionListener(buttonHandler);
	    		m_utm .addTaskSelectionListener(m_sysBean,SYS_PROF_TABLE);
	    		// Add and Remove start disabled in both modes; only write mode registers the
	    		// handlers that act on them.
	    		m_utm .setEnabled("AddButton",false);
	    		m_utm .setEnabled("RemoveButton",false);
				//////////////////////////////////////
				//now we add "this" as an action
				//listener since we want to control the
				//behavior of this dialog
				/////////////////////////////////////
				m_utm .addTaskActionListener(this);
				//add the task manager to the bean
	    		m_sysBean .setUTM(m_utm);
            }

            //show the dialog
            adapter .showIt();
        }
        catch(TaskManagerException e) {
        	if(IDebug.enabled()) {
        		System.err.println(DB_STRING + " showDialog() >>>>> TaskManagerException caught....");
        		e .printStackTrace();
        	}
        }
    }


 	//////////////////////////////////////
    //           loadBean
    /////////////////////////////////////
    private void loadBean() throws PIHscClientException
    {
    	// Fills m_sysBean before the dialog shows. The partition list for the CEC is always
    	// loaded; the existing profile is loaded only for PROPERTIES.
    	if(m_cecName == null)
	    	m_cecName = m_cecId;
    	m_sysBean .setServerName(m_cecName);

    	getSysPartitionInfo();

		if(m_action == PROPERTIES) {
			modifySysProf();
		}
    }

    /**
     * Reads the stored profile through the system profile class. Each partition becomes a row of
     * name(id) and its profile.
     */
    private void modifySysProf()
    	throws PIHscClientException
    {
    	ItemDescriptor[] partDescr = new ItemDescriptor[0];
    	ItemDescriptor[] profDescr = new ItemDescriptor[0];

    	try {
    		Object[] args = new Object[]{m_cecId, m_sysProfName, m_nameSpace, m_hostName};
    		m_cimSysProfBean = (PISysProfDataBean) m_sysProfMoxClass.invokeStaticMethod(GET_SYSPROF_BEAN,args);
    	}
    	catch(PIHscClientException e) {
    		if(IDebug.enabled()) {
    			System.err.println(DB_STRING + " modifySysProf()>>>>>>");
    			System.err.println("PIHscClientException caught retrieving system profile names");
    			e .printStackTrace();
    		}
    		// Client exceptions keep their own message; any other failure becomes
    		// INVOKE_STATIC_METHOD_FAILED.
    		throw e;
    	}
    	catch(Exception e) {
    		if(IDebug.enabled()) {
    			System.err.println(DB_STRING + " modifySysProf() >>>>>>>");
    			System.err.println("Throwable caught invoking static method .....");
    			e .printStackTrace();
    		}
    		throw new PIHscClientException(INVOKE_STATIC_METHOD_FAILED,BUNDLE_FILE,INVOKE_STATIC_METHOD_FAILED);
    	}

    	if(m_cimSysProfBean != null) {

    		//set the name
       		m_sysBean .setSysProfName(m_cimSysProfBean .getName());


        	String profileList[] = new String[0];
        	String namesList[] 	 = new String[0];
        	String idList[]	 	 = new String[0];


        	namesList= m_cimSysProfBean .getPartNames();
        	idList	 = m_cimSysProfBean .getPartIDs();
        	profileList = m_cimSysProfBean .getProfNames();

        	// A null list aborts the load with SYS_PROF_FAILED; showDialog then shows the message
        	// and never opens the dialog.
        	if(namesList == null || idList == null || profileList == null)
        		throw new PIHscClientException(SYS_PROF_FAILED,BUNDLE_FILE,SYS_PROF_FAILED);


    		ArrayList tableList = new ArrayList();
    		ArrayList profList  = new ArrayList();

    		// idList and profileList are read at the same index as namesList, so both must be at
    		// least as long. A shorter one throws an unchecked exception that showDialog does not
    		// catch.
    		for(int i=0; i<namesList.length; i++) {

    			String name    = namesList[i];
    			String id      = idList[i];
    			String profile = profileList[i];

    			String col1    = name + "(" + id + ")";
	    		String col2    = profile;
    			m_sysBean .addLparToList(col1,col2);
    		}

    		// The name shown is the one taken from the selected object, replacing the one just
    		// read from CIM. The flag is cleared after both sets, so loading is not counted as a
    		// user rename.
    		m_sysBean .setSysProfName(m_sysProfName);
    		m_sysBean .setNameModified(false);
    	}
    }

    /**
     * Loads the partition tree and the existing profile names that _checkName compares against.
     */
    private void getSysPartitionInfo()
    	throws PIHscClientException
    {
		Object sysProfNames = null;
    	Hashtable tempPartitionList = null;

	   	// Both lookups use the same CEC id and namespace.
	   	Object[] args = new Object[] {m_cecId, m_nameSpace};
    	try {
    		//hashtable which has the partition list and status
    		tempPartitionList = (Hashtable) m_cecMoxClass.invokeStaticMethod(GET_PARTITION_PROFILES,args);
    		//vector of all the system profiles
    		m_sysProfileNames = (Vector) m_cecMoxClass.invokeStaticMethod(GET_SYSPROF_NAMES,args);
    	}
    	catch(PIHscClientException e) {
    		if(IDebug.enabled()) {
    			System.err.println(DB_STRING +" createSysProf()>>>> PIHscClientException");
    			e.printStackTrace();
    		}
    		throw e;
    	}
    	catch(Throwable e) {
    		if(IDebug.enabled()) {
    			System.err.println(DB_STRING + " getSysPartitionInfo()>>>> Throwable");
    			e .printStackTrace();
    		}
    		throw new PIHscClientException(INVOKE_STATIC_METHOD_FAILED,BUNDLE_FILE,INVOKE_STATIC_METHOD_FAILED);
    	}


    	// A null table leaves the tree unset. The names vector is stored as returned and is later
    	// read by _checkName.
    	if(tempPartitionList != null)
    		m_sysBean .setTreeMap(tempPartitionList);

    }

    /**
     * Returns true when the name is unchanged or not already used. It shows the error itself
     * before returning false.
     */
    private boolean _checkName()
    {
    	if(m_sysBean .isNameModified()) {
			String sysProfName = m_sysBean .getSysProfName();
			Iterator iter = m_sysProfileNames.iterator();

			//////////////////////////////////
			//spp thru the sysname array to
			//see if the new name already exists
			//////////////////////////////////
			while(iter .hasNext()) {
				// The match is exact and case-sensitive. It runs only when the name was edited; a
				// match returns false.
				if( sysProfName .equals((String)iter .next())) {
					String vals[] = new String[]{sysProfName};
					//////////////////////////
					//show an error message if the
					//name does exist
					/////////////////////////
					PIHscClientException e = new PIHscClientException(DUPLICATE_NAME,BUNDLE_FILE, DUPLICATE_NAME,vals);
					TaskMessage msg1 = new TaskMessage(m_utm, e.getMessage(),1);
                	msg1 .invoke();
					return false;
				}
			}
    	}
    	return true;
    }
////////////////////////////////////////////////////////
//           action performed
////////////////////////////////////////////////////////
    public void actionPerformed(TaskActionEvent evt)
	{
		////////////////////////////////////////////
		//this is the call back invoked when the
		//OK button is pressed.
		//here check for the action. if it is create,
		//then create a new system profile, otherwise
		//modify the existing one
		////////////////////////////////////////////
		ArrayList modifiedLparList = new ArrayList();
		ArrayList modifiedProfList = new ArrayList();

	    // Add and Remove are the button handler's: only OK goes on here
	    if (!OK_BUTTON.equals(evt.getElementName()))
	    	return;
	    try {
	    	// Copies the edited fields into m_sysBean before any check reads them. On invalid
	    	// input the method returns and the dialog stays open.
	    	m_utm.storeAllElements();
	    }
	    catch(IllegalUserDataException e) {
	    	//it handles exeption
	    	return;
	    }

	    ////////////////////////////////////
	    //check for duplication of name
	    //if the name of the system profile
	    //is modified, check if is a duplicate
	    ////////////////////////////////////
	    if(!_checkName()) {
	    	// A duplicate name keeps the dialog open; this check runs before the pressed element
	    	// is tested.
	    	return;
	    }

    	try {
			// Only the OK element triggers a create or modify.
			if (OK_BUTTON.equals(evt.getElementName()))
			{
				if(m_action == CREATE) {
					System.err.println(" Action is create.....");
					//////////////////////////////////////////
					//if action is create, invoke
					// _createSysProfile to create a new
					//user defined system profile
					//////////////////////////////////////////
					if(!_createSysProfile())
						return;
		    	}

		    	if (m_action == PROPERTIES) {
		    		System.err.println(" Action is modify....");
	    			if(!_modifySysProfile())
	    				return;
    			}
			}
    	}
    	catch (Throwable e) {
    		// A failure in either call is reported with a create or modify message and then falls
    		// through to dispose, so the dialog closes after an error.
    		if(m_action == CREATE) {
    			PIHscUtil.handleExcep(m_utm,e,"L", BUNDLE_FILE,"09D5", null);
    		}
    		else {
    			PIHscUtil.handleExcep(m_utm,e,"L", BUNDLE_FILE,MODIFY_FAILED, null);
    		}
   		}

    	///////////////////////////////////
    	//destory the dialog window
    	///////////////////////////////////
    	m_utm .dispose();
	}

	/////////////////////////////////////////////////////
	//
	//the method performs the following based on user
	//control and data manipulation :
	//1. construct a PISysProfDataBean to pass to
	//   CIM
	//2. pass the bean to the createSystemProfile
	//   static method in CIM
	/////////////////////////////////////////////////////
	private boolean _createSysProfile()
		throws Throwable
	{

		// Returns false to keep the dialog open. Exceptions propagate to actionPerformed.
		ArrayList modifiedLparList = new ArrayList();

    	//a list of string partition names
		ArrayList parList = new ArrayList();

		//////////////////////////////////
		//the list of partitions in the
		//system profile table
		//////////////////////////////////
		ArrayList col1List = m_sysBean.getSysProfLparList();

		//the partition name is different from the partition
		//id. arraylist will be constructed using the name.
		//PartNames will have the partition name
		Iterator iter = col1List .iterator();
		//the table has ""Partition-Name"(Partition-ID)"
		String partitionTmp  = "";
		//string variable for the parsed partition-name
		String partitionName  = "";

		//////////////////////////////////////////
		//add all the partition name to parList
		//parList is constructed using
		//partition name.
		//////////////////////////////////////////
		while(iter .hasNext()) {
			partitionTmp = (String)iter .next();
			// Rows are built as name(id), so everything before the first "(" is the partition
			// name, e.g. "lpar1(3)" gives "lpar1". A row without "(" throws, and actionPerformed
			// reports it with the create failure message.
			partitionName = partitionTmp .substring(0,partitionTmp.indexOf("("));
			parList .add(partitionName);
		}

		//////////////////////////////////////////////
		//create an array list of profiles
		/////////////////////////////////////////////
		ArrayList colTwoList = m_sysBean .getSysProfProfileList();

	    //////////////////////////////
	    //check if no partitions have
	    //been selected
	    //////////////////////////////
	    if(parList.size() == 0)
	    {
			// An empty table on create only warns and returns false, so the dialog stays open and
			// nothing is created.
			String userConfirmMsg1 = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE_FILE,"EMPTY_SYS_PROFILE_MSG");
	    	//show warning message to user
	    	TaskMessage t = new TaskMessage(m_utm, userConfirmMsg1,"NEW_SYS_PROFILE",3,null,null);
	    	t.invoke();
	    	return false;
	    }


		PISysProfDataBean sysProfileBean = new PISysProfDataBean();

		//////////////////////////////////////
		//set the name of the to be created
		//system profile in the bean obj
		//////////////////////////////////////
		sysProfileBean .setName(m_sysBean .getSysProfName());
		/////////////////////////////////////////////////
		//pass the container of both the arraylist into
		//the data bean
		//////////////////////////////////////////////////
		sysProfileBean .setPartNames((String[])parList.toArray(new String[0]));
		// Names and profiles go as two parallel arrays. Index i of each belongs to the same table
		// row, so both bean lists must keep the same order and length.
		sysProfileBean .setProfNames((String[])colTwoList.toArray(new String[0]));


		Object[] args = new Object[] {m_cecId, sysProfileBean, m_hostName, m_nameSpace};

		try {
			// The return value is ignored; success means no exception was thrown.
			m_cecMoxClass.invokeStaticMethod(CREATE_SYSPROF,args);
		}
		catch(PIHscClientException e) {
			if(IDebug.enabled()) {
				System.err.println(DB_STRING + " actionPerformed()>>>");
				System.err.println("PIHscClientException caught.....");
				e .printStackTrace();
			}
			throw e;
		}
		catch(Throwable e) {
			System.err.println("Throwable caught............");
			if(IDebug.enabled()) {
				System.err.println(DB_STRING + " actionPerformed()>>>");
				System.err.println("Throwable caught.................");
				e .printStackTrace();
			}
			throw e;
		}
		return true;
	}


	/////////////////////////////////////////////////////////////
	//
	//_modifySysProfile
	//
	//the method performs the following based on user
	//control and data manipulation :
	//1. if the name of the sysprofile is modified,
	//   set the new name
	//2. user changes the list of partitions in the table
	//   or changes the profiles for existing partitions
	//   rebuild the data bean once the changes are made
	//   and pass that back to modifySysProfile() in CIM
	/////////////////////////////////////////////////////////
	private boolean _modifySysProfile()
		throws Throwable
	{
		/////////////////////////////////
		//if the name is modified,
		//re-set the name of the existing
		//Sys Profile
		/////////////////////////////////

		if(m_sysBean .isNameModified()) {

			/////////////////////////////////////////
			//name is to be changed.so
			//create a service call to CIM
			/////////////////////////////////////////
	    	MObject obj = m_moxObj .getMObject();

			/////////////////////////////////////
			//create a new hashtable which
			//has the name of the system profile
			//and pass the hashtable to the MO
			//to set the property
			////////////////////////////////////
			Hashtable hash = new Hashtable();
			hash .put("name", m_sysBean .getSysProfName());

			// A failed rename through the MObject is only logged; the new name is still put into
			// m_cimSysProfBean and sent with the modify call below.
			if(obj != null) {
				try {
					obj .setPropertyValues(hash, (String) null, null);
				}
				catch (Throwable e) {
					if(IDebug.enabled()) {
						System.err.println(DB_STRING + "#action Performed >>>>>");
						System.err.println("Error changing name ...");
						e.printStackTrace();
					}
				}
			}
			//modify the name in the data bean
			m_cimSysProfBean .setName(m_sysBean .getSysProfName());
		}

		///////////////////////////////////
		//check if the system profile has
		//been modified
		///////////////////////////////////
		if(m_sysBean .isSysProfModified()) {

			    	//a list of string partition names
			ArrayList parList = new ArrayList();

			//////////////////////////////////
			//the list of partitions in the
			//system profile table
			//////////////////////////////////
			ArrayList col1List = m_sysBean.getSysProfLparList();

			//the partition name is different from the partition
			//id. arraylist will be constructed using the name.
			//PartNames will have the partition name
			Iterator iter = col1List .iterator();
			//the table has ""Partition-Name"(Partition-ID)"
			String partitionTmp  = "";
			//string variable for the parsed partition-name
			String partitionName  = "";

			//////////////////////////////////////////
			//add all the partition name to parList
			//parList is constructed using
			//partition name.
			//////////////////////////////////////////
			while(iter .hasNext()) {
				partitionTmp = (String)iter .next();
				// Same name(id) parsing as in _createSysProfile; a row without "(" throws and is
				// reported with MODIFY_FAILED.
				partitionName = partitionTmp .substring(0,partitionTmp.indexOf("("));
				parList .add(partitionName);
			}

			//////////////////////////////////////////////
			//create an array list of profiles
			/////////////////////////////////////////////
			ArrayList colTwoList = m_sysBean .getSysProfProfileList();

		     //////////////////////////////
		     //check if no partitions have
		     //been selected
		     //////////////////////////////
		    if(parList.size() == 0)
		    {
    			String userConfirmMsg1 = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE_FILE,"DELETE_EMPTY_SYS_PROFILE_WARNING_MSG");
    	    	//show warning message to user
    	    	TaskMessage t = new TaskMessage(m_utm, userConfirmMsg1,"MOD_SYS_PROFILE",4,YES_NO_OPTIONS,null);
    	    	int val = t.invoke();
    	    	// 1 is taken as the second entry of YES_NO_OPTIONS, "No", and keeps the dialog
    	    	// open. Any other result goes on and saves the profile with empty partition and
    	    	// profile lists.
    	    	if(val == 1) {
    	    		System.err.println("No was selected !!!!!");
    	    		System.err.println("Val is " + val);
    	    		return false;
    	    	}
    	    	else {
    	    		System.err.println("Yes Was selected .....");
    	    		System.err.println("Val is " + val);
    	    	}
		    }


			m_cimSysProfBean.setPartNames((String[])parList.toArray(new String[0]));
			// Same pairing as in create: index i of both arrays belongs to one table row.
			m_cimSysProfBean.setProfNames((String[])colTwoList.toArray(new String[0]));

		}

		/////////////////////////////////////////
		//look if anything has been modified
		/////////////////////////////////////////
		if(m_sysBean .isSysProfModified() || m_sysBean .isNameModified()) {

			System .err.println("Args for MObject...");
            System .err.println("m_cimSysProfBean " + m_cimSysProfBean);


            String partNames[] 	= m_cimSysProfBean .getPartNames();
            String profNames[]	= m_cimSysProfBean .getProfNames();

            if(IDebug.enabled()) {
            	System.err.println("Partition/Profile List.....");
                // profNames is read with the length of partNames, so it must be at least as long.
                for(int i=0; i <partNames.length; i++) {
                    System .err.println(partNames[i] + "/" + profNames[i]);
                }
            }

			// m_sysProfName is never changed after construction, so it still names the profile as
			// loaded, while m_cimSysProfBean may already carry the new name.
			Object[] args = new Object[] { m_cecId, m_cimSysProfBean,m_sysProfName, m_hostName,m_nameSpace};

			try {
				m_sysProfMoxClass.invokeStaticMethod(MODIFY_SYSPROF,args);
			}
			catch(PIHscClientException e) {
				if(IDebug.enabled()) {
					System.err.println(DB_STRING + " actionPerformed()>>>");
					System.err.println("PIHscClientException caught.....");
					e .printStackTrace();
				}
				throw e;
			}
			catch(Throwable e) {
				if(IDebug.enabled()) {
					System.err.println(DB_STRING + " actionPerformed()>>>");
					System.err.println("Throwable caught.................");
					e .printStackTrace();
				}
				throw e;
			}
		}
		return true;
	}
}
