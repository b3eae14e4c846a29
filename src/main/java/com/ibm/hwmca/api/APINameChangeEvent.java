package com.ibm.hwmca.api;

/**
 * The name of a guest or partition has changed.
 * The event data is held by APIEvent; this event type is HWMCA_EVENT_NAME_CHANGE.
 */
public class APINameChangeEvent extends APIEvent
{
   /**
    * Constructs the event from the raw SNMP event data.
    *
    * @param source The object on which the event occurred.
    * @param eventData The SNMP var bind data for the received event.
    */
   APINameChangeEvent( Object source, SNMPData[] eventData )
   {
      super( source, eventData );
   }
}
