/*
 * Configures and runs the client side of a UI tasklet. Callers register class names and
 * PropertyNames, then startManagedObjectLoop fetches user settings, sends that listener data and
 * starts ListenerThread. The thread polls the tasklet for batches of PropertyChangeEvent objects
 * and routes each one by its source. Inventory changes update the uiObjects map and the
 * UIListener, settings changes update lock state, and other events update the matching UI object.
 * The lock flag in lockSettings decides whether managed objects entering the inventory are locked,
 * and flipping it locks or unlocks all of them.
 */
package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.managed.HwmcaObjectProperties;
import com.ibm.hwmca.fw.managed.HwmcaParentObjectProperties;
import com.ibm.hwmca.fw.managed.ManagedObjectGroupProperties;
import com.ibm.hwmca.fw.managed.ManagedObjectProperties;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.managed.TaskProperties;
import com.ibm.hwmca.fw.settings.user.ObjectLockingSettings;
import com.ibm.hwmca.fw.settings.user.UserSettings;
import com.ibm.hwmca.fw.tasklet.Client;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UIApp implements UIRequests, UIResponses, HwmcaParentObjectProperties, ManagedObjectProperties, ManagedObjectGroupProperties, HwmcaObjectProperties, TaskProperties
{
	/**
	 * Must be set through setTaskletName before the first tasklet request, because getClient
	 * creates the client only once.
	 */
	private String taskletClassName = "com.ibm.hwmca.fw.ui.UITasklet";
	private ArrayList classNames;
	private ArrayList propertyNames;
	private LockedObjects lockedObjects;
	private Map userSettings;
	private Client client;
	private ObjectLockingSettings lockSettings;
	/**
	 * Maps each ObjectId to the UIHwmcaObject last reported for it; ListenerThread writes and
	 * reads it.
	 */
	private HashMap uiObjects = new HashMap();
	private static final String TRACE_MASKT = "HUIT  CT";
	private static final String TRACE_MASKF = "HUIT  CF";
	private static final String TRACE_MASKD = "HUIT  CD";

	public void setTaskletName(String taskletClassName)
	{
		this.taskletClassName = taskletClassName;
	}

	public void addHwmcaObjectClassName(String fullClassName)
	{
		if (classNames == null)
			classNames = new ArrayList();
		classNames.add(fullClassName);
	}

	public void addHwmcaObjectClassName(String[] fullClassNames)
	{
		if (classNames == null)
			classNames = new ArrayList();
		for (int i = 0; i < fullClassNames.length; i++)
			classNames.add(fullClassNames[i]);
	}

	public void addPropertyNames(PropertyNames names)
	{
		if (propertyNames == null)
			propertyNames = new ArrayList();
		propertyNames.add(names);
	}

	public void addPropertyNames(PropertyNames[] names)
	{
		if (propertyNames == null)
			propertyNames = new ArrayList();
		for (int i = 0; i < names.length; i++)
			propertyNames.add(names[i]);
	}

	public void startManagedObjectLoop(UIListener uiListener) throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "-> UIApp.startTasklet()");
		// Fetching settings here also creates the client, so the client field handed to the thread
		// below is set. If settings were fetched earlier, that earlier call created the client.
		if (userSettings == null)
			getUserSettings();
		// Listener data is sent before listening starts, so the tasklet knows which classes and
		// properties to report.
		sendListenerData();
		ListenerThread thread = new ListenerThread(this, client, uiListener);
		thread.start();
	}

	public Map getUserSettings() throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "-> UIApp.getUserSettings()");
		TaskletRequest request = new TaskletRequest();
		request.setData("Request", "UserSettings");
		TaskletResponse response = getClient().request(request);
		userSettings = ((Map)(response.getData("UserSettings")));
		if (userSettings != null)
		{
			// If the map has no entry under this key, lockSettings becomes null and no objects are
			// locked on inventory changes.
			lockSettings = ((ObjectLockingSettings)(userSettings.get("com.ibm.hwmca.base.settings.user.ObjectLockingSettings")));
		}
		Trace.trace(TRACE_MASKF, "<- UIApp.getUserSettings()");
		return userSettings;
	}

	private Client
	    getClient() throws TaskletException
	{
		if (client == null)
		{
			client = new Client(taskletClassName, null);
			client.init();
		}
		return client;
	}

	private TaskletResponse
	    sendListenerData() throws TaskletException
	{
		Trace.trace(TRACE_MASKD, "-> UIApp.sendListenerData()");
		TaskletResponse response = null;
		int size = 0;
		String[] cNames = null;
		PropertyNames[] pNames = null;
		if (classNames != null)
		{
			size = classNames.size();
			cNames = new String[size];
			int next = 0;
			Iterator iterator = classNames.iterator();
			while (iterator.hasNext())
				cNames[next++] = (String) iterator.next();
		}
		if (propertyNames != null)
		{
			size = propertyNames.size();
			pNames = new PropertyNames[size];
			int next = 0;
			Iterator iterator = propertyNames.iterator();
			while (iterator.hasNext())
				pNames[next++] = (PropertyNames) iterator.next();
		}
		// With nothing registered, no request is sent and null is returned.
		if (cNames != null || pNames != null)
		{
			TaskletRequest request = new TaskletRequest();
			request.setData("Request", "ListenerData");
			request.setData("ListenerData", new UIListenerData(cNames,
			   pNames));
			response = getClient().request(request);
		}
		Trace.trace(TRACE_MASKD, "<- UIApp.sendListenerData()");
		return response;
	}

	private LockedObjects
	    getLockedObjects()
	{
		if (lockedObjects == null)
		{
			// The instance comes from the factory that takes no session, so it is not stored in
			// any session.
			lockedObjects = LockedObjects.getLockedObjects();
		}
		return lockedObjects;
	}

	private void
	    addLocks(UIHwmcaObject[] uiObjects)
	{
		Trace.trace(TRACE_MASKF, "-> UIApp.addLocks()");
		// lockSettings is not checked here, because userSettingsPropertyChange calls this while
		// lockSettings still holds the old value.
		ObjectId[] ids = getLockObjectIds(uiObjects);
		if (ids != null)
		{
			getLockedObjects().lock(ids);
		}
		Trace.trace(TRACE_MASKF, "<- UIApp.addLocks()");
	}

	private void
	    removeLocks(UIHwmcaObject[] uiObjects)
	{
		Trace.trace(TRACE_MASKF, "-> UIApp.removeLocks()");
		if (lockSettings != null && lockSettings.getLock())
		{
			ObjectId[] ids = getLockObjectIds(uiObjects);
			if (ids != null)
			{
				getLockedObjects().unlock(ids);
			}
		}
		Trace.trace(TRACE_MASKF, "<- UIApp.removeLocks()");
	}

	private ObjectId[]
	    getLockObjectIds(UIHwmcaObject[] uiObjects)
	{
		ObjectId[] result = null;
		int count = 0;
		// Two passes size the array exactly, and only UIManagedObject entries get ids. For three
		// objects of which two are UIManagedObject, the result holds two ids. With none, the
		// result is null and callers skip locking.
		for ( int i = 0 ; i < uiObjects.length ; i++ )
			if ( uiObjects[i] instanceof UIManagedObject )
				count++;
		if (count > 0 )
		{
			result = new ObjectId[count];
			int j = 0;
			for ( int i = 0 ; i < uiObjects.length ; i++ )
				if ( uiObjects[i] instanceof UIManagedObject )
					result[j++] = uiObjects[i].getObjectId();
			return result;
		}
		return result;
	}

	/**
	 * Runs the polling loop on its own thread and reads and writes uiApp's uiObjects, lockSettings
	 * and userSettings directly.
	 */
	static class ListenerThread extends Thread
	{
		private Client client;
		private UIListener uiListener;
		private static final String MOM = "com.ibm.hwmca.fw.managed.ManagedObjectManager";
		private static final String USER = "com.ibm.hwmca.fw.managed.User";
		private final UIApp uiApp;

		ListenerThread(UIApp uiApp, Client client, UIListener uiListener)
		{
			this.uiApp = uiApp;
			this.client = client;
			this.uiListener = uiListener;
			setName("UI Application listener thread");
		}

		public void run()
		{
			Trace.trace(TRACE_MASKF, "-> UIApp.ListenerThread.run()");
			try
			{
				TaskletResponse response = null;
				TaskletRequest request = new TaskletRequest();
				request.setData("Request", "StartListening");
				response = client.request(request);
				boolean loggedOn = true;
				while (true)
				{
					// This inner catch keeps one bad batch of events from ending the loop, and the
					// next GetUpdates is still sent.
					try
					{
					// A response with a Logoff entry ends listening after this round; any other
					// response must carry a PropertyChange list.
					if (response.getData("Logoff") == null)
					{
						ArrayList events =
						   (ArrayList) response.getData(
						   "PropertyChange");
						int size = events.size();
						Trace.trace(TRACE_MASKF,
						   "   number of events from UITasklet is " + size);
						for (int i = 0; i < size; i++)
						{
							PropertyChangeEvent evt =
							   (PropertyChangeEvent) events.get(i);
							ObjectId source = (ObjectId) evt.getSource();
							// Events from the manager object report inventory, events from the
							// user report settings, and all others report one object's property.
							if (source.isInstanceOf(MOM))
							{
								momPropertyChange(evt);
							}
							else if (source.isInstanceOf(USER))
							{
								userSettingsPropertyChange(evt);
							}
							else
							{
								objectPropertyChange(evt);
							}
						}
					}
					else
					{
						uiListener.logoff();
						loggedOn = false;
					}
					} catch ( Exception exc )
					{
						Trace.trace( TRACE_MASKF , "UIApp caught exception..." );
						Trace.trace( TRACE_MASKF , exc );
						exc.printStackTrace();
					}
					// After a logoff, one more GetUpdates round trip is made before the loop
					// breaks.
					request.setData("Request", "GetUpdates");
					response = client.request(request);
					// Each later poll uses a fresh request object.
					request = new TaskletRequest();
					if (!loggedOn)
						break;
				}
				// Reached only after logoff. A failing request leaves the loop, and the client is
				// terminated in the catch below.
				client.terminate();
			}
			catch (Exception exc)
			{
				Trace.trace(TRACE_MASKF, "UIApp caught exception...");
				Trace.trace(TRACE_MASKF, exc);
				exc.printStackTrace();
				try
				{
					client.terminate();
				}
				catch (Exception termExc)
				{
					Trace.trace(TRACE_MASKF, termExc);
				}
			}
			Trace.trace(TRACE_MASKF, "<- UIApp.ListenerThread.run()");
		}

		void
		    momPropertyChange(PropertyChangeEvent evt)
		{
			Trace.trace(TRACE_MASKD, "-> UIApp.momPropertyChange()");
			UIHwmcaObject[] items =
			   (UIHwmcaObject[]) evt.getNewValue();
			// A null new value marks a removal, and the removed objects arrive as the old value.
			if (items == null)
			{
				items =
				   (UIHwmcaObject[]) evt.getOldValue();
				// Locks change before the map and the UIListener are updated.
				if (uiApp.lockSettings != null &&
				   uiApp.lockSettings.getLock())
				{
					uiApp.removeLocks(items);
				}
				for (int i = 0; i < items.length; i++)
					uiApp.uiObjects.remove(items[i].getObjectId());
				uiListener.inventoryRemove(items);
			}
			else
			{
				if (uiApp.lockSettings != null &&
				   uiApp.lockSettings.getLock())
				{
					uiApp.addLocks(items);
				}
				for (int i = 0; i < items.length; i++)
					uiApp.uiObjects.put(items[i].getObjectId(), items[i]);
				uiListener.inventoryAdd(items);
			}
			Trace.trace(TRACE_MASKD, "<- UIApp.momPropertyChange()");
		} // end momPropertyChange()

		void
		    userSettingsPropertyChange(PropertyChangeEvent evt)
		{
			Trace.trace(TRACE_MASKD, "-> UIApp.userSettingsPropertyChange()");
			Map newSettings = (Map)
			   evt.getNewValue();

			// Each value in the new map is either the lock settings or another UserSettings that
			// is passed on to the UIListener.
			Iterator iterator = newSettings.values().iterator();
			while (iterator.hasNext())
			{
				Object next = iterator.next();
				if (next instanceof ObjectLockingSettings)
				{
					boolean lockSettingsChanged = false;
					if (uiApp.lockSettings == null)
					{
						lockSettingsChanged = true;
					}
					else
					{
						if (!uiApp.lockSettings.equals(next))
						{
							lockSettingsChanged = true;
						}
					}
					ObjectLockingSettings newLockSettings =
					   (ObjectLockingSettings) next;
					// Locks change only when the lock flag flips or no settings were known before.
					// If the old flag is false and the new one true, every known object goes to
					// addLocks. A new false flag releases all locks. Changes to other fields leave
					// locks alone.
					if (lockSettingsChanged && (uiApp.lockSettings == null
					   || newLockSettings.getLock() != uiApp.lockSettings.getLock()))
					{
						if (newLockSettings.getLock())
						{
							UIHwmcaObject[] array =
							   (UIHwmcaObject[])
							   uiApp.uiObjects.values().toArray(
							   new UIHwmcaObject[0]);
							uiApp.addLocks(array);
						}
						else
						{
							uiApp.getLockedObjects().unlockAll();
						}
					}
					// Stored only after the lock changes, which is why addLocks does not consult
					// lockSettings.
					uiApp.lockSettings = newLockSettings;
				}
				else
				{
					Trace.trace(TRACE_MASKD, "   new settings: " + next);
					uiListener.userSettingsChanged((UserSettings) next);
				}
			}
			uiApp.userSettings = newSettings;
			Trace.trace(TRACE_MASKD, "<- UIApp.uerSettingsPropertyChange()");
		} // end userSettingsPropertyChange()

		void
		    objectPropertyChange(PropertyChangeEvent evt)
		{
			Trace.trace(TRACE_MASKD, "-> UIApp.objectPropertyChange()");
			// Only objects announced through an inventory add are found; events for other ids are
			// traced and dropped.
			UIHwmcaObject uiObject =
			   (UIHwmcaObject)
			   uiApp.uiObjects.get(evt.getSource());
			if (uiObject == null)
			{
				Trace.trace(TRACE_MASKD,
				   "   could not find ObjectId " + evt.getSource());
				Trace.trace(TRACE_MASKD, "   ignoring event: " + evt);
			}
			else
			{
				Object newValue = evt.getNewValue();
				Object oldValue = evt.getOldValue();
				String propertyName = evt.getPropertyName();
				Trace.trace(TRACE_MASKD,
				   "   UIApp got PropertyChangeEvent from " + uiObject);
				Trace.trace(TRACE_MASKD,
				   "   propertyName is " + propertyName);
				// Each branch casts to the subtype that carries the property, so the property name
				// decides which class the object must be.
				if (propertyName.equals("StatusAcceptable"))
				{
					((UIManagedObjectGroup) uiObject).setStatusAcceptable(
						(Boolean) newValue);
				}
				else if (propertyName.equals("Status"))
				{
					((UIManagedObject) uiObject).setStatus((Status) newValue);
				}
				else if (propertyName.equals("Busy"))
				{
					((UIManagedObject) uiObject).setBusy((Boolean) newValue);
				}
				else if (propertyName.equals("Children"))
				{
					if (uiObject instanceof UIGroup)
					{
						UIGroup gRoup = (UIGroup) uiObject;
						// A null old value means the ids in the new value were added as children;
						// otherwise the ids in the old value are removed.
						if (oldValue == null)
							gRoup.addChildren((ObjectId[]) newValue);
						else
							gRoup.removeChildren((ObjectId[]) oldValue);
					}
				}
				else if (propertyName.equals("UIInfo"))
				{
					((UIManagedObject) uiObject).setUIInfo((UIInfo) newValue);
				}
				else if (propertyName.equals("PermittedObjects"))
				{
					((UITask) uiObject).setPermittedObjects((Set) newValue);
				}
				else
				{
					Trace.trace(TRACE_MASKD,
					   "   unknown property name: " + propertyName);
					Trace.trace(TRACE_MASKD, "   ignoring event: " + evt);
				}
			}
			Trace.trace(TRACE_MASKD, "<- UIApp.objectPropertyChange()");
		} // end objectPropertyChange()
	}
}
