package org.eclipse.core.runtime;

// Stand-in for the Eclipse 2.x runtime internals the help web app set-up reaches (plain, in-process).
public class PluginVersionIdentifier {
  private final String version;

  public PluginVersionIdentifier(String version) {
    this.version = version;
  }

  public String toString() {
    return version;
  }
}
