/*
 * A scheduled operation that changes a stored password through
 * CredentialUtils.updatePasswordSynchronous and decides from the result whether the scheduler
 * should retry. The operation parameters are a String array: index 0 is the target and index 1
 * names a credential store. The local store is used when the name is missing or its lookup fails.
 * Returning normally ends the operation, while throwing SchedulableException makes it retry. The
 * static flags canDisplay and retryError are shared by every instance and control UI visibility
 * and whether failures are rethrown.
 */
package com.ibm.hwmca.base.rsf.sas;

import com.ibm.hwmca.base.rsf.requests.BaseRsfRequestErrorIds;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.schedops.HMCSchedulable;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedulable;
import com.ibm.hwmca.fw.schedops.SchedulableDescriptor;
import com.ibm.hwmca.fw.schedops.SchedulableException;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

public class ChangePasswordSchedulable implements HMCSchedulable, BaseRsfRequestErrorIds
{
	private static final String CLASS_NAME = "[ChangePasswordSchedulable] ";
    private static final String TRACE_MASKT = "XRSFSOPT";
    private static final String TRACE_MASKF = "XRSFSOPF";
    private static final String TRACE_MASKD = "XRSFSOPD";
    private static FrameworkClassLogInfo logInfo =  new FrameworkClassLogInfo((byte) 0xd4,
												"System Auth");
    private static FrameworkLogAttributes infoLog = FrameworkLogAttributes.INFO_LOG;
    private SchedulableDescriptor descriptor = null;
    private static String bundleName = "com/ibm/hwmca/base/rsf/res/BaseRsfRes";
    public static boolean canDisplay = false;
    public static boolean retryError = true;

    public ChangePasswordSchedulable()
    {   Trace.trace(TRACE_MASKT, CLASS_NAME + "<> ChangePasswordSchedulable()");
    }

    protected ChangePasswordSchedulable(PersistentData pData)
    {   Trace.trace(TRACE_MASKT, CLASS_NAME + "<> ChangePasswordSchedulable( PersistentData )");

    }

    /**
     * Built lazily under the instance lock, so each instance creates at most one Descriptor.
     */
    public synchronized SchedulableDescriptor getDescriptor()
    {   if (descriptor == null)
        {   descriptor = new Descriptor();
        }
        return descriptor;
    }

    public Object performScheduledOperation(ScheduledOperation schedop) throws SchedulableException
    {   Trace.trace(TRACE_MASKT,  CLASS_NAME + ">> performScheduledOperation()");
    	// Parameters must be a String array or null; any other type makes this cast throw.
    	String parms[] = (String[])schedop.getOperationParameters();
    	String credentialStoreName = null;
    	String target = null;
    	CredentialStore credStore = null;
    	if (parms != null)
    	{
    		// Example: {"sysA"} sets only target, so the local store is used; {"sysA", "storeB"}
    		// also looks up storeB.
    		if (parms.length >= 2)
    		{
    			credentialStoreName = parms[1];
    		}
    		if (parms.length >= 1)
    		{
    			target = parms[0];
    		}
    	}
    	if (credentialStoreName != null)    	
    	{
    		try
    		{
    		credStore = CredentialUtils.getCredentialStoreImpl(credentialStoreName);
    		}
    		catch (Exception e)
    		{
    		    Trace.trace(TRACE_MASKT, "ChangePasswordSchedulable::performScheduledOperation() exception getting credential store impl");	
    		}
    	}
    	// Reached when no store name was given, the lookup threw, or the lookup returned null.
    	if (credStore == null)
    	{
    		credStore = LocalCredentialStore.getCredentialStore();
    	}
    	CredentialCompletionStatus completionStatus = null;
    	
        try
        {
        	completionStatus = CredentialUtils.updatePasswordSynchronous(target, credStore);
        }
        catch (Exception e)
        {
            logInfo(CLASS_NAME + ": exception updating password.  Operation cancelled", e, (short) 12548);	
            // cancelled operations don't get retried
            return null;
        }
        if (completionStatus != null && completionStatus.equals(CredentialCompletionStatus.REQUEST_FAILURE))
        { 
        	// don't retry in this case: throwing an exception
        	// would cause the operation to be retried
        	logInfo(CLASS_NAME + ".performScheduledOperation: no credentials for password change. No retry will  will be done.", null, (short) 12548);
        }
        else if (completionStatus == null || !completionStatus.equals(CredentialCompletionStatus.SUCCESS))
        {   
        	String retryInfo =  null;
        	if (retryError == false)
        	{
        		retryInfo = ". Scheduled operation will not be retried";
        	}
        	else
        	{
        		retryInfo = ". Will reschedule operation.";            		
        	}              	

        	// Created even when retryError is false, so the log entry carries a stack trace in
        	// both cases.
        	SchedulableException e = new SchedulableException("Change Password Error");
        	logInfo(CLASS_NAME + ".performScheduledOperation: Credential completion status=" + completionStatus + retryInfo, e, (short) 12548);
	   		// With retryError false, the failure is only logged and the method returns null like a
	   		// success.
	   		if (retryError == true)
	   		{
	   			throw e;
	   		}
        }
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< performScheduledOperation()");
        return null;
    }

    /**
     * Stores no state; the protected constructor ignores it, because the parameters are read from
     * schedop on each run.
     */
    public PersistentData getPersistentData()
    {   return new PersistedData();
    }

    public boolean isUpgradeData()
    {   return false;
    }

    private static class PersistedData implements PersistentData
    {}

	/**
	 * log information
	 */
	static public void logInfo(String info, Throwable e, short messageId)
	{
	    Trace.trace(TRACE_MASKF, info);

		FrameworkLog  errLog;
		if(e != null)
			errLog = new FrameworkLog(logInfo, messageId, e);
		else
			errLog = new FrameworkLog(logInfo, messageId);
		errLog.add(info);
		errLog.log(infoLog);
	}

    /**
     * Gives the bundle text for the description and makes a fresh schedulable without using the
     * target; both UI checks follow canDisplay, and no parameters tasklet is offered.
     */
    public static class Descriptor implements SchedulableDescriptor
    {
        public LocalizableText getDescription()
        {   	return new LocalizableText(bundleName, "RsfCredentials.Password");
        }

        public Schedulable createSchedulable(OperationTarget target)
        {   return new ChangePasswordSchedulable();
        }

        public boolean isDisplayableOnUI(OperationTarget t)
        {   return canDisplay;
        }

        public boolean isSelectableOnUI(OperationTarget t)
        {   return canDisplay;
        }

        public String getOperationParametersTasklet()
        {   return null;
        }
    }
}
