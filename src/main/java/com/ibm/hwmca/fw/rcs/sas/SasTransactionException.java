package com.ibm.hwmca.fw.rcs.sas;

/**
 * Represents an exception that occurred while communicating with SAS
 */
public class SasTransactionException extends SystemAuthenticationException
{
        public SasTransactionException(String msg) {
            super(msg);
        }

       /**
        * The Throwable form passes the cause to SystemAuthenticationException.
        */
       public SasTransactionException (Throwable th) {
           super (th);
       }
}
