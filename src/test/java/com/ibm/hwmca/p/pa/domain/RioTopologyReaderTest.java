package com.ibm.hwmca.p.pa.domain;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * A RIO error's loop is looked up by the system's MTMS as the console writes it (upper case,
 * "type-model/serial") in the topology files of runtime/console/riotopology, whose keys are kept
 * lower case.
 */
public class RioTopologyReaderTest
{
  @Test
  public void lookupFindsTheLoopOfTheConfiguredSystem()
  {
    if (System.getProperty("CONSOLE_PATH") == null)
    {
      System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    }
    assertEquals("U9113.550.10ABCDE-P1-T1", RioTopologyReader.getRioDomainForLoop("9113-550/10ABCDE", "0"));
  }
}
