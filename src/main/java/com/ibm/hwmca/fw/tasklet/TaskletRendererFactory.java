package com.ibm.hwmca.fw.tasklet;

import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;
import java.util.Properties;

/**
  * Class factory (Factory Design pattern) isolation from direct
  * framework references is the primary benefit.
  */
public final class TaskletRendererFactory {
  
  /**
   * Creates a new TaskletRenderer.
   * @param resourceName the task resource name.
   * @param properties the task properties.
   * @param dataGroup the data group.
   * @param beans the data beans.
   * @param locale the locale.
   * @param parent the parent UserTaskManager (may be null).
   * @return TaskletRenderer the TaskletRenderer.
   */
  public static TaskletRenderer newRenderer(String resourceName,
    Properties properties,
    String dataGroup,
    Object[] beans,
    Locale locale,
    UserTaskManager parent)
    throws TaskletException, TaskManagerException {
    // The array's runtime type must be DataBean[] or a subtype of it. An Object[] that merely
    // holds DataBeans throws ClassCastException, while a null array passes through.
    return new TaskletUserTaskManager(resourceName, properties, dataGroup, (DataBean[])beans, locale, parent);
  }

  /**
   * Creates a new TaskletRenderer.
   * @param resourceName the task resource name.
   * @param properties the task properties.
   * @param dataGroup the data group.
   * @param beans the data beans.
   * @param locale the locale.
   * @param renderer the parent TaskletRenderer (may be null).
   * @return TaskletRenderer the TaskletRenderer.
   */
  public static TaskletRenderer newRenderer(String resourceName,
    Properties properties,
    String dataGroup,
    Object[] beans,
    Locale locale,
    TaskletRenderer renderer)
    throws TaskletException, TaskManagerException {
    // A null renderer becomes a null parent task manager, so the new renderer has no parent.
    return newRenderer(resourceName,
      properties,
      dataGroup, 
      beans,
      locale,
      renderer != null ? renderer.getUserTaskManager() : null);
  }

  /**
   * Prevents instantiation.
   */
  private TaskletRendererFactory() {
  }

}
