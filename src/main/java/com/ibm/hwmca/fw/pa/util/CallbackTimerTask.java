package com.ibm.hwmca.fw.pa.util;

import com.ibm.hwmca.fw.util.NamedTimer;
import com.ibm.hwmca.fw.util.Trace;

import java.util.TimerTask;

/**
 * A one-shot timer that calls back its owner: timerPopped when it expires,
 * timerCancelled when it is cancelled first. All tasks share one daemon timer thread.
 */
public class CallbackTimerTask extends TimerTask {

  private static final String TRACE_MASKD = "XPAUCTTD";

  private static NamedTimer timer;

  private CallbackTimerTaskInterface callback;

  public CallbackTimerTask(CallbackTimerTaskInterface callback) {
    this.callback = callback;
  }

  private static synchronized NamedTimer getTimer() {
    if (timer == null) {
      timer = new NamedTimer(true, "PA Callback Timer");
    }
    return timer;
  }

  /**
   * Starts the timer.
   * @param delay milliseconds until the callback's timerPopped is called.
   */
  public void schedule(long delay) {
    Trace.trace(TRACE_MASKD, "schedule(" + delay + ") for " + callback);
    getTimer().schedule(this, delay);
  }

  public void run() {
    callback.timerPopped();
  }

  /**
   * Cancels the timer; the callback hears of it only if the timer had not yet expired.
   */
  public boolean cancel() {
    boolean cancelled = super.cancel();
    if (cancelled) {
      callback.timerCancelled();
    }
    return cancelled;
  }
}
