// Stand-in for the web widget library (WCL): TriggerContext.
package com.ibm.ps.wcl.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

// Stand-in for the IBM web widget library (WCL): the request that triggered components.
public class TriggerContext {

  private final WclFacade facade;
  private final HttpServletRequest request;
  private final ServletContext servletContext;
  private final List afterInputs = new ArrayList();

  public TriggerContext(WclFacade facade, HttpServletRequest request, ServletContext servletContext) {
    this.facade = facade;
    this.request = request;
    this.servletContext = servletContext;
  }

  public WclFacade getFacade() {
    return facade;
  }

  public HttpServletRequest getRequest() {
    return request;
  }

  public ServletContext getServletContext() {
    return servletContext;
  }

  public String getParameter(String name) {
    return (request != null) ? request.getParameter(name) : null;
  }

  public String[] getParameterValues(String name) {
    return (request != null) ? request.getParameterValues(name) : null;
  }

  /** Runs the task once every input of the page took its value (a pick told after the texts typed with it). */
  public void afterInputs(Runnable task) {
    afterInputs.add(task);
  }

  public void runAfterInputs() {
    for (int i = 0; i < afterInputs.size(); i++) {
      ((Runnable) afterInputs.get(i)).run();
    }
    afterInputs.clear();
  }

  public Locale getLocale() {
    return (request != null && request.getLocale() != null) ? request.getLocale() : Locale.getDefault();
  }
}
