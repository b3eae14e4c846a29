/*
 * A command-line utility that writes a managed system's profile data to a file. main turns the
 * arguments into a parameter map, and mapParameters stores the managed system and file name.
 * performCommand then checks that both are present, connects a CEC client through the client
 * factory, and turns a relative file name into an absolute one. It refuses an existing file and
 * finally asks the client to back up the data. The fields set by mapParameters are shared state,
 * so mapParameters must run before performCommand.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.client.HSCCECClient;
import com.ibm.hsc.client.HSCClientObjectFactory;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.websm.diagnostics.IDebug;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProfileDataBackup implements HMCCommands
{
	/**
	 * This field is created in initializeClients and stays null until then; performCommand relies
	 * on it both to resolve relative paths and to perform the backup.
	 */
	private HSCCECClient hcc = null;
	private String managedSystem;
    private String fileName;
    
    private void initializeClients() throws HSCException
    {
        HSCClientObjectFactory clientObjFctry = null;
        String hmcname = null;
        try
        {
        	// The local host name is passed to the client factory, and a failure to look it up is
        	// wrapped as HSCException.
        	hmcname = InetAddress.getLocalHost().getHostName();
        }
        catch (Exception e)
        {
        	throw new HSCException(e);
        }
        clientObjFctry = HSCClientObjectFactory.getInstance(hmcname, null);
        hcc = clientObjFctry.createCECClient(managedSystem, false);
        // A null client is reported with the localized MANAGED_SYSTEM_NOT_FOUND message.
        if(null == hcc)
        {
        	String msg =HSCResourceBundleUtil.getMessage("HSCCommonBundle", "MANAGED_SYSTEM_NOT_FOUND");
        	throw new HSCException(msg);
        }
    }
    
    private void checkRequiredParameters() throws HSCException, RequiredParameterException
    {
    	String[] reqParams = new String[1];
        // Both values must be present; a null in either builds a message naming the two parameters
        // joined by a localized "and".
        if ( managedSystem != null
        		&& fileName != null )
        {
            return;
        }
        String andStr = 
    		HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", reqParams);
        reqParams[0] = HMCCommandUtils.MANAGED_SYSTEM_PARAM 
            + " " + andStr + " "
			+ HMCCommandUtils.FILE_PARAM;
        
    	String msg = 
    		HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
    			"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
    			"The command entered is either missing a required parameter or a parameter value is invalid. The required parameters for this command are {0}. Please check your entry and retry the command.",
    			reqParams);

    	throw new RequiredParameterException(msg); 
    }
    
    private void validateParameterValues() throws HSCException, RequiredParameterException
    {
    	String msg = null;
    	Object[] params = null;
        
        // This check runs after path resolution, so it applies to the final absolute path, and an
        // existing file is rejected rather than overwritten.
        File f = new File(fileName);
        if(f.exists())
        {
        	msg= HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
        			"COMMAND_LINE_ERROR_FILE_ALREADY_EXISTS",
        			"An error occurred while trying to perform this command. A profile with the file name specified already exists. Please change the file name and retry the command.",
        			params);
        	throw new RequiredParameterException(msg);
        }
    }

    public void performCommand() throws HSCException, RequiredParameterException
    {
        checkRequiredParameters();
        // This must follow the required-parameter check, because the client lookup uses
        // managedSystem and the path logic below uses fileName.
        initializeClients();

        // relative file names are placed under the managed system's profile directory (its serial
        // number, where the backups are kept)
        if(!(fileName.substring(0,1).equals("/")))
    	{
        	// If getIntName returns X*Y, a file named bk becomes /var/hsc/profiles/Y/bk; with no
        	// asterisk, indexOf gives -1, so the whole name is used. An empty file name already
        	// fails in substring just above and ends in the generic error branch of main.
        	String intName = hcc.getIntName();
        	fileName = "/var/hsc/profiles/" + intName.substring(intName.indexOf("*") + 1)+"/"+fileName;
    	}
        validateParameterValues();
    	  
    	hcc.backUpProfileData(fileName);
    }

    public void mapParameters(HashMap parms) throws RequiredParameterException
    {
        managedSystem = (String)parms.get(HMCCommandUtils.MANAGED_SYSTEM_PARAM);
        fileName = (String)parms.get(HMCCommandUtils.FILE_PARAM);  
    }

    public void printResults()
    {
    }

    public void printHelp()
    {
    	System.out.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "BACK_UP_PROFILE_HELP"));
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
        ProfileDataBackup profData = new ProfileDataBackup();
        boolean help = false;
        HashMap params = null;
        List rawParams = new ArrayList();
    
        try
        {
            // No arguments at all, or the help flag anywhere, prints help and skips the command;
            // the loop stops copying arguments at the help flag.
            if ( 0 == args.length)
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
        	// Each handler prints the stack trace only when debugging is on, prints the exception
        	// message or a localized fallback, and exits with status 1; success or help exits with
        	// status 0.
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
            if (IDebug.enabled() )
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
        System.exit(0);
    }
}
