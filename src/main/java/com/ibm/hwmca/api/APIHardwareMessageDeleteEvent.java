package com.ibm.hwmca.api;

/**
 * A hardware message has been deleted.
 * The event data is held by APIEvent; this event type is HWMCA_EVENT_HARDWARE_MESSAGE_DELETE.
 */
public class APIHardwareMessageDeleteEvent extends APIEvent
{
   /**
    * Constructs the event from the raw SNMP event data.
    *
    * @param source The object on which the event occurred.
    * @param eventData The SNMP var bind data for the received event.
    */
   APIHardwareMessageDeleteEvent( Object source, SNMPData[] eventData )
   {
      super( source, eventData );
   }
}
