package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCDlparClient;
import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIODrawerDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class PIHscDlparCIMClient extends HSCCIMClient implements PIHSCDlparClient {

	protected PIHSCRMCClient mRMCClient = null;

	/**
	 * One past the largest 16-bit unsigned value (65535), so it cannot be confused with a real
	 * pool id passed by the caller.
	 */
	private int NO_POOL_ID = 65536;
	protected static final String INFO_HMC_ROLLBACK_SUCC = HSCResourceBundleUtil
			.getMessage("PIDLPARBundle", "INFO_HMC_ROLLBACK_SUCC",
					"HMC rollback operation finished successfully.\n");
	protected static final String INFO_SLOT_RES = HSCResourceBundleUtil
			.getMessage("PIDLPARBundle", "INFO_SLOT_RES", "I/O slot");
	protected static final String INVALID_SLOT_ARGUMENT_SPECIFIED = HSCResourceBundleUtil
			.getMessage("PIDLPARBundle", "INVALID_SLOT_ARGUMENT_SPECIFIED",
					"Invalid slot argument specified.");
	protected static final String ERR_SLOT_SRC_PAR = HSCResourceBundleUtil
			.getMessage("PIDLPARBundle", "ERR_SLOT_SRC_PAR",
					"The slot doesn't belong to the source logical partition.");
	protected static final String ERR_OUT_OF_SYNC = HSCResourceBundleUtil
			.getMessage("PIDLPARBundle", "ERR_OUT_OF_SYNC",
					"The above HMC DLPAR operation failure may cause the data in HMC and AIX out of sync. If that happens, you may need to reboot the logical partition.\n");

	public int removeIo(PIHscDlparCIMClient client, String[] slotNumbers,
			Integer[] poolIdList, int timeout, short detailLevel,
			boolean noRMCConnection) throws PIHscClientException,
			HSCRMCException {
		debug(getClass() + "removeIO()");
		Vector rmcReturnVectorList = null;
		Vector rmcReturnVector = null;
		Vector returnParameters = null;
		Hashtable keyHash = new Hashtable();
		String errMsg = null;
		Vector errVect = null;
		Vector errCode = new Vector();
		Vector errMsgList = new Vector();
		int status = -1;
		int i = 0;
		int setState = 0;
		int rollbackState = 0;
		String objectPath = null;
		int currentPartitionID = lparId(client);
		Hashtable ioData = getIoData(client);
		String fatalError = null;
		int length = slotNumbers.length;
		boolean successList[] = new boolean[length];
		String physLocCodeList[] = new String[length];
		UnsignedInt32[] drcIndexList = new UnsignedInt32[length];
		UnsignedInt16[] ioPoolIDList = new UnsignedInt16[length];
		Hashtable phbsVariedOffSoFar = new Hashtable();
		errMsg = getMessage("INFO_REMOVE_HMC",
				"HMC removing {0} ......\n",
				new String[] { INFO_SLOT_RES });

		// Only the first pool id is resolved here, from the first slot; below, each slot reads
		// poolIdList[j], so poolIdList needs one entry per slot number.
		if (poolIdList[0].intValue() == NO_POOL_ID) {// we don't have a
			// current poolId
			// so, find it using
			// the first slot....
			PIIOSlotDataBean ioSlot = getIoSlot(ioData, slotNumbers[0]);
			UnsignedInt16 ioPoolId = ioSlot.getIoPool();
			if (ioPoolId == null) {
				// 65535 is used when the slot reports no pool.
				poolIdList[0] = new Integer(65535);// default
				// 0xffff
			} else {
				poolIdList[0] = new Integer(ioPoolId.intValue());
			}
		}
		for (int j = 0; j < length; j++) {
			PIIOSlotDataBean ioSlot = getIoSlot(ioData, slotNumbers[j]);
			if (ioSlot == null) {
				// skip it
				successList[j] = false;
				// setState 1 records that at least one slot was rejected or failed, so the call
				// can no longer end in full success.
				setState = 1;
				// Slot numbers are decimal strings shown in hex in the message, e.g. "33554432"
				// prints as 2000000; a non-numeric value throws NumberFormatException.
				long slotN = Long.parseLong(slotNumbers[j]);
				System.out
						.println(" INVALID_SLOT_ARGUMENT_SPECIFIED: no data bean for slot.... "
								+ Long.toString(slotN, 16));
				errMsg += INVALID_SLOT_ARGUMENT_SPECIFIED + " "
						+ Long.toString(slotN, 16);
				continue;
			}
			UnsignedInt16 owner = ioSlot.getOwner();
			// A slot is removed only if this partition owns it and its owner class is 2.
			if ((ioSlot.getOwnerId().intValue() != currentPartitionID)
					|| (ioSlot.getOwnerClass().shortValue() != 2)) {
				// skip it
				successList[j] = false;
				setState = 1;
				long slotN = Long.parseLong(slotNumbers[j]);
				System.out
						.println(" ERR_SLOT_SRC_PAR: The slot doesn't belong to the source logical partition."
								+ Long.toString(slotN, 16));
				errMsg += ERR_SLOT_SRC_PAR + " " + Long.toString(slotN, 16);
			} else {
				successList[j] = true;// this slot should be removed....
				drcIndexList[j] = new UnsignedInt32(slotNumbers[j]);
				ioPoolIDList[j] = new UnsignedInt16(poolIdList[j].intValue());
				physLocCodeList[j] = ioSlot.getDrcName();
			}
		}
		// Three parallel arrays indexed like slotNumbers; rejected positions stay null and are
		// dropped by the trim below using successList.
		keyHash.put("DRCIndex", drcIndexList);
		keyHash.put("PhyLocCode", physLocCodeList);
		keyHash.put("poolID", ioPoolIDList);
		if (setState == 1) {
			keyHash = slotInfoTrim(keyHash, successList, false);
		}
		// An empty table here means no slot passed the checks, and no DLPAR call has been made
		// yet.
		if (keyHash.size() == 0) {
			System.out.println(" got trimmed totally --- ");
			/*
			 * Fatal exception with out data being modified on any involved
			 * client
			 */
			throw new PIHscClientException("2929", "HSCCIMExceptionBundle",
					"2929", new String[] { errMsg });
		}
		try {
			returnParameters = doDlparIoOperation("removeIo", keyHash, client,
					timeout, detailLevel, noRMCConnection);
			System.out
					.println("returned from doDlparIoOperation......................");
		} catch (PIHscClientException hce) {
			throw hce; // rethrow
		} catch (Throwable t) {
			HSCLogUtils.clientLog(t, HSCLogUtils._DLPARClassLogInfo);
			if (!(t instanceof PIHscClientException)) {
				errMsg += t.getMessage();
				System.out.println(" got an except = " + errMsg);
				throw new PIHscClientException("2928",
						"HSCCIMExceptionBundle", "2928",
						new String[] { errMsg });
			}
			System.out.println(" got an PIHscClientException except = "
					+ errMsg);
			throw (PIHscClientException) t;
		}
		String useMsg = "";
		// A null result means every slot succeeded; otherwise element 0 is a message and element 1
		// a boolean[] of per-slot results used to trim keyHash.
		if (null == returnParameters) {
			// DLPAR operation completed successfully
			useMsg = new StringBuffer().append(errMsg).append(
							getMessage("INFO_ADD_HMC_SUCC",
											"HMC adding {0} operation finished successfully.\n",
											new String[] { INFO_SLOT_RES }))
					.toString();
		} else {
			// DLPAR operation completed with errors
			useMsg += errMsg + (String) returnParameters.elementAt(0);
			keyHash = slotInfoTrim(keyHash,
					(boolean[]) returnParameters.elementAt(1), false);
			setState = 1;
		}
		// OS/400 partitions get no PHB step, and any rejected or failed slot throws, even when
		// some slots were removed.
		if (isOS400(client)) {
			if ((null == returnParameters) && (setState == 0)) {
				// DLPAR operation completed successfully
				System.out.println("OS400 successfull remove IO");
				return length;
			} else { // DLPAR operation failed or partial success
				String propMsg = useMsg;
				System.out.println("had some kind of failure in OS400 remove io");
				throw new PIHscClientException("2929", "HSCCIMExceptionBundle", "2929",
						new String[] {propMsg});
			}
		} else if (keyHash.size() == 0) {
			// DLPAR operation failed for every slot
			String propMsg = useMsg;
			throw new PIHscClientException("2929", "HSCCIMExceptionBundle", "2929",
					new String[] { propMsg });
		}

		// Without an RMC connection the PHB step is skipped and the method returns length even if
		// some slots were rejected.
		if (!noRMCConnection) {

			// now remove the PHBs...
			UnsignedInt32[] goodIOSlotList = (UnsignedInt32[]) keyHash.get("DRCIndex");
			boolean stillGood[] = new boolean[goodIOSlotList.length];

			for (i = 0; i < goodIOSlotList.length; i++) {
				System.out.println("good slot = " + goodIOSlotList[i].toString());
			}

			// retrieve data bean for the slot....
			Hashtable ioTable = getIoData(client);
			for (i = 0; i < goodIOSlotList.length; i++) {
				PIIOSlotDataBean ioSlot = getIoSlot(ioTable, goodIOSlotList[i].toString());
				// This slot keeps stillGood false, so it ends up in the rollback set and is added
				// back.
				if (ioSlot == null) {
					// something went really wrong --- the slot stays marked
					// as bad...
					System.out.println("can't get slot databean for PHB remove");
					continue;
				}
				String phb = ioSlot.getBusID();
				// Counts the slots of this call under each PHB already varied off, so a second
				// slot on the same PHB is kept as good without another vary-off.
				Integer phbSlotsRemovedSoFar = (Integer) phbsVariedOffSoFar.get(phb);
				if (phbSlotsRemovedSoFar != null) {
					// this PHB was already varied off -- count the slot
					// under it
					int noSlots = phbSlotsRemovedSoFar.intValue() + 1;
					phbsVariedOffSoFar.put(phb, new Integer(noSlots));
					System.out.println("PHB already varied OFF skip it --------------------");
					System.out.println("Number of slots (so far) under this PHB: " + noSlots);
					stillGood[i] = true;
					continue;
				}
				// first determine if the PHB still has active slots
				// of this partition
				boolean activeSlots = busHasActiveSlots(phb, lparId(client),
						ioTable);
				// The PHB is varied off only once no slot under it is still owned by this
				// partition.
				if (!activeSlots) {
					System.out.println("BUS NO LONGER HAS ACTIVE SLOTS  --  REMOVE PHB " + phb);
					PIIOBusDataBean ioBus = getIoBus(ioTable, phb);
					String phbDrcName = ioBus.getBusDrcName();
					// Skipping leaves stillGood false, so the slot is added back, but setState is
					// not raised here.
					if (null == phbDrcName) {
						System.out.println("can't get PHB DRC Name - skip it");
						continue;
					}
					// now varyoff this phb
					try {
						Hashtable phbResults = varyOnOffPHB(phbDrcName,
								timeout, detailLevel, "r", lparId(client),
								noRMCConnection);
						Boolean phbError = (Boolean) phbResults.get("IsError");
						if (phbError.booleanValue()) {
							// had some type of error....
							System.out.println("got an ERROR trying the RMC vary off PHB...");
							String infoMsg = (String) phbResults.get("InfoMsg");
							System.out.println("msg = " + infoMsg);
							setState = 1;
							useMsg += (String) phbResults.get("InfoMsg");
							stillGood[i] = false;
						} else {
							System.out.println("REMOVING PHB " + phb);
							phbsVariedOffSoFar.put(phb, new Integer(1));
							System.out.println(" SUCCESSFULLY removed PHB "
									+ phbDrcName);
							stillGood[i] = true;
						}
					} catch (Throwable t) {
						HSCLogUtils.clientLog(t,
								HSCLogUtils._DLPARClassLogInfo);
						System.out.println("caught exception trying to vary off phb " + phbDrcName);
						System.out.println("exception = " + t);
						t.printStackTrace();
						useMsg += t.getMessage();
						setState = 1;
						stillGood[i] = false;
					}
				} else {
					stillGood[i] = true;
				}
			}

			// see how many remain in the keyHash...
			Hashtable trimmedHash = slotInfoTrim(keyHash, stillGood, true);

			if (trimmedHash.size() == 0) {
				System.out.println("Successfully removed all PHBs of successfully removed slots");
				// setState 0 means no slot was rejected, failed or had a PHB error earlier in this
				// call.
				if (setState == 0) {
					System.out.println(" --- and there were NO previous errors... ");
					return length;
				} else {
					System.out.println(" --- but there were previous errors... ");
					throw new PIHscClientException("2929",
							"HSCCIMExceptionBundle", "2929",
							new String[] { useMsg });
				}
			}
			System.out.println(" roll em roll em roll em --- back");
			// rollback the slots success in AIX but failure in varying PHB....
			String newMsg = useMsg
					+ getMessage("INFO_HMC_ROLLBACK_ADD",
							"HMC rollback after AIX failed on adding {0} ......\n",
							new String[] { INFO_SLOT_RES });

			try {
				// return parameter cleaned when successfully
				// added back
				returnParameters = doDlparIoOperation("addIo", trimmedHash,
						client, timeout, detailLevel, noRMCConnection);
				System.out.println("no exceptions in rollback----- ");
			} catch (Throwable t) {
				HSCLogUtils.clientLog(t, HSCLogUtils._DLPARClassLogInfo);
				newMsg += t.getMessage();
				// A rollback that throws leaves slots removed whose PHB step failed, so the
				// out-of-sync warning is appended.
				newMsg += ERR_OUT_OF_SYNC;
				System.out.println("got an exception trying to rollback");
				throw new PIHscClientException("2929",
						"HSCCIMExceptionBundle", "2929",
						new String[] { newMsg });
			}
			if (null == returnParameters) {
				// rollback was successful
				System.out.println("ROLLBACK was successful.....");
				newMsg += INFO_HMC_ROLLBACK_SUCC;
			} else {
				// had some rolling back issues
				newMsg += (String) returnParameters.elementAt(0);
				newMsg += ERR_OUT_OF_SYNC;
			}
			// This throw is reached whether or not the rollback worked, because slots whose PHB
			// step failed mean the removal as a whole failed.
			throw new PIHscClientException("2929", "HSCCIMExceptionBundle",
					"2929", new String[] { newMsg });
		}

		// Returns the number of slots requested, not the number removed.
		return length;

	}

	/**
	 * Like the table lookup, but also runs checkSlotStatus on a found slot.
	 */
	private PIIOSlotDataBean getIoSlot(PIHscDlparCIMClient client,
			String drcIndex) throws PIHscClientException {
		Hashtable ioData = getIoData(client);
		PIIOSlotDataBean ioSlot = getIoSlot(ioData, drcIndex);
		if (ioSlot != null) {
			checkSlotStatus(ioSlot);
		}
		return ioSlot;
	}

	/**
	 * Searches drawers, then their buses, then slots, and returns the first slot whose DRC index
	 * string equals drcIndex, or null.
	 */
	private PIIOSlotDataBean getIoSlot(Hashtable ioData, String drcIndex) {
		Enumeration e = ioData.elements();
		PIIOSlotDataBean ioSlot = null;
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			if (o instanceof PIIODrawerDataBean) {
				ioSlot = getIoSlot(((PIIODrawerDataBean) o).getBuses(),
						drcIndex);
				if (ioSlot != null) {
					return ioSlot;
				}
			}
			if (o instanceof PIIOBusDataBean) {
				ioSlot = getIoSlot(((PIIOBusDataBean) o).getSlots(), drcIndex);
				if (ioSlot != null) {
					return ioSlot;
				}
			}
			if (o instanceof PIIOSlotDataBean) {
				PIIOSlotDataBean slot = (PIIOSlotDataBean) o;
				if (slot.getDrcIndex().equals(drcIndex)) {
					return slot;
				}
			}
		}
		return ioSlot;
	}

	private PIIOBusDataBean getIoBus(PIHscDlparCIMClient client, String busID)
			throws PIHscClientException {
		Hashtable ioData = getIoData(client);
		return getIoBus(ioData, busID);
	}

	/**
	 * Searches drawers and buses for the first bus whose id equals busID; null when none matches.
	 */
	private PIIOBusDataBean getIoBus(Hashtable ioData, String busID) {
		Enumeration e = ioData.elements();
		PIIOBusDataBean ioBus = null;
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			if (o instanceof PIIODrawerDataBean) {
				ioBus = getIoBus(((PIIODrawerDataBean) o).getBuses(), busID);
				if (ioBus != null) {
					return ioBus;
				}
			}
			if (o instanceof PIIOBusDataBean) {
				PIIOBusDataBean bus = (PIIOBusDataBean) o;
				if (bus.getBusID().equals(busID)) {
					return bus;
				}
			}
		}
		return ioBus;
	}

	public Hashtable getIoData(PIHscDlparCIMClient client)
			throws PIHscClientException {
		debug(getClass() + ".getIoData()");
		PIHSCIOCIMClient ioClient = getIoClient(client);
		Hashtable ioHash = new Hashtable();
		return ioClient.getIODrawerDataBeanHash(true);
	}

	private Vector setIoSlotStopped(PIHscDlparCIMClient client,
			Hashtable slotInfo, int timeout, short detailLevel)
			throws HSCRMCException, PIHscClientException {
		return setIoSlotState(client, slotInfo, false, timeout, detailLevel);
	}

	private Vector setIoSlotRunning(PIHscDlparCIMClient client,
			Hashtable slotInfo, int timeout, short detailLevel)
			throws HSCRMCException, PIHscClientException {
		return setIoSlotState(client, slotInfo, true, timeout, detailLevel);
	}

	/**
	 * RPA partitions go through RMC with "a" to run and "r" to stop and return null; others vary
	 * the slots by DRC index.
	 */
	private Vector setIoSlotState(PIHscDlparCIMClient client,
			Hashtable slotInfo, boolean running, int timeout, short detailLevel)
			throws PIHscClientException, HSCRMCException {
		Vector errList = new Vector();
		String[] slotPhyLocCodeList = (String[]) slotInfo.get("PhyLocCode");
		if (isRPA(client)) {
			mRMCClient.rmcDLPAROp(slotPhyLocCodeList.length, timeout, detailLevel, "slot", 
					slotPhyLocCodeList, true == running ? "a" : "r");
			return null;
		}
		UnsignedInt32[] slotIdList = (UnsignedInt32[]) slotInfo.get("DRCIndex");
		if (running) {
			return varyOnIo(slotIdList, getPartitionSlotId(mIntName), timeout);
		}
		return varyOffIo(slotIdList, getPartitionSlotId(mIntName), timeout);
	}

	/**
	 * slotsAssignedToBus filters on getOwner; a slot counts as active here only if it also has
	 * owner class 2 and the same owner id.
	 */
	private boolean busHasActiveSlots(String phbID, int partitionID,
			Hashtable ioTable) throws PIHscClientException {
		PIIOSlotDataBean[] activeSlots = slotsAssignedToBus(phbID, partitionID,
				ioTable);
		for (int j = 0; j < activeSlots.length; j++) {
			if ((activeSlots[j].getOwnerClass() != null)
					&& (activeSlots[j].getOwnerClass().shortValue() == 2)
					&& (activeSlots[j].getOwnerId().intValue() == partitionID)) {
				System.out.println("partition has active slots under the PHB --  no need to vary PHB");
				return true;
			}
		}
		System.out.println("partition has no slots under the PHB -- must vary PHB");
		return false;
	}

	/**
	 * Collects, through drawers, the slots under the bus with id phbID whose owner equals
	 * partitionID; an empty array when there are none.
	 */
	private PIIOSlotDataBean[] slotsAssignedToBus(String phbID,
			int partitionID, Hashtable buses) throws PIHscClientException {

		ArrayList slots = new ArrayList();
		Enumeration e = buses.elements();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			if (o instanceof PIIODrawerDataBean) {
				PIIODrawerDataBean ioDrawer = (PIIODrawerDataBean) o;
				PIIOSlotDataBean[] temp = slotsAssignedToBus(phbID, partitionID,
						ioDrawer.getBuses());
				for (int i = 0; i < temp.length; i++) {
					slots.add(temp[i]);
				}
			}
			if (o instanceof PIIOBusDataBean) {
				PIIOBusDataBean ioBus = (PIIOBusDataBean) o;
				if (ioBus.getBusID().equals(phbID)) {
					PIIOSlotDataBean[] temp = slotsAssignedToBus(phbID,
							partitionID, ioBus.getSlots());
					for (int i = 0; i < temp.length; i++) {
						slots.add(temp[i]);
					}
				}
			}
			if (o instanceof PIIOSlotDataBean) {
				PIIOSlotDataBean slot = (PIIOSlotDataBean) o;
				UnsignedInt16 ownerID = slot.getOwner();
				if ((ownerID != null) && (ownerID.intValue() == partitionID)) {
					slots.add(slot);
				}
			}
		}
		return (PIIOSlotDataBean[]) slots
				.toArray(new PIIOSlotDataBean[slots.size()]);
	}

	// return a hashtable with boolean isError==true or false and a String
	// infoMsg to be logged
	private Hashtable varyOnOffPHB(String phbDrcName, int timeout,
			short detailLevel, String operation, int destinationLPARID,
			boolean noRMCConnection) throws PIHscClientException {
		// using the CIM client
		Vector cimParm = new Vector();
		Vector cimReturnValues = new Vector();
		Hashtable retHashTable = new Hashtable();
		cimParm.addElement(new CIMProperty("PhbDrcName", new CIMValue(
				phbDrcName)));
		cimParm.addElement(new CIMProperty("timeout", new CIMValue(
				new UnsignedInt16(timeout))));
		cimParm.addElement(new CIMProperty("detailLevel", new CIMValue(
				new UnsignedInt16(detailLevel))));
		cimParm.addElement(new CIMProperty("operation", new CIMValue(operation)));
		cimParm.addElement(new CIMProperty("DestinationLparID", new CIMValue(
				new UnsignedInt16(destinationLPARID))));
		cimParm.addElement(new CIMProperty("noRMCConnection", new CIMValue(
				new Boolean(noRMCConnection))));
		// A failed CIM call is reported as IsError true with the exception message rather than
		// thrown.
		try {
			PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath,
					"varyOnOffPHB", cimParm, cimReturnValues);
		} catch (Throwable t) {
			HSCLogUtils.clientLog(t, HSCLogUtils._DLPARClassLogInfo);
			System.out.println("failed call to VARY_ON_OFF_PHB ");
			retHashTable.put("IsError", new Boolean(true));
			retHashTable.put("InfoMsg", t.getMessage());
			return retHashTable;
		}
		// now get valid data
		Boolean isError = (Boolean) ((CIMProperty) cimReturnValues.elementAt(0))
				.getValue().getValue();
		String infoMsg = (String) ((CIMProperty) cimReturnValues.elementAt(1))
				.getValue().getValue();
		// Return values are positional: element 0 holds the Boolean error flag and element 1 the
		// message.
		retHashTable.put("IsError", isError);
		retHashTable.put("InfoMsg", infoMsg);
		return retHashTable;
	}

	private Vector varyOnIo(UnsignedInt32[] slotList, int lparID, int timeout)
			throws PIHscClientException {
		return varyOnOffIo(slotList, true, lparID, timeout);
	}

}
