/*
 * Implements a hardware-resource listing command that reports processors, memory, I/O slots or
 * LEDs of one managed system, either system-wide, for one named partition, or for every partition.
 * A call to process parses the arguments, and mapParameters stores them in fields. performCommand
 * then validates those fields, opens the clients and sends control to one list operation, which
 * fetches data through the system client or a partition client and hands it to a matching print
 * method. Each print method writes either colon-separated fields picked by the format string or a
 * table with a header row. In controller mode a single status character is written before the
 * first output.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.client.HSCCECClient;
import com.ibm.hsc.client.HSCClientObjectFactory;
import com.ibm.hsc.client.HSCLPARClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.websm.cec.CECInfo;
import com.ibm.websm.diagnostics.IDebug;

import java.io.PrintStream;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds the parsed parameters and the connected clients as instance state. One instance therefore
 * serves one command run: process fills the fields, and the operation and print methods read them.
 */
public class HardwareResourcesList implements HMCCommands {
	
	/**
	 * Written through PrintStream.print(char), so the output gets the character with code 0 or 1,
	 * not the digit. It is written only in controller mode, ahead of any other output.
	 */
	private static final char GOOD_STATUS = 0;
	private static final char ERROR_STATUS = 1;
	
	/**
	 * Resource-type values are taken from HMCCommandUtils so that the comparisons here match what
	 * the argument parser produces.
	 */
	private static final String ALL_TYPE = HMCCommandUtils.ALL_TYPE;
	private static final String CPU_TYPE = HMCCommandUtils.CPU_TYPE;
	private static final String DRAWER_TYPE = HMCCommandUtils.DRAWER_TYPE;
	private static final String LED_TYPE = HMCCommandUtils.LED_TYPE;
	private static final String MEMORY_TYPE = HMCCommandUtils.MEMORY_TYPE;
	private static final String SLOT_TYPE = HMCCommandUtils.SLOT_TYPE;

	/**
	 * Field names the user may list, separated by colons, in the format parameter. In the
	 * partition and recoverable printers, several of them also serve as column headers when no
	 * format is given.
	 */
	private static final String ALLOCATED_FORMAT = "allocated";
	private static final String ASSIGNED_TO_FORMAT = "assigned_to";
	private static final String CLASSCODE_FORMAT = "classcode";
	private static final String DRAWER_ID_FORMAT = "drawer_id";
	private static final String FREE_FORMAT = "free";
	private static final String ID_FORMAT = "id";
	private static final String INDEX_FORMAT = "index";
	private static final String KEY_FORMAT = "key";
	private static final String LMB_SIZE_FORMAT = "lmb_size";
	private static final String LOCATION_CODE_FORMAT = "location_code";
	private static final String MAX_FORMAT = "max";
	private static final String MIN_FORMAT = "min";
	private static final String NAME_FORMAT = "name";
	private static final String PAGE_TABLE_FORMAT = "page_table";
	private static final String PARTITION_FORMAT = "partition";
	private static final String PARTITION_NAME_FORMAT = "partition_name";
	private static final String PARENT_FORMAT = "parent";
	private static final String PCI_BUS_FORMAT = "pci_bus";
	private static final String PHYSICAL_LOCATION_FORMAT = "phys_loc";  
	private static final String REQUESTED_FORMAT = "requested";
	private static final String SLOT_ID_FORMAT = "slot_id";
	private static final String SLOT_TYPE_FORMAT = "slot_type";
	private static final String STATE_FORMAT = "state";
	private static final String STATUS_FORMAT = "status";
	private static final String SYSTEM_FORMAT = "system";	
	
	/**
	 * Colon-separated field list. When it is null, every printer builds a table instead of
	 * printing raw fields.
	 */
	private String format;
	/**
	 * Stays null unless mapParameters recognises the given LED type. A null value then makes
	 * checkRequiredParameters reject the led and all resource types.
	 */
	private String ledType;
	private String managedSystem;
	/**
	 * Only checked against null. Any value selects the recoverable operations in performCommand.
	 */
	private String recoveryFlag;
	private String resourceType;
	private String sourcePartition;
    
	/**
	 * Set when the all parameter is present. mapParameters rejects it together with a source
	 * partition, so at most one of the two partition paths is active.
	 */
	private boolean _allSpecified = false;
	/**
	 * Partition clients fetched from the system client in initializeClients, and only when the all
	 * parameter is set. The list operations enumerate it and put each element in hlc in turn.
	 */
	private Vector _lpClientList = null;

	/**
	 * Client for the managed system; initializeClients sets it and it is non-null once that method
	 * returns.
	 */
	private HSCCECClient hcc;
	/**
	 * Client for the current partition: the one named by the source partition, or, with the all
	 * parameter, whichever partition the list loop has reached. Several printers read names from
	 * it, so it must be set before they run.
	 */
	private HSCLPARClient hlc;
	
	/**
	 * Used in determining the status that should be 
	 * written to the output.
	 * true Indicates that we're running in the controller
	 * false Indicates that we've run the command from the command line.
	 */
	private boolean writeStatus;
	
	/**
	 * Where the output goes: either System.out if run from command line,
	 * or controller output stream if run from the controller.
	 */
	private PrintStream output;
	
	/**
	 * A true console argument sends output to System.out and writes no status. A false one
	 * requires the calling thread to be a ControllerThread; otherwise the cast below throws
	 * ClassCastException.
	 */
	public HardwareResourcesList(boolean console) {
		if (console) {
			writeStatus = false;
			output = System.out;
		} else {
			writeStatus = true;
			// The controller thread owns the stream. All results, help and error text for this run
			// go to it.
			output = ((ControllerThread)Thread.currentThread()).getOutputStream();
		}
		
	}
		
	/**
	 * Perform the listing of all of the resource types.
	 */
	private void doAllListOperation() throws HSCException, 
												   RequiredParameterException {
		// Runs the four listings in this fixed order on one output stream. Only the first print
		// writes the status character, because each printer clears writeStatus. An exception in
		// one listing stops the listings after it.
		doCPUListOperation();
		doMemListOperation();
		doIOListOperation();
		doLEDListOperation();
        
	}

	/**
	 * If a partition has been set, perform CPU listing on that partition. If a 
	 * managed system has been set perform CPU listing on the system.
	 */
	private void doCPUListOperation() throws HSCException, 
									   	  RequiredParameterException {
        Hashtable lpar_proc = null;
		Vector system_proc = null;
		// Three cases: a source partition lists that partition only; the all parameter with a
		// partition list prints one block per partition; anything else lists the whole system.
		if (null == sourcePartition) {
			// If the all parameter is set but the partition list is null, control falls through to
			// the system-wide listing.
			if (_allSpecified) {
				if (_lpClientList != null) {
					Enumeration e = _lpClientList.elements();
					while (e.hasMoreElements()) {
						hlc = (HSCLPARClient)e.nextElement();
				        lpar_proc = hlc.getProcessorData();
						printLPARProcessorResults(lpar_proc);
					}
					// The return keeps the system-wide listing from also running after the
					// per-partition blocks.
					return;
				}
			}
			// The system returns one Hashtable per processor, so printSystemProcessorResults
			// prints one line or row per CPU.
			system_proc = hcc.getAllProcessorData();
			printSystemProcessorResults(system_proc);
		} else {
	        // hlc was created for the source partition in initializeClients.
	        lpar_proc = hlc.getProcessorData();
			printLPARProcessorResults(lpar_proc);
		}
	}
	
	/**
	 * Used when the recovery flag is specified.
	 */
	private void doRecoverableCPUListOperation() throws HSCException {
        Hashtable proc = null;
		if (null == sourcePartition) {
			// Both branches call the system client, so the recoverable processor data comes from
			// the managed system whether or not a partition was named.
			proc = hcc.getRecoverProcessorData();
			printRecoverableProcessorResults(proc);
		} else {
			proc = hcc.getRecoverProcessorData();
			printRecoverableProcessorResults(proc);
		}
	}
	
	/**
	 * Perform memory listing or retrieval on a partition or a managed system.
	 */
	private void doMemListOperation() throws HSCException, 
		 									 RequiredParameterException {
        Hashtable lpar_mem = null;
		Vector system_mem = null;
		String assignedTo;
		String userDefinedName;
		// Follows the same three-way choice as doCPUListOperation: the named partition, every
		// partition when the all parameter is set, or the system as a whole.
		if (null == sourcePartition) {
			if (_allSpecified) {
				if (_lpClientList != null) {
					Enumeration e = _lpClientList.elements();
					while (e.hasMoreElements()) {
						hlc = (HSCLPARClient)e.nextElement();
				        lpar_mem = hlc.getMemoryData();
						printLPARMemoryResults(lpar_mem);
					}
					return;
				}
			}
			// Reached when no partition was named and the all parameter is absent, or when the
			// partition list is null.
			system_mem = hcc.getAllMemoryData();
			printSystemMemoryResults(system_mem);
		} else {
	        lpar_mem = hlc.getMemoryData();
			printLPARMemoryResults(lpar_mem);
		}
	}

	/**
	 * Used when the recovery flag is specified.
	 */
	private void doRecoverableMemListOperation() throws HSCException {
        Vector mem = null;
		if (null == sourcePartition) {
			// The recoverable memory list always comes from the system client, and both branches
			// print it the same way.
			mem = hcc.getRecoverMemoryData();
			printRecoverableMemoryResults(mem);
		} else {
			mem = hcc.getRecoverMemoryData();
			printRecoverableMemoryResults(mem);
		}
	}
	
	/**
	 * Perform IO listing or retrieval on a partition or managed system.
	 */
	private void doIOListOperation() throws HSCException, 
										   	RequiredParameterException {
		Hashtable hash = null;
		
		// These initial empty vectors are replaced by the fetched data before anything is printed.
		Vector vall = new Vector();
		Vector vect = new Vector();
		
		if (null == sourcePartition) {
			if (_allSpecified) {
				if (_lpClientList != null) {
					Enumeration e = _lpClientList.elements();
					while (e.hasMoreElements()) {
						// hlc is reassigned before each print because printLPARSlotResults
						// reads the partition and its name from hlc, not from the slot data.
						hlc = (HSCLPARClient)e.nextElement();
						vect = hlc.getIOSlotData();
						printLPARSlotResults(vect);
					}
					return;
				}
			}
			
			// System-wide slot data carries its own partition and assigned-to values per slot, so
			// this printer does not need hlc.
			vall = hcc.getAllIOData();
			printSystemSlotResults(vall);			
		} else {
			vall = hlc.getIOSlotData();
			printLPARSlotResults(vall);
		}
	}
	
	/**
	 * Used when the recovery flag is specified.
	 */
	private void doRecoverableIOListOperation() throws HSCException {
        Vector vect = null;
		if (null == sourcePartition) {
			// Recoverable slot data is fetched from the system client in both branches.
			vect = hcc.getRecoverIOData();
			printRecoverableSlotResults(vect);
		} else {
			vect = hcc.getRecoverIOData();
			printRecoverableSlotResults(vect);
		}
	}
	
	/**
	 * Perform LED listing or retrieval on a managed system.
	 */
	private void doLEDListOperation() throws HSCException, 
											 RequiredParameterException {
      	Hashtable hash = null;
		String msg = null;

		// Rejects the call unless the resource type is led or all and ledType holds one of the two
		// recognised LED values. ledType must be non-null here; checkRequiredParameters guarantees
		// this for both resource types.
		if (!(resourceType.equals(LED_TYPE)) && !(resourceType.equals(ALL_TYPE)) ||
			(!(ledType.equals(HMCCommandUtils.LED_TYPE_VALUE_SYSTEM_ATTENTION)) &&
		     !(ledType.equals(HMCCommandUtils.LED_TYPE_VALUE_IDENTIFY)))) {
			msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
												   "COMMAND_LINE_INVALID_PARAMETERS",
												   "An invalid parameter was entered for this command. Please try again",
												   null);
			throw new RequiredParameterException(msg);
		}
        
		// The LED type chooses which system list is fetched. Both lists come back as a Hashtable
		// that printLEDResults reads.
		if (ledType.equals(HMCCommandUtils.LED_TYPE_VALUE_SYSTEM_ATTENTION)) {
			hash = hcc.getSystemAttentionList();
		} else if (ledType.equals(HMCCommandUtils.LED_TYPE_VALUE_IDENTIFY)) {
			hash = hcc.getIdentifyList();
		} else {
			msg = HSCResourceBundleUtil.getMessage("CECBundle", 
												   "LED_TYPE_INVALID");
			throw new HSCException(msg);
		}
        
		printLEDResults(hash);
	}
	
	/**
	 * Validate that all of the required parameters are supplied from the 
	 * command line or from the controller.
	 */
	private void checkRequiredParameters() throws HSCException, 
												  RequiredParameterException {
		String msg = null;
		String[] params = null;
          
		// A null resource type goes straight to the final else and reports the managed system and
		// resource type as required.
		if (resourceType != null) {
			// cpu, memory and slot need only a managed system. Resource types not named here pass
			// this method and are rejected later by validateParameters.
			if (resourceType.equals(CPU_TYPE) || 
				resourceType.equals(MEMORY_TYPE) ||
				resourceType.equals(SLOT_TYPE)) {
				if (resourceType != null && managedSystem != null) {
					// All's well
				} else {
					// The parameter names are joined with a localized "and" and passed as the
					// single message argument. The English text after the key is used as a default
					// message.
					params = new String[1];
					params[0] = new StringBuffer(HMCCommandUtils.MANAGED_SYSTEM_PARAM)
							.append(" ")
							.append(HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
																	 "AND", 
																	 "and", 
																	 null))
							.append(" ").append(HMCCommandUtils.RESOURCE_TYPE_PARAM)
							.toString();
					msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
														   "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
														   new String(new StringBuffer(
														   		"The command entered " +
														   		"is either missing a required " +
														   		"parameter or a parameter value is invalid. " +
														   		"The required parameters for is command is ")
														   		.append(HMCCommandUtils.MANAGED_SYSTEM_PARAM)
														   		.append(" and ")
														   		.append(HMCCommandUtils.RESOURCE_TYPE_PARAM)
														   		.append(". Please check " +
														           "your entry and retry the command.").toString()),
														   params);
					throw new RequiredParameterException(msg);	
				}
			} else if (resourceType.equals(LED_TYPE) ||
					   resourceType.equals(ALL_TYPE)) {
				// led and all also require an LED type, because doAllListOperation ends with the
				// LED listing. ledType is also null when mapParameters did not recognise the given
				// value.
				if (ledType == null ||
					managedSystem == null) {
					params = new String[1];
					// Builds a three-name list, such as "managed-system, resource-type, and
					// led-type", with the localized conjunction before the last name.
					params[0] = new StringBuffer(HMCCommandUtils.MANAGED_SYSTEM_PARAM)
							.append(", ")
							.append(HMCCommandUtils.RESOURCE_TYPE_PARAM)
							.append(", ")
							.append(HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
																	 "AND", 
																	 "and", 
																	 null))
							.append(" ")
							.append(HMCCommandUtils.LED_TYPE_PARAM)
							.toString();
					msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
					 									   "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
														   new StringBuffer("The command entered " +
														   		  			"is either missing a required " +
														   		  			"parameter or a parameter value is invalid. " +
														   		  			"The required parameters for this command " +
														   		  			"is ")
														   		  .append(HMCCommandUtils.MANAGED_SYSTEM_PARAM)
														   		  .append(", ")
														   		  .append(HMCCommandUtils.RESOURCE_TYPE_PARAM)
														   		  .append(", and ")
														   		  .append(HMCCommandUtils.LED_TYPE_PARAM)
														   		  .append(". Please check your " +
														           		  "entry and retry the command.")
														   		  .toString(),
														   params);
					throw new RequiredParameterException(msg);
				}
			}
		} else {
			// Same message as the cpu, memory and slot case, used when no resource type was given
			// at all.
			params = new String[1];
			params[0] = new StringBuffer(HMCCommandUtils.MANAGED_SYSTEM_PARAM)
					.append(" ")
					.append(HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
																	 "AND", 
																	 "and", 
																	 null))
					.append(" ").append(HMCCommandUtils.RESOURCE_TYPE_PARAM)
					.toString();
			msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
			 									   "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
												   new String(new StringBuffer(
												   		"The command entered " +
												   		"is either missing a required " +
												   		"parameter or a parameter value is invalid. " +
												   		"The required parameters for is command is ")
												   		.append(HMCCommandUtils.MANAGED_SYSTEM_PARAM)
												   		.append(" and ")
												   		.append(HMCCommandUtils.RESOURCE_TYPE_PARAM)
												   		.append(". Please check " +
												           "your entry and retry the command.").toString()),
												   params);
			throw new RequiredParameterException(msg);
		}
	}
	
	/**
	 * Initialize the HSC Client objects that are used to connect to and 
	 * retrieve data from the HMC.
	 */
	private void initializeClients() throws HSCException {
	    HSCClientObjectFactory hcof = null;
				
		String hostname = null;
		try {
			// The local host name selects the client factory instance. A lookup failure is wrapped
			// in HSCException, so process reports it like any other command error.
			hostname = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			throw new HSCException(e);
		}
	    
	    // The null second argument is passed to the factory as given.
	    hcof = HSCClientObjectFactory.getInstance(hostname, null);
	    
	    // Attempt to get a CEC connection.
        hcc = hcof.createCECClient(managedSystem, 
                                   false);
        // A null client means the managed system could not be reached or found. The command stops
        // before any list operation runs.
        if (null == hcc) {
        	String msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
        												  "MANAGED_SYSTEM_NOT_FOUND");							
    		throw new HSCException(msg);
        }
            
        // The partition list is fetched only when the all parameter is set. The list operations
        // treat a null list as a request for the system-wide listing.
        if (_allSpecified) {
            _lpClientList = hcc.getPartitionClients();
        }
        
        // A named partition gets its own client, so the partition-level getters and
        // hlc.getUserDefinedName have a target.
        if (null != sourcePartition) {
	        hlc = hcof.createLPARClient(managedSystem, 
			   					  	   sourcePartition,
			                           false);
	        if (null == hlc) {
        		String msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
        												 	  "PARTITION_NOT_FOUND");							
    			throw new HSCException(msg);
        	}
        }
	}
	
	private void validateParameters() throws HSCException {
		String msg = null;
		// Without the recovery flag all five resource types are allowed. With it only cpu, memory
		// and slot are allowed, because performCommand has recoverable operations for just those
		// three.
		if ((null == recoveryFlag) && (null != resourceType)) {
			if (!resourceType.equals(ALL_TYPE) &&
				!resourceType.equals(CPU_TYPE) &&
				!resourceType.equals(MEMORY_TYPE) &&
				!resourceType.equals(SLOT_TYPE) &&
			 	!resourceType.equals(LED_TYPE)) {
				msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
													   "COMMAND_LINE_SIMPLE_ERROR_REQUIRED_PARAMETERS");
				throw new HSCException(msg);
			}
		} else if ((null != recoveryFlag) && (null != resourceType)) {
			if (!resourceType.equals(CPU_TYPE) &&
				!resourceType.equals(MEMORY_TYPE) &&
				!resourceType.equals(SLOT_TYPE)) {
				msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
													   "COMMAND_LINE_SIMPLE_ERROR_REQUIRED_PARAMETERS");
				throw new HSCException(msg);
			}
		}
	}
	
	/**
	 * Runs as check, validate, connect, then list. The clients are opened only after the
	 * parameters pass both checks, and resourceType is known to be non-null by the time equals is
	 * called on it.
	 */
	public void performCommand() throws HSCException, 
										  RequiredParameterException {
		checkRequiredParameters();
		validateParameters();
		initializeClients();
		// With the recovery flag, validateParameters has already limited resourceType to the three
		// types below, so one of them always runs.
		if (recoveryFlag != null) {
			if (resourceType.equals(CPU_TYPE)) {
				doRecoverableCPUListOperation();
			} else if (resourceType.equals(MEMORY_TYPE)) {
				doRecoverableMemListOperation();
			} else if (resourceType.equals(SLOT_TYPE)) {
				doRecoverableIOListOperation();
			}
		} else {
			// Without the flag, validateParameters has limited resourceType to the five values
			// tested here, so exactly one branch runs.
			if (resourceType.equals(ALL_TYPE)) {
				doAllListOperation();
			} else if (resourceType.equals(CPU_TYPE)) {
				doCPUListOperation();
			} else if (resourceType.equals(MEMORY_TYPE)) {
				doMemListOperation();
			} else if (resourceType.equals(SLOT_TYPE)) {
				doIOListOperation();
			} else if (resourceType.equals(LED_TYPE)) {
				doLEDListOperation();
			}
		}
	}

	/**
	 * Map the parameter strings to their associated local variable names.
	 */
	public void mapParameters(HashMap hash) throws RequiredParameterException {
		String temp = null;
		String msg = null;
        
        managedSystem = (String)hash.get(HMCCommandUtils.MANAGED_SYSTEM_PARAM);
		format = (String)hash.get(HMCCommandUtils.FORMAT_PARAM);
		recoveryFlag = (String)hash.get(HMCCommandUtils.RECOVERY_PARAM);
		resourceType = (String)hash.get(HMCCommandUtils.RESOURCE_TYPE_PARAM);
		sourcePartition = (String)hash.get(HMCCommandUtils.SOURCE_PARTITION_NAME_PARAM);
        
        // Only the presence of the all key matters; its value is ignored.
        _allSpecified = ((String)hash.get(HMCCommandUtils.ALL_PARAM) != null);
        
        // Listing every partition and naming one source partition exclude each other, so the two
        // are rejected together before any client is opened.
        if (_allSpecified && sourcePartition != null) {
        	MessageFormat messageFormat = new MessageFormat(HSCResourceBundleUtil.getMessage("HSCCommonBundle",
        																				  	 "COMMAND_LINE_CONFLICT_ARGS",
        																				  	 "An error occurred while trying to perform this command. {0} cannot be specified with {1}"));
            // The two flag names fill placeholders {0} and {1}, giving for example "--all cannot
            // be specified with -p".
            msg = messageFormat.format(new String[] { "--all", "-p" } );
            throw new RequiredParameterException(msg);
        }
        
		// Translates the user-facing LED type into the value used internally. An unrecognised
		// value leaves ledType as it was, which is null for a fresh instance.
		temp = (String)hash.get(HMCCommandUtils.LED_TYPE_PARAM);
		if (temp != null) {
			if (temp.equals(HMCCommandUtils.LED_TYPE_SYSTEM_ATTENTION)) {
				ledType = HMCCommandUtils.LED_TYPE_VALUE_SYSTEM_ATTENTION;
			} else if (temp.equals(HMCCommandUtils.LED_TYPE_IDENTIFY)) {
				ledType = HMCCommandUtils.LED_TYPE_VALUE_IDENTIFY;
			}
		}
	}

	/**
	 * Print the processor data retrieved via HSC properly formatted either in 
	 * the specified format or in the default output format if no output format
	 * was specified.
	 */
	private void printLPARProcessorResults(Hashtable result) {
		HMCFormatTable table = null;
		
		String assignedTo = null;
		String intName = null;
		String[] rows = null;
		String userName = null;
		Short allocatedProcessors = null;
		Short freeProcessors = null;
		Short maxProcessors = null;
		Short minProcessors = null;
				
		int count = 0;
		
		// Clearing the flag right after writing makes the status character appear once per run,
		// even when several printers run for the all parameter.
		if (writeStatus) {
			writeStatus = false;
			output.print(GOOD_STATUS); // Signal that command returned properly
		}
		
		// A null or empty result prints the no-results message instead of a table or line.
		if ((null == result) || (result.size() == 0)) {
			output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle",
															"NO_RESULTS_FOUND"));
		} else {
			// The table has eight columns, and the same rows array first holds the header names
			// and later the data values.
			if (null == format) {
				count = 8;
				table = new HMCFormatTable(count);
				rows = new String[count];
	            rows[0] = ALLOCATED_FORMAT;
				rows[1] = FREE_FORMAT;
				rows[2] = MAX_FORMAT;
				rows[3] = MIN_FORMAT;
				rows[4] = PARTITION_FORMAT;
				rows[5] = PARTITION_NAME_FORMAT;
				rows[6] = ASSIGNED_TO_FORMAT;
				rows[7] = SYSTEM_FORMAT;
				table.addEntry(rows);
			}
			
			allocatedProcessors = (Short)result.get("allocCpus");
			freeProcessors = (Short)result.get("freeCpus");
			maxProcessors = (Short)result.get("maxCpus");
			minProcessors = (Short)result.get("minCpus");
			// The assigned-to value comes from the partition client, not from the result table, so
			// hlc must point at the partition that produced this data.
			assignedTo = hlc.getUserDefinedName();
				
			// store the user assigned name, machine-friendly name
			userName = (String)result.get("userNames");
			intName = (String)result.get("intNames");
			
			// Each token of the format string is matched against a field name and its value is
			// printed. For example, with format "allocated:max" and counts 2 and 4, the line is
			// "2:4". A null Short prints as "null".
			if (null != format) {
				StringTokenizer st = new StringTokenizer(format, ":");
				while (st.hasMoreTokens()) {
					String s = st.nextToken();
					if (s.equals(ALLOCATED_FORMAT)) {
						output.print(allocatedProcessors);
					} else if (s.equals(FREE_FORMAT)) {
						output.print(freeProcessors);
					} else if (s.equals(MAX_FORMAT)) {
						output.print(maxProcessors);
					} else if (s.equals(MIN_FORMAT)) {
						output.print(minProcessors);
					} else if (s.equals(PARTITION_FORMAT)) {
						output.print(intName);
					} else if (s.equals(PARTITION_NAME_FORMAT)) {
						output.print(userName);
					} else if (s.equals(ASSIGNED_TO_FORMAT)) {
						output.print(assignedTo);
					} else if (s.equals(SYSTEM_FORMAT)) {
						output.print(managedSystem);
					} else {
						// An unknown field name prints nothing, but its separator is still
						// written, so the field positions stay aligned.
						output.print("");
					}
					
					// The separator goes only between tokens, so the line has no trailing colon.
					if (st.hasMoreTokens()) {
						output.print(":");
					}
				}
				output.println();
			} else {
				String allocString = null;
				String freeString = null;
				String maxString = null;
				String minString = null;
				
				// In table mode a missing count is shown as "0" rather than left blank.
				if (allocatedProcessors != null) {
					allocString = allocatedProcessors.toString();
				} else {
					allocString = "0";
				}
				
				rows[0] = allocString; 																
				
				if (freeProcessors != null) {
					freeString = freeProcessors.toString();
				} else {
					freeString = "0";
				}
				
				rows[1] = freeString;
				 
				if (maxProcessors != null) {
					maxString = maxProcessors.toString();
				} else {
					maxString = "0";
				}
				rows[2] = maxString;
				
				if (minProcessors != null) {
					minString = minProcessors.toString();
				} else {
					minString = "0";
				}
				rows[3] = minString;
				rows[4] = intName;
				rows[5] = userName;
				rows[6] = assignedTo;
				rows[7] = managedSystem;
				table.addEntry(rows); 
			}
			
			// The table is printed only in table mode, and only after every data row has been
			// added.
			if ((format == null) && (table != null)) { // print the formatted 
														// table
				String[] payload = table.getTable();
				
				for (int i = 0; i < payload.length; ++i) {
					output.println(payload[i]);
				}
			}
		}
	}
	
	/**
	 * Print the processor data retrieved via HSC in the specified or default
	 * output format for the passed System environment.
	 */
	private void printSystemProcessorResults(Vector result) {
		Hashtable proc = null;
		HMCFormatTable table = null;
		
		String assignedTo = null;
		String partname = null;
		String[] rows = null;
		Short cpuid = null;
		Short cpustatus = null;
		String status = null;
		
		int count = 0;
		
		if (writeStatus) {
			writeStatus = false;
			output.print(GOOD_STATUS); // Signal that command returned properly
		}
		
		if ((null == result) || (result.size() == 0)) {
			output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle",
															"NO_RESULTS_FOUND"));
		} else {
			if (null == format) {
				count = 4;
				table = new HMCFormatTable(count);
				rows = new String[count];
	            
	            rows[0] = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
	            										   "ID");
				rows[1] = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
														   "STATUS");
				rows[2] = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
														   "PARTITION");
				rows[3] = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
														   "ASSIGNED_TO");
				table.addEntry(rows);
			}
			
			// Each element must be a Hashtable with the keys read below. A missing key gives null
			// for that field.
			for (int i = 0; i < result.size(); ++i) {
				proc = (Hashtable)result.elementAt(i);
				assignedTo = (String)proc.get("assignedTo");
				partname = (String)proc.get("partitionName");
				cpuid = (Short)proc.get("cpuId");
				cpustatus = (Short)proc.get("cpuStatus");
					
				if (null != format) {
					StringTokenizer st = new StringTokenizer(format, ":");
					while (st.hasMoreTokens()) {
						String s = st.nextToken();
						if (s.equals(ID_FORMAT)) {
							output.print(cpuid);
						} else if (s.equals(STATUS_FORMAT)) {
							output.print(cpustatus);
						} else if (s.equals(PARTITION_FORMAT)) {
							output.print(partname);
						} else if (s.equals(ASSIGNED_TO_FORMAT)) {
							output.print(assignedTo);
						} else {
							output.print("");
						}
						
						if (st.hasMoreTokens()) {
							output.print(":");
						}
					}
					output.println();
				} else {
					String idStr = null;
					String statusStr = null;
					
					if (cpuid != null) {						
						idStr = cpuid.toString();
					} else {
						idStr = "";												
					}
					
					rows[0] = idStr;
					
					// The numeric status is looked up as a string in CECInfo.CPU_STATUS_MAP, and a
					// code with no entry is shown blank. cpustatus must be non-null here, because
					// toString is called on it.
					if (CECInfo.CPU_STATUS_MAP.get(cpustatus.toString()) != null) {
						statusStr = (String)CECInfo.CPU_STATUS_MAP.get(cpustatus.toString());
					} else {
						statusStr = "";
					}
					
					rows[1] = statusStr;
					rows[2] = partname;
					rows[3] = assignedTo;
					table.addEntry(rows);
				}
			}
			
			if ((format == null) && (table != null)) { // print the formatted 
														// table
				String[] payload = table.getTable();
				
				for (int i = 0; i < payload.length; ++i) {
					output.println(payload[i]);
				}
			}			
		}
	}

	/**
	 * Print the recoverable processor data retrieved via HSC in the specified
	 * or default output format. Used when the recovery flag is specified.
	 */
	private void printRecoverableProcessorResults(Hashtable result) {
		HMCFormatTable table = null;
		
		String assignedTo = null;
		String[] rows = null;
		String userName = null;
		
		int count = 0;

		Vector cpus = null;
		Vector states = null;
		Vector statuss = null;
		Vector intPartitions = null;
		Vector userPartitions = null;
		Short id = null;
		Short state = null;
		Short stats = null;
		String intPartition = null;
		String userPartition = null;		
		
		if (writeStatus) {
			writeStatus = false;
			output.print(GOOD_STATUS); // Signal that command returned properly
		}
		
		// Unlike the other printers, only a null result is caught here. An empty Hashtable goes
		// on, and the lookups below return null.
		if (null == result) {
			output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle",
															"NO_RESULTS_FOUND"));
			return;
		} else {
			// parse through the results
			cpus     = (Vector)result.get("stoppedCpuIds");
			states   = (Vector)result.get("stoppedCpuStates");
			statuss  = (Vector)result.get("stoppedCpuStatus");
			intPartitions = (Vector)result.get("stoppedCpuPartitionsInt");
			userPartitions = (Vector)result.get("stoppedCpuPartitionsUser");
            
            if (null == format) {
            	count = 6;
				table = new HMCFormatTable(count);
				rows = new String[count];
	            
	            rows[0] = ID_FORMAT;
				rows[1] = STATE_FORMAT;
				rows[2] = STATUS_FORMAT;	
				rows[3] = PARTITION_FORMAT;
				rows[4] = PARTITION_NAME_FORMAT;	
				rows[5] = ASSIGNED_TO_FORMAT;	
				table.addEntry(rows);
            }
            
		}
		
		// No stopped CPUs prints the no-results message, even when the table header has already
		// been built.
		if (0 == cpus.size()) {
			output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle",
															"NO_RESULTS_FOUND"));
			return;
		}
		
		// hlc is set only when a source partition was named. Otherwise the assigned-to column
		// stays null.
		if (hlc != null) {
			userName = hlc.getUserDefinedName();
		}
	    
		// For example, with ids [3, 5], row 0 is built from element 0 of every Vector and row 1
		// from element 1.
		for (int i = 0 ; i < cpus.size() ; i++) {
			id     = (Short)cpus.elementAt(i);
			state  = (Short)states.elementAt(i);
			stats  = (Short)statuss.elementAt(i);	
			intPartition = (String)intPartitions.elementAt(i);
			userPartition = (String)userPartitions.elementAt(i);
			
			if (null != format) {
				StringTokenizer st = new StringTokenizer(format, ":");
				while (st.hasMoreTokens()) {
					String s = st.nextToken();
					if (s.equals(ID_FORMAT)) {
						output.print(id);
					} else if (s.equals(STATE_FORMAT)) {
						output.print(state);
					} else if (s.equals(STATUS_FORMAT)) {
						output.print(stats);
					} else if (s.equals(PARTITION_FORMAT)) {
						output.print(intPartition);
					} else if (s.equals(PARTITION_NAME_FORMAT)) {
						output.print(userPartition);
					} else if (s.equals(ASSIGNED_TO_FORMAT)) {
						output.print(userName);
					} else {
						output.print("");
					}
					
					if (st.hasMoreTokens()) {
						output.print(":");
					}
				}
				output.println();
			} else {
				String idString = null;
				String stateString = null;
				String statsString = null;
				
				// In this printer a missing number is shown blank, unlike the "0" used by the
				// processor and memory count printers.
				if (id != null) {
					idString = id.toString();
				} else {
					idString = "";
				}
				
				rows[0] = idString; 
				
				if (state != null) {
					stateString = state.toString();
				} else {
					stateString = "";
				}
				
				rows[1] = stateString;
				
				if (stats != null) {
					statsString = stats.toString();
				} else {
					statsString = "";
				}
				
				rows[2] = statsString;	
				rows[3] = intPartition;
				rows[4] = userPartition;	
				rows[5] = userName;	
				table.addEntry(rows);
			}
		}
        
        if ((format == null) && (table != null)) { // print the formatted 
													// table
			String[] payload = table.getTable();
			
			for (int i = 0; i < payload.length; ++i) {
				output.println(payload[i]);
			}
		}
	}

	/**
	 * Print the memory data retrieved via HSC in the specified or default
	 * output format for the passed Partition environment.
	 */
	private void printLPARMemoryResults(Hashtable result) {
		HMCFormatTable table = null;
		
		String assignedTo = null;
		String intName = null;
		String[] rows = null;
		String userName = null;
		
		int count = 0;
		
		Integer allocatedMemory = null;
		Integer freeMemory = null;
		Integer LMBSize = null;
		Integer maxMemory = null;
		Integer minMemory = null;
		
		if (writeStatus) {
			writeStatus = false;
			output.print(GOOD_STATUS); // Signal that command returned properly
		}
		
		if ((null == result) || (result.size() == 0)) {
			output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle",
															"NO_RESULTS_FOUND"));
		} else {
		
			// The column order here differs from the format-token order. For example, system comes
			// before partition_name in the table.
			if (null == format) {	
				count = 8;
				table = new HMCFormatTable(count);			
				
				rows = new String[count];
	            rows[0] = ALLOCATED_FORMAT;
				rows[1] = FREE_FORMAT;
				rows[2] = LMB_SIZE_FORMAT;				
				rows[3] = MAX_FORMAT;
				rows[4] = MIN_FORMAT;
				rows[5] = PARTITION_FORMAT;
				rows[6] = SYSTEM_FORMAT;
				rows[7] = PARTITION_NAME_FORMAT;
				table.addEntry(rows);
			}
			
			allocatedMemory = (Integer)result.get("allocMems");
			freeMemory = (Integer)result.get("freeMems");
			LMBSize = (Integer)result.get("LMBSize");
			maxMemory = (Integer)result.get("maxMems");
			minMemory = (Integer)result.get("minMems");
			userName = (String)result.get("userNames");
			intName = (String)result.get("intNames");			
			// assigned_to is available only in format mode, because the table has no assigned-to
			// column.
			assignedTo = hlc.getUserDefinedName();
				
			if (null != format) {
				StringTokenizer st = new StringTokenizer(format, ":");
				while (st.hasMoreTokens()) {
					String s = st.nextToken();
					if (s.equals(ALLOCATED_FORMAT)) {
						output.print(allocatedMemory);
					} else if (s.equals(FREE_FORMAT)) {
						output.print(freeMemory);
					} else if (s.equals(LMB_SIZE_FORMAT)) {
						output.print(LMBSize);
					} else if (s.equals(MAX_FORMAT)) {
						output.print(maxMemory);
					} else if (s.equals(MIN_FORMAT)) {
						output.print(minMemory);
					} else if (s.equals(PARTITION_FORMAT)) {
						output.print(intName);
					} else if (s.equals(ASSIGNED_TO_FORMAT)) {
						output.print(assignedTo);
					} else if (s.equals(SYSTEM_FORMAT)) {
						output.print(managedSystem);
					} else if (s.equals(PARTITION_NAME_FORMAT)) {
						output.print(userName);
					} else {
						output.print("");
					}
					
					if (st.hasMoreTokens()) {
						output.print(":");
					}
				}
				output.println();
			} else {
				String allocString = null;
				String freeString = null;
				String LMBString = null;
				String maxString = null;
				String minString = null;				
				
				if (allocatedMemory != null) {
					allocString = allocatedMemory.toString();
				} else {
					allocString = "0";
				}
				
				rows[0] = allocString;
				
				if (freeMemory != null) {
					freeString = freeMemory.toString();
				} else {
					freeString = "0";
				}
				
				rows[1] = freeString;
				
				// A missing LMB size is shown blank, while the other memory counts fall back to
				// "0".
				if (LMBSize != null) {
					LMBString = LMBSize.toString();
				} else {
					LMBString = "";
				}
				
				rows[2] = LMBString;
				 
				if (maxMemory != null) {
					maxString = maxMemory.toString();
				} else {
					maxString = "0";
				}
				rows[3] = maxString;
				
				if (minMemory != null) {
					minString = minMemory.toString();
				} else {
					minString = "0";
				}
				rows[4] = minString;
				
				rows[5] = intName;
				rows[6] = managedSystem;
				rows[7] = userName;
				table.addEntry(rows); 
			}
			
			if ((format == null) && (table != null)) { // print the formatted 
														// table
				String[] payload = table.getTable();
				
				for (int i = 0; i < payload.length; ++i) {
					output.println(payload[i]);
				}
			}
		}
	}

	/**
	 * Print the memory data retrieved via HSC in the specified or default
	 * output format for the passed System environment.
	 */
	private void printSystemMemoryResults(Vector result) {
		Hashtable mem = null;
		HMCFormatTable table = null;
		
		String assignedTo = null;
		String partname = null;
		String[] rows = null;
		Long allocated = null;
		Long pagetable = null;
		
		int count = 0;
		
		if (writeStatus) {
			writeStatus = false;
			output.print(GOOD_STATUS); // Signal that command returned properly
		}
		
		if ((null == result) || (result.size() == 0)) {
			output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle",
															"NO_RESULTS_FOUND"));
		} else {			
			if (null == format) {
				count = 4;
				table = new HMCFormatTable(count);
				rows = new String[count];
	            
	            rows[0] = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
	            										   "ALLOCATED");
				rows[1] = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
														   "PAGE_TABLE");
				rows[2] = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
														   "PARTITION");
				rows[3] = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
														   "ASSIGNED_TO");
				table.addEntry(rows);
			}
			
			for (int i = 0; i < result.size(); ++i) {
				mem = (Hashtable)result.elementAt(i);
				assignedTo = (String)mem.get("assignedTo");
				partname = (String)mem.get("partitionName");
				allocated = (Long)mem.get("allocatedMemory");
				pagetable = (Long)mem.get("pageTableMemory");
					
				if (null != format) {
					StringTokenizer st = new StringTokenizer(format, ":");
					while (st.hasMoreTokens()) {
						String s = st.nextToken();
						if (s.equals(ALLOCATED_FORMAT)) {
							output.print(allocated);
						} else if (s.equals(PAGE_TABLE_FORMAT)) {
							output.print(pagetable);
						} else if (s.equals(PARTITION_FORMAT)) {
							output.print(partname);
						} else if (s.equals(ASSIGNED_TO_FORMAT)) {
							output.print(assignedTo);
						} else {
							output.print("");
						}
						
						if (st.hasMoreTokens()) {
							output.print(":");
						}
					}
					output.println();
				} else {
					String allocString = null;
					String pagetableString = null;
					
					if (allocated != null) {
						allocString = allocated.toString();
					} else {
						allocString = "0";
					}
					
					rows[0] = allocString;
					
					if (pagetable != null) {
						pagetableString = pagetable.toString();
					} else {
						pagetableString = "0";
					}
					
					rows[1] = pagetableString; 
					rows[2] = partname;
					rows[3] = assignedTo;
					table.addEntry(rows);
				}
			}
			
			if ((format == null) && (table != null)) { // print the formatted 
														// table
				String[] payload = table.getTable();
				
				for (int i = 0; i < payload.length; ++i) {
					output.println(payload[i]);
				}
			}
		}
	}

	/**
	 * Print the recoverable memory data retrieved via HSC in the specified or
	 * default output format. Used when the recovery flag is specified.
	 */
	private void printRecoverableMemoryResults(Vector result) {
		Hashtable mem = null;
		HMCFormatTable table = null;
		
		String assignedTo = null;
		String[] rows = null;
		String userName = null;
		String intName = null;
		String userPartition = null;
		String partname = null;
		
		int count = 0;
		
		Integer allocmem = null;
		Integer maxmem = null;
		Integer minmem = null;
		Integer requestedMemory = null;

		if (writeStatus) {
			writeStatus = false;
			output.print(GOOD_STATUS); // Signal that command returned properly
		}
		
		if ((null == result) || (result.size() == 0)) {
			output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle",
															"NO_RESULTS_FOUND"));
		} else {
		
			if (null == format) {
				count = 6;
				table = new HMCFormatTable(count);
				rows = new String[count];
	            
	            rows[0] = ALLOCATED_FORMAT;
				rows[1] = MAX_FORMAT;
				rows[2] = MIN_FORMAT;	
				rows[3] = REQUESTED_FORMAT;
				rows[4] = PARTITION_FORMAT;	
				rows[5] = ASSIGNED_TO_FORMAT;	
				table.addEntry(rows);
			}
			
			// The user-defined name is read once, before the loop, so every row gets the same
			// value.
			if (hlc != null) {
				userName = hlc.getUserDefinedName();
			}
		    
			for (int i = 0 ; i < result.size() ; i++) {
				mem = (Hashtable)result.elementAt(i);
				allocmem = (Integer)mem.get("allocatedMemory");
				maxmem = (Integer)mem.get("maxMemory");
				minmem = (Integer)mem.get("minMemory");
				requestedMemory = (Integer)mem.get("requestedMrmoey");
				intName = (String)mem.get("partitionNameInt");
				userPartition = (String)mem.get("partitionNameUser");
				
				// The partition column prefers the user-facing name and falls back to the internal
				// name. For example, a user name "prod" with internal name "p1" shows "prod", and
				// a null user name shows "p1".
				if (userPartition == null)
					partname = intName;
				else
					partname = userPartition;
				
				if (null != format) {
					StringTokenizer st = new StringTokenizer(format, ":");
					while (st.hasMoreTokens()) {
						String s = st.nextToken();
						if (s.equals(ALLOCATED_FORMAT)) {
							output.print(allocmem);
						} else if (s.equals(MAX_FORMAT)) {
							output.print(maxmem);
						} else if (s.equals(MIN_FORMAT)) {
							output.print(minmem);
						} else if (s.equals(REQUESTED_FORMAT)) {
							output.print(requestedMemory);
						} else if (s.equals(PARTITION_FORMAT)) {
							output.print(partname);
						} else if (s.equals(ASSIGNED_TO_FORMAT)) {
							output.print(userName);
						} else {
							output.print("");
						}
						
						if (st.hasMoreTokens()) {
							output.print(":");
						}
					}
					output.println();
				} else {
					String allocationString = null;
					String maxString = null;
					String minString = null;
					String requestedString = null;
					
					if (allocmem != null) {
						allocationString = allocmem.toString();
					} else {
						allocationString = "0";
					}
					
					rows[0] = allocationString; 
					
					if (maxmem != null) {
						maxString = maxmem.toString();
					} else {
						maxString = "0";
					}
					
					rows[1] = maxString;
					
					if (minmem != null) {
						minString = minmem.toString();
					} else {
						minString = "0";
					}
					
					rows[2] = minString;	
					
					if (requestedMemory != null) {
						requestedString = requestedMemory.toString();
					} else {
						requestedString = "0";
					}
					
					rows[3] = requestedString;
					rows[4] = partname;
					rows[5] = userName;	
					table.addEntry(rows);
				}
			}
			
			if ((format == null) && (table != null)) { // print the 
														// formatted table
				String[] payload = table.getTable();
				
				for (int j = 0; j < payload.length; ++j) {
					output.println(payload[j]);
				}
			}
		}
	}
	
	/**
	 * Print the I/O Slot data retrieved via HSC in the specified or default
	 * output format for the passed Partition environment.
	 */
	private void printLPARSlotResults(Vector result) {
		Hashtable slot = null;
		HMCFormatTable table = null;
		
		String assignedTo = null;
		String[] rows = null;
		
		int count = 0;

		String IODrawerDeviceID = null;
		Short PCIBus = null;
		String SlotLocation = null;
		Short SlotID = null;
		String classcode = null;
		String userName = null;
		
		if (writeStatus) {
			writeStatus = false;
			output.print(GOOD_STATUS); // Signal that command returned properly
		}
		
		if ((null == result) || (result.size() == 0)) {
			output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle",
															"NO_RESULTS_FOUND"));
		} else {			
			if (null == format) {
				count = 8;
				table = new HMCFormatTable(count);
				rows = new String[count];
	            
	            rows[0] = DRAWER_ID_FORMAT;
				rows[1] = PCI_BUS_FORMAT;
				rows[2] = PHYSICAL_LOCATION_FORMAT;
				rows[3] = SLOT_ID_FORMAT;
				rows[4] = SLOT_TYPE_FORMAT;
				rows[5] = SYSTEM_FORMAT;
				rows[6] = PARTITION_FORMAT;
				rows[7] = PARTITION_NAME_FORMAT;
				table.addEntry(rows);
			}
						
		    // hlc is the partition whose slots these are: the source partition, or with --all the
		    // one doIOListOperation prints.
		    userName = hlc.getUserDefinedName();
		    
			// Each element is read with Vector.get and cast to Hashtable. A missing slot key shows
			// "null" in format mode.
			for (int i = 0; i < result.size(); ++i) {
				slot = (Hashtable)result.get(i);
				IODrawerDeviceID = (String)slot.get("IODrawerDeviceID");
				PCIBus = (Short)slot.get("PCIBus");
				SlotLocation = (String)slot.get("SlotLocation");
				SlotID = (Short)slot.get("SlotID");
				classcode = (String)slot.get("ClassCodeInfo");
					
				if (null != format) {
					StringTokenizer st = new StringTokenizer(format, ":");
					while (st.hasMoreTokens()) {
						String s = st.nextToken();
						if (s.equals(ASSIGNED_TO_FORMAT)) {
							output.print(userName);
						} else if (s.equals(DRAWER_ID_FORMAT)) {
							output.print(IODrawerDeviceID);
						} else if (s.equals(PARTITION_FORMAT)) {
							// The partition field asks hlc for its internal name on every slot, so
							// all rows from one call show the same partition.
							output.print(hlc.getIntName());
						} else if (s.equals(PCI_BUS_FORMAT)) {
							output.print(PCIBus);
						} else if (s.equals(PHYSICAL_LOCATION_FORMAT)) {
							output.print(SlotLocation);
						} else if (s.equals(SLOT_ID_FORMAT)) {
							output.print(SlotID);
						} else if (s.equals(SLOT_TYPE_FORMAT)) {
							output.print(classcode);
						} else if (s.equals(SYSTEM_FORMAT)) {
							output.print(managedSystem);
						} else if (s.equals(PARTITION_NAME_FORMAT)) {
							// partition_name prints the same user-defined name as assigned_to.
							output.print(userName);
						} else {
							output.print("");
						}
						
						if (st.hasMoreTokens()) {
							output.print(":");
						}
					}
					output.println();
				} else {
					String SSlotID = null;
					String PPCIBus = null;
					
					rows[0] = IODrawerDeviceID;
					
					if (PCIBus != null) {
						PPCIBus = PCIBus.toString();
					} else {
						PPCIBus = "";
					}
					
					rows[1] = PPCIBus;
					rows[2] = SlotLocation;
					
					if (SlotID != null) {
						SSlotID = SlotID.toString();
					} else {
						SSlotID = "";
					}
					
					rows[3] = SSlotID;	
					rows[4] = classcode;
					rows[5] = managedSystem;
					rows[6] = hlc.getIntName();
					rows[7] = userName;
					table.addEntry(rows);
				}
			}
			
			if ((format == null) && (table != null)) { // print the formatted 
														// table
				String[] payload = table.getTable();
				
				for (int i = 0; i < payload.length; ++i) {
					output.println(payload[i]);
				}
			}
		}
	}
	
	/**
	 * Print the I/O Slot data retrieved via HSC in the specified or default
	 * output format for the passed System environment.
	 */
	private void printSystemSlotResults(Vector result) {
		Hashtable slot = null;
		HMCFormatTable table = null;
		
		String assignedTo = null;
		String[] rows = null;
		
		int count = 0;
		
		String partname = null;
		String IODrawerDeviceID = null;
		String SlotLocation = null;
		String classcode = null;
		Short SlotID = null;
		
		if (writeStatus) {
			writeStatus = false;
			output.print(GOOD_STATUS); // Signal that command returned properly
		}
		
		if ((null == result) || (result.size() == 0)) {
			output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle",
															"NO_RESULTS_FOUND"));
		} else {			
			if (null == format) {
				count = 5;
				table = new HMCFormatTable(count);
				rows = new String[count];
	            
	            rows[0] = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
	            										   "DRAWER_ID");
				rows[1] = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
														   "SLOT_ID");
				rows[2] = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
					"SLOT_TYPE");
				rows[3] = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
														   "PARTITION");
				rows[4] = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
														   "ASSIGNED_TO");
				table.addEntry(rows);
			}
			
			for (int i = 0; i < result.size(); ++i) {
				slot = (Hashtable)result.elementAt(i);
				assignedTo = (String)slot.get("assignedTo");
				IODrawerDeviceID = (String)slot.get("IODrawerDeviceID");
				partname = (String)slot.get("partitionName");
				SlotLocation = (String)slot.get("SlotLocation");
				classcode = (String)slot.get("ClassCodeInfo");
				SlotID = (Short)slot.get("SlotID");
					
				if (null != format) {
					StringTokenizer st = new StringTokenizer(format, ":");
					while (st.hasMoreTokens()) {
						String s = st.nextToken();
						if (s.equals(DRAWER_ID_FORMAT)) {
							output.print(IODrawerDeviceID);
						} else if (s.equals(SLOT_ID_FORMAT)) {
							output.print(SlotID);
						} else if (s.equals(SLOT_TYPE_FORMAT)) {
							output.print(classcode);
						} else if (s.equals(PHYSICAL_LOCATION_FORMAT)) {
							output.print(SlotLocation);
						} else if (s.equals(PARTITION_FORMAT)) {
							output.print(partname);
						} else if (s.equals(PARTITION_NAME_FORMAT)) {
							// Both partition and partition_name print the single partitionName
							// value, because these slot records have no separate internal name.
							output.print(partname);
						} else if (s.equals(ASSIGNED_TO_FORMAT)) {
							output.print(assignedTo);
						} else {
							output.print("");
						}
						
						if (st.hasMoreTokens()) {
							output.print(":");
						}
					}
					output.println();
				} else {
					String idString = null;
					
					rows[0] = IODrawerDeviceID;
					
					if (SlotID != null) {
						idString = SlotID.toString();
					} else {
						idString = "";
					}
					
					rows[1] = idString;
					rows[2] = classcode;
					rows[3] = partname;
					rows[4] = assignedTo;
					table.addEntry(rows);
				}
			}
			
			if ((format == null) && (table != null)) { // print the formatted 
														// table
				String[] payload = table.getTable();
				
				for (int i = 0; i < payload.length; ++i) {
					output.println(payload[i]);
				}
			}
		}
	}
	
	/**
	 * Print the recoverable I/O Slot data retrieved via HSC in the specified
	 * or default output format. Used when the recovery flag is specified.
	 */
	private void printRecoverableSlotResults(Vector result) {
		Hashtable slot = null;
		HMCFormatTable table = null;
		
		String userName = null;
		String[] rows = null;
		
		int count = 0;
		
		String IODrawerDeviceID = null;
		String SlotLocation = null;
		String classcode = null;
		String intName = null;
		String userPartition = null;
		String partname = null;
		Short SlotID = null;
		Short state = null;
		
		if (writeStatus) {
			writeStatus = false;
			output.print(GOOD_STATUS); // Signal that command returned properly
		}
		
		if ((null == result) || (result.size() == 0)) {
			output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle",
															"NO_RESULTS_FOUND"));
		} else {			
            if (hlc != null) {
                userName = hlc.getUserDefinedName();
            }
            
			if (null == format) {
				count = 6;
				table = new HMCFormatTable(count);
				rows = new String[count];
	            
	            rows[0] = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
															 "DRAWER_ID");
				rows[1] = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
															 "SLOT_ID");
				rows[2] = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
					"SLOT_TYPE");
				rows[3] = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
	       											   	   "STATE");
				rows[4] = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
														     "ASSIGNED_TO");
				rows[5] = HSCResourceBundleUtil.getMessage("HSCCommonBundle", 
														     "PARTITION");
				table.addEntry(rows);
			}
			
			for (int i = 0; i < result.size(); ++i) {
				slot = (Hashtable)result.elementAt(i);
				IODrawerDeviceID = (String)slot.get("IODrawerDeviceID");
				SlotLocation = (String)slot.get("SlotLocation");
				classcode = (String)slot.get("ClassCodeInfo");
				SlotID = (Short)slot.get("SlotID");
				state = (Short)slot.get("State");
				intName = (String)slot.get("partitionNameInt");
				userPartition = (String)slot.get("partitionNameUser");
				
				// The partition name falls back to the internal name when the slot has no
				// user-facing name.
				if (userPartition == null)
					partname = intName;
				else
					partname = userPartition;
					
				if (null != format) {
					StringTokenizer st = new StringTokenizer(format, ":");
					while (st.hasMoreTokens()) {
						String s = st.nextToken();
						if (s.equals(DRAWER_ID_FORMAT)) {
							output.print(IODrawerDeviceID);
						} else if (s.equals(SLOT_ID_FORMAT)) {
							output.print(SlotID);
						} else if (s.equals(SLOT_TYPE_FORMAT)) {
							output.print(classcode);
						} else if (s.equals(STATE_FORMAT)) {
							output.print(state);
						} else if (s.equals(PARTITION_FORMAT)) {
							output.print(partname);
						} else if (s.equals(ASSIGNED_TO_FORMAT)) {
							output.print(userName);
						} else if (s.equals(PHYSICAL_LOCATION_FORMAT)) {
							// Unlike the table, format mode can also print the physical location.
							output.print(SlotLocation);
						}else {
							output.print("");
						}
						
						if (st.hasMoreTokens()) {
							output.print(":");
						}
					}
					output.println();
				} else {
					String SSlotID = null;
					
					rows[0] = IODrawerDeviceID;
					
					if (SlotID != null) {
						SSlotID = SlotID.toString();
					} else {
						SSlotID = "";
					}
					
					rows[1] = SSlotID;
					rows[2] = classcode;
					
					if (state != null) {
						rows[3] = state.toString();
					} else {
						rows[3] = "";
					}
					
					rows[4] = userName;
					rows[5] = partname;							
					table.addEntry(rows);
				}
			}
			
			if ((format == null) && (table != null)) { // print the formatted 
														// table
				String[] payload = table.getTable();
				
				for (int i = 0; i < payload.length; ++i) {
					output.println(payload[i]);
				}
			}
		}
	}
	
	/**
	 * Print the LED data retrieved via HSC in the specified or default output
	 * format for the passed System environment.
	 */
	private void printLEDResults(Hashtable result) {
		Enumeration keys = null;
		HMCFormatTable table = null;
		String[] rows = null;		
		int count = 0;		
		String key = null;
		Vector value = null;
		String locationCode = null;
		Short state = null;
		
		if (writeStatus) {
			writeStatus = false;
			output.print(GOOD_STATUS); // Signal that command returned properly
		}
		
		if ((null == result) || (result.size() == 0)) {
			output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle",
															"NO_RESULTS_FOUND"));
			// The return skips the loop, which would otherwise need the keys enumeration that is
			// set only in the else branch.
			return;
		} else {
			keys = result.keys();
            if (format == null) { 
				count = 3;
				table = new HMCFormatTable(count);	
				rows = new String[count];
	            rows[0] = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
	            										   "INDEX");
				rows[1] = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
														   "STATE");
				rows[2] = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
														   "LOCATION_CODE");
				table.addEntry(rows);
            }
		}
		
		// keys is non-null here, because the empty and null cases have already returned.
		while (keys.hasMoreElements()) {
			key = (String)keys.nextElement();
		    value = (Vector)result.get(key);
			// Each Vector needs at least two elements. Element 1 must be a non-null Short, because
			// shortValue is called on it below.
			locationCode = (String)value.elementAt(0);
			state = (Short)value.elementAt(1);
				
			if (format != null) {
				StringTokenizer st = new StringTokenizer(format, ":");
				while (st.hasMoreTokens()) {
		
					String s = st.nextToken();
					if (s.equals(INDEX_FORMAT)) {
						// In format mode each chosen field is printed as a "label = value" line,
						// not joined by colons. For example, the tokens "index:state" give two
						// lines per LED.
						output.println(
								new StringBuffer(HSCResourceBundleUtil.getMessage(
											"HSCCommonBundle", "INDEX")
								).append(" = ").append(key).toString());
					} else if (s.equals(STATE_FORMAT)) {
						// The label and the value share one line: print writes the label and
						// println ends the line with on or off.
						output.print(
								new StringBuffer(HSCResourceBundleUtil.getMessage(
											"HSCCommonBundle", "STATE")
								).append(" = ").toString());
						
						// Only the exact on value prints as on. Every other state value prints as
						// off.
						if (state.shortValue() == HMCCommandUtils.LED_SETTING_VALUE_ON) {
							output.println(HMCCommandUtils.LED_SETTING_ON);
						} else {
							output.println(HMCCommandUtils.LED_SETTING_OFF);
						}
					} else if (s.equals(LOCATION_CODE_FORMAT)) {
						output.println(new StringBuffer(HSCResourceBundleUtil.getMessage(
											"HSCCommonBundle", "LOCATION_CODE")
						).append(" = ").append(locationCode).toString());	
					}
				}
				
				// A blank line separates LED entries, and none follows the last one.
				if (keys.hasMoreElements()) {
					output.println();
				}
			} else {
				rows[0] = key;
				
				if (state.shortValue() == HMCCommandUtils.LED_SETTING_VALUE_ON) {
					rows[1] = HMCCommandUtils.LED_SETTING_ON;
				} else {
					rows[1] = HMCCommandUtils.LED_SETTING_OFF;
				}
				
				rows[2] = locationCode;
				table.addEntry(rows);
			}
		}
		
		if ((format == null) && (table != null)) { // print the formatted table
			String[] payload = table.getTable();
			
			for (int i = 0; i < payload.length; ++i) {
				output.println(payload[i]);
			}
		} 
	}
	
	/**
	 * Results are printed inside the list operations, so this method does nothing.
	 */
	public void printResults() { }
	
	/**
	 * Help output also counts as success, so in controller mode the good status character is
	 * written before the help text.
	 */
	public void printHelp() {
		
		if (writeStatus) {
			writeStatus = false;
			output.print(GOOD_STATUS); // Signal that command returned properly
		}
		
		output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle",
														"HARDWARE_RESOURCES_LIST_HELP_R4"));
	}
	
    /**
     * Runs in console mode and makes the command's 0 or 1 result the process exit code.
     */
    public static void main(String[] args) {
		HardwareResourcesList hwl = new HardwareResourcesList(true);
		System.exit(hwl.process(args));
	}
	
	/**
	 * Runs in controller mode on a ControllerThread. The result code is discarded; success or
	 * failure is shown by the status character.
	 */
	public static void entryMethod(String[] args) {
	    HardwareResourcesList hwl = new HardwareResourcesList(false);
		hwl.process(args);
	}
	
	/**
	 * Returns 0 after help or a completed listing and 1 after any caught exception. Help takes
	 * priority over all other arguments.
	 */
	private int process(String[] args) {
		String msg = null;
		boolean foundHelp = false;
		List subParams = new ArrayList();
		try {
			// With no arguments, help is printed and nothing is parsed or run.
			if (0 == args.length) {
				printHelp();
				foundHelp = true;
			}
			// Stops scanning at the first help argument. Arguments before it are collected but are
			// not parsed once help is found.
			for (int i = 0; i < args.length; ++i) {
				String arg = args[i];
				subParams.add(arg);
				if (arg.equals(HMCCommandUtils.HELP_PARAM)) {
					printHelp();
					foundHelp = true;
					break;
				}
			}
			// Parsing and the command run only when no help was printed.
			if (!foundHelp) {
				mapParameters(HMCCommandUtils.parseParameters(subParams));
				performCommand();
			}
		} catch (HSCException e) {
			if (writeStatus) {
				writeStatus = false;
				output.print(ERROR_STATUS); // Signal that command returned error
			}
			
			if (IDebug.enabled()) {
				e.printStackTrace(output);
			}
			
			// A null exception message is replaced with a generic localized command error.
			msg = e.getMessage();
			
			if (msg == null) {
				msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
													   "COMMAND_LINE_ERROR");
			}
			output.println(msg);
			return 1;
		} catch (RequiredParameterException e) {
			if (writeStatus) {
				writeStatus = false;
				output.print(ERROR_STATUS); // Signal that command returned error
			}
			
			if (IDebug.enabled()) {
				e.printStackTrace(output);
			}
			
			msg = e.getMessage();
			if (msg == null) {
				msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
													   "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS");
			}
			output.println(msg);
			return 1;
		} catch (Exception e) {
			if (IDebug.enabled()) {
				e.printStackTrace(output);
			}
			output.println(HSCResourceBundleUtil.getMessage("HSCCommonBundle",
															"COMMAND_LINE_ERROR"));
			return 1;
		}
		
		// Covers a run that finished without any printer writing the status, so the controller
		// still receives the good status.
		if (writeStatus) {
			writeStatus = false;
			output.print(GOOD_STATUS); // Signal that command returned properly
		}
		
		return 0;
	}
}
