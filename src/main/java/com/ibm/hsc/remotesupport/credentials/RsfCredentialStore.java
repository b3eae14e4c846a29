/*
 * Provides one shared credential store that reads and saves a system's credential through a CIM
 * client. The client is opened from the local host to the target named by the passed object, in
 * namespace "root/ibmhscS1_0". getCredential turns the client's string array into a SysInfo, and
 * storeCredential passes a SysInfo's machine id and password to the client. Any exception raised
 * while creating or calling the client is rethrown wrapped in CredentialStoreAccessException. The
 * local host name is resolved once, when the single instance is built.
 */
package com.ibm.hsc.remotesupport.credentials;

import com.ibm.hsc.cim.client.pi.PIHSCCECCIMClient;
import com.ibm.hwmca.base.rsf.sas.CredentialStore;
import com.ibm.hwmca.base.rsf.sas.CredentialStoreAccessException;
import com.ibm.hwmca.base.rsf.sas.UnsupportedTargetException;
import com.ibm.hwmca.fw.rcs.sas.SysInfo;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;

public class RsfCredentialStore implements CredentialStore 
{	
	private String hostName;
	private static final String TRACE_MASKT = "XRSFPI T";
	private static final String TRACE_MASKF = "XRSFPI F";
	private static final String TRACE_MASKD = "XRSFPI D";
	/**
	 * Built when the class loads; the private constructor makes this the only instance, and
	 * getCredentialStore hands it out.
	 */
	private static CredentialStore store = new RsfCredentialStore();
	
	public static CredentialStore getCredentialStore() 
	{
		return store;
	}
	
    private RsfCredentialStore ()
    {
        try 
        {
            hostName = InetAddress.getLocalHost().getHostName();
        } 
        catch (Exception e) 
        {
            // If the local host name cannot be resolved, the loopback address is used so that
            // later client creation still has a host to connect from.
            hostName = "127.0.0.1";
        }
    }


    public SysInfo getCredential (Object system)throws UnsupportedTargetException,
    CredentialStoreAccessException
    {
        Trace.trace(TRACE_MASKT,"-> RsfCredentialStore::getCredential() for " + system);
        String []info = new String[2];
        SysInfo credential = null;
        String targetString = null;
        try 
        {
        	// The cast sits inside the try, so a target that is not a String surfaces as a
        	// CredentialStoreAccessException rather than a bare ClassCastException.
        	targetString = (String) system;
            PIHSCCECCIMClient cc = PIHSCCECCIMClient.createInstance(hostName,targetString,true,"root/ibmhscS1_0");
            info = cc.getSystemCredential();
        } 
        catch (Exception ex) 
        {
            throw new CredentialStoreAccessException(ex);
        }

        if (info == null ) 
        {
            Trace.trace(TRACE_MASKT,"<- RsfCredentialStore::getCredential() return null");
            return null;
        }
        // Element 1 is read below, so an array with fewer than two entries is treated like no
        // credential.
        if (info.length<2)
        {
            Trace.trace(TRACE_MASKT,"<- RsfCredentialStore::getCredential() return null because return String[] length="+info.length);
            return null;
        }
        Trace.trace(TRACE_MASKT,"<-RsfCredentialStore::getCredential() return credential");
        // Elements 0 and 1 are passed to SysInfo in that order; any extra elements are ignored.
        credential = new SysInfo(info[0],info[1]);
        return credential;
    }


    public void storeCredential (Object system, SysInfo info)throws UnsupportedTargetException,CredentialStoreAccessException {
        Trace.trace(TRACE_MASKT,"-> RsfCredentialStore::storeCredential() for " + system);
        String targetString = null;
        try 
        {
            targetString = (String)system;
            PIHSCCECCIMClient cc = PIHSCCECCIMClient.createInstance(hostName,targetString,true,"root/ibmhscS1_0");
            // The credential's machine id and password are saved for the target; a failure inside
            // the client becomes a CredentialStoreAccessException.
            cc.saveSystemCredential(info.getMachineId(), info.getPassword());
        } 
        catch (Exception ex) 
        {
            throw new CredentialStoreAccessException(ex);
        }
        Trace.trace(TRACE_MASKT,"<- RsfCredentialStore::storeCredential()");
    }

}
