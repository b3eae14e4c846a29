package com.ibm.hwmca.fw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The ini files (mgrstart.ini, basestart.ini, clientstart.ini) that IniFileProcessor runs are read
 * by ClassList: one class a line, "true" after it to run it inline.
 */
public class ClassListTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void readsClassesInOrderSkippingCommentsWithTheirInlineFlag() throws Exception
  {
    File f = tmp.newFile("mgrstart.ini");
    FileWriter w = new FileWriter(f);
    w.write("# Runnables of the Manager\n"
            + "com.ibm.hwmca.base.util.SimServer$Init true\n"
            + "\n"
            + "   * an indented comment\n"
            + "com.ibm.hwmca.fw.connmgr.ConnectionManager$Init TRUE extra\n"
            + "com.ibm.hwmca.fw.ui.UIObjectsWriter$Init yes\n"
            + "com.ibm.hwmca.fw.managed.UnacceptableManagedObjects$Init\n");
    w.close();

    List info = ClassList.getClassInfo(f.getPath());

    assertEquals(4, info.size());
    ClassList.Info first = (ClassList.Info) info.get(0);
    assertEquals("com.ibm.hwmca.base.util.SimServer$Init", first.getClassName());
    assertTrue(first.isSynchronous());
    assertTrue(((ClassList.Info) info.get(1)).isSynchronous());
    // only the word true runs a class inline; anything else starts a thread
    assertFalse(((ClassList.Info) info.get(2)).isSynchronous());
    assertFalse(((ClassList.Info) info.get(3)).isSynchronous());
    assertEquals("com.ibm.hwmca.fw.managed.UnacceptableManagedObjects$Init",
                 ((ClassList.Info) info.get(3)).getClassName());
  }
}
