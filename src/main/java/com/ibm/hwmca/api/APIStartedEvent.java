package com.ibm.hwmca.api;

/**
 * The status of a guest or partition has changed to started.
 * The event data is held by APIEvent; this event type is HWMCA_EVENT_STARTED.
 */
public class APIStartedEvent extends APIEvent
{
   /**
    * Constructs the event from the raw SNMP event data.
    *
    * @param source The object on which the event occurred.
    * @param eventData The SNMP var bind data for the received event.
    */
   APIStartedEvent( Object source, SNMPData[] eventData )
   {
      super( source, eventData );
   }
}
