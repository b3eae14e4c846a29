package com.ibm.hsc.client;

import com.ibm.hsc.common.exceptions.HSCException;

import java.util.Hashtable;

/**
 * This interface defines the functions for Cec Profile access
 */
public interface HSCSystemProfileClient extends HSCClient
{

    public Hashtable getSystemProfileData() throws HSCException;

    /**
     * All three inputs are plain strings; doValidateSysProfile below names the managed system and
     * profile instead.
     */
    public String validateSysProfile(String pSelectString, String pProfiles, String pFlag) throws HSCException;

    // Validates the named system profile of the named managed system.
    public String doValidateSysProfile(String pCECName, String pProfileName) throws HSCException;

    /**
     * Takes no profile name, unlike activate(String) on HSCLPARClient.
     */
    public void activate() throws HSCException;

    /**
     * Change this SystemProfile with the changed properties supplied in pChanges.
     */
    public void changeSystemProfile(Hashtable pChanges) throws HSCException;
}
