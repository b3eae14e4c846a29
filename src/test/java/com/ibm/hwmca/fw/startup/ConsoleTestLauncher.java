package com.ibm.hwmca.fw.startup;

import com.ibm.hwmca.fw.shutdown.ShutdownManager;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Runs UnifiedStartup as start.sh does and, when the line "shutdown" arrives
 * on standard input, asks the console's ShutdownManager to shut the console
 * down (the request a shutdown button of the console makes). The tests start
 * their consoles through it (copyRuntime, start) and wait for what a console
 * does in its own time through waitFor.
 */
public class ConsoleTestLauncher
{
  /** How long a test waits for a console's work: generous, for a busy machine of 2 cores. */
  public static final long WAIT_MILLIS = 300000;

  public static void main(String[] args)
  {
    Thread reader = new Thread("shutdown reader")
    {
      public void run()
      {
        try
        {
          BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
          String line;
          while ((line = in.readLine()) != null)
          {
            if (line.trim().equals("shutdown"))
            {
              ShutdownManager.shutdownConsole(new LocalizableText("ConsoleTestLauncher"), null, null);
              return;
            }
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    };
    reader.setDaemon(true);
    reader.start();
    UnifiedStartup.main(args);
  }

  private static String consolePath;

  /**
   * The console folder (ending in "/") the tests that run the console's code in their own JVM
   * name as CONSOLE_PATH: a copy of runtime/ made once a run, so nothing they write reaches the
   * template.
   */
  public static synchronized String consolePath()
  {
    try
    {
      if (consolePath == null)
        consolePath = new File(copyRuntime("unit-runtime"), "console").getAbsolutePath() + "/";
      return consolePath;
    }
    catch (IOException e)
    {
      throw new java.io.UncheckedIOException(e);
    }
  }

  /**
   * A fresh copy of runtime/ (console, catalina, www, bin) in target/NAME, set up as start.sh sets
   * up runtime/work; the fixtures (Runnables the console runs once it is up) end its mgrstart.ini.
   */
  public static File copyRuntime(String name, String... fixtures) throws IOException
  {
    File root = new File(System.getProperty("user.dir"));
    File work = new File(root, "target/" + name);
    if (work.exists())
    {
      try (Stream<Path> s = Files.walk(work.toPath()))
      {
        s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
      }
    }
    for (String d : new String[] { "console", "catalina", "www", "bin" })
    {
      Path from = new File(root, "runtime/" + d).toPath();
      try (Stream<Path> s = Files.walk(from))
      {
        for (Path f : (Iterable<Path>) s::iterator)
        {
          Path t = new File(work, d).toPath().resolve(from.relativize(f).toString());
          if (Files.isDirectory(f))
          {
            Files.createDirectories(t);
          }
          else if (Files.isRegularFile(f))
          {
            // (a local socket an earlier test's console left there is not copied)
            Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
    Files.createSymbolicLink(new File(work, "www/res").toPath(), new File(root, "src/main/resources").toPath());
    for (String fixture : fixtures)
    {
      Files.write(new File(work, "console/mgrstart.ini").toPath(), ("\n" + fixture + "\n").getBytes("UTF-8"), StandardOpenOption.APPEND);
    }
    return work;
  }

  /**
   * Starts the console of the copy as start.sh starts it (its options, PATH and sandbox; every
   * outside address on this machine), the extra options after the fixed ones; the output goes to
   * console.log of the copy.
   */
  public static Process start(File work, String... options) throws Exception
  {
    File root = new File(System.getProperty("user.dir"));
    File console = new File(work, "console");
    List<String> cmd = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-Djava.library.path=" + new File(root, "target/native"), "-DCONSOLE_PATH=" + console + "/",
        "-Dcatalina.home=" + new File(work, "catalina"), "-DHMC_USING_HTML=true", "-DSTART_BROWSER=false", "-DPERFORM_INIT=NO",
        "-DDEVELOPMENT_SYSTEM=YES", "-Dcom.ibm.hwmca.fw.fcs.hscbin=" + new File(root, "stubs/bin"),
        "-Dcom.ibm.hwmca.fw.rcs.supportserver=127.0.0.1", "-DACCESSMGR_CONFIG=" + new File(console, "access/acmgr.cfg"),
        "-Djava.security.properties=" + new File(console, "java.security")));
    cmd.addAll(Arrays.asList(options));
    cmd.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), ConsoleTestLauncher.class.getName(), "cim=off"));
    // an earlier test's console may hold the ports for a moment after it was ended
    waitFor(() -> {
      try (Socket s = new Socket("127.0.0.1", 8080))
      {
        return false;
      }
      catch (IOException e)
      {
        return true;
      }
    }, free -> free);
    ProcessBuilder pb = new ProcessBuilder(cmd).directory(console).redirectErrorStream(true).redirectOutput(new File(work, "console.log"));
    pb.environment().put("HMC_SANDBOX", new File(work, "sandbox").getPath());
    pb.environment().put("PATH", new File(work, "bin") + ":" + new File(root, "target/native") + ":" + new File(root, "stubs/bin")
        + ":/usr/local/bin:/usr/bin:/bin");
    return pb.start();
  }

  /** Polls until the value polled meets the condition, at most WAIT_MILLIS; returns the last value. */
  public static <T> T waitFor(Callable<T> poll, Predicate<T> done) throws Exception
  {
    long end = System.currentTimeMillis() + WAIT_MILLIS;
    T value = poll.call();
    while (!done.test(value) && System.currentTimeMillis() < end)
    {
      Thread.sleep(250);
      value = poll.call();
    }
    return value;
  }
}
