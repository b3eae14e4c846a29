// Stand-in for the web widget library (WCL): RenderingContext.
package com.ibm.ps.wcl.core;

import com.ibm.ps.wcl.core.renderer.output.html.HTMLDocumentFragmentWrapper;

import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

// Stand-in for the IBM web widget library (WCL): what a component needs while it renders.
public class RenderingContext {

  /** Makes the HTML document fragments renderers build their output in. */
  public static class DocumentFactory {
    public HTMLDocumentFragmentWrapper createHTMLDocumentFragmentWrapper() {
      return new HTMLDocumentFragmentWrapper();
    }
  }

  private static final DocumentFactory documentFactory = new DocumentFactory();

  private final WclFacade facade;
  private final HttpServletRequest request;
  private final HttpServletResponse response;
  private final ServletContext servletContext;

  public RenderingContext(WclFacade facade, HttpServletRequest request, HttpServletResponse response,
                          ServletContext servletContext) {
    this.facade = facade;
    this.request = request;
    this.response = response;
    this.servletContext = servletContext;
  }

  public WclFacade getFacade() {
    return facade;
  }

  public HttpServletRequest getRequest() {
    return request;
  }

  public HttpServletResponse getResponse() {
    return response;
  }

  public ServletContext getServletContext() {
    return servletContext;
  }

  public Locale getLocale() {
    return (request != null && request.getLocale() != null) ? request.getLocale() : Locale.getDefault();
  }

  public DocumentFactory getDocumentFactory() {
    return documentFactory;
  }

  /** @return the name made unique for this page, usable as an HTML name */
  public String encodeName(String name) {
    return "wcl_" + name;
  }

  /** @return the URL the page's form posts to */
  public String getTriggerURL() {
    String url = facade.getAppPath() + "trigger";
    return (response != null) ? response.encodeURL(url) : url;
  }
}
