/*
 * Runs a command-line request that changes the hardware resources of logical partitions on a
 * managed system: it adds, removes or moves memory, processors or one I/O slot, or sets the state
 * of a system-attention or identify LED. main gathers the arguments and either prints help or
 * hands a parsed map to mapParameters, which fills the instance fields that every later step reads
 * as shared state. performCommand then validates those fields, creates the partition or system
 * clients through the client factory, and dispatches on the operation code to one do-method. Each
 * do-method checks capacity limits first, then calls the client and logs a system event on
 * success. mapParameters must run before performCommand, and initializeClients must run before any
 * do-method because they use the clients it stores; every failure reaches main, which prints a
 * message and exits with status 1.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.client.HSCCECClient;
import com.ibm.hsc.client.HSCClientObjectFactory;
import com.ibm.hsc.client.HSCLPARClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.websm.diagnostics.IDebug;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class HardwareConfigurationChange implements HMCCommands
{
	/**
	 * Local aliases for the resource-type codes; the resource-type parameter is compared to them
	 * with equals, and mapParameters accepts only these four values.
	 */
	private static final String CPU_TYPE = HMCCommandUtils.CPU_TYPE;
	private static final String LED_TYPE = HMCCommandUtils.LED_TYPE;
	private static final String MEMORY_TYPE = HMCCommandUtils.MEMORY_TYPE;
	private static final String SLOT_TYPE = HMCCommandUtils.SLOT_TYPE;
	/**
	 * Single-letter operation codes; mapParameters rejects any other value, so dispatch in
	 * performCommand sees only one of these four or nothing.
	 */
	private static final String ADD_OPERATION = "a";
	private static final String MOVE_OPERATION = "m";
	private static final String REMOVE_OPERATION = "r";
	private static final String SET_LED_OPERATION = "s";
	
	/**
	 * Set by initializeClients: hcc only for the LED operation, hlc (the source partition) for
	 * add, remove and move, and target only for move; the do-methods read whichever their
	 * operation needs.
	 */
	private HSCCECClient hcc = null;
	private HSCLPARClient hlc = null;
	private HSCLPARClient target = null;
	
	// operation parameters
	private String managedSystem;
	private String sourcePartitionName;
	private String targetPartitionName;
	private String resourceType;
	private String operation;
	private String drawerId;
	private int quantity;
	private String ledType;  
	/**
	 * -1 marks an LED setting that was not given; checkSetLEDRequiredParameters accepts only the
	 * on or off values, so an unset setting fails validation.
	 */
	private short setting = -1;
	/**
	 * Used when no timeout parameter is given; passed unchanged to every add, remove and move
	 * client call.
	 */
	private int timeout = 5;
	private long index;
	/**
	 * Defaults to 0; the required-parameter checks treat -1 as missing, which only an explicit
	 * value of -1 produces.
	 */
	private short detailLevel = 0;
	private String physLoc;
	/**
	 * A slot id of 0 counts as "not given" both in the slot checks and when drawerSlotFlag is
	 * derived.
	 */
	private short slotId;
	/**
	 * Read once when the object is built; System.getProperty gives null if the property is unset,
	 * and the value is passed as the user for every logged system event.
	 */
	private String realUser = System.getProperty("HMCRealUser.name");
	/**
	 * When true, slots are matched by drawer id plus slot id; when false, by physical location
	 * string.
	 */
	private boolean drawerSlotFlag = false;
	
	/**
	 * Checks to see if there are sufficient resources to remove or move.
	 * Returns the amount that can still be removed, or -1 if the request fits.
	 */
	private int validateMinCapacityLimits(HSCLPARClient client)throws HSCException
	{
		// Returns how much can still be taken from the partition before it falls below its
		// minimum. Example for memory with 10 allocated, minimum 4 and quantity 8: 10 - 8 = 2 is
		// below 4, so it returns 6; with quantity 6 the remainder equals the minimum and the
		// result is -1. A result of 0 means the partition is already at its minimum.
		Integer mins = null;
	    Integer allocs = null;
	    int min = 0;
	    int alloc = 0;
	    Short minsCpu = null;
	    Short allocsCpu = null;
	    int minCpu = 0;
	    int allocCpu = 0;
	    
		// Memory values are read as Integer and processor values as Short; a missing key makes the
		// unboxing throw a NullPointerException, which main reports as a general command error.
		if(resourceType.equals(MEMORY_TYPE))
		{
		    Hashtable mem = client.getMemoryData();
	        mins = (Integer)mem.get("minMems");
	        allocs = (Integer)mem.get("allocMems");
	        min = mins.intValue();
	        alloc = allocs.intValue();
	        
	        if((alloc - quantity) < min)
		    	return alloc - min;
		}
	    else if(resourceType.equals(CPU_TYPE))
	    {
	        Hashtable procs = client.getProcessorData();
	        minsCpu = (Short)procs.get("minCpus");
	        allocsCpu = (Short)procs.get("allocCpus");
	        minCpu = minsCpu.shortValue();
	        allocCpu = allocsCpu.shortValue();
	        if((allocCpu - quantity) < minCpu)
		    	return allocCpu - minCpu;
	    }
	    else if (resourceType.equals(SLOT_TYPE))
	    {
	        // For slots the slot data is only fetched; no limit is compared, so this branch always
	        // ends with -1.
	        client.getIOSlotData();
	    }
	                
	    // -1 is the sentinel every caller tests for "request fits".
	    return -1;
	}
	
	/**
	 * Checks to see if there are sufficient resources to add or move to a specific machine.
	 * Returns the amount that can still be added, or -1 if the request fits.
	 */
	private int validateMaxCapacityLimits(HSCLPARClient client)throws HSCException
	{
	    // Returns the headroom up to the partition maximum. Example for processors with maximum
	    // 16, 12 allocated and quantity 6: 18 exceeds 16, so it returns 4; with quantity 4 the
	    // total equals the maximum and the result is -1, so filling exactly to the maximum is
	    // allowed.
	    Integer maxs = null;
	    Integer allocs = null;
	    int max = 0;
	    int alloc = 0;
	    Short maxsCpu = null;
	    Short allocsCpu = null;
	    int maxsCpuVal = 0;
	    int allocsCpuVal = 0;
	    
		if(resourceType.equals(MEMORY_TYPE))
		{
		    Hashtable mem = client.getMemoryData();
	        maxs = (Integer)mem.get("maxMems");
	        allocs = (Integer)mem.get("allocMems");
	        max = maxs.intValue();
	        alloc = allocs.intValue();
	        
	        if(alloc+quantity > max)
	    	    return max - alloc;
	    }
	    else if(resourceType.equals(CPU_TYPE))
	    {
	        Hashtable procs = client.getProcessorData();
	        maxsCpu = (Short)procs.get("maxCpus");
	        allocsCpu = (Short)procs.get("allocCpus");
	        maxsCpuVal = maxsCpu.shortValue();
	        allocsCpuVal = allocsCpu.shortValue();
	        if(allocsCpuVal + quantity > maxsCpuVal)
	    	    return maxsCpuVal - allocsCpuVal;
	    }
	    else if(resourceType.equals(SLOT_TYPE))
	    {
	        // As in the minimum check, slots only fetch data and fall through to -1.
	        client.getIOSlotData();
	    }
	    
	    return -1;
	}
	
	/**
	 * Checks to see if a requested amount for adding or moving is below their available amounts.
	 * Returns the free amount if it is too small, or -1 otherwise.
	 */
	private int validateQuantity(HSCLPARClient client)throws HSCException 
	{
	    // Compares the requested quantity with the system's free pool as reported through the
	    // partition client. Example: 3 free memory units and quantity 5 return 3; a quantity of
	    // exactly 3 passes because the test is strict.
	    if(resourceType.equals(MEMORY_TYPE))
	    {
		    Hashtable mem = client.getMemoryData();
	        Integer freeMems = (Integer)mem.get("freeMems");
	        
	        if(freeMems.intValue() < quantity)
	        	return freeMems.intValue();
	    }
	    else if(resourceType.equals(CPU_TYPE))
	    {
	        Hashtable procs = client.getProcessorData();
	        Short freeCpus = (Short)procs.get("freeCpus");
	        if(freeCpus.shortValue() < quantity)
	    	    return freeCpus.shortValue();
	    }
	    else if(resourceType.equals(SLOT_TYPE))
	    {
	    	// Slots fetch data only, so the result is always -1 for them.
	    	client.getIOSlotData();
	    }
	    
		return -1;
	}

	private void doAddOperation() throws HSCException, RequiredParameterException
	{
		// count holds each check's result in turn; any value other than -1 is put into the error
		// message as the amount that is actually available.
		int count = -1;
	    
		if(resourceType.equals(MEMORY_TYPE))
		{
			// The free pool is checked before the partition maximum, so when both fail the user
			// sees the free amount first.
			if((count = validateQuantity(hlc))!=-1)
		    {
				String params[] = new String[1];
				params[0] = new Integer(count).toString();
				// The memory branches pass an English default text in case the bundle lacks the
				// key; the processor branches pass null instead.
				String mess = HSCResourceBundleUtil.getMessage(
						"DLPARBundle",
						"DLPAR_ABOVE_FREE_RESOURCES",
						"The quantity to be added exceeds the available resources. " +
						"There are " +params[0] + " resources currently available. Please "
						+ " retry command.",params);
		    	throw new HSCException(mess);
		    }
			
			if((count = validateMaxCapacityLimits(hlc))!=-1)
		    {
				String params[] = new String[1];
				params[0] = new Integer(count).toString();
				String mess = HSCResourceBundleUtil.getMessage(
						"DLPARBundle",
						"DLPAR_ABOVE_FREE_RESOURCES",
						"The quantity to be added exceeds the available resources. " +
						"There are " +params[0] + " resources currently available. Please "
						+ " retry command.",params);
		    	throw new HSCException(mess);
		    }
			
			// Reached only when both checks returned -1; each successful add, remove and move logs
			// its own event number, here the memory-add one.
			hlc.addMem(quantity, timeout, detailLevel);
			HSCLogUtils.logSystemEvent((short) 2157,
									HSCResourceBundleUtil.getMessage("DLPARBundle","INFO_MEM_SUCCESS"),
									null,
									realUser);
		}
		else if(resourceType.equals(CPU_TYPE))
		{
			if((count = validateQuantity(hlc))!=-1)
		    {   
				String params[] = new String[1];
				params[0] = new Integer(count).toString();
				// No default text is given, so the wording comes entirely from the bundle, with
				// the available count as its parameter.
				String mess = HSCResourceBundleUtil.getMessage(
						"DLPARBundle",
						"DLPAR_ABOVE_FREE_RESOURCES",
						null,params);
		    	throw new HSCException(mess);
		    }
			
			if((count = validateMaxCapacityLimits(hlc))!=-1)
		    {   
				String params[] = new String[1];
				params[0] = new Integer(count).toString();
				String mess = HSCResourceBundleUtil.getMessage(
						"DLPARBundle",
						"DLPAR_ABOVE_FREE_RESOURCES",
						null,params);
		    	throw new HSCException(mess);
		    }
		    // Runs after both processor checks pass and logs the processor-add event.
		    hlc.addCpu(quantity, timeout, detailLevel);
		    HSCLogUtils.logSystemEvent((short) 2154,
					HSCResourceBundleUtil.getMessage("DLPARBundle","INFO_CPU_SUCCESS"),
					null,
					realUser);
		}
		else if(resourceType.equals(SLOT_TYPE))
		{
			Hashtable slot = null;
			Hashtable paramRequest = null;
			String[] drawerIds = new String[1];
			Short[] slotIds = new Short[1];
			Short[] pciBuses = new Short[1];
			String[] physLocs = new String[1];
			boolean testVal = false;
		    int count1 =0;
		    
		    // Slots to add are looked up among the managed system's free slots, reached by casting
		    // the partition client's parent object to the system client.
		    Vector expectSlots = ((HSCCECClient)hlc.getParentObject()).getFreeIOSlotData();
		    
		    // Linear scan that stops at the first match; after the break, slot still refers to the
		    // matched entry, which the steps below read. With no match, slot holds the last entry
		    // or stays null, but testVal is false and the method throws first.
		    for(count1=0; count1<expectSlots.size(); count1++)
		    {
		    	slot = (Hashtable)expectSlots.get(count1);
		    	// The parameter checks guarantee that physLoc is non-null whenever drawerSlotFlag
		    	// is false, so location matching always has a value to compare.
		    	if (drawerSlotFlag)
		    	{
		    		String drawerId1 = (String)slot.get("IODrawerDeviceID");
		    		short slotId1 = ((Short)slot.get("SlotID")).shortValue();
		    		if (slotId1 == slotId && drawerId1.equals(drawerId))
		    		{
		    			testVal = true;
		    			break;
		    		}
		    	}
		    	else
		    	{
		    		String physLoc1 = (String)slot.get("SlotLocation");
		    		if (physLoc1.equals(physLoc))
		    		{
		    			testVal = true;
		    			break;
		    		}
		    	}
		    }
		    
		    // No matching free slot ends the command before any change is requested.
		    if (!testVal)
			{
				String mess = HSCResourceBundleUtil.getMessage(
						"DLPARBundle",
						"ERR_NO_MATCHING_SLOT");
		    	throw new HSCException(mess);
			}
			
		    // Each key gets a one-element array, so the request names exactly one slot, using the
		    // same keys as the slot table.
		    drawerIds[0] = (String)slot.get("IODrawerDeviceID");
		    slotIds[0] = (Short)slot.get("SlotID");
		    pciBuses[0] = (Short)slot.get("PCIBus");
		    physLocs[0] = (String)slot.get("SlotLocation");

			paramRequest = new Hashtable();
		    paramRequest.put("IODrawerDeviceID", drawerIds);
		    paramRequest.put("SlotID", slotIds);
		    paramRequest.put("PCIBus", pciBuses);
		    paramRequest.put("SlotLocation", physLocs);
		    
			// The slot request goes through the partition client; the slot-add event is logged
			// afterwards.
			hlc.addSlots(paramRequest, timeout, detailLevel);
			HSCLogUtils.logSystemEvent((short) 2160,
					HSCResourceBundleUtil.getMessage("DLPARBundle","INFO_SLOT_SUCCESS"),
					null,
					realUser);
        }	
	}

	private void doRemoveOperation() throws HSCException, RequiredParameterException
	{
		// Removal only checks the partition minimum; unlike add, the free pool and the maximum are
		// not consulted.
		int count = -1;
		 
		if(resourceType.equals(MEMORY_TYPE))
		{
			if((count = validateMinCapacityLimits(hlc))!=-1)
		    {
				String params[] = new String[1];
				params[0] = new Integer(count).toString();
				// Memory and processor limit failures use numbered keys from the exception bundle,
				// with the removable amount as parameter.
				String mess = HSCResourceBundleUtil.getMessage(
						"HSCCIMExceptionBundle",
						"2908",
						null,params);
		    	throw new HSCException(mess);
		    }
			hlc.removeMem(quantity, timeout, detailLevel);
			HSCLogUtils.logSystemEvent((short) 2158,
									HSCResourceBundleUtil.getMessage("DLPARBundle","INFO_MEM_SUCCESS"),
									null,
									realUser);
		}
		else if(resourceType.equals(CPU_TYPE))
		{
			if((count = validateMinCapacityLimits(hlc))!=-1)
		    {
				String params[] = new String[1];
				params[0] = new Integer(count).toString();
				String mess = HSCResourceBundleUtil.getMessage(
						"HSCCIMExceptionBundle",
						"2903",
						null,params);
		    	throw new HSCException(mess);
		    }

			// Runs only after the minimum check passes and logs the processor-remove event.
			hlc.removeCpu(quantity, timeout, detailLevel);
			HSCLogUtils.logSystemEvent((short) 2155,
					HSCResourceBundleUtil.getMessage("DLPARBundle","INFO_CPU_SUCCESS"),
					null,
					realUser);
		}
		else if(resourceType.equals(SLOT_TYPE))
		{
			// The result is not used; for slots this call only fetches slot data and returns -1.
			validateMinCapacityLimits(hlc);
			Hashtable slot = null;
			Hashtable paramRequest = null;
			boolean testVal = false;
		    int count1 =0;
			String[] drawerIds = new String[1];
			Short[] slotIds = new Short[1];
			Short[] pciBuses = new Short[1];
			String[] physLocs = new String[1];
		    
		    // Candidates come from the partition's changeable slots, not from the system's free
		    // list used by add.
		    Vector expectSlots = hlc.getChangableIOSlotData();
		    
		    for(count1=0; count1<expectSlots.size(); count1++)
		    {
		    	slot = (Hashtable)expectSlots.get(count1);
		    	if (drawerSlotFlag)
		    	{
		    		String drawerId1 = (String)slot.get("IODrawerDeviceID");
		    		short slotId1 = ((Short)slot.get("SlotID")).shortValue();
		    		if (slotId1 == slotId && drawerId1.equals(drawerId))
		    		{
		    			testVal = true;
		    			break;
		    		}
		    	}
		    	else
		    	{
		    		String physLoc1 = (String)slot.get("SlotLocation");
		    		if (physLoc1.equals(physLoc))
		    		{
		    			testVal = true;
		    			break;
		    		}
		    	}
		    }
		    
		    // Uses a different message key from add's no-match error.
		    if (!testVal)
			{
				String mess = HSCResourceBundleUtil.getMessage(
						"DLPARBundle",
						"ERR_NO_MATCHING_SLOT1");
		    	throw new HSCException(mess);
			}
		    drawerIds[0] = (String)slot.get("IODrawerDeviceID");
		    slotIds[0] = (Short)slot.get("SlotID");
		    pciBuses[0] = (Short)slot.get("PCIBus");
		    physLocs[0] = (String)slot.get("SlotLocation");
		    
			paramRequest = new Hashtable();
		    paramRequest.put("IODrawerDeviceID", drawerIds);
		    paramRequest.put("SlotID", slotIds);
		    paramRequest.put("PCIBus", pciBuses);
		    paramRequest.put("SlotLocation", physLocs);
			// Same one-slot request shape as add, sent as a removal.
			hlc.removeSlots(paramRequest, timeout, detailLevel);
			HSCLogUtils.logSystemEvent((short) 2161,
					HSCResourceBundleUtil.getMessage("DLPARBundle","INFO_SLOT_SUCCESS"),
					null,
					realUser);
		}
	}

	private void doMoveOperation() throws HSCException, RequiredParameterException
	{
		// Both checks run before the resource type is branched on, so they apply to every type;
		// for slots both return -1 and only the slot search below can fail. No free-pool check is
		// made, unlike add.
		int count = -1;
	      
	    if((count = validateMinCapacityLimits(hlc))!=-1)
	    {
			String params[] = new String[1];
			params[0] = new Integer(count).toString();
			String mess = null;
			// Memory failures use one key and every other type uses the processor key; slots never
			// reach this because their check returns -1.
			if(resourceType.equals(MEMORY_TYPE))
				mess = HSCResourceBundleUtil.getMessage(
					"HSCCIMExceptionBundle",
					"2908",
					null,params);
			else
				mess = HSCResourceBundleUtil.getMessage(
						"HSCCIMExceptionBundle",
						"2903",
						null,params);
	    	throw new HSCException(mess);
	    }
	    
	    // The maximum is checked on the target client stored by initializeClients, so the move
	    // fails if the receiving partition would exceed its maximum. Example: target maximum 8, 6
	    // allocated, quantity 4 gives a message with 2.
	    if((count = validateMaxCapacityLimits(target))!=-1)
	    {
			String params[] = new String[1];
			params[0] = new Integer(count).toString();
			String mess = null;
			if(resourceType.equals(MEMORY_TYPE))
		    	mess = HSCResourceBundleUtil.getMessage(
		    			"HSCCIMExceptionBundle",
		    			"2907",
		    			null,params);
			else
				mess = HSCResourceBundleUtil.getMessage(
						"HSCCIMExceptionBundle",
						"2904",
						null,params);
			throw new HSCException(mess);
	    }
	    
	    if(resourceType.equals(MEMORY_TYPE))
	    {
	        // The target is given by name here, not by the target client used for the check above.
	        hlc.moveMem(quantity, targetPartitionName, false, timeout, detailLevel);
			HSCLogUtils.logSystemEvent((short) 2159,
					HSCResourceBundleUtil.getMessage("DLPARBundle","INFO_MEM_SUCCESS"),
					null,
					realUser);
	    }
	    else if(resourceType.equals(CPU_TYPE))
	    {
	        hlc.moveCpu(quantity, targetPartitionName, false, timeout, detailLevel);
			HSCLogUtils.logSystemEvent((short) 2156,
					HSCResourceBundleUtil.getMessage("DLPARBundle","INFO_CPU_SUCCESS"),
					null,
					realUser);
	    }
	    else if(resourceType.equals(SLOT_TYPE))
	    {
			Hashtable slot = null;
			Hashtable paramRequest = null;
			boolean testVal = false;
		    int count1 =0;
			String[] drawerIds = new String[1];
			Short[] slotIds = new Short[1];
			Short[] pciBuses = new Short[1];
			String[] physLocs = new String[1];
		    
		    // The slot to move is searched among the source partition's changeable slots, with the
		    // same matching rule as add and remove.
		    Vector expectSlots = hlc.getChangableIOSlotData();
		    
		    for(count1=0; count1<expectSlots.size(); count1++)
		    {
		    	slot = (Hashtable)expectSlots.get(count1);
		    	if (drawerSlotFlag)
		    	{
		    		String drawerId1 = (String)slot.get("IODrawerDeviceID");
		    		short slotId1 = ((Short)slot.get("SlotID")).shortValue();
		    		if (slotId1 == slotId && drawerId1.equals(drawerId))
		    		{
		    			testVal = true;
		    			break;
		    		}
		    	}
		    	else
		    	{
		    		String physLoc1 = (String)slot.get("SlotLocation");
		    		if (physLoc1.equals(physLoc))
		    		{
		    			testVal = true;
		    			break;
		    		}
		    	}
		    }
		    
		    if (!testVal)
			{
				String mess = HSCResourceBundleUtil.getMessage(
						"DLPARBundle",
						"ERR_NO_MATCHING_SLOT1");
		    	throw new HSCException(mess);
			}
		    
		    drawerIds[0] = (String)slot.get("IODrawerDeviceID");
		    slotIds[0] = (Short)slot.get("SlotID");
		    pciBuses[0] = (Short)slot.get("PCIBus");
		    physLocs[0] = (String)slot.get("SlotLocation");
		    
			paramRequest = new Hashtable();
		    paramRequest.put("IODrawerDeviceID", drawerIds);
		    paramRequest.put("SlotID", slotIds);
		    paramRequest.put("PCIBus", pciBuses);
		    paramRequest.put("SlotLocation", physLocs);
			// The one-slot request and the target partition name go to the source client's move
			// call.
			hlc.moveSlots(paramRequest, targetPartitionName, false, timeout, detailLevel);
	        
			HSCLogUtils.logSystemEvent((short) 2162,
					HSCResourceBundleUtil.getMessage("DLPARBundle","INFO_SLOT_SUCCESS"),
					null,
					realUser);
	    }  
	}

	private void doSetLEDOperation() throws HSCException, RequiredParameterException
	{
	    // The index and setting go in as one-element vectors at the same position, so the client
	    // pairs them element by element.
	    Vector ledIndexes = null;
	    Vector ledSettings = null;
	    ledIndexes = new Vector();
	    ledSettings = new Vector();
	    
	    ledIndexes.add(new Long(index));
	    ledSettings.add(new Short(setting));
	    // ledType is known to be one of the two accepted values here; anything other than system
	    // attention is treated as identify.
	    if (ledType.equals(HMCCommandUtils.LED_TYPE_VALUE_SYSTEM_ATTENTION))
	    {
	    	// Support is asked before setting the state, so an unsupported LED kind gives a
	    	// specific error instead of a client call. Unlike the other operations, no system
	    	// event is logged here.
	    	if (hcc.isSystemAttentionSupported())
	    	{
	    		hcc.setSystemAttentionState(ledIndexes, ledSettings);
	    	}
	    	else
	    	{
	    		String errMsg = HSCResourceBundleUtil.getMessage(
	    				"CECBundle",
	    				"LED_SYSTEM_ATTENTION_NOT_SUPPORTED");
	    		throw new HSCException(errMsg);
	    	}
	    }
	    else
	    {
	    	if (hcc.isIdentifySupported())
	    	{
	    		hcc.setIdentifyState(ledIndexes, ledSettings);
	    	}
	    	else
	    	{
	    		String errMsg = HSCResourceBundleUtil.getMessage(
	    				"CECBundle",
	    				"LED_IDENTIFY_NOT_SUPPORTED");
	    		throw new HSCException(errMsg);
	    	}
	    }
	}

	//This initializes the components of this command that are used for action taking
	private void initializeClients() throws HSCException
	{
	    // The local host name is used to obtain the client factory; any failure while resolving it
	    // is wrapped in an HSCException.
	    String strHostName = null;
	    InetAddress localHost = null;
	    HSCClientObjectFactory factory = null;
	    
	    try 
	    {
	    	localHost = InetAddress.getLocalHost();
	    	strHostName = localHost.getHostName();
	    }
		catch(Exception e) 
		{
			throw new HSCException(e);
		}
	    
		factory = HSCClientObjectFactory.getInstance(strHostName,null);
		// Partition clients are created only for add, remove and move; the LED operation needs
		// only the system client below.
		if (operation.equals(ADD_OPERATION) || operation.equals(REMOVE_OPERATION) || operation.equals(MOVE_OPERATION) )
	    {
			hlc = factory.createLPARClient(managedSystem,sourcePartitionName,false);
		    
			// A null client means the source partition was not found on the managed system.
			if (null==hlc)
			{
				String mess = HSCResourceBundleUtil.getMessage(
						"HSCCommonBundle",
						"PARTITION_NOT_FOUND");
		    	throw new HSCException(mess);
			}
		    // The checks form one chain: a partition that is not DLPAR-enabled for the resource
		    // type is rejected; otherwise an affinity partition is rejected only for processors
		    // and memory, so slot changes still pass; otherwise an SMP partition is rejected for
		    // every type. An affinity partition never reaches the SMP test.
		    if (hlc!=null && !hlc.dlparEnabled(resourceType))
			{
				String mess = HSCResourceBundleUtil.getMessage(
						"DLPARBundle",
						"ERR_DLPAR_NOT_ENABLED");
		    	throw new HSCException(mess);
			}
		    else if (hlc!=null && hlc.affinityPartition())
		    {
		    	// partition is affinity partition
		    	// dont allow memory and processor dlpar on affinity partitions, but slots should be ok
		    	if (resourceType.equals(CPU_TYPE) || resourceType.equals(MEMORY_TYPE))
		    	{
					String mess = HSCResourceBundleUtil.getMessage(
							"DLPARBundle",
							"ERR_DLPAR_NOT_ENABLED");
			    	throw new HSCException(mess);
		    	}
		    }
		    else if (hlc!=null && hlc.smpPartition())
		    {
				String mess = HSCResourceBundleUtil.getMessage(
						"DLPARBundle",
						"ERR_DLPAR_NOT_ENABLED");
		    	throw new HSCException(mess);
		    }
		    // For a move the target must also exist and be DLPAR-enabled for the same resource
		    // type; it is kept in target for doMoveOperation.
		    if (operation.equals(MOVE_OPERATION))
			{
				target = factory.createLPARClient(managedSystem,targetPartitionName,false);
				if (null==target)
				{
					String mess = HSCResourceBundleUtil.getMessage(
							"HSCCommonBundle",
							"PARTITION_NOT_FOUND");
			    	throw new HSCException(mess);
				}
				if (target!=null && !target.dlparEnabled(resourceType))
				{
					String mess = HSCResourceBundleUtil.getMessage(
							"DLPARBundle",
							"ERR_DLPAR_NOT_ENABLED");
			    	throw new HSCException(mess);
				}
			}
	    }
		
		// The system client is created only for the LED operation and must exist.
		if (operation.equals(SET_LED_OPERATION))
		{
			hcc = factory.createCECClient(managedSystem,false);
			if (null==hcc)
			{
				String mess = HSCResourceBundleUtil.getMessage(
						"HSCCommonBundle",
						"MANAGED_SYSTEM_NOT_FOUND");
		    	throw new HSCException(mess);
			}
		}
		
	    // A second client for the target partition is checked for DLPAR with a target-specific
	    // message key; a null result is skipped here because the earlier block has already
	    // rejected a missing target.
	    if(operation.equals(MOVE_OPERATION)) // target partition
    	{
    		HSCLPARClient targetPartition = factory.createLPARClient(managedSystem,targetPartitionName,false);
    		// check for dlpar
    		if(targetPartition != null && !targetPartition.dlparEnabled(resourceType))
    		{
    			String mess = HSCResourceBundleUtil.getMessage(
    					"HSCCommonBundle",
    					"TARGET_PARTITION_DLPAR_NOT_ENABLED");
		    	throw new HSCException(mess);
    		}
    	}
	}
	
	private void checkAddRequiredParameters() throws HSCException, RequiredParameterException
	{
		// For memory and processors, quantity 0 (the field default) counts as missing. A resource
		// type that is neither of these nor slot passes through without further checks.
		if(resourceType.equals(MEMORY_TYPE) || resourceType.equals(CPU_TYPE))
		{
			if(managedSystem == null || operation == null|| resourceType == null ||
						sourcePartitionName == null || detailLevel == -1 || quantity == 0)	
			{	
				String resNames[] = new String[1];
				
				// The list of parameter names is built as one string and passed as the single
				// message parameter; the localized word for "and" falls back to English.
				resNames[0] = HMCCommandUtils.MANAGED_SYSTEM_PARAM + ',' + HMCCommandUtils.OPERATION_PARAM + ',' + 
								HMCCommandUtils.RESOURCE_TYPE_PARAM + ',' + HMCCommandUtils.QUANTITY_PARAM + ',' + 
								HMCCommandUtils.SOURCE_PARTITION_NAME_PARAM + ',' + 
								HMCCommandUtils.TIMEOUT_PARAM + ", " + 
								HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null) + " " + 
								HMCCommandUtils.DETAIL_LEVEL_PARAM;

				String errorMsg = HSCResourceBundleUtil.getMessage(
						"HSCCommonBundle",
						"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
						null, resNames);
				throw new RequiredParameterException(errorMsg);
			}
		}
		else if(resourceType.equals(SLOT_TYPE))
		{
			// A slot must be named either by a drawer id with a nonzero slot id, or by a physical
			// location. Example: a drawer id with slot id 0 and no location fails; the same input
			// with a location passes and later matches by location.
			if(managedSystem == null || operation == null|| resourceType == null ||
					sourcePartitionName == null || detailLevel == -1 ||									
							((slotId == 0 || drawerId == null) && (physLoc == null)))
			{							
				String resNames[] = new String[1];
				resNames[0] = HMCCommandUtils.MANAGED_SYSTEM_PARAM + ',' + HMCCommandUtils.OPERATION_PARAM + ',' + 
								HMCCommandUtils.RESOURCE_TYPE_PARAM + ',' +
								HMCCommandUtils.SOURCE_PARTITION_NAME_PARAM + ',' + 
								HMCCommandUtils.TIMEOUT_PARAM + ',' + 
								HMCCommandUtils.DETAIL_LEVEL_PARAM + 
								", and either (" + HMCCommandUtils.SLOT_ID_PARAM + " " + 
								HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null) + 
								" " + HMCCommandUtils.DRAWER_ID_PARAM + ") " + 
								HSCResourceBundleUtil.getMessage("HSCCommonBundle", "OR", "or", resNames) + 
								" " + HMCCommandUtils.PHYSICAL_LOCATION_PARAM;

				String errorMsg = HSCResourceBundleUtil.getMessage(
						"HSCCommonBundle",
						"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
						null, resNames);
				throw new RequiredParameterException(errorMsg);
			}
		}
	}

	private void checkRemoveRequiredParameters() throws HSCException, RequiredParameterException
	{
		// Same rules as for add: quantity must be nonzero for memory and processors, and a slot
		// needs drawer plus slot id or a location.
		if(resourceType.equals(MEMORY_TYPE) || resourceType.equals(CPU_TYPE))
		{
			if(managedSystem == null || operation == null|| resourceType == null ||
					sourcePartitionName == null || detailLevel == -1 || quantity == 0)
			{
				String resNames[] = new String[1];
				resNames[0] = HMCCommandUtils.MANAGED_SYSTEM_PARAM + ", " + HMCCommandUtils.OPERATION_PARAM + ", " + 
								HMCCommandUtils.RESOURCE_TYPE_PARAM + ", " + HMCCommandUtils.QUANTITY_PARAM + ',' + 
								HMCCommandUtils.SOURCE_PARTITION_NAME_PARAM + ", " + 
								HMCCommandUtils.TIMEOUT_PARAM + ", " + 
								HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null) + " " + HMCCommandUtils.DETAIL_LEVEL_PARAM;
								
				String errorMsg = HSCResourceBundleUtil.getMessage(
						"HSCCommonBundle",
						"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
						null, resNames);
				throw new RequiredParameterException(errorMsg);
			}
		}
		else if(resourceType.equals(SLOT_TYPE))
		{
			if(managedSystem == null || operation == null || resourceType == null || 
					sourcePartitionName == null || detailLevel == -1 || 	
						((slotId == 0 || drawerId == null) && (physLoc == null)))
			{	
				String resNames[] = new String[1];
				// The error text spells out the either/or slot rule with localized connecting
				// words that fall back to English.
				resNames[0] = HMCCommandUtils.MANAGED_SYSTEM_PARAM + ',' + HMCCommandUtils.OPERATION_PARAM + ',' + 
								HMCCommandUtils.RESOURCE_TYPE_PARAM + ',' + HMCCommandUtils.SOURCE_PARTITION_NAME_PARAM + 
								',' + HMCCommandUtils.TIMEOUT_PARAM + ',' + HMCCommandUtils.DETAIL_LEVEL_PARAM +
								", " + HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND_EITHER", "and either", null) + 
								" (" + HMCCommandUtils.SLOT_ID_PARAM + " " + 
								HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null) + " " + HMCCommandUtils.DRAWER_ID_PARAM + 
								") " + HSCResourceBundleUtil.getMessage("HSCCommonBundle", "OR", "or", null) + " " + HMCCommandUtils.PHYSICAL_LOCATION_PARAM;

				String errorMsg = HSCResourceBundleUtil.getMessage(
						"HSCCommonBundle",
						"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
						null, resNames);
				throw new RequiredParameterException(errorMsg);
			}
		}
	}

	private void checkMoveRequiredParameters() throws HSCException, RequiredParameterException
	{
		// Move requires the same fields as add and remove; the target partition name is not
		// checked here, and initializeClients reports a missing target as a partition that was not
		// found.
		if(resourceType.equals(MEMORY_TYPE) || resourceType.equals(CPU_TYPE))
		{
			if(managedSystem == null || operation == null|| resourceType == null ||
					sourcePartitionName == null || detailLevel == -1 || quantity == 0)
			{
				String resNames[] = new String[1];
				resNames[0] = HMCCommandUtils.MANAGED_SYSTEM_PARAM + ',' + HMCCommandUtils.OPERATION_PARAM + ',' + 
								HMCCommandUtils.RESOURCE_TYPE_PARAM + ',' + HMCCommandUtils.QUANTITY_PARAM + ',' + 
								HMCCommandUtils.SOURCE_PARTITION_NAME_PARAM + ',' + 
								HMCCommandUtils.TIMEOUT_PARAM + ", " + 
								HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null) + " " + 
								HMCCommandUtils.DETAIL_LEVEL_PARAM;
								
				String errorMsg = HSCResourceBundleUtil.getMessage(
						"HSCCommonBundle",
						"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
						null,resNames);
				throw new RequiredParameterException(errorMsg);
			}
		}
		else if(resourceType.equals(SLOT_TYPE))
		{
			if(managedSystem == null || operation == null|| resourceType == null ||
					sourcePartitionName == null || detailLevel == -1 ||
								((slotId == 0 || drawerId == null) && (physLoc == null)))
			{
				String resNames[] = new String[1];
				resNames[0] = HMCCommandUtils.MANAGED_SYSTEM_PARAM + ", " + HMCCommandUtils.OPERATION_PARAM + ", " + HMCCommandUtils.RESOURCE_TYPE_PARAM + ", " + 
								HMCCommandUtils.SOURCE_PARTITION_NAME_PARAM + ", " + 
								HMCCommandUtils.TIMEOUT_PARAM + ", " +
								HMCCommandUtils.DETAIL_LEVEL_PARAM + ", " +
								HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND_EITHER", "and either", null) +
								"(" + HMCCommandUtils.SLOT_ID_PARAM + " " + 
								HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null) + " " + HMCCommandUtils.DRAWER_ID_PARAM + ") " + 
								HSCResourceBundleUtil.getMessage("HSCCommonBundle", "OR", "or", null) + " " + HMCCommandUtils.PHYSICAL_LOCATION_PARAM;
								
				String errorMsg = HSCResourceBundleUtil.getMessage(
						"HSCCommonBundle",
						"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
						null,resNames);
				throw new RequiredParameterException(errorMsg);
			}
		}
	}
	
	private void checkSetLEDRequiredParameters() throws RequiredParameterException
	{
		// Because && binds tighter than ||, this reads: setting is neither off nor on, or ledType
		// is null, or ledType is neither accepted value. The default setting of -1 therefore
		// always fails. The LED index is not checked; when it is absent it stays 0.
		if(setting != HMCCommandUtils.LED_SETTING_VALUE_OFF &&
				setting != HMCCommandUtils.LED_SETTING_VALUE_ON ||
					ledType == null ||
					(!ledType.equals(HMCCommandUtils.LED_TYPE_VALUE_SYSTEM_ATTENTION) && !ledType.equals(HMCCommandUtils.LED_TYPE_VALUE_IDENTIFY)))
		{
			String resNames[] = new String[1];
			resNames[0] = HMCCommandUtils.MANAGED_SYSTEM_PARAM + ',' + HMCCommandUtils.OPERATION_PARAM + ',' + 
							HMCCommandUtils.RESOURCE_TYPE_PARAM + ',' + HMCCommandUtils.LED_INDEX_PARAM + ',' +
							HMCCommandUtils.LED_SETTING_PARAM + ',' + HMCCommandUtils.LED_TYPE_PARAM + ',';
			String errorMsg = HSCResourceBundleUtil.getMessage(
					"HSCCommonBundle",
					"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
					null,resNames);
			throw new RequiredParameterException(errorMsg);
		}
	}

	private void checkRequiredParameters() throws HSCException, RequiredParameterException
	{
		// Checks the three common fields again and gives an English default text listing them;
		// performCommand calls this before anything else.
		if(resourceType == null || operation == null || managedSystem == null)
		{
			String resNames[] = new String[1];
			resNames[0] = HMCCommandUtils.MANAGED_SYSTEM_PARAM + "," + HMCCommandUtils.OPERATION_PARAM + ", " + HSCResourceBundleUtil.getMessage("HSCCommonBundle", "AND", "and", null) + " " + HMCCommandUtils.RESOURCE_TYPE_PARAM;
			
			String errorMsg = HSCResourceBundleUtil.getMessage(
					"HSCCommonBundle",
					"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS", 
					"The command entered is either missing a required parameter or a parameter value is invalid. The required parameters for this " +
					"command are " + HMCCommandUtils.MANAGED_SYSTEM_PARAM + "," + HMCCommandUtils.OPERATION_PARAM + ", and " + HMCCommandUtils.RESOURCE_TYPE_PARAM +
					". Please check your entry and retry the command.",
					resNames);
			throw new RequiredParameterException(errorMsg);	
		}

		// Each operation has its own detailed check; an unknown operation would match none, but
		// mapParameters has already rejected those.
		if(operation.equals(MOVE_OPERATION))
		{
			checkMoveRequiredParameters();
		}
		else if(operation.equals(ADD_OPERATION))
		{
			checkAddRequiredParameters();
		}
		else if(operation.equals(REMOVE_OPERATION))
		{
			checkRemoveRequiredParameters();
		}
		else if(operation.equals(SET_LED_OPERATION))
		{
			checkSetLEDRequiredParameters();
		}
	}
	
	/**
	 * This method performs the logic of the command.
	 */
	public void performCommand() throws HSCException, RequiredParameterException
	{
		// Parameters are validated before any client is created, and clients exist before any
		// operation runs; if a check throws, nothing is changed on the system.
		checkRequiredParameters();
		initializeClients();
		
		// Exactly one do-method runs, chosen by the operation code.
		if(operation.equals(ADD_OPERATION))
			doAddOperation();
		else if(operation.equals(REMOVE_OPERATION))
			doRemoveOperation();
		else if(operation.equals(MOVE_OPERATION))
			doMoveOperation();
		else if(operation.equals(SET_LED_OPERATION))
			doSetLEDOperation();
	}

	/**
	 * This method maps the parameters to object variables
	 */
	public void mapParameters(HashMap hashMapParams) throws RequiredParameterException
	{
		// Numeric parameters are parsed only when present and non-empty, so absent ones keep their
		// field defaults; text that is not a number throws a NumberFormatException, which main
		// reports as a general command error.
		String e = null;
		String tempStr = (String)hashMapParams.get(HMCCommandUtils.DETAIL_LEVEL_PARAM);
        if(tempStr != null && tempStr.length() != 0)
			detailLevel = Short.parseShort(tempStr);
        
        tempStr = (String)hashMapParams.get(HMCCommandUtils.SLOT_ID_PARAM);
        if(tempStr != null && tempStr.length() != 0)
        	slotId = Short.parseShort(tempStr);

		tempStr = (String)hashMapParams.get(HMCCommandUtils.LED_INDEX_PARAM);
        if(tempStr != null && tempStr.length() != 0)
			index = Long.parseLong(tempStr);        
        
        tempStr = (String)hashMapParams.get(HMCCommandUtils.QUANTITY_PARAM);
        if(tempStr != null && tempStr.length() != 0)
			quantity = Integer.parseInt(tempStr);        
       
        // The LED setting text is turned into its numeric value; any other text is rejected at
        // once.
        tempStr = (String)hashMapParams.get(HMCCommandUtils.LED_SETTING_PARAM);
        if(tempStr != null)
        {
	        if(tempStr.equals(HMCCommandUtils.LED_SETTING_ON))
	        	setting = HMCCommandUtils.LED_SETTING_VALUE_ON;
	        else if(tempStr.equals(HMCCommandUtils.LED_SETTING_OFF))
	        	setting = HMCCommandUtils.LED_SETTING_VALUE_OFF;
			else
			{
				e = HSCResourceBundleUtil.getMessage(
						"HSCCommonBundle",
						"COMMAND_LINE_INVALID_PARAMETERS");
				throw new RequiredParameterException(e);
			}
        }

		// A given timeout replaces the default of 5.
		tempStr = (String)hashMapParams.get(HMCCommandUtils.TIMEOUT_PARAM);
		if(tempStr != null)
			timeout = Integer.parseInt(tempStr);        
       
        // The LED type text is mapped to its internal value the same way, and unknown text is
        // rejected.
        tempStr = (String)hashMapParams.get(HMCCommandUtils.LED_TYPE_PARAM);
        if(tempStr != null)
        {
        	if(tempStr.equals(HMCCommandUtils.LED_TYPE_SYSTEM_ATTENTION))
        		ledType = HMCCommandUtils.LED_TYPE_VALUE_SYSTEM_ATTENTION;
        	else if(tempStr.equals(HMCCommandUtils.LED_TYPE_IDENTIFY))
        		ledType = HMCCommandUtils.LED_TYPE_VALUE_IDENTIFY;
			else
			{
				e = HSCResourceBundleUtil.getMessage(
						"HSCCommonBundle",
						"COMMAND_LINE_INVALID_PARAMETERS");
				throw new RequiredParameterException(e);
			}
        }
                	
        // operation and resourceType may be null at this point; unknown non-null values are
        // rejected here and null ones by the combined check below.
        operation = (String)hashMapParams.get(HMCCommandUtils.OPERATION_PARAM);
		if(operation != null && !operation.equals(ADD_OPERATION) && !operation.equals(REMOVE_OPERATION) && !operation.equals(MOVE_OPERATION) && !operation.equals(SET_LED_OPERATION))
		{
			e = HSCResourceBundleUtil.getMessage(
					"HSCCommonBundle",
					"COMMAND_LINE_INVALID_PARAMETERS");
			throw new RequiredParameterException(e);
		}
        resourceType = (String)hashMapParams.get(HMCCommandUtils.RESOURCE_TYPE_PARAM);
		// LED is an accepted resource type alongside memory, processor and slot.
		if(resourceType != null && !resourceType.equals(CPU_TYPE) && !resourceType.equals(LED_TYPE) && !resourceType.equals(MEMORY_TYPE) && !resourceType.equals(SLOT_TYPE))
		{
			e = HSCResourceBundleUtil.getMessage(
					"HSCCommonBundle",
					"COMMAND_LINE_INVALID_PARAMETERS");
			throw new RequiredParameterException(e);
		}
		// These string parameters are copied as given and stay null when absent.
		drawerId = (String)hashMapParams.get(HMCCommandUtils.DRAWER_ID_PARAM);
        managedSystem = (String)hashMapParams.get(HMCCommandUtils.MANAGED_SYSTEM_PARAM);
        physLoc = (String)hashMapParams.get(HMCCommandUtils.PHYSICAL_LOCATION_PARAM);
        sourcePartitionName = (String)hashMapParams.get(HMCCommandUtils.SOURCE_PARTITION_NAME_PARAM);
        targetPartitionName = (String)hashMapParams.get(HMCCommandUtils.TARGET_PARTITION_NAME_PARAM);
        
        // The three fields every operation needs are checked together after all parameters have
        // been read.
        if(managedSystem == null || operation == null || resourceType == null)
		{
			String resNames[] = new String[1];
			resNames[0] = HMCCommandUtils.MANAGED_SYSTEM_PARAM + "," + HMCCommandUtils.OPERATION_PARAM + 
							", and " + HMCCommandUtils.RESOURCE_TYPE_PARAM;
			
			String errorMsg = HSCResourceBundleUtil.getMessage(
					"HSCCommonBundle",
					"COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
					null, resNames);
			throw new RequiredParameterException(errorMsg);	
		}
        // slotId was parsed above, so the flag sees the given value. Example: a drawer id with
        // slot id 3 selects drawer-and-slot matching; a drawer id without a slot id leaves
        // location matching.
        if(drawerId != null && slotId != 0)
        {
        	drawerSlotFlag = true;
        }
	}

	/**
	 * This method prints the results of the command to the output.
	 */
	public void printResults()
	{
		//operation will have already executed
		//so there is nothing to print.
	}

	/**
	 * This method prints the validation help text to the command line.
	 */
	public void printHelp()
	{
		// The help text comes from the bundle and is printed as is.
		String helpText = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "HARDWARE_CONFIGURATION_CHANGE_HELP");
		System.out.println(helpText);
	}
	
	/**
	 * This is the main access into the command
	 */
	public static void main(String[] paramArray)
	{
		// included collects the raw arguments for parsing; helpRequest stops the command from
		// running once help has been printed.
		boolean helpRequest = false;
		List included = new ArrayList();
		HardwareConfigurationChange hwac = new HardwareConfigurationChange();

		try
		{
            HashMap parameterMap = null;
			// No arguments at all prints help, and the program then exits with status 0.
			if(paramArray.length == 0)
			{	
				helpRequest = true;
				hwac.printHelp();
			}

			for(int count = 0; count < paramArray.length; count++)
		    {
			    String temp = paramArray[count];
				included.add(temp);
				// A help flag anywhere prints help and stops the scan; the command is not run,
				// even if other arguments are present.
				if( temp.equals(HMCCommandUtils.HELP_PARAM) )
				{ 
					helpRequest = true;
					hwac.printHelp();
					break;
				}
		    }
			
			if( !helpRequest ) 
			{
               // The argument list becomes a parameter map, then fields are set and the command
               // runs, in that fixed order.
               parameterMap = HMCCommandUtils.parseParameters(included);
	           hwac.mapParameters(parameterMap);
	           hwac.performCommand();
			}
		}
		catch(HSCException hscException)
		{
		    // Stack traces are printed only when debugging is enabled; the user always sees just
		    // the message.
		    if (IDebug.enabled()) hscException.printStackTrace();
            String errorMsg = hscException.getMessage();

			// A null message is replaced by a generic command-line error text before printing.
			if(errorMsg == null)
				errorMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR");
	        System.out.println(errorMsg);
			System.exit(1);
		}
        catch(RequiredParameterException rpe)
        {
		    if (IDebug.enabled()) rpe.printStackTrace();
            String errorMsg = rpe.getMessage();

			// A missing message falls back to the generic required-parameters text.
			if(errorMsg == null)
				errorMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS");	
            System.out.println(errorMsg);
			System.exit(1);
        }
		catch(Exception e)
		{
			if (IDebug.enabled()) e.printStackTrace();

			String errorMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle","COMMAND_LINE_ERROR");
			System.out.println(errorMsg);
			System.exit(1);
		}       
		// Reached after a successful command or a help request; every error path has already
		// exited with status 1.
		System.exit(0);
	}
}
