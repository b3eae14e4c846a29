package com.ibm.hwmca.xfw.pa.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirectorySpyTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private File write(File f, String text) throws Exception
  {
    FileWriter w = new FileWriter(f);
    w.write(text);
    w.close();
    return f;
  }

  /** Only the files that are not in the starting list are returned. */
  @Test
  public void directoryReturnsNewFiles() throws Exception
  {
    File dir = tmp.newFolder("dumps");
    File old = write(new File(dir, "old.dmp"), "x");
    File[] start = dir.listFiles();
    File added = write(new File(dir, "new.dmp"), "y");

    File[] found = DirectorySpy.waitOn(dir, start, 0, 3, 1);

    assertEquals(1, found.length);
    assertEquals(added.getName(), found[0].getName());
  }

  /** A file whose length stays the same is returned once it was seen stopped growCount times. */
  @Test
  public void fileThatStoppedGrowingIsReturned() throws Exception
  {
    File f = write(tmp.newFile("trace.out"), "abc");

    File[] found = DirectorySpy.waitOn(f, 0, 10, 2);

    assertEquals(1, found.length);
    assertEquals(f, found[0]);
  }

  /** A file that was still longer at the last sample counts as growing. */
  @Test(expected = FileGrowingException.class)
  public void fileStillGrowingAtTheEndThrows() throws Exception
  {
    File f = write(tmp.newFile("trace.out"), "abc");

    DirectorySpy.waitOn(f, 0, 1, 2);
  }
}
