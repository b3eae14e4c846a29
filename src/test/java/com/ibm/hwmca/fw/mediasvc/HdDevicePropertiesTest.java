package com.ibm.hwmca.fw.mediasvc;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * A hard disk partition takes its device from the file system table line whose mount point is the
 * partition's, not from an earlier line whose mount point merely contains it.
 */
public class HdDevicePropertiesTest
{
  static
  {
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
  }

  @Test
  public void deviceComesFromTheLineWithTheSameMountPoint() throws Exception
  {
    File etc = new File(new File(ConsoleTestLauncher.consolePath()).getParentFile(), "sandbox/etc");
    File fstab = new File(etc, "fstab");
    etc.mkdirs();
    FileWriter w = new FileWriter(fstab);
    w.write("/dev/hda6 /mnt/upgrade2 ext3 defaults 1 2\n/dev/hda5 /mnt/upgrade ext3 defaults 1 2\n");
    w.close();
    try
    {
      HdDeviceProperties properties = new HdDeviceProperties(null);
      properties.setMountPoint("/mnt/upgrade");
      assertEquals("/dev/hda5", properties.getDeviceFile());
    }
    finally
    {
      fstab.delete();
      etc.delete();
    }
  }
}
