package com.ibm.hwmca.fw.connserv;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Date;

/**
 * Information about the origin of a path request.  All parameters must be non-null.
 */

public class PathRequestInfo
{

   private String originSystem;
   private Date   originTime;
   private LocalizableText description;


   /**
    * Creates an information vector describing a request.
    * @param   originSystem      Origination system.
    * @param   originTime        Origination time.
    * @param   description       Description of the request.
    * @throws  IllegalArgumentException   If any parameters are null
    */

   public PathRequestInfo (      String            originSystem,
                                 Date              originTime,
                                 LocalizableText   description)
             throws IllegalArgumentException
   {
      // All three values are required, so the getters never return null.
      if (originSystem == null  ||
          originTime == null  ||  description == null)
         throw new IllegalArgumentException ("A required parameter is null");

      this.originSystem = originSystem;
      // Keeps its own copy so later changes to the caller's Date cannot alter the recorded origin
      // time.
      this.originTime = (Date) originTime.clone ();
      this.description = description;
   }


   public String getOriginationSystem ()   { return originSystem; }
   /**
    * Returns a copy so callers cannot change the stored time; the description is returned as
    * stored.
    */
   public Date   getOriginationTime ()     { return (Date)originTime.clone (); }
   public LocalizableText getDescription() { return description; }
}
