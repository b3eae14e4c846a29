package com.ibm.hwmca.xfw.repair;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.base.service.serviceaction.repair.ConsoleRepair;
import com.ibm.hwmca.base.system.InitServices;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystemManager;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionFactory;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;

import java.io.File;
import java.util.HashMap;

import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * A console problem names the console's own VPD type and model (0000-000) as its failing system;
 * Perform a Console Repair Action resolves that managed system, as the console configures it at
 * start, and repairs through the ConsoleRepair its service action factory makes.
 */
public class ConsoleRepairResolutionTest
{
  @Test
  public void consoleProblemResolvesToTheConsoleRepair() throws Exception
  {
    if (System.getProperty("CONSOLE_PATH") == null)
    {
      System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    }
    new InitServices().run();
    ServiceActionFactory saf = (ServiceActionFactory)ManagedSystemManager.getManager()
        .getManagedSystem("0000", "000", "0000000").getFactory("ServiceActionFactory");
    assertTrue(saf.create(ServiceActionType.REPAIR_PROBLEM, new HashMap()) instanceof ConsoleRepair);
  }
}
