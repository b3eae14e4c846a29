/*
 * Handles the actions of a panel that keeps no data of its own. A command ending in the save
 * suffix is first passed up to the parent as a new TaskActionEvent and then posted as a tasklet
 * request. A command ending in CANCEL is only posted as a tasklet request. Any other command is
 * traced and dropped. The DataBean methods are all empty or return null.
 */
package com.ibm.hwmca.fw.schedops.beans;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public class SetUpSchedOpsBean
   extends PanelBean 
   implements DataBean
{
   
   // Class name to be used for common trace statements.
   private static final String CLASS_NAME = "[SetUpSchedOpsBean] ";

   // Masks for bean tracing.
    private static final String TRACE_MASKT = "XTIMxxxT";
    private static final String TRACE_MASKF = "XTIMxxxF";
    private static final String TRACE_MASKD = "XTIMxxxD";
   
     
   // Values for panel actions.
   private static final String SAVE_BUTTON = "SaveButton";
   private static final String CANCEL = "CANCEL";
  

   
   // Methods.
   public SetUpSchedOpsBean( String name )
   {
      setBeanName( name );
   }
   
   public void panelAction( TaskActionEvent event )
   {
      Trace.trace( TRACE_MASKT, 
                   CLASS_NAME + ">> panelAction() : \n" +
                   "   Bean Name     : " + getBeanName() + "\n" +
                   "   CurrentElement: " + event.getCurrentElement() + "\n" +
                   "   ElementName   : " + event.getElementName() + "\n" +
                   "   ActionCommand : " + event.getActionCommand() );
 
      String actionCommand = event.getActionCommand();
 
      if ( actionCommand.endsWith( SAVE_BUTTON ) )
      {
         // The parent event carries the plain SAVE_BUTTON name rather than the full action
         // command, and the event is posted before the tasklet request.
         TaskActionEvent parentEvent = new TaskActionEvent(
            getUserTaskManager(), getBeanName(), SAVE_BUTTON );
         postParentalAction( parentEvent, this );
         sendTaskletRequest( actionCommand, null );
      }
      else if ( actionCommand.endsWith( CANCEL ) )
      {
         sendTaskletRequest( actionCommand, null );
      }
 
      Trace.trace( TRACE_MASKT, "<< panelAction()" );
 
      return;

   }
   
   
   
   /**
    * Builds a request named "<bean name>.<action command>", with SOURCE, ACTION and DATA entries.
    * Both callers pass null data.
    */
   private void sendTaskletRequest( String actionCommand, Object data )
   {
      PanelTaskletRequest request = new PanelTaskletRequest(
                                            getBeanName() + '.' + actionCommand );
      request.setData( "SOURCE", getBeanName() );
      request.setData( "ACTION", actionCommand );
      request.setData( "DATA", data );
      postTaskletRequest( request );
      return;

   }
   
   public Capabilities getCapabilities()
   { return null; }
   
   public void verifyChanges()
      throws IllegalUserDataException {}
 
   public void save() {}
 
   public void load() {}


}
