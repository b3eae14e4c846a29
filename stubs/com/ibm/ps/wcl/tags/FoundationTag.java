// Stand-in for the web widget library (WCL): FoundationTag.
package com.ibm.ps.wcl.tags;

import com.ibm.ps.wcl.core.AWPage;
import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.WclFacade;
import com.ibm.ps.wcl.core.scope.custom.ICustomScope;
import com.ibm.ps.wcl.core.trigger.TriggerManager;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

// Stand-in for the IBM web widget library (WCL) tag library: <wcl:Foundation objectScope
// objectScopeId pageName wclFacadeScope wclFacadeScopeId>, the page. It finds the page's scope
// and the user's facade, keeps the page (an AWPage) in the scope, and wraps the page's body in
// the one form that posts every trigger back to the facade.
public class FoundationTag extends ComponentTag {

  private ICustomScope objectScope;
  private RenderingContext renderingContext;

  public ICustomScope getCustomScope() {
    return objectScope;
  }

  public RenderingContext getRenderingContext() {
    return renderingContext;
  }

  protected WComponent create() {
    return new AWPage(attr("pageName") != null ? attr("pageName") : attr("objectScope"));
  }

  protected ICustomScope getScope() {
    return objectScope;
  }

  public int doStartTag() throws JspException {
    Object scope = pageContext.getServletContext().getAttribute(attr("objectScope"));
    if (!(scope instanceof ICustomScope)) {
      throw new JspException("No custom scope named " + attr("objectScope"));
    }
    objectScope = (ICustomScope) scope;
    Object facadeScope = pageContext.getServletContext().getAttribute(attr("wclFacadeScope"));
    WclFacade facade = (facadeScope instanceof ICustomScope)
        ? (WclFacade) ((ICustomScope) facadeScope).getAttribute(attr("wclFacadeScopeId")) : null;
    if (facade == null) {
      throw new JspException("No WCL facade in scope " + attr("wclFacadeScope"));
    }
    renderingContext = facade.createRenderingContext((HttpServletRequest) pageContext.getRequest(),
        (HttpServletResponse) pageContext.getResponse(), pageContext.getServletContext());
    super.doStartTag();
    facade.registerPage((AWPage) component);
    return EVAL_BODY_BUFFERED;
  }

  public int doEndTag() throws JspException {
    String body = (getBodyContent() != null) ? getBodyContent().getString() : "";
    String formStart = "<form method=\"post\" name=\"wclForm\" id=\"wclForm\" action=\""
        + WComponent.escape(renderingContext.getTriggerURL()) + "\"><input type=\"hidden\" name=\""
        + TriggerManager.PAGE_PARAMETER + "\" value=\"" + component.getId() + "\">";
    String lower = body.toLowerCase();
    int bodyStart = lower.indexOf("<body");
    int open = (bodyStart >= 0) ? lower.indexOf('>', bodyStart) + 1 : 0;
    int close = lower.lastIndexOf("</body");
    if (close < open) {
      close = body.length();
    }
    String page = body.substring(0, open) + formStart + body.substring(open, close) + "</form>" + body.substring(close);
    try {
      if (getBodyContent() != null) {
        getBodyContent().getEnclosingWriter().write(page);
      } else {
        pageContext.getOut().write(page);
      }
    } catch (IOException e) {
      throw new JspException(e.getMessage());
    }
    component = null;
    return EVAL_PAGE;
  }

  public void release() {
    objectScope = null;
    renderingContext = null;
    super.release();
  }
}
