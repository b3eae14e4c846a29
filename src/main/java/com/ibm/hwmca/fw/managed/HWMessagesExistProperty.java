package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

/**
 * A wrapper class for the &quot;HWMessagesExist&quot; property
 * which represents, for a group of specific types of objects,
 * if any of the objects have any outstanding attentions
 * associated with them representing attentions posted by hardware.
 * 
 * @see ManagedObjectManager
 */
public class HWMessagesExistProperty implements PropertyChangeListener
{
   private final static String TRACE_MASKT = "XHWMSGPT";
   private final static String TRACE_MASKF = "XHWMSGPF";
   private final static String TRACE_MASKD = "XHWMSGPD";
   /** A reference to the Singleton instance of this class. */
   private static HWMessagesExistProperty hwMessagesExistProperty = null;
   /** 
    * Support for notifying the registered property change listeners.
	*/
   private PropertyChangeSupport propertyChangeSupport;
   /** 
    * A collection of ObjectIds whose class is mapped 
    * to &quot;HW_MESSAGES_CAPABILITIES&quot;
    * and have the &quot;AttentionsExist&quot; property set to true.
	*/
   private LinkedList hwMessagesExistList = new LinkedList();
   /** 
    * The previous state of the &quot;HW_MESSAGES_EXIST&quot; property.
	*/
   private boolean oldHWMessagesExistResult = false;
   /** 
    * The current state of the &quot;HW_MESSAGES_EXIST&quot; property.
	*/
   private boolean newHWMessagesExistResult = false;
   /** A reference to the ManagedObjectManager. */
   private static ManagedObjectManager mom = 
      ManagedObjectManager.getManagedObjectManager();
      
   /** The identification of this property */
   public final static String HW_MESSAGES_EXIST_PROPERTY = 
      "HWMessagesExistProperty";
   
   /*
    * Initializes &quot;HW_MESSAGES_EXIST&quot; capabilities.
    */
   static
   {
      // The static initialiser runs once and sees the field still null, so this test always
      // passes. The mom field is declared above this block, so it is set before it is used here.
      if (hwMessagesExistProperty == null)
      {
         hwMessagesExistProperty = new HWMessagesExistProperty();
         // The support object must exist before the instance is registered with the manager below.
         // Otherwise an event arriving during registration could reach fireHWMessagesExistEvent
         // with no support object.
         hwMessagesExistProperty.propertyChangeSupport = 
            new PropertyChangeSupport(hwMessagesExistProperty);
         // What class or classes do we wish to observe
         // so that we can collect attention related data?
         Set classIds = MOCapabilities.
            getClassIds("HW_MESSAGES_CAPABILITIES");
         Iterator iterator = classIds.iterator();
         while (iterator.hasNext())
         {
            ClassId classId = (ClassId)iterator.next();
            // Add this class to the collection of classes 
            // we are interested in.
   	        mom.addPropertyChangeListener(	
               hwMessagesExistProperty, true, classId);
         }
      }
   }
   
   /**
    * Constructs a new 
    * <code>HWMessagesExistProperty</code>.
    */ 
   private HWMessagesExistProperty()
   {
	   Trace.trace(TRACE_MASKT, 
	      "<> HWMessagesExistProperty.HWMessagesExistProperty()");
   }

   /**
    * Gets the HWMessagesExistProperty class instance.
    * 
    * @return The HWMessagesExistProperty class instance.
    */
   public static HWMessagesExistProperty getHWMessagesExistProperty ()
   {
	   Trace.trace(TRACE_MASKT, 
	      "<> HWMessagesExistProperty.getHWMessagesExistProperty()");
      return hwMessagesExistProperty;
   }
   
   /**
    * Adds a <code>PropertyChangeListener</code> to the listener list.
    *
    * @param listener the PropertyChangeListener to be added
	* 
	* @see PropertyChangeSupport#addPropertyChangeListener
    */
   public void addHWMessagesExistPropertyListener(
      PropertyChangeListener listener)
   {
	   Trace.trace(TRACE_MASKT, 
	      "-> HWMessagesExistProperty." 
          + "addHWMessagesExistPropertyListener(" + "listener = " + listener
          + ")");

      // By default no initial event is sent.
      addHWMessagesExistPropertyListener(listener, false);
	   
	   Trace.trace(TRACE_MASKT, 
	      "<- HWMessagesExistProperty." 
          + "addHWMessagesExistPropertyListener()");
   }
   
   /**
    * Adds a <code>PropertyChangeListener</code> to the listener list.
    * Optionally the initialEvent boolean can be set to true to indicate
    * an initial event should be generated for the newly added listener.
    *
    * @param listener the PropertyChangeListener to be added
    * @param initialEvent the boolean indicating whether or not the 
    * initialEvent shall be sent 
	* 
	* @see PropertyChangeSupport#addPropertyChangeListener
    */
   public void addHWMessagesExistPropertyListener(
      PropertyChangeListener listener, boolean initialEvent)
   {
	   Trace.trace(TRACE_MASKT, 
	      "-> HWMessagesExistProperty." 
          + "addHWMessagesExistPropertyListener(" + "listener = " + listener
          + ", " + "initialEvent = " + initialEvent 
          + ")");

      propertyChangeSupport.addPropertyChangeListener(listener);

      // Send initial event if initialEvent is true.
      if (initialEvent)
      {
         // PropertyChangeSupport sends this to every registered listener, not just the one added.
         // It reports the current state whether or not anything changed.
         fireHWMessagesExistEvent();
      }
      
	   Trace.trace(TRACE_MASKT, 
	      "<- HWMessagesExistProperty." 
          + "addHWMessagesExistPropertyListener()");
   }

   /**
    * Removes a <code>PropertyChangeListener</code> from the listener list.
    *
    * @param listener the PropertyChangeListener to be removed
	* 
	* @see PropertyChangeSupport#removePropertyChangeListener
    */
   public void removeHWMessagesExistPropertyListener(
      PropertyChangeListener listener)
   {
	   Trace.trace(TRACE_MASKT, 
	      "-> HWMessagesExistProperty." 
          + "removeHWMessagesExistPropertyListener(" + "listener = " + listener
          + ")");

      propertyChangeSupport.removePropertyChangeListener(listener);

	   Trace.trace(TRACE_MASKT, 
	      "<- HWMessagesExistProperty." 
          + "removeHWMessagesExistPropertyListener()");
   }

   /**
    * Fires a {@link #HW_MESSAGES_EXIST_PROPERTY} 
    * property change event.
	* 
	* @see PropertyChangeSupport#firePropertyChange
    */
   private void fireHWMessagesExistEvent()
   {
	   Trace.trace(TRACE_MASKT, "-> HWMessagesExistProperty." 
          + "fireHWMessagesExistEvent()");

      if (newHWMessagesExistResult == true)
      {
         Trace.trace(TRACE_MASKF, "HWMessagesExistProperty." 
            + "fireHWMessagesExistEvent(): Firing Hardware messages" 
            +  " exist event.");
         // The old value is always the opposite of the new one, so PropertyChangeSupport never
         // drops the event as a no-change event, even when the state has not moved. This is how
         // the initial event reaches listeners.
         PropertyChangeEvent event = new PropertyChangeEvent(this, 
            HW_MESSAGES_EXIST_PROPERTY, Boolean.FALSE,
            Boolean.TRUE);
         propertyChangeSupport.firePropertyChange(event);
      }
      else
      {
         Trace.trace(TRACE_MASKF, "HWMessagesExistProperty." 
            + "fireHWMessagesExistEvent(): Firing Hardware messages" 
            + " don't exist event.");
         PropertyChangeEvent event = new PropertyChangeEvent(this, 
            HW_MESSAGES_EXIST_PROPERTY, Boolean.TRUE,
            Boolean.FALSE);
         propertyChangeSupport.firePropertyChange(event);
      }

	   Trace.trace(TRACE_MASKT, 
	      "<- HWMessagesExistProperty." 
          + "fireHWMessagesExistEvent()");
   }

   /** 
    * Determines if hardware messages exist for any of the class/property
    * pairs to which the HW_MESSAGES_CAPABILITIES are mapped.
    * @return <code>true</code> if 
    * <code>HWMessagesExistProperty.hwMessagesExistList</code> 
    * is not empty, <code>false</code> otherwise.
    */
   public boolean isHWMessages()
   {
      Trace.trace(TRACE_MASKT,"-> HWMessagesExistgProperty." 
         + "isHWMessages()");

      // Assume we have Hardware messages.
      boolean bResult = true;
      // This is the same lock that guards every update of the list in propertyChange.
      synchronized (this)
      {
         // Are there Hardware messages?
         bResult = !hwMessagesExistList.isEmpty();
      }
      return bResult;
   }

   /** 
    * Implementation for <code>PropertyChangeListener</code> interface.
    * Responds to the occurrence of the property change event.
    * 
    * @param event the property change event that occurred
    * @see PropertyChangeListener#propertyChange(PropertyChangeEvent)
    */
   public void propertyChange(PropertyChangeEvent event)
   {
      Trace.trace(TRACE_MASKT, "-> HWMessagesExistProperty." 
         + "propertyChange(" + event + ")");
      // What object is the event coming from.
      ObjectId objectId = (ObjectId)event.getSource();
      boolean changed;
      // Are we getting events from the ManagedObjectManager?
      // - class = manager.
      if ( objectId.equals(mom.getObjectId()) )
      {
         // newValue contains an array of one or more ObjectId(s) 
         // of objects created to correspond to new subclass instances.
         // oldValue contains an array of one or more ObjectId(s) 
         // of objects deleted corresponding to subclass instances.
         ObjectId[] newValue = null;
         ObjectId[] oldValue = null;

         synchronized (this)
         {
            newValue = (ObjectId[])event.getNewValue();
            oldValue = (ObjectId[])event.getOldValue();
            // A manager event carries either created ids in newValue or deleted ids in oldValue.
            // When newValue is null, oldValue must be a non-null array.
            if (newValue != null) // New objects.
            {
               // Iterate over new objects.
               for (int i = 0; i < newValue.length; i++)
               {
                  // Determine if it has attentions. 
                  boolean attentionsExist = (Boolean)
                     mom.getProperty(newValue[i], "AttentionsExist");
                  // The contains check keeps each ObjectId in the list at most once.
                  // LinkedList.remove(Object) drops only the first match, so a duplicate would
                  // keep the result true after the object is deleted or cleared.
                  if (attentionsExist && 
                     !hwMessagesExistList.contains(newValue[i]))
                  {
                     hwMessagesExistList.add(newValue[i]);
                  }
               }
            }
            else // Deleted objects.
            {
               // Iterate over objects that are going away.
               for (int i = 0; i < oldValue.length; i++)
               {
                  if (hwMessagesExistList.contains(oldValue[i]))
                  {
                     // Remove the ObjectId from the list.
                     hwMessagesExistList.remove(oldValue[i]);
                  }
               }
            }

            // Save the previous result aside.
            oldHWMessagesExistResult = newHWMessagesExistResult;
            if (hwMessagesExistList.isEmpty())
            {
               // Set Hardware messages result to false.
               newHWMessagesExistResult = false;
            }
            else
            {
               // Set Hardware messages result to true.
               newHWMessagesExistResult = true;
            }
            changed = oldHWMessagesExistResult != newHWMessagesExistResult;
         }
         // Only register for property change events 
         // of the attentions property when a new object is created.
         if (newValue != null)
         {
            // Each new object gets its own AttentionsExist listener. Its initial value was already
            // read while it was added to the list above. This registration happens after the lock
            // is released.
            for (int i = 0; i < newValue.length; i++)
            {
               mom.addPropertyChangeListener(newValue[i], 
                  "AttentionsExist", this, false);
            }
         }
      }
      else // Getting an event for one of the classes 
      {    // we are monitoring.
         synchronized (this)
         {
            // Is the attentionsExist property true or false? 
            // - true or false.
            boolean attentionsExist = (Boolean)mom.
               getProperty(objectId, "AttentionsExist");
            // The current value is read from the manager, not from the event. The list therefore
            // follows the property's present state even if events arrive out of order.
            if (!attentionsExist && hwMessagesExistList.contains(objectId))
            {
               hwMessagesExistList.remove(objectId);
            }
            else if (attentionsExist && 
               !hwMessagesExistList.contains(objectId))
            {
               hwMessagesExistList.add(objectId);
            }
            // Save the previous result aside.
            oldHWMessagesExistResult = newHWMessagesExistResult;
            if (hwMessagesExistList.isEmpty())
            {
               // Set Hardware messages result to false.
               newHWMessagesExistResult = false;
            }
            else
            {
               // Set Hardware messages result to true.
               newHWMessagesExistResult = true;
            }
            changed = oldHWMessagesExistResult != newHWMessagesExistResult;
         }
      }
      
      // Listeners are notified only when the overall result flips between empty and non-empty.
      // Changes that add or remove ids while the list stays non-empty fire nothing.
      if (changed)
      {
         fireHWMessagesExistEvent();
      }
      Trace.trace(TRACE_MASKT, "<- HWMessagesExistProperty." 
         + "propertyChange()");
   }
}
