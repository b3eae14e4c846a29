// Stand-in for the web widget library (WCL): WclFacade.
package com.ibm.ps.wcl.core;

import com.ibm.ps.uil.ras.IUilServiceability;
import com.ibm.ps.wcl.core.renderer.IRendererFactory;
import com.ibm.ps.wcl.core.resource.IResourceLoaderManager;
import com.ibm.ps.wcl.core.skin.ISkinManager;
import com.ibm.ps.wcl.core.trigger.ITriggerManager;
import com.ibm.ps.wcl.core.trigger.TriggerManager;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

// Stand-in for the IBM web widget library (WCL): one user's entry to the widgets: it knows the
// pages shown (by id), makes the rendering and trigger contexts, and owns the trigger manager.
public class WclFacade {

  private final String appPath;
  private final IRendererFactory rendererFactory;
  private final ISkinManager skinManager;
  private final IResourceLoaderManager resourceLoaderManager;
  private final IUilServiceability serviceability;
  private final TriggerManager triggerManager;
  private final Map pages = new HashMap();

  public WclFacade(String appPath, IRendererFactory rendererFactory, ISkinManager skinManager,
                   IResourceLoaderManager resourceLoaderManager, Object customData,
                   IUilServiceability serviceability) {
    this.appPath = appPath;
    this.rendererFactory = rendererFactory;
    this.skinManager = skinManager;
    this.resourceLoaderManager = resourceLoaderManager;
    this.serviceability = serviceability;
    this.triggerManager = new TriggerManager(this);
  }

  /** @return the path the trigger URLs start with, ending in '/' */
  public String getAppPath() {
    return appPath;
  }

  public IRendererFactory getRendererFactory() {
    return rendererFactory;
  }

  public ISkinManager getSkinManager() {
    return skinManager;
  }

  public IResourceLoaderManager getResourceLoaderManager() {
    return resourceLoaderManager;
  }

  public ITriggerManager getTriggerManager() {
    return triggerManager;
  }

  public RenderingContext createRenderingContext(HttpServletRequest request, HttpServletResponse response,
                                                 ServletContext servletContext) {
    return new RenderingContext(this, request, response, servletContext);
  }

  public TriggerContext createTriggerContext(HttpServletRequest request, ServletContext servletContext) {
    return new TriggerContext(this, request, servletContext);
  }

  /** Makes the page reachable by the requests its form sends. */
  public synchronized void registerPage(AWPage page) {
    pages.put(page.getId(), page);
  }

  public synchronized void deregisterPage(AWPage page) {
    pages.remove(page.getId());
  }

  public synchronized AWPage getPage(String id) {
    return (id == null) ? null : (AWPage) pages.get(id);
  }

  public synchronized void destroy() {
    pages.clear();
  }
}
