// Stand-in for the Eclipse 2.x runtime and help internals the help web application set-up reaches: InternalPlatform.
package org.eclipse.core.internal.runtime;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.internal.plugins.PluginRegistry;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Plugin;

// Stand-in for the Eclipse 2.x runtime internals the help web app set-up reaches (plain, in-process).
// The platform's state: the plugin registry, the plugins' logs, the work folder.
public class InternalPlatform {
  private static Map logs = new HashMap();
  private static boolean initialized = false;
  private static PlatformMetaArea metaArea;
  private static PluginRegistry registry;

  public static void setPluginRegistry(PluginRegistry pluginRegistry) {
    registry = pluginRegistry;
  }

  public static PluginRegistry getPluginRegistry() {
    return registry;
  }

  public static ILog getLog(Plugin plugin) {
    return (ILog) logs.get(plugin);
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static PlatformMetaArea getMetaArea() {
    return metaArea;
  }
}
