package com.ibm.hwmca.base.bpcrcon;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Helper class for the backup methodology which need to know which files to exclude,
 * if only part of the files in a any given directories should be backed up. 
 *
 */

class BackupExcludeUtil implements BackupErrorIds
{
	//trace maskt string
	private static final String TRACE_MASKT = "XBKPUTLT";
	// trace maskf string
	private static final String TRACE_MASKF = "XBKPUTLF";
	// trace maskd string
	private static final String TRACE_MASKD = "XBKPUTLD";

	//fully-qualified interface name
	private static final String INTERFACE_NAME = "com.ibm.hwmca.base.bpcrcon.BackupExcludeData";

	//package and class name of the towers to search
	private static final String PACKAGE_NAME =  "com.ibm.hwmca.fw.managed";
	/**
	 * Towers are looked up by package and class name here, not by a loaded Class as in
	 * AuthInternalCodeChangeUtil.
	 */
	private static final String CLASS_NAME = "Tower";

	//log info
	private static FrameworkClassLogInfo _logInfo;
	
	//
	// Object data
	//
	
	//contains list of impls found on the towers
	private List implList = null;

	// stores String arrays
	private List excludeFilesList = null;

	//number of expected files to exclude; the sum of the array counts for all the
	//getExcludeFiles array counts
	private int numItems;

	// The master String array to return to the caller
	String excludedFiles[];

	static {
		_logInfo = new FrameworkClassLogInfo((byte)'U', "BackupUtil");
	}
	
	/**
	 * Initialize this utility class; determines which files to including in the exclusion list
	 */
	BackupExcludeUtil ()
	{
		// All work happens here, including querying every impl, so the exclusion list is fixed for
		// the lifetime of this instance.
		implList = new ArrayList();

		ClassId classId = new ClassId(PACKAGE_NAME, CLASS_NAME);
		Set inventory = ManagedObjectManager.getManagedObjectManager().getInventory(classId);

		Trace.trace(TRACE_MASKT, "tower inventory size: "+inventory.size());

		Iterator	iterator = inventory.iterator();
		while(iterator.hasNext())
		{
			HwmcaObject obj = (HwmcaObject) iterator.next();

			// There is no instanceof check. A non-Tower entry fails the cast and, like a tower
			// without the interface, is skipped by the catch.
			try
			{
				Tower theTower = (Tower) obj;
				Object impl = theTower.getInterfaceImpl(Class.forName(INTERFACE_NAME));

				if(impl != null)
				{
					Trace.trace(TRACE_MASKT, "adding an impl");
					this.implList.add(impl);
				}
			}
			catch(Exception e)
			{
				//no interface impl, no big deal
			}
		}
		
		excludeFilesList = new ArrayList();
		
		BackupExcludeData implClass;
		Iterator	iterator1;

		//store bogus impls
		List		badImpls = new ArrayList();
		numItems = 0;
		iterator1 = implList.iterator();
		while(iterator1.hasNext())
		{
			implClass = (BackupExcludeData) iterator1.next();
			String items[] = implClass.getExcludedFiles();
			// Impls returning an empty array are skipped; only non-empty arrays count toward
			// numItems.
			if(items.length == 0)
			{
				Trace.trace(TRACE_MASKT, "Bad impl! Bad impl!");
				badImpls.add(implClass);
				continue;
			}
			excludeFilesList.add(items);
			numItems += items.length;
		} 
		
		//store the strings as a single String array
		if (0 != numItems)
		{
			// Names are flattened in impl order. For example, arrays of 2 and 3 names give a
			// 5-element array, with the first impl's names at 0 and 1.
			excludedFiles = new String[numItems];
		
			String itemArray[];
			
			int runningTotal=0;
			for(int i=0; i<excludeFilesList.size(); i++)
			{
				itemArray = (String[]) excludeFilesList.get(i);
				
				for(int j=0; j<itemArray.length; j++)
				{
					excludedFiles[runningTotal] = itemArray[j];
					runningTotal++;
				}
			}
		}
		else // no items received from any impl
		{
			// With no names at all the result is null rather than an empty array, so callers of
			// getExcludedFilesList must check for null.
			excludedFiles = null;
		}

		Trace.trace(TRACE_MASKT, "We will have " + numItems + " entries in the list");
	}

	
	/**
	 * Get the fully-qualified filenames to exclude. 
	 * @return a <code>String<code> array containing the fully qualified file names
	 *         to exclude during the current backup, or null if there are none
	 */
	String[] getExcludedFilesList ()
	{
		return excludedFiles;
	}


}
