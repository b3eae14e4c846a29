package com.ibm.hwmca.api;

/**
 * The activation profile of a partition has changed.
 * The event data is held by APIEvent; this event type is HWMCA_EVENT_ACTIVATE_PROF_CHANGE.
 */
public class APIActivationProfileChangeEvent extends APIEvent
{
   /**
    * Constructs the event from the raw SNMP event data.
    *
    * @param source The object on which the event occurred.
    * @param eventData The SNMP var bind data for the received event.
    */
   APIActivationProfileChangeEvent( Object source, SNMPData[] eventData )
   {
      super( source, eventData );
   }
}
