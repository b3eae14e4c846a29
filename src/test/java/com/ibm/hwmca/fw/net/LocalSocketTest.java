package com.ibm.hwmca.fw.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;

/**
 * A connected pair of local sockets (the channel NativeBridge hands to its
 * child process) carries bytes both ways and ends with end-of-file once the
 * peer closes.
 */
public class LocalSocketTest
{
  @Test(timeout = 10000)
  public void socketPairCarriesBytesAndEndsWithTheClose() throws Exception
  {
    LocalSocket[] pair = LocalSocket.getSocketPair();
    OutputStream out = pair[0].getOutputStream();
    out.write(new byte[] { 'p', 'i', 'n', 'g' }, 0, 4);
    InputStream in = pair[1].getInputStream();
    byte[] b = new byte[8];
    int n = 0;
    while (n < 4)
    {
      n += in.read(b, n, 4 - n);
    }
    assertEquals("ping", new String(b, 0, 4, "US-ASCII"));

    pair[1].getOutputStream().write(42);
    assertEquals(42, pair[0].getInputStream().read());

    pair[0].close();
    assertEquals(-1, in.read());
    pair[1].close();
  }

  /** A connect that finds no server gives its descriptor back at once, not at finalization. */
  @Test(timeout = 10000)
  public void failedConnectsLeaveNoDescriptorOpen() throws Exception
  {
    String path = new File(System.getProperty("java.io.tmpdir"), "no-server-" + System.nanoTime()).getPath();
    int before = new File("/proc/self/fd").list().length;
    for (int i = 0; i < 20; i++)
    {
      try
      {
        new LocalSocket(path);
      }
      catch (IOException expected)
      {
      }
    }
    int after = new File("/proc/self/fd").list().length;
    assertTrue(before + " descriptors before, " + after + " after", after < before + 20);
  }
}
