package org.eclipse.core.runtime;

// Stand-in for the Eclipse 2.x runtime internals the help web app set-up reaches (plain, in-process).
// A path of '/'-separated segments.
public class Path {
  private final String path;

  public Path(String path) {
    this.path = path.replace('\\', '/');
  }

  public String[] segments() {
    String p = path;
    while (p.startsWith("/")) p = p.substring(1);
    return p.length() == 0 ? new String[0] : p.split("/+");
  }

  public String toOSString() {
    return path.replace('/', java.io.File.separatorChar);
  }

  public String toString() {
    return path;
  }
}
