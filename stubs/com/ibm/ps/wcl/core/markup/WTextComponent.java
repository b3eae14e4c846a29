// Stand-in for the web widget library (WCL): WTextComponent.
package com.ibm.ps.wcl.core.markup;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.WComponent;

// Stand-in for the IBM web widget library (WCL): a piece of text.
public class WTextComponent extends WComponent {

  private String text = "";

  public WTextComponent() {
  }

  public WTextComponent(String text) {
    setText(text);
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = (text == null) ? "" : text;
  }

  public void render(RenderingContext rc, StringBuffer out) {
    out.append(escape(text));
  }
}
