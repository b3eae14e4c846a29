package com.ibm.hwmca.fw.task;

/** 
    This class contains information describing the progress update event.
*/
public class ProgressUpdateEvent
extends ProgressEvent
{
   /**
      The ProgressData that is being updated.
   */
   private ProgressData progressData = null;

   /** 
       Constructs an instance of the ProgressUpdateEvent class.
   
       @param progressData The ProgressData being updated.
   */
   public ProgressUpdateEvent(ProgressData progressData, String id)
   {
      super(id);
      // The data is kept by reference. ProgressReportListenerImpl builds a new ProgressData for
      // every update, so its events share none.
      this.progressData = progressData;
   }

   /**
      Returns the ProgressData for the event.
    */
   public ProgressData getProgressData()
   {
      return progressData;
   }
}
