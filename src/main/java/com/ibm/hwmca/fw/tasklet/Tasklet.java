package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.tasklet.xport.TaskletManager;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base class for all tasklets.
 */
public abstract class Tasklet {

  /** Level 1 tracing */
  private static final String TRACE_MASKT = "XTSKSTTT";
  /** Level 2 tracing */
  private static final String TRACE_MASKF = "XTSKSTTF";
  /** Level 3 tracing */
  private static final String TRACE_MASKD = "XTSKSTTD";

  private static int nextTaskletId = 0;

  /** The TaskletManager */
  protected TaskletManager manager = null;

  /** The trace id */
  protected int traceId = 0;

  /** The tasklet id */
  protected int taskletId = 0;

  /** The ClientInformation */
  protected ClientInformation clientInformation = new ClientInformation();

  /** The tasklet termination flag */
  protected boolean taskletTerminating = false;

  /**
   * Support for property change listeners, created in the constructor.
   */
  protected PropertyChangeSupport propertyChangeSupport = null;

  /**
   * The data that will be sent to the client for use in the onCancel callback.
   */
  private Object redirectData = null;

  /** 
   * The tasklet proxy.
   */
  private TaskletProxy proxy = null;

  /**
   * Constructor.
   */
  public Tasklet() {
    // Created here so the listener methods never find it null, unless a subclass replaces the
    // protected field.
    propertyChangeSupport = new PropertyChangeSupport(this);
  }

  /** 
   * Forces abnormal termination of this tasklet through its tasklet manager.
   */
  public void abnormalTerminate() {
    Trace.trace(TRACE_MASKF, "[Tasklet:" + traceId + "] abnormalTerminate() entry.");
    // setTaskletManager must have been called first; otherwise this fails with a
    // NullPointerException. The same applies to accept and invokeExitOnClient.
    manager.terminate();
  }

  /**
   * Obtains a TaskletConnection.
   * @param type the connection type to be opened between the tasklet instances.
   * @return the TaskletConnection object.
   */
  public TaskletConnection accept(String type) {
    return manager.accept(type);
  }

  /** 
   * Sets the tasklet proxy.
   * @param proxy tasklet proxy.
   */
  public final void setProxy(TaskletProxy proxy) {
    Trace.trace(TRACE_MASKF, "[Tasklet:" + traceId + "] setProxy()");
    // Only one proxy is held; setting a new one replaces the previous one without notice.
    this.proxy = proxy;
  }

  /** 
   * Clears the tasklet proxy.
   */
  public final void clearProxy() {
    Trace.trace(TRACE_MASKF, "[Tasklet:" + traceId + "] clearProxy()");
    proxy = null;
  }

  /** 
   * If the proxy exists, forwards the processing to it; otherwise, process the request directly.
   * @param request the tasklet request.
   * @param response the tasklet response.
   */
  public final void performService(TaskletRequest request, TaskletResponse response) throws TaskletException {
    // The proxy is checked on every call. While one is set, this tasklet's service is not called
    // from here; the proxy may still call it through its own tasklet reference.
    if( proxy == null ) {
      service(request, response);
    } else {
      Trace.trace(TRACE_MASKF, "[Tasklet:" + traceId + "] performService() proxy detected");
      proxy.service(request, response);
    }
  }

  /**
   * Add an listener for this tasklet.  If listener is a null, no
   * exception is thrown and no action is performed.
   *
   * @param propertyName the name of the property to listen on
   * @param listener the PropertyChangeListener to be added
   */
  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    Trace.trace(TRACE_MASKF, "[Tasklet:" + traceId + "] addPropertyChangeListener(" + propertyName + "," + listener + ")");
    propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  /**
   * Add an listener for this tasklet.  If listener is a null, no
   * exception is thrown and no action is performed.
   *
   * @param listener the PropertyChangeListener to be added
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    Trace.trace(TRACE_MASKF, "[Tasklet:" + traceId + "] addPropertyChangeListener(" + listener + ")");
    propertyChangeSupport.addPropertyChangeListener(listener);
  }

  /**
   * Remove an listener for this tasklet.  If listener is a null, no
   * exception is thrown and no action is performed.
   *
   * @param propertyName the name of the property that was listened on
   * @param listener the PropertyChangeListener to be removed
   */
  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    Trace.trace(TRACE_MASKF, "[Tasklet:" + traceId + "] removePropertyChangeListener(" + propertyName + "," + listener + ")");
    propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }

  /**
   * Remove an listener for this tasklet.  If listener is a null, no
   * exception is thrown and no action is performed.
   *
   * @param listener the PropertyChangeListener to be removed
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    Trace.trace(TRACE_MASKF, "[Tasklet:" + traceId + "] removePropertyChangeListener(" + listener + ")");
    propertyChangeSupport.removePropertyChangeListener(listener);
  }

  /**
   * Gets the tasklet id from the tasklet manager.
   * @return the tasklet id from the tasklet manager.
   */
  public final int getTaskletId() { return taskletId; }

  /** The initialization method.
   * @param initData user defined data (may be null).
   */
  public abstract void init(Object initData) throws TaskletException;

  /**
   * The request/response "service" method
   * @param request the tasklet request object.
   * @param response the tasklet response object.
   */
  public abstract void service(TaskletRequest request, TaskletResponse response) throws TaskletException;

  /** Logs any uncaught exceptions.
   * @param ex the exception to be written to the log.
   */
  public abstract void logException(Throwable ex);

  /**
   * Sets the flag whether this tasklet is terminating.
   * @param value flag whether this tasklet is terminating.
   */
  public void setTerminating(boolean value) { taskletTerminating = value; }

  /** The destroy method.
   */
  public void destroy() {
    // Only traces; subclasses that hold resources must override this.
    Trace.trace(TRACE_MASKF, "[Tasklet:" + traceId + "] destroy()");
  }


  /**
   * Gets the client information.
   * @return the client information.
   */
  public final ClientInformation getClientInformation() { return clientInformation; }

  /** 
   * Gets the userid if enabled.
   * @return the userid.
   */
  public final String getUserid() { return clientInformation.getUserid(); }

  /**
   * Gets redirect data.
   * @return redirect data
   */
  public final Object getRedirectData() { return redirectData; }

  /**
   * Invoke a client-side object to obtain data.
   * @param exitObject the TaskletClientExitInterface object.
   * @return Object the object to be returned on the client.
   */
  public final Object invokeExitOnClient(TaskletClientExitInterface exitObject) throws TaskletException {
    return manager.invokeExitOnClient(exitObject);
  }

  /**
   * Sets the data that will be sent to the client for use in the onCancel callback.
   * @param value The data object (should be Serializable).
   */
  public void setRedirectData(Object value) {
    Trace.trace(TRACE_MASKF, "[Tasklet:" + traceId + "] setRedirectData('" + value + "')");
    // Kept as given for the onCancel callback. The value is not checked for Serializable, and its
    // toString is written to the trace.
    redirectData = value;
  }

  /**
   * Sets the tasklet manager for this tasklet.
   * @param value the tasklet manager for this tasklet.
   */
  public final void setTaskletManager(TaskletManager value) { this.manager = value; }

  /**
   * Sets the tasklet id from the tasklet manager.
   * @param value the tasklet id from the tasklet manager.
   */
  public final void setTaskletId(int value) { this.taskletId = value; }

  /**
   * Sets the trace id for this tasklet.
   * @param value the trace id for this tasklet.
   */
  public final void setTraceId(int value) { this.traceId = value; }

}
