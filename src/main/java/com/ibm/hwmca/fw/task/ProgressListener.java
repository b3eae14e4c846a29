package com.ibm.hwmca.fw.task;

/** 
    The progress listener. 
*/
public interface ProgressListener
{
   /**
      Called when a task is starting.

      @param e The progress start event.
   */
   public void startProgress(ProgressStartEvent e);

   /**
      Called when a task ends.

      @param e The progress end event.
   */
   public void endProgress(ProgressEndEvent e);

   /**
      Called when a task is updated.

      @param e The progress update event.
   */
   public void updateProgress(ProgressUpdateEvent e);

   /**
      Called when a task changes.

      @param e The progress change event.
   */
   public void changeProgress(ProgressChangeEvent e);
}
