// Stand-in for the WebSM console's command runner: runs the command line with /bin/sh (or an argument
// list without a shell), captures its output and return code. A command under /opt/hsc/ runs from the
// directory the system property websm.hsc.root names instead, when it is set (the stand-in programs of
// stubs/bin/hsc).
package com.ibm.websm.etc;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class EExec
{
  public static final String HSC_ROOT = "/opt/hsc/";

  /** The command line with /opt/hsc/ mapped to websm.hsc.root (if set). */
  public static String mapCommand(String cmd)
  {
    String root = System.getProperty("websm.hsc.root");
    if (root == null || root.length() == 0)
    {
      return cmd;
    }
    if (!root.endsWith("/"))
    {
      root = root + "/";
    }
    return cmd.replace(HSC_ROOT, root);
  }

  public static EExecResult Exec(String cmd)
  {
    return Exec(cmd, null);
  }

  public static EExecResult Exec(String cmd, EWorkingListener listener)
  {
    return run(new String[] {"/bin/sh", "-c", mapCommand(cmd)}, null, cmd, listener);
  }

  /** Runs cmd[0] (its /opt/hsc/ mapped as above) with the arguments cmd[1..] as they are, without a shell. */
  public static EExecResult Exec(String[] cmd)
  {
    return Exec(cmd, null, null);
  }

  /** As Exec(String[]), writing input (if not null) to the program's standard input, e.g. a password. */
  public static EExecResult Exec(String[] cmd, String input, EWorkingListener listener)
  {
    String[] argv = cmd.clone();
    argv[0] = mapCommand(argv[0]);
    return run(argv, input, String.join(" ", cmd), listener);
  }

  private static EExecResult run(String[] argv, String input, String cmd, EWorkingListener listener)
  {
    if (listener != null)
    {
      listener.addCommand(cmd);
    }
    try
    {
      Process p = new ProcessBuilder(argv).start();
      if (input != null)
      {
        p.getOutputStream().write(input.getBytes());
      }
      p.getOutputStream().close();
      final ByteArrayOutputStream err = new ByteArrayOutputStream();
      final InputStream es = p.getErrorStream();
      Thread t = new Thread()
      {
        public void run()
        {
          copy(es, err);
        }
      };
      t.start();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      copy(p.getInputStream(), out);
      int rc = p.waitFor();
      t.join();
      EExecResult r = new EExecResult(rc, out.toString(), err.toString());
      if (listener != null)
      {
        if (r.stdout.length() > 0)
        {
          listener.appendStdout(r.stdout);
        }
        if (r.stderr.length() > 0)
        {
          listener.appendStderr(r.stderr);
        }
      }
      return r;
    }
    catch (Exception e)
    {
      return new EExecResult(-1, "", e.toString());
    }
  }

  static void copy(InputStream in, ByteArrayOutputStream out)
  {
    byte[] b = new byte[4096];
    try
    {
      int n;
      while ((n = in.read(b)) > 0)
      {
        out.write(b, 0, n);
      }
    }
    catch (java.io.IOException e)
    {
    }
  }
}
