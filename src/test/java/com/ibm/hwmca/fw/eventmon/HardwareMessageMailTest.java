package com.ibm.hwmca.fw.eventmon;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Stream;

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
    File root = new File(System.getProperty("user.dir"));
    File work = new File(root, "target/eventmon-test");
    if (work.exists())
    {
      try (Stream<Path> s = Files.walk(work.toPath()))
      {
        s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
      }
    }
    for (String d : new String[] { "console", "catalina", "www", "bin" })
    {
      copy(new File(root, "runtime/" + d).toPath(), new File(work, d).toPath());
    }
    File console = new File(work, "console");
    Files.write(new File(console, "mgrstart.ini").toPath(), ("\n" + Fixture.class.getName() + "\n").getBytes("UTF-8"),
        java.nio.file.StandardOpenOption.APPEND);
    SmtpListener relay = new SmtpListener(0, new File(work, "mail"));
    relay.start();

    List cmd = new ArrayList();
    cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
    cmd.add("-Djava.library.path=" + new File(root, "target/native").getPath());
    cmd.add("-DCONSOLE_PATH=" + console.getPath() + "/");
    cmd.add("-Dcatalina.home=" + new File(work, "catalina").getPath());
    cmd.add("-DHMC_USING_HTML=true");
    cmd.add("-DSTART_BROWSER=false");
    cmd.add("-DPERFORM_INIT=NO");
    cmd.add("-DDEVELOPMENT_SYSTEM=YES");
    cmd.add("-DEVENTMON_TEST_SMTP_PORT=" + relay.getPort());
    cmd.add("-cp");
    cmd.add(System.getProperty("java.class.path"));
    cmd.add("com.ibm.hwmca.fw.startup.UnifiedStartup");
    cmd.add("cim=off");
    ProcessBuilder pb = new ProcessBuilder(cmd);
    pb.directory(console);
    pb.redirectErrorStream(true);
    pb.redirectOutput(new File(work, "console.log"));
    pb.environment().put("PATH", new File(work, "bin").getPath() + ":/usr/local/bin:/usr/bin:/bin");
    Process p = pb.start();
    try
    {
      for (int i = 0; i < 100 && relay.getMessages().isEmpty() && p.isAlive(); i++)
      {
        Thread.sleep(1000);
      }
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

  private static void copy(Path from, Path to) throws IOException
  {
    try (Stream<Path> s = Files.walk(from))
    {
      for (Path f : (Iterable<Path>) s::iterator)
      {
        Path t = to.resolve(from.relativize(f).toString());
        if (Files.isDirectory(f))
        {
          Files.createDirectories(t);
        }
        else if (Files.isRegularFile(f))
        {
          Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }
}
