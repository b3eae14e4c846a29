package com.ibm.hwmca.base.authcode;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The Internal Code Change Utility
 * 
 */

public class AuthInternalCodeChangeUtil implements AuthInternalCodeChangeErrorIds
{
	// trace maskt string
	private static final String TRACE_MASKT = "XMCMACMT";
	// trace maskf string
	private static final String TRACE_MASKF = "XMCMACMF";
	// trace maskd string
	private static final String TRACE_MASKD = "XMCMACMD";
	
	//package name is currently hardcoded
	static final String INTERFACE_NAME = "com.ibm.hwmca.base.authcode.AuthInternalCodeChange";
	/**
	 * Holds every AuthInternalCodeChange impl found on the towers at construction. getProgressData
	 * drops impls that report no objects, so execute reaches only impls that reported something,
	 * but only if getProgressData ran first.
	 */
	protected List implList = null;		// contains list of impls 
	//if they do not contain anything then we remove them from the list
	//remove such items as we call getProgressData

	// cached Tower class
	static Class	towerClass;
	/**
	 *Simple constructor, sets up the list of impls and populates it
	 */
	public AuthInternalCodeChangeUtil()
	{
		Trace.trace(TRACE_MASKT, "-> AuthInternalCodeChangeUtil() constructor");
		implList = new ArrayList();
		// The Tower class is looked up once and cached in the static field. If it cannot be
		// loaded, classForName raises NoClassDefFoundError.
		ClassId towers = new ClassId((towerClass==null?(towerClass = classForName("com.ibm.hwmca.fw.managed.Tower")):towerClass));
		Set inventory = ManagedObjectManager.getManagedObjectManager().getInventory(towers);
		//loop through towers looking at impls that implement the interface AuthInternalCodeChange
		Iterator	iterator = inventory.iterator();
		while(iterator.hasNext())
		{
			HwmcaObject obj = (HwmcaObject) iterator.next();
			// Inventory entries that are not Tower instances are skipped instead of being cast.
			if(obj instanceof Tower)
			{
				// Any exception from the lookup is swallowed, including the interface class
				// failing to load, so one tower cannot stop the others from being collected.
				try
				{
					Tower	theTower = (Tower) obj;
					Object impl = theTower.getInterfaceImpl(Class.forName(INTERFACE_NAME));
					if(impl != null)
					{
						Trace.trace(TRACE_MASKF, "adding impl: "+impl);
						this.implList.add(impl);
					}
				}
				catch(Exception e)
				{
					//no interface impl, no big deal
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- AuthInternalCodeChangeUtil() constructor");
	}

	/**
	 * Get the progress data objects of all impls; impls without objects are removed
	 * 
	 * @return ProgressData[] - a zero length array if none
	 */
	public ProgressData[] getProgressData()
	{
		Trace.trace(TRACE_MASKT, "-> AuthInternalCodeChangeUtil.getProgressData()");
		//iterate through the implList, calling getChangeObjects() on each
		int 		objectsNum  = 0;
		List		progressDataArrays = new ArrayList();
		List		implsWithNoObjects = new ArrayList();
		// Empty impls are gathered first and removed after the loop, because removing from
		// implList while iterating it would throw ConcurrentModificationException.
		Iterator	iterator = implList.iterator();
		//output array
		Iterator	iterator1;
		ProgressData	progressData[];
		while(iterator.hasNext())
		{
			AuthInternalCodeChange implClass = (AuthInternalCodeChange) iterator.next();
			ProgressData implProgressData[] = implClass.getChangeObjects();
			if((implProgressData == null) || (implProgressData.length == 0))
			{
				implsWithNoObjects.add(implClass);
				continue;
			}
			progressDataArrays.add(implProgressData);
			objectsNum += implProgressData.length;
		}
		iterator1 = implsWithNoObjects.iterator();
		while(iterator1.hasNext())
		{
			AuthInternalCodeChange	emptyImpl = (AuthInternalCodeChange) iterator1.next();
			Trace.trace(TRACE_MASKF, "The following impl has no objects: "+emptyImpl);
			implList.remove(emptyImpl);
		} 
		// Sized from the running total. For example, impls returning 2 and 3 objects give a
		// 5-element array. If no impl returns objects, the result is a zero-length array, not
		// null.
		progressData = new ProgressData[objectsNum];
		int	index = 0;
		iterator1 = progressDataArrays.iterator();
		while(iterator1.hasNext())
		{
			ProgressData implProgressData[] = (ProgressData[]) iterator1.next();
			for(int i = 0; i < implProgressData.length; i++)
			{
				progressData[index] = implProgressData[i];
				index++;
			}
		}
		Trace.trace(TRACE_MASKT, "<- AuthInternalCodeChangeUtil.getProgressData()");
		return progressData;
	}

	/**
	 * Execute the internal code change function
	 * calling this method includes calls to the interfaces for each impl
	 * @param disableChanges Whether HMCA operations and the system are restricted during the update.
	 * @param progressId     the progress identifier
	 * @param panelTasklet   The PanelTasklet which is executing
	 * @param presentationTaskParms the PresentationTaskParms parameter object
	 */
	public void execute(boolean disableChanges,String progressId, HwmcaPanelTasklet panelTasklet,
	PresentationTaskParms presentationTaskParms)
	{
		Trace.trace(TRACE_MASKT, "-> AuthInternalCodeChangeUtil.execute()");
		// Impls run in list order, and an exception from one stops the rest.
		Iterator	iterator = implList.iterator();
		while(iterator.hasNext())
		{
			AuthInternalCodeChange 	implClass = (AuthInternalCodeChange) iterator.next();
			implClass.execute(disableChanges,progressId,panelTasklet,presentationTaskParms);
		}
		
		Trace.trace(TRACE_MASKT, "<- AuthInternalCodeChangeUtil.execute()");
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked error so the lookup can be
	 * written inline in an expression.
	 */
	static Class	 classForName(String name) { 
		try { return Class.forName(name); } 
		catch (ClassNotFoundException e) {
		              throw new NoClassDefFoundError(e.getMessage()); }
	}

}
