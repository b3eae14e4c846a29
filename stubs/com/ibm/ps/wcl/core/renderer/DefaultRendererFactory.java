// Stand-in for the web widget library (WCL): DefaultRendererFactory.
package com.ibm.ps.wcl.core.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Stand-in for the IBM web widget library (WCL): components render themselves unless a custom
// renderer is defined for their class. A definition line reads "<component class>=<renderer
// class>"; blank lines and lines starting with '#' are skipped.
public class DefaultRendererFactory implements IRendererFactory {

  private final Map renderers = new HashMap();

  public DefaultRendererFactory() {
  }

  public DefaultRendererFactory(String[] definitions) throws RendererException {
    if (definitions == null) {
      return;
    }
    List errors = new ArrayList();
    for (int i = 0; i < definitions.length; i++) {
      String line = definitions[i].trim();
      if (line.length() == 0 || line.startsWith("#")) {
        continue;
      }
      int eq = line.indexOf('=');
      if (eq <= 0) {
        errors.add("Malformed renderer definition: " + line);
        continue;
      }
      String component = line.substring(0, eq).trim();
      String renderer = line.substring(eq + 1).trim();
      try {
        renderers.put(Class.forName(component), (IRenderer) Class.forName(renderer).newInstance());
      } catch (Exception e) {
        errors.add("Renderer " + renderer + " for " + component + ": " + e);
      }
    }
    if (errors.size() == 1) {
      throw new RendererException((String) errors.get(0));
    }
    if (errors.size() > 1) {
      throw new RendererException.EMultipleErrors(errors);
    }
  }

  public IRenderer getRenderer(Class componentClass) {
    for (Class c = componentClass; c != null; c = c.getSuperclass()) {
      IRenderer r = (IRenderer) renderers.get(c);
      if (r != null) {
        return r;
      }
    }
    return null;
  }
}
