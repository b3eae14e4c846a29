package com.ibm.hwmca.base.updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.xfw.updates.UpdateLevel;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;

/**
 * A retrieved level's cover letter names its dependencies between DEPSTART; and DEPEND;, and the
 * level's MCL holds them as update levels (EC number and level).
 */
public class MCLDependencyTest
{
  @Test
  public void coverLetterPrerequisiteIsHeld() throws Exception
  {
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    ECStream stream = (ECStream) new BaseUpdatesOwner().getUpdateableComponents().get(0);
    File staging = new File(stream.getStagingAreaPath());
    staging.mkdirs();
    Files.write(new File(staging, "CJ123450.002").toPath(), "DEPSTART; PREREQ=J12345.003; DEPEND;".getBytes("UTF-8"));
    // the unit list: its header and the END record, no change files
    Files.write(new File(staging, "UJ12345.002").toPath(), String.format("%234s%-78s", "", "END").getBytes("UTF-8"));

    MCL level = new MCL(stream, 2);
    assertEquals(Collections.singleton(new UpdateLevel("J12345", 3)), level.getPrerequisites());
  }

  @Test
  public void aLevelWhoseArchiveDoesNotUnpackKeepsTheArchive() throws Exception
  {
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    ECStream stream = (ECStream) new BaseUpdatesOwner().getUpdateableComponents().get(0);
    File staging = new File(stream.getStagingAreaPath());
    staging.mkdirs();
    File archive = new File(staging, "DJ12345.005.zip");
    Files.write(archive.toPath(), "not a zip archive".getBytes("UTF-8"));
    try
    {
      new MCL(stream, 5);
      fail("an archive unzip cannot unpack gives no MCL");
    }
    catch (HException expected)
    {
      // the retrieved data stays, so the level can be unpacked again
      assertTrue(archive.exists());
    }
    finally
    {
      archive.delete();
    }
  }

  @Test
  public void anEcFileThatIsNotThereGivesNoStream() throws Exception
  {
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    try
    {
      new ECStream(new BaseUpdatesOwner(), "J99999.ECD");
      fail("a stream was built without its EC file");
    }
    catch (HException expected)
    {
    }
  }
}
