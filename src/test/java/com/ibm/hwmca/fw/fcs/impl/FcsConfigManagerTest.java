package com.ibm.hwmca.fw.fcs.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.base.saverest.DataRepApp;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * The FcsConfigManager tool on the shipped runtime/console/FcsConfig.xml: a single console, with
 * multicast and public broadcast discovery off, no peer added and the data replication
 * application as its one initial service.
 */
public class FcsConfigManagerTest
{
  static
  {
    // the data replication application reads its settings from the console folder
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
  }

  @Test
  public void shippedConfigurationIsASingleConsoleWithoutMulticastOrBroadcast()
  {
    FcsConfigManager config = new FcsConfigManager("runtime/console/FcsConfig.xml");
    config.readConfig();

    assertFalse(config.isUseMulticast());
    assertFalse(config.isUsePublicBroadcast());
    assertTrue(config.getAddedMachines().isEmpty());
    assertEquals(300, config.getMachineSearchTime());
    Map services = config.getInitialServices();
    assertEquals(1, services.size());
    assertTrue(services.values().iterator().next() instanceof DataRepApp);
  }
}
