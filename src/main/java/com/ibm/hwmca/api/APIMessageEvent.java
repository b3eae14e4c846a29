package com.ibm.hwmca.api;

/**
 * A new message has been received.
 * The event data is held by APIEvent; this event type is HWMCA_EVENT_MESSAGE.
 */
public class APIMessageEvent extends APIEvent
{
   /**
    * Constructs the event from the raw SNMP event data.
    *
    * @param source The object on which the event occurred.
    * @param eventData The SNMP var bind data for the received event.
    */
   APIMessageEvent( Object source, SNMPData[] eventData )
   {
      super( source, eventData );
   }
}
