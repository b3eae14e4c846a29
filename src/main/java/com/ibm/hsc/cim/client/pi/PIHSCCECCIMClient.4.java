package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.HscUtilBase;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.websm.common.LparUtils;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * CIM client for one CEC. Every operation invokes a CIM method on mObjectPath at mHostName and
 * turns any CIMException into a PIHscClientException.
 */
public class PIHSCCECCIMClient extends HSCCIMClient implements PIHSCCECClient {

    /**
     * Returns one two-element String array per system profile, {profile key, user-defined name},
     * in the order the association enumeration yields them.
     */
    public List getSysProfiles() throws PIHscClientException {
        CIMInstance inst = null;
        ArrayList sysProfList = new ArrayList();
        String ossp = null;
        Enumeration profiles = null;

        try {
            profiles =
                PIHscUtil.getCIMAssociationInst(getHostName(),
                                                getObjectPath(),
                                                "IBMHSC_CompSysProfile",
                                                "IBMHSC_SystemProfile",
                                                "Antecedent",
                                                "Dependent",
                                                true, true, null);
        }
        catch (CIMException e) {
            // A failed association lookup is treated as "no profiles", so callers get an empty
            // list instead of an exception.
            profiles = null;
        }

        // This guard covers the catch above as well as a null result from the lookup.
        if (profiles != null) {
            while (profiles.hasMoreElements()) {
                inst = (CIMInstance) profiles.nextElement();
                // get the name of the profile
                ossp = (String) PIHscUtil.getCIMAttrValue(inst, "UserDefinedName");

                // assemble the key
                String sysProfKey = LparUtils.getSysProfileKey(HscUtilBase.constructPath(inst, mNameSpace));

                // The key is built from the instance's path within mNameSpace. The display name
                // may be null if the instance has no UserDefinedName value.
                sysProfList.add(new String[] {sysProfKey, ossp});
            }
        }
        // Never null. The list is empty when the lookup fails or finds nothing.
        return sysProfList;
    }

    /**
     * Takes no input parameters. outParams is passed only because invokeCIMMethod expects a vector
     * for results, and nothing reads it afterwards.
     */
    public void fastPowerOff() throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM Method to perform fast power off");
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "FastPowerOff", inParams, outParams);
        }
        catch (CIMException e) {
            // convert may not recognise every CIMException and returns null for those, so the
            // fallback below is required to always have something to throw.
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                // The fallback keeps the CIMException's own ID as the message key and the original
                // exception as the cause, so the server's error identity is not lost.
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            // The trace is printed here and the exception still propagates, so callers see it and
            // should not expect it to be swallowed.
            e1.printStackTrace();
            throw e1;
        }
    }

    public void forcedReIPL() throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM Method to perform forced re-ipl");
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "ForcedReIPL", inParams, outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            e1.printStackTrace();
            throw e1;
        }
    }

    public void powerOn() throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM to perform powerOn");
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "PowerOn", inParams, outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            e1.printStackTrace();
            throw e1;
        }
    }

    /**
     * Each argument maps to one named input property. The property names must match the server's
     * method signature exactly.
     */
    public void powerOnWithOptions(int newAction, String newSysProfName, Boolean newStopOnError, Boolean newValidate) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM to perform powerOnWithOptions:");
            System.out.println("action=" + newAction + " sysProfName=" + newSysProfName + " stopOnError=" + newStopOnError + " validate=" + newValidate);

            // newAction is narrowed to short before being wrapped as an unsigned 8-bit value, so
            // an int outside short's range wraps first. For example, 65537 becomes 1.
            inParams.add(new CIMProperty("Action",
                                         new CIMValue(new UnsignedInt8((short) newAction))));
            inParams.add(new CIMProperty("SysProfName",
                                         new CIMValue(newSysProfName)));
            inParams.add(new CIMProperty("StopOnError",
                                         new CIMValue(newStopOnError)));
            inParams.add(new CIMProperty("ValidateSysProfile",
                                         new CIMValue(newValidate)));

            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "PowerOnWithOptions", inParams, outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            e1.printStackTrace();
            throw e1;
        }
    }

    public void reIPL() throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM to perform reIPL");
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "ReIPL", inParams, outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            e1.printStackTrace();
            throw e1;
        }
    }

    public void powerOff() throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM Method to perform powerOff");
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "PowerOff", inParams, outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            e1.printStackTrace();
            throw e1;
        }
    }

    /**
     * The Java name differs from the CIM method name, RebuildCec, so renaming one does not rename
     * the other.
     */
    public void rebuild() throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM Method to perform rebuild");
            // Adding the default value as 0 for closetype
            inParams.add(new CIMProperty("closeType",
                                         new CIMValue(new UnsignedInt8((short) 0))));

            // closeType is always sent as 0. Callers have no way to choose another value.
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "RebuildCec", inParams, outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            e1.printStackTrace();
            throw e1;
        }
    }

    /**
     * lparID is sent as an unsigned 16-bit PartitionID and mode as an unsigned 8-bit Mode. Neither
     * range is checked here.
     */
    public void switchCompSysMode(int lparID, int mode) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM Method to perform switchCompSysMode, lparID = " + lparID + " mode = " + mode + " mObjectPath = " + mObjectPath);

            inParams.add(new CIMProperty("PartitionID",
                                         new CIMValue(new UnsignedInt16((int) lparID))));
            // mode passes through a short cast first, so an int above 32767 wraps before the
            // unsigned conversion.
            inParams.add(new CIMProperty("Mode",
                                         new CIMValue(new UnsignedInt8((short) mode))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "SwitchCompSysMode",
                                      inParams,
                                      outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            e1.printStackTrace();
            throw e1;
        }
    }

    /**
     * Unlike the power methods, this and the code update methods below rethrow without printing a
     * stack trace.
     */
    public void rebootServiceProcessor(String fspTarget) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform reboot service processor");

            inParams.add(new CIMProperty("FSPTarget",
                                         new CIMValue(fspTarget)));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "RebootServiceProcessor",
                                      inParams,
                                      outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * CompletionType arrives as a short and is wrapped as unsigned 8-bit with no range check here.
     */
    public void codeUpdateComplete(String fspTarget, short CompletionType) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform code update complete");

            inParams.add(new CIMProperty("FSPTarget",
                                         new CIMValue(fspTarget)));
            // The property name CompletionType must match the server-side parameter name as
            // spelled.
            inParams.add(new CIMProperty("CompletionType",
                                         new CIMValue(new UnsignedInt8(CompletionType))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "CodeUpdateComplete",
                                      inParams,
                                      outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * commitType is wrapped as unsigned 8-bit with no range check here.
     */
    public void commitCodeUpdate(String fspTarget, short commitType) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform commit code update");

            inParams.add(new CIMProperty("FSPTarget",
                                         new CIMValue(fspTarget)));
            inParams.add(new CIMProperty("CommitType",
                                         new CIMValue(new UnsignedInt8(commitType))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "CommitCodeUpdate",
                                      inParams,
                                      outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * codeUpdateOwner is wrapped as unsigned 8-bit with no range check here.
     */
    public void setCodeUpdateOwner(String fspTarget, short codeUpdateOwner) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM Method to perform the set codeupdate owner");

            inParams.add(new CIMProperty("FSPTarget",
                                         new CIMValue(fspTarget)));
            inParams.add(new CIMProperty("CodeUpdateOwner",
                                         new CIMValue(new UnsignedInt8(codeUpdateOwner))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "SetCodeUpdateOwner",
                                      inParams,
                                      outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * This is the only method here that returns its output parameters.
     */
    public Vector getCodeUpdateStatus(String fspTarget) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform the get codeupdate status");

            inParams.add(new CIMProperty("FSPTarget",
                                         new CIMValue(fspTarget)));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "GetCodeUpdateStatus",
                                      inParams,
                                      outParams);
            // Returns the same vector that invokeCIMMethod filled. It holds whatever the server
            // reported, and is empty if nothing was added.
            return outParams;
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * updateSide goes out as unsigned 8-bit and firmCompToUpdate as unsigned 16-bit. Neither range
     * is checked here.
     */
    public void startCodeUpdate(String fspTarget, short updateSide, int firmCompToUpdate) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform Start Code Update process");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));

            inParams.addElement(new CIMProperty("UpdateSide",
                                                new CIMValue(new UnsignedInt8(updateSide))));

            inParams.addElement(new CIMProperty("FirmCompToUpdate",
                                                new CIMValue(new UnsignedInt16(firmCompToUpdate))));
            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "StartCodeUpdate",
                                      inParams,
                                      outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * Pairs with endCodeUpdateProcess, which uses the same FSPTarget-only parameter list.
     */
    public void beginCodeUpdateProcess(String fspTarget) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform Begin Code Update process");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "BeginCodeUpdateProcess",
                                      inParams,
                                      outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }

    }

    /**
     * Sends only FSPTarget, like beginCodeUpdateProcess, but invokes EndCodeUpdateProcess.
     */
    public void endCodeUpdateProcess(String fspTarget) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform Begin Code Update process");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "EndCodeUpdateProcess",
                                      inParams,
                                      outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * lidNumbers is sent as a single array-valued property, so all LIDs in the vector are passed
     * in one call.
     */
    public void deleteLID(String fspTarget, Vector lidNumbers) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform Delete LID");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));

            // The array type is given explicitly rather than taken from the vector's elements.
            // Elements must agree with that type code.
            inParams.addElement(new CIMProperty("LIDNumber",
                                                new CIMValue(lidNumbers, new CIMDataType(25))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "DeleteLID",
                                      inParams,
                                      outParams);
        }

        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * lidNumbers and lidFileName go out as two separate arrays. This method does not compare their
     * lengths.
     */
    public void readLID(String fspTarget, Vector lidNumbers, Vector lidFileName) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to read LIDS");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));

            inParams.addElement(new CIMProperty("LIDNumber",
                                                new CIMValue(lidNumbers, new CIMDataType(25))));

            // File names use a different array type code from the LID numbers.
            inParams.addElement(new CIMProperty("LIDFileName",
                                                new CIMValue(lidFileName, new CIMDataType(29))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "ReadLID",
                                      inParams,
                                      outParams);
        }

        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * Four parallel vectors become four array properties. No length or index alignment is checked
     * here.
     */
    public void readLIDPartial(String fspTarget, Vector lidNumbers, Vector lidFileName, Vector offSet, Vector length) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to read LIDS partial");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));

            inParams.addElement(new CIMProperty("LIDNumber",
                                                new CIMValue(lidNumbers, new CIMDataType(25))));

            inParams.addElement(new CIMProperty("LIDFileName",
                                                new CIMValue(lidFileName, new CIMDataType(29))));

            // LIDOffset and LengthToRead use the same array type code as LIDNumber.
            inParams.addElement(new CIMProperty("LIDOffset",
                                                new CIMValue(offSet, new CIMDataType(25))));

            inParams.addElement(new CIMProperty("LengthToRead",
                                                new CIMValue(length, new CIMDataType(25))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "ReadLIDPartial",
                                      inParams,
                                      outParams);
        }

        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * Five vectors plus FSPTarget make up the input list. Their lengths are not compared here.
     */
    public void readSpecialLID(String fspTarget, Vector specialID, Vector updateSide, Vector lidFileName, Vector lidOffset, Vector lengthToRead) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to read Special LIDS ");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));

            // SpecialID and UpdateSide each carry their own type code, different from the one used
            // for LID numbers, offsets and lengths.
            inParams.addElement(new CIMProperty("SpecialID",
                                                new CIMValue(specialID, new CIMDataType(23))));

            inParams.addElement(new CIMProperty("UpdateSide",
                                                new CIMValue(updateSide, new CIMDataType(21))));

            inParams.addElement(new CIMProperty("LIDFileName",
                                                new CIMValue(lidFileName, new CIMDataType(29))));

            inParams.addElement(new CIMProperty("LIDOffset",
                                                new CIMValue(lidOffset, new CIMDataType(25))));

            inParams.addElement(new CIMProperty("LengthToRead",
                                                new CIMValue(lengthToRead, new CIMDataType(25))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "ReadSpecialLID",
                                      inParams,
                                      outParams);
        }

        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * The file-name property here is spelled Filename, not LIDFileName as in the read methods. It
     * must stay as the server expects.
     */
    public void writeLID(String fspTarget, Vector lidNumber, Vector filename) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM Method to perform Write LID process");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));
            inParams.addElement(new CIMProperty("LIDNumber",
                                                new CIMValue(lidNumber, new CIMDataType(25))));
            // filename uses the same array type code as LIDFileName in the read methods.
            inParams.addElement(new CIMProperty("Filename",
                                                new CIMValue(filename, new CIMDataType(29))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "WriteLID",
                                      inParams,
                                      outParams);
        }

        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }

    }

    /**
     * The Java name is writePartialLID but the CIM method invoked is WriteLIDPartial.
     */
    public void writePartialLID(String fspTarget, Vector updateSide, Vector lidNumber, Vector lidOffset, Vector filename) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform Write partial LIDs ");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));

            // UpdateSide is sent as an array here, with the same type code as in readSpecialLID,
            // whereas startCodeUpdate sends a single unsigned 8-bit value.
            inParams.addElement(new CIMProperty("UpdateSide",
                                                new CIMValue(updateSide, new CIMDataType(21))));

            inParams.addElement(new CIMProperty("LIDNumber",
                                                new CIMValue(lidNumber, new CIMDataType(25))));

            inParams.addElement(new CIMProperty("Filename",
                                                new CIMValue(filename, new CIMDataType(29))));

            inParams.addElement(new CIMProperty("LIDOffset",
                                                new CIMValue(lidOffset, new CIMDataType(25))));

            // Properties are added in the order UpdateSide, LIDNumber, Filename, LIDOffset, which
            // differs from the order of the Java parameters.
            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "WriteLIDPartial",
                                      inParams,
                                      outParams);

        }

        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * partitionId is sent as an unsigned 16-bit PartitionID with no range check here.
     */
    public void initFireHoseDump(int partitionId) throws PIHscClientException {
        try {
            Vector inParams = new Vector(0);
            Vector outParams = new Vector(0);
            inParams.add(new CIMProperty("PartitionID",
                                         new CIMValue(new UnsignedInt16(partitionId))));
            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "InitFireHoseDump",
                                      inParams,
                                      outParams);

        }
        catch (CIMException cimE) {
            PIHscClientException e = PIHscExceptionUtils.convert(cimE);
            if (e == null) {
                // This fallback uses a fixed message ID and a different bundle from the other
                // methods, so the CIMException's own ID appears only through the cause.
                e = new PIHscClientException("0605", "HSCCIMExceptionBundle", "0605", null, cimE);
            }
            throw e;
        }

    }

    /**
     * Takes no input parameters. Its fallback exception matches initFireHoseDump rather than the
     * power and code update methods.
     */
    public void initializeSPDump() throws PIHscClientException {
        Vector inParams = null;
        Vector outParams = null;
        try {
            inParams = new Vector();
            outParams = new Vector();
            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "InitializeSPDump",
                                      inParams,
                                      outParams);

        }
        catch (CIMException cimE) {
            PIHscClientException e = PIHscExceptionUtils.convert(cimE);
            if (e == null) {
                e = new PIHscClientException("0605", "HSCCIMExceptionBundle", "0605", null, cimE);
            }
            throw e;
        }

    }

}
