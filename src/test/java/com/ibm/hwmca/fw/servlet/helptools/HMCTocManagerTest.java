/*
 * Builds a help folder in a temporary directory with one book that holds an empty primary file and
 * an empty toc.xml for en_US. It installs a new plugin registry holding the help plugin and a
 * content plugin for that book, then checks that the table-of-contents manager finds just that one
 * toc.xml for en_US.
 */
package com.ibm.hwmca.fw.servlet.helptools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Collection;

import org.eclipse.core.internal.plugins.PluginRegistry;
import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.help.internal.toc.TocFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The help's table of contents, as the help books under the help data folder make it up. */
public class HMCTocManagerTest
{
  @Rule
  public TemporaryFolder top = new TemporaryFolder();

  @Test
  public void aBookWithAnEmptyPrimaryFileStillListsItsTocFiles() throws Exception
  {
    File locale = top.newFolder("book", "en_US");
    new File(locale, "primary").createNewFile();
    new File(locale, "toc.xml").createNewFile();
    PluginRegistry registry = new PluginRegistry();
    registry.addPlugin(new HMCHelpPluginDescriptor(top.getRoot().toURI().toURL().toExternalForm()));
    // The content plugin's URL is the same root with book/ added, so it points at the folder that
    // newFolder made.
    registry.addPlugin(new HMCHelpContentPluginDescriptor("book", top.getRoot().toURI().toURL().toExternalForm() + "book/"));
    InternalPlatform.setPluginRegistry(registry);

    Collection files = new HMCTocManager().getTocFiles("en_US");

    assertEquals(1, files.size());
    assertEquals("toc.xml", ((TocFile) files.iterator().next()).getHref());
  }
}
