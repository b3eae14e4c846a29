package com.ibm.hwmca.fw.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Starts the console the way start.sh does (same system properties, a fresh
 * copy of runtime/), reads the pre-logon page from port 8080, then shuts the
 * console down through its ShutdownManager and checks the JVM's exit code.
 */
public class UnifiedStartupTest
{
  private static final String PRELOGON = "http://127.0.0.1:8080/prelogon.html";

  @Test(timeout = 180000)
  public void consoleStartsServesThePreLogonPageAndShutsDown() throws Exception
  {
    File root = new File(System.getProperty("user.dir"));
    File work = new File(root, "target/startup-test");
    deleteTree(work.toPath());
    for (String d : new String[] { "console", "catalina", "www", "bin" })
    {
      copyTree(new File(root, "runtime/" + d).toPath(), new File(work, d).toPath());
    }
    File console = new File(work, "console");
    // Towers are discovered in the numeric order of their file weights (2 before 10);
    // files without a numeric weight are skipped.
    write(new File(console, "plugins/tower/2.early.xml"), "<towers/>");
    write(new File(console, "plugins/tower/notes.txt"), "no weight");

    List cmd = new ArrayList();
    cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
    cmd.add("-Djava.library.path=" + new File(root, "target/native").getPath());
    cmd.add("-DCONSOLE_PATH=" + console.getPath() + "/");
    cmd.add("-Dcatalina.home=" + new File(work, "catalina").getPath());
    cmd.add("-DHMC_USING_HTML=true");
    cmd.add("-DSTART_BROWSER=false");
    cmd.add("-DPERFORM_INIT=NO");
    cmd.add("-DDEVELOPMENT_SYSTEM=YES");
    cmd.add("-Dcom.ibm.hwmca.fw.fcs.hscbin=" + new File(root, "stubs/bin").getPath());
    cmd.add("-Dcom.ibm.hwmca.fw.rcs.supportserver=127.0.0.1");
    cmd.add("-cp");
    cmd.add(System.getProperty("java.class.path"));
    cmd.add(ConsoleTestLauncher.class.getName());
    cmd.add("cim=off");
    ProcessBuilder pb = new ProcessBuilder(cmd);
    pb.directory(console);
    pb.redirectErrorStream(true);
    pb.redirectOutput(new File(work, "console.log"));
    // As in start.sh: the console's scripts and the bridge program first on the PATH; the
    // shutdown path may fall back to halt/reboot commands, kept out of reach.
    pb.environment().put("PATH", new File(work, "bin").getPath() + ":" + new File(root, "target/native").getPath()
        + ":/usr/local/bin:/usr/bin:/bin");
    pb.environment().put("HMC_SANDBOX", new File(work, "sandbox").getPath());
    Process p = pb.start();
    try
    {
      String page = null;
      for (int i = 0; i < 120 && page == null && p.isAlive(); i++)
      {
        page = get(PRELOGON);
        if (page == null)
        {
          Thread.sleep(1000);
        }
      }
      assertTrue("no pre-logon page; see " + work + "/console.log", page != null);
      assertTrue(page.contains("Hardware Management Console"));

      File managerOut = new File(console, "manager.out");
      String trace = "";
      for (int i = 0; i < 60 && !trace.contains("Manager is ready for clients"); i++)
      {
        Thread.sleep(1000);
        trace = managerOut.exists() ? new String(Files.readAllBytes(managerOut.toPath()), StandardCharsets.UTF_8) : "";
      }
      assertTrue("manager.out lacks the ready message", trace.contains("Manager is ready for clients"));
      int early = trace.indexOf("Working on tower file [2.early.xml]");
      int base = trace.indexOf("Working on tower file [10.base.xml]");
      assertTrue(early >= 0 && base > early);
      assertTrue(!trace.contains("Working on tower file [notes.txt]"));

      OutputStream stdin = p.getOutputStream();
      stdin.write("shutdown\n".getBytes(StandardCharsets.UTF_8));
      stdin.flush();
      assertTrue("console did not end", p.waitFor(60, TimeUnit.SECONDS));
      assertEquals(102, p.exitValue());
    }
    finally
    {
      p.destroyForcibly();
    }
  }

  private static String get(String url)
  {
    try
    {
      HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
      c.setConnectTimeout(2000);
      c.setReadTimeout(5000);
      if (c.getResponseCode() != 200)
      {
        return null;
      }
      InputStream in = c.getInputStream();
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      int n;
      while ((n = in.read(buf)) > 0)
      {
        b.write(buf, 0, n);
      }
      in.close();
      return b.toString("UTF-8");
    }
    catch (IOException e)
    {
      return null;
    }
  }

  private static void write(File f, String text) throws IOException
  {
    FileWriter w = new FileWriter(f);
    w.write(text);
    w.close();
  }

  private static void copyTree(Path from, Path to) throws IOException
  {
    try (Stream<Path> s = Files.walk(from))
    {
      for (Path src : (Iterable<Path>) s::iterator)
      {
        Path dst = to.resolve(from.relativize(src).toString());
        if (Files.isDirectory(src))
        {
          Files.createDirectories(dst);
        }
        else
        {
          Files.copy(src, dst, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  private static void deleteTree(Path p) throws IOException
  {
    if (!Files.exists(p))
    {
      return;
    }
    try (Stream<Path> s = Files.walk(p))
    {
      Object[] all = s.sorted((a, b) -> b.compareTo(a)).toArray();
      for (Object o : all)
      {
        Files.delete((Path) o);
      }
    }
  }
}
