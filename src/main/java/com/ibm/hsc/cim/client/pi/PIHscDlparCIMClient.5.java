package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHSCDlparClient;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import java.util.Hashtable;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PIHscDlparCIMClient extends HSCCIMClient implements PIHSCDlparClient {

	protected PIHSCRMCClient mRMCClient = null;

	/**
	 * A value of -1 means the caller is not changing that resource. Every check in removeCpu
	 * compares against these.
	 */
	private int NO_PROCS = -1;
	private long NO_PROC_UNITS = -1;
	private short NO_SHARING_MODE = -1;
	private int NO_UNCAPPED_WEIGHT = -1;
	private int NO_INTERACTIVE = -1;
	private short SHARING_MODE_CAPPED = 0;

	protected static final String INFO_PROCESSING_RES = HSCResourceBundleUtil.getMessage("PIDLPARBundle","INFO_PROCESSING_RES","processing resources");

	/**
	 * Removes processors, processing units or uncapped weight from this partition. OS400
	 * partitions use vary-off, others use RMC unless noRmc is set. Failures leave pending values
	 * restored where the code resets them.
	 */
	public int removeCpu(int numProcs, 
						long numProcUnits, 
						int interactive, 
						int uncappedWeight,
						int timeout, 
						short detailLevel, 
						boolean noRmc,
						short sharingMode) throws PIHscClientException {

		System.out.println("in removeCpu /////////////////////////////////////");
		System.out.println("numProcs = " + numProcs);
		System.out.println("numProcUnits = " + numProcUnits);
		System.out.println("interactive = " + interactive);
		System.out.println("uncappedWeight = " + uncappedWeight);
		System.out.println("timeout = " + timeout);
		System.out.println("detailLevel = " + detailLevel);
		System.out.println("sharingMode = " + sharingMode);

		System.out.println("Starting RMC removeCpu call");


		int		returnValue = 0;
		int		status = 0;

		Hashtable msgResults = new Hashtable();

		int	rmcStatus = 0;
		boolean gotRMCError = false;
		Object errDesc1 = null;
		Object errDesc2 = null;

		/* current values for the lpar */
		int 	currProcs = NO_PROCS;
		int		newProcs = NO_PROCS;
		long	currProcUnits = NO_PROC_UNITS;
		long	newProcUnits = NO_PROC_UNITS;
		int 	currInteractive = NO_INTERACTIVE;
		int		currUncappedWeight = NO_UNCAPPED_WEIGHT;	

		boolean doUncappedWeightOp = false;

		int		dlparCapabilities = 0;
		boolean isMultiCPUCapable = false;

		String hmcBundleName = "HSCCIMExceptionBundle";

		String currentMessage = "";
		// Every wrapped error message starts with this HMC removal text.
		currentMessage = getMessage("INFO_REMOVE_HMC", "HMC removing {0} ......\n", new String[] {INFO_PROCESSING_RES});

		try {

			/***********************************************************************************************
			/* Set the sharing mode =================================================
			/***********************************************************************************************/

			if( sharingMode != NO_SHARING_MODE ) {
				System.out.println("removeCpu: CALLING SET OPERATION to SET sharing mode =================");

				// Going capped forces the requested weight to 0, and this reassigned value also
				// drives the later RMC weight step, so the whole current weight is removed there.
				if( sharingMode == SHARING_MODE_CAPPED ) {
					System.out.println("going to CAPPED - setting uncappedWeight to 0 ===== ");
					uncappedWeight = 0;
				}
				// The sharing mode is set before current values are read. Its return value is
				// always overwritten before the method returns.
				returnValue = setCpu( sharingMode, uncappedWeight, interactive, timeout, noRmc );

			}

			/************************************************************************************************/


			CIMInstance lparInst = getLparInst();	/* sets up the lpar images lparInst */

			/* this is the dlpar capabilities for the SOURCE partition */
			CIMValue dlparCapabilitiesVal = lparInst.getProperty("DLPARCapabilities").getValue();
			if( dlparCapabilitiesVal != null ) {
				dlparCapabilities = ((UnsignedInt32)dlparCapabilitiesVal.getValue()).intValue();
				// Any capability value above 15, e.g. 16, marks the source partition as multi-CPU
				// capable.
				if( dlparCapabilities > 0xf ) {
					isMultiCPUCapable = true;
				}
				
			}
			System.out.println("dlparCapabilities = " + dlparCapabilities);

			/***********************************************************************************************
			/* Remove Processors
			/***********************************************************************************************/

			int procTypeRead = ((UnsignedInt8)lparInst.getProperty("CurProcMode").getValue().getValue()).intValue();
			System.out.println("in removeCpu ----- proc type = " + procTypeRead);

			// 255 marks a dedicated processor partition
			if( procTypeRead == 255 ) {
				// Dedicated partitions always read the current processor count, because vary-off
				// and recovery subtract from it.
				currProcs = ((UnsignedInt16)lparInst.getProperty("CurAllocProcs").getValue().getValue()).intValue();			
			}
			/*** if the partition is shared, we might be changing either the procs or the proc units or the uncapped weight ***/
			else {

				// Shared partitions only read the values being changed. The others stay at -1, so
				// recovery calls pass -1 back for them.
				if( numProcs != NO_PROCS ) {
					currProcs = ((UnsignedInt16)lparInst.getProperty("CurAllocProcs").getValue().getValue()).intValue();			
				}
				if( numProcUnits != NO_PROC_UNITS ) {
					currProcUnits = ((UnsignedInt32)lparInst.getProperty("CurAllocProcUnits").getValue().getValue()).intValue();
				}
				if( uncappedWeight != NO_UNCAPPED_WEIGHT ) {
					currUncappedWeight = ((UnsignedInt8)lparInst.getProperty("CurUncappedWeight").getValue().getValue()).intValue();
				}
			}

			// set current interactive performance, if the partition is an OS400 partition
			if( isOS400(this) ) {
				currInteractive = ((UnsignedInt16)lparInst.getProperty("CurAllocInteractivePerf").getValue().getValue()).intValue();
			}		


			// The parent object must be a PIHSCCECCIMClient for this cast to succeed.
			PICECDataBean cecBean = ((PIHSCCECCIMClient)this.mParentObject).getCECDataBean(new String[] { "mfg_default_config" });
			boolean hmcMGMode = cecBean.isMfgDefaultConfig();
			System.out.println("The flag for MGMode is : "+ hmcMGMode);
			
			// In manufacturing default configuration the pending CIM change is skipped, but
			// vary-off or RMC removal still runs.
			if(!hmcMGMode) {
			try {
				/*** set the new value for the source lpar ***/
				doDlparCpuOperation("CPULPARTask", numProcs, numProcUnits, 
												  (short)sharingMode, uncappedWeight, interactive,
												  timeout, detailLevel, noRmc, null);
			} catch (Throwable topT) {
				
				HSCLogUtils.clientLog(topT, HSCLogUtils._DLPARClassLogInfo);
				System.out.println("removeCpu: got exception trying to set pending.... " + topT);

				// Client exceptions from setting pending values propagate unchanged. Other
				// throwables are wrapped with the current message.
				if( topT instanceof PIHscClientException ) {
					throw (PIHscClientException)topT;
				}
				else {
					currentMessage = currentMessage + topT.getMessage();
					throw new PIHscClientException(currentMessage);
				}
			}
		}
			/************************************************************************************************/

			System.out.println("Finished PHYP removeCpu call");

			/***********************************************************************************************/

			if( isOS400(this) ) {

				if( procTypeRead == 255 ) {
					// Example: currProcs 4 and numProcs 1 give newProcs 3.
					newProcs = currProcs - numProcs;
					System.out.println("in removeCpu: removing dedicated numProcs = " + numProcs + "  currProcs = " + currProcs);
				} 
				else {
					if( numProcs != NO_PROCS ) {
						// this should only happen if procs and proc units are BOTH being changed for a shared pool lpar
						newProcs = currProcs - numProcs ;
					}
					if( numProcUnits != NO_PROC_UNITS ) {
						// Example: currProcUnits 150 and numProcUnits 50 give newProcUnits 100.
						newProcUnits = currProcUnits - numProcUnits;
						System.out.println("in removeCpu: removing shared numProcUnits = " + numProcUnits + "  currProcUnits = " + currProcUnits);
					}				
				}
				
				System.out.println("STARTING the VARY OFF of the PROCESSING------------------------------");

				// translate this SOURCE lpar entity name to its id
				short rpt = getPartitionSlotId(this.mIntName);

				try {

					varyOnOffProcessing( rpt,
										 newProcs, 
										 newProcUnits, 
                                         uncappedWeight,
										 interactive,
										 timeout);

				} catch (Throwable t) {

					System.out.println("Caught exception while trying to VARY OFF processing resources: " + t);

					// reset the processing values to the way they were
					doDlparCpuOperation("CPULPARTask", currProcs, currProcUnits,
							(short) sharingMode, currUncappedWeight, currInteractive, timeout, detailLevel,
							noRmc, null );

					if( t instanceof PIHscClientException ) {
						throw (PIHscClientException)t;
					}
					else {
						throw new PIHscClientException(t.getMessage());
					}

				}

				System.out.println("VARIED OFF the PROCESSING------------------------------");

			}
			else {
				/***********************************************************************************************/
				/* remove resources using the RMC interface */
				if( !noRmc ) {

					System.out.println("Starting RMC removeCpu call");
					// RMC messages are appended, so a later 294F error carries the full sequence
					// of steps.
					currentMessage += getMessage("INFO_REMOVE_RPA", "RPA removing {0} .....\n", new String[] {INFO_PROCESSING_RES});

					if( numProcs != NO_PROCS ) {
						try {
							// Without multi-CPU capability, processors are removed one per RMC
							// call, numProcs calls in all.
							if (false == isMultiCPUCapable) {
								System.out.println("DLPAR Remove: src partition is NOT multi-cpu capable");
								for (int i=0; i<numProcs; i++) {
									mRMCClient.rmcDLPARCpuOp(1,
										NO_PROC_UNITS,
										NO_UNCAPPED_WEIGHT,
										timeout,
										detailLevel,
										"r" );
								}
							}
							else { // multi-cpu capable
								System.out.println("DLPAR Remove: src partition is multi-cpu capable");
								mRMCClient.rmcDLPARCpuOp(numProcs,
										NO_PROC_UNITS,
										NO_UNCAPPED_WEIGHT,
										timeout,
										detailLevel,
										"r" );
							}

							System.out.println("Finished RMC call to REMOVE Procs");

						} catch (HSCRMCException hscEx) {
							/***********************************************************************************************/
							// this is when we try to reset procs
							// what we get back here is the number of processors actually removed (ie if we ask for 6, we might only get 2)

							System.out.println("RMC REMOVE procs call failed: number of successes = " + hscEx.getNumberOfSuccesses());

							// The RMC exception reports how many processors were actually removed
							// before the failure.
							int numRemoved = hscEx.getNumberOfSuccesses();

							currentMessage += getMessage(hscEx);
							/* 1 means failed */
							rmcStatus = 1;

							// if we fail and dedicated, this puts us back to procs = current original - num succeeded
							// if shared, puts us back to the current values
							if( procTypeRead == 255 ) {
								try {
									// Dedicated recovery sets pending processors to what is
									// actually left, e.g. currProcs 8, asked to remove 6, 2
									// removed, gives pending 6.
									doDlparCpuOperation("CPULPARTask", currProcs - numRemoved, NO_PROC_UNITS, (short) sharingMode,
											NO_UNCAPPED_WEIGHT, NO_INTERACTIVE, timeout, detailLevel,
											noRmc, PIHscDlparCIMClient.this);
								} catch (Throwable topT) {
									System.out.println("got an exception trying to reset pending\n");
									currentMessage += getMessage(topT);
								}

								throw new PIHscClientException("294F", hmcBundleName, "294F", new String[] {currentMessage});
							} 
							else { // shared partition

								// Shared recovery puts every value back to the originals read
								// before the change.
								try {
									// reset proc Value
									// this might be just proc units and/or proc value
									doDlparCpuOperation("CPULPARTask", currProcs, currProcUnits, (short) sharingMode,
											currUncappedWeight, currInteractive, timeout, detailLevel,
											noRmc, PIHscDlparCIMClient.this);
								} catch (Throwable topT) {
									System.out.println("got an exception trying to reset pending\n");
									currentMessage += getMessage(topT);
								}
								
								throw new PIHscClientException("294F", hmcBundleName, "294F", new String[] {currentMessage});
							}
						}
					}

					// Processing units are only removed from shared partitions.
					if( procTypeRead != 255 ) {	
						if(numProcUnits != NO_PROC_UNITS ) {
							/***********************************************************************************************/
							try {
								mRMCClient.rmcDLPARCpuOp(NO_PROCS,
										numProcUnits,
										NO_UNCAPPED_WEIGHT,
										timeout,
										detailLevel,
										"r" );

								System.out.println("Finished RMC call to REMOVE Proc Units");

							} catch (HSCRMCException hscEx) {

								System.out.println("removeCpu: RMC REMOVE procs call failed: number of successes = " + hscEx.getNumberOfSuccesses());

								int numRemoved = hscEx.getNumberOfSuccesses();

								currentMessage += getMessage(hscEx);
								/* 1 means failed */
								rmcStatus = 1;

								// reset to original values, either dedicated or shared
								// we don't have to track how many removed, since we are putting it back to the original state
								try {
									// Reaching this step means the processor removal above fully
									// succeeded, so all numProcs processors are added back after
									// the pending values are restored.
									doDlparCpuOperation("CPULPARTask", currProcs, currProcUnits, (short) sharingMode,
											currUncappedWeight, currInteractive, timeout, detailLevel,
											noRmc, PIHscDlparCIMClient.this);

									// if procs were removed as well, add them back
									if( numProcs != NO_PROCS ) {
										if (false == isMultiCPUCapable) {
											System.out.println("DLPAR Remove RECOVERY: src partition is NOT multi-cpu capable");
											for (int i=0; i<numProcs; i++) {
												mRMCClient.rmcDLPARCpuOp(1,
														NO_PROC_UNITS,
														NO_UNCAPPED_WEIGHT,
														timeout,
														detailLevel,
														"a" );
											}
										}
										else { // multi-cpu capable
											System.out.println("DLPAR Remove RECOVERY: src partition is multi-cpu capable");
											mRMCClient.rmcDLPARCpuOp(numProcs,
													NO_PROC_UNITS,
													NO_UNCAPPED_WEIGHT,
													timeout,
													detailLevel,
													"a" );
										}

										System.out.println("Finished RMC call to REMOVE Procs");



									}
								} catch (Throwable topT) {
									System.out.println("got an exception trying to reset pending\n");
									currentMessage += getMessage(topT);
								}

								throw new PIHscClientException("294F", hmcBundleName, "294F", new String[] {currentMessage});
							}
						}
					}

					/***********************************************************************************/

					if( uncappedWeight != NO_UNCAPPED_WEIGHT ) {

						try {
							// Weight changes by the difference in either direction, e.g. current
							// 128 and target 64 removes 64. Equal values make no call.
							if( uncappedWeight < currUncappedWeight ) {
								// removing uncappedWeight
								mRMCClient.rmcDLPARCpuOp(NO_PROCS,
										NO_PROC_UNITS,
										(short) (currUncappedWeight - uncappedWeight),
										timeout,
										detailLevel,
										"r" );

								System.out.println("Finished RMC call to REMOVE uncapped weight");

							} 
							else if ( uncappedWeight > currUncappedWeight ) {
								// adding uncappedWeight
								mRMCClient.rmcDLPARCpuOp(NO_PROCS,
										NO_PROC_UNITS,
										(short) (uncappedWeight - currUncappedWeight),
										timeout,
										detailLevel,
										"a" );




								System.out.println("Finished RMC call to REMOVE uncapped weight");
							}
						} catch (HSCRMCException hscEx) {

							HSCLogUtils.clientLog(hscEx, HSCLogUtils._DLPARClassLogInfo);
							// this should only come back if we tried to r or a weight, and we didn't succeed

							System.out.println("RMC REMOVE: uncapped weight call failed: number of successes = " + hscEx.getNumberOfSuccesses());


							int numRemoved = hscEx.getNumberOfSuccesses();

							currentMessage += getMessage(hscEx);
							/* 1 means failed */
							rmcStatus = 1;

							// no need to reset uncappedWeight back (only error here), since no worked, fell through here
							// the exception is thrown below
							gotRMCError = true;
						} // end catch (weight)


					}

				} 

			}

			/***********************************************************************************************/

		} /* in case of exception */ catch (Throwable topT) {

			HSCLogUtils.clientLog(topT, HSCLogUtils._DLPARClassLogInfo);
			// Client exceptions, including the 294F ones built above, pass through unchanged.
			// Others are wrapped with the accumulated message.
			if( topT instanceof PIHscClientException ) {
				throw (PIHscClientException)topT;
			}
			else {
				currentMessage += topT.getMessage();
				throw new PIHscClientException(currentMessage);
			}

		}

		/***********************************************************************************************/
		/* Now handle the status and return .... */
		/***********************************************************************************************/

		if( gotRMCError ) {
			// A weight failure is only recorded in the catch above. It is thrown here, after the
			// try, with no reset of pending values.
			throw new PIHscClientException("294F",hmcBundleName,"294F",new String[] {currentMessage});
		}

		// The result is numProcs if given, else numProcUnits, else 1 when only the weight changed.
		if( numProcs == NO_PROCS ) {
			// either removing procUnits or weight, but we need to return a valid int here
			// if just doing procUnits, we set up a return value equal to this procUnit value
			// if doing just uncappedWeight, we return 1
			if( numProcUnits == NO_PROC_UNITS ) {
				returnValue = 1;
			} 
			else {
				// Example: numProcUnits 50 returns 50.
				returnValue = (int) numProcUnits;
			}
		} else {
			returnValue = numProcs;
		}

		return returnValue;

	}

}
