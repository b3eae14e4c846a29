// Stand-in for the Eclipse 2.x runtime and help internals the help web application set-up reaches: PluginRegistry.
package org.eclipse.core.internal.plugins;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.IPluginDescriptor;

// Stand-in for the Eclipse 2.x runtime internals the help web app set-up reaches (plain, in-process).
// The plugins known, by id.
public class PluginRegistry {
  private final Map plugins = new LinkedHashMap();
  private boolean readOnly = false;

  public synchronized void addPlugin(PluginDescriptor descriptor) {
    plugins.put(descriptor.getId(), descriptor);
  }

  public synchronized PluginDescriptor getPlugin(String id) {
    return (PluginDescriptor) plugins.get(id);
  }

  public synchronized IPluginDescriptor getPluginDescriptor(String id) {
    return (IPluginDescriptor) plugins.get(id);
  }

  public synchronized IPluginDescriptor[] getPluginDescriptors() {
    return (IPluginDescriptor[]) plugins.values().toArray(new IPluginDescriptor[0]);
  }

  public void markReadOnly() {
    readOnly = true;
  }

  public boolean isReadOnly() {
    return readOnly;
  }
}
