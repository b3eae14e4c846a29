/*
 * Mounts two sub-task pages, each holding its own bean, into one customer-information frame and
 * checks that captions and values read and save through prefixed names. A second test registers a
 * throwing listener and a counting one on the customer-information manager and waits for the
 * counting one to be called.
 */
package com.ibm.hwmca.base.custinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.ui.framework.UserTaskManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Customize Customer Information in a Swing dialog: its sub-tasklets' pages, mounted as PanelTask mounts them. */
public class CustomerInfoPagesTest
{
  private static final String RES = "com.ibm.hwmca.base.custinfo.res.CustomerInfoRes";

  @Test
  public void eachMountedPageShowsAndSavesItsOwnBeansFields()
  {
    // The frame starts with no beans; the data comes only from the mounted groups.
    UserTaskManager frame = new UserTaskManager(RES, "CustomerInfoPanel", new Object[0], null);
    AdministratorBean admin = new AdministratorBean();
    admin.setStreetAddress("1 Admin Road");
    SystemBean system = new SystemBean();
    system.setStreetAddress("2 System Road");
    // Mounting under "SubTasklet:2" makes the page's elements reachable as "SubTasklet:2.Name" in
    // the frame's tab pane.
    frame.addGroup(new UserTaskManager(RES, "AdministratorPanel", new Object[] {admin}, null), "AdministratorPanel",
        "SubTasklet:2", "InformationTPane", null);
    frame.addGroup(new UserTaskManager(RES, "SystemPanel", new Object[] {system}, null), "SystemPanel",
        "SubTasklet:3", "InformationTPane", null);
    // The frame holds no bean values until each element is refreshed from its bean.
    frame.refreshElement("SubTasklet:2.StreetAddress");
    frame.refreshElement("SubTasklet:3.StreetAddress");
    assertEquals("Administrator", frame.getCaptionText("SubTasklet:2"));
    assertEquals("Street address:", frame.getCaptionText("SubTasklet:3.StreetAddress"));
    assertEquals("1 Admin Road", frame.getValue("SubTasklet:2.StreetAddress"));
    assertEquals("2 System Road", frame.getValue("SubTasklet:3.StreetAddress"));

    frame.setValue("SubTasklet:3.StreetAddress", "3 New Road");
    // setValue alone changes only the panel; storeElement writes to the system bean, and the admin
    // bean's road must stay as it was.
    frame.storeElement("SubTasklet:3.StreetAddress");
    assertEquals("3 New Road", system.getStreetAddress());
    assertEquals("1 Admin Road", admin.getStreetAddress());
  }

  @Test
  public void aListenerThatThrowsDoesNotStopDeliveryToTheOthers() throws Exception
  {
    // Set only when absent, so a path given to the run is kept.
    if (System.getProperty("CONSOLE_PATH") == null)
    {
      System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    }
    CustomerInfoManager manager = CustomerInfoManager.getCustomerInfoManager();
    final CountDownLatch delivered = new CountDownLatch(1);
    // This one is added first; the test passes only if the one added after it is still called.
    CustomerInfoListener failing = event -> { throw new IllegalStateException("listener fails"); };
    CustomerInfoListener counting = event -> delivered.countDown();
    manager.addCustomerInfoListener(failing);
    manager.addCustomerInfoListener(counting);
    try {
      // Writing back the current information raises an event without changing any data.
      manager.setCustomerInfo(manager.getCustomerInfo());
      // Delivery may come on another thread, so the latch waits up to 10 seconds.
      assertTrue(delivered.await(10, TimeUnit.SECONDS));
    } finally {
      // Removed in finally so neither listener stays registered when the wait times out.
      manager.removeCustomerInfoListener(failing);
      manager.removeCustomerInfoListener(counting);
    }
  }
}
