package com.ibm.hwmca.fw.mediasvc;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * A removable device takes its mount point from the file system table the console's
 * name-to-folder table names (the sandbox's copy beside the console folder), not from this
 * machine's /etc/fstab.
 */
public class NonHdDevicePropertiesTest
{
  static
  {
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
  }

  @Test
  public void mountPointComesFromTheSandboxTable() throws Exception
  {
    File sandbox = new File(new File(ConsoleTestLauncher.consolePath()).getParentFile(), "sandbox");
    File etc = new File(sandbox, "etc");
    File fstab = new File(etc, "fstab");
    etc.mkdirs();
    FileWriter w = new FileWriter(fstab);
    w.write("/dev/sda1 / ext3 defaults 1 1\n/dev/fd0 /sandbox/media/fd0 vfat noauto,user 0 0\n");
    w.close();
    try
    {
      NonHdDeviceProperties properties = new NonHdDeviceProperties(null);
      properties.deviceFile = "/dev/fd0";
      properties.setMountPoint(null);
      assertEquals("/sandbox/media/fd0", properties.getMountPoint());

      properties.deviceFile = "/dev/sr0";
      properties.setMountPoint(null);
      assertEquals("", properties.getMountPoint());
    }
    finally
    {
      fstab.delete();
      etc.delete();
      sandbox.delete();
    }
  }
}
