// Stand-in for the Eclipse 2.x runtime and help internals the help web application set-up reaches: IPluginDescriptor.
package org.eclipse.core.runtime;

import java.net.URL;
import java.util.Map;

// Stand-in for the Eclipse 2.x runtime internals the help web app set-up reaches (plain, in-process).
public interface IPluginDescriptor {
  String getUniqueIdentifier();

  String getLabel();

  Plugin getPlugin() throws CoreException;

  /** @return the URL of the file or folder at the path in the plugin, or null */
  URL find(Path path);

  URL find(Path path, Map override);
}
