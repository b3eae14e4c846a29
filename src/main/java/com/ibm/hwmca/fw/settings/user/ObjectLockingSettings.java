package com.ibm.hwmca.fw.settings.user;

import com.ibm.hwmca.base.saverest.CustomizableData;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/**
 * This class contains the runtime preferences for the Object Locking feature.
 * These values are initially obtained from the DEFAULT USER PREFERENCES file,
 * then can be changed, and then the changed values must be
 * persisted to a file.
 */
public class ObjectLockingSettings implements UserSettingsErrorIds
{
	private boolean lock;
	private boolean relock;
	
	// The single instance of this class.
	private static transient ObjectLockingSettings  instance;
	private static final FrameworkClassLogInfo classLogInfo =
			new FrameworkClassLogInfo((byte) 85, "ObjectLocking");  
	
	private static final String CLASS_NAME =
			"com.ibm.hwmca.fw.settings.user.ObjectLockingSettings";
	private static final String TRACE_MASKT = "HUIUSOLT";
	private static final String TRACE_MASKF = "HUIUSOLF";
	private static final String TRACE_MASKD = "HUIUSOLD";
	
	/**
	 * Private constructor; use the static factory to obtain
	 * an instance.
	 * @param properties The Properties object created from the
	 * DefaultUserPrefs properties file.
	 */
	private ObjectLockingSettings(Properties properties)
	{
		Trace.trace(TRACE_MASKT, "<> ObjectLockingSettings(Properties)");
		// Boolean.valueOf yields false for a missing key or any text other than "true" in any
		// case, so an absent or misspelled entry means the feature is off.
		lock = Boolean.valueOf(((String) properties.get("lock.objects"))).booleanValue();
		relock = Boolean.valueOf(((String) properties.get("lock.relock"))).booleanValue();		}
	
	/**
	 * Return the single instance of this class.
	 * If this instance hasn't already been created when
	 * this method is called, it is read from the "Default User Preferences"
	 * properties file, and a copy of that file is created as the
	 * "original" if it does not exist yet.
	 * @return the single instance of this class
	 */
	public static synchronized ObjectLockingSettings getObjectLockingSettings()
	{
		// On failure the instance stays null and null is returned; the next call tries the file
		// again, because nothing is cached until the load succeeds.
		if (instance == null)	{
			Trace.trace(TRACE_MASKF, " instance is null, instantiate the singleton.");	// only done the first time 

			// Instantiate the settings using the default user preferences properties file
			FileInputStream fis=null;
			FileOutputStream fos=null;
			try	{
				String fileName = BaseFileControl.getFilePath("defaultuserpref.properties");
				File inFile = new File(fileName + File.separator + "defaultuserpref.properties");
				fis = new FileInputStream(inFile);
				
				// The "original" file is written only once, from the current default preferences,
				// and is never rewritten here. store() later changes only
				// defaultuserpref.properties, so getDefault keeps returning the first-seen values.
				fileName = BaseFileControl.getFilePath("defaultuserpref.original.properties");
				File outFile = new File(fileName + File.separator + "defaultuserpref.original.properties"); 
				// Store the "original" as a clone of the current defaultuserpref..
				// don't create it  unless necessary
				if (!outFile.exists())
				{
					Properties prop = new Properties();
					prop.load(fis);
					fos = new FileOutputStream(outFile);
					// Writes the loaded properties back out rather than copying bytes, so comments
					// and layout of the source file are not kept in the copy.
					prop.store(fos, null);
					// The singleton is assigned only after the copy is written; if writing the
					// copy throws, no instance is kept.
					instance = new ObjectLockingSettings(prop);
				}
				else
				{
					Properties prop = new Properties();
					prop.load(fis);
					instance = new ObjectLockingSettings(prop);
				}
			}
			catch (Exception exc)	{
				Trace.trace(TRACE_MASKF, " caught exception " + exc);
				new FrameworkLog(classLogInfo,
						ERRID_07C0, exc).log();
			}
			finally	{
				try	{
					if (fis != null) {
						fis.close();
					}
					if (fos != null) {
						fos.close();
					}
				}
				catch (IOException exc)	{
				}
			}
		}
		return instance;
	}

	
	/**
	 * get the DEFAULT settings.
	 */
	public static ObjectLockingSettings getDefault() {
		// Returns a new object on every call and null if the original file cannot be read; it is
		// never cached as the singleton.
		ObjectLockingSettings osettings = null;

		FileInputStream fis=null;
		try	{
			String fileName = BaseFileControl.getFilePath("defaultuserpref.original.properties");
			File file = new File(fileName + File.separator + "defaultuserpref.original.properties"); 
			Properties prop = new Properties(      );             
			fis = new FileInputStream(file);
			prop.load(fis);
			osettings = new ObjectLockingSettings(prop);
		}
		catch (Exception exc)	{
			Trace.trace(TRACE_MASKF, " caught exception " + exc);
			new FrameworkLog(classLogInfo,
					ERRID_07C1, exc).log();
		}
		finally	{
			try	{
				if (fis != null) {
					fis.close();
				}
			}
			catch (IOException exc)	{
			}
		}
		return osettings;

	}

	
	
	
	
	
	
	
	/**
	 * Locks all of the managed objects that currently exist.
	 */
	public static void lockAll() {
		Trace.trace(TRACE_MASKT, "-> ObjectLockingSettings.lockAll()");
		ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
		// Each id is tried in turn; only UnsupportedOperationException is skipped, so any other
		// exception stops the loop and leaves the remaining objects unlocked.
		Set objectIds = mom.getInventoryObjectIds(new ClassId("com.ibm.hwmca.fw.managed", "ManagedObject"));
		Iterator iterator = objectIds.iterator();
		while(iterator.hasNext()) {
			try {
				mom.setProperty((ObjectId)iterator.next(), "Locked", Boolean.TRUE);
			} catch (UnsupportedOperationException exc) {
				// Objects that do not possess a "Locked" property will
				// throw UnsupportedOperationException's.  Just ignore them.
				continue;
			}
		}
		Trace.trace(TRACE_MASKT, "<- ObjectLockingSettings.lockAll()");
	}

	/**
	 * @return Returns the lock.
	 */
	public boolean getLock() {
		return lock;
	}
	/**
	 * Setter for lock; this also calls a private 'persist'
	 * method to write the changed values to the preferences file.
	 * If the value was not changed (new value same as old), the
	 * file update is skipped.
	 * @param lock The value that 'lock' is being changed to.
	 */
	public void setLock(boolean lock) {
		// The write happens only on an actual change, so restoring identical values causes no
		// persistence write.
		if (this.lock != lock) {
			this.lock = lock;
			persist();
		}
	}
	/**
	 * @return Returns the relock.
	 */
	public boolean getRelock() {
		return relock;
	}
	/**
	 * Setter for relock; this also calls a private 'persist'
	 * method to write the changed values to the preferences file.
	 * If the value was not changed (new value same as old), the
	 * file update is skipped.
	 * @param relock The value that 'relock' is being changed to.
	 */
	public void setRelock(boolean relock) {
		if (this.relock != relock) {
			this.relock = relock;
			persist();
		}
	}
	
	public void store() {
		// read the properties into a Property object
		FileInputStream fis=null;
		FileOutputStream fos=null;
		String fileName;
		
		try	{
			fileName = BaseFileControl.getFilePath("defaultuserpref.properties");
			File file = new File(fileName + File.separator
					+ "defaultuserpref.properties");
			fis = new FileInputStream(file);
			
			Properties prop = new Properties( );
			// The whole file is loaded first and only the two lock keys are replaced, so every
			// other preference in the file is preserved.
			prop.load(fis);
			// The input must be closed before the same file is reopened for output, because
			// opening a FileOutputStream truncates it. Clearing the reference keeps the finally
			// block from closing it twice.
			fis.close();
			fis = null;
			//
			// set it..
			if (getLock()) {
				prop.setProperty("lock.objects", "true");
			} else {
				prop.setProperty("lock.objects", "false");
			}
		
			if (getRelock()) {
				prop.setProperty("lock.relock", "true");
			} else {
				prop.setProperty("lock.relock", "false");
			}
			
			
		    
			fos = new FileOutputStream(file);
			prop.store(fos, null);
				
		}	//end try
		
		catch (Exception exc)	{
			Trace.trace(TRACE_MASKF, " caught exception " + exc);
			new FrameworkLog(classLogInfo,
					ERRID_07C4, exc).log();
		}
		finally	{
			try	{
				if (fis != null) {
					fis.close();
				}
				if (fos != null) {
					fos.close();
				}
			}
			catch (IOException exc)	{
			}
		}
		

	}
	
	/**
	 * A private method to write the state of this instance
	 * to a file when a 'set' method is called (except when
	 * the value is the same the value being replaced).
	 */
	private void persist() {
		try {
			PersistenceManager pm = PersistenceManager.getPersistenceManager();
			// Stored under CLASS_NAME. A failure is only logged, and the in-memory value stays
			// changed even though it was not written.
			pm.write(CLASS_NAME, new Persistent(this));
		} catch (PersistenceException exc) {
			Trace.trace(TRACE_MASKF, " Error, caught exception " + exc);
			new FrameworkLog(classLogInfo, ERRID_07C2, exc).log();
		}
	}

	/**
	 * Produces a String representation of the instance;
	 * dumps out the state.
	 * @return a String representation of the instance's state
	 */
	public String toString() {
		return super.toString() +
				",lock=" + getLock() +
				",relock=" + getRelock();
	}
	
	
	
	/*
	 * ObjectLockingSettings.SaveRestore is the user settings data class for
	 * the Object Locking settings.
	 */
	/**
	 * A nested class which adheres to the CustomizableData interface
	 * and is used to provide data save/restore functionality based on
	 * a framework "top-down" request.	
	 */
	public static class SaveRestore implements CustomizableData{

		/**
		 * constructor
		 */
		public SaveRestore() {
			Trace.trace(TRACE_MASKT, "<> ObjectLockingSettings.SaveRestore");
		}
		
		/**
		 * get the UIInfo object for this data
		 * @return the UIInfo object for this data
		 */
  	public UIInfo getUIInfo() {
      Trace.trace(TRACE_MASKT, "<> ObjectLockingSettings.getUIInfo()");
         return new UIInfo(
             new LocalizableText(BaseTextBundle.getBundleName(), 
					    "objectlocking.name"),
			 new LocalizableText(BaseTextBundle.getBundleName(), 
					    "objectlocking.caption"));		          
   	}
   	
   	/**
	 * Gets the save data for this application. This is just the data
	 * that needs to be saved - the framework will do the actual "saving".
	 * The framework obtains this data to persist from the product
	 * @return An object containing the data needed to save
	 * the product state.
	 */
  	public Serializable getSaveableData() {
		final ObjectLockingSettings settings = getObjectLockingSettings();
		Trace.trace(TRACE_MASKT, "<> ObjectLockingSettings.getSaveableData()");
		if (settings == null) {
			return null;
		}
		return new Persistent(settings);
 	}
 	

	/**
	 * Restores the data for this application. This is just the data
	 * that needs to be saved - the framework will do the actual "restoring".
	 * The framework restores this data, which was earlier saved by the
	 * product, at start-up time after the product is initialized.
	 * Intended for use in custom user settings for product-based type data
	 * @param restoreData Product user settings data for this product 
	 * (will not be null).
	 */
  	public void restoreData(final Serializable restoreData) {
     Trace.trace(TRACE_MASKT, "<> ObjectLockingSettings.restoreData()");
     final ObjectLockingSettings settings = getObjectLockingSettings();
     // A save made while the settings could not be read holds null (see getSaveableData).
     if (settings == null || restoreData == null) {
     	return;
     }
     // Each setter persists only if its value differs. store() below always rewrites the
     // preferences file.
     settings.setLock(((Persistent)restoreData).lock);
     settings.setRelock(((Persistent)restoreData).relock);
     settings.store();

     // With locking enabled, every existing managed object that has a "Locked" property is locked
     // right after the restore.
     if(settings.getLock()) {
     	lockAll();
     }
	}


	/**
	 * Gets the "key" value to use when saving the custom
	 * application data portion of the user settings.
	 * This is the value that will be used to associate
	 * the data item in the settings store.<br>
	 * <b>IMPORTANT<b>, must produce the same string each time
	 * @return a non-null string value
	 */
	public String getCustomDataKey() {
		// The Class is looked up once and cached in saveRestoreClass. The key is the binary name
		// including "$SaveRestore", so renaming or moving the class changes the key and earlier
		// saved data no longer matches.
		return (saveRestoreClass == null ?
				(saveRestoreClass =
					(loadClass("com.ibm.hwmca.fw.settings.user.ObjectLockingSettings$SaveRestore"))) :
				saveRestoreClass).getName();		
	}

	} // end of ObjectLockingSettings.SaveRestore
	static Class saveRestoreClass;

	static Class loadClass(final String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException exc) {
			// Turns the checked exception into an Error, so getCustomDataKey needs no throws
			// clause.
			throw new NoClassDefFoundError(exc.getMessage());
		}
	}
	
	private static class Persistent implements PersistentData {
		int version = 0;
		boolean lock;
		boolean relock;
		
		/**
         * Must stay unchanged, otherwise previously saved
         * data can no longer be restored.
         */
        private static final long serialVersionUID = 3063651023266936826L;

		
		/**
		 * Takes a snapshot of both flags at construction, so later setter calls do not change an
		 * object that was already handed out.
		 */
		Persistent(ObjectLockingSettings settings) {
			lock = settings.getLock();
			relock = settings.getRelock();
		}
	}
	
}
