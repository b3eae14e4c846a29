package com.ibm.hwmca.base.activate;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.TargetedRequestData;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * ActivationTaskletTargetData - data that holds the information 
 * for one target (object name, last profile, next profile).
 * 
 * This object is passed to the panel so that we build the panel 
 * dynamically.
 * */
public class ActivationTaskletTargetData
	extends TargetedRequestData
	implements Serializable
{
	private static final String TRACE_MASKT = "XACTATCT"; 	//trace throughput
	private static final String TRACE_MASKF = "XACTATCF"; 	//trace flow
	private static final String TRACE_MASKD = "XACTATCD"; 	//trace data


	private String _objectName;
	private String _nextProfileName;
	private String _lastUsedProfileName;
	/**
	 * When any single target has this set, the whole confirmation uses the highlight panel.
	 */
	private boolean _highlightConfirmation;

	/**
	 * Constructor
	 */
	public ActivationTaskletTargetData(ObjectId oid, String name, String lastProfileName, String nextProfileName,boolean highlight)
	{
		// The target id is kept by TargetedRequestData and read back with getTarget().
		super(oid);
		Trace.trace(TRACE_MASKT, "-> ActivationTaskletTargetData constructor");
		_objectName = name;
		// The last-used profile comes before the next one in the parameter list. Swapping them
		// would silently mix up the two panel columns.
		_lastUsedProfileName = lastProfileName;
		_nextProfileName = nextProfileName;
		_highlightConfirmation = highlight;
		Trace.trace(TRACE_MASKT, "<- ActivationTaskletTargetData constructor");
	}


	/**
	 * Get the user requested object name
	 */
	public String getName()
	{
		return _objectName;
	}

	/**
	 * Get the name of the last profile used to activate the object
	 */
	public String getLastUsedProfileName()
	{
		return _lastUsedProfileName;
	}

	/**
	 * Get the name of the profile that will be used to activate 
	 * the object next.
	 */
	public String getNextProfileName()
	{
		// May be blank. The details command then uses "DEFAULT".
		return _nextProfileName;
	}

	/**
	 * Get the flag to indicate if the confirmation panel should 
	 * be highlighted. 
	 */
	public boolean getHighlightConfirmation()
	{
		return _highlightConfirmation;
	}
}
