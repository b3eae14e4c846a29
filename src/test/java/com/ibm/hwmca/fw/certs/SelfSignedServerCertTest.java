/*
 * Makes self-signed server certificates with SelfSignedServerCert, writes each with its key into a
 * fresh folder under the system temporary folder, and reads it back through ServerCert. The first
 * test checks the subject, the self-signed flag and the DNS and IP alternative names; the second
 * checks that an organization holding a comma comes back whole in both subject and issuer and does
 * not spill into the organizational unit.
 */
package com.ibm.hwmca.fw.certs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * A self-signed server certificate made as Certificate Management makes it (the openssl named by
 * the console's iqzddfc.trm, with selfSignedCert.cnf) and read back as the task shows it.
 */
public class SelfSignedServerCertTest
{
  static
  {
    // openssl, the configuration files and the temporary folder come from the console folder
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
  }

  @Test
  public void certificateIsCreatedWithOpensslAndReadBack() throws Exception
  {
    // System.nanoTime in the name keeps this run's folder apart from others left in the temporary
    // folder.
    File dir = new File(System.getProperty("java.io.tmpdir"), "certs-test-" + System.nanoTime());
    dir.mkdirs();
    File cert = new File(dir, "server.crt");
    File key = new File(dir, "server.key");
    try
    {
      // The two sets carry the names that come back below as the DNS and IP alternative names.
      new SelfSignedServerCert(30, "US", "NY", "Town", "Org", "HMC", "hmc1.console.test", "admin@console.test",
        new HashSet(Collections.singleton("alias.console.test")), new HashSet(Collections.singleton("127.0.0.1")))
        .writeToFile(cert.getPath(), key.getPath());

      ServerCert read = new ServerCert(cert.getPath());
      assertEquals("hmc1.console.test", read.getSubject().getHostName());
      assertEquals("Org", read.getSubject().getOrg());
      assertTrue(read.isSelfSigned());
      assertEquals(Collections.singleton("alias.console.test"), read.getSubjectAltNames().getDNSNames());
      assertEquals(Collections.singleton("127.0.0.1"), read.getSubjectAltNames().getIPAddrNames());
    }
    finally
    {
      // The files go first, since File.delete removes a folder only when it is empty.
      cert.delete();
      key.delete();
      dir.delete();
    }
  }

  @Test
  public void anOrganizationWithACommaIsReadBackWhole() throws Exception
  {
    File dir = new File(System.getProperty("java.io.tmpdir"), "certs-test-" + System.nanoTime());
    dir.mkdirs();
    File cert = new File(dir, "server.crt");
    File key = new File(dir, "server.key");
    try
    {
      new SelfSignedServerCert(30, "US", "NY", "Town", "Example, Inc.", "HMC", "hmc1.console.test", "admin@console.test",
        new HashSet(Collections.singleton("alias.console.test")), new HashSet(Collections.singleton("127.0.0.1")))
        .writeToFile(cert.getPath(), key.getPath());

      ServerCert read = new ServerCert(cert.getPath());
      assertEquals("Example, Inc.", read.getSubject().getOrg());
      // A self-signed certificate's issuer is its own subject, so the comma must survive in both
      // names.
      assertEquals("Example, Inc.", read.getIssuerX500Principal().getOrg());
      assertEquals("HMC", read.getSubject().getOrgUnit());
      assertTrue(read.isSelfSigned());
    }
    finally
    {
      cert.delete();
      key.delete();
      dir.delete();
    }
  }
}
