package com.ibm.hwmca.api;

import java.util.EventObject;

/**
 * The APIEvent represents the base class for all HWMCA events notifications.
 * Subclasses of this event class represent specific event types that 
 * the listener can be notified about.
 */
public class APIEvent extends EventObject
{
   //
   // static public constants
   //

   /**
    * A command response notification event that indicates that the
    * result from a previous command synchronous request is ready.
    * This event type makes the event an instance of APICommandResponseEvent.
    */
   static public final int HWMCA_EVENT_COMMAND_RESPONSE = 0x0000;

   /**
    * A message notification event that indicates that a
    * new message has been received.
    * This event type makes the event an instance of APIMessageEvent.
    */
   static public final int HWMCA_EVENT_MESSAGE = 0x0001;

   /**
    * A status change notification event that indicates that the
    * status of a guest or partition has changed.
    * This event type makes the event an instance of APIStatusChangeEvent.
    */
   static public final int HWMCA_EVENT_STATUS_CHANGE = 0x0002;

   /**
    * A name change notification event that indicates that the name
    * of a guest or partition has changed.
    *
    * This event type makes the event an instance of APINameChangeEvent.
    */
   static public final int HWMCA_EVENT_NAME_CHANGE = 0x004;

   /**
    * An activation profile change notification event that indicates that the
    * activation profile of a partition has changed.
    *
    * This event type makes the event an instance of
    * APIActivationProfileChangeEvent.
    */
   static public final int HWMCA_EVENT_ACTIVATE_PROF_CHANGE = 0x0008;

   /**
    * An object created notification event that indicates that the
    * object was created.
    * This event type makes the event an instance of APIObjectCreatedEvent.
    */
   static public final int HWMCA_EVENT_CREATED = 0x0010;

   /**
    * An object destroyed notification event that indicates that the
    * object was destroyed.
    * This event type makes the event an instance of APIObjectDestroyedEvent.
    */
   static public final int HWMCA_EVENT_DESTROYED = 0x0020;

   /**
    * An exception state notification event that indicates that the
    * status of a guest or partition has changed to exception.
    * This event type makes the event an instance of APIExceptionStateEvent.
    */
   static public final int HWMCA_EVENT_EXCEPTION_STATE = 0x0040;

   /**
    * An object ended notification event that indicates that the
    * status of a guest or partition has changed to ended.
    * This event type makes the event an instance of APIEndedEvent.
    */
   static public final int HWMCA_EVENT_ENDED = 0x0080;

   /**
    * A hardware message notification event that indicates that a
    * hardware message has been created.
    */
   static public final int HWMCA_EVENT_HARDWARE_MESSAGE = 0x0100;

   /**
    * An operating system message notification event that indicates that an
    * operating system message has been created.
    */
   static public final int HWMCA_EVENT_OPSYS_MESSAGE = 0x0200;

   /**
    * A no-refresh message notification event that indicates that 
    * the object needs refresh.
    */
   static public final int HWMCA_EVENT_NO_REFRESH_MESSAGE = 0x0400;

   /**
    * A started notification event that indicates that the
    * status of a guest or partition has changed to started.
    * This event type makes the event an instance of APIStartedEvent.
    */
   static public final int HWMCA_EVENT_STARTED = 0x0800;

   /**
    * A hardware message notification event that indicates that a
    * hardware message has been deleted.
    * This event type makes the event an instance of APIHardwareMessageDeleteEvent.
    */
   static public final int HWMCA_EVENT_HARDWARE_MESSAGE_DELETE = 0x1000;

   /**
    * An alert notification event that indicates that an
    * alert has been created.
    * This event type makes the event an instance of APIAlertEvent.
    */
   static public final int HWMCA_EVENT_ALERT = 0x2000;

   /**
    * All notification event types.
    */
   static public final int HWMCA_EVENT_ALL_EVENTS = 
   (
      HWMCA_EVENT_COMMAND_RESPONSE |
      HWMCA_EVENT_MESSAGE |
      HWMCA_EVENT_STATUS_CHANGE |
      HWMCA_EVENT_NAME_CHANGE |
      HWMCA_EVENT_ACTIVATE_PROF_CHANGE |
      HWMCA_EVENT_CREATED |
      HWMCA_EVENT_DESTROYED |
      HWMCA_EVENT_EXCEPTION_STATE |
      HWMCA_EVENT_ENDED |
      HWMCA_EVENT_HARDWARE_MESSAGE |
      HWMCA_EVENT_OPSYS_MESSAGE |
      HWMCA_EVENT_NO_REFRESH_MESSAGE |
      HWMCA_EVENT_STARTED |
      HWMCA_EVENT_HARDWARE_MESSAGE_DELETE |
      HWMCA_EVENT_ALERT
   );


   //
   // constructors
   //

   /**
    * Constructs an APIEvent from the raw SNMP event data; the event type
    * is taken from the second data element.
    *
    * @param source The object on which the event occurred.
    * @param eventData The SNMP var bind data for the received event.
    */
   APIEvent( Object source, SNMPData[] eventData )
   {
      // EventObject rejects a null source with IllegalArgumentException, so a null source fails
      // here before anything else runs.
      super( source );

      APIConnection.trace("-> APIEvent(Object, SNMPData[])");

      // The array is kept by reference, not copied. Element 0 holds the object id and element 1
      // the event type; an array shorter than two elements throws ArrayIndexOutOfBoundsException.
      _eventData = eventData;
      // A non-integer element 1 throws ClassCastException here. A NULL element yields null, which
      // only fails later in getType.
      _type      = (Integer)_eventData[1].toObject();

      APIConnection.trace("<- APIEvent(Object, SNMPData[])");
   }


   //
   // public methods
   //

   /**
    * Creates the appropriate subclass of APIEvent for the specified event 
    * data.
    *
    * @param source The object on which the event occurred.
    * @param eventData The SNMP var bind data for the received event.
    */
   static APIEvent getEventObject(Object source, SNMPData[] eventData)
   {
      APIConnection.trace("-> APIEvent.getEventObject");

      APIEvent event = null;
      // The type is read from element 1 the same way as in the constructor, so the same rules
      // apply: fewer than two elements or a non-integer type throws, and a NULL type throws
      // NullPointerException at intValue.
      Integer  type  = (Integer)eventData[1].toObject();

      // Each case matches one exact value. A combined mask such as HWMCA_EVENT_ALL_EVENTS, or an
      // unknown value, falls to the default.
      switch( type.intValue() )
      {
         // Command response is type 0, so it adds no bit to HWMCA_EVENT_ALL_EVENTS and is told
         // apart only by this exact match.
         case HWMCA_EVENT_COMMAND_RESPONSE:
            event = new APICommandResponseEvent( source, eventData );
            break;

         case HWMCA_EVENT_MESSAGE:
            event = new APIMessageEvent( source, eventData );
            break;

         case HWMCA_EVENT_STATUS_CHANGE:
            event = new APIStatusChangeEvent( source, eventData );
            break;

         case HWMCA_EVENT_NAME_CHANGE:
            event = new APINameChangeEvent( source, eventData );
            break;

         case HWMCA_EVENT_ACTIVATE_PROF_CHANGE:
            event = new APIActivationProfileChangeEvent( source, eventData );
            break;

         case HWMCA_EVENT_CREATED:
            event = new APIObjectCreatedEvent( source, eventData );
            break;

         case HWMCA_EVENT_DESTROYED:
            event = new APIObjectDestroyedEvent( source, eventData );
            break;

         case HWMCA_EVENT_EXCEPTION_STATE:
            event = new APIExceptionStateEvent( source, eventData );
            break;

         case HWMCA_EVENT_ENDED:
            event = new APIEndedEvent( source, eventData );
            break;

         case HWMCA_EVENT_STARTED:
            event = new APIStartedEvent( source, eventData );
            break;

         case HWMCA_EVENT_HARDWARE_MESSAGE_DELETE:
            event = new APIHardwareMessageDeleteEvent( source, eventData );
            break;

         case HWMCA_EVENT_ALERT:
            event = new APIAlertEvent( source, eventData );
            break;

         // Hardware message, operating system message and no-refresh message have no subclass and
         // also end up here as a plain APIEvent.
         default:
            event = new APIEvent( source, eventData );
            break;
      }

      APIConnection.trace("<- APIEvent.getEventObject");

      return event;
   }

   /**
    * Gets the SNMP event data type.
    */
   public int getType()
   {
      // Unboxing throws NullPointerException when the type element was NULL. toString calls this,
      // so it fails the same way.
      return _type.intValue();
   }

   /**
    * Gets the raw SNMP event data.
    */
   public SNMPData[] getEventData()
   {
      // This returns the internal array itself, so changes made by the caller are seen by this
      // event.
      return _eventData;
   }

   /**
    * Gets the (typed) object ID of the source object returned in the SNMP
    * event data as a String.
    */
   public String getObjectId()
   {
      // A NULL object id element gives an empty string here, not null.
      return _eventData[0].toString();
   }

   /**
    * Returns the class name of the instance followed by the event type
    * and object id.  The same information can be obtained from the public
    * methods provided by the class.
    *
    * Override this implementation to provide a more detailed message.
    */
   public String toString()
   {
      String s = getClass().getName() +
                 ": type=[" + getType() + "]; object id=[" +
                 getObjectId() + "]";
      return s;
   }


   //
   // private data
   //

   // raw SNMP data
   private SNMPData[] _eventData = null;

   // SNMP event data type
   private Integer _type;
}
