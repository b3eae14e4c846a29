package com.ibm.ps.wcl.core.resource;

// Stand-in for the IBM web widget library (WCL): where the widgets' own files are served from.
public interface IResourceLoaderManager {
  String getResourcePath();
}
