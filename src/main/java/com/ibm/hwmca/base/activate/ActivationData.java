package com.ibm.hwmca.base.activate;

import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.util.Trace;

/**
ActivationData maintains a name and the ManagedObject
to able to be part of the ArrayList that contains the
ACtivationData objects for each target.
*/
public class ActivationData	implements ActivateErrorIDs
					
//
//	ActivationData maintains a name and the ManagedObject
//
//
{
	private static final String _TRACE_MASKT = "XACTADTT";
	private static final String _TRACE_MASKF = "XACTADTF";
	private static final String _TRACE_MASKD = "XACTADTD";

	/**
	 * Never checked for null; toString calls _mo.toString(), so a null object fails there.
	 */
	private ManagedObject _mo;
	/**
	 * Only null counts as having no next profile, as tested by hasNextProfileName.
	 */
	private String _nextProfileName;

/**
	The constructor for ActivationData.  It keeps the
	ManagedObject.

	@param mo - ManagedObject.
	
*/
	public ActivationData(ManagedObject mo)
	{
		Trace.trace(_TRACE_MASKT, "-> ActivationData constructor");

		// The next profile stays null until setNextProfileName is called.
		_mo = mo;

		// the constructor does not have the next profile name

		Trace.trace(_TRACE_MASKT, "<- ActivationData constructor");
	} //end ActivationData constructor

/**
	The constructor for ActivationData.  It keeps the
	ManagedObject and the name of the next profile.

	@param mo - ManagedObject.
	@param name - Profile name.
	
*/
	public ActivationData(ManagedObject mo, String name)
	{
		Trace.trace(_TRACE_MASKT, "-> ActivationData constructor");

		_mo = mo;
		_nextProfileName = name;

		Trace.trace(_TRACE_MASKT, "<- ActivationData constructor");
	} //end ActivationData constructor

/**
	To check if ActivationData has a Profile Name.
	
*/
	public boolean hasNextProfileName()
	{
		Trace.trace(_TRACE_MASKT, "-> hasNextProfileName()");

		boolean bRet;

		if (_nextProfileName != null)
			bRet = true;
		else
			bRet = false;

		Trace.trace(_TRACE_MASKT, "<- hasNextProfileName()");
		return bRet;
	} //end hasNextProfileName()

/**
	Returns the managed object associated with
	this profile.
*/
	public ManagedObject getManagedObject()
	{
		Trace.trace(_TRACE_MASKT, "<> getManagedObject()");
		return _mo;
	}

/**
	Returns the name of the next profile to activate.
	
	@return Profile name
*/
	public String getNextProfileName()
	{
		Trace.trace(_TRACE_MASKT, 
			"<> ActivationData.getNextProfileName() = " + _nextProfileName);

		return _nextProfileName;
	}

/**
	Sets the name of the next profile to activate.
	
	@param name Profile name.
*/
	public void setNextProfileName(String name)
	{
		Trace.trace(_TRACE_MASKT, 
				"-> ActivationData.setNextProfileName(" + name + ")");

		_nextProfileName = name;

		Trace.trace(_TRACE_MASKT, "<- ActivationData.setNextProfileName()");
		return;
	}

/**
	Returns a string representation of ActivationData.

	@return String representation of ActivationData.
*/
	public String toString() {
		StringBuffer	s = new StringBuffer(getClass().getName()).
			append("@").
			append(hashCode()).
			append("[").
			append("ManagedObject=");
		// The managed object is printed inside its own brackets, after the class name and hash
		// code.
		s.append("[").
			append(_mo.toString()).
			append("]").
			append(",nextProfile=").
			append(_nextProfileName).
			append("]");
		return s.toString();
	}
}
