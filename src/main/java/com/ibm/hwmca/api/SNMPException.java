package com.ibm.hwmca.api;

/**
 * An SNMP request could not be served. The error code is the SNMP error
 * status returned for the request (0 when none applies).
 */
public class SNMPException extends Exception
{
   /**
    * Constructs the exception.
    *
    * @param msg The reason.
    * @param errorCode The SNMP error status.
    */
   public SNMPException(String msg, int errorCode)
   {
      super(msg);
      _errorCode = errorCode;
   }

   /**
    * Gets the SNMP error status.
    */
   public int getErrorCode()
   {
      return _errorCode;
   }

   private int _errorCode;
}
