package com.ibm.hsc.common.util;

import static org.junit.Assert.assertEquals;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.lang.ref.WeakReference;
import java.net.InetAddress;

import org.junit.Test;

/**
 * A console task the example host starts keeps the task portal it was given for its run, though
 * the thread holds it only weakly.
 */
public class HMCPluginLocalActionListenerTest
{
  /** Lets a collection take what is only weakly held, then runs only if its portal is still there. */
  public static class CollectedTask extends PanelTask
  {
    public CollectedTask(PresentationTaskParms parms) throws TaskletException
    {
      super(parms, Object.class.getName());
    }

    public boolean execute()
    {
      WeakReference collected = new WeakReference(new Object());
      for (int i = 0; i < 100 && collected.get() != null; i++)
        System.gc();
      return PanelModel.getThreadLocalPanelModelTaskPortal() != null;
    }

    public void logException(Throwable t)
    {
    }
  }

  @Test
  public void theTaskKeepsItsPortalThroughACollection() throws Exception
  {
    int[] ran = new int[1];
    // a thread of its own, without a portal, as the host's action runs, its user logged on
    Thread t = new Thread(() -> {
      new ClientUserContext(InetAddress.getLoopbackAddress(), 9940).attachToThread(false);
      ran[0] = new HMCPluginLocalActionListener(null, CollectedTask.class.getName()).launchTask();
    });
    t.start();
    t.join();
    assertEquals(0, ran[0]);
  }
}
