package com.ibm.hwmca.fw.task;

import java.io.Serializable;

/** 
    Base of the progress events (start, update, end). Each carries the
    identifier of the progress window it belongs to.
*/
public abstract class ProgressEvent
implements Serializable
{
   /**
      The progress identifier.
   */
   private String id;

   /**
      Constructs a progress event.

      @param id The progress identifier.
   */
   protected ProgressEvent(String id)
   {
      this.id = id;
   }

   /**
      Get the progress identifier.

      @return The identifier.
   */
   public String getId()
   {
      return id;
   }

   /**
      Set the progress identifier.

      @param id The identifier.
   */
   public void setId(String id)
   {
      this.id = id;
   }
}
