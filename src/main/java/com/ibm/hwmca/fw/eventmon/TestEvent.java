package com.ibm.hwmca.fw.eventmon;

import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.Calendar;

/**
  * Test event carrying a text and a type
  */
public class TestEvent extends MonitoredEvent
   {
   /** the event string used to identify a test event */
   public static final String OS_MESSAGE_EVENT_STRING = "Test";
   
   /** the text of the event */
   private String _text;
   
   /** the filter type set*/
   private String _type;
   
   /** Constructor 
    *  @param type the filter type
    *  @param source the originating object
    *  @param when when the event was generated
    *  @param text the text of the event
    */
   public TestEvent(String type, ObjectId source, Calendar when, String text) {
      super(source, when);
      
      _text = text;
      _type = type;
      setLogging(true);
   }

   /** Return the event text */
   public String getText() {
      return(_text);
   }
   
   /** return the filter type */
   public String getType()   {
      return(_type);
   }

   /** Return the name of the event, used to pick the filters
    *  that should see this event.
    */
   public String getEventName() {
      return(OS_MESSAGE_EVENT_STRING);
   }
}
