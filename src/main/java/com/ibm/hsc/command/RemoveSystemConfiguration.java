package com.ibm.hsc.command;

import com.ibm.hsc.client.HSCCECClient;
import com.ibm.hsc.client.HSCClientObjectFactory;
import com.ibm.hsc.client.HSCFrameClient;
import com.ibm.hsc.client.HSCLPARClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.common.util.HscConstants;

import java.io.PrintStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * <code>RemoveSystemConfiguration</code> can be used to remove the system configuration
 * ( CEC, LPAR, Profile) from the HMC.
 * 
 */
public class RemoveSystemConfiguration implements HMCCommands {
	/**
	 * Each status is a char with code 0 or 1, so print(char) writes that raw character, not the
	 * digit '0' or '1'.
	 */
	private static final char GOOD_STATUS	= 0;
	private static final char ERROR_STATUS	= 1;
	
	private static final String AFFINITY_PARTITION_TYPE = HMCCommandUtils.AFFINITY_PARTITION_TYPE;
	private static final String PARTITION_TYPE			= HMCCommandUtils.PARTITION_TYPE;
	private static final String PROFILE_TYPE			= HMCCommandUtils.PROFILE_TYPE;
	private static final String SYSTEM_TYPE				= HMCCommandUtils.SYSTEM_TYPE;
	private static final String SYSTEM_PROFILE_TYPE		= HMCCommandUtils.SYSTEM_PROFILE_TYPE;
	
	private HSCCECClient hcc 	= null;
	private HSCFrameClient hfc 	= null;
	private HSCLPARClient hlc 	= null;
	
	private String frameName;
	private String name;
	private String partitionName;
	private String managedSystem;
	private String type;
	private boolean writeStatus;
	private PrintStream output;

	
	/**
	 * Standalone runs report only through the exit code; controller runs also write one status
	 * character first on the controller's stream.
	 */
	public RemoveSystemConfiguration(boolean isStandalone) {
		if (isStandalone) {
			writeStatus = false;
			output = System.out;
		} else {
			writeStatus = true;
			// Throws ClassCastException unless the constructor runs on a ControllerThread.
			output = ((ControllerThread)Thread.currentThread()).getOutputStream();
		}
	}
	
	/**
	 * Initialize the client objects based on the type to be deleted
	 */
	private void initializeClients() throws HSCException {
		HSCClientObjectFactory factory	= null;
		String hostName = null;
		
		// A host name failure is wrapped so that process reports it through the HSCException
		// handler, returning 1.
		try {
			hostName = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			throw new HSCException(e);
		}
		
		factory = HSCClientObjectFactory.getInstance(hostName, null);
		
		// A type not named here creates no client; an unknown type gets through and is rejected
		// afterwards by validateParameterValues.
		if (type.equals(PARTITION_TYPE) || type.equals(AFFINITY_PARTITION_TYPE) || type.equals(SYSTEM_PROFILE_TYPE)) {			
			hcc = factory.createCECClient(managedSystem, false);
			if (null == hcc) {
				String message = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "MANAGED_SYSTEM_NOT_FOUND");
				throw new HSCException(message);
			}
		} else if (type.equals(SYSTEM_TYPE)) {
			hfc = factory.createFrameClient(frameName);
		} else if (type.equals(PROFILE_TYPE)) {
			hcc = factory.createCECClient(managedSystem, false);
			if (null == hcc) {
				String message = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "MANAGED_SYSTEM_NOT_FOUND");
				throw new HSCException(message);
			}
			// Profile removal needs both clients: hcc for the managed system state check and hlc
			// for the delete itself.
			hlc = factory.createLPARClient(managedSystem, partitionName, false);
			if (null == hlc) {
				String message = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "PARTITION_NOT_FOUND");
				throw new HSCException(message);
			}
		}
	}

	/**
	 * Check the parameters listed below to see if all the parameters required to
	 * perform the operation exist; a RequiredParameterException is thrown
	 * otherwise
	 * 
	 * Required Parameters:
	 * 		resource objecttype = type
	 * 
	 * 		managed system = managedSystem
	 *  	if resource type is affinitypartition, partition or system profile
	 *  
	 * 		name = name
	 * 		if resource type is system
	 *  
	 * 		managed system = managedSystem and partition name = partitionName
	 * 		if resource type is profile
	 * 
	 */	
	private void checkRequiredParameters()
			throws RequiredParameterException {
		Object[] tokens = null;
		String emsg = null;
		
		// Only this branch handles a null type; any non-null type not matched below passes and is
		// left to validateParameterValues.
		if (null == type) {
        	tokens = new String[1];
        	tokens[0] = HMCCommandUtils.RESOURCE_TYPE_PARAM;
        	emsg  = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
        			                                 "The command entered is either missing a required parameter or a parameter value is invalid. "
        			                               + "The required parameters for this command is " + HMCCommandUtils.RESOURCE_TYPE_PARAM
        			                               + ". Please check your entry and retry the command.",
        			                                 tokens);
			throw new RequiredParameterException(emsg);
		} else if ((type != null) && (type.equals(AFFINITY_PARTITION_TYPE)) && (null == managedSystem)) {
	        	tokens = new String[1];
	        	tokens[0] = HMCCommandUtils.RESOURCE_TYPE_PARAM + " " + HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null) + " "
        			                                              + HMCCommandUtils.MANAGED_SYSTEM_PARAM;
	        	emsg  = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
        						                             "The command entered is either missing a required parameter or a parameter value is invalid. "
        						                           + "The required parameters for this command is " + HMCCommandUtils.RESOURCE_TYPE_PARAM
        						                           + " and " + HMCCommandUtils.MANAGED_SYSTEM_PARAM
        						                           + ". Please check your entry and retry the command.",
        						                             tokens);
        	throw new RequiredParameterException(emsg);
		} else if ((type != null) &&
				   ((type.equals(PARTITION_TYPE)) || (type.equals(SYSTEM_PROFILE_TYPE))) && 
				   ((null == managedSystem) || (null == name))) {
				tokens = new String[1];
				tokens[0] = HMCCommandUtils.RESOURCE_TYPE_PARAM + ", " + HMCCommandUtils.NAME_PARAM + ", "
						  + HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null) + " " + HMCCommandUtils.MANAGED_SYSTEM_PARAM;
	        	emsg  = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
	        								 "The command entered is either missing a required parameter or a parameter value is invalid. "
	        							   + "The required parameters for this command is " + HMCCommandUtils.RESOURCE_TYPE_PARAM + ", "
	        							   + HMCCommandUtils.NAME_PARAM + ", and" + HMCCommandUtils.MANAGED_SYSTEM_PARAM
	        							   + ". Please check your entry and retry the command.",
	        							     tokens);

				throw new RequiredParameterException(emsg);
		} else if ((type != null) && (type.equals(SYSTEM_TYPE)) && (null == name)) {
				tokens = new String[1];
				tokens[0] = HMCCommandUtils.RESOURCE_TYPE_PARAM + " and " + HMCCommandUtils.NAME_PARAM;
	        	emsg  = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
	        											 "The command entered is either missing a required parameter or a parameter value is invalid. "
	        										   + "The required parameters for this command is " + HMCCommandUtils.RESOURCE_TYPE_PARAM
	        										   + " and " + HMCCommandUtils.NAME_PARAM
	        										   + ". Please check your entry and retry the command.",
	        										     tokens);

				throw new RequiredParameterException(emsg);
		} else if ((type != null) && (type.equals(PROFILE_TYPE))) {
				// A profile lives under a partition, so both the managed system and the partition
				// name must be present.
				if ((null == managedSystem) || (null == partitionName) || (null == name)) {
					tokens = new String[1];  
					tokens[0] = HMCCommandUtils.RESOURCE_TYPE_PARAM + ", " + HMCCommandUtils.NAME_PARAM + ", " 
                              + HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null) + " " + HMCCommandUtils.SOURCE_PARTITION_NAME_PARAM;
					
	        		emsg  = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
	        												 "The command entered is either missing a required parameter or a parameter value is invalid. "
	        											   + "The required parameters for this command is " + HMCCommandUtils.RESOURCE_TYPE_PARAM + ", "
	        											   + HMCCommandUtils.NAME_PARAM + ", and" + HMCCommandUtils.SOURCE_PARTITION_NAME_PARAM
	        											   + ". Please check your entry and retry the command.",
	        												 tokens );
					throw new RequiredParameterException(emsg);
				}
		}
	}
	
	/**
	 * Validate parameter values for all of the parameters as needed
	 * 
	 * @throws RequiredParameterException
	 */
	private void validateParameterValues() throws RequiredParameterException, HSCException {
		Object[] tokens = null;
		String emsg = null;

		// check resource type
		if ((null != type) && 
			 !type.equals(SYSTEM_TYPE) && !type.equals(AFFINITY_PARTITION_TYPE) && !type.equals(PARTITION_TYPE) &&
			 !type.equals(PROFILE_TYPE) && !type.equals(SYSTEM_PROFILE_TYPE)) {
			tokens = new String[1];
			tokens[0] = PARTITION_TYPE + ", " + AFFINITY_PARTITION_TYPE + ", " + PROFILE_TYPE
					  + ", " + SYSTEM_PROFILE_TYPE + ", "
					  + HSCResourceBundleUtil.getMessage("HSCCommonBundle", "OR", "or", null) + " " + SYSTEM_TYPE;

			emsg  = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "INVALID_OBJECT_TYPE_VALUE",
												   "An invalid parameter value was entered. The object type entered must be"
												   + PARTITION_TYPE + ", " + AFFINITY_PARTITION_TYPE + ", " + PROFILE_TYPE + ", " 
												   + SYSTEM_PROFILE_TYPE + ", or " + SYSTEM_TYPE
												   + ". Please retry command.",
													 tokens);
			throw new RequiredParameterException(emsg);
		} else if (type.equals(AFFINITY_PARTITION_TYPE) || type.equals(PARTITION_TYPE) || type.equals(PROFILE_TYPE)) {
			// check cec state
			
			Hashtable systemData = hcc.getSystemData();
		    // State and Mode are read as Integer and narrowed to short. A missing key ends in the
		    // generic Exception handler of process. System and system profile types skip this
		    // state check.
		    short cecState = ((Integer) systemData.get("State")).shortValue();
		    short cecMode  = ((Integer) systemData.get("Mode")).shortValue();
		    
		    // 3, 6 and 251 are the initializing, no power and recovery states
		    if ((3 == cecState) || 
		    	(6 == cecState) || 
				(251 == cecState) || 
				(HscConstants.SMP_MODE.shortValue() == cecMode)) {
            	emsg  = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR_CANNOT_PERFORM_REMOVE_CEC_STATE",
            			                                 "The resource cannot be removed because the managed system is in initializing state, no power state, recovery state, or SMP mode. "
            			                                 + "Please retry command.", tokens);
                throw new RequiredParameterException(emsg);
			}
		}
	}
	
	/**
	 * Perform the actual command logic (operation) here
	 * 
	 */
	public void performCommand() throws HSCException, RequiredParameterException {
		// Check if all required parameters are present, throws RequiredParameterException if not
        checkRequiredParameters();
        // Must run before validateParameterValues, which reads the managed system state through
        // hcc.
        initializeClients();
        // Validate parameter values for the parameters as necessary
        validateParameterValues();
		
		// Each branch uses the client that initializeClients created for the same type.
		if(type.equals(PARTITION_TYPE)) {
			hcc.deletePartition(name);
		} else if(type.equals(AFFINITY_PARTITION_TYPE)) {
			hcc.deleteAffinityPartitions();
		} else if(type.equals(PROFILE_TYPE)) {
			hlc.deleteProfile(name);
		} else if(type.equals(SYSTEM_PROFILE_TYPE)) {
			hcc.deleteProfile(name);
		} else if(type.equals(SYSTEM_TYPE)) {
			hfc.deleteCEC(name);
		}
	}

	/**
	 * Set the private fields from the parsed command line parameters
	 *
	 */
	public void mapParameters(HashMap aParamMap) throws RequiredParameterException {
		// Assign parameter values to the private field from the HashMap that was parsed from commandLine
		frameName 		= (String) aParamMap.get(HMCCommandUtils.FRAME_NAME_PARAM);
		// Keys absent from the map leave the field null, which the checks treat as a missing
		// parameter.
		managedSystem 	= (String) aParamMap.get(HMCCommandUtils.MANAGED_SYSTEM_PARAM);
		name			= (String) aParamMap.get(HMCCommandUtils.NAME_PARAM);
		partitionName	= (String) aParamMap.get(HMCCommandUtils.SOURCE_PARTITION_NAME_PARAM);
		type			= (String) aParamMap.get(HMCCommandUtils.RESOURCE_TYPE_PARAM);
		
	}
	
	/**
	 * Nothing to print for this command
	 *
	 */
	public void printResults() {
		
		
	}
	
	/**
	 * Print help message when no params or the help param are given
	 *
	 */
	public void printHelp() {
		if (writeStatus) {
			// Cleared so at most one status character is written per run; later status writes in
			// process are skipped.
			writeStatus = false;
			// Write status now
			output.print(GOOD_STATUS);
		}
		output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "REMOVE_SYSTEM_CONFIGURATION_HELP"));
	}
	
	/**
	 * Runs the command standalone and exits with its status.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// The exit code is 0 on success or help and 1 on any caught error.
		System.exit(new RemoveSystemConfiguration(true).process(args));
	}
	
	/**
	 * Entry point for ControllerThread to run this command
	 *
	 */
	public static void entryMethod(String[] args) {
		// The return value is dropped; the caller sees the status character written to the
		// controller stream instead.
		new RemoveSystemConfiguration(false).process(args);
	}
	
	private int process(String[] args) {
		List listParams = new ArrayList();
		String message = null;
		
		try {
			HashMap paramMap = null;
			boolean bHelp = false;
			
			// bHelp is set on this path, so nothing is parsed and the command does not run.
			if (0 == args.length) {
				printHelp();
				bHelp = true;
			} else {
				// Convert arguments to list in order to process arguments
				for ( int i = 0; i < args.length; i++ ) {
					String argument = args[i];

					// Arguments after the help parameter are neither collected nor parsed.
					listParams.add(argument);
					if (argument.equals(HMCCommandUtils.HELP_PARAM)) {
						printHelp();
						bHelp = true;
						// This command is just printing help,
						// therefore we can break out of loop now
						break;
					}
				}
			}
			
			if ( false == bHelp ) {
				// Use utility method to parse actual parameters into a parameter mapping
			    paramMap = HMCCommandUtils.parseParameters(listParams);
			    
				// Assign parameters to fields
		        mapParameters(paramMap);
        
				// Call the command method to perform the command operation
		        performCommand();        
			}
		} catch( HSCException he ) {			
			// The status goes out before the stack trace so the status character is first on the
			// stream.
			if (writeStatus) {
				writeStatus = false;
				// Write status now
				output.print(ERROR_STATUS);
			}
			// Caught errors, print stack trace now and print message in appropriate language
			he.printStackTrace(output);
			
			// Get exception description
			if ( null == ( message = he.getMessage() )) {
				// Description not available from Exception, use generic description
				message = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR");
			}
			output.println(message);
			
			return 1;
		}  catch( RequiredParameterException rpe ) {
			if (writeStatus) {
				writeStatus = false;
				// Write status now
				output.print(ERROR_STATUS);
			}
			// Caught errors, print stack trace now and print message in appropriate language
			rpe.printStackTrace(output);
			
			// Get exception description
			if ( null == ( message = rpe.getMessage() )) {
				// Description not available from Exception, use generic description
				message = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS");
			}
			output.println(message);
			
			return 1;
		} catch( Exception e ) {
			// Catches runtime failures such as ClassCastException or NullPointerException,
			// reported with the generic message.
			if (writeStatus) {
				writeStatus = false;
				// Write status now
				output.print(ERROR_STATUS);
			}
			// Caught unexpected errors
			e.printStackTrace(output);
			
			// report error message
			message = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR");
			output.println(message);
			
			return 1;
		}
		
		// Reached after success or help; if printHelp already wrote the status, nothing more is
		// written.
		if (writeStatus) {
			writeStatus = false;
			// Write status now
			output.print(GOOD_STATUS);
		}
		
		return 0;
	}
}
