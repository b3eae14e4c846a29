package com.ibm.hwmca.fw.net;

import static org.junit.Assert.assertEquals;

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
}
