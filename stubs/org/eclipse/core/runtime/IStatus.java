package org.eclipse.core.runtime;

// Stand-in for the Eclipse 2.x runtime internals the help web app set-up reaches (plain, in-process).
public interface IStatus {
  int OK = 0;
  int INFO = 1;
  int WARNING = 2;
  int ERROR = 4;
  int CANCEL = 8;

  IStatus[] getChildren();

  int getCode();

  Throwable getException();

  String getMessage();

  String getPlugin();

  int getSeverity();

  boolean isMultiStatus();

  boolean isOK();
}
