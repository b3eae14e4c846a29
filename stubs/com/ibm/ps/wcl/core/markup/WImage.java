// Stand-in for the web widget library (WCL): WImage.
package com.ibm.ps.wcl.core.markup;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.WComponent;

// Stand-in for the IBM web widget library (WCL): an image.
public class WImage extends WComponent {

  private String url;
  private String altText = "";

  public WImage() {
  }

  public WImage(String url, String altText) {
    this.url = url;
    this.altText = altText;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }

  public void setAltText(String altText) {
    this.altText = altText;
  }

  public void render(RenderingContext rc, StringBuffer out) {
    if (url != null) {
      out.append("<img src=\"").append(escape(url)).append("\" alt=\"").append(escape(altText)).append("\">");
    }
  }
}
