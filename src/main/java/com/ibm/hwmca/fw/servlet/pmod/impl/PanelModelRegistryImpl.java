package com.ibm.hwmca.fw.servlet.pmod.impl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.util.PanelModelRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The one registry of the panel models in this JVM.  A model is given an
 * id when it is registered; tags find the model again by that id.
 */
public class PanelModelRegistryImpl implements PanelModelRegistry {

  private static final PanelModelRegistryImpl registry = new PanelModelRegistryImpl();

  private final Map models = new HashMap();
  private long sequence = 0;

  private PanelModelRegistryImpl() {
  }

  public static PanelModelRegistryImpl getRegistry() {
    return registry;
  }

  /**
   * Registers the model (again, when it is already registered) and returns
   * its id.
   */
  public synchronized String registerModel(PanelModel panelModel) {
    for (Iterator itr = models.entrySet().iterator(); itr.hasNext(); ) {
      Map.Entry entry = (Map.Entry) itr.next();
      if (entry.getValue() == panelModel) {
        return (String) entry.getKey();
      }
    }
    String id = "pmod.model." + (++sequence);
    models.put(id, panelModel);
    return id;
  }

  public synchronized void deregisterModel(PanelModel panelModel) {
    models.values().remove(panelModel);
  }

  public synchronized PanelModel getModel(String modelId) {
    return (PanelModel) models.get(modelId);
  }
}
