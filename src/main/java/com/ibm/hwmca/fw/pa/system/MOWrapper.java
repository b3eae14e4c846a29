package com.ibm.hwmca.fw.pa.system;

import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;

/**
 * Interface which provides common methods to access objects that wrap the base
 * ManagedObject.  For example, the PASystem and HMCRemotePartitionSystem can 
 * both be tied to the base ManagedObject for a variety of reasons.
 * 
 * The local method setMOID provides a way to set the base ManagementObject's
 * ObjectId of an object not to be determined at the time of construction.
 * Note: the getMO method is defined here to return the base ManagementObject.
 * Finally, the getMOSystemName method is defined and will return the System or
 * Partition Name from the base ManagementObject.  This method should be used 
 * judiciously as it does many taxing calls into the base MOwork to derive the
 * Name which is ultimately requested.
 *
 */
public interface MOWrapper
{
	/**
	 * Set the ObjectId of the Base ManagedObject.
	 * @param moid The ObjectId of the Base ManagedObject.
	 */
	public void setMOID(ObjectId moid);
	
	/**
	 * Obtain the base ManagedObject from this wrapper object.
	 * @return the Base ManagedObject.
	 */
	public ManagedObject getMO();
	
	/**
	 * Obtain the System Name from the base ManagedObject of this wrapper.
	 * @return The System Name from the base ManagedObject.
	 */
	public String getMOSystemName();

	
}
