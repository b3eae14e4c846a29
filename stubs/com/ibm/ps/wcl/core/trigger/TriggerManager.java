// Stand-in for the web widget library (WCL): TriggerManager.
package com.ibm.ps.wcl.core.trigger;

import com.ibm.ps.wcl.core.AWPage;
import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.TriggerContext;
import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.WclFacade;
import com.ibm.ps.wcl.core.form.WForm;

import java.util.Iterator;

// Stand-in for the IBM web widget library (WCL): a page's form posts "wcl.page" (the page id),
// the values of its inputs (named by component id) and "wcl.cmd" (the id of the component
// triggered). The inputs take their values first (a tree's pick after the other inputs); when every value was accepted, the triggered
// component (or, with none and no component having used the request itself, the page's forms)
// tells its command listeners.
public class TriggerManager implements ITriggerManager {

  public static final String PAGE_PARAMETER = "wcl.page";
  public static final String COMMAND_PARAMETER = "wcl.cmd";

  private final WclFacade facade;

  public TriggerManager(WclFacade facade) {
    this.facade = facade;
  }

  public WComponent getTargetComponent(TriggerContext tc) {
    AWPage page = facade.getPage(tc.getParameter(PAGE_PARAMETER));
    if (page == null) {
      return null;
    }
    WComponent target = page.findComponent(tc.getParameter(COMMAND_PARAMETER));
    return (target != null) ? target : page;
  }

  public IResult handleRequest(TriggerContext tc, RenderingContext rc) throws TriggerException {
    AWPage page = facade.getPage(tc.getParameter(PAGE_PARAMETER));
    if (page == null) {
      throw new RequestNotHandledException("No page " + tc.getParameter(PAGE_PARAMETER) + " is shown");
    }
    boolean accepted = page.applyRequest(tc);
    tc.runAfterInputs();
    if (accepted) {
      WComponent target = page.findComponent(tc.getParameter(COMMAND_PARAMETER));
      if (target != null) {
        if (target.isEnabled() && target.isShowing()) {
          target.fireCommand(tc, commandName(target));
        }
      } else if (tc.getRequest() == null || tc.getRequest().getAttribute("wcl.handled") == null) {
        for (Iterator itr = page.getComponents().iterator(); itr.hasNext(); ) {
          WComponent c = (WComponent) itr.next();
          if (c instanceof WForm) {
            c.fireCommand(tc, "submit");
          }
        }
      }
    }
    return new IResult() {
      public boolean isResponseHandled() {
        return false;
      }
    };
  }

  private static String commandName(WComponent target) {
    String name = target.getName();
    return (name != null) ? name : target.getId();
  }
}
