package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A wrapper class for the &quot;StatusAcceptable&quot; property, which tells
 * whether every managed object has an acceptable status. It follows the
 * state property of the {@link UnacceptableManagedObjects} and tells its own
 * listeners when the state flips.
 */
public class StatusProperty implements PropertyChangeListener
{
   private final static String TRACE_MASKT = "XSTATPRT";
   private final static String TRACE_MASKF = "XSTATPRF";

   /** The identification of this property */
   public final static String STATUS_ACCEPTABLE_PROPERTY = "StatusAcceptable";

   /** A reference to the Singleton instance of this class. */
   private static StatusProperty statusProperty = null;

   private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

   /** The current state: true while every object's status is acceptable. */
   private boolean statusAcceptable = true;

   private StatusProperty()
   {
      Trace.trace(TRACE_MASKT, "<> StatusProperty.StatusProperty()");
   }

   /**
    * Gets the StatusProperty class instance. The first call registers it with
    * the UnacceptableManagedObjects, which must have been started.
    *
    * @return The StatusProperty class instance.
    */
   public static synchronized StatusProperty getStatusProperty()
   {
      if (statusProperty == null)
      {
         statusProperty = new StatusProperty();
         UnacceptableManagedObjects.getUnacceptableManagedObjects().addPropertyChangeListener(
            statusProperty, UnacceptableManagedObjects.STATE_PROPERTY, true);
      }
      return statusProperty;
   }

   /**
    * Adds a <code>PropertyChangeListener</code> to the listener list and,
    * if initialEvent is true, sends it the current state.
    */
   public void addStatusPropertyListener(PropertyChangeListener listener, boolean initialEvent)
   {
      Trace.trace(TRACE_MASKT, "-> StatusProperty.addStatusPropertyListener(" + listener
         + ", " + initialEvent + ")");
      propertyChangeSupport.addPropertyChangeListener(listener);
      if (initialEvent)
      {
         boolean acceptable = isStatusAcceptable();
         listener.propertyChange(new PropertyChangeEvent(this, STATUS_ACCEPTABLE_PROPERTY,
            Boolean.valueOf(!acceptable), Boolean.valueOf(acceptable)));
      }
      Trace.trace(TRACE_MASKT, "<- StatusProperty.addStatusPropertyListener()");
   }

   /**
    * Removes a <code>PropertyChangeListener</code> from the listener list.
    */
   public void removeStatusPropertyListener(PropertyChangeListener listener)
   {
      propertyChangeSupport.removePropertyChangeListener(listener);
   }

   /**
    * @return true while every managed object has an acceptable status
    */
   public synchronized boolean isStatusAcceptable()
   {
      return statusAcceptable;
   }

   /**
    * Receives the state of the UnacceptableManagedObjects (a Boolean, true
    * when everything is acceptable) and passes a change on.
    */
   public void propertyChange(PropertyChangeEvent event)
   {
      if (!(event.getNewValue() instanceof Boolean))
      {
         return;
      }
      boolean acceptable = ((Boolean) event.getNewValue()).booleanValue();
      boolean old;
      synchronized (this)
      {
         old = statusAcceptable;
         statusAcceptable = acceptable;
      }
      if (old != acceptable)
      {
         Trace.trace(TRACE_MASKF, "StatusProperty: status acceptable is now " + acceptable);
         propertyChangeSupport.firePropertyChange(STATUS_ACCEPTABLE_PROPERTY, old, acceptable);
      }
   }
}
