// Stand-in for the Eclipse 2.x runtime and help internals the help web application set-up reaches: HelpSystem.
package org.eclipse.help.internal;

import org.eclipse.help.internal.toc.TocManager;

// Stand-in for the Eclipse 2.x help system internals the help web app set-up reaches (plain, in-process).
// The help system: its mode (0 workbench, 1 information center, 2 standalone) and its
// table-of-contents manager.
public class HelpSystem {
  public static final int MODE_WORKBENCH = 0;
  public static final int MODE_INFOCENTER = 1;
  public static final int MODE_STANDALONE = 2;

  private static final HelpSystem instance = new HelpSystem();
  private static int mode = MODE_WORKBENCH;

  private TocManager tocManager;

  public static HelpSystem getInstance() {
    return instance;
  }

  public static void setMode(int newMode) {
    mode = newMode;
  }

  public static int getMode() {
    return mode;
  }

  public static synchronized TocManager getTocManager() {
    if (instance.tocManager == null) {
      instance.tocManager = new TocManager();
    }
    return instance.tocManager;
  }
}
