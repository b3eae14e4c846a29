/*
 * Drives the e-mail sender against local relays and checks what each reports. mailReachesTheRelay
 * and secondMailAndDotLineReachTheRelay each start an SmtpListener on a fresh temporary folder,
 * send through an Emailer aimed at the listener's port, then search the captured messages for the
 * envelope commands, subject and body, and finally empty and remove the folder.
 * refusedSenderEndsTheSend runs its own relay thread for one connection, so the send must fail
 * with an EmailException carrying that relay's reply code.
 */
package com.ibm.hwmca.fw.ntfy.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import standin.SmtpListener;

/**
 * The notification e-mail sender talking SMTP to a relay on 127.0.0.1: a mail is delivered
 * with its envelope and headers, and a relay that refuses the sender ends the send with the
 * relay's reply code.
 */
public class EmailerTest
{
  @Test
  public void mailReachesTheRelay() throws Exception
  {
    // The nanoTime suffix gives each run its own folder, so runs do not share captured mail.
    File folder = new File(System.getProperty("java.io.tmpdir"), "emailer-test-" + System.nanoTime());
    SmtpListener relay = new SmtpListener(0, folder);
    relay.start();
    try
    {
      // The port is read back from the listener because it was created with 0. The second address
      // is the envelope sender and the first the recipient, as the MAIL FROM and RCPT TO checks
      // below show.
      new Emailer("127.0.0.1", relay.getPort()).send("operator@console.test", "hmc@console.test",
        "Problem opened", "\r\nProblem 12 was opened.");

      assertEquals(1, relay.getMessages().size());
      String mail = (String) relay.getMessages().get(0);
      // Each check passes the whole captured text as its failure message, so a mismatch shows what
      // actually arrived.
      assertTrue(mail, mail.indexOf("MAIL FROM:<hmc@console.test>") >= 0);
      assertTrue(mail, mail.indexOf("RCPT TO:<operator@console.test>") >= 0);
      assertTrue(mail, mail.indexOf("Subject: Problem opened") >= 0);
      assertTrue(mail, mail.indexOf("Problem 12 was opened.") >= 0);
    }
    finally
    {
      relay.close();
      // listFiles gives null when the folder was never created, which the loop guard covers; the
      // files go first because File.delete does not remove a directory that still has entries.
      File[] files = folder.listFiles();
      for (int i = 0; files != null && i < files.length; i++)
      {
        files[i].delete();
      }
      folder.delete();
    }
  }

  @Test
  public void refusedSenderEndsTheSend() throws Exception
  {
    // Port 0 lets the system pick a free loopback port, read back below through getLocalPort; a
    // backlog of 1 is enough for the single connection.
    final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
    Thread relay = new Thread()
    {
      public void run()
      {
        try
        {
          Socket s = server.accept();
          BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
          OutputStream out = s.getOutputStream();
          out.write("220 ready\r\n".getBytes());
          out.flush();
          String line;
          while ((line = in.readLine()) != null)
          {
            // Only HELO and QUIT get a success reply, so whatever the sender issues after HELO is
            // answered with 550.
            String answer = line.startsWith("HELO") ? "250 hello" : line.startsWith("QUIT") ? "221 bye"
              : "550 sender refused";
            out.write((answer + "\r\n").getBytes());
            out.flush();
          }
          s.close();
        }
        catch (Exception e)
        {
        }
      }
    };
    relay.start();
    try
    {
      new Emailer("127.0.0.1", server.getLocalPort()).send("a@console.test", "b@console.test", "s", "m");
      fail("a refused sender was not reported");
    }
    catch (EmailException expected)
    {
      // The relay's 550 must reach the caller as the exception's SMTP code.
      assertEquals(550, expected.getSMTPCode());
    }
    finally
    {
      server.close();
    }
  }

  /** One Emailer sends twice; a body line holding only a period stays in the mail. */
  @Test
  public void secondMailAndDotLineReachTheRelay() throws Exception
  {
    File folder = new File(System.getProperty("java.io.tmpdir"), "emailer-test-" + System.nanoTime());
    SmtpListener relay = new SmtpListener(0, folder);
    relay.start();
    try
    {
      Emailer mailer = new Emailer("127.0.0.1", relay.getPort());
      // A line holding only a period ends the data part of an SMTP exchange, so finding the text
      // after it in the captured mail shows the body went through intact; the second send checks
      // that one Emailer can be used again.
      mailer.send("operator@console.test", "hmc@console.test", "First", "\r\nabove\r\n.\r\nbelow the dot");
      mailer.send("operator@console.test", "hmc@console.test", "Second", "\r\nagain");

      assertEquals(2, relay.getMessages().size());
      String mail = (String) relay.getMessages().get(0);
      assertTrue(mail, mail.indexOf("\n.\nbelow the dot") >= 0);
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
