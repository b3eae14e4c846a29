package com.ibm.hwmca.fw.fcs.impl;

import com.ibm.hwmca.fw.fcs.FcsServer;

/**
 * Thread for getting the FcsServer instantiated.
 * <p>
 * Calls FcsServer.getFcsServer() so that the FcsServer singleton is
 * initialized while the framework starts up.
 */
public class StartupThread implements Runnable {
  /**
   * This runs on whichever thread calls it. Its only effect is forcing creation of the FcsServer
   * singleton.
   */
  public void run() {
    //Call FcsServer.getFcsServer(), this will perform its initialization.

    FcsServer.getFcsServer();
  }

  // Test harness
  public static void main(String args[]) {
    StartupThread t = new StartupThread();
    // run() is called directly, so the initialisation happens on the main thread.
    t.run();
    System.out.println("returning");
  }
}
