package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This class implements a TaskGroup.
 */
public class TaskGroup
	extends Group {

	// The classes permitted as children of the Task Group
	private static Class[] permittedChildren =
		{
			loadClass("com.ibm.hwmca.fw.managed.Task"),
			loadClass("com.ibm.hwmca.fw.managed.TaskGroup")
			};

	private static final String TRACE_MASKT = "XFRMTGIT";
	private static final String TRACE_MASKF = "XFRMTGIF";
	private static final String TRACE_MASKD = "XFRMTGID";

	/**
	 * Fully specified public constructor for this class.
	 */
	public TaskGroup(String name, UIInfo uiInfo) {
        // The name is passed to Group. This constructor does not build an ObjectId itself.
        super(name);

		// Traces only for exact TaskGroup instances, not for subclasses.
		if (getClass().equals(loadClass(
			"com.ibm.hwmca.fw.managed.TaskGroup"))) {
			Trace.trace(TRACE_MASKT, "<> TaskGroup(name=" + name + ")");
		}

		this.uiInfo = uiInfo;
		// Limits children to Tasks and nested TaskGroups.
		setPermittedChildren(permittedChildren);
	}

	/**
	 * Class constructor with the same arguments as this object's Persistent form.
	 */
	public TaskGroup(PersistentData data, String persistKey) {
		super(data, persistKey);

		if (getClass().equals(loadClass(
			"com.ibm.hwmca.fw.managed.TaskGroup"))) {
			Trace.trace(TRACE_MASKT, "<> TaskGroup(data=" + data + ", persistKey=" + persistKey + ")");
		}

		// Applies the same child restriction as the name constructor after restoring from the
		// stored form.
		setPermittedChildren(permittedChildren);
	}

	// Assistance method to obtain access to a class without having to handle
	// the ClassNotFoundException all the time.
	static Class loadClass(String className) {
		// Called from the static initializer of permittedChildren. A failure there makes TaskGroup
		// class initialization fail with NoClassDefFoundError.
		try {
			return (Class.forName(className));
		}
		// Because this method is called in static variable initializers, a
		// missing class is turned into an Error.
		catch (ClassNotFoundException cnfex) {
			throw new NoClassDefFoundError(cnfex.getMessage());
		}
	}
}
