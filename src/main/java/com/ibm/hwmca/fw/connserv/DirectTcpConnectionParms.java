package com.ibm.hwmca.fw.connserv;

/**
 * Connection parameters for a {@link TcpCommPath} alternative that is reached by
 * connecting directly to an IP address and port.
 */

public class DirectTcpConnectionParms extends TcpConnectionParms
{

   /**
    * Constructs an object that contains the parameters needed to contact a
    * particular IP address and port directly.
    *
    * @param   ipAddress     The remote system's IP address or host name.
    *
    * @param   port          The port number for this IP address.
    *
    * @param   extraInfo     Optional additional information about this alternative
    *                        connection parameters set.
    *
    * @throws   IllegalArgumentException   If the IP address is null or the port
    *                                      number is zero.
    */

   public DirectTcpConnectionParms (        String        ipAddress,
                                            int           port,
                                            Object        extraInfo)
          throws IllegalArgumentException
   {
      // All checks happen in TcpConnectionParms: a null address or a port of zero throws
      // IllegalArgumentException, and no other value is rejected here.
      super (ipAddress, port, extraInfo);


   }

   /**
    * Returns a string form of this object with some identifying information, mainly for
    * diagnostic purposes.  The ExtraInfoObject isn't included, though.
    */
   @Override
   public String toString()
   {
      // Nests the base text, e.g. "DirectTcpConnectionParms[TcpConnectionParms[hostA,8080]]"; the
      // extra info object never appears.
      String display = new StringBuffer().append ("DirectTcpConnectionParms[").
         append (super.toString()).  // Let TcpConnectionParms add its info
         append ("]").toString ();

      return display;
   }

}
