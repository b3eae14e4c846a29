/*
 * Holds a ModelActionEvent until a queue runs execute, which fires the event on its own source, so
 * that source must be a PanelModel.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.wcl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionEvent;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This impl of a proxy request is for firing an event to the
 * panels model.
 */
public class WclProxyActionEventRequest    implements WclProxyRequest {

   private static final String TRACE_MASKF="XPMWPAEF";


   /* event to fire */
   protected ModelActionEvent event;


   public WclProxyActionEventRequest() {
      Trace.trace(TRACE_MASKF, "Pmod>WclProxyActionEventRequest: <ctor>");
   }


   public WclProxyActionEventRequest(ModelActionEvent event) {
      Trace.trace(TRACE_MASKF, "Pmod>WclProxyActionEventRequest: <ctor>");
      this.event = event;
   }


   public void setEvent(ModelActionEvent event){
      this.event = event;
   }


   /**
    * Fails with NullPointerException if neither the second constructor nor setEvent supplied an
    * event, or with ClassCastException if the source is not a PanelModel.
    */
   public void execute(){
      Trace.trace(TRACE_MASKF, "Pmod>WclProxyActionEventRequest: execute()");
      ((PanelModel)event.getSource()).fireEvent(event);
   }

}
