package com.ibm.hwmca.base.activate;

import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.report.Report;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/** 
 * ActivationProfileData holds the result data of activation profile operations:
 * the next and last used profile names, an optional message, confirmation
 * text and secondary managed objects.
 * This class extends the Report class.
 */
public class ActivationProfileData extends Report 
    implements ActivateErrorIDs
{
    
    /**
     * trace constants
     */
    private static final String TRACE_MASKT = "XACTDATT";
    private static final String TRACE_MASKF = "XACTDATF";
    private static final String TRACE_MASKD = "XACTDATD";

    /**
     * Null means there is no next profile name; an empty string still counts as present for
     * hasNextProfileName().
     */
    private String _nextProfileName;
    private String _lastUsedProfileName;

    /**
     * Stays false unless the four- or six-argument constructor or setHighlightConfirmation sets
     * it.
     */
    private boolean _highlightConfirmation = false;
    
    private LocalizableText _confirmationText;
    private ManagedObject[] _secondaryMOs;
    
    /** 
     * Constructor for this class
     * @param  mo the manageable object (non null).
     */
    public ActivationProfileData(ManagedObject mo) {
        // Reject null before reading the object id, so the caller gets a clear message rather than
        // a NullPointerException from mo.getObjectId().
        if ( mo == null ) {
            throw new IllegalArgumentException("The Managed "
                    + "Object passed in to ActivationProfileData's constructor is NULL");
        }
        // Only the object id is kept; the ManagedObject reference itself is not stored in this
        // class.
        super.setObjectId(mo.getObjectId());
        Trace.trace(TRACE_MASKT, "<> ActivationProfileData constructor");
        
    }
    
    /** 
     * Constructor for this class
     * @param  mo the manageable object (non null).
     * @param  name next activation profile name
     */
    public ActivationProfileData(ManagedObject mo, String name) {
        // Chaining to the one-argument constructor applies the null check and object id in one
        // place. It also traces, so one construction writes the constructor trace line twice.
        this(mo);
        this._nextProfileName = name;
        Trace.trace(TRACE_MASKT, "<> ActivationProfileData constructor");
        
    }
    
    /** 
     * Constructor for this class
     * @param  mo the manageable object (non null).
     * @param  nextName the next activation profile name
     * @param  lastName the name of the activation profile that was last used
     * @param highlightConfirmation whether to highlight the confirmation
     */
    public ActivationProfileData(ManagedObject mo, String nextName, String lastName, 
                                 boolean highlightConfirmation) {
        // Same chaining as above; any field not set here keeps its default (null, or false for the
        // highlight flag).
        this(mo);
        this._nextProfileName = nextName;
        this._lastUsedProfileName = lastName;
        this._highlightConfirmation = highlightConfirmation;
        Trace.trace(TRACE_MASKT, "<> ActivationProfileData constructor");
    }
    
    /** 
     * Constructor for this class
     * @param  mo the manageable object (non null).
     * @param  nextName the next activation profile name
     * @param  lastName the name of the activation profile that was last used
     * @param  highlightConfirmation whether to highlight the confirmation
     * @param  confirmText confirmation text
     * @param secondaryObjects secondary managed objects involved in operation
     */
    public ActivationProfileData(ManagedObject mo, String nextName, String lastName,
                                 boolean highlightConfirmation, LocalizableText confirmText, 
                                 ManagedObject[] secondaryObjects) {
        // Same chaining as above; this is the only constructor that fills every field.
        this(mo);
        this._nextProfileName = nextName;
        this._lastUsedProfileName = lastName;
        this._highlightConfirmation = highlightConfirmation;
        this._confirmationText = confirmText;
        // The caller's array is stored as is, not copied, so later changes to its elements show
        // through getSecondaryObjects().
        _secondaryMOs = secondaryObjects;
        Trace.trace(TRACE_MASKT, "<> ActivationProfileData constructor");
    }
    
    /**
     * Is there a next profile name?
     * @return true or false
     */
    public boolean hasNextProfileName() {
        Trace.trace(TRACE_MASKT,"-> hasNextProfileName()");
        boolean bRet;
        
        // Only null counts as absent; an empty name returns true.
        if ( _nextProfileName != null ) {
            bRet = true;
        }
        else {
            bRet = false;
        }
        
        Trace.trace(TRACE_MASKT,"<- hasNextProfileName()");
        return bRet;
    }
    
    /**
     * Is there a last used profile name?
     * @return true or false
     */
    public boolean hasLastUsedProfileName() {
        Trace.trace(TRACE_MASKT,"-> hasLastUsedProfileName()");
        boolean bRet;
        
        if ( _lastUsedProfileName != null ) {
            bRet = true;
        }
        else {
            bRet = false;
        }
        
        Trace.trace(TRACE_MASKT,"<- hasLastUsedProfileName()");
        return bRet;
    }
    
    /**
     * Has an associated message?
     * @return true or false
     */
    public boolean hasMessage() {
        Trace.trace(TRACE_MASKT,"-> hasMessage()");
        boolean bRet;
        
        // The message lives in the Report data slot set by setMessage, so any non-null data counts
        // as a message, whatever its type.
        Object data = getData();
        if ( data != null ) {
            bRet = true;
        }
        else {
            bRet = false;
        }
        
        Trace.trace(TRACE_MASKT,"<- hasMessage()");
        return bRet;
    }
    
    /**
     * Is there a confirmation string?
     * @return true or false
     */
    public boolean hasConfirmationText() {
        Trace.trace(TRACE_MASKT,"-> hasConfirmationText()");
        boolean bRet;
        
        if ( _confirmationText != null ) {
            bRet = true;
        }
        else {
            bRet = false;
        }
        
        Trace.trace(TRACE_MASKT,"<- hasConfirmationText()");
        return bRet;
    }
 
    
    /**
     * Are there secondary objects?
     * @return true or false
     */
    public boolean hasSecondaryObjects() {
        Trace.trace(TRACE_MASKT,"-> hasSecondaryObjects()");
        boolean bRet;
        
        // Only null counts as absent; an empty array returns true here even though it holds no
        // objects.
        if ( _secondaryMOs != null ) {
            bRet = true;
        }
        else {
            bRet = false;
        }
        
        Trace.trace(TRACE_MASKT,"<- hasSecondaryObjects()");
        return bRet;
    }
    
    /**
     * Return the next activation profile name.
     * @return the name of the next activation profile
     */
    public String getNextProfileName() {
        Trace.trace(TRACE_MASKT, 
                    new StringBuffer("<> ActivationProfileData.getNextProfileName() = ").
                    append(_nextProfileName).toString()); 
        return _nextProfileName;
    }

    
    /**
     * Return the name of the activation profile that was last used.
     * @return the name of the activation profile that was last used or null
     */
    public String getLastUsedProfileName() {
        Trace.trace(TRACE_MASKT, 
                    new StringBuffer("<> ActivationProfileData.getLastUsedProfileName() = ").
                    append(_lastUsedProfileName).toString()); 
        return _lastUsedProfileName;
    }
    
    public boolean getHighlightConfirmation() {
        Trace.trace(TRACE_MASKT, "<> getHighlightConfirmation()");
        return _highlightConfirmation;
    }
    
    public void setHighlightConfirmation(boolean highlightConfirmation) {
        Trace.trace(TRACE_MASKT, "<> setHighlightConfirmation");
        _highlightConfirmation = highlightConfirmation;
    }
    
 
    /**
     * Set the next activation profile name.
     * @param  name the name of the next activation profile
     */
    public void setNextProfileName(String name) {
        Trace.trace(TRACE_MASKT, 
                    new StringBuffer("-> ActivationProfileData.setNextProfileName(").
                    append(name).
                    append(")").toString());
        
        _nextProfileName = name;
        
        Trace.trace(TRACE_MASKT, "<- ActivationProfileData.setNextProfileName()"); 
    }
    
    /**
     * Return this object's associated message.
     * @return a LocalizableText message or null
     */    
    public LocalizableText getMessage() {
        Trace.trace(TRACE_MASKT,"-> getMessage()");

        LocalizableText message = null;
        Object data = getData();
        if ( data != null ) {
            // The data slot must hold a LocalizableText or null; any other type stored through
            // setData makes this cast throw ClassCastException.
            message = (LocalizableText)getData();
        }
        Trace.trace(TRACE_MASKT,"<- getMessage()");
        
        return message;
    }
    
    /**
     * Get the confirmation string.
     * @return the confirmation string
     */
    public LocalizableText getConfirmationText() {
        Trace.trace(TRACE_MASKT,"-> getConfirmationText()");

        Trace.trace(TRACE_MASKT,"<- getConfirmationText()");
        
        return _confirmationText;
    }

    /**
     * Get the secondary Objects
     * @return the secondary objects
     */
    public ManagedObject[] getSecondaryObjects() {
        Trace.trace(TRACE_MASKT,"-> getSecondaryObjects()");
        
        Trace.trace(TRACE_MASKT,"<- getSecondaryObjects()");
        
        return _secondaryMOs;
    }
    
    /**
     * Set the name of the activation profile last used.
     * @param  name the name of the activation profile
     */
    public void setLastUsedProfileName(String name) {
        Trace.trace(TRACE_MASKT, 
                    new StringBuffer("-> ActivationProfileData.setLastUsedProfileName(").
                    append(name).
                    append(")").toString());
        
        _lastUsedProfileName = name;
        
        Trace.trace(TRACE_MASKT, "<- ActivationProfileData.setLastUsedProfileName()"); 
    }
    
    /**
     * Set a message.
     * @param  message a LocalizableText object
     */
    public void setMessage(LocalizableText message) {
        Trace.trace(TRACE_MASKT,"-> setMessage()");
        // Replaces whatever the Report data slot held before; passing null clears the message.
        setData(message);
        Trace.trace(TRACE_MASKT,"<- setMessage()");
    }
    
    /**
     * Set the confirmation string if any
     * @param confirmText confirmation string
     */
    
    public void setConfirmationText(LocalizableText confirmText) {
        Trace.trace(TRACE_MASKT, 
                    new StringBuffer("-> setConfirmationText(").
                    append(confirmText).
                    append(")").toString());
        
        this._confirmationText = confirmText;
        
        Trace.trace(TRACE_MASKT, "<- setConfirmationText()");
    }
    
    /**
     * Set secondary objects involved in this operation
     * @param secondaryObjects secondary managed objects
     */
    public void setSecondaryObjects(ManagedObject[] secondaryObjects) {
        Trace.trace(TRACE_MASKT,"-> setSecondaryObjects()");
        // Stored without copying, as in the six-argument constructor; null clears the secondary
        // objects.
        this._secondaryMOs = secondaryObjects;
        Trace.trace(TRACE_MASKT,"<- setSecondaryObjects()");
    }
    
    /**
     * Returns a representation of this object as a String.
     * @see java.lang.Object#toString()
     * @return string
     */
    public String toString() {
        StringBuffer s =  new StringBuffer(getClass().getName()).
            append("@").
            append(hashCode()).
            append("[").
            append("ManagedObject=").
                append("[").
                append(getObjectId().toString()).
                append("]").
            append(",nextProfile=").
            append(_nextProfileName).
            append(",lastUsedProfile=").
            append(_lastUsedProfileName).
            append(",message=").
            append((LocalizableText)getData());
        // Confirmation text is left out entirely when absent, so its toString() is only called on
        // a non-null value.
        if (hasConfirmationText()) {
            s.append(",conf.Text=");
            s.append(_confirmationText.toString());
        }
        // Both null and an empty array print a count of 0; the count is read only after the null
        // check, so length is never taken on null.
        if (hasSecondaryObjects()) {
            s.append(",# of Secondary Objects=");
            s.append(_secondaryMOs.length);
        }
        else {
            s.append(",# of Secondary Objects=0");
        }
        s.append("]");
        return s.toString();
               
    }
 
}
