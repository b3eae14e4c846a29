// Stand-in for the web widget library (WCL): ComponentTag.
package com.ibm.ps.wcl.tags;

import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.WContainer;
import com.ibm.ps.wcl.core.scope.custom.ICustomScope;

import javax.servlet.jsp.JspException;

// Stand-in for the IBM web widget library (WCL) tag library: a tag that shows a component. The
// component is looked up in the page's scope under objectScopeId; the first time it is made from
// the tag's attributes, given its models, and put there (which tells the scope's listeners). A container writes its
// opening markup, its body, then its closing markup; any other component is written at the end
// of its tag, after the listener tags in its body have been attached.
public abstract class ComponentTag extends WclTag {

  WComponent component;

  /** Makes the component the tag shows. */
  protected abstract WComponent create();

  /** Sets up a new component from the tag's attributes. */
  protected void init(WComponent c) {
  }

  /** Brings the component up to date at every showing (e.g. models from the scope). */
  protected void sync(WComponent c) {
  }

  protected boolean isContainer() {
    return false;
  }

  protected void writeStart(StringBuffer out) {
  }

  protected void writeEnd(StringBuffer out) {
  }

  public WComponent getComponent() {
    return component;
  }

  public int doStartTag() throws JspException {
    ICustomScope scope = getScope();
    String osid = attr("objectScopeId");
    Object found = (osid != null && scope != null) ? scope.getAttribute(osid) : null;
    component = (found instanceof WComponent) ? (WComponent) found : null;
    if (component == null) {
      component = create();
      init(component);
      if (attr("isVisible") != null) component.setVisible(attrTrue("isVisible", true));
      if (attr("isEnabled") != null) component.setEnabled(attrTrue("isEnabled", true));
      WContainer parent = getParentContainer();
      if (parent != null) parent.add(component);
      sync(component);
      if (osid != null && scope != null) scope.setAttribute(osid, component);
    } else {
      WContainer parent = getParentContainer();
      if (parent != null && component.getParent() != parent && !(parent instanceof com.ibm.ps.wcl.components.notebook.WNotebook)) {
        parent.add(component);
      }
      sync(component);
    }
    if (isContainer()) {
      if (!component.isVisible()) {
        return SKIP_BODY;
      }
      StringBuffer sb = new StringBuffer();
      writeStart(sb);
      write(sb.toString());
    }
    return EVAL_BODY_INCLUDE;
  }

  public int doEndTag() throws JspException {
    StringBuffer sb = new StringBuffer();
    if (isContainer()) {
      if (component.isVisible()) {
        writeEnd(sb);
      }
    } else if (component.isVisible()) {
      component.render(getRenderingContext(), sb);
    }
    write(sb.toString());
    component = null;
    return EVAL_PAGE;
  }
}
