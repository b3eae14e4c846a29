/*
 * Implements a command that lists frames, managed systems, partitions, affinity partitions,
 * partition profiles and system profiles, or all of them, from parsed command-line arguments.
 * process parses the arguments, mapParameters copies them into fields, and performCommand checks
 * and validates them, builds client objects through HSCClientObjectFactory, and runs one do…List
 * method. That method gathers one Hashtable per resource and hands the Vector to a print method.
 * Each print method writes an aligned table, one delimited line per resource when a format is
 * given, or key=value lines for the alternate format. The parameter fields, client fields and the
 * one-shot writeStatus flag are shared, so mapParameters must run before performCommand.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.client.HSCCECClient;
import com.ibm.hsc.client.HSCClientObjectFactory;
import com.ibm.hsc.client.HSCConsoleClient;
import com.ibm.hsc.client.HSCFrameClient;
import com.ibm.hsc.client.HSCLPARClient;
import com.ibm.hsc.client.HSCProfileClient;
import com.ibm.hsc.client.HSCSystemProfileClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.websm.frame.CSPStateText;
import com.ibm.websm.diagnostics.IDebug;

import java.io.PrintStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * This class is the controller for the list system configuration command.
 *
 */
public class SystemConfigurationList implements HMCCommands {
/**
 * Written with print(char), so the stream receives the single character with code 0, not the digit
 * '0'; it marks a successful run when writeStatus is set.
 */
private static final char GOOD_STATUS = 0;
/**
 * Character with code 1, written ahead of the error message when a run fails before any status
 * character was written.
 */
private static final char ERROR_STATUS = 1;

/**
 * Single-resource clients, filled by initializeClients only when a name is given instead of the
 * all option; the do…List methods read them on that path and leave them untouched in all mode.
 */
private HSCCECClient hcc;
private HSCFrameClient hfc;
private HSCConsoleClient consoleClient;
private HSCLPARClient hlc;
private HSCProfileClient hpc;
private HSCSystemProfileClient hspc;
/**
 * Scratch slot holding the most recent data Hashtable fetched by a do…List method; each fetch
 * overwrites it, and the same table is also added to that method's results Vector.
 */
private Hashtable resultTable;

/**
 * Created by performCommand only in old-command mode; delimited lines from the format path are
 * collected here instead of printed, and oldCommandMain returns the list.
 */
private List outputList = null;


/**
 * Raw value of the all option; only whether it is null matters, since a non-null value selects the
 * multi-resource paths in initializeClients and the do…List methods.
 */
private String allResources;
/**
 * Client collections for the all paths; initializeClients builds each one only for the resource
 * types that need it, so a collection stays null for the other types.
 */
private Vector cecClients;
private Vector frameClients;
private Vector lparClients;
/**
 * In all mode, the clients of lparClients that belong to affinity partitions ("AlparName").
 */
private Vector alparClients = new Vector();
/**
 * Set when the alternate-format option is present; checkRequiredParameters rejects it together
 * with format, so after checking at most one of the two is non-null.
 */
private String alternateFormat;
private String format;
/**
 * Managed-system name that partition, affinity partition, system profile and profile listings are
 * scoped to; checkRequiredParameters demands it for those types.
 */
private String managedSystem;
private String name;
private Vector profileClients;
/**
 * Selects both which clients initializeClients builds and which do…List method performCommand
 * runs; validateParameterValues limits it to seven accepted values.
 */
private String resourceType;
/**
 * Partition whose profiles are listed; checkRequiredParameters requires it only for the profile
 * type.
 */
private String sourcePartition;
private Vector systemProfileClients;
/**
 * Set only by oldCommandMain before process runs, so performCommand sees it when deciding whether
 * to create outputList and each format path sees it when choosing between the list and the stream.
 */
private boolean oldCommand = false;
/**
 * One-shot flag: the first print method, help or error handler to run writes a status character
 * and clears it, so at most one status character is written per instance.
 */
private boolean writeStatus;
private PrintStream output;


/**
 * Chooses the output stream and whether a leading status character is used. With isHmcManaged
 * false the current thread is cast to ControllerThread, so the constructor must then run on such a
 * thread or the cast throws ClassCastException.
 */
public SystemConfigurationList(boolean isHmcManaged) {
	
	if (isHmcManaged) {
		//no status code is written ahead of the output
		writeStatus = false;
		output = System.out;
	} else {
		//a status code is written ahead of the output
		writeStatus = true;
		output = ((ControllerThread) Thread.currentThread()).getOutputStream();
	}
} // end SystemConfigurationList()


/**
 * This method will do the required parameter checking for the list system
 * configuration command.
 */
private void checkRequiredParameters() 
throws HSCException, RequiredParameterException {
	String methodName = "checkRequiredParameters()";
	String requiredParams = null;
	String message = null;
	String requiredManagedParams = null;
	String requiredProfileParams = null;
	String[] params = new String[1];

	// The three strings below only fill message text; each names the parameters required by one
	// branch, using the localized words for and and or from HSCCommonBundle with English defaults.
	requiredParams = HMCCommandUtils.RESOURCE_TYPE_PARAM + " " + 
		HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", 
			null) + " " + "(" + HMCCommandUtils.NAME_PARAM + " " + 
		HSCResourceBundleUtil.getMessage("HSCCommonBundle", "OR", "or", null) +
		" " + HMCCommandUtils.ALL_PARAM + ")";
	
	requiredManagedParams = HMCCommandUtils.RESOURCE_TYPE_PARAM + ", " + 
		HMCCommandUtils.MANAGED_SYSTEM_PARAM + " " + 
		HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", 
			null) + " " + "(" + HMCCommandUtils.NAME_PARAM + " " + 
		HSCResourceBundleUtil.getMessage("HSCCommonBundle", "OR", "or", null) +
		" " + HMCCommandUtils.ALL_PARAM + ")";

	requiredProfileParams = HMCCommandUtils.RESOURCE_TYPE_PARAM + ", " + 
		HMCCommandUtils.MANAGED_SYSTEM_PARAM + ", " + 
		HMCCommandUtils.SOURCE_PARTITION_NAME_PARAM + ", " + 
		HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", 
			null) + " " + "(" + HMCCommandUtils.NAME_PARAM + " " + 
		HSCResourceBundleUtil.getMessage("HSCCommonBundle", "OR", "or", null) +
		" " + HMCCommandUtils.ALL_PARAM + ")";

	// Because && binds tighter than ||, this throws when resourceType is missing, or when neither
	// all nor name is given for a type other than ALL_TYPE. Example: ALL_TYPE with no other option
	// passes, FRAME_TYPE alone fails, and FRAME_TYPE with a name passes.
	if (allResources == null && name == null && (resourceType == null || 
		!resourceType.equals(HMCCommandUtils.ALL_TYPE)) || resourceType == null) {
		params[0] = requiredParams;
		message=HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
			"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS", "The " + 
			"command entered is either missing a required parameter or a " + 
			"parameter value is invalid. The required parameters for this " + 
			"command is " + requiredParams + ". " + "Please check your " + 
			"entry and retry the command.", params);
			
		throw new RequiredParameterException(message);	
	} else if ((resourceType.equals(HMCCommandUtils.PARTITION_TYPE) || 
		resourceType.equals(HMCCommandUtils.AFFINITY_PARTITION_TYPE) || 
		resourceType.equals(HMCCommandUtils.SYSTEM_PROFILE_TYPE)) && 
		managedSystem == null) {
		// These types need managedSystem because initializeClients creates their clients, or lists
		// their names, through that managed system.
		params[0] = requiredManagedParams;
		message=HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
			"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS", "The " + 
			"command entered is either missing a required parameter or a " + 
			"parameter value is invalid. The required parameters for this " +
			"command is " + requiredManagedParams + ". " + "Please check your" +
			" entry and retry the command.", params);
			
		throw new RequiredParameterException(message);
	} else if (resourceType.equals(HMCCommandUtils.PROFILE_TYPE) && 
		(sourcePartition == null || managedSystem == null)) {
		// Profiles need both the managed system and the source partition, because
		// initializeClients creates the profile client, or lists the profile names, from that
		// partition.
		params[0] = requiredProfileParams;
		message=HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
			"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS", "The " + 
			"command entered is either missing a required parameter or a " + 
			"parameter value is invalid. The required parameters for this " + 
			"command is " + requiredProfileParams + ". " + "Please check your" +
			" entry and retry the command.", params);
			
		throw new RequiredParameterException(message);
	} else if (format != null && alternateFormat != null) {
		// Keeping format and alternate format exclusive means the alternate print methods always
		// see format as null and therefore print the no-results message when a list is empty.
		message=HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
			"COMMAND_LINE_CONFLICT_ARGS", "An " + 
			"error occurred while performing this " + "command. The " + 
			HMCCommandUtils.FORMAT_PARAM + " cannot be used " +
			" with the " +
			HMCCommandUtils.ALTERNATE_FORMAT_PARAM + ".". 
			toString() + ". " + "Please check your" +
			" entry and retry the command.", new String[] {
			HMCCommandUtils.FORMAT_PARAM, HMCCommandUtils.ALTERNATE_FORMAT_PARAM });
			
		throw new RequiredParameterException(message);
	}
}  // end checkRequiredParameters()


/**
 * This method will do the validation for the list system configuration command.
 */
private void validateParameterValues() throws RequiredParameterException {
	String methodName = "validateParameterValues()";
	String message = null;
	String[] params = new String[2];

	if (!resourceType.equals(HMCCommandUtils.ALL_TYPE) && 
		!resourceType.equals(HMCCommandUtils.AFFINITY_PARTITION_TYPE) && 
		!resourceType.equals(HMCCommandUtils.FRAME_TYPE) && 
		!resourceType.equals(HMCCommandUtils.PARTITION_TYPE) && 
		!resourceType.equals(HMCCommandUtils.PROFILE_TYPE) && 
		!resourceType.equals(HMCCommandUtils.SYSTEM_PROFILE_TYPE) && 
		!resourceType.equals(HMCCommandUtils.SYSTEM_TYPE)) {  
			// params[0] names the option and params[1] lists the accepted values for substitution
			// into the localized message; the default text spells out the same values directly.
			params[0] = HMCCommandUtils.RESOURCE_TYPE_PARAM;
			params[1] = HMCCommandUtils.ALL_TYPE + ", " + 
				HMCCommandUtils.AFFINITY_PARTITION_TYPE + ", " + 
				HMCCommandUtils.FRAME_TYPE + ", " + 
				HMCCommandUtils.PARTITION_TYPE + ", " + 
				HMCCommandUtils.PROFILE_TYPE + ", " + 
				HMCCommandUtils.SYSTEM_PROFILE_TYPE + " " + 
				HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", 
					null) + " " + HMCCommandUtils.SYSTEM_TYPE;

		message = 
			HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
				"COMMAND_LINE_ERROR_GENERAL_INVALID_PARAMETER_VALUE",
						"There is " + "an invalid parameter value. The valid " + 
						"values for " + HMCCommandUtils.RESOURCE_TYPE_PARAM + 
						" are " + HMCCommandUtils.ALL_TYPE + ", " + 
						HMCCommandUtils.AFFINITY_PARTITION_TYPE + ", " + 
						HMCCommandUtils.FRAME_TYPE + ", " + 
						HMCCommandUtils.PARTITION_TYPE + ", " + 
						HMCCommandUtils.PROFILE_TYPE + ", " + 
						HMCCommandUtils.SYSTEM_PROFILE_TYPE + " and " + 
						HMCCommandUtils.SYSTEM_TYPE + ". " + 
						"Please retry command.",
				 params);

		throw new RequiredParameterException(message);
	}
} // end validateParameterValues()


/**
 * This method will initialize all of the HSC clients that are necessary to 
 * retrieve the requested configuration.
 */
private void initializeClients() throws HSCException {
	String methodName = "initializeClients()";
	HSCClientObjectFactory hcof = null;
	String hmcHostName;
	HSCCECClient cecClient = null;
	Vector lparNames = null;
	String entryName = null;
	Hashtable nameTable = null;
	String message = null;

	try{
		// Clients are created for the local host name; a lookup failure is wrapped in HSCException
		// so process reports it as a command error with code 1.
		hmcHostName = InetAddress.getLocalHost().getHostName();
	} catch (Exception e){
		throw new HSCException(e);
	}

	hcof = HSCClientObjectFactory.getInstance(hmcHostName, null); 
		
	// All mode builds clients in dependency order: frames and managed systems come from the
	// console client, system profiles and partitions are listed through the managed-system
	// clients, and profiles are listed through the partition clients built just before them.
	if (resourceType.equals(HMCCommandUtils.ALL_TYPE)) { //do all
		consoleClient = hcof.createConsoleClient();
		
		Vector frameNames = consoleClient.getFrameNames();
		frameClients = new Vector();
		
		for (int i = 0; i < frameNames.size(); i++) {
			// Frame clients take the local host name plus the frame name, while managed-system
			// clients are looked up by name alone.
			HSCFrameClient frameClient = 
				hcof.createFrameClient(hmcHostName, (String) frameNames.elementAt(i));
				
			if (frameClient == null) {
				message = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
					"FRAME_NOT_FOUND");
				
				throw new HSCException(message);
			}
			
			frameClients.add(frameClient);
		}
		
		
		Vector cecNames = consoleClient.getCecNames();
		cecClients = new Vector();
		
		for (int i = 0; i < cecNames.size(); i++) {
			cecClient = 
				hcof.createCECClient((String) cecNames.elementAt(i), false);
			if (cecClient == null) {
				message = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
					"MANAGED_SYSTEM_NOT_FOUND");
				
				throw new HSCException(message);
			}
			
			cecClients.add(cecClient);
		}
		
		//getting the system profile names
		systemProfileClients = new Vector();
		
		Enumeration cecEnum = cecClients.elements(); 
		while (cecEnum.hasMoreElements()) {
			cecClient = (HSCCECClient) cecEnum.nextElement();
			
			Vector systemProfileNames = cecClient.getSystemProfileNames();
			// Each system profile client is keyed by the user-defined name of the managed system
			// that reported it, so profiles are created under their own system.
			String managedName = cecClient.getUserDefinedName();
			
			for (int i = 0; i < systemProfileNames.size(); i++) {
				HSCSystemProfileClient hspc = 
					hcof.createSystemProfileClient(managedName, 
					(String) systemProfileNames.elementAt(i), false);
				if (hspc == null) {
					message = 
						HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
						"SYSTEM_PROFILE_NOT_FOUND");
					
					throw new HSCException(message);
				}
				systemProfileClients.add(hspc);
			}
		}
		
		
	/////////////////////////////////////////////////////////////////
	// Get the ManagedSystem Name. Using this name, get the partitionclient
	// objects and append all of the partition names to the vector.
	// After that is complete get the profile names for each of the 
	// lpars on the system
	//////////////////////////////////////////////////////////////////
		lparClients = new Vector();
		
		// lparManagedNames runs parallel to lparClients: every partition client added below is
		// paired with one entry naming its managed system, which the profile loop later reads back
		// in the same order.
		Vector lparManagedNames = new Vector();
		Enumeration managedSystemsNames = cecClients.elements();
		while (managedSystemsNames.hasMoreElements()) {
			cecClient = (HSCCECClient) managedSystemsNames.nextElement();

			// The names table holds two vectors, under "LparName" and "AlparName". Both sets of
			// partitions go into lparClients, the second also into alparClients.
			nameTable = cecClient.getLparNames();
			// For each managed system, its LparName entries are added before its AlparName
			// entries; both vectors must be present in the table, because the loops call size on
			// them.
			lparNames = (Vector)(nameTable.get("LparName"));
			String managedName = cecClient.getUserDefinedName();
			
			for (int i = 0; i < lparNames.size(); i++) {
				HSCLPARClient hlc =	hcof.createLPARClient(managedName, 
					(String) lparNames.elementAt(i), false);	
					// A partition client that cannot be created reports MANAGED_SYSTEM_NOT_FOUND
					// rather than a partition message.
					if (hlc == null) {
						message = 
						HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
						"MANAGED_SYSTEM_NOT_FOUND");
					
						throw new HSCException(message);
				}
				
				lparClients.add(hlc);
				lparManagedNames.add(managedName);
			}
			
			lparNames = (Vector)(nameTable.get("AlparName"));
			
			for (int i = 0; i < lparNames.size(); i++) {
				HSCLPARClient hlc =	hcof.createLPARClient(managedName, 
				(String) lparNames.elementAt(i), false);	
				if (hlc == null) {
					message = 
						HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
						"MANAGED_SYSTEM_NOT_FOUND");
					
					throw new HSCException(message);
				}
				
				lparClients.add(hlc);
				alparClients.add(hlc);
				lparManagedNames.add(managedName);
			}
		
		}
	/////////////////////////////////////////////////////////////////
	// Get a profile client for each of the partitionclients and 
	// append the profile names to the vector
	/////////////////////////////////////////////////////////////////
		profileClients = new Vector();
		
		// The two enumerations advance together, one step per partition client; this pairing holds
		// only because each lparClients.add above is matched by exactly one lparManagedNames.add.
		Enumeration managedNamesEnum = lparManagedNames.elements();
		Enumeration partitionsEnum = lparClients.elements();
		while (partitionsEnum.hasMoreElements()) {
			HSCLPARClient hlc = (HSCLPARClient) partitionsEnum.nextElement();

			Vector profileNames = hlc.getProfileNames();
		
			String managedName = (String) managedNamesEnum.nextElement();
			// A profile client needs the partition's user-defined name along with the name of its
			// managed system.
			String partitionName = hlc.getUserDefinedName();
			
			for (int i = 0; i < profileNames.size(); i++) {
				HSCProfileClient hpc = hcof.createProfileClient(managedName, 
					partitionName, (String) profileNames.elementAt(i), false);
				if (hpc == null) {
					message = 
						HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
						"PROFILE_NOT_FOUND");
					
					throw new HSCException(message);
				}

				profileClients.add(hpc);
			}
		}
		
	} else if (resourceType.equals(HMCCommandUtils.FRAME_TYPE)) {//do frame only
		if (allResources != null) {
			consoleClient = hcof.createConsoleClient();
			
			Vector frameNames = consoleClient.getFrameNames();
			frameClients = new Vector();
			
			for (int i = 0; i < frameNames.size(); i++) {
				HSCFrameClient frameClient = 
					hcof.createFrameClient(hmcHostName, 
						(String) frameNames.elementAt(i));
					
				if (frameClient == null) {
					message = 
						HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
						"FRAME_NOT_FOUND");
					
					throw new HSCException(message);
				}
				
				frameClients.add(frameClient);
			}

		} else { //do not use all
			// name is non-null here, because checkRequiredParameters requires all or name for
			// every type other than ALL_TYPE.
			hfc = hcof.createFrameClient(hmcHostName, name);
			if (null == hfc) {
				message = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
					"FRAME_NOT_FOUND");
				throw new HSCException(message);
			}
		}
	}
		
	// These later type tests are separate ifs, but each compares resourceType with a different
	// constant, so at most one branch of the whole method runs per call.
	if (resourceType.equals(HMCCommandUtils.SYSTEM_TYPE)) { //do system only
		if (allResources != null) { //use all
			consoleClient = hcof.createConsoleClient();
			
			Vector cecNames = consoleClient.getCecNames();
			cecClients = new Vector();
			
			for (int i = 0; i < cecNames.size(); i++) {
				cecClient = 
					hcof.createCECClient((String) cecNames.elementAt(i), false);
					
				if (cecClient == null) {
					message = 
						HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
						"MANAGED_SYSTEM_NOT_FOUND");
					
					throw new HSCException(message);
				}
				
				cecClients.add(cecClient);
			}
			
		} else { //not use all
			hcc = hcof.createCECClient(name, false);
			if (null == hcc) {
				message = 
					HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
					"MANAGED_SYSTEM_NOT_FOUND");
				throw new HSCException(message);
			}
		}
	}
		
	// Partition and affinity partition share this branch; with all, the managed-system client for
	// managedSystem supplies the table, and the vector read from it is chosen by type below.
	if (resourceType.equals(HMCCommandUtils.PARTITION_TYPE) || 
		resourceType.equals(HMCCommandUtils.AFFINITY_PARTITION_TYPE)) { 
			if (allResources != null) {
				hcc = hcof.createCECClient(managedSystem, false);
				if (null == hcc) {
					message = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
						"MANAGED_SYSTEM_NOT_FOUND");
					throw new HSCException(message);
				}
				nameTable = hcc.getLparNames();
			
				// lparNames cannot stay null here, because the enclosing condition already
				// guarantees one of these two tests matches.
				if (resourceType.equals(HMCCommandUtils.PARTITION_TYPE)) {
					lparNames = (Vector)(nameTable.get("LparName"));
				} else if (resourceType.equals(
					HMCCommandUtils.AFFINITY_PARTITION_TYPE)) {
					lparNames = (Vector)(nameTable.get("AlparName"));
				}
				
				// A fresh Vector holds only the partitions of this managed system; alparClients is
				// left empty, since it is filled only in all mode.
				lparClients = new Vector();
				
				for (int i = 0; i < lparNames.size(); i++) {
					entryName = (String) lparNames.elementAt(i);
					HSCLPARClient hlc =	hcof.createLPARClient(managedSystem, 
						entryName, false);
					if (hlc == null) {
						message = 
							HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
							"MANAGED_SYSTEM_NOT_FOUND");
						
						throw new HSCException(message);
					}
					
					lparClients.add(hlc);
				}
			} else {
				// A single partition looked up by name reports PARTITION_NOT_FOUND on failure,
				// while the all path above reports MANAGED_SYSTEM_NOT_FOUND.
				hlc = hcof.createLPARClient(managedSystem, name, false);
				if (null == hlc) {
					message = HSCResourceBundleUtil.getMessage(
						"HSCCommonBundle", "PARTITION_NOT_FOUND");
					throw new HSCException(message);
				}
			}
	}
		
	// Profiles: with all, the source partition's client lists the profile names and one profile
	// client is built per name; otherwise a single profile client is built for name.
	if (resourceType.equals(HMCCommandUtils.PROFILE_TYPE)) {
		if (allResources != null) { //use all
			// hlc serves here only to list the source partition's profiles; doProfileList reads
			// profileClients or hpc, not hlc.
			hlc = hcof.createLPARClient(managedSystem, sourcePartition, false);
			if (null == hlc) {
				message = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
					"PARTITION_NOT_FOUND");
				throw new HSCException(message);
			}
		
			Vector profileNames = hlc.getProfileNames();
			
			profileClients = new Vector();
			
			for (int i = 0; i < profileNames.size(); i++) {
				entryName = (String) profileNames.elementAt(i);

				HSCProfileClient hpc = hcof.createProfileClient(managedSystem, 
					sourcePartition, entryName, false);
				if (hpc == null) {
					message = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
						"PROFILE_NOT_FOUND");
						
					throw new HSCException(message);
				}
				
				profileClients.add(hpc);
			}
		} else { //not use all
			hpc = hcof.createProfileClient(managedSystem, sourcePartition, name, 
				false);
			if (null == hpc) {
				message = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
					"PROFILE_NOT_FOUND");
				throw new HSCException(message);
			}
		}
	}

	// With all, system profiles are listed through the managed system's client; otherwise a single
	// system profile client is created directly by name.
	if (resourceType.equals(HMCCommandUtils.SYSTEM_PROFILE_TYPE)) { //system pro
		if (allResources != null) { //use all
			hcc = hcof.createCECClient(managedSystem, false);
		
			if (null == hcc) {
				message = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
					"MANAGED_SYSTEM_NOT_FOUND");
				throw new HSCException(message);
			}
			Vector systemProfileNames = hcc.getSystemProfileNames();
			
			systemProfileClients = new Vector();
			
			for (int i = 0; i < systemProfileNames.size(); i++) {
				entryName = (String) systemProfileNames.elementAt(i);

				HSCSystemProfileClient hspc = 
					hcof.createSystemProfileClient(managedSystem, entryName, false);
				if (hspc == null) {
					message = 
						HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
						"SYSTEM_PROFILE_NOT_FOUND");
				
					throw new HSCException(message);
				}
				
				systemProfileClients.add(hspc);
			}
		} else { //not use all
			// This assigns the hspc field; inside the loops above, a local variable of the same
			// name shadows it, so those loops leave the field unchanged.
			hspc = hcof.createSystemProfileClient(managedSystem, name, false);
			if (null == hspc) {
				message = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
					"SYSTEM_PROFILE_NOT_FOUND");
				throw new HSCException(message);
			}
		}
	}
} // end initializeClients()


/**
 * Copies option values from the parsed map into fields; a missing key leaves its field null, which
 * is how the other methods tell that an option was not given. A value that is not a String throws
 * ClassCastException, and process reports that as a generic command error.
 */
public void mapParameters(HashMap parameters) 
throws RequiredParameterException 
{
	String methodName = "mapParameters(HashMap parameters)";

	allResources = (String)parameters.get(HMCCommandUtils.ALL_PARAM);
	
	alternateFormat = 
		(String)parameters.get(HMCCommandUtils.ALTERNATE_FORMAT_PARAM);
		
	format = (String)parameters.get(HMCCommandUtils.FORMAT_PARAM);

	managedSystem = (String)parameters.get(HMCCommandUtils.MANAGED_SYSTEM_PARAM);
	
	name = (String)parameters.get(HMCCommandUtils.NAME_PARAM);

	resourceType = (String)parameters.get(HMCCommandUtils.RESOURCE_TYPE_PARAM);
	
	sourcePartition = 	
		(String)parameters.get(
			HMCCommandUtils.SOURCE_PARTITION_NAME_PARAM);
			
			
}


/**
 * Prints partition data as a six-column table, or as one delimited line per partition when format
 * is set. Any pending status character is written first, even before the no-results message.
 */
private void printPartitionResults(Vector partitionResult) 
throws HSCException, RequiredParameterException {
	Hashtable result = null;
	StringBuffer sb = null;
	Vector values = null;
	String stateString = null;
	String id = null;
	String profileDefault = null;
	String profileActivated = null;
	String name = null;
	String opPanel = null;
	Integer dlpar_capability = null;
	Integer csp_state = null;
	Integer partition_type = null;

	HMCFormatTable table = null;
	String[] header = null;
	String[] row = null;

	if (writeStatus) {
		writeStatus = false;
		output.print(GOOD_STATUS);
	}
	
	// Empty or missing results print the localized no-results message only in table mode; in
	// format mode this section prints nothing.
	if (partitionResult == null || partitionResult.size() == 0) {
		if (null == format) {
			output.println(
				HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
					"NO_RESULTS_FOUND"));
		}
		return;
	}
	
	if (null == format) {
		// The first entry added is the localized header row, with the second argument of each
		// getMessage call as the default text.
		table = new HMCFormatTable(6);
		row = new String[6];

		row[0] = getMessage("NAME", "Name");
		row[1] = getMessage("ID", "id");
		row[2] = getMessage("DLPAR_CAPABILITY", "DLPAR");
		row[3] = getMessage("STATE", "State");
		row[4] = getMessage("PROFILE", "Profile");
		row[5] = getMessage("COMMAND_LINE_OP_PANEL_VALUE", "OpPanel");
		
		table.addEntry(row);
	}
	for (int i=0; i<partitionResult.size(); i++) {
		String psp = null;
		
		result = (Hashtable) partitionResult.get(i);
		
		// Each result Hashtable is read by fixed keys; a missing key yields null, and the casts
		// require the stored values to have the types shown.
		dlpar_capability = (Integer)result.get("DlparCapability");
		profileDefault = (String)result.get("DefaultProfileName");
		profileActivated = (String)result.get("ActivatedProfileName");
		name = (String)result.get("Name");
		opPanel = (String)result.get("OpPanelValue");
		csp_state = (Integer)result.get("PartitionState");
		partition_type = (Integer)result.get("PartitionType");
		id = (String)result.get("ID");
		stateString = CSPStateText.getStateValue(csp_state);

		// Keeps the first three characters of the ID, which requires the ID to be present and at
		// least three characters long or substring throws; for example "001abc" becomes "001".
		id = id.substring(0,3);
			
		if (null != format) {
			String[] header1 = new String[8]; 
			Object[] value = new Object[8];
			String status = new String();
			header1[0] = "dlpar_capability"; 
			// Only 0x0f and 0x00 are mapped, to YES and NO; any other value leaves value[0] null,
			// so the field prints empty. This line also needs DlparCapability to be present.
			if (dlpar_capability.intValue() == 0x0f) value[0] = "YES";
			else if (dlpar_capability.intValue() == 0x00) value[0] = "NO";
			header1[1] = "state"; 
			value[1] = "" + stateString;
			header1[2] = "type"; 
			value[2] = partition_type;
			header1[3] = "default_profile"; 
			value[3] = profileDefault;
			header1[4] = "activated_profile"; 
			value[4] = profileActivated;
			header1[5] = "name"; 
			value[5] = name;
			header1[6] = "op_panel_value"; 
			value[6] = opPanel;
			header1[7] = "id"; 
			value[7] = id;

			// The first call's result is appended after every requested field, and the second
			// call's result gives the field names to match against header1, in output order.
			String[] printHeader = new String[1];
			printHeader[0] = 
				HMCCommandUtils.getFormatDelimiter(
					format, 
					header1, 
					header1.length);
					
			String[] printHeader1 = 
				HMCCommandUtils.parseFormatList(
					format, printHeader[0], 
					header1, 
					header1.length);
			
			// For each requested name in order, the matching non-null value is appended and then
			// the separator, including after the last field. Example: with separator ',' and
			// fields name then id, the line is "lp1,001,"; a returned name that matches no header
			// adds only the separator.
			for (int k = 0; k < printHeader1.length; k++) {
				for (int j = 0; j < value.length; j++) {
					if (printHeader1[k].equals(header1[j])) {
						if (value[j] != null) {
							status = status + value[j];
						}//end of if value != null
					} 
				}// end of header1 loop
				status = status + printHeader[0];
			}
			// In old-command mode the line goes to outputList and nothing is printed for it.
			if (oldCommand) outputList.add(status);
			else output.println(status);
		} else {
		    String none = null;

		    // When the state code is 8 or 6 and an activated profile is known, the Profile column
		    // shows the activated profile instead of the default one.
		    if (((csp_state.intValue() == 8) || (csp_state.intValue() == 6)) && (profileActivated != null)) {
				profileDefault = profileActivated;
		    }

		    row[0] = name;
		    row[1] = id;
		    String dlpar_cap = null;
		    // A missing DlparCapability leaves this column null, and so does any value other than
		    // 0x0f or 0x00.
		    if (dlpar_capability != null){
				if (dlpar_capability.intValue() == 0x0f) 
					dlpar_cap = "YES";
				else if(dlpar_capability.intValue() == 0x00) 
					dlpar_cap = "NO";
		    }
		    row[2] = dlpar_cap;
		    if(stateString != null){
				row[3] = stateString.toString(); 
		    } else{
				row[3] = "";
		    }
		    row[4] = profileDefault;
		    row[5] = opPanel;
		    table.addEntry(row);
		}
	}

	// The table is emitted only once, after every row has been added, as the lines returned by
	// getTable.
	if ((null == format) && (null != table)) {
		String[] outtable = table.getTable();
		for (int i = 0; i < outtable.length; i++) {
			output.println(outtable[i]);
		}
	}
}


/**
 * Prints each partition as name=value lines, with a blank line between partitions but not after
 * the last. Missing default profile, activated profile, op panel value and ID become empty
 * strings; other missing values, such as dlpar_capability and type, print as the text null through
 * string concatenation.
 */
private void printAlternatePartitionResults(Vector partitionResult) 
{
	Hashtable result = null;
	StringBuffer sb = null;
	Vector values = null;
	String stateString = null;
	String id = null;
	String idShort = null;
	String profileDefault = null;
	String profileActivated = null;
	String name = null;
	String opPanel = null;
	Integer dlpar_capability = null;
	Integer csp_state = null;
	Integer partition_type = null;

	if (writeStatus) {
		writeStatus = false;
		output.print(GOOD_STATUS);
	}
	
	// format is null whenever this method runs, because format and alternate format cannot both
	// pass checking, so the no-results message is always printed here.
	if (partitionResult == null || partitionResult.size() == 0) {
		if (null == format) {
			output.println(
				HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
					"NO_RESULTS_FOUND"));
		}
		return;
	}

	for (int i=0; i<partitionResult.size(); i++) {
		String psp = null;
		
		result = (Hashtable) partitionResult.get(i);
		
		dlpar_capability = (Integer)result.get("DlparCapability");
		profileDefault = (String)result.get("DefaultProfileName");
		if (profileDefault == null) {
			profileDefault = "";
		}
		profileActivated = (String)result.get("ActivatedProfileName");
		if (profileActivated == null) {
			profileActivated = "";
		}
		name = (String)result.get("Name");
		opPanel = (String)result.get("OpPanelValue");
		if (opPanel == null) {
			opPanel = "";
		}
		csp_state = (Integer)result.get("PartitionState");
		partition_type = (Integer)result.get("PartitionType");
		id = (String)result.get("ID");
		stateString = CSPStateText.getStateValue(csp_state);
		// When present, the ID is shortened to three characters, so it must be at least that long.
		if (id != null) {
			idShort = id.substring(0,3);
		} else {
			idShort = "";
		}
		
		output.println("name=" + name);
		output.println("id=" + idShort);
		// dlpar_capability is printed as the raw number here, not mapped to YES or NO as in the
		// table and format layouts.
		output.println("dlpar_capability=" + dlpar_capability);
		output.println("default_profile=" + profileDefault);
		output.println("activated_profile=" + profileActivated);
		output.println("state=" + stateString);
		output.println("type=" + partition_type);
		output.println("op_panel_value=" + opPanel);
		// The blank separator line is printed only between records.
		if(i+1 < partitionResult.size())
		output.println();
	}
}


/**
 * Works like the partition printer but has five table columns and no ID or DLPAR fields; the
 * format path offers state, type, default_profile, activated_profile, name and op_panel_value.
 */
private void printAffinityPartitionResults(Vector partitionResult) 
throws HSCException, RequiredParameterException {
	Hashtable result = null;
	StringBuffer sb = null;
	Vector values = null;
	String stateString = null;
	String id = null;
	String profileDefault = null;
	String profileActivated = null;
	String name = null;
	String opPanel = null;
	Integer dlpar_capability = null;
	Integer csp_state = null;
	Integer partition_type = null;

	HMCFormatTable table = null;
	String[] header = null;
	String[] row = null;

	if (writeStatus) {
		writeStatus = false;
		output.print(GOOD_STATUS);
	}
	
	if (partitionResult == null || partitionResult.size() == 0) {
		if (null == format) {
			output.println(
				HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
					"NO_RESULTS_FOUND"));
		}
		return;
	}
	
	if (null == format) {
		table = new HMCFormatTable(5);
		row = new String[5];
		
		row[0] = getMessage("NAME", "Name");
		row[1] = getMessage("STATE", "State");
		row[2] = getMessage("TYPE", "Type");
		row[3] = getMessage("PROFILE", "Profile");
		row[4] = getMessage("COMMAND_LINE_OP_PANEL_VALUE", "OpPanel");
		
		table.addEntry(row);
	}
	
	for (int i=0; i<partitionResult.size(); i++) {
		String psp = null;
		
		result = (Hashtable) partitionResult.get(i);
		
		// In table mode PartitionState must be present, because its intValue is read below without
		// a null check.
		csp_state = (Integer)result.get("PartitionState");
		partition_type = (Integer)result.get("PartitionType");
		profileDefault = (String)result.get("DefaultProfileName");
		profileActivated = (String)result.get("ActivatedProfileName");
		name = (String)result.get("Name");
		opPanel = (String)result.get("OpPanelValue");
		stateString = CSPStateText.getStateValue(csp_state);
		
		if (null != format) {
			String[] header1 = new String[6]; 
			Object[] value = new Object[6];
			String status = new String();

			header1[0] = "state"; 
			value[0] = stateString;
			header1[1] = "type"; 
			value[1] = partition_type;
			header1[2] = "default_profile"; 
			value[2] = profileDefault;
			header1[3] = "activated_profile"; 
			value[3] = profileActivated;
			header1[4] = "name"; 
			value[4] = name;
			header1[5] = "op_panel_value"; 
			value[5] = opPanel;
			
			String[] printHeader = new String[1];
			printHeader[0] = 
				HMCCommandUtils.getFormatDelimiter(
					format, 
					header1, 
					header1.length);
					
			String[] printHeader1 = 
				HMCCommandUtils.parseFormatList(
					format, printHeader[0], 
					header1, 
					header1.length);
			
			// Uses the same matching as the partition layout: requested fields in order, each
			// followed by the separator.
			for (int k = 0; k < printHeader1.length; k++) {
				for (int j = 0; j < value.length; j++) {
					if (printHeader1[k].equals(header1[j])) {
						if (value[j] != null) status = status + value[j];
					} 
				}// end of header1 loop
				status = status + printHeader[0];
			}
			if (oldCommand) outputList.add(status);
			else output.println(status);
		} else {
		    String stateValue = null;
		    
		    // Applies the same profile substitution as the partition table for state codes 8 and
		    // 6.
		    if (((csp_state.intValue() == 8) || (csp_state.intValue() == 6)) && (profileActivated != null)) {
				profileDefault = profileActivated;
		    }
		    
		    row[0] = name;
		    if(stateString != null){
				stateValue = stateString.toString();
		    } else {
				stateValue = "";
		    }
		    row[1] = stateValue;
		    String partitionTypeValue = null;
		    
		    if (partition_type != null) {
				partitionTypeValue = partition_type.toString();
		    } else {
				partitionTypeValue = "";
		    }
		    row[2] = partitionTypeValue;
		    row[3] = profileDefault;
		    row[4] = opPanel;
		    
		    table.addEntry(row);
		}
	}

	if ((null == format) && (null != table)) {
		String[] outtable = table.getTable();
		for (int i = 0; i < outtable.length; i++) {
			output.println(outtable[i]);
		}
	}
}


/**
 * key=value layout for affinity partitions, with a blank line between records; missing profile
 * names and op panel value become empty, while a missing type prints as null.
 */
private void printAlternateAffinityPartitionResults(Vector partitionResult) 
{
	Hashtable result = null;
	StringBuffer sb = null;
	Vector values = null;
	String stateString = null;
	String profileDefault = null;
	String profileActivated = null;
	String name = null;
	String opPanel = null;
	Integer csp_state = null;
	Integer partition_type = null;

	if (writeStatus) {
		writeStatus = false;
		output.print(GOOD_STATUS);
	}
	
	if (partitionResult == null || partitionResult.size() == 0) {
		if (null == format) {
			output.println(
				HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
					"NO_RESULTS_FOUND"));
		}
		return;
	}
	
	for (int i=0; i<partitionResult.size(); i++) {
		String psp = null;
		
		result = (Hashtable) partitionResult.get(i);
		
		csp_state = (Integer)result.get("PartitionState");
		partition_type = (Integer)result.get("PartitionType");
		profileDefault = (String)result.get("DefaultProfileName");
		if (profileDefault == null) {
			profileDefault = "";
		}
		profileActivated = (String)result.get("ActivatedProfileName");
		if (profileActivated == null) {
			profileActivated = "";
		}
		name = (String)result.get("Name");
		opPanel = (String)result.get("OpPanelValue");
		if (opPanel == null) {
			opPanel = "";
		}
		stateString = CSPStateText.getStateValue(csp_state);
		
		output.println("name=" + name);
		output.println("type=" + partition_type);
		output.println("default_profile=" + profileDefault);
		output.println("activated_profile=" + profileActivated);
		output.println("state=" + stateString);
		output.println("op_panel_value=" + opPanel);
		if(i+1 < partitionResult.size())
		output.println();
	}
}


/**
 * Prints frames as a five-column table or as delimited lines. Port numbers are joined with commas
 * and no spaces, so ports 1 and 2 become "1,2", and the real-frame flag becomes the localized YES
 * or NO.
 */
private void printFrameResults(Vector frameResult) 
throws HSCException, RequiredParameterException {
	Hashtable result = null;
	StringBuffer sb = null;
	String none = null;
	String portNumberString = null;
	String frameNumber = null;
	Boolean isRealFrame = null;
	Integer frameType = null;
	String name = null;
	Vector values = null;

	HMCFormatTable table = null;
	String[] row = null;

	if (writeStatus) {
		writeStatus = false;
		output.print(GOOD_STATUS);
	}
	
	if (frameResult == null || frameResult.size() == 0) {
		if (null == format) {
			output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
				"NO_RESULTS_FOUND"));
		}
		return;
	}
	if (null == format) {
		table = new HMCFormatTable(5);
		row = new String[5];
		
		row[0] = getMessage("NAME", "Name");
		row[1] = getMessage("FRAME_NUMBER", "FrameNum");
		row[2] = getMessage("IS_REAL_FRAME", "IsFrame");
		row[3] = getMessage("PORT_NUMBERS", "PortNums");
		row[4] = getMessage("FRAME_TYPE", "FrameType");
		
		table.addEntry(row);
	}
	
	for (int i=0; i<frameResult.size(); i++) {
		result = (Hashtable) frameResult.get(i);

		frameNumber = (String)result.get("frameNumber_PROP");
			
		isRealFrame = (Boolean)result.get("frame_PROP");
		
		frameType = (Integer)result.get("frameType_PROP");
		
		name = (String)result.get("Name");
		
		// portNumbers_PROP must hold Integer elements, because each one is cast before it is
		// joined.
		values = (Vector) result.get("portNumbers_PROP");

		if (null != format) {
			String[] header = new String[5]; 
			Object[] value = new Object[5];
			String status = new String();

			header[0] = "name"; 
			value[0] = name;
			header[1] = "frame_number"; 
			value[1] = frameNumber;
			header[2] = "is_real_frame"; 
			// A missing frame flag leaves value[2] null, so that field prints empty in the
			// delimited line.
			if (isRealFrame!=null){
				if(isRealFrame.booleanValue() ){
					value[2] = 
						HSCResourceBundleUtil.getMessage("HSCCommonBundle", "YES");
					} else {
					value[2] =
						HSCResourceBundleUtil.getMessage("HSCCommonBundle", "NO");
				}
			}
			
			header[3] = "port_numbers"; 
			if (values != null) {
				portNumberString = new String();
				for (int j = 0; j < values.size(); j++) {
					portNumberString += ((Integer)values.get(j)).toString();
					if (j + 1 < values.size()) {
						portNumberString += ",";
					}
				}
			}
			value[3] = portNumberString;
			
			header[4] = "frame_type"; 
			if(frameType!=null){
				value[4] = frameType.toString();
			} else{
				value[4] = "";
			}
			
			String[] printHeader = new String[1];
			// Any exception while reading the format list stops the listing and is passed on to
			// the caller.
			try
			{
				printHeader[0] = 
					HMCCommandUtils.getFormatDelimiter(
						format, 
						header, 
						header.length);
					
				String[] printHeader1 = 
					HMCCommandUtils.parseFormatList(
						format, printHeader[0], 
						header, 
						header.length);
			
			for (int k = 0; k < printHeader1.length; k++) {
				for (int j = 0; j < value.length; j++) {
					if (printHeader1[k].equals(header[j])) {
						if (value[j] != null) status = status + value[j];
					} 
				}// end of header loop
				status = status + printHeader[0];
			}
			} catch (Exception ex) {
				// The two checked types are rethrown unchanged, so process prints their own
				// messages; any other exception is wrapped in HSCException.
				if (ex instanceof HSCException) throw (HSCException) ex;
				if (ex instanceof RequiredParameterException) throw (RequiredParameterException) ex;
				throw new HSCException(ex);
			}
			if (oldCommand) outputList.add(status);
			else output.println(status);
		} else {
		    // Table cells hold empty strings for every missing value except name and frame number,
		    // which are placed as read.
		    row[0] = name;
		    row[1] = frameNumber;
		    String isRealFrameValue = null;
		    
		    if(isRealFrame!=null){ 
				if(isRealFrame.booleanValue() ){
					isRealFrameValue = 
						HSCResourceBundleUtil.getMessage("HSCCommonBundle", "YES");
				} else {
					isRealFrameValue =
						HSCResourceBundleUtil.getMessage("HSCCommonBundle", "NO");
				} 
		    } else {
				isRealFrameValue = "";
			}
			
		    row[2] = isRealFrameValue;
		    String portNumberValue = null;
		    
		    if (values != null) {
				portNumberValue = new String();
				for (int j = 0; j < values.size(); j++) {
					portNumberValue = portNumberValue + ((Integer)values.get(j)).toString();
					if (j + 1 < values.size()) {
						portNumberValue = portNumberValue + ",";
					}
				}
		    } else {
				portNumberValue = "";
		    }
		    row[3] = portNumberValue;
		    String frameTypeValue = null;
		    
		    if(frameType!=null){ 
				frameTypeValue = frameType.toString();
		    } else {
				frameTypeValue = "";
		    } 
		    
		    row[4] = frameTypeValue;
		    
		    table.addEntry(row);
		}
	}

	if ((null == format) && (null != table)) {
		String[] outtable = table.getTable();
		for (int i = 0; i < outtable.length; i++) {
			output.println(outtable[i]);
		}
	}
}


/**
 * key=value layout for frames, with a blank line between records. A missing frame number becomes
 * empty, a missing flag or port list prints just the key, and a missing frame type prints as null.
 */
private void printAlternateFrameResults(Vector frameResult) {
	Hashtable result = null;
	StringBuffer sb = null;
	String none = null;
	String portNumberString = null;
	String frameNumber = null;
	Boolean isRealFrame = null;
	Integer frameType = null;
	String name = null;
	Vector values = null;

	if (writeStatus) {
		writeStatus = false;
		output.print(GOOD_STATUS);
	}
	
	if (frameResult == null || frameResult.size() == 0) {
		if (null == format) {
			output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
				"NO_RESULTS_FOUND"));
		}
		return;
	}
	
	for (int i=0; i<frameResult.size(); i++) {
		result = (Hashtable) frameResult.get(i);

		frameNumber = (String)result.get("frameNumber_PROP");
		if (frameNumber == null) {
			frameNumber = "";
		}
		
		isRealFrame = (Boolean)result.get("frame_PROP");
		
		frameType = (Integer)result.get("frameType_PROP");
		
		name = (String)result.get("Name");
		
		values = (Vector) result.get("portNumbers_PROP");

		output.println("name=" + name);
		output.println("frame_number=" + frameNumber);
		output.println("frame_type=" + frameType);
		// print without a newline, so the value that follows, or a bare line end, completes this
		// key on the same line.
		output.print("is_real_frame=");
		if (isRealFrame!=null){
			if(isRealFrame.booleanValue())
			output.println(
				HSCResourceBundleUtil.getMessage("HSCCommonBundle", "YES"));
			else 
			output.println(
				HSCResourceBundleUtil.getMessage("HSCCommonBundle", "NO"));
		} else {
			output.println();
		}
		
		output.print("port_numbers=");
		// Reset for every frame, so ports from one frame never carry into the next.
		portNumberString = new String();
		if (values != null) {
			for (int j = 0; j < values.size(); j++) {
				portNumberString += ((Integer)values.get(j)).toString();
				if (j + 1 < values.size()) {
					portNumberString += ",";
				}
			}
			output.println(portNumberString);
		}else {
			output.println();
		}
		if(i+1 < frameResult.size())
		output.println();
	}
}


/**
 * Prints managed systems as a nine-column table or as delimited lines over fifteen possible
 * fields. State codes become text through CSPStateText.getStateValue in both layouts.
 */
private void printSystemResults(Vector sysResult) 
throws HSCException, RequiredParameterException {
	Hashtable result = null;
	StringBuffer sb = null;
	String cuodCapabilityString = null;
	String stateString = null;
	String cspState = null;
	String opPanel = null;
	String name = null;
	String affinityCapabilityString = null;
	String cecCapabilityString = null;
	String cageNumberString = null;
	String attribResponsePolicyString= null;
	String smallRMOSizeString = null;
	String modeString = null;
	String CSPSurvPolicyString = null;
	String cspVersion = null;
	String runtimeCapabilityString = null;
	String modelString = null;
	boolean powerOffPolicy_flag = false;
	String powerOffPolicy = null;
	String SSNString = null;

	HMCFormatTable table = null;
	String[] row = null;

	if (writeStatus) {
		writeStatus = false;
		output.print(GOOD_STATUS);
	}
	
	if (sysResult == null || sysResult.size() == 0) {
		if (null == format) {
			output.println(
				HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
					"NO_RESULTS_FOUND"));
		}
		return;
	}
	if (null == format) {
		table = new HMCFormatTable(9);
		row = new String[9];
	
		// ii advances once per header cell, so the column order here must match the order in which
		// data rows are filled below.
		int ii = 0;
		row[ii++] = getMessage("NAME", "Name");
		row[ii++] = getMessage("CAGE_NUMBER", "CageNum");
		row[ii++] = getMessage("LMB_SIZE", "LMBSize");
		row[ii++] = getMessage("MODE", "Mode");
		row[ii++] = getMessage("STATE", "State");
		row[ii++] = getMessage("CSP_VERSION", "CSPVersion");
		row[ii++] = getMessage("MODEL", "Model");
		row[ii++] = getMessage("COMMAND_LINE_OP_PANEL_VALUE", "OpPanel");
		row[ii++] = getMessage("SERIAL_NUMBER", "S/N");
		
		table.addEntry(row);
	}
	
	
	for (int i=0; i<sysResult.size(); i++) {
		String psp = null;
		result = (Hashtable) sysResult.get(i);
		
		// Each field is cast to its expected type; a Hashtable holding another type throws
		// ClassCastException, which process reports as a generic command error.
		Integer affCapability = (Integer)result.get("AffinityCapability"); 

		Integer cageNumber = (Integer)result.get("CageNumber");

		Integer cecCapability = (Integer)result.get("CecCapability");
		
		String cspVersion1 = (String)result.get("CspVersion");
		
		Integer cuodCapability = (Integer)result.get("CuodCapability");

		Integer CSPSurvPolicy = (Integer)result.get("CspSurveillancePolicy");

		Integer lmbSize = (Integer)result.get("LmbSize");

		Integer mode = (Integer)result.get("Mode");
		
		String model = (String)result.get("Model");
	
		name = (String)result.get("Name");
		
		String opPanel1 = (String)result.get("OpPanelValue");
		
		Boolean powerOffPol = (Boolean)result.get("PowerOffPolicy");

		Integer runtimeCapability = (Integer)result.get("RuntimeCapability");
		
		Integer state = (Integer)result.get("State");
		
		String SSN = (String)result.get("SerialNumber");

		if(null != format){
			String[] header = new String[15]; 
			Object[] value = new Object[15];
			String status = new String();

			header[0] = "affinity_capability"; 
			value[0] =affCapability;

			header[1] = "cec_capability"; 
			value[1] =cecCapability;

			header[2] = "cage_number"; 
			value[2] = cageNumber;

			header[3] = "csp_surveillance_policy"; 
			value[3] = CSPSurvPolicy;

			header[4] = "cuod_capability"; 
			value[4] = cuodCapability;

			header[5] = "lmb_size"; 
			value[5] = lmbSize;

			header[6] = "mode"; 
			value[6] = mode;

			header[7] = "runtime_capability"; 
			value[7] = runtimeCapability;

			header[8] = "state"; 
			value[8] = CSPStateText.getStateValue(state);

			header[9] = "csp_version"; 
			value[9] = cspVersion1;

			header[10] = "model"; 
			value[10] = model;

			header[11] = "name";
			value[11] = name;


			header[12] = "op_panel_value"; 
			value[12] = opPanel1;

			header[13] = "serial_number"; 
			value[13] = SSN;
		
			// The power-off flag maps to the POWER_OFF_POLICY_ON or POWER_OFF_POLICY_OFF constant,
			// or to an empty string when absent.
			header[14] = "power_off_policy";
			if(powerOffPol != null) {
				if (powerOffPol.booleanValue()) {
					value[14] = HMCCommandUtils.POWER_OFF_POLICY_ON;
				}else{
					value[14] = HMCCommandUtils.POWER_OFF_POLICY_OFF;
					}
			} else value[14] = "";
			
			String[] printHeader = new String[1];

			printHeader[0] = 
				HMCCommandUtils.getFormatDelimiter(
					format, 
					header, 
					header.length);
					
			String[] printHeader1 = 
				HMCCommandUtils.parseFormatList(
					format, printHeader[0], 
					header, 
					header.length);
			
			for (int k = 0; k < printHeader1.length; k++) {
				for (int j = 0; j < value.length; j++) {
					if (printHeader1[k].equals(header[j])) {
						if (value[j] != null) status = status + value[j];
					} 
				}// end of header loop
				status = status + printHeader[0];
			}
			if (oldCommand) outputList.add(status);
			else output.println(status);
		} else{

			String aCapability = null;
			String cCapability = null;
			String cCapability1 = null;
			String rCapability = null;
			String cNumber = null;
			String survPolicy = null;
			String lSize = null;
			String cMode = null;
			String stateValue = null;
			int ii = 0;

			// Cells are filled in the header's order: name, cage number, LMB size, mode, state,
			// CSP version, model, op panel value and serial number.
			row[ii++] = name;
		
			if (affCapability != null) {
				aCapability = affCapability.toString();
			} else  {
				aCapability = "";
			}

			if (cecCapability != null) {
				cCapability = cecCapability.toString();
			} else {
				cCapability = "";
			}
			
			if(cuodCapability != null) {
				cCapability1= cuodCapability.toString();
			} else cCapability1 = "";
			
			if (runtimeCapability != null) {
				rCapability = runtimeCapability.toString();
			} else {
				rCapability = "";
			}
			
			if (cageNumber != null) {
				cNumber = cageNumber.toString();
			} else {
				cNumber = "";
			}
			
			if (CSPSurvPolicy != null) {
				survPolicy = CSPSurvPolicy.toString();
			} else {
				survPolicy = "";
			}
			
			if (lmbSize != null) {
				lSize = lmbSize.toString();
			} else {
				lSize ="";
			}
			
			if (mode != null) {
				cMode = mode.toString();
			} else {
				cMode = "";
			}
			
			// In the table a missing State becomes an empty cell, whereas the format path passes
			// the value to getStateValue unchecked.
			if (state != null) {
				stateValue = CSPStateText.getStateValue(state);
			} else {
				stateValue = "";
			}
			
			row[ii++] = cNumber;
			row[ii++] = lSize;
			row[ii++] = cMode;
			row[ii++] = stateValue;
			row[ii++] = cspVersion1;
			row[ii++] = model;
			row[ii++] = opPanel1;
			row[ii++] = SSN;
			String powerOffPolicyValue = "";
			if (powerOffPol != null){
			if (powerOffPol.booleanValue())
			{
				powerOffPolicyValue = HMCCommandUtils.POWER_OFF_POLICY_ON;
			}else{
				powerOffPolicyValue = HMCCommandUtils.POWER_OFF_POLICY_OFF;
				}
			} else {
				powerOffPolicyValue = "";
			}
			
			table.addEntry(row);
		}
	}
	if( (null ==  format) && (null != table)) {
		String[] outtable = table.getTable();
		for (int i = 0; i < outtable.length; i++){
			output.println(outtable[i]);
		}
	}
}


/**
 * key=value layout for managed systems, with a blank line between records. Missing CSP version,
 * model, op panel value, serial number, state and cage number print empty; other numeric fields
 * and the power-off flag print as null when absent, and the flag prints as true or false rather
 * than the policy constants.
 */
private void printAlternateSystemResults(Vector sysResult) {
	Hashtable result = null;
	StringBuffer sb = null;
	String cuodCapabilityString = null;
	String stateString = null;
	String cspState = null;
	String opPanel = null;
	String name = null;
	String affinityCapabilityString = null;
	String cecCapabilityString = null;
	String cageNumberString = null;
	String attribResponsePolicyString= null;
	String smallRMOSizeString = null;
	String modeString = null;
	String CSPSurvPolicyString = null;
	String cspVersion = null;
	String runtimeCapabilityString = null;
	String modelString = null;
	boolean powerOffPolicy_flag = false;
	String powerOffPolicy = null;
	String SSNString = null;

	if (writeStatus) {
		writeStatus = false;
		output.print(GOOD_STATUS);
	}
	
	if (sysResult == null || sysResult.size() == 0) {
		if (null == format) {
			output.println(
				HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
					"NO_RESULTS_FOUND"));
		}
		return;
	}
	
	for (int i=0; i<sysResult.size(); i++) {
		String psp = null;
		result = (Hashtable) sysResult.get(i);
		
		Integer affCapability = (Integer)result.get("AffinityCapability"); 

		Integer cageNumber = (Integer)result.get("CageNumber");

		Integer cecCapability = (Integer)result.get("CecCapability");

		Integer CSPSurvPolicy = (Integer)result.get("CspSurveillancePolicy");

		Integer lmbSize = (Integer)result.get("LmbSize");

		Integer mode = (Integer)result.get("Mode");
		
		Integer runtimeCapability = (Integer)result.get("RuntimeCapability");
		
		Integer state = (Integer)result.get("State");
		
		Integer cuodCapability = (Integer)result.get("CuodCapability");
		
		String cspVersion1 = (String)result.get("CspVersion");
		if(cspVersion1 == null)
		cspVersion1 = "";
		String model = (String)result.get("Model");
		if(model == null)
		model = "";
		
		name = (String)result.get("Name");
		
		String opPanel1 = (String)result.get("OpPanelValue");
		if(opPanel1 == null)
		opPanel1 = "";
		
		String SSN1 = (String)result.get("SerialNumber");
		if(SSN1 == null)
		SSN1 = "";

		Boolean powerOffPol = (Boolean)result.get("PowerOffPolicy");
		
		String stateValue = "";
			
		if (state != null) {
			stateValue = CSPStateText.getStateValue(state);
		} else {
			stateValue = "";
		}
		
			
			output.println("name="+name);
			output.println("state="+stateValue);

			output.println("model="+model);
			
			output.println("serial_number="+SSN1);

			output.println("affinity_capability="+affCapability);

			output.println("cec_capability="+cecCapability);

			output.println("runtime_capability="+runtimeCapability);

			output.println("cuod_capability="+cuodCapability);

			output.println("power_off_policy="+powerOffPol);

			if(cageNumber!=null)
			{
				output.println("cage_number="+cageNumber);
			}
			else
			{
				output.println("cage_number=");
			}

			output.println("csp_surveillance_policy="+CSPSurvPolicy);

			output.println("csp_version="+cspVersion1);

			output.println("mode="+mode);

			output.println("lmb_size="+lmbSize);
			
			output.println("op_panel_value="+opPanel1);
		
			if(i+1 < sysResult.size())
			output.println();
	}
}


/**
 * Prints partition profiles as an eight-column table or as delimited lines over sixteen fields.
 * BootMode must be present, because its intValue is read for every record before any null check.
 */
private void printProfileResults(Vector profileResult) 
throws HSCException, RequiredParameterException {
	Hashtable result = null;
	StringBuffer sb = null;
	String stripe_name = null;
	String stats = null;
	String stateString = null;
	String none = null;
	String opPanel = null;
	String name = null;
	String portName = null;
	String sniString = null;
	String profileIDString = null;
	String portTypeString= null;

	HMCFormatTable table = null;
	String[] row = null;
	
	String profileNameString;
	String portString;
	String bootModeValue; 
	String cpuStateValue; 
	String RequiredIO; 
	String DesiredCPU; 
	String DesiredMEM; 
	String ServiceAuthority;
	String BootType; 
	String MaximumCPU; 
	String MinimumCPU;
	String MaximumMEM; 
	String MinimumMEM; 
	String sStripes; 
	String sniConfigValue;
	String sniWindows;
	String sniDeviceIds;

	if (writeStatus) {
		writeStatus = false;
		output.print(GOOD_STATUS);
	}
	
	if (profileResult == null || profileResult.size() == 0) {
		if (null == format) {
			output.println(
				HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
					"NO_RESULTS_FOUND"));
		}
		return;
	}
	
	if (null == format) {

		int ii = 0;
		table = new HMCFormatTable(8);
		row = new String[8];
		row[ii++] = getMessage("NAME", "Name");
		row[ii++] = getMessage("BOOT_MODE", "BootMode");
		row[ii++] = getMessage("DESIRED_CPU", "DesiredCPU");
		row[ii++] = getMessage("DESIRED_MEM", "DesiredMEM");
		row[ii++] = getMessage("MAXIMUM_CPU", "MaxCPU");
		row[ii++] = getMessage("MAXIMUM_MEM", "MaxMEM");
		row[ii++] = getMessage("MINIMUM_CPU", "MinCPU");
		row[ii++] = getMessage("MINIMUM_MEM", "MinMEM");
		
		table.addEntry(row);
	}
	

	for (int i=0; i<profileResult.size(); i++) {

		result = (Hashtable) profileResult.get(i);
		
		Integer bootMode = (Integer)result.get("BootMode");
		bootModeValue = "";
		// Boot mode codes map to the HMCCommandUtils string constants; an unmatched code leaves an
		// empty string, and only the format path uses this mapped value.
		if (bootMode.intValue() == HMCCommandUtils.NORMAL_BOOT_MODE) {
			bootModeValue = HMCCommandUtils.NORMAL_BOOT_MODE_STR;
		} else if (bootMode.intValue() == HMCCommandUtils.DIAGNOSTIC_DEFAULT_BOOT_MODE) {
			bootModeValue = HMCCommandUtils.DIAGNOSTIC_DEFAULT_BOOT_MODE_STR;
		} else if (bootMode.intValue() == HMCCommandUtils.SMS_BOOT_MODE) {
			bootModeValue = HMCCommandUtils.SMS_BOOT_MODE_STR;
		} else if (bootMode.intValue() == HMCCommandUtils.OPEN_FIRMWARE_BOOT_MODE) {
			bootModeValue = HMCCommandUtils.OPEN_FIRMWARE_BOOT_MODE_STR;
		} else if (bootMode.intValue() == HMCCommandUtils.DIAGNOSTIC_STORED_BOOT_MODE) {
			bootModeValue = HMCCommandUtils.DIAGNOSTIC_STORED_BOOT_MODE_STR;
		} else if (bootMode.intValue() == HMCCommandUtils.STANDBY_BOOT_MODE) {
			bootModeValue = HMCCommandUtils.STANDBY_BOOT_MODE_STR;}
		
		Integer DesiredCPU1 = (Integer)result.get("DesiredCPUCount"); 
		
		Integer DesiredMEM1 = (Integer)result.get("DesiredMemoryMB");

		Integer MaximumCPU1 = (Integer)result.get("MaximumCPUCount");
		
		Integer MaximumMEM1 = (Integer)result.get("MaximumMemoryMB");

		Integer MinimumCPU1 = (Integer)result.get("MinimumCPUCount");

		Integer MinimumMEM1 = (Integer)result.get("MinimumMemoryMB");

		Integer AuthorityString = (Integer)result.get("ServiceAuthority");
		
		Integer SFPSurvionString = (Integer)result.get("SFPSurveillance");
		
		Integer RMOSizeString = (Integer)result.get("RMOSize");
		
		Integer sniConfigValue1 = (Integer) result.get("SNIConfigMode");
		
		name = (String)result.get("Name");
		
		Vector snDeviceIds = (Vector) result.get("SNIDeviceID");
		Vector snWindows = (Vector) result.get("SNIWindows");
		
		Vector IOValue = (Vector) result.get("Desired_IO");
		Vector RequiredIO1 = (Vector) result.get("Required_IO");
		

		if (null != format) {
			String[] header = new String[16]; 
			Object[] value = new Object[16];
			String status = new String();

			header[0] = "boot_mode"; 
			value[0] = bootModeValue;

			header[1] = "desired_cpu"; 
			value[1] = DesiredCPU1;

			header[2] = "desired_mem"; 
			value[2] = DesiredMEM1;

			header[3] = "maximum_cpu"; 
			value[3] = MaximumCPU1;

			header[4] = "maximum_mem"; 
			value[4] = MaximumMEM1;

			header[5] = "minimum_cpu";
			value[5] = MinimumCPU1;

			header[6] = "minimum_mem"; 
			value[6] = MinimumMEM1;

			header[7] = "name"; 
			value[7] = name;

			header[8] = "service_authority";
			value[8] = AuthorityString;

			header[9] = "sfp_surveillance"; 
			value[9] = SFPSurvionString;

			header[10] = "small_rmo"; 
			value[10] = RMOSizeString;

			header[11] = "sni_config_mode"; 
			value[11] = sniConfigValue1;

			header[12] = "desired_io"; 
			if (IOValue != null) {
				for (int j = 0; j < IOValue.size(); j++) {
					String ioStringFormat = (String)IOValue.get(j);
					if (ioStringFormat != null) {
						value[12] = value[12] + ioStringFormat;
						if (j + 1 < IOValue.size()) {
							value[12] = value[12] + ",";
						}
					}
				}
			}

			header[13] = "required_io"; 
			if (RequiredIO1 != null) {
				for (int j = 0; j < RequiredIO1.size(); j++) {
					String reqIOStringFormat = (String)RequiredIO1.get(j);
					if (reqIOStringFormat != null) {
						value[13] = value[13] + reqIOStringFormat;
						if (j + 1 < RequiredIO1.size()) {
							value[13] = value[13] + ",";
						}
					}
				}
			}

			header[14] = "sni_device_id"; 
			if (snDeviceIds != null) {
				for (int j = 0; j < snDeviceIds.size(); j++) {
					String sniDeviceIdFormat = (String) snDeviceIds.get(j);
					if (sniDeviceIdFormat != null) {
						value[14] = value[14] + sniDeviceIdFormat;
						if (j + 1 < snDeviceIds.size()) {
							value[14] = value[14] + ",";
						}
					}
				}
			}

        	header[15] = "sni_windows"; 
			if (snWindows != null) {
				for (int j = 0; j < snWindows.size(); j++) {
					value[15] = value[15] +
						((Integer) snWindows.get(j)).toString();
					 if (j + 1 < snWindows.size()) {
						 value[15] = value[15] + ", ";
					 }
				}
			}		
			
			String[] printHeader = new String[1];
			printHeader[0] = 
				HMCCommandUtils.getFormatDelimiter(
					format, 
					header, 
					header.length);
					
			String[] printHeader1 = 
				HMCCommandUtils.parseFormatList(
					format, printHeader[0], 
					header, 
					header.length);
			
			for (int k = 0; k < printHeader1.length; k++) {
				for (int j = 0; j < value.length; j++) {
					if (printHeader1[k].equals(header[j])) {
						// The four list fields are written straight from their Vectors, joined
						// with commas with null elements skipped; other fields take value[j]. When
						// a list is absent its value slot was never filled, so nothing is added
						// for it.
						if (printHeader1[k].equals("desired_io") && (IOValue != null)) {
							for (int m = 0; m < IOValue.size(); m++) {
								String ioStringFormat = (String)IOValue.get(m);
								if (ioStringFormat != null) {
									status = status + ioStringFormat;
									if (m + 1 < IOValue.size()) {
										status = status + ",";
									}
								}
							}
						} else if (printHeader1[k].equals("required_io") && (RequiredIO1 != null)) {
							for (int m = 0; m < RequiredIO1.size(); m++) {
								String reqIOStringFormat = (String)RequiredIO1.get(m);
								if (reqIOStringFormat != null) {
									status = status + reqIOStringFormat;
									if (m + 1 < RequiredIO1.size()) {
										status = status + ",";
									}
								}
							}
						} else if (printHeader1[k].equals("sni_device_id") && snDeviceIds != null) {					 
							for ( int m = 0; m < snDeviceIds.size(); m++ ) {
								String sniDeviceIdFormat = (String) snDeviceIds.get(m);
								if (sniDeviceIdFormat != null) {
									status = status + sniDeviceIdFormat;
									if (m + 1 < snDeviceIds .size()) {
										status = status + ",";
									}
								}
							 }
						} else if (printHeader1[k].equals("sni_windows") && snWindows != null) {
							// SNI window entries must be Integer elements; each is appended
							// through toString.
							for ( int m = 0; m < snWindows.size(); m++ ) {
								Integer temp =
									(Integer) snWindows.get(m);
									status = status + temp.toString();
									if (m + 1 < snWindows.size()) {
										status = status + ",";
									}
							 }
						} else if (value[j] != null) {
							status = status + value[j];
						}
					} 
				}// end of header loop
				status = status + printHeader[0];
			}
			if (oldCommand) outputList.add(status);
			else output.println(status);
		} else { 
			String BM = null;
			String CPUState = null;
			int ii = 0;

			row[ii++] = name;
		        		                                           
			// The table's BootMode column shows the raw numeric code, not the mapped string used
			// by the format path.
			if (bootMode != null) {
				BM = bootMode.toString();
			} else {
				BM = "";
			}

			row[ii++] = BM;
			String desiredCPUCountValue = "";
			if (DesiredCPU1 != null) {
				desiredCPUCountValue = DesiredCPU1.toString();
			}
			 String desiredMemValue = "";
			 if (DesiredMEM1 != null) {
				desiredMemValue = DesiredMEM1.toString();
			 }
			row[ii++] = desiredCPUCountValue;
			row[ii++] = desiredMemValue;
			
			String maximumCPUCountValue = "";
			if (MaximumCPU1 != null) {
				maximumCPUCountValue = MaximumCPU1.toString();
			}
			row[ii++] = maximumCPUCountValue;
			
			String maximumMemValue = "";
			if (MaximumMEM1 != null) {
				maximumMemValue = MaximumMEM1.toString();
			}
			row[ii++] = maximumMemValue;
			
			String minimumCPUCountValue = "";
			if (MinimumCPU1 != null) {
				minimumCPUCountValue = MinimumCPU1.toString();
			}
			row[ii++] = minimumCPUCountValue;
			
			String minimumMEMValue = "";
			if (MinimumMEM1 != null) {
				minimumMEMValue = MinimumMEM1.toString();
			}
			row[ii++] = minimumMEMValue;

			// the values below are built but not shown in the table
			String desiredIOString = "";
			if (IOValue != null) {
				desiredIOString = "";
				for (int l=0; l<IOValue.size(); l++) {
					String ioString = (String)IOValue.get(l);
					desiredIOString =
													desiredIOString + ioString;
					if (l + 1 < IOValue.size()) {
						desiredIOString = desiredIOString + ", ";
					}
				}
			}
			
			String requiredIOString = "";
			if (RequiredIO1 != null) {
				requiredIOString = "";
				for (int l=0; l<RequiredIO1.size(); l++) {
					String ioString = (String)RequiredIO1.get(l);
					requiredIOString =
													requiredIOString + ioString;
					if (l + 1 < RequiredIO1.size()) {
						requiredIOString = requiredIOString + ", ";
					}
				}
			}
			
			String sniconfigvaluestr = ""; 
			if (sniConfigValue1 != null) {
				sniconfigvaluestr = sniConfigValue1.toString();
			}
			
			String snDeviceIdString = "";
			if (snDeviceIds != null) {
				String tempId = "";
				for (int l = 0; l < snDeviceIds.size(); l++) {
					tempId = (String) snDeviceIds.get(l);
					snDeviceIdString = snDeviceIdString + tempId;
					if (l + 1 < snDeviceIds.size()) {
						snDeviceIdString = snDeviceIdString + ", ";
					}
				}
			}
			
			String snWindowsString = "";
			if (snWindows != null) {
				Integer tempWindow = null;
				for (int l = 0; l < snWindows.size(); l++) {
					tempWindow = (Integer) snWindows.get(l);
					snWindowsString = snWindowsString + tempWindow.toString();
					if (l + 1 < snWindows.size()) {
						snWindowsString = snWindowsString + ", ";
					}
				}
			}
		
		table.addEntry(row);
		}

	}
	
	
	if( (null ==  format) && (null != table))
	{
		String[] outtable = table.getTable();

		for (int i = 0; i < outtable.length; i++)
		{
			output.println(outtable[i]);
		}
	}
}


/**
 * key=value layout for profiles using the HMCCommandUtils attribute names, with records printed
 * back to back and no blank line between them. Missing numeric fields print an empty value, except
 * small_rmo, which prints as null when absent.
 */
private void printAlternateProfileResults(Vector profileResult) 
{
	Hashtable result = null;
	StringBuffer sb = null;
	String stripe_name = null;
	String stats = null;
	String stateString = null;
	String none = null;
	String opPanel = null;
	String name = null;
	String portName = null;
	String sniString = null;
	String none2 = null;
	String portTypeString= null;

	
	String profileNameString;
	String portString;
	String bootModeValue; 
	String cpuStateValue; 
	String RequiredIO; 
	String DesiredCPU; 
	String DesiredMEM; 
	String ServiceAuthority;
	String BootType; 
	String MaximumCPU; 
	String MinimumCPU;
	String MaximumMEM; 
	String MinimumMEM; 
	String sStripes; 
	String sniConfigValue;
	String sniWindows;
	String sniDeviceIds;

	if (writeStatus) {
		writeStatus = false;
		output.print(GOOD_STATUS);
	}
	
	if (profileResult == null || profileResult.size() == 0) {
		if (null == format) {
			output.println(
				HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
					"NO_RESULTS_FOUND"));
		}
		return;
	}
			
	for (int i=0; i<profileResult.size(); i++) {

		result = (Hashtable) profileResult.get(i);

		Integer bootMode = (Integer)result.get("BootMode");
		bootModeValue = "";
		if (bootMode.intValue() == HMCCommandUtils.NORMAL_BOOT_MODE) {
			bootModeValue = HMCCommandUtils.NORMAL_BOOT_MODE_STR;
		} else if (bootMode.intValue() == HMCCommandUtils.DIAGNOSTIC_DEFAULT_BOOT_MODE) {
			bootModeValue = HMCCommandUtils.DIAGNOSTIC_DEFAULT_BOOT_MODE_STR;
		} else if (bootMode.intValue() == HMCCommandUtils.SMS_BOOT_MODE) {
			bootModeValue = HMCCommandUtils.SMS_BOOT_MODE_STR;
		} else if (bootMode.intValue() == HMCCommandUtils.OPEN_FIRMWARE_BOOT_MODE) {
			bootModeValue = HMCCommandUtils.OPEN_FIRMWARE_BOOT_MODE_STR;;
		} else if (bootMode.intValue() == HMCCommandUtils.DIAGNOSTIC_STORED_BOOT_MODE) {
			bootModeValue = HMCCommandUtils.DIAGNOSTIC_STORED_BOOT_MODE_STR;
		} else if (bootMode.intValue() == HMCCommandUtils.STANDBY_BOOT_MODE) {
			// An unmatched boot mode prints as N/A here, while the format path leaves it empty.
			bootModeValue = HMCCommandUtils.STANDBY_BOOT_MODE_STR;
		} else {
			bootModeValue ="N/A";}

		Integer DesiredCPU1 = (Integer)result.get("DesiredCPUCount"); 
		
		Integer DesiredMEM1 = (Integer)result.get("DesiredMemoryMB");

		Integer MaximumCPU1 = (Integer)result.get("MaximumCPUCount");
		
		Integer MaximumMEM1 = (Integer)result.get("MaximumMemoryMB");

		Integer MinimumCPU1 = (Integer)result.get("MinimumCPUCount");

		Integer MinimumMEM1 = (Integer)result.get("MinimumMemoryMB");

		Integer AuthorityString = (Integer)result.get("ServiceAuthority");
		
		Integer SFPSurvionString = (Integer)result.get("SFPSurveillance");
		
		Integer RMOSizeString = (Integer)result.get("RMOSize");
		
		Integer sniConfigValue1 = (Integer) result.get("SNIConfigMode");
		
		name = (String)result.get("Name");
		
		Vector snDeviceIds = (Vector) result.get("SNIDeviceID");
		Vector snWindows = (Vector) result.get("SNIWindows");

		Vector IOValue = (Vector) result.get("Desired_IO");
		Vector RequiredIO1 = (Vector) result.get("Required_IO");
		
		output.println(HMCCommandUtils.NAME_ATTR + "=" + name);
		
		if (MaximumCPU1 != null) {
			output.println(HMCCommandUtils.MAXIMUM_CPU_ATTR + "=" + MaximumCPU1);
		} else {
			output.println(HMCCommandUtils.MAXIMUM_CPU_ATTR + "="); 
		}
		
		if (MaximumMEM1 != null) {
			output.println(HMCCommandUtils.MAXIMUM_MEM_ATTR + "=" + MaximumMEM1);
		} else {
			output.println(HMCCommandUtils.MAXIMUM_MEM_ATTR + "="); 
		}
		
		if (MinimumCPU1 != null) {
			output.println(HMCCommandUtils.MINIMUM_CPU_ATTR + "=" + MinimumCPU1);
		} else {
			output.println(HMCCommandUtils.MINIMUM_CPU_ATTR + "="); 
		}
		
		if (MinimumMEM1 != null) {
			output.println(HMCCommandUtils.MINIMUM_MEM_ATTR + "=" + MinimumMEM1);
		} else {
			output.println(HMCCommandUtils.MINIMUM_MEM_ATTR + "="); 
		}
		
		if (DesiredCPU1 != null) {
			output.println(HMCCommandUtils.DESIRED_CPU_ATTR + "=" + DesiredCPU1);
		} else {
			output.println(HMCCommandUtils.DESIRED_CPU_ATTR + "="); 
		}
			
		if (DesiredMEM1 != null) {
			output.println(HMCCommandUtils.DESIRED_MEM_ATTR + "=" + DesiredMEM1);
		} else {
			output.println(HMCCommandUtils.DESIRED_MEM_ATTR + "=");
		}
		output.println(HMCCommandUtils.BOOT_MODE_ATTR + "=" + bootModeValue);
		
		if (AuthorityString != null) {
			output.println(HMCCommandUtils.SERVICE_AUTHORITY_ATTR + "=" + AuthorityString);
		} else {
			output.println(HMCCommandUtils.SERVICE_AUTHORITY_ATTR + "=");
		}
		
		if (SFPSurvionString != null) {
			output.println(HMCCommandUtils.SFP_SURVEILLANCE_ATTR + "=" + SFPSurvionString);
		} else {
			output.println(HMCCommandUtils.SFP_SURVEILLANCE_ATTR + "=");
		}
		
		output.println(HMCCommandUtils.SMALL_RMO_ATTR + "=" + RMOSizeString);
		
		if (sniConfigValue1 != null) {
			output.println(HMCCommandUtils.SNI_CONFIG_MODE_ATTR + "=" + sniConfigValue1);
		} else {
			output.println(HMCCommandUtils.SNI_CONFIG_MODE_ATTR + "=");
		}
		
		//print the SNI Device IDs
		output.print(HMCCommandUtils.SNI_DEVICE_ID_ATTR + "=");
		// List attributes print their elements separated by ", " and end the line after the last
		// one; a null or empty list prints just the key and a line end.
		if (snDeviceIds != null && snDeviceIds.size() > 0) {
			for (int j = 0; j < snDeviceIds.size(); j++) {
				output.print(snDeviceIds.get(j));
				if (j + 1 < snDeviceIds.size()) {
					output.print(", ");
				} else {
					output.println();
				}
			}
		} else {
			output.println();
		}
		
		//print the SNI windows
		output.print(HMCCommandUtils.SNI_WINDOW_ATTR + "=");
		if (snWindows != null && snWindows.size() > 0) {
			for (int j = 0; j < snWindows.size(); j++) {
				output.print(snWindows.get(j));
				if (j + 1 < snWindows.size()) {
					output.print(", ");
				} else {
					output.println();
				}
			}
		} else {
			output.println();
		}
		
		//print the desired IO values
		output.print(HMCCommandUtils.DESIRED_IO_ATTR + "="); 
		if (IOValue != null && IOValue.size() > 0) {
			for (int j = 0; j < IOValue.size(); j++) {
				output.print(IOValue.get(j));
				if (j + 1 < IOValue.size()) {
					output.print(", ");
				} else {
					output.println();
				}
			}
		} else {
			output.println();
		}
		
		//print the required IO values
		output.print(HMCCommandUtils.REQUIRED_IO_ATTR + "="); 
		if (RequiredIO1 != null && RequiredIO1.size() > 0) {
			for (int j = 0; j < RequiredIO1.size(); j++) {
				output.print(RequiredIO1.get(j));
				if (j + 1 < RequiredIO1.size()) {
					output.print(", ");
				} else {
					output.println();
				}
			}
		} else {
			output.println();
		}
		
	}		
}


/**
 * Prints system profiles as a two-column table or as delimited lines with name and
 * partition_profile. Each SystemProfilePartitions entry is paired by index with
 * SystemProfileProfiles as partition/profile, so partitions [p1, p2] with profiles [a, b] give
 * "p1/a, p2/b".
 */
private void printSystemProfileResults(Vector configResult) 
throws HSCException, RequiredParameterException {
	Hashtable result = null;
	StringBuffer sb = null;
	Vector values = null;
	int i=0;
	
	HMCFormatTable table = null;
	String[] row = null;
	
	if (writeStatus) {
		writeStatus = false;
		output.print(GOOD_STATUS);
	}
	
	if (configResult == null || configResult.size() == 0) {
		if (null == format) {
			output.println (
				HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
					"NO_RESULTS_FOUND"));
		}	
		return;
	}
	
	if (null == format) {
		table = new HMCFormatTable(2);
		row = new String[2];
		
		row[0] = getMessage("NAME", "Name");
		row[1] = getMessage("PROFILE", "Profile");
		
		table.addEntry(row);
	}
	
	
	for (i=0; i<configResult.size(); i++) {

		result = (Hashtable) configResult.get(i);
		
		String name =  (String)result.get("Name");
		
		Vector systemPartitions = (Vector)result.get ("SystemProfilePartitions");
		Vector systemProfileNames = (Vector)result.get ("SystemProfileProfiles");
		
		if (null != format) {
			String[] header = new String[2]; 
			String[] value = new String[2];
			String status = new String();
			header[0] = "name"; 
			value[0] = name;
			header[1] = "partition_profile"; 
		
			
			String[] printHeader = new String[1];
			printHeader[0] = 
				HMCCommandUtils.getFormatDelimiter(
					format, 
					header, 
					header.length);
					
			String[] printHeader1 = 
				HMCCommandUtils.parseFormatList(
					format, printHeader[0], 
					header, 
					header.length);
			
			for (int k = 0; k < printHeader1.length; k++) {
				for (int j = 0; j < value.length; j++) {
					if (printHeader1[k].equals(header[j])) {
						// The loop indexes by the partitions' size, so whenever partitions are
						// present the profile-name Vector must also be present and at least as
						// long.
						if (printHeader1[k].equals("partition_profile") && 
							systemPartitions != null) {
							for (int m = 0; m < systemPartitions.size(); m++) {
								String partitionStringFormat = 
									(String) systemPartitions.get(m);
								String profileStringFormat = 
									(String) systemProfileNames.get(m);
								if ((partitionStringFormat != null) && (profileStringFormat != null)) {
									status = status + partitionStringFormat + "/" +
										profileStringFormat;
									if (m + 1 < systemPartitions.size()) {
										status = status + ", ";
									}
								}
							}
						} else if (value[j] != null) {
							status = status + value[j];
						}
					} 
				}// end of header loop
				status = status + printHeader[0];
			}
			if (oldCommand) outputList.add(status);
			else output.println(status);
		} else {
		    row[0] = name;
		    
		    String partitionProfileValue = null;
		    StringBuffer partitionProfileBuffer = new StringBuffer();
		    
			// The table cell needs both Vectors; if either is missing, the cell is empty.
			if (systemPartitions != null && systemProfileNames != null) {
				for (int j=0; j < systemPartitions.size(); j++){
					String partition  = (String)systemPartitions.get(j);
					String profile    = (String)systemProfileNames.get(j);
					partitionProfileBuffer.append(partition).
						append("/").append(profile);
					if (j + 1 < systemPartitions.size()) {
						partitionProfileBuffer.append(", ");
					}
				}
			
				partitionProfileValue = partitionProfileBuffer.toString();
			}
			else {
				partitionProfileValue = "";
			}
		    
		    row[1] = partitionProfileValue;
		    
		    table.addEntry(row);
		}
	}

	if ((null == format) && (null != table)) {
		String[] outtable = table.getTable();
		for (int j = 0; j < outtable.length; j++) {
			output.println(outtable[j]);
		}
	}

	
}


/**
 * Prints the name, then the partition names and the profile names as two separate comma-separated
 * lines rather than paired partition/profile entries.
 */
private void printAlternateSystemProfileResults(Vector configResult) 
{
	Hashtable result = null;
	StringBuffer sb = null;
	Vector values = null;
	int i=0;
	
	if (writeStatus) {
		writeStatus = false;
		output.print(GOOD_STATUS);
	}
	
	if (configResult == null || configResult.size() == 0) {
		if (null == format) {
			output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
				"NO_RESULTS_FOUND"));
		}
		return;
	}

	
	for (i=0; i<configResult.size(); i++) {
		result = (Hashtable) configResult.get(i);
		
		String name =  (String)result.get("Name");
		
		Vector systemPartitions = (Vector)result.get ("SystemProfilePartitions");
		Vector systemProfileNames = (Vector)result.get ("SystemProfileProfiles");
		
		output.println(HMCCommandUtils.NAME_ATTR + "=" + name);
	
		output.print(HMCCommandUtils.SYS_PROF_PARTITION_NAMES_ATTR + "=");
		if (systemPartitions != null && systemPartitions.size() > 0) {
			for (int k = 0; k < systemPartitions.size(); k++) {
				output.print(systemPartitions.get(k));
				if (k + 1 < systemPartitions.size()) {
					output.print(", ");
				} else {
					output.println();
				}
			}
		} else {
			output.println();
		}
		
		output.print(HMCCommandUtils.SYS_PROF_PROFILE_NAMES_ATTR + "=");
		if (systemProfileNames != null && systemProfileNames.size() > 0) {
			for (int k = 0; k < systemProfileNames.size(); k++) {
				output.print(systemProfileNames.get(k));
				if (k + 1 < systemProfileNames.size()) {
					output.print(", ");
				} else {
					output.println();
				}
			}
		} else {
			output.println();
		}
	}
}


/**
 * Runs the steps in a fixed order: required-parameter check, value validation, client creation,
 * then the listing for resourceType. Validation relies on the check having made resourceType
 * non-null, and each do…List method relies on initializeClients having filled the clients it
 * reads.
 */
public void performCommand() throws HSCException, RequiredParameterException {
	String methodName = "performCommand()";
	Vector results = null;
	

	checkRequiredParameters();
	
	validateParameterValues();
	
	initializeClients();
	
	// Must come before the listing, because in old-command mode the format paths add their lines
	// to outputList.
	if (oldCommand) outputList = new ArrayList();

	if (resourceType.equals(HMCCommandUtils.ALL_TYPE)) {
		doAllList();
	} else if(resourceType.equals(HMCCommandUtils.AFFINITY_PARTITION_TYPE)) {
		doAffinityPartitionList();
	} else if(resourceType.equals(HMCCommandUtils.FRAME_TYPE)) {
		doFrameList();
	} else if(resourceType.equals(HMCCommandUtils.PARTITION_TYPE)) {
		doPartitionList();
	} else if(resourceType.equals(HMCCommandUtils.PROFILE_TYPE)) {
		doProfileList();
	} else if(resourceType.equals(HMCCommandUtils.SYSTEM_PROFILE_TYPE)) {
		doSystemProfileList();
	} else if(resourceType.equals(HMCCommandUtils.SYSTEM_TYPE)) {
		doSystemList();
	}
} // end performCommand()


/**
 * Has an empty body; all output is written during performCommand by the print methods.
 */
public void printResults() 
{
	String methodName = "printResults()";
} // end printResults()


/**
 * Lists every resource kind as its own section in this order, and each section prints its own
 * header table or no-results message; only the first section writes the pending status character.
 * allResources may be null here, but every called method takes its collection path because
 * resourceType is ALL_TYPE.
 */
private void doAllList() 
throws HSCException, RequiredParameterException {
	doFrameList();
	doSystemList();
	doAffinityPartitionList();
	doPartitionList();
	doProfileList();
	doSystemProfileList();
}


/**
 * Affinity partitions are read as partitions and printed in their own layout. initializeClients
 * has already filled hlc, or lparClients from the "AlparName" vector (in all mode alparClients).
 */
private void doAffinityPartitionList() 
throws HSCException, RequiredParameterException {
	Vector results = new Vector();
	Vector clients = resourceType.equals(HMCCommandUtils.ALL_TYPE) ? alparClients : lparClients;

	// With a single name, hlc holds the named partition; in the collection path, null entries are
	// skipped.
	if ((allResources == null) && (!resourceType.equals(
		HMCCommandUtils.ALL_TYPE))) {
			results.add(hlc.getPartitionData());
	} else {
		for (int i = 0; i < clients.size(); i++) {
			HSCLPARClient client = (HSCLPARClient) clients.elementAt(i);
			if (client != null) results.add(client.getPartitionData());
		}
	}
	// Printing happens inside each do…List method, so doAllList gets one printed section per call.
	if (alternateFormat != null) {
		printAlternateAffinityPartitionResults(results);
	} else {
		printAffinityPartitionResults(results);
	}
}


private void doPartitionList() 
throws HSCException, RequiredParameterException{
	String methodName = "doPartitionList()";
	Hashtable result = null;
	Vector results = new Vector();
	Vector partitionNames = null;
	
	// A single named partition is read from hlc; otherwise every partition client is read, and an
	// empty collection still reaches the print method so that the no-results message appears.
	if ((allResources == null) && (!resourceType.equals(
		HMCCommandUtils.ALL_TYPE))) {
			resultTable = hlc.getPartitionData();
			results.add(resultTable);

			if (alternateFormat != null) {
				printAlternatePartitionResults(results);
			} else {
				printPartitionResults(results);
			}
	} else {
		// Outside all mode alparClients stays empty, since initializeClients fills it only for
		// ALL_TYPE, so no partition is skipped on that path.
		if (lparClients.size() > 0) {
			for (int i = 0; i < lparClients.size(); i++) {
				HSCLPARClient client = 
					(HSCLPARClient) lparClients.elementAt(i);				
				// in all mode the affinity partitions are listed by doAffinityPartitionList
				if (client == null || alparClients.contains(client)){
					continue;
				}
				resultTable = client.getPartitionData();
				results.add(resultTable);
			}
			
			if (alternateFormat != null) {
				printAlternatePartitionResults(results);
			} else {
				printPartitionResults(results);
			}
		} else {
			if (alternateFormat != null) {
				printAlternatePartitionResults(results);
			} else {
				printPartitionResults(results);
			}
		}
	}
} // end doPartitionList()


/**
 * Reads one profile through hpc when a name was given, otherwise every client in profileClients;
 * in all mode that list covers every partition of every managed system.
 */
private void doProfileList() 
throws HSCException, RequiredParameterException {
	Hashtable result = null;
	Vector results = new Vector();
	
	if ((allResources == null) && (!resourceType.equals(
		HMCCommandUtils.ALL_TYPE))) {
			resultTable = hpc.getProfileData();
			results.add(resultTable);
	
			if (alternateFormat != null) {
				printAlternateProfileResults(results);
			} else {
				printProfileResults(results);
			}
	} else {
		if (profileClients.size() > 0) {
			for (int i = 0; i < profileClients.size(); i++) {
				HSCProfileClient client = 
					(HSCProfileClient) profileClients.elementAt(i);				
				if (client == null){
					continue;
				}
				resultTable = client.getProfileData();
				results.add(resultTable);
			}
			
			if (alternateFormat != null) {
				printAlternateProfileResults(results);
			} else {
				printProfileResults(results);
			}
		} else {
			if (alternateFormat != null) {
				printAlternateProfileResults(results);
			} else {
				printProfileResults(results);
			}
		}
	}
} // end doProfileList()


/**
 * Reads one system profile through hspc for a named profile, otherwise every collected system
 * profile client, then hands the results to the layout chosen by alternateFormat.
 */
private void doSystemProfileList() 
throws HSCException, RequiredParameterException {
	Hashtable result = null;
	Vector results = new Vector();
	
	if ((allResources == null) && (!resourceType.equals(
		HMCCommandUtils.ALL_TYPE))) {
			resultTable = hspc.getSystemProfileData();
			results.add(resultTable);
	
			if (alternateFormat != null) {
				printAlternateSystemProfileResults(results);
			} else {
				printSystemProfileResults(results);
			}
	} else {
		if (systemProfileClients.size() > 0) {
			for (int i = 0; i < systemProfileClients.size(); i++) {
				HSCSystemProfileClient client = 
					(HSCSystemProfileClient) systemProfileClients.elementAt(i);				
				if (client == null){
					continue;
				}
				resultTable = client.getSystemProfileData();
				results.add(resultTable);
			}
			
			if (alternateFormat != null) {
				printAlternateSystemProfileResults(results);
			} else {
				printSystemProfileResults(results);
			}
		} else {
			if (alternateFormat != null) {
				printAlternateSystemProfileResults(results);
			} else {
				printSystemProfileResults(results);
			}
		}
	}
} // end doSystemProfileList()


/**
 * Reads system data from hcc for a named system, otherwise from every managed-system client, then
 * hands the results to the layout chosen by alternateFormat.
 */
private void doSystemList() 
throws HSCException, RequiredParameterException {
	Hashtable result = null;
	Vector results = new Vector();
	
	if ((allResources == null) && (!resourceType.equals(
		HMCCommandUtils.ALL_TYPE))) {
			resultTable = hcc.getSystemData();
			results.add(resultTable);
	
			if (alternateFormat != null) {
				printAlternateSystemResults(results);
			} else {
				printSystemResults(results);
			}
	} else {
		if (cecClients.size() > 0) {
			for (int i = 0; i < cecClients.size(); i++) {
				HSCCECClient client = 
					(HSCCECClient) cecClients.elementAt(i);				
				if (client == null){
					continue;
				}
				resultTable = client.getSystemData();
				results.add(resultTable);
			}
			
			if (alternateFormat != null) {
				printAlternateSystemResults(results);
			} else {
				printSystemResults(results);
			}
		} else {
			if (alternateFormat != null) {
				printAlternateSystemResults(results);
			} else {
				printSystemResults(results);
			}
		}
	}
}


/**
 * Reads attributes from hfc for a named frame, otherwise from every frame client, then hands the
 * results to the layout chosen by alternateFormat.
 */
private void doFrameList()  
throws HSCException, RequiredParameterException {
	Hashtable result = null;
	Vector results = new Vector();
	
	if ((allResources == null) && (!resourceType.equals(
		HMCCommandUtils.ALL_TYPE))) {
			resultTable = hfc.getFrameAttributes();
			results.add(resultTable);
	
			if (alternateFormat != null) {
				printAlternateFrameResults(results);
			} else {
				printFrameResults(results);
			}
	} else {
		if (frameClients.size() > 0) {
			for (int i = 0; i < frameClients.size(); i++) {
				HSCFrameClient client = 
					(HSCFrameClient) frameClients.elementAt(i);				
				if (client == null){
					continue;
				}
				resultTable = client.getFrameAttributes();
				results.add(resultTable);
			}
			
			if (alternateFormat != null) {
				printAlternateFrameResults(results);
			} else {
				printFrameResults(results);
			}
		} else {
			if (alternateFormat != null) {
				printAlternateFrameResults(results);
			} else {
				printFrameResults(results);
			}
		}
	}
} // end doFrameList()


/**
 * Writes any pending status character, then the localized help text; process calls this in place
 * of running the command.
 */
public void printHelp()
{
	String methodName = "printHelp()";

	if (writeStatus) {
		writeStatus = false;
		output.print(GOOD_STATUS);
	}
	output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
		"LIST_SYSTEM_CONFIGURATION_HELP"));
		
} // end printHelp()


/**
 * Standalone entry: output goes to System.out without a status character, and the JVM exits with 0
 * on success or 1 on any reported error.
 */
public static void main(String args[]) {
	SystemConfigurationList scl = new SystemConfigurationList(true);
	int errorCode = scl.process(args);
	System.exit(errorCode);
} // end main()

/**
 * Runs in old-command mode so that delimited lines are returned instead of printed. Any error
 * exits the JVM with status 1 instead of returning; table and key=value output still go to
 * System.out, which leaves the returned list empty.
 */
public static List oldCommandMain(String args[]) {
	SystemConfigurationList scl = new SystemConfigurationList(true);
	scl.oldCommand = true;
	int errorCode = scl.process(args);
	if (errorCode != 0) System.exit(1);
	return scl.outputList;
}

/**
 * Thread entry: must run on a ControllerThread, since the constructor fetches the output stream
 * from it; a status character precedes the output, and the code is returned to the caller.
 */
public static int entryMethod(String args[]) {
	SystemConfigurationList scl = new SystemConfigurationList(false);
	int errorCode = scl.process(args);
	return errorCode;
}

/**
 * Turns the argument array into a run and a code: help when there are no arguments or a help
 * argument is found, otherwise parse, map and perform. Exceptions from the run are turned into a
 * printed message and code 1.
 */
private int process(String args[]) {
	int errorCode = 0;
	
	String methodName = "process(String args[])";
	List parameters = new ArrayList();
	Exception exception = null;
	boolean toolInitialized = false;
	
	try {
		toolInitialized = false;
		
		if (0 == args.length) {
			printHelp();
			toolInitialized = true;
		} 
		
		// Scanning stops at the first help argument, and the collected parameters are then never
		// parsed.
		for (int i = 0; i < args.length; i++) {
			String newArg = args[i];
			parameters.add(newArg);
			if (newArg.equals(HMCCommandUtils.HELP_PARAM)) {
				printHelp();
				toolInitialized = true;
				break;
			}
		}
		
		if (!toolInitialized) {
			HashMap parameterMap = 
				HMCCommandUtils.parseParameters(parameters);
			mapParameters(parameterMap);
			performCommand();
		}
	} catch (HSCException he) {
		// The error character is written only if no status was written yet; if a section had
		// already printed and written the success character, the error message follows it with no
		// second status character.
		if (writeStatus) {
			writeStatus = false;
			output.print(ERROR_STATUS);
		}
		
		if (IDebug.enabled()) {
			he.printStackTrace(output);
		}
		
		String errorMessage = he.getMessage();
		
		// A null exception message is replaced by a generic localized error text.
		if (errorMessage == null) {
			errorMessage = 
				HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
					"COMMAND_LINE_ERROR");
		}
		
		output.println(errorMessage);
		errorCode = 1;
	} catch (RequiredParameterException rpe) {
		if (writeStatus) {
			writeStatus = false;
			output.print(ERROR_STATUS);
		}
		
		if (IDebug.enabled()) {
			rpe.printStackTrace(output);
		}
		
		String errorMessage = rpe.getMessage();
		
		if (errorMessage == null) {
			errorMessage = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
				"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS");
		}
		
		output.println(errorMessage);
		errorCode = 1;
	} catch (Exception e) {
		// Any other exception prints only the generic localized error text, plus a stack trace
		// when debugging is enabled.
		if (writeStatus) {
			writeStatus = false;
			output.print(ERROR_STATUS);
		}
		if (IDebug.enabled()) {
			e.printStackTrace(output);
		}
		output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
			"COMMAND_LINE_ERROR"));
		errorCode = 1;
	}
	
	// Writes the success character only if nothing earlier wrote a status, so each run emits at
	// most one.
	if (writeStatus) {
		writeStatus = false;
		output.print(GOOD_STATUS);
	}
	
	return errorCode;
}

/**
 * Looks up key in HSCCommonBundle with def as the default text; the table headers use it for their
 * column titles.
 */
private static String getMessage(String key, String def) {
	return HSCResourceBundleUtil.getMessage("HSCCommonBundle", key, def);
}

} // end SystemConfigurationList
