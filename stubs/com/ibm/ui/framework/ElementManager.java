// Stand-in for the AUIML toolkit (com.ibm.ui.framework): a custom control that renders, loads and stores one element itself.
package com.ibm.ui.framework;

public interface ElementManager
{
  Object render(String name, UserTaskManager mgr) throws TaskManagerException;

  void load(String name) throws TaskManagerException;

  void store(String name) throws TaskManagerException;
}
