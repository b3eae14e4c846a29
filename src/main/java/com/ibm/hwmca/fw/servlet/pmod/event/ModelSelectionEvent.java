package com.ibm.hwmca.fw.servlet.pmod.event;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;

import java.util.EventObject;

/**
 * This class provides a model selection change event which is fired when 
 * the selection state of an UIElementNode in a tree changes.
 */
 
public class ModelSelectionEvent extends EventObject
{
	public static final String TRACE_MASK = "XPMEMSE";
    
   /**
    * Unlike ModelActionEvent, there is no setter, so the name is fixed once the event is built.
    */
   protected String elementName;
   
   /**
    * Constructor
    * @param o The PanelModel that fired this event
    * @param ele The (unique) name of the UIElementNode which
    *        has been (selected) as specified in the event source.
    */
   
   public ModelSelectionEvent(PanelModel o, String ele)
   {
      // EventObject throws IllegalArgumentException for a null source, so o must not be null.
      super(o);
      elementName = ele;
   }
   
   public String getElementName()
   {
      return(elementName);
   }
   
   public String toString()
   {
      return("ModelSelectionEvent ElementName=" +
             elementName);
   }
}
