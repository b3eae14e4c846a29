package com.ibm.hwmca.api;

/**
 * The result from a previous command request is ready.
 * The event data is held by APIEvent; this event type is HWMCA_EVENT_COMMAND_RESPONSE.
 */
public class APICommandResponseEvent extends APIEvent
{
   /**
    * Constructs the event from the raw SNMP event data.
    *
    * @param source The object on which the event occurred.
    * @param eventData The SNMP var bind data for the received event.
    */
   APICommandResponseEvent( Object source, SNMPData[] eventData )
   {
      super( source, eventData );
   }
}
