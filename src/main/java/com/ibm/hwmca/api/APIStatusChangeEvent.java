package com.ibm.hwmca.api;

/**
 * The status of a guest or partition has changed.
 * The event data is held by APIEvent; this event type is HWMCA_EVENT_STATUS_CHANGE.
 */
public class APIStatusChangeEvent extends APIEvent
{
   /**
    * Constructs the event from the raw SNMP event data.
    *
    * @param source The object on which the event occurred.
    * @param eventData The SNMP var bind data for the received event.
    */
   APIStatusChangeEvent( Object source, SNMPData[] eventData )
   {
      super( source, eventData );
   }
}
