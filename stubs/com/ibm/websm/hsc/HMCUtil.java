// Stand-in for the WebSM console's HMC launcher: a terminal is the virtual terminal program
// /opt/hsc/bin/vxterm (under websm.hsc.root, see EExec), started beside the console with the
// launch line as its arguments; a browser request is reported.
package com.ibm.websm.hsc;

import com.ibm.websm.etc.EExec;

public class HMCUtil
{
  public static void launchVterm(String args)
  {
    try
    {
      new ProcessBuilder(new String[] {"/bin/sh", "-c", EExec.mapCommand(EExec.HSC_ROOT + "bin/vxterm " + args)})
          .inheritIO().start();
    }
    catch (java.io.IOException e)
    {
      throw new RuntimeException(e);
    }
  }

  public static void launchBrowser(String url)
  {
    System.out.println("HMCUtil: browser requested: " + url);
  }
}
