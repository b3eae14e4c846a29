package com.ibm.hwmca.fw.servlet.pmod.event;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;

import java.util.EventObject;

/**
 * This class provides a model action event which is fired when 
 * the client has performed an action on a PanelModel object.
 */
 
public class ModelActionEvent extends EventObject
{
	public static final String TRACE_MASK = "XPMEMAE";
   
   /**
    * Stored as given, with no null or empty check. The setters can replace both values after
    * construction, so a listener may see values other than those the event was built with.
    */
   protected String elementName;
   protected String command;
   
   /**
    * Constructor
    * @param o The PanelModel that fired this event
    * @param ele The (unique) name of the ModelNode for which
    *        this action applies from the server's perspective.
    * @param cmd A command specified (optionally empty) from
    *            the client. This command permits general 
    *            action mapping from the server.
    */
   
   public ModelActionEvent(PanelModel o, String ele, String cmd)
   {
      // EventObject throws IllegalArgumentException for a null source, so o must not be null.
      super(o);
      elementName = ele;
      command = cmd;
   }
   
   public String getElementName()
   {
      return(elementName);
   }
   
   public String getActionCommand()
   {
      return(command);
   }
   
   public void setElementName(String ele)
   {
      elementName = ele;
   }
   
   public void setActionCommand(String cmd)
   {
      command = cmd;
   }
   
   public String toString()
   {
      return("ModelActionEvent ElementName=" +
             elementName +
             " Command=" + command);
   }
}
