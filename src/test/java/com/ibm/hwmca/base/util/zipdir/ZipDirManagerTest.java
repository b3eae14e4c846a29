/*
 * Checks that a second move into the same zip folder, without overwrite, leaves the new file of
 * the same name where it is and keeps a single stored entry.
 */
package com.ibm.hwmca.base.util.zipdir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipDirManagerTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void moveWithoutOverwriteKeepsFileNotStored() throws Exception
  {
    ZipDirPartition zdp = new ZipDirPartition("p");
    zdp.setRootPath(tmp.getRoot().getPath() + "/");
    ZipDirManager zdm = new ZipDirManager(zdp) { };
    tmp.newFolder("d1");
    File src = tmp.newFile("x.txt");
    List files = new ArrayList();
    files.add(src.getPath());

    zdm.moveToZip("d1", files, false, false);
    assertTrue(!src.exists());
    new FileWriter(src).close();
    // Same path and flags as the first move; the recreated file has the name already stored, so
    // this move leaves it in place.
    zdm.moveToZip("d1", files, false, false);

    assertTrue(src.exists());
    assertEquals(1, zdm.queryZipFiles("d1").size());
  }
}
