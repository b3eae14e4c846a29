package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.base.constask.ConsoleTasks;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.settings.user.ConfirmationSettings;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class implements a Task and stores information about the
 * corresponding task.
 */
public class Task
	extends HwmcaObject
	implements TaskProperties {

	/**
	 * Identifies this class in FrameworkLog entries, as written by updateTasksPerformed when it
	 * logs a failure.
	 */
	private static final FrameworkClassLogInfo logInfo = 
			new FrameworkClassLogInfo((byte) 85, "Task");

	/**
	 * Constructors trace under the T mask, setters and other methods trace entry and exit under
	 * the F mask, and isObjectPermitted traces its result under the D mask.
	 */
	private static final String TRACE_MASKT = "XFRMTSKT";
	private static final String TRACE_MASKF = "XFRMTSKF";
	private static final String TRACE_MASKD = "XFRMTKSD";

	private boolean isTargetRequired = true;
	private boolean isAnyPermitted = false;
	private HashSet permittedObjects;
	private String presentationTaskClassName = null;
	private boolean disruptive = false;
	private boolean canExecuteRemotely = true;
	private boolean singleTarget = false;
	private boolean requireCommunications = false;
	// if true, the task may be executed even if the target is busy
	private boolean acceptsBusyTargets = false;
	private boolean busyTargets = true;
	// task execution should update the targeted object's
	// LastExecutedTaskName property
	private boolean updateTargetsLastTaskName = true;
	private LocalizableText confirmationText = null;
	/**
	 * Guards permittedObjects. Every method that holds both locks takes the property change
	 * monitor first and this one second; keep that order so two threads cannot each hold one lock
	 * while waiting for the other.
	 */
	private java.lang.Object permittedObjectsMonitor = new java.lang.Object();
	/**
	 * A synchronized list, so single add and remove calls need no outer lock.
	 */
	private List associatedTasklets =
		Collections.synchronizedList(new ArrayList());

	private boolean promptForTargets = false;
	private boolean relockAllowed = true;
	private String mergedKey;

	/**
	 * Fully specified public constructor for this class.
	 */
	public Task(String name, UIInfo uiInfo) {
		// Traces only when the object is exactly a Task, so constructing a subclass through super
		// does not log a Task constructor line.
		if (getClass().equals(loadClass(
			"com.ibm.hwmca.fw.managed.Task"))) {
			Trace.trace(TRACE_MASKT, "<> Task(name=" + name + ")");
		}

		// Assign an ObjectId to this object, keyed by name if one is given.
		ObjectId oid = new ObjectId(this);

		// With a null name no Name key is set, and getName then returns "".
		if (name != null) {
			oid.setKeyProperty("Name", name);
		}
		setObjectId(oid);
		this.uiInfo = uiInfo;
		permittedObjects = new HashSet();
	}

	/**
	 * Class constructor with the same arguments as this object's Persistent form.
	 */
	public Task(PersistentData data, String persistKey) {
		// The data must be a Task.Persistent, or the cast throws ClassCastException.
		super(((Persistent) data).parentData, persistKey);

		if (getClass().equals(loadClass(
			"com.ibm.hwmca.fw.managed.Task"))) {
			Trace.trace(TRACE_MASKT, "<> Task(data=" + data + ", persistKey=" + persistKey + ")");
		}

		presentationTaskClassName = 
			((Persistent) data).presentationTaskClassName;
		isTargetRequired = ((Persistent) data).isTargetRequired;
		isAnyPermitted = ((Persistent) data).isAnyPermitted;
		// The stored set becomes this task's live set without being copied.
		permittedObjects = ((Persistent) data).permittedObjects;
		disruptive = ((Persistent) data).disruptive;
		canExecuteRemotely = ((Persistent) data).canExecuteRemotely;
		singleTarget = ((Persistent) data).singleTarget;
		requireCommunications = ((Persistent) data).requireCommunications;
		acceptsBusyTargets = ((Persistent) data).acceptsBusyTargets;
		busyTargets = ((Persistent) data).busyTargets;
		confirmationText = ((Persistent) data).confirmationText;
		// A null array means there are no tasklets, which is the form getPersistentData writes for
		// an empty list.
		if (((Persistent) data).associatedTasklets != null) {
			associatedTasklets.addAll(Arrays.asList(((Persistent) data).associatedTasklets));
		}

		promptForTargets = ((Persistent) data).promptForTargets;
		relockAllowed = ((Persistent) data).relockAllowed;
		mergedKey = ((Persistent) data).mergedKey;
	}

	/**
	 * Get the name of this Task.
	 */
	public String getName() {
		String result;

		// Never returns null; a missing Name key gives "".
		result = (String) getObjectId().getKeyProperty("Name");
		if (result == null) {
			result = "";
		}

		return (result);
	}

	/**
	 * Get the name of the class implementing this Task (if any).
	 */
	public String getPresentationTaskClassName() {
		return presentationTaskClassName;
	}

	/**
	 * Set the name of the presentation task class implementing this Task.
	 */
	public void setPresentationTaskClassName(String presentationTaskClassName) {
		Trace.trace(TRACE_MASKF, "-> " +
			"setPresentationTaskClassName(presentationTaskClassName=" +
			presentationTaskClassName +
			")");

		// Synchronize on this object's PropertyChangeMonitor to make sure that
		// the ChangeListeners cannot be added or removed while we fire property
		// change events.
		synchronized (getPropertyChangeMonitor()) {
			String oldPresentationTaskClassName = this.presentationTaskClassName;
			this.presentationTaskClassName = presentationTaskClassName;
			firePropertyChange(
				"PresentationTaskClassName",
				oldPresentationTaskClassName,
				presentationTaskClassName);
		}
		// tell the framework to store this change.
		autoPersist();

		Trace.trace(TRACE_MASKF, "<- setPresentationTaskClassName()");
	}

	/**
	 * Return true or false, depending whether this Task performs a 
	 * disruptive operation.
	 */
	public boolean isDisruptive() {
		return disruptive;
	}

	/**
	 * Set the disruptive nature of this Task.
	 */
	public void setDisruptive(boolean disruptive) {
		Trace.trace(TRACE_MASKF, "-> setDisruptive(disruptive=" + disruptive +
			")");

		synchronized (getPropertyChangeMonitor()) {
			boolean oldDisruptive = this.disruptive;
			this.disruptive = disruptive;
			firePropertyChange("Disruptive", oldDisruptive, disruptive);
		}

		// tell the framework to store this change.
		autoPersist();
		Trace.trace(TRACE_MASKF, "<- setDisruptive()");
	}

	/**
	 * Return true or false, depending whether this Task can be executed
	 * remotely.
	 */
	public boolean canExecuteRemotely() {
		return canExecuteRemotely;
	}

	/**
	 * Set the remotely execute nature of this Task.
	 */
	public void setCanExecuteRemotely(boolean canExecuteRemotely) {
		Trace.trace(TRACE_MASKF, "-> " +
			"setCanExecuteRemotely(canExecuteRemotely=" +
			canExecuteRemotely +
			")");

		synchronized (getPropertyChangeMonitor()) {
			boolean oldCanExecuteRemotely = this.canExecuteRemotely;
			this.canExecuteRemotely = canExecuteRemotely;
			firePropertyChange(
				"CanExecuteRemotely",
				oldCanExecuteRemotely,
				canExecuteRemotely);
		}

		// tell the framework to store this change.
		autoPersist();
		Trace.trace(TRACE_MASKF, "<- setCanExecuteRemotely()");
	}

	/**
	 * Return true or false, depending whether this Task requires that target
	 * objects be specified.
	 */
	public boolean isTargetRequired() {
		return isTargetRequired;
	}

	/**
	 * Set the target-required nature of this Task.
	 */
	public void setTargetRequired(boolean isTargetRequired) {
		Trace.trace(TRACE_MASKF, "-> " +
			"setTargetRequired(isTargetRequired=" +
			isTargetRequired +
			")");

		synchronized (getPropertyChangeMonitor()) {
			boolean oldIsTargetRequired = this.isTargetRequired;
			this.isTargetRequired = isTargetRequired;
			firePropertyChange(
				"TargetRequired",
				oldIsTargetRequired,
				isTargetRequired);
		}

		// tell the framework to store this change.
		autoPersist();
		Trace.trace(TRACE_MASKF, "<- setTargetRequired()");
	}

	/**
	 * An indication of whether any Object is permitted as a target or
	 * parent-object of this Task.
	 */
	public boolean isAnyPermitted() {
		return isAnyPermitted;
	}

	/**
	 * Set the any-object-permitted nature of this Task.
	 */
	public void setAnyPermitted(boolean isAnyPermitted) {
		Trace.trace(TRACE_MASKF, "-> " +
			"setAnyPermitted(isAnyPermitted=" + isAnyPermitted + ")");

		synchronized (getPropertyChangeMonitor()) {
			boolean oldIsAnyPermitted = this.isAnyPermitted;
			this.isAnyPermitted = isAnyPermitted;
			firePropertyChange("AnyPermitted", oldIsAnyPermitted, isAnyPermitted);
		}

		// tell the framework to store this change.
		autoPersist();
		Trace.trace(TRACE_MASKF, "<- setAnyPermitted()");
	}

	/**
	 * Return a copy of the set of objects permitted as targets or
	 * parent-objects of this Task.
	 */
	public Set getPermittedObjects() {
		synchronized (permittedObjectsMonitor) {
			// Cloned under the lock so the caller gets a consistent snapshot. Changing the
			// returned set does not change this task.
			return (Set) permittedObjects.clone();
		}
	}

	/**
	 * Adds a single permitted object for this Task.
	 */
	public void addPermittedObject(String permittedObject) {
		Trace.trace(TRACE_MASKF, "-> " +
			"addPermittedObject(permittedObject=" +
			permittedObject +
			")");

		boolean exists;

		// Synchronize on this object's PropertyChangeMonitor to make sure that
		// the ChangeListeners cannot be added or removed while we fire property
		// change events.
		synchronized (getPropertyChangeMonitor()) {
			// Lock order is the property change monitor, then permittedObjectsMonitor.
			synchronized (permittedObjectsMonitor) {
				exists = permittedObjects.contains(permittedObject);
				if (!exists) {
					permittedObjects.add(permittedObject);
				}
			}
			// Adding a value that is already present is silent: no event is fired and nothing is
			// persisted.
			if (!exists) {
				fireContainerPropertyAdd(
					"PermittedObjects",
					new String[] { permittedObject });
			}
		}
		// tell the framework to store this change if we have actually changed
		// something.
		if (!exists) {
			autoPersist();
		}

		Trace.trace(TRACE_MASKF, "<- addPermittedObject()");
	}

	/**
	 * Add a set of objects to the Collection of objects permitted as targets or
	 * parent-objects of this Task.
	 */
	public void addPermittedObjects(Collection permittedObjects) {
		Trace.trace(TRACE_MASKF, "-> " +
			"addPermittedObjects(permittedObjects=" +
			permittedObjects +
			")");

		// Create a temporary set to store any new permitted objects we find
		HashSet uniqueNewPermittedObjects = new HashSet();

		// Synchronize on this object's PropertyChangeMonitor to make sure that
		// the ChangeListeners cannot be added or removed while we fire property
		// change events.
		synchronized (getPropertyChangeMonitor()) {
			String[] permittedObjectArray = null;
			synchronized (permittedObjectsMonitor) {
				// A null collection changes nothing, fires no event and is not persisted.
				if (permittedObjects != null) {
					// make a list of all the unique new permitted objects for
					// firing a property change event
					uniqueNewPermittedObjects.addAll(permittedObjects);
					// Only values not already present go into the event. For example, with {A, B}
					// held, adding [B, C, C] fires an event carrying only [C].
					uniqueNewPermittedObjects.removeAll(this.permittedObjects);

					this.permittedObjects.addAll(permittedObjects);
				}

				if (uniqueNewPermittedObjects.size() > 0) {
					permittedObjectArray =
						new String[uniqueNewPermittedObjects.size()];
					uniqueNewPermittedObjects.toArray(permittedObjectArray);
				}
			}

			// The array is built under permittedObjectsMonitor. The event is fired after that lock
			// is released but while the property change monitor is still held.
			if (uniqueNewPermittedObjects.size() > 0) {
				fireContainerPropertyAdd("PermittedObjects", permittedObjectArray);
			}
		}
		// tell the framework to store this change.
		if (uniqueNewPermittedObjects.size() > 0) {
			autoPersist();
		}

		Trace.trace(TRACE_MASKF, "<- addPermittedObjects()");
	}

	/**
	 * Replace the set of objects permitted as targets or parent-objects of
	 * this Task.
	 */
	public void setPermittedObjects(Set permittedObjects) {
		Trace.trace(TRACE_MASKF, "-> " +
			"setPermittedObjects(permittedObjects=" +
			permittedObjects +
			")");

		String[] oldPermittedObjects = null;
		String[] newPermittedObjects = null;

		// Synchronize on this object's PropertyChangeMonitor to make sure that
		// the ChangeListeners cannot be added or removed while we fire property
		// change events.
		synchronized (getPropertyChangeMonitor()) {
			// Example: with {A, B} held and {B, C} passed in, the old array is [A] and the new
			// array is [C], so the event carries only the difference. A null argument clears the
			// set, puts every current value in the old array and leaves the new array null.
			synchronized (permittedObjectsMonitor) {
				HashSet uniqueNewPermittedObjects = 
					new HashSet();
				HashSet uniqueOldPermittedObjects =
					new HashSet(this.permittedObjects);

				if (permittedObjects != null) {
					// make a list of all the unique new permitted objects for
					// firing a property change event
					uniqueNewPermittedObjects.addAll(permittedObjects);
					uniqueNewPermittedObjects.removeAll(this.permittedObjects);
					newPermittedObjects = 
						new String[uniqueNewPermittedObjects.size()];
					uniqueNewPermittedObjects.toArray(newPermittedObjects);

					uniqueOldPermittedObjects.removeAll(permittedObjects);
				}
				oldPermittedObjects = new String[uniqueOldPermittedObjects.size()];
				uniqueOldPermittedObjects.toArray(oldPermittedObjects);

				this.permittedObjects.clear();
				if (permittedObjects != null) {
					this.permittedObjects.addAll(permittedObjects);
				}
			}
			// Unlike the add methods, this always fires an event and persists, even when the set
			// did not change.
			firePropertyChange(
				"PermittedObjects",
				oldPermittedObjects,
				newPermittedObjects);
		}
		// tell the framework to store this change.
		autoPersist();

		Trace.trace(TRACE_MASKF, "<- setPermittedObjects()");
	}

	/**
	 * Determines whether the given object is allowed as the parent-object or
	 * target of this Task: either any object is permitted, or the object's
	 * target id is in the set of permitted objects.
	 */
	public boolean isObjectPermitted(ManagedObject object) {
		// A ManagedObject is matched by its target id. A ManagedObjectGroup is matched by its
		// class name.
		return isObjectPermitted(object.getTargetId());
	}
	
	public boolean isObjectPermitted(ManagedObjectGroup object) {
		return isObjectPermitted(object.getClass().getName());
	}
	
	public boolean isObjectPermitted(String targetId) {
		boolean canUseTarget = false;
		
		synchronized (permittedObjectsMonitor) {
			// When any object is permitted, the set is not consulted.
			canUseTarget = isAnyPermitted();
			if (canUseTarget == false) {
				canUseTarget = permittedObjects.contains(targetId);
			}
		
			Trace.trace(TRACE_MASKD, "<> Task isObjectPermitted returning " +
				canUseTarget + ".");
		}
		
		return canUseTarget;
	}

	/*
	 * Marks the task(s) described by the given parms as performed.
	 */
	public void updateTasksPerformed(PresentationTaskParms parms) {
		Trace.trace(TRACE_MASKF, "-> updateTasksPerformed()");
		// Any exception is logged and swallowed, so callers never see it.
		try {
			ConsoleTasks.updateTasksPerformed(parms);
		}
		catch (Exception exc) {
			new FrameworkLog(logInfo, ManagedErrorIds.TK_UPDATE_TASKS_ERR, exc).log();
		}
		Trace.trace(TRACE_MASKF, "<- updateTasksPerformed()");
	}
	
	public boolean isSingleTarget() {
		return singleTarget;
	}
	
	public void setSingleTarget(boolean singleTarget) {
		Trace.trace(TRACE_MASKF, "-> " +
			"setSingleTarget(singleTarget=" +
			singleTarget +
			")");

		synchronized (getPropertyChangeMonitor()) {
			boolean oldSingleTarget = this.singleTarget;
			this.singleTarget = singleTarget;
			firePropertyChange("SingleTarget", oldSingleTarget, singleTarget);
		}

		// tell the framework to store this change.
		autoPersist();
		Trace.trace(TRACE_MASKF, "<- setSingleTarget()");
	}
	
	public boolean acceptsBusyTargets() {
		return acceptsBusyTargets;
	}
	
	public void setAcceptsBusyTargets(boolean acceptsBusyTargets) {
		Trace.trace(TRACE_MASKF,
			"-> setAcceptsBusyTargets(" + "acceptsBusyTargets=" +
			acceptsBusyTargets + ")");

		synchronized (getPropertyChangeMonitor()) {
			boolean oldAcceptsBusyTargets = this.acceptsBusyTargets;
			this.acceptsBusyTargets = acceptsBusyTargets;
			firePropertyChange(
				"AcceptsBusyTargets",
				oldAcceptsBusyTargets,
				acceptsBusyTargets);
		}

		// tell the framework to store this change.
		autoPersist();
		Trace.trace(TRACE_MASKF, "<- setAcceptsBusyTargets()");

	}
	
	public boolean busyTargets() {
		return busyTargets;
	}
	
	public void setBusyTargets(boolean busyTargets) {
		Trace.trace(TRACE_MASKF, "-> " +
			"setBusyTargets(busyTargets=" +
			busyTargets +
			")");

		synchronized (getPropertyChangeMonitor()) {
			boolean oldBusyTargets = this.busyTargets;
			this.busyTargets = busyTargets;
			firePropertyChange("BusyTargets", oldBusyTargets, busyTargets);
		}

		// tell the framework to store this change.
		autoPersist();
		Trace.trace(TRACE_MASKF, "<- setBusyTargets()");
	}
	
	public boolean isRequireCommunications() {
		return requireCommunications;
	}
	
	public void setRequireCommunications(boolean requireCommunications) {
		Trace.trace(TRACE_MASKF, "-> " +
			"setRequireCommunications(requireCommunications=" +
			requireCommunications +
			")");

		synchronized (getPropertyChangeMonitor()) {
			boolean oldRequireCommunications = this.requireCommunications;
			this.requireCommunications = requireCommunications;
			firePropertyChange(
				"RequireCommunications",
				oldRequireCommunications,
				requireCommunications);
		}

		// tell the framework to store this change.
		autoPersist();
		Trace.trace(TRACE_MASKF, "<- setRequireCommunications()");

	}
	
	/**
	 * True only when a confirmation text is set and the user's ConfirmationSettings enables either
	 * confirmations or the object list. The settings entry must be present, or cs is null and the
	 * call throws.
	 */
	public boolean isConfirmationDesired(ManagedObject[] targets) {
		boolean result = false;

		if (getConfirmationTexts(targets) != null) {
			ConfirmationSettings cs = 
				(ConfirmationSettings)User.getUser().getAllUserSettings()
				.get(ConfirmationSettings.class.getName());
			if (cs.showConfirmations() || cs.showWithObjectList()) {
				result = true;
			}
		}

		return result;
	}
	
	public LocalizableText getConfirmationText() {
		return confirmationText;
	}
	
	/**
	 * text must be non-null, because the entry trace calls text.getKey().
	 */
	public void setConfirmationText(LocalizableText text) {
		Trace.trace(TRACE_MASKF, "-> " +
		                  "setConfirmationText(text=" +
		                  text.getKey() + ")");

		synchronized(getPropertyChangeMonitor()) {
			LocalizableText oldConfirmationText = confirmationText;
			confirmationText = text;
			firePropertyChange("ConfirmationText", oldConfirmationText,
			                   confirmationText);
		}

		// tell the framework to store this change.
		autoPersist();

		Trace.trace(TRACE_MASKF, "<- setConfirmationText()");
	}
	
	/**
	 * Returns one entry per target, each pointing to the same confirmation text. For example, 3
	 * targets give an array of 3 identical references. Without a confirmation text the result is
	 * null. With a text, targets must be non-null, and an empty targets array gives an empty
	 * array, which isConfirmationDesired still treats as a confirmation being present.
	 */
	public LocalizableText[] getConfirmationTexts(ManagedObject[] targets) {
		LocalizableText[] text = null;
		if (confirmationText != null) {
			text = new LocalizableText[targets.length];
			for (int ix=0; ix < targets.length; ix++) {
				text[ix] = confirmationText;
			}
			return text;
		}

		return text;
	}

	public List checkTargets(PresentationTaskParms parms) {
		return null;
	}

	public ManagedObject[] checkSecondaryTargets(PresentationTaskParms parms) {
		return null;
	}

	/**
	 * Returns the given targets unchanged.
	 */
	public ObjectId[] updateInitialTargets(ObjectId[] initialTargets) {
		return initialTargets;
	}

	/**
	 * This method will add the given tasklet name to the list of associated
	 * Tasklets that need to be inserted dynamically into the Task.
	 * Duplicates are allowed.
	 */
	public void addAssociatedTasklet(String taskletName) {
		// Duplicates are kept. removeAssociatedTasklet removes every occurrence.
		associatedTasklets.add(taskletName);
	}

	/**
	 * @param taskletName - tasklet to be removed (all occurrences) from the
	 * associated list
	 */
	public void removeAssociatedTasklet(String taskletName) {
		while(associatedTasklets.remove(taskletName));
	}

	/**
	 * Return a copy of the list of Tasklet Names that are associated with
	 * this Task.
	 */
	public List getAssociatedTasklets() {
		// Returns a snapshot; changing it does not change this task.
		return new ArrayList(associatedTasklets);
	}

	/**
	 * This method will indicate if tasks of this type should update the
	 * property LastExecutedTaskName of their targets.
	 */
	public boolean updateTargetsLastTaskName() {
		return updateTargetsLastTaskName;
	}
	
	public void setUpdateTargetsLastTaskName(
		boolean updateTargetsLastTaskName) {
		Trace.trace(TRACE_MASKF, "-> " +
			"setUpdateTargetsLastTaskName(updateTargetsLastTaskName=" +
			updateTargetsLastTaskName +
			")");

		synchronized (getPropertyChangeMonitor()) {
			boolean oldUpdateTargetsLastTaskName = this.updateTargetsLastTaskName;
			this.updateTargetsLastTaskName = updateTargetsLastTaskName;
			firePropertyChange(
				"UpdateTargetsLastTaskName",
				oldUpdateTargetsLastTaskName,
				updateTargetsLastTaskName);
		}

		// tell the framework to store this change.
		autoPersist();
		Trace.trace(TRACE_MASKF, "<- setUpdateTargetsLastTaskName()");

	}

	/**
	 * This method returns true if the user should be prompted for targets.
	 */
	public boolean promptForTargets() {
		return promptForTargets;
	}

	/**
	 * This method will set the indicator which is used to "force" the
	 * target selection popup.
	 */
	public void setPromptForTargets(boolean prompt) {
		Trace.trace(TRACE_MASKF, "-> " +
		                 "setPromptForTargets(prompt=" +
		                  prompt + ")");

		synchronized(getPropertyChangeMonitor()) {
			boolean oldPromptForTargets = promptForTargets;
			promptForTargets = prompt;
			firePropertyChange("PromptForTargets", oldPromptForTargets,
			                   prompt);
		}

		// tell the framework to store this change.
		autoPersist();

		Trace.trace(TRACE_MASKF, "<- setPromptForTargets()");
	}

	/**
	 * This method will get the text that should be displayed in the prompt
	 * for the given target. The default implementation returns null.
	 * @param objectId - the target to get the prompt text for
	 * @return the text to display in the prompt dialog, or null
	 */
	public LocalizableText getPromptTextForTarget(ObjectId objectId) {
		return null;
	}

	/**
	 * @return true if the user can explicitly relock the target after use
	 */
	public boolean isRelockAllowed() {
		return relockAllowed;
	}
	
	/**
	 * This method will set the indicator which is used to "control" the
	 * unlock/relock.
	 */
	public void setRelockAllowed(boolean relock) {
		Trace.trace(TRACE_MASKF, "-> " +
		                 "setRelockAllowed(relock=" +
		                  relock + ")");

		synchronized(getPropertyChangeMonitor()) {
			boolean oldRelockAllowed = relockAllowed;
			relockAllowed = relock;
			firePropertyChange("RelockAllowed", oldRelockAllowed, relockAllowed);
		}

		// tell the framework to store this change.
		autoPersist();

		Trace.trace(TRACE_MASKF, "<- setRelockAllowed()");
	}

	/**
	 * Returns the key of a Merged Task, if any.
	 * @return the merged key
	 */
	public String getMergedKey() {
		return mergedKey;
	}

	/**
	 * This method is used to set the key of a Task that can be "Merged"
	 * with this Task.
	 * @param key the merged key
	 */
	public void setMergedKey(String key) {
		Trace.trace(TRACE_MASKF,
		                 "-> setMergedKey(mergedKey=" +
		                  key + ")");

		synchronized(getPropertyChangeMonitor()) {
			String oldMergedKey = mergedKey;
			mergedKey = key;
			firePropertyChange("MergedKey", oldMergedKey, key);
		}

		// tell the framework to store this change.
		autoPersist();

		Trace.trace(TRACE_MASKF, "<- setMergedKey()");
	}

	/**
	 * Return a PersistentData object for this task.
	 */
	public PersistentData getPersistentData() {
		// Snapshot of the task's state for storage. The permitted objects set is the same object
		// the task holds, not a copy; the lock only covers reading the reference.
		Persistent result = new Persistent();

		result.parentData = super.getPersistentData();
		result.presentationTaskClassName = presentationTaskClassName;
		result.isTargetRequired = isTargetRequired;
		result.isAnyPermitted = isAnyPermitted;
		synchronized (permittedObjectsMonitor) {
			result.permittedObjects = permittedObjects;
		}
		result.disruptive = disruptive;
		result.canExecuteRemotely = canExecuteRemotely;
		result.singleTarget = singleTarget;
		result.confirmationText = confirmationText;
		result.requireCommunications = requireCommunications;
		result.acceptsBusyTargets = acceptsBusyTargets;
		result.busyTargets = busyTargets;
		// An empty list is stored as null. The persistent constructor turns null back into an
		// empty list.
		if (associatedTasklets != null && associatedTasklets.size() > 0) {
			result.associatedTasklets = (String[])associatedTasklets.toArray(new String[associatedTasklets.size()]);
		}
		else {
			result.associatedTasklets = null;
		}
		result.promptForTargets = promptForTargets;
		result.relockAllowed = relockAllowed;
		result.mergedKey = mergedKey;

		return (result);
	}

	// Assistance method to obtain access to a class without having to handle
	// the ClassNotFoundException all the time.
	static Class loadClass(String className) {
		try {
			return (Class.forName(className));
		}
		catch (ClassNotFoundException cnfex) {
			throw new NoClassDefFoundError(cnfex.getMessage());
		}
	}

	/**
	 * The stored form of a Task. It wraps the parent class's data in parentData, and the
	 * persistent constructor reads its fields back.
	 */
	private static class Persistent implements PersistentData {
		int version = 0;
		PersistentData parentData;
		String presentationTaskClassName;
		boolean isTargetRequired;
		boolean isAnyPermitted;
		HashSet permittedObjects;
		boolean disruptive;
		boolean canExecuteRemotely;
		boolean singleTarget;
		boolean requireCommunications;
		boolean acceptsBusyTargets;
		boolean busyTargets;
		LocalizableText confirmationText;
		private String[] associatedTasklets;
		boolean promptForTargets;
		boolean relockAllowed;
		private String mergedKey;

		private static final long serialVersionUID = 7682235399073433570L;
	}
}
