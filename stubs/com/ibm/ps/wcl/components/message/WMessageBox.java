// Stand-in for the web widget library (WCL): WMessageBox.
package com.ibm.ps.wcl.components.message;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.WComponent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Stand-in for the IBM web widget library (WCL): a box listing the messages it was sent.
public class WMessageBox extends WComponent implements IMessageConsumer {

  private final List messages = new ArrayList();

  public synchronized void addMessage(MessageInfo message) {
    messages.add(message);
  }

  public synchronized void removeMessage(String id) {
    for (Iterator itr = messages.iterator(); itr.hasNext(); ) {
      MessageInfo m = (MessageInfo) itr.next();
      if (id == null ? m.getId() == null : id.equals(m.getId())) {
        itr.remove();
      }
    }
  }

  public synchronized void clear() {
    messages.clear();
  }

  public synchronized void render(RenderingContext rc, StringBuffer out) {
    if (messages.isEmpty()) return;
    out.append("<div class=\"wclMessageBox\" style=\"color:#c00\">");
    for (Iterator itr = messages.iterator(); itr.hasNext(); ) {
      out.append("<div>").append(escape(((MessageInfo) itr.next()).getText())).append("</div>");
    }
    out.append("</div>");
  }
}
