package com.ibm.hwmca.fw.task;

/**
   The listener invoked upon completed of progress data processing.
 */
public interface ProgressEndedListener
{
   /**
      Indicates the end of progress processing.

      @param progressId The progress identifier.
      @see ProgressEvent
    */
   public void progressEnded(String progressId);
}
