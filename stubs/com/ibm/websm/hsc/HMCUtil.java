// Stand-in for the WebSM console's HMC launcher: terminal and browser windows are not opened here;
// the request is reported.
package com.ibm.websm.hsc;

public class HMCUtil
{
  public static void launchVterm(String args)
  {
    System.out.println("HMCUtil: terminal requested: " + args);
  }

  public static void launchBrowser(String url)
  {
    System.out.println("HMCUtil: browser requested: " + url);
  }
}
