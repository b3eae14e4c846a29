package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.logon.LogonEvent;
import com.ibm.hwmca.fw.logon.LogonListener;
import com.ibm.hwmca.fw.logon.LogonManager;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.managed.UnacceptableManagedObjects;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.settings.user.DefaultUserSettings;
import com.ibm.hwmca.fw.settings.user.ObjectBackgroundSettings;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.ShortObjectIdManager;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance serves one authenticated user context. The initial request registers listeners and
 * returns startup data; each later GetEvents request blocks until events are queued or the user
 * logs off.
 */
public class UIEventTasklet extends Tasklet implements PropertyChangeListener,
		LogonListener, UITaskletRequests, UITaskletResponses, UILog {

	// This is used to control access to the queue of events.
	private Object waitLock = new Object();

	// This is where events are queued.  They are retrieved by the UI client
	// through a GetEvents request.
	private UIEventQueue queue;

	// When set to true, the service() loop is to stop processing.
	private boolean stopLoop = false;

	/**
	 * Ids start at 1 and are shared by all instances; only getNextTaskletId and removeListeners
	 * touch this and tasklets, under the class lock.
	 */
	private static int nextTaskletId = 1; 
	private static Map tasklets = new HashMap();

	private ObjectId momObjectId;
	private User user;

	// The user context for this tasklet.
	private UserContext uc;

	// The number of SupportedStatus ShortIds.
	private int numStatusShortIds = 0;

	// The number of attention task shortIds.
	private int numAttnTaskShortIds = 0;

	// Trace masks.
	private static final String TRACE_MASKT = "HUITSKLT";  // general trace
	private static final String TRACE_MASKF = "HUITSKLF";  // frequent trace
	private static final String TRACE_MASKD = "HUITSKLD";  // detailed trace


	// The constructor.
	public UIEventTasklet() throws HException {
		// Captures the caller's user context; init() registers against this same context for logon
		// events.
		super();
		uc = UserContext.getCurrentUserContext();
		// An unauthenticated context fails construction with HException, logged with id 1792
		// before it is thrown.
		if (uc.isAuthenticated() == false) {
			String s = "User context is not authenticated!  "
					+ "Current user context is:\n" + uc;
			Trace.trace(TRACE_MASKT, s);
			HException hexc = new HException(s);
			new FrameworkLog(logInfo, ERRID_0700, hexc).log();
			throw hexc;
		}
	} // end UIEventTasklet()
	
	// From Tasklet
	// This method is called to initialize the tasklet.
	public void init(Object arg) throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> UIEventTasklet.init()");
		user = User.getUser();
		// Registering here lets loggedOff() end a blocked GetEvents request for this context.
		LogonManager.getLogonManager().addLogonListener(this, uc);
		// The queue is created here, so service() must not run before init().
		queue = new UIEventQueue();
		momObjectId = ManagedObjectManager.getManagedObjectManager()
				.getObjectId();
		Trace.trace(TRACE_MASKT, "<- UIEventTasklet.init()");
	} // end init()

	// From Tasklet
	// This method is called to process a request to this tasklet.
	public void service(TaskletRequest tr, TaskletResponse response)
			throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> UIEventTasklet.service()");

		if (tr.isInitialRequest()) {
			// The caller wants to start listening for events.
			// Add this object as a listener on objects from UnacceptableManagedObjects,
			// UIObjectsWriter and User.  Gather up data and send it to the caller.
			Trace.trace(TRACE_MASKT, "   processing initial request");
			UnacceptableManagedObjects umo =
					UnacceptableManagedObjects.getUnacceptableManagedObjects();
			// Only "StateProperty" changes from this source reach propertyChange().
			umo.addPropertyChangeListener(this, "StateProperty");
			UIObjectsWriter writer = UIObjectsWriter.getUIObjectsWriter();
			writer.addPropertyChangeListener(this);
			user.addPropertyChangeListener("UserSettings", this);

			// Get the user settings.
			Map userSettings = user.getAllUserSettings();

			// Send AttnTaskImageMap
			Map map = getAttentionTaskImageNameMap(userSettings);
			response.setData("AttnTaskImageNames", map);
			// The counts recorded here are what propertyChange() compares against to decide
			// whether to resend image maps.
			numAttnTaskShortIds = map.size();

			// Send StatusImageMap
			map = getStatusImageNameMap(userSettings);
			response.setData("StatusImageNames", map);
			// map could be empty
			numStatusShortIds = map.size();

			// Send USER_SETTINGS
			response.setData("UserSettings", userSettings);

			// Send ALLOWED_SHORT_IDS
			response.setData("AllowedShortIds",
					writer.getAllowedShortIds());

			// Send UNACCEPTABLE_STATE

			response.setData("UnacceptableState",
					new Boolean(umo.isUnacceptable()));

			// Send TaskletId
			response.setData("TaskletId", getNextTaskletId());

			// Send UIActions
			map = writer.getUIActions();
			response.setData("UIActions", map);

			// Send BackgroundImageName
			DefaultUserSettings.getDefaultUserSettings();
			response.setData("BackgroundImageName",
					DefaultUserSettings.getUIBackgroundImageName());

			// Every request is answered with noAction().
			response.noAction();

		} else {
			// The request is not the initialRequest().
			String requestKey =
					(String) tr.getData("UIRequestKey");
			// UIRequestKey must be present; equals() is called on it directly.
			Trace.trace(TRACE_MASKF, "   requestKey is ["+requestKey+"]");

			// This call can block the servicing thread until an event or logoff arrives.
			if (requestKey.equals("GetEvents")) {
				serviceGetEvents(tr, response);

			} else if (
	       requestKey.equals("GetObjectIdMap")) {
				ShortObjectIdManager shortIdManager =
						UIObjectsWriter.getUIObjectsWriter().getShortObjectIdManager();
				Set shortIds = (Set) tr.getData("ShortIdSet");
				Map objectIds = shortIdManager.getObjectIds(shortIds);
				response.setData("ObjectIdMap", objectIds);
				response.noAction();
			} else if (
		  requestKey.equals("GetTaskClassName")) {
				ObjectId objectId =
						(ObjectId) tr.getData("ObjectId");
				ManagedObjectManager mom = 
						ManagedObjectManager.getManagedObjectManager();
				String className = (String) mom.getProperty(objectId,
						"PresentationTaskClassName");
				response.setData("TaskClassName", className);
				response.noAction();
			} else {
				// Unknown keys get an empty noAction() response; no exception is thrown.
				Trace.trace(TRACE_MASKF, "   Error, unknown request was received");
				response.noAction();
			}
		}

		Trace.trace(TRACE_MASKT, "<- UIEventTasklet.service()");
	} // end service()


	// Returns a Map of status shortIds to object background image names.
	// All ShortIds must have unique string representations.
	private Map getStatusImageNameMap(Map userSettings) {
		// Keys are shortIds, values are image names.
		Trace.trace(TRACE_MASKT, "-> UIEventTasklet.getStatusImageNameMap()");
		// Keys are the short ID strings. Two statuses with the same string would overwrite each
		// other, so only one image would survive.
		Map imageNames = new HashMap();
		// Settings must be present under the class name once any short IDs exist; an empty
		// shortIds map returns an empty map without touching them.
		ObjectBackgroundSettings backgroundSettings = (ObjectBackgroundSettings) 
				userSettings.get(ObjectBackgroundSettings.class.getName());

		UIObjectsWriter writer = UIObjectsWriter.getUIObjectsWriter();
		Map shortIds = writer.getStatusShortIds();
		Trace.trace(TRACE_MASKD,
				"   number in shortIds is "+shortIds.size());
		Iterator iterator = shortIds.keySet().iterator();
		Status status = null;
		while (iterator.hasNext()) {
			status = (Status) iterator.next();
			Trace.trace(TRACE_MASKD, "   next status is "+status);

			imageNames.put(
					(String) shortIds.get(status), // Key
					backgroundSettings.getBackgroundImageName(status)); // Value
		}
		Trace.trace(TRACE_MASKT, "<- UIEventTasklet.getStatusImageNameMap()");
		return imageNames;
	} // end getStatusImageNameMap()


	// Returns a Map of attention task shortIds to attention image names.

	private Map getAttentionTaskImageNameMap(Map userSettings) {
		// Keys are shortIds, values are image names.
		// All ShortIds must have unique string representations.

		Trace.trace(TRACE_MASKF,
				"-> UIEventTasklet.getAttentionTaskImageNameMap()");
		// Same contract as getStatusImageNameMap(), keyed by attention task ObjectIds instead of
		// Status.
		Map imageNames = new HashMap();
		ObjectBackgroundSettings backgroundSettings = (ObjectBackgroundSettings) 
				userSettings.get(ObjectBackgroundSettings.class.getName());

		UIObjectsWriter writer = UIObjectsWriter.getUIObjectsWriter();
		Map shortIds = writer.getAttentionTaskShortIds();
		Trace.trace(TRACE_MASKF,
				"   number of attention task shortids is "+shortIds.size());
		Iterator iterator = shortIds.keySet().iterator();
		ObjectId objectId = null;
		while (iterator.hasNext()) {
			objectId = (ObjectId) iterator.next();
			imageNames.put(
					(String) shortIds.get(objectId), // Key
					backgroundSettings.getAttentionImageName(objectId)); // Value
		}

		Trace.trace(TRACE_MASKF,
				"<- UIEventTasklet.getAttentionTaskImageNameMap()");
		return imageNames;
	} // end getAttentionTaskImageNameMap()


	// Handles the GetEvents request.
	private void serviceGetEvents(TaskletRequest tr, TaskletResponse response)
			throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> UIEventTasklet.serviceGetEvents()");

		// In this loop, we will wait for UI events to queue up,
		// then we will service the request with the UI events.
		// Sleep while the queue is empty.
		synchronized (waitLock) {
			// Wait for an event.
			// Re-check the conditions on each wakeup, to handle spurious wakeups.
			while (stopLoop == false && queue.size() == 0) {
				try {
					Trace.trace(TRACE_MASKF, "   waiting...");
					waitLock.wait();
				} catch (InterruptedException notExpected) { ; }
			}

			Trace.trace(TRACE_MASKF,"   UIEventTasklet woke up");
		}

		// Stop wins over pending events: the queue is cleared and the client gets "Logoff" instead
		// of "Events".
		if (stopLoop) {
			// This tasklet is to stop.  This happens when we get
			// a LOGOFF event.
			// Remove all listeners.
			Trace.trace(TRACE_MASKF,"   UIEventTasklet is stopping");
			removeListeners();
			queue.clear();
			response.setData("Logoff", "LogOff");
		} else {
			List events = queue.get(true);
			Trace.trace(TRACE_MASKF,
					"   there are "+events.size()+" event(s) in the queue");
			response.setData("Events", events);
		}
		Trace.trace(TRACE_MASKT, "<- UIEventTasklet.serviceGetEvents()");

		response.noAction();
	} // end serviceGetEvents()


	// Removes this tasklet from everything the initial request registered it with, so that
	// nothing holds it once it stops or ends.
	private void removeListeners() {
		UnacceptableManagedObjects.getUnacceptableManagedObjects().removePropertyChangeListener(this);
		if (user != null) {
			user.removePropertyChangeListener("UserSettings", this);
		}
		UIObjectsWriter.getUIObjectsWriter().removePropertyChangeListener(this);
		// After this, no listener holds this tasklet, so no further events are queued.
		LogonManager.getLogonManager().removeLogonListener(this, uc);
		synchronized(getClass()) {
			while (tasklets.values().remove(this)) { ; }
		}
	} // end removeListeners()


	// From Tasklet
	// A client that ends without a Logoff (for example after the initial request only) must not
	// leave this tasklet registered.
	public void destroy() {
		removeListeners();
		super.destroy();
	} // end destroy()


	// This is used to assign a tasklet ID.
	private synchronized Integer getNextTaskletId() {
		Integer result = null;
		synchronized(getClass()) {
			result = new Integer(nextTaskletId);
			tasklets.put(result, this);
			nextTaskletId++;  // Synchronization should happen around this.
		}
		return result;
	} // end getNextTaskletId()


	// Stops the loop that processes the queue.
	void stopLoop() {
		Trace.trace(TRACE_MASKT, "-> UIEventTasklet.stopLoop()");
		synchronized (waitLock) {
			stopLoop = true;
			// notify() wakes a single waiter, which is enough while at most one GetEvents request
			// per tasklet is waiting.
			waitLock.notify();
		}
		Trace.trace(TRACE_MASKT, "<- UIEventTasklet.stopLoop()");
	} // end stopLoop()


	// Listener for PropertyChange events for UnacceptableManagedObjects,
	// UIObjectsWriter and User.
	public void propertyChange(PropertyChangeEvent evt) {
		Trace.trace(TRACE_MASKT, "-> UIEventTasklet.propertyChange()");
		Trace.trace(TRACE_MASKD, "   source is "+evt.getSource());
		Trace.trace(TRACE_MASKD, "   property name is "+evt.getPropertyName());

		// Checked without waitLock; a change that races a logoff may still be queued, and clear()
		// in serviceGetEvents discards it.
		if (stopLoop == false) {
			// Only add events if the Tasklet is not stopping.
			UIPropertyChangeEvent uiEvent = null;
			if (evt instanceof UIPropertyChangeEvent) {
				// This happens when new objects are added to the inventory.
				uiEvent = (UIPropertyChangeEvent) evt;
				Object newValue = evt.getNewValue();
				Object oldValue = evt.getOldValue();
				// An inventory add is recognised only by a null old value, a non-null new value
				// and "InventoryProperty". The new value must be a String[] because of the cast
				// further down.
				if (oldValue == null && newValue != null &&
						evt.getPropertyName().equals("InventoryProperty")) {
					Trace.trace(TRACE_MASKD, "   this is an inventory add event");
					// The new value is passed on as the newly allowed short IDs.
					queue.add(new UIPropertyChangeEvent(
							"UIEventTasklet",
							"AllowedShortIds",
							null,
							newValue));

					// If the number of SupportedStatus shortIds has changed,
					// notify the client.
					UIObjectsWriter writer = UIObjectsWriter.getUIObjectsWriter();
					Map map = writer.getStatusShortIds();

					// Only the count is compared. New short IDs that leave the size unchanged do
					// not trigger a resend.
					if (numStatusShortIds != map.size()) {
						// There was a change in the shortIds, send them to the client.
						numStatusShortIds = map.size();
						Map userSettings = user.getAllUserSettings();
						map = getStatusImageNameMap(userSettings);
						queue.add(new UIPropertyChangeEvent(
								"UIEventTasklet",
								"StatusImageMap",
								null,
								map));

					}

					// If the number of attention task shortids have changed, send
					// them to the client.
					map = writer.getAttentionTaskShortIds();
					Trace.trace(TRACE_MASKD,
							"   numAttnTaskShortIds is "+numAttnTaskShortIds);
					Trace.trace(TRACE_MASKD, "   map.size() is "+map.size());
					if (numAttnTaskShortIds != map.size()) {
						numAttnTaskShortIds = map.size();
						Map userSettings = user.getAllUserSettings();
						map = getAttentionTaskImageNameMap(userSettings);
						queue.add(new UIPropertyChangeEvent(
								"UIEventTasklet",
								"AttnTaskImageMap",
								null,
								map));
					}

					// Look up UIActions entries for the new value.
					// If there is anything in there, send it through the ChangeEvent.
					map = writer.getUIActions((String[]) newValue);
					if (map.size() > 0) {
						queue.add(new UIPropertyChangeEvent(
								"UIEventTasklet",
								"UIActions",
								null,
								map));
					}
				}

			} else {
				// These are property changes that are not UIPropertyChangeEvents.
				String propertyName = evt.getPropertyName();
				// A resend happens only when the count differs from the last one sent. For
				// example, if 5 were sent and the writer now has 6, the map is rebuilt and 6 is
				// recorded.
				if (propertyName.equals(
						"SupportedStatus")) {
					// If the number of SupportedStatus shortids have changed, send
					// them to the client.
					UIObjectsWriter writer = UIObjectsWriter.getUIObjectsWriter();
					// The returned Map has Status keys and short ID String values.
					Map map = writer.getStatusShortIds();

					if (numStatusShortIds != map.size()) {
						numStatusShortIds = map.size();
						Map userSettings = user.getAllUserSettings();
						map = getStatusImageNameMap(userSettings);
						uiEvent = new UIPropertyChangeEvent(
								"UIEventTasklet",
								"StatusImageMap",
								null,
								map);
					} // end if the user hasn't seen the new shortIds yet

				} else if (propertyName.equals("UserSettings")) {
					// User settings properties are special.
					// Make a new UIPropertyChangeEvent to send the properties.
					if (evt.getNewValue() instanceof ObjectBackgroundSettings) {
						// ObjectBackgroundSettings has changed, re-calculate and queue
						// the attention task and status image maps ahead of the
						// settings event.
						Map userSettings = user.getAllUserSettings();
						Map map = getAttentionTaskImageNameMap(userSettings);
						// Both image maps are queued before the UserSettings event itself, so the
						// client receives the new images before the settings that use them.
						queue.add(new UIPropertyChangeEvent(
								"UIEventTasklet",
								"AttnTaskImageMap",
								null,
								map));

						map = getStatusImageNameMap(userSettings);
						queue.add(new UIPropertyChangeEvent(
								"UIEventTasklet",
								"StatusImageMap",
								null,
								map));
					}

					uiEvent = new UIPropertyChangeEvent(evt);

				} else {
					// All other properties can be passed through.
					uiEvent = new UIPropertyChangeEvent(evt);
				}
			}

			// Add the event and notify that it is available.
			if (uiEvent != null) {
				queue.add(uiEvent);
			}
			// Wakes a GetEvents request blocked in serviceGetEvents.
			synchronized(waitLock) {
				waitLock.notify();
			}
		} // end if not stopping

		Trace.trace(TRACE_MASKT, "<- UIEventTasklet.propertyChange()");
	} // end propertyChange()


	// From LogonListener
	// When a logoff occurs, stop the loop that is processing the queue.
	public void loggedOff(LogonEvent event) {
		Trace.trace(TRACE_MASKT, "-> UIEventTasklet.loggedOff()");
		// Only sets the stop flag and wakes the waiter; listener removal happens on the GetEvents
		// thread.
		stopLoop();
		Trace.trace(TRACE_MASKT, "<- UIEventTasklet.loggedOff()");
	} // end loggedOff()

	// From LogonListener
	// We don't need a loggedOn().
	public void loggedOn(LogonEvent event) { ;}

	// From LogonListener
	// Nothing is done on a disconnect apart from tracing.
	public void disconnected(LogonEvent event) {
		Trace.trace(TRACE_MASKT, "-> UIEventTasklet.disconnected()");
		Trace.trace(TRACE_MASKT, "<- UIEventTasklet.disconnected()");
	} // end disconnected()

	// From LogonListener
	// We don't need to do anything when a reconnect happens.
	// If there was a disconnect, then we will not have stopped
	// listening.
	public void reconnected(LogonEvent event) { ; }


	// This is used to trace and log an exception or throwable that can't be
	// sent to the caller.
	public void logException(Throwable throwable) {
		Trace.trace(TRACE_MASKT,
				"Error in UIEventTasklet.logException(): "+throwable);
		// Logged with message id 1793.
		new FrameworkLog(logInfo, ERRID_0701, throwable).log();
	} // end logException()

} // end class UIEventTasklet
