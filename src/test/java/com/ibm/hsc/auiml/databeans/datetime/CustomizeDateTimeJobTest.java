/*
 * Drives the date/time panel through its own buttons, with the console data directory pointed at a
 * temporary folder for each test, then reads back the files the bean writes there. The test loads
 * the bean, builds the panel around it and links the panel back into the bean. It then presses
 * Refresh to read the clock, moves the date one day ahead, presses OK, and checks the stored
 * offset and time zone.
 */
package com.ibm.hsc.auiml.databeans.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.websm.launch.hscmgt.hscDateTimeBeanExt;
import com.ibm.hsc.websm.launch.hscmgt.hscDateTimeTask;
import com.ibm.ui.framework.swing.DataBean;

import java.awt.Dimension;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Customize Date/Time job as its task opens it: Refresh (the handler the panel names) shows the
 * console's clock, and OK sets the console's clock to the date and time on the panel.
 */
public class CustomizeDateTimeJobTest
{
  /**
   * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
   */
  private static final long DAY = 24L * 60 * 60 * 1000;

  /**
   * JUnit creates a new folder before each test and deletes it afterwards.
   */
  @Rule
  public TemporaryFolder data = new TemporaryFolder();

  @Before
  public void useTemporaryDataFolder()
  {
    // The rule has already created the folder when this runs, so getRoot is valid here.
    System.setProperty("hsc.data.dir", data.getRoot().getPath());
  }

  @After
  public void restoreDataFolder()
  {
    // Clearing the property keeps this folder's path out of later tests in the same JVM.
    System.clearProperty("hsc.data.dir");
  }

  @Test
  public void okSetsTheConsoleClockToTheDateOnThePanel() throws Exception
  {
    hscDateTimeBeanExt bean = new hscDateTimeBeanExt(null, true);
    bean.load();
    HMCDynamicPanelManager pm = new HMCDynamicPanelManager(hscDateTimeTask.PANEL_RESOURCE,
        hscDateTimeTask.PANEL_NAME, new DataBean[] {bean}, (Dimension) null);
    // The panel is built from the bean, so the bean can only be given its panel manager after
    // that.
    bean.setPM(pm);

    ((AbstractButton) pm.getComponent("RefreshButton")).doClick();
    JSpinner date = (JSpinner) pm.getComponent("InternalDateTimePanel.SPINNER2");
    long shown = ((Date) date.getValue()).getTime();
    // The refreshed date must be within one minute (60,000 ms) of the test's clock, which allows
    // for the time between Refresh and this read.
    assertTrue(Math.abs(shown - System.currentTimeMillis()) < 60000);

    date.setValue(new Date(shown + DAY));
    ((AbstractButton) pm.getComponent("BUTTON1")).doClick();

    long offset = Long.parseLong(new String(Files.readAllBytes(
        new File(data.getRoot(), hscDateTimeBeanExt.CLOCK_OFFSET_FILE).toPath())).trim());
    // Allows one minute either way: for example, an offset of 86,400,500 ms passes because 500 <
    // 60,000.
    assertTrue("offset " + offset, Math.abs(offset - DAY) < 60000);
    assertEquals(bean.getCurrentTimeZone(), new String(Files.readAllBytes(
        new File(data.getRoot(), hscDateTimeBeanExt.TIMEZONE_FILE).toPath())).trim());
  }
}
