// Stand-in for the Eclipse 2.x runtime and help internals the help web application set-up reaches: HelpPlugin.
package org.eclipse.help.internal;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Plugin;

// Stand-in for the Eclipse 2.x help system internals the help web app set-up reaches (plain, in-process).
public class HelpPlugin extends Plugin {
  private static HelpPlugin plugin;

  public HelpPlugin(IPluginDescriptor descriptor) {
    super(descriptor);
    plugin = this;
  }

  public static HelpPlugin getDefault() {
    return plugin;
  }
}
