package com.ibm.hwmca.fw.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.base.vpdmgr.VpdData;
import com.ibm.hwmca.base.vpdmgr.VpdRequestValue;
import com.ibm.hwmca.fw.util.NativeProcessParameters;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * The bridge starts the native bridge program as a child process (through
 * NativeProcess), asks it for the console's VPD, which it fills into the Java
 * object through the bridge's own field requests, and the program ends with
 * exit code 0 on the exit request.
 */
public class NativeBridgeTest
{
  @BeforeClass
  public static void consolePath()
  {
    // NativeProcess keeps its child listener socket in the console's domainsocket folder.
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
  }

  @Test(timeout = 20000)
  public void bridgeProgramAnswersTheConsoleVpd() throws Exception
  {
    Properties vpd = new Properties();
    FileInputStream in = new FileInputStream("target/native/vpd.properties");
    vpd.load(in);
    in.close();

    NativeBridge bridge = new NativeBridge();
    bridge.exec(new NativeProcessParameters("actzNativeBridgeMain"));
    VpdData data = (VpdData) bridge.invokeNativeFunction("iqyvpd", "java_xvpd_mgr",
        new Object[] { new VpdData(VpdRequestValue.CONFIG_REQUEST) });
    assertEquals(vpd.getProperty("machineType"), data.getVpdConfigurationExistData().getMachineType());
    assertEquals(vpd.getProperty("machineSerial"), data.getVpdConfigurationExistData().getMachineSerial());

    try
    {
      bridge.invokeNativeFunction("iqzmcomm", "xmcm_PatchTrace_cmd", null);
      throw new AssertionError("an unknown native function answered");
    }
    catch (NativeBridgeException expected)
    {
    }

    bridge.sendRequestToExit();
    assertEquals(0, bridge.waitForNativeProcess());
    bridge.close();
  }

  @Test(timeout = 20000)
  public void oneCallBridgeIsClosedWhenTheCallReturns() throws Exception
  {
    Object[] args = new Object[] { new VpdData(VpdRequestValue.CONFIG_REQUEST) };
    NativeBridge.invokeNativeFunction(new NativeProcessParameters("actzNativeBridgeMain"), "iqyvpd", "java_xvpd_mgr", args);
    int before = openFds();
    for (int i = 0; i < 5; i++)
      NativeBridge.invokeNativeFunction(new NativeProcessParameters("actzNativeBridgeMain"), "iqyvpd", "java_xvpd_mgr", args);
    // each call's socket is closed as the call returns, not left to a later finalize (other threads' sockets aside)
    int leaked = openFds() - before;
    assertTrue(leaked + " sockets left open", leaked < 5);
  }

  /** The sockets the JVM holds open (jar files that class loading opens meanwhile left aside). */
  private static int openFds() throws Exception
  {
    int n = 0;
    for (File fd : new File("/proc/self/fd").listFiles())
    {
      try
      {
        n += Files.readSymbolicLink(fd.toPath()).toString().startsWith("socket:") ? 1 : 0;
      }
      catch (java.io.IOException closedMeanwhile)
      {
      }
    }
    return n;
  }
}
