package com.ibm.hwmca.fw.connserv;

import static org.junit.Assert.assertEquals;

import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Date;

import org.junit.Test;

/**
 * A communications path that is open when it is canceled (e.g. by the user in Remote
 * Connection Services) gives up its link and its resources.
 */
public class CommPathTest
{
  @Test
  public void cancelingAnOpenPathReleasesItsLinkAndResources() throws Exception
  {
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    final StringBuffer calls = new StringBuffer();
    PathRequestInfo request = new PathRequestInfo("hmc1", new Date(), new LocalizableText("call home"));
    CommPath path = new CommPath(CommPath.PRIORITY_LOW, request)
    {
      protected void allocateResources() { }
      protected void freeResources() { calls.append("freeResources "); }
      protected void cancelAllocateResources() { }
      protected void establishLink() { }
      protected void terminateLink() { calls.append("terminateLink "); }
      protected void cancelEstablishLink() { }
    };
    path.open();

    path.cancel(CommPath.CANCELED_BY_USER);

    assertEquals(CommPath.STATE_CANCELED, path.getState());
    assertEquals("terminateLink freeResources ", calls.toString());
  }
}
