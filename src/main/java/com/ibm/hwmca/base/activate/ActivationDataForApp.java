package com.ibm.hwmca.base.activate;

import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
ActivationDataForApp contains all the useful
info that an application would be interested in.
It simply extends the ActivationData.
*/
class ActivationDataForApp	extends ActivationData	implements ActivateErrorIDs
					
//
//	ActivationDataForApp adds the application data to ActivationData
//
//
{
	private static final String _TRACE_MASKT = "XACTDATT";
	private static final String _TRACE_MASKF = "XACTDATF";
	private static final String _TRACE_MASKD = "XACTDATD";

	/**
	 * null means no last-used profile, as tested by hasLastUsedProfileName.
	 */
	private String _lastUsedProfileName;
	/**
	 * ActivationCTData reads this from the first entry of each group and uses it for the whole
	 * group, so every entry in a group is given the same implementation.
	 */
	private Activation _actClass;
	/**
	 * false unless set by the four-argument constructor or setHighlightConfirmation.
	 */
	private boolean _highlightConfirmation;
	private LocalizableText _confirmationText;
	/**
	 * Kept by reference as given, so later changes to the caller's array show through here. null
	 * means none, as tested by hasSecondaryObjects.
	 */
	private ManagedObject[] _secondaryMOs;

/**
	The constructor for ActivationDataForApp.  It keeps the
	ManagedObject.

	@param mo - ManagedObject.
*/
	public ActivationDataForApp(ManagedObject mo)
	{
		super(mo);
		Trace.trace(_TRACE_MASKT, "-> ActivationData constructor");

		// _highlightConfirmation is defaulted as false

		Trace.trace(_TRACE_MASKT, "<- ActivationData constructor");
	}

/**
	The constructor for ActivationDataForApp.  It keeps the
	ManagedObject and the next profile name of the given ActivationData.

	@param ad - ActivationData.
*/
	public ActivationDataForApp(ActivationData ad)
	{
		// Only the managed object and next profile name are carried over. Last-used name,
		// implementation, highlight flag, confirmation text and secondary objects stay null or
		// false.
		super(ad.getManagedObject(), ad.getNextProfileName());
		Trace.trace(_TRACE_MASKT, "-> ActivationDataForApp constructor");

		Trace.trace(_TRACE_MASKT, "<- ActivationDataForApp constructor");
	} //end ActivationDataForApp constructor

/**
	The constructor for ActivationDataForApp.  It keeps the
	ManagedObject and the next profile name of the given ActivationData,
	the last used profile name and the Activation implementation class.

	@param ad - ActivationData.
	@param lastName - last used profile name.
	@param actClass - Activation implementation class.
	@param highlightConfirmation - true if object should be highlighted
		in confirmation panel, otherwise false.
*/
	public ActivationDataForApp(ActivationData ad, String lastName, Activation actClass, boolean highlightConfirmation)
	{
		// Confirmation text and secondary objects are not taken here and stay null until their
		// setters are called.
		super(ad.getManagedObject(), ad.getNextProfileName());
		Trace.trace(_TRACE_MASKT, "-> ActivationDataForApp constructor");

		_actClass = actClass;
		_lastUsedProfileName = lastName;
		_highlightConfirmation = highlightConfirmation;

		Trace.trace(_TRACE_MASKT, "<- ActivationDataForApp constructor");
	} //end ActivationDataForApp constructor


/**
	To check if ActivationDataForApp has a Last Used Profile Name.
	
*/
	public boolean hasLastUsedProfileName()
	{
		Trace.trace(_TRACE_MASKT, "-> hasLastUsedProfileName()");

		boolean bRet;

		if (_lastUsedProfileName != null)
			bRet = true;
		else
			bRet = false;

		Trace.trace(_TRACE_MASKT, "<- hasLastUsedProfileName()");
		return bRet;
	} //end hasLastUsedProfileName()

/**
	To check if ActivationDataForApp has an impl class.
	
*/
	public boolean hasActivationImplClass()
	{
		Trace.trace(_TRACE_MASKT, "-> hasActivationImplClass()");

		boolean bRet;

		if (_actClass != null)
			bRet = true;
		else
			bRet = false;

		Trace.trace(_TRACE_MASKT, "<- hasActivationImplClass()");
		return bRet;
	} //end hasActivationImplClass()


/**
	To check if ActivationDataForApp has confirmation text.
	
*/
	public boolean hasConfirmationText()
	{
		Trace.trace(_TRACE_MASKT, "-> hasConfirmationText()");

		boolean bRet;

		if (_confirmationText != null)
			bRet = true;
		else
			bRet = false;

		Trace.trace(_TRACE_MASKT, "<- hasConfirmationText()");
		return bRet;
	} //end hasConfirmationText()

/**
	To check if ActivationDataForApp has secondary objects.
	
*/
	public boolean hasSecondaryObjects()
	{
		Trace.trace(_TRACE_MASKT, "-> hasSecondaryObjects()");

		boolean bRet;

		if (_secondaryMOs != null)
			bRet = true;
		else
			bRet = false;

		Trace.trace(_TRACE_MASKT, "<- hasSecondaryObjects()");
		return bRet;
	} //end hasSecondaryObjects()

	
/**
	Returns the last used profile name.
	
	@return Profile name.
*/
	public String getLastUsedProfileName()
	{
		Trace.trace(_TRACE_MASKT, 
			"<> ActivationDataForApp.getLastUsedProfileName() = " + _lastUsedProfileName);

		return _lastUsedProfileName;
	}

/**
	Returns the Activation implementation class that supplies
	activation support for this ManagedObject.
	
	@return Activation Implementation Class
*/
	public Activation getActivationImplClass()
	{
		Trace.trace(_TRACE_MASKD, "returned class reference = " + _actClass);

		Trace.trace(_TRACE_MASKT, "<> getActivationImplClass()");
		return _actClass;
	}	

/**
	Returns the Confirmation text to be used in the Confirmation Panel.
	
	@return Confirmation Text.
*/
	public LocalizableText getConfirmationText()
	{
		Trace.trace(_TRACE_MASKT, "-> getConfirmationText()");

		Trace.trace(_TRACE_MASKT, "<- getConfirmationText()");
		return _confirmationText;
	}

/**
	Returns the secondary objects of the ManagedObject.
	
	@return Secondary object array of the Managed Object.
*/
	public ManagedObject[] getSecondaryObjects()
	{
		Trace.trace(_TRACE_MASKT, "-> getSecondaryObjects()");

		Trace.trace(_TRACE_MASKT, "<- getSecondaryObjects()");
		return _secondaryMOs;
	}

/**
	Sets the last used profile name.
	
	@param name Profile name.
*/
	public void setLastUsedProfileName(String name)
	{
		Trace.trace(_TRACE_MASKT, 
			"-> ActivationDataForApp.setLastUsedProfileName(" + name + ")");

		_lastUsedProfileName = name;

		Trace.trace(_TRACE_MASKT, "<- setLastUsedProfileName()");
		return;
	}


/**
	Set the Activation implementation class that supplies
	activation support for this ManagedObject.
	
	@param actClass Activation Implementation Class
*/
	public void setActivationImplClass(Activation actClass)
	{
		Trace.trace(_TRACE_MASKT, "-> setActivationImplClass()");

		_actClass = actClass;

		Trace.trace(_TRACE_MASKD, "passed in class reference = " + _actClass);

		Trace.trace(_TRACE_MASKT, "<- setActivationImplClass()");
		return;
	}


/**
	Get whether or not the ManagedObject should be highlighted in the 
	confirmation panel.
*/
	public boolean getHighlightConfirmation()
	{
		Trace.trace(_TRACE_MASKT, "<> getHighlightConfirmation()");

		return _highlightConfirmation;
	}


/**
	Set whether or not the ManagedObject should be highlighted in the 
	confirmation panel when the confirmation panel is displayed for this ManagedObject.
*/
	public void setHighlightConfirmation(boolean highlightConfirmation)
	{
		Trace.trace(_TRACE_MASKT, "<> setHighlightConfirmation");

		_highlightConfirmation = highlightConfirmation; 
	}

/**
	Sets the Confirmation Text.
	
	@param confirmText Confirmation text.
*/
	public void setConfirmationText(LocalizableText confirmText)
	{
		Trace.trace(_TRACE_MASKT, 
			"-> setConfirmationText(" + confirmText + ")");

		_confirmationText = confirmText;

		Trace.trace(_TRACE_MASKT, "<- setConfirmationText()");
		return;
	}

/**
	Sets the secondary ManagedObjects.
	
	@param secondaryObjects Secondary ManagedObjects.
*/
	public void setSecondaryObjects(ManagedObject [] secondaryObjects)
	{
		Trace.trace(_TRACE_MASKT, "-> setSecondaryObjects()");

		// No copy is made; the caller's array is stored as is.
		_secondaryMOs = secondaryObjects;

		Trace.trace(_TRACE_MASKT, "<- setSecondaryObjects()");
		return;
	}

/**
	Returns a string representation of ActivationDataForApp.

	@return String representation of ActivationDataForApp.
*/
	public String toString() {
		// super.toString() also starts with the class name, so the name appears twice in the
		// result. Confirmation text and secondary objects are left out.
		StringBuffer	s = new StringBuffer(getClass().getName()).
			append(super.toString()).
			append("[").
			append("lastUsedProfile=").
			append(_lastUsedProfileName).
			append(",activationClass=").
			append(_actClass).
			append(",HighlightConfirmation=").
			append(_highlightConfirmation);
		s.append("]");
		return s.toString();
	}
}
