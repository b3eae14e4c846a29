// Stand-in for the web widget library (WCL): ITriggerManager.
package com.ibm.ps.wcl.core.trigger;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.TriggerContext;
import com.ibm.ps.wcl.core.WComponent;

// Stand-in for the IBM web widget library (WCL): turns a request into component events.
public interface ITriggerManager {
  WComponent getTargetComponent(TriggerContext tc);

  IResult handleRequest(TriggerContext tc, RenderingContext rc) throws TriggerException;
}
