package com.ibm.hwmca.fw.util.msgsvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.fw.system.Manager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Messages a peer console sends through FCS (FcsEntity.publish) in a running console: a message
 * holding only the console's own and java.lang classes reaches the subscriber of its id; one whose
 * payload is of another class (a java.net.URI) does not.
 */
public class FcsSupporterTest
{
  /** Run by the console under test (a line of its mgrstart.ini) once it is up. */
  public static class Fixture implements Runnable
  {
    public void run()
    {
      String result;
      try
      {
        Manager.getManager().waitForTowers();
        MessageId id = new MessageId("DD.FcsSupporterTest");
        List got = Collections.synchronizedList(new ArrayList());
        MessageService.getMessageService().subscribeToRemote(id, (msg, sender) -> got.add(msg.getPayload()), false);
        FcsEntity peer = new FcsEntity(FcsServer.getFcsServer().getLocalMachineId());
        peer.publish(new PartitionedMessage(id, "partition", new URI("file:/tmp/x")));
        peer.publish(new PartitionedMessage(id, "partition", "plain"));
        // Each message comes on its own connection and service thread: wait until both are done.
        ConsoleTestLauncher.waitFor(() -> got.contains("plain") && Thread.getAllStackTraces().keySet().stream()
            .noneMatch(t -> t.getName().contains(id.getId()) || t.getName().endsWith("Unassociated")), done -> done);
        result = got.toString();
      }
      catch (Exception e)
      {
        result = e.toString();
      }
      try (FileWriter w = new FileWriter(System.getProperty("CONSOLE_PATH") + "../msgsvc-result"))
      {
        w.write(result);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  @Test
  public void peerMessageOfTheConsolesClassesArrivesAndOfAnotherClassNot() throws Exception
  {
    File work = ConsoleTestLauncher.copyRuntime("msgsvc-test", Fixture.class.getName());
    Process p = ConsoleTestLauncher.start(work);
    File result = new File(work, "msgsvc-result");
    try
    {
      ConsoleTestLauncher.waitFor(() -> result.length() > 0 || !p.isAlive(), done -> done);
    }
    finally
    {
      // The next test's console needs the ports.
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
    }
    assertTrue("no result; see " + work + "/console/manager.out", result.exists());
    assertEquals("[plain]", new String(Files.readAllBytes(result.toPath()), "UTF-8"));
  }
}
