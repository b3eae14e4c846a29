// Stand-in for the web widget library (WCL): WclTag.
package com.ibm.ps.wcl.tags;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.WContainer;
import com.ibm.ps.wcl.core.scope.custom.ICustomScope;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

// Stand-in for the IBM web widget library (WCL) tag library: the common part of the wcl: tags.
// Every attribute a wcl: tag may carry is kept by name; the tags find the components, models and
// listeners they name (objectScopeId) in the page's custom scope, which the enclosing
// wcl:Foundation names (a servlet context attribute).
public abstract class WclTag extends BodyTagSupport {

  protected final Map attrs = new HashMap();

  public void setObjectScopeId(String v) {
    attrs.put("objectScopeId", v);
  }

  public void setObjectScope(String v) {
    attrs.put("objectScope", v);
  }

  public void setPageName(String v) {
    attrs.put("pageName", v);
  }

  public void setWclFacadeScope(String v) {
    attrs.put("wclFacadeScope", v);
  }

  public void setWclFacadeScopeId(String v) {
    attrs.put("wclFacadeScopeId", v);
  }

  public void setIsVisible(String v) {
    attrs.put("isVisible", v);
  }

  public void setIsEnabled(String v) {
    attrs.put("isEnabled", v);
  }

  public void setIsReadOnly(String v) {
    attrs.put("isReadOnly", v);
  }

  public void setText(String v) {
    attrs.put("text", v);
  }

  public void setLabel(String v) {
    attrs.put("label", v);
  }

  public void setName(String v) {
    attrs.put("name", v);
  }

  public void setValue(String v) {
    attrs.put("value", v);
  }

  public void setStyle(String v) {
    attrs.put("style", v);
  }

  public void setClassName(String v) {
    attrs.put("className", v);
  }

  public void setIndex(String v) {
    attrs.put("index", v);
  }

  public void setFeatures(String v) {
    attrs.put("features", v);
  }

  public void setModelType(String v) {
    attrs.put("modelType", v);
  }

  public void setModelID(String v) {
    attrs.put("modelID", v);
  }

  public void setFdaText(String v) {
    attrs.put("fdaText", v);
  }

  public void setFdaTitle(String v) {
    attrs.put("fdaTitle", v);
  }

  public void setIsChecked(String v) {
    attrs.put("isChecked", v);
  }

  public void setSelectedIndex(String v) {
    attrs.put("selectedIndex", v);
  }

  public void setSelectedDate(String v) {
    attrs.put("selectedDate", v);
  }

  public void setCurrentTime(String v) {
    attrs.put("currentTime", v);
  }

  public void setMethod(String v) {
    attrs.put("method", v);
  }

  public void setIsFirstPage(String v) {
    attrs.put("isFirstPage", v);
  }

  public void setIsEditable(String v) {
    attrs.put("isEditable", v);
  }

  public void setIsRootVisible(String v) {
    attrs.put("isRootVisible", v);
  }

  public void setSelectionMode(String v) {
    attrs.put("selectionMode", v);
  }

  public void setListModelScope(String v) {
    attrs.put("listModelScope", v);
  }

  public void setListModelScopeId(String v) {
    attrs.put("listModelScopeId", v);
  }

  public void setTableModelScope(String v) {
    attrs.put("tableModelScope", v);
  }

  public void setTableModelScopeId(String v) {
    attrs.put("tableModelScopeId", v);
  }

  public void setSelectionModelScope(String v) {
    attrs.put("selectionModelScope", v);
  }

  public void setSelectionModelScopeId(String v) {
    attrs.put("selectionModelScopeId", v);
  }

  public void setTreeModelScope(String v) {
    attrs.put("treeModelScope", v);
  }

  public void setTreeModelScopeId(String v) {
    attrs.put("treeModelScopeId", v);
  }

  public void setMenuModelScope(String v) {
    attrs.put("menuModelScope", v);
  }

  public void setMenuModelScopeId(String v) {
    attrs.put("menuModelScopeId", v);
  }

  public void setCellScope(String v) {
    attrs.put("cellScope", v);
  }

  public void setCellScopeId(String v) {
    attrs.put("cellScopeId", v);
  }

  public void setRendererInfoScope(String v) {
    attrs.put("rendererInfoScope", v);
  }

  public void setRendererInfoScopeId(String v) {
    attrs.put("rendererInfoScopeId", v);
  }

  public void setCellRendererClass(String v) {
    attrs.put("cellRendererClass", v);
  }

  public void setViewColumn(String v) {
    attrs.put("viewColumn", v);
  }

  public void setUrl(String v) {
    attrs.put("url", v);
  }

  public void setAltText(String v) {
    attrs.put("altText", v);
  }

  public void setActionName(String v) {
    attrs.put("actionName", v);
  }

  public void setActionValue(String v) {
    attrs.put("actionValue", v);
  }

  public void setProperty(String v) {
    attrs.put("property", v);
  }

  public void setValidatorId(String v) {
    attrs.put("validatorId", v);
  }

  public void setTabIndex(String v) {
    attrs.put("tabIndex", v);
  }

  public void setTabText(String v) {
    attrs.put("tabText", v);
  }

  public void setDescription(String v) {
    attrs.put("description", v);
  }

  public void setSize(String v) {
    attrs.put("size", v);
  }

  public void setMaxLength(String v) {
    attrs.put("maxLength", v);
  }

  public void setRows(String v) {
    attrs.put("rows", v);
  }

  public void setColumns(String v) {
    attrs.put("columns", v);
  }

  public void setWidth(String v) {
    attrs.put("width", v);
  }

  public void setHeight(String v) {
    attrs.put("height", v);
  }

  public void setIsPassword(String v) {
    attrs.put("isPassword", v);
  }

  public void setType(String v) {
    attrs.put("type", v);
  }

  public void setTitle(String v) {
    attrs.put("title", v);
  }

  public void setMessageConsumerScopeId(String v) {
    attrs.put("messageConsumerScopeId", v);
  }

  public void setMessageProducerScopeId(String v) {
    attrs.put("messageProducerScopeId", v);
  }

  public void setAction(String v) {
    attrs.put("action", v);
  }

  public void setTarget(String v) {
    attrs.put("target", v);
  }

  public void setAccessKey(String v) {
    attrs.put("accessKey", v);
  }

  public void setIsRequired(String v) {
    attrs.put("isRequired", v);
  }

  public void setSecondsFieldVisible(String v) {
    attrs.put("secondsFieldVisible", v);
  }

  public void setInitialPage(String v) {
    attrs.put("initialPage", v);
  }

  public void setIsCollapsed(String v) {
    attrs.put("isCollapsed", v);
  }

  public void setIsFilterRowVisible(String v) {
    attrs.put("isFilterRowVisible", v);
  }

  public void setIsToolbarVisible(String v) {
    attrs.put("isToolbarVisible", v);
  }

  public void setRowsPerPage(String v) {
    attrs.put("rowsPerPage", v);
  }

  public void setIsMultiple(String v) {
    attrs.put("isMultiple", v);
  }

  public void setWrap(String v) {
    attrs.put("wrap", v);
  }

  public void setTextEntrySize(String v) {
    attrs.put("textEntrySize", v);
  }

  public void setTextEntryMaxLength(String v) {
    attrs.put("textEntryMaxLength", v);
  }

  public void setAddOptionText(String v) {
    attrs.put("addOptionText", v);
  }

  public void setInitialEntryFieldText(String v) {
    attrs.put("initialEntryFieldText", v);
  }

  public void setFirstSelectableDate(String v) {
    attrs.put("firstSelectableDate", v);
  }

  public void setLastSelectableDate(String v) {
    attrs.put("lastSelectableDate", v);
  }

  protected String attr(String name) {
    return (String) attrs.get(name);
  }

  protected boolean attrTrue(String name, boolean byDefault) {
    String v = attr(name);
    return (v == null) ? byDefault : "true".equalsIgnoreCase(v.trim());
  }

  protected int attrInt(String name, int byDefault) {
    try {
      return Integer.parseInt(attr(name).trim());
    } catch (RuntimeException e) {
      return byDefault;
    }
  }

  protected FoundationTag getFoundation() {
    return (FoundationTag) findAncestorWithClass(this, FoundationTag.class);
  }

  /** @return the scope of the enclosing page */
  protected ICustomScope getScope() {
    FoundationTag f = getFoundation();
    return (f != null) ? f.getCustomScope() : null;
  }

  /** @return the scope registered under the name in the servlet context, or the page's scope */
  protected ICustomScope scopeNamed(String name) {
    if (name != null) {
      Object o = pageContext.getServletContext().getAttribute(name);
      if (o instanceof ICustomScope) {
        return (ICustomScope) o;
      }
    }
    return getScope();
  }

  /** @return the object named by the id attribute in the scope the scope attribute names */
  protected Object lookup(String idAttribute, String scopeAttribute) {
    String id = attr(idAttribute);
    ICustomScope scope = scopeNamed(scopeAttribute != null ? attr(scopeAttribute) : null);
    return (id != null && scope != null) ? scope.getAttribute(id) : null;
  }

  protected RenderingContext getRenderingContext() {
    FoundationTag f = getFoundation();
    return (f != null) ? f.getRenderingContext() : null;
  }

  /** @return the component of the nearest enclosing component tag */
  protected WComponent getParentComponent() {
    for (javax.servlet.jsp.tagext.Tag t = getParent(); t != null; t = t.getParent()) {
      if (t instanceof ComponentTag && ((ComponentTag) t).component != null) {
        return ((ComponentTag) t).component;
      }
    }
    return null;
  }

  protected WContainer getParentContainer() {
    for (javax.servlet.jsp.tagext.Tag t = getParent(); t != null; t = t.getParent()) {
      if (t instanceof ComponentTag && ((ComponentTag) t).component instanceof WContainer) {
        return (WContainer) ((ComponentTag) t).component;
      }
    }
    return null;
  }

  protected JspWriter out() {
    return pageContext.getOut();
  }

  protected void write(String text) throws JspException {
    try {
      out().write(text);
    } catch (IOException e) {
      throw new JspException(e.getMessage());
    }
  }

  public void release() {
    attrs.clear();
    super.release();
  }
}
