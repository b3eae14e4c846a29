// Stand-in for the Eclipse 2.x runtime and help internals the help web application set-up reaches: Platform.
package org.eclipse.core.runtime;

import org.eclipse.core.internal.plugins.PluginRegistry;
import org.eclipse.core.internal.runtime.InternalPlatform;

// Stand-in for the Eclipse 2.x runtime internals the help web app set-up reaches (plain, in-process).
public class Platform {
  public static PluginRegistry getPluginRegistry() {
    return InternalPlatform.getPluginRegistry();
  }
}
