package com.ibm.hwmca.base.rsf.conndata;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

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

  @Test
  public void aRetainFileWithAnEmptyLineIsStillRead() throws Exception
  {
    File copy = File.createTempFile("actzpho", ".trm");
    copy.deleteOnExit();
    FileWriter out = new FileWriter(copy);
    out.write("* RETAIN phone numbers\n* 00000001 generation\n"
              + "US    Local support        5550100\n\n");
    out.close();
    ShadowedFile shipped = new ShadowedFile("actzpho.trm", "actzpho.dat", "ACTZPHO.DAT", 72);
    ShadowedFile.Persistent data = (ShadowedFile.Persistent) shipped.getPersistentData();
    data.dataFilePath = copy.getPath();
    String[] lines = new ShadowedFile(data).getData();
    assertEquals(1, lines.length);
    assertEquals("US    Local support        5550100", lines[0]);
  }
}
