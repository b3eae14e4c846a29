/*
 * Runs a command-line request that changes the power or operating-system state of a managed
 * system, a partition or a system profile, and logs a system event for most partition and system
 * actions. process splits the arguments and stops at a help flag, then hands a parsed map to
 * mapParameters, which fills the instance fields that every later step reads. performCommand then
 * checks the required fields, builds one remote client for the chosen resource type, checks the
 * values, and sends control to the operation method for that type. Output goes to standard out or
 * to the controlling thread's stream, and on that stream at most one status character comes before
 * the text.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.client.HSCCECClient;
import com.ibm.hsc.client.HSCClientObjectFactory;
import com.ibm.hsc.client.HSCLPARClient;
import com.ibm.hsc.client.HSCSystemProfileClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.websm.diagnostics.IDebug;

import java.io.PrintStream;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * This class supports the command lines for powering a managed system or partition
 * on and off, shutting down an operating system, and rebooting the operating
 * system of a partition.
 */
public class SystemStateChange implements HMCCommands {
    /**
     * Status characters printed ahead of the text when writeStatus is set: GOOD_STATUS after
     * success or help, ERROR_STATUS before an error message.
     */
    private static final char GOOD_STATUS = '\0';
    private static final char ERROR_STATUS = '\1';
    /**
     * Only the client for the requested resource type is created in initializeClients; the other
     * two stay null, so each perform method uses only its own client.
     */
    private HSCCECClient hcc;
    private HSCLPARClient hlc;
    private HSCSystemProfileClient hspc;
    //Real user ID for logging events
    private String realUser = System.getProperty("HMCRealUser.name");
    //Operation entered
    private String operation;
    /**
     * Managed system that holds the partition or profile; the system resource type ignores it and
     * finds the system by name.
     */
    private String managedSystem;
    //User Defined Name
    private String name;
    /**
     * Name of the profile to use for a partition power on or reset; null is passed on as is when
     * none was given.
     */
    private String profileName;
    /**
     * Resource type string, compared with the SYSTEM_TYPE, PARTITION_TYPE and SYSTEM_PROFILE_TYPE
     * constants.
     */
    private String resourceType;

    /**
     * Zero means no boot mode was given or derived, and the boot mode checks in
     * validateParameterValues are skipped for it; -1 marks an unknown boot mode string.
     */
    private short bootMode = 0;
    /**
     * -1 means no power-on mode is set; a system power on needs one unless the boot mode is
     * autostart.
     */
    private short powerOnMode = -1;

    /**
     * Operation keywords, matched exactly with equals, so case matters.
     */
    private String ON_OPERATION = "on";
    private String OFF_OPERATION = "off";
    private String OS_RESET_OPERATION = "osreset";
    private String OS_SHUTDOWN_OPERATION = "osshutdown";
    private String RESET_OPERATION = "reset";
    private String REBUILD_OPERATION = "rebuild";
    
    //
    // Output for command.
    //
    private PrintStream output; 
    /**
     * True while a status character is still owed on the non-console stream; each place that
     * prints one clears it first, so the stream gets at most one.
     */
    private boolean writeStatus;

    /**
     * Create the SystemStateChange command object. From the console the output
     * goes to standard out; otherwise it goes to the ControllerThread's output
     * stream, preceded by a status character.
     */
    public SystemStateChange(boolean consoleMain) {
    	// From the console there is no status prefix and plain standard out is used.
    	if (consoleMain)
    	{
        	writeStatus = false;
        	output = System.out;
    	}
    	else
    	{

        	writeStatus = true;
        	// The cast needs the calling thread to be a ControllerThread; any other thread would
        	// throw ClassCastException here.
        	output = ((ControllerThread)Thread.currentThread()).getOutputStream();
    	}
    }

    /**
     * Initialize the client objects
     */
    private void initializeClients() throws HSCException {
        // get the object that understands how to create the remote objects
        String clientHost;
        try {
            // The local host name is handed to the client factory; a lookup failure is wrapped in
            // HSCException so process prints its message.
            clientHost = InetAddress.getLocalHost().getHostName();
        }
        catch (Exception e) {
            throw new HSCException(e);
        }
        // One factory serves all three client types below.
        HSCClientObjectFactory rmtClientObjFactory = HSCClientObjectFactory.getInstance(clientHost,
                                                                            null);
        
        // Create CEC client
        if (resourceType.equals(HMCCommandUtils.SYSTEM_TYPE)) {
             // A null client means the system was not found, and the localized not-found message
             // becomes the exception text.
             hcc = rmtClientObjFactory.createCECClient(name, false);
             if (null == hcc) {
    			String errorMessage = HSCResourceBundleUtil.getMessage("HSCCommonBundle",  "MANAGED_SYSTEM_NOT_FOUND");
    			// throw and let calling method catch and use 
    			throw new HSCException (errorMessage);
			 }
        } 
        else if (resourceType.equals(HMCCommandUtils.SYSTEM_PROFILE_TYPE)){
            // A profile client is looked up by managed system and profile name together.
            hspc = rmtClientObjFactory.createSystemProfileClient(managedSystem, name, false);
            if (null == hspc) {
    			String errorMessage = HSCResourceBundleUtil.getMessage("HSCCommonBundle",  "SYSTEM_PROFILE_NOT_FOUND");
    			// throw and let calling method catch and use 
    			throw new HSCException (errorMessage);
			 }
        }
        else if (resourceType.equals(HMCCommandUtils.PARTITION_TYPE)) {
            // A partition client is looked up within the managed system given.
            hlc = rmtClientObjFactory.createLPARClient(managedSystem, name, false);
            if (null == hlc) {
    			String errorMessage = HSCResourceBundleUtil.getMessage("HSCCommonBundle",  "PARTITION_NOT_FOUND");
    			// throw and let calling method catch and use 
    			throw new HSCException (errorMessage);
			 }
        }
    }

    /**
     * Check for the existence of parameters required for all of the commands
     */
    private void checkRequiredParameters() throws HSCException, RequiredParameterException {
        // The first check needs name, operation and resource type; after that, at most one of the
        // else-if branches can apply, picked by resource type and operation. For example, type
        // system with operation on, no power-on mode and a boot mode other than autostart fails
        // with a list of name, resource type, operation and power-on mode.
        String[] allParams = null;
        String[] powerOnModeParams = null;
        String[] profileParams = null;
        String errorMessage = null;
        //Validate required parameters
        if (name == null || operation == null || resourceType == null){
			allParams = new String[1];
			// Builds the list of missing parameter names for the message, with a localized word
			// placed before the last item.
			allParams[0] = new StringBuffer().append(HMCCommandUtils.NAME_PARAM).append(", ").append(HMCCommandUtils.RESOURCE_TYPE_PARAM)
					.append(", ").append(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null)).append(" ").append(
							HMCCommandUtils.OPERATION_PARAM).toString();
			// The long text is passed with the message key, and the built list is passed as the
			// message argument.
			errorMessage = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
					"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
					"The command entered is either missing a required parameter or a parameter value is invalid. The required parameters for this command is "
							+ HMCCommandUtils.NAME_PARAM + ", "
							+ HMCCommandUtils.RESOURCE_TYPE_PARAM + ", and "
							+ HMCCommandUtils.OPERATION_PARAM
							+ ". Please check your entry and retry the command.",
					allParams);
            throw new RequiredParameterException(errorMessage); 
        } else if (resourceType.equals(HMCCommandUtils.SYSTEM_TYPE) && operation.equals(ON_OPERATION)){
			// An autostart boot mode makes the power-on mode optional.
			if (bootMode == HMCCommandUtils.AUTOSTART_PARTITION_MODE) {
				// autostart does not need a power on mode.
			} else {
				// -1 is the unset value; mapParameters leaves it there when no power-on mode
				// string matched.
				if (powerOnMode == -1) {
					powerOnModeParams = new String[1];
					powerOnModeParams[0] = new StringBuffer().append(
							HMCCommandUtils.NAME_PARAM).append(", ").append(HMCCommandUtils.RESOURCE_TYPE_PARAM)
							.append(", ").append(HMCCommandUtils.OPERATION_PARAM).append(", ").append(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null)).append(" ").append(
									HMCCommandUtils.POWER_ON_MODE_PARAM).toString();
					errorMessage = HSCResourceBundleUtil
							.getMessage("HSCCommonBundle",
									"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
									"The command entered is either missing a required parameter or a parameter value is invalid. The required parameters for this command is "
											+ HMCCommandUtils.NAME_PARAM
											+ ", "
											+ HMCCommandUtils.RESOURCE_TYPE_PARAM
											+ ", "
											+ HMCCommandUtils.OPERATION_PARAM
											+ ", and "
											+ HMCCommandUtils.POWER_ON_MODE_PARAM
											+ ". Please check your entry and retry the command.",
									powerOnModeParams);
					throw new RequiredParameterException(errorMessage);
				}
			}
		} else if (resourceType.equals(HMCCommandUtils.PARTITION_TYPE) && managedSystem==null){
			profileParams = new String[1];
			profileParams[0] = new StringBuffer().append(
					HMCCommandUtils.NAME_PARAM).append(", ").append(
					HMCCommandUtils.RESOURCE_TYPE_PARAM).append(", ").append(
					HMCCommandUtils.OPERATION_PARAM).append(", ").append(
					HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND",
							"and", null)).append(" ").append(
					HMCCommandUtils.MANAGED_SYSTEM_PARAM).toString();
			errorMessage = HSCResourceBundleUtil
					.getMessage(
							"HSCCommonBundle",
							"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
							"The command entered is either missing a required parameter or a parameter value is invalid. The required parameters for this command is "
									+ HMCCommandUtils.NAME_PARAM
									+ ", "
									+ HMCCommandUtils.RESOURCE_TYPE_PARAM
									+ ", "
									+ HMCCommandUtils.OPERATION_PARAM
									+ ", and "
									+ HMCCommandUtils.MANAGED_SYSTEM_PARAM
									+ ". Please check your entry and retry the command.",
							profileParams);

			throw new RequiredParameterException(errorMessage);
        } //check profile parameters
        else if (resourceType.equals(HMCCommandUtils.SYSTEM_PROFILE_TYPE) && operation.equals(ON_OPERATION) && managedSystem==null){
			profileParams = new String[1];
			profileParams[0] = new StringBuffer().append(
					HMCCommandUtils.NAME_PARAM).append(", ").append(
					HMCCommandUtils.RESOURCE_TYPE_PARAM).append(", ").append(
					HMCCommandUtils.OPERATION_PARAM).append(", ").append(
					HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND",
							"and", null)).append(" ").append(
					HMCCommandUtils.MANAGED_SYSTEM_PARAM).toString();
			errorMessage = HSCResourceBundleUtil
					.getMessage(
							"HSCCommonBundle",
							"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
							"The command entered is either missing a required parameter or a parameter value is invalid. The required parameters for this command is "
									+ HMCCommandUtils.NAME_PARAM
									+ ", "
									+ HMCCommandUtils.RESOURCE_TYPE_PARAM
									+ ", "
									+ HMCCommandUtils.OPERATION_PARAM
									+ ", and "
									+ HMCCommandUtils.MANAGED_SYSTEM_PARAM
									+ ". Please check your entry and retry the command.",
							profileParams);

			throw new RequiredParameterException(errorMessage);
        }
    }

    /**
     * Checks values after the clients exist: resource type, operation, power-on mode, boot mode by
     * type, and the state of the managed system before a profile is activated. It throws on the
     * first failure.
     */
    private void validateParameterValues() throws RequiredParameterException{
        String[] errorParams = null;
        String errorMessage = null;
        
        //check object type
        if (resourceType != null && (!resourceType.equals(HMCCommandUtils.SYSTEM_TYPE) && !resourceType.equals(HMCCommandUtils.PARTITION_TYPE) && !resourceType.equals(HMCCommandUtils.SYSTEM_PROFILE_TYPE))){
			 // The list of allowed types goes into the message argument, with a localized word
			 // before the last one.
			 errorParams = new String[1];
			 errorParams[0] = new StringBuffer().append(HMCCommandUtils.PARTITION_TYPE).append(", ").append(HMCCommandUtils.SYSTEM_PROFILE_TYPE).append(", ").
			 					append(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null)).append(" ").append(HMCCommandUtils.SYSTEM_TYPE).toString();
			 errorMessage = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "INVALID_OBJECT_TYPE_VALUE", 
					 "An invalid parameter value was entered. The object type entered must be"+
					  HMCCommandUtils.PARTITION_TYPE + "," + HMCCommandUtils.SYSTEM_PROFILE_TYPE + ", or" + HMCCommandUtils.SYSTEM_TYPE +
					  ". Please retry command.", errorParams);
			 throw new RequiredParameterException(errorMessage);
        }
        
        //check operation
        if (operation != null && (!operation.equals(ON_OPERATION) && !operation.equals(OFF_OPERATION)
				&& !operation.equals(OS_RESET_OPERATION) && !operation
				.equals(OS_SHUTDOWN_OPERATION)
				&& !operation.equals(RESET_OPERATION)
				&& !operation.equals(REBUILD_OPERATION))) {
			// The list of the six allowed operations is built for the message in the same way.
			errorParams = new String[1];
			errorParams[0] = new StringBuffer().append(ON_OPERATION).append(
					", ").append(OFF_OPERATION).append(", ").append(
					OS_RESET_OPERATION).append(", ").append(
					OS_SHUTDOWN_OPERATION).append(", ").append(
					RESET_OPERATION).append(", ").append(
					HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND",
							"and", null)).append(" ").append(REBUILD_OPERATION)
					.toString();
			errorMessage = HSCResourceBundleUtil
					.getMessage(
							"HSCCommonBundle",
							"INVALID_OPERATION_VALUE",
							"An invalid parameter value was entered. The operation entered must be"
									+ ON_OPERATION
									+ ","
									+ OFF_OPERATION
									+ ", "
									+ OS_RESET_OPERATION
									+ ", "
									+ OS_SHUTDOWN_OPERATION
									+ ", "
									+ RESET_OPERATION
									+ ", and "
									+ REBUILD_OPERATION
									+ ". Please retry command.",
							errorParams);
			throw new RequiredParameterException(errorMessage);
        }
        
        //check power on mode
        if (powerOnMode != -1 && (powerOnMode != HMCCommandUtils.FULL_POWER_ON_MODE && powerOnMode != HMCCommandUtils.LPAR_POWER_ON_MODE)){
    			errorParams = new String[1];
    			errorParams[0] = new StringBuffer().append(HMCCommandUtils.FULL_POWER_ON_MODE).append(" ").
						append(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "OR", "or", null)).append(" ").
						append(HMCCommandUtils.LPAR_POWER_ON_MODE).toString();
    			errorMessage = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "INVALID_POWER_ON_MODE_VALUE", 
    					"An invalid parameter value was entered. The power on mode entered must be" + HMCCommandUtils.FULL_POWER_ON_MODE + 
    					" or " + HMCCommandUtils.LPAR_POWER_ON_MODE  + ". Please retry command.", errorParams);
    			throw new RequiredParameterException(errorMessage);
        }
        
        //check system boot mode
        if (resourceType.equals(HMCCommandUtils.SYSTEM_TYPE) && bootMode != 0){
        	if (HMCCommandUtils.FULL_POWER_ON_MODE == powerOnMode) {
	        	if (bootMode != HMCCommandUtils.DIAGNOSTIC_DEFAULT_BOOT_MODE && bootMode != HMCCommandUtils.DIAGNOSTIC_STORED_BOOT_MODE &&
	        			bootMode != HMCCommandUtils.NORMAL_BOOT_MODE && bootMode != HMCCommandUtils.OPEN_FIRMWARE_BOOT_MODE &&
	        			bootMode != HMCCommandUtils.SMS_BOOT_MODE){
	
	            	errorParams = new String[1];
	            	errorParams[0] = new StringBuffer().append(HMCCommandUtils.DIAGNOSTIC_DEFAULT_BOOT_MODE_STR).append(", ").append(
								HMCCommandUtils.DIAGNOSTIC_STORED_BOOT_MODE_STR).append(", ").append(
										HMCCommandUtils.NORMAL_BOOT_MODE_STR).append(", ").append(
												HMCCommandUtils.OPEN_FIRMWARE_BOOT_MODE_STR).append(", ").append(
								HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null)).append(" ").append(
									HMCCommandUtils.SMS_BOOT_MODE_STR).toString();
	            	errorMessage = HSCResourceBundleUtil.getMessage("HSCCommonBundle",  "INVALID_BOOT_MODE_VALUE", 
	            					"An invalid parameter value was entered. The boot mode entered must be" + 
	            					HMCCommandUtils.DIAGNOSTIC_DEFAULT_BOOT_MODE_STR + "," + HMCCommandUtils.DIAGNOSTIC_STORED_BOOT_MODE_STR + ", " + 
	            					HMCCommandUtils.NORMAL_BOOT_MODE_STR + ", " + HMCCommandUtils.OPEN_FIRMWARE_BOOT_MODE_STR + ", and " + 
	            					HMCCommandUtils.SMS_BOOT_MODE_STR + ". Please retry command.", errorParams);
	            	
	            	throw new RequiredParameterException(errorMessage);
	        	}
        	} else {
        		// This branch also covers an unset power-on mode when a boot mode was given.
        		if (bootMode != HMCCommandUtils.STANDBY_BOOT_MODE && bootMode != HMCCommandUtils.AUTOSTART_PARTITION_MODE)
        		{
	                errorParams = new String[1];
	            	errorParams[0] = new StringBuffer().append(HMCCommandUtils.STANDBY_BOOT_MODE_STR).append(" ").append(
								HSCResourceBundleUtil.getMessage("HSCCommonBundle", "OR", "or", null)).append(" ").append(
								HMCCommandUtils.AUTOSTART_MODE_STR).toString();
	            	errorMessage = HSCResourceBundleUtil.getMessage("HSCCommonBundle",  "INVALID_BOOT_MODE_VALUE", 
        					"An invalid parameter value was entered. The boot mode entered must be" + 
        					HMCCommandUtils.STANDBY_BOOT_MODE_STR + " or " + HMCCommandUtils.AUTOSTART_MODE_STR + ". Please retry command.", errorParams);
            	throw new RequiredParameterException(errorMessage);
	        	}
        	}
        }
        //check partition boot mode
        if (resourceType.equals(HMCCommandUtils.PARTITION_TYPE) && operation.equals(ON_OPERATION) && bootMode != 0){
        	if (bootMode != HMCCommandUtils.DIAGNOSTIC_DEFAULT_BOOT_MODE && bootMode != HMCCommandUtils.DIAGNOSTIC_STORED_BOOT_MODE &&
        			bootMode != HMCCommandUtils.NORMAL_BOOT_MODE && bootMode != HMCCommandUtils.OPEN_FIRMWARE_BOOT_MODE &&
        			bootMode != HMCCommandUtils.SMS_BOOT_MODE){
            	errorParams = new String[1];
            	errorParams[0] = new StringBuffer().append(HMCCommandUtils.DIAGNOSTIC_DEFAULT_BOOT_MODE_STR).append(", ").append(
							HMCCommandUtils.DIAGNOSTIC_STORED_BOOT_MODE_STR).append(", ").append(
									HMCCommandUtils.NORMAL_BOOT_MODE_STR).append(", ").append(
											HMCCommandUtils.OPEN_FIRMWARE_BOOT_MODE_STR).append(", ").append(
							HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null)).append(" ").append(
								HMCCommandUtils.SMS_BOOT_MODE_STR).toString() ;
            	errorMessage = HSCResourceBundleUtil.getMessage("HSCCommonBundle",  "INVALID_BOOT_MODE_VALUE", 
            					"An invalid parameter value was entered. The boot mode entered must be" + 
            					HMCCommandUtils.DIAGNOSTIC_DEFAULT_BOOT_MODE_STR + "," + HMCCommandUtils.DIAGNOSTIC_STORED_BOOT_MODE_STR + ", " + 
            					HMCCommandUtils.NORMAL_BOOT_MODE_STR + ", " + HMCCommandUtils.OPEN_FIRMWARE_BOOT_MODE_STR + ", and " + 
            					HMCCommandUtils.SMS_BOOT_MODE_STR + ". Please retry command.", errorParams);
            	throw new RequiredParameterException(errorMessage);
        	}
        }
        //check system profile activation if cec not powered on
        if (resourceType.equals(HMCCommandUtils.SYSTEM_PROFILE_TYPE) && operation.equals(ON_OPERATION)){
			try {
                // hspc is non-null here because initializeClients threw when the profile lookup
                // failed.
                Hashtable systemData = ((HSCCECClient) hspc.getParentObject()).getSystemData();
                // Missing data or a missing State entry lets the activation go on.
                if (systemData != null) {
                    Integer stateInt = (Integer) systemData.get("State");
                    if (stateInt != null
                            && stateInt.intValue() != 1) {
    					errorMessage = HSCResourceBundleUtil.getMessage("HSCCommonBundle",  
    							"COMMAND_LINE_ERROR_CEC_NOT_POWERED_ON",
    							"The operation cannot be performed because the managed system is not in the Ready state. Please ensure that the managed system is in the Ready state, then retry the command.",
    							null);
                        throw new RequiredParameterException(errorMessage);
                    }
                }
            } catch (HSCException e) {
            	if (IDebug.enabled()){
            		e.printStackTrace(output);
            	}
            	//do not throw - keep going to actual success/error

            }
        }
    }

    /**
     * Runs the operation on the system client hcc. Power on and power off log an event with the
     * real user and the system name, reset logs three values, and rebuild logs no event.
     */
    private void performSystemOperations() throws HSCException {
        String[] logEventParams = null;
        //Perform power on, power off, rebuild, or reset operation
        if (operation.equals(ON_OPERATION)) {
            // Both modes come from mapParameters; for example, a full power-on string with no boot
            // mode gives the normal boot mode here.
            hcc.powerOn(bootMode,powerOnMode);

            logEventParams = new String[1];
            logEventParams[0] = name;
            // Arguments 0 and 1 of the localized pattern are the real user and the system name.
            String logMessage = MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "POWER_ON_SYS_EVENT"),
                                                     new Object[] {realUser, logEventParams[0]});
            // The event code, the message, the parameter array and the real user are passed
            // together to the system log.
            HSCLogUtils.logSystemEvent((short) 2036, logMessage, logEventParams,
                                       realUser);
		}
		else if (operation.equals(OFF_OPERATION)) {
            hcc.powerOff();

            logEventParams = new String[1];
            logEventParams[0] = name;
            String logMessage = MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "POWER_OFF_SYS_EVENT"),
                                                     new Object[] {realUser, logEventParams[0]});
            HSCLogUtils.logSystemEvent((short) 2038, logMessage, logEventParams,
                                       realUser);
        } 
        else if (operation.equals(REBUILD_OPERATION)) {
            hcc.rebuild();
        } 
		//reset
        else if (operation.equals(RESET_OPERATION)) {
			// A system reset is logged with the soft reset label, a fixed partition name and the
			// system name.
			hcc.reset();
            logEventParams = new String[3];
            logEventParams[0] = HSCResourceBundleUtil.getMessage("LPARBundle", "SOFT_OS_RESET", "Soft OS");
            logEventParams[1] = "FullSystemPartition";
            logEventParams[2] = name;
            String logMessage =
                logEventParams[0] + " reset has been executed on " +
                logEventParams[1] + " " + " of CEC " + logEventParams[2];
            HSCLogUtils.logSystemEvent((short) 2012, logMessage, logEventParams,
                                       realUser);
        }
    }

    //Perform power on, power off, shutdown, or reset operation
    private void performPartitionOperations() throws HSCException {
        // The three-slot array serves every branch except power on, which builds its own four-slot
        // array.
        String[] logEventParams = null;
        logEventParams = new String[3];
        if (operation.equals(ON_OPERATION)) {
            // A null profileName is passed on unchanged; the log then shows the localized default
            // profile label.
            hlc.powerOn(profileName);
            String profile = HSCResourceBundleUtil.getMessage("ProfileBundle", "DEFAULT_PROFILE", "Default Profile");
                if (profileName != null)
                    profile = profileName;
            String[] powerOnLogEventParams = 
                new String[] { hlc.getUserDefinedName(), hlc.getIntName().substring(0,3), managedSystem, profile};
            String powerOnLogMessage = 
                "Logical Partition " + powerOnLogEventParams[0] + " with ID " + " " + powerOnLogEventParams[1] + 
                " of CEC " + powerOnLogEventParams[2] + " has been activated with profile " +
                powerOnLogEventParams[3];
            // The activation event records partition name, ID, managed system and profile, in that
            // order.
            HSCLogUtils.logSystemEvent((short) 2016, powerOnLogMessage, powerOnLogEventParams,
                                       realUser);
        } else if (operation.equals(OFF_OPERATION)) {
            // Power off is logged as a hard reset of the partition within the managed system.
            hlc.powerOff();
            // Format the log message for power off 
            logEventParams[0] = HSCResourceBundleUtil.getMessage("LPARBundle", "HARD_OS_RESET", "Hard OS");
            logEventParams[1] = hlc.getUserDefinedName();
            logEventParams[2] = managedSystem;
            String logMessage = 
                logEventParams[0] +  " reset has been executed on " + logEventParams[1] + " of CEC " + logEventParams[2];
            HSCLogUtils.logSystemEvent((short) 2012, logMessage, logEventParams,
                                       realUser);
        } else if (operation.equals(OS_RESET_OPERATION)) {
            //call a reboot on the lpar.
            Boolean bool1 = new Boolean(true);
            // OS reset passes true for both flags of shutdownOS, while OS shutdown below passes
            // false for both; both branches log the same message shape.
            hlc.shutdownOS(bool1, bool1);
            // Format the log message for the OS reboot
            logEventParams[0] = "Shutdown" + " -Fr";
            logEventParams[1] = hlc.getUserDefinedName();
            hlc.getIntName();
            logEventParams[2] = managedSystem;
            String logMessage = 
                logEventParams[0] +  " completed on Operating System of logical partition " + logEventParams[1] + " in managed system " + logEventParams[2];
            HSCLogUtils.logSystemEvent((short) 2099, logMessage, logEventParams,
                                       realUser);

        } else if (operation.equals(OS_SHUTDOWN_OPERATION)) {
            Boolean bool = new Boolean(false);
            hlc.shutdownOS(bool, bool);
            // Format the log message for the OS shutdown
            logEventParams[0] = "Shutdown";
            logEventParams[1] = hlc.getUserDefinedName();
            hlc.getIntName();
            logEventParams[2] = managedSystem;
            String logMessage = 
                logEventParams[0] +  " completed on Operating System of logical partition " + logEventParams[1] + " in managed system " + logEventParams[2];
            HSCLogUtils.logSystemEvent((short) 2099, logMessage, logEventParams,
                                       realUser);

        } else if (operation.equals(RESET_OPERATION)) {
            // Reset also passes profileName, which may be null, and logs a soft reset.
            hlc.reset(profileName);
            // Format the log message for reset
            logEventParams[0] = HSCResourceBundleUtil.getMessage("LPARBundle", "SOFT_OS_RESET", "Soft OS");
            logEventParams[1] = hlc.getUserDefinedName();
            logEventParams[2] = managedSystem;
            String logMessage =
                logEventParams[0] + " reset has been executed on " +
                logEventParams[1] + " of CEC " + logEventParams[2];
            HSCLogUtils.logSystemEvent((short) 2012, logMessage, logEventParams,
                                       realUser);
        }
    }

    /**
     * Only the on operation does anything for a profile, and it logs no event.
     */
    private void performSystemProfileOperations() throws HSCException {
        if (operation.equals(ON_OPERATION)) {
            hspc.activate();
        }
    }
    /**
     * The order matters: required fields are checked before initializeClients so resourceType is
     * non-null, and the clients are built before validateParameterValues because the profile check
     * reads hspc. mapParameters must have run first, or the check fails on null fields.
     */
    public void performCommand() throws HSCException, RequiredParameterException {
        //Validate required parameters
        checkRequiredParameters();
        //Setup connection and rmi objects
        initializeClients();
        validateParameterValues();

        //Perform intended system operation
		if (resourceType.equals(HMCCommandUtils.SYSTEM_TYPE)) {
			performSystemOperations();
		} else if (resourceType.equals(HMCCommandUtils.PARTITION_TYPE)) {
			performPartitionOperations();
		} else if (resourceType.equals(HMCCommandUtils.SYSTEM_PROFILE_TYPE)) {
			performSystemProfileOperations();
		}           
    }
    
    /**
     * Copies parsed values into the fields and turns the power-on and boot mode strings into
     * numbers. For example, an autostart boot mode with no power-on mode gives LPAR power-on mode
     * and the autostart boot mode; an unmatched power-on string leaves powerOnMode at -1.
     */
    public void mapParameters(HashMap paramMap) throws RequiredParameterException{
        String powerOnModeStr = null;
        String bootModeStr = null;
    	
        managedSystem = (String) paramMap.get(HMCCommandUtils.MANAGED_SYSTEM_PARAM);
		name = (String) paramMap.get(HMCCommandUtils.NAME_PARAM);
		profileName = (String) paramMap.get(HMCCommandUtils.PROFILE_NAME_PARAM);
		operation = (String) paramMap.get(HMCCommandUtils.OPERATION_PARAM);
		resourceType = (String) paramMap.get(HMCCommandUtils.RESOURCE_TYPE_PARAM);
		bootModeStr = (String) paramMap.get(HMCCommandUtils.BOOT_MODE_PARAM);
		powerOnModeStr = (String) paramMap.get(HMCCommandUtils.POWER_ON_MODE_PARAM);
		// These are two separate ifs; the strings are different, so at most one can match.
		if (powerOnModeStr != null) {
			if (powerOnModeStr.equals(HMCCommandUtils.FULL_POWER_ON_MODE_STR)) {
				powerOnMode = HMCCommandUtils.FULL_POWER_ON_MODE;
			}
			if (powerOnModeStr.equals(HMCCommandUtils.LPAR_POWER_ON_MODE_STR)) {
				powerOnMode = HMCCommandUtils.LPAR_POWER_ON_MODE;
			}
		} else if (bootModeStr != null
				&& bootModeStr.equals(HMCCommandUtils.AUTOSTART_MODE_STR)) {
			// Autostart with no explicit power-on mode implies LPAR power-on mode.
			powerOnMode = HMCCommandUtils.LPAR_POWER_ON_MODE;
		}
			
		// Boot mode is derived here. An explicit string maps to its constant, and an unknown
		// string gives -1, which fails the range checks in validateParameterValues. With no boot
		// mode, full power-on implies the normal boot mode and LPAR power-on implies standby. With
		// neither value, the field keeps its initial 0.
		if (bootModeStr != null) {
			if (bootModeStr.equals(HMCCommandUtils.NORMAL_BOOT_MODE_STR)) {
				bootMode = HMCCommandUtils.NORMAL_BOOT_MODE;
			} else if (bootModeStr
					.equals(HMCCommandUtils.DIAGNOSTIC_DEFAULT_BOOT_MODE_STR)) {
				bootMode = HMCCommandUtils.DIAGNOSTIC_DEFAULT_BOOT_MODE;

			} else if (bootModeStr
					.equals(HMCCommandUtils.SMS_BOOT_MODE_STR)) {
				bootMode = HMCCommandUtils.SMS_BOOT_MODE;

			} else if (bootModeStr
					.equals(HMCCommandUtils.OPEN_FIRMWARE_BOOT_MODE_STR)) {
				bootMode = HMCCommandUtils.OPEN_FIRMWARE_BOOT_MODE;

			} else if (bootModeStr
					.equals(HMCCommandUtils.DIAGNOSTIC_STORED_BOOT_MODE_STR)) {
				bootMode = HMCCommandUtils.DIAGNOSTIC_STORED_BOOT_MODE;

			} else if (bootModeStr
					.equals(HMCCommandUtils.STANDBY_BOOT_MODE_STR)) {
				bootMode = HMCCommandUtils.STANDBY_BOOT_MODE;

			} else if (bootModeStr
					.equals(HMCCommandUtils.AUTOSTART_MODE_STR)) {
				bootMode = HMCCommandUtils.AUTOSTART_PARTITION_MODE;

			} else {
				bootMode = -1;
			}
		} else if (powerOnModeStr != null) {
			if (powerOnModeStr.equals(HMCCommandUtils.FULL_POWER_ON_MODE_STR)) {
				bootMode = HMCCommandUtils.NORMAL_BOOT_MODE;
			}
			if (powerOnModeStr.equals(HMCCommandUtils.LPAR_POWER_ON_MODE_STR)) {
				bootMode = HMCCommandUtils.STANDBY_BOOT_MODE;
			}
		}    	
   }

    public void printResults(){
    }
    
    /**
     * Prints the localized help text, first paying any status character still owed on the
     * non-console stream.
     */
    public void printHelp(){
    	//if writeStatus is true then we are being called from webSM so print status 
        if (writeStatus) {
        	writeStatus = false;
            output.print(GOOD_STATUS);
        }
        output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "CHANGE_SYSTEM_STATE_HELP"));
    }
    
    /**
     * Console main method
     *
     */
    public static void main(String[] args) {
        	// The exit code is the result of process: 0 for success or help, 1 for any reported
        	// error.
        	System.exit(new SystemStateChange(true).process(args));
        }

	/**
	 * Exits the JVM with 1 on failure, so a caller gets a return value only after success, and it
	 * is always 0.
	 */
	public static int oldCommandMain(String[] args) {
		if (new SystemStateChange(true).process(args) != 0) {
			System.exit(1);
		}
		return 0;
	}

	/**
	 * Runs on the controlling thread's stream and drops the return code; the leading status
	 * character tells the reader the result.
	 */
	public static void entryMethod(String[] cmdArgs) {
        	new SystemStateChange(false).process(cmdArgs);
	}

    /** 
     * Entry point for command 
     * @param cmdArgs - command arguments 
     **/ 
     public int process(String[] cmdArgs) {
		//true = command argument
		boolean helpEntered = false;
		// Arguments are copied in order up to and including a help flag, but the list is parsed
		// only when no help was asked for.
		List argsList = new ArrayList();
		HashMap paramMap = null;

		try {
	        // An empty argument list prints help, and no command is run.
	        if (0 == cmdArgs.length){  //is empty
	            printHelp();
	            helpEntered = true;
	        }

			// A help flag anywhere stops the scan, prints help, and runs no command; for example,
			// a managed system flag followed by the help flag still only prints help and returns
			// 0.
			for (int i = 0; i < cmdArgs.length; i++) {
				String arg = cmdArgs[i];
				argsList.add(arg);
				if (arg.equals(HMCCommandUtils.HELP_PARAM)) {
					printHelp();
					helpEntered = true;
					break;
				}
			}

			if (!helpEntered) {
				// parseParameters turns the argument list into the map that mapParameters reads by
				// parameter name.
				paramMap = HMCCommandUtils.parseParameters(argsList);
				mapParameters(paramMap);
				performCommand();
			}
		} catch (HSCException e) {
            // Each handler pays the owed error status character once, prints the stack trace only
            // when debugging is on, prints a message and returns 1.
            if (writeStatus) {
                writeStatus = false;
                output.print(ERROR_STATUS);
            }
			if (IDebug.enabled()) {
				e.printStackTrace(output);
			}
			String errorMessage = e.getMessage();
			// An HSCException without a message falls back to the generic command-line error text.
			if (errorMessage == null)
				errorMessage = HSCResourceBundleUtil.getMessage(
						"HSCCommonBundle", "COMMAND_LINE_ERROR");
			output.println(errorMessage);
			return 1;
		} catch (RequiredParameterException e) {
            if (writeStatus) {
                writeStatus = false;
                output.print(ERROR_STATUS);
            }
			if (IDebug.enabled()) {
				e.printStackTrace(output);
			}
			String errorMessage = e.getMessage();
			// A missing message falls back to the localized required-parameters text.
			if (errorMessage == null)
				errorMessage = HSCResourceBundleUtil.getMessage(
						"HSCCommonBundle",
						"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS");
			output.println(errorMessage);
			return 1;
		} catch (Exception e) {
            if (writeStatus) {
                writeStatus = false;
                output.print(ERROR_STATUS);
            }
			if (IDebug.enabled()) {
				e.printStackTrace(output);
			}
			// Any other exception, including a runtime one, is reported only with the generic
			// error text.
			String errorMessage = HSCResourceBundleUtil.getMessage(
					"HSCCommonBundle", "COMMAND_LINE_ERROR");
			output.println(errorMessage);
			return 1;
		}
		
        // Reached after a command succeeds or after help; printHelp has already cleared the flag,
        // so help does not get a second status character.
        if (writeStatus) {
            writeStatus = false;
            output.print(GOOD_STATUS);
        }
			
		return 0;
	}
}
