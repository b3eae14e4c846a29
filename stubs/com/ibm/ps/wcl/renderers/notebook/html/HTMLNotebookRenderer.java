// Stand-in for the web widget library (WCL): HTMLNotebookRenderer.
package com.ibm.ps.wcl.renderers.notebook.html;

import com.ibm.ps.wcl.components.notebook.WNotebook;
import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.renderer.IRenderer;
import com.ibm.ps.wcl.core.renderer.RendererException;
import com.ibm.ps.wcl.core.renderer.output.IOutput;
import com.ibm.ps.wcl.core.renderer.output.html.HTMLDocumentFragmentWrapper;
import com.ibm.ps.wcl.skins.base.BaseNotebookStyleInfo;

import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLTableElement;

// Stand-in for the IBM web widget library (WCL): the plain notebook renderer: the tab bar, then
// the current page.
public class HTMLNotebookRenderer implements IRenderer {

  public IOutput render(RenderingContext rc, Object renderObject) throws RendererException {
    if (!(renderObject instanceof WNotebook)) {
      throw new RendererException("Render object is not a WNotebook.");
    }
    WNotebook notebook = (WNotebook) renderObject;
    HTMLDocumentFragmentWrapper doc = rc.getDocumentFactory().createHTMLDocumentFragmentWrapper();
    StringBuffer sb = new StringBuffer();
    notebook.renderTabs(rc, sb);
    if (notebook.getCurrentPage() != null) {
      notebook.getCurrentPage().render(rc, sb);
    }
    doc.appendToContentFragment(doc.createMarkupTextNode(sb.toString()));
    return doc.createOutput(rc);
  }

  /** Puts the notebook skin's values for the style class on the element. */
  protected void renderCssStyles(RenderingContext rc, WNotebook notebook, HTMLElement element, String styleClass) {
    element.setClassName(styleClass);
    BaseNotebookStyleInfo style = notebook.getStyleInfo();
    if (style != null) {
      StringBuffer css = new StringBuffer();
      String[] props = {"border-color", "border-width", "border-style", "background-color", "color"};
      for (int i = 0; i < props.length; i++) {
        String v = style.getStyleValue(styleClass, props[i]);
        if (v != null) css.append(props[i]).append(':').append(v).append(';');
      }
      if (css.length() > 0) element.setAttribute("style", css.toString());
    }
  }

  /** Marks the table with the page's writing direction. */
  protected void renderDirection(RenderingContext rc, WNotebook notebook, HTMLTableElement table) {
    java.awt.ComponentOrientation o = java.awt.ComponentOrientation.getOrientation(rc.getLocale());
    table.setDir(o.isLeftToRight() ? "ltr" : "rtl");
  }
}
