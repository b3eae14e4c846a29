// Stand-in for the WebSM console's command result: return code and the captured output streams.
package com.ibm.websm.etc;

public class EExecResult implements java.io.Serializable
{
  public int rc;
  public String stdout;
  public String stderr;

  public EExecResult(int rc, String stdout, String stderr)
  {
    this.rc = rc;
    this.stdout = stdout;
    this.stderr = stderr;
  }

  public String getStdout()
  {
    return stdout;
  }

  public String getStderr()
  {
    return stderr;
  }

  public int getRc()
  {
    return rc;
  }
}
