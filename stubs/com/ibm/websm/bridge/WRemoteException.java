// Stand-in for the WebSM console's remote call failure.
package com.ibm.websm.bridge;

public class WRemoteException extends RuntimeException
{
  public WRemoteException(String msg)
  {
    super(msg);
  }

  public WRemoteException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
