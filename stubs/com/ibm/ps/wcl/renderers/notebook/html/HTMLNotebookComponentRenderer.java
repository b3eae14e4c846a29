// Stand-in for the web widget library (WCL): HTMLNotebookComponentRenderer.
package com.ibm.ps.wcl.renderers.notebook.html;

import com.ibm.ps.wcl.components.notebook.WNotebook;
import com.ibm.ps.wcl.components.notebook.WNotebookComponent;
import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.renderer.IRenderer;
import com.ibm.ps.wcl.core.renderer.RendererException;
import com.ibm.ps.wcl.core.renderer.output.IOutput;

import org.w3c.dom.html.HTMLElement;

// Stand-in for the IBM web widget library (WCL): renders a notebook's tab bar or page.
public class HTMLNotebookComponentRenderer implements IRenderer {

  public IOutput render(RenderingContext rc, Object renderObject) throws RendererException {
    if (!(renderObject instanceof WNotebookComponent)) {
      throw new RendererException("Render object is not a WNotebookComponent.");
    }
    return ((WNotebookComponent) renderObject).getContainer().getOutput(rc);
  }

  /** @return the URL of a notebook image (IMG_STATUS_ERROR, IMG_STATUS_REQUIRED, IMG_BLANK) */
  protected String getImageValue(RenderingContext rc, WNotebook notebook, String key) {
    String base = (rc.getFacade() != null && rc.getFacade().getResourceLoaderManager() != null)
        ? rc.getFacade().getResourceLoaderManager().getResourcePath() : "/wclres";
    return base + "/images/" + key.toLowerCase() + ".gif";
  }

  protected void renderCssStyles(RenderingContext rc, WNotebook notebook, HTMLElement element, String styleClass) {
    element.setClassName(styleClass);
  }
}
