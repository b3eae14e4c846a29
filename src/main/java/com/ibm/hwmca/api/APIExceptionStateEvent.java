package com.ibm.hwmca.api;

/**
 * The status of a guest or partition has changed to exception.
 * The event data is held by APIEvent; this event type is HWMCA_EVENT_EXCEPTION_STATE.
 */
public class APIExceptionStateEvent extends APIEvent
{
   /**
    * Constructs the event from the raw SNMP event data.
    *
    * @param source The object on which the event occurred.
    * @param eventData The SNMP var bind data for the received event.
    */
   APIExceptionStateEvent( Object source, SNMPData[] eventData )
   {
      super( source, eventData );
   }
}
