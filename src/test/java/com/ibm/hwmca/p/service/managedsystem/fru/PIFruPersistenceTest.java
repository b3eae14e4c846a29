/*
 * Resolves problem-analysis callouts against the FRU table of the 9113-550 system configured from
 * p-managedsystems.xml. configure parses the file once, registers every config it holds with
 * ManagedSystemManager and keeps the system in a static field that all tests share. Each test
 * builds PIFru callouts with callout, passes them through a DefaultFruFilter to the system's
 * filter, and checks the class and properties of each returned element by its index in callout
 * order, or the fall back to InfoCenterFru.
 */
package com.ibm.hwmca.p.service.managedsystem.fru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystem;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystemManager;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.config.ManagedSystemConfigData;
import com.ibm.hwmca.fw.service.managedsystem.config.ManagedSystemConfigParser;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.service.cec.sf2.fru.SF2RackPCICard;
import com.ibm.hwmca.p.service.cec.sf2.fru.SF2RackPowerSupply;
import com.ibm.hwmca.p.service.serviceaction.PIServiceActionFactory;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFruFilter;
import com.ibm.hwmca.xfw.service.managedsystem.fru.InfoCenterFru;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * The callouts of a serviceable event become the FRU classes of the configured system's FRU
 * table, looked up by the location code of each part.
 */
public class PIFruPersistenceTest
{
  /**
   * Set once by configure before any test runs; the tests only read it.
   */
  private static ManagedSystem system;

  @BeforeClass
  public static void configure() throws Exception
  {
    // The console path is a JVM-wide system property, set before the configuration is parsed.
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    List configs = new ManagedSystemConfigParser().parseXML(
        new File("runtime/console/managedsystemconfig/p-managedsystems.xml"));
    // Every parsed config is registered, not only the 9113 one; the lookup below needs the
    // 9113-550 entry to be among them.
    for (Iterator it = configs.iterator(); it.hasNext();)
    {
      ManagedSystemManager.setConfigData((ManagedSystemConfigData) it.next());
    }
    system = ManagedSystemManager.getManager().getManagedSystem("9113", "550", "10ABCDE");
  }

  /**
   * One FRU-class callout with a single location, on the same type, model and serial as the system
   * in the field. The part number carries an underscore here, while the first test expects
   * PART_NUM without it ("09P5866").
   */
  private static PIFru callout(String location, String group)
  {
    PIFru fru = new PIFru();
    fru.setFruClass(PIFru.CLASS_FRU);
    fru.addLocation(location);
    fru.setPartNumber("09P_5866");
    fru.setReplacementGroup(group);
    fru.setEnclosureSystem(new PASystem("9113", "550", "10ABCDE"));
    return fru;
  }

  @Test
  public void calloutsResolveToTheFruClassOfTheirLocation() throws Exception
  {
    List parts = new ArrayList();
    parts.add(callout("U9113.550.10ABCDE-P1-C3", "M"));
    parts.add(callout("U9113.550.10ABCDE-E2", "M"));
    // The assertions index the result as the callouts were added: element 0 is the P1-C3 card and
    // element 1 the E2 supply.
    List frus = system.filter(new DefaultFruFilter(parts));

    assertEquals(2, frus.size());
    ServiceableElement card = (ServiceableElement) frus.get(0);
    assertTrue(card instanceof SF2RackPCICard);
    assertEquals("U9113.550.10ABCDE-P1-C3", card.getProperty("LOCATION"));
    assertEquals("PCI adapter", card.getProperty("DESC"));
    assertEquals("09P5866", card.getProperty("PART_NUM"));
    // The card is not its own power boundary and the supply is; SF2RackPCICardTest shows this
    // property choosing the power-on removal panels when true.
    assertEquals(Boolean.FALSE, card.getProperty("POWER_BOUNDARY_IS_FRU"));
    ServiceableElement supply = (ServiceableElement) frus.get(1);
    assertTrue(supply instanceof SF2RackPowerSupply);
    assertEquals(Boolean.TRUE, supply.getProperty("POWER_BOUNDARY_IS_FRU"));
    // each part of group M is its own exchange block, in callout order
    assertEquals(new Integer(0), card.getProperty("EXCHANGE_BLOCK"));
    assertEquals(new Integer(1), supply.getProperty("EXCHANGE_BLOCK"));
  }

  @Test
  public void unknownLocationOrEnclosureFallsBackToTheInformationCenter() throws Exception
  {
    List parts = new ArrayList();
    // The first location is on the known system but has no table entry; the second names another
    // enclosure type. Each still yields exactly one element, so the size stays 2.
    parts.add(callout("U9113.550.10ABCDE-P9-C1", "M"));
    parts.add(callout("U7311.D20.0654321-P1-C1", "M"));
    List frus = system.filter(new DefaultFruFilter(parts));

    assertEquals(2, frus.size());
    assertTrue(frus.get(0) instanceof InfoCenterFru);
    assertTrue(frus.get(1) instanceof InfoCenterFru);
  }

  @Test
  public void theSystemHandsOutThePowerServiceActions() throws Exception
  {
    // The factory is looked up by this key; PIRepairTest casts the same lookup to
    // ServiceActionFactory to create its actions.
    assertTrue(system.getFactory("ServiceActionFactory") instanceof PIServiceActionFactory);
  }
}
