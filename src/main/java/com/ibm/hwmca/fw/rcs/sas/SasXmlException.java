package com.ibm.hwmca.fw.rcs.sas;

/**
 * Represents an XML exception that occurred while working with XML documents obtained from
 * SAS
 */
public class SasXmlException extends SystemAuthenticationException
{
        public SasXmlException(String msg) {
            super(msg);
        }

       /**
        * The Throwable form passes the underlying failure to SystemAuthenticationException as its
        * cause.
        */
       public SasXmlException (Throwable th) {
           super (th);
       }
}
