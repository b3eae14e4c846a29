package com.ibm.hwmca.fw.fcs.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * The FcsConfigManager tool on the shipped runtime/console/FcsConfig.xml: a single console, with
 * multicast and public broadcast discovery off, no peer added and no initial service (the data
 * replication application registers itself as the console starts, basestart.ini's DataRepApp$Init).
 */
public class FcsConfigManagerTest
{
  @Test
  public void shippedConfigurationIsASingleConsoleWithoutMulticastOrBroadcast()
  {
    FcsConfigManager config = new FcsConfigManager("runtime/console/FcsConfig.xml");
    config.readConfig();

    assertFalse(config.isUseMulticast());
    assertFalse(config.isUsePublicBroadcast());
    assertTrue(config.getAddedMachines().isEmpty());
    assertEquals(300, config.getMachineSearchTime());
    assertTrue(config.getInitialServices().isEmpty());
  }
}
