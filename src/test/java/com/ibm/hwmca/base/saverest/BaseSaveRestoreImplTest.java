/*
 * Drives BaseSaveRestoreImpl through a temporary basesaverestore.ini that names one customizable
 * file component, a missing class, and a class that is not customizable. setUp writes a non-empty
 * file and an empty file, adds a path with no file, and hands all three paths to the component
 * through static fields it resets for each test. The tests then check which items the ini yields,
 * what getItem saves, and what setItem writes back or passes through.
 */
package com.ibm.hwmca.base.saverest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.ui.UIInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BaseSaveRestoreImplTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** A file component as basesaverestore.ini names it: it saves the files in {@link #files}. */
  public static class SettingsFiles implements CustomizableFileData
  {
    /**
     * Static, so the component instance that BaseSaveRestoreImpl creates from the ini sees the
     * paths the test set.
     */
    static String[] files;
    static Serializable restored;

    public UIInfo getUIInfo() { return null; }
    public Serializable getSaveableData() { return files; }
    public void restoreData(Serializable savedObject) { restored = savedObject; }
    public String getCustomDataKey() { return "settings"; }
  }

  private BaseSaveRestoreImpl impl;
  private File a, b, missing;

  @Before
  public void setUp() throws Exception
  {
    a = tmp.newFile("a.properties");
    Files.write(a.toPath(), "x=1\n".getBytes("UTF-8"));
    b = tmp.newFile("b.properties");
    missing = new File(tmp.getRoot(), "missing.properties");
    SettingsFiles.files = new String[] { a.getPath(), b.getPath(), missing.getPath() };
    SettingsFiles.restored = null;

    File ini = tmp.newFile("basesaverestore.ini");
    FileWriter w = new FileWriter(ini);
    // The ini holds a comment, an empty line, the component's name padded with spaces, an unknown
    // class and java.lang.String. Only the padded component should survive loading.
    w.write("# customizable data\n\n  " + SettingsFiles.class.getName() + "  \ncom.example.NoSuchClass\njava.lang.String\n");
    w.close();
    impl = new BaseSaveRestoreImpl();
    // The ini path has to be set before prepare, which reads it.
    impl.saveRestoreFileName = ini.getPath();
    impl.prepare();
  }

  @Test
  public void iniListsOnlyLoadableCustomizableClasses()
  {
    CustomizableData[] items = impl.getSaveableItems();
    assertEquals(1, items.length);
    assertEquals("settings", items[0].getCustomDataKey());
  }

  @Test
  public void saveTakesTheContentsOfNonEmptyFiles()
  {
    Map saved = (Map) impl.getItem("settings");
    // Of the three paths only a has content, since b is empty and missing does not exist, so the
    // map holds one entry from path to bytes.
    assertEquals(1, saved.size());
    assertArrayEquals("x=1\n".getBytes(), (byte[]) saved.get(a.getPath()));
  }

  @Test
  public void restoreWritesOnlyTheComponentsOwnFiles() throws Exception
  {
    File other = new File(tmp.getRoot(), "other.properties");
    HashMap backup = new HashMap();
    backup.put(b.getPath(), "y=2\n".getBytes("UTF-8"));
    // other is not among the component's files, so its entry must not be written.
    backup.put(other.getPath(), "z=3\n".getBytes("UTF-8"));

    impl.setItem("settings", backup);

    assertEquals("y=2\n", new String(Files.readAllBytes(b.toPath()), "UTF-8"));
    assertFalse(other.exists());
    // The component is handed only the paths that were restored, here just b.
    assertArrayEquals(new String[] { b.getPath() }, (String[]) SettingsFiles.restored);
  }

  @Test
  public void otherDataIsHandedBackUnchanged()
  {
    // A value that is not a map of file contents goes straight to restoreData, and no file is
    // touched.
    impl.setItem("settings", "plain");
    assertEquals("plain", SettingsFiles.restored);
    assertTrue(new File(a.getPath()).exists());
  }
}
