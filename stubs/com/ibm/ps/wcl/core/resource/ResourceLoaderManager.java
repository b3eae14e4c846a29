package com.ibm.ps.wcl.core.resource;

// Stand-in for the IBM web widget library (WCL): the widgets' files are under one path.
public class ResourceLoaderManager implements IResourceLoaderManager {
  private final String resourcePath;

  public ResourceLoaderManager(String resourcePath) {
    this.resourcePath = resourcePath;
  }

  public String getResourcePath() {
    return resourcePath;
  }
}
