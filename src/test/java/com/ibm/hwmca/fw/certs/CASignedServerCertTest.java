package com.ibm.hwmca.fw.certs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * The CA-signed path of Certificate Management: the signing request the task writes to the medium
 * (CertSignReq with the console's openssl and CSR.cnf), signed outside the console by a certificate
 * authority as the README describes, and read back as the task shows the imported certificate.
 */
public class CASignedServerCertTest
{
  static
  {
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
  }

  @Test
  public void signingRequestSignedByACertificateAuthorityIsReadAsCASigned() throws Exception
  {
    File dir = new File(System.getProperty("java.io.tmpdir"), "certs-ca-test-" + System.nanoTime());
    dir.mkdirs();
    String csr = new File(dir, "server.csr").getPath();
    String key = new File(dir, "server.key").getPath();
    String caKey = new File(dir, "ca.key").getPath();
    String caCert = new File(dir, "ca.crt").getPath();
    String cert = new File(dir, "server.crt").getPath();
    try
    {
      new CertSignReq("US", "NY", "Town", "Org", "HMC", "hmc1.console.test", "admin@console.test", null, null)
        .writeToFile(csr, key);

      // the certificate authority signs the request with the console's CA-signed extensions
      run(null, "openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", caKey, "-out", caCert,
        "-days", "2", "-subj", "/O=Test CA/CN=Test Root CA");
      run("DNS:hmc1.console.test,IP:127.0.0.1", "openssl", "x509", "-req", "-in", csr, "-CA", caCert, "-CAkey", caKey,
        "-CAcreateserial", "-days", "2", "-extfile", "runtime/console/CASignedCert.cnf", "-extensions", "v3_CA_signed",
        "-out", cert);

      ServerCert read = new ServerCert(cert);
      assertFalse(read.isSelfSigned());
      assertEquals("hmc1.console.test", read.getSubject().getHostName());
      assertEquals("Test Root CA", read.getIssuerX500Principal().getHostName());
      assertEquals(Collections.singleton("127.0.0.1"), read.getSubjectAltNames().getIPAddrNames());
    }
    finally
    {
      File[] files = dir.listFiles();
      for (int i = 0; files != null && i < files.length; i++)
      {
        files[i].delete();
      }
      dir.delete();
    }
  }

  private static void run(String subjectAltName, String... command) throws Exception
  {
    ProcessBuilder pb = new ProcessBuilder(command).redirectErrorStream(true)
      .redirectOutput(ProcessBuilder.Redirect.DISCARD);
    if (subjectAltName != null)
    {
      pb.environment().put("SUBJECT_ALT_NAME", subjectAltName);
    }
    assertEquals(String.join(" ", command), 0, pb.start().waitFor());
  }
}
