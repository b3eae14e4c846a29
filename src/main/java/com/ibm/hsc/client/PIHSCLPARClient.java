/*
 * Declares the per-partition client contract: reading and writing the partition data bean,
 * managing its profiles, and listing virtual Ethernet, SCSI and serial adapters. It also covers
 * power and IPL control, SRC retrieval and I/O pool assignment. Every method except
 * getVirtualSCSIBackingDevices declares PIHscClientException. Collections are raw types, and each
 * virtual adapter kind is offered in two shapes, a list and a cursor, both taking the same
 * attribute array.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public interface PIHSCLPARClient extends HSCClient
{
    public PILPARDataBean getLPARDataBean() throws PIHscClientException;
    public PILPARDataBean getLPARDataBean(String[] propList) throws PIHscClientException;
    public void setLPARDataBean(PILPARDataBean dataBean) throws PIHscClientException;

    public Vector getProfileObjectKeys() throws PIHscClientException;

    /**
     * Get ProfileNames for LPAR
     * @return String[] Array of ProfileNames 
     * @throws PIHscClientException
     */
    public String[] getProfileNames() throws PIHscClientException;
    
    /**
     * Create Profile
     * @param profile PILPARProfileDataBean DataBean containing profile to be created
     * @throws PIHscClientException
     */
    public void createProfile(PILPARProfileDataBean profile) throws PIHscClientException;

	public void deleteProfile(String profileName) throws PIHscClientException;

	/**
	 * This is an alternative to deleteProfile that identifies the profile by its WBEM
	 * CIMObjectPath instead of by its name.
	 */
	public void deleteProfileUsingCIMPath(CIMObjectPath profileKey)  throws PIHscClientException;

	// **************************************************************************
    // Virtual Ethernet
    // **************************************************************************
    public Enumeration getVirtualEthernetDataBeans(String[] vLanAttributes) throws PIHscClientException;
    
    /**
     * It takes the same attribute array as getVirtualEthernetDataBeans but returns a Vector
     * instead of an Enumeration, so callers can index or size the result.
     */
    public Vector getVectorVirtualEthernetDataBeans(String[] vLanAttributes) throws PIHscClientException;

    // **************************************************************************
    // Virtual SCSI
    // **************************************************************************
    public ArrayList getArrayListVirtualSCSIDataBeans(String[] vSCSIAttributes)
    throws PIHscClientException;

	/**
	 * This is the Iterator counterpart of getArrayListVirtualSCSIDataBeans; the serial pair below
	 * follows the same ArrayList and Iterator split.
	 */
	public Iterator getVirtualSCSIDataBeans(String[] vSCSIAttributes) 
	throws PIHscClientException;

    // **************************************************************************
    // Virtual Serial
    // **************************************************************************
	public ArrayList getArrayListVirtualSerialDataBeans(String[] vSerialAttributes) 
	throws PIHscClientException;

	public Iterator getVirtualSerialDataBeans(String[] vSerialAttributes) 
	throws PIHscClientException;
    
    public Hashtable getIODrawerDataBeans() throws PIHscClientException;

    public void powerOn(String profileName) throws PIHscClientException;
    /**
     * UnsignedInt8 is the WBEM CIM unsigned byte type, so bootMode, keyMode, speed and ipl are
     * passed as unsigned 8-bit values; the one-argument overload passes only the profile name.
     */
    public void powerOn(String profileName, UnsignedInt8 bootMode, UnsignedInt8 keyMode, UnsignedInt8 speed, UnsignedInt8 ipl) throws PIHscClientException;
    public void changeDefaultProfileUsingProfID(String profileId) throws PIHscClientException;

    /**
     * These overloads name the profile by id rather than by name, and the four-argument form has
     * no ipl argument, unlike powerOn.
     */
    public void powerOnWithProfID(String profileId) throws PIHscClientException;
    public void powerOnWithProfID(String profileId, UnsignedInt8 bootMode, UnsignedInt8 keyMode, UnsignedInt8 speed) throws PIHscClientException;

    /**
     * These control operations take no argument or a single string and return nothing, so a
     * failure is reported only through PIHscClientException.
     */
    public void emergencyPowerOff() throws PIHscClientException;
    public void reIPL() throws PIHscClientException;
    public void forceDST() throws PIHscClientException;
    public void dumpToLoad(String dumpToResource) throws PIHscClientException;
    public void retryMSDIPL() throws PIHscClientException;
    public void enableDST(String device) throws PIHscClientException;
    public void diskIOP(String type) throws PIHscClientException;
    public void setOptiConnect(UnsignedInt8 enabled, boolean cluster_lpar) throws PIHscClientException;
    
    public void setTaggedIOs(PITaggedIODataBean data) throws PIHscClientException;
    public PITaggedIODataBean getTaggedIOs()  throws PIHscClientException;
    /**
     * Both the argument and the result use the CIM UnsignedInt32 type rather than a Java int.
     */
    public UnsignedInt32 queryRequiredMinMemoryForMax(UnsignedInt32 setMaxMem) throws PIHscClientException;
    public void powerOff() throws PIHscClientException;
    /**
     * shutdown the OS
     * 
     * @param restart  if true, shutdown and restart; if false, shutdown only.
     * @param force  ignore any OS warning messages.
     * @return the CIM return code. 
     * @throws PIHscClientException
     */
    public int osShutdown(Boolean restart, Boolean force) throws PIHscClientException;
    
    /**
     * Get the current SRC info for the partition.
     */
    public SRCEntry getCurrentSRCInfo() throws PIHscClientException;

    /**
     * Get the old SRC entries.
     */
    public Vector getMultipleSRCInfo(long srcRequestHandle, int srcCount) throws PIHscClientException;

    /**
     * getLparIOPools and setLparIOPools exchange the same shape, a String array.
     */
    public String[] getLparIOPools() throws PIHscClientException;

	public void setLparIOPools(String[] ioPoolListResult) throws PIHscClientException;

	/**
	 * This is the only method here without a throws clause. It takes one attribute string where
	 * the other virtual SCSI queries take an array, and it returns a raw Vector.
	 */
	public Vector getVirtualSCSIBackingDevices(String vSCSIAttributes);
	
	public String runVirtualServerCommand(String virtServerCommand) throws PIHscClientException;
}
