// Stand-in for the Eclipse 2.x runtime and help internals the help web application set-up reaches: PlatformMetaArea.
package org.eclipse.core.internal.runtime;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;

// Stand-in for the Eclipse 2.x runtime internals the help web app set-up reaches (plain, in-process).
// The platform's work folder.
public class PlatformMetaArea {
  private final Path location;

  public PlatformMetaArea(Path location) {
    this.location = location;
  }

  public Path getLocation() {
    return location;
  }

  public void createLocation() throws CoreException {
    File dir = new File(location.toOSString());
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new CoreException("Cannot create " + dir);
    }
  }
}
