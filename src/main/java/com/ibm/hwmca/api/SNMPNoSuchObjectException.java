package com.ibm.hwmca.api;

/**
 * The requested object does not exist (SNMPv2 exception value noSuchObject).
 */
public class SNMPNoSuchObjectException extends SNMPException
{
   public SNMPNoSuchObjectException(String msg)
   {
      super(msg, 0);
   }
}
