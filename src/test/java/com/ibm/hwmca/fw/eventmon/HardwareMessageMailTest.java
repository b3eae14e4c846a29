package com.ibm.hwmca.fw.eventmon;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.File;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.Test;

import standin.SmtpListener;

/**
 * In a running console, an event monitor for hardware messages of the console (hmc1), made
 * from the console's own event definition as Monitor System Events makes it, with the filter the
 * definition offers, mails the hardware message it offers as example when it is posted on the
 * console to the SMTP relay set in the event monitor settings.
 */
public class HardwareMessageMailTest
{
  /** Run by the console under test (a line of its mgrstart.ini) once it is up. */
  public static class Fixture implements Runnable
  {
    public void run()
    {
      try
      {
        Manager.getManager().waitForTowers();
        EventMonitorManager manager = EventMonitorManager.getManager();
        manager.setSmtpHost("127.0.0.1");
        manager.setSmtpPort(Integer.getInteger("EVENTMON_TEST_SMTP_PORT").intValue());
        EventDefinition[] defs = manager.getEventDefinitions();
        for (int i = 0; i < defs.length; i++)
        {
          if (defs[i].getItemNameInUI().equals("HWMessagesItem"))
          {
            // the filter and the text the definition offers as examples of a critical problem
            EventMonitor monitor = defs[i].getMonitorInstance("hwmon", "", false,
              Collections.singleton(HMC.getHMC().getObjectId()),
              Pattern.compile(defs[i].getExampleRegularExpressions()[0], Pattern.COMMENTS), null, null, null, null, null,
              "operator@console.test", Locale.ENGLISH);
            manager.addEventMonitor(monitor);
            monitor.setEnabled(true);
            HMC.getHMC().addAttention(new Attention(HMC.getHMC().getObjectId(),
              new LocalizableText(defs[i].getExampleEventText()[0])));
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @Test
  public void hardwareMessageIsMailed() throws Exception
  {
    File work = ConsoleTestLauncher.copyRuntime("eventmon-test", Fixture.class.getName());
    SmtpListener relay = new SmtpListener(0, new File(work, "mail"));
    relay.start();
    Process p = ConsoleTestLauncher.start(work, "-DEVENTMON_TEST_SMTP_PORT=" + relay.getPort());
    try
    {
      ConsoleTestLauncher.waitFor(() -> !relay.getMessages().isEmpty() || !p.isAlive(), done -> done);
    }
    finally
    {
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
      relay.close();
    }
    assertTrue("no mail; see " + work + "/console/manager.out", relay.getMessages().size() == 1);
    String mail = (String) relay.getMessages().get(0);
    assertTrue(mail, mail.indexOf("RCPT TO:<operator@console.test>") >= 0);
    assertTrue(mail, mail.indexOf("Event:  'Hardware message'") >= 0);
    assertTrue(mail, mail.indexOf("Source:  'hmc1'") >= 0);
    assertTrue(mail, mail.indexOf("Text:  'XPA23000I A critical problem was detected.'") >= 0);
  }
}
