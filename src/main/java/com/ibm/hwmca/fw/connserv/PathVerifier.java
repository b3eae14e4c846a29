package com.ibm.hwmca.fw.connserv;

import java.net.Socket;

/**
 * Called by a {@link TcpCommPath} once a socket to a connection alternative has
 * been opened, to decide whether the connection may be used.
 */


public interface PathVerifier
{
   /**
    * Checks a newly opened connection.
    *
    * @param   cpath      The path that is establishing the connection.
    * @param   connInfo   Information about the connection alternative in use.
    * @param   socket     The socket that was opened for this alternative.
    * @throws  FailedToConnectException   If the connection should not be used; the
    *                     socket is then closed and the next alternative is tried.
    *                     Any other exception is handled the same way.
    */

   public void verifyConnection (      TcpCommPath          cpath,
                                       TcpConnectionInfo    connInfo,
                                       Socket               socket)
          throws      FailedToConnectException;
}
