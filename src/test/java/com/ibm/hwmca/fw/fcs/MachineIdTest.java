package com.ibm.hwmca.fw.fcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * A console known under its id is found again under the id it announces after an upgrade
 * (another version, same name, group and network interfaces): the ids are equal, so sets and
 * maps keyed by machine id hold one entry for it.
 */
public class MachineIdTest
{
  @Test
  public void upgradedConsoleIsTheSameMachine()
  {
    InetAddress[] nics = new InetAddress[] { InetAddress.getLoopbackAddress() };
    MachineId before = new MachineId("hmc1", "group", 1.0, 1, 1, nics);
    MachineId after = new MachineId("hmc1", "group", 2.0, 1, 1, nics);

    Set known = new HashSet();
    known.add(before);
    assertEquals(before, after);
    assertTrue(known.contains(after));
  }
}
