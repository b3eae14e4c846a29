package com.ibm.hwmca.fw.eventmon.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import standin.SmtpListener;

/**
 * The event monitor's e-mail sender talking SMTP to a relay on 127.0.0.1: one sender sends
 * mail after mail, each with its headers, a blank line and the whole body.
 */
public class EmailerTest
{
  @Test
  public void oneEmailerSendsWholeMailsTwice() throws Exception
  {
    File folder = new File(System.getProperty("java.io.tmpdir"), "eventmon-emailer-test-" + System.nanoTime());
    SmtpListener relay = new SmtpListener(0, folder);
    relay.start();
    try
    {
      Emailer postman = new Emailer("127.0.0.1", relay.getPort());
      postman.send("operator@console.test", "hmc1", "1 event", "Event:  'Hardware message'\n.\nend");
      postman.send("operator@console.test", "hmc1", "2 events", "second");

      assertEquals(2, relay.getMessages().size());
      String mail = (String) relay.getMessages().get(0);
      assertTrue(mail, mail.indexOf("Subject: 1 event\n\nEvent:  'Hardware message'\n.\nend") >= 0);
    }
    finally
    {
      relay.close();
      File[] files = folder.listFiles();
      for (int i = 0; files != null && i < files.length; i++)
      {
        files[i].delete();
      }
      folder.delete();
    }
  }
}
