package com.ibm.hwmca.fw.task;

/** 
    Details of the completion code returned for an entity for which the progress is being monitored.
*/
public interface ProgressDetails
{
   /**
      Display the completion details for an entity in a dialog or notebook.
    */
   public void displayDetails();
}
