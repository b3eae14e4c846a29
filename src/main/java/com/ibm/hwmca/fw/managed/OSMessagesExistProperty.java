package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.base.msgs.OpSysMsgsListener;
import com.ibm.hwmca.base.msgs.OpSysMsgsServer;
import com.ibm.hwmca.base.msgs.OpSysMsgsServerException;
import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

/**
 * The OSMessagesExistProperty class keeps track of whether operating system
 * messages exist for any of the managed objects in the hwMCA SM framework.
 */
public class OSMessagesExistProperty
    implements
        OpSysMsgsListener,
        PropertyChangeListener
{

    /**
     * trace masks.
     */
    private static final String TRACE_MASKT = "XOSMSGPT";

    private static final String TRACE_MASKF = "XOSMSGPF";

    private static final String TRACE_MASKD = "XOSMSGPD";

    private static FrameworkClassLogInfo LOG_INFO = new FrameworkClassLogInfo(
                                                                              (byte) 85,
                                                                              "OSMsgsProp");

    /**
     * Framework log message IDs.
     */
    private static final short OS_MSGS_EXIST_PROPERTY_CHANGE_ERROR = 111;

    /**
     * The single instance of this class.
     */
    private static OSMessagesExistProperty osMessagesExistProperty = null;

    /**
     * Propoerty change support for the class
     */
    private PropertyChangeSupport propertyChangeSupport;

    /**
     * Object containing objects that have unread OS messages
     */
    private LinkedList osMessagesExistList = new LinkedList();

    /**
     * Map containing the ObjectId as the key and the OpSysMsgsServer interface
     * object as the value associated with the ObjectId.
     */
    private HashMap opSysMsgsServerMap = new HashMap();

    /**
     * Old operating messages exist
     */
    private boolean oldOSMessagesExistResult = false;

    /**
     * New operating messages exist
     */
    private boolean newOSMessagesExistResult = false;

    /**
     * The hwMCA SM framework ManagedObjectManager.
     */
    private static ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();

    /**
     * The property that this PropertyChangeSupport in OSMessagesExistProperty supports.
     */
    public static final String OS_MESSAGES_EXIST_PROPERTY = "OSMessagesExistProperty";

    /**
     * The constructor of OSMessagesExistProperty.
     */
    private OSMessagesExistProperty()
    {
    	Trace.trace(TRACE_MASKT, "<> OSMessagesExistProperty.OSMessagesExistProperty()");       
    }

    /**
     * Gets the operating system messages exist property
     */
    public static OSMessagesExistProperty getOSMessagesExistProperty()
    {
    	Trace.trace(TRACE_MASKT, "<> OSMessagesExistProperty.getOSMessagesExistProperty()");
    	// This is never null once the class is loaded, because the static block creates the
    	// instance during class initialization.
    	return osMessagesExistProperty;
    }

    /**
     * This method adds a PropertyChangeListener to this object and will not
     * fire an initial OS messages change event.
     * 
     * @param listener The PropertyChangeListener to be added.
     * 
     */
    public void addOSMessagesExistPropertyListener(PropertyChangeListener listener) {
    	Trace.trace(TRACE_MASKT, "-> OSMessagesExistProperty.addOSMessagesExistPropertyListener(listener = " + listener + ")");           
        addOSMessagesExistPropertyListener(listener, false);
        Trace.trace(TRACE_MASKT, "<- OSMessagesExistProperty.addOSMessagesExistPropertyListener()");                       
    }

    /**
     * This method adds a PropertyChangeListener to this object and will
     * optionally fire an initial OS messages change event.
     * 
     * @param listener The PropertyChangeListener to be added.
     * 
     * @param initialEvent Causes an initial change event to be fired.
     */
    public void addOSMessagesExistPropertyListener(PropertyChangeListener listener, boolean initialEvent) 
    {
    	Trace.trace(TRACE_MASKT, "-> OSMessagesExistProperty.addOSMessagesExistPropertyListener(listener = " + listener + ", " + "initialEvent = " + initialEvent + ")");           
        propertyChangeSupport.addPropertyChangeListener(listener);
        if (initialEvent) 
        {
        	// The initial event goes to every registered listener, not only the one just added.
        	fireOSMessagesExistEvent();
        }
        Trace.trace(TRACE_MASKT, "<- OSMessagesExistProperty.addOSMessagesExistPropertyListener()");                       
    }

    /**
     * This method removes a PropertyChangeListener from this object.
     * 
     * @param listener The PropertyChangeListener to be removed.
     */
    public void removeOSMessagesExistPropertyListener(PropertyChangeListener listener) 
    {
    	Trace
        		.trace(TRACE_MASKT, "-> OSMessagesExistProperty.removeOSMessagesExistPropertyListener(listener = " + listener + ")");
        propertyChangeSupport.removePropertyChangeListener(listener);
        Trace.trace(TRACE_MASKT, "<- OSMessagesExistProperty.removeOSMessagesExistPropertyListener()");                               
    }

    /**
     * This method fires a OSMessagesExistProperty event or if an operating
     * system messages do not exist it fires a event that the operating system
     * messages don't exist.
     * 
     */
    public void fireOSMessagesExistEvent() 
    {
    	Trace.trace(TRACE_MASKT, "-> OSMessagesExistProperty.fireOSMessagesExistEvent()");
        // Old and new values are always opposite. PropertyChangeSupport drops events whose old and
        // new values are equal, so this way every call reaches the listeners, including the
        // initial one.
        if (newOSMessagesExistResult) 
        {
        	Trace
            .trace(TRACE_MASKF, "OSMessagesExistProperty.fireOSMessagesExistEvent(): Firing held operating system messages exist event.");
        	PropertyChangeEvent event = new PropertyChangeEvent(this, OS_MESSAGES_EXIST_PROPERTY, Boolean.FALSE,
            Boolean.TRUE);
        	propertyChangeSupport.firePropertyChange(event);
        } 
        else 
        {
        	Trace.trace(TRACE_MASKF, "OSMessagesExistProperty.fireOSMessagesExistEvent(): Firing held operating system messages don't exist event.");
        	PropertyChangeEvent event = new PropertyChangeEvent(this, OS_MESSAGES_EXIST_PROPERTY, Boolean.TRUE,
                    Boolean.FALSE);
        	propertyChangeSupport.firePropertyChange(event);        
        }
        Trace.trace(TRACE_MASKT, "<- OSMessagesExistProperty.fireOSMessagesExistEvent()");        
    }

    /**
     * Implementation of OpSysMsgsListener.
     */
    public void flashOnEvent(ObjectId objectId) 
    {
    	Trace.trace(TRACE_MASKT, "-> OSMessagesExistProperty.flashOnEvent(" + objectId + ")");
        boolean changed;
        synchronized (this)
        {
	        // If the ObjectId is not in the list add it to the list
	        if ( !osMessagesExistList.contains(objectId)) 
	        {
	            // The list holds each id at most once, so the single remove in flashOffEvent and
	            // propertyChange is enough to clear it.
	            osMessagesExistList.add(objectId);
	        }
	        // Store the old operating messages exist result
	        oldOSMessagesExistResult = newOSMessagesExistResult;
	        // If there aren't any objects with operating systems messages
	        // the result is false otherwise the result is true.
	        if (osMessagesExistList.isEmpty()) 
	        {
	            newOSMessagesExistResult = false;
	        } 
	        else 
	        {
	            newOSMessagesExistResult = true;
	        }
	        // Get the ManagedObject associated with the ObjectId
	        ManagedObject obj = (ManagedObject)mom.get(objectId);
	        // If the ManagedObject is not null then add the attention
	        if (obj != null) 
	        {
	            // Create a new attention with the ObjectId.
	            Attention attn = new Attention(objectId, new LocalizableText(""));
	            // Ids with no managed object still count toward the property; only the attention
	            // is skipped.
	            obj.addAttention(attn);
	        }
	        changed = oldOSMessagesExistResult != newOSMessagesExistResult;
        }
        // Fire the operating system messages event if these really is an event
        if (changed) 
        {
        	// Listeners are called after the monitor is released, so a listener that calls back
        	// into this object is not run with this lock held.
        	fireOSMessagesExistEvent();
        }
        Trace.trace(TRACE_MASKT, "<- OSMessagesExistProperty.flashOnEvent()");        
    }

    /**
     * Implementation of OpSysMsgsListener.
     */
    public void flashOffEvent(ObjectId objectId) 
    {
    	Trace.trace(TRACE_MASKT, "-> OSMessagesExistProperty.flashOffEvent(" + objectId + ")");
        boolean changed;
        synchronized (this)
        {
	        // If the ObjectId is in the list remove it from the list
	        if (osMessagesExistList.contains(objectId)) 
	        {
	            osMessagesExistList.remove(objectId);
	        }
	        // Store the old operating messages exist result
	        oldOSMessagesExistResult = newOSMessagesExistResult;
	        // If there aren't any objects with operating systems messages
	        // the result is false otherwise the result is true.
	        if (osMessagesExistList.isEmpty()) 
	        {
	            newOSMessagesExistResult = false;
	        } 
	        else 
	        {
	            newOSMessagesExistResult = true;
	        }
	        // Get the ManagedObject associated with the ObjectId
	        ManagedObject obj = (ManagedObject)mom.get(objectId);
	        // If the ManagedObject is not null then remove its attentions
	        if (obj != null) 
	        {
	            // This clears every attention on the object, not only the one added by
	            // flashOnEvent.
	            obj.removeAllAttentions();
	        }
	        changed = oldOSMessagesExistResult != newOSMessagesExistResult;
        }
        // Fire the operating system messages event if these really is an event
        if (changed) 
        {
        	fireOSMessagesExistEvent();
        }
        Trace.trace(TRACE_MASKT, "<- OSMessagesExistProperty.flashOffEvent()");        
    }

    /**
     * This method retrieves the state of the operating system messages
     * 
     */
    public boolean isOSMessages() 
    {
    	Trace.trace(TRACE_MASKT, "-> OSMessagesExistgProperty.isOSMessages()");     
        boolean result = true;
        synchronized (this)
        {
        	// This reads the list itself under the monitor rather than the cached result fields.
        	result = !osMessagesExistList.isEmpty();
        }
        return result;
    }

    /**
     * Implementation of PropertyChangeListener.
     */
    public void propertyChange(PropertyChangeEvent event) 
    {
    	Trace.trace(TRACE_MASKT, "-> OSMessagesExistProperty.propertyChange(" + event + ")");
        boolean changed;
        synchronized (this)                 
        {
	        // The source is cast to ObjectId. A non-null new value lists ids being added;
	        // otherwise the old value lists ids being removed.
	        ObjectId objectId = (ObjectId)event.getSource();
	        ObjectId[] newValue = (ObjectId[])event.getNewValue();
	        ObjectId[] oldValue = (ObjectId[])event.getOldValue();
	        OpSysMsgsServer opSysMsgsServer = null;
	        // Event is being added, new ObjectIds are associated with this property
	        if (newValue != null) 
	        {
	            for (int i = 0; i < newValue.length; i++) 
	            {
	                ManagedObject managedObject = (ManagedObject)mom.get(newValue[i]);
	
	                if (managedObject != null) 
	                {
	                    // The OpSysMsgsServer class is resolved on first use and cached in
	                    // opSysMsgsServerClass. Objects without that interface are skipped and
	                    // never registered.
	                    opSysMsgsServer = (OpSysMsgsServer)managedObject.getInterfaceImpl((opSysMsgsServerClass==null ? (opSysMsgsServerClass = classForName("com.ibm.hwmca.base.msgs.OpSysMsgsServer")) : opSysMsgsServerClass));
	                    if (opSysMsgsServer != null) 
	                    {
	                        // Register itself as listener of the OpSysMsgsServer
	                        // interface
	                        opSysMsgsServer.registerListener(this, newValue[i]);
	                        // Stores the object id and the OpSysMsgsServer interface object in 
	                        // the opSysMsgsServerMap
	                        opSysMsgsServerMap.put(newValue[i], opSysMsgsServer);
	                        // The server is stored so removal can unregister from the same server
	                        // without looking the managed object up again.
	                        try 
	                        {
	                        	// If the managed object's operating system flag 
	                            // is on then add the object to the operating system list
	                            if (opSysMsgsServer.isFlashOn(newValue[i]) && !osMessagesExistList.contains(newValue[i])) 
	                            {
	                                // An object whose flash is already on at registration is
	                                // counted and given an attention here, as flashOnEvent would
	                                // do. The contains check keeps the list free of duplicates.
	                                osMessagesExistList.add(newValue[i]);
	                                Attention attn = new Attention(newValue[i], new LocalizableText(""));
	                                managedObject.addAttention(attn);
	                            }
	                        } 
	                        catch (OpSysMsgsServerException exc) 
	                        {
	                            // If the flash state cannot be read, the id stays registered but
	                            // is not counted until a flashOnEvent arrives for it.
	                            new FrameworkLog(LOG_INFO, OS_MSGS_EXIST_PROPERTY_CHANGE_ERROR, exc);
	                        }
	                    }
	                }
	            }
	        } 
	        else 
	        {
	            // Event is being removed, old ObjectIds are removed from
	            // this property and will be garbage collected, but just
	            // the same, clean up our own lists
	        	for (int i = 0; i < oldValue.length; i++) {
	                // Only ids registered in the add branch are found in the map; the others are
	                // ignored.
	                opSysMsgsServer = (OpSysMsgsServer)opSysMsgsServerMap.get(oldValue[i]);
	                if (opSysMsgsServer != null) 
	                {
	                    opSysMsgsServer.unregisterListener(this, oldValue[i]);
	                    opSysMsgsServerMap.remove(oldValue[i]);
	                    if (osMessagesExistList.contains(oldValue[i])) 
	                    {
	                    	osMessagesExistList.remove(oldValue[i]);
	                    }
	                }
	            }
	        }
	        // The result is recomputed once after the whole batch, so one property change fires at
	        // most one event.
	        oldOSMessagesExistResult = newOSMessagesExistResult;
	        if (osMessagesExistList.isEmpty()) 
	        {
	        	newOSMessagesExistResult = false;
	        } 
	        else 
	        {
	        	newOSMessagesExistResult = true;
	        }
	        changed = oldOSMessagesExistResult != newOSMessagesExistResult;
        }
        if (changed) 
        {
        	fireOSMessagesExistEvent();
        }
        Trace.trace(TRACE_MASKT, "<- OSMessagesExistProperty.propertyChange()");    
    }

    /**
     * Loads the named class, throwing a NoClassDefFoundError if it cannot be found.
     */
    static Class classForName (String className)
    {
        try
        {
            return Class.forName (className);
        }
        catch (ClassNotFoundException cnfe)
        {
            // A missing class becomes NoClassDefFoundError, which is unchecked, so the inline
            // lookup in propertyChange needs no try block.
            throw new NoClassDefFoundError (cnfe.getMessage());
        }
    }
    
    /**
     * Static initialization.
     */
    static 
    {
        // The mom field is declared above this block, so it is already set when used here. Moving
        // this block above that declaration would leave mom null.
        if (osMessagesExistProperty == null) 
        {
        	osMessagesExistProperty = new OSMessagesExistProperty();
        	// propertyChangeSupport is null until this line, so the constructor must not add
        	// listeners or fire events.
        	osMessagesExistProperty.propertyChangeSupport = new PropertyChangeSupport(osMessagesExistProperty);
            Set classIds = MOCapabilities.getClassIds("OS_MESSAGES_CAPABILITIES");
            Iterator iter = classIds.iterator();
            while (iter.hasNext()) 
            {
                ClassId classId = (ClassId)iter.next();
                // This registers for every class id with the OS_MESSAGES_CAPABILITIES capability.
                // An empty set registers nothing, and the property stays false.
                mom.addPropertyChangeListener(osMessagesExistProperty, true, classId);
            }
        }
    }
    
    /**
     * Cached class for OpSysMsgsServer.
     */
    static Class opSysMsgsServerClass;
}
