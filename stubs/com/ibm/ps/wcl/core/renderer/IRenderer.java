// Stand-in for the web widget library (WCL): IRenderer.
package com.ibm.ps.wcl.core.renderer;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.renderer.output.IOutput;

// Stand-in for the IBM web widget library (WCL): renders one kind of component.
public interface IRenderer {
  IOutput render(RenderingContext rc, Object renderObject) throws RendererException;
}
