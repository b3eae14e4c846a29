package com.ibm.hwmca.api;

/**
 * The status of a guest or partition has changed to ended.
 * The event data is held by APIEvent; this event type is HWMCA_EVENT_ENDED.
 */
public class APIEndedEvent extends APIEvent
{
   /**
    * Constructs the event from the raw SNMP event data.
    *
    * @param source The object on which the event occurred.
    * @param eventData The SNMP var bind data for the received event.
    */
   APIEndedEvent( Object source, SNMPData[] eventData )
   {
      super( source, eventData );
   }
}
