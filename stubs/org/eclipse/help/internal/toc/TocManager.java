// Stand-in for the Eclipse 2.x runtime and help internals the help web application set-up reaches: TocManager.
package org.eclipse.help.internal.toc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

// Stand-in for the Eclipse 2.x help system internals the help web app set-up reaches (plain, in-process).
// Collects the table-of-contents files the plugins contribute, per locale.
public class TocManager {
  private final Map tocFilesByLocale = new HashMap();

  public synchronized Collection getTocFiles(String locale) {
    Collection files = (Collection) tocFilesByLocale.get(locale);
    if (files == null) {
      files = getContributedTocFiles(locale);
      tocFilesByLocale.put(locale, files);
    }
    return files;
  }

  protected Collection getContributedTocFiles(String locale) {
    return new ArrayList();
  }

  public Collection getContributingPlugins() {
    return new ArrayList();
  }
}
