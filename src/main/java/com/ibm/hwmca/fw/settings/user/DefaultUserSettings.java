/*
 * Keeps one shared set of default user settings objects, keyed by class name. The set is built
 * once from data/defaultuserpref.properties and overlaid with changed entries read through the
 * PersistenceManager. A lookup returns the changed entry when one exists and the original
 * otherwise. add registers a new original class and replace records a changed entry; both then
 * write every changed entry back through persist, wrapped in the nested Persistent class. add,
 * replace and the lookups synchronize on the instance.
 */
package com.ibm.hwmca.fw.settings.user;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class DefaultUserSettings implements Persistable
{
	/**
	 * Stays null while the properties file cannot be read, so getDefaultUserSettings then returns
	 * null and retries on the next call.
	 */
	private static DefaultUserSettings instance;

	/**
	 * Maps class name to settings as built from the properties or registered by add. replace never
	 * alters this map.
	 */
	private HashMap originalSettings;
	private String backgroundImageName;
	/**
	 * Maps class name to an overriding settings object, taken from replace or from the persisted
	 * store. It stays null until the first override arrives.
	 */
	private HashMap changedSettings;
	/**
	 * Set when the stored overrides could not be read at start-up, so that persist retries the
	 * read before writing over them.
	 */
	private boolean overridesUnread;

	private static final String TRACE_MASKT = "HUSTDEFT";// trace
	private static final String TRACE_MASKF = "HUSTDEFF";// flow
	private static final String TRACE_MASKD = "HUSTDEFD";// data


	private DefaultUserSettings() {}

	/**
	 * Does not fill the object being built. It fetches or creates the shared instance and merges
	 * pd's entries into that instance's changed settings. pd must be a Persistent, or the cast
	 * throws ClassCastException. If the properties file is unreadable, instance is null here and
	 * the call throws NullPointerException.
	 */
	public DefaultUserSettings(PersistentData pd, String persistKey)
	{
		instance = getDefaultUserSettings();
		instance.setFromPersistent( (Persistent)pd );
	}

	public static DefaultUserSettings getDefaultUserSettings()
	{
		Trace.trace(TRACE_MASKT, "-> DefaultUserSettings getDefaultUserSettings()");
		if (instance == null)
		{
			FileInputStream fis = null;
			try
			{
				// The path is relative to the process working directory. A missing or unreadable
				// file ends in the empty IOException catch, leaving instance null.
				File file = new File("data/defaultuserpref.properties");
				Properties properties = new Properties();
				fis = new FileInputStream(file);
				properties.load(fis);

				instance = new DefaultUserSettings();
				instance.originalSettings = new HashMap();
				// Keys must equal each object's getClass().getName(), because add, replace and
				// setFromPersistent all key entries that way.
				instance.originalSettings.put(
					"com.ibm.hwmca.fw.settings.user.ObjectBackgroundSettings",
					new ObjectBackgroundSettings(properties));
				instance.originalSettings.put(
					ConfirmationSettings.CLASS_NAME,
					new ConfirmationSettings(properties));
				instance.originalSettings.put(
					"com.ibm.hwmca.fw.settings.user.UIStyleSettings",
					new UIStyleSettings(properties));
				instance.originalSettings.put(
					BonsaiUserSettings.class.getName(),
					new BonsaiUserSettings(properties));

				instance.backgroundImageName =
					(String)properties.get("background.image.name");
				
				PersistenceManager pm = PersistenceManager.getPersistenceManager();
				try
				{
					// Stored overrides replace same-class entries. A read failure is traced and
					// flagged in overridesUnread, and start-up continues with the file defaults.
					Persistent p = (Persistent)pm.read(DefaultUserSettings.class.getName());
					if (p != null)
						instance.setFromPersistent(p);
				}
				catch (PersistenceException exc)
				{
					instance.overridesUnread = true;
					Trace.trace(TRACE_MASKF, " caught exception " + exc);
					exc.printStackTrace();
				}
			}
			catch (IOException exc) {}
			finally
			{
				try
				{
					if (fis != null)
						fis.close();
				}
				catch (IOException exc) {}
			}
		}
		Trace.trace(TRACE_MASKT, "<- DefaultUserSettings getDefaultUserSettings()");
		return instance;
	}

	/**
	 * Builds the shared defaults when the console starts, in its own context, which sees every
	 * task: built first for a user, they would keep the UIInfo only of the tasks that user may
	 * see (the attention task's is missing for ACSADMIN), for every user.
	 */
	public static class Init implements Runnable
	{
		public void run()
		{
			getDefaultUserSettings();
		}
	}

	private void setFromPersistent( Persistent p )
	{
		Trace.trace(TRACE_MASKF, "<> DefaultUserSettings setFromPersist()");
		if (changedSettings == null) changedSettings = new HashMap();
		// A later entry with the same class name overwrites an earlier one. Existing entries for
		// other classes are kept.
		for(int i=0; i<p.userSettings.length; i++)
			changedSettings.put(p.userSettings[i].getClass().getName(),p.userSettings[i]);
	}

	public boolean add(Object settings)
	{
		Trace.trace(TRACE_MASKF, "<> DefaultUserSettings add(), " + settings );
		boolean result = false;
		String className = settings.getClass().getName();
		synchronized (this)
		{
			// An already known class is left untouched and false is returned, but persist runs in
			// either case.
			if (!originalSettings.containsKey(className))
			{
				originalSettings.put(className, settings);
				result = true;
			}

			// Write DefaultUserSettings to the repository.
			persist();
		}
		return result;
	}

	public boolean replace(Object settings)
	{
		Trace.trace(TRACE_MASKF, "<> DefaultUserSettings replace(), " + settings);
		boolean result = false;
		String className = settings.getClass().getName();
		synchronized (this)
		{
			// Only classes already in originalSettings can be overridden. An unknown class returns
			// false without being stored, yet persist still runs.
			if (originalSettings.containsKey(className))
			{
				// Current value replaces original, so put it in changedSettings
				if(changedSettings == null) changedSettings = new HashMap();
				changedSettings.put(className, settings);
				result = true;
			}

			// Write DefaultUserSettings to the repository.
			persist();
		}
		return result;
	}

	public String[] getClassNames()
	{
		synchronized (this)
		{
			// The order follows HashMap iteration and is therefore unspecified.
			String[] classNames = new String[originalSettings.size()];
			Set keys = originalSettings.keySet();
			int i = 0;
			Iterator iterator = keys.iterator();
			while(iterator.hasNext())
			{
				classNames[i++] = (String)iterator.next();
			}
			return classNames;
		}
	}

	public Map getUserSettings()
	{
		Trace.trace(TRACE_MASKF, "-> DefaultUserSettings getUserSettings()");
		HashMap settings = new HashMap();
		synchronized (this)
		{
			Set keys = originalSettings.keySet();
			Iterator iterator = keys.iterator();
			while(iterator.hasNext())
			{
				String next = (String)iterator.next();
				Object value = null;
				// The returned map is new but holds the same settings objects, not copies, so a
				// caller that changes one changes the shared defaults.
				if(changedSettings != null)
					value = changedSettings.get(next);
				if(value == null)
					value = originalSettings.get(next);
				settings.put(next, value);
			}
		}
		Trace.trace(TRACE_MASKF, "<- DefaultUserSettings getUserSettings()" );
		return settings;
	}

	public UserSettings getUserSettings(String className)
	{
		Trace.trace(TRACE_MASKF, "-> DefaultUserSettings getUserSettings(), " + className);
		Object settings = null;
		synchronized (this)
		{
			if(changedSettings != null)
				settings = changedSettings.get(className);
			if(settings == null)
				settings = originalSettings.get(className);
		}
		Trace.trace(TRACE_MASKF, "<- DefaultUserSettings getUserSettings()" );
		// Returns null for a class name that is in neither map.
		return (UserSettings)settings;
	}

	public Map getOriginalUserSettings()
	{
		Trace.trace(TRACE_MASKF, "-> DefaultUserSettings getOriginalUserSettings()");
		HashMap settings = new HashMap();
		synchronized (this)
		{
			Set keys = originalSettings.keySet();
			Iterator iterator = keys.iterator();
			while(iterator.hasNext())
			{
				String next = (String)iterator.next();
				// Unlike getUserSettings, this ignores overrides and returns each original's
				// clone() result, so callers can alter the values without touching the defaults.
				settings.put(next,((UserSettings)originalSettings.get(next)).clone());
			}
		}
		Trace.trace(TRACE_MASKF, "<- DefaultUserSettings getOriginalUserSettings()");
		return settings;
	}

	public static String getUIBackgroundImageName()
	{
		return getDefaultUserSettings().backgroundImageName;
	}

	/**
	 * Not synchronized and not written by persist, so the name is not stored with the overrides.
	 */
	public static void setUIBackgroundImageName(String name)
	{
		getDefaultUserSettings().backgroundImageName = name;
	}

	private void persist()
	{
		Trace.trace(TRACE_MASKF, "<> DefaultUserSettings persist()");
		PersistenceManager pm = PersistenceManager.getPersistenceManager();
		try {
			if (overridesUnread)
			{
				// Tried once more; if the stored overrides still cannot be read, the new ones are
				// written anyway, so a change is never lost to an unreadable store.
				overridesUnread = false;
				try
				{
					// Stored entries are merged only for classes not changed since start-up, so
					// the in-memory value wins. For example, stored A and B plus a new A in memory
					// give the new A and the stored B.
					Persistent old = (Persistent)pm.read(DefaultUserSettings.class.getName());
					if (changedSettings == null) changedSettings = new HashMap();
					if (old != null)
						for (int i = 0; i < old.userSettings.length; i++)
							if (!changedSettings.containsKey(old.userSettings[i].getClass().getName()))
								changedSettings.put(old.userSettings[i].getClass().getName(), old.userSettings[i]);
				}
				catch (PersistenceException exc)
				{
					Trace.trace(TRACE_MASKF, " caught exception " + exc);
				}
			}
			// A write failure is traced and printed but not thrown, so add and replace still
			// return their result.
			pm.write(DefaultUserSettings.class.getName(), getPersistentData());
		}
		catch (PersistenceException exc)
		{
			Trace.trace(TRACE_MASKF, " caught exception " + exc);
			exc.printStackTrace();
		}
	}

	public PersistentData getPersistentData()
	{
		// Only overrides are stored; the originals are rebuilt from the properties file at start.
		Persistent p = new Persistent();
		// Nothing has been changed yet when changedSettings is still null
		UserSettings[] userSettingsArray =
			new UserSettings[changedSettings == null ? 0 : changedSettings.size()];
		// toArray fills the presized array, giving one element per changed class. Every value must
		// be a UserSettings, or toArray throws ArrayStoreException.
		p.userSettings = changedSettings == null ? userSettingsArray
			: (UserSettings[])changedSettings.values().toArray(userSettingsArray);
		return p;
	}

	private static class Persistent implements PersistentData
	{
		/**
		 * Fixed so that stored data keeps matching this class; incompatible field changes would
		 * stop existing stores from being read.
		 */
		private static final long serialVersionUID = -4855588904480282966L;
		int version = 0;
		UserSettings[] userSettings;
	}

	public boolean isUpgradeData()
	{
		return true;
	}

}
