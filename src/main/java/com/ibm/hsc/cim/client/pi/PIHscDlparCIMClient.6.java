package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCDlparClient;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PIHscDlparCIMClient extends HSCCIMClient implements PIHSCDlparClient
{
	/**
	 * RMC client for the source partition, used for every remove and weight change on it.
	 */
	protected PIHSCRMCClient mRMCClient = null; 
	/**
	 * Key under which the RMC client factory for the destination is looked up.
	 */
	private String mCecIntName = null;
	
	/**
	 * -1 sentinels meaning that a value was not given; they are passed through to RMC calls as "no
	 * change".
	 */
	private int NO_PROCS = -1;
	private long NO_PROC_UNITS = -1;
	private short NO_SHARING_MODE = -1;
	private int NO_UNCAPPED_WEIGHT = -1;
	private int NO_INTERACTIVE = -1;

	/**
	 * Sharing mode value that means capped.
	 */
	private short SHARING_MODE_CAPPED = 0;

	protected static final String INFO_PROCESSING_RES = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
            "INFO_PROCESSING_RES", "processing resources");

	/**
	 * Moves processors between two partitions. The sharing mode is set first if one is given, then
	 * the hypervisor move runs. Next the current values of both partitions are read and the
	 * destination amounts are worked out. Then the resources are removed from the source and added
	 * to the destination. Any argument equal to its -1 sentinel means "not requested".
	 */
	public int moveCpu(int numProcs, long numProcUnits, String destLparName, boolean sync, int interactive, int uncappedWeight,
			int timeout, short detailLevel, boolean skipRmc, short sharingMode)
			throws PIHscClientException {
	
		CIMInstance srcLpar;
		CIMInstance destLparInst;
		int ret = 0;
		int destProcs;    
		long destProcUnits;
		int destUncappedWeight = 0;
		int currProcs = 0;
		long currProcUnits = 0;
		int currInteractive =0;
		int currUpUncappedWight = 0;
		boolean rmcFailed = false;
		CIMValue dlparCap = null;
		PIHscDlparCIMClient destClient = null;
		PIHSCRMCClient destRMCClient = null;
		int newCurrVPs = NO_PROCS;
		long newCurrProcUnits = NO_PROC_UNITS;
		int srcProcMode = 0;
		int destProcMode = 0;
		int src_dlparCapabilities = 0;
		int dest_dlparCapabilities = 0;
		int srcMultiCPUCapable = 0;
		int destMultiCPUCapable = 0;
		
		destProcs = NO_PROCS;
		destProcUnits = NO_PROC_UNITS;
		
		String logMessage = getMessage("INFO_REMOVE_HMC",    // Message ID
        "HMC removing {0} ......\n",
        new String[]{INFO_PROCESSING_RES});
		
		System.out.println("in moveCpu /////////////////////////////////////");
		System.out.println("numProcs = "+numProcs);
		System.out.println("numProcUnits = "+numProcUnits);
		System.out.println("destLpar = "+destLparName);
		System.out.println("interactive = "+interactive);
		System.out.println("uncappedWeight = "+uncappedWeight);
		System.out.println("Timeout = "+timeout);
		System.out.println("DetailLevel = "+detailLevel);
		System.out.println("sharingMode = "+sharingMode);
				
		try
		{
			try
			{
				// The destination client is created before any change is made, so a failure here
				// aborts the move with neither partition changed.
				destClient = PIHscDlparCIMClient.createInstance(mHostName, mParentObject.getIntName(), destLparName.trim(), sync, "root/ibmhscS1_0");
				if(!isOS400(destClient))
				{
					
					// The RMC client is created only for a destination that is not OS400; it is
					// used only in the non-OS400 branch below.
					destRMCClient = PIHSCRMCClientFactory.getInstance(mCecIntName).createRMCClient(destClient.mIntName);
				}
			}
			catch(PIHscClientException e)
			{
				// Log client exception
				HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
				// Fail the operation right here
				System.out.println(" failed to create dest Client ==================");
				e.printStackTrace();
				throw e;
			}
			
			System.out.println("Starting PHYP moveCpu call");

			if (sharingMode != NO_SHARING_MODE)
			{
				System.out.println("moveCpu: CALLING SET OPERATION to SET sharing mode =================");
				
				if (sharingMode == SHARING_MODE_CAPPED) // Capped
				{
					System.out.println("going to CAPPED - setting uncappedWeight to 0 ===== ");
					// The zero weight is also used by every later step, so going capped always
					// drives the RMC weight change down to 0.
					uncappedWeight = 0;
				}
				
				// first change the shared mode
				this.setCpu(sharingMode, uncappedWeight, interactive, timeout, skipRmc);
			}
			
			//now do the move cpu
			doDlparCpuOperation("CPULPARTask", numProcs, numProcUnits, sharingMode,
					uncappedWeight, interactive, timeout, detailLevel, skipRmc, destClient);
			System.out.println("Finished PHYP call move cpu");
			
			// get source partition info
			
			srcLpar = this.getLparInst();
			
			srcProcMode = ((UnsignedInt8)srcLpar.getProperty("CurProcMode").getValue().getValue()).intValue();
			
			dlparCap = srcLpar.getProperty("DLPARCapabilities").getValue();
			if(dlparCap != null)
			{
				src_dlparCapabilities = ((UnsignedInt32)dlparCap.getValue()).intValue();
				
				// Any capabilities value above 15 marks the partition as able to take several
				// processors in one RMC call; 15 or below means processors go one call at a time.
				if(src_dlparCapabilities > 15)
				{
					srcMultiCPUCapable = 1;
				}
			}
			System.out.println("srcDlparCapabilities = "+src_dlparCapabilities);
			
			// Read the current source amounts here, after the hypervisor move.
			if (srcProcMode == 255) //Dedicated  = 0xFF undedicated = 0x00)
			{
				currProcs = ((UnsignedInt16) srcLpar
						.getProperty("CurAllocProcs").getValue().getValue())
						.intValue();
			}
			else
			{
				if(numProcs != NO_PROCS)
				{
					currProcs = ((UnsignedInt16) srcLpar
							.getProperty("CurAllocProcs").getValue().getValue())
							.intValue();
				}
				if(numProcUnits != NO_PROC_UNITS)
				{
					currProcUnits = ((UnsignedInt32) srcLpar
							.getProperty("CurAllocProcUnits").getValue().getValue())
							.intValue();	
				}
				if(uncappedWeight != NO_UNCAPPED_WEIGHT)
				{
					currUpUncappedWight = ((UnsignedInt8) srcLpar
							.getProperty("CurUncappedWeight").getValue().getValue())
							.intValue();
				}		
			}
			///////////
			if(isOS400(this))
			{
				currInteractive = ((UnsignedInt16) srcLpar
						.getProperty("CurAllocInteractivePerf").getValue().getValue())
						.intValue();
			}
			else
			{
				// -1 marks that the source partition has no interactive value to restore.
				currInteractive = NO_INTERACTIVE;
			}
			
			//////////////////////////////////////
		
			// get destination partition information ////////////////////////////
			
			destLparInst = destClient.getLparInst();
			
			destProcMode = ((UnsignedInt8)destLparInst.getProperty("CurProcMode").getValue().getValue()).intValue();
			System.out.println("moveCPU: destProcType = "+destProcMode);
			
			// The destination weight is read only for a shared destination with a requested
			// weight; otherwise it stays 0, and the later RMC step adds the whole requested
			// weight.
			if ((destProcMode != 255) && (uncappedWeight != NO_UNCAPPED_WEIGHT)) //Dedicated  = 0xFF, undedicated = 0x00)
			{
				destUncappedWeight = ((UnsignedInt8) destLparInst
						.getProperty("CurUncappedWeight").getValue().getValue())
						.intValue();
				System.out.println("moveCPU: destCurrUncappedWeight = "+destUncappedWeight);
			}
			
			dlparCap = destLparInst.getProperty("DLPARCapabilities").getValue();
			if(dlparCap != null)
			{
				dest_dlparCapabilities = ((UnsignedInt32)dlparCap.getValue()).intValue();
				
				if(dest_dlparCapabilities > 15)
				{
					destMultiCPUCapable = 1;
				}
			}
			
			System.out.println("destDlparCapabilities = "+dest_dlparCapabilities);
			
			// calculate proc quantities for destination partition /////////////////////////////
			if(isOS400(destClient)) // for os400 need to add to current amount 
			{
				System.out.println("in moveCpu:  DESTINATION PARTITION is OS400 ;;;;;;;;;;;;;");
				// An OS400 destination gets its new total, so its current amount is added to what
				// is moved.
				int destCurrProcs = ((UnsignedInt16)destLparInst.getProperty("CurAllocProcs").getValue().getValue()).intValue();
				
				if (destProcMode == 255) //Dedicated  = 0xFF undedicated = 0x00)
				{
					if (srcProcMode == 255) // source dedicated
					{
						destProcs = destCurrProcs + numProcs;
						System.out.println("in moveCpu - moving dedicated to dedicated = "+numProcs+"  currProcs = "+destCurrProcs);						
					}
					else
					{
						// if source is shared and destination is dedicated, then we must be moving a whole proc
						if((numProcUnits % 100) != 0)
						{
							System.out.println("in moveCpu - MOVING SHARED TO DEDICATED - NOT A WHOLE PROC FAIL");
							// The sharing mode change and the hypervisor move have already been
							// issued at this point, and returning -1 does not reverse them or
							// touch either partition again.
							return -1;
						}
						else
						{
							// Every 100 processing units make one whole processor: 200 units add 2
							// processors, while 250 units take the -1 return above.
							destProcs = destCurrProcs + (int)(numProcUnits/100);	
						}
					}
				}
				else // dest is shared
				{
					// CurAllocProcUnits is read through intValue and then widened to long.
					long destCurrProcUnits = ((UnsignedInt32)destLparInst.getProperty("CurAllocProcUnits").getValue().getValue()).intValue();
					
					if (srcProcMode == 255) //src is dedicated
					{
						// A dedicated source gives whole processors, turned into units at 100
						// each: moving 2 onto a partition with 50 units sets 250.
						destProcUnits = destCurrProcUnits + (numProcs * 100);
					}
					else
					{
						if(numProcs != NO_PROCS)
						{
							destProcs = destCurrProcs + numProcs;
							System.out.println("in moveCpu - add shared numProcs = "+numProcs+"  destCurrProcs = "+destCurrProcs);
						}
						
						if(numProcUnits != NO_PROC_UNITS)
						{
							destProcUnits = destCurrProcUnits + numProcUnits;
							System.out.println("in moveCpu - add shared numProcUnits = "+numProcUnits+"  currProcUnits = "+destCurrProcUnits);
						}
					}
				}
			}
			else // not os400 just reset with what is sent
			{
				System.out.println("in moveCpu:  DESTINATION PARTITION is RPA ;;;;;;;;;;;;;");
				if (destProcMode == 255) //Dedicated  = 0xFF undedicated = 0x00)
				{
					if (srcProcMode == 255) //source is dedicated
					{
						destProcs = numProcs;
						System.out.println("in moveCpu RPA - moving dedicated to dedicated = "+numProcs+"  dest Procs = "+destProcs);
					}
					else
					{
						// if source is shared and destination is dedicated, then we must be moving a whole proc
						if((numProcUnits % 100) != 0)
						{
							System.out.println("MOVING SHARED TO DEDICATED - NOT A WHOLE PROC FAIL");
							return -1;
						}
						else
						{
							destProcs = (int)(numProcUnits/100);
						}
					}
				}
				else // dest is shared
				{
						if (srcProcMode == 255) //src is dedicated
						{
							destProcUnits = (numProcs * 100);
						}
						else
						{
							System.out.println("in moveCpu RPA - moving shared to shared: destNProcs = "+destProcs+"  destNProcUnits = "+destProcUnits);
							
							// just set it to what is sent
							destProcs = numProcs;
							destProcUnits = numProcUnits;
						}
					}
			}
		
			//////////////// removing cpu from source partition /////////////////////////////////
			
			if(isOS400(this))
			{
				if (srcProcMode == 255) //Dedicated  = 0xFF undedicated = 0x00)
				{
					// For a source on OS400 the target is the new total: 4 current minus 1 moved
					// gives 3. An amount not requested stays at -1.
					newCurrVPs = currProcs - numProcs;
					System.out.println("in removeCpu: removing dedicated numProcs = "+numProcs+"  currProcs = "+currProcs);
					
					
				}
				else
				{
					if(numProcs != NO_PROCS)
					{
						newCurrVPs = currProcs - numProcs;
					}
					
					if(numProcUnits != NO_PROC_UNITS)
					{
						newCurrProcUnits = currProcUnits - numProcUnits;
						System.out.println("in removeCpu: removing shared numProcUnits = "+numProcUnits+"  currProcUnits = "+currProcUnits);
					}		
				}
				
				System.out.println("DLPAR MOVE: STARTING VARY OFF the PROCESSING------------------------------");
				short sourceLparId = getPartitionSlotId(mIntName);
				try
				{
				    varyOnOffProcessing(sourceLparId, newCurrVPs,
						    			newCurrProcUnits, uncappedWeight, interactive, timeout);
				}
				catch (Throwable ex)
				{
					HSCLogUtils.clientLog(ex, HSCLogUtils._DLPARClassLogInfo);
					System.out.println("Caught exception while trying to VARY OFF processing resources: "+ex);
					// set back to what it was before 
					doDlparCpuOperation("CPULPARTask", currProcs, currProcUnits, sharingMode,
							currUpUncappedWight, currInteractive, timeout, detailLevel, skipRmc, null);

					if (ex instanceof PIHscClientException)
					{
						throw (PIHscClientException)ex;
					}
					throw new PIHscClientException(ex.getMessage());
				}
				System.out.println("DLPAR MOVE: VARIED OFF the PROCESSING------------------------------");
			}
			else   // not os400 - do RMC operation on the source partition
			{
				// With skipRmc the hypervisor move still happens, but no RMC remove or add is sent
				// to either partition.
				if(!skipRmc)
				{
					System.out.println("DLPAR MOVE: Starting RMC remove Cpu call on source partition ");
					
					logMessage = new StringBuffer().append(logMessage).append(getMessage("INFO_REMOVE_RPA",    // Message ID
			        "RPA removing {0} .....\n",
			        new String[]{INFO_PROCESSING_RES})).toString();
				
					if(numProcs != NO_PROCS)
					{
						try
						{
							if(srcMultiCPUCapable == 0)
							{
								System.out.println("DLPAR MOVE: src partition is NOT multi-cpu capable");
								
								// One RMC call per processor; the first failure ends the loop, and
								// the exception's success count shows how many were already
								// removed.
								for(int i = 0; i < numProcs; i++)
								{
									mRMCClient.rmcDLPARCpuOp(1, NO_PROC_UNITS, NO_UNCAPPED_WEIGHT, 
											timeout, detailLevel, "r");
								}
							}
							else
							{
								System.out.println("DLPAR MOVE: src partition is multi-cpu capable");
								
								mRMCClient.rmcDLPARCpuOp(numProcs, NO_PROC_UNITS,  NO_UNCAPPED_WEIGHT,
										timeout, detailLevel, "r");
							}
		
							System.out.println("Finished RMC call to REMOVE Procs");
						}
						catch (HSCRMCException e)
						{
							// Log client exception but continue
							// with the other request
							HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
							System.out.println("RMC REMOVE procs call failed: number of successes = "+e.getNumberOfSuccesses());
							// RMC failures are appended to the message and flagged, not thrown, so
							// the remaining removes and the destination add still run; the flag
							// fails the call only at the end.
							logMessage = new StringBuffer().append(logMessage).append(getMessage(e)).toString();
							//We need to fail the entire rmc operation if one fails
							rmcFailed = true;
						}
					}
			
					if(numProcUnits != NO_PROC_UNITS)
					{
						try
						{
							mRMCClient.rmcDLPARCpuOp(NO_PROCS, numProcUnits, NO_UNCAPPED_WEIGHT,
									timeout, detailLevel, "r");
							
							System.out.println("Finished RMC call to REMOVE Proc Units");
						}
						catch (HSCRMCException e)
						{
							// Log client exception but continue
							// with the other request
							HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
							
							System.out.println("RMC REMOVE procUnits call failed: number of successes = "+e.getNumberOfSuccesses());
							logMessage = new StringBuffer().append(logMessage).append(getMessage(e)).toString();
							//We need to fail the entire rmc operation if one fails
							rmcFailed = true;
						}
					}
			
					if(uncappedWeight != NO_UNCAPPED_WEIGHT)
					{
						try
						{
							// RMC takes a weight change, not the target weight: current 128 and
							// requested 100 removes 28; equal values send nothing.
							if(uncappedWeight < currUpUncappedWight) // if new weight is smaller than current =  remove uncapped weight 
							{
								// The weights come from 8-bit unsigned properties, so their
								// difference fits in a short.
								mRMCClient.rmcDLPARCpuOp(NO_PROCS, NO_PROC_UNITS, (short)(currUpUncappedWight - uncappedWeight),
										timeout, detailLevel, "r");
								System.out.println("Finished RMC call to REMOVE uncapped weight");
							}
							else if(uncappedWeight > currUpUncappedWight) // if new weight is bigger than current = add uncapped weight
							{
								mRMCClient.rmcDLPARCpuOp(NO_PROCS, NO_PROC_UNITS, (short)(uncappedWeight - currUpUncappedWight),
										timeout, detailLevel, "a");
								System.out.println("Finished RMC call to ADD uncapped weight");
							}
						}
						catch (HSCRMCException e)
						{
							// Log client exception but continue
							// with the other request
							HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
							System.out.println("RMC REMOVE procUnits call failed: number of successes = "+e.getNumberOfSuccesses());
							logMessage = new StringBuffer().append(logMessage).append(getMessage(e)).toString();
							//We need to fail the entire rmc operation if one fails
							rmcFailed = true;
						}
					}												
					// still do the add
					System.out.println("Finished RMC remove Cpu call on source partition");
				}
			}
			
			/////////////////////////////// start vary on  /////////////////////////////////////
			if(isOS400(destClient))
			{
				System.out.println("DLPAR MOVE: START VARY ON the PROCESSING------------------------------");
				short myLparID = getPartitionSlotId(destClient.mIntName);
				System.out.println("destLparID = "+myLparID);
				try
				{   
					varyOnOffProcessing(myLparID, destProcs,
									    destProcUnits, uncappedWeight, interactive, timeout);
				}
				catch (Throwable ex)
				{
					HSCLogUtils.clientLog(ex, HSCLogUtils._DLPARClassLogInfo);
					System.out.println("Caught exception while trying to VARY ON processing resources: "+ex);
					if (ex instanceof PIHscClientException)
					{
						throw (PIHscClientException)ex;
					}
					// Only non-client exceptions get the collected log message; a
					// PIHscClientException is rethrown unchanged.
					logMessage = new StringBuffer().append(logMessage).append(ex.getMessage()).toString();
					throw new PIHscClientException(logMessage);
				}
				System.out.println("DLPAR MOVE: VARIED ON the PROCESSING------------------------------");
			}
			else
			{
				if(!skipRmc)
				{
						System.out.println("Starting RMC addCpu call");
						logMessage = new StringBuffer().append(logMessage).append(getMessage("INFO_ADD_RPA",    // Message ID
			            "RPA adding {0} ......\n",
			            new String[]{INFO_PROCESSING_RES})).toString();
					    
					    System.out.println("destination proc type = "+destProcMode);
					    System.out.println("destination procs = "+destProcs);
					    System.out.println("destination proc units = "+destProcUnits);
					    
						// Units are added to the destination before processors, the reverse of the
						// order used when removing from the source.
						if(destProcUnits != NO_PROC_UNITS)
						{
							try
							{
								destRMCClient.rmcDLPARCpuOp(NO_PROCS, destProcUnits, NO_UNCAPPED_WEIGHT,
										timeout, detailLevel, "a");
		
								System.out.println("Finished RMC call to add Proc Units");
							}	
							catch (HSCRMCException e)
							{
								// Log client exception but continue
								// with the other request
								HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
								System.out.println("RMC add procUnits call failed: number of successes = "+e.getNumberOfSuccesses());
								logMessage = new StringBuffer().append(logMessage).append(getMessage(e)).toString();
								//We need to fail the entire rmc operation if one fails
								rmcFailed = true;
							}
						}
						if (destProcs != NO_PROCS)
						{
							try
							{
								if(destMultiCPUCapable == 0) // do destination proc add one at time for rpa partitions
								{
									System.out.println("DLPAR Move: destination partition is NOT multi-cpu capable");
									
									// Same one-per-call rule on the destination; the first failure
									// ends the loop with the earlier adds left in place.
									for(int i = 0; i < destProcs; i++)
									{
										destRMCClient.rmcDLPARCpuOp(1, NO_PROC_UNITS, NO_UNCAPPED_WEIGHT,
												timeout, detailLevel, "a");
									}
								}
								else // RPA destination is multi-cpu capable then add all at once
								{
									System.out.println("DLPAR Move: destination partition is multi-cpu capable");
									destRMCClient.rmcDLPARCpuOp(destProcs, NO_PROC_UNITS, NO_UNCAPPED_WEIGHT,
											timeout, detailLevel, "a");
								}
						    
								System.out.println("Finished RMC call to add Procs");
							}
							
							catch (HSCRMCException e)
							{
								// Log client exception but continue
								// with the other request
								HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
								System.out.println("RMC add procs call failed: number of successes = "+e.getNumberOfSuccesses());
								logMessage = new StringBuffer().append(logMessage).append(getMessage(e)).toString();
								//We need to fail the entire rmc operation if one fails
								rmcFailed = true;
							}
						}
						
						if(uncappedWeight != NO_UNCAPPED_WEIGHT)
						{
							try
							{
								if(uncappedWeight < destUncappedWeight) // if new weight is smaller than current =  remove uncapped weight 
								{
									destRMCClient.rmcDLPARCpuOp(NO_PROCS, NO_PROC_UNITS, (short)(destUncappedWeight - uncappedWeight),
											timeout, detailLevel, "r");
									System.out.println("Finished RMC call to Remove uncapped weight");
								}
								else if(uncappedWeight > destUncappedWeight) // if new weight is bigger than current = add uncapped weight
								{
									destRMCClient.rmcDLPARCpuOp(NO_PROCS, NO_PROC_UNITS, (short)(uncappedWeight - destUncappedWeight),
											timeout, detailLevel, "a");
									System.out.println("Finished RMC call to add uncapped weight");
								}
							}
							catch (HSCRMCException e)
							{
								// Log client exception but continue
								// with the other request
								HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
								System.out.println("RMC add procUnits call failed: number of successes = "+e.getNumberOfSuccesses());
								logMessage = new StringBuffer().append(logMessage).append(getMessage(e)).toString();
								//We need to fail the entire rmc operation if one fails
								rmcFailed = true;
							}
						}
						System.out.println("DLPAR MOVE: Finished RMC add Cpu call for dest");
			}
			}
		}
		catch (Throwable ex)
		{
			HSCLogUtils.clientLog(ex, HSCLogUtils._DLPARClassLogInfo);
			// Anything other than a PIHscClientException is wrapped under message 2927 with the
			// log text collected so far.
			if (!(ex instanceof PIHscClientException))
			{
				String errorMessage = new StringBuffer().append(logMessage).append(ex.getMessage()).toString();
				throw new PIHscClientException("2927", "HSCCIMExceptionBundle", "2927", new String[]{errorMessage});
			}

			throw (PIHscClientException)ex;
		}
		// Reached only when every step ran; any RMC failure flagged earlier fails the whole move
		// here, after the destination add has been attempted.
		if(rmcFailed) {
			throw new PIHscClientException("2927", "HSCCIMExceptionBundle", "2927", new String[]{logMessage});
		}
		
		// Returns numProcs when it was given, otherwise numProcUnits, otherwise 1. For example,
		// numProcs -1 with numProcUnits 150 returns 150.
		ret = (int)numProcs;
		
		if(numProcs == NO_PROCS)
		{
			if(numProcUnits == NO_PROC_UNITS)
				ret = 1;
			else
				ret = (int)numProcUnits;
		} //else return numProcs - already setup
		return ret;
	}
	
}
