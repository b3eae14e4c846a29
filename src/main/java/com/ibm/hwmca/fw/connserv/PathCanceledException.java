package com.ibm.hwmca.fw.connserv;

/**
 * Indicates that the use of a path was canceled.
 */

public class PathCanceledException extends ConnServException
{
   /**
    * Built from a text detail or around the exception that ended the path's use.
    */
   public PathCanceledException (String detail)
   {
      super (detail);
   }

   public PathCanceledException (Throwable thrown)
   {
      super (thrown);
   }
}
