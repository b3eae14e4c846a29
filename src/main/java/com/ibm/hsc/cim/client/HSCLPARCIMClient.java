/*
 * Manages one logical partition of a CEC through a CIM server. It reads partition attributes and
 * profile associations via PIHscUtil, invokes CIM methods to activate, reset, shut down or open a
 * virtual terminal, and creates or deletes profiles. Processor, memory and I/O slot changes pair a
 * CIM-side call (hmcCPUMEMDLPAROp or hmcSlotDLPAROp) with an RMC call inside the partition, in an
 * order fixed per operation. When the RMC step fails part way, the unfinished part is undone on
 * the CIM side. Move operations build a destination client on the same CEC and use its path and
 * RMC client. Progress text is streamed to mOutputStrHandler and also collected into the message
 * of any thrown exception.
 */
package com.ibm.hsc.cim.client;

import com.ibm.hsc.client.HSCCECClient;
import com.ibm.hsc.client.HSCLPARClient;
import com.ibm.hsc.client.rmc.HSCRMCClient;
import com.ibm.hsc.client.rmc.HSCRMCClientFactory;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.HSCExceptionUtils;
import com.ibm.hsc.common.exceptions.HSCRecoveryException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HscPasswordMgr;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.websm.common.LparUtils;
import com.ibm.websm.diagnostics.IDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMClient;

/**
 * Relies on the inherited fields mHostName, mObjectPath, mIntName, mUserDefinedName, mParentObject
 * and mOutputStrHandler. mParentObject is cast to HSCCECCIMClient wherever CEC-level data is
 * needed, and the constructor only accepts that type as parent.
 */
public class HSCLPARCIMClient extends HSCCIMClient implements HSCLPARClient
{
    
    private static final String DLPAR_BUNDLE_NAME = "DLPARBundle";
    private static final String HSC_COMMON_BUNDLE_NAME = "HSCCommonBundle";
    /**
     * Marker stored in the IORequirement list for slots a profile needs. buildProfileInParams
     * writes it for required slots and "D" for desired ones, and getChangableIOSlotData drops
     * allocated slots whose profile entry carries it.
     */
    private static final String REQUIRED_VALUE = "R";
    private static final int RC_SUCCESS = 0;

    // CIM property and method names
    protected static final String MOF_CPU_LPAR_TASK = "CPULPARTask";
    /**
     * CPUQuantity and LMBQuantity are the quantity parameter names handed to hmcCPUMEMDLPAROp as
     * num_name, paired with the processor and memory task method names respectively.
     */
    protected static final String MOF_CPU_QUANTITY = "CPUQuantity";
    protected static final String MOF_DEST_SLOT_ID = "DestinationSlotID";
    protected static final String MOF_DLPAR_CAPABILITIES = "DLPARCapabilities";
    protected static final String MOF_DRAWER_ID = "DrawerID";    
    /**
     * Name of the CIM method that hmcSlotDLPAROp invokes for every slot add, remove, move and
     * rollback.
     */
    protected static final String MOF_IO_LPAR_TASK = "IOLPARTask";
    /**
     * Boolean input that hmcCPUMEMDLPAROp adds only to memory task calls; processor calls never
     * send it, whatever isRollback is.
     */
    protected static final String MOF_IS_ROLLBACK = "IsRollback";
    protected static final String MOF_MEM_LPAR_TASK = "MemLPARTask";
    protected static final String MOF_LMB_QUANTITY = "LMBQuantity";
    protected static final String MOF_OP_PANEL_VALUE = "OpPanelValue";
    protected static final String MOF_OS_LEVEL = "OSLevel";
    protected static final String MOF_OS_TYPE = "OSType";
    protected static final String MOF_PARTITION_STATE = "PartitionState";
    protected static final String MOF_PARTITION_TYPE = "PartitionType";
    protected static final String MOF_PHYS_LOC_CODE = "PhysLocCode";
    protected static final String MOF_PCI_BUS = "PCIBus";
    protected static final String MOF_SLOT_ID = "SlotID";
    protected static final String MOF_SERVICE_AUTHORITY = "ServiceAuthority";
    /**
     * Method and parameter names for shutdownOS; the two option names key the boolean inputs built
     * from forceOption and rebootOption.
     */
    protected static final String MOF_SHUTDOWN_OS = "ShutdownOS";
    protected static final String MOF_SHUTDOWN_OS_FORCE_OPTION = "forceOption";
    protected static final String MOF_SHUTDOWN_OS_REBOOT_OPTION = "rebootOption";

    // Error Messages
    protected static final String ERR_SLOT_REQUIRED = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_REQUIRED", 
                                                                                       "The I/O slot is required. It cannot be moved or removed.");
    /**
     * The slot messages in this group are chosen by getSlotOutMessage from per-slot result codes:
     * 2 required, 3 not stopped, 4 not matching, 5 same group, 6 source partition, 7 operation
     * failed. Any other nonzero code is shown as its bare number.
     */
    protected static final String ERR_SLOT_NOT_STOPPED = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_NOT_STOPPED", 
                                                                                          "The I/O slot with an invalid state or status.");
    protected static final String ERR_SLOT_SAME_GROUP = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_SAME_GROUP", 
                                                                                         "There is a I/O slot in the same group has a invalid state or status.");
    protected static final String ERR_SLOT_SRC_PAR = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_SRC_PAR", 
                                                                                       "The slot doesn't belong to the source logical partition.");
    protected static final String ERR_SLOT_OP_FAILED = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_OP_FAILED", 
                                                                                        "The actual HMC DLPAR operation failed with exception.");
    protected static final String ERR_SLOT_NOT_MATCH = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_NOT_MATCH", 
                                                                                        "The given slot id and drawer id doesn't match.");
    /**
     * Header of the per-slot failure report; getSlotOutMessage appends one drawer/slot line with
     * its reason for each failed slot.
     */
    protected static final String ERR_SLOT_HMC = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_HMC", 
                                                                                   "HMCERRV3DLPAR021: HMC I/O slot DLPAR operation failed without throwing exception. " +
                                                                                   "Here is the failed I/O DrawerID/SlotID and the failed reason list:\n"); 
    /**
     * Appended whenever a second step or a rollback completes fewer units than asked, because the
     * CIM-side counts and the partition's own view may then differ.
     */
    protected static final String ERR_OUT_OF_SYNC = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_OUT_OF_SYNC", 
                                                                                     "The above HMC DLPAR operation failure may cause the data in HMC and AIX out of sync. " +
                                                                                     "If that happens, you may need to reboot the logical partition.\n");
    protected static final String INFO_HMC_ROLLBACK_SUCC = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INFO_HMC_ROLLBACK_SUCC", 
                                                                                           "HMC rollback operation finished successfully.\n");
    protected static final String INFO_CPU_RES = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INFO_CPU_RES", 
                                                                                  "processor");
    protected static final String INFO_MEM_RES = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INFO_MEM_RES", 
                                                                                  "memory");
    protected static final String INFO_SLOT_RES = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INFO_SLOT_RES", 
                                                                                   "I/O slot");
    /**
     * Used only as the default text for bundle key ERR_CPU_HMC through getMessage. {0} is the
     * requested count and {1} is the count the CIM method reported.
     */
    protected static final String ERR_CPU_HMC = "HMC processor DLPAR operation failed without throwing exception."+
                                   " There is no enough none disabled processors to perform the operation." +
                                   " The request processor number is {0}, the success number is {1}.\n";
    /**
     * Appended whenever a CIM-side step throws rather than returning a short count; the message is
     * then rethrown with the original Throwable as cause.
     */
    protected static final String ERR_HMC_EXCEPTION = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_HMC_EXCEPTION", 
                                                                                    "HMCERRV3DLPAR022: HMC DLPAR operation failed with throwing an exception." +
                                                                                    " The data in HMC and AIX may out of sync." +
                                                                                    " If that happens, you may need to reboot the logical partition.");

    // Progress Info Messages
    protected static final String INFO_ADD_AIX = "AIX adding {0} ......\n";
    /**
     * Progress templates. Each one is the default for the bundle key of the same name, and {0} is
     * filled with INFO_CPU_RES, INFO_MEM_RES or INFO_SLOT_RES.
     */
    protected static final String INFO_REMOVE_AIX = "AIX removing {0} .....\n";

    protected static final String INFO_ADD_HMC = "HMC adding {0} ......\n";
    protected static final String INFO_REMOVE_HMC = "HMC removing {0} ......\n";
    protected static final String INFO_MOVE_HMC = "HMC moving {0} ......\n";
    protected static final String INFO_HMC_ROLLBACK_ADD = "HMC rollback after AIX failed on adding {0} ......\n";
    protected static final String INFO_HMC_ROLLBACK_REMOVE = "HMC rollback after AIX failed on removing {0} .....\n";

    protected static final String INFO_ADD_AIX_SUCC = "AIX adding {0} operation finished successfully.\n";
    protected static final String INFO_REMOVE_AIX_SUCC = "AIX removing {0} operation finished successfully.\n";

    protected static final String INFO_ADD_HMC_SUCC = "HMC adding {0} operation finished successfully.\n";
    protected static final String INFO_REMOVE_HMC_SUCC = "HMC removing {0} operation finished successfully.\n";
    protected static final String INFO_MOVE_HMC_SUCC = "HMC moving {0} operation finished successfully\n";

    //Shut down OS strings
    protected static final String SHUTDOWN_OS_OK            = HSCResourceBundleUtil.getMessage(HSC_COMMON_BUNDLE_NAME, "OK","Ok");    
    /**
     * shutdownOS writes SHUTDOWN_OS_OK or this value as its first output line, switching to this
     * as soon as either returned status is nonzero.
     */
    protected static final String SHUTDOWN_OS_ERROR            = HSCResourceBundleUtil.getMessage(HSC_COMMON_BUNDLE_NAME, "ERROR","Error"); 
    
    /**
     * RMC client for this partition, created once in the constructor. Move operations reach the
     * destination's own RMC client through getRMCClient on the destination instance.
     */
    protected HSCRMCClient mRMCClient = null;
    
    /**
     * Rountine to create an instance based on a CEC object and the logical
     * partition name.
     * @param hostName
     * @param cecName
     * @param lparName 
     * @param byIntName whether lparName is the internal name of the logical partition
     * @return the client, or null if no matching logical partition was found
     * @throws HSCException
     */
    public static HSCLPARCIMClient createInstance(String hostName, String cecName,
                                                  String lparName, boolean byIntName) throws HSCException
    {
        // Resolves the CEC first, then scans its partitions. With byIntName false, a partition can
        // match either by user-defined name or by internal name, and a user-defined name match
        // takes precedence.
        HSCLPARCIMClient lparObj = null;
        CIMObjectPath lparByUserDefNamePath = null;
        CIMObjectPath lparByIntNamePath = null;
        String lparIntName = null;
        try
        {
            // The CEC is looked up with the same byIntName flag, so cecName must be written in the
            // same kind of name as lparName; a missing CEC gives null rather than an exception.
            HSCCECCIMClient cecObject = HSCCECCIMClient.createInstance(hostName, cecName, byIntName);
            if (cecObject == null)
            {
                return null;
            }
            
            Enumeration pathEnum = cecObject.getPartitionObjectPathes(); 
            while (pathEnum.hasMoreElements())
            {
                // Each iteration fetches the Name attribute with its own CIM call, so the scan
                // costs one or two round trips per partition until a match ends it.
                CIMObjectPath lparObjectPath = (CIMObjectPath)pathEnum.nextElement();
                // determine if user intended to get lpar by internal name
                lparIntName = (String)PIHscUtil.getCIMAttribute(hostName, lparObjectPath, "Name").getValue();
                // An internal-name match is remembered. With byIntName false, the scan still goes
                // on looking for a user-defined name match, and a later internal-name match would
                // overwrite this path.
                if (lparName.equals(lparIntName) == true )
                {
                   lparByIntNamePath = lparObjectPath; 
                   if (byIntName == true)
                   {
                       break;
                   }
                }

                // determine if user intended to get lpar by user defined name    
                if ( byIntName == false )
                {
                    // The first partition whose UserDefinedName equals lparName ends the scan;
                    // lparIntName still holds that same partition's Name, read earlier in this
                    // iteration.
                    String lparUserName = (String)PIHscUtil.getCIMAttribute(hostName, lparObjectPath, "UserDefinedName").getValue(); 
                    if (lparName.equals(lparUserName) == true)
                    {
                        lparByUserDefNamePath = lparObjectPath;
                        break;
                    }
                }
            }
            // Neither kind of match means there is no such partition on this CEC; moveCpu and
            // moveMem turn this null into PARTITION_NOT_FOUND.
            if (lparByUserDefNamePath == null && lparByIntNamePath == null)
            {
                return null;
            }
            else if (lparByUserDefNamePath != null)
            {
                // user name was found, so give precedence to this lpar object and use its internal name
                lparByIntNamePath = lparByUserDefNamePath;
                // Swaps the user-defined name for the internal name read in the matching
                // iteration. For example, a request for user name "web1" continues with that
                // partition's Name value. When the partition was found only by internal name,
                // lparName already equals it.
                lparName = lparIntName; 
            }
            
            // lparName is the internal name on every path that reaches here, and the constructor
            // hands it on to the RMC factory.
            lparObj = new HSCLPARCIMClient(hostName, cecObject, lparName, lparByIntNamePath);
        }
        catch (CIMException cimE)
        {
            // Only CIMException is wrapped; an HSCException from the CEC lookup passes through
            // unchanged.
            throw new HSCException(cimE);
        }
        
        return lparObj;
    }

    /**
     * Constructor.
     * @param hostName
     * @param cecObject
     * @param lparName
     * @param objectPath
     * @throws HSCException
     */
    public HSCLPARCIMClient(String hostName, HSCCECCIMClient cecObject,
                            String lparName, CIMObjectPath objectPath) throws HSCException
    {
        // The base constructor receives the CEC client as parent and sets the host name and object
        // path fields used below.
        super(hostName, cecObject, lparName, objectPath);
        // The RMC client is requested from a factory keyed by the CEC internal name. It uses
        // lparName as passed, before a null lparName is replaced from CIM.
        mRMCClient = HSCRMCClientFactory.getInstance(cecObject.getIntName()).createRMCClient(lparName);
        // A null lparName means the caller supplied only an object path, so the internal name is
        // read from the Name attribute instead.
        if (null == lparName)
        {
            try
            {
                mIntName = (String)PIHscUtil.getCIMAttribute(mHostName, mObjectPath, "Name").getValue();
            }
            catch (CIMException ex)
            {
                throw new HSCException(ex);
            }
        }
        try
        {
            // UserDefinedName is fetched on every construction, so each new client costs at least
            // one CIM attribute read. getProcessorData and getMemoryData later store this value.
            mUserDefinedName = (String)PIHscUtil.getCIMAttribute(mHostName, mObjectPath, "UserDefinedName").getValue();
        }
        catch (CIMException  ex)
        {
            throw new HSCException(ex);
        }
    }
  
    /**
     * Gets user defined profile names for the logical partition
     * 
     * @return Vector of Strings 
     * 
     **/
    public Vector getProfileNames() throws HSCException
    {
        CIMInstance profileInfo = null;
        Enumeration assocProfiles = null;
        Vector possibleProfileNames = new Vector();
        String userDefName = null; 
        
        try
        {
            // Follows the partition-to-profile association, with the partition in role Element and
            // each profile in role Setting. It collects UserDefinedName values in the order the
            // server returns them.
            assocProfiles = PIHscUtil.getCIMAssociationInst( mHostName, mObjectPath, 
                                                   "IBMHSC_PartitionProfile"/*assoc name*/,
                                                   "IBMHSC_LparProfile"/*prof class name*/,
                                                   "Element"/*par role*/,
                                                   "Setting"/*prof role*/,
                                                   true /*get all props*/,
                                                   false /*include superclass qualifs*/,
                                                   null);                                             
            while (assocProfiles.hasMoreElements())
            {           
                profileInfo = (CIMInstance) assocProfiles.nextElement();
                userDefName = (String) profileInfo.getProperty("UserDefinedName").getValue().getValue();
                // Profiles without a name are skipped rather than added as null entries, so the
                // result can be shorter than the number of profiles.
                if (userDefName != null)
                {
                    possibleProfileNames.add(userDefName);
                }
            }
            
        }
        catch(CIMException ce)
        {
           throw new HSCException(ce);
        }
        return possibleProfileNames;
    }

    /**
     * Gets profile ids for the logical partition
     * 
     * @return Vector of Strings 
     * 
     **/
    public Vector getProfileIds() throws HSCException
    {
        CIMInstance profileInfo = null;
        Enumeration assocProfiles = null;
        Vector possibleProfileNames = new Vector();
        String userDefName = null; 
        
        try
        {
            assocProfiles = PIHscUtil.getCIMAssociationInst( mHostName, mObjectPath, 
                                                   "IBMHSC_PartitionProfile"/*assoc name*/,
                                                   "IBMHSC_LparProfile"/*prof class name*/,
                                                   "Element"/*par role*/,
                                                   "Setting"/*prof role*/,
                                                   true /*get all props*/,
                                                   false /*include superclass qualifs*/,
                                                   null);                                             
            while (assocProfiles.hasMoreElements())
            {           
                profileInfo = (CIMInstance) assocProfiles.nextElement();
                // Same walk as getProfileNames, but collects SettingID, the identifier powerOn
                // sends as LparProfile. The local variable names mention names but hold ids.
                userDefName = (String) profileInfo.getProperty("SettingID").getValue().getValue();
                if (userDefName != null)
                {
                    possibleProfileNames.add(userDefName);
                }
            }
            
        }
        catch(CIMException ce)
        {            
           throw new HSCException(ce);
        }
        return possibleProfileNames;
    }
          
    /**
     * Gets current state of logical partition
     * 
     * @return int state 
     * 
     **/
    public int getPartitionState() throws HSCException
    {
        int parStateInt = -1;
        try
        {
            String parState = (String)PIHscUtil.getCIMAttribute( mHostName, mObjectPath, 
                                             MOF_PARTITION_STATE).getValue();
            // The attribute arrives as a decimal string. A non-numeric value raises
            // NumberFormatException, which is unchecked and is not wrapped in HSCException.
            parStateInt = Integer.parseInt(parState);
        }
        catch(CIMException ce)
        {
            throw new HSCException(ce);
        }
        return(parStateInt);
    }
    
    /**
     * Gets type of logical partition
     * 
     * @return int partition type 
     * 
     **/
    public int getPartitionType() throws HSCException
    {
        int parTypeInt = -1;
        try
        {
            String parType = (String)PIHscUtil.getCIMAttribute( mHostName, mObjectPath, MOF_PARTITION_TYPE).getValue();
            // Same string-to-int parsing as getPartitionState; affinityPartition and smpPartition
            // each read and parse this attribute again on their own.
            parTypeInt = Integer.parseInt(parType);
        }
        catch(CIMException ce)
        {
            throw new HSCException(ce);
        }
        return(parTypeInt);
    }


    /**
     * Activates the logical partition, with the named profile if one is given.
     **/
     public void powerOn (String profileName) throws HSCException
     {        
        CIMObjectPath cimObjPath = null;
        cimObjPath = mObjectPath;
        CIMProperty cp = null;
        Vector inParams = new Vector();
        Vector outParams = new Vector(); 
        String profileID = null;
        try
        {
            // The partition number is taken from the first three characters of the internal name,
            // so a name starting "012" gives 12. A name shorter than three characters throws, and
            // the Throwable handler wraps that.
            short slotID= Short.parseShort(mIntName.substring(0,3));
            // With a profile name, the profile's SettingID is looked up by UserDefinedName and
            // sent; without one, the partition is activated with no profile argument.
            if (null != profileName)
            {
                // need assoc to go from par to profile
                Enumeration assocProfiles = PIHscUtil.getCIMAssociationInst( mHostName, mObjectPath, 
                                                                   "IBMHSC_PartitionProfile"/*assoc name*/,
                                                                   "IBMHSC_Partition"/*par class name*/,
                                                                   "Element"/*par role*/,
                                                                   "Setting"/*prof role*/,
                                                                   true /*get all props*/,
                                                                   false /*include superclass qualifs*/,
                                                                   null);
                CIMInstance parProInst = null;  
                while (assocProfiles.hasMoreElements())
                {           
                    parProInst = (CIMInstance) assocProfiles.nextElement();
                    String userDefName = null;
                    userDefName = (String)parProInst.getProperty("UserDefinedName").getValue().getValue();
                    // The first profile with a matching user name wins. If none matches, profileID
                    // stays null and is still sent as the LparProfile value.
                    if (profileName.equals(userDefName))
                    {
                        profileID = (String)parProInst.getProperty("SettingID").getValue().getValue();
                        break;
                    }
                }
                
                // have profile and partition, now use them to activate the profile
                cp = new CIMProperty( "partitionID", new CIMValue(new UnsignedInt8(slotID)));
                inParams.addElement(cp);
                cp = new CIMProperty( "LparProfile", new CIMValue(profileID));
                inParams.addElement(cp);
                if (IDebug.enabled()) System.out.println("Calling CIM method to activate LPAR profile");
                PIHscUtil.invokeCIMMethod(mHostName, cimObjPath, "ActivateLparProfile",inParams,outParams);
                if (IDebug.enabled()) System.out.println("Finished CIM method to activate LPAR profile");
            }
            else
            {
                cp = new CIMProperty( "partitionID", new CIMValue(new UnsignedInt8(slotID)));
                inParams.addElement(cp);
                if (IDebug.enabled()) System.out.println("Calling CIM method to activate LPAR");
                PIHscUtil.invokeCIMMethod(mHostName, cimObjPath, "ActivatePartition",inParams,outParams);
                if (IDebug.enabled()) System.out.println("Finished CIM method to activate LPAR");
            }            
        }
        catch(Throwable ce)
        {
            // Catching Throwable turns parse errors, missing properties and CIM failures alike
            // into HSCException.
            throw new HSCException(ce);
        }
    }
    
    /**
     * Powers off Logical Partition
     **/
    public void powerOff () throws HSCException
    {
       Vector inParams = new Vector();
       Vector outParams = new Vector(); 
       try
       {
           // Sends ResetType 1 to OSReset. reset sends 2 to the same method, and that value is the
           // only difference between the two requests.
           CIMProperty cp = new CIMProperty( 
                                 "ResetType", new CIMValue(new UnsignedInt8((short)1)));
           inParams.addElement(cp);
           if (IDebug.enabled()) System.out.println("Calling CIM method to power off LPAR");
           PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "OSReset",inParams,outParams);
           if (IDebug.enabled()) System.out.println("Finish CIM method to power off LPAR");
       }
       catch(CIMException ce)
       {
           throw new HSCException(ce);
       }
    }
     
     /**
     * Resets a Logical Partition
     * 
     **/ 
     public void reset(String profileName) throws HSCException
     {
        Vector inParams = new Vector();
        Vector outParams = new Vector(); 
        try
        {
            // Same OSReset call as powerOff, but with ResetType 2; the request carries only that
            // one input.
            CIMProperty cp = new CIMProperty( 
                                  "ResetType", new CIMValue(new UnsignedInt8((short)2)));
            inParams.addElement(cp);
            if (IDebug.enabled()) System.out.println("Calling CIM method to reset LPAR");
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "OSReset",inParams,outParams);
            if (IDebug.enabled()) System.out.println("Finish CIM method to reset LPAR");
        }
        catch(CIMException ce)
        {
            throw new HSCException(ce);
        }
}


     /**
     * Change partition properties of a Logical Partition 
     * 
     * @param h - Hashtable of properties for the lpar to update    
     **/
    public void changePartition(Hashtable h) throws HSCException
    {
        CIMInstance parInst = null;
        CIMClass parProfClass = null;
        CIMInstance parProfInst = null;
        CIMObjectPath parProfObjPath = null;
        CIMObjectPath instObjPath = null;
        Vector v = null;
        Enumeration profileInstance = null;
        String profileName = null;
        CIMInstance profileInfo = null;
        try
        {   
            // The whole instance is read once. Each recognised key updates it in memory and writes
            // it back immediately, so two keys produce two writes of the same instance.
            parInst = PIHscUtil.getCIMInstance(mHostName, mObjectPath, false /*local only*/);
            Enumeration enu = h.keys();
            while(enu.hasMoreElements())
            {                
                String key = (String)enu.nextElement();
                Object newValue = h.get(key);
                // Only UserDefinedName, PartitionType and DefaultProfileName have any effect;
                // other keys in the table are passed over.
                if (key.equals("UserDefinedName") || key.equals("PartitionType"))
                {
                    if (key.equals("UserDefinedName"))
                    {
                        parInst.setProperty (key,new CIMValue((String)newValue));
                    }
                    if (key.equals("PartitionType"))
                    {
                        // PartitionType is expected as a String, such as "1", and is converted
                        // through UnsignedInt8's String constructor.
                        parInst.setProperty(key,new CIMValue(new UnsignedInt8((String)newValue)));
                    }
                    PIHscUtil.setCIMInstance(mHostName, mObjectPath, parInst);
                }

                
                // Setting a default profile creates a new default-profile association instance
                // linking this partition to the named profile; nothing existing is removed first
                // in this code.
                if (key.equals("DefaultProfileName"))
                {
                    String profileInfoName=(String)h.get(key);

                    v = new Vector();
                    CIMProperty cp = new CIMProperty( "hostName", new CIMValue(mHostName));
                    v.addElement(cp);
                    profileInstance = PIHscUtil.getCIMAssociationInst(mHostName, mObjectPath, 
                                                            "IBMHSC_PartitionProfile"/*assoc name*/,
                                                            "IBMHSC_Partition"/*par class name*/,
                                                            "Element"/*par role*/,
                                                            "Setting"/*prof role*/,
                                                            true /*get all props*/,
                                                            false /*include superclass qualifs*/,
                                                            null);

                    while(profileInstance.hasMoreElements())
                    {
                        profileInfo = (CIMInstance)profileInstance.nextElement();
                        profileName=(String)profileInfo.getProperty(
                                                          "UserDefinedName").getValue().getValue();  
                        // There is no break, so when several profiles share the name, the last one
                        // wins. If none matches, instObjPath stays null and is still placed as
                        // Setting.
                        if (profileName.equals(profileInfoName))
                        {
                           parProfInst = profileInfo;
                           instObjPath = new CIMObjectPath("IBMHSC_LparProfile", parProfInst.getKeyValuePairs());
                           // Paths placed into the association carry the root/ibmhscS1_0
                           // namespace, as do the new instance's path and mObjectPath below.
                           instObjPath.setNameSpace("root/ibmhscS1_0");
                        }                         
                    }

                    parProfObjPath =  new CIMObjectPath("IBMHSC_DefaultLparProfile");
                    parProfClass = PIHscUtil.getCIMClass(mHostName,parProfObjPath,false /*localOnly*/);
                    parProfInst = PIHscUtil.createNewCIMInstance(parProfClass);
                    // This changes the namespace of the shared mObjectPath itself, so later calls
                    // on this client use the namespaced path.
                    mObjectPath.setNameSpace("root/ibmhscS1_0");
                    parProfInst.setProperty("Element", new CIMValue(mObjectPath));
                    parProfInst.setProperty("Setting",new CIMValue(instObjPath));                        
                    parProfObjPath =  new CIMObjectPath("IBMHSC_DefaultLparProfile", parProfInst.getKeyValuePairs());
                    parProfObjPath.setNameSpace("root/ibmhscS1_0");
                    PIHscUtil.createCIMInstance(mHostName,parProfObjPath,parProfInst);
                }                     
            }
        }
        catch(CIMException  ce)
        {
            throw new HSCException(ce);
        }
    }

     /**
     * Creates a Logical Partition Profile
     * 
     * @param h - contains properties for the new profile
     **/
    public void createProfile(Hashtable h) throws HSCException
    {
        CIMObjectPath createdPath = null;
        CIMObjectPath objPath =  null;
        CIMInstance cimInstance = null;
        CIMClass profileClass = null;
        String hostName = null;
        try
        {
            hostName=getHostName();
            objPath =  new CIMObjectPath("IBMHSC_LparProfile");
            // The class definition comes from the CIM server, so the new instance starts with the
            // class's properties before buildProfileInParams fills them. The Action entry of h
            // decides whether partition linkage and SettingID are also set.
            profileClass = PIHscUtil.getCIMClass(hostName,objPath,false /*localOnly*/);
            // A null class makes the method return without creating anything and without raising
            // an error.
            if (profileClass != null)
            {
                cimInstance = PIHscUtil.createNewCIMInstance(profileClass);
                cimInstance = buildProfileInParams(cimInstance,h);
                // The instance path is built from the key values buildProfileInParams left on the
                // instance, then placed in root/ibmhscS1_0 before creation.
                createdPath = new CIMObjectPath(
                                   cimInstance.getClassName(),  cimInstance.getKeyValuePairs());
                createdPath.setNameSpace("root/ibmhscS1_0");
                PIHscUtil.createCIMInstance(hostName,createdPath,cimInstance);
            }
            return;         
        }
        catch(CIMException i)
        {
            throw new HSCException(i);
        }
    } 

    /**
     * Deletes a Logical Partition Profile
     * 
     * @param profileName - contains profile name
     **/
    public void deleteProfile(String profileName) throws HSCException
    {
        CIMObjectPath objPath = null; 
        CIMClient myServer = null;
        int validProfName =0;
        try
        {
            CIMNameSpace cns = null;
            // A dedicated CIMClient is opened on mHostName in root/ibmhscS1_0 with credentials
            // from HscPasswordMgr. It is used only for the final deleteInstance and is closed in
            // the finally block.
            cns = new CIMNameSpace(mHostName, "root/ibmhscS1_0");
            String pass = HscPasswordMgr.getPassword("hscroot");  
            myServer = new CIMClient(cns,"hscroot",pass);
        }
        catch(Throwable i)
        {
            throw new HSCException(i);
        }
        try
        {            
            Vector inParams = new Vector();
            // Walks profile paths rather than instances and reads each UserDefinedName with its
            // own call. It stops at the first match, so objPath is left pointing at the profile to
            // delete.
            Enumeration enumeration = PIHscUtil.getCIMAssociation (mHostName, mObjectPath, "IBMHSC_PartitionProfile",
                                             "IBMHSC_LparProfile", "Element", "Setting");     
            String delProfName = null;
               
            while(enumeration.hasMoreElements())
            {
                objPath = (CIMObjectPath) enumeration.nextElement();          
                // is it the profile were looking for?
                delProfName = (String)(PIHscUtil.getCIMAttribute(mHostName, objPath, "UserDefinedName")).getValue();  
                if (delProfName.equals(profileName))
                {
                    validProfName = 1;
                    break;
                }                                                 
            }
            // No match ends here with the DELETE_PROFILE_NOT_FOUND message from the common bundle.
            if (validProfName == 0)
            {
                 String invProfile = HSCResourceBundleUtil.getMessage(HSC_COMMON_BUNDLE_NAME, 
                                        "DELETE_PROFILE_NOT_FOUND");
                 throw new HSCException(invProfile);      
            }
            // the activated profile cannot be deleted while the partition is in one of these states
            int state = getPartitionState();
            // In partition states 9, 6 and 8, the currently activated profile may not be deleted;
            // other profiles of the partition still can be.
            if (((short)state == 9) ||
                ((short)state == 6) ||
                ((short)state == 8))
            {
                if( delProfName.equals(getActivatedProfile().getUserDefinedName())){                    
                    String invErr = HSCResourceBundleUtil.getMessage(HSC_COMMON_BUNDLE_NAME, 
                                         "STATE_PROFILE_CANNOT_BE_DELETED");
                    throw new HSCException(invErr);
                }
            }
            
            // no deletion when the partition slot id is 0
            short partitionSlotId = getPartitionSlotId();
            // A partition slot id of 0 refuses every profile deletion; this is checked after the
            // state rule.
            if(partitionSlotId == 0) {
                String invErr = HSCResourceBundleUtil.getMessage(HSC_COMMON_BUNDLE_NAME,
                                        "TYPE_PROFILE_CANNOT_BE_DELETED");
                throw new HSCException(invErr);    
            }

            // the default profile cannot be deleted
            Hashtable defaultProfileH = getPartitionData();
            // getPartitionData fetches the full instance and two associations just to supply
            // DefaultProfileName. When no default exists, the key is absent and the comparison
            // below is false.
            String defaultProfileName = (String)defaultProfileH.get("DefaultProfileName");
            if( (delProfName).equals(defaultProfileName) )
            {
                String invErr = HSCResourceBundleUtil.getMessage(HSC_COMMON_BUNDLE_NAME, 
                                        "DEFAULT_PROFILE_CANNOT_BE_DELETED");
                throw new HSCException(invErr);
            }
                                   
            // Deletion goes through the dedicated connection rather than PIHscUtil, using the
            // association path of the matched profile.
            myServer.deleteInstance(objPath); 
        }
        catch(CIMException ce)
        {
            throw new HSCException(ce);
        }    
        finally
        {
            try
            {
                // Close runs whether deletion succeeded or a check threw. Close failures are
                // logged rather than thrown, so they do not replace the original exception.
                myServer.close();
            }
            catch (Exception closeEx)
            {
                HSCLogUtils.clientLog(closeEx, HSCLogUtils._DLPARClassLogInfo);
            }
        }
    }
   
    /**
     * @return - HSCRMCClient connection to this logical partition 
     */
    public HSCRMCClient getRMCClient()
    {
        // Move operations call this on the destination client to run the add step inside the
        // destination partition.
        return mRMCClient;
    }
    
    /**
     * Tests whether the given DLPAR function is enabled for the logical partition.
     * @param resourceType
     * @return
     * @throws HSCException
     */
    public boolean dlparEnabled(String resourceType) throws HSCException
    {
        try
        {
            CIMValue dlparCapVal;
            // A null capability value means no DLPAR support of any kind.
            dlparCapVal = PIHscUtil.getCIMAttribute(mHostName, mObjectPath, MOF_DLPAR_CAPABILITIES);
            if (dlparCapVal == null)
            {
                return false;
            }
            // The capabilities value is a decimal string, read here as a bit set.
            int data = Integer.parseInt((String)dlparCapVal.getValue());
            if (resourceType.equals("slot"))
            {
                // Slot DLPAR needs only the bit with value 4. For example, 12 has it (12 & 4 = 4)
                // and 11 does not.
                return ((data & 4) != 0);
            }
            else
            {
                // Any other resource type requires the exact value 15, that is, all four low bits.
                // For example, 12 passes the slot test but fails here.
                return data == 15;
            }
        } catch (CIMException ex)
        {
            throw new HSCException(ex);
        }
      
    }
    
    /**
     * Tests whether the logical partition is of partition type 2 or 3.
     * @return
     * @throws HSCException
     */
    public boolean affinityPartition() throws HSCException
    {
        CIMValue parTypeVal = null;
        try
        {
            parTypeVal = PIHscUtil.getCIMAttribute(mHostName, mObjectPath, MOF_PARTITION_TYPE);
            if (parTypeVal == null)
            {
                return false;
            }

            // Type 2 or 3 counts as affinity; a missing attribute counts as not affinity.
            short ptVal = Short.parseShort((String)parTypeVal.getValue());
            return (ptVal == 3 || ptVal == 2);
            
        }
        catch(CIMException ex)
        {
            throw new HSCException(ex);
        }
    }

    /**
     * @return whether the logical partition is of partition type 0
     */
    public boolean smpPartition() throws HSCException
    {
        CIMValue parType_cv = null;
        try
        {
            parType_cv = PIHscUtil.getCIMAttribute(mHostName, mObjectPath, MOF_PARTITION_TYPE);
            if (parType_cv == null)
            {
                return false;
            }
            short parTypeInt = Short.parseShort((String)parType_cv.getValue());
            // Only type 0 counts; a missing attribute gives false.
            return (parTypeInt == 0);
            
        }
        catch(CIMException ex)
        {
            throw new HSCException(ex);
        }
    }
    
    /**
     * Gets an enumeration of the logical partition profile CIM object paths associated with this logical partition
     * @return
     * @throws CIMException
     */
    public Enumeration getProfileObjectPathes() throws CIMException
    {
         // Returns paths rather than instances and leaves CIMException unwrapped for the caller;
         // getProfileObjectKeys does the wrapping.
         return (PIHscUtil.getCIMAssociation (mHostName, mObjectPath, "IBMHSC_PartitionProfile",
                                   "IBMHSC_LparProfile", "Element", "Setting"));
    } 

    /**
     * Gets a list of profile object keys for this logical partition
     * @return Vector of profile keys in no particular order
     * @throws HSCException possibly wraps CIMException
     */
    public Vector getProfileObjectKeys() throws HSCException
    {
        Vector vo = new Vector(0); // vector of partition profile object keys (selection keys)
        Enumeration eo = null; // enumeration of profile object paths
        
        try
        {
            eo = getProfileObjectPathes();
        }
        catch(CIMException ce)
        {
            throw new HSCException(ce);
        }
        // A null enumeration is treated like having no profiles and yields an empty vector.
        if(eo == null)
        {
            return vo;
        }
        while(eo.hasMoreElements())
        {
            // Each path is reduced to its selection key by LparUtils.getProfileKey; the order
            // follows the server's enumeration.
            vo.add(LparUtils.getProfileKey((CIMObjectPath)eo.nextElement()));
        }
        return vo;
    }
    
    /**
     * @return a Hashtable of partitionData parameters
     */
    public Hashtable getPartitionData() throws HSCException
    {

        CIMValue parName_cv = null;
        CIMValue opPanVal_cv = null;
        CIMValue osLvl_cv = null;
        Hashtable parInfo = new Hashtable();
        CIMValue phyLocation_cv = null;
        CIMValue dlparCap = null;
        CIMValue state = null;
        CIMValue type = null;

        try
        {
            // internal name of the logical partition
            parInfo.put("ID", mIntName);
            CIMInstance parInst_ci = PIHscUtil.getCIMInstance(mHostName, mObjectPath, false /*local only*/);
            // Each optional property is added only when present, because Hashtable rejects null
            // values. Callers must therefore expect any of these keys to be missing.
            if ((parName_cv = parInst_ci.getProperty("UserDefinedName").getValue()) != null)
            {
                parInfo.put("Name", (String)parName_cv.getValue());
            }
            
            if((opPanVal_cv = parInst_ci.getProperty(MOF_OP_PANEL_VALUE).getValue())!= null)
            {
                parInfo.put("OpPanelValue", (String)opPanVal_cv.getValue());
            }
            
            if((osLvl_cv = parInst_ci.getProperty(MOF_OS_LEVEL).getValue())!= null)
            {
                parInfo.put("OsLevel", (String)osLvl_cv.getValue());
            }
            
            if((osLvl_cv = parInst_ci.getProperty(MOF_OS_TYPE).getValue())!= null)
            {
                parInfo.put("OsType", (String)osLvl_cv.getValue());
            }
            
            if((phyLocation_cv = parInst_ci.getProperty(MOF_PHYS_LOC_CODE).getValue())!= null)
            {
                parInfo.put("PhysLocCode", (String)phyLocation_cv.getValue());
            }

            if ((state = parInst_ci.getProperty(MOF_PARTITION_STATE).getValue()) != null)
            {                    
                // State and type are read here as UnsignedInt8 objects and stored as Integer; for
                // example, unsigned 3 becomes Integer 3.
                UnsignedInt8 partitionState = (UnsignedInt8)state.getValue();
                parInfo.put("PartitionState", new Integer(partitionState.intValue()));       
            }

            if ((type = parInst_ci.getProperty(MOF_PARTITION_TYPE).getValue()) != null)
            {                    
                UnsignedInt8 partitionType = (UnsignedInt8)type.getValue();
                parInfo.put("PartitionType", new Integer(partitionType.intValue()));       
            }
           
            // The activated profile lookup is a separate association query; its user-defined name
            // is added only when a profile is active.
            HSCProfileCIMClient activatedProfile = getActivatedProfile();
            if (activatedProfile != null)
            {                    
                parInfo.put("ActivatedProfileName", activatedProfile.getUserDefinedName());       
            }
            
            if ((dlparCap = parInst_ci.getProperty(MOF_DLPAR_CAPABILITIES).getValue()) != null)
            {                    
                // Capabilities are read here as UnsignedInt32 and stored as Integer; dlparEnabled
                // tests the bits of the same attribute.
                UnsignedInt32 dlparCapInt = (UnsignedInt32)dlparCap.getValue();
                parInfo.put("DlparCapability", new Integer(dlparCapInt.intValue()));       
            }
            // The default profile is found through the same default-profile association that
            // changePartition creates.
            Enumeration defaultProfileInst =  PIHscUtil.getCIMAssociationInst(mHostName, mObjectPath, 
                                                                    "IBMHSC_DefaultLparProfile"/*assoc name*/,
                                                                    "IBMHSC_LparProfile"/*ass inst class name*/,
                                                                    "Element"/*ass inst snd role*/,                     
                                                                    "Setting"/*ass inst rec role*/, 
                                                                    true /*get all props*/,
                                                                    false /*include superclass qualifs*/,
                                                                    null);
            // Only the first associated default profile is used if the server returns several.
            if (defaultProfileInst.hasMoreElements())
            {           
                CIMInstance defaultProfileInstance =  (CIMInstance) defaultProfileInst.nextElement();
                CIMValue defaultProfile = null;
                defaultProfile = defaultProfileInstance.getProperty("UserDefinedName").getValue(); 
                parInfo.put("DefaultProfileName", (String)defaultProfile.getValue());
            }

        // Keys produced: ID, Name, OpPanelValue, OsLevel, OsType, PhysLocCode, PartitionState,
        // PartitionType, ActivatedProfileName, DlparCapability and DefaultProfileName.
        // deleteProfile reads DefaultProfileName from here.
        return(parInfo);
        }
        catch(CIMException ce)
        {
            throw new HSCException(ce);
        }
    }

    /**
     * @return
     * @throws HSCException
     */
    public Vector getIOSlotData() throws HSCException
    {
        Hashtable iOSlotInfo = new Hashtable();
        Enumeration enumIoSlots = null;
        try
        {
            if (IDebug.enabled()) System.out.println("LPAR getIOSlotData: starting CIM get association");
            // Follows the allocated-slot association from this partition (GroupComponent) to its
            // PCI slot instances (PartComponent).
            enumIoSlots = PIHscUtil.getCIMAssociationInst(  mHostName, mObjectPath, 
                                                "IBMHSC_AllocatedSlot",
                                                "IBMHSC_PCISlot",
                                                "GroupComponent",
                                                "PartComponent",
                                                true /*get all props*/,
                                                false /*include superclass qualifs*/, 
                                                null);
            if (IDebug.enabled()) System.out.println("LPAR getIOSlotData: Finished CIM get association");
        } catch (CIMException ex)
        {
            throw new HSCException(ex);
        }
        
        // A null enumeration returns null, while an empty one returns an empty vector, so callers
        // must handle both.
        if (enumIoSlots == null)
        {
            return null;
        } 

        // The TreeMap keeps entries sorted by whatever keys the CEC client chooses in getSlotData,
        // which gives a stable slot order.
        TreeMap map = new TreeMap();
        HSCCECCIMClient cecObj = (HSCCECCIMClient)mParentObject; 
        while (enumIoSlots.hasMoreElements())
        {
            CIMInstance slotInstance = (CIMInstance)enumIoSlots.nextElement();

            UnsignedInt8 current_PCIBus = (UnsignedInt8)slotInstance.getProperty(MOF_PCI_BUS).getValue().getValue();
            // The CEC client turns each slot instance into an entry of map; the meaning of the
            // false flag is defined by getSlotData.
            cecObj.getSlotData(slotInstance, map, false);
        }
        Vector slotV = new Vector();
        if (map.size() == 0)
        {
            return slotV;
        }
        
        // collect the slot entries in key order
        SortedMap tailMap = map.tailMap(map.firstKey());
        
        Iterator iter = tailMap.keySet().iterator();
        while (iter.hasNext())
        {
            Object slotDrawerKey = iter.next();
            slotV.addElement( tailMap.get(slotDrawerKey));
        }
        return slotV;        
    }


    /**
     * @return the IO slots of the partition without the slots that the activated profile marks as required
     * @throws HSCException
     */
    public Vector getChangableIOSlotData() throws HSCException
    {
        // Needs an activated profile. Its IODrawer, IOSlots and IORequirement lists are parallel,
        // one index per profile slot, as written by buildProfileInParams.
        Hashtable activationParams = getActivatedProfile().getAttributes(null);
        Vector requiredDrawers = (Vector)(activationParams.get("IODrawer"));
        Vector requiredSlotID = (Vector)(activationParams.get("IOSlots"));
        Vector requirement = (Vector)(activationParams.get("IORequirement"));

        Vector allIoSlots = getIOSlotData();
        
        // When the profile has no drawer list, every allocated slot is changeable.
        if (requiredDrawers == null || requiredDrawers.size() == 0)
        {
            return allIoSlots;
        }

        // take the required slot/drawers out of the returned vector of IO slots
        
        for (int i=0; i < requiredDrawers.size(); i++)
        {
            String requirementStr = (String)requirement.elementAt(i);
            String reqDrawerId = (String)requiredDrawers.elementAt(i);
            short reqSlotId = ((UnsignedInt8)requiredSlotID.elementAt(i)).shortValue();

            // Only entries marked R are removed; desired slots stay changeable.
            if (requirementStr.equals(REQUIRED_VALUE))
            {
                for (int j=0; j<allIoSlots.size(); j++)
                {
                    Hashtable table = (Hashtable)allIoSlots.elementAt(j);
                    // A profile slot matches an allocated slot when both drawer id and slot number
                    // agree. For example, drawer "D1" slot 3 in the profile removes the table
                    // whose IODrawerDeviceID is "D1" and whose SlotID is 3.
                    if (reqDrawerId.equals((String)(table.get("IODrawerDeviceID"))) &&
                        reqSlotId == ((Short)(table.get("SlotID"))).shortValue())
                    {
                        // Only the first matching table is removed for each required profile
                        // entry, and the inner loop then stops.
                        allIoSlots.remove(j--);
                        break;
                    }
                }
            }
        }
        
        return allIoSlots;
    }

    /**
     * Gets the processor data for the logical partition.
     * @return Hashtable of hscconstants keys to values of processor data for the logical partition
     * @throws HSCException
     */
    public Hashtable getProcessorData() throws HSCException
    {
        // Processor figures come from the CEC client, filtered by internal name. Both names are
        // added afterwards and must be non-null, because Hashtable.put rejects null.
        Hashtable cpuInfo = ((HSCCECCIMClient)mParentObject).getProcessorData(mIntName);
        cpuInfo.put("userNames", mUserDefinedName);
        cpuInfo.put("intNames", mIntName); 
        return cpuInfo;
    }

    /**
     * Gets the memory data for the logical partition.
     * @throws HSCException
     */
    public Hashtable getMemoryData() throws HSCException
    {
        // Same pattern as getProcessorData, applied to the CEC's memory figures for this internal
        // name.
        Hashtable memInfo = ((HSCCECCIMClient)mParentObject).getMemoryData(mIntName);
        memInfo.put("userNames", mUserDefinedName);
        memInfo.put("intNames", mIntName); 
        return memInfo; 
    }

    /**
     * Gets list of recoverable IO data for the logical partition. 
     * @return Vector of Hashtable of hscconstants keys to values of recoverable IO slots for logical partition
     * @throws HSCException
     */
    public Vector getRecoverIOData() throws HSCException
    {
        // Delegates to the CEC without passing this partition, so the result is whatever the
        // CEC-wide query returns.
        return ((HSCCECCIMClient)mParentObject).getRecoverIOData();
    }

    /**
     * Gets data for source and destination when resources of the logical partition
     * are moved to the destination logical partition.
     * @param dest - destination logical partition
     * @return Hashtable as given by the parent CEC client
     * @throws HSCException possibly wrapping CIMException
     */
    public Hashtable getMoveToPartitionNames(String dest) throws HSCException
    {
        // The source is given by internal name, while dest is passed unchanged in whatever naming
        // the caller used.
        return ((HSCCECCIMClient)mParentObject).getMoveToParNames(mIntName, dest);
    }

    /**
     * Gets the HSCProfileCIMClient for the currently activated logical partition profile. 
     * @return
     * @throws HSCException
     */
    public HSCProfileCIMClient getActivatedProfile() throws HSCException
    {
        try
        {
            // Null roles let either end of the activated-profile association match; only profile
            // paths are requested.
            Enumeration enumProfile = PIHscUtil.getCIMAssociation(  mHostName, mObjectPath, 
                                                          "IBMHSC_ActivatedLparProfile"/*assoc name*/,
                                                          "IBMHSC_LparProfile"/*get profile*/,
                                                           null,
                                                           null);
            // No active profile gives null rather than an exception; getPartitionData checks for
            // this case.
            if (!enumProfile.hasMoreElements())
            {
                return null;
            }
            else
            {
                CIMObjectPath profPath = (CIMObjectPath)enumProfile.nextElement();
                // The first path becomes a profile client with this partition as parent and a null
                // name.
                HSCProfileCIMClient profObj = new HSCProfileCIMClient(mHostName, this, 
                                                                        null, profPath);
                return profObj;
            }
        } catch (CIMException ex)
        {
            throw new HSCException(ex);
        }
    }

    /**
     * @return the slot id number that is specific to the logical partition we have an instance of 
     */
    public short getPartitionSlotId()
    {
        // Looked up from the CEC by internal name. hmcCPUMEMDLPAROp and hmcSlotDLPAROp send it as
        // DestinationSlotID, and deleteProfile refuses when it is 0.
        return ((HSCCECCIMClient)mParentObject).getPartitionSlotId(mIntName);
    }
    
    /**
     * Dynamically adds processors to the logical partition.
     * @param num
     * @param timeout
     * @param detailLevel
     * @return
     * @throws HSCException
     */
    public int addCpu(int num, int timeout, short detailLevel) throws HSCException
    {
        // Adds processors on the CIM side first, then asks the partition via RMC to take the
        // number actually granted. If RMC falls short, the part the partition did not take is
        // rolled back on the CIM side.
        boolean isFailed = false;
        int i;
        HSCRMCException rmcEx = null;
        // msg collects every progress line; each getMessage call also streams that line to
        // mOutputStrHandler right away.
        String msg = getMessage("INFO_ADD_HMC", INFO_ADD_HMC, new String[] {INFO_CPU_RES});
        int result;
        
        if (IDebug.enabled())
        {
            System.out.println("Num = " + num);
            System.out.println("Timeout = " + timeout);
            System.out.println("DetailLevel = " + detailLevel);
        }
        // call HMC to add cpu 
        try
        {
            if (IDebug.enabled()) System.out.println("Starting CSP addCpu call");
            // Target this makes DestinationSlotID this partition's own slot id. The returned count
            // may be below num.
            result = hmcCPUMEMDLPAROp(MOF_CPU_LPAR_TASK, num, this, MOF_CPU_QUANTITY, false);
            if (IDebug.enabled()) System.out.println("Finished CSP addCpu call");

            // A short grant is recorded but is not fatal yet. For example, num 4 and result 3
            // appends ERR_CPU_HMC with 4 and 3, and the method continues with 3.
            if (result < num)
            {
              msg += getMessage("ERR_CPU_HMC", ERR_CPU_HMC, new String[] {""+num, ""+result});
              isFailed = true;
            }
            else
            {
              msg += getMessage("INFO_ADD_HMC_SUCC", INFO_ADD_HMC_SUCC, new String[] {INFO_CPU_RES});
            }
  
        } catch (Throwable t)
        {
            msg += ERR_HMC_EXCEPTION;
            throw new HSCException(msg, t);
        }

        // Nothing granted means nothing for RMC to add, so the collected message is thrown at
        // once.
        if (result == 0)
        {
            throw new HSCException(msg);
        }
        
        // call rmc to add cpu
        try
        {
            msg += getMessage("INFO_ADD_AIX", INFO_ADD_AIX, new String[] {INFO_CPU_RES});
            if (IDebug.enabled()) System.out.println("Starting RMC addCpu call"); 
            // RMC is asked for result rather than num, so the partition only configures the
            // processors the CIM side actually added.
            mRMCClient.rmcDLPAROp(result, timeout, detailLevel, "cpu", null, "a");
            if (IDebug.enabled()) System.out.println("Finished RMC addCpu call"); 
            // A full grant plus RMC success returns here. The lines below run only after a short
            // grant, and that path still ends in an HSCException carrying the whole message.
            if (!isFailed)
            {
                return result;
            }    
            msg += getMessage("INFO_ADD_AIX_SUCC", INFO_ADD_AIX_SUCC, new String[] {INFO_CPU_RES});
            HSCLogUtils.logSystemEvent((short) 2154,"DLPAR: Completed adding cpus to the partition.",null,null);
        } 
        catch (HSCRMCException e)
        {
            msg += getMessage(e);
            rmcEx = e;
            // i is the count added on the CIM side that the partition never took. For example,
            // result 3 with 1 RMC success gives 2 to roll back.
            i = result - e.getNumberOfSuccesses();
            
            msg += getMessage("INFO_HMC_ROLLBACK_ADD", INFO_HMC_ROLLBACK_ADD, new String[] {INFO_CPU_RES});
            try
            {
                //rollback CPU addition.
                if (IDebug.enabled()) System.out.println("Starting rollback for addCpu");
                // Rollback uses a null target, so DestinationSlotID is 0; for processor tasks the
                // rollback flag itself is not sent.
                int val = hmcCPUMEMDLPAROp(MOF_CPU_LPAR_TASK, i, null, MOF_CPU_QUANTITY, true);
                if (IDebug.enabled()) System.out.println("Finish rollback for addCpu");
                // A short rollback leaves the two sides out of step, so isFailed forces an
                // HSCException instead of the RMC exception.
                if (val < i)
                {
                    msg += getMessage("ERR_CPU_HMC", ERR_CPU_HMC, new String[] {""+i, ""+val});
                    msg += ERR_OUT_OF_SYNC;
                    isFailed = true;               
                }
                else
                {
                    msg+= INFO_HMC_ROLLBACK_SUCC;
                }
            } 
            catch (Throwable t)
            {
                msg += ERR_HMC_EXCEPTION;
                throw new HSCException(msg, t);
            }
            
            // rollback succeeded, rethrow the AIX failure
            if (!isFailed)
            {
               // The RMC exception itself is rethrown only when the grant was full and the
               // rollback complete, so callers can tell a clean failure from one that needs
               // attention.
               throw rmcEx; 
            }
        }
        // Reached after a short grant or a short rollback; the message lists every step taken.
        throw new HSCException(msg);
    }
    
    /**
     * Removes processors from logical partition, 
     * if the operation fails in AIX there is automatic 
     * attempt to recover/successfully complete op if possible.
     * @param num
     * @param timeout
     * @param detailLevel
     * @return number of processors successfully removed
     * @throws HSCException non-recoverable if thrown
     * @throws HSCRMCException recoverable
     */
    public int removeCpu (int num, int timeout, short detailLevel) throws HSCException
    {
        // Works in the opposite order to addCpu: the partition releases processors via RMC first,
        // and only the count it released is then removed on the CIM side.
        HSCRMCException rmEx = null;
        String msg = getMessage("INFO_REMOVE_AIX", INFO_REMOVE_AIX, new String[] {INFO_CPU_RES});
        int result = 0;
        try
        {
            if (IDebug.enabled())
            { 
                System.out.println("num = " + num);
                System.out.println("timeout = " + timeout);
                System.out.println("detailLevel = " + detailLevel);
                System.out.println("Starting RMC removeCpu call");
            }
            result = mRMCClient.rmcDLPAROp(num, timeout, detailLevel, "cpu", null, "r");
            if (IDebug.enabled())
            {
                System.out.println("Finished RMC removeCpu call");
            }
            msg += getMessage("INFO_REMOVE_AIX_SUCC", INFO_REMOVE_AIX_SUCC, new String[] {INFO_CPU_RES});

        } catch (HSCRMCException rme)
        {
            msg += getMessage(rme);
            // On RMC failure, the number already released still has to be removed on the CIM side.
            // For example, num 4 with 2 successes removes 2 and then rethrows.
            result = rme.getNumberOfSuccesses();
            rmEx = rme;
        }        

        if (result > 0)
        {
            msg += getMessage("INFO_REMOVE_HMC", INFO_REMOVE_HMC, new String[] {INFO_CPU_RES});
            try
            {
                if (IDebug.enabled()) System.out.println("Starting HSC removeCpu call");
                // A null target gives DestinationSlotID 0, the form used for plain removal.
                int val = hmcCPUMEMDLPAROp(MOF_CPU_LPAR_TASK, result, null, MOF_CPU_QUANTITY, false);
                if (IDebug.enabled()) System.out.println("Starting HSC removeCpu call");
                // A short count leaves the sides out of step. This HSCException is itself caught
                // by the Throwable handler below, which appends ERR_HMC_EXCEPTION and rethrows
                // with it as cause.
                if (val < result)
                {
                    msg += getMessage("ERR_CPU_HMC", ERR_CPU_HMC, new String[] {""+result, ""+val});
                    msg += ERR_OUT_OF_SYNC;
                    throw new HSCException(msg);
                }

                // The completion event is logged whenever the CIM removal is complete, even if the
                // RMC step had failed part way.
                HSCLogUtils.logSystemEvent((short) 2155,"DLPAR: Completed removing cpus from the partition.",null,null);
            }
            catch (Throwable t)
            {
                msg += ERR_HMC_EXCEPTION;
                throw new HSCException(msg, t);
            }
        }
        // The RMC failure is rethrown only after the CIM side has matched the partial removal, so
        // the caller still receives the RMC exception type.
        if (rmEx != null)
        {
            // rethrow exception here, serious error remove failed on AIX
            throw rmEx;
        }
        
        // result is the count reported by rmcDLPAROp on success, not necessarily num.
        return result;
    }

    /**
     * Removes processors from logical partition and adds to another logical partition on same cec.
     * if operation fails in AIX there is automatic attempt to recover/successfully logical partition if possible.
     * @param num
     * @param dest - name of logical partition processors are moved to
     * @param byIntName - whether dest is the internal name of the logical partition
     * @param timeout
     * @param detailLevel
     * @return the number of processors moved
     * @throws HSCException non-recoverable remove/add error
     * @throws HSCRMCException recoverable error remove/add error
     */
    public int moveCpu(int num, String dest, boolean byIntName, int timeout, short detailLevel) throws HSCException
    {
        HSCRMCException rmEx = null;
        // The destination is resolved on the same CEC through the parent's internal name;
        // byIntName says how dest is written.
        HSCLPARCIMClient destLpar = createInstance(mHostName, mParentObject.getIntName(), dest, byIntName);
        if (destLpar == null)
        {
            throw new HSCException(HSCResourceBundleUtil.getMessage(HSC_COMMON_BUNDLE_NAME, "PARTITION_NOT_FOUND"));
        }

        String msg = getMessage("INFO_REMOVE_AIX", INFO_REMOVE_AIX, new String[] {INFO_CPU_RES});
        int result = 0;
        try
        {
            if (IDebug.enabled()) 
            {
                System.out.println("dest = " + dest);
                System.out.println("timeout = " + timeout);
                System.out.println("detailLevel = " + detailLevel);
                System.out.println("MOVE CPU: Starting RMC removeCpu call");
            }
            // The source partition releases first. Its success count, full or partial, is what
            // gets moved and then added in the destination.
            result = mRMCClient.rmcDLPAROp(num, timeout, detailLevel, "cpu", null, "r");
            if (IDebug.enabled()) System.out.println("MOVE CPU: Finish RMC removeCpu call");
            msg += getMessage("INFO_REMOVE_AIX_SUCC", INFO_REMOVE_AIX_SUCC, new String[] {INFO_CPU_RES});

        } catch (HSCRMCException rme)
        {
            msg += getMessage(rme);
            result = rme.getNumberOfSuccesses();
            rmEx = rme;
        }

        if (result > 0)
        {
            msg += getMessage("INFO_MOVE_HMC", INFO_MOVE_HMC, new String[] {INFO_CPU_RES});
            try
            {
                if (IDebug.enabled()) System.out.println("MOVE CPU: Starting CSP removeCpu call");
                // Passing destLpar sets DestinationSlotID to the destination's slot id, which
                // turns the CIM call into a move. Any count other than result aborts the
                // operation.
                int val1 = hmcCPUMEMDLPAROp(MOF_CPU_LPAR_TASK, result, destLpar, MOF_CPU_QUANTITY, false);
                if (IDebug.enabled()) System.out.println("MOVE CPU: Finish CSP removeCpu call");
                if (val1 != result)
                {
                    msg += getMessage("ERR_CPU_HMC", ERR_CPU_HMC, new String[] {""+result, ""+val1});
                    msg += ERR_OUT_OF_SYNC;
                    throw new HSCException(msg);
                }
                msg += getMessage("INFO_MOVE_HMC_SUCC", INFO_MOVE_HMC_SUCC, new String[] {INFO_CPU_RES});
            }
            catch (Throwable t)
            {
                msg += ERR_HMC_EXCEPTION;
                throw new HSCException(msg, t);
            }

            try
            {
                msg += getMessage("INFO_ADD_AIX", INFO_ADD_AIX, new String[] {INFO_CPU_RES});
                if (IDebug.enabled()) System.out.println("MOVE CPU: Starting RMC addCpu call");
                // The add step runs inside the destination partition through the destination's own
                // RMC client.
                destLpar.getRMCClient().rmcDLPAROp(result, timeout, detailLevel, "cpu", null, "a");
                if (IDebug.enabled()) System.out.println("MOVE CPU: Finished RMC addCpu call");
            }
            catch (HSCRMCException e)
            {
                msg += getMessage(e);
                // Rollback
                msg += getMessage("INFO_HMC_ROLLBACK_ADD", INFO_HMC_ROLLBACK_ADD, new String[] {INFO_CPU_RES});
                try
                {
                    // num1 is the moved count the destination did not take. For example, result 3
                    // with 1 success gives 2.
                    int num1 = result - e.getNumberOfSuccesses();
                    if (IDebug.enabled()) System.out.println("MOVE CPU: Start rolling back CSP call");
                    // Invoked on the destination client with a null target, so the CIM method runs
                    // on the destination's path with DestinationSlotID 0.
                    int val1 = destLpar.hmcCPUMEMDLPAROp(MOF_CPU_LPAR_TASK, num1, 
                                                          null, MOF_CPU_QUANTITY, true);
                    if (IDebug.enabled()) System.out.println("MOVE CPU: Finished rolling back CSP call");
                    if (val1 != num1)
                    {
                        msg += getMessage("ERR_CPU_HMC", ERR_CPU_HMC, new String[] {""+num1, ""+val1});
                        throw new HSCException(msg);
                    }
                    
                    msg += INFO_HMC_ROLLBACK_SUCC;
                }
                catch (Throwable t)
                {
                    msg += ERR_HMC_EXCEPTION;
                    throw new HSCException(msg, t);
                }
                // If the source release was complete, the destination's own RMC exception is
                // rethrown. Otherwise a new HSCRMCException with the full message and a count of 0
                // reports both failures.
                if (rmEx == null)
                {
                    throw e;
                }
                throw new HSCRMCException(msg, 0);
            }
        }
        // The destination add succeeded, but the source released only part, so the source RMC
        // exception reports the shortfall.
        if (rmEx != null)
        {
            throw rmEx;
        }
        // Only a fully successful move reaches the event log and returns result.
        HSCLogUtils.logSystemEvent((short) 2156,"DLPAR: Completed moving cpus.",null,null);
        return result;
    }

    /**
     * Dynamically adds memory to logical partition.
     * @param num
     * @param timeout
     * @param detailLevel
     * @return the amount of memory added
     * @throws HSCException
     */
    public int addMem(int num, int timeout, short detailLevel) throws HSCException
    {
        // Memory is added on the CIM side for the full num without checking the returned count,
        // and is then configured in the partition via RMC.
        String msg = getMessage("INFO_ADD_HMC", INFO_ADD_HMC, new String[] {INFO_MEM_RES});
        int result;

        try
        {
           if (IDebug.enabled())
           {
               System.out.println("num = " + num);
               System.out.println("timeout = " + timeout);
               System.out.println("detailLevel = " + detailLevel);
               System.out.println("Start CSP addMem");
           } 
            // Target this keeps DestinationSlotID at this partition's slot id; memory calls also
            // send IsRollback false.
            hmcCPUMEMDLPAROp(MOF_MEM_LPAR_TASK, num, this, MOF_LMB_QUANTITY, false);
            if (IDebug.enabled()) System.out.println("Finish CSP addMem");
            msg += getMessage("INFO_ADD_HMC_SUCC", INFO_ADD_HMC_SUCC, new String[] {INFO_MEM_RES});
        } catch (Throwable t)
        {
            msg += ERR_HMC_EXCEPTION;
            throw new HSCException(msg, t);
        }
        
        msg += getMessage("INFO_ADD_AIX", INFO_ADD_AIX, new String[] {INFO_MEM_RES});
        
        try
        {
            if (IDebug.enabled()) System.out.println("Start RMC addMem");
            result = mRMCClient.rmcDLPAROp(num, timeout, detailLevel, "mem", null, "a");
            if (IDebug.enabled()) System.out.println("Finish RMC addMem");
        } catch (HSCRMCException e)
        {
            msg += getMessage(e);
            msg += getMessage("INFO_HMC_ROLLBACK_ADD", INFO_HMC_ROLLBACK_ADD, new String[] {INFO_MEM_RES});
            try
            {
                // rollback memory addition.
                if (IDebug.enabled()) System.out.println("Start rollback for addMem");
                // Rolls back num minus the RMC successes with a null target and IsRollback true.
                // For example, num 8 with 5 successes rolls back 3.
                hmcCPUMEMDLPAROp(MOF_MEM_LPAR_TASK, num-e.getNumberOfSuccesses(), null, MOF_LMB_QUANTITY, true);
                if (IDebug.enabled()) System.out.println("Finish rollabck for addMem");
            } catch (Throwable t)
            {
                msg += ERR_HMC_EXCEPTION;
                throw new HSCException(msg, t);
            } 
            // After a completed rollback, the original RMC exception is rethrown.
            throw e;
        }               
        HSCLogUtils.logSystemEvent((short) 2157,"DLPAR: Completed adding memory to the partition.",null,null);
        // result is the count the RMC call reported.
        return result;
    }

    /**
     * Dynamically removes memory from logical partition.
     * @param num
     * @param timeout
     * @param detailLevel
     * @return the amount of memory removed
     * @throws HSCException
     */
    public int removeMem(int num, int timeout, short detailLevel) throws HSCException
    {
        // Memory removal starts on the CIM side with the full num, unlike removeCpu, which starts
        // inside the partition.
        String msg = getMessage("INFO_REMOVE_HMC", INFO_REMOVE_HMC, new String[] {INFO_MEM_RES});
        int result;

        try
        {
            if (IDebug.enabled()) 
            {
                System.out.println("timeout = " + timeout);
                System.out.println("detailLevel = " + detailLevel);
                System.out.println("Start CSP for removeMem");
            }    
            hmcCPUMEMDLPAROp(MOF_MEM_LPAR_TASK, num, null, MOF_LMB_QUANTITY, false);
            if (IDebug.enabled()) System.out.println("Finish CSP for removeMem");
            msg += getMessage("INFO_REMOVE_HMC_SUCC", INFO_REMOVE_HMC_SUCC, new String[] {INFO_MEM_RES});
        } catch (Throwable t)
        {
            msg += ERR_HMC_EXCEPTION;
            throw new HSCException(msg, t);
        }
        
        try
        {
            
            msg+= getMessage("INFO_REMOVE_AIX", INFO_REMOVE_AIX, new String[] {INFO_MEM_RES});
            if (IDebug.enabled()) System.out.println("Start RMC for removeMem");
            result = mRMCClient.rmcDLPAROp(num, timeout, detailLevel, "mem", null, "r");
            if (IDebug.enabled()) System.out.println("Finish RMC for removeMem");
        } catch (HSCRMCException e)
        {
            msg += getMessage(e);
            msg += getMessage("INFO_HMC_ROLLBACK_REMOVE", INFO_HMC_ROLLBACK_REMOVE, new String[] {INFO_MEM_RES});
            try
            {
                //rollback memory deletion
                if (IDebug.enabled()) System.out.println("Start rollback for removeMem");
                // On RMC failure, the memory the partition kept is given back: target this and
                // IsRollback true add num minus the successes. For example, num 8 with 6 removed
                // returns 2.
                hmcCPUMEMDLPAROp(MOF_MEM_LPAR_TASK, num-e.getNumberOfSuccesses(), this, MOF_LMB_QUANTITY, true);
                if (IDebug.enabled()) System.out.println("Finish rollback for removeMem");
            } catch (Throwable t)
            {
                msg += ERR_HMC_EXCEPTION;
                throw new HSCException(msg, t);
            } 
            throw e;
        }
        
        HSCLogUtils.logSystemEvent((short) 2158,"DLPAR: Completed removing memory from the partition.",null,null);
        return result;
    }

    /**
     * Removes memory from logical partition and adds to another logical parition.
     * @param num
     * @param dest - destination logical partition
     * @param byIntName - is dest the internal name of the logical partition
     * @param timeout
     * @param detailLevel
     * @return the amount of memory successfully removed from the source logical partition
     * @throws HSCException
     * @throws HSCRMCException - when rollback of memory to removal partition is successful
     */
    public int moveMem(int num, String dest, boolean byIntName, int timeout, short detailLevel) throws HSCException
    {
        String msg = getMessage("INFO_MOVE_HMC", INFO_MOVE_HMC, new String[] {INFO_MEM_RES});
        int result;
        // Steps: a CIM move of all num to the destination, then an RMC release in the source, then
        // an RMC add in the destination. Each failure is undone on the CIM side for the unfinished
        // part.
        HSCLPARCIMClient destLpar = createInstance(mHostName, mParentObject.getIntName(), dest, byIntName);
        if (destLpar == null)
        {
            throw new HSCException(HSCResourceBundleUtil.getMessage(HSC_COMMON_BUNDLE_NAME, "PARTITION_NOT_FOUND"));
        }

        try
        {
            if (IDebug.enabled())
            {
                System.out.println("dest = "+dest);
                System.out.println("timeout = "+timeout);
                System.out.println("detailLevel = "+detailLevel);
                System.out.println("MOVE MEM: Start CSP for moveMem");  
            }
            // The CIM move runs on this partition's path with the destination's slot id; its
            // returned count is not checked.
            hmcCPUMEMDLPAROp(MOF_MEM_LPAR_TASK, num, destLpar, MOF_LMB_QUANTITY, false);
            if (IDebug.enabled()) System.out.println("MOVE MEM: FINISH CSP for moveMem");
            msg += getMessage("INFO_MOVE_HMC_SUCC", INFO_MOVE_HMC_SUCC, new String[] {INFO_MEM_RES});
        } catch (Throwable e)
        {
            msg += ERR_HMC_EXCEPTION;
            throw new HSCException(msg, e);
        }

        HSCRMCException ex = null;
        
        msg += getMessage("INFO_REMOVE_AIX", INFO_REMOVE_AIX, new String[] {INFO_MEM_RES});
        
        try
        {
            if (IDebug.enabled()) System.out.println("MOVE MEM: Start RMC for removeMem");
            result = mRMCClient.rmcDLPAROp(num, timeout, detailLevel, "mem", null, "r");
            if (IDebug.enabled()) System.out.println("MOVE MEM: Finish RMC for removeMem");
            msg += getMessage("INFO_REMOVE_AIX_SUCC", INFO_REMOVE_AIX_SUCC, new String[] {INFO_MEM_RES});
        } catch (HSCRMCException e)
        {
            msg += getMessage(e);
            
            msg += getMessage("INFO_HMC_ROLLBACK_REMOVE", INFO_HMC_ROLLBACK_REMOVE, new String[] {INFO_MEM_RES});
            // result becomes the count the source actually released, and only that count is later
            // added in the destination.
            result = e.getNumberOfSuccesses();
            
            try
            { 
                if (IDebug.enabled()) System.out.println("MOVE MEM: Start Rollback for removeMem");
                // Called on the destination client with target this, so it runs on the
                // destination's path with this partition's slot id and IsRollback true, moving
                // back num minus result. For example, num 8 with 6 released moves 2 back.
                destLpar.hmcCPUMEMDLPAROp(MOF_MEM_LPAR_TASK, num-result, this, MOF_LMB_QUANTITY, true);
                if (IDebug.enabled()) System.out.println("MOVE MEM: Finish Rollback for removeMem");
            } catch (Throwable t)
            {
                msg += ERR_HMC_EXCEPTION;
                throw new HSCException(msg, t);
            }
            // The source exception is kept so that the destination add can still run for the
            // released part before the exception is rethrown.
            ex = e;
        }
        if (result > 0)
        {            
            msg += getMessage("INFO_ADD_AIX", INFO_ADD_AIX, new String[] {INFO_MEM_RES});
            try
            {
                if (IDebug.enabled()) System.out.println("MOVE MEM: Start RMC for addMem");
                destLpar.getRMCClient().rmcDLPAROp(result, timeout, detailLevel, "mem", null, "a");
                if (IDebug.enabled()) System.out.println("MOVE MEM: Finish RMC for addMem");
            } catch (HSCRMCException e)
            {
                msg += getMessage(e);
                
                msg += getMessage("INFO_HMC_ROLLBACK_ADD", INFO_HMC_ROLLBACK_ADD, new String[] {INFO_MEM_RES});
                try
                {
                    // num1 is the released amount the destination did not take; it is removed from
                    // the destination with a null target.
                    int num1 = result - e.getNumberOfSuccesses();
                    if (IDebug.enabled()) System.out.println("MOVE MEM: Start rollback for addMem");
                    destLpar.hmcCPUMEMDLPAROp(MOF_MEM_LPAR_TASK, num1, null, MOF_LMB_QUANTITY, true);
                    if (IDebug.enabled()) System.out.println("MOVE MEM: Finish Rollabck for addMem");                    
                } catch (Throwable t)
                {
                    msg += ERR_HMC_EXCEPTION;
                    throw new HSCException(msg, t);
                }
                // After an earlier source failure, a combined HSCRMCException with count 0 is
                // thrown; otherwise the destination's own exception is rethrown.
                if (ex != null)
                {
                    throw new HSCRMCException(msg, 0);
                }
                throw e;                
            }
        }
        // The destination add succeeded for the released part, so the earlier source failure is
        // now reported.
        if (ex != null)
        {
            throw ex;
        }
        
        HSCLogUtils.logSystemEvent((short) 2159,"DLPAR: Completed moving memory.",null,null);
        return result;
    }

    /**
     * Dynamically adds slots to logical partition.
     * @param slots
     * @param timeout
     * @param detailLevel
     * @return the number of slots successfully added
     * @throws HSCException
     */
    public int addSlots(Hashtable slots, int timeout, short detailLevel) throws HSCException
    {
        // slots holds parallel arrays under PCIBus, SlotID, SlotLocation and IODrawerDeviceID, one
        // index per slot; every trim keeps these arrays aligned.
        boolean isFailed = false;
        String msg = getMessage("INFO_ADD_HMC", INFO_ADD_HMC, new String[] {INFO_SLOT_RES});
        int result;

        try
        {
            if (IDebug.enabled())
            {
                System.out.println("timeout = " + timeout);
                System.out.println("detailLevel = " + detailLevel);
                System.out.println("Start CSP for addSlot");
            }
            // CIM add comes first, with target this. A null return means every slot succeeded;
            // otherwise element 0 is the report and element 1 the per-slot tags.
            Vector ret = hmcSlotDLPAROp(slots, this);
            if (IDebug.enabled()) System.out.println("Finish CSP for addMem");

            if (null == ret)
            {
              msg += getMessage("INFO_ADD_HMC_SUCC", INFO_ADD_HMC_SUCC, new String[] {INFO_SLOT_RES});
            }
            else
            {
              msg += (String)ret.elementAt(0);
              // Keeps only the slots the CIM side added (tag true, swap false), so RMC is asked
              // only for those.
              slots = slotInfoTrim(slots, (boolean[])ret.elementAt(1), false);
              isFailed = true;
            }
        } catch (Throwable e)
        {
            msg += ERR_HMC_EXCEPTION;
            throw new HSCException(msg, e);
        }

        // Hashtable size counts keys, so it is 0 only when trimming left no slot at all, as when
        // every slot code was nonzero; in that case nothing can be added.
        if (slots.size() == 0)
        {
            throw new HSCException(msg);
        }
        
        msg += getMessage("INFO_ADD_AIX", INFO_ADD_AIX, new String[] {INFO_SLOT_RES});
        // Read after trimming, so the locations list only the slots the CIM side added.
        String[] slotLocs = (String[]) slots.get("SlotLocation");
        
        try
        {
            if (IDebug.enabled()) System.out.println("Start RMC for addSlot");
            // RMC receives the remaining locations together with their count.
            result = mRMCClient.rmcDLPAROp(slotLocs.length, timeout, detailLevel, "slot", slotLocs, "a");
            if (IDebug.enabled()) System.out.println("Finish RMC for addSlot");
            // Full CIM and RMC success returns the RMC count here. A partial CIM add continues
            // past this point and ends in an HSCException.
            if (!isFailed)
            {
                return result;
            }
            msg+= getMessage("INFO_ADD_AIX_SUCC", INFO_ADD_AIX_SUCC, new String[] {INFO_SLOT_RES});
            
        } catch (HSCRMCException e)
        {
            msg += getMessage(e);
           
            msg += getMessage("INFO_HMC_ROLLBACK_ADD", INFO_HMC_ROLLBACK_ADD, new String[] {INFO_SLOT_RES});
            // With swap true, the trim keeps indices from the success count onward, treating the
            // first N locations as the ones RMC added. For example, 3 slots with 1 success roll
            // back indices 1 and 2.
            Hashtable slotsAdded = slotInfoTrim(slots, e.getNumberOfSuccesses(), true);
            try
            {
                // rollback slot addition
                if (IDebug.enabled()) System.out.println("Start rollback for addSlot");
                // A null destination gives DestinationSlotID 0 for the rollback call.
                Vector ret = hmcSlotDLPAROp(slotsAdded, null);
                if (IDebug.enabled()) System.out.println("Finish rollback for addSlot");
                if (null!=ret)
                {
                   msg += (String)ret.elementAt(0);
                   msg += ERR_OUT_OF_SYNC;
                   isFailed = true;
                }
                else
                {
                    msg += INFO_HMC_ROLLBACK_SUCC;
                }

            } catch (Throwable t)
            {
                msg += ERR_HMC_EXCEPTION;
                throw new HSCException(msg, t);
            }
            // A complete rollback after a full CIM add rethrows the RMC exception; otherwise the
            // collected message is thrown below.
            if (!isFailed)
            {
                throw e;
            }
        }
        
        if (isFailed)
        {
            throw new HSCException(msg);
        }
        HSCLogUtils.logSystemEvent((short) 2160,"DLPAR: Completed adding slots to the partition.",null,null);
        return slots.size();
    }

    /**
     * Dynamically removes slots from logical partition.  
     * If the operation fails in AIX there is automatic attempt to recover/successfully complete operation if possible.
     * @param slots
     * @param timeout
     * @param detailLevel
     * @return the number of slots successfully removed
     * @throws HSCException non-recoverable error
     * @throws HSCRMCException 
     */
    public int removeSlots(Hashtable slots, int timeout, short detailLevel) throws HSCException
    {
        // The partition releases slots via RMC first, then the released ones are removed on the
        // CIM side. Any RMC exception is rethrown last.
        String msg = getMessage("INFO_REMOVE_AIX", INFO_REMOVE_AIX, new String[] {INFO_SLOT_RES});
        int result = 0;
        HSCRMCException ex = null;
        
        String[] slotLocs = (String[]) slots.get("SlotLocation");
        int numSlots = slots.size();
        
        try
        {
            if (IDebug.enabled())
            {
                System.out.println("timeout = " + timeout);
                System.out.println("detailLevel = " + detailLevel);
                System.out.println("Start RMC for removeSlot");
            }
            result = mRMCClient.rmcDLPAROp(slotLocs.length, timeout, detailLevel, "slot", slotLocs, "r");
            if (IDebug.enabled()) System.out.println("Finish RMC for removeSlot");
            msg+= getMessage("INFO_REMOVE_AIX_SUCC", INFO_REMOVE_AIX_SUCC, new String[] {INFO_SLOT_RES});
        } catch (HSCRMCException e)
        {
            msg += getMessage(e);
            result = e.getNumberOfSuccesses();
            // With partial success, only the first N slots stay in the table. For example, 4 slots
            // with 2 successes keep indices 0 and 1 for the CIM removal.
            if (result > 0)
            {
                // fix slot table entries
               slots = slotInfoTrim(slots, result, false);
            }
            ex = e;
        }
        
        if (result > 0)
        {
            msg += getMessage("INFO_REMOVE_HMC", INFO_REMOVE_HMC, new String[] {INFO_SLOT_RES});
            try
            {
                if (IDebug.enabled()) System.out.println("Start CSP for removeSlot");
                // A null destination removes the slots from this partition; a non-null return
                // lists the per-slot failures.
                Vector ret = hmcSlotDLPAROp(slots, null);
                if (IDebug.enabled()) System.out.println("Finish CSP for removeSlot");
                if (null!=ret)
                {
                   msg += (String)ret.elementAt(0);
                   msg += ERR_OUT_OF_SYNC;
                   // As in removeCpu, this HSCException is caught by the Throwable handler below
                   // and rethrown with ERR_HMC_EXCEPTION appended.
                   throw new HSCException(msg);
                }

            } catch (Throwable t)
            {
                msg += ERR_HMC_EXCEPTION;
                throw new HSCException(msg, t);
            }
        } 
        // Rethrown only after the CIM side has matched the partial RMC release.
        if (ex != null)
        {
            throw ex;
        }
        
        HSCLogUtils.logSystemEvent((short) 2161,"DLPAR: Completed removing slots from the partition.",null,null);
        return result;
    }

    /**
     * Dynamically removes slots from logical partition and adds to another logical partition on same cec.
     * @param slots
     * @param dest
     * @param byIntName
     * @param timeout
     * @param detailLevel
     * @return number of slots moved
     * @throws HSCException
     * @throws HSCRMCException
     */
    public int moveSlots(Hashtable slots, String dest, boolean byIntName, int timeout, short detailLevel) throws HSCException
    {
        HSCRMCException ex = null;
        // The destination client is built before the source release; the move and add steps below
        // call methods on it.
        HSCLPARCIMClient destLpar = createInstance(mHostName, mParentObject.getIntName(), dest, byIntName);

        String msg = getMessage("INFO_REMOVE_AIX", INFO_REMOVE_AIX, new String[] {INFO_SLOT_RES});
        int result = 0;
        
        String[] slotLocs = (String[]) slots.get("SlotLocation");

        try
        {
            if (IDebug.enabled()) 
            {
                System.out.println("MOVE SLOT: dest =" + dest);
                System.out.println("MOVE SLOT: timeout =" + timeout);
                System.out.println("MOVE SLOT: detailLevel =" + detailLevel);
            }
            // Source release via RMC comes first, and its success count decides which slots
            // travel.
            result = mRMCClient.rmcDLPAROp(slotLocs.length, timeout, detailLevel, "slot", slotLocs, "r");
            if (IDebug.enabled()) System.out.println("MOVE SLOT: Finish RMC for removeSlot");
            msg+= getMessage("INFO_REMOVE_AIX_SUCC", INFO_REMOVE_AIX_SUCC, new String[] {INFO_SLOT_RES});
        } catch (HSCRMCException e)
        {
            msg += getMessage(e);
            result = e.getNumberOfSuccesses();
            // Trimming to the first N released slots keeps the CIM move and the destination add
            // working on the same set of slots.
            if (result > 0)
            {
                // fix slot table entries to include only those removed from
                // logical partition by RMC before op failed
                slots = slotInfoTrim(slots, result, false);
            }
            ex = e;
        }

        if (result > 0)
        {
            msg += getMessage("INFO_MOVE_HMC", INFO_MOVE_HMC, new String[] {INFO_SLOT_RES});

            try
            {
                if (IDebug.enabled()) System.out.println("MOVE SLOT: Start CSP for moveSlot");
                // Passing destLpar sends the destination's slot id, which makes the slot call a
                // move.
                Vector ret = hmcSlotDLPAROp(slots, destLpar);
                if (IDebug.enabled()) System.out.println("MOVE SLOT: Finish CSP for moveSlot");
                if (null!=ret)
                {
                    msg += (String)ret.elementAt(0);
                    msg += ERR_OUT_OF_SYNC;
                    throw new HSCException(msg);
                }
                msg+= getMessage("INFO_MOVE_HMC_SUCC", INFO_MOVE_HMC_SUCC, new String[] {INFO_SLOT_RES});
            }
            catch (Throwable t)
            {
                msg += ERR_HMC_EXCEPTION;
                throw new HSCException(msg, t);
            }
            
            // Read again because slots may have been trimmed; the add must use the same locations
            // that were moved.
            slotLocs = (String[]) slots.get("SlotLocation");
            
            try
            {
                msg += getMessage("INFO_ADD_AIX", INFO_ADD_AIX, new String[] {INFO_SLOT_RES});
                if (IDebug.enabled()) System.out.println("MOVE SLOT: Start RMC for addSlot");
                // The destination add uses result as the count, together with the possibly trimmed
                // location list.
                destLpar.getRMCClient().rmcDLPAROp(result, timeout, detailLevel, "slot", slotLocs, "a");
                if (IDebug.enabled()) System.out.println("MOVE SLOT: Finish RMC for addSlot");
            }
            catch (HSCRMCException e)
            {

                msg += getMessage(e);
                
                msg += getMessage("INFO_HMC_ROLLBACK_ADD", INFO_HMC_ROLLBACK_ADD, new String[] {INFO_SLOT_RES});
                // find out which slots were actually successfully added
                Hashtable slotsAdded = slotInfoTrim(slots, e.getNumberOfSuccesses(), true);
                try
                {
                    // rollback slot addition
                    if (IDebug.enabled()) System.out.println("MOVE SLOT: Start Rollback for addSlot");
                    // The trimmed table holds the indices from the destination's success count
                    // onward. It goes to a null-target slot call on the destination's path.
                    Vector ret = destLpar.hmcSlotDLPAROp(slotsAdded, null);
                    if (IDebug.enabled()) System.out.println("MOVE SLOT: Finish Rollback for addSlot");
                    if (null!=ret)
                    {
                        msg += (String)ret.elementAt(0);
                        msg += ERR_OUT_OF_SYNC;
                        throw new HSCException(msg);
                    }
                }
                catch (Throwable t)
                {
                    msg += ERR_HMC_EXCEPTION;
                    throw new HSCException(msg, t);
                }
                // A prior source failure makes the combined error an HSCRMCException with count 0;
                // otherwise the destination's exception is rethrown.
                if (ex != null)
                {
                    throw new HSCRMCException(msg, 0);
                }
                throw e;
            }
        }
        
        if (ex != null)
        {
            throw ex;
        }
        HSCLogUtils.logSystemEvent((short) 2162,"DLPAR: Completed moving slots from the partition.",null,null);
        return result;
    }

    /**
     * @param profName - null or empty activates the partition without a profile.
     * @throws HSCException
     */
    public void activate(String profName) throws HSCException
    {
        int partitionId = 0;
        try
        {
            // The partition number comes from the CEC's slot id lookup and is sent as a signed
            // Short, unlike powerOn, which parses the internal name.
            partitionId = getPartitionSlotId();
            Vector inParams, outParams;

            // A null or empty profile name activates without a profile; otherwise profName itself
            // is sent as LparProfile.
            if (profName == null || profName.length() == 0)
            {
                inParams = new Vector();
                outParams = new Vector();
                inParams.add(new CIMProperty("partitionID", new CIMValue(new Short((short)partitionId))));
                if (IDebug.enabled()) System.out.println("Start CIM activate partition");
                PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "ActivatePartition", inParams,outParams);
                if (IDebug.enabled()) System.out.println("Finish CIM activate partition");
            }
            else
            {
                inParams = new Vector();
                outParams = new Vector();
                inParams.add(new CIMProperty("partitionID", new CIMValue(new Short((short)partitionId))));
                inParams.add(new CIMProperty("LparProfile", new CIMValue(profName)));
                if (IDebug.enabled()) System.out.println("Start CIM activate profile");
                PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "ActivateLparProfile", inParams,outParams);
                if (IDebug.enabled()) System.out.println("Finish CIM activate profile");
            }
        }
        catch(CIMException e)
        {
            String resourceNotavail= e.toString();
            HSCRecoveryException exception = null;

            // The CIM error text is searched for three codes, each mapped to a recovery exception
            // for one resource type. The first code found in this order wins; for example, text
            // containing only "2911" gives MEM_RES_TYPE.
            if ( resourceNotavail.indexOf("290F") != -1)
            {
                exception = new HSCRecoveryException(resourceNotavail,HSCRecoveryException.CPU_RES_TYPE);
            }
            else if (resourceNotavail.indexOf("2911") != -1)
            {
                exception = new HSCRecoveryException(resourceNotavail,HSCRecoveryException.MEM_RES_TYPE);
            }
            else if (resourceNotavail.indexOf("2910") != -1)
            {
                exception = new HSCRecoveryException(resourceNotavail,HSCRecoveryException.IO_RES_TYPE);
            }
            else
            {
                    System.out.println("not recovery exception");
            }
            if (exception != null)
            {
                    throw exception;
            }
            else
            {
                    // Any other CIM failure is converted by HSCExceptionUtils.
                    throw HSCExceptionUtils.convertCIMException(e);
            }
        }
        // Only a successful activation is logged as an event.
        HSCLogUtils.logSystemEvent((short) 2163,"DLPAR: Completed activation of partition.",null,null);
        return;
    }

    /**
     * Do a CPU or Memory DLPAR operation to the HMC
     * @param lpar_task              The taskName property needed to do HMC DLPAR
     * @param num_in                 The quantity needed to do HMC DLPAR 
     * @param targetParitionClient   The destination logical partition; null means no destination partition.  
     * @param num_name               The num property name which is either "CPUQuantity" or "LMBQuantity" 
     * @param isRollback             Boolean - true is it is for rollback; otherwise false
     * @return                       the quantity returned by the HMC, -1 if it returned none, 0 if there are no output parameters
     * @throws HSCException
     */
    public int hmcCPUMEMDLPAROp(String lpar_task, int num_in, HSCLPARCIMClient targetParitionClient, String num_name, boolean isRollback) throws HSCException
    {
        // Invokes lpar_task on this client's own object path, so calling it on a destination
        // client runs the CIM method against that partition.
        int requestedCPU = -1;
        short destSlotId = 0;
        // DestinationSlotID is this partition's slot id for target this, the target's slot id for
        // another client, and 0 for null. Callers use null for removal and for rollback removal.
        if(targetParitionClient == this)
        {
            destSlotId = getPartitionSlotId();
        }
        else if(targetParitionClient !=null)
        {
            destSlotId = targetParitionClient.getPartitionSlotId();
        }

        Vector inParams = new Vector();
        inParams.addElement(new CIMProperty(MOF_DEST_SLOT_ID, new CIMValue(new UnsignedInt8(destSlotId))));

        // Memory quantities are sent as UnsignedInt32; processor quantities are cast to short and
        // sent as UnsignedInt8.
        if (lpar_task.equals(MOF_MEM_LPAR_TASK))
        {
            inParams.addElement(new CIMProperty(num_name, new CIMValue(new UnsignedInt32(num_in))));
        }
        else
        {
            inParams.addElement(new CIMProperty(num_name, new CIMValue(new UnsignedInt8((short)num_in))));
        }
        
        if (lpar_task.equals(MOF_MEM_LPAR_TASK)) // only memory operations take the rollback flag
        {
            inParams.addElement(new CIMProperty(MOF_IS_ROLLBACK, new CIMValue(new Boolean(isRollback),
                                                     new CIMDataType(CIMDataType.BOOLEAN))));
        }

        Vector outParams = new Vector();
        try
        {
            if (IDebug.enabled()) System.out.println("Start calling mem/cpu CIM method");
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, lpar_task, inParams,outParams);
            if (IDebug.enabled()) System.out.println("Finish calling mem/cpu CIM method");
        } catch (CIMException ex)
        {
            throw new HSCException(ex);
        }

        // The first output parameter carries the completed count. A null value gives -1 and no
        // outputs give 0; for example, a grant of 3 processors returns 3.
        if (outParams.size() > 0)
        {
            // The output is expected as a CIMProperty wrapping an UnsignedInt8.
            UnsignedInt8 value = (UnsignedInt8)(((CIMProperty)outParams.elementAt(0)).getValue().getValue());
            if (value == null)
            {
                return (-1); 
            }
            requestedCPU = value.shortValue(); 
            return requestedCPU;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Performs an operation upon slots of logical partition. 
     * @param slots
     * @param destLpar is defined if a move operation, null otherwise
     * @return null if the operation succeeds, otherwise a Vector whose element 0 is an error message 
     * and element 1 is a boolean[] with a true/false entry for each slot in the parameter hashtable 
     * indicating the success of the HMC slot DLPAR operation on each slot. 
     * @throws HSCException if the CIM method call fails
     */
    public Vector hmcSlotDLPAROp(Hashtable slots, HSCLPARCIMClient destLpar) throws HSCException
    {
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        short destSlotId = 0;
        
        // Same DestinationSlotID rule as hmcCPUMEMDLPAROp: this, another client or null map to its
        // own id, that client's id, or 0.
        if (destLpar == this)
        {
            destSlotId = getPartitionSlotId();
        }
        else if (destLpar != null)
        {
            destSlotId = destLpar.getPartitionSlotId();
        }
        
        inParams.addElement(new CIMProperty("DestinationSlotID", new CIMValue(new UnsignedInt8(destSlotId))));
        
        // Drawer ids are sent as given; slot ids and buses arrive as Short[] and are converted
        // below.
        inParams.addElement(new CIMProperty("DrawerID", new CIMValue(slots.get("IODrawerDeviceID"), new CIMDataType(CIMDataType.STRING_ARRAY))));
        // These are Short[]'s.  Build UnsignedInt8[]'s to give to the CIM client to create CIMValue for CIMProperty
        Short[] pciBuses = (Short[])slots.get("PCIBus");
        Short[] slotIds = (Short[])slots.get("SlotID");
        UnsignedInt8[] cimPciBuses = new UnsignedInt8[pciBuses.length]; 
        UnsignedInt8[] cimSlotIds = new UnsignedInt8[slotIds.length]; 
        // The loop bound is the SlotID array, so PCIBus must have at least as many entries;
        // slotInfoTrim keeps the two arrays the same length.
        for (int i=0; i<slotIds.length; i++)
        {
            cimSlotIds[i] = new UnsignedInt8(slotIds[i].shortValue());
            cimPciBuses[i] = new UnsignedInt8(pciBuses[i].shortValue());
        }

        inParams.addElement(new CIMProperty("SlotID", new CIMValue(cimSlotIds, new CIMDataType(CIMDataType.UINT8_ARRAY))));
        inParams.addElement(new CIMProperty("PCIBus", new CIMValue(cimPciBuses,new CIMDataType(CIMDataType.UINT8_ARRAY))));
        // Each drawer id, slot id and bus is printed to standard output on every call, independent
        // of the debug switch.
        String drawerArray[] = (String[])slots.get("IODrawerDeviceID");
        for (int i=0; i< drawerArray.length; i++)
        {
            System.out.println("DrawerId[" + i + "]: " + drawerArray[i]);
        }
        
        Short[] slotArray = (Short[])slots.get("SlotID");
        for (int i=0; i< slotArray.length; i++)
        {
            System.out.println("SlotId[" + i + "]: " + slotArray[i]);
        }
        
        Short[] busArray = (Short[])slots.get("PCIBus");
        for (int i=0; i< busArray.length; i++)
        {
            System.out.println("PCIBus[" + i + "]: " + busArray[i]);
        }

        try
        {
            if (IDebug.enabled()) System.out.println("Start calling Slot CIM method");
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, MOF_IO_LPAR_TASK, inParams,outParams);
            if (IDebug.enabled()) System.out.println("Finish calling Slot CIM method");
        } catch (CIMException ex)
        {
            throw new HSCException(ex);
        }

        // The single output is a vector of per-slot result codes, delivered either as a bare
        // CIMValue or wrapped in a CIMProperty; both forms are accepted.
        Object slotoutParam = outParams.elementAt(0);
        String avail = null;
        Vector valArray = null;
        if (slotoutParam instanceof CIMValue)
        {
            valArray =  (Vector)((CIMValue)slotoutParam).getValue();
        }
        else
        {
            valArray =  (Vector)((CIMProperty)slotoutParam).getValue().getValue();
        }

        // failedSlots is sized to the number of result codes, and getSlotOutMessage fills it with
        // true where a slot's code is 0.
        boolean[] failedSlots = new boolean[valArray.size()];
        avail = getSlotOutMessage(valArray, drawerArray, slotArray, failedSlots);

        // Any nonzero code returns the report and the tags. All zeros return null, which callers
        // read as full success.
        if (avail != null)
        {
            Vector ret = new Vector();
            ret.addElement(avail);
            ret.addElement(failedSlots);
            return ret;
        }
        return null;

    }

      /**
       * Sends request and a session number of 0 to the partition's VirtualTTYRequest method on the
       * CEC's host, then parses the returned string as a session number. Only request 1 builds a
       * session string between _VT_ markers from the host, a fixed 9734 field, the internal name
       * and the session number; other requests return null. Any failure is logged and rethrown as
       * an HSCException carrying only the message text.
       */
      public String doVTerm(short request, String session) throws HSCException
    { 
        Vector inParams = null;
        Vector outParams = null;
        CIMProperty cimProp = null;
        String sessionName = null;
        int sessionNum = 0;
        String sessionStatus = null;
        String hostname = null;
        String cecName = null;
        String lparName = null;
        CIMValue sessionValue =  null; 
        inParams = new Vector(); 
        outParams = new Vector(); 
        try 
        { 

            cimProp = new CIMProperty( "Request", new CIMValue(new UnsignedInt8(request))); 
            inParams.add(cimProp); 
            cimProp = new CIMProperty( "Session_Number", new CIMValue(new UnsignedInt8((short)0))); 
            inParams.add(cimProp); 

            cecName = ((HSCCECClient)getParentObject()).getIntName();
            hostname = ((HSCCECClient)getParentObject()).getHostName(); 
            lparName = getIntName();

            sessionValue = (PIHscUtil.invokeCIMMethod(hostname, getObjectPath(), "VirtualTTYRequest", inParams, outParams));
            sessionStatus = (String)sessionValue.getValue();
            sessionNum = Integer.parseInt(sessionStatus);
            if ( request == 1){
                sessionName = new String ( "_VT_ " + hostname + " " + "9734" + " " + lparName + " " + sessionNum + " " + lparName + " _VT_" );
            } 
            return sessionName; 
        }
        catch (Exception e)
        { 
             HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo); 
             throw new HSCException(e.getMessage());  
        } 
    }

    /**
     * Shuts down the operating system of the logical partition.
     * The command can fail in the RMC resource manager or in the operating system;
     * any failure is reported by an HSCException.
     * @return the RMC status, 0 on success
     */
	public int shutdownOS(Boolean forceOption, Boolean rebootOption) throws HSCException
	{
        // Invokes the shutdown method with both option flags and expects three outputs in order:
        // linuxStatus, aixStatus and a return string, either as bare CIMValues or as
        // CIMProperties.
        Vector inParams = new Vector();
		Vector outParams = new Vector();
		int aixStatus = 0;
		int rmcStatus = 0;
		int linuxStatus = 0;
		String aixReturnString = "";
		String exceptionalStatus = "";
		String returnStatus = SHUTDOWN_OS_OK;
		
		try
	    {
			inParams.add(new CIMProperty(MOF_SHUTDOWN_OS_FORCE_OPTION, new CIMValue(forceOption,
                                                     new CIMDataType(CIMDataType.BOOLEAN))));
			inParams.add(new CIMProperty(MOF_SHUTDOWN_OS_REBOOT_OPTION, new CIMValue(rebootOption,
                                                     new CIMDataType(CIMDataType.BOOLEAN))));
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, MOF_SHUTDOWN_OS, inParams, outParams);
			if (outParams.elementAt(0) instanceof CIMValue)
		    {
		        linuxStatus = ((UnsignedInt32)((CIMValue)outParams.elementAt(0)).getValue()).intValue();
		        aixStatus = ((UnsignedInt32)((CIMValue)outParams.elementAt(1)).getValue()).intValue();
		        aixReturnString = (String) ((CIMValue)outParams.elementAt(2)).getValue();
		    }
		    else
		    {
		        linuxStatus = ((UnsignedInt32)((CIMProperty)outParams.elementAt(0)).getValue().getValue()).intValue();
		        aixStatus = ((UnsignedInt32)((CIMProperty)outParams.elementAt(1)).getValue().getValue()).intValue();
		        aixReturnString = (String) ((CIMProperty)outParams.elementAt(2)).getValue().getValue();
		    }
			
			// A nonzero status switches the reported status to SHUTDOWN_OS_ERROR and appends a
			// bundle message naming the code.
			if (linuxStatus != 0)
			{
				rmcStatus += linuxStatus;
				returnStatus = SHUTDOWN_OS_ERROR;
				String msg = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "RMC_LINUX_SHUTDOWN_FAILURE", "The RMC Resource Manager failed with return code {0}.\n", new String[] {Integer.toString(linuxStatus)});
				exceptionalStatus = exceptionalStatus + msg;
			}
			if (aixStatus != 0)
			{
				rmcStatus += linuxStatus;
				returnStatus = SHUTDOWN_OS_ERROR;
				String msg = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "RMC_AIX_SHUTDOWN_FAILURE", "The operating system on the logical partition failed with return code {0}.\n", new String[] {Integer.toString(aixStatus)});
				exceptionalStatus = exceptionalStatus + msg;
			}
			
			// The status and any return string are sent to the output handler before the exception
			// is thrown, so the user sees them even on failure.
			mOutputStrHandler.handleOutputStr(returnStatus + "\n");
			
			if (aixReturnString != null && ! aixReturnString.equals(""))
			{
				mOutputStrHandler.handleOutputStr("\t" + aixReturnString);
			}
				
			// Any collected failure text becomes an HSCException; otherwise rmcStatus, which is
			// still 0 at this point, is returned.
			if (exceptionalStatus != null && !exceptionalStatus.equals(""))
			{
				throw new HSCException(exceptionalStatus);
			}
			
			return rmcStatus;
	    }
        catch(CIMException  ce)
        {
        	// A CIMException can only come from the invoke call, before any status is read, so
        	// exceptionalStatus is still empty here and the message is the CIM error text.
        	String msg = exceptionalStatus + ce.getMessage() + "\n";
            throw new HSCException(msg);
        }
	}

    public Hashtable getSNIInfo() throws HSCException
    {
        Hashtable retHTable = new Hashtable();
        HSCCECCIMClient cecObj = (HSCCECCIMClient)mParentObject;
        try
        {
            // Reads RuntimeCapability from the CEC path. When bit 0x20 is clear, or the read
            // fails, the result is an empty table; a missing value lets the lookup proceed.
            CIMValue rCapVal = PIHscUtil.getCIMAttribute(mHostName, cecObj.getObjectPath(), "RuntimeCapability");
            if (rCapVal != null){
                int rCaps = Integer.valueOf((String)rCapVal.getValue()).intValue();
                if ((rCaps & 0x20)==0) return retHTable;
            }
        } catch (Throwable t){
            HSCLogUtils.clientLog(t, HSCLogUtils._DLPARClassLogInfo);
            if (IDebug.enabled()) t.printStackTrace();
            return retHTable;
        }
        Enumeration enum1, enum2;
        String strKeyValue;
        try
        {
            Vector sniDevices = cecObj.getSNIResources();
            Hashtable devUsage = cecObj.getSNIResourceUsage();
            // This partition is matched in the usage tables by user-defined name, read from its
            // current instance.
            String lparName = (String)getCIMInstance().getProperty("UserDefinedName").getValue().getValue(); 
            if (sniDevices != null && sniDevices.size()>0)
            {
                enum1 = sniDevices.elements();
                while (enum1.hasMoreElements())
                {
                    strKeyValue = (String) ( ((Hashtable) enum1.nextElement()).get("DeviceID"));
                    // Only device ids containing a slash are considered. The part before the first
                    // slash keys the usage table; for example, "d0/1" looks up "d0" and stores the
                    // result under "d0/1".
                    int firstSlash = strKeyValue.indexOf('/');
                    if (firstSlash >= 0)
                    {
                        enum2 = ((Vector)devUsage.get(strKeyValue.substring(0, firstSlash))).elements();
                        while (enum2.hasMoreElements())
                        {
                            Hashtable resTable = (Hashtable)enum2.nextElement();
                            Enumeration htKeys = resTable.keys();
                            while (htKeys.hasMoreElements())
                            {
                                String strKey = (String)htKeys.nextElement();
                                // Each usage hashtable maps partition names to usage values.
                                // Entries for this partition are copied, and later ones replace
                                // earlier ones for the same device id.
                                if (strKey.equals(lparName))
                                {
                                  retHTable.put(strKeyValue, resTable.get(strKey));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable t)
        {
            // Errors here are logged, and whatever was collected so far is returned.
            HSCLogUtils.clientLog(t, HSCLogUtils._DLPARClassLogInfo);
            if (IDebug.enabled()) t.printStackTrace();
        }
        return retHTable;
    }

    /**
     * Resolves a bundle message with msgDef as fallback, streams it to mOutputStrHandler
     * immediately, and returns it for the caller to append to its msg.
     */
    private String getMessage(String msgKey, String msgDef, Object[] msgParams)
    {
        String retStr = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, msgKey, msgDef, msgParams);
        mOutputStrHandler.handleOutputStr(retStr);
        return retStr;
    }

    /**
     * Streams and returns an exception's own message, which is how RMC failures are appended to
     * the running text.
     */
    private String getMessage (Throwable t)
    {
        String retStr = t.getMessage();
        mOutputStrHandler.handleOutputStr(retStr);
        return retStr;
    }

    /**
     * Builds a new slot table keeping index i when selTags[i] differs from swap, with all four
     * arrays kept aligned. swap false keeps tagged slots and swap true keeps untagged ones.
     */
    private Hashtable slotInfoTrim (Hashtable slots, boolean[] selTags, boolean swap) 
    {

        Short[] pciBuses = (Short[])slots.get("PCIBus");
        Short[] slotIds = (Short[])slots.get("SlotID");
        String[] slotLocs = (String[])slots.get("SlotLocation");
        String[] drawerId = (String[])slots.get("IODrawerDeviceID");
        Vector newBusVector = new Vector();
        Vector newDrawVector = new Vector();
        Vector newSlotVector = new Vector();
        Vector newIdVector = new Vector();
      
        // The loop bound is the SlotLocation array; selTags and the other three arrays must be at
        // least that long.
        for (int i =0; i < slotLocs.length; i++)
        {
            if (selTags[i] != swap)
            {
                newSlotVector.addElement(slotLocs[i]);
                newDrawVector.addElement(drawerId[i]);
                newIdVector.addElement(slotIds[i]);
                newBusVector.addElement(pciBuses[i]);
            }
        }

        Hashtable slotTable = new Hashtable();
        int nSlots = newSlotVector.size();
        // An empty selection returns an empty table, and callers test for this through its size of
        // 0.
        if (nSlots == 0){
           return slotTable;
        }

        String[] newSlotArray = new String[nSlots];
        Short[] newPciArray = new Short[nSlots];
        String[] newDrawArray = new String[nSlots];
        Short[] newSlotArray1 = new Short[nSlots];

        // The arrays are presized to the kept count, so toArray fills them in place.
        slotTable.put("PCIBus", newBusVector.toArray(newPciArray));
        slotTable.put("SlotLocation", newSlotVector.toArray(newSlotArray));
        slotTable.put("IODrawerDeviceID", newDrawVector.toArray(newDrawArray));
        slotTable.put("SlotID", newIdVector.toArray(newSlotArray1));

        return slotTable;

    }

    /**
     * Tags the first lastOk indices as true; for example, 4 slots with lastOk 2 give true, true,
     * false, false. swap false then keeps slots 0 and 1, and swap true keeps 2 and 3.
     */
    private Hashtable slotInfoTrim (Hashtable slots, int lastOk, boolean swap) 
    {

        String[] slotLocs = (String[])slots.get("SlotLocation");
        boolean[] selTags = new boolean[slotLocs.length];
        for (int i =0; i < selTags.length; i++) selTags[i] = (i < lastOk);
        return slotInfoTrim(slots, selTags, swap);

    }

    /**
     * Reads one UnsignedInt8 code per slot and sets selTags true where the code is 0. For each
     * nonzero code it appends drawer/slot and a reason to ERR_SLOT_HMC; for example, code 3 on
     * drawer "D1" slot 5 adds "D1/5 " plus ERR_SLOT_NOT_STOPPED. It returns null when every code
     * is 0.
     */
    private String getSlotOutMessage (Vector valArray, String[] drawArray, Short[] slotArray, boolean selTags[])
    {   
   
        String errStr =  ERR_SLOT_HMC;
        String res = "";
        boolean        noerr = true;
        int selVal;

        for (int i=0; i < valArray.size(); i++) {
            selVal = ((UnsignedInt8)valArray.elementAt(i)).shortValue();
            selTags[i] = (selVal == 0);
            if (selVal != 0){
                noerr = false;

                // Codes 2 to 7 have message texts; 1 or any other value is reported as its number.
                if (selVal == 2) res = ERR_SLOT_REQUIRED;
                else if (selVal == 3) res = ERR_SLOT_NOT_STOPPED;
                else if (selVal == 4) res = ERR_SLOT_NOT_MATCH;
                else if (selVal == 5) res = ERR_SLOT_SAME_GROUP;
                else if (selVal == 6) res = ERR_SLOT_SRC_PAR;
                else if (selVal == 7) res = ERR_SLOT_OP_FAILED;
                else res = "" + selVal;
                errStr += drawArray[i] + "/" + slotArray[i]+" " + res + "\n";

            }

        }

        if (!noerr)
            return errStr;
        else
            return null;

    }
    

    /**
     * Copies profile settings from profParms onto cimInsProf and returns that same instance, keyed
     * by the entry names read below.
     */
    private CIMInstance buildProfileInParams(CIMInstance cimInsProf, Hashtable profParms) throws HSCException
    {
        String activateAction = null;
        String profName = null;
        String partName = null;
        Integer desCpu, minCpu, maxCpu;
        // Counts, memory and most short settings start at -1, and RMOSize starts at 1. Absent
        // entries keep these values, which are still written to the instance.
        short desCpuShort = -1, minCpuShort = -1, maxCpuShort = -1, bootShort=-1, sfpSurveillance = -1, serviceAuthShort =-1;
        long desMemShort = -1, minMemShort = -1, maxMemShort = -1;
        String[] desDraw = null, desSlots = null;
        String[] reqDraw = null, reqSlots = null;
        String[] snislots  = new String[0];
        Integer[] snialias = new Integer[0];
        short rmoSize  = (short) 1;
        int reqAdapCnt = 0, desAdapCnt = 0, totalAdapCnt = 0;        
        Vector allDraw = new Vector(), allSlot = new Vector(), allReq = new Vector();
        
        activateAction = (String)profParms.get("Action");
        partName = (String)profParms.get("PartitionName");
        profName = (String)profParms.get("UserDefinedName");
        desCpu = (Integer)profParms.get("DesiredCPUCount");
        if (null != desCpu)
        {
            // Counts arrive as Integer and are narrowed to short; memory arrives as Integer and is
            // widened to long for UnsignedInt32.
            desCpuShort = desCpu.shortValue();
        }
        minCpu = (Integer)profParms.get("MinimumCPUCount");
        if (null != minCpu)
        {
            minCpuShort = minCpu.shortValue();
        }
        maxCpu = (Integer)profParms.get("MaximumCPUCount");
        if (null != maxCpu)
        {
            maxCpuShort = maxCpu.shortValue();
        }

        Integer desMem, minMem, maxMem;
        desMem = (Integer)profParms.get("DesiredMemoryMB");
        if (null != desMem)
        {
            desMemShort = desMem.longValue();
        }
        minMem = (Integer)profParms.get("MinimumMemoryMB");
        if (null != minMem)
        {
            minMemShort = minMem.longValue();
        }
        maxMem = (Integer)profParms.get("MaximumMemoryMB");
        if (null != maxMem)
        {
            maxMemShort = maxMem.longValue();
        }

        Short serviceAuth;
        serviceAuth = (Short)profParms.get("ServiceAuthority");
        if (null != serviceAuth)
        {
            serviceAuthShort = serviceAuth;
        }
        Short rmoType;
        rmoType = (Short)profParms.get("RMOSize");
        if (null != rmoType)
        {
            rmoSize = rmoType;
        }
        if (IDebug.enabled)
            System.out.println("The RMO Type is " + rmoSize);
        
        Short sfp;
        sfp = (Short)profParms.get("SFPSurveillance");
        if (null != sfp)
        {
            sfpSurveillance = sfp;
        }
        
        Short boot = (Short)profParms.get("BootMode");
        if (null!= boot)
        {
            bootShort = boot;
        }

        // Both I/O lists hold physical location codes; the CEC converts each list into parallel
        // IODrawer and IOSlots string arrays.
        List desiredIoSlots = (List)profParms.get("Desired_IO");
        List requiredIoSlots = (List)profParms.get("Required_IO");

        HSCCECClient cecObj = (HSCCECCIMClient)getParentObject();
  
        if (desiredIoSlots != null)
        {
            Hashtable resMap = cecObj.convertPhyLocsToSlotDrawerIds(desiredIoSlots);
            desDraw = (String[])(resMap.get("IODrawer"));
            desSlots = (String[])(resMap.get("IOSlots")); 
        }

        if (requiredIoSlots != null)
        {
            Hashtable resMap = cecObj.convertPhyLocsToSlotDrawerIds(requiredIoSlots);
            reqDraw = (String[])(resMap.get("IODrawer"));
            reqSlots = (String[])(resMap.get("IOSlots"));
        }

        // A list counts only when both converted arrays are present, and its length is taken from
        // the drawer array.
        if (reqDraw != null && reqSlots != null ) {
            reqAdapCnt = reqDraw.length;
        }
        if (desDraw != null && desSlots != null ) {
            desAdapCnt = desDraw.length;
        }
        totalAdapCnt = reqAdapCnt + desAdapCnt;

        // required slots first, then desired slots
        for (int i=0; i < reqAdapCnt; i++)
        {
            // Each slot string is parsed to short and stored as UnsignedInt8 at the same index as
            // its drawer and requirement mark; for example, 2 required and 1 desired give marks R,
            // R, D. getChangableIOSlotData relies on this parallel layout.
            allDraw.add(i, reqDraw[i]);
            allReq.add(i, REQUIRED_VALUE);
            short desShort = Short.parseShort(reqSlots[i]);
            allSlot.add(i, new UnsignedInt8(desShort));
        } 
        for (int i=reqAdapCnt; i < totalAdapCnt; i++)
        {
            allDraw.add(i, desDraw[i-reqAdapCnt]);
            allReq.add(i, "D");
            short desShort = Short.parseShort(desSlots[i-reqAdapCnt]);
            allSlot.add(i, new UnsignedInt8(desShort));
        }

        Short snimode1 = (Short)profParms.get("SNIConfigMode");
        Object snislots1 = profParms.get("SNIDeviceID");
        if (snislots1 != null) snislots = (String[])snislots1;
        Object snialias1 = profParms.get("SNIWindows");
        if (snialias1 != null) snialias = (Integer[])snialias1;
        
        if (snislots != null && snialias != null){
            Vector newSlots = new Vector();
            Vector newAliases = new Vector();
            StringTokenizer tokenizer;
            // Each SNIDeviceID entry is split on slashes, and every piece gets the alias at the
            // same index. For example, ["a/b","c"] with [1,2] becomes ["a","b","c"] and [1,1,2].
            // SNIWindows must be at least as long as SNIDeviceID.
            for (int i=0; i<snislots.length; i++){
                tokenizer = new StringTokenizer(snislots[i], "/");
                while (tokenizer.hasMoreTokens()){
                    newSlots.addElement(tokenizer.nextToken());
                    newAliases.addElement(snialias[i]);
                }
            }
            snislots = (String[])newSlots.toArray(snislots);
            snialias = (Integer[])newAliases.toArray(snialias);
        }


        // Only the createProfile action also sets the partition class, the partition name and a
        // fixed SettingID; the Action entry must be present.
        if (activateAction.equals("createProfile"))
        {
            cimInsProf.setProperty("PartitionCreationClassName",new CIMValue("IBMHSC_Partition"));
            cimInsProf.setProperty("PartitionName",new CIMValue(partName));
            cimInsProf.setProperty("SettingID", new CIMValue("tempSID"));
        }

        cimInsProf.setProperty("DesiredCPUCount", new CIMValue(new UnsignedInt8(desCpuShort)));
        cimInsProf.setProperty("MinimumCPUCount", new CIMValue(new UnsignedInt8(minCpuShort)));
        cimInsProf.setProperty("MaximumCPUCount", new CIMValue(new UnsignedInt8(maxCpuShort)));

        cimInsProf.setProperty("DesiredMemoryMB", new CIMValue(new UnsignedInt32(desMemShort)));
        cimInsProf.setProperty("MinimumMemoryMB", new CIMValue(new UnsignedInt32(minMemShort)));
        cimInsProf.setProperty("MaximumMemoryMB", new CIMValue(new UnsignedInt32(maxMemShort)));

          
        if (allDraw == null && allDraw.size() == 0) allDraw = new Vector();
        cimInsProf.setProperty("IODrawer", new CIMValue(allDraw,new CIMDataType(CIMDataType.STRING_ARRAY)));
        if (allReq == null && allReq.size() == 0) allReq = new Vector();
        cimInsProf.setProperty("IORequirement", new CIMValue(allReq,new CIMDataType(CIMDataType.STRING_ARRAY)));
        if (allSlot == null && allSlot.size() == 0) allSlot = new Vector();
        cimInsProf.setProperty("IOSlots", new CIMValue(allSlot,new CIMDataType(CIMDataType.UINT8_ARRAY)));

        // SNIConfigMode is written only when the caller supplied it.
        if (snimode1 != null) cimInsProf.setProperty("SNIConfigMode",
                                                     new CIMValue(new UnsignedInt8(snimode1.shortValue()),
                                                                  new CIMDataType(CIMDataType.UINT8)));

        if (snislots != null) cimInsProf.setProperty("SNIDeviceID",
                                                     new CIMValue(snislots,
                                                                  new CIMDataType(CIMDataType.STRING_ARRAY)));

        UnsignedInt16[] uintAlias = null;
        if (snialias != null){
            // Aliases are converted from Integer to UnsignedInt16 for the UINT16 array property.
            uintAlias = new UnsignedInt16[snialias.length];
            for (int i=0; i<snialias.length; i++){
                uintAlias[i] = new UnsignedInt16(snialias[i].intValue());
            }
            cimInsProf.setProperty("SNIWindows", new CIMValue(uintAlias,
                                                                  new CIMDataType(CIMDataType.UINT16_ARRAY)));
        }
 
        cimInsProf.setProperty("BootMode", new CIMValue(new UnsignedInt8(bootShort)));
        cimInsProf.setProperty(MOF_SERVICE_AUTHORITY, new CIMValue(new UnsignedInt8(serviceAuthShort)));
        cimInsProf.setProperty("RMOSize", new CIMValue(new UnsignedInt8(rmoSize)));
        cimInsProf.setProperty("SFPSurveillance", new CIMValue(new UnsignedInt8(sfpSurveillance)));
        // UserDefinedName comes from the same key that getProfileNames later reads back from the
        // profile.
        cimInsProf.setProperty("UserDefinedName",new CIMValue(profName));        
        return cimInsProf;
    } 
}
