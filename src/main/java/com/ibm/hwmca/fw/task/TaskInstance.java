package com.ibm.hwmca.fw.task;

/**
 * Stores a thread-specific instance of a Task.
 * 
 */
public final class TaskInstance extends ThreadLocal {

  /**
   * One shared ThreadLocal; each thread reads and writes its own value through it.
   */
  private static TaskInstance singleton = new TaskInstance();

  /**
   * The private constructor makes getTaskInstance() the only way to reach the instance.
   */
  private TaskInstance() {}

  public static TaskInstance getTaskInstance() {
    return singleton;
  }
}
