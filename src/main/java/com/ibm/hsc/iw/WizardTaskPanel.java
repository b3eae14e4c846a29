package com.ibm.hsc.iw;

/**
 * One panel of a wizard task: the panel resource (bundle), the panel in it and the class of the
 * bean that handles it (a WizardTaskBean with a constructor taking the task's token).
 */
public class WizardTaskPanel implements java.io.Serializable {

  private final String bundle;
  private final String panelId;
  private final String handler;

  public WizardTaskPanel(String bundle, String panelId, String handler) {
    this.bundle = bundle;
    this.panelId = panelId;
    this.handler = handler;
  }

  public String getBundle() {
    return bundle;
  }

  public String getPanelId() {
    return panelId;
  }

  public String getHandler() {
    return handler;
  }

  /**
   * Makes the panel's bean for the given token and initializes it.
   */
  public WizardTaskBean createBean(Object token) throws WizardTaskException {
    WizardTaskBean bean;
    try {
      bean = (WizardTaskBean) Class.forName(handler).getConstructor(new Class[] { Object.class })
          .newInstance(new Object[] { token });
    } catch (java.lang.reflect.InvocationTargetException e) {
      if (e.getTargetException() instanceof WizardTaskException)
        throw (WizardTaskException) e.getTargetException();
      throw new IllegalStateException(handler + ": " + e.getTargetException());
    } catch (Exception e) {
      throw new IllegalStateException(handler + ": " + e);
    }
    bean.beanInit();
    return bean;
  }
}
