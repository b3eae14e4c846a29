/*
 * Static helpers for the access manager: a static initializer replaces the default policy, load
 * and database directories with values from an optional properties file, and the methods split
 * rule-set keys, build permission objects by reflection, write or append table files, and
 * recognise super-user logins. The database writers and the key helpers share no state beyond
 * these static path and name constants, so they can be called in any order once the class is
 * loaded.
 */
package com.ibm.hsc.access.server;

import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.access.loadMod.AcmPermission;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.util.Properties;

class AcmUtils
{
    public static final int MAX_SUBSYS = 10;
    public static final int MAX_RSETS = 30;

    /**
     * Access manager initialization state
     */
    static final int ACM_LOCKEDUP = 0;
    static final int ACM_LOADING = 1;
    static final int ACM_CHANGEABLE = 2;

    static final String HMC_GROUP =	      "hmc";
    static final String HMC_SUPER_USER =   "hscroot";
    static final String HMC_SUPER_ROLE =   "hmcsuperadmin";
    static final String ACM_NULL =		   "un-assigned";

    /**
     * Default Policy list with role definition, user definition, multi-resource grouping definition
     */
    static final String ACM_POLICY_LIST = 	 "hmcpolicy.list";
    static final String ACM_ADDITION_LIST =  "hmcAddlPolicy.list";
    static final String ACM_ROLE_TBL = 	     "acmrole.tbl";
    static final String ACM_USER_TBL = 	     "acmuser.tbl";
    static final String ACM_MRGROUP_TBL =    "acmgroup.tbl";

    static final String ACM_PASSWD_FILE  = "/etc/passwd";
    static final String ACM_GROUP_FILE  =  "/etc/group";

    /**
     * Package of the permission classes, and file with configuration information.
     */
    static String ACM_PACKAGE =            "com.ibm.hsc.access.loadMod";

    static String ACM_CONFIG_FILE =        "acmgr.cfg";

    static String ACM_POLICY_PATH = 	 "/opt/hsc/data/access/";
    static String ACM_LOAD_PATH = 	     "/usr/lib/local/load/";
    static String ACM_DB_PATH = 	     "/var/hsc/access/db/";

    /**
     * Multi-resource group entries split type from resource ID at this delimiter; parseMrType uses
     * the same ":" as a literal.
     */
    static String ACM_MRGRP_RESID_DELIMITER =  ":";


    // Static block for reading configuration information
    static
    {
	// This block runs after the field initializers above, so the fallback path below is built from
	// the default ACM_POLICY_PATH before any override from the file is applied.
	String value = System.getProperty("ACCESSMGR_CONFIG");
	if (value == null)
	    value = ACM_POLICY_PATH + "acmgr.cfg";
	Properties cfg = new Properties();
	try {
	    File f = new File(value);
	    // A missing file is not an error: every path keeps its default and nothing is logged.
	    if (f.exists()) {
	    FileInputStream ins = new FileInputStream(value);
	    try { cfg.load(ins); } finally { ins.close(); }

	    value = cfg.getProperty("ACM_POLICY_PATH");
	    if (value != null)
		ACM_POLICY_PATH = AcaUtils.ACM_POLICY_PATH = value;

	    value = cfg.getProperty("ACM_LOAD_PATH");
	    if (value != null)
		ACM_LOAD_PATH = value;

	    value = cfg.getProperty("ACM_DB_PATH");
	    if (value != null)
		ACM_DB_PATH = value;

	   ins.close();
	    }
	} catch (IOException e) {
	 e.printStackTrace(AcaTrace.getOutWriter());
	 AcaTrace.WARN("Got IOException: " + e.getMessage());
	 AcaTrace.WARN("NOTE: Could not find property file. Uses default configuration settings.");
	}
	    catch (Exception e) {
	 	 e.printStackTrace(AcaTrace.getOutWriter());
		 AcaTrace.WARN("Got Exception: " + e.getMessage());
		 AcaTrace.WARN("Setting property value [" + value + "]");
	    }
    }

    /**
     * create and return Ruleset Key
     */
     protected static String genRSetKey(String roleName, String sysId)
     {
         return (AcmRuleSet.genRSetName(roleName, sysId));
     }

    /**
     * get and return the roleName from the given Rule set key
     */
     protected static String getRoleName(String ruleSetKey)
     {
         // parse and get 1st token
         return(getKeyToken(ruleSetKey, 0));
     }

    /**
     * get and return the sysId from the given Rule set key
     */
     protected static String getSysId(String ruleSetKey)
     {
         // parse and get 2nd token
         return(getKeyToken(ruleSetKey, 1));
     }

    /**
     * get and return the token at the given index from the given Rule set key
     */
     private static String getKeyToken(String key, int index)
     {
     	// Only indexes 0 and 1 are valid because a key holds exactly a role name and a system ID.
     	if ((key == null) || (index < 0) || (index > 1))
     	{
     		AcaTrace.ERR("AcmUtils:getKeyToken:Either key or index null");
     		return null;
     	}

		int idx = key.indexOf("|");
		// The separator must not be the first character and must be followed by at least two
		// characters; for "admin|sys1" idx is 5 and the length is 10, so index 0 gives "admin" and
		// index 1 gives "sys1", while "a|b" gives null.
		if ( ( idx <= 0 ) || ( idx >= (key.length() - 2) ) )
			return null;
	        if (index == 0)
     		    return(key.substring(0,idx));
                else
                    return(key.substring(idx+1));

	 }

    /**
     * Create Permission with the given parameters
     */
	protected static AcmPermission createPermission(String className, String resourceType,
			String tasks, String opts) {

		AcmPermission apm=null;
		Class[] paramClasses = new Class[3];
		Object[] paramObjs = new Object[3];

		if (className == null || resourceType == null || tasks == null)
		{
			AcaTrace.ERR("AcmUtils:createPermission:Either className or resourceType or tasks null or AcmRegistry contains the class Name");
			return null;
		}

		// Only class names known to AcmRegistry are loaded, which limits reflection to registered
		// permission types inside ACM_PACKAGE.
		if(AcmRegistry.containsSystem(className))
		{
		try {
			Class permitClass = Class.forName(AcmUtils.ACM_PACKAGE + "." + className);
			paramClasses[0] = Class.forName("java.lang.String");
			paramClasses[1] = Class.forName("java.lang.String");
			paramClasses[2] = Class.forName("java.lang.String");
			// The permission class must have a public constructor taking three Strings, in the
			// order resource type, tasks and options.
			Constructor constructor = permitClass.getConstructor(paramClasses);

			// create object from parameters
			paramObjs[0] = resourceType;
			paramObjs[1] = tasks;
			// opts may be null and is passed through unchanged to the constructor.
			paramObjs[2] = opts;
			apm = (AcmPermission)constructor.newInstance(paramObjs);
		} catch (Exception refex) {
			 refex.printStackTrace(AcaTrace.getOutWriter());
			 AcaTrace.WARN("Got Exception: " + refex.getMessage());
		}
		}else
		{
			AcaTrace.ERR("AcmUtils:createPermission:Either className or resourceType or tasks null or AcmRegistry contains the class Name");
			return null;
		}
		return apm;
	}

	protected static int checkPermit(String sysId, String user, String target, String action, String opts) {

		return(0);
	}

	protected static int checkPermit(String sysId, int userId, String target, String action, String opts) {
		return(0);
	}

    protected static String parseMrType(String data) {
	    // Returns the part before the first colon, so "lpar:123" gives "lpar"; a string with no
	    // colon, or null, is returned as is.
	    if(data != null && data.indexOf(":") >= 0) return(data.substring(0,data.indexOf(":")));
	    else return(data);
	}

    protected static boolean writeToDB(String fileName, String bufferToWrite)
    {
		// A header comment line is always placed first, so even a null buffer yields a file
		// containing that header.
		bufferToWrite = "# Version: 4 Release: 2.0\n" + bufferToWrite;
    	try {
	      File userFile = new File(fileName);
    	  File bkpUserFile = new File(fileName+".bk");
    	  // The current file is kept as a ".bk" copy before rewriting; if the rename fails, the
    	  // error is only logged and the old file is deleted below, so no backup remains.
    	  if ( !userFile.renameTo(bkpUserFile) ) {
    		  // rename failed
    	    AcaTrace.ERR("AcmUtils:writeToDB:Could not rename the file: "+fileName);
    	  }
	      File f = new File(fileName);
	      if (f.exists()) f.delete();
	      f.createNewFile();
	     FileWriter fw = new FileWriter(fileName);

	     BufferedWriter buf_writer = new BufferedWriter(fw);
	     PrintWriter pw = new PrintWriter(buf_writer);
	     if(bufferToWrite != null) pw.println(bufferToWrite);

	     pw.flush();
	     pw.close();
	     // PrintWriter hides write errors, so checkError after close turns them into an
	     // IOException and a false return.
	     if (pw.checkError()) throw new IOException("Error while writing the DB file: " + fileName);
    	} catch (IOException e)  {
            e.printStackTrace(AcaTrace.getOutWriter());
	    	AcaTrace.WARN("IOException while writing into the DB file...");
	    	return(false);
    	}
    	return(true);
    }

    protected static boolean appendToDB(String fileName, StringBuffer bufferToAppend)
    {
      // The header line is added on every call, so each appended block starts with its own header.
      bufferToAppend = (new StringBuffer("# Version: 4 Release: 2.0")).append("\n").append(bufferToAppend);
      try {
        File f = new File(fileName);
        if (!f.exists()) f.createNewFile();
        // true = append file
        FileWriter fw = new FileWriter(fileName, true);

        BufferedWriter bw = new BufferedWriter(fw);
        PrintWriter pw = new PrintWriter(bw);
        if(bufferToAppend != null)
        	pw.println(bufferToAppend.toString());

        pw.flush();
        pw.close();
        if (pw.checkError()) throw new IOException("Error while appending to the DB file: " + fileName);
      } catch (IOException e)
      {
          e.printStackTrace(AcaTrace.getOutWriter());
          AcaTrace.ERR("IOException while appending to the DB file...");
          return false;
      }
      return true;
    }

    protected static boolean isHMCSuperUser(String login) {

    	if(login != null && login.length() > 0) {
    		// Both the HMC super user and the operating system root account count as super users;
    		// null or empty logins never do.
    		if(login.equals(AcmUtils.HMC_SUPER_USER) || login.equals("root")) return(true);
    	}
    	return(false);
    }
}
