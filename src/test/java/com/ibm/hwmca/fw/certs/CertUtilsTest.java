/*
 * Checks that CertUtils.concatenateCerts returns a file holding the listed files' bytes in the
 * order given, with nothing added between them.
 */
package com.ibm.hwmca.fw.certs;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * The certificate chain an import reads is the certificate files one after the other.
 */
public class CertUtilsTest
{
  static
  {
    // Set before any test in the class runs, so CertUtils works against the launcher's console
    // folder.
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
  }

  @Test
  public void concatenatedCertsHoldEachFileInTurn() throws Exception
  {
    File first = File.createTempFile("certs-first", ".crt");
    File second = File.createTempFile("certs-second", ".crt");
    // Stays null unless the call returns, so the cleanup deletes a chain file only when one was
    // made.
    File chain = null;
    try
    {
      Files.write(first.toPath(), "first\n".getBytes());
      Files.write(second.toPath(), "second\n".getBytes());
      chain = CertUtils.concatenateCerts(new String[] { first.getPath(), second.getPath() });
      assertEquals("first\nsecond\n", new String(Files.readAllBytes(chain.toPath())));
    }
    finally
    {
      first.delete();
      second.delete();
      if (chain != null)
        chain.delete();
    }
  }
}
