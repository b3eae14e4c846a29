/*
 * Runs whole service actions on the configured managed systems and records each panel they show.
 * configure registers every config from p-managedsystems.xml and keeps the 9113-550 system. run
 * builds a PIProblem with one PIFru callout, fills the userData map the action reads (display,
 * rvType, problem, serviceable event, system with its type, model and serial), creates the action
 * from the system's ServiceActionFactory and starts it. The recording display answers every panel,
 * and the list of panel names it collected is what the tests compare with the expected sequence.
 * Other tests check the hardware info another system reports, a problem without service history,
 * and End-Of-Call data.
 */
package com.ibm.hwmca.p.service.serviceaction.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hwmca.fw.pa.ProblemAnalysisException;
import com.ibm.hwmca.fw.pa.problem.history.HistoryEntry;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystem;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystemManager;
import com.ibm.hwmca.fw.service.managedsystem.config.ManagedSystemConfigData;
import com.ibm.hwmca.fw.service.managedsystem.config.ManagedSystemConfigParser;
import com.ibm.hwmca.xfw.pa.ProblemDataConstants;
import com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.ThreeButtonGroupContainer;
import com.ibm.hwmca.fw.service.serviceaction.ServiceAction;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionFactory;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.p.service.cec.sf2.fru.SF2RackPCICard;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFru;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;
import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * Repair and replace on the configured 9113-550: the service action of the system's factory runs
 * its rules, which show the panels of the part's FRU class (from the FRU table) in their order.
 */
public class PIRepairTest
{
  /**
   * Set once before any test; run(type, location) always uses it, the other run overload takes a
   * system of its own.
   */
  private static ManagedSystem system;

  @BeforeClass
  public static void configure() throws Exception
  {
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    List configs = new ManagedSystemConfigParser().parseXML(
        new File("runtime/console/managedsystemconfig/p-managedsystems.xml"));
    for (Iterator it = configs.iterator(); it.hasNext();)
    {
      ManagedSystemManager.setConfigData((ManagedSystemConfigData) it.next());
    }
    system = ManagedSystemManager.getManager().getManagedSystem("9113", "550", "10ABCDE");
  }

  /** A display that answers every question with its first choice and presses Next. */
  private static GenericGui recordingGui(final List shown)
  {
    // The proxy implements only GenericGui; every call other than replace returns null, so a
    // caller that needs a primitive result from this display would fail on unboxing.
    return (GenericGui) Proxy.newProxyInstance(GenericGui.class.getClassLoader(),
        new Class[] { GenericGui.class }, new InvocationHandler()
        {
          public Object invoke(Object proxy, Method m, Object[] args)
          {
            if (m.getName().equals("replace"))
            {
              // The bean is the third argument; load fills it before its name is recorded. The
              // name drops everything up to the last ".PB": a class ending in
              // ".PBSF2RackRemoveCover10" is recorded as "SF2RackRemoveCover10".
              CommonDataBean bean = (CommonDataBean) args[2];
              bean.load();
              shown.add(bean.getClass().getName().replaceAll(".*\\.PB", ""));
              // Only ThreeButtonGroupContainer beans get a selection, always the first radio
              // button.
              if (bean instanceof ThreeButtonGroupContainer)
              {
                ((ThreeButtonGroupContainer) bean).setButtongroupSelection(new String[] { "RadioButton1" });
              }
              // ButtonNext as element name reads as Next pressed; the same bean goes back as the
              // user's answer.
              bean.setElementName("ButtonNext");
              return bean;
            }
            if (m.getName().equals("showBusyDialog"))
            {
              // the waits behind a busy dialog (start, end, waiting for errors) end at once
              Thread.currentThread().interrupt();
            }
            // Every other call, showBusyDialog included, returns null.
            return null;
          }
        });
  }

  private static List run(ServiceActionType type, String location) throws Exception
  {
    return run(system, new String[] { "9113", "550", "10ABCDE" }, type, location);
  }

  /**
   * mtms holds type, model and serial at indices 0 to 2; the same triple goes into the part's
   * enclosure system and the MANAGED_SYSTEM_* entries, so both name one system.
   */
  private static List run(ManagedSystem system, String[] mtms, ServiceActionType type, String location) throws Exception
  {
    PIProblem problem = new PIProblem();
    PIFru part = new PIFru();
    part.setFruClass(PIFru.CLASS_FRU);
    part.addLocation(location);
    part.setPartNumber("09P5866");
    part.setEnclosureSystem(new PASystem(mtms[0], mtms[1], mtms[2]));
    // Each problem holds exactly one part, the one whose location the test passes in.
    problem.addPart(part);

    List shown = new ArrayList();
    Map userData = new HashMap();
    userData.put("DISPLAY_HANDLE", recordingGui(shown));
    // The map gets the type's value, while create gets the type itself.
    userData.put("rvType", type.getValue());
    userData.put("PROBLEM", problem);
    // The same problem object serves as both PROBLEM and SERVICEABLE_EVENT.
    userData.put("SERVICEABLE_EVENT", problem);
    userData.put("MANAGED_SYSTEM", system);
    userData.put("MANAGED_SYSTEM_TYPE", mtms[0]);
    userData.put("MANAGED_SYSTEM_MODEL", mtms[1]);
    userData.put("MANAGED_SYSTEM_SERIAL", mtms[2]);
    ServiceAction action = ((ServiceActionFactory) system.getFactory("ServiceActionFactory")).create(type, userData);
    // shown is returned right after start, so the expected lists assume start comes back only once
    // the last panel has been answered.
    action.start(userData);
    return shown;
  }

  @Test
  public void repairWalksThePanelsOfTheCalledOutCard() throws Exception
  {
    // The card's panels are bracketed by CommonQueryFRUAvailable before them and
    // CommonVerifySuccessful after them; with the first choice everywhere the card here is removed
    // with power off and the system powered on before the cover goes back.
    assertEquals(Arrays.asList(new String[] { "CommonQueryFRUAvailable",
      "SF2RackRemovePCICardWithPowerOff10", "ESDWarning10", "SF2RackServicePosition10",
      "SF2RackServicePosition20", "SF2RackRemoveCover10",
      "SF2PCICardTypeSelect", "SF2RackRemovePCICard20",
      "SF2PCICardTypeSelect", "SF2RackInstallPCICard10", "CECPowerOn",
      "SF2RackInstallCover10", "SF2RackOperatingPosition10", "SF2RackOperatingPosition20",
      "CommonVerifySuccessful" }), run(ServiceActionType.REPAIR_PROBLEM, "U9113.550.10ABCDE-P1-C3"));
  }

  /**
   * A replaced part is taken as available; a power supply (its own power boundary) first
   * checks the redundant supply, then is exchanged with the system running.
   */
  @Test
  public void replaceWalksThePanelsOfTheChosenPowerSupply() throws Exception
  {
    assertEquals(Arrays.asList(new String[] {
      "SF2RackServicePosition10", "SF2RackServicePosition20", "SF2RackRemoveCover10",
      "SF2RedundancyCheckPowerSupply10", "PowerFruRedundancySelect",
      "SF2RackRemovePowerSupplyWithPowerOn10", "SF2RackRemovePowerSupply20",
      "SF2RackInstallPowerSupply10", "SF2RackInstallCover10", "SF2RackOperatingPosition10",
      "SF2RackOperatingPosition20", "CommonVerifySuccessful" }),
      run(ServiceActionType.REPLACE_FRU, "U9113.550.10ABCDE-E1"));
  }

  /**
   * Replace Parts on the stand-in managed system (9117-570, configured with the SF2 rack's parts):
   * the parts and enclosures its service processor reports are replaced by their procedures.
   */
  @Test
  public void replacePartsOnTheStandInSystem() throws Exception
  {
    PILEDDataBean hardware = PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS)
        .createCECClient("standin-sys", false).getAllHardwareInfo();
    List parts = Arrays.asList(hardware.getLocationCodes());
    // Entries 2 and 5 of the reported lists are the ones the rest of the test uses; pinning them
    // here makes a different order fail at this line, not in the runs below.
    assertEquals("fru U9117.570.10STANDIN-E1, encl U787F.001.STANDIN", hardware.getEnclosures()[2] + " " + parts.get(2)
        + ", " + hardware.getEnclosures()[5] + " " + parts.get(5));
    String[] mtms = { "9117", "570", "10STANDIN" };
    ManagedSystem standIn = ManagedSystemManager.getManager().getManagedSystem(mtms[0], mtms[1], mtms[2]);
    // Only the number of panels is checked for the FRU replace, 12.
    assertEquals(12, run(standIn, mtms, ServiceActionType.REPLACE_FRU, (String) parts.get(2)).size());
    // An enclosure replace shows the same two information center panels as the enclosure removal
    // test below.
    assertEquals(Arrays.asList(new String[] { "CommonInfoCenterEnclosureSupport", "CommonPostInfoCenterEnclosureSupport" }),
      run(standIn, mtms, ServiceActionType.REPLACE_ENCLOSURE, (String) parts.get(5)));
  }

  /**
   * An enclosure is removed by the information center procedure: its panel, then the one shown
   * while the information center (the system's ExternalDataAccessFactory) has its page open.
   */
  @Test
  public void enclosureRemovalWalksTheInformationCenterPanels() throws Exception
  {
    assertEquals(Arrays.asList(new String[] { "CommonInfoCenterEnclosureSupport", "CommonPostInfoCenterEnclosureSupport" }),
      run(ServiceActionType.MES_REMOVE_ENCLOSURE, "U9113.550.10ABCDE"));
  }

  /** A problem without a service history (as persistence may return it): starting its repair fails to the caller. */
  @Test(expected = ProblemAnalysisException.class)
  public void aRepairStartTheProblemCannotRecordFailsToTheCaller() throws Exception
  {
    // With the history set to null, recording the repair-started event must throw
    // ProblemAnalysisException, which the annotation expects; nothing runs after the call.
    PIProblem problem = new PIProblem();
    problem.setServiceHistory(null);
    problem.serviceHistoryEvent(new HistoryEntry(ProblemDataConstants.XSH_REPAIR_STARTED));
  }

  /** The End-Of-Call data of an exchanged part gives the new part number in its replacement entry. */
  @Test
  public void endOfCallDataCarriesTheNewPartNumber() throws Exception
  {
    // The card is built directly rather than through the filter; old and new part numbers differ,
    // so finding the new one proves which entry the data carries.
    DefaultFru card = new SF2RackPCICard();
    card.getProperties().put("LOCATION", "U9113.550.10ABCDE-P1-C3");
    card.getProperties().put("OLD_PART_NUM", "09P5866");
    card.getProperties().put("PART_NUM", "80P6012");
    PIProblem problem = new PIProblem();
    Map userData = new HashMap();
    userData.put("rvType", ServiceActionType.REPAIR_PROBLEM.getValue());
    userData.put("PROBLEM", problem);
    userData.put("EXCHANGED_FRUS", Arrays.asList(new Object[] { card }));
    PIEndOfCall.endOfCallProcessing(userData);
    // The test expects the End-Of-Call descriptor as the first entry of the problem's data set.
    ProblemDataDescriptor eoc = (ProblemDataDescriptor) problem.getProblemDataSet().get(0);
    // ISO-8859-1 maps each byte to exactly one character, so the file reads without decoding
    // errors whatever bytes it holds.
    String data = new String(Files.readAllBytes(Paths.get(eoc.getFileLocation())), "ISO-8859-1");
    // (?s) lets the dots match line breaks, so "_FRU_N" and "80P6012" may sit on different lines
    // but must come in that order.
    assertTrue(data, data.matches("(?s).*_FRU_N.*80P6012.*"));
  }
}
