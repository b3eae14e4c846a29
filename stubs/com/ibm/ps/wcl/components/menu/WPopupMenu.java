// Stand-in for the web widget library (WCL): WPopupMenu.
package com.ibm.ps.wcl.components.menu;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.TriggerContext;
import com.ibm.ps.wcl.core.WContainer;

// Stand-in for the IBM web widget library (WCL): a menu shown as a row of buttons (submenus as
// labelled groups). Choosing an entry issues its command to the command listeners.
public class WPopupMenu extends WContainer {

  private DefaultMenuModel model;
  private boolean validationActive = true;

  public DefaultMenuModel getModel() {
    return model;
  }

  public void setModel(DefaultMenuModel model) {
    this.model = model;
  }

  public boolean isValidationActive() {
    return validationActive;
  }

  public void setValidationActive(boolean validationActive) {
    this.validationActive = validationActive;
  }

  public boolean applyRequest(TriggerContext tc) {
    String chosen = tc.getParameter(getId() + ".item");
    if (chosen != null && model != null && isEnabled()) {
      MenuItemInfo item = find(model.getRoot(), chosen, new int[] {0});
      if (item != null && item.isEnabled() && item.getCommand() != null) {
        tc.getRequest().setAttribute("wcl.handled", Boolean.TRUE);
        fireCommand(tc, item.getCommand());
      }
    }
    return true;
  }

  private MenuItemInfo find(MenuInfo menu, String number, int[] counter) {
    for (int i = 0; i < menu.getChildCount(); i++) {
      IMenuItem item = menu.getChild(i);
      if (item instanceof MenuInfo) {
        MenuItemInfo found = find((MenuInfo) item, number, counter);
        if (found != null) return found;
      } else if (String.valueOf(counter[0]++).equals(number)) {
        return (MenuItemInfo) item;
      }
    }
    return null;
  }

  public void render(RenderingContext rc, StringBuffer out) {
    if (model == null) return;
    out.append("<span class=\"wclMenu\">");
    render(model.getRoot(), out, new int[] {0});
    out.append("</span>");
  }

  private void render(MenuInfo menu, StringBuffer out, int[] counter) {
    if (menu.getText().length() > 0) {
      out.append("<b>").append(escape(menu.getText())).append(":</b> ");
    }
    for (int i = 0; i < menu.getChildCount(); i++) {
      IMenuItem item = menu.getChild(i);
      if (item instanceof MenuInfo) {
        render((MenuInfo) item, out, counter);
        continue;
      }
      MenuItemInfo mi = (MenuItemInfo) item;
      int n = counter[0]++;
      if (mi.getText().length() == 0) {
        out.append(" | ");
        continue;
      }
      out.append("<button type=\"").append(mi.getOnClick() != null ? "button" : "submit").append("\" name=\"")
         .append(getId()).append(".item\" value=\"").append(n).append('"');
      if (mi.getOnClick() != null) out.append(" onclick=\"").append(escape(mi.getOnClick())).append('"');
      if (!mi.isEnabled()) out.append(" disabled");
      out.append('>').append(escape(mi.getText())).append("</button> ");
    }
  }
}
