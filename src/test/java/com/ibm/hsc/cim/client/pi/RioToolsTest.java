package com.ibm.hsc.cim.client.pi;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

/**
 * The RIO tools walk the stand-in system's I/O hubs and buses: BashRioTest prints the nodes of
 * each bus, BusSlot where each bus's enclosure sits.
 */
public class RioToolsTest {

  private static String run(boolean busSlot, String cec) {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      String[] args = {cec};
      if (busSlot) BusSlot.main(args);
      else BashRioTest.main(args);
    } finally {
      System.setOut(old);
    }
    return buf.toString();
  }

  @Test
  public void bashRioTestPrintsTheDrawerOnTheBus() {
    String out = run(false, ManagedSystemStandIn.CEC_NAME);
    assertTrue(out, out.contains(":U787F.001.STANDIN"));
    out = run(false, "9117-570*NOSUCH");
    assertTrue(out, !out.contains("U787F.001.STANDIN"));
  }

  @Test
  public void busSlotPrintsTheDrawerAsInternal() {
    String out = run(true, ManagedSystemStandIn.CEC_NAME);
    assertTrue(out, out.contains("U787F.001.STANDIN,1,Internal"));
  }
}
