// Stand-in for the Eclipse 2.x runtime and help internals the help web application set-up reaches: ILogListener.
package org.eclipse.core.runtime;

import java.util.EventListener;

// Stand-in for the Eclipse 2.x runtime internals the help web app set-up reaches (plain, in-process).
public interface ILogListener extends EventListener {
  void logging(IStatus status, String plugin);
}
