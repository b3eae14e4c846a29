package org.eclipse.core.runtime;

// Stand-in for the Eclipse 2.x runtime internals the help web app set-up reaches (plain, in-process).
public interface ILog {
  void addLogListener(ILogListener listener);

  Plugin getPlugin();

  void log(IStatus status);

  void removeLogListener(ILogListener listener);
}
