/*
 * Reads dial numbers, the country list and ISP accounts from the RETAIN files of the console
 * runtime and from temporary copies the tests write. Two tests point a ShadowedFile's persistent
 * data at a temporary file, so the parsing runs on known content. The third test also swaps
 * RetainConnectionDataManager's static account file by reflection and runs lookups from four
 * threads, two per country. Afterwards it restores the field and dumps the account cache.
 */
package com.ibm.hwmca.base.rsf.conndata;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * The dial information of Customize Dial Information, read from the RETAIN directory files the
 * console ships (runtime/console/data/rsfconndata, found through data/RsfFileControl.trm).
 */
public class IspDialInfoTest
{
  /**
   * Sets CONSOLE_PATH once for the class, unless it is already set, so that every test finds the
   * runtime files.
   */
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
    // The second argument is two spaces; the shipped files hold a single US number, 5550100.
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
    // Two comment lines come first and an empty line comes last, and only the one data line should
    // be returned.
    out.write("* RETAIN phone numbers\n* 00000001 generation\n"
              + "US    Local support        5550100\n\n");
    out.close();
    ShadowedFile shipped = new ShadowedFile("actzpho.trm", "actzpho.dat", "ACTZPHO.DAT", 72);
    ShadowedFile.Persistent data = (ShadowedFile.Persistent) shipped.getPersistentData();
    // The shipped file's descriptor supplies the persistent data; its data path is pointed at the
    // temporary copy before a new ShadowedFile is built from it.
    data.dataFilePath = copy.getPath();
    String[] lines = new ShadowedFile(data).getData();
    assertEquals(1, lines.length);
    assertEquals("US    Local support        5550100", lines[0]);
  }

  @Test
  public void lookupsOfTwoCountriesAtOnceEachGetTheirOwnAccount() throws Exception
  {
    File copy = File.createTempFile("actzpgrp", ".trm");
    copy.deleteOnExit();
    FileWriter out = new FileWriter(copy);
    out.write("* RETAIN ISP accounts\n* 00000001 generation\n"
              + "US USACCT   ususer   uspass   United States\n"
              + "DE DEACCT   deuser   depass   Germany\n");
    out.close();
    ShadowedFile shipped = new ShadowedFile("actzpgrp.trm", "actzpgrp.dat", "ACTZPGRP.DAT", 72);
    ShadowedFile.Persistent data = (ShadowedFile.Persistent) shipped.getPersistentData();
    data.dataFilePath = copy.getPath();
    // accountInfoFile is static, so get and set take null as the instance; its old value is kept
    // so that it can be put back afterwards.
    Field accountFile = RetainConnectionDataManager.class.getDeclaredField("accountInfoFile");
    accountFile.setAccessible(true);
    Object before = accountFile.get(null);
    accountFile.set(null, new ShadowedFile(data));
    final AtomicReference<String> wrong = new AtomicReference<String>();
    Thread[] threads = new Thread[4];
    try
    {
      for (int t = 0; t < threads.length; t++)
      {
        // Even threads ask for US and odd ones for DE, so lookups of both countries run at the
        // same time.
        final String country = (t % 2 == 0) ? "US" : "DE";
        threads[t] = new Thread()
        {
          public void run()
          {
            // Each thread stops after 100000 lookups, or as soon as any thread has recorded a
            // wrong answer.
            for (int n = 0; n < 100000 && wrong.get() == null; n++)
            {
              try
              {
                String account = RetainIspAccountInfo.getAccountInfo(country).getAccount();
                if (!account.equals(country + "ACCT"))
                {
                  // compareAndSet keeps only the first wrong answer, so the failure message names
                  // the first mismatch seen.
                  wrong.compareAndSet(null, country + " got " + account);
                }
              }
              catch (Exception e)
              {
                wrong.compareAndSet(null, country + " threw " + e);
              }
            }
          }
        };
        threads[t].start();
      }
      for (int t = 0; t < threads.length; t++)
      {
        threads[t].join();
      }
    }
    finally
    {
      // Puts back the original account file and clears the account cache even if a join fails, so
      // that later tests see the shipped data.
      accountFile.set(null, before);
      RetainIspAccountInfo.dumpCache();
    }
    // null means every lookup on every thread returned its own country's account, for example
    // USACCT for US.
    assertEquals(null, wrong.get());
  }
}
