package com.ibm.hwmca.fw.connserv;

/**
 * Connection information for a {@link TcpCommPath} that was established by a
 * direct connection to an IP address and port.
 */

public class DirectTcpConnectionInfo extends TcpConnectionInfo
{
   /**
    * Package-private: only classes in this package, such as TcpCommPath once a direct alternative
    * is accepted, create these.
    */
   DirectTcpConnectionInfo (String     ipAddress,
                            int        port,
                            Object     extraInfo)
   {
      super (ipAddress, port, extraInfo);
   }


   /**
    * Copies address, port and extra info from another instance; the extra info object is shared,
    * not cloned.
    */
   protected DirectTcpConnectionInfo (DirectTcpConnectionInfo from)
   {
      super (from);  // make sure we copy the info
   }

   /**
    * Returns a string form of this object with some identifying information, mainly for
    * diagnostic purposes.  The ExtraInfoObject isn't included, though.
    */
   @Override
   public String toString()
   {
      // Nests the base text, e.g. port 8080 on hostA gives
      // "DirectTcpConnectionInfo[TcpConnectionInfo[hostA,8080]]".
      String display = new StringBuffer().append ("DirectTcpConnectionInfo[").
         append (super.toString()).  // Let TcpConnectionInfo add its info
         append ("]").toString ();

      return display;
   }

}
