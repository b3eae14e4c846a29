package com.ibm.hwmca.fw.util;

import java.util.EventListener;

/**
 * A listener that handles events indicating completion of work.
 */
public interface WorkListener extends EventListener {
  /**
   * The callback method that is invoked when work has been completed.
   */
  void workCompleted(WorkEvent ev);
}
