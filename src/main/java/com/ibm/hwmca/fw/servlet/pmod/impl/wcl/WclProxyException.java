package com.ibm.hwmca.fw.servlet.pmod.impl.wcl;

/**
 * Runtime exception thrown from a Proxy implementation.
 */
public class WclProxyException
   extends RuntimeException {

   public static final String TRACE_MASK = "XPMWWPE";


   /**
    * Construct an exception with no detail message.
    */
   public WclProxyException() {
      // Unchecked, so proxy code can throw it without declaring it in signatures.
      super();
   }


   /**
    * Construct an exception with a detail <code>String</code>
    * and no thrown object.
    * @param msg Message describing exception.
    */
   public WclProxyException(String msg) {
      super(msg);
   }
}
