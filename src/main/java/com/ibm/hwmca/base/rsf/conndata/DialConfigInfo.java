/*
 * Holds one process-wide dial-up configuration (home country, selected country and region, dial
 * prefix, area code and an array of selected dial-in numbers) in a single instance built during
 * class initialization. That instance loads any stored copy from the PersistenceManager under a
 * key built from the class name. Static getters read from that instance, while setConfigData and
 * setPhoneNumber replace its fields under a lock on it and then write it back through
 * savePersistentData. Phone-number arrays are cloned element by element on the way in and out, so
 * callers never hold the stored DunDialInfo objects. When setConfigData sees the numbers change it
 * calls RetainConnectionDataManager.forceUpdate, and validatePhoneNumbers checks the stored
 * numbers against IspDialInfo's list and logs one error if any slot is unknown.
 */
package com.ibm.hwmca.base.rsf.conndata;

import com.ibm.hwmca.base.rsf.BaseRsfErrorIds;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

public class DialConfigInfo
implements BaseRsfErrorIds,
		Serializable,
		Persistable
{
	private static final String	TRACE_MASKT	= "XCDIDCIT";
	private static final String	TRACE_MASKF	= "XCDIDCIF";
	private static final String	TRACE_MASKD	= "XCDIDCID";
	
	
	/**
	 * Initialized before theInfo because static initializers run in textual order, so the log
	 * entry that loadPersistentData may make during that construction can use it.
	 */
	private static FrameworkClassLogInfo	_logInfo	= new FrameworkClassLogInfo(
																(byte) -44,
																"DialCfgInfo");
	
	private static final String	persistItem			= ".theInfo";
	/**
	 * Declared before theInfo so its null initializer runs first; placed after it, this assignment
	 * would run after the constructor and wipe the key that loadPersistentData computed. The key
	 * is the fully qualified class name plus ".theInfo", and save and load share it so both
	 * address the same stored item.
	 */
	private static String		persistId			= null;
	
	/**
	 * The one instance that every static method reads and locks; the private constructor runs here
	 * and fills it from stored data.
	 */
	private static DialConfigInfo	theInfo				= new DialConfigInfo();
	
	
	/**
	 * Defaults that stay in effect when no stored configuration is found or reading it fails.
	 */
	private Region			homeCountry			= new Region("",
																"  ");
	private Region			selectedCountry		= new Region("",
																"  ");
	private Region			selectedRegion		= new Region("",
																"  ");
	private String			dialPrefix			= "";
	private String			areaCode			= "";
	/**
	 * Zero-length rather than null by default; setConfigData may later set it to null, and each
	 * method that walks the array checks for that.
	 */
	private DunDialInfo[]	selectedNumbers		= new DunDialInfo[0];
	
	
	/******************************************************************************/
	/*** Constructor ***/
	/******************************************************************************/
	private DialConfigInfo()
	{
		// Called from the static initializer to create the singleton instance.
		
		Trace.trace(TRACE_MASKT, "-> DialConfigInfo()");
		
		// Field initializers have already run, so a missing or unreadable record leaves the
		// defaults above in place.
		loadPersistentData();
		
		Trace.trace(TRACE_MASKT, "<- DialConfigInfo()");
	}
	
	
	public DialConfigInfo(PersistentData data)
	{
		// Rebuilds an instance from previously persisted data.
		
		Trace.trace(TRACE_MASKT, "-> DialConfigInfo(PersistentData)");
		
		// Only the inner Persistent type is accepted; any other PersistentData makes this cast
		// throw ClassCastException. The fields are taken by reference, not copied.
		Persistent persData = (Persistent) data;
		
		homeCountry = persData.homeCountry;
		selectedCountry = persData.selectedCountry;
		selectedRegion = persData.selectedRegion;
		dialPrefix = persData.dialPrefix;
		areaCode = persData.areaCode;
		selectedNumbers = persData.selectedNumbers;
		
		Trace.trace(TRACE_MASKT, "<- DialConfigInfo(PersistentData)");
	}
	
	
	/******************************************************************************/
	/*** Public Methods ***/
	/******************************************************************************/
	public static String getAreaCode()
	{
		Trace.trace(TRACE_MASKT, "-> DialConfigInfo.getAreaCode()");
		Trace.trace(TRACE_MASKT, "<- DialConfigInfo.getAreaCode() - "
								+ theInfo.areaCode);
		
		return theInfo.areaCode;
	}
	
	
	public static String getDialPrefix()
	{
		Trace.trace(TRACE_MASKT, "-> DialConfigInfo.getDialPrefix()");
		Trace.trace(TRACE_MASKT, "<- DialConfigInfo.getDialPrefix() - "
								+ theInfo.dialPrefix);
		
		return theInfo.dialPrefix;
	}
	
	
	/**
	 * Returns the stored Region itself rather than a copy, unlike getPhoneNumbers; setConfigData
	 * stores clones, so the caller's original arguments are never the objects held here.
	 */
	public static Region getHomeCountry()
	{
		Trace.trace(TRACE_MASKT, "-> DialConfigInfo.getHomeCountry()");
		Trace.trace(TRACE_MASKT, "<- DialConfigInfo.getHomeCountry() - "
								+ theInfo.homeCountry);
		
		return theInfo.homeCountry;
	}
	
	
	public static DunDialInfo[] getPhoneNumbers()
	{
		Trace.trace(TRACE_MASKT, "-> DialConfigInfo.getDialInfo()");
		
		DunDialInfo[] newInfo;
		
		// Copies under the lock so a concurrent setConfigData or setPhoneNumber cannot swap or
		// change the array mid-copy, and clones each element so callers can edit results without
		// touching stored entries. Returns null, not an empty array, when the numbers were cleared
		// with a null array.
		synchronized (theInfo)
		{
			if (theInfo.selectedNumbers == null)
			{
				return null;
			}
			
			newInfo = new DunDialInfo[theInfo.selectedNumbers.length];
			
			for (int i = 0; i < theInfo.selectedNumbers.length; i++)
			{
				newInfo[i] = (DunDialInfo) theInfo.selectedNumbers[i].clone();
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- DialConfigInfo.getDialInfo()");
		return newInfo;
	}
	
	
	public static Region getSelectedCountry()
	{
		Trace.trace(TRACE_MASKT, "-> DialConfigInfo.getSelectedCountry()");
		Trace.trace(TRACE_MASKT, "<- DialConfigInfo.getSelectedCountry() - "
								+ theInfo.selectedCountry);
		
		return theInfo.selectedCountry;
	}
	
	
	public static Region getSelectedRegion()
	{
		Trace.trace(TRACE_MASKT, "-> DialConfigInfo.getSelectedRegion()");
		Trace.trace(TRACE_MASKT, "<- DialConfigInfo.getSelectedRegion() - "
								+ theInfo.selectedRegion);
		
		return theInfo.selectedRegion;
	}
	
	
	public static void setConfigData(Region newHomeCountry,
			Region newSelectedCountry,
			Region newSelectedRegion,
			String newDialPrefix,
			String newAreaCode,
			DunDialInfo[] newPhoneNumbers)
	{
		// getName is called on all three Regions, so each must be non-null; only newPhoneNumbers
		// may be null.
		Trace.trace(TRACE_MASKT,
					"-> DialConfigInfo.setConfig() - "
						+ newHomeCountry.getName()
						+ ", "
						+ newSelectedCountry.getName()
						+ ", "
						+ newSelectedRegion.getName()
						+ ", "
						+ newDialPrefix
						+ ", "
						+ newAreaCode
						+ ", "
						+ "plus " + (newPhoneNumbers == null ? 0 : newPhoneNumbers.length)
						+ " phone numbers");
		
		boolean numberChange = false;
		
		synchronized (theInfo)
		{
			// Stored as clones so later changes to the caller's objects do not reach the saved
			// configuration.
			theInfo.homeCountry = (Region) newHomeCountry.clone();
			theInfo.selectedCountry = (Region) newSelectedCountry.clone();
			theInfo.selectedRegion = (Region) newSelectedRegion.clone();
			
			theInfo.dialPrefix = newDialPrefix;
			theInfo.areaCode = newAreaCode;
			
			// Track whether the phone numbers changed so the RETAIN data can be updated.
			
			if (newPhoneNumbers != null)
			{
				// Deciding a change before the loop matters: when the stored array is null or of a
				// different length, numberChange is already true, so the equals test below is
				// skipped and never indexes past the stored array or into null.
				if (theInfo.selectedNumbers == null
					|| newPhoneNumbers.length != theInfo.selectedNumbers.length)
				{
					numberChange = true;
				}
				
				DunDialInfo[] newNumbers = new DunDialInfo[newPhoneNumbers.length];
				
				for (int i = 0; i < newPhoneNumbers.length; i++)
				{
					// Once a difference is found, comparison stops but copying continues; for
					// example, three stored and three new numbers differing only in slot 1 set
					// numberChange at i = 1 and skip equals for slot 2.
					if (!numberChange
						&& !newPhoneNumbers[i].equals(theInfo.selectedNumbers[i]))
					{
						numberChange = true;
					}
					
					newNumbers[i] = (DunDialInfo) newPhoneNumbers[i].clone();
				}
				
				theInfo.selectedNumbers = newNumbers;
			}
			else
			{
				// A null argument clears the numbers, which counts as a change only when numbers
				// were stored before.
				if (theInfo.selectedNumbers != null)
				{
					numberChange = true;
				}
				
				theInfo.selectedNumbers = null;
			}
		}
		
		// Saved on every call even when nothing changed; the RETAIN update below runs only on a
		// number change and outside the lock.
		savePersistentData();
		
		if (numberChange)
		{
			updateRetain();
		}
		
		Trace.trace(TRACE_MASKT, "<- DialConfigInfo.setConfigInfo()");
	}
	
	
	public static void setPhoneNumber(DunDialInfo newPhoneNumber, int slotId)
													throws IllegalArgumentException
	{
		Trace.trace(TRACE_MASKT,
					"-> DialConfigInfo.setPhoneNumber() - slotId = " + slotId);
		
		synchronized (theInfo)
		{
			// A null array counts as size 0, so every slotId is rejected. With three stored
			// numbers, slotId 0 to 2 is replaced and saved, while slotId 3 throws "Input slotId of
			// 3 is out of range.  Array size is 3". This path saves but does not call
			// updateRetain.
			int size = (theInfo.selectedNumbers == null) ? 0 : theInfo.selectedNumbers.length;
			
			if ((slotId >= 0) && (slotId < size))
			{
				theInfo.selectedNumbers[slotId] = (DunDialInfo) newPhoneNumber.clone();
				
				savePersistentData();
			}
			else
			{
				String msg = "Input slotId of " + slotId +
								" is out of range.  Array size is "
								+ size;
				IllegalArgumentException e = new IllegalArgumentException(msg);
				
				throw e;
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- DialConfigInfo.setPhoneNumber()");
		return;
	}
	
	
	/******************************************************************************/
	/*** Private Methods ***/
	/******************************************************************************/
	private static void savePersistentData()
	{
		Trace.trace(TRACE_MASKT, "-> DialConfigInfo.savePersistentData()");
		
		// Locks the same object that setConfigData and setPhoneNumber already hold when they call
		// here; Java monitors are reentrant, so this does not block.
		synchronized (theInfo)
		{
			if (persistId == null)
			{
				persistId = theInfo.getClass().getName() + persistItem;
				Trace.trace(TRACE_MASKF,
							"   DialConfigInfo.savePersistentData() persistId = "
								+ persistId);
			}
			
			PersistenceManager manager = PersistenceManager.getPersistenceManager();
			
			try
			{
				// Writes the single instance as a Persistable; a PersistenceException is logged
				// and not rethrown, so the in-memory change stands even when the write fails and
				// callers are not told.
				manager.write(persistId, theInfo);
			}
			catch (PersistenceException pe)
			{
				Trace.trace(TRACE_MASKF,
							"-> DialConfigInfo.savePersistentData() persistId = "
								+ persistId);
				new FrameworkLog(_logInfo, (short) 59, pe).log();
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- DialConfigInfo.savePersistentData()");
		return;
	}
	
	
	private void loadPersistentData()
	{
		Trace.trace(TRACE_MASKT, "-> DialConfigInfo.loadPersistentData()");
		
		if (persistId == null)
		{
			persistId = getClass().getName() + persistItem;
			Trace.trace(TRACE_MASKF,
						"   DialConfigInfo.loadPersistentData() persistId = "
							+ persistId);
		}
		
		PersistenceManager manager = PersistenceManager.getPersistenceManager();
		
		try
		{
			// A null result means nothing is stored yet and keeps the defaults.
			DialConfigInfo oldInfo = (DialConfigInfo) manager.read(persistId);
			
			if (oldInfo != null)
			{
				homeCountry = oldInfo.homeCountry;
				selectedCountry = oldInfo.selectedCountry;
				selectedRegion = oldInfo.selectedRegion;
				dialPrefix = oldInfo.dialPrefix;
				areaCode = oldInfo.areaCode;
				selectedNumbers = oldInfo.selectedNumbers;
			}
		}
		catch (PersistenceException pe)
		{
			Trace.trace(TRACE_MASKF,
						"-> DialConfigInfo.loadPersistentData() persistId = "
							+ persistId);
			new FrameworkLog(_logInfo, (short) 59, pe).log();
		}
		
		Trace.trace(TRACE_MASKT, "<- DialConfigInfo.loadPersistentData()");
		return;
	}
	
	
	/**
	* Validate that the selected phone numbers are all in the phone-number list
	* stored by the IspDialInfo class.
	* If any phone number isn't in the phone-number list, an error is logged.
	**/
	
	static void validatePhoneNumbers()
	{
		// Numbers are checked in slot order; checking stops at the first slot whose
		//base number is blank.
		
		Trace.trace(TRACE_MASKT, "-> DialConfigInfo.validatePhoneNumbers()");
		
		// Stays empty until the lookup succeeds; any exception from IspDialInfo ends the check
		// early with nothing logged.
		String[] numbers = new String[0];
		
		try
		{
			numbers = IspDialInfo.getAllPhoneNumbers();
		}
		catch (Exception e)
		{
			//There probably isn't phone data yet, so just ignore this problem.
			
			Trace.trace(TRACE_MASKT,
						"   DialConfigInfo.validatePhoneNumbers() - couldn't get phone data");
			return;
		}
		
		boolean errorDetected = false;
		
		synchronized (theInfo)
		{
			// The null check sits in the loop condition, so cleared numbers mean nothing is
			// checked.
			for (int p = 0; theInfo.selectedNumbers != null && p < theInfo.selectedNumbers.length; p++)
			{
				String baseNumber = theInfo.selectedNumbers[p].getBaseNumber();
				
				if (baseNumber.equals(""))
				{
					// Slots after the first blank base number are never checked; for example, base
					// numbers "x", "" and "y" check only "x".
					break;
				}
				
				boolean found = false;
				
				// Exact string match against each listed number, searched in order until a match.
				for (int n = 0; n < numbers.length; n++)
				{
					if (baseNumber.equals(numbers[n]))
					{
						found = true;
						break;
					}
				}
				
				if (!found)
				{
					// Reported as a 1-based slot.
					int slot = p + 1;
					Trace.trace(TRACE_MASKF,
								"   DialConfigInfo.validatePhoneNumbers(): invalid number in slot "
									+ slot
									+ " of "
									+ numbers.length
									+ ": "
									+ baseNumber);
					errorDetected = true;
				}
			}
		}
		
		// One log entry covers all invalid slots; individual slots appear only in the trace.
		if (errorDetected)
		{
			//Log an error so that the configured numbers can be fixed.
			
			HException hexc = new HException("Configured dial-in number not supported");
			new FrameworkLog(_logInfo, (short) 58, hexc).log();
		}
		
		Trace.trace(TRACE_MASKT, "<- DialConfigInfo.validatePhoneNumbers()");
	}
	
	
	private static void updateRetain()
	{
		//The phone numbers stored in this object were modified, so force an update of
		//the RETAIN connection data.
		
		Trace.trace(TRACE_MASKT, "-> DialConfigInfo.updateRetain()");
		RetainConnectionDataManager.forceUpdate();
		Trace.trace(TRACE_MASKT, "<- DialConfigInfo.updateRetain()");
	}
	
	
	/******************************************************************************/
	/*** Interface Persistable ***/
	/******************************************************************************/
	public PersistentData getPersistentData()
	{
		Trace.trace(TRACE_MASKT, "-> DialConfigInfo.getPersistentData()");
		
		// The snapshot is built from the shared instance theInfo, not from this, and holds
		// references to its fields rather than copies.
		Persistent persData = new Persistent();
		
		persData.homeCountry = theInfo.homeCountry;
		persData.selectedCountry = theInfo.selectedCountry;
		persData.selectedRegion = theInfo.selectedRegion;
		persData.dialPrefix = theInfo.dialPrefix;
		persData.areaCode = theInfo.areaCode;
		persData.selectedNumbers = theInfo.selectedNumbers;
		
		Trace.trace(TRACE_MASKT, "<- DialConfigInfo.getPersistentData()");
		return persData;
	}
	
	
	public boolean isUpgradeData()
	{
		return true;
	}
	
	
	/******************************************************************************/
	/*** Inner Classes ***/
	/******************************************************************************/
	class Persistent
	implements PersistentData
	{
		
		/**
		 * Fixed so stored Persistent data still deserializes after the class is recompiled, as
		 * long as its fields stay compatible.
		 */
		private static final long serialVersionUID = 7375734045300451279L;
		
		/* Version number of this persistent data */
		
		int			version	= 1;
		
		/* Home country */
		
		Region		homeCountry;
		
		/* Selected country */
		
		Region		selectedCountry;
		
		/* Selected region within the selected country */
		
		Region		selectedRegion;
		
		/* Prefix dialed before the phone number */
		
		String		dialPrefix;
		
		/* Area code */
		
		String		areaCode;
		
		/* Selected dial-in phone numbers */
		
		DunDialInfo[] selectedNumbers;
	}
	
}
