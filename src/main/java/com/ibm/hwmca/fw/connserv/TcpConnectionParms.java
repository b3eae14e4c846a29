package com.ibm.hwmca.fw.connserv;

/**
 * Connection parameters for use with TCP/IP paths.
 */

public abstract class TcpConnectionParms
{
   private String ipAddress;
   private int port;
   private Object extraInfo;

   // Protected ctor only for derived classes
   protected TcpConnectionParms (        String        ipAddress,
                                         int           port,
                                         Object        extraInfo)
          throws IllegalArgumentException
   {
      // Only null is rejected; an empty address string passes and fails later when a socket is
      // opened.
      if (ipAddress == null)
         throw new IllegalArgumentException ("The IP address parameter is null");

      // Only zero is rejected; negative or larger values are stored unchecked.
      if (port == 0)
         throw new IllegalArgumentException ("The port number parameter is invald");

      this.ipAddress = ipAddress;
      this.port = port;
      this.extraInfo = extraInfo;
   }



   /**
    * Returns a string form of this object with some identifying information, mainly for
    * diagnostic purposes.  The ExtraInfoObject isn't included, though.
    */
   @Override
   public String toString()
   {
      String display = new StringBuffer().append ("TcpConnectionParms[").
                     append (ipAddress).  append (",").  append (port).  append ("]").toString ();

      return display;
   }

   /**
    * Retrieve the IP address of this set of parameters.
    */

   public String getIpAddress()           { return ipAddress; }
   public int    getPort()                { return port; }
   public Object getExtraInfoObject()     { return extraInfo; }


   /**
    * Lets subclasses replace the extra info after construction; address and port stay fixed.
    */
   protected void setExtraInfoObject (Object extraInfo) { this.extraInfo = extraInfo; }

}
