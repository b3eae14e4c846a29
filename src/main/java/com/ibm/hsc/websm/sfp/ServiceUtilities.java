package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

/**
 * Managed object behind the Service Utilities task. Its key comes from the constructor argument.
 */
public class ServiceUtilities extends MObjectImpl 
{
	  // Trace constants
	  private static final String TRACE_MASKD = "JSRVUTLD";
	  private static final String TRACE_MASKF = "JSRVUTLF";
	  private static final String TRACE_MASKT = "JSRVUTLT";
	
	  /**
	   * Constructor for creation time.
	   */
	  public ServiceUtilities(String sKey) throws Throwable
	  {
	    if(1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> ServiceUtilities.c-tor()" );

	    setKey(sKey); //Set the Subject Key if there is one 

	    if(1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- ServiceUtilities.c-tor()" );
	 }

	 /**
	  * Returns the localized name of the task type.
	  * 
	  * @return The name of the task type.
	  */
	 public static String getClassName()
	 {
	   if(1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> ServiceUtilities.getClassName()" );

        String sTaskName = HSCResourceBundleUtil.getMessage("SFPResourceBundle","SERVICE_UTILITIES", "Service Utilities");
        
	    if(1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- ServiceUtilities.getClassName() with task name " + sTaskName);

	    return sTaskName;
	 }
	 
	 /**
	  * Creates an instance for the key of the given reference.
	  * @param moKey
	  * @return the new instance
	  * @throws Throwable
	  */
	 public static MObjectImpl getInstance(MOXReference moKey) throws Throwable
	 {
	   if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> ServiceUtilities.getInstance()" );

	   // Builds a new instance on every call, keyed by moKey's key. moKey must not be null.
	   ServiceUtilities su = new ServiceUtilities(moKey.getKey());

	   if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- ServiceUtilities.getInstance()" );

	   return su;
	 }
	
}
