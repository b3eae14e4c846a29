package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

/**
 * A tasklet that builds the complete set of classes that a given
 * class ID implements.
 */

public class ClassIdTasklet extends Tasklet
{
	/** The class logger information. */
	private static final FrameworkClassLogInfo classLogInfo =
		new FrameworkClassLogInfo((byte) 0x55, "ClassIdTasklet");

	/** Logging errors identifiers. */
	private static final short CLASS_ERR		= (short) 0x00e8;
	private static final short TASKLET_ERROR	= (short) 0x00e9;

	/** Trace masks and debug flags. */
	private static final String TRACE_MASKT	= "XFRMOITT";
	private static final String TRACE_MASKF	= "XFRMOITF";
	private static final String TRACE_MASKD	= "XFRMOITD";


	/** Debug flags used for development. */
	private static final boolean DEBUG		= false;


	/**
	 * Initialize this tasklet. This service does nothing since there
	 * are no resources to be setup in initialization. The tasklet APIs
	 * demand that this method be implemented.
	 */
	public void init (Object initData)
		throws TaskletException
	{

	} /* End of init() */


	/**
	 * Service requests.
	 */
	public void service (TaskletRequest request, TaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> service()");

		// Only normal, non-initial requests carry a ClassId to resolve. Any other request gets
		// noAction below.
		if (request != null && (request.isNormal() && !request.isInitialRequest()))
		{
			String[] result = null;

			ClassId id = (ClassId) request.getData("ClassId");

			try
			{
				result = getImplementedClasses(id);
			}
			catch (HException exc)
			{
				// Wrapped so the failure can pass through the tasklet service signature.
				throw new TaskletException(exc);
			}

			response.setData("Result", result);
		}

		// Every request must leave with some response set, even when nothing was done.
		if (response.isResponseSet() == false)
		{
			response.noAction();
		}

		Trace.trace(TRACE_MASKT, "<- service()");
	} /* End of service() */


	/**
	 * Returns the name of the given class together with the names of all
	 * the interfaces and superclasses that it implements.
	 * @param id the class whose implementation list is desired
	 * @return the names of the class and of all the classes it implements
	 */
	public static String[] getImplementedClasses (ClassId id)
	    throws HException
	{
		try
		{
			ArrayList classNames = new ArrayList();

			String className = id.getFullClassName();
			// The class's own name comes first, so isInstanceOf(String) matches the class itself.
			classNames.add(className);
			Class myClass = Class.forName(className);
			findImplementedClasses(myClass, classNames);

			String[] result = new String[classNames.size()];
			classNames.toArray(result);

			return result;
		}
		catch (ClassNotFoundException exc)
		{
			throw new HException(exc);
		}
	}


	/**
	 * Get the list of classes that are implemented by given class.
	 * @param aClass the class whose implementation list is desired
	 * @param classNames an ArrayList to which to add classes
	 */
	private static void findImplementedClasses (Class aClass, ArrayList classNames)
	{
		/* Get all the interfaces that this class implements. */
		Class[] interfaces = aClass.getInterfaces();
		// Walks depth-first through interfaces, then superclasses. An interface reachable along
		// several paths is added once per path, so the list can hold duplicates. Interfaces have
		// no superclass, and a class chain ends after java.lang.Object.
		for (int ix = 0; ix < interfaces.length; ix++)
		{
			classNames.add(interfaces[ix].getName());
			findImplementedClasses(interfaces[ix], classNames);
		}

		/* Get all of the superclasses of this class. */
		Class superClass = aClass.getSuperclass();
		if (superClass != null)
		{
			classNames.add(superClass.getName());
			findImplementedClasses(superClass, classNames);
		}
	} /* End of findImplementedClasses() */


	/**
	 * Proces a thrown exception.
	 */
	public void logException (Throwable thrown)
	{
		// Every exception reported through the tasklet is logged under TASKLET_ERROR.
		new FrameworkLog(classLogInfo, TASKLET_ERROR, thrown).log();
	} // end of logException()



} /* End of ClassIdTasklet class */
