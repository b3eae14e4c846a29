/*
 * Each test writes a small name-to-folder table into a fresh temporary folder, loads it with
 * FileControl.readDefFile into the parallel masks and paths lists, and then asks
 * FileControl.getFilePath where a file name belongs. The tests check that the first matching mask
 * wins, that a path starting with "*" is placed beside the table, that '?' matches exactly one
 * character, that option C creates the folder, and that a star can skip past an earlier match of
 * the text that follows it.
 */
package com.ibm.hwmca.fw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The name-to-folder table (iqzddfc.trm) that BaseFileControl reads through FileControl.
 */
public class FileControlTest
{
  /**
   * A new root is made for each test and removed after it, so tables and created folders never
   * carry over between tests.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private String trm;
  /**
   * readDefFile fills these two lists in step, one mask and one path per table line, and
   * getFilePath reads them back by position.
   */
  private ArrayList masks = new ArrayList();
  private ArrayList paths = new ArrayList();

  private void readTable(String text) throws Throwable
  {
    // newFile fails if the name already exists, so readTable can run only once per test.
    File f = tmp.newFile("iqzddfc.trm");
    FileWriter w = new FileWriter(f);
    w.write(text);
    w.close();
    // getFilePath is given the table's own path because "*" paths are placed in the table's
    // folder.
    trm = f.getPath();
    FileControl.readDefFile(trm, masks, paths);
  }

  private String dir()
  {
    // This is the prefix a "*" path resolves to; for example, "*plugins/" gives root +
    // "/plugins/".
    return tmp.getRoot().getPath() + "/";
  }

  @Test
  public void firstMatchingMaskWinsAndStarPathLiesBesideTheTable() throws Throwable
  {
    readTable("# comment\n"
              + "plugins *plugins/\n"
              + "*.ini /etc/inis/\n"
              + "* *\n");
    assertEquals(dir() + "plugins/", FileControl.getFilePath(trm, "plugins", masks, paths));
    // "mgrstart.ini" fails "plugins" and matches "*.ini", and the absolute path comes back
    // unchanged.
    assertEquals("/etc/inis/", FileControl.getFilePath(trm, "mgrstart.ini", masks, paths));
    // the catch-all is reached only by names no earlier mask takes
    assertEquals(dir(), FileControl.getFilePath(trm, "actzdesk.dat", masks, paths));
  }

  @Test
  public void questionMarkStandsForExactlyOneCharacter() throws Throwable
  {
    readTable("sim?? /sims/\n"
              + "* /other/\n");
    // "sim05" has two characters after "sim", one for each '?'; "sim5" is one short and "sim005"
    // is one too long, so both fall through to "*".
    assertEquals("/sims/", FileControl.getFilePath(trm, "sim05", masks, paths));
    assertEquals("/other/", FileControl.getFilePath(trm, "sim5", masks, paths));
    assertEquals("/other/", FileControl.getFilePath(trm, "sim005", masks, paths));
  }

  @Test
  public void optionCCreatesTheFolder() throws Throwable
  {
    readTable("persist *persist/ C\n"
              + "transient *transient/\n");
    // Only the line with option C gets a folder, and it exists as soon as the table has been read.
    assertTrue(new File(dir() + "persist").isDirectory());
    assertTrue(!new File(dir() + "transient").exists());
    assertEquals(dir() + "persist/", FileControl.getFilePath(trm, "persist", masks, paths));
  }

  @Test
  public void literalAfterStarMayMatchALaterOccurrence() throws Throwable
  {
    readTable("*_v?.ini /versions/\n"
              + "* /other/\n");
    // the first "_v" (of "_vlan") leaves "lan_v2.ini", which "?.ini" does not fit; the second does
    assertEquals("/versions/", FileControl.getFilePath(trm, "net_vlan_v2.ini", masks, paths));
    // "_v" occurs only once here, and "lan.ini" does not fit "?.ini", so the catch-all applies.
    assertEquals("/other/", FileControl.getFilePath(trm, "net_vlan.ini", masks, paths));
  }
}
