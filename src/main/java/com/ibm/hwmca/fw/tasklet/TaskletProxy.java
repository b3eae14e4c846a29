package com.ibm.hwmca.fw.tasklet;

/** 
 * This class defines the TaskletProxy. While registered with its tasklet, the proxy
 * receives the requests passed to {@link Tasklet#performService} instead of the tasklet itself.
 */
public abstract class TaskletProxy {

  protected Tasklet tasklet = null;

  /**
   * Constructor.
   * @param tasklet the Tasklet.
   */
  public TaskletProxy(Tasklet tasklet) {
    // The tasklet is fixed at construction; register and deregister always act on it.
    this.tasklet = tasklet;
  }
  
  /**
   * Registers this proxy with the tasklet so that requests are forwarded to it.
   */
  protected final void register() {
    // Replaces any proxy already set on the tasklet.
    tasklet.setProxy(this);
  }
  
  /**
   * Removes the proxy from the tasklet.
   */
  protected final void deregister() {
    // Clears whatever proxy the tasklet holds, even one registered by a different proxy object.
    tasklet.clearProxy();
  }

  /** 
   * Processes a request forwarded by the tasklet.
   * @param request the tasklet request.
   * @param response the tasklet response.
   */
  public abstract void service(TaskletRequest request, TaskletResponse response) throws TaskletException;

}
