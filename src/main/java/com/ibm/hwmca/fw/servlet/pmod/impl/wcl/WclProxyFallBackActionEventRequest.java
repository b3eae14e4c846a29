/*
 * Inherits execute unchanged, so a fall-back request still fires its event on the event's
 * PanelModel source; it only adds its own tracing to each constructor.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.wcl;

import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionEvent;
import com.ibm.hwmca.fw.util.Trace;

public class WclProxyFallBackActionEventRequest extends WclProxyActionEventRequest {

   private static final String TRACE_MASKF="XPMWPFAF";


   public WclProxyFallBackActionEventRequest() {
      super();
      Trace.trace(TRACE_MASKF, "Pmod>WclProxyActionEventRequest: <ctor>");
   }


   public WclProxyFallBackActionEventRequest(ModelActionEvent event) {
      super(event);
      Trace.trace(TRACE_MASKF, "Pmod>WclProxyFallBackActionEventRequest: <ctor>");
   }

}
