package com.ibm.hwmca.fw.util;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class provides a facility similar to java.util.Timer,
 * backed by a single shared timer thread. Long-running timer
 * tasks should return true from HMCTimerTask.isLongRunning so
 * that they are run on their own thread and do not block the
 * common timer thread.
 */
public final class HMCTimer {

  private static HMCTimer theSingleTimer = null;
  
  // Returns the shared timer instance
  public synchronized static HMCTimer getHMCTimer() {
    if (theSingleTimer == null) {
      theSingleTimer = new HMCTimer();
    }
    return theSingleTimer;
  }

  /**
   * This class is used only if the timer task says it's
   * long-running. It is scheduled in place of the task
   * and runs the task on a separate thread.
   */
  static class ProxiedTimerTask extends TimerTask {
                                        
    private final HMCTimer owner;
    HMCTimerTask task;

    /**
     * Builds a new proxy task that will be scheduled on the
     * common HMCTimer and will run the authoritative
     * HMCTimerTask in a new Thread.
     */
    ProxiedTimerTask(HMCTimer timer, HMCTimerTask task) {
      this.owner = timer;
      // A task can be wrapped only once, so scheduling a long-running task a second time fails
      // here, before the Timer sees it. setProxy() also rejects a task that was already cancelled.
      if (task.proxyTimerTask != null) {
        throw new IllegalStateException("Task already scheduled or cancelled");
      }
      task.setProxy(this);
      this.task = task;
    }

    /**
     * Runs the authoritative task on a new thread if it isn't
     * already running or if it allows multiple threads.
     */
    public synchronized void run() {
      // This runs on the timer thread. If the task is still running from an earlier execution and
      // does not allow multiple threads, this execution is skipped, not queued.
      if ( (task.activeThreads == 0) || 
           task.useMultipleThreads() ){
        task.activeThreads++;
        // Starting a new thread for each execution lets the shared timer thread return at once, so
        // a blocking task does not delay the others.
        new Thread("Common HMCTimer service thread for: " + task.toString()){ 
          public void run() {
            try {
              task.run();
            } finally {
              // Decrementing in finally lets later executions start even when task.run() throws.
              synchronized (ProxiedTimerTask.this) {
                task.activeThreads--;
              }
            }
          } 
        }.start();
      } else {
        // task is already running and multiple isn't enabled
      }
    }
  }

  private Timer timer = null;
  
  private HMCTimer() {
    timer = new NamedTimer(true, "Common HMCTimer");
  }
  
  /**
   * Schedules the specified task for execution after the
   * specified delay. Long-running tasks are run on their
   * own thread, others on the common timer thread.
   * 
   * @param task task to be scheduled.
   * @param delay delay in milliseconds before task is to be executed.
   * @throws IllegalArgumentException if delay is negative, 
   *         or delay + System.currentTimeMillis() is negative.
   * 
   * @throws IllegalStateException if task was already scheduled
   *         or cancelled.
   */
  public void schedule(HMCTimerTask task, long delay) {
    // Tasks that are not long-running are scheduled directly and run on the shared timer thread,
    // so each one delays every task due after it. For those, Timer itself rejects an already
    // scheduled or cancelled task with IllegalStateException.
    timer.schedule( 
        task.isLongRunning() ? new ProxiedTimerTask(this, task) : task, 
            delay);
  }

  /**
   * Schedules the specified task for execution at the specified time. If
   * the time is in the past, the task is scheduled for immediate execution.
   * 
   * @param task task to be scheduled.
   * @param time date at which task is to be executed.
   * @throws IllegalStateException if task was already scheduled
   *         or cancelled.
   */
  public void schedule(HMCTimerTask task, Date time) {
    timer.schedule( 
        task.isLongRunning() ? new ProxiedTimerTask(this, task) : task, 
            time);
  }

  /**
   * Schedules the specified task for repeated fixed-delay execution, beginning after the
   * specified delay. Subsequent executions take place at approximately regular
   * intervals separated by the specified period.
   * 
   * @param task task to be scheduled.
   * @param delay delay in milliseconds before task is to be executed.
   * @param period time in milliseconds between successive task executions.
   * @throws IllegalArgumentException if delay is negative, 
   *         or delay + System.currentTimeMillis() is negative.
   * 
   * @throws IllegalStateException if task was already scheduled
   *         or cancelled.
   */
  public void schedule(HMCTimerTask task, long delay,long period) {
    timer.schedule( 
        task.isLongRunning() ? new ProxiedTimerTask(this, task) : task, 
            delay, period);
  }

  /**
   * Schedules the specified task for repeated fixed-delay execution, beginning at the
   * specified time. Subsequent executions take place at approximately regular
   * intervals separated by the specified period.
   * 
   * @param task task to be scheduled.
   * @param firstTime date at which task is to be scheduled.
   * @param period time in milliseconds between successive task executions.
   * @throws IllegalStateException if task was already scheduled
   *         or cancelled.
   */
  public void schedule(HMCTimerTask task, Date firstTime, long period) {
    timer.schedule( 
        task.isLongRunning() ? new ProxiedTimerTask(this, task) : task, 
            firstTime, period);
  }

  /**
   * Schedules the specified task for repeated fixed-rate execution, beginning after the
   * specified delay. Subsequent executions take place at approximately regular
   * intervals separated by the specified period.
   * 
   * @param task task to be scheduled.
   * @param delay delay in milliseconds before task is to be executed.
   * @param period time in milliseconds between successive task executions.
   * @throws IllegalArgumentException if delay is negative, 
   *         or delay + System.currentTimeMillis() is negative.
   * 
   * @throws IllegalStateException if task was already scheduled
   *         or cancelled.
   */
  public void scheduleAtFixedRate(HMCTimerTask task, long delay, long period) {
    // For a proxied task the fixed rate applies to thread launches. An execution that finds the
    // task still running is dropped, so there can be fewer runs than elapsed periods.
    timer.scheduleAtFixedRate( 
        task.isLongRunning() ? new ProxiedTimerTask(this, task) : task, 
            delay, period);
  }

  /**
   * Schedules the specified task for repeated fixed-rate execution, beginning at the
   * specified time. Subsequent executions take place at approximately regular
   * intervals separated by the specified period.
   * 
   * @param task task to be scheduled.
   * @param firstTime date at which task is to be scheduled.
   * @param period time in milliseconds between successive task executions.
   * @throws IllegalStateException if task was already scheduled
   *         or cancelled.
   */
  public void scheduleAtFixedRate(HMCTimerTask task, Date firstTime, long period) {
    timer.scheduleAtFixedRate( 
        task.isLongRunning() ? new ProxiedTimerTask(this, task) : task, 
            firstTime, period);
  }
}
