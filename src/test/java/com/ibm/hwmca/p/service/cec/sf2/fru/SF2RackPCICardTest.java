package com.ibm.hwmca.p.service.cec.sf2.fru;

import static org.junit.Assert.assertEquals;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.TextAndRadiobuttonGroupDataBean;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFru;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The exchange of a PCI card walks the panels of SF2RackPCICard in the order the class gives:
 * service position, remove, install, return to the operating position (the panel sequence of
 * DefaultFru.buildAndDisplayCommonPanelSequence).
 */
public class SF2RackPCICardTest
{
  /** The panels a display shows, answering every choice with the given radio button. */
  private static List walk(DefaultFru fru, final String choice) throws Exception
  {
    final List shown = new ArrayList();
    GenericGui gui = (GenericGui) Proxy.newProxyInstance(GenericGui.class.getClassLoader(),
        new Class[] { GenericGui.class }, new InvocationHandler()
        {
          public Object invoke(Object proxy, Method m, Object[] args)
          {
            if (m.getName().equals("replace"))
            {
              CommonDataBean bean = (CommonDataBean) args[2];
              bean.load();
              shown.add(bean.getClass().getName().replaceAll(".*\\.PB", ""));
              if (bean instanceof TextAndRadiobuttonGroupDataBean)
              {
                ((TextAndRadiobuttonGroupDataBean) bean).setButtongroupSelection(new String[] { choice });
              }
              bean.setElementName("ButtonNext");
              return bean;
            }
            return null;
          }
        });
    Map userData = new HashMap();
    userData.put("DISPLAY_HANDLE", gui);
    DefaultFru.buildAndDisplayCommonPanelSequence(fru, new int[] { 0, 1, 2, 3 }, userData);
    return shown;
  }

  private static DefaultFru fru(DefaultFru fru, String location, boolean powerBoundary)
  {
    fru.getProperties().put("LOCATION", location);
    fru.getProperties().put("POWER_BOUNDARY_IS_FRU", Boolean.valueOf(powerBoundary));
    return fru;
  }

  /**
   * A card that is its own power boundary is exchanged with the system running: no power-off
   * step and no power-on at the end; the second card type takes the long-card steps.
   */
  @Test
  public void cardThatIsItsOwnPowerBoundaryKeepsThePowerOn() throws Exception
  {
    List shown = walk(fru(new SF2RackPCICard(), "U9113.550.10ABCDE-P1-C3", true), "RadioButton2");
    assertEquals(Arrays.asList(new String[] {
      "SF2RackRemovePCICardWithPowerOn10", "ESDWarning10", "SF2RackServicePosition10",
      "SF2RackServicePosition20", "SF2RackRemoveCover10",
      "SF2PCICardTypeSelect", "SF2RackRemovePCICard25",
      "SF2PCICardTypeSelect", "SF2RackInstallPCICard15",
      "SF2RackInstallCover10", "SF2RackOperatingPosition10", "SF2RackOperatingPosition20" }), shown);
  }

  /**
   * With a SCSI media device in front, the DIMM exchange takes off the front cover and fan trays
   * first, puts them back, and powers the system on again.
   */
  @Test
  public void memoryDimmBehindAMediaDeviceShowsEveryStepAndPowersOn() throws Exception
  {
    List shown = walk(fru(new SF2RackMemoryDIMM(), "U9113.550.10ABCDE-P1-C10", false), "RadioButton1");
    assertEquals(Arrays.asList(new String[] {
      "SF2RackRemoveMemoryDIMMWithPowerOff10", "ESDWarning10", "SF2RackServicePosition10",
      "SF2RackServicePosition20", "SF2RackRemoveCover10", "SCSIMediaDeviceCheck",
      "SF2RackRemoveFrontCover10", "SF2RackRemoveFanTray20", "SF2RackRemoveFanTray30",
      "SF2RackRemovePowerSupply20", "SF2RackRemoveServiceProcessorAssembly20", "SF2RackRemoveMemoryDIMM20",
      "SF2RackInstallMemoryDIMM10", "SF2RackInstallServiceProcessorAssembly20", "SF2RackInstallPowerSupply10",
      "SF2RackInstallFanTray10", "SCSIMediaDeviceCheck", "SF2RackInstallFanTray20", "SF2RackInstallFrontCover10",
      "CECPowerOn", "SF2RackInstallCover10", "SF2RackOperatingPosition10", "SF2RackOperatingPosition20" }), shown);
  }

  /** Without a SCSI media device the system backplane is still put back whole and powered on. */
  @Test
  public void systemBackplaneWithoutAMediaDeviceIsInstalledWholeAndPoweredOn() throws Exception
  {
    List shown = walk(fru(new SF2RackSystemBackplane(), "U9113.550.10ABCDE-P1", false), "RadioButton2");
    assertEquals(Arrays.asList(new String[] {
      "SF2RackInstallFanTray10", "SCSIMediaDeviceCheck", "SF2RackInstallDiskUnit10", "SF2RackInstallDiskUnit25",
      "SF2RackInstallMediaDeviceEnclosure10", "SF2RackInstallServiceProcessorAssembly20", "SF2RackInstallPowerSupply15",
      "SF2RackInstallPCIAdapterDivider10", "SF2RackInstallPCICard15", "CECPowerOn", "SF2RackInstallCover10" }),
      shown.subList(shown.lastIndexOf("SF2RackInstallFanTray10"), shown.indexOf("SF2RackInstallCover10") + 1));
  }

  /**
   * A standalone voltage regulator module on the first choices: the select and media check
   * answers lead through the fan tray panels to the module removal and install panels.
   */
  @Test
  public void standaloneRegulatorModuleOnTheFirstChoicesIsRemovedAndInstalled() throws Exception
  {
    List shown = walk(fru(new SF2StandaloneVoltageRegulatorModule(), "U9113.550.10ABCDE-P1-C4", false), "RadioButton1");
    assertEquals(Arrays.asList(new String[] {
      "SF2StandaloneRemoveVoltageRegulatorModuleWithPowerOff10", "ESDWarning10", "SF2StandaloneRemoveCover10",
      "VoltageRegulatorModuleSelect", "SCSIMediaDeviceCheck", "SF2StandaloneRemoveFanTray20",
      "SF2StandaloneRemoveFanTray30", "SF2StandaloneRemoveVoltageRegulatorModule20",
      "VoltageRegulatorModuleSelect", "SF2StandaloneInstallVoltageRegulatorModule10", "SCSIMediaDeviceCheck",
      "SF2StandaloneInstallFanTray10", "SF2StandaloneInstallFanTray20", "SF2StandaloneInstallCover10" }), shown);
  }
}
