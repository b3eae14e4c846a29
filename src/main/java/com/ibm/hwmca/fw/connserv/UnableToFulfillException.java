package com.ibm.hwmca.fw.connserv;

/**
 * Thrown when a path's resources can't be allocated or its link can't be established.
 */

public class UnableToFulfillException extends ConnServException
{
   /**
    * TcpCommPath throws this from allocateResources and establishLink with a detail message.
    */
   public UnableToFulfillException (String detail)
   {
      super (detail);
   }

   public UnableToFulfillException (Throwable thrown)
   {
      super (thrown);
   }
}
