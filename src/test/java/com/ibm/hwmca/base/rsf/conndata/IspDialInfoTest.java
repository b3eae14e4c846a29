package com.ibm.hwmca.base.rsf.conndata;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * The dial information of Customize Dial Information, read from the RETAIN directory files the
 * console ships (runtime/console/data/rsfconndata, found through data/RsfFileControl.trm).
 */
public class IspDialInfoTest
{
  @BeforeClass
  public static void consolePath()
  {
    if (System.getProperty("CONSOLE_PATH") == null)
    {
      System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    }
  }

  @Test
  public void theNumbersOfACountryAndItsNameComeFromTheRetainFiles() throws Exception
  {
    DunDialInfo[] numbers = IspDialInfo.getDialInfo("US", "  ");
    assertEquals(1, numbers.length);
    assertEquals("5550100", numbers[0].getBaseNumber());
    Region[] countries = IspDialInfo.getCountryList();
    assertEquals(1, countries.length);
    assertEquals("United States", countries[0].getName());
  }
}
