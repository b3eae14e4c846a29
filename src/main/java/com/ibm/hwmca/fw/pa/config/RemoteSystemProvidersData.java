package com.ibm.hwmca.fw.pa.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds remote system providers keyed by provider name.
 */
public class RemoteSystemProvidersData {

  private Map rsProviderDatas = new HashMap();

  /**
   * Add the provided RemoteSystemProviderData into the map.
   * @param key The key to insert the entry into the Map with
   * @param entry The RemoteSystemProviderData to insert into the Map
   */
  void addRemoteSystemProviderData(String key, RemoteSystemProviderData entry) {
    // Package-private, so only this package fills the map. An existing key is overwritten.
    rsProviderDatas.put(key, entry);
  }

  /**
   * Get the Map of RemoteSystemProviderDatas
   * @return The Map of RemoteSystemProviderDatas
   */
  public Map getRemoteSystemProviderDatas() {
    // Returns the live map, not a copy.
    return rsProviderDatas;
  }
}
