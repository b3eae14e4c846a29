package com.ibm.hwmca.fw.util;

import java.util.TimerTask;

/**
 * A TimerTask to be scheduled on the HMCTimer. It lets the
 * task declare whether it is long-running and keeps track of
 * the proxy task used to run it on its own thread.
 */
public abstract class HMCTimerTask extends TimerTask {

	// set and maintained by the HMCTimer (do not alter)
	TimerTask proxyTimerTask = null;
	/**
	 * Set by cancel(). After that, setProxy() refuses, so a cancelled long-running task cannot be
	 * scheduled again.
	 */
	boolean canceled = false;
	/**
	 * Counts the threads currently running this task. Only ProxiedTimerTask changes it, so it
	 * stays 0 for tasks that are not long-running.
	 */
	int activeThreads = 0;

	protected HMCTimerTask() {}

	/**
	 * This is set by the HMCTimer when scheduling 
	 * this task to specify the corresponding 
	 * ProxiedTimerTask. It is not meant to be called
	 * by subclasses.
	 */
	void setProxy(TimerTask proxy) {
		if(canceled)
			throw new IllegalStateException("Task already scheduled or cancelled");
		proxyTimerTask = proxy;
	}
	
  /**
   * It is the task's decision as to whether or not
   * it's going to be a long-running task or not.
   * Return true from this when you know it's going
   * to block for a long time so it doesn't block
   * the common timer thread.
   * @return true if blocks or is expected to be 
   * long-running, false otherwise.
   */
  public boolean isLongRunning() {
    return false;
  }

  /**
   * It is the task's decision as to whether or not
   * multiple runs of this task are OK at the same time.
   * Return true from this when you know it's OK to
   * run it on several threads at once. This
   * assumes thread-safety has been assured via 
   * synchronization or otherwise.
   */
  public boolean useMultipleThreads() {
    return false;
  }
  
	/**
	 * If scheduled, cancels a repeated task from further execution.
	 * This method can be called even if the task was not scheduled
	 * and even if cancel has already been called on this task
	 * or it has been scheduled for one-time execution (it will
	 * simply return false in all of the above situations).
	 * 
	 * @return true if this task is scheduled for one-time 
	 * execution and has not yet run, or this task is scheduled
	 * for repeated execution. Returns false if the task was
	 * scheduled for one-time execution and has already run, 
	 * or if the task was never scheduled on a Timer, or if 
	 * the task has previously been cancelled.
	 */
	public boolean cancel() {
		// For a proxied task the Timer holds the proxy, not this task, so the proxy is what must
		// be cancelled. super.cancel() on a TimerTask that was never scheduled returns false.
		canceled = true;
		if(proxyTimerTask!=null) {
			return proxyTimerTask.cancel();
		} else {
			return super.cancel();
		}
	}

	/**
	 * Returns the scheduled execution time of the most recent
	 * actual execution of this task, taken from the proxy task
	 * if there is one.
	 * 
	 * @return time that task is scheduled to be run.
	 */
	public long scheduledExecutionTime() {
		// For long-running tasks the proxy carries the schedule; this task's own value is unset
		// because it was never handed to the Timer.
		if(proxyTimerTask!=null) {
			return proxyTimerTask.scheduledExecutionTime();
		} else {
			return super.scheduledExecutionTime();
		}
	}

}
