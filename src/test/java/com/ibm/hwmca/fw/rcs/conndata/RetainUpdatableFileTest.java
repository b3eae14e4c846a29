package com.ibm.hwmca.fw.rcs.conndata;

import static org.junit.Assert.assertEquals;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.fw.util.Translator;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** A connection data file refreshed from a staged file of fixed-length EBCDIC records (e.g. a RETAIN phone list). */
public class RetainUpdatableFileTest
{
  @Test
  public void aShortLastRecordIsNotWrittenWithTheTailOfTheRecordBefore() throws Exception
  {
    if (System.getProperty("CONSOLE_PATH") == null)
    {
      System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    }
    new File(BaseFileControl.getFilePath("tmp")).mkdirs();
    File dir = Files.createTempDirectory("retain").toFile();
    File updatable = new File(dir, "actzpho.trm");
    File staged = new File(dir, "actzpho.new");
    Files.write(updatable.toPath(), "old\n".getBytes());
    // size record (3 lines), version record, one data record, then a record of 2 bytes
    String[] lines = {"* SIZE       00003  ", "* 00000002          ", "US    5550100       "};
    Files.write(staged.toPath(), Translator.toEbcdic(lines[0] + lines[1] + lines[2] + "XY"));
    new RetainUpdatableFile(updatable, staged, "ACTZPHO.DAT", 20).refresh();
    assertEquals(Arrays.asList(lines), Files.readAllLines(updatable.toPath()));
  }
}
