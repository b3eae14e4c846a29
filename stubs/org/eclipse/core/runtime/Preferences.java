// Stand-in for the Eclipse 2.x runtime and help internals the help web application set-up reaches: Preferences.
package org.eclipse.core.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

// Stand-in for the Eclipse 2.x runtime internals the help web app set-up reaches (plain, in-process).
// Plugin preferences read from a properties file.
public class Preferences {
  private final Properties values = new Properties();

  public void load(InputStream in) throws IOException {
    try {
      values.load(in);
    } finally {
      in.close();
    }
  }

  public String getString(String name) {
    return values.getProperty(name, "");
  }

  public boolean getBoolean(String name) {
    return "true".equalsIgnoreCase(values.getProperty(name));
  }

  public int getInt(String name) {
    try {
      return Integer.parseInt(values.getProperty(name, "0").trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public void setValue(String name, String value) {
    values.setProperty(name, value);
  }
}
