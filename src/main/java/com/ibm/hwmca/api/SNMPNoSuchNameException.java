package com.ibm.hwmca.api;

/**
 * No variable of the requested name is served (SNMP error status noSuchName).
 */
public class SNMPNoSuchNameException extends SNMPException
{
   public SNMPNoSuchNameException(String msg)
   {
      super(msg, 2); // error status noSuchName
   }
}
