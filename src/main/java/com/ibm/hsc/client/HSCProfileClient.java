package com.ibm.hsc.client;

import com.ibm.hsc.common.exceptions.HSCException;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This interface defines the functions for Profile access
 */
public interface HSCProfileClient extends HSCClient
{
    /**
     * Get a hashtable of the profile data for this HSCProfileClient instance.
     */
    public Hashtable getProfileData() throws HSCException;

    /**
     * Get a <code>Hashtable</code> containing the values of the named
     * attributes for this resource.
     *
     * @param pAttributeNames a list of the names of the attributes to be retrieved
     * from this resource.
     */
    public Hashtable getAttributes(Vector pAttributeNames) throws HSCException;

    /**
     * Change the profile data for this HSCProfileClient instance with the
     * changed properties supplied in pChanges.
     */
    public void changeProfile(Hashtable pChanges) throws HSCException;
}
