/*
 * A command-line utility that restores or initializes a managed system's profile data. main parses
 * the arguments into a map, and mapParameters reads the managed system, the file name and a
 * numeric restore type. performCommand validates them before connecting a CEC client through the
 * client factory. Types 1 to 3 pass the resolved file and type to restoreProfileData, while type 4
 * calls initializeData and does not use the file. Unlike the backup command, validation runs
 * before connecting, and the file's existence is not checked.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.client.HSCCECClient;
import com.ibm.hsc.client.HSCClientObjectFactory;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.websm.diagnostics.IDebug;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProfileDataRestore implements HMCCommands
{
	private HSCCECClient hcc = null;
	private String managedSystem;
    private String fileName;
    /**
     * This stays 0 when the restore type parameter is absent, which checkRequiredParameters treats
     * as missing.
     */
    private short restoreType;
    
    private void initializeClients() throws HSCException
    {
        HSCClientObjectFactory clientObjFctry = null;
        String hmcname = null;
        try
        {
        	hmcname = InetAddress.getLocalHost().getHostName();
        }
        catch (Exception e)
        {
        	throw new HSCException(e);
        }
        clientObjFctry = HSCClientObjectFactory.getInstance(hmcname, null);
        hcc = clientObjFctry.createCECClient(managedSystem, false);
        if(null == hcc)
        {
        	String msg =HSCResourceBundleUtil.getMessage("HSCCommonBundle", "MANAGED_SYSTEM_NOT_FOUND");
        	throw new HSCException(msg);
        }
    }
    
    private void checkRequiredParameters() throws HSCException, RequiredParameterException
    {
    	String msg = null;
    	String params = null;
    	
        // All three values are required, so type 4 still needs a file name even though that branch
        // does not read it.
        if ( managedSystem != null
        		&& fileName != null
        		&& restoreType != 0)
        {
            return;
        }
        
        String[] requiredParams = new String[1];
        requiredParams[0] = HMCCommandUtils.MANAGED_SYSTEM_PARAM
		+ ", " + HMCCommandUtils.PROFILE_RESTORE_TYPE_PARAM
		+ ", and " 
		+ HMCCommandUtils.FILE_PARAM;
        msg = 
    		HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
    			"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
    		params,
			requiredParams);
    	throw new RequiredParameterException(msg); 
    }
    
    private void validateParameterValues() throws RequiredParameterException
    {
    	String msg = null;
    	String[] params = null;
    	// Inside performCommand, 0 never reaches this test because checkRequiredParameters rejects
    	// it first. So only 1 to 4 pass, and a value such as 5 or -1 raises
    	// INVALID_RESTORE_TYPE_VALUE.
    	if(!(restoreType == 0 || restoreType == 1  || restoreType == 3 ||  restoreType == 2 || restoreType == 4
    			 ))
        {
    		params = new String[1];
    		String andStr = 
    			HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", params);
	        
    		params[0] = "1, 3, 2, " + andStr + " " + 4;
    		
    		msg= HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
    				"INVALID_RESTORE_TYPE_VALUE",
			       "An invalid parameter value was entered. The restore type entered must be1, 3, 2, "
    			   + HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "or", params)
    			   + " " + 4
    			   + ". Please retry command.",
			       params);
    		throw new RequiredParameterException(msg);
        }
    }
    
    public void performCommand() throws HSCException, RequiredParameterException
    {
        checkRequiredParameters();
        // Both checks run before initializeClients, so bad input fails without contacting the
        // managed system.
        validateParameterValues();
        initializeClients();
        
        String output =""; 
        // relative file names are placed under the managed system's profile directory
    	   	if (!(fileName.substring(0,1).equals("/")))
        	{
            	// The full internal name is used as the directory: if getIntName returns X*Y, the
            	// file bk resolves to /var/hsc/profiles/X*Y/bk. This happens even for type 4.
            	String intName = hcc.getIntName();
            	fileName = "/var/hsc/profiles/" + intName+"/"+fileName;
        	}
    	
    	// The resolved path is used only for types 1 to 3.
    	if(restoreType == 4)
    	{
    		hcc.initializeData();
    	}
    	else	
    	{
    		hcc.restoreProfileData(fileName,restoreType);
    	}
    }

    public void mapParameters(HashMap parms) throws RequiredParameterException
    {
    	String value = null;
        managedSystem = (String)parms.get(HMCCommandUtils.MANAGED_SYSTEM_PARAM);
        fileName = (String)parms.get(HMCCommandUtils.FILE_PARAM);  
        value = (String)parms.get(HMCCommandUtils.PROFILE_RESTORE_TYPE_PARAM);
        if ( value != null )
        {
        	// Short.parseShort throws NumberFormatException on a non-numeric or out-of-range
        	// value, which main reports through its generic error branch.
        	restoreType = Short.parseShort(value);
        }
    }

    public void printResults()
    {
    }

    public void printHelp()
    {
        System.out.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "RESTORE_PROFILE_HELP"));
    }

    /**
     * Runs this class as a command line utility.
     * Parses the arguments with HMCCommandUtils.parseParameters()
     * and calls performCommand() to execute the command.
     */
    public static void main(String[] args)
    {
       	PIHscUtil.initHscUtil(3);
        Exception throwEx = null;
        String errmsg = null;
        boolean help = false;
        HashMap params = null;
        List rawParams = new ArrayList();
    
        ProfileDataRestore  profData = new ProfileDataRestore();
        try
        {
            // No arguments, or the help flag, prints help and skips mapping and execution;
            // arguments after the help flag are not collected.
            if ( 0 == args.length )
            {
                profData.printHelp();     
                help = true;
            }
        
            for(int i=0; i<args.length; i++)
            {
                String currentArg = args[i];
                rawParams.add(currentArg);
                if ( currentArg.equals(HMCCommandUtils.HELP_PARAM))
                {
                    profData.printHelp();     
                    help = true;
                    break;
                }
            }

            if ( !help )
            {
                params = HMCCommandUtils.parseParameters(rawParams);
                profData.mapParameters (params);
                profData.performCommand();
            }
         }
        catch ( HSCException hmce )
        {
          	// Stack traces appear only with debugging enabled. HSCException and other exceptions
          	// fall back to COMMAND_LINE_ERROR, and RequiredParameterException falls back to
          	// COMMAND_LINE_ERROR_REQUIRED_PARAMETERS; all exit with status 1.
          	if ( IDebug.enabled() )
            {
                hmce.printStackTrace();
            }
            throwEx = hmce;
            if ( (errmsg = throwEx.getMessage()) == null )
            {
		        errmsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR");
            }
	      	
            System.out.println(errmsg);
            System.exit(1);
          }
          catch ( RequiredParameterException rpe )
          {
          	if ( IDebug.enabled() )
            {
              rpe.printStackTrace();
            }

            if ((errmsg = rpe.getMessage()) == null)
            {
              errmsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS");
            }
	      	
            System.out.println(errmsg);
            System.exit(1);
          }
        catch (Exception e)
        {
          	if ( IDebug.enabled() )
            {
              e.printStackTrace();
            }
            errmsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR");
	      	System.out.println(errmsg);
	      	System.exit(1);
        }
        // This line is reached after a successful command or after help, giving exit status 0.
        System.exit(0);
    }
}
