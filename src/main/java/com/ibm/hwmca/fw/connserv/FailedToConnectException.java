package com.ibm.hwmca.fw.connserv;

/**
 * Thrown by a {@link PathVerifier} to reject a connection.
 */

public class FailedToConnectException
   extends ConnServException
{
   /**
    * Verifiers can reject with a message or wrap the causing exception.
    */
   public FailedToConnectException (String detail)
   {
      super (detail);
   }

   public FailedToConnectException (Throwable thrown)
   {
      super (thrown);
   }
}
