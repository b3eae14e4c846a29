/*
 * Runs concurrent-maintenance commands against PCI slots. The code turns a unit, bus or slot
 * location code into slot paths through CIM queries and associations, keeps only slots allocated
 * to running partitions, and sends one RMC command per slot. Around each slot command it may also
 * send a command to the bus above the slot, called PHB here: before an "a" operation, or after an
 * "r" or "Q" operation that succeeded. sendRpaCommands drives this, calling findCorrespondingUnit,
 * getRpaSlots, getSlotLocCode, checkPHB and doRmcCmd, and slot DRC names and partition names move
 * between them as two parallel vectors where index i of one matches index i of the other. The last
 * two methods unpack packed UnsignedInt8 buffers into byte arrays, and no mutable state is shared
 * between calls.
 */
package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.client.PIIOOS400RetCodes;
import com.ibm.hsc.client.PIIORpaRetCodes;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.rep.client.RClientObjectId;
import com.ibm.hsc.rep.client.RConnection;
import com.ibm.hsc.rep.client.RQuery;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds static utility methods used by the concurrent maintenance provider client.
 */
public class PIConcMaintClientUtil {
    /**
     * One of the commands to the RMC command failed.
     */
    static public final int COMMAND_FAILURE = 1;

    /**
     * This method gets an IO pool location code and returns the corresponding unit domain object path.
     */
    static public CIMObjectPath findCorrespondingUnit(String matchingLocCode, String systemName,
                                                      String namespace) throws PIHscClientException {
        if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "PIConcMaintClientUtil.findCorrespondingUnit ->");
        // The path names only the IBMHSC_IODrawer class in the given namespace, so the enumeration
        // covers every drawer the system reports, not a single instance.
        CIMObjectPath iopoolPath = new CIMObjectPath("IBMHSC_IODrawer", namespace);
        try { // look through all IO drawers
            Enumeration enumeration = PIHscUtil.getCIMEnumInstances(systemName, iopoolPath, true);
            CIMInstance pool = null;
            CIMProperty prop = null;
            CIMObjectPath poolPath = null;
            // Linear scan that fetches each drawer instance and compares its LocationCode exactly
            // with String.equals; the first match in enumeration order wins, so if two drawers
            // share a code the later one is never returned. matchingLocCode must be non-null
            // because equals is called on it.
            while (enumeration.hasMoreElements()) {
                poolPath = (CIMObjectPath) enumeration.nextElement();
                pool = PIHscUtil.getCIMInstance(systemName, poolPath, true);
                prop = pool.getProperty("LocationCode");
                // The property value is unwrapped twice, from CIMProperty to its value object and
                // then to the raw Java object, and cast to String on the assumption that
                // LocationCode is a string property.
                String locationCode = (String) prop.getValue().getValue();
                if (matchingLocCode.equals(locationCode)) {
                    return poolPath;
                }
            }
            // Null means no drawer matched; sendRpaCommands turns this into a CIM_ERR_NOT_FOUND
            // client exception.
            return null;
        } catch (CIMException ce) { // client error
            // convert maps the CIM error to a client exception when it can; if it returns null, a
            // generic "7000" exception carrying the CIM error ID and the original cause is built,
            // so a non-null exception always reaches the throw.
            PIHscClientException hce = PIHscExceptionUtils.convert(ce);
            HSCLogUtils.clientLog(ce, HSCLogUtils._CECClassLogInfo);
            if (null == hce) {
                hce = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
            }
            // A CIMException is logged and rethrown, so callers can tell it apart from no match.
            throw hce;
        } finally {
            // Placed in finally so the exit trace is written whether the method returns a path,
            // returns null or throws.
            if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "<- PIConcMaintClientUtil.findCorrespondingUnit");
        }
    }

    /**
     * Collects the slots under a drawer (type 1) or a PCI bus (type 2) that belong to running
     * partitions. It returns a Hashtable whose "SlotLocationCodes" and "PartitionNames" vectors
     * have equal length. Each slot path from the association goes to getSlotLocCode, which appends
     * to both vectors or to neither. sendRpaCommands only ever passes 1 or 2 as the type.
     */
    static public Hashtable getRpaSlots(CIMObjectPath poolPath, int type, String systemName) throws PIHscClientException {
        Hashtable table = new Hashtable();
        Enumeration assocList = null;
        if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "PIConcMaintClientUtil.getRpaSlots ->");
        try {
            // Type 1 follows IBMHSC_IODrawerSlot from the drawer as GroupComponent to each
            // IBMHSC_PCISlot as PartComponent; type 2 follows IBMHSC_SlotInBus from the bus as
            // Antecedent to each slot as Dependent.
            if (type == 1)
                assocList = PIHscUtil.getCIMAssociation(systemName, poolPath,
                                                        "IBMHSC_IODrawerSlot", "IBMHSC_PCISlot",
                                                        "GroupComponent", "PartComponent");
            else if (type == 2)
                assocList = PIHscUtil.getCIMAssociation(systemName, poolPath,
                                                        "IBMHSC_SlotInBus", "IBMHSC_PCISlot",
                                                        "Antecedent", "Dependent");
        } catch (CIMException ce) { // client error
            // An error while listing the slots aborts the whole call. By contrast, errors while
            // examining a single slot are absorbed inside getSlotLocCode and only drop that slot.
            PIHscClientException hce = PIHscExceptionUtils.convert(ce);
            HSCLogUtils.clientLog(ce, HSCLogUtils._CECClassLogInfo);
            if (null == hce) {
                hce =
                    new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
            }
            throw hce;
        }
        // Filled in lockstep: with three slots where the middle one is unallocated, both vectors
        // end with two entries, and index 1 of each refers to the third slot.
        Vector locCodes = new Vector();
        Vector partitions = new Vector(); // parallel vector to locCodes
        CIMObjectPath slotPath = null;
        while (assocList.hasMoreElements()) {
            slotPath = (CIMObjectPath) assocList.nextElement();
            // Passes both vectors so getSlotLocCode can append into them directly; the vectors
            // themselves are the result, not any return value.
            PIConcMaintClientUtil.getSlotLocCode(slotPath, locCodes, partitions, systemName);
        }
        // These two key names are what sendRpaCommands reads back, so they must stay identical in
        // both places.
        table.put("SlotLocationCodes", locCodes);
        table.put("PartitionNames", partitions);
        if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "<- PIConcMaintClientUtil.getRpaSlots");
        return table;
    }

    /**
     * Adds the DRC name of the slot and the name of its partition if the slot
     * is allocated to a running RPA partition.
     *
     * @param slotPath The slot path
     * @param locCodes The Vector containing the location codes
     * @param partitions A Vector of partition names parallel to locCodes
     * @param systemName The system name property value.
     */
     static public void getSlotLocCode(CIMObjectPath slotPath, Vector locCodes, Vector partitions,
                                       String systemName) throws PIHscClientException {
        if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "PIConcMaintClientUtil.getSlotLocCode ->");
        Enumeration assocList2 = null;
        try {
            // Looks for a partition tied to this slot through IBMHSC_AllocatedSlot, with the slot
            // as PartComponent and the partition as GroupComponent.
            assocList2 =
                PIHscUtil.getCIMAssociation(systemName, slotPath,
                                            "IBMHSC_AllocatedSlot",
                                            "IBMHSC_Partition", "PartComponent", "GroupComponent");
            // Only the first associated partition is examined; a slot with no allocation adds
            // nothing to either vector.
            if (assocList2.hasMoreElements()) { // if a partition has been allocated to this slot
                CIMObjectPath partitionPath2 = (CIMObjectPath) assocList2.nextElement();
                // see if it's a RPA partition
                Short partitionTypeValue = null;
                // DefinitionState arrives as a string and is parsed with Short.valueOf. A
                // non-numeric value throws NumberFormatException, which is not a CIMException and
                // so leaves this method instead of being caught below.
                partitionTypeValue = Short.valueOf((String) PIHscUtil.getCIMAttribute(systemName, partitionPath2,
                                                                                      "DefinitionState").getValue());
                short partitionType = partitionTypeValue.shortValue();
                // Only definition states 1 through 4 are treated as an RPA partition; any other
                // value leaves both vectors untouched.
                if (partitionType == 2 ||
                        partitionType == 1 ||
                        partitionType == 4 ||
                        partitionType == 3) {
                    System.out.println("RPA partition! ");
                    // if it's a RPA partition, then get it's running state
                    Short partitionStateValue = null;
                    // PartitionState is parsed the same way; the test below treats any nonzero
                    // value as running and zero as not running.
                    partitionStateValue =
                        Short.valueOf((String) PIHscUtil.getCIMAttribute(systemName, partitionPath2,
                                                                         "PartitionState").getValue());
                    if (partitionStateValue.shortValue() != 0) {
                        // if it's a RPA partition and it's running - get the slot logical location
                        // or drc-name property value
                        System.out.println("RPA partition, running!");
                        String cimValue = null;
                        // The slot's DrcName, not the partition's, is what later becomes the
                        // target location code for doRmcCmd and checkPHB.
                        cimValue = (String) PIHscUtil.getCIMAttribute(systemName, slotPath, "DrcName").getValue();
                        String partitionName =
                            (String) PIHscUtil.getCIMAttribute(systemName, partitionPath2,
                                                               "Name").getValue();
                        // Both values are appended together, only after all three attribute reads
                        // succeeded, so a failure part way through never leaves the two vectors
                        // with different lengths.
                        locCodes.addElement(cimValue);
                        partitions.addElement(partitionName);
                    }
                } // IF - RPA partition
            } // IF - allocated
        } catch (CIMException ce) { // client error
            // After logging, the method returns normally rather than throwing, so the caller just
            // sees no entry for this slot and goes on to the next one.
            PIHscClientException hce = PIHscExceptionUtils.convert(ce);
            HSCLogUtils.clientLog(ce, HSCLogUtils._CECClassLogInfo);
            if (null == hce) {
                hce =
                    new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
            }
            return;
        } finally {
            // The exit trace runs on every path, including the early return from the catch.
            if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "<- PIConcMaintClientUtil.getSlotLocCode");
        }
    }


    /**
     * This method will issue RMC command
     */
    public static PIIORpaRetCodes doRmcCmd(String locCode, String partitionName, String cmdName,
                                           String operation, PIHSCCECCIMClient client) throws PIHscClientException {
        // Fixed request values for the RMC call: flags "0", operant 3 and option 1, plus the
        // leading 1 passed inline. Only the location code, command name, operation and partition
        // change between calls.
        String flags = "0";
        short operant = 3; // operation type
        int option = 1;
        Integer rRc = null;
        Integer mCmdRc = null;
        String mCmdStdoutMsg = null;
        String mCmdStderrMsg = null;
        String errorString = null;
        Integer errorType = null;
        Integer numCmdUsed = null;
        Hashtable table = null;
        if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "PIConcMaintClientUtil.doRmcCmd ->");
        try {
            // run the command through an RMC client for the partition and process the results
            table = PIHSCRMCClientFactory.getInstance(client.getIntName()).createRMCClient(partitionName)
                    .runRMCConcMaintCommand(1, flags, cmdName, operant, operation, locCode, option);
        } catch (HSCRMCException hce) {
            HSCLogUtils.clientLog(hce, HSCLogUtils._CECClassLogInfo);
            hce.printStackTrace();
            errorString = hce.toString();
        } catch (HSCException e) {
            HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
            e.printStackTrace();
            errorString = e.toString();
        } catch (Throwable t) {
            HSCLogUtils.clientLog(t, HSCLogUtils._CECClassLogInfo);
            t.printStackTrace();
            errorString = t.toString();
        }
        // A null table means no results came back. The record carries COMMAND_FAILURE (1) as its
        // error type and only locCode and errorString. Because callers treat error type 0 as
        // success, such a result also suppresses the PHB vary-off step.
        if (table == null) {
            PIIORpaRetCodes rpaRC = new PIIORpaRetCodes(locCode, new Integer(COMMAND_FAILURE),
                                                        null,
                                                        null,
                                                        null,
                                                        null,
                                                        errorString, null);
            if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "<- PIConcMaintClientUtil.doRmcCmd");
            return rpaRC;
        }
        // Hashtable.get returns null for a missing key, so any result the RMC side did not report
        // becomes a null field in the record; the casts assume the stored types.
        errorType = (Integer) table.get("ErrType");
        rRc = (Integer) table.get("Rc");
        mCmdRc = (Integer) table.get("CmdRc");
        mCmdStdoutMsg = (String) table.get("CmdStdoutMsg");
        mCmdStderrMsg = (String) table.get("CmdStderrMsg");
        HSCRMCException exception = (HSCRMCException) table.get("Exception");

        // An "Exception" entry is an error reported inside an otherwise returned result; when
        // absent, errorString is the literal text "No error" rather than null.
        if (exception != null) {
            errorString = exception.toString();
        } else {
            errorString = "No error";
        }
        // The "CmdSuccNum" entry is stored in the record as the number of commands used.
        numCmdUsed = (Integer) table.get("CmdSuccNum");
        PIIORpaRetCodes rpaRC = new PIIORpaRetCodes(locCode, errorType, rRc, mCmdRc, mCmdStdoutMsg, mCmdStderrMsg,
                                                    errorString, numCmdUsed);
        if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "<- PIConcMaintClientUtil.doRmcCmd");
        return rpaRC;
    }

    /**
     * This method will check if the PHB is to be varied on/off before/after a/r/Q operation
     * for the slot with given location code
     */
    public static String checkPHB(String locCode, String partitionName, String systemName) throws PIHscClientException {
        // hsErr starts true and is cleared when any slot on the PHB is locked by this partition.
        // The method returns the PHB's DrcName only if hsErr stays true, and null otherwise. For
        // example, with partition "5*name" and bus slots whose owners are 3 and 5, owner 5 matches
        // and null is returned.
        Vector objectPaths = null;
        boolean hsErr = true;
        String phbLocCode = null;
        if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "PIConcMaintClientUtil.checkPHB ->");
        // open connection and query root/ibmhscS1_0, IBMHSC_PCISlot
        try {
            // This connection is built from the system name alone; the inner finally closes it
            // even when building or sending the query throws.
            RConnection connection = new RConnection(systemName);
            connection.open();
            try {
                // Asks for ids of IBMHSC_PCISlot instances in root/ibmhscS1_0 whose DrcName equals
                // locCode; each element comes back as an RClientObjectId.
                RQuery query = RQuery.newQueryMatchedIds("root/ibmhscS1_0", "IBMHSC_PCISlot");
                query.addProp("DrcName", locCode);
                objectPaths = (Vector) connection.send(query).getRetVal();
            } finally {
                connection.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
            throw new PIHscClientException("7004", "PIHscClientBundle", "7004", null, e);
        }
        // With no result vector the search is skipped, hsErr stays true and phbLocCode stays null,
        // so the method returns null.
        if (objectPaths != null) {
            try {
                for (int i = 0; i < objectPaths.size(); i++) {
                    RClientObjectId clientPath = (RClientObjectId) objectPaths.elementAt(i);
                    CIMObjectPath slot = clientPath.getCIMObjectPath();
                    Enumeration slotsInBus = null;
                    // Goes from the slot as Dependent of IBMHSC_SlotInBus to its IBMHSC_PCIBus as
                    // Antecedent; only the first bus found is used.
                    slotsInBus = PIHscUtil.getCIMAssociation(systemName, slot,
                                                             "IBMHSC_SlotInBus",
                                                             "IBMHSC_PCIBus", "Dependent", "Antecedent");
                    if (slotsInBus.hasMoreElements()) {
                        CIMObjectPath phb = (CIMObjectPath) slotsInBus.nextElement();
                        // When several slot ids match, this is overwritten on each pass and the
                        // last bus examined decides the returned code.
                        phbLocCode =
                            (String) PIHscUtil.getCIMAttribute(systemName, phb,
                                                               "DrcName").getValue();
                        if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "PHB DRC name: " + phbLocCode);
                        Enumeration allSlotsInPHB = null;
                        // The reverse association lists every slot on that bus, including the
                        // queried slot itself, so the queried slot's own lock owner also counts.
                        allSlotsInPHB =
                            PIHscUtil.getCIMAssociation(systemName, phb,
                                                        "IBMHSC_SlotInBus",
                                                        "IBMHSC_PCISlot", "Antecedent", "Dependent");
                        while (allSlotsInPHB.hasMoreElements()) {
                            CIMObjectPath slotInfo = (CIMObjectPath) allSlotsInPHB.nextElement();
                            CIMInstance slotInstance =
                                PIHscUtil.getCIMInstance(systemName, slotInfo,
                                                         false);
                            UnsignedInt16 curLockOwnerId =
                                (UnsignedInt16) PIHscUtil.getCIMAttrValue(slotInstance,
                                                                          "CurLockOwnerId");
                            System.out.println("slot owner: " + curLockOwnerId.intValue());
                            // partitionName must start with a number followed by '*': for
                            // "5*name", substring(0, indexOf("*")) yields "5", which is parsed and
                            // compared with the owner id. With no '*', indexOf gives -1 and
                            // substring throws StringIndexOutOfBoundsException.
                            if (new UnsignedInt16(partitionName.substring(0,
                                                                          partitionName.indexOf("*"))).intValue() ==
                                    curLockOwnerId.intValue()) {
                                System.out.println("Don't vary off PHB!");
                                // One match is enough: the loop keeps running, but nothing sets
                                // hsErr back to true.
                                hsErr = false;
                            }
                        }
                    }
                }
            } catch (CIMException e) {
                HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
                e.printStackTrace();
                hsErr = false; // on error, leave the PHB alone
            } finally {
                if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "<- PIConcMaintClientUtil.checkPHB");
            }
        }
        if (hsErr) {
            System.out.println("Should vary off PHB... ");
            return phbLocCode;
        } else
            return null;

    }

    /**
     * This method will repackage OS400 data for different location codes
     *
     * @param locCodes the location codes of a pool resource
     * @param rcLens lengths of return codes
     * @param eltLens element lengths
     * @param data the packaged data for all slots
     */
    static public ArrayList packageOS400Data(int[] locCodes, int[] rcLens, int[] eltLens, UnsignedInt8[] data, long[] dynamicTrackingIDs) {
        System.out.println("Packaging OS400 data!");
        ArrayList rpaRCList = new ArrayList();
        PIIOOS400RetCodes rpaRC = null;
        // Groups runs of equal adjacent codes in locCodes into one PIIOOS400RetCodes each.
        // locCodes, rcLens, eltLens and dynamicTrackingIDs (when non-null) are parallel, and data
        // is packed so entry i's bytes directly follow entry i-1's. oldLocCode -1 marks that no
        // group is open yet.
        int oldLocCode = -1;
        int locCode = 0;
        Vector rcLensVec = new Vector();
        Vector dataVec = new Vector();
        long tmpTrackingID= 0;

        int i = 0, j = 0;
        int index = 0;

        if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "PIConcMaintClientUtil.packageOS400Data ->");
        // Example: locCodes {7,7,9}, rcLens {4,4,2}, eltLens {2,0,3} gives two results. Code 7
        // gets rc lengths [4,4] with data [bytes 0-1, null], and code 9 gets [2] with bytes 2-4.
        // Only adjacent codes merge, so {7,9,7} yields three results.
        for (i = 0; i < locCodes.length; i++) {
            locCode = locCodes[i];
            // A different code closes the open group, if there is one, into a result before the
            // vectors are cleared for the new group.
            if (oldLocCode != locCode) {
                if (oldLocCode != -1) { // close out the previous location code
                    rpaRC = new PIIOOS400RetCodes(oldLocCode, rcLensVec, dataVec, tmpTrackingID);
                    rpaRCList.add(rpaRC);
                }
                // The same two Vector objects are cleared and refilled for every group rather than
                // newly allocated.
                rcLensVec.clear();
                dataVec.clear();
                rcLensVec.addElement(new Integer(rcLens[i]));
                byte[] rcBuffer = null;
                // A zero element length stores null instead of an empty array, which keeps dataVec
                // the same length as rcLensVec.
                if (eltLens[i] != 0) {
                    rcBuffer = new byte[eltLens[i]];
                    for (j = 0; j < eltLens[i]; j++) {
                        // get the bytes
                        rcBuffer[j] = data[index + j].byteValue();
                    }
                    dataVec.addElement(rcBuffer);
                } else
                    dataVec.addElement(null);
                // index advances by each element length, zero included; for eltLens {2,0,3} it
                // moves 0 to 2 to 2 to 5. data must therefore hold at least the sum of all
                // lengths.
                index += eltLens[i];
                // The group's tracking ID is the one from its last entry, because each entry
                // overwrites it; it stays 0 when no ID array is given.
                if (dynamicTrackingIDs != null) {
                    tmpTrackingID = dynamicTrackingIDs[i];
                }
            } else {
                // Same code as the previous entry: append to the open group using the same byte
                // extraction as above.
                rcLensVec.addElement(new Integer(rcLens[i]));
                byte[] rcBuffer = null;
                if (eltLens[i] != 0) {
                    rcBuffer = new byte[eltLens[i]];
                    for (j = 0; j < eltLens[i]; j++) {
                        // get the bytes
                        rcBuffer[j] = data[index + j].byteValue();
                    }
                    dataVec.addElement(rcBuffer);
                } else
                    dataVec.addElement(null);
                index += eltLens[i];
                if (dynamicTrackingIDs != null) {
                    tmpTrackingID = dynamicTrackingIDs[i];
                }
            }
            oldLocCode = locCode;
        }
        // add the last one
        if (oldLocCode != -1) {
            // After the loop locCode equals oldLocCode, so this emits the final group. Empty input
            // leaves oldLocCode at -1 and returns an empty list.
            rpaRC = new PIIOOS400RetCodes(locCode, rcLensVec, dataVec, tmpTrackingID);
            rpaRCList.add(rpaRC);
        }

        if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "<- PIConcMaintClientUtil.packageOS400Data");
        return rpaRCList;
    }

    /**
     * This method will send a/r/Q commands to all slots associated with a unit or a bus
     */
    public static ArrayList sendRpaCommands(String locCode, short type, String operation, String systemName,
                                            String namespace, PIHSCCECCIMClient client) throws PIHscClientException {
        // Picks the target slots by type: 1 means a drawer location code, 2 means a bus DRC name,
        // and any other value means a slot DRC name. Every branch then runs the same per-slot
        // sequence: an optional PHB vary-on, the slot command, then an optional PHB vary-off. The
        // list holds one PIIORpaRetCodes per RMC command, in the order issued, with PHB results
        // interleaved.
        if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "PIConcMaintClientUtil.sendRpaCommands ->");
        CIMObjectPath poolPath = null;
        ArrayList rpaRCList = new ArrayList();
        PIIORpaRetCodes rpaRC = null;
        Hashtable table = null;
        Vector locCodesVec = null;
        Vector partitionNamesVec = null;

        if (type == 1) {
            // the provider object was instantiated with a unit domain
            if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "ioType = unit");
            // Here locCode is matched against a drawer's LocationCode, not against a DrcName as in
            // the other two branches.
            poolPath = PIConcMaintClientUtil.findCorrespondingUnit(locCode, systemName, namespace);
            // findCorrespondingUnit returns null for an unknown code, which surfaces here as
            // CIM_ERR_NOT_FOUND.
            if (poolPath == null) {
                if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "An invalid unit domain location code was entered!");
                throw new PIHscClientException("7000",
                                               "CIMExceptionBundle",
                                               "CIM_ERR_NOT_FOUND");
            } else {
                // get the RPA slots located under unit
                table = PIConcMaintClientUtil.getRpaSlots(poolPath, 1,
                                                          systemName);
            }
            // Both vectors come from getRpaSlots and have equal length, so the same index picks a
            // slot and its partition.
            locCodesVec = (Vector) table.get("SlotLocationCodes");
            partitionNamesVec = (Vector) table.get("PartitionNames");
            // varyon/off/start all slots
            for (int i = 0; i < locCodesVec.size(); i++) {
                String slotLocCode = (String) locCodesVec.elementAt(i);
                String partitionName = (String) partitionNamesVec.elementAt(i);
                //check if need to vary on phb before varyon slot
                if ("a".equals(operation)) {
                    String phbLoc =
                        PIConcMaintClientUtil.checkPHB(slotLocCode, partitionName, systemName);
                    if (phbLoc != null) {
                        if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "Need to vary on PHB... ");
                        System.out.println("Need to vary on PHB... ");
                        rpaRCList.add(PIConcMaintClientUtil.doRmcCmd(phbLoc, partitionName, "phb", operation,
                                                                     client));
                    }
                }
                if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "Varying off/on slot " + slotLocCode);
                System.out.println("Varying off/on slot " + slotLocCode);
                // The slot command's result is always added to the list, even when it failed.
                rpaRC = PIConcMaintClientUtil.doRmcCmd(slotLocCode, partitionName, "slot", operation,
                                                       client);
                rpaRCList.add(rpaRC);
                // For "r" and "Q", the vary-off check runs only after the slot reported error type
                // 0. A failed slot command, including COMMAND_FAILURE (1) from doRmcCmd, leaves
                // the bus alone.
                if ("r".equals(operation) || "Q".equals(operation)) {
                    if (rpaRC.getRetCodeErrorType().intValue() == 0) {
                        //check if need to vary off phb after varyoff slot
                        String phbLoc =
                            PIConcMaintClientUtil.checkPHB(slotLocCode, partitionName, systemName);
                        if (phbLoc != null) {
                            if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "PHB should be varied off... ");
                            System.out.println("PHB should be varied off... ");
                            rpaRCList.add(PIConcMaintClientUtil.doRmcCmd(phbLoc, partitionName, "phb", operation,
                                                                         client));
                        }
                    }
                }

            } // end of for

        } else if (type == 2) {
            if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "ioType = bus");
            // the provider object was instantiated with a PCI bus domain
            // open connection and query root/ibmhscS1_0, IBMHSC_PCIBus

            Vector matchedIds = null;
            try {
                // This branch connects with port 6060 given explicitly; the inner finally closes
                // the connection whatever happens.
                RConnection connection = new RConnection(systemName, 6060);
                connection.open();
                try {
                    // Finds IBMHSC_PCIBus ids whose DrcName equals locCode; each match is
                    // processed in turn with the same per-slot sequence.
                    RQuery query = RQuery.newQueryMatchedIds("root/ibmhscS1_0", "IBMHSC_PCIBus");
                    query.addProp("DrcName", locCode);
                    matchedIds =
                        (Vector) connection.send(query).getRetVal();
                } finally {
                    connection.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
                throw new PIHscClientException("7004",
                                               "PIHscClientBundle",
                                               "7004", null, e);
            }
            int i = 0, j = 0;
            RClientObjectId clientIdObj = null;
            CIMObjectPath objectPath = null;

            if (matchedIds != null) {
                for (i = 0; i < matchedIds.size(); i++) {
                    clientIdObj = (RClientObjectId) matchedIds.elementAt(i);
                    objectPath = null;
                    try {
                        // If a matched id cannot be converted, the whole call throws "7004", and
                        // the results gathered for earlier buses are not returned.
                        objectPath = clientIdObj.getCIMObjectPath();
                    } catch (CIMException e) {

                        e.printStackTrace();

                        HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);

                        throw new PIHscClientException("7004",
                                                       "PIHscClientBundle",
                                                       "7004", null, e);
                    }
                    // get the RPA slots located under bus
                    table = PIConcMaintClientUtil.getRpaSlots(objectPath, 2,
                                                              systemName);
                    locCodesVec = (Vector) table.get("SlotLocationCodes");
                    partitionNamesVec = (Vector) table.get("PartitionNames");
                    // varyon/off/start all slots
                    for (j = 0; j < locCodesVec.size(); j++) {
                        String slotLocCode = (String) locCodesVec.elementAt(j);
                        String partitionName = (String) partitionNamesVec.elementAt(j);
                        //check if need to vary on phb before varyon slot
                        if ("a".equals(operation)) {
                            String phbLoc =
                                PIConcMaintClientUtil.checkPHB(slotLocCode, partitionName, systemName);
                            if (phbLoc != null) {
                                if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "PHB should be varied on... ");
                                System.out.println("PHB should be varied on... ");
                                rpaRCList.add(PIConcMaintClientUtil.doRmcCmd(phbLoc, partitionName, "phb", operation,
                                                                             client));
                            }
                        }
                        if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "varying off/on slot " + slotLocCode);
                        System.out.println("varying off/on slot " + slotLocCode);
                        rpaRC = PIConcMaintClientUtil.doRmcCmd(slotLocCode, partitionName, "slot", operation,
                                                               client);
                        rpaRCList.add(rpaRC);

                        // Same rule as the unit branch: vary the PHB off only after the slot
                        // command reported error type 0.
                        if ("r".equals(operation) || "Q".equals(operation)) {
                            if (rpaRC.getRetCodeErrorType().intValue() == 0) {
                                //check if need to vary off phb after varyoff slot
                                String phbLoc =
                                    PIConcMaintClientUtil.checkPHB(slotLocCode, partitionName, systemName);
                                if (phbLoc != null) {
                                    if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "PHB should be varied off... ");
                                    System.out.println("PHB should be varied off... ");
                                    rpaRCList.add(PIConcMaintClientUtil.doRmcCmd(phbLoc, partitionName, "phb", operation,
                                                                                 client));
                                }
                            }
                        }
                    }

                }

            }
        } else {
            // Any type other than 1 or 2 lands here and is treated as a single-slot DRC name.
            if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "ioType = slot");
            System.out.println("type slot");
            Vector matchedIds = null;
            try {
                RConnection connection = new RConnection(systemName, 6060);
                connection.open();
                try {
                    // Finds IBMHSC_PCISlot ids whose DrcName equals locCode, the same query
                    // checkPHB itself issues.
                    RQuery query = RQuery.newQueryMatchedIds("root/ibmhscS1_0", "IBMHSC_PCISlot");
                    query.addProp("DrcName", locCode);
                    matchedIds = (Vector) connection.send(query).getRetVal();
                } finally {
                    connection.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
                throw new PIHscClientException("7004",
                                               "PIHscClientBundle",
                                               "7004", null, e);
            }
            int i = 0, j = 0;
            RClientObjectId clientIdObj = null;
            CIMObjectPath slotObj = null;

            Vector locCodes = new Vector();
            Vector partitionNames = new Vector();
            if (matchedIds != null) {
                for (i = 0; i < matchedIds.size(); i++) {
                    clientIdObj = (RClientObjectId) matchedIds.elementAt(i);
                    slotObj = null;
                    try {
                        slotObj = clientIdObj.getCIMObjectPath();
                        System.out.println("slotObj: " + slotObj);
                    } catch (CIMException e) {
                        HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
                        e.printStackTrace();
                        throw new PIHscClientException("7004",
                                                       "PIHscClientBundle",
                                                       "7004", null, e);
                    }

                    // Both vectors are cleared for each matched slot, and getSlotLocCode adds at
                    // most one entry, so the inner loop runs once or not at all.
                    locCodes.clear();
                    partitionNames.clear();
                    PIConcMaintClientUtil.getSlotLocCode(slotObj, locCodes, partitionNames, systemName);
                    System.out.println("locCodes: " + locCodes);
                    // varyon/off/start all slots
                    for (j = 0; j < locCodes.size(); j++) {
                        String slotLocCode = (String) locCodes.elementAt(j);
                        String partitionName = (String) partitionNames.elementAt(j);
                        //check if need to vary on phb before varyon slot
                        if ("a".equals(operation)) {
                            String phbLoc =
                                PIConcMaintClientUtil.checkPHB(slotLocCode, partitionName, systemName);
                            if (phbLoc != null) {
                                if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "PHB should be varied on... ");
                                System.out.println("PHB should be varied on... ");
                                rpaRCList.add(PIConcMaintClientUtil.doRmcCmd(phbLoc, partitionName, "phb", operation,
                                                                             client));
                            }
                        }
                        if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "varying on/off slot " + slotLocCode);
                        System.out.println("varying on/off slot " + slotLocCode);
                        rpaRC = PIConcMaintClientUtil.doRmcCmd(slotLocCode, partitionName, "slot", operation,
                                                               client);
                        rpaRCList.add(rpaRC);

                        if ("r".equals(operation) || "Q".equals(operation)) {
                            if (rpaRC.getRetCodeErrorType().intValue() == 0) {
                                //check if need to vary off phb after varyoff slot
                                String phbLoc =
                                    PIConcMaintClientUtil.checkPHB(locCode, partitionName, systemName);
                                if (phbLoc != null) {
                                    if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "PHB should be varied off... ");
                                    System.out.println("PHB should be varied off... ");
                                    rpaRCList.add(PIConcMaintClientUtil.doRmcCmd(phbLoc, partitionName, "phb", operation,
                                                                                 client));
                                }
                            }
                        }
                    }

                }

            }
        }

        if (3 <= Trace.LEVEL) Trace.trace("accmhscD", "<- PIConcMaintClientUtil.sendRpaCommands");
        return rpaRCList;

    }

    /**
     * This method will parse an array of lengths and a packed array of unsigned 8 bytes into a vector of byte arrays.
     * The length[i] byte array is an array of bytes starting at the location given by the total of the preceding lengths.
     * If a length is zero, a null entry is added.
     *
     * @param len      an array of unsigned 16 bit values indicating the lengths
     * @param data     a packed array of unsigned 8 bytes
     * @return         Vector of arrays of bytes
     */
    static public Vector parseResponseData(UnsignedInt16[] len, UnsignedInt8[] data) {
        // Example: lengths {2,0,1} with three data bytes give [[byte0, byte1], null, [byte2]].
        // dataIndex moves 0 to 2 to 2 to 3, so each element starts right after the previous one.
        byte[] elt = null;
        int dataIndex = 0;
        Vector responseVec = new Vector();
        for (int i = 0; i < len.length; i++) {
            // A zero length adds null rather than an empty array, so the vector always has exactly
            // one entry per length.
            if (len[i].intValue() != 0) {
                elt = new byte[len[i].intValue()];
                for (int j = 0; j < len[i].intValue(); j++) {
                    elt[j] = data[dataIndex + j].byteValue();
                }
                responseVec.addElement(elt);
            } else
                responseVec.addElement(null);
            // dataIndex advances even for zero lengths; data must hold at least the sum of all
            // lengths.
            dataIndex += len[i].intValue();
        }
        return responseVec;
    }

    /**
     * This method will convert an array of unsigned 8 bytes to a byte array.
     *
     * @param data      a packed array of unsigned 8 bytes
     * @return          byte array
     */
    static public byte[] toByteArray(UnsignedInt8[] data) {
        // An empty input returns a zero-length array, not null; otherwise each element is narrowed
        // with byteValue into the same position.
        int len = data.length;
        byte[] byteData = new byte[0];
        if (len > 0) {
            byteData = new byte[len];

            for (int i = 0; i < len; i++) {
                byteData[i] = data[i].byteValue();
            }
            return byteData;

        } else {
            return byteData;
        }
    }
}
