/*
 * Carries the panel invoker for a PanelDisplayer task and the portal of the parent task. Both
 * values are stored exactly as passed to the constructor and are not checked.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;

/**
 * Parameters needed to create and execute a PanelDisplayer task.
 */
public class PanelDisplayerParms
   extends PresentationTaskParms
{
   private PanelInvoker panelInvoker;
   private PanelModelTaskPortal parentTask;
   
   public PanelDisplayerParms(PanelInvoker pi, PanelModelTaskPortal parentTask)
   {
      panelInvoker = pi;
      this.parentTask = parentTask;
   }
   public PanelInvoker getPanelInvoker()
   {
      return panelInvoker;
   }
   public PanelModelTaskPortal getParentTask()
   {
      return parentTask;
   }      
}
