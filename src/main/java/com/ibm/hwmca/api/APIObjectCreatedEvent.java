package com.ibm.hwmca.api;

/**
 * An object was created.
 * The event data is held by APIEvent; this event type is HWMCA_EVENT_CREATED.
 */
public class APIObjectCreatedEvent extends APIEvent
{
   /**
    * Constructs the event from the raw SNMP event data.
    *
    * @param source The object on which the event occurred.
    * @param eventData The SNMP var bind data for the received event.
    */
   APIObjectCreatedEvent( Object source, SNMPData[] eventData )
   {
      super( source, eventData );
   }
}
