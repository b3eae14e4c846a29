package com.ibm.hwmca.fw.fcs.impl.disc.fsp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.InetAddress;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The FSP discovery plugin (registered by FspFcsRegistrationThread) finds the consoles that
 * manage the machines the HSC tools list; here the tools are the stand-ins in stubs/bin,
 * which answer from stubs/bin/hsc-systems.dat.
 */
public class FspPluginTest
{
  @BeforeClass
  public static void useStandInTools()
  {
    System.setProperty("com.ibm.hwmca.fw.fcs.hscbin", new File("stubs/bin").getAbsolutePath());
  }

  @Test
  public void managedMachinesAndTheirConsolesAreFound() throws Exception
  {
    assertArrayEquals(new String[] { "9117-570*10A1B2C" }, FspUtil.listAllManagedCecs());
    assertArrayEquals(new String[] { "9117-570_10A1B2C" }, FspUtil.listAllManagedCecs2());

    InetAddress[] consoles = new FspPlugin().getAvailableAddresses();
    assertEquals(1, consoles.length);
    assertEquals(InetAddress.getByName("127.0.0.1"), consoles[0]);
  }

  @Test
  public void unknownMachineHasNoConsoles()
  {
    assertEquals(0, FspUtil.listHmcsManagingCec("1234-567*NOTHERE").length);
  }
}
