package com.ibm.hsc.auiml.databeans.sfp.data;

import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.rsct.rmc.McResource;
import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.rmcjni.McErrNumException;
import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtRsrcHandle;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CtUint32;
import com.ibm.rsct.util.CuException;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * Describes the data being represented by the SFP
 */
public class ServiceableEvent implements Serializable {

    /**
     * Stays null until a ManagedObjects attribute is parsed. parseTimestamps reads it after every
     * parse, so it must be set by then.
     */
    private ManagedObject[] managedObjects = null;
    private CEComment[] ceComments = null;
    private FRUOriginal[] fruListOriginal = null;
    private FRUAdditional[] fruListAdditional = null;
    /**
     * Stays -1 until a change counter attribute has been parsed.
     */
    private int changeCounter = -1;
    private String hscId = "";
    private String hscName = "";
    private String status = "";
    private String errLogLabel = "";
    private boolean callHomeCandidate = false;
    private boolean calledHome = false;
    private CEComment ceCommentsNew = null;
    private FRUNew fruNew = null;
    private String ptrHscEED = "";
    private String earliestOriginalTimestamp = "";
    private String latestTimestamp = "";
    private Locale hmcLocale = null;
    /**
     * Stays -1 until parsed. isFullyParsed treats -1 as understood, because -1 <=
     * HIGHEST_UNDERSTOOD_VARIETY.
     */
    private int variety = -1;
    private String componentId = "";
    private String specialHandling = "";
    private CtRsrcHandle resourceHandle = null;

    /**
     * May contain null, because addListener does not reject it. notifyListeners skips null
     * entries.
     */
    private Vector listeners = new Vector();

    /**
     * These ids are matched against McAttribute.getId() in parseAttributes. An id with no case
     * there, such as ID_NODE_LIST, is ignored.
     */
    private static final int ID_RESOURCE_HANDLE = 0;
    private static final int ID_CHANGE_COUNTER = 1;
    private static final int ID_HSC_ID = 2;
    private static final int ID_HSC_NAME = 3;
    private static final String ATTRIBUTE_STATUS = "Status";
    private static final int ID_STATUS = 4;
    private static final int ID_ERR_LOG_LABEL = 5;
    private static final int ID_CALL_HOME_CANDIDATE = 6;
    private static final int ID_CALLED_HOME = 7;
    private static final int ID_CE_COMMENTS = 8;
    private static final String ATTRIBUTE_CE_COMMENTS_NEW = "CECommentsNew";
    private static final int ID_CE_COMMENTS_NEW = 9;
    private static final int ID_FRU_LIST = 10;
    private static final int ID_FRU_LIST_ADDITIONAL = 11;
    private static final String ATTRIBUTE_FRU_NEW = "FRUListNew";
    private static final int ID_FRU_NEW = 12;
    private static final int ID_PTR_HSC_EED = 13;
    private static final int ID_MANAGED_OBJECTS = 14;
    private static final int ID_VARIETY = 15;
    private static final int ID_NODE_LIST = 16;
    private static final int ID_COMPONENT_ID = 17;
    private static final int ID_SPECIAL_HANDLING = 18;

    public static final String YES = "Yes";
    public static final String NO = "No";
    public static final String OPEN = "Open";
    public static final String CLOSED = "Closed";
    public static final int HIGHEST_UNDERSTOOD_VARIETY = 3;

    // known error class behaviors (surveillance and customer upgrade on demand)
    public static final String SURVEILLANCE_ERROR_CLASS = "SURVALNC";
    public static final String CUSTOMER_UPGRADE_ON_DEMAND_ERROR_CLASS = "CUOD";

    // Trace masks:
    private static final String TRACE_MASKD = "JSEVENTD";
    private static final String TRACE_MASKF = "JSEVENTF";
    private static final String TRACE_MASKT = "JSEVENTT";


    // Error logging classID and varID
    private static final ClassLogInfo _logInfo = new ClassLogInfo((byte)0xa8,
                                                                  (byte)0x6c,
                                                                  "SFPSvcbleEvt");
    private static final short ERRID_0080 = (short)0x80;

    /**
     * public constructor
     *
     * @param resource the ManageableResource in HSC that contains the
     * event's data
     *
     * @exception SFPException thrown if the attributes of the 'resource'
     * parameter cannot be retrieved
     */
    public ServiceableEvent(McResource resource) throws SFPException {

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->ServiceableEvent.c-tor()");

        // messages use the default locale
        this.hmcLocale = Locale.getDefault();

        // The locale must be set before this call, because parseManagedObjects passes hmcLocale to
        // every ManagedObject. A null resource leaves every field at its default and notifies no
        // listener.
        parseAttributes(resource);

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-ServiceableEvent.c-tor()");
    }

    /**
     * Retrieve the persistent attributes of the resource and update this
     * service event object from them
     *
     * @param resource the MCA resource that has changed
     */
    private synchronized void parseAttributes(McResource resource) throws SFPException {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->ServiceableEvent.parseAttributes(McResource)");

        // resource has changed, update this service event object to reflect the change
        if (resource != null) {

        	McAttribute[] changedAttributes = null;
        	Exception caught = null;
        	
        	// Both library exceptions are reduced to a plain Exception that keeps only their
        	// message, then wrapped in SFPException "0001". No field has been changed when this
        	// happens.
        	try {
        		changedAttributes = resource.getAllPersistentAttributes();
        	} catch (McErrNumException e) {
        		caught = new Exception(e.getMessage());
        	} catch(CuException e) {
        		caught = new Exception(e.getMessage());        		
        	}

            if (caught != null) {
                if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "ServiceableEvent.parseAttributes() caught: " + caught);
                throw new SFPException("0001", caught);
            }

            parseAttributes(changedAttributes);
        }

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-ServiceableEvent.parseAttributes(McResource)");
    }

    /**
     * Parse the attributes and set all of the ServiceableEvent's member values
     *
     * @param attributes the new or updated set of attributes for this object
     */
    private synchronized void parseAttributes(McAttribute[] attributes) {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->ServiceableEvent.parseAttributes(McAttribute[])");

        // A null array changes nothing and notifies no listener. Attributes absent from the array
        // keep their earlier values, so a partial array updates only the fields it carries.
        if (attributes != null) {
        	
        	// Any RuntimeException raised below is logged under ERRID_0080 and rethrown. This
        	// includes a ClassCastException from a value of an unexpected type and anything a
        	// listener throws. Fields assigned before the failure keep their new values. If the
        	// failure comes before notifyListeners, no listener is told.
        	try {
	        	
	            for (int i = 0; i < attributes.length; i++) {
	                McAttribute attribute = attributes[i];
	                switch (attribute.getId()) {
	                    case ID_RESOURCE_HANDLE:
	                        // the ManageableResourceHandle for the HSC object
	                        resourceHandle = getResourceHandleAttributeValue(attribute);
	                        break;
	                    case ID_CHANGE_COUNTER:
	                        // unique number for uniquely defining this object and it's current state
	                        changeCounter = getIntegerAttributeValue(attribute);
	                        break;
	                    case ID_HSC_ID:
	                        // HSC unique ID associated with this service event
	                        hscId = getStringAttributeValue(attribute);
	                        break;
	                    case ID_HSC_NAME:
	                        // HSC unique name associated with this service event
	                        hscName = getStringAttributeValue(attribute);
	                        break;
	                    case ID_STATUS:
	                        // status of the event - open or closed
	                        status = getStringAttributeValue(attribute);
	                        break;
	                    case ID_ERR_LOG_LABEL:
	                        // service event error log label
	                        errLogLabel = getStringAttributeValue(attribute);
	                        break;
	                    case ID_CALL_HOME_CANDIDATE:
	                        // Call-home candidacy arrives as a Yes/No string. Called-home arrives
	                        // as a number, where any value above zero counts as true.
	                        callHomeCandidate = getBooleanAttributeValue(attribute);
	                        break;
	                    case ID_CALLED_HOME:
	                        calledHome = getIntegerAttributeValue(attribute) > 0;
	                        break;
	                    case ID_CE_COMMENTS:
	                        // original set of CE comments associated with the error
	                        parseCEComments(attribute);
	                        break;
	                    case ID_CE_COMMENTS_NEW:
	                        // new CE commnents
	                        ceCommentsNew = new CEComment(getStructuredDataAttributeValue(attribute));
	                        break;
	                    case ID_FRU_LIST:
	                        // original list of FRUs associated with the error
	                        parseFRUListOriginal(attribute);
	                        break;
	                    case ID_FRU_LIST_ADDITIONAL:
	                        // new list of FRUs associated with the error
	                        parseFRUListAdditional(attribute);
	                        break;
	                    case ID_FRU_NEW:
	                        fruNew = new FRUNew(getStructuredDataAttributeValue(attribute));
	                        break;
	                    case ID_PTR_HSC_EED:
	                        ptrHscEED = getStringAttributeValue(attribute);
	                        break;
	                    case ID_MANAGED_OBJECTS:
	                        parseManagedObjects(attribute);
	                        break;
	                    case ID_VARIETY:
	                        variety = getIntegerAttributeValue(attribute);
	                        break;
	    			case ID_COMPONENT_ID:
	    				componentId = getStringAttributeValue(attribute);
	                        break;
	                    case ID_SPECIAL_HANDLING:
	    					specialHandling = getStringAttributeValue(attribute);
	                        break;
	                    default:
	                        break;
	                }
	            }
	
	            // Runs after the loop so the managed objects of this pass are final. A
	            // NullPointerException is thrown here when neither this array nor an earlier one
	            // set managedObjects. Listeners are then notified while this object's monitor is
	            // held.
	            parseTimestamps();
	
	            // all of the attributes have been parsed; notify any listeners of this fact.
	            notifyListeners();
        	} catch(RuntimeException e) {
        		// log the exception
        		new AusMicrocodeLog(_logInfo, ERRID_0080, e).writeEntry(null);
        		
        		// rethrow
        		throw e;
        	}
        }

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-ServiceableEvent.parseAttributes(McAttribute[])");
    }

    /**
     * Parse the service event.
     *
     * @param resource the new or updated set of data for this object
     */
    public void reset(McResource resource) throws SFPException {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->ServiceableEvent.reset(McResource)");

        // Not synchronized itself. The locking happens in parseAttributes.
        parseAttributes(resource);

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-ServiceableEvent.reset(McResource)");
    }

    /**
     * Reset all of the service event's data fields to the data
     * contained within the newSvcEvent
     * @param newSvcEvent the ServiceableEvent that will become
     * the new state for the current object
     */
    private void reset(ServiceableEvent newSvcEvent) {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->ServiceableEvent.reset(ServiceableEvent)");

        // Copies references, so the arrays and FRU/comment objects are shared with newSvcEvent.
        // hmcLocale and the listener list are not copied. The timestamps are taken as they are,
        // not recomputed. Runs without holding this object's monitor.
        if (newSvcEvent != null) {
            resourceHandle = newSvcEvent.getResourceHandle();
            changeCounter = newSvcEvent.getChangeCounter();
            hscId = newSvcEvent.getHSCId();
            hscName = newSvcEvent.getHSCName();
            status = newSvcEvent.getStatus();
            errLogLabel = newSvcEvent.getErrLogLabel();
            callHomeCandidate = newSvcEvent.isCallHomeCandidate();
            calledHome = newSvcEvent.isCalledHome();
            ceComments = newSvcEvent.getCEComments();
            ceCommentsNew = newSvcEvent.getCECommentsNew();
            fruListOriginal = newSvcEvent.getFRUListOriginal();
            fruListAdditional = newSvcEvent.getFRUListAdditional();
            fruNew = newSvcEvent.getFRUNew();
            ptrHscEED = newSvcEvent.getPtrHscEED();
            managedObjects = newSvcEvent.getManagedObjects();
            earliestOriginalTimestamp = newSvcEvent.getEarliestOriginalTimestamp();
            latestTimestamp = newSvcEvent.getLatestTimestamp();
            variety = newSvcEvent.getVariety();
            componentId = newSvcEvent.getComponentId();
            specialHandling = newSvcEvent.getSpecialHandling();

            notifyListeners();
        }

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-ServiceableEvent.reset(ServiceableEvent)");
    }

    /**
     * @return the ManageableResourceHandle for the HSC object
     * that contains future information about this service event
     */
    public CtRsrcHandle getResourceHandle() {
        return resourceHandle;
    }

    /**
     * @returns a unique number for uniquely defining the state of this
     * serviceable event
     */
    public int getChangeCounter() {
        return changeCounter;
    }

    /**
     * @return the HSC unique ID associated with this service event
     */
    public String getHSCId() {
        return hscId;
    }

    /**
     * @return the HSC unique name associated with this service event
     */
    public String getHSCName() {
        return hscName;
    }

    /**
     * @return the status of the event - open or closed
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return whether the status of this event is open
     */
    public boolean isOpen() {
        // Case-insensitive match. A null status gives false.
        return OPEN.equalsIgnoreCase(status);
    }

    /**
     * @return the service event's error log label
     */
    public String getErrLogLabel() {
        return errLogLabel;
    }

    /**
     * @return whether this service event should be called home to the service
     * provider
     */
    public boolean isCallHomeCandidate() {
        return callHomeCandidate;
    }

    /**
     * @return whether this service event has been successfully called home
     */
    public boolean isCalledHome() {
        return calledHome;
    }

    /**
     * @return an array of original comments associated with this event
     */
    public CEComment[] getCEComments() {
        return ceComments;
    }

    /**
     * @return new CE comments (if they exist)
     */
    public CEComment getCECommentsNew() {
        return ceCommentsNew;
    }

    /**
     * @return the list of original FRU callouts of this event
     */
    public FRUOriginal[] getFRUListOriginal() {
        return fruListOriginal;
    }

    /**
     * @return additional FRU callout information that should be considered
     * by the CE in addition to the orginal callouts
     */
    public FRUAdditional[] getFRUListAdditional() {
        return fruListAdditional;
    }

    /**
     * @return a new or replacement FRU that should be serviced by a CE
     */
    public FRUNew getFRUNew() {
        return fruNew;
    }

    /**
     * @return a string pointing to the enhanced error data of this event
     */
    public String getPtrHscEED() {
        return ptrHscEED;
    }

    /**
     * @return a set of objects managed by HSC that this SE may affect in
     * some way
     */
    public ManagedObject[] getManagedObjects() {
        return managedObjects;
    }

    /**
     * @return the HMC's locale value (basically a language for HMC messages)
     */
    public Locale getHMCLocale() {
        return hmcLocale;
    }

    public int getVariety() {
    	return variety;
    }

    /**
     * @return the current component's id
     */
    public String getComponentId() {
    	return componentId;
    }

    /**
     * @return the special handling value of this event
     */
    public String getSpecialHandling() {
    	return specialHandling;
    }

    /**
     * @return true if the event's variety is no higher than the highest
     * understood variety
     */
    public boolean isFullyParsed() {
    	// For example, variety 3 gives true and 4 gives false. An unparsed variety of -1 also
    	// gives true.
    	return getVariety() <= HIGHEST_UNDERSTOOD_VARIETY;
    }

    /**
     * @return the event's earliest original timestamp
     */
    public String getEarliestOriginalTimestamp() {
		return earliestOriginalTimestamp;
	}

    /**
     * @return the event's most recent timestamp (latest of all
     * last timestamps in the SE's managed objects)
     */
    public String getLatestTimestamp() {
		return latestTimestamp;
	}

    /**
     * Parse the events' timestamps, keeping track of the earliest 'original'
     * timestamp and the most recent 'last' timestamp
     */
    private void parseTimestamps() {

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->ServiceableEvent.parseTimestamps()");

    	// Needs managedObjects to be non-null. An empty array leaves both timestamps as "".
    	ManagedObject[] localManagedObjects = getManagedObjects();
    	Date origEarliest = null;
    	Date lastLatest = null;
    	int originalIndex = -1;
    	int lastIndex = -1;

    	for (int i = 0; i < localManagedObjects.length; i++) {
    		ManagedObject managedObject = localManagedObjects[i];
    		Date orig = managedObject.getOrigTimestampDate();
    		Date last = managedObject.getLastTimestampDate();
    		// An object with no last timestamp competes for "latest" with its original timestamp.
    		if (last == null) {
    			// use the original timestamp
    			last = orig;
    		}

    		// The comparison is strict, so on equal timestamps the first index wins. A null
    		// original is replaced by any later object, but a non-null earliest is never replaced
    		// by a null. Example: A(orig=T2, no last), B(orig=T1, last=T3) with T1 < T2 < T3 gives
    		// earliest = B's original and latest = B's last.
    		if ((origEarliest == null) || ((orig != null) && orig.before(origEarliest))) {
    			// original timestamp from this managed object is earlier than the current 'earliest'
    			origEarliest = orig;
    			originalIndex = i;
    		}

    		if ((lastLatest == null) || ((last != null) && last.after(lastLatest))) {
    			// last timestamp from this managed object is later than the current 'latest'
    			lastLatest = last;
    			lastIndex = i;
    		}
    	}

    	// The Dates only choose the index. The stored value is that object's raw timestamp string.
    	earliestOriginalTimestamp = (originalIndex > -1) ?
    			localManagedObjects[originalIndex].getOrigTimestamp() :
				"";

    	if (lastIndex == -1) {
			latestTimestamp = "";
		} else {
			latestTimestamp = localManagedObjects[lastIndex].getLastTimestamp();
			// The chosen "last" may have come from the original timestamp, so fall back to it when
			// the last string is empty.
			if ((latestTimestamp == null) || (latestTimestamp.length() == 0)) {
				latestTimestamp = localManagedObjects[lastIndex].getOrigTimestamp();
			}
    	}

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-ServiceableEvent.parseTimestamps()");
    }

    /**
     * Parse the managed objects attribute into ManagObject objects
     *
     * @param attribute the ManagedObjects ArrayData attribute
     */
    private void parseManagedObjects(McAttribute attribute) {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->ServiceableEvent.parseManagedObjects()");

        CtDataType[] data = getArrayAttributeValue(attribute);

        int arrayLength = data.length;

        // The field is replaced before the loop. A failing element leaves it with null entries
        // from that index on.
        managedObjects = new ManagedObject[arrayLength];

        for (int i = 0; i < arrayLength; i++) {
            try {
                // The cast goes through Object. An element that is not CtStructuredData throws
                // ClassCastException, which is traced and rethrown.
                managedObjects[i] = new ManagedObject((CtStructuredData)(Object)data[i], hmcLocale);
            } catch (ClassCastException cce) {
                if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "ServiceableEvent.parseManagedObjects() expecting CtStructuredData: " + cce);
                throw cce;
            }
        }

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-ServiceableEvent.parseManagedObjects()");
    }

    /**
     * Parse the CE comments attribute into CEComment objects
     *
     * @param attribute the CE comments ArrayData attribute
     */
    private void parseCEComments(McAttribute attribute) {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->ServiceableEvent.parseCEComments()");

        CtDataType[] data = getArrayAttributeValue(attribute);

        int arrayLength = data.length;
        // Replaced as a whole on each parse. A failing element leaves trailing null entries.
        ceComments = new CEComment[arrayLength];
        for (int i = 0; i < arrayLength; i++) {
            try {
                ceComments[i] = new CEComment((CtStructuredData)(Object)data[i]);
            } catch (ClassCastException cce) {
                if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "ServiceableEvent.parseCEComments() expecting CtStructuredData: " + cce);
                throw cce;
            }
        }

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-ServiceableEvent.parseCEComments()");
    }

    /**
     * Parse the original FRU list into FRUOriginal objects
     *
     * @param attribute the original FRU list ArrayData attribute
     */
    private void parseFRUListOriginal(McAttribute attribute) {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->ServiceableEvent.parseFRUListOriginal()");

        CtDataType[] data = getArrayAttributeValue(attribute);

        int arrayLength = data.length;
        // Replaced as a whole on each parse. A failing element leaves trailing null entries.
        fruListOriginal = new FRUOriginal[arrayLength];
        for (int i = 0; i < arrayLength; i++) {
            try {
                fruListOriginal[i] = new FRUOriginal((CtStructuredData)(Object)data[i]);
            } catch (ClassCastException cce) {
                if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "ServiceableEvent.parseFRUListOriginal() expecting CtStructuredData: " + cce);
                throw cce;
            }
        }


        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-ServiceableEvent.parseFRUListOriginal()");
    }

    /**
     * Parse the additional FRU list into FRUAdditional objects
     *
     * @param attribute the additional FRU list ArrayData attribute
     */
    private void parseFRUListAdditional(McAttribute attribute) {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->ServiceableEvent.parseFRUListAdditional()");

        CtDataType[] data = getArrayAttributeValue(attribute);

        int arrayLength = data.length;
        // Replaced as a whole on each parse. A failing element leaves trailing null entries.
        fruListAdditional = new FRUAdditional[arrayLength];
        for (int i = 0; i < arrayLength; i++) {
            try {
                fruListAdditional[i] = new FRUAdditional((CtStructuredData)(Object)data[i]);
            } catch (ClassCastException cce) {
                if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "ServiceableEvent.parseFRUListAdditional() expecting CtStructuredData: " + cce);
                throw cce;
            }
        }

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-ServiceableEvent.parseFRUListAdditional()");
    }

    /**
     * Extract an array of data from a McAttribute
     *
     * @param attribute the Mc attribute that contains the data
     *
     * @return the array of data held by the attribute
     */
    private static CtDataType[] getArrayAttributeValue(McAttribute attribute) {
        // The value must be a CtArray, otherwise ClassCastException.
        return((CtArray)getAttributeValue(attribute)).getData();
    }

    /**
     * Extract an integer value from a McAttribute
     *
     * @param attribute the Mc attribute that contains the integer
     *
     * @return the integer held by the attribute
     */
    private static int getIntegerAttributeValue(McAttribute attribute) {
        // The value must be a CtUint32, otherwise ClassCastException.
        return ((CtUint32)(Object)getAttributeValue(attribute)).getJniData();
    }

    /**
     * Extract a string value from a McAttribute
     *
     * @param attribute the Mc attribute that contains the string
     *
     * @return the string held by the attribute
     */
    private static String getStringAttributeValue(McAttribute attribute) {
        return((CtString)getAttributeValue(attribute)).getData();
    }

    /**
     * Extract a boolean value from a McAttribute
     *
     * @param attribute the Mc attribute that contains the boolean
     *
     * @return the boolean held by the attribute
     */
    private static boolean getBooleanAttributeValue(McAttribute attribute) {
        // Only "Yes", in any case, is true. "No" and any other string give false.
        return YES.equalsIgnoreCase(getStringAttributeValue(attribute));
    }

    /**
     * Extract a struct-of-structs value from a McAttribute
     *
     * @param attribute the Mc attribute that contains the struct-of-structs
     *
     * @return the struct-of-structs held by the attribute
     */
    private static CtStructuredData getStructuredDataAttributeValue(McAttribute attribute) {
        return(CtStructuredData)(Object)getAttributeValue(attribute);
    }

    /**
     * Extract resource handle data from a McAttribute
     *
     * @param attribute the McAttribute that contains the resource handle
     *
     * @return the resource handle contained by the McAttribute
     */
    private static CtRsrcHandle getResourceHandleAttributeValue(McAttribute attribute) {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->ServiceableEvent.getResourceHandleAttributeValue()");

        CtRsrcHandle rc = (CtRsrcHandle)(Object)getAttributeValue(attribute);

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-ServiceableEvent.getResourceHandleAttributeValue()");
        return rc;
    }

    /**
     * Extract possibly structured data from a McAttribute
     *
     * @param attribute the McAttribute that contains the CtStructuredData
     *
     * @return the CtStructuredData contained by the McAttribute
     */
    private static CtDataType getAttributeValue(McAttribute attribute) {
        // Callers must pass a non-null attribute. The check here only adds a trace line before
        // getValue is called.
        if ((attribute == null) && (2 <= Trace.LEVEL)) { Trace.trace(TRACE_MASKF, "ServiceableEvent.getAttributeValue() retrieved a null value"); }
        return attribute.getValue();
    }

    /**
     * Add a ServiceableEventListener to this ServiceableEvent's list of listeners
     *
     * @param listener a ServiceableEventListener that should be notified of changes to this
     * object's data
     */
    public void addListener(ServiceableEventListener listener) {
        // Duplicates are detected with equals, so one listener is registered at most once. A null
        // listener can be added once.
        if (listeners.contains(listener) == false) {
            listeners.add(listener);
        }
    }

    /**
     * Remove a ServiceableEventListener from this ServiceableEvent's list of listeners
     *
     * @param listener a ServiceableEventListener that should no longer be notified of changes
     * to this object's data
     */
    public void removeListener(ServiceableEventListener listener) {
        // Removes the first equal entry. Does nothing if the listener is absent.
        listeners.remove(listener);
    }

    /**
     * Remove ALL listeners attached to this serviceable event.
     */
    public void removeAllListeners() {
        listeners.removeAllElements();
    }

    /**
     * Notify any listener objects that this service event has changed
     */
    private void notifyListeners() {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->ServiceableEvent.notifyListeners()");

        // The list is copied once, so a listener added during notification is not called in this
        // pass.
        Object[] snapshot = listeners.toArray();
        int size = snapshot.length;
        for (int i = 0; i < size; i++) {
            ServiceableEventListener listener = (ServiceableEventListener)snapshot[i];
            if (listener != null) {
                listener.serviceableEventUpdated(this);
            }
        }

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-ServiceableEvent.notifyListeners()");
    }
}
