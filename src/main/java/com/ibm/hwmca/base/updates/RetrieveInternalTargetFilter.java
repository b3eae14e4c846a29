package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Task;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.TaskInstance;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Task that can widen the initial targets: if the user picks all objects, every inventory object
 * of the same classes as the selected managed objects becomes a target.
 */
public class RetrieveInternalTargetFilter extends Task implements
		UpdatesErrorIds {

	// tracing support
	private static final String TRACE_MASKT = "XMCLRIFT";

	private static final String TRACE_MASKF = "XMCLRIFF";

	private static final String TRACE_MASKD = "XMCLRIFD";

	// Log info
	private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
			(byte) 2,
			"RetrieveInternalTargetFilter");

	public RetrieveInternalTargetFilter(String name, UIInfo uiInfo) {
		super(name, uiInfo);
		Trace.trace(TRACE_MASKT, "<> RetrieveInternalTargetFilter constructor");
	}

	/**
	 * This overrides the updateInitialTargets() method in the Task class. It
	 * asks the user whether to use the selected objects or all objects of the
	 * same classes as targets.
	 */
	public ObjectId[] updateInitialTargets(ObjectId[] initialIds) {

		Trace.trace(TRACE_MASKT,
				"-> RetrieveInternalTargetFilter.updateInitialTargets()");

		Trace.trace(TRACE_MASKD, " [updateInitialTargets] "
				+ "Input initialIds (count is " + initialIds.length + "):");

		int numIds = initialIds.length;
		for (int i = 0; i < numIds; i++) {
			Trace.trace(TRACE_MASKD, " [updateInitialTargets]"
					+ "     currentId[ " + i + " ]: " + initialIds[i]);
		}

		// Create an object array
		ObjectId[] newIds = null;

		boolean retrieveToAllFlag = false;

		// Relies on the current task instance being a panel tasklet; the cast fails otherwise.
		PanelTasklet tasklet = (PanelTasklet) TaskInstance.getTaskInstance()
				.get();

		// Determine which buttons to show in the message box
		LocalizableText selectedButtonText = new LocalizableText(BaseTextBundle
				.getBundleName(), "updates.selectedobjects.button");
		LocalizableText allButtonText = new LocalizableText(BaseTextBundle
				.getBundleName(), "updates.allobjects.button");

		// Create the set of buttons to display
		LocalizableText[] buttonsToDisplay = { selectedButtonText,
				allButtonText, CommonMsgInterface.HELP_BUTTON };

		// Buttons are compared by text, so any answer other than the all-objects button, including
		// Help or a null reply, keeps the original targets.
		try {
			// Ask the user which objects to retrieve to
			LocalizableText button = tasklet.showMessageBox(false,
					new BaseMessageTitle("MCL8055"), new BaseMessageText(
							"MCL0055"), MsgType.QUESTION_MESSAGE,
					buttonsToDisplay);

			// Did the user choose all objects?
			if (null != button
					&& button.toString().equals(allButtonText.toString())) {
				retrieveToAllFlag = true;

				// Get the set of IDs that point to ManagedObjects
				List badTargetIds = new ArrayList();
				List managedObjectIds = new ArrayList();
				int targetCount = initialIds.length;

				for (int targetIndex = 0; targetIndex < targetCount; targetIndex++) {
					// IDs that are not managed objects cannot be looked up by class, so they are
					// set aside rather than dropped.
					if (initialIds[targetIndex].isInstanceOf(ManagedObject.class)) {
						managedObjectIds.add(initialIds[targetIndex]);
					} else {
						// Not a managed object
						badTargetIds.add(initialIds[targetIndex]);
					}
				}

				// Collect the IDs of all managed objects of the same classes
				Set targets = getIdsForSameClassManagedObjects(managedObjectIds);

				// Because the util we called does not return any non-managed
				// objects, the tasklet will still fail when it tries to find
				// a target for these ids if we dont add these "bad" ids back
				// to the list
				targets.addAll(badTargetIds);

				// The result is a set, so an ID found both by the class lookup and among the
				// set-aside IDs appears once; order follows the set, not the input.
				newIds = (ObjectId[]) targets.toArray(new ObjectId[0]);
			}
		} catch (TaskletException te) {
			Trace
					.trace(
							TRACE_MASKF,
							" [updateInitialTargets()] "
									+ "Exception working with message box!");
			new FrameworkLog(classLogInfo,
					(short) -3836, te).log();
			// On a message box failure the input IDs are returned unchanged.
			retrieveToAllFlag = false;
		}

		// newIds is read only when the flag is set, and the catch block clears the flag, so a
		// failure never returns the null newIds.
		Trace.trace(TRACE_MASKT, "<- RetrieveInternalTargetFilter"
				+ ".updateInitialTargets() returning "
				+ (retrieveToAllFlag ? newIds.length : initialIds.length)
				+ " object IDs");
		// Return new Ids or old Ids based on choice
		return (retrieveToAllFlag ? newIds : initialIds);
	}

	/**
	 * Find all managed objects having the same class as those represented by the
	 * IDs. This util method gets the object classes of the passed objects and
	 * looks up the MOM for the same classes, returning new object IDs.
	 */
	private Set getIdsForSameClassManagedObjects(List targetIds) {
		// Duplicate classes collapse here: ten targets of two classes give two class IDs, and one
		// inventory query covers them.
		Trace.trace(TRACE_MASKT,
				"-> RetrieveInternalCodeTasklet.getIdsForSameClassManagedObjects()");

		// Call static util method - this will help convert ID to real objects
		ManagedObject[] targets = (ManagedObject[]) HwmcaObject
				.getObjectsFromIds((ObjectId[]) targetIds
						.toArray(new ObjectId[0]), ManagedObject.class);

		// use class set to get unique classes
		Set targetClasses = new HashSet();

		int count = targets.length;

		// Add the class objects to set
		for (int targetIndex = 0; targetIndex < count; targetIndex++) {
			// Uses the runtime class of each object, so a subclass instance adds its own class,
			// not ManagedObject.
			targetClasses.add(targets[targetIndex].getClass());
		}

		// convert to Class ID's
		ClassId[] classIdsArray = new ClassId[targetClasses.size()];

		int index = 0;
		// index advances with the iterator, so the array is filled exactly to the set size.
		for (Iterator i = targetClasses.iterator(); i.hasNext(); index++) {
			classIdsArray[index] = new ClassId((Class) i.next());
		}

		Trace.trace(TRACE_MASKD, " [getIdsForSameClassManagedObjects] "
				+ "Number of unique target object class IDs: "
				+ classIdsArray.length);

		// get the MOM and ask for a set
		ManagedObjectManager mom = ManagedObjectManager
				.getManagedObjectManager();
		Set newIds = mom.getInventoryObjectIds(classIdsArray);

		Trace.trace(TRACE_MASKT,
				"<- RetrieveInternalCodeTasklet.getIdsForSameClassManagedObjects()"
						+ " returning " + newIds.size() + " object IDs");

		return newIds;
	}

} // End class RetrieveInternalTargetFilter
