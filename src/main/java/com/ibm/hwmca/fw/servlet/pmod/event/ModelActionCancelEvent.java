package com.ibm.hwmca.fw.servlet.pmod.event;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;

/**
 * This class provides a model action cancel event, a ModelActionEvent
 * which signals that a model action has been cancelled.
 */
 
public class ModelActionCancelEvent extends ModelActionEvent
{
	public static final String TRACE_MASK = "XPMEMCE";
   /**
    * Constructor
    * @param o The PanelModel that fired this event
    * @param ele The (unique) name of the ModelNode for which
    *        this action applies from the server's perspective.
    * @param cmd A command specified (optionally empty) from
    *            the client. This command permits general 
    *            action mapping from the server.
    */
   
   public ModelActionCancelEvent(PanelModel o, String ele, String cmd)
   {
      super(o, ele, cmd);
   }
   
   /**
    * Same fields as ModelActionEvent but a distinct prefix, so trace output can tell a cancel from
    * a plain action.
    */
   public String toString()
   {
      return("ModelActionCancelEvent ele=" + elementName + " cmd=" + command);
   }
}
