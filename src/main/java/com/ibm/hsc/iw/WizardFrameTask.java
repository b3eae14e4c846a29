package com.ibm.hsc.iw;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * The guided setup wizard as a console task: runs the WizardFrame tasklet, which walks the wizard
 * tasks listed in the file its launcher names. Only one wizard runs at a time; the running one is
 * kept as the instance until its launcher clears it.
 */
public class WizardFrameTask extends PanelTask {

  private static final String WIZARD_TASKLET = "com.ibm.hsc.iw.WizardFrame";

  private static WizardFrameTask instance;

  private boolean ended = false;
  private boolean result = false;

  public WizardFrameTask(PresentationTaskParms parms) throws TaskletException {
    super(parms, WIZARD_TASKLET);
    setInstance(this);
  }

  public static synchronized WizardFrameTask getInstance() {
    return instance;
  }

  public static synchronized void setInstance(WizardFrameTask task) {
    instance = task;
  }

  public boolean execute() {
    try {
      result = super.execute();
      return result;
    } finally {
      synchronized (this) {
        ended = true;
        notifyAll();
      }
    }
  }

  /**
   * Returns once the wizard has ended (also when it was run by execute alone, not through the
   * task launcher); the result is whether it ended normally.
   */
  public synchronized Object waitForTaskToEnd() throws InterruptedException {
    while (!ended)
      wait();
    return Boolean.valueOf(result);
  }

  public void logException(Throwable throwable) {
    com.ibm.hsc.common.util.Trace.trace("JIWZFRTF", "WizardFrameTask: " + throwable);
  }
}
