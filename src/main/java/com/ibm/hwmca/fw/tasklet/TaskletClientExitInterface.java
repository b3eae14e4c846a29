package com.ibm.hwmca.fw.tasklet;

import java.io.Serializable;

/**
 * This class defines the interface for a client-side
 *   data exit (aka callout).
 *
 */
public interface TaskletClientExitInterface extends Serializable {

  /**
   * The Tasklet client exit method.
   * @return Object (the return value).
   */
  public Object exit();

}
