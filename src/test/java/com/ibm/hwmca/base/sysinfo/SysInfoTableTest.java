/*
 * Two tests build UserTaskManager pages from the SystemInfoRes bundle around a SysInfoEcBean, run
 * the bean's load and then prepare, and read what it produced. The first mounts the page as a
 * group of a frame and gives the bean the frame with a prefix that matches the group id, so the
 * table row is read from the frame under the prefixed name. The second binds the bean straight to
 * its page with an empty prefix and reads three output fields.
 */
package com.ibm.hwmca.base.sysinfo;

import static org.junit.Assert.assertEquals;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.UserTaskManager;

import org.junit.Test;

/** System Information: the rows a mounted page's bean adds through the frame land in that page's table, read through the frame. */
public class SysInfoTableTest
{
  @Test
  public void aPageWithoutLevelsShowsTheNoLevelsRow()
  {
    // The frame holds no bean of its own; it only hosts the mounted page.
    UserTaskManager frame = new UserTaskManager("com.ibm.hwmca.base.sysinfo.res.SystemInfoRes",
        "SystemInfoTPanel1", new Object[0], null);
    SysInfoEcInternalCodeData data = new SysInfoEcInternalCodeData(null, "2458", "03", "0000001", "hmc1");
    // The data is marked valid but is given no code levels, so the table's first row is expected
    // to be the no-levels message.
    data.setEcValid(true);
    SysInfoEcBean bean = new SysInfoEcBean(new LocalizableText("hmc1"), data);
    UserTaskManager page = new UserTaskManager("com.ibm.hwmca.base.sysinfo.res.SystemInfoRes",
        "SystemInfoPagePanel", new Object[] {bean}, null);
    frame.addGroup(page, "SystemInfoPagePanel", "SubTasklet:3", "SystemInfoTPane", null);

    bean.setUserTaskManager(frame);
    // The prefix is the group id "SubTasklet:3" passed to addGroup plus a dot, so the table is
    // found as "SubTasklet:3.CodeChangeInfoTable".
    bean.setMountPrefix("SubTasklet:3.");
    bean.load();
    bean.prepare();
    assertEquals("No internal code levels were returned.", frame.getRow("SubTasklet:3.CodeChangeInfoTable", 0)[0].getTitle());
  }

  @Test
  public void thePageShowsTheMachineTypeModelAndSerialNumber()
  {
    SysInfoEcBean bean = new SysInfoEcBean(new LocalizableText("hmc1"), new SysInfoEcInternalCodeData(null, "2458", "03", "0000001", "hmc1"));
    UserTaskManager page = new UserTaskManager("com.ibm.hwmca.base.sysinfo.res.SystemInfoRes", "SystemInfoPagePanel", new Object[] {bean}, null);
    bean.setUserTaskManager(page);
    bean.setMountPrefix("");
    bean.load();
    bean.prepare();
    // The expected "2458 03 0000001" is the type, model and serial given to the data constructor,
    // joined with single spaces.
    page.refreshAllElements();
    assertEquals("2458 03 0000001", page.getValue("TypeOutput") + " " + page.getValue("ModelNumberOutput") + " " + page.getValue("SerialNumberOutput"));
  }
}
