// Stand-in for the WebSM console bridge's wrapper of an exception thrown on the remote side.
package com.ibm.jcb;

public class RemoteSourceException extends RuntimeException
{
  private final Throwable source;

  public RemoteSourceException(Throwable source)
  {
    super(source == null ? null : source.getMessage(), source);
    this.source = source;
  }

  public Throwable getSourceException()
  {
    return source;
  }
}
