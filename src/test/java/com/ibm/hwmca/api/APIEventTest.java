/*
 * Builds events through APIEvent.getEventObject from a two-value SNMP payload and checks which
 * class each event type yields.
 */
package com.ibm.hwmca.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class APIEventTest
{
   private static APIEvent eventOfType(int type)
   {
      // The first value is a system name and the second the event type, which decides the class.
      SNMPData[] data = new SNMPData[] { SNMPData.fromString("CPC1"), SNMPData.fromInteger(type) };
      return APIEvent.getEventObject("source", data);
   }

   @Test
   public void eachEventTypeMapsToItsClass()
   {
      assertSame(APICommandResponseEvent.class, eventOfType(APIEvent.HWMCA_EVENT_COMMAND_RESPONSE).getClass());
      assertSame(APIStatusChangeEvent.class, eventOfType(APIEvent.HWMCA_EVENT_STATUS_CHANGE).getClass());
      assertSame(APIActivationProfileChangeEvent.class, eventOfType(APIEvent.HWMCA_EVENT_ACTIVATE_PROF_CHANGE).getClass());
      assertSame(APIHardwareMessageDeleteEvent.class, eventOfType(APIEvent.HWMCA_EVENT_HARDWARE_MESSAGE_DELETE).getClass());
      assertSame(APIAlertEvent.class, eventOfType(APIEvent.HWMCA_EVENT_ALERT).getClass());
   }

   /**
    * Hardware and operating system messages, and combined masks, have no subclass.
    */
   @Test
   public void typesWithoutSubclassGivePlainEvent()
   {
      APIEvent event = eventOfType(APIEvent.HWMCA_EVENT_HARDWARE_MESSAGE);
      assertSame(APIEvent.class, event.getClass());
      assertEquals(APIEvent.HWMCA_EVENT_HARDWARE_MESSAGE, event.getType());
      // An OR of two type bits matches neither type alone, so it gives the plain class too.
      assertSame(APIEvent.class, eventOfType(APIEvent.HWMCA_EVENT_STATUS_CHANGE | APIEvent.HWMCA_EVENT_ENDED).getClass());
   }
}
