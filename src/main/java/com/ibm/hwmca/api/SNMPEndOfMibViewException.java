package com.ibm.hwmca.api;

/**
 * A get-next request went past the last object of the MIB view (SNMPv2
 * exception value endOfMibView).
 */
public class SNMPEndOfMibViewException extends SNMPException
{
   public SNMPEndOfMibViewException(String msg)
   {
      super(msg, 0);
   }
}
