// Stand-in for the Eclipse 2.x runtime and help internals the help web application set-up reaches: Plugin.
package org.eclipse.core.runtime;

import org.eclipse.core.internal.runtime.InternalPlatform;

// Stand-in for the Eclipse 2.x runtime internals the help web app set-up reaches (plain, in-process).
public class Plugin {
  private final IPluginDescriptor descriptor;
  private boolean debug = false;
  private Preferences preferences;

  public Plugin(IPluginDescriptor descriptor) {
    this.descriptor = descriptor;
  }

  public IPluginDescriptor getDescriptor() {
    return descriptor;
  }

  public boolean isDebugging() {
    return debug;
  }

  public void setDebugging(boolean debug) {
    this.debug = debug;
  }

  public Preferences getPluginPreferences() {
    if (preferences == null) {
      preferences = new Preferences();
    }
    return preferences;
  }

  public ILog getLog() {
    return InternalPlatform.getLog(this);
  }
}
