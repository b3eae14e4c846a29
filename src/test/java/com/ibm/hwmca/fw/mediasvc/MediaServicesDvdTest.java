package com.ibm.hwmca.fw.mediasvc;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Media services on the stand-in DVD-RAM drive as the console runs them: a JVM started as start.sh
 * starts the console (its console folder, runAsRoot on the PATH acting on the sandbox) finds the
 * drive, which is also the writable mass medium of backup, formats the disc with a label, writes a
 * file, reads it back mounted read-only, and ejects the disc.
 */
public class MediaServicesDvdTest
{
  public static void main(String[] args) throws Exception
  {
    MediaServices ms = MediaServices.getMediaServices();
    MediaDeviceIdentifier dvd = ms.getMediaDeviceIdentifiers(MediaServices.MEDIA_DVDRAM)[0];
    MediaDevice d = ms.requestLock(new LocalizableText("test"), ms.getPreferredDevice(MediaServices.MEDIA_WRITABLE_MASS));
    d.format("ACTBKP", MediaDevice.FILESYSTEM_UDF);
    d.mountReadWrite();
    Files.write(new File(d.getMountPoint(), "data").toPath(), "backup".getBytes("UTF-8"));
    d.unmount();
    d.mountReadOnly();
    String read = new String(Files.readAllBytes(new File(d.getMountPoint(), "data").toPath()), "UTF-8");
    String result = (ms.getPreferredDevice(MediaServices.MEDIA_WRITABLE_MASS) == dvd) + " " + d.getLabel() + " "
      + d.getFileSystemType() + " " + read;
    d.unmount();
    d.eject();
    System.out.println("RESULT " + result + " " + d.isMediaPresent());
    System.exit(0);
  }

  @Test
  public void theDvdRamIsFormattedWrittenReadAndEjected() throws Exception
  {
    File root = new File(System.getProperty("user.dir"));
    File work = new File(root, "target/mediasvc-test");
    if (work.exists())
    {
      try (Stream<Path> s = Files.walk(work.toPath()))
      {
        s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
      }
    }
    work.mkdirs();
    for (String d : new String[] { "console", "bin" })
    {
      Path from = new File(root, "runtime/" + d).toPath(), to = new File(work, d).toPath();
      try (Stream<Path> s = Files.walk(from))
      {
        for (Path p : (Iterable<Path>) s::iterator)
        {
          Files.copy(p, to.resolve(from.relativize(p).toString()), StandardCopyOption.COPY_ATTRIBUTES);
        }
      }
    }
    File console = new File(work, "console");
    String bin = new File(work, "bin").getPath();
    // The sandbox as runAsRoot sets it up at the console's start.
    ProcessBuilder setup = new ProcessBuilder(bin + "/runAsRoot", "sandbox-template");
    ProcessBuilder run = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
      "-Djava.library.path=" + new File(root, "target/native").getPath(), "-DCONSOLE_PATH=" + console.getPath() + "/",
      "-cp", System.getProperty("java.class.path"), MediaServicesDvdTest.class.getName());
    for (ProcessBuilder pb : new ProcessBuilder[] { setup, run })
    {
      Map<String, String> env = pb.environment();
      env.put("HMC_SANDBOX", new File(work, "sandbox").getPath());
      env.put("PATH", bin + ":" + new File(root, "target/native").getPath() + ":/usr/bin:/bin");
      pb.directory(console).redirectErrorStream(true).redirectOutput(new File(work, "out.log"));
      pb.start().waitFor(60, java.util.concurrent.TimeUnit.SECONDS);
    }
    String out = new String(Files.readAllBytes(new File(work, "out.log").toPath()), "UTF-8");
    assertTrue(out, out.contains("RESULT true ACTBKP 2 backup false"));
  }
}
