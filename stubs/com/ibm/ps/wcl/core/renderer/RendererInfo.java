package com.ibm.ps.wcl.core.renderer;

// Stand-in for the IBM web widget library (WCL): which output kinds a renderer serves.
public class RendererInfo {

  public static final RendererInfo HTML_ALL = new RendererInfo("text/html", "*");

  private final String contentType;
  private final String client;

  public RendererInfo(String contentType, String client) {
    this.contentType = contentType;
    this.client = client;
  }

  public String getContentType() {
    return contentType;
  }

  public String getClient() {
    return client;
  }
}
