// Stand-in for the web widget library (WCL): MiscTag.
package com.ibm.ps.wcl.tags;

import com.ibm.ps.wcl.components.menu.DefaultMenuModel;
import com.ibm.ps.wcl.components.menu.WPopupMenu;
import com.ibm.ps.wcl.components.message.WMessageBox;
import com.ibm.ps.wcl.core.WComponent;

// Stand-in for the IBM web widget library (WCL) tag library: <wcl:WMessageBox>, <wcl:WPopupMenu menuModelScopeId> and
// <wcl:FDAToggler> (which shows nothing of its own).
public class MiscTag {

  public static class MessageBox extends ComponentTag {
    protected WComponent create() {
      return new WMessageBox();
    }
  }

  public static class PopupMenu extends ComponentTag {
    protected WComponent create() {
      return new WPopupMenu();
    }

    protected void sync(WComponent c) {
      Object model = lookup("menuModelScopeId", "menuModelScope");
      if (model instanceof DefaultMenuModel) ((WPopupMenu) c).setModel((DefaultMenuModel) model);
    }
  }

  public static class FDAToggler extends ComponentTag {
    protected WComponent create() {
      return new WComponent();
    }
  }
}
