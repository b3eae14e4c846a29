package com.ibm.hwmca.fw.connserv;

/**
 * Connection information for TCP/IP connections.
 */

public abstract class TcpConnectionInfo
{
   private String ipAddress;
   private int port;
   private Object extraInfo;

   // Package-level ctor only for derived classes
   TcpConnectionInfo (String ipAddress, int port, Object extraInfo)
   {
      this.ipAddress = ipAddress;
      this.port = port;
      this.extraInfo = extraInfo;
   }


   /**
    * The extra info object is shared with the source, not cloned.
    */
   protected TcpConnectionInfo (TcpConnectionInfo from)
   {
      ipAddress = from.ipAddress;
      port = from.port;
      extraInfo = from.extraInfo;  // pointer copy, no clones
   }


   /**
    * Returns a string form of this object with some identifying information, mainly for
    * diagnostic purposes.  The ExtraInfoObject isn't included, though.
    */
   @Override
   public String toString()
   {
      // For hostA and port 8080 this gives "TcpConnectionInfo[hostA,8080]".
      String display = new StringBuffer().append ("TcpConnectionInfo[").
         append (ipAddress).
         append (",").
         append (port).
         append ("]").toString ();

      return display;
   }


   public String getIpAddress() { return ipAddress; }
   public int      getPort()      { return port; }
   public Object   getExtraInfoObject()  { return extraInfo; }
}
