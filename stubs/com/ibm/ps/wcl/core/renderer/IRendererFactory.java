package com.ibm.ps.wcl.core.renderer;

// Stand-in for the IBM web widget library (WCL): finds the renderer for a component.
public interface IRendererFactory {
  /** @return the custom renderer for the component's class (or a superclass), or null */
  IRenderer getRenderer(Class componentClass);
}
