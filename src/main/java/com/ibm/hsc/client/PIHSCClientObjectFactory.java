package com.ibm.hsc.client;

import com.ibm.hsc.cim.client.pi.PIHSCCECCIMClient;
import com.ibm.hsc.cim.client.pi.PIHSCFrameCIMClient;
import com.ibm.hsc.cim.client.pi.PIHSCIOCIMClient;
import com.ibm.hsc.cim.client.pi.PIHSCLPARCIMClient;
import com.ibm.hsc.cim.client.pi.PIHSCProfileCIMClient;
import com.ibm.hsc.cim.client.pi.PIHSCSysProfCIMClient;
import com.ibm.hsc.cim.client.pi.PIHscDlparCIMClient;
import com.ibm.hsc.cim.client.pi.PIHscFoDCIMClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.Hashtable;

/**
 * PIHSCClientObjectFactory is a factory class for allowing type specific
 * implementations of various interfaces.
 */

public class PIHSCClientObjectFactory
{
    protected String mHostName;
    protected String mNameSpace;

    /**
     * Shared by every caller of getInstance, with one factory per host and namespace key. This
     * class never removes entries, so each distinct key stays for the life of the class.
     */
    protected static Hashtable mObjects = new Hashtable();

    /**
     * Protected so that outside callers obtain factories through getInstance and its cache.
     */
    protected PIHSCClientObjectFactory(String hostName,  String nameSpace)
    {
        mHostName = hostName;
        mNameSpace = nameSpace;
    }

    protected static String getKey(String hostName, String nameSpace)
    {
        // Example: host "hmc1" with the default namespace gives "hmc1@@@root/ibmhscS1_0". A null
        // host is appended as "null" and does not throw.
        return new StringBuffer().append(hostName).append("@@@").append(nameSpace).toString();
    }

    /**
     * Create an PIHSCClientObjectFactory instance that will know how to create
     * client object of the specified hostname
     */
    public static synchronized PIHSCClientObjectFactory getInstance(String hostName,  String nameSpace)
    {
        // Null, empty or blank namespaces fall back to the default. Other values are used
        // untrimmed, so " root/x" and "root/x" get separate factories.
        if (nameSpace == null || nameSpace.trim().length() <= 0)
        {
            //if no name space defined, set to default
            nameSpace = "root/ibmhscS1_0";
        }

        //first to check the map to see if an instance has been exist
        Object obj = mObjects.get(getKey(hostName,  nameSpace));
        // Repeat calls with the same host and namespace return the same object.
        if (obj != null)
        {
            //already exist, just return the existing one
            return (PIHSCClientObjectFactory) obj;
        }

        // The method is synchronized, so two threads asking for a new key cannot each build and
        // store their own factory.
        PIHSCClientObjectFactory objFactory = new PIHSCClientObjectFactory(hostName, nameSpace);

        //push the new one into the map
        mObjects.put(getKey(hostName,  nameSpace),  objFactory);

        return objFactory;
    }

    /**
     * Create an instance of PIHSCFrameClient for the specified frame located in
     * the connected HMC
     * 
     * @param frameName
     *            The unique name for identifying the frame (Managed System)
     */
    public PIHSCFrameClient createFrameClient(String frameName) throws PIHscClientException
    {
        // Every create method forwards this factory's host and namespace; the factory itself keeps
        // no client.
        return PIHSCFrameCIMClient.createInstance(mHostName, frameName, mNameSpace);
    }

    /**
     * Create an instance of PIHSCCECClient for the specified central
     * electronics complex (CEC) located in the connected HMC
     *
     * @param cecName
     *            The unique name for identifying the central electronics
     *            complex (CEC / Managed System)
     * @param dlpar
     *            indicates whether DLPAR Operations are supported
     */
    public PIHSCCECClient createCECClient(String cecName, boolean dlpar) throws PIHscClientException
    {
        return PIHSCCECCIMClient.createInstance(mHostName, cecName, dlpar, mNameSpace);
    }

    /**
     * Create an instance of PIHSCFoDClient for the specified central
     * electronics complex (CEC) located in the connected HMC.
     *
     * @param cecName
     *            The unique name identifying the central electronics complex
     *            (CEC / Managed System)
     * @param attr
     *            flag passed on to the created client
     */
    public PIHSCFoDClient createFoDClient(String cecName, boolean attr) throws PIHscClientException
    {
        return PIHscFoDCIMClient.createInstance(mHostName, cecName, attr, mNameSpace);
    }

    /**
     * Create an instance of PIHSCLPARClient for the specified partition located
     * in the connected HMC
     * 
     * @param lparName
     *            The unique name identifying the partition
     * @param cecName
     *            The unique name identifying the central electronics complex
     *            (CEC / Managed System housing the LPAR
     * @param useCustomizedCommand
     *            flag passed on to the created client
     */
    public PIHSCLPARClient createLPARClient(String lparName, String cecName,
            boolean useCustomizedCommand) throws PIHscClientException
    {
        PIHSCLPARClient lpar = null;
        lpar = PIHSCLPARCIMClient.createInstance(mHostName, lparName, cecName, useCustomizedCommand, mNameSpace);
        return lpar;
    }

    /**
     * slotIds, unitNumbers and bridgeNumbers are passed as separate arrays. This returns the
     * concrete CIM class, not an interface.
     */
    public PIHSCIOCIMClient createIOClient(String cecName, String[] slotIds, String[] unitNumbers, String[] bridgeNumbers, boolean uniqueSlotId) throws PIHscClientException
    {
        return PIHSCIOCIMClient.createInstance(mHostName, cecName, slotIds, unitNumbers, bridgeNumbers, uniqueSlotId, mNameSpace);
    }

    /**
     * Same as the overload above, with free slots, assigned partitions and unassigned tag ids
     * added.
     */
    public PIHSCIOCIMClient createIOClient(String cecName, String[] slotIds, String[] unitNumbers, String[] bridgeNumbers, String[] freeSlots, String[] assignedLpars, String[] unassignedTagId, boolean uniqueSlotId) throws PIHscClientException
    {
        return PIHSCIOCIMClient.createInstance(mHostName, cecName, slotIds, unitNumbers, bridgeNumbers, freeSlots, assignedLpars, unassignedTagId, uniqueSlotId, mNameSpace);
    }

    /**
     * Create an instance of PIHSCProfileCIMClient for the specified profile located
     * in the connected HMC
     * 
     * @param profileName
     *            The unique name identifying the profile
     * @param cecName
     *            The unique name identifying the central electronics complex
     *            (CEC / Managed System)
     * @param lparName
     *            The unique name identifying the LPAR for this profile located
     *            on the managed system named by the cecName parameter
     * @param attr
     *            flag passed on to the created client
     * @param slot
     *            flag passed on to the created client
     */
    public PIHSCProfileCIMClient createProfileClient(String profileName, String cecName,
            String lparName, boolean attr, boolean slot) throws PIHscClientException
    {
        PIHSCProfileCIMClient profile = null;
        profile = PIHSCProfileCIMClient.createInstance(mHostName, profileName, cecName, lparName, attr, slot, mNameSpace);
        return profile;
    }

    /**
     * Create an instance of PIHSCDlparClient for the specified partition located
     * in the connected HMC
     * 
     * @param lparName
     *            The unique name identifying the partition
     * @param cecName
     *            The unique name identifying the central electronics complex
     *            (CEC / Managed System housing the LPAR
     * @param dlpar
     *            indicates whether DLPAR Operations are supported
     */
    public PIHSCDlparClient createDLPARClient(String lparName, String cecName, boolean dlpar) throws PIHscClientException
    {
        return PIHscDlparCIMClient.createInstance(mHostName, lparName, cecName, dlpar, mNameSpace);
    }

    /**
     * Create an instance of PIHSCSysProfClient for the specified cec profile located
     * in the connected HMC.
     * 
     * @param cec
     *            cec client that the this system profile is associated with
     * @param sysProfName
     *            The unique name identifying the SystemProfile
     */
    public PIHSCSysProfClient createSysProfClient(PIHSCCECClient cec, String sysProfName) throws PIHscClientException
    {
        PIHSCSysProfClient sysProfile = null;
        // The cast requires a PIHSCCECCIMClient. Any other PIHSCCECClient implementation throws
        // ClassCastException here, while null passes the cast.
        sysProfile = PIHSCSysProfCIMClient.createInstance((PIHSCCECCIMClient) cec, sysProfName, mNameSpace);
        return sysProfile;
    }

}
