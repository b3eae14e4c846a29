package com.ibm.hwmca.fw.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

/**
 * A file copied or moved onto itself, here into the folder it already is in (as a job copies a
 * file into its staging folder), keeps its contents.
 */
public class FileUtilitiesTest
{
  @Test
  public void aFileCopiedOrMovedIntoItsOwnFolderKeepsItsContents() throws Exception
  {
    File dir = Files.createTempDirectory("fileutil").toFile();
    File file = new File(dir, "a.txt");
    Files.write(file.toPath(), "data".getBytes("UTF-8"));
    try { FileUtilities.copy(file, dir); } catch (IOException e) { }
    assertEquals("data", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    try { FileUtilities.move(file.getPath(), dir.getPath()); } catch (IOException e) { }
    assertEquals("data", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    file.delete();
    dir.delete();
  }
}
