// Stand-in for the Eclipse 2.x runtime and help internals the help web application set-up reaches: PluginDescriptor.
package org.eclipse.core.internal.plugins;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;

// Stand-in for the Eclipse 2.x runtime internals the help web app set-up reaches (plain, in-process).
// A plugin: its id, the folder it lives in (as a URL) and its plugin class.
public class PluginDescriptor implements IPluginDescriptor {
  private String id;
  private String location;
  private String pluginClass;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public String getPluginClass() {
    return pluginClass;
  }

  public void setPluginClass(String pluginClass) {
    this.pluginClass = pluginClass;
  }

  public String getUniqueIdentifier() {
    return id;
  }

  public String getLabel() {
    return id;
  }

  public Plugin getPlugin() throws CoreException {
    return null;
  }

  public URL find(Path path) {
    return find(path, null);
  }

  /**
   * Finds the file or folder at the path in the plugin's folder; a segment
   * "$nl$" (or "$os$", ...) is replaced by the override's value for it.
   */
  public URL find(Path path, Map override) {
    if (location == null) return null;
    File file = new File(getFileFromURL(locationURL()));
    String[] segments = path.segments();
    for (int i = 0; i < segments.length; i++) {
      String s = segments[i];
      if (override != null && override.get(s) != null) {
        s = String.valueOf(override.get(s));
      }
      file = new File(file, s);
    }
    if (!file.exists()) return null;
    try {
      return file.toURI().toURL();
    } catch (MalformedURLException e) {
      return null;
    }
  }

  private URL locationURL() {
    try {
      return new URL(location);
    } catch (MalformedURLException e) {
      throw new IllegalStateException("Bad plugin location " + location);
    }
  }

  /** @return the local file path a file: URL names */
  public String getFileFromURL(URL url) {
    try {
      return new File(url.toURI()).getPath();
    } catch (Exception e) {
      return url.getFile();
    }
  }
}
