package com.ibm.hwmca.fw.task;

/** 
    This class contains information describing the progress end event.
*/
public class ProgressEndEvent
extends ProgressEvent
{
   /**
      The timer interval for auto dismissal.
   */
   private int autoDismissal = -1;

   /**
      Get the timer interval for auto dismissal.

      @return The interval.
   */
   public int getAutoDismissal()
   {
      // Returns -1 until setAutoDismissal is called. The value is stored as given, with no range
      // check.
      return autoDismissal;
   }

   /**
      Set the auto dismissal programming.

      @param autoDismissal The auto dismissal programming.
   */
   public void setAutoDismissal(int autoDismissal)
   {
      this.autoDismissal = autoDismissal;
   }

   /**
      Constructs an instance of the ProgressEndEvent class.
   
      @param id The progress identifier.
    */
   public ProgressEndEvent(String id)
   {
      super(id);
   }
}
